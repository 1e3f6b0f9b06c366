/*
 * Base for canvas widgets that hold up to five data tables, lay out titles, legend and chart area,
 * and render themselves as a raster image, a vector blob or SVG. drawAnyFormat drives the
 * pipeline: it prepares the default table, splits its rows into a grid of cells by the X and Y
 * matrix columns, normalizes each cell so every category and series slot has a row, sizes and
 * places the axes the cells share, draws each cell through its own draw context, and then pastes
 * cells, axes, legend, titles and notes. Detection areas for hit testing are gathered into
 * m_pDetAreas from the cell image maps, the axes, the legend and the titles, while
 * m_pDetAreasExtents keeps chart element bounds that constrained positions anchor to. Formatters
 * are cached once per distinct numeric format in a map keyed by a field-by-field comparator.
 * Subclasses supply the property bag, the axis properties, the orientation and the chart subtypes;
 * the base returns neutral defaults.
 */
package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Common.CMByteBuffer;
import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.Common.CMWaterlinesUtil;
import com.ibm.cgsBus.DrawContext.DCDrawContextOV;
import com.ibm.cgsBus.DrawContext.OVHelper;
import com.ibm.cgsBus.Graphics.GRAxis;
import com.ibm.cgsBus.Graphics.GRAxisData;
import com.ibm.cgsBus.Graphics.GRAxisDiscrete;
import com.ibm.cgsBus.Graphics.GRAxisNumeric;
import com.ibm.cgsBus.Graphics.GRBufferedImage;
import com.ibm.cgsBus.Graphics.GRContainer;
import com.ibm.cgsBus.Graphics.GRDevice;
import com.ibm.cgsBus.Graphics.GRDeviceRaster;
import com.ibm.cgsBus.Graphics.GRDeviceSVG;
import com.ibm.cgsBus.Graphics.GRDeviceVector;
import com.ibm.cgsBus.Graphics.GRHelper;
import com.ibm.cgsBus.Graphics.GRLegend;
import com.ibm.cgsBus.Graphics.GRLegendItemIcon;
import com.ibm.cgsBus.Graphics.GRText;
import com.ibm.cgsBus.Interfaces.CGSIPropChartLine;
import com.ibm.cgsBus.Logging.CGSLogging;
import com.ibm.cgsBus.Properties.CGSPropAxisTitleB;
import com.ibm.cgsBus.Properties.CGSPropCanvas;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropChart.MaterialEffect;
import com.ibm.cgsBus.Properties.CGSPropChartCombo;
import com.ibm.cgsBus.Properties.CGSPropChartCombo3D;
import com.ibm.cgsBus.Properties.CGSPropChartHistory;
import com.ibm.cgsBus.Properties.CGSPropChartProgressive;
import com.ibm.cgsBus.Properties.CGSPropComboElemArea;
import com.ibm.cgsBus.Properties.CGSPropComboElemBar;
import com.ibm.cgsBus.Properties.CGSPropComboElemLine;
import com.ibm.cgsBus.Properties.CGSPropConstrainedPositionB;
import com.ibm.cgsBus.Properties.CGSPropContainer;
import com.ibm.cgsBus.Properties.CGSPropDiscreteAxis;
import com.ibm.cgsBus.Properties.CGSPropDiscreteAxisX;
import com.ibm.cgsBus.Properties.CGSPropFillRect;
import com.ibm.cgsBus.Properties.CGSPropFont;
import com.ibm.cgsBus.Properties.CGSPropFooter;
import com.ibm.cgsBus.Properties.CGSPropFormatNumeric;
import com.ibm.cgsBus.Properties.CGSPropFormatNumericBase;
import com.ibm.cgsBus.Properties.CGSPropLegend;
import com.ibm.cgsBus.Properties.CGSPropLegendBase;
import com.ibm.cgsBus.Properties.CGSPropLegendItem;
import com.ibm.cgsBus.Properties.CGSPropMarker;
import com.ibm.cgsBus.Properties.CGSPropMatrix;
import com.ibm.cgsBus.Properties.CGSPropMatrixAxisXB;
import com.ibm.cgsBus.Properties.CGSPropMatrixAxisXYB;
import com.ibm.cgsBus.Properties.CGSPropMatrixAxisYB;
import com.ibm.cgsBus.Properties.CGSPropNote;
import com.ibm.cgsBus.Properties.CGSPropNumericAxis;
import com.ibm.cgsBus.Properties.CGSPropOthersGroupB;
import com.ibm.cgsBus.Properties.CGSPropParetoAxisRight;
import com.ibm.cgsBus.Properties.CGSPropRegressionEquationB;
import com.ibm.cgsBus.Properties.CGSPropRegressionLine;
import com.ibm.cgsBus.Properties.CGSPropSubtitle;
import com.ibm.cgsBus.Properties.CGSPropTickLabelDiscrete;
import com.ibm.cgsBus.Properties.CGSPropTickLabelMatrix;
import com.ibm.cgsBus.Properties.CGSPropTickLabelNumeric;
import com.ibm.cgsBus.Properties.CGSPropTitle;
import com.ibm.cgsBus.Properties.CGSPropWaterline;
import com.ibm.cgsBus.Properties.CGSPropWidget;
import com.ibm.cgsBus.Properties.CGSPropWidgetChart;
import com.ibm.cgsBus.Properties.CGSPropWidgetChartGauge;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSEnums.ChartSubType;
import com.ibm.cgsBus.Types.CGSEnums.DetArea;
import com.ibm.cgsBus.Types.CGSEnums.PropType;
import com.ibm.cgsBus.Types.CGSEnums.StatType;
import com.ibm.cgsBus.Types.CGSTypeBox;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;
import com.ibm.cgsBus.Types.CGSTypeSize;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * Base class for all widgets
 *
 * Inherit a particular widget from this base.
 * 
 * Note: "Widget" is a term used to identify a bounded object on the canvas, such as title, legend, chart etc.
 */
public abstract class CGSWidget implements CGSWidgetRef {
	
	/*
	 * Numeric axis information
	 */
	public static class NumericAxisInfo {
		/**
		 * Values stored in location. configureMatrixAxis turns each used location into a matrix
		 * axis code and skips eNotUsed axes entirely, so only axes whose location is not -1 get
		 * tick strings and a GRAxisNumeric.
		 */
		public static final int eNotUsed          = -1;
		public static final int eBottom           = 0;
		public static final int eLeft             = 1;
		public static final int eRight            = 2;
		public static final int eTopLeft          = 3;
		public static final int eTopRight         = 4;
		public static final int eBottomLeft       = 5;
		public static final int eBottomRight      = 6;
		
		/**
		 * Property bag of the axis. configureMatrixAxis reads its title and tick label children,
		 * and configureAxisMinMaxValue reads its manual min, max and interval and its logarithmic
		 * flag.
		 */
		public CGSPropNumericAxis axisProp;
		/**
		 * Selects which cell dimension drives the ideal tick count in configureAxisMinMaxValue:
		 * the cell height nY when true, the cell width nX when false.
		 */
		public boolean isVertical;
		public boolean isStacked;
		public int     location;    // is the axis left, right, bottom or undefined
		/**
		 * NaN means not yet known. getDefaultAxisRanges fills min and max from cell data and chart
		 * extents, and configureAxisMinMaxValue treats a NaN maxValue as permission to take the
		 * manual values without comparing them.
		 */
		public double minValue;
		public double maxValue;
		/**
		 * getDefaultAxisRanges sets this only when the running maximum came from a data value, not
		 * from a marker, fill rectangle or waterline extent.
		 */
		public double maxDataValue; // maximum data value
		/**
		 * Tick step. configureMatrixAxis divides the range by it to count ticks, so it has to be
		 * positive once configured.
		 */
		public double interval;
			
		/*
		 * Constructor
		 */
		public NumericAxisInfo () {
			// Every range starts as NaN so later passes can tell unset values from real ones, and
			// the axis starts unplaced (eNotUsed).
			axisProp      = null;
			isVertical    = true;
			isStacked     = false;
			location      = NumericAxisInfo.eNotUsed;
			minValue      = Double.NaN;
			maxValue      = Double.NaN;
			maxDataValue  = Double.NaN;
			interval      = Double.NaN;
		}
	}
	
	/*
	 * Used to store discrete/numeric axis title information
	 */
	public static class TitleInfo {
		// The position of the title center
		public double xLocation,yLocation;
		
		// The title string and style information
		public String pLabel;
		/**
		 * Container (outline, shadow, corner radius) and font of the title. initializeTitleBounds
		 * widens the box by the container settings and aligns the text by the font's horizontal
		 * alignment.
		 */
		public CGSPropContainer pContainerProp;
		public CGSPropFont      pFontProp;
		
		/**
		 * Laid-out text. getWidth is the wrap width given at creation; getBitmapWidthUsed is the
		 * width actually covered, known after getTextImage has built the image.
		 */
		public GRText pText;
		/*
		 * Overridden width and height of the title.
		 */
		// Actual (override) dimensions of the text; 0 means the text's own size is used.
		public int overrideWidth = 0;
		/**
		 * drawTitle skips a title whose text height and override height are both zero, so notes
		 * with an explicit height still draw even without text.
		 */
		public int overrideHeight = 0;
		
		// The clipping box of the title
		public double boundsLeft   = 0.0;
		/**
		 * initializeTitleBounds fills these in device units, with y growing upwards from the
		 * widget bottom; addAxisTitleDetectionArea flips top and bottom back to rows counted from
		 * the widget top.
		 */
		public double boundsRight  = 0.0;
		public double boundsTop    = 0.0;
		public double boundsBottom = 0.0;
	}
	
	/**
	 * Identifies the different data tables of a widget.
	 */
	public enum DataTableId {
		/* Used for all single data table widgets */
		eDataTableDefault(0),
		/**
		 * Ids index m_data, which the constructor sizes to eDataTableCount (5) tables, each
		 * created up front.
		 */
		eDataTableMapChartPointLayer(1),
		/* GANTT Chart */
		eDataTableGanttTaskDependency(2),
		eDataTableGanttTaskProject(3),
		eDataTableGanttResourceProject(4),
		eDataTableCount(5);
		
		// Aliases sharing the table of another id
		public static final DataTableId eDataTableMapChartRegionLayer = eDataTableDefault;
		public static final DataTableId eDataTableGanttTask           = eDataTableDefault;
		/**
		 * eDataTableGanttTask resolves to table 0 and eDataTableGanttResource to table 1, so a
		 * Gantt widget keeps tasks and resources in separate tables; the map chart region layer
		 * shares table 0 with the default.
		 */
		public static final DataTableId eDataTableGanttResource       = eDataTableMapChartPointLayer;
		
		private final int id;
		
		DataTableId(int id)
		{
			this.id = id;
		}
		
		/**
		 * Index into m_data; callers use it as m_data[id.getValue()].
		 */
		public int getValue()
		{
			return id;
		}
	}
	
	/**
	 * Identifies the different widget types.
	 */
	public static enum WidgetType { 
	  /**
	   * Each type carries a numeric id returned by getValue. This class compares the constants
	   * themselves, and the int constants eChartBubble through eChartScatter3D further down repeat
	   * the same numbers.
	   */
	  eChartArea  (10),   	//  10
	  eChartArea3D(20), 	//  20
	  eChartBar   (30),  	//  30
	  eChartBar3D (40), 	//  40
	  eChartBubble(50),   	//  50
	  eChartCombo (60),   	//  60
	  eChartCombo3D(70), 	//  70
	  eChartGantt   (75),  	//  75
	  eChartGauge (80),   	//  80
	  eChartHistory(90), 	//  90
	  eChartLine  (100), 	// 100
	  eChartLine3D(110), 	// 110
	  eChartMap   (115),  	// 115
	  eChartMarimekko (117), // 117
	  eChartPareto(120), 	// 120
	  eChartPie   (130),  	// 130
	  eChartPolar (135),  	// 135
	  eChartProgressive(140), //140
	  eChartRadar (150),  	// 150
	  eChartScatter(160),   // 160
	  eChartScatter3D(170), // 170
	  eChartWhisker(180), 	// 180
	  eDiagramEllipse(495),	// 495
	  eDiagramImage(500),	// additional
	  eDiagramLine(510),	// additional
	  eDiagramRectangle(520);// additional
	  
	  private final int id;

	  WidgetType(int id) 
	  {
	      this.id = id;
	  }
	  
	  public int getValue() 
	  { 
		  return id; 
	  }
	}

    // AXIS TYPES
	public enum AxisType {
		/**
		 * setDataColumnNumericInfo maps these to target axis numbers: eAxisTopLeft 1,
		 * eAxisTopRight 2, eAxisBottomLeft 3, eAxisBottomRight 4. The ordinal order here is
		 * different from those numbers.
		 */
		eAxisTopRight,
		eAxisTopLeft,
		eAxisBottomRight,
		eAxisBottomLeft
    };

    /**
     * <h3>Matrix Info</h3>
     */
    
    public static class MatrixInfo {
    
        // matrix axis

        public static final int NO_MATRIX        = 0;
        /**
         * Bit flags OR-ed into m_matrixAxis. buildMatrixDataArray adds 1 for an X matrix column
         * and 2 for a Y matrix column, and adds 4 when the result is a single cell whose widget
         * has four axes.
         */
        public static final int X_MATRIX         = (1 << 0);
        public static final int Y_MATRIX         = (1 << 1);
        public static final int SINGLE_CELL      = (1 << 2);
         
        /**
         * Zero means no matrix axis: normalizeMatrixData and adjustPropsForMatrix stop early on
         * zero, and calculateMatrixDrawingAreas only considers wrapping when the value is exactly
         * 1 or 2.
         */
        protected int    m_matrixAxis        = NO_MATRIX;
        /**
         * Indexed [x][y]. It is null until initializeCells runs, so getXCount, getYCount and every
         * cell accessor need that call first.
         */
        protected MatrixCell[][] m_cell      = null;  
        /**
         * m_cellSize is the full slot of one cell; m_chartSize is the chart drawn inside it after
         * the gaps and the caption height are taken off. The setters copy values into these
         * objects rather than replacing them.
         */
        protected CGSTypeSize    m_cellSize  = new CGSTypeSize();
        protected CGSTypeSize    m_chartSize = new CGSTypeSize();
        /**
         * Height of a wrapped cell's caption, or 0 when captions are off. It shrinks the cell
         * chart height, and it pushes the charts down when the captions sit above them.
         */
        protected int    m_cellTextHeight    = 0;

        /**
         * Axes shared by all cells: the discrete axis, one numeric axis per used NumericAxisInfo,
         * and the two matrix axes. Each pairs its layout data with the drawing object built from
         * it.
         */
        protected Axis    m_discrete         = new Axis();
        protected Axis[]  m_numeric          = null;
        protected Axis    m_xMatrix          = new Axis();
        protected Axis    m_yMatrix          = new Axis();
        /**
         * Number of cell columns actually laid out. It equals the X count unless wrapping, where
         * it is the ceiling of the square root of the cell count.
         */
        protected int     m_xWrapCount;
        /**
         * Matrix axis along which cells wrap (m_xMatrix or m_yMatrix), set only when exactly one
         * matrix axis exists. It stays null otherwise, which getCellCaptionShift and drawCellText
         * test for.
         */
        protected Axis    m_wrapAxis         = null;

        public MatrixInfo() {
            super();
        }
        
        /**
         * Allocates a fresh cell for every slot, so offsets start at (0,0) and texts and data at
         * null; calling it again discards earlier cell data.
         */
        public void initializeCells(int xCount, int yCount) {
            m_cell = new MatrixCell[xCount][yCount];
            for(int x=0; x < xCount; x++) {
                for(int y=0; y < yCount; y++) {
                    m_cell[x][y] = new MatrixCell();
                }
            }
        }
        
        /**
         * OR-ing makes repeated adds harmless; buildMatrixDataArray calls this once per matrix
         * column for every row.
         */
        public void addMatrixAxis(int axis) {
            m_matrixAxis |= axis;
        }
    
        public int getMatrixAxis() {
            return m_matrixAxis;
        }

        public int getXCount() {
            return m_cell.length;
        }
        
        public int getYCount() {
            // Reads the first column, so it needs an X count of at least 1; buildMatrixDataArray
            // never passes less than 1.
            return m_cell[0].length;
        }
        
        public CGSData getCellData(int x, int y) {
            return m_cell[x][y].m_pData;
        }
        
        public void setCellData(int x, int y, CGSData pData) {
            m_cell[x][y].m_pData = pData;
        }
        
        public CGSTypeSize getChartSize() {
            return m_chartSize;
        }
        
        /**
         * Copies the values into the existing size object, so references handed out earlier by
         * getChartSize see the change.
         */
        public void setChartSize(CGSTypeSize size) {
            m_chartSize.setValue(size);
        }
        
        public CGSTypeSize getCellSize() {
            return m_cellSize;
        }
        
        public void setCellSize(CGSTypeSize size) {
            m_cellSize.setValue(size);
        }

        /**
         * Returns the live point, not a copy, so changing it moves the cell. The cell offset is
         * the slot's top-left corner in chart-relative pixels, with y growing downwards.
         */
        public Point getCellOffset(int x, int y) {
            return m_cell[x][y].m_offset;
        }
        
        /**
         * Copies the coordinates, so the caller may reuse its Point; calculateMatrixDrawingAreas
         * relies on this to set the cell offset and then, from the same Point moved by the gap,
         * the chart offset.
         */
        public void setCellOffset(int x, int y, Point offset) {
            m_cell[x][y].m_offset.x = offset.x;
            m_cell[x][y].m_offset.y = offset.y;
        }
        
        /**
         * The chart offset is the cell offset plus 2 pixels in each direction that has more than
         * one cell.
         */
        public Point getChartOffset(int x, int y) {
            return m_cell[x][y].m_chartOffset;
        }
        
        public void setChartOffset(int x, int y, Point offset) {
            m_cell[x][y].m_chartOffset.x = offset.x;
            m_cell[x][y].m_chartOffset.y = offset.y;
        }
        
        /**
         * Caption text of a wrapped cell, or null; drawCellText draws nothing for null.
         */
        public String getCellText(int x, int y) {
            return m_cell[x][y].m_cellText;
        }
        
        public void setCellText(int x, int y, String cellText) {
            m_cell[x][y].m_cellText = cellText;
        }
        
        // helper class
        private class MatrixCell {
            /**
             * Rows of one cell. Each cell has its own Point objects, so the setters can update
             * them in place.
             */
            protected CGSData m_pData       = null;
            protected Point  m_offset      = new Point();
            protected Point  m_chartOffset = new Point();
            protected String m_cellText    = null;
            
            public MatrixCell() {
                super();
            }
        }
    }

    /**
     * <h3>Axis</h3>
     */
    
    public static class Axis {
        
        /**
         * m_axisData always exists, while m_axis stays null until configureAxisObjects or
         * configureMatrixAxis builds the drawing object. The draw helpers skip axes whose m_axis
         * or draw areas are null.
         */
        public GRAxisData m_axisData = null;
        public GRAxis m_axis = null;
        
        public Axis() {
            super();
            m_axisData = new GRAxisData();
            m_axis = null;
        }
    }
    
    public class AxisValues {
        /**
         * dataValues come from getWaterlineData and extentsValues from getChartExtents;
         * getDefaultAxisRanges merges both into one range.
         */
        public double[] dataValues;
        public double[] extentsValues;
    }
    
    public enum DataType {
        /**
         * The ids match the int constants further down (eIgnore -1 to eMeasureColorByValue 14).
         * eGanttProgress is a constant of its own even though its id equals that of eMeasure, so
         * an == test against eMeasure does not match it.
         */
        eIgnore      (-1),
        eCategory    (0),
        eSeries      (1),
        eMeasure     (2),
        ePaletteElem (3),
        eMeasureString (4),
        eUserString  (8),      
        eUserData    (5),
        eExcelDateTime (6),
        eMeasureShowValue (7),
        eGanttBeginDate (9),
        eGanttEndDate (10),
        // same value as eMeasure
        eGanttProgress (2),
        eXMatrix (11),
        eYMatrix (12),
        ePieExplodeDistance (13),
        eMeasureColorByValue (14)
        ;

        // aliases of the constants above
        public static final DataType eXDiscrete;
        public static final DataType eArcDiscrete;
        public static final DataType eLocation;
        public static final DataType eGanttTaskId;
        public static final DataType eGanttPredTaskId;
        public static final DataType eYDiscrete;
        public static final DataType eWedge;
        public static final DataType eNeedle;
        public static final DataType eGanttResourceId;
        public static final DataType eGanttSuccTaskId;
        public static final DataType eXNumeric;
        public static final DataType eYNumeric;
        public static final DataType eZNumeric;
        public static final DataType eSize;
        public static final DataType eArcNumeric;
        public static final DataType eRadius;
        public static final DataType eRange;
        public static final DataType ePercentage;
        public static final DataType eTarget;

        static {
            // Each alias is the same constant object as its target, so a column typed eXDiscrete
            // compares equal to eCategory and a switch sends it to the eCategory branch.
            eXDiscrete = eCategory;
            eArcDiscrete = eCategory;
            eLocation = eCategory;
            eGanttTaskId = eCategory;
            eGanttPredTaskId = eCategory;
            eYDiscrete = eSeries;
            eWedge = eSeries;
            eNeedle = eSeries;
            eGanttResourceId = eSeries;
            eGanttSuccTaskId = eSeries;
            eXNumeric = eMeasure;
            eYNumeric = eMeasure;
            eZNumeric = eMeasure;
            eSize = eMeasure;
            eArcNumeric = eMeasure;
            eRadius = eMeasure;
            eRange = eMeasure;
            ePercentage = eMeasure;
            eTarget = eMeasure;
        }

        private final int id;
        DataType(int id) { this.id = id; }
        public int getValue() { return id; }
    }
    
    public enum DataReturnType {
        eDataReturnDefault,
        eDataReturnUser,
        eDataReturnPercent
    }

    /**
     * Orders two format property sets field by field, so the TreeMap in m_pPropFormatters treats
     * equal settings as one key and a new but equal property object finds the cached formatter.
     * Enums compare by ordinal or value, booleans as 0 or 1, strings lexicographically.
     */
    private static class PropFormatNumericComparator implements Comparator<CGSPropFormatNumericBase> {

        @Override
        public int compare(CGSPropFormatNumericBase p1, CGSPropFormatNumericBase p2) {
            int diff = 0;

            // Date or Numeric
            diff = p1.getFormatType().ordinal() - p2.getFormatType().ordinal();
            // The first differing field decides; each later field is only read while all earlier
            // ones are equal.
            if (diff != 0) return diff;

            diff = p1.getLocale().compareTo(p2.getLocale());
            if (diff != 0) return diff;

            diff = p1.getPattern().compareTo(p2.getPattern());
            if (diff != 0) return diff;

            diff = p1.getNegativePattern().compareTo(p2.getNegativePattern());
            if (diff != 0) return diff;

            diff = p1.getMinimumDecimalPlaces() - p2.getMinimumDecimalPlaces();
            if (diff != 0) return diff;

            diff = p1.getMaximumDecimalPlaces() - p2.getMaximumDecimalPlaces();
            if (diff != 0) return diff;

            diff = p1.getDecimalPlaces() - p2.getDecimalPlaces();
            if (diff != 0) return diff;

            diff = p1.getMinimumDigits() - p2.getMinimumDigits();
            if (diff != 0) return diff;

            diff = p1.getMaximumDigits() - p2.getMaximumDigits();
            if (diff != 0) return diff;

            diff = p1.getExponentDigits() - p2.getExponentDigits();
            if (diff != 0) return diff;

            diff = p1.getPaddingCharacter().compareTo(p2.getPaddingCharacter());
            if (diff != 0) return diff;

            diff = p1.getScale() - p2.getScale();
            if (diff != 0) return diff;

            diff = p1.getPercentScale() - p2.getPercentScale();
            if (diff != 0) return diff;

            diff = p1.getWhenZero().compareTo(p2.getWhenZero());
            if (diff != 0) return diff;

            diff = p1.getNegativeSign().compareTo(p2.getNegativeSign());
            if (diff != 0) return diff;

            diff = (p1.getTrailingNegativeSign()?1:0) - (p2.getTrailingNegativeSign() ? 1:0);
            if (diff != 0) return diff;

            diff = p1.getPositivePrefix().compareTo(p2.getPositivePrefix());
            if (diff != 0) return diff;

            diff = p1.getPositiveSuffix().compareTo(p2.getPositiveSuffix());
            if (diff != 0) return diff;

            diff = p1.getNegativePrefix().compareTo(p2.getNegativePrefix());
            if (diff != 0) return diff;

            diff = p1.getNegativeSuffix().compareTo(p2.getNegativeSuffix());
            if (diff != 0) return diff;

            diff = p1.getUnitOfMeasure().compareTo(p2.getUnitOfMeasure());
            if (diff != 0) return diff;

            diff = p1.getGroupingSeparator().compareTo(p2.getGroupingSeparator());
            if (diff != 0) return diff;

            diff = p1.getGroupingSize() - p2.getGroupingSize();
            if (diff != 0) return diff;

            diff = p1.getSecondaryGroupingSize() - p2.getSecondaryGroupingSize();
            if (diff != 0) return diff;

            diff = p1.getCurrencyCode().compareTo(p2.getCurrencyCode());
            if (diff != 0) return diff;

            diff = p1.getCurrencySymbol().compareTo(p2.getCurrencySymbol());
            if (diff != 0) return diff;

            diff = p1.getInternationalCurrencySymbol().compareTo(p2.getInternationalCurrencySymbol());
            if (diff != 0) return diff;

            diff = (p1.getUseTrailingCurrencySymbol()?1:0) - (p2.getUseTrailingCurrencySymbol()?1:0);
            if (diff != 0) return diff;

            diff = p1.getPercentSymbol().compareTo(p2.getPercentSymbol());
            if (diff != 0) return diff;

            diff = p1.getExponentialSymbol().compareTo(p2.getExponentialSymbol());
            if (diff != 0) return diff;

            diff = p1.getZeroDigit().compareTo(p2.getZeroDigit());
            if (diff != 0) return diff;

            diff = p1.getDecimalSeparator().compareTo(p2.getDecimalSeparator());
            if (diff != 0) return diff;

            diff = p1.getTimeSeparator().compareTo(p2.getTimeSeparator());
            if (diff != 0) return diff;

            diff = p1.getIntervalMeasureUnit().ordinal() - p2.getIntervalMeasureUnit().ordinal();
            if (diff != 0) return diff;

            diff = (p1.getIntervalLongFormat() ? 1:0) - (p2.getIntervalLongFormat() ? 1:0);
            if (diff != 0) return diff;

            diff = p1.getYearsDigitsShown().getValue() - p2.getYearsDigitsShown().getValue();
            if (diff != 0) return diff;

            diff = p1.getMonthsDigitsShown().getValue() - p2.getMonthsDigitsShown().getValue();
            if (diff != 0) return diff;

            diff = p1.getDaysDigitsShown().getValue() - p2.getDaysDigitsShown().getValue();
            if (diff != 0) return diff;

            diff = p1.getHoursDigitsShown().getValue() - p2.getHoursDigitsShown().getValue();
            if (diff != 0) return diff;

            diff = p1.getMinutesDigitsShown().getValue() - p2.getMinutesDigitsShown().getValue();
            if (diff != 0) return diff;

            diff = p1.getSecondsDigitsShown().getValue() - p2.getSecondsDigitsShown().getValue();
            if (diff != 0) return diff;

            diff = p1.getMillisecondsDigitsShown().getValue() - p2.getMillisecondsDigitsShown().getValue();
            if (diff != 0) return diff;

            diff = p1.getDigitShapeType().ordinal() - p2.getDigitShapeType().ordinal();
            if (diff != 0) return diff;
        
            // Reaches here with zero only when every compared field is equal, which makes the map
            // reuse the formatter.
            return diff;
        }
    };

    /**
     * Matrix categories
     */
  
    /**
     * Class used to track categorical information as we parse
     * the matrix data.
     */
    private static class MatrixCat {
        /**
         * One entry per distinct label of a category column, each listing the matrix positions (X
         * and Y matrix strings) where that label has been seen.
         */
        public ArrayList<MatrixCatString> cat = new ArrayList<MatrixCatString>();
        
        public MatrixCat() {
            super();
        }
        
        /**
         * Prints the collected labels and their positions to standard output for inspection.
         */
        public void dump() {
            System.out.println("------------------------");
            for(int i=0; i <cat.size(); i++) {
                MatrixCatString catString = cat.get(i);
                System.out.println("Label="+catString.label);
                for(int j=0; j < catString.info.size(); j++) {
                    MatrixCatStringInfo catInfo = catString.info.get(j);
                    System.out.println( "  Info=" + catInfo.stringIndex + ", " + catInfo.xMatrixString + ", " + catInfo.yMatrixString);
                }
            }
            System.out.println("------------------------");
        }
        
    };
    
    private static class MatrixCatString {
        public String label = null;
        public ArrayList<MatrixCatStringInfo> info = new ArrayList<MatrixCatStringInfo>();
        
        public MatrixCatString() {
        }
    };
    
    private static class MatrixCatStringInfo {
        /**
         * Index into the column's string list of the first occurrence of the label at this matrix
         * position; -1 until set.
         */
        public int stringIndex = -1;
        public String xMatrixString = null;
        public String yMatrixString = null;

        public MatrixCatStringInfo() {
        
        }
    };

    /**
     * Sizes and places the axes of a matrix. The chart margins (m_chart*) grow with the numeric
     * and discrete axes and the matrix margins (m_matrix*) with the matrix axes;
     * calculateMatrixDrawingAreas reads both back to work out the area left for cells.
     */
    private static class AxisHelper {
        // Chart
        public int m_chartWest   = 0;
        public int m_chartSouth  = 0;
        public int m_chartEast   = 0;
        public int m_chartNorth  = 0;
        // Matrix
        public int m_matrixWest  = 0;
        public int m_matrixSouth = 0;
        public int m_matrixEast  = 0;
        public int m_matrixNorth = 0;

        public void setSize(
            final MatrixInfo info,
            boolean wrap,
            int numCommas,
            boolean rowMajor,
            int widthLimit,
            int heightLimit,
            boolean doRealResize,
            final CGSTypeSize canvasSize)
        {
            // Numeric axes are sized first, then the discrete axis, then the Y and X matrix axes.
            // Order matters because each later limit subtracts margins that earlier axes have
            // already grown.
            int numTicks = (info.m_numeric == null) ? 0 : info.m_numeric.length;
            for (int i = 0; i < numTicks; i++) {
                sizeSingleAxis(info.m_numeric[i],
                    wrap, numCommas, rowMajor, widthLimit, heightLimit,
                    doRealResize, canvasSize);
            }
            sizeSingleAxis(info.m_discrete,
                wrap, numCommas, rowMajor, widthLimit, heightLimit,
                doRealResize, canvasSize);
            sizeSingleAxis(info.m_yMatrix,
                wrap, numCommas, rowMajor, widthLimit, heightLimit,
                doRealResize, canvasSize);
            sizeSingleAxis(info.m_xMatrix,
                wrap, numCommas, rowMajor, widthLimit, heightLimit,
                doRealResize, canvasSize);
        }

