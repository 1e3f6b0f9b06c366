/*
 * Adds a title and a legend-item child to the shared legend base properties and loads everything
 * from an XML element. Copy, save and restore pass straight to CGSPropLegendBase, so this class
 * writes neither of its two added children to the stream.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

public class CGSPropLegend extends CGSPropLegendBase
{
	protected CGSPropTitle m_title = null;
	protected CGSPropLegendItem m_item = null;
	
	
	public CGSPropLegend()
	{
		super(CGSEnums.PropType.ePropLegend);
		initializeLegend();
	}

	public CGSPropLegend(CGSEnums.PropType propType)
	{
		super(propType);
		initializeLegend();
	}
	
	/**
	 * Appends the title and item to m_props after whatever the base constructor registered.
	 */
	protected void initializeLegend()
	{
		m_title = new CGSPropTitle();
		m_props.add(m_title);
		m_item = new CGSPropLegendItem();
		m_props.add(m_item);
	}
		
	@Override
	public void copyAttributes(CGSProp prop)
	{
		super.copyAttributes(prop);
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
		if (e == null)
			return;
		// Sets the base fields directly rather than through super.loadLDX and then loads the two
		// children; a null element leaves all of them unchanged.
		m_container.loadLDX(e.element("container"));
		m_constrainedPosition.loadLDX(e.element("constrainedPosition"));
		m_Visible.setValueFromLDX(e,"visible");
		m_Position.setValueFromLDX(e,"position");
		m_CustomPosition.setValueFromLDX(e,"customPosition");
		m_PositionB.setValueFromLDX(e,"positionB");
		m_Width.setValueFromLDX(e,"width");
		m_Height.setValueFromLDX(e,"height");
		m_OverflowText.setValueFromLDX(e,"overflowText");
		m_AllowTruncation.setValueFromLDX(e,"allowTruncation");
		m_TruncationText.setValueFromLDX(e,"truncationText");
		m_MaxCharacters.setValueFromLDX(e,"maxCharacters");
		m_FillEffect.setValueFromLDX(e,"fillEffect");
		m_ShowBorder.setValueFromLDX(e,"showBorder");
		m_BorderColor.setValueFromLDX(e,"borderColor");
		m_BorderStyle.setValueFromLDX(e,"borderStyle");
		
		// A missing title or item tag passes null, because dom4j's element(name) returns null when
		// the child is absent.
		m_title.loadLDX(e.element("title"));
		m_item.loadLDX(e.element("item"));
	
	}
}
