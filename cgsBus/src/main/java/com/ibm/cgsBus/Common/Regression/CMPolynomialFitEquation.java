package com.ibm.cgsBus.Common.Regression;

import com.ibm.cgsBus.Common.CMPointFloat2;

import java.util.ArrayList;

/**
 * 
 * This class is able to calculate, and return a polynomial fit equation.
 * <p>
 * It extends the CMRegressionEquation class, which is responsible to return all
 * of the equation parameters (error rate, r^2 value, etc).
 * 
 */
public class CMPolynomialFitEquation extends CMRegressionEquation implements CMILineEquation {
	private int m_polynomialFactor = 0;
	private ArrayList<Double> m_parameters;

	public void setPolynomialFactor(int polynomialFactor) {
		m_polynomialFactor = polynomialFactor;
	}

	public double calculateY(double x) {
		// Parameters are in ascending power order: index 0 is the constant term and index i
		// multiplies x^i.
		double retval = m_parameters.get(0);

		for (int i = 1; i < m_parameters.size(); ++i) {
			retval += (m_parameters.get(i) * Math.pow(x, i));
		}

		return retval;
	}

	protected ArrayList<Double> calculateYList(ArrayList<Double> dataX) {
		int size = dataX.size();
		ArrayList<Double> retval = new ArrayList<Double>(size);
		double y = 0;

		for (int i = 0; i < size; ++i) {
			y = calculateY(dataX.get(i));

			retval.add(new Double(y));
		}

		return retval;
	}

	public String getEquationToString() {
		String retval = "y = ";
		boolean isFirst = true;
		double num;

		// Terms are printed from the highest power down, and NaN coefficients are skipped
		// entirely.
		for (int i = m_parameters.size() - 1; i >= 0; --i) {
			num = m_parameters.get(i);

			if (Double.isNaN(num)) {
				continue;
			}

			// After the first term, the sign becomes the separator, so a negative coefficient is
			// shown as " - " with its absolute value.
			if (isFirst == false) {
				if (num < 0) {
					retval += " - " + formatValue(num * -1);
				} else {
					retval += " + " + formatValue(num);
				}
			} else {
				retval += formatValue(num);

				isFirst = false;
			}

			if (i > 0) {
				retval += "x";
			}

			if (i > 1) {
				retval += "^" + i;
			}
		}

		return retval;
	}

	/**
	 * This method accepts two parallel arrays of data, solves the polynomial
	 * parameters and calculates the r^2 value.
	 * 
	 * @param dataX
	 *            the points in axis x
	 * @param dataY
	 *            the points in axis y
	 */
	public void calculateEquation(ArrayList<Double> dataX, ArrayList<Double> dataY) {
		ArrayList<double[]> matrix = createEquationMatrix(dataX, dataY);

		CMNumberMatrix numberMatrix = new CMNumberMatrix(matrix);

		// The solved parameters must be set before calculateYList, which evaluates the fitted
		// curve through calculateY.
		m_parameters = numberMatrix.solve();

		// calculate r^2
		int size = dataX.size();
		double sY = 0;
		double sYSq = 0;
		double yDiff = 0;
		double sResid = 0;

		ArrayList<Double> retyList = calculateYList(dataX);
		double yval = 0;
		double y = 0;

		for (int i = 0; i < size; ++i) {
			yval = dataY.get(i);
			y = retyList.get(i);

			sY += yval;
			sYSq += Math.pow(yval, 2);

			yDiff = Math.pow((yval - y), 2);
			sResid += yDiff;
		}

		// dataX and dataY must have the same size; the sums above are read pairwise by index.
		m_rSquared = calculateRSquared(size, sY, sYSq, sResid);
	}

	/**
	 * 
	 * This method generates a matrix for equation parameters finding
	 * (polynomial fit / least mean square parameter matrix).
	 * 
	 * 
	 * @param dataX
	 *            the points in axis x
	 * @param dataY
	 *            the points in axis y
	 * @return an number matrix containing the parameters to solve the matrix to
	 *         find the equation parameters.
	 */
	protected ArrayList<double[]> createEquationMatrix(ArrayList<Double> dataX, ArrayList<Double> dataY) {
		double sY = 0;

		// The normal equations need the sums of x^1 through x^(2n), so the array holds 2n entries;
		// sigmaX[k] holds the sum of x^(k+1).
		int degree = m_polynomialFactor * 2;

		double[] sigmaX = new double[degree];

		for (int i = 0; i < degree; ++i) {
			sigmaX[i] = 0;
		}

		// sigmaXY[k] holds the sum of y*x^(k+1); the sum of y*x^0 is kept separately in sY.
		double[] sigmaXY = new double[m_polynomialFactor];

		for (int i = 0; i < m_polynomialFactor; ++i) {
			sigmaXY[i] = 0;
		}

		double tmpX;
		double tmpY;
		double xExpN;

		int size = dataX.size();

		for (int i = 0; i < size; ++i) {
			tmpX = dataX.get(i);
			tmpY = dataY.get(i);

			sY += tmpY;

			for (int j = 0; j < degree; ++j) {
				xExpN = Math.pow(tmpX, j + 1); // polynomial up the x values
												// (power)
				sigmaX[j] += xExpN;

				if (j < m_polynomialFactor) {
					sigmaXY[j] += (tmpY * xExpN);
				}
			}
		}

		// building the matrix
		int polyNum = m_polynomialFactor + 1;
		// The result is the (n+1) x (n+2) augmented system. For n = 1 the rows are [size, Sx, Sy]
		// and [Sx, Sx^2, Sxy].
		ArrayList<double[]> matrix = new ArrayList<double[]>(polyNum);
		double[] row = new double[polyNum + 1];
		// The first row starts with the point count, which is the sum of x^0.
		row[0] = size;

		int rowIdx = 0;

		for (int i = 0; i < m_polynomialFactor; ++i) {
			row[++rowIdx] = sigmaX[i];
		}

		row[++rowIdx] = sY;
		matrix.add(0, row);

		for (int i = 1; i < polyNum; ++i) {
			row = new double[polyNum + 1];
			rowIdx = 0;
			int j = i - 1;
			// Row i holds the sums of x^i through x^(i+n), taken from sigmaX starting at index
			// i-1, followed by the sum of y*x^i.
			int endIdx = (j + m_polynomialFactor + 1);

			while (j < endIdx) {
				row[rowIdx] = sigmaX[j];

				j++;
				rowIdx++;
			}

			row[rowIdx] = sigmaXY[i - 1];

			matrix.add(i, row);
		}

		return matrix;
	}

	/**
	 * Calculates the r^2 value from the y sums and the residual sum of squares.
	 * 
	 * @param factor
	 *            the number of points
	 * @param sY
	 *            the sum of the y values
	 * @param sYsq
	 *            the sum of the squared y values
	 * @param resid
	 *            the residual sum of squares
	 * @return the r^2 value
	 */
	protected double calculateRSquared(int factor, double sY, double sYsq, double resid) {
		// This is the total sum of squares, sum(y^2) - (sum y)^2 / N. It is zero when all y values
		// are equal, and then the division below gives NaN or infinity.
		double retval = (sYsq - (Math.pow(sY, 2) / (factor)));
		retval = resid / retval;

		retval = 1 - retval;
		return retval;
	}

	/**
	 * 
	 * Calculate a set of points that describes the non-linear fit equation
	 * (polynom), for the given visible x axis range.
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
