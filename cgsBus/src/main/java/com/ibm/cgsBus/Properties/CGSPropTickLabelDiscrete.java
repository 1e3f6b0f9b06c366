/*
 * Holds the settings for discrete tick labels: truncation (on or off, marker text, a character
 * limit) plus display frequency, start label, rotate angle, stagger levels and five allow flags,
 * each wrapped in a CGS value type. Values start at the defaults set during construction. They can
 * be replaced from an LDX element tree, copied from another instance, or written to and read back
 * from a binary stream after the superclass's own data. The stream layout depends on save and
 * restore visiting the fields in the same order, so a change to one must be mirrored in the other.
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

/**
 * Implements CGSIPropTruncation through the m_AllowTruncation, m_TruncationText and
 * m_MaxCharacters trio; the remaining nine fields belong to this subclass only.
 */
public class CGSPropTickLabelDiscrete extends CGSPropTickLabel  implements CGSIPropTruncation {
	// ********************** attributes *****************
	protected CGSTypeBool		m_AllowTruncation = null;
	protected CGSTypeString 	m_TruncationText  = null;
	protected CGSTypeInt 		m_MaxCharacters   = null;
		
	protected CGSTypeInt 	m_DisplayFrequency   = null;
	protected CGSTypeInt 	m_StartLabel         = null;
	protected CGSTypeInt 	m_RotateAngle        = null;
	protected CGSTypeInt 	m_StaggerLevels      = null;
	protected CGSTypeBool 	m_Allow              = null;
	protected CGSTypeBool 	m_AllowRotation45    = null;
	protected CGSTypeBool 	m_AllowRotation90    = null;
	protected CGSTypeBool 	m_AllowStagger       = null;
	protected CGSTypeBool 	m_AllowSkip          = null;


	
	//********************** construction *****************
	public CGSPropTickLabelDiscrete() {
		super(CGSEnums.PropType.ePropTickLabelDiscrete);
		initializeTickLabelDiscrete();
	}
	public CGSPropTickLabelDiscrete(CGSEnums.PropType type) {
		super(type);
		initializeTickLabelDiscrete();
	}
	/**
	 * Both constructors call this after super(type), so every instance starts with truncation off,
	 * "..." as its text, a 48-character limit, display frequency 1, start label 0, rotate angle 0,
	 * one stagger level and all five allow flags true.
	 */
	protected void initializeTickLabelDiscrete() {
		m_AllowTruncation  = new CGSTypeBool(false);
		m_TruncationText   = new CGSTypeString(new String("..."));
		m_MaxCharacters    = new CGSTypeInt(48);	
		
		m_DisplayFrequency  = new CGSTypeInt(1);	
		m_StartLabel        = new CGSTypeInt(0);	
		m_RotateAngle       = new CGSTypeInt(0);	
		m_StaggerLevels     = new CGSTypeInt(1);
		m_Allow             = new CGSTypeBool(true);	
		m_AllowRotation45   = new CGSTypeBool(true);	
		m_AllowRotation90   = new CGSTypeBool(true);	
		m_AllowStagger      = new CGSTypeBool(true);	
		m_AllowSkip         = new CGSTypeBool(true);	
	}
	// ********************** attribute copy ***********************
	public void copyAttributes(CGSProp pProp) {
		// superclass
		super.copyAttributes(pProp);
		
		// cast pProp to a property of same type
		CGSPropTickLabelDiscrete pPropTickLabelDiscrete = (CGSPropTickLabelDiscrete) pProp;
		
		// assign each attribute in original
		m_AllowTruncation.setValue(pPropTickLabelDiscrete.m_AllowTruncation.getValue());
		// The cast above throws ClassCastException unless pProp is a CGSPropTickLabelDiscrete or a
		// subclass. Values go into this object's own wrappers rather than sharing the source's
		// wrappers, so later edits to either object stay separate.
		m_TruncationText.setValue(pPropTickLabelDiscrete.m_TruncationText.getValue());
		m_MaxCharacters.setValue(pPropTickLabelDiscrete.m_MaxCharacters.getValue());

		m_DisplayFrequency.setValue(pPropTickLabelDiscrete.m_DisplayFrequency.getValue());
		m_StartLabel.setValue(pPropTickLabelDiscrete.m_StartLabel.getValue());
		m_RotateAngle.setValue(pPropTickLabelDiscrete.m_RotateAngle.getValue());
		m_StaggerLevels.setValue(pPropTickLabelDiscrete.m_StaggerLevels.getValue());
		m_Allow.setValue(pPropTickLabelDiscrete.m_Allow.getValue());
		m_AllowRotation45.setValue(pPropTickLabelDiscrete.m_AllowRotation45.getValue());
		m_AllowRotation90.setValue(pPropTickLabelDiscrete.m_AllowRotation90.getValue());
		m_AllowStagger.setValue(pPropTickLabelDiscrete.m_AllowStagger.getValue());
		m_AllowSkip.setValue(pPropTickLabelDiscrete.m_AllowSkip.getValue());
	}
	
