/*
 * JUnit 5 tests that drive the chart library's helpers through their public calls: loading
 * properties from LDX XML, encoding and replaying a vector drawing stream, gauge axis scaling,
 * polygon filling, number formatting, waterline statistics and polynomial trend fitting. Each test
 * builds its own objects, so no state is shared between tests. The ldx helper turns inline XML
 * into the dom4j root element that loadLDX takes. The Recorder turns each replayed drawing call
 * into a string so a whole replay can be compared to one expected list.
 */
package com.ibm.cgsBus.Common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.cgsBus.Common.Regression.CMPolynomialFitEquation;
import com.ibm.cgsBus.DrawContext.OVVector;
import com.ibm.cgsBus.FrameWork.CGSFormatter;
import com.ibm.cgsBus.FrameWork.CGSVector;
import com.ibm.cgsBus.FrameWork.CGSVectorInterface;
import com.ibm.cgsBus.FrameWork.CGSVectorTriangle;
import com.ibm.cgsBus.Graphics.GRBufferedImage;
import com.ibm.cgsBus.Graphics.GRDeviceVector;
import com.ibm.cgsBus.Properties.CGSPropCanvas;
import com.ibm.cgsBus.Properties.CGSPropFont;
import com.ibm.cgsBus.Properties.CGSPropFormatNumeric;
import com.ibm.cgsBus.Properties.CGSPropFormatNumericBase.FormatType;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.jupiter.api.Test;

class CommonHelpersTest
{
    /**
     * dom4j parses the text and the root element is returned; malformed XML throws, which fails
     * the calling test.
     */
    private static Element ldx(String xml) throws Exception
    {
        return DocumentHelper.parseText(xml).getRootElement();
    }

    @Test
    void propertiesReadElementTextAndKeepDefaultsForAbsentOrBadValues() throws Exception
    {
        CGSPropFont font = new CGSPropFont();
        // The size text has spaces around 12.5, so the loader is expected to trim it. Two
        // alternateFaceName elements are expected to form a list indexed from zero.
        font.loadLDX(ldx("<font><faceName>Arial</faceName><style>eStyleBold</style><size> 12.5 </size>"
            + "<color>80FF0000</color><autoSize>true</autoSize>"
            + "<alternateFaceName>Tahoma</alternateFaceName><alternateFaceName>Verdana</alternateFaceName></font>"));
        assertEquals("Arial", font.getFaceName());
        assertEquals(CGSPropFont.Style.eStyleBold, font.getStyle());
        assertEquals(12.5, font.getSize());
        // The hex colour 80FF0000 is expected to give full red with alpha 127.
        assertEquals(new Color(255, 0, 0, 127), font.getColor());
        assertTrue(font.getAutoSize());
        assertEquals("Verdana", font.getAlternateFaceName(1));
        // The XML has no alignment element, so this checks the default that a new font keeps.
        assertEquals(CGSPropFont.HorAlign.eHorAlignCenter, font.getHorAlignment());

        // an unreadable number leaves the value as it was; a colour may come as 0.0-1.0 components
        font.loadLDX(ldx("<font><size>big</size><color><red>0.2</red><green>0.4</green><blue>1.0</blue></color></font>"));
        assertEquals(12.5, font.getSize());
        // The 0.0-1.0 components are scaled by 255: 0.2 gives 51, 0.4 gives 102 and 1.0 gives 255.
        assertEquals(new Color(51, 102, 255), font.getColor());

        CGSPropCanvas canvas = new CGSPropCanvas();
        canvas.loadLDX(ldx("<cgsPropCanvas><size><width>640</width><height>480</height></size><separator>; </separator>"
            + "<chartMirroring>1</chartMirroring></cgsPropCanvas>"));
        assertEquals(640, canvas.getSize().getWidth());
        assertEquals(480, canvas.getSize().getHeight());
        // The XML gives no DPI, so 96 is the expected default.
        assertEquals(96, canvas.getDPI());
        assertEquals("; ", canvas.getSeparator());
        // The text 1 is expected to read as true.
        assertTrue(canvas.getChartMirroring());
    }

    /** Records the replayed calls of a vector stream. */
    private static class Recorder implements CGSVectorInterface
    {
        /**
         * Entries are appended in replay order, and the test matches their exact text, so any
         * change to a format string here must also change the expected list.
         */
        final List<String> calls = new ArrayList<String>();

