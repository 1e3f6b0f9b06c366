package com.ibm.cgsBus.Interfaces;

// CGSIPropExcelFormatStringPercent - Defines property interface for objects that support excel format string percent option.
public interface CGSIPropExcelFormatStringPercent {
    /**
     * Same signatures as the percent format methods in CGSIPropNumericAxis, so one implementation
     * satisfies both.
     */
    void setExcelFormatStringPercent (String val);
    String getExcelFormatStringPercent ();
}
