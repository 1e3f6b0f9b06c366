package com.ibm.cgsBus.Interfaces;

import com.ibm.cgsBus.Types.CGSEnums;

import java.awt.Color;

// CGSIPropShadow - Defines property interface for objects that support shadow properties.
public interface CGSIPropShadow {
    /**
     * Shadow visibility flag is separate, so color, size and blur persist while hidden.
     */
    void setShowShadow (boolean val);
    boolean getShowShadow ();

    void setShadowColor (Color val);
    Color getShadowColor ();

    void setShadowSize (double val);
    double getShadowSize ();

    /**
     * Blur is limited to the constants of CGSEnums.Blur.
     */
    void setShadowBlur (CGSEnums.Blur val);
    CGSEnums.Blur getShadowBlur ();
}
