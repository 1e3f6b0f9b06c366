// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.axis;

public enum AxisLabelTruncationEnum { MAX_LABEL_LENGTH_PLUS_ELLIPSIS_LENGTH }
