/*
 * Contract for a fitted curve that returns y for a given x.
 */
package com.ibm.cgsBus.Common.Regression;

public interface CMILineEquation 
{
	public double calculateY(double xVal);
}
