package com.ibm.cgsBus.Interfaces;

import com.ibm.cgsBus.Types.CGSEnums;

// CGSIPropShowData - Defines property interface for objects that support show data options.
public interface CGSIPropShowData {
    /**
     * Category, series and measure data each have their own setting of the same DataDisplayType,
     * so they can differ from one another.
     */
    void setShowCategoryData (CGSEnums.DataDisplayType val);
    CGSEnums.DataDisplayType getShowCategoryData ();

    void setShowSeriesData (CGSEnums.DataDisplayType val);
    CGSEnums.DataDisplayType getShowSeriesData ();

    void setShowMeasureData (CGSEnums.DataDisplayType val);
    CGSEnums.DataDisplayType getShowMeasureData ();
}
