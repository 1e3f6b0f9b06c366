/*
 * Solves a linear system given as augmented rows, each holding the coefficients followed by the
 * right-hand side. solve reduces the rows to upper triangular form with one makePivotRows pass per
 * pivot column, then back-substitutes from the last row upward.
 */
package com.ibm.cgsBus.Common.Regression;

import java.util.ArrayList;
import java.util.Collections;

public class CMNumberMatrix 
{

	public CMNumberMatrix(ArrayList<double[]> rows) 
	{
		m_rows = rows;
	}

	public ArrayList<Double> solve() 
	{
		CMNumberMatrix normalizedMatrix = makeUpperTriangular();

		ArrayList<double[]> rows = normalizedMatrix.getRows();

		double[] solvableRow = rows.get(rows.size() - 1); 
		// The last row has one unknown left, so its value is the right-hand side over the
		// coefficient just before it.
		double solution = solvableRow[solvableRow.length - 1] / solvableRow[solvableRow.length - 2];
		ArrayList<Double> solutions = new ArrayList<Double>(); 
		solutions.add(new Double(solution));

		for ( int i = rows.size() - 2; i > -1; i -- ) 
		{
			double[] rowToSolve = rows.get(i);

			double rightSide = rowToSolve[rowToSolve.length - 1];

			double total = 0;

			double[] func = rowToSolve;
			int col = func.length - 2;

			// Solutions are held last unknown first, so col walks left from the final coefficient.
			// For row [p, q, r, s] with x3 and x2 known, x1 = (s − r·x3 − q·x2) / p.
			for ( int j = 0; j < solutions.size(); j++ ) 
			{
				Double factor = solutions.get(j);
				double coeff = func[ col -- ];
				double product = factor.doubleValue() * coeff;
				total += product;
			}

			double coeff = func[col];
			double remainder = rightSide - total;
			double sol = remainder / coeff;

			solutions.add(new Double(sol));

		}

		Collections.reverse(solutions);

		return solutions;
	}

	private CMNumberMatrix makeUpperTriangular() 
	{
		// Row length minus 3 is the last pivot column: three unknowns give rows of length 4 and
		// pivots 0 and 1.
		int pivotNum = m_rows.get(0).length - 3;

		CMNumberMatrix currentMatrix = this;

		for ( int i = 0; i <= pivotNum; i++ ) 
		{
			ArrayList<double[]> pivoted = currentMatrix.makePivotRows(i);
			currentMatrix = new CMNumberMatrix(pivoted);
		}

		return currentMatrix;
	}

	private ArrayList<double[]> makePivotRows(int pivot) 
	{
		ArrayList<double[]> rows = new ArrayList<double[]>(); 

		int pivotRow = Math.min(pivot, m_rows.size() - 1);

		for ( int i = 0; i <= pivotRow; i++ ) 
		{
			double[] row = m_rows.get(i);
			rows.add(row);
		}

		double[] currentRow = rows.get(pivotRow);
		CMNumberMatrixRow numberRow = new CMNumberMatrixRow(currentRow);

		int size = m_rows.size();
		// Rows up to the pivot are kept; each row below is replaced by makePivot's result, and a
		// null result drops it.
		for ( int i = pivotRow + 1; i < size; i++ ) 
		{
			double[] rowToCheck = m_rows.get(i);
			CMNumberMatrixRow row = new CMNumberMatrixRow(rowToCheck);
			CMNumberMatrixRow pivoted = numberRow.makePivot(row, pivotRow);
			if ( pivoted != null ) 
			{
				rows.add(pivoted.getData());
			}
		}

		return rows;
	}

	public ArrayList<double[]> getRows() 
	{
		return m_rows;
	}

	private ArrayList<double[]> m_rows;
}
