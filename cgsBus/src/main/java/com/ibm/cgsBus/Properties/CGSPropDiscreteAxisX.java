/*
 * Describes a discrete X axis. On top of the inherited axis settings it keeps two flags, one for
 * showing nested labels and one for reversing category order, plus a growable list of waterline
 * sub props. Construction first runs the CGSPropDiscreteAxis setup, which adds the discrete tick
 * label and hides the major grid lines, and then sets the flag defaults. copyAttributes moves only
 * the flags, while copy also rebuilds the waterline list as fresh copies. save and restore put the
 * flags after the parent's data, and loadLDX reads sub props, waterlines and flags from one DOM
 * element.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropWaterline;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

// axis for a cgs style discrete X axis
public class CGSPropDiscreteAxisX extends CGSPropDiscreteAxis implements
		CGSIPropWaterline {
  
 
	// property internal
	protected CGSTypeBool m_ShowNestedLabels = null;
	protected CGSTypeBool m_ReverseOrderOfCategories = null;
	// sub prop
	protected Vector<CGSPropWaterline> m_Waterline = new Vector<>(); 
	
	// default constructor
	public CGSPropDiscreteAxisX() {
		super(CGSEnums.PropType.ePropDiscreteAxisX);
		initializeDiscreteAxisX();
	}

	// constructor
	public CGSPropDiscreteAxisX(CGSEnums.PropType type) {
		super(type);
		initializeDiscreteAxisX();
	}

	// initialization
	protected void initializeDiscreteAxisX() {
		// Defaults are nested labels shown and categories in their normal order.
		m_ShowNestedLabels = new CGSTypeBool(true);
		m_ReverseOrderOfCategories = new CGSTypeBool(false);
		
	}

	// override with copy only attribute values, sub prop is not copied
	public void copyAttributes(CGSProp orig) {
		super.copyAttributes(orig);
		// prop_internal
		CGSPropDiscreteAxisX op = (CGSPropDiscreteAxisX) orig;
		// The flags are copied by value into this object's own wrappers; waterlines are left to
		// copy.
		m_ShowNestedLabels.setValue(op.m_ShowNestedLabels.getValue());
		m_ReverseOrderOfCategories.setValue(op.m_ReverseOrderOfCategories.getValue());
	}

	// override with copy all prop values, including sub prop
	public void copy(CGSProp orig) {
		// super.copy runs first. The list is then resized to the source's length, which drops
		// extra entries or adds null slots that the loop fills.
		super.copy(orig); 
		// sub prop
		CGSPropDiscreteAxisX op = (CGSPropDiscreteAxisX) orig;
		// waterline
		m_Waterline.setSize(op.m_Waterline.size());
		for (int i = 0; i < op.m_Waterline.size(); i++) {
			// Each source waterline is copied into a new object, so the two axes share no
			// waterline instance.
			CGSPropWaterline waterline = new CGSPropWaterline();
			waterline.copy(op.m_Waterline.elementAt(i));
			m_Waterline.setElementAt(waterline, i);
		}
	}

	// persist, save to a stream
	public void save(DataOutputStream out) {
		super.save(out);
		try {
			// These are written after super.save, and restore reads them in the same order. Moving
			// either pair shifts every later field in the stream.
			m_ShowNestedLabels.save(out);
			m_ReverseOrderOfCategories.save(out);
		} catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}

	// persist, restore from a stream
	public void restore(DataInputStream in) {
		super.restore(in);
		try {
			m_ShowNestedLabels.restore(in);
			m_ReverseOrderOfCategories.restore(in);
		} catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}

	// load from an element object from an ldx DOM tree
	public void loadLDX(Element node) {
		if (null == node)
			return; // missing node, keep default values
		// sub prop
		m_title.loadLDX(node.element("title"));
		// The inherited sub props are loaded here from their named child elements; super.loadLDX
		// is not called.
		m_axisLine.loadLDX(node.element("axisLine"));
		m_majorGridLine.loadLDX(node.element("majorGridLine"));
		m_minorGridLine.loadLDX(node.element("minorGridLine"));
		// prop_internal
		m_ShowInMatrix.setValueFromLDX(node, "showInMatrix");
		// sub prop
		m_tickLabel.loadLDX(node.element("tickLabel"));
		// waterline
		List list = node.elements("waterline");
		// Each waterline element adds a new entry after any waterlines already held, because the
		// list is not cleared first. A node with no waterline elements leaves the list unchanged.
		for (int i = 0; i < list.size(); i++) {
			CGSPropWaterline waterline = new CGSPropWaterline();
			m_Waterline.addElement(waterline);// create a new one
			waterline.loadLDX((Element) list.get(i));
		}
		
		// property internal
		m_ShowNestedLabels.setValueFromLDX(node,"showNestedLabels");
		m_ReverseOrderOfCategories.setValueFromLDX(node,"reverseOrderOfCategories");
	}

	// property overrides
	public void setShowNestedLabels(boolean showLabels ) {
	  
		m_ShowNestedLabels.setValue(showLabels);
	}

	public boolean getShowNestedLabels() {
		return m_ShowNestedLabels.getValue();
	}

	public void setReverseOrderOfCategories(boolean showLabels ) {
	  
		m_ReverseOrderOfCategories.setValue(showLabels);
	}

	public boolean getReverseOrderOfCategories() {
		return m_ReverseOrderOfCategories.getValue();
	}
	
	// *************sub prop waterline control*
	public void setWaterlineCount(int cnt) {
		// For example, with size 2, a cnt of 4 creates new waterlines at indexes 2 and 3, and a
		// cnt of 1 drops index 1. A negative cnt makes Vector.setSize throw.
		int cnt0 = m_Waterline.size();
		m_Waterline.setSize(cnt);
		for (int i = cnt0; i < cnt; i++)
			m_Waterline.setElementAt(new CGSPropWaterline(), i);
	}

	public int getWaterlineCount() {
		return m_Waterline.size();
	}

	public CGSPropWaterline getWaterline(int index) {
		// An index outside 0 to size minus 1 makes Vector.elementAt throw
		// ArrayIndexOutOfBoundsException.
		return m_Waterline.elementAt(index);
	}

	public CGSPropWaterline appendWaterline() {
		// For example, with 3 waterlines the count becomes 4, and the new waterline at index 3 is
		// returned.
		int cnt0 = m_Waterline.size();
		setWaterlineCount(cnt0 + 1);
		return m_Waterline.elementAt(cnt0);
	}

	
	/**
	 * Returns the live vector, so any change made through it affects this axis directly.
	 */
	public Vector<CGSPropWaterline> getWaterlineList() {
		return m_Waterline;
	}
}
