// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.filter;

import com.avs.openviz3.fw.base.ComponentSceneNode;
import com.avs.openviz3.fw.base.IDataMapSource;

public class DiscreteDataMap extends ComponentSceneNode implements IDataMapSource {
	public void setSourceValues(Class<?> a, Object b) {}
	public void setDestinationValues(Class<?> a, Object b) {}
	public IDataMapSource getOutputDataMap() { return this; }
}
