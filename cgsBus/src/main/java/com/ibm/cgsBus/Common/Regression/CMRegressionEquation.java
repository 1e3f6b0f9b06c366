package com.ibm.cgsBus.Common.Regression;

import com.ibm.cgsBus.Common.CMPointFloat2;
import com.ibm.cgsBus.FrameWork.CGSFormatter;

import java.util.ArrayList;

/**
 * 
 * This class is the basic block of all the calculation of an essential equation
 * for regression (e.g. fix) purposes. The basic kind of calculations are:
 * <p>
 * Calculate the equation parameters using data arrays.<br>
 * return a unique string describing the equation.<br>
 * calculate the y value for a specific x.<br>
 * return a concrete implementation of the CMILineEquation interface that
 * actually (can) draw a line for a specific visible x axis range.
 * 
 * 
 */
public abstract class CMRegressionEquation
{
	// m_a and m_b are the equation coefficients.
	protected double m_a = 0;
	protected double m_b = 0;
	// This is for the linear coefficient of determination or the correlation
	// squared value.
	protected double m_rSquared = 0;
	protected CGSFormatter m_formatter = null;

	/**
	 * The number format to use for display all the variables in the regression equation (in
	 * the equation string, even r2).
	 */
	private static final String FORMAT_PATTERN = "%.5g";


	/**
	 * This method formats the double passed in using the formatter if one is
	 * set, otherwise using the private class format pattern.
	 * 
	 * @param value
	 *            the input double to format
	 * @return String the formatted value string
	 */
	public String formatValue(double value)
	{
		String retval = null;

		if (m_formatter!=null){
			retval = m_formatter.applyFormat(value);
		}
		else{
			// "%.5g" gives five significant digits, for example 1234.567 becomes "1234.6".
			retval= String.format(FORMAT_PATTERN, new Double(value));
		}
		
		return retval;
	}

	
	/**
	 * Sets m_rSquared
	 */
	public void setRSquared(double rSquared)
	{
		m_rSquared = rSquared;
	}

	
	/**
	 * returns m_rSquared
	 */
	public double getRSquared()
	{
		return m_rSquared;
	}

	
	/**
	 * returns the r^2 string value
	 */
	public String getRSquaredtoString()
	{
		// set r2 value into the drawing
		String retval = "r^2 = ";
		if (Double.isNaN(m_rSquared))
		{
			retval += "NaN";
		}
		else
		{
			retval += formatValue(m_rSquared);
		}
		
		return retval;
	}

	
	/**
	 * returns true if it has r^2 value, false otherwise.
	 * 
	 * @return true if it has r^2 value, false otherwise.
	 */
	public boolean hasRSquaredValue()
	{
		return true;
	}

	
	/**
	 * returns true if it has a equation, false otherwise.
	 * 
	 * @return true if it has equation, false otherwise.
	 */
	public boolean hasEquationValue()
	{
		return true;
	}

	
	/**
	 * 
	 * 
	 * @return The equation to string.
	 */
	public abstract String getEquationToString();

	/**
	 * By default this returns NaN; subclasses that can evaluate the curve override it.
	 */
	protected double calculateY(double x)
	{
		return Double.NaN;
	}

	/**
	 * calculateLinearLine uses this when it clamps a point; without an override, the clamped
	 * points get NaN for x.
	 */
	protected double calculateX(double y)
	{
		return Double.NaN;
	}

	/**
	 * This method accepts two parallel arrays of data and calculates the
	 * equation parameters (implementation dependent).
	 * 
	 * @param dataX
	 *            the points in axis x
	 * @param dataY
	 *            the points in axis y
	 */
	public abstract void calculateEquation(ArrayList<Double> dataX, ArrayList<Double> dataY);

	/**
	 * 
	 * Calculate the points of a line that describes the fit equation, for the
	 * given visible x axis range.
	 * 
	 * 
	 * @param xAxisRange
	 *            [0] - left axis edge [1] = right axis edge
	 * @param yAxisRange
	 *            [0] - left axis edge [1] = right axis edge
	 * @return the points of the line
	 */
	public abstract CMPointFloat2[] calculateLine(float[] xAxisRange, float[] yAxisRange);

