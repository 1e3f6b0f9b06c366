package com.ibm.cgsBus.Interfaces;

import com.ibm.cgsBus.Types.CGSEnums;

// CGSIPropShowDataValues - Defines property interface for objects that support show data values options.
public interface CGSIPropShowDataValues {
    /**
     * Two independent settings with different enum types, DataValuesType and DataValuesTypeDA.
     */
    void setShowDataValues (CGSEnums.DataValuesType val);
    CGSEnums.DataValuesType getShowDataValues ();

    void setDataValuesDA (CGSEnums.DataValuesTypeDA val);
    CGSEnums.DataValuesTypeDA getDataValuesDA ();
}
