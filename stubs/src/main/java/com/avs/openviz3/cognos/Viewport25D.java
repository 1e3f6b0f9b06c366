// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.cognos;

public class Viewport25D extends com.avs.openviz3.layout.Viewport25D {
	public void setPerformDepthCheck(boolean a) {}
	public void setMaintainAspectRatio(boolean a) {}
	public void setClippingEnabled(boolean a) {}
	public void normalizeView() {}
}
