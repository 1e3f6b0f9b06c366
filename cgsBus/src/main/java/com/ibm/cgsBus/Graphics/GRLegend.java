package com.ibm.cgsBus.Graphics;

import com.ibm.cgsBus.DrawContext.DCDrawContextOVRef;
import com.ibm.cgsBus.FrameWork.CGSDetectArea;
import com.ibm.cgsBus.FrameWork.CGSDetectAreaExtents;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.FrameWork.CGSWidgetRef;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropConstrainedPositionB;
import com.ibm.cgsBus.Properties.CGSPropContainer;
import com.ibm.cgsBus.Properties.CGSPropFont;
import com.ibm.cgsBus.Properties.CGSPropLegend;
import com.ibm.cgsBus.Properties.CGSPropLegendBase;
import com.ibm.cgsBus.Properties.CGSPropLegendItem;
import com.ibm.cgsBus.Properties.CGSPropTitle;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;
import com.ibm.cgsBus.Types.CGSTypeSize;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

/**
 * Lays out and draws a chart legend from a set of legend items defined by the application.
 */
public class GRLegend 
{
    private static final int TITLE = 0;
    private static final int SEPARATOR = 1;
    private static final int COLOR_BY_VALUE = 2;
    private static final int SIMPLE = 3;
    private static final int SUBTITLE = 4;
    private static final int NO_SUBTYPE = 10;
    private static final int CHART = 11;
    private static final int CONDITIONAL = 13;
    private static final int WATERLINE = 14;
    private static final int REGRESSION_LINE = 15;
    private static final int MARKER = 16;
    private static final int FILL_RECTANGLE = 17;
    private static final int SHAPE = 18;
    
    private static final int ICON_LEFT_GAP = 1;
    private static final int ICON_SIZE = 15;
    private static final int ICON_RIGHT_GAP = 3;
    private static final int SEPARATOR_SIZE = 10;
    private static final double MIN_FONT_SIZE = 6.0;
    private static final double MAX_PERCENT_SIZE = 0.40;
    
    /**
     * A class representing one item in the legend.
     */
    class LegendItem implements Comparable<LegendItem> 
    {
        /**
         * Type of item.
         * Type values = {@link #SEPARATOR}, {@link #TITLE}, {@link #COLOR_BY_VALUE}, {@link #SIMPLE} or {@link #SUBTITLE}.
         */
        public int type = SEPARATOR;
        /**
         * Subtype of item.
         * Subtype values = {@link #NO_SUBTYPE} or one of the simple item kinds, such as {@link #CHART} or {@link #SHAPE}.
         */
        public int subtype = NO_SUBTYPE;
        /**
         * Data type associated with the legend item, used for its detection area.
         */
        public CGSWidget.DataType datatype = CGSWidget.DataType.eIgnore;
        /**
         * Axis associated with the legend item.
         */
        public int axisIndex = 0;
        /**
         * Text to display for the legend item. 
         */
        public String text = null;
        /**
         * Icon to display for the legend item. 
         */
        public GRLegendItemIcon icon = null;
        /**
         * An array of colors to display for the palette items. 
         */
        public Color[] colors = null;
        /**
         * An array of values to display for the palette items. 
         */
        public String[] values = null;
        
        // internal use fields
        /**
         * Legend item text. 
         */
        public GRText pText = null;
        /**
         * Calculated width of legend item. 
         */
        public int width = 0;
        /**
         * Calculated height of legend item. 
         */
        public int height = 0;
        /**
         * Calculated truncated width of legend item. 
         */
        public int truncWidth = 0;
        /**
         * Flag: item should be shown in legend or not. 
         */
        public boolean show = false;
        /**
         * Row number of chart legend item. 
         */
        public int row = -1;
        /**
         * Flag: item will generate detection area. 
         */
        public boolean genDetArea = false;

        /**
         * Comparison operator for sorting legend items.
         */
        public int compareTo(LegendItem obj)
        {
            // Only simple items are ordered, by subtype constant. Every other pair compares as
            // equal. This order is not transitive across mixed types, so organizeItems sorts only
            // runs of consecutive simple items and titles, subtitles and palettes keep their places.
            if (obj instanceof LegendItem) 
            {
                LegendItem comparedLegendItem = obj;
                
                if ((comparedLegendItem.type == SIMPLE) && (this.type == SIMPLE))
                {
                    return (this.subtype - comparedLegendItem.subtype);
                }
            }
            // otherwise keep the original order
            return 0;
        }
  
    } // End class LegendItem 
    
    private CGSWidgetRef m_parent = null;
    private CGSPropLegend m_propLegend = null;
    private DCDrawContextOVRef m_pDrawContext = null;
    private double m_parentWidth = 0.0;
    private double m_parentHeight = 0.0;
    
    private Vector<LegendItem> m_items = new Vector<LegendItem>();
    private boolean m_doLayout = true;
    private boolean m_isVertical = false;
    private double m_calcWidth = 0.0;
    private double m_calcHeight = 0.0;

    private CGSTypeSize m_legendSize = new CGSTypeSize();

    private double m_internalWidth = 0.0;
    private double m_internalItemWidth = 0.0;
    private boolean m_allItemsShown = true;
    private double m_truncatorHeight = 0.0;
    
    private double m_autoScale = 1.0;
    private int m_iconSize = ICON_SIZE;
    
    private boolean m_mirrorLegend = false;
    
    // internal list holding all detection data found in the legend.
    private Vector<CGSDetectArea> m_pDetAreas = new Vector<CGSDetectArea>();    
    // internal list of items extents.
    private Vector<CGSDetectAreaExtents> m_pDetAreasExtents = new Vector<CGSDetectAreaExtents>();
    
    /**
     * Constructs a legend utility object.
     * 
     * @param parent The parent widget
     * @param propLegend the legend property object, which define the format of the <code>GRLegend</code>.
     * @param pDrawContext draw context object
     */
    public GRLegend(CGSWidgetRef parent, CGSPropLegend propLegend, DCDrawContextOVRef pDrawContext)
    {
        m_parent = parent;
        m_propLegend = propLegend;
        m_pDrawContext = pDrawContext;
        m_mirrorLegend = m_parent.getCanvas().isChartMirroringEnabled();
    }
    
    /**
     * Sets the parent size.
     * 
     * @param width the parent width
     * @param height the parent height
     */
    public void setParentSize(double width, double height)
    {
        m_parentWidth = width;
        m_parentHeight = height;
    }
    
    /**
     * Sets the title of the <code>GRLegend</code>.
     * 
     * @param title  the title string
     * @param genDetArea flag to generate detection areas
     */
    public void setTitle(String title, boolean genDetArea)
    {
        // A null or empty title leaves any existing title in place.
        if (null == title || title.length() == 0)
            return;

        LegendItem item = new LegendItem();
        
        item.type = TITLE;
        item.text = title;

        // remove an existing title
        if (!m_items.isEmpty() && (m_items.elementAt(0).type == TITLE))
            m_items.removeElementAt(0);

        item.genDetArea = genDetArea;
        
        // always insert at position 0.
        m_items.insertElementAt(item, 0);
    }
    
    /**
     * Adds a subtitle item.
     * 
     * @param title  the title string
     */
    public void addSubtitleItem(String title)
    {
        LegendItem item = new LegendItem();

        item.type = SUBTITLE;
        item.text = (title == null ? "" : title);

        m_items.addElement(item);
    }

