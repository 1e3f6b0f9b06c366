/*
 * Builds one-widget chart specs as XML strings, has CGSCanvas.drawAsBytes draw them as raster, SVG
 * or vector output, and checks the bytes that come back. For raster and vector output, checked
 * verifies the magic and checksum, and areas reads the trailing detection-area list into bounding
 * boxes. The raster tests then look up pixels at known spots and count non-background pixels
 * inside each box. The SVG output is parsed with dom4j, and the vector stream is replayed into a
 * proxy that collects drawn strings. W, H and the two colours must match the size, fill and
 * outline that spec writes.
 */
package com.ibm.cgsBus.Widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import com.ibm.cgsBus.Common.CMByteBuffer;
import com.ibm.cgsBus.FrameWork.CGSCanvas;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.FrameWork.CGSVectorInterface;
import com.ibm.cgsBus.Graphics.GRDeviceVector;
import com.ibm.cgsBus.Properties.CGSPropFormatNumeric;
import com.ibm.cgsBus.Types.CGSEnums.PropType;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.dom4j.Document;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/** Every widget type of CGSCanvas.createWidget drawn from a chart spec through CGSCanvas.drawAsBytes. */
class WidgetTypesTest
{
    /**
     * YELLOW and BLUE are the opaque ARGB forms of the FFFF00 canvas fill and the 0000FF outline
     * written by spec.
     */
    private static final int W = 400, H = 300, YELLOW = 0xFFFFFF00, BLUE = 0xFF0000FF;
    /**
     * The element ids b, l and a are the ones the combo column types refer to as eMeasure:b,
     * eMeasure:l and eMeasure:a.
     */
    private static final String COMBO = "<chart><comboElement><comboElemId>b</comboElemId><bar/></comboElement>"
        + "<comboElement><comboElemId>l</comboElemId><line/></comboElement><comboElement><comboElemId>a</comboElemId><area/></comboElement></chart>";

    /**
     * A one-widget spec on a yellow 400x300 canvas: the widget has a title, a legend title, a note, a
     * blue outline and title/legend detection areas. Columns are types, ":id" adds a comboElemId; a
     * row is its cells joined by ',': a cell starting with a letter is a member (ids by label per
     * column), an empty cell a missing value. A combo row carries the value of one element.
     */
    static String spec(String drawType, String widget, String props, String columns, String... rows)
    {
        // The props string goes inside the widget element after the shared title, legend, note and
        // container settings.
        StringBuilder s = new StringBuilder("<cgsJava><drawType>" + drawType + "</drawType><details><cgsWidget><cgsProperties><" + widget
            + "><title><visible>true</visible><label>Title</label></title><legend><title><label>LegendT</label></title></legend>"
            + "<note><text>NoteText</text></note><detectableAreas>88</detectableAreas><container><showOutline>true</showOutline>"
            + "<outlineColor>0000FF</outlineColor><outlineThickness>2</outlineThickness></container>" + props + "</" + widget
            + "></cgsProperties><cgsDataInfo>");
        // Columns are split on single spaces, so "eMeasure:b" gives the type eMeasure and the
        // comboElemId b.
        String[] cols = columns.split(" ");
        for (String c : cols)
            s.append("<cgsColInfo><type>" + c.split(":")[0] + "</type>" + (c.contains(":") ? "<comboElemId>" + c.split(":")[1] + "</comboElemId>" : "")
                + "</cgsColInfo>");
        // Each column gets the title Col plus its index, so a test can find the measure columns as
        // Col2, Col3 and so on.
        s.append("</cgsDataInfo><cgsData><table>");
        for (int i = 0; i < cols.length; i++)
            s.append("<colTitle><item><txt><val>Col" + i + "</val></txt></item></colTitle>");
        s.append("<group>");
        // Keeps one member list per column; a member's id is its index in order of first
        // appearance.
        List<List<String>> members = Stream.of(cols).map(c -> new ArrayList<String>()).collect(Collectors.toList());
        for (String row : rows)
        {
            s.append("<row>");
            // The limit -1 keeps trailing empty cells: "A,1,," gives four cells rather than two,
            // so cells stay aligned with columns.
            String[] cells = row.split(",", -1);
            for (int c = 0; c < cells.length; c++)
            {
                String v = cells[c];
                // Numbers such as "1" or "-4" never start with a letter, so they get no id; each
                // label is added only once.
                if (!v.isEmpty() && Character.isLetter(v.charAt(0)) && !members.get(c).contains(v))
                    members.get(c).add(v);
                // For rows "A,1" and "B,4", A gets id 0 and B gets id 1, the numbers get only a
                // val, and an empty cell gives a txt with neither.
                s.append("<cell><item><txt>" + (members.get(c).contains(v) ? "<id>" + members.get(c).indexOf(v) + "</id>" : "")
                    + (v.isEmpty() ? "" : "<val>" + v + "</val>") + "</txt></item></cell>");
            }
            s.append("</row>");
        }
        // The canvas size and the solid yellow fill set here are what the raster checks compare
        // against.
        return s.append("</group></table></cgsData></cgsWidget><cgsPropCanvas><size><width>" + W + "</width><height>" + H + "</height></size>"
            + "<container><fillEffect><pattern><type>ePatternSolid</type><fgColor>FFFF00</fgColor></pattern></fillEffect></container>"
            + "</cgsPropCanvas></details></cgsJava>").toString();
    }

