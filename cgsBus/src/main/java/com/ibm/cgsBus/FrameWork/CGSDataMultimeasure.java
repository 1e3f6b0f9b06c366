package com.ibm.cgsBus.FrameWork;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Wraps another data source and rebuilds its grid so each measure group becomes one long column.
 * With P points and S series, each new column holds P*S entries laid out series by series. Most
 * accessors delegate to the wrapped source.
 */
public class CGSDataMultimeasure extends CGSData {
	// Source data
	private CGSData m_pData = null;

	// Members to describe new categories and series
	private int[] m_category = null;
	private int[] m_series = null;
	private String[] m_categoryNames = null;
	private String[] m_seriesNames = null;
	
	// Titles
	private String m_categoryTitle = null;
	private String m_seriesTitle = null;
	
	@Override
	public int getAxisLocation(int _axis) { return m_pData.getAxisLocation(_axis); }
	@Override
	public String getAxisTitle(int _axis) { return m_pData.getAxisTitle(_axis); }
	@Override
	public String getDefaultLegendTitle() { return m_pData.getDefaultLegendTitle(); }

	public CGSDataMultimeasure(CGSCanvasRef pCanvas, CGSWidgetRef chartReference, CGSData pData) {
		super(pCanvas, chartReference);
		m_pData = pData;
	}
	
	public int getPointCount() {
		prepareData();
		// Returns 0 when no grid was built, which happens when the source has no grid columns or
		// not all widget measures are present.
		return m_gridColumns == null ? 0 : m_category.length;
	}
	
	public int getPointCategoryIndex(int _index) {
		prepareData();
		return m_category[_index];
	}
	
	public int getPointSeriesIndex(int _index) {
		prepareData();
		return m_series[_index];
	}
	
	/**
	 * Valid only after prepareData has filled the names; before that the array is null.
	 */
	public String getCategoryName(int _index) {
		return m_categoryNames[_index];
	}
	public String getSeriesName (int _index) {
		return m_seriesNames[_index];
	}
	
	public String getCategoryTitle() {
		return m_categoryTitle;
	}
	
	public String getSeriesTitle() {
		return m_seriesTitle;
	}
	
	public boolean hasCategory() {
		return m_categoryTitle != null;
	}
	
	public boolean hasSeries() {
		return m_seriesTitle != null;
	}

	@Override
	public int getSeriesCount(int _axis) { 
		if(m_seriesNames == null)
			return 0;
		return m_seriesNames.length;
	}
	@Override
	public int getCategoryCount(int _axis) { 
		if(m_categoryNames == null) return 0;
		return m_categoryNames.length;		
	}
	
	@Override
	public void prepareData() {
		// Is the grid already prepared?
		if (m_gridSet)
			return;
		// Set before any work, so an early return below still marks the grid as prepared and later
		// calls do not retry.
		m_gridSet = true;

		// Prepare the source grid first
		m_pData.prepareData();

		// Get grid information
		int gridColumnCount = m_pData.getGridColumnCount();
		if (gridColumnCount == 0)
			return;

		// Iterate through series and create a new vector which
		// contains only the first index of each measure group.
		Vector v = new Vector();
		// Keeps every serSize-th series index. For example with 2 measures and indices 0..5, the
		// vector becomes 0, 2, 4, one entry per series.
		int serSize = m_pData.getMeasureColumnCount(0);
		for (int i = 0; i < m_pData.m_gridSeriesIndices.size(); i += serSize) {
			v.add(m_pData.m_gridSeriesIndices.get(i));
		}

		// Then replace the existing vector
		m_pData.m_gridSeriesIndices = v;

		// Extract category names and series names
		Object[] columns = m_pData.getGridColumns();
		// If several category columns exist, only the last one's names are kept.
		for (int i = 0; i < gridColumnCount; i++) {
			// Is this a category column? Series columns and series titles
			// have already been created
			if (m_pData.getGridColumnType(i) == 0) {
				Object[] pColumn = (Object[]) columns[i];
				m_categoryNames = new String[pColumn.length];
				for (int j = 0; j < pColumn.length; j++) {
					m_categoryNames[j] = (String) pColumn[j];
				}
			}
		}

		// Extract category title and series title
		// Count dimension per measure
		int measureCount = 0;
		boolean hasSeries = false;
		int columnCount = m_pData.getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			// Get column
			CGSDataColumn pColumn = m_pData.getColumn(i);
			CGSWidget.DataType type = pColumn.m_type;

			// Measure or category?
			if (type == CGSWidget.DataType.eMeasure) {
				measureCount++;
			} else if (type == CGSWidget.DataType.eCategory) {
				if (m_categoryTitle == null)
					m_categoryTitle = pColumn.m_name;
				else
					m_categoryTitle = m_categoryTitle + ", " + pColumn.m_name;
			} else if (type == CGSWidget.DataType.eSeries) {
				hasSeries = true;
				if (m_seriesTitle == null)
					m_seriesTitle = pColumn.m_name;
				else
					m_seriesTitle = m_seriesTitle + ", " + pColumn.m_name;
			}
		}

