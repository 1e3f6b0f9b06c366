package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.axis.Axis3DPlaneEnum;
import com.avs.openviz3.axis.AxisCoordinateUnitsEnum;
import com.avs.openviz3.axis.AxisDimensionEnum;
import com.avs.openviz3.axis.AxisElementStatusEnum;
import com.avs.openviz3.axis.AxisScaleResolutionEnum;
import com.avs.openviz3.axis.IAxisCross;
import com.avs.openviz3.axis.IAxisLabels;
import com.avs.openviz3.axis.NumericAxis;
import com.avs.openviz3.chart.AnchorPointDepthPositionEnum;
import com.avs.openviz3.chart.BarChart;
import com.avs.openviz3.chart.ChartTypeEnum;
import com.avs.openviz3.chart.LineAreaChart;
import com.avs.openviz3.fw.AxisEnum;
import com.avs.openviz3.fw.BevelStyleEnum;
import com.avs.openviz3.fw.Matrix4x4;
import com.avs.openviz3.fw.PointFloat3;
import com.avs.openviz3.fw.base.IAttributeSceneNode;
import com.avs.openviz3.fw.base.IFieldSource;
import com.avs.openviz3.fw.base.IGlyphAttributes210;
import com.avs.openviz3.fw.base.ISoftwareRendererLineAttributes;
import com.avs.openviz3.fw.base.ITextAttributes;
import com.avs.openviz3.fw.base.UnitsEnum;
import com.avs.openviz3.glyphs.IGlyph;
import com.avs.openviz3.io.FieldInfo;
import com.avs.openviz3.layout.LinearAxisMap;
import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSFormatter;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Graphics.GRLegend;
import com.ibm.cgsBus.Graphics.GRLegendItemIcon;
import com.ibm.cgsBus.Properties.CGSPropChartPareto;
import com.ibm.cgsBus.Properties.CGSPropCumulativeLine;
import com.ibm.cgsBus.Properties.CGSPropDataLabelsB;
import com.ibm.cgsBus.Properties.CGSPropDiscreteAxisX;
import com.ibm.cgsBus.Properties.CGSPropFormatNumeric;
import com.ibm.cgsBus.Properties.CGSPropFormatNumericBase;
import com.ibm.cgsBus.Properties.CGSPropNumericAxis;
import com.ibm.cgsBus.Properties.CGSPropOthersGroupB;
import com.ibm.cgsBus.Properties.CGSPropParetoAxisLeft;
import com.ibm.cgsBus.Properties.CGSPropParetoAxisRight;
import com.ibm.cgsBus.Properties.CGSPropTickLabelNumeric;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.awt.Color;
import java.util.ArrayList;

public class OVParetoChart extends OVChartCartesian {

  // Stacked charts have two data range axes, top/left is the standard
  // CGS range axis, top/right is the pareto right axis
  //
  static private final int PARETO_LEFT_AXIS = 2;
  static private final int PARETO_RIGHT_AXIS = 1;

  protected CGSPropChartPareto m_propChartPareto = null;

  protected BarChart m_ovParetoBarChart = null;
  protected LineAreaChart m_ovParetoLineChart = null;

  private OVGroupRemainingItemsPareto m_groupRemainingItems;
  private int m_dataRowIndex; // Index of the column with the data row index
  private int m_gridFirstSeriesCol = -1; // first grid column with series data
  private int m_gridLastSeriesCol = -1; // last grid column with series data
  private int m_gridFirstSeriesColorByValueCol = -1; // first grid column with
                                                     // series color by value
  private int[] m_dataSeriesIndices; // Indices of the columns with actual data
                                     // values.
  private int m_dataLabelIndex; // Index of the categories
  private CGSPropOthersGroupB m_propOthersGroupB;

  /**
   * Constructor
   */
  public OVParetoChart(DCDrawContextOV ov) {
    super(ov);
    init(ov);
  }

  /**
   * 
   * init
   * 
   */
  protected void init(DCDrawContextOV ov) {
    super.init(ov);
    m_propChartPareto = (CGSPropChartPareto) getChart();
    m_propOthersGroupB = (CGSPropOthersGroupB) m_propChartPareto
        .getProp(CGSEnums.PropType.ePropOthersGroupB);
    if (getDepth() >= 1) {
      ov.getOutputDevice().vectorTransparencyNotSupported();
    }
  }

  /**
   * reset
   */
  protected void reset() {
    super.reset();
    m_propChartPareto = null;
    m_ovParetoBarChart = null;
    m_ovParetoLineChart = null;
    m_groupRemainingItems = null;
    m_dataRowIndex = 0;
    m_gridFirstSeriesCol = -1;
    m_gridLastSeriesCol = -1;
    m_gridFirstSeriesColorByValueCol = -1;
    m_dataSeriesIndices = null;
    m_dataLabelIndex = 0;
    m_propOthersGroupB = null;
  }

