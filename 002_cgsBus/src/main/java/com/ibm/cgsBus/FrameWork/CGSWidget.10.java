package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.Common.CMWaterlinesUtil;
import com.ibm.cgsBus.Interfaces.CGSIPropChartLine;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropChart.MaterialEffect;
import com.ibm.cgsBus.Properties.CGSPropChartCombo;
import com.ibm.cgsBus.Properties.CGSPropComboElemArea;
import com.ibm.cgsBus.Properties.CGSPropComboElemBar;
import com.ibm.cgsBus.Properties.CGSPropComboElemLine;
import com.ibm.cgsBus.Properties.CGSPropDiscreteAxisX;
import com.ibm.cgsBus.Properties.CGSPropFillRect;
import com.ibm.cgsBus.Properties.CGSPropMarker;
import com.ibm.cgsBus.Properties.CGSPropOthersGroupB;
import com.ibm.cgsBus.Properties.CGSPropWaterline;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSEnums.ChartSubType;
import com.ibm.cgsBus.Types.CGSEnums.DetArea;
import com.ibm.cgsBus.Types.CGSEnums.PropType;
import com.ibm.cgsBus.Types.CGSEnums.StatType;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import java.util.HashMap;
import java.util.Vector;

public abstract class CGSWidget implements CGSWidgetRef {

	private WidgetType m_type = null;

	private int m_widgetIndex = -1;
	protected CGSData [] m_data = null;
	protected Vector<CGSDetectArea> m_pDetAreas = new Vector<>();

	
	public static enum DataTableId {
		eDataTableDefault(0), eDataTableMapChartPointLayer(1), eDataTableGanttTaskDependency(
				2), eDataTableGanttTaskProject(3), eDataTableGanttResourceProject(
				4), eDataTableCount(5);

		// Ids that share the table of another id
		public static final DataTableId eDataTableMapChartRegionLayer = eDataTableDefault;
		public static final DataTableId eDataTableGanttTask = eDataTableDefault;
		public static final DataTableId eDataTableGanttResource = eDataTableMapChartPointLayer;

		private final int id;

		DataTableId(int value) {
			id = value;
		}

		public int getValue() {
			return id;
		}

		
	};

	public static enum WidgetType {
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

		WidgetType(int values) {
			id = values;
		}

		public int getValue() {
			return id;
		}


	};
	
