package com.ibm.cgsBus.Graphics;

import com.ibm.cgsBus.FrameWork.CGSDetectArea;
import com.ibm.cgsBus.FrameWork.CGSWidgetRef;
import com.ibm.cgsBus.Properties.CGSPropFont;

import java.awt.image.BufferedImage;
import java.util.Vector;

/**
 * Class that corresponds with an axis (aka legend) of a chart
 * or matrix axis (aka label).
 */
public abstract class GRAxis
{
	//--------------------------------------------------------------------------
	/**
	 * Constants
	 */
	public static final int		GAP					= 3;
	public static final int		HORZ_LABEL_GAP		= 10;

	public static final double	MIN_FONT_SIZE		= 4;

	/**
	 * Axis layout modes
	 */
	public static final int		eSingle				= 0;
	public static final int		eRotated			= 1;
	public static final int		eStagger			= 2;

	//--------------------------------------------------------------------------
	/**
	 * Members
	 */
	protected CGSWidgetRef		m_parent			= null;
	protected GRAxisData		m_def				= null;

	protected CGSPropFont		m_titleFont			= new CGSPropFont(); // Working...
	protected CGSPropFont		m_tickFont			= new CGSPropFont(); // Working...

	protected boolean			m_isHorizontal		= false;
	protected int				m_layoutMode		= eSingle;
	protected boolean			m_showTitle			= false;
	protected boolean			m_showTicks			= false;

	protected int				m_width				= 0;
	protected int				m_height			= 0;
	protected int				m_titleHeight		= 0;
	protected int				m_titleWidth		= 0;
	protected int				m_tickHeight		= 0;
	protected int				m_tickWidth			= 0;
	protected int				m_singleTickHeight	= 0;
	protected int				m_singleTickWidth	= 0;
	protected int				m_titlePad			= 0;

	protected BufferedImage						m_pImage		= null;
	protected byte[]							m_pVectorBlob	= null;
	protected Vector<CGSDetectArea>				m_pDetAreas		= new Vector<CGSDetectArea>();

	//--------------------------------------------------------------------------
	/**
	 * Constructor
	 * @param parent is the corresponding widget
	 * @param def is the definition
	 */
	protected GRAxis(CGSWidgetRef parent, GRAxisData def)
	{
		m_parent = parent;
		m_def = def;
		// Fonts are copied into working instances so auto-sizing changes their size without
		// altering the definition's fonts.
		m_titleFont.copyAttributes(m_def.m_titleFont);
		m_tickFont.copyAttributes(m_def.m_tickFont);
	}

	/**
	 * Constructor that is used to get a copy of the axis but on a different chart
	 * @param parent is the corresponding widget
	 * @param def is the definition
	 * @param axis must be a copy of an axis that has already been initialized
	 */
	protected GRAxis(CGSWidgetRef parent, GRAxisData def, GRAxis axis)
	{
		// The copy takes layout results from an already-sized axis so the new one needs no layout;
		// fonts come from def, not from the copied axis.
		this(parent, def);

		m_isHorizontal = axis.m_isHorizontal;
		m_layoutMode = axis.m_layoutMode;
		m_showTitle = axis.m_showTitle;
		m_showTicks = axis.m_showTicks;

		m_width = axis.m_width;
		m_height = axis.m_height;
		m_titleHeight = axis.m_titleHeight;
		m_titleWidth = axis.m_titleWidth;
		m_tickHeight = axis.m_tickHeight;
		m_tickWidth = axis.m_tickWidth;
		m_singleTickHeight = axis.m_singleTickHeight;
		m_singleTickWidth = axis.m_singleTickWidth;
		m_titlePad = axis.m_titlePad;
	}

	//--------------------------------------------------------------------------
	/**
	 * Initialize the data and sets the max size of the axis (forced)
	 * @param maxWidth is the maximum width we can use
	 * @param maxHeight is the maximum height we can use
	 */
	public void setMaxSize(int maxWidth, int maxHeight)
	{
		// Always recomputes the layout from scratch, replacing any earlier sizes.
		doLayout(maxWidth, maxHeight);
	}

	/**
	 * Re-sets the max size of the axis (not forced)
	 * @param width is the maximum width we can use
	 * @param height is the maximum height we can use
	 */
	public void resetMaxSize(int width, int height)
	{
		// Only shrinks the current size; a larger value never grows the axis and no layout is
		// redone.
		if (width < m_width)
			m_width = width;
		if (height < m_height)
			m_height = height;
	}

