// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.io;

import com.avs.openviz3.fw.base.ComponentSceneNode;
import com.avs.openviz3.fw.field.CellTypeEnum;
import com.avs.openviz3.fw.field.DataTagEnum;

public class UnstructuredFieldBuilder extends ComponentSceneNode {
	public UnstructuredFieldBuilder() {}
	public UnstructuredFieldBuilder(String name) { super(name); }
	public void appendVerts(float[] a) {}
	public void appendVerts(double[] a) {}
	public void addCellSet(int a, int b, CellTypeEnum c) {}
	public void addCellSetWithIndices(int[] a, CellTypeEnum b) {}
	public void addNodeDataArray(Class<?> a, Object b, String c, DataTagEnum d) {}
}
