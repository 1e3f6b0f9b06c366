/*
 * Extends the tick label property with one boolean, the tick label zero tolerance, which defaults
 * to false. Copying, saving and restoring handle the superclass data first and then this flag. LDX
 * loading sets the inherited font, numeric format and visible values before it.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropTickLabelNumeric extends CGSPropTickLabel {
	// ********************** attributes *****************
	protected CGSTypeBool m_TickLabelZeroTolerance = null;
	
	//********************** construction *****************
	public CGSPropTickLabelNumeric() {
		super(CGSEnums.PropType.ePropTickLabelNumeric);
		initializeTickLabelNumeric();
	}
	public CGSPropTickLabelNumeric(CGSEnums.PropType type) {
		super(type);
		initializeTickLabelNumeric();
	}
	protected void initializeTickLabelNumeric() {
		// Both constructors call this after super(type), so the flag stays false until it is set,
		// copied, restored or loaded.
		m_TickLabelZeroTolerance = new CGSTypeBool(false);
	}
	// ********************** attribute copy ***********************
	public void copyAttributes(CGSProp pProp) {
		// superclass
		super.copyAttributes(pProp);
		
		// cast pProp to a property of same type
		CGSPropTickLabelNumeric pPropTickLabelNumeric = (CGSPropTickLabelNumeric) pProp;
		
		// assign each attribute in original
		m_TickLabelZeroTolerance.setValue(pPropTickLabelNumeric.m_TickLabelZeroTolerance.getValue());
	}
	
	// ********************** persistence *****************
	public void save(DataOutputStream pStream) {
		// superclass
		super.save(pStream);
		
		// atributes
		try {
			// A single boolean follows the superclass data, and restore must read it at the same
			// point.
			m_TickLabelZeroTolerance.save(pStream);
		}
		catch(IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}		
	}
	public void restore(DataInputStream pStream) {
		// superclass
		super.restore(pStream);
		
		// attributes
		try {
			m_TickLabelZeroTolerance.restore(pStream);
		}
		catch(IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}
	
	public void loadLDX(Element tree) {		
		// A null tree leaves all values as they were.
		if (tree == null) return;	
			
		// Child elements named "font" and "formatNumeric" feed the inherited children; a missing
		// child yields null from dom4j's element lookup.
		m_font.loadLDX(tree.element("font"));
		m_formatNumeric.loadLDX(tree.element("formatNumeric"));	
			
		m_Visible.setValueFromLDX(tree, "visible" );
		m_TickLabelZeroTolerance.setValueFromLDX( tree, "tickLabelZeroTolerance" );	
		return;		
	}
	// ********************** other interface *****************
	public void setTickLabelZeroTolerance(boolean pTickLabelZeroTolerance) {
		m_TickLabelZeroTolerance.setValue(pTickLabelZeroTolerance);
	}
	public boolean getTickLabelZeroTolerance() {
		return m_TickLabelZeroTolerance.getValue();
	}

}
