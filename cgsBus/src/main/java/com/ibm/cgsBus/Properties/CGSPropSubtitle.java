/*
 * Subtitle property that reuses everything from CGSPropTitle except the property type and the XML
 * loader. The loader reads nested container, font and numeric format settings from child elements,
 * and reads visibility and label text from attributes of the given element.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

// The property below WILL be saved and retrieved in the diagram.
public class CGSPropSubtitle extends CGSPropTitle
{
	// ---------------------------------------------------------------------
	
    public CGSPropSubtitle()
	{
        // initializeSubtitle is empty and runs once the title constructor has returned; the fields
        // that loadLDX uses are inherited.
        super(CGSEnums.PropType.ePropSubtitle);
		initializeSubtitle();
	}
	
	// ---------------------------------------------------------------------
	
    public CGSPropSubtitle(CGSEnums.PropType propType) 
	{
        super(propType);
		initializeSubtitle();
	}
	
	// ---------------------------------------------------------------------
	
	protected void initializeSubtitle()
	{
	}
	
	// ---------------------------------------------------------------------
	
	@Override
	public void copyAttributes(CGSProp p)
	{
		super.copyAttributes(p);
	}

	// ---------------------------------------------------------------------

	
	@Override
	public void save(DataOutputStream os)
	{	
        super.save(os);
	}
	
	// ---------------------------------------------------------------------

	
	@Override
	public void restore(DataInputStream is)
	{
        super.restore(is); 
	}
	
    // ---------------------------------------------------------------------
    
    @Override
    public void loadLDX(Element prop)
                   
    {
        // The null check must come before prop.element, which would otherwise throw
        // NullPointerException.
        if (prop == null)
            return; // do nothing.
 
	    // dom4j's element(name) returns the first child with that name, or null when there is
	    // none, so each nested loader receives null for a missing child.
	    m_container.loadLDX(prop.element("container")); 
	    m_font.loadLDX(prop.element("font")); 
	    m_formatNumeric.loadLDX(prop.element("formatNumeric")); 

        m_Visible.setValueFromLDX(prop,"visible"); 
        m_Label.setValueFromLDX(prop,"label"); 
	}
}
