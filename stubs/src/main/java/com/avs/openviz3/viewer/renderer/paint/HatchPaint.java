// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.viewer.renderer.paint;

import java.awt.Color;

public class HatchPaint {
	public int getHatch() { return 0; }
	public Color getColor() { return null; }
}
