/*
 * Wraps one boolean and moves it between an XML attribute (through CMHelper), a one-byte binary
 * form and numeric text.
 */
package com.ibm.cgsBus.Types;

import com.ibm.cgsBus.Common.CMHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSTypeBool
{
	// ************************************************************************************************************************
	// Public Data
	// ************************************************************************************************************************

	public boolean m_value = false;

	// ************************************************************************************************************************
	// Public Constructors
	// ************************************************************************************************************************

	public CGSTypeBool( )
	{
	}

	public CGSTypeBool( boolean p_value )
	{
		this.m_value = p_value;
	}

	// ************************************************************************************************************************
	// Public Methods
	// ************************************************************************************************************************

	public void setValue( boolean value_val )
	{
		this.m_value = value_val;
	}

	public void setValueFromLDX( Element containingElement_in, String attributeName_in )
	{
		this.m_value = CMHelper.getBooleanValue( containingElement_in, attributeName_in, this.m_value );
	}

	public boolean getValue()
	{
		return this.m_value;
	}

	public void save( DataOutputStream dos ) throws IOException
	{
		// writeBoolean writes a single byte, 1 or 0; restore reads it back with readBoolean, so
		// both must sit at the same point in their stream sequences.
		dos.writeBoolean( this.m_value );
	}

	public void restore( DataInputStream dis ) throws IOException
	{
		// Any non-zero byte reads back as true.
		this.m_value = dis.readBoolean();
	}
	
	public static boolean decode( String p_paramString )
	{
		// The text must be a decimal integer: "0" gives false, while "1", "7" or "-1" give true;
		// text such as "true", or null, makes parseInt throw NumberFormatException.
		int intValue_int = Integer.parseInt( p_paramString );
		return intValue_int != 0;
	}
	
}
