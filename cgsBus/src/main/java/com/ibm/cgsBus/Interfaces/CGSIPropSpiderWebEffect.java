package com.ibm.cgsBus.Interfaces;

// CGSIPropSpiderWebEffect - Defines property interface for objects that support spider web effect option.
public interface CGSIPropSpiderWebEffect {
    /**
     * Boolean option; true or false only, no unset state.
     */
    void setSpiderWebEffect (boolean val);
    boolean getSpiderWebEffect ();
}
