package com.ibm.cgsBus.Common.Regression;

import com.ibm.cgsBus.Common.CMPointFloat2;

import java.util.ArrayList;

public class CMMovingAverageEquation extends CMRegressionEquation
	{
	/** default moving average period */
	private int m_period = 2;
	
	/** data vectors */
	private ArrayList<Double> m_yData;
	private ArrayList<Double> m_xData;
	
	
	/** calculate Y for the given index */
	protected double calculateY(int index)
		{
		// The index must refer to an existing data point.
		if (index < 0 || index >= m_yData.size()) 
			{
			return Double.NaN;
			}
		// Example: with period 3 and index 1, the first index is -1, so there is not enough
		// history and NaN is returned.
		int firstIndex = index - (m_period - 1); //starting offset
		if (firstIndex < 0) //not calculatable yet (the -1 above handles case where 0 makes this invalid also)
			{
			return Double.NaN;
			}
		//average
		double sum = 0;
		for (int i=firstIndex;i<=index;i++)
			{
			sum += m_yData.get(i);
			}
		// Averages the m_period values ending at index.
		return sum / m_period;
		}
	
	/** set the moving average period */
	public void setPeriod(int p)  {m_period = p;}

	/** get the moving average period */
	public int getPeriod() { return m_period;}
		
	public String getEquationToString()
		{		
		//no equation to give out!
		return "";
		}
	
	@Override
	public boolean hasEquationValue()  {return false;}

	@Override
	public boolean hasRSquaredValue() {return false;}

	
	public void calculateEquation(ArrayList<Double> xValues, ArrayList<Double> yValues)
	{
		//clip period
		if (m_period < 1) 
			{
			m_period = 1;
			} 
		else if (m_period > yValues.size() - 1)
			{
			m_period =  yValues.size() - 1;
			}
		//no calculation needed, just keep the data
		m_yData = yValues;
		m_xData = xValues;
	}
	
	
	/**
	 * The result array has one slot per data point. Slots are null where x lies outside the range
	 * or the average is not yet defined.
	 */
	public CMPointFloat2[] calculateLine(float[] xRange, float[] yRange)
	{
		//calculate every point
		CMPointFloat2[] _result = new CMPointFloat2[m_xData.size()];
		//make sure to clip data to display range!
		double minXPlotted = xRange[0];
		double maxXPlotted = xRange[1];
		double yVal = 0;
		for  (int i=0;i<m_xData.size();i++)
			{
			Double xVal = m_xData.get(i);
			//clip data outside of the displayable range
			if (xVal < minXPlotted || xVal > maxXPlotted)
				{
				continue;
				}
			//get the y value at this index
			yVal = calculateY(i);
			//see if valid
			if (!Double.isNaN(yVal))
				{
				// Unboxes the Double to double, then narrows it to float.
				_result[i] = new CMPointFloat2((float)(double)xVal,(float)yVal);
				}
			}
		return _result;
	}
	
}