	/**
	 * Does a determination of what the axis will physically display.
	 * @param maxWidth is the maximum width we can use
	 * @param maxHeight is the maximum height we can use
	 */
	protected void doLayout(int maxWidth, int maxHeight)
	{
		m_isHorizontal = (m_def.m_location & GRAxisData.bitHorizontal) != 0;
		if (m_isHorizontal)
		{
			determineHorizontalSizes(maxWidth, maxHeight);
			// Horizontal axes stack title above or below the ticks, so heights add; the width
			// takes the full span whenever anything is shown.
			int horzHeight = m_tickHeight + m_titleHeight;
			if (m_showTitle && m_showTicks)
				horzHeight += GAP; // Gap between the title and ticks since they are above/below each other
			m_width = (0 == horzHeight) ? 0 : maxWidth;
			m_height = (horzHeight > maxHeight) ? maxHeight : horzHeight;
		}
		else
		{
			determineVerticalSizes(maxWidth, maxHeight);
			// Vertical axes place title beside the ticks, so widths add; the height takes the full
			// span whenever anything is shown.
			int vertWidth = m_titleWidth + m_tickWidth;
			if (m_showTitle && m_showTicks)
				vertWidth += GAP; // Gap between the title and ticks since they are beside each other
			m_width = (vertWidth > maxWidth) ? maxWidth : vertWidth;
			m_height = (0 == vertWidth) ? 0 : maxHeight;
		}
	}

	//--------------------------------------------------------------------------
	/**
	 * Public access methods rather than letting anyone use the member data
	 */

	/**
	 * @return the image that represents this axis (draws it first)
	 */
	public BufferedImage getImage()
	{
		// Every call redraws before returning, so repeated calls repeat the drawing work.
		draw();
		return m_pImage;
	}

	/**
	 * @return the vector blob that represents this axis (draws it first)
	 */
	public byte[] getVectorBlob()
	{
		draw();
		return m_pVectorBlob;
	}

	/**
	 * @return the detection areas that represent this axis
	 */
	public Vector<CGSDetectArea> getDetectionAreas()
	{
		return m_pDetAreas;
	}

	/**
	 * @return the overall width after layout
	 */
	public int getWidth()
	{
		return m_width;
	}

	/**
	 * @return the overall height after layout
	 */
	public int getHeight()
	{
		return m_height;
	}

	/**
	 * Other abstract methods
	 */

	/**
	 * @return true if the ticks for an axis can be truncated
	 */
	protected abstract boolean canTicksBeTruncated();

	/**
	 * Layout the horizontal ticks
	 */
	protected abstract void doHorizontalLayout(int maxWidth, int maxHeight);

