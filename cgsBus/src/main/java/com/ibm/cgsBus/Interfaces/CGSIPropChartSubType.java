package com.ibm.cgsBus.Interfaces;

import com.ibm.cgsBus.Types.CGSEnums;

// CGSIPropChartSubType - Defines property interface for objects that support chart sub type option.
public interface CGSIPropChartSubType {
    /**
     * Sub type is limited to the constants of CGSEnums.ChartSubType.
     */
    void setChartSubType (CGSEnums.ChartSubType val);
    CGSEnums.ChartSubType getChartSubType ();
}
