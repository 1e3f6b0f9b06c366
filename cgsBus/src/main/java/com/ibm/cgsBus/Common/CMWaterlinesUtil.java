package com.ibm.cgsBus.Common;

import java.util.Arrays;

public class CMWaterlinesUtil
	{

	/**
	 * Returns the upper statistical limit: the 75th percentile plus 1.5 times the
	 * interquartile range, or dataMax if it cannot be calculated.
	 */
	public static double calculateStatisticalValueStatMax(double[] yVals, double dataMax)
	{
		// The result is NaN only when yVals is empty, in which case the caller's fallback is
		// returned.
		double p25 = calculateStatisticalValuePercentile(yVals, 25);
		if (Double.isNaN(p25))
		{
			return dataMax;
		}
		double p75 = calculateStatisticalValuePercentile(yVals, 75);
		if (Double.isNaN(p75))
		{
			return dataMax;
		}
		// Example: with p25 = 10 and p75 = 20, the IQR is 10, so the result is 20 + 15 = 35.
		return p75 + 1.5 * (p75 - p25);
	}
	
	/**
	 * Returns the lower statistical limit: the 25th percentile minus 1.5 times the
	 * interquartile range, or dataMin if it cannot be calculated.
	 */
	public static double calculateStatisticalValueStatMin(double[] yVals, double dataMin)
	{
		double p25 = calculateStatisticalValuePercentile(yVals, 25);
		if (Double.isNaN(p25))
		{
			return dataMin;
		}
		double p75 = calculateStatisticalValuePercentile(yVals, 75);
		if (Double.isNaN(p75))
		{
			return dataMin;
		}
		// Example: with p25 = 10 and p75 = 20, the result is 10 - 15 = -5.
		return p25 - 1.5 * (p75 - p25);
	}

	/**
	 * Returns the given percentile of the datapoints (sorted in place), taken at
	 * position (n - 1)(P/100) where n is the number of datapoints and P is the percentile number.
	 * 
	 * Values between two datapoints are interpolated.
	 */
	public static double calculateStatisticalValuePercentile(double[] yVals, double dataValue)
	{
		if (yVals.length == 0)
		{
			return Double.NaN;
		}
		// This sorts the caller's array in place, so the caller sees it reordered.
		java.util.Arrays.sort(yVals);
		dataValue = dataValue / 100; 
		int len = yVals.length;

		//calculate the results and return
		/*
		 * Interpolate between the closest two values
		 * the algorithm should return yVals[index]+remainder*(yVals[index+1]-yVals[index]);
		 * Care must be taken for the case when remainder is 0 and yVals[index] is the last number of the list. 
		 * we will get a IndexOutOfBoundsException. but in the mathematical form, the value is still valid.
		 */
		double remainder = 0;
		int index = 0;
		// Percentiles at or below 0 clamp to the minimum, and those at or above 100 clamp to the
		// maximum.
		if (dataValue <= 0)
		{
			index = 0;
		}
		else if (dataValue >= 1)
		{
			index = len-1;
		}
		else
		{
			// Example: with 5 values and P = 30, the position is 0.3 * 4 = 1.2, giving index 1 and
			// remainder 0.2.
			dataValue = dataValue * (len - 1);
			index = (int) Math.floor(dataValue);	
			remainder = dataValue - index;
		}

		//assertion should *not* ever fail now...
		CMHelper.CGS_ASSERT(index < len, "Percentile calculation error.");
		CMHelper.CGS_ASSERT(remainder >= 0 && remainder < 1, "Percentile calculation error.");
		
		double result = yVals[index];
		//only if we are not at the last element and there is a remainder, we should include the remainder
		if (index < len-1 && remainder > 0.00001)
		{
			result += remainder * (yVals[index+1]-yVals[index]);
		}
		return result;
	}
	

	public static double calculateStatisticalValueMeanStdDev(double[] yVals, double nStdDevs, boolean isSampleValue)
	{
		if (yVals.length == 0)
		{
			return Double.NaN;
		}
		
		double dVal = 0;
		double ySum = 0;
		double ySumSq = 0;
		// Kept as a double so that the later products and divisions stay in floating point.
		double nVals = yVals.length;

		//determine mean and mean of squares
		for (int i = 0; i < yVals.length; i++)
		{
			ySum += yVals[i];
			ySumSq += (yVals[i] * yVals[i]);
		}
		double mean = ySum / nVals;
		
		if (nStdDevs == 0)
		{		//if zero dev use the mean
			return mean;
		}
		
		//calculate results
		if (!isSampleValue)
		{
			// Divides by n squared, which is the population form.
			dVal = mean + nStdDevs * Math.sqrt((nVals * ySumSq - ySum * ySum) / (nVals * nVals));
		}
		else
		{
			//if there is only one value
			if (nVals == 1)
			{
			    dVal = Double.NaN;
			}
			else
			{
			    // Divides by n(n - 1), which is the sample form. It is undefined for a single
			    // value, hence the NaN above.
			    dVal = mean + nStdDevs * Math.sqrt((nVals * ySumSq - ySum * ySum) / (nVals * (nVals - 1)));
			}
		}
	
		return (dVal);
	}

	/**
	 * Returns percentage value
	 */
	public static double calculateStatisticalValuePercent(double dataValue, float[] yRange, boolean sampleValue)
	{
		//clip so that between 0 to 100
		dataValue = CMMath.restrict(dataValue, 0, 100);
		// Linear interpolation within the range. For example, 25 percent of [10, 30] gives 15.
		return (yRange[1] - yRange[0]) * (dataValue / 100) + yRange[0];
	}

	/**
	 * Returns the value based on the parameter.
	 */
	public static double calculateStatisticalValueGeneral(double dataValue, boolean countingFromZero)
	{
		if (countingFromZero)
		{
			// Converts a one-based count into a zero-based position.
			dataValue--;
		}
		return dataValue;
	}
}
