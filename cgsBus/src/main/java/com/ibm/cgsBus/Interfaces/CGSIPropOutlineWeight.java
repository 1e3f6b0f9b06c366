package com.ibm.cgsBus.Interfaces;

// CGSIPropOutlineWeight - Defines property interface for objects that support outline weight option.
public interface CGSIPropOutlineWeight {
    /**
     * Outline weight is a double, so fractional weights are allowed.
     */
    void setOutlineWeight (double val);
    double getOutlineWeight ();
}
