package com.ibm.cgsBus.Interfaces;

import com.ibm.cgsBus.Types.CGSEnums;

// CGSIPropDataTextLocation - Defines property interface for objects that support data text location option.
public interface CGSIPropDataTextLocation {
    /**
     * Data text location is limited to the constants of CGSEnums.DataTextLocation.
     */
    void setDataTextLocation (CGSEnums.DataTextLocation val);
    CGSEnums.DataTextLocation getDataTextLocation ();
}