        public void setPosition(
            final MatrixInfo info,
            boolean wrap,
            boolean rowMajor,
            int marginWidth,
            int widthLimit,
            int heightLimit,
            boolean atEnd)
        {
            // Places each axis's draw areas from the cell offsets, so calculateMatrixDrawingAreas
            // has to set every cell offset before calling this.
            int numTicks = (info.m_numeric == null) ? 0 : info.m_numeric.length;
            for (int i = 0; i < numTicks; i++) {
                positionSingleChartAxis(info.m_numeric[i], info,
                    wrap, rowMajor, marginWidth, widthLimit, heightLimit, atEnd);
            }
            positionSingleChartAxis(info.m_discrete, info,
                wrap, rowMajor, marginWidth, widthLimit, heightLimit, atEnd);

            CGSTypeSize cellSize = info.getCellSize();
            Point tuple = null;

            if (wrap) {
                // rowMajor picks whether a flat cell index addresses x (rowMajor true) or y.
                // calculateMatrixDrawingAreas passes whether the wrap axis is the X matrix axis.
                int xOffset = (rowMajor) ? 1 : 0;
                int yOffset = (rowMajor) ? 0 : 1;
                switch(info.m_wrapAxis.m_axisData.m_location) {
                case 36928:
                case 40968:
                    // Wrap axis drawn above the cells
                    Point cellOffset = info.getCellOffset(0, 0);
                    if (rowMajor) {
                        if (atEnd) {
                            int axisWidth = info.m_wrapAxis.m_axis.getWidth();
                            // Flat index of the first cell of the last wrapped row, e.g. 3 columns
                            // and 2 rows give (2-1)*3 = 3.
                            int offset = (heightLimit - 1) * widthLimit;
                            Point posX = info.getCellOffset(offset * xOffset, offset * yOffset);
                            info.m_xMatrix.m_axisData.m_drawAreas = new Point[1];
                            info.m_xMatrix.m_axisData.m_drawAreas[0] = new Point(
                                posX.x + cellSize.m_width - axisWidth,
                                posX.y - m_chartNorth - info.m_wrapAxis.m_axis.getHeight());
                        } else {
                            info.m_xMatrix.m_axisData.m_drawAreas = new Point[1];
                            info.m_xMatrix.m_axisData.m_drawAreas[0] = new Point(
                                cellOffset.x,
                                cellOffset.y - m_chartNorth - info.m_wrapAxis.m_axis.getHeight());
                        }
                    } else {
                        if (atEnd) {
                            int axisWidth = info.m_wrapAxis.m_axis.getWidth();
                            int offset = (heightLimit - 1) * widthLimit;
                            Point posX = info.getCellOffset(offset * xOffset, offset * yOffset);
                            info.m_yMatrix.m_axisData.m_drawAreas = new Point[1];
                            info.m_yMatrix.m_axisData.m_drawAreas[0] = new Point(
                                posX.x + cellSize.m_width - axisWidth,
                                posX.y - cellSize.getHeight() - m_chartNorth - info.m_wrapAxis.m_axis.getHeight());
                        } else {
                            info.m_yMatrix.m_axisData.m_drawAreas = new Point[1];
                            info.m_yMatrix.m_axisData.m_drawAreas[0] = new Point(
                                cellOffset.x,
                                cellOffset.y - m_chartNorth - info.m_wrapAxis.m_axis.getHeight());
                        }
                    }
                    break;
                case 37376:
                case 40961:
                    // Wrap axis drawn below the cells
                    int offset = (heightLimit - 1) * widthLimit;
                    cellOffset = info.getCellOffset(offset * xOffset, offset * yOffset);
                    if (rowMajor) {
                        if (atEnd) {
                            int axisWidth = info.m_wrapAxis.m_axis.getWidth();
                            offset = info.getXCount() - 1 - (heightLimit - 1) * widthLimit;
                            Point posX = info.getCellOffset(offset * xOffset, offset * yOffset);
                            info.m_xMatrix.m_axisData.m_drawAreas = new Point[1];
                            info.m_xMatrix.m_axisData.m_drawAreas[0] = new Point(
                                posX.x + cellSize.m_width - axisWidth,
                                posX.y + cellSize.m_height + m_chartSouth);
                        } else {
                            info.m_xMatrix.m_axisData.m_drawAreas = new Point[1];
                            info.m_xMatrix.m_axisData.m_drawAreas[0] = new Point(
                                cellOffset.x,
                                cellOffset.y + cellSize.m_height + m_chartSouth);
                        }
                    } else {
                        if (atEnd) {
                            int axisWidth = info.m_wrapAxis.m_axis.getWidth();
                            offset = (heightLimit - 1) * widthLimit;
                            Point posX = info.getCellOffset(offset * xOffset, offset * yOffset);
                            info.m_yMatrix.m_axisData.m_drawAreas = new Point[1];
                            info.m_yMatrix.m_axisData.m_drawAreas[0] = new Point(
                                posX.x + cellSize.m_width - axisWidth,
                                posX.y + cellSize.m_height + m_chartSouth);
                        } else {
                            info.m_yMatrix.m_axisData.m_drawAreas = new Point[1];
                            info.m_yMatrix.m_axisData.m_drawAreas[0] = new Point(
                                cellOffset.x,
                                cellOffset.y + cellSize.m_height + m_chartSouth);
                        }
                    }
                    break;
                default:
                    CMHelper.CGS_ASSERT(false, "Unexpected location for matrix axis in wrap mode");
                    break;
                }
            } else {
                // Without wrapping, the X matrix axis starts at the x of column 0. Row
                // heightLimit-1 is the topmost row, since calculateMatrixDrawingAreas puts row 0
                // at the bottom.
                switch(info.m_xMatrix.m_axisData.m_location) {
                case 36928: // above the cells
                    tuple = info.getCellOffset(0, heightLimit - 1);
                    info.m_xMatrix.m_axisData.m_drawAreas = new Point[1];
                    info.m_xMatrix.m_axisData.m_drawAreas[0] = new Point(
                        tuple.x,
                        tuple.y - m_chartNorth - info.m_xMatrix.m_axis.getHeight());
                    break;
                case 37376: // below the cells
                    tuple = info.getCellOffset(0, 0);
                    info.m_xMatrix.m_axisData.m_drawAreas = new Point[1];
                    info.m_xMatrix.m_axisData.m_drawAreas[0] = new Point(
                        tuple.x,
                        tuple.y + cellSize.m_height + m_chartSouth);
                    break;
                case 37440: // above and below
                    info.m_xMatrix.m_axisData.m_drawAreas = new Point[2];
                    tuple = info.getCellOffset(0, heightLimit - 1);
                    info.m_xMatrix.m_axisData.m_drawAreas[0] = new Point(
                        tuple.x,
                        tuple.y - m_chartNorth - info.m_xMatrix.m_axis.getHeight());
                    tuple = info.getCellOffset(0, 0);
                    info.m_xMatrix.m_axisData.m_drawAreas[1] = new Point(
                        tuple.x,
                        tuple.y + cellSize.m_height + m_chartSouth);
                    break;
                default:
                    break;
                }
                // The Y matrix axis starts at the top row (heightLimit-1) and sits left of column
                // 0 beyond both west margins, or right of the last column beyond the chart east
                // margin.
                switch(info.m_yMatrix.m_axisData.m_location) {
                case 40961: // left of the cells
                    tuple = info.getCellOffset(0, heightLimit - 1);
                    info.m_yMatrix.m_axisData.m_drawAreas = new Point[1];
                    info.m_yMatrix.m_axisData.m_drawAreas[0] = new Point(
                        tuple.x - m_chartWest - m_matrixWest,
                        tuple.y);
                    break;
                case 40968: // right of the cells
                    tuple = info.getCellOffset(widthLimit - 1, heightLimit - 1);
                    info.m_yMatrix.m_axisData.m_drawAreas = new Point[1];
                    info.m_yMatrix.m_axisData.m_drawAreas[0] = new Point(
                        tuple.x + cellSize.m_width + m_chartEast,
                        tuple.y);
                    break;
                case 40969: // left and right
                    info.m_yMatrix.m_axisData.m_drawAreas = new Point[2];
                    tuple = info.getCellOffset(0, heightLimit - 1);
                    info.m_yMatrix.m_axisData.m_drawAreas[0] = new Point(
                        tuple.x - m_chartWest - m_matrixWest,
                        tuple.y);
                    tuple = info.getCellOffset(widthLimit - 1, heightLimit - 1);
                    info.m_yMatrix.m_axisData.m_drawAreas[1] = new Point(
                        tuple.x + cellSize.m_width + m_chartEast,
                        tuple.y);
                    break;
                default:
                    break;
                }
            }
        }

        protected void sizeSingleAxis(
            Axis a,
            boolean wrap,
            int numCommas,
            boolean rowMajor,
            int widthLimit,
            int heightLimit,
            boolean doRealResize,
            final CGSTypeSize canvasSize)
        {

            // Round the canvas size down to a multiple of widthLimit and heightLimit
            int adjustedWidth = canvasSize.m_width / widthLimit * widthLimit;
            // Example: a canvas 1003 pixels wide split over 4 cell columns gives 1003/4*4 = 1000,
            // so the later per-cell divisions come out exact.
            int adjustedHeight = canvasSize.m_height / heightLimit * heightLimit;
            int maxHeight = 0;
            int maxWidth = 0;

            // The matrix axis codes used in this file (36928, 37376, 37440, 40961, 40968, 40969)
            // have bit 0x8000 set and the numeric and discrete codes (20544 to 24608) do not, so
            // only a matrix axis in wrap mode takes this branch.
            if ((a.m_axisData.m_location & 0x8000) != 0 && wrap) {
                // wrap matrix axis
                maxWidth = adjustedWidth - m_chartWest - m_matrixWest - m_chartEast - m_matrixEast;
                // Matrix axis gets 30% of vertical as upper limit
                maxHeight = (int)(0.3 * adjustedHeight);

                // With doRealResize the axis is laid out and its height becomes the north or the
                // south matrix margin. Without it, resetMaxSize only updates the limits, using the
                // margins fixed in the first pass.
                if (doRealResize) {
                    a.m_axis.setMaxSize(maxWidth, maxHeight);
                    m_matrixNorth = (rowMajor) ? a.m_axis.getHeight() : 0;
                    m_matrixSouth = (rowMajor) ? 0 : a.m_axis.getHeight();
                } else {
                    a.m_axis.resetMaxSize(maxWidth, maxHeight);
                }
                return;
            }

            switch (a.m_axisData.m_location) {
            // For these codes the width limit is one cell column minus 4 pixels, e.g. (1000 - 0
            // margins)/4 - 4 = 246, and the height is at most 30% of the canvas.
            case 20544:
            case 20608:
            case 20736:
            case 20992:
            case 21504:
            case 22528:

                maxWidth = (adjustedWidth - m_chartWest - m_matrixWest - m_chartEast - m_matrixEast) / widthLimit - 4;
                maxHeight = (int)(0.3* adjustedHeight);
                // Only locations 20992 and 20544 keep the full width
                if (a.m_axisData.m_location != 20992 && a.m_axisData.m_location != 20544)
                    maxWidth = maxWidth / 2;

                if (doRealResize) {
                    a.m_axis.setMaxSize(maxWidth, maxHeight);
                    // The height includes 2 pixels of spacing. 20992, 21504 and 22528 raise the
                    // south chart margin and the others the north one; a margin only grows,
                    // keeping the largest height across axes.
                    int axisHeight = a.m_axis.getHeight() + 2;

                    if (a.m_axisData.m_location == 20992 ||
                        a.m_axisData.m_location == 21504 ||
                        a.m_axisData.m_location == 22528)
                    {
                        if (axisHeight > m_chartSouth)
                            m_chartSouth = axisHeight;
                    } else {
                        if (axisHeight > m_chartNorth)
                            m_chartNorth = axisHeight;
                    }
                } else {
                    a.m_axis.resetMaxSize(maxWidth, maxHeight);
                }
                break;

            // For these codes the height limit is one cell row minus 4 pixels and the width at
            // most 30% of the canvas. numCommas receives the cell caption height from
            // calculateMatrixDrawingAreas.
            case 24577:
            case 24578:
            case 24580:
            case 24584:
            case 24592:
            case 24608:

                maxWidth = (int)(0.3 * adjustedWidth);
                maxHeight = (adjustedHeight - m_chartSouth - m_matrixSouth - m_chartNorth - m_matrixNorth) / heightLimit - 4;
                if (maxHeight >= numCommas) { // numCommas is only subtracted when it fits into maxHeight
                    maxHeight = maxHeight - numCommas;
                }

                // Only locations 24577 and 24584 keep the full height
                if (a.m_axisData.m_location != 24577 &&
                    a.m_axisData.m_location != 24584)
                {
                    maxHeight = maxHeight / 2;
                }

                if (doRealResize) {
                    a.m_axis.setMaxSize(maxWidth, maxHeight);
                    // 24577, 24578 and 24580 widen the west chart margin; 24584, 24592 and 24608
                    // widen the east one.
                    int axisWidth = a.m_axis.getWidth() + 2;

                    if (a.m_axisData.m_location == 24577 ||
                        a.m_axisData.m_location == 24578 ||
                        a.m_axisData.m_location == 24580)
                    {
                        if (axisWidth > m_chartWest)
                            m_chartWest = axisWidth;
                    } else {
                        if (axisWidth > m_chartEast)
                            m_chartEast = axisWidth;
                    }
                } else {
                    a.m_axis.resetMaxSize(maxWidth, maxHeight);
                }
                break;

            // X matrix axis codes get the full width between the margins. 36928 sets the north,
            // 37376 the south, and 37440 both matrix margins to the axis height.
            case 36928:
            case 37376:
            case 37440:
                maxWidth = adjustedWidth - m_chartWest - m_matrixWest - m_chartEast - m_matrixEast;
                maxHeight = (int)(0.3* adjustedHeight);
                if (doRealResize) {
                    a.m_axis.setMaxSize(maxWidth, maxHeight);
                    int height = a.m_axis.getHeight();

                    if (a.m_axisData.m_location == 36928)
                        m_matrixNorth = height;
                    else if (a.m_axisData.m_location == 37376)
                        m_matrixSouth = height;
                    else if (a.m_axisData.m_location == 37440) {
                        m_matrixNorth = height;
                        m_matrixSouth = height;
                    }
                } else {
                    a.m_axis.resetMaxSize(maxWidth, maxHeight);
                }
                break;

            // Y matrix axis codes get the full height between the north and south margins and at
            // most 30% of the width. 40961 sets the west, 40968 the east, and 40969 both matrix
            // margins.
            case 40961:
            case 40968:
            case 40969:
                maxWidth = (int)(0.3* adjustedWidth);
                maxHeight = (adjustedHeight - m_chartSouth - m_matrixSouth - m_chartNorth - m_matrixNorth);
                if (doRealResize) {
                    a.m_axis.setMaxSize(maxWidth, maxHeight);
                    int width = a.m_axis.getWidth();

                    if (a.m_axisData.m_location == 40961)
                        m_matrixWest = width;
                    else if (a.m_axisData.m_location == 40968)
                        m_matrixEast = width;
                    else if (a.m_axisData.m_location == 40969) {
                        m_matrixWest = width;
                        m_matrixEast = width;
                    }
                } else {
                    a.m_axis.resetMaxSize(maxWidth, maxHeight);
                }
                break;
            default:
                break;
            }
        }

        protected void positionSingleChartAxis(
            Axis a,
            final MatrixInfo info,
            boolean wrap,
            boolean rowMajor,
            int marginWidth,
            int widthLimit,
            int heightLimit,
            boolean atEnd)
        {
            // Location 0 means the axis was never configured, so it gets no draw areas.
            if (a.m_axisData.m_location == 0)
                return;

            CGSTypeSize cellSize = info.getCellSize();
            CGSTypeSize chartSize = info.getChartSize();
            Point cell = null;
            Point tuple = null;
            int xDisplacement = 0;
            int yDisplacement = 0;

            // In wrap mode cells are addressed by one flat index along the wrap axis. setPosition
            // receives the cell count as marginWidth, so (marginWidth - 1) is the last cell.
            if (wrap) {
                int rowStepSize = (rowMajor) ? 1 : 0;
                int colStepSize = (rowMajor) ? 0 : 1;
                int lowerBound = 0;
                int offset = 0;

                switch (a.m_axisData.m_location) {
                case 20544:
                case 20608:
                case 20736:
                case 20992:
                case 21504:
                case 22528:
                    if (a.m_axisData.m_location == 20544 ||
                        a.m_axisData.m_location == 20608 ||
                        a.m_axisData.m_location == 20736)
                    {
                        cell = info.getCellOffset(0, 0);
                        lowerBound = cell.y - a.m_axis.getHeight();
                        if (atEnd)
                            lowerBound = info.getCellOffset((marginWidth - 1) * rowStepSize, (marginWidth - 1) * colStepSize).y + cellSize.m_height;
                    } else {
                        cell = info.getCellOffset((marginWidth - 1) * rowStepSize, (marginWidth - 1) * colStepSize);
                        lowerBound = cell.y + cellSize.m_height;
                        if (atEnd && (rowMajor))
                            lowerBound = info.getCellOffset(0, 0).y + cellSize.m_height;
                    }
                    if (a.m_axisData.m_location == 22528 ||
                        a.m_axisData.m_location == 20736)
                    {
                        xDisplacement = cellSize.m_width / 2;
                    }
                    // One draw area per cell column, at that column's chart x (plus half a cell
                    // for 22528 and 20736), all at the same y.
                    a.m_axisData.m_drawAreas = new Point[widthLimit];
                    for (int j = 0; j < widthLimit; j++) {
                        offset = j;
                        tuple = info.getChartOffset(offset * rowStepSize, offset * colStepSize);
                        a.m_axisData.m_drawAreas[j] = new Point(tuple.x + xDisplacement, lowerBound);
                    }
                    break;
                case 24577:
                case 24578:
                case 24580:
                case 24584:
                case 24592:
                case 24608:
                    if (a.m_axisData.m_location == 24577 ||
                        a.m_axisData.m_location == 24578 ||
                        a.m_axisData.m_location == 24580)
                    {
                        cell = info.getCellOffset(0, 0);
                        lowerBound = cell.x - a.m_axis.getWidth();
                        if (atEnd)
                            lowerBound = info.getCellOffset((widthLimit - 1) * rowStepSize, (widthLimit - 1) * colStepSize).x - a.m_axis.getWidth();
                    } else {
                        cell = info.getCellOffset((widthLimit - 1) * rowStepSize, (widthLimit - 1) * colStepSize);
                        lowerBound = cell.x + cellSize.m_width;
                        if (atEnd) {
                            lowerBound = info.getCellOffset(
                                rowMajor ? (info.getXCount() - 1) * rowStepSize : 0,
                                rowMajor ? (info.getYCount() - 1) * colStepSize : 0).x + cellSize.m_width;
                        }
                    }
                    if (a.m_axisData.m_location == 24580 ||
                        a.m_axisData.m_location == 24608)
                    {
                        yDisplacement = chartSize.m_height / 2;
                    }
                    // One draw area per cell row. Offset j*widthLimit is the first cell of row j
                    // in the flat index, e.g. row 2 of a 3-column wrap is cell 6.
                    a.m_axisData.m_drawAreas = new Point[heightLimit];
                    offset = 0;
                    for (int j = 0; j < heightLimit; j++) {
                        offset = j * widthLimit;
                        tuple = info.getChartOffset(offset * rowStepSize, offset * colStepSize);
                        a.m_axisData.m_drawAreas[j] = new Point(lowerBound, tuple.y + yDisplacement);
                    }
                    break;
                default:
                    CMHelper.CGS_ASSERT(false, "positionSingleChartAxis: Unexpected axis position");
                    break;
                }
                return;
            }

            // Without wrapping each code maps to a side: 20544, 20608 and 20736 go above the top
            // row, 20992, 21504 and 22528 below row 0, 24577, 24578 and 24580 left of column 0,
            // and 24584, 24592 and 24608 right of the last column.
            switch (a.m_axisData.m_location) {
            case 20544:
            case 20608:
            case 20736:
                if (a.m_axisData.m_location == 20736)
                {
                    xDisplacement = cellSize.m_width / 2;
                }
                a.m_axisData.m_drawAreas = new Point[widthLimit];
                for (int j = 0; j < widthLimit; j++) {
                    tuple = info.getCellOffset(j, heightLimit - 1);
                    cell  = info.getChartOffset(j, heightLimit - 1);
                    a.m_axisData.m_drawAreas[j] = new Point(cell.x + xDisplacement, tuple.y - a.m_axis.getHeight());
                }
                break;
            case 20992:
            case 21504:
            case 22528:
                if (a.m_axisData.m_location == 22528)
                {
                    xDisplacement = cellSize.m_width / 2;
                }
                a.m_axisData.m_drawAreas = new Point[widthLimit];
                for (int j = 0; j < widthLimit; j++) {
                    tuple = info.getCellOffset(j, 0);
                    cell  = info.getChartOffset(j, 0);
                    a.m_axisData.m_drawAreas[j] = new Point(cell.x + xDisplacement, tuple.y + cellSize.m_height);
                }
                break;
            case 24577:
            case 24578:
            case 24580:
                if (a.m_axisData.m_location == 24580)
                {
                    yDisplacement = chartSize.m_height / 2;
                }
                a.m_axisData.m_drawAreas = new Point[heightLimit];
                for (int j = 0; j < heightLimit; j++) {
                    tuple = info.getCellOffset(0, j);
                    cell  = info.getChartOffset(0, j);
                    a.m_axisData.m_drawAreas[j] = new Point(tuple.x - a.m_axis.getWidth(), cell.y + yDisplacement);
                }
                break;
            case 24584:
            case 24592:
            case 24608:
                if (a.m_axisData.m_location == 24608)
                {
                    yDisplacement = chartSize.m_height / 2;
                }
                a.m_axisData.m_drawAreas = new Point[heightLimit];
                for (int j = 0; j < heightLimit; j++) {
                    tuple = info.getCellOffset(widthLimit - 1, j);
                    cell  = info.getChartOffset(widthLimit - 1, j);
                    a.m_axisData.m_drawAreas[j] = new Point(tuple.x + cellSize.m_width, cell.y + yDisplacement);
                }
                break;
            default:
                CMHelper.CGS_ASSERT(false, "positionSingleChartAxis: Unexpected axis position");
                break;
            }
        }
    }
	
	/**
	 * Bit masks, one bit per detection area kind, so several kinds can be combined in one int.
	 */
	public static final int eDetNone               = 0x0000;
    public static final int eDetChartElement       = 0x0001;
    public static final int eDetDiscreteAxisTitle  = 0x0002;
    public static final int eDetDiscreteAxisLabel  = 0x0004;
    public static final int eDetLegendTitle        = 0x0008;
    public static final int eDetLegendLabel        = 0x0010;
    public static final int eDetNumericAxisTitle   = 0x0020;
    
    
    // Widget types
    public static final int eChartBubble  = 50;
    public static final int eChartCombo   = 60;
    public static final int eChartCombo3D = 70;
    public static final int eChartGauge   = 80;
    public static final int eChartHistory = 90;
    public static final int eChartMap     = 115;
    public static final int eChartMarimekko = 117;
    public static final int eChartPareto  = 120;
    public static final int eChartPie     = 130;
    public static final int eChartPolar   = 135;
    public static final int eChartProgressive = 140;
    public static final int eChartRadar   = 150;
    public static final int eChartScatter = 160;
    public static final int eChartScatter3D = 170;
	

	/**
	 * Int versions of the DataType ids; several names share one value, just as the enum aliases
	 * do.
	 */
	public static final int eIgnore            = -1;  // unsupported column type
	public static final int eXDiscrete		   =  0;  // X discrete
	public static final int eArcDiscrete	   =  0;  // Pie
	public static final int eCategory		   =  0;  // Scatter,Bubble,Whisker
	public static final int eLocation		   =  0;  // Map
	public static final int eYDiscrete		   =  1;  // Y discrete
    public static final int eSeries			   =  1;  // Combo3D
	public static final int eWedge			   =  1;  // Pie
	public static final int eNeedle			   =  1;  // Gauge
	public static final int eXNumeric		   =  2;  // X numeric
	public static final int eYNumeric		   =  2;  // Y numeric
	public static final int eZNumeric		   =  2;  // Z numeric
	public static final int eSize			   =  2;  // Bubble
	public static final int eArcNumeric		   =  2;  // Pie
	public static final int eRadius		       =  2;  // Radar, Polar 
	public static final int eRange             =  2;  // Gauge, Thermometer
	public static final int ePercentage        =  2;  // Gauge, Thermometer
	public static final int eTarget            =  2;  // Gauge same as ePercentage
	public static final int eMeasure		   =  2;  // Scatter,Bar,Histogram,Combo, Radar
	public static final int ePaletteElem	   =  3;  // Custom Palette, value contains the palette item (color range) id
	public static final int eMeasureString 	   =  4;  // Map
	public static final int eUserString 	   =  8;  // Map
	public static final int eGanttTaskId       =  0;  // Gantt
    public static final int eUserData          =  5;  // user data
	public static final int eExcelDateTime     =  6;  // date and time
	public static final int eMeasureShowValue  =  7;  // data labels (value type)
	
	public static final int eGanttResourceId   =  1;  // Gantt
	public static final int eGanttBeginDate    =  9;  // Gantt begin date
	public static final int eGanttEndDate      = 10;  // Gantt end date
	public static final int eGanttProgress     =  2;  // Gantt progress

	
	public static final int eGanttPredTaskId   =  0;  // Gantt Predecessor
	public static final int eGanttSuccTaskId   =  1;  // Gantt Successor

	public static final int eXMatrix           = 11;
	public static final int eYMatrix           = 12;

	public static final int ePieExplodeDistance = 13;  // pie explode distance

	public static final int eMeasureColorByValue  =  14;
	
	/**
	 * Int versions of the DataTableId values; eDataTableCount sizes m_data in the constructor.
	 */
	public static final int eDataTableDefault=0;
	public static final int eDataTableMapChartRegionLayer=0;
	public static final int eDataTableMapChartPointLayer=1;
	public static final int eDataTableGanttTask=0;
	public static final int eDataTableGanttResource=1;
	public static final int eDataTableGanttTaskDependency=2;
	public static final int eDataTableGanttTaskProject=3;
	public static final int eDataTableGanttResourceProject=4;
	public static final int eDataTableCount=5;

	/**
	 * Int forms of the AxisType ordinals.
	 */
	public static final int eAxisTopRight    = 0;
	public static final int eAxisTopLeft     = 1;
	public static final int eAxisBottomRight = 2;
	public static final int eAxisBottomLeft  = 3;

	
	/**
	 * CELL_GAP matches the 4 pixels calculateMatrixDrawingAreas takes off a cell chart,
	 * MIN_CHART_SIZE the 5-pixel minimum drawAnyFormat requires, MATRIX_AXIS_PERCENT the 0.3 share
	 * AxisHelper gives the axes, and LEGEND_GAP the legend gaps; those places use literals.
	 */
	private static final int CELL_GAP              = 4;
	private static final int MIN_CHART_SIZE        = 5;
	private static final double MATRIX_AXIS_PERCENT = 0.3;
	private static final int LEGEND_GAP            = 4; // space beween legend and chart
	
	
	// Widget id
	private String     m_id;
	
	// The widget type
	private WidgetType m_type;
	
	// The index of this widget w.r.t. to the canvas
	private int        m_widgetIndex;
	
	
	
	// The canvas owning this widget
	private CGSCanvasRef m_pCanvas;
	
	
	// The number of measures supported by this widget
	protected int  m_measureCount;
	
	// Data used by the widget
	protected CGSData[] m_data;
	
	// Reference to the multi-measure data view
	private CGSDataMultimeasure m_pDataMultimeasure;
	
	// The rasterized image
	private BufferedImage m_pRasterImage;
	
	// Vector based binary blob data
	private byte[]        m_pVectorBlob;
	
	// Contains all numeric axes
	private NumericAxisInfo[] m_pNumericAxis;

	// Detect area and chart areas
	protected Vector<CGSDetectArea>             m_pDetAreas;
	/**
	 * Chart element bounds taken from the cell image maps, tagged with their data row;
	 * getConstrainedPosition unions the ones of one row to anchor notes and legends.
	 */
	protected Vector<CGSDetectAreaExtents>      m_pDetAreasExtents;
	
	// Formatters for the different point properties
	protected Map<CGSPropFormatNumericBase, CGSFormatter>  m_pPropFormatters;
	
	// Flag indicating whether element rendering has been checked.
	protected boolean m_chartElementChecked;
	// Flag indicating whether element rendering will be needed.
	protected boolean m_chartElementRequired;
	
	
	/*
	 * Is set to true, when the drawing area arrays have been requested.
	 */
	private boolean   m_isDrawingAreasSet;


	// The total widget size is fixed upon initialization
	// Location offsets, chart size depend on user properties (margins etc.)
	// Widget size
	// (includes margins)
	private CGSTypeSize m_widgetSize;
	
	// all the following sizes are in pixels
	// Chart size (separate from legend and texts)
	private CGSTypeSize m_chartSize;
	
	// Chart background size
	private CGSTypeSize m_chartBgSize ;
	// Absolute offset of the upper, left corner of the chart
	// (offset from the HTML/raster image)
	protected Point    m_absChartOffset;
	
	// Relative offset of the upper, left corner of the chart relative to the widget position
	// relative offset of the chart, added to the chart offsets when placing detection areas
	// Offset added to the axis draw positions
	private Point    m_relChartOffset;
	
	// Absolute offset of the upper, left corner of the legend
	// origin is top-left (in canvas coordinates)-- same as the canvas coordinate system
	private Point    m_absLegendOffset;
	
	// Title, subtitle and footer information
	private TitleInfo m_titleInfo;
	private TitleInfo m_subtitleInfo;
	private TitleInfo m_footerInfo;
	// Axis title information
	private TitleInfo m_axisTitleInfo;
	
	// Pointer to the legend
	// our legend (may be null!)
	protected GRLegend m_pLegend;
	
	// Pointer to the drawing context
	protected DCDrawContextOV m_pDrawContext;
	
	// true if the widget is drawn as a matrix
	protected boolean m_isMatrix;
	
	// The original SVG data for the widget
	public String m_widgetSVG;
	
	/**
	 * Parsed SVG document that labels, outlines and cell images are added to; updateDrawingOutput
	 * stores its text in m_widgetSVG.
	 */
	public Document m_docSVG;
	
	/**
	 * m_leftSVG and m_topSVG shift widget pixels to canvas pixels when cell SVGs are inserted;
	 * m_widthSVG and m_heightSVG become the document's width, height and viewBox.
	 */
	public int m_topSVG;
	
	public int m_leftSVG;
	
	public int m_widthSVG;
	
	public int m_heightSVG;
	
	// Icon id
	private int m_iconId;
	
	// Factory creating the data rows
	private CGSIDataFactory m_pDataFactory = new CGSDataFactory();
	
	/**
	 * CGS_NO_INDEX is the value stored when a cell lacks an id or a format pattern.
	 */
	public static final int CGS_uint32_MAX = -1;
	public static final int CGS_NO_INDEX = -1;
	public static final int CGS_NUMERIC_X_AXIS = -2;
	public static final int CGS_NUMERIC_Y_AXIS = -3;
	public static final int CGS_NUMERIC_Y2_AXIS = -4;
	public static final int CGS_NUMERIC_Z_AXIS = -5;
	public static final int CGS_NUMERIC_BOTTOM_LEFT_AXIS = -6;
	public static final int CGS_NUMERIC_BOTTOM_RIGHT_AXIS = -7;
	
	/**
	 * Constructor of widget
	 * 
	 * @param pCanvas Pointer to the canvas storing this widget.
	 */
	public CGSWidget(CGSCanvasRef pCanvas, int widgetIndex, WidgetType widgetType)
	{
		// Everything starts empty: calculateDrawingAreas fills the sizes and offsets, and
		// drawAnyFormat fills the outputs.
		m_id=null;
		m_type=null;
		m_iconId=0;
		
		m_measureCount=1;

		// Canvas information
		m_pCanvas           =null;

		// Data
		m_data=null;
		m_pDataMultimeasure=null;
		
		// Rasterized widget data
		m_pRasterImage=null;

		// Vector blob data
		m_pVectorBlob=null;
		
		// Detect areas
		m_pDetAreas            = new Vector<CGSDetectArea>();
		m_pDetAreasExtents     = new Vector<CGSDetectAreaExtents>();
		// Synchronized and ordered by PropFormatNumericComparator, so equal format settings from
		// different property objects share one formatter.
		m_pPropFormatters      = Collections.synchronizedMap(new TreeMap<CGSPropFormatNumericBase, CGSFormatter>( new PropFormatNumericComparator()) );
			
		m_chartElementChecked  = false;
		m_chartElementRequired = false;
		
		m_isDrawingAreasSet    = false;

		// Widget size
		m_widgetSize           = new CGSTypeSize();

		// Chart size
		m_chartSize            = new CGSTypeSize();
		
		//Chart Background Size
		m_chartBgSize          = new CGSTypeSize();
		// Chart Offset
		m_absChartOffset       = new Point();

		// Relative chart offset
		m_relChartOffset       = new Point();
		
		// Legend offset
		m_absLegendOffset      = new Point();

		// Stay null until calculateDrawingAreas, and stay null for invisible titles.
		m_titleInfo            = null; 
		m_subtitleInfo         = null; 
		m_footerInfo           = null; 
		m_axisTitleInfo        = null;
		
		// Ptr to the legend
		m_pLegend              = null;
	
		// The drawing context
		m_pDrawContext         = null;

		m_isMatrix=false;
		m_widthSVG=0;
		m_heightSVG=0;
		
		// Assign widget id, type and canvas pointer
		m_widgetIndex=widgetIndex;
		m_type        =widgetType;
		m_pCanvas     =pCanvas;

		// Create data table for the different data tables
		m_data=new CGSData[eDataTableCount];
		
		// Every table slot gets a data object, so m_data[i] is never null for the ids 0 to 4,
		// including the aliases that point at an existing slot.
		for (int dataTableIndex=0; dataTableIndex<eDataTableCount; dataTableIndex++)
		{
			m_data[dataTableIndex]=new CGSData(m_pCanvas, this);
		}
		
	}


	/**
	 * Copies the content of a widget to the current widget.
	 * 
	 * @param widget Widget to be copied.
	 */
	public void copyProperties(CGSWidget widget)
	{
		// Sanity check
		CMHelper.CGS_ASSERT(widget.getType()==this.getType(), "Incompatible widget for clone operation");
		
		// Copy all relevant properties
		
		// Base properties
		this.getBaseProp().copy(widget.getBaseProp());
		
		// For now, let's ignore data
	}

	
	/**
	 * Removes the reference of this widget. Does nothing in the base class.
	 */
	public void removeReference()
	{
	}

	
	/**
	 * Sets the widget id.
	 * @param id Widget id.
	 */
	public void setId(String id)
	{
		// Assign internal id
		m_id=id;
	}

	
	/**
	 * Returns the widget id.
	 * @return Widget id.
	 */
	public String getId()
	{
		return m_id;
	}
	
	
	/**
	 * Returns the base property of the widget; overridden by the widget classes.
	 */
	public CGSProp getBaseProp()
	{
		// The base returns null and most methods here cast its result, so a subclass has to
		// override this before loading or drawing.
		return null;
	}

	
	/**
	 * Returns the widget type. 
	 * 
	 * @return Widget type.
	 */
	public WidgetType getType()
	{
		return m_type;
	}
	
	
	public CGSCanvasRef getCanvas()
	{
		return m_pCanvas;
	}
	
	
	/**
	 * Returns the index of the widget.
	 * 
	 * @return Widget index.
	 */
	public int getWidgetIndex()
	{
		return m_widgetIndex;
	}
	
	
	/**
	 * Returns the number of measures of the widget.
	 * 
	 * @return The number of measures
	 */
	public int getMeasureCount()
	{
		return m_measureCount;
	}
	
	
	/**
	 * Returns true when the widget supports multiple measures, otherwise returns false.
	 *  
	 * @return Returns true when the widget supports multiple measures, otherwise returns false.
	 */
	public boolean isMultiMeasure()
	{
		// True whenever the subclass set m_measureCount above 1; getData then hands out the
		// multi-measure view.
		return getMeasureCount()>1;
	}
	
	
	/**
	 * Indicates that the scatterplot should show a different shape for each category.
	 * @return true, if data point shape is defined by category.
	 */
	public boolean isDataPointShapeByCategory() 
	{
		return false;
	}


