// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.axis;

public interface ILinearStyle__ {
	default void setMajorTickMarkStep(Double a) {}
	default void setMajorTickMarkLayout(AxisMajorTickMarkLayoutEnum a) {}
}
