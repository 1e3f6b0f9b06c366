package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Graphics.GRContainer;
import com.ibm.cgsBus.Graphics.GRDevice;
import com.ibm.cgsBus.Graphics.GRDeviceRaster;
import com.ibm.cgsBus.Graphics.GRDeviceVector;
import com.ibm.cgsBus.Graphics.GRHelper;
import com.ibm.cgsBus.Graphics.GRText;
import com.ibm.cgsBus.Properties.CGSPropCanvas;
import com.ibm.cgsBus.Properties.CGSPropConstrainedPositionB;
import com.ibm.cgsBus.Properties.CGSPropContainer;
import com.ibm.cgsBus.Properties.CGSPropFont;
import com.ibm.cgsBus.Properties.CGSPropNote;
import com.ibm.cgsBus.Properties.CGSPropTitle;
import com.ibm.cgsBus.Properties.CGSPropWidget;
import com.ibm.cgsBus.Properties.CGSPropWidgetChart;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBox;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;
import com.ibm.cgsBus.Types.CGSTypeSize;

import java.awt.Point;
import java.util.HashMap;
import java.util.Vector;

public abstract class CGSWidget implements CGSWidgetRef
{
    public static enum DataTableId
    {
		eDataTableDefault(0),
		eDataTableMapChartPointLayer(1),
		eDataTableGanttTaskDependency(2),
		eDataTableGanttTaskProject(3),
		eDataTableGanttResourceProject(4),
		eDataTableCount(5);

		// Aliases of the tables above
		public static final DataTableId eDataTableMapChartRegionLayer = eDataTableDefault;
		public static final DataTableId eDataTableGanttTask = eDataTableDefault;
		public static final DataTableId eDataTableGanttResource = eDataTableMapChartPointLayer;
    	
    	DataTableId(int value)
    	{
    		this.id = value;
    	}
    	
    	public int getValue()
    	{
    		return id;
    	}
    	
    	private final int id;
	};

    public static class TitleInfo
    {
    	public double xLocation; 	
    	public double yLocation;
    	public String pLabel;              
    	public CGSPropContainer pContainerProp;
    	public CGSPropFont pFontProp;
    	public GRText pText;

    	// Actual (override) dimensions of the text; 0 means the text's own size is used.
    	public int overrideWidth = 0;
    	public int overrideHeight = 0;

    	public double boundsLeft = 0;
    	public double boundsRight = 0;
    	public double boundsTop = 0;
    	public double boundsBottom = 0;
	};

	private int m_widgetIndex = -1;
	private CGSCanvasRef m_pCanvas = null;
	protected CGSData[] m_data = null;
	protected Vector<CGSDetectArea> m_pDetAreas = new Vector<CGSDetectArea>();
    private CGSTypeSize m_widgetSize = new CGSTypeSize();
	private TitleInfo m_axisTitleInfo = null;

