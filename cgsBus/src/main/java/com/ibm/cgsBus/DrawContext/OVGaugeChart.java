/*
 * Builds an OpenViz dial gauge from the chart's grid data and gauge properties. addChartData sorts
 * the grid columns into needle value series, color-by-value columns and a legend label column, and
 * stores a formatted string for each value cell. createChart then builds a rounded-edge or
 * circular dial face, one DialNumericAxis per gauge range axis property (with its range, ticks,
 * labels, color bar and needles), and a pivot point, all attached to one DialManipulator that
 * populateViewport places in the viewport. After the scene tree is built, the needles are colored
 * from a discrete or continuous palette; m_currentAxisIndex is the shared cursor that the palette
 * and legend helpers read to pick the current axis's properties.
 */
package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.axis.AxisElementEndsEnum;
import com.avs.openviz3.axis.AxisElementStatusEnum;
import com.avs.openviz3.axis.AxisLabelFormatEnum;
import com.avs.openviz3.axis.AxisMajorTickMarkLayoutEnum;
import com.avs.openviz3.axis.AxisScaleResolutionEnum;
import com.avs.openviz3.chart.Annotation;
import com.avs.openviz3.dial.DialAxisDirectionEnum;
import com.avs.openviz3.dial.DialAxisFittingModeEnum;
import com.avs.openviz3.dial.DialAxisJustificationEnum;
import com.avs.openviz3.dial.DialAxisTextOrientationEnum;
import com.avs.openviz3.dial.DialBevelStyleEnum;
import com.avs.openviz3.dial.DialManipulator;
import com.avs.openviz3.dial.IDialNeedle;
import com.avs.openviz3.dial.IDialNeedleCollection;
import com.avs.openviz3.dial.axis.DialNumericAxis;
import com.avs.openviz3.dial.colorbar.LinearColorInterpolationEnum;
import com.avs.openviz3.dial.face.CircularDialFace;
import com.avs.openviz3.dial.face.DialFaceBorderWidthEnum;
import com.avs.openviz3.dial.face.DialFaceSector;
import com.avs.openviz3.dial.face.RoundedEdgeDialFace;
import com.avs.openviz3.dial.needle.DialNeedle;
import com.avs.openviz3.dial.needle.DialNeedleEndStyleEnum;
import com.avs.openviz3.dial.pivotpoint.CircularDialPivotPoint;
import com.avs.openviz3.filter.DataMapInfo;
import com.avs.openviz3.fw.LabelFilteringEnum;
import com.avs.openviz3.fw.PointFloat2;
import com.avs.openviz3.fw.base.ComponentExceptionListener;
import com.avs.openviz3.fw.base.ISurfaceFaceAttributeSceneNode;
import com.avs.openviz3.fw.text.BillboardTextSizeModeEnum;
import com.avs.openviz3.fw.text.FontStyleEnum;
import com.avs.openviz3.fw.text.FontWeightEnum;
import com.avs.openviz3.fw.text.TextHorizontalAlignmentEnum;
import com.avs.openviz3.fw.text.TextModeEnum;
import com.avs.openviz3.layout.LinearAxisMap;
import com.ibm.cgsBus.Common.CMAxisCalculator;
import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Graphics.GRLegend;
import com.ibm.cgsBus.Graphics.GRLegendItemIcon;
import com.ibm.cgsBus.Properties.CGSPropAxisTitleB;
import com.ibm.cgsBus.Properties.CGSPropChartGauge;
import com.ibm.cgsBus.Properties.CGSPropFont;
import com.ibm.cgsBus.Properties.CGSPropGaugeDial;
import com.ibm.cgsBus.Properties.CGSPropGaugeNeedlesB;
import com.ibm.cgsBus.Properties.CGSPropGaugePivot;
import com.ibm.cgsBus.Properties.CGSPropGaugeRangeAxisB;
import com.ibm.cgsBus.Properties.CGSPropLine;
import com.ibm.cgsBus.Properties.CGSPropMajorGridLine;
import com.ibm.cgsBus.Properties.CGSPropMinorGridLine;
import com.ibm.cgsBus.Properties.CGSPropPaletteContinuousB;
import com.ibm.cgsBus.Properties.CGSPropPaletteDiscreteB;
import com.ibm.cgsBus.Properties.CGSPropTickLabel;
import com.ibm.cgsBus.Properties.CGSPropTitle;
import com.ibm.cgsBus.Properties.CGSPropWidgetChartGauge;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.awt.Color;

/**
 * Registers itself as the exception listener on each OpenViz component it constructs (manipulator,
 * faces, sector, axis maps, axes, annotation, needles, pivot point and data map), so component
 * errors are reported back to this chart.
 */
public class OVGaugeChart extends OVChart implements ComponentExceptionListener
{
    /**
     * Runs the base chart setup first and then init, which creates the dial manipulator that
     * createChart later fills with the face, axes and pivot point.
     */
    public OVGaugeChart(final DCDrawContextOV context)
    {
        // The base constructor must run before init because init calls the base init and then
        // builds the manipulator on top of that state.
        super(context);  
        init(context);              
    }
    
    // base class overide
    protected void init(final DCDrawContextOV context) 
    {
        // The base init runs first so the shared draw context state exists before the
        // gauge-specific manipulator is created.
        super.init(context);
        // The manipulator is the root of the whole dial scene: createChart attaches the face, axes
        // and pivot point to it, and populateViewport parents it under the viewport.
        m_dialManipulator = new DialManipulator();
        m_dialManipulator.addComponentExceptionListener(this);
    }

    // base class overide
    protected void reset()
    {
        // Clears the per-render state so the next applyProperties pass starts from empty arrays, a
        // false rounded-face flag and a zero needle height sum; the sum must be zeroed because
        // addDialNeedle adds to it and setPivotPointProperties uses it as the lower bound for the
        // pivot height.
        super.reset();

        m_useRoundedDialFace = false;
        m_showAnnotations = false;
        m_needleValues = null;
        m_needleLabels = null;
        m_dataSeriesIndex = null;
        m_dataColorByValueIndex = null;
        m_currentAxisIndex = 0;
        m_needleHeightSum = 0.0;

        m_propChartGauge = null;
        m_propGaugeDial = null;
        m_propGaugePivot = null;
        m_annotation = null;
        // With the manipulator cleared, populateViewport returns without building a viewport until
        // a new manipulator is created.
        m_dialManipulator = null;
        m_axes = null;
        m_legendItems = null;
        m_noSeries = false;
    }

    // parent override
    public void applyProperties()
    {
        // The steps below run in a fixed order: addChartData fills m_needleValues, which
        // createChart reads to size axis ranges and add needles; createChart fills m_axes, which
        // populateLegend walks; and the property fields must be set before createChart
        // dereferences them.
        super.applyProperties();
        
        // set viewport to 3D
        setViewportTo3D();
        
        // get and save the chart specific properties
        getProperties();
        
        // Add chart data
        addChartData();

        // get and save the chart specific properties
        getProperties();
        
        // create the chart visual representation
        createChart();
        
        // populate legend
        populateLegend();
        
        // apply the chart properties
        applyChartProperties();
    }

    /**
     * Splits the grid columns into needle value series, color-by-value columns and a legend label
     * column, then stores a formatted string for each value and color-by-value cell through
     * m_pData so later lookups use the widget's formatting.
     */
    private void addChartData()
    {
        // Holds the index of the legend label column once seen; -1 means none yet. Because
        // m_needleLabels is only set when a value column is met after this is set, a label column
        // must precede the value columns in grid order for needle labels to be picked up.
        int labels = -1;
        // Each grid column is stored as an Object: value and color-by-value columns are read as
        // double arrays, the label column as an Object array.
        Object[] value = m_pData.getGridColumns();

        // Get number of series from the principal axis in order to determine the number of needles
        int seriesCount = m_pData.getSeriesCount(0);
        // The three arrays are sized by the series count on axis 0; each value column takes one
        // slot, so the grid is expected to hold no more value columns than that count.
        m_needleValues = new Object[seriesCount];
        m_dataSeriesIndex = new int[seriesCount];  
        // Slots beyond the number of color-by-value columns found keep their default of 0.
        m_dataColorByValueIndex = new int[seriesCount];        
        int needleIndex = 0;
        int colorIndex = 0;
                
        for (int col = 0; col < m_pData.getGridColumnCount(); col++)
        {
            int colType = m_pData.getGridColumnType(col);
            // Value column
            if (colType == 4)
            {
                // Store the labels for the needles
                if (labels > -1)
                    m_needleLabels = (Object[])value[labels];
                // Each value column becomes one needle series: createChart hands series i to axis
                // i, and each row of the column becomes one needle on that axis.
                m_needleValues[needleIndex] = (double[])value[col];
                // Remembers the grid column of this series so formatting and color lookups can
                // address the original column later.
                m_dataSeriesIndex[needleIndex] = col;
                needleIndex++;
            }       
            // Color by value column
            else if (colType == 10)
            {
                // Color-by-value columns are paired with value series by position: the first color
                // column goes with the first value series, and so on.
                m_dataColorByValueIndex[colorIndex] = col;
                colorIndex++;
            }
            // Legend label column
            else if (colType == 1)
            {
                // The label column supplies the legend entries, indexed by category row.
                m_legendItems = (Object[])m_pData.getGridColumns()[col];
                labels = col;
            }       
        }
        
        // In case there is only one series
        if (needleIndex == 1 && m_legendItems == null)
        {
            // With a single value series and no label column, the legend gets one entry, the axis
            // 0 title, and m_noSeries makes populateLegend tag it as a measure rather than a
            // series.
            m_legendItems = new Object[1];
            m_legendItems[0] = m_pData.getAxisTitle(0);
            m_noSeries = true;
        }
        
        // Row count is taken from the first value column, so all value columns are expected to
        // have the same length; it is 0 when no value column exists and both loops below then do
        // nothing.
        int count = m_dataSeriesIndex.length > 0 ? ((double[])value[m_dataSeriesIndex[0]]).length : 0;
        // For each value series and row, the widget formats the raw double and the result is
        // stored on the cell addressed by row and grid column.
        for (int series = 0; series < m_dataSeriesIndex.length; series++)
        {
            int col = m_dataSeriesIndex[series];
            
            for (int category = 0; category < count; category++)
            {
                double val = ((double[])value[col])[category];
                String formattedVal = m_pWidget.getDataValueAsString(category, col, val, CGSWidget.DataTableId.eDataTableDefault);
                m_pData.addFormattedValueToCell(
                    category, 
                    col, 
                    formattedVal);
            }
        }
        
        // Pairs color column i with value series i and stores the formatted color value on the
        // value series' cell under the table column index that m_pData reports for that row.
        for (int color = 0; color < m_dataColorByValueIndex.length; color++)
        {
            int col = m_dataColorByValueIndex[color];       
            // The formatted color value is filed under the value column, not the color column, so
            // it is found alongside the needle it colors.
            int valueIndx = m_dataSeriesIndex[color];
            for (int category = 0; category < count; category++)
            {
                int colorIndx = m_pData.getTableColumnIndex(category, col);
                // Rows whose table column index is negative or past the original column list are
                // skipped, so no cell is written for them.
                if (colorIndx >= 0 && colorIndx < m_pData.getOriginalColumns().size())
                {
                    double val = ((double[])value[col])[category];
                    String formattedVal = m_pWidget.getDataValueAsString(category, col, val, CGSWidget.DataTableId.eDataTableDefault);
                    m_pData.addFormattedValueToCell(
                        category, 
                        valueIndx, 
                        colorIndx, 
                        formattedVal);
                }
            }
        }   
    }
    
