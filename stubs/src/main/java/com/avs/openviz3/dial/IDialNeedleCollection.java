// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.dial;

import com.avs.openviz3.dial.needle.DialNeedle;

public interface IDialNeedleCollection {
	int getNumOfNeedles();
	IDialNeedle getDialNeedle(int a);
	void addDialNeedle(DialNeedle a);
}
