/*
 * Holds the display settings of a scatter chart on top of the chart properties it extends. These
 * cover data point shape, size and mode, which data labels show and where, and an Excel format
 * string, plus nested palette, regression-line and data-label sub-properties and growable lists of
 * markers and fill rectangles. Both constructors run initializeChartScatter, which sets defaults
 * and registers the nested sub-properties in the inherited m_props list. copyAttributes and copy
 * take state from another instance, while save and restore stream the twelve scalar settings after
 * the parent's data in one fixed order. loadLDX fills the object from a dom4j element, and the
 * accessors read or change each setting.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropDataPoint;
import com.ibm.cgsBus.Interfaces.CGSIPropDataPointMode;
import com.ibm.cgsBus.Interfaces.CGSIPropDataTextLocation;
import com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatString;
import com.ibm.cgsBus.Interfaces.CGSIPropFillRect;
import com.ibm.cgsBus.Interfaces.CGSIPropMarker;
import com.ibm.cgsBus.Interfaces.CGSIPropShowData;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

/**
 * The data-point, text-location, format-string, fill-rect, marker and show-data interfaces are met
 * by the plain accessors below, each of which reads or writes the matching wrapped field.
 */
public class CGSPropChartScatter extends
		CGSPropChart implements CGSIPropDataPointMode, CGSIPropDataPoint,
		CGSIPropDataTextLocation, CGSIPropExcelFormatString, CGSIPropFillRect,
		CGSIPropMarker, CGSIPropShowData {

	/**
	 * Each setting is kept in a CGSType wrapper, so one object can be copied, streamed and loaded
	 * from LDX. All stay null until initializeChartScatter builds them, which both constructors
	 * do.
	 */
	protected CGSTypeEnum<CGSEnums.MarkerShape> m_DataPointShape = null;
	protected CGSTypeEnum<CGSEnums.MarkerShapeB> m_DataPointShapeB = null;
	protected CGSTypeDouble m_DataPointSize = null;
	protected CGSTypeEnum<CGSEnums.DataPointMode> m_DataPointMode = null;
	protected CGSTypeString m_ExcelFormatString = null;
	protected CGSTypeEnum<CGSEnums.DataDisplayType> m_ShowCategoryData = null;
	protected CGSTypeEnum<CGSEnums.DataDisplayType> m_ShowSeriesData = null;
	protected CGSTypeEnum<CGSEnums.DataDisplayType> m_ShowMeasureData = null;
	protected CGSTypeEnum<CGSEnums.DataValuesType> m_ShowDataValues = null;
	protected CGSTypeEnum<CGSEnums.DataValuesTypeDA> m_DataValuesDA = null;
	protected CGSTypeEnum<CGSEnums.DataTextLocation> m_DataTextLocation = null;
	protected CGSTypeEnum<CGSEnums.MarkerTextLocation> m_MarkerTextLocation = null;
	
	
	/**
	 * These nested sub-properties are created once and also added to m_props, so the same
	 * instances are held both here and in the inherited list.
	 */
	protected CGSPropPaletteDiscreteB m_paletteDiscreteB = null;
	protected CGSPropPaletteContinuousB m_paletteContinuousB = null;
	protected CGSPropRegressionLine m_regressionLine = null;
	protected CGSPropRegressionLinesB m_regressionLinesB = null;
	protected CGSPropDataLabelsB m_dataLabelsB = null;
	/**
	 * The marker and fill-rect lists are not in m_props and are not streamed by save or restore.
	 * Only copy, loadLDX and the count and append methods below change them.
	 */
	protected Vector<CGSPropMarker> m_Marker = new Vector<CGSPropMarker>();
	protected Vector<CGSPropFillRect> m_FillRect = new Vector<CGSPropFillRect>();

	public CGSPropChartScatter() {
		super(CGSEnums.PropType.ePropChartScatter);
		this.initializeChartScatter();
	}

	/**
	 * Lets a subclass pass its own property type while still getting the scatter defaults.
	 */
	public CGSPropChartScatter(CGSEnums.PropType type) {
		super(type);
		this.initializeChartScatter();
	}

	/**
	 * Sets the defaults and registers the sub-properties. It must run exactly once per object,
	 * since each call adds another set of sub-properties to m_props.
	 */
	protected void initializeChartScatter() {
		m_DataPointShape = new CGSTypeEnum<CGSEnums.MarkerShape>(
				CGSEnums.MarkerShape.eMarkerCircle);
		m_DataPointShapeB = new CGSTypeEnum<CGSEnums.MarkerShapeB>(
				CGSEnums.MarkerShapeB.eMarkerCircleB);
		m_DataPointSize = new CGSTypeDouble(6.0);
		m_DataPointMode = new CGSTypeEnum<CGSEnums.DataPointMode>(
				CGSEnums.DataPointMode.eDataPointShapeSpecified);
		m_ExcelFormatString = new CGSTypeString();
		m_ShowCategoryData = new CGSTypeEnum<CGSEnums.DataDisplayType>(
				CGSEnums.DataDisplayType.eDataDisplayNone);
		m_ShowSeriesData = new CGSTypeEnum<CGSEnums.DataDisplayType>(
				CGSEnums.DataDisplayType.eDataDisplayNone);
		m_ShowMeasureData = new CGSTypeEnum<CGSEnums.DataDisplayType>(
				CGSEnums.DataDisplayType.eDataDisplayNone);
		m_ShowDataValues = new CGSTypeEnum<CGSEnums.DataValuesType>(
				CGSEnums.DataValuesType.eDataValuesNone);
		m_DataValuesDA = new CGSTypeEnum<CGSEnums.DataValuesTypeDA>(
				CGSEnums.DataValuesTypeDA.eDataValuesDisplayDA);
		m_DataTextLocation = new CGSTypeEnum<CGSEnums.DataTextLocation>(
				CGSEnums.DataTextLocation.eDataTextOutsideTop);
		m_MarkerTextLocation =  new CGSTypeEnum<CGSEnums.MarkerTextLocation>(
				CGSEnums.MarkerTextLocation.eMarkerTextChart);
		
		

		m_paletteDiscreteB = new CGSPropPaletteDiscreteB();
		m_props.add(m_paletteDiscreteB);

		m_paletteContinuousB = new CGSPropPaletteContinuousB();
		m_props.add(m_paletteContinuousB);

		m_regressionLine = new CGSPropRegressionLine();
		m_props.add(m_regressionLine);

		m_regressionLinesB = new CGSPropRegressionLinesB();
		m_props.add(m_regressionLinesB);

		m_dataLabelsB = new CGSPropDataLabelsB();
		m_props.add(m_dataLabelsB);

		// This overrides the eDataPointShapeSpecified value given above, so a new object starts in
		// eDataPointShapeByCategory mode.
		setDataPointMode(CGSEnums.DataPointMode.eDataPointShapeByCategory);
	}

	/**
	 * The cast throws ClassCastException unless prop is a CGSPropChartScatter. Only the twelve
	 * scalar settings are taken here; the nested sub-properties and the marker and fill-rect lists
	 * are left as they were.
	 */
	@Override
	public void copyAttributes(CGSProp prop) {
		super.copyAttributes(prop);
		CGSPropChartScatter scatter = (CGSPropChartScatter) prop;
		m_DataPointShape.setValue(scatter.m_DataPointShape.getValue());
		m_DataPointShapeB.setValue(scatter.m_DataPointShapeB.getValue());
		m_DataPointSize.setValue(scatter.m_DataPointSize.getValue());
		m_DataPointMode.setValue(scatter.m_DataPointMode.getValue());
		m_ExcelFormatString.setValue(scatter.m_ExcelFormatString.getValue());
		m_ShowCategoryData.setValue(scatter.m_ShowCategoryData.getValue());
		m_ShowSeriesData.setValue(scatter.m_ShowSeriesData.getValue());
		m_ShowMeasureData.setValue(scatter.m_ShowMeasureData.getValue());
		m_ShowDataValues.setValue(scatter.m_ShowDataValues.getValue());
		m_DataValuesDA.setValue(scatter.m_DataValuesDA.getValue());
		m_DataTextLocation.setValue(scatter.m_DataTextLocation.getValue());
		m_MarkerTextLocation.setValue(scatter.m_MarkerTextLocation.getValue());
	}

	/**
	 * Builds a deep copy of both lists: every slot gets a new object that copies its source
	 * element, so the two charts share no marker or fill rect. For example, a target with 3
	 * markers copying a source with 1 is cut to size 1, and slot 0 is replaced by a fresh copy.
	 */
	@Override
	public void copy(CGSProp prop) {

		super.copy(prop);

		CGSPropChartScatter jchart = (CGSPropChartScatter) prop;

		// copy Marker Props
		m_Marker.setSize(jchart.m_Marker.size());
		for (int i = 0; i < jchart.m_Marker.size(); i++) {
			CGSPropMarker marker2 = new CGSPropMarker();
			marker2.copy(jchart.m_Marker.elementAt(i));
			m_Marker.setElementAt(marker2, i);
		}

		// copy FillRect props
		m_FillRect.setSize(jchart.m_FillRect.size());
		for (int i = 0; i < jchart.m_FillRect.size(); i++) {
			CGSPropFillRect prop2 = new CGSPropFillRect();
			prop2.copy(jchart.m_FillRect.elementAt(i));
			m_FillRect.setElementAt(prop2, i);
		}
	}

	/**
	 * Writes the parent's data first, then the twelve settings in this exact order, which restore
	 * reads back field by field. Any reorder or new field must be made in both methods. An
	 * IOException is reported through CGS_ASSERT and not thrown, so fields written before the
	 * failure stay in the stream.
	 */
	@Override
	public void save(DataOutputStream ostm) {
		super.save(ostm);
		try {
			m_DataPointShape.save(ostm);
			m_DataPointShapeB.save(ostm);
			m_DataPointSize.save(ostm);
			m_DataPointMode.save(ostm);
			m_ExcelFormatString.save(ostm);
			m_ShowCategoryData.save(ostm);
			m_ShowSeriesData.save(ostm);
			m_ShowMeasureData.save(ostm);
			m_ShowDataValues.save(ostm);
			m_DataValuesDA.save(ostm);
			m_DataTextLocation.save(ostm);
			m_MarkerTextLocation.save(ostm);
		} catch (IOException ioe) {
			CMHelper.CGS_ASSERT(false, "Failed to save property:"
					+ ioe.getMessage());
		}
	}

	/**
	 * Reads back in the same order that save wrote, starting after the parent's data. An
	 * IOException goes to CGS_ASSERT, leaving any fields not yet read at their previous values.
	 */
	@Override
	public void restore(DataInputStream istm) {
		super.restore(istm);
		try {
			m_DataPointShape.restore(istm);
			m_DataPointShapeB.restore(istm);
			m_DataPointSize.restore(istm);
			m_DataPointMode.restore(istm);
			m_ExcelFormatString.restore(istm);
			m_ShowCategoryData.restore(istm);
			m_ShowSeriesData.restore(istm);
			m_ShowMeasureData.restore(istm);
			m_ShowDataValues.restore(istm);
			m_DataValuesDA.restore(istm);
			m_DataTextLocation.restore(istm);
			m_MarkerTextLocation.restore(istm);
		} catch (IOException ioe) {
			CMHelper.CGS_ASSERT(false, "Failed to restore property:"
					+ ioe.getMessage());
		}
	}

	/**
	 * A null element returns at once and leaves every setting unchanged.
	 */
	@Override
	public void loadLDX(Element ele) {
		if (ele == null) {
			return;
		}
		Element tmp;
		// dom4j's element() returns null when the child is absent, and that null is passed
		// straight to the sub-property's loadLDX. Several inherited chart fields are loaded here
		// directly, without a super call.
		tmp = ele.element("container");
		m_container.loadLDX(tmp);

		tmp = ele.element("palette");
		m_palette.loadLDX(tmp);
		
		tmp = ele.element("paletteCond");
		m_paletteCond.loadLDX(tmp);
		
		tmp = ele.element("paletteConditional");
		m_paletteConditional.loadLDX(tmp);

		tmp = ele.element("font");
		m_font.loadLDX(tmp);

		m_FillEffect.setValueFromLDX(ele, "fillEffect");
		m_ShowChartAxisShadow.setValueFromLDX(ele, "showChartAxisShadow");
		m_ChartAxisShadowColor.setValueFromLDX(ele, "chartAxisShadowColor");
		m_ChartAxisShadowSize.setValueFromLDX(ele, "chartAxisShadowSize");
		m_ChartAxisShadowBlur.setValueFromLDX(ele, "chartAxisShadowBlur");
		m_ShowOutline.setValueFromLDX(ele, "showOutline");
		m_OutlineColor.setValueFromLDX(ele, "outlineColor");
		m_MaterialEffect.setValueFromLDX(ele, "materialEffect");

		// The scatter-only sub-properties load from their own named children in the same way.
		m_paletteDiscreteB.loadLDX(ele.element("paletteDiscreteB"));
		m_paletteContinuousB.loadLDX(ele.element("paletteContinuousB"));
		m_regressionLine.loadLDX(ele.element("regressionLine"));
		m_regressionLinesB.loadLDX(ele.element("regressionLinesB"));
		m_dataLabelsB.loadLDX(ele.element("dataLabelsB"));

		// Each marker child becomes a new CGSPropMarker appended after any markers already in the
		// list. The list is not cleared first, so loading into a filled object adds to it.
		List<?> nl = ele.elements("marker");
		for (int i = 0; i < nl.size(); i++) {
			CGSPropMarker marker = new CGSPropMarker();
			m_Marker.addElement(marker);
			marker.loadLDX((Element) nl.get(i));
		}

		// Fill rects follow the same rule: one new entry per fillRect child, added after the
		// existing ones.
		nl = ele.elements("fillRect");
		for (int i = 0; i < nl.size(); i++) {
			CGSPropFillRect prop = new CGSPropFillRect();
			m_FillRect.addElement(prop);
			prop.loadLDX((Element) nl.get(i));
		}
		

		// The scalar settings are read from the named attributes or children. m_ExcelFormatString
		// is not among them and keeps its prior value.
		m_DataPointShape.setValueFromLDX(ele, "dataPointShape");
		m_DataPointShapeB.setValueFromLDX(ele, "dataPointShapeB");
		m_DataPointSize.setValueFromLDX(ele, "dataPointSize");
		m_DataPointMode.setValueFromLDX(ele, "dataPointMode");
		m_ShowCategoryData.setValueFromLDX(ele, "showCategoryData");
		m_ShowSeriesData.setValueFromLDX(ele, "showSeriesData");
		m_ShowMeasureData.setValueFromLDX(ele, "showMeasureData");
		m_ShowDataValues.setValueFromLDX(ele, "showDataValues");
		m_DataValuesDA.setValueFromLDX(ele, "dataValuesDA");
		m_DataTextLocation.setValueFromLDX(ele, "dataTextLocation");
		m_MarkerTextLocation.setValueFromLDX(ele, "markerTextLocation");
	}

	public void setDataPointShape(CGSEnums.MarkerShape type) {
		m_DataPointShape.setValue(type);
	}

	public CGSEnums.MarkerShape getDataPointShape() {
		return m_DataPointShape.getValue();
	}

	public void setDataPointShapeB(CGSEnums.MarkerShapeB type) {
		m_DataPointShapeB.setValue(type);
	}

	public CGSEnums.MarkerShapeB getDataPointShapeB() {
		return m_DataPointShapeB.getValue();
	}

	/**
	 * The size is stored as a double, with a default of 6.0 set in initializeChartScatter.
	 */
	public void setDataPointSize(double value) {
		m_DataPointSize.setValue(value);
	}

	public double getDataPointSize() {
		return m_DataPointSize.getValue();
	}

	/**
	 * initializeChartScatter also calls this, as the last step of building a new object.
	 */
	public void setDataPointMode(CGSEnums.DataPointMode type) {
		m_DataPointMode.setValue(type);
	}

	public CGSEnums.DataPointMode getDataPointMode() {
		return m_DataPointMode.getValue();
	}

	public void setExcelFormatString(String value) {
		m_ExcelFormatString.setValue(value);
	}

	public String getExcelFormatString() {
		return m_ExcelFormatString.getValue();
	}

	public void setShowCategoryData(CGSEnums.DataDisplayType type) {
		m_ShowCategoryData.setValue(type);
	}

	public CGSEnums.DataDisplayType getShowCategoryData() {
		return m_ShowCategoryData.getValue();
	}

	public void setShowSeriesData(CGSEnums.DataDisplayType type) {
		m_ShowSeriesData.setValue(type);
	}

	public CGSEnums.DataDisplayType getShowSeriesData() {
		return m_ShowSeriesData.getValue();
	}

	public void setShowMeasureData(CGSEnums.DataDisplayType type) {
		m_ShowMeasureData.setValue(type);
	}

	public CGSEnums.DataDisplayType getShowMeasureData() {
		return m_ShowMeasureData.getValue();
	}

	public void setShowDataValues(CGSEnums.DataValuesType type) {
		m_ShowDataValues.setValue(type);
	}

	public CGSEnums.DataValuesType getShowDataValues() {
		return m_ShowDataValues.getValue();
	}

	public void setDataValuesDA(CGSEnums.DataValuesTypeDA type) {
		m_DataValuesDA.setValue(type);
	}

	public CGSEnums.DataValuesTypeDA getDataValuesDA() {
		return m_DataValuesDA.getValue();
	}

	public void setDataTextLocation(CGSEnums.DataTextLocation value) {
		m_DataTextLocation.setValue(value);
	}

	public CGSEnums.DataTextLocation getDataTextLocation() {
		return m_DataTextLocation.getValue();
	}

	public void setMarkerTextLocation(CGSEnums.MarkerTextLocation value) {
		m_MarkerTextLocation.setValue(value);
	}

	public CGSEnums.MarkerTextLocation getMarkerTextLocation() {
		return m_MarkerTextLocation.getValue();
	}

	/**
	 * Vector.setSize truncates when shrinking and pads with nulls when growing, so the loop fills
	 * each new slot with a fresh marker. For example, size 2 and count 4 creates markers at slots
	 * 2 and 3. A negative count makes setSize throw ArrayIndexOutOfBoundsException.
	 */
	public void setMarkerCount(int count) {
		int originalsize = m_Marker.size();
		m_Marker.setSize(count);
		for (int i = originalsize; i < count; i++) {
			m_Marker.setElementAt(new CGSPropMarker(), i);
		}
	}

	public int getMarkerCount() {
		return m_Marker.size();
	}

	/**
	 * Valid positions are 0 to getMarkerCount()-1; elementAt throws ArrayIndexOutOfBoundsException
	 * otherwise.
	 */
	public CGSPropMarker getMarker(int pos) {
		return m_Marker.elementAt(pos);
	}

	/**
	 * Grows the list by one through setMarkerCount, which creates the new marker, and returns that
	 * last element so the caller can set it up.
	 */
	public CGSPropMarker appendMarker() {
		setMarkerCount(m_Marker.size() + 1);
		return m_Marker.elementAt(m_Marker.size() - 1);
	}

	/**
	 * Returns the live vector, not a copy, so changes made through it alter this chart's markers.
	 */
	public Vector<CGSPropMarker> getMarkerList() {
		return m_Marker;
	}

	/**
	 * Works like setMarkerCount: it truncates when shrinking, puts new fill rects in added slots,
	 * and throws on a negative count.
	 */
	public void setFillRectCount(int count) {
		int originalsize = m_FillRect.size();
		m_FillRect.setSize(count);
		for (int i = originalsize; i < count; i++) {
			m_FillRect.setElementAt(new CGSPropFillRect(), i);
		}
	}

	public int getFillRectCount() {
		return m_FillRect.size();
	}

	/**
	 * Valid positions are 0 to getFillRectCount()-1; elementAt throws outside that range.
	 */
	public CGSPropFillRect getFillRect(int pos) {
		return m_FillRect.elementAt(pos);
	}

	/**
	 * Adds one fill rect at the end and returns it.
	 */
	public CGSPropFillRect appendFillRect() {
		setFillRectCount(m_FillRect.size() + 1);
		return m_FillRect.elementAt(m_FillRect.size() - 1);
	}

	/**
	 * Returns the live vector itself, so edits through it change this chart's fill rects.
	 */
	public Vector<CGSPropFillRect> getFillRectList() {
		return m_FillRect;
	}
}
