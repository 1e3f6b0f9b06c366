// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.fw.base;

import com.avs.openviz3.viewer.CullFaceEnum;
import com.avs.openviz3.viewer.GenerateNormalsEnum;
import java.awt.Color;

public interface ISurfaceAttributes {
	default void setSurfaceColor(Color a) {}
	default void setSurfaceOpacity(double a) {}
	default void setSurfaceLighting(boolean a) {}
	default void setShowStippleBackground(boolean a) {}
	default void setStippleColor(Color a) {}
	default void setSurfaceStippleIndex(int a) {}
	default void setGenerateNormals(GenerateNormalsEnum a) {}
	default void setCullFace(CullFaceEnum a) {}
	default void setTextureMap(IFieldSource a) {}
}
