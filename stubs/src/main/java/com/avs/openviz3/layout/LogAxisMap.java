// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.layout;

import com.avs.openviz3.fw.base.ComponentSceneNode;

public class LogAxisMap extends ComponentSceneNode {
	public LogAxisMap(String name) { super(name); }
	public void setStartValue(Double a) {}
	public void setEndValue(Double a) {}
}
