/*
 * Target marker settings kept in CGS typed wrappers: visibility, fill color, border color and a
 * label string. Both constructors clear the fields and then build fresh wrappers with defaults.
 * copyAttributes copies the four values from another target marker, and save and restore stream
 * them in one fixed order. loadLDX reads them from attributes of an XML element, and the accessors
 * read and write the wrapped values directly.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeColor;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

/////////////////////////////////////////////////////////////////////////

public class CGSPropTargetMarker extends CGSProp
{
	protected CGSTypeBool m_Visible; 
	protected CGSTypeColor m_Color;
	protected CGSTypeColor m_BorderColor;
	protected CGSTypeString m_Label;

	// ---------------------------------------------------------------------
    
    public CGSPropTargetMarker()
	{
        super(CGSEnums.PropType.ePropTargetMarker);
		// initializeTargetMarker overwrites these assignments straight away, giving every field a
		// non-null wrapper.
		m_Visible = null;
		m_Color = null;
		m_BorderColor = null;
		m_Label = null;
		initializeTargetMarker();
	}

	// ---------------------------------------------------------------------
	
    public CGSPropTargetMarker(CGSEnums.PropType uniqueType)   
	{
        // A caller can give a different property type here while keeping the same fields and
        // defaults.
        super(uniqueType);
		m_Visible = null;
		m_Color = null;
		m_BorderColor = null;
		m_Label = null;
		initializeTargetMarker();
	}

	// ---------------------------------------------------------------------
	
	protected void initializeTargetMarker()
	{
		// Defaults are visible, a green fill, a black border, and a label from CGSTypeString's
		// no-argument constructor.
		m_Visible = new CGSTypeBool(true);
		m_Color = new CGSTypeColor(Color.GREEN);
		m_BorderColor = new CGSTypeColor(Color.BLACK);
		m_Label = new CGSTypeString();
	}

	
	@Override
	public void copyAttributes(CGSProp p)
	{
		super.copyAttributes(p);
		// The cast throws ClassCastException if p is some other property kind.
		CGSPropTargetMarker prop = (CGSPropTargetMarker)p;
		m_Visible.setValue(prop.m_Visible.getValue());
		m_Color.setValue(prop.m_Color.getValue());
		m_BorderColor.setValue(prop.m_BorderColor.getValue());
		m_Label.setValue(prop.m_Label.getValue());
	}

	// ---------------------------------------------------------------------
	
	
	@Override
	public void save(DataOutputStream os)
	{	
		try
		{
			// The order is visible, color, border color, label; restore reads the same sequence,
			// so the two must change together.
			m_Visible.save(os);
			m_Color.save(os);
			m_BorderColor.save(os);
			m_Label.save(os);
		}
		catch (IOException e)
		{
			// The error is passed to CGS_ASSERT with the exception's message rather than rethrown
			// from save.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}

	}

	// ---------------------------------------------------------------------
	
	
	@Override
	public void restore(DataInputStream is)
	{
		try
		{
			m_Visible.restore(is);
			m_Color.restore(is);
			m_BorderColor.restore(is);
			// If reading fails, the fields read before the error keep their restored values and
			// the later ones stay as they were.
			m_Label.restore(is);
		}
		catch (IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}

    // ---------------------------------------------------------------------
    
    @Override
    public void loadLDX(Element prop)
    {
        if (prop == null)
            return; // do nothing.
        
        // Keys are attributes of prop; the border color uses the camel-case name borderColor.
        m_Visible.setValueFromLDX(prop, "visible");
        m_Color.setValueFromLDX(prop, "color");
        m_BorderColor.setValueFromLDX(prop, "borderColor");
        m_Label.setValueFromLDX(prop, "label");
    }
	
	// ---------------------------------------------------------------------

		public void setVisible(boolean v)
		{
			m_Visible.setValue(v);
		}

		
		public boolean getVisible()
		{
			return m_Visible.getValue();
		}
		
		// ---------------------------------------------------------------------

	
		public void setColor(Color v)
		{
			m_Color.setValue(v);
		}
		
		
		public Color getColor()
		{
			return m_Color.getValue();
		}
		
		// ---------------------------------------------------------------------

	
		public void setBorderColor(Color v)
		{
			m_BorderColor.setValue(v);
		}
		
		
		public Color getBorderColor()
		{
			return m_BorderColor.getValue();
		}
		
		// ---------------------------------------------------------------------

		public void setLabel( String v)
		{
			m_Label.setValue(v);
		}
		
	
		public String getLabel()
		{
			return m_Label.getValue();
		}

}
