package com.ibm.cgsBus.Interfaces;

// CGSIPropAvoidLabelCollision - Defines property interface for objects that support avoid label collisions option.
public interface CGSIPropAvoidLabelCollision {
    /**
     * Setter and getter form one boolean property; implementers keep them paired so a value set is
     * the value read back.
     */
    void setAvoidLabelCollision (boolean val);
    boolean getAvoidLabelCollision ();
}
