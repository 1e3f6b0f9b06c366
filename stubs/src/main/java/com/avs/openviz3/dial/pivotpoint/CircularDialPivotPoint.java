// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.dial.pivotpoint;

import com.avs.openviz3.dial.DialBevelStyleEnum;
import com.avs.openviz3.fw.base.ManageableComponentSceneNode;

public class CircularDialPivotPoint extends ManageableComponentSceneNode {
	public void setVisible(boolean a) {}
	public void setPivotPointRadius(double a) {}
	public void setPivotPointHeight(double a) {}
	public void setBevelRadius(double a) {}
	public void setBevelStyle(DialBevelStyleEnum a) {}
}
