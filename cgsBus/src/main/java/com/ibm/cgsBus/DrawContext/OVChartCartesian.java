package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.axis.Axis3DPlaneEnum;
import com.avs.openviz3.axis.AxisBase;
import com.avs.openviz3.axis.AxisCoordinateUnitsEnum;
import com.avs.openviz3.axis.AxisElementStatusEnum;
import com.avs.openviz3.axis.AxisHierarchicalLayoutEnum;
import com.avs.openviz3.axis.AxisLabelLevelAlignmentEnum;
import com.avs.openviz3.axis.AxisLabelTruncationEnum;
import com.avs.openviz3.axis.AxisLog10Enum;
import com.avs.openviz3.axis.AxisScaleResolutionEnum;
import com.avs.openviz3.axis.AxisTickMarkJustificationEnum;
import com.avs.openviz3.axis.DimensionUnitsEnum;
import com.avs.openviz3.axis.DiscreteAxis;
import com.avs.openviz3.axis.IAxisCross;
import com.avs.openviz3.axis.IAxisLabels;
import com.avs.openviz3.axis.IAxisText;
import com.avs.openviz3.axis.IAxle;
import com.avs.openviz3.axis.IDiscreteAxisLabels;
import com.avs.openviz3.axis.IHierarchicalStyle;
import com.avs.openviz3.axis.IMajorTickLines;
import com.avs.openviz3.axis.IMajorTickMarks;
import com.avs.openviz3.axis.IMinorTickLines;
import com.avs.openviz3.axis.IMinorTickMarks;
import com.avs.openviz3.axis.INumericStyle;
import com.avs.openviz3.axis.NumericAxis;
import com.avs.openviz3.chart.AnchorPointDepthPositionEnum;
import com.avs.openviz3.chart.Annotation;
import com.avs.openviz3.chart.BarChart;
import com.avs.openviz3.chart.ILabelProperties;
import com.avs.openviz3.chart.LabelFittingEnum;
import com.avs.openviz3.chart.LineAreaChart;
import com.avs.openviz3.cognos.DiscreteAxisMap;
import com.avs.openviz3.cognos.LineAreaSegmentChart;
import com.avs.openviz3.filter.ColumnDataToTree;
import com.avs.openviz3.filter.ExtractLeaves;
import com.avs.openviz3.filter.NodeDataSetupEnum;
import com.avs.openviz3.fw.AxisEnum;
import com.avs.openviz3.fw.AxisOrderEnum;
import com.avs.openviz3.fw.LabelFilteringEnum;
import com.avs.openviz3.fw.Matrix4x4;
import com.avs.openviz3.fw.OrderStyleEnum;
import com.avs.openviz3.fw.PointFloat2;
import com.avs.openviz3.fw.PointFloat3;
import com.avs.openviz3.fw.base.IAttributeSceneNode;
import com.avs.openviz3.fw.base.IAxisMapSource;
import com.avs.openviz3.fw.base.IFieldSource;
import com.avs.openviz3.fw.base.ILineAttributes;
import com.avs.openviz3.fw.base.ISceneNode;
import com.avs.openviz3.fw.base.ISoftwareRendererLineAttributes;
import com.avs.openviz3.fw.base.ISurfaceAttributes;
import com.avs.openviz3.fw.base.ISurfaceFaceAttributeSceneNode;
import com.avs.openviz3.fw.base.ViewportHorizontalDirectionEnum;
import com.avs.openviz3.fw.field.CellTypeEnum;
import com.avs.openviz3.fw.field.DataTagEnum;
import com.avs.openviz3.fw.field.DiscreteAxisMapImpl;
import com.avs.openviz3.fw.field.HierarchicalAxisMapImpl;
import com.avs.openviz3.fw.text.FontStyleEnum;
import com.avs.openviz3.fw.text.FontWeightEnum;
import com.avs.openviz3.fw.text.TextHorizontalAlignmentEnum;
import com.avs.openviz3.fw.text.TextVerticalAlignmentEnum;
import com.avs.openviz3.glyphs.IGlyph;
import com.avs.openviz3.io.UnstructuredFieldBuilder;
import com.avs.openviz3.layout.AxisMapInfo;
import com.avs.openviz3.layout.CombineAxisMaps;
import com.avs.openviz3.layout.Domain;
import com.avs.openviz3.layout.LinearAxisMap;
import com.avs.openviz3.layout.LogAxisMap;
import com.avs.openviz3.viewer.GeometrySceneNode;
import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.Common.CMPointFloat2;
import com.ibm.cgsBus.Common.Regression.CMCommonLogEquation;
import com.ibm.cgsBus.Common.Regression.CMExponentialEquation;
import com.ibm.cgsBus.Common.Regression.CMLinearEquation;
import com.ibm.cgsBus.Common.Regression.CMMovingAverageEquation;
import com.ibm.cgsBus.Common.Regression.CMNaturalLogEquation;
import com.ibm.cgsBus.Common.Regression.CMPolynomialFitEquation;
import com.ibm.cgsBus.Common.Regression.CMPowerEquation;
import com.ibm.cgsBus.Common.Regression.CMRegressionEquation;
import com.ibm.cgsBus.FrameWork.CGSDataColumn;
import com.ibm.cgsBus.FrameWork.CGSDataRow;
import com.ibm.cgsBus.FrameWork.CGSFormatter;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Graphics.GRHelper;
import com.ibm.cgsBus.Graphics.GRLegend;
import com.ibm.cgsBus.Graphics.GRLegendItemIcon;
import com.ibm.cgsBus.Properties.CGSPropAxis;
import com.ibm.cgsBus.Properties.CGSPropAxisLine;
import com.ibm.cgsBus.Properties.CGSPropCanvas;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropChartCombo;
import com.ibm.cgsBus.Properties.CGSPropChartPareto;
import com.ibm.cgsBus.Properties.CGSPropChartProgressive;
import com.ibm.cgsBus.Properties.CGSPropComboElemBar;
import com.ibm.cgsBus.Properties.CGSPropDataLabelsB;
import com.ibm.cgsBus.Properties.CGSPropDiscreteAxis;
import com.ibm.cgsBus.Properties.CGSPropDiscreteAxisX;
import com.ibm.cgsBus.Properties.CGSPropFillRect;
import com.ibm.cgsBus.Properties.CGSPropFont;
import com.ibm.cgsBus.Properties.CGSPropFormatNumeric;
import com.ibm.cgsBus.Properties.CGSPropMajorGridLine;
import com.ibm.cgsBus.Properties.CGSPropMarker;
import com.ibm.cgsBus.Properties.CGSPropMinorGridLine;
import com.ibm.cgsBus.Properties.CGSPropNote;
import com.ibm.cgsBus.Properties.CGSPropNumericAxis;
import com.ibm.cgsBus.Properties.CGSPropNumericAxisX;
import com.ibm.cgsBus.Properties.CGSPropParetoAxisRight;
import com.ibm.cgsBus.Properties.CGSPropRegressionEquationB;
import com.ibm.cgsBus.Properties.CGSPropRegressionLine;
import com.ibm.cgsBus.Properties.CGSPropRegressionLinesB;
import com.ibm.cgsBus.Properties.CGSPropTickLabel;
import com.ibm.cgsBus.Properties.CGSPropTickLabelDiscrete;
import com.ibm.cgsBus.Properties.CGSPropTitle;
import com.ibm.cgsBus.Properties.CGSPropWaterline;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * @summary Base class for all Openviz3 objects that support a cartesian coordinate system (non-angular systems)
 */
abstract class OVChartCartesian extends OVChart
{
	CGSPropNote m_matrixRegressionNote = null;
	
	//
	// The matrix code needs a way to indicate which domains have been set. The workbox has
	// four quadrants that each represent an axis map set. The axis map sets for each domain are
	// created on-demand and the presence of an axis map set in a given quadrant is maintained with bit flags.
	// There are two domains per axis set used to represent the depth offset front/back for bars and lines.
	//
	protected final int	DOMAIN_TOP_LEFT_FRONT		=	0x01;
	protected final int DOMAIN_TOP_LEFT_BACK		=	0x02;
	protected final int DOMAIN_TOP_RIGHT_FRONT		=	0x04;
	protected final int DOMAIN_TOP_RIGHT_BACK		=	0x08;
	
	protected int						m_domainSet						= 0;
	
	protected IAxisMapSource			m_pAxisMapX						= null;	
	
	protected Domain					m_pDomainTopLeftFront			= null;
	protected Domain					m_pDomainTopLeftBack			= null;
	protected CombineAxisMaps			m_pAxisMapsTopLeft				= null;
	protected IAxisMapSource			m_pAxisMapTopLeft				= null;
	
	protected Domain					m_pDomainTopRightFront			= null;	// top right / bottom left
	protected Domain					m_pDomainTopRightBack			= null;
	protected CombineAxisMaps			m_pAxisMapsTopRight				= null;
	protected IAxisMapSource       		m_pAxisMapTopRight				= null;
	
	protected IAxisMapSource 			m_pAxisMapZ						= null;
	protected double					m_zBackOffset					= .001;
	
	private double						m_zOffsetStripsX				= 0.0;
	private double						m_zOffsetStripsY2				= 0.0;
	private double						m_zOffsetStripsY1				= 0.0;
	private double						m_zOffsetFillRects				= 0.0;
	
	// Axes
    protected final double				m_zOFFSET						= 0.001;
    protected final double				m_clipOFFSET					= 0.0001;

	protected Domain					m_pFrontDomain					= null;
	protected Domain					m_pBackDomain					= null;
	protected boolean					m_axesExtraPassOne				= true;
	protected boolean					m_discreteAxisCreated			= false;
	protected ExtractLeaves				m_pExtractLeavesX				= null;
	protected int[]						m_columnMap						= null;
	protected HashMap<CGSTypeFillEffect, UnstructuredFieldBuilder>	m_fillEffectUsfbMap			= new HashMap<CGSTypeFillEffect, UnstructuredFieldBuilder>();
    protected HashMap<CGSPropMarker, IGlyph> 	m_markerGlyphMap			= new HashMap<CGSPropMarker, IGlyph>();
	protected StringBuilder				m_concatenatedCategories		= new StringBuilder();
	
    protected OVChartCartesian(DCDrawContextOV in_pDCContext)
    {
		super(in_pDCContext);
    }

	@Override
    protected void destroy()
    {
		super.destroy();
		
		m_pDomainTopLeftFront = null;
		m_pDomainTopLeftBack = null;
		m_pAxisMapsTopLeft = null;
		m_pAxisMapTopLeft = null;
		m_pDomainTopRightFront = null;
		m_pDomainTopRightBack = null;
		m_pAxisMapsTopRight = null;
		m_pAxisMapTopRight = null;
		
		m_pAxisMapX				= null;
		m_columnMap             = null;
		
		m_fillEffectUsfbMap		= null;
		m_markerGlyphMap		= null;
    }
	
	@Override
    protected void init(DCDrawContextOV in_pDCContext)
	{
		super.init(in_pDCContext);
	}

	@Override
    protected void reset()
	{
		super.reset();
		
		m_domainSet = 0;
		m_pAxisMapX = null;
		m_pDomainTopLeftFront = null;
		m_pDomainTopLeftBack = null;
		m_pAxisMapsTopLeft = null;
		m_pAxisMapTopLeft = null;
		m_pDomainTopRightFront = null;
		m_pDomainTopRightBack = null;
		m_pAxisMapsTopRight = null;
		m_pAxisMapTopRight = null;
		m_pAxisMapZ = null;
		m_zBackOffset = 0.001;
		m_pFrontDomain = null;
		m_pBackDomain = null;
		m_axesExtraPassOne = true;
		m_discreteAxisCreated = false;
		m_pExtractLeavesX = null;
		m_columnMap = null;
		m_fillEffectUsfbMap = new HashMap<CGSTypeFillEffect, UnstructuredFieldBuilder>();
		m_markerGlyphMap = new HashMap<CGSPropMarker, IGlyph>();
		m_concatenatedCategories = new StringBuilder();
	}

    protected boolean isCombo()
    {
    	return false;
    }
    
	/**
	 * Returns the source field for visualization that the OpenViz3 component should be connected to.
	 */
	@Override
    protected IFieldSource getInputField()
	{
		if ( isNestedLabelsX() )
		{
			// With nested labels, the chart reads the tree leaves, not the flat table.
			return m_pExtractLeavesX.getOutputField();
		}

		return super.getInputField();
	}
	
	/**
	 * Returns the auto scaled value axis minimum and maximum values 
	 * that case is processed according to the range and log scaling settings.
	 * This function replaces m_pWidget.getChartExtents for the axes layout.
	 * 
	 * @param  in_propTypeY PropType object describing the orientation of this axis in the chart
	 * @return an array of auto calculated axis extent values in min max format
	 */
	protected double[] getAdjustedAxisExtents(CGSEnums.PropType in_propTypeY)
	{
		double minValue = Double.NaN; 
		double maxValue = Double.NaN;
		
        boolean isCompressedAxis = false;
        
        CGSPropNumericAxis pNAProp = (CGSPropNumericAxis)m_pBaseProp.getProp(in_propTypeY);
        
        double[] extents = m_pWidget.getChartExtents(pNAProp, in_propTypeY);
        
		minValue = extents[0];
		maxValue = extents[1];

		isCompressedAxis = ! Double.isNaN(minValue) && ! Double.isNaN(maxValue);
		
		CGSWidget.NumericAxisInfo naInfo = m_pWidget.getAxisInfo(in_propTypeY);
		
		if ( isCompressedAxis )
		{
			// A compressed axis widens the layout extents to include the chart extents, never
			// narrowing them. For example, layout [0,100] with chart [-5,80] gives [-5,100].
			minValue = Math.min(naInfo.minValue, minValue);
			maxValue = Math.max(naInfo.maxValue, maxValue);
		}
		else
		{
			minValue = naInfo.minValue;
			maxValue = naInfo.maxValue;
		}
		
		// A log map cannot take 0. An extent of exactly 0 is replaced with 1, and other
		// non-positive values pass through unchanged.
		if ( pNAProp.getLogarithmicScale() )
		{
			if ( minValue == 0 )
			{
				minValue = 1.0;
			}
			
			if ( maxValue == 0 )
			{
				maxValue = 1.0;
			}
		}
		
		extents = new double[2];
		
		extents[0] = minValue;
		extents[1] = maxValue;
		
		return extents;
	}

	/**
	 * Returns the coordinate system of the subject Axis
	 * 
	 * @param  in_propTypeY PropType object describing the orientation of this axis in the chart
	 * @return an IAxisMapSource that maps between domain and workbox coordinates
	 */
	protected IAxisMapSource getAdjustedAxisOutputMap(CGSEnums.PropType in_propTypeY)
	{		
		CGSPropNumericAxis pNAProp = (CGSPropNumericAxis)m_pBaseProp.getProp(in_propTypeY);
		double minValue = Double.NaN; 
		double maxValue = Double.NaN;		
		
		double[] extents = getAdjustedAxisExtents(in_propTypeY);
		
		minValue = extents[0];
		maxValue = extents[1];
		
		//
		// The additional percentage is added as a compromise to avoid clipping the point primitives.
		//
		final double VALUE_SCALE = 0.0001;
		
		if ( pNAProp.getLogarithmicScale() == true )
		{
			// On a log scale, only the end is padded, multiplicatively by 0.01 percent. For
			// example, 1000 becomes 1000.1.
			maxValue = maxValue * ( VALUE_SCALE + 1.0 );
			
			LogAxisMap logarithmicAxisMap = new LogAxisMap("OVChartCartesian::getAdjustedAxisOutputMap::logarithmicAxisMap");
			logarithmicAxisMap.addComponentExceptionListener(this);
			
			logarithmicAxisMap.setStartValue(new Double(minValue));
			logarithmicAxisMap.setEndValue(new Double(maxValue));

			return logarithmicAxisMap.getOutputAxisMap();
		}
		else
		{			
			// On a linear scale, both ends are padded by 0.01 percent of the range. For example,
			// [0,200] becomes [-0.02,200.02], so points drawn exactly on the extremes are not
			// clipped.
			maxValue = (maxValue - minValue) * VALUE_SCALE;
	
			double maxValueScaled = extents[1] + maxValue;
			double minValueScaled = extents[0] - maxValue;
			
			LinearAxisMap ovLinearAxisMap = new LinearAxisMap("OVChartCartesian::getAdjustedAxisOutputMap::linearAxisMap");
			ovLinearAxisMap.addComponentExceptionListener(this);
			
			ovLinearAxisMap.setStartValue(new Double(minValueScaled));
			ovLinearAxisMap.setEndValue(new Double(maxValueScaled));
			
            CGSWidget.WidgetType widgetType = m_pWidget.getType();
            boolean isScatterOrBubble = (widgetType == CGSWidget.WidgetType.eChartScatter || widgetType == CGSWidget.WidgetType.eChartBubble);
			
            //
            // Special case for scatter and bubble charts whose values start above 1e7
            //
			if ( isScatterOrBubble && minValueScaled > 10e6 )
			{
	            ovLinearAxisMap.setMinCoordinate(0.0f);
	            ovLinearAxisMap.setMaxCoordinate(1.0f);
			}
			
			return ovLinearAxisMap.getOutputAxisMap();
		}
	}
	
	/**
	 * Calls CreateNumericAxis, CreateDiscreteAxis, CreateGridlineBackgrounds and 
	 * CreateFillRectangles with the appropriate PropType
	 *
	 * @param  in_propTypeX PropType object describing the X orientation of this axis in the chart 
	 * @param  in_propTypeY PropType object describing the Y orientation of this axis in the chart
	 */
	protected void createAxesXY(CGSEnums.PropType in_propTypeX, CGSEnums.PropType in_propTypeY)
	{
		// Legend rendering builds no axes, so all axis state stays untouched in that pass.
		if ( m_pDrawContext.isDrawingLegend() )
		{
			return;
		}

		switch ( in_propTypeX )
		{
		case ePropNumericAxisX:
			m_pAxisMapX = getAdjustedAxisOutputMap(in_propTypeX);
			break;

		default:
			break;
		}
		
		switch ( in_propTypeY )
		{
		case ePropNumericAxisY:
		case ePropComboAxisLeft:		// top left
		case ePropComboAxisLeftBottom:
		case ePropParetoAxisLeft:
            // The front and back domains selected here are the targets for every axis, gridline
            // and strip created later in this call. For right-hand axes, they must be switched
            // before createNumericAxis.
            m_pFrontDomain = m_pDomainTopLeftFront;
            m_pBackDomain = m_pDomainTopLeftBack;
            m_pAxisMapTopLeft = getAdjustedAxisOutputMap(in_propTypeY);
			break;

		case ePropComboAxisRight:		// top right
		case ePropComboAxisRightBottom:
            m_pFrontDomain = m_pDomainTopRightFront;
            m_pBackDomain = m_pDomainTopRightBack;
            m_pAxisMapTopRight = getAdjustedAxisOutputMap(in_propTypeY);
			break;

		default:
			break;
		}
		
		createNumericAxis(in_propTypeY);

		if ( in_propTypeX == CGSEnums.PropType.ePropNumericAxisX )
		{
			createNumericAxis(in_propTypeX);
		}
		else if ( in_propTypeX == CGSEnums.PropType.ePropDiscreteAxisX )
		{
			// Only one discrete axis is created per draw, even when createAxesXY is called once
			// per combo axis.
			if ( m_discreteAxisCreated == false )
			{
				createDiscreteAxis(in_propTypeX);
				m_discreteAxisCreated = true;
			}
		}
		
		// Combo and Pareto charts skip extras here. They call createAxesExtra themselves once all
		// axes are set up, so waterlines and strips are not duplicated.
		if ( isCombo() == false && m_pWidget.getType() != CGSWidget.WidgetType.eChartPareto )
		{
			createAxesExtra(in_propTypeX, in_propTypeY);
		}
	}
	
	protected void createAxesExtra(CGSEnums.PropType in_propTypeX, CGSEnums.PropType in_propTypeY)
	{
		if ( m_pDrawContext.isDrawingLegend() )
		{
			return;
		}
	
		if ( in_propTypeX == CGSEnums.PropType.ePropDiscreteAxisX )
		{
            CGSPropDiscreteAxisX pDAXProp = (CGSPropDiscreteAxisX)m_pBaseProp.getProp(in_propTypeX);
            createWaterlines(pDAXProp, pDAXProp.getWaterlineList());
		}

        //
        // Since gridlines drawing needs the z offsets below, they have to be calculated before calling createGridlineBackgrounds
        //
        calculateDepthOffsets();
		
        // Bands are drawn both ways: along X against the Y range, then along Y against the X
        // range.
        createGridlineBackgrounds(in_propTypeX, in_propTypeY);
        createGridlineBackgrounds(in_propTypeY, in_propTypeX);

        createFillRectangles();
	}