	/**
	 * Returns the chart size.
	 * 
	 * @return Returns chart size.
	 */
	public CGSTypeSize getChartSize()
	{
		// Live object filled by calculateDrawingAreas; calculateMatrixDrawingAreas also passes it
		// to AxisHelper as the canvas size.
		return m_chartSize;
	}
	
	
	/**
	 * Saves the widget data 
	 *
	 */
	public void save(DataOutputStream stream)
	{
	    try
	    {
	        // Tables are written in index order and restore reads them back in that order, so both
	        // sides need the same number of tables. An IO failure raises an assertion instead of
	        // being rethrown.
	        for (CGSData data: m_data)
	        {
	            data.save(stream);
	        }
	    }
	    catch (IOException e)
	    {
	        CMHelper.CGS_ASSERT(false, "Failed to save widget data:"+e.getMessage());
	    }
	}
	
	
	/**
	 * Restores the widget data 
	 *
	 */
	public void restore(DataInputStream stream)
	{
	    try
	    {
	        // Reads in the order save wrote.
	        for (CGSData data: m_data)
	        {
	            data.restore(stream);
	        }
	    }
	    catch (IOException e)
	    {
	        CMHelper.CGS_ASSERT(false, "Failed to restore widget data:"+e.getMessage());
	    }
	}


	/**
	 * Loads an ldx fragment for this widget from an XML file.
	 * @param widgetElem XML element
	 * @param propSetName property set name
	 */
	public void loadFromLDX(Element   widgetElem,
	                        String    propSetName) 
	{
	    // Expects widgetElem to contain cgsProperties with a child named propSetName. Properties
	    // load before the data so loadLDXData can look up combo child charts by id.
	    Element cgsPropertiesElem=widgetElem.element("cgsProperties");
	    
	    Element cgsContainerPropElem=cgsPropertiesElem.element(propSetName);

	    getBaseProp().loadLDX(cgsContainerPropElem);
	    
	    loadLDXData(widgetElem);

	}
	
	
	protected void loadLDXData(Element widgetElem)
	{
		Element cgsDataElem      =widgetElem.element("cgsData");
	    Element cgsDataInfoElem  =widgetElem.element("cgsDataInfo");

	    // Both the data and the data info elements are needed; with either one missing the default
	    // table is left as it is.
	    if (cgsDataElem!=null && cgsDataInfoElem!=null)
	    {
	    	CGSData data=m_data[eDataTableDefault];
		    
		    /* process the column info from the XML doc
		     */
		    List<Element> cgsColInfoNodeList=cgsDataInfoElem.elements("cgsColInfo");
		    	    
		    // Each cgsColInfo defines one column of the default table, in document order.
		    for (int index=0; index<cgsColInfoNodeList.size(); index++)
		    {
		        Element cgsColInfoElem = cgsColInfoNodeList.get(index);
		        
		        String type          =CMHelper.getStringValue(cgsColInfoElem, "type", null);
		        
		        CMHelper.CGS_ASSERT(type!=null, "XML parse error. Mandatory type field missing form cgsColInfo.");
		        
		        
		        int comboElemIndex=0;
		        String comboElemId   =CMHelper.getStringValue(cgsColInfoElem, "comboElemId", null);

		        // comboElemId names the child chart the column belongs to. For history, combo and
		        // 3D combo widgets its position among the child charts becomes the column's
		        // element index; other widget types keep 0.
		        if (comboElemId!=null)
		        {
		        	boolean isFound=true;
		        	
		        	
			        if (m_type==WidgetType.eChartHistory)
			        {
			        	isFound=false;
			        	CGSPropChartHistory histoProp=(CGSPropChartHistory) getBaseProp().getProp(CGSEnums.PropType.ePropChartHistory);
			        	
			        	for (int childIndex=0; childIndex<histoProp.getChartCount(); childIndex++)
			        	{
			        		if (histoProp.getChart(childIndex).m_id.getValue().compareTo(comboElemId)==0)
			        		{
			        			isFound=true;
			        			comboElemIndex=childIndex;
			        			
			        			break;
			        		}
			        	}
			        	
			        }
			        else if (m_type==WidgetType.eChartCombo)
			        {
			        	isFound=false;
			        	CGSPropChartCombo chartComboProp=(CGSPropChartCombo) getBaseProp().getProp(CGSEnums.PropType.ePropChartCombo);
			        	
			        	for (int childIndex=0; childIndex<chartComboProp.getChartCount(); childIndex++)
			        	{
			        		if (chartComboProp.getChart(childIndex).m_id.getValue().compareTo(comboElemId)==0)
			        		{
			        			isFound=true;
			        			comboElemIndex=childIndex;
			        			
			        			break;
			        		}
			        	}
			        }
			        else if (m_type==WidgetType.eChartCombo3D)
			        {
			        	isFound=false;
			        	CGSPropChartCombo3D chartComboProp=(CGSPropChartCombo3D) getBaseProp().getProp(CGSEnums.PropType.ePropChartCombo3D);
			        	
			        	for (int childIndex=0; childIndex<chartComboProp.getChartCount(); childIndex++)
			        	{
			        		if (chartComboProp.getChart(childIndex).m_id.getValue().compareTo(comboElemId)==0)
			        		{
			        			isFound=true;
			        			comboElemIndex=childIndex;
			        			
			        			break;
			        		}
			        	}
			        }

			        // Sanity check
			        CMHelper.CGS_ASSERT(isFound, "Combo element id not found");
		        }
		        
			    // Defaults
			    boolean useLeftAxis=CMHelper.getBooleanValue(cgsColInfoElem, "useLeftAxis", true);
			    String targetAxis = CMHelper.getStringValue(cgsColInfoElem, "targetAxis", null);
			    	
		        boolean includeInLabel=CMHelper.getBooleanValue(cgsColInfoElem, "includeInLabel", true);
		        
		        // Get the hint string list
		        List hintString_list=cgsColInfoElem.elements("hintString");
		        
		        CGSDataColumn column=new CGSDataColumn();
		        
		        // Type names map to DataType, with ePaletteCondIndex read as ePaletteElem. An
		        // unknown name only asserts and leaves the column type at its default.
		        if (type.compareTo("eCategory")==0)
		        {
		        	column.m_type=DataType.eCategory;
		        }
		        else if (type.compareTo("eSeries")==0)
		        {
		        	column.m_type=DataType.eSeries;
		        }
		        else if (type.compareTo("eMeasure")==0)
		        {
		        	column.m_type=DataType.eMeasure;
		        }
		        else if (type.compareTo("eMeasureColorByValue")==0)
		        {
		        	column.m_type=DataType.eMeasureColorByValue;
		        }
		        else if (type.compareTo("ePieExplodeDistance")==0)
		        {
		        	column.m_type=DataType.ePieExplodeDistance;
		        }
		        else if (type.compareTo("eXMatrix")==0)
		        {
		        	column.m_type=DataType.eXMatrix;
		        }
		        else if (type.compareTo("eYMatrix")==0)
		        {
		        	column.m_type=DataType.eYMatrix;
		        }
		        else if (type.compareTo("ePaletteCondIndex")==0) 
		        {
		        	column.m_type=DataType.ePaletteElem;
		        }
		        else
		        {
		        	CMHelper.CGS_ASSERT(false, "XML parse error. Unknown data column type '"+type+"'.");
		        }
		        	
		        column.m_elementIndex=comboElemIndex;
				
		        // Map the target axis name to the target axis value
		        if (targetAxis!=null)
		        {
			        // Same numbering as setDataColumnNumericInfo and isElementUsingAxis: eTopLeft
			        // 1, eTopRight 2, eBottomLeft 3, eBottomRight 4. An unknown name leaves the
			        // default.
			        if (targetAxis.compareTo("eTopLeft")==0)
			        {
			        	column.m_targetAxis=1;
			        }
			        else if (targetAxis.compareTo("eTopRight")==0)
			        {
			        	column.m_targetAxis=2;
			        }
			        else if (targetAxis.compareTo("eBottomLeft")==0)
			        {
			        	column.m_targetAxis=3;
			        }
			        else if (targetAxis.compareTo("eBottomRight")==0)
			        {
			        	column.m_targetAxis=4;
			        }
			        
			        
		        }
		        else
		        {
		        	// Without targetAxis, useLeftAxis decides; it defaults to true, so a column
		        	// with neither attribute uses target axis 1.
		        	column.m_targetAxis=useLeftAxis ? 1 : 2;
        	
		        }
		        column.m_isIncludeToLabel=includeInLabel;
		        
		        // Transfer hint strings to column structure
		        for (int hintIndex=0; hintIndex<hintString_list.size(); hintIndex++)
		        {
		        	Element hintString_elem=(Element)hintString_list.get(hintIndex);
		        	
		        	// Hint strings are appended in document order; normalizeMatrixData uses them
		        	// to fix the order of matrix categories.
		        	String hint=hintString_elem.getStringValue();
		        	
		        	column.m_hintString_list.add(hint);
		        }
		        
		        // Set the column meta data
		        data.setColumn(column, index);
		    }
		    
		    
		    /* load table data
		     */
		    List<Element> cgsTable_list=cgsDataElem.elements("table");
		    int table_count=cgsTable_list.size();
		    
		    // At most one table is accepted; with none, only the column metadata is set.
		    CMHelper.CGS_ASSERT(table_count<=1, "XML parse error. Too many data tables found.");
		    
		    
		    if (table_count==1)
		    {
		        Element cgsTable_elem=(Element)(cgsTable_list.get(0));
		        
		        /* first, process the colTitles
		         */
		        List<Element> cgsColTitle_list=cgsTable_elem.elements("colTitle");
		        
		        // colTitle entries line up with columns by position; a title without an item gets
		        // an empty name.
		        for (int index=0; index<cgsColTitle_list.size(); index++)
		        {
					Element cgsColTitle_elem = (Element)(cgsColTitle_list.get(index));
		
					/* read ctx
					 */
					String ctx=CMHelper.getStringValue(cgsColTitle_elem, "ctx", null);
					
					(data.getColumn(index)).m_pCtx=ctx;
		            
		            Element cgsColTitleItem_elem=cgsColTitle_elem.element("item");
		            
		            if (cgsColTitleItem_elem!=null)
		            {
		            	Element cgsColTitleTxt_elem=cgsColTitleItem_elem.element("txt");

		            	CMHelper.CGS_ASSERT(cgsColTitleTxt_elem!=null, "XML parse error. Expected a txt object (colTitle/item/txt).");
			            
		            	String value=CMHelper.getStringValue(cgsColTitleTxt_elem, "val", null);
			            
						(data.getColumn(index)).m_name=value;
		            }
		            else
		            {
		            	(data.getColumn(index)).m_name="";
		            }
		        } // for (int index=0; index<cgsColTitle_list.size(); index++)
		        
		        /* then, process eventual groups/rows;
		         * a table with an X or Y matrix column is a matrix data table
		         */
		        int isMatrix=0;
		        
		        // Matrix tables read series cells by value rather than by id, just as they read
		        // the X and Y matrix columns.
		        for (int columnIndex=0; columnIndex<data.getColumnCount(); columnIndex++)
		        {
		        	if ( ((data.getColumn(columnIndex)).m_type==DataType.eXMatrix) ||
		        		 ((data.getColumn(columnIndex)).m_type==DataType.eYMatrix) )
		        	{
		        		isMatrix=1;
		        		
		        		break;
		        	}
		        }
		        
		        List<Element> cgsGroup_list=cgsTable_elem.elements("group");
		        // Only a single group is read; zero or several groups leave the table without
		        // rows.
		        if (cgsGroup_list.size()==1)
		        {
			        Element cgsGroup_elem = cgsGroup_list.get(0);
			        
			        // Get the rows
					List<Element> cgsRow_list=cgsGroup_elem.elements("row");
			        
			        // Run through the rows
			        for (int rowIndex=0; rowIndex<cgsRow_list.size(); rowIndex++)
			        {
			    		// One row per XML row, with as many items as columns; the cell count has
			    		// to match the column count.
			    		CGSDataRow row=m_pDataFactory.createDataRow(data.getColumnCount());
			            
			            Element cgsRow_elem=(Element)(cgsRow_list.get(rowIndex));
			            
			            // Run through all cells
			            List<Element> cgsCell_list=cgsRow_elem.elements("cell");
			            
			            // Sanity check
			            CMHelper.CGS_ASSERT(cgsCell_list.size()==data.getColumnCount(), "XML parse error. Row cell count not the same as column count.");
			            
			            // Create the data
			            for (int columnIndex=0; columnIndex<cgsCell_list.size(); columnIndex++)
			            {
			                CGSDataColumn column=data.getColumn(columnIndex);
			            	
			                CGSDataItem item=row.getAt(columnIndex);
			                
			                Element cgsCell_elem=(Element)(cgsCell_list.get(columnIndex));

			                Element cgsCellItem_elem=cgsCell_elem.element("item");
			                
			                CMHelper.CGS_ASSERT(cgsCellItem_elem!=null, "XML parse error. Expected an item object (group/row/cell/item).");

			                Element cgsCellTxt_elem=cgsCellItem_elem.element("txt");
			                
			                CMHelper.CGS_ASSERT(cgsCellTxt_elem!=null, "XML parse error. Expected a txt object (group/row/cell/item/txt).");

			                switch ((data.getColumn(columnIndex)).m_type)
			                {
			                	case eCategory:
			                	{
			    	                // id is the index into the column's string list, which is
			    	                // padded with empty strings up to id, e.g. id 3 with one
			    	                // string adds entries 1 to 3 before setting 3. A missing id
			    	                // stores -1 as the item's index.
			    	                int    id=CMHelper.getIntValue(cgsCellTxt_elem, "id", CGS_NO_INDEX);
			    	                
			                		if (id!=-1)
			                		{
			                			String value=CMHelper.getStringValue(cgsCellTxt_elem, "val", "");
			    	                	if (column.m_string_list.size()<=id)
			    	                	{
			    	                		for (int index=column.m_string_list.size(); index<=id; index++)
			    	                		{
			    	                			column.m_string_list.addElement("");
			    	                		}
			    	                	}
			                			column.m_string_list.set(id,value);
			                		}

			                		item.m_index=id;
			                	}
			                	break;
			                	
			                	case eSeries:
			                	{
			                		if (isMatrix!=0)
			                		{
			                			// Matrix tables deduplicate series values: the first
			                			// occurrence appends the string and later equal values
			                			// reuse its position; an empty value stays CGS_NO_INDEX.
			                			String value=CMHelper.getStringValue(cgsCellTxt_elem, "val", null);
			                			int    itemIndex=CGS_NO_INDEX;
			                			
			                			if (value!=null && value.length()!=0)
			                			{
			                				itemIndex=column.m_string_list.indexOf(value);
		    	                	
			                				if (itemIndex==-1)
			                				{
			                					column.m_string_list.addElement(value);
			                					itemIndex=column.m_string_list.size()-1;
			                				}
			                			}

			                			item.m_index=itemIndex;
			                		}
			                		else
			                		{
			    	                	int    id=CMHelper.getIntValue(cgsCellTxt_elem, "id", CGS_NO_INDEX);
			    	                	
			                			if (id!=-1)
			                			{
			                				String value=CMHelper.getStringValue(cgsCellTxt_elem, "val", "");
			        	                	if (column.m_string_list.size()<=id)
			        	                	{
			        	                		for (int index=column.m_string_list.size(); index<=id; index++)
			        	                		{
			        	                			column.m_string_list.addElement("");
			        	                		}
			        	                	}
			                				column.m_string_list.set(id,value);
			                			}

			                			item.m_index=id;
			                		}
			                	}
			                	break;

				                case eXMatrix:
				                case eYMatrix:
				                {
		                			// Same value-based indexing for the matrix columns;
		                			// buildMatrixDataArray later groups rows by these indexes.
		                			String value=CMHelper.getStringValue(cgsCellTxt_elem, "val", null);
		                			int    itemIndex=CGS_NO_INDEX;
		                			
		                			if (value!=null && value.length()!=0)
		                			{
		                				itemIndex=column.m_string_list.indexOf(value);
	    	                	
		                				if (itemIndex==-1)
		                				{
		                					column.m_string_list.addElement(value);
		                					itemIndex=column.m_string_list.size()-1;
		                				}
		                			}

		                			item.m_index=itemIndex;
		                		}
				                break;
			                	
			                	
			                	case eMeasure:
			                	case eMeasureColorByValue:
			                	{
			                		// m_index receives the format pattern index (CGS_NO_INDEX when
			                		// absent), which getDataValueAsString reads: -2 uses the
			                		// pre-formatted m_pStr, -1 the default formatter, and any
			                		// other value indexes the widget's numeric formats.
			                		item.m_value=CMHelper.getDoubleValue(cgsCellTxt_elem, "val", Double.NaN);
			                		item.m_index=CMHelper.getIntValue(cgsCellTxt_elem, "fmtPatrn", CGS_NO_INDEX);
			                		item.m_pStr=CMHelper.getStringValue(cgsCellTxt_elem, "exclPatrn", null);                  
			                		item.m_fmtVal=CMHelper.getStringValue(cgsCellTxt_elem, "fmtVal", null);
			                	}
			                	break;
			                	
			                	case ePieExplodeDistance:
			                	case ePaletteElem:
                        		{
                        			// These columns store an integer in the item's index,
                        			// defaulting to 0.
                        			item.m_index=CMHelper.getIntValue(cgsCellTxt_elem, "val", 0);
                        		}
			                	break;
			                	
			                	default:
			                	{
			                		// this is for an unused column
			                	}
			                }
			            }
			            
			            // The row is appended once all its cells are read; items of unused columns
			            // keep the factory's defaults.
			            data.appendRow(row);
			        }
		        } // if (cgsGroup_list.size()==1)
		    } // if (table_count==1)
	    }
	}
	
	
	/**
	 * Appends a copy of a row to a data table of the widget.
	 * 
	 * @param row Row to be added.
	 * @param dataTableIndex Index of data table.
	 */
	public void addDataRow(CGSDataRow row, int dataTableIndex)
	{
		// The factory builds a new row from the given one, so the caller may reuse its own row
		// object after the call.
		CGSDataRow newRow=m_pDataFactory.createDataRow(row);
		
		m_data[dataTableIndex].appendRow(newRow);
	}
	
	
	/**
	 * Convenience method that sets the string data for a column
	 * 
	 * @param columnIndex
	 * @param m_type
	 * @param m_name
	 * @param m_strings
	 * @param m_stringCount
	 * @param m_elementIndex
	 * @param m_isIncludeToLabel
	 * @param dataTableIndex
	 */
	public void setDataColumnStringInfo(int columnIndex, DataType m_type, String m_name, String[] m_strings, int m_stringCount, int m_elementIndex, boolean m_isIncludeToLabel, int dataTableIndex)
	{
		// Create a new column
		CGSDataColumn column=new CGSDataColumn();
		
		// Set column type and name
		column.m_type=m_type;

		// Replaces any column at columnIndex with a new one; only the first m_stringCount entries
		// of m_strings are used.
		column.m_name=m_name;
		
		// Set column strings
		for (int stringIndex=0; stringIndex<m_stringCount; stringIndex++)
		{
			column.m_string_list.addElement(m_strings[stringIndex]);
		}	

		// Set element index (a.k.a combo chart index)
		column.m_elementIndex=m_elementIndex;
		
		// Set include to label
		column.m_isIncludeToLabel=m_isIncludeToLabel;
		
		// Set the column in the data table content
		m_data[dataTableIndex].setColumn(column, columnIndex);
	}
	    
	/**
	 * Appends to the hints of an existing column, so that column has to be set first;
	 * normalizeMatrixData uses these hints to order categories.
	 */
	public void setDataColumnStringHints(int columnIndex, String[] stringArray, int stringHintCount, int tableIndex) {
		CGSDataColumn pColumn = m_data[tableIndex].getColumn(columnIndex);
	    
		for(int i = 0; i < stringHintCount; i++) { 
			pColumn.m_hintString_list.add(stringArray[i]);
		}
	}
		
	/**
	 * The target axis numbers match those of the LDX loader, with 1 as the fallback.
	 */
	public void setDataColumnNumericInfo(int index, DataType type, String label, int elementIndex, AxisType axisType, int tableIndex) {   
		CGSDataColumn pColumn = new CGSDataColumn();
	    
		pColumn.m_type   		  = type;
		pColumn.m_name 		   	  = label;
		pColumn.m_elementIndex	  = elementIndex;
        
        // Set target axis
        switch(axisType) 
        {
		    case eAxisTopLeft: 
		    	pColumn.m_targetAxis	= 1;
		        break;
		            
		    case eAxisTopRight: 	
		    	pColumn.m_targetAxis = 2;
		        break;
            
		    case eAxisBottomLeft: 	
		    	pColumn.m_targetAxis = 3;
		        break;
             
		    case eAxisBottomRight: 	
		    	pColumn.m_targetAxis = 4;
		        break;
        default:
		    pColumn.m_targetAxis	= 1;
            break;
      }      
          
      m_data[tableIndex].setColumn(pColumn, index);
	}
		
	/**
	 * Creates a column that carries only its type.
	 */
	public void setDataColumnFormatInfo(int index, DataType type, int tableIndex) {         
		CGSDataColumn pColumn = new CGSDataColumn();
	    
		pColumn.m_type = type;
        
		m_data[tableIndex].setColumn(pColumn, index);
	}
	
	@Override
	public CGSData getData(int tableIndex) { 
		
		// If performing multimeasure, update our data table and return it
		if(m_measureCount != 1) {
			// When the measure count is not exactly one, the view wraps the table given on the
			// first call and is reused by later calls until resetData clears it; single-measure
			// widgets get the table itself.
			if(null == m_pDataMultimeasure) {
				m_pDataMultimeasure = new CGSDataMultimeasure(getCanvas(), this, m_data[tableIndex]);
			}
			return (CGSData) m_pDataMultimeasure;
		}
	    
		// Otherwise, return original data table
		return m_data[tableIndex];
	}
	
	/**
	 * Drops the cached multi-measure view, so the next getData builds it again from the current
	 * data.
	 */
	public void resetData() { 
		m_pDataMultimeasure = null;
	}
	
	// Retrieve the number of data value columns (including category)
	@Override
	public int getDataColumnCount(int tableIndex) { 
		// Reads the table directly, bypassing the multi-measure view; getDataColumnType does the
		// same.
		return m_data[tableIndex].getColumnCount();
	}
	
	// Retrieve data column type
	@Override
	public DataType getDataColumnType(int index, int tableIndex) {  
		return m_data[tableIndex].getColumn(index).m_type;
	}
	
	// Format a data value for display based on chart properties for formatting
	@Override
	public boolean getDataValueAsString(CGSData data, int row, int column, double value, CGSTypeString string) {  
	    
		// Nothing to format for a value that is not a number
		if(Double.isNaN(value)) { 
			// NaN leaves string untouched and reports false.
			return false;
		}

		// Grid row and column map back to table indexes. A -1 from either means there is no source
		// item, so the default formatter is applied and false is returned even though string was
		// set.
		int stringPropIndex = data.getTableRowIndex(row, column);
		int valueIndex = data.getTableColumnIndex(row, column);
	    
		// Bounds check
		if(stringPropIndex == -1 || valueIndex == -1) { 
			string.setValue(getDefaultFormatter().applyFormat(value));
			return false;
		}
	         
		CGSDataItem pData = data.getRow(stringPropIndex).getAt(valueIndex);

		if(pData.m_index == -2) { // pre-formatted string
			string.setValue(pData.m_pStr);
		} 
		else if (pData.m_index == -1) {// default formatter 
			string.setValue(this.getDefaultFormatter().applyFormat(value));
		}
		else {		
			// Attempt to acquire formatter by id
			CGSPropWidgetChart pProp = (CGSPropWidgetChart) getBaseProp();
			
			// should never happen, but check index is valid
			CMHelper.CGS_ASSERT(pData.m_index < pProp.getFormatNumericCount(), "getDataValueAsString: out of range formatter index");
			
			Integer fmtIndex = pData.m_index;
			
			// getFormatter caches one formatter per distinct format. When that format has a
			// pattern (positive or negative) and a pattern locale, the value formatted at load
			// time (fmtVal) is shown instead of formatting the raw value here.
			CGSFormatter pFormatter = this.getFormatter(pProp.getFormatNumeric(fmtIndex));
			
			// if a pattern and a pattern locale are set, use the pre-formatted value
			if ((pFormatter.getPattern().length() > 0 || pFormatter.getNegativePattern().length() > 0) && pFormatter.getPatternLocale().length() > 0)
			{
				/* Pattern provided, return formatted value */
				string.setValue(pData.m_fmtVal);
			} else
			{
				/* Pattern not provided, apply formatter to raw value */
				string.setValue(pFormatter.applyFormat(value));
			}
		}
		return true;
	}
	 
	// Format a data value for display based on chart properties for formatting
	@Override
	public String getDataValueAsString(int row, int column, double value, DataTableId dataTableId) {
		// Returns the string set by the five-argument form, which stays the CGSTypeString default
		// when the value is NaN.
		CGSTypeString result = new CGSTypeString();
		this.getDataValueAsString(m_data[dataTableId.getValue()], row, column, value, result);
		return(result.getValue());
	}
	
	// Return formatter associated with CGSPropFormatNumeric properties
	@Override
	public CGSFormatter getFormatter(CGSPropFormatNumericBase pPropFormatNumeric) 
	{
		CGSFormatter pFormatter = null;
	
		boolean bIsInMap = false;
		
		// Lookups compare format settings through the map's comparator, not object identity.
		bIsInMap = m_pPropFormatters.containsKey(pPropFormatNumeric);
	    
		if (bIsInMap){
            pFormatter = m_pPropFormatters.get(pPropFormatNumeric);
        }
		else {
			// Create Java Locale based on property
			String localeString = pPropFormatNumeric.getLocale();
			// A locale string longer than two characters is split into language (first two
			// characters) and country (from index 3), e.g. "en_US" or "en-US" give en and US; two
			// characters or fewer are taken as the language alone.
			String country = null;
			
			//check if locale string contains a country part
			if (localeString.length() > 2){
				country = localeString.substring(3);
				localeString = localeString.substring(0, 2);
				}
			
			Locale locale = null;
			if (country != null){
				locale = new Locale(localeString, country);		
			}
			else
				locale = new Locale(localeString);
							
			pFormatter = new CGSFormatter(locale, pPropFormatNumeric.getFormatType());				
		    // Set attributes to match properties spec
			pFormatter.setAttributes(pPropFormatNumeric);
			// Stored under the property object as key; a later equal property reuses this
			// formatter.
			m_pPropFormatters.put(pPropFormatNumeric, pFormatter);
		}
		
		return pFormatter;		
	} 
	
	// Get default formatter
	public CGSFormatter getDefaultFormatter() 
	{
		// A new default property is built on each call, but the comparator finds the cached
		// formatter once one exists.
		CGSPropFormatNumericBase pPropFormatNumeric = new CGSPropFormatNumeric();
		Locale locale = new Locale(pPropFormatNumeric.getLocale());
		CGSFormatter pFormatter = null;
		boolean bIsInMap = false;
		bIsInMap = m_pPropFormatters.containsKey(pPropFormatNumeric);
		
		if (bIsInMap){
            pFormatter = m_pPropFormatters.get(pPropFormatNumeric);
        }
		else 		{
			pFormatter = new CGSFormatter(locale, pPropFormatNumeric.getFormatType());				
		    // Set attributes to match properties spec
		    pFormatter.setAttributes(pPropFormatNumeric);
		    m_pPropFormatters.put(pPropFormatNumeric, pFormatter);
		}
		
		return pFormatter;
	}

	// Return location of widget specified relative to parent canvas
	@Override
	public CGSTypeBox getLocation()	{  
	    
		// Boxes here use y growing upwards, with top above bottom.
		CGSTypeSize size = ((CGSPropCanvas)m_pCanvas.getBaseProp()).getSize();
	    
		CGSPropWidget pWidgetProp = (CGSPropWidget) getBaseProp();
		CGSTypeBox loc = new CGSTypeBox(pWidgetProp.getLocation());  
	    
		// If no location parameters specified allocate entire width of canvas
		if(loc.m_left == 0 && loc.m_top == 0 && loc.m_right == 0 && loc.m_bottom == 0) { 
			// Example: a canvas 800 by 600 with no location gives left 0, bottom 0, right 799, top
			// 599.
			loc.m_right = size.m_width - 1;
			loc.m_top = size.m_height - 1;
		}
	    
		return loc;
	}
	