	/**
	 * calculateLeastSquaresCoefficients accepts 2 parallel arraylists of x and
	 * y coordinates, as well as an implementation of the CMILineFilter
	 * interface. The slope and intercept are calculated, for the line formula
	 * y = mx + b The r2 value is also calculated for this data set. The x and y
	 * coordinates are filtered by the filter passed in.
	 * <p>
	 * <remark>The coordinates are filtered in order to enable specific
	 * calculations to use the same implementation.</remark>
	 * 
	 * @param dataX
	 *            the points in axis x
	 * @param dataY
	 *            the points in axis y
	 * @param filter
	 *            a filter used to manipulate the x and y coordinate values
	 * @return an array of parameters of the line, following by the r Squared value.<br>
	 *         [0] = m (slope)<br> 
	 *         [1] = b  ( y = mx + b) <br> 
	 *         [2] = r^2
	 */
	protected double[] calculateLeastSquaresCoefficients(ArrayList<Double> dataX, ArrayList<Double> dataY,
			CMILineFilter filter)
	{
		int size = dataX.size();
		double sumX = 0;
		double sumY = 0;
		double sumXY = 0;
		double sumXSq = 0;
		double sumYsq = 0;

		// used to do linear y = mx + b fit (this just finds the line
		// parameters)
		for (int i = 0; i < size; ++i)
		{
			// get coordinates
			double xVal = filter.xFilter(dataX.get(i));
			double yVal = filter.yFilter(dataY.get(i));

			// perform summation for the least squares
			sumX += xVal;
			sumY += yVal;
			sumXY += (xVal * yVal);
			sumXSq += (Math.pow(xVal, 2));
			sumYsq += (Math.pow(yVal, 2));
		}

		// least squares linear decomposition: y = m*x + b
		double denominator = (size * sumXSq) - Math.pow(sumX, 2);
		double m = ((size * sumXY) - (sumX * sumY)) / denominator;
		double b = (sumY - (m * sumX)) / size;
		double rSq = calculateLinearRSquared(size, sumX, sumY, sumXY, sumXSq, sumYsq);

		return new double[] { m, b, rSq };
	}

	/**
	 * Calculates a coefficient of determination also known as r^2 value.
	 * 
	 * @param size
	 *            the number of points
	 * @param sumX
	 *            the sum of the x values
	 * @param sumY
	 *            the sum of the y values
	 * @param sumXY
	 *            the sum of the x*y products
	 * @param sumX2
	 *            the sum of the squared x values
	 * @param sumY2
	 *            the sum of the squared y values
	 * @return the r^2 value
	 */
	protected double calculateLinearRSquared(int size, double sumX, double sumY, double sumXY, double sumX2, double sumY2)
	{
		// The Pearson correlation r is computed and then squared below. For example, r = -0.9
		// gives 0.81.
		double retval = ((size * sumXY) - (sumX * sumY))
				/ Math.sqrt(((size * sumX2) - Math.pow(sumX, 2)) * ((size * sumY2) - Math.pow(sumY, 2)));

		// A zero denominator, for instance when all points share one value, yields NaN, which is
		// treated as a perfect fit.
		if (Double.isNaN(retval))
		{
			retval = 1; // sample points dont vary at all = y
		}

		retval = Math.pow(retval, 2);

		return retval;
	}

