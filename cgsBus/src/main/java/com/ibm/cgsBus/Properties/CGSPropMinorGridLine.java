package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeInt;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

/**
 * Minor grid line: a line property with a count of lines between major lines and a length.
 */
public class CGSPropMinorGridLine extends CGSPropLine
{
	// Number of minor grid lines between two major grid lines
	protected CGSTypeInt m_NumberOfLines = null;
	// Length of the minor grid lines
	protected CGSTypeDouble m_Length = null;

	// Default constructor
	public CGSPropMinorGridLine()
	{
		// Call the base class constructor
		super(CGSEnums.PropType.ePropMinorGridLine);
		// Call the initialize function
		initializeMinorGridLine();
	}

	// type: PropType - CGS type of property
	public CGSPropMinorGridLine(CGSEnums.PropType type)
	{
		// Call the base class constructor
		super(type);
		// Call the initialize function
		initializeMinorGridLine();
	}

	// Function to initialize the object
	protected void initializeMinorGridLine()
	{
		// Initialize the member variables
		m_NumberOfLines = new CGSTypeInt(1);
		// Defaults are one minor line between majors and a length of 5.0.
		m_Length = new CGSTypeDouble(5.0);

		// Set Line style
		setColor(new Color(204, 204, 204));
		// Minor grid lines default to a light grey dotted style and are hidden until enabled.
		setStyle(CGSEnums.LineStyle.eLineDot);
		setVisible(false);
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
		CGSPropMinorGridLine propMinorGridLine = (CGSPropMinorGridLine) prop;
		// Copy all attributes
		m_NumberOfLines.setValue(propMinorGridLine.m_NumberOfLines.getValue());
		// Only the two fields added here are copied; line attributes come from the base
		// copyAttributes call.
		m_Length.setValue(propMinorGridLine.m_Length.getValue());
	}

	// Methods to save/restore to streams
	// stream: DataOutputStream - stream to save to
	@Override
	public void save(DataOutputStream stream)
	{
		// Call the base class function first
		super.save(stream);
		// Save the properties
		try
		{
			// Written after the base line data; restore reads them back in the same order.
			m_NumberOfLines.save(stream);
			m_Length.save(stream);
		}
		catch (IOException exception)
		{
			// A write failure is reported through an assert rather than propagated to the caller.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + exception.getMessage());
		}
	}
	// stream: DataInputStream - stream to restore from
	@Override
	public void restore(DataInputStream stream)
	{
		// Call the base class function first
		super.restore(stream);
		// Restore the properties
		try
		{
			// Order must mirror save: count first, then length.
			m_NumberOfLines.restore(stream);
			m_Length.restore(stream);
		}
		catch (IOException exception)
		{
			// A read failure leaves later fields unread and the stream position undefined.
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

		// Load the flat alone properties
		m_Visible.setValueFromLDX(element, "visible");
		// Base line attributes are loaded here by name; values absent from the LDX keep the
		// defaults set at initialization.
		m_Color.setValueFromLDX(element, "color");
		m_Style.setValueFromLDX(element, "style");
		m_StyleB.setValueFromLDX(element, "styleB");
		m_Weight.setValueFromLDX(element, "weight");
		// No range check is made here, so a zero or negative count from the LDX is stored as
		// given.
		m_NumberOfLines.setValueFromLDX(element, "numberOfLines");
		m_Length.setValueFromLDX(element, "length");
	}

	/////////////////////////////////////////////////////////////////////////////

	// Function to set/get the NumberOfLines
	// numberOfLines: int - the numberOfLines to set
	public void setNumberOfLines(int numberOfLines)
	{
		// Set the value
		m_NumberOfLines.setValue(numberOfLines);
	}
	// Returns the NumberOfLines
	public int getNumberOfLines()
	{
		// Return the value
		return m_NumberOfLines.getValue();
	}

	// Function to set/get the Length
	// length: double - the length to set
	public void setLength(double length)
	{
		// Set the value
		m_Length.setValue(length);
	}
	// Returns the Length
	public double getLength()
	{
		// Return the value
		return m_Length.getValue();
	}
}