    /**
     *  Populates the chart specific properties.
     */
    protected void getProperties()
    {
        // Get all the necessary properties needed
        m_propChartGauge = (CGSPropChartGauge)getChart();

        // Pointer to dial properties
        m_propGaugeDial = (CGSPropGaugeDial) m_propChartGauge.getProp(CGSEnums.PropType.ePropGaugeDial); 
        
        // Pivot point properties 
        m_propGaugePivot = (CGSPropGaugePivot) m_propChartGauge.getProp(CGSEnums.PropType.ePropGaugePivot);        
    }    

    /**
     *  Creates the Openviz chart
     */
    public void createChart()
    {
        // Check if a rounded dial arc needs to be created
        if (m_propChartGauge.getStartAngle() != 0.0 || m_propChartGauge.getEndAngle() != 360.0)
            m_useRoundedDialFace = true;
        
        // Set the Dial Face
        if (m_useRoundedDialFace)
        {
            // Reached whenever the configured arc is not the full 0 to 360 sweep; for example
            // start 0 and end 360 keeps the circular face below, while start 45 and end 315
            // selects this rounded face.
            RoundedEdgeDialFace face = new RoundedEdgeDialFace();
            face.addComponentExceptionListener(this);

            // Set rounded face properties
            double startAngle = m_propChartGauge.getStartAngle() % 360.0;
            // Java's remainder keeps the sign of the dividend, so 450 becomes 90, 360 becomes 0
            // and a negative angle stays negative.
            double endAngle   = m_propChartGauge.getEndAngle() % 360.0;
            // The start minus end difference selects the pivot radius: start 180, end 90 gives 90
            // and start 0, end 270 gives -270, both with radius 0; start 225, end 315 gives -90,
            // which uses the configured radius.
            double angle = startAngle - endAngle;
            face.setDialStartAngle(startAngle);
            face.setDialEndAngle(endAngle);
            if (angle <= -270.0 || (angle <= 90.0 && angle >= 0.0))
            {
                // No pivot point radius for these angle ranges
                face.setPivotPointRadius(0.0);
            }
            else
            {
                // Use the configured pivot point radius
                face.setPivotPointRadius(getAdjustedValue(m_propChartGauge.getPivotPointRadius()));
            }
            
            // Set the surface fill effect
            setSurfaceFaceFillEffect(face.getDialBackground(), false);
            
            // Set the dial border properties
            setDialFaceBorderProperites(face);
            
            // The rounded face carries its own fill and border, so it is attached directly as the
            // dial face.
            m_dialManipulator.setDialFace(face);
        }
        else
        {
            // For the full circle the fill goes on a single sector while the circular face itself
            // carries the border color and bevel.
            DialFaceSector sector = new DialFaceSector();
            sector.addComponentExceptionListener(this);
            CircularDialFace face = new CircularDialFace();
            face.addComponentExceptionListener(this);
            
            // Set the dial border properties
            setDialFaceBorderProperties(face);
            
            // Set the surface fill effect
            setSurfaceFaceFillEffect(sector, false);
            
            // Only one sector is added, so it covers the whole face with the dial fill.
            face.getDialSectors().addSector(sector);
            m_dialManipulator.setDialFace(face);
        }

        // One axis will be generated for each gauge range axis property
        int axisCount = ((CGSPropWidgetChartGauge)m_pBaseProp).getGaugeRangeAxisBCount();
        // One axis per gauge range axis property; axis i receives value series i, and axes with no
        // matching series keep the default -1 to 1 range and get no needles.
        m_axes = new DialNumericAxis[axisCount];
        for (int i = 0; i < axisCount; i++)
        {            
            // Get specific gauge axis prop
            CGSPropGaugeRangeAxisB gaugeRangeAxis = ((CGSPropWidgetChartGauge)m_pBaseProp).getGaugeRangeAxisB(i);
            
            // Determine the min and max of the the axis
            double min = -1.0;
            // Default range used when no data series exists for this axis.
            double max = 1.0;
            if (m_needleValues.length > i)
            {
                // calculateAxis returns the data range widened by the axis scale calculator, or
                // the manual minimum and maximum when those are enabled.
                double[] minMax = calculateAxis(gaugeRangeAxis, (double[])m_needleValues[i]);
                min = minMax[0];
                max = minMax[1];
            }

            // If a manual interval is provided, that is less than the range, then set max to a multiple of 
            // the interval based on the minimum
            double interval = gaugeRangeAxis.getManualIntervalValue();
            // Rounds max up to a whole number of manual intervals above min; this is skipped when
            // the interval is zero or negative, when it is not below max, or when the range
            // already divides evenly.
            if (interval > 0.0 && interval < max && (max - min) % interval > 0.0)
            {
                // Example: min 0, max 95, interval 10 gives 95 % 10 = 5, so ceil(9.5) = 10
                // intervals and max becomes 100.
                double numOfIntervals = Math.ceil((max - min) / interval);
                if (numOfIntervals > 0.0)
                    max = min + interval * numOfIntervals;
            }
            
            // Set the axis map
            LinearAxisMap axisMap = new LinearAxisMap();
            // The linear axis map carries the min to max value range and is connected to the axis
            // input in setAxisProperties.
            axisMap.addComponentExceptionListener(this);
            axisMap.setStartValue(min);
            axisMap.setEndValue(max);            
            
            // Construct an axis
            m_axes[i] = new DialNumericAxis();
            // Each axis is registered with this listener before its properties are set, so errors
            // raised while configuring it are reported.
            m_axes[i].addComponentExceptionListener(this);
            
            // Set Axis properties
            setAxisProperties(gaugeRangeAxis, m_axes[i], m_dialManipulator, axisMap);

            // Set Axis Title Properties
            setAxisTitleProperties(m_axes[i], gaugeRangeAxis, i);
            
            // Set Axis Font Properties
            setAxisFontProperties(m_axes[i], gaugeRangeAxis);

            // Set the axle properties
            setAxisAxleProperties(m_axes[i], gaugeRangeAxis);
                       
            // Set tick mark properties
            setAxisTickMarkProperties(m_axes[i], gaugeRangeAxis, min, max);

            // Set the color bar properties
            setAxisColorBarProperties(m_axes[i], gaugeRangeAxis, min, max);
            
            // Add the axis to the dial manipulator
            m_dialManipulator.getDialAxes().addDialAxis(m_axes[i]);

            // Add needles to axis            
            if (m_needleValues.length > i)
                addNeedlesToAxis(gaugeRangeAxis, m_axes[i], (double[])m_needleValues[i], m_needleLabels, i);
        }

        // Set pivot point properties
        setPivotPointProperties(m_dialManipulator);
    }