    /**
     * Calculates the depth offsets for the fill rectangles, the fill effect and the gridline background strips.
     */
    protected void calculateDepthOffsets()
    {
        Vector<CGSPropFillRect> fillRectList = m_pWidget.getFillRectList();
        
        // Reserved Z offset for the fill rectangles
        m_zOffsetFillRects += fillRectList.size() * m_zOFFSET; // offset to the back so they don't overlap bar charts 
            
        //
        // The fill effect is placed immediately behind the fill rectangles so the two don't overlap.
        //
        
        // Preset fill effects are of type "None"
        if ( ! ((CGSPropChart)this.getChart()).getFillEffect().isEmpty() )
        {
            // Reserved Z offset for the fill effect only
            m_zOffsetFillRects += m_zOFFSET;
        }
            
        // The strip offsets stack behind the fill rectangles in a fixed order: Y1, then Y2, then
        // X, each one m_zOFFSET further back. With 2 rectangles and no fill effect, this gives
        // 0.002, 0.003, 0.004 and 0.005. Gridline bands are therefore always behind the fill
        // rectangles.
        m_zOffsetStripsY1 = m_zOffsetFillRects + m_zOFFSET; // offset to the back of the fill rectangles
        m_zOffsetStripsY2 = m_zOffsetStripsY1 + m_zOFFSET;
        m_zOffsetStripsX = m_zOffsetStripsY2 + m_zOFFSET;
    }
    
	private void createDiscreteAxis( CGSEnums.PropType in_discreteAxisType)
	{
		CGSPropDiscreteAxisX pDiscreteAxisProp = (CGSPropDiscreteAxisX)m_pBaseProp.getProp(in_discreteAxisType);
		// Any type other than the discrete X type maps to the Y axis.
		AxisEnum ovAxisEnumXY = in_discreteAxisType == CGSEnums.PropType.ePropDiscreteAxisX ? AxisEnum.X : AxisEnum.Y;
		
		DiscreteAxis pDiscreteAxis = new DiscreteAxis("OVChartCartesian::createDiscreteAxis::pDiscreteAxis");
		pDiscreteAxis.addComponentExceptionListener(this);
		
		pDiscreteAxis.setAxis(ovAxisEnumXY);
		pDiscreteAxis.setTickLinePlane(Axis3DPlaneEnum.XY);
		
        if ( m_pDrawContext.forceAxisMaxFontSize() )
		{
			pDiscreteAxis.setMaximumFontSize(4.0);
		}
		
		// With depth, the discrete axis crosses at 100 percent of the second axis, placing it at
		// the front edge of the depth box.
		if ( hasDepth() )
		{		
			IAxisCross ovAxisCross = pDiscreteAxis.getCross();
			ovAxisCross.setSecondPositionUnits(AxisCoordinateUnitsEnum.WORKBOX_PERCENT);
			ovAxisCross.setSecondPosition(new Double(100));
		}
		
		// line's weight and color
		ISoftwareRendererLineAttributes lineAttr =(ISoftwareRendererLineAttributes) pDiscreteAxis.getLineAttributes();
		lineAttr.setPreciseSuperSampledLines(true);
		
		applyAxisTitleProperties(in_discreteAxisType, pDiscreteAxis.getText());
		
        pDiscreteAxis.getMajorTickLines().setElement(AxisElementStatusEnum.EXCLUDE);
		pDiscreteAxis.getMinorTickLines().setElement(AxisElementStatusEnum.EXCLUDE);
    	
		if ( gridLinesVisible(pDiscreteAxisProp) )
		{
			DiscreteAxis pGridLineAxis = new DiscreteAxis("OVChartCartesian::createDiscreteAxis::pGridLineAxis");
			pGridLineAxis.addComponentExceptionListener(this);
			
			pGridLineAxis.setAxis(ovAxisEnumXY);
			pGridLineAxis.setTickLinePlane(Axis3DPlaneEnum.XY);
		
	        if ( m_pDrawContext.forceAxisMaxFontSize() )
			{
	            pGridLineAxis.setMaximumFontSize(4.0);
			}
	
			if ( hasDepth() )
			{
		    	IAxisCross ovAxisCross = pDiscreteAxis.getCross();
				ovAxisCross.setSecondPositionUnits(AxisCoordinateUnitsEnum.WORKBOX_PERCENT);
				ovAxisCross.setSecondPosition(new Double(100));
			}
			
			// line's weight and color
			ISoftwareRendererLineAttributes gridLineAttr =(ISoftwareRendererLineAttributes) pGridLineAxis.getLineAttributes();
			gridLineAttr.setPreciseSuperSampledLines(true);
	        
			pGridLineAxis.getMajorTickMarks().setElement(AxisElementStatusEnum.EXCLUDE);
			pGridLineAxis.getMinorTickMarks().setElement(AxisElementStatusEnum.EXCLUDE);
			pGridLineAxis.getAxle().setElement(AxisElementStatusEnum.EXCLUDE);
			pGridLineAxis.getText().setElement(AxisElementStatusEnum.EXCLUDE);
			pGridLineAxis.getLabels().setElement(AxisElementStatusEnum.EXCLUDE);
			
			applyMajorGridlineProperties(pDiscreteAxisProp, pGridLineAxis.getMajorTickLines());
			applyMinorGridlineProperties(pDiscreteAxisProp, pGridLineAxis.getMinorTickLines(), pGridLineAxis.getMinorTickMarks());
			// Discrete gridlines go in the back domain so the chart geometry in the front domain
			// draws over them.
			m_pBackDomain.addAxisInFront(pGridLineAxis);
		}
		
		IAxisLabels ovLabels = pDiscreteAxis.getLabels();		
		
		// The Gantt project axis uses the generic tick-label properties. Every other discrete axis
		// uses the discrete-specific ones.
		applyAxisLabelProperties(pDiscreteAxisProp, (in_discreteAxisType == CGSEnums.PropType.ePropGanttProjectAxis ? CGSEnums.PropType.ePropTickLabel : CGSEnums.PropType.ePropTickLabelDiscrete), ovLabels, false);

        if ( m_pWidget.isDetectionAreaRequired(CGSEnums.DetArea.eDetDiscreteAxisLabel, 0) )
		{
            if ( in_discreteAxisType == CGSEnums.PropType.ePropDiscreteAxisX )
			{
				ovLabels.setImageMapTemplate("[" + CGSEnums.DetArea.eDetDiscreteAxisLabel.getValue() + " " + CGSWidget.DataType.eXDiscrete.getValue() + " <Level> <Value>]");
			}
            else if ( in_discreteAxisType == CGSEnums.PropType.ePropDiscreteAxisY )
			{
                ovLabels.setImageMapTemplate("[" + CGSEnums.DetArea.eDetDiscreteAxisLabel.getValue() + " " + CGSWidget.DataType.eYDiscrete.getValue() + " <Level> <Value>]");
			}
			else
			{
				CMHelper.CGS_ASSERT(true, "Invalid axis type " + in_discreteAxisType);
			}
		}
		
		CGSPropTickLabelDiscrete labelProp = (CGSPropTickLabelDiscrete)pDiscreteAxisProp.getProp(CGSEnums.PropType.ePropTickLabelDiscrete);
		// Length limits apply only when free truncation is off. An empty truncation text leaves
		// the renderer's default ellipsis.
		if ( labelProp.getAllowTruncation() == false )
		{
			pDiscreteAxis.getDiscreteStyle().setMaxLabelLength(labelProp.getMaxCharacters());

			String truncationText = labelProp.getTruncationText();
			if ( truncationText.equals("") == false )
			{
				pDiscreteAxis.getDiscreteStyle().setLabelEllipsis(truncationText);
			}

			// MAX_LABEL_LENGTH_PLUS_ELLIPSIS_LENGTH explicitly honours the ellipsis length as part of the truncation.
			pDiscreteAxis.getDiscreteStyle().setLabelTruncation(AxisLabelTruncationEnum.MAX_LABEL_LENGTH_PLUS_ELLIPSIS_LENGTH);
		}

		applyAxisLineProperties(pDiscreteAxisProp, pDiscreteAxis, in_discreteAxisType);

		m_pFrontDomain.addAxisInFront(pDiscreteAxis);
		
		// The depth axis is only built alongside the discrete X axis, so a chart with a numeric X
		// and depth gets no separate Z axle here.
		if ( hasDepth() )
		{
			createDepthAxis(in_discreteAxisType);
		}
	}
	
	private void createDepthAxis(CGSEnums.PropType in_depthAxisType)
	{
		CGSPropDiscreteAxis pDiscreteAxisProp = (CGSPropDiscreteAxis)m_pBaseProp.getProp(in_depthAxisType);
		NumericAxis pDepthAxis = new NumericAxis("OVChartCartesian::createDepthAxis::zAxis");
		pDepthAxis.addComponentExceptionListener(this);
		
		pDepthAxis.setAxis(AxisEnum.Z);
		pDepthAxis.setScaleResolution(AxisScaleResolutionEnum.COARSE);
        if ( m_pDrawContext.forceAxisMaxFontSize() )
		{
        	pDepthAxis.setMaximumFontSize(4.0);
    	}
		
		// Place the depth axis at the far end of the first axis
	    IAxisCross pDepthAxisCross = pDepthAxis.getCross();
		// At 100 percent of the first axis, the depth axle sits at the far end of X, which is the
		// right edge on vertical charts.
		pDepthAxisCross.setFirstPositionUnits(AxisCoordinateUnitsEnum.WORKBOX_PERCENT);
		pDepthAxisCross.setFirstPosition(new Double(100.0));

		// Line's weight and color
		ISoftwareRendererLineAttributes lineAttr =(ISoftwareRendererLineAttributes) pDepthAxis.getLineAttributes();
		lineAttr.setPreciseSuperSampledLines(true);

		pDepthAxis.getText().setElement(AxisElementStatusEnum.EXCLUDE);
		pDepthAxis.getLabels().setElement(AxisElementStatusEnum.EXCLUDE);
		
		applyAxisLineProperties(pDiscreteAxisProp, pDepthAxis, in_depthAxisType);

		pDepthAxis.getMajorTickLines().setElement(AxisElementStatusEnum.EXCLUDE);
		pDepthAxis.getMinorTickLines().setElement(AxisElementStatusEnum.EXCLUDE);
		pDepthAxis.getMajorTickMarks().setElement(AxisElementStatusEnum.EXCLUDE);
		pDepthAxis.getMinorTickMarks().setElement(AxisElementStatusEnum.EXCLUDE);
		
		m_pFrontDomain.addAxisInFront(pDepthAxis);
	}

	private void createNumericAxis( CGSEnums.PropType in_numericAxisType)
	{
		CGSPropNumericAxis pNAProp = (CGSPropNumericAxis)m_pBaseProp.getProp(in_numericAxisType);
		
		AxisEnum ovAxisEnumXY = AxisEnum.Y;
		
		switch ( in_numericAxisType )
		{
		case ePropNumericAxisX:
			ovAxisEnumXY = AxisEnum.X;
			break;
		case ePropNumericAxisY:
		case ePropComboAxisLeft:
		case ePropComboAxisLeftBottom:
		case ePropParetoAxisLeft:
			ovAxisEnumXY = AxisEnum.Y;
			break;
		case ePropComboAxisRight:
		case ePropComboAxisRightBottom:
			ovAxisEnumXY = AxisEnum.Y;
			break;
		default:
			break;
		}
		
		NumericAxis pNumericAxis = new NumericAxis("OVChartCartesian::createNumericAxis::pNumericAxis");		
		pNumericAxis.addComponentExceptionListener(this);

		pNumericAxis.setAxis(ovAxisEnumXY);

		pNumericAxis.setScaleResolution(AxisScaleResolutionEnum.COARSE);
		
		if ( m_pDrawContext.forceAxisMaxFontSize() )
		{
			pNumericAxis.setMaximumFontSize(4.0);
		}
    		
		IAxisCross	pNumericAxisCross = pNumericAxis.getCross();		
		
		// Right-hand value axes cross at the far end of X. With depth they sit at the back (0
		// percent) instead of the front (100 percent) used by left-hand axes.
		if ( in_numericAxisType == CGSEnums.PropType.ePropComboAxisRight || in_numericAxisType == CGSEnums.PropType.ePropComboAxisRightBottom )
		{
			pNumericAxisCross.setFirstPositionUnits(AxisCoordinateUnitsEnum.WORKBOX_PERCENT);
			pNumericAxisCross.setFirstPosition(new Double(100.0));
			
			if ( hasDepth() )
			{		
				pNumericAxisCross.setSecondPositionUnits(AxisCoordinateUnitsEnum.WORKBOX_PERCENT);
				pNumericAxisCross.setSecondPosition(new Double(0.0));
				
				pNumericAxis.setPlane(Axis3DPlaneEnum.XY);
			}
		}
		else
		{
			if ( hasDepth() )
			{		
				pNumericAxisCross.setSecondPositionUnits(AxisCoordinateUnitsEnum.WORKBOX_PERCENT);
				pNumericAxisCross.setSecondPosition(new Double(100.0));
				
				pNumericAxis.setPlane(Axis3DPlaneEnum.XY);
			}
		}
		
		if ( pNAProp.getLogarithmicScale() )
		{
			// Log axes label each decade (PATTERN_1). Minor tick lines are dropped because evenly
			// spaced minors do not fit a log scale.
			pNumericAxis.getLog10Style().setLabelPattern(AxisLog10Enum.PATTERN_1);
			pNumericAxis.getMinorTickLines().setElement(AxisElementStatusEnum.EXCLUDE); // No Minor Tick lines
		}

		ISoftwareRendererLineAttributes lineAttr =(ISoftwareRendererLineAttributes) pNumericAxis.getLineAttributes();
		lineAttr.setPreciseSuperSampledLines(true);

		double barMajorInterval = Double.NaN;
		double gridLineInterval = Double.NaN;
		
		// Use the interval from the layout
		CGSWidget.NumericAxisInfo naInfo = m_pWidget.getAxisInfo(in_numericAxisType);
		// The tick step comes from the layout's interval, so axis ticks and gridline bands share
		// the same spacing.
		gridLineInterval = naInfo.interval;
		barMajorInterval = naInfo.interval;

		pNumericAxis.getLinearStyle().setMajorTickMarkStep(barMajorInterval);
		
		applyAxisTitleProperties(in_numericAxisType, pNumericAxis.getText());
		if ( m_pDrawContext.forceAutoFontSize() )
		{
			pNumericAxis.setMaximumFontSize(4.0);
		}
		
        // Tick lines on the visible axis are excluded. Gridlines are drawn by separate axes in the
        // back domain via applyGridLineProperties.
        pNumericAxis.getMajorTickLines().setElement(AxisElementStatusEnum.EXCLUDE);
		pNumericAxis.getMinorTickLines().setElement(AxisElementStatusEnum.EXCLUDE);
		pNumericAxis.getUnit().setElement(AxisElementStatusEnum.EXCLUDE);

		applyGridLineProperties(pNAProp, m_pBackDomain, ovAxisEnumXY, Axis3DPlaneEnum.XY, gridLineInterval);

		if ( hasDepth() )
		{
			// With depth, a second gridline set is drawn on the back wall plane perpendicular to
			// the value axis.
			Axis3DPlaneEnum plane = isVerticalOrientation() ? Axis3DPlaneEnum.YZ : Axis3DPlaneEnum.XZ;
			applyGridLineProperties(pNAProp, m_pBackDomain, ovAxisEnumXY, plane, gridLineInterval);
		}
		
		IAxisLabels ovLabels = pNumericAxis.getLabels();
		applyAxisLabelProperties(pNAProp, CGSEnums.PropType.ePropTickLabelNumeric, ovLabels, false);

		applyAxisLabelFormattingProperties(pNAProp, pNumericAxis);

		// Check the font name to ensure we can render the labels
		CGSPropFont pFontProp =(CGSPropFont)pNAProp.getProp(CGSEnums.PropType.ePropTickLabelNumeric).getProp(CGSEnums.PropType.ePropFont);
    	
		INumericStyle ovNumericStyle = pNumericAxis.getNumericStyle();
		String strFontPos = GRHelper.getDisplayableFontName(pFontProp, ovNumericStyle.getLabelPositiveFormat());
		String strFontNeg = GRHelper.getDisplayableFontName(pFontProp, ovNumericStyle.getLabelNegativeFormat());

	    // If the configured face cannot render the formatted positive or negative labels, the
	    // substitute face is used. The positive-format check wins when both differ.
	    if ( strFontPos.equals(pFontProp.getFaceName()) == false )
		{
	    	ovLabels.setFontFamily(strFontPos);
		}
	    else if ( strFontNeg.equals(pFontProp.getFaceName()) == false )
		{
	    	ovLabels.setFontFamily(strFontNeg);
		}
	    
		applyAxisLineProperties(pNAProp, pNumericAxis, in_numericAxisType);

		m_pFrontDomain.addAxisInFront(pNumericAxis);
		
    	Vector<CGSPropWaterline> waterlineList = pNAProp.getWaterlineList();
		createWaterlines(pNAProp, waterlineList);
	}

	/**
	 * Supports applying the major and minor grid line coloring
	 *
	 * @param in_pAxisProp the axis properties
	 * @param in_pBackDomain the domain the grid line axis is added to
	 * @param in_ovAxis the axis the grid lines belong to
	 * @param in_ovPlane the plane the grid lines are drawn in
	 * @param in_gridLineInterval the major tick step, or NaN
	 */
	protected void applyGridLineProperties(CGSPropAxis in_pAxisProp, Domain in_pBackDomain, AxisEnum in_ovAxis, Axis3DPlaneEnum in_ovPlane, double in_gridLineInterval)
	{				
		//
		// Optimizing traversal time by only processing if there is something to draw
		//
		if ( gridLinesVisible(in_pAxisProp) == false )
		{
			return;
		}
		
		NumericAxis pGridLineAxis = new NumericAxis("OVChartCartesian::applyGridLineProperties::pGridLineAxis");
		pGridLineAxis.addComponentExceptionListener(this);
				
		pGridLineAxis.setAxis(in_ovAxis);
		
		if ( m_pDrawContext.forceAxisMaxFontSize() )
		{
			pGridLineAxis.setMaximumFontSize(4.0);
		}
		
		pGridLineAxis.setScaleResolution(AxisScaleResolutionEnum.COARSE);
		pGridLineAxis.setTickLinePlane(in_ovPlane);

		pGridLineAxis.getMajorTickMarks().setElement(AxisElementStatusEnum.EXCLUDE);
		pGridLineAxis.getMinorTickMarks().setElement(AxisElementStatusEnum.EXCLUDE);
		pGridLineAxis.getAxle().setElement(AxisElementStatusEnum.EXCLUDE);
		// The gridline axis only contributes tick lines; its axle, text, labels, units and marks
		// are excluded. Label and format settings are still applied so tick positions match the
		// visible axis.
		pGridLineAxis.getText().setElement(AxisElementStatusEnum.EXCLUDE);
		pGridLineAxis.getLabels().setElement(AxisElementStatusEnum.EXCLUDE);
		pGridLineAxis.getUnit().setElement(AxisElementStatusEnum.EXCLUDE);
		
		applyMajorGridlineProperties(in_pAxisProp, pGridLineAxis.getMajorTickLines());
		applyMinorGridlineProperties(in_pAxisProp, pGridLineAxis.getMinorTickLines(), pGridLineAxis.getMinorTickMarks() );

		ISoftwareRendererLineAttributes lineAttr =(ISoftwareRendererLineAttributes) pGridLineAxis.getLineAttributes();
		lineAttr.setPreciseSuperSampledLines(true);
		
		applyAxisLabelProperties(in_pAxisProp,CGSEnums.PropType.ePropTickLabelNumeric, pGridLineAxis.getLabels() , true);
		applyAxisLabelFormattingProperties(in_pAxisProp, pGridLineAxis);

		// NaN means no explicit step, leaving the axis's own step choice.
		if ( ! Double.isNaN(in_gridLineInterval))
		{
			// set MAJOR_TICK_MARK_BY_STEP for coarse axis
			pGridLineAxis.getLog10Style().setLabelPattern(AxisLog10Enum.PATTERN_1);
			pGridLineAxis.getLinearStyle().setMajorTickMarkStep(in_gridLineInterval);
		}
		
		in_pBackDomain.addAxisInFront(pGridLineAxis);
	}
	
	protected float[] getAxisExtents(IAxisMapSource in_pAxisMapSource)
	{
		// A null result means the axis map does not exist. Callers test for null to skip drawing
		// against that axis.
		final float[] AXIS_NO_VALUE = null;
		
		if ( in_pAxisMapSource == null )
		{
			return AXIS_NO_VALUE ;
		}
		
		//
		// Determine the workbox coordinates for the axis
		//		
		AxisMapInfo pAxisMapInfo = new AxisMapInfo("OVChartCartesian::getAxisExtents::pAxisMapInfo");
		pAxisMapInfo.addComponentExceptionListener(this);
				
		pAxisMapInfo.connectInputAxisMap(in_pAxisMapSource);
		try 
		{
			// A failed extents query yields [0,0] rather than null, so callers proceed with a
			// collapsed range.
			float[] axisExtents = pAxisMapInfo.getCoordinateExtents();
			pAxisMapInfo = null;
			
			return axisExtents;
		}
		catch (Exception e) 
		{
			return new float[2];
		}
	}