	// Calculate drawing areas for title, chart and legend
	private void calculateDrawingAreas() {  
	        
	    // If drawing areas have already be calculated, return without recalculating
	    if(m_isDrawingAreasSet) { 
	        // Runs once per widget: later calls return at once while the flag is set and reuse the
	        // stored sizes and offsets.
	        return;
	    }
	    m_isDrawingAreasSet = true;
	    
	    // Get canvas size
	    CGSTypeSize size = ((CGSPropCanvas) m_pCanvas.getBaseProp()).getSize();
	    
	    // Get widget size and location
	    CGSPropWidget pWidgetProp = (CGSPropWidget) getBaseProp();
	    CGSTypeBox loc = getLocation();
	    // Both edges count, e.g. left 0 and right 799 give a width of 800.
	    m_widgetSize.m_width = loc.m_right - loc.m_left + 1;
	    m_widgetSize.m_height = loc.m_top - loc.m_bottom + 1;
	    
	    // Get widget margins
	    int leftMar = pWidgetProp.getLeftMargin();
	    int topMar = pWidgetProp.getTopMargin();
	    int rightMar = pWidgetProp.getRightMargin();
	    int bottomMar = pWidgetProp.getBottomMargin();
	    
	    // If there is a container around the widget then inset by the outline or shadow, if needed
	    CGSPropContainer pContainerProp = (CGSPropContainer) pWidgetProp.getProp(CGSEnums.PropType.ePropContainer);
	    
	    // Shadow space goes on the left under mirroring and on the right otherwise, and always at
	    // the bottom; an outline takes its thickness on all four sides. The compound assignment to
	    // an int truncates fractional sizes.
	    if(pContainerProp.getShowShadow()) {
	        double dShadowSize = pContainerProp.getShadowSize();
	        
	        if(isChartMirroringEnabled()) {
	            leftMar += dShadowSize;
	        }
	        else {
	            rightMar += dShadowSize;
	        }
	        bottomMar += dShadowSize;
	    }
	    
	    if (pContainerProp.getShowOutline())
	    {
	        double dOutlineThickness = pContainerProp.getOutlineThickness();
	        leftMar += dOutlineThickness;
	        topMar += dOutlineThickness;
	        rightMar += dOutlineThickness;
	        bottomMar += dOutlineThickness;
	    }
	    
	    // Initialize chart size: minus margins 
	    int cxWidget = m_widgetSize.m_width;
	    int cxChart = m_widgetSize.m_width;
        
	    cxChart -= leftMar;
	    cxChart -= rightMar;
	    
	    // If title specified (and visible), then make room 
	    CGSPropTitle pTitleProp = (CGSPropTitle) getBaseProp().getProp(CGSEnums.PropType.ePropTitle);
	    CGSPropSubtitle pSubtitleProp = (CGSPropSubtitle) getBaseProp().getProp(CGSEnums.PropType.ePropSubtitle);
	    CGSPropFooter pFooterProp = (CGSPropFooter) getBaseProp().getProp(CGSEnums.PropType.ePropFooter);
	    
	    CGSPropContainer pTitleContainerProp = (CGSPropContainer) pTitleProp.getProp(CGSEnums.PropType.ePropContainer);
	    CGSPropContainer pSubtitleContainerProp = (CGSPropContainer) pSubtitleProp.getProp(CGSEnums.PropType.ePropContainer);
	    CGSPropContainer pFooterContainerProp = (CGSPropContainer) pFooterProp.getProp(CGSEnums.PropType.ePropContainer);
	    
	    CGSPropAxisTitleB pAxisTitleProp = (CGSPropAxisTitleB) getBaseProp().findProp(CGSEnums.PropType.ePropAxisTitleB);
	    
	    // Initialize title info based on title properties
	    m_titleInfo =  getTitleInfo(pTitleProp, cxChart - 2 * 2);
	    // Like the title, the subtitle and footer get the chart width minus 2 pixels on each side;
	    // getTitleInfo returns null for invisible ones.
	    m_subtitleInfo =  getTitleInfo(pSubtitleProp, cxChart - 2 * 2);
	    m_footerInfo =  getTitleInfo(pFooterProp, cxChart - 2 * 2);
	    
	    // Compute location of titles and chart 
	    if(m_titleInfo != null) {
	        // Set text horizontal position
	        m_titleInfo.xLocation = (cxWidget - m_titleInfo.pText.getWidth()) / 2;
	        // Centred on the widget, e.g. widget 400 and text 100 give x 150, but never left of
	        // the left margin.
	        if (m_titleInfo.xLocation < leftMar)
	        {
	            m_titleInfo.xLocation = leftMar;
	        }
     
	        // Set text vertical position
	        m_titleInfo.yLocation = topMar;
	        
	        // Make space for title
			topMar += m_titleInfo.pText.getHeight();

            // Beyond the text height, topMar grows by the title's shadow, twice its outline and 2
            // pixels of spacing, so the subtitle starts below the title and the chart below both.
            if(pTitleContainerProp.getShowShadow()) {	
            	topMar += pTitleContainerProp.getShadowSize();
            }
            if (pTitleContainerProp.getShowOutline()) {
            	m_titleInfo.yLocation += pTitleContainerProp.getOutlineThickness();
            	topMar += 2 * pTitleContainerProp.getOutlineThickness();
            }
            topMar += 2;
	    }
	    
	    if(m_subtitleInfo != null) {
	        // Set text horizontal position
	        m_subtitleInfo.xLocation = (cxWidget - m_subtitleInfo.pText.getWidth()) / 2;
	        if (m_subtitleInfo.xLocation < leftMar)
	        {
	            m_subtitleInfo.xLocation = leftMar;
	        }
	        
	        // Set text vertical position
	        m_subtitleInfo.yLocation = topMar;
	        
	        // Make space for title
			topMar += m_subtitleInfo.pText.getHeight();

            if(pSubtitleContainerProp.getShowShadow()) {	
            	topMar += pSubtitleContainerProp.getShadowSize();
            }
            if (pSubtitleContainerProp.getShowOutline()) {
            	m_subtitleInfo.yLocation += pSubtitleContainerProp.getOutlineThickness();
            	topMar += 2 * pSubtitleContainerProp.getOutlineThickness();
            }
            topMar += 2;
	    }

	    if(m_footerInfo != null) {
			// The footer is placed from the bottom: bottomMar grows by 2 and the text height, and
			// y is the widget height minus bottomMar. Shadow space then moves the footer up, while
			// an outline adds twice its thickness and moves the text down by one thickness inside
			// that space.
			bottomMar += 2;
			bottomMar += m_footerInfo.pText.getHeight();
			
	        // Set text horizontal position
	        m_footerInfo.xLocation = (cxWidget - m_footerInfo.pText.getWidth()) / 2;
	        if (m_footerInfo.xLocation < leftMar)
	        {
	            m_footerInfo.xLocation = leftMar;
	        }
	        
	        // Set text vertical position ( from bottom up)
	        m_footerInfo.yLocation = m_widgetSize.m_height - bottomMar;
	        
            if(pFooterContainerProp.getShowShadow()) {	
            	int extra = GRHelper.GR_ROUND(pFooterContainerProp.getShadowSize());
                bottomMar += extra;
                // fix position
                m_footerInfo.yLocation -= extra;
            }
            if (pFooterContainerProp.getShowOutline()) {
            	int extra = GRHelper.GR_ROUND(pFooterContainerProp.getOutlineThickness());
            	bottomMar += 2 * extra;
                // fix position
                m_footerInfo.yLocation += extra;
            }
	    }

	    // Height left for the chart before the legend takes its share.
	    int cyChartSizeTmpLegend = m_widgetSize.m_height;
	    cyChartSizeTmpLegend -= topMar;
	    cyChartSizeTmpLegend -= bottomMar;
	    
	        
	    CGSTypeSize sizeTmpLegend;
	    CGSPropLegend pLegendProp = null;
	    int cxLegend = 0;
	    int cyLegend = 0;
	    int xLegendOffset = 0;
	    int yLegendOffset = 0;
	    
	    if(null != m_pLegend) {
			pLegendProp = (CGSPropLegend) pWidgetProp.findProp(CGSEnums.PropType.ePropLegend);

	        // If legend is in top, bottom, left or right, must adjust margins prior to computing locations of title, chart and axes
	        
	        // Todo: This code assumes a fixed width for top/bottom legends and a fixed height for left/right legends. Probably need
	        // to make an accomodation for legends that do not adhere to fixed widths/heights (for example, overflow of top, bottom
	        // legend onto two rows.
	        
			if(pLegendProp.getPositionB() == CGSPropLegendBase.LegendPositionB.eContrainedPositionB ) {
				// Constrained: the legend is laid out against the whole canvas
				m_pLegend.setParentSize(size.m_width, size.m_height);
				
				// A constrained legend takes no space from the chart;
				// drawWidgetLegendAndTitleAndNotes positions it later with getConstrainedPosition.
				m_absLegendOffset.x = 0;
				m_absLegendOffset.y = 0;
			} else {
		        // Get the size of the a temp legend layout to calculate the space to use for it 
		        m_pLegend.setParentSize(cxChart, cyChartSizeTmpLegend);
		        // The legend lays itself out in the remaining chart area so it can report its
		        // size.
		        sizeTmpLegend = m_pLegend.getLegendSize();
			
		        cxLegend = sizeTmpLegend.m_width;
				cyLegend = sizeTmpLegend.m_height;
	        
				switch (pLegendProp.getPositionB())		{
				
		        // Side legends move leftMar or rightMar by their width and leave a 4-pixel gap;
		        // left-side ones also push the chart 4 pixels right through xLegendOffset. Offsets
		        // are canvas coordinates with y upwards, measured down from loc.m_top.
		        case eTopLeftB: 
		            m_absLegendOffset.x = loc.m_left + leftMar;
		            m_absLegendOffset.y = loc.m_top - topMar; 	            	
		            leftMar   += cxLegend;
		            cxChart -= cxLegend;
		            cxChart -= 4;
		            xLegendOffset = 4;
		            break;
		        case eLeftB:
		        	m_absLegendOffset.x = loc.m_left + leftMar;
		            // Centred vertically in the chart area: top minus half the remaining height
		            // plus half the legend height.
		            m_absLegendOffset.y = loc.m_top - topMar - cyChartSizeTmpLegend / 2 + cyLegend / 2;
		            leftMar   += cxLegend;
		            cxChart -= cxLegend;
		            cxChart -= 4;
		            xLegendOffset = 4;
		            break;
		        case eBottomLeftB: 
		        	m_absLegendOffset.x = loc.m_left + leftMar;
		            m_absLegendOffset.y = loc.m_top - topMar - cyChartSizeTmpLegend + cyLegend;  	            	
		            leftMar += cxLegend;
		            cxChart -= cxLegend;
		            cxChart -= 4;
		            xLegendOffset = 4;
		            break;
		        case eTopRightB:
		        	// A right-side legend sits at the right end of the chart width, e.g. leftMar
		        	// 10, chart 500 and legend 80 give x = widget left + 430.
		        	m_absLegendOffset.x = loc.m_left + leftMar + cxChart - cxLegend;
		            m_absLegendOffset.y = loc.m_top - topMar;
		            rightMar += cxLegend;
		            cxChart -= cxLegend;
		            cxChart -= 4;
		            break;
		        case eRightB:
		        	m_absLegendOffset.x = loc.m_left + leftMar + cxChart - cxLegend;
		            m_absLegendOffset.y = loc.m_top - topMar - cyChartSizeTmpLegend / 2 + cyLegend / 2;
		            rightMar += cxLegend;
		            cxChart -= cxLegend;
		            cxChart -= 4;
		            break;
		        case eBottomRightB:
		        	m_absLegendOffset.x = loc.m_left + leftMar + cxChart - cxLegend;
		            m_absLegendOffset.y = loc.m_top - topMar - cyChartSizeTmpLegend + cyLegend;
		            rightMar += cxLegend;
		            cxChart -= cxLegend;
		            cxChart -= 4;
		            break;
		        // Top and bottom legends are centred horizontally and take their height plus 4
		        // pixels from the chart height; only the top legend pushes the chart down, through
		        // yLegendOffset.
		        case eTopB:        
		        	m_absLegendOffset.x = loc.m_left + leftMar + cxChart / 2 - cxLegend / 2;
		            m_absLegendOffset.y = loc.m_top - topMar;  
		            topMar += cyLegend;
		            cyChartSizeTmpLegend -= cyLegend;
		            cyChartSizeTmpLegend -= 4;
		            yLegendOffset = 4;
		            break;
		        case eBottomB:
		        	m_absLegendOffset.x = loc.m_left + leftMar + cxChart / 2 - cxLegend / 2;
		            m_absLegendOffset.y = loc.m_top - topMar - cyChartSizeTmpLegend + cyLegend; 
		            bottomMar += cyLegend;
		            cyChartSizeTmpLegend -= cyLegend;
		            cyChartSizeTmpLegend -= 4;
		            break;    
			default:
					break;			
				}
			}
		} // legend
	    
	    /*
	     * Compute bounding rectangles for area title and chart
	     */
	    
	    m_chartSize.m_width  = cxChart;
	    m_chartSize.m_height = cyChartSizeTmpLegend;  	 	

	    // m_chartBgSize keeps the full area for the chart container, while m_chartSize then
	    // shrinks for the axis shadow, the chart outline on both sides and the chart shadow.
	    m_chartBgSize.m_width = cxChart;
	    m_chartBgSize.m_height = cyChartSizeTmpLegend;
	    
	    int nChartAxisShadowSize = GRHelper.GR_ROUND(getPropChart().getChartAxisShadowSize());
	    if ((getPropChart().getShowChartAxisShadow() && nChartAxisShadowSize > 0))
	    {
	        m_chartSize.m_width -= nChartAxisShadowSize;

	        m_chartSize.m_height -= nChartAxisShadowSize;
	    }
	    
	    // If container then adjust size of chart for container shadow and drawn outline thickness
	    CGSPropContainer pChartProp = (CGSPropContainer) getPropChart().getProp(CGSEnums.PropType.ePropContainer);

	    if(pChartProp.getShowOutline()) {
	        // Reduce size of chart rectangle
	    	m_chartSize.m_width -= 2 * pChartProp.getOutlineThickness();
	    	m_chartSize.m_height -= 2 * pChartProp.getOutlineThickness();
	      
	    }
	    if(pChartProp.getShowShadow()) {
	        // Reduce chart size to make room for shadow
	    	m_chartSize.m_width -= pChartProp.getShadowSize();
	    	m_chartSize.m_height -= pChartProp.getShadowSize();
	    }

		if (pAxisTitleProp != null) {
	        
	        // For gauges, each visible range title is appended to the axis B title with the canvas
	        // separator (its label, or the data's axis title i when empty), unless it repeats the
	        // current text, and its font is copied to the axis title.
	        if(m_type == WidgetType.eChartGauge) {
	        
	            // merge the visible range titles into the axis B title and take over their font
	            int count = ( (CGSPropWidgetChartGauge) getBaseProp()).getGaugeRangeAxisBCount();

	            for (int i = 0; i < count; i++)
	            {
	                CGSPropTitle pTitlePropForRange = (CGSPropTitle) (( (CGSPropWidgetChartGauge) getBaseProp()).getGaugeRangeAxisB(i)).getProp(CGSEnums.PropType.ePropTitle);
	                CGSPropFont pTitleFontProp = (CGSPropFont) pTitlePropForRange.findProp(CGSEnums.PropType.ePropFont);

	                String strTitle = pTitlePropForRange.getLabel();
	                if (strTitle.length() == 0)
	                {
	                    strTitle = m_data[0].getAxisTitle(i);
	                }

        			CGSPropCanvas canvasProp = (CGSPropCanvas) this.getCanvas().getBaseProp();

	                if (pTitlePropForRange.getVisible() && null != strTitle && strTitle.length() > 0)
	                {
	                    pAxisTitleProp.setVisible(true);
	                    String strTempForTitle = pAxisTitleProp.getLabel();
	                    StringBuilder strBuilder = new StringBuilder();
	                    
	                    if (null!= strTempForTitle && strTempForTitle.length() > 0 && !strTitle.equals(strTempForTitle))
	                    {
	                        strBuilder.append(strTempForTitle);
	                        strBuilder.append(canvasProp.getSeparator());
	                    }
	                    strBuilder.append(strTitle);

	                    pAxisTitleProp.setLabel(strBuilder.toString());
	                    ((CGSPropFont)pAxisTitleProp.findProp(CGSEnums.PropType.ePropFont)).copy(pTitleFontProp);
	                }	
	                
	            }
	        }
	        else if(pAxisTitleProp.getLabel().equals("")) {
	            // Other charts take the data's axis title 1 when the label is empty.
	            pAxisTitleProp.setLabel(m_data[0].getAxisTitle(1));
	        }
	        // Initialize axis title info based on axis title properties
	        m_axisTitleInfo =  getTitleInfo(pAxisTitleProp, (cxChart - 2 * 2));
	        
	        if(m_axisTitleInfo != null) {
	            CGSPropContainer pAxisTitleContainerProp = (CGSPropContainer) pAxisTitleProp.getProp(CGSEnums.PropType.ePropContainer);
	            
	            int cyAxisTitleSize = 0;
	            // The axis title sits below the chart, so its text height, the chart axis shadow
	            // size when its container shows a shadow, and twice its outline come off the chart
	            // height. Its y is measured from the widget top: below the chart plus the outline
	            // inset.
	            cyAxisTitleSize += m_axisTitleInfo.pText.getHeight();
	            
	            if(pAxisTitleContainerProp.getShowShadow()) {	
	            	cyAxisTitleSize += nChartAxisShadowSize;
	            }
	            
	            int dExtra = 0;
	            if (pAxisTitleContainerProp.getShowOutline()) 	{	
	            	dExtra += GRHelper.GR_ROUND(pAxisTitleContainerProp.getOutlineThickness());
	            	cyAxisTitleSize += 2 * dExtra;
	            }
	            // Decrease height of chart by size of axis title title
	            m_chartSize.m_height -= cyAxisTitleSize;
	            
	            // Set chart axis title horizontal position
	            m_axisTitleInfo.xLocation = leftMar + (cxChart - m_axisTitleInfo.pText.getWidth()) / 2;	        
	
	            // Set chart axis title vertical position
	            m_axisTitleInfo.yLocation = topMar + m_chartSize.m_height + dExtra;

	            if(getPropChart().getShowChartAxisShadow()) {
	                m_axisTitleInfo.yLocation +=  nChartAxisShadowSize;
	            }
	       	}
	    }

        /*
	     * Set  top/left origin of chart  
	     * 
	     * screen coordinate (left,top) of chart
	     */
	    
	    m_relChartOffset.x = leftMar + xLegendOffset;
	    // The chart origin inside the widget lies after the left margin (which includes a left
	    // legend) and the top margin, plus the 4-pixel legend gaps.
	    m_relChartOffset.y = topMar + yLegendOffset;
	    
	    m_absChartOffset.x = loc.m_left + m_relChartOffset.x;
	    // Canvas rows grow downwards while loc.m_top grows upwards, so the top row is height - top
	    // - 1, e.g. a canvas 600 high with top 599 gives row 0.
	    m_absChartOffset.y = size.m_height - loc.m_top - 1 + m_relChartOffset.y;

	    }

    private void addAxisTitleDetectionArea(GRDevice pDevice, int axis)
    {
        // An area is only added when the widget has an axis B title, its info exists, the mask
        // enables it and the default table has rows.
        Point[] pDetectPoints;

	    // Add detection area for title
	    if (getBaseProp().findProp(CGSEnums.PropType.ePropAxisTitleB) == null)
	        return;
        if (m_axisTitleInfo == null)
            return;

        // if not enabled, don't make it detectable
        int mask = 0;
        // Widgets whose base property is not a chart property keep mask 0 and so get no area.
        if (CGSPropWidgetChart.class.isAssignableFrom(getBaseProp().getClass()))
            mask = ((CGSPropWidgetChart)getBaseProp()).getDetectableAreas();
        boolean enabled = (mask & CGSEnums.DetArea.eDetNumericAxisTitle.getValue()) > 0;
        if (!enabled)
            return;

        initializeTitleBounds(pDevice, m_axisTitleInfo);

        // Set transformation y axis so that 0 is at the bottom
        m_axisTitleInfo.boundsBottom = pDevice.fromPixels(m_widgetSize.m_height-1) - m_axisTitleInfo.boundsBottom;
        // initializeTitleBounds produced bounds with y upwards from the widget bottom; subtracting
        // them from the top row turns them back into rows counted from the widget top.
        m_axisTitleInfo.boundsTop = pDevice.fromPixels(m_widgetSize.m_height-1) - m_axisTitleInfo.boundsTop;

        pDetectPoints = new Point[4];
        pDetectPoints[0] = new Point((int)m_axisTitleInfo.boundsLeft,(int)m_axisTitleInfo.boundsBottom);
        pDetectPoints[1] = new Point((int)m_axisTitleInfo.boundsRight,(int)m_axisTitleInfo.boundsBottom);
        pDetectPoints[2] = new Point((int)m_axisTitleInfo.boundsRight,(int)m_axisTitleInfo.boundsTop);
        pDetectPoints[3] = new Point((int)m_axisTitleInfo.boundsLeft,(int)m_axisTitleInfo.boundsTop);
        if (m_data[DataTableId.eDataTableDefault.getValue()].getRowCount() > 0) {
            // The area carries a fixed row index of -3 and column -1, with the title text as its
            // formatted value.
            CGSDetectArea pDetArea = new CGSDetectArea(CGSEnums.DetArea.eDetNumericAxisTitle,DataType.eMeasure,-1,pDetectPoints,-3,-1,DataTableId.eDataTableDefault,m_widgetIndex,this);
            HashMap<Integer,String> stringValues = new HashMap<Integer,String>();
            stringValues.put(CGSEnums.FormattedStringIndex.eFormattedStringTitle.getValue(), m_axisTitleInfo.pLabel);
            pDetArea.addFormattedValues(stringValues);
            m_pDetAreas.add(pDetArea);
        }
	}

	// ---------------------------------------------------------------------
	// CGSWidget::getTitleInfo     [private]
	// ---------------------------------------------------------------------
	// Get the draw info for a title.
	// usableWidth - width of widget: from left bound to maximum space usable by title, adjusted for margins (shadow, outline and corners).
	// This function returns null if there is no title (or subtitle).
	// ---------------------------------------------------------------------
	private TitleInfo getTitleInfo(CGSPropTitle pTitleProp, int usableWidth)
	{
		// Invisible titles return null, which callers use to skip layout and drawing.
		if (pTitleProp.getVisible()) {
			// Check size of title

			CGSPropContainer pTitleContainer = (CGSPropContainer)pTitleProp.getProp(CGSEnums.PropType.ePropContainer);
			CGSPropFont pTitleFontProp = (CGSPropFont)pTitleProp.getProp(CGSEnums.PropType.ePropFont);

			// If a shadow is present, reduce usable width.
			double fUsableWidth = usableWidth;
			if (pTitleContainer.getShowShadow())
				fUsableWidth -= pTitleContainer.getShadowSize();

			// If an outline is present, reduce usable width.
			if (pTitleContainer.getShowOutline())
				fUsableWidth -= 2*pTitleContainer.getOutlineThickness();

		        // If corner radius not 0, reduce usable width
			double fCornerRadius = pTitleContainer.getCornerRadius();
			// Example: usable 200 with shadow 4, outline 2 and corner radius 10 leaves 200 - 4 - 4
			// - 10 = 182 pixels for the text.
			fUsableWidth -= fCornerRadius;

			TitleInfo pInfo = new TitleInfo();
			pInfo.pContainerProp = pTitleContainer;
			pInfo.pFontProp = pTitleFontProp;
			pInfo.pLabel = pTitleProp.getLabel();
			pInfo.pText = new GRText(pInfo.pLabel, pTitleFontProp, GRHelper.GR_ROUND(fUsableWidth), 0);
			pInfo.pText.setTextDirection(m_pCanvas.getTextDirection());

			// Ensure that corners are large/round enough to encompass the entire title, if it is 2 lines.
			// Use constant of 1/2 as a first approximation when title label is longer than 1 line.
			double fFontHeight = pInfo.pText.getHeight();
			// A radius larger than half the text height gives part of the width back: the width
			// becomes usable + radius - height/2, e.g. 182 + 10 - 6 = 186 for text 12 pixels high.
			if (fCornerRadius > (fFontHeight/2.0)) {
				pInfo.pText.resetWidth(GRHelper.GR_ROUND(fUsableWidth + fCornerRadius - (fFontHeight/2.0)));
			}

			return pInfo;
		}
		else
			return null;
	}

	// ---------------------------------------------------------------------
	// CGSWidget::drawTitle     [private]
	// ---------------------------------------------------------------------
	// Draw a title or subtitle, given that the point size of the title does not exceed
	// the widget size.
	// Pre-condition: the vertical location of the title must have been determined - it must
	//                be the last parameter added to pTitleInfo before calling this function.
	// ---------------------------------------------------------------------
	private void drawTitle(GRDevice pDevice, TitleInfo pTitleInfo)
	{
		// Draw title or subtitle
		if (pTitleInfo == null)	// safety
			return;
		// Nothing is drawn when the text has no height and there is no override height.
		if (pTitleInfo.pText.getHeight() == 0 && pTitleInfo.overrideHeight == 0)
			return;

		// Bounds come first: the container is drawn at them and the corner points below derive
		// from them.
		initializeTitleBounds(pDevice, pTitleInfo);

		GRContainer pTitleContainer = new GRContainer(pTitleInfo.pContainerProp);
		pTitleContainer.draw(pDevice, pTitleInfo.boundsLeft, pTitleInfo.boundsTop, pTitleInfo.boundsRight, pTitleInfo.boundsBottom,
			m_pCanvas.isChartMirroringEnabled());

		// Corners of the title box in canvas coordinates, used for detection and SVG output.
		Point points[] = new Point[4];

		CGSTypeSize canvasSize = ((CGSPropCanvas)m_pCanvas.getBaseProp()).getSize();
		CGSTypeBox location = getLocation();
		// Points are canvas pixels from the top: widget left plus the x bound, and canvas height
		// minus (widget bottom plus the y bound). They run top-left, top-right, bottom-right,
		// bottom-left.
		points[0] = new Point((int)(location.m_left + pTitleInfo.boundsLeft), (int)(canvasSize.m_height - (location.m_bottom + pTitleInfo.boundsTop)));
		points[1] = new Point((int)(location.m_left + pTitleInfo.boundsRight), (int)(canvasSize.m_height - (location.m_bottom + pTitleInfo.boundsTop)));
		points[2] = new Point((int)(location.m_left + pTitleInfo.boundsRight), (int)(canvasSize.m_height - (location.m_bottom + pTitleInfo.boundsBottom)));
		points[3] = new Point((int)(location.m_left + pTitleInfo.boundsLeft), (int)(canvasSize.m_height - (location.m_bottom + pTitleInfo.boundsBottom)));

		if( isDetectionAreaRequired(CGSEnums.DetArea.eDetTitle,0)) {
			CGSDetectArea pDetArea = new CGSDetectArea(CGSEnums.DetArea.eDetTitle, DataType.eIgnore, -1, points,
				-1, -1, DataTableId.eDataTableDefault, getWidgetIndex(), this);
			HashMap<Integer,String> stringValues = new HashMap<Integer,String>();
			stringValues.put(CGSEnums.FormattedStringIndex.eFormattedStringTitle.getValue(),pTitleInfo.pLabel);
			pDetArea.addFormattedValues(stringValues);
			m_pDetAreas.add(pDetArea);
		}

		// SVG gets a text element (plus an optional outline rect) instead of a bitmap; raster
		// pastes the text image at xLocation and yLocation; vector pastes the text's vector blob
		// in device units.
		if (pDevice.isSVG()) {
			addSVGAngledLabel(pTitleInfo.pLabel,points,pTitleInfo.pText);

			// Add SVG outline (if enabled)
			if (pTitleInfo.pContainerProp.getShowOutline()) {
				addSVGOutline(points[0].x, points[0].y, pTitleInfo.pText.getBitmapWidthUsed(), pTitleInfo.pText.getHeight(), 
				GRHelper.GR_ROUND(pTitleInfo.pContainerProp.getOutlineThickness()), GRHelper.GR_ROUND(pTitleInfo.pContainerProp.getCornerRadius()));
			}
		} else if (pDevice.isRaster()) {
			((GRDeviceRaster)pDevice).pasteImage(pTitleInfo.pText.getTextImage(0),
				GRHelper.GR_ROUND(pTitleInfo.xLocation), GRHelper.GR_ROUND(pTitleInfo.yLocation));
		}else {
			double fDeviceXLocation = pDevice.fromPixels(pTitleInfo.xLocation);
			double fDeviceYLocation = pDevice.fromPixels(pTitleInfo.yLocation);
			byte[] vectorBlob = pTitleInfo.pText.getTextVectorBlob(0);
			// Get vector path for text
			((GRDeviceVector)pDevice).pasteVectorBlob(vectorBlob,fDeviceXLocation,fDeviceYLocation);
		}
	}

	private void initializeTitleBounds(GRDevice pDevice, TitleInfo pTitleInfo) 
	{
		// usableWidth is the wrap width the text was created with; the alignment below positions
		// the used bitmap width inside it.
		int usableWidth = pTitleInfo.pText.getWidth();
		int textHeight = pTitleInfo.overrideHeight == 0 ? pTitleInfo.pText.getHeight() : pTitleInfo.overrideHeight;

		// Build the text image before reading its used width
		pTitleInfo.pText.getTextImage(0);

		int textWidth;
		if (pTitleInfo.overrideWidth == 0) {
			textWidth = pTitleInfo.pText.getBitmapWidthUsed();
		}
		else {
			textWidth = pTitleInfo.overrideWidth;
		}
		int imageWidth = textWidth;
		int imageHeight = textHeight;

		// Calculate actual horizontal position of title box, taking justification into consideration
		double fXLoc = pTitleInfo.xLocation;
		switch (pTitleInfo.pFontProp.getHorAlignment()) {
			case eHorAlignCenter:
			case eHorAlignJustify:
				// Example: usable 300 and used 120 move a centred box 90 pixels right of
				// xLocation; right alignment moves it 180.
				fXLoc += (usableWidth - textWidth)/2;
				break;
			case eHorAlignRight:
				fXLoc += usableWidth - textWidth;
				break;
			default:
				break;
			}

		// Set transformation y axis so that 0 is at the bottom
		double fTop = ((double)m_widgetSize.m_height-1.0) - pTitleInfo.yLocation;
		double fLeft = fXLoc;
		double fRight = fLeft + imageWidth;
		double fBottom = fTop - imageHeight;

		// If a shadow is present, add required area to left or right, and bottom.
		if (pTitleInfo.pContainerProp.getShowShadow()) {
			// If chart mirroring, shadow is on the left
			if (getCanvas().isChartMirroringEnabled())
				fLeft -= pTitleInfo.pContainerProp.getShadowSize();
			else
				fRight += pTitleInfo.pContainerProp.getShadowSize();
			fBottom -= pTitleInfo.pContainerProp.getShadowSize();
		}

		// If an outline is present, adjust coordinates for that.
		if (pTitleInfo.pContainerProp.getShowOutline()) {
			fLeft -= pTitleInfo.pContainerProp.getOutlineThickness();
			fRight += pTitleInfo.pContainerProp.getOutlineThickness();
			fTop += pTitleInfo.pContainerProp.getOutlineThickness();
			fBottom -= pTitleInfo.pContainerProp.getOutlineThickness();
		}

		// Widen by the corner radius, half on each side.
		double fCornerRadius = pTitleInfo.pContainerProp.getCornerRadius();
		{
			// Half the corner radius goes on each side, matching the full radius taken off the
			// width in getTitleInfo.
			fLeft -= fCornerRadius / 2;
			fRight += fCornerRadius / 2;
		}

		// Save bounds after converting to user units.
		pTitleInfo.boundsLeft = pDevice.fromPixels(fLeft);
		pTitleInfo.boundsRight = pDevice.fromPixels(fRight);
		pTitleInfo.boundsTop = pDevice.fromPixels(fTop);
		pTitleInfo.boundsBottom = pDevice.fromPixels(fBottom);
	}

	private void drawNotes(GRDevice pDevice, CGSTypeBox pChartBorderBox, CGSTypeBox pDataAreaBox)
	{
		// Notes are drawn in list order, each through drawNote.
		Vector pNoteList = ((CGSPropWidget)getBaseProp()).getNoteList();
		for (int index=0; index<pNoteList.size(); index++)
			drawNote(pDevice, (CGSPropNote)pNoteList.elementAt(index), pChartBorderBox, pDataAreaBox);
	}

	/**
	 * Keeps the largest native width and height over all image fills in maxWH; without an image
	 * fill the entries stay as passed in (the caller passes -1).
	 */
	private void getMaxFillImageDimensions(CGSPropContainer prop, int[] maxWH) {
		int count = prop.getFillEffectCount();
		for (int i = 0; i < count; ++i) {
			CGSTypeFillEffect eff = prop.getFillEffect(i);
			if (eff.getType() == CGSEnums.FillType.eFillImage) {
				int width = eff.getNativeImageWidth();
				if (width > maxWH[0])
					maxWH[0] = width;
				int height = eff.getNativeImageHeight();
				if (height > maxWH[1])
					maxWH[1] = height;
			}
		}
	}

	private void drawNote(GRDevice pDevice, CGSPropNote pNoteProp, CGSTypeBox pChartBorderBox, CGSTypeBox pDataAreaBox)
	{
		TitleInfo pNoteInfo = new TitleInfo();
		pNoteInfo.pLabel = pNoteProp.getText();
		pNoteInfo.pContainerProp = (CGSPropContainer)pNoteProp.getProp(CGSEnums.PropType.ePropContainer);
		pNoteInfo.pFontProp = (CGSPropFont)pNoteProp.getProp(CGSEnums.PropType.ePropFont);
		// Zero width or height means size to the content.
		int useableWidth = pNoteProp.getWidth();
		int useableHeight = pNoteProp.getHeight();

		int[] maxWH = { -1, -1 };
		if (useableWidth == 0 || useableHeight == 0)
			getMaxFillImageDimensions(pNoteInfo.pContainerProp,maxWH);
		// If there is no text but a fill image, the text area takes the size of the image.
		if (useableWidth == 0 && pNoteInfo.pLabel.length() == 0 && maxWH[0] >= 0)
			useableWidth= maxWH[0];
		if (useableHeight == 0 && pNoteInfo.pLabel.length() == 0 && maxWH[1] >= 0)
			useableHeight = maxWH[1];
		// The override sizes make drawTitle and initializeTitleBounds use the note's box instead
		// of the text's measured size.
		pNoteInfo.pText = new GRText(pNoteInfo.pLabel, pNoteInfo.pFontProp, useableWidth, useableHeight);
		pNoteInfo.pText.setTextDirection(m_pCanvas.getTextDirection());
		pNoteInfo.overrideWidth = useableWidth; // needed in drawTitle method (called below)
		pNoteInfo.overrideHeight = useableHeight;

		// Get desired box for title
		pNoteInfo.pText.getTextImage(0);
		int textWidth, textHeight;
        if (pNoteInfo.overrideWidth == 0)
            textWidth = pNoteInfo.pText.getBitmapWidthUsed();
        else
            textWidth = pNoteInfo.overrideWidth;
        if (pNoteInfo.overrideHeight == 0)
            textHeight = pNoteInfo.pText.getHeight();
        else
            textHeight = pNoteInfo.overrideHeight;

		// The size handed to getConstrainedPosition includes the outline on both sides, the full
		// corner radius in width, and the shadow.
		if (pNoteInfo.pContainerProp.getShowOutline()) {
			textWidth += 2 * pNoteInfo.pContainerProp.getOutlineThickness();
			textHeight += 2 * pNoteInfo.pContainerProp.getOutlineThickness();
		}

		double cornerRadius = pNoteInfo.pContainerProp.getCornerRadius();
        	textWidth += cornerRadius;

		if (pNoteInfo.pContainerProp.getShowShadow()) {
			textWidth += pNoteInfo.pContainerProp.getShadowSize();
			textHeight += pNoteInfo.pContainerProp.getShadowSize();
		}

		CGSPropConstrainedPositionB constrainedProp = (CGSPropConstrainedPositionB)pNoteProp.getProp(CGSEnums.PropType.ePropConstrainedPositionB);
		// getConstrainedPosition returns a top-left point with y upwards, and subtracting it from
		// the widget height gives the y from the widget top that drawTitle expects. When no anchor
		// box results it throws and the note is skipped.
		try {
			Point axisPosition = getConstrainedPosition(constrainedProp,pChartBorderBox,pDataAreaBox,textWidth,textHeight,false);
			pNoteInfo.xLocation = axisPosition.x;
			pNoteInfo.yLocation = m_widgetSize.m_height - axisPosition.y;
			if (pNoteInfo.pContainerProp.getShowOutline()) {
				pNoteInfo.xLocation += pNoteInfo.pContainerProp.getOutlineThickness();
				pNoteInfo.yLocation += pNoteInfo.pContainerProp.getOutlineThickness();
			}

			// corner radius is full width of the text box, so half for x coord
			pNoteInfo.xLocation += cornerRadius / 2;

			// Draw note as though it is a title
			drawTitle(pDevice, pNoteInfo);
		} catch (CGSElementNotFoundException pElementNotFoundException) {}
	}

