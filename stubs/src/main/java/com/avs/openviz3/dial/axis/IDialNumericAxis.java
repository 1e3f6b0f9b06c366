// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.dial.axis;

import com.avs.openviz3.axis.INumericAxis;

public interface IDialNumericAxis extends INumericAxis {}