		// Extract series names
		if (hasSeries) {
			// Series names are looked up through the thinned index vector, so there is one name
			// per series, not per measure column.
			m_seriesNames = new String[m_pData.m_gridSeriesIndices.size()];
			for (int i = 0; i < m_pData.m_gridSeriesIndices.size(); i++) {
				m_seriesNames[i] = m_pData.m_gridColSeriesName[m_pData.m_gridSeriesIndices
						.get(i)];
			}
		}

		// Only build the multimeasure grid if all widget measures are present
		if (measureCount != m_pWidget.getMeasureCount())
			return;

		// Count series count and point count.
		int seriesCount;
		int pointCount = 0;
		int mmColCount = 0;
		int firstMMCol = -1;
		columns = m_pData.getGridColumns();
		for (int i = 0; i < gridColumnCount; i++) {
			// Is this a measure column?
			if (m_pData.getGridColumnType(i) == 4) {
				mmColCount++;
				if (firstMMCol == -1)
					firstMMCol = i;
				if (pointCount == 0) {
					// The point count is taken from the first measure column; all measure columns
					// are assumed to have that length.
					pointCount = ((double[])columns[i]).length;
				}
			}
		}
		// For example 6 measure columns and 2 measures give 3 series; with 4 points each new
		// column then holds 12 values.
		seriesCount = mmColCount / measureCount;
		int measurePtCount = pointCount * seriesCount;

		// Create new grid
		initializeGrid(measurePtCount, firstMMCol + 5 + 2 * measureCount + 1);

		// Create indices
		m_category = new int[pointCount * seriesCount];
		m_series = new int[pointCount * seriesCount];
		// Index layout: for 2 series and 3 points, categories are 0 1 2 0 1 2 and series are 0 0 0
		// 1 1 1.
		for (int i = 0, index = 0; i < seriesCount; i++) {
			for (int j = 0; j < pointCount; j++, index++) {
				m_category[index] = j;
				m_series[index] = i;
			}
		}

