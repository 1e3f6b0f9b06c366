// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.dial;

public enum DialAxisTextOrientationEnum { UPRIGHT, PERPENDICULAR_INWARD, PERPENDICULAR_OUTWARD, TANGENTIAL_CLOCKWISE, TANGENTIAL_COUNTERCLOCKWISE }
