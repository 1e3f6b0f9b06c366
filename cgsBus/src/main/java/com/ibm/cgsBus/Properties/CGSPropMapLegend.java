/*
 * Extends the legend base with two flags that include region and point data ranges, plus a
 * map-specific title and a legend item, both registered as child properties. loadLDX fills both
 * the inherited fields and its own from one element. It reads container and constrained position
 * from child elements, the base settings from named values, and then the title, the item and the
 * two flags. save and restore append the two flags after the base data.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;

import java.io.IOException;

import org.dom4j.Element;

public class CGSPropMapLegend extends CGSPropLegendBase
{
	protected CGSTypeBool						m_IncludeRegionDataRange = null;
	protected CGSTypeBool						m_IncludePointDataRange = null;
	protected CGSPropMapLegendTitle				m_title = null;
	protected CGSPropLegendItem				m_item = null;	// used to load item

	public CGSPropMapLegend()
	{
		super(CGSEnums.PropType.ePropMapLegend);
		initializeMapLegend();
	}

	public CGSPropMapLegend(CGSEnums.PropType propType)
	{
		super(propType);
		initializeMapLegend();
	}

	protected void initializeMapLegend()
	{
		// Both data ranges are included by default.
		m_IncludeRegionDataRange = new CGSTypeBool(true);
		m_IncludePointDataRange = new CGSTypeBool(true);
		m_title = new CGSPropMapLegendTitle();
		m_props.add(m_title);
		m_item = new CGSPropLegendItem();
		m_props.add(m_item);
	}

	public void copyAttributes(CGSProp rhs)
	{
		super.copyAttributes(rhs);
		// Only the two flags are copied here; this method does not touch the title or the item.
		CGSPropMapLegend mapLegendRhs = (CGSPropMapLegend)rhs;
		
		m_IncludeRegionDataRange.setValue(mapLegendRhs.m_IncludeRegionDataRange.getValue());
		m_IncludePointDataRange.setValue(mapLegendRhs.m_IncludePointDataRange.getValue());
	}

	public void save(java.io.DataOutputStream out)
	{
		super.save(out);

		try
		{
			m_IncludeRegionDataRange.save(out);
			m_IncludePointDataRange.save(out);
		}
		catch(IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}

	public void restore(java.io.DataInputStream in)
	{
		super.restore(in);

		try
		{
			// These are read in the same order save wrote them, after the base class has read its
			// part.
			m_IncludeRegionDataRange.restore(in);
			m_IncludePointDataRange.restore(in);
		}
		catch(IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}

	public void loadLDX(Element element)
	{
		// A missing element leaves every value as it was.
		if(null == element)
		{
			return;
		}

        m_container.loadLDX(element.element("container"));
        m_constrainedPosition.loadLDX(element.element("constrainedPosition"));

		// Each setValueFromLDX call reads one named value from this same element; the holder type
		// decides what happens when the name is absent.
		m_Visible.setValueFromLDX(element, "visible");
		m_Position.setValueFromLDX(element, "position");
		m_CustomPosition.setValueFromLDX(element, "customPosition");
		m_PositionB.setValueFromLDX(element, "positionB");
		m_Width.setValueFromLDX(element, "width");
		m_Height.setValueFromLDX(element, "height");
		m_OverflowText.setValueFromLDX(element, "overflowText");
		m_AllowTruncation.setValueFromLDX(element, "allowTruncation");
		m_TruncationText.setValueFromLDX(element, "truncationText");
		m_MaxCharacters.setValueFromLDX(element, "maxCharacters");
		m_FillEffect.setValueFromLDX(element, "fillEffect");
		m_ShowBorder.setValueFromLDX(element, "showBorder");
		m_BorderColor.setValueFromLDX(element, "borderColor");
		m_BorderStyle.setValueFromLDX(element, "borderStyle");

        // The title and the item each get their own child element, which is null when that child
        // is absent; the null is passed to their loadLDX as is.
        m_title.loadLDX(element.element("title"));
        m_item.loadLDX(element.element("item"));

		m_IncludeRegionDataRange.setValueFromLDX(element, "includeRegionDataRange");
		m_IncludePointDataRange.setValueFromLDX(element, "includePointDataRange");
	}

	public void setIncludeRegionDataRange(boolean includeRegionDataRange)
	{
		m_IncludeRegionDataRange.setValue(includeRegionDataRange);
	}

	public boolean getIncludeRegionDataRange()
	{
		return m_IncludeRegionDataRange.getValue();
	}

	public void setIncludePointDataRange(boolean includePointDataRange)
	{
		m_IncludePointDataRange.setValue(includePointDataRange);
	}

	public boolean getIncludePointDataRange()
	{
		return m_IncludePointDataRange.getValue();
	}
}