    /**
     * Adds a data item representing a graphic presentation.
     * 
     * @param title  the title string
     * @param icon   the item glyph data structure
     */
    public void addChartItem(String title, GRLegendItemIcon icon)
    {
        addChartItem(title, icon, -1, false);
    }
    
    /**
     * Adds a data item representing a graphic presentation.
     * 
     * @param title  the title string
     * @param icon   the item glyph data structure
     * @param row    the row number for the item
     * @param genDetArea flag to generate detection areas
     */
    public void addChartItem(String title, GRLegendItemIcon icon, int row, boolean genDetArea)
    {
        addChartItem(title, CGSWidget.DataType.eSeries, icon, row, genDetArea, 0);
    }
    
    /**
     * Adds a data item representing a graphic presentation.
     * 
     * @param title  the title string
     * @param dataType The data type
     * @param icon   the item glyph data structure
     * @param row    the row number for the item
     * @param genDetArea flag to generate detection areas
     * @param axisIndex the numeric axis index of the associated axis
     */
    public void addChartItem(String title, CGSWidget.DataType dataType, GRLegendItemIcon icon, int row, boolean genDetArea, int axisIndex)
    {
        addSimpleItem(CHART, dataType, title, icon, row, genDetArea, axisIndex);
    }
    
    /**
     * Adds a conditional item.
     * 
     * @param title  the title string
     * @param icon   the item glyph data structure
     */
    public void addConditionalItem(String title, GRLegendItemIcon icon)
    {
        addSimpleItem(CONDITIONAL, title, icon);
    }
    
    /**
     * Adds a shape item.
     * 
     * @param title  the title string
     * @param icon   the item glyph data structure
     */
    public void addShapeItem(String title, GRLegendItemIcon icon)
    {
        addSimpleItem(SHAPE, title, icon);
    }
    
    /**
     * Adds a shape item.
     * 
     * @param title  the title string
     * @param icon   the item glyph data structure
     * @param row    the row number for the item
     * @param genDetArea flag to generate detection areas
     */
    public void addShapeItem(String title, GRLegendItemIcon icon, int row, boolean genDetArea)
    {
        addSimpleItem(SHAPE, CGSWidget.DataType.eCategory, title, icon, row, genDetArea, 0);
    }
    
    /**
     * Adds a waterline item.
     * 
     * @param title  the title string
     * @param icon   the item glyph data structure
     */
    public void addWaterlineItem(String title, GRLegendItemIcon icon)
    {
        addSimpleItem(WATERLINE, title, icon);
    }
    
    /**
     * Adds a regression line item.
     * 
     * @param title  the title string
     * @param icon   the item glyph data structure
     */
    public void addRegressionLineItem(String title, GRLegendItemIcon icon)
    {
        addSimpleItem(REGRESSION_LINE, title, icon);
    }
    
    /**
     * Adds a marker item.
     * 
     * @param title  the title string
     * @param icon   the item glyph data structure
     */
    public void addMarkerItem(String title, GRLegendItemIcon icon)
    {
        addSimpleItem(MARKER, title, icon);
    }
    
    /**
     * Adds a fill rectangle item.
     * 
     * @param title  the title string
     * @param icon   the item glyph data structure
     */
    public void addFillRectangleItem(String title, GRLegendItemIcon icon)
    {
        addSimpleItem(FILL_RECTANGLE, title, icon);
    }
    
    private void addSimpleItem(int subtype, String title, GRLegendItemIcon icon)
    {
        addSimpleItem(subtype, CGSWidget.DataType.eSeries, title, icon, -1, false, 0);
    }
    
    private void addSimpleItem(int subtype, CGSWidget.DataType dataType, String title, GRLegendItemIcon icon, int row, boolean genDetArea, int axisIndex)
    {
        LegendItem item = new LegendItem();
        
        item.type = SIMPLE;
        item.subtype = subtype;
        item.datatype = dataType;
        // Null text becomes empty, so the truncation and comparison code can call methods on it.
        item.text = (title == null ? "" : title);
        // The icon is copied, so changes the caller makes to its own icon later do not reach the
        // legend.
        item.icon = (icon != null ? new GRLegendItemIcon(icon) : null);
        item.genDetArea = genDetArea;
        item.row = row;
        item.axisIndex = axisIndex;
        
        m_items.addElement(item);
    }
    
    /**
     * Adds an item that represents the COLOR_BY_VALUE color palette.
     * 
     * @param title  the title string
     * @param colors the array of colors for the palette
     * @param values the array of values for the palette
     * @param dataPointShapeOutlineColor The data shape point outline color to be used in the legend
     * @param materialEffect Effect to use - only taken into account when non-null 
     */
    public void addContinuousPaletteItem(String title, Color[] colors, String[] values, Color dataPointShapeOutlineColor, CGSPropChart.MaterialEffect materialEffect)
    {
        addContinuousPaletteItem (title, colors, values, dataPointShapeOutlineColor, 0, materialEffect);
    }

    /**
     * Adds an item that represents the COLOR_BY_VALUE color palette.
     * 
     * @param title  the title string
     * @param colors the array of colors for the palette
     * @param values the array of values for the palette
     * @param dataPointShapeOutlineColor The data shape point outline color to be used in the legend
     * @param axisIndex the axis index
     * @param materialEffect Effect to use - only taken into account when non-null 
     */
    public void addContinuousPaletteItem(String title, Color[] colors, String[] values, Color dataPointShapeOutlineColor, int axisIndex, CGSPropChart.MaterialEffect materialEffect)
    {
        // The palette appears as a subtitle followed by one square chart item per color, then the
        // COLOR_BY_VALUE marker item. The values array must be at least as long as the colors
        // array.
        addSubtitleItem(title);
        for(int i=0; i<colors.length; i++)
        {
            GRLegendItemIcon legendItemIcon = new GRLegendItemIcon();
            legendItemIcon.dataPointShapeB = CGSEnums.MarkerShapeB.eMarkerSquareB;
            CGSTypeFillEffect fillEffect = new CGSTypeFillEffect();
            fillEffect.setSolidColor(colors[i]);
            legendItemIcon.dataPointShapeFill = fillEffect;
            legendItemIcon.dataPointShapeOutlineColor = dataPointShapeOutlineColor;
            if (materialEffect != null)
                legendItemIcon.materialEffect = materialEffect;
            addChartItem(values[i], legendItemIcon);
        }
        
        LegendItem item = new LegendItem();

        item.type = COLOR_BY_VALUE;
        item.text = (title == null ? "" : title);
        item.colors = colors;
        item.values = values;
        item.axisIndex = axisIndex;

        m_items.addElement(item);
    }

    /**
     * Returns the size of the <code>GRLegend</code>.
     * @return the <code>CGSTypeSize</code> size
     */
    public CGSTypeSize getLegendSize()
    {
        // The size is measured only on the first call, and the rounded result is cached in a
        // shared object that is returned on every call.
        layoutLegend();
        
        m_legendSize.m_width = GRHelper.GR_ROUND(m_calcWidth);
        m_legendSize.m_height = GRHelper.GR_ROUND(m_calcHeight);
        return m_legendSize;
    }
    
