// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.axis;

import com.avs.openviz3.fw.AxisEnum;
import com.avs.openviz3.fw.base.ManageableComponentSceneNode;

public class AxisBase extends ManageableComponentSceneNode {
	public AxisBase(String name) { super(name); }
	private final IAxisLabels m_labels = new AxisElement__.Labels();
	private final IAxisText m_text = new AxisElement__.Text();
	public IAxisLabels getLabels() { return m_labels; }
	public IAxisText getText() { return m_text; }
	public IAxle getAxle() { return new IAxle() {}; }
	public IMajorTickMarks getMajorTickMarks() { return new IMajorTickMarks() {}; }
	public IMinorTickMarks getMinorTickMarks() { return new IMinorTickMarks() {}; }
	public void setMaximumFontSize(double a) {}
	public void setAxis(AxisEnum a) {}
	public void setTickLinePlane(Axis3DPlaneEnum a) {}
	public IAxisCross getCross() { return new IAxisCross() {}; }
	public IMajorTickLines getMajorTickLines() { return new IMajorTickLines() {}; }
	public IMinorTickLines getMinorTickLines() { return new IMinorTickLines() {}; }
}
