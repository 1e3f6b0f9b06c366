/*
 * Draws a combination chart whose elements are area, bar or line charts, each with its own
 * subtype, and reads all settings from one property tree. Each measure column in m_data[0] names a
 * chart element and a target axis from 1 to 4. When measures use both axes 1–2 and axes 3–4, the
 * raster and vector draw methods split the cell in half and draw a top and a bottom chart through
 * m_pDrawContext, keeping one image map per half. buildCellDetectionAreas relies on those maps and
 * on m_chartSize from the last such draw. populateLegend fills the legend at most once, guarded by
 * a flag.
 */
package com.ibm.cgsBus.Widgets;

import com.ibm.cgsBus.DrawContext.DCDrawContextOV;
import com.ibm.cgsBus.DrawContext.DCDrawContextOV.DrawTarget;
import com.ibm.cgsBus.FrameWork.CGSCanvasRef;
import com.ibm.cgsBus.FrameWork.CGSDataColumn;
import com.ibm.cgsBus.FrameWork.CGSDataRow;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Graphics.GRDevice;
import com.ibm.cgsBus.Graphics.GRDeviceVector;
import com.ibm.cgsBus.Graphics.GRHelper;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropChartCombo;
import com.ibm.cgsBus.Properties.CGSPropComboElem;
import com.ibm.cgsBus.Properties.CGSPropComboElemArea;
import com.ibm.cgsBus.Properties.CGSPropComboElemBar;
import com.ibm.cgsBus.Properties.CGSPropComboElemLine;
import com.ibm.cgsBus.Properties.CGSPropDiscreteAxis;
import com.ibm.cgsBus.Properties.CGSPropDiscreteAxisX;
import com.ibm.cgsBus.Properties.CGSPropFillRect;
import com.ibm.cgsBus.Properties.CGSPropFormatNumeric;
import com.ibm.cgsBus.Properties.CGSPropMarker;
import com.ibm.cgsBus.Properties.CGSPropNumericAxis;
import com.ibm.cgsBus.Properties.CGSPropRegressionLine;
import com.ibm.cgsBus.Properties.CGSPropRegressionLinesB;
import com.ibm.cgsBus.Properties.CGSPropTickLabelNumeric;
import com.ibm.cgsBus.Properties.CGSPropWidgetChartCombo;
import com.ibm.cgsBus.Types.CGSEnums.ChartSubType;
import com.ibm.cgsBus.Types.CGSEnums.PropType;
import com.ibm.cgsBus.Types.CGSTypeSize;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Vector;

public class CGSWidgetChartCombo extends CGSWidget
{
	/**
	 * Root of this widget's property tree; every getter below looks up its sub-property here by
	 * PropType.
	 */
	private CGSPropWidgetChartCombo m_pBaseProp;
	/**
	 * Cell size from the last four-axis draw, used to rebuild the half offsets for detection
	 * areas.
	 */
	private CGSTypeSize m_chartSize;
	/**
	 * Stays null until a four-axis draw runs, then holds two image maps: the top chart first, then
	 * the bottom chart.
	 */
	private Vector<String> m_imageMaps = null;
	/**
	 * Set only after populateLegend finishes, so later calls return at once.
	 */
	private boolean m_legendInfoCollected;
	
	public CGSWidgetChartCombo(CGSCanvasRef pCanvasRef, int uWidgetID)
	{
		super(pCanvasRef, uWidgetID, WidgetType.eChartCombo);
		
		m_pBaseProp = new CGSPropWidgetChartCombo();
		m_legendInfoCollected = false;
	}

	public CGSProp getBaseProp()
	{
		return m_pBaseProp;
	}

	/*virtual*/ public CGSPropChart getPropChart()
	{
		CGSPropChartCombo propChartCombo;
		propChartCombo = (CGSPropChartCombo)m_pBaseProp.getProp(PropType.ePropChartCombo);
		return (CGSPropChart)propChartCombo;
	}

