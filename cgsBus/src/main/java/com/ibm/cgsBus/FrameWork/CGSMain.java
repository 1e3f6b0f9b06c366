/*
 * Holds two process-wide flags as static fields. Both start false and are set and read through
 * static accessors, so every caller shares the same values.
 */
package com.ibm.cgsBus.FrameWork;

public class CGSMain {

	static boolean s_forceAndale = false;
    static boolean s_getImageMap = false;
	
	public static void setForceAndale(boolean force) {
		s_forceAndale = force;
	}
	
	public static boolean getForceAndale() {
		return s_forceAndale;
	}
	
	public static void setGetImageMap(boolean force) {
        s_getImageMap = force;
    }
    
    public static boolean getGetImageMap() {
        return s_getImageMap;
    }
    
}
