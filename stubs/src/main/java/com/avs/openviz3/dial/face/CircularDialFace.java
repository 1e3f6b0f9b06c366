// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.dial.face;

import com.avs.openviz3.fw.base.ManageableComponentSceneNode;

public class CircularDialFace extends ManageableComponentSceneNode {
	public IDialSectorCollection__ getDialSectors() { return new IDialSectorCollection__() {}; }
	public IDialBorder__ getDialBorder() { return new IDialBorder__() {}; }
}
