// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.fw.base;

public interface IAxisMap__ {
	default IDataArray__ getCoordinateExtents() { return () -> new float[] { 0f, 1f }; }
}
