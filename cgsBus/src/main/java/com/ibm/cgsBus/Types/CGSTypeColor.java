/*
 * Holds a java.awt.Color, red by default, that can be loaded from an XML element through CMHelper,
 * written to and read from binary streams, and parsed from hex text by decode. save writes red,
 * green, blue and alpha as four ints, and restore reads them back in that same order to rebuild
 * the Color, so the two methods must stay in step.
 */
package com.ibm.cgsBus.Types;

import com.ibm.cgsBus.Common.CMHelper;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSTypeColor {
	
	public CGSTypeColor() {
		m_value = Color.RED;
	}
	
	public CGSTypeColor(Color value) {
		m_value = value;
	}
	
	public void setValue(Color value) {
		m_value = value;
	}
	
	public int getRGB() {
		return m_value.getRGB();
	}
	
	/**
	 * Passes the current colour to CMHelper.getColorValue as the default, whereas the overload
	 * below takes an explicit default.
	 */
	public void setValueFromLDX(Element root, String path) {
		m_value = CMHelper.getColorValue(root, path, m_value);
	}
	
	public void setValueFromLDX(Element root, String path, Color defaultValue) {
		m_value = CMHelper.getColorValue(root, path, defaultValue);
	}

	public Color getValue() {
		return m_value;
	}
	
	/**
	 * Each component takes a full four-byte int, and the red, green, blue, alpha order must match
	 * restore.
	 */
	public void save(DataOutputStream dos) throws IOException {
		dos.writeInt(m_value.getRed());
		dos.writeInt(m_value.getGreen());
		dos.writeInt(m_value.getBlue());
		dos.writeInt(m_value.getAlpha());
	}
	
	public void restore(DataInputStream dis) throws IOException {
		m_value = new Color(
			dis.readInt(),
			dis.readInt(),
			dis.readInt(),
			dis.readInt());
	}
	
	/**
	 * Surrounding double quotes are removed before parsing, null throws an Error, and "No color"
	 * gives opaque black.
	 */
	public static Color decode(String text) {
		if (text == null) {
			throw new Error("null colour passed in");	
		} else if (text.equals("No color")) {
			return new Color(0, 0, 0, 255);				
		} else {
			int alpha = 255;
			int red = 0;
			int green = 0;
			int blue = 0;
			String colorText = text.replaceAll("\"", "");
			// Example: "40FF0000" gives transparency 0x40 = 64, so alpha = 255 - 64 = 191, with
			// red 255, green 0 and blue 0.
			if (colorText.length() == 8) {
				// leading byte is a transparency, stored inverted as alpha
				alpha = 255 - Integer.valueOf(colorText.substring(0, 2), 16);
				red = Integer.valueOf(colorText.substring(2, 4), 16);
				green = Integer.valueOf(colorText.substring(4, 6), 16);
				blue = Integer.valueOf(colorText.substring(6, 8), 16);
			} else {
				// Any length other than eight reads the first six characters as RGB at alpha 255,
				// and text shorter than six characters makes substring throw.
				red = Integer.valueOf(colorText.substring(0,  2), 16);
				green = Integer.valueOf(colorText.substring(2, 4), 16);
				blue = Integer.valueOf(colorText.substring(4, 6), 16);
			}
			return new Color(red, green, blue, alpha);
		}
	}

	public Color m_value;
}