	/**
	 * This method creates the specified waterlines.
	 * 
	 * @param in_pAxisProp Axis properties for the waterline.
	 * @param in_waterlineList Container object that holds all the properties of the waterlines.
	 */
	protected void createWaterlines(CGSProp in_pAxisProp, Vector<CGSPropWaterline> in_waterlineList)
	{
		int	waterlineCount	= in_waterlineList.size();

		if ( waterlineCount == 0 )
		{	
			// no waterline to create
			return;
		}
		
		//
		// Determine the workbox coordinates for the X axis
		//
		float[] xAxisExtents	= getAxisExtents(m_pAxisMapX);
		// The Y extents are chosen per waterline because each one may target a different combo
		// axis.
		float[] yAxisExtents 	= null;
		float[] zAxisExtents	= getAxisExtents(m_pAxisMapZ);
		
		double curXCoord;
		double prevXCoord;
		
		double curYCoord;
		double prevYCoord;
		
		Domain pDomain = null;
		
		for ( int waterlineIndex = 0; waterlineIndex < waterlineCount; ++waterlineIndex )
		{
			CGSPropWaterline pWLProp = in_waterlineList.elementAt(waterlineIndex);

			// The waterline must be shown.  Additionally, we only show Pareto waterlines
			// if they're set as a percent; a volume-based Pareto waterline is meaningless
            if ((pWLProp.getVisible() == false) ||
                (in_pAxisProp.getPropType() == CGSEnums.PropType.ePropParetoAxisRight && pWLProp.getType() != CGSEnums.StatType.ePercent))
			{
				continue;
			}

            if ( in_pAxisProp.getPropType() == CGSEnums.PropType.ePropDiscreteAxisX )
			{
				// A discrete X waterline spans the left Y axis if that domain exists, otherwise
				// the right one.
				if ( (m_domainSet & DOMAIN_TOP_LEFT_FRONT) != 0 )
				{
					//
					// Determine the workbox coordinates for the Y axis
					//
					yAxisExtents = getAxisExtents(m_pAxisMapTopLeft);
					pDomain = m_pDomainTopLeftFront;
				}
				else if ( (m_domainSet & DOMAIN_TOP_RIGHT_FRONT) != 0 )
				{
					//
					// Determine the workbox coordinates for the Y axis
					//
					yAxisExtents = getAxisExtents(m_pAxisMapTopRight);
					pDomain = m_pDomainTopRightFront;
				}
			}
			else
			{
				//
				// Determine the workbox coordinates for the Y axis
				//
				yAxisExtents = getAxisExtents(getAxisMapY(pWLProp.getComboElemIndex()));
				
				pDomain = getFrontDomain(pWLProp.getComboElemIndex());
			}
			
			// Waterlines whose axis or domain is not present in this draw target are skipped.
			if ( yAxisExtents == null || pDomain == null )
			{
				// Nothing to draw
				continue;
			}

			double statVal = Double.NaN;
			
			double[] waterlineCoords = null;
			
			switch ( in_pAxisProp.getPropType() )
			{
			case ePropDiscreteAxisX:
				statVal = m_pWidget.getStatisticalValue(pWLProp, true, xAxisExtents, true, 0);
				
				// Equal current and previous X make getDepthCoords build a vertical quad across
				// the full Y span through depth.
				curXCoord	= statVal;
				prevXCoord	= statVal;

				waterlineCoords = getDepthCoords(curXCoord, prevXCoord, yAxisExtents[0], yAxisExtents[1], zAxisExtents[0], zAxisExtents[1]);
				break;
			
			case ePropNumericAxisX:
				statVal = m_pWidget.getStatisticalValue(pWLProp, false, xAxisExtents, true, 0);
				curXCoord	= statVal;
				prevXCoord	= statVal;

				waterlineCoords = getDepthCoords(curXCoord, prevXCoord, yAxisExtents[0], yAxisExtents[1], zAxisExtents[0], zAxisExtents[1]);
				break;

			case ePropNumericAxisY:
			case ePropComboAxisLeft:
			case ePropComboAxisLeftBottom:
			case ePropParetoAxisLeft:
			case ePropComboAxisRight:
			case ePropComboAxisRightBottom:
			case ePropParetoAxisRight:
				statVal = m_pWidget.getStatisticalValue(pWLProp, false, yAxisExtents, true, 1);

				curYCoord	= statVal;
				prevYCoord	= statVal;

				// A horizontal waterline spans the full X extents at the statistic's Y.
				waterlineCoords = getDepthCoords(xAxisExtents[0], xAxisExtents[1], curYCoord, prevYCoord, zAxisExtents[0], zAxisExtents[1]);
				break;
				
			default:
				CMHelper.CGS_ASSERT(false, "createWaterlines: Unknown axis type");
				break;
			}

			UnstructuredFieldBuilder	quadrilateralUSFB = createQuadrilateralUSFB(waterlineCoords, pWLProp.getColor());

			ISurfaceAttributes quadSurfAttr = quadrilateralUSFB.getSurfaceAttributes();
			quadSurfAttr.setSurfaceLighting(true);

	        // The waterline plane is drawn at 25 percent opacity (device-adjusted), so series
	        // behind it stay visible. The line strip on top gives the edge.
	        double opacityF = this.m_pDrawContext.getOutputDevice().getOpacity(0.25);
	        quadSurfAttr.setSurfaceOpacity(opacityF);

			pDomain.addChild(quadrilateralUSFB);
			
			UnstructuredFieldBuilder	lineStripUSFB = createUSFB(false);
			lineStripUSFB.appendVerts(waterlineCoords);			
			// Two cells of a LINE_STRIP over the four quad vertices trace three of the quad's
			// edges.
			lineStripUSFB.addCellSet(2, 0, CellTypeEnum.LINE_STRIP);
			
			ILineAttributes lineAttrib = lineStripUSFB.getLineAttributes();
			
			applyPropLineAttributes(lineAttrib, pWLProp);			

			pDomain.addChild(lineStripUSFB);
			
			quadrilateralUSFB = null;
			lineStripUSFB = null;			
		}
	}
	
	/**
	 * Rotates the scene node a quarter turn and mirrors it along Y, for horizontal charts.
	 */
	protected void rotateUSFB(IAttributeSceneNode in_pAttrSceneNode)
	{
    	// A quarter-turn about Z followed by a Y mirror swaps the X and Y axes. This matches the
    	// swapped coordinate packing used for horizontal charts.
    	Matrix4x4	mat = Matrix4x4.createEulerRotation(0, 0, Math.PI * 0.5);    	
    	mat.multiply( Matrix4x4.createScale(1,-1,1));
    	
        in_pAttrSceneNode.getSceneNodeAttributes().getMatrix().setMatrix(mat);    
	}
	
	/**
	 * Sets the axle and tick mark format for Discrete, Numeric, Z, and Pareto axes.
	 * 
	 * @param in_pBaseAxisProp axis properties
	 * @param in_pAxisBase the OpenViz axis to format
	 * @param in_pAxisType PropType of the axis
	 */
	protected void applyAxisLineProperties(CGSPropAxis in_pBaseAxisProp, AxisBase in_pAxisBase, CGSEnums.PropType in_pAxisType)
	{
		CGSPropAxisLine	pAxLineProp =(CGSPropAxisLine)in_pBaseAxisProp.getProp(CGSEnums.PropType.ePropAxisLine);
		
		boolean nestedLabels = false;
		IAxle pAxle = null;
		IAxisText pAxisText = null;
		IAxisLabels pAxisLabels = null;
		IMajorTickMarks pMajorTickMarks = null;
		IMinorTickMarks pMinorTickMarks = null;
		
		if ( in_pAxisBase instanceof DiscreteAxis )
		{
			DiscreteAxis pDiscreteAxis = (DiscreteAxis)in_pAxisBase;
			
			pAxle = pDiscreteAxis.getAxle();
			pAxisText = pDiscreteAxis.getText();
			pAxisLabels = pDiscreteAxis.getLabels();
			pMajorTickMarks = pDiscreteAxis.getMajorTickMarks();
			pMinorTickMarks = pDiscreteAxis.getMinorTickMarks();
			
			nestedLabels = isNestedLabelsX();
			if ( nestedLabels )
			{
				IHierarchicalStyle pHierarchicalStyle = pDiscreteAxis.getHierarchicalStyle();
				
				pHierarchicalStyle.setLayout(AxisHierarchicalLayoutEnum.TABULAR);
				pHierarchicalStyle.setLabelAlignment(AxisLabelLevelAlignmentEnum.DEPTH_LEVEL);
				pHierarchicalStyle.setIncludeFullPathInImageMap(true);
				pHierarchicalStyle.setFullPathSeparator(((CGSPropCanvas)m_pWidget.getCanvas().getBaseProp()).getSeparator());
	
				CGSPropTickLabelDiscrete pPropDTL =(CGSPropTickLabelDiscrete)in_pBaseAxisProp.getProp(CGSEnums.PropType.ePropTickLabelDiscrete);

				CGSPropFont pFontProp =(CGSPropFont)pPropDTL.getProp(CGSEnums.PropType.ePropFont);
				
				pMajorTickMarks.setColor(pFontProp.getColor());
				pMajorTickMarks.setWidth(getLineWidth(0));
			}
		}
		else if ( in_pAxisBase instanceof NumericAxis )
		{
			NumericAxis pNumericAxis = (NumericAxis)in_pAxisBase;
			
			pAxle = pNumericAxis.getAxle();
			pAxisText = pNumericAxis.getText();
			pAxisLabels = pNumericAxis.getLabels();
			pMajorTickMarks = pNumericAxis.getMajorTickMarks();
			pMinorTickMarks = pNumericAxis.getMinorTickMarks();
		}
		
        if ( pAxLineProp.getVisible() )
		{	
        	pAxle.setElement(AxisElementStatusEnum.INCLUDE);
        	pAxle.setWidth(getLineWidth(pAxLineProp.getWeight()));
        	pAxle.setColor(pAxLineProp.getColor());
        	pAxle.setStyle(OVHelper.getLineStyle(pAxLineProp.getStyleB()));
		}
        else
		{	
        	pAxle.setElement(AxisElementStatusEnum.EXCLUDE);

			float[] xAxisCoords = getAxisExtents(m_pAxisMapX);
			
			float[] yAxisCoords  = { (float)0.0, (float)0.0 };			
			float[] yTopLeftCoords = getAxisExtents(m_pAxisMapTopLeft);
			float[] yTopRightCoords = getAxisExtents(m_pAxisMapTopRight);
			float[] zAxisCoords;

			// When both left and right Y maps exist, the Y span is the union of their workbox
			// extents. For example, [0,0.8] and [0.1,1] give [0,1].
			if ( yTopLeftCoords != null && yTopRightCoords != null )
			{
				yAxisCoords[0] = Math.min(yTopLeftCoords[0], yTopRightCoords[0]);
				yAxisCoords[1] = Math.max(yTopLeftCoords[1], yTopRightCoords[1]);
			}
			else if ( yTopLeftCoords != null )
			{
				yAxisCoords = yTopLeftCoords;
			}
			else if ( yTopRightCoords != null )
			{
				yAxisCoords = yTopRightCoords;
			}
			
			zAxisCoords = getAxisExtents(m_pAxisMapZ);

			// Push the invisible axle quad back a little further each time
			zAxisCoords[0] -= m_zBackOffset;
			m_zBackOffset += m_zOFFSET;

			Domain pDomain = null;

			double[] pCoords = null;
			
			switch ( in_pAxisType )
			{
			case ePropDiscreteAxisX:
			{
				// The discrete X quad goes into the left domain when that domain exists, otherwise
				// into the right one.
				pDomain = ( m_domainSet & DOMAIN_TOP_LEFT_FRONT ) != 0 ? m_pDomainTopLeftFront : m_pDomainTopRightFront;
				
				float[] yAxisExtents = pDomain == m_pDomainTopLeftFront ? getAxisExtents(m_pAxisMapTopLeft) : getAxisExtents(m_pAxisMapTopRight);
				
				// If the chosen domain has no Y map, the quad is flattened to Y = 0 so it still
				// spans the X range.
				if ( yAxisExtents == null )
				{
					pCoords = getDepthCoords(xAxisCoords[0], xAxisCoords[1], (double)0, (double)0, zAxisCoords[0], zAxisCoords[1]);
				}
				else
				{
					pCoords = getDepthCoords(xAxisCoords[0], xAxisCoords[1], yAxisExtents[0], yAxisExtents[1], zAxisCoords[0], zAxisCoords[1]);
				}
				break;
			}
			
			case ePropNumericAxisX:
				pDomain = m_pDomainTopLeftFront;

				// A numeric X axle is a horizontal strip at the bottom of the Y span. Both Y
				// arguments are the minimum, so getDepthCoords takes its along-X branch.
				pCoords = getDepthCoords(xAxisCoords[0], xAxisCoords[1], yAxisCoords[0], yAxisCoords[0], zAxisCoords[0], zAxisCoords[1]);
				break;

			case ePropNumericAxisY:
			case ePropComboAxisLeft:
			case ePropComboAxisLeftBottom:
			case ePropParetoAxisLeft:
			{
				pDomain = m_pDomainTopLeftFront;
				
				float[] yAxisCoordsInner = getAxisExtents(m_pAxisMapTopLeft);
				
				// A Y axle passes the X minimum twice. Equal X values make getDepthCoords build a
				// strip along Y at that X.
				pCoords = getDepthCoords(xAxisCoords[0], xAxisCoords[0], yAxisCoordsInner[0], yAxisCoordsInner[1], zAxisCoords[0], zAxisCoords[1]);
				break;
			}
			case ePropComboAxisRight:
			case ePropComboAxisRightBottom:
			case ePropParetoAxisRight:
			{
				pDomain = m_pDomainTopRightFront;
				
				float[] yAxisCoordsInner = getAxisExtents(m_pAxisMapTopRight);
				
				pCoords = getDepthCoords(xAxisCoords[0], xAxisCoords[0], yAxisCoordsInner[0], yAxisCoordsInner[1], zAxisCoords[0], zAxisCoords[1]);
				break;
			}
			
			default:
				CMHelper.CGS_ASSERT(false, "applyAxisProperties: Unknown axis type");
				break;
			}
			
			// When the axle is hidden, a fully transparent quad is still added along its position.
			// setExcludeFromSceneExtents(false) keeps it in the scene extents, so the layout
			// reserves the same space as with a visible axle.
			UnstructuredFieldBuilder quadrilateralUSFB = createQuadrilateralUSFB(pCoords, null);
			
			quadrilateralUSFB.setName("axleQuad");			
			
			quadrilateralUSFB.getSceneNodeAttributes().setExcludeFromSceneExtents(false);
			
			// Hiding the quad by making it transparent; it still contributes to the onscreen extents
			ISurfaceAttributes quadSurfAttr = quadrilateralUSFB.getSurfaceAttributes();
			quadSurfAttr.setSurfaceOpacity(0);
			
			pDomain.addChild(quadrilateralUSFB);						
			quadrilateralUSFB = null;
		}

		// With nested labels, the tick marks were already styled for hierarchical layout above.
		// The generic tick-mark settings below would override them.
		if ( nestedLabels )
		{
			// Nothing to do
			return;
		}
		
		// Major Tick Marks
		if ( pAxLineProp.getMajorTickMarks() == CGSPropAxisLine.TickMarkStyle.eTickMarkNone )
		{
			pMajorTickMarks.setElement(AxisElementStatusEnum.EXCLUDE);
		}
		else
		{
			pMajorTickMarks.setElement(AxisElementStatusEnum.INCLUDE);
            
			pMajorTickMarks.setColor(pAxLineProp.getColor());			
			AxisTickMarkJustificationEnum tickMarkJustification = getAxisTickMarkJustification(in_pAxisType, pAxLineProp.getMajorTickMarks());			
			pMajorTickMarks.setJustification(tickMarkJustification);
            pMajorTickMarks.setLengthUnits(DimensionUnitsEnum.POINT);
			
			double majorTickMarkLength = getTickMarkLength(pAxisText, pAxisLabels, true);				
			pMajorTickMarks.setLength(majorTickMarkLength);
		}

		// Minor Tick Marks
		if ( pAxLineProp.getMinorTickMarks() == CGSPropAxisLine.TickMarkStyle.eTickMarkNone )
		{
			pMinorTickMarks.setElement(AxisElementStatusEnum.EXCLUDE);
		}
		else
		{
			pMinorTickMarks.setElement(AxisElementStatusEnum.INCLUDE);

			pMinorTickMarks.setColor(pAxLineProp.getColor());			
			
			AxisTickMarkJustificationEnum tickMarkJustification = getAxisTickMarkJustification(in_pAxisType, pAxLineProp.getMinorTickMarks());			
			pMinorTickMarks.setJustification(tickMarkJustification);			
			
			CGSPropMinorGridLine minorGridLineProp = (CGSPropMinorGridLine)in_pBaseAxisProp.getProp(CGSEnums.PropType.ePropMinorGridLine);
			pMinorTickMarks.setFrequency(minorGridLineProp.getNumberOfLines());
            pMinorTickMarks.setLengthUnits(DimensionUnitsEnum.POINT);
			
			double minorTickLength = getTickMarkLength(pAxisText, pAxisLabels, false);
			pMinorTickMarks.setLength(minorTickLength);
		}
	}

	/**
	 * 
	 * Calculates drawing tick marks based on the axes text and label.
	 * The controlling element will take precedence over the other objecting choosing the font size, labels have preference over text.
	 * 
	 * @param in_pAxisText Axis text elements of the subject axis.
	 * @param in_pAxisLabels Axis label elements of the title axis.
	 * @param in_majorTick is a flag for controllingTick element's size ( Major or Minor tick marks)
	 * 
	 * @return tick size for major/minor tick marks 
	 */
	private static double getTickMarkLength(IAxisText in_pAxisText, IAxisLabels in_pAxisLabels, boolean in_majorTick)
	{
		double debugTickLength = 0.0;		
		
		double tickMarkLength = Double.NaN;

		// Major ticks range from 2 to 6 points at half the font size. Minor ticks range from 1 to
		// 3 points at a quarter. For example, a 10 pt label gives a major tick of 5 and a minor of
		// 2.5, and a 20 pt label caps at 6 and 3.
		int minLength = in_majorTick ? 2 : 1;
		int maxLength = in_majorTick ? 6 : 3;
		double subFactor = in_majorTick ? .5 : .25;
					
		// The tick (lines) element is depend on the controlling element's Font Size.
		// The controlling element will take precedence over the other objecting choosing the font size.
		double fontSize = Double.NaN;
		// Labels take precedence over the title as the size source. If neither is included or the
		// size is NaN, the minimum length is used.
		if ( in_pAxisLabels.getElement() == AxisElementStatusEnum.INCLUDE )
		{
			fontSize = in_pAxisLabels.getSize();
		}
		else if ( in_pAxisText.getElement() == AxisElementStatusEnum.INCLUDE )
		{
			fontSize = in_pAxisText.getSize();
		}

		if ( Double.isNaN(fontSize) )
		{
			tickMarkLength = minLength; // Default size
		}
		else
		{
			tickMarkLength = Math.min(fontSize * subFactor, maxLength); // Max tickMarkLength
		}
		
		return tickMarkLength;
	}

	/**
	 * Translates the tick mark style into the corresponding AxisTickMarkJustificationEnum value
	 * 
	 * @param in_propTypeX PropType value of the axis
	 * @param in_tickMarkType tick mark style
	 * @return AxisTickMarkJustificationEnum value
	 */
	private AxisTickMarkJustificationEnum getAxisTickMarkJustification(CGSEnums.PropType in_propTypeX, CGSPropAxisLine.TickMarkStyle in_tickMarkType)
	{
		boolean isVerticalOI = isVerticalOrientation();
        
		// "Inside" and "outside" flip between left and right justification depending on the axis
		// role and the orientation. Value axes on the left invert the test relative to the X axis,
		// so ticks point consistently toward or away from the plot area.
		boolean isHorizontalSpecialCase = ! isVerticalOI;

		switch ( in_propTypeX )
		{
		case ePropNumericAxisY:
		case ePropComboAxisLeft:
		case ePropComboAxisLeftBottom:
		case ePropParetoAxisLeft:
			isHorizontalSpecialCase = isVerticalOI;
			break;
		default:
			break;
		}
        
		// Unknown tick styles fall back to LEFT justification.
		AxisTickMarkJustificationEnum tickMarkJustification = AxisTickMarkJustificationEnum.LEFT;  

		// set the controlling tick mark's justification.
		switch ( in_tickMarkType )
		{
			case eTickMarkCross:
				tickMarkJustification =	AxisTickMarkJustificationEnum.CENTER;
				break;

			case eTickMarkInside:
				tickMarkJustification =	isHorizontalSpecialCase ? AxisTickMarkJustificationEnum.RIGHT	:	AxisTickMarkJustificationEnum.LEFT;
				break;

			case eTickMarkOutside:
				tickMarkJustification =	isHorizontalSpecialCase ? AxisTickMarkJustificationEnum.LEFT	:	AxisTickMarkJustificationEnum.RIGHT;
				break;
			
			default:
				break;
		}
		
		return tickMarkJustification;
	}
	