    /**
     * Adds one needle per value of the series to the given axis, and when annotations are on
     * places a text label beyond each needle tip. Null values add nothing.
     */
    private void addNeedlesToAxis(
        final CGSPropGaugeRangeAxisB gaugeRangeAxis,
        final DialNumericAxis outputAxis,
        final double[] values,
        final Object[] keys,
        int axisIndex)
    {
        // Used to hold needles
        DialNeedle dialNeedle = null;

        // Initialize annotation if necessary
        if (m_showAnnotations == true)
        {
            // A fresh Annotation is built for each call and held in m_annotation, which
            // populateViewport adds to the viewport.
            m_annotation = new Annotation();
            m_annotation.addComponentExceptionListener(this);
            m_annotation.getTextAttributes().setTextHorizontalAlignment(TextHorizontalAlignmentEnum.CENTER);
        }

        // The radial distance of the annotations from the origin of the dial axis
        double radialDist = 1.4;

        // Needle angles are in degrees while Math.cos and Math.sin expect radians.
        double degreesToRadiansFactor = Math.PI / 180.0;
        if (values != null)
        { 
            // Loop positions are grid row positions, including rows whose value is NaN;
            // addDialNeedle passes this index into the needle's image map tag.
            for (int i = 0; i < values.length; i++)
            {
                // Add a needle
                dialNeedle = addDialNeedle(values, i, outputAxis, gaugeRangeAxis, axisIndex);        
                
                // Add an annotation near the needle
                if (m_showAnnotations == true)
                {
                    // The annotation sits 1.4 units from the dial origin along the needle
                    // direction; for a needle at 90 degrees that is x = 0, y = 1.4.
                    double angle = degreesToRadiansFactor * dialNeedle.getAngle();
                    StringBuilder text = new StringBuilder();
                    text.append("Product: ");
                    // keys is the needle label column, indexed by the same row position as the
                    // value.
                    text.append(keys[i]);
                    text.append("<br/>Value: ");
                    text.append(values[i]);
                    // The z of 0 keeps the text on the dial plane.
                    m_annotation.newText(
                        text.toString(),
                        radialDist * Math.cos(angle),
                        radialDist * Math.sin(angle),
                        0.0);
                }
            }
        }
    }
    
    
    /**
     * Connects the axis to its value range and sets its radii, label format, angular span,
     * direction, justification, orientation and fitting mode from the range axis property.
     */
    private void setAxisProperties(
        final CGSPropGaugeRangeAxisB gaugeRangeAxis,
        final DialNumericAxis outputAxis,
        final DialManipulator dialManipulator,
        final LinearAxisMap axisMap)
    {
        // Set input axis map
        outputAxis.connectInputValueAxisMap(axisMap.getOutputAxisMap());

        // Set the axis labeling type
        outputAxis.getNumericStyle().setLabelFormat(AxisLabelFormatEnum.AUTO_FORMAT_NO_EXPONENTS);        
        
        // Set inner and outer radius
        outputAxis.setInnerRadius(getAdjustedValue(gaugeRangeAxis.getGaugeAxisInnerRadius()));
        // Radii are percentages mapped into 0 to 1 by getAdjustedValue, so 80 becomes 0.8 and
        // values past 100 clamp to 1.
        outputAxis.setOuterRadius(getAdjustedValue(gaugeRangeAxis.getGaugeAxisOuterRadius()));

        // Apply the label formatting
        applyAxisLabelFormattingProperties(gaugeRangeAxis, outputAxis);

        // Set the start and end angle of the axis based
        // on the direction for an accurate arc
        double r = 0.0;
        // Only angles above 360 are reduced, so 360 itself is kept as 360 and 720 becomes 0.
        double startAngle = gaugeRangeAxis.getGaugeAxisStartAngle();
        if (startAngle > 360.0)
            startAngle %= 360.0;
        double endAngle = gaugeRangeAxis.getGaugeAxisEndAngle();
        if (endAngle > 360.0)
            endAngle %= 360.0;
        // The clockwise branch hands end and start to the axis swapped; with start 225 and end 315
        // the axis gets start 315 and end 225, and r is -90. If the direction matches neither
        // branch, r stays 0 and the first label is suppressed below.
        if (gaugeRangeAxis.getGaugeAxisDirection() == CGSPropGaugeRangeAxisB.GaugeAxisDirectionB.eGaugeAxisDirectionClockwise)
        {          
            outputAxis.setAxisDirection(DialAxisDirectionEnum.CLOCKWISE);
            // A zero difference means the two configured angles coincide, so the arc is a full
            // turn and its ends meet.
            r = startAngle - endAngle;
            // If there is no angle difference, then reduce the start angle slightly so the
            // tick marks at both ends do not overlap
            if (r == 0.0)
                startAngle -= 0.01;
            // The configured end angle becomes the axis start because the clockwise direction
            // walks the arc from that side.
            outputAxis.setStartAngle(endAngle);
            outputAxis.setEndAngle(startAngle);
        }
        else if (gaugeRangeAxis.getGaugeAxisDirection() == CGSPropGaugeRangeAxisB.GaugeAxisDirectionB.eGaugeAxisDirectionCounterClockwise)
        {                  
            outputAxis.setAxisDirection(DialAxisDirectionEnum.COUNTERCLOCKWISE);
            // Counterclockwise keeps the configured order, so start 45, end 315 gives r = 270.
            r = endAngle - startAngle;
            // If there is no angle difference, then reduce the end angle slightly so the
            // tick marks at both ends do not overlap
            if (r == 0.0)
                endAngle -= 0.01;
            // Angles are passed in their configured order for the counterclockwise direction.
            outputAxis.setStartAngle(startAngle);
            outputAxis.setEndAngle(endAngle);
        }
        else
            CMHelper.CGS_ASSERT(false, "Invalid axis direction.");
            
        // If there is no angle range, then do not show the first value on the axis or else it will 
        // appear twice, once at the start and once at the end.
        if (r == 0.0)
            outputAxis.getLabels().setEnds(AxisElementEndsEnum.SUPPRESS_FIRST);
        
        // Set text justification            
        outputAxis.setAxisJustification(getTextJustification(gaugeRangeAxis.getGaugeAxisJustification()));
     
        // Set title justification
        outputAxis.getText().setJustification(getTextJustification(gaugeRangeAxis.getGaugeAxisTitleJustification()));
        
        // Set Text orientation
        outputAxis.setLabelTextOrientation(getTextOrientation(gaugeRangeAxis.getGaugeAxisTextOrientation()));

        // Set Title orientation
        outputAxis.setTitleTextOrientation(getTextOrientation(gaugeRangeAxis.getGaugeAxisTitleOrientation()));        
        
        // Set axis fitting mode
        outputAxis.setAxisFittingMode(DialAxisFittingModeEnum.ALL_EXCEPT_UNIT_AND_TITLE);
    }
    
    /**
     * Maps the property justification to the library enum; an unrecognized value triggers the
     * assertion and the INSIDE default is returned.
     */
    private DialAxisJustificationEnum getTextJustification(CGSPropGaugeRangeAxisB.GaugeAxisJustificationB justification)
    {
        DialAxisJustificationEnum textJustification = DialAxisJustificationEnum.INSIDE;
        
        if (justification == CGSPropGaugeRangeAxisB.GaugeAxisJustificationB.eGaugeAxisJustificationInside)
            textJustification = DialAxisJustificationEnum.INSIDE;
        else if (justification == CGSPropGaugeRangeAxisB.GaugeAxisJustificationB.eGaugeAxisJustificationOutside)
            textJustification = DialAxisJustificationEnum.OUTSIDE;
        else
            CMHelper.CGS_ASSERT(false, "Invalid axis text justification.");
        
        return textJustification;
    }
    
    /**
     * Maps the property text orientation to the library enum; an unrecognized value triggers the
     * assertion and the UPRIGHT default is returned.
     */
    private DialAxisTextOrientationEnum getTextOrientation(CGSPropGaugeRangeAxisB.GaugeAxisTextOrientationB orientation)
    {
        DialAxisTextOrientationEnum textOrientation = DialAxisTextOrientationEnum.UPRIGHT;
    
        if (orientation == CGSPropGaugeRangeAxisB.GaugeAxisTextOrientationB.eGaugeAxisTextOrientationPerpendicularInwardB)
            textOrientation = DialAxisTextOrientationEnum.PERPENDICULAR_INWARD;
        else if (orientation == CGSPropGaugeRangeAxisB.GaugeAxisTextOrientationB.eGaugeAxisTextOrientationPerpendicularOutwardB)
            textOrientation = DialAxisTextOrientationEnum.PERPENDICULAR_OUTWARD;
        else if (orientation == CGSPropGaugeRangeAxisB.GaugeAxisTextOrientationB.eGaugeAxisTextOrientationTangentialClockwiseB)
            textOrientation = DialAxisTextOrientationEnum.TANGENTIAL_CLOCKWISE;
        else if (orientation == CGSPropGaugeRangeAxisB.GaugeAxisTextOrientationB.eGaugeAxisTextOrientationTangentialCounterClockwiseB)
            textOrientation = DialAxisTextOrientationEnum.TANGENTIAL_COUNTERCLOCKWISE;
        else if (orientation == CGSPropGaugeRangeAxisB.GaugeAxisTextOrientationB.eGaugeAxisTextOrientationUprightB)
            textOrientation = DialAxisTextOrientationEnum.UPRIGHT;
        else
            CMHelper.CGS_ASSERT(false, "Invalid axis text orientation.");
        
        return textOrientation;
    }    
    
    /**
     * Delegates to the base class applyProperties rather than this class's override, so the
     * gauge-specific steps in applyProperties are not repeated.
     */
    public void applyChartProperties()
    {
        super.applyProperties();
    }
    
    
    /**
     * Builds the axis color bar from the continuous palette of the range axis: the palette is
     * sampled into 100 colors and the bar spans the value range covered by the first and last
     * palette entries. An empty palette leaves the color bar untouched.
     */
    private void setAxisColorBarProperties(
        final DialNumericAxis outputAxis,
        final CGSPropGaugeRangeAxisB gaugeRangeAxis,
        double minValue,
        double maxValue)
    {
        // Determine the number of palette entries and get the continuous color bar palette
        CGSPropPaletteContinuousB propPalette = (CGSPropPaletteContinuousB) gaugeRangeAxis.getProp(CGSEnums.PropType.ePropPaletteContinuousB);
        // The palette item count sizes the percentage array and decides whether any color bar is
        // set.
        int paletteItemCount = propPalette.getPaletteContinuousItemBCount();
        double[] percentageValues = new double[paletteItemCount];
        
        // The color bar is always given exactly 100 sampled colors, regardless of how many palette
        // entries exist.
        Color[] discreteBandColor = new Color[100];
        
        CGSTypeFillEffect colorGradient = new CGSTypeFillEffect();
        if (paletteItemCount > 0)
        {
            // Create the color gradient
            for (int i = 0; i < paletteItemCount; i++)
            {
                // Get the color and percentage in the palette
                Color color = propPalette.getPaletteContinuousItemB(i % paletteItemCount).getColor();
                // Percentages are read on a 0 to 100 scale, as the division by 100 in the start
                // and end value calculation shows.
                percentageValues[i] = propPalette.getPaletteContinuousItemB(i % paletteItemCount).getValue();

                // Add the gradient color.
                colorGradient.addGradient(color, percentageValues[i]);
                
                // Check to ensure that the palette color entries are in ascending order
                if (i > 0)
                    CMHelper.CGS_ASSERT(percentageValues[i] >= percentageValues[i - 1], "Palette entries must be in ascending order");
            }
            
            // Sample 100 colors from the continuous
            // gradient by interpolating between them
            double discretePercentage = 0;
            // Samples the gradient at 0, 0.01, 0.02 and so on, building each position by repeated
            // addition rather than from the loop counter.
            for (int i = 0; i < 100; i++)
            {
                discreteBandColor[i] = colorGradient.getGradientColor(discretePercentage);
                discretePercentage += (double)1 / (double)100;
            }
    
            // Calculate the start and end values on the axis
            double startPercentage = percentageValues[0];
            // Example: axis 0 to 200 with palette entries from 20 to 80 gives a color bar from 40
            // to 160, leaving the ends of the arc uncovered.
            double endPercentage = percentageValues[paletteItemCount - 1];
            double startValue = (startPercentage / 100) * (maxValue - minValue) + minValue;
            double endValue = (endPercentage / 100) * (maxValue - minValue) + minValue;
            
            // Set the color bar properties
            outputAxis.getDialColorBar().setStartValue(startValue);
            outputAxis.getDialColorBar().setEndValue(endValue);
            // RGB interpolation blends between the sampled colors along the bar.
            outputAxis.getDialColorBar().setLinearColorInterpolation(LinearColorInterpolationEnum.RGB);
            outputAxis.getDialColorBar().setPaletteColors(discreteBandColor);
        }
    }
    
