// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.dial.face;

import com.avs.openviz3.dial.DialBevelStyleEnum;

public interface IDialBorder__ {
	default void setVisible(boolean a) {}
	default void setHeight(double a) {}
	default void setBevelRadius(double a) {}
	default void setWidth(DialFaceBorderWidthEnum a) {}
	default void setBevelStyle(DialBevelStyleEnum a) {}
}
