/*
 * Declares one getter and setter pair for an integer depth direction.
 */
package com.ibm.cgsBus.Interfaces;

public interface CGSIPropDepthDirection {
    void setDepthDirection (int val);
    int getDepthDirection ();
}
