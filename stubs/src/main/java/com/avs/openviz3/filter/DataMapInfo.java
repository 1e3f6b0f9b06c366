// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.filter;

import com.avs.openviz3.fw.base.ComponentSceneNode;
import com.avs.openviz3.fw.base.IDataMapSource;
import java.awt.Color;
import java.util.Arrays;

public class DataMapInfo extends ComponentSceneNode {
	private IDataMapSource m_pMap;
	public void connectInputDataMap(IDataMapSource a) { m_pMap = a; }
	// No interpolation: every value gets the first destination colour of the connected map.
	public Object mapValue(Double[] a) {
		Color[] c = new Color[a.length];
		Arrays.fill(c, m_pMap instanceof LinearDataMap ? ((LinearDataMap)m_pMap).m_firstColor : Color.BLACK);
		return c;
	}
}
