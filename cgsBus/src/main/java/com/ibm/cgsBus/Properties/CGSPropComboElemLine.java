/*
 * Holds the settings of a line element in a combination chart: sub type, data text location, line
 * style and weight, chart style, display mode, two data point shapes, data point size and data
 * point mode. It also owns four sparkline marker child properties (open, close, high, low), which
 * are registered in the inherited m_props list. Both constructors run the superclass constructor
 * and then initializeComboElemLine. copyAttributes, save and restore handle the ten own values
 * after the superclass's in one fixed order. loadLDX reads inherited values, the markers and the
 * own values from an XML element.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropChartLine;
import com.ibm.cgsBus.Interfaces.CGSIPropChartSubType;
import com.ibm.cgsBus.Interfaces.CGSIPropDataPoint;
import com.ibm.cgsBus.Interfaces.CGSIPropDataPointMode;
import com.ibm.cgsBus.Interfaces.CGSIPropDataTextLocation;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropComboElemLine extends CGSPropComboElem implements CGSIPropChartLine, CGSIPropChartSubType, CGSIPropDataPointMode, CGSIPropDataPoint,
		CGSIPropDataTextLocation {
	protected CGSTypeEnum<CGSEnums.ChartSubType> m_ChartSubType = null;

	protected CGSTypeEnum<CGSEnums.DataTextLocation> m_DataTextLocation = null;

	protected CGSTypeEnum<CGSEnums.LineStyle> m_Style = null;

	protected CGSTypeDouble m_Weight = null;

	protected CGSTypeEnum<CGSIPropChartLine.ChartStyle> m_ChartStyle = null;

	protected CGSTypeEnum<CGSIPropChartLine.DisplayMode> m_DisplayMode = null;

	/**
	 * Two separate shape holders, each of a different enum type, each with its own default; both
	 * are copied, saved and loaded.
	 */
	protected CGSTypeEnum<CGSEnums.MarkerShape> m_DataPointShape = null;

	protected CGSTypeEnum<CGSEnums.MarkerShapeB> m_DataPointShapeB = null;

	protected CGSTypeDouble m_DataPointSize = null;

	protected CGSTypeEnum<CGSEnums.DataPointMode> m_DataPointMode = null;

	// Sparkline markers
	protected CGSPropSparklineMarkerOpen m_smOpen = null;
	protected CGSPropSparklineMarkerClose m_smClose = null;
	protected CGSPropSparklineMarkerHigh m_smHigh = null;
	protected CGSPropSparklineMarkerLow m_smLow = null;

	public CGSPropComboElemLine() {
		super(CGSEnums.PropType.ePropComboElemLine);
		this.initializeComboElemLine();
	}

	public CGSPropComboElemLine(CGSEnums.PropType ePropType) {
		super(ePropType);
		this.initializeComboElemLine();
	}

	/**
	 * Runs after the superclass constructor, so setShowOutline(true) at its end replaces whatever
	 * outline default the superclass set. Defaults are a solid line of weight 1.0, connected
	 * style, lines with data points, circle markers of size 6.0 and a specified data point shape
	 * mode. Run it once per object, since each call adds four more markers to m_props.
	 */
	protected void initializeComboElemLine() {
		this.m_ChartSubType = new CGSTypeEnum<CGSEnums.ChartSubType>(CGSEnums.ChartSubType.eChartSubRegular);
		this.m_DataTextLocation = new CGSTypeEnum<CGSEnums.DataTextLocation>(CGSEnums.DataTextLocation.eDataTextOutsideTop);
		this.m_Style = new CGSTypeEnum<CGSEnums.LineStyle>(CGSEnums.LineStyle.eLineSolid);
		this.m_Weight = new CGSTypeDouble(1.0);
		this.m_ChartStyle = new CGSTypeEnum<CGSIPropChartLine.ChartStyle>(CGSIPropChartLine.ChartStyle.eStyleConnect);
		this.m_DisplayMode = new CGSTypeEnum<CGSIPropChartLine.DisplayMode>(CGSIPropChartLine.DisplayMode.eLinesAndDataPoints);
		this.m_DataPointShape = new CGSTypeEnum<CGSEnums.MarkerShape>(CGSEnums.MarkerShape.eMarkerCircle);
		this.m_DataPointShapeB = new CGSTypeEnum<CGSEnums.MarkerShapeB>(CGSEnums.MarkerShapeB.eMarkerCircleB);
		this.m_DataPointSize = new CGSTypeDouble(6.0);
		this.m_DataPointMode = new CGSTypeEnum<CGSEnums.DataPointMode>(CGSEnums.DataPointMode.eDataPointShapeSpecified);

		// Sparkline markers
		this.m_smOpen = new CGSPropSparklineMarkerOpen();
		// Each marker is kept in its own field for direct access by loadLDX and is also put in
		// m_props alongside the other child properties.
		this.m_props.add(this.m_smOpen);
		this.m_smClose = new CGSPropSparklineMarkerClose();
		this.m_props.add(this.m_smClose);
		this.m_smHigh = new CGSPropSparklineMarkerHigh();
		this.m_props.add(this.m_smHigh);
		this.m_smLow = new CGSPropSparklineMarkerLow();
		this.m_props.add(this.m_smLow);

		// Show Outline should be on by default.
		this.setShowOutline(true);
	}

	/**
	 * The cast to CGSPropComboElemLine runs after super.copyAttributes returns, so a source of
	 * another class throws ClassCastException only then. Only the ten own scalar values are copied
	 * here, through getValue and setValue, so the holders stay separate objects.
	 */
	public void copyAttributes(CGSProp pPropSrc) {
		super.copyAttributes(pPropSrc);

		CGSPropComboElemLine pTmpPropSrc = (CGSPropComboElemLine) pPropSrc;
		this.m_ChartSubType.setValue(pTmpPropSrc.m_ChartSubType.getValue());
		this.m_DataTextLocation.setValue(pTmpPropSrc.m_DataTextLocation.getValue());
		this.m_Style.setValue(pTmpPropSrc.m_Style.getValue());
		this.m_Weight.setValue(pTmpPropSrc.m_Weight.getValue());
		this.m_ChartStyle.setValue(pTmpPropSrc.m_ChartStyle.getValue());
		this.m_DisplayMode.setValue(pTmpPropSrc.m_DisplayMode.getValue());
		this.m_DataPointShape.setValue(pTmpPropSrc.m_DataPointShape.getValue());
		this.m_DataPointShapeB.setValue(pTmpPropSrc.m_DataPointShapeB.getValue());
		this.m_DataPointSize.setValue(pTmpPropSrc.m_DataPointSize.getValue());
		this.m_DataPointMode.setValue(pTmpPropSrc.m_DataPointMode.getValue());
	}

	/**
	 * Writes the superclass data, then the ten own values in declaration order. restore must read
	 * them in exactly this order, so adding, removing or moving a value means changing both
	 * methods together. An IOException goes to CMHelper.CGS_ASSERT, and the values after the
	 * failing one are not written.
	 */
	public void save(DataOutputStream stream) {
		super.save(stream);

		try {
			this.m_ChartSubType.save(stream);
			this.m_DataTextLocation.save(stream);
			this.m_Style.save(stream);
			this.m_Weight.save(stream);
			this.m_ChartStyle.save(stream);
			this.m_DisplayMode.save(stream);
			this.m_DataPointShape.save(stream);
			this.m_DataPointShapeB.save(stream);
			this.m_DataPointSize.save(stream);
			this.m_DataPointMode.save(stream);
		}
		catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}

	/**
	 * Reads in the same order save wrote: superclass data, then sub type through data point mode.
	 * On an IOException the values not yet read keep their previous or default content.
	 */
	public void restore(DataInputStream stream) {
		super.restore(stream);

		try {
			this.m_ChartSubType.restore(stream);
			this.m_DataTextLocation.restore(stream);
			this.m_Style.restore(stream);
			this.m_Weight.restore(stream);
			this.m_ChartStyle.restore(stream);
			this.m_DisplayMode.restore(stream);
			this.m_DataPointShape.restore(stream);
			this.m_DataPointShapeB.restore(stream);
			this.m_DataPointSize.restore(stream);
			this.m_DataPointMode.restore(stream);
		}
		catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}

	/**
	 * A null node returns without changing anything. Inherited members are read directly rather
	 * than through super.loadLDX. Each marker gets its child element, or null from dom4j's element
	 * when that element is absent.
	 */
	public void loadLDX(Element xmlnode) {
		if (null == xmlnode) {
			return;
		}

		// First load the inherited data members
		this.m_paletteDiscreteB.loadLDX(xmlnode.element("paletteDiscreteB"));
		this.m_paletteContinuousB.loadLDX(xmlnode.element("paletteContinuousB"));
		this.m_dataLabelsB.loadLDX(xmlnode.element("dataLabelsB"));
		this.m_regressionLinesB.loadLDX(xmlnode.element("regressionLinesB"));
		this.m_formatNumeric.loadLDX(xmlnode.element("formatNumeric"));
		this.m_ShowDataValues.setValueFromLDX(xmlnode, "showDataValues");
		this.m_DataValuesDA.setValueFromLDX(xmlnode, "dataValuesDA");
		this.m_ShowOutline.setValueFromLDX(xmlnode, "showOutline");
		this.m_OutlineColor.setValueFromLDX(xmlnode, "outlineColor");
		this.m_smOpen.loadLDX(xmlnode.element("smOpen"));
		this.m_smClose.loadLDX(xmlnode.element("smClose"));
		this.m_smHigh.loadLDX(xmlnode.element("smHigh"));
		this.m_smLow.loadLDX(xmlnode.element("smLow"));

		// Now, load own data members.
		this.m_ChartSubType.setValueFromLDX(xmlnode, "chartSubType");
		// Own values come from the same node under these names. Note that the line style is read
		// as "style", which differs from the field's setter name only by case.
		this.m_DataTextLocation.setValueFromLDX(xmlnode, "dataTextLocation");
		this.m_Style.setValueFromLDX(xmlnode, "style");
		this.m_Weight.setValueFromLDX(xmlnode, "weight");
		this.m_ChartStyle.setValueFromLDX(xmlnode, "chartStyle");
		this.m_DisplayMode.setValueFromLDX(xmlnode, "displayMode");
		this.m_DataPointShape.setValueFromLDX(xmlnode, "dataPointShape");
		this.m_DataPointShapeB.setValueFromLDX(xmlnode, "dataPointShapeB");
		this.m_DataPointSize.setValueFromLDX(xmlnode, "dataPointSize");
		this.m_DataPointMode.setValueFromLDX(xmlnode, "dataPointMode");
	}

	 // Implementation of CGSIPropChartSubType
	public void setChartSubType(CGSEnums.ChartSubType eChartSubType) {
		this.m_ChartSubType.setValue(eChartSubType);
	}

	public CGSEnums.ChartSubType getChartSubType() {
		return this.m_ChartSubType.getValue();
	}

	 // Implementation of CGSIPropDataTextLocation
	public void setDataTextLocation(CGSEnums.DataTextLocation eDataTextLocation) {
		this.m_DataTextLocation.setValue(eDataTextLocation);
	}

	public CGSEnums.DataTextLocation getDataTextLocation() {
		return this.m_DataTextLocation.getValue();
	}

	 // Implementation of CGSIPropChartLine
	public void setStyle(CGSEnums.LineStyle eChartLineStyle) {
		this.m_Style.setValue(eChartLineStyle);
	}

	public CGSEnums.LineStyle getStyle() {
		return this.m_Style.getValue();
	}

	public void setWeight(double dChartLineWeight) {
		this.m_Weight.setValue(dChartLineWeight);
	}

	public double getWeight() {
		return this.m_Weight.getValue();
	}

	public void setChartStyle(CGSIPropChartLine.ChartStyle eLineChartStyle) {
		this.m_ChartStyle.setValue(eLineChartStyle);
	}

	public CGSIPropChartLine.ChartStyle getChartStyle() {
		return this.m_ChartStyle.getValue();
	}

	public void setDisplayMode(CGSIPropChartLine.DisplayMode eLineDisplayMode) {
		this.m_DisplayMode.setValue(eLineDisplayMode);
	}

	public CGSIPropChartLine.DisplayMode getDisplayMode() {
		return this.m_DisplayMode.getValue();
	}

	 // Implementation of CGSIPropDataPoint
	public void setDataPointShape(CGSEnums.MarkerShape eDataPointShape) {
		this.m_DataPointShape.setValue(eDataPointShape);
	}

	public CGSEnums.MarkerShape getDataPointShape() {
		return this.m_DataPointShape.getValue();
	}

	/**
	 * Sets the second shape holder only; the first shape from setDataPointShape is kept apart and
	 * is not changed by this call.
	 */
	public void setDataPointShapeB(CGSEnums.MarkerShapeB eDataPointShapeB) {
		this.m_DataPointShapeB.setValue(eDataPointShapeB);
	}

	public CGSEnums.MarkerShapeB getDataPointShapeB() {
		return this.m_DataPointShapeB.getValue();
	}

	public void setDataPointSize(double dLinePointSize) {
		this.m_DataPointSize.setValue(dLinePointSize);
	}

	public double getDataPointSize() {
		return this.m_DataPointSize.getValue();
	}

	 // Implementation of CGSIPropDataPointMode
	public void setDataPointMode(CGSEnums.DataPointMode eLineDataPointMode) {
		this.m_DataPointMode.setValue(eLineDataPointMode);
	}

	public CGSEnums.DataPointMode getDataPointMode() {
		return this.m_DataPointMode.getValue();
	}
}
