// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.fw.base;

import java.awt.Color;

public interface ISolidAttributes__ {
	default void setSurfaceColor(Color a) {}
}
