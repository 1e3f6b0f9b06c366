// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.layout;

import com.avs.openviz3.fw.base.ISceneNode;
import com.avs.openviz3.fw.base.ManageableComponentSceneNode;

public class BorderContainer extends ManageableComponentSceneNode {
	public void setCenter(ISceneNode a) {}
}
