// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.dial;

import com.avs.openviz3.dial.face.CircularDialFace;
import com.avs.openviz3.dial.face.RoundedEdgeDialFace;
import com.avs.openviz3.dial.pivotpoint.CircularDialPivotPoint;
import com.avs.openviz3.fw.base.GroupSceneNode;
import com.avs.openviz3.fw.base.ManageableComponentSceneNode;

public class DialManipulator extends ManageableComponentSceneNode {
	public void setDialFace(RoundedEdgeDialFace a) {}
	public void setDialFace(CircularDialFace a) {}
	public void setDialPivotPoint(CircularDialPivotPoint a) {}
	public void setParent(GroupSceneNode a) {}
	public IDialAxisCollection__ getDialAxes() { return new IDialAxisCollection__() {}; }
}
