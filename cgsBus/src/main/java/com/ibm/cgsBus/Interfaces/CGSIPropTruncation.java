package com.ibm.cgsBus.Interfaces;

// CGSIPropTruncation - Defines property interface for objects that support truncation options.
public interface CGSIPropTruncation {
    /**
     * Truncation text and maximum characters are held apart from the allow flag.
     */
    void setAllowTruncation (boolean val);
    boolean getAllowTruncation ();

    void setTruncationText (String val);
    String getTruncationText ();

    void setMaxCharacters (int val);
    int getMaxCharacters ();
}
