// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.viewer;

public class SVGRenderer {
	public void setGenerateBackground(boolean a) {}
	public void setColorGradientQuality(int a) {}
}
