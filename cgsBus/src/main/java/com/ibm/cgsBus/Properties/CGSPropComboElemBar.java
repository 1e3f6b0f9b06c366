/*
 * Holds the settings of a bar element in a combination chart: sub type, data text location, width
 * scale, bar style and bevel type, each in a typed value holder, plus a child connecting line
 * property. Both constructors run the superclass constructor and then initializeComboElemBar,
 * which sets the defaults and registers the connecting line in the inherited m_props list.
 * copyAttributes, save and restore first hand over to the superclass and then handle the five own
 * values in one fixed order. loadLDX fills inherited and own values from an XML element by name.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropBarStyle;
import com.ibm.cgsBus.Interfaces.CGSIPropBevel;
import com.ibm.cgsBus.Interfaces.CGSIPropChartSubType;
import com.ibm.cgsBus.Interfaces.CGSIPropDataTextLocation;
import com.ibm.cgsBus.Interfaces.CGSIPropWidthScale;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropComboElemBar extends CGSPropComboElem implements CGSIPropBevel, CGSIPropChartSubType, CGSIPropDataTextLocation, CGSIPropWidthScale, CGSIPropBarStyle {
	protected CGSTypeEnum<CGSEnums.ChartSubType> m_ChartSubType = null;

	protected CGSTypeEnum<CGSEnums.DataTextLocation> m_DataTextLocation = null;

	protected CGSTypeDouble m_WidthScale = null;

	protected CGSTypeEnum<CGSEnums.BarStyle> m_BarStyle = null;

	protected CGSTypeEnum<CGSEnums.BevelType> m_BevelType = null;

	protected CGSPropConnectingLine m_connectingLine = null;

	public CGSPropComboElemBar() {
		super(CGSEnums.PropType.ePropComboElemBar);
		this.initializeComboElemBar();
	}

	public CGSPropComboElemBar(CGSEnums.PropType ePropType) {
		super(ePropType);
		this.initializeComboElemBar();
	}

	/**
	 * Defaults are regular sub type, data text outside top, width scale 80.0, box bar style and no
	 * bevel. Run it once per object, since each call adds another connecting line to m_props.
	 */
	protected void initializeComboElemBar() {
		this.m_ChartSubType = new CGSTypeEnum<CGSEnums.ChartSubType>(CGSEnums.ChartSubType.eChartSubRegular);
		this.m_DataTextLocation = new CGSTypeEnum<CGSEnums.DataTextLocation>(CGSEnums.DataTextLocation.eDataTextOutsideTop);
		this.m_WidthScale = new CGSTypeDouble(80.0);
		this.m_BarStyle = new CGSTypeEnum<CGSEnums.BarStyle>(CGSEnums.BarStyle.eBarStyleBox);
		this.m_BevelType = new CGSTypeEnum<CGSEnums.BevelType>(CGSEnums.BevelType.eBevelNone);

		this.m_connectingLine = new CGSPropConnectingLine();
		// The child is added to m_props before the getProp lookup by ePropConnectingLine that
		// hides it. The cast there assumes that lookup returns this connecting line type.
		this.m_props.add(this.m_connectingLine);
		((CGSPropConnectingLine) this.getProp(CGSEnums.PropType.ePropConnectingLine)).setVisible(false);
	}

	/**
	 * The cast to CGSPropComboElemBar runs after super.copyAttributes returns, so a source of
	 * another class throws ClassCastException only then. Values move through getValue and
	 * setValue, so each object keeps its own holders.
	 */
	public void copyAttributes(CGSProp pPropSrc) {
		super.copyAttributes(pPropSrc);

		CGSPropComboElemBar pTmpPropSrc = (CGSPropComboElemBar) pPropSrc;
		this.m_ChartSubType.setValue(pTmpPropSrc.m_ChartSubType.getValue());
		this.m_DataTextLocation.setValue(pTmpPropSrc.m_DataTextLocation.getValue());
		this.m_WidthScale.setValue(pTmpPropSrc.m_WidthScale.getValue());
		this.m_BarStyle.setValue(pTmpPropSrc.m_BarStyle.getValue());
		this.m_BevelType.setValue(pTmpPropSrc.m_BevelType.getValue());
	}

	/**
	 * Superclass data is written first, then the five own values. restore reads them back in this
	 * same order, so a change here must be mirrored there. An IOException goes to
	 * CMHelper.CGS_ASSERT with its message, and values after the failing one are not written.
	 */
	public void save(DataOutputStream stream) {
		super.save(stream);

		try {
			this.m_ChartSubType.save(stream);
			this.m_DataTextLocation.save(stream);
			this.m_WidthScale.save(stream);
			this.m_BarStyle.save(stream);
			this.m_BevelType.save(stream);
		}
		catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}

	/**
	 * Mirrors save: superclass data, then sub type, data text location, width scale, bar style and
	 * bevel type. On an IOException the values not yet read keep what they held.
	 */
	public void restore(DataInputStream stream) {
		super.restore(stream);

		try {
			this.m_ChartSubType.restore(stream);
			this.m_DataTextLocation.restore(stream);
			this.m_WidthScale.restore(stream);
			this.m_BarStyle.restore(stream);
			this.m_BevelType.restore(stream);
		}
		catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}

	/**
	 * A null node returns at once and leaves every value as it was. Inherited members are read
	 * here directly rather than through super.loadLDX. A missing child element reaches the nested
	 * loadLDX as null from dom4j's element, and CGSPropConnectingLine.loadLDX returns on null.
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

		// Now, load own data members.
		this.m_connectingLine.loadLDX(xmlnode.element("connectingLine"));

		this.m_ChartSubType.setValueFromLDX(xmlnode, "chartSubType");
		this.m_DataTextLocation.setValueFromLDX(xmlnode, "dataTextLocation");
		this.m_WidthScale.setValueFromLDX(xmlnode, "widthScale");
		this.m_BarStyle.setValueFromLDX(xmlnode, "barStyle");
		this.m_BevelType.setValueFromLDX(xmlnode, "bevelType");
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

	 // Implementation of CGSIPropWidthScale
	public void setWidthScale(double dWidthScale) {
		this.m_WidthScale.setValue(dWidthScale);
	}

	public double getWidthScale() {
		return this.m_WidthScale.getValue();
	}

	 // Implementation of CGSIPropBarStyle
	public void setBarStyle(CGSEnums.BarStyle eBarStyle) {
		this.m_BarStyle.setValue(eBarStyle);
	}

	public CGSEnums.BarStyle getBarStyle() {
		return this.m_BarStyle.getValue();
	}

	 // Implementation of CGSIPropBevel
	public void setBevelType(CGSEnums.BevelType eBevelType) {
		this.m_BevelType.setValue(eBevelType);
	}

	public CGSEnums.BevelType getBevelType() {
		return this.m_BevelType.getValue();
	}
}
