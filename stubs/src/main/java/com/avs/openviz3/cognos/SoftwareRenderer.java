// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.cognos;

import com.avs.openviz3.viewer.SuperSampleResolutionEnum;
import com.avs.openviz3.viewer.renderer.paint.IPixelBuffer;

public class SoftwareRenderer {
	private IPixelBuffer m_pPixelBuffer, m_pDownSampleBuffer;
	private SuperSampleResolutionEnum m_resolution;
	public void setPixelBuffer(IPixelBuffer a) { m_pPixelBuffer = a; }
	public void setDownSamplePixelBuffer(IPixelBuffer a) { m_pDownSampleBuffer = a; }
	public void setSupersampleResolution(SuperSampleResolutionEnum a) { m_resolution = a; }
	public void setDepthBuffer(IPixelBuffer a) {}
	public void setFilterSize(int a) {}
	public void setGamma(double a) {}
	public void setSuperSampleMinLineWidth(double a) {}
	public void setBlendAgainstTransparentPixels(boolean a) {}
	// The buffer that holds the final image: the down-sample buffer when supersampling.
	IPixelBuffer getOutputBuffer() { return m_resolution != null ? m_pDownSampleBuffer : m_pPixelBuffer; }
}
