// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.glyphs;

import com.avs.openviz3.fw.base.IFieldSource;
import com.avs.openviz3.fw.base.ISurfaceFaceAttributeSceneNode;

public interface IGlyph extends ISurfaceFaceAttributeSceneNode {
	void setShowBorder(boolean a);
	IFieldSource getOutputField();
}
