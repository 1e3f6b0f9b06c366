/*
 * Wraps a double that starts at 0. It is loaded from XML through CMHelper with the current value
 * as the default, and is saved and restored as one eight-byte double.
 */
package com.ibm.cgsBus.Types;

import com.ibm.cgsBus.Common.CMHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSTypeDouble {
	
	public CGSTypeDouble() {}
	
	public CGSTypeDouble(double value) {
		m_value = value;
	}
	
	public void setValue(double value) {
		m_value = value;
	}
	
	public void setValueFromLDX(Element root, String path) {
		m_value = CMHelper.getDoubleValue(root, path, m_value);
	}
	
	public double getValue() {
		return m_value;
	}
	
	public void save(DataOutputStream dos) throws IOException {
		dos.writeDouble(m_value);
	}
	
	public void restore(DataInputStream dis) throws IOException {
		m_value = dis.readDouble();
	}
	
	/**
	 * Double.parseDouble throws NumberFormatException on unparsable text and NullPointerException
	 * on null.
	 */
	public static double decode(String str) {
		return Double.parseDouble(str);
	}

	public double m_value = 0;

	/** Double.MIN_VALUE is just larger than zero */
	public static final double EPSILON = 1.0e-7;
};
