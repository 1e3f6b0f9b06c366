package com.ibm.cgsBus.Interfaces;

import com.ibm.cgsBus.Properties.CGSPropWaterline;

import java.util.Vector;

// CGSIPropWaterline - Defines property interface for objects that support waterlines.
public interface CGSIPropWaterline {
    /**
     * Count, indexed get, append and the list view describe one collection of waterlines and must
     * agree.
     */
    void setWaterlineCount (int count);
    int getWaterlineCount ();
    CGSPropWaterline getWaterline (int index);
    /**
     * Returns the appended waterline so the caller can set its fields.
     */
    CGSPropWaterline appendWaterline ();
    Vector<CGSPropWaterline> getWaterlineList ();
}
