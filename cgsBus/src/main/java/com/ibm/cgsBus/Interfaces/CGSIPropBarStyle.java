package com.ibm.cgsBus.Interfaces;

import com.ibm.cgsBus.Types.CGSEnums;

// CGSIPropBarStyle - Defines property interface for objects that support bar style option.
public interface CGSIPropBarStyle {
    /**
     * Bar style is typed by the shared CGSEnums.BarStyle, so only its declared constants can be
     * passed.
     */
    void setBarStyle (CGSEnums.BarStyle val);
    CGSEnums.BarStyle getBarStyle ();
}