	protected MatrixInfo buildMatrixDataArray()
	{
		// Splits the default table into cells by its X and Y matrix columns. Each row's X values
		// and Y values are joined as "value," strings, and each distinct string becomes one column
		// or row of cells, in order of first appearance.
		MatrixInfo info = new MatrixInfo();

		CGSData pOriginalData = m_data[DataTableId.eDataTableDefault.getValue()];
		int nDataRows = pOriginalData.getRowCount();
		int nDataColumns = pOriginalData.getColumnCount();

		Vector[] xValues = new Vector[2];
		xValues[0] = new Vector<String>();
		xValues[1] = new Vector<String>();
		StringBuilder[] xStr = new StringBuilder[2];
		xStr[0] = new StringBuilder();
		xStr[1] = new StringBuilder();

		// cellIdx[row] holds the cell x and y of each data row.
		int[][] cellIdx = new int[nDataRows][2];

		for( int i=0; i<nDataRows; i++ )
		{
			xStr[0].setLength(0); xStr[1].setLength(0);

			CGSDataRow row = pOriginalData.getRow(i);
			for( int j=0; j<nDataColumns; j++ )
			{
				CGSDataColumn column = pOriginalData.getColumn(j);
				if( column.m_type==DataType.eXMatrix || column.m_type==DataType.eYMatrix )
				{
					info.addMatrixAxis(column.m_type==DataType.eXMatrix?1:2);
					int cellIndex = row.getAt(j).m_index;
					// A row without a value in a matrix column adds nothing to its key.
					if( cellIndex == -1 )
						continue;
					String xval = column.m_string_list.elementAt(cellIndex);
					int axisIdx = column.m_type==DataType.eXMatrix?0:1;
					xStr[axisIdx].append(xval);
					xStr[axisIdx].append(",");
				}
			}

			for( int j=0; j<2; j++ )
			{
				int axisIdx = -1;
				String xval = xStr[j].toString();
				// Rows with an empty key fall into cell 0 on that axis. Example: X values East,
				// West, East give keys "East," and "West,", so rows 0 and 2 go to x 0 and row 1 to
				// x 1.
				if( xStr[j].length() == 0 )
					axisIdx = -1;
				else
				{
					for( int k=0; k<xValues[j].size(); k++ )
					{
						if( ((String)xValues[j].elementAt(k)).compareTo(xval) == 0 )
						{
							axisIdx = k;
							break;
						}
					}
					if( axisIdx == -1 )
					{
						xValues[j].addElement(xval);
						axisIdx = xValues[j].size()-1;
					}
				
				}
				cellIdx[i][j] = axisIdx==-1?0:axisIdx;
			}
		}

		int nXValues = xValues[0].size();
		int nYValues = xValues[1].size();
		// Set to 1 if set to 0, assumption is there will always be at least 1 row
		if( nXValues==0 )
			nXValues = 1;
		if( nYValues==0 )
			nYValues = 1;

		boolean mirror = getCanvas().isChartMirroringEnabled();
		info.initializeCells(nXValues,nYValues);
		// With one cell the original table is used without copying, and the single-cell bit is
		// added when the widget has four axes.
		if( nXValues==1 && nYValues==1 )//Single cell, uses the original data
		{
			if( has4Axis() )
				info.addMatrixAxis(4);
			info.setCellData(0,0,pOriginalData);
		} 
		else
		{
			for( int cells=0; cells<nXValues; cells++ ) //Columns
			{
				for( int rows=0; rows<nYValues; rows++ ) //Rows
				{
					// Each cell gets a table of its own that shares the original column objects
					// and holds the rows of that cell; the rows themselves are shared, not copied.
					CGSData pDataByCell = new CGSData(m_pCanvas, this);
					//Setup columns
					for( int i=0; i<nDataColumns; i++ )
						pDataByCell.setColumn(pOriginalData.getColumn(i),i);

					//Setup rows
					for( int i=0; i<nDataRows; i++ )
					{
						CGSDataRow row = pOriginalData.getRow(i);
						if( cellIdx[i][0] != cells || cellIdx[i][1] != rows)
							continue;
						pDataByCell.appendRow(row);
					}
					// Mirroring reverses the cell columns, e.g. with 3 columns the first key lands
					// at x 2.
					if( mirror )
						info.setCellData(nXValues-1-cells,rows,pDataByCell);
					else
						info.setCellData(cells,rows,pDataByCell);
				}
			}
		}

		return info;
	}

	/**
	 * Subclasses with four numeric axes return true so that a single cell gets flagged.
	 */
	public boolean has4Axis()
	{ return false; }
    