    //
    // Creates <code>GRText</code> items for all text that is part for the legend.
    // this api will redo all text item even if those wer ealready generated.
    //
    private void layoutLegendItems()
    {
        // Truncation by character count applies only when truncation is not allowed. A cut title
        // becomes maxCharacters characters plus the truncation text.
        boolean doValueTruncation = !m_propLegend.getAllowTruncation();
        int maxCharacters = m_propLegend.getMaxCharacters();
        String truncationText = m_propLegend.getTruncationText();
        
        CGSPropFont titlePropFont = new CGSPropFont();
        titlePropFont.copyAttributes((CGSPropFont)m_propLegend.getProp(CGSEnums.PropType.ePropTitle).getProp(CGSEnums.PropType.ePropFont));
        CGSPropFont itemPropFont = new CGSPropFont();
        itemPropFont.copyAttributes((CGSPropFont)m_propLegend.getProp(CGSEnums.PropType.ePropLegendItem).getProp(CGSEnums.PropType.ePropFont));
        titlePropFont.setSize(titlePropFont.getSize() * m_autoScale);
        itemPropFont.setSize(itemPropFont.getSize() * m_autoScale);
        
        // get the type size of the icon
        m_iconSize = ICON_SIZE; 
        // The icon shrinks to the height of one line of text, so small fonts get small icons. The
        // height of "X" serves as the line height.
        GRText pText = new GRText("X", itemPropFont);
        int textHeight = pText.getHeight();
        if (textHeight < m_iconSize)
            m_iconSize = textHeight;

        // set the text for each item
        for(int i = 0; i < m_items.size(); i++)
        {
            LegendItem item = m_items.elementAt(i);

            switch(item.type)
            {
            case TITLE:
                {
                    CGSPropTitle propTitle = (CGSPropTitle)m_propLegend.getProp(CGSEnums.PropType.ePropTitle);
                    String itemText = item.text;
                    if (doValueTruncation && (itemText.length() > maxCharacters))
                        itemText = itemText.substring(0, maxCharacters) + truncationText; 
                    item.pText = new GRText(itemText, titlePropFont);
                    item.width = item.pText.getWidth();
                    item.height = item.pText.getHeight();
                    item.truncWidth = item.width;
                    item.show = propTitle.getVisible();
                }
                break;
            case SEPARATOR:
                item.height = SEPARATOR_SIZE;
                item.show = true;
                break;
            case SUBTITLE:
            case SIMPLE:
                {
                    String itemText = item.text;
                    if (doValueTruncation && (itemText.length() > maxCharacters))
                        itemText = itemText.substring(0, maxCharacters) + truncationText; 
                    item.pText = new GRText(itemText, itemPropFont);
                    item.width = item.pText.getWidth();
                    item.height = item.pText.getHeight();
                    item.width = item.width + m_iconSize + ICON_LEFT_GAP + ICON_RIGHT_GAP;
                    // A simple or subtitle row is at least two pixels taller than the icon, and
                    // its width includes the icon and its gaps.
                    if (item.height < (m_iconSize + 2))
                        item.height = m_iconSize + 2;
                    item.truncWidth = item.width;
                    item.show = true;
                }
                break;
            case COLOR_BY_VALUE:    // the palette is shown through the chart items added with it
            default:
                break;
            }
            if (item.pText != null)
            {
                item.pText.setTextDirection(m_parent.getCanvas().getTextDirection());
            }
        }
    }

