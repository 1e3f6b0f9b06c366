/*
 * A line property typed ePropConnectingLine that adds no settings to its superclass.
 * copyAttributes, save and restore only delegate. loadLDX reads the inherited visible, color,
 * style, styleB and weight values by name.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

public class CGSPropConnectingLine extends CGSPropLine {
	public CGSPropConnectingLine() {
		super(CGSEnums.PropType.ePropConnectingLine);
		this.initializeConnectingLine();
	}

	public CGSPropConnectingLine(CGSEnums.PropType ePropType) {
		super(ePropType);
		this.initializeConnectingLine();
	}

	protected void initializeConnectingLine() {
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
	 * Returning on a null node is what lets a caller pass xmlnode.element(...) straight in when
	 * that child element is missing; the existing values then stay as they were.
	 */
	public void loadLDX(Element xmlnode) {
		if (null == xmlnode) {
			return;
		}

		// Load the inherited data members
		this.m_Visible.setValueFromLDX(xmlnode, "visible");
		this.m_Color.setValueFromLDX(xmlnode, "color");
		this.m_Style.setValueFromLDX(xmlnode, "style");
		this.m_StyleB.setValueFromLDX(xmlnode, "styleB");
		this.m_Weight.setValueFromLDX(xmlnode, "weight");
	}
}