	/**
	 * Sets the format for Discrete, Numeric, Z, and Pareto axes labels.
	 * 
	 * @param in_pBaseAxisProp axis properties
	 * @param in_propTypeX PropType of the tick label properties
	 * @param in_ovLabels the OpenViz axis labels to format
	 * @param in_isGridLine true when the labels belong to a grid line axis
	 */
	protected void applyAxisLabelProperties(CGSPropAxis in_pBaseAxisProp, CGSEnums.PropType in_propTypeX, IAxisLabels in_ovLabels, boolean in_isGridLine)
	{
		CGSPropTickLabel pPropTickLabel = (CGSPropTickLabel)in_pBaseAxisProp.getProp(in_propTypeX);
        
		if ( pPropTickLabel.getVisible() )
		{
			if ( in_isGridLine == false )
			{
				in_ovLabels.setElement(AxisElementStatusEnum.INCLUDE);
			}
            
			CGSPropFont pFontProp =(CGSPropFont)pPropTickLabel.getProp(CGSEnums.PropType.ePropFont);
			
			// The label font is chosen to render every category string, using the text built in
			// createConcatenatedCategoryString.
			String adjustedFontFace = GRHelper.getDisplayableFontName(pFontProp, this.m_concatenatedCategories.toString());
			
			in_ovLabels.setFontFamily(adjustedFontFace);
			
            switch ( pFontProp.getStyle() )
			{
			case eStyleNormal:
				in_ovLabels.setFontStyle(FontStyleEnum.NORMAL);
				in_ovLabels.setFontWeight(FontWeightEnum.NORMAL);
				break;

			case eStyleBold:
				in_ovLabels.setFontStyle(FontStyleEnum.NORMAL);
				in_ovLabels.setFontWeight(FontWeightEnum.BOLD);
				break;

			case eStyleItalic:
				in_ovLabels.setFontStyle(FontStyleEnum.ITALIC);
				in_ovLabels.setFontWeight(FontWeightEnum.NORMAL);
				break;

			case eStyleBoldItalic:
				in_ovLabels.setFontStyle(FontStyleEnum.ITALIC);
				in_ovLabels.setFontWeight(FontWeightEnum.BOLD);
				break;

			default:
				break;
			}

			switch ( pFontProp.getEffect() )
			{
			case eEffectUnderline:
				in_ovLabels.setTextUnderlined(true);
				in_ovLabels.setTextStrikeThrough(false);
				break;
				
			case eEffectStrikeThrough:
				in_ovLabels.setTextStrikeThrough(true);
				in_ovLabels.setTextUnderlined(false);
				break;
                
			case eEffectUnderlineStrikeThrough:
				in_ovLabels.setTextUnderlined(true);
				in_ovLabels.setTextStrikeThrough(true);
				break;

			default:
				in_ovLabels.setTextUnderlined(false);
				in_ovLabels.setTextStrikeThrough(false);
				break;
			}

			// A fixed label size applies only when neither the property nor the draw context asks
			// for auto sizing.
			if ( ! pFontProp.getAutoSize() && m_pDrawContext.forceAutoFontSize() == false )
			{
				in_ovLabels.setSize(pFontProp.getSize());
			}	

			in_ovLabels.setTextColor(pFontProp.getColor());

			// All labels except the end ones may be filtered out when they collide.
			in_ovLabels.setFiltering(LabelFilteringEnum.ALL_EXCEPT_AT_ENDS);
				
            if ( in_propTypeX == CGSEnums.PropType.ePropTickLabelDiscrete )
			{
	            CGSPropTickLabelDiscrete pPropDiscreteTL = (CGSPropTickLabelDiscrete)pPropTickLabel;			
				
	            // Manual label layout applies only when automatic layout is off.
	            if ( pPropDiscreteTL.getAllow() == false )
				{
					((IDiscreteAxisLabels) in_ovLabels).getAxisLabelLayout().setFirstVisibleLabel(pPropDiscreteTL.getStartLabel());
					((IDiscreteAxisLabels) in_ovLabels).getAxisLabelLayout().setLabelSkipInterval(pPropDiscreteTL.getDisplayFrequency());
					((IDiscreteAxisLabels) in_ovLabels).getAxisLabelLayout().setNumOfStaggerLevels(pPropDiscreteTL.getStaggerLevels());
					in_ovLabels.setTextAngle(pPropDiscreteTL.getRotateAngle());
				}
			}			
		}
		else
		{
			in_ovLabels.setElement(AxisElementStatusEnum.EXCLUDE);
		}
	}

	/**
	 * Sets the format for Discrete, Numeric, Z, and Pareto axes titles.
	 * 
	 * @param in_propTypeX PropType of the axis
	 * @param in_pAxisText the OpenViz axis text to format
	 */
	protected void applyAxisTitleProperties(CGSEnums.PropType in_propTypeX, IAxisText in_pAxisText)
	{
		CGSProp				pAxisProp	=	m_pBaseProp.getProp(in_propTypeX);
		CGSPropTitle		pTitleProp	=	(CGSPropTitle)pAxisProp.getProp(CGSEnums.PropType.ePropTitle);

		if ( pTitleProp.getVisible() )
		{
			in_pAxisText.setElement(AxisElementStatusEnum.INCLUDE);

			// The axis index selects the default title from the data and drives the rotation and
			// fit checks below. The negative series codes are placed into the numeric-title image
			// map template.
			int axisIndex = 0;/* 0 X axis; 1 left; 2 right; 3 left bottom; 4 right bottom */
        	CGSWidget.DataType eDataType = CGSWidget.DataType.eIgnore;
       	 	int iSeries = -1;

			switch ( in_propTypeX )
			{
				case ePropDiscreteAxisX:
					axisIndex = 0;
					eDataType = CGSWidget.DataType.eXDiscrete;            	
					break;
				
				case ePropNumericAxisX:
					axisIndex = 0;
					eDataType = CGSWidget.DataType.eXNumeric; 
	                iSeries = -2;	
					break;
				
				case ePropNumericAxisY:
					axisIndex = 1;
		        	eDataType = CGSWidget.DataType.eYNumeric;
					iSeries = -3;
					break;
				
				case ePropComboAxisLeft:
					axisIndex = 1;
		        	eDataType = CGSWidget.DataType.eYNumeric;
					iSeries = -3;
					break;
				
				case ePropComboAxisLeftBottom:
					axisIndex = 3;
		        	eDataType = CGSWidget.DataType.eYNumeric;
					iSeries = -6; 
					break;
				
				case ePropParetoAxisLeft:				
					axisIndex = 1;
		        	eDataType = CGSWidget.DataType.eYNumeric;
					iSeries = -3;					
					break;
				
				case ePropComboAxisRight:
					axisIndex = 2;
		        	eDataType = CGSWidget.DataType.eYNumeric;
					iSeries = -4;
					break;
				
				case ePropComboAxisRightBottom:
					axisIndex = 4;
		        	eDataType = CGSWidget.DataType.eYNumeric;
					iSeries = -7;
					break;
				
				case ePropParetoAxisRight:
					axisIndex = 2;
		        	eDataType = CGSWidget.DataType.eYNumeric;
					iSeries = -4;  				
					break;
				
				case ePropDiscreteAxisY:
					axisIndex = 1;
		        	eDataType = CGSWidget.DataType.eYDiscrete;
					break;

				default:
					break;
			}
			
			String axisTitle = pTitleProp.getLabel();
			
			// An empty configured title falls back to the title supplied by the data for this axis
			// position.
			if ( axisTitle.compareTo("") == 0 )
			{
				axisTitle = m_pData.getAxisTitle(axisIndex);
			}

			in_pAxisText.setText(axisTitle);
			
			// On vertical charts, right-hand titles are turned 180 degrees to read from the other
			// side.
			if ( ( axisIndex == 4 || axisIndex == 2 ) && isVerticalOrientation() )
			{
				in_pAxisText.setTextAngle(180.0);
			}
			
            if ( in_propTypeX == CGSEnums.PropType.ePropDiscreteAxisX || in_propTypeX == CGSEnums.PropType.ePropDiscreteAxisY )
			{
                if ( m_pWidget.isDetectionAreaRequired(CGSEnums.DetArea.eDetDiscreteAxisTitle, 0) )
				{					
					in_pAxisText.setImageMapTemplate("[" + CGSEnums.DetArea.eDetDiscreteAxisTitle.getValue() + " " + eDataType.getValue() + " " + axisTitle + "]");
				}
			}
			else
			{
                if ( m_pWidget.isDetectionAreaRequired(CGSEnums.DetArea.eDetNumericAxisTitle, 0) )
				{
					in_pAxisText.setImageMapTemplate("[" + CGSEnums.DetArea.eDetNumericAxisTitle.getValue() + " " + eDataType.getValue() + " " + iSeries + " " + axisTitle + "]");
				}
			}
			
			CGSPropFont pFontProp =(CGSPropFont)pTitleProp.getProp(CGSEnums.PropType.ePropFont);

			int fontStyle = 0;
			String adjustedFontFace = GRHelper.getDisplayableFontName(pFontProp, axisTitle);

			in_pAxisText.setFontFamily(adjustedFontFace);
			
            switch ( pFontProp.getStyle() )
			{
				case eStyleNormal:				
					in_pAxisText.setFontStyle(FontStyleEnum.NORMAL);
					in_pAxisText.setFontWeight(FontWeightEnum.NORMAL);
					fontStyle = Font.PLAIN;
					break;
				
				case eStyleBold:
					in_pAxisText.setFontStyle(FontStyleEnum.NORMAL);
					in_pAxisText.setFontWeight(FontWeightEnum.BOLD);
					fontStyle = Font.BOLD;
					break;
				
				case eStyleItalic:
					in_pAxisText.setFontStyle(FontStyleEnum.ITALIC);
					in_pAxisText.setFontWeight(FontWeightEnum.NORMAL);
					fontStyle = Font.ITALIC;
					break;
				
				case eStyleBoldItalic:
					in_pAxisText.setFontStyle(FontStyleEnum.ITALIC);
					in_pAxisText.setFontWeight(FontWeightEnum.BOLD);
					fontStyle = Font.ITALIC;
					break;

				default:
					break;
			}

			switch ( pFontProp.getEffect() )
			{
			case eEffectUnderline:
				in_pAxisText.setTextUnderlined(true);
				in_pAxisText.setTextStrikeThrough(false);
				break;
				
			case eEffectStrikeThrough:
				in_pAxisText.setTextStrikeThrough(true);
				in_pAxisText.setTextUnderlined(false);
				break;
                
			case eEffectUnderlineStrikeThrough:
				in_pAxisText.setTextUnderlined(true);
				in_pAxisText.setTextStrikeThrough(true);
				break;

			default:
				in_pAxisText.setTextUnderlined(false);
				in_pAxisText.setTextStrikeThrough(false);
				break;
			}
			
			int isTextTooLarge = 0;

			//
			// If the title of the X or Y axis exceeds 60% of the available chart space,
			// the font size is left to the automatic sizing.
			//
			if ( axisTitle != null && axisTitle.isEmpty() == false )
			{
				// The title width is estimated at 96 dpi. For example, 12 pt is 12 * 96 / 72 = 16
				// px.
				int dpi = 96;
				int pointSize = (int)pFontProp.getSize();
				double fontPixelSize = ( ((double)pointSize * dpi ) / (double)72 );
				Font FontPrimitive = new Font(adjustedFontFace, fontStyle, (int)fontPixelSize);

				Rectangle2D boundingBox = FontPrimitive.getStringBounds(axisTitle, new FontRenderContext(null, true, true));
				int stringWidth = (int)boundingBox.getWidth();
                
				int chartHeight = m_pWidget.getChartSize().m_height;
				int chartWidth = m_pWidget.getChartSize().getWidth();
				
				boolean isWidthCheck = false;
				// The title of the axis running along the chart width is checked against the
				// width; the others against the height.
				if ( ( isVerticalOrientation() && axisIndex == 0 ) || ( isVerticalOrientation() == false && axisIndex == 1 ) )
				{
					isWidthCheck = true;
				}
				
				// A title wider than 60 percent of that dimension keeps automatic sizing. For
				// example, on a 500 px wide chart, titles over 300 px are not given the fixed
				// size.
				if ( isWidthCheck && stringWidth > .6 * chartWidth || isWidthCheck == false && stringWidth > .6 * chartHeight )
				{
					isTextTooLarge = 1;
				}
			}
			
			if ( pFontProp.getAutoSize() == false && m_pDrawContext.forceAutoFontSize() == false && isTextTooLarge == 0 )
			{
				in_pAxisText.setSize(pFontProp.getSize());
			}

			in_pAxisText.setTextColor(pFontProp.getColor());		
		}
		else
		{
			in_pAxisText.setElement(AxisElementStatusEnum.EXCLUDE);
		}
	}

	/**
	 * Determines if there are any gridlines to draw
	 * @param in_pAxisProp Axis object
	 * @return true or false.
	 */
	protected boolean gridLinesVisible(CGSPropAxis in_pAxisProp)
	{
		boolean majorGridLinesVisible = ((CGSPropMajorGridLine)in_pAxisProp.getProp(CGSEnums.PropType.ePropMajorGridLine)).getVisible();
		boolean minorGridLinesVisible = ((CGSPropMinorGridLine)in_pAxisProp.getProp(CGSEnums.PropType.ePropMinorGridLine)).getVisible();
		
		return (majorGridLinesVisible || minorGridLinesVisible); 
	}

	/**
	 * Sets the format for major grid lines.
	 * 
	 * @param in_pAxisProp axis properties
	 * @param in_pAxLines major tick lines of the grid line axis
	 */
	protected void applyMajorGridlineProperties(CGSPropAxis in_pAxisProp, IMajorTickLines in_pAxLines)
	{		
		CGSPropMajorGridLine pPropMajorGL = (CGSPropMajorGridLine)in_pAxisProp.getProp(CGSEnums.PropType.ePropMajorGridLine);
		
		if ( pPropMajorGL.getVisible() )
		{
			in_pAxLines.setElement(AxisElementStatusEnum.INCLUDE);
			in_pAxLines.setColor(pPropMajorGL.getColor());
			in_pAxLines.setWidth(getLineWidth(pPropMajorGL.getWeight()));
			in_pAxLines.setStyle(OVHelper.getLineStyle(pPropMajorGL.getStyleB()));
		}
		else
		{
			in_pAxLines.setElement(AxisElementStatusEnum.EXCLUDE);
		}
	}	

	/**
	 * Sets the format for minor grid lines.
	 * 
	 * @param in_pAxisProp axis properties
	 * @param in_pAxLines minor tick lines of the grid line axis
	 * @param in_pAxMarks minor tick marks of the grid line axis
	 */
	protected void applyMinorGridlineProperties(CGSPropAxis in_pAxisProp, IMinorTickLines in_pAxLines , IMinorTickMarks in_pAxMarks)
	{						
		CGSPropMinorGridLine pPropMinorGL = (CGSPropMinorGridLine)in_pAxisProp.getProp(CGSEnums.PropType.ePropMinorGridLine);
		
		if ( pPropMinorGL.getVisible() )
		{
			in_pAxLines.setElement(AxisElementStatusEnum.INCLUDE);
			in_pAxLines.setColor(pPropMinorGL.getColor());
			in_pAxLines.setWidth(getLineWidth(pPropMinorGL.getWeight()));
			in_pAxLines.setStyle(OVHelper.getLineStyle(pPropMinorGL.getStyleB()));

			in_pAxMarks.setFrequency(pPropMinorGL.getNumberOfLines());
		}
		else
		{
			in_pAxLines.setElement(AxisElementStatusEnum.EXCLUDE);
		}
	}
	
	/**
	 * Creates the alternating grid line background bands for the axis.
	 * 
	 * @param in_propTypeX  PropType of the axis the bands run along
	 * @param in_propTypeY  PropType of the other axis
	 */	
	protected void createGridlineBackgrounds(CGSEnums.PropType in_propTypeX, CGSEnums.PropType in_propTypeY)
	{
		if ( m_pDrawContext.isDrawingLegend() )
		{
			return;
		}
		
		CGSPropAxis axisProp = (CGSPropAxis) m_pBaseProp.getProp(in_propTypeX);
		CGSPropAxis pOtherAxisProp = (CGSPropAxis) m_pBaseProp.getProp(in_propTypeY);
		
		CGSPropMajorGridLine majorGridLineProp = (CGSPropMajorGridLine)axisProp.getProp(CGSEnums.PropType.ePropMajorGridLine);
		                                                                                   
		// If there aren't grid line backgrounds to draw, then bail out
		boolean firstColorVisible = majorGridLineProp.getFirstBackgroundColorVisible();
		boolean secondColorVisible = majorGridLineProp.getSecondBackgroundColorVisible();
		if ( ( firstColorVisible == false ) && ( secondColorVisible == false ) )
		{
			return;
		}
		
		double delta = 1.0; // Size of each band
		double baseX;
		double rangeX;
        boolean isLogarithmicScale = false;
        double zValue;

        if ( axisProp instanceof CGSPropNumericAxisX )
		{
            CGSPropNumericAxis numericAxisProp = (CGSPropNumericAxisX)axisProp;
            
	        double[] extents = getAdjustedAxisExtents(in_propTypeX);
	        
	    	double interval = m_pWidget.getAxisInfo(in_propTypeX).interval;
	    	if ( interval > 0.0 )
	    	{
	    		delta = interval;
	    	}
    		
    		baseX = extents[0]; // chart's minValue
    		rangeX = extents[1]; // chart's maxValue
    		isLogarithmicScale = numericAxisProp.getLogarithmicScale();
    		zValue = m_zOffsetStripsX;
		}
        else if ( axisProp instanceof CGSPropNumericAxis )
		{
            CGSPropNumericAxis numericAxisProp = (CGSPropNumericAxis)axisProp;
            
            boolean isComboAxis = ( in_propTypeX == CGSEnums.PropType.ePropComboAxisRight || in_propTypeX == CGSEnums.PropType.ePropComboAxisRightBottom );
            
	        double[] extents = getAdjustedAxisExtents(in_propTypeX);
	        
	    	double interval = m_pWidget.getAxisInfo(in_propTypeX).interval;
	    	if ( interval > 0.0 )
	    	{
	    		delta = interval;
	    	}
    		
    		baseX = extents[0]; // chart's minValue
    		rangeX = extents[1]; // chart's maxValue
    		isLogarithmicScale = numericAxisProp.getLogarithmicScale();
    		zValue = isComboAxis ? m_zOffsetStripsY2 : m_zOffsetStripsY1;
		}
		else if ( axisProp instanceof CGSPropParetoAxisRight )		
        {
           	final double PARETO_MIN = 0.0;
            final double PARETO_MAX = 100.0; 

	    	double interval = m_pWidget.getAxisInfo(in_propTypeX).interval;
	    	if ( interval > 0.0 )
	    	{
	    		delta = interval;
	    	}
    		
    		baseX = PARETO_MIN; // chart's minValue
    		rangeX = PARETO_MAX; // chart's maxValue
    		zValue = m_zOffsetStripsY2;
		}
        else if ( axisProp instanceof CGSPropDiscreteAxis )
        {
           	float[] xAxisExtents = getAxisExtents(m_pAxisMapX);
            
           	baseX = xAxisExtents[0]; // axis workbox min coordinates
           	rangeX	= xAxisExtents[1]; 
    		zValue = m_zOffsetStripsX;
        }
        else
        {
            return;
        }
        
        double otherBaseY;
        double otherRangeY;
        boolean isOtherLogarithmicScale = false;

        if ( pOtherAxisProp instanceof CGSPropNumericAxisX )
        {
            CGSPropNumericAxis pOtherAxis = (CGSPropNumericAxisX) pOtherAxisProp;
            double[] extents = getAdjustedAxisExtents(in_propTypeY);
            otherBaseY = extents[0];
            otherRangeY = extents[1];
            isOtherLogarithmicScale = pOtherAxis.getLogarithmicScale();
        }
        else if ( pOtherAxisProp instanceof CGSPropNumericAxis )
        {
            CGSPropNumericAxis pOtherAxis = (CGSPropNumericAxis) pOtherAxisProp;
            double[] extents = getAdjustedAxisExtents(in_propTypeY);
            otherBaseY = extents[0];
            otherRangeY = extents[1];
            isOtherLogarithmicScale = pOtherAxis.getLogarithmicScale();
        }
		else if ( pOtherAxisProp instanceof CGSPropParetoAxisRight )
        {
            final double PARETO_MIN = 0.0;
            final double PARETO_MAX = 100.0;  

            otherBaseY = PARETO_MIN; 
            otherRangeY = PARETO_MAX;
		}
		else if ( pOtherAxisProp instanceof CGSPropDiscreteAxis )
        {
          	float[] yAxisExtents = getAxisExtents(m_pAxisMapX);

          	otherBaseY = yAxisExtents[0]; // axis workbox min coordinates
          	otherRangeY	= yAxisExtents[1]; 
        }
        else
        {
            return;
        }

        float[] zAxisExtents = getAxisExtents(m_pAxisMapZ);
        // Each band set is pushed behind the front plane by its reserved offset from
        // calculateDepthOffsets. This keeps the X strips, the two Y strip sets and the fill
        // rectangles at distinct depths so they do not z-fight.
        double zLow = zAxisExtents[0] - zValue;
        double zHigh = zAxisExtents[1];

        // Get the destination domain and whether the bands run along the Y axis
        Domain pDomain;
        boolean isYAxisBands;

		switch ( in_propTypeX )
        {
            case ePropDiscreteAxisX:
                isYAxisBands = false;
                pDomain = ((m_domainSet & DOMAIN_TOP_LEFT_BACK) != 0) ? m_pDomainTopLeftBack : m_pDomainTopRightBack;
                break;

            case ePropNumericAxisX:
                isYAxisBands = false;
                pDomain = m_pDomainTopLeftBack;
                break;

            case ePropNumericAxisY:
            case ePropComboAxisLeft:
            case ePropComboAxisLeftBottom:
            case ePropParetoAxisLeft:
                isYAxisBands = true;
                pDomain = m_pDomainTopLeftBack;
               	break;
            
			case ePropComboAxisRight:
            case ePropComboAxisRightBottom:
            case ePropParetoAxisRight:
				isYAxisBands = true;
				pDomain = m_pDomainTopRightBack;
				break;

			case ePropDiscreteAxisY:
                isYAxisBands = true;
                pDomain = ((m_domainSet & DOMAIN_TOP_LEFT_BACK) != 0) ? m_pDomainTopLeftBack : m_pDomainTopRightBack;
				break;
            
            default:
                return;
        }

        // Work out how many increments we'll need to render
        int numStats;

        // Rationalize a few values for log scale
        if ( isLogarithmicScale )
        {
            // On a log scale, one band is drawn per decade between the two extents. For example, 1
            // to 1000 gives log10(1000) - log10(1) = 3 bands. The extents are then normalized to
            // the 0..1 workbox range, so each band is 1/3 wide. The range is only whole decades
            // because the int cast truncates; 1 to 500 gives 2 bands.
            numStats = (int)( Math.log10(rangeX) - Math.log10(baseX) );
            baseX = 0.0;
            rangeX = 1.0;
            delta = 1.0 / numStats;
        }
        else
        {
            // On a linear scale, the band count is the range divided by the layout interval,
            // rounded to the nearest integer. For example, 0 to 100 with an interval of 20 gives
            // 5. Math.rint absorbs floating error such as 4.9999999 from a fractional interval.
            numStats = (int)(Math.rint((rangeX - baseX) / delta));
        }

        if ( isOtherLogarithmicScale )
        {
            otherBaseY = 0.0;
            otherRangeY = 1.0;
        }
        
        // Account for rounding issues, numStats + 1
		for ( int statIndex = 0; statIndex <= numStats; statIndex++ )
        {
			double startCoord = baseX + delta * statIndex;

            if ( startCoord > rangeX )
            {
                startCoord = rangeX;
            }
                    
			double endCoord = startCoord + delta;

            if ( endCoord > rangeX )
            {
                endCoord = rangeX;
            }
                    
            // Don't draw if the background isn't expanded at all
            if ( Math.abs(startCoord - endCoord) < 1e-7 )
            {
                continue;
            }
            
            // Bands alternate between the first and second background colors by index parity,
            // starting with the first color at the axis minimum. Because a hidden color skips only
            // its own parity, the other color keeps its position and the bands do not shift.
            boolean isEven = (statIndex % 2) == 0;
            
            Color gridlineColor = null;
            
            if ( isEven )
            {
            	if ( majorGridLineProp.getFirstBackgroundColorVisible() == false )
                {
            		continue;
                }
            	gridlineColor = majorGridLineProp.getFirstBackgroundColor();
            }
            else
            {
            	if ( majorGridLineProp.getSecondBackgroundColorVisible() == false )
                {
            		continue;
                }
            	gridlineColor = majorGridLineProp.getSecondBackgroundColor();
            }
                    
			double[] gridlineCoords = null;

            if ( isYAxisBands )
            {
            	gridlineCoords = getFlatCoords(otherBaseY, otherRangeY, startCoord, endCoord, zLow);
            }
            else
            {
            	gridlineCoords = getFlatCoords(startCoord, endCoord, otherBaseY, otherRangeY, zLow);
            }
            
    		pDomain.addChild( createQuadrilateralUSFB(gridlineCoords, gridlineColor) );

    		// With depth, a second quad is drawn on the floor or side wall, spanning zLow..zHigh
    		// at the other axis minimum. This continues each band into the 3D box.
    		if ( hasDepth() && isYAxisBands )
    		{
    			pDomain.addChild( createQuadrilateralUSFB(getDepthCoords(otherBaseY, otherBaseY, startCoord, endCoord, zLow, zHigh), gridlineColor) );
    		}

    		if ( hasDepth() && isYAxisBands == false )
    		{
    			pDomain.addChild( createQuadrilateralUSFB(getDepthCoords(startCoord, endCoord, otherBaseY, otherBaseY, zLow, zHigh), gridlineColor) );
    		}
        }
	}
	
