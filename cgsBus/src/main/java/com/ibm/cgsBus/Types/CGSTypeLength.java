/*
 * Holds a length that is either in pixels or a percentage of the larger of a given width and
 * height. The unit is kept in a CGSTypeEnum, so save writes the unit ordinal and then the double,
 * and restore must read them in that order.
 */
package com.ibm.cgsBus.Types;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.Graphics.GRDevice;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSTypeLength {
	
	public enum LengthType {
		eLengthPercent,
		ePixel
	}
	
	public CGSTypeLength() {}
	
	public void setValue(CGSTypeLength length) {
		m_length = length.m_length;
		m_type.setValue(length.m_type);
	}
	
	public void setValueFromLDX(Element root, String path) {
		// A null path reads from root itself; otherwise a missing child element leaves both fields
		// unchanged.
		Element dom = (path == null ? root : root.element(path));
		if (dom != null) {
			// The defaults passed here are ePixel and 0.0.
			m_type.setValueFromLDX(dom, "type", LengthType.ePixel);
			m_length = CMHelper.getDoubleValue(dom, "length", 0.0);
		}
	}
	
	public void setLength(double length) {
		m_length = length;
	}
	
	public void setLengthType(LengthType type) {
		m_type.setValue(type);
	}
    
    public double getLength(GRDevice device, double width, double height) {
    	switch (m_type.getValue()) {
    		case eLengthPercent:
    			// Example: 50 percent with width 200 and height 100 gives 50 / 100 * 200 = 100.
    			return m_length / 100.0 * Math.max(width, height);
    		case ePixel:
    		default:
    			// With a null device the raw pixel value is returned, and otherwise it goes
    			// through device.fromPixels.
    			return device == null ? m_length : device.fromPixels(m_length);
    	}
    }
    
    public void save(DataOutputStream dos) throws IOException {
    	m_type.save(dos);
		dos.writeDouble(m_length);
    }
    
    public void restore(DataInputStream dis) throws IOException {
    	m_type.restore(dis);
    	m_length = dis.readDouble();
    }
    
    private double m_length = 0.0;
    
    private CGSTypeEnum<LengthType> m_type = new CGSTypeEnum<LengthType>(LengthType.ePixel);
};
