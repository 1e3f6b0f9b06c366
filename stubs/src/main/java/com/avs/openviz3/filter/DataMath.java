// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.filter;

import com.avs.openviz3.fw.base.ComponentSceneNode;

public class DataMath extends ComponentSceneNode {
	private String m_expression;
	public void setExpression(String a) { m_expression = a; }
	public String getExpression() { return m_expression; }
}
