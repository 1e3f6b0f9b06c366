package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropAvoidLabelCollision;
import com.ibm.cgsBus.Interfaces.CGSIPropChartLine;
import com.ibm.cgsBus.Interfaces.CGSIPropChartSubType;
import com.ibm.cgsBus.Interfaces.CGSIPropDataPoint;
import com.ibm.cgsBus.Interfaces.CGSIPropDataPointMode;
import com.ibm.cgsBus.Interfaces.CGSIPropDataTextLocation;
import com.ibm.cgsBus.Interfaces.CGSIPropDepth;
import com.ibm.cgsBus.Interfaces.CGSIPropDepthDirection;
import com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatString;
import com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatStringPercent;
import com.ibm.cgsBus.Interfaces.CGSIPropFillRect;
import com.ibm.cgsBus.Interfaces.CGSIPropMarker;
import com.ibm.cgsBus.Interfaces.CGSIPropShowDataValues;
import com.ibm.cgsBus.Interfaces.CGSIPropVerticalOrientation;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeInt;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

/**
 * Class for chart line properties.
 */
public class CGSPropChartLine extends CGSPropChart implements CGSIPropAvoidLabelCollision, CGSIPropChartLine, CGSIPropChartSubType, CGSIPropDataPointMode, CGSIPropDataPoint, CGSIPropDataTextLocation, CGSIPropDepthDirection, CGSIPropDepth, CGSIPropExcelFormatStringPercent, CGSIPropExcelFormatString, CGSIPropFillRect, CGSIPropMarker, CGSIPropShowDataValues, CGSIPropVerticalOrientation
{
	/**
	 * Line style
	 */
	protected CGSTypeEnum<CGSEnums.LineStyle> m_Style          = null;

	/**
	 * Line weight.
	 */
	protected CGSTypeDouble      m_Weight                      = null;

	/**
	 * Chart style.
	 */
	protected CGSTypeEnum<ChartStyle>   m_ChartStyle           = null;

	/**
	 * Display mode.
	 */
	protected CGSTypeEnum<DisplayMode>  m_DisplayMode          = null;

	/**
	 * Data point shape.
	 */
	protected CGSTypeEnum<CGSEnums.MarkerShape> m_DataPointShape    = null;

	/**
	 * Data point shape (B).
	 */
	protected CGSTypeEnum<CGSEnums.MarkerShapeB>m_DataPointShapeB   = null;

	/**
	 * Data point size.
	 */
	protected CGSTypeDouble      m_DataPointSize               = null;

	/**
	 * Data point mode.
	 */
	protected CGSTypeEnum<CGSEnums.DataPointMode> m_DataPointMode   = null;

	/**
	 * Chart sub type. 
	 */
	protected CGSTypeEnum<CGSEnums.ChartSubType> m_ChartSubType     = null;

	/**
	 * Whether the line is plotted vertically.
	 */
	protected CGSTypeBool        m_VerticalOrientation         = null;

	/**
	 * Whether data values should rotate with the chart.
	 */
	protected CGSTypeBool        m_RotateDataValuesWithChart   = null;

	/**
	 * Depth in 3D.
	 */
	protected CGSTypeInt         m_Depth                       = null;

	/**
	 * Depth direction.
	 */
	protected CGSTypeInt         m_DepthDirection              = null;

	/**
	 * Excel format string for data values.
	 */
	protected CGSTypeString      m_ExcelFormatString           = null;

	/**
	 * Percent format string for data values.
	 */
	protected CGSTypeString      m_ExcelFormatStringPercent    = null;

	/**
	 * Show data values?
	 */
	protected CGSTypeEnum<CGSEnums.DataValuesType>   m_ShowDataValues         = null;

	/**
	 * Data values display type (DA).
	 */
	protected CGSTypeEnum<CGSEnums.DataValuesTypeDA> m_DataValuesDA           = null;

	/**
	 * Location for data point text.
	 */
	protected CGSTypeEnum<CGSEnums.DataTextLocation>  m_DataTextLocation       = null;

