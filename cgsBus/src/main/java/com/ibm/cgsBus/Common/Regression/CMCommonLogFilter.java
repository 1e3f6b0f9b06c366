package com.ibm.cgsBus.Common.Regression;

/** 
 * Defines the filters to apply to the xy values for calculating line equiation
 */
public class CMCommonLogFilter implements CMILineFilter
{
	@Override
	public double xFilter(double x)
	{
		// This turns y = a + b·log10(x) into a straight-line fit.
		return Math.log10(x);
	}

	@Override
	public double yFilter(double y)
	{
		return y;
	}

}