	/**
	 * Does a determination of what the horizontal axis will display.
	 * @param maxWidth is the maximum width we can use
	 * @param maxHeight is the maximum height we can use
	 */
	protected void determineHorizontalSizes(int maxWidth, int maxHeight)
	{
		initializeSizeVariables();

		double scale = 1;

		boolean autoTitle = m_titleFont.getAutoSize();
		boolean autoTicks = m_tickFont.getAutoSize();

		// Get the truncation text
		String trunc = m_def.m_tickTruncationText == null ? "" : m_def.m_tickTruncationText;

		// Get the size of the title
		if (m_def.m_titleVisible && m_def.m_title != null && m_def.m_title.length() != 0)
		{
			m_showTitle = true;
			GRText titleText = new GRText(m_def.m_title, m_titleFont);
			m_titleWidth = titleText.getWidth();
			m_titleHeight = titleText.getHeight();
		}

		// Get the size of the ticks
		if (m_def.m_tickVisible && m_def.m_tickStrings.length != 0)
		{
			m_showTicks = true;

			// Horizontal specific layout
			doHorizontalLayout(maxWidth, maxHeight);
		}

		// If nothing to show...
		if (!m_showTitle && !m_showTicks)
			return;

		// Should the fonts auto-size?  Start with the title...
		if (m_showTitle && !autoTitle)
		{
			if (m_titleHeight > maxHeight)
			{
				// Have to goto auto-size
				autoTitle = true;
			}
			else if (m_titleWidth > maxWidth)
			{
				// Check to see if truncating the title makes it fit...
				GRText titleText = new GRText(m_def.m_title, m_titleFont);
				titleText.resetSinglelineLabel(m_def.m_title, maxWidth, trunc);
				m_titleWidth = titleText.getWidth();
				if (m_titleWidth > maxWidth)
				{
					// Have to goto auto-size
					autoTitle = true;
				}
			}
		}

		// Now for the tick font...
		if (m_showTicks && !autoTicks)
		{
			// Operator precedence makes this (!truncatable && too wide) || too tall: width forces
			// auto-size only for ticks that cannot be truncated, while excess height always does.
			if (!canTicksBeTruncated() && m_singleTickWidth > maxWidth || m_singleTickHeight > maxHeight)
			{
				// Have to goto auto-size
				autoTicks = true;
			}
		}

		// Determine how much we need to scale by for both the title and ticks
		double titleScale = 1;
		double tickScale = 1;
		if (autoTitle && autoTicks)
		{
			int height = m_titleHeight + m_tickHeight;
			int width = Math.max(m_titleWidth, m_tickWidth);

			// The gap is taken from the height because title and ticks are stacked when both
			// auto-size; e.g. title 20 + ticks 30 in maxHeight 28 gives 50/25 = 2.0, so both fonts
			// are halved.
			double heightScale = (double)height / (maxHeight - GAP);
			double widthScale = (double)width / maxWidth;
			// The larger of the two ratios wins so the scaled block fits in both directions; a
			// value below 1 is clamped so auto-size only ever shrinks, never enlarges.
			scale = Math.max(widthScale, heightScale);
			if (scale < 1)
				scale = 1;

			// Apply...
			m_titleWidth = (int)(m_titleWidth / scale);
			m_titleHeight = (int)(m_titleHeight / scale);
			m_tickWidth = (int)(m_tickWidth / scale);
			m_tickHeight = (int)(m_tickHeight / scale);
			titleScale = tickScale = scale;
		}
		else if (autoTitle)
		{
			// But get the actual font height
			int actualWidth = m_titleWidth;
			int actualHeight = m_titleHeight;
			int heightAvail = maxHeight;
			if (m_showTicks && !canTicksBeTruncated())
				heightAvail -= m_tickHeight + GAP;
			// When the ticks leave no room for the title, the ticks are dropped and the title gets
			// the whole height instead.
			if (heightAvail < 0)
			{
				heightAvail = maxHeight;
				m_showTicks = false;
			}

			// Still have to get a scale factor to reduce the text size by...
			double heightScale = (double)actualHeight / heightAvail;
			double widthScale = (double)actualWidth / maxWidth;
			scale = Math.max(widthScale, heightScale);
			if (scale < 1)
				scale = 1;

			// Apply...
			m_titleWidth = (int)(m_titleWidth / scale);
			m_titleHeight = (int)(m_titleHeight / scale);
			titleScale = scale;
		}
		else if (autoTicks)
		{
			// But get the actual font height
			int actualWidth = m_tickWidth;
			int actualHeight = m_tickHeight;
			int heightAvail = maxHeight;
			if (m_showTitle)
				heightAvail -= m_titleHeight + GAP;
			if (heightAvail < 0)
			{
				heightAvail = maxHeight;
				m_showTitle = false;
			}

			// Still have to get a scale factor to reduce the text size by...
			double heightScale = (double)actualHeight / heightAvail;
			double widthScale = (double)actualWidth / maxWidth;
			scale = Math.max(widthScale, heightScale);
			if (scale < 1)
				scale = 1;

			// Apply...
			m_tickWidth = (int)(m_tickWidth / scale);
			m_tickHeight = (int)(m_tickHeight / scale);
			tickScale = scale;
		}

		// Set the font sizes if auto-sizing...
		// Note: 0.5 is subtracted from the scaled size
		double fontSize = m_def.m_titleFont.getSize();
		if (titleScale > 1)
		{
			// Subtracting 0.5 keeps the rounded font slightly below the exact scale so the
			// re-measured text tends to fit; e.g. 12pt at scale 2.0 becomes 5.5pt.
			fontSize = fontSize / titleScale - 0.5;
			// The floor applies only when this font auto-sizes; a fixed-size font may end below
			// MIN_FONT_SIZE.
			if (fontSize < MIN_FONT_SIZE && autoTitle)
				fontSize = MIN_FONT_SIZE;
		}
		m_titleFont.setSize(fontSize);

		fontSize = m_def.m_tickFont.getSize();
		if (tickScale > 1)
		{
			fontSize = fontSize / tickScale - 0.5;
			if (fontSize < MIN_FONT_SIZE && autoTicks)
				fontSize = MIN_FONT_SIZE;
		}
		m_tickFont.setSize(fontSize);

		// Re-layout after scaling...
		if (m_showTitle && titleScale != 1)
		{
			GRText label = new GRText(m_def.m_title, m_titleFont);
			m_titleHeight = label.getHeight();
			m_titleWidth = label.getWidth();
		}
		if (m_titleHeight > maxHeight)
		{
			// All hope is lost...turn off title/auto-size
			if (m_showTitle && !autoTitle || m_showTicks && !autoTicks)
			{
				m_titleFont.setAutoSize(true);
				m_tickFont.setAutoSize(true);
				determineHorizontalSizes(maxWidth, maxHeight);
				return;
			}

			m_showTitle = false;
			m_titleHeight = m_titleWidth = 0;
		}
		if (m_showTicks && tickScale != 1)
		{
			// Determine the tick relayout
			GRText label = new GRText("X", m_tickFont);
			int singleHeight = label.getHeight();
			int maxWidthOfTicks = 0;
			int widthOfAllTicks = 0;
			for (int i = 0; i < m_def.m_tickStrings.length; i++)
			{
				label.resetSinglelineLabel(m_def.m_tickStrings[i], 0, null);
				int w = label.getWidth();
				if (w > maxWidthOfTicks)
					maxWidthOfTicks = w;
				widthOfAllTicks += w;
			}

			// Set the tick dimensions depending on the layout mode
			if (m_layoutMode == eSingle)
			{
				m_tickWidth = widthOfAllTicks;
				m_tickHeight = singleHeight;
			}
			else
			{
				m_tickWidth = maxWidthOfTicks * m_def.m_tickStrings.length;
				m_tickHeight = singleHeight;
			}
		}
		if (m_tickHeight + m_titleHeight > maxHeight)
		{
			// All hope is lost...turn off ticks/auto-size or title
			if (m_showTitle && !autoTitle || m_showTicks && !autoTicks)
			{
				m_titleFont.setAutoSize(true);
				m_tickFont.setAutoSize(true);
				determineHorizontalSizes(maxWidth, maxHeight);
				return;
			}

			m_showTicks = false;
			m_tickHeight = m_tickWidth = 0;
		}

		// Calculate the pad...
		int height = m_titleHeight + m_tickHeight;
		if (m_showTicks)
			height += GAP;
		// The pad centres the content in the available height; it is clamped at 0 so an overfull
		// axis never gets a negative offset.
		m_titlePad = (maxHeight - height) / 2;
		if (m_titlePad < 0)
			m_titlePad = 0;
	}