	/*virtual*/ public ChartSubType getChartSubtype(int uSeriesIndex)
	{
		// Chart subtype for combo
		CGSPropChartCombo propChartCombo;
		CGSPropComboElem propComboElem;
		CGSPropComboElemArea propComboElemArea;
		CGSPropComboElemBar propComboElemBar;
		CGSPropComboElemLine propComboElemLine;

		propChartCombo = (CGSPropChartCombo)m_pBaseProp.getProp(PropType.ePropChartCombo);

		// Any element that is neither an area nor a bar element is handled by the line branch.
		propComboElem = propChartCombo.getChart(uSeriesIndex);
		if(propComboElem.getPropType() == PropType.ePropComboElemArea)
		{
			propComboElemArea = (CGSPropComboElemArea)propComboElem;
			return propComboElemArea.getChartSubType();
		}
		else if(propComboElem.getPropType() == PropType.ePropComboElemBar)
		{
			propComboElemBar = (CGSPropComboElemBar)propComboElem;
			return propComboElemBar.getChartSubType();
		}
		else
		{
			propComboElemLine = (CGSPropComboElemLine)propComboElem;
			return propComboElemLine.getChartSubType();
		}
	}


	public Vector<CGSPropMarker> getMarkerList()
	{
		CGSPropChartCombo propChartCombo;
		
		propChartCombo = (CGSPropChartCombo)m_pBaseProp.getProp(PropType.ePropChartCombo);
		
		return propChartCombo.getMarkerList();
	}
	
	
	public Vector<CGSPropFillRect> getFillRectList()
	{
		CGSPropChartCombo propChartCombo;
		
		propChartCombo = (CGSPropChartCombo)m_pBaseProp.getProp(PropType.ePropChartCombo);
		
		return propChartCombo.getFillRectList();
	}


	public boolean hasMinimumDataSet()
	{
		boolean bResult = false;

		CGSDataRow pRow;
		CGSDataColumn pCol;

		CGSPropChartCombo propChart = (CGSPropChartCombo) m_pBaseProp.getProp(PropType.ePropChartCombo);
		int uChartCount = propChart.getChartCount();
		// No chart elements means there is nothing to draw.
		if (uChartCount == 0)
			return false;

		int ii;

		// Counts measure columns per chart element, indexed by each column's m_elementIndex.
		int[] pMeasureCount = new int[uChartCount];
		for (ii = 0; ii < uChartCount; ii++)
			pMeasureCount[ii] = 0;

		int uRowCount, uColumnCount;
		int uCategoryColumns;

		uCategoryColumns = 0;

		uColumnCount = m_data[0].getColumnCount();		

		for (int uCol = 0; uCol < uColumnCount; uCol++)
		{
			pCol = m_data[0].getColumn(uCol);
			if (pCol.m_type == DataType.eMeasure)
				pMeasureCount[pCol.m_elementIndex]++;
			else if (pCol.m_type == DataType.eCategory)
				uCategoryColumns++;
		}

		// At least one category column is required.
		if (uCategoryColumns == 0)
			return false;

		// Each element needs exactly one measure. For example, two elements with measure counts
		// {1, 2} fail.
		for (ii = 0; ii < uChartCount; ii++)
		{
			if (pMeasureCount[ii] != 1)
				return false;
		}

		boolean[] bChartHasValue = new boolean[uChartCount];
		for (ii = 0; ii < uChartCount; ii++)
			bChartHasValue[ii] = false;

		uRowCount = m_data[0].getRowCount();
		// The !bResult test never stops this loop because bResult changes only afterwards, so
		// every row is scanned.
		for (int uRow = 0; uRow < uRowCount && !bResult; uRow++)
		{
			pRow = m_data[0].getRow(uRow);
			for (int uCol = 0; uCol < uColumnCount; uCol++)
			{
				pCol = m_data[0].getColumn(uCol);
				if (pCol.m_type == DataType.eSeries)
				{
					// A series index of -1 marks a missing member. The break ends this row's
					// column scan at the first value found.
					if (pRow.getAt(uCol).m_index != -1)
					{
						bChartHasValue[pCol.m_elementIndex] = true;
						break;
					}
				}
				else if (pCol.m_type == DataType.eMeasure)
				{
					if (!Double.isNaN(pRow.getAt(uCol).m_value))
					{
						bChartHasValue[pCol.m_elementIndex] = true;
						break;
					}
				}
			}
		}

		// One element with any value is enough to pass.
		for (ii = 0; ii < uChartCount; ii++)
		{
			if (bChartHasValue[ii])
			{
				bResult = true;
				break;
			}
		}

		return bResult;
	}