    /**
     * Shows or hides the axis line from the axis line property, copying its weight, color and
     * style when shown.
     */
    private void setAxisAxleProperties(
        final DialNumericAxis outputAxis,
        final CGSPropGaugeRangeAxisB gaugeRangeAxis)
    {
        // The axle uses the range axis's own line property, so each axis can style its line
        // separately.
        CGSPropLine propLine = (CGSPropLine) gaugeRangeAxis.getProp(CGSEnums.PropType.ePropAxisLine);

        // Determine whether the axis line should be visible
        if (propLine.getVisible())
        {
            outputAxis.getAxle().setElement(AxisElementStatusEnum.INCLUDE);
            outputAxis.getAxle().setWidth(propLine.getWeight());
            outputAxis.getAxle().setColor(propLine.getColor());
            // The style is passed as the ordinal position of the property's style enum, so
            // reordering that enum changes the drawn line style.
            outputAxis.getAxle().setStyle(propLine.getStyleB().ordinal());
        }
        else
        {
            // Excluding the element hides the axle while leaving the axis labels and ticks in
            // place.
            outputAxis.getAxle().setElement(AxisElementStatusEnum.EXCLUDE);
        }
    }
    
    /**
     * Configures major and minor tick marks from the grid line properties, applying the manual
     * interval when enabled and capping the number of major intervals.
     */
    private void setAxisTickMarkProperties(
        final DialNumericAxis outputAxis,
        final CGSPropGaugeRangeAxisB gaugeRangeAxis,
        double minValue,
        double maxValue)
    {
        // Get property classes for accessing corresponding grid attributes
        CGSPropMajorGridLine propMajor = (CGSPropMajorGridLine)gaugeRangeAxis.getProp(CGSEnums.PropType.ePropMajorGridLine);
        // Minor ticks are only configured when visible; when hidden, this method sets nothing for
        // them.
        CGSPropMinorGridLine propMinor = (CGSPropMinorGridLine)gaugeRangeAxis.getProp(CGSEnums.PropType.ePropMinorGridLine);

        // Determine whether the major ticks should be visible
        if (propMajor.getVisible())
        {
            // The manual interval is limited to the axis range: with a range of 100, an interval
            // of 10 stays 10 while 500 becomes 100, giving a single interval.
            double iv = gaugeRangeAxis.getManualIntervalValue();
            double d = maxValue - minValue;
            double interval = iv < d ? iv : d;

            // Check if manual interval property can be used
            if (gaugeRangeAxis.getUseManualInterval())
            {
                // A zero or negative interval leaves the library's automatic tick spacing in
                // place.
                if (interval > 0)
                {    
                    // Update the scale on the axis based on the manual interval
                    if (d / interval > MAX_MAJOR_GRID_INTERVALS)
                        interval = d / MAX_MAJOR_GRID_INTERVALS;
                    // Caps the tick count at MAX_MAJOR_GRID_INTERVALS: a range of 1000 with
                    // interval 0.1 would give 10000 ticks, so the interval becomes 1000 / 2000 =
                    // 0.5.
                    outputAxis.getLinearStyle().setMajorTickMarkStep(interval);
                    // Laying ticks from the start limit to the end limit places them at the exact
                    // manual step from the axis minimum.
                    outputAxis.getLinearStyle().setMajorTickMarkLayout(AxisMajorTickMarkLayoutEnum.START_LIMIT_END_LIMIT);
                    outputAxis.setScaleResolution(AxisScaleResolutionEnum.COARSE);
                }
            }
            
            // Set the major tick mark properties
            outputAxis.getMajorTickMarks().setElement(AxisElementStatusEnum.INCLUDE);
            outputAxis.getMajorTickMarks().setColor(propMajor.getColor());
            outputAxis.getMajorTickMarks().setWidth(propMajor.getWeight());
            // Tick length is a percentage mapped into 0 to 1 by getAdjustedValue.
            outputAxis.getMajorTickMarks().setLength(getAdjustedValue(propMajor.getLength()));
            // As with the axle, the style is the ordinal position of the property's style enum.
            outputAxis.getMajorTickMarks().setStyle(propMajor.getStyleB().ordinal());
        }
        else
        {
            // Hidden major ticks skip the manual interval handling entirely.
            outputAxis.getMajorTickMarks().setElement(AxisElementStatusEnum.EXCLUDE);
        }

        // Determine whether the minor ticks should be visible
        if (propMinor.getVisible())
        {
            // Set the minor tick mark properties
            outputAxis.getMinorTickMarks().setElement(AxisElementStatusEnum.INCLUDE);
            outputAxis.getMinorTickMarks().setColor(propMinor.getColor());
            outputAxis.getMinorTickMarks().setWidth(propMinor.getWeight());
            outputAxis.getMinorTickMarks().setLength(getAdjustedValue(propMinor.getLength()));
            // The number of minor lines becomes the minor tick frequency between major ticks.
            outputAxis.getMinorTickMarks().setFrequency(propMinor.getNumberOfLines());
            // The style is the ordinal position of the property's style enum.
            outputAxis.getMinorTickMarks().setStyle(propMinor.getStyleB().ordinal());
        }
    }
    
    
    /**
     * Applies the dial fill to a face or sector with lighting turned off; a fully transparent
     * white fill is used instead when omitSurfaceFill is true or the dial fill is a pattern of
     * type none.
     */
    private void setSurfaceFaceFillEffect(
        final ISurfaceFaceAttributeSceneNode surfaceFace,
        boolean omitSurfaceFill)
    {
        // Lighting is turned off so the fill color is drawn flat rather than shaded.
        surfaceFace.getSurfaceAttributes().setSurfaceLighting(false);
        if (omitSurfaceFill == true || 
            (m_propGaugeDial.getFillEffect().getType() == CGSEnums.FillType.eFillPattern && 
             m_propGaugeDial.getFillEffect().getPatternType() == CGSEnums.PatternType.ePatternNone))
        {
            CGSTypeFillEffect transparentFill = new CGSTypeFillEffect();
            // Alpha 0 makes the surface invisible while it still exists in the scene.
            transparentFill.setSolidColor(new Color(255, 255, 255, 0));
            applyFillEffect(transparentFill, surfaceFace);
        }
        else
        {
            // Otherwise the dial property's own fill effect is applied as configured.
            applyFillEffect(m_propGaugeDial.getFillEffect(), surfaceFace);
        }
    }
    
    /**
     * Copies the dial border settings onto a rounded-edge face; the body matches
     * setDialFaceBorderProperties, which does the same for the circular face type.
     */
    private void setDialFaceBorderProperites(
        final RoundedEdgeDialFace face)
    {
        // Border visibility
        face.getDialBorder().setVisible(m_propGaugeDial.getShowBorder());

        // Border color
        face.getSurfaceAttributes().setSurfaceColor(m_propGaugeDial.getBorderColor());        
        
        // Border height and bevel radius
        double borderHeight = getAdjustedValue(m_propGaugeDial.getBorderHeight(), 0.0, 0.5);
        // Border height is a percentage mapped into 0 to 0.5, so 40 gives 0.2.
        face.getDialBorder().setHeight(borderHeight);
        // The bevel radius is mapped into 0 to the border height, so with height 0.2 a bevel of 50
        // gives 0.1 and can never exceed the border.
        double bevelRadius = getAdjustedValue(m_propGaugeDial.getBevelRadius(), 0.0, borderHeight);
        face.getDialBorder().setBevelRadius(bevelRadius);

        // Border width
        switch (m_propGaugeDial.getBorderWidthB())
        {
            // Each border width setting maps to the library width of the same name; unknown values
            // trigger the assertion and leave the width unset.
            case eBorderWidthDeepB:
                face.getDialBorder().setWidth(DialFaceBorderWidthEnum.DEEP);
                break;
                
            case eBorderWidthShallowB:
                face.getDialBorder().setWidth(DialFaceBorderWidthEnum.SHALLOW);
                break;
                
            case eBorderWidthLineB:
                face.getDialBorder().setWidth(DialFaceBorderWidthEnum.LINE);
                break;
                
            default:
                // An unmatched width leaves the face's border width at its existing setting.
                CMHelper.CGS_ASSERT(false, "Invalid border width.");
                break;
        }
        
        // Border bevel style
        switch (m_propGaugeDial.getBevelStyle())
        {
            // Each bevel style maps to the library style of the same name; unknown values trigger
            // the assertion and leave the style unset.
            case eBevelStyleConcave:
                face.getDialBorder().setBevelStyle(DialBevelStyleEnum.CONCAVE);
                break;
                
            case eBevelStyleConvex:
                face.getDialBorder().setBevelStyle(DialBevelStyleEnum.CONVEX);
                break;

            case eBevelStyleFlat:
                face.getDialBorder().setBevelStyle(DialBevelStyleEnum.FLAT);
                break;
                
            case eBevelStyleRound:
                face.getDialBorder().setBevelStyle(DialBevelStyleEnum.ROUND);
                break;
                
            default:
                // An unmatched bevel style leaves the face's bevel at its existing setting.
                CMHelper.CGS_ASSERT(false, "Invalid bevel type.");
                break;
        }
    }