	/**
	 * 
	 * Calculate a two points line that describes the linear fit equation, for
	 * the given visible x axis range.
	 * <p>
	 * Calculates two points: p1= (minimum x, minimum y) and p2= (maximum x,
	 * maximum y) following the current line. <br>
	 * In case minimum x is below the minimum y it moves minimum x to the point
	 * in which it passes the minimum y, and in case of the maximum x it crosses
	 * the maximum y, it moves the maximum x, respectively.
	 * 
	 * 
	 * @param xAxisRange
	 *            [0] - left axis edge [1] = right axis edge
	 * @param yAxisRange
	 *            [0] - left axis edge [1] = right axis edge
	 * @return CMPointFloat2[] an array of 2 points containing the line
	 */
	public CMPointFloat2[] calculateLinearLine(float[] xAxisRange, float[] yAxisRange)
	{
		CMPointFloat2[] retval = null;
		retval = new CMPointFloat2[2];

		// p1: x[0], y[0]
		// minimum y = yAxis min
		// maximum y = yAxis max
		// draw for the visible area of the graph.
		double yAxisMin = yAxisRange[0];

		double yAxisMax = yAxisRange[1];
		double x1 = xAxisRange[0];
		double y1 = calculateY(x1);

		// The endpoint is kept inside the visible y range by moving it along the line to where it
		// meets the boundary.
		if (y1 < yAxisMin)
		{
			// Below yAxis minimum
			y1 = yAxisRange[0];
			x1 = calculateX(y1); // find x for the clamped y.
		}
		else
		{
			if (y1 > yAxisMax)
			{
				// Above yAxis maximum
				y1 = yAxisRange[1];
				x1 = calculateX(y1);
			}
		}

		CMPointFloat2 point = new CMPointFloat2((float) x1, (float) y1);
		retval[0] = point;

		// p2: x[1], y[1]
		x1 = xAxisRange[1];
		y1 = calculateY(x1);

		if (y1 < yAxisMin)
		{
            // Below yAxis minimum
			y1 = yAxisRange[0];
			x1 = calculateX(y1); // find x for the clamped y.
		}
		else
		{
			if (y1 > yAxisMax)
			{
				// Above yAxis maximum
				y1 = yAxisRange[1];
				x1 = calculateX(y1);

			}
		}

		point = new CMPointFloat2((float) x1, (float) y1);
		retval[1] = point;

		return retval;
	}

	/**
	 * Calculate an array of point that describes the non-linear fit equation,
	 * for the given visible x axis range. The curve can be a power curve, or
	 * polynom equation.
	 * <p>
	 * Calculates a set of points following the current curve.<br>
	 * 
	 * In case a point in the set is below the minimum y it does NOT add it.<br>
	 * In case a point in the set is above the maximum y it does NOT add it.<br>
	 * In case the set contains a point to the right of the given maxx (max and
	 * only x) - it does not add it.
	 * 
	 * 
	 * @param xAxisRange
	 *            [0] - left axis edge [1] = right axis edge
	 * @param yAxisRange
	 *            [0] - left axis edge [1] = right axis edge
	 * 
	 * @return CMPointFloat2[] an array of points containing the line
	 */
	public CMPointFloat2[] calculateNonLinearLine(float[] xAxisRange, float[] yAxisRange)
	{
		CMPointFloat2[] retval = null;

		// minimum y = yAxis min
		// maximum y = yAxis max
		// draw for the visible area of the graph.
		double maxx = xAxisRange[1];
		double yAxisMin = yAxisRange[0];
		double yAxisMax = yAxisRange[1];
		double xVal = xAxisRange[0];
		double yVal = calculateY(xVal);
		final int totalPts = 200;
		// There are 200 samples across the visible x range, with step (max - min) / 199, so the
		// last sample lands on the right edge. For example, for a range from 0 to 199 the step is
		// 1.
		double precision = (maxx - xVal) / (totalPts - 1);

		ArrayList<CMPointFloat2> drawpts = new ArrayList<CMPointFloat2>();

		// sample the curve across the visible x range.
		for (int i = 0; i < totalPts; ++i)
		{
			// Samples that are NaN or fall outside the y range are dropped, so the returned array
			// may be shorter than 200, or empty.
			if (Double.isNaN(yVal) == false && yVal >= yAxisMin && yVal <= yAxisMax && xVal <= maxx)
			{
				CMPointFloat2 pt = new CMPointFloat2((float) xVal, (float) yVal);
				drawpts.add(pt);
			}

			// The step accumulates in floating point, so the last x may overshoot maxx slightly
			// and then be dropped by the x check.
			xVal += precision; // from left to right
			yVal = calculateY(xVal);
		}

		retval = new CMPointFloat2[drawpts.size()];

		for (int i = 0; i < drawpts.size(); ++i)
		{
			retval[i] = drawpts.get(i);
		}

		return retval;
	}

	/**
	 * sets the number formatter used to format points and RSquared graphics.
	 * 
	 * @param formatter
	 *            the formatter to use
	 */
	public void setFormatter(CGSFormatter formatter)
	{
		m_formatter = formatter;
	}
}
