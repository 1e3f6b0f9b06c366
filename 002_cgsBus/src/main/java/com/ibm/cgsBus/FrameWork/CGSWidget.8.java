package com.ibm.cgsBus.FrameWork;
import com.ibm.cgsBus.DrawContext.DCDrawContextOV;
import com.ibm.cgsBus.Graphics.GRBufferedImage;
import com.ibm.cgsBus.Graphics.GRContainer;
import com.ibm.cgsBus.Graphics.GRDevice;
import com.ibm.cgsBus.Graphics.GRHelper;
import com.ibm.cgsBus.Graphics.GRText;
import com.ibm.cgsBus.Logging.CGSLogging;
import com.ibm.cgsBus.Properties.CGSPropCanvas;
import com.ibm.cgsBus.Properties.CGSPropContainer;
import com.ibm.cgsBus.Properties.CGSPropFont;
import com.ibm.cgsBus.Properties.CGSPropLegend;
import com.ibm.cgsBus.Properties.CGSPropMatrixAxisXB;
import com.ibm.cgsBus.Properties.CGSPropMatrixAxisXYB;
import com.ibm.cgsBus.Properties.CGSPropMatrixAxisYB;
import com.ibm.cgsBus.Properties.CGSPropWidget;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeSize;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Vector;

public abstract class CGSWidget implements CGSWidgetRef {
	public enum DataTableId {
		eDataTableDefault(0),
		eDataTableMapChartPointLayer(1),
		eDataTableGanttTaskDependency(2),
		eDataTableGanttTaskProject(3),
		eDataTableGanttResourceProject(4),
		eDataTableCount(5);

		// aliases sharing the table of another id
		public static final DataTableId eDataTableMapChartRegionLayer = eDataTableDefault;
		public static final DataTableId eDataTableGanttTask = eDataTableDefault;
		public static final DataTableId eDataTableGanttResource = eDataTableMapChartPointLayer;

		private final int id;
		DataTableId(int id) {this.id = id;}
		public int getValue() {return id;}
	}

	public enum WidgetType {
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
		WidgetType(int id) {this.id = id;}
		public int getValue() {return id;}
	}

	public static final int eCategory = 0;

	private CGSWidget.WidgetType           					m_type = null;           	// Type of widget (BAR, BAR3D, PI, etc.)
	private CGSCanvasRef                   					m_pCanvas = null;        	// My canvas object
	protected int                          					m_measureCount = 1;      	// number of measures the widget expects
	protected CGSData[]                  	  	       	 	m_data = null;           	// current data tables
	private BufferedImage                  					m_pRasterImage = null;   	// Generated raster image
	private byte[]                          				m_pVectorBlob = null;    	// Generated vector image
	private CGSTypeSize                    					m_widgetSize = new CGSTypeSize();      // size of widget

	// all the following sizes are in pixels
	private CGSTypeSize                    					m_chartSize = new CGSTypeSize();       // size of chart area
	private CGSTypeSize                    					m_chartBgSize = new CGSTypeSize();     // size of chart background area
	private Point      	                    				m_relChartOffset = new Point();
	private TitleInfo m_axisTitleInfo = null;
	protected DCDrawContextOV              					m_pDrawContext = null;   	// My drawing context object
	protected boolean                      					m_isMatrix = false;     	// true if the widget is drawn as a matrix

	public String m_widgetSVG = null; // SVG of the widget
	public org.dom4j.Document m_docSVG = null;
	public int m_widthSVG = 0;
	public int m_heightSVG = 0;
	private int m_iconId = 0;

