// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.chart;

public enum PieLabelFilteringEnum { ALL }
