/*
 * Wraps a String that is loaded from XML through CMHelper with the current value as the default.
 * It is saved with writeUTF and restored with readUTF, and the restored string is interned.
 */
package com.ibm.cgsBus.Types;

import com.ibm.cgsBus.Common.CMHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSTypeString {
	
	public CGSTypeString() {}
	
	public CGSTypeString(String value) {
		m_value = value;
	}
	
	public void setValue(String value) {
		m_value = value;
	}
	
	public void setValueFromLDX(Element root, String path) {
		m_value = CMHelper.getStringValue(root, path, m_value);
	}
	
	public String getValue() {
		return m_value;	
	}
	
	/** Strips the surrounding quotes and resolves backslash escapes. */
	public static String decode(String str) {
		int size = str != null ? str.length() : 0;
		StringBuilder sb = new StringBuilder();
		// Skips the first and last characters as quotes. A backslash keeps the next character, or
		// turns n into a newline, and an unescaped quote ends the text early. For example, "a\"b"
		// in quotes yields a"b; null or text shorter than two characters gives an empty string.
		for (int i = 1; i < size - 1; i++) {
			if (str.charAt(i) == '\\') {
				++i;
				if (str.charAt(i) == 'n') {
					sb.append('\n');
					continue;
				}
			} else if (str.charAt(i) == '"') {
				break;
			}
			sb.append(str.charAt(i));
		}
		return sb.toString();
	}
	
	public void save(DataOutputStream dos) throws IOException {
		dos.writeUTF(m_value);
	}
	
	public void restore(DataInputStream dis) throws IOException {
		m_value = dis.readUTF().intern();	
	}
	
	public String m_value = new String();
};