    //
    // calculate the total size of the legend and of all it content.
    //
    // legends with a width set will either:
    //    Vertical legends - grow to the set width
    //    Horizontal legends - keep to set width and truncate text if necessary
    //
    // Any decisions about which legend elements should be visible are also done here.
    //
    // Rules:
    //    If a height for the legend is set, then it must be obeyed (as exactly as possible)
    // The maximum width of a vertical legend and the maximum height of a horizontal legend
    //    is MAX_PERCENT_SIZE of the parent
    //
    private void layoutLegend()
    {
        // Layout runs only once. m_doLayout is cleared here and never set again in this class, so
        // items added after the first getLegendSize or draw call are not measured, and
        // organizeItems does not insert separators a second time.
        if (!m_doLayout)
            return;
        
        m_calcWidth = 0.0;
        m_calcHeight = 0.0;
        
        // The flag is cleared before the visibility and empty checks, so a hidden or empty legend
        // also keeps its zero size.
        m_doLayout = false;
            
        if(!m_propLegend.getVisible())
            return;
        
        if(m_items.size() == 0)
            return;
            
        // Sorting and separator insertion must run before measuring, because separators add
        // SEPARATOR_SIZE rows to the vertical height.
        organizeItems();
        
        double moreWidth = 0.0, moreHeight = 0.0;
        
        CGSPropContainer propContainer = (CGSPropContainer)m_propLegend.getProp(CGSEnums.PropType.ePropContainer);
            
        // check the length of the shadow
        if(propContainer.getShowShadow())
        {
            double size = propContainer.getShadowSize();
            // Shadow and outline are each capped at 5% of the smaller parent side, and the corner
            // radius at 10%. The capped values are written back into the container properties,
            // which changes them for later users too.
            double maxSize = 0.05 * Math.min(m_parentWidth, m_parentHeight);
            if(size > maxSize)
                propContainer.setShadowSize(maxSize);
            moreWidth += (propContainer.getShadowSize());
            moreHeight += (propContainer.getShadowSize());
        }
    
        //  check the width of the border
        if(propContainer.getShowOutline())
        {
            double thickness = propContainer.getOutlineThickness();
            double maxSize = 0.05 * Math.min(m_parentWidth, m_parentHeight);
            if(thickness > maxSize)
                propContainer.setOutlineThickness(maxSize);
            
            moreWidth += 2.0 * propContainer.getOutlineThickness();
            moreHeight += 2.0 * propContainer.getOutlineThickness();
            
            // check the corner radius
            double size = propContainer.getCornerRadius();
            maxSize = 0.10 * Math.min(m_parentWidth, m_parentHeight);
            if(size > maxSize)
                propContainer.setCornerRadius(maxSize);
    
            // This uses the corner radius read before the cap was applied. For example, a radius 8
            // and thickness 2 add 2*(8-1)=14 to the width.
            double width = size - (thickness / 2.0);
            if(width > 0.0)
                moreWidth = moreWidth + (width * 2.0);
        }
    
        // what type of legend is this
        switch(m_propLegend.getPositionB())
        {
        case eTopB:
        case eBottomB:
            m_isVertical = false;
            break;
        default:
            m_isVertical = true;
            break;
        }
    
        // size the legend components that don't effect others
    
        // set the text for each item
        m_autoScale = 1.0;
        // The first pass runs at full scale. Its item sizes decide whether font auto sizing needs
        // a second, smaller pass.
        layoutLegendItems();
        
        CGSPropLegendItem propLegendItem = (CGSPropLegendItem)m_propLegend.getProp(CGSEnums.PropType.ePropLegendItem);
        CGSPropFont propFont = (CGSPropFont)propLegendItem.getProp(CGSEnums.PropType.ePropFont);
        CGSPropFont itemFont = new CGSPropFont();
        itemFont.copyAttributes(propFont);
        itemFont.setHorAlignment(CGSPropFont.HorAlign.eHorAlignCenter);
        
        // determine the size of of the ellipsis
        String truncationText = m_propLegend.getTruncationText();
        GRText pText = new GRText("...", itemFont);
        double halfHeightTrunc = (double)pText.getHeight() / 2.0;
        double heightTrunc = pText.getHeight();
        double widthTrunc = pText.getWidth();
        
        // size each row
        
        double used = 0.0;
        m_internalItemWidth = 0;
        m_internalWidth = 0;
        
        if (m_isVertical)
        {
            // if the size is set, we either use it or use the set minimums (with the exception of the height for fonsqueezing)
            double legendWidth = m_propLegend.getWidth();
            CGSPropConstrainedPositionB propConstrainedPositionB = (CGSPropConstrainedPositionB)m_propLegend.getProp(CGSEnums.PropType.ePropConstrainedPositionB);
            CGSPropConstrainedPositionB.VerticalPosition vpos = propConstrainedPositionB.getVerticalPosition();
            
            if (m_propLegend.getPositionB() == CGSPropLegendBase.LegendPositionB.eContrainedPositionB
                && (vpos == CGSPropConstrainedPositionB.VerticalPosition.eVerticalBottom ||
                        vpos == CGSPropConstrainedPositionB.VerticalPosition.eVerticalTop))
            {
                // widen legend only for vertical bottom or top position.
                legendWidth = m_parentWidth - propConstrainedPositionB.getHorizontalOffset();
            }
            else
            {
                // An unset width, or one wider than 40% of the parent, is clamped to 40%. Any
                // other width is raised to fit at least the decorations plus one icon and two
                // pixels.
                if (legendWidth == 0.0 || legendWidth > MAX_PERCENT_SIZE * m_parentWidth)
                {
                    legendWidth = MAX_PERCENT_SIZE * m_parentWidth;
                }
                else if (legendWidth < moreWidth + m_iconSize + 1.0 + 1.0)
                {
                    legendWidth = moreWidth + m_iconSize + 1.0 + 1.0;
                }
            }
            double legendHeight = m_propLegend.getHeight();
            if ((legendHeight == 0.0) || (legendHeight > m_parentHeight))
            {
                legendHeight = m_parentHeight;
            }
            else if(legendHeight < moreHeight)
            {
                legendHeight = moreHeight;
            }
            
            // if font squeezing is enabled, see how much squeezing is needed
            if (propLegendItem.getFontAutoSizing())
            {
                double requiredHeight = 0.0;
                double requiredWidth = 0.0;
                for(int i = 0; i < m_items.size(); i++)
                {
                    LegendItem item = m_items.elementAt(i);
                    requiredHeight += item.height;
                    if (item.width > requiredWidth)
                        requiredWidth = item.width;
                }
                // The scale takes the tighter of the width and height ratios, with a 10% margin.
                // For example, width ratios of 0.8 and height ratios of 0.5 give a scale of 0.45.
                double scale = Math.min((legendWidth - m_iconSize - 1.0 - 1.0) / requiredWidth,legendHeight / requiredHeight) * 0.9;
                CGSPropTitle propTitle = (CGSPropTitle)m_propLegend.getProp(CGSEnums.PropType.ePropTitle);
                CGSPropFont titleFont = (CGSPropFont)propTitle.getProp(CGSEnums.PropType.ePropFont);
                CGSPropFont legendItemFont = (CGSPropFont)m_propLegend.getProp(CGSEnums.PropType.ePropLegendItem).getProp(CGSEnums.PropType.ePropFont);
                // The scale is raised so that the smaller visible font never falls below
                // MIN_FONT_SIZE. The result can be above 1, in which case no rescaling happens.
                double smallerFontSize = (propTitle.getVisible() ? Math.min(titleFont.getSize(), legendItemFont.getSize()) : legendItemFont.getSize());
                if(smallerFontSize * scale < MIN_FONT_SIZE)
                    scale = MIN_FONT_SIZE / smallerFontSize;
                // Rescaling only ever shrinks. layoutLegendItems rebuilds every text with
                // m_autoScale applied.
                if(scale < 1.0)
                {
                    m_autoScale = scale;
                    layoutLegendItems();
                }
            }
            
            // determine how many rows will be visible, and get the width of the widest row            
            for(int i = 0; i < m_items.size(); i++)
            {
                LegendItem item = m_items.elementAt(i);
                // once an item did not fit, all following items are hidden
                if (!m_allItemsShown)
                    item.show = false;
                
                if(!item.show)
                    continue;
                
                // can we add another item and leave room for the ellipsis
                if((used + item.height + moreHeight) > legendHeight)
                {
                    m_allItemsShown = false;
                    item.show = false;
                    // The ellipsis is taken as fitting when at least half its height fits. Its
                    // drawn height may then be reduced to the space that remains.
                    if ((used + halfHeightTrunc + moreHeight) <= legendHeight)                    
                    {   // this is equivalent to having the ellipsis cut off in the middle, and
                        // is used to check if it will fit
                        
                        // the ellipsis will fit, but we may need to squeeze it a little
                        m_truncatorHeight = Math.min(heightTrunc, (legendHeight - used - moreHeight));
                        used += m_truncatorHeight;
                        
                        // set the ellipsis width
                        if(widthTrunc > m_internalItemWidth)
                            m_internalItemWidth = widthTrunc;
                    }
                    else if ((halfHeightTrunc + moreHeight) <= legendHeight)
                    {   // if the ellipsis characters do not all fit, we will remove
                        // more of the legend contents.
                        
                        // must remove some items before we can add them.
                        i--;
                        
                        // find out how many we can delete.
                        while (i >= 0 && (used + halfHeightTrunc + moreHeight) > legendHeight)
                        {
                            LegendItem item2 = m_items.elementAt(i);
                            item2.show = false;
                            
                            used = used - item2.height;
                            i--;
                        }
                        
                        // now there should be enough room, check the truncator height again
                        
                        // the ellipsis will fit, but we may need to squeeze it a little
                        m_truncatorHeight = Math.min(heightTrunc, (legendHeight - used - moreHeight));
                        used = used + m_truncatorHeight;
                        
                        // set the ellipsis width
                        if(widthTrunc > m_internalItemWidth)
                            m_internalItemWidth = widthTrunc;
                    }
                    continue;
                }
                
                used += item.height;
                if(item.width > m_internalItemWidth)
                    m_internalItemWidth = item.width;
            }
            
            // is the internal width too wide
            if((m_internalItemWidth + moreWidth) > legendWidth)
            {
                m_internalItemWidth = (legendWidth - moreWidth);
                
                for(int i = 0; i < m_items.size(); i++)
                {
                    LegendItem item = m_items.elementAt(i);
                    if(!item.show || (item.truncWidth <=  m_internalItemWidth))
                        continue;
                    
                    item.truncWidth = GRHelper.GR_ROUND(m_internalItemWidth);
                    int widthToSet = item.truncWidth;
                    if (item.type == SIMPLE)
                        widthToSet -= (m_iconSize + ICON_LEFT_GAP + ICON_RIGHT_GAP);
                    
                    item.pText.resetSinglelineLabel(item.text, widthToSet, truncationText);
                }
            }
            
            // set the alignment for all like items
            m_internalWidth = m_internalItemWidth;
        
            // check if the width is set and if it is, set the item width to the remaing available
            if((m_propLegend.getWidth() != 0) && (m_internalWidth + moreWidth) < legendWidth)
                m_internalItemWidth = m_internalWidth = (legendWidth - moreWidth);
        
            // check if the height is set and if it is, set the legend height to it
            if(m_propLegend.getHeight() != 0)
                used = legendHeight - moreHeight;
        }
        else
        {
            // if the size is set, we either use it or use the set minimums (with the exception of the height)
            double legendWidth = m_propLegend.getWidth(); 
            // A horizontal legend may be as wide as the parent and at least three icon cells wide.
            // Its height is limited to 40% of the parent.
            if(legendWidth == 0.0 || legendWidth > m_parentWidth)
            {
                legendWidth = m_parentWidth;
            }
            else if(legendWidth < moreWidth + 3 * (m_iconSize + ICON_LEFT_GAP + ICON_RIGHT_GAP))
            {
                legendWidth = moreWidth + 3 * (m_iconSize + ICON_LEFT_GAP + ICON_RIGHT_GAP);
            }
            double legendHeight = m_propLegend.getHeight();
            if ((legendHeight == 0.0) || (legendHeight > (MAX_PERCENT_SIZE * m_parentHeight)))
            {
                legendHeight = MAX_PERCENT_SIZE * m_parentHeight;
            }
            else if(legendHeight < moreHeight)
            {
                legendHeight = moreHeight;
            }
            
            // get the combine width of all the items in the legend
            int itemCount = 0;
            for(int i = 0; i < m_items.size(); i++)
            {
                LegendItem item = m_items.elementAt(i);
                if(!item.show)
                    continue;

                switch(item.type)
                {
                case SIMPLE:
                case SUBTITLE:
                    {
                        if(item.width > m_internalItemWidth)
                            m_internalItemWidth = item.width;
                        itemCount++;
                    }
                    break;
                case TITLE:
                    m_internalWidth = item.width;
                    break;
                case SEPARATOR:
                    // hide all separators in horizontal legends
                    item.show = false;
                    break;
                case COLOR_BY_VALUE:
                    // hide all color by value swatches in a horizontal legend
                    m_allItemsShown = false;    // color by values are never shown
                    item.show = false;
                    break;
                default:
                    break;  
                }
            }

            // column width when the items are spread over up to 3 columns
            double maxWidth = (legendWidth - moreWidth) / Math.min(3, Math.max(itemCount, 1));
            int maxColumnCount = 0;
            if(m_internalItemWidth < maxWidth)
            {
                // fit as many columns as the width allows
                maxColumnCount = (int)((legendWidth - moreWidth) / m_internalItemWidth);
                if (maxColumnCount > itemCount)
                    maxColumnCount = itemCount; // no more columns than items
                
                // check for the actual width we need and shrink it back if necessary
                if(m_internalWidth < (maxColumnCount * m_internalItemWidth))
                {
                    m_internalWidth = maxColumnCount * m_internalItemWidth;
                }
                else
                {
                    if (m_internalWidth > (legendWidth - moreWidth))
                        m_internalWidth = (legendWidth - moreWidth);
                    // The title is wider than the columns, so the columns are spread evenly across
                    // the title width.
                    m_internalItemWidth = m_internalWidth / maxColumnCount;
                }
            }
            else
            {
                // the items are too wide: use 3 columns of the available width
                m_internalItemWidth = maxWidth;
                m_internalWidth = legendWidth - moreWidth;
                maxColumnCount = 3;
            }

            // layout all the items into rows
            int itemNo = 0;
            
            for(int i = 0; i < m_items.size(); i++)
            {
                LegendItem item = m_items.elementAt(i);
                if(!m_allItemsShown)
                    item.show = false;
                
                if(!item.show)
                    continue;
                
                // set the text
                int width = ((item.type == TITLE) ? GRHelper.GR_ROUND(m_internalWidth) : GRHelper.GR_ROUND(m_internalItemWidth));
                item.truncWidth = width;
                int w = width;
                if (item.type == SIMPLE)
                    w -= (m_iconSize + ICON_LEFT_GAP + ICON_RIGHT_GAP);
                item.pText.resetSinglelineLabel(item.text, w, truncationText);
                
                // only the first item of a row adds to the height
                if((item.type != TITLE) && ((itemNo % maxColumnCount) != 0))
                {
                    itemNo++;
                    continue;
                }
                    
                // can we add another item and leave room for the ellipsis
                if((used + item.height) > legendHeight - moreHeight)
                {
                    // turn it off if it will not fit
                    item.show = false;
                    m_allItemsShown = false;
                    
                    // check if we can change the ellipsis of the last visible item
                    if ((used + halfHeightTrunc + moreHeight) <= legendHeight)                    
                    {
                        // the ellipsis will fit, but we may need to squeeze it a little
                        m_truncatorHeight = Math.min(heightTrunc, (legendHeight - used - moreHeight));
                        used += m_truncatorHeight;
                    }
                    else if ((halfHeightTrunc + moreHeight) <= legendHeight)
                    {
                        // must remove some items before we can add them.
                        i--;
                        
                        // find out how many we can delete.
                        while (i >= 0) 
                        {
                            LegendItem item2 = m_items.elementAt(i);
                            item2.show = false;
                            
                            if (item2.type != TITLE)
                                itemNo--;
                            
                            if ((item2.type != TITLE) && ((itemNo % maxColumnCount) != 0))
                            {
                                // the last item of a row can be replaced by the ellipsis
                                if ((itemNo % maxColumnCount) == maxColumnCount - 1
                                    && (used - item2.height + halfHeightTrunc + moreHeight) <= legendHeight)
                                {
                                    m_truncatorHeight = Math.max(item2.height, halfHeightTrunc);
                                    break;
                                }
                            }
                            else
                            {
                                // the first item of a row carries the row height
                                used = used - item2.height;
                                
                                // now there should be enough room, check the truncator height again
                                if ((used + halfHeightTrunc + moreHeight) <= legendHeight)
                                {
                                    m_truncatorHeight = Math.min(heightTrunc, (legendHeight - used - moreHeight));
                                    used = used + m_truncatorHeight;
                                    break;
                                }
                            }
                            
                            i--;
                        }
                    }
                    continue;
                }
                
                used += item.height;
                if (item.type != TITLE)
                    itemNo++;
            }
                    
            // since the width was set, just use it
            if(m_propLegend.getWidth() != 0)
            {
                // A set width stretches the content and divides it evenly among the columns again.
                if((m_internalWidth + moreWidth) < legendWidth)
                    m_internalItemWidth = (m_internalWidth = legendWidth - moreWidth) / maxColumnCount;
            }

            // since the height was set, just use it
            if(m_propLegend.getHeight() != 0)
                used = legendHeight - moreHeight;
        }
    
        // add up the total size
        m_calcWidth = m_internalWidth + moreWidth;
        m_calcHeight = used + moreHeight;
    }
    