  /**
   * prepareData
   * 
   * Columns are created which will contain formatted values for the
   * pareto chart. The formatted values are then passed to
   * m_pData.addFormattedValueToCell when adding them to the cell info object.
   * 
   * This method also handles grouping of the data.
   */
  protected void prepareData() {
    // Warning: This is a shallow copy!
    // If grouping is activated, the entries of m_pData.getGridColumns() will be replaced
    Object[] gridColumns = m_pData.getGridColumns();
    // Row count comes from the first grid column, which holds Object[] when category columns exist
    // and double[] otherwise; casting to the wrong array type throws ClassCastException.
    int rowCount = m_pData.getCategoryColumnCount() > 0 ? ((Object[]) gridColumns[0]).length
        : ((double[]) gridColumns[0]).length;

    getDataIndices();
    // The last series column carries the cumulative line, so it gets no own formatted column; the
    // remaining numSeries columns get one each.
    int numSeries = m_dataSeriesIndices.length - 1;
    // Layout: numSeries formatted data values, then numSeries color-by-value strings, then one
    // slot at the end for the cumulative line. With 3 series columns, numSeries is 2 and there are
    // 5 slots.
    Object[] formatted = new Object[numSeries * 2 + 1];
    for (int i = 0; i < numSeries * 2 + 1; i++) {
      // All formatted values are strings, regardless of whether this is for
      // display values or data values
      formatted[i] = new String[rowCount];
    }

    // Group remaining categories into a new group
    if (useGrouping() && m_pData.getNumGroupedRows() == 0) {
      groupOtherItems();
    }

    // Formatting must follow grouping, because grouping replaces the grid columns and appends the
    // row that must be formatted too.
    calculateFormattedValues(gridColumns, formatted);
    addFormattedValuesToCellInfo(formatted);
    // The superclass runs last so it sees the grouped grid and the formatted cell values.
    super.prepareData();
  }

  /**
   * getDataIndices
   * 
   * collects grid/table indices for the pareto chart.
   */
  private void getDataIndices() {
    ArrayList list = new ArrayList();
    // With one grid column or fewer no indices are collected, leaving m_dataSeriesIndices empty
    // while the other index fields keep their defaults.
    if (m_pData.getGridColumnCount() > 1) {
      for (int i = 0; i < m_pData.getGridColumnCount(); i++) {
        if (m_pData.getGridColumnType(i) == 4) { // series column
          list.add(new Integer(i));
          if (m_gridFirstSeriesCol == -1)
            m_gridFirstSeriesCol = i;
          m_gridLastSeriesCol = i;
        } else if (m_pData.getGridColumnType(i) == 10) { // series color by value column
          if (m_gridFirstSeriesColorByValueCol == -1)
            m_gridFirstSeriesColorByValueCol = i;
        } else if (m_pData.getGridColumnType(i) == 8) { // data row index column
          m_dataRowIndex = i;
        } else if (m_pData.getGridColumnType(i) == 0) { // category column
          m_dataLabelIndex = i;
        }
      }
    }
    // Series indices stay in grid column order, so the last entry is the cumulative line column.
    m_dataSeriesIndices = new int[list.size()];
    for (int i = 0; i < list.size(); i++) {
      m_dataSeriesIndices[i] = ((Integer) list.get(i)).intValue();
    }
  }

