// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.cognos;

import com.avs.openviz3.chart.LineAreaChart;
import com.avs.openviz3.fw.base.GroupSceneNode;
import com.avs.openviz3.fw.base.IAttributeSceneNode;
import com.avs.openviz3.viewer.GeometrySceneNode;

public class LineAreaSegmentChart extends LineAreaChart {
	public LineAreaSegmentSeries newSeries(int a) { return add(new LineAreaSegmentSeries(a)); }
	public LineAreaSegmentSeries getSeries(int a) { return (LineAreaSegmentSeries)super.getSeries(a); }
	public IAttributeSceneNode getLabels() { return new GroupSceneNode(); }
	public int getNumLineSegments() { return 0; }
	public ILineSegmentGroup__ getLineSegmentGroup(int a) { return b -> new GeometrySceneNode(); }
	public void setGenerateLineSegmentImageMapAreas(boolean a) {}
	public static class LineAreaSegmentSeries extends LineAreaChart.LineAreaSeries {
		LineAreaSegmentSeries(int a) { super(a); }
		public void setLineSegmentStartColorIndex(int a) {}
		public void setLineSegmentEndColorIndex(int a) {}
		public void setImageMapArea(String a) {}
		public IAttributeSceneNode getPointSceneNode() { return new GroupSceneNode(); }
	}
}
