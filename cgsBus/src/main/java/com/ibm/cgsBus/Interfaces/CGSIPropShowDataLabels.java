package com.ibm.cgsBus.Interfaces;

// CGSIPropShowDataLabels - Defines property interface for objects that support show data labels options.
public interface CGSIPropShowDataLabels {
    void setShowDataLabels(boolean val);
    boolean getShowDataLabels();

    /**
     * Hiding overlapping labels is a separate flag from showing labels.
     */
    void setHideOverlappingDataLabels(boolean val);
    boolean getHideOverlappingDataLabels();
}
