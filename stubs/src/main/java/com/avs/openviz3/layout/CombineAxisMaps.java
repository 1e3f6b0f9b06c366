// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.layout;

import com.avs.openviz3.fw.base.ComponentSceneNode;
import com.avs.openviz3.fw.base.IAxisMapSource;

public class CombineAxisMaps extends ComponentSceneNode {
	public CombineAxisMaps(String name) { super(name); }
	public void addAxisMap(IAxisMapSource a) {}
}