		// Fill in the grid
		int gridAddColIndex = 0;
		int ptValColIndex = -1;
		int ptCatIdxColIndex = -1;
		int ptSerIdxColIndex = -1;
		for (int colIndex = 0; colIndex < columns.length; colIndex++) {
			// Get column type
			int colType = m_pData.getGridColumnType(colIndex);

			// Is this the first measure column?
			if (colIndex == firstMMCol) {
				// Create one new series name column
				String[] pSerNameColumn = new String[measurePtCount];
				m_gridColumns[gridAddColIndex] = pSerNameColumn;
				m_gridTypes[gridAddColIndex] = String.class;
				m_gridNulls[gridAddColIndex] = null;
				m_gridColTypes[gridAddColIndex] = 15;
				m_gridColEleIndex[gridAddColIndex] = -1;
				m_gridColTitles[gridAddColIndex] = "<eGridSeriesName>";
				m_gridColSeriesIndex[gridAddColIndex] = -1;
				ptValColIndex = gridAddColIndex;
				gridAddColIndex++;

				// Create two new point index columns
				int[] pCatIdxColumn = new int[measurePtCount];
				m_gridColumns[gridAddColIndex] = pCatIdxColumn;
				m_gridTypes[gridAddColIndex] = Integer.TYPE;
				// Integer.MIN_VALUE is the null marker for the index columns.
				m_gridNulls[gridAddColIndex] = new Integer(Integer.MIN_VALUE);
				m_gridColTypes[gridAddColIndex] = 17;
				m_gridColEleIndex[gridAddColIndex] = -1;
				m_gridColTitles[gridAddColIndex] = "<eGridMMCategoryIndex>";
				m_gridColSeriesIndex[gridAddColIndex] = -1;
				ptCatIdxColIndex = gridAddColIndex;
				gridAddColIndex++;

				int[] pSerIdxColumn = new int[measurePtCount];
				m_gridColumns[gridAddColIndex] = pSerIdxColumn;
				m_gridTypes[gridAddColIndex] = Integer.TYPE;
				m_gridNulls[gridAddColIndex] = new Integer(Integer.MIN_VALUE);
				m_gridColTypes[gridAddColIndex] = 16;
				m_gridColEleIndex[gridAddColIndex] = -1;
				m_gridColTitles[gridAddColIndex] = "<eGridMMSeriesIndex>";
				m_gridColSeriesIndex[gridAddColIndex] = -1;
				ptSerIdxColIndex = gridAddColIndex;
				gridAddColIndex++;
				
				// Create one new row index column
				int[] pRowIdxColumn = new int[measurePtCount];
				// Row index is simply the position in the flattened point list.
				for (int i = 0; i < measurePtCount; i++) {
					pRowIdxColumn[i] = i;
				}
				m_gridColumns[gridAddColIndex] = pRowIdxColumn;
				m_gridTypes[gridAddColIndex] = Integer.TYPE;
				m_gridNulls[gridAddColIndex] = new Integer(Integer.MIN_VALUE);
				m_gridColTypes[gridAddColIndex] = 5;
				m_gridColEleIndex[gridAddColIndex] = -1;
				m_gridColTitles[gridAddColIndex] = "<eGridRowIndex>";
				m_gridColSeriesIndex[gridAddColIndex] = -1;
				gridAddColIndex++;
				
				// Create glyph size column
				double[] pGlyphSizeColumn = new double[measurePtCount];
				m_gridColumns[gridAddColIndex] = pGlyphSizeColumn;
				m_gridTypes[gridAddColIndex] = Double.TYPE;
				m_gridNulls[gridAddColIndex] = new Double(Double.MIN_VALUE);
				m_gridColTypes[gridAddColIndex] = 14;
				m_gridColEleIndex[gridAddColIndex] = -1;
				m_gridColTitles[gridAddColIndex] = "<eGridGlyphSize>";
				m_gridColSeriesIndex[gridAddColIndex] = -1;
				gridAddColIndex++;
			}

			// Measure value or measure glyph column?
			if (colType == 4 || colType == 7) {
				int srcColIndex = 0;
				for (int mcIndex = 0; mcIndex < measureCount; mcIndex++) {
					int resultIndex = 0;
					srcColIndex = colIndex;
					for (int ssIndex = 0; ssIndex < seriesCount; ssIndex++) {
						// Value or glyph column?
						if (colType == 4) {
							// Create the measure column on the first series
							if (ssIndex == 0) {
								// Create new measure column.
								// The series index and ID of this 
								// column are still part of the original
								// grid structure.
								double[] pMeasureColumn = new double[measurePtCount];
								m_gridColumns[gridAddColIndex] = pMeasureColumn;
								m_gridTypes[gridAddColIndex] = Double.TYPE;
								m_gridNulls[gridAddColIndex] = new Double(Double.NaN);
								m_gridColTypes[gridAddColIndex] = colType;
								m_gridColEleIndex[gridAddColIndex] = 0;
								m_gridColTitles[gridAddColIndex] = null;
								m_gridColSeriesIndex[gridAddColIndex] = 0;
								m_gridCellInfo[0][gridAddColIndex].colIndex = m_pData
										.getTableColumnIndex(0, colIndex);
								m_gridCellInfo[0][gridAddColIndex].rowIndex = m_pData
										.getTableRowIndex(0, colIndex);
							}
							double[] pSrcValColumn = (double[]) columns[srcColIndex];
							double[] pDestValColumn = (double[]) m_gridColumns[gridAddColIndex];

							// Fill column
							for (int pcIndex = 0; pcIndex < pointCount; pcIndex++, resultIndex++) {
								// Fill values
								pDestValColumn[resultIndex] = pSrcValColumn[pcIndex];

								// Store new indices and point value column index
								if(mcIndex == 0) {
									((String[])m_gridColumns[ptValColIndex])[resultIndex] = m_pData.getGridSeriesName(srcColIndex);
									((int[])m_gridColumns[ptCatIdxColIndex])[resultIndex] = pcIndex;
									((int[])m_gridColumns[ptSerIdxColIndex])[resultIndex] = ssIndex;
								}
							}
							// For a multi-series plot, all columns must 
							// be cross-referenced.
							srcColIndex += measureCount;
						} 
						else if (colType == 7) {
							// Create new measure glyph column
							if (ssIndex == 0) {
								String[] pMeasureGlyphColumn = new String[measurePtCount];
								m_gridColumns[gridAddColIndex] = pMeasureGlyphColumn;
								m_gridTypes[gridAddColIndex] = String.class;
								m_gridNulls[gridAddColIndex] = null;
								m_gridColTypes[gridAddColIndex] = colType;
								m_gridColEleIndex[gridAddColIndex] = 0;
								m_gridColTitles[gridAddColIndex] = null;
								m_gridColSeriesIndex[gridAddColIndex] = 0;
								m_gridCellInfo[0][gridAddColIndex].colIndex = m_pData
										.getTableColumnIndex(0, colIndex);
								m_gridCellInfo[0][gridAddColIndex].rowIndex = m_pData
										.getTableRowIndex(0, colIndex);
							}
							String[] pSrcGlyphColumn = (String[]) columns[srcColIndex];
							String[] pDestGlyphColumn = (String[]) m_gridColumns[gridAddColIndex];

							// Copy glyphs
							for (int pcIndex = 0; pcIndex < pointCount; pcIndex++, resultIndex++) {
								// Fill values
								pDestGlyphColumn[resultIndex] = pSrcGlyphColumn[pcIndex];
							}
							// For a multi-series plot, all columns must 
							// be cross-referenced.
							srcColIndex += measureCount;
						}
					}
					// Advances to the next measure's first source column; the outer loop's own
					// increment is undone below.
					colIndex++;
					// Increment grid added column count
					gridAddColIndex++;
				}
				// Continue after the last consumed source column
				colIndex = srcColIndex - measureCount;
			} 
			else {
				// This is a common column or palette color. If we 
				// have a color column, a new palette will be created
				// for the multimeasure columns.
				if (colType == 10) {
					int resultIndex = 0;
					for (int ssIndex = 0; ssIndex < seriesCount; ssIndex++) {
						// Create new palette column
						if (ssIndex == 0) {
							double[] pPaletteColumn = new double[measurePtCount];
							m_gridColumns[gridAddColIndex] = pPaletteColumn;
							m_gridTypes[gridAddColIndex] = Double.TYPE;
							m_gridNulls[gridAddColIndex] = new Double(Double.NaN);
							m_gridColTypes[gridAddColIndex] = colType;
							m_gridColEleIndex[gridAddColIndex] = 0;
							m_gridColTitles[gridAddColIndex] = null;
							m_gridColSeriesIndex[gridAddColIndex] = 0;
							m_gridCellInfo[0][gridAddColIndex].colIndex = m_pData
									.getTableColumnIndex(0, colIndex);
							m_gridCellInfo[0][gridAddColIndex].rowIndex = m_pData
									.getTableRowIndex(0, colIndex);
						}
						double[] pDestValColumn = (double[]) m_gridColumns[gridAddColIndex];
						double[] pSrcValColumn = (double[]) columns[colIndex];

						// Append the palette values of each series, just
						// treat it as a long column.
						for (int pcIndex = 0; pcIndex < pointCount; pcIndex++, resultIndex++) {
							// Copy values
							pDestValColumn[resultIndex] = pSrcValColumn[pcIndex];
						}
						colIndex++;
					}
					// Increment grid added column count
					gridAddColIndex++;
				} 
				else {
					// Copy column value
					Class valueType = m_pData.getGridTypes()[colIndex];

					// Does this column contain series string names?
					if (valueType == String.class) {
						// Create series string name column
						String[] pSerNameColumn = new String[measurePtCount];
						Object[] pSrcNameColumn = (Object[]) columns[colIndex];

						// Repeat the names for each series
						for (int ssIndex = 0, gridIndex = 0; ssIndex < seriesCount; ssIndex++) {
							for (int pcIndex = 0; pcIndex < pointCount; pcIndex++, gridIndex++) {
								pSerNameColumn[gridIndex] = (String) pSrcNameColumn[pcIndex];
							}
						}
						
						// Set column
						m_gridColumns[gridAddColIndex] = pSerNameColumn;
					} 

					// Copy references
					m_gridTypes[gridAddColIndex] = valueType;
					m_gridColTypes[gridAddColIndex] = m_pData.getGridColumnType(colIndex);
					m_gridColEleIndex[gridAddColIndex] = 0;
					m_gridColTitles[gridAddColIndex] = null;
					m_gridColSeriesIndex[gridAddColIndex] = 0;
					m_gridCellInfo[0][gridAddColIndex].colIndex = m_pData
							.getTableColumnIndex(0, colIndex);
					m_gridCellInfo[0][gridAddColIndex].rowIndex = m_pData
							.getTableRowIndex(0, colIndex);

					// Increment grid added column count
					gridAddColIndex++;
				}
			}
		}
	}

	@Override
	protected void dumpData(int mode, int rowCount) {
		// Print data
		super.dumpData(mode, rowCount);

		// Print new data extraction stuff
		int ptCount = getPointCount();
		// Debug output to standard out; calling getPointCount here may trigger prepareData.
		System.out.println("Point Count: " + ptCount);
		System.out.print("Categories: ");
		for (int i = 0; i < ptCount; i++)
			System.out.print(m_category[i] + " ");
		System.out.println("");
		System.out.print("Series: ");
		for (int i = 0; i < ptCount; i++)
			System.out.print(m_series[i] + " ");
		System.out.println("");
		System.out.println("------------------------");
	}
	
	// * Add data access functions
	@Override
	public int getFirstMeasureCol(int _axis) { return m_pData.getFirstMeasureCol(_axis); }
	@Override
	public boolean hasPaletteColumn() { return m_pData.hasPaletteColumn(); }
	@Override
	public int getPaletteIndex(int _index) { return m_pData.getPaletteIndex(_index); }

	// * Set/Append/Retrieve row/columns
	@Override
	public int setColumn(CGSDataColumn pColumn, int columnIndex) { return m_pData.setColumn(pColumn, columnIndex); }
	@Override
	public int appendRow(CGSDataRow pRow) { return m_pData.appendRow(pRow); }
	@Override
	public CGSDataRow getRow(int rowIndex) { return m_pData.getRow(rowIndex); }

	// * Row and column access
	@Override
	public int getRowCount() { return m_pData.getRowCount(); }
	@Override
	public CGSDataColumn getColumn(int columnIndex) { return m_pData.getColumn(columnIndex); }
	@Override
	public int getColumnCount() { return m_pData.getColumnCount(); }
	
	// * Data access
	public String[] getCategoryNames() { return m_categoryNames; }
	public String[] getSeriesNames() { return m_seriesNames; }
	/**
	 * The titles come out in the map's iteration order, which for a HashMap is unspecified.
	 */
	public String[] getAxisTitles() { 
		// Create string array
		String[] pTitles = new String[m_pData.m_axisTitles.size()];
		Iterator iter = m_pData.m_axisTitles.values().iterator();
		int index = 0;
		while(iter.hasNext()) {
			pTitles[index++] = (String)iter.next();
		}
		return pTitles;
	}
	@Override
	public Vector<CGSDataColumn> getOriginalColumns() { return m_pData.m_columns; }
	@Override
	public Vector<CGSDataRow> getOriginalRows() { return m_pData.m_rows; }
	@Override
	public int getGridSeriesIndex(int _colIndex) { return m_pData.getGridSeriesIndex(_colIndex); }
	@Override
	public int getTableColumnIndex(int _gridRow, int _gridColumn) { return m_pData.getTableColumnIndex(_gridRow, _gridColumn); }
	@Override
	public void setIsGroupedData(int _row, int _col, boolean _set) { m_pData.setIsGroupedData(_row, _col, _set); }
	@Override
	public void addFormattedValueToCell(int _row, int _col, int _fmtIndex, String _fmtVal)
	{
		m_pData.addFormattedValueToCell(_row, _col, _fmtIndex, _fmtVal);
	}
	@Override
	public void addFormattedValueToCell(int _row, int _col, String _fmtVal)
	{
		m_pData.addFormattedValueToCell(_row, _col, _fmtVal);
	}
	@Override
	public HashMap<Integer, String> getFormattedValues(int _row, int _col)
	{
		return m_pData.getFormattedValues(_row, _col);
	}
	public int getBaseColumnByType(int _type, int _elemIndex)
	{
		return m_pData.getColumnByType(_type, _elemIndex);
	}
	
	// * Color by Value Support
	@Override
	public double getColorByValueValue(int _elemIndex, int _seriesIndex, int _pointIndex) 
	{ 
		return m_pData.getColorByValueValue(_elemIndex, _seriesIndex, _pointIndex); 
	}
}
