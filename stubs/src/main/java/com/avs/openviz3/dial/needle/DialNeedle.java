// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.dial.needle;

import com.avs.openviz3.dial.DialBevelStyleEnum;
import com.avs.openviz3.dial.IDialNeedle;
import com.avs.openviz3.fw.base.GroupSceneNode;
import com.avs.openviz3.fw.base.IAttributeSceneNode;
import com.avs.openviz3.fw.base.ISurfaceFaceAttributeSceneNode;
import com.avs.openviz3.fw.base.ManageableComponentSceneNode;

/**
 * Every setter ignores its argument and getAngle always returns 0 here, so the angle never follows
 * setValue as a real needle's does.
 */
public class DialNeedle extends ManageableComponentSceneNode implements IDialNeedle, ISurfaceFaceAttributeSceneNode {
	public double getAngle() { return 0; }
	public IAttributeSceneNode getInActivePart() { return new GroupSceneNode(); }
	public void setValue(Double a) {}
	public void setNeedleHeight(double a) {}
	public void setNeedleHeadLengthScale(double a) {}
	public void setNeedleHeadWidthScale(double a) {}
	public void setNeedlePivotPointWidthScale(double a) {}
	public void setNeedleTailWidthScale(double a) {}
	public void setNeedleTailLengthScale(double a) {}
	public void setNeedleHeadEndStyle(DialNeedleEndStyleEnum a) {}
	public void setNeedleTailEndStyle(DialNeedleEndStyleEnum a) {}
	public void setBevelRadius(double a) {}
	public void setBevelStyle(DialBevelStyleEnum a) {}
	public void setShowBorder(boolean a) {}
}
