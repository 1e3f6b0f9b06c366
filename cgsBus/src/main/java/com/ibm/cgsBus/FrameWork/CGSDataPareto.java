/*
 * Wraps another CGSData object to build a Pareto view of its grid, forwarding most queries to that
 * object unchanged. prepareData copies the wrapped grid's columns and sorts the rows by descending
 * per-row total of the type 4 value columns. It replaces the last value column with running
 * cumulative percentages and adds a type 8 column holding each sorted row's 1-based original row
 * number. getGridCellInfo and getCategoryIndex read that type 8 column to map between original and
 * sorted rows, so prepareData must run before them.
 */
package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Common.CMHelper;

import java.util.HashMap;
import java.util.Vector;

public class CGSDataPareto extends CGSData {

	// Member var(s)
	private CGSData m_pData = null;
	
	/**
	 * Grand total of all row totals, set by prepareData; it is forced to 1 when the sum is 0 so
	 * the percentage division stays finite.
	 */
	protected double m_allTotal;

	public CGSDataPareto(CGSCanvasRef canvasRef, CGSWidgetRef widgetRef, CGSData data) {
		super(canvasRef, widgetRef);
		this.m_pData = data;
	}

	/* (non-Javadoc)
	 * @see com.ibm.cgsBus.FrameWork.CGSData#getAxisLocation(int)
	 */
	public int getAxisLocation(int axisType) {
		return m_pData.getAxisLocation(axisType);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.cgsBus.FrameWork.CGSData#getAxisTitle(int)
	 */
	public String getAxisTitle(int axisType) {
		return m_pData.getAxisTitle(axisType);
	}
	
	/**
	 * Meaningful only after prepareData has run; before that it holds the field's default of 0.
	 */
	public double getAllTotal() {
		return m_allTotal;
	}

	/* (non-Javadoc)
	 * @see com.ibm.cgsBus.FrameWork.CGSData#prepareData()
	 */
	public void prepareData() {
		// m_gridSet makes this run once, so a second call cannot sort and accumulate the grid a
		// second time.
		if ( m_gridSet ) {
			return;
		}
		m_gridSet = true;
		
		/* Call prepareData() of a chart data object. */
		m_pData.prepareData();
		
		// The wrapped object is prepared first so its grid columns exist before they are read
		// here.
		final int originalColumnCount = m_pData.getGridColumnCount();
		
		/* In case of there is no data. */
		if ( originalColumnCount == 0 ) {
			return;
		}
		
		// Grid Values
		Object[] pOldColumns = m_pData.getGridColumns();
		Class[] pOldTypes = m_pData.getGridTypes();
		Object[] pOldNulls = m_pData.getGridNulls();
		
		int totalCount;
		// The row count is taken from the first column, which must be a double[] or Object[] for
		// these casts to succeed.
		if ( pOldTypes[0] == double.class ) {
			totalCount = ((double[]) pOldColumns[0]).length;
		} else {
			totalCount = ((Object[]) pOldColumns[0]).length;
		}
		int valueColumn = 0;
		
		double[] pTotal = new double[totalCount];
		// Each row's total sums every type 4 column and skips NaN cells; with columns [1, NaN] and
		// [2, 4], the totals are [3, 4].
		for ( int tableColumnIndex = 0; tableColumnIndex < originalColumnCount; ++tableColumnIndex ) {
			// Literal item is copied from data
			if ( m_pData.getGridColumnType(tableColumnIndex) == 4 ) {
				++valueColumn;
				double[] nums = (double[]) pOldColumns[tableColumnIndex];
				for ( int rowIndex = 0; rowIndex < totalCount; ++rowIndex ) {
					if ( Double.isNaN(nums[rowIndex])==false )
						pTotal[rowIndex] += nums[rowIndex];
				}
			}
		}

		int[] pSortIndex = new int[totalCount];
		// The values are 1-based original row numbers. They are swapped with the other columns
		// during the sort, so afterwards entry k names the original row now at position k.
		for ( int ii = 0; ii < totalCount; ++ii ) {
			pSortIndex[ii] = ii + 1;
		}
		
		int tableColumnIndex = originalColumnCount + 1;
		// Allocates one column more than the wrapped grid, which leaves room for the sort-order
		// column.
		initializeGrid(totalCount, tableColumnIndex);
		
		valueColumn = -1;
		tableColumnIndex = 0;
		for ( int jj = 0; jj < originalColumnCount; ++jj ) {
			m_gridColumns[tableColumnIndex] = pOldColumns[jj];
			m_gridTypes[tableColumnIndex] = pOldTypes[jj];
			m_gridNulls[tableColumnIndex] = pOldNulls[jj];
			m_gridColTypes[tableColumnIndex] = m_pData.getGridColumnType(jj);
			m_gridColEleIndex[tableColumnIndex] = m_pData.getGridColumnElementIndex(jj);
			m_gridColTitles[tableColumnIndex] = m_pData.getGridColumnTitle(jj);
			m_gridColSeriesIndex[tableColumnIndex] = m_pData.m_gridColSeriesIndex[tableColumnIndex];
			m_gridColSeriesName[tableColumnIndex] = m_pData.m_gridColSeriesName[tableColumnIndex];
			
			if ( m_pData.getGridColumnType(jj) == 4 ) {
				// When several columns have type 4, only the last one is kept; it later receives
				// the cumulative percentages.
				valueColumn = tableColumnIndex;
			}
			++tableColumnIndex;
		}

		/* Extra column holding the pareto sort order (type 8). */
		m_gridColumns[tableColumnIndex] = pSortIndex;
		m_gridTypes[tableColumnIndex] = int.class;
		m_gridNulls[tableColumnIndex] = new Integer(0);
		m_gridColTypes[tableColumnIndex] = 8;
		m_gridColEleIndex[tableColumnIndex] = 0;
		m_gridColTitles[tableColumnIndex++] = "paretoSortOrder";
		
		int maxindex, tmpint;
		double tmpdouble;
		// Selection sort by descending total. pTotal is not a grid column, so it is swapped in
		// step with every grid column to keep each row's cells together.
		for ( int ksrc = 0; ksrc < totalCount - 1; ++ksrc ) {
			maxindex = ksrc;
			for ( int kdest = ksrc + 1; kdest < totalCount; ++kdest ) {
				// The strict comparison keeps the earlier position when totals are equal.
				if ( pTotal[kdest] > pTotal[maxindex] ) {
					maxindex = kdest;
				}
			}
			
			/* Swap pTotal[ksrc] and pTotal[maxindex]. */
			tmpdouble = pTotal[maxindex];
			pTotal[maxindex] = pTotal[ksrc];
			pTotal[ksrc] = tmpdouble;

			/* Swap each column's data at row ksrc and maxIndex. */
			for ( int gridColumnIndex = 0; gridColumnIndex < tableColumnIndex; ++gridColumnIndex ) {
				if ( m_gridTypes[gridColumnIndex] == String.class ) {
					Object[] vals = (Object[]) m_gridColumns[gridColumnIndex];
					Object tmpStr = vals[maxindex];
					vals[maxindex] = vals[ksrc];
					vals[ksrc] = tmpStr;
				} else if ( m_gridTypes[gridColumnIndex] == double.class ) {
					double[] vals = (double[]) m_gridColumns[gridColumnIndex];
					tmpdouble = vals[maxindex];
					vals[maxindex] = vals[ksrc];
					vals[ksrc] = tmpdouble;
				} else if ( m_gridTypes[gridColumnIndex] == int.class ) {
					int[] vals = (int[]) m_gridColumns[gridColumnIndex];
					tmpint = vals[maxindex];
					vals[maxindex] = vals[ksrc];
					vals[ksrc] = tmpint;
				} else {
					Object[] vals = (Object[]) m_gridColumns[gridColumnIndex];
					Object tmpobj = vals[maxindex];
					vals[maxindex] = vals[ksrc];
					vals[ksrc] = tmpobj;
				}
			}
		}

		if ( Double.isNaN(pTotal[0]) ) {
			pTotal[0] = 0;
		}
		
		// Turns the sorted totals into running sums, and a NaN entry repeats the previous sum.
		// Totals [5, 3, 2] become [5, 8, 10].
		for ( int ii = 1; ii < totalCount; ++ii ) {
			if ( Double.isNaN(pTotal[ii]) ) {
				pTotal[ii] = pTotal[ii - 1];
			} else {
				pTotal[ii] = pTotal[ii - 1] + pTotal[ii];
			}
		}
		m_allTotal = pTotal[totalCount - 1];
		if ( m_allTotal == 0 ) {
			m_allTotal = 1;
		}
		// Each running sum is scaled to a percentage of the grand total: [5, 8, 10] with total 10
		// gives [50, 80, 100]. If every total is 0, the divisor of 1 leaves them all at 0.
		for ( int jj = 0; jj < totalCount; ++jj ) {
			pTotal[jj] *= 100. / m_allTotal;
		}
		m_gridColumns[valueColumn] = pTotal;
		
		/* [SPECIFICATION]
		 * If IsCategoriesReversed, reverse the data array. 
		 */
		if ( m_pWidget.isCategoriesReversed() ) {
			// tableColumnIndex now counts every column, the sort-order column included, so the
			// reversal moves all columns together and keeps the rows aligned.
			reverseData(tableColumnIndex);
		}
	}

	/**
	 * Reverses the row order of the first tableColumnIndex columns in place. A column whose type
	 * is not String, double or int is not reversed; it is only reported on standard output.
	 */
	protected void reverseData(int tableColumnIndex) {
		for (int ii = 0; ii < tableColumnIndex; ++ii) {
			if ( m_gridTypes[ii] == String.class ) {
				CMHelper.reverseArrayObject((Object[]) m_gridColumns[ii]);
			} else if ( m_gridTypes[ii] == double.class ) {
				CMHelper.reverseArrayDouble((double[]) m_gridColumns[ii]);
			} else if ( m_gridTypes[ii] == int.class ) {
				CMHelper.reverseArrayInt((int[]) m_gridColumns[ii]);
			} else {
				System.out.print("(" + ii + ")" + "<unknown type>");
			}
		}

	}

	/* (non-Javadoc)
	 * @see com.ibm.cgsBus.FrameWork.CGSData#getFirstMeasureCol(int)
	 */
	public int getFirstMeasureCol(int part) {
		return m_pData.getFirstMeasureCol(part);
	}

	/* (non-Javadoc)
	 * @see com.ibm.cgsBus.FrameWork.CGSData#hasPaletteColumn()
	 */
	public boolean hasPaletteColumn() {
		return m_pData.hasPaletteColumn();
	}

	/* (non-Javadoc)
	 * @see com.ibm.cgsBus.FrameWork.CGSData#getPaletteIndex(int)
	 */
	public int getPaletteIndex(int rowIndex) {
		return m_pData.getPaletteIndex(rowIndex);
	}

	/* (non-Javadoc)
	 * @see com.ibm.cgsBus.FrameWork.CGSData#getCategoryColumnCount()
	 */
	public int getCategoryColumnCount() {
		return m_pData.getCategoryColumnCount();
	}

	/* (non-Javadoc)
	 * @see com.ibm.cgsBus.FrameWork.CGSData#getSeriesColumnCount(int)
	 */
	public int getSeriesColumnCount(int part) {
		return m_pData.getSeriesColumnCount(part);
	}

	/* (non-Javadoc)
	 * @see com.ibm.cgsBus.FrameWork.CGSData#getDefaultLegendTitle()
	 */
	public String getDefaultLegendTitle() {
		return m_pData.getDefaultLegendTitle();
	}

	/* (non-Javadoc)
	 * @see com.ibm.cgsBus.FrameWork.CGSData#getTableColumnIndex(int, int)
	 */
	public int getTableColumnIndex(int gridRow, int gridColumn) {
		return m_pData.getTableColumnIndex(gridRow, gridColumn);
	}

	/* (non-Javadoc)
	 * @see com.ibm.cgsBus.FrameWork.CGSData#getTableRowIndex(int, int)
	 */
	public int getTableRowIndex(int gridRow, int gridColumn) {
		return m_pData.getTableRowIndex(gridRow, gridColumn);
	}

	/* (non-Javadoc)
	 * @see com.ibm.cgsBus.FrameWork.CGSData#setIsGroupedData(int, int, boolean)
	 */
	public void setIsGroupedData(int groupedDataRow, int groupedDataCol, boolean isGroupedData) {
		m_pData.setIsGroupedData(groupedDataRow, groupedDataCol, isGroupedData);
	}

	/* (non-Javadoc)
	 * @see com.ibm.cgsBus.FrameWork.CGSData#addFormattedValueToCell(int, int, int, java.lang.String)
	 */
	public void addFormattedValueToCell(int row, int col, int index, String formattedString) {
		m_pData.addFormattedValueToCell(row, col, index, formattedString);
	}

	/* (non-Javadoc)
	 * @see com.ibm.cgsBus.FrameWork.CGSData#addFormattedValueToCell(int, int, java.lang.String)
	 */
	public void addFormattedValueToCell(int row, int col, String formattedString) {
		m_pData.addFormattedValueToCell(row, col, formattedString);
	}

	/* (non-Javadoc)
	 * @see com.ibm.cgsBus.FrameWork.CGSData#getFormattedValues(int, int)
	 */
	public HashMap<Integer,String> getFormattedValues(int rowIndex, int gridColumnIndex) {
		return m_pData.getFormattedValues(rowIndex, gridColumnIndex);
	}

	/* (non-Javadoc)
	 * @see com.ibm.cgsBus.FrameWork.CGSData#getGridSeriesIndex(int)
	 */
	public int getGridSeriesIndex(int dataIndex) {
		return m_pData.getGridSeriesIndex(dataIndex);
	}

	/**
	 * Returns the column container of the wrapped data object rather than anything built by this
	 * grid.
	 */
	public Vector<CGSDataColumn> getOriginalColumns() {
		return m_pData.m_columns;
	}

	public Vector<CGSDataRow> getOriginalRows() {
		return m_pData.m_rows;
	}

	public CGSDataRow getRow(int xGridRow) {
		return m_pData.getRow(xGridRow);
	}

	/* (non-Javadoc)
	 * @see com.ibm.cgsBus.FrameWork.CGSData#getGridCellInfo(int)
	 */
	public CellInfo getGridCellInfo(int dataIndex) {
		// The wrapped object returns the cell with its original row index, which is then moved to
		// the sorted position.
		CellInfo cell = m_pData.getGridCellInfo(dataIndex);
		if ( cell==null ) {
			return null;
		}

		int i;
		int gridColumnCount = getGridColumnCount();
		int dsParetoSortOrderIndex = -1;
		// Searches from the last column backwards; the type 8 sort-order column added by
		// prepareData is the last one.
		for ( i = gridColumnCount - 1; i >= 0; --i ) {
			if ( m_gridColTypes[i] == 8 ) {
				dsParetoSortOrderIndex = i;
				break;
			}
		}

		/* r = The location of the pareto row */
		int r = cell.rowIndex;

		int[] paretoSortOrderMap = (int[]) m_gridColumns[dsParetoSortOrderIndex];

		/* Look up the sorted location of the original cell row */
		for ( i = 0; i < paretoSortOrderMap.length; ++i ) {
			if ( paretoSortOrderMap[i] == r + 1 ) {
				break;
			}
		}
		r = i;
		cell.rowIndex = r;
		return cell;
	}

	/* (non-Javadoc)
	 * @see com.ibm.cgsBus.FrameWork.CGSData#getCategoryIndex(java.lang.String, int)
	 */
	public int getCategoryIndex(String label1, int seriesIndex) {
		
		/* find pareto order */
		int j = 0;
		int[] pOrder = null;
		// There is no break, so the last type 8 column found is the one used.
		for (j = 0; j < m_gridTypes.length; ++j ) {
			if ( m_gridColTypes[j] == 8 ) {
				pOrder = (int[])m_gridColumns[j];
			}
		}
		CMHelper.CGS_ASSERT(pOrder!=null, "Sort Order not found");
		
		/* get cat index */
		for ( j = 0; j < m_gridTypes.length; ++j ) {
			if ( m_gridColTypes[j] == 0 ) {
				Object[] labels = (Object[])m_gridColumns[j];
				for ( int i = 0; i < labels.length; ++i ) {
					if ( label1.equals(labels[i]) ) {
						return pOrder[i] - 1;
					}
				}
			}
		}
		// Returned when no type 0 column contains the label.
		return -1;
	}

}
