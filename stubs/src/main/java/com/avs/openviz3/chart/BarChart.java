// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.chart;

import com.avs.openviz3.fw.BevelStyleEnum;
import com.avs.openviz3.fw.base.GroupSceneNode;
import com.avs.openviz3.fw.base.IAttributeSceneNode;
import com.avs.openviz3.fw.base.IAxisMapSource;
import com.avs.openviz3.fw.base.ManageableComponentSceneNode;
import com.avs.openviz3.viewer.GeometrySceneNode;
import java.util.ArrayList;
import java.util.List;

public class BarChart extends ManageableComponentSceneNode {
	private final List<BarSeries> m_series = new ArrayList<BarSeries>();
	public void connectInputValueAxisMap(IAxisMapSource a) {}
	public IAxisMapSource getOutputValueAxisMap() { return this; }
	public IAxisMapSource getOutputSeriesAxisMap() { return this; }
	public int getNumSeries() { return m_series.size(); }
	public BarSeries newSeries(int a) { BarSeries s = new BarSeries(a); m_series.add(s); return s; }
	public BarSeries getSeries(int a) { return m_series.get(a); }
	public GeometrySceneNode getSelectedSceneNode(BarSeries a, int b) { return new GeometrySceneNode(); }
	public IAttributeSceneNode getProgressLineSceneNode() { return new GroupSceneNode(); }
	public ILabelProperties getLabelProperties() { return new ILabelProperties() {}; }
	public void setType(ChartTypeEnum a) {}
	public void setStyle(BarChartStyleEnum a) {}
	public void setBevelStyle(BevelStyleEnum a) {}
	public void setBevelWidth(double a) {}
	public void setWidthScale(double a) {}
	public void setShowBorder(boolean a) {}
	public void setShowProgressiveLines(boolean a) {}
	public void setCrossOverValueAsObject(Object a) {}
	public void setImageMapTemplate(String a) {}
	public static class BarSeries {
		private final int m_valueIndex;
		BarSeries(int a) { m_valueIndex = a; }
		public int getValueIndex() { return m_valueIndex; }
		public ILabelProperties getLabelProperties() { return new ILabelProperties() {}; }
		public void setColorIndex(int a) {}
		public void setLevelStepFactor(double a) {}
		public void setLabelTemplate(String a) {}
		public void setLabelFitting(LabelFittingEnum a) {}
		public IAttributeSceneNode getLabelSceneNode() { return new GroupSceneNode(); }
	}
}