        public void pathStartNew() { calls.add("start"); }
        public void pathSetLineStyle(double width, int cap, int join) { calls.add("style " + width + " " + cap + " " + join); }
        public void pathSetLineDashPattern(double offset, int size, double[] pattern)
        {
            // Only the first two pattern entries are recorded, so a replayed pattern needs at
            // least two elements.
            calls.add("dash " + offset + " " + size + " " + pattern[0] + " " + pattern[1]);
        }
        public void pathMoveTo(double x, double y) { calls.add("move " + x + " " + y); }
        public void pathLineTo(double x, double y) { calls.add("line " + x + " " + y); }
        public void pathCloseSubpath() { calls.add("close"); }
        public void pathFinishAndPaint(Color color, CGSTypeFillEffect effect)
        {
            // The colour is written as ARGB hex, and filled marks a non-null effect, which tells
            // fills apart from strokes.
            calls.add("paint " + Integer.toHexString(color.getRGB()) + (effect == null ? "" : " filled"));
        }
        public void setFont(String name, double size, boolean bold, boolean italic, boolean underline, boolean strikeout)
        {
            calls.add("font " + name + " " + size + " " + bold + " " + italic + " " + underline + " " + strikeout);
        }
        public void drawString(String str, double x, double y, double angle) { calls.add("text " + str + " " + x + " " + y + " " + angle); }
        public void drawStringBox(String str, double x, double y, double w, double h, int align)
        {
            calls.add("box " + str + " " + x + " " + y + " " + w + " " + h + " " + align);
        }
        public void drawImage(double x, double y, int w, int h, int[] pixels)
        {
            // Only the last pixel in row-major order, the bottom-right one, is recorded; the test
            // sets that pixel to a known value.
            calls.add("image " + x + " " + y + " " + w + " " + h + " " + Integer.toHexString(pixels[w * h - 1]));
        }
        public void drawShadedTriangle(Vector<CGSVectorTriangle> triangles) { calls.add("triangles " + triangles.size()); }
    }