	/**
	  * Tests and answers if the given data set
	  * satisfies the widget specific minimum data set requirements.
	  *
	  * @return true  if the test succeeds, i.e.
	  *               the given data set satisfies
	  *               in that case CAN be drawn.
	  * @return false if the test fails, i.e.
	  *               the given data set does not satisfy
	  *               in that case cannot be drawn.
	  */
	public boolean hasMinimumDataSet() {
		int height;
		int width;
		CGSDataRow pRow;
		CGSDataColumn pColumn;
		int categoryTypeCnt;
		int measureTypeCnt;
		DataType seriesType;
		int x, y;
		boolean isNaN;

		/* multi measure widget type must have defined measureCount
		*  matching number of measure
		*/
		if (m_measureCount != 1) {
			measureTypeCnt = 0;

			width = m_data[DataTableId.eDataTableDefault.getValue()].getColumnCount();

			for (x = 0; x < width; x++) {
				pColumn = m_data[DataTableId.eDataTableDefault.getValue()].getColumn(x);

				if (pColumn.m_type == DataType.eMeasure) {
					measureTypeCnt++;
				}
			}
			/* data not allowed if the number of measures differs from the defined count
			*/
			if (measureTypeCnt != m_measureCount) {
				return false;
			}
		} else {
			/* regular min. data set check,
			*   having single measure data
			*/
			seriesType = DataType.eCategory;

			// some widget types require series
			if (m_type == WidgetType.eChartPie || m_type == WidgetType.eChartGauge)
			{
				seriesType = DataType.eSeries;
			}

			categoryTypeCnt = 0;
			measureTypeCnt = 0;

			width = m_data[DataTableId.eDataTableDefault.getValue()].getColumnCount();

			for (x = 0; x < width; x++) {
				pColumn = m_data[DataTableId.eDataTableDefault.getValue()].getColumn(x);

				if (pColumn.m_type == DataType.eMeasure) {
					measureTypeCnt++;
				}
				else if (pColumn.m_type == seriesType) {
					categoryTypeCnt = 1;
				}
			}

			// pie and gauge only need a single measure
			if (m_type == WidgetType.eChartPie || m_type == WidgetType.eChartGauge) {

				if (measureTypeCnt != 1) {
					return false;
				}
				return true;
			} else if (measureTypeCnt != 1 || categoryTypeCnt == 0) {
				return false;
			}
		}
		/* data set not allowed if not fulfills min. widget requirements
		*   At least one row must have valid values in all measure columns.
		*/
		height = m_data[DataTableId.eDataTableDefault.getValue()].getRowCount();
		width = m_data[DataTableId.eDataTableDefault.getValue()].getColumnCount();

		// At least one row must have no NaN in any measure column; an empty table returns false.
		for (y = 0; y < height; y++) {

			pRow = m_data[DataTableId.eDataTableDefault.getValue()].getRow(y);

			for (x = 0; x < width; x++) {
				pColumn = m_data[DataTableId.eDataTableDefault.getValue()].getColumn(x);

				if (pColumn.m_type == DataType.eMeasure) {
					isNaN = Double.isNaN(pRow.getValueAt(x));

					if (isNaN) {
						break;
					}
				}
				// Reached only when no measure in the row broke the inner loop, i.e. every measure
				// value of this row is a number.
				if (x == width - 1) {
					// all measures of this row are valid
					return true;
				}
			}
		}
		return false;
	}

