// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.dial;

import com.avs.openviz3.dial.axis.DialNumericAxis;

public interface IDialAxisCollection__ {
	default void addDialAxis(DialNumericAxis a) {}
}
