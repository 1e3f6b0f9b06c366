// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.layout;

import com.avs.openviz3.axis.AxisBase;
import com.avs.openviz3.fw.AxisOrderEnum;
import com.avs.openviz3.fw.base.IAxisMapSource;
import com.avs.openviz3.fw.base.ManageableComponentSceneNode;

/**
 * Every method here ignores its argument, so axes, axis maps, axis order and uniform-axis settings
 * leave this node unchanged.
 */
public class Domain extends ManageableComponentSceneNode {
	public Domain() {}
	public Domain(String name) { super(name); }
	public void addAxisInFront(AxisBase a) {}
	public void connectXAxisMap(IAxisMapSource a) {}
	public void connectYAxisMap(IAxisMapSource a) {}
	public void connectZAxisMap(IAxisMapSource a) {}
	public void setAxisOrder(AxisOrderEnum a) {}
	public void setUniformAxes(UniformAxesEnum a) {}
	public void setUniformAxisMode(UniformAxisModeEnum a) {}
}
