package com.ibm.cgsBus.Common;

import com.ibm.cgsBus.Logging.CGSLogging;
import com.ibm.cgsBus.Types.CGSTypeColor;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.Bidi;

import org.dom4j.Element;

/**
 * Class to hold static helper functions: assertions, LDX value readers, stream helpers, axis
 * scaling, array reversal and text direction checks.
 */
public final class CMHelper
{
	/**
	 * Only static helpers live here, so the class cannot be instantiated.
	 */
	private CMHelper()
	{
	}

	/**
	 * Reports a failed condition through CGSLogging. It never throws, so callers go on after a
	 * failed assertion.
	 */
	public static void CGS_ASSERT(boolean condition, String message)
	{
		if (!condition)
		{
			CGSLogging.logError("CGS_ASSERT failed: " + message);
		}
	}

	/**
	 * Returns the text of the child element called name of the element, or the element's own text
	 * when name is null. Returns null when there is no such child. The text is not trimmed.
	 */
	private static String getLDXText(Element element, String name)
	{
		if (name == null)
		{
			return element.getText();
		}
		return element.elementText(name);
	}

	/**
	 * Returns the text of the child element, or the element's own text for a null name; the
	 * default when the child is missing. A present but empty child gives "".
	 */
	public static String getStringValue(Element element, String name, String defaultValue)
	{
		String text = getLDXText(element, name);
		return (text == null) ? defaultValue : text;
	}