	/*
	 * Builds a detection area from a record that carries no points.
	 */
	private CGSDetectArea createDetectionAreaWithNoPoints(Vector<String> words) {
		int measureIndex = -1;
		int sortIndex1 = -1;
		int sortIndex2 = -1;
		HashMap<Integer, String> formattedValues = null;
		DetArea detAreaType = CGSTypeEnum.decode(DetArea.class, words.get(0));
		int rowIndex = -1;
		int colIndex = -1;
		DataType dataType;
		if (detAreaType == DetArea.eDetChartElement) {
			DataType measureType = CGSTypeEnum.decode(DataType.class, words.get(1));
			int elementIndex = Integer.parseInt(words.get(2));
			int groupIndex = Integer.parseInt(words.get(3));
			int seriesIndex = Integer.parseInt(words.get(4));
			boolean reverseWipeOrder = false;
			// Only series 1 is folded. The reverseWipeOrder flag it sets later clears the column
			// index so the point carries no cell.
			if (getType() == WidgetType.eChartPareto && seriesIndex == 1) {
			 seriesIndex = 0;  // series 1 of a pareto chart isn't included
			 reverseWipeOrder = true;
			}
			// The combined index elementIndex + seriesIndex selects the grid series. On a Pareto
			// chart series 1 is folded onto series 0 above, so both resolve to the same grid
			// series.
			int gridSeriesIndex = m_data[DataTableId.eDataTableDefault
					.getValue()].getGridSeriesIndex(elementIndex + seriesIndex);
			int elementIndexForReversedSeries = m_data[DataTableId.eDataTableDefault
					.getValue()].getGridColumnElementIndex(gridSeriesIndex);
			if (isSeriesReversed(elementIndexForReversedSeries)) {
				int elementSize = m_data[DataTableId.eDataTableDefault
						.getValue()]
						.getGridSeriesCount(elementIndexForReversedSeries);
				// Counts from the far end of the element's series: with 4 series, element index 0
				// maps to 3 and index 3 maps to 0.
				int reversedIndex = elementSize - elementIndex - 1;
				gridSeriesIndex = m_data[DataTableId.eDataTableDefault
						.getValue()]
						.getGridSeriesIndex(reversedIndex + seriesIndex);
				if (getElementType(elementIndexForReversedSeries) == PropType.ePropComboElemLine) {
					CGSPropComboElemLine prop = (CGSPropComboElemLine) ((CGSPropChartCombo) getBaseProp()
							.getProp(PropType.ePropChartCombo))
							.getChart(elementIndexForReversedSeries);
					if (prop.getChartSubType() == ChartSubType.eChartSubRegular) {
						if ((prop.getDisplayMode() == CGSIPropChartLine.DisplayMode.eDataPointsOnly)
								|| (prop.getDisplayMode() == CGSIPropChartLine.DisplayMode.eLinesAndDataPoints)) {
							// A second sort index of 1 is set only for reversed regular line
							// elements drawn with data points, so their areas sort apart from the
							// others.
							sortIndex2 = 1;
						}
					}
				}
			}
			//
			// For Pareto charts, the first data point in a data group's
			// series is located on the axis.
			// We still want the tooltip to show that data item, so change
			// the group index
			//
			if (getType() == WidgetType.eChartPareto) {
				// Pareto data starts one group later than the table, so the group index is shifted
				// back by one before the table lookups. Group 0 becomes -1 here.
				groupIndex--;
			}
			rowIndex = m_data[DataTableId.eDataTableDefault.getValue()]
					.getTableRowIndex(groupIndex, gridSeriesIndex);
			colIndex = m_data[DataTableId.eDataTableDefault.getValue()]
					.getTableColumnIndex(groupIndex, gridSeriesIndex);
			formattedValues = m_data[DataTableId.eDataTableDefault.getValue()]
					.getFormattedValues(groupIndex, gridSeriesIndex);
			measureIndex = m_data[DataTableId.eDataTableDefault.getValue()]
					.getCellValueId(rowIndex, colIndex);
			dataType = DataType.eMeasure;
			// Don't show a point or value for a series
			if (measureType == DataType.eSeries) {
				colIndex = -1;
				formattedValues = null;
				dataType = DataType.eSeries;
			} else {
				// If this is a group of data points, don't show
				// individual data points
				if (m_data[DataTableId.eDataTableDefault.getValue()]
						.getIsGroupedData(groupIndex, gridSeriesIndex)) {
					rowIndex = -1;
					colIndex = -1;
				}
				// For pareto charts, don't show html for the first data point
				// in a data group's series
				else {
					if (reverseWipeOrder) {
						colIndex = -1;
					}
				}
			}
			if (rowIndex >= 0) {
				int rowCount = m_data[DataTableId.eDataTableDefault.getValue()]
						.getRowCount();
				// A row index equal to the row count points past the last table row and is treated
				// as no row. Any other index is mapped through the row to its own stored row
				// index.
				if (rowIndex == rowCount) {
					rowIndex = -1;
				} else {
					rowIndex = m_data[DataTableId.eDataTableDefault.getValue()]
							.getRow(rowIndex).getRowIndex();
				}
			}
		}
		else if (detAreaType == DetArea.eDetDiscreteAxisTitle) {
			dataType = CGSTypeEnum.decode(DataType.class, words.get(1));
			String title = extractString(words, 2);
			formattedValues = new HashMap<Integer, String>();
			formattedValues
					.put(CGSEnums.FormattedStringIndex.eFormattedStringTitle
							.getValue(), title);
			// Don't index to a data point
			rowIndex = -1;
			colIndex = -1;
			measureIndex = -1;
		} else if (detAreaType == DetArea.eDetNumericAxisTitle) {
			dataType = CGSTypeEnum.decode(DataType.class, words.get(1));
			int axisIndex = Integer.parseInt(words.get(2));
			String title = extractString(words, 3);
			formattedValues = new HashMap<Integer, String>();
			formattedValues
					.put(CGSEnums.FormattedStringIndex.eFormattedStringTitle
							.getValue(), title);
			// Axis titles reuse the row and column slots to carry the axis index, not a data
			// position.
			rowIndex = axisIndex;
			colIndex = axisIndex;
			measureIndex = -1;
		} else if (detAreaType == DetArea.eDetDiscreteAxisLabel) {
			dataType = CGSTypeEnum.decode(DataType.class, words.get(1));
			int labelLevel = Integer.parseInt(words.get(2));
			String labelText = extractString(words, 3);
			CGSData data = getData(DataTableId.eDataTableDefault.getValue());

			int categoryIndex = -1;
			CGSPropOthersGroupB groupBProp = (CGSPropOthersGroupB) getBaseProp()
					.findProp(PropType.ePropOthersGroupB);
			// If this category is for grouped data, exclude it. Otherwise,
			// find the category index for this label
			if ((data.getNumGroupedRows() > 0)
					&& (labelText.equals(groupBProp.getLabel()))) {
				categoryIndex = -1;
			}
			else {
			    categoryIndex = data.getCategoryIndex(labelText,
					labelLevel);
			}

			if (categoryIndex != -1)
				rowIndex = m_data[DataTableId.eDataTableDefault.getValue()]
						.getCategoriesFirstRowIndex(categoryIndex);
			else
				rowIndex = -1;
			colIndex = -1;
			sortIndex1 = categoryIndex;
			
			// Level 0 labels use the last category column; other levels use
			// the category column of that level.
			if (labelLevel == 0) {
				int columnCount = m_data[DataTableId.eDataTableDefault
						.getValue()].getColumnCount();
				// Scans from the last column backward, so the right-most category column is picked
				// for level 0.
				for (int i = columnCount-1; i >= 0; --i) {
					if (m_data[DataTableId.eDataTableDefault.getValue()]
							.getColumn(i).m_type == DataType.eCategory) {
						colIndex = i;
						break;
					}
				}
				// If category column is empty, don't index to it
				if (m_data[DataTableId.eDataTableDefault.getValue()]
						.getColumn(colIndex).m_name.length() == 0)
					colIndex = -1;
			} else {
				int columnCount = m_data[DataTableId.eDataTableDefault
						.getValue()].getColumnCount();
				// Counts down labelLevel once per category column. Level 1 takes the first
				// category column and level 2 takes the second. The loop stops once colIndex is
				// set.
				for (int i = 0; (i < columnCount) && (colIndex == -1); ++i) {
					if (m_data[DataTableId.eDataTableDefault.getValue()]
							.getColumn(i).m_type == DataType.eCategory) {
						labelLevel--;
						if (labelLevel <= 0) {
							colIndex = i;
						}
					}
				}
			}
		} else {
			// Unknown area types yield null, so callers must handle a null area.
			CMHelper.CGS_ASSERT(false, "Invalid detection area type.");
			return null;
		}
		// Every area built here points at the default data table, whatever its type.
		CGSDetectArea pArea = new CGSDetectArea(detAreaType, dataType,
				measureIndex, null, rowIndex, colIndex,
				DataTableId.eDataTableDefault, m_widgetIndex, this);
		pArea.addFormattedValues(formattedValues);
		pArea.setFirstSortIndex(sortIndex1);
		pArea.setSecondSortIndex(sortIndex2);
		return pArea;
	}

