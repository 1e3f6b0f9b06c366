/*
 * Palette variant tagged with the ePropPaletteCondition type. It adds no fields of its own.
 * copyAttributes, save and restore defer to CGSPropPalette, and loadLDX repeats the base class's
 * reading of paletteItem children.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

public class CGSPropPaletteCondition extends CGSPropPalette
{
	public CGSPropPaletteCondition()
	{
		super(CGSEnums.PropType.ePropPaletteCondition);
		initializePaletteCondition();
	}

	public CGSPropPaletteCondition(CGSEnums.PropType iPropType)
	{
		super(iPropType);
		initializePaletteCondition();
	}

	protected void initializePaletteCondition()
	{
	}

	public void copyAttributes(CGSProp iSrcProp)
	{
		super.copyAttributes(iSrcProp);
	}

	public void save(DataOutputStream iOS)
	{
		super.save(iOS);
	}

	public void restore(DataInputStream iIS)
	{
		super.restore(iIS);
	}

	public void loadLDX(Element iLdxElement)
	{
		if( iLdxElement == null )
			return;

		// As in the base class, items are appended to any already in m_PaletteItem rather than
		// replacing them.
		List<Element> paletteItems = iLdxElement.elements("paletteItem");
		for( int i = 0; i < paletteItems.size(); i++ )
		{
			CGSTypeFillEffect fillEffect = new CGSTypeFillEffect();
			m_PaletteItem.addElement(fillEffect);
			fillEffect.setValueFromLDX(paletteItems.get(i), null);
		}
	}
}