  /**
   * calculateFormattedValues
   * 
   * Fills the display value columns of the grid and the given columns of
   * formatted data values (one per actual data series) in the same order as
   * the original grid. The values of the cumulative line are added for both
   * display values and data values.
   */
  private void calculateFormattedValues(Object[] gridColumns, Object[] formatted) {
    // Rows cover the appended "Others" row when grouping took place.
    int rowCount = m_pData.getCategoryColumnCount() > 0 ? ((Object[]) gridColumns[0]).length
        : ((double[]) gridColumns[0]).length;
    for (int i = 0; i < rowCount; i++) {
      // Running totals restart for every row, so "cumulative" here sums across the series of one
      // category, not down the categories.
      double runningTotal = 0;
      double runningDATotal = 0;
      for (int seriesIdx = 0; seriesIdx < gridColumns.length; seriesIdx++) {
        if (m_pData.getGridColumnType(seriesIdx) == 4) {

          // Skip the last actual data column, as this is used for the cumulative
          // line in the pareto chart.
          if (seriesIdx != m_gridLastSeriesCol) {
            // Calculate runningTotal IF data values OR data values DA are
            // set to cumulative
            double displayValue = ((double[]) gridColumns[seriesIdx])[i];
            // NaN counts as 0 so a missing value does not turn the running totals and later values
            // into NaN.
            if (Double.isNaN(displayValue)) {
              displayValue = 0;
            }
            double daValue = displayValue;
            if (m_propChartPareto.getShowDataValues() == CGSEnums.DataValuesType.eDataValuesCumulative) {
              runningTotal += displayValue;
              displayValue = runningTotal;
            }
            // The DA value accumulates separately from the display value, since the two settings
            // can differ.
            if (useCumulativeValueDA()) {
              runningDATotal += daValue;
              daValue = runningDATotal;
            }

            int dataRow = 0; // only valid if OthersGroup is not active
            // If row values are grouped (into single "Others" row) create a
            // row in display/data value columns
            if (m_pData.getNumGroupedRows() > 0 && i == rowCount - 1) {
              CGSPropFormatNumeric propFormatNum = (CGSPropFormatNumeric) ((CGSPropTickLabelNumeric) ((CGSPropParetoAxisLeft) m_pBaseProp
                  .getProp(CGSEnums.PropType.ePropParetoAxisLeft))
                  .getProp(CGSEnums.PropType.ePropTickLabelNumeric))
                  .getProp(CGSEnums.PropType.ePropFormatNumeric);
              CGSFormatter formatter = m_pWidget.getFormatter(propFormatNum);
              CGSTypeString displayStr = new CGSTypeString();
              displayStr.setValue(formatter.applyFormat(displayValue));
              ((String[]) gridColumns[m_pData.getShowDataValueColumn(seriesIdx)])[i] = displayStr
                  .getValue();
              displayStr.setValue(formatter.applyFormat(daValue));
              ((String[]) formatted[seriesIdx - m_gridFirstSeriesCol])[i] = displayStr.getValue();
            } else { // obtain unsorted row index of this grid row in order to
                     // determine formatted display and data values
              dataRow = ((int[]) gridColumns[m_dataRowIndex])[i] - 1;

              ((String[]) gridColumns[m_pData.getShowDataValueColumn(seriesIdx)])[i] = m_pWidget
                  .getDataValueAsString(dataRow, seriesIdx, displayValue,
                      CGSWidget.DataTableId.eDataTableDefault);
              ((String[]) formatted[seriesIdx - m_gridFirstSeriesCol])[i] = m_pWidget
                  .getDataValueAsString(dataRow, seriesIdx, daValue,
                      CGSWidget.DataTableId.eDataTableDefault);
            }

          }
        } else if (m_pData.getGridColumnType(seriesIdx) == 10) {
          // get the row that this data value comes from
          int dataRow = ((int[]) gridColumns[m_dataRowIndex])[i] - 1;

          double value = ((double[]) gridColumns[seriesIdx])[i];
          String formattedValue;
          // If row values are grouped (into single "Others" row) create a
          // row in display/data value columns
          if (m_pData.getNumGroupedRows() > 0 && i == rowCount - 1) {
            // Show *all* digits for grouped values
            formattedValue = Double.toString(value);
          } else {
            formattedValue = m_pWidget.getDataValueAsString(dataRow, seriesIdx, value,
                CGSWidget.DataTableId.eDataTableDefault);
          }
          ((String[]) formatted[seriesIdx - m_gridFirstSeriesColorByValueCol
              + m_dataSeriesIndices.length - 1])[i] = formattedValue;
        }
      }

      // Add cumulative line values. Needs to be added for data values AND
      // data values DA
      double lineValue = ((double[]) gridColumns[m_gridLastSeriesCol])[i];
      double lineDAValue = ((double[]) gridColumns[m_gridLastSeriesCol])[i];
      CGSPropCumulativeLine propCumulative = (CGSPropCumulativeLine) m_propChartPareto.getProp(
          CGSEnums.PropType.ePropCumulativeLine);
      if (propCumulative.getShowDataValues() == CGSEnums.DataValuesType.eDataValuesAbsolute && i > 0) {
        lineValue -= ((double[]) gridColumns[m_gridLastSeriesCol])[i - 1];
      }
      // The DA line value is absolute when asked directly, or when "display" mode follows an
      // absolute display setting.
      if ((propCumulative.getDataValuesDA() == CGSEnums.DataValuesTypeDA.eDataValuesAbsoluteDA)
          || (propCumulative.getDataValuesDA() == CGSEnums.DataValuesTypeDA.eDataValuesDisplayDA &&
          propCumulative.getShowDataValues() == CGSEnums.DataValuesType.eDataValuesAbsolute)) {
        if (i > 0) {
          lineDAValue -= ((double[]) gridColumns[m_gridLastSeriesCol])[i - 1];
        }
      }
      ((String[]) gridColumns[m_gridLastSeriesCol + 1])[i] = getCumulativeLineFormatter().applyFormat(
          lineValue / 100.0);
      ((String[]) formatted[formatted.length - 1])[i] = getCumulativeLineFormatter().applyFormat(
          lineDAValue / 100.0);
    }
  }

  /**
   * 
   * @return true if "Others" grouping is to be done.
   */
  private boolean useGrouping() {
    int countMaxItems = m_propOthersGroupB.getCountMaxItems();
    double thresholdValue = m_propOthersGroupB.getThresholdValue();

    // Either a positive item count limit or a positive threshold turns grouping on; zero or
    // negative values for both disable it.
    if ((countMaxItems > 0) || (thresholdValue > 0))
      return true;
    else
      return false;
  }

