/*
 * Wraps a single title property for a map axis. The constructor registers the title among the
 * child properties, and loadLDX passes it the "title" child of the given element. The axis itself
 * writes and reads nothing in save and restore, and copyAttributes adds nothing beyond the base
 * class.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import org.dom4j.Element;

public class CGSPropMapAxis extends CGSProp
{
	protected CGSPropTitle m_title = null;	// used to load title from LDX

    public CGSPropMapAxis()
    {
        super(CGSEnums.PropType.ePropMapAxis);
		initializeMapAxis();
    }

    public CGSPropMapAxis(CGSEnums.PropType propType)
    {
        super(propType);
		initializeMapAxis();
    }

    protected void initializeMapAxis()
    {
		m_title = new CGSPropTitle();
		m_props.add(m_title);
    }
    
    public void copyAttributes(CGSProp rhs)
    {
        super.copyAttributes(rhs);
    }

    public void save(java.io.DataOutputStream out)
    {
    }

    public void restore(java.io.DataInputStream in)
    {
    }

    public void loadLDX(Element element)
    {
		if(null == element)
		{
			return;
		}
		m_title.loadLDX(element.element("title"));
    }
}
