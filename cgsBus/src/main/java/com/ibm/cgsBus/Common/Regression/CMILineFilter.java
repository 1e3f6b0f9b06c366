package com.ibm.cgsBus.Common.Regression;

/** 
 * Defines the filters to apply to the xy values for calculating line equiation
 */
public interface CMILineFilter
	{
	/** filter the x value */
	public double xFilter(double x);	
	
	/** filter the y value */
	public double yFilter(double y);	
}
