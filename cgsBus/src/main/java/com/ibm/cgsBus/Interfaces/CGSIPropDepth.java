/*
 * Declares one getter and setter pair for an integer depth.
 */
package com.ibm.cgsBus.Interfaces;

public interface CGSIPropDepth {
    void setDepth (int val);
    int getDepth ();
}
