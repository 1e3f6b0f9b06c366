/*
 * Wraps an int that starts at 0. It is loaded from XML through CMHelper.getIntValue with the
 * current value as the default, saved and restored as one four-byte int, and parsed from text by
 * decode.
 */
package com.ibm.cgsBus.Types;

import com.ibm.cgsBus.Common.CMHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSTypeInt {
	
	public CGSTypeInt() {}
	
	public CGSTypeInt(int value) {
		m_value = value;
	}
	
	public void setValue(int value) {
		m_value = value;
	}
	
	public void setValueFromLDX(Element root, String path) {
		m_value = CMHelper.getIntValue(root, path, m_value);
	}
	
	public int getValue() {
		return m_value;
	}
	
	public void save(DataOutputStream dos) throws IOException {
		dos.writeInt(m_value);
	}
	
	public void restore(DataInputStream dis) throws IOException {
		m_value = dis.readInt();
	}
	
	/**
	 * Throws NumberFormatException on text that is not a decimal int.
	 */
	public static int decode(String str) {
		return Integer.parseInt(str);
	}
	
	public int m_value = 0;
};
