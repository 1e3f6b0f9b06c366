// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.viewer.renderer.paint;

public class SurfaceAttribute {
	public static class TextureMap {
		public int _width;
		public int _height;
		public int[] _pixels;
	}
}