    /**
     * Copies the dial border settings onto a circular face, with the same mappings and bounds as
     * setDialFaceBorderProperites uses for the rounded face.
     */
    private void setDialFaceBorderProperties(
        final CircularDialFace face)
    {
        // Border visibility
        face.getDialBorder().setVisible(m_propGaugeDial.getShowBorder());

        // Border color
        face.getSurfaceAttributes().setSurfaceColor(m_propGaugeDial.getBorderColor());        
        
        // Border height and bevel radius
        double borderHeight = getAdjustedValue(m_propGaugeDial.getBorderHeight(), 0.0, 0.5);
        // Border height is a percentage mapped into 0 to 0.5.
        face.getDialBorder().setHeight(borderHeight);
        // The bevel radius is bounded by the border height, so it can never exceed the border.
        double bevelRadius = getAdjustedValue(m_propGaugeDial.getBevelRadius(), 0.0, borderHeight);
        face.getDialBorder().setBevelRadius(bevelRadius);

        // Border width
        switch (m_propGaugeDial.getBorderWidthB())
        {
            // Width settings map one to one to library widths; unknown values trigger the
            // assertion.
            case eBorderWidthDeepB:
                face.getDialBorder().setWidth(DialFaceBorderWidthEnum.DEEP);
                break;
                
            case eBorderWidthShallowB:
                face.getDialBorder().setWidth(DialFaceBorderWidthEnum.SHALLOW);
                break;
                
            case eBorderWidthLineB:
                face.getDialBorder().setWidth(DialFaceBorderWidthEnum.LINE);
                break;
                
            // An unmatched width leaves the face's border width at its existing setting.
            default:
                CMHelper.CGS_ASSERT(false, "Invalid border width.");
                break;
        }
        
        // Border bevel style
        switch (m_propGaugeDial.getBevelStyle())
        {
            // Bevel settings map one to one to library styles; unknown values trigger the
            // assertion.
            case eBevelStyleConcave:
                face.getDialBorder().setBevelStyle(DialBevelStyleEnum.CONCAVE);
                break;
                
            case eBevelStyleConvex:
                face.getDialBorder().setBevelStyle(DialBevelStyleEnum.CONVEX);
                break;

            case eBevelStyleFlat:
                face.getDialBorder().setBevelStyle(DialBevelStyleEnum.FLAT);
                break;
                
            case eBevelStyleRound:
                face.getDialBorder().setBevelStyle(DialBevelStyleEnum.ROUND);
                break;
                
            default:
                // An unmatched bevel style leaves the face's bevel at its existing setting.
                CMHelper.CGS_ASSERT(false, "Invalid bevel type.");
                break;
        }
    }
    
    /**
     * Styles the numeric axis labels from the tick label font: text mode, color, family, size
     * limits, fixed size, weight, slant and visibility.
     */
    private void setAxisFontProperties(
        final DialNumericAxis outputAxis,
        final CGSPropGaugeRangeAxisB gaugeRangeAxis)
    {
        // The numeric tick label property holds both the label visibility and, nested inside it,
        // the font property.
        CGSPropTickLabel tickLabel = (CGSPropTickLabel) gaugeRangeAxis.getProp(CGSEnums.PropType.ePropTickLabelNumeric);
        CGSPropFont propFont = (CGSPropFont) tickLabel.getProp(CGSEnums.PropType.ePropFont);

        // Set the text mode so the text scales properly
        if (!m_pDrawContext.getOutputDevice().isRaster() && !m_pDrawContext.getOutputDevice().isSVG())
        {
            // Outputs that are neither raster nor SVG draw the labels as billboard text that
            // scales with the scene.
            outputAxis.getTextAttributes().setTextMode(TextModeEnum.BILLBOARD);
            outputAxis.getTextAttributes().setBillboardTextSizeMode(
                BillboardTextSizeModeEnum.TEXT_SCALE);
        }

        // Show all the labels
        outputAxis.getLabels().setFiltering(LabelFilteringEnum.ALL);

        // Set axis labels properties
        outputAxis.getLabels().setTextColor(propFont.getColor());
        // The label font family comes straight from the font face name.
        outputAxis.getLabels().setFontFamily(propFont.getFaceName());

        // Set the minimum and maximum font size options
        outputAxis.setMinimumFontSize(0.05);
        // Sizes are fractions of the dial, so a fixed font size of 8 is set as 0.08; with auto
        // size, or when the draw context forces auto size, only these 0.05 to 0.2 limits apply.
        outputAxis.setMaximumFontSize(0.2);
        
        // Set the label size
        if (!propFont.getAutoSize() && !m_pDrawContext.forceAutoFontSize())
            outputAxis.getLabels().setSize(propFont.getSize() / 100.0);

        // Set the font style
        if (propFont.getStyle() == CGSPropFont.Style.eStyleBold)
        {
            // A regular style sets neither weight nor slant, so the library defaults stay in
            // place.
            outputAxis.getLabels().setFontWeight(FontWeightEnum.BOLD);
        }
        else if (propFont.getStyle() == CGSPropFont.Style.eStyleItalic)
        {
            outputAxis.getLabels().setFontStyle(FontStyleEnum.ITALIC);
        }
        else if (propFont.getStyle() == CGSPropFont.Style.eStyleBoldItalic)
        {
            // Bold italic sets both weight and slant; after this, labels are excluded when the
            // tick label property is not visible.
            outputAxis.getLabels().setFontWeight(FontWeightEnum.BOLD);
            outputAxis.getLabels().setFontStyle(FontStyleEnum.ITALIC);
        }
        
        // Check if numeric labels are hidden
        if (!tickLabel.getVisible())
            outputAxis.getLabels().setElement(AxisElementStatusEnum.EXCLUDE);
    }

    /**
     * Styles the axis title from the range axis title font and sets the image map template used to
     * detect clicks on the title; nothing is changed when the title is hidden.
     */
    private void setAxisTitleProperties(
        final DialNumericAxis outputAxis,
        final CGSPropGaugeRangeAxisB gaugeRangeAxis,
        int axisIndex)
    {        
        // Get axis title property 
        CGSPropTitle propTitle = (CGSPropTitle) gaugeRangeAxis.getProp(CGSEnums.PropType.ePropTitle);
        // The font is read before the visibility check, but it is only used when the title is
        // visible.
        CGSPropFont propFont = (CGSPropFont) propTitle.getProp(CGSEnums.PropType.ePropFont);
        
        // Return, axis title is hidden 
        if (!propTitle.getVisible())
            return;
        
        // Set title properties
        outputAxis.getText().setTextColor(propFont.getColor());
        // Title color and family come from the range axis title font.
        outputAxis.getText().setFontFamily(propFont.getFaceName());
        
        // Set the minimum and maximum font size options
        outputAxis.setMinimumFontSize(0.05);
        // These limits are the same 0.05 to 0.2 bounds used for the tick labels.
        outputAxis.setMaximumFontSize(0.2);        

        // Set the label size
        if (!propFont.getAutoSize() && !m_pDrawContext.forceAutoFontSize())
            outputAxis.getText().setSize(propFont.getSize() / 100.0);

        // Set the font style
        if (propFont.getStyle() == CGSPropFont.Style.eStyleBold)
        {
            // As with the labels, a regular style sets neither weight nor slant.
            outputAxis.getText().setFontWeight(FontWeightEnum.BOLD);
        }
        else if (propFont.getStyle() == CGSPropFont.Style.eStyleItalic)
        {
            outputAxis.getText().setFontStyle(FontStyleEnum.ITALIC);
        }
        else if (propFont.getStyle() == CGSPropFont.Style.eStyleBoldItalic)
        {
            outputAxis.getText().setFontWeight(FontWeightEnum.BOLD);
            // Bold italic sets both weight and slant on the title text.
            outputAxis.getText().setFontStyle(FontStyleEnum.ITALIC);
        }

        // Set the image mapping for detection of the axis title
        CGSPropAxisTitleB axisTitle = (CGSPropAxisTitleB) m_pWidget.getBaseProp().findProp(CGSEnums.PropType.ePropAxisTitleB);
        // The title text in the image map comes from the widget-level axis title property, not
        // from the range axis title.
        String title = axisTitle.getLabel();
        CGSPropFont axisFont = (CGSPropFont) axisTitle.findProp(CGSEnums.PropType.ePropFont);
        // Hands the range axis title font to the widget-level axis title font through copy.
        axisFont.copy(propFont);
        // The template is a bracketed, space-separated list of the numeric axis title detection
        // area value, the range data type value, -3 and the widget axis title text.
        outputAxis.getText().setImageMapTemplate(
            "[" +
            CGSEnums.DetArea.eDetNumericAxisTitle.getValue() + " " +
            CGSWidget.DataType.eRange.getValue() + " " +
            -3 + " " +
            title +
            "]");
    }
    
