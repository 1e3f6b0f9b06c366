// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.cognos;

import com.avs.openviz3.fw.PointFloat2;
import com.avs.openviz3.fw.base.ComponentExceptionListener;
import com.avs.openviz3.fw.base.GroupSceneNode;
import com.avs.openviz3.fw.base.ISceneNode;
import com.avs.openviz3.viewer.SVGRenderer;
import com.avs.openviz3.viewer.renderer.paint.IPixelBuffer;
import java.awt.Color;
import java.awt.Dimension;

public class ImageMaker {
	private final GroupSceneNode m_pRoot = new GroupSceneNode();
	private Color m_background = new Color(0, true);
	private Dimension m_size = new Dimension();
	private SoftwareRenderer m_pRenderer;
	public ImageMaker(String name, String license) {}
	public void addComponentExceptionListener(ComponentExceptionListener a) {}
	public void setImageMapRenderer(RasterMapRenderer a) {}
	public void setSVGRenderer(SVGRenderer a) {}
	public void measureSceneTree() {}
	public void setBackground(Color a) { m_background = a; }
	public void setSize(Dimension a) { m_size = a; }
	public void setRenderer(SoftwareRenderer a) { m_pRenderer = a; }
	public GroupSceneNode getSceneRoot() { return m_pRoot; }
	public void addChild(ISceneNode a) { m_pRoot.addChild(a); }
	public void removeChild(ISceneNode a) { m_pRoot.removeChild(a); }
	public PointFloat2[] getScreenCoordinateBoundingBox(ISceneNode a) { return null; }
	// Renders nothing: the output buffer gets the image size, filled with the background colour.
	public IPixelBuffer getOutputPixelBuffer() {
		IPixelBuffer pb = m_pRenderer == null ? null : m_pRenderer.getOutputBuffer();
		if (pb != null) {
			int n = m_size.width * m_size.height;
			pb.setSize(m_size.width, m_size.height);
			pb.start();
			if (n > 0) pb.putPixels(0, n, m_background.getRGB());
			pb.finish();
		}
		return pb;
	}
	public String getImageMap() { return ""; }
	// An empty drawing of the image size.
	public String getSVG() {
		String size = "width=\"" + m_size.width + "\" height=\"" + m_size.height + "\"";
		return "<svg xmlns=\"http://www.w3.org/2000/svg\" " + size + "><svg " + size + "/></svg>";
	}
}
