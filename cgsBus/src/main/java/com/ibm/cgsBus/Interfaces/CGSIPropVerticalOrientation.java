package com.ibm.cgsBus.Interfaces;

// CGSIPropVerticalOrientation - Defines property interface for objects that support vertical orientation option.
public interface CGSIPropVerticalOrientation {
    /**
     * Rotation of data values is a separate flag from vertical orientation.
     */
    void setVerticalOrientation (boolean val);
    boolean getVerticalOrientation ();

    void setRotateDataValuesWithChart (boolean val);
    boolean getRotateDataValuesWithChart ();
}
