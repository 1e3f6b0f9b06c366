/*
 * Lays out and renders a numeric chart axis: tick labels spaced by value between a minimum and
 * maximum, plus an optional title, drawn both into a raster image and into a vector blob. For a
 * horizontal axis, doHorizontalLayout calls scoreHorizontalLayout to count how many labels fit
 * side by side and how many fit rotated, at the current font size and at MIN_FONT_SIZE. It stores
 * the chosen mode and tick sizes in inherited fields. draw later reads m_layoutMode and repeats
 * the same right-to-left spacing walk to decide which labels it paints, so the scoring and drawing
 * loops must stay in step. On a vertical axis, draw pastes tick labels unrotated, from the maximum
 * at the top downward.
 */
package com.ibm.cgsBus.Graphics;

import com.ibm.cgsBus.FrameWork.CGSDetectArea;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.FrameWork.CGSWidgetRef;
import com.ibm.cgsBus.Properties.CGSPropWidgetChart;
import com.ibm.cgsBus.Types.CGSEnums;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.HashMap;

public class GRAxisNumeric extends GRAxis
{
	public GRAxisNumeric(CGSWidgetRef pParent, GRAxisData pDef)
	{
		super(pParent, pDef);
	}

	/**
	 * Returns false: numeric tick labels are kept whole, and draw skips a label that would overlap
	 * a neighbour rather than shortening it.
	 */
	protected boolean canTicksBeTruncated()
	{
		return false;
	}

	/**
	 * Returns the number of tick labels that would be drawn flat and the number that would be
	 * drawn rotated 90 degrees in a width by height area, using the current m_tickFont. Each count
	 * comes from the same greedy right-to-left walk that draw performs, so a higher count means
	 * fewer labels get skipped. Worked example for the flat count: width 100, range 0..100,
	 * interval 25, every label 20 px wide gives centres 90, 75, 50, 25, 10. The labels for 100, 50
	 * and 25 fit; 75 and 0 overlap their right neighbour, so the flat count is 3.
	 */
	protected double[] scoreHorizontalLayout(int width, int height)
	{
		GRText pTick;

		int i;
		double dPos;
		double dValue;
		
		int nMaxTickHeight;
		int nNeededHeight;
		int nLabelWidth;
		double nLeftPos;
		double nRightPos;
		double nTopPos;
		double nBottomPos;
		int nMaxLabelWidth;
		
		double dTabScore;
		double dAngledScore;
		double nLimitRight;
		double nLimitBottom;

		// A one-character sample gives the line height used for every label; the same GRText is
		// then reused to measure each label's width.
		pTick = new GRText("X", m_tickFont);
		nMaxTickHeight = pTick.getHeight();

		dTabScore = 0;
		dAngledScore = 0;

		// start just past the right edge
		nLimitRight = width + 3;
		// Rotated labels stack along the width by their line height, so this limit is also
		// measured along the width.
		nLimitBottom = width;

		nMaxLabelWidth = 0;
		
		nNeededHeight = height;
		
		// right to left
		for ( i = m_def.m_tickStrings.length - 1; i >= 0; i-- )
		{
			String sLabel = m_def.m_tickStrings[i];
			// The last tick uses m_maxValue exactly, so a range that is not a whole multiple of
			// the interval still puts its final label at the end of the axis.
			dValue = ( i == m_def.m_tickStrings.length - 1 ? m_def.m_maxValue : m_def.m_minValue + i * m_def.m_interval );

			// check for tab alignment
			pTick.resetSinglelineLabel(sLabel, 0, null);
			nLabelWidth = pTick.getWidth();
			// Linear map from value to x; the first and last labels are then pinned inside the
			// edges so they are not half cut off.
			dPos = ( dValue - m_def.m_minValue ) / ( m_def.m_maxValue - m_def.m_minValue ) * width;
			// Flat labels are counted only when one line of text fits in the available height.
			if ( nMaxTickHeight <= nNeededHeight )
			{
				if ( i == m_def.m_tickStrings.length - 1 )
				{
					// nLabelWidth / 2 is integer division, so a 21 px label at the right end is
					// centred at width - 10.
					dPos = width - nLabelWidth / 2;
				}
				else if ( i == 0 )
				{
					dPos = nLabelWidth / 2;
				}

				nLeftPos = dPos - nLabelWidth / 2;
				nRightPos = dPos + nLabelWidth / 2;

				// A label counts only if it starts inside the axis and ends before the current
				// limit. The new limit then keeps the next label to the left at least 3 px clear
				// of this one.
				if ( nLeftPos >= 0 && nRightPos <= nLimitRight )
				{
					nLimitRight = nLeftPos - 3;
					dTabScore++;
				}
			}

			// now do angled
			dPos = ( dValue - m_def.m_minValue ) /	( m_def.m_maxValue - m_def.m_minValue ) * (width - nMaxTickHeight) + nMaxTickHeight / 2;
			// A rotated label's length runs across the axis, so it must fit within the height.
			if ( nNeededHeight > 0 &&
				 pTick.getWidth() <= nNeededHeight
				 )
			{
				nTopPos = dPos - nMaxTickHeight / 2;
				nBottomPos = dPos + nMaxTickHeight / 2;

				if ( nTopPos >= 0 && nBottomPos <= nLimitBottom )
				{
					// Rotated labels only need not to overlap; no 3 px gap is added.
					nLimitBottom = nTopPos;
					dAngledScore++;

					if ( pTick.getWidth() > nMaxLabelWidth )
					{
						nMaxLabelWidth = pTick.getWidth();
					}
				}
			}
		}

		// Index 0 holds the flat count and index 1 the rotated count; doHorizontalLayout compares
		// them in that order.
		double [] dScores = new double[2];
		dScores[0] = dTabScore;
		dScores[1] = dAngledScore;
		return dScores;
	}