	/*
	 * Joins the words from the given index on, separated by spaces.
	 */
	private String extractString(Vector<String> words, int startIndex) {
		// Returns an empty string when startIndex is at or past the end of the words.
		String text = "";
		for (int i = startIndex; i < words.size(); i++) {
			if (i > startIndex)
				text += " ";
			text += words.get(i);
		}
		return text;
	}

	/**
	 * Returns null for every widget type except combo charts, so callers comparing with a PropType
	 * get false elsewhere.
	 */
	public PropType getElementType(int elementIndex) {
		if (getType() == WidgetType.eChartCombo) {
			CGSPropChartCombo pProp = (CGSPropChartCombo) getBaseProp()
					.getProp(PropType.ePropChartCombo);
			return pProp.getChart(elementIndex).getPropType();
		}
		return null;
	}

	public Vector<CGSDetectArea> getDetectionAreas() {
		return m_pDetAreas;
	}

	@Override
	public int getRow(int groupIndex, int seriesIndex, int elementIndex) {
		return m_data[DataTableId.eDataTableDefault.getValue()].getRow(
				elementIndex, seriesIndex, groupIndex);
	}

	@Override
	public ChartSubType getChartSubtype(int elementIndex) {
		return ChartSubType.eChartSubRegular;
	}

	/**
	 * Get markers for the widget; none by default.
	 *
	 * @return the list of markers, or null
	 */
	public Vector<CGSPropMarker> getMarkerList() {
		return null;
	}