	private void calculateMatrixDrawingAreas(CGSWidget.MatrixInfo matrixInfo)
	{
		int xCount = matrixInfo.getXCount();
		int yCount = matrixInfo.getYCount();
		boolean bWrap = false;
		boolean isXAxis = false;
		boolean bIsSecondary = false;
		if (matrixInfo.getMatrixAxis() == 1 || matrixInfo.getMatrixAxis() == 2) {
			if (matrixInfo.getMatrixAxis() == 1) {
				bWrap = ((CGSPropMatrixAxisXB)getBaseProp().getProp(CGSEnums.PropType.ePropMatrix).getProp(CGSEnums.PropType.ePropMatrixAxisXB)).getWrap();
				bIsSecondary = ((CGSPropMatrixAxisXB)getBaseProp().getProp(CGSEnums.PropType.ePropMatrix).getProp(CGSEnums.PropType.ePropMatrixAxisXB)).getLocation() == CGSPropMatrixAxisXYB.Location.eLocationSecondary;
				isXAxis = true;
				matrixInfo.m_wrapAxis = matrixInfo.m_xMatrix;
			} else {
				bWrap = ((CGSPropMatrixAxisYB)getBaseProp().getProp(CGSEnums.PropType.ePropMatrix).getProp(CGSEnums.PropType.ePropMatrixAxisYB)).getWrap();
				bIsSecondary = ((CGSPropMatrixAxisYB)getBaseProp().getProp(CGSEnums.PropType.ePropMatrix).getProp(CGSEnums.PropType.ePropMatrixAxisYB)).getLocation() == CGSPropMatrixAxisXYB.Location.eLocationSecondary;
				isXAxis = false;
				matrixInfo.m_wrapAxis = matrixInfo.m_yMatrix;
			}

			// A wrap axis with no tick strings has no captions to index, so wrapping falls back to
			// the plain x by y layout.
			if (matrixInfo.m_wrapAxis.m_axisData.m_tickStrings.length == 0) {
				bWrap = false;
			}
		}

		int cellCount = xCount * yCount;
		int xWrapCount;
		int yWrapCount;

		if (bWrap == true) {
			// wrap mode -> calculate x count and y count
			xWrapCount = GRHelper.GR_ROUND(Math.ceil(Math.sqrt(cellCount)));
			yWrapCount = GRHelper.GR_ROUND(Math.ceil((double)cellCount / xWrapCount));
			if (matrixInfo.m_wrapAxis.m_axisData.m_tickVisible) {
				// The height of a sample "X" in the tick font reserves room for a caption above
				// each wrapped cell; the axis ticks are then hidden because each cell shows its
				// caption instead.
				matrixInfo.m_cellTextHeight = (int)(new GRText("X", matrixInfo.m_wrapAxis.m_axisData.m_tickFont)).getHeight();
				matrixInfo.m_wrapAxis.m_axisData.m_tickVisible = false;
			}
			// location flags of the wrapped axis for the secondary and the primary position
			matrixInfo.m_wrapAxis.m_axisData.m_location = bIsSecondary ? 36928 : 37376;
		} else {
			xWrapCount = xCount;
			yWrapCount = yCount;
		}

		matrixInfo.m_xWrapCount = xWrapCount;
		AxisHelper helper = new AxisHelper();
		// Sizes are set once for each axis direction, x first and then y; the clear areas below
		// depend on both calls.
		helper.setSize(matrixInfo, bWrap, matrixInfo.m_cellTextHeight, bIsSecondary, xWrapCount, yWrapCount, true, m_chartSize);
		helper.setSize(matrixInfo, bWrap, matrixInfo.m_cellTextHeight, bIsSecondary, xWrapCount, yWrapCount, false, m_chartSize);

		// now the chart size is known
		// and the matrix size is known
		int chartClearAreaX = helper.m_chartWest + helper.m_matrixWest;
		int chartClearAreaXRight = helper.m_chartEast + helper.m_matrixEast;
		int chartClearAreaY = helper.m_chartNorth + helper.m_matrixNorth;
		int chartClearAreaYBottom = helper.m_chartSouth + helper.m_matrixSouth;
		CGSTypeSize cellSize = new CGSTypeSize();

		int widthAvail = m_chartSize.m_width - (chartClearAreaX + chartClearAreaXRight);
		int heightAvail = m_chartSize.m_height - (chartClearAreaY + chartClearAreaYBottom);

		// Integer division drops the remainder; e.g. 1003 px over 3 columns gives 334 px cells,
		// and the 1 px left over is split by the centering offset below.
		cellSize.m_width = widthAvail / xWrapCount;
		cellSize.m_height = heightAvail / yWrapCount;
		CGSTypeSize chartSize = new CGSTypeSize();
		chartSize.m_width = cellSize.m_width;
		chartSize.m_height = cellSize.m_height;

		/* A chart within a matrix will get gaps so there is a space between
		*  charts. Be sure that the gap isn't applied when only 1 chart in the matrix. */
		Point chartGap = new Point();
		// A 2 px gap is applied on each side of a chart, so the chart loses 4 px; with a single
		// column or row there is no neighbour and no gap.
		if (xWrapCount != 1) {
			chartSize.m_width -= 4;
			chartGap.x = 2;
		}

		if (yWrapCount != 1) {
			chartSize.m_height -= 4;
			chartGap.y = 2;
		}

		// The caption height comes off the chart only, not the cell, so the caption sits inside
		// the cell above the chart.
		chartSize.m_height -= matrixInfo.m_cellTextHeight;
		matrixInfo.setChartSize(chartSize);
		matrixInfo.setCellSize(cellSize);

		// now set the cell sizes and offsets
		int xOffset = m_chartSize.m_width;
		xOffset -= (chartClearAreaX + chartClearAreaXRight);
		xOffset -= cellSize.m_width * xWrapCount;
		xOffset /= 2;

		int yOffset = m_chartSize.m_height;
		yOffset -= (chartClearAreaY + chartClearAreaYBottom);
		yOffset -= cellSize.m_height * yWrapCount;
		yOffset /= 2;

		Point rocket = new Point();
		rocket.x = xOffset;
		rocket.y = yOffset;
		boolean bMirror = getCanvas().isChartMirroringEnabled();

		int px, py;

		for (px = 0; px < xWrapCount; ++px) {
			for (py = 0; py < yWrapCount; ++py) {
				int xIndex = px;
				int yIndex = py;

				if (bWrap) {
					int cellIndex = py * xWrapCount + px;
					if (bMirror && isXAxis) {
						// With mirroring on an x wrap axis, the index is shifted back by the
						// number of empty grid slots, so the unused slots fall at the start of the
						// first row instead of the end of the last.
						cellIndex -= (xWrapCount * yWrapCount - cellCount);
					}
					xIndex = isXAxis ? cellIndex : 0;
					yIndex = isXAxis ? 0 : cellIndex;

					// Grid slots past the last real cell, or shifted below zero by mirroring, get
					// no offsets at all; for 5 cells in a 3x2 grid one slot is skipped.
					if (cellIndex >= cellCount || cellIndex < 0) {
						continue;
					}

					// Cell captions are set only when a wrapped axis had visible tick labels; that
					// step stored their height and hid the ticks, so a zero height means no
					// caption row is reserved.
					if (matrixInfo.m_cellTextHeight != 0) {
						matrixInfo.setCellText(xIndex, yIndex, matrixInfo.m_wrapAxis.m_axisData.m_tickStrings[cellIndex]);
					}
				}

				Point position = new Point();

				if (bWrap && bMirror && !isXAxis) {
					position.x = rocket.x + ((xWrapCount - 1 - px) * cellSize.m_width);
				} else {
					position.x = rocket.x + (px * cellSize.m_width);
				}

				if (bWrap) {
					if (bMirror && isXAxis) {
						position.y = rocket.y + ((yWrapCount - 1 - py) * cellSize.m_height);
					} else {
						position.y = rocket.y + (py * cellSize.m_height);
					}
				} else {
					// Without wrapping, row 0 is placed at the bottom, so y index values run
					// upward like a y axis.
					position.y = rocket.y + ((yWrapCount - 1 - py) * cellSize.m_height);
				}

				position.x += chartClearAreaX;
				position.y += chartClearAreaY;
				matrixInfo.setCellOffset(xIndex, yIndex, position);

				// The chart offset is the cell offset moved in by the gap, so both must be set in
				// this order from the same Point.
				position.x += chartGap.x;
				position.y += chartGap.y;
				matrixInfo.setChartOffset(xIndex, yIndex, position);
			}
		}

		helper.setPosition(matrixInfo, bWrap, isXAxis, cellCount, xWrapCount, yWrapCount, bMirror);

		if (m_axisTitleInfo != null && m_axisTitleInfo.pFontProp.getHorAlignment() == CGSPropFont.HorAlign.eHorAlignCenter) {

			int matrixWest = helper.m_matrixWest;
			int matrixEast = helper.m_matrixEast;
			int pxReserved = m_chartSize.m_width - matrixWest - matrixEast;

			if (m_axisTitleInfo.pText.getBitmapWidthUsed() < pxReserved) {

				// When a centered axis title fits in the width left by the matrix, it is moved by
				// half the west margin minus half the east margin; the integer halves drop odd
				// pixels.
				double correction = matrixWest / 2;
				m_axisTitleInfo.xLocation += correction;

				correction = matrixEast / 2;
				m_axisTitleInfo.xLocation -= correction;
			}
		}
	}

