/*
 * A 3D bar element of a combination chart with no settings of its own. Its initializer is empty,
 * copyAttributes, save and restore only delegate to the superclass, and loadLDX reads just the
 * inherited members from an XML element.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

public class CGSPropComboElemBar3D extends CGSPropComboElem {
	public CGSPropComboElemBar3D() {
		super(CGSEnums.PropType.ePropComboElemBar3D);
		this.initializeComboElemBar3D();
	}

	public CGSPropComboElemBar3D(CGSEnums.PropType ePropType) {
		super(ePropType);
		this.initializeComboElemBar3D();
	}

	protected void initializeComboElemBar3D() {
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
	 * A null node leaves all values unchanged. Because this method reads the inherited members
	 * itself rather than calling super.loadLDX, any member added to the superclass must be added
	 * here too.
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