  /**
   * groupOtherItems
   */
  private void groupOtherItems() {
    // The superclass must prepare the table mapper output before its coordinate count is read and
    // the grouping filter is connected.
    super.prepareData();
    FieldInfo fieldInfo = new FieldInfo();
    fieldInfo.addComponentExceptionListener(this);
    fieldInfo.connectInputField(m_pTableMapper.getOutputField());
    int maxCoords = fieldInfo.getNumCoordinates();

    // the grouped field includes an appended row with grouped values
    IFieldSource groupedField = getGroupRemainingItemsField(m_pTableMapper.getOutputField());
    Object[] gridColumns = getFieldColumns(groupedField);

    int rowCount = m_pData.getCategoryColumnCount() > 0 ? ((Object[]) gridColumns[0]).length
        : ((double[]) gridColumns[0]).length;
    // The difference between source rows and grouped rows, e.g. 12 source rows reduced to 8 plus
    // one "Others" row gives 3.
    int numGroupedRows = maxCoords - rowCount;

    for (int i = 0; i < gridColumns.length; i++) {
      // Grid column entries are replaced in place, which is why the array obtained in prepareData
      // sees the grouped data.
      m_pData.getGridColumns()[i] = gridColumns[i];
    }
    m_pData.setNumGroupedRows(numGroupedRows);

    // adjust y-axis max value if grouped row value is greater than max axis
    // value
    if (numGroupedRows > 0) {
      CGSPropNumericAxis propAxis = (CGSPropNumericAxis) m_pBaseProp.getProp(
          CGSEnums.PropType.ePropParetoAxisLeft);
      CGSWidget.NumericAxisInfo axisInfo = m_pWidget
          .getAxisInfo(CGSEnums.PropType.ePropParetoAxisLeft);
      double actualMax = axisInfo.maxValue;
      double totalValue = 0;
      // The "Others" bar stacks all series, so the axis maximum must fit their sum.
      for (int j = 0; j < gridColumns.length; j++) {
        if (m_pData.getGridColumnType(j) == 4) {
          // sum up the grouped row over all series columns
          double value = ((double[]) gridColumns[j])[rowCount - 1];
          if (Double.isNaN(value)) {
            value = 0;
          }
          totalValue += value;
        }
      }
      if (totalValue > actualMax) {
        actualMax = totalValue;
      }

      // On a log scale the scale is computed in log10 space and the maximum raised to the next
      // power of ten; 1.0001 keeps the top value inside the axis. Values of zero or below make
      // log10 return NaN or -Infinity.
      if (propAxis.getLogarithmicScale()) {
        // The maximum values and range needs to be calculated based on the
        // base-10 logarithm
        double[] axisRange = CMHelper.getAxisScale(Math.log10(axisInfo.minValue),
            Math.log10(actualMax),
            (int) ((Math.log10(axisInfo.maxValue) - Math.log10(axisInfo.minValue)) / Math
                .log10(axisInfo.interval)));
        // For a maximum of 3500 the exponent rounds up to 4, giving about 10001.
        axisInfo.maxValue = (Math.pow(10, Math.ceil(axisRange[1])) * 1.0001);
      } else {
        // The tick count is kept from the original axis: a range of 0 to 100 with interval 20 asks
        // for 5 intervals.
        double[] axisRange = CMHelper.getAxisScale(axisInfo.minValue, actualMax,
            (int) ((axisInfo.maxValue - axisInfo.minValue) / axisInfo.interval));
        // If the original maximum value is greater than the calculated one,
        // don't do anything.
        if (axisRange[1] > axisInfo.maxValue) {
          axisInfo.minValue = axisRange[0];
          axisInfo.maxValue = axisRange[1];
          axisInfo.interval = axisRange[2];
        }
      }
    }
  }

  /**
   * 
   * @return Formatter for cumulative line
   */
  private CGSFormatter getCumulativeLineFormatter() {
    CGSPropFormatNumericBase propChartFormat = (CGSPropFormatNumericBase) ((CGSPropChartPareto) m_pBaseProp
        .getProp(CGSEnums.PropType.ePropChartPareto))
        .getProp(CGSEnums.PropType.ePropFormatNumeric);
    return m_pWidget.getFormatter(propChartFormat);
  }

  /**
   * addFormattedValuesToCellInfo
   * 
   * Adds the previously calculated formatted values to the cell info objects.
   * 
   * @param columns
   *          contains the formatted values
   */
  private void addFormattedValuesToCellInfo(Object[] columns) {
    // The last series index is the cumulative line, which reads its strings from the last
    // formatted slot.
    int numActualSeries = m_dataSeriesIndices.length;
    int rowCount = 0;
    if (m_pData.getGridTypes()[0] == double.class) {
      rowCount = ((double[]) m_pData.getGridColumns()[0]).length;
    } else {
      rowCount = ((Object[]) m_pData.getGridColumns()[0]).length;
    }
    for (int series = 0; series < numActualSeries; series++) {
      for (int row = 0; row < rowCount; row++) {
        int dataIndex = m_dataSeriesIndices[series];
        // Cells are addressed by unsorted source row, taken from the 1-based data row index
        // column.
        int labelIndex = ((int[]) m_pData.getGridColumns()[m_dataRowIndex])[row] - 1;

        String formattedValue;
        if (series == numActualSeries - 1) {
          // use last column for cumulative line
          formattedValue = ((String[]) columns[columns.length - 1])[row];
        } else {
          formattedValue = ((String[]) columns[series])[row];
        }
        m_pData.addFormattedValueToCell(labelIndex, dataIndex, formattedValue);

        // if we have grouped rows add an alternative appended row with the
        // "Others" label
        if (m_pData.getNumGroupedRows() > 0 && row == rowCount - 1) {
          m_pData.setIsGroupedData(labelIndex, dataIndex, true);
          String othersLabel = m_propOthersGroupB.getLabel();
          m_pData.addFormattedValueToCell(labelIndex, dataIndex,
              CGSEnums.FormattedStringIndex.eFormattedStringOthersLabel.getValue(), othersLabel);
        }
      }
    }
    // add series color by value formatted values
    if (useContinuousPalette()) {
      // Because there may have been grouping, it is best to use the grid
      // column and data order index columns:
      for (int series = 0; series < numActualSeries - 1; series++) {
        for (int row = 0; row < rowCount; row++) {
          int dataIndex = m_dataSeriesIndices[series];
          // Color-by-value strings start right after the data slots, at numActualSeries - 1 + series.
          String seriesColorByValueFormatted = ((String[]) columns[numActualSeries - 1 + series])[row];
          int labelIndex = ((int[]) m_pData.getGridColumns()[m_dataRowIndex])[row] - 1;
          // The grid columns index was calculated in getDataIndices!
          int gridColumnIndex = m_pData
              .getTableColumnIndex(labelIndex, m_gridFirstSeriesColorByValueCol + series);
          m_pData.addFormattedValueToCell(labelIndex, dataIndex, gridColumnIndex,
              seriesColorByValueFormatted);
        }
      }
    }
  }

