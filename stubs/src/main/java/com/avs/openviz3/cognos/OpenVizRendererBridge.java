// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.cognos;

import com.avs.openviz3.fw.PointFloat2;
import com.avs.openviz3.fw.base.ISceneNode;
import java.awt.Dimension;

public class OpenVizRendererBridge {
	public void setUsesFractionalFontMetrics(boolean a) {}
	public void setLicense(String a) {}
	public void setSize(Dimension a) {}
	public void addChild(ISceneNode a) {}
	public void removeChild(ISceneNode a) {}
	public void measureSceneTree() {}
	public void renderScene(OpenVizGraphics2D a) {}
	public PointFloat2[] getScreenCoordinateBoundingBox(ISceneNode a) { return null; }
}