	/**
	 * Reads an integer (Integer.parseInt syntax); the default when missing or unreadable.
	 */
	public static int getIntValue(Element element, String name, int defaultValue)
	{
		String text = getLDXText(element, name);
		if (text == null)
		{
			return defaultValue;
		}
		try
		{
			// Integer.parseInt rejects surrounding whitespace, so without the trim " 12 " would
			// fall back to the default.
			return Integer.parseInt(text.trim());
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	/**
	 * Reads a double (Double.parseDouble syntax, so "NaN" and "Infinity" are accepted); the default
	 * when missing or unreadable.
	 */
	public static double getDoubleValue(Element element, String name, double defaultValue)
	{
		String text = getLDXText(element, name);
		if (text == null)
		{
			return defaultValue;
		}
		try
		{
			return Double.parseDouble(text.trim());
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	/**
	 * Reads "true"/"false" (any case) or "1"/"0"; the default when missing or anything else.
	 */
	public static boolean getBooleanValue(Element element, String name, boolean defaultValue)
	{
		String text = getLDXText(element, name);
		if (text == null)
		{
			return defaultValue;
		}
		// Trimmed so that text such as " true " with surrounding whitespace still counts.
		text = text.trim();
		if (text.equalsIgnoreCase("true") || text.equals("1"))
		{
			return true;
		}
		if (text.equalsIgnoreCase("false") || text.equals("0"))
		{
			return false;
		}
		return defaultValue;
	}

	/**
	 * Reads a colour from the child element (or the element itself for a null name). The element
	 * either has red, green and blue children in the range 0.0-1.0 (the form of the LDX header's
	 * backgroundBlendingColor; the colour is opaque), or text in the form CGSTypeColor.decode
	 * reads ("No color", RRGGBB or TTRRGGBB). The default when missing or unreadable.
	 */
	public static Color getColorValue(Element element, String name, Color defaultValue)
	{
		Element colorElement = (name == null) ? element : element.element(name);
		if (colorElement == null)
		{
			return defaultValue;
		}
		try
		{
			// The red child alone decides the form. Once it is present, green and blue are
			// required too, or the default is returned.
			if (colorElement.element("red") != null)
			{
				// Same conversion as the header: a component of 0.5 gives (int)(255*0.5) = 127.
				return new Color(
					(int)(255 * Double.parseDouble(colorElement.elementText("red").trim())),
					(int)(255 * Double.parseDouble(colorElement.elementText("green").trim())),
					(int)(255 * Double.parseDouble(colorElement.elementText("blue").trim())));
			}
			return CGSTypeColor.decode(colorElement.getText().trim());
		}
		catch (RuntimeException e)
		{
			// a missing component, bad number, short hex text or a component outside 0.0-1.0
			return defaultValue;
		}
	}

	/**
	 * Reads a string written by writeNullableString; null and "" are kept apart.
	 */
	public static String readNullableString(DataInputStream pStream) throws IOException
	{
		if (!pStream.readBoolean())
		{
			return null;
		}
		// The length comes from the stream. readFully throws EOFException if the stream ends
		// before that many bytes arrive.
		byte[] bytes = new byte[pStream.readInt()];
		pStream.readFully(bytes);
		// UTF-8 must match the encoding used by writeNullableString.
		return new String(bytes, "UTF-8");
	}

	/**
	 * Writes a flag for null, then (when not null) the UTF-8 byte count and the bytes.
	 */
	public static void writeNullableString(DataOutputStream pStream, String value) throws IOException
	{
		// The flag comes first, so a null costs one byte and writes no length.
		pStream.writeBoolean(value != null);
		if (value != null)
		{
			byte[] bytes = value.getBytes("UTF-8");
			pStream.writeInt(bytes.length);
			pStream.write(bytes);
		}
	}

	/**
	 * Returns {min, max, interval} of a nice scale covering min..max with about count intervals:
	 * the interval is the smallest of 1, 2, 2.5, 5 times a power of ten that is not below
	 * (max - min) / count, and min and max are rounded out to multiples of it. For example,
	 * (3, 97, 5) gives {0, 100, 20}. Equal min and max are widened by a tenth of their size (or
	 * to 0..1 for zero). NaN input gives NaN output. A count of 0 or less uses 5.
	 */
	public static double[] getAxisScale(double min, double max, int count)
	{
		if (count <= 0)
		{
			count = 5;
		}
		if (min == max)
		{
			// Example: min = max = 50 widens to 45..55, and -50 widens to -55..-45. Zero becomes
			// 0..1 because a tenth of zero would leave no range.
			double widen = (min == 0) ? 1.0 : Math.abs(min) * 0.1;
			if (min != 0)
			{
				min -= widen;
			}
			max += widen;
		}
		return getAxisScale(min, max, niceInterval((max - min) / count));
	}

	/**
	 * Returns {min, max, interval} with min and max rounded out to multiples of the given
	 * interval.
	 */
	public static double[] getAxisScale(double min, double max, double interval)
	{
		// The small tolerance keeps a bound that is a multiple of the interval up to rounding
		// (0.3 / 0.1 = 2.9999999999999996) from adding a whole interval.
		double niceMin = Math.floor(min / interval + 1e-9) * interval;
		double niceMax = Math.ceil(max / interval - 1e-9) * interval;
		return new double[] { niceMin, niceMax, interval };
	}

	/**
	 * Returns the smallest of 1, 2, 2.5, 5 and 10 times a power of ten that is not below the given
	 * step. For example, 18.8 gives 20 and 0.3 gives 0.5.
	 */
	private static double niceInterval(double step)
	{
		// The magnitude is the power of ten at or below the step. For example, 0.3 gives magnitude
		// 0.1 and fraction 3, so the interval is 0.5.
		double magnitude = Math.pow(10.0, Math.floor(Math.log10(Math.abs(step))));
		double fraction = Math.abs(step) / magnitude;
		double nice;
		// The fraction lies in [1, 10), so the first branch is taken only for an exact power of
		// ten, such as a step of 10.
		if (fraction <= 1.0)
			nice = 1.0;
		else if (fraction <= 2.0)
			nice = 2.0;
		else if (fraction <= 2.5)
			nice = 2.5;
		else if (fraction <= 5.0)
			nice = 5.0;
		else
			nice = 10.0;
		return nice * magnitude;
	}

	/**
	 * Returns a number of intervals for an axis of the given length in pixels: one per 40 pixels
	 * when tick labels are shown, one per 25 pixels without, kept between 2 and 10.
	 */
	public static int getIdealTickCount(int pixels, boolean labelsVisible)
	{
		// Example: 300 pixels with labels gives 7 intervals. Without labels it gives 12, which is
		// clamped to 10.
		int count = pixels / (labelsVisible ? 40 : 25);
		return Math.max(2, Math.min(10, count));
	}

	/**
	 * Reverses in place by swapping from both ends. An empty or one-element array is left alone,
	 * and on odd lengths the middle element stays put.
	 */
	public static void reverseArrayObject(Object[] array)
	{
		for (int i = 0, j = array.length - 1; i < j; i++, j--)
		{
			Object temp = array[i];
			array[i] = array[j];
			array[j] = temp;
		}
	}

	public static void reverseArrayDouble(double[] array)
	{
		for (int i = 0, j = array.length - 1; i < j; i++, j--)
		{
			double temp = array[i];
			array[i] = array[j];
			array[j] = temp;
		}
	}

	public static void reverseArrayInt(int[] array)
	{
		for (int i = 0, j = array.length - 1; i < j; i++, j--)
		{
			int temp = array[i];
			array[i] = array[j];
			array[j] = temp;
		}
	}

	/**
	 * True when the text holds a non-spacing mark, the character that GRText draws over the
	 * preceding glyph for the Andale WT font.
	 */
	public static boolean isComposite(String text)
	{
		if (text == null)
		{
			return false;
		}
		for (int i = 0; i < text.length(); i++)
		{
			// Character.getType(char) sees UTF-16 units, so a surrogate half reports SURROGATE and
			// marks outside the Basic Multilingual Plane are not found.
			if (Character.getType(text.charAt(i)) == Character.NON_SPACING_MARK)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the first strong character of the text is right-to-left; text without one (or
	 * null) is left-to-right.
	 */
	public static boolean isRtlTextDirection(String text)
	{
		if (text == null || text.length() == 0)
		{
			return false;
		}
		// DIRECTION_DEFAULT_LEFT_TO_RIGHT takes the base direction from the first strong character
		// and falls back to left-to-right when there is none.
		return !new Bidi(text, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).baseIsLeftToRight();
	}
}
