// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.axis;

public interface IDiscreteAxisLabels extends IAxisLabels {
	default IAxisLabelLayout__ getAxisLabelLayout() { return new IAxisLabelLayout__() {}; }
}
