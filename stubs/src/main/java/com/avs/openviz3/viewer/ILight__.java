// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.viewer;

import com.avs.openviz3.fw.PointFloat3;

public interface ILight__ {
	default void setDirection(PointFloat3 a) {}
}
