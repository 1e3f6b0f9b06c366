package com.ibm.cgsBus.Interfaces;

import com.ibm.cgsBus.Properties.CGSPropFillRect;

import java.util.Vector;

// CGSIPropFillRect - Defines property interface for objects that support fill rects.
public interface CGSIPropFillRect {
    /**
     * Count, indexed access, append and the full list all describe one collection of fill rects,
     * so they must stay consistent with one another.
     */
    void setFillRectCount (int count);
    int getFillRectCount ();
    CGSPropFillRect getFillRect (int index);
    /**
     * Returns the new entry so the caller can fill in its properties after appending.
     */
    CGSPropFillRect appendFillRect ();
    Vector<CGSPropFillRect> getFillRectList ();
}