	/**
	   * Normalize matrix data - this is where the matrix data is
	   * transformed in a fashion that allows the rendering engine
	   * to be less complex.
	   *
	   * @param matrixInfo - the axis matrix information.
	   */
	protected void normalizeMatrixData(MatrixInfo matrixInfo)
	{
		// Nothing to normalize without a matrix axis.
		if (matrixInfo.getMatrixAxis() == 0)
		{
			return;
		}

		// Category indexes are unified first, so one label gets one index across all cells.
		resetMatrixCategoryIndexValues();

		CGSData data = m_data[DataTableId.eDataTableDefault.getValue()];
		
		int colCount = data.getColumnCount();

		// Determine # series elements
		int seriesNum = 0;
		// seriesNum ends up one more than the largest element index of the measure and series
		// columns, e.g. indexes 0 and 2 give 3 buffers.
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
			
			// This first pass over the full table collects distinct category keys (each with a
			// display label and its first row), series keys per element, and the X and Y matrix
			// strings, all in order of first appearance.
			int elementIndex = getMatrixDataRowSig(data, row, categoryStr, seriesStr, xMatrixStr, yMatrixStr, categoryLabelStr);
			int categoryIndex = getMatrixStringIndex(categoryStr, categories);
			// getMatrixStringIndex returns 0 for an empty key, so a table without category columns
			// collects no category entries.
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
			// When every category column has hints, the categories are replaced by the full cross
			// product of the hints in column order; hintNum is the product of the hint counts.
			int hintNum = 0;
			for (int c=0; c<colCount; c++)
			{
				CGSDataColumn column = data.getColumn(c);
				if (column.m_type == CGSWidget.DataType.eCategory)
				{
					int numHints = column.m_hintString_list.size();
					if (numHints == 0)
					{
						hintsOK = false;
					}
					if (hintNum == 0)
					{
						hintNum = numHints;
					}
					else
					{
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
						// Each hint is matched to a string index of the column, skipping indexes
						// already taken by earlier hints so duplicate strings map to different
						// indexes; a hint without a match stays -1.
						for (hintIndex=0; hintIndex<hintCount; hintIndex++)
						{
							hints[hintIndex] = -1;
							for (stringIndex=0; stringIndex<column.m_string_list.size(); stringIndex++)
							{
								if (column.m_hintString_list.get(hintIndex).compareTo(column.m_string_list.get(stringIndex)) == 0)
								{
									boolean match = true;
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

	
						// repeats is how many consecutive entries share one hint of this column.
						// Example: hint counts 2 and 3 give hintNum 6; the first column gets
						// repeats 3 (a, a, a, b, b, b) and the second repeats 1 (x, y, z, x, y,
						// z), giving ax, ay, az, bx, by, bz.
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
				// Each new category takes the first row whose label matches; combinations absent
				// from the data get row -1.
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

		// A progressive chart with a total bar gets one extra category slot with row -1, at the
		// end, or at index 0 when mirrored and vertical.
		if ( this.m_type == WidgetType.eChartProgressive )
   	 	{
   		 	// Get total bar attributes
   		 	CGSPropChartProgressive progressiveProp = (CGSPropChartProgressive)this.getBaseProp().getProp(CGSEnums.PropType.ePropChartProgressive);
   		 	boolean showTotalBar = progressiveProp.getShowTotalBar();
   		 	if ( showTotalBar  )
   		 	{
   		 		totalBarLabel = progressiveProp.getTotalBarLabel();
   		 		categoryNum++;
   		 	}
   	 	}
		
		matrixInfo.m_discrete.m_axisData.m_tickStrings = new String[categoryNum];
		matrixInfo.m_discrete.m_axisData.m_tickRows = new int[categoryNum];
		matrixInfo.m_discrete.m_axisData.m_tickCol = lastCategoryCol;
		
		for (int i=0; i<categoryLabels.size(); i++)
		{
			int catIndex = i;
			// Mirrored vertical charts list categories in reverse, e.g. with 4 categories the
			// first one goes to slot 3.
			if (needToMirror && isVertical)
			{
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

		// X matrix tick labels reverse under mirroring too, matching the reversed cell columns
		// from buildMatrixDataArray; Y labels keep their order.
		matrixInfo.m_xMatrix.m_axisData.m_tickStrings = new String[xMatrixList.size()];
		matrixInfo.m_xMatrix.m_axisData.m_tickRows = new int[xMatrixList.size()];
		for (int i=0; i<xMatrixList.size(); i++)
		{
			// Reverse the x matrix order when mirroring
			int index = i;
			if (needToMirror)
			{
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
		// Each element gets categories times its series count slots (at least 1 each), and
		// seriesStartRows holds its first slot. Example: 2 categories, element 0 with 3 series and
		// element 1 with none give starts 0 and 6 and 8 slots.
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

		// The loop variables are named the other way round, but every cell is visited: y runs over
		// the X count and x over the Y count.
		int xMatrixListSize = matrixInfo.getXCount();
		int yMatrixListSize = matrixInfo.getYCount();
		
		// Walk matrix
		for (int y=0; y<xMatrixListSize; y++)
		{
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
					// Rows with a negative element index are not placed.
					if (row.getElementIndex() < 0) continue;
	
					int elementIndex = getMatrixDataRowSig(xyData, row, categoryStr, seriesStr, null, null, null);
					int categoryIndex = getMatrixStringIndex(categoryStr, categories);
					int seriesIndex = getMatrixStringIndex(seriesStr[elementIndex], series[elementIndex]);

					// Determine best location
					int rowIndex = categoryIndex;

					int seriesNum2 = series[elementIndex].size() == 0 ? 1 : series[elementIndex].size(); 
					// Slot = element start + category * series count + series index, e.g. element
					// 0, category 1 and series 2 of 3 give 0 + 3 + 2 = 5.
					rowIndex = seriesStartRows[elementIndex] + rowIndex*seriesNum2 + seriesIndex;
					seriesRows[rowIndex] = row;
				}
	
				// Walk seriesRows, filling in any holes with missing-value rows carrying the category/series indexes
				int index = 0;
				// Empty slots get a row with rowIndex -1, NaN measures, and the category and
				// series indexes parsed back from the comma-separated keys, so every cell has rows
				// of the same shape.
				for (int s=0; s<seriesNum; s++)
				{
					for (int c=0; c<categoryNum2; c++)
					{
						int seriesNum2 = series[s].size() == 0 ? 1 : series[s].size();
						for (int si=0; si<seriesNum2; si++)
						{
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

											// Keys are lists like "0,2,"; each category column
											// takes the next number, so the second category column
											// gets 2.
											int endIndex = categoryVal.indexOf(',', categoryStartIndex);
											CMHelper.CGS_ASSERT(endIndex != -1, "Unable to determine category index from '" + categoryVal + "'");
											String categoryValStr = categoryVal.substring(categoryStartIndex, endIndex);
											categoryStartIndex = endIndex+1;
											dataRow.setIndexAt( i , Integer.parseInt(categoryValStr) );
											break;
										}
										case eSeries:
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

				// Each cell's table ends up with exactly seriesRowNum rows in slot order, shares
				// the original column objects and keeps the gauge column lists of the source
				// table.
				data2.setGaugeOriginalMeasureCols(data.getGaugeOriginalMeasureCols());
				data2.setGaugeOriginalColorByValueCols(data.getGaugeOriginalColorByValueCols());
			
				// Store in generated data structure
				matrixInfo.setCellData(y, x, data2);
			}
		}
	}

	private void resetMatrixCategoryIndexValues()
	{
		// For every category column, a row whose label was seen before gets the string index
		// recorded for that label's first occurrence. The matrix positions where each label occurs
		// are recorded, but only the first one is used.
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
			// These matrix strings use ';' as separator and skip missing values; they only have to
			// tell positions apart.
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
					// Assumes every category cell has a valid index into the column's strings.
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
	
	private int getMatrixDataRowSig(CGSData data, CGSDataRow row, StringBuilder catSig, StringBuilder[] serSig, StringBuilder xMatrixVal, StringBuilder yMatrixVal, StringBuilder catVal)
	{
		// Fills the buffers for one row: catSig gets each category index followed by ',',
		// serSig[element] the series indexes of the row's element, and the optional X, Y and
		// category label buffers the strings joined by the canvas separator. Returns the row's
		// element index.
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
				// A missing category appears as "-1,", so a key still has one entry per category
				// column.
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
				// Only series columns of the row's own element contribute, so the other elements'
				// buffers stay empty.
				int ndx = col.m_elementIndex;
				if (ndx == row.getElementIndex())
				{
					serSig[ndx].append(row.getIndexAt(c));
					serSig[ndx].append(',');
				}
			}		
		}
		
		return row.getElementIndex();
	}
	
	private int getMatrixStringIndex(StringBuilder str1, ArrayList <String> list1 )
	{
		// Linear search for an equal string; empty input counts as found at index 0, so callers
		// never add empty keys.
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
    	// Maps axis property types to slots of m_pNumericAxis: X or left 0, Y or right 1, left
    	// bottom 2, right bottom 3; progressive charts always use slot 0. adjustPropsForMatrix has
    	// to have filled m_pNumericAxis first.
    	int locationNdx = 0;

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
					
				default:
					CMHelper.CGS_ASSERT(false, "Unknown axis location");
	    	}
    	}
    	return this.m_pNumericAxis[locationNdx];
    }

	protected void adjustPropsForMatrix(final MatrixInfo info) {
		// Subclasses supply the numeric axes; the base returns null, which leaves none.
		m_pNumericAxis = getNumericAxisProps(info);
		
		final int numNumericAxis = (m_pNumericAxis == null) ? 0 : m_pNumericAxis.length;
		final CGSTypeBox bb = getLocation();
		int numNumericAxis_adjusted = 0; 
		// Widget pixels per cell, e.g. 800 wide with 4 cell columns gives 200, used to pick tick
		// counts.
		final int nX = (bb.m_right - bb.m_left + 1) / info.getXCount();
		final int nY = (bb.m_top - bb.m_bottom + 1) / info.getYCount();
		
		for (int i = 0; i < numNumericAxis; ++i)  {
			if (m_pNumericAxis[i].location != NumericAxisInfo.eNotUsed)  {
				++numNumericAxis_adjusted;
				configureAxisMinMaxValue(m_pNumericAxis[i], info, nX, nY);
			}
		}
		// adjust the Pareto right axis, if there is one
		configureParetoAxisRight(nY);
		if (info.getMatrixAxis() == 0)  return;  // this cell is not used for matrix axis

		// configure matrix axis
		CGSPropMatrix pPropMatrix = (CGSPropMatrix)getBaseProp().getProp(PropType.ePropMatrix);
		boolean showInMatrix = pPropMatrix.getShowInMatrix();
		
		if (showInMatrix && getType() == WidgetType.eChartPareto) {
			showInMatrix = false; // Pareto keeps its own axes
			pPropMatrix.setShowInMatrix(false);
		}
		// Matrix numeric axes are only built when at least one axis is in use.
		if (numNumericAxis_adjusted != 0)  {
			configureMatrixAxis(info, numNumericAxis, numNumericAxis_adjusted, showInMatrix);
		}
		
		configureAxisObjects(info);
	}
	private void configureMatrixAxis(final MatrixInfo info,
			                         final int numNumericAxis,
			                         final int numNumericAxis_adjusted,
			                         final boolean showInMatrix)
	{
		final boolean mirrorEnabled = getCanvas().isChartMirroringEnabled(); 		  
		// One Axis per used numeric axis, in the order of m_pNumericAxis; j counts only the used
		// ones.
		info.m_numeric = new Axis[numNumericAxis_adjusted];
		
		int j = 0;
		for (int i = 0; i < numNumericAxis; ++i) {
			if (m_pNumericAxis[i].location == NumericAxisInfo.eNotUsed)  continue;
					
			info.m_numeric[j] = new Axis(); // initialize our little helper structure

			final CGSPropTitle pProp = (CGSPropTitle) m_pNumericAxis[i].axisProp.getProp(PropType.ePropTitle);
			final CGSPropTickLabelNumeric pTickProp = (CGSPropTickLabelNumeric)m_pNumericAxis[i].axisProp.getProp(PropType.ePropTickLabelNumeric);
			String title = "";
			
			// Each location maps to an axis code that depends on orientation and mirroring, and
			// mirroring swaps the left and right codes. The default title is the data's axis title
			// for that location.
			switch (m_pNumericAxis[i].location) {
			case NumericAxisInfo.eBottom: 
				title = m_data[DataTableId.eDataTableDefault.getValue()].getAxisTitle(0); 
				info.m_numeric[j].m_axisData.m_location = (isVerticalOrientation()) ? 20992 : 24577;
				break;

			case NumericAxisInfo.eLeft: 
				title = m_data[DataTableId.eDataTableDefault.getValue()].getAxisTitle(1); 
				info.m_numeric[j].m_axisData.m_location = isVerticalOrientation() ? 
						(mirrorEnabled ? 24584 : 24577) : 20992;
				break;

			case NumericAxisInfo.eRight: 
				title = m_data[DataTableId.eDataTableDefault.getValue()].getAxisTitle(2); 
				info.m_numeric[j].m_axisData.m_location = isVerticalOrientation() ? 
						(mirrorEnabled ? 24577 : 24584) : 20544;
				break;

			case NumericAxisInfo.eTopLeft: 
				title = m_data[DataTableId.eDataTableDefault.getValue()].getAxisTitle(1); 
				info.m_numeric[j].m_axisData.m_location = isVerticalOrientation() ? 
						(mirrorEnabled ? 24592 : 24578) : 22528;
				break;

			case NumericAxisInfo.eTopRight: 
				title = m_data[DataTableId.eDataTableDefault.getValue()].getAxisTitle(2); 
				info.m_numeric[j].m_axisData.m_location = isVerticalOrientation() ?
						(mirrorEnabled ? 24578 : 24592) : 20736;
				break;

			case NumericAxisInfo.eBottomLeft: 
				title = m_data[DataTableId.eDataTableDefault.getValue()].getAxisTitle(3); 
				info.m_numeric[j].m_axisData.m_location = isVerticalOrientation() ?
						(mirrorEnabled ? 24608 : 24580) : 21504;
				break;

			case NumericAxisInfo.eBottomRight: 
				title = m_data[DataTableId.eDataTableDefault.getValue()].getAxisTitle(4); 
				info.m_numeric[j].m_axisData.m_location = isVerticalOrientation() ?
						(mirrorEnabled ? 24580 : 24608) : 20608;
				break;

			default: CMHelper.CGS_ASSERT(false, "Unknown numeric axis location"); break;
			}
					
			
			// When not shown in the matrix, title and ticks still exist but stay invisible.
			info.m_numeric[j].m_axisData.m_titleVisible       = (showInMatrix) ? pProp.getVisible() : false; 
			info.m_numeric[j].m_axisData.m_title              = pProp.getLabel();
			if (info.m_numeric[j].m_axisData.m_title.length() == 0) 
				info.m_numeric[j].m_axisData.m_title = title;
			info.m_numeric[j].m_axisData.m_titleFont          = (CGSPropFont)pProp.getProp(PropType.ePropFont);
			
			info.m_numeric[j].m_axisData.m_tickVisible        = (showInMatrix) ? pTickProp.getVisible() : false;
			info.m_numeric[j].m_axisData.m_tickAutoTruncation = false;  // for matrix, text is not truncated
			info.m_numeric[j].m_axisData.m_tickTruncationText = "";     // for matrix, text is not truncated
			info.m_numeric[j].m_axisData.m_tickManualMaxChars = 100;    // for matrix, text is not truncated
			info.m_numeric[j].m_axisData.m_tickFont           = (CGSPropFont)pTickProp.getProp(PropType.ePropFont);
		
			boolean invertLabels=false;
			
			// mirrored horizontal axes list their labels in reverse order
			if (mirrorEnabled && (info.m_numeric[j].m_axisData.m_location == 20992 || 
					              info.m_numeric[j].m_axisData.m_location == 20544)){
				invertLabels = true;
			}

			CGSFormatter formatter = getFormatter((CGSPropFormatNumeric) pTickProp.getProp(PropType.ePropFormatNumeric));
			
			// Log axes get one tick per power of ten over a 0 to 1 range with equal spacing, e.g.
			// 1 to 1000 gives a log difference of 3, 4 ticks (1, 10, 100, 1000) and interval 1/3.
			if (m_pNumericAxis[i].axisProp.getLogarithmicScale())  {
				// one tick per decade
				final int numTicks = (int)(Math.log10(m_pNumericAxis[i].maxValue) - Math.log10(m_pNumericAxis[i].minValue)) + 1;
				info.m_numeric[j].m_axisData.m_tickStrings = new String[numTicks] ;
				
				for (int k = 0; k < numTicks; ++k)  {
					double value = Math.pow(10,  (Math.log10(m_pNumericAxis[i].minValue) + k));
					int index = (invertLabels) ? (numTicks - 1 - k):k; 
					info.m_numeric[j].m_axisData.m_tickStrings[index] =
							formatter.applyFormat(value);
				}
				info.m_numeric[j].m_axisData.m_minValue = 0.;
				info.m_numeric[j].m_axisData.m_maxValue = 1.;
				info.m_numeric[j].m_axisData.m_interval = 1./(1.*numTicks - 1.);
			}
			else  { 
				// Example: min 0, max 100, interval 30: 100/30 truncates to 3; 100 is above 3*30,
				// so 4; plus one gives 5 ticks, 0, 30, 60, 90 and 100, the last always showing the
				// max.
				int numTicks = (int)((m_pNumericAxis[i].maxValue - m_pNumericAxis[i].minValue) / m_pNumericAxis[i].interval);
				// handles cases with fractional intervals
				if (m_pNumericAxis[i].maxValue > (numTicks * m_pNumericAxis[i].interval + m_pNumericAxis[i].minValue))
					++numTicks;
				++numTicks; // for the max value itself
				info.m_numeric[j].m_axisData.m_tickStrings = new String[numTicks] ;
				info.m_numeric[j].m_axisData.m_minValue = m_pNumericAxis[i].minValue;
				info.m_numeric[j].m_axisData.m_maxValue = m_pNumericAxis[i].maxValue;
				info.m_numeric[j].m_axisData.m_interval = m_pNumericAxis[i].interval;
				
				for (int k = 0; k < numTicks; ++k)  {
					final double value = (k == (numTicks-1)) ? m_pNumericAxis[i].maxValue : (m_pNumericAxis[i].minValue + k * m_pNumericAxis[i].interval);
					final int index = (invertLabels) ? (numTicks - 1 - k):k; 
					info.m_numeric[j].m_axisData.m_tickStrings[index] =
							formatter.applyFormat(value); 
				}
			}
			
			info.m_numeric[j].m_axis = new GRAxisNumeric(this, info.m_numeric[j].m_axisData); // create the axis
			++j;
		} // end for each axis
	}
	
	private void configureParetoAxisRight(final int nCellHeight) {
		final CGSPropParetoAxisRight pAxisProp = (CGSPropParetoAxisRight) getBaseProp().findProp(PropType.ePropParetoAxisRight);
		
		if (pAxisProp != null)  {
			// The right Pareto axis always spans 0 to 100. The computed interval is stored as
			// manual once, so later calls keep it.
			final double[] dN = CMHelper.getAxisScale(0., 100., CMHelper.getIdealTickCount(nCellHeight, 
						  ((CGSPropTickLabelNumeric)pAxisProp.getProp(PropType.ePropTickLabelNumeric)).getVisible()));
			if ((pAxisProp.getUseManualInterval()==false) && 
				(Double.isNaN(dN[2])==false)) {    // prevent from occurring on subsequent calls
				pAxisProp.setUseManualInterval(true);
				pAxisProp.setManualIntervalValue(dN[2]);
			}

			final CGSPropTickLabelNumeric pTickProp = (CGSPropTickLabelNumeric)pAxisProp.getProp(PropType.ePropTickLabelNumeric);
			final CGSPropFormatNumeric pFormatProp = (CGSPropFormatNumeric)pTickProp.getProp(PropType.ePropFormatNumeric);

			// The 0..100 axis takes a percent scale of 2, however often this is called.
			pFormatProp.setPercentScale(2);
		}
	}
	private void configureAxisMinMaxValue(final NumericAxisInfo pInfo, final MatrixInfo info, final int nX, final int nY) {
		boolean autoMin = true, autoMax = true, autoInterval=true;
		
		// A NaN max means no data range was found, so manual values apply without comparison.
		final boolean bUseValueFromUser = Double.isNaN(pInfo.maxValue);
		final CGSPropTickLabelNumeric pTickProp = (CGSPropTickLabelNumeric)pInfo.axisProp.getProp(PropType.ePropTickLabelNumeric);
		final int nCount = CMHelper.getIdealTickCount(pInfo.isVertical ? nY : nX, pTickProp.getVisible()); 
	
		// A manual max only raises the range. On a log axis it rounds up to the next power of ten
		// times a small factor, e.g. 350 becomes 1000.1.
		if (pInfo.axisProp.getUseManualMax() && (bUseValueFromUser || (pInfo.axisProp.getManualMaxValue() > pInfo.maxValue))) {
			pInfo.maxValue = pInfo.axisProp.getManualMaxValue();
			if (pInfo.axisProp.getLogarithmicScale()) 
				pInfo.maxValue = Math.pow(10., Math.ceil(Math.log10(pInfo.maxValue))) * 1.0001;
			autoMax = false;
		}
		// A manual min applies when it is below the data max, but not when the data goes negative
		// and the manual min is above the data min, so it cannot cut off negative data.
		if (pInfo.axisProp.getUseManualMin() && (bUseValueFromUser || (pInfo.axisProp.getManualMinValue() < pInfo.maxValue)) &&
		   !((pInfo.minValue < 0) && (pInfo.axisProp.getManualMinValue() > pInfo.minValue))) {
			pInfo.minValue = pInfo.axisProp.getManualMinValue();
			autoMin = false;
		}
		if (pInfo.axisProp.getUseManualInterval())  {
			final double dManual = pInfo.axisProp.getManualIntervalValue();
			
			// A manual interval is kept only if it splits the range into 1 to 20 steps, e.g. a
			// range of 100 accepts 10 but not 2 (50 steps).
			if (dManual > 0.)  {
				final double dScaledInterval = (pInfo.maxValue - pInfo.minValue)/dManual;
				
				if ((dScaledInterval >= 1) && (dScaledInterval <= 20))  {
					pInfo.interval = dManual;
					autoInterval = false;
					}
				}		            
			}
		if (pInfo.axisProp.getLogarithmicScale())  {
			// Log scales need positive bounds, so non-positive ones become 0.001 before scaling in
			// log space; automatic bounds round outwards to powers of ten.
			if (pInfo.minValue <= 0)  pInfo.minValue = 0.001;
			if (pInfo.maxValue <= 0)  pInfo.maxValue = 0.001;			    			
			final double[] dScaled = CMHelper.getAxisScale(Math.log10(pInfo.minValue), Math.log10(pInfo.maxValue), nCount);
			if (autoMin == true)  pInfo.minValue = Math.pow(10.0, Math.floor(dScaled[0]));
			if (autoMax == true)  
				pInfo.maxValue = Math.pow(10.0, Math.ceil(dScaled[1])) * 1.0001;
			if (autoInterval == true)  pInfo.interval = Math.pow(10.0, dScaled[2]);
		}
		else  { 
			double[] captionScale = null;
			// Linear axes take the rounded min, max and interval from getAxisScale, by tick count
			// or by the manual interval.
			if (autoInterval == true)
				captionScale = CMHelper.getAxisScale(pInfo.minValue, pInfo.maxValue, nCount);
			else
				captionScale = CMHelper.getAxisScale(pInfo.minValue, pInfo.maxValue, pInfo.interval);
			if (autoMin == true)  pInfo.minValue = captionScale[0];
			if (autoMax == true)  pInfo.maxValue = captionScale[1];
			if (autoInterval == true)  pInfo.interval = captionScale[2];
		}  // end else
	}


	protected void configureAxisObjects(MatrixInfo mi)
	{
		// Builds the drawing objects of the discrete and matrix axes, and hides the cell charts'
		// own axes when the matrix shows them.
		NumericAxisInfo []numericAxes = getNumericAxisProps(mi);
		CGSPropDiscreteAxis discreteAxis = getDiscreteAxisProps();
		int i;

		CGSPropMatrix matrix = (CGSPropMatrix )getBaseProp().getProp(CGSEnums.PropType.ePropMatrix);
		boolean showInMatrix = matrix.getShowInMatrix();
		boolean isFlipped = getCanvas().isChartMirroringEnabled();
		
		if(discreteAxis != null)
		{
			// Nested labels are switched off for matrix drawing.
			if(discreteAxis.getPropType() == CGSEnums.PropType.ePropDiscreteAxisX)
			{
				((CGSPropDiscreteAxisX )discreteAxis).setShowNestedLabels(false);
				
				if(((CGSPropDiscreteAxisX )discreteAxis).getReverseOrderOfCategories() == true)
				{
					String tmp;
					// Swaps from both ends, e.g. a, b, c, d becomes d, c, b, a; the middle entry
					// of an odd count stays put.
					int halfLen = (mi.m_discrete.m_axisData.m_tickStrings.length)/2;
					for(i=0;i<halfLen;++i)
					{
						tmp = mi.m_discrete.m_axisData.m_tickStrings[i];
						mi.m_discrete.m_axisData.m_tickStrings[i] = mi.m_discrete.m_axisData.m_tickStrings[mi.m_discrete.m_axisData.m_tickStrings.length-1-i];
						mi.m_discrete.m_axisData.m_tickStrings[mi.m_discrete.m_axisData.m_tickStrings.length-1-i] = tmp;
					}
				}
			}
			
			CGSPropTitle discreteTitle = (CGSPropTitle )discreteAxis.getProp(CGSEnums.PropType.ePropTitle);
			CGSPropTickLabelDiscrete discreteTickLabel = (CGSPropTickLabelDiscrete )discreteAxis.getProp(CGSEnums.PropType.ePropTickLabelDiscrete);

			// Location depends on the orientation and on chart mirroring
			if(isVerticalOrientation() == true)
				mi.m_discrete.m_axisData.m_location = 20992;
			else
				mi.m_discrete.m_axisData.m_location = isFlipped ? 24584 : 24577;

			// Visible only when shown in the matrix and enabled; the default title is the data's
			// axis title 0.
			mi.m_discrete.m_axisData.m_titleVisible = showInMatrix && discreteTitle.getVisible();
			mi.m_discrete.m_axisData.m_title = discreteTitle.getLabel();
			if(mi.m_discrete.m_axisData.m_title.length() == 0)
				mi.m_discrete.m_axisData.m_title = m_data[DataTableId.eDataTableDefault.getValue()].getAxisTitle(0);
			mi.m_discrete.m_axisData.m_titleFont = (CGSPropFont )discreteTitle.getProp(CGSEnums.PropType.ePropFont);

			mi.m_discrete.m_axisData.m_tickVisible = showInMatrix && discreteTickLabel.getVisible();
			mi.m_discrete.m_axisData.m_tickAutoTruncation = discreteTickLabel.getAllowTruncation();
			mi.m_discrete.m_axisData.m_tickTruncationText = discreteTickLabel.getTruncationText();
			mi.m_discrete.m_axisData.m_tickManualMaxChars = discreteTickLabel.getMaxCharacters();
			mi.m_discrete.m_axisData.m_tickFont = (CGSPropFont )discreteTickLabel.getProp(CGSEnums.PropType.ePropFont);
			mi.m_discrete.m_axis = new GRAxisDiscrete(this, mi.m_discrete.m_axisData);
		}
		
		// Bit 1: X matrix axis
		if((mi.getMatrixAxis() & 1) != 0)
		{
			CGSPropMatrixAxisXYB xbProp = (CGSPropMatrixAxisXYB)getBaseProp().getProp(CGSEnums.PropType.ePropMatrix).getProp(CGSEnums.PropType.ePropMatrixAxisXB);
			CGSPropTitle title = (CGSPropTitle)xbProp.getProp(CGSEnums.PropType.ePropTitle);
			CGSPropTickLabelMatrix tickLabel = (CGSPropTickLabelMatrix)xbProp.getProp(CGSEnums.PropType.ePropTickLabelMatrix);

			CGSPropMatrixAxisXYB.Location location = xbProp.getLocation();

			// Primary gives the X matrix axis code 37376, secondary 36928 and anything else 37440;
			// AxisHelper places these below, above, and above and below the cells.
			if(location == CGSPropMatrixAxisXYB.Location.eLocationPrimary)
				mi.m_xMatrix.m_axisData.m_location = 37376;
			else if(location == CGSPropMatrixAxisXYB.Location.eLocationSecondary)
				mi.m_xMatrix.m_axisData.m_location = 36928;
			else
				mi.m_xMatrix.m_axisData.m_location = 37440;

			mi.m_xMatrix.m_axisData.m_titleVisible = title.getVisible();
			mi.m_xMatrix.m_axisData.m_title = title.getLabel();
			// Without a title label, the distinct non-empty names of the X matrix columns are
			// joined with the canvas separator; a name the text already contains is skipped.
			if(mi.m_xMatrix.m_axisData.m_title.length() == 0)
			{
				String separator = ((CGSPropCanvas)m_pCanvas.getBaseProp()).getSeparator();
				CGSData data = m_data[DataTableId.eDataTableDefault.getValue()];
				CGSDataColumn column;
				int colNum, numColumns = data.getColumnCount();
				StringBuilder title_sb = new StringBuilder();

				for(colNum = 0;colNum<numColumns;++colNum)
				{
					column = data.getColumn(colNum);
					if(column.m_type != DataType.eXMatrix)
						continue;
	
					if(column.m_name == null || column.m_name.length() == 0)
						continue;
					
					if(title_sb.indexOf(column.m_name) == -1)
					{
						if(title_sb.length() != 0)
							title_sb.append(separator);
						title_sb.append(column.m_name);
					}
				}
				mi.m_xMatrix.m_axisData.m_title = title_sb.toString();
			}

			mi.m_xMatrix.m_axisData.m_titleFont = (CGSPropFont )title.getProp(CGSEnums.PropType.ePropFont);

			mi.m_xMatrix.m_axisData.m_tickVisible = tickLabel.getVisible();
			mi.m_xMatrix.m_axisData.m_tickAutoTruncation = tickLabel.getAllowTruncation();
			mi.m_xMatrix.m_axisData.m_tickTruncationText = tickLabel.getTruncationText();
			mi.m_xMatrix.m_axisData.m_tickManualMaxChars = tickLabel.getMaxCharacters();
			mi.m_xMatrix.m_axisData.m_tickFont = (CGSPropFont )tickLabel.getProp(CGSEnums.PropType.ePropFont);
			mi.m_xMatrix.m_axis = new GRAxisDiscrete(this, mi.m_xMatrix.m_axisData);
		}

		// Bit 2: Y matrix axis
		if((mi.getMatrixAxis() & 2) != 0)
		{
			CGSPropMatrixAxisXYB ybProp = (CGSPropMatrixAxisXYB)getBaseProp().getProp(CGSEnums.PropType.ePropMatrix).getProp(CGSEnums.PropType.ePropMatrixAxisYB);
			CGSPropTitle title = (CGSPropTitle)ybProp.getProp(CGSEnums.PropType.ePropTitle);
			CGSPropTickLabelMatrix tickLabel = (CGSPropTickLabelMatrix)ybProp.getProp(CGSEnums.PropType.ePropTickLabelMatrix);

			CGSPropMatrixAxisXYB.Location location = ybProp.getLocation();
			// Mirroring swaps the primary and secondary Y matrix codes.
			if(location == CGSPropMatrixAxisXYB.Location.eLocationPrimary)
				mi.m_yMatrix.m_axisData.m_location = isFlipped ? 40968 : 40961;
			else if(location == CGSPropMatrixAxisXYB.Location.eLocationSecondary)
				mi.m_yMatrix.m_axisData.m_location = isFlipped ? 40961 : 40968;
			else
				mi.m_yMatrix.m_axisData.m_location = 40969;
			
			mi.m_yMatrix.m_axisData.m_titleVisible = title.getVisible();
			mi.m_yMatrix.m_axisData.m_title = title.getLabel();
			if(mi.m_yMatrix.m_axisData.m_title.length() == 0)
			{
				String separator = ((CGSPropCanvas)m_pCanvas.getBaseProp()).getSeparator();
				CGSData data = m_data[DataTableId.eDataTableDefault.getValue()];
				CGSDataColumn column;
				int colNum, numColumns = data.getColumnCount();
				StringBuilder title_sb = new StringBuilder();

				for(colNum = 0;colNum<numColumns;++colNum)
				{
					column = data.getColumn(colNum);
					if(column.m_type != DataType.eYMatrix)
						continue;
	
					if(column.m_name == null || column.m_name.length() == 0)
						continue;
					
					if(title_sb.indexOf(column.m_name) == -1)
					{
						if(title_sb.length() != 0)
							title_sb.append(separator);
						title_sb.append(column.m_name);
					}
				}
				mi.m_yMatrix.m_axisData.m_title = title_sb.toString();
			}

			mi.m_yMatrix.m_axisData.m_titleFont = (CGSPropFont )title.getProp(CGSEnums.PropType.ePropFont);

			mi.m_yMatrix.m_axisData.m_tickVisible = tickLabel.getVisible();
			mi.m_yMatrix.m_axisData.m_tickAutoTruncation = tickLabel.getAllowTruncation();
			mi.m_yMatrix.m_axisData.m_tickTruncationText = tickLabel.getTruncationText();
			mi.m_yMatrix.m_axisData.m_tickManualMaxChars = tickLabel.getMaxCharacters();
			mi.m_yMatrix.m_axisData.m_tickFont = (CGSPropFont )tickLabel.getProp(CGSEnums.PropType.ePropFont);
			mi.m_yMatrix.m_axis = new GRAxisDiscrete(this, mi.m_yMatrix.m_axisData);
		}

		// The cell charts are drawn from these same property objects, so hiding their titles and
		// tick labels leaves those parts to the matrix axes.
		if(showInMatrix)
		{
			if(discreteAxis != null)
			{
				((CGSPropTitle )discreteAxis.getProp(CGSEnums.PropType.ePropTitle)).setVisible(false);
				((CGSPropTickLabelDiscrete )discreteAxis.getProp(CGSEnums.PropType.ePropTickLabelDiscrete)).setVisible(false);
			}
			
			for(i = 0;i < (numericAxes == null ? 0 : numericAxes.length);++i)
			{
				((CGSPropTitle )numericAxes[i].axisProp.getProp(CGSEnums.PropType.ePropTitle)).setVisible(false);
				((CGSPropTickLabelNumeric )numericAxes[i].axisProp.getProp(CGSEnums.PropType.ePropTickLabelNumeric)).setVisible(false);
			}
			
			// Handle Pareto right axis
			CGSPropParetoAxisRight rtProp = (CGSPropParetoAxisRight )this.getBaseProp().findProp(CGSEnums.PropType.ePropParetoAxisRight);
			if(rtProp != null)
			{
				((CGSPropTitle )rtProp.getProp(CGSEnums.PropType.ePropTitle)).setVisible(false);
				((CGSPropTickLabelNumeric )rtProp.getProp(CGSEnums.PropType.ePropTickLabelNumeric)).setVisible(false);
			}
		}

		// Disable the others group feature
		CGSPropOthersGroupB others = (CGSPropOthersGroupB )this.getBaseProp().findProp(CGSEnums.PropType.ePropOthersGroupB);
		if(others != null)
		{
			others.setCountMaxItems(0);
			others.setThresholdValue(0.0);
		}
	}

	// Paste the axis image (optimized) or vector blob at each of its draw areas
	private boolean drawAxes(GRDevice device, boolean optimizeDraw, boolean simulateOnly, Axis axis, int xOffset, int yOffset)
	{
		// drawAnyFormat calls this with isRaster as optimizeDraw and the image-map flag as
		// simulateOnly: raster pastes the image, SVG only reports whether something would be
		// drawn, vector pastes the blob. Positions are chart offset plus shift plus each draw
		// area.
		boolean didDraw = false;
        BufferedImage image = axis.m_axis.getImage();
        byte []vectorBlob = axis.m_axis.getVectorBlob();
        int i, numAreas = axis.m_axisData.m_drawAreas.length;
        
		for(i=0;i<numAreas;++i)
		{
	        // The blob is read only when there is no image.
	        if ((image != null || vectorBlob.length != 0))
	        {
	        	double x = device.fromPixels(m_relChartOffset.x + xOffset + axis.m_axisData.m_drawAreas[i].x);
        		double y = device.fromPixels(m_relChartOffset.y + yOffset + axis.m_axisData.m_drawAreas[i].y);

        		if(simulateOnly == false)
	        	{
		        	if(optimizeDraw == true)
		        		device.pasteImage(image, (int )x, (int )y);
		        	else
		        		((GRDeviceVector)device).pasteVectorBlob(vectorBlob, x, y);
	        	}
	        	
	        	didDraw = true;
	        }
		}
		
		return didDraw;
	}


	public void drawMatrixAxisDetectionAreas(GRDevice device, DataType dataType, Axis axis, int xOffset, int yOffset)
	{
		// Axis areas are local to the axis, so every point moves by the chart offset, the shift
		// and the first draw area. Titles keep their kind; everything else becomes a discrete axis
		// label tagged with the matrix data type.
		Vector vec = axis.m_axis.getDetectionAreas();
		double x_offset = device.fromPixels(m_relChartOffset.x + xOffset + axis.m_axisData.m_drawAreas[0].x);
		double y_offset = device.fromPixels(m_relChartOffset.y + yOffset + axis.m_axisData.m_drawAreas[0].y);
		int count = vec.size();
		Point []points;
		CGSDetectArea temp, da;
		Point []tpoints;
		int i, j;
		
		for(i=0;i<count;++i)
		{
			da = (CGSDetectArea )vec.get(i);
			points = new Point[4];
			tpoints = da.getPoints();
			for(j=0;j<4;++j)
				points[j] = new Point((int )(device.fromPixels(tpoints[j].x)+x_offset), (int )(device.fromPixels(tpoints[j].y)+y_offset));
			if(da.getType() == CGSEnums.DetArea.eDetDiscreteAxisTitle)
				temp = new CGSDetectArea(CGSEnums.DetArea.eDetDiscreteAxisTitle, dataType, da.getId(), points, da.getDataRowIndex(), da.getDataColumnIndex(), da.getDataTableId(), da.getWidgetIndex(), da.getWidget());
			else
				temp = new CGSDetectArea(CGSEnums.DetArea.eDetDiscreteAxisLabel, dataType, da.getId(), points, da.getDataRowIndex(), da.getDataColumnIndex(), da.getDataTableId(), da.getWidgetIndex(), da.getWidget());
			temp.addFormattedValues(da.getFormattedValues());
			m_pDetAreas.add(temp);
		}
	}

    // appends show values
    protected void appendLegendShowValues(MatrixInfo mi)
    {
        // legend item properties
        CGSPropLegendItem lip = (CGSPropLegendItem)((CGSPropLegend)((CGSPropWidget)getBaseProp()).findProp(CGSEnums.PropType.ePropLegend)).findProp(CGSEnums.PropType.ePropLegendItem);

        // Adds one value per measure series to the legend text: the first, last, max or (by
        // default) min over all cells, as the legend item suffix setting chooses.
        int xCount = mi.getXCount();
        int yCount = mi.getYCount();

        int mI = DataTableId.eDataTableDefault.getValue();
        CGSData data = m_data[mI];
        int numCols = data.getGridColumnCount();

        // Combo charts have one element per inner chart; other widgets have one.
        int numElements = 1;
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
        
        // For 100% stacked elements, stackVals[element][x][y][row] holds the sum of the element's
        // non-NaN measures in that row of that cell, used as a divisor to turn values into shares.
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
                        if (cellData.getCategoryColumnCount() > 0)
                        {
                            // The row count comes from the first grid column: an object array when
                            // there are category columns, otherwise a double array.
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
                // lastSerIdex becomes the last of the consecutive measure columns whose series
                // index equals that of c, e.g. columns 3, 4 and 5 of one series give 5.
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

                // The loops stop once first or last has found a value; max and min keep searching
                // every cell. The breaks inside the cases only leave the switch.
                for (int tx = 0; tx < xCount && bFirst; tx++)
                {
                    for (int ty = 0; ty < yCount && bFirst; ty++)
                    {
                        // get cell data
                        CGSData cellData = mi.getCellData(tx,ty);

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
                                        // Last reads rows from the end: r 0 checks the final row.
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

                // The title is the grid series name, or the column title when that name is empty.
                String title = data.getGridSeriesName(maxColumnIdx);
                if (title != null && title.length() == 0)
                    title = data.getGridColumnTitle(maxColumnIdx);

                // get cell
				CGSData cellData = mi.getCellData(maxSerIdx,maxT1Idx);

                // Append the value
				CGSTypeString strValue = new CGSTypeString("");
                // Formats with the cell's own table, so the found value's format pattern applies.
                getDataValueAsString(cellData, maxT2Idx, maxColumnIdx, maxValue, strValue);
                // After appending, the loop skips past the series columns only when chartIndex is
                // not below numElements.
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

        // Variant with one legend entry per row of the first measure column: for each row j it
        // finds the first, last, max or min across cells, then labels it with that row's entry in
        // the first grid column of type 0.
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
        // No entries at all when there is no measure grid column (type 4).
        for (; mC < numCols && data.getGridColumnType(mC) != 4; mC++);
        if (mC >= numCols)
            return;

        // find series column (grid column type 0)
        int sC = 0;
        for (; sC < numCols && data.getGridColumnType(sC) != 0; sC++);

        // When no grid column has type 0, sC equals the column count and this test skips the whole
        // loop.
        if (data.getGridColumns().length > sC && data.getGridColumns().length > mC)
        {
            Object[] colS = (Object[])data.getGridColumns()[sC];

            double[] colM = (double[])data.getGridColumns()[mC];
            for (int j = 0; j < colM.length; j++)
            {
                // get the value and index of max/min/first/last value for the series.
                bFirst  = 0;
                int bHaveVal = 0;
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
                            case eLegendItemSuffixLast:
                            {
                                // Last keeps the value of the final cell that has a number in row
                                // j, since the loops do not stop early for it.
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
		// Base widgets have no discrete axis, and configureAxisObjects then builds none.
		return (CGSPropDiscreteAxis)null; // no primary axis; by default
	}


	protected NumericAxisInfo[] getNumericAxisProps(MatrixInfo mi)
	{
		return null;
	}

	@Override
	public boolean isVerticalOrientation() 
	{
		// Subclasses with horizontal layout return false, which switches axis codes in
		// configureMatrixAxis and configureAxisObjects and category mirroring in
		// normalizeMatrixData.
		return true; // default: vertical
	}

	/*
	 * calculates default min/max for the given matrix and NumericAxisInfo.
	 */
	protected void getDefaultAxisRanges(MatrixInfo mi, NumericAxisInfo[] nai)
	{
		// Include-zero on a linear axis starts both ends at 0, so the range always contains 0.
		int nAxes = nai.length;
		for (int a = 0; a < nAxes; a++)
		{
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
					// Data values and chart extents (markers, fill rectangles, waterlines) are
					// merged into one list; NaN entries are skipped below.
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
							// Log axes ignore values at or below 0.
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
					// For single-measure widgets, the smallest non-negative value of the cell's
					// first measure column may lower the minimum further; negative values are not
					// considered here.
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


	protected AxisValues getRangeValues(CGSData cellData, NumericAxisInfo nai, int ti, int axisIndex)
	{
		// ti is passed to getWaterlineData as the element index and axisIndex as the measure
		// index.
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
		// Moves each discrete axis detection area into widget coordinates and, in a matrix,
		// retargets it to the matching row of a cell along the same axis row.
		int mI = DataTableId.eDataTableDefault.getValue();
		CGSData data = m_data[mI];

		// highest element index over measure and series columns
		int nSeries = 0;
		int nCols = data.getColumnCount();
		for (int c = 0; c < nCols; c++)
		{
			CGSDataColumn col = data.getColumn(c);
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
			// singleRowX tests bit 0x1000, which the discrete code 20992 has and 24577 and 24584
			// do not; wrapping is assumed when fewer columns are laid out than the X count. dx and
			// dy shift local area points into the widget.
			int dx = nChartOffsetX + mi.m_discrete.m_axisData.m_drawAreas[l].x + m_relChartOffset.x;
			int dy = nChartOffsetY + mi.m_discrete.m_axisData.m_drawAreas[l].y + m_relChartOffset.y;


			// for all detection areas of the axis
			Vector<CGSDetectArea> pDetAreas = mi.m_discrete.m_axis.getDetectionAreas();
			for (int v = 0; v < pDetAreas.size(); v++)
			{
				// get points
				CGSDetectArea da = pDetAreas.get(v);
				Point[] dp = da.getPoints();

				// offset local points to root coordinates
				Point[] rg = new Point[4];
				for (int t = 0; t < 4; t++)
				{
					// convert 
					rg[t] = new Point(GRHelper.GR_ROUND(dc.fromPixels(dp[t].x + dx)),
							GRHelper.GR_ROUND(dc.fromPixels(dp[t].y + dy)));
				}

				// offset areas - found by finding the row/column that matches the data
				int rIdx = da.getDataRowIndex();
				// Areas linked to a data row in a matrix are rebuilt with the row index of the
				// matching cell row; areas without a row, or outside a matrix, are copied with
				// their formatted values.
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
							// In wrap mode the flat cell index splits into column (index mod wrap
							// count) and row (index div wrap count), e.g. index 4 with 3 columns
							// is column 1, row 1.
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
									
									// A row matches when its signature equals that of the area's
									// row; filler rows (rowIndex -1) never match.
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
						// Matching areas carry no formatted values, and areas without a match are
						// dropped.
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
			// Multi-measure widgets need exactly m_measureCount measure columns.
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

			// Pie and gauge need a series column and the others a category column; pie and gauge
			// pass with exactly one measure without the row check below.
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

		// At least one row needs no NaN in any measure column. A NaN breaks out before the
		// last-column test, so that row fails, e.g. columns category and measure: row (a, NaN)
		// fails, row (a, 3) passes.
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
		// Only a single matrix axis (value 1 or 2) can wrap; its wrap flag and location come from
		// the matrix property.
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

			// A wrap axis without labels is not wrapped.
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
			// Cells wrap into a near-square grid, e.g. 5 cells give ceil(sqrt 5) = 3 columns and
			// ceil(5/3) = 2 rows.
			yWrapCount = GRHelper.GR_ROUND(Math.ceil((double)cellCount / xWrapCount));
			// The axis labels move into per-cell captions: the caption height is measured with the
			// tick font, and the axis ticks are hidden.
			if (matrixInfo.m_wrapAxis.m_axisData.m_tickVisible) {
				matrixInfo.m_cellTextHeight = (new GRText("X", matrixInfo.m_wrapAxis.m_axisData.m_tickFont)).getHeight();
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
		// The first pass sizes the axes and sets the margins; the second resets each axis limit
		// using the final margins. numCommas receives the caption height and rowMajor whether the
		// axis is secondary.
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

		// Cells share the space left by the margins through integer division, e.g. 903 pixels over
		// 3 columns gives 301.
		cellSize.m_width = widthAvail / xWrapCount;
		cellSize.m_height = heightAvail / yWrapCount;
		CGSTypeSize chartSize = new CGSTypeSize();
		chartSize.m_width = cellSize.m_width;
		chartSize.m_height = cellSize.m_height;

		/* A chart within a matrix will get gaps so there is a space between
		*  charts. Be sure that the gap isn't applied when only 1 chart in the matrix. */
		Point chartGap = new Point();
		// Several cells get a 4-pixel gap: the chart is 4 pixels smaller and starts 2 pixels
		// inside its cell.
		if (xWrapCount != 1) {
			chartSize.m_width -= 4;
			chartGap.x = 2;
		}

		if (yWrapCount != 1) {
			chartSize.m_height -= 4;
			chartGap.y = 2;
		}

		chartSize.m_height -= matrixInfo.m_cellTextHeight;
		matrixInfo.setChartSize(chartSize);
		matrixInfo.setCellSize(cellSize);

		// now set the cell sizes and offsets
		int xOffset = m_chartSize.m_width;
		// Pixels left over from the division are split over both sides to centre the grid.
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

				// In wrap mode cells fill the grid row by row from the top. Under mirroring with
				// an X wrap axis the index is shifted by the number of empty slots so the blanks
				// come first, e.g. 5 cells in 6 slots start at -1 and skip slot 0.
				if (bWrap) {
					int cellIndex = py * xWrapCount + px;
					if (bMirror && isXAxis) {
						cellIndex -= (xWrapCount * yWrapCount - cellCount);
					}
					xIndex = isXAxis ? cellIndex : 0;
					yIndex = isXAxis ? 0 : cellIndex;

					if (cellIndex >= cellCount || cellIndex < 0) {
						continue;
					}

					if (matrixInfo.m_cellTextHeight != 0) {
						matrixInfo.setCellText(xIndex, yIndex, matrixInfo.m_wrapAxis.m_axisData.m_tickStrings[cellIndex]);
					}
				}

				Point position = new Point();

				// A mirrored Y wrap reverses the columns.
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
					// Without wrapping, cell row 0 sits at the bottom.
					position.y = rocket.y + ((yWrapCount - 1 - py) * cellSize.m_height);
				}

				position.x += chartClearAreaX;
				position.y += chartClearAreaY;
				matrixInfo.setCellOffset(xIndex, yIndex, position);

				position.x += chartGap.x;
				position.y += chartGap.y;
				matrixInfo.setChartOffset(xIndex, yIndex, position);
			}
		}

		// setPosition receives isXAxis as rowMajor, the cell count as marginWidth and mirroring as
		// atEnd.
		helper.setPosition(matrixInfo, bWrap, isXAxis, cellCount, xWrapCount, yWrapCount, bMirror);

		// A centred axis title that fits is shifted by half the west minus half the east matrix
		// margin, to centre it under the cells.
		if (m_axisTitleInfo != null && m_axisTitleInfo.pFontProp.getHorAlignment() == CGSPropFont.HorAlign.eHorAlignCenter) {

			int matrixWest = helper.m_matrixWest;
			int matrixEast = helper.m_matrixEast;
			int pxReserved = m_chartSize.m_width - matrixWest - matrixEast;

			if (m_axisTitleInfo.pText.getBitmapWidthUsed() < pxReserved) {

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
					// Writes the text to a file named by the current time in a fixed directory; IO
					// errors are printed and ignored.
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

		// Parse errors are logged and leave m_docSVG unchanged.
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
		// External entity resolution and external DTD loading are switched off before parsing; a
		// parser that does not know a feature is left as it is.
		String[] features = {
			"http://xml.org/sax/features/external-general-entities",
			"http://xml.org/sax/features/external-parameter-entities",
			"http://apache.org/xml/features/nonvalidating/load-external-dtd"
		};
		for (String feature : features) {
			try {
				reader.setFeature(feature, false);
			} catch (org.xml.sax.SAXException e) {
				// feature not supported by the underlying parser
			}
		}
		return reader.read(new org.xml.sax.InputSource(new java.io.StringReader(text)));
	}

	public void updateSVGWidgetSize(CGSTypeSize widgetSize, int x, int y) {

		try {

			// Size and viewBox come from m_widthSVG and m_heightSVG, not from widgetSize, and the
			// first nested svg moves to x, y. Any failure, such as a missing document, is logged.
			org.dom4j.Element root = m_docSVG.getRootElement();
			String sWidth = Integer.toString(m_widthSVG);
			String sHeight = Integer.toString(m_heightSVG);
			root.addAttribute("width", sWidth);
			root.addAttribute("height", sHeight);
			root.addAttribute("viewBox", "0 0 " + sWidth + " " + sHeight);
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

			// A missing text gets a default one, used only for its font.
			if (pText == null) {
				pText = new GRText("X", new CGSPropFont());
			}

			// Converts the font size from points to pixels with 72 over the DPI, e.g. 96 DPI and a
			// 9-point font give 9 / 0.75 = 12 pixels.
			double userToDev = 72.0d / ((CGSPropCanvas)getCanvas().getBaseProp()).getDPI();
			org.dom4j.Element root = m_docSVG.getRootElement();
			org.dom4j.Element svg = root.addElement("svg");
			org.dom4j.Element movelabel = svg.addElement("title");
			movelabel.addText(title);

			// SVG places text by its baseline, so unrotated text goes 13 pixels below the given y.
			final int iFontHeightAdjustment = 13;
			org.dom4j.Element text = svg.addElement("text");

			if (rotated == true) {

				// Rotated labels are translated to the point and turned by -90 degrees, reading
				// bottom to top.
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
					pxcorner[ipx] = Corners[ipx].x;
				}

				bybrange = false;

				for (int ipy = 0; ipy < ncorners; ipy++) {
					pycorner[ipy] = Corners[ipy].y;
				}

				// Sorting x and y separately gives the box extremes. A box taller than wide counts
				// as vertical text anchored at its maximum corner; otherwise the label is
				// horizontal at the minimum corner.
				Arrays.sort(pxcorner);	// Ascending order
				Arrays.sort(pycorner);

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

				// Replaces "grad0" to "grad199" in turn with rising values of m_iconId, which
				// keeps counting across calls so ids differ between inserted images; replaceAll
				// treats each pattern as a regular expression.
				final int nreplaceid = 200;

				// gradient ids within the nested SVG are replaced to stay unique among other nested SVG id values
				for (int icount = 0; icount < nreplaceid; icount++) {

					String gradientId = "grad" + icount;

					widgetSVG = widgetSVG.replaceAll(gradientId, Integer.toString(m_iconId++));
				}

				// The nested svg is parsed with the same restricted parser and appended at x, y.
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
			// Each outline is its own nested svg holding an unfilled black rectangle.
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

		// Draws the cell through its context at the given size and returns its SVG text.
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

		// Output is cached: once a raster image exists a raster call does nothing, and once a
		// vector blob exists any non-raster call, SVG included, returns early.
		if ((isRaster && m_pRasterImage != null) || (!isRaster && m_pVectorBlob != null)) {
			return;
		}

		// The widget-level context is used by the legend; each cell gets a context of its own
		// later.
		m_pDrawContext = new DCDrawContextOV(this, true, false);

		clearDetectionAreas();

		// The default table is prepared and indexed before it is split into cells.
		m_data[DataTableId.eDataTableDefault.getValue()].prepareData();
		m_data[DataTableId.eDataTableDefault.getValue()].setRowIndices();

		updateOldMatrixProps();

		// calculate the layout for matrices (put it in matrixInfo)
		MatrixInfo matrixInfo = buildMatrixDataArray();
		// Order matters: cells have to exist before normalizing, and the axes need the normalized
		// tick lists.
		normalizeMatrixData(matrixInfo);
		adjustPropsForMatrix(matrixInfo);

		// A matrix needs a matrix axis and a non-empty grid. m_isMatrix is set before
		// createLegend, which builds a legend object for matrices.
		if (matrixInfo != null && matrixInfo.getMatrixAxis() != 0 && matrixInfo.getXCount() > 0 && matrixInfo.getYCount() > 0) {
			m_isMatrix = true;
		}

		// from here on we need all this data for chart drawing
		CGSPropWidget pWidgetPropBag = (CGSPropWidget)getBaseProp();
		CGSPropLegend pLegend = (CGSPropLegend)pWidgetPropBag.findProp(CGSEnums.PropType.ePropLegend);

		createLegend(matrixInfo, pLegend);

		// Widget layout first, then the cell grid inside the chart area it computed.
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

		// Charts smaller than 5 by 5 pixels leave only the background and the container.
		if (m_chartSize.m_width >= 5 && m_chartSize.m_height >= 5) {

			// Image-map drawing draws the titles after the cells, by which time
			// pasteMatrixCellsAndText has created the SVG document the labels go into.
			if (bImageMap == false) {

				drawWidgetTitlesAndFooter(pDevice);
			}

			addAxisTitleDetectionArea(pDevice, m_chartBgSize.m_width);

			// we're using the first chart to clip to
			CGSPropContainer pContainer = (CGSPropContainer)getPropChart().getProp(CGSEnums.PropType.ePropContainer);

			int xShim = 0;
			int yShim = 0;

			// Cells are inset by the chart outline.
			if (pContainer.getShowOutline()) {
				xShim += (int)(pContainer.getOutlineThickness());
				yShim += (int)(pContainer.getOutlineThickness());
			}

			// draw chart container
			drawChartContainer(pDevice, pContainer);

			// init local matrix members

			int xCount = matrixInfo.getXCount();
			int yCount = matrixInfo.getYCount();

			// Per-cell outputs, one array per output form; only the form being drawn gets filled.
			GRBufferedImage[][] imageList = new GRBufferedImage[xCount][yCount];
			byte[][][] blob = new byte[xCount][yCount][];
			String[][] svgCells = new String[xCount][yCount];
			Vector[][] noteListMatrix = new Vector[xCount][yCount];

			// keep the default table to restore it after the cells were drawn
			CGSData pTable = m_data[DataTableId.eDataTableDefault.getValue()];

			int rightMostX = drawMatrixCells(isRaster, bImageMap, matrixInfo, pDevice, xShim, yShim, imageList, blob, svgCells, noteListMatrix);

			// paste the cells as vector or raster images

			pasteMatrixCellsAndText(isRaster, bImageMap, matrixInfo, pDevice, rightMostX, yShim, imageList, blob, svgCells);

			if (bImageMap == true) {
				drawWidgetTitlesAndFooter(pDevice);
			}

			// drawMatrixCells points the default table at each cell in turn; it has to be back
			// before the discrete axis detection areas read it.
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

	private void updateOldMatrixProps() {

		// The matrix axes may also be given directly in the widget properties, their older place,
		// while the drawing reads those of the matrix property. An axis set at the older place is
		// taken over; one left at its defaults there is taken as not given.
		CGSProp pMatrixProp = getBaseProp().getProp(CGSEnums.PropType.ePropMatrix);
		CGSEnums.PropType[] axisTypes = { CGSEnums.PropType.ePropMatrixAxisXB, CGSEnums.PropType.ePropMatrixAxisYB };

		for (int i = 0; pMatrixProp != null && i < axisTypes.length; i++) {
			CGSPropMatrixAxisXYB pOldAxis = (CGSPropMatrixAxisXYB)getBaseProp().getProp(axisTypes[i]);
			if (pOldAxis == null) {
				continue;
			}
			CGSPropTitle pOldTitle = (CGSPropTitle)pOldAxis.getProp(CGSEnums.PropType.ePropTitle);
			// An old axis counts as set when its location is not primary, it wraps, or its title
			// has a label.
			if (pOldAxis.getLocation() != CGSPropMatrixAxisXYB.Location.eLocationPrimary || pOldAxis.getWrap() || pOldTitle.getLabel().length() > 0) {
				pMatrixProp.getProp(axisTypes[i]).copy(pOldAxis);
			}
		}
	}

	private GRDevice drawWidgetBackground(boolean isRaster, boolean bImageMap) {

		// The device covers the widget only; the canvas places the result at the widget location.
		// Without raster, the image map flag selects SVG and its absence the vector blob.
		int dpi = ((CGSPropCanvas)m_pCanvas.getBaseProp()).getDPI();

		if (isRaster) {
			return new GRDeviceRaster(dpi, m_widgetSize.m_width, m_widgetSize.m_height);
		} else if (bImageMap) {
			return new GRDeviceSVG(dpi, m_widgetSize.m_width, m_widgetSize.m_height);
		}
		return new GRDeviceVector(dpi, m_widgetSize.m_width, m_widgetSize.m_height);
	}

	private void drawWidgetTitlesAndFooter(GRDevice pDevice) {

		// The infos are null for hidden titles, which drawTitle skips.
		drawTitle(pDevice, m_titleInfo);
		drawTitle(pDevice, m_subtitleInfo);
		drawTitle(pDevice, m_footerInfo);
	}

	private int drawMatrixCells(boolean isRaster, boolean bImageMap, MatrixInfo matrixInfo, GRDevice pDevice, int xShim, int yShim,
			GRBufferedImage[][] imageList, byte[][][] blob, String[][] svgCells, Vector[][] noteListMatrix) {

		// The x position of the cells; a mirrored raster shadow moves the cells right of it.
		int xPos = xShim;
		CGSTypeSize chartSize = matrixInfo.getChartSize();
		// Charts start below the captions when those are drawn above the cells.
		int yChart = yShim + getCellCaptionShift(matrixInfo);

		for (int i = 0; i < matrixInfo.getXCount(); i++) {
			for (int j = 0; j < matrixInfo.getYCount(); j++) {

				// Each cell is drawn as a chart of its own from the cell's rows, through the
				// default table that the chart reads; the caller puts the table back.
				m_data[DataTableId.eDataTableDefault.getValue()] = matrixInfo.getCellData(i, j);
				Point offset = matrixInfo.getChartOffset(i, j);
				DCDrawContextOV pCellContext = new DCDrawContextOV(this, isRaster, bImageMap);

				if (isRaster) {
					// A raster cell with a chart axis shadow may move x, and that x becomes the x
					// at which all cells are pasted; for other forms x stays at xShim.
					BufferedImage pCellImage = drawRasterCell(pCellContext, chartSize);
					if (pCellImage != null) {
						imageList[i][j] = new GRBufferedImage(pCellImage);
						xPos = drawShadowRasterCell(isRaster, pDevice, xShim, yChart, imageList, offset, i, j);
					}
				} else if (bImageMap) {
					svgCells[i][j] = drawSVGCell(pCellContext, chartSize);
				} else {
					blob[i][j] = drawVectorCell(pCellContext, chartSize);
				}

				// The cell's detection areas reach the widget through its image map, at the cell's
				// position.
				buildCellDetectionAreas(pDevice, pCellContext, new Point(xPos + offset.x, yChart + offset.y));
				noteListMatrix[i][j] = getCellNotes(pCellContext);
				// The cell context is released after its output, areas and notes are taken.
				pCellContext.destroy();
			}
		}
		return xPos;
	}

	private static int getCellCaptionShift(MatrixInfo matrixInfo) {

		// Captions above the cells (any wrap axis location but below) push the charts down.
		if (matrixInfo.m_wrapAxis != null && matrixInfo.m_wrapAxis.m_axisData.m_location != 37376) {
			return matrixInfo.m_cellTextHeight;
		}
		return 0;
	}

	private void pasteMatrixCellsAndText(boolean isRaster, boolean bImageMap, MatrixInfo matrixInfo, GRDevice pDevice, int rightMostX, int yShim,
			GRBufferedImage[][] imageList, byte[][][] blob, String[][] svgCells) {

		// The first widget drawn as SVG starts the canvas document; the later ones add to the
		// document handed on by the canvas.
		boolean bNewDocSVG = false;
		// The document starts as an empty svg root and is parsed into m_docSVG.
		if (!isRaster && bImageMap && m_docSVG == null) {
			m_widgetSVG = "<svg xmlns=\"http://www.w3.org/2000/svg\"/>";
			createSVGdoc();
			bNewDocSVG = true;
		}

		CGSTypeSize chartSize = matrixInfo.getChartSize();
		int yText = getCellCaptionShift(matrixInfo);

		for (int i = 0; i < matrixInfo.getXCount(); i++) {
			for (int j = 0; j < matrixInfo.getYCount(); j++) {

				// pixel position of the cell chart in the widget, top-down
				Point offset = matrixInfo.getChartOffset(i, j);
				int x = m_relChartOffset.x + rightMostX + offset.x;
				int y = m_relChartOffset.y + yShim + offset.y + yText;

				if (isRaster) {
					if (imageList[i][j] != null) {
						pDevice.pasteImage(imageList[i][j].getImage(), x, y);
					}
				} else if (bImageMap) {
					// SVG positions are canvas pixels
					if (svgCells[i][j] != null) {
						addSVGImage(svgCells[i][j], m_leftSVG + x, m_topSVG + y);
						// Only the first pasted cell resizes a newly created document.
						if (bNewDocSVG) {
							// size the new document to the canvas; its first image stays in place
							updateSVGWidgetSize(m_widgetSize, m_leftSVG + x, m_topSVG + y);
							bNewDocSVG = false;
						}
					}
				} else if (blob[i][j] != null) {
					((GRDeviceVector)pDevice).pasteVectorBlob(blob[i][j], pDevice.fromPixels(x), pDevice.fromPixels(y));
				}

				// the caption of a wrapped matrix cell; for SVG only its detection area
				drawCellText(isRaster, bImageMap, matrixInfo, pDevice, chartSize, i, j, pDevice.fromPixels(x), pDevice.fromPixels(y - yText));
			}
		}
	}

	private void drawMatrixDiscreteAxis(boolean isRaster, boolean bImageMap, MatrixInfo matrixInfo, GRDevice pDevice, int xOffset, int yOffset) {

		// The axis objects exist for matrices only and draw areas only for placed axes. Raster
		// pastes the axis image and vector its blob; SVG got its labels while the axis was drawn.
		if (matrixInfo.m_discrete.m_axis != null && matrixInfo.m_discrete.m_axisData.m_drawAreas != null) {
			drawAxes(pDevice, isRaster, bImageMap, matrixInfo.m_discrete, xOffset, yOffset);
		}
	}

	private void drawMatrixNumericAxis(boolean isRaster, boolean bImageMap, MatrixInfo matrixInfo, GRDevice pDevice, int xOffset, int yOffset) {

		// Only configured numeric axes with draw areas are drawn.
		for (int i = 0; matrixInfo.m_numeric != null && i < matrixInfo.m_numeric.length; i++) {
			if (matrixInfo.m_numeric[i].m_axis != null && matrixInfo.m_numeric[i].m_axisData.m_drawAreas != null) {
				drawAxes(pDevice, isRaster, bImageMap, matrixInfo.m_numeric[i], xOffset, yOffset);
			}
		}
	}

	private void drawMatrixAxis(boolean isRaster, boolean bImageMap, MatrixInfo matrixInfo, GRDevice pDevice, int xOffset, int yOffset) {

		if (matrixInfo.m_xMatrix.m_axis != null && matrixInfo.m_xMatrix.m_axisData.m_drawAreas != null) {
			drawAxes(pDevice, isRaster, bImageMap, matrixInfo.m_xMatrix, xOffset, yOffset);
		}
		if (matrixInfo.m_yMatrix.m_axis != null && matrixInfo.m_yMatrix.m_axisData.m_drawAreas != null) {
			drawAxes(pDevice, isRaster, bImageMap, matrixInfo.m_yMatrix, xOffset, yOffset);
		}
	}

	private void drawMatrixAxisDetection(boolean isRaster, boolean bImageMap, MatrixInfo matrixInfo, GRDevice pDevice, int xOffset, int yOffset) {

		// The axes collected their areas while they were drawn.
		if (matrixInfo.m_discrete.m_axis != null && matrixInfo.m_discrete.m_axisData.m_drawAreas != null) {
			drawDiscreteAxisDetectionAreas(pDevice, matrixInfo, xOffset, yOffset);
		}
		if (matrixInfo.m_xMatrix.m_axis != null && matrixInfo.m_xMatrix.m_axisData.m_drawAreas != null) {
			drawMatrixAxisDetectionAreas(pDevice, DataType.eXMatrix, matrixInfo.m_xMatrix, xOffset, yOffset);
		}
		if (matrixInfo.m_yMatrix.m_axis != null && matrixInfo.m_yMatrix.m_axisData.m_drawAreas != null) {
			drawMatrixAxisDetectionAreas(pDevice, DataType.eYMatrix, matrixInfo.m_yMatrix, xOffset, yOffset);
		}
	}

	private void drawWidgetLegendAndTitleAndNotes(CGSPropLegend pLegendProp, GRDevice pDevice, int xCount, int yCount, Vector[][] noteListMatrix) {

		// Boxes for constrained positions, in widget pixels with y growing upwards: the whole
		// widget and the chart area.
		CGSTypeBox pWidgetBox = new CGSTypeBox(0, m_widgetSize.m_height - 1, m_widgetSize.m_width - 1, 0);
		int chartTop = m_widgetSize.m_height - 1 - m_relChartOffset.y;
		// Example: a widget 400 high with chart offset y 30 and chart height 300 gives chart top
		// 369 and bottom 70.
		CGSTypeBox pChartBox = new CGSTypeBox(m_relChartOffset.x, chartTop, m_relChartOffset.x + m_chartSize.m_width - 1, chartTop - m_chartSize.m_height + 1);

		if (m_pLegend != null) {
			// The legend offset is in canvas pixels with y growing upwards, taken to the widget here.
			CGSTypeBox loc = getLocation();
			// Example: legend offset (120, 500) with widget left 100 and bottom 50 gives (20,
			// 450).
			Point legendPosition = new Point(m_absLegendOffset.x - loc.m_left, m_absLegendOffset.y - loc.m_bottom);
			try {
				if (pLegendProp.getPositionB() == CGSPropLegendBase.LegendPositionB.eContrainedPositionB) {
					CGSTypeSize legendSize = m_pLegend.getLegendSize();
					legendPosition = getConstrainedPosition((CGSPropConstrainedPositionB)pLegendProp.getProp(CGSEnums.PropType.ePropConstrainedPositionB),
						pWidgetBox, pChartBox, legendSize.m_width, legendSize.m_height, false);
				}
				m_pLegend.draw(pDevice, pDevice.fromPixels(legendPosition.x), pDevice.fromPixels(legendPosition.y));
				// The legend collects its own areas while drawing; they are added after it.
				m_pDetAreas.addAll(m_pLegend.getDetectionAreas());
			} catch (CGSElementNotFoundException pElementNotFoundException) {}
		}

		// the chart axis title
		drawTitle(pDevice, m_axisTitleInfo);

		// The widget notes, then those the cell charts made (regression equations); a note shared
		// by several cells is drawn once.
		drawNotes(pDevice, pWidgetBox, pChartBox);

		// Notes are compared by reference, so a note object returned by several cells is drawn
		// once.
		Vector<CGSPropNote> pDrawnNotes = new Vector<CGSPropNote>();
		for (int i = 0; i < xCount; i++) {
			for (int j = 0; j < yCount; j++) {
				for (int k = 0; noteListMatrix[i][j] != null && k < noteListMatrix[i][j].size(); k++) {
					CGSPropNote pNoteProp = (CGSPropNote)noteListMatrix[i][j].elementAt(k);
					if (!pDrawnNotes.contains(pNoteProp)) {
						pDrawnNotes.add(pNoteProp);
						drawNote(pDevice, pNoteProp, pWidgetBox, pChartBox);
					}
				}
			}
		}
	}

	private void updateDrawingOutput(boolean isRaster, boolean bImageMap, GRDevice pDevice) {

		if (isRaster) {
			// Kept for outputRasterWidget.
			m_pRasterImage = ((GRDeviceRaster)pDevice).getImage();
		} else if (bImageMap) {
			// the canvas hands the document on to the next widget and outputs the last one
			if (m_docSVG != null) {
				m_widgetSVG = m_docSVG.asXML();
			}
		} else {
			// The canvas appends the widget blobs as they are, so the blob is moved to the widget
			// location here.
			CGSTypeBox loc = getLocation();
			CGSTypeSize canvasSize = ((CGSPropCanvas)m_pCanvas.getBaseProp()).getSize();
			// A fresh device repositions the blob at x = widget left and y = canvas height - 1 -
			// widget top, both in device units.
			GRDeviceVector pCanvasDevice = new GRDeviceVector();
			pCanvasDevice.pasteVectorBlob(((GRDeviceVector)pDevice).getVectorBlob(),
				pDevice.fromPixels(loc.m_left), pDevice.fromPixels(canvasSize.m_height - 1 - loc.m_top));
			m_pVectorBlob = pCanvasDevice.getVectorBlob();
		}
	}

	private void resetContext() {

		// The next drawAnyFormat builds a new context.
		if (m_pDrawContext != null) {
			m_pDrawContext.destroy();
		}
		m_pDrawContext = null;
	}

	private void drawChartContainer(GRDevice pDevice, CGSPropContainer pContainer)
	{
		// pixel rows are flipped since the device y coordinates grow upwards
		double x0 = pDevice.fromPixels(m_relChartOffset.x);
		// Example: widget 400 high, chart offset y 30 and background height 300 give pixel values
		// 69 for y0 and 369 for y1 before conversion.
		double y0 = pDevice.fromPixels(m_widgetSize.m_height - 1 - m_relChartOffset.y - m_chartBgSize.m_height);
		double x1 = pDevice.fromPixels(m_relChartOffset.x + m_chartBgSize.m_width);
		double y1 = pDevice.fromPixels(m_widgetSize.m_height - 1 - m_relChartOffset.y);

		new GRContainer(pContainer).draw(pDevice, x0, y1, x1, y0, m_pCanvas.isChartMirroringEnabled());
	}
    
    private void  drawCellText(boolean isRaster, boolean transparentDraw, MatrixInfo info, GRDevice gc, CGSTypeSize size, int i, int j, double x, double y)
    {
        int count;
        double yOffset;
        // Draws the caption of a wrapped cell centred over its chart width, above the chart, or
        // below it when the wrap axis code is 37376, and adds a discrete axis label area for it.
        String sText = info.getCellText(i, j);
        
        if ((sText != null) && (info.m_wrapAxis != null))
        {
            GRText grText = new GRText(sText, info.m_wrapAxis.m_axisData.m_tickFont );
            grText.setTextDirection(m_pCanvas.getTextDirection());
            // The caption is cut to a single line of the chart width, using the axis truncation
            // text.
            grText.resetSinglelineLabel(sText, size.m_width, info.m_wrapAxis.m_axisData.m_tickTruncationText);
            yOffset = ((info.m_wrapAxis.m_axisData.m_location == 37376) ? gc.fromPixels(size.m_height) : 0.0);
            Point tlPoint = new Point((int)x + (int)gc.fromPixels(size.m_width - grText.getWidth())/2, (int)(y + yOffset));
            Point trPoint = new Point((int)x + (int)gc.fromPixels(size.m_width + grText.getWidth())/2, (int)(y + yOffset));
            Point brPoint = new Point((int)x + (int)gc.fromPixels(size.m_width + grText.getWidth())/2, (int)(y + yOffset) + grText.getHeight());
            Point blPoint = new Point((int)x + (int)gc.fromPixels(size.m_width - grText.getWidth())/2, (int)(y + yOffset) + grText.getHeight());
            
            //paste and build detection areas.
            if (!transparentDraw)
            {
                // Only reached when transparentDraw, which carries the image-map flag, is false;
                // SVG therefore draws no caption but still gets the area.
                if (isRaster)
                {
                    gc.pasteImage(grText.getTextImage(size.m_width), (int)x, (int)(y + yOffset));
                }
                else
                {
                    byte[] vectorBlob = grText.getTextVectorBlob(size.m_width);
                    ((GRDeviceVector)gc).pasteVectorBlob(vectorBlob, x, y + yOffset);
                }
            }
            
            count = -1;
            // The area points at the first data row of the cell's matrix value, taken from the
            // wrap axis's tick rows.
            if((info.m_wrapAxis == info.m_xMatrix))
            {
                count = info.m_wrapAxis.m_axisData.m_tickRows[i];
            }
            else
            {
                count = info.m_wrapAxis.m_axisData.m_tickRows[j];
            }
            
            m_pDetAreas.add(new CGSDetectArea(CGSEnums.DetArea.eDetDiscreteAxisLabel,DataType.eXMatrix, -1, 
                    new Point[]{tlPoint,trPoint,brPoint,blPoint}, count, -1, DataTableId.eDataTableDefault, m_widgetIndex, this));
        }
    }
    
    private int drawShadowRasterCell(boolean isRaster, GRDevice gc, int xPos, int yPos, GRBufferedImage[][] pTextImages, Point offset, int i, int j)
    {
        int xActualOffset = 0;
        int yActualOffset = 0;
        
        if (isRaster)
        {
            // Builds a blurred shadow from the alpha of the cell image in the shadow colour and
            // pastes it where the cell will go, offset by the shadow.
            int shadowValue = GRHelper.GR_ROUND(getPropChart().getChartAxisShadowSize());
            if ((getPropChart().getShowChartAxisShadow())&& (shadowValue > 0))
            {
                int shadowColor = getPropChart().getChartAxisShadowColor().getRGB();
                CGSEnums.Blur eShadowBlurSize = getPropChart().getChartAxisShadowBlur();
                
                // The blur never exceeds the shadow size: a larger blur setting is replaced by the
                // Blur constant decoded from the size.
                if ( eShadowBlurSize.ordinal() > shadowValue)
                {
                    eShadowBlurSize = CGSTypeEnum.decode(CGSEnums.Blur.class, shadowValue);
                }
                // Each pixel keeps the cell's alpha scaled by the shadow colour's alpha, e.g.
                // colour alpha 128 turns an opaque pixel into alpha 128.
                double alphaScale = (double)GRHelper.getAlpha(shadowColor) / 255.0;
                GRBufferedImage pShadowImage = new GRBufferedImage(pTextImages[i][j].getWidth(), pTextImages[i][j].getHeight());
                
                for(int a=0; a<pTextImages[i][j].getHeight(); a++)
                {
                    for (int b=0; b<pTextImages[i][j].getWidth(); b++)
                    {
                        int updateAlpha = GRHelper.updateAlpha(GRHelper.GR_ROUND(GRHelper.getAlpha(pTextImages[i][j].getRGB(b,a)) * alphaScale), shadowColor);
                        pShadowImage.setRGB(b, a, updateAlpha);
                    }
                }
                GRHelper.blurBufferedImage(pShadowImage.getImage(), eShadowBlurSize.ordinal());
                //center the shadow (shadow size minus blur size)
                xActualOffset = (shadowValue - eShadowBlurSize.ordinal());
                // The offset is size minus blur, e.g. size 5 and blur 2 shift 3 pixels.
                yActualOffset = (shadowValue - eShadowBlurSize.ordinal()); 
                
                //mirror the horizontal shadow offset when chart mirroring is enabled
                if(getCanvas().isChartMirroringEnabled())
                {
                    // Under mirroring the shadow stays at the given x while the returned x moves
                    // the cells 3 pixels right, so the shadow shows on the left.
                    xPos += xActualOffset;
                    xActualOffset *= -1;
                }
                gc.pasteImage(pShadowImage.getImage(), xActualOffset + xPos + m_relChartOffset.x + offset.x, 
                        yActualOffset + yPos + m_relChartOffset.y + offset.y);
            }
        }
        return xPos;
    }    
    
    private void createLegend(MatrixInfo pMatrixInfo, CGSPropLegend pLegendProp)
    {
        if (pLegendProp == null) { m_pLegend = null; return; } // combo 3D and map have no CGSPropLegend
        CGSPropLegendItem pLegendItemProp = (CGSPropLegendItem)pLegendProp.findProp(CGSEnums.PropType.ePropLegendItem);
        
        m_pLegend = null;
        // No legend without a minimum data set.
        if (hasMinimumDataSet())
        {
            //create the legend object
            if ((pLegendProp.getVisible() == true) || (m_isMatrix == true))
            { 
                //create a legend with hidden text if the items are invisible   
                m_pLegend = new GRLegend(this, pLegendProp, m_pDrawContext);
                // A matrix builds the legend object even when the legend is hidden, but it is
                // dropped again below when invisible.
                m_pDrawContext.prepareLegend(m_pLegend);
            }
            
            if (pLegendProp.getVisible() == true)
            {
                //now set the title
                CGSPropTitle pLegendTitleProp = (CGSPropTitle)pLegendProp.getProp(CGSEnums.PropType.ePropTitle);
                String sLegendTitle = pLegendTitleProp.getLabel();
                boolean legendTitleElement = isDetectionAreaRequired(CGSEnums.DetArea.eDetLegendTitle, 0);

                // Without a label, the data's default legend title is used, if there is one.
                if ((sLegendTitle == null) || (sLegendTitle.length() == 0))
                {                   
                    sLegendTitle = m_data[DataTableId.eDataTableDefault.getValue()].getDefaultLegendTitle();
                    if ((sLegendTitle !=null) && (sLegendTitle.length() != 0))
                    {
                        m_pLegend.setTitle(sLegendTitle, legendTitleElement);
                    }
                }
                else
                {
                    m_pLegend.setTitle(sLegendTitle, legendTitleElement);
                }
                // Conditional items come from the widget's draw context.
                populateLegend();
                
                //append values to legend text
                if (pLegendItemProp.getLegendItemSuffixValue() != CGSEnums.LegendItemSuffixValue.eLegendItemSuffixNone)
                {
                    appendLegendShowValues(pMatrixInfo);
                }
            }
            else
            {
                m_pLegend = null;
            }
        }
    }    
    
    public void drawAsRaster()
    {
        draw(true);
    }
    public void drawAsSVG()
    {
        drawSVG();
    }
    public BufferedImage drawRasterCell(DCDrawContextOV pCellContext, CGSTypeSize size)
    {
        // Renders the cell at the chart size of one cell.
        pCellContext.drawRasterWidget(size);
        return pCellContext.outputRasterWidget();
    }
    public Vector<CGSPropNote> getCellNotes(DCDrawContextOV pCellContext)
    {
        return pCellContext.getNotes();
    }
    public void buildCellDetectionAreas(GRDevice grContext, DCDrawContextOV pCellContext, Point viewportOrigin)
    {
        // Offsets are absolute: the chart's canvas offset plus the cell origin. Raster and SVG
        // contexts pass absoluteOffset true, which keeps the parsed points as they are when
        // recording extents.
        buildDetectionAreas(grContext, pCellContext.outputImageMap(), m_absChartOffset.x + viewportOrigin.x, m_absChartOffset.y + viewportOrigin.y, pCellContext.isRaster() || pCellContext.isSVG());
    }
    
    protected Point getConstrainedPosition(CGSPropConstrainedPositionB pConstrainedPositionProp, CGSTypeBox boundingBox, CGSTypeBox chartBox,
            int objWidth, int objHeight, boolean isShape) throws CGSElementNotFoundException
    {
        // Returns the top-left corner of an object of the given size, with y upwards in the boxes'
        // coordinates, aligned to the anchor box and moved by the property's offsets. Throws when
        // no anchor box results.
        CGSTypeBox pActualBox = null;
        
        //get the bbox of the shape (if this is a shape)
        if (isShape)
        {
            pActualBox = boundingBox;
        }
        
        //find the bbox of the anchor object
        //this may or may not be defined
        switch (pConstrainedPositionProp.getAnchorObject())
        {
        case eAnchorChartElement:

            //find the chart elements that have the specified element id
            int elementId = pConstrainedPositionProp.getChartElementId();
            int minX = 0, minY = 0, maxX = 0, maxY = 0;
            boolean found = false;
            
            // A chart element anchor unions the extents of all entries for the element's row; for
            // shapes, entries whose bounds were never set (still at the int extremes) are skipped.
            for (int det=0; det<m_pDetAreasExtents.size(); det++)
            {
                CGSDetectAreaExtents pDetectExtent = m_pDetAreasExtents.elementAt(det);
                if (pDetectExtent.getRow() == elementId)
                {
                    //for shapes only consider extents that the renderer actually computed
                    if ((isShape == false) || ((pDetectExtent.getMinX() != Integer.MAX_VALUE) && (pDetectExtent.getMaxX() != Integer.MIN_VALUE) &&
                            (pDetectExtent.getMinY() != Integer.MAX_VALUE) && (pDetectExtent.getMaxY() != Integer.MIN_VALUE)))
                    {
                        int slMinX = pDetectExtent.getMinX();
                        // Extents count rows from the top; subtracting them from the bounding box
                        // top turns them into y upwards, so minY ends up as the box top and maxY
                        // as its bottom.
                        int slMinY = boundingBox.m_top - pDetectExtent.getMinY();   //flip
                        int slMaxX = pDetectExtent.getMaxX();
                        int slMaxY = boundingBox.m_top - pDetectExtent.getMaxY();   //flip
                    
                        if (!found)
                        {
                            minX = slMinX;
                            minY = slMinY;
                            maxX = slMaxX;
                            maxY = slMaxY;
                            found = true;
                        }
                        else
                        {
                            if (slMinX < minX)
                            {
                                minX = slMinX;
                            }
                            if (slMaxX > maxX)
                            {
                                maxX = slMaxX;
                            }
                            if (slMaxY < maxY)
                            {
                                maxY = slMaxY;
                            }
                            if (slMinY > minY)
                            {
                                minY = slMinY;
                            }
                        }
                    }
                }
            }
            
            if (found)
            {
                pActualBox = new CGSTypeBox(minX, minY, maxX, maxY);
            }
            break;
        
        case eAnchorChart:
            
            pActualBox = chartBox;
            break;
            
        default:
            pActualBox = boundingBox;
            break;
        }
        
        //now perform alignment and offset positioning
        if (pActualBox == null)
        {
            throw new CGSElementNotFoundException("Cannot get position for object - no available element");
        }
        
        Point pPosition = new Point(0,0);
        
        //when anchored to a chart element, the object is placed outside the element's box
        if (pConstrainedPositionProp.getAnchorObject() == CGSPropConstrainedPositionB.AnchorObject.eAnchorChartElement)
        {
            // Around a chart element the object goes outside the box: left of it, right of it,
            // above or below, e.g. a right-aligned note starts at the element's right edge.
            switch (pConstrainedPositionProp.getHorizontalPosition())
            {
              case eHorizontalCenter:
                pPosition.x = ((pActualBox.m_left + pActualBox.m_right)/2) - (objWidth/2);
                break;
              case eHorizontalRight:
                pPosition.x = (pActualBox.m_right);
                break;          
              default:
                pPosition.x = (pActualBox.m_left - objWidth);
                break;
            }
                
            switch (pConstrainedPositionProp.getVerticalPosition())
            {
              case eVerticalCenter:
                pPosition.y = ((pActualBox.m_top + pActualBox.m_bottom)/2) + (objHeight/2);
                break;
              case eVerticalBottom:
                pPosition.y = (pActualBox.m_bottom);
                break;
              default:
                pPosition.y = (pActualBox.m_top + objHeight);
                break;
            }
        }
        else
        {
            // Within a box the object stays inside, e.g. box 100 to 200 and width 40 give x 130
            // when centred and 160 when right-aligned.
            switch (pConstrainedPositionProp.getHorizontalPosition())
            {
              case eHorizontalCenter:
                pPosition.x = ((pActualBox.m_left + pActualBox.m_right)/2) - (objWidth/2);
                break;
              case eHorizontalRight:
                pPosition.x = (pActualBox.m_right - objWidth);
                break;          
              default:
                pPosition.x = (pActualBox.m_left);
                break;
            }
                
            switch (pConstrainedPositionProp.getVerticalPosition())
            {
              case eVerticalCenter:
                pPosition.y = ((pActualBox.m_top + pActualBox.m_bottom)/2) + (objHeight/2);
                break;
              case eVerticalBottom:
                // y is the object's top, so bottom alignment adds the height to the box bottom.
                pPosition.y = (pActualBox.m_bottom + objHeight);
                break;
              default:
                pPosition.y = (pActualBox.m_top);
                break;
            }
        }
        
        //now perform any offset required
        pPosition.x += pConstrainedPositionProp.getHorizontalOffset();
        pPosition.y += pConstrainedPositionProp.getVerticalOffset();
        
        return pPosition;
    }
    
    public BufferedImage outputRasterWidget()
    {
        return m_pRasterImage;
    }
    public void drawAsVector()
    {
        draw(false);
    }  
    public byte[] drawVectorCell(DCDrawContextOV pCellContext, CGSTypeSize size)
    {   
        pCellContext.drawVectorWidget(size);
        return pCellContext.outputVectorBlob();
    }
    public byte[] outputVectorWidget()
    {
        return m_pVectorBlob;
    }
    private void clearDetectionAreas()
    {
        m_pDetAreas.clear();
        m_pDetAreasExtents.clear();
    }
    public int getDetectionAreaFlag()
    {
        int flag = 0;
        if (CGSPropWidgetChart.class.isAssignableFrom(getBaseProp().getClass()))
           flag = ((CGSPropWidgetChart)getBaseProp()).getDetectableAreas();
        
        return flag;
    }
    
    protected void buildDetectionAreas(GRDevice grContext, String sImageMap, int xAbsOffset, int yAbsOffset, boolean absoluteOffset)
    {
        //return if image map is null
        if (sImageMap == null)
        {
            // A null image map yields no areas. Otherwise each <AREA with a poly shape becomes one
            // area, built from its bracketed argument list and its coords attribute.
            return;
        }
        //we have an image map so discover the detection areas defined
        else
        {
            //iterate through the entire image map looking for <AREA sections
            int startPos = 0;
        
            //<AREA tag found
            while ((startPos = sImageMap.indexOf("<AREA",startPos)) != -1)
            {
                //move past the tag start so the next search finds the following tag
                ++startPos;
                
                //find the shape attribute
                int posShape = sImageMap.indexOf("shape=", startPos);
                
                // Starting one past the tag keeps the next search from finding the same tag;
                // without a shape attribute parsing ends.
                if (posShape == -1)
                {
                    break;
                }
                //only polygon areas are used
                else if (sImageMap.substring(posShape+7).startsWith("poly") == false)
                {
                    // posShape + 7 skips the attribute name, the equals sign and the opening
                    // quote.
                    continue;
                }
                
                //now we have found the shape look for the detection area information
                int shapeDetectionAreaInfoPos = sImageMap.indexOf("[", startPos);
                if (shapeDetectionAreaInfoPos == -1)
                {
                    break;
                }
                // The arguments lie between the first [ and the first ] after the tag.
                int shapeDetectionAreaInfoEndPos = sImageMap.indexOf("]", startPos);
                    
                //read the detection area information into vector of argument strings
                Vector<String> args = getDetectAreaArguments(sImageMap.substring(shapeDetectionAreaInfoPos, shapeDetectionAreaInfoEndPos+1));
                // Built from the arguments alone; the points are set below.
                CGSDetectArea pNewDetArea = createDetectionAreaWithNoPoints(args);
                    
                //get the coords string
                int cordsPos = sImageMap.indexOf("coords=", startPos) + 7;
                // coords= plus 7 points at the opening quote, and the end includes the closing
                // quote, which getDetectAreaPoints expects.
                int cordsEndPos = sImageMap.indexOf("\"", cordsPos + 1) + 1;
                Point pCoords[] = getDetectAreaPoints(sImageMap.substring(cordsPos, cordsEndPos), (int)grContext.fromPixels(xAbsOffset), (int)grContext.fromPixels(yAbsOffset));
                pNewDetArea.setPoints(pCoords);
                    
                //check if we need to add this to the vector - it may not be a chart element and the chart element vis property may be off
                CGSEnums.DetArea eaType = pNewDetArea.getType();
                    
                // Areas are kept only when their kind is enabled in the widget's mask, but chart
                // element extents are recorded regardless so anchoring still works.
                if (getDetElementVisible(eaType) == true)
                {
                    m_pDetAreas.add(pNewDetArea);
                }
                    
                //see if we need to add this to the source data extents collection - this is only done for chart elements and not discrete axis labels
                if ((eaType == CGSEnums.DetArea.eDetChartElement) && (pNewDetArea.getDataColumnIndex() != -1))
                {
                    Point pointsCrossPlatform[] = pCoords;
                    //if we have absolute offset, then we keep the pCoords point,
                    //otherwise, if we have relative offset from within a normal size cell and
                    //we have to scale up to overview size cell, but also
                    //taking into account scaling from pt to pixel
                    if (!absoluteOffset)
                    {
                        pointsCrossPlatform = new Point[pCoords.length];
                        for (int i=0; i<pCoords.length; i++)
                        {
                            pointsCrossPlatform[i] = new Point();
                            // Example: offset 100 and a point at 172 become 100 + 72 * 96 / 72 =
                            // 196.
                            pointsCrossPlatform[i].x = xAbsOffset + ((pCoords[i].x-xAbsOffset)* 96 / 72);
                            pointsCrossPlatform[i].y = yAbsOffset + ((pCoords[i].y-yAbsOffset)* 96 / 72);
                        }
                    }
                    
                    //add to the vector
                    CGSDetectAreaExtents pExtents = new CGSDetectAreaExtents(pointsCrossPlatform, pNewDetArea.getDataRowIndex());
                    m_pDetAreasExtents.add(pExtents);
                }
            }
        }
    }
    private boolean getDetElementVisible(CGSEnums.DetArea eaType)
    {
        return ((getDetectionAreaFlag() & eaType.getValue()) > 0);
    }
    protected Vector<CGSPropRegressionLine> getRegressionLineList(int dataRow)
    {
        return null;
    }
    
    @Override
    public boolean isDetectionAreaRequired(CGSEnums.DetArea elementType, int set)
    {
        // Chart elements are also needed when something anchors to them: a visible constrained
        // legend, any note, or a visible regression equation shown as a note. That check runs once
        // and its result is reused.
        boolean result = (getDetectionAreaFlag() & elementType.getValue()) > 0;
           
        //a chart element may be required for a bunch of reasons
        if ((result == false) && (elementType == CGSEnums.DetArea.eDetChartElement))
        {
            //already checked so return the result
            if (m_chartElementChecked)
            {
                result = m_chartElementRequired;
            }
            else
            {
                m_chartElementChecked = true;

                CGSPropWidget baseProp = (CGSPropWidget)getBaseProp();

                //is the legend based upon a chart element
                CGSPropLegend pLegendProp = (CGSPropLegend)baseProp.getProp(CGSEnums.PropType.ePropLegend);
                if (pLegendProp.getVisible() && (pLegendProp.getPositionB() == CGSPropLegendBase.LegendPositionB.eContrainedPositionB))
                {
                    result = ((CGSPropConstrainedPositionB)pLegendProp.getProp(CGSEnums.PropType.ePropConstrainedPositionB)).getAnchorObject() ==
                        CGSPropConstrainedPositionB.AnchorObject.eAnchorChartElement;
                }
                
                //check the notes
                if (result == false)
                {
                    Vector<CGSPropNote> pNoteList = baseProp.getNoteList();
                
                    for (int i=0; (result == false) && (i<pNoteList.size()); i++)
                    {
                        CGSPropNote pNoteProp = pNoteList.elementAt(i);
                        result = ((CGSPropConstrainedPositionB)pNoteProp.getProp(CGSEnums.PropType.ePropConstrainedPositionB)).getAnchorObject() ==
                            CGSPropConstrainedPositionB.AnchorObject.eAnchorChartElement;
                    }
                }
                
                //check the regressions (get it from the widget itself if it is not a matrix cell)
                if (result == false)
                {
                    Vector<CGSPropRegressionLine> pRegressionLineList = getRegressionLineList(set);
                    
                    for (int i=0; (result == false) && (pRegressionLineList != null) && (i<pRegressionLineList.size()); i++)
                    {
                        CGSPropRegressionLine pRegressionLineProp = pRegressionLineList.get(i);
                        if (pRegressionLineProp.getVisible())
                        {
                            CGSPropRegressionEquationB pEquationProp = (CGSPropRegressionEquationB)(pRegressionLineProp.getProp(CGSEnums.PropType.ePropRegressionEquationB));
                            if (pEquationProp.getEquationLocation() == CGSPropRegressionEquationB.EquationLocation.eEquationNote)
                            {
                                result = ((CGSPropConstrainedPositionB)(pEquationProp.getProp(CGSEnums.PropType.ePropConstrainedPositionB))).getAnchorObject() ==
                                CGSPropConstrainedPositionB.AnchorObject.eAnchorChartElement;
                            }
                        }
                    }
                }
                m_chartElementRequired = result;
            }
        }
        //set to true so we get image maps
        if (result == true)
        {
            // Any required area switches image map output on globally.
            CGSMain.setGetImageMap(true);
        }
        return result;
    }
    private Vector<String> getDetectAreaArguments(String sInfoTags)
    {
        Vector<String> tmpvector	  = new Vector<String>();
        Vector<String> pArgsVector	  = null;
        int 		  nStartArgPos	  = 0;
        int 		  nEndArgPos	  = 0;
        
        //create our vector pointer to be populated later on
        pArgsVector = tmpvector;
        //find the first space
        nStartArgPos = 0;
        // Splits "[A B C]" on spaces into A, B and C: the first word drops the opening bracket and
        // the last drops the final character.
        nEndArgPos = sInfoTags.indexOf(" ",nStartArgPos);
        
        //read the detection area objects into the vector
        while (nEndArgPos != -1)
        {
            //add the new argument
            tmpvector.add(sInfoTags.substring(nStartArgPos+1,nEndArgPos));
            
            //calculate the new start and end positions
            nStartArgPos = nEndArgPos;
            nEndArgPos = sInfoTags.indexOf(" ",nStartArgPos + 1);
        }
        
        //add this tags end and then return the argument string vector
        tmpvector.add(sInfoTags.substring(nStartArgPos+1,sInfoTags.length()-1));
        
        return pArgsVector;
    }
    private Point[] getDetectAreaPoints(String sPoints, int xAbsOffset, int yAbsOffset)
    {
        Point points[] = null;
        
        //count the number of commas
        int commaCount = 0;
        int xPoint = 0;
        
        // The input starts with the opening quote, so scanning starts at 1 and stops at the
        // closing quote. n commas give (n+1)/2 points, e.g. "10,20,30,40" has 3 commas and 2
        // points.
        for (int i=1; sPoints.charAt(i) != '"'; ++i)
        {
            if (sPoints.charAt(i) == ',') ++commaCount;
        }
        
        //allocate one point per coordinate pair
        points = new Point[(commaCount+1)/2];
        
        //initialize
        boolean bX = true;
        boolean bY = false;
        int commaIndex = 0;
        
        //now read each coordinate
        for (int i=1; sPoints.charAt(i) != '"'; ++i)
        {
            //found seperator 
            if (sPoints.charAt(i) == ',')
            {
                // An even comma count means an x follows, an odd one a y.
                ++commaIndex;
                //alternate between x and y
                bX = ((commaIndex % 2) == 0);
                bY = ((commaIndex % 2) != 0);
            }
            //found an x coord
            else if (bX == true)
            {
                points[commaIndex / 2] = new Point();
                xPoint = i;
                
                while ((sPoints.charAt(xPoint) != ',') && (sPoints.charAt(xPoint) != '"'))
                {                                   
                    xPoint++;
                }      
                // Offsets are added so the points land in absolute coordinates.
                points[commaIndex / 2].x = Integer.parseInt(sPoints.substring(i,xPoint)) + xAbsOffset;
                bX = false;
                
            }
            //found a y coord
            else if (bY == true)
            {
                xPoint = i;
                while ((sPoints.charAt(xPoint) != ',') && (sPoints.charAt(xPoint) != '"'))
                {                    
                    xPoint++;
                }      

                points[commaIndex / 2].y = Integer.parseInt(sPoints.substring(i,xPoint)) +yAbsOffset;
                bY = false;
            }
        }
    return points;
    }
    
    public CGSDetectArea createDetectionAreaWithNoPoints(String sInfoTags)
    {
        // Same as the list form, after splitting the bracketed text.
        Vector<String> args = getDetectAreaArguments(sInfoTags);
        
        return createDetectionAreaWithNoPoints(args);
    }  
	
	/*
	 * Builds a detection area from a record that carries no points.
	 */
	private CGSDetectArea createDetectionAreaWithNoPoints(Vector<String> words) {
		int measureIndex = -1;
		int sortIndex1 = -1;
		int sortIndex2 = -1;
		HashMap<Integer, String> formattedValues = null;
		// Word 0 names the area kind; the remaining words depend on it.
		DetArea detAreaType = CGSTypeEnum.decode(DetArea.class, words.get(0));
		int rowIndex = -1;
		int colIndex = -1;
		DataType dataType;
		if (detAreaType == DetArea.eDetChartElement) {
			// Chart elements carry the measure type and the element, group and series indexes.
			DataType measureType = CGSTypeEnum.decode(DataType.class, words.get(1));
			int elementIndex = Integer.parseInt(words.get(2));
			int groupIndex = Integer.parseInt(words.get(3));
			int seriesIndex = Integer.parseInt(words.get(4));
			boolean reverseWipeOrder = false;
			if (getType() == WidgetType.eChartPareto && seriesIndex == 1) {
			 seriesIndex = 0;  // series 1 of a pareto chart isn't included
			 reverseWipeOrder = true;
			}
			// The grid series of this element and series is looked up; the element that series
			// belongs to decides whether series are reversed.
			int gridSeriesIndex = m_data[DataTableId.eDataTableDefault
					.getValue()].getGridSeriesIndex(elementIndex + seriesIndex);
			int elementIndexForReversedSeries = m_data[DataTableId.eDataTableDefault
					.getValue()].getGridColumnElementIndex(gridSeriesIndex);
			if (isSeriesReversed(elementIndexForReversedSeries)) {
				int elementSize = m_data[DataTableId.eDataTableDefault
						.getValue()]
						.getGridSeriesCount(elementIndexForReversedSeries);
				// Reversed series count from the other end, e.g. 3 series and index 0 give 2.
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
							// Regular combo lines that show points get second sort index 1.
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
				groupIndex--;
			}
			// Row and column map the grid position back to the table; measureIndex is that cell's
			// value id.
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
			// A row index equal to the row count has no row; any other is replaced by that row's
			// original index.
			if (rowIndex >= 0) {
				int rowCount = m_data[DataTableId.eDataTableDefault.getValue()]
						.getRowCount();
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
			// Title words may contain spaces, so the remaining words are joined again.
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
			// Numeric axis titles carry the axis index as both row and column.
			rowIndex = axisIndex;
			colIndex = axisIndex;
			measureIndex = -1;
		} else if (detAreaType == DetArea.eDetDiscreteAxisLabel) {
			dataType = CGSTypeEnum.decode(DataType.class, words.get(1));
			int labelLevel = Integer.parseInt(words.get(2));
			String labelText = extractString(words, 3);
			CGSData data = getData(DataTableId.eDataTableDefault.getValue());

			int categoryIndex = -1;
			// When grouped rows exist, the label of the others group gets no category.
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
				// Level n selects the n-th category column, e.g. level 2 skips the first category
				// column and takes the second.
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
			CMHelper.CGS_ASSERT(false, "Invalid detection area type.");
			return null;
		}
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
		// Example: words A, B, C from index 1 give "B C".
		String text = "";
		for (int i = startIndex; i < words.size(); i++) {
			if (i > startIndex)
				text += " ";
			text += words.get(i);
		}
		return text;
	}

	public PropType getElementType(int elementIndex) {
		// Only combo charts have element types; other widgets get null, which matches none of the
		// type comparisons.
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
		// The table lookup takes the indexes in reverse order: element, series, group.
		return m_data[DataTableId.eDataTableDefault.getValue()].getRow(
				elementIndex, seriesIndex, groupIndex);
	}

	@Override
	public ChartSubType getChartSubtype(int elementIndex) {
		// Base widgets are regular; subclasses report stacked subtypes.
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
		// Unpacks a waterline's settings into the general form.
		return getStatisticalValue(pProp.getType(), pProp.getValue(),
				pProp.getOffset(), percentValues, pProp.getComboElemIndex(),
				measureIndex, isComputingWaterlineEnd);
	}

	@Override
	public final double getStatisticalValue(StatType statType, double value,
			double offset, float[] percentValues, int elementIndex,
			int measureIndex, boolean isComputingWaterlineEnd) {
		ChartSubType elementSubtype = getChartSubtype(elementIndex);
		// Stacked 100% elements and marimekko charts return NaN for every statistic except
		// percentages, unless the widget is multi-measure or a waterline end is computed.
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
			// With nested labels the end moves half a category.
			if (isComputingWaterlineEnd && isShowNestedLabels() && 
					m_data[DataTableId.eDataTableDefault.getValue()].isNestedData())
				waterlineValue += 0.5;
			break;
		case ePercent:
			waterlineValue = CMWaterlinesUtil.calculateStatisticalValuePercent(value,
					percentValues, isComputingWaterlineEnd);
			break;
		case eMeanStdDev:
			// Mean and standard deviation, percentile, min and max work on the element's
			// non-missing values.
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
			// For a row index, value is a grid cell id whose row becomes the position; reversed
			// categories map that row to its place in the grid's row index column.
			CGSData pData = getData(DataTableId.eDataTableDefault.getValue());

			CGSData.CellInfo info = pData
					.getGridCellInfo((int) value);

			if (info == null)
				return Double.NaN;

			if (isCategoriesReversed()) {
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
			// Regular combo bars with several series centre the line on the series' own bar. With
			// width scale 80 and 2 series: start 0.1, bar width 0.4, series 1 at 0.1 + 0.4 + 0.2 =
			// 0.7, so the position is row + 0.2 and the offset is scaled by 0.4.
			if (forBarChart && forRegularChart && numSeries > 1) {
				double seriesIndex = pData.getGridColumnSeriesIndex(
						info.colIndex);
				double cellWidth = getBarCellWidthScale(elementIndex) / 100.0f;
				double g = 0.f;
				double start = (1 - cellWidth) * (1 - g) / 2.0;
				double spanBetweenBars = (numSeries == 1 ? 0.f
						: (1 - cellWidth) * g / (numSeries - 1));
				double barWidth = (1 - start * 2.0 - spanBetweenBars
						* (numSeries - 1)) / numSeries;
				value = start + (barWidth + spanBetweenBars) * seriesIndex
						+ barWidth / 2.0f;
				if (isCategoriesReversed()) {
					value = info.rowIndex + 0.5 - value;
				} else {
					value = info.rowIndex - 0.5 + value;
				}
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
		// Collects the values waterlines and axes are measured against, skipping NaN.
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
			// Progressive: with accumulation each value is added to the running total, e.g. 5, -2,
			// 4 give 5, 3, 7; otherwise the raw values are used.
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
			// Stacked subtypes: per category of this element, positive and negative values are
			// summed separately, e.g. 4, -1, 3 give 7 and -1.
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
			// For 100% stacks only the ends matter: -100 when negatives exist and 100 when
			// positives exist, 0 otherwise.
			if (getChartSubtype(elementIndex) == CGSEnums.ChartSubType.eChartSubStacked100) {
				double[] result = new double[2]; 
				result[0] = bNegativeValuesFound ? -100 : 0;
				result[1] = bPositiveValuesFound ? 100 : 0;  
				return result;
			}
		}
		else {
			// Regular: all values of the element's measure columns, or only the selected measure
			// for multi-measure widgets.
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
		// Reads the original columns, before any matrix or multi-measure rework.
		CMHelper.CGS_ASSERT(index < m_data[tableIndex].getOriginalColumns()
				.size(), "Invalid column index " + index);
		return m_data[tableIndex].getOriginalColumns()
				.get(index).m_name;
	}

	@Override
	public String getDataColumnString(int columnIndex, int index, int tableIndex) {
		CMHelper.CGS_ASSERT(columnIndex < getData(tableIndex).getOriginalColumns()
				.size(), "Invalid column index " + columnIndex);
		CMHelper.CGS_ASSERT(index < m_data[tableIndex].getOriginalColumns()
				.get(columnIndex).m_string_list.size(), "Invalid string index " + index);
		return m_data[tableIndex].getOriginalColumns()
				.get(columnIndex).m_string_list.get(index);
	}

	@Override
	public CGSDataRow getDataRow(int index, int tableIndex) {
		CMHelper.CGS_ASSERT(index < m_data[tableIndex].getOriginalRows()
				.size(), "Invalid data row index " + index); 
		return m_data[tableIndex].getOriginalRows().get(index);
	}

	protected double getBarCellWidthScale(int elementIndex) {
		// The base returns 0, which makes getStatisticalValue start bars at 0.5 with zero width
		// unless a subclass overrides this.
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
		// Regular combo areas and lines always list series in reverse; regular combo bars only
		// when categories are reversed.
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

   @SuppressWarnings( "unchecked" )
  protected boolean isElementUsingAxis(int index, CGSEnums.PropType type)
   {
      // Compares the element's axis location with the axis, using the numbers 1 to 4 that the
      // loaders set as target axis; X axes accept every element.
      boolean elemUsingAxis = true;
      int axisLocation = m_data[DataTableId.eDataTableDefault.getValue()].getAxisLocation(index);
      
      switch(type)
      {
         case ePropDiscreteAxisX :
            break;

         case ePropNumericAxisX :
            break;

         case ePropComboAxisLeft :
         case ePropParetoAxisLeft :
         case ePropNumericAxisY :
            elemUsingAxis = (axisLocation == 1);
            break;

         case ePropComboAxisRight :
            elemUsingAxis = (axisLocation == 2);
            break;

         case ePropComboAxisLeftBottom :
            elemUsingAxis = (axisLocation == 3);
            break;

         case ePropComboAxisRightBottom :
            elemUsingAxis = (axisLocation == 4);
            break;
      }
      return (elemUsingAxis);
   }

   /** 
    *  This method calculates the extents over all the markers
    *  @param type IN the type of axis to calculate the extents based on elements which are linked to this axis 
    */
   @SuppressWarnings( "unchecked" )
   protected double[] getMarkerExtents(CGSEnums.PropType type)
   {
      // The result holds low X, high X, low Y and high Y, with NaN where no marker gave a value.
      // Markers come from getMarkerList, which subclasses provide.
      double[] extents = new double[4];
      extents[0] = extents[1] = extents[2] = extents[3] = Double.NaN;
   
      Vector markerList = getMarkerList();
      int markerSize = markerList.size();
      if(markerSize == 0)
         return (extents);
   
      double lowX = Double.MAX_VALUE;
      double highX = Double.NEGATIVE_INFINITY;
      double lowY = Double.MAX_VALUE;
      double highY = Double.NEGATIVE_INFINITY;
      boolean foundX = false;
      boolean foundY = false;
      // The percent band passed to percentage statistics, here unbounded.
      float[] bandScalars = {Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY};
      boolean isXAxisNumeric = (m_type == WidgetType.eChartScatter || m_type == WidgetType.eChartBubble);
      for(int i = 0; i < markerSize; i++)
      {
         CGSPropMarker tmpMarkerProp = (CGSPropMarker)markerList.elementAt(i);
         int elemIndex = tmpMarkerProp.getComboElemIndex();
         if(isElementUsingAxis(elemIndex, type))
         {
            
            // get the X value
            double toCompare = getStatisticalValue(tmpMarkerProp.getXPositionType(), tmpMarkerProp.getXPosition(),
               tmpMarkerProp.getXOffset(), bandScalars, elemIndex, 0, !isXAxisNumeric);
            // On non-numeric X axes markers are measured as waterline ends.
            if(!Double.isNaN(toCompare))
            {
               lowX  = Math.min(toCompare, lowX);
               highX = Math.max(toCompare, highX);
               foundX = true;
            }
   
            // get the Y value
            toCompare = getStatisticalValue(tmpMarkerProp.getYPositionType(), tmpMarkerProp.getYPosition(),
               tmpMarkerProp.getYOffset(), bandScalars, elemIndex, 1, false);
            if(!Double.isNaN(toCompare))
            {
               lowY  = Math.min(toCompare, lowY);
               highY = Math.max(toCompare, highY);
               foundY = true;
            }
         }                              
      }
   
      if(foundX)
      {
         extents[0] = lowX;
         extents[1] = highX;
      }
      if(foundY)
      {
         extents[2] = lowY;
         extents[3] = highY;
      }
      return(extents);
   }
   
   /** 
    *  This method calculates the extents over all the fill rectangles
    *  @param type IN the type of axis to calculate the extents based on elements which are linked to this axis 
    */
   @SuppressWarnings( "unchecked" )
   protected double[] getFillRectExtents(CGSEnums.PropType type)
   {
      // Same layout as the marker extents, computed from the fill rectangle list that subclasses
      // provide.
      double[] extents = new double[4];
      extents[0] = extents[1] = extents[2] = extents[3] = Double.NaN;
   
      Vector fillRectList = getFillRectList();
      int fillRectSize = fillRectList.size();
      if (fillRectSize == 0)
         return (extents);
   
      boolean foundX = false;
      boolean foundY = false;
      double lowX = Double.MAX_VALUE;
      double highX = Double.NEGATIVE_INFINITY;
      double lowY = Double.MAX_VALUE;
      double highY = Double.NEGATIVE_INFINITY;
      float[] bandScalars = {Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY};
      boolean isXAxisNumeric = (m_type == WidgetType.eChartScatter || m_type == WidgetType.eChartBubble);
      for (int i = 0; i < fillRectSize; i++)
      {
         CGSPropFillRect tmpFillRect = (CGSPropFillRect)fillRectList.elementAt(i);
         int elemIndex = tmpFillRect.getComboElemIndex();
         if(isElementUsingAxis(elemIndex, type))
         {
           
            // Only rectangles with a non-empty X span count towards the X extents.
            double start = getStatisticalValue(tmpFillRect.getXStartPositionType(), tmpFillRect.getXStartPosition(), tmpFillRect.getXStartOffset(),
               bandScalars, elemIndex, 0, !isXAxisNumeric);
            double end   = getStatisticalValue(tmpFillRect.getXEndPositionType(),   tmpFillRect.getXEndPosition(),   tmpFillRect.getXEndOffset(),
               bandScalars, elemIndex, 0, !isXAxisNumeric);
            if (!Double.isNaN(start) && !Double.isNaN(end) && (start != end))
            {
               lowX =  Math.min(Math.min(lowX,  start), end);
               highX = Math.max(Math.max(highX, start), end);
               foundX = true;
            }
   
            // Only rectangles with a non-empty Y span count towards the Y extents.
            start = getStatisticalValue(tmpFillRect.getYStartPositionType(), tmpFillRect.getYStartPosition(), tmpFillRect.getYStartOffset(),
               bandScalars, elemIndex, 1, false);
            end   = getStatisticalValue(tmpFillRect.getYEndPositionType(),   tmpFillRect.getYEndPosition(),   tmpFillRect.getYEndOffset(),
               bandScalars, elemIndex, 1, false);
            if (!Double.isNaN(start) && !Double.isNaN(end) && (start != end))
            {
               lowY =  Math.min(Math.min(lowY,  start), end);
               highY = Math.max(Math.max(highY, start), end);
               foundY = true;
            }
         }
      }
   
      if(foundX)
      {
         extents[0] = lowX;
         extents[1] = highX;
      }
   
      if (foundY)
      {
         extents[2] = lowY;
         extents[3] = highY;
      }
   
      return (extents);
   }
   
   /** 
    *  This method calculates the extents over all the waterlines
    *  @param axis IN the axis whose visible waterlines are measured
    */
   @SuppressWarnings( "unchecked" )
   protected double[] getWaterlineExtents(CGSPropNumericAxis axis)
   {
      double[] extents = new double[2];
      extents[0] = extents[1] = Double.NaN;
   
      boolean foundValue = false;
      double low  = Double.MAX_VALUE;
      double high = Double.NEGATIVE_INFINITY;
      double posToCompare = Double.NaN;  
      Vector waterlineList = axis.getWaterlineList();
      float[] bandScalars = {Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY};
      boolean isXAxisNumeric = (m_type == WidgetType.eChartScatter || m_type == WidgetType.eChartBubble);
      for(int i = 0; i < waterlineList.size(); i++)
      {
         CGSPropWaterline tmpWaterlineProp = (CGSPropWaterline)waterlineList.elementAt(i);
         if ( tmpWaterlineProp.getVisible() == false )
            continue;
          // X-type axes read X positions (measure 0) and value axes Y positions (measure 1); other
          // axis types keep the previous value.
          switch (axis.getPropType())
          {
            case ePropDiscreteAxisX :
            case ePropNumericAxisX :
               posToCompare = getStatisticalValue(tmpWaterlineProp, !isXAxisNumeric, bandScalars, true, 0);
               break;
               
             case ePropNumericAxisY :
             case ePropComboAxisLeft :
             case ePropParetoAxisLeft : 
             case ePropComboAxisRight :
             case ePropComboAxisLeftBottom :
             case ePropComboAxisRightBottom :
               posToCompare = getStatisticalValue(tmpWaterlineProp, false, bandScalars, true, 1);
               break;
            }
   
         // We don't want any "invalid" values included into the extents we compute
         if(!Double.isNaN(posToCompare) && !Double.isInfinite(posToCompare))
         {
            low  = Math.min(posToCompare, low);
            high = Math.max(posToCompare, high);
            foundValue = true;
         }
      }
   
      if(foundValue)
      {
         extents[0] = low;
         extents[1] = high;
      }
   
      return (extents);
   }

   /**
    * This method returns the range spanned by the visual artifacts of a chart
    * such as Markers, FillRectangles and Waterlines.
    * @param pAxis IN the axis properties
    * @param axisType IN the type of the axis
    * @returns a two element vector containing the min and max
    */
   @Override
   @SuppressWarnings( "unchecked" )
   public double[] getChartExtents(CGSPropNumericAxis pAxis, CGSEnums.PropType axisType)
   {
      // Union of the marker, fill rectangle and waterline ranges for the axis; the X numeric axis
      // uses X extents and every other type Y extents. A source counts only when both its ends are
      // present.
      boolean found = false;
      double[] extents = new double[2];
      extents[0] = extents[1] = Double.NaN;
      double low = Double.POSITIVE_INFINITY;
      double high= Double.NEGATIVE_INFINITY;
   
      // gather extents over markers
      double[] marker_exts = getMarkerExtents(axisType);
       
      if (axisType == CGSEnums.PropType.ePropNumericAxisX)
      {
         if (!Double.isNaN(marker_exts[0]))
         {
            if (!Double.isNaN(marker_exts[1]))
            {
               low = Math.min(low, marker_exts[0]);
               high = Math.max(high, marker_exts[1]);
               found = true;
            }
         }
      }
      else
      {
         if (!Double.isNaN(marker_exts[2]))
         {
            if (!Double.isNaN(marker_exts[3]))
            {
               low = Math.min(low, marker_exts[2]);
               high = Math.max(high, marker_exts[3]);
               found = true;
            }
         }
      }
   
      // gather extents over fillrects
      double[] fillrect_exts = getFillRectExtents(axisType);
   
      if (axisType == CGSEnums.PropType.ePropNumericAxisX )
      {
         if (!Double.isNaN(fillrect_exts[0]))
         {
            if (!Double.isNaN(fillrect_exts[1]))
            {
               low = Math.min(low, fillrect_exts[0]);
               high = Math.max(high, fillrect_exts[1]);
               found = true;
            }
         }
      }
      else
      {
         if (!Double.isNaN(fillrect_exts[2]))
         {
            if (!Double.isNaN(fillrect_exts[3]))
            {
               low = Math.min(low, fillrect_exts[2]);
               high = Math.max(high, fillrect_exts[3]);
               found = true;
            }
         }
      }
   
      // gather extents over waterlines
      double[] waterline_exts = getWaterlineExtents(pAxis);
      if (!Double.isNaN(waterline_exts[0]))
      {
         if (!Double.isNaN(waterline_exts[1]))
         {
            low = Math.min(low, waterline_exts[0]);
            high = Math.max(high, waterline_exts[1]);
            found = true;
         }
      }
   
      if (found)
      {
         extents[0] = low;
         extents[1] = high;
      }
      return extents;
   }

   /**
    *  This method adds the conditional items of the draw context to the legend.
    */
   @Override
   public void populateLegend()
   {
      m_pDrawContext.addConditionalItemsToLegend();
   }

   /**
   *  This method populates the Legend with Waterlines.
   *
   *  @param rWaterlineList IN the list of waterlines
   *  @param percentOnly IN flag indicating add only percentage waterlines
   */
   @SuppressWarnings( "unchecked" )
   protected void addWaterlinesToLegend(Vector<CGSPropWaterline> rWaterlineList, boolean percentOnly)
   {
      int size = rWaterlineList.size();
      if (size == 0)
         return;

      // Only visible waterlines marked for the legend are added, and percentOnly keeps just
      // percentage ones. The icon uses the waterline colour for shape and line, with icon type 1.
      GRLegend legend = m_pDrawContext.getLegend();
      for (int i = 0; i < size; i++)
      {
         CGSPropWaterline w_props = rWaterlineList.elementAt(i);
         if (w_props.getVisible() == true && w_props.getVisibleInLegend())
         {
            if (!percentOnly || (w_props.getType() == CGSEnums.StatType.ePercent))
            {
               GRLegendItemIcon symm = new GRLegendItemIcon();
               symm.dataPointShapeFill = new CGSTypeFillEffect();
               symm.dataPointShapeFill.setSolidColor(w_props.getColor());
               symm.lineStyleB = w_props.getStyleB();
               symm.lineFill = symm.dataPointShapeFill;
               symm.iconType = 1;
               legend.addWaterlineItem(w_props.getLabel(), symm);
            }
         }
      }
   }

   /**
    * This method populates the Legend with Markers.
    */
   @SuppressWarnings( "unchecked" )
   protected void addMarkersToLegend()
   {
      Vector markerList = getMarkerList();
      int size = markerList.size();
      if(size==0)
         return;

      GRLegend legend = m_pDrawContext.getLegend();
      
      for(int i = 0; i < size; i++)
      {
         CGSPropMarker marker = (CGSPropMarker)markerList.elementAt(i);
         // Only markers whose text goes to the legend are added; 3D glyph shapes are rotated.
         if (marker.getMarkerTextLocation() == CGSEnums.MarkerTextLocation.eMarkerTextLegend)
         {
            GRLegendItemIcon item = new GRLegendItemIcon();
            item.dataPointShapeFill = marker.getFillEffect();
            item.dataPointShapeB = marker.getMarkerShapeB();
            item.doRotation = OVHelper.isGlyph3D(item.dataPointShapeB);
            legend.addMarkerItem(marker.getLabel(), item);
         }
      }
   }

   /**
    * This method populates the Legend with Fill Rectangles.
    */
   @SuppressWarnings( "unchecked" )
   protected void addFillRectanglesToLegend()
   {
      Vector fillrectList = getFillRectList();
      int size = fillrectList.size();
      if(size==0)
         return;

      GRLegend legend = m_pDrawContext.getLegend();
      for(int i = 0; i < size; i++)
      {
         CGSPropFillRect fillrect = (CGSPropFillRect)fillrectList.elementAt(i);
         // Only fill rectangles whose text goes to the legend are added, shown as a square.
         if (fillrect.getFillRectTextLocation() == CGSEnums.FillRectTextLocation.eFillRectTextLegend)
         {
            GRLegendItemIcon item = new GRLegendItemIcon();
            item.dataPointShapeFill = fillrect.getFillEffect();
            item.dataPointShapeB = CGSEnums.MarkerShapeB.eMarkerSquareB;
            legend.addFillRectangleItem(fillrect.getLabel(), item);
         }
      }
   }
   /**
    * This method will return "FALSE" for all charts except those that allow mirroring
    */
   protected boolean isChartMirroringSupported()
   {
      return false;  // must also be overridden by charts that do support
   }

   @Override
   public boolean isMatrix()
   {
      return m_isMatrix;
   }

   @Override
   public boolean isChartMirroringEnabled()
   {
      // Mirroring needs both the canvas setting and subclass support; calculateDrawingAreas uses
      // this for the shadow side, while most other code here asks the canvas directly.
      if(isChartMirroringSupported())
      {
         return m_pCanvas.isChartMirroringEnabled();
      }
      else
         return false;
   }

   /**
    * Escapes a text for use inside a JSON string literal.
    */
   private static String escapeUCJString(String text)
   {
      StringBuilder escaped = new StringBuilder(text.length());
      for (int i = 0; i < text.length(); i++)
      {
         char c = text.charAt(i);
         if (c == '"' || c == '\\')
            escaped.append('\\').append(c);
         else if (c < 0x20)
            escaped.append(String.format("\\u%04x", (int) c));
         else
            escaped.append(c);
      }
      return escaped.toString();
   }

   /**
    * This method writes the default data table of the widget as UCJ data.
    */
   public void saveUCJData(CMByteBuffer buf, int indent)
   {
      // Writes an object with the table id, one field per category, series or measure column, and
      // one array per row, in the same column order.
      CGSCanvas.addIndent(buf, indent + 0); buf.appendRawString("{\n");
      {
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("\"id\": \"table_" + m_widgetIndex + "\",\n");
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("\"fields\": [\n");
         {
            boolean first = true;
            int columns = m_data[DataTableId.eDataTableDefault.getValue()].getColumnCount();
            int rows = m_data[DataTableId.eDataTableDefault.getValue()].getRowCount();
            for (int i = 0; i < columns; i++)
            {
               CGSDataColumn col = m_data[DataTableId.eDataTableDefault.getValue()].getColumn(i);
               switch( col.m_type )
               {
               case eCategory:
               case eSeries:
               case eMeasure:
               {
                  if (first == false)
                  {
                     CGSCanvas.addIndent(buf, indent + 2); buf.appendRawString(",\n");
                  }
                  first = false;

                  CGSCanvas.addIndent(buf, indent + 2); buf.appendRawString("{\n");
                  // Ids combine the widget index and the column index, e.g. col_2_5.
                  CGSCanvas.addIndent(buf, indent + 3); buf.appendRawString("\"id\": \"col_" + m_widgetIndex + "_" + i + "\",\n");
                  CGSCanvas.addIndent(buf, indent + 3); buf.appendRawString("\"label\": \" " + escapeUCJString(String.valueOf(col.m_name)) + "\",\n");
                  if (col.m_type == DataType.eMeasure)
                  {
                     // measure
                     CGSCanvas.addIndent(buf, indent + 3); buf.appendRawString("\"usage\": \"ratio\",\n");

                     // compute min / max
                     double min = Double.NaN;
                     double max = Double.NaN;
                     // Measure fields carry their min and max over all rows; missing values only
                     // assert.
                     for (int j = 0; j < rows; j++)
                     {
                        CGSDataRow row = m_data[DataTableId.eDataTableDefault.getValue()].getRow(j);
                        double value = row.getValueAt(i);
                        CMHelper.CGS_ASSERT(Double.isNaN(value) == false, "Missing values are not handled in JSON code");
                        if (Double.isNaN(min))
                        {
                           min = value;
                           max = value;
                        }
                        else if (value < min)
                        {
                           min = value;
                        }
                        else if (value > max)
                        {
                           max = value;
                        }
                     }
                     CGSCanvas.addIndent(buf, indent + 3); buf.appendRawString("\"min\": " + Double.toString(min) + ",\n");
                     CGSCanvas.addIndent(buf, indent + 3); buf.appendRawString("\"max\": " + Double.toString(max) + "\n");
                  }
                  else
                  {
                     CGSCanvas.addIndent(buf, indent + 3); buf.appendRawString("\"usage\": \"nominal\",\n");
                     CGSCanvas.addIndent(buf, indent + 3); buf.appendRawString("\"categories\": [\n");

                     // list categories
                     for (int j = 0; j < col.m_string_list.size(); j++)
                     {
                        // Nominal fields list the column's strings; rows refer to them by index.
                        CGSCanvas.addIndent(buf, indent + 4); buf.appendRawString("\"" + escapeUCJString(String.valueOf(col.m_string_list.elementAt(j))) + "\"");
                        if (j != col.m_string_list.size() - 1)
                        {
                           buf.appendRawString(",");
                        }
                        CGSCanvas.addIndent(buf, indent + 4); buf.appendRawString("\n");
                     }
                     CGSCanvas.addIndent(buf, indent + 3); buf.appendRawString("]\n");
                  }
                  CGSCanvas.addIndent(buf, indent + 2); buf.appendRawString("}\n");
               }
               break;

               default: break;   
               }
            }
         }
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("],\n"); // end of fields

         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("\"rows\": [\n");
         {
            // do every row
            int rows = m_data[DataTableId.eDataTableDefault.getValue()].getRowCount();
            int columns = m_data[DataTableId.eDataTableDefault.getValue()].getColumnCount();
            // Rows write category and series cells as string indexes and measures as numbers,
            // skipping other column types.
            for (int i = 0; i < rows; i++)
            {
               CGSDataRow row = m_data[DataTableId.eDataTableDefault.getValue()].getRow(i);
               CGSCanvas.addIndent(buf, indent + 2); buf.appendRawString("[");

               // do every column
               boolean first = true;
               for (int j = 0; j < columns; j++)
               {
                  CGSDataColumn col = m_data[DataTableId.eDataTableDefault.getValue()].getColumn(j);
                  switch( col.m_type )
                  {
                  case eCategory:
                  case eSeries:
                  {
                     if (first == false)
                     {
                        buf.appendRawString(", ");
                     }
                     first = false;

                     int index = row.getIndexAt(j);
                     CMHelper.CGS_ASSERT(index != -1, "Missing strings not handled in JSON code");
                     buf.appendRawString(Integer.toString(index));
                  }
                  break;

                  case eMeasure:
                  {
                     if (first == false)
                     {
                        buf.appendRawString(", ");
                     }
                     first = false;

                     // handle measure
                     buf.appendRawString(Double.toString(row.getValueAt(j)));
                  }
                  break;

                  default: break;   
                  }
               }
               buf.appendRawString("]");
               if (i != rows - 1)
               {
                  buf.appendRawString(",");
               }
               buf.appendRawString("\n");
            }
         }
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("]\n");   // end of rows
      }
      CGSCanvas.addIndent(buf, indent + 0); buf.appendRawString("}\n");   // end of chart data
   }

   /**
    * This method writes an empty UCJ grammar for the widget.
    */
   public void saveUCJGrammar(CMByteBuffer buf, int indent)
   {
      CGSCanvas.addIndent(buf, indent + 0); buf.appendRawString("{\n");
      {
         // Coordinates and elements are written empty.
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("\"coordinates\": {\n");
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("},\n"); // end of coordinates
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("\"elements\": [\n");
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("]\n"); // end of elements
      }
      CGSCanvas.addIndent(buf, indent + 0); buf.appendRawString("}\n");   // end of chart grammar
   }

   /**
    * This method writes empty UCJ data.
    */
   public static void saveEmptyUCJData(CMByteBuffer buf, int indent)
   {
      CGSCanvas.addIndent(buf, indent + 0); buf.appendRawString("{\n");
      {
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("\"fields\": [],\n");
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("\"rows\": []\n");
      }
      CGSCanvas.addIndent(buf, indent + 0); buf.appendRawString("}\n");
   }

   /**
    * This method writes an empty UCJ grammar.
    */
   public static void saveEmptyUCJGrammar(CMByteBuffer buf, int indent)
   {
      CGSCanvas.addIndent(buf, indent + 0); buf.appendRawString("{\n");
      {
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("\"coordinates\": {},\n");
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("\"elements\": []\n");
      }
      CGSCanvas.addIndent(buf, indent + 0); buf.appendRawString("}\n");   // end of chart grammar
   }

   /**
    * This method returns true if this widget contains SVG data
    */
   @Override
   public boolean isSVG()
   {
      // True once SVG text exists.
      return m_widgetSVG != null;
   }

   @Override
   public CGSIDataFactory getDataFactory()
   {
      return m_pDataFactory;
   }
   
   @Override
   public void setDataFactory(CGSIDataFactory pDataFactory)
   {
      // Rows created afterwards (LDX loading, addDataRow, normalization fillers) use this factory.
      m_pDataFactory = pDataFactory;
   }

   public CGSDataColumn getDataColumn(int col, int table)
   {
      return m_data[table].getColumn(col);
   }
   
   public int getDataRowCount(int table)
   {
      return m_data[table].getRowCount();
   }
}