	@Override
	public Vector<CGSPropFillRect> getFillRectList() {
		return null;
	}

	public abstract CGSPropChart getPropChart();

	@Override
	public MaterialEffect getMaterialEffect() {
		return getPropChart().getMaterialEffect();
	}

	@Override
	public final double getStatisticalValue(CGSPropWaterline pProp,
			boolean isComputingWaterlineEnd, float[] percentValues,
			boolean forBarChart, int measureIndex) {
		return getStatisticalValue(pProp.getType(), pProp.getValue(),
				pProp.getOffset(), percentValues, pProp.getComboElemIndex(),
				measureIndex, isComputingWaterlineEnd);
	}

	@Override
	public final double getStatisticalValue(StatType statType, double value,
			double offset, float[] percentValues, int elementIndex,
			int measureIndex, boolean isComputingWaterlineEnd) {
		ChartSubType elementSubtype = getChartSubtype(elementIndex);
		// Stacked-100 and Marimekko values are relative, so only percent stat lines give a usable
		// position there. Other types return NaN unless the chart is multi-measure or the
		// waterline end is being computed.
		if (!isMultiMeasure() && !isComputingWaterlineEnd
				&& (elementSubtype == ChartSubType.eChartSubStacked100
					|| m_type == WidgetType.eChartMarimekko)
				&& statType != CGSEnums.StatType.ePercent   // Mekko supports Statlines with percentage
				) {
			return Double.NaN;
		}
		double waterlineValue = 0.f;
		switch (statType) {
		case eGeneral:
			waterlineValue = CMWaterlinesUtil.calculateStatisticalValueGeneral(value
					+ offset, isComputingWaterlineEnd);
			// With nested labels on nested data, the end is pushed half a category further.
			if (isComputingWaterlineEnd && isShowNestedLabels() && 
					m_data[DataTableId.eDataTableDefault.getValue()].isNestedData())
				waterlineValue += 0.5;
			break;
		case ePercent:
			waterlineValue = CMWaterlinesUtil.calculateStatisticalValuePercent(value,
					percentValues, isComputingWaterlineEnd);
			break;
		case eMeanStdDev:
			waterlineValue = CMWaterlinesUtil.calculateStatisticalValueMeanStdDev(
					getWaterlineData(
							m_data[DataTableId.eDataTableDefault.getValue()],
							elementIndex, measureIndex, false), value, true);
			break;
		case ePercentile:
			waterlineValue = CMWaterlinesUtil.calculateStatisticalValuePercentile(
					getWaterlineData(m_data[DataTableId.eDataTableDefault.getValue()], elementIndex, measureIndex, false),
					value);
			break;
		case eStatMin:
			waterlineValue = CMWaterlinesUtil.calculateStatisticalValueStatMin(
					getWaterlineData(m_data[DataTableId.eDataTableDefault.getValue()], elementIndex, measureIndex, false),
					value);
			break;
		case eStatMax:
			waterlineValue = CMWaterlinesUtil.calculateStatisticalValueStatMax(
					getWaterlineData(
							m_data[DataTableId.eDataTableDefault.getValue()],
							elementIndex, measureIndex, false), value);
			break;
		case eRowIndex:
			CGSData pData = getData(DataTableId.eDataTableDefault.getValue());

			CGSData.CellInfo info = pData
					.getGridCellInfo((int) value);

			if (info == null)
				return Double.NaN;

			if (isCategoriesReversed()) {
				// With reversed categories the stored row index is replaced by its position in the
				// grid row index column. If no match is found it stays unchanged.
				int[] pIndices = (int[]) pData.getGridColumns()[pData
						.getGridRowIndexColumn()];
				int count = pIndices.length;
				for (int i = 0; i < count; i++) {
					if (pIndices[i] == info.rowIndex) {
						info.rowIndex = i;
						break;
					}
				}
			}

			boolean forBarChart = getElementType(elementIndex) == PropType.ePropComboElemBar;
			boolean forRegularChart = (getChartSubtype(elementIndex) == ChartSubType.eChartSubRegular);
			double numSeries = pData.getGridSeriesCount(elementIndex);
			if (forBarChart && forRegularChart && numSeries > 1) {
				double seriesIndex = pData.getGridColumnSeriesIndex(
						info.colIndex);
				// The base class returns 0, which makes the bars span the whole cell unless a
				// subclass overrides it.
				double cellWidth = getBarCellWidthScale(elementIndex) / 100.0f;
				double g = 0.f;
				// With g fixed at 0 there is no gap between bars. The bars fill the cell width and
				// are centered. For example, with cellWidth 0.8 and 4 series: start = 0.1,
				// barWidth = 0.2, and series 2 is centered at 0.1 + 0.4 + 0.1 = 0.6 inside its
				// category.
				double start = (1 - cellWidth) * (1 - g) / 2.0;
				double spanBetweenBars = (numSeries == 1 ? 0.f
						: (1 - cellWidth) * g / (numSeries - 1));
				double barWidth = (1 - start * 2.0 - spanBetweenBars
						* (numSeries - 1)) / numSeries;
				value = start + (barWidth + spanBetweenBars) * seriesIndex
						+ barWidth / 2.0f;
				if (isCategoriesReversed()) {
					// Categories span from rowIndex - 0.5 to rowIndex + 0.5. Reversed order
					// measures the bar center from the other edge.
					value = info.rowIndex + 0.5 - value;
				} else {
					value = info.rowIndex - 0.5 + value;
				}
				// The offset is given in bars, so it is scaled into category units to match value.
				offset = offset * barWidth; // scale the offset to the bar width
			} else {
				value = info.rowIndex;
			}

			if (isComputingWaterlineEnd && isShowNestedLabels() && pData.isNestedData()) {
				value += 0.5;
			}

			waterlineValue = value + offset;
			break;
		default:
			CMHelper.CGS_ASSERT(false,
					"getStatisticalValue: Unknown statistical type");
			return Double.NaN;
		}
		return waterlineValue;
	}

