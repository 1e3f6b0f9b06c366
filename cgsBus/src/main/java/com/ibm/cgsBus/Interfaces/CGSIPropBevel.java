package com.ibm.cgsBus.Interfaces;

import com.ibm.cgsBus.Types.CGSEnums;

// CGSIPropBevel - Defines property interface for objects that support bevel type option.
public interface CGSIPropBevel {
    /**
     * Bevel type is restricted to the constants of CGSEnums.BevelType.
     */
    void setBevelType (CGSEnums.BevelType val);
    CGSEnums.BevelType getBevelType ();
}