    /** widget element, its own properties, columns, rows, legend entries drawn (-1: the type has no legend) */
    static Stream<Arguments> widgets()
    {
        // one is a category plus one measure, and three is a category plus three measures.
        String[] one = { "A,1", "B,4" }, three = { "A,1,2,3", "B,4,5,6" };
        // In the combo rows each line fills a single element's column, so the three rows feed bar,
        // line and area once each. The metrics case strips the l and a elements with a reluctant
        // match, which leaves only element b.
        return Stream.of(
            arguments("cgsPropWidgetChartCombo", COMBO, "eCategory eMeasure:b eMeasure:l eMeasure:a", new String[] { "A,1,,", "A,,2,", "B,,,3" }, 3),
            arguments("cgsPropWidgetChartCombo3D", "<chart><comboElement><comboElemId>b</comboElemId><bar3D/></comboElement></chart>",
                "eCategory eMeasure:b", one, -1),
            arguments("cgsPropWidgetChartPie", "", "eSeries eMeasure", one, 2),
            arguments("cgsPropWidgetChartScatter", "", "eCategory eMeasure eMeasure", new String[] { "A,1,2", "B,4,5" }, 3),
            arguments("cgsPropWidgetChartScatter3D", "", "eCategory eMeasure eMeasure eMeasure", three, 0),
            arguments("cgsPropWidgetChartBubble", "", "eCategory eMeasure eMeasure eMeasure", three, 1),
            arguments("cgsPropWidgetChartGauge", "<gaugeRangeAxisB><gaugeAxisInnerRadius>75</gaugeAxisInnerRadius></gaugeRangeAxisB>",
                "eSeries eMeasure", one, 2),
            arguments("cgsPropWidgetChartPareto", "", "eCategory eMeasure", one, 1),
            arguments("cgsPropWidgetChartProgressive", "", "eCategory eMeasure", new String[] { "A,1", "B,-4" }, 1),
            arguments("cgsPropWidgetChartMarimekko", "", "eCategory eSeries eMeasure", new String[] { "A,X,1", "B,Y,4" }, 0),
            arguments("cgsPropWidgetChartMap", "", "eCategory eMeasure", one, -1),
            arguments("cgsPropWidgetChartPolar", "", "eCategory eMeasure", one, 0),
            arguments("cgsPropWidgetChartRadar", "", "eCategory eMeasure", one, 0),
            arguments("cgsPropWidgetChartMetrics", COMBO.replaceAll("<comboElement><comboElemId>[la].*?</comboElement>", ""), "eCategory eMeasure:b",
                one, 0));
    }

