package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

/**
 * Adds no fields of its own, so its stream layout is exactly that of CGSPropMatrixAxisXYB.
 */
public class CGSPropMatrixAxisYB extends CGSPropMatrixAxisXYB	
{
	// Default constructor
	public CGSPropMatrixAxisYB()
	{
		// Call the base class constructor
		super(CGSEnums.PropType.ePropMatrixAxisYB);
		// Call the initialize function
		initializeMatrixAxisYB();
	}

	// type: PropType - CGS type of property
	public CGSPropMatrixAxisYB(CGSEnums.PropType type)
	{
		// Call the base class constructor
		super(type);
		// Call the initialize function
		initializeMatrixAxisYB();
	}

	// Function to initialize the object
	protected void initializeMatrixAxisYB()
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

	// Methods to save/restore to streams
	// stream: DataOutputStream - stream to save to
	@Override
	public void save(DataOutputStream stream)
	{
		// Call the base class implementation first
		super.save(stream);
	}
	// stream: DataInputStream - stream to restore from
	@Override
	public void restore(DataInputStream stream)
	{
		// Call the base class implementation first
		super.restore(stream);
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

		// Load the properties
		m_title.loadLDX(element.element("title"));
		// Child elements missing from the LDX are passed as null; each loadLDX here returns early
		// on null.
		m_tickLabel.loadLDX(element.element("tickLabel"));
		// Location and wrap are read as attributes or values of this element by name, not as child
		// elements.
		m_Location.setValueFromLDX(element, "location");
		m_Wrap.setValueFromLDX(element, "wrap");
	}
}
