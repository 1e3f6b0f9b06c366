// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.fw.base;

public interface ISoftwareRendererLineAttributes extends ILineAttributes {
	default void setPreciseSuperSampledLines(boolean a) {}
	default void setLineWidth(double a) {}
	default void setLinePatternIndex(int a) {}
}
