/*
 * Holds an integer width and height that can be loaded from XML, from brace text through decode,
 * or from a binary stream of two ints, width first. getValue returns this same instance, not a
 * copy, so changes through it affect the holder.
 */
package com.ibm.cgsBus.Types;

import com.ibm.cgsBus.Common.CMHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSTypeSize {
	
	public CGSTypeSize() {}
	
	public CGSTypeSize(CGSTypeSize object) {
		setValue(object);
	}
	
	public CGSTypeSize(int width, int height) {
		m_width = width;
		m_height = height;
	}
	
	public int getWidth() {
		return m_width;	
	}
	
	public int getHeight() {
		return m_height;	
	}
	
	public void setValue(CGSTypeSize object) {
		m_width = object.m_width;
		m_height = object.m_height;
	}
	
	public void setValueFromLDX(Element root, String path) {
		// A null path reads from root, and a missing child leaves the size unchanged. Missing
		// width or height attributes default to 0.
		Element dom = (path == null ? root : root.element(path));
		if (dom != null) {
			m_width = CMHelper.getIntValue(dom, "width", 0);
			m_height = CMHelper.getIntValue(dom, "height", 0);
		}
	}
	
	public CGSTypeSize getValue() {
		return this;	
	}
	
	/** Parses text of the form "{width,height}". */
	public static CGSTypeSize decode(String str) {
		int width = 0;
		int height = 0;
		int fieldIndex = 0;
		int start = 1;
		int end = 1;
		int size = str != null ? str.length() : 0;
		for (int i = 1; i < size; i++) {
			if (str.charAt(i) == ',' || str.charAt(i) == '}') {
				end = i;
				int value = Integer.parseInt(str.substring(start, end));
				switch (fieldIndex) {
					case 0:
						width = value;
						break;
					case 1:
						height = value;
						break;
					default:
						break;
				}
				// The next field begins just after the separator.
				start = i + 1;
				++fieldIndex;
			}
		}
		return new CGSTypeSize(width, height);
	}
	
	public void save(DataOutputStream dos) throws IOException {
		dos.writeInt(m_width);
		dos.writeInt(m_height);
	}
	
	public void restore(DataInputStream dis) throws IOException {
		m_width = dis.readInt();
		m_height = dis.readInt();
	}
	
	public int m_width = 0;
	public int m_height = 0;
};