	/**
	 * Avoid collision when locating the text?
	 */
	protected CGSTypeBool        m_AvoidLabelCollision         = null;

	/**
	 * Text location for markers.
	 */
	protected CGSTypeEnum<CGSEnums.MarkerTextLocation> m_MarkerTextLocation   = null;

	/**
	 * Sparkline open marker.
	 */
	protected CGSPropSparklineMarkerOpen m_smOpen = null;

	/**
	 * Sparkline close marker.
	 */
	protected CGSPropSparklineMarkerClose m_smClose = null;

	/**
	 * Sparkline high marker.
	 */
	protected CGSPropSparklineMarkerHigh m_smHigh = null;

	/**
	 * Sparkline low marker.
	 */
	protected CGSPropSparklineMarkerLow m_smLow = null;

	/**
	 * Numeric format property.
	 */
	protected CGSPropFormatNumeric m_formatNumeric = null;
	
	/**
	 * Markers on the series. 
	 */
	protected Vector < CGSPropMarker > m_Marker = new Vector < CGSPropMarker >();

	/**
	 * Fill rectangles on the series.
	 */
	protected Vector < CGSPropFillRect > m_FillRect = new Vector < CGSPropFillRect >();	
	
	public CGSPropChartLine()
	{
		super(CGSEnums.PropType.ePropChartLine);
		initializeChartLine();
	}

	/**
	 * Constructor.
	 * @param propType Property type
	 */
	public CGSPropChartLine(CGSEnums.PropType propType)
	{
		super(propType);
		initializeChartLine();
	}

	/**
	 * Sets the defaults shared by both constructors; it must run only once per object, since every
	 * call adds another set of sub-properties to m_props.
	 */
	protected void initializeChartLine()
	{
		m_Style                         = new CGSTypeEnum<CGSEnums.LineStyle>(CGSEnums.LineStyle.eLineSolid);
		m_Weight                        = new CGSTypeDouble(1.0);
		m_ChartStyle                    = new CGSTypeEnum<ChartStyle>(ChartStyle.eStyleConnect);
		m_DisplayMode                   = new CGSTypeEnum<DisplayMode>(DisplayMode.eLinesAndDataPoints);

		m_DataPointShape                = new CGSTypeEnum<CGSEnums.MarkerShape>(CGSEnums.MarkerShape.eMarkerCircle);
		m_DataPointShapeB               = new CGSTypeEnum<CGSEnums.MarkerShapeB>(CGSEnums.MarkerShapeB.eMarkerCircleB);

		m_DataPointSize                 = new CGSTypeDouble(6.0);
		m_DataPointMode                 = new CGSTypeEnum<CGSEnums.DataPointMode>(CGSEnums.DataPointMode.eDataPointShapeSpecified);
		m_ChartSubType                  = new CGSTypeEnum<CGSEnums.ChartSubType>(CGSEnums.ChartSubType.eChartSubRegular);
		m_VerticalOrientation           = new CGSTypeBool(true);
		m_RotateDataValuesWithChart     = new CGSTypeBool(false);
		m_Depth                         = new CGSTypeInt(0);
		// The default depth direction is 45, paired with a depth of 0.
		m_DepthDirection                = new CGSTypeInt(45);
		m_ExcelFormatString             = new CGSTypeString();
		m_ExcelFormatStringPercent      = new CGSTypeString();
		m_ShowDataValues                = new CGSTypeEnum<CGSEnums.DataValuesType>(CGSEnums.DataValuesType.eDataValuesNone);

		m_DataValuesDA                  = new CGSTypeEnum<CGSEnums.DataValuesTypeDA>(CGSEnums.DataValuesTypeDA.eDataValuesDisplayDA);
		m_DataTextLocation              = new CGSTypeEnum<CGSEnums.DataTextLocation>(CGSEnums.DataTextLocation.eDataTextOutsideTop);

		m_AvoidLabelCollision           = new CGSTypeBool(true);
		m_MarkerTextLocation            = new CGSTypeEnum<CGSEnums.MarkerTextLocation>(CGSEnums.MarkerTextLocation.eMarkerTextChart);

		//
		// sparkline markers
		m_smOpen  = new CGSPropSparklineMarkerOpen();
		// Each sparkline marker is registered in m_props so that base-class handling of child
		// properties includes it as well as the field that holds it.
		m_props.add(m_smOpen);
		m_smClose = new CGSPropSparklineMarkerClose();
		m_props.add(m_smClose);
		m_smHigh  = new CGSPropSparklineMarkerHigh();
		m_props.add(m_smHigh);
		m_smLow   = new CGSPropSparklineMarkerLow();
		m_props.add(m_smLow);

		//
		// numeric format properties 
		m_formatNumeric = new CGSPropFormatNumeric();
		m_props.add(m_formatNumeric);

		// Line charts draw an outline by default, unlike the base chart default that this call
		// overrides.
		setShowOutline(true);

	}
	
