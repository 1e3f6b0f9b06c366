// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.filter;

import com.avs.openviz3.fw.base.ComponentSceneNode;
import com.avs.openviz3.fw.base.IAxisMapSource;

public class ExtractLeaves extends ComponentSceneNode {
	public ExtractLeaves(String name) { super(name); }
	public void connectInputAxisMap(IAxisMapSource a) {}
}