	protected CGSPropDiscreteAxis getDiscreteAxisProps()
	{
		return (CGSPropDiscreteAxis)m_pBaseProp.getProp(PropType.ePropDiscreteAxisX);
	}

	public boolean has4Axis()
	{
		boolean bLeft, bRight, bLeftBottom, bRightBottom;
		bLeft = bRight = bLeftBottom = bRightBottom = false;

		int uNumColumns = m_data[0].getColumnCount();

		for (int ii = 0; ii < uNumColumns; ii++)
		{
			CGSDataColumn pCol = m_data[0].getColumn(ii);

			if (pCol.m_type == DataType.eMeasure)
			{
				// Axes 1 and 2 form one pair and axes 3 and 4 form the other. Values outside 1–4
				// are ignored.
				switch(pCol.m_targetAxis)
				{
					case 1: bLeft = true; break;
					case 2: bRight = true; break;
					case 3: bLeftBottom = true; break;
					case 4: bRightBottom = true; break;
				}
			}
		}

		// Both pairs must be in use. For example, measures on axes 1 and 4 return true, and axes 1
		// and 2 return false.
		return (bLeft || bRight) && (bLeftBottom || bRightBottom);
	}

	protected NumericAxisInfo[] getNumericAxisProps(MatrixInfo pMatrix)
	{		
		double extentsValues[];
		AxisValues rangeValues;
		
		// Slots 0 to 3 are the left, right, left-bottom and right-bottom axes, matching target
		// axes 1 to 4.
		NumericAxisInfo zAxis[] = new NumericAxisInfo[4];
		zAxis[0] = new NumericAxisInfo();
		zAxis[0].axisProp = (CGSPropNumericAxis) m_pBaseProp.getProp(PropType.ePropComboAxisLeft);
		zAxis[0].isVertical = isVerticalOrientation();

		zAxis[1] = new NumericAxisInfo();
		zAxis[1].axisProp = (CGSPropNumericAxis) m_pBaseProp.getProp(PropType.ePropComboAxisRight);
		zAxis[1].isVertical = isVerticalOrientation();

		zAxis[2] = new NumericAxisInfo();
		zAxis[2].axisProp = (CGSPropNumericAxis) m_pBaseProp.getProp(PropType.ePropComboAxisLeftBottom);
		zAxis[2].isVertical = isVerticalOrientation();

		zAxis[3] = new NumericAxisInfo();
		zAxis[3].axisProp = (CGSPropNumericAxis) m_pBaseProp.getProp(PropType.ePropComboAxisRightBottom);
		zAxis[3].isVertical = isVerticalOrientation();

		int ii;
		for (ii = 0; ii < zAxis.length; ii++)
		{
			// Seeding min and max at 0 keeps zero inside the range, because later values can only
			// widen it. Log axes skip this step.
			if (zAxis[ii].axisProp.getIncludeZero() && !zAxis[ii].axisProp.getLogarithmicScale())
			{
				zAxis[ii].minValue = 0.0;
				zAxis[ii].maxValue = 0.0;
			}
		}		
		
		CGSPropChartCombo chartCombo = (CGSPropChartCombo) m_pBaseProp.getProp(PropType.ePropChartCombo);

		final int nChartCount = chartCombo.getChartCount();
		// Elements without a target axis keep 0 and so use the left axis.
		int pnChartMap[] = new int[nChartCount];
		
		for (ii = 0; ii < nChartCount; ii++)
			pnChartMap[ii] = 0;

		// Build a map of chartIndex to axis
		// Default lacking a target axis is left axis
		int uRows = m_data[0].getRowCount();
		int uCols = m_data[0].getColumnCount();
		for (int uRow = 0; uRow < uRows; uRow++)
		{
			// Only the first row is used, because column metadata does not depend on the row. If
			// an element has several measure columns, the last one wins.
			if (uRow == 0)
			{
				for (int uCol = 0; uCol < uCols; uCol++)
				{
					CGSDataColumn pCol = m_data[0].getColumn(uCol);
					if (pCol.m_type == DataType.eMeasure)
					{
						int iTargetAxis = pCol.m_targetAxis;
						if (iTargetAxis != -1)
						{
							switch (iTargetAxis)
							{
								case 1: pnChartMap[pCol.m_elementIndex] = 0; break;
								case 2: pnChartMap[pCol.m_elementIndex] = 1; break;
								case 3: pnChartMap[pCol.m_elementIndex] = 2; break;
								case 4: pnChartMap[pCol.m_elementIndex] = 3; break;
							}
						}
					}
				}
			}
		}

		for (ii = 0; ii < nChartCount; ii++)
		{
			int axisIndex = pnChartMap[ii];
			ChartSubType subType = getChartSubtype(ii);
			// A 100% stacked element sets the percent scale on its axis's tick-label number
			// format. This changes the stored property.
			if (subType == ChartSubType.eChartSubStacked100)
			{
				// Do percent labeling for this numeric axis
				CGSPropTickLabelNumeric label = (CGSPropTickLabelNumeric)zAxis[axisIndex].axisProp.getProp(PropType.ePropTickLabelNumeric);
				CGSPropFormatNumeric numberFormat = (CGSPropFormatNumeric)label.getProp(PropType.ePropFormatNumeric);
				// Sets the percent scale to 2 on the axis of each 100% stacked element, however
				// many such elements share it or how often the axis props are computed.
				numberFormat.setPercentScale(2);
			}
			// Any subtype other than regular marks the shared axis as stacked.
			if (subType != ChartSubType.eChartSubRegular)
				zAxis[axisIndex].isStacked = true;
		}

		// See if both primary and secondary axes are present
		boolean bHavePrimaryAxis = false;
		boolean bHaveSecondaryAxis = false;
		for (ii = 0; ii < nChartCount; ii++)
		{
			// Slots 0 and 1 count as primary and slots 2 and 3 as secondary.
			if (pnChartMap[ii] == 0 || pnChartMap[ii] == 1)
				bHavePrimaryAxis = true;
			else
				bHaveSecondaryAxis = true;
		}
		boolean bHaveBothAxis = bHavePrimaryAxis && bHaveSecondaryAxis;

		int nXcount = pMatrix.getXCount();
		int nYcount = pMatrix.getYCount();
		
		for (ii = 0; ii < nChartCount; ii++)
		{
			for (int jj = 0; jj < nXcount; jj++)
			{
				for (int kk = 0; kk < nYcount; kk++)
				{
					int axisIndex = pnChartMap[ii];
					// With both groups in use, locations become 3 to 6, otherwise 1 or 2. For
					// example, elements on the left and left-bottom axes give 3 and 5, and the
					// left axis alone gives 1.
					switch(axisIndex)
					{
					case 0:
						zAxis[axisIndex].location = bHaveBothAxis
								? 3 : 1;
						break;
					case 1:
						zAxis[axisIndex].location = bHaveBothAxis
								? 4 : 2;
						break;
					case 2:
						zAxis[axisIndex].location = bHaveBothAxis
								? 5 : 1;
						break;
					case 3:
						zAxis[axisIndex].location = bHaveBothAxis
								? 6 : 2;
						break;
					}
					
					ChartSubType subType = getChartSubtype(ii);
					// This turns off log scale on the stored axis property, not just for this
					// pass.
					if (subType == ChartSubType.eChartSubStacked100
						&& zAxis[axisIndex].axisProp.getLogarithmicScale())
					{
						// Force no log scale on percent-of-total axis.
						zAxis[axisIndex].axisProp.setLogarithmicScale(false);
					}
										
					// Ranges come from each matrix cell in turn, so an axis spans all cells of the
					// matrix.
					rangeValues = getRangeValues(pMatrix.getCellData(jj, kk), zAxis[axisIndex], ii, 0);
					
					// Combine the data values and the extents values
					extentsValues = new double[rangeValues.dataValues.length + rangeValues.extentsValues.length];
					
					int pp = 0; int qq = 0;
					while (qq < rangeValues.dataValues.length)
						extentsValues[pp++] = rangeValues.dataValues[qq++];
					
					qq = 0;
					while (qq < rangeValues.extentsValues.length)
						extentsValues[pp++] = rangeValues.extentsValues[qq++];
					

					// The combined array holds data values first, so an index below
					// dataValues.length means a data value and not an extent.
					for (int ll = 0; ll < extentsValues.length; ll++)
					{
						// Missing values add nothing to the range.
						if (Double.isNaN(extentsValues[ll]))
							continue;

						// On a log scale, values at or below zero are not used.

						if (Double.isNaN(zAxis[axisIndex].minValue)
								|| extentsValues[ll] < zAxis[axisIndex].minValue)
						{
							if (!zAxis[axisIndex].axisProp.getLogarithmicScale()
									|| !(extentsValues[ll] <= 0.0))
								zAxis[axisIndex].minValue = extentsValues[ll];
						}

						if (Double.isNaN(zAxis[axisIndex].maxValue)
									|| extentsValues[ll] > zAxis[axisIndex].maxValue)
						{
							if (!zAxis[axisIndex].axisProp.getLogarithmicScale()
								|| !(extentsValues[ll] <= 0.0))
							{
								zAxis[axisIndex].maxValue = extentsValues[ll];

								// maxDataValue tracks only real data values and leaves out
								// extents.
								if (ll < rangeValues.dataValues.length)
									zAxis[axisIndex].maxDataValue = extentsValues[ll];

								// For example, an auto maximum of 500 becomes 500.05. Later values
								// between those two no longer replace the max.
								if (chartCombo.getChart(ii).getPropType() == PropType.ePropComboElemLine
									&& ((CGSPropComboElemLine) chartCombo.getChart(ii)).getChartSubType() != ChartSubType.eChartSubStacked100
									&& !zAxis[axisIndex].axisProp.getUseManualMax())
								{
									// Line charts with auto maximum shifted to allow y
									// endpoints which are at the max to show as inside
									// the y-axis.
									zAxis[axisIndex].maxValue *= 1.0001;
								}

							}
						}
					} // for (int ll = 0; ...
				} // for (int kk = 0; ...
			}
		}

		return zAxis;
	}

