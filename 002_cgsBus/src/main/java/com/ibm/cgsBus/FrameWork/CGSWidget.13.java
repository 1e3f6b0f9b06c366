package com.ibm.cgsBus.FrameWork;
import com.ibm.cgsBus.Graphics.GRAxis;
import com.ibm.cgsBus.Graphics.GRAxisData;
import com.ibm.cgsBus.Graphics.GRText;
import com.ibm.cgsBus.Properties.CGSPropContainer;
import com.ibm.cgsBus.Properties.CGSPropFont;
import com.ibm.cgsBus.Properties.CGSPropFormatNumericBase;
import com.ibm.cgsBus.Properties.CGSPropNumericAxis;
import com.ibm.cgsBus.Types.CGSTypeSize;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Comparator;

public abstract class CGSWidget implements CGSWidgetRef {

    /**
     * <h3>Matrix Info</h3>
     */
    
    public static class MatrixInfo {
    
        // matrix axis

        public static final int NO_MATRIX        = 0;
        public static final int X_MATRIX         = (1 << 0);
        public static final int Y_MATRIX         = (1 << 1);
        public static final int SINGLE_CELL      = (1 << 2);
         
        protected int    m_matrixAxis        = NO_MATRIX;
        protected MatrixCell[][] m_cell      = null;  
        protected CGSTypeSize    m_cellSize  = new CGSTypeSize();
        protected CGSTypeSize    m_chartSize = new CGSTypeSize();
        protected int    m_cellTextHeight    = 0;

        protected Axis    m_discrete         = new Axis();
        protected Axis[]  m_numeric          = null;
        protected Axis    m_xMatrix          = new Axis();
        protected Axis    m_yMatrix          = new Axis();
        protected int     m_xWrapCount;
        protected Axis    m_wrapAxis         = null;

        public MatrixInfo() {
            super();
        }
        
        /**
         * Replaces any earlier grid, dropping its cells, and fills every slot so the cell
         * accessors never see a null cell.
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
         * ORs the flag in, so adding the same axis twice has no further effect, and flags are
         * never cleared here.
         */
        public void addMatrixAxis(int axis) {
            m_matrixAxis |= axis;
        }
    
        public int getMatrixAxis() {
            return m_matrixAxis;
        }

        /**
         * Requires initializeCells to have run first; before that m_cell is null and this throws.
         */
        public int getXCount() {
            return m_cell.length;
        }
        