	/**
	 * Copies only the scalar settings of this class after the base attributes; the marker and
	 * fill-rect lists are not touched, and rhsProp must be a CGSPropChartLine or the cast throws
	 * ClassCastException.
	 */
	@Override
	public void copyAttributes(CGSProp rhsProp)
	{
		super.copyAttributes(rhsProp);
		CGSPropChartLine rhs = (CGSPropChartLine)rhsProp;
		
		m_Style.setValue(rhs.m_Style.getValue());
		m_Weight.setValue(rhs.m_Weight.getValue());
		m_ChartStyle.setValue(rhs.m_ChartStyle.getValue());
		m_DisplayMode.setValue(rhs.m_DisplayMode.getValue());
		m_DataPointShape.setValue(rhs.m_DataPointShape.getValue());
		m_DataPointShapeB.setValue(rhs.m_DataPointShapeB.getValue());
		m_DataPointSize.setValue(rhs.m_DataPointSize.getValue());
		m_DataPointMode.setValue(rhs.m_DataPointMode.getValue());
		m_ChartSubType.setValue(rhs.m_ChartSubType.getValue());
		m_VerticalOrientation.setValue(rhs.m_VerticalOrientation.getValue());
		m_RotateDataValuesWithChart.setValue(rhs.m_RotateDataValuesWithChart.getValue());
		m_Depth.setValue(rhs.m_Depth.getValue());
		m_DepthDirection.setValue(rhs.m_DepthDirection.getValue());
		m_ExcelFormatString.setValue(rhs.m_ExcelFormatString.getValue());
		m_ExcelFormatStringPercent.setValue(rhs.m_ExcelFormatStringPercent.getValue());
		m_ShowDataValues.setValue(rhs.m_ShowDataValues.getValue());
		m_DataValuesDA.setValue(rhs.m_DataValuesDA.getValue());
		m_DataTextLocation.setValue(rhs.m_DataTextLocation.getValue());
		m_AvoidLabelCollision.setValue(rhs.m_AvoidLabelCollision.getValue());
		m_MarkerTextLocation.setValue(rhs.m_MarkerTextLocation.getValue());
	}
	
	/**
	 * Deep-copies the markers and fill rects so the two objects share no list elements; rhsProp
	 * must be a CGSPropChartLine.
	 */
	@Override
	public void copy(CGSProp rhsProp)
	{
		super.copy(rhsProp);
		CGSPropChartLine rhs = (CGSPropChartLine)rhsProp;
		
		// markers 
		m_Marker.setSize(rhs.m_Marker.size());
		// setSize has already made this vector the same length, so each slot is replaced by a
		// fresh copy; entries beyond the new size are dropped.
		for (int i = 0; i < rhs.m_Marker.size(); i++)
		{
			CGSPropMarker newMarker = new CGSPropMarker();
			newMarker.copy(rhs.m_Marker.elementAt(i));
			m_Marker.setElementAt(newMarker, i);
		}

		// fill rects 
		m_FillRect.setSize(rhs.m_FillRect.size());
		for (int i = 0; i < rhs.m_FillRect.size(); i++)
		{
			CGSPropFillRect newFillRect = new CGSPropFillRect();
			newFillRect.copy(rhs.m_FillRect.elementAt(i));
			m_FillRect.setElementAt(newFillRect, i);
		}
		
	}
	
