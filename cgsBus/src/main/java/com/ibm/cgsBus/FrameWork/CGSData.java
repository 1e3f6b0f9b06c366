package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.FrameWork.CGSWidget.DataType;
import com.ibm.cgsBus.FrameWork.CGSWidget.WidgetType;
import com.ibm.cgsBus.Properties.CGSPropCanvas;
import com.ibm.cgsBus.Properties.CGSPropChartProgressive;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Data of one widget table: the table as loaded (columns and rows, filled by the widget) and the
 * grid handed to the renderer, built once by prepareData.
 *
 * Grid rows are the members of the row dimension in order of first appearance: the eCategory
 * columns, or the eSeries columns for pie and gauge (wedges, needles). Without row dimension
 * columns there is one grid row. A progressive chart with a total bar gets one more row at the end
 * holding minus the column total. With reversed categories (not Pareto, which sorts itself) the
 * grid arrays are stored in reverse order; the row index column (type 5) then keeps the original
 * row numbers, and every cell method takes such an original row.
 *
 * Grid columns, in this order:
 *   0 joined row label, 1 label of each level, 6 member ordinal of each level (if there is a row dimension)
 *   4 values: per element, per series of the element (eSeries members, eCategory for pie/gauge), per measure
 *   7 shown value texts (one per value column), 9 pie percent texts (pie only)
 *   10 colour-by-value (one per element series), 12 line gradient percent (one per value column)
 *   5 grid row index; Pareto adds its cumulative value column 4 and its text column 7 at the end.
 * Scatter, bubble and other multi-measure widgets get only the label, value, text and colour blocks,
 * as CGSDataMultimeasure expects.
 */
public class CGSData {

	/**
	 * A cell address; -1 means none.
	 */
	public static class CellInfo {
		public int rowIndex;
		public int colIndex;

		public CellInfo() {
			this(-1, -1);
		}

		public CellInfo(int rowIndex, int colIndex) {
			this.rowIndex = rowIndex;
			this.colIndex = colIndex;
		}
	}

	// Owners
	protected CGSCanvasRef m_pCanvas = null;
	protected CGSWidgetRef m_pWidget = null;

	// Table
	protected Vector<CGSDataColumn> m_columns = new Vector<CGSDataColumn>();
	protected Vector<CGSDataRow> m_rows = new Vector<CGSDataRow>();

	// Grid, column-major
	protected boolean m_gridSet = false;
	protected Object[] m_gridColumns = null;
	protected Class[] m_gridTypes = null;
	protected Object[] m_gridNulls = null;
	protected int[] m_gridColTypes = null;
	protected int[] m_gridColEleIndex = null;
	protected String[] m_gridColTitles = null;
	protected int[] m_gridColSeriesIndex = null;
	protected String[] m_gridColSeriesName = null;
	// [original grid row][grid column] -> table cell
	protected CellInfo[][] m_gridCellInfo = null;
	// Grid columns of the value (type 4) columns, in order
	protected Vector<Integer> m_gridSeriesIndices = new Vector<Integer>();
	// Axis index -> measure names shown on that axis
	protected HashMap<Integer, String> m_axisTitles = new HashMap<Integer, String>();

	// Per cell formatted values and "Others" flags, keyed by cellKey
	private HashMap<Long, HashMap<Integer, String>> m_formattedValues = new HashMap<Long, HashMap<Integer, String>>();
	private HashSet<Long> m_groupedCells = new HashSet<Long>();
	private int m_numGroupedRows = 0;

	private int[] m_gaugeOriginalMeasureCols = null;
	private int[] m_gaugeOriginalColorByValueCols = null;

	public CGSData(CGSCanvasRef pCanvas, CGSWidgetRef pWidget) {
		m_pCanvas = pCanvas;
		m_pWidget = pWidget;
	}

	// * Persistence

	public void save(DataOutputStream pStream) throws IOException {
		pStream.writeInt(m_columns.size());
		for (CGSDataColumn pColumn : m_columns) {
			pColumn.save(pStream);
		}
		pStream.writeInt(m_rows.size());
		for (CGSDataRow pRow : m_rows) {
			// The row size is written before the row; restore reads it first to construct the row.
			// The order of these writes must match restore.
			pStream.writeInt(pRow.size());
			pRow.save(pStream);
		}
	}

	public void restore(DataInputStream pStream) throws IOException {
		m_columns.clear();
		m_rows.clear();
		int count = pStream.readInt();
		for (int i = 0; i < count; i++) {
			CGSDataColumn pColumn = new CGSDataColumn();
			pColumn.restore(pStream);
			m_columns.add(pColumn);
		}
		count = pStream.readInt();
		for (int i = 0; i < count; i++) {
			CGSDataRow pRow = new CGSDataRow(pStream.readInt());
			pRow.restore(pStream);
			m_rows.add(pRow);
		}
		// Loaded data invalidates any grid built from the old table.
		resetGrid();
	}

	// * Table

	/**
	 * Stores the column object itself at the index (the caller may still change it), replacing
	 * what was there. Returns the index.
	 */
	public int setColumn(CGSDataColumn pColumn, int columnIndex) {
		// Growing the vector pads the gap with null columns. getColumnIndices skips null columns.
		if (columnIndex >= m_columns.size()) {
			m_columns.setSize(columnIndex + 1);
		}
		m_columns.set(columnIndex, pColumn);
		resetGrid();
		return columnIndex;
	}

	/**
	 * Appends the row object itself (matrix cell tables share rows). Returns its index.
	 */
	public int appendRow(CGSDataRow pRow) {
		m_rows.add(pRow);
		resetGrid();
		return m_rows.size() - 1;
	}

	public CGSDataColumn getColumn(int columnIndex) {
		return getOriginalColumns().get(columnIndex);
	}

	public int getColumnCount() {
		return getOriginalColumns().size();
	}

	public CGSDataRow getRow(int rowIndex) {
		return getOriginalRows().get(rowIndex);
	}

	public int getRowCount() {
		return getOriginalRows().size();
	}

	public Vector<CGSDataColumn> getOriginalColumns() {
		return m_columns;
	}

	public Vector<CGSDataRow> getOriginalRows() {
		return m_rows;
	}

	/**
	 * Numbers the rows in table order; detection maps a table row back to the loaded row by it.
	 */
	public void setRowIndices() {
		for (int i = 0; i < m_rows.size(); i++) {
			m_rows.get(i).setRowIndex(i);
		}
	}

