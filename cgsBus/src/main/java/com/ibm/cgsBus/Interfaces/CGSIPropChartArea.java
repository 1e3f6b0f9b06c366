package com.ibm.cgsBus.Interfaces;

// CGSIPropChartArea - Defines property interface for objects that support chart area style option.
public interface CGSIPropChartArea {
    /**
     * This ChartStyle is nested here and is a distinct type from CGSIPropChartLine.ChartStyle
     * despite identical constants, so values cannot be passed between them without converting.
     */
    public enum ChartStyle
    {
        eStyleConnect,
                eStyleSmooth,
                eStyleStepAt,
                eStyleStepBetween
    }
    /**
     * Takes only this interface's own ChartStyle, never the chart line one.
     */
    void setChartStyle (CGSIPropChartArea.ChartStyle val);
    CGSIPropChartArea.ChartStyle getChartStyle ();
}
