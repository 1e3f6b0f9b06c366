/*
 * Base for map layers. It keeps a layer id, label and outline settings, and a font child property,
 * with plain getters and setters that satisfy the outline and data-label interfaces. The
 * data-layer subclass calls save and restore through super first, so these five fields come before
 * its own in a stream.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropOutline;
import com.ibm.cgsBus.Interfaces.CGSIPropShowDataLabels;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeColor;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.awt.Color;
import java.io.IOException;

public abstract class CGSPropMapLayer extends CGSProp implements CGSIPropOutline, CGSIPropShowDataLabels
{
	protected CGSTypeString		m_LayerId = null;
	protected CGSTypeBool		m_ShowDataLabels = null;
	protected CGSTypeBool		m_HideOverlappingDataLabels = null;
	protected CGSTypeBool		m_ShowOutline = null;
	protected CGSTypeColor		m_OutlineColor = null;
	protected CGSPropFont		m_font = null;

	public CGSPropMapLayer(CGSEnums.PropType type)
	{
		super(type);
		initializeMapLayer();
	}

	protected void initializeMapLayer()
	{
		m_LayerId = new CGSTypeString();
		// Defaults are an empty-constructed id, labels off, overlapping labels not hidden, outline
		// off, and a black outline color.
		m_ShowDataLabels = new CGSTypeBool(false);
		m_HideOverlappingDataLabels = new CGSTypeBool(false);
		m_ShowOutline = new CGSTypeBool(false);
		m_OutlineColor = new CGSTypeColor(Color.BLACK);

		// The font lives in m_props; the copy, save and restore methods here do not touch it
		// directly.
		m_font = new CGSPropFont();
		m_props.add(m_font);
	}

	public void copyAttributes(CGSProp rhs)
	{
		super.copyAttributes(rhs);
		// Fails with ClassCastException unless rhs is a map layer. This object keeps its own
		// holder objects, and only their values change.
		CGSPropMapLayer mapLayerRhs = (CGSPropMapLayer)rhs;

		m_LayerId.setValue(mapLayerRhs.m_LayerId.getValue());
		m_ShowDataLabels.setValue(mapLayerRhs.m_ShowDataLabels.getValue());
		m_HideOverlappingDataLabels.setValue(mapLayerRhs.m_HideOverlappingDataLabels.getValue());
		m_ShowOutline.setValue(mapLayerRhs.m_ShowOutline.getValue());
		m_OutlineColor.setValue(mapLayerRhs.m_OutlineColor.getValue());
	}

	public void save(java.io.DataOutputStream out)
	{
		try
		{
			// The field order here sets the stream layout that restore reads back; a new field
			// must be added at the same position in both methods.
			m_LayerId.save(out);
			m_ShowDataLabels.save(out);
			m_HideOverlappingDataLabels.save(out);
			m_ShowOutline.save(out);
			m_OutlineColor.save(out);
		}
		catch(IOException e)
		{
			// An IOException becomes a failed assertion and the method returns normally; fields
			// after the failing one are not written.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}

	public void restore(java.io.DataInputStream in)
	{
		try
		{
			m_LayerId.restore(in);
			m_ShowDataLabels.restore(in);
			m_HideOverlappingDataLabels.restore(in);
			m_ShowOutline.restore(in);
			m_OutlineColor.restore(in);
		}
		catch(IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}

	public void setLayerId(String layerId)
	{
		m_LayerId.setValue(layerId);
	}

	public String getLayerId()
	{
		return m_LayerId.getValue();
	}

	public void setShowDataLabels(boolean showDataLabels)
	{
		m_ShowDataLabels.setValue(showDataLabels);
	}

	public boolean getShowDataLabels()
	{
		return m_ShowDataLabels.getValue();
	}

	public void setHideOverlappingDataLabels(boolean hideOverlappingDataLabels)
	{
		m_HideOverlappingDataLabels.setValue(hideOverlappingDataLabels);
	}

	public boolean getHideOverlappingDataLabels()
	{
		return m_HideOverlappingDataLabels.getValue();
	}


	public void setShowOutline(boolean showOutline)
	{
		m_ShowOutline.setValue(showOutline);
	}

	public boolean getShowOutline()
	{
		return m_ShowOutline.getValue();
	}

	public void setOutlineColor(Color color)
	{
		m_OutlineColor.setValue(color);
	}

	public Color getOutlineColor()
	{
		return m_OutlineColor.getValue();
	}
}
