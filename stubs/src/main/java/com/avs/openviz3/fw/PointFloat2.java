// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.fw;

public class PointFloat2 {
	private final float m_x, m_y;
	public PointFloat2(float x, float y) { m_x = x; m_y = y; }
	public float getX() { return m_x; }
	public float getY() { return m_y; }
}
