// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.chart;

import com.avs.openviz3.fw.base.ManageableComponentSceneNode;

public class Annotation extends ManageableComponentSceneNode {
	public void newText(String a, double b, double c, double d) {}
}
