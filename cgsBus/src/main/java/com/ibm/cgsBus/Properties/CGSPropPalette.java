/*
 * Holds a palette as an ordered Vector of CGSTypeFillEffect items. Items come from loadLDX (one
 * per paletteItem child), from copyAttributes (fresh copies of the source's items), or from
 * setPaletteItemCount and setPaletteItem. save writes no item count. restore reads into exactly as
 * many items as the vector already holds, so the vector must have its saved size before restore
 * runs.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

public class CGSPropPalette extends CGSProp
{
	/**
	 * Also read and extended directly by the subclasses in this package.
	 */
	protected Vector<CGSTypeFillEffect>					m_PaletteItem;

	public CGSPropPalette()
	{
		super(CGSEnums.PropType.ePropPalette);
		m_PaletteItem = new Vector<CGSTypeFillEffect>();
		initializePalette();
	}

	public CGSPropPalette(CGSEnums.PropType iPropType)
	{
		super(iPropType);
		m_PaletteItem = new Vector<CGSTypeFillEffect>();
		initializePalette();
	}

	protected void initializePalette()
	{
	}
	
	public void copyAttributes(CGSProp iSrcProp)
	{
		super.copyAttributes(iSrcProp);
		CGSPropPalette srcPalette = (CGSPropPalette) iSrcProp;

		// setSize first makes a slot for every source index, and shrinks the list when the source
		// is shorter. Each slot then gets a new CGSTypeFillEffect holding the source value, so the
		// two palettes share no item objects.
		m_PaletteItem.setSize(srcPalette.m_PaletteItem.size());
		for( int i = 0; i < srcPalette.m_PaletteItem.size(); i++ )
		{
			CGSTypeFillEffect fillEffect = new CGSTypeFillEffect();
			fillEffect.setValue(srcPalette.m_PaletteItem.elementAt(i).getValue());
			m_PaletteItem.setElementAt(fillEffect, i);
		}
	}

	public void save(DataOutputStream iOS)
	{
		try
		{
			for(int i = 0; i < m_PaletteItem.size(); i++)
				m_PaletteItem.elementAt(i).save(iOS);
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
			// The loop count is the current vector size, not a value from the stream.
			for(int i = 0; i < m_PaletteItem.size(); i++)
				m_PaletteItem.elementAt(i).restore(iIS);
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

		// Items are appended after any already present, so loading twice into one object keeps
		// both sets; each child element is passed to setValueFromLDX with null as the name
		// argument.
		List<Element> paletteItems = iLdxElement.elements("paletteItem");
		for( int i = 0; i < paletteItems.size(); i++ )
		{
			CGSTypeFillEffect fillEffect = new CGSTypeFillEffect();
			m_PaletteItem.addElement(fillEffect);
			fillEffect.setValueFromLDX(paletteItems.get(i), null);
		}
	}

	public void setPaletteItemCount(int iCount)
	{
		int oldSize = m_PaletteItem.size();
		// Example: with 2 items, setPaletteItemCount(4) grows the list to 4 and fills indices 2
		// and 3 with new default fill effects. setPaletteItemCount(1) keeps only item 0, and the
		// loop does not run.
		m_PaletteItem.setSize(iCount);
		for( int i = oldSize; i<iCount; i++ )
			m_PaletteItem.setElementAt(new CGSTypeFillEffect(), i);
	}
	/**
	 * The index must be below the current count, or Vector throws ArrayIndexOutOfBoundsException;
	 * the stored object is a new CGSTypeFillEffect built from the argument, not the argument
	 * itself.
	 */
	public void					setPaletteItem(int iIndex, CGSTypeFillEffect iFillEffect)
																		{ m_PaletteItem.setElementAt(new CGSTypeFillEffect(iFillEffect), iIndex); }
	public int					getPaletteItemCount()					{ return m_PaletteItem.size(); }
	public CGSTypeFillEffect	getPaletteItem(int iIndex)				{ return m_PaletteItem.elementAt(iIndex).getValue(); }

	/**
	 * @return Returns the list of palette items.
	 */
	public Vector<CGSTypeFillEffect> getPaletteItemList() {
		// Returns the live vector, so changes made through it change this palette.
		return m_PaletteItem;
	}
}
