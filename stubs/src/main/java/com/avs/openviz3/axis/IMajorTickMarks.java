// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.axis;

import java.awt.Color;

public interface IMajorTickMarks {
	default void setElement(AxisElementStatusEnum a) {}
	default void setColor(Color a) {}
	default void setWidth(double a) {}
	default void setStyle(int a) {}
	default void setLength(double a) {}
	default void setLengthUnits(DimensionUnitsEnum a) {}
	default void setJustification(AxisTickMarkJustificationEnum a) {}
}