	public boolean isVerticalOrientation()
	{
		CGSPropChartCombo pPropChartCombo = (CGSPropChartCombo) m_pBaseProp
				.getProp(PropType.ePropChartCombo);
		return pPropChartCombo.getVerticalOrientation();
	}

	public BufferedImage drawRasterCell(DCDrawContextOV ctxRaster, CGSTypeSize chartSize)
	{
		BufferedImage pWidget;
		// With fewer than four axes in use, the base class draws the whole cell and m_imageMaps is
		// left unchanged.
		if (!has4Axis())
			return super.drawRasterCell(ctxRaster, chartSize);

		// Kept for building the detection areas
		m_chartSize = chartSize;
		m_imageMaps = new Vector<String>();
		
		// A white ARGB canvas; any pixels not covered by the two halves stay white.
		pWidget = new BufferedImage(chartSize.m_width, chartSize.m_height, BufferedImage.TYPE_INT_ARGB);
		GRHelper.initBufferedImage(pWidget, 0xffffff);

		CGSTypeSize subSize = new CGSTypeSize(chartSize);
		boolean bVertical = ((CGSPropChartCombo) m_pBaseProp.getProp(PropType.ePropChartCombo))
				.getVerticalOrientation();
		// Integer halving. For example, a 400x301 vertical cell gives two 400x150 halves and
		// leaves the last row blank.
		if (bVertical)
			subSize.m_height = chartSize.m_height / 2;
		else
			subSize.m_width = chartSize.m_width / 2;

		// The matrix data and axis objects are built once, before either half is drawn.
		MatrixInfo pMatrix = buildMatrixDataArray();
		normalizeMatrixData(pMatrix);
		configureAxisObjects(pMatrix);

		BufferedImage pSubWidget;

		boolean bTransparentDrawing = true;
		boolean bEraseBackground = false;

		// ctxRaster is not used here
		m_pDrawContext.init(this, bTransparentDrawing, bEraseBackground);
		// The context is re-initialised before each half, and the draw target selects which chart
		// it renders.
		m_pDrawContext.setDrawTraget(DrawTarget.eTopChart);

		m_pDrawContext.drawRasterWidget(subSize);
		pSubWidget = m_pDrawContext.outputRasterWidget();

		// The top chart goes at the origin when vertical, or at the right half when horizontal.
		// For example, a 400-wide horizontal cell places it at x=200.
		GRHelper.pasteBufferedImage(pWidget, pSubWidget, bVertical ? 0
				: subSize.m_width, 0);
		// The order of adds matters: buildCellDetectionAreas reads index 0 as the top chart and
		// index 1 as the bottom chart.
		m_imageMaps.add(m_pDrawContext.outputImageMap());

		m_pDrawContext.init(this, bTransparentDrawing, bEraseBackground);
		m_pDrawContext.setDrawTraget(DrawTarget.eBottomChart);
		m_pDrawContext.drawRasterWidget(subSize);

		pSubWidget = m_pDrawContext.outputRasterWidget();
		// The bottom chart goes below the top chart when vertical, or at the left half when
		// horizontal.
		GRHelper.pasteBufferedImage(pWidget, pSubWidget, 0,
				bVertical ? subSize.m_height : 0);
		m_imageMaps.add(m_pDrawContext.outputImageMap());

		return pWidget;
	}

