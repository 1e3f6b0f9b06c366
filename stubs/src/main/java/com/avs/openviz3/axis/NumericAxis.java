// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.axis;

public class NumericAxis extends AxisBase implements INumericAxis {
	public NumericAxis(String name) { super(name); }
	private final INumericStyle m_style = new NumericStyle__();
	public INumericStyle getNumericStyle() { return m_style; }
	public void setExternalFormatter(INumberFormatter a) {}
	public void setScaleResolution(AxisScaleResolutionEnum a) {}
	public ILinearStyle__ getLinearStyle() { return new ILinearStyle__() {}; }
	public ILog10Style__ getLog10Style() { return new ILog10Style__() {}; }
	public IAxisUnit__ getUnit() { return new IAxisUnit__() {}; }
	public void setAxisDimension(AxisDimensionEnum a) {}
	public void setPlane(Axis3DPlaneEnum a) {}
}
