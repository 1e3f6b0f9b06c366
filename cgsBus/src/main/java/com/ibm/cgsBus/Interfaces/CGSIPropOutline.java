package com.ibm.cgsBus.Interfaces;

import java.awt.Color;

// CGSIPropOutline - Defines property interface for objects that support outline properties.
public interface CGSIPropOutline {
    /**
     * Outline visibility is a separate flag from its color.
     */
    void setShowOutline (boolean val);
    boolean getShowOutline ();

    void setOutlineColor (Color val);
    Color getOutlineColor ();
}
