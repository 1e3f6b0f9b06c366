/*
 * Declares getter and setter pairs for numeric axis scaling: manual minimum, maximum and interval
 * values, each paired with a boolean flag, plus logarithmic scale, zero inclusion and two format
 * strings.
 */
package com.ibm.cgsBus.Interfaces;

// CGSIPropNumericAxis - Defines property interface for objects that support numeric axis properties.
public interface CGSIPropNumericAxis {
    void setUseManualMin (boolean val);
    boolean getUseManualMin ();

    void setManualMinValue (double val);
    double getManualMinValue ();

    void setUseManualMax (boolean val);
    boolean getUseManualMax ();

    void setManualMaxValue (double val);
    double getManualMaxValue ();

    void setUseManualInterval (boolean val);
    boolean getUseManualInterval ();

    void setManualIntervalValue (double val);
    double getManualIntervalValue ();

    void setLogarithmicScale (boolean val);
    boolean getLogarithmicScale ();

    void setIncludeZero (boolean val);
    boolean getIncludeZero ();

    /**
     * These signatures match CGSIPropExcelFormatString and CGSIPropExcelFormatStringPercent, so
     * one method in a class can satisfy both interfaces.
     */
    void setExcelFormatString (String val);
    String getExcelFormatString ();

    void setExcelFormatStringPercent (String val);
    String getExcelFormatStringPercent ();
}
