// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.fw;

public class PointFloat3 {
	private float m_x, m_y, m_z;
	public PointFloat3() {}
	public PointFloat3(float x, float y, float z) { setValues(x, y, z); }
	public float getX() { return m_x; }
	public float getY() { return m_y; }
	public float getZ() { return m_z; }
	public void setValues(float x, float y, float z) { m_x = x; m_y = y; m_z = z; }
}
