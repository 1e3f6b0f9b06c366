/*
 * Builds the OpenViz scene for a combination chart, where each element of the combo property
 * becomes a bar chart, a line chart (plain or segmented) or an area chart drawn over a shared
 * category axis and one of four value axes. prepareData runs first: it classifies the grid
 * columns, can collapse trailing categories into an others item and widen the value axis to fit
 * it, then writes formatted cumulative or percent values into the grid and the cell info.
 * applyProperties then builds the palette lookup tables, creates one OpenViz chart per element in
 * the current draw target (kept in m_ovCharts), sets the series depth map, creates the axes,
 * connects charts to value axis maps and adds markers and regression lines. postSceneTreeBuild
 * applies palettes to the bar and area charts afterwards. Many helpers read the shared field
 * m_elementIndex, which the driving loops set first, so they only work when called from inside
 * those loops.
 */
package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.chart.AnchorPointDepthPositionEnum;
import com.avs.openviz3.chart.BarChart;
import com.avs.openviz3.chart.BarChartStyleEnum;
import com.avs.openviz3.chart.ChartTypeEnum;
import com.avs.openviz3.chart.CurveSmoothingAlgorithmEnum;
import com.avs.openviz3.chart.LineAreaChart;
import com.avs.openviz3.chart.StaircaseStyleEnum;
import com.avs.openviz3.cognos.LineAreaSegmentChart;
import com.avs.openviz3.filter.ColorInterpolationEnum;
import com.avs.openviz3.filter.DataMapInfo;
import com.avs.openviz3.filter.DiscreteDataMap;
import com.avs.openviz3.filter.LinearDataMap;
import com.avs.openviz3.filter.ValueMappingEnum;
import com.avs.openviz3.fw.BevelStyleEnum;
import com.avs.openviz3.fw.Matrix4x4;
import com.avs.openviz3.fw.PointFloat3;
import com.avs.openviz3.fw.attribute.IAttribute;
import com.avs.openviz3.fw.base.IAttributeSceneNode;
import com.avs.openviz3.fw.base.IAxisMapSource;
import com.avs.openviz3.fw.base.IDataMapSource;
import com.avs.openviz3.fw.base.IFieldSource;
import com.avs.openviz3.fw.base.IGlyphAttributes210;
import com.avs.openviz3.fw.base.IGroupSceneNode;
import com.avs.openviz3.fw.base.ILineAttributes;
import com.avs.openviz3.fw.base.ISurfaceFaceAttributeSceneNode;
import com.avs.openviz3.fw.base.ITextAttributes;
import com.avs.openviz3.fw.base.UnitsEnum;
import com.avs.openviz3.glyphs.IGlyph;
import com.avs.openviz3.io.FieldInfo;
import com.avs.openviz3.io.UnstructuredFieldBuilder;
import com.avs.openviz3.layout.Domain;
import com.avs.openviz3.layout.LinearAxisMap;
import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Graphics.GRLegend;
import com.ibm.cgsBus.Graphics.GRLegendItemIcon;
import com.ibm.cgsBus.Interfaces.CGSIPropChartLine;
import com.ibm.cgsBus.Properties.CGSPropAxisLine;
import com.ibm.cgsBus.Properties.CGSPropCanvas;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropChartCombo;
import com.ibm.cgsBus.Properties.CGSPropComboAxisLeft;
import com.ibm.cgsBus.Properties.CGSPropComboAxisLeftBottom;
import com.ibm.cgsBus.Properties.CGSPropComboAxisRight;
import com.ibm.cgsBus.Properties.CGSPropComboAxisRightBottom;
import com.ibm.cgsBus.Properties.CGSPropComboElem;
import com.ibm.cgsBus.Properties.CGSPropComboElemArea;
import com.ibm.cgsBus.Properties.CGSPropComboElemBar;
import com.ibm.cgsBus.Properties.CGSPropComboElemLine;
import com.ibm.cgsBus.Properties.CGSPropDataLabelsB;
import com.ibm.cgsBus.Properties.CGSPropDiscreteAxis;
import com.ibm.cgsBus.Properties.CGSPropDiscreteAxisX;
import com.ibm.cgsBus.Properties.CGSPropLegend;
import com.ibm.cgsBus.Properties.CGSPropLegendItem;
import com.ibm.cgsBus.Properties.CGSPropNumericAxis;
import com.ibm.cgsBus.Properties.CGSPropOthersGroupB;
import com.ibm.cgsBus.Properties.CGSPropPaletteConditionalItemB;
import com.ibm.cgsBus.Properties.CGSPropPaletteContinuousB;
import com.ibm.cgsBus.Properties.CGSPropPaletteDiscreteB;
import com.ibm.cgsBus.Properties.CGSPropPaletteDiscreteItemB;
import com.ibm.cgsBus.Properties.CGSPropRegressionLinesB;
import com.ibm.cgsBus.Properties.CGSPropSparklineMarker;
import com.ibm.cgsBus.Properties.CGSPropSparklineMarkerClose;
import com.ibm.cgsBus.Properties.CGSPropSparklineMarkerHigh;
import com.ibm.cgsBus.Properties.CGSPropSparklineMarkerLow;
import com.ibm.cgsBus.Properties.CGSPropSparklineMarkerOpen;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Cartesian chart specialised for combo charts; isCombo reports true, and most per-element state
 * is kept in the fields below between prepareData, applyProperties and postSceneTreeBuild.
 */
public class OVComboChart extends OVChartCartesian
{
	/**
	 * Set from getChart() by getChartProperties during init; it supplies the element count and
	 * each element's properties to nearly every method below.
	 */
	protected CGSPropChartCombo m_cgsComboChart = null; // Combo chart
	/**
	 * Values are BarChart, LineAreaChart or LineAreaSegmentChart instances; only elements accepted
	 * by isMyElement get an entry, so lookups by index can return null for elements drawn in the
	 * other half of a split chart.
	 */
	protected Hashtable<Integer, Object> m_ovCharts = new Hashtable<Integer, Object>(); // OpenViz chart per combo element index
	/**
	 * Element currently being processed. Loops in applyProperties, createAxes,
	 * createSeriesOutputMap and postSceneTreeBuild overwrite it, and helpers such as
	 * getContinuousPalette, isComplexGradientLinePalette and makeSparklineGlyph read it rather
	 * than taking a parameter.
	 */
	protected int m_elementIndex = 0;
	/**
	 * Keys have the form "element_position" (for example "1_0" for the first series of element 1)
	 * and values are palette positions; built by prepareSeriesPaletteInfo and read by
	 * getPaletteIndex.
	 */
	protected Hashtable<String, Integer> m_seriesPaletteIndexMap = null;
	/**
	 * Same keys as the palette index map, but the value is the element whose palette supplies the
	 * color; it differs from the key's element only when series colors are matched by name.
	 */
	protected Hashtable<String, Integer> m_seriesPaletteElementMap = null;
	/**
	 * Written as a side effect of getPaletteIndex and by prepareSeriesPaletteInfo, and read by
	 * getDiscretePalette and getLineFillEffect, so a palette index must be looked up before those
	 * are called.
	 */
	protected int m_elementIndexForPalette = 0;	// Element whose palette is used; differs from m_elementIndex when series colors are matched
	/**
	 * One counter per element, filled by setItemIndices; getNumberOfSeriesColumnsBeforeAnElement
	 * sums a prefix of it to find where an element's series start.
	 */
	protected int [] m_seriesColumnCountPerElement = null;
	/**
	 * Continuous color map of the line element being built; set at the start of a line chart
	 * build, read by makeGlyph while glyphs are made, then installed on the chart and cleared back
	 * to null.
	 */
	protected IDataMapSource m_colorByValueMap = null;
	/**
	 * Grouping filter created lazily by getGroupRemainingItemsField and reused on later calls.
	 */
	private OVGroupRemainingItemsCombo m_groupRemainingItems;
	/**
	 * Grid column of type 5 (row indices); its int values are the row numbers used as cell keys
	 * and passed to the value formatter. Stays -1 if the grid has no such column.
	 */
	private int m_dataRowIndex = -1;
	/**
	 * First grid column of type 4 (series data); subtracting it from a series column gives the
	 * slot in the first half of the formatted values array.
	 */
	private int m_gridFirstSeriesCol = -1;
	/**
	 * First grid column of type 10 (color by value); used the same way for the second half of the
	 * formatted values array.
	 */
	private int m_gridFirstSeriesColorByValueCol = -1;
	/**
	 * Grid indices of every series data column, in grid order; its length is the series count used
	 * throughout prepareData.
	 */
	private int[] m_dataSeriesIndices;
	/**
	 * Parallel to m_dataSeriesIndices: for each series, the first category holding a non-NaN
	 * value, or 0 when none does. Used in the per-series image map areas.
	 */
	private int[] m_dataFirstRowFoundWithAValue;
	/**
	 * Grid column of type 0 (category labels), handed to the grouping filter together with the
	 * series columns.
	 */
	private int m_dataLabelIndex;
	/**
	 * First grid column of type 6; excluded from aggregation and exposed through
	 * getCategory0IndicesIndex.
	 */
	private int m_category0IndicesIndex = -1;
	/**
	 * Others-group settings (label, max items, threshold, aggregation) read by useGrouping, the
	 * grouping filter and the others marking in addFormattedValuesToCellInfo.
	 */
	private CGSPropOthersGroupB m_propOthersGroupB;
    /**
     * Series index of the row indices column, embedded as the <ArrayN> token in every image map
     * template; set once per applyProperties by setImageMapItemIndex.
     */
    private int m_imageMapItemIndex;

	/**
	 * Construction runs the base setup and then init, so the combo properties are cached before
	 * any other method runs.
	 */
	public OVComboChart(DCDrawContextOV pDrawContext)
	{
		super(pDrawContext);
		init(pDrawContext);
	}

	/**
	 * The palette maps are cleared without a null check, so this expects prepareSeriesPaletteInfo
	 * (called from applyProperties) to have run; afterwards m_ovCharts is null and the object can
	 * no longer be drawn.
	 */
	public void destroy()
	{
		super.destroy();
		
		m_cgsComboChart = null;
		m_ovCharts.clear();
		m_ovCharts = null;

		m_seriesPaletteIndexMap.clear();
		m_seriesPaletteIndexMap = null;
		m_seriesPaletteElementMap.clear();
		m_seriesPaletteElementMap = null;
	}
	
	protected void init(DCDrawContextOV pDrawContext)
	{
		// The base init runs first because getChartProperties reads getChart(), which the base
		// setup provides.
		super.init(pDrawContext);
		
		getChartProperties();
		
		// Charts with a depth of 1.0 or more tell the output device that vector transparency is
		// not supported.
		if (getDepth() >= 1.0f)
			pDrawContext.getOutputDevice().vectorTransparencyNotSupported();
	}

	protected void reset()
	{
		// Restores the defaults so the object can be reused: index fields go back to -1, while
		// m_dataLabelIndex and m_imageMapItemIndex go back to 0 and m_ovCharts gets a fresh empty
		// table instead of null.
		super.reset();
		m_cgsComboChart = null;
		m_ovCharts = new Hashtable<Integer, Object>();
		m_elementIndex = 0;
		m_seriesPaletteIndexMap = null;
		m_seriesPaletteElementMap = null;
		m_elementIndexForPalette = 0;
		m_seriesColumnCountPerElement = null;
		m_colorByValueMap = null;
		m_groupRemainingItems = null;
		m_dataRowIndex = -1;
		m_gridFirstSeriesCol = -1;
		m_gridFirstSeriesColorByValueCol = -1;
		m_dataSeriesIndices = null;
		m_dataFirstRowFoundWithAValue = null;
		m_dataLabelIndex = 0 ;
		m_category0IndicesIndex = -1;
		m_propOthersGroupB = null;
		m_imageMapItemIndex = 0;
	}
	
	private void getChartProperties()
	{
		// The cast assumes the widget's chart property is a combo chart; the others-group property
		// read next is needed by useGrouping before prepareData can run.
		m_cgsComboChart = (CGSPropChartCombo) getChart();

		m_propOthersGroupB =
	        (CGSPropOthersGroupB) m_cgsComboChart.
			  	getProp(CGSEnums.PropType.ePropOthersGroupB);
	}
	
	protected boolean isCombo()
	{
		// Lets shared chart code take its combo-specific paths.
		return true;
	}

	protected void prepareData()
	{
		// Formats every data value before the base preparation runs: columns are classified,
		// optional grouping replaces the columns, values are formatted per element, stored in the
		// cell info, and the ampersand encoding pass runs last on the shown-value columns.
		Object [] aCols = m_pData.getGridColumns();
		// The first grid column holds Object labels when there are category columns and doubles
		// otherwise; either way its length is the category count. For 12 categories aColsLen is
		// 12.
		int aColsLen =     // Calculate number of categories
			m_pData.getCategoryColumnCount() > 0 ?
			((Object [])aCols[0]).length : ((double [])aCols[0]).length;
		
		// Number of graph elements or "m_ovCharts" - bar, line or area

		int nChartCount = m_cgsComboChart.getChartCount();
		
		// Set up data structures for formatting and other preparation
		setItemIndices();

		// Counts series data columns across all elements, as classified by setItemIndices, which
		// must run before this line.
		int nSeriesCount = m_dataSeriesIndices.length;

		// First half holds the formatted series values, second half the color by value values
		Object[] aFormattedValues = new Object[nSeriesCount * 2]; 
		// Each slot is a String array with one entry per category; slots 0..nSeriesCount-1 take
		// data area values and the rest take color by value strings.
		for (int f = 0; f < nSeriesCount * 2; f++)
		{
			aFormattedValues[f] = new String [aColsLen];
		}

		// A non-zero grouped row count means grouping already ran, so a second prepareData does
		// not group twice.
		if (useGrouping() && (m_pData.getNumGroupedRows() == 0))
		{
			// Grouping runs before formatting so the others category is formatted like any other;
			// it replaces the grid columns but aCols still refers to the same column array, whose
			// entries grouping overwrites in place.
			groupOtherItems();
		}

		// Fill in the formatted values per series in aFormattedValues.
		calculateFormattedValues(aCols, nChartCount, aFormattedValues);
		
		addFormattedValuesToCellInfo(aFormattedValues);

		fixGridColumnAmpersandEncoding(aCols);


		// Runs last so the base preparation sees the formatted strings and the grouped columns.
		super.prepareData();
	}

	/**
	 * Skipped while the legend is drawn. Collects the distinct show-data-value columns first
	 * (several series may share one) so each is processed once.
	 */
	private void fixGridColumnAmpersandEncoding(Object[] aCols)
	{
		if (!m_pDrawContext.isDrawingLegend())
		{
			HashSet<Integer> hTheDayColumns = new HashSet<Integer>();
			// Collect the show data value columns
			for (int a = 0; a < aCols.length; a++)
			{
				// A negative result means grid column a has no shown-value column.
				Integer gridDayCol = m_pData.getShowDataValueColumn(a);
				if (gridDayCol.intValue() >= 0) 	
				{
					hTheDayColumns.add(gridDayCol);
				}
			}

			// For each of these columns, fix the ampersands
			for (Iterator<Integer> iteratorDayCols = hTheDayColumns.iterator(); iteratorDayCols.hasNext(); ) 
			{
				Integer gridDayCol = iteratorDayCols.next();
	
				m_pData.fixGridColumnAmpersandEncoding(m_pData.getShowDataValueColumn(gridDayCol.intValue()));
			}
		}
	}

	/**
	 * Grouping needs either a positive max item count or a positive threshold, and is used only
	 * for a single-element combo; with two elements it is off whatever the settings.
	 */
	private boolean useGrouping()
	{
		int numCharts = m_cgsComboChart.getChartCount();
		
		int nMaxItems = m_propOthersGroupB.getCountMaxItems();
		double dThresholdValue = m_propOthersGroupB.getThresholdValue();
	
		if ((nMaxItems > 0 || dThresholdValue > 0) &&
			numCharts == 1)
		{
        	return true;
        }
		else
		{
			return false;
		}
	}