    //
    // Organize and prepare the items for rendering.
    //
    // Right now this sorts the item for proper following, and
    //    then adds needed separators in the item list.
    //
    private void organizeItems()
    {
        // group simple items by subtype within each run of consecutive simple items
        int runStart = 0;
        for (int i = 0; i <= m_items.size(); i++)
        {
            if (i == m_items.size() || m_items.elementAt(i).type != SIMPLE)
            {
                if (i - runStart > 1)
                    Collections.sort(m_items.subList(runStart, i));
                runStart = i + 1;
            }
        }
    
        // add separators between items
        addSeparatorsToItems();
    }
    
    //
    // Insert any needed separator item in the current list of items.
    //
    private void addSeparatorsToItems()
    {
        // copy the current set of items to a new localItems object.
        Vector localItems = new Vector(m_items);
        m_items.clear();
        
        int lastAxisIndex = 0;
        int lastSubtype = NO_SUBTYPE;
        // This starts as SEPARATOR, so the first simple item does not count as a change of subtype
        // or axis.
        int lastType = SEPARATOR;
        
        for(int i = 0; i < localItems.size(); i++)
        {
            LegendItem item = (LegendItem)localItems.elementAt(i);
            if (item.type == SUBTITLE)
            {   // subtitle is always shown as its own "row"
                
                // check for needed separator items
                addSeparatorToItems();
                
                // add the item
                m_items.add(item);
            }  
            else if ((item.type == SIMPLE) && (lastType == SIMPLE) && (item.subtype != lastSubtype))
            {   // if the current type is a part of a different type than the
                // previous type, we require a separator then as well
                
                // check for needed separator items
                addSeparatorToItems();
                
                // add the item
                m_items.add(item);
            }
            else if ((item.type == SIMPLE) && (lastType == SIMPLE) && (item.axisIndex != lastAxisIndex))
            {   // if the current type is off of a different axis, we require a separator then as well
                
                // check for needed separator items
                addSeparatorToItems();
                
                // add the item
                m_items.add(item);
            }
            else if((item.type == SIMPLE) && (lastType == COLOR_BY_VALUE))
            {   // add one separator between color by values and following simple items
                
                // check for needed separator items
                addSeparatorToItems();
                
                // add the item
                m_items.add(item);
            }
            else
            {
                m_items.add(item);
            }
            
            lastAxisIndex = item.axisIndex;
            lastSubtype = item.subtype;
            lastType = item.type;
        }        
    }
    
