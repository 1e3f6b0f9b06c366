/*
 * Passes every pixel-buffer call unchanged to one GRDynamicColorDepthImageBuffer, so all drawing
 * lands in that buffer and getUnCompressedPixels hands back its uncompressed pixels.
 */
package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.viewer.renderer.paint.IPixelBuffer;
import com.avs.openviz3.viewer.renderer.paint.IUncompressedPixelBuffer;
import com.ibm.cgsBus.Graphics.GRDynamicColorDepthImageBuffer;

/***
  * A simple class for rendering into a pixel buffer.
  *
  */
public final class OVRasterMapRenderer implements IPixelBuffer, IUncompressedPixelBuffer {

	/**
	 * Created with the renderer and kept for its lifetime; all pixel state lives here.
	 */
	final GRDynamicColorDepthImageBuffer m_imageBuffer = new GRDynamicColorDepthImageBuffer();

	public final void finish() {
		m_imageBuffer.finish();
	}

	public final int getPixel(int n) {
		return m_imageBuffer.getPixel(n);
	}

	public final void putPixel(int n, int value) {
		m_imageBuffer.putPixel(n, value);
	}

	public final void putPixels(int startIndex, int value, int count) {
		m_imageBuffer.putPixels(startIndex, value, count);
	}

	public final void setSize(int width, int height) {
		m_imageBuffer.setSize(width, height);
	}      

	public final void start() {
		m_imageBuffer.start();
	}
   
	public final int [] getUnCompressedPixels() {
		return m_imageBuffer.getUnCompressedPixels();
	}
}
