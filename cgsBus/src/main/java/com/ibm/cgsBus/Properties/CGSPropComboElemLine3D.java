/*
 * A 3D line element of a combination chart with no settings of its own. Its initializer is empty,
 * copyAttributes, save and restore only delegate to the superclass, and loadLDX reads just the
 * inherited members from an XML element.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

public class CGSPropComboElemLine3D extends CGSPropComboElem {
	public CGSPropComboElemLine3D() {
		super(CGSEnums.PropType.ePropComboElemLine3D);
		this.initializeComboElemLine3D();
	}

	public CGSPropComboElemLine3D(CGSEnums.PropType ePropType) {
		super(ePropType);
		this.initializeComboElemLine3D();
	}

	protected void initializeComboElemLine3D() {
	}

	public void copyAttributes(CGSProp pPropSrc) {
		super.copyAttributes(pPropSrc);
	}

	public void save(DataOutputStream stream) {
		super.save(stream);
	}

	public void restore(DataInputStream stream) {
		super.restore(stream);
	}

	/**
	 * A null node leaves all values unchanged. Because the inherited members are read here one by
	 * one instead of through super.loadLDX, a member added to the superclass must also be added
	 * here.
	 */
	public void loadLDX(Element xmlnode) {
		if (null == xmlnode) {
			return;
		}

		// Load the inherited data members
		this.m_paletteDiscreteB.loadLDX(xmlnode.element("paletteDiscreteB"));
		this.m_paletteContinuousB.loadLDX(xmlnode.element("paletteContinuousB"));
		this.m_dataLabelsB.loadLDX(xmlnode.element("dataLabelsB"));
		this.m_regressionLinesB.loadLDX(xmlnode.element("regressionLinesB"));
		this.m_formatNumeric.loadLDX(xmlnode.element("formatNumeric"));
		this.m_ShowDataValues.setValueFromLDX(xmlnode, "showDataValues");
		this.m_DataValuesDA.setValueFromLDX(xmlnode, "dataValuesDA");
		this.m_ShowOutline.setValueFromLDX(xmlnode, "showOutline");
		this.m_OutlineColor.setValueFromLDX(xmlnode, "outlineColor");
	}
}