	/**
	 * Save property to the specified stream.
	 * 
	 * @param out Output stream.
	 */
	@Override
	public void save(DataOutputStream out)
	{
		super.save(out);
		try
		{
			// This write order defines the stream layout that restore() reads back; the marker and
			// fill-rect vectors and the sub-properties are not written here.
			m_Style.save(out);
			m_Weight.save(out);
			m_ChartStyle.save(out);
			m_DisplayMode.save(out);
			m_DataPointShape.save(out);
			m_DataPointShapeB.save(out);
			m_DataPointSize.save(out);
			m_DataPointMode.save(out);
			m_ChartSubType.save(out);
			m_VerticalOrientation.save(out);
			m_RotateDataValuesWithChart.save(out);
			m_Depth.save(out);
			m_DepthDirection.save(out);
			m_ExcelFormatString.save(out);
			m_ExcelFormatStringPercent.save(out);
			m_ShowDataValues.save(out);
			m_DataValuesDA.save(out);
			m_DataTextLocation.save(out);
			m_AvoidLabelCollision.save(out);
			m_MarkerTextLocation.save(out);
		}
		catch (IOException e)
		{
			// A write failure is reported through the assertion rather than thrown, so the stream
			// may be left holding only some of the fields.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}

	/**
	 * Restore the property from the specified stream.  The object to be restored
	 * was previously saved by the save() function in this class.
	 * 
	 * @param in Input stream.
	 */
	@Override
	public void restore(DataInputStream in)
	{

		// The base class must read its part first, because save() writes the base fields before
		// this class's fields; the two methods must stay in the same order.
		super.restore(in);
		try
		{
			// This read order must match the write order in save() field for field; inserting,
			// removing or reordering one field shifts every later value and misreads the stream.
			m_Style.restore(in);
			m_Weight.restore(in);
			m_ChartStyle.restore(in);
			m_DisplayMode.restore(in);
			m_DataPointShape.restore(in);
			m_DataPointShapeB.restore(in);
			m_DataPointSize.restore(in);
			m_DataPointMode.restore(in);
			m_ChartSubType.restore(in);
			m_VerticalOrientation.restore(in);
			m_RotateDataValuesWithChart.restore(in);
			m_Depth.restore(in);
			m_DepthDirection.restore(in);
			m_ExcelFormatString.restore(in);
			m_ExcelFormatStringPercent.restore(in);
			m_ShowDataValues.restore(in);
			m_DataValuesDA.restore(in);
			m_DataTextLocation.restore(in);
			m_AvoidLabelCollision.restore(in);
			m_MarkerTextLocation.restore(in);
		}
		catch (IOException e)
		{
			// A read failure is reported rather than thrown, so fields after the failing one keep
			// their earlier values.
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void loadLDX(Element propE)
	{
		// A null element leaves every property at its current value.
		if (propE == null)
		{
			return;
		}
		
		// superclasses & aggregates first
		m_container.loadLDX(propE.element("container"));
		m_palette.loadLDX(propE.element("palette"));
		m_paletteCond.loadLDX(propE.element("paletteCond"));
		m_paletteConditional.loadLDX(propE.element("paletteConditional"));
		m_font.loadLDX(propE.element("font"));
		m_FillEffect.setValueFromLDX(propE, "fillEffect");
		m_ShowChartAxisShadow.setValueFromLDX(propE, "showChartAxisShadow");
		m_ChartAxisShadowColor.setValueFromLDX(propE, "chartAxisShadowColor");
		m_ChartAxisShadowSize.setValueFromLDX(propE, "chartAxisShadowSize");
		m_ChartAxisShadowBlur.setValueFromLDX(propE, "chartAxisShadowBlur");
		m_ShowOutline.setValueFromLDX(propE, "showOutline");
		m_OutlineColor.setValueFromLDX(propE, "outlineColor");
		m_MaterialEffect.setValueFromLDX(propE, "materialEffect");

		m_smOpen.loadLDX(propE.element("smOpen"));
		m_smClose.loadLDX(propE.element("smClose"));
		m_smHigh.loadLDX(propE.element("smHigh"));
		m_smLow.loadLDX(propE.element("smLow"));
		m_formatNumeric.loadLDX(propE.element("formatNumeric"));
		// Markers and fill rects are appended to the existing vectors without clearing them first,
		// so loading into an object that already has markers keeps the old ones ahead of the new
		// ones.
		List<Element> markers = propE.elements("marker");
		for(int i = 0; i < markers.size(); i++)
		{
			CGSPropMarker marker = new CGSPropMarker();
			// The marker is added before it is loaded, so it stays in the list even when its
			// element yields no values.
			m_Marker.addElement(marker);
			marker.loadLDX(markers.get(i));
		}
		List<Element> fillRects = propE.elements("fillRect");
		for(int i = 0; i < fillRects.size(); i++)
		{
			CGSPropFillRect fillr = new CGSPropFillRect();
			m_FillRect.addElement(fillr);
			fillr.loadLDX(fillRects.get(i));
		}
		// A setting is read from its named element or attribute; the excel format strings and
		// avoidLabelCollision are not loaded here, so they keep their current values.
		m_Style.setValueFromLDX(propE, "style");
		m_Weight.setValueFromLDX(propE, "weight");
		m_ChartStyle.setValueFromLDX(propE, "chartStyle");
		m_DisplayMode.setValueFromLDX(propE, "displayMode");
		m_DataPointShape.setValueFromLDX(propE, "dataPointShape");
		m_DataPointShapeB.setValueFromLDX(propE, "dataPointShapeB");
		m_DataPointSize.setValueFromLDX(propE, "dataPointSize");
		m_DataPointMode.setValueFromLDX(propE, "dataPointMode");
		m_ChartSubType.setValueFromLDX(propE, "chartSubType");
		m_VerticalOrientation.setValueFromLDX(propE, "verticalOrientation");
		m_RotateDataValuesWithChart.setValueFromLDX(propE, "rotateDataValuesWithChart");
		m_Depth.setValueFromLDX(propE, "depth");
		m_DepthDirection.setValueFromLDX(propE, "depthDirection");
		m_ShowDataValues.setValueFromLDX(propE, "showDataValues");
		m_DataValuesDA.setValueFromLDX(propE, "dataValuesDA");
		m_DataTextLocation.setValueFromLDX(propE, "dataTextLocation");
		m_MarkerTextLocation.setValueFromLDX(propE, "markerTextLocation");
	}

	/**
	 * Set the style property.
	 * @param style Line style.
	 */
	@Override
	public void setStyle(CGSEnums.LineStyle style)
	{
		m_Style.setValue(style);
	}

	/**
	 * Returns the style property.
	 * @return Line style.
	 */
	@Override
	public CGSEnums.LineStyle getStyle()
	{
		return(m_Style.getValue());
	}
	
	/**
	 * Set the weight property.
	 * 
	 * @param weight
	 *            Line weight.
	 */
	@Override
	public void setWeight(double weight)
	{
		m_Weight.setValue(weight);
	}

	/**
	 * Returns the weight property.
	 * 
	 * @return Line weight.
	 */
	@Override
	public double getWeight()
	{
		return (m_Weight.getValue());
	}
	
	/**
	 * Set the chart style.
	 * 
	 * @param style
	 *            Chart style.
	 */
	@Override
	public void setChartStyle(ChartStyle style)
	{
		m_ChartStyle.setValue(style);
	}

	/**
	 * Returns the chart style.
	 * 
	 * @return Chart style.
	 */
	@Override
	public ChartStyle getChartStyle()
	{
		return (m_ChartStyle.getValue());
	}

	/**
	 * Set the display mode property.
	 * 
	 * @param mode
	 *            Display mode.
	 */
	@Override
	public void setDisplayMode(DisplayMode mode)
	{
		m_DisplayMode.setValue(mode);
	}

	/**
	 * Returns the display mode property.
	 * 
	 * @return Display mode.
	 */
	@Override
	public DisplayMode getDisplayMode()
	{
		return (m_DisplayMode.getValue());
	}

	/**
	 * Set the data point shape property.
	 * 
	 * @param shape
	 *            Data point shape.
	 */
	@Override
	public void setDataPointShape(CGSEnums.MarkerShape shape)
	{
		m_DataPointShape.setValue(shape);
	}

	/**
	 * Returns the data point shape property.
	 * 
	 * @return Data point shape.
	 */
	@Override
	public CGSEnums.MarkerShape getDataPointShape()
	{
		return (m_DataPointShape.getValue());
	}

	/**
	 * Set the data point shape (B) property.
	 * 
	 * @param shape
	 *            Data point shape (B).
	 */
	@Override
	public void setDataPointShapeB(CGSEnums.MarkerShapeB shape)
	{
		m_DataPointShapeB.setValue(shape);
	}

	/**
	 * Returns the data point shape (B) property.
	 * 
	 * @return Data point shape (B).
	 */
	@Override
	public CGSEnums.MarkerShapeB getDataPointShapeB()
	{
		return (m_DataPointShapeB.getValue());
	}

	/**
	 * Set the data point size property.
	 * 
	 * @param size
	 *            Data point size.
	 */
	@Override
	public void setDataPointSize(double size)
	{
		m_DataPointSize.setValue(size);
	}

	/**
	 * Returns the data point size property.
	 * 
	 * @return Data point size.
	 */
	@Override
	public double getDataPointSize()
	{
		return (m_DataPointSize.getValue());
	}

	/**
	 * Set the data point mode property.
	 * 
	 * @param mode
	 *            Data point mode.
	 */
	@Override
	public void setDataPointMode(CGSEnums.DataPointMode mode)
	{
		m_DataPointMode.setValue(mode);
	}

	/**
	 * Returns the data point mode property.
	 * 
	 * @return Data point mode.
	 */
	@Override
	public CGSEnums.DataPointMode getDataPointMode()
	{
		return (m_DataPointMode.getValue());
	}

	/**
	 * Set the chart subtype.
	 * 
	 * @param subType
	 *            Chart sub type.
	 */
	@Override
	public void setChartSubType(CGSEnums.ChartSubType subType)
	{
		m_ChartSubType.setValue(subType);
	}

	/**
	 * Returns the chart sub type.
	 * 
	 * @return Chart sub type.
	 */
	@Override
	public CGSEnums.ChartSubType getChartSubType()
	{
		return (m_ChartSubType.getValue());
	}

	/**
	 * Set vertical orientation (true) or horizontal orientation (false).
	 * 
	 * @param verticalOrientation
	 *            Whether or not this chart is vertical.
	 */
	@Override
	public void setVerticalOrientation(boolean verticalOrientation)
	{
		m_VerticalOrientation.setValue(verticalOrientation);
	}

	/**
	 * Returns the verticalOrientation property.
	 * 
	 * @return Vertical orientation.
	 */
	@Override
	public boolean getVerticalOrientation()
	{
		return (m_VerticalOrientation.getValue());
	}

	/**
	 * Set the rotate data values with chart property.
	 * 
	 * @param doIt
	 *            Flag whether to rotate the data values with the chart.
	 */
	@Override
	public void setRotateDataValuesWithChart(boolean doIt)
	{
		m_RotateDataValuesWithChart.setValue(doIt);
	}

	/**
	 * Returns the flag indicating whether the data values are rotated with the
	 * chart.
	 * 
	 * @return Rotate data values property.
	 */
	@Override
	public boolean getRotateDataValuesWithChart()
	{
		return (m_RotateDataValuesWithChart.getValue());
	}

	/**
	 * Set the depth property.
	 * 
	 * @param depth
	 *            Depth.
	 */
	@Override
	public void setDepth(int depth)
	{
		m_Depth.setValue(depth);
	}

	/**
	 * Returns the depth property.
	 * 
	 * @return Depth.
	 */
	@Override
	public int getDepth()
	{
		return (m_Depth.getValue());
	}

	/**
	 * Set the depth direction property.
	 * 
	 * @param depthDirection
	 *            Depth direction.
	 */
	@Override
	public void setDepthDirection(int depthDirection)
	{
		m_DepthDirection.setValue(depthDirection);
	}

	/**
	 * Returns the depth direction property.
	 * 
	 * @return Depth direction.
	 */
	@Override
	public int getDepthDirection()
	{
		return (m_DepthDirection.getValue());
	}

	/**
	 * Set the Excel format string property.
	 * 
	 * @param excelFormatString
	 *            Excel format string.
	 */
	@Override
	public void setExcelFormatString(String excelFormatString)
	{
		m_ExcelFormatString.setValue(excelFormatString);
	}

	/**
	 * Returns the Excel format string property.
	 * 
	 * @return Excel format string.
	 */
	@Override
	public String getExcelFormatString()
	{
		return (m_ExcelFormatString.getValue());
	}

	/**
	 * Set the % format string property.
	 * 
	 * @param excelFormatStringPercent
	 *            % format string.
	 */
	@Override
	public void setExcelFormatStringPercent(String excelFormatStringPercent)
	{
		m_ExcelFormatStringPercent.setValue(excelFormatStringPercent);
	}

	/**
	 * Returns the % format string property.
	 * 
	 * @return % format string.
	 */
	@Override
	public String getExcelFormatStringPercent()
	{
		return (m_ExcelFormatStringPercent.getValue());
	}

	/**
	 * Set the show data values property.
	 * 
	 * @param showDataValues
	 *            How data values are displayed.
	 */
	@Override
	public void setShowDataValues(CGSEnums.DataValuesType showDataValues)
	{
		m_ShowDataValues.setValue(showDataValues);
	}

	/**
	 * Returns the show data values property.
	 * 
	 * @return How data values are displayed.
	 */
	@Override
	public CGSEnums.DataValuesType getShowDataValues()
	{
		return (m_ShowDataValues.getValue());
	}

	/**
	 * Set the data values (DA) property.
	 * 
	 * @param dataValuesDA
	 *            Data values display type (DA).
	 */
	@Override
	public void setDataValuesDA(CGSEnums.DataValuesTypeDA dataValuesDA)
	{
		m_DataValuesDA.setValue(dataValuesDA);
	}

	/**
	 * Returns the data values (DA) property.
	 * 
	 * @return Data values display type (DA).
	 */
	@Override
	public CGSEnums.DataValuesTypeDA getDataValuesDA()
	{
		return (m_DataValuesDA.getValue());
	}

	/**
	 * Set the data text location property.
	 * 
	 * @param location
	 *            Data text location.
	 */
	@Override
	public void setDataTextLocation(CGSEnums.DataTextLocation location)
	{
		m_DataTextLocation.setValue(location);
	}

	/**
	 * Returns the data text location property.
	 * 
	 * @return Data text location.
	 */
	@Override
	public CGSEnums.DataTextLocation getDataTextLocation()
	{
		return (m_DataTextLocation.getValue());
	}

	/**
	 * Set the label collision avoidance property. If this property is true, chart
	 * will try to avoid collision between labels while displaying them.
	 * 
	 * @param label
	 *            Collision avoidance property.
	 */
	@Override
	public void setAvoidLabelCollision(boolean label)
	{
		m_AvoidLabelCollision.setValue(label);
	}

	/**
	 * Returns the label collision avoidance property.
	 * 
	 * @return Collision avoidance property.
	 */
	@Override
	public boolean getAvoidLabelCollision()
	{
		return (m_AvoidLabelCollision.getValue());
	}

	
	/**
	 * Set the marker text location property.
	 * 
	 * @param location
	 *            Marker text location.
	 */
	@Override
	public void setMarkerTextLocation(CGSEnums.MarkerTextLocation location)
	{
		m_MarkerTextLocation.setValue(location);
	}

	/**
	 * Returns the marker text location property.
	 * 
	 * @return Marker text location.
	 */
	@Override
	public CGSEnums.MarkerTextLocation getMarkerTextLocation()
	{
		return (m_MarkerTextLocation.getValue());
	}

	/**
	 * Set the marker count.
	 * 
	 * @param count
	 *            Number of markers to be set.
	 */
	@Override
	public void setMarkerCount(int count)
	{
		// Growing the list fills the new slots with default markers, so no slot is ever null;
		// shrinking drops the trailing markers. A negative count makes setSize throw.
		int oldCount = m_Marker.size();
		m_Marker.setSize(count);

		//
		// initialize the marker properties
		for (int i = oldCount; i < count; ++i)
		{
			m_Marker.setElementAt(new CGSPropMarker(), i);
		}
	}

	/**
	 * Returns the marker count.
	 * 
	 * @return Marker count.
	 */
	@Override
	public int getMarkerCount()
	{
		return (m_Marker.size());
	}

	/**
	 * Returns a marker for a given index.
	 * 
	 * @param index
	 *            Marker index.
	 * @return Marker property for the specified marker.
	 */
	@Override
	public CGSPropMarker getMarker(int index)
	{
		// The index must be between 0 and getMarkerCount() - 1, or elementAt throws
		// ArrayIndexOutOfBoundsException.
		return (m_Marker.elementAt(index));
	}

	/**
	 * Append a new marker at the end.
	 * 
	 * @return Newly created marker property.
	 */
	@Override
	public CGSPropMarker appendMarker()
	{
		// setMarkerCount already puts a default marker in the new last slot; the next line
		// replaces it with another fresh one, which is the object returned.
		setMarkerCount(m_Marker.size() + 1);
		CGSPropMarker mrk = new CGSPropMarker();
		m_Marker.set(m_Marker.size() - 1, mrk);
		return (mrk);
	}

	/**
	 * Returns the markers.
	 * 
	 * @return A list of defined markers.
	 */
	@Override
	public Vector<CGSPropMarker> getMarkerList()
	{
		// Returns the live vector, so changes the caller makes affect this property directly.
		return (m_Marker);
	}

	/**
	 * Set the fill rectangle count.
	 * 
	 * @param count
	 *            Number of fill rectangles to be set.
	 */
	@Override
	public void setFillRectCount(int count)
	{
		// Works the same way as setMarkerCount: new slots get default fill rects and shrinking
		// drops the trailing ones.
		int oldCount = m_FillRect.size();
		m_FillRect.setSize(count);

		//
		// initialize the fill rect properties
		for (int i = oldCount; i < count; ++i)
		{
			m_FillRect.setElementAt(new CGSPropFillRect(), i);
		}
	}

	/**
	 * Returns the fill rectangle count.
	 * 
	 * @return Fill rectangle count.
	 */
	@Override
	public int getFillRectCount()
	{
		return (m_FillRect.size());
	}

	/**
	 * Returns a fill rectangle for a given index.
	 * 
	 * @param index
	 *            Fill rectangle index.
	 * @return Fill rectangle property for the specified rectangle.
	 */
	@Override
	public CGSPropFillRect getFillRect(int index)
	{
		// The index must be between 0 and getFillRectCount() - 1.
		return (m_FillRect.elementAt(index));
	}

	/**
	 * Append a new fill rectangle at the end.
	 * 
	 * @return Newly appended fill rectangle property.
	 */
	@Override
	public CGSPropFillRect appendFillRect()
	{
		// The default fill rect created by setFillRectCount is replaced by the fresh one that is
		// returned.
		setFillRectCount(m_FillRect.size() + 1);
		CGSPropFillRect fill = new CGSPropFillRect();
		m_FillRect.set(m_FillRect.size() - 1, fill);
		return (fill);
	}

	/**
	 * Returns the fill rectangle list.
	 * 
	 * @return List of defined fill rectangles.
	 */
	@Override
	public Vector<CGSPropFillRect> getFillRectList()
	{
		// Returns the live vector, not a copy.
		return (m_FillRect);
	}
}
