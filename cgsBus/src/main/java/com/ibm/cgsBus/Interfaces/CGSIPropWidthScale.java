/*
 * Declares one getter and setter pair for a double width scale.
 */
package com.ibm.cgsBus.Interfaces;

public interface CGSIPropWidthScale {
    void setWidthScale (double val);
    double getWidthScale ();
}
