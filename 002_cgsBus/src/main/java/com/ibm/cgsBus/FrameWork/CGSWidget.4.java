package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.Properties.CGSPropCanvas;
import com.ibm.cgsBus.Properties.CGSPropChartProgressive;
import com.ibm.cgsBus.Properties.CGSPropNumericAxis;
import com.ibm.cgsBus.Types.CGSEnums;
import java.util.ArrayList;


/**
 * Class to hold bits shared by all widget implementations.
 */
abstract public class CGSWidget implements CGSWidgetRef
{
    /**
     * Column kinds.
     */
    public static final int eCategory = 0;
    public static final int eSeries = 1;
    public static final int eMeasure = 2;

    public static class NumericAxisInfo
    {
    	public CGSPropNumericAxis  axisProp = null;
		
		public boolean isVertical  = true;
    	public boolean isStacked   = false;
		
    	public static final int eNotUsed     = -1;
		public static final int eBottom      = 0;// x - index
		public static final int eLeft        = 1;// y - index
		public static final int eRight       = 2;
		public static final int eTopLeft     = 3;
		public static final int eTopRight    = 4;
		public static final int eBottomLeft  = 5;
		public static final int eBottomRight = 6;
		public int location = eNotUsed;
		
		public double minValue = Double.NaN;
		public double maxValue = Double.NaN;
    	public double maxDataValue = Double.NaN;
		public double interval = Double.NaN;
    }
    
    private CGSWidget.WidgetType m_type = null;
    private CGSCanvasRef m_pCanvas = null;
    protected CGSData[] m_data = null;

	private NumericAxisInfo[] m_pNumericAxis;
	
    private CGSIDataFactory m_pDataFactory = new CGSDataFactory();
	
	
    /**
     * Class used to track categorical information as we parse
     * the matrix data.
     */
    private static class MatrixCat
    {
    	public ArrayList<MatrixCatString> cat = new ArrayList();
    	
    	public void dump()
    	{
    		System.out.println("------------------------");
    		for (int i=0; i<cat.size(); i++)
    		{
    			MatrixCatString str = (MatrixCatString) cat.get(i);
    			System.out.println("Label=" + str.label);
    			for (int j=0; j<str.info.size(); j++)
    			{
    				MatrixCatStringInfo info = (MatrixCatStringInfo)str.info.get(j);
    				System.out.println("  Info=" + info.stringIndex + ", " + info.xMatrixString + ", " + info.yMatrixString);
    			}
    		}
    		System.out.println("------------------------");
    	}
    }
    private static class MatrixCatString
    {
    	public String label = null;
    	public ArrayList<MatrixCatStringInfo> info = new ArrayList();
    }
    private static class MatrixCatStringInfo
    {
    	public int stringIndex = -1;
    	public String xMatrixString = null;
    	public String yMatrixString = null;
    }
    
    /**
     * Enumeration representing the different data table types. 
     */
    public enum DataTableId
    {
        eDataTableDefault(0),
        eDataTableMapChartPointLayer(1),
        eDataTableGanttTaskDependency(2),
        eDataTableGanttTaskProject(3),
        eDataTableGanttResourceProject(4),
        eDataTableCount(5);  // Update this whenever adding rows!

        
        // Simpler aliases...
        public static final DataTableId eDataTableMapChartRegionLayer = eDataTableDefault;

        public static final DataTableId eDataTableGanttTask = eDataTableDefault;
        public static final DataTableId eDataTableGanttResource = eDataTableMapChartPointLayer;
        
        private final int id;
          
        DataTableId(int id) { this.id = id; }
        public int getValue() { return id; }
    }
    