	public byte[] drawVectorCell(DCDrawContextOV ctxVector, CGSTypeSize chartSize)
	{
		if (!has4Axis())
			return super.drawVectorCell(ctxVector, chartSize);

		// Kept for building the detection areas
		m_chartSize = chartSize;
		m_imageMaps = new Vector<String>();
		
		GRDeviceVector pWidget = new GRDeviceVector();

		// Split the same way as the raster path, but pixel offsets are converted to device units
		// with fromPixels before pasting.
		CGSTypeSize subSize = new CGSTypeSize(chartSize);
		boolean bVertical = ((CGSPropChartCombo) m_pBaseProp.getProp(PropType.ePropChartCombo))
				.getVerticalOrientation();
		if (bVertical)
			subSize.m_height = chartSize.m_height / 2;
		else
			subSize.m_width = chartSize.m_width / 2;

		// ctxVector is not used here
		MatrixInfo pMatrix = buildMatrixDataArray();
		normalizeMatrixData(pMatrix);

		configureAxisObjects(pMatrix);

		byte[] blob;

		// Draw the top chart
		m_pDrawContext.init(this, false, false);
		// Both halves are drawn without transparency or background erase, then pasted into one
		// vector blob.
		m_pDrawContext.setDrawTraget(DrawTarget.eTopChart);
		m_pDrawContext.drawVectorWidget(subSize);
		blob = m_pDrawContext.outputVectorBlob();
		pWidget.pasteVectorBlob(blob, bVertical ? 0.0 : pWidget
				.fromPixels(subSize.m_width), 0.0);
		m_imageMaps.add(m_pDrawContext.outputImageMap());

		// Draw the bottom chart
		m_pDrawContext.init(this, false, false);
		m_pDrawContext.setDrawTraget(DrawTarget.eBottomChart);
		m_pDrawContext.drawVectorWidget(subSize);
		blob = m_pDrawContext.outputVectorBlob();
		pWidget.pasteVectorBlob(blob, 0.0, bVertical ? pWidget
				.fromPixels(subSize.m_height) : 0.0);
		m_imageMaps.add(m_pDrawContext.outputImageMap());

		// The combined blob of both halves.
		return pWidget.getVectorBlob();
	}
	
