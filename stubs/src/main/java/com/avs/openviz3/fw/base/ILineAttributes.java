// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.fw.base;

import java.awt.Color;

public interface ILineAttributes {
	default void setLineColor(Color a) {}
	default void setExcludeLinesFromImageMap(boolean a) {}
	default void resetProperty(LineAttributesPropertyEnum a) {}
}
