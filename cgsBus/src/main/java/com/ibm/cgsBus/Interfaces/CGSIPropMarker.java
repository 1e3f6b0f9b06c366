/*
 * Declares a marker text location property plus a collection of CGSPropMarker objects that is
 * counted, indexed and appendable, and is also returned whole as a Vector.
 */
package com.ibm.cgsBus.Interfaces;

import com.ibm.cgsBus.Properties.CGSPropMarker;
import com.ibm.cgsBus.Types.CGSEnums;

import java.util.Vector;

// CGSIPropMarker - Defines property interface for objects that support markers.
public interface CGSIPropMarker {
    void setMarkerTextLocation (CGSEnums.MarkerTextLocation val);
    CGSEnums.MarkerTextLocation getMarkerTextLocation ();

    void setMarkerCount (int count);
    int getMarkerCount ();
    CGSPropMarker getMarker (int index);
    CGSPropMarker appendMarker ();
    Vector<CGSPropMarker> getMarkerList ();
}
