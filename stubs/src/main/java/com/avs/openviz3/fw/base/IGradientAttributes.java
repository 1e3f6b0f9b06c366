// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.fw.base;

import java.awt.Color;

public interface IGradientAttributes {
	default void setStartColor(Color a) {}
	default void setEndColor(Color a) {}
	default void setLinearGradientAngle(double a) {}
	default void setGradientDirection(GradientDirectionEnum a) {}
}
