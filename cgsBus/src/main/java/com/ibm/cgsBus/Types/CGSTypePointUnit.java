/*
 * A point whose x and y each carry their own unit: a percent of a given extent, pixels from the
 * start, or pixels back from the far edge. Copying, XML loading and stream save/restore handle
 * each axis as a unit ordinal followed by a double, x before y.
 */
package com.ibm.cgsBus.Types;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.Graphics.GRDevice;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSTypePointUnit {
	
	public enum UnitType {
		eUnitPercent,
		eUnitPixel,
		eUnitPixelReverse
	};
	
	public CGSTypePointUnit() {}
	
	public void setValue(CGSTypePointUnit point) {
		m_x = point.m_x; m_y = point.m_y;
		m_xUnit.setValue(point.m_xUnit);
		m_yUnit.setValue(point.m_yUnit);
	}
	
	public void setValueFromLDX(Element root, String path) {
		// A null path reads root itself, and a missing child leaves the point unchanged. Missing
		// units default to eUnitPixel and missing coordinates to 0.0.
		Element dom = (path == null ? root : root.element(path));
		if (dom != null) {
			m_xUnit.setValueFromLDX(dom, "xUnit", UnitType.eUnitPixel);
			m_x = CMHelper.getDoubleValue(dom, "x", 0.0);
			m_yUnit.setValueFromLDX(dom, "yUnit", UnitType.eUnitPixel);
			m_y = CMHelper.getDoubleValue(dom, "y", 0.0);
		}
	}
	
	public void setX(double x) {
		m_x = x;
	}
	
	public void setXUnitType(UnitType type) {
		m_xUnit.setValue(type);
	}
	
	public void setY(double y) {
		m_y = y;
	}
	
	public void setYUnitType(UnitType type) {
		m_yUnit.setValue(type);
	}
	
	public double getX(GRDevice device, double w) {
		// The device conversion is computed first, but the percent case uses the raw m_x, so it
		// only affects the two pixel cases.
		double x = m_x;
		if (device != null) {
			x = device.fromPixels(m_x);
		}
		switch (m_xUnit.getValue()) {
			case eUnitPercent:
				return m_x / 100.0 * w;
			case eUnitPixelReverse:
				// Example: w 300 and x 20 with a null device give 300 - 20 = 280.
				return w - x;
			case eUnitPixel:
			default:
				return x;
		}
	}
	
	public double getY(GRDevice device, double h) {
		double y = m_y;
		if (device != null) {
			y = device.fromPixels(m_y);
		}
		switch (m_yUnit.getValue()) {
			case eUnitPercent:
				// Example: y 25 with h 80 gives 25 / 100 * 80 = 20.
				return m_y / 100.0 * h;
			case eUnitPixelReverse:
				return h - y;
			case eUnitPixel:
			default:
				return y;
		}
	}
	
	/**
	 * The order xUnit, x, yUnit, y must match restore.
	 */
	public void save(DataOutputStream dos) throws IOException {
		m_xUnit.save(dos);
		dos.writeDouble(m_x);
		
		m_yUnit.save(dos);
		dos.writeDouble(m_y);
	}
	
	public void restore(DataInputStream dis) throws IOException {
		m_xUnit.restore(dis);
		m_x = dis.readDouble();
		
		m_yUnit.restore(dis);
		m_y = dis.readDouble();
	}
	
    private CGSTypeEnum<UnitType> m_xUnit = new CGSTypeEnum<UnitType>(UnitType.eUnitPixel);
    private CGSTypeEnum<UnitType> m_yUnit = new CGSTypeEnum<UnitType>(UnitType.eUnitPixel);
    private double m_x                    = 0.0;
    private double m_y                    = 0.0;
}