    public enum WidgetType
    {
    	eChartArea(10),
    	eChartArea3D(20),
    	eChartBar(30),
    	eChartBar3D(40),
    	eChartBubble(50),
    	eChartCombo(60),
    	eChartCombo3D(70),
    	eChartGantt(75),
    	eChartGauge(80),
    	eChartHistory(90),
    	eChartLine(100),
    	eChartLine3D(110),
    	eChartMap(115),
        eChartMarimekko(117),
    	eChartPareto(120),
    	eChartPie(130),
        eChartPolar(135),
    	eChartProgressive(140),
    	eChartRadar(150),
    	eChartScatter(160),
    	eChartScatter3D(170),
    	eChartWhisker(180),
    	eDiagramEllipse(495),
    	eDiagramImage(500),
    	eDiagramLine(510),
    	eDiagramRectangle(520);
         
        private final int id;
          
        WidgetType(int id) { this.id = id; }
        public int getValue() { return id; }
    }
    
	/**
	   * Normalize matrix data - this is where the matrix data is
	   * transformed in a fashion that allows the rendering engine
	   * to be less complex.
	   *
	   * @param matrixInfo - the axis matrix information.
	   */
	protected void normalizeMatrixData(MatrixInfo matrixInfo)
	{
		// A matrix axis of 0 means there is no matrix layout, and the data is left as it is.
		if (matrixInfo.getMatrixAxis() == 0)
		{
			return;
		}

		// Runs first because it rewrites category indexes in the default table, so equal labels
		// share one index before the signatures are built.
		resetMatrixCategoryIndexValues();

		CGSData data = m_data[DataTableId.eDataTableDefault.getValue()];
		
		int colCount = data.getColumnCount();

		// Determine # series elements
		int seriesNum = 0;
		for (int c=0; c<colCount; c++)
		{
			CGSDataColumn column = data.getColumn(c);
			if (column.m_type == DataType.eMeasure ||
				column.m_type == DataType.eSeries)
			{
				if (column.m_elementIndex > seriesNum)
				{
					seriesNum = column.m_elementIndex;					
				}
			}
		}
		// Element indexes start at 0, so the series count is one more than the largest index. This
		// gives at least one series even when no measure or series column exists.
		seriesNum = seriesNum + 1;
				
		int rowCount = data.getRowCount();
		ArrayList<String> categories = new ArrayList();
		StringBuilder categoryStr = new StringBuilder();
		// vector for each series
		ArrayList<String>[] series = new ArrayList[seriesNum];
		StringBuilder[] seriesStr = new StringBuilder[seriesNum];
		ArrayList<String> categoryLabels = new ArrayList();
		ArrayList<Integer> categoryRows = new ArrayList();
		int lastCategoryCol = -1;
		StringBuilder categoryLabelStr = new StringBuilder();
		ArrayList<String> xMatrixList = new ArrayList();
		ArrayList<Integer> xMatrixRows = new ArrayList();
		StringBuilder xMatrixStr = new StringBuilder();
		ArrayList<String> yMatrixList = new ArrayList();
		ArrayList<Integer> yMatrixRows = new ArrayList();
		StringBuilder yMatrixStr = new StringBuilder();
		
		// Initialize series arrays
		for (int i=0; i<seriesNum; i++)
		{
			series[i] = new ArrayList<String>();
			seriesStr[i] = new StringBuilder();
		}
		
		// Find last category col
		for (int c=colCount-1; c>=0; c--)
		{
			CGSDataColumn col = data.getColumn(c);
			if (col.m_type == DataType.eCategory)
			{
				lastCategoryCol = c;
				break;
			}
		}
		
		// Walk rows and determine categories and series
		for (int r=0; r<rowCount; r++)
		{
			CGSDataRow row = data.getRow(r);
			
			int elementIndex = getMatrixDataRowSig(data, row, categoryStr, seriesStr, xMatrixStr, yMatrixStr, categoryLabelStr);
			int categoryIndex = getMatrixStringIndex(categoryStr, categories);
			if (categoryIndex == -1)
			{
				categories.add(categoryStr.toString());
				categoryLabels.add(categoryLabelStr.toString());
				categoryRows.add(Integer.valueOf(r));
			}
			
			if (elementIndex != -1)
			{
				int index = getMatrixStringIndex(seriesStr[elementIndex], series[elementIndex]);
				if (index == -1)
				{
					series[elementIndex].add(seriesStr[elementIndex].toString());
				}
			}
			
			int index = getMatrixStringIndex(xMatrixStr, xMatrixList);
			if (index == -1)
			{
				xMatrixList.add(xMatrixStr.toString());
				xMatrixRows.add(Integer.valueOf(r));
			}
			index = getMatrixStringIndex(yMatrixStr, yMatrixList);
			if (index == -1)
			{
				yMatrixList.add(yMatrixStr.toString());
				yMatrixRows.add(Integer.valueOf(r));
			}
		}

		// Apply category hints
		if (categories.size() != 0)
		{
			// Determine if all category columns have at least 1 hint
			boolean hintsOK = true;
			int hintNum = 0;
			for (int c=0; c<colCount; c++)
			{
				CGSDataColumn column = data.getColumn(c);
				if (column.m_type == CGSWidget.DataType.eCategory)
				{
					int numHints = column.m_hintString_list.size();
					if (numHints == 0)
					{
						// One category column without hints disables the rebuild for all columns,
						// even though hintNum is still accumulated.
						hintsOK = false;
					}
					if (hintNum == 0)
					{
						hintNum = numHints;
					}
					else
					{
						// The hint counts are multiplied, so hintNum is the size of the full cross
						// product of hint values over all category columns.
						hintNum = hintNum * numHints;
					}
				}
			}

			// Rebuild category repeating 'hint' entries
			if (hintNum != 0 && hintsOK)
			{
				ArrayList<String> newCategories = new ArrayList();
				ArrayList<String> newCategoryLabels = new ArrayList();
				CGSPropCanvas properties = (CGSPropCanvas)m_pCanvas.getBaseProp();
				String separator = properties.getSeparator();
				boolean firstCat = true;
				int repeats = hintNum;

				for (int c=0; c<colCount; c++)
				{
					CGSDataColumn column = data.getColumn(c);
					if (column.m_type == CGSWidget.DataType.eCategory)
					{
						// Map each hint to the index of its string

						int hintCount = column.m_hintString_list.size();
						int[] hints = new int[hintCount];

						int hintIndex;
						int stringIndex;
						for (hintIndex=0; hintIndex<hintCount; hintIndex++)
						{
							// A hint with no matching string keeps -1, and that -1 is written into
							// the category key built below.
							hints[hintIndex] = -1;
							for (stringIndex=0; stringIndex<column.m_string_list.size(); stringIndex++)
							{
								if (column.m_hintString_list.get(hintIndex).compareTo(column.m_string_list.get(stringIndex)) == 0)
								{
									boolean match = true;
									// Skips string indexes already claimed by earlier hints, so
									// duplicate hint text maps to successive duplicate strings
									// instead of all mapping to the first.
									for (int i=0; i<hintIndex; i++)
									{
										if (hints[i] == stringIndex)
										{
											match = false;
											break;
										}
									}
									if (match)
									{
										hints[hintIndex] = stringIndex;
										break;
									}
								}
							}
						}

	
						// Each category column divides the remaining repeat count, so earlier
						// columns vary slowest. With hint counts 2 and 3, hintNum is 6; the first
						// column repeats each hint 3 times (A,A,A,B,B,B) and the second repeats
						// each hint once, cycling (x,y,z,x,y,z).
						repeats = repeats / hintCount;
						int hintRepeats = repeats;

						int hintReset = 0;
						for (int i=0; i<hintNum; i++)
						{
							if (hintRepeats == 0)
							{
								hintRepeats = repeats;
								hintReset++;
								if (hintReset == hintCount) hintReset = 0;
							}

							if (firstCat)
							{
								// Keys use the same "index," form as getMatrixDataRowSig, so
								// lookups against these categories still match rows built from
								// data.
								newCategories.add(String.valueOf(hints[hintReset]) + ",");
								newCategoryLabels.add(column.m_hintString_list.get(hintReset));
							}
							else
							{
								String oldCat = newCategories.get(i);
								String newCat = oldCat + String.valueOf(hints[hintReset]) + ",";
								newCategories.set(i, newCat);
								
								String oldCatLabels = newCategoryLabels.get(i);
								String newCatLabels = oldCatLabels + separator + column.m_hintString_list.get(hintReset);
								newCategoryLabels.set(i, newCatLabels);
							}
							
							hintRepeats--;
						}

						firstCat = false;
					}
				}
				
				// Rebuild categoryRows
				ArrayList<Integer> newCategoryRows = new ArrayList();
				// A rebuilt category that no data row carries gets row -1, because the match is by
				// joined label text.
				for (int i=0; i<newCategoryLabels.size(); i++)
				{
					int row=-1;
					for (int j=0; j<categoryLabels.size(); j++)
					{
						if (categoryLabels.get(j).compareTo(newCategoryLabels.get(i)) == 0)
						{
							row = categoryRows.get(j);
							break;
						}
					}
					newCategoryRows.add(Integer.valueOf(row));
				}

				// Copy to shared array
				categories = newCategories;
				categoryLabels = newCategoryLabels;
				categoryRows = newCategoryRows;
			}
		}
		
		boolean needToMirror = this.getCanvas().isChartMirroringEnabled();
		boolean isVertical = this.isVerticalOrientation();
		
		// Determine # categories
		int categoryNum = categoryLabels.size();

		String totalBarLabel = null;

		if ( this.m_type == WidgetType.eChartProgressive )
   	 	{
   		 	// Get total bar attributes
   		 	CGSPropChartProgressive progressiveProp = (CGSPropChartProgressive)this.getBaseProp().getProp(CGSEnums.PropType.ePropChartProgressive);
   		 	boolean showTotalBar = progressiveProp.getShowTotalBar();
   		 	if ( showTotalBar  )
   		 	{
   		 		totalBarLabel = progressiveProp.getTotalBarLabel();
   		 		// The total bar adds one tick that has no data row, so its row is -1.
   		 		categoryNum++;
   		 	}
   	 	}
		
		matrixInfo.m_discrete.m_axisData.m_tickStrings = new String[categoryNum];
		matrixInfo.m_discrete.m_axisData.m_tickRows = new int[categoryNum];
		matrixInfo.m_discrete.m_axisData.m_tickCol = lastCategoryCol;
		
		for (int i=0; i<categoryLabels.size(); i++)
		{
			int catIndex = i;
			if (needToMirror && isVertical)
			{
				// Vertical charts that are mirrored store ticks in reverse order, and the total
				// bar slot then moves to index 0 instead of the end.
				catIndex = categoryNum-1-i;
			}		
			matrixInfo.m_discrete.m_axisData.m_tickStrings[catIndex] = categoryLabels.get(i);
			matrixInfo.m_discrete.m_axisData.m_tickRows[catIndex] = categoryRows.get(i);
		}
		
		if ( totalBarLabel != null )
		{
			int totalBarIndex = needToMirror && isVertical ? 0 : categoryNum-1;
			matrixInfo.m_discrete.m_axisData.m_tickStrings[totalBarIndex] = totalBarLabel;
			matrixInfo.m_discrete.m_axisData.m_tickRows[totalBarIndex] = -1;
		}

		matrixInfo.m_xMatrix.m_axisData.m_tickStrings = new String[xMatrixList.size()];
		matrixInfo.m_xMatrix.m_axisData.m_tickRows = new int[xMatrixList.size()];
		for (int i=0; i<xMatrixList.size(); i++)
		{
			// Reverse the x matrix order when mirroring
			int index = i;
			if (needToMirror)
			{
				// The x matrix is reversed whenever mirroring is on, whatever the orientation; the
				// y matrix is never reversed.
				index = xMatrixList.size()-1-i;
			}		
			matrixInfo.m_xMatrix.m_axisData.m_tickStrings[index] = xMatrixList.get(i);
			matrixInfo.m_xMatrix.m_axisData.m_tickRows[index] = xMatrixRows.get(i);
		}

		matrixInfo.m_yMatrix.m_axisData.m_tickStrings = new String[yMatrixList.size()];
		matrixInfo.m_yMatrix.m_axisData.m_tickRows = new int[yMatrixList.size()];
		for (int i=0; i<yMatrixList.size(); i++)
		{
			matrixInfo.m_yMatrix.m_axisData.m_tickStrings[i] = yMatrixList.get(i);
			matrixInfo.m_yMatrix.m_axisData.m_tickRows[i] = yMatrixRows.get(i);
		}

		// For the base case, walk the categoryNum, seriesNum, categorySubList, seriesList
		// sorting into seriesRows[]
				
		int seriesRowNum = 0;
		// With no categories, a single slot is still reserved per series, matching
		// getMatrixStringIndex returning 0 for an empty key.
		int categoryNum2 = categories.size() == 0 ? 1 : categories.size(); 

		int[] seriesStartRows = new int[seriesNum];
		for (int s=0; s<seriesNum; s++)
		{
			int seriesNum2 = series[s].size() == 0 ? 1 : series[s].size();
			seriesStartRows[s] = seriesRowNum;
			seriesRowNum = seriesRowNum + seriesNum2*categoryNum2;
		}
		CGSDataRow[] seriesRows = null;
		seriesRows = new CGSDataRow[seriesRowNum];

		int xMatrixListSize = matrixInfo.getXCount();
		int yMatrixListSize = matrixInfo.getYCount();
		
		// Walk matrix
		for (int y=0; y<xMatrixListSize; y++)
		{
			// The outer variable y runs over the x count and x over the y count, and
			// getCellData/setCellData take them in that order.
			for (int x=0; x<yMatrixListSize; x++)
			{
				// Init seriesRows
				for (int i=0; i<seriesRowNum; i++)
				{
					seriesRows[i] = null;
				}
				
				// Iterate through xyData and put in down into seriesRows
				CGSData xyData = matrixInfo.getCellData(y, x);

				// For each matrix element, iterate over data table, placing correct elements in right location
				int xyDataRowCount = xyData.getRowCount();
				for (int r=0; r<xyDataRowCount; r++)
				{
					CGSDataRow row = xyData.getRow(r);
					// Rows with a negative element index would index serSig and series out of
					// range, so they are dropped here.
					if (row.getElementIndex() < 0) continue;
	
					int elementIndex = getMatrixDataRowSig(xyData, row, categoryStr, seriesStr, null, null, null);
					int categoryIndex = getMatrixStringIndex(categoryStr, categories);
					int seriesIndex = getMatrixStringIndex(seriesStr[elementIndex], series[elementIndex]);

					// Determine best location
					int rowIndex = categoryIndex;

					int seriesNum2 = series[elementIndex].size() == 0 ? 1 : series[elementIndex].size(); 
					// Rows are laid out series block by series block, then category-major within a
					// block. With 3 series values, category 2 and series value 1 go to
					// start+2*3+1.
					rowIndex = seriesStartRows[elementIndex] + rowIndex*seriesNum2 + seriesIndex;
					seriesRows[rowIndex] = row;
				}
	
				// Walk seriesRows, filling in any holes with missing-value rows carrying the category/series indexes
				int index = 0;
				for (int s=0; s<seriesNum; s++)
				{
					for (int c=0; c<categoryNum2; c++)
					{
						int seriesNum2 = series[s].size() == 0 ? 1 : series[s].size();
						for (int si=0; si<seriesNum2; si++)
						{
							// A missing combination is filled with a placeholder row: row index
							// -1, NaN measures, and category/series indexes parsed back out of the
							// comma-terminated keys.
							if (seriesRows[index] == null)
							{
								CGSDataRow dataRow = this.m_pDataFactory.createDataRow(colCount);
								
								dataRow.setCategoryIndex(c);
								dataRow.setSeriesIndex(si);
								dataRow.setElementIndex(s);
								dataRow.setRowIndex(-1);

								// Initialize all data to nothing
								String categoryVal = null;
								if ( categories.size() >0 )
								{
									categoryVal = categories.get(c);
								}
								String seriesVal = null;
								if ( series[s].size()  >0 )
								{
									seriesVal = series[s].get(si);
								}

								int categoryStartIndex = 0;
								int seriesStartIndex = 0;
								
								for (int i=0; i<colCount; i++)
								{
									CGSDataColumn column = data.getColumn(i);
									switch (column.m_type)
									{
										case eCategory:
										{
											if (categoryVal == null)
											{
												dataRow.setIndexAt( i , -1 );
												break;
											}

											// The keys are comma-terminated lists, one entry per
											// category column in column order, so the columns are
											// read back in that same order.
											int endIndex = categoryVal.indexOf(',', categoryStartIndex);
											CMHelper.CGS_ASSERT(endIndex != -1, "Unable to determine category index from '" + categoryVal + "'");
											String categoryValStr = categoryVal.substring(categoryStartIndex, endIndex);
											categoryStartIndex = endIndex+1;
											dataRow.setIndexAt( i , Integer.parseInt(categoryValStr) );
											break;
										}
										case eSeries:
											// Series columns that belong to another element get
											// -1, because the series key holds only this element's
											// columns.
											if (seriesVal == null || column.m_elementIndex != s)
											{
												dataRow.setIndexAt( i , -1 );
												break;
											}
	
											int endIndex = seriesVal.indexOf(',', seriesStartIndex);
											CMHelper.CGS_ASSERT(endIndex != -1, "Unable to determine series index from '" + seriesVal + "'");
											String seriesValStr = seriesVal.substring(seriesStartIndex, endIndex);
											seriesStartIndex = endIndex+1;
											
											dataRow.setIndexAt( i , Integer.parseInt(seriesValStr) );
											break;

										case eMeasure:
											dataRow.setNaNAt( i );
											break;
									}
								}
							
								seriesRows[index] = dataRow;
							}
						index++;
						}
					}
				}

				// Walk seriesRows and sort correct data into data array at the chart type dependent location
				CGSData data2 = new CGSData(this.m_pCanvas, this);

				// Create series data
				for (int i = 0; i < colCount; i++){
					data2.setColumn(data.getColumn(i), i);
				}

				for (int i = 0; i < seriesRowNum; i++){
					data2.appendRow(seriesRows[i]);
				}

				data2.setGaugeOriginalMeasureCols(data.getGaugeOriginalMeasureCols());
				data2.setGaugeOriginalColorByValueCols(data.getGaugeOriginalColorByValueCols());
			
				// Store in generated data structure
				matrixInfo.setCellData(y, x, data2);
			}
		}
	}

