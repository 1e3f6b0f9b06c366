// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.layout;

import com.avs.openviz3.fw.PointFloat2;
import com.avs.openviz3.fw.base.ManageableComponentSceneNode;
import com.avs.openviz3.fw.base.ViewportHorizontalDirectionEnum;
import com.avs.openviz3.viewer.ILight__;
import com.avs.openviz3.viewer.LightTypeEnum;

public class Viewport25D extends ManageableComponentSceneNode {
	public void setObliqueProjectionVector(PointFloat2 a) {}
	public void setViewportHorizontalDirection(ViewportHorizontalDirectionEnum a) {}
	public ILight__ newLight(LightTypeEnum a) { return new ILight__() {}; }
}
