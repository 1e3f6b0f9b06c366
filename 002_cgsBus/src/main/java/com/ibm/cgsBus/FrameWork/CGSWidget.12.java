package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.Graphics.GRAxis;
import com.ibm.cgsBus.Graphics.GRAxisData;
import com.ibm.cgsBus.Types.CGSTypeSize;

import java.awt.Point;

public abstract class CGSWidget implements CGSWidgetRef {

    public static class Axis {
        public GRAxisData m_axisData = new GRAxisData();
        public GRAxis m_axis = null;
    }

    private static class AxisHelper {
        public int m_chartWest   = 0;
        public int m_chartSouth  = 0;
        public int m_chartEast   = 0;
        public int m_chartNorth  = 0;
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
            // A null m_numeric array means there are no numeric axes, and only the discrete and
            // matrix axes are sized. Each call can enlarge the margin fields that later calls
            // subtract, so this call order changes the limits every axis receives.
            int numTicks = (info.m_numeric == null) ? 0 : info.m_numeric.length;
            for (int i = 0; i < numTicks; i++) {
                sizeSingleAxis(info.m_numeric[i],
                    wrap, numCommas, rowMajor, widthLimit, heightLimit,
                    doRealResize, canvasSize);
            }
            // Discrete, then y matrix, then x matrix. The x matrix height is limited by the west
            // and east margins set by the earlier calls.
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
            // Chart axes are placed before the matrix axes, and the matrix placement reads the
            // margins left by setSize. So setSize with doRealResize must run first on this helper.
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
                // Cells are stepped along x in row-major order and along y otherwise. One offset
                // feeds both getCellOffset arguments, and one step size is zero.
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
                            // Index of the first cell in the last wrapped line, e.g. heightLimit 3
                            // and widthLimit 4 give 8.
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
                            // In row-major order this is the last cell index past the start of the
                            // final wrapped line.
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
                    // In wrap mode only the above and below locations are expected. Any other
                    // location leaves both draw areas unchanged.
                    CMHelper.CGS_ASSERT(false, "Unexpected location for matrix axis in wrap mode");
                    break;
                }
            } else {
                // Without wrap, each matrix axis has its own location. An unlisted location leaves
                // m_drawAreas untouched.
                switch(info.m_xMatrix.m_axisData.m_location) {
                case 36928: // above the cells
                    // Row heightLimit - 1 is used for the top placement and row 0 for the bottom,
                    // so y offsets grow downward while row indices grow upward.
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
                    // Two draw areas, index 0 above and index 1 below, share one axis height.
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

        /**
         * Sets the axis size limits from the canvas minus the margins gathered so far. With
         * doRealResize it also records the resulting size in the margin fields.
         */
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
            int adjustedHeight = canvasSize.m_height / heightLimit * heightLimit;
            int maxHeight = 0;
            int maxWidth = 0;

            // Any location with bit 0x8000 set takes this path when wrapping, which covers all the
            // matrix locations handled below (36928 through 40969); numeric and discrete locations
            // never have that bit, so they fall through to the switch.
            if ((a.m_axisData.m_location & 0x8000) != 0 && wrap) {
                // wrap matrix axis
                maxWidth = adjustedWidth - m_chartWest - m_matrixWest - m_chartEast - m_matrixEast;
                // Matrix axis gets 30% of vertical as upper limit
                maxHeight = (int)(0.3 * adjustedHeight);

                // Only a real resize changes the margin fields; otherwise the axis limits are
                // reset and the margins stay as they were.
                if (doRealResize) {
                    a.m_axis.setMaxSize(maxWidth, maxHeight);
                    // In wrap mode one matrix axis takes one side only: row-major reserves it
                    // above the cells, column-major below, and the other side is reset to zero.
                    m_matrixNorth = (rowMajor) ? a.m_axis.getHeight() : 0;
                    m_matrixSouth = (rowMajor) ? 0 : a.m_axis.getHeight();
                } else {
                    a.m_axis.resetMaxSize(maxWidth, maxHeight);
                }
                return;
            }

            switch (a.m_axisData.m_location) {
            case 20544:
            case 20608:
            case 20736:
            case 20992:
            case 21504:
            case 22528:

                // Each of the widthLimit columns gets an equal share of the width left after both
                // margins, less 4. E.g. 1000 wide, margins totalling 100, widthLimit 3 gives 300 -
                // 4 = 296. The result can go negative when the margins exceed the width.
                maxWidth = (adjustedWidth - m_chartWest - m_matrixWest - m_chartEast - m_matrixEast) / widthLimit - 4;
                maxHeight = (int)(0.3* adjustedHeight);
                // Only locations 20992 and 20544 keep the full width
                if (a.m_axisData.m_location != 20992 && a.m_axisData.m_location != 20544)
                    maxWidth = maxWidth / 2;

                if (doRealResize) {
                    a.m_axis.setMaxSize(maxWidth, maxHeight);
                    // Two extra pixels are reserved. The margin only grows, so the tallest axis
                    // sharing a side sets it.
                    int axisHeight = a.m_axis.getHeight() + 2;

                    if (a.m_axisData.m_location == 20992 ||
                        a.m_axisData.m_location == 21504 ||
                        a.m_axisData.m_location == 22528)
                    {
                        // Locations 20992, 21504 and 22528 reserve space at the bottom; 20544,
                        // 20608 and 20736 reserve it at the top.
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

            case 24577:
            case 24578:
            case 24580:
            case 24584:
            case 24592:
            case 24608:

                maxWidth = (int)(0.3 * adjustedWidth);
                // Depends on m_chartSouth and m_chartNorth, so horizontal axes must be sized first
                // in a real resize. E.g. 800 high, margins totalling 80, heightLimit 2 gives 360 -
                // 4 = 356.
                maxHeight = (adjustedHeight - m_chartSouth - m_matrixSouth - m_chartNorth - m_matrixNorth) / heightLimit - 4;
                // When numCommas is larger than maxHeight, the height is left unreduced rather
                // than allowed to go negative.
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
                    int axisWidth = a.m_axis.getWidth() + 2;

                    // 24577, 24578 and 24580 grow the west margin; 24584, 24592 and 24608 grow the
                    // east margin.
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

            case 36928:
            case 37376:
            case 37440:
                // Uses the full remaining width, not a per-column share, because the matrix axis
                // spans every column.
                maxWidth = adjustedWidth - m_chartWest - m_matrixWest - m_chartEast - m_matrixEast;
                maxHeight = (int)(0.3* adjustedHeight);
                if (doRealResize) {
                    a.m_axis.setMaxSize(maxWidth, maxHeight);
                    int height = a.m_axis.getHeight();

                    // These assignments overwrite the previous value instead of keeping the
                    // maximum as the chart margins do.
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

            case 40961:
            case 40968:
            case 40969:
                maxWidth = (int)(0.3* adjustedWidth);
                // Unlike the chart axes, this is neither divided by heightLimit nor reduced by 4.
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

        /**
         * Fills m_drawAreas with one origin per wrapped column or row. A location of 0 means no
         * axis and leaves its draw areas untouched.
         */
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
            if (a.m_axisData.m_location == 0)
                return;

            CGSTypeSize cellSize = info.getCellSize();
            CGSTypeSize chartSize = info.getChartSize();
            Point cell = null;
            Point tuple = null;
            int xDisplacement = 0;
            int yDisplacement = 0;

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
                        // The top axes sit one axis height above cell (0,0), or under the end cell
                        // when atEnd is set.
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
                        // Locations 22528 and 20736 start half a cell width in.
                        xDisplacement = cellSize.m_width / 2;
                    }
                    // One origin per column; j steps through the chart offsets with the same
                    // row/column step rule.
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
                        // Locations 24580 and 24608 start half the chart height down.
                        yDisplacement = chartSize.m_height / 2;
                    }
                    // One origin per wrapped row; row j starts at cell j * widthLimit, e.g.
                    // widthLimit 4 gives 0, 4, 8.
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
                    // Y comes from the cell offset and x from the chart offset, so the chart
                    // offset can shift the axis horizontally within the cell.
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
                    // The left axis ends at the cell's left edge, and the right axis at location
                    // 24608 starts at the right edge of column widthLimit - 1.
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
}
