// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.axis;

public interface IHierarchicalStyle {
	default void setLayout(AxisHierarchicalLayoutEnum a) {}
	default void setLabelAlignment(AxisLabelLevelAlignmentEnum a) {}
	default void setFullPathSeparator(String a) {}
	default void setIncludeFullPathInImageMap(boolean a) {}
}
