/*
 * Mutable float x and y pair; both start as NaN, so an unset point is detectable.
 */
package com.ibm.cgsBus.Common;

public class CMPointFloat2 {

	float x = Float.NaN;
	float y = Float.NaN;

	public CMPointFloat2(){}
	public CMPointFloat2(float x, float y)
	{
		setValue(x, y);
	}

	public void setValue(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	/**
	 * Index 0 sets x, 1 sets y; others are ignored.
	 */
	public void setValue(int index, float val) {
		switch (index) {

		case 0:
			this.x = val;
			break;
		case 1:
			this.y = val;
			break;
		}
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}


}