    //
    // add another visual separator item to the item list.
    //
    private void addSeparatorToItems()
    {
        // check if we are at the beginning or if we are not already the last
        // added item, then we add a separator.
        if (m_items.size() == 0)
            return;
        
        LegendItem item;
        if (m_items.lastElement().type != SEPARATOR)
        {
            item = new LegendItem();
            item.type = SEPARATOR;
            m_items.add(item);
        }
    }
    
    /**
     * Appends a value to a specific item in the legend that matches the specified title.
     */
    public void appendShowValue(String fieldTitle, String valStr, String axisTitle)
    {
        for (int i=0; i<m_items.size(); i++)
        {
            LegendItem item = m_items.elementAt(i);
            // Only the first simple item with exactly this text is changed. Its text then no
            // longer matches the same title on a later call.
            if ((item.type == SIMPLE) && (fieldTitle != null) && (item.text.compareTo(fieldTitle) == 0))
            {
                // The axis title is appended directly, with no separator, before the space and the
                // value.
                item.text += axisTitle + " " + valStr;
                break;
            }
        }
    }
    
    /**
     * Draws the <code>GRLegend</code> to the specified device.
     * 
     * @param device the <code>GRDevice</code>
     * @param startX the x coordinate of top left position
     * @param startY the y coordinate of top left position
     */
    public void draw(GRDevice device, double startX, double startY)
    {
        layoutLegend();
        // An invisible or empty legend is given a zero size by layoutLegend, so nothing is drawn
        // and the detection areas from the last draw remain.
        if ((m_calcWidth == 0) || (m_calcHeight == 0))
            return;
        
        // since we are drawing, the detect area list and the extents get cleared.
        m_pDetAreas.clear();
        m_pDetAreasExtents.clear();
        
        CGSPropLegendItem propLegendItem = (CGSPropLegendItem)m_propLegend.getProp(CGSEnums.PropType.ePropLegendItem);
        CGSPropFont propFont = (CGSPropFont)propLegendItem.getProp(CGSEnums.PropType.ePropFont);
        CGSPropFont itemFont = new CGSPropFont();
        itemFont.copyAttributes(propFont);
        itemFont.setHorAlignment(CGSPropFont.HorAlign.eHorAlignCenter);
        
        // get the font for ellipsis
        GRText pText = new GRText("...", itemFont);
        double heightTrunc = pText.getHeight();
        
        // create the container
        CGSPropContainer propContainer = (CGSPropContainer)m_propLegend.getProp(CGSEnums.PropType.ePropContainer);
        double left = startX;
        double top = startY;
        double right = left + device.fromPixels(m_calcWidth);
        // The device y axis grows upward here, so the bottom is below the top. Elsewhere,
        // device.m_height minus a y value gives the pixel row counted from the top.
        double bottom = top - device.fromPixels(m_calcHeight);
        
        // create a container object and then draw it
        GRContainer container = new GRContainer(propContainer);
        container.draw(device, left, top, right, bottom, m_mirrorLegend);

        // keep start of content
        double legContentLeft = left;
        double legContentTop = top;
        double legContentRight = right;
        
        // in a mirrored legend the content starts after the shadow
        if (m_mirrorLegend && propContainer.getShowShadow() == true)
        {
            // With mirroring, the shadow lies on the left side of the box, so the content starts
            // after the shadow width.
            legContentLeft += device.fromPixels(propContainer.getShadowSize());
        }
        
        // the content starts inside the outline and its rounded corners
        if(propContainer.getShowOutline())
        {
            double width = device.fromPixels(propContainer.getOutlineThickness());
            double cornerRadius = device.fromPixels(propContainer.getCornerRadius());
        
            // calculate the corner buffer
            double increasedCornerRadius = cornerRadius - (width / 2.0);
            if (increasedCornerRadius > 0.0 )
            {
                legContentLeft += increasedCornerRadius;
                legContentRight -= increasedCornerRadius;
            } 
            
            // componant starts after the border
            legContentLeft += width;
            legContentTop -= width;
            legContentRight -= width;
            
            if (device.isSVG())
            {
                m_parent.addSVGOutline(GRHelper.GR_ROUND(legContentLeft) + m_parent.getLocation().m_left, GRHelper.GR_ROUND(device.m_height - legContentTop), GRHelper.GR_ROUND(m_calcWidth), GRHelper.GR_ROUND(m_calcHeight), width, increasedCornerRadius);
            }
        }
        
        // draw each item in the legend
        
        double xPos = 0.0;
        if (m_isVertical)
        {
            // draw each item int he legend
            
            for(int i = 0; i < m_items.size(); i++)
            {
                LegendItem item = m_items.elementAt(i);
                
                // see what we put down next
                if(item.show)
                {
                    // The do/while(false) lets the item body be left early with break, while the
                    // row still advances the top position after the loop.
                    do
                    {
                        if (item.pText == null)
                        {
                            break;
                        }
    
                        double newLeft = legContentLeft;
                        double itemWidth = m_internalItemWidth;
                        CGSEnums.DetArea detAreaType = CGSEnums.DetArea.eDetLegendLabel;
                        CGSWidget.DataType dataType = item.datatype;
                        
                        switch(item.type)
                        {
                        case TITLE:
                            {
                                itemWidth = m_internalWidth;
                                detAreaType = CGSEnums.DetArea.eDetLegendTitle;
                                dataType = CGSWidget.DataType.eIgnore;
                            }
                            break;                        
                        case SIMPLE:
                        case SUBTITLE:
                            {
                                // check eligibility for drawing the icon.
                                if (item.icon != null) 
                                {
                                    // Centers the icon vertically within the item row. For
                                    // example, an item height of 21 and an icon size of 15 give an
                                    // offset of 3.
                                    int offset = (int)device.fromPixels((item.height - m_iconSize) / 2);
                                    
                                    // Find horizontal offset.
                                    int horizontalOffset;
                                    if (m_mirrorLegend)
                                    {
                                        // When mirrored, the icon sits at the right end of the
                                        // item cell, ICON_LEFT_GAP in from the edge, and the text
                                        // starts at the cell's left.
                                        horizontalOffset = GRHelper.GR_ROUND(newLeft + 
                                            device.fromPixels(itemWidth - ICON_LEFT_GAP - m_iconSize));
                                    }
                                    else
                                    {
                                        horizontalOffset = GRHelper.GR_ROUND(newLeft + device.fromPixels(ICON_LEFT_GAP));
                                    }
                                    
                                    addIconToLegend(device, item, horizontalOffset, GRHelper.GR_ROUND(device.m_height - legContentTop + offset));
                                }
                                
                                // Only in the unmirrored layout does the text move right past the
                                // icon. In both layouts the text width still loses the icon's
                                // space.
                                if (!m_mirrorLegend)
                                {
                                    newLeft += device.fromPixels(m_iconSize + ICON_LEFT_GAP + ICON_RIGHT_GAP);
                                } 
                                itemWidth -= (m_iconSize + ICON_LEFT_GAP + ICON_RIGHT_GAP);
                                
                                if(item.subtype == SHAPE)
                                {   // for shapes in the legend, datatype is category instead of the passed in part of the series they belong to
                                    dataType = CGSWidget.DataType.eCategory;
                                }
                            }
                            break;          
                        default:
                            break;
                        }
                        // Once the icon space is taken out, a cell narrower than the icon leaves
                        // no room for text. Nothing is drawn, but the row height below is still
                        // consumed.
                        if (itemWidth <= 0.0)
                            break;      // we cannot render, the item is probably too big.
                        
                        if (device.isSVG())
                        {
                            int otherPos = GRHelper.GR_ROUND(newLeft) + m_parent.getLocation().m_left;
                            if ((item.type == TITLE || item.type == SUBTITLE) 
                              && (item.pText.getFont().getHorAlignment() == CGSPropFont.HorAlign.eHorAlignCenter))
                            {
                                otherPos = (int)((otherPos + (m_internalWidth - item.width) / 2.0));
                            }
                            m_parent.addSVGLabel(item.text, otherPos, GRHelper.GR_ROUND(device.m_height - legContentTop), 
                              item.pText, false);
                        }
                        else if (device.isRaster())
                        {
                            BufferedImage textImage = item.pText.getTextImage(GRHelper.GR_ROUND(itemWidth));
                            device.pasteImage(textImage, GRHelper.GR_ROUND(newLeft), GRHelper.GR_ROUND(device.m_height - legContentTop));
                        }
                        else    // for vector formats
                        {
                            byte [] vectorBlob = null;
                            vectorBlob = item.pText.getTextVectorBlob(GRHelper.GR_ROUND(itemWidth));
                            ((GRDeviceVector)device).pasteVectorBlob(vectorBlob, newLeft, device.m_height - legContentTop);
                        }
                        
                        if(item.genDetArea)
                        {
                            Point[] points = new Point[4];
                            
                            points[0] = new Point((int)newLeft, (int)(device.m_height - legContentTop));
                            points[1] = new Point((int)(newLeft + itemWidth), (int)(device.m_height - legContentTop));
                            points[2] = new Point((int)(newLeft + itemWidth), (int)(device.m_height - legContentTop + device.fromPixels(item.height)));
                            points[3] = new Point((int)newLeft, (int)(device.m_height - legContentTop + device.fromPixels(item.height)));
                            
                            int widgetIndex = m_parent.getWidgetIndex();
                            // The item index i refers to the list after separators were added, not
                            // to the order in which items were added.
                            CGSDetectArea pArea = new CGSDetectArea(detAreaType, dataType, i, points, item.row, -1, 
                                                                    CGSWidget.DataTableId.eDataTableDefault, 
                                                                    widgetIndex, m_parent);
                            
                            // set the x-sort index for sorting item within a detection area
                            pArea.setFirstSortIndex(item.row);
                            
                            if(item.type == TITLE || item.type == SUBTITLE){
                                HashMap formattedValues = new HashMap();
                                formattedValues.put(CGSEnums.FormattedStringIndex.eFormattedStringTitle.getValue(),
                                                    item.text);
                                pArea.addFormattedValues(formattedValues);
                            }
                            
                            m_pDetAreas.add(pArea);
                        }
                    }
                    while(false);
    
                    // Every shown row moves the drawing position down, including separators and
                    // rows whose text was skipped, so the layout stays aligned with what
                    // layoutLegend measured.
                    legContentTop -= device.fromPixels(item.height);
                }
            }
            xPos = legContentLeft;
        }
        else    // horizontal
        {
            xPos = legContentLeft;
            double xRight = legContentRight;  // end of mirror.

            for(int i = 0; i < m_items.size(); i++)
            {
                LegendItem item = m_items.elementAt(i);
                // see what we put down next
                if(item.show && (item.pText != null))
                {
                    double itemWidth = m_internalItemWidth;
                    CGSEnums.DetArea detAreaType = CGSEnums.DetArea.eDetLegendLabel;
                    CGSWidget.DataType dataType = item.datatype;
                    
                    switch(item.type)
                    {
                    case TITLE:
                        {
                            itemWidth = m_internalWidth;
                            detAreaType = CGSEnums.DetArea.eDetLegendTitle;
                            dataType = CGSWidget.DataType.eIgnore;
                            // A title starts a fresh mirrored line. xRight is set to the line
                            // start so the following items step left from there.
                            xRight = xPos;
                        }
                        break;                        
                    case SIMPLE:
                    case SUBTITLE:
                        {                               
                            // check eligibility for drawing the icon.
                            if (item.icon != null)
                            {
                                int offset = (int)device.fromPixels((item.height - m_iconSize) / 2);
                                
                                // Find horizontal offset.
                                int horizontalOffset;
                                if (m_mirrorLegend)
                                {
                                    horizontalOffset = GRHelper.GR_ROUND(xRight - device.fromPixels(ICON_LEFT_GAP + m_iconSize));
                                }
                                else
                                {
                                    horizontalOffset = GRHelper.GR_ROUND(xPos + device.fromPixels(ICON_LEFT_GAP));
                                }
                                
                                addIconToLegend(device, item, horizontalOffset,
                                        GRHelper.GR_ROUND(device.m_height - legContentTop + offset));
                            }
                            
                            int iconWidth = m_iconSize + ICON_LEFT_GAP + ICON_RIGHT_GAP;
                            xPos += device.fromPixels(iconWidth);
                            // The mirrored position steps left by one full column each time, while
                            // xPos steps right by the icon and the text width.
                            xRight -= device.fromPixels(m_internalItemWidth);
                            itemWidth -= iconWidth;
                            
                            if(item.subtype == SHAPE)
                            {   // for shapes in the legend, datatype is category instead of the passed in part of the series they belong to
                                dataType = CGSWidget.DataType.eCategory;
                            }
                        }
                        break;
                    default:
                        break;
                    }
                    if (itemWidth > 0.0)       // we cannot render item = probably too short.
                    {
                        if (device.isSVG())
                        {
                            int otherPos = GRHelper.GR_ROUND(xPos) + m_parent.getLocation().m_left;
                            if ((item.type == TITLE || item.type == SUBTITLE) 
                                && (item.pText.getFont().getHorAlignment() == CGSPropFont.HorAlign.eHorAlignCenter))
                            {
                                otherPos = (int)((otherPos + (m_internalWidth - item.width) / 2.0));
                            }
                            m_parent.addSVGLabel(item.text, otherPos, GRHelper.GR_ROUND(device.m_height - legContentTop), 
                              item.pText, false);
                        }
                        else if (device.isRaster())
                        {
                            BufferedImage textImage = item.pText.getTextImage(GRHelper.GR_ROUND(itemWidth));
                            device.pasteImage(textImage, GRHelper.GR_ROUND(m_mirrorLegend ? xRight : xPos), 
                              GRHelper.GR_ROUND(device.m_height - legContentTop));
                        }
                        else // for vector output formats
                        {
                            byte [] vectorBlob = null;
                            int fixedWidth = GRHelper.GR_ROUND(itemWidth);                         
                            vectorBlob = item.pText.getTextVectorBlob(fixedWidth);
                            ((GRDeviceVector)device).pasteVectorBlob(vectorBlob, m_mirrorLegend ? xRight : xPos, 
                              device.m_height - legContentTop);
                        }
                        if(item.genDetArea)
                        {
                            Point[] points = new Point[4];
                            double xOrigin = 0.0;
                            if (m_mirrorLegend)
                            {
                                xOrigin = xRight;
                            }
                            else
                            {
                                xOrigin = xPos;
                            }
                                
                            points[0] = new Point((int)xOrigin, (int)(device.m_height - legContentTop));
                            points[1] = new Point((int)(xOrigin + itemWidth), (int)(device.m_height - legContentTop));
                            points[2] = new Point((int)(xOrigin + itemWidth), 
                                                (int)(device.m_height - legContentTop + device.fromPixels(item.height)));
                            points[3] = new Point((int)xOrigin, (int)(device.m_height - legContentTop + device.fromPixels(item.height)));
                            
                            int widgetIndex = m_parent.getWidgetIndex();
                            CGSDetectArea pArea = new CGSDetectArea(detAreaType, dataType, i, points, item.row, -1, 
                                                                    CGSWidget.DataTableId.eDataTableDefault,  
                                                                    widgetIndex, m_parent);
                            // set the x-sort index for sorting item within a detection area
                            pArea.setFirstSortIndex(item.row);
                            
                            if(item.type == TITLE || item.type == SUBTITLE)
                            {
                                HashMap formattedValues = new HashMap();
                                formattedValues.put(CGSEnums.FormattedStringIndex.eFormattedStringTitle.getValue(),
                                            item.text);
                                pArea.addFormattedValues(formattedValues);
                            } 
                            m_pDetAreas.add(pArea);
                        }
                    }
    
                    xPos += device.fromPixels(itemWidth);
                    
                    // see if we are at the end of the line
                    if(Math.abs(xPos - legContentLeft - device.fromPixels(m_internalWidth)) < 0.1)
                    {
                        xPos = legContentLeft;
                        xRight = legContentRight;
                        legContentTop -= device.fromPixels(item.height);
                    }
                }
            }

            // In a mirrored horizontal legend the ellipsis is placed one column to the left of the
            // last mirrored position.
            if (m_mirrorLegend)
            {
                xPos = xRight - device.fromPixels(m_internalItemWidth);
            }
        }

        // draw the etc character if we did not write out all the labels
        if(!m_allItemsShown && (m_truncatorHeight > 0.0))
        {
            if (device.isSVG())
            {
                int otherPos = GRHelper.GR_ROUND(xPos) + m_parent.getLocation().m_left;
                m_parent.addSVGLabel(pText.getLabel(), otherPos, 
                    GRHelper.GR_ROUND(device.m_height - legContentTop), pText, false);
            }
            else if(device.isRaster()) 
            {
                BufferedImage i = pText.getTextImage(GRHelper.GR_ROUND(m_internalItemWidth));
                // The ellipsis image is lifted by the part of its height that was squeezed away.
                // For example, a text height of 14 and a truncator height of 10 raise it by 4, so
                // the bottom is clipped rather than the row overflowing.
                device.pasteImage(i, GRHelper.GR_ROUND(xPos),
                        GRHelper.GR_ROUND(device.m_height - legContentTop - device.fromPixels(heightTrunc - m_truncatorHeight)));
            }
            else // for vector output formats
            {
                byte [] vectorBlob = null;
                int fixedWidth = GRHelper.GR_ROUND(m_internalItemWidth);                        
                vectorBlob = pText.getTextVectorBlob(fixedWidth);
                ((GRDeviceVector)device).pasteVectorBlob(vectorBlob, xPos,
                        device.m_height - legContentTop - device.fromPixels(heightTrunc - m_truncatorHeight));
            }
        }
    }

