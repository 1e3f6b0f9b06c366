// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.axis;

public interface IDiscreteStyle__ {
	default void setMaxLabelLength(int a) {}
	default void setLabelEllipsis(String a) {}
	default void setLabelTruncation(AxisLabelTruncationEnum a) {}
}
