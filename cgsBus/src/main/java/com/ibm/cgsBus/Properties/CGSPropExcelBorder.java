package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

/**
 * A line property with its own property type; its defaults, copy and stream format are all those
 * of CGSPropLine.
 */
public class CGSPropExcelBorder extends CGSPropLine {
    // constructor
	public CGSPropExcelBorder() {
		super(CGSEnums.PropType.ePropExcelBorder);
		initializeExcelBorder();
	}

	// constructor
	public CGSPropExcelBorder(CGSEnums.PropType type) {
		super(type);
		initializeExcelBorder();
	}

	// initialization
	protected void initializeExcelBorder() {
		// no extra initialization
	}

	// override with copy only attribute values, sub prop is not copied
	public void copyAttributes(CGSProp orig) {
		super.copyAttributes(orig);
	}

	// persist, save to a stream
	public void save(DataOutputStream out) {
		super.save(out);
	}

	// persist, restore from a stream
	public void restore(DataInputStream in) {
		super.restore(in);
	}

	// load from an element from an ldx DOM tree
	public void loadLDX(Element node) {
		if (null == node)
			return; // missing node, keep default values
		// Reads the five inherited line attributes by name; anything else CGSPropLine holds stays
		// unchanged.
		m_Visible.setValueFromLDX(node, "visible");
		m_Color.setValueFromLDX(node, "color");
		m_Style.setValueFromLDX(node, "style");
		m_StyleB.setValueFromLDX(node, "styleB");
		m_Weight.setValueFromLDX(node, "weight");
	}
}