	/**
	 * For each category column, rows whose labels are equal are rewritten to the string index seen
	 * first for that label. Different string entries with the same text, coming from other matrix
	 * cells, then give equal category keys.
	 */
	private void resetMatrixCategoryIndexValues()
	{
		CGSData data = m_data[DataTableId.eDataTableDefault.getValue()];
		int colCount = data.getColumnCount();
		
		// Find category cols
		int catNum=0;
		for (int c=0; c<colCount; c++)
		{
			CGSDataColumn col = data.getColumn(c);
			if (col.m_type == DataType.eCategory)
			{
				catNum += 1;				
			}
		}
		
		if (catNum == 0) return;

		MatrixCat[] cat = new MatrixCat[catNum];
		for (int i=0; i<catNum; i++)
		{
			cat[i] = new MatrixCat();
		}

		StringBuilder xMatrixStr = new StringBuilder();
		StringBuilder yMatrixStr = new StringBuilder();
		int rowCount = data.getRowCount();
		for (int r=0; r<rowCount; r++)
		{
			// Walk datatable rows
			CGSDataRow row = data.getRow(r);

			// Create xMatrix/yMatrix string for each row
			xMatrixStr.setLength(0);
			yMatrixStr.setLength(0);
			for (int c=0; c<colCount; c++)
			{
				CGSDataColumn col = data.getColumn(c);
				if ( col.m_type == DataType.eXMatrix )
				{
					int ndx = row.getIndexAt(c);
					if (ndx >= 0)
					{
						String catVal = col.m_string_list.elementAt(ndx);
						xMatrixStr.append(catVal);
						xMatrixStr.append( ";" );
					}
				}
				else if ( col.m_type == DataType.eYMatrix )
				{
					int ndx = row.getIndexAt(c);
					if (ndx >= 0)
					{
						String catVal = col.m_string_list.elementAt(ndx);
						yMatrixStr.append(catVal);
						yMatrixStr.append( ";" );
					}
				}
			}
			
			String x = xMatrixStr.toString();
			String y = yMatrixStr.toString();
			
			int catIndex = 0;
			for (int c=0; c<colCount; c++)
			{
				CGSDataColumn col = data.getColumn(c);
				if ( col.m_type == DataType.eCategory )
				{
					int ndx = row.getIndexAt(c);
					// Expects every category cell to hold a valid index; a negative index here
					// fails in elementAt.
					String catVal = col.m_string_list.elementAt(ndx);
					boolean newLabel = true;
					for (int i=0; i<cat[catIndex].cat.size(); i++)
					{
						MatrixCatString catString = cat[catIndex].cat.get(i);
						if ( catString.label.compareTo(catVal) == 0 )
						{
							boolean found = false;
							for (int j=0; j<catString.info.size(); j++)
							{
								MatrixCatStringInfo catInfo = catString.info.get(j);
								if ( catInfo.xMatrixString.compareTo(x) == 0 && catInfo.yMatrixString.compareTo(y) == 0 )
								{
									found = true;
								}								
							}
							if (!found)
							{
								MatrixCatStringInfo info = new MatrixCatStringInfo();
								info.stringIndex = ndx;
								info.xMatrixString = x;
								info.yMatrixString = y;
								catString.info.add(info);
							}
							// Always take first one
							row.setIndexAt(c, catString.info.get(0).stringIndex);
							newLabel = false;
						}
					}
					
					if (newLabel)
					{
						// first time, so reserve this index
						MatrixCatStringInfo info = new MatrixCatStringInfo();
						info.stringIndex = ndx;
						info.xMatrixString = x;
						info.yMatrixString = y;
					
						MatrixCatString catString = new MatrixCatString();
						catString.label = catVal;
						catString.info.add(info);

						cat[catIndex].cat.add(catString);
					}
					
					catIndex++;
				}
			}			
		}
	}
	