	protected UnstructuredFieldBuilder createUSFB(boolean inIsLighting)
	{
		UnstructuredFieldBuilder usfb = new UnstructuredFieldBuilder("OVChartCartesian::createUSFB");
		usfb.addComponentExceptionListener(this);
		
		usfb.getSceneNodeAttributes().setExcludeFromClipping(true);			
		usfb.getSurfaceAttributes().setSurfaceLighting(inIsLighting);

		return usfb;
	}	
	
	protected UnstructuredFieldBuilder createQuadrilateralUSFB(double[] in_pCoords, Color in_pColor)
	{
		UnstructuredFieldBuilder pUSFB = createUSFB(false);		
		
		pUSFB.addCellSet(1, 0, CellTypeEnum.QUADRILATERAL);					
		
		if ( in_pCoords != null )
		{
			pUSFB.appendVerts(in_pCoords);
		}
		
		if ( in_pColor != null )
		{
			ISurfaceAttributes quadSurfAttr = pUSFB.getSurfaceAttributes();

			quadSurfAttr.setSurfaceColor(in_pColor);

	        double opacityF = this.m_pDrawContext.getOutputDevice().getOpacity(OVHelper.getOpacity(in_pColor));
	        quadSurfAttr.setSurfaceOpacity(opacityF);

		}

		return pUSFB;
	}
	
	protected void createFillRectangles()
	{
		Vector<CGSPropFillRect> pFillRectVect	= m_pWidget.getFillRectList();
		
        // Handle Fill Effects
		CGSPropChart chartProp = (CGSPropChart)getChart();
		CGSTypeFillEffect opacityFillEffect = chartProp.getFillEffect();
		
		// Preset fill effects are of type "None"
		if ( opacityFillEffect.isEmpty() == false )
		{
			// The chart-level fill effect is drawn as a synthetic rectangle covering 0..100
			// percent of both axes. Inserting it at index 0 places it deepest, behind user
			// rectangles. This insertion changes the widget's own list.
			CGSPropFillRect pTempRect = new CGSPropFillRect();
			
			pTempRect.setXStartPositionType(CGSEnums.StatType.ePercent);
			pTempRect.setXStartPosition(0.0);
			pTempRect.setXEndPositionType(CGSEnums.StatType.ePercent);			
			pTempRect.setXEndPosition(100.0);
			pTempRect.setYStartPositionType(CGSEnums.StatType.ePercent);
			pTempRect.setYStartPosition(0.0);
			pTempRect.setYEndPositionType(CGSEnums.StatType.ePercent);			
			pTempRect.setYEndPosition(100.0);
			
			pTempRect.setFillRectTextLocation(CGSEnums.FillRectTextLocation.eFillRectTextNone);
			pTempRect.setFillEffect(opacityFillEffect);
			
            if ( isCombo() )
			{
            	// For combos, the rectangle is bound to the first chart that has a Y axis map in
            	// this draw target. If none has one, the combo index stays at its default and the
            	// rectangle may be skipped for lack of Y extents.
            	int numCharts = ((CGSPropChartCombo)chartProp).getChartCount();

				// Set the combo index to the first chart with y values -- don't assume the order of chart types				
				for ( int chartindex = 0; chartindex < numCharts; ++chartindex )
				{			
					float[] coord = getAxisExtents(getAxisMapY(chartindex));
					if ( coord != null )
					{
						pTempRect.setComboElemIndex(chartindex);
						break;
					}
				}
			}
			
			// Insert at the top of the list
			pFillRectVect.insertElementAt(pTempRect, 0);
		}

		int	fillRectCount = pFillRectVect == null ? 0 : pFillRectVect.size();

		if ( fillRectCount == 0 )
		{
			return;
		}

		// Determine the workbox coordinates for the X axis
		float[]	xAxisExtents = getAxisExtents(m_pAxisMapX);
		
		// Determine the workbox coordinates for the Y axis
		float[] yAxisExtents = null;
        
		// Determine the workbox coordinates for the Z axis
		float[] zAxisExtents = getAxisExtents(m_pAxisMapZ);
		
		Domain pDomain = null;	
		Domain pBackDomain = null;
	
		double curXCoord, prevXCoord, curYCoord, prevYCoord;
	
		// m_zBackOffset grows by one step per fill rectangle. Invisible axle quads added after
		// this point, which subtract m_zBackOffset, therefore land behind every rectangle.
		m_zBackOffset += (double)fillRectCount*m_zOFFSET;
		
		boolean isScatterOrBubble = false;
	    
		CGSWidget.WidgetType widgetType = m_pWidget.getType(); 
		isScatterOrBubble = ( widgetType == CGSWidget.WidgetType.eChartScatter || widgetType == CGSWidget.WidgetType.eChartBubble );
		
		for ( int fillRectIndex = 0; fillRectIndex < fillRectCount; ++fillRectIndex)
		{
			CGSPropFillRect pFillRect = pFillRectVect.elementAt(fillRectIndex);
			
			UnstructuredFieldBuilder pUSFB = null;
			int comboIndex = pFillRect.getComboElemIndex();
			pDomain = null;
			
			if ( isCombo() )
			{
				//
				// Determine the workbox coordinates for the Y axis
				// This is for ComboChart only.
				//
				yAxisExtents = getAxisExtents(getAxisMapY(comboIndex));
				
				pBackDomain = getBackDomain(comboIndex);
				pDomain = getFrontDomain(comboIndex);
			}
			else
			{
				//
				// Determine the workbox coordinates for the Y axis from the target axis
				//
                boolean isLeftTarget = pFillRect.getTargetAxis() == CGSPropFillRect.TargetAxis.eLeftY;
				yAxisExtents = getAxisExtents(isLeftTarget ? m_pAxisMapTopLeft : m_pAxisMapTopRight);
				
				pBackDomain = isLeftTarget ? m_pDomainTopLeftBack : m_pDomainTopRightBack;
				pDomain = isLeftTarget ? m_pDomainTopLeftFront : m_pDomainTopRightFront;
			}
			
			// Rectangles whose target axis has no map in this draw target are skipped entirely,
			// including their label.
			if ( yAxisExtents == null )
			{
				continue;
			}
			
			CGSEnums.StatType xStartPosType = pFillRect.getXStartPositionType();
			CGSEnums.StatType xEndPosType = pFillRect.getXEndPositionType();
			CGSEnums.StatType yStartPosType = pFillRect.getYStartPositionType();
			CGSEnums.StatType yEndPosType = pFillRect.getYEndPositionType();

			double xStartPos = pFillRect.getXStartPosition();
			double xEndPos = pFillRect.getXEndPosition();
			double yStartPos = pFillRect.getYStartPosition();
			double yEndPos = pFillRect.getYEndPosition();

			double xStartOffset = pFillRect.getXStartOffset();
			double xEndOffset = pFillRect.getXEndOffset();
			double yStartOffset = pFillRect.getYStartOffset();
			double yEndOffset = pFillRect.getYEndOffset();

			// X positions are resolved as discrete (category-aligned) values except on scatter and
			// bubble charts, which have a numeric X. Y is always resolved as numeric.
			curXCoord = m_pWidget.getStatisticalValue(xStartPosType, xStartPos, xStartOffset, xAxisExtents, comboIndex, 0, (isScatterOrBubble == false) );
			prevXCoord = m_pWidget.getStatisticalValue(xEndPosType, xEndPos, xEndOffset, xAxisExtents, comboIndex, 0, (isScatterOrBubble == false) );
			curYCoord = m_pWidget.getStatisticalValue(yStartPosType, yStartPos, yStartOffset, yAxisExtents, comboIndex, 1, false);
			prevYCoord = m_pWidget.getStatisticalValue(yEndPosType, yEndPos, yEndOffset, yAxisExtents, comboIndex, 1, false);
				
			// The label is created before the NaN check. A rectangle with an unresolved corner can
			// therefore still get a label at the averaged midpoint.
			createFillRectangleLabel(pFillRect, pDomain, curXCoord, prevXCoord, curYCoord, prevYCoord);
			
			if ( Double.isNaN(curXCoord) == false &&
				Double.isNaN(prevXCoord) == false &&
				Double.isNaN(curYCoord) == false &&
				Double.isNaN(prevYCoord) == false )
			{					
				double[] rectCoords = getFlatCoords( curXCoord, prevXCoord, 
														curYCoord, prevYCoord, 
														zAxisExtents[0] - m_zOffsetFillRects);

				pUSFB = createQuadrilateralUSFB(rectCoords, null);

				// Each drawn rectangle moves one step toward the front. Successive rectangles
				// stack in list order without sharing a depth. The fill-effect rectangle inserted
				// at index 0 takes the deepest slot.
				m_zOffsetFillRects -= m_zOFFSET; // offset to avoid overlap
								
				// The texture UVs map the four quad corners in the same winding getFlatCoords
				// emits: (0,0), (1,0), (1,1), (0,1). This lets a gradient or image fill stretch
				// across the whole rectangle.
				float[] textureUV = { 0, 0, 1, 0, 1, 1, 0, 1 };				
				
				PointFloat2 [] pfs = { 
						new PointFloat2(textureUV[0],textureUV[1]),
						new PointFloat2(textureUV[2],textureUV[3]),
						new PointFloat2(textureUV[4],textureUV[5]),
						new PointFloat2(textureUV[6],textureUV[7])
						};

				pUSFB.addNodeDataArray(PointFloat2.class, pfs , null, DataTagEnum.TEXTURE_INDEX);

				pUSFB.getSceneNodeAttributes().setExcludeFromClipping(true);
				pUSFB.getSceneNodeAttributes().setExcludeFromSceneExtents(false);
				
				pBackDomain.addChild(pUSFB);						

				// The map is keyed by fill effect. Two rectangles sharing an equal fill effect
				// keep only the last builder, so applyFillEffectsToUSFBs styles that one.
				m_fillEffectUsfbMap.put(pFillRect.getFillEffect(), pUSFB);
			}							
		}
	}
	
    /**
    * Generates an array of coordinates packed as (xLow, yLow, depth, xHigh, yLow, depth, xHigh, yHigh, depth, xLow, yHigh, depth),
    * with X and Y swapped for horizontal charts
    */
	protected double[] getFlatCoords(double in_xLow, double in_xHigh, double in_yLow, double in_yHigh, double in_depth)
	{
		// Corners are normalized to low and high first, so callers may pass the ends in any order.
		if ( in_yLow > in_yHigh )
		{
			double temp = in_yLow;
			in_yLow = in_yHigh; 
			in_yHigh = temp;
		}
		
		if ( in_xLow > in_xHigh )
		{
			double temp = in_xLow;
			in_xLow = in_xHigh; 
			in_xHigh = temp;
		}
	
		if ( isVerticalOrientation() )
		{
			return new double[] { in_xLow, in_yLow, in_depth,
								  in_xHigh, in_yLow, in_depth,
								  in_xHigh, in_yHigh, in_depth,
								  in_xLow, in_yHigh, in_depth };
		}
		else
		{
			// On horizontal charts, the data X becomes the screen Y. The first component is the
			// value axis.
			return new double[] { in_yLow, in_xLow, in_depth,
								  in_yHigh, in_xLow, in_depth,
								  in_yHigh, in_xHigh, in_depth,
								  in_yLow, in_xHigh, in_depth };
		}
	}	

	/**
	 * Generates the coordinates of a quadrilateral spanning the depth range: along Y at a fixed X
	 * when in_xLow equals in_xHigh, otherwise along X at in_yLow.
	 */
	protected double[] getDepthCoords(double in_xLow, double in_xHigh, double in_yLow, double in_yHigh, double in_depthLow, double in_depthHigh)
	{
		if ( isVerticalOrientation() )
		{
			// Equal X values are the signal for a wall running along Y. Any other input builds a
			// floor strip at in_yLow, and in_yHigh is ignored.
			if ( in_xLow == in_xHigh )
			{
				double xValue = in_xLow; 
				return new double[] { xValue, in_yHigh, in_depthLow,
									  xValue, in_yHigh, in_depthHigh,
									  xValue, in_yLow, in_depthHigh,
									  xValue, in_yLow, in_depthLow };
			} 
			else
			{
				double yValue = in_yLow; 
				return new double[] { in_xLow, yValue, in_depthHigh,
									  in_xHigh, yValue, in_depthHigh,
									  in_xHigh, yValue, in_depthLow,
									  in_xLow, yValue, in_depthLow };
			}
		}
		else
		{
			if ( in_xLow == in_xHigh )
			{
				double xValue = in_xLow;
				return new double[] { in_yLow, xValue, in_depthHigh,
									  in_yHigh, xValue, in_depthHigh,
									  in_yHigh, xValue, in_depthLow,
									  in_yLow, xValue, in_depthLow };
			}
			else
			{
				double yValue = in_yLow;
				return new double[] { yValue, in_xHigh, in_depthLow,
									  yValue, in_xHigh, in_depthHigh,
									  yValue, in_xLow, in_depthHigh,
									  yValue, in_xLow, in_depthLow };
			}
		}
	}

	/**
	 * Create a label component for Fill Rectangles that have set
	 * the display label to "chart".
	 */
	private void createFillRectangleLabel(CGSPropFillRect in_fillRect,
			                              Domain in_parent,
			                              double in_startX, double in_endX,
			                              double in_startY, double in_endY)
	{
        CGSEnums.FillRectTextLocation displayMode = in_fillRect.getFillRectTextLocation();
		String label = in_fillRect.getLabel();
		
        if ( displayMode == CGSEnums.FillRectTextLocation.eFillRectTextChart &&
		    "".equals(label) == false )
		{
			Annotation leftAnnotation = new Annotation();			
			leftAnnotation.addComponentExceptionListener(this);
			
			leftAnnotation.getTextAttributes().setTextHorizontalAlignment(TextHorizontalAlignmentEnum.CENTER);
			leftAnnotation.getTextAttributes().setTextVerticalAlignment(TextVerticalAlignmentEnum.MIDDLE);
			
			applyFontProperties(in_fillRect, leftAnnotation.getTextAttributes());
			
			double x = 0, y = 0;
			
			if ( isVerticalOrientation() )
			{
				// The label is centered in the rectangle. On horizontal charts, the value axis
				// supplies the screen X.
				x = (in_startX + in_endX) / 2.0;
				y = (in_startY + in_endY) / 2.0;
			}
			else
			{
				x = (in_startY + in_endY) / 2.0;
				y = (in_startX + in_endX) / 2.0;
			}
			
			float[] axisExtents = getAxisExtents(m_pAxisMapZ);
			// The label sits just in front of the back plane, so it is not hidden behind the
			// rectangle it annotates.
			double z = axisExtents[0] + m_clipOFFSET;

			leftAnnotation.newText(label, x, y, z);
			
			// disabling the clipping flag so the labels won't get 'clipped' after the axis is zoomed in
			leftAnnotation.getSceneNodeAttributes().setExcludeFromClipping(true);
			leftAnnotation.getSceneNodeAttributes().setExcludeFromSceneExtents(false);
			
			in_parent.addChild(leftAnnotation);
		}
	}

	protected void applyFillEffectsToUSFBs()
	{
        for ( Map.Entry<CGSTypeFillEffect, UnstructuredFieldBuilder> entry : this.m_fillEffectUsfbMap.entrySet() )
		{
        	applyFillEffectToUSFB(entry.getKey(), entry.getValue());
		}
	}	
	
	
	protected void applyMarkerFillEffectToGlyphs()
	{
        for ( Map.Entry<CGSPropMarker, IGlyph> entry : this.m_markerGlyphMap.entrySet() )
		{
        	CGSPropMarker markerProp = entry.getKey();
            applyFillEffect(markerProp.getFillEffect(), (ISurfaceFaceAttributeSceneNode) entry.getValue(), null, (float)markerProp.getMarkerSize());
		}
	}

	protected boolean isNestedLabelsX()
	{
		// Nested X labels are in use exactly when initializeDiscreteAxisMap built the leaf
		// extractor.
		return m_pExtractLeavesX != null ? true : false;
	}
	
	private void createConcatenatedCategoryString()
	{
		for ( int columnIndex = 0; columnIndex < m_pData.getGridColumnCount(); ++columnIndex )
		{
            // Columns of type 0 hold category strings. Their text is only used for font selection,
            // and it accumulates until reset.
            boolean isCategory = ( m_pData.getGridColumnType(columnIndex) == 0 );
			if ( !isCategory )
			{
				continue;
			}
			
			int columnCategoryCount = 0;
			
			Object[] categoryStrings = (Object[])m_pData.getGridColumns()[columnIndex];
			columnCategoryCount = categoryStrings.length;
			
			for ( int categoryIndex = 0; categoryIndex < columnCategoryCount; ++categoryIndex )
			{
				m_concatenatedCategories.append((String)categoryStrings[categoryIndex]);
			}
		}
	}
	
