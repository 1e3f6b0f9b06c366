package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

/**
 * Holds an ordered, growable list of mixed label items; save and restore write and read nothing
 * for this list.
 */
public class CGSPropMixedLabel extends CGSProp
{
	// Vector of property mixed Label items
	protected Vector<CGSPropMixedLabelItem> m_MixedLabelItem = new Vector<CGSPropMixedLabelItem>();

	// Default constructor
	public CGSPropMixedLabel()
	{
		// Call the base class constructor
		super(CGSEnums.PropType.ePropMixedLabel);
		// Call the initialize function
		initializeMixedLabel();
	}

	// type: PropType - CGS type of property
	public CGSPropMixedLabel(CGSEnums.PropType type)
	{
		// Call the base class constructor
		super(type);
		// Call the initialize function
		initializeMixedLabel();
	}

	// Function to initialize the object
	protected void initializeMixedLabel()
	{
	}

	/////////////////////////////////////////////////////////////////////////////
	// CGSProp

	// Method to copy attributes from another property
	// prop: CGSProp - property to copy from
	@Override
	public void copyAttributes(CGSProp prop)
	{
		// Call the base class implementation
		super.copyAttributes(prop);
	}

	// Copy a property tree from another property
	// prop: CGSProp - property to copy from
	@Override
	public void copy(CGSProp prop)
	{
		// Call the base class function first
		super.copy(prop);
		// Downcast the property to the real type
		CGSPropMixedLabel propMixedLabel = (CGSPropMixedLabel) prop;
		// Copy all attributes
		m_MixedLabelItem.setSize(propMixedLabel.m_MixedLabelItem.size());
		// Each item is a fresh deep copy, so source and target share no item objects.
		for (int i = 0; i < propMixedLabel.m_MixedLabelItem.size(); i++)
		{
			// setSize above only reserves null slots; each slot is filled with a new item here.
			CGSPropMixedLabelItem item = new CGSPropMixedLabelItem();
			item.copy(propMixedLabel.m_MixedLabelItem.elementAt(i));
			m_MixedLabelItem.setElementAt(item, i);
		}
	}

	// Methods to save/restore to streams
	// stream: DataOutputStream - stream to save to
	@Override
	public void save(DataOutputStream stream)
	{
	}
	// stream: DataInputStream - stream to restore from
	@Override
	public void restore(DataInputStream stream)
	{
	}

	/////////////////////////////////////////////////////////////////////////////
	// CGSPropSerializable

	// Methods to load properties from LDX
	// element: Element - LDX serialization element
	@Override
	public void loadLDX(Element element)
	{
		// Sanity check
		if (element == null)
			return;

		// Load the vector of MixedLabelItem
		List list = element.elements("mixedLabelItem");
		// Items are appended, so loading into a non-empty list keeps the earlier items ahead of
		// the loaded ones.
		for (int i = 0; i < list.size(); i++)
		{
			CGSPropMixedLabelItem item = new CGSPropMixedLabelItem();
			m_MixedLabelItem.addElement(item);
			// The item is added before it is loaded, so it stays in the list even if loading fills
			// nothing.
			item.loadLDX((Element)list.get(i));
		}
	}

	/////////////////////////////////////////////////////////////////////////////

	// Functions to manipulate the Vector of MixedLabelItem
	// count: int - number of MixedLabelItem to set to
	public void setMixedLabelItemCount(int count)
	{
		// Set the vector size
		int oldSize = m_MixedLabelItem.size();
		// Shrinking drops trailing items; growing leaves null slots that the loop below fills. A
		// negative count makes setSize throw.
		m_MixedLabelItem.setSize(count);
		// Initialize the extra elements
		for (int i = oldSize; i < count; i++)
			m_MixedLabelItem.setElementAt(new CGSPropMixedLabelItem(), i);
	}
	// Returns the count of MixedLabelItem
	public int getMixedLabelItemCount()
	{
		// Counts all slots, which after the methods here are never null.
		return m_MixedLabelItem.size();
	}

	// index: int - index to the item
	// Returns the MixedLabelItem at index
	public CGSPropMixedLabelItem getMixedLabelItem(int index)
	{
		// Throws ArrayIndexOutOfBoundsException for an index outside 0 to count - 1.
		return m_MixedLabelItem.elementAt(index);
	}

	// Append a MixedLabelItem to the vector and returns it
	public CGSPropMixedLabelItem appendMixedLabelItem()
	{
		// Increase the size
		setMixedLabelItemCount(m_MixedLabelItem.size() + 1);
		// Create a new MixedLabelItem element
		m_MixedLabelItem.set(m_MixedLabelItem.size() - 1, new CGSPropMixedLabelItem());
		// Example: with 2 items the list grows to 3 and the item at index 2 is returned.
		return m_MixedLabelItem.elementAt(m_MixedLabelItem.size() - 1);
	}

	/////////////////////////////////////////////////////////////////////////////

	// Function to return the Vector of MixedLabelItem
	public Vector<CGSPropMixedLabelItem> getMixedLabelItemList()
	{
		// Returns the live vector, so caller changes alter this property directly.
		return m_MixedLabelItem;
	}
}