	/**
	 * Runs the base preparation so the table mapper has an output field, counts its rows, feeds it
	 * through the grouping filter and copies the grouped columns back into the grid. Then, unless
	 * element 0 is 100% stacked, it widens the value axis of element 0 so the aggregated others
	 * value fits.
	 */
	private void groupOtherItems()
	{
		super.prepareData();

		// Count the rows before grouping
		FieldInfo ovFFI = new FieldInfo();
		ovFFI.addComponentExceptionListener(this);
		ovFFI.connectInputField(m_pTableMapper.getOutputField());

		// Number of rows in the table mapper output before grouping.
		int totalRows = ovFFI.getNumCoordinates();   // rows before grouping

		Object [] aColsNew = getFieldColumns(getGroupRemainingItemsField(m_pTableMapper.getOutputField()));

		// Get the updated total count of data
		//
		int categoryCount = m_pData.getCategoryColumnCount() > 0 ?
				((Object [])aColsNew[0]).length : ((double [])aColsNew[0]).length;
		// Rows removed by grouping; with 12 rows kept as 5 categories plus one others category,
		// categoryCount is 6 and newRowCount is 6. A zero result skips the axis update below.
		int newRowCount = totalRows - categoryCount;
		for (int gridCol = 0; gridCol < aColsNew.length; gridCol++)
		{
			// Writes into the array returned by getGridColumns, so later readers of the grid see
			// the grouped columns; grid columns past aColsNew.length keep their old contents.
			m_pData.getGridColumns()[gridCol] = aColsNew[gridCol];
		}
		
		// Stored so prepareData skips grouping next time and later code treats the last category
		// as the others item.
		m_pData.setNumGroupedRows(newRowCount);

		// The axis range is left unchanged for a 100% stacked element 0.
		if (m_pWidget.getChartSubtype(0) == CGSEnums.ChartSubType.eChartSubStacked100)
			return;

		// Update axis ranges
		if (newRowCount > 0)
		{
			CGSPropNumericAxis axis;
			CGSWidget.NumericAxisInfo axisInfo;
			
			// Element 0's axis location picks the axis property and its range info: 1 left, 3 left
			// bottom, 4 right bottom, anything else right.
			switch (m_pData.getAxisLocation(0))
			{
			case 1:
				axis = (CGSPropComboAxisLeft) m_pBaseProp.getProp(CGSEnums.PropType.ePropComboAxisLeft);
				axisInfo = m_pWidget.getAxisInfo(CGSEnums.PropType.ePropComboAxisLeft);
				break;
			case 3:
				axis = (CGSPropComboAxisLeftBottom) m_pBaseProp.getProp(CGSEnums.PropType.ePropComboAxisLeftBottom);
				axisInfo = m_pWidget.getAxisInfo(CGSEnums.PropType.ePropComboAxisLeftBottom);
				break;
			case 4:
				axis = (CGSPropComboAxisRightBottom) m_pBaseProp.getProp(CGSEnums.PropType.ePropComboAxisRightBottom);
				axisInfo = m_pWidget.getAxisInfo(CGSEnums.PropType.ePropComboAxisRightBottom);
				break;
			default:
				axis = (CGSPropComboAxisRight) m_pBaseProp.getProp(CGSEnums.PropType.ePropComboAxisRight);
				axisInfo = m_pWidget.getAxisInfo(CGSEnums.PropType.ePropComboAxisRight);
				break;
			}
			
			// Starts from the current axis maximum, so the range only grows.
			double dMaxArea = axisInfo.maxValue;
			double dGroupedTotal = 0.0;

			for (int gridCol = 0; gridCol < aColsNew.length; gridCol++)
			{
				if (m_pData.getGridColumnType(gridCol) == 4)   // series data column
				{
					// The grouped item is the last category
					double dGroupRemainingItemsValue = ((double [])aColsNew[gridCol])[categoryCount-1];

					if (Double.isNaN(dGroupRemainingItemsValue))
						dGroupRemainingItemsValue = 0.0;
					dGroupedTotal += dGroupRemainingItemsValue;
					if (dGroupRemainingItemsValue > dMaxArea)
						dMaxArea = dGroupRemainingItemsValue;
				}
			}
			// Stacked series pile up, so the sum of the others values can set the maximum: others
			// values 30 and 50 against a maximum of 60 give 80.
			if (m_pWidget.getChartSubtype(0) == CGSEnums.ChartSubType.eChartSubStacked && dGroupedTotal > dMaxArea)
			{
				dMaxArea = dGroupedTotal;
			}
			if (axis.getLogarithmicScale())
			{
				// The scale is computed on log10 values with the interval count taken from the
				// current range; for min 1, max 1000 and interval 10 that count is (3 - 0) / 1 =
				// 3.
				double dMaxEnd = CMHelper.getAxisScale(
						Math.log10(axisInfo.minValue), 
						Math.log10(dMaxArea),
						(int)((Math.log10(axisInfo.maxValue) - Math.log10(axisInfo.minValue)) / Math.log10(axisInfo.interval)))[1];
				// Rounds the end up to a whole power of ten and scales it by 1.0001 so the top
				// value stays inside the axis.
				axisInfo.maxValue = Math.pow(10, Math.ceil(dMaxEnd)) * 1.0001;
			}
			else
			{
            	// The interval count comes from the current range: 0 to 100 in steps of 20 gives
            	// 5.
            	double []dRange = 
	                CMHelper.getAxisScale(axisInfo.minValue,
	                        dMaxArea,  
	                        (int)((axisInfo.maxValue - axisInfo.minValue) / axisInfo.interval));
            	// The new range is applied only when its end is above the manual maximum;
            	// otherwise the axis keeps its current min, max and interval.
            	if (dRange[1] > axis.getManualMaxValue())
            	{
            		axisInfo.minValue = dRange[0];
            		axisInfo.maxValue = dRange[1];
            		axisInfo.interval = dRange[2];
            	}
			}
		}
	}
	
	/**
	 * For each element, category and series column of that element, computes the value shown on
	 * the chart and the data area value, writes the shown string into the series' show-data-value
	 * column, the data area string into the first half of aFormattedValues, and the color by value
	 * string into the second half.
	 */
	private void calculateFormattedValues(Object[] aCols, int nChartCount, Object[] aFormattedValues)
	{
		int nSeriesIndex, aColsLen, nDataValue;
		 
		double dValueDA;
		double dTotal2DValue;
		double dCumulative2DValue;
		double dRunningTotal;
		double dRunningTotalDA;
		
		// Grab the category count here for quicker access below
		aColsLen =     // Calculate number of categories
			m_pData.getCategoryColumnCount() > 0 ? ((Object [])aCols[0]).length : ((double [])aCols[0]).length;
		
		for (int j=0; j < nChartCount; j++)  // For each graph element in the Combo chart
		{
			for (int i = 0; i < aColsLen; i++)    // For each category
			{
				// Total of the element's series at this category, with NaN counted as 0, used as
				// the divisor for 100% stacking.
				dTotal2DValue = 0.0;
				
				// Find total value of the element's series for this category
				// Needed for Stacked 100 calculations
				for (int col = 0; col < aCols.length; col++)
				{
					if (m_pData.getGridColumnType(col) == 4 &&
						(m_pData.getGridColumnElementIndex(col) == j))
					{
						double dNextVal = ((double [])aCols[col])[i];
						if (Double.isNaN(dNextVal))
							dNextVal = 0;
						dTotal2DValue += dNextVal;
					}
				}//end column iteration
				
				// Calculate the cumulative and converted (Stacked 100) values.
				dRunningTotal = 0.0;
				dRunningTotalDA = 0.0;
				for (int col = 0; col < aCols.length; col++)
				{
					if (m_pData.getGridColumnType(col) == 4 &&
							(m_pData.getGridColumnElementIndex(col) == j))
					{
						// The row indices column gives the row number passed to the formatter for
						// category i.
						nSeriesIndex = m_dataRowIndex;
						dCumulative2DValue = ((double [])aCols[col])[i];
						if (Double.isNaN(dCumulative2DValue))
							dCumulative2DValue = 0;
						dValueDA = dCumulative2DValue;
						
						// Cumulative is needed for either current value or DA
						if (m_cgsComboChart.getChart(j).getShowDataValues() == 
							CGSEnums.DataValuesType.eDataValuesCumulative)
						{
							// Cumulative display keeps a running sum over the element's series in
							// grid order: values 10, 20, 30 become 10, 30, 60.
							dRunningTotal += dCumulative2DValue;
							dCumulative2DValue = dRunningTotal;
						}

						// The data area value keeps its own running total, so it can be cumulative
						// while the shown value is not.
						if (useCumulativeValueDA(j))
						{
							dRunningTotalDA += dValueDA;
							dValueDA = dRunningTotalDA;
						}

						// Converts to a fraction of the category total: 10 and 30 with a total of
						// 40 become 0.25 and 0.75. A total of 0 gives NaN or infinity from the
						// division.
						if (m_pWidget.getChartSubtype(j) == CGSEnums.ChartSubType.eChartSubStacked100)
						{
							dCumulative2DValue /= dTotal2DValue;
							dValueDA /= dTotal2DValue;
						}

						// Formatted values for the shown data values and the data areas
						nDataValue = ((int [])aCols[nSeriesIndex])[i];
						((String [])aCols[m_pData.getShowDataValueColumn(col)])[i] =
								m_pWidget.getDataValueAsString(nDataValue, col, dCumulative2DValue, CGSWidget.DataTableId.eDataTableDefault);
						((String [])aFormattedValues[col-m_gridFirstSeriesCol])[i] =
								m_pWidget.getDataValueAsString(nDataValue, col, dValueDA, CGSWidget.DataTableId.eDataTableDefault);
					}
					
					// Color by value column
					else if (m_pData.getGridColumnType(col) == 10 &&
							  m_pData.getGridColumnElementIndex(col) == j)
					{
						nSeriesIndex = m_dataRowIndex;
						nDataValue = ((int [])aCols[nSeriesIndex])[i];
						double dColorByValue = ((double [])aCols[col])[i];
						String sColorByValueForPalette;
											
						// The aggregated others value is converted with Double.toString instead of
						// the widget formatter.
						if (m_pData.getNumGroupedRows() > 0 && i == aColsLen-1)  // Assumes the grouped item is the last category
						{
							sColorByValueForPalette = Double.toString(dColorByValue);
						}
						else
						{
							sColorByValueForPalette = 
								m_pWidget.getDataValueAsString(nDataValue, col, dColorByValue, CGSWidget.DataTableId.eDataTableDefault);
						}
	
						((String [])aFormattedValues[(col-m_gridFirstSeriesColorByValueCol+m_dataSeriesIndices.length)])[i] =
							sColorByValueForPalette;
					}
				}// end column iteration
			}// end category iteration
		}// end chart iteration
	}

