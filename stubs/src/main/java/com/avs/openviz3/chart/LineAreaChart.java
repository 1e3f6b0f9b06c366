// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.chart;

import com.avs.openviz3.fw.base.GroupSceneNode;
import com.avs.openviz3.fw.base.IAttributeSceneNode;
import com.avs.openviz3.fw.base.IAxisMapSource;
import com.avs.openviz3.fw.base.ISurfaceFaceAttributeSceneNode;
import com.avs.openviz3.fw.base.ManageableComponentSceneNode;
import java.util.ArrayList;
import java.util.List;

public class LineAreaChart extends ManageableComponentSceneNode {
	private final List<LineAreaSeries> m_series = new ArrayList<LineAreaSeries>();
	private ChartTypeEnum m_type;
	public void connectInputValueAxisMap(IAxisMapSource a) {}
	public void setInputValueAxisMap(IAxisMapSource a) {}
	public IAxisMapSource getOutputValueAxisMap() { return this; }
	public int getNumSeries() { return m_series.size(); }
	public LineAreaSeries newSeries(int a) { return add(new LineAreaSeries(a)); }
	protected <T extends LineAreaSeries> T add(T a) { m_series.add(a); return a; }
	public LineAreaSeries getSeries(int a) { return m_series.get(a); }
	public ILabelProperties getLabelProperties() { return new ILabelProperties() {}; }
	public IAttributeList__ getAttributeList() { return new IAttributeList__() {}; }
	public ChartTypeEnum getType() { return m_type; }
	public void setType(ChartTypeEnum a) { m_type = a; }
	public void setShowArea(boolean a) {}
	public void setShowLines(boolean a) {}
	public void setShowGlyphs(boolean a) {}
	public void setShowBorder(boolean a) {}
	public void setIgnoreNull(boolean a) {}
	public void setCrossOverValueAsObject(Object a) {}
	public void setDepthScale(double a) {}
	public void setMaxSamples(int a) {}
	public void setCurveSmoothingAlgorithm(CurveSmoothingAlgorithmEnum a) {}
	public void setStaircaseStyle(StaircaseStyleEnum a) {}
	public void setImageMapTemplate(String a) {}
	public static class LineAreaSeries extends GroupSceneNode implements ISurfaceFaceAttributeSceneNode {
		private final int m_valueIndex;
		protected LineAreaSeries(int a) { m_valueIndex = a; }
		public int getValueIndexAsInt() { return m_valueIndex; }
		public IAttributeSceneNode getGlyphSceneNode() { return new GroupSceneNode(); }
		public void setGlyphIndex(int a) {}
		public ILabelProperties getLabelProperties() { return new ILabelProperties() {}; }
		public void setColorIndex(int a) {}
		public void setLevelStepFactor(double a) {}
		public void setLabelTemplate(String a) {}
		public void setLabelFitting(LabelFittingEnum a) {}
		public IAttributeSceneNode getLabelSceneNode() { return new GroupSceneNode(); }
	}
}