	/**
	 * Get all of the data associated with a measure except for Missing Values
	 *
	 * @return double[]
	 */
	protected double[] getWaterlineData(CGSData data, int elementIndex, int measureIndex, boolean bAddStackedPositiveNegative) {
		Vector<Double> vWaterlineData = new Vector<Double>();
		Double dValue = null;
		double dTotal = 0;
		int nValueColumn = 0;

		// Get the column indices of the measures.
		Vector<Integer> valueColumnIndices = data.getMeasureColumnIndices(elementIndex);

		// If there aren't any measures, return nothing
		if (valueColumnIndices.size() <= 0) {
			return new double[0];
		}
		// Progressive is special case that must take into accumulated values
		if (m_type == WidgetType.eChartProgressive) {
			dTotal = 0;
			nValueColumn = valueColumnIndices.get(0).intValue();
			for (int j = 0; j < data.getRowCount(); ++j) {
				CGSDataRow row = data.getRow(j);
				dValue = Double.valueOf(row.getValueAt(nValueColumn));
				if (!dValue.isNaN()) {
					if (bAddStackedPositiveNegative) {
						vWaterlineData.add(dTotal + dValue.doubleValue());
					}
					else {
						vWaterlineData.add(dValue.doubleValue());
					}
					dTotal += dValue.doubleValue();
				}
			}
		}
		// For stacked subtypes, sum the values of each category
		else if (!isMultiMeasure()
				&& getChartSubtype(elementIndex) != CGSEnums.ChartSubType.eChartSubRegular) {
			// Get the column index for the first measure
			nValueColumn = valueColumnIndices.get(0).intValue();

			// Get the category indices of this grid element
			Vector<Integer> categoryIndices = new Vector<Integer>();
			for (int i = 0; i < data.getRowCount(); ++i) {
				CGSDataRow row = data.getRow(i);
				if (row.getElementIndex() == elementIndex) {
					Integer categoryIndex = Integer.valueOf(row.getCategoryIndex());
					if (!categoryIndices.contains(categoryIndex))
						categoryIndices.add(categoryIndex);
				}
			}

			double dPositiveTotal = Double.NaN;
			boolean bPositiveValuesFound = false;
			double dNegativeTotal = Double.NaN;
			boolean bNegativeValuesFound = false;

			// Iterate over each category, summing the data values
			for (int i = 0; i < categoryIndices.size(); ++i) {
				// reset the total and value
				dPositiveTotal = Double.NaN;
				dNegativeTotal = Double.NaN;

				// Iterate over the data values, summing those belonging to the current category
				for (int j = 0; j < data.getRowCount(); ++j) {
					CGSDataRow row = data.getRow(j);
					if ((row.getElementIndex() == elementIndex) && (row.getCategoryIndex() == categoryIndices
						.get(i).intValue())) {
						dValue = Double.valueOf(row.getValueAt(nValueColumn));

						if (!dValue.isNaN()) {
							if (dValue.doubleValue() >= 0) {
								bPositiveValuesFound = true;
								if (Double.isNaN(dPositiveTotal))
									dPositiveTotal = dValue.doubleValue();
								else
									dPositiveTotal += dValue.doubleValue();
							}
							else {
								bNegativeValuesFound = true;
								if (Double.isNaN(dNegativeTotal)) {
									dNegativeTotal = dValue.doubleValue();
								}
								else
									dNegativeTotal += dValue.doubleValue();
							}
						}
					}
				}
				if (!Double.isNaN(dPositiveTotal))
					vWaterlineData.add(Double.valueOf(dPositiveTotal));

				if (!Double.isNaN(dNegativeTotal))
					vWaterlineData.add(Double.valueOf(dNegativeTotal));
			}
			// For stacked-100 the range is fixed at -100/100 on the sides that hold data, or 0 on
			// a side with none. The sums collected above are discarded.
			if (getChartSubtype(elementIndex) == CGSEnums.ChartSubType.eChartSubStacked100) {
				double[] result = new double[2]; 
				result[0] = bNegativeValuesFound ? -100 : 0;
				result[1] = bPositiveValuesFound ? 100 : 0;  
				return result;
			}
		}
		else {
			for (int j = 0; j < valueColumnIndices.size(); ++j) {
				// If on multimeasure, ignore other measures
				if (isMultiMeasure() && (measureIndex != j))
					continue;

				// Get the column index for this measure
				nValueColumn = valueColumnIndices.get(j).intValue();

				for (int i = 0; i < data.getRowCount(); ++i) {
					CGSDataRow row = data.getRow(i);
					if (row.getElementIndex() == elementIndex) {
						dValue = new Double(row.getValueAt(nValueColumn));
						if (!dValue.isNaN()) {
							vWaterlineData.add(dValue.doubleValue());
						}
					}
				}
			}
		}

		double[] data1 = new double[vWaterlineData.size()];
		for (int i = 0; i < vWaterlineData.size(); ++i)
			data1[i] = vWaterlineData.get(i).doubleValue();
		return data1;
	}

