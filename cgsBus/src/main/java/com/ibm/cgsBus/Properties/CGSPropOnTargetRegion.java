/*
 * Holds the settings of an on-target region: a range value, a color and a label, each wrapped in a
 * CGS type object. Both constructors set the defaults through initializeOnTargetRegion. Values
 * then come from copyAttributes, the binary restore stream, an LDX XML element or the setters.
 * save and restore visit the three fields in one fixed order, and the binary layout depends on
 * that order.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeColor;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropOnTargetRegion extends CGSProp
{
	protected CGSTypeDouble m_OnTargetRange		= null;
	protected CGSTypeColor	m_Color				= null;
	protected CGSTypeString	m_Label				= null;

	public CGSPropOnTargetRegion()
	{
		super(CGSEnums.PropType.ePropOnTargetRegion);
		// Creates the three field wrappers; every other method dereferences them, so this must run
		// before anything else touches the object.
		initializeOnTargetRegion();
	}

	public CGSPropOnTargetRegion(CGSEnums.PropType iPropType)
	{
		super(iPropType);
		initializeOnTargetRegion();
	}

	protected void initializeOnTargetRegion()
	{
		// Defaults are a range of 50.0, green, and whatever label the CGSTypeString no-argument
		// constructor gives.
		m_OnTargetRange	= new CGSTypeDouble(50.0);
		m_Color			= new CGSTypeColor(Color.green);
		m_Label			= new CGSTypeString();
	}

	public void copyAttributes(CGSProp iSrcProp)
	{
		super.copyAttributes(iSrcProp);
		// The cast throws ClassCastException unless the source is a CGSPropOnTargetRegion or a
		// subclass of it.
		CGSPropOnTargetRegion targetRegionProp = (CGSPropOnTargetRegion) iSrcProp;

		m_OnTargetRange.setValue(targetRegionProp.m_OnTargetRange.getValue());
		m_Color.setValue(targetRegionProp.m_Color.getValue());
		m_Label.setValue(targetRegionProp.m_Label.getValue());
	}

	public void save(DataOutputStream iOS)
	{
		try
		{
			// Write order range, color, label must match the read order in restore; an IOException
			// goes to CMHelper.CGS_ASSERT instead of propagating, and fields after the failing one
			// are not written.
			m_OnTargetRange.save(iOS);
			m_Color.save(iOS);
			m_Label.save(iOS);
		}
		catch (IOException ex)
		{
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + ex.getMessage());
		}
	}

	public void restore(DataInputStream iIS)
	{
		try
		{
			m_OnTargetRange.restore(iIS);
			m_Color.restore(iIS);
			m_Label.restore(iIS);
		}
		catch (IOException ex)
		{
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + ex.getMessage());
		}
	}

	public void loadLDX(Element iLdxElement)
	{
		// A missing element leaves every field at its current value.
		if( iLdxElement == null )
			return;

		m_OnTargetRange.setValueFromLDX(iLdxElement, "onTargetRange");
		m_Color.setValueFromLDX(iLdxElement, "color");
		m_Label.setValueFromLDX(iLdxElement, "label");
	}

	public void		setOnTargetRange(double iOnTargetRange)	{ m_OnTargetRange.setValue(iOnTargetRange); }
	public double	getOnTargetRange()						{ return m_OnTargetRange.getValue(); }

	public void		setColor(Color iColor)					{ m_Color.setValue(iColor); }
	public Color	getColor()								{ return m_Color.getValue(); }

	public void		setLabel(String iLabel)					{ m_Label.setValue(iLabel); }
	public String	getLabel()								{ return m_Label.getValue(); }
}
