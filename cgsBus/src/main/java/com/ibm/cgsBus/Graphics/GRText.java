package com.ibm.cgsBus.Graphics;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.Properties.CGSPropFont;
import com.ibm.cgsBus.Types.CGSEnums;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

/**
 * Utility class which holds the text data. Its purpose is to create
 * the bitmap and vector blob in order to avoid duplicate computing
 * efforts.
 */
public class GRText
{
	static final int TRANSPARENT = 0xffffff;

	private String m_pLabel = null;
	private int m_width = 0;
	private int m_maxLineWidth = 0;
	private int m_height = 0;
	private int m_lineCount = 0;
	private CGSPropFont m_pFontProp = null;
	private GRBufferedImage m_pTextImage = null;
	private byte[] m_pTextVectorBlob = null;
	private CGSEnums.TextDirection m_textDirection = CGSEnums.TextDirection.eTextDirDefault;

	/**
	 * @param p_sLabel Label to display.
	 * @param pFontProp Font properties of the label.
	 */
	public GRText(String p_sLabel,
			      CGSPropFont pFontProp)
	{
		m_pLabel = p_sLabel;
		m_pFontProp = pFontProp;
		resetWidth(0);
	}
	
	/**
	 * @param p_sLabel Label to display.
	 * @param xSize Width of the rectangle in pixels. Set 0 to set unlimited size.
	 * @param ySize Height of the rectangle in pixels. Set 0 to set unlimited size.
	 */
	public GRText(String p_sLabel,
			      CGSPropFont pFontProp,
			      int xSize, int ySize)
	{
		m_pLabel = p_sLabel;
		m_pFontProp = pFontProp;
		resetWidth(xSize);
		if (ySize != 0)
		{
			int sLen = m_pLabel.length();
			// Removes one character per pass and measures again until the wrapped height fits;
			// when nothing is left, the label becomes just "..." even if that still does not fit.
			while(m_height > ySize)
			{
				if (--sLen < 0)
				{
					m_pLabel = "...";
					return;
				}
				// Truncates from the original label rather than the current one, so the ellipsis
				// is never repeated.
				m_pLabel = p_sLabel.substring(0, sLen) + "...";
				resetWidth(xSize);
			}
		}
	}

	/**
	 * Sets a single-line label, truncating it and appending the suffix
	 * until it fits into the given width.
	 *
	 * @param p_sLabel Label to display.
	 * @param maxlineWidth Maximum width in pixels. Set 0 for unlimited width.
	 * @param suffixTruncated Suffix appended to a truncated label.
	 */
	public void resetSinglelineLabel(String p_sLabel, int maxlineWidth, String suffixTruncated)
	{
		m_pLabel = p_sLabel;

		int sLen = p_sLabel.length();
		if (maxlineWidth != 0)
		{
			// Width 0 measures a single unbounded line, so the returned width is the widest line
			// of the label.
			int currentWidth = this.resetWidth(0);
			while(currentWidth > maxlineWidth)
			{
				// Once every character is removed, the bare suffix is kept without measuring it
				// again.
				if (--sLen < 0)
				{
					m_pLabel = suffixTruncated;
					return;
				}
				m_pLabel = p_sLabel.substring(0, sLen) + suffixTruncated;
				currentWidth = this.resetWidth(0);
			}
		} else
		{
			this.resetWidth(0);
		}
	}

	/**
	 * Measures the label for the given width and discards any rendered image.
	 *
	 * @param width Width in pixels. Set 0 for unlimited width.
	 * @return width
	 */
	public int resetWidth(int width)
	{
		// Any rendered image is dropped here, so the next getTextImage call renders with the new
		// label and size.
		m_width = 0;
		m_height = 0;
		m_maxLineWidth = 0;
		m_pTextImage = null;

		// A 1x1 image supplies only a graphics context with the font render context, so measuring
		// matches later drawing; the glyphs drawn into it are thrown away.
		GRBufferedImage pBufImage = new GRBufferedImage(1, 1);
		Graphics2D g2d = (Graphics2D) (pBufImage.getImage().getGraphics());
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		LineBreakMeasurer measurer = this.setupLineBreaker(g2d, null);
		// A huge width stands in for unlimited, so lines break only at explicit newlines.
		Point2D.Double height = this.drawWithLineBreaks(g2d, measurer, width == 0 ? 999999999 : width);
		m_width = width == 0 ? m_maxLineWidth : width;
		m_height = GRHelper.GR_ROUND(height.y);

		return m_width;
	}