	@Override
	public void dumpSVG(String svg) {

			try {
					long ltime = (new java.util.Date()).getTime();
					BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new String("C:/temp/" + ltime + ".svg")), "UTF8"));
					out.write(svg);
					out.flush();
					out.close();
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
	}

	private void createSVGdoc() {

		try {
			m_docSVG = parseSVGText(m_widgetSVG);
		} catch (org.dom4j.DocumentException e) {
			CGSLogging.logError("createSVGdoc: " + e.getMessage());
		}
	}

	/**
	* Parses SVG text without resolving external entities or loading external DTDs.
	*/
	private static org.dom4j.Document parseSVGText(String text) throws org.dom4j.DocumentException {

		org.dom4j.io.SAXReader reader = new org.dom4j.io.SAXReader();
		// External entities and external DTD loading are turned off before parsing SVG text.
		String[] features = {
			"http://xml.org/sax/features/external-general-entities",
			"http://xml.org/sax/features/external-parameter-entities",
			"http://apache.org/xml/features/nonvalidating/load-external-dtd"
		};
		for (String feature : features) {
			try {
				// A parser that does not know a feature throws; the failure is ignored and the
				// other features are still applied.
				reader.setFeature(feature, false);
			} catch (org.xml.sax.SAXException e) {
				// feature not supported by the underlying parser
			}
		}
		return reader.read(new org.xml.sax.InputSource(new java.io.StringReader(text)));
	}

	public void updateSVGWidgetSize(CGSTypeSize widgetSize, int x, int y) {

		try {

			org.dom4j.Element root = m_docSVG.getRootElement();
			String sWidth = Integer.toString(m_widthSVG);
			String sHeight = Integer.toString(m_heightSVG);
			// The root width, height and viewBox are all set from m_widthSVG and m_heightSVG, not
			// from widgetSize.
			root.addAttribute("width", sWidth);
			root.addAttribute("height", sHeight);
			root.addAttribute("viewBox", "0 0 " + sWidth + " " + sHeight);
			// The first nested svg element, if any, is moved to x and y; if there is none, the
			// exception is logged.
			org.dom4j.Element svg = root.element("svg");
			svg.addAttribute("x", Integer.toString(x));
			svg.addAttribute("y", Integer.toString(y));
		} catch (Exception ex) {
			CGSLogging.logError("updateSVGWidgetSize: " + ex.getMessage());
		}
	}

	@Override
	public void addSVGLabel(String title, int x, int y, GRText pText, boolean rotated) {

		try {

			if (pText == null) {
				pText = new GRText("X", new CGSPropFont());
			}

			// Ratio of 72 points per inch to the canvas DPI; the font size divided by it gives a
			// pixel size, e.g. 9 / (72 / 96) = 12.
			double userToDev = 72.0d / ((CGSPropCanvas)getCanvas().getBaseProp()).getDPI();
			org.dom4j.Element root = m_docSVG.getRootElement();
			org.dom4j.Element svg = root.addElement("svg");
			org.dom4j.Element movelabel = svg.addElement("title");
			movelabel.addText(title);

			// Unrotated text is shifted down by a fixed 13 px, since SVG places text by its
			// baseline rather than its top.
			final int iFontHeightAdjustment = 13;
			org.dom4j.Element text = svg.addElement("text");

			if (rotated == true) {

				String translate = "translate(" + Integer.toString(x) + "," + Integer.toString(y) + ") rotate(-90)";
				text.addAttribute("transform", translate);
			} else {

				text.addAttribute("x", Integer.toString(x));
				text.addAttribute("y", Integer.toString(y + iFontHeightAdjustment));
			}

			if (pText.getFont().getStyle() == CGSPropFont.Style.eStyleBold) {
				text.addAttribute("font-weight", "bold");
			}

			if (pText.getFont().getFaceName() != null) {
				text.addAttribute("font-family", pText.getFont().getFaceName());
			}

			text.addAttribute("font-size", Integer.toString((int)(pText.getFont().getSize() / userToDev + 0.5d)));
			text.addText(title);

		} catch (Exception ex) {
			CGSLogging.logError("addSVGLabel: " + ex.getMessage());
		}
	}

	@Override
	public void addSVGAngledLabel(String title, Point[] Corners, GRText pText) {

			try {

				boolean bybrange;
				final int ncorners = 4;

				if (pText == null) {
					pText = new GRText("X", new CGSPropFont());
				}

				int[] pxcorner = new int[ncorners];
				int[] pycorner = new int[ncorners];

				for (int ipx = 0; ipx < ncorners; ipx++) {
					pxcorner[ipx] = (int)Corners[ipx].x;
				}

				bybrange = false;

				for (int ipy = 0; ipy < ncorners; ipy++) {
					pycorner[ipy] = (int)Corners[ipy].y;
				}

				Arrays.sort(pxcorner);	// Ascending order
				Arrays.sort(pycorner);

				// The label runs vertically when the corners span more in y than in x; it is then
				// anchored at the largest x and y, otherwise at the smallest.
				if (Math.abs(pycorner[ncorners - 1] - pycorner[0]) > Math.abs(pxcorner[ncorners - 1] - pxcorner[0])) {
					bybrange = true;
				}

				if (bybrange == false) {	// Horizontal label
					addSVGLabel(title, pxcorner[0], pycorner[0], pText, false);
				} else {									// Vertical label
					addSVGLabel(title, pxcorner[ncorners - 1], pycorner[ncorners - 1], pText, true);
				}

			} catch (Exception ex) {
				CGSLogging.logError("addSVGAngledLabel: " + ex.getMessage());
			}
	}

	/**
	* Inserts a nested SVG into the widget SVG
	* @param widgetSVG nested SVG text
	* @param x insert position
	* @param y insert position
	*/
	@Override
	public void addSVGImage(String widgetSVG, int x, int y) {

			try {

				final int nreplaceid = 200;

				// gradient ids within the nested SVG are replaced to stay unique among other nested SVG id values
				for (int icount = 0; icount < nreplaceid; icount++) {

					String gradientId = "grad" + icount;

					// replaceAll works on regular expressions and matches substrings, so grad1
					// also matches inside grad10 before grad10 is reached.
					widgetSVG = widgetSVG.replaceAll(gradientId, Integer.toString(m_iconId++));
				}

				org.dom4j.Element svg = parseSVGText(widgetSVG).getRootElement();
				svg.addAttribute("x", Integer.toString(x));
				svg.addAttribute("y", Integer.toString(y));
				org.dom4j.Element root = m_docSVG.getRootElement();
				root.add(svg);
			} catch (Exception ex) {
				CGSLogging.logError("addSVGImage: " + ex.getMessage());
			}
	}

	@Override
	public void addSVGOutline(int x, int y, int width, int height, double strokeWidth, double radius) {

		try {

			org.dom4j.Element root = m_docSVG.getRootElement();
			org.dom4j.Element svg = root.addElement("svg");
			org.dom4j.Element rect = svg.addElement("rect");

			rect.addAttribute("x", Integer.toString(x));
			rect.addAttribute("y", Integer.toString(y));
			rect.addAttribute("width", Integer.toString(width));
			rect.addAttribute("height", Integer.toString(height));
			rect.addAttribute("fill", "none");
			rect.addAttribute("stroke", "#000000");
			rect.addAttribute("stroke-width", Double.toString(strokeWidth));
			rect.addAttribute("rx", Double.toString(radius));
			rect.addAttribute("ry", Double.toString(radius));

		} catch (Exception ex) {
			CGSLogging.logError("addSVGOutline: " + ex.getMessage());
		}
	}

	public String drawSVGCell(DCDrawContextOV pDrawContext, CGSTypeSize widgetSize) {

		pDrawContext.drawSVGWidget(widgetSize);
		return pDrawContext.outputSVGWidget();
	}

	public void drawSVG() {

		drawAnyFormat(false, true);
	}

	public void draw(boolean isRaster) {
		drawAnyFormat(isRaster, false);
	}

	public void drawAnyFormat(boolean isRaster, boolean bImageMap) {

		// Drawing is skipped once output of the requested kind exists, so a second call in the
		// same format has no effect.
		if ((isRaster && m_pRasterImage != null) || (!isRaster && m_pVectorBlob != null)) {
			return;
		}

		m_pDrawContext = new DCDrawContextOV(this, true, false);

		clearDetectionAreas();

		// The default table must be prepared and indexed before the matrix layout is built from
		// it.
		m_data[DataTableId.eDataTableDefault.getValue()].prepareData();
		m_data[DataTableId.eDataTableDefault.getValue()].setRowIndices();

		updateOldMatrixProps();

		// calculate the layout for matrices (put it in matrixInfo)
		MatrixInfo matrixInfo = buildMatrixDataArray();
		normalizeMatrixData(matrixInfo);
		adjustPropsForMatrix(matrixInfo);

		// The widget counts as a matrix only when a matrix axis is set and both counts are
		// positive.
		if (matrixInfo != null && matrixInfo.getMatrixAxis() != 0 && matrixInfo.getXCount() > 0 && matrixInfo.getYCount() > 0) {
			m_isMatrix = true;
		}

		// from here on we need all this data for chart drawing
		CGSPropWidget pWidgetPropBag = (CGSPropWidget)getBaseProp();
		CGSPropLegend pLegend = (CGSPropLegend)pWidgetPropBag.findProp(CGSEnums.PropType.ePropLegend);

		createLegend(matrixInfo, pLegend);

		// The plain drawing areas must be computed first, since the matrix layout divides
		// m_chartSize into cells.
		calculateDrawingAreas();
		calculateMatrixDrawingAreas(matrixInfo);

		GRDevice pDevice = drawWidgetBackground(isRaster, bImageMap);

		// draw the widget container
		CGSPropContainer pWidgetContainer = (CGSPropContainer)pWidgetPropBag.getProp(CGSEnums.PropType.ePropContainer);

		// we use m_widgetSize.m_width-1 because the coordinates are specified in pixels
		// i.e. the coordinates range from [0..size-1]
		double x0 = pDevice.fromPixels(0.0);
		double y0 = pDevice.fromPixels(0.0);
		double x1 = pDevice.fromPixels(m_widgetSize.m_width - 1);
		double y1 = pDevice.fromPixels(m_widgetSize.m_height - 1);

		new GRContainer(pWidgetContainer).draw(pDevice, x0, y1, x1, y0, m_pCanvas.isChartMirroringEnabled());

		// Charts smaller than 5 px in either direction get only the widget container and no chart
		// content.
		if (m_chartSize.m_width >= 5 && m_chartSize.m_height >= 5) {

			// Without an image map the titles are drawn before the cells; with one they are drawn
			// after the cells are pasted.
			if (bImageMap == false) {

				drawWidgetTitlesAndFooter(pDevice);
			}

			addAxisTitleDetectionArea(pDevice, m_chartBgSize.m_width);

			// we're using the first chart to clip to
			CGSPropContainer pContainer = (CGSPropContainer)getPropChart().getProp(CGSEnums.PropType.ePropContainer);

			int xShim = 0;
			int yShim = 0;

			// The outline thickness shifts the cell content so it does not draw over the container
			// outline.
			if (pContainer.getShowOutline()) {
				xShim += (int)(pContainer.getOutlineThickness());
				yShim += (int)(pContainer.getOutlineThickness());
			}

			// draw chart container
			drawChartContainer(pDevice, pContainer);

			// init local matrix members

			int xCount = matrixInfo.getXCount();
			int yCount = matrixInfo.getYCount();

			GRBufferedImage[][] imageList = new GRBufferedImage[xCount][yCount];
			byte[][][] blob = new byte[xCount][yCount][];
			String[][] json = new String[xCount][yCount];
			Vector[][] noteListMatrix = new Vector[xCount][yCount];

			// keep the default table to restore it after the cells were drawn
			CGSData pTable = m_data[DataTableId.eDataTableDefault.getValue()];

			int rightMostX = drawMatrixCells(isRaster, bImageMap, matrixInfo, pDevice, xShim, yShim, imageList, blob, json, noteListMatrix);

			// paste the cells as vector or raster images

			pasteMatrixCellsAndText(isRaster, bImageMap, matrixInfo, pDevice, rightMostX, yShim, imageList, blob, json);

			if (bImageMap == true) {
				drawWidgetTitlesAndFooter(pDevice);
			}

			// Cell drawing may replace the default table, so the saved table is put back before
			// the axes and legend use it.
			m_data[DataTableId.eDataTableDefault.getValue()] = pTable;

			// draw axes and legend afterwards
			// so they are correctly over the matrix

			drawMatrixDiscreteAxis(isRaster, bImageMap, matrixInfo, pDevice, rightMostX, yShim);
			drawMatrixNumericAxis(isRaster, bImageMap, matrixInfo, pDevice, rightMostX, yShim);
			drawMatrixAxis(isRaster, bImageMap, matrixInfo, pDevice, rightMostX, yShim);
			drawMatrixAxisDetection(isRaster, bImageMap, matrixInfo, pDevice, rightMostX, yShim);

			drawWidgetLegendAndTitleAndNotes(pLegend, pDevice, xCount, yCount, noteListMatrix);
		}

		updateDrawingOutput(isRaster, bImageMap, pDevice);
		resetContext();
	}

	private void drawChartContainer(GRDevice pDevice, CGSPropContainer pContainer)
	{
		// pixel rows are flipped since the device y coordinates grow upwards
		double x0 = pDevice.fromPixels(m_relChartOffset.x);
		// Device y grows upward, so the pixel top and bottom are flipped against the widget
		// height; the - 1 matches the 0..size-1 pixel range.
		double y0 = pDevice.fromPixels(m_widgetSize.m_height - 1 - m_relChartOffset.y - m_chartBgSize.m_height);
		double x1 = pDevice.fromPixels(m_relChartOffset.x + m_chartBgSize.m_width);
		double y1 = pDevice.fromPixels(m_widgetSize.m_height - 1 - m_relChartOffset.y);

		new GRContainer(pContainer).draw(pDevice, x0, y1, x1, y0, m_pCanvas.isChartMirroringEnabled());
	}
}
