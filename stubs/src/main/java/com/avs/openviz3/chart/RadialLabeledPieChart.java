// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.chart;

public class RadialLabeledPieChart extends PieChartBase {
	protected PieSeriesBase createSeries() { return new RadialLabeledPieSeries(); }
	public void setMaxNumLevels(int a) {}
	public static class RadialLabeledPieSeries extends PieSeriesBase {}
}