	/**
	 * Adjust line width and break setting for drawing.
	 */
	private void drawText(Graphics2D g2d, int xSize, boolean isRtl)
	{
		LineBreakMeasurer measurer = setupLineBreaker(g2d, isRtl ? TextAttribute.RUN_DIRECTION_RTL : TextAttribute.RUN_DIRECTION_LTR);
		drawWithLineBreaks(g2d, measurer, xSize);
	}

	/**
	 *  Prepares the graphics context and returns the line break measurer used to perform the line wrapping
	 */
	private LineBreakMeasurer setupLineBreaker(Graphics2D g2d, Boolean isRtl)
	{
		Font font = GRHelper.getFont(m_pFontProp, m_pLabel);
		g2d.setFont(font);
		g2d.setPaint(m_pFontProp.getColor());
		FontRenderContext context = g2d.getFontRenderContext();

		LineBreakMeasurer measurer = null;

		// prepare the label itself
		AttributedString as = setupStyledLabel(font);
		if (as != null)
		{
			if (isRtl != null)
			{
				// apply the text orientation
				as.addAttribute(TextAttribute.RUN_DIRECTION, isRtl);
			}
			AttributedCharacterIterator aci = as.getIterator();
			measurer = new LineBreakMeasurer(aci, context);
		}

		return measurer;
	}

	/**
	 *  Transforms the normal CAL string into a styled string, ie it creates and parameterizes the object and applies
	 *  the respective styles (underline, strike-through). However technically the underlining rather paints a line below
	 *  the glyphs, it is not a property of the font itself.
	 */
	private AttributedString setupStyledLabel(Font font)
	{
		if ((m_pLabel == null) || (m_pLabel.length() == 0))
		{
			return null;
		}

		// apply the font selected by the user with the correct style but not with the orientation
		// compensation which is applied separately later
		AttributedString as = new AttributedString(m_pLabel);
		as.addAttribute(TextAttribute.FONT, font);

		boolean underline = false;
		boolean strikethrough = false;
		switch (m_pFontProp.getEffect())
		{
			case eEffectUnderline:
				underline = true;
				break;
			case eEffectStrikeThrough:
				strikethrough = true;
				break;
			case eEffectUnderlineStrikeThrough:
				strikethrough = true;
				underline = true;
				break;
			default:
				break;
			}

		// add the effects
		if (underline)
		{
			as.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		}
		if (strikethrough)
		{
			as.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
		}

		return as;
	}

	/**
	 * Display the respective fragment of an Arabic mix-reading text sequence
	 */
	private void displayAndaleWTSequence(Graphics2D g2d, String entireText, int textPosX, int textPosY)
	{
		// isolate the overall text to process, the glyph width and the actual indices
		char[] charArray = entireText.toCharArray();
		int width = 0;
		int endIndexSuffix = 0;

		// find the height of the visible area of the font
		Shape priorClip = g2d.getClip();
		// The maximum ascent sets the clip height when a mark is drawn over the preceding glyph.
		int visibleHeight = g2d.getFontMetrics().getMaxAscent();

		// loop through the entire word, drawing non-spacing marks over the preceding glyph
		for (int i = 0; i < charArray.length; i ++)
		{
			int priorWidth = width;
			width = g2d.getFontMetrics().charWidth(charArray[i]);

			// A non-spacing mark has no advance of its own, so it is drawn back over the previous
			// glyph and the pen goes back before moving forward.
			if (Character.getType(charArray[i]) != Character.NON_SPACING_MARK)
			{
				// draw the character at the current position
				g2d.drawChars(charArray, i, 1,
							  textPosX,
							  textPosY);
			} else
			{
				// clip to the area of the preceding glyph
				g2d.setClip(textPosX - priorWidth,
							textPosY - visibleHeight,
							textPosX,
							textPosY + visibleHeight);

				// draw the mark over the preceding glyph
				g2d.drawChars(charArray, i, 1,
							  textPosX - priorWidth - width,
							  textPosY);
				g2d.setClip(priorClip);

				// step back to the preceding glyph
				textPosX -= priorWidth;
				// the mark takes the preceding glyph's advance, so the pen ends after that glyph
				width = priorWidth;
			}
			textPosX += width;
		}
	}
	
