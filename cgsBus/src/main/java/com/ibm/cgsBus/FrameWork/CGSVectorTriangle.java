/*
 * One triangle for drawShadedTriangle: three (x, y) points, each with the colour at the same index
 * in colors, which starts as nulls.
 */
package com.ibm.cgsBus.FrameWork;

import java.awt.Color;

public class CGSVectorTriangle {
	public double[][] points = new double[3][2];
	public Color[] colors = new Color[3];
}
