package com.ibm.cgsBus.Common.Regression;

import com.ibm.cgsBus.Common.CMPointFloat2;

import java.util.ArrayList;

/**
 * 
 * 
 * This class computes a power equation, for x,y data points. Attempts to fit:
 * <p>
 * ln(y) = ln(a) + b*ln(x)
 * 
 */
public class CMPowerEquation extends CMRegressionEquation implements CMILineEquation {
	
	public double calculateY(double x){
		// The coefficients come from a fit in log space, so only positive x and y are meaningful.
		// Non-integer m_b with negative x gives NaN.
		return m_a * Math.pow(x, m_b);
	}

	public String getEquationToString() {
		String retval = "";

		if (Double.isNaN(m_a) == true || Double.isNaN(m_b) == true) {
			return retval;
		}

		retval = "y = " + formatValue(m_a);

		retval += "x^" + formatValue(m_b);

		return retval;
	}

	/**
	 * Computes m_a and m_b for the line y = m_a * x ^ m_b. The correlation
	 * coefficient is also calculated and stored in m_rSquared.
	 * 
	 * @param dataX
	 *            the points in axis x
	 * @param dataY
	 *            the points in axis y
	 */
	public void calculateEquation(ArrayList<Double> dataX, ArrayList<Double> dataY) {
		// Remove all x and associated y values for any value that is 0.
		for (int i = 0; i < dataX.size(); ++i) {
			// This list mutates the caller's lists. The index steps back after a removal so the
			// element shifted into slot i is checked too.
			if (dataX.get(i) == 0 || dataY.get(i) == 0) {
				dataX.remove(i);
				dataY.remove(i);
				--i;
			}
		}

		// Power filter is used in order to perform linear decomposition.
		CMPowerFilter filter = new CMPowerFilter();

		// Log n values
		// slope, intercept and rSquared result values put into this parameter.
		double[] params = calculateLeastSquaresCoefficients(dataX, dataY, filter);
		m_b = params[0];
		m_a = Math.exp(params[1]);
		m_rSquared = params[2];
	}

	/**
	 * 
	 * Calculate a set of points that describes the non-linear fit equation
	 * (power), for the given visible x axis range.
	 * 
	 * 
	 * @param xAxisRange
	 *            [0] - left axis edge [1] = right axis edge
	 * @param yAxisRange
	 *            [0] - left axis edge [1] = right axis edge
	 * @return the points of the curve
	 */
	public CMPointFloat2[] calculateLine(float[] xAxisRange, float[] yAxisRange) {
		// non linear equation calculation
		return calculateNonLinearLine(xAxisRange, yAxisRange);
	}
}
