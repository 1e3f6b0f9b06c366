// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.filter;

import com.avs.openviz3.fw.base.ComponentSceneNode;
import com.avs.openviz3.fw.base.IDataMapSource;
import java.awt.Color;

/**
 * Keeps only the first colour of a non-empty Color[] destination bound; every other setter ignores
 * its argument.
 */
public class LinearDataMap extends ComponentSceneNode implements IDataMapSource {
	Color m_firstColor = Color.BLACK;
	public void setDestinationBounds(Class<?> a, Object b) {
		if (b instanceof Color[] && ((Color[])b).length > 0) m_firstColor = ((Color[])b)[0];
	}
	public void setSourceBounds(Object a) {}
	public void setDefaultValue(Object a) {}
	public void setColorInterpolation(ColorInterpolationEnum a) {}
	public void setValueMapping(ValueMappingEnum a) {}
	public void setOutOfRangeBehavior(OutOfRangeBehaviorEnum a) {}
	public IDataMapSource getOutputDataMap() { return this; }
}
