/*
 * Axis title variant that keeps CGSPropTitle's copying and stream format unchanged, adding only
 * its own property type and LDX loading. loadLDX passes the container, font and formatNumeric
 * child elements to the inherited sub-properties, then reads visible and label from the given
 * element. A null element changes nothing.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

public class CGSPropAxisTitleB extends CGSPropTitle
{
	public CGSPropAxisTitleB()
	{
		super(CGSEnums.PropType.ePropAxisTitleB);
		initializeAxisTitleB();
	}

	public CGSPropAxisTitleB(CGSEnums.PropType type)
	{
		super(type);
		initializeAxisTitleB();
	}

	protected void initializeAxisTitleB()
	{}

	public void copyAttributes(CGSProp rhs)
	{
		super.copyAttributes(rhs);
	}

	public void save(DataOutputStream stream)
	{
		super.save(stream);
	}

	public void restore(DataInputStream stream)
	{
		super.restore(stream);
	}

	public void loadLDX(Element parent)
	{
		if(parent == null)
			return;

		m_container.loadLDX(parent.element("container"));
		m_font.loadLDX(parent.element("font"));
		m_formatNumeric.loadLDX(parent.element("formatNumeric"));

		m_Visible.setValueFromLDX(parent, "visible");
		m_Label.setValueFromLDX(parent, "label");
	}

}
