// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.axis;

public interface IAxisCross {
	default void setFirstPosition(Double a) {}
	default void setSecondPosition(Double a) {}
	default void setFirstPositionUnits(AxisCoordinateUnitsEnum a) {}
	default void setSecondPositionUnits(AxisCoordinateUnitsEnum a) {}
}
