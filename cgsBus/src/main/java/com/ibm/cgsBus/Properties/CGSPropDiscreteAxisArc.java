package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropWaterline;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

// arc axis for a cgs style discrete plot
public class CGSPropDiscreteAxisArc extends CGSPropDiscreteAxis implements
		CGSIPropWaterline {
	// waterline sub prop
	protected Vector<CGSPropWaterline> m_Waterline = new Vector<>();

	// default constructor
	public CGSPropDiscreteAxisArc() {
		super(CGSEnums.PropType.ePropDiscreteAxisArc);
		initializeDiscreteAxisArc();
	}

	// constructor
	public CGSPropDiscreteAxisArc(CGSEnums.PropType type) {
		super(type);
		initializeDiscreteAxisArc();
	}

	// initialization
	protected void initializeDiscreteAxisArc() {
	}

	// override with copy only attribute values, sub prop is not copied
	public void copyAttributes(CGSProp orig) {
		super.copyAttributes(orig);
	}

	// override with copy all prop values, including sub prop
	public void copy(CGSProp orig) {
		super.copy(orig);
		// sub prop
		CGSPropDiscreteAxisArc op = (CGSPropDiscreteAxisArc) orig;
		// waterline
		m_Waterline.setSize(op.m_Waterline.size());
		// Each waterline is a new object filled by copy, so this axis never shares waterline
		// objects with orig.
		for (int i = 0; i < op.m_Waterline.size(); i++) {
			CGSPropWaterline waterline = new CGSPropWaterline();
			waterline.copy(op.m_Waterline.elementAt(i));
			m_Waterline.setElementAt(waterline, i);
		}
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
		// waterline
		List list = node.elements("waterline");
		for (int i = 0; i < list.size(); i++) {
			CGSPropWaterline waterline = new CGSPropWaterline();
			m_Waterline.addElement(waterline);// create a new one
			waterline.loadLDX((Element) list.get(i));
		}
	}

	// property overrides
	public void setWaterlineCount(int cnt) {
		int cnt0 = m_Waterline.size();
		// setSize drops elements past cnt when shrinking and fills new slots with null, which the
		// loop then replaces; e.g. 2 to 4 creates slots 2 and 3.
		m_Waterline.setSize(cnt);
		for (int i = cnt0; i < cnt; i++)
			m_Waterline.setElementAt(new CGSPropWaterline(), i);
	}

	public int getWaterlineCount() {
		return m_Waterline.size();
	}

	public CGSPropWaterline getWaterline(int index) {
		return m_Waterline.elementAt(index);
	}

	/**
	 * The new element sits at the old size; e.g. with 3 waterlines it is returned from index 3.
	 */
	public CGSPropWaterline appendWaterline() {
		int cnt0 = m_Waterline.size();
		setWaterlineCount(cnt0 + 1);
		return m_Waterline.elementAt(cnt0);
	}

	/**
	 * Returns the live list, so changes by the caller alter this axis.
	 */
	public Vector<CGSPropWaterline> getWaterlineList() {
		return m_Waterline;
	}
}
