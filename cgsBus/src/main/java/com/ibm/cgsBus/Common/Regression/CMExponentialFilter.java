package com.ibm.cgsBus.Common.Regression;

/** 
 * Defines the filters to apply to the xy values for calculating line equiation
 */
public class CMExponentialFilter implements CMILineFilter
{
	@Override
	public double xFilter(double x)
	{
		return x;
	}

	@Override
	public double yFilter(double y)
	{
		// This makes y = a·e^(bx) linear in x through ln y = ln a + b·x.
		return Math.log(y);
	}
}