	/**
	 * Returns the table row that feeds the value of the element's series at the (original) grid
	 * row, or -1.
	 */
	public int getRow(int elementIndex, int seriesIndex, int categoryIndex) {
		prepareData();
		for (int c = 0; c < getGridColumnCount(); c++) {
			if (m_gridColTypes[c] == 4 && m_gridColEleIndex[c] == elementIndex
					&& m_gridColSeriesIndex[c] == seriesIndex) {
				return getTableRowIndex(categoryIndex, c);
			}
		}
		return -1;
	}

	public int getCategoriesFirstRowIndex(int categoryIndex) {
		Vector<CGSDataRow> rows = getOriginalRows();
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).getCategoryIndex() == categoryIndex) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the original grid row whose label equals the text: level 0 is the joined label, level
	 * n the label of the n-th row dimension column. -1 if there is none.
	 */
	public int getCategoryIndex(String label, int level) {
		prepareData();
		int labelColumn = -1;
		int levelCount = 0;
		for (int c = 0; c < getGridColumnCount() && labelColumn == -1; c++) {
			if (level == 0 && m_gridColTypes[c] == 0) {
				labelColumn = c;
			} else if (level > 0 && m_gridColTypes[c] == 1 && ++levelCount == level) {
				labelColumn = c;
			}
		}
		if (labelColumn == -1) {
			return -1;
		}
		Object[] labels = (Object[]) m_gridColumns[labelColumn];
		for (int i = 0; i < labels.length; i++) {
			if (label.equals(labels[i])) {
				int rowIndexColumn = getGridRowIndexColumn();
				// Converts the array position back to an original grid row. Multi-measure grids
				// have no row index column, so the position itself is returned.
				return rowIndexColumn == -1 ? i : ((int[]) m_gridColumns[rowIndexColumn])[i];
			}
		}
		return -1;
	}

	/**
	 * Returns the index stored in a table cell (member id or number format index), -1 if there is
	 * no such cell.
	 */
	public int getCellValueId(int rowIndex, int columnIndex) {
		Vector<CGSDataRow> rows = getOriginalRows();
		if (rowIndex < 0 || rowIndex >= rows.size() || columnIndex < 0 || columnIndex >= rows.get(rowIndex).size()) {
			return -1;
		}
		return rows.get(rowIndex).getAt(columnIndex).m_index;
	}

	// * Column counts

	/**
	 * Number of row dimension columns (eCategory; eSeries for pie and gauge). Grid column 0 is the
	 * label column exactly when this is not 0.
	 */
	public int getCategoryColumnCount() {
		return getColumnIndices(getRowDimensionType(), -1).size();
	}

	public int getSeriesColumnCount(int elementIndex) {
		return getColumnIndices(DataType.eSeries, elementIndex).size();
	}

	public int getMeasureColumnCount(int elementIndex) {
		return getMeasureColumnIndices(elementIndex).size();
	}

	/**
	 * Table column indices of the element's measures.
	 */
	public Vector<Integer> getMeasureColumnIndices(int elementIndex) {
		return getColumnIndices(DataType.eMeasure, elementIndex);
	}

	public int getFirstMeasureCol(int elementIndex) {
		Vector<Integer> indices = getMeasureColumnIndices(elementIndex);
		return indices.size() == 0 ? -1 : indices.get(0);
	}

	public boolean isNestedData() {
		return getCategoryColumnCount() > 1;
	}

	/**
	 * Number of grid rows (after grouping, if the chart grouped), 0 without row dimension columns.
	 */
	public int getCategoryCount(int elementIndex) {
		prepareData();
		if (getCategoryColumnCount() == 0 || getGridColumnCount() == 0) {
			return 0;
		}
		// Grid column 0 is the joined label column whenever there is a row dimension.
		return ((Object[]) m_gridColumns[0]).length;
	}

	/**
	 * Number of value columns of the element.
	 */
	public int getSeriesCount(int elementIndex) {
		return getGridSeriesCount(elementIndex);
	}

	// * Axes and legend

	/**
	 * Target axis of the element's measure: 1 left (top left), 2 right, 3 bottom left, 4 bottom
	 * right.
	 */
	public int getAxisLocation(int elementIndex) {
		int column = getFirstMeasureCol(elementIndex);
		// An element without measures reports axis 1.
		return column == -1 ? 1 : getColumn(column).m_targetAxis;
	}

	/**
	 * 0 row dimension (X) axis, 1-4 the numeric axes by target axis; scatter-like widgets 0, 1, 5
	 * for their measures; gauge i for its i-th value column. "" when there is none.
	 */
	public String getAxisTitle(int axis) {
		prepareData();
		String title = m_axisTitles.get(axis);
		return title == null ? "" : title;
	}

	/**
	 * Names of the eSeries columns, joined; "" when there are none.
	 */
	public String getDefaultLegendTitle() {
		ArrayList<String> names = new ArrayList<String>();
		for (int c : getColumnIndices(DataType.eSeries, -1)) {
			addName(names, getColumn(c).m_name);
		}
		return join(names);
	}

	// * Palettes

	public boolean hasPaletteColumn() {
		return getColumnIndices(DataType.ePaletteElem, -1).size() > 0;
	}

	/**
	 * Palette item of a table row, -1 if the table has no palette column.
	 */
	public int getPaletteIndex(int rowIndex) {
		Vector<Integer> columns = getColumnIndices(DataType.ePaletteElem, -1);
		if (columns.size() == 0) {
			return -1;
		}
		return getCellValueId(rowIndex, columns.get(0));
	}

	public int getColorByValueColumn(int gridColumn) {
		prepareData();
		if (getGridColumnType(gridColumn) == 10) {
			return gridColumn;
		}
		return getColumnByType(10, gridColumn);
	}

	public double getColorByValueValue(int elementIndex, int seriesIndex, int categoryIndex) {
		int column = getColorByValueTableColumn(elementIndex);
		int row = getRow(elementIndex, seriesIndex, categoryIndex);
		if (column == -1 || row == -1) {
			return Double.NaN;
		}
		return getRow(row).getValueAt(column);
	}

	public double getColorByValueDataMin(int elementIndex) {
		return getColorByValueDataLimit(elementIndex, true);
	}

	public double getColorByValueDataMax(int elementIndex) {
		return getColorByValueDataLimit(elementIndex, false);
	}

	public String getColorByValueMeasure(int elementIndex) {
		int column = getColorByValueTableColumn(elementIndex);
		if (column == -1 || getColumn(column).m_name == null) {
			return "";
		}
		return getColumn(column).m_name;
	}

	public boolean hasPieExplodeColumn() {
		return getColumnIndices(DataType.ePieExplodeDistance, -1).size() > 0;
	}

	/**
	 * Explode distance of a table row in percent of the radius, 0 when there is none.
	 */
	public double getPieExplodeValue(int rowIndex) {
		Vector<Integer> columns = getColumnIndices(DataType.ePieExplodeDistance, -1);
		if (columns.size() == 0 || rowIndex < 0 || rowIndex >= getRowCount()) {
			return 0;
		}
		// The distance comes from the cell's index, not from its double value.
		return getCellValueId(rowIndex, columns.get(0));
	}

	public int[] getGaugeOriginalMeasureCols() {
		return m_gaugeOriginalMeasureCols;
	}

	public void setGaugeOriginalMeasureCols(int[] columns) {
		m_gaugeOriginalMeasureCols = columns;
	}

	public int[] getGaugeOriginalColorByValueCols() {
		return m_gaugeOriginalColorByValueCols;
	}

	public void setGaugeOriginalColorByValueCols(int[] columns) {
		m_gaugeOriginalColorByValueCols = columns;
	}

	// * Grid

	/**
	 * Allocates empty grid arrays; every cell info exists and points nowhere.
	 */
	protected void initializeGrid(int rowCount, int columnCount) {
		m_gridColumns = new Object[columnCount];
		m_gridTypes = new Class[columnCount];
		m_gridNulls = new Object[columnCount];
		m_gridColTypes = new int[columnCount];
		m_gridColEleIndex = new int[columnCount];
		m_gridColTitles = new String[columnCount];
		m_gridColSeriesIndex = new int[columnCount];
		m_gridColSeriesName = new String[columnCount];
		m_gridCellInfo = new CellInfo[rowCount][columnCount];
		for (int r = 0; r < rowCount; r++) {
			for (int c = 0; c < columnCount; c++) {
				m_gridCellInfo[r][c] = new CellInfo();
			}
		}
		m_gridSeriesIndices = new Vector<Integer>();
	}

	/**
	 * Builds the grid from the table (once; see the class comment for the layout) and sets the
	 * element, category and series index of every row.
	 */
	public void prepareData() {
		if (m_gridSet)
			return;
		// The flag is set before building, so a call back into prepareData during the build
		// returns at once instead of recursing.
		m_gridSet = true;

		// An empty, non-null grid is in place before the early return below, so the getters see 0
		// columns.
		initializeGrid(0, 0);
		m_axisTitles.clear();

		WidgetType widgetType = m_pWidget == null ? null : m_pWidget.getType();
		boolean isPie = widgetType == WidgetType.eChartPie;
		boolean isGauge = widgetType == WidgetType.eChartGauge;
		boolean isPareto = widgetType == WidgetType.eChartPareto;
		boolean isMultiMeasure = m_pWidget != null && m_pWidget.getMeasureCount() > 1;
		// For pie and gauge the roles swap: eSeries is the row dimension and eCategory supplies
		// the series.
		DataType seriesType = (isPie || isGauge) ? DataType.eCategory : DataType.eSeries;
		String separator = getSeparator();

		// Row dimension columns and the elements owning measures
		Vector<Integer> levelColumns = getColumnIndices(getRowDimensionType(), -1);
		int levelCount = levelColumns.size();
		TreeSet<Integer> elementSet = new TreeSet<Integer>();
		for (int c : getColumnIndices(DataType.eMeasure, -1)) {
			elementSet.add(m_columns.get(c).m_elementIndex);
		}
		int elementCount = elementSet.size();
		int[] elements = new int[elementCount];
		Vector<Integer>[] measureCols = new Vector[elementCount];
		Vector<Integer>[] seriesCols = new Vector[elementCount];
		int[] colourCols = new int[elementCount];
		ArrayList<LinkedHashMap<String, Integer>> seriesKeys = new ArrayList<LinkedHashMap<String, Integer>>();
		ArrayList<ArrayList<Integer>> seriesFirstRows = new ArrayList<ArrayList<Integer>>();
		int e = 0;
		for (int element : elementSet) {
			elements[e] = element;
			measureCols[e] = getColumnIndices(DataType.eMeasure, element);
			seriesCols[e] = getColumnIndices(seriesType, element);
			colourCols[e] = getColorByValueTableColumn(element);
			seriesKeys.add(new LinkedHashMap<String, Integer>());
			seriesFirstRows.add(new ArrayList<Integer>());
			e++;
		}

		setAxisTitles(levelColumns, isMultiMeasure);

		int rowCount = m_rows.size();
		if (rowCount == 0 || m_columns.size() == 0) {
			return;
		}

		// Rows: element, row dimension member (grid row) and series member per element
		LinkedHashMap<String, Integer> categoryKeys = new LinkedHashMap<String, Integer>();
		ArrayList<Integer> categoryFirstRows = new ArrayList<Integer>();
		int[] rowCategory = new int[rowCount];
		String[][] rowSeriesKeys = new String[rowCount][elementCount];
		for (int r = 0; r < rowCount; r++) {
			CGSDataRow pRow = m_rows.get(r);
			// A negative element index means the row has none yet. The element is then derived
			// from the row's first series member or measure value.
			if (pRow.getElementIndex() < 0) {
				pRow.setElementIndex(findRowElement(pRow));
			}
			String key = getMemberKey(pRow, levelColumns);
			Integer category = categoryKeys.get(key);
			if (category == null) {
				category = categoryKeys.size();
				categoryKeys.put(key, category);
				categoryFirstRows.add(r);
			}
			rowCategory[r] = category;
			for (e = 0; e < elementCount; e++) {
				rowSeriesKeys[r][e] = getMemberKey(pRow, seriesCols[e]);
				// A series belongs to its element's rows; an element without series has one
				if (seriesCols[e].size() == 0 || pRow.getElementIndex() == elements[e]) {
					addKey(seriesKeys.get(e), seriesFirstRows.get(e), rowSeriesKeys[r][e], r);
				}
			}
		}
		// Rows may carry several elements' values; an element without rows of its own takes the
		// series members found in any row.
		for (e = 0; e < elementCount; e++) {
			// The fallback is used only when no row of the element itself produced a member.
			if (seriesKeys.get(e).size() == 0) {
				for (int r = 0; r < rowCount; r++) {
					if (hasMember(m_rows.get(r), seriesCols[e])) {
						addKey(seriesKeys.get(e), seriesFirstRows.get(e), rowSeriesKeys[r][e], r);
					}
				}
			}
		}

		// Row indices and the candidate rows of each (category, element, series)
		HashMap<String, ArrayList<Integer>> candidates = new HashMap<String, ArrayList<Integer>>();
		for (int r = 0; r < rowCount; r++) {
			CGSDataRow pRow = m_rows.get(r);
			pRow.setCategoryIndex(rowCategory[r]);
			// Only the element that owns the row sets its series index; for other rows it stays
			// -1.
			pRow.setSeriesIndex(-1);
			for (e = 0; e < elementCount; e++) {
				Integer series = seriesKeys.get(e).get(rowSeriesKeys[r][e]);
				if (series == null) {
					continue;
				}
				if (pRow.getElementIndex() == elements[e]) {
					pRow.setSeriesIndex(series);
				}
				// Key format "grid row|element slot|series". The slot is the position in
				// elements[], not the element index. The lookup when value columns are built must
				// use the same format.
				String key = rowCategory[r] + "|" + e + "|" + series;
				ArrayList<Integer> list = candidates.get(key);
				if (list == null) {
					list = new ArrayList<Integer>();
					candidates.put(key, list);
				}
				list.add(r);
			}
		}

		// Grid rows; a progressive chart may add its total bar
		int categoryCount = categoryKeys.size();
		String totalBarLabel = null;
		if (widgetType == WidgetType.eChartProgressive) {
			CGSPropChartProgressive pProp = (CGSPropChartProgressive) m_pWidget.getBaseProp().getProp(CGSEnums.PropType.ePropChartProgressive);
			if (pProp != null && pProp.getShowTotalBar()) {
				totalBarLabel = pProp.getTotalBarLabel();
			}
		}
		int gridRowCount = categoryCount + (totalBarLabel != null ? 1 : 0);
		// Pareto is never reversed because it sorts its own rows.
		boolean reversed = !isPareto && m_pWidget != null && m_pWidget.isCategoriesReversed();
		// position in the grid arrays of each original grid row
		int[] position = new int[gridRowCount];
		for (int o = 0; o < gridRowCount; o++) {
			position[o] = reversed ? gridRowCount - 1 - o : o;
		}

		// Value columns: per element, per series, per measure, with the table row of each cell
		ArrayList<int[]> valueDesc = new ArrayList<int[]>(); // {element slot, series, measure column}
		ArrayList<int[]> valueRows = new ArrayList<int[]>();
		ArrayList<int[]> colourDesc = new ArrayList<int[]>(); // {element slot, series, first value column}
		for (e = 0; e < elementCount; e++) {
			for (int s = 0; s < seriesKeys.get(e).size(); s++) {
				colourDesc.add(new int[] { e, s, valueDesc.size() });
				for (int m : measureCols[e]) {
					int[] rows = new int[gridRowCount];
					for (int o = 0; o < gridRowCount; o++) {
						// Rows past categoryCount have no table row; only the total bar row can be
						// there.
						rows[o] = o < categoryCount ? chooseRow(candidates.get(o + "|" + e + "|" + s), m, elements[e]) : -1;
					}
					valueDesc.add(new int[] { e, s, m });
					valueRows.add(rows);
				}
			}
		}
		int valueCount = valueDesc.size();

		// Must equal the number of setGridColumn calls below, or the grid arrays are too short or
		// leave empty columns. Example: a bar chart with 2 levels, 1 element, 2 series and 1
		// measure has 1+2+2 label columns, 2 value and 2 text columns, 2 colour, 2 gradient and 1
		// row index column, 14 in all.
		int gridColumnCount = (levelCount > 0 ? 1 + levelCount + (isMultiMeasure ? 0 : levelCount) : 0)
				+ valueCount * 2 + (isPie ? valueCount : 0) + colourDesc.size()
				+ (isMultiMeasure || isPareto ? 0 : valueCount) + (isMultiMeasure ? 0 : 1) + (isPareto ? 2 : 0);
		initializeGrid(gridRowCount, gridColumnCount);
		int col = 0;

		// Labels
		if (levelCount > 0) {
			String[] joined = new String[gridRowCount];
			String[][] levels = new String[levelCount][gridRowCount];
			int[][] ordinals = new int[levelCount][gridRowCount];
			for (int l = 0; l < levelCount; l++) {
				CGSDataColumn pColumn = m_columns.get(levelColumns.get(l));
				HashMap<Integer, Integer> members = new HashMap<Integer, Integer>();
				for (int o = 0; o < categoryCount; o++) {
					int id = m_rows.get(categoryFirstRows.get(o)).getIndexAt(levelColumns.get(l));
					levels[l][position[o]] = getMemberLabel(pColumn, id);
					// Ordinals count the distinct member ids of this level in order of first
					// appearance. Example: ids 7, 4, 7 give ordinals 0, 1, 0.
					Integer ordinal = members.get(id);
					if (ordinal == null) {
						ordinal = members.size();
						members.put(id, ordinal);
					}
					ordinals[l][position[o]] = ordinal;
				}
				if (totalBarLabel != null) {
					levels[l][position[categoryCount]] = totalBarLabel;
					// The total bar gets the ordinal one past the last member.
					ordinals[l][position[categoryCount]] = members.size();
				}
			}
			for (int p = 0; p < gridRowCount; p++) {
				StringBuilder label = new StringBuilder();
				for (int l = 0; l < levelCount; l++) {
					// Only levels with m_isIncludeToLabel set go into the joined label.
					if (m_columns.get(levelColumns.get(l)).m_isIncludeToLabel) {
						if (label.length() > 0)
							label.append(separator);
						label.append(levels[l][p]);
					}
				}
				// The total bar row shows its own label, not a join of the level texts.
				joined[p] = totalBarLabel != null && p == position[categoryCount] ? totalBarLabel : label.toString();
			}
			col = setGridColumn(col, joined, 0, -1, -1, "<eGridCategoryLabel>", null);
			for (int l = 0; l < levelCount; l++) {
				col = setGridColumn(col, levels[l], 1, -1, -1, m_columns.get(levelColumns.get(l)).m_name, null);
			}
			if (!isMultiMeasure) {
				for (int l = 0; l < levelCount; l++) {
					col = setGridColumn(col, ordinals[l], 6, -1, -1, "<eGridCategoryIndex>", null);
				}
			}
		}

		// Values
		String[] seriesNames = new String[valueCount];
		for (int v = 0; v < valueCount; v++) {
			int[] desc = valueDesc.get(v);
			int[] rows = valueRows.get(v);
			e = desc[0];
			seriesNames[v] = getSeriesLabel(seriesFirstRows.get(e).get(desc[1]), seriesCols[e], separator);
			double[] values = new double[gridRowCount];
			double total = 0;
			for (int o = 0; o < categoryCount; o++) {
				// A missing cell becomes NaN, and NaN values are left out of the total.
				values[position[o]] = rows[o] == -1 ? Double.NaN : m_rows.get(rows[o]).getValueAt(desc[2]);
				if (!Double.isNaN(values[position[o]]))
					total += values[position[o]];
				if (rows[o] != -1) {
					// Cell info is indexed by the original grid row o, not by its array position,
					// so reversal does not move it.
					m_gridCellInfo[o][col].rowIndex = rows[o];
					m_gridCellInfo[o][col].colIndex = desc[2];
				}
			}
			if (totalBarLabel != null) {
				// The total bar holds minus the sum of the non-NaN values. Example: 3, 5 and 2
				// give -10.
				values[position[categoryCount]] = -total;
			}
			m_gridSeriesIndices.add(col);
			col = setGridColumn(col, values, 4, elements[e], desc[1], m_columns.get(desc[2]).m_name, seriesNames[v]);
		}
		// Shown value texts (and pie percentages), filled by the charts
		for (int block = 0; block < (isPie ? 2 : 1); block++) {
			for (int v = 0; v < valueCount; v++) {
				int[] desc = valueDesc.get(v);
				// Text cells point at the same table cells as their value column. The v-th entry
				// of m_gridSeriesIndices is the v-th value column.
				copyCellInfo(m_gridSeriesIndices.get(v), col);
				col = setGridColumn(col, emptyStrings(gridRowCount), block == 0 ? 7 : 9, elements[desc[0]], desc[1],
						m_columns.get(desc[2]).m_name, seriesNames[v]);
			}
		}
		// Colour by value, one column per element series
		for (int[] desc : colourDesc) {
			e = desc[0];
			// desc[2] is the first value column of the series. Its chosen rows also feed the
			// series' colour-by-value cells.
			int[] rows = valueRows.get(desc[2]);
			double[] values = new double[gridRowCount];
			Arrays.fill(values, Double.NaN);
			for (int o = 0; o < categoryCount; o++) {
				if (colourCols[e] != -1 && rows[o] != -1) {
					values[position[o]] = m_rows.get(rows[o]).getValueAt(colourCols[e]);
					m_gridCellInfo[o][col].rowIndex = rows[o];
					m_gridCellInfo[o][col].colIndex = colourCols[e];
				}
			}
			col = setGridColumn(col, values, 10, elements[e], desc[1],
					colourCols[e] == -1 ? "" : m_columns.get(colourCols[e]).m_name, seriesNames[desc[2]]);
		}
		// Line gradient percentages, filled by the combo chart
		if (!isMultiMeasure && !isPareto) {
			for (int v = 0; v < valueCount; v++) {
				int[] desc = valueDesc.get(v);
				double[] values = new double[gridRowCount];
				Arrays.fill(values, Double.NaN);
				col = setGridColumn(col, values, 12, elements[desc[0]], desc[1], m_columns.get(desc[2]).m_name, seriesNames[v]);
			}
		}
		// Grid row index
		if (!isMultiMeasure) {
			int[] indices = new int[gridRowCount];
			for (int o = 0; o < gridRowCount; o++) {
				// Stores the original grid row at its array position, so reversed arrays can be
				// mapped back.
				indices[position[o]] = o;
			}
			col = setGridColumn(col, indices, 5, -1, -1, "<eGridRowIndex>", null);
		}
		// Pareto: the cumulative line column (filled by CGSDataPareto) and its texts
		if (isPareto) {
			int element = elementCount > 0 ? elements[0] : 0;
			// The series index is one past the first element's last series. getColumnByType then
			// never pairs the cumulative column with a real series.
			int series = elementCount > 0 ? seriesKeys.get(0).size() : 0;
			double[] values = new double[gridRowCount];
			Arrays.fill(values, Double.NaN);
			if (valueCount > 0) {
				// The cumulative column and its text column take the table cells of the first
				// value column.
				copyCellInfo(m_gridSeriesIndices.get(0), col);
				copyCellInfo(m_gridSeriesIndices.get(0), col + 1);
			}
			m_gridSeriesIndices.add(col);
			col = setGridColumn(col, values, 4, element, series, "", "");
			col = setGridColumn(col, emptyStrings(gridRowCount), 7, element, series, "", "");
		}

		// Gauge: one axis per value column
		if (isGauge) {
			for (int v = 0; v < valueCount; v++) {
				// An empty series name falls back to the measure name.
				m_axisTitles.put(v, seriesNames[v].length() > 0 ? seriesNames[v] : m_columns.get(valueDesc.get(v)[2]).m_name);
			}
		}
	}

	public int getGridColumnCount() {
		prepareData();
		return m_gridColumns == null ? 0 : m_gridColumns.length;
	}

	/**
	 * The live array: charts replace its entries after grouping and write texts into it.
	 */
	public Object[] getGridColumns() {
		prepareData();
		return m_gridColumns;
	}

	public Class[] getGridTypes() {
		prepareData();
		return m_gridTypes;
	}

	public Object[] getGridNulls() {
		prepareData();
		return m_gridNulls;
	}

	public int getGridColumnType(int gridColumn) {
		return isGridColumn(gridColumn) ? m_gridColTypes[gridColumn] : -1;
	}

	public int getGridColumnElementIndex(int gridColumn) {
		return isGridColumn(gridColumn) ? m_gridColEleIndex[gridColumn] : -1;
	}

	public int getGridColumnSeriesIndex(int gridColumn) {
		return isGridColumn(gridColumn) ? m_gridColSeriesIndex[gridColumn] : -1;
	}

	public String getGridColumnTitle(int gridColumn) {
		return isGridColumn(gridColumn) && m_gridColTitles[gridColumn] != null ? m_gridColTitles[gridColumn] : "";
	}

	/**
	 * Series label of a grid column, "" when the column has no series.
	 */
	public String getGridSeriesName(int gridColumn) {
		return isGridColumn(gridColumn) && m_gridColSeriesName[gridColumn] != null ? m_gridColSeriesName[gridColumn] : "";
	}

	/**
	 * Name of the measure of a value column.
	 */
	public String getGridMeasureName(int gridColumn) {
		return getGridColumnTitle(gridColumn);
	}

	/**
	 * Grid column of the i-th value column, -1 if there is none.
	 */
	public int getGridSeriesIndex(int index) {
		prepareData();
		return index >= 0 && index < m_gridSeriesIndices.size() ? m_gridSeriesIndices.get(index) : -1;
	}

	public int getGridSeriesCount(int elementIndex) {
		int count = 0;
		for (int c = 0; c < getGridColumnCount(); c++) {
			if (m_gridColTypes[c] == 4 && m_gridColEleIndex[c] == elementIndex)
				count++;
		}
		return count;
	}

	public int getGridRowIndexColumn() {
		for (int c = 0; c < getGridColumnCount(); c++) {
			if (m_gridColTypes[c] == 5)
				return c;
		}
		return -1;
	}

	/**
	 * Text column of a value column (the k-th text column of the k-th value column); a text column
	 * gives itself, anything else -1.
	 */
	public int getShowDataValueColumn(int gridColumn) {
		return getCompanionColumn(gridColumn, 7);
	}

	public int getLineColorPercentColumn(int gridColumn) {
		return getCompanionColumn(gridColumn, 12);
	}

	/**
	 * Grid column of the given type that has the element and series of the given column, -1.
	 */
	public int getColumnByType(int gridColumnType, int gridColumn) {
		if (!isGridColumn(gridColumn)) {
			return -1;
		}
		for (int c = 0; c < m_gridColumns.length; c++) {
			if (m_gridColTypes[c] == gridColumnType && m_gridColEleIndex[c] == m_gridColEleIndex[gridColumn]
					&& m_gridColSeriesIndex[c] == m_gridColSeriesIndex[gridColumn]) {
				return c;
			}
		}
		return -1;
	}

	public double getGridColumnDataMin(int gridColumn) {
		return getGridColumnDataLimit(gridColumn, true);
	}

	public double getGridColumnDataMax(int gridColumn) {
		return getGridColumnDataLimit(gridColumn, false);
	}

	/**
	 * Escapes ampersands in all label columns.
	 */
	public void fixGridColumnAmpersandEncoding() {
		for (int c = 0; c < getGridColumnCount(); c++) {
			// Type 15 is escaped as well, although prepareData never creates it.
			if (m_gridColTypes[c] == 0 || m_gridColTypes[c] == 1 || m_gridColTypes[c] == 15)
				fixGridColumnAmpersandEncoding(c);
		}
	}

	/**
	 * Escapes "&" as "&amp;" in a text column; existing entities are left alone, so calling it
	 * again changes nothing.
	 */
	public void fixGridColumnAmpersandEncoding(int gridColumn) {
		if (!isGridColumn(gridColumn) || m_gridTypes[gridColumn] != String.class || m_gridColumns[gridColumn] == null) {
			return;
		}
		Object[] texts = (Object[]) m_gridColumns[gridColumn];
		for (int i = 0; i < texts.length; i++) {
			if (texts[i] instanceof String && ((String) texts[i]).indexOf('&') != -1) {
				// Leaves &amp;, &lt;, &gt;, &quot;, &apos; and numeric references as they are.
				// Example: "A & B" becomes "A &amp; B", while "&lt;" is unchanged.
				texts[i] = ((String) texts[i]).replaceAll("&(?!(amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "&amp;");
			}
		}
	}

	/**
	 * Finds the first value cell fed by the table row: {original grid row, grid column}, or null.
	 */
	public CellInfo getGridCellInfo(int rowIndex) {
		prepareData();
		for (int r = 0; r < m_gridCellInfo.length; r++) {
			for (int c = 0; c < m_gridCellInfo[r].length; c++) {
				// Only value columns are searched. Rows are scanned by original grid row, so the
				// lowest matching row wins.
				if (m_gridColTypes[c] == 4 && m_gridCellInfo[r][c].rowIndex == rowIndex) {
					return new CellInfo(r, c);
				}
			}
		}
		return null;
	}

	public int getTableRowIndex(int gridRow, int gridColumn) {
		CellInfo info = getCellInfo(gridRow, gridColumn);
		return info == null ? -1 : info.rowIndex;
	}

	public int getTableColumnIndex(int gridRow, int gridColumn) {
		CellInfo info = getCellInfo(gridRow, gridColumn);
		return info == null ? -1 : info.colIndex;
	}

	// * Grouping ("Others") and formatted values

	public int getNumGroupedRows() {
		return m_numGroupedRows;
	}

	public void setNumGroupedRows(int count) {
		m_numGroupedRows = count;
	}

	public void setIsGroupedData(int gridRow, int gridColumn, boolean isGrouped) {
		if (isGrouped)
			m_groupedCells.add(cellKey(gridRow, gridColumn));
		else
			m_groupedCells.remove(cellKey(gridRow, gridColumn));
	}

	public boolean getIsGroupedData(int gridRow, int gridColumn) {
		return m_groupedCells.contains(cellKey(gridRow, gridColumn));
	}

	/**
	 * Stores a text for the cell under the cell's own table column.
	 */
	public void addFormattedValueToCell(int gridRow, int gridColumn, String formattedValue) {
		addFormattedValueToCell(gridRow, gridColumn, getTableColumnIndex(gridRow, gridColumn), formattedValue);
	}

	/**
	 * Stores a text for the cell; the index is a table column or a CGSEnums.FormattedStringIndex.
	 */
	public void addFormattedValueToCell(int gridRow, int gridColumn, int index, String formattedValue) {
		Long key = cellKey(gridRow, gridColumn);
		HashMap<Integer, String> values = m_formattedValues.get(key);
		if (values == null) {
			values = new HashMap<Integer, String>();
			m_formattedValues.put(key, values);
		}
		values.put(index, formattedValue);
	}

	public HashMap<Integer, String> getFormattedValues(int gridRow, int gridColumn) {
		return m_formattedValues.get(cellKey(gridRow, gridColumn));
	}

	// * Debug

	protected void dumpData(int mode, int rowCount) {
		int columnCount = getColumnCount();
		int rows = rowCount < 0 ? getRowCount() : Math.min(rowCount, getRowCount());
		System.out.println("------------------------ Columns: " + columnCount + " Rows: " + getRowCount());
		for (int c = 0; c < columnCount; c++) {
			CGSDataColumn pColumn = getColumn(c);
			System.out.println(c + ": " + pColumn.m_type + " '" + pColumn.m_name + "' element " + pColumn.m_elementIndex
					+ " axis " + pColumn.m_targetAxis + " strings " + pColumn.m_string_list);
		}
		for (int r = 0; r < rows; r++) {
			CGSDataRow pRow = getRow(r);
			StringBuilder line = new StringBuilder("row " + r + " [e" + pRow.getElementIndex() + " c" + pRow.getCategoryIndex()
					+ " s" + pRow.getSeriesIndex() + " r" + pRow.getRowIndex() + "]");
			for (int c = 0; c < pRow.size(); c++) {
				line.append(" ").append(pRow.getAt(c).m_index).append("/").append(pRow.getAt(c).m_value);
			}
			System.out.println(line);
		}
		if (mode != 0) {
			for (int c = 0; c < getGridColumnCount(); c++) {
				Object column = m_gridColumns[c];
				String values = column instanceof double[] ? Arrays.toString((double[]) column)
						: column instanceof int[] ? Arrays.toString((int[]) column)
						: column instanceof Object[] ? Arrays.toString((Object[]) column) : String.valueOf(column);
				System.out.println("grid " + c + ": type " + m_gridColTypes[c] + " element " + m_gridColEleIndex[c] + " series "
						+ m_gridColSeriesIndex[c] + " '" + m_gridColTitles[c] + "' '" + m_gridColSeriesName[c] + "' " + values);
			}
		}
	}

	// * Helpers

	private void resetGrid() {
		m_gridSet = false;
		// Formatted values and grouping flags are keyed by grid cell, so they lose their meaning
		// when the grid is rebuilt.
		m_formattedValues.clear();
		m_groupedCells.clear();
		m_numGroupedRows = 0;
	}

	private DataType getRowDimensionType() {
		WidgetType widgetType = m_pWidget == null ? null : m_pWidget.getType();
		return (widgetType == WidgetType.eChartPie || widgetType == WidgetType.eChartGauge) ? DataType.eSeries : DataType.eCategory;
	}

	/**
	 * Table columns of a type, of one element or (element -1) of all.
	 */
	private Vector<Integer> getColumnIndices(DataType type, int elementIndex) {
		Vector<Integer> indices = new Vector<Integer>();
		Vector<CGSDataColumn> columns = getOriginalColumns();
		for (int c = 0; c < columns.size(); c++) {
			CGSDataColumn pColumn = columns.get(c);
			if (pColumn != null && pColumn.m_type == type && (elementIndex == -1 || pColumn.m_elementIndex == elementIndex)) {
				indices.add(c);
			}
		}
		return indices;
	}

	private int getColorByValueTableColumn(int elementIndex) {
		Vector<Integer> columns = getColumnIndices(DataType.eMeasureColorByValue, elementIndex);
		return columns.size() == 0 ? -1 : columns.get(0);
	}

	private double getColorByValueDataLimit(int elementIndex, boolean min) {
		double limit = Double.NaN;
		int column = getColorByValueTableColumn(elementIndex);
		if (column == -1) {
			return limit;
		}
		for (CGSDataRow pRow : getOriginalRows()) {
			double value = pRow.getValueAt(column);
			// NaN values are skipped. A column with only NaN values yields NaN.
			if (!Double.isNaN(value) && (Double.isNaN(limit) || (min ? value < limit : value > limit)))
				limit = value;
		}
		return limit;
	}

	private double getGridColumnDataLimit(int gridColumn, boolean min) {
		double limit = Double.NaN;
		if (!isGridColumn(gridColumn) || !(m_gridColumns[gridColumn] instanceof double[])) {
			return limit;
		}
		for (double value : (double[]) m_gridColumns[gridColumn]) {
			if (!Double.isNaN(value) && (Double.isNaN(limit) || (min ? value < limit : value > limit)))
				limit = value;
		}
		return limit;
	}

	private boolean isGridColumn(int gridColumn) {
		// getGridColumnCount prepares the data, so every check through here builds the grid first.
		return gridColumn >= 0 && gridColumn < getGridColumnCount();
	}

	private CellInfo getCellInfo(int gridRow, int gridColumn) {
		prepareData();
		if (m_gridCellInfo == null || gridRow < 0 || gridRow >= m_gridCellInfo.length || gridColumn < 0
				|| gridColumn >= m_gridCellInfo[gridRow].length) {
			return null;
		}
		return m_gridCellInfo[gridRow][gridColumn];
	}

	private int getCompanionColumn(int gridColumn, int type) {
		int columnType = getGridColumnType(gridColumn);
		if (columnType == type) {
			return gridColumn;
		}
		if (columnType != 4) {
			return -1;
		}
		int k = 0;
		for (int c = 0; c < gridColumn; c++) {
			if (m_gridColTypes[c] == 4)
				k++;
		}
		for (int c = 0; c < m_gridColumns.length; c++) {
			// Returns the k-th column of the type, where k counts the value columns before
			// gridColumn. Example: the third value column (k = 2) maps to the third text column.
			// The Pareto cumulative column comes last among both value and text columns, so it
			// pairs with its own text column.
			if (m_gridColTypes[c] == type && k-- == 0)
				return c;
		}
		return -1;
	}

	/**
	 * Packs the row into the high 32 bits and the column into the low 32. Masking the column stops
	 * a negative column from sign-extending over the row bits. Example: row 2, column 3 gives
	 * 0x0000000200000003.
	 */
	private static Long cellKey(int gridRow, int gridColumn) {
		return Long.valueOf(((long) gridRow << 32) | (gridColumn & 0xffffffffL));
	}

	private String getSeparator() {
		if (m_pCanvas != null && m_pCanvas.getBaseProp() instanceof CGSPropCanvas) {
			return ((CGSPropCanvas) m_pCanvas.getBaseProp()).getSeparator();
		}
		// Without a canvas property, names are joined with a comma and a space.
		return ", ";
	}

	/**
	 * The element of a row is that of its first series member or measure value, as the combo
	 * widget's data check sees it; 0 if there is none.
	 */
	private int findRowElement(CGSDataRow pRow) {
		// Scans only columns present in both the table and the row.
		for (int c = 0; c < m_columns.size() && c < pRow.size(); c++) {
			CGSDataColumn pColumn = m_columns.get(c);
			if (pColumn == null)
				continue;
			if ((pColumn.m_type == DataType.eSeries && pRow.getIndexAt(c) != -1)
					|| (pColumn.m_type == DataType.eMeasure && !pRow.isNaNAt(c))) {
				return pColumn.m_elementIndex;
			}
		}
		// A row with no series member and no measure value is treated as element 0.
		return 0;
	}

	private static String getMemberKey(CGSDataRow pRow, Vector<Integer> columns) {
		StringBuilder key = new StringBuilder();
		for (int c : columns) {
			// Example: member ids 3 and -1 give the key "3,-1,". Rows with the same ids in these
			// columns share a key.
			key.append(pRow.getIndexAt(c)).append(',');
		}
		return key.toString();
	}

	private static boolean hasMember(CGSDataRow pRow, Vector<Integer> columns) {
		for (int c : columns) {
			if (pRow.getIndexAt(c) != -1)
				return true;
		}
		return false;
	}

	private static void addKey(LinkedHashMap<String, Integer> keys, ArrayList<Integer> firstRows, String key, int rowIndex) {
		if (!keys.containsKey(key)) {
			// Keys are numbered in order of first appearance, and the row that first produced each
			// key is recorded.
			keys.put(key, keys.size());
			firstRows.add(rowIndex);
		}
	}

	private static String getMemberLabel(CGSDataColumn pColumn, int id) {
		// A negative, out-of-range or null member id gives an empty label.
		if (id < 0 || id >= pColumn.m_string_list.size() || pColumn.m_string_list.get(id) == null) {
			return "";
		}
		return pColumn.m_string_list.get(id);
	}

	private String getSeriesLabel(int rowIndex, Vector<Integer> columns, String separator) {
		StringBuilder label = new StringBuilder();
		for (int c : columns) {
			if (label.length() > 0)
				label.append(separator);
			label.append(getMemberLabel(m_columns.get(c), m_rows.get(rowIndex).getIndexAt(c)));
		}
		return label.toString();
	}

	/**
	 * The first candidate row holding a value in the measure column, else the first of the
	 * element, else the first; -1 without candidates.
	 */
	private int chooseRow(ArrayList<Integer> rows, int measureColumn, int element) {
		if (rows == null) {
			return -1;
		}
		for (int r : rows) {
			if (!m_rows.get(r).isNaNAt(measureColumn))
				return r;
		}
		// Used only when no candidate has a value in the measure column.
		for (int r : rows) {
			if (m_rows.get(r).getElementIndex() == element)
				return r;
		}
		return rows.get(0);
	}

	private static String[] emptyStrings(int count) {
		String[] texts = new String[count];
		Arrays.fill(texts, "");
		return texts;
	}

	private void copyCellInfo(int fromColumn, int toColumn) {
		for (CellInfo[] row : m_gridCellInfo) {
			row[toColumn].rowIndex = row[fromColumn].rowIndex;
			row[toColumn].colIndex = row[fromColumn].colIndex;
		}
	}

	/**
	 * Fills the grid column at index col and returns the next index.
	 */
	private int setGridColumn(int col, Object data, int gridColumnType, int element, int series, String title, String seriesName) {
		m_gridColumns[col] = data;
		if (data instanceof double[]) {
			m_gridTypes[col] = double.class;
			// NaN marks a missing double cell. Integer.MIN_VALUE does the same for int columns,
			// and null for text columns.
			m_gridNulls[col] = Double.valueOf(Double.NaN);
		} else if (data instanceof int[]) {
			m_gridTypes[col] = int.class;
			m_gridNulls[col] = Integer.valueOf(Integer.MIN_VALUE);
		} else {
			m_gridTypes[col] = String.class;
			m_gridNulls[col] = null;
		}
		m_gridColTypes[col] = gridColumnType;
		m_gridColEleIndex[col] = element;
		m_gridColSeriesIndex[col] = series;
		// A null title is stored as an empty string, but a null series name stays null.
		// getGridSeriesName turns it into "".
		m_gridColTitles[col] = title == null ? "" : title;
		m_gridColSeriesName[col] = seriesName;
		return col + 1;
	}

	/**
	 * Axis 0: the row dimension column names; axes 1-4: the names of the measures on that target
	 * axis; scatter-like widgets: their measures on axes 0 (X), 1 (Y) and 5 (size).
	 */
	private void setAxisTitles(Vector<Integer> levelColumns, boolean isMultiMeasure) {
		ArrayList<String> names = new ArrayList<String>();
		for (int c : levelColumns) {
			addName(names, m_columns.get(c).m_name);
		}
		m_axisTitles.put(0, join(names));
		Vector<Integer> measures = getColumnIndices(DataType.eMeasure, -1);
		for (int axis = 1; axis <= 4; axis++) {
			names.clear();
			for (int c : measures) {
				if (m_columns.get(c).m_targetAxis == axis)
					addName(names, m_columns.get(c).m_name);
			}
			if (names.size() > 0)
				m_axisTitles.put(axis, join(names));
		}
		// Multi-measure widgets drop the axis titles set above and use only these.
		if (isMultiMeasure) {
			m_axisTitles.clear();
			int[] axes = { 0, 1, 5 };
			// Only the first three measures get an axis title: X, Y and size.
			for (int i = 0; i < measures.size() && i < axes.length; i++) {
				String name = m_columns.get(measures.get(i)).m_name;
				m_axisTitles.put(axes[i], name == null ? "" : name);
			}
		}
	}

	private static void addName(ArrayList<String> names, String name) {
		// Null, empty and repeated names are skipped, so each name is joined once.
		if (name != null && name.length() > 0 && !names.contains(name))
			names.add(name);
	}

	private String join(ArrayList<String> names) {
		StringBuilder text = new StringBuilder();
		for (String name : names) {
			if (text.length() > 0)
				text.append(getSeparator());
			text.append(name);
		}
		return text.toString();
	}
}
