package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

/**
 * One label entry holding text, a numeric value and its own numeric format child.
 */
public class CGSPropMixedLabelItem extends CGSProp
{
	// Text of the label
	protected CGSTypeString m_Label = null;
	// Numeric value of the label
	protected CGSTypeDouble m_Value = null;
	// Format numeric property
	protected CGSPropFormatNumeric m_formatNumeric = null;

	// Default constructor
	public CGSPropMixedLabelItem()
	{
		// Call the base class constructor
		super(CGSEnums.PropType.ePropMixedLabelItem);
		// Call the initialize function
		initializeMixedLabelItem();
	}

	// type: PropType - CGS type of property
	public CGSPropMixedLabelItem(CGSEnums.PropType type)
	{
		// Call the base class constructor
		super(type);
		// Call the initialize function
		initializeMixedLabelItem();
	}

	// Function to initialize the object
	protected void initializeMixedLabelItem()
	{
		// Initialize the member variables
		m_Label = new CGSTypeString();
		// Both fields use their types' default values, set by CGSTypeString and CGSTypeDouble.
		m_Value = new CGSTypeDouble();

		// Add to Vector of CGSProps
		m_formatNumeric = new CGSPropFormatNumeric();
		// Registering the format child in m_props lets base class operations that walk m_props
		// reach it.
		m_props.add(m_formatNumeric);
	}

	/////////////////////////////////////////////////////////////////////////////
	// CGSProp

	// Method to copy attributes from another property
	// prop: CGSProp - property to copy from
	@Override
	public void copyAttributes(CGSProp prop)
	{
		// Call the base class function first
		super.copyAttributes(prop);
		// Downcast the property to the real type
		CGSPropMixedLabelItem propMixedLabelItem = (CGSPropMixedLabelItem) prop;
		// Copy all attributes
		m_Label.setValue(propMixedLabelItem.m_Label.getValue());
		// Only label and value are copied here; the format child is not touched by this method.
		m_Value.setValue(propMixedLabelItem.m_Value.getValue());
	}

	// Methods to save/restore to streams
	// stream: DataOutputStream - stream to save to
	@Override
	public void save(DataOutputStream stream)
	{
		// Save the properties
		try
		{
			// No base save is called, so only label then value are written; restore must read them
			// in that order.
			m_Label.save(stream);
			m_Value.save(stream);
		}
		catch (IOException exception)
		{
			// A write failure asserts and returns; nothing signals it to the caller otherwise.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + exception.getMessage());
		}
	}
	// stream: DataInputStream - stream to restore from
	@Override
	public void restore(DataInputStream stream)
	{
		// Restore the properties
		try
		{
			// Must match the save order exactly: label first, then value.
			m_Label.restore(stream);
			m_Value.restore(stream);
		}
		catch (IOException exception)
		{
			// On failure the value may stay at its earlier state while the label has changed.
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + exception.getMessage());
		}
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

		// Load the member properties
		m_formatNumeric.loadLDX(element.element("formatNumeric"));

		// Load the flat alone properties
		m_Label.setValueFromLDX(element, "label");
		// The format child is loaded before the flat values; each reads only its own element or
		// name.
		m_Value.setValueFromLDX(element, "value");
	}

	/////////////////////////////////////////////////////////////////////////////

	// Function to set/get the Label
	// label: String - the label to set
	public void setLabel(String label)
	{
		// Set the value
		m_Label.setValue(label);
	}
	// Returns the Label
	public String getLabel()
	{
		// Return the value
		return m_Label.getValue();
	}

	// Function to set/get the Value
	// value: double - the value to set
	public void setValue(double value)
	{
		// Set the value
		m_Value.setValue(value);
	}
	// Returns the Value
	public double getValue()
	{
		// Return the value
		return m_Value.getValue();
	}
}