    private void addAxisTitleDetectionArea(GRDevice pDevice, int axis)
    {
        Point[] pDetectPoints;

	    // Add detection area for title
	    if (getBaseProp().findProp(CGSEnums.PropType.ePropAxisTitleB) == null)
	        return;
        if (m_axisTitleInfo == null)
            return;

        // if not enabled, don't make it detectable
        int mask = 0;
        if (CGSPropWidgetChart.class.isAssignableFrom(getBaseProp().getClass()))
            mask = ((CGSPropWidgetChart)getBaseProp()).getDetectableAreas();
        boolean enabled = (mask & CGSEnums.DetArea.eDetNumericAxisTitle.getValue()) > 0;
        if (!enabled)
            return;

        initializeTitleBounds(pDevice, m_axisTitleInfo);

        // Set transformation y axis so that 0 is at the bottom
        m_axisTitleInfo.boundsBottom = pDevice.fromPixels(m_widgetSize.m_height-1) - m_axisTitleInfo.boundsBottom;
        m_axisTitleInfo.boundsTop = pDevice.fromPixels(m_widgetSize.m_height-1) - m_axisTitleInfo.boundsTop;

        pDetectPoints = new Point[4];
        pDetectPoints[0] = new Point((int)m_axisTitleInfo.boundsLeft,(int)m_axisTitleInfo.boundsBottom);
        pDetectPoints[1] = new Point((int)m_axisTitleInfo.boundsRight,(int)m_axisTitleInfo.boundsBottom);
        pDetectPoints[2] = new Point((int)m_axisTitleInfo.boundsRight,(int)m_axisTitleInfo.boundsTop);
        pDetectPoints[3] = new Point((int)m_axisTitleInfo.boundsLeft,(int)m_axisTitleInfo.boundsTop);
        // The detection area is added only when the default table has rows; otherwise the bounds
        // computed above are discarded.
        if (m_data[DataTableId.eDataTableDefault.getValue()].getRowCount() > 0) {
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
			// The full corner radius is taken off the width here. initializeTitleBounds later adds
			// it back as half on each side.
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
			// When the corner radius is more than half the font height, the text may widen by the
			// excess. For example, radius 20 and height 16 give back 12 of the 20 taken off.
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
		// A title with no text height and no override height has nothing to draw, so no container
		// or detection area is produced.
		if (pTitleInfo.pText.getHeight() == 0 && pTitleInfo.overrideHeight == 0)
			return;

		initializeTitleBounds(pDevice, pTitleInfo);

		GRContainer pTitleContainer = new GRContainer(pTitleInfo.pContainerProp);
		pTitleContainer.draw(pDevice, pTitleInfo.boundsLeft, pTitleInfo.boundsTop, pTitleInfo.boundsRight, pTitleInfo.boundsBottom,
			m_pCanvas.isChartMirroringEnabled());

		// Corners of the title box in canvas coordinates, used for detection and SVG output.
		Point points[] = new Point[4];

		CGSTypeSize canvasSize = ((CGSPropCanvas)m_pCanvas.getBaseProp()).getSize();
		CGSTypeBox location = getLocation();
		// The bounds are bottom-up and relative to the widget. Adding the widget location and
		// subtracting from the canvas height gives top-down canvas coordinates.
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
			// Vector devices take user units, while raster devices take pixel positions directly.
			double fDeviceXLocation = pDevice.fromPixels(pTitleInfo.xLocation);
			double fDeviceYLocation = pDevice.fromPixels(pTitleInfo.yLocation);
			byte[] vectorBlob = pTitleInfo.pText.getTextVectorBlob(0);
			// Get vector path for text
			((GRDeviceVector)pDevice).pasteVectorBlob(vectorBlob,fDeviceXLocation,fDeviceYLocation);
		}
	}

	private void initializeTitleBounds(GRDevice pDevice, TitleInfo pTitleInfo) 
	{
		// The box is aligned within the width the text was wrapped to, not within the widget.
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
				// Integer division, so an odd leftover width drops the half pixel. For example,
				// (101-50)/2 gives 25.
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
		Vector pNoteList = ((CGSPropWidget)getBaseProp()).getNoteList();
		for (int index=0; index<pNoteList.size(); index++)
			drawNote(pDevice, (CGSPropNote)pNoteList.elementAt(index), pChartBorderBox, pDataAreaBox);
	}

