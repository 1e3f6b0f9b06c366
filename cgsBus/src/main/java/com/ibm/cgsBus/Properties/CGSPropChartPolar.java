/*
 * Holds the property set for a polar chart: data-point shape, size and mode, data-label display
 * settings, a spider-web flag, an Excel format string and a list of marker properties, each scalar
 * wrapped in a typed value object. Both constructors build every wrapper with a default and then
 * override two defaults. copyAttributes copies the scalar values from another polar property, and
 * copy rebuilds the marker list from fresh copies. save and restore write and read the scalar
 * values in one fixed order after the superclass's data, while loadLDX reads chart fields, markers
 * and polar values from a dom4j element.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropDataPoint;
import com.ibm.cgsBus.Interfaces.CGSIPropDataPointMode;
import com.ibm.cgsBus.Interfaces.CGSIPropDataTextLocation;
import com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatString;
import com.ibm.cgsBus.Interfaces.CGSIPropMarker;
import com.ibm.cgsBus.Interfaces.CGSIPropShowData;
import com.ibm.cgsBus.Interfaces.CGSIPropSpiderWebEffect;
import com.ibm.cgsBus.Types.CGSEnums.DataDisplayType;
import com.ibm.cgsBus.Types.CGSEnums.DataPointMode;
import com.ibm.cgsBus.Types.CGSEnums.DataTextLocation;
import com.ibm.cgsBus.Types.CGSEnums.DataValuesType;
import com.ibm.cgsBus.Types.CGSEnums.DataValuesTypeDA;
import com.ibm.cgsBus.Types.CGSEnums.MarkerShape;
import com.ibm.cgsBus.Types.CGSEnums.MarkerShapeB;
import com.ibm.cgsBus.Types.CGSEnums.MarkerTextLocation;
import com.ibm.cgsBus.Types.CGSEnums.PropType;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

public class CGSPropChartPolar extends CGSPropChart implements
		CGSIPropDataPointMode, CGSIPropDataPoint, CGSIPropDataTextLocation,
		CGSIPropExcelFormatString, CGSIPropMarker, CGSIPropShowData,
		CGSIPropSpiderWebEffect {
	protected CGSTypeBool m_SpiderWebEffect = null;
	protected CGSTypeEnum<MarkerShape> m_DataPointShape = null;
	protected CGSTypeEnum<MarkerShapeB> m_DataPointShapeB = null;
	protected CGSTypeDouble m_DataPointSize = null;
	protected CGSTypeEnum<DataPointMode> m_DataPointMode = null;
	protected CGSTypeString m_ExcelFormatString = null;
	protected CGSTypeEnum<DataDisplayType> m_ShowCategoryData = null;
	protected CGSTypeEnum<DataDisplayType> m_ShowSeriesData = null;
	protected CGSTypeEnum<DataDisplayType> m_ShowMeasureData = null;
	protected CGSTypeEnum<DataValuesType> m_ShowDataValues = null;
	protected CGSTypeEnum<DataValuesTypeDA> m_DataValuesDA = null;
	protected CGSTypeEnum<DataTextLocation> m_DataTextLocation = null;
	protected CGSTypeEnum<MarkerTextLocation> m_MarkerTextLocation = null;
	/**
	 * Starts empty and is not part of save or restore; it is filled only by copy, loadLDX and the
	 * marker methods below.
	 */
	protected Vector<CGSPropMarker> m_Marker = new Vector<CGSPropMarker>();

	public CGSPropChartPolar() {
		super(PropType.ePropChartPolar);
		// Runs after the superclass constructor, so inherited fields such as the outline flag
		// already exist when initializeChartPolar sets them.
		initializeChartPolar();
	}

	public CGSPropChartPolar(PropType pt) {
		super(pt);
		initializeChartPolar();
	}

	/**
	 * Shared by both constructors: each wrapper is created with a starting value, then the two
	 * setter calls at the end replace two of those starting values, so the constructor defaults
	 * are not all the ones passed to the wrappers here.
	 */
	protected void initializeChartPolar() {
		m_SpiderWebEffect = new CGSTypeBool(false);
		m_DataPointShape = new CGSTypeEnum<MarkerShape>(
				MarkerShape.eMarkerCircle);
		m_DataPointShapeB = new CGSTypeEnum<MarkerShapeB>(
				MarkerShapeB.eMarkerCircleB);
		m_DataPointSize = new CGSTypeDouble(6.0);
		// This shape-specified value is overwritten a few lines below, so a freshly built object
		// reports eDataPointShapeByCategory.
		m_DataPointMode = new CGSTypeEnum<DataPointMode>(
				DataPointMode.eDataPointShapeSpecified);
		m_ExcelFormatString = new CGSTypeString();
		m_ShowCategoryData = new CGSTypeEnum<DataDisplayType>(
				DataDisplayType.eDataDisplayNone);
		m_ShowSeriesData = new CGSTypeEnum<DataDisplayType>(
				DataDisplayType.eDataDisplayNone);
		m_ShowMeasureData = new CGSTypeEnum<DataDisplayType>(
				DataDisplayType.eDataDisplayNone);
		m_ShowDataValues = new CGSTypeEnum<DataValuesType>(
				DataValuesType.eDataValuesNone);
		m_DataValuesDA = new CGSTypeEnum<DataValuesTypeDA>(
				DataValuesTypeDA.eDataValuesDisplayDA);
		m_DataTextLocation = new CGSTypeEnum<DataTextLocation>(
				DataTextLocation.eDataTextOutsideTop);
		m_MarkerTextLocation = new CGSTypeEnum<MarkerTextLocation>(
				MarkerTextLocation.eMarkerTextChart);

		// Reset default values
		setDataPointMode(DataPointMode.eDataPointShapeByCategory);
		// Writes an inherited field, turning the outline on for polar charts regardless of the
		// superclass's own default.
		setShowOutline(true);
	}

	public void copyAttributes(CGSProp prop) {
		super.copyAttributes(prop);
		// The cast throws ClassCastException if prop is not a CGSPropChartPolar or a subclass of
		// it.
		CGSPropChartPolar orig = (CGSPropChartPolar) prop;
		// Values are set into this object's own wrappers rather than sharing orig's wrappers;
		// markers are not copied here.
		m_SpiderWebEffect.setValue(orig.m_SpiderWebEffect.getValue());
		m_DataPointShape.setValue(orig.m_DataPointShape.getValue());
		m_DataPointShapeB.setValue(orig.m_DataPointShapeB.getValue());
		m_DataPointSize.setValue(orig.m_DataPointSize.getValue());
		m_DataPointMode.setValue(orig.m_DataPointMode.getValue());
		m_ExcelFormatString.setValue(orig.m_ExcelFormatString.getValue());
		m_ShowCategoryData.setValue(orig.m_ShowCategoryData.getValue());
		m_ShowSeriesData.setValue(orig.m_ShowSeriesData.getValue());
		m_ShowMeasureData.setValue(orig.m_ShowMeasureData.getValue());
		m_ShowDataValues.setValue(orig.m_ShowDataValues.getValue());
		m_DataValuesDA.setValue(orig.m_DataValuesDA.getValue());
		m_DataTextLocation.setValue(orig.m_DataTextLocation.getValue());
		m_MarkerTextLocation.setValue(orig.m_MarkerTextLocation.getValue());
	}

	public void copy(CGSProp prop) {
		super.copy(prop);
		CGSPropChartPolar orig = (CGSPropChartPolar) prop;
		// setSize truncates or pads with nulls, then every slot is overwritten with a fresh copy,
		// so no marker is shared with orig. For example, with 3 markers here and 1 in orig, the
		// size drops to 1 and slot 0 gets a new copy of orig's marker.
		m_Marker.setSize(orig.m_Marker.size());
		for (int i = 0; i < orig.m_Marker.size(); i++) {
			CGSPropMarker x = new CGSPropMarker();
			x.copy(orig.m_Marker.elementAt(i));
			m_Marker.setElementAt(x, i);
		}
	}

	public void save(DataOutputStream stream) {
		// Superclass data comes first and the order of the writes below must match restore
		// exactly, or every later field is read into the wrong wrapper.
		super.save(stream);
		try {
			m_SpiderWebEffect.save(stream);
			m_DataPointShape.save(stream);
			m_DataPointShapeB.save(stream);
			m_DataPointSize.save(stream);
			m_DataPointMode.save(stream);
			m_ExcelFormatString.save(stream);
			m_ShowCategoryData.save(stream);
			m_ShowSeriesData.save(stream);
			m_ShowMeasureData.save(stream);
			m_ShowDataValues.save(stream);
			m_DataValuesDA.save(stream);
			m_DataTextLocation.save(stream);
			m_MarkerTextLocation.save(stream);
		} catch (IOException e) {
			// An IOException is reported through the assertion helper rather than rethrown, so
			// callers see no exception.
			CMHelper.CGS_ASSERT(false,
					"Failed to save property:" + e.getMessage());
		}
	}

	/**
	 * Restore the contents of the object from the specified data input stream.
	 * <p>
	 * Override this method, if necessary for your class..
	 * </p>
	 * 
	 * @param stream
	 *            the input stream to recover data structure
	 */
	public void restore(DataInputStream stream) {
		// Reads in the same order save wrote; if one read fails, the try stops there and the
		// remaining fields keep their previous values.
		super.restore(stream);
		try {
			m_SpiderWebEffect.restore(stream);
			m_DataPointShape.restore(stream);
			m_DataPointShapeB.restore(stream);
			m_DataPointSize.restore(stream);
			m_DataPointMode.restore(stream);
			m_ExcelFormatString.restore(stream);
			m_ShowCategoryData.restore(stream);
			m_ShowSeriesData.restore(stream);
			m_ShowMeasureData.restore(stream);
			m_ShowDataValues.restore(stream);
			m_DataValuesDA.restore(stream);
			m_DataTextLocation.restore(stream);
			m_MarkerTextLocation.restore(stream);
		} catch (IOException e) {
			CMHelper.CGS_ASSERT(false,
					"Failed to restore property:" + e.getMessage());
		}
	}

	/**
	 * LDX in declaration order of fields in class
	 * 
	 * @param element
	 */
	@SuppressWarnings("unchecked")
	public void loadLDX(Element element) {
		// A null element leaves every field unchanged.
		if (null == element)
			return;
		// class CGSPropChart
		m_container.loadLDX(element.element("container"));
		m_palette.loadLDX(element.element("palette"));
		m_paletteCond.loadLDX(element.element("paletteCond"));
		m_paletteConditional.loadLDX(element.element("paletteConditional"));
		m_font.loadLDX(element.element("font"));
		m_FillEffect.setValueFromLDX(element, "fillEffect");
		m_ShowChartAxisShadow.setValueFromLDX(element, "showChartAxisShadow");
		m_ChartAxisShadowColor.setValueFromLDX(element, "chartAxisShadowColor");
		m_ChartAxisShadowSize.setValueFromLDX(element, "chartAxisShadowSize");
		m_ChartAxisShadowBlur.setValueFromLDX(element, "chartAxisShadowBlur");
		m_ShowOutline.setValueFromLDX(element, "showOutline");
		m_OutlineColor.setValueFromLDX(element, "outlineColor");
		m_MaterialEffect.setValueFromLDX(element, "materialEffect");

		// Markers are appended to the list already held, so loading into an object that already
		// has markers adds to them rather than replacing them.
		List<Element> itemList = element.elements("marker");
		for (int i = 0; i < itemList.size(); ++i) {
			CGSPropMarker marker = new CGSPropMarker();
			// The marker is added before it is loaded, so it stays in the list even if its own
			// element is sparse.
			m_Marker.addElement(marker);
			marker.loadLDX(itemList.get(i));
		}

		// class CGSPropChartPolar
		m_SpiderWebEffect.setValueFromLDX(element, "spiderWebEffect");
		m_DataPointShape.setValueFromLDX(element, "dataPointShape");
		m_DataPointShapeB.setValueFromLDX(element, "dataPointShapeB");
		m_DataPointSize.setValueFromLDX(element, "dataPointSize");
		m_DataPointMode.setValueFromLDX(element, "dataPointMode");
		m_ShowCategoryData.setValueFromLDX(element, "showCategoryData");
		m_ShowSeriesData.setValueFromLDX(element, "showSeriesData");
		m_ShowMeasureData.setValueFromLDX(element, "showMeasureData");
		m_ShowDataValues.setValueFromLDX(element, "showDataValues");
		m_DataValuesDA.setValueFromLDX(element, "dataValuesDA");
		m_DataTextLocation.setValueFromLDX(element, "dataTextLocation");
		m_MarkerTextLocation.setValueFromLDX(element, "markerTextLocation");
	}

	public void setSpiderWebEffect(boolean b) {
		m_SpiderWebEffect.setValue(b);
	}

	public boolean getSpiderWebEffect() {
		return m_SpiderWebEffect.getValue();
	}

	public void setDataPointShape(MarkerShape ms) {
		m_DataPointShape.setValue(ms);
	}

	public MarkerShape getDataPointShape() {
		return m_DataPointShape.getValue();
	}

	public void setDataPointShapeB(MarkerShapeB ms) {
		m_DataPointShapeB.setValue(ms);
	}

	public MarkerShapeB getDataPointShapeB() {
		return m_DataPointShapeB.getValue();
	}

	public void setDataPointSize(double value) {
		m_DataPointSize.setValue(value);
	}

	public double getDataPointSize() {
		return m_DataPointSize.getValue();
	}

	/**
	 * Also used by initializeChartPolar to set the by-category default.
	 */
	public void setDataPointMode(DataPointMode dpm) {
		m_DataPointMode.setValue(dpm);
	}

	public DataPointMode getDataPointMode() {
		return m_DataPointMode.getValue();
	}

	public void setExcelFormatString(String fmt) {
		m_ExcelFormatString.setValue(fmt);
	}

	public String getExcelFormatString() {
		return m_ExcelFormatString.getValue();
	}

	public void setShowCategoryData(DataDisplayType value) {
		m_ShowCategoryData.setValue(value);
	}

	public DataDisplayType getShowCategoryData() {
		return m_ShowCategoryData.getValue();
	}

	public void setShowSeriesData(DataDisplayType value) {
		m_ShowSeriesData.setValue(value);
	}

	public DataDisplayType getShowSeriesData() {
		return m_ShowSeriesData.getValue();
	}

	public void setShowMeasureData(DataDisplayType value) {
		m_ShowMeasureData.setValue(value);
	}

	public DataDisplayType getShowMeasureData() {
		return m_ShowMeasureData.getValue();
	}

	public void setShowDataValues(DataValuesType value) {
		m_ShowDataValues.setValue(value);
	}

	public DataValuesType getShowDataValues() {
		return m_ShowDataValues.getValue();
	}

	public void setDataValuesDA(DataValuesTypeDA value) {
		m_DataValuesDA.setValue(value);
	}

	public DataValuesTypeDA getDataValuesDA() {
		return m_DataValuesDA.getValue();
	}

	public void setDataTextLocation(DataTextLocation value) {
		m_DataTextLocation.setValue(value);
	}

	public DataTextLocation getDataTextLocation() {
		return m_DataTextLocation.getValue();
	}

	public void setMarkerTextLocation(MarkerTextLocation value) {
		m_MarkerTextLocation.setValue(value);
	}

	public MarkerTextLocation getMarkerTextLocation() {
		return m_MarkerTextLocation.getValue();
	}

	/**
	 * Growing fills only the new slots with fresh markers and keeps existing ones; shrinking drops
	 * markers from the end and the loop does not run. For example, size 2 and count 4 pads slots 2
	 * and 3 with nulls, then fills them; count 1 just truncates. A negative count makes
	 * Vector.setSize throw.
	 */
	public void setMarkerCount(int count) {
		int i = m_Marker.size();
		m_Marker.setSize(count);
		for (int j = i; j < count; j++)
			m_Marker.setElementAt(new CGSPropMarker(), j);
	}

	public int getMarkerCount() {
		return m_Marker.size();
	}

	public CGSPropMarker getMarker(int i) {
		// Throws ArrayIndexOutOfBoundsException when i is negative or not below the marker count.
		return (m_Marker.elementAt(i));
	}

	public CGSPropMarker appendMarker() {
		// Grows the list by one, which already places a fresh marker in the last slot; that marker
		// is then replaced by ct. For example, with 2 markers the size becomes 3 and slot 2 holds
		// ct, the object returned.
		setMarkerCount(m_Marker.size() + 1);
		CGSPropMarker ct = new CGSPropMarker();
		m_Marker.set(m_Marker.size() - 1, ct);
		return ct;
	}

	public Vector<CGSPropMarker> getMarkerList() {
		// Returns the live vector, so changes made by the caller alter this object's markers
		// directly.
		return m_Marker;
	}
}