	/**
	 * Draws the label wrapped at xSize, additionally breaking lines at explicit \n,
	 * and returns the position after the last line.
	 */
	private Point2D.Double drawWithLineBreaks(Graphics2D g2d, LineBreakMeasurer measurer, int xSize)
	{
		m_lineCount = 0;
		Point2D.Double xyPos = new Point2D.Double(0, 0);

		if (measurer != null)
		{
			TextLayout layout = null;

			// Each pass uses up one line; the measurer position ends at the label length.
			while (measurer.getPosition() < m_pLabel.length())
			{
				int offset = measurer.nextOffset(xSize);
				int limit = offset;
				// Looks for the next newline after the current line start, so a newline at the
				// start of a line does not end that line again.
				int index = m_pLabel.indexOf("\n", measurer.getPosition() + 1);
				// Ends the line at the newline when it comes before the wrap point, for example
				// wrap at 20 with a newline 8 characters ahead gives limit 8.
				if (offset > (index - measurer.getPosition()) && index != -1)
				{
					limit = index - measurer.getPosition();
				}
				int lineStart = measurer.getPosition();
				layout = measurer.nextLayout
						(
								xSize
								, measurer.getPosition() + limit
								, false
						);
				xyPos.y += layout.getLeading() + layout.getAscent();

				xyPos.x = calculateAlignmentOffset(layout.getVisibleAdvance(), xSize);

				// draw the overall text, using the technology of the correct font, native or embedded;
				// for Andale a parser is required which splits the CAL into parers with the same
				// reading direction
				if (g2d.getFont().getName().equals("Andale WT") && CMHelper.isComposite(m_pLabel))
				{
					// Draws only this line's range of the label at this line's position.
					displayAndaleWTSequence(g2d, m_pLabel.substring(lineStart, measurer.getPosition()), (int)xyPos.x, (int)xyPos.y);
					xyPos.y += g2d.getFontMetrics().getDescent();
				} else
				{
					layout.draw(g2d, (float) xyPos.x, (float) xyPos.y);
					xyPos.y += layout.getDescent();
				}
				// Keeps the widest line seen, which resetWidth uses as the width when no fixed
				// width was given.
				m_maxLineWidth = GRHelper.GR_ROUND(Math.max(m_maxLineWidth, layout.getVisibleAdvance()));
				++m_lineCount;
			}
		}
		return xyPos;
	}

	/**
	 *  Calculates the offset of the text for the respective horizontal alignment
	 *
	 *  @param  textWidth   the width of the already typeset text
	 *  @param  xSize       the width of the field it shall be placed in
	 *  @return             the begin x of the text which is variable dependent on the type of alignment
	 */
	private double calculateAlignmentOffset(float textWidth, float xSize)
	{
		double x = 0;
		switch (m_pFontProp.getHorAlignment())
		{
			case eHorAlignRight:
				// The offset is negative when the text is wider than the field, so the text
				// overflows on the left.
				x = xSize - textWidth;
				break;
			case eHorAlignCenter:
			case eHorAlignJustify:
				// justify is pointless if just one line is wrapped if at all
				x = (xSize - textWidth) / 2;
				break;
			default:
				break;
		}
		return x;
	}

