// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.cognos;

import com.avs.openviz3.fw.PointFloat3;
import com.avs.openviz3.viewer.renderer.paint.SurfaceAttribute;
import java.awt.Color;
import java.awt.Shape;

public interface OpenVizGraphics2D {
	void setTag(String a);
	void fillTexture(Shape a, PointFloat3[] b, SurfaceAttribute.TextureMap c);
	void fillShaded(Shape a, Color[] b);
}