    /**
     * Creates one needle for the value at index and adds it to the axis, returning null without
     * creating anything when that value is NaN. Each needle's height is added to
     * m_needleHeightSum.
     */
    private DialNeedle addDialNeedle(
        final double[] values,
        int index,
        final DialNumericAxis outputAxis,
        final CGSPropGaugeRangeAxisB gaugeRangeAxis,
        int axisIndex)
    {
        // Get needles property
        CGSPropGaugeNeedlesB propNeedles = (CGSPropGaugeNeedlesB) gaugeRangeAxis.getProp(CGSEnums.PropType.ePropGaugeNeedlesB);

        // Create a dial needle
        DialNeedle dialNeedle1 = null;
        // NaN values produce no needle, so needle positions on an axis skip those rows;
        // getNeedleGridIndex maps a needle position back to its row.
        if (!Double.isNaN(values[index]))
        {
            dialNeedle1 = new DialNeedle();
            dialNeedle1.addComponentExceptionListener(this);

            // Set needle properties
            double needleHeight = getAdjustedValue(propNeedles.getNeedleHeight(), 0.0, 0.05);
            // The running sum lets setPivotPointProperties raise the pivot above all the stacked
            // needles; needle height is mapped into 0 to 0.05, so 50 gives 0.025.
            m_needleHeightSum += needleHeight;
            dialNeedle1.setNeedleHeight(needleHeight);
            // The head, pivot and tail scales are percentages mapped into 0 to 1.
            dialNeedle1.setNeedleHeadLengthScale(getAdjustedValue(propNeedles.getNeedleHeadLength()));
            dialNeedle1.setNeedleHeadWidthScale(getAdjustedValue(propNeedles.getNeedleHeadWidth()));
            dialNeedle1.setNeedlePivotPointWidthScale(getAdjustedValue(propNeedles.getNeedlePivotWidth()));
            dialNeedle1.setNeedleTailWidthScale(getAdjustedValue(propNeedles.getNeedleTailWidth()));
            dialNeedle1.setNeedleTailLengthScale(getAdjustedValue(propNeedles.getNeedleTailLength()));
            // The bevel radius is bounded by the needle height: with height 0.025 a bevel of 100
            // gives 0.025.
            double bevelRadius = getAdjustedValue(propNeedles.getNeedleBevelRadius(), 0.0, needleHeight);
            dialNeedle1.setBevelRadius(bevelRadius);
            
            // Set the ends styles
            if (propNeedles.getNeedleHeadStyle() == CGSPropGaugeNeedlesB.NeedleStyleB.eNeedleStyleFlat)
                dialNeedle1.setNeedleHeadEndStyle(DialNeedleEndStyleEnum.FLAT);
            else if (propNeedles.getNeedleHeadStyle() == CGSPropGaugeNeedlesB.NeedleStyleB.eNeedleStyleRound)
                dialNeedle1.setNeedleHeadEndStyle(DialNeedleEndStyleEnum.ROUND);
            else if (propNeedles.getNeedleHeadStyle() == CGSPropGaugeNeedlesB.NeedleStyleB.eNeedleStyleTriangular)
                dialNeedle1.setNeedleHeadEndStyle(DialNeedleEndStyleEnum.TRIANGULAR);
            else
                CMHelper.CGS_ASSERT(false, "Invalid needle head style.");
          
            // Tail styles use the same three mappings as the head; unknown values trigger the
            // assertion and leave the tail style unset.
            if (propNeedles.getNeedleTailStyle() == CGSPropGaugeNeedlesB.NeedleStyleB.eNeedleStyleFlat)
                dialNeedle1.setNeedleTailEndStyle(DialNeedleEndStyleEnum.FLAT);
            else if (propNeedles.getNeedleTailStyle() == CGSPropGaugeNeedlesB.NeedleStyleB.eNeedleStyleRound)
                dialNeedle1.setNeedleTailEndStyle(DialNeedleEndStyleEnum.ROUND);
            else if (propNeedles.getNeedleTailStyle() == CGSPropGaugeNeedlesB.NeedleStyleB.eNeedleStyleTriangular)
                dialNeedle1.setNeedleTailEndStyle(DialNeedleEndStyleEnum.TRIANGULAR);
            else
                CMHelper.CGS_ASSERT(false, "Invalid needle tail style.");
            
            // Set the bevel style
            if (propNeedles.getNeedleBevelStyle() == CGSPropGaugeNeedlesB.BevelStyleB.eBevelStyleConcaveB)
                dialNeedle1.setBevelStyle(DialBevelStyleEnum.CONCAVE);
            else if (propNeedles.getNeedleBevelStyle() == CGSPropGaugeNeedlesB.BevelStyleB.eBevelStyleConvexB)
                dialNeedle1.setBevelStyle(DialBevelStyleEnum.CONVEX);
            else if (propNeedles.getNeedleBevelStyle() == CGSPropGaugeNeedlesB.BevelStyleB.eBevelStyleFlatB)
                dialNeedle1.setBevelStyle(DialBevelStyleEnum.FLAT);
            else if (propNeedles.getNeedleBevelStyle() == CGSPropGaugeNeedlesB.BevelStyleB.eBevelStyleRoundB)
                dialNeedle1.setBevelStyle(DialBevelStyleEnum.ROUND);
            else
                CMHelper.CGS_ASSERT(false, "Invalid needle bevel style.");
            
            // Needle Outline properties
            dialNeedle1.setShowBorder(m_propChartGauge.getShowOutline());

            // The outline color is applied to the needle line attributes, while setShowBorder
            // decides whether that outline is drawn.
            applyOutline(dialNeedle1.getLineAttributes(), m_propChartGauge.getOutlineColor());

            // Needle position
            dialNeedle1.setValue(new Double(values[index]));

            // Add the needle to the axis
            outputAxis.getNeedles().addDialNeedle(dialNeedle1);

            // Check if image mapping is needed and set the detection tag
            if (m_pWidget.isDetectionAreaRequired(CGSEnums.DetArea.eDetChartElement, 0))
            {
                // The tag holds the chart element detection value, the category data type value,
                // the axis index, the value's grid row and 0; the row counts NaN rows, unlike the
                // needle's position on the axis.
                dialNeedle1.getSceneNodeAttributes().setImageMapArea("[" +
                    CGSEnums.DetArea.eDetChartElement.getValue() + " " +
                    CGSWidget.DataType.eCategory.getValue() + " " +
                    axisIndex + " " + // Important!: This is the axis index
                    index + " " + // Important!: This is the value index
                    0 +
                    "]");
            }   
            
            // Get and apply the material effect
            OVHelper.applyMaterialEffect(dialNeedle1, m_propChartGauge.getMaterialEffect());
        }

        // Null when the value was NaN.
        return dialNeedle1;
    }    
    
