package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeEnum;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base for axes that add a location and a wrap flag on top of CGSPropMatrixAxis; subclasses
 * inherit both fields and their stream layout.
 */
public abstract class CGSPropMatrixAxisXYB extends CGSPropMatrixAxis
{
	// Location of the axis
	protected CGSTypeEnum<Location> m_Location = null;
	// Wrap the axis values
	protected CGSTypeBool m_Wrap = null;

	// Enumeration of Location
	public static enum Location
	{
		/**
		 * Primary is the default location set at initialization.
		 */
		eLocationPrimary,
		eLocationSecondary,
		eLocationBoth
	}

	// type: PropType - CGS type of property
	public CGSPropMatrixAxisXYB(CGSEnums.PropType type)
	{
		// Call the base class constructor
		super(type);
		// Call the initialize function
		initializeMatrixAxisXYB();
	}

	// Function to initialize the object
	protected void initializeMatrixAxisXYB()
	{
		// Initialize the member variables
		m_Location = new CGSTypeEnum<Location>(Location.eLocationPrimary);
		// Wrap starts off, so a fresh axis does not wrap its values.
		m_Wrap = new CGSTypeBool(false);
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
		CGSPropMatrixAxisXYB propMatrixAxisXYB = (CGSPropMatrixAxisXYB) prop;
		// Copy all attributes
		m_Location.setValue(propMatrixAxisXYB.m_Location.getValue());
		// The downcast above throws ClassCastException if prop is not a CGSPropMatrixAxisXYB or
		// subclass.
		m_Wrap.setValue(propMatrixAxisXYB.m_Wrap.getValue());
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
			// Field order here must match restore: base data first, then location, then wrap.
			m_Location.save(stream);
			m_Wrap.save(stream);
		}
		catch (IOException exception)
		{
			// A write failure only asserts; the stream may be left holding a partial record.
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
			// Reads must follow the exact order written by save, or every later field is misread.
			m_Location.restore(stream);
			m_Wrap.restore(stream);
		}
		catch (IOException exception)
		{
			// On a read failure the fields keep whatever values they had before, or were partly
			// read.
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + exception.getMessage());
		}
	}

	// Function to set/get the Location
	// location: Location - the location to set
	public void setLocation(Location location)
	{
		// Set the value
		m_Location.setValue(location);
	}
	// Returns the Location
	public Location getLocation()
	{
		// Return the value
		return m_Location.getValue();
	}

	// Function to set/get the Wrap
	// wrap: boolean - the wrap to set
	public void setWrap(boolean wrap)
	{
		// Set the value
		m_Wrap.setValue(wrap);
	}
	// Returns the Wrap
	public boolean getWrap()
	{
		// Return the value
		return m_Wrap.getValue();
	}
}
