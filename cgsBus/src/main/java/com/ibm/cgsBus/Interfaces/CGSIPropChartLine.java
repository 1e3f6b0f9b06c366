/*
 * Declares getter and setter pairs for a chart line's line style, weight, chart style and display
 * mode, with two nested enums supplying the values for the last two.
 */
package com.ibm.cgsBus.Interfaces;

import com.ibm.cgsBus.Types.CGSEnums;

// CGSIPropChartLine - Defines property interface for objects that support chart line properties.
public interface CGSIPropChartLine {
    public enum DisplayMode
    {
        eLinesAndDataPoints,
                eDataPointsOnly,
                eLinesOnly,
                eSparkline
    }

    /**
     * A separate type from CGSIPropChartArea.ChartStyle despite identical constants, so a value of
     * one cannot be passed where the other is expected.
     */
    public enum ChartStyle
    {
        eStyleConnect,
                eStyleSmooth,
                eStyleStepAt,
                eStyleStepBetween
    }
    void setStyle (CGSEnums.LineStyle val);
    CGSEnums.LineStyle getStyle ();

    void setWeight (double val);
    double getWeight ();

    void setChartStyle (CGSIPropChartLine.ChartStyle val);
    CGSIPropChartLine.ChartStyle getChartStyle ();

    void setDisplayMode (CGSIPropChartLine.DisplayMode val);
    CGSIPropChartLine.DisplayMode getDisplayMode ();
}