    /**
     * Draws the icon of a simple or subtitle item at the given device position. SVG output gets an
     * SVG glyph, raster output and icon type 2 get a pasted image, and any other icon on a vector
     * device is drawn through the draw context as a viewport.
     */
    private void addIconToLegend(GRDevice device, LegendItem item, int horizontalOffset, int offset)
    {
        if (device.isSVG())
        {
            String svgImage = getSVGIconImage(item, (int)device.fromPixels(m_iconSize));
            m_parent.addSVGImage(svgImage, horizontalOffset + m_parent.getLocation().m_left, offset); 
        }
        else
        {
            // icon type 2 is always pasted as an image; other icons are drawn as a viewport on vector devices
            if (!device.isRaster() && item.icon.iconType != GRLegendItemIcon.ICON_TYPE_AREA)
            {
                // fills that cannot be rendered simply fall back to their default solid color
                if (item.icon.dataPointShapeFill != null
                && !item.icon.dataPointShapeFill.isSimple(device.isRaster() || device.isSVG()))
                {
                    // The fill is changed on the item's own icon copy, which addSimpleItem made.
                    // The caller's icon is left untouched, but the change stays with this item for
                    // later draws.
                    CGSTypeFillEffect fillEffect = item.icon.dataPointShapeFill;
                    Color col = fillEffect.getDefaultColor();
                    item.icon.dataPointShapeFill.setSolidColor(col);
                }
                
                m_pDrawContext.addViewportToLegend(device, item.icon, horizontalOffset, offset,
                        m_iconSize, m_mirrorLegend);
            }
            else
            {
                BufferedImage i = getIconImage(item, (int)device.fromPixels(m_iconSize));
                device.pasteImage(i, horizontalOffset, offset);
            }
        }
    }
    
    /**
     * Returns the vector of detection areas of the legend.
     * 
     * @return vector of detection areas
     */
    public Vector<CGSDetectArea> getDetectionAreas()
    {
        return m_pDetAreas;
    }
    
    // Get the thumbnail image for the legend item glyph.
    private BufferedImage getIconImage(LegendItem item, int iconSize)
    {
        return m_pDrawContext.getLegendGlyph(item.icon, iconSize, m_mirrorLegend ? true : false);
    }
    
    private String getSVGIconImage(LegendItem item, int iconSize)
    {
        return m_pDrawContext.getSVGLegendGlyph(item.icon, iconSize, m_mirrorLegend ? true : false);
    }
}