	/**
	 * Does a determination of what the vertical axis will display.
	 * @param maxWidth is the maximum width we can use
	 * @param maxHeight is the maximum height we can use
	 */
	protected void determineVerticalSizes(int maxWidth, int maxHeight)
	{
		initializeSizeVariables();

		double scale = 1;

		boolean autoTitle = m_titleFont.getAutoSize();
		boolean autoTicks = m_tickFont.getAutoSize();

		// Get the truncation text
		String trunc = m_def.m_tickTruncationText == null ? "" : m_def.m_tickTruncationText;

		// Get the size of the title
		if (m_def.m_titleVisible && m_def.m_title != null && m_def.m_title.length() != 0)
		{
			m_showTitle = true;
			GRText titleText = new GRText(m_def.m_title, m_titleFont);
			// The vertical title is drawn rotated, so the measured height becomes its width and
			// vice versa.
			m_titleWidth = titleText.getHeight();
			m_titleHeight = titleText.getWidth();
		}

		// Get the size of the ticks
		if (m_def.m_tickVisible && m_def.m_tickStrings.length != 0)
		{
			m_showTicks = true;

			// Build out font that we'll use
			GRText label = new GRText("X", m_tickFont);

			// Layout the ticks one above the other possible truncating if necessary
			m_singleTickHeight = label.getHeight();
			// Each tick is one line stacked under the previous one; truncatable ticks are cut to
			// maxWidth with the truncation text, others keep their full width.
			for (int i = 0; i < m_def.m_tickStrings.length; i++)
			{
				if (canTicksBeTruncated())
					label.resetSinglelineLabel(m_def.m_tickStrings[i], maxWidth, trunc);
				else
					label.resetSinglelineLabel(m_def.m_tickStrings[i], 0, null);

				int w = label.getWidth();
				if (w > m_tickWidth)
					m_tickWidth = w;
				m_tickHeight += label.getHeight();
			}

			// Since vert is all single line, this is fixed and doesn't change...
			m_singleTickWidth = m_tickWidth;
		}

		// If nothing to show...
		if (!m_showTitle && !m_showTicks)
			return;

		// Should the fonts auto-size?  Start with the title...
		if (m_showTitle && !autoTitle)
		{
			if (m_titleWidth > maxWidth)
			{
				// Have to goto auto-size
				autoTitle = true;
			}
			else if (m_titleHeight > maxHeight)
			{
				// Check to see if truncating the title makes it fit...
				GRText titleText = new GRText(m_def.m_title, m_titleFont);
				titleText.resetSinglelineLabel(m_def.m_title, maxHeight, trunc);
				m_titleHeight = titleText.getWidth();
				if (m_titleHeight > maxHeight)
				{
					// Have to goto auto-size
					autoTitle = true;
				}
			}
		}

		// Now for the tick font...
		if (m_showTicks && !autoTicks)
		{
			int heightAvail = maxHeight;
			if (canTicksBeTruncated())
				heightAvail = maxHeight / m_def.m_tickStrings.length;
			if (m_singleTickWidth > maxWidth || m_singleTickHeight > heightAvail)
			{
				// Have to goto auto-size
				autoTicks = true;
			}
		}

		// Determine how much we need to scale by for both the title and ticks
		double titleScale = 1;
		double tickScale = 1;
		if (autoTitle && autoTicks)
		{
			// Title and ticks are beside each other, so width is combined here
			int height = Math.max(m_titleHeight, m_tickHeight);
			int width = m_titleWidth + m_tickWidth;

			double heightScale = (double)height / maxHeight;
			// Here the gap is taken from the width because title and ticks sit side by side.
			double widthScale = (double)width / (maxWidth - GAP);
			scale = Math.max(widthScale, heightScale);
			if (scale < 1)
				scale = 1;

			// Apply...
			m_titleWidth = (int)(m_titleWidth / scale);
			m_titleHeight = (int)(m_titleHeight / scale);
			m_tickWidth = (int)(m_tickWidth / scale);
			m_tickHeight = (int)(m_tickHeight / scale);
			titleScale = tickScale = scale;
		}
		else if (autoTitle)
		{
			// But get the actual font height
			int actualHeight = m_titleHeight;
			int actualWidth = m_titleWidth;
			int widthAvail = maxWidth;
			if (m_showTicks && !canTicksBeTruncated())
				widthAvail -= m_tickWidth + GAP;
			if (widthAvail < 0)
			{
				widthAvail = maxWidth;
				m_showTicks = false;
			}

			// Still have to get a scale factor to reduce the text size by...
			double heightScale = (double)actualHeight / maxHeight;
			double widthScale = (double)actualWidth / widthAvail;
			scale = Math.max(widthScale, heightScale);
			if (scale < 1)
				scale = 1;

			// Apply...
			m_titleWidth = (int)(m_titleWidth / scale);
			m_titleHeight = (int)(m_titleHeight / scale);
			titleScale = scale;
		}
		else if (autoTicks)
		{
			// But get the actual font height
			int actualHeight = m_tickHeight;
			int actualWidth = m_tickWidth;
			int widthAvail = maxWidth;
			if (m_showTitle)
				widthAvail -= m_titleWidth + GAP;
			if (widthAvail < 0)
			{
				widthAvail = maxWidth;
				m_showTitle = false;
			}

			// Still have to get a scale factor to reduce the text size by...
			double heightScale = (double)actualHeight / maxHeight;
			double widthScale = (double)actualWidth / widthAvail;
			scale = Math.max(widthScale, heightScale);
			if (scale < 1)
				scale = 1;

			// Apply...
			m_tickWidth = (int)(m_tickWidth / scale);
			m_tickHeight = (int)(m_tickHeight / scale);
			tickScale = scale;
		}

		// Set the font sizes if auto-sizing...
		// Note: 0.5 is subtracted from the scaled size
		double fontSize = m_def.m_titleFont.getSize();
		if (titleScale > 1)
		{
			fontSize = fontSize / titleScale - 0.5;
			if (fontSize < MIN_FONT_SIZE && autoTitle)
				fontSize = MIN_FONT_SIZE;
		}
		m_titleFont.setSize(fontSize);

		fontSize = m_def.m_tickFont.getSize();
		if (tickScale > 1)
		{
			fontSize = fontSize / tickScale - 0.5;
			if (fontSize < MIN_FONT_SIZE && autoTicks)
				fontSize = MIN_FONT_SIZE;
		}
		m_tickFont.setSize(fontSize);

		// Re-layout after scaling...
		if (m_showTitle && titleScale != 1)
		{
			GRText label = new GRText(m_def.m_title, m_titleFont);
			m_titleWidth = label.getHeight();
			m_titleHeight = label.getWidth();
		}
		// Same fallback as the horizontal case: one retry with both fonts auto-sized, then the
		// title is hidden.
		if (m_titleWidth > maxWidth)
		{
			// All hope is lost...turn off title/auto-size
			if (m_showTitle && !autoTitle || m_showTicks && !autoTicks)
			{
				m_titleFont.setAutoSize(true);
				m_tickFont.setAutoSize(true);
				determineVerticalSizes(maxWidth, maxHeight);
				return;
			}

			m_showTitle = false;
			m_titleHeight = m_titleWidth = 0;
		}
		// m_tickWidth and m_tickHeight are reset here, so the re-measured values replace the
		// scaled estimates.
		if (m_showTicks && tickScale != 1)
		{
			// Build out font that we'll use
			GRText label = new GRText("X", m_tickFont);
			m_tickWidth = 0;
			m_tickHeight = 0;

			// Layout the ticks one above the other
			for (int i = 0; i < m_def.m_tickStrings.length; i++)
			{
				label.resetSinglelineLabel(m_def.m_tickStrings[i], 0, null);
				int w = label.getWidth();
				if (w > m_tickWidth)
					m_tickWidth = w;
				m_tickHeight += label.getHeight();
			}
		}
		// Truncatable ticks are allowed to overflow here; only non-truncatable ticks trigger the
		// retry or get hidden.
		if (m_tickWidth + m_titleWidth > maxWidth)
		{
			if (!canTicksBeTruncated())
			{
				// All hope is lost...turn off ticks or title
				if (m_showTitle && !autoTitle || m_showTicks && !autoTicks)
				{
					m_titleFont.setAutoSize(true);
					m_tickFont.setAutoSize(true);
					determineVerticalSizes(maxWidth, maxHeight);
					return;
				}

				m_showTicks = false;
				m_tickHeight = m_tickWidth = 0;
			}
		}

		// Calculate the pad...
		int width = m_titleWidth + m_tickWidth;
		if (m_showTicks)
			width += GAP;
		m_titlePad = (maxWidth - width) / 2;
		if (m_titlePad < 0)
			m_titlePad = 0;
	}

	//--------------------------------------------------------------------------
	/**
	 * This is the method that changes depending on horizontal/vertical
	 */
	protected abstract void draw();

	/**
	 * Utility methods
	 */

	/**
	 * Initializes all the size variables
	 */
	protected void initializeSizeVariables()
	{
		// Reset fonts in their working copies in case they were scaled down during a previous sizing
		double fontSize = m_def.m_titleFont.getSize();
		// Start each sizing from the definition's font size so repeated layouts do not keep
		// shrinking an already-scaled font.
		if (fontSize < MIN_FONT_SIZE && m_titleFont.getAutoSize())
			fontSize = MIN_FONT_SIZE;
		m_titleFont.setSize(fontSize);

		fontSize = m_def.m_tickFont.getSize();
		if (fontSize < MIN_FONT_SIZE && m_tickFont.getAutoSize())
			fontSize = MIN_FONT_SIZE;
		m_tickFont.setSize(fontSize);

		// Initialize stuff
		m_titleHeight = 0;
		m_titleWidth = 0;
		m_tickHeight = 0;
		m_tickWidth = 0;
		m_singleTickHeight = 0;
		m_singleTickWidth = 0;
		m_titlePad = 0;
		m_showTitle = false;
		m_showTicks = false;
	}
}
