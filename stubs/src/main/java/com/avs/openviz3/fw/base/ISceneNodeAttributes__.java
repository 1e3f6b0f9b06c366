// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.fw.base;

import com.avs.openviz3.fw.Matrix4x4;

public interface ISceneNodeAttributes__ {
	default void setExcludeFromClipping(boolean a) {}
	default void setExcludeFromSceneExtents(boolean a) {}
	default void setImageMapArea(String a) {}
	default Matrix4x4 getMatrix() { return new Matrix4x4(); }
}
