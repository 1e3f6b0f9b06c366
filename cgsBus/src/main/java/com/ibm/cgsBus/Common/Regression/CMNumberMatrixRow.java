package com.ibm.cgsBus.Common.Regression;

import com.ibm.cgsBus.Common.CMMath;

/**
 * 
 * This class represent a single row of a CMNumberMatrix object.
 * <p>
 * It is given an array of double numbers and wraps them with methods that allow
 * some basic row operations.
 * 
 */
public class CMNumberMatrixRow {
	// row data
	private double	m_rowData[];

	/**
	 * constructor - given an array of double nubers.
	 * 
	 * @param rowData
	 *            the row of doubles
	 */
	public CMNumberMatrixRow(double rowData[]) {
		// The array is kept by reference, so later changes to it, or to the array returned by
		// getData, change this row.
		m_rowData = rowData;
	}

	/**
	 * adding another row to the row
	 * 
	 * @param row
	 *            the row to be added
	 * @return CMNumberMatrixRow the result of the addition operation
	 */
	public CMNumberMatrixRow addRow(CMNumberMatrixRow row) {
		// The length comes from this row; the other row must be at least as long or the loop
		// throws an index error, and any extra elements are ignored.
		int rowlen1 = m_rowData.length;
		double[] array2 = row.getData();
		double[] retval = new double[rowlen1];

		for (int i = 0; i < rowlen1; ++i) {
			retval[i] = m_rowData[i] + array2[i];
		}

		return new CMNumberMatrixRow(retval);
	}

	/**
	 * substracting another row from the row
	 * 
	 * @param row
	 *            the row to be subtracted
	 * @return CMNumberMatrixRow the result of the subtraction operation
	 */
	public CMNumberMatrixRow substractRow(CMNumberMatrixRow row) {
		// Same length rule as addRow: the other row must hold at least as many elements as this
		// one.
		int rowlen1 = m_rowData.length;
		double[] array2 = row.getData();

		double[] retval = new double[rowlen1];

		for (int i = 0; i < rowlen1; ++i) {
			retval[i] = m_rowData[i] - array2[i];
		}

		return new CMNumberMatrixRow(retval);
	}

	/**
	 * Multiply the row by a constant factor. Returns a new row that is the same
	 * as this row multiplied by a factor.
	 * 
	 * @param factor
	 *            the factor to multiply the row
	 * @return the resulting row
	 */
	public CMNumberMatrixRow multiplyByFactor(double factor) {
		int rowlen = m_rowData.length;
		double[] retval = new double[rowlen];

		for (int i = 0; i < rowlen; ++i) {
			retval[i] = m_rowData[i] * factor;
		}

		return new CMNumberMatrixRow(retval);
	}

	/**
	 * given a pivot at index col, scale both rows by their least common
	 * multiple and add them so that the result has zero at col index.
	 * <p>
	 * The new calculated row is returned,but the original second row is not
	 * affected by this operation (no side effects).
	 * 
	 * @param row
	 *            the row to which the zero will be added at col index
	 * @param col
	 *            the index to make zero at row
	 * @return the new calculated row, or null if either row has a NaN element
	 *         at index col.
	 */
	public CMNumberMatrixRow makePivot(CMNumberMatrixRow row, int col) {
		// Pivot example: factors 2 and 3 give lcm 6, so lcm1 = 3 and lcm2 = -2, and 3*2 + (-2)*3 =
		// 0 at col.
		double factor1 = m_rowData[col];

		if (Double.isNaN(factor1)) {
			return null;
		}

		double factor2 = row.getVal(col);

		if (Double.isNaN(factor2)) {
			return null;
		}

		// CMMath.lcm gets absolute values; dividing by the signed factors makes both scaled values
		// equal the lcm, so the second side is always negated to make the sum cancel.
		double lcm = CMMath.lcm(Math.abs(factor1), Math.abs(factor2));
		double lcm1 = (lcm / factor1);
		double lcm2 = -(lcm / factor2);

		// multiply the rows with the ratio
		return multiplyByFactor(lcm1).addRow(row.multiplyByFactor(lcm2));
	}

	/**
	 * returns the data of this row.
	 */
	public double[] getData() {
		return m_rowData;
	}

	/**
	 * 
	 * @param i
	 *            index to return
	 * @return the value in the row at index i
	 */
	public double getVal(int i) {
		return m_rowData[i];
	}

}
