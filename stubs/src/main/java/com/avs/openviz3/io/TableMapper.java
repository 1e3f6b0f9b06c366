// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.io;

import com.avs.openviz3.fw.base.ComponentSceneNode;

public class TableMapper extends ComponentSceneNode {
	Object[] m_columns = {};
	Class[] m_types = {};
	public TableMapper(String name) { super(name); }
	public void setColumns(Object[] a, Class[] b, Object[] c) { m_columns = a; m_types = b; }
}
