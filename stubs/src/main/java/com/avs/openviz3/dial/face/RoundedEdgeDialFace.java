// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.dial.face;

import com.avs.openviz3.fw.base.ISurfaceFaceAttributeSceneNode;
import com.avs.openviz3.fw.base.ManageableComponentSceneNode;
import com.avs.openviz3.viewer.GeometrySceneNode;

public class RoundedEdgeDialFace extends ManageableComponentSceneNode {
	public void setDialStartAngle(double a) {}
	public void setDialEndAngle(double a) {}
	public void setPivotPointRadius(double a) {}
	public ISurfaceFaceAttributeSceneNode getDialBackground() { return new GeometrySceneNode(); }
	public IDialBorder__ getDialBorder() { return new IDialBorder__() {}; }
}