	/**
	 * Chooses flat or rotated tick labels for a horizontal axis and records the overall and
	 * per-label tick size in the inherited m_tick fields and m_layoutMode.
	 */
	protected void doHorizontalLayout(int width, int height)
	{
		boolean bAutoSize = m_tickFont.getAutoSize();

		double [] dScore = scoreHorizontalLayout(width, height);

		double dFontSize = m_tickFont.getSize();
		// Temporarily switching m_tickFont to MIN_FONT_SIZE scores the layout as it would be with
		// the smallest font. The size must be restored before the measuring below, or every later
		// measurement would use the small font.
		m_tickFont.setSize(MIN_FONT_SIZE);
		double [] dShrinkScore = scoreHorizontalLayout(width, height);
		m_tickFont.setSize(dFontSize);
		
		// Sizes are measured at the restored font size, whichever score won.
		GRText pTick = new GRText("X", m_tickFont);
		int nMaxTickHeight = pTick.getHeight();
		int nMaxLabelWidth = 0;
		int nTotalPixels = 0;
		// Sums label widths for the flat total and tracks the widest label, which becomes the
		// rotated height.
		for ( int i = 0; i < m_def.m_tickStrings.length; i++ )
		{
			pTick.resetSinglelineLabel(m_def.m_tickStrings[i], 0, null);
			int w = pTick.getWidth();
			if ( w > nMaxLabelWidth ) nMaxLabelWidth = w;
			
			nTotalPixels += w;
		}

		// with auto sizing, take the better score of the normal and the shrunk font
		if ( bAutoSize )
		{
			dScore[0] = Math.max(dShrinkScore[0], dScore[0]);
			dScore[1] = Math.max(dShrinkScore[1], dScore[1]);
		}
		
		// Flat layout wins only with strictly more fitting labels, so a tie picks rotated. Flat:
		// the total width is the sum of label widths and the height is one line. Rotated: each
		// label takes one line of width and the height is the widest label.
		if ( dScore[0] > dScore[1] )
		{
			m_tickWidth = nTotalPixels;
			m_tickHeight = nMaxTickHeight;
			m_singleTickWidth = nMaxLabelWidth;
			m_singleTickHeight = nMaxTickHeight;
			m_layoutMode = eSingle;
		}
		else
		{
			m_tickWidth = nMaxTickHeight * m_def.m_tickStrings.length;
			m_tickHeight = nMaxLabelWidth;
			m_singleTickWidth = nMaxTickHeight;
			m_singleTickHeight = nMaxLabelWidth;
			m_layoutMode = eRotated;
		}
	}

