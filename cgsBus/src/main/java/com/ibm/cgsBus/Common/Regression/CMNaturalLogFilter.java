package com.ibm.cgsBus.Common.Regression;

/** 
 * Defines the filters to apply to the xy values for calculating line equiation
 */
public class CMNaturalLogFilter implements CMILineFilter
{

	@Override
	public double xFilter(double x)
	{
		return Math.log(x);
	}

	@Override
	public double yFilter(double y)
	{
		return y;
	}
}