    static Stream<Arguments> widgetsWithLegend()
    {
        // Index 4 is the legend-entry count; -1 marks types without a legend.
        return widgets().filter(a -> (int)a.get()[4] >= 0);
    }

    private static byte[] draw(String ldx) throws Exception
    {
        // A fresh canvas for each draw means no state carries over between tests.
        return new CGSCanvas("en-us").drawAsBytes(ldx);
    }

    private static String head(byte[] b)
    {
        // Decodes at most the first 300 bytes, for failure messages only.
        return new String(b, 0, Math.min(b.length, 300), StandardCharsets.UTF_8);
    }

    /** Checks the magic and the checksum of a raw/vec buffer and returns it as little-endian. */
    private static ByteBuffer checked(byte[] b, String magic)
    {
        // ISO_8859_1 maps each byte to one char, so the 3-byte magic compares exactly.
        assertEquals(magic, new String(b, 0, 3, StandardCharsets.ISO_8859_1), head(b));
        int sum = 0;
        // Sums every byte after the 3-byte magic and the 4-byte checksum, adding 128 to each
        // signed byte, modulo 65536; byte 0 adds 128 and byte -128 adds 0.
        for (int i = 7; i < b.length; i++)
            sum = (sum + b[i] + 128) & 0xFFFF;
        ByteBuffer bb = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        // The stored checksum is a little-endian int at offset 3.
        assertEquals(sum, bb.getInt(3));
        return bb;
    }

    /** Reads the detection areas at the buffer position: {type, left, top, right, bottom} each. */
    private static List<int[]> areas(ByteBuffer bb)
    {
        List<int[]> areas = new ArrayList<>();
        // Each area is a type int, 24 skipped bytes, a point count with x,y pairs, then a count of
        // records that each hold an int, a length and that many bytes.
        for (int n = bb.getInt(); n > 0; n--)
        {
            // The box starts inverted as left W, top H, right 0, bottom 0, so the first point sets
            // it; an area without points keeps an empty box.
            int[] a = { bb.getInt(), W, H, 0, 0 };
            bb.position(bb.position() + 24);
            for (int p = bb.getInt(); p > 0; p--)
            {
                int x = bb.getInt(), y = bb.getInt();
                a[1] = Math.min(a[1], x); a[2] = Math.min(a[2], y); a[3] = Math.max(a[3], x); a[4] = Math.max(a[4], y);
            }
            for (int v = bb.getInt(); v > 0; v--)
            {
                bb.getInt();
                int length = bb.getInt();
                bb.position(bb.position() + length);
            }
            areas.add(a);
        }
        // The area list must end the buffer exactly.
        assertFalse(bb.hasRemaining());
        return areas;
    }

