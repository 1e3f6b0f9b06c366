// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.layout;

import com.avs.openviz3.fw.base.ManageableComponentSceneNode;

public class Workbox extends ManageableComponentSceneNode {
	public Workbox(String name) { super(name); }
	public void setClippingEnabled(boolean a) {}
}
