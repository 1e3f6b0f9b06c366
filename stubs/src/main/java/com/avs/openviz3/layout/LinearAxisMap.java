// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.layout;

import com.avs.openviz3.fw.base.ComponentSceneNode;

public class LinearAxisMap extends ComponentSceneNode {
	public LinearAxisMap() {}
	public LinearAxisMap(String name) { super(name); }
	public void setStartValue(Double a) {}
	public void setEndValue(Double a) {}
	public void setMinCoordinate(float a) {}
	public void setMaxCoordinate(float a) {}
}
