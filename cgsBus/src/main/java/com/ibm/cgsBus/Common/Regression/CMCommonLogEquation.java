/*
 * Fits y = a + b·log10(x): points with zero x are dropped, and the rest go with a log10 x filter
 * to calculateLeastSquaresCoefficients.
 */
package com.ibm.cgsBus.Common.Regression;

import com.ibm.cgsBus.Common.CMPointFloat2;

import java.util.ArrayList;

public class CMCommonLogEquation extends CMRegressionEquation implements CMILineEquation
{
	@Override
	public double calculateY(double x)
	{
		return m_a + m_b * Math.log10(x);
	}

	@Override
	public String getEquationToString()
	{
		if (Double.isNaN(m_b))
		{
			return "";
		}

		String equationStr = "y = " + formatValue(m_b) + "log(x)";

		if (!Double.isNaN(m_a))
		{
			// A negative intercept is printed as a subtraction, e.g. y = 2log(x) - 3.
			equationStr += (m_a < 0) ? (" - " + formatValue(-m_a)) : (" + " + formatValue(m_a));
		}

		return equationStr;
	}

	@Override
	public void calculateEquation(ArrayList<Double> xValues, ArrayList<Double> yValues)
	{
		//remove the zero value for X
		for (int i = 0; i < xValues.size(); i++)
		{
			// log10(0) is negative infinity, so such points are removed from both lists in place,
			// and i-- rechecks the shifted index.
			if (xValues.get(i) == 0)
			{
				xValues.remove(i);
				yValues.remove(i);
				i--;
			}
		}

		//calculate the coefficients
		double[] coefficients = calculateLeastSquaresCoefficients(xValues, yValues, new CMCommonLogFilter());

		//keep the values
		m_a = coefficients[1];
		m_b = coefficients[0];
		m_rSquared = coefficients[2];
	}

	public CMPointFloat2[] calculateLine(float[] x, float[] y)
	{
		return calculateNonLinearLine(x, y);
	}
}
