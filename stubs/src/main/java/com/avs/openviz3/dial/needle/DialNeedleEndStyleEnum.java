// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.dial.needle;

public enum DialNeedleEndStyleEnum { FLAT, ROUND, TRIANGULAR }
