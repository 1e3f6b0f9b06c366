/*
 * Configures a tolerance bar: whether it is centred over the first bar, a skew value (100.0 by
 * default), and a performance pattern naming which side of the target counts as positive
 * (on-target by default). Three child properties (tolerance region, on-target region and target
 * marker) are created with it and added to the inherited m_props list. The scalars are copied,
 * streamed and loaded as a group, while the children are filled only through loadLDX from child
 * elements of matching names.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropToleranceBar extends CGSProp {
	
	// ********************* attributes ****************
	public static enum PerformancePattern {
		eAboveTargetIsPositive,
		eBelowTargetIsPositive,
		eOnTargetIsPositive
	}
	protected CGSTypeBool m_CenterOverFirstBar = null;
	protected CGSTypeDouble m_Skew = null;
	protected CGSTypeEnum<PerformancePattern> m_Pattern = null;
	protected CGSPropToleranceRegion m_toleranceRegion = null;
	protected CGSPropOnTargetRegion m_onTargetRegion = null;
	protected CGSPropTargetMarker m_targetMarker = null;
	
	// ********************** construction **********************
	public CGSPropToleranceBar() {
		super(CGSEnums.PropType.ePropToleranceBar);
		initializeToleranceBar();
	}

	public CGSPropToleranceBar(CGSEnums.PropType type) {
		super(type);
		initializeToleranceBar();
	}

	protected void initializeToleranceBar() {
		m_CenterOverFirstBar = new CGSTypeBool(false);
		m_Skew = new CGSTypeDouble(100.0);
		m_Pattern = new CGSTypeEnum<PerformancePattern>(PerformancePattern.eOnTargetIsPositive);
		
		m_toleranceRegion = new CGSPropToleranceRegion();
		// The children are added in the order tolerance region, on-target region, target marker,
		// and m_props keeps that order.
		m_props.add(m_toleranceRegion);
		m_onTargetRegion = new CGSPropOnTargetRegion();
		m_props.add(m_onTargetRegion);
		m_targetMarker = new CGSPropTargetMarker();
		m_props.add(m_targetMarker);
	}

	// ********************** attribute copy ***********************
	// copyAttributes -- copies all non-child properties from the source to this
	// object
	public void copyAttributes(CGSProp pProp) {
		// superclass
		super.copyAttributes(pProp);

		// cast pProp to a property of same type
		CGSPropToleranceBar pPropToleranceBar = (CGSPropToleranceBar) pProp;

		// assign each attribute in original
		m_CenterOverFirstBar.setValue(pPropToleranceBar.m_CenterOverFirstBar.getValue());
		// The cast above throws ClassCastException unless pProp is a CGSPropToleranceBar or a
		// subclass. The three child objects are left alone.
		m_Skew.setValue(pPropToleranceBar.m_Skew.getValue());
		m_Pattern.setValue(pPropToleranceBar.m_Pattern.getValue());
	}

	// ******************* persistence *******************
	public void save(DataOutputStream pStream) {
		// attributes
		try {
			// Writes the centre flag, the skew and then the pattern, with no superclass data
			// first. Restore reads the same three values in the same order.
			m_CenterOverFirstBar.save(pStream);
			m_Skew.save(pStream);
			m_Pattern.save(pStream);
		} catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}

	public void restore(DataInputStream pStream) {
		// attributes
		try {
			m_CenterOverFirstBar.restore(pStream);
			m_Skew.restore(pStream);
			m_Pattern.restore(pStream);
		} catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}
	
	public void loadLDX(Element tree) 
	{		
		// With a null tree nothing changes. Otherwise the children load first from their named
		// child elements, each receiving null from dom4j when its element is absent, and then the
		// three scalars are set.
		if (tree == null) return;
		
		m_toleranceRegion.loadLDX(tree.element("toleranceRegion") );
		m_onTargetRegion.loadLDX(tree.element("onTargetRegion") );
		m_targetMarker.loadLDX(tree.element("targetMarker") );
		
		m_CenterOverFirstBar.setValueFromLDX(tree, "centerOverFirstBar");
		m_Skew.setValueFromLDX(tree, "skew");
		m_Pattern.setValueFromLDX(tree, "pattern");		
		return;	
	}

	// ******************* specialized access methods *****************
	public void setCenterOverFirstBar(boolean pCenterOverFirstBar) {
		m_CenterOverFirstBar.setValue(pCenterOverFirstBar);
	}
	public boolean getCenterOverFirstBar() {
		return m_CenterOverFirstBar.getValue();
	}

	/**
	 * Stored as given; no range is checked here, so a skew of 0 or below is kept unchanged.
	 */
	public void setSkew(double pSkew) {
		m_Skew.setValue(pSkew);
	}

	public double getSkew() {
		return m_Skew.getValue();
	}

	public void setPattern(PerformancePattern pPattern) {
		m_Pattern.setValue(pPattern);
	}

	public PerformancePattern getPattern() {
		return m_Pattern.getValue();
	}
}
