// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.chart;

public interface ILabelProperties {
	default void setShowLabelLeaders(boolean a) {}
	default void setAnchorPointDepthPosition(AnchorPointDepthPositionEnum a) {}
	default void setAnchorPointHeightPosition(AnchorPointHeightPositionEnum a) {}
}
