// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.cognos;

import com.avs.openviz3.chart.PieLabelFilteringEnum;
import com.avs.openviz3.chart.PieLabelFittingEnum;

public class RadialLabeledPieChart extends com.avs.openviz3.chart.RadialLabeledPieChart {
	public void setAutoLayout(boolean a) {}
	public void setLabelFitting(PieLabelFittingEnum a) {}
	public void setLabelFiltering(PieLabelFilteringEnum a) {}
}
