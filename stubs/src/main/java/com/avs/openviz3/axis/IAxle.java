// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.axis;

import java.awt.Color;

public interface IAxle {
	default void setElement(AxisElementStatusEnum a) {}
	default void setColor(Color a) {}
	default void setWidth(double a) {}
	default void setStyle(int a) {}
}
