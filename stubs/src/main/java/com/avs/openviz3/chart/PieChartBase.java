// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.chart;

import com.avs.openviz3.fw.base.GroupSceneNode;
import com.avs.openviz3.fw.base.IAxisMapSource;
import com.avs.openviz3.fw.base.ISurfaceFaceAttributeSceneNode;
import com.avs.openviz3.fw.base.ManageableComponentSceneNode;
import java.util.ArrayList;
import java.util.List;

public class PieChartBase extends ManageableComponentSceneNode {
	private final List<PieSeriesBase> m_series = new ArrayList<PieSeriesBase>();
	protected PieSeriesBase createSeries() { return new PieSeriesBase(); }
	public PieSeriesBase newSeries(int a) { PieSeriesBase s = createSeries(); m_series.add(s); return s; }
	public PieSeriesBase getSeries(int a) { return m_series.get(a); }
	public IAxisMapSource getOutputXAxisMap() { return this; }
	public IAxisMapSource getOutputYAxisMap() { return this; }
	public double getOuterRadius() { return 0; }
	public void setInnerRadius(double a) {}
	public void setStartAngle(double a) {}
	public void setHeight(double a) {}
	public void setRenderQuality(int a) {}
	public void setShowBorders(boolean a) {}
	public void setShowLabelLeaders(boolean a) {}
	public void setBevelStyle(PieChartBevelStyleEnum a) {}
	public void setBevelType(PieChartBevelTypeEnum a) {}
	public void setBevelWidth(double a) {}
	public void setLabelType(PieChartLabelTypeEnum a) {}
	public void setImageMapTemplate(String a) {}
	public static class PieSectorBase extends GroupSceneNode implements ISurfaceFaceAttributeSceneNode {
		public void setExplodeScale(double a) {}
	}
	// Holds no sectors: nothing is laid out.
	public static class PieSeriesBase {
		public void setColorIndex(int a) {}
		public void setLabelTemplate(String a) {}
		public int getNumSectors() { return 0; }
		public int getMaxChildIndex() { return -1; }
		public PieSectorBase getSector(int a) { return new PieSectorBase(); }
	}
}
