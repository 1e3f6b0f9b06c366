package com.ibm.cgsBus.Interfaces;

import com.ibm.cgsBus.Types.CGSEnums;

// CGSIPropDataPointMode - Defines property interface for objects that support data point mode option.
public interface CGSIPropDataPointMode {
    /**
     * Data point mode is limited to the constants of CGSEnums.DataPointMode.
     */
    void setDataPointMode (CGSEnums.DataPointMode val);
    CGSEnums.DataPointMode getDataPointMode ();
}