    /**
     * Builds the circular pivot point from the pivot property and sets it on the manipulator; it
     * must run after all needles exist because its minimum height depends on m_needleHeightSum.
     */
    private void setPivotPointProperties(final DialManipulator dialManipulator)
    {
        // Create the pivot point
        CircularDialPivotPoint pivotPoint1 = new CircularDialPivotPoint();
        // The pivot point is registered with this listener before any of its properties are set.
        pivotPoint1.addComponentExceptionListener(this);
        
        // Set the surface color
        pivotPoint1.getSurfaceAttributes().setSurfaceColor(m_propGaugePivot.getColour());
        
        // Pivot point radius
        pivotPoint1.setPivotPointRadius(getAdjustedValue(m_propGaugePivot.getRadius()));
        
        // Pivot point visibility
        pivotPoint1.setVisible(m_propGaugePivot.getVisible());
        
        // Pivot Point height
        double height = getAdjustedValue(m_propGaugePivot.getHeight(), (m_needleHeightSum + 0.1), 1.0);
        // The height is mapped between the needle height sum plus 0.1 and 1.0; with two needles of
        // 0.025 the floor is 0.15, and a property of 50 gives 0.5 × 0.85 + 0.15 = 0.575, so the
        // pivot always rises above the needles.
        pivotPoint1.setPivotPointHeight(height);
        
        // Bevel height
        double bevelRadius = getAdjustedValue(m_propGaugePivot.getBevelRadius(), 0.0, height);
        // Halve the bevel radius for the convex style
        if (m_propGaugePivot.getBevelStyle() == CGSPropGaugePivot.BevelStyleB.eBevelStyleConvexB)
            bevelRadius /= 2.0;
        // The bevel is bounded by the pivot height and halved for the convex style, so a height of
        // 0.575 with a bevel of 100 gives 0.2875 when convex.
        pivotPoint1.setBevelRadius(bevelRadius);

        // Bevel style
        switch (m_propGaugePivot.getBevelStyle())
        {
            // Each pivot bevel setting maps to the library style of the same name.
            case eBevelStyleConcaveB:
                pivotPoint1.setBevelStyle(DialBevelStyleEnum.CONCAVE);
                break;
                
            case eBevelStyleConvexB:
                pivotPoint1.setBevelStyle(DialBevelStyleEnum.CONVEX);
                break;

            case eBevelStyleFlatB:
                pivotPoint1.setBevelStyle(DialBevelStyleEnum.FLAT);
                break;
                
            case eBevelStyleRoundB:
                pivotPoint1.setBevelStyle(DialBevelStyleEnum.ROUND);                
                break;
                
            default:
                // An unknown bevel style triggers the assertion and leaves the pivot's style
                // unset, although the radius above was already applied.
                CMHelper.CGS_ASSERT(false, "Invalid bevel style.");
                break;
        }

        // Setting the pivot last completes the manipulator's dial, so it is ready to be parented
        // by populateViewport.
        dialManipulator.setDialPivotPoint(pivotPoint1);   
    }
    
    
        // Calculate the maximum and minimum values on the axis
        private double[] calculateAxis(
            final CGSPropGaugeRangeAxisB gaugeRangeAxis,
            final double[] data)
        {
            // Initialize min and max values
            double max = 1.0;
            // These defaults are only returned when data is null; otherwise both are replaced
            // below.
            double min = -1.0;
            // unionMin starts at the largest double so the first non-NaN value replaces it.
            double unionMin = Double.MAX_VALUE;
            double unionMax = Double.MIN_VALUE;
            double[] scalar = null;

            // If the data is null return the default range
            if (data == null)
            {
                // A null series returns -1 to 1, the same default createChart uses for axes
                // without data.
                return new double[] { min, max };
            }
    
            // Determine the minimum and maximum values
            // of the required series/category
            for (int i = 0; i < data.length; i++)
            {                
                // NaN entries are ignored so missing values do not affect the range.
                if (!Double.isNaN(data[i]))
                {
                    // The running minimum and maximum include every non-NaN value of the series.
                    unionMin = Math.min(unionMin, data[i]);
                    unionMax = Math.max(unionMax, data[i]);
                }
            }
    
            // Check if the axis must contain zero        
            if (gaugeRangeAxis.getIncludeZero() && unionMin > 0)
                unionMin = 0;
            // With include zero, data from 20 to 80 becomes 0 to 80, and data from -50 to -10
            // becomes -50 to 0.
            if (gaugeRangeAxis.getIncludeZero() && unionMax < 0)
                unionMax = 0;
            
            // Determine the axis numbers from the axis calculator
            scalar = CMAxisCalculator.calculateNumericAxisScale(unionMin, unionMax, 5);
            
            // Manual axis is used
            if (gaugeRangeAxis.getUseManualMax())
                max = gaugeRangeAxis.getManualMaxValue();
            else
                max = scalar[scalar.length - 1];
                
            // Manual minimum and maximum are applied independently, so one end can be manual while
            // the other comes from the axis calculator's scale.
            if (gaugeRangeAxis.getUseManualMin())
                min = gaugeRangeAxis.getManualMinValue();
            else
                min = scalar[0];
            
            // Returns the range as a two-element array with min first and max second.
            return new double[] { min, max };
        }    
    
    
    protected void populateViewport()
    {
        // Nothing is drawn when the manipulator has been cleared by reset.
        if (m_dialManipulator == null)
            return;
        
        createViewport();
        // A zero oblique vector removes the oblique projection, and keeping the aspect ratio stops
        // the dial being stretched into an ellipse.
        m_ovViewport.setObliqueProjectionVector(new PointFloat2(0, 0));
        m_ovViewport.setMaintainAspectRatio(true);
        // Parenting the manipulator places the whole dial scene under the viewport.
        m_dialManipulator.setParent(m_ovViewport);

        // Add annotations
        if (m_showAnnotations)
        {
            // Annotations are added as a separate child of the viewport, not of the manipulator.
            m_ovViewport.addChild(m_annotation);
        }
        
        // Add the widget to the container
        m_pDrawContext.getContainer().setCenter(m_ovViewport);
    }
    
    
    /////////////////////////////////////////////////
    // Coloring and Palette Information
    /////////////////////////////////////////////////
    protected void applyPaletteToNeedles()
    {
        // Apply the proper palette.
        int len = m_axes.length;
        // Sets m_currentAxisIndex for each axis so useContinuousPalette and the palette and
        // color-by-value helpers read that axis's properties and columns.
        for (int axisIndex = 0; axisIndex < len; axisIndex++)
        {
            m_currentAxisIndex = axisIndex;
            
            // Axes without a data series have no needles and are skipped.
            if (axisIndex < m_dataSeriesIndex.length)
            {              
                // These are needed to speed-up the non-cached color map
                Double[] singleVal = null;
                DataMapInfo mapper = null;
                CGSTypeFillEffect colorVal = null;
    
                // The choice between continuous and discrete coloring is made per axis from its
                // needles' continuous palette.
                boolean continuous = useContinuousPalette();
                if (continuous)
                {
                    // One-element buffer reused for each needle's value passed to the color map.
                    singleVal = new Double[1];
    
                    // Get the color map
                    mapper = new DataMapInfo();
                    mapper.addComponentExceptionListener(this);
                    // The map uses the base class's continuous color map for index 0.
                    mapper.connectInputDataMap(getContinuousColorMap(0));
    
                    // A single fill effect is reused, its solid color replaced for each needle.
                    colorVal = new CGSTypeFillEffect();
                }
    
                // Loop through each needle and assign the proper color
                IDialNeedleCollection dialNeedles = (IDialNeedleCollection) m_axes[axisIndex].getNeedles();
                // Only needles that were created are counted, so NaN rows are absent from this
                // collection.
                int numNeedles = dialNeedles.getNumOfNeedles();
                for (int j = 0; j < numNeedles; j++)
                {
                    // Needles that do not expose surface face attributes are left uncolored.
                    IDialNeedle currNeedle = dialNeedles.getDialNeedle(j);
                    
                    // Apply the proper palette
                    if ((currNeedle instanceof ISurfaceFaceAttributeSceneNode))
                    {
                        ISurfaceFaceAttributeSceneNode refNeedle = (ISurfaceFaceAttributeSceneNode) currNeedle;
        
                        if (continuous)
                        {
                            // Needle positions skip NaN values, so position j is mapped back to
                            // its grid row, as in the discrete branch.
                            int colorByValueCol = m_dataColorByValueIndex[m_currentAxisIndex]; 
                            // Get the color-by value for the needle
                            singleVal[0] = ((double[])m_pData.getGridColumns()[colorByValueCol])[getNeedleGridIndex(axisIndex, j)];
                            // The mapper returns an array of colors; the first entry is the color
                            // for the single value.
                            colorVal.setSolidColor(((Color[])mapper.mapValue(singleVal))[0]);      
                            
                            // Apply the fill effect
                            applyFillEffect(colorVal, refNeedle, currNeedle.getInActivePart());
                        }
                        else
                        {                        
                            // The needle's position is converted to its grid row, which is passed
                            // with the axis index to the base palette code.
                            int gridPos = getNeedleGridIndex(axisIndex, j);
                            applyPalette(gridPos, axisIndex, 0, refNeedle, 
                                currNeedle.getInActivePart(), null);
                        }
                    }
                }
            }
        }
    }
    
    
    /**
     *  Returns the grid index of the needle
     * @param axisIndex Index of needle axis
     * @param pos The position of the needle within the set of needles on the axis
     */
    private int getNeedleGridIndex(int axisIndex, int pos)
    {
        // Walks the series counting non-NaN values and returns the row where the count reaches
        // pos; for [5, NaN, 7], position 1 returns row 2.
        double[] needles = (double[])m_needleValues[axisIndex];
    
        // Starting at -1 makes the first non-NaN value count as position 0.
        int currIndex = -1;
        for (int i = 0; i < needles.length; i++)
        {
            if (!Double.isNaN(needles[i]))
                currIndex++;
            
            // The check also runs on NaN rows, so for [5, NaN], position 0 returns row 0 on the
            // first pass.
            if (currIndex == pos)              
                return i;
        }

        // A position past the last non-NaN value triggers the assertion and falls back to row 0.
        CMHelper.CGS_ASSERT(false, "invalid needle index");
        return 0;
    }
    
    
    /** 
     *  Determines the proper index of the chart element to use when applying
     *  the overall chart palette.  For some charts the index corresponds to 
     *  the grid index while for others it is the axis index.  Modify this
     *  function if the chart uses a different index than that being passed.
     */
    protected int getPaletteIndex(int seriesIndx, int categoryIndx, int blockIdx)
    {
        // The gauge colors by category row, so the series and block indices are not used.
        return categoryIndx;
    }    
    
    protected boolean useContinuousPalette()
    {
        // Reads the needles property of the axis selected by m_currentAxisIndex, so callers must
        // set that index first.
        CGSPropGaugeNeedlesB propNeedles = 
            (CGSPropGaugeNeedlesB) ((CGSPropWidgetChartGauge) m_pBaseProp).getGaugeRangeAxisB(m_currentAxisIndex).getProp(CGSEnums.PropType.ePropGaugeNeedlesB);
        
        CGSPropPaletteContinuousB propPalette = (CGSPropPaletteContinuousB) propNeedles.getProp(CGSEnums.PropType.ePropPaletteContinuousB);

        // Use the continuous palette only if it has entries
        return (propPalette == null) ? false : (propPalette.getPaletteContinuousItemBCount() != 0);
    }
    
    protected CGSPropPaletteDiscreteB getDiscretePalette()
    {
        // Reads the discrete palette of the needles on the current axis.
        CGSPropGaugeNeedlesB propNeedles = 
            (CGSPropGaugeNeedlesB) ((CGSPropWidgetChartGauge) m_pBaseProp).getGaugeRangeAxisB(m_currentAxisIndex).getProp(CGSEnums.PropType.ePropGaugeNeedlesB);
        
        // The discrete palette is nested inside the needles property of the range axis.
        return (CGSPropPaletteDiscreteB) propNeedles.getProp(CGSEnums.PropType.ePropPaletteDiscreteB);
    }
    
