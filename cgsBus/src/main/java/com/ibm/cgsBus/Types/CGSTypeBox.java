/*
 * Holds a rectangle as four int edges and moves it between XML attributes, a brace-and-comma text
 * form and a 16-byte binary form. Width and height are derived from the edges as inclusive counts,
 * with height measured from bottom up to top.
 */
package com.ibm.cgsBus.Types;

import com.ibm.cgsBus.Common.CMHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSTypeBox
{
	// ************************************************************************************************************************
	// Public Data
	// ************************************************************************************************************************

	public int m_left = 0, m_top = 0, m_right = 0, m_bottom = 0;

	// ************************************************************************************************************************
	// Public Constructors
	// ************************************************************************************************************************

	public CGSTypeBox( )
	{
	}

	/**
	 * Copies the four edges, so later changes to p_value do not reach this box.
	 */
	public CGSTypeBox( CGSTypeBox p_value )
	{
		this.setValue( p_value );
	}

	public CGSTypeBox( int p_left, int p_top, int p_right, int p_bottom )
	{
		this.m_left = p_left;
		this.m_top = p_top;
		this.m_right = p_right;
		this.m_bottom = p_bottom;
	}

	// ************************************************************************************************************************
	// Public Methods
	// ************************************************************************************************************************

	public void setValue( CGSTypeBox value_val )
	{
		this.m_left = value_val.m_left;
		this.m_top = value_val.m_top;
		this.m_right = value_val.m_right;
		this.m_bottom = value_val.m_bottom;
	}

	public void setValueFromLDX( Element containingElement_in, String attributeName_in )
	{
		// A null name reads left, top, right and bottom from the given element itself; otherwise
		// they come from its named child, and a missing child leaves all four fields unchanged.
		Element currentElement_local = ( attributeName_in == null ? containingElement_in : containingElement_in.element( attributeName_in ) );

		if( currentElement_local != null )
		{
			this.m_left = CMHelper.getIntValue( currentElement_local, "left", 0 );
			this.m_top = CMHelper.getIntValue( currentElement_local, "top", 0 );
			this.m_right = CMHelper.getIntValue( currentElement_local, "right", 0 );
			this.m_bottom = CMHelper.getIntValue( currentElement_local, "bottom", 0 );
		}
	}

	public CGSTypeBox getValue()
	{
		// Returns this object, not a copy, so changes made through the result change this box.
		return this;
	}

	public int getWidth()
	{
		// Counts both edges: left 10 and right 19 give 10.
		return ( this.m_right - this.m_left + 1 );
	}

	public int getHeight()
	{
		// Computed as top minus bottom, so top is taken as the larger value: top 20 and bottom 11
		// give 10; if top is below bottom, the result is zero or negative.
		return ( this.m_top - this.m_bottom + 1 );
	}

	public static CGSTypeBox decode( String p_paramString )
	{
		int count_int = 0;
		// Character 0 is skipped as the opening brace, and each ',' or '}' ends a number, so
		// "{1,2,3,4}" gives left 1, top 2, right 3 and bottom 4. Missing numbers stay 0, a fifth
		// number is parsed but dropped, and null gives an all-zero box; spaces or an empty field
		// make parseInt throw.
		int start_int = 1;
		int left_int = 0;
		int top_int = 0;
		int right_int = 0;
		int bottom_int = 0;

		int length_int = ( p_paramString != null ? p_paramString.length() : 0 );
		
		// find start of next value to convert
		for( int index_int = 1; index_int < length_int; index_int++ )
		{
			char currentChar = p_paramString.charAt( index_int );
			if( ( currentChar == ',' ) || ( currentChar == '}' ) )
			{
				// Convert value to an integer.
				int convertedValue_int = Integer.parseInt( p_paramString.substring( start_int, index_int ) );
				switch( count_int )
				{
					case 0:
						left_int = convertedValue_int;
						break;
					case 1:
						top_int = convertedValue_int;
						break;
					case 2:
						right_int = convertedValue_int;
						break;
					case 3:
						bottom_int = convertedValue_int;
						break;
				}
				// setup next start location and increment the counter
				start_int = ( index_int + 1 );
				count_int++;
			}
		}
		return new CGSTypeBox( left_int, top_int, right_int, bottom_int );
	}
	
	public void save( DataOutputStream dos ) throws IOException
	{
		// Writes four big-endian ints in left, top, right, bottom order; restore reads them back
		// in the same order.
		dos.writeInt( this.m_left );
		dos.writeInt( this.m_top );
		dos.writeInt( this.m_right );
		dos.writeInt( this.m_bottom );
	}

	public void restore( DataInputStream dis ) throws IOException
	{
		this.m_left = dis.readInt();
		this.m_top = dis.readInt();
		this.m_right = dis.readInt();
		this.m_bottom = dis.readInt();
	}

}
