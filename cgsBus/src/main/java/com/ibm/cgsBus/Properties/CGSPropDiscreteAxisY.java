package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

// axis for a cgs style discrete Y axis
public class CGSPropDiscreteAxisY extends CGSPropDiscreteAxis {
	// default constructor
	public CGSPropDiscreteAxisY() {
		super(CGSEnums.PropType.ePropDiscreteAxisY);
		initializeDiscreteAxisY();
	}

	// constructor
	public CGSPropDiscreteAxisY(CGSEnums.PropType type) {
		super(type);
		initializeDiscreteAxisY();
	}

	// initialization
	protected void initializeDiscreteAxisY() {
		// Runs after the discrete-axis base has hidden the major grid lines, so a Y axis shows
		// them again by default.
		CGSPropMajorGridLine majorlines = 
			(CGSPropMajorGridLine)getProp(CGSEnums.PropType.ePropMajorGridLine);
		majorlines.setVisible(true);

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

	// load from an element object from an ldx DOM tree
	public void loadLDX(Element node) {
		// Only the inherited sub props and showInMatrix are read; this axis has no waterlines.
		if (null == node)
			return; // missing node, keep default values
		// sub prop
		m_title.loadLDX(node.element("title"));
		m_axisLine.loadLDX(node.element("axisLine"));
		m_majorGridLine.loadLDX(node.element("majorGridLine"));
		m_minorGridLine.loadLDX(node.element("minorGridLine"));
		// prop_internal
		m_ShowInMatrix.setValueFromLDX(node, "showInMatrix");
		// sub prop
		m_tickLabel.loadLDX(node.element("tickLabel"));
	}
}
