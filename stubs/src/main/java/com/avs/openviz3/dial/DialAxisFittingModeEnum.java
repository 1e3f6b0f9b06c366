// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.dial;

public enum DialAxisFittingModeEnum { ALL_EXCEPT_UNIT_AND_TITLE }
