// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.fw.base;

public interface IMaterialAttributes {
	default void setColorMap(IDataMapSource a) {}
	default void setMaterialAmbient(double a) {}
	default void setMaterialDiffuse(double a) {}
	default void setMaterialSpecular(double a) {}
	default void setMaterialRoughness(double a) {}
	default void resetProperty(MaterialAttributesPropertyEnum a) {}
}
