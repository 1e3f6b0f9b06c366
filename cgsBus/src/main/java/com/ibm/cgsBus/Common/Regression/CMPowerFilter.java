package com.ibm.cgsBus.Common.Regression;

/**
 * Class CMPowerFilter is a line filter that will log the value in order for power
 * log / least mean square calculation to take place.
 *
 */
public class CMPowerFilter implements CMILineFilter
{
	public double xFilter(double x)
	{
		// The log is NaN for negative input and negative infinity for zero.
		return Math.log(x);
	}

	public double yFilter(double y)
	{
		return Math.log(y);
	}
}