    protected CGSPropPaletteContinuousB getContinuousPalette()
    {
        CGSPropGaugeNeedlesB propNeedles = 
            (CGSPropGaugeNeedlesB) ((CGSPropWidgetChartGauge) m_pBaseProp).getGaugeRangeAxisB(m_currentAxisIndex).getProp(CGSEnums.PropType.ePropGaugeNeedlesB);
        
        // The continuous palette comes from the needles on the current axis, not from the axis
        // color bar palette.
        return (CGSPropPaletteContinuousB) propNeedles.getProp(CGSEnums.PropType.ePropPaletteContinuousB);
    }

    
    // parent override
    public double getColorByValueDataMin(int seriesIndx)
    {
        // The minimum is taken over the color-by-value column of the current axis; seriesIndx is
        // not used.
        double minVal = Double.NaN;
        double maxVal = Double.NaN;       

        // Get the color-by-value column of the current axis
        int sliceIndx = m_dataColorByValueIndex[m_currentAxisIndex];
        // The column index comes from the slot of m_dataColorByValueIndex at the current axis.
        double[] col = (double[]) m_pData.getGridColumns()[sliceIndx];
        
        for (int row = 0; row < col.length; row++)
        {
            double value = col[row];

            if (!Double.isNaN(value)) 
            {
                // The first non-NaN value seeds the minimum, so [NaN, 4, 2] gives 2 and a column
                // of only NaN returns NaN.
                minVal = Double.isNaN(minVal) ? value : Math.min(minVal, value);
            }
        }
        return minVal;
    }
    
    
    // parent override
    public double getColorByValueDataMax(int seriesIndx)
    {
        // The maximum is taken over the color-by-value column of the current axis; seriesIndx is
        // not used.
        double minVal = Double.NaN;
        double maxVal = Double.NaN;       
        
        // Get the color-by-value column of the current axis
        int sliceIndx = m_dataColorByValueIndex[m_currentAxisIndex];
        // The same column lookup as the minimum, driven by the current axis index.
        double[] col = (double[]) m_pData.getGridColumns()[sliceIndx];
        
        for (int row = 0; row < col.length; row++)
        {
            double value = col[row];

            if (!Double.isNaN(value)) 
            {
                // The first non-NaN value seeds the maximum, so [NaN, 4, 2] gives 4 and a column
                // of only NaN returns NaN.
                maxVal = Double.isNaN(maxVal) ? value : Math.max(maxVal, value);
            }
        }
        return maxVal;
    }

    
    /////////////////////////////////////////////////
    // Legend
    /////////////////////////////////////////////////
    /**
     *  Populates the chart legend by adding items to the legend
     */
    protected void populateLegend()
    {
        // The legend is optional; without one nothing is added.
        GRLegend legend = m_pDrawContext.getLegend();

        // Return if no legend
        if (legend == null)
            return;
        
        // Legend entries come from the label column, or the single axis title set in addChartData.
        int legendSize = m_legendItems != null ? m_legendItems.length : 0;
        // With more than one series on axis 0, each axis's measure title is added as a legend
        // subtitle before its items.
        int rowCount = m_pData.getSeriesCount(0);       
        
        // The single-series fallback tags items as a measure; otherwise they are tagged as series.
        CGSWidget.DataType dataType = m_noSeries ? CGSWidget.DataType.eMeasure : CGSWidget.DataType.eSeries;
        int len = m_axes.length;
        for (int axisIndex = 0; axisIndex < len; axisIndex++)
        {
            // Setting the cursor makes useContinuousPalette and the palette lookups read this
            // axis.
            m_currentAxisIndex = axisIndex;
            
            // Axes without a data series add nothing to the legend.
            if (axisIndex < m_dataSeriesIndex.length)
            {
                // Get the measure title
                CGSPropTitle propTitle = 
                    (CGSPropTitle) ((CGSPropWidgetChartGauge) m_pBaseProp).getGaugeRangeAxisB(axisIndex).getProp(CGSEnums.PropType.ePropTitle);
                // The measure title is the range axis title label, used as a subtitle or as part
                // of the continuous entry title.
                String measureTitle = propTitle.getLabel();
                
                if (useContinuousPalette())
                {
                    // A continuous palette adds one color-scale entry for the axis instead of one
                    // item per category.
                    addContinuousLegendEntry(0, measureTitle, axisIndex);       
                }
                else
                {
                    // Use the measure as the sub-title if there are more than one
                    if (rowCount > 1 && !measureTitle.equals(""))
                        legend.addSubtitleItem(measureTitle);
                    
                    // Legend entries are matched to the series by position, so the series must
                    // have at least as many rows as there are legend entries.
                    double[] data = (double[]) m_needleValues[axisIndex];
                    for (int index = 0; index < legendSize; index++)
                    {
                        // Add the item to the legend (note from a detections standpoint, a chart element
                        // legend label always represent a category index)
                        if (!Double.isNaN(data[index]))
                        {
                            // Get the first data row of the category
                            int row = 0;
                            // Finds the first data row with this category and this axis as series;
                            // if none matches, row ends equal to the row count.
                            while ((row < m_pData.getRowCount()) && 
                                ((m_pData.getRow(row).getCategoryIndex() != index || 
                                m_pData.getRow(row).getSeriesIndex() != axisIndex)))
                            {
                                row++;
                            }
                            
                            // Each icon is a square filled from the discrete palette for the
                            // category and outlined only when the chart outline is shown.
                            GRLegendItemIcon icon = new GRLegendItemIcon();
                            // The fill effect is looked up by category index, matching the per-row
                            // needle coloring.
                            icon.dataPointShapeFill = getFillEffect(index, CGSEnums.PropType.ePropPaletteDiscreteB, true);
                            icon.dataPointShapeB = CGSEnums.MarkerShapeB.eMarkerSquareB;
                            icon.dataPointShapeOutlineColor = getOutlineColor(0);
                            // The material effect of the chart is copied so the legend icon
                            // matches the needles.
                            icon.materialEffect = m_propChartGauge.getMaterialEffect();

                            // Detection areas are only attached to legend labels when the widget
                            // requires them.
                            boolean detection = m_pWidget.isDetectionAreaRequired(CGSEnums.DetArea.eDetLegendLabel, 0);
                            // The row found above identifies the data row for detection, together
                            // with the axis index.
                            legend.addChartItem((String)m_legendItems[index], dataType, icon, row, detection, axisIndex);
                        }                        
                    }
                }
            }
        }
    }


    /**
     * Adds one continuous palette entry to the legend, titled by the measure title and the
     * color-by-value measure.
     */
    protected void addContinuousLegendEntry(int seriesIndx, String measureTitle, int axisIndex)
    {      
        // Retrieve palette color and label information
        ContinuousPaletteInfo paletteInfo = getContinuousPaletteInfo(seriesIndx);
        // Colors and labels come from the base class's continuous palette info for the series
        // index.
        Color[] colors = paletteInfo.m_colors;
        String[] labels = paletteInfo.m_labels;

        // The legend is checked again here since this method can be called on its own.
        GRLegend legend = m_pDrawContext.getLegend();
        if (legend != null)
        {
            String colourMeas = m_pData.getColorByValueMeasure(seriesIndx);
            // Example: measure title "Sales" and color measure "Profit" give "Sales, Profit"; an
            // empty measure title gives just "Profit".
            String title = measureTitle.equals("") ? colourMeas : measureTitle + ", " + colourMeas;
            // The outline color is null when the chart outline is off.
            legend.addContinuousPaletteItem(title, colors, labels, getOutlineColor(0), axisIndex, null);
        }
    }
    
    protected void postSceneTreeBuild()
    {
        // The palette is applied after the base build, once the needles exist in the scene.
        super.postSceneTreeBuild();

        // Apply the proper palette to the needles
        applyPaletteToNeedles();       
    }    
    
    
    // Utility Functions
    // /////////////////////////////////////////////////////////////////////////////
    private double getAdjustedValue(double value)
    {
        // Maps a 0 to 100 percentage into 0 to 1.
        return getAdjustedValue(value, 0, 1);
    }
    
    private double getAdjustedValue(double value, double lowerBound, double upperBound)
    {
        // Maps value from a 0 to 100 scale into the bounds and then clamps it; with bounds 0 to
        // 0.5, 40 gives 0.2, 150 clamps to 0.5 and -10 clamps to 0.
        value = value / 100.0 * (upperBound - lowerBound) + lowerBound;
        value = Math.max(value, lowerBound);
        value = Math.min(value, upperBound);
        
        return value;
    }
    
    protected Color getOutlineColor(int seriesIndx)
    {
        Color outlineColor = null;
        
        // Returns the outline color only when the chart outline is shown, and null otherwise;
        // seriesIndx is not used.
        if (m_propChartGauge.getShowOutline())
            outlineColor = m_propChartGauge.getOutlineColor();
        
        return outlineColor;
    }    
    
    
    // Data Members
    // /////////////////////////////////////////////////////////////////////////////
    private boolean m_noSeries = false;
    
    /**
     * Set by createChart when the configured arc is not the full 0 to 360 sweep.
     */
    private boolean m_useRoundedDialFace;
    /**
     * Controls whether needle annotations are created and added to the viewport; cleared by reset.
     */
    private boolean m_showAnnotations;
    
    /**
     * One double array per value column, indexed by axis; each entry becomes a needle unless it is
     * NaN.
     */
    private Object[] m_needleValues;
    /**
     * The legend label column, used as the annotation text for each needle row.
     */
    private Object[] m_needleLabels;
    /**
     * Grid column of each value series, by series position.
     */
    private int m_dataSeriesIndex[];
    /**
     * Grid column of the color-by-value data paired with each value series position.
     */
    private int m_dataColorByValueIndex[];
    
    /**
     * Axis being processed by the palette and legend loops; the palette and color-by-value helpers
     * read it.
     */
    private int m_currentAxisIndex;
    
    /**
     * Total height of the needles created so far; sets the floor of the pivot point height.
     */
    private double m_needleHeightSum;
    
    /**
     * Upper limit on the number of major tick intervals when a manual interval is used.
     */
    private int MAX_MAJOR_GRID_INTERVALS = 2000;
      
    /**
     * Gauge chart properties read by getProperties and used for angles, outline and material
     * effect.
     */
    private CGSPropChartGauge m_propChartGauge;
    /**
     * Dial properties holding the fill, border and bevel settings.
     */
    private CGSPropGaugeDial m_propGaugeDial;
    /**
     * Pivot point properties read by setPivotPointProperties.
     */
    private CGSPropGaugePivot m_propGaugePivot;      

    /**
     * Annotation holding the needle text labels, added to the viewport when annotations are shown.
     */
    private Annotation m_annotation;

    /**
     * Root of the dial scene, created in init and cleared by reset.
     */
    private DialManipulator m_dialManipulator;
    /**
     * Axes built by createChart, one per gauge range axis property.
     */
    private DialNumericAxis m_axes[];
    /**
     * Legend entry texts indexed by category row, or the single axis title for one series without
     * a label column.
     */
    protected Object m_legendItems[]; 
}
