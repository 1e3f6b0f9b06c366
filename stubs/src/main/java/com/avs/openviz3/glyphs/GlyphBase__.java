// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.glyphs;

import com.avs.openviz3.fw.base.ComponentSceneNode;

public class GlyphBase__ extends ComponentSceneNode implements IGlyph {
	public void setShowBorder(boolean a) {}
}
