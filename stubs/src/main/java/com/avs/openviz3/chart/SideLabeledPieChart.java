// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.chart;

public class SideLabeledPieChart extends PieChartBase {
	protected PieSeriesBase createSeries() { return new SideLabeledPieSeries(); }
	public static class SideLabeledPieSeries extends PieSeriesBase {}
}
