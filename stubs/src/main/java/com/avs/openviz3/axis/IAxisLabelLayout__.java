// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.axis;

public interface IAxisLabelLayout__ {
	default void setFirstVisibleLabel(int a) {}
	default void setLabelSkipInterval(int a) {}
	default void setNumOfStaggerLevels(int a) {}
}
