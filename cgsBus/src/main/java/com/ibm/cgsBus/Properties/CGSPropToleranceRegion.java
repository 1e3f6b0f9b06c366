/*
 * Holds the colour and label of the tolerance region that a tolerance bar owns as a child. The
 * colour starts as orange, and the label wrapper comes from its no-argument constructor. Values
 * can be copied from another region, saved and restored as colour then label, or set from an LDX
 * element.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeColor;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropToleranceRegion extends CGSProp {
	
	// ********************** attributes ****************
	protected CGSTypeColor m_Color = null;
	protected CGSTypeString m_Label = null;
	
	// ********************** construction **********************
	public CGSPropToleranceRegion() {
		super(CGSEnums.PropType.ePropToleranceRegion);
		initializeToleranceRegion();
	}

	public CGSPropToleranceRegion(CGSEnums.PropType type) {
		super(type);
		initializeToleranceRegion();
	}

	/**
	 * Both constructors call this after super(type), so every region is orange until it is copied,
	 * restored or loaded.
	 */
	protected void initializeToleranceRegion() {
		m_Color = new CGSTypeColor(Color.ORANGE);
		m_Label = new CGSTypeString();
	}

	// ********************** attribute copy ***********************
	// copyAttributes -- copies all non-child properties from the source to this
	// object
	public void copyAttributes(CGSProp pProp) {
		// superclass
		super.copyAttributes(pProp);

		// cast pProp to a property of same type
		CGSPropToleranceRegion pPropToleranceRegion = (CGSPropToleranceRegion) pProp;

		// assign each attribute in original
		m_Color.setValue(pPropToleranceRegion.m_Color.getValue());
		// Both values are copied into this object's own wrappers. The cast above rejects any pProp
		// that is not a CGSPropToleranceRegion or a subclass with a ClassCastException.
		m_Label.setValue(pPropToleranceRegion.m_Label.getValue());
	}

	// ******************* persistence *******************
	public void save(DataOutputStream pStream) {
		// attributes
		try {
			// Colour is written first, then label, with no superclass data, so restore must read
			// in this same order.
			m_Color.save(pStream);
			m_Label.save(pStream);
		} catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}

	public void restore(DataInputStream pStream) {
		// attributes
		try {
			m_Color.restore(pStream);
			m_Label.restore(pStream);
		} catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}
	
	@Override
	public void loadLDX(Element tree) 
	{		
		// A null tree leaves both values unchanged; the owning tolerance bar passes null when its
		// "toleranceRegion" element is missing.
		if (tree == null) return;
			
		m_Color.setValueFromLDX(tree, "color");
		m_Label.setValueFromLDX(tree, "label");
		return;		
	}

	// ******************* specialized access methods *****************

	public void setColor(Color pColor)
	{
		m_Color.setValue(pColor);
	}
	public Color getColor()
	{
		return m_Color.getValue();
	}
	public void setLabel(String pLabel)
	{
		m_Label.setValue(pLabel);
	}
	public String getLabel()
	{
		return m_Label.getValue();
	}
}
