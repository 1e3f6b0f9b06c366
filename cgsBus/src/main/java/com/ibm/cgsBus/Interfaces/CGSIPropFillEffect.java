package com.ibm.cgsBus.Interfaces;

import com.ibm.cgsBus.Types.CGSTypeFillEffect;

// CGSIPropFillEffect - Defines property interface for objects that support fill effect option.
public interface CGSIPropFillEffect {
    /**
     * Fill effect is carried as a CGSTypeFillEffect object rather than an enum.
     */
    void setFillEffect (CGSTypeFillEffect val);
    CGSTypeFillEffect getFillEffect ();
}