	public void buildCellDetectionAreas(GRDevice pDev, DCDrawContextOV devCtx, Point blobOffset)
	{
		// With no stored maps, the base class builds the areas for a single chart.
		if (m_imageMaps == null)
		{
			super.buildCellDetectionAreas(pDev, devCtx, blobOffset);
			return;
		}

		CGSPropChartCombo propertyChart = (CGSPropChartCombo) m_pBaseProp.getProp(PropType.ePropChartCombo);
		boolean bVertical = propertyChart.getVerticalOrientation();
		int xOff, yOff;

		// These offsets match the paste positions used when drawing: top at x+width/2 when
		// horizontal, bottom at y+height/2 when vertical.
		xOff = bVertical ? 0 : (m_chartSize.m_width / 2);
		yOff = bVertical ? (m_chartSize.m_height / 2) : 0;

		
		int xStart, yStart;
		xStart = m_absChartOffset.x + blobOffset.x;
		yStart = m_absChartOffset.y + blobOffset.y;
		// The final flag is true for raster or SVG contexts.
		buildDetectionAreas(pDev, m_imageMaps.elementAt(0), xStart + xOff, yStart, devCtx.isRaster()||devCtx.isSVG());
		buildDetectionAreas(pDev, m_imageMaps.elementAt(1), xStart, yStart + yOff, devCtx.isRaster()||devCtx.isSVG());
	}
	
