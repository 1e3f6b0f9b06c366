package com.ibm.cgsBus.Common.Regression;

import com.ibm.cgsBus.Common.CMPointFloat2;

import java.util.ArrayList;

public class CMLinearEquation extends CMRegressionEquation
	{
		
	protected double[] calculateYList(double[] xValues)
	{
		//apply the linear equation function
		int size = xValues.length;
		double[] yValues = new double[size];
		//apply the linear equation
		for (int i = 0; i < size; i++)
			{
			yValues[i] = calculateY(xValues[i]);
			}
		return yValues;
	}
	
	@Override
	protected double calculateY(double xVal)
	{
		// Here m_a is the slope and m_b the intercept, which is the reverse of the log equations.
		return m_a * xVal + m_b;		
	}
	
	@Override
	protected double calculateX(double yVal) 
	{
		// If the slope is 0, the result is ±Infinity or NaN.
		return (yVal - m_b) / m_a;
	}
	
	public String getEquationToString()
		{
		//some of results don't have an A param.  Can't trend, but should still allow user to trend around them!
		if (Double.isNaN(m_a))
			{
			return "";
			}
		String equationStr = "y = " + formatValue(m_a) + "x";
		//put on a nan check for b here so we still output something
		if (!Double.isNaN(m_b))
			{
			equationStr += (m_b < 0) ? (" - " + formatValue(-m_b)) : (" + " + formatValue(m_b));
			}
		return equationStr;
	}
	
	public void calculateEquation(ArrayList<Double> xValues, ArrayList<Double> yValues)
	{
		// calcuate the line function;
		int size = xValues.size();
		
		double Xsum = 0;
		double Ysum = 0;
		double XYsum = 0;
		double XYxsum = 0;
		double YYsum = 0;
		double XLogYsum = 0;
		double XYsqr = 0;
		
		for (int i = 0; i < size; i++)
			{
				double x = (double) xValues.get(i);
				double y = (double) yValues.get(i);
			
			Xsum += x;
			Ysum += y;
			XYsum += x * y;
			XYxsum += Math.pow(x,2);
			YYsum += Math.pow(y,2);
			}

			// Calculate formula for a and b
			m_a= (size * XYsum - Xsum * Ysum)/ (size * XYxsum - Math.pow(Xsum, 2));
			// Identical x values make the slope denominator zero, which gives NaN or Infinity.
			m_b= (Ysum - m_a * Xsum) / size;
			m_rSquared = calculateLinearRSquared(size,Xsum,Ysum,XYsum,XYxsum,YYsum);
	}
	
	
	public CMPointFloat2[] calculateLine(float[] x, float[] y)
	{
		return calculateLinearLine( x,  y);
	}
	
}