	@Override
	public String getDataColumnName(int index, int tableIndex) {
		// These checks cover only the upper bound. Negative indexes fall through to the list
		// lookup.
		CMHelper.CGS_ASSERT(index < m_data[tableIndex].getOriginalColumns()
				.size(), "Invalid column index " + index);
		return ((CGSDataColumn) m_data[tableIndex].getOriginalColumns()
				.get(index)).m_name;
	}

	@Override
	public String getDataColumnString(int columnIndex, int index, int tableIndex) {
		CMHelper.CGS_ASSERT(columnIndex < getData(tableIndex).getOriginalColumns()
				.size(), "Invalid column index " + columnIndex);
		CMHelper.CGS_ASSERT(index < ((CGSDataColumn) m_data[tableIndex].getOriginalColumns()
				.get(columnIndex)).m_string_list.size(), "Invalid string index " + index);
		return ((CGSDataColumn) m_data[tableIndex].getOriginalColumns()
				.get(columnIndex)).m_string_list.get(index);
	}

	@Override
	public CGSDataRow getDataRow(int index, int tableIndex) {
		CMHelper.CGS_ASSERT(index < m_data[tableIndex].getOriginalRows()
				.size(), "Invalid data row index " + index); 
		return (CGSDataRow) m_data[tableIndex].getOriginalRows().get(index);
	}