	/**
	 * Grows maxWH to the largest native width and height over all image fill effects; other fill
	 * types are ignored. maxWH is updated in place.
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
		int useableWidth = pNoteProp.getWidth();
		int useableHeight = pNoteProp.getHeight();

		int[] maxWH = { -1, -1 };
		// Fill image sizes are needed only when an explicit note dimension is 0. A result of -1
		// means there is no image fill.
		if (useableWidth == 0 || useableHeight == 0)
			getMaxFillImageDimensions(pNoteInfo.pContainerProp,maxWH);
		// If there is no text but a fill image, the text area takes the size of the image.
		if (useableWidth == 0 && pNoteInfo.pLabel.length() == 0 && maxWH[0] >= 0)
			useableWidth= maxWH[0];
		if (useableHeight == 0 && pNoteInfo.pLabel.length() == 0 && maxWH[1] >= 0)
			useableHeight = maxWH[1];
		pNoteInfo.pText = new GRText(pNoteInfo.pLabel, pNoteInfo.pFontProp, useableWidth, useableHeight);
		pNoteInfo.pText.setTextDirection(m_pCanvas.getTextDirection());
		// A nonzero override makes drawTitle and initializeTitleBounds use the note's size instead
		// of the measured text.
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

		if (pNoteInfo.pContainerProp.getShowOutline()) {
			textWidth += 2 * pNoteInfo.pContainerProp.getOutlineThickness();
			textHeight += 2 * pNoteInfo.pContainerProp.getOutlineThickness();
		}

		double cornerRadius = pNoteInfo.pContainerProp.getCornerRadius();
        	// The corner radius widens the box only horizontally, matching initializeTitleBounds.
        	textWidth += cornerRadius;

		if (pNoteInfo.pContainerProp.getShowShadow()) {
			textWidth += pNoteInfo.pContainerProp.getShadowSize();
			textHeight += pNoteInfo.pContainerProp.getShadowSize();
		}

		CGSPropConstrainedPositionB constrainedProp = (CGSPropConstrainedPositionB)pNoteProp.getProp(CGSEnums.PropType.ePropConstrainedPositionB);
		try {
			// If the constrained position cannot be resolved, the note is silently left undrawn.
			Point axisPosition = getConstrainedPosition(constrainedProp,pChartBorderBox,pDataAreaBox,textWidth,textHeight,false);
			pNoteInfo.xLocation = axisPosition.x;
			// getConstrainedPosition gives a bottom-up y; it is converted to a top-down yLocation
			// as drawTitle expects.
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

		// Per data row, the x (index 0) and y (index 1) matrix cell that the row belongs to. Rows
		// with no matrix values fall into cell 0.
		int[][] cellIdx = new int[nDataRows][2];

		for( int i=0; i<nDataRows; i++ )
		{
			// The key buffers are reused for every row, so they must be cleared before the row's
			// matrix values are appended.
			xStr[0].setLength(0); xStr[1].setLength(0);

			CGSDataRow row = pOriginalData.getRow(i);
			for( int j=0; j<nDataColumns; j++ )
			{
				CGSDataColumn column = pOriginalData.getColumn(j);
				if( column.m_type==DataType.eXMatrix || column.m_type==DataType.eYMatrix )
				{
					info.addMatrixAxis(column.m_type==DataType.eXMatrix?1:2);
					// An index of -1 means the cell holds no value. It adds nothing to the key,
					// but the axis was still registered above.
					int cellIndex = row.getAt(j).m_index;
					if( cellIndex == -1 )
						continue;
					String xval = column.m_string_list.elementAt(cellIndex);
					int axisIdx = column.m_type==DataType.eXMatrix?0:1;
					xStr[axisIdx].append(xval);
					// The key for a row is its matrix values joined in column order, each followed
					// by a comma. For example, values "A" and "B" give "A,B,". Rows with the same
					// sequence share a cell.
					xStr[axisIdx].append(",");
				}
			}

			for( int j=0; j<2; j++ )
			{
				int axisIdx = -1;
				String xval = xStr[j].toString();
				if( xStr[j].length() == 0 )
					axisIdx = -1;
				else
				{
					// Linear search keeps cells in order of first appearance. The key's position
					// becomes the cell index, so lookup cost grows with the number of distinct
					// keys.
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
				// A row with no values for this axis goes to cell 0, so with mixed data it is
				// grouped together with the first key found.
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
		// A 1x1 grid reuses the original data object unchanged instead of copying rows into a new
		// CGSData.
		if( nXValues==1 && nYValues==1 )//Single cell, uses the original data
		{
			if( has4Axis() )
				info.addMatrixAxis(4);
			info.setCellData(0,0,pOriginalData);
		} 
		else
		{
			// Every cell gets all columns of the source, but only the rows whose recorded cell
			// matches. This costs cells times rows, multiplied by nDataRows.
			for( int cells=0; cells<nXValues; cells++ ) //Columns
			{
				for( int rows=0; rows<nYValues; rows++ ) //Rows
				{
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
					// With mirroring, cell columns are placed right to left. For example, with 3 x
					// values, cell 0 is stored at column 2.
					if( mirror )
						info.setCellData(nXValues-1-cells,rows,pDataByCell);
					else
						info.setCellData(cells,rows,pDataByCell);
				}
			}
		}

		return info;
	}

	public boolean has4Axis()
	{ return false; }
}
