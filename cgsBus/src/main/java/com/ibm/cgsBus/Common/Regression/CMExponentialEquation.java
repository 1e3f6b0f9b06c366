/*
 * Fits y = a·e^(bx) and keeps a, b and r-squared in inherited fields. calculateEquation drops
 * points whose y is zero, then fits by least squares on ln y with each point weighted by its y,
 * and computes r-squared in log space. calculateY and calculateX evaluate the fitted curve and its
 * inverse, and calculateYList maps calculateY over an array.
 */
package com.ibm.cgsBus.Common.Regression;

import com.ibm.cgsBus.Common.CMPointFloat2;

import java.util.ArrayList;

public class CMExponentialEquation extends CMRegressionEquation implements CMILineEquation 
{
	protected double[] calculateYList(double[] xValues) 
	{
		int size = xValues.length;
		double[] _yList = new double[size];

		//apply the exponent function
		for (int i = 0; i < size; i++) 
		{
			_yList[i] = calculateY(xValues[i]);
		}
		return _yList;
	}

	public double calculateY(double xVal) 
	{
		return m_a * Math.exp(m_b * xVal);
	}
	
	@Override
	protected double calculateX(double yVal) 
	{
		// Inverse of calculateY: with a = 2 and b = 0.5, y = 2e gives ln(e) / 0.5 = 2.
		return (Math.log((yVal / m_a)))/m_b;
	}

	public String getEquationToString() 
	{
		if (Double.isNaN(m_a) || Double.isNaN(m_b))
		{
			return "";
		}
		return "y = " + formatValue(m_a) + "e^" + formatValue(m_b) + "x";
	}

	/**
	 * Compares ln y with ln of the fitted y for each point. R-squared is 1 minus the squared error
	 * over the total squared spread of ln y around its mean. Every y must be positive for these
	 * logs to be finite.
	 */
	private double exponentialRSquared(ArrayList<Double> xValues, ArrayList<Double> yValues) 
	{	
		double Sst = 0;		//total sum of squares
		double yLogSum = 0;
		int size = yValues.size();
		//calculate the sum of y values
		for (int i = 0; i < size; i++)
		{
			yLogSum += Math.log(yValues.get(i));
		}
		//determine the average y value
		double avgY = yLogSum / size;
		//now calculate the total sum of squares
		for (int i = 0; i < size; i++)
		{
			Sst += (Math.log(yValues.get(i)) - avgY) * (Math.log(yValues.get(i)) - avgY);
		}
		//calculate the sum of squared error
		double sse = 0;
		for (int i = 0; i < size; i++)
		{
			double temp = Math.log(yValues.get(i)) - Math.log(calculateY(xValues.get(i)));
			sse += temp * temp;
		}
		//calculate r-squared and return
		return 1 - sse / Sst;
	}
	void calculateWeightedLeastSquares(ArrayList<Double> xValues, ArrayList<Double> yValues) 
	{
		double XYsqr = 0;
		double XYLogY = 0;
		double XY2 = 0;
		double YLogYsum = 0;
		double Ysum = 0;
		double XYsum = 0;
		double XYxsum = 0;
		double XY2x = 0;
		double Xsum = 0;

		int size = xValues.size();
		for (int i = 0; i < size; i++) 
		{
			double x = xValues.get(i);
			double y = yValues.get(i);

			if (y != 0) 
			{
				double yLogY = Math.log(y);
				Xsum += x;
				Ysum += y;
				XYxsum += Math.pow(x, 2);
				XY2x += Math.pow(x, 2);
				XY2 += Math.pow(x, 2) * y;
				XYsum += x * y;
				YLogYsum += y * yLogY;
				XYLogY += x * y * yLogY;
			}
		}
		// These are the weighted normal equations for ln y = ln a + b·x with weight y. The
		// intercept comes back as ln a, hence the exp below. If every kept x is equal, the shared
		// denominator is zero.
		double a = (XY2 * YLogYsum - XYsum * XYLogY)/ (Ysum * XY2 - Math.pow(XYsum, 2));
		double b = (Ysum * XYLogY - XYsum * YLogYsum)/ (Ysum * XY2 - Math.pow(XYsum, 2));

		m_a = Math.exp(a);
		m_b = b;
		m_rSquared = exponentialRSquared(xValues, yValues);
	}

	void calculateLeastSquares(ArrayList<Double> xValues, ArrayList<Double> yValues) 
	{
		double Xsum = 0;
		double Ysum = 0;
		double XYxsum = 0;
		double XY2x = 0;
		double XY2 = 0;
		double YLogYsum = 0;
		double XYsum = 0;
		double XYLogY = 0;
		double LogYsum = 0;
		double XLogYsum = 0;
		double XYsqr = 0;

		int size = xValues.size();
		for (int i = 0; i < size; i++) 
		{
			double x = xValues.get(i);
			double y = yValues.get(i);

			if (y != 0) 
			{
				double yLogY = Math.log(y);
				Xsum += x;
				Ysum += y;
				XYxsum += Math.pow(x, 2);
				XY2x += Math.pow(x, 2);
				XY2 += Math.pow(x, 2) * y;
				XYsum += x * y;
				YLogYsum += y * yLogY;
				XYLogY += x * y * yLogY;
				LogYsum += yLogY;
				XLogYsum += x * yLogY;
			}
		}

		// Ordinary least squares on ln y, giving ln a and b from the point sums. R-squared is
		// taken from calculateLeastSquaresCoefficients with the ln y filter.
		double a = (LogYsum * XYxsum - Xsum * XLogYsum)/ (size * XY2x - Math.pow(Xsum, 2));
		double b = (size * XLogYsum - Xsum * LogYsum) / (size * XY2x - Math.pow(Xsum, 2));

		m_a = Math.exp(a);
		m_b = b;
		double[] coeffs = calculateLeastSquaresCoefficients( xValues, yValues, new CMExponentialFilter());		
		m_rSquared = coeffs[2];
	}

	public void calculateEquation(ArrayList<Double> xValues, ArrayList<Double> yValues)
	{
		//remove the zero value for Y
		for (int i = 0; i < yValues.size(); i++)
		{
			// Removal edits the caller's lists in place, and i-- rechecks the index that the next
			// element shifted into.
			if (yValues.get(i) == 0)
			{
				xValues.remove(i);
				yValues.remove(i);
				i--;
			}
		}

		//only using Weighted Least Squares method for exponential regression
		calculateWeightedLeastSquares(xValues, yValues);
	}
	
	
	public CMPointFloat2[] calculateLine(float[] x, float[] y)
	{
		return calculateNonLinearLine(x, y);
	}
	

}