	protected double getBarCellWidthScale(int elementIndex) {
		return 0.f;
	}

	/**
	 * @return Returns true if nested labels are shown.
	 */
	@Override
	public boolean isShowNestedLabels() {
		return false;
	}

	/**
	 * @return Returns true if the order of categories are reversed. 
	 */
	@Override
	public boolean isCategoriesReversed() {
		CGSPropDiscreteAxisX pProp = (CGSPropDiscreteAxisX) getBaseProp()
				.findProp(PropType.ePropDiscreteAxisX);
		return pProp == null ? false : pProp.getReverseOrderOfCategories();
	}

	/**
	 * @return Returns true if the series of the given element are in reverse order.
	 */
	@Override
	public boolean isSeriesReversed(int elementIndex) {
		// Regular area and line elements always report reversed series, whatever the category
		// order. Regular bar elements are reversed only when categories are reversed.
		if (getElementType(elementIndex) == PropType.ePropComboElemArea) {
			CGSPropComboElemArea pProp = (CGSPropComboElemArea) ((CGSPropChartCombo) getBaseProp()
					.getProp(PropType.ePropChartCombo))
					.getChart(elementIndex);
			if (pProp.getChartSubType() == ChartSubType.eChartSubRegular) {
				return true;
			}
		}
		if (getElementType(elementIndex) == PropType.ePropComboElemLine) {
			CGSPropComboElemLine pProp = (CGSPropComboElemLine) ((CGSPropChartCombo) getBaseProp()
					.getProp(PropType.ePropChartCombo))
					.getChart(elementIndex);
			if (pProp.getChartSubType() == ChartSubType.eChartSubRegular) {
				return true;
			}
		}
		if (!isCategoriesReversed()) {
			return false;
		}
		if (getElementType(elementIndex) == PropType.ePropComboElemBar) {
			CGSPropComboElemBar pProp = (CGSPropComboElemBar) ((CGSPropChartCombo) getBaseProp()
					.getProp(PropType.ePropChartCombo))
					.getChart(elementIndex);
			if (pProp.getChartSubType() == ChartSubType.eChartSubRegular) {
				return true;
			}
		}
		return false;
	}
}