        /**
         * Reads row 0, so it throws when the grid was created with xCount of 0.
         */
        public int getYCount() {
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
         * Copies the value into the existing instance, so callers keep holding their own object
         * and references returned by getChartSize stay valid.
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
         * Returns the live Point, so changing the result changes the cell's stored offset.
         */
        public Point getCellOffset(int x, int y) {
            return m_cell[x][y].m_offset;
        }
        
        /**
         * Copies the coordinates instead of storing the argument, so later changes to the caller's
         * Point do not reach the cell.
         */
        public void setCellOffset(int x, int y, Point offset) {
            m_cell[x][y].m_offset.x = offset.x;
            m_cell[x][y].m_offset.y = offset.y;
        }
        
        public Point getChartOffset(int x, int y) {
            return m_cell[x][y].m_chartOffset;
        }
        
        public void setChartOffset(int x, int y, Point offset) {
            m_cell[x][y].m_chartOffset.x = offset.x;
            m_cell[x][y].m_chartOffset.y = offset.y;
        }
        
        public String getCellText(int x, int y) {
            return m_cell[x][y].m_cellText;
        }
        
        public void setCellText(int x, int y, String cellText) {
            m_cell[x][y].m_cellText = cellText;
        }
        
        // helper class
        private class MatrixCell {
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
        
        public GRAxisData m_axisData = null;
        public GRAxis m_axis = null;
        
        /**
         * Axis data is always created here, while the graphic axis stays null until something
         * assigns it.
         */
        public Axis() {
            super();
            m_axisData = new GRAxisData();
            m_axis = null;
        }
    }
    
    public class AxisValues {
        public double[] dataValues;
        public double[] extentsValues;
    }

    /**
     * <h3>Numeric axis information</h3>
     */
    
    public static class NumericAxisInfo {
        public static final int eNotUsed = -1;
        public static final int eBottom = 0;
        public static final int eLeft = 1;
        public static final int eRight = 2;
        public static final int eTopLeft = 3;
        public static final int eTopRight = 4;
        public static final int eBottomLeft = 5;
        public static final int eBottomRight = 6;
        
        public CGSPropNumericAxis axisProp = null;
        public boolean isVertical = true;
        public boolean isStacked = false;
        /**
         * Stays eNotUsed until a location is assigned. The NaN defaults mark min, max and interval
         * as not yet computed; test them with Double.isNaN, because NaN == NaN is false.
         */
        public int location = CGSWidget.NumericAxisInfo.eNotUsed;
        public double minValue = Double.NaN;
        public double maxValue = Double.NaN;
        public double maxDataValue = Double.NaN;
        public double interval = Double.NaN;
    }

    /**
     * <h3>TitleInfo</h3>
     */
    
    public static class TitleInfo {
        public double        xLocation;
        public double        yLocation;
        public String        pLabel;
        public CGSPropContainer pContainerProp;
        public CGSPropFont      pFontProp;
        public GRText           pText;

        /**
         * Zero means no override.
         */
        public int        overrideWidth      = 0;
        public int        overrideHeight     = 0;

        public double        boundsLeft         = 0;
        public double        boundsRight        = 0;
        public double        boundsTop          = 0;
        public double        boundsBottom       = 0;
    }

    /**
     * <h3>Types used to define widgets and their sub types</h3>
     */
    
    public enum WidgetType {
        eChartArea   (10 ),
        eChartArea3D (20 ),
        eChartBar    (30 ),
        eChartBar3D  (40 ),
        eChartBubble (50 ),
        eChartCombo  (60 ),
        eChartCombo3D(70 ),
        eChartGantt  (75 ),
        eChartGauge  (80 ),
        eChartHistory(90 ),
        eChartLine   (100),
        eChartLine3D (110),
        eChartMap    (115),
        eChartMarimekko(117),
        eChartPareto (120),
        eChartPie    (130),
        eChartPolar  (135),
        eChartProgressive(140),
        eChartRadar  (150),
        eChartScatter(160),
        eChartScatter3D(170),
        eChartWhisker(180),
        eDiagramEllipse(495),
        eDiagramImage(500),
        eDiagramLine (510),
        eDiagramRectangle(520)
        ;

        private final int id;
        WidgetType(int id) { this.id = id; }
        public int getValue() { return id; }
    }
    
    public enum DataType {
        eIgnore      (-1),
        eCategory    (0),
        eSeries      (1),
        eMeasure     (2),
        ePaletteElem (3),
        eMeasureString (4),
        /**
         * Ids are not in declaration order (eUserString is 8, eUserData is 5), so ordinal() does
         * not equal getValue().
         */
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

    public enum DataTableId {
        eDataTableDefault(0),
        eDataTableMapChartPointLayer(1),
        eDataTableGanttTaskDependency(2),
        eDataTableGanttTaskProject(3),
        eDataTableGanttResourceProject(4),
        /**
         * Holds the number of real tables (0..4) rather than naming a table, so it can size arrays
         * indexed by getValue().
         */
        eDataTableCount(5)
        ;

        // aliases of the constants above
        public static final DataTableId eDataTableMapChartRegionLayer;
        public static final DataTableId eDataTableGanttTask;
        public static final DataTableId eDataTableGanttResource;

        static {
            eDataTableMapChartRegionLayer = eDataTableDefault;
            eDataTableGanttTask = eDataTableDefault;
            eDataTableGanttResource = eDataTableMapChartPointLayer;
        }
        
        private final int id;
        DataTableId(int id) { this.id = id; }
        public int getValue() { return id; }
    }
    
    public enum AxisType {
        eAxisTopRight,
        eAxisTopLeft,
        eAxisBottomRight,
        eAxisBottomLeft
    }

    private static class PropFormatNumericComparator implements Comparator<CGSPropFormatNumericBase> {

        @Override
        public int compare(CGSPropFormatNumericBase p1, CGSPropFormatNumericBase p2) {
            int diff = 0;

            // Date or Numeric
            diff = p1.getFormatType().ordinal() - p2.getFormatType().ordinal();
            if (diff != 0) return diff;

            // The string-valued getters are dereferenced with no null check, so a format whose
            // getter returns null makes the comparison throw NullPointerException.
            diff = p1.getLocale().compareTo(p2.getLocale());
            if (diff != 0) return diff;

            diff = p1.getPattern().compareTo(p2.getPattern());
            if (diff != 0) return diff;

            diff = p1.getNegativePattern().compareTo(p2.getNegativePattern());
            if (diff != 0) return diff;

            // Plain int subtraction is used here and for the other int fields; the sign is correct
            // only while the two values differ by less than Integer.MAX_VALUE.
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

            // Booleans map to 0 and 1, so false sorts before true.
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

            // Compares the numeric values of the digits-shown settings, not their ordinals.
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
        
            // Reached only when every field matched, so diff is 0 here.
            return diff;
        }
    };

    /**
     * Matrix categories
     */
  
    private static class MatrixCat {
        public ArrayList<MatrixCatString> cat = new ArrayList<MatrixCatString>();
        
        public MatrixCat() {
            super();
        }
        
        /**
         * Debug output to standard out, one Label line per category followed by its info entries.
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
         * -1 means no string index has been set.
         */
        public int stringIndex = -1;
        public String xMatrixString = null;
        public String yMatrixString = null;

        public MatrixCatStringInfo() {
        
        }
    };

}