	// ********************** persistence *****************
	public void save(DataOutputStream pStream) {
		// superclass
		super.save(pStream);
		
		// atributes
		try {
			// Fields are written after super.save in declaration order, and restore reads them in
			// exactly this sequence. Inserting, removing or reordering a field here breaks the
			// reading of existing streams unless restore changes the same way.
			m_AllowTruncation.save(pStream);
			m_TruncationText.save(pStream);
			m_MaxCharacters.save(pStream);

			m_DisplayFrequency.save(pStream);
			m_StartLabel.save(pStream);
			m_RotateAngle.save(pStream);
			m_StaggerLevels.save(pStream);	
			m_Allow.save(pStream);
			m_AllowRotation45.save(pStream);			
			m_AllowRotation90.save(pStream);
			m_AllowStagger.save(pStream);		
			m_AllowSkip.save(pStream);	
		}
		catch(IOException e) {
			// The IOException is passed to CGS_ASSERT with a false condition and its message, and
			// is not rethrown from here.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}		
	}
	public void restore(DataInputStream pStream) {
		// superclass
		super.restore(pStream);
		
		// attributes
		try {
			// Mirrors save: superclass data first, then the same twelve fields in the same order.
			m_AllowTruncation.restore(pStream);
			m_TruncationText.restore(pStream);
			m_MaxCharacters.restore(pStream);
			
			m_DisplayFrequency.restore(pStream);
			m_StartLabel.restore(pStream);
			m_RotateAngle.restore(pStream);
			m_StaggerLevels.restore(pStream);			
			m_Allow.restore(pStream);
			m_AllowRotation45.restore(pStream);
			m_AllowRotation90.restore(pStream);
			m_AllowStagger.restore(pStream);
			m_AllowSkip.restore(pStream);
		}
		catch(IOException e) {
			// If a read fails partway, the fields restored before the failure keep the values just
			// read.
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}
	public void loadLDX(Element tree) 
	{		
		// A null tree leaves every value unchanged.
		if (tree == null) return;	
			
		// The inherited font and numeric-format children load from child elements of those names.
		// dom4j's element(String) returns null when no such child exists, so in that case the
		// child's own loadLDX receives null.
		m_font.loadLDX(tree.element("font"));
		m_formatNumeric.loadLDX(tree.element("formatNumeric"));	
				
		// After the inherited visible flag, each field is set from the LDX entry with the matching
		// camel-case name; for example m_RotateAngle is read from "rotateAngle".
		m_Visible.setValueFromLDX(tree, "visible" );
		
		m_AllowTruncation.setValueFromLDX(tree, "allowTruncation" );
		m_TruncationText.setValueFromLDX(tree, "truncationText" );
		m_MaxCharacters.setValueFromLDX(tree, "maxCharacters" );

		m_DisplayFrequency.setValueFromLDX(tree, "displayFrequency" );	
		m_StartLabel.setValueFromLDX( tree, "startLabel" );
		m_RotateAngle.setValueFromLDX( tree, "rotateAngle" );
		m_StaggerLevels.setValueFromLDX( tree, "staggerLevels" );		
		m_Allow.setValueFromLDX( tree, "allow" );
		m_AllowRotation45.setValueFromLDX( tree, "allowRotation45" );
		m_AllowRotation90.setValueFromLDX( tree, "allowRotation90" );
		m_AllowStagger.setValueFromLDX( tree, "allowStagger" );
		m_AllowSkip.setValueFromLDX( tree, "allowSkip" );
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
	public void setMaxCharacters(int pMaxCharacters) {
		m_MaxCharacters.setValue(pMaxCharacters);
	}
	public int getMaxCharacters() {
		return m_MaxCharacters.getValue();
	}			
	// ********************** other interface *****************
	public void setDisplayFrequency(int pDisplayFrequency) {
		// The setters here store values as given with no range check, so a display frequency of 0
		// or a negative stagger level is kept unchanged.
		m_DisplayFrequency.setValue(pDisplayFrequency);
	}
	public int getDisplayFrequency() {
		return m_DisplayFrequency.getValue();
	}
	public void setStartLabel(int pStartLabel) {
		m_StartLabel.setValue(pStartLabel);
	}
	public int getStartLabel() {
		return m_StartLabel.getValue();
	}
	public void setRotateAngle(int pRotateAngle) {
		m_RotateAngle.setValue(pRotateAngle);
	}
	public int getRotateAngle() {
		return m_RotateAngle.getValue();
	}
	public void setStaggerLevels(int pStaggerLevels) {
		m_StaggerLevels.setValue(pStaggerLevels);
	}
	public int getStaggerLevels() {
		return m_StaggerLevels.getValue();
	}
	public void setAllow(boolean pAllow) {
		m_Allow.setValue(pAllow);
	}
	public boolean getAllow() {
		return m_Allow.getValue();
	}
	public void setAllowRotation45(boolean pAllowRotation45) {
		m_AllowRotation45.setValue(pAllowRotation45);
	}
	public boolean getAllowRotation45() {
		return m_AllowRotation45.getValue();
	}
	public void setAllowRotation90(boolean pAllowRotation90) {
		m_AllowRotation90.setValue(pAllowRotation90);
	}
	public boolean getAllowRotation90() {
		return m_AllowRotation90.getValue();
	}
	public void setAllowStagger(boolean pAllowStagger) {
		m_AllowStagger.setValue(pAllowStagger);
	}
	public boolean getAllowStagger() {
		return m_AllowStagger.getValue();
	}
	public void setAllowSkip(boolean pAllowSkip) {
		m_AllowSkip.setValue(pAllowSkip);
	}
	public boolean getAllowSkip() {
		return m_AllowSkip.getValue();
	}
}
