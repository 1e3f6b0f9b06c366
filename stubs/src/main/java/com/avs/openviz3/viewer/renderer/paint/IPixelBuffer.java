// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.viewer.renderer.paint;

public interface IPixelBuffer {
	void start();
	void finish();
	void setSize(int width, int height);
	int getPixel(int index);
	void putPixel(int index, int color);
	void putPixels(int start, int length, int color);
}
