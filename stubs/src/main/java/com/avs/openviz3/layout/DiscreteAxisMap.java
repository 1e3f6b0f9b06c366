// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.layout;

import com.avs.openviz3.fw.OrderStyleEnum;
import com.avs.openviz3.fw.base.ComponentSceneNode;
import com.avs.openviz3.fw.base.IAxisMap__;
import com.avs.openviz3.fw.field.DiscreteAxisMapImpl;

public class DiscreteAxisMap extends ComponentSceneNode {
	public DiscreteAxisMap() {}
	public DiscreteAxisMap(String name) { super(name); }
	public void setValueArrayIndex(int a) {}
	public void setUnique(boolean a) {}
	public void setOrderStyle(OrderStyleEnum a) {}
	public void setCoordinatePadding(float a) {}
	public IAxisMap__ getAxisMap() { return new DiscreteAxisMapImpl(); }
}
