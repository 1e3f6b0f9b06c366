package com.ibm.cgsBus.Interfaces;

import com.ibm.cgsBus.Properties.CGSPropFormatNumeric;

import java.util.Vector;

// CGSIPropFormatNumeric - Defines property interface for objects that support numeric formats.
public interface CGSIPropFormatNumeric {
    /**
     * Count, indexed get, append and the list view describe one collection of numeric formats and
     * must agree.
     */
    void setFormatNumericCount (int count);
    int getFormatNumericCount ();
    CGSPropFormatNumeric getFormatNumeric (int index);
    /**
     * Returns the appended entry so the caller can set its fields.
     */
    CGSPropFormatNumeric appendFormatNumeric ();
    Vector<CGSPropFormatNumeric> getFormatNumericList ();
}