  /**
   * 
   * @return true if e.g. Data Values DA should depend upon the cumulative line
   */
  private boolean useCumulativeValueDA() {
    // "Display" DA mode follows the display setting, so it is cumulative only when display values
    // are cumulative.
    if ((m_propChartPareto.getDataValuesDA() == CGSEnums.DataValuesTypeDA.eDataValuesCumulativeDA)
        || (m_propChartPareto.getDataValuesDA() == CGSEnums.DataValuesTypeDA.eDataValuesDisplayDA
        // "display" switches behavior, depending upon display values
        // Cumulative:
        && m_propChartPareto.getShowDataValues() == CGSEnums.DataValuesType.eDataValuesCumulative)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * getGroupRemainingItemsField
   * 
   * Creates the grouping filter on first use and returns its output field.
   * 
   * @param sourceField
   *          source field
   */
  private IFieldSource getGroupRemainingItemsField(IFieldSource sourceField) {
    // The filter is created and configured once; later calls return the same output field even if
    // the source field changes.
    if (m_groupRemainingItems == null) {
      m_groupRemainingItems = new OVGroupRemainingItemsPareto();
      // 1. Get Pareto "other" label:
      String othersLabel = m_propOthersGroupB.getLabel();
      // 2. Get "Other" Group (OthersGroupB) properties:
      int countMaxValue = m_propOthersGroupB.getCountMaxItems();
      CGSPropOthersGroupB.AggregateMode aggregationMode = m_propOthersGroupB.getAggregateMode();
      CGSPropOthersGroupB.ThresholdMode marginMode = m_propOthersGroupB.getThresholdMode();
      double marginValue = m_propOthersGroupB.getThresholdValue();
      // 3. Initialize m_groupRemainingItems:
      // 3a. set "Others" label:
      m_groupRemainingItems.setAggregatedItemLabel(othersLabel);
      // 3b. set maximum amount of values
      m_groupRemainingItems.setMaxItems(countMaxValue);
      // 3c. set aggregation mode
      m_groupRemainingItems.setAggregationOperation(aggregationMode);
      // 3d. set when grouping shall start
      m_groupRemainingItems.setMinThresholdValue(marginValue, marginMode);
      // 4 set Indices that are not to be aggregated
      int[] indicesNoAggregate = { m_dataRowIndex,
          m_dataSeriesIndices[m_dataSeriesIndices.length - 1] };
      // 5 connect to data input field
      m_groupRemainingItems.connectInputField(sourceField);
      m_groupRemainingItems.setLabelAndSeriesIndices(m_dataLabelIndex, m_dataSeriesIndices);
      m_groupRemainingItems.setIndicesNotToAggregate(indicesNoAggregate);
      // Force update so m_groupRemainingItems may be queried immediately
      m_groupRemainingItems.update();
    }
    return m_groupRemainingItems.getOutputField();
  }

  /**
   * applyProperties
   */
  public void applyProperties() {
    super.applyProperties();
    // Order matters: series are created from the data before properties are applied to them, and
    // axes after the charts exist.
    createChart();
    addChartData();
    applyChartProperties();
    createSeriesOutputMap();
    createAxis();
    createMarkers(m_propChartPareto.getMarkerList());
  }

  /**
   * createChart
   */
  protected void createChart() {
    m_ovParetoBarChart = new BarChart();
    m_ovParetoBarChart.addComponentExceptionListener(this);
    addChartToDomain(m_ovParetoBarChart, PARETO_RIGHT_AXIS);

    OVHelper.applyMaterialEffect(m_ovParetoBarChart, m_propChartPareto.getMaterialEffect());

    if (((CGSPropCumulativeLine) m_propChartPareto.getProp(CGSEnums.PropType.ePropCumulativeLine))
        .getVisible()) {
      m_ovParetoLineChart = new LineAreaChart();
      m_ovParetoLineChart.addComponentExceptionListener(this);
      m_ovParetoLineChart.setShowArea(false);
      // no depth offset for the line in shallow charts
      m_ovParetoLineChart.setDepthScale((getDepth() < 20) ? 0.0 : 0.8);
      m_ovParetoLineChart.setCrossOverValueAsObject(new Double(0));
      addChartToDomain(m_ovParetoLineChart, PARETO_LEFT_AXIS);
      OVHelper.applyMaterialEffect(m_ovParetoLineChart, m_propChartPareto.getMaterialEffect());
    }
    populateLegend();
  }

  public void createSeriesOutputMap() {
    LinearAxisMap seriesAxisMap = new LinearAxisMap();
    seriesAxisMap.addComponentExceptionListener(this);
    seriesAxisMap.setStartValue(new Double(-0.5));
    int nextSeries = 0;
    // The bars sit at depth slot 0 and the line, when present, at slot 1.
    Matrix4x4 trans = Matrix4x4.createTranslation(new PointFloat3(0f, 0f, nextSeries));
    ((IAttributeSceneNode) m_ovParetoBarChart).getSceneNodeAttributes().getMatrix()
        .setMatrix(trans);
    if (((CGSPropCumulativeLine) m_propChartPareto.getProp(CGSEnums.PropType.ePropCumulativeLine))
        .getVisible()) {
      nextSeries++;
      trans = Matrix4x4.createTranslation(new PointFloat3(0f, 0f, nextSeries));
      ((IAttributeSceneNode) m_ovParetoLineChart).getSceneNodeAttributes().getMatrix()
          .setMatrix(trans);
    }
    // The map spans half a slot on each side of the used slots; the small extra keeps the last
    // slot inside the range.
    seriesAxisMap.setEndValue(new Double(nextSeries + 0.5 + 0.0002));
    setOutputSeriesAxisMap(seriesAxisMap.getOutputAxisMap());
  }

  /**
   * Adds the bar series and the cumulative line to the legend
   */
  protected void populateLegend() {
    GRLegend legend = m_pDrawContext.getLegend();
    if (legend != null && !useContinuousPalette()) {
      // for each Values column, add a bar entry
      int numCols = m_pData.getGridColumnCount() - 3;

      int seriesCount = 0; // Current series
      for (int col = 0; col < numCols; col++) {
        if (m_pData.getGridColumnType(col) == 4) {
          addSeriesLegendEntry(seriesCount, col, getOutlineColor(0),
              m_propChartPareto.getMaterialEffect());
          seriesCount++;
        }
      }
      CGSPropCumulativeLine prop = (CGSPropCumulativeLine) m_propChartPareto
          .getProp(CGSEnums.PropType.ePropCumulativeLine);
      // A visible line with an empty label gets no legend entry.
      if (prop.getVisible() && !prop.getLabel().equals("")) {
        GRLegendItemIcon entry = new GRLegendItemIcon();
        entry.iconType = GRLegendItemIcon.ICON_TYPE_LINE; // line icon

        CGSTypeFillEffect fillEffect = new CGSTypeFillEffect();
        fillEffect.setSolidColor(prop.getColor());
        entry.lineFill = fillEffect;
        entry.lineStyleB = prop.getStyleB();
        entry.dataPointShapeFill = fillEffect;
        entry.dataPointShapeB = prop.getShowDataPoints() ? prop.getDataPointShapeB() : null;
        entry.dataPointShapeOutlineColor = prop.getShowOutline() ? prop.getOutlineColor() : null;
        entry.materialEffect = m_propChartPareto.getMaterialEffect();
        entry.doRotation = OVHelper.isGlyph3D(entry.dataPointShapeB);
        legend.addChartItem(prop.getLabel(), entry);
      }
    }
  }

  /**
   * addChartData
   */
  protected void addChartData() {
    m_ovParetoBarChart.connectInputField(getInputField());
    if (m_ovParetoLineChart != null) {
      m_ovParetoLineChart.connectInputField(getInputField());
    }
    if (m_pData.getGridColumnCount() <= 0)
      return;

    // every series column but the last becomes a bar series, the last one
    // feeds the cumulative line
    int valueIndex = -1;
    for (int i = 0; i < m_pData.getGridColumnCount(); i++) {
      if (m_pData.getGridColumnType(i) == 4) {
        // Each series column is only added once the next one is found, so the last series column
        // never becomes a bar and feeds the line below.
        if (valueIndex != -1) {
          com.avs.openviz3.chart.BarChart.BarSeries series = m_ovParetoBarChart
              .newSeries(valueIndex);
          series.getLabelProperties().setAnchorPointDepthPosition(AnchorPointDepthPositionEnum.FRONT);
          series.getLabelProperties().setAnchorPointHeightPosition(
              OVHelper.getLabelAnchorPosition(m_propChartPareto.getDataTextLocation()));
          int palIndex = getColorByValueIndex(valueIndex);
          if (palIndex != -1) {
            series.setColorIndex(palIndex);
          }
        }
        valueIndex = i;
      } else if (m_pData.getGridColumnType(i) == 8) {
        // get detection region
        if (m_pWidget.isDetectionAreaRequired(CGSEnums.DetArea.eDetChartElement, 0)) {
          // The detection template names the data row index column so each region maps back to its
          // source row.
          m_ovParetoBarChart.setImageMapTemplate("[" + CGSEnums.DetArea.eDetChartElement.getValue()
              + " " + CGSWidget.DataType.eCategory.getValue() + " <SeriesIndex> <Array" + i
              + "> 0]");
          if (m_ovParetoLineChart != null) {
            m_ovParetoLineChart.setImageMapTemplate("["
                + CGSEnums.DetArea.eDetChartElement.getValue() + " "
                + CGSWidget.DataType.eCategory.getValue() + " "
                + (m_dataSeriesIndices.length - 1) + " <Array" + i + "> 1]");
          }
        }
      }
    }
    if (m_ovParetoLineChart != null) {
      // If there are no series columns, valueIndex stays -1 when the line series is made.
      m_ovParetoLineChart.newSeries(valueIndex);
    }
  }

  /**
   * applyChartProperties
   */
  protected void applyChartProperties() {
    m_ovParetoBarChart.setType(ChartTypeEnum.STACK);
    m_ovParetoBarChart.setCrossOverValueAsObject(new Double(0));
    if (m_propChartPareto.getShowOutline()) {
      m_ovParetoBarChart.setShowBorder(true);
      applyOutline(m_ovParetoBarChart.getLineAttributes(), m_propChartPareto.getOutlineColor());
      if (m_pDrawContext.getOutputDevice().isRaster()
          || m_pDrawContext.getOutputDevice().isSVG()) {
        m_ovParetoBarChart.getLineAttributes().setExcludeLinesFromImageMap(true);
      }
    } else {
      m_ovParetoBarChart.setShowBorder(false);
    }
    if (!isVerticalOrientation() && m_propChartPareto.getRotateDataValuesWithChart()) {
      m_ovParetoBarChart.getTextAttributes().setTextRotation(90);
    }
    if (hasDepth()) {
    }
    // The width percentage is divided by a little over 100 so a setting of 100 gives a scale just
    // under 1.
    m_ovParetoBarChart.setWidthScale((m_propChartPareto.getWidthScale()) / 100.0001);
    m_ovParetoBarChart.setStyle(OVHelper.getBarStyle(m_propChartPareto.getBarStyle()));
    m_ovParetoBarChart.setBevelStyle(OVHelper.getBevelStyle(m_propChartPareto.getBevelType()));
    m_ovParetoBarChart.setBevelWidth(0.1);
    if (OVHelper.getBevelStyle(m_propChartPareto.getBevelType()) != BevelStyleEnum.NONE) {
      m_pDrawContext.getOutputDevice().disableBackfaceCull();
    }
    if (m_propChartPareto.getShowDataValues() != CGSEnums.DataValuesType.eDataValuesNone) {
      for (int i = 0; i < m_ovParetoBarChart.getNumSeries(); i++) {
        com.avs.openviz3.chart.BarChart.BarSeries series = m_ovParetoBarChart.getSeries(i);
        // Bar labels read the display value string column that belongs to each series value
        // column.
        int gridColumn = m_pData.getShowDataValueColumn(series.getValueIndex());
        series.setLabelTemplate("<Array" + gridColumn + ">");
        setDataLabelProperties(series, (CGSPropDataLabelsB) m_propChartPareto
            .getProp(CGSEnums.PropType.ePropDataLabelsB), m_ovParetoBarChart.getLabelProperties());
      }
      ITextAttributes textAttrs = m_ovParetoBarChart.getTextAttributes();
      applyFontProperties(m_propChartPareto, textAttrs);
    }
    if (m_ovParetoLineChart != null) {
      m_ovParetoLineChart.setShowArea(false);
      m_ovParetoLineChart.setCrossOverValueAsObject(new Double(0));
      CGSPropCumulativeLine prop = (CGSPropCumulativeLine) m_propChartPareto
          .getProp(CGSEnums.PropType.ePropCumulativeLine);
      applyPropLineAttributes(m_ovParetoLineChart.getLineAttributes(), prop);
      m_ovParetoLineChart.getSurfaceAttributes().setSurfaceColor(prop.getColor());
      if (prop.getShowDataPoints()) {
        m_ovParetoLineChart.setShowGlyphs(true);
        IGlyph glyph = OVHelper.getGlyph(prop.getDataPointShapeB());
        glyph.getSurfaceAttributes().setSurfaceColor(prop.getColor());
        if (prop.getShowOutline()) {
          glyph.setShowBorder(true);
          applyOutline(glyph.getLineAttributes(), prop.getOutlineColor());
        } else {
          glyph.setShowBorder(false);
        }
        if ((getDepth() < 20) && OVHelper.isGlyph3D(prop.getDataPointShapeB())) {
          rotateGlyph(glyph);
        }
        IGlyphAttributes210 glyphAttrs = m_ovParetoLineChart.getSeries(0).getGlyphAttributes();
        glyphAttrs.setGlyph(glyph.getOutputField());
        // the point size is used for all three glyph dimensions
        float ptSize = (float) prop.getDataPointSize();
        glyphAttrs.setGlyphSizeUnits(UnitsEnum.POINT);
        glyphAttrs.setGlyphSize(new PointFloat3(ptSize, ptSize, ptSize));
      } else {
        m_ovParetoLineChart.setShowGlyphs(false);
      }
      if (prop.getShowDataValues() != CGSEnums.DataValuesType.eDataValuesNone) {
        // The line labels read the column right after the cumulative line column, which
        // calculateFormattedValues fills.
        int gridColumn = m_ovParetoLineChart.getSeries(0).getValueIndexAsInt() + 1;
        com.avs.openviz3.chart.LineAreaChart.LineAreaSeries series = m_ovParetoLineChart
            .getSeries(0);
        series.setLabelTemplate("<Array" + gridColumn + ">");
        series.getLabelProperties().setAnchorPointDepthPosition(AnchorPointDepthPositionEnum.FRONT);
        series.getLabelProperties().setAnchorPointHeightPosition(
            OVHelper.getLabelAnchorPosition(prop.getDataTextLocation()));
        ITextAttributes textAttrs = m_ovParetoLineChart.getTextAttributes();
        applyFontProperties(m_propChartPareto, textAttrs);
      }
    }
  }

  /**
   * createAxis
   */
  protected void createAxis() {
    initializeDiscreteAxisMap(false);
    createAxesXY(CGSEnums.PropType.ePropDiscreteAxisX, CGSEnums.PropType.ePropParetoAxisLeft);

    m_ovParetoBarChart.connectInputValueAxisMap(m_pAxisMapTopLeft);
    if (m_ovParetoLineChart != null) {
      // the cumulative line is mapped to 0 - 100 percent
      LinearAxisMap lineMap = new LinearAxisMap();
      lineMap.addComponentExceptionListener(this);
      // The cumulative line is scaled from 0 to 100 percent, independent of the bar axis.
      lineMap.setStartValue(new Double(0));
      lineMap.setEndValue(new Double(100));
      addOutputValueAxisMap(lineMap.getOutputAxisMap(), PARETO_LEFT_AXIS);
      createParetoRightAxis();
    }
    createAxesExtra(CGSEnums.PropType.ePropDiscreteAxisX, CGSEnums.PropType.ePropParetoAxisLeft);
  }

  /**
   * Creates the percentage axis on the right side.
   */
  protected void createParetoRightAxis() {
    // don't draw axis in aux legend
    if (m_pDrawContext.isDrawingLegend())
      return;
    CGSPropParetoAxisRight prop = (CGSPropParetoAxisRight) m_pBaseProp
        .getProp(CGSEnums.PropType.ePropParetoAxisRight);
    NumericAxis axis = new NumericAxis("Pareto Axis Right");
    axis.addComponentExceptionListener(this);
    axis.setAxis(AxisEnum.Y);
    axis.setAxisDimension(hasDepth() ? AxisDimensionEnum.THREE_D : AxisDimensionEnum.TWO_D);
    axis.setScaleResolution(AxisScaleResolutionEnum.COARSE);
    IAxisCross axisCross = axis.getCross();
    axisCross.setFirstPositionUnits(AxisCoordinateUnitsEnum.WORKBOX_PERCENT);
    // The right axis crosses at 100 percent of the workbox width, putting it on the right edge.
    axisCross.setFirstPosition(new Double(100));
    if (hasDepth()) {
      axisCross.setSecondPositionUnits(AxisCoordinateUnitsEnum.WORKBOX_PERCENT);
      axisCross.setSecondPosition(new Double(0));
      axis.setPlane(Axis3DPlaneEnum.XY);
    }
    ((ISoftwareRendererLineAttributes) axis.getLineAttributes()).setPreciseSuperSampledLines(true);
    m_pAxisMapTopRight = m_pAxisMapsTopRight.getOutputAxisMap();

    double gridLineInterval = Double.NaN;
    if (prop.getUseManualInterval()) {
      gridLineInterval = prop.getManualIntervalValue();
      // Manual intervals outside 1 to 100 are ignored for tick marks but still passed on to the
      // grid lines.
      if (gridLineInterval >= 1.0 && gridLineInterval <= 100.0) {
        axis.getLinearStyle().setMajorTickMarkStep(gridLineInterval);
      }
    }

    applyAxisTitleProperties(CGSEnums.PropType.ePropParetoAxisRight, axis.getText());

    // limit the font size if auto font size is forced
    if (m_pDrawContext.forceAutoFontSize()) {
      axis.setMaximumFontSize(4);
    }
    axis.getMajorTickLines().setElement(AxisElementStatusEnum.EXCLUDE);
    axis.getMinorTickLines().setElement(AxisElementStatusEnum.EXCLUDE);
    axis.getUnit().setElement(AxisElementStatusEnum.EXCLUDE);
    applyGridLineProperties(prop, m_pDomainTopRightBack, AxisEnum.Y, Axis3DPlaneEnum.XY,
        gridLineInterval);
    if (hasDepth()) {
      Axis3DPlaneEnum plane = (isVerticalOrientation() ? Axis3DPlaneEnum.YZ : Axis3DPlaneEnum.XZ);
      applyGridLineProperties(prop, m_pDomainTopRightBack, AxisEnum.Y, plane, gridLineInterval);
    }
    createGridlineBackgrounds(CGSEnums.PropType.ePropParetoAxisRight,
        CGSEnums.PropType.ePropDiscreteAxisX);
    IAxisLabels axis_labels = axis.getLabels();
    applyAxisLabelProperties(prop, CGSEnums.PropType.ePropTickLabelNumeric, axis_labels, false);
    applyAxisLabelFormattingProperties(prop, axis);
    applyAxisLineProperties(prop, axis, CGSEnums.PropType.ePropParetoAxisRight);
    m_pDomainTopRightFront.addAxisInFront(axis);
    createWaterlines(prop, prop.getWaterlineList());
  }

  protected void postSceneTreeBuild() {
    super.postSceneTreeBuild();
    // the palette is applied after the surface has been set
    applyPaletteToBars(m_ovParetoBarChart, 0);
  }

  protected float getDepth() {
    return m_propChartPareto.getDepth();
  }

  protected boolean isVerticalOrientation() {
    return m_propChartPareto.getVerticalOrientation();
  }

  /*
   * returns outlineColor if showOutline is true or null otherwise
   */
  protected Color getOutlineColor(int seriesIndex) {
    return m_propChartPareto.getShowOutline() ? m_propChartPareto.getOutlineColor() : null;
  }

  // Override the parent class method to pass thru filled pointer to find the
  // correct color index for conditional highlighting, based on the unsorted
  // data row of the grid row
  protected int getConditionalPaletteIndex(int series, int chartDataColumn, int passThru) {
    int index = -1;
    if (isConditionalHilightingRequired()) {
      // The grid row is turned into the unsorted source row before the widget row lookup.
      int unsortedRow = getUnsortedGridRow(chartDataColumn);
      int row = m_pWidget.getRow(unsortedRow, series, passThru);
      if (row != -1) {
        index = m_pData.getPaletteIndex(row);
      }
    }
    return index;
  }

  /**
   * 
   * @param gridRow
   *          row of the grid
   * @return row index of the original data that this gridRow represents
   */
  protected int getUnsortedGridRow(int gridRow) {
    // The data row index column is 1-based, so 1 is subtracted to get the source row.
    return ((int[]) m_pData.getGridColumns()[m_dataRowIndex])[gridRow] - 1;
  }

  protected void createAxesExtra(CGSEnums.PropType axisx, CGSEnums.PropType axisy) {
    if (m_pDrawContext.isDrawingLegend())
      return;

    // Depth offsets are computed before the backgrounds and fill rectangles that use them.
    calculateDepthOffsets();
    createGridlineBackgrounds(axisx, axisy);
    createGridlineBackgrounds(CGSEnums.PropType.ePropParetoAxisRight, axisx);
    createGridlineBackgrounds(axisy, axisx);
    createFillRectangles();
    CGSPropDiscreteAxisX prop = (CGSPropDiscreteAxisX) m_pBaseProp.getProp(axisx);
    createWaterlines(prop, prop.getWaterlineList());
  }
  
  protected boolean is3DViewportRequired() {
    return hasDepth();    
  }  

}
