/*
 * Describes a chart title: a visible flag (true by default), a label string, and three child
 * properties (container, font and numeric format) registered in the inherited m_props list. The
 * scalars are copied and streamed directly, while the children are loaded from LDX child elements
 * of matching names. Save and restore handle only the visible flag and the label, in the same
 * order.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropTitle extends CGSProp {
	
	// ********************* attributes ***************************
	protected CGSTypeBool m_Visible = null;
	protected CGSTypeString m_Label = null;
	protected CGSPropContainer m_container = null;
	protected CGSPropFont m_font = null;
	protected CGSPropFormatNumeric m_formatNumeric = null;

	// ********************* construction / initialization *************************
	public CGSPropTitle() {
		super(CGSEnums.PropType.ePropTitle);
		initializeTitle();
	}

	public CGSPropTitle(CGSEnums.PropType type) {
		super(type);
		initializeTitle();
	}

	protected void initializeTitle() {
		m_Visible = new CGSTypeBool(true);
		m_Label   = new CGSTypeString();
		m_container = new CGSPropContainer();
		// Each child is added to m_props right after it is created, so the list holds container,
		// font and format in that order.
		m_props.add(m_container);
		m_font         = new CGSPropFont();
		m_props.add(m_font);
		m_formatNumeric = new CGSPropFormatNumeric();
		m_props.add(m_formatNumeric);
	}

	// ********************** attribute copy ***********************
	public void copyAttributes(CGSProp pProp) {
		// superclass
		super.copyAttributes(pProp);
		
		// cast pProp to a property of same type
		CGSPropTitle pPropTitle = (CGSPropTitle) pProp;
		
		// assign each attribute in original
		m_Visible.setValue(pPropTitle.m_Visible.getValue());
		// Only the two scalar values are copied here; this method does not touch the three child
		// objects.
		m_Label.setValue(pPropTitle.m_Label.getValue());
	}

	// ********************** persistence *****************
	public void save(DataOutputStream pStream) {
		// atributes
		try {
			// No superclass data is written first. The stream holds visible then label, and
			// restore reads them in that order.
			m_Visible.save(pStream);
			m_Label.save(pStream);
		}
		catch(IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}		
	}

	public void restore(DataInputStream pStream) {
		// attributes
		try {
			m_Visible.restore(pStream);
			m_Label.restore(pStream);
		}
		catch(IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}

	public void loadLDX(Element tree) 
	{		
		if (tree == null) return;	
			
		// Children load from the "container", "font" and "formatNumeric" elements. dom4j returns
		// null for a missing element, and that null is passed on to the child's loadLDX.
		m_container.loadLDX(tree.element("container"));
		m_font.loadLDX(tree.element("font"));
		m_formatNumeric.loadLDX(tree.element("formatNumeric"));	
			
		m_Visible.setValueFromLDX(tree, "visible" );	
		m_Label.setValueFromLDX(tree, "label" );	
		return;
	}
	
	// ********************* specialized access methods *************************
	// Visible
	public void setVisible(boolean pVisible) {
		m_Visible.setValue(pVisible);
	}
	public boolean getVisible() {
		return m_Visible.getValue();
	}

	// Label
	public void setLabel(String pLabel) {
		m_Label.setValue(pLabel);
	}
	public String getLabel() {
		return m_Label.getValue();
	}
}
