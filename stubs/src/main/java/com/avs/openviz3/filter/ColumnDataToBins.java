// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.filter;

import com.avs.openviz3.fw.base.ComponentSceneNode;
import com.avs.openviz3.fw.base.IAxisMapSource;

public class ColumnDataToBins extends ComponentSceneNode {
	public void setXNodeDataIndex(int a) {}
	public void setXAxisMap(IAxisMapSource a) {}
	public void addNodeDataSpec(int a, NodeDataSetupEnum b) {}
}
