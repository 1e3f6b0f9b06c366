// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.fw;

public class Matrix4x4 {
	public static Matrix4x4 createEulerRotation(int a, int b, double c) { return new Matrix4x4(); }
	public static Matrix4x4 createRotation(double a, PointFloat3 b) { return new Matrix4x4(); }
	public static Matrix4x4 createScale(double a, double b, double c) { return new Matrix4x4(); }
	public static Matrix4x4 createTranslation(PointFloat3 a) { return new Matrix4x4(); }
	public void multiply(Matrix4x4 a) {}
	public void setMatrix(Matrix4x4 a) {}
}
