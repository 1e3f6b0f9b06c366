/*
 * Fits y = a + b·ln(x): points with zero x are removed from both lists, and the rest go with a
 * natural-log x filter to calculateLeastSquaresCoefficients. Entries 0, 1 and 2 of its result
 * become b, a and r-squared.
 */
package com.ibm.cgsBus.Common.Regression;

import com.ibm.cgsBus.Common.CMPointFloat2;

import java.util.ArrayList;

public class CMNaturalLogEquation extends CMRegressionEquation implements CMILineEquation
{

	public double calculateY(double xVal) 
	{
		return m_a + m_b * Math.log(xVal);
	}
	@Override
	protected double calculateX(double yVal) 
	{
		return 0;
	}
	public String getEquationToString() 
	{
		if (Double.isNaN(m_b))
			{
			return "";
			}
		String _equationStr = "y = " + formatValue(m_b) + "Ln(x)";
		if (!Double.isNaN(m_a))
			{
			_equationStr += ((m_a < 0) ? (" - " + formatValue(-m_a)) : (" + " + formatValue(m_a)));
			}
		return _equationStr;
	}

	public void calculateEquation(ArrayList<Double> xValues, ArrayList<Double> yValues)
	{
		//need to remove any values that are 0 in the data set
		for (int i = 0; i < xValues.size(); i++)
			{
			// ln 0 is negative infinity, so such points would spoil the fit; i-- rechecks the
			// index the next element shifted into.
			if (xValues.get(i) == 0)
			{
				xValues.remove(i);
				yValues.remove(i);
				i--;
			}
		}
		//calculate coefficient values
		double[] coeffs = calculateLeastSquaresCoefficients(xValues,yValues, new CMNaturalLogFilter());
		//save off the coeffients
		m_a = coeffs[1];
		m_b = coeffs[0];
		m_rSquared = coeffs[2];
	}
	
	public CMPointFloat2[] calculateLine(float[] x, float[] y)
	{
		return calculateNonLinearLine(x, y);
	}
}
