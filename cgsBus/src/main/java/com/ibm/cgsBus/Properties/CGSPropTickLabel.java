/*
 * Tick label settings: a visibility flag plus nested font and numeric format properties.
 * Initialization registers the two nested properties in the inherited m_props collection.
 * copyAttributes, save and restore in this class handle only the visibility flag. loadLDX reads
 * the nested settings from child elements named font and formatNumeric, and reads the flag from an
 * attribute of the given element.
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

// ===========================================================================

public class CGSPropTickLabel extends CGSProp
{
    protected CGSTypeBool m_Visible;
    protected CGSPropFont m_font;
    protected CGSPropFormatNumeric m_formatNumeric;

//-----------------------------------------------------------------------------

    public CGSPropTickLabel()
     {
        super(CGSEnums.PropType.ePropTickLabel);
        // These are set to null and then replaced by initializeTickLabel, so a finished object
        // always has all three.
        m_Visible = null;
        m_font = null;
        m_formatNumeric = null;
        initializeTickLabel();
    }

    //-----------------------------------------------------------------------------

    public CGSPropTickLabel(CGSEnums.PropType propType)
    {
        super(propType);
        m_Visible = null;
        m_font = null;
        m_formatNumeric = null;
        initializeTickLabel();
    }

    //-----------------------------------------------------------------------------

    protected void initializeTickLabel()
    {
        m_Visible = new CGSTypeBool(true);

        m_font = new CGSPropFont();
        // Adding the font to m_props ties it to the inherited list of nested properties; this
        // class's own save, restore and copy code does not touch it.
        m_props.add(m_font);

        m_formatNumeric = new CGSPropFormatNumeric();
        m_props.add(m_formatNumeric);
    }

    //-----------------------------------------------------------------------------

    @Override
    public void copyAttributes(CGSProp p)
    {
        super.copyAttributes(p);
        // Only the visibility flag is copied here, and the cast throws ClassCastException if p is
        // not a tick label.
        CGSPropTickLabel prop = (CGSPropTickLabel)p;
        m_Visible.setValue(prop.m_Visible.getValue());
    }

    //-----------------------------------------------------------------------------
    @Override
    public void save(DataOutputStream os)
    {
        try
        {
            // This class puts only the visibility flag in the stream, so restore must read exactly
            // one value.
            m_Visible.save(os);
        }
        catch (IOException e)
        {
            CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
        }
    }

    //-----------------------------------------------------------------------------

    @Override
    public void restore(DataInputStream is)
    {
        try
        {
            m_Visible.restore(is);
        }
        catch (IOException e)
        {
            CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
        }
    }

    // ---------------------------------------------------------------------

    @Override
    public void loadLDX(Element entry)
    {
        if (entry == null)
            return; // do nothing.

        // The nested settings come from child elements; when a child is missing, element() returns
        // null and the nested loader receives that null.
        m_font.loadLDX(entry.element("font")) ; 
        m_formatNumeric.loadLDX(entry.element("formatNumeric")); 
        m_Visible.setValueFromLDX(entry, "visible");

    }

   //-----------------------------------------------------------------------------

    public void setVisible(boolean v)
    {
        m_Visible.setValue(v);
    }

    //-----------------------------------------------------------------------------

    public boolean getVisible()
    {
        return m_Visible.getValue();
    }

    
}
