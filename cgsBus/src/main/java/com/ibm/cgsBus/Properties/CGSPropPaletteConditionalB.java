/*
 * Holds an ordered list of CGSPropPaletteConditionalItemB entries. The list is filled by loadLDX
 * (one entry per paletteConditionalItemB child), by copy (which rebuilds it from another
 * instance), or by setPaletteConditionalItemBCount and appendPaletteConditionalItemB.
 * copyAttributes does only the base attribute copy, so copy is the method that carries the item
 * list across.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

public class CGSPropPaletteConditionalB extends CGSProp
{
	protected Vector<CGSPropPaletteConditionalItemB>					m_PaletteConditionalItemB;

	public CGSPropPaletteConditionalB()
	{
		super(CGSEnums.PropType.ePropPaletteConditionalB);
		m_PaletteConditionalItemB = new Vector<CGSPropPaletteConditionalItemB>();
		initializePaletteConditionalB();
	}

	public CGSPropPaletteConditionalB(CGSEnums.PropType iPropType)
	{
		super(iPropType);
		m_PaletteConditionalItemB = new Vector<CGSPropPaletteConditionalItemB>();
		initializePaletteConditionalB();
	}

	protected void initializePaletteConditionalB()
	{
	}
	
	public void copyAttributes(CGSProp iSrcProp)
	{
		super.copyAttributes(iSrcProp);
	}

	public void copy(CGSProp iSrcProp)
	{
		super.copy(iSrcProp);

		CGSPropPaletteConditionalB paletteConditionalB = (CGSPropPaletteConditionalB)iSrcProp;

		// setSize makes room for every source entry and drops extras. Each slot then gets a new
		// item filled by the item's own copy from the source entry, so the two lists keep source
		// order but share no item objects.
		m_PaletteConditionalItemB.setSize(paletteConditionalB.m_PaletteConditionalItemB.size());
		for( int i = 0; i < paletteConditionalB.m_PaletteConditionalItemB.size(); i++ )
		{
			CGSPropPaletteConditionalItemB paletteConditionalItemB = new CGSPropPaletteConditionalItemB();

			paletteConditionalItemB.copy(paletteConditionalB.m_PaletteConditionalItemB.elementAt(i));
			m_PaletteConditionalItemB.setElementAt(paletteConditionalItemB, i);
		}
	}

	public void save(DataOutputStream iOS)
	{
	}

	public void restore(DataInputStream iIS)
	{
	}

	public void loadLDX(Element iLdxElement)
	{
		if( iLdxElement == null )
			return;

		// Entries are appended after any already present, in document order.
		List<Element> paletteConditionalItemBList = iLdxElement.elements("paletteConditionalItemB");
		for( int i = 0; i < paletteConditionalItemBList.size(); i++ )
		{
			CGSPropPaletteConditionalItemB paletteConditionalItemB = new CGSPropPaletteConditionalItemB();

			// The entry joins the list before its own loadLDX runs, so it is kept even when that
			// child element yields no values.
			m_PaletteConditionalItemB.addElement(paletteConditionalItemB);
			paletteConditionalItemB.loadLDX(paletteConditionalItemBList.get(i));
		}
	}

	public void setPaletteConditionalItemBCount(int iCount)
	{
		int oldSize = m_PaletteConditionalItemB.size();
		// Growing fills each new slot with a default item; shrinking drops trailing items.
		// Example: with 1 item, setPaletteConditionalItemBCount(3) adds default items at indices 1
		// and 2.
		m_PaletteConditionalItemB.setSize(iCount);
		for( int i = oldSize; i < iCount; i++ )
			m_PaletteConditionalItemB.setElementAt(new CGSPropPaletteConditionalItemB(), i);
	}
	public int						getPaletteConditionalItemBCount()						{ return m_PaletteConditionalItemB.size(); }
	public CGSPropPaletteConditionalItemB	getPaletteConditionalItemB(int iIndex)			{ return m_PaletteConditionalItemB.elementAt(iIndex); }

	public CGSPropPaletteConditionalItemB	appendPaletteConditionalItemB()
	{
		// Example: with 3 items, the count becomes 4 and the new default item at index 3 is
		// returned for the caller to fill in.
		setPaletteConditionalItemBCount(m_PaletteConditionalItemB.size() + 1);

		return m_PaletteConditionalItemB.lastElement();
	}

	public Vector<CGSPropPaletteConditionalItemB> getPaletteConditionalItemBList() {
		// Returns the live vector, so edits through it change this property.
		return m_PaletteConditionalItemB;
	}

}