	protected void initializeDiscreteAxisMap(boolean in_isZeroPaddingInd)
	{
		// The X axis map is built once per draw. Later calls reuse it even if the padding flag
		// differs.
		if ( m_pAxisMapX != null )
		{
			// We've already been initialized
			return;
		}

		IFieldSource inputField = getInputField();

		// Create a concatenated category set from the grid columns.
		// It is used to choose a displayable font for the axis labels (see applyAxisLabelProperties).
		createConcatenatedCategoryString();
		
		int gridColCount = m_pData.getGridColumnCount();
		// m_columnMap starts as the identity. In the nested case, it is remapped to node-data
		// slots, with -1 for columns that carry no node data.
		m_columnMap = new int[gridColCount];

		for ( int i = 0; i < gridColCount; i++ )
		{
			m_columnMap[i] = i;
		}
		
		// If this discrete data is nested, then we'll create a tree of discrete axis maps
        if ( m_pWidget.isShowNestedLabels() && m_pData.isNestedData() )
        {
        	int categoryLevelCount = 0;
        	for ( int j = 0; j < gridColCount; ++j )
        	{
        		// The number of category levels is the number of type-1 columns.
        		if ( m_pData.getGridColumnType(j) == 1 )
        		{
        			categoryLevelCount++;
        		}
        	}

        	m_pExtractLeavesX = new ExtractLeaves("OVChartCartesian::initializeDiscreteAxisMap::m_pExtractLeavesX");
			m_pExtractLeavesX.addComponentExceptionListener(this);
        	
			ColumnDataToTree ovColumnDataToTree = new ColumnDataToTree("OVChartCartesian::initializeDiscreteAxisMap::ovColumnDataToTree");
			ovColumnDataToTree.addComponentExceptionListener(this);
			
			ovColumnDataToTree.connectInputField(m_pTableMapper.getOutputField());

			m_pExtractLeavesX.connectInputField(ovColumnDataToTree.getOutputField());

			m_pExtractLeavesX.connectInputAxisMap(ovColumnDataToTree.getOutputAxisMap());		
			
			// The branch for the library's generic map is never taken while this flag is fixed to
			// true.
			boolean useCognosAxisMap = true;

        	int nodeDataIndex = 0;

        	int discreteLevel = 0;
        	
        	int currentColumn = 0;
            
            for ( int iColumn = 0; iColumn < gridColCount; ++iColumn )
        	{
                switch ( m_pData.getGridColumnType(iColumn) )
        		{
                case 1:
                	if ( useCognosAxisMap )
                	{
						DiscreteAxisMap map = new DiscreteAxisMap();
						map.addComponentExceptionListener(this);
						map.connectInputField(inputField);
						map.setOrderStyle(OrderStyleEnum.ENCOUNTERED);
						map.setUnique(true);

	    				discreteLevel++;

						// Move up to the next value column of this level
						while ( m_pData.getGridColumnType(++currentColumn) != 6 )
						{
						}

						map.setValueArrayIndex(currentColumn);	
						map.setLabelArrayIndex(iColumn);

						ovColumnDataToTree.addTreeLevel(currentColumn, map.getOutputAxisMap());
                	}
                	else
                	{
						com.avs.openviz3.layout.DiscreteAxisMap map = new com.avs.openviz3.layout.DiscreteAxisMap("OVChartCartesian::initializeDiscreteAxisMap::pDiscreteAxisMap");
						map.addComponentExceptionListener(this);
						map.connectInputField(inputField);
		                map.setValueArrayIndex(iColumn);
						map.setOrderStyle(OrderStyleEnum.ENCOUNTERED);
						map.setUnique(true);

						ovColumnDataToTree.addTreeLevel(iColumn, map.getOutputAxisMap());
                	}
                	m_columnMap[iColumn] = -1;
                	break;

                // Columns of types 4, 10 and 12 are summed per tree node, type 5 takes the first
                // value, and type 7 the maximum. Each gets the next node-data slot in column
                // order.
                case 4:
                	ovColumnDataToTree.addNodeData(iColumn, NodeDataSetupEnum.SUM);
                	m_columnMap[iColumn] = nodeDataIndex++;
                	break;

                case 5:
                	ovColumnDataToTree.addNodeData(iColumn, NodeDataSetupEnum.FIRST);
                	m_columnMap[iColumn] = nodeDataIndex++;
                	break;

                case 7:
                	ovColumnDataToTree.addNodeData(iColumn, NodeDataSetupEnum.MAXIMUM);
                	m_columnMap[iColumn] = nodeDataIndex++;
                	break;

                case 10:
                	ovColumnDataToTree.addNodeData(iColumn, NodeDataSetupEnum.SUM);
                	m_columnMap[iColumn] = nodeDataIndex++;
                	break;

                case 12:
                	ovColumnDataToTree.addNodeData(iColumn, NodeDataSetupEnum.SUM);
                	m_columnMap[iColumn] = nodeDataIndex++;
                	break;

                default:
                	// Columns that don't contribute to the discrete axis
                	m_columnMap[iColumn] = -1;
                	break;
        		}
			}

            m_pAxisMapX = ovColumnDataToTree.getOutputAxisMap();
		}
        else
		{		
        	com.avs.openviz3.layout.DiscreteAxisMap map = new com.avs.openviz3.layout.DiscreteAxisMap("OVChartCartesian::initializeDiscreteAxisMap::ovDiscreteAxisMap");
        	map.addComponentExceptionListener(this);
        	
			map.setOrderStyle(OrderStyleEnum.ENCOUNTERED);
			// With uniqueness off, each row gets its own position, even when category values
			// repeat.
			map.setUnique(false);
			map.setValueArrayIndex(0);

			map.connectInputField(inputField);

			// Zero padding leaves just 0.0001 at the ends. Otherwise half a category of padding
			// keeps the first and last bars off the axis ends.
			float coordinatePadding = in_isZeroPaddingInd ? .0001f : .5f;
			
			map.setCoordinatePadding(coordinatePadding);
		    
		    m_pAxisMapX = map.getOutputAxisMap();
		}
	}

	/**
	 * Adds the Axis Map to the combined axis maps selected by indexType.
	 * 
	 * @param in_pAxisMapSource Axis Map object to be added
	 * @param indexType 1 for the left axis maps, 2 for the right axis maps
	 */
	protected void addOutputValueAxisMap(IAxisMapSource in_pAxisMapSource, int indexType)
	{
		// 1 selects the left map set and 2 the right. Other values are ignored. The set must
		// already exist from addChartToDomain.
		switch( indexType )
		{
			case 1:
				m_pAxisMapsTopLeft.addAxisMap(in_pAxisMapSource);
				break;
			case 2:
				m_pAxisMapsTopRight.addAxisMap(in_pAxisMapSource);
				break;
			default:
				break;
		}
	}
	
	protected void setOutputSeriesAxisMap(IAxisMapSource in_pAxisMapSource)
	{
		m_pAxisMapZ = in_pAxisMapSource;
	}

