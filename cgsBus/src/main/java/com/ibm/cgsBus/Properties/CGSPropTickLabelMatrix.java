/*
 * Holds the truncation settings for matrix tick labels (whether truncation is allowed, the marker
 * text and a character limit) on top of what CGSPropTickLabel provides. Values start at defaults
 * and can be loaded from an LDX element or copied from another instance. They can also be saved to
 * a binary stream right after the superclass data and restored from it, with save and restore
 * using the same field order.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropTruncation;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeInt;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropTickLabelMatrix extends CGSPropTickLabel  implements CGSIPropTruncation {
	// ********************** attributes *****************
	protected CGSTypeBool		m_AllowTruncation = null;
	protected CGSTypeString 	m_TruncationText  = null;
	protected CGSTypeInt 		m_MaxCharacters   = null;

	//********************** construction *****************
	public CGSPropTickLabelMatrix() {
		super(CGSEnums.PropType.ePropTickLabelMatrix);
		initializeTickLabelMatrix();
	}
	public CGSPropTickLabelMatrix(CGSEnums.PropType type) {
		super(type);
		initializeTickLabelMatrix();
	}
	/**
	 * The defaults match the discrete tick label: truncation off, a "..." marker and a
	 * 48-character limit.
	 */
	protected void initializeTickLabelMatrix() {
		m_AllowTruncation  = new CGSTypeBool(false);
		m_TruncationText   = new CGSTypeString(new String("..."));
		m_MaxCharacters    = new CGSTypeInt(48);			
	}
	// ********************** attribute copy ***********************
	public void copyAttributes(CGSProp pProp) {
		// superclass
		super.copyAttributes(pProp);
		
		// cast pProp to a property of same type
		CGSPropTickLabelMatrix pPropTickLabelMatrix = (CGSPropTickLabelMatrix) pProp;
		
		// assign each attribute in original
		m_AllowTruncation.setValue(pPropTickLabelMatrix.m_AllowTruncation.getValue());
		// Relies on the cast above, which throws ClassCastException for any pProp that is not a
		// CGSPropTickLabelMatrix or a subclass.
		m_TruncationText.setValue(pPropTickLabelMatrix.m_TruncationText.getValue());
		m_MaxCharacters.setValue(pPropTickLabelMatrix.m_MaxCharacters.getValue());

	}
	
	// ********************** persistence *****************
	public void save(DataOutputStream pStream) {
		// superclass
		super.save(pStream);
		
		// atributes
		try {
			// Written after super.save in the order restore reads them, so the two lists must
			// change together.
			m_AllowTruncation.save(pStream);
			m_TruncationText.save(pStream);
			m_MaxCharacters.save(pStream);	
		}
		catch(IOException e) {
			// The IOException is reported through CGS_ASSERT with a false condition and is not
			// rethrown.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}		
	}
	public void restore(DataInputStream pStream) {
		// superclass
		super.restore(pStream);
		
		// attributes
		try {
			m_AllowTruncation.restore(pStream);
			m_TruncationText.restore(pStream);
			m_MaxCharacters.restore(pStream);
		}
		catch(IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}
	
	public void loadLDX(Element tree) 
	{		
		// Returns without changes for a null tree. Otherwise it fills the inherited font, numeric
		// format and visible values before the three truncation fields.
		if (tree == null) return;	
		
		m_font.loadLDX(tree.element("font"));
		m_formatNumeric.loadLDX(tree.element("formatNumeric"));	
		
		m_Visible.setValueFromLDX(tree, "visible" );	

		m_AllowTruncation.setValueFromLDX(tree, "allowTruncation" );
		m_TruncationText.setValueFromLDX(tree, "truncationText" );
		m_MaxCharacters.setValueFromLDX(tree, "maxCharacters" );

		return;		
	}
	
	// ********************** CGSIPropTruncation interface *****************
	public void setAllowTruncation(boolean pAllowTruncation) {
		m_AllowTruncation.setValue(pAllowTruncation);
	}
	public boolean getAllowTruncation() {
		return m_AllowTruncation.getValue();
	}
	public void setTruncationText(String pTruncationText) {
		m_TruncationText.setValue(pTruncationText);
	}
	public String getTruncationText() {
		return m_TruncationText.getValue();
	}
	/**
	 * Stored as given; no bound is checked here.
	 */
	public void setMaxCharacters(int pMaxCharacters) {
		m_MaxCharacters.setValue(pMaxCharacters);
	}
	public int getMaxCharacters() {
		return m_MaxCharacters.getValue();
	}
}
