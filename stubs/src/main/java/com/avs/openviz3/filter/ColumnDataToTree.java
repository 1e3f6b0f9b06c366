// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.filter;

import com.avs.openviz3.fw.base.ComponentSceneNode;
import com.avs.openviz3.fw.base.IAxisMapSource;
import com.avs.openviz3.fw.base.IAxisMap__;
import com.avs.openviz3.fw.field.HierarchicalAxisMapImpl;

public class ColumnDataToTree extends ComponentSceneNode {
	public ColumnDataToTree(String name) { super(name); }
	public void addTreeLevel(int a, IAxisMapSource b) {}
	public void addNodeData(int a, NodeDataSetupEnum b) {}
	public IAxisMap__ getAxisMap() { return new HierarchicalAxisMapImpl(); }
}
