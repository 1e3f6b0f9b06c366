/*
 * Declares getter and setter pairs for a data point's size and its marker shape, which comes as
 * two separate enum kinds.
 */
package com.ibm.cgsBus.Interfaces;

import com.ibm.cgsBus.Types.CGSEnums;

public interface CGSIPropDataPoint {
    void setDataPointShape (CGSEnums.MarkerShape val);
    CGSEnums.MarkerShape getDataPointShape ();

    void setDataPointShapeB (CGSEnums.MarkerShapeB val);
    CGSEnums.MarkerShapeB getDataPointShapeB ();

    void setDataPointSize (double val);
    double getDataPointSize ();
}
