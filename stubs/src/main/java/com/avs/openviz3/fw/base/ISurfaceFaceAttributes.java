// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.fw.base;

public interface ISurfaceFaceAttributes {
	default void setSurfaceType(SurfaceTypeEnum a) {}
	default ISolidAttributes__ getSolidAttributes() { return new ISolidAttributes__() {}; }
	default IGradientAttributes getGradientAttributes() { return new IGradientAttributes() {}; }
	default ITextureAttributes__ getTextureAttributes() { return new ITextureAttributes__() {}; }
}
