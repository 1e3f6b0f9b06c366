/*
 * Holds one entry of a conditional palette: a show-in-legend flag, a legend label, and two nested
 * props, a discrete palette item and a mixed label. Initialization adds the nested props to the
 * inherited m_props collection. loadLDX fills them from their own child elements. copyAttributes,
 * save and restore handle only the two scalar fields, which share one stream order.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropPaletteConditionalItemB extends CGSProp
{
	protected CGSTypeBool							m_ShowInLegend			= null;
	protected CGSTypeString							m_LegendLabel			= null;

	protected CGSPropPaletteDiscreteItemB					m_paletteDiscreteItemB	= null;
	protected CGSPropMixedLabel								m_mixedLabel			= null;

	public CGSPropPaletteConditionalItemB()
	{
		super(CGSEnums.PropType.ePropPaletteConditionalItemB);
		initializePaletteConditionalItemB();
	}

	public CGSPropPaletteConditionalItemB(CGSEnums.PropType iPropType)
	{
		super(iPropType);
		initializePaletteConditionalItemB();
	}

	protected void initializePaletteConditionalItemB()
	{
		// Defaults are shown in the legend, with the label from the CGSTypeString no-argument
		// constructor; the nested props are added to m_props in this order, discrete item first,
		// then mixed label.
		m_ShowInLegend				= new CGSTypeBool(true);
		m_LegendLabel				= new CGSTypeString();
		m_paletteDiscreteItemB		= new CGSPropPaletteDiscreteItemB();

		m_props.add(m_paletteDiscreteItemB);

		m_mixedLabel				= new CGSPropMixedLabel();

		m_props.add(m_mixedLabel);
	}
	
	public void copyAttributes(CGSProp iSrcProp)
	{
		super.copyAttributes(iSrcProp);
		// The cast throws ClassCastException for a source of another class; only the legend flag
		// and legend label are copied here.
		CGSPropPaletteConditionalItemB paletteConditionalItemB = (CGSPropPaletteConditionalItemB) iSrcProp;

		m_ShowInLegend.setValue(paletteConditionalItemB.m_ShowInLegend.getValue());
		m_LegendLabel.setValue(paletteConditionalItemB.m_LegendLabel.getValue());
	}

	public void save(DataOutputStream iOS)
	{
		try
		{
			// The flag is written before the label, and restore reads them in the same order; an
			// IOException skips the rest and goes to CMHelper.CGS_ASSERT.
			m_ShowInLegend.save(iOS);
			m_LegendLabel.save(iOS);
		}
		catch (IOException ex)
		{
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + ex.getMessage());
		}
	}

	public void restore(DataInputStream iIS)
	{
		try
		{
			m_ShowInLegend.restore(iIS);
			m_LegendLabel.restore(iIS);
		}
		catch (IOException ex)
		{
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + ex.getMessage());
		}
	}

	public void loadLDX(Element iLdxElement)
	{
		if( iLdxElement == null )
			return;

		// dom4j's element returns null when the named child is missing, and that null is passed on
		// to the nested loadLDX.
		m_paletteDiscreteItemB.loadLDX(iLdxElement.element("paletteDiscreteItemB"));
		m_mixedLabel.loadLDX(iLdxElement.element("mixedLabel"));

		m_ShowInLegend.setValueFromLDX(iLdxElement, "showInLegend");
		m_LegendLabel.setValueFromLDX(iLdxElement, "legendLabel");
	}

	public void		setShowInLegend(boolean iShowInLegend)										{ m_ShowInLegend.setValue(iShowInLegend); }
	public boolean	getShowInLegend()															{ return m_ShowInLegend.getValue(); }

	public void		setLegendLabel(String iLegendLabel)												{ m_LegendLabel.setValue(iLegendLabel); }
	public String	getLegendLabel()															{ return m_LegendLabel.getValue(); }
}