	/**
	 * Renders the axis once into m_pImage and m_pVectorBlob. It refills m_pDetAreas with a hit
	 * area for the title when the chart enables numeric-axis title detection. Later calls return
	 * at once while m_pImage is set.
	 */
	protected void draw()
	{
		BufferedImage pTitleImage;
		BufferedImage pTickImage;
		int nTitlePosWidth;
		int nTitlePosHeight;
		int nTickHeight;
		String sEllipsis;
		GRText pTitle;
		GRText pTick;

		if ( m_pImage != null )
			return;

		// A zero-sized axis still gets a 1x1 image and a zero-length vector blob, so both outputs
		// are set.
		if ( 0 == m_width || 0 == m_height )
		{
			m_pImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
			GRHelper.initBufferedImage(m_pImage, 0xffffff);
			m_pVectorBlob = new byte[0];
			return;
		}

		// Title truncation below falls back to an empty string when no truncation text is set.
		sEllipsis = m_def.m_tickTruncationText == null ? "" : m_def.m_tickTruncationText;

		m_pImage = new BufferedImage(m_width, m_height, BufferedImage.TYPE_INT_ARGB);
		GRHelper.initBufferedImage(m_pImage, 0xffffff);

		GRDeviceVector pVector = new GRDeviceVector();
		// Detection areas are rebuilt on each draw, so areas from an earlier image do not remain.
		m_pDetAreas.clear();

		int eDetectableAreas = ((CGSPropWidgetChart)m_parent.getBaseProp()).getDetectableAreas();
		// This flag comes from the numeric-axis title bit, and the area below is recorded as a
		// numeric-axis title.
		final boolean bDoDetectionTitle = ( ( (eDetectableAreas & CGSEnums.DetArea.eDetNumericAxisTitle.getValue() ) > 0 ) ? true : false );
		
		if ( m_isHorizontal )
		{
			determineHorizontalSizes(m_width, m_height);

			pTitle = new GRText(m_def.m_title, m_titleFont);
			pTitle.setTextDirection(m_parent.getCanvas().getTextDirection());
			
			pTick = new GRText("X", m_tickFont);

			boolean bInTop = false;
			// For bottom locations bInTop is set: tick labels are pasted at row 0 and the title at
			// the lower edge. Other locations reverse this.
			switch ( m_def.m_location )
			{
				case GRAxisData.eChartBottom:
				case GRAxisData.eChartBottomLeft:
				case GRAxisData.eChartBottomRight:
				case GRAxisData.eMatrixBottom:
				{
					bInTop = true;
					break;
				}
			}

			if ( m_showTitle )
			{
				nTitlePosWidth = pTitle.getWidth();
				// A title wider than the axis is laid out again at m_width with the truncation
				// text.
				if ( nTitlePosWidth > m_width )
				{
					pTitle.resetSinglelineLabel(m_def.m_title, m_width, sEllipsis);
					nTitlePosWidth = pTitle.getWidth();
				}

				// get the image
				pTitleImage = pTitle.getTextImage(0);
				
				// Centres the title horizontally; m_titlePad keeps it off the edge it is placed
				// against.
				nTitlePosWidth = ( m_width - nTitlePosWidth ) / 2;
				nTitlePosHeight = ( bInTop ? m_height - pTitle.getHeight() - m_titlePad : m_titlePad );
				// paste in
				GRHelper.pasteBufferedImage(m_pImage, pTitleImage, nTitlePosWidth, nTitlePosHeight);

				// do the vector label
				pVector.setColor(m_titleFont.getColor());
				pVector.setFont(m_titleFont);
				pVector.drawString(pVector.fromPixels(nTitlePosWidth), pVector.fromPixels(nTitlePosHeight), 0, pTitle.getLabel());

				if ( m_parent.isSVG() )
				{
					// Each draw area gets its own SVG label, offset by that area's origin.
					for ( int i = 0; i < m_def.m_drawAreas.length; i++ )
					{
						m_parent.addSVGLabel(pTitle.getLabel(),
											nTitlePosWidth + m_def.m_drawAreas[i].x,
											nTitlePosHeight + m_def.m_drawAreas[i].y,
											pTitle, false);
					}
				}
				
				
				if ( bDoDetectionTitle )
				{
					// Corners run clockwise from the top-left of the title's box, in this image's
					// pixels.
					Point [] points = new Point[4];
					points[0] = new Point(nTitlePosWidth, nTitlePosHeight);
					points[1] = new Point(nTitlePosWidth + pTitle.getWidth(), nTitlePosHeight);
					points[2] = new Point(nTitlePosWidth + pTitle.getWidth(), nTitlePosHeight + pTitle.getHeight());
					points[3] = new Point(nTitlePosWidth, nTitlePosHeight + pTitle.getHeight());
					
					int nWidgetIndex = m_parent.getWidgetIndex();
					CGSDetectArea pDetArea = new CGSDetectArea(CGSEnums.DetArea.eDetNumericAxisTitle, CGSWidget.DataType.eCategory, -1, points, -1, -1, CGSWidget.DataTableId.eDataTableDefault, nWidgetIndex, m_parent);

					HashMap<Integer, String> vFormattedStrings = new HashMap<Integer, String>();
					vFormattedStrings.put(CGSEnums.FormattedStringIndex.eFormattedStringTitle.getValue(), m_def.m_title);
					pDetArea.addFormattedValues(vFormattedStrings);

					m_pDetAreas.add(pDetArea);
					
				}
			}

			if ( m_showTicks )
			{
				nTickHeight = pTick.getHeight();
	
				// right to left
				int nTickCount = m_def.m_tickStrings.length;
				// Same limits and right-to-left spacing as scoreHorizontalLayout, so the labels
				// drawn here follow the rules that were scored.
				double nLimitRight = m_width + 3;
				double nLimitBottom = m_width;
				
				for ( int i = nTickCount - 1; i >= 0; i-- )
				{
					String sLabel = m_def.m_tickStrings[i];
					double dValue = ( i == nTickCount - 1 ? m_def.m_maxValue : m_def.m_minValue + i * m_def.m_interval );
					switch ( m_layoutMode )
					{
						case eRotated:
						{
							double dPos = ( dValue - m_def.m_minValue ) / ( m_def.m_maxValue - m_def.m_minValue ) * (m_width - nTickHeight) + nTickHeight / 2;
							
							pTick.resetSinglelineLabel(sLabel, 0, null);

							double nTopPos = dPos - nTickHeight / 2;
							double nBottomPos = dPos + nTickHeight / 2;

							if ( nTopPos >= 0 && nBottomPos <= nLimitBottom )
							{
								pTickImage = pTick.getTextImage(0);
								// The label is turned 90 degrees and pasted with its left edge at
								// nTopPos. When bInTop is false, it is pasted so its far end meets
								// the bottom edge of the image.
								pTickImage = GRHelper.rotateBufferedImage90(pTickImage, true);
								int nPasteLocation = ( bInTop ? 0 : m_height - pTick.getWidth() );
								GRHelper.pasteBufferedImage(m_pImage, pTickImage, (int) nTopPos, nPasteLocation);

								pVector.setColor(m_tickFont.getColor());
								pVector.setFont(m_tickFont);
								// The vector text is drawn at 270 degrees from a point one line
								// height to the right of the raster label's left edge.
								pVector.drawString(pVector.fromPixels( (double) (int) nTopPos + pTick.getHeight()), pVector.fromPixels( (double) nPasteLocation + 0 ), 270, pTick.getLabel());

								// adjust the limit
								nLimitBottom = nTopPos;
							}

							break;
						}

						default:
						{
							double dPos = ( dValue - m_def.m_minValue ) / ( m_def.m_maxValue - m_def.m_minValue ) * m_width;

							pTick.resetSinglelineLabel(sLabel, 0, null);
							int nLabelWidth = pTick.getWidth();

							if ( i == nTickCount - 1 )
							{
								dPos = m_width - nLabelWidth / 2;
							}
							else if ( i == 0 )
							{
								dPos = nLabelWidth / 2;
							}

							double nLeftPos = dPos - nLabelWidth / 2;
							double nRightPos = dPos + nLabelWidth / 2;

							// Same fit test as scoring: the label must start inside the left edge
							// and end at least 3 px before the label already drawn to its right.
							if ( nLeftPos >= 0 && nRightPos <= nLimitRight )
							{
								pTickImage = pTick.getTextImage(0);
								int nPasteLocation = ( bInTop ? 0 : m_height - nTickHeight );
								GRHelper.pasteBufferedImage(m_pImage, pTickImage, (int) nLeftPos, nPasteLocation);

								pVector.setColor(m_tickFont.getColor());
								pVector.setFont(m_tickFont);
								pVector.drawString(pVector.fromPixels((int) nLeftPos), pVector.fromPixels(nPasteLocation), 0, pTick.getLabel());

								// adjust the right
								nLimitRight = nLeftPos - 3;
							}

							break;
						}
					}
				}
			}
		}
		else
		{
			determineVerticalSizes(m_width, m_height);

			pTitle = new GRText(m_def.m_title, m_titleFont);
			pTitle.setTextDirection(m_parent.getCanvas().getTextDirection());
			
			pTick = new GRText("X", m_tickFont);

			boolean bInRight = false;
			// For left locations bInRight is set: tick labels are right-aligned to m_width and the
			// title sits m_titlePad from the left edge. Otherwise ticks start at x 0 and the title
			// lies against the right edge.
			switch ( m_def.m_location )
			{
				case GRAxisData.eChartLeft:
				case GRAxisData.eChartLeftTop:
				case GRAxisData.eChartLeftBottom:
				case GRAxisData.eMatrixLeft:
				{
					bInRight = true;
					break;
				}
			}

			nTitlePosHeight = 0;

			if ( m_showTitle )
			{
				nTitlePosWidth = pTitle.getWidth();
				// A title longer than the axis height is truncated to m_height, since it is drawn
				// rotated along the height.
				if ( nTitlePosWidth > m_height )
				{
					pTitle.resetSinglelineLabel(m_def.m_title, m_height, sEllipsis);
				}

				// rotate for the vertical
				nTitlePosHeight = pTitle.getHeight();
				nTitlePosWidth = pTitle.getWidth();

				// After rotation, the title's height becomes its horizontal extent and its width
				// its vertical extent, hence the swapped roles in these positions.
				int nXPos = ( bInRight ? m_titlePad : m_width - nTitlePosHeight - m_titlePad );
				int nYPos = (m_height - nTitlePosWidth) / 2;

				pTitleImage = pTitle.getTextImage(0);
				pTitleImage = GRHelper.rotateBufferedImage90(pTitleImage, ( bInRight ? false : true ));
				GRHelper.pasteBufferedImage(m_pImage, pTitleImage, nXPos, nYPos);

				// vector
				pVector.setColor(m_titleFont.getColor());
				pVector.setFont(m_titleFont);
				// The vector text origin moves to the rotated text's starting corner: bottom-left
				// for 90 degrees, top-right for 270.
				double dXOffset = ( bInRight ? 0 : pTitle.getHeight() );
				double dYOffset = ( bInRight ? pTitle.getWidth() : 0 );
				
				pVector.drawString(pVector.fromPixels(nXPos + dXOffset), pVector.fromPixels(nYPos + dYOffset), ( bInRight ? 90 : 270 ), pTitle.getLabel());

				if ( m_parent.isSVG() )
				{
					for ( int i = 0; i < m_def.m_drawAreas.length; i++ )
					{
						Point [] points = new Point[4];
						// Corners of the rotated title box, starting at its bottom-left and going
						// up, each offset by a draw area's origin.
						points[0] = new Point(nXPos + m_def.m_drawAreas[i].x, ( m_height + nTitlePosWidth ) / 2 + m_def.m_drawAreas[i].y);
						points[1] = new Point(nXPos + m_def.m_drawAreas[i].x, ( m_height - nTitlePosWidth ) / 2 + m_def.m_drawAreas[i].y);
						points[2] = new Point(nXPos + nTitlePosHeight + m_def.m_drawAreas[i].x, ( m_height - nTitlePosWidth ) / 2 + m_def.m_drawAreas[i].y);
						points[3] = new Point(nXPos + nTitlePosHeight + m_def.m_drawAreas[i].x, ( m_height + nTitlePosWidth ) / 2 + m_def.m_drawAreas[i].y);
						m_parent.addSVGAngledLabel(pTitle.getLabel(), points, pTitle);
					}
				}
				
				
				if ( bDoDetectionTitle )
				{
					Point [] points = new Point[4];
					
					points[0] = new Point(nXPos, ( m_height + nTitlePosWidth ) / 2);
					points[1] = new Point(nXPos, ( m_height - nTitlePosWidth ) / 2);
					points[2] = new Point(nXPos + nTitlePosHeight, ( m_height - nTitlePosWidth ) / 2);
					points[3] = new Point(nXPos + nTitlePosHeight, ( m_height + nTitlePosWidth ) / 2);
					
					int nWidgetIndex = m_parent.getWidgetIndex();
					CGSDetectArea pDetArea = new CGSDetectArea(CGSEnums.DetArea.eDetNumericAxisTitle, CGSWidget.DataType.eCategory, -1, points, -1, -1, CGSWidget.DataTableId.eDataTableDefault, nWidgetIndex, m_parent);

					HashMap<Integer, String> vFormattedStrings = new HashMap<Integer, String>();
					vFormattedStrings.put(CGSEnums.FormattedStringIndex.eFormattedStringTitle.getValue(), m_def.m_title);
					pDetArea.addFormattedValues(vFormattedStrings);

					m_pDetAreas.add(pDetArea);
				}
			}

			if ( m_showTicks )
			{
				nTickHeight = pTick.getHeight();
	
				// top to bottom
				int nTickCount = m_def.m_tickStrings.length;
				// nLastTopPos holds the bottom of the last drawn label; a label whose top lies
				// above it is skipped.
				int nLastTopPos = 0;
				
				for ( int i = nTickCount - 1; i >= 0; i-- )
				{
					pTick.resetSinglelineLabel(m_def.m_tickStrings[i], 0, null);
					
					double dValue = ( i == nTickCount - 1 ? m_def.m_maxValue : m_def.m_minValue + i * m_def.m_interval );
					// Values are measured down from m_maxValue so the maximum sits at the top.
					// With m_height 100, a 10 px line and a range of 0..100, the value 100 maps to
					// y 5 and 0 maps to y 95.
					double dPos = ( m_def.m_maxValue - dValue ) / ( m_def.m_maxValue - m_def.m_minValue ) * (m_height - nTickHeight) + nTickHeight / 2;

					double nBottomPos = dPos + nTickHeight / 2;
					double nTopPos = dPos - nTickHeight / 2;

					// skip it if it overlaps the previous tick or the bottom edge
					if ( nBottomPos <= m_height &&
						 nTopPos >= nLastTopPos )
					{
						int nPasteLocation = (int) nTopPos;
						int nXPos = ( bInRight ? m_width - pTick.getWidth() : 0 );

						pTickImage = pTick.getTextImage(0);
						GRHelper.pasteBufferedImage(m_pImage, pTickImage, nXPos, nPasteLocation);

						pVector.setColor(m_tickFont.getColor());
						pVector.setFont(m_tickFont);
						pVector.drawString(pVector.fromPixels(nXPos), pVector.fromPixels(nPasteLocation), 0, pTick.getLabel());

						if ( m_parent.isSVG() )
						{
							for ( int d = 0; d < m_def.m_drawAreas.length; d++ )
							{
								m_parent.addSVGLabel(pTick.getLabel(),
													nXPos + m_def.m_drawAreas[d].x,
													nPasteLocation + m_def.m_drawAreas[d].y,
													pTick, false);
							}
						}
						
						nLastTopPos = (int) nBottomPos;
					}
				}
			}
		}
		
		// The vector blob is collected last, after all title and tick strings have been added.
		m_pVectorBlob = pVector.getVectorBlob();
	}
}
