package com.ibm.cgsBus.Interfaces;

import com.ibm.cgsBus.Types.CGSEnums;

// CGSIPropViewAngle - Defines property interface for objects that support view angle option.
public interface CGSIPropViewAngle {
    /**
     * View angle is limited to the constants of CGSEnums.ViewAngle.
     */
    void setViewAngle (CGSEnums.ViewAngle val);
    CGSEnums.ViewAngle getViewAngle ();
}
