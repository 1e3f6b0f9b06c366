// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.chart;

import com.avs.openviz3.fw.base.IAxisMapSource;
import com.avs.openviz3.fw.base.ManageableComponentSceneNode;
import java.util.ArrayList;
import java.util.List;

public class ScatterChart extends ManageableComponentSceneNode {
	private final List<ScatterSeries> m_series = new ArrayList<ScatterSeries>();
	public void connectInputXAxisMap(IAxisMapSource a) {}
	public void connectInputYAxisMap(IAxisMapSource a) {}
	public void setImageMapTemplate(String a) {}
	public IAxisMapSource getOutputXAxisMap() { return this; }
	public IAxisMapSource getOutputYAxisMap() { return this; }
	public IAxisMapSource getOutputSeriesAxisMap() { return this; }
	public ScatterSeries newSeries(int a, int b, int c) { ScatterSeries s = new ScatterSeries(); m_series.add(s); return s; }
	public ScatterSeries getSeries(int a) { return m_series.get(a); }
	public ILabelProperties getLabelProperties() { return new ILabelProperties() {}; }
	public static class ScatterSeries {
		public void setColorIndex(int a) {}
		public void setGlyphIndex(int a) {}
		public void setScaleIndex(int a) {}
		public void setLabelTemplate(String a) {}
		public void setLabelFitting(LabelFittingEnum a) {}
		public ILabelProperties getLabelProperties() { return new ILabelProperties() {}; }
	}
}