	/**
	 * Fills the reusable builders with this row's category key ("i,j,"), its per-element series
	 * key, and the joined x, y and category labels. The label builders may be null to skip them.
	 * Returns the row's element index.
	 */
	private int getMatrixDataRowSig(CGSData data, CGSDataRow row, StringBuilder catSig, StringBuilder[] serSig, StringBuilder xMatrixVal, StringBuilder yMatrixVal, StringBuilder catVal)
	{
		CGSPropCanvas properties = (CGSPropCanvas)m_pCanvas.getBaseProp();
		String separator = properties.getSeparator();
		
		int serNum = serSig.length;
		int colCount = data.getColumnCount();
		
		catSig.setLength(0);
		for (int i=0; i<serNum; i++)
		{
			serSig[i].setLength(0);
		}
		
		if (xMatrixVal != null) xMatrixVal.setLength(0);

		if (yMatrixVal != null) yMatrixVal.setLength(0);
		
		if (catVal != null) catVal.setLength(0);
		
		for (int c=0; c<colCount; c++)
		{
			CGSDataColumn col = data.getColumn(c);

			if ( col.m_type == DataType.eXMatrix )
			{
				// Build xMatrix val label
				int ndx = row.getIndexAt(c);
				if (ndx != -1 && xMatrixVal != null)
				{
					if (xMatrixVal.length() != 0) xMatrixVal.append(separator);
					String matrixVal = col.m_string_list.elementAt(ndx);
					xMatrixVal.append(matrixVal);
				}
			}
			else if ( col.m_type == DataType.eYMatrix )
			{
				// Build yMatrix val label
				int ndx = row.getIndexAt(c);
				if (ndx != -1 && yMatrixVal != null)
				{
					if (yMatrixVal.length() != 0) yMatrixVal.append(separator);
					String matrixVal = col.m_string_list.elementAt(ndx);
					yMatrixVal.append(matrixVal);
				}
			}
			
			else if ( col.m_type == DataType.eCategory )
			{
				// Build category key
				catSig.append(row.getIndexAt(c));
				catSig.append(',');

				// Build category val label
				int ndx = row.getIndexAt(c);
				if (ndx != -1 && catVal != null)
				{
					if (catVal.length() != 0) catVal.append(separator);
					String catMatrixVal = col.m_string_list.elementAt(ndx);
					catVal.append(catMatrixVal);
				}
			}
			else if ( col.m_type == CGSWidget.DataType.eSeries )
			{
				int ndx = col.m_elementIndex;
				if (ndx == row.getElementIndex())
				{
					// Only the series columns that belong to this row's element add to that
					// element's key.
					serSig[ndx].append(row.getIndexAt(c));
					serSig[ndx].append(',');
				}
			}		
		}
		
		return row.getElementIndex();
	}
	