	/**
	 * Returns the buffered image, rendering it on first use.
	 * @param xSize Width of the rectangle in pixels. Set 0 for original text width.
	 * @return      The render result in a buffered image.
	 */
	public BufferedImage getTextImage(int xSize)
	{
		drawText(xSize);
		return m_pTextImage.getImage();
	}

	/**
	 * Returns the vector blob data, rendering it on first use.
	 * @param xSize Width of the rectangle in pixels. Set 0 for original text width.
	 * @return vector blob of the text.
	 */
	public byte[] getTextVectorBlob(int xSize)
	{
		drawText(xSize);
		return m_pTextVectorBlob;
	}

	/**
	 * Official rendering method.
	 */
	private void drawText(int xSize)
	{
		// The image and blob are cached until resetWidth clears the image.
		if (m_pTextImage != null)
		{
			// already drawn
			return;
		}

		// At least 1x1 image
		int xDrawSize = xSize == 0 ? m_width : xSize;

		// A zero size still gives a 1x1 image and an empty blob, so callers never receive null.
		if ((xDrawSize == 0) || (m_height == 0))
		{
			// empty image
			m_pTextImage = new GRBufferedImage(1, 1);
			m_pTextVectorBlob = new byte[0];
			return;
		}

		// Normal case
		m_pTextImage = new GRBufferedImage(xDrawSize, m_height);
		Graphics2D g2d = (Graphics2D) (m_pTextImage.getImage().getGraphics());
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Auto direction turns to right-to-left only when the label is detected as right-to-left;
		// an explicit RTL setting always applies.
		boolean isRtl =
				(
						(m_textDirection == CGSEnums.TextDirection.eTextDirAuto)
								&&
								CMHelper.isRtlTextDirection(m_pLabel)
				)
						||
						(m_textDirection == CGSEnums.TextDirection.eTextDirRtl);

		// draw the text first as bitmap and then calculate the vector blob representative
		drawText(g2d, xDrawSize, isRtl);
		drawTextAsVector(xDrawSize, isRtl);
	}

	/**
	 * Renders the label into the vector blob.
	 */
	private void drawTextAsVector(int xDrawSize, boolean isRtl)
	{
		GRDeviceVector pVecDev = new GRDeviceVector();
		pVecDev.setColor(m_pFontProp.getColor());
		pVecDev.setFont(m_pFontProp);

		double alignedOffset = calculateAlignmentOffset(m_maxLineWidth, xDrawSize);
		// Multi-line labels use the box form of the vector API with the measured widest line and
		// height, so the vector wrapping can be compared with the bitmap.
		if (m_lineCount > 1)
		{
			pVecDev.drawString(pVecDev.fromPixels(alignedOffset), 0, pVecDev.fromPixels(m_maxLineWidth), pVecDev.fromPixels(m_height), m_pFontProp.getHorAlignment(), m_pLabel);
		} else
		{
			// The single-line API of the vector device works with the lower left corner as basis, whereas the
			// image works from the upper left corner. Therefore the text is shifted by an additional offset
			// of 30% of the font size.
			double offset = 0.3 * m_pFontProp.getSize();
			// For a font size of 10 the baseline moves by 3 units; this value is not converted
			// with fromPixels like the x offset is.
			pVecDev.drawString(pVecDev.fromPixels(alignedOffset), -offset, 0, m_pLabel);
		}
		m_pTextVectorBlob = pVecDev.getVectorBlob();
	}

	public int getWidth()
	{
		return m_width;
	}

	public int getHeight()
	{
		return m_height;
	}

	public String getLabel()
	{
		return m_pLabel;
	}

	public int getBitmapWidthUsed()
	{
		// A label that has not been rendered is drawn at its own width first; the value returned
		// is the widest line measured.
		if (m_pTextImage == null)
		{
			drawText(0);
		}
		return m_maxLineWidth;
	}

	public void setTextDirection(CGSEnums.TextDirection dir)
	{
		m_textDirection = dir;
	}

	public CGSPropFont getFont()
	{
		return m_pFontProp;
	}
}
