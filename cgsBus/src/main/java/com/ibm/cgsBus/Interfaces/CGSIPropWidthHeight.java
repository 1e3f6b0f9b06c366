/*
 * Declares integer width and height getter and setter pairs.
 */
package com.ibm.cgsBus.Interfaces;

public interface CGSIPropWidthHeight {
    void setWidth (int val);
    int getWidth ();

    void setHeight (int val);
    int getHeight ();
}
