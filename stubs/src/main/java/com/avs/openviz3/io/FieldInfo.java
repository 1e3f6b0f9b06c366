// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.io;

import com.avs.openviz3.fw.PointFloat3;
import com.avs.openviz3.fw.base.ComponentSceneNode;
import java.lang.reflect.Array;

public class FieldInfo extends ComponentSceneNode {
	// Reads back, unchanged, the columns of the table at the start of the connected chain.
	private TableMapper getTable() {
		return getFieldSource() instanceof TableMapper ? (TableMapper)getFieldSource() : new TableMapper(null);
	}
	public int getNumCoordinates() { return getNumberNodeData() == 0 ? 0 : Array.getLength(getTable().m_columns[0]); }
	public int getNumberNodeData() { return getTable().m_columns.length; }
	public PointFloat3[] getCoordinatesExtents() { return new PointFloat3[] { new PointFloat3(), new PointFloat3() }; }
	public Class<?> getNodeDataClass(int a) { return getTable().m_types[a]; }
	public int[] getNodeDataDims(int a) { return new int[] { Array.getLength(getTable().m_columns[a]) }; }
	public double[] getNodeDataSubarrayAsNumber(int a, int start, int n) {
		double[] d = new double[n];
		for (int i = 0; i < n; i++) {
			Object o = Array.get(getTable().m_columns[a], start + i);
			d[i] = o instanceof Number ? ((Number)o).doubleValue() : Double.NaN;
		}
		return d;
	}
	public String[] getNodeDataSubarrayAsString(int a, int start, int n) {
		String[] s = new String[n];
		for (int i = 0; i < n; i++) {
			Object o = Array.get(getTable().m_columns[a], start + i);
			s[i] = o == null ? null : o.toString();
		}
		return s;
	}
}
