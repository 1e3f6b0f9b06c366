package com.ibm.cgsBus.Interfaces;

// CGSIPropPercentDataMode - Defines property interface for objects that support percent data mode option.
public interface CGSIPropPercentDataMode {
    /**
     * Boolean option; true or false only, no unset state.
     */
    void setPercentDataMode (boolean val);
    boolean getPercentDataMode ();
}
