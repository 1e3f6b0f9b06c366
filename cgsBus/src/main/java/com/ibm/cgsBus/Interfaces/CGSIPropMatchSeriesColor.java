package com.ibm.cgsBus.Interfaces;

// CGSIPropMatchSeriesColor - Defines property interface for objects that support match series color option.
public interface CGSIPropMatchSeriesColor {
    /**
     * Boolean option; true or false only, no unset state.
     */
    void setMatchSeriesColor (boolean val);
    boolean getMatchSeriesColor ();
}
