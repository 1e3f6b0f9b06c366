/*
 * Checks how CGSData and its subclasses turn a spec's table into the grid of columns that the
 * charts read. canvas builds a one-widget spec from short strings and loads it through
 * CGSCanvas.loadFromLDX, and load returns the first data set of widget 0. The tests compare grid
 * column types and contents and map grid cells to table cells and back. They also cover reversed
 * category order, Pareto sorting, per-cell formatted values and grouped flags, and UCJ output,
 * including after a widget is saved and restored into another canvas.
 */
package com.ibm.cgsBus.FrameWork;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.cgsBus.Types.CGSEnums;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CGSDataTest
{
    /**
     * Loads a one-widget spec through the canvas and returns the widget's data as the charts get
     * it. Columns are "type:title"; a member cell is "id:label", a measure cell its value text
     * ("" for an empty value).
     */
    private static CGSData load(String widget, String props, String[] columns, String[]... rows) throws Exception
    {
        return canvas(widget, props, columns, rows).getWidget(0).getData(0);
    }

    /** The canvas loaded from the spec that load() builds. */
    private static CGSCanvas canvas(String widget, String props, String[] columns, String[]... rows) throws Exception
    {
        // The widget spans 0,299 to 399,0 on a 400 by 300 canvas; props is inserted inside the
        // widget element, for example REVERSED.
        StringBuilder ldx = new StringBuilder("<cgsJava><drawType>raster</drawType><details><cgsWidget><cgsProperties><" + widget
            + "><location><left>0</left><top>299</top><right>399</right><bottom>0</bottom></location>" + props + "</" + widget
            + "></cgsProperties><cgsDataInfo>");
        // Each column string must contain a colon: the part before it is the type and the part
        // after it is the title.
        for (String column : columns)
            ldx.append("<cgsColInfo><type>").append(column.split(":")[0]).append("</type></cgsColInfo>");
        ldx.append("</cgsDataInfo><cgsData><table>");
        for (String column : columns)
            ldx.append("<colTitle><item><txt><val>").append(column.split(":")[1]).append("</val></txt></item></colTitle>");
        ldx.append("<group>");
        for (String[] row : rows)
        {
            ldx.append("<row>");
            for (String cell : row)
            {
                // "0:Q1" gives id 0 and val Q1; "10" splits into one part and gives only a val. ""
                // gives an empty txt, so the measure has no value, which the grid holds as NaN.
                String[] parts = cell.split(":");
                ldx.append("<cell><item><txt>").append(parts.length == 2 ? "<id>" + parts[0] + "</id><val>" + parts[1] + "</val>"
                    : cell.isEmpty() ? "" : "<val>" + cell + "</val>").append("</txt></item></cell>");
            }
            ldx.append("</row>");
        }
        ldx.append("</group></table></cgsData></cgsWidget><cgsPropCanvas><size><width>400</width><height>300</height></size>"
            + "</cgsPropCanvas></details></cgsJava>");
        CGSCanvas canvas = new CGSCanvas("en-us");
        // If the generated spec fails to load, the test fails here rather than later inside
        // getWidget.
        assertTrue(canvas.loadFromLDX(ldx.toString()));
        return canvas;
    }

    private static final String[] COMBO_COLUMNS = { "eCategory:Quarter", "eSeries:Region", "eMeasure:Revenue" };
    /**
     * Q1 has both East and West, Q2 only East, and Q3 only West with an empty value; the gaps are
     * what the grid assertions check.
     */
    private static final String[][] COMBO_ROWS = { { "0:Q1", "0:East", "10" }, { "0:Q1", "1:West", "20" }, { "1:Q2", "0:East", "30" },
        { "2:Q3", "1:West", "" } };
    private static final String REVERSED = "<discreteAxisX><reverseOrderOfCategories>true</reverseOrderOfCategories></discreteAxisX>";

    private static final String[] PIE_COLUMNS = { "eSeries:Region", "eMeasure:Revenue" };

    private static String ucj(CGSCanvas canvas)
    {
        return new String(canvas.drawAsUCJ().getBuffer().str(), StandardCharsets.UTF_8);
    }

    /**
     * Gives one type per grid column, in grid order, through getGridColumnType.
     */
    private static int[] types(CGSData data)
    {
        int[] types = new int[data.getGridColumnCount()];
        for (int c = 0; c < types.length; c++)
            types[c] = data.getGridColumnType(c);
        return types;
    }

    @Test
    void comboTableLoadsIntoGridByCategoryAndSeries() throws Exception
    {
        CGSData data = load("cgsPropWidgetChartCombo", "", COMBO_COLUMNS, COMBO_ROWS);
        // Twelve grid columns. Columns 3 and 4 hold the East and West values with one row per
        // category: East has 10 in Q1 and 30 in Q2.
        assertArrayEquals(new int[] { 0, 1, 6, 4, 4, 7, 7, 10, 10, 12, 12, 5 }, types(data));
        Object[] grid = data.getGridColumns();
        assertArrayEquals(new Object[] { "Q1", "Q2", "Q3" }, (Object[]) grid[0]);
        assertArrayEquals(new Object[] { "Q1", "Q2", "Q3" }, (Object[]) grid[1]);
        assertArrayEquals(new int[] { 0, 1, 2 }, (int[]) grid[2]);
        // Q2/West has no row and Q3/West an empty value: both NaN
        assertArrayEquals(new double[] { 10, 30, Double.NaN }, (double[]) grid[3]);
        // West has 20 in Q1, no row for Q2 and an empty value for Q3.
        assertArrayEquals(new double[] { 20, Double.NaN, Double.NaN }, (double[]) grid[4]);
        assertEquals("West", data.getGridSeriesName(4));
        assertEquals("Revenue", data.getGridMeasureName(4));
        assertEquals(6, data.getShowDataValueColumn(4));
        assertArrayEquals(new int[] { 0, 1, 2 }, (int[]) grid[11]);
        assertEquals(3, data.getCategoryCount(0));
        assertEquals(2, data.getSeriesCount(0));
        assertEquals("Quarter", data.getAxisTitle(0));
        assertEquals("Revenue", data.getAxisTitle(1));
        assertEquals("Region", data.getDefaultLegendTitle());

        // grid cell -> table cell, and table row -> category / series
        assertEquals(1, data.getTableRowIndex(0, 4));
        assertEquals(2, data.getTableColumnIndex(0, 4));
        // Q2 has no West row, so the lookup returns -1 instead of a row index.
        assertEquals(-1, data.getTableRowIndex(1, 4));
        // Table row 3 (Q3, West) sits at category 2 and series 1.
        assertEquals(2, data.getRow(3).getCategoryIndex());
        assertEquals(1, data.getRow(3).getSeriesIndex());
        assertEquals(2, data.getRow(0, 0, 1));

        // pie: the rows are the eSeries members, with a percentage text column per value column
        CGSData pie = load("cgsPropWidgetChartPie", "", new String[] { "eSeries:Region", "eMeasure:Revenue" },
            new String[] { "0:North", "120" }, new String[] { "1:South", "80" });
        // A pie gives nine grid columns, one fewer value column than the combo because it has no
        // category split.
        assertArrayEquals(new int[] { 0, 1, 6, 4, 7, 9, 10, 12, 5 }, types(pie));
        assertArrayEquals(new Object[] { "North", "South" }, (Object[]) pie.getGridColumns()[0]);
        assertArrayEquals(new double[] { 120, 80 }, (double[]) pie.getGridColumns()[3]);
    }

    @Test
    void reversedCategoriesStoreTheGridReversedAndCellsByOriginalRow() throws Exception
    {
        CGSData data = load("cgsPropWidgetChartCombo", REVERSED, COMBO_COLUMNS, COMBO_ROWS);
        Object[] grid = data.getGridColumns();
        // The grid is stored in reversed category order, and the values move with their
        // categories.
        assertArrayEquals(new Object[] { "Q3", "Q2", "Q1" }, (Object[]) grid[0]);
        assertArrayEquals(new double[] { Double.NaN, 30, 10 }, (double[]) grid[3]);
        // The row index column holds each grid row's original category position, so reversing
        // three categories gives 2, 1, 0.
        assertArrayEquals(new int[] { 2, 1, 0 }, (int[]) grid[data.getGridRowIndexColumn()]);
        // Category lookups still return the original positions: Q1 is 0 and Q3 is 2.
        assertEquals(0, data.getCategoryIndex("Q1", 0));
        assertEquals(2, data.getCategoryIndex("Q3", 1));
        // Reversed grid row 1 is still Q2, and its East cell comes from table row 2.
        assertEquals(2, data.getTableRowIndex(1, 3));
        // Table row 1 (Q1, West) reports row 0, its original category position, not its reversed
        // grid row 2, and column 4 for West.
        CGSData.CellInfo cell = data.getGridCellInfo(1);
        assertEquals(0, cell.rowIndex);
        assertEquals(4, cell.colIndex);
    }

    @Test
    void scatterMeasuresBecomeOneColumnEachThroughMultimeasure() throws Exception
    {
        CGSData data = load("cgsPropWidgetChartScatter", "",
            new String[] { "eCategory:Product", "eSeries:Year", "eMeasure:Cost", "eMeasure:Profit" },
            new String[] { "0:Tents", "0:2023", "1", "2" }, new String[] { "1:Lamps", "0:2023", "3", "4" },
            new String[] { "0:Tents", "1:2024", "5", "6" }, new String[] { "1:Lamps", "1:2024", "7", "" });
        CGSDataMultimeasure scatter = (CGSDataMultimeasure) data;
        // There is one point per table row: four rows give four points.
        assertEquals(4, scatter.getPointCount());
        assertArrayEquals(new String[] { "Tents", "Lamps" }, scatter.getCategoryNames());
        assertArrayEquals(new String[] { "2023", "2024" }, scatter.getSeriesNames());
        assertEquals("Cost", scatter.getAxisTitle(0));
        assertEquals("Profit", scatter.getAxisTitle(1));
        assertArrayEquals(new int[] { 0, 1, 15, 17, 16, 5, 14, 4, 4, 7, 7, 10 }, types(data));
        Object[] grid = data.getGridColumns();
        // Per point, in table row order: the series name, the category index and the series index.
        assertArrayEquals(new String[] { "2023", "2023", "2024", "2024" }, (String[]) grid[2]);
        assertArrayEquals(new int[] { 0, 1, 0, 1 }, (int[]) grid[3]);
        assertArrayEquals(new int[] { 0, 0, 1, 1 }, (int[]) grid[4]);
        // Column 7 holds Cost and column 8 holds Profit per point; the empty Profit for Lamps in
        // 2024 becomes NaN.
        assertArrayEquals(new double[] { 1, 3, 5, 7 }, (double[]) grid[7]);
        assertArrayEquals(new double[] { 2, 4, 6, Double.NaN }, (double[]) grid[8]);
        // as OVScatterBase addresses a point's measure: series grid column + measure, row = category
        int seriesColumn = data.getGridSeriesIndex(1);
        // Category 1 (Lamps) with the series grid column plus 1 resolves to table column 3, the
        // Profit measure.
        assertEquals(3, data.getTableColumnIndex(1, seriesColumn + 1));
        // Point 3 is Lamps in 2024, so both its category and its series index are 1.
        assertEquals(1, scatter.getPointCategoryIndex(3));
        assertEquals(1, scatter.getPointSeriesIndex(3));
    }

    @Test
    void paretoSortsRowsByTotalAndAccumulatesPercentages() throws Exception
    {
        String[] columns = { "eCategory:Defect", "eMeasure:Count" };
        // Chip has an empty count, so it adds nothing to the total of 8+42+17+3 = 70.
        String[][] rows = { { "0:Crack", "8" }, { "1:Scratch", "42" }, { "2:Chip", "" }, { "3:Dent", "17" }, { "4:Other", "3" } };
        CGSData data = load("cgsPropWidgetChartPareto", "", columns, rows);
        assertTrue(data instanceof CGSDataPareto);
        assertArrayEquals(new int[] { 0, 1, 6, 4, 7, 10, 5, 4, 7, 8 }, types(data));
        Object[] grid = data.getGridColumns();
        // Rows are sorted by descending value, and the NaN row goes last.
        assertArrayEquals(new Object[] { "Scratch", "Dent", "Crack", "Other", "Chip" }, (Object[]) grid[0]);
        assertArrayEquals(new double[] { 42, 17, 8, 3, Double.NaN }, (double[]) grid[3]);
        // Running share of 70: 42/70 = 60, 59/70 = 84.2857, 67/70 = 95.7143, 70/70 = 100, and Chip
        // stays at 100.
        assertArrayEquals(new double[] { 60, 84.2857, 95.7143, 100, 100 }, (double[]) grid[7], 1e-4);
        // Each entry is the category's original table position plus one: Scratch was 1 and gives
        // 2, Chip was 2 and gives 3.
        assertArrayEquals(new int[] { 2, 4, 1, 5, 3 }, (int[]) grid[9]);
        // Dent keeps its original index 3 after sorting.
        assertEquals(3, data.getCategoryIndex("Dent", 0));
        // Table row 3 (Dent) sits at sorted grid row 1.
        assertEquals(1, data.getGridCellInfo(3).rowIndex);

        CGSData reversed = load("cgsPropWidgetChartPareto", REVERSED, columns, rows);
        // Reversal applies after sorting, so the whole sorted order and its percentages are
        // flipped and Dent moves to grid row 3.
        assertArrayEquals(new Object[] { "Chip", "Other", "Crack", "Dent", "Scratch" }, (Object[]) reversed.getGridColumns()[0]);
        assertArrayEquals(new double[] { 100, 100, 95.7143, 84.2857, 60 }, (double[]) reversed.getGridColumns()[7], 1e-4);
        assertEquals(3, reversed.getCategoryIndex("Dent", 0));
        assertEquals(3, reversed.getGridCellInfo(3).rowIndex);
    }

    @Test
    void formattedValuesAreKeptPerCell() throws Exception
    {
        CGSData data = load("cgsPropWidgetChartCombo", REVERSED, COMBO_COLUMNS, COMBO_ROWS);
        // The percentage slot's key, used below next to the plain key 2 that the three-argument
        // form stores under.
        int percent = CGSEnums.FormattedStringIndex.eFormattedStringPercentage.getValue();
        // as the charts do: original grid row, value column; the key is the cell's table column
        data.addFormattedValueToCell(0, 4, "20.00");
        data.addFormattedValueToCell(0, 4, percent, "66%");
        data.addFormattedValueToCell(0, 3, "10.00");
        // The grouped flags and count are set before prepareData, and the assertions check that
        // they are still there afterwards.
        data.setIsGroupedData(2, 3, true);
        data.setNumGroupedRows(1);
        data.prepareData();
        assertEquals(Map.of(2, "20.00", percent, "66%"), data.getFormattedValues(0, 4));
        assertEquals(Map.of(2, "10.00"), data.getFormattedValues(0, 3));
        // A cell with no formatted values returns null, not an empty map.
        assertNull(data.getFormattedValues(1, 4));
        assertTrue(data.getIsGroupedData(2, 3) && !data.getIsGroupedData(0, 3));
        assertEquals(1, data.getNumGroupedRows());
    }

    @Test
    void ucjWritesTheFirstWidgetsTableAndGrammar() throws Exception
    {
        // Three pie rows; the UCJ must contain the member names, [index, value] pairs and the
        // polar and interval terms.
        String ucj = ucj(canvas("cgsPropWidgetChartPie", "", PIE_COLUMNS, new String[] { "0:North", "120" },
            new String[] { "1:South", "80" }, new String[] { "2:East", "45" }));
        assertTrue(ucj.contains("\"North\"") && ucj.contains("\"East\""), ucj);
        assertTrue(ucj.contains("[0, 120.0]") && ucj.contains("[2, 45.0]"), ucj);
        assertTrue(ucj.contains("\"polar\"") && ucj.contains("\"interval\""), ucj);
    }

    @Test
    void restoredWidgetWritesTheSavedTable() throws Exception
    {
        CGSCanvas saved = canvas("cgsPropWidgetChartPie", "", PIE_COLUMNS, new String[] { "0:North", "120" }, new String[] { "1:South", "80" });
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The first widget's state is saved into a byte stream.
        saved.getWidget(0).save(new DataOutputStream(bytes));

        CGSCanvas restored = canvas("cgsPropWidgetChartPie", "", PIE_COLUMNS, new String[] { "0:Alpha", "7" }, new String[] { "1:Beta", "9" });
        // Restoring into a canvas loaded with other rows replaces the loaded data, so the grid and
        // the UCJ show North and South with no trace of Alpha or 7.
        restored.getWidget(0).restore(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertArrayEquals(new Object[] { "North", "South" }, (Object[]) restored.getWidget(0).getData(0).getGridColumns()[0]);
        String ucj = ucj(restored);
        assertTrue(ucj.contains("\"North\"") && ucj.contains("120.0") && !ucj.contains("Alpha") && !ucj.contains("7.0"), ucj);
    }
}
