// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.fw.base;

import com.avs.openviz3.fw.PointFloat3;

public interface IGlyphAttributes210 {
	default void setGlyphSize(PointFloat3 a) {}
	default void setGlyphSizeUnits(UnitsEnum a) {}
	default void setGlyphScale(double a) {}
	default void setGlyph(IFieldSource a) {}
	default void setGlyphMap(IDataMapSource a) {}
}
