package com.ibm.cgsBus.FrameWork;
import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.Graphics.GRDevice;
import com.ibm.cgsBus.Graphics.GRHelper;
import com.ibm.cgsBus.Graphics.GRLegend;
import com.ibm.cgsBus.Properties.CGSPropChartCombo;
import com.ibm.cgsBus.Properties.CGSPropDiscreteAxis;
import com.ibm.cgsBus.Properties.CGSPropLegend;
import com.ibm.cgsBus.Properties.CGSPropLegendItem;
import com.ibm.cgsBus.Properties.CGSPropNumericAxis;
import com.ibm.cgsBus.Properties.CGSPropWidget;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.awt.Point;
import java.util.Vector;

public abstract class CGSWidget
  implements CGSWidgetRef
{
	/*
	 * Internal types.
	 */

	public static class NumericAxisInfo
	{
		// axis ranges
		public double minValue = Double.NaN;
		public double maxValue = Double.NaN;
		public double maxDataValue = Double.NaN;
		public double interval = Double.NaN;

		public CGSPropNumericAxis axisProp = null;

		public boolean isVertical = true;
		public boolean isStacked = false;
		public static final int eNotUsed = -1;

		// location
		public static final int eBottom      = 0;
		public static final int eLeft        = 1;
		public static final int eRight       = 2;
		public static final int eTopLeft     = 3;
		public static final int eTopRight    = 4;
		public static final int eBottomLeft  = 5;
		public static final int eBottomRight = 6;
		public int location = eNotUsed;
	}

	public class AxisValues
	{
		public double[] dataValues;
		public double[] extentsValues;
	}

	public enum DataTableId
	{
		eDataTableDefault(0),

		// for map layers
		eDataTableMapChartPointLayer(1),

		// gantt data tables
		eDataTableGanttTaskDependency(2),
		eDataTableGanttTaskProject(3),
		eDataTableGanttResourceProject(4),
		eDataTableCount(5);

		// region layer uses the default table
		public static final DataTableId eDataTableMapChartRegionLayer = eDataTableDefault;

		// task rows use the default table
		public static final DataTableId eDataTableGanttTask = eDataTableDefault;

		// resource rows share the point layer table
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

	private WidgetType m_type = null;			// our widget type

	protected CGSData[] m_data = null;
	
	// detection areas collected while drawing
	protected Vector<CGSDetectArea> m_pDetAreas = new Vector<CGSDetectArea>();

	// relative offset of the chart, added to the chart offsets when placing detection areas
	private Point m_relChartOffset = new Point();

	// our legend (may be null!)
	protected GRLegend m_pLegend = null;

    // appends show values
    protected void appendLegendShowValues(MatrixInfo mi)
    {
        // legend item properties
        CGSPropLegendItem lip = (CGSPropLegendItem)((CGSPropLegend)((CGSPropWidget)getBaseProp()).findProp(CGSEnums.PropType.ePropLegend)).findProp(CGSEnums.PropType.ePropLegendItem);

        int xCount = mi.getXCount();
        int yCount = mi.getYCount();

        int mI = DataTableId.eDataTableDefault.getValue();
        CGSData data = m_data[mI];
        int numCols = data.getGridColumnCount();

        int numElements = 1;
        // Only eChartCombo holds several inner charts. Every other type uses a single element,
        // index 0.
        if (m_type == WidgetType.eChartCombo)
        {
        	// a combo chart holds several inner charts
            numElements = ((CGSPropChartCombo)getBaseProp().getProp(CGSEnums.PropType.ePropChartCombo)).getChartCount();
        }

        int maxSerIdx = 0;
        int maxColumnIdx = 0;
		int maxT1Idx = 0;
		int maxT2Idx = 0;

		int eqSerIdx = 0;
		int eqColumnIdx = 0;
		int eqT1Idx = 0;
		int eqT2Idx = 0;

		double maxValue = 0.0;
        double eqVal = 0.0;
        
        // Row totals per inner chart, per matrix cell and per row. They are filled only for charts
        // with the 100% stacked subtype and stay null for the others, which is safe because they
        // are read only when that subtype applies.
        double[][][][] stackVals = new double[numElements][][][];
        for (int cIdx = 0; cIdx < numElements; cIdx++)
        {
            // stacked?
            if (getChartSubtype(cIdx) == CGSEnums.ChartSubType.eChartSubStacked100)
            {
                stackVals[cIdx] = new double[xCount][][];
                for (int tx = 0; tx < xCount; tx++)
                {
                    stackVals[cIdx][tx] = new double[yCount][];
                    for (int ty = 0; ty < yCount; ty++)
                    {
						CGSData cellData = mi.getCellData(tx, ty);
                        Object[] cellCols = cellData.getGridColumns();

                        // grab row count
                        int rowCount = 0;
                        // Column 0 is an Object[] when the cell has category columns and a
                        // double[] otherwise. Its length gives the row count shared by all grid
                        // columns of the cell.
                        if (cellData.getCategoryColumnCount() > 0)
                        {
                            rowCount = ((Object[])cellCols[0]).length;
                        }
                        else
                        {
                            rowCount = ((double[])cellCols[0]).length;
                        }

						stackVals[cIdx][tx][ty] = new double[rowCount];

                        // stacked column vals for entire series
                        for (int r = 0; r < rowCount; r++)
                        {
                            double colVal = 0.0;
                            // Only measure columns that belong to inner chart cIdx are summed. NaN
                            // values are left out, so an all-NaN row gives a total of 0.
                            for (int c = 0; c < numCols; c++)
                            {
                                // grid column type 4: measure column
                                if (
										cellData.getGridColumnType(c) == 4 &&
										cellData.getGridColumnElementIndex(c) == cIdx
                                 )
								{
                                    double trv = ((double[])cellCols[c])[r];

                                    // skip nan
                                    if (!Double.isNaN(trv))
                                        colVal += trv;
                                }
                            }

                            stackVals[cIdx][tx][ty][r] = colVal;
                        }
                    }
                }
            }
        }

        for (int c = 0; c < numCols; c++)
        {
            if (data.getGridColumnType(c) == 4)
            {
                int chartIndex = data.getGridColumnElementIndex(c);
                CGSEnums.ChartSubType sub = getChartSubtype(chartIndex);
                // skip over columns in same series
                int lastSerIdex = c;
                // Extends lastSerIdex over the run of adjacent measure columns that share column
                // c's series index, so the search below covers the whole series. Example: columns
                // 3,4,5 all type 4 with series index 2 give lastSerIdex = 5 for c = 3.
                for (int cc = c; cc < numCols - 1; cc++)
                {
                    if (data.getGridColumnType(cc+1) == 4 &&
                       (data.getGridColumnSeriesIndex(cc+1) == data.getGridColumnSeriesIndex(c)))
                    {
                        lastSerIdex = cc+1;
                        continue;
                    }
                    break;
                }

                // search goes on while no first/last value was found
                boolean bFirst = true;
                // a value to compare against exists (max/min)
                boolean bHaveVal = false;

                // bFirst goes false only in the First and Last cases. Max and min keep scanning
                // every cell, row and column of the series.
                for (int tx = 0; tx < xCount && bFirst; tx++)
                {
                    for (int ty = 0; ty < yCount && bFirst; ty++)
                    {
                        // get cell data
                        CGSData cellData = mi.getCellData(tx,ty);

                        // Every matrix cell must have the same column layout as the default table,
                        // because column indices from the default table are used to index into
                        // each cell.
                        CMHelper.CGS_ASSERT(cellData.getGridColumnCount() == numCols, "Matrix cell data grid does not match chart data grid");
                         
                        double[] colVals = (double[])cellData.getGridColumns()[c];

                        // column stacked val, if necessary
                        double columnStackVal = 0.0;

                        for (int r = 0; r < colVals.length && bFirst; r++)
                        {
                            // seek through series
                            for (int cc = c; cc <= lastSerIdex && bFirst; cc++)
                            {
                                colVals = (double[])cellData.getGridColumns()[cc];

                                // stacked?
                                columnStackVal = 0.0;
                                boolean bStacked = (sub == CGSEnums.ChartSubType.eChartSubStacked100);
                                // For 100% stacked subtypes each value is turned into a share of
                                // its row total. Example: values 2 and 6 in one row give a stack
                                // total of 8, so the shares are 0.25 and 0.75.
                                if (bStacked) columnStackVal = stackVals[chartIndex][tx][ty][r];

                                switch (lip.getLegendItemSuffixValue())
                                {
                                    case eLegendItemSuffixFirst:
                                    {
                                        if (!Double.isNaN(colVals[r]))
                                        {
                                            if (bStacked)
                                                eqVal = (colVals[r] / columnStackVal);
                                            else
                                                eqVal = colVals[r];

                                            // remember where the value was found
                                            eqSerIdx   = tx;
                                            eqT1Idx    = ty;
                                            eqColumnIdx= cc;
                                            eqT2Idx    = r;
                                            bFirst  = false;
                                            break;
                                        }
                                        break;
                                    }
                                    case eLegendItemSuffixLast:
                                    {
                                        // Row index r counts from the end of the column, so the
                                        // first non-NaN value met is the last one in the column.
                                        if (!Double.isNaN(colVals[colVals.length - r - 1]))
                                        {
                                            if (bStacked)
                                                eqVal = (colVals[colVals.length - r - 1] / columnStackVal);
                                            else
                                                eqVal = colVals[colVals.length - r - 1];

                                            // remember where the value was found
                                            eqSerIdx   = tx;
                                            eqT1Idx    = ty;
                                            eqColumnIdx= cc;
                                            eqT2Idx    = colVals.length - r - 1;
                                            bFirst  = false;
                                            break;
                                        }
                                        break;
                                    }
                                    case eLegendItemSuffixMax:
                                    {
                                        if (!Double.isNaN(colVals[r]))
                                        {
                                            if (bStacked)
                                            {
                                                // A zero row total is skipped so the comparison
                                                // never uses a division by zero.
                                                if (columnStackVal != 0 &&
                                                    (!bHaveVal || (colVals[r] / columnStackVal) > eqVal))
                                                {
                                                    eqVal = (colVals[r] / columnStackVal);

                                                    // remember where the value was found
                                                    eqSerIdx   = tx;
                                                    eqT1Idx    = ty;
                                                    eqColumnIdx= cc;
                                                    eqT2Idx    = r;
                                                    bHaveVal  = true;
                                                    break;
                                                }
                                            }
                                            else if (!bHaveVal || colVals[r] > eqVal)
                                            {
                                                eqVal = colVals[r];

                                                // remember where the value was found
                                                eqSerIdx    = tx;
                                                eqT1Idx     = ty;
                                                eqColumnIdx = cc;
                                                eqT2Idx     = r;
                                                bHaveVal   = true;
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                    // Any suffix setting other than First, Last or Max is treated
                                    // as a minimum.
                                    default:
                                    {
                                        if (!Double.isNaN(colVals[r]))
                                        {
                                            if (bStacked)
                                            {
                                                if (columnStackVal != 0 &&
                                                    (!bHaveVal || (colVals[r] / columnStackVal) < eqVal))
                                                {
                                                    eqVal = (colVals[r] / columnStackVal);

                                                    // remember where the value was found
                                                    eqSerIdx   = tx;
                                                    eqT1Idx    = ty;
                                                    eqColumnIdx= cc;
                                                    eqT2Idx    = r;
                                                    bHaveVal  = true;
                                                    break;
                                                }
                                            }
                                            else if (!bHaveVal || colVals[r] < eqVal)
                                            {
                                                eqVal = colVals[r];

                                                // remember where the value was found
                                                eqSerIdx   = tx;
                                                eqT1Idx    = ty;
                                                eqColumnIdx= cc;
                                                eqT2Idx    = r;
                                                bHaveVal  = true;
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // remember max index
                maxSerIdx   = eqSerIdx;
                maxColumnIdx= eqColumnIdx;
                maxT1Idx    = eqT1Idx;
                maxT2Idx    = eqT2Idx;
                maxValue = eqVal;

                String title = data.getGridSeriesName(maxColumnIdx);
                // An empty series name falls back to the column title. A null name is passed on as
                // it is.
                if (title != null && title.length() == 0)
                    title = data.getGridColumnTitle(maxColumnIdx);

                // get cell
				CGSData cellData = mi.getCellData(maxSerIdx,maxT1Idx);

                // Append the value
				CGSTypeString strValue = new CGSTypeString("");
                getDataValueAsString(cellData, maxT2Idx, maxColumnIdx, maxValue, strValue);
                m_pLegend.appendShowValue(title, strValue.getValue(), lip.getSeparator());

                // jump over columns in series
                if (chartIndex >= numElements)
                    c = lastSerIdex;
            }
        }
    }

    // appends show values for round
    protected void appendLegendShowValuesForRound(MatrixInfo mi)
    {
        // legend item properties
        CGSPropLegendItem lip = (CGSPropLegendItem)((CGSPropLegend)((CGSPropWidget)getBaseProp()).findProp(CGSEnums.PropType.ePropLegend)).findProp(CGSEnums.PropType.ePropLegendItem);

        int xCount = mi.getXCount();
        int yCount = mi.getYCount();

        int mI = DataTableId.eDataTableDefault.getValue();
        CGSData data = m_data[mI];
        int numCols = data.getGridColumnCount();

        int eqSerIdx = 0;
        int eqT1Idx = 0;
        double eqVal = 0.0;
        int bFirst = 0;
        int tx = 0;
        int ty = 0;

        // find first measure column (grid column type 4)
        int mC = 0;
        // If the default table has no measure column there is nothing to show, so the method
        // returns without appending anything.
        for (; mC < numCols && data.getGridColumnType(mC) != 4; mC++);
        if (mC >= numCols)
            return;

        // find series column (grid column type 0)
        int sC = 0;
        // If no series column exists, sC ends up equal to numCols and the length check below skips
        // all output.
        for (; sC < numCols && data.getGridColumnType(sC) != 0; sC++);

        if (data.getGridColumns().length > sC && data.getGridColumns().length > mC)
        {
            Object[] colS = (Object[])data.getGridColumns()[sC];

            double[] colM = (double[])data.getGridColumns()[mC];
            for (int j = 0; j < colM.length; j++)
            {
                // get the value and index of max/min/first/last value for the series.
                bFirst  = 0;
                int bHaveVal = 0;
                // The loops increment tx and ty before checking bFirst, but the indices actually
                // recorded are eqSerIdx and eqT1Idx, so that extra step has no effect.
                for (tx = 0; tx < xCount && (bFirst == 0); tx++)
                {
                    for (ty = 0; ty < yCount && (bFirst == 0); ty++)
                    {
                        // get cell data
                        CGSData cellData = mi.getCellData(tx,ty);

                        CMHelper.CGS_ASSERT(cellData.getGridColumnCount() == numCols, "Matrix cell data grid does not match chart data grid");
                        colM = (double[])cellData.getGridColumns()[mC];
                        switch (lip.getLegendItemSuffixValue())
                        {
                            case eLegendItemSuffixFirst:
                            {
                                if (!Double.isNaN(colM[j]))
                                {
                                    eqVal = colM[j];
                                    // remember where the value was found
                                    eqSerIdx   = tx;
                                    eqT1Idx    = ty;
                                    bFirst  = 1;
                                }
                                break;
                            }
                            // Unlike First, Last does not stop the search, so the final non-NaN
                            // value in cell scan order wins.
                            case eLegendItemSuffixLast:
                            {
                                if (!Double.isNaN(colM[j]))
                                {
                                    eqVal = colM[j];
                                    // remember where the value was found
                                    eqSerIdx   = tx;
                                    eqT1Idx    = ty;
                                }
                                break;
                            }
                            case eLegendItemSuffixMax:
                            {
                                if (!Double.isNaN(colM[j]))
                                {
                                    if ((bHaveVal == 0 || colM[j] > eqVal))
                                    {
                                        eqVal = colM[j];
                                        // remember where the value was found
                                        eqSerIdx   = tx;
                                        eqT1Idx    = ty;
                                        bHaveVal  = 1;
                                    }
                                }
                                break;
                            }
                            default:
                            {
                                if (!Double.isNaN(colM[j]))
                                {
                                    if ((bHaveVal == 0 || colM[j] < eqVal))
                                    {
                                        eqVal = colM[j];
                                        // remember where the value was found
                                        eqSerIdx   = tx;
                                        eqT1Idx    = ty;
                                        bHaveVal  = 1;
                                    }
                                }
                                break;
                            }
                        }
                    }
                }

                // series title
                String title = (String)colS[j];
                // get cell
                CGSData cellData = mi.getCellData(eqSerIdx, eqT1Idx);

                // Append the value
				CGSTypeString strValue = new CGSTypeString("");
                getDataValueAsString(cellData, j, mC, eqVal, strValue);
                m_pLegend.appendShowValue(title, strValue.getValue(), lip.getSeparator());
            }

        }
    }

	/*
	 * returns the discrete axis properties
	 */
	protected CGSPropDiscreteAxis getDiscreteAxisProps()
	{
		return (CGSPropDiscreteAxis)null; // no primary axis; by default
	}


	protected NumericAxisInfo[] getNumericAxisProps(MatrixInfo mi)
	{
		return null;
	}

	@Override
	public boolean isVerticalOrientation() 
	{
		return true; // default: vertical
	}

	/*
	 * calculates default min/max for the given matrix and NumericAxisInfo.
	 */
	protected void getDefaultAxisRanges(MatrixInfo mi, NumericAxisInfo[] nai)
	{
		int nAxes = nai.length;
		for (int a = 0; a < nAxes; a++)
		{
			// With includeZero on a linear scale, both bounds start at 0 so the range always
			// contains zero. A logarithmic scale cannot contain zero, so this is skipped there.
			if (nai[a].axisProp.getIncludeZero() && !nai[a].axisProp.getLogarithmicScale())
			{
				nai[a].minValue = 0.0;
				nai[a].maxValue = 0.0;
			}
		}

		int xCount = mi.getXCount();
		int yCount = mi.getYCount();

		for (int a = 0; a < nAxes; a++)
		{
			for (int x = 0; x < xCount; x++)
			{
				for (int y = 0; y < yCount; y++)
				{
					// grab cell data
					CGSData cellData = mi.getCellData(x,y);

					// get range values
					AxisValues av = getRangeValues(cellData, nai[a], 0, a);

					// adds all values to a single vector
					int iValIdx = 0;
					double[] waterlineValues = new double[av.dataValues.length + av.extentsValues.length];
					for (int ii = 0; ii < av.dataValues.length; ii++)
					{
						waterlineValues[iValIdx++] = av.dataValues[ii];
					}
					for (int j = 0; j < av.extentsValues.length; j++)
					{
						waterlineValues[iValIdx++] = av.extentsValues[j];
						
					}


					for (int v = 0; v < waterlineValues.length; v++)
					{
						// Nan ignored
						if (!Double.isNaN(waterlineValues[v]))
						{
							if (
									(Double.isNaN(nai[a].minValue) || (waterlineValues[v] < nai[a].minValue)) &&
								// non-positive values are skipped on a logarithmic scale
									!(nai[a].axisProp.getLogarithmicScale() && (waterlineValues[v] <= 0))
								)
 
								nai[a].minValue = waterlineValues[v];
							
							if (
									(Double.isNaN(nai[a].maxValue) || (waterlineValues[v] > nai[a].maxValue)) &&
									!(nai[a].axisProp.getLogarithmicScale() && (waterlineValues[v] <= 0))
								)
							{
								nai[a].maxValue = waterlineValues[v];

								// remember the max among the data values (not the extents)
								if (v < av.dataValues.length)
									nai[a].maxDataValue = waterlineValues[v];
							}
						}
					}


					// if not multi-measure, the smallest non-negative measure value of all rows
					// also counts for the minimum
					Vector<Integer> vMeasureIndices = cellData.getMeasureColumnIndices(0);
					// For single-measure charts the lowest non-negative value in the first measure
					// column can still lower the minimum. Negative values in that column do not
					// count here.
					if(!isMultiMeasure() && vMeasureIndices.size() > 0)
					{
						int col = vMeasureIndices.elementAt(0);
						for( int nR = 0; nR < cellData.getRowCount(); nR++ )
						{
							double colRowVal = (cellData.getRow(nR)).getValueAt(col);
							if( !Double.isNaN( colRowVal ) && (Double.isNaN(nai[a].minValue) || colRowVal < nai[a].minValue) && colRowVal >= 0.0)
								nai[a].minValue = colRowVal;
						}
					}
				}
			}
		}

	}


	/**
	 * Combines waterline data for matrix index ti and this axis with the chart extents for the
	 * axis property type.
	 */
	protected AxisValues getRangeValues(CGSData cellData, NumericAxisInfo nai, int ti, int axisIndex)
	{
		AxisValues av = new AxisValues();
		av.dataValues = getWaterlineData(cellData, ti, axisIndex, true);
		av.extentsValues = getChartExtents(nai.axisProp, nai.axisProp.getPropType());

		return av;
	}

	/*
	 * adds the detection areas of the discrete axis to our detection areas
	 */
	public void drawDiscreteAxisDetectionAreas(GRDevice dc, MatrixInfo mi, int nChartOffsetX, int nChartOffsetY)
	{
		int mI = DataTableId.eDataTableDefault.getValue();
		CGSData data = m_data[mI];

		// highest element index over measure and series columns
		int nSeries = 0;
		int nCols = data.getColumnCount();
		for (int c = 0; c < nCols; c++)
		{
			CGSDataColumn col = (CGSDataColumn)data.getColumn(c);
			if ((col.m_type == DataType.eMeasure || col.m_type == DataType.eSeries)
				&& col.m_elementIndex > nSeries)
				nSeries = col.m_elementIndex;
		}

	    // element indices are zero-based
		nSeries++;

		// signature of the row of a detection area
		StringBuilder sigBuf = new StringBuilder();

		// work buffers for the signatures
		StringBuilder mainRow = new StringBuilder();
		StringBuilder elemBuf = new StringBuilder();
		StringBuilder extBuf = new StringBuilder();

		// one buffer per series
		StringBuilder[] cols = new StringBuilder[nSeries];
		for ( int bi = 0; bi < nSeries; bi++ )
			cols[bi] = new StringBuilder();

		// axis on single rows?
		boolean singleRowX= ((mi.m_discrete.m_axisData.m_location & 0x1000) > 0);

		// matrix wrapped into several rows?
		boolean rowWrapX = (mi.m_xWrapCount != mi.getXCount());

		// wrapped along x
		boolean wrapAlongX = rowWrapX && mi.getXCount() > 1;

		// wrapped along y
		boolean rowWrapY = rowWrapX && mi.getYCount() > 1;

		// for all axis draw areas
		for (int l = 0; l < mi.m_discrete.m_axisData.m_drawAreas.length; l++)
		{
			int dx = nChartOffsetX + mi.m_discrete.m_axisData.m_drawAreas[l].x + m_relChartOffset.x;
			int dy = nChartOffsetY + mi.m_discrete.m_axisData.m_drawAreas[l].y + m_relChartOffset.y;


			// for all detection areas of the axis
			Vector<CGSDetectArea> pDetAreas = mi.m_discrete.m_axis.getDetectionAreas();
			for (int v = 0; v < pDetAreas.size(); v++)
			{
				// get points
				CGSDetectArea da = (CGSDetectArea)pDetAreas.get(v);
				Point[] dp = da.getPoints();

				// offset local points to root coordinates
				Point[] rg = new Point[4];
				// Only the first four points of each area are used. They are moved by the draw
				// area and chart offsets in pixels and then converted to device units.
				for (int t = 0; t < 4; t++)
				{
					// convert 
					rg[t] = new Point(GRHelper.GR_ROUND(dc.fromPixels(dp[t].x + dx)),
							GRHelper.GR_ROUND(dc.fromPixels(dp[t].y + dy)));
				}

				// offset areas - found by finding the row/column that matches the data
				int rIdx = da.getDataRowIndex();
				if (rIdx != -1 && mi.getMatrixAxis() != 0)
				{
					// get signature for row associated with discrete area
					getMatrixDataRowSig(data, data.getRow(rIdx), mainRow, cols, elemBuf, extBuf, sigBuf);
					// look for the first row with a matching signature in the cells along this axis row
					CGSDataRow rr = null;
					boolean foundSig = false;
					for (int wx = 0; wx < mi.getXCount(); wx++)
					{
						for (int wy = 0; wy < mi.getYCount(); wy++)
						{
							int ax, ay;
							// With wrapping, the linear cell index is split into a column and a
							// row of the wrapped grid. Example: wx = 5 with m_xWrapCount = 3 gives
							// ax = 2 and ay = 1.
							if (wrapAlongX)
							{
								ax = wx%mi.m_xWrapCount;
								ay = wx/mi.m_xWrapCount;
							}
							else if (rowWrapY)
							{
								ax = wy%mi.m_xWrapCount;
								ay = wy/mi.m_xWrapCount;
							}
							else
							{
								ax = wx;
								ay = wy;
							}

							// cell lies along this axis row?
							if ((singleRowX && ax == l) || (!singleRowX && ay == l))
							{
								CGSData cellData = mi.getCellData(wx, wy);

								// search rows of the cell for the data row
								for (int w = 0; !foundSig && w < cellData.getRowCount(); w++)
								{
									rr = cellData.getRow(w);
									StringBuilder sigBuf2 = new StringBuilder();
									
									getMatrixDataRowSig(cellData, rr, mainRow, cols, elemBuf, extBuf, sigBuf2);
									// compare signatures
									if (rr.getRowIndex() != -1 && sigBuf2.toString().compareTo(sigBuf.toString()) == 0)
										foundSig = true;
								}
							}
						}
					}

					// add to area?
					if (foundSig)
					{
						CGSDetectArea rda = new CGSDetectArea(
							da.getType(),
							da.getDataType(),
							da.getId(),
							rg,								// vector of points
							rr.getRowIndex(),				// matching data row
							da.getDataColumnIndex(),
							da.getDataTableId(),
							da.getWidgetIndex(),
							da.getWidget());

						// add to master
						m_pDetAreas.add(rda);
					}
				}
				else
				{
					// insert a new area a local offsets into array
					CGSDetectArea rda = new CGSDetectArea(
						da.getType(),
						da.getDataType(),
						da.getId(),
						rg,								// vector of points
						da.getDataRowIndex(),			// data row
						da.getDataColumnIndex(),
						da.getDataTableId(),
						da.getWidgetIndex(),
						da.getWidget());

					// copy the formatted values
					rda.addFormattedValues(da.getFormattedValues());
					
					// add to master
					m_pDetAreas.add(rda);
				}
			}
		}
	}
}
