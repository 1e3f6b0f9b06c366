// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.axis;

public class AxisElement__ {
	// The element status and size an axis labels or text part holds.
	private AxisElementStatusEnum m_element;
	private double m_size = Double.NaN;
	public AxisElementStatusEnum getElement() { return m_element; }
	public void setElement(AxisElementStatusEnum a) { m_element = a; }
	public double getSize() { return m_size; }
	public void setSize(double a) { m_size = a; }
	public static class Labels extends AxisElement__ implements IDiscreteAxisLabels {}
	public static class Text extends AxisElement__ implements IAxisText {}
}
