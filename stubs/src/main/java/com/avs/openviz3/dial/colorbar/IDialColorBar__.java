// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.dial.colorbar;

import java.awt.Color;

public interface IDialColorBar__ {
	default void setStartValue(double a) {}
	default void setEndValue(double a) {}
	default void setLinearColorInterpolation(LinearColorInterpolationEnum a) {}
	default void setPaletteColors(Color[] a) {}
}
