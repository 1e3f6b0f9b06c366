package com.ibm.cgsBus.Interfaces;

// CGSIPropExcelFormatString - Defines property interface for objects that support excel format string option.
public interface CGSIPropExcelFormatString {
    /**
     * Method signatures match those in CGSIPropNumericAxis, so one implementation satisfies both
     * interfaces.
     */
    void setExcelFormatString (String val);
    String getExcelFormatString ();
}