	/**
	 * Adds a chart scene node to the front domain of the given axis location, creating the domains on demand.
	 * 
	 * @param node an ISceneNode to be added to the OV scenegraph.
	 * @param in_comboIndex axis location
	 */
	protected void addChartToDomain(ISceneNode node, int in_comboIndex)
	{
		switch ( in_comboIndex )
		{
			// Locations 1 and 3, top and bottom left, share the left domains; 2 and 4 share the
			// right. The front and back domains are created together, and both bits are set, so
			// the populate methods always connect them as a pair.
			case 1:
			case 3:
				if ( m_pDomainTopLeftFront == null )
				{
					m_pDomainTopLeftFront = new Domain("OVChart::addChartToDomain::m_pDomainTopLeftFront");
					m_pDomainTopLeftFront.addComponentExceptionListener(this);
										
					m_pDomainTopLeftBack = new Domain("OVChart::addChartToDomain::m_pDomainTopLeftBack");
					m_pDomainTopLeftBack.addComponentExceptionListener(this);
				}

				if ( m_pAxisMapsTopLeft == null )
				{
					m_pAxisMapsTopLeft = new CombineAxisMaps("OVChart::addChartToDomain::m_pAxisMapsTopLeft");
					m_pAxisMapsTopLeft.addComponentExceptionListener(this);					
				}

				m_pDomainTopLeftFront.addChild(node);

				// Mark the axis maps as set
				m_domainSet |= DOMAIN_TOP_LEFT_FRONT;
				m_domainSet |= DOMAIN_TOP_LEFT_BACK;
				break;
									
			case 2:
			case 4:
				if ( m_pDomainTopRightFront == null )
				{
					m_pDomainTopRightFront = new Domain("OVChart::addChartToDomain::m_pDomainTopRightFront");
					m_pDomainTopRightFront.addComponentExceptionListener(this);
										
					m_pDomainTopRightBack = new Domain("OVChart::addChartToDomain::m_pDomainTopRightBack");
					m_pDomainTopRightBack.addComponentExceptionListener(this);
				}

				if ( m_pAxisMapsTopRight == null )
				{
					m_pAxisMapsTopRight = new CombineAxisMaps("OVChart::addChartToDomain::m_pAxisMapsTopRight");
					m_pAxisMapsTopRight.addComponentExceptionListener(this);
				}
				
				m_pDomainTopRightFront.addChild(node);

				// Mark the axis maps as set
				m_domainSet |= DOMAIN_TOP_RIGHT_FRONT;
				m_domainSet |= DOMAIN_TOP_RIGHT_BACK;
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * Override the base class. Adds all of the domains to the scene graph, back domains first.
	 */
	@Override
    protected void populateWorkbox()
	{
		// Horizontal charts swap the X and Y axis order
		boolean isVerticalOI = isVerticalOrientation();
		
		// Back domains are added to the workbox before front domains, so their gridlines and
		// strips draw under the chart geometry.
		populateTopLeftBackDomain(isVerticalOI);
		populateTopRightBackDomain(isVerticalOI);
		populateTopLeftFrontDomain(isVerticalOI);
		populateTopRightFrontDomain(isVerticalOI);
	}

	private void populateTopRightFrontDomain(boolean isVerticalOI)
	{
		if ( (m_domainSet & DOMAIN_TOP_RIGHT_FRONT) != 0 )
		{
			m_pDomainTopRightFront.connectXAxisMap(m_pAxisMapX);
			m_pDomainTopRightFront.connectYAxisMap(m_pAxisMapTopRight);
			m_pDomainTopRightFront.connectZAxisMap(m_pAxisMapZ);

			// Horizontal charts use YXZ order, which swaps the screen roles of the X and Y maps.
			m_pDomainTopRightFront.setAxisOrder(isVerticalOI ? AxisOrderEnum.XYZ : AxisOrderEnum.YXZ );
			m_pWorkbox.addChild(m_pDomainTopRightFront);
		}
	}

	private void populateTopLeftFrontDomain(boolean isVerticalOI)
	{
		if ( (m_domainSet & DOMAIN_TOP_LEFT_FRONT) != 0 )
		{
			m_pDomainTopLeftFront.connectXAxisMap(m_pAxisMapX);
			m_pDomainTopLeftFront.connectYAxisMap(m_pAxisMapTopLeft);
			m_pDomainTopLeftFront.connectZAxisMap(m_pAxisMapZ);

			m_pDomainTopLeftFront.setAxisOrder(isVerticalOI ? AxisOrderEnum.XYZ : AxisOrderEnum.YXZ );
			m_pWorkbox.addChild(m_pDomainTopLeftFront);
		}
	}

	private void populateTopRightBackDomain(boolean isVerticalOI)
	{
		if ( (m_domainSet & DOMAIN_TOP_RIGHT_BACK) != 0 )
		{
			m_pDomainTopRightBack.connectXAxisMap(m_pAxisMapX);
			m_pDomainTopRightBack.connectYAxisMap(m_pAxisMapTopRight);
			m_pDomainTopRightBack.connectZAxisMap(m_pAxisMapZ);

			m_pDomainTopRightBack.setAxisOrder(isVerticalOI ? AxisOrderEnum.XYZ : AxisOrderEnum.YXZ );
			m_pWorkbox.addChild(m_pDomainTopRightBack);
		}
	}

	private void populateTopLeftBackDomain(boolean isVerticalOI)
	{
		if ( (m_domainSet & DOMAIN_TOP_LEFT_BACK) != 0 )
		{
			m_pDomainTopLeftBack.connectXAxisMap(m_pAxisMapX);
			m_pDomainTopLeftBack.connectYAxisMap(m_pAxisMapTopLeft);
			m_pDomainTopLeftBack.connectZAxisMap(m_pAxisMapZ);

			m_pDomainTopLeftBack.setAxisOrder(isVerticalOI ? AxisOrderEnum.XYZ : AxisOrderEnum.YXZ );
			m_pWorkbox.addChild(m_pDomainTopLeftBack);
		}
	}

	/**
	 * Overriding the base class. Adds the workbox to the viewport.
	 */
	@Override
    protected void populateViewport()
	{
		createViewport();
		m_ovViewport.addChild(m_pWorkbox);

		// The oblique projection shift is the chart depth divided by 1000 on both axes. For
		// example, a depth of 20 gives (0.02, 0.02), and a depth of 0 gives a flat view.
		float obliqueX = getDepth() / 1000.0f;
		float obliqueY = obliqueX;
		PointFloat2 obliqueProjectionVector = new PointFloat2(obliqueX, obliqueY);
		
		m_ovViewport.setObliqueProjectionVector(obliqueProjectionVector);
		
		if ( m_pWidget.isChartMirroringEnabled() )
		{
			setChartMirroringOnViewport();
		}

		m_pDrawContext.getContainer().setCenter(m_ovViewport);
	}
	
	private void setChartMirroringOnViewport()
	{
		m_ovViewport.setViewportHorizontalDirection(ViewportHorizontalDirectionEnum.RIGHT_TO_LEFT);
	}

	@Override
    protected void postSceneTreeBuild()
    {
    	super.postSceneTreeBuild();
    	
        // Apply Fill Effects
		applyFillEffectsToUSFBs();
		
		//
		// Marker support
		//
		applyMarkerFillEffectToGlyphs();
    }

	private Domain getFrontDomain(int in_comboIndex)
	{
		Domain domain = null;
		
		int axisLocation = m_pData.getAxisLocation(in_comboIndex);
		
		switch ( axisLocation )
		{
			case 3:
			case 1:
				domain = m_pDomainTopLeftFront;
				break;

			case 4:
			case 2:
				domain =  m_pDomainTopRightFront;
				break;

			default:
				break;
		}
				
		return domain;
	}
	
	private Domain getBackDomain(int in_comboIndex)
	{
		Domain domain = null;
		
		int axisLocation = m_pData.getAxisLocation(in_comboIndex);
		
		switch ( axisLocation )
		{
			case 3:
			case 1:
				domain = m_pDomainTopLeftBack;
				break;

			case 4:
			case 2:
				domain =  m_pDomainTopRightBack;
				break;

			default:
				break;
		}

		return domain;
	}

	protected IAxisMapSource getAxisMapY(int in_comboIndex)
	{
		IAxisMapSource pAxisMap = null;

		switch ( m_pData.getAxisLocation(in_comboIndex) )
		{
			// Top locations (1, 2) have no Y map when drawing only the bottom chart, and bottom
			// locations (3, 4) have none when drawing only the top. Callers treat null as "skip".
			case 1:			
				if ( m_pDrawContext.getDrawTarget() != DCDrawContextOV.DrawTarget.eBottomChart )
				{
					pAxisMap =	m_pAxisMapTopLeft;
				}
				break;

			case 2:
				if ( m_pDrawContext.getDrawTarget() != DCDrawContextOV.DrawTarget.eBottomChart )
				{
					pAxisMap =	m_pAxisMapTopRight;
				}
				break;

			case 3:
				if ( m_pDrawContext.getDrawTarget() != DCDrawContextOV.DrawTarget.eTopChart )
				{
					pAxisMap =	m_pAxisMapTopLeft;
				}
				break;

			case 4:
				if ( m_pDrawContext.getDrawTarget() != DCDrawContextOV.DrawTarget.eTopChart )
				{
					pAxisMap =	m_pAxisMapTopRight;
				}
				break;

			default:
				break;
		}
		
		return pAxisMap;
	}	
	
    /**
    * Draws the markers
    *
    * @param in_markerVect   Vector of markers
    */		
    protected void createMarkers(Vector<CGSPropMarker> in_markerVect)
    {
		if ( m_pDrawContext.isDrawingLegend() )
		{
			return;
		}
		
    	// Without depth, markers sit at a fixed z of 0.06. With depth, they sit just inside the
    	// front of the Z range.
    	double nominalZPosition = 0.06;
    	
    	if ( hasDepth() )
    	{
    		float[] zAxisCoords = getAxisExtents(m_pAxisMapZ);
        	nominalZPosition = zAxisCoords[1] - m_clipOFFSET;
    	}
		
    	int markerCount = in_markerVect.size( );
		
		if ( markerCount == 0 )
		{
		    return;
		}

		// Determine the workbox coordinates for the X axis
		float[] pXAxisExtents = getAxisExtents(m_pAxisMapX);
		float[] pYAxisExtents = null;

		CGSWidget.WidgetType widgetType = m_pWidget.getType();
		boolean isScatterOrBubble = ( widgetType == CGSWidget.WidgetType.eChartScatter || widgetType == CGSWidget.WidgetType.eChartBubble );

		for ( int markerIndex = 0; markerIndex < markerCount; ++markerIndex )
		{
			CGSPropMarker pProp = in_markerVect.elementAt(markerIndex);

			//
			// Determine the workbox coordinates for the Y axis
			//
            pYAxisExtents = getAxisExtents(getAxisMapY(pProp.getComboElemIndex()));

            if ( pYAxisExtents == null )
            {
                continue;
            }
            
        	double xValue = m_pWidget.getStatisticalValue(pProp.getXPositionType(), pProp.getXPosition(), pProp.getXOffset(), pXAxisExtents, pProp.getComboElemIndex(), 0, (isScatterOrBubble == false));
        	double yValue = m_pWidget.getStatisticalValue(pProp.getYPositionType(), pProp.getYPosition(), pProp.getYOffset(), pYAxisExtents, pProp.getComboElemIndex(), 1, false);

        	// Markers whose position falls outside either axis range are dropped, not clamped.
        	if ( xValue < pXAxisExtents[0] || xValue > pXAxisExtents[1] || yValue < pYAxisExtents[0] || yValue > pYAxisExtents[1] )
        	{
        		continue;
        	}
        	
        	PointFloat3 dstPt = new PointFloat3((float) xValue, (float) yValue, (float) nominalZPosition);
			if ( isVerticalOrientation() == false )
			{
				dstPt.setValues((float) yValue, (float) xValue,  (float) nominalZPosition);
			}
			// 3D glyphs are used only for shallow depths, under 20, with a 3D-capable shape.
			boolean is3DGlyph = ( getDepth() < 20.0 && OVHelper.isGlyph3D(pProp.getMarkerShapeB()) );
			OVDevice ovDevice = m_pDrawContext.getOutputDevice();
			IGlyph pGlyph = ovDevice.getMarkerGlyph(pProp, is3DGlyph);
			
			if ( pGlyph == null )
			{
				continue;
			}
			
			UnstructuredFieldBuilder	pUSFB = ovDevice.getMarkerUSFB(pGlyph, pProp, dstPt);
			
			if ( pUSFB != null )
			{
				Domain pDomain = getFrontDomain(pProp.getComboElemIndex());
				pDomain.addChild(pUSFB);
				
				// disabling the clipping flag so the markers won't get 'clipped' after the axis is zoomed in
				pUSFB.getSceneNodeAttributes().setExcludeFromClipping(true);
				pUSFB.getSceneNodeAttributes().setExcludeFromSceneExtents(false);				
				
				if ( pProp.getMarkerTextLocation() == CGSEnums.MarkerTextLocation.eMarkerTextChart &&
				     "".equals(pProp.getLabel()) == false )
				{
					double deltaX = 0, deltaY = 0;

					Annotation leftAnnotation = new Annotation();
					leftAnnotation.addComponentExceptionListener(this);
					
					leftAnnotation.getTextAttributes().setTextHorizontalAlignment(TextHorizontalAlignmentEnum.CENTER);
                                     
					if ( isVerticalOrientation() )
					{
						// The label offset scales with the marker size. For example, size 7 on a Y
						// span of 1.2 gives (7 + 1) * 1.2 / 240 = 0.04 above the marker.
						deltaY = (pProp.getMarkerSize() + 1) * (pYAxisExtents[1] - pYAxisExtents[0]) / 240.0;
					}
					else
					{
						deltaX = (pProp.getMarkerSize() + 1) * (pXAxisExtents[1] - pXAxisExtents[0]) / 240.0;
					}
					
					leftAnnotation.newText(pProp.getLabel(), xValue + deltaX, yValue + deltaY, nominalZPosition);

                    applyFontProperties(pProp, leftAnnotation.getTextAttributes());
					
					// disabling the clipping flag so the labels won't get 'clipped' after the axis is zoomed in
					leftAnnotation.getSceneNodeAttributes().setExcludeFromClipping(true);
					leftAnnotation.getSceneNodeAttributes().setExcludeFromSceneExtents(false);
					
					pDomain.addChild(leftAnnotation);
	                       
                    // Horizontal charts rotate the label so its text follows the swapped axes.
                    if ( isVerticalOrientation() == false )
                    {
                    	rotateUSFB(leftAnnotation);
                    }
				}

				m_markerGlyphMap.put(pProp, pGlyph);
			}			
		}
	}
	
	protected boolean isForceSolidToGradient(int elementIndex)
	{
        boolean isBar3D = false;
        boolean hasBevelEffect = false;
        CGSWidget.WidgetType	widgetType	=	m_pWidget.getType();
        
        switch ( widgetType )
        {
		case eChartCombo:
			CGSPropComboElemBar comboBarProperties =(CGSPropComboElemBar)((CGSPropChartCombo) getChart()).getChart(elementIndex);
			isBar3D = OVHelper.isBarStyle3D(comboBarProperties.getBarStyle());
			hasBevelEffect = comboBarProperties.getBevelType() != CGSEnums.BevelType.eBevelNone;
			break;
		case eChartPareto:
			CGSPropChartPareto paretoBarProperties =(CGSPropChartPareto) getChart();
			isBar3D = OVHelper.isBarStyle3D(paretoBarProperties.getBarStyle());
			hasBevelEffect = paretoBarProperties.getBevelType() != CGSEnums.BevelType.eBevelNone;
			break;
		case eChartProgressive:
			CGSPropChartProgressive progressiveBarProperties =(CGSPropChartProgressive) getChart();
			isBar3D = OVHelper.isBarStyle3D(progressiveBarProperties.getBarStyle());
			hasBevelEffect = progressiveBarProperties.getBevelType() != CGSEnums.BevelType.eBevelNone;
			break;
		default:
			break;
		}
        
        // A bevel on a flat bar triggers the solid-to-gradient conversion; 3D bars are excluded.
        return 	isBar3D == false && hasBevelEffect;
	}	
	
	protected void forceSolidToGradient(CGSTypeFillEffect io_opacityFillEffect)
	{
		//
		// Override for Solids if they are not 3D
		//
        if ( io_opacityFillEffect.getType() == CGSEnums.FillType.eFillPattern )
		{
            // A solid pattern becomes a linear gradient with both ends in the same color. It looks
            // identical but goes through the gradient path.
            if ( io_opacityFillEffect.getPatternType() == CGSEnums.PatternType.ePatternSolid )
			{
                // Solids -> Gradient
                io_opacityFillEffect.setType(CGSEnums.FillType.eFillGradient);
                io_opacityFillEffect.setGradientType(CGSEnums.GradientType.eGradientLinear);

                // -> Solid colored gradient
	            Color solidPatternColor = io_opacityFillEffect.getPatternForeColor();	 
	
	            io_opacityFillEffect.setGradientFromColor(solidPatternColor);
	            io_opacityFillEffect.setGradientToColor(solidPatternColor);
			}
		}
	}	

	protected void applyPaletteToBars(BarChart ovBarChartSet, int inComboIndex)
	{
        // Continuous palette
		ovBarChartSet.getMaterialAttributes().setColorMap(getContinuousColorMap(inComboIndex));	

		m_conditionalIconType = OVChart.ConditionalIconType.eBar;

        boolean isReverseSeriesOrder = m_pWidget.isSeriesReversed(inComboIndex);
        
        int numBarSeries = ovBarChartSet.getNumSeries();

        // The group count is the length of the first grid column. That column holds category
        // objects when there are categories, and doubles otherwise.
        int numGroups = m_pData.getCategoryColumnCount() > 0 ? ((Object[])m_pData.getGridColumns()[0]).length : ((double[])m_pData.getGridColumns()[0]).length;
        
        // Reversed series are walked from the last series down. loopCounter, not the series index,
        // selects the palette entry, so colors follow the visual order.
        int initIndex = isReverseSeriesOrder ? numBarSeries - 1 : 0;
        int incrementValue = isReverseSeriesOrder ? -1 : 1;

        for ( int loopCounter = 0, paletteIndex = initIndex; loopCounter < numBarSeries && paletteIndex >= 0 && paletteIndex < numBarSeries; ++loopCounter, paletteIndex = paletteIndex + incrementValue )
		{
			BarChart.BarSeries ovBarSeries = ovBarChartSet.getSeries(paletteIndex);

            for ( int groupIndex = 0; groupIndex < numGroups; ++groupIndex)
			{
            	GeometrySceneNode ovSceneNode = ovBarChartSet.getSelectedSceneNode(ovBarSeries, groupIndex);
				
            	if ( ovSceneNode instanceof ISurfaceFaceAttributeSceneNode )
				{                	

                	int colorIndex = groupIndex;

                	// For grouped combo rows, the palette index is remapped through the category-0
                	// indices. The last group keeps its own index.
                	if ( groupIndex < numGroups - 1 /* Category0 */ && this instanceof OVComboChart && m_pData.getNumGroupedRows() > 0 )
                	{
                		OVComboChart comboObject =(OVComboChart)this;

    	                int category0Index = comboObject.getCategory0IndicesIndex();

    		            int[] category0Indices = (int[])m_pData.getGridColumns()[category0Index];

    		            colorIndex = category0Indices[colorIndex];
                	}

					applyPalette(colorIndex, loopCounter, inComboIndex, (ISurfaceFaceAttributeSceneNode)ovSceneNode);
				}
			}
		}
	}

	protected int getSeriesIndex(int inSeries)
	{
		// The index is translated through m_columnMap, where -1 marks columns without node data in
		// nested mode.
		return m_columnMap[inSeries];
	}

	int getShowDataValuesIndex(int inSeries)
	{
		int idx = m_pData.getShowDataValueColumn(inSeries);		
	
		// returns -1 is the 'value to show' is not available
		return idx = idx != -1 ? m_columnMap[idx] : -1;
	}

	/**
	 * Returns the column index used for the palette/color by value look up
	 * @param in_comboIndex index to obtain the pallete index
	 * @return column index
	 */
	@Override
	int getColorByValueIndex(int in_comboIndex)
	{
		int idx = -1; 
		
		if ( useContinuousPalette() )
		{
			idx =	m_pData.getColorByValueColumn(in_comboIndex);

			if ( idx != -1 && m_columnMap != null )
			{
				idx = m_columnMap[idx];
			}
		}
		
		return idx;
	}

	protected static void setDataLabelProperties(BarChart.BarSeries ovBarSeries, CGSPropDataLabelsB pPropDL, ILabelProperties ovLabelProperties)
	{
		CGSPropDataLabelsB.LabelCollisionMode labelCollisionMode = pPropDL.getLabelCollisionMode();

		if ( labelCollisionMode == CGSPropDataLabelsB.LabelCollisionMode.eLabelCollisionStaggerCoarse )
		{
			ovBarSeries.setLabelFitting(LabelFittingEnum.COARSELY_STAGGERED);
		}
		else if ( labelCollisionMode == CGSPropDataLabelsB.LabelCollisionMode.eLabelCollisionStaggerFine )
		{
			ovBarSeries.setLabelFitting(LabelFittingEnum.FINELY_STAGGERED);
		}
		else
		{
			ovBarSeries.setLabelFitting(LabelFittingEnum.NONE);			
		}
		// Bar series always use a level step factor of 0.01. Line and area series use it only when
		// asked.
		ovBarSeries.setLevelStepFactor(.01);
		
		setDataLabelProperties(pPropDL, ovLabelProperties, labelCollisionMode);
	}

	protected static void setDataLabelProperties(LineAreaChart.LineAreaSeries ovLineAreaSeries, CGSPropDataLabelsB pPropDL, ILabelProperties ovLabelProperties, boolean setLevelStepFactor)
	{
		CGSPropDataLabelsB.LabelCollisionMode labelCollisionMode = pPropDL.getLabelCollisionMode();

		if ( labelCollisionMode == CGSPropDataLabelsB.LabelCollisionMode.eLabelCollisionStaggerCoarse )
		{
			ovLineAreaSeries.setLabelFitting(LabelFittingEnum.COARSELY_STAGGERED);
		}
		else if ( labelCollisionMode == CGSPropDataLabelsB.LabelCollisionMode.eLabelCollisionStaggerFine )
		{
			ovLineAreaSeries.setLabelFitting(LabelFittingEnum.FINELY_STAGGERED);
		}
		else
		{
			ovLineAreaSeries.setLabelFitting(LabelFittingEnum.NONE);			
		}
		if ( setLevelStepFactor )
		{
			ovLineAreaSeries.setLevelStepFactor(.01);
		}
		setDataLabelProperties(pPropDL, ovLabelProperties, labelCollisionMode);
	}

	protected static void setDataLabelProperties(LineAreaSegmentChart.LineAreaSegmentSeries ovLineAreaSeries, CGSPropDataLabelsB pPropDL, ILabelProperties ovLabelProperties)
	{
		CGSPropDataLabelsB.LabelCollisionMode labelCollisionMode = pPropDL.getLabelCollisionMode();

		if ( labelCollisionMode == CGSPropDataLabelsB.LabelCollisionMode.eLabelCollisionStaggerCoarse )
		{
			ovLineAreaSeries.setLabelFitting(LabelFittingEnum.COARSELY_STAGGERED);
		}
		else if ( labelCollisionMode == CGSPropDataLabelsB.LabelCollisionMode.eLabelCollisionStaggerFine )
		{
			ovLineAreaSeries.setLabelFitting(LabelFittingEnum.FINELY_STAGGERED);
		}
		else
		{
			ovLineAreaSeries.setLabelFitting(LabelFittingEnum.NONE);			
		}
		
		setDataLabelProperties(pPropDL, ovLabelProperties, labelCollisionMode);
	}

	private static void setDataLabelProperties(CGSPropDataLabelsB pPropDL, ILabelProperties ovLabelProperties, CGSPropDataLabelsB.LabelCollisionMode labelCollisionMode)
	{
		ovLabelProperties.setAnchorPointDepthPosition(AnchorPointDepthPositionEnum.FRONT);

        ovLabelProperties.setShowLabelLeaders(pPropDL.getShowLeaders());
	}
	
	// Plots the regression line information in the Legend

	private void addRegressionLineToLegend(CGSPropRegressionLine pRegressionProp, CMRegressionEquation equation, int indexRegressionLine, int comboIndex)
	{
		GRLegend	pLegend	=	m_pDrawContext.getLegend();

		// Nothing is added when there is no legend or no regression property.
		if ( pLegend == null || pRegressionProp == null )
		{
			return;
		}
				
		if ( pRegressionProp.getVisible() == false )
		{
			return;
		}
		
		GRLegendItemIcon	legendIcon = new GRLegendItemIcon();
		
		Color regressionLineColor = getRegressionLineColor(pRegressionProp, indexRegressionLine, m_pData.getSeriesCount(comboIndex));
		
		CGSTypeFillEffect oFillEffect = new CGSTypeFillEffect();
		oFillEffect.setSolidColor(regressionLineColor);
		
		legendIcon.dataPointShapeFill	=	oFillEffect;		
		legendIcon.lineFill 			=	oFillEffect;

		legendIcon.lineStyleB			=	pRegressionProp.getStyleB();
		legendIcon.iconType				=	GRLegendItemIcon.ICON_TYPE_LINE;

		//
		// label 'related' stuff
		//				

		String label = pRegressionProp.getLabel();
		
		if ( pRegressionProp.getVisibleInLegend() && label.length() > 0 )
		{
			pLegend.addRegressionLineItem(label, legendIcon);

			// Only the first item of the regression line shows the icon
			legendIcon = null;
		}

		//
		// Regression Equation
		//
		
		CGSPropRegressionEquationB propREB =(CGSPropRegressionEquationB)pRegressionProp.getProp(CGSEnums.PropType.ePropRegressionEquationB);
		
		if ( propREB.getEquationLocation() == CGSPropRegressionEquationB.EquationLocation.eEquationLegend )
		{
			CGSPropFormatNumeric pPF =(CGSPropFormatNumeric)propREB.getProp(CGSEnums.PropType.ePropFormatNumeric);
			CGSFormatter pFormatter = m_pWidget.getFormatter(pPF);

			equation.setFormatter(pFormatter);
						
			// Create the label strings
			
			String equationString = equation.getEquationToString();
			String rSquaredString = equation.getRSquaredtoString();

            switch ( propREB.getEquationLabelType() )
			{
				case eEquationLabelFormula:
					if ( equation.hasEquationValue() )
					{
						pLegend.addRegressionLineItem(equationString, legendIcon);
					}
					break;

				case eEquationLabelRSquared:
					if ( equation.hasRSquaredValue() )
					{
						pLegend.addRegressionLineItem(rSquaredString, legendIcon);
					}
					break;

				case eEquationLabelBoth:
					if ( equation.hasEquationValue() )
					{
						pLegend.addRegressionLineItem(equationString, legendIcon);
						legendIcon = null;
					}

					if ( equation.hasRSquaredValue() )
					{
						pLegend.addRegressionLineItem(rSquaredString, legendIcon);
					}
					break;

				default:
					break;
			}
		}
	}


	/**
	 * Plots a note containing the regression line equations
	 * @param pRegressionProp
	 * @param pEquations
	 */
	private void addRegressionEquationsToNote(CGSPropRegressionLine pRegressionProp, Vector<CMRegressionEquation> pEquations)
	{
		if ( pEquations == null || pRegressionProp == null )
		{
			return;
		}
			
		CGSPropRegressionEquationB propREB = (CGSPropRegressionEquationB)pRegressionProp.getProp(CGSEnums.PropType.ePropRegressionEquationB);
			
		if ( propREB.getEquationLocation() == CGSPropRegressionEquationB.EquationLocation.eEquationNote )
		{
			CGSPropNote pNewNote = new CGSPropNote();
			
			// If the regression lines appear on the Matrix, put everything in one Note
			
			if (  null == m_matrixRegressionNote )
			{
				// assign everything, except the actual note text, to the new note
				pNewNote.getProp(CGSEnums.PropType.ePropConstrainedPositionB).copyAttributes(
								propREB.getProp(CGSEnums.PropType.ePropConstrainedPositionB));
	
				pNewNote.getProp(CGSEnums.PropType.ePropContainer).copyAttributes(
								propREB.getProp(CGSEnums.PropType.ePropContainer));
	
				pNewNote.getProp(CGSEnums.PropType.ePropFont).copyAttributes(
									propREB.getProp(CGSEnums.PropType.ePropFont));			
				
				// Put all the equations in one note
				
				CGSPropFormatNumeric pPF =(CGSPropFormatNumeric) propREB.getProp(CGSEnums.PropType.ePropFormatNumeric);
				CGSFormatter pFormatter =   m_pWidget.getFormatter(pPF);

				StringBuilder label = new StringBuilder("");
				
				int	numEquations = pEquations.size();
					
				for ( int vIndex = 0; vIndex < numEquations; ++vIndex)
				{
					CMRegressionEquation pEquation = pEquations.elementAt(vIndex);

					pEquation.setFormatter(pFormatter);
					
					String lineLabel = getRegressionLineEquationNoteLabel(pEquation, propREB, "\n");

					label.append(lineLabel);
					
					// Add a line break for each equation, but not after the last one
					if ( vIndex != numEquations - 1 )
					{
						label.append("\n");
					}
				}
				
				pNewNote.setText(label.toString());

				// save the new note
				if ( m_pWidget.isMatrix() )
				{
					m_matrixRegressionNote = pNewNote;
				}
			}
			
			if ( m_pWidget.isMatrix() )				
			{
				pNewNote = m_matrixRegressionNote;
			}
			 
			m_pDrawContext.addNote(pNewNote);
		}
	}
	
	private String getRegressionLineEquationNoteLabel(CMRegressionEquation pRegressionEquation, CGSPropRegressionEquationB propREB,String lineIncrement)
	{	
		//
		// Create the label strings (Equation / RSquared)
		// Can display any or all
		//
		
		if ( null == pRegressionEquation || null == propREB )
		{
			// Cannot create valid equation, jump out
			return "";
		}
		
		String label = "";				
		String equationString = pRegressionEquation.getEquationToString();
		String rSquaredString = pRegressionEquation.getRSquaredtoString();
		
		switch ( propREB.getEquationLabelType() )
		{		
			case eEquationLabelFormula:		
				if ( pRegressionEquation.hasEquationValue() )
				{
					label += equationString;
				}				
				break;
				
			case eEquationLabelRSquared:
				if ( pRegressionEquation.hasRSquaredValue() )
				{
					label += rSquaredString;
				}							
				break;
			
			case eEquationLabelBoth:
				if ( pRegressionEquation.hasEquationValue() )
				{
					label += equationString;
				}
																		
				if ( pRegressionEquation.hasRSquaredValue() )
				{
					if ( label.length() > 0 )
					{
						// In the combined label, the R-squared line goes below the formula only
						// when a formula was written.
						label += lineIncrement;	// should be a newline in this case
					}
					label += rSquaredString;
				}
				break;

			default:
				break;
		}
			
		return label;
	}

	protected void createRegressionLines()
	{
	   createRegressionLines(0);
	}
	
	/**
	 * This routine plots all of the regression lines defined in the widget. It treats 
	 * each regression line individually and includes the categories to compute the slope
	 * for the line. It actually processes multiple times the same rows but it does this
	 * through a cache mechanism to avoid rebuilding the same data.
	 */
	protected void createRegressionLines(int inComboIndex )
	{		
		CGSPropRegressionLinesB regressionLinesB = getRegressionLines();
		if ( regressionLinesB == null )
		{
			return;
		}

		// Don't iterate over an empty collection of regression lines
		
		int numREG = regressionLinesB.getRegressionLineCount();
		if ( numREG == 0 )
		{
			return;
		}

		int numConfigs = 0;
		// The cache is keyed by the line type and the target series, so identical point sets are
		// built once per call to this method.
		HashMap<String, ArrayList<Point2D.Double>> cachedRegressionData = new HashMap<String, ArrayList<Point2D.Double>>();

		//
		// Process each regression line
		//
		int numSeries = m_pData.getSeriesCount(inComboIndex);
		
		for ( int index = 0; index < numREG; index++)
		{
			CGSPropRegressionLine pRegressionProp = regressionLinesB.getRegressionLine(index);
			if ( pRegressionProp == null || pRegressionProp.getVisible() == false )
			{
				continue;
			}			
			
			// Ensure series index is valid
			validateRegressionLineSeriesIndex(pRegressionProp, numSeries);
			
			numConfigs = calculateRegressionLineCount(pRegressionProp, numSeries);
			
			Vector<CMRegressionEquation> equationsVector = new Vector<CMRegressionEquation>();
			
			// Process the equation(s) for this regression line.
			for ( int indexConfigs = 0; indexConfigs < numConfigs; indexConfigs++)
			{
				String dataKey = generateRegressionLineCacheKey(pRegressionProp, indexConfigs);
				ArrayList<Point2D.Double> cachedPoints = null;
				
				if ( cachedRegressionData.containsKey(dataKey) )
				{
					cachedPoints = cachedRegressionData.get(dataKey);
				}
				else
				{
					// Cache the processed rows (points) for the next regression line. Means we don't have
					// to rebuild the list for the same input values.
					cachedPoints = getRegressionLineData(pRegressionProp, indexConfigs, inComboIndex);
					cachedRegressionData.put(dataKey, cachedPoints);
				}
				
				// Initialize equations based on the 'type' of regression line.
				
				CMRegressionEquation equation = getRegressionLineEquation(cachedPoints, pRegressionProp, inComboIndex);
				equationsVector.add(equation);
				
				// In the legend pass, only legend entries are made. In the chart pass, only
				// geometry is made. Null equations, from fewer than two points, produce neither.
				if ( equation != null && m_pDrawContext.isDrawingLegend() )
				{
					//
					// Put the regression lines in the legend
					//					
					addRegressionLineToLegend(pRegressionProp, equation, indexConfigs, inComboIndex);											
				}
				else if ( equation != null )
				{
					//
					// create and add the coordinate representing the regression line
					//
					CMPointFloat2[] pCoords = calculateRegressionLine(equation, inComboIndex);		
					addRegressionLineToChart(pRegressionProp, pCoords, indexConfigs, inComboIndex);
				}
			}
			
			// Plots a note containing the regression line equations, if configured to do so.
			addRegressionEquationsToNote(pRegressionProp, equationsVector);
		}
	}

	/**
	 * Build a 'key' for the cache mechanism based on the kind of regression
	 * line and the series it is to run against
	 * @param regressionLine
	 * @param series
	 * @return the cache key
	 */
	private String generateRegressionLineCacheKey(CGSPropRegressionLine regressionLine, int series)
	{
		String cacheKey = "";

        // Assign the type
        
		String typePrefix = "";
		
		// Only moving averages get a type-specific prefix. All other types share "-1," because
		// they use the same point set.
		if ( regressionLine.getTypeB() == CGSPropRegressionLine.TypeB.eMovingAverageB )
		{
			typePrefix = Integer.toString(regressionLine.getTypeB().ordinal()) + ",";
		}
		else
		{
			typePrefix = "-1,";
		}
		
		String seriesSuffix = "";
        
		if ( regressionLine.getTarget() == CGSPropRegressionLine.Target.eEachSeries )
		{
			seriesSuffix = Integer.toString(series);
		}
		else if ( regressionLine.getTarget() == CGSPropRegressionLine.Target.eSpecificSeries )
		{
			seriesSuffix =  Integer.toString(regressionLine.getSeries());
		}
		else
		{
			seriesSuffix = "-1";	
		}
		cacheKey = typePrefix + seriesSuffix;
		
		return cacheKey;
	}

	private int calculateRegressionLineCount(CGSPropRegressionLine regressionLine, int numSeries)
	{
		int numConfigs = 1;
        
		if ( regressionLine.getTarget() == CGSPropRegressionLine.Target.eEachSeries )
		{
			// "Each series" gives one equation per series, with a minimum of one when the series
			// count is 0.
			numConfigs = (numSeries > 0) ? numSeries : 1;
		}
		
		return numConfigs;
	}
	
	/**
	 * Validate/Clamp the series index to ensures it is valid. The value
	 * can be modified if it is out of bounds.
	 * @param regressionLine
	 * @param numSeries
	 */
	private void validateRegressionLineSeriesIndex(CGSPropRegressionLine regressionLine, int numSeries)
	{
		if ( regressionLine.getTarget() == CGSPropRegressionLine.Target.eSpecificSeries )
		{
			int index = regressionLine.getSeries();
			// The specific series is clamped to the range 0..numSeries-1. With zero series it
			// becomes -1.
			if ( index < 0 )
			{
				regressionLine.setSeries(0);
			}
			else if ( index >= numSeries )
			{
				regressionLine.setSeries(numSeries - 1);
			}
		}
	}
	
	/**
	 * Renders the regression line and the separating filled region.
	 * @param pRegressionProp
	 * @param pCoords
	 * @param indexRegressionLine
	 * @param inComboIndex
	 */
	private void addRegressionLineToChart(CGSPropRegressionLine pRegressionProp, CMPointFloat2[] pCoords, int indexRegressionLine, int inComboIndex)
	{
		//
		// Create the Regression Line and applies the color to the regression line.
		//		

		if ( pCoords == null || pCoords.length == 0)
		{
			return;
		}
		
		int	numSeries		=	m_pData.getSeriesCount(inComboIndex);
		
		UnstructuredFieldBuilder pUSFB = createUSFB(true);

		Color regressionLineColor = this.getRegressionLineColor(pRegressionProp, indexRegressionLine, numSeries);

		pUSFB.getSurfaceAttributes().setSurfaceColor(regressionLineColor);

        // The ribbon through depth is drawn at 25 percent opacity (device-adjusted), and the line
        // is drawn solid.
        double opacityF = this.m_pDrawContext.getOutputDevice().getOpacity(0.25);
        pUSFB.getSurfaceAttributes().setSurfaceOpacity(opacityF);

		// The verts for the quad fill segments are added in parallel to the verts for the line,
		// so the line gets its own builder with a single LineStrip cell set.
		
		UnstructuredFieldBuilder pLineUSFB = createUSFB(false);

		ILineAttributes lineAttrib = pLineUSFB.getLineAttributes();

		applyRegressionLineAttributes(lineAttrib, pRegressionProp, indexRegressionLine, numSeries);

		// Added regression line point to workbox
		
		float[] zCoords = getAxisExtents(m_pAxisMapZ);
		double	zTopDepth	=	zCoords[1];
		double	zLowDepth	=	zCoords[0];

		int numPoints = 0;
		
		for ( int idx = 0; idx < pCoords.length; idx++ )
		{
			CMPointFloat2 point = pCoords[idx];

			if ( point != null )
			{
				// Each point yields a front vertex, shared by the line and the fill, and a back
				// vertex for the fill. The fill vertices therefore alternate front and back.
				double[] linePts = getDepthCoords(point.getX(), point.getY(), zTopDepth);

				// Specialization handles the coords packing order
				pLineUSFB.appendVerts(linePts);
				
				// Reuse the linePts array
				pUSFB.appendVerts(linePts);
				
				linePts = getDepthCoords(point.getX(), point.getY(), zLowDepth);
				pUSFB.appendVerts(linePts);
				
			    numPoints++;
			}
		}

		// numPoints - 1 segments form the line strip. A single point gives zero segments.
		pLineUSFB.addCellSet(numPoints - 1, 0, CellTypeEnum.LINE_STRIP);
		
		int[] fillSegments = new int[(numPoints - 1) * 4];
		
		for ( int i = 0; i < numPoints - 1; i++ )
		{
			// Each quad joins the front and back vertices of point i to those of point i+1. Index
			// 2i is point i's front vertex, 2i+1 its back vertex, 2i+2 the next front vertex and
			// 2i+3 the next back vertex.
			fillSegments[i * 4 + 0] = (i * 2) + 0; // bottomLeft
			fillSegments[i * 4 + 1] = (i * 2) + 2; // bottomRight
			fillSegments[i * 4 + 2] = (i * 2) + 3; // topRight
			fillSegments[i * 4 + 3] = (i * 2) + 1; // topLeft
		}
		
		pUSFB.addCellSetWithIndices(fillSegments, CellTypeEnum.QUADRILATERAL);
		
		Domain pDomain = getFrontDomain(inComboIndex);

		pDomain.addChild(pUSFB);
		pDomain.addChild(pLineUSFB);

		pDomain = null;
    	pUSFB = null;
	}

	protected double[] getDepthCoords(double xLowDepth, double yLow, double zTopDepth)
	{
		if ( isVerticalOrientation() )
		{
			return new double[] { xLowDepth, yLow, zTopDepth };
		}
		else
		{
			return new double[] { yLow, xLowDepth, zTopDepth };
		}
	}

	protected CGSPropRegressionLinesB getRegressionLines()
	{		
		// This base returns null, which turns off regression lines for charts that do not supply
		// their own.
		return null;
	}	

	/**
	 * Helper function to create the regression equation. It looks at the regression line type
	 * and creates the appropriate equation class.
	*/	 
	protected CMRegressionEquation getRegressionLineEquation(ArrayList<Point2D.Double> pArrValues, CGSPropRegressionLine pRegressionProp, int inComboIndex)
	{
		ArrayList<Double> X_doubles = new ArrayList<Double>();
		ArrayList<Double> Y_doubles = new ArrayList<Double>();
		
		for ( int i = 0; i < pArrValues.size(); i++ )
		{
			Point2D.Double p2d = pArrValues.get(i);
			
			double x = p2d.x;
			double y = p2d.y;
			
			// Points with a NaN coordinate are dropped, and fewer than two remaining points means
			// no equation.
			if ( Double.isNaN(x) == false && Double.isNaN(y) == false )
			{
				X_doubles.add((Double)x); // auto box
				Y_doubles.add((Double)y);
			}
		}
		
		int numX = X_doubles.size();
		int numY = Y_doubles.size();
		
		if ( numX < 2 || numY < 2 )
		{
			return null;
		}

		// Create the equation for the current level type
		
		CMRegressionEquation pEquation = null;
		
		switch ( pRegressionProp.getTypeB() )
		{
			case eLinearB:
				pEquation = new CMLinearEquation();
				break;
			case eExponentialB:
				pEquation = new CMExponentialEquation();
				break;
			case eCommonLogB:
				pEquation = new CMCommonLogEquation();
				break;
			case eNaturalLogB:
				pEquation = new CMNaturalLogEquation();
				break;
			case ePolynomialFitB:
				CMPolynomialFitEquation pFitEquation = new CMPolynomialFitEquation();
				// The polynomial degree is capped at one less than the point count. For example, 3
				// points allow at most a quadratic.
				pFitEquation.setPolynomialFactor(Math.min(X_doubles.size() - 1, pRegressionProp.getPolynomialFactor()));
				pEquation = pFitEquation;
				break;
			case ePowerB:
				pEquation = new CMPowerEquation();
				break;
			case eMovingAverageB:
				CMMovingAverageEquation pAverageEquation = new CMMovingAverageEquation();
				pAverageEquation.setPeriod(pRegressionProp.getMovingAveragePeriod());
				pEquation = pAverageEquation;	
				break;
			default:
				CMHelper.CGS_ASSERT(false, "createRegressionLines: Unknown regression line type");
				break;
		}
		
		// Finally, calculate the equation with the given data								

		pEquation.calculateEquation(X_doubles, Y_doubles);
		
		return pEquation;
	}

	/**
	 * Uses the calculated equation for the regression line and projects it's domain to fit
	 * the extent of the Y axis.
	 * @param pEquation the regression equation
	 * @param comboIndex index of the chart whose Y axis is used
	 * @return The array of coordinate, null if the equation is null.
	 */
	protected CMPointFloat2[] calculateRegressionLine(CMRegressionEquation pEquation, int comboIndex)
	{
		if ( pEquation == null )
		{
			return null;
		}

		//		
		// For the X axis initialize the bounds at the beginning and end 
		// of the axis
		//
		
		float[] xAxisRange = getAxisExtents(m_pAxisMapX);
		
		//
		// For the Y axis, project the bounds of the regression line onto the Y axis
		//
		
		float[] yAxisRange = getAxisExtents(getAxisMapY(comboIndex));
		
		boolean isDiscreteX = m_pAxisMapX.getAxisMap() instanceof DiscreteAxisMapImpl;
		boolean isHierarchicalX = m_pAxisMapX.getAxisMap() instanceof HierarchicalAxisMapImpl;
		
		if ( isDiscreteX )
		{
			//
			// The discrete axis map constrains the coordinates to the range of 1 to
			// the number of nodes on the axis.
			// The axis range is set to the data points (using the ceil and floor) and
			// the computed points are adjusted afterwards.
			//
			xAxisRange[0] = (float) (1.0 + Math.ceil(xAxisRange[0]));
			xAxisRange[1] = (float) (1.0 + Math.floor(xAxisRange[1]));			
		}
		else if ( isHierarchicalX )
		{
			// Compensate the offset of the Hierarchical axis map on the computed points
			xAxisRange[0] = (float) (xAxisRange[0] + 1.0);			
		}
		
		CMPointFloat2[] pCoords = pEquation.calculateLine(xAxisRange, yAxisRange);
		
		//
		// Now adjust for the addition range allocated on discrete axes
		//
		
		if ( isDiscreteX )
		{
			int numCoords = pCoords.length;
			for ( int i = 0; i < numCoords; i++ )
			{
				if ( pCoords[i] != null )
				{
					pCoords[i].setValue(0, (float) (pCoords[i].getX() - 1.0));
				}
			}
		}
		else if ( isHierarchicalX )
		{
			int numCoords = pCoords.length;
			for ( int i = 0; i < numCoords; i++ )
			{
				if ( pCoords[i] != null )
				{
					pCoords[i].setValue(0, (float) (pCoords[i].getX() - 0.5));
				}
			}			
		}
		
		return pCoords;
	}

	/**
	 * Setups the additional characteristics of the regression line: such as color,
	 * style and opacity
	 * @param ioAttributes
	 * @param pRegLine
	 * @param indexRegressionLine
	 * @param numSeries
	 */
	protected void applyRegressionLineAttributes(ILineAttributes ioAttributes, CGSPropRegressionLine pRegLine, int indexRegressionLine, int numSeries)
	{
		applyPropLineAttributes(ioAttributes, pRegLine);
		
		Color regressionLineColor = getRegressionLineColor(pRegLine, indexRegressionLine, numSeries);
		
		ioAttributes.setLineColor(regressionLineColor);
	}

	/**
	 * Computes the color to paint the line. The user has two options; either use the settings
	 * on the regression line itself (useSeriesColor flag setting) or use the color defined in the
	 * global series palette.
	 * @param pRegLine
	 * @param indexRegressionLine
	 * @param numSeries
	 * @return the line color
	 */
	protected Color getRegressionLineColor(CGSPropRegressionLine pRegLine, int indexRegressionLine, int numSeries)
	{
		Color color = null;	

		if ( pRegLine.getTarget() == CGSPropRegressionLine.Target.eEachSeries && pRegLine.getUseSeriesColor() && numSeries > 0 )
		{
            // determine the base line color from the global palette
        	int seriesIndex = indexRegressionLine % numSeries;
            
        	CGSTypeFillEffect fillEffect = getFillEffect(seriesIndex, CGSEnums.PropType.ePropPaletteDiscreteB, true);
        	color = fillEffect.getGradientFromColor();
		}
		else if ( pRegLine.getTarget() == CGSPropRegressionLine.Target.eSpecificSeries && pRegLine.getUseSeriesColor() && numSeries > 0 )
		{
			// determine the base line color from the global palette
        	int seriesIndex = pRegLine.getSeries();
            
        	CGSTypeFillEffect fillEffect = getFillEffect(seriesIndex, CGSEnums.PropType.ePropPaletteDiscreteB, true);
        	color = fillEffect.getGradientFromColor();
		}
		else
		{			
			// Use the settings directly on the line
			color = pRegLine.getColor();
		}

		return color;
	}

	/**
	 * Collects the data necessary to construct a regression line into a list of points
	 * @param pRegressionProp
	 * @param indexRegressionLine
	 * @param inComboIndex
	 * @return the data points
	 */
	protected ArrayList<Point2D.Double> getRegressionLineData(CGSPropRegressionLine pRegressionProp, int indexRegressionLine, int inComboIndex)
	{
		double[] pArrMapping;

		int rowsTotal = 0;
		double Y_DATA, categoryTotals[];
		CGSPropRegressionLine.Target target;
		int	seriesIndex;
		ArrayList<double[]> datamapping = new ArrayList<double[]>();
		
		int comboIndex = inComboIndex;
		
		target = pRegressionProp.getTarget();
		seriesIndex = -1;
		
		//
		// Initialize the array with the number of categories for this regression line
		//
		int numCategories = m_pData.getCategoryCount(inComboIndex);
		// Category totals are accumulated over all rows of this combo element, including rows
		// later filtered out by series. They are used as denominators for 100 percent stacking.
		categoryTotals = new double[numCategories];

		for ( int rowIndex = 0; rowIndex < m_pData.getRowCount(); rowIndex++ )
		{
			CGSDataRow rowData = m_pData.getRow(rowIndex);
			
			//
			// Check the combo axis as a 'pre-filter'
			//
			int rowComboIndex = rowData.getElementIndex();
			if ( rowComboIndex != comboIndex )
			{
				// Not our row so skip to the next one
				continue;
			}

			//
			// Initialize the row data
			//
			
			pArrMapping = new double[] { -1, Double.NaN, Double.NaN };
			
			//
			// Default to not rejecting a row but only considering the row
			// for inclusion in the stats if the target is appropriate...
			//
			boolean isOutOfBounds = false;
			// rowsTotal is reset per row, so after the loop it reflects only the last row
			// processed. It decides whether the paired-measure branch below is taken.
			rowsTotal = 0;

			for ( int colIndex = 0; colIndex < m_pData.getColumnCount(); colIndex++ )
			{
				CGSDataColumn col = m_pData.getColumn(colIndex);

				switch ( col.m_type )
				{
					case eSeries:
						seriesIndex = rowData.getSeriesIndex();
						if ( seriesIndex != -1 )
						{					
							if ( target == CGSPropRegressionLine.Target.eSpecificSeries )
							{
								if ( pRegressionProp.getSeries() != seriesIndex )
								{
									isOutOfBounds = true;
								}
							}
							else if ( target == CGSPropRegressionLine.Target.eEachSeries && indexRegressionLine != seriesIndex )
							{
								isOutOfBounds = true;
							}
						}
						break;
						
					case eCategory:
						// For nested data, the first series uses the raw row index as X.
						if ( m_pData.isNestedData() && rowData.getSeriesIndex() == 0 )
						{
							// Use the raw row index if we're working against nested data
							// because the 'x' value will be the start value for the next level
							pArrMapping[0] = rowData.getRowIndex();
						}
						else
						{						
							pArrMapping[0] = rowData.getAt(colIndex).m_index; // zero based
						}
						break;
						
					case eMeasure:
					{
						if ( col.m_elementIndex != comboIndex )
						{
							// Not one of the columns to consider
							break;
						}
						
						// Only the first two measures of this combo element are kept; they become
						// X and Y when paired.
						if ( rowsTotal >= 2 )
						{
							// Ignore extra 'measures' data
							break;
						}
						rowsTotal++;
						
						Y_DATA = rowData.getAt(colIndex).m_value;

						if ( Double.isNaN(Y_DATA) == false )
						{
							// We have a valid value, lets map it
							
							pArrMapping[rowsTotal] = Y_DATA;
							
							//
							// Calculate the data like the charting calculates the total
							//
							int categoryIndex = rowData.getCategoryIndex();
							
							if ( categoryIndex != -1 && categoryIndex < numCategories )
							{
								categoryTotals[categoryIndex] += Y_DATA;
							} 
						}
					}
						break;
						
					default:
						break;
				}
			}

			if ( isOutOfBounds == false )
			{
				datamapping.add(pArrMapping);
			}
		}

		//
		// Map the data to a Point2D so it can be sorted
		//
		ArrayList<Point2D.Double> arrDataPairs = new ArrayList<Point2D.Double>();
		
		//
		// Using 'absolute values' for this bucket of data
		//
		if ( rowsTotal > 1 )
		{			
			for ( int index = 0; index < datamapping.size(); index++)
			{
				pArrMapping = datamapping.get(index);
				
				if ( Double.isNaN(pArrMapping[1]) == false && Double.isNaN(pArrMapping[2]) == false )
				{
					Point2D.Double mapping = new Point2D.Double(pArrMapping[1], pArrMapping[2]);					
					arrDataPairs.add(mapping);										
				}
			}
		}
		else if ( target == CGSPropRegressionLine.Target.eAllSeries &&
        			( m_pWidget.getChartSubtype(inComboIndex) == CGSEnums.ChartSubType.eChartSubStacked100 || 
        			  m_pWidget.getChartSubtype(inComboIndex) == CGSEnums.ChartSubType.eChartSubStacked) )
		{
			//
			// Sum the data per category. Ensures we now have a one to one
			// relationship with one coordinate per category on the x axis
			//
			for ( int categoryIndex = 0; categoryIndex < numCategories; categoryIndex++ )
			{
				double categorySum = 0;
				int numPoints = 0;
				
				for ( int index = 0; index < datamapping.size(); index++)
				{
					pArrMapping = datamapping.get(index);

					if ( pArrMapping[0] == categoryIndex && Double.isNaN(pArrMapping[1]) == false )
					{
						numPoints++;
						if ( m_pWidget.getChartSubtype(inComboIndex) == CGSEnums.ChartSubType.eChartSubStacked100 )
						{
							categorySum += ((pArrMapping[1] / categoryTotals[categoryIndex]) * 100);
						}
						else
						{
							categorySum += pArrMapping[1];	
						}
					}
				}
				
				if ( numPoints > 0 )
				{
					// Category X values are shifted to be 1-based, so category 0 becomes X = 1.
					// Log and power fits cannot use X = 0.
					Point2D.Double mapping = new Point2D.Double(categoryIndex + 1, categorySum); // Zeros are hard to work with
					arrDataPairs.add(mapping);
				}				
			}
		}
		else if ( pRegressionProp.getTypeB() == CGSPropRegressionLine.TypeB.eMovingAverageB )
		{
			//
			// The moving average regression lines work against the average value
			// along the axis per series, rather than summing them up
			//			
			for ( int categoryIndex = 0; categoryIndex < numCategories; categoryIndex++ )
			{
				double categorySum = 0;
				int numPoints = 0;
				
				for ( int i = 0; i < datamapping.size(); i++ )
				{
					pArrMapping = datamapping.get(i);

					if ( pArrMapping[0] == categoryIndex && Double.isNaN(pArrMapping[1]) == false )
					{
						numPoints++;
						if ( m_pWidget.getChartSubtype(inComboIndex) == CGSEnums.ChartSubType.eChartSubStacked100 )
						{
							categorySum += ((pArrMapping[1] / categoryTotals[categoryIndex]) * 100);
						}
						else
						{
							categorySum += pArrMapping[1];	
						}
					}
				}
				
				if ( numPoints > 0 )
				{
					// Average is number of values that were summed
					Point2D.Double mapping = new Point2D.Double(categoryIndex + 1, categorySum / numPoints); // Zeros are hard to work with
					arrDataPairs.add(mapping);
				}				
			}
		}
		else
		{
			//
			// Nothing to sum, just make pairs
			//			
			for ( int i = 0; i < datamapping.size(); i++ )
			{
				pArrMapping = datamapping.get(i);
				
				int categoryIndex = (int)pArrMapping[0];
				
				if ( Double.isNaN(pArrMapping[1]) == false )
				{
					if ( m_pWidget.getChartSubtype(inComboIndex) == CGSEnums.ChartSubType.eChartSubStacked100 )
					{	
						CMHelper.CGS_ASSERT(categoryIndex >= 0 && categoryIndex < categoryTotals.length, "Invalid category total index " + categoryIndex);
						CMHelper.CGS_ASSERT(categoryTotals[categoryIndex] != 0, "Invalid category total " + categoryIndex);
						Point2D.Double mapping = new Point2D.Double(categoryIndex + 1, (pArrMapping[1]/categoryTotals[categoryIndex]) * 100);
						arrDataPairs.add(mapping);
					}
					else
					{
						Point2D.Double mapping = new Point2D.Double(categoryIndex + 1, pArrMapping[1]); // Zeros are hard to work with
						arrDataPairs.add(mapping);						
					}
				}
			}			
		}
		
		return arrDataPairs;
	}

	protected void rotateGlyph(IGlyph inGlyph)
	{
		OVHelper.rotateGlyph(inGlyph);

		// Rotating a glyph switches the viewport to 3D.
		setViewportTo3D();
	}
}
