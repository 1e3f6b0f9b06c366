package com.ibm.cgsBus.Interfaces;

import com.ibm.cgsBus.Types.CGSEnums;

import java.awt.Color;

// CGSIPropBorder - Defines property interface for objects that support border properties.
public interface CGSIPropBorder {
    /**
     * Border visibility is a separate flag, so color and style can be held even while the border
     * is hidden.
     */
    void setShowBorder (boolean val);
    boolean getShowBorder ();

    void setBorderColor (Color val);
    Color getBorderColor ();

    /**
     * Border style reuses CGSEnums.LineStyle, the same type the chart line style uses.
     */
    void setBorderStyle (CGSEnums.LineStyle val);
    CGSEnums.LineStyle getBorderStyle ();
}
