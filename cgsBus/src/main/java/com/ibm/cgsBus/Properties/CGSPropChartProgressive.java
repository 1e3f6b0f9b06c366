/*
 * Holds the settings of a progressive chart on top of the shared chart settings from CGSPropChart:
 * labels and fill effects for the total, first, positive and negative bars, plus orientation,
 * depth, data-value display, bar width, bar style and bevel. Every plain setting sits in a typed
 * wrapper that is created once, and is afterwards only read or overwritten. The values arrive in
 * one of four ways: the constructor defaults, copyAttributes and copy from another instance,
 * restore from a binary stream, or loadLDX from a dom4j element. save and restore must walk the
 * wrapped settings in exactly the same order. Markers and fill rects are kept in their own lists,
 * next to three child properties that are registered in the inherited m_props list.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropBarStyle;
import com.ibm.cgsBus.Interfaces.CGSIPropBevel;
import com.ibm.cgsBus.Interfaces.CGSIPropDataTextLocation;
import com.ibm.cgsBus.Interfaces.CGSIPropDepth;
import com.ibm.cgsBus.Interfaces.CGSIPropDepthDirection;
import com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatString;
import com.ibm.cgsBus.Interfaces.CGSIPropFillRect;
import com.ibm.cgsBus.Interfaces.CGSIPropMarker;
import com.ibm.cgsBus.Interfaces.CGSIPropShowDataValues;
import com.ibm.cgsBus.Interfaces.CGSIPropVerticalOrientation;
import com.ibm.cgsBus.Interfaces.CGSIPropWidthScale;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;
import com.ibm.cgsBus.Types.CGSTypeInt;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

public class CGSPropChartProgressive extends CGSPropChart implements
		CGSIPropDataTextLocation, CGSIPropDepthDirection, CGSIPropDepth,
		CGSIPropExcelFormatString, CGSIPropFillRect, CGSIPropMarker,
		CGSIPropShowDataValues, CGSIPropVerticalOrientation,
		CGSIPropWidthScale, CGSIPropBarStyle, CGSIPropBevel {

	protected CGSTypeBool m_ShowTotalBar = null;
	protected CGSTypeString m_TotalBarLabel = null;
	protected CGSTypeFillEffect m_TotalBarFillEffect = null;
	protected CGSTypeBool m_ShowFirstBarLabel = null;
	protected CGSTypeString m_FirstBarLabel = null;
	protected CGSTypeFillEffect m_FirstBarFillEffect = null;
	protected CGSTypeString m_PositiveBarLabel = null;
	protected CGSTypeFillEffect m_PositiveBarFillEffect = null;
	protected CGSTypeString m_NegativeBarLabel = null;
	protected CGSTypeFillEffect m_NegativeBarFillEffect = null;
	protected CGSTypeBool m_VerticalOrientation = null;
	protected CGSTypeBool m_RotateDataValuesWithChart = null;
	protected CGSTypeInt m_Depth = null;
	protected CGSTypeInt m_DepthDirection = null;
	protected CGSTypeString m_ExcelFormatString = null;
	protected CGSTypeEnum<CGSEnums.DataValuesType> m_ShowDataValues = null;
	protected CGSTypeEnum<CGSEnums.DataValuesTypeDA> m_DataValuesDA = null;
	protected CGSTypeEnum<CGSEnums.DataTextLocation> m_DataTextLocation = null;
	protected CGSTypeEnum<CGSEnums.MarkerTextLocation> m_MarkerTextLocation = null;
	protected CGSTypeDouble m_WidthScale = null;
	protected CGSTypeEnum<CGSEnums.BarStyle> m_BarStyle = null;
	protected CGSTypeEnum<CGSEnums.BevelType> m_BevelType = null;
	/**
	 * Child properties that are created in initializeChartProgressive and also added to m_props.
	 * The inherited list and these fields therefore point at the same objects.
	 */
	protected CGSPropDataLabelsB m_dataLabelsB = null;
	protected CGSPropConnectingLine m_connectingLine = null;
	protected CGSPropFormatNumeric m_formatNumeric = null;
	/**
	 * These lists live outside m_props. copy, loadLDX and the count setters fill them, while save
	 * and restore write and read only the wrapped settings.
	 */
	protected Vector<CGSPropMarker> m_Marker = new Vector<CGSPropMarker>();
	protected Vector<CGSPropFillRect> m_FillRect = new Vector<CGSPropFillRect>();

	public CGSPropChartProgressive() {
		super(CGSEnums.PropType.ePropChartProgressive);

		initializeChartProgressive();
	}

	/**
	 * Lets a subclass pass its own property type and still get the same progressive-chart defaults
	 * and child properties.
	 */
	public CGSPropChartProgressive(CGSEnums.PropType eType) {
		super(eType);

		initializeChartProgressive();
	}

	/**
	 * Both constructors call this once, after the superclass constructor has run, so m_props
	 * already exists when the three children are added. With these defaults the total bar is
	 * hidden, the first bar label is shown, the chart is vertical, depth is 0 with direction 45,
	 * width scale is 80.0, and no data values are displayed.
	 */
	protected void initializeChartProgressive() {
		m_ShowTotalBar = new CGSTypeBool(false);
		m_TotalBarLabel = new CGSTypeString();
		m_TotalBarFillEffect = new CGSTypeFillEffect();
		m_ShowFirstBarLabel = new CGSTypeBool(true);
		m_FirstBarLabel = new CGSTypeString();
		m_FirstBarFillEffect = new CGSTypeFillEffect();
		m_PositiveBarLabel = new CGSTypeString();
		m_PositiveBarFillEffect = new CGSTypeFillEffect();
		m_NegativeBarLabel = new CGSTypeString();
		m_NegativeBarFillEffect = new CGSTypeFillEffect();
		m_VerticalOrientation = new CGSTypeBool(true);
		m_RotateDataValuesWithChart = new CGSTypeBool(false);
		m_Depth = new CGSTypeInt(0);
		m_DepthDirection = new CGSTypeInt(45);
		m_ExcelFormatString = new CGSTypeString();
		m_ShowDataValues = new CGSTypeEnum<CGSEnums.DataValuesType>(
				CGSEnums.DataValuesType.eDataValuesNone);
		m_DataValuesDA = new CGSTypeEnum<CGSEnums.DataValuesTypeDA>(
				CGSEnums.DataValuesTypeDA.eDataValuesDisplayDA);
		m_DataTextLocation = new CGSTypeEnum<CGSEnums.DataTextLocation>(
				CGSEnums.DataTextLocation.eDataTextOutsideTop);
		m_MarkerTextLocation = new CGSTypeEnum<CGSEnums.MarkerTextLocation>(
				CGSEnums.MarkerTextLocation.eMarkerTextChart);
		m_WidthScale = new CGSTypeDouble(80.0);
		m_BarStyle = new CGSTypeEnum<CGSEnums.BarStyle>(
				CGSEnums.BarStyle.eBarStyleBox);
		m_BevelType = new CGSTypeEnum<CGSEnums.BevelType>(
				CGSEnums.BevelType.eBevelNone);

		// Each child is added to m_props right after it is made, so any loading done through these
		// fields also affects the entry in the inherited list.
		m_dataLabelsB = new CGSPropDataLabelsB();
		m_props.add(m_dataLabelsB);

		m_connectingLine = new CGSPropConnectingLine();
		m_props.add(m_connectingLine);

		m_formatNumeric = new CGSPropFormatNumeric();
		m_props.add(m_formatNumeric);
	}

	/**
	 * Copies only the wrapped settings, one value at a time into this object's existing wrappers.
	 * Markers, fill rects and the three child properties are not touched here. propSrc must be a
	 * CGSPropChartProgressive, otherwise the cast throws ClassCastException.
	 */
	public void copyAttributes(CGSProp propSrc) {
		super.copyAttributes(propSrc);

		CGSPropChartProgressive pSrc = (CGSPropChartProgressive) propSrc;

		m_ShowTotalBar.setValue(pSrc.m_ShowTotalBar.getValue());
		m_TotalBarLabel.setValue(pSrc.m_TotalBarLabel.getValue());
		m_TotalBarFillEffect.setValue(pSrc.m_TotalBarFillEffect.getValue());
		m_ShowFirstBarLabel.setValue(pSrc.m_ShowFirstBarLabel.getValue());
		m_FirstBarLabel.setValue(pSrc.m_FirstBarLabel.getValue());
		m_FirstBarFillEffect.setValue(pSrc.m_FirstBarFillEffect.getValue());
		m_PositiveBarLabel.setValue(pSrc.m_PositiveBarLabel.getValue());
		m_PositiveBarFillEffect
				.setValue(pSrc.m_PositiveBarFillEffect.getValue());
		m_NegativeBarLabel.setValue(pSrc.m_NegativeBarLabel.getValue());
		m_NegativeBarFillEffect
				.setValue(pSrc.m_NegativeBarFillEffect.getValue());
		m_VerticalOrientation.setValue(pSrc.m_VerticalOrientation.getValue());
		m_RotateDataValuesWithChart.setValue(pSrc.m_RotateDataValuesWithChart
				.getValue());
		m_Depth.setValue(pSrc.m_Depth.getValue());
		m_DepthDirection.setValue(pSrc.m_DepthDirection.getValue());
		m_ExcelFormatString.setValue(pSrc.m_ExcelFormatString.getValue());
		m_ShowDataValues.setValue(pSrc.m_ShowDataValues.getValue());
		m_DataValuesDA.setValue(pSrc.m_DataValuesDA.getValue());
		m_DataTextLocation.setValue(pSrc.m_DataTextLocation.getValue());
		m_MarkerTextLocation.setValue(pSrc.m_MarkerTextLocation.getValue());
		m_WidthScale.setValue(pSrc.m_WidthScale.getValue());
		m_BarStyle.setValue(pSrc.m_BarStyle.getValue());
		m_BevelType.setValue(pSrc.m_BevelType.getValue());
	}

	/**
	 * Rebuilds both lists so that they match the source in length. Each entry is a new object
	 * filled through its own copy method, so this property and the source never share a marker or
	 * fill rect.
	 */
	public void copy(CGSProp propSrc) {
		super.copy(propSrc);

		CGSPropChartProgressive pSrc = (CGSPropChartProgressive) propSrc;
		int i;

		// setSize first drops extra entries or pads with nulls, and the loop then replaces every
		// slot. For example, three entries here and one in the source leave a single fresh copy.
		m_Marker.setSize(pSrc.m_Marker.size());

		for (i = 0; i < pSrc.m_Marker.size(); i++) {
			CGSPropMarker pMarker = new CGSPropMarker();
			pMarker.copy(pSrc.m_Marker.elementAt(i));
			m_Marker.setElementAt(pMarker, i);
		}

		m_FillRect.setSize(pSrc.m_FillRect.size());

		for (i = 0; i < pSrc.m_FillRect.size(); i++) {
			CGSPropFillRect pFillRect = new CGSPropFillRect();
			pFillRect.copy(pSrc.m_FillRect.elementAt(i));
			m_FillRect.setElementAt(pFillRect, i);
		}
	}

	/**
	 * The base class writes its fields first, then the 22 wrapped settings follow in declaration
	 * order. restore reads them back in the same order, so adding, removing or reordering a line
	 * here needs the same change in restore or later values will be read into the wrong fields.
	 */
	public void save(DataOutputStream out) {
		super.save(out);

		try {
			m_ShowTotalBar.save(out);
			m_TotalBarLabel.save(out);
			m_TotalBarFillEffect.save(out);
			m_ShowFirstBarLabel.save(out);
			m_FirstBarLabel.save(out);
			m_FirstBarFillEffect.save(out);
			m_PositiveBarLabel.save(out);
			m_PositiveBarFillEffect.save(out);
			m_NegativeBarLabel.save(out);
			m_NegativeBarFillEffect.save(out);
			m_VerticalOrientation.save(out);
			m_RotateDataValuesWithChart.save(out);
			m_Depth.save(out);
			m_DepthDirection.save(out);
			m_ExcelFormatString.save(out);
			m_ShowDataValues.save(out);
			m_DataValuesDA.save(out);
			m_DataTextLocation.save(out);
			m_MarkerTextLocation.save(out);
			m_WidthScale.save(out);
			m_BarStyle.save(out);
			m_BevelType.save(out);
		} catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to save property:"
					+ e.getMessage());
		}
	}

	/**
	 * Mirror of save: the base fields are read first, then the same 22 settings in the same order.
	 * On an IOException the remaining fields keep their current values and the failure goes only
	 * to CGS_ASSERT.
	 */
	public void restore(DataInputStream in) {
		super.restore(in);

		try {
			m_ShowTotalBar.restore(in);
			m_TotalBarLabel.restore(in);
			m_TotalBarFillEffect.restore(in);
			m_ShowFirstBarLabel.restore(in);
			m_FirstBarLabel.restore(in);
			m_FirstBarFillEffect.restore(in);
			m_PositiveBarLabel.restore(in);
			m_PositiveBarFillEffect.restore(in);
			m_NegativeBarLabel.restore(in);
			m_NegativeBarFillEffect.restore(in);
			m_VerticalOrientation.restore(in);
			m_RotateDataValuesWithChart.restore(in);
			m_Depth.restore(in);
			m_DepthDirection.restore(in);
			m_ExcelFormatString.restore(in);
			m_ShowDataValues.restore(in);
			m_DataValuesDA.restore(in);
			m_DataTextLocation.restore(in);
			m_MarkerTextLocation.restore(in);
			m_WidthScale.restore(in);
			m_BarStyle.restore(in);
			m_BevelType.restore(in);
		} catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to restore property:"
					+ e.getMessage());
		}
	}

	/**
	 * Does not call the superclass loader. Instead it reads the inherited container, palettes,
	 * font and shadow/outline settings itself, then the three child properties, the lists and the
	 * progressive settings. A null element leaves everything unchanged.
	 */
	public void loadLDX(Element element) {
		if (element == null)
			return;

		// Each child gets whatever element.element returns for its name, so a missing child
		// element is passed on as null.
		m_container.loadLDX(element.element("container"));
		m_palette.loadLDX(element.element("palette"));
		m_paletteCond.loadLDX(element.element("paletteCond"));
		m_paletteConditional.loadLDX(element.element("paletteConditional"));
		m_font.loadLDX(element.element("font"));

		m_FillEffect.setValueFromLDX(element, "fillEffect");
		m_ShowChartAxisShadow
				.setValueFromLDX(element, "showChartAxisShadow");
		m_ChartAxisShadowColor.setValueFromLDX(element, "chartAxisShadowColor");
		m_ChartAxisShadowSize.setValueFromLDX(element, "chartAxisShadowSize");
		m_ChartAxisShadowBlur.setValueFromLDX(element, "chartAxisShadowBlur");
		m_ShowOutline.setValueFromLDX(element, "showOutline");
		m_OutlineColor.setValueFromLDX(element, "outlineColor");
		m_MaterialEffect.setValueFromLDX(element, "materialEffect");

		m_dataLabelsB.loadLDX(element.element("dataLabelsB"));
		m_connectingLine.loadLDX(element.element("connectingLine"));
		m_formatNumeric.loadLDX(element.element("formatNumeric"));

		// Every marker element found is appended after any markers already in the list. For
		// example, two existing markers plus three marker elements give five.
		List listMarker = element.elements("marker");
		CGSPropMarker pMarker;
		for (int i = 0; i < listMarker.size(); i++) {
			pMarker = new CGSPropMarker();
			// The marker goes into the list before it is loaded, so the list holds it even if
			// loadLDX on it leaves it partly filled.
			m_Marker.addElement(pMarker);
			pMarker.loadLDX((Element) listMarker.get(i));
		}

		// Fill rects follow the same append-then-load pattern as the markers above.
		List listFillRect = element.elements("fillRect");
		CGSPropFillRect pFillRect;
		for (int i = 0; i < listFillRect.size(); i++) {
			pFillRect = new CGSPropFillRect();
			m_FillRect.addElement(pFillRect);
			pFillRect.loadLDX((Element) listFillRect.get(i));
		}

		// Each setValueFromLDX call reads the attribute or child of the same name from this
		// element. How a missing name is handled is left to the wrapper type.
		m_ShowTotalBar.setValueFromLDX(element, "showTotalBar");
		m_TotalBarLabel.setValueFromLDX(element, "totalBarLabel");
		m_TotalBarFillEffect.setValueFromLDX(element, "totalBarFillEffect");
		m_ShowFirstBarLabel.setValueFromLDX(element, "showFirstBarLabel");
		m_FirstBarLabel.setValueFromLDX(element, "firstBarLabel");
		m_FirstBarFillEffect.setValueFromLDX(element, "firstBarFillEffect");
		m_PositiveBarLabel.setValueFromLDX(element, "positiveBarLabel");
		m_PositiveBarFillEffect.setValueFromLDX(element,
				"positiveBarFillEffect");
		m_NegativeBarLabel.setValueFromLDX(element, "negativeBarLabel");
		m_NegativeBarFillEffect.setValueFromLDX(element,
				"negativeBarFillEffect");
		m_VerticalOrientation.setValueFromLDX(element, "verticalOrientation");
		m_RotateDataValuesWithChart.setValueFromLDX(element,
				"rotateDataValuesWithChart");
		m_Depth.setValueFromLDX(element, "depth");
		m_DepthDirection.setValueFromLDX(element, "depthDirection");
		m_ShowDataValues.setValueFromLDX(element, "showDataValues");
		m_DataValuesDA.setValueFromLDX(element, "dataValuesDA");
		m_DataTextLocation.setValueFromLDX(element, "dataTextLocation");
		m_MarkerTextLocation.setValueFromLDX(element, "markerTextLocation");
		m_WidthScale.setValueFromLDX(element, "widthScale");
		m_BarStyle.setValueFromLDX(element, "barStyle");
		m_BevelType.setValueFromLDX(element, "bevelType");
	}

	/**
	 * The accessors below only forward to the wrappers, so a setter changes the value inside the
	 * existing wrapper and never swaps the wrapper itself. The new value is then what
	 * copyAttributes, save and the getters see.
	 */
	public void setShowTotalBar(boolean bShowTotalBar) {
		m_ShowTotalBar.setValue(bShowTotalBar);
	}

	public boolean getShowTotalBar() {
		return m_ShowTotalBar.getValue();
	}

	public void setTotalBarLabel(String strTotalBarLabel) {
		m_TotalBarLabel.setValue(strTotalBarLabel);
	}

	public String getTotalBarLabel() {
		return m_TotalBarLabel.getValue();
	}

	public void setTotalBarFillEffect(CGSTypeFillEffect typeTotalBarFillEffect) {
		m_TotalBarFillEffect.setValue(typeTotalBarFillEffect);
	}

	public CGSTypeFillEffect getTotalBarFillEffect() {
		return m_TotalBarFillEffect.getValue();
	}

	public void setShowFirstBarLabel(boolean bShowFirstBarLabel) {
		m_ShowFirstBarLabel.setValue(bShowFirstBarLabel);
	}

	public boolean getShowFirstBarLabel() {
		return m_ShowFirstBarLabel.getValue();
	}

	public void setFirstBarLabel(String strFirstBarLabel) {
		m_FirstBarLabel.setValue(strFirstBarLabel);
	}

	public String getFirstBarLabel() {
		return m_FirstBarLabel.getValue();
	}

	public void setFirstBarFillEffect(CGSTypeFillEffect typeFirstBarFillEffect) {
		m_FirstBarFillEffect.setValue(typeFirstBarFillEffect);
	}

	public CGSTypeFillEffect getFirstBarFillEffect() {
		return m_FirstBarFillEffect.getValue();
	}

	public void setPositiveBarLabel(String strPositiveBarLabel) {
		m_PositiveBarLabel.setValue(strPositiveBarLabel);
	}

	public String getPositiveBarLabel() {
		return m_PositiveBarLabel.getValue();
	}

	public void setPositiveBarFillEffect(
			CGSTypeFillEffect typePositiveBarFillEffect) {
		m_PositiveBarFillEffect.setValue(typePositiveBarFillEffect);
	}

	public CGSTypeFillEffect getPositiveBarFillEffect() {
		return m_PositiveBarFillEffect.getValue();
	}

	public void setNegativeBarLabel(String strNegativeBarLabel) {
		m_NegativeBarLabel.setValue(strNegativeBarLabel);
	}

	public String getNegativeBarLabel() {
		return m_NegativeBarLabel.getValue();
	}

	public void setNegativeBarFillEffect(
			CGSTypeFillEffect typeNegativeBarFillEffect) {
		m_NegativeBarFillEffect.setValue(typeNegativeBarFillEffect);
	}

	public CGSTypeFillEffect getNegativeBarFillEffect() {
		return m_NegativeBarFillEffect.getValue();
	}

	public void setVerticalOrientation(boolean bVerticalOrientation) {
		m_VerticalOrientation.setValue(bVerticalOrientation);
	}

	public boolean getVerticalOrientation() {
		return m_VerticalOrientation.getValue();
	}

	public void setRotateDataValuesWithChart(boolean bRotateDataValuesWithChart) {
		m_RotateDataValuesWithChart.setValue(bRotateDataValuesWithChart);
	}

	public boolean getRotateDataValuesWithChart() {
		return m_RotateDataValuesWithChart.getValue();
	}

	public void setDepth(int nDepth) {
		m_Depth.setValue(nDepth);
	}

	public int getDepth() {
		return m_Depth.getValue();
	}

	public void setDepthDirection(int nDepthDirection) {
		m_DepthDirection.setValue(nDepthDirection);
	}

	public int getDepthDirection() {
		return m_DepthDirection.getValue();
	}

	public void setExcelFormatString(String strExcelFormatString) {
		m_ExcelFormatString.setValue(strExcelFormatString);
	}

	public String getExcelFormatString() {
		return m_ExcelFormatString.getValue();
	}

	public void setShowDataValues(CGSEnums.DataValuesType eShowDataValues) {
		m_ShowDataValues.setValue(eShowDataValues);
	}

	public CGSEnums.DataValuesType getShowDataValues() {
		return m_ShowDataValues.getValue();
	}

	public void setDataValuesDA(CGSEnums.DataValuesTypeDA eDataValuesDA) {
		m_DataValuesDA.setValue(eDataValuesDA);
	}

	public CGSEnums.DataValuesTypeDA getDataValuesDA() {
		return m_DataValuesDA.getValue();
	}

	public void setDataTextLocation(CGSEnums.DataTextLocation eDataTextLocation) {
		m_DataTextLocation.setValue(eDataTextLocation);
	}

	public CGSEnums.DataTextLocation getDataTextLocation() {
		return m_DataTextLocation.getValue();
	}

	public void setMarkerTextLocation(
			CGSEnums.MarkerTextLocation eMarkerTextLocation) {
		m_MarkerTextLocation.setValue(eMarkerTextLocation);
	}

	public CGSEnums.MarkerTextLocation getMarkerTextLocation() {
		return m_MarkerTextLocation.getValue();
	}

	public void setWidthScale(double dWidthScale) {
		m_WidthScale.setValue(dWidthScale);
	}

	public double getWidthScale() {
		return m_WidthScale.getValue();
	}

	public void setBarStyle(CGSEnums.BarStyle eBarStyle) {
		m_BarStyle.setValue(eBarStyle);
	}

	public CGSEnums.BarStyle getBarStyle() {
		return m_BarStyle.getValue();
	}

	public void setBevelType(CGSEnums.BevelType eBevelType) {
		m_BevelType.setValue(eBevelType);
	}

	public CGSEnums.BevelType getBevelType() {
		return m_BevelType.getValue();
	}

	/**
	 * Vector.setSize cuts the list to nCount or pads it with nulls, and the loop fills only the
	 * new slots. For example, going from 2 to 4 adds fresh markers at indexes 2 and 3, and going
	 * from 2 to 1 drops index 1 without running the loop. A negative count makes setSize throw.
	 */
	public void setMarkerCount(int nCount) {
		int nOldSize = m_Marker.size();

		m_Marker.setSize(nCount);

		for (int i = nOldSize; i < nCount; i++) {
			m_Marker.setElementAt(new CGSPropMarker(), i);
		}
	}

	public int getMarkerCount() {
		return m_Marker.size();
	}

	/**
	 * Uses Vector.elementAt, so an index outside 0 to getMarkerCount()-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public CGSPropMarker getMarker(int nIndex) {
		return m_Marker.elementAt(nIndex);
	}

	/**
	 * Grows the list by one through setMarkerCount, which places a new marker in the last slot.
	 */
	public CGSPropMarker appendMarker() {
		this.setMarkerCount(this.getMarkerCount() + 1);
		// Return the marker that is actually stored in the list
		return m_Marker.lastElement();
	}

	/**
	 * Returns the live list, not a copy, so adding or removing through it changes this property
	 * directly.
	 */
	public Vector<CGSPropMarker> getMarkerList() {
		return m_Marker;
	}

	/**
	 * Same resizing rule as setMarkerCount. The list shrinks from the end, and only the slots from
	 * the old size up to nCount-1 get a new fill rect.
	 */
	public void setFillRectCount(int nCount) {
		int nOldSize = m_FillRect.size();

		m_FillRect.setSize(nCount);

		for (int i = nOldSize; i < nCount; i++) {
			m_FillRect.setElementAt(new CGSPropFillRect(), i);
		}
	}

	public int getFillRectCount() {
		return m_FillRect.size();
	}

	/**
	 * Out-of-range indexes throw just as in getMarker.
	 */
	public CGSPropFillRect getFillRect(int nIndex) {
		return m_FillRect.elementAt(nIndex);
	}

	/**
	 * Grows the list by one and hands back the fill rect that setFillRectCount just created at the
	 * end.
	 */
	public CGSPropFillRect appendFillRect() {
		this.setFillRectCount(this.getFillRectCount() + 1);
		// Return the fill rect that is actually stored in the list
		return m_FillRect.lastElement();
	}

	/**
	 * Like getMarkerList, this returns the live list, so callers share its state with this
	 * property.
	 */
	public Vector<CGSPropFillRect> getFillRectList() {
		return m_FillRect;
	}
}
