/*
 * Holds one axis definition: a location bit mask plus the title, tick text, fonts, truncation
 * settings, draw-area points and value range. GRAxis reads it while laying out, testing m_location
 * against bitHorizontal to pick horizontal or vertical sizing and taking base font sizes from the
 * two font fields. The copy constructor builds new fonts, arrays and points, so changing a copy
 * leaves its source untouched.
 */
package com.ibm.cgsBus.Graphics;

import com.ibm.cgsBus.Properties.CGSPropFont;

import java.awt.Point;

/**
 * Contains the location of an axis relative to whatever container
 * or image on which it needs to be drawn.
 */
public class GRAxisData
{
	//--------------------------------------------------------------------------
	/**
	 * Location bit fields defining the position of the axis relative to
	 * whatever it is on (chart, matrix, etc) or the DrawAreas member
	 */
	public static final int bitLeft				= (1 <<  0);
	/**
	 * Each position constant is a distinct single bit, so positions can be combined with OR and
	 * tested with AND without overlap.
	 */
	public static final int bitLeftTop			= (1 <<  1);
	public static final int bitLeftBottom		= (1 <<  2);
	public static final int bitRight			= (1 <<  3);
	public static final int bitRightTop			= (1 <<  4);
	public static final int bitRightBottom		= (1 <<  5);
	public static final int bitTop				= (1 <<  6);
	public static final int bitTopLeft			= (1 <<  7);
	public static final int bitTopRight			= (1 <<  8);
	public static final int bitBottom			= (1 <<  9);
	public static final int bitBottomLeft		= (1 << 10);
	public static final int bitBottomRight		= (1 << 11);
	/**
	 * GRAxis tests only bitHorizontal, so any location without it, including eNone, is laid out
	 * vertically.
	 */
	public static final int bitHorizontal		= (1 << 12);
	public static final int bitVertical			= (1 << 13);
	public static final int bitChart			= (1 << 14);
	public static final int bitMatrix			= (1 << 15);

	public static final int eNone				= 0;

	/**
	 * Each composite ORs one position bit, one orientation bit and one container bit; for example
	 * eChartLeft is 1 | 8192 | 16384, which is 24577.
	 */
	public static final int eChartLeft			= (bitLeft | bitVertical | bitChart);
	public static final int eChartLeftTop		= (bitLeftTop | bitVertical | bitChart);
	public static final int eChartLeftBottom	= (bitLeftBottom | bitVertical | bitChart);

	public static final int eChartRight			= (bitRight | bitVertical | bitChart);
	public static final int eChartRightTop		= (bitRightTop | bitVertical | bitChart);
	public static final int eChartRightBottom	= (bitRightBottom | bitVertical | bitChart);

	public static final int eChartTop			= (bitTop | bitHorizontal | bitChart);
	public static final int eChartTopLeft		= (bitTopLeft | bitHorizontal | bitChart);
	public static final int eChartTopRight		= (bitTopRight | bitHorizontal | bitChart);

	public static final int eChartBottom		= (bitBottom | bitHorizontal | bitChart);
	public static final int eChartBottomLeft	= (bitBottomLeft | bitHorizontal | bitChart);
	public static final int eChartBottomRight	= (bitBottomRight | bitHorizontal | bitChart);

	public static final int eMatrixLeft			= (bitLeft | bitVertical | bitMatrix);
	public static final int eMatrixRight		= (bitRight | bitVertical | bitMatrix);
	/**
	 * ORing two locations sets both bitLeft and bitRight (1 | 8 in the low bits) while the shared
	 * vertical and matrix bits stay set once.
	 */
	public static final int eMatrixLeftRight	= (eMatrixLeft | eMatrixRight);
	public static final int eMatrixTop			= (bitTop | bitHorizontal | bitMatrix);
	public static final int eMatrixBottom		= (bitBottom | bitHorizontal | bitMatrix);
	public static final int eMatrixTopBottom	= (eMatrixTop | eMatrixBottom);

	//--------------------------------------------------------------------------
	/**
	 * Members
	 */

	// Overall location of this axis
	public int			m_location			= 0;

	public boolean		m_titleVisible		= true;
	public String		m_title				= null;
	/**
	 * GRAxis copies this font into a working font and rereads its size on every layout, so this
	 * field keeps the unscaled base size.
	 */
	public CGSPropFont	m_titleFont			= null;

	public boolean		m_tickVisible		= true;
	/**
	 * GRAxis reads the length directly when m_tickVisible is true, so it must be non-null then; an
	 * empty array shows no ticks.
	 */
	public String[]		m_tickStrings		= null;
	public int[]		m_tickRows			= null;
	public int			m_tickCol			= -1;
	
	public boolean		m_tickAutoTruncation= true;
	/**
	 * GRAxis treats null as the empty string when truncating.
	 */
	public String		m_tickTruncationText= null;
	public int			m_tickManualMaxChars= 0;
	
	public CGSPropFont	m_tickFont			= null;

	public Point[]		m_drawAreas			= null;

	public double		m_minValue			= Double.NaN;
	public double		m_maxValue			= Double.NaN;
	public double		m_interval			= Double.NaN;
	
	//--------------------------------------------------------------------------
	/**
	 * Constructors
	 */
	public GRAxisData()
	{
		
	}
	
	/**
	 * Every font, array and point field of d must be non-null, because their attributes or lengths
	 * are read without checks; strings are shared, while arrays and points get new instances.
	 */
	public GRAxisData(GRAxisData d)
	{
		// Overall location of this axis
		m_location = d.m_location;

		m_titleVisible = d.m_titleVisible;
		m_title = d.m_title;
		m_titleFont = new CGSPropFont();
		m_titleFont.copyAttributes(d.m_titleFont);

		m_tickVisible = d.m_tickVisible;
		m_tickStrings = new String[d.m_tickStrings.length];
		System.arraycopy(d.m_tickStrings, 0, m_tickStrings, 0, d.m_tickStrings.length);
		m_tickRows = new int[d.m_tickRows.length];
		System.arraycopy(d.m_tickRows, 0, m_tickRows, 0, d.m_tickRows.length);
		m_tickAutoTruncation = d.m_tickAutoTruncation;
		m_tickTruncationText = d.m_tickTruncationText;
		m_tickManualMaxChars = d.m_tickManualMaxChars;
		m_tickFont = new CGSPropFont();
		m_tickFont.copyAttributes(d.m_tickFont);

		m_drawAreas = new Point[d.m_drawAreas.length];
		for (int i = 0; i < d.m_drawAreas.length; i++)
			m_drawAreas[i] = new Point(d.m_drawAreas[i]);

		m_minValue = d.m_minValue;
		m_maxValue = d.m_maxValue;
		m_interval = d.m_interval;
	}
}
