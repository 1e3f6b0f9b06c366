/*
 * Holds an ordered list of map aliases as one property. The list is filled from LDX by loadLDX,
 * which adds one entry per "alias" child, or it is sized by setAliasCount and filled by setAlias.
 * save writes each alias in list order and writes no count, so restore reads back only as many
 * aliases as the list already holds. The list must therefore be sized to the saved count before
 * restore is called.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeMapAlias;

import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

public class CGSPropMapAliasCollection extends CGSProp
{
	/**
	 * Starts empty. getAliasList hands out this vector itself, so changes made through it show up
	 * here.
	 */
	protected Vector<CGSTypeMapAlias>  m_Alias = new Vector<CGSTypeMapAlias>(0);

    public CGSPropMapAliasCollection()
    {
        super(CGSEnums.PropType.ePropMapAliasCollection);
		initializeMapAliasCollection();
    }

    public CGSPropMapAliasCollection(CGSEnums.PropType propType)
    {
        super(propType);
		initializeMapAliasCollection();
    }

    protected void initializeMapAliasCollection()
    {
    }
    
    public void copyAttributes(CGSProp rhs)
    {
        super.copyAttributes(rhs);
        CGSPropMapAliasCollection mapAliasCollectionRhs = (CGSPropMapAliasCollection)rhs;
		// Resizing first lets each slot be replaced by index below; a longer list is cut to the
		// source's length, so no old entry survives.
		m_Alias.setSize(mapAliasCollectionRhs.m_Alias.size());
		for(int i = 0; i < mapAliasCollectionRhs.m_Alias.size(); i++)
		{
			CGSTypeMapAlias alias = new CGSTypeMapAlias();
			alias.setValue(mapAliasCollectionRhs.m_Alias.elementAt(i).getValue());
			m_Alias.setElementAt(alias, i);
		}
    }

    public void save(java.io.DataOutputStream out)
    {
        try
        {
			for(int i = 0; i < m_Alias.size(); i++)
			{
				CGSTypeMapAlias mapAlias = m_Alias.elementAt(i);
				mapAlias.save(out);
			}
        }
        catch(java.io.IOException e)
        {
            CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
        }
    }

    public void restore(java.io.DataInputStream in)
    {
        try
        {
			// The loop bound is the current size, not a value read from the stream, so restoring
			// into an empty list reads nothing.
			for(int i = 0; i < m_Alias.size(); i++)
			{
				CGSTypeMapAlias mapAlias = m_Alias.elementAt(i);
				mapAlias.restore(in);
			}
        }
        catch(java.io.IOException e)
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

		// Entries are appended after any already present, so loading twice leaves both sets in the
		// list.
		List elementList = element.elements("alias");

        for(int i = 0; i < elementList.size(); i++)
 		{
 			CGSTypeMapAlias mapAlias = new CGSTypeMapAlias();
			m_Alias.addElement(mapAlias);

			mapAlias.setValueFromLDX((Element)elementList.get(i), null);
		}
    }

	public void setAliasCount(int aliasCount)
	{
		int n = m_Alias.size();
		m_Alias.setSize(aliasCount);
		// Growing from 2 to 5 fills slots 2, 3 and 4 with fresh aliases and leaves 0 and 1
		// untouched; shrinking drops the tail, and the loop does not run.
		for(int i = n; i < aliasCount; i++)
		{
			m_Alias.setElementAt(new CGSTypeMapAlias(), i);
		}
	}

    public void setAlias(int index, CGSTypeMapAlias mapAlias)
    {
		m_Alias.setElementAt(new CGSTypeMapAlias(mapAlias), index);
    }

	public int getAliasCount()
	{
		return m_Alias.size();
	}

    public CGSTypeMapAlias getAlias(int index)
    {
        return m_Alias.elementAt(index).getValue();
    }

	public Vector<CGSTypeMapAlias> getAliasList()
	{
		return m_Alias;
	}
}
