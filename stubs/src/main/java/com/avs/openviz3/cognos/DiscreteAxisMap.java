// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.cognos;

public class DiscreteAxisMap extends com.avs.openviz3.layout.DiscreteAxisMap {
	public void setLabelArrayIndex(int a) {}
}
