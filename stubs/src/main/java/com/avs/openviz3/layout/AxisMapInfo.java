// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.layout;

import com.avs.openviz3.fw.base.ComponentSceneNode;
import com.avs.openviz3.fw.base.IAxisMapSource;

public class AxisMapInfo extends ComponentSceneNode {
	public AxisMapInfo(String name) { super(name); }
	public void connectInputAxisMap(IAxisMapSource a) {}
	public float[] getCoordinateExtents() { return new float[] { 0f, 1f }; }
}
