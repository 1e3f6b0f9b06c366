// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.axis;

public enum AxisLabelFormatEnum { AUTO_FORMAT_NO_EXPONENTS, EE_FORMAT }