	protected void adjustPropsForMatrix(MatrixInfo pMatrix)
	{
		super.adjustPropsForMatrix(pMatrix);

		// A matrix axis of 0 leaves the area elements as they are.
		if (pMatrix.getMatrixAxis() != 0)
		{
			// Area charts do not use the full chart width in a matrix.
			CGSPropChartCombo chartProp = (CGSPropChartCombo) m_pBaseProp.getProp(PropType.ePropChartCombo);
			int iChartCount = chartProp.getChartCount();
			CGSPropComboElemArea areaProp;
			CGSPropComboElem comboProp;
			for (int ii = 0; ii < iChartCount; ii++)
			{
				comboProp = chartProp.getChart(ii);
				if (comboProp.getPropType() == PropType.ePropComboElemArea)
				{
					areaProp = (CGSPropComboElemArea) comboProp;
					// This changes the stored element property, so the setting stays in effect
					// after the matrix draw.
					areaProp.setUseFullChartWidth(false);
				}
			}
		}
	}

	protected Vector<CGSPropRegressionLine> getRegressionLineList(int uSeriesIndex)
	{
		// Answer regression line list by series
		CGSPropChartCombo chartProp;
		CGSPropComboElem comboElement;
		CGSPropRegressionLinesB regressionProp;
		
		chartProp = (CGSPropChartCombo)m_pBaseProp.getProp(PropType.ePropChartCombo);
		comboElement = chartProp.getChart(uSeriesIndex);
		
		regressionProp = 
			(CGSPropRegressionLinesB)comboElement.getProp(PropType.ePropRegressionLinesB);
		
		// Each element keeps its own regression line list, found through its RegressionLinesB
		// property.
		return regressionProp.getRegressionLineList();
	}
	
	public boolean isShowNestedLabels()
	{
		return ((CGSPropDiscreteAxisX) getBaseProp()
				.findProp(PropType.ePropDiscreteAxisX))
				.getShowNestedLabels();
	}

