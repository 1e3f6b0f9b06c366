// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.axis;

public class DiscreteAxis extends AxisBase {
	public DiscreteAxis(String name) { super(name); }
	public IDiscreteStyle__ getDiscreteStyle() { return new IDiscreteStyle__() {}; }
	public IHierarchicalStyle getHierarchicalStyle() { return new IHierarchicalStyle() {}; }
}
