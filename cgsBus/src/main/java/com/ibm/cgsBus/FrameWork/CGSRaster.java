/*
 * Wraps a BufferedImage with an optional id and a list of detection areas. On first request it
 * converts the image into a flat byte buffer: a 15-byte header followed by one RGBA quadruple per
 * pixel. getBuffer and getBufferSize both trigger that build and then reuse the cached result.
 */
package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Graphics.GRHelper;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Vector;

public class CGSRaster {

	private 	String			m_id = null;
	private		BufferedImage	m_pImage = null;
	private		byte[]			m_buffer = null;
	/**
	 * Null until setDetectAreas is called; the vector is stored and returned as given.
	 */
	private		Vector<CGSDetectArea>	m_detectAreas;

	public	CGSRaster(BufferedImage image) {
		m_pImage = image;
	}

	public	void removeReference() {}

	public	void	setId(String id) {
		m_id = id;
	}

	public	String	getId() {
		return m_id;
	}

	public	byte[] getBuffer() {
		initializeRawBuffer();
		return m_buffer;
	}

	public int getBufferSize() {
		initializeRawBuffer();
		return m_buffer.length;
	}

	public BufferedImage getImage() {
		return m_pImage;
	}

	/**
	 * Builds the buffer once and returns early afterwards, so pixel changes made to the image
	 * after the first call are not reflected. The raster must be backed by a DataBufferInt or the
	 * cast throws ClassCastException, and its int array is read as width*height pixels in
	 * row-major order.
	 */
	protected void	initializeRawBuffer() {
		if (m_buffer != null) return;
		int[]	src = ((DataBufferInt)m_pImage.getRaster().getDataBuffer()).getData();
		int	width = m_pImage.getWidth();
		int	height = m_pImage.getHeight();
		// The header is 3 tag bytes, 4 zero bytes, then width and height as 4-byte little-endian
		// ints. Example: a 300x2 image gives 300*2*4+15 = 2415 bytes, with width 300 (0x12C)
		// stored as 0x2C, 0x01, 0, 0 in bytes 7 to 10.
		int header = 3+4+4+4;
		m_buffer = new byte[width*height*4+header];
		m_buffer[0] = (byte)'r';
		m_buffer[1] = (byte)'a';
		m_buffer[2] = (byte)'w';
		m_buffer[3] = (byte)0;
		m_buffer[4] = (byte)0;
		m_buffer[5] = (byte)0;
		m_buffer[6] = (byte)0;
		m_buffer[7] = (byte)(width & 0xFF);
		m_buffer[8] = (byte)((width & 0xFF00) >> 8);
		m_buffer[9] = (byte)((width & 0xFF0000) >> 16);
		m_buffer[10] =(byte)((width & 0xFF000000) >> 24);
		m_buffer[11] =(byte)(height & 0xFF);
		m_buffer[12] =(byte)((height & 0xFF00) >> 8);
		m_buffer[13] =(byte)((height & 0xFF0000) >> 16);
		m_buffer[14] =(byte)((height & 0xFF000000) >> 24);
		for (int y=0 ; y<height ; y++) {
			for (int x=0 ; x<width ; x++) {
				int c = src[y*width+x];
				int a = GRHelper.getAlpha(c);
				int r = GRHelper.getRed(c);
				int g = GRHelper.getGreen(c);
				int b = GRHelper.getBlue(c);
				// Each pixel takes four bytes in the order R, G, B, A, and pixel (x, y) starts at
				// 15 + (y*width + x)*4. For example, (1, 1) in a 300-wide image starts at 15 +
				// 301*4 = 1219.
				m_buffer[header+(y*width+x)*4+0] = (byte)r;
				m_buffer[header+(y*width+x)*4+1] = (byte)g;
				m_buffer[header+(y*width+x)*4+2] = (byte)b;
				m_buffer[header+(y*width+x)*4+3] = (byte)a;
			}
		}
	}

	public Vector<CGSDetectArea> getDetectAreas() {
		return m_detectAreas;
	}

	public void setDetectAreas(Vector<CGSDetectArea> detectAreas) {
		m_detectAreas = detectAreas;
	}

}