	protected double getBarCellWidthScale(int chartIndex)
	{
		// Answer bar width scale for the specified chart

		CGSPropChartCombo pComboProp = (CGSPropChartCombo) m_pBaseProp.getProp(PropType.ePropChartCombo);

		CGSPropComboElem pComboElem = pComboProp.getChart(chartIndex);

		// The caller must pass the index of a bar element, or this cast fails.
		return ((CGSPropComboElemBar) pComboElem).getWidthScale();
	}


	public void populateLegend()
	{
		if (m_legendInfoCollected)
			return;

		CGSPropChartCombo propertyChart = (CGSPropChartCombo) m_pBaseProp.getProp(PropType.ePropChartCombo);

		// First chart found on each axis location
		int chartInLeftAxis, chartInRightAxis, chartInLeftBottomAxis, chartInRightBottomAxis;
		chartInLeftAxis = chartInRightAxis = chartInLeftBottomAxis = chartInRightBottomAxis = -1;
		int chartCount = propertyChart.getChartCount();
		int chartIndex = 0;
		for (chartIndex = 0; chartIndex < chartCount; chartIndex++)
		{
			// Records the first chart index on each axis location 1 to 4. Other locations are
			// ignored.
			switch (m_data[0].getAxisLocation(chartIndex))
			{
				case 1:
					if (chartInLeftAxis == -1)
						chartInLeftAxis = chartIndex;
					break;
				case 2:
					if (chartInRightAxis == -1)
						chartInRightAxis = chartIndex;
					break;
				case 3:
					if (chartInLeftBottomAxis == -1)
						chartInLeftBottomAxis = chartIndex;
					break;
				case 4:
					if (chartInRightBottomAxis == -1)
						chartInRightBottomAxis = chartIndex;
					break;
			}
		}

		DCDrawContextOV pContext = null;

		// A chart index can be first on only one location, so each axis used adds its waterlines
		// exactly once. Unused axes add none.
		for (chartIndex = 0; chartIndex < chartCount; chartIndex++) // Add waterlines of each axis in use
		{
			if (chartInLeftBottomAxis == chartIndex)
			{
				addWaterlinesToLegend(((CGSPropNumericAxis) getBaseProp().findProp(
						PropType.ePropComboAxisLeftBottom))
						.getWaterlineList(), false);
			}
			else if (chartInRightBottomAxis == chartIndex)
			{
				addWaterlinesToLegend(((CGSPropNumericAxis) getBaseProp().findProp(
						PropType.ePropComboAxisRightBottom))
						.getWaterlineList(), false);
			}
			else if (chartInLeftAxis == chartIndex)
			{
				addWaterlinesToLegend(((CGSPropNumericAxis) getBaseProp().findProp(
						PropType.ePropComboAxisLeft))
						.getWaterlineList(), false);
			}
			else if (chartInRightAxis == chartIndex)
			{
				addWaterlinesToLegend(((CGSPropNumericAxis) getBaseProp().findProp(
						PropType.ePropComboAxisRight))
						.getWaterlineList(), false);
			}
		}
		
		CGSPropDiscreteAxisX discreteAxisProp = (CGSPropDiscreteAxisX) 
			(getBaseProp().findProp(PropType.ePropDiscreteAxisX));

		// Combo widget conditional items
		pContext = m_pDrawContext;
		// Conditional legend items come from the draw context, so m_pDrawContext must already be
		// set.
		pContext.addConditionalItemsToLegend();
			
			// Add any discrete axis waterlines
		addWaterlinesToLegend(discreteAxisProp.getWaterlineList(), false);
			
		addMarkersToLegend();
		addFillRectanglesToLegend();
			
			
		// If any step above throws, the flag stays false and a later call collects everything
		// again.
		m_legendInfoCollected = true;
	}

	public boolean isChartMirroringSupported()
	{
		// Chart combo supports mirroring
		return true;
	}
}