	/**
	 * True when the data area value is set to cumulative, or when it follows the display setting
	 * and the display is cumulative.
	 */
	private boolean useCumulativeValueDA(int nChartIndexForGrouping)
	{
		if (m_cgsComboChart.getChart(nChartIndexForGrouping).getDataValuesDA() ==
			CGSEnums.DataValuesTypeDA.eDataValuesCumulativeDA ||
			(m_cgsComboChart.getChart(nChartIndexForGrouping).getDataValuesDA() ==
				CGSEnums.DataValuesTypeDA.eDataValuesDisplayDA &&
				m_cgsComboChart.getChart(nChartIndexForGrouping).getShowDataValues() ==
					CGSEnums.DataValuesType.eDataValuesCumulative))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Stores each formatted data area value in the cell keyed by the category's row number and the
	 * series column, marks and labels cells of the others category when grouping happened, and
	 * adds color by value strings when a continuous palette is in use.
	 */
	private void addFormattedValuesToCellInfo(Object[] aFormattedValues)
	{
		int[] aCategoryIndices = (int [])m_pData.getGridColumns()[m_dataRowIndex];
		int nSeriesCount = m_dataSeriesIndices.length;
		int nCatIndex;
		int nColIndex;
		int nCategoryCount = aCategoryIndices.length;
		String sFormattedValue;
		String sColorByValueFormattedValue;

		// Start looping for each cat/cell/series for a graph element series
		for (int i = 0; i < nSeriesCount; i++)
		{
			for (int catIndex = 0; catIndex < nCategoryCount; catIndex++)
			{
				nColIndex = m_dataSeriesIndices[i];
				sFormattedValue = ((String [])aFormattedValues[i])[catIndex];
				// The cell key is the row number read from the row indices column, not the
				// category position.
				nCatIndex = aCategoryIndices[catIndex];

				m_pData.addFormattedValueToCell(nCatIndex, nColIndex, sFormattedValue);

				// Mark the Others Group Rendering and Format.
				if (m_pData.getNumGroupedRows() > 0)
				{
					boolean isOthers = false;
					
					String sOthersLabel = m_propOthersGroupB.getLabel();
					
					// In flat data the others item is the last category. In nested data it is
					// found by label: a category equal to the others label, or one ending in ", "
					// plus it, such as "East, Others".
					if (!m_pData.isNestedData())
					{
						if (catIndex == nCategoryCount-1)
						{
							isOthers = true;
						}
					}
					else
					{
						Object [] sCats = (Object [])m_pData.getGridColumns()[0];
						// Recognized by its label
						if (sCats[catIndex].toString().equals(sOthersLabel) ||
								sCats[catIndex].toString().endsWith(", " + sOthersLabel))
						{
							isOthers = true;
						}
					}
					
					if (isOthers)
					{
						// Marks the cell as grouped and stores the others label as an extra
						// formatted string for it.
						m_pData.setIsGroupedData(nCatIndex, nColIndex, true);
						m_pData.addFormattedValueToCell(nCatIndex, nColIndex,
							CGSEnums.FormattedStringIndex.eFormattedStringOthersLabel.getValue(),
							sOthersLabel); 
					}
				}// end of: Others group formatting
			}// end category iteration
		}// end series iteration

		// Only if we know for sure that color by value columns are enabled
		if (useContinuousPalette())
		{
			// Add the value(s) for the category to the correct cell
			for (int i = 0; i < nSeriesCount; i++)
			{
				for (int catIndex = 0; catIndex < nCategoryCount; catIndex++)
				{
					nColIndex = m_dataSeriesIndices[i];
					sColorByValueFormattedValue = ((String [])aFormattedValues[i+nSeriesCount])[catIndex];
					nCatIndex = aCategoryIndices[catIndex];
					// Looks up the table column of the i-th color by value column for this
					// category so the string goes to the matching cell slot.
					int nColumn = m_pData.getTableColumnIndex(nCatIndex, m_gridFirstSeriesColorByValueCol + i);
					m_pData.addFormattedValueToCell(nCatIndex, nColIndex, nColumn, sColorByValueFormattedValue);
				}
			}
		}
	}

	/**
	 * Classifies the grid columns in one pass by type: series data (4), color by value (10), row
	 * indices (5), category labels (0) and category 0 indices (6). With one grid column or none,
	 * no series are found and both arrays end up empty.
	 */
	private void setItemIndices()
	{
		m_seriesColumnCountPerElement = new int[m_cgsComboChart.getChartCount()];

		ArrayList<Integer> aCols = new ArrayList<Integer>(); 
		int [] aColIndices;
		if (m_pData.getGridColumnCount() > 1) 
		{
			for (int a = 0; a < m_pData.getGridColumnCount(); a++)
			{
				if (m_pData.getGridColumnType(a) == 4)          // series data
				{
					// Only the first series column is recorded; the -1 check depends on reset() or
					// the field initialiser.
					if (m_gridFirstSeriesCol == -1)
					{
						m_gridFirstSeriesCol = a;
					}
					aCols.add(a);
					int elementIndex = m_pData.getGridColumnElementIndex(a);
					// The element index of a series column must be below the element count or this
					// array access throws.
					m_seriesColumnCountPerElement[elementIndex]++;
				}
				else if (m_pData.getGridColumnType(a) == 10)    // color by value
				{
					if (m_gridFirstSeriesColorByValueCol == -1)
					{
						m_gridFirstSeriesColorByValueCol = a;
					}
				}
				else if (m_pData.getGridColumnType(a) == 5)     // row indices
				{
					m_dataRowIndex = a;
				}
				else if (m_pData.getGridColumnType(a) == 0)     // category labels
				{
					m_dataLabelIndex = a;
				}
                else if(m_pData.getGridColumnType(a) == 6)      // category 0 indices
                {
                    if(m_category0IndicesIndex == -1)
                    {
                        m_category0IndicesIndex = a;
                    }
                }
			}
		}
		aColIndices = new int[aCols.size()];
		m_dataFirstRowFoundWithAValue = new int[aCols.size()];

		for (int a = 0;a < aCols.size(); a++)
		{
			aColIndices[a] = aCols.get(a).intValue();
			// Computed once per series so the image map templates can point at a category that has
			// data.
			m_dataFirstRowFoundWithAValue[a] = getIndexOfFirstValueFoundInSeries(aColIndices[a]);
		}
		m_dataSeriesIndices = aColIndices;
	}
	
	/**
	 * Returns the first category of a series column holding a non-NaN value, or 0 when every value
	 * is NaN or the column is empty; NaN, NaN, 5 gives 2.
	 */
	private int getIndexOfFirstValueFoundInSeries(int col)
	{
		int rValue = 0;

		double [] aCol = (double [])m_pData.getGridColumns()[col];

		for (int i = 0; i < aCol.length; i++)
		{
			if (!Double.isNaN(aCol[i])) {
				rValue = i;
				break;
			}
		}
		return rValue;
	}
	
	/**
	 * Creates and configures the grouping filter on first use only; later calls return the same
	 * filter's output, whatever field is passed in.
	 */
	private IFieldSource getGroupRemainingItemsField(IFieldSource combogroupField)
	{
		if (m_groupRemainingItems == null)
		{
			m_groupRemainingItems = new OVGroupRemainingItemsCombo();
	
			String sOthersLabel = m_propOthersGroupB.getLabel();
			int nMaxItems = m_propOthersGroupB.getCountMaxItems();
			CGSPropOthersGroupB.AggregateMode eAggregateMode =
					m_propOthersGroupB.getAggregateMode();

			CGSPropOthersGroupB.ThresholdMode eThresholdMode =
					m_propOthersGroupB.getThresholdMode();
			double dThresholdValue = m_propOthersGroupB.getThresholdValue();

			m_groupRemainingItems.setAggregatedItemLabel(sOthersLabel);

			m_groupRemainingItems.setMaxItems (nMaxItems);
			m_groupRemainingItems.setAggregationOperation (eAggregateMode);
			m_groupRemainingItems.setMinThresholdValue (dThresholdValue, eThresholdMode);

			m_groupRemainingItems.setCat0IndicesColumn(m_category0IndicesIndex);

			// Row numbers and category 0 indices are identifiers, so they are carried through
			// grouping instead of being aggregated.
			int indicesNotToAggregate[] = { m_dataRowIndex, m_category0IndicesIndex };
			m_groupRemainingItems.connectInputField(combogroupField);
			m_groupRemainingItems.setLabelAndSeriesIndices(m_dataLabelIndex, m_dataSeriesIndices);
			m_groupRemainingItems.setIndicesNotToAggregate(indicesNotToAggregate);
			
			m_groupRemainingItems.setCategoryCount (m_pData.getCategoryColumnCount());

			// Get some item label properties for positioning        
			CGSPropCanvas ccpc = (CGSPropCanvas)m_pWidget.getCanvas().getBaseProp();
			CGSPropDiscreteAxis axis = (CGSPropDiscreteAxis) m_pBaseProp.getProp(CGSEnums.PropType.ePropDiscreteAxisX);
			// The canvas separator and the nested label setting let the filter build labels for
			// nested categories.
			m_groupRemainingItems.update(
					ccpc.getSeparator(), ((CGSPropDiscreteAxisX)axis).getShowNestedLabels());

		}
		return m_groupRemainingItems.getOutputField();
	}

	/**
	 * Builds the chart scene in a fixed order: palette tables, category axis map, image map index,
	 * one OpenViz chart per element, series depth map, axes, value axis connections, markers and
	 * finally regression lines. Each later step reads state written by an earlier one.
	 */
	public void applyProperties()
	{
		super.applyProperties();
		prepareSeriesPaletteInfo();
		int numCharts = m_cgsComboChart.getChartCount();

		// Use the full chart width only if every element drawn here is an area element
		// and at least one of them asks for it.
		boolean useFullChartWidth = false;
		
		// Full chart width is used only if every element here is an area element and at least one
		// of them asks for it. Area(false) then area(true) gives true; area(true) then a bar gives
		// false, because the bar resets the flag and ends the scan.
		for (m_elementIndex = 0; m_elementIndex < numCharts; m_elementIndex++)
		{
			if (isMyElement(m_elementIndex))
			{
				CGSPropComboElem  cgsComboElem = m_cgsComboChart.getChart(m_elementIndex);
				
				if (cgsComboElem.getPropType() == CGSEnums.PropType.ePropComboElemArea)
				{
					if (!useFullChartWidth)
					{
						useFullChartWidth = 
							((CGSPropComboElemArea)cgsComboElem).getUseFullChartWidth();
					}
				}
				else
				{
					// A Bar/Line chart element was found
					useFullChartWidth = false;
					break;
				}
			}
		}

		initializeDiscreteAxisMap(useFullChartWidth);
        
        // Needs m_dataRowIndex, which setItemIndices set during prepareData.
        setImageMapItemIndex();

        // NOTE: The following loop sets the m_ovCharts props which is required in subsequent loops.
		for (m_elementIndex = 0; m_elementIndex < numCharts; m_elementIndex++)
		{
		    if (isMyElement(m_elementIndex))
		    {
				// The labelled block lets each case leave the switch; element types other than
				// area, bar and line create no chart and get no m_ovCharts entry.
				ab:
				{
	
					CGSPropComboElem  cgsComboElem = m_cgsComboChart.getChart(m_elementIndex);
					
					switch (cgsComboElem.getPropType()) 
					{
					case ePropComboElemArea:
						applyAreaChartProperties(cgsComboElem);
						break ab;
					case ePropComboElemBar:
						applyBarChartProperties(cgsComboElem);
						break ab;
					case ePropComboElemLine:
						applyLineChartProperties(cgsComboElem);
						break ab;
					default:
						break ab;
					}
				}
		    }
		}

		// Reads the charts just stored in m_ovCharts, so it must follow the creation loop.
		createSeriesOutputMap();

		// Setup the 2 part axes system
		createAxes();

		// Split the value axes where needed and connect each element to its value axis map.
		boolean areaFilled = false;
		// Connects each element's chart to its value axis map and, where needed, stretches that
		// axis map to the full height.
		for (m_elementIndex = 0; m_elementIndex < numCharts; m_elementIndex++)
		{
			if (isMyElement(m_elementIndex))
			{
				CGSPropComboElem  cgsComboElem = m_cgsComboChart.getChart(m_elementIndex);
				
				// Indicate which Axes to show for value axes for current element.
				int iLocationAxis = m_pData.getAxisLocation(m_elementIndex);
 	 
				CGSPropNumericAxis axis;
				switch (iLocationAxis)
				{
					case 1:
						axis = (CGSPropNumericAxis)m_pBaseProp.getProp(CGSEnums.PropType.ePropComboAxisLeft);
						break;
					case 3:
						axis = (CGSPropNumericAxis)m_pBaseProp.getProp(CGSEnums.PropType.ePropComboAxisLeftBottom);
						break;
					case 4:
						axis = (CGSPropNumericAxis)m_pBaseProp.getProp(CGSEnums.PropType.ePropComboAxisRightBottom);
						break;
					default:
						axis = (CGSPropNumericAxis)m_pBaseProp.getProp(CGSEnums.PropType.ePropComboAxisRight);
						break;
				}

				// By Java precedence this reads: (manual min or max AND the element uses the
				// top-right axis map) OR logarithmic scale. In those cases the axis map is left
				// alone but the element still gets connected below.
				if ((axis.getUseManualMin() || axis.getUseManualMax()) &&
					this.getAxisMapY(m_elementIndex) == m_pAxisMapTopRight ||
					axis.getLogarithmicScale())
				{
				    // Do nothing.
				}
				else if (areaFilled == false &&
						 (cgsComboElem.getPropType() != CGSEnums.PropType.ePropComboElemBar
						  || ((CGSPropComboElemBar)cgsComboElem).getDataTextLocation() != CGSEnums.DataTextLocation.eDataTextInsideBottom))
				{
					// Nothing more is set up for this element
					continue;
				}
				else
				{
					// Set up the top and bottom parts of the Y-Axis which can be shared
					// by series which use the same Y-axis for values.
					IAxisMapSource awAxisMap = this.getAxisMapY(m_elementIndex);
					if (awAxisMap != null && awAxisMap.getAxisMap() != null)
					{
						// The axis map component is stretched over the full coordinate range 0 to
						// 1.
						LinearAxisMap merge = (LinearAxisMap) (Object) awAxisMap.getComponent();
						merge.setMinCoordinate(0.0f);
						merge.setMaxCoordinate(1.0f);
						
						// Replace the axis line quad if the Y-axis line is invisible.
						CGSPropAxisLine cgsAxisline = 
							(CGSPropAxisLine)axis.getProp(CGSEnums.PropType.ePropAxisLine);
						// With the axis line hidden, the quad named "axleQuad" in the second child
						// group of the side's front domain is replaced by one covering the full
						// height; locations 1 and 3 use the left domain, others the right.
						if (!(cgsAxisline.getVisible()))
						{
	                		Domain domain = null;
	                		
							switch (iLocationAxis)
							{
								case 1:
								case 3:
									domain = m_pDomainTopLeftFront;
									break;
								default:
									domain = m_pDomainTopRightFront;
									break;
							}
							
							// Get the group for the domain
							IGroupSceneNode node = ((IGroupSceneNode)(domain.getChildren().get(1)));
							
							Iterator<?> itrGroupChildren = node.getChildren().iterator();
							while (itrGroupChildren.hasNext())
							{
								Object currChild = itrGroupChildren.next();
								if (currChild instanceof UnstructuredFieldBuilder)
								{
									UnstructuredFieldBuilder quad = (UnstructuredFieldBuilder)currChild;
									if (quad.getName().equals("axleQuad") == false)
									{
										continue;
									}
									else
									{
										// Found the axleQuad, get its coordinate extents
										FieldInfo currQuadFI = new FieldInfo();
										currQuadFI.connectInputField(quad.getOutputField());
										PointFloat3[] ptAxisLinePoints = currQuadFI.getCoordinatesExtents();
										
										// The new quad spans the whole Y range
										double[] dAxleCoordinates = new double[] { ptAxisLinePoints[0].getX(), 0.0, ptAxisLinePoints[0].getZ(),
																				   ptAxisLinePoints[1].getX(), 1.0, ptAxisLinePoints[1].getZ() };
										
										UnstructuredFieldBuilder axleQuad =
											createQuadrilateralUSFB(dAxleCoordinates, null);
										
										// Add the newly created quad and remove the old one
										domain.removeChild(quad);
										domain.addChild(axleQuad);
									}
								}
							}
						}
						// Set only when an axis map was found, so a missing map lets the next
						// element try again.
						areaFilled = true;
					}
				}
				
				switch (cgsComboElem.getPropType())
				{
					case ePropComboElemArea:
						// 100% stacked elements are not connected to a value axis map here.
						if (((CGSPropComboElemArea)cgsComboElem).getChartSubType() != CGSEnums.ChartSubType.eChartSubStacked100)
						{
						    LineAreaChart areaChart =
						    	  (LineAreaChart)m_ovCharts.get(m_elementIndex);
						    areaChart.connectInputValueAxisMap(this.getAxisMapY(m_elementIndex));		
						}
						break;
					case ePropComboElemBar:	
						if (((CGSPropComboElemBar)cgsComboElem).getChartSubType() != CGSEnums.ChartSubType.eChartSubStacked100)
						{
				            BarChart bChart = (BarChart)m_ovCharts.get(m_elementIndex);
	                    
				            IAxisMapSource awAxisMap = this.getAxisMapY(m_elementIndex);
	
				            if (awAxisMap != null && awAxisMap.getAxisMap() != null) 
	                        {
	                            // When the axis map's coordinate extents end below zero, bars
	                            // cross over at that end: extents of -50 and -10 give a cross over
	                            // of -10.
	                            float[] fExtents = awAxisMap.getAxisMap().getCoordinateExtents().getNativeArrayFloat();
	                            // Cross over at the axis end when it is below zero
	                            if (fExtents.length == 2 && fExtents[1] < 0)
	                            	bChart.setCrossOverValueAsObject( new Double(fExtents[1]) );
	                        }
							bChart.connectInputValueAxisMap(this.getAxisMapY(m_elementIndex));		    
						}					
						break;
					case ePropComboElemLine:
						if (((CGSPropComboElemLine)cgsComboElem).getChartSubType() != CGSEnums.ChartSubType.eChartSubStacked100)
						{
						    // Line elements may have been built as either chart type, depending on
						    // applyLineChartProperties, so the stored object is tested before the
						    // cast.
						    Object oChart = m_ovCharts.get(m_elementIndex);
							if (oChart instanceof LineAreaChart)
							{
								((LineAreaChart)oChart).setInputValueAxisMap(this.getAxisMapY(m_elementIndex));		
							}
							else
							{
								((LineAreaSegmentChart)oChart).setInputValueAxisMap(this.getAxisMapY(m_elementIndex));
							}	
						}					
						break;
					default:
						break;
				}
			}
	    }

		// Once all elements are created we can create markers and then regression lines.
		createMarkers(m_cgsComboChart.getMarkerList());

		for (m_elementIndex = 0; m_elementIndex < numCharts; m_elementIndex++)
		{
	        if (isMyElement(m_elementIndex))
	        {
				createRegressionLines(m_elementIndex);
	        }
	    }
	}

	// Create the axes for each value axis location in use.
	void createAxes()
	{
		DCDrawContextOV.DrawTarget eDrawTarget = m_pDrawContext.getDrawTarget();

		if (eDrawTarget == DCDrawContextOV.DrawTarget.eAll)
		{
			int numCharts = m_cgsComboChart.getChartCount();

			int iAxisLeftIndex = -1;
			int iAxisRightIndex = -1;
			int iAxisLeftBottomIndex = -1;
			int iAxisRightBottomIndex = -1;
			
			for (m_elementIndex = 0; m_elementIndex < numCharts; m_elementIndex++)
			{
				// Indicate which Axes to show for value axes for current element.
				int iLocationAxis = m_pData.getAxisLocation(m_elementIndex);
				
				// Only note the first chart element for each axis
				switch (iLocationAxis)
				{
					case 1:
						if (iAxisLeftIndex == -1)
						{
							iAxisLeftIndex = m_elementIndex;
						}
						break;
					case 2:
						if (iAxisRightIndex == -1)
						{
							iAxisRightIndex = m_elementIndex;
						}
						break;
					case 3:
						if (iAxisLeftBottomIndex == -1)
						{
							iAxisLeftBottomIndex = m_elementIndex;
						}
						break;
					case 4:
						if (iAxisRightBottomIndex == -1)
						{
							iAxisRightBottomIndex = m_elementIndex;
						}
						break;
					default:
						break;
				}
		    }

			
			// An element that is first on its location creates exactly one axis, in the branch
			// order shown.
			for (m_elementIndex = 0; m_elementIndex < numCharts; m_elementIndex++)
			{
				if (iAxisLeftBottomIndex == m_elementIndex)
				{
					createAxesXY(CGSEnums.PropType.ePropDiscreteAxisX, CGSEnums.PropType.ePropComboAxisLeftBottom); 
				}
				else if (iAxisRightBottomIndex == m_elementIndex)
				{
					createAxesXY(CGSEnums.PropType.ePropDiscreteAxisX, CGSEnums.PropType.ePropComboAxisRightBottom);
				}
				else if (iAxisLeftIndex == m_elementIndex)
				{
					createAxesXY(CGSEnums.PropType.ePropDiscreteAxisX, CGSEnums.PropType.ePropComboAxisLeft);
				}
				else if (iAxisRightIndex == m_elementIndex)
				{
					createAxesXY(CGSEnums.PropType.ePropDiscreteAxisX, CGSEnums.PropType.ePropComboAxisRight);
				}
			}
			
			// Extras run in a second loop after every XY axis exists; createAxesExtra does its
			// one-time work on its first call.
			for (m_elementIndex = 0; m_elementIndex < numCharts; m_elementIndex++)
			{
				if (iAxisLeftBottomIndex == m_elementIndex)
				{
					createAxesExtra(CGSEnums.PropType.ePropDiscreteAxisX, CGSEnums.PropType.ePropComboAxisLeftBottom); 
				}
				else if (iAxisRightBottomIndex == m_elementIndex)
				{
					createAxesExtra(CGSEnums.PropType.ePropDiscreteAxisX, CGSEnums.PropType.ePropComboAxisRightBottom);
				}
				else if (iAxisLeftIndex == m_elementIndex)
				{
					createAxesExtra(CGSEnums.PropType.ePropDiscreteAxisX, CGSEnums.PropType.ePropComboAxisLeft);
				}
				else if (iAxisRightIndex == m_elementIndex)
				{
					createAxesExtra(CGSEnums.PropType.ePropDiscreteAxisX, CGSEnums.PropType.ePropComboAxisRight);
				}
			}
		}
		else
		{
			// Any target other than eTopChart is treated as the bottom half here.
			boolean top = eDrawTarget == DCDrawContextOV.DrawTarget.eTopChart;

			if ((m_domainSet & 1) != 0)
			{
				// Left side
				createAxesXY(CGSEnums.PropType.ePropDiscreteAxisX, top ?
					CGSEnums.PropType.ePropComboAxisLeft : CGSEnums.PropType.ePropComboAxisLeftBottom);
			}

			if ((m_domainSet & 4) != 0)
			{
		        // Right side
		        createAxesXY(CGSEnums.PropType.ePropDiscreteAxisX, top ? 
		        					CGSEnums.PropType.ePropComboAxisRight : CGSEnums.PropType.ePropComboAxisRightBottom);
			}
	
			if ((m_domainSet & 1) != 0) 
				createAxesExtra(CGSEnums.PropType.ePropDiscreteAxisX, top ? 
						   CGSEnums.PropType.ePropComboAxisLeft : CGSEnums.PropType.ePropComboAxisLeftBottom);  
											           //Left axis  
			if ((m_domainSet & 4) != 0) 
				createAxesExtra(CGSEnums.PropType.ePropDiscreteAxisX, top ? 
				           CGSEnums.PropType.ePropComboAxisRight : CGSEnums.PropType.ePropComboAxisRightBottom);
			                                    //Right axis
		}
	}
	
	// Series index of the row indices column, used in the image map templates
	private void setImageMapItemIndex() {
		m_imageMapItemIndex = getSeriesIndex(m_dataRowIndex);
	}

	
	/**
	 * Builds the series axis map. In 2D it spans -0.5 to 0.5, a single depth slot. In 3D each
	 * element is translated along z by a running slot count and the map is stretched to cover all
	 * slots.
	 */
	public void createSeriesOutputMap()
	{
		LinearAxisMap merge = new LinearAxisMap();
		merge.addComponentExceptionListener(this);
	
		merge.setStartValue(new Double(-0.5));
		
		merge.setEndValue(new Double(0.5));

		// In 3D each element (or each series of a grid chart) gets its own depth slot.
		if (this.getViewportTo3D())
		{
			// Starts at -1 so the first element lands at slot 0.
			int clippingExtent = -1;
			int numCharts = m_cgsComboChart.getChartCount();
			
			for (m_elementIndex = 0; m_elementIndex < numCharts; m_elementIndex++)
			{
				if (isMyElement(m_elementIndex))
				{			
					Object oChart = m_ovCharts.get(m_elementIndex);
					
					if (oChart instanceof BarChart)
					{
						// A bar element takes one slot; grid line or area charts take one slot per
						// series, other line or area types one slot.
						clippingExtent += 1;
					}
					else if (oChart instanceof LineAreaSegmentChart)
					{
						LineAreaSegmentChart l = (LineAreaSegmentChart)oChart;
						
						if (l.getType() == ChartTypeEnum.GRID)
						{
							clippingExtent += l.getNumSeries();
						}
						else
						{
							clippingExtent += 1;
						}
					}
					else if (oChart instanceof LineAreaChart)
					{
						LineAreaChart l = (LineAreaChart)oChart;
						
						if (l.getType() == ChartTypeEnum.GRID)
						{
							clippingExtent += l.getNumSeries();
						}
						else
						{
							clippingExtent += 1;
						}
					}
					else
					{
						LineAreaChart l = (LineAreaChart)oChart;
						
						if (l.getType() == ChartTypeEnum.GRID)
						{
							clippingExtent += l.getNumSeries();
						}
						else
						{
							clippingExtent += 1;
						}
					}
					
					// The translation uses the running total after this element was added, so a
					// bar followed by a three-series grid area sits at z 0 and z 3.
					Matrix4x4 mtx = Matrix4x4.createTranslation(
							new PointFloat3(0.0f, 0.0f, clippingExtent));
					((IAttributeSceneNode) oChart).getSceneNodeAttributes().getMatrix().setMatrix(mtx);
				}
		    }
	
			// The small extra margins keep the first and last slots just inside the map; with the
			// example above the end value is 3 + 0.5 + 0.0002 = 3.5002.
			merge.setStartValue(new Double(-0.5001));
			
			merge.setEndValue(new Double(clippingExtent + 0.5 + 0.0002));
		}

		setOutputSeriesAxisMap(merge.getOutputAxisMap());		
	}
	
	protected float getDepth()
	{
		return m_cgsComboChart.getDepth(); 
	}

	protected boolean isVerticalOrientation()
	{
		return m_cgsComboChart.getVerticalOrientation();
	}
	
	/**
	 * Creates the area chart for element m_elementIndex, stores it in m_ovCharts, attaches it to
	 * the domain of the element's axis location, adds one series per series column of the element,
	 * sets labels, outline, style and stacking, and registers its value axis map.
	 */
	private void applyAreaChartProperties(CGSPropComboElem cgsComboElem)
	{
		int iLocationAxis = -1;
		CGSPropComboElemArea cgsComboElemArea = (CGSPropComboElemArea)cgsComboElem;
		
		LineAreaChart areaChart = new LineAreaChart();
		m_ovCharts.put(m_elementIndex, areaChart);		// Save the chart of this element

		areaChart.addComponentExceptionListener(this);
		areaChart.connectInputField(getInputField());

		// Indicate which Axes to show
		iLocationAxis = m_pData.getAxisLocation(m_elementIndex);
		addChartToDomain(areaChart, iLocationAxis);

		areaChart.setShowArea(true);			

		areaChart.setIgnoreNull(false);
		// define a baseline at Y=0
		areaChart.setCrossOverValueAsObject(new Double(0.0));

		// Depth scale is 1 for charts with depth and 0 otherwise.
		areaChart.setDepthScale(hasDepth() ? 1 : 0);	
		Object [] aCols = m_pData.getGridColumns();
		// One sample per category, counted from the first grid column as in prepareData.
		areaChart.setMaxSamples(m_pData.getCategoryColumnCount() > 0 ?
				((Object [])aCols[0]).length : ((double [])aCols[0]).length);

		OVHelper.applyMaterialEffect(areaChart, m_cgsComboChart.getMaterialEffect());
		boolean bShowDataValues;

		bShowDataValues = cgsComboElemArea.getShowDataValues() != CGSEnums.DataValuesType.eDataValuesNone;
		
		// Legend entries are added here only when series colors are not matched
		// (prepareSeriesPaletteInfo adds them then) and no continuous palette is in use.
		boolean bIsMatchSeriesOrColorByValueColorsRequired = !m_cgsComboChart.getMatchSeriesColor();
		bIsMatchSeriesOrColorByValueColorsRequired &= !useContinuousPalette(); // Check for Color by Value

		// Scans every grid column; isMySeries keeps only this element's series columns.
		int nSeriesCount = m_pData.getGridColumnCount();
		
		// Sets up the conditions for reversing the series and palette order.
		boolean bReverseSeriesAndPalette = !m_pDrawContext.isDrawingLegend() &&
				m_pWidget.isSeriesReversed(m_elementIndex);

		int n = 0;
		int nPaletteIndex = 0;
        // Reversed order walks from the last grid column down to 0 in steps of -1.
        int nIndex = bReverseSeriesAndPalette ? nSeriesCount-1 : 0;
        int nPredIndex = bReverseSeriesAndPalette ? -1 : 1;
 
		for(n = nIndex; n >= 0 && n < nSeriesCount; n += nPredIndex)
		{
			// Find the first/next Area series of the current graph element
			if (isMySeries(n, m_elementIndex))
			{

				LineAreaChart.LineAreaSeries areaSeries = areaChart.newSeries(getSeriesIndex(n));
				
				// Does any series have a color index?
				int colorIndex = getColorByValueIndex(n);
				if (colorIndex != -1)
				{
					areaSeries.setColorIndex(colorIndex);
				}
		
				// Setup/copy DataValue properties
				if (bShowDataValues)
				{
					// The label template names the array of the series' shown-value column, filled
					// with formatted strings in prepareData.
					areaSeries.setLabelTemplate("<Array" + getShowDataValuesIndex(n) + ">");	
					
					setDataLabelProperties(
							areaSeries,
							(CGSPropDataLabelsB)cgsComboElem.getProp(CGSEnums.PropType.ePropDataLabelsB),
							areaChart.getLabelProperties(), false);
				}

				if (bIsMatchSeriesOrColorByValueColorsRequired)
				{
					// nPaletteIndex is the series' position among this element's series in
					// traversal order, looked up under the key "element_position".
					int nPaletteItemUsed = getPaletteIndex(nPaletteIndex, 0, m_elementIndex);
					
					Color cOutlineColor;
					if (cgsComboElemArea.getShowOutline())
						cOutlineColor = cgsComboElemArea.getOutlineColor();
					else
						cOutlineColor = null;
					
					addSeriesLegendEntry(nPaletteItemUsed, n, false, true, CGSEnums.MarkerShapeB.eMarkerSquareB, cOutlineColor, m_cgsComboChart.getMaterialEffect());
				}
				nPaletteIndex++;
			}
		}

		// Setup outline if required
		if (cgsComboElemArea.getShowOutline())
		{
			areaChart.setShowBorder(true);

			applyOutline(areaChart.getLineAttributes(), cgsComboElemArea.getOutlineColor());

			// For raster or SVG output the outline lines are kept out of the image map.
			if (m_pDrawContext.getOutputDevice().isRaster() || m_pDrawContext.getOutputDevice().isSVG())
				areaChart.getLineAttributes().setExcludeLinesFromImageMap(true);
		}
		else
		{
			areaChart.setShowBorder(false);
		}
		
		// Add line chart styles
		switch (cgsComboElemArea.getChartStyle())
		{
			case eStyleSmooth:
				areaChart.setCurveSmoothingAlgorithm(CurveSmoothingAlgorithmEnum.CAT_MULLROM);
				break;
			case eStyleStepAt:
				areaChart.setStaircaseStyle(StaircaseStyleEnum.RIGHT);
				break;
			case eStyleStepBetween:
				areaChart.setStaircaseStyle(StaircaseStyleEnum.CENTER);
				break;
			default:
				break;
		}
		// Add any stacking information required.
		ChartTypeEnum lLineAreaChartType = ChartTypeEnum.OVERLAP;
		// Regular maps to GRID, stacked to STACK and 100% stacked to PERCENT; any other subtype
		// keeps OVERLAP.
		switch (cgsComboElemArea.getChartSubType())
		{
			case eChartSubRegular:  
				lLineAreaChartType = ChartTypeEnum.GRID;
				break;
			case eChartSubStacked:
				lLineAreaChartType = ChartTypeEnum.STACK;
				break;
			case eChartSubStacked100:
				lLineAreaChartType = ChartTypeEnum.PERCENT;
				break;
			default:
				break;
		}
		areaChart.setType(lLineAreaChartType);
	
		if (bShowDataValues)
		{
			// Apply the font properties to the text attributes
			ITextAttributes ta = areaChart.getTextAttributes();

			applyFontProperties(m_cgsComboChart, ta);
		}
	
		for (int j = 0 ; j < areaChart.getNumSeries(); j++) 
		{
			LineAreaChart.LineAreaSeries areaSeries = areaChart.getSeries(j);
			// Labels are never clipped, and are left out of the scene extents only when clipping
			// is on.
			areaSeries.getLabelSceneNode().getSceneNodeAttributes().setExcludeFromClipping(true);
			
			areaSeries.getLabelSceneNode().getSceneNodeAttributes().
				setExcludeFromSceneExtents(m_pDrawContext.isClipping());
			areaSeries.getLabelProperties().setAnchorPointDepthPosition(AnchorPointDepthPositionEnum.FRONT);

			// Height/position of labels
			areaSeries.getLabelProperties().setAnchorPointHeightPosition(
					OVHelper.getLabelAnchorPosition(cgsComboElemArea.getDataTextLocation()));
		}

		 // Used by applyProperties()
        if (areaChart.getNumSeries() != 0)
        {
            addOutputValueAxisMap(areaChart.getOutputValueAxisMap(), iLocationAxis);            
        }        

        // Set the area chart imagemap data.
		setImageMapTemplate(areaChart, m_elementIndex);
	}

	/**
	 * Creates the bar chart for element m_elementIndex the same way as the area chart: stored in
	 * m_ovCharts, attached to its axis domain, one series per series column of the element, then
	 * legend, outline, stacking, width, bar and bevel style, labels and value axis map.
	 */
	private void applyBarChartProperties(CGSPropComboElem cgsComboElem)
	{
		int iLocationAxis = -1;
		CGSPropComboElemBar cgsComboElemBar = (CGSPropComboElemBar)cgsComboElem;
		
		BarChart barChart = new BarChart();
		m_ovCharts.put(m_elementIndex, barChart);		// Save the chart of this element

		barChart.addComponentExceptionListener(this);
		barChart.connectInputField(getInputField());

		// Indicate which Axes to show
		iLocationAxis = m_pData.getAxisLocation(m_elementIndex);
		addChartToDomain(barChart, iLocationAxis);

		// Bars grow from a cross over value of 0 until applyProperties may move it for
		// all-negative axes.
		barChart.setCrossOverValueAsObject(new Double(0));
        
		if (hasDepth())
		{
			barChart.setStyle(BarChartStyleEnum.BOX);
		}

		OVHelper.applyMaterialEffect(barChart, m_cgsComboChart.getMaterialEffect());

		boolean bShowDataValues;

		bShowDataValues = cgsComboElemBar.getShowDataValues() != CGSEnums.DataValuesType.eDataValuesNone;
		
		boolean bIsMatchSeriesOrColorByValueColorsRequired = !m_cgsComboChart.getMatchSeriesColor();
		// Only if we know for sure that color by value columns are enabled
		bIsMatchSeriesOrColorByValueColorsRequired &= !useContinuousPalette(); // Check for Color by Value

		int nSeriesCount = m_pData.getGridColumnCount();

		int n = 0;
		int nPaletteIndex = 0;		
		// Reversal applies only to the chart, not while the legend is drawn.
		boolean bReverseSeriesAndPalette = m_pWidget.isSeriesReversed(m_elementIndex) &&
									!m_pDrawContext.isDrawingLegend();
        int nIndex;
        int nPredIndex;

        nIndex = bReverseSeriesAndPalette ? nSeriesCount-1 : 0;
        nPredIndex = bReverseSeriesAndPalette ? -1 : 1;
 
		for(n = nIndex; n >= 0 && n < nSeriesCount; n += nPredIndex)
		{
			// Find the first/next bar series of the current graph element
			if (isMySeries(n, m_elementIndex))
			{
				BarChart.BarSeries barSeries = barChart.newSeries(getSeriesIndex(n));

				// Does any series have a color index?
				int colorIndex = getColorByValueIndex(n);
				if (colorIndex != -1)
				{
					barSeries.setColorIndex(colorIndex);
				}
		
				// Setup/copy DataValue properties
				if (bShowDataValues)
				{
					barSeries.setLabelTemplate("<Array" + getShowDataValuesIndex(n) + ">");	

			        setDataLabelProperties(
							barSeries,
							(CGSPropDataLabelsB)cgsComboElem.getProp(CGSEnums.PropType.ePropDataLabelsB),
							barChart.getLabelProperties());
				}

				if (bIsMatchSeriesOrColorByValueColorsRequired)
				{
					// The palette position advances only for series that add a legend entry.
					int nPaletteItemUsed = getPaletteIndex(nPaletteIndex++, 0, m_elementIndex);
					
					Color cOutlineColor;
					if (cgsComboElemBar.getShowOutline())
						cOutlineColor = cgsComboElemBar.getOutlineColor();
					else
						cOutlineColor = null;

					addSeriesLegendEntry(nPaletteItemUsed, n, cOutlineColor, m_cgsComboChart.getMaterialEffect());
				}
			}
		}

		// Setup outline if required
		if (cgsComboElemBar.getShowOutline())
		{
			barChart.setShowBorder(true);

			applyOutline(barChart.getLineAttributes(), cgsComboElemBar.getOutlineColor());

			if (m_pDrawContext.getOutputDevice().isRaster() || m_pDrawContext.getOutputDevice().isSVG())
				barChart.getLineAttributes().setExcludeLinesFromImageMap(true);
		}
		else
		{
			barChart.setShowBorder(false);
		}

		// Add any stacking information required.
		ChartTypeEnum lBarChartType = ChartTypeEnum.CLUSTER;
		// Regular maps to CLUSTER, stacked to STACK and 100% stacked to PERCENT; other subtypes
		// stay CLUSTER.
		switch (cgsComboElemBar.getChartSubType())
		{
			case eChartSubRegular:  
				lBarChartType = ChartTypeEnum.CLUSTER;
				break;
			case eChartSubStacked:
				lBarChartType = ChartTypeEnum.STACK;
				break;
			case eChartSubStacked100:
				lBarChartType = ChartTypeEnum.PERCENT;
				break;
			default:
				break;
		}
		barChart.setType(lBarChartType);
		
        // The width percentage becomes a fraction just under the given one: 100 gives about
        // 0.999999 and 50 about 0.4999995.
        barChart.setWidthScale(cgsComboElemBar.getWidthScale() /100.0001);
        
        barChart.setStyle(OVHelper.getBarStyle(cgsComboElemBar.getBarStyle()));
        barChart.setBevelStyle(OVHelper.getBevelStyle(cgsComboElemBar.getBevelType()));
        barChart.setBevelWidth(.1);

        // Ensure Bevel faces are visible if they are applied
        if (OVHelper.getBevelStyle(cgsComboElemBar.getBevelType()) != BevelStyleEnum.NONE) 
            m_pDrawContext.getOutputDevice().disableBackfaceCull();

		if (bShowDataValues)
		{
			// Apply the font properties to the text attributes
			ITextAttributes ta = barChart.getTextAttributes();

			applyFontProperties(m_cgsComboChart, ta);
		}
	
		for (int j = 0 ; j < barChart.getNumSeries(); j++) 
		{
			BarChart.BarSeries barSeries = barChart.getSeries(j);
			barSeries.getLabelSceneNode().getSceneNodeAttributes().setExcludeFromClipping(true);
			
			barSeries.getLabelSceneNode().getSceneNodeAttributes().
				setExcludeFromSceneExtents(m_pDrawContext.isClipping());
			barSeries.getLabelProperties().setAnchorPointDepthPosition(AnchorPointDepthPositionEnum.FRONT);

			// Height/position of labels
			barSeries.getLabelProperties().setAnchorPointHeightPosition(
					OVHelper.getLabelAnchorPosition(cgsComboElemBar.getDataTextLocation()));
        }
        
        // Used by applyProperties()
        if (barChart.getNumSeries() != 0)
        {
            addOutputValueAxisMap(barChart.getOutputValueAxisMap(), iLocationAxis);            
        }
        
        // Set the bar chart imagemap data.
		setImageMapTemplate(barChart, m_elementIndex);
	}
	
	/**
	 * Reads the palette of element m_elementIndex, which must be a line element. Returns true when
	 * any discrete palette item has a line fill effect that is not simple for this output (raster
	 * or SVG counts as one case), and false for an empty palette.
	 */
	private boolean isComplexGradientLinePalette()
	{
		CGSPropComboElemLine elem = (CGSPropComboElemLine)m_cgsComboChart.getChart(m_elementIndex);
		
		CGSPropPaletteDiscreteB palette = 
        	(CGSPropPaletteDiscreteB) elem.getProp(CGSEnums.PropType.ePropPaletteDiscreteB);

        int itemCount = palette.getPaletteDiscreteItemBCount();
        
        for (int i = 0; i < itemCount; i++)
        {
        	CGSPropPaletteDiscreteItemB item = palette.getPaletteDiscreteItemB(i);
        	
        	if (!item.getLineFillEffect().isSimple(m_pDrawContext.getOutputDevice().isRaster() || m_pDrawContext.getOutputDevice().isSVG()))
        	{
        		return true;
        	}
        }
        
        return false;
	}
	
	/**
	 * Conditional highlighting or a complex gradient line palette needs per-segment coloring, so
	 * the segmented chart is used; otherwise the standard line chart.
	 */
	private void applyLineChartProperties(CGSPropComboElem cgsComboElem)
	{
        boolean bIsSegmentedLine =
            isConditionalHilightingRequired() ||
            isComplexGradientLinePalette();
        
        if (bIsSegmentedLine) 
        {
            applySegmentLineChartProperties(cgsComboElem);
        }
        else
        {
            applyStandardLineChartProperties(cgsComboElem);
        }
	}
	
	/**
	 * Creates the standard line chart for element m_elementIndex: stored in m_ovCharts, attached
	 * to its axis domain, then the display mode, color mode, one series per series column with
	 * palette, glyphs, labels and legend, followed by stacking, style and the value axis map.
	 */
	private void applyStandardLineChartProperties(CGSPropComboElem cgsComboElem)
	{
		int iLocationAxis = -1;
		CGSPropComboElemLine cgsComboElemLine = (CGSPropComboElemLine)cgsComboElem;
		
		LineAreaChart lineChart = new LineAreaChart();
		m_ovCharts.put(m_elementIndex, lineChart); // Save the chart of this element

		lineChart.addComponentExceptionListener(this);
		lineChart.connectInputField(getInputField());

		// Indicate which Axes to show
		iLocationAxis = m_pData.getAxisLocation(m_elementIndex);
		addChartToDomain(lineChart, iLocationAxis);

		lineChart.setShowArea(false);

		// Lines get depth only when the chart depth is 20 or more; then the depth scale is 0.8.
		lineChart.setDepthScale(getDepth() < 20.0f ? 0.0 : 0.8);	
		lineChart.setIgnoreNull(false);
		// define a baseline at Y=0
		lineChart.setCrossOverValueAsObject(new Double(0.0));

		Object [] aCols = m_pData.getGridColumns();
		lineChart.setMaxSamples(m_pData.getCategoryColumnCount() > 0 ?
				((Object [])aCols[0]).length : ((double [])aCols[0]).length);

		OVHelper.applyMaterialEffect(lineChart, m_cgsComboChart.getMaterialEffect());

		// Display Mode indicates which line chart data point properties to obtain.
		boolean bShowPoints = true;
		boolean bShowIconOutline = true;
		double dDataPointSize = cgsComboElemLine.getDataPointSize();
		// A data point size of 0 hides the points in every display mode.
		if (dDataPointSize == 0)
		{
			bShowPoints = false;
		}
		CGSIPropChartLine.DisplayMode eLineChartDisplayMode = cgsComboElemLine.getDisplayMode();
		switch (eLineChartDisplayMode)
		{
			// Each display mode also sets the conditional icon type that the shared chart code
			// uses for icons.
			case eDataPointsOnly:
				m_conditionalIconType = OVChart.ConditionalIconType.ePoint;
				bShowIconOutline = false;
				lineChart.setShowLines(false);
				break;
			case eLinesAndDataPoints:
				m_conditionalIconType = OVChart.ConditionalIconType.eLineAndPoint;
				lineChart.setShowLines(true);
				break;
			case eLinesOnly:
				m_conditionalIconType = OVChart.ConditionalIconType.eLine;
				bShowPoints = false;
				lineChart.setShowLines(true);
				// Lines-only mode writes a size of 0 back into the element property, so later
				// readers of the size see 0.
				cgsComboElemLine.setDataPointSize(0);
				break;
			case eSparkline:
				m_conditionalIconType = OVChart.ConditionalIconType.eLine;
				lineChart.setShowLines(true);
				break;
			default:
				break;
        }

		boolean bShowDataValues;
		bShowDataValues = cgsComboElemLine.getShowDataValues() != CGSEnums.DataValuesType.eDataValuesNone;

		boolean bUseContinuousPalette = useContinuousPalette();
		boolean bIsMatchSeriesOrColorByValueColorsRequired = !m_cgsComboChart.getMatchSeriesColor();
		// Only if we know for sure that color by value columns are enabled
		bIsMatchSeriesOrColorByValueColorsRequired &= !bUseContinuousPalette; // Check for Color by Value

		// Glyphs are needed for data points and for data value labels
		lineChart.setShowGlyphs(bShowPoints || bShowDataValues);
		if (bUseContinuousPalette)
		{
			// The continuous map is kept in m_colorByValueMap while the series are built so
			// makeGlyph can color each point from it.
			m_colorByValueMap = getContinuousColorMap(m_elementIndex);

			ILineAttributes lineAttr = lineChart.getLineAttributes();
			CGSPropPaletteContinuousB contPalette = getContinuousPalette();

			applyLineStyleAndWeight(lineAttr, contPalette.getLineStyle(), contPalette.getLineWeight());
		}
				
		int nSeriesCount = m_pData.getGridColumnCount();

		// Sets up the conditions for reversing the series and palette order.
		boolean bReverseSeriesAndPalette = !m_pDrawContext.isDrawingLegend() &&
				m_pWidget.isSeriesReversed(m_elementIndex);

		int n = 0;
        int nIndex = bReverseSeriesAndPalette ? nSeriesCount-1 : 0;
        int nPredIndex = bReverseSeriesAndPalette ? -1 : 1;
        
      // LineColorIndex is the series' position within the element: 0, 1, 2 in grid order, or 2, 1,
      // 0 for three reversed series.
      int elementSeriesCount = m_pData.getSeriesCount(m_elementIndex);
      int LineColorIndex = bReverseSeriesAndPalette ? elementSeriesCount-1 : 0;       
 
		for(n = nIndex; n >= 0 && n < nSeriesCount; n += nPredIndex)
		{
			// Find the first/next line series of the current graph element
			if (isMySeries(n, m_elementIndex))
			{
                // Besides the palette index, this lookup sets m_elementIndexForPalette, which
                // getDiscretePaletteItem and getLineFillEffect depend on.
                int iColorIndex = getPaletteIndex(LineColorIndex, 0, m_elementIndex);

                LineAreaChart.LineAreaSeries lineSeries = lineChart.newSeries(getSeriesIndex(n));

				// Add palette entry
				if (bUseContinuousPalette)
				{
	                lineSeries.setColorIndex(getColorByValueIndex(n));	 
				}
				else
				{
					applyPaletteToSeries(lineChart, lineSeries, LineColorIndex, n);
				}
				
				// Add lineSeries point/glyphs if required.
				if (bShowPoints)
				{
					// makeGlyphs works on the series just created, so it must follow newSeries.
					makeGlyphs(cgsComboElemLine, lineChart, LineColorIndex, n);
				}
		
				// Setup/copy DataValue properties
				if (bShowDataValues)
				{
					lineSeries.setLabelTemplate("<Array" + getShowDataValuesIndex(n) + ">");			

					setDataLabelProperties(
							lineSeries,
							(CGSPropDataLabelsB)cgsComboElem.getProp(CGSEnums.PropType.ePropDataLabelsB),
							lineChart.getLabelProperties(), 
							true);
				}

				if (bIsMatchSeriesOrColorByValueColorsRequired)
				{
					Color cOutlineColor;
					if (cgsComboElemLine.getShowOutline())
						cOutlineColor = cgsComboElemLine.getOutlineColor();
					else
						cOutlineColor = null;
					
			        CGSPropPaletteDiscreteItemB discItem = getDiscretePaletteItem(iColorIndex);
				
			        // The shape is null for sparklines or when points are hidden; by precedence
			        // the whole or-expression selects the ternary.
			        addSeriesLegendEntry(iColorIndex, n, bShowIconOutline, false,
			        		eLineChartDisplayMode == CGSIPropChartLine.DisplayMode.eSparkline 
			        		|| !bShowPoints ? null : discItem.getDataPointShape(), cOutlineColor, m_cgsComboChart.getMaterialEffect());
				}
				LineColorIndex += nPredIndex;
			}
		}
        // Installs the continuous map, or null when none is used, then clears the field so the
        // next line element starts clean.
        lineChart.getMaterialAttributes().setColorMap(m_colorByValueMap);
        m_colorByValueMap = null;

		if (bShowDataValues)
		{
			// Apply the font properties to the text attributes
			ITextAttributes ta = lineChart.getTextAttributes();

			applyFontProperties(m_cgsComboChart, ta);
		}
	
		for (int j = 0 ; j < lineChart.getNumSeries(); j++) 
		{
			LineAreaChart.LineAreaSeries lineSeries = lineChart.getSeries(j);
			lineSeries.getLabelSceneNode().getSceneNodeAttributes().setExcludeFromClipping(true);
			
			lineSeries.getLabelSceneNode().getSceneNodeAttributes().
				setExcludeFromSceneExtents(m_pDrawContext.isClipping());
			lineSeries.getLabelProperties().setAnchorPointDepthPosition(AnchorPointDepthPositionEnum.FRONT);

			// Height/position of labels
			lineSeries.getLabelProperties().setAnchorPointHeightPosition(
					OVHelper.getLabelAnchorPosition(cgsComboElemLine.getDataTextLocation()));

			// Glyphs are never clipped but still count toward the scene extents.
			lineSeries.getGlyphSceneNode().getSceneNodeAttributes().setExcludeFromClipping(true);
			lineSeries.getGlyphSceneNode().getSceneNodeAttributes().setExcludeFromSceneExtents(false);
		}

		// Add any stacking information required.
		ChartTypeEnum lLineAreaChartType = ChartTypeEnum.OVERLAP;
		switch (cgsComboElemLine.getChartSubType())
		{
			case eChartSubRegular:  
				// A regular line chart uses GRID only with depth and OVERLAP when flat.
				lLineAreaChartType = hasDepth() ? ChartTypeEnum.GRID : ChartTypeEnum.OVERLAP;
				break;
			case eChartSubStacked:
				lLineAreaChartType = ChartTypeEnum.STACK;
				break;
			case eChartSubStacked100:
				lLineAreaChartType = ChartTypeEnum.PERCENT;
				break;
			default:
				break;
		}
		lineChart.setType(lLineAreaChartType);

		// Add line chart styles
		switch (cgsComboElemLine.getChartStyle())
		{
			case eStyleSmooth:
				// Smoothed curves can overshoot the data, so the chart is excluded from clipping
				// and, when clipping is on, from the scene extents.
				lineChart.getSceneNodeAttributes().setExcludeFromClipping(true);
				
				lineChart.getSceneNodeAttributes().
					setExcludeFromSceneExtents(m_pDrawContext.isClipping());
				lineChart.setCurveSmoothingAlgorithm(CurveSmoothingAlgorithmEnum.CAT_MULLROM);
				break;
			case eStyleStepAt:
				lineChart.setStaircaseStyle(StaircaseStyleEnum.RIGHT);
				break;
			case eStyleStepBetween:
				lineChart.setStaircaseStyle(StaircaseStyleEnum.CENTER);
				break;
			default:
				break;
		}

        // Used by applyProperties()
		if (lineChart.getNumSeries() != 0)
		{
		    addOutputValueAxisMap(lineChart.getOutputValueAxisMap(), iLocationAxis);			
		}
		// Set the line chart imagemap data.
		setImageMapTemplate(lineChart, m_elementIndex);
	}
	
	/**
	 * Builds the segmented line chart for element m_elementIndex in the same steps as the standard
	 * line chart, except that colors are applied per line segment, so conditional highlighting and
	 * complex gradients can color each segment separately.
	 */
	private void applySegmentLineChartProperties(CGSPropComboElem cgsComboElem)
	{
		int iLocationAxis = -1;
		CGSPropComboElemLine cgsComboElemLine = (CGSPropComboElemLine)cgsComboElem;
		
		LineAreaSegmentChart lineChart = new LineAreaSegmentChart();

		m_ovCharts.put(m_elementIndex, lineChart); // Save the chart of this element

		lineChart.addComponentExceptionListener(this);
		lineChart.connectInputField(getInputField());

		// Indicate which Axes to show
		iLocationAxis = m_pData.getAxisLocation(m_elementIndex);
		addChartToDomain(lineChart, iLocationAxis);

		lineChart.setShowArea(false);

		lineChart.setDepthScale(getDepth() < 20.0f ? 0.0 : 0.8);
		lineChart.setIgnoreNull(false);
		// define a baseline at Y=0
		lineChart.setCrossOverValueAsObject(new Double(0.0));

		// Labels belong to the chart as a whole here, so clipping and extents are set once rather
		// than per series.
		lineChart.getLabels().getSceneNodeAttributes().setExcludeFromClipping(true);
		lineChart.getLabels().getSceneNodeAttributes().
				setExcludeFromSceneExtents(m_pDrawContext.isClipping());

		OVHelper.applyMaterialEffect(lineChart, m_cgsComboChart.getMaterialEffect());

		// Display Mode indicates which line chart data point properties to obtain.
		boolean bShowPoints = true;
		boolean bShowIconOutline = true;
		double dDataPointSize = cgsComboElemLine.getDataPointSize();
		if (dDataPointSize == 0)
		{
			bShowPoints = false;
		}
		CGSIPropChartLine.DisplayMode eLineChartDisplayMode = cgsComboElemLine.getDisplayMode();
		switch (eLineChartDisplayMode)
		{
			case eDataPointsOnly:
				m_conditionalIconType = OVChart.ConditionalIconType.ePoint;
				bShowIconOutline = false;				
				lineChart.setShowLines(false);
				break;
			case eLinesAndDataPoints:
				m_conditionalIconType = OVChart.ConditionalIconType.eLineAndPoint;
				lineChart.setShowLines(true);
				break;
			case eLinesOnly:
				m_conditionalIconType = OVChart.ConditionalIconType.eLine;
				bShowPoints = false;
				lineChart.setShowLines(true);
				cgsComboElemLine.setDataPointSize(0);
				break;
			case eSparkline:
				m_conditionalIconType = OVChart.ConditionalIconType.eLine;
				lineChart.setShowLines(true);
				break;
			default:
				break;
		}
		
		boolean bShowDataValues;
		
		bShowDataValues = cgsComboElemLine.getShowDataValues() != CGSEnums.DataValuesType.eDataValuesNone;

		boolean bUseContinuousPalette = useContinuousPalette();
		boolean bIsMatchSeriesOrColorByValueColorsRequired = !m_cgsComboChart.getMatchSeriesColor();
		// Only if we know for sure that color by value columns are enabled
		bIsMatchSeriesOrColorByValueColorsRequired &= !bUseContinuousPalette; // Check for Color by Value

		// Glyphs are needed for data points and for data value labels
		lineChart.setShowGlyphs(bShowPoints || bShowDataValues);
		if (bUseContinuousPalette)
		{
			m_colorByValueMap = getContinuousColorMap(m_elementIndex);

			ILineAttributes lineAttr = lineChart.getLineAttributes();
			CGSPropPaletteContinuousB contPalette = getContinuousPalette();

			applyLineStyleAndWeight(lineAttr, contPalette.getLineStyle(), contPalette.getLineWeight());
		}
				
		int nSeriesCount = m_pData.getGridColumnCount();

		// Sets up the conditions for reversing the series and palette order.
		boolean bReverseSeriesAndPalette = !m_pDrawContext.isDrawingLegend() &&
				m_pWidget.isSeriesReversed(m_elementIndex);

		int n = 0;
        int nIndex = bReverseSeriesAndPalette ? nSeriesCount-1 : 0;
        int nPredIndex = bReverseSeriesAndPalette ? -1 : 1;
        
        int elementSeriesCount = m_pData.getSeriesCount(m_elementIndex);
        int LineColorIndex = bReverseSeriesAndPalette ? elementSeriesCount-1 : 0;       
		// Counts the series created so far; applyPaletteToSeries uses it to pick this series'
		// segment inside each segment group.
		int cntr = -1;
 
		for(n = nIndex; n >= 0 && n < nSeriesCount; n += nPredIndex)
		{
			// Find the first/next line series of the current graph element
			if (isMySeries(n, m_elementIndex))
			{
				cntr++;
				
                int iColorIndex = getPaletteIndex(LineColorIndex, 0, m_elementIndex);
                
				LineAreaSegmentChart.LineAreaSegmentSeries lineSeries = lineChart.newSeries(getSeriesIndex(n));
				
				// Add palette entry
				if (bUseContinuousPalette)
				{
					// Color by value sets the start and end color to the same column, so each
					// segment is colored from the value data.
					int iDataColorFx = getColorByValueIndex(n);
	
					lineSeries.setLineSegmentStartColorIndex(iDataColorFx);	 
					lineSeries.setLineSegmentEndColorIndex(iDataColorFx);	 
				}
				else
				{
					applyPaletteToSeries(lineChart, lineSeries, LineColorIndex, n, cntr);
				}
				
				// Add lineSeries point/glyphs if required.
				if (bShowPoints)
				{
					// Like the standard line chart, the segmented chart passes the series position.
					makeGlyphs(cgsComboElemLine, lineChart, LineColorIndex, n);
				}
		
				// Setup/copy DataValue properties
				if (bShowDataValues)
				{
					lineSeries.setLabelTemplate("<Array" + getShowDataValuesIndex(n) + ">");			

					setDataLabelProperties(
							lineSeries,
							(CGSPropDataLabelsB)cgsComboElem.getProp(CGSEnums.PropType.ePropDataLabelsB),
							lineChart.getLabelProperties());
				}

				if (bIsMatchSeriesOrColorByValueColorsRequired)
				{
					Color cOutlineColor;
					if (cgsComboElemLine.getShowOutline())
						cOutlineColor = cgsComboElemLine.getOutlineColor();
					else
						cOutlineColor = null;
					
			        CGSPropPaletteDiscreteItemB discItem = getDiscretePaletteItem(iColorIndex);
				
			        addSeriesLegendEntry(iColorIndex, n, bShowIconOutline, false,
			        		eLineChartDisplayMode == CGSIPropChartLine.DisplayMode.eSparkline 
			        		|| !bShowPoints ? null : discItem.getDataPointShape(), cOutlineColor, m_cgsComboChart.getMaterialEffect());
				}
				LineColorIndex += nPredIndex;
			}
		}
        // Same hand-off as the standard line chart: the continuous map, or null, is installed and
        // then cleared.
        lineChart.getMaterialAttributes().setColorMap(m_colorByValueMap);
        m_colorByValueMap = null;

		if (bShowDataValues)
		{
			// Apply the font properties to the text attributes
			ITextAttributes ta = lineChart.getTextAttributes();

			applyFontProperties(m_cgsComboChart, ta);
		}
	
		// Add any stacking information required.
		ChartTypeEnum lLineAreaChartType = ChartTypeEnum.OVERLAP;
		switch (cgsComboElemLine.getChartSubType())
		{
			case eChartSubRegular:  
				lLineAreaChartType = hasDepth() ? ChartTypeEnum.GRID : ChartTypeEnum.OVERLAP;
				break;
			case eChartSubStacked:
				lLineAreaChartType = ChartTypeEnum.STACK;
				break;
			case eChartSubStacked100:
				lLineAreaChartType = ChartTypeEnum.PERCENT;
				break;
			default:
				break;
		}
		lineChart.setType(lLineAreaChartType);

		// Add line chart styles
		switch (cgsComboElemLine.getChartStyle())
		{
			case eStyleSmooth:
				lineChart.getSceneNodeAttributes().setExcludeFromClipping(true);
				
				lineChart.getSceneNodeAttributes().
					setExcludeFromSceneExtents(m_pDrawContext.isClipping());
				lineChart.setCurveSmoothingAlgorithm(CurveSmoothingAlgorithmEnum.CAT_MULLROM);
				break;
			case eStyleStepAt:
				lineChart.setStaircaseStyle(StaircaseStyleEnum.RIGHT);
				break;
			case eStyleStepBetween:
				lineChart.setStaircaseStyle(StaircaseStyleEnum.CENTER);
				break;
			default:
				break;
		}
	
		for (int j = 0 ; j < lineChart.getNumSeries(); j++) 
		{
			LineAreaSegmentChart.LineAreaSegmentSeries lineSeries = lineChart.getSeries(j);
			// Height/position of labels
			lineSeries.getLabelProperties().setAnchorPointDepthPosition(AnchorPointDepthPositionEnum.FRONT);
			lineSeries.getLabelProperties().setAnchorPointHeightPosition(
					OVHelper.getLabelAnchorPosition(cgsComboElemLine.getDataTextLocation()));
		}	
		// Used by applyProperties()
		if (lineChart.getNumSeries() != 0)
		{
			addOutputValueAxisMap(lineChart.getOutputValueAxisMap(), iLocationAxis);			
		}
		// Set the segmented line chart imagemap data.
		setImageMapTemplate(lineChart, m_elementIndex);
	}

	/**
	 * For a gradient line fill, writes the series' gradient percentages into its line color
	 * percent column, points the series color index at that column and builds the gradient color
	 * map; then applies the discrete palette item's line style, weight and fill.
	 */
	protected void applyPaletteToSeries(LineAreaChart chart, LineAreaChart.LineAreaSeries series,
			int lineColorIndex, int categoryColumnIndex)
	{
		CGSPropPaletteDiscreteItemB pdItem = getDiscretePaletteItem(getPaletteIndex(lineColorIndex,0,m_elementIndex));
		CGSTypeFillEffect effect = getLineFillEffect(pdItem);
		
		IDataMapSource dm = null;
		
		if (effect.getType() == CGSEnums.FillType.eFillGradient)
		{
			int lineGradientIndex = setLineGradientData(categoryColumnIndex, effect);
			// getMappedColumn translates the grid column into the chart's input field column.
			series.setColorIndex(getMappedColumn(lineGradientIndex));
			
			dm = getLineGradientColorMap(effect);
		}
		
		applyDiscretePaletteItemToLine(series, lineColorIndex, dm);
	}

	/**
	 * Segmented version: the gradient sets both segment color indices, then every segment group
	 * gets its own palette or conditional item for series cntr.
	 */
	protected void applyPaletteToSeries(LineAreaSegmentChart chart, LineAreaSegmentChart.LineAreaSegmentSeries series,
			int lineColorIndex, int categoryColumnIndex, int cntr)
	{
		CGSPropPaletteDiscreteItemB pdItem = getDiscretePaletteItem(getPaletteIndex(lineColorIndex,0,m_elementIndex));
		CGSTypeFillEffect effect = getLineFillEffect(pdItem);
		
		IDataMapSource dm = null;
		
		if (effect.getType() == CGSEnums.FillType.eFillGradient)
		{
			int lineGradientIndex = setLineGradientData(categoryColumnIndex, effect);
			int mappedIndex = getMappedColumn(lineGradientIndex);
			series.setLineSegmentStartColorIndex(mappedIndex);
			series.setLineSegmentEndColorIndex(mappedIndex);
			dm = getLineGradientColorMap(effect);
		}
		
		// Segment j of series cntr is styled separately, so a conditional palette item can change
		// color along the line.
		int numLineSegments = chart.getNumLineSegments();
		for (int j = 0; j < numLineSegments; j++) 
        {
            ISurfaceFaceAttributeSceneNode lineSeries =
            	(ISurfaceFaceAttributeSceneNode)chart.getLineSegmentGroup(j).getLineSegment(cntr);
	
            applyPaletteToLineSegment(j, lineColorIndex, m_elementIndex, lineSeries, dm);
        }
	}
	
	/**
	 * Uses the conditional palette item for this series, segment and element when one applies, and
	 * otherwise the discrete palette item at the mapped palette index.
	 */
	protected void applyPaletteToLineSegment(int segmentIndex, int seriesIndex, int chartElementIndex,
			ISurfaceFaceAttributeSceneNode lineSeries, IDataMapSource dataMap)
	{
		int lSegIndex = getConditionalPaletteIndex(seriesIndex, segmentIndex, chartElementIndex);
        if (lSegIndex == -1)
        {
        	applyDiscretePaletteItemToLine(lineSeries, 
            								  getPaletteIndex(seriesIndex, segmentIndex, chartElementIndex), dataMap);
        } 
        else
        {
            applyConditionalPaletteItemToLineSegment(lineSeries,
                                                     lSegIndex);
        }
	}
	
	/**
	 * With matched series colors, the palette can belong to a non-line element, whose data point
	 * fill effect is used instead of a line fill. Which element that is comes from
	 * m_elementIndexForPalette, set by the last getPaletteIndex call.
	 */
	protected CGSTypeFillEffect getLineFillEffect(CGSPropPaletteDiscreteItemB pdItem)
	{
		CGSTypeFillEffect effect = null;
		
		if (m_cgsComboChart.getMatchSeriesColor())
		{
			if (m_cgsComboChart.getChart(m_elementIndexForPalette) instanceof CGSPropComboElemLine)
				effect = pdItem.getLineFillEffect();
			else
				effect = pdItem.getDataPointFillEffect();
		}
		else
		{
			effect = pdItem.getLineFillEffect();
		}
		
		return effect;
	}
	
	/**
	 * Applies a discrete palette item's line style, weight and fill effect to one line or segment
	 * node; the fill is passed both to the line segment routine and to the general fill routine.
	 */
	protected void applyDiscretePaletteItemToLine(ISurfaceFaceAttributeSceneNode lineSeries,
			int lineColorIndex, IDataMapSource dataMap)
	{
		CGSPropPaletteDiscreteItemB pdItem = getDiscretePaletteItem(lineColorIndex);
		
		CGSTypeFillEffect effect = getLineFillEffect(pdItem);
		
        // Line Style/Weight
        applyLineStyleAndWeight(
            lineSeries.getLineAttributes(),
            pdItem.getLineStyle(),
            pdItem.getLineWeight()
        );	

        applyFillEffectToLineSegment(effect, lineSeries, dataMap);
        applyFillEffect(effect, lineSeries);
	}

	/**
	 * A null conditional item falls back to the discrete item at the same index; a gradient fill
	 * also gets a color map built from its stops.
	 */
	protected void applyConditionalPaletteItemToLineSegment(ISurfaceFaceAttributeSceneNode lineSeries,
			int condMaskIdx)
	{
		CGSPropPaletteConditionalItemB condPaletteItem =
            getConditionalPaletteItem(condMaskIdx);

        CGSPropPaletteDiscreteItemB paletteItem = condPaletteItem == null ?
            getDiscretePaletteItem(condMaskIdx) :
            (CGSPropPaletteDiscreteItemB) (condPaletteItem.
                                  getProp(CGSEnums.PropType.ePropPaletteDiscreteItemB));

        // Line Style/Weight
        applyLineStyleAndWeight(
            lineSeries.getLineAttributes(),
            paletteItem.getLineStyle(),
            paletteItem.getLineWeight()
        );

        CGSTypeFillEffect effect = paletteItem.getLineFillEffect();
        
        IDataMapSource dataMap = null;
        if (effect.getType() == CGSEnums.FillType.eFillGradient)
        {
        	dataMap = getLineGradientColorMap(effect);
        }
        
        applyFillEffectToLineSegment(effect, lineSeries, dataMap);
        applyFillEffect(effect, lineSeries);
	}

	protected void applyFillEffectToLineSegment(CGSTypeFillEffect effect, ISurfaceFaceAttributeSceneNode sceneNode, IDataMapSource colorMap)
	{
		m_pDrawContext.getOutputDevice().applyFillEffectToLineSegment(effect, sceneNode, colorMap);
	}

    /**
     * Fills the series' line color percent column with one gradient position per category, from
     * the category position and the value relative to the column minimum, then runs the base
     * preparation again and returns that column.
     */
    protected int setLineGradientData(int categoryColumnIndex, CGSTypeFillEffect effect)
    {
    	// Gets column into which gradient data is written
    	int lineGradientColumn = m_pData.getLineColorPercentColumn(categoryColumnIndex);
    	
    	// Series data
    	double [] data = (double [])m_pData.getGridColumns()[categoryColumnIndex];
    	
    	// Gradient percent column
    	double [] lineGradientData = (double []) m_pData.getGridColumns()[lineGradientColumn];
    	
    	double dataMin = m_pData.getGridColumnDataMin(categoryColumnIndex);
    	double dataMax = m_pData.getGridColumnDataMax(categoryColumnIndex);
        
		int categoryCount = m_pData.getCategoryCount(m_elementIndex);
		// Only categories present in both the element and the column are written.
		int catCount = Math.min(categoryCount, data.length);

		double yRange = Math.abs(dataMax - dataMin);
		
		for (int i = 0; i < catCount; ++i)
 		{
			// Calculates percent of the gradient for the point and writes it to the gradient column
			lineGradientData[i] = effect.getGradientXYPercent(
					catCount-1.0,
					yRange,
					i,
					data[i] - dataMin);
		} 
		super.prepareData();

		return lineGradientColumn;
    }
    
    /**
     * Builds a linear RGB color map from the gradient stops. A single stop is copied into a second
     * entry so the map still has two bounds; for example one stop at 0 becomes bounds 0 and 0 with
     * the same color.
     */
    protected IDataMapSource getLineGradientColorMap(CGSTypeFillEffect effect)
    {
      	int gradientCount = effect.getGradientCount();
        
    	int count = gradientCount == 1 ? gradientCount + 1 : gradientCount; 
    	
    	double[] x = new double[count];
    	Color[] y = new Color[count];
    	
    	for (int i = 0; i < gradientCount; ++i)
    	{
    		x[i] = effect.getGradientPercentAt(i);
    		y[i] = effect.getGradientColorAt(i);
    	}
    	
    	if (gradientCount == 1)
    	{
    		x[1] = effect.getGradientPercentAt(0);
    		y[1] = effect.getGradientColorAt(0);
    	}

        // Create a dataMap for converting the surface field
        // components to color
        LinearDataMap colorMap = new LinearDataMap();          
        colorMap.addComponentExceptionListener(this);
        colorMap.setColorInterpolation(ColorInterpolationEnum.RGB);           
       	colorMap.setValueMapping(ValueMappingEnum.ABSOLUTE);
        colorMap.setSourceBounds(x);
        colorMap.setDestinationBounds(Color.class, y);
        
        return colorMap.getOutputDataMap();
    }
    
    /**
     * Builds the glyph map for the last series added to the chart, so it must run right after
     * newSeries; the glyph index column is the grid row index column, mapped to the chart's input
     * field.
     */
    protected void makeGlyphs(CGSPropComboElemLine comboElemLine,
            LineAreaChart pChart, int iColorIndex, int nSeriesIndex)
    {
        int index = pChart.getNumSeries() - 1;
        LineAreaChart.LineAreaSeries series =
            pChart.getSeries(index);
        
        IGlyphAttributes210 glyphAttributes = pChart.getSeries(index).
                getGlyphSceneNode().getGlyphAttributes();
                    
        DiscreteDataMap mGlyphData = makeGlyph(comboElemLine, 
        									   glyphAttributes,
                                               index,
                                               iColorIndex, 
											   nSeriesIndex
	                                 		  );

		// Map to the display category 
		series.setGlyphIndex(getMappedColumn(m_pData.getGridRowIndexColumn()));

        glyphAttributes.setGlyphMap(mGlyphData.getOutputDataMap());
    }

    /**
     * Segmented chart version: the glyphs live on the series' point scene node rather than its
     * glyph scene node.
     */
    protected void makeGlyphs(CGSPropComboElemLine comboElemLine,
            LineAreaSegmentChart pChart, int iColorIndex, int nSeriesIndex)
    {
        int index = pChart.getNumSeries() - 1;
        LineAreaSegmentChart.LineAreaSegmentSeries series =
            pChart.getSeries(index);
        
        IGlyphAttributes210 glyphAttributes = pChart.getSeries(index).
                getPointSceneNode().getGlyphAttributes();
                    
        DiscreteDataMap mGlyphData = makeGlyph(comboElemLine, 
											   glyphAttributes,
                                               index,
                                               iColorIndex, 
											   nSeriesIndex
	                                 		  );

		// Map to the display category 
		series.setGlyphIndex(getMappedColumn(m_pData.getGridRowIndexColumn()));

        glyphAttributes.setGlyphMap(mGlyphData.getOutputDataMap());
    }
    
    /**
     * Returns a discrete map from category index to glyph. Glyphs are sized in points from the
     * element's data point size; sparklines get markers only at open, close, high and low;
     * otherwise each category gets the glyph of its palette or conditional item, colored from the
     * continuous map when one is in use.
     */
    protected DiscreteDataMap makeGlyph(CGSPropComboElemLine comboElemLine,
										IGlyphAttributes210 glyphAttributes,
									  	int imageMapSeriesIndex, 
									  	int iColorIndex, 
									  	int nSeriesIndex)
    {
        CGSPropPaletteDiscreteItemB discItem;
        IGlyph glyph;

        float sizeF = (float)(comboElemLine.getDataPointSize());
		glyphAttributes.setGlyphSizeUnits(UnitsEnum.POINT);             
        glyphAttributes.setGlyphSize(new PointFloat3(sizeF, sizeF, sizeF));	
        
        // The category count comes from element 0, so one design is made per category of the first
        // element.
        int numCategory = m_pData.getCategoryCount(0);

        double[] dataValues = null;
        Double[] temp = null;
        DataMapInfo colorMap = null;
        CGSTypeFillEffect effect = null;
        boolean colored = useContinuousPalette();
        if (colored)
        {
            // The series' raw doubles are mapped through m_colorByValueMap, which the calling line
            // chart method set beforehand.
            dataValues = (double [])m_pData.getGridColumns()[nSeriesIndex];
            temp = new Double[1];        
            colorMap = new DataMapInfo();
            colorMap.addComponentExceptionListener(this);         
            colorMap.connectInputDataMap(m_colorByValueMap);    
            effect = new CGSTypeFillEffect();
        }
        
        Object[] designs = new Object[numCategory];
        
        if (comboElemLine.getDisplayMode() == CGSIPropChartLine.DisplayMode.eSparkline)
        {
        	applySparklineProperties(comboElemLine, designs, nSeriesIndex);
        }
        else
        {
        	for (int i = 0; i < numCategory; ++i)
        	{ 
        		discItem = getGlyphPaletteItem(i, iColorIndex, m_elementIndex);
	            glyph = OVHelper.getGlyph(discItem.getDataPointShape());
	            designs[i] = glyph.getOutputField();
				if (comboElemLine.getShowOutline())
				{
					glyph.setShowBorder(true);

					applyOutline(glyph.getLineAttributes(), comboElemLine.getOutlineColor());
				}

	            if (colored)
	            {
	                //We want the number not the formatted string
	                temp[0] = new Double(dataValues[i]);
	                // A one-value array is mapped per category and the first resulting color
	                // becomes a solid fill.
	                Color[] color = (Color[])colorMap.mapValue(temp);
	                effect.setSolidColor(color[0]);
	            
	                applyFillEffect(effect, glyph, null);
	            }
		        applyPalette(i, iColorIndex, m_elementIndex, glyph, new Float(sizeF));
		
				// Flat charts, with depth under 20, rotate 3D glyph shapes.
				if (getDepth() < 20.0f && OVHelper.isGlyph3D(discItem.getDataPointShape()))
				{
					rotateGlyph(glyph);
				}
	        }
	    }
        
        return getGlyphMap(designs);
    }
    
	/**
	 * Picks the conditional palette item for this category when one applies, falling back to the
	 * discrete item at the same index if the conditional item is null, and otherwise the discrete
	 * item at the mapped palette index.
	 */
	protected CGSPropPaletteDiscreteItemB getGlyphPaletteItem(int catIdx, 
				                              int iColorIndex, 
				                              int seriesIdx)
	{
        int lSegIndex = getConditionalPaletteIndex(iColorIndex, catIdx, seriesIdx);
        
        if (lSegIndex == -1)
        {
        	return getDiscretePaletteItem(getPaletteIndex(iColorIndex, catIdx, seriesIdx));
            
        } 
        else
        {
            CGSPropPaletteConditionalItemB lprop =
                getConditionalPaletteItem(lSegIndex);

			return lprop == null ?
                getDiscretePaletteItem(lSegIndex) : (CGSPropPaletteDiscreteItemB)
                	(lprop.getProp(CGSEnums.PropType.ePropPaletteDiscreteItemB));
        }		
	}
	
	protected int getMappedColumn(int col)
	{
		// m_columnMap maps grid column indices to input field columns; an index outside it throws.
		return m_columnMap[col];
    }

    /**
     * Maps source index j to values[j]; null entries are kept, so those categories have no glyph.
     */
    protected DiscreteDataMap getGlyphMap(Object[] values) 
    {
        DiscreteDataMap scatterMap = new DiscreteDataMap();
        scatterMap.addComponentExceptionListener(this);
        
        int numValues = values.length;
        int[] indices = new int[numValues];

        for (int j = 0; j < numValues; j++) 
        {
            indices[j] = j;
        }

        scatterMap.setSourceValues(int.class, indices);
        scatterMap.setDestinationValues(Object.class, values);
        
        return scatterMap;
    }
    
	/**
	 * Only regular sparklines are changed. If no marker is visible the designs stay as they are;
	 * otherwise they are cleared and only the first, last, lowest and highest non-NaN categories
	 * get a marker, applied in the order open, close, low, high so a later marker replaces an
	 * earlier one at the same category.
	 */
	protected void applySparklineProperties(CGSPropComboElemLine comboElemLine, Object[] datapoints, int categoryIndex)
	{
	    if (comboElemLine.getDisplayMode() != CGSIPropChartLine.DisplayMode.eSparkline ||
	    	comboElemLine.getChartSubType() != CGSEnums.ChartSubType.eChartSubRegular)
	    	return;
	    
		CGSPropSparklineMarkerOpen open = (CGSPropSparklineMarkerOpen)comboElemLine.getProp(
				CGSEnums.PropType.ePropSparklineMarkerOpen);
		CGSPropSparklineMarkerClose close = (CGSPropSparklineMarkerClose)comboElemLine.getProp(
				CGSEnums.PropType.ePropSparklineMarkerClose);
		CGSPropSparklineMarkerHigh high = (CGSPropSparklineMarkerHigh)comboElemLine.getProp(
				CGSEnums.PropType.ePropSparklineMarkerHigh);
		CGSPropSparklineMarkerLow low = (CGSPropSparklineMarkerLow)comboElemLine.getProp(
				CGSEnums.PropType.ePropSparklineMarkerLow);
		
		if (!open.getVisible() && !close.getVisible() && !high.getVisible() && !low.getVisible())
			return;

		for (int i = 0; i < datapoints.length; ++i)
			datapoints[i] = null;
		
		Object gridCols[] = m_pData.getGridColumns();
		int catCount = datapoints.length;
		
		int firstIndex = -1;
		int lastIndex = -1;
		int maxIndex = -1;
		int minIndex = -1;
		
		double currVal = Double.NaN;
		double maxVal = Double.NaN;
		double minVal = Double.NaN;

		// Values NaN, 3, 7, 2, 5 give first 1, last 4, max 2 and min 3; ties keep the earliest
		// index because the comparisons are strict.
		for (int i=0; i < catCount; ++i)
 		{
			currVal = ((double[]) gridCols[categoryIndex])[i];
			
			if (!Double.isNaN(currVal))
			{
				if (firstIndex == -1)
					firstIndex = i;
				
				lastIndex = i;
				
				if (maxIndex == -1 || currVal > maxVal)
				{
					maxIndex = i;
					maxVal = currVal;
				}
				
				if (minIndex == -1 || currVal < minVal)
				{
					minIndex = i;
					minVal = currVal;
				}
			}
 		}
		
		float size = (float)comboElemLine.getDataPointSize();
		
        if (open.getVisible() && firstIndex != -1)
        {
        	datapoints[firstIndex] = makeSparklineGlyph(open, size);
        }
        
		if (close.getVisible() && lastIndex != -1)
        {
			datapoints[lastIndex] = makeSparklineGlyph(close, size);        	
        	
        }
		
		if (low.getVisible() && minIndex != -1)
		{
			datapoints[minIndex] = makeSparklineGlyph(low, size);
		}
		
		if (high.getVisible() && maxIndex != -1)
		{
			datapoints[maxIndex] = makeSparklineGlyph(high, size);
		}
	}

	/**
	 * Builds one sparkline marker glyph from the marker's shape, fill and size, where a marker
	 * size of 0 falls back to the line's data point size. The outline comes from element
	 * m_elementIndex, which must be a line element.
	 */
	protected IFieldSource makeSparklineGlyph(CGSPropSparklineMarker marker, float size)
	{
        IGlyph glyph = OVHelper.getGlyph(marker.getShapeB());

		applyFillEffect(marker.getFillEffect(), glyph);

        float sizeF = marker.getSize() == 0 ? size : (float)marker.getSize();
		glyph.getGlyphAttributes().setGlyphSizeUnits(UnitsEnum.POINT);
		glyph.getGlyphAttributes().setGlyphSize(new PointFloat3(sizeF, sizeF, sizeF));

		CGSPropComboElemLine line = 
			(CGSPropComboElemLine)m_cgsComboChart.getChart(m_elementIndex);

		if (line.getShowOutline())
		{
			glyph.setShowBorder(true);

			applyOutline(glyph.getLineAttributes(), line.getOutlineColor());
		}
		
		applyFillEffectWithRotation(marker.getFillEffect(), glyph, null, new Float(sizeF));

		if (getDepth() < 20.0f && OVHelper.isGlyph3D(marker.getShapeB()))
		{
			rotateGlyph(glyph);
		}
		
		return glyph.getOutputField();
	}
	
  	protected void setDataPointSize(CGSPropComboElemLine cgsComboElem, LineAreaChart lineChart)
	{
		double dataPointSize = cgsComboElem.getDataPointSize();
		// Glyph scale is the data point size divided by 5: a size of 10 gives 2.0.
		lineChart.getGlyphAttributes().setGlyphScale(dataPointSize / 5.0);
	}

    /**
     * Sums the series column counts of earlier elements: counts 2, 3 and 1 give 5 for element 2.
     */
    private int getNumberOfSeriesColumnsBeforeAnElement(int elementIndex)
    {
        int total = 0;
        for (int i = 0; i < elementIndex; i++) {
            total += m_seriesColumnCountPerElement[i];
        }
        
        return total;
    }
    
    private void setImageMapTemplate(BarChart chart, int elementIndex)
    {
        // The template has the form "[detArea categoryType <SeriesIndex> <ArrayN> dataItem]",
        // where dataItem is the number of series columns in earlier elements.
        if (m_pWidget.isDetectionAreaRequired(CGSEnums.DetArea.eDetChartElement, elementIndex)) {
            int dataItem = getNumberOfSeriesColumnsBeforeAnElement(elementIndex);
            String s = "";
            s += "[" + CGSEnums.DetArea.eDetChartElement.getValue() + " " + CGSWidget.DataType.eCategory.getValue() +
                                    " <SeriesIndex> <Array" + m_imageMapItemIndex + "> " + dataItem + "]";
            chart.setImageMapTemplate(s);
        }        
    }
    
    /**
     * Line and area charts also get one image map area per series, "[detArea seriesType j firstRow
     * dataItem]", where firstRow is the series' first category with a value.
     */
    private void setImageMapTemplate(
    		LineAreaChart chart, int elementIndex)
    {
        if (m_pWidget.isDetectionAreaRequired(CGSEnums.DetArea.eDetChartElement, elementIndex)) {
            int dataItem = getNumberOfSeriesColumnsBeforeAnElement(elementIndex);     
    
            // No image map areas for the individual line segments
            IAttribute a = chart.getAttributeList().lookupAttribute("generateLineSegmentImageMapAreas");
            if( a != null )
            {
                a.setObject(new Boolean(false));
            }
            
            for (int j = 0 ; j < chart.getNumSeries(); j++) 
            {
                // j + dataItem indexes the series across all elements, so series j of this element
                // is matched to the j-th series column after the earlier elements.
                int seriesDataItem =
                        m_dataFirstRowFoundWithAValue[j+dataItem];
                        
                
                chart.getSeries(j).getSceneNodeAttributes().setImageMapArea(
                        "[" + CGSEnums.DetArea.eDetChartElement.getValue() + " " + CGSWidget.DataType.eSeries.getValue() 
                            + " " + j + " " + seriesDataItem + " " + dataItem + "]");
            }
           
            String s = "";
            s += "[" + CGSEnums.DetArea.eDetChartElement.getValue() + " " + CGSWidget.DataType.eCategory.getValue() +
                        " <SeriesIndex> <Array" + m_imageMapItemIndex + "> " + dataItem + "]";
            chart.setImageMapTemplate(s);
        }
    }

    /**
     * Same areas and template as the line chart version; the segment image map areas are turned
     * off through the chart's own setter.
     */
    private void setImageMapTemplate(
    		LineAreaSegmentChart chart, int elementIndex)
    {
        if (m_pWidget.isDetectionAreaRequired(CGSEnums.DetArea.eDetChartElement, elementIndex)) {
            int dataItem = getNumberOfSeriesColumnsBeforeAnElement(elementIndex);     
    
            for (int j = 0 ; j < chart.getNumSeries(); j++) 
            {
                int seriesDataItem =
                        m_dataFirstRowFoundWithAValue[j+dataItem];
                        
                
                chart.getSeries(j).setImageMapArea(
                        "[" + CGSEnums.DetArea.eDetChartElement.getValue() + " " + CGSWidget.DataType.eSeries.getValue() 
                            + " " + j + " " + seriesDataItem + " " + dataItem + "]");
            }
           
            String s = "";
            s += "[" + CGSEnums.DetArea.eDetChartElement.getValue() + " " + CGSWidget.DataType.eCategory.getValue() +
                        " <SeriesIndex> <Array" + m_imageMapItemIndex + "> " + dataItem + "]";
            chart.setImageMapTemplate(s);
            chart.setGenerateLineSegmentImageMapAreas(false);
        }
    }
  	
	/**
	 * After the scene tree exists, bar and area charts get their palettes. Line charts were
	 * colored when built and are skipped. Each entry sets m_elementIndex, which applyPaletteToArea
	 * reads, and Hashtable gives no fixed order.
	 */
	protected void postSceneTreeBuild()
	{
		super.postSceneTreeBuild();
		
		Iterator iter = m_ovCharts.entrySet().iterator();
		
		while (iter.hasNext()) 
		{
		    Map.Entry entry = (Map.Entry)iter.next();
			Object oChart = entry.getValue();
		    
		    m_elementIndex = ((Integer)entry.getKey()).intValue();
		    
		    CGSPropComboElem cgsComboElem = m_cgsComboChart.getChart(m_elementIndex);
		    
			if (cgsComboElem instanceof CGSPropComboElemBar)
		    {
				applyPaletteToBars((BarChart)oChart, m_elementIndex);
		    }
			else if (cgsComboElem instanceof CGSPropComboElemArea)
			{
				applyPaletteToArea((LineAreaChart)oChart, m_elementIndex);
			}
		}		
	}

	/**
	 * Installs the element's continuous color map, sets the area conditional icon type and applies
	 * the palette per series. With reversed series, series 0 of 3 takes palette position 2.
	 */
	protected void applyPaletteToArea(LineAreaChart chart, int chartElementIndex)
	{
		chart.getMaterialAttributes().setColorMap(getContinuousColorMap(chartElementIndex));
		m_conditionalIconType = OVChart.ConditionalIconType.eArea;

		// Indicate which series the current palette index is for reverse series order
		boolean bReverseSeriesAndPalette = m_pWidget.isSeriesReversed(m_elementIndex);
		
		int sc = chart.getNumSeries();
		for (int seriesIndex = 0; seriesIndex < sc; seriesIndex++) 
		{
			LineAreaChart.LineAreaSeries series = chart.getSeries(seriesIndex);

			if (series instanceof ISurfaceFaceAttributeSceneNode)
			{
				applyPalette(0,
							 bReverseSeriesAndPalette ? sc-seriesIndex-1 : seriesIndex, 
							 chartElementIndex,
							 series);
			}
		}
	}
	
    /**
     * A glyph map is needed exactly when conditional highlighting is required.
     */
    protected boolean useGlyphMap()
    {
    	if (isConditionalHilightingRequired())		
    		return true;
    	
    	return false;
    }

    /**
     * False when conditional highlighting is required or when any discrete item of the top-level
     * chart palette has a data point fill that is not simple for raster output; an empty palette
     * gives true.
     */
    protected boolean useEngineForPalette()
    {
    	boolean simple = !isConditionalHilightingRequired();
    	
    	if (!simple)
    		return false;
    	
		CGSPropPaletteDiscreteB cgsPropPaletteDiscreteB = 
	    	(CGSPropPaletteDiscreteB) (getChart().getProp(
	    			CGSEnums.PropType.ePropPaletteDiscreteB));
	
		int count = cgsPropPaletteDiscreteB.getPaletteDiscreteItemBCount();
		
        for (int i = 0; i < count && simple; i++)
        {
        	simple = cgsPropPaletteDiscreteB.getPaletteDiscreteItemB(i).
        		getDataPointFillEffect().isSimple(m_pDrawContext.getOutputDevice().isRaster());
        }
        
		if (!simple)
			return false;
		
		return true;
    }
    
    /**
     * Every element belongs to the eAll target. For a split chart, locations 1 and 2 belong to the
     * top half, 3 and 4 to the bottom half, and any other location to neither. The location is
     * read for m_elementIndex, which every caller shown here passes in as the argument.
     */
    protected boolean isMyElement(int elementIndex)
    {
		DCDrawContextOV.DrawTarget eDrawTarget = m_pDrawContext.getDrawTarget(); 

		if (eDrawTarget == DCDrawContextOV.DrawTarget.eAll)
			return true;
		
		int axisLocation = m_pData.getAxisLocation(m_elementIndex); 

		boolean result = false;
		
		switch(axisLocation)
		{
			case 1:
			case 2:
			    result = (eDrawTarget == DCDrawContextOV.DrawTarget.eTopChart);
			    break;
		    case 3:
			case 4:
				result = (eDrawTarget == DCDrawContextOV.DrawTarget.eBottomChart);
				break;
			default:
				break;
		}
		
		return result;
    }
    
    /**
     * A grid column belongs to an element when it is a series data column (type 4) tagged with
     * that element's index.
     */
    protected boolean isMySeries(int seriesIndex, int chartElementIndex)
    {
		if ((m_pData.getGridColumnType(seriesIndex) == 4) 
				&& m_pData.getGridColumnElementIndex(seriesIndex) == chartElementIndex)
		{
			return true;
		}
		
		return false;
    }

    /**
     * Looks up the palette position for "element_position" and, as a side effect, sets
     * m_elementIndexForPalette to the element whose palette supplies it. A key not built by
     * prepareSeriesPaletteInfo makes get return null, and intValue then throws
     * NullPointerException.
     */
    protected int getPaletteIndex(int originalIndex, int unused, int elementIndex)
    {
		String key = elementIndex + "_" + originalIndex;
		m_elementIndexForPalette = m_seriesPaletteElementMap.get(key).intValue();
		return m_seriesPaletteIndexMap.get(key).intValue();
	}
    
	/**
	 * Fills both palette maps for every series of every element under the key "element_position".
	 * Without matching, a series keeps its own position and element. With matching, the first
	 * series with a given name fixes the position and element for all later series sharing that
	 * name, and only that first one adds a legend entry.
	 */
	protected void prepareSeriesPaletteInfo()
	{
		m_seriesPaletteIndexMap = new Hashtable<String, Integer>(); 
		m_seriesPaletteElementMap = new Hashtable<String, Integer>(); 
		
		Hashtable<String, Integer> h = null; 
		Hashtable<String, Integer> i = null;
		
		int colCount = m_pData.getGridColumnCount();
		int elementCount = m_cgsComboChart.getChartCount();
		String key;

		Vector<Integer> grayElements = new Vector<Integer>();
		Vector<Integer> grayColumns = new Vector<Integer>();

		CGSPropLegend legend = (CGSPropLegend)m_pWidget.getBaseProp().getProp(CGSEnums.PropType.ePropLegend);
		CGSPropLegendItem legendItem = (CGSPropLegendItem)legend.getProp(CGSEnums.PropType.ePropLegendItem);
		String separator = legendItem.getSeparator();

		// Iterate each column for each element
		int paletteIndex;
		int elementIndex;

		for (int i_element = 0; i_element < elementCount; i_element++)
		{
			CGSPropComboElem cgsComboElem = m_cgsComboChart.getChart(i_element);
			
			int paletteNumber = 0;
			paletteIndex = 0;
			elementIndex = 0;
			int total = 0;
			
			for (int i_column = 0; i_column < colCount; i_column++)
			{
				if (isMySeries(i_column, i_element))
				{
					total++;
					// The key is built from the element index before paletteNumber is reset to the
					// series' position, which is the default palette index.
					paletteNumber = i_element;

					key = paletteNumber + "_" + paletteIndex;

					paletteNumber = paletteIndex;
					elementIndex = i_element;
					
					if (m_cgsComboChart.getMatchSeriesColor())
					{
						if (h == null)
						{
							h = new Hashtable<String, Integer>();
							i = new Hashtable<String, Integer>();
						}
						String name = m_pData.getGridSeriesName(i_column);
						
						// Cater for nested category columns.
						int sep = name.indexOf(separator);
						// For nested names only the part before the legend separator is compared;
						// an empty part falls back to the column title.
						String seriesName = sep == -1 ? name : name.substring(0, sep);
						if (seriesName.length() == 0)
							seriesName = m_pData.getGridColumnTitle(i_column);
						
						if (!h.containsKey(seriesName))
						{
							h.put(seriesName, new Integer(paletteIndex));
							i.put(seriesName, new Integer(i_element));
							
							Color cOutlineColor = null;
							
							if (cgsComboElem.getShowOutline())	 
								cOutlineColor = cgsComboElem.getOutlineColor();
							
					        // Set before adding the legend entry so the entry takes its color from
					        // this element's palette.
					        m_elementIndexForPalette  = i_element;
					        addSeriesLegendEntry(paletteIndex, i_column, cOutlineColor, m_cgsComboChart.getMaterialEffect());
						}

						// An element is noted once, on its second series, together with that
						// series' column, which later supplies the gray entry's label.
						if (total > 1 && !grayElements.contains(i_element))
						{
							grayElements.add(i_element);
							grayColumns.add(i_column);
						}
						
						paletteNumber = h.get(seriesName);
						elementIndex = i.get(seriesName);
					}
					
					m_seriesPaletteElementMap.put(key, elementIndex);
					
					m_seriesPaletteIndexMap.put(key, paletteNumber);
					
					paletteIndex++;
				}
			}
		}
		
		// Gray legend entries need at least two elements with more than one series each.
		if (grayElements.size() > 1)
			addGrayLegendEntries(grayElements, grayColumns);
	}

	/**
	 * Adds one light gray legend item per noted element, labelled with the measure name of its
	 * recorded column and using an icon type that matches the element kind. Nothing is added
	 * without a legend or with fewer than two elements.
	 */
	protected void addGrayLegendEntries(Vector<Integer> grayElements, Vector<Integer> grayColumns)
	{
	    String label = "";
	    int iconType = GRLegendItemIcon.ICON_TYPE_NORMAL;

        GRLegend pLegend = m_pDrawContext.getLegend();
        
        if (pLegend == null)
            return;
        
        if (grayElements.size() < 2)
	    	return;
	    
        GRLegendItemIcon icon = new GRLegendItemIcon();
        CGSTypeFillEffect fill = new CGSTypeFillEffect();
        fill.setSolidColor(Color.LIGHT_GRAY);
        icon.dataPointShapeFill = fill;
        icon.materialEffect = CGSPropChart.MaterialEffect.eMaterialNone;
        icon.dataPointShapeOutlineColor = Color.BLACK;
	    
	    for (int i = 0; i < grayElements.size(); i++)
	    {
			label = m_pData.getGridMeasureName(grayColumns.get(i));	
		    CGSPropComboElem cgsComboElem = m_cgsComboChart.getChart(grayElements.get(i));

    		switch (cgsComboElem.getPropType()) 
    		{
    			case ePropComboElemArea: 
    				iconType = GRLegendItemIcon.ICON_TYPE_GRAY_AREA;
    				break;
    			case ePropComboElemBar:
    				iconType = GRLegendItemIcon.ICON_TYPE_GRAY_BAR;
    				break;
    			case ePropComboElemLine:
    				iconType = GRLegendItemIcon.ICON_TYPE_GRAY_LINE;
    				break;	
    			default:
    				break;
    		}
    		
    	    // An element kind other than area, bar or line keeps the icon type of the previous
    	    // item.
    	    icon.iconType = iconType;
        
	        pLegend.addShapeItem(label, icon);
	    }
	}
    
	protected CGSPropPaletteDiscreteB getDiscretePalette()
	{
		// Uses m_elementIndexForPalette rather than m_elementIndex, so matched series read the
		// palette of the element where their name was first seen.
		return (CGSPropPaletteDiscreteB) 
			m_cgsComboChart.getChart(m_elementIndexForPalette).getProp(CGSEnums.PropType.ePropPaletteDiscreteB);
	}

	protected CGSPropPaletteContinuousB getContinuousPalette()
	{
		// Both this and getRegressionLines read element m_elementIndex, so the caller must set it
		// first.
		return (CGSPropPaletteContinuousB) m_cgsComboChart.getChart(m_elementIndex).getProp(CGSEnums.PropType.ePropPaletteContinuousB);
	}
	
	protected CGSPropRegressionLinesB getRegressionLines()
	{
		return (CGSPropRegressionLinesB) m_cgsComboChart.getChart(m_elementIndex).getProp(CGSEnums.PropType.ePropRegressionLinesB);
	}

	protected Color getOutlineColor(int chartElementIndex)
	{
		// Returns null when the element hides its outline.
		CGSPropComboElem elem = m_cgsComboChart.getChart(chartElementIndex);
		Color color = null;
		
		if (elem.getShowOutline())
			color = elem.getOutlineColor();
		
		return color;
	}

	protected void applyLineStyleAndWeight(ILineAttributes pLineAttributes, 
			CGSEnums.LineStyleB lineStyle, double weight)
	{
		// No color is passed, so only the weight and line style are applied.
		applyLineAttributes(pLineAttributes, null, weight, lineStyle);
		
	}
	
	/**
	 * Skipped while the legend is drawn. The first call after a reset also computes depth offsets,
	 * creates waterlines for the category axis and fill rectangles, and builds gridline
	 * backgrounds in both axis orders; later calls only build them for the given value axis.
	 */
	protected void createAxesExtra(CGSEnums.PropType axis_type, CGSEnums.PropType axisProp)
	{
		if (m_pDrawContext.isDrawingLegend())
			return;

		if (m_axesExtraPassOne)
		{
			calculateDepthOffsets();
			
			if (axis_type == CGSEnums.PropType.ePropDiscreteAxisX)
			{
				CGSPropDiscreteAxisX p = (CGSPropDiscreteAxisX) (m_pBaseProp.getProp(axis_type));
				
				createWaterlines(p, p.getWaterlineList());
			}
			
			createFillRectangles();
		}
		
		createGridlineBackgrounds(axisProp, axis_type);

		if (m_axesExtraPassOne)
			createGridlineBackgrounds(axis_type, axisProp);
		
		// Clearing the base flag here makes the one-time work run only on the first call.
		m_axesExtraPassOne = false;
	}

	protected boolean is3DViewportRequired()
	{
		// A 3D viewport is requested exactly when the chart has depth.
		return hasDepth();
	}
	
	public int getCategory0IndicesIndex()
	{
		// Returns -1 when no column of type 6 was found or before setItemIndices runs.
		return m_category0IndicesIndex;
	}
}