	/**
	 * Linear lookup of an exact string. An empty key always maps to slot 0, so rows with no
	 * category or series columns share a single slot.
	 */
	private int getMatrixStringIndex(StringBuilder str1, ArrayList <String> list1 )
	{
		if (str1.length() != 0)
		{
			String str1App = str1.toString();
			
			for (int i=0; i<list1.size(); i++)
			{
				String str2 = list1.get(i);
				if (str2.compareTo(str1App) == 0)
				{
					return i;
				}
			}
			return -1;
		}
		else
		{
			return 0;
		}
	}	
	
    /**
     * Gets the AxisInfo associated with the given location
     */

    @Override
    public NumericAxisInfo getAxisInfo( CGSEnums.PropType location )
    {
    	int locationNdx = 0;

    	// Progressive charts always use the first axis, whatever location is passed in.
    	if ( this.getType() == WidgetType.eChartProgressive )
    	{
    		locationNdx = 0;
    	}
    	else
    	{
	    	switch ( location )
	    	{
				case ePropNumericAxisX:
				case ePropComboAxisLeft:
				case ePropParetoAxisLeft:
					locationNdx = 0;
					break;
					
				case ePropNumericAxisY:
				case ePropComboAxisRight:
				case ePropParetoAxisRight:
					locationNdx = 1;
					break;
					
				case ePropComboAxisLeftBottom:
					locationNdx = 2;
					break;
					
				case ePropComboAxisRightBottom:
					locationNdx = 3;
					break;
					
				// Unknown locations assert and then fall back to index 0.
				default:
					CMHelper.CGS_ASSERT(false, "Unknown axis location");
	    	}
    	}
    	return this.m_pNumericAxis[locationNdx];
    }
}