    @Test
    void vectorDrawingReadsBackThroughDecodeBuffer()
    {
        // the canvas frames the device blob: "vec", a checksum int, the blob, 99
        CMByteBuffer stream = new CMByteBuffer();
        stream.appendRawString("vec");
        stream.appendInt(0);

        GRDeviceVector device = new GRDeviceVector();
        device.setColor(Color.RED);
        // The rectangle at (1,2), 3 wide and 4 high, is expected to replay as a closed path
        // through (1,2), (4,2), (4,6) and (1,6).
        device.fillRect(1, 2, 3, 4);
        device.setFont("Arial", 9.5, true, false, false, true);
        // Non-ASCII text checks that strings survive the encode and decode round trip unchanged.
        device.drawString(5, 6, 90, "Grüße €");

        CMByteBuffer points = new CMByteBuffer();
        // The four doubles form two points, (0,0) and (10.25,-20).
        for (double d : new double[] { 0, 0, 10.25, -20 })
            points.appendDouble(d);
        device.setColor(Color.BLUE);
        device.setStroke(2.0, 1, 2, new double[] { 4, 2 }, 1.5);
        // A false first argument gives a stroke, so the paint entry has no filled suffix; the dash
        // entry is expected before the style entry.
        device.polyOpCode(false, points.str());

        GRDeviceVector inner = new GRDeviceVector();
        // An empty string in a right-aligned box is recorded with alignment 2.
        inner.drawString(0, 0, 30, 8, CGSPropFont.HorAlign.eHorAlignRight, "");
        BufferedImage image = new BufferedImage(9, 8, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(8, 7, 0x80123456);
        inner.drawImage(image, 1, 2, false);
        // The inner blob is pasted at offset (100,200): the box moves to (100,200) and the image x
        // becomes 1 + 100 = 101.
        device.pasteVectorBlob(inner.getVectorBlob(), 100, 200);

        stream.appendBytes(device.getVectorBlob());
        stream.appendInt(GRDeviceVector.END_OF_VECTOR_STREAM);
        // pcount should match the length of the bytes written, so nothing is pending after the end
        // marker.
        assertEquals(stream.str().length, stream.pcount());

        Recorder recorder = new Recorder();
        // The stream is decoded for a 400 by 300 canvas, and each call is replayed into the
        // recorder.
        new CGSVector(stream, 400, 300).decodeBuffer(recorder);
        assertEquals(List.of("start", "style 0.0 0 0", "move 1.0 2.0", "line 4.0 2.0", "line 4.0 6.0", "line 1.0 6.0", "close",
            "paint ffff0000 filled",
            "font Arial 9.5 true false false true", "text Grüße € 5.0 6.0 90.0",
            "start", "dash 1.5 2 4.0 2.0", "style 2.0 1 2", "move 0.0 0.0", "line 10.25 -20.0", "paint ff0000ff",
            "box  100.0 200.0 30.0 8.0 2", "image 101.0 97.0 9 8 80123456"), recorder.calls);
    }

    @Test
    void gaugeAxisScaleCoversTheDataWithNiceTicks()
    {
        // as OVGaugeChart.calculateAxis asks: (unionMin, unionMax, 5), min from [0], max from the last
        assertArrayEquals(new double[] { 0, 20, 40, 60, 80, 100 }, CMAxisCalculator.calculateNumericAxisScale(3, 97, 5), 1e-9);
        assertArrayEquals(new double[] { 0, 20, 40, 60, 80 }, CMAxisCalculator.calculateNumericAxisScale(0, 80, 5), 1e-9);
        // A range crossing zero keeps zero as a tick, with step 0.1.
        assertArrayEquals(new double[] { -0.3, -0.2, -0.1, 0, 0.1 }, CMAxisCalculator.calculateNumericAxisScale(-0.3, 0.1, 5), 1e-9);
        // one needle value without includeZero: min == max is widened by a tenth
        assertArrayEquals(new double[] { 55, 57.5, 60, 62.5, 65, 67.5, 70 }, CMAxisCalculator.calculateNumericAxisScale(62, 62, 5), 1e-9);
        // A zero range is expected to fall back to 0 to 1 in steps of 0.2.
        assertArrayEquals(new double[] { 0, 0.2, 0.4, 0.6, 0.8, 1 }, CMAxisCalculator.calculateNumericAxisScale(0, 0, 5), 1e-9);
        // all needles NaN leave the union at MAX_VALUE / MIN_VALUE
        assertArrayEquals(new double[] { 0, 0.2, 0.4, 0.6, 0.8, 1 },
            CMAxisCalculator.calculateNumericAxisScale(Double.MAX_VALUE, Double.MIN_VALUE, 5), 1e-9);
    }

    @Test
    void drawingFillsPolygonsAcrossTheImageEdgeAndSolidPaint()
    {
        GRBufferedImage image = new GRBufferedImage(10, 10);
        // The polygon starts at x = -5, outside the image, yet the visible part up to x = 5 must
        // still be filled; pixel (0,4) lies inside that band.
        image.fillPolygon(new double[][] { { -5, 2 }, { 5, 2 }, { 5, 6 }, { -5, 6 } }, Color.RED);
        assertEquals(Color.RED.getRGB(), image.getRGB(0, 4));

        OVVector vector = new OVVector(false);
        vector.setPaint(Color.RED);
        vector.fill(new Rectangle(0, 0, 10, 10));
        // Only checks that filling produced some vector output, not its content.
        assertTrue(vector.getVectorBlob().length > 0);
    }

    @Test
    void formatterAndWaterlinesGiveTheLabelsAndLinesAsked()
    {
        CGSFormatter formatter = new CGSFormatter(Locale.US, FormatType.eFormatRegular);
        formatter.setAttributes(new CGSPropFormatNumeric());
        // A value this large is expected in scientific notation with a signed exponent, while 1234
        // keeps US grouping.
        assertEquals("1.2345678901E+10", formatter.applyFormat(12345678901.0));
        assertEquals("1,234", formatter.applyFormat(1234));

        // mean 2.5 plus one sample standard deviation, sqrt(5/3)
        assertEquals(2.5 + Math.sqrt(5.0 / 3), CMWaterlinesUtil.calculateStatisticalValueMeanStdDev(new double[] { 1, 2, 3, 4 }, 1, true), 1e-9);
    }

    @Test
    void polynomialTrendFitsDataWithNegativeX()
    {
        // y = x^2 + 1; the negative x values give pivots of opposite signs
        CMPolynomialFitEquation fit = new CMPolynomialFitEquation();
        fit.setPolynomialFactor(2);
        // The points are unsorted and fit y = x^2 + 1 exactly, for example -3 gives 10. That gives
        // four points for the three coefficients of degree 2.
        fit.calculateEquation(new ArrayList<Double>(Arrays.asList(-3.0, -1.0, 2.0, 0.0)), new ArrayList<Double>(Arrays.asList(10.0, 2.0, 5.0, 1.0)));
        // 1^2 + 1 = 2, and 5^2 + 1 = 26 at the extrapolated point.
        assertEquals(2, fit.calculateY(1), 1e-9);
        assertEquals(26, fit.calculateY(5), 1e-9);
    }
}
