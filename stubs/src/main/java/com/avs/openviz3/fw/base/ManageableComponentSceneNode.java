// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.fw.base;

public class ManageableComponentSceneNode extends ComponentSceneNode {
	public ManageableComponentSceneNode() {}
	public ManageableComponentSceneNode(String name) { super(name); }
	public void resetProperty(ManageableComponentSceneNodePropertyEnum a) {}
}
