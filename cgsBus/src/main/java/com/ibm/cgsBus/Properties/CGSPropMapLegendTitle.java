/*
 * Extends the title property with visibility flags and labels for three legend sections: region
 * color, point color and point size. The six new values are copied, saved, restored and loaded in
 * the same order everywhere, each after the base title's work. loadLDX does not call the base
 * loadLDX; it reads the inherited container, font, numeric format, visibility and label itself and
 * then its own values.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.IOException;

import org.dom4j.Element;

public class CGSPropMapLegendTitle extends CGSPropTitle
{
	/**
	 * Each section has a visibility flag and a label. The pairs are separate, so a label can be
	 * set while its flag is off.
	 */
	protected CGSTypeBool m_RegionColorVisible = null;
	protected CGSTypeString m_RegionColorLabel = null;
	protected CGSTypeBool m_PointColorVisible = null;
	protected CGSTypeString m_PointColorLabel = null;
	protected CGSTypeBool m_PointSizeVisible = null;
	protected CGSTypeString m_PointSizeLabel = null;

	public CGSPropMapLegendTitle()
	{
		super(CGSEnums.PropType.ePropMapLegendTitle);
		initializeMapLegendTitle();
	}
	
	public CGSPropMapLegendTitle(CGSEnums.PropType propType)
	{
		super(propType);
		initializeMapLegendTitle();	
	}

	protected void initializeMapLegendTitle()
	{
		// All three sections start visible, and each label starts as a default-constructed string.
		m_RegionColorVisible = new CGSTypeBool(true);
		m_RegionColorLabel = new CGSTypeString();
		m_PointColorVisible = new CGSTypeBool(true);
		m_PointColorLabel = new CGSTypeString();
		m_PointSizeVisible = new CGSTypeBool(true);
		m_PointSizeLabel = new CGSTypeString();	
	}


	public void copyAttributes(CGSProp rhs)
	{
		super.copyAttributes(rhs);
		// Requires rhs to be a CGSPropMapLegendTitle or a subclass; a plain title throws
		// ClassCastException.
		CGSPropMapLegendTitle mapLegendTitleRhs = (CGSPropMapLegendTitle)rhs;

		m_RegionColorVisible.setValue(mapLegendTitleRhs.m_RegionColorVisible.getValue());
		m_RegionColorLabel.setValue(mapLegendTitleRhs.m_RegionColorLabel.getValue());
		m_PointColorVisible.setValue(mapLegendTitleRhs.m_PointColorVisible.getValue());
		m_PointColorLabel.setValue(mapLegendTitleRhs.m_PointColorLabel.getValue());
		m_PointSizeVisible.setValue(mapLegendTitleRhs.m_PointSizeVisible.getValue());
		m_PointSizeLabel.setValue(mapLegendTitleRhs.m_PointSizeLabel.getValue());
	}

	public void save(java.io.DataOutputStream out)
	{
		// The base title writes first, so restore must also let the base read first, before these
		// six values.
		super.save(out);

		try
		{
			m_RegionColorVisible.save(out);
			m_RegionColorLabel.save(out);
			m_PointColorVisible.save(out);
			m_PointColorLabel.save(out);
			m_PointSizeVisible.save(out);
			m_PointSizeLabel.save(out);
		}
		catch(IOException e)
		{
			// On failure the remaining values are skipped, and the error goes only to the
			// assertion helper.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}

	public void restore(java.io.DataInputStream in)
	{
		super.restore(in);

		try
		{
			m_RegionColorVisible.restore(in);
			m_RegionColorLabel.restore(in);
			m_PointColorVisible.restore(in);
			m_PointColorLabel.restore(in);
			m_PointSizeVisible.restore(in);
			m_PointSizeLabel.restore(in);
		}
		catch(IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}

	public void loadLDX(Element element)
	{
		if(null == element)
		{
			return;
		}

		// Child elements are looked up by name; an absent child yields null, which is passed on to
		// that property's loadLDX.
		m_container.loadLDX(element.element("container"));
		m_font.loadLDX(element.element("font"));
		m_formatNumeric.loadLDX(element.element("formatNumeric"));
		// These read named values from this element itself, unlike the three calls above, which go
		// to child elements.
		m_Visible.setValueFromLDX(element, "visible");
		m_Label.setValueFromLDX(element, "label");
		// Each section's flag is read before its label, matching the field order used by save.
		m_RegionColorVisible.setValueFromLDX(element, "regionColorVisible");
		m_RegionColorLabel.setValueFromLDX(element, "regionColorLabel");
		m_PointColorVisible.setValueFromLDX(element, "pointColorVisible");
		m_PointColorLabel.setValueFromLDX(element, "pointColorLabel");
		m_PointSizeVisible.setValueFromLDX(element, "pointSizeVisible");
		m_PointSizeLabel.setValueFromLDX(element, "pointSizeLabel");
	}

	public void setRegionColorVisible(boolean regionColorVisible)
	{
		m_RegionColorVisible.setValue(regionColorVisible);
	}

	public boolean getRegionColorVisible()
	{
		return m_RegionColorVisible.getValue();
	}

	public void setRegionColorLabel(String regionColorLabel)
	{
		m_RegionColorLabel.setValue(regionColorLabel);
	}

	public String getRegionColorLabel()
	{
		return m_RegionColorLabel.getValue();
	}

	public void setPointColorVisible(boolean pointColorVisible)
	{
		m_PointColorVisible.setValue(pointColorVisible);
	}

	public boolean getPointColorVisible()
	{
		return m_PointColorVisible.getValue();
	}

	public void setPointColorLabel(String pointColorLabel)
	{
		m_PointColorLabel.setValue(pointColorLabel);
	}

	public String getPointColorLabel()
	{
		return m_PointColorLabel.getValue();
	}

	public void setPointSizeVisible(boolean pointSizeVisible)
	{
		m_PointSizeVisible.setValue(pointSizeVisible);
	}

	public boolean getPointSizeVisible()
	{
		return m_PointSizeVisible.getValue();
	}

	public void setPointSizeLabel(String pointSizeLabel)
	{
		m_PointSizeLabel.setValue(pointSizeLabel);
	}

	public String getPointSizeLabel()
	{
		return m_PointSizeLabel.getValue();
	}
}
