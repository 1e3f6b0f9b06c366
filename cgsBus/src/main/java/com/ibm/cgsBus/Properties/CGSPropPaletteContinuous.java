/*
 * Extends CGSPropPalette with a parallel list of double values, matched to the inherited fill
 * items by index, and a percent-data-mode flag exposed through CGSIPropPercentDataMode.
 * copyAttributes, save, restore and loadLDX each handle the fill items first, then the flag, then
 * the value list. loadLDX repeats the base code for the fills; the other three defer to the base
 * class. No counts are written, so restore needs both vectors already at their saved sizes.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropPercentDataMode;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

public class CGSPropPaletteContinuous extends CGSPropPalette implements CGSIPropPercentDataMode
{
	protected CGSTypeBool												m_PercentDataMode;
	/**
	 * Indexed like m_PaletteItem; after setPaletteItemValue first sizes it, slots not yet set hold
	 * null.
	 */
	protected Vector<CGSTypeDouble>										m_PaletteItemValue;

	public CGSPropPaletteContinuous()
	{
		super(CGSEnums.PropType.ePropPaletteContinuous);
		m_PaletteItemValue = new Vector<CGSTypeDouble>();
		initializePaletteContinuous();
	}

	public CGSPropPaletteContinuous(CGSEnums.PropType iPropType)
	{
		super(iPropType);
		m_PaletteItemValue = new Vector<CGSTypeDouble>();
		initializePaletteContinuous();
	}

	protected void initializePaletteContinuous()
	{
		m_PercentDataMode = new CGSTypeBool(false);
	}
	
	public void copyAttributes(CGSProp iSrcProp)
	{
		// The base call copies the fill items; each value is then copied into a new CGSTypeDouble,
		// so the two palettes share no value objects.
		super.copyAttributes(iSrcProp);

		CGSPropPaletteContinuous paletteContinuous = (CGSPropPaletteContinuous) iSrcProp;

		m_PercentDataMode.setValue(paletteContinuous.m_PercentDataMode.getValue());

		m_PaletteItemValue.setSize(paletteContinuous.m_PaletteItemValue.size());
		for( int i = 0; i < paletteContinuous.m_PaletteItemValue.size(); i++ )
		{
			CGSTypeDouble avt = new CGSTypeDouble();
			avt.setValue(paletteContinuous.m_PaletteItemValue.elementAt(i).getValue());
			m_PaletteItemValue.setElementAt(avt, i);
		}
	}

	public void save(DataOutputStream iOS)
	{
		// Stream order is base fill items, then the flag, then each value; restore must read in
		// that same order.
		super.save(iOS);
		try
		{
			m_PercentDataMode.save(iOS);
			for(int i = 0; i < m_PaletteItemValue.size(); i++)
				m_PaletteItemValue.elementAt(i).save(iOS);
		}
		catch (IOException ex)
		{
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + ex.getMessage());
		}
	}

	public void restore(DataInputStream iIS)
	{
		super.restore(iIS);
		try
		{
			m_PercentDataMode.restore(iIS);
			for(int i = 0; i < m_PaletteItemValue.size(); i++)
				m_PaletteItemValue.elementAt(i).restore(iIS);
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

		List<Element> paletteItems = iLdxElement.elements("paletteItem");
		for( int i = 0; i < paletteItems.size(); i++ )
		{
			CGSTypeFillEffect fillEffect = new CGSTypeFillEffect();
			m_PaletteItem.addElement(fillEffect);
			fillEffect.setValueFromLDX(paletteItems.get(i), null);
		}
		m_PercentDataMode.setValueFromLDX(iLdxElement, "percentDataMode");
		// Values are read after the fills and the flag and are appended to any already present,
		// each child passed with null as the name argument.
		List<Element> paletteItemValues = iLdxElement.elements("paletteItemValue");
		for (int i = 0; i < paletteItemValues.size(); i++)
		{
			CGSTypeDouble avt = new CGSTypeDouble();
			m_PaletteItemValue.addElement(avt);
			avt.setValueFromLDX(paletteItemValues.get(i), null);
		}
	}

	public void					setPercentDataMode(boolean iPercentDataMode)
																		{ m_PercentDataMode.setValue(iPercentDataMode); }
	public boolean				getPercentDataMode()
																		{ return m_PercentDataMode.getValue(); }
	/**
	 * When no values exist yet, the list is first sized to the fill count. Example: with 3 fills
	 * and no values, setPaletteItemValue(1, 0.5) makes 3 slots, sets index 1 and leaves 0 and 2
	 * null; an index at or past the size throws ArrayIndexOutOfBoundsException.
	 */
	public void					setPaletteItemValue(int iIndex, double iValue)
																		{ if( m_PaletteItemValue.size() == 0 )
																			m_PaletteItemValue.setSize(m_PaletteItem.size());
																		  m_PaletteItemValue.setElementAt(new CGSTypeDouble(iValue),iIndex); }
	/**
	 * Counts the value list, not the fill list; with 3 fills and no values set it returns 0.
	 */
	public int					getPaletteItemCount()					{ return m_PaletteItemValue.size(); }
	public double				getPaletteItemValue(int iIndex)			{ return m_PaletteItemValue.elementAt(iIndex).getValue(); }
}
