/*
 * A footer is a title property under its own type, ePropFooter by default. Copying, saving and
 * restoring are all delegated unchanged to CGSPropTitle, and initializeFooter adds nothing.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

public class CGSPropFooter extends CGSPropTitle
{
	//--------------------------------------------------

	// Protected methods
	protected void initializeFooter()
	{

	}

	// Constructors

	public CGSPropFooter()
	{
		super(CGSEnums.PropType.ePropFooter);
		initializeFooter();
	}

	public CGSPropFooter(CGSEnums.PropType ePropType)
	{
		super(ePropType);
		initializeFooter();
	}

	@Override
	public void copyAttributes(CGSProp pSrc)
	{
		super.copyAttributes(pSrc);
	}

	@Override
	public void save(DataOutputStream os)
	{
		super.save(os);
	}

	@Override
	public void restore(DataInputStream is)
	{
		super.restore(is);
	}

	@Override
	public void loadLDX(Element e)
	{
		if (null == e)
			return;

		// Reads only the inherited container, font, numeric format, visibility and label from
		// their named children or values; a null element leaves everything as it was.
		m_container.loadLDX(e.element("container"));
		m_font.loadLDX(e.element("font"));
		m_formatNumeric.loadLDX(e.element("formatNumeric"));
		m_Visible.setValueFromLDX(e,"visible");
		m_Label.setValueFromLDX(e,"label");
	}
}
