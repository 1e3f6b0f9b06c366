// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.axis;

public class NumericStyle__ implements INumericStyle {
	private String m_positive, m_negative;
	public void setLabelPositiveFormat(String a) { m_positive = a; }
	public void setLabelNegativeFormat(String a) { m_negative = a; }
	public String getLabelPositiveFormat() { return m_positive; }
	public String getLabelNegativeFormat() { return m_negative; }
}