    private static long count(List<int[]> areas, int type)
    {
        return areas.stream().filter(a -> a[0] == type).count();
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("widgets")
    void drawsEachWidgetTypeAsRaster(String widget, String props, String columns, String[] rows, int legendEntries) throws Exception
    {
        // The raw layout is 3 magic bytes, a 4-byte checksum, width at 7, height at 11, then 4
        // bytes per pixel from offset 15.
        ByteBuffer bb = checked(draw(spec("raster", widget, props, columns, rows)), "raw");
        assertEquals(W, bb.getInt(7));
        assertEquals(H, bb.getInt(11));
        int[] argb = new int[W * H];
        // The pixel bytes come as red, green, blue, alpha and are packed into ARGB; opaque yellow
        // FF,FF,00,FF gives 0xFFFFFF00.
        for (int i = 0; i < argb.length; i++)
            argb[i] = (bb.get(15 + 4 * i + 3) & 0xFF) << 24 | (bb.get(15 + 4 * i) & 0xFF) << 16 | (bb.get(16 + 4 * i) & 0xFF) << 8 | bb.get(17 + 4 * i) & 0xFF;
        // Skips the pixels: 15 + 4·400·300 = 480015, where the area list starts.
        bb.position(15 + 4 * W * H);
        List<int[]> areas = areas(bb);

        // The pixel at x 200, y 150 (index 60200) must be background, and the pixel at x 1 on the
        // same row must be the blue outline.
        assertEquals(YELLOW, argb[H / 2 * W + W / 2], "canvas background");
        assertEquals(BLUE, argb[H / 2 * W + 1], "widget container outline");
        assertTrue(count(areas, 64) >= 2, "title and note");
        // Exactly one legend-title area (type 8) is expected when the type has a legend, and none
        // otherwise.
        assertEquals(legendEntries < 0 ? 0 : 1, count(areas, 8), "legend title");
        assertEquals(Math.max(legendEntries, 0), count(areas, 16), "legend entries");
        for (int[] a : areas)
        {
            int ink = 0;
            // The box is clamped to the canvas with right and bottom exclusive, and every
            // non-yellow pixel counts as ink.
            for (int y = Math.max(a[2], 0); y < Math.min(a[4], H); y++)
                for (int x = Math.max(a[1], 0); x < Math.min(a[3], W); x++)
                    ink += argb[y * W + x] == YELLOW ? 0 : 1;
            assertTrue(ink > 10, "text pixels in detection area of type " + a[0]);
        }
    }

    /** hasMinimumDataSet: without a measure column the widget draws no legend, the rest is drawn. */
    @ParameterizedTest(name = "{0}")
    @MethodSource("widgetsWithLegend")
    void dropsTheLegendForASpecWithoutMeasure(String widget, String props, String columns, String[] rows, int legendEntries) throws Exception
    {
        String[] cols = columns.split(" ");
        // Keeps the indices of every column whose type does not start with eMeasure.
        List<Integer> kept = IntStream.range(0, cols.length).filter(c -> !cols[c].startsWith("eMeasure")).boxed().collect(Collectors.toList());
        // Reduces each row to the kept cells; the combo row "A,1,," becomes "A".
        String[] cells = Stream.of(rows).map(r -> kept.stream().map(c -> r.split(",", -1)[c]).collect(Collectors.joining(","))).toArray(String[]::new);
        ByteBuffer bb = checked(draw(spec("raster", widget, props, kept.stream().map(c -> cols[c]).collect(Collectors.joining(" ")), cells)), "raw");
        // The header and size are not checked here; this only jumps past the pixels to the areas.
        bb.position(15 + 4 * W * H);
        List<int[]> areas = areas(bb);
        assertTrue(count(areas, 64) >= 2, "title and note");
        assertEquals(0, count(areas, 8) + count(areas, 16), "legend");
    }

    @Test
    void drawsComboMatrixAsSvgWithTitlesLegendAndMatrixAxisAsText() throws Exception
    {
        // The eXMatrix column adds the labels M1 and M2; the expected text "6" is the area value
        // in the third row.
        byte[] b = draw(spec("SVG", "cgsPropWidgetChartCombo", COMBO, "eXMatrix eCategory eMeasure:b eMeasure:l eMeasure:a", "M1,Q1,1,,",
            "M1,Q2,,2,", "M2,Q1,,,6", "M2,Q2,4,,"));
        Document svg = new SAXReader().read(new StringReader(new String(b, StandardCharsets.UTF_8)));
        assertEquals("svg", svg.getRootElement().getName());
        assertEquals(W + "", svg.getRootElement().attributeValue("width"));
        assertEquals(H + "", svg.getRootElement().attributeValue("height"));
        // local-name() matches text elements whatever namespace the SVG uses.
        List<String> texts = svg.selectNodes("//*[local-name()='text']").stream().map(Node::getText).collect(Collectors.toList());
        assertTrue(texts.containsAll(List.of("Title", "LegendT", "Col2", "Col3", "Col4", "NoteText", "M1", "M2", "Q1", "Q2", "6")), texts.toString());
    }

    @Test
    void drawsA2x2MatrixAsFourCells() throws Exception
    {
        byte[] b = draw(spec("SVG", "cgsPropWidgetChartCombo", COMBO, "eXMatrix eYMatrix eCategory eMeasure:b", "X1,Y1,Q1,1", "X1,Y2,Q1,2",
            "X2,Y1,Q1,3", "X2,Y2,Q1,4"));
        Document svg = new SAXReader().read(new StringReader(new String(b, StandardCharsets.UTF_8)));
        // Counts svg elements directly under the root that contain an svg child themselves; a 2x2
        // matrix must give 4.
        assertEquals(4, svg.selectNodes("/*/*[local-name()='svg'][*[local-name()='svg']]").size(), "one chart per cell");
        List<String> texts = svg.selectNodes("//*[local-name()='text']").stream().map(Node::getText).collect(Collectors.toList());
        assertTrue(texts.containsAll(List.of("X1", "X2", "Y1", "Y2")), texts.toString());
    }

    /** A 100% stacked element's axis counts in percent: scale 2, however many such elements and draws. */
    @Test
    void keepsThePercentScaleOfA100PercentAxisAcrossDraws() throws Exception
    {
        CGSCanvas canvas = new CGSCanvas("en-us");
        // Only bar and line get the 100% stacked subtype; the area element is left as it is.
        canvas.loadFromLDX(spec("raster", "cgsPropWidgetChartCombo", COMBO.replaceAll("<(bar|line)/>", "<$1><chartSubType>eChartSubStacked100</chartSubType></$1>"),
            "eCategory eMeasure:b eMeasure:l eMeasure:a", "A,1,,", "A,,2,", "B,,,3"));
        // Both draws run on the same loaded canvas, so the scale checked afterwards must survive a
        // raster draw followed by an SVG draw.
        canvas.drawAsRaster();
        canvas.drawAsSVG();
        CGSProp axis = canvas.getWidget(0).getBaseProp().getProp(PropType.ePropComboAxisLeft);
        assertEquals(2, ((CGSPropFormatNumeric)axis.getProp(PropType.ePropTickLabelNumeric).getProp(PropType.ePropFormatNumeric)).getPercentScale());
    }

    @Test
    void drawsPieAsVectorStreamThatDecodes() throws Exception
    {
        byte[] b = draw(spec("vector", "cgsPropWidgetChartPie", "", "eSeries eMeasure", "North,1", "South,4"));
        checked(b, "vec");
        List<String> texts = new ArrayList<>();
        // The proxy records the first argument of any method whose name starts with drawString and
        // returns null for every other call.
        CGSVectorInterface collector = (CGSVectorInterface)Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { CGSVectorInterface.class },
            (proxy, method, args) -> method.getName().startsWith("drawString") ? texts.add((String)args[0]) : null);
        CMByteBuffer buffer = new CMByteBuffer();
        buffer.appendBytes(b);
        // Replays the vector stream into the collector, so the texts list holds every string the
        // stream draws.
        GRDeviceVector.decodeBuffer(collector, buffer, W * 0.75, H * 0.75);
        assertTrue(texts.containsAll(List.of("Title", "LegendT", "North", "South", "NoteText")), texts.toString());
    }

    @Test
    void answersASpecWithoutDetailsWithTheErrorText() throws Exception
    {
        // The spec has a drawType but no details element.
        byte[] b = draw("<cgsJava><drawType>raster</drawType></cgsJava>");
        assertTrue(head(b).startsWith("Error: "), head(b));
        // The answer ends with one zero byte, and the next assertion checks that no zero byte
        // occurs before it.
        assertEquals(0, b[b.length - 1]);
        assertEquals(-1, new String(b, 0, b.length - 1, StandardCharsets.UTF_8).indexOf(0));
    }
}
