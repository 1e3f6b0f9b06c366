package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.Graphics.GRHelper;
import com.ibm.cgsBus.Graphics.GRLegend;
import com.ibm.cgsBus.Properties.CGSPropAxisTitleB;
import com.ibm.cgsBus.Properties.CGSPropCanvas;
import com.ibm.cgsBus.Properties.CGSPropContainer;
import com.ibm.cgsBus.Properties.CGSPropFont;
import com.ibm.cgsBus.Properties.CGSPropFooter;
import com.ibm.cgsBus.Properties.CGSPropFormatNumeric;
import com.ibm.cgsBus.Properties.CGSPropFormatNumericBase;
import com.ibm.cgsBus.Properties.CGSPropLegend;
import com.ibm.cgsBus.Properties.CGSPropLegendBase;
import com.ibm.cgsBus.Properties.CGSPropSubtitle;
import com.ibm.cgsBus.Properties.CGSPropTitle;
import com.ibm.cgsBus.Properties.CGSPropWidget;
import com.ibm.cgsBus.Properties.CGSPropWidgetChart;
import com.ibm.cgsBus.Properties.CGSPropWidgetChartGauge;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBox;
import com.ibm.cgsBus.Types.CGSTypeSize;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.awt.Point;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/*
 * Base implementation of CGS chart widgets
 * 
 * Note: "Widget" is a term used to identify a bounded object on the canvas, such as title, legend, chart etc.
 */
public abstract class CGSWidget implements CGSWidgetRef
{	
	// Widget type	
	public enum WidgetType {
        /**
         * The ids are stable values, not ordinals, with gaps between them. Code must use getValue
         * rather than ordinal().
         */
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
        eChartMap (115),  
        eChartMarimekko (117),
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
		
	    WidgetType(int id) { this.id = id; }

	    public int getValue() { return id; }
	}
    // AXIS TYPES
	public enum AxisType {
		eAxisTopRight,
		eAxisTopLeft,
		eAxisBottomRight,
		eAxisBottomLeft
    };

	// internal indices
	public final static int eAxisTopRight		= 0;
	public final static int eAxisTopLeft		= 1;
	public final static int eAxisBottomRight	= 2;
	public final static int eAxisBottomLeft	    = 3;

	// Data table types
	public enum DataTableId {
    	
    	eDataTableDefault(0), 
    	eDataTableMapChartPointLayer(1), 
    	eDataTableGanttTaskDependency(2), 
    	eDataTableGanttTaskProject(3), 
    	eDataTableGanttResourceProject(4), 
    	/**
    	 * This is a count, not a table; valid table ids are below 5.
    	 */
    	eDataTableCount(5);
    	
    	// Map chart region layers share the default table
    	public static final DataTableId eDataTableMapChartRegionLayer = eDataTableDefault;
        
        // Gantt task data table
        public static final DataTableId eDataTableGanttTask = eDataTableDefault;
        
        // Gantt resource data table
        public static final DataTableId eDataTableGanttResource = eDataTableMapChartPointLayer;
        
        public int getValue() { return id; } 
        private DataTableId(int id) { this.id = id; } 
        private final int id; 
    };
    
	protected int m_measureCount = 1; 

	// Data
	protected CGSData m_data[] = null;													// table data
	private CGSDataMultimeasure	m_pDataMultimeasure = null;
		
	// Formatters mapped with CGSFormatter properties
	protected Map<CGSPropFormatNumericBase, CGSFormatter> m_pPropFormatters = 
			Collections.synchronizedMap(new TreeMap<CGSPropFormatNumericBase, CGSFormatter>(new PropFormatNumericComparator()));
	    
	/**
	 * This appends to any existing hints. stringHintCount must not exceed the array length or the
	 * column count of the table.
	 */
	public void setDataColumnStringHints(int columnIndex, String[] stringArray, int stringHintCount, int tableIndex) {
		CGSDataColumn pColumn = m_data[tableIndex].getColumn(columnIndex);
	    
		for(int i = 0; i < stringHintCount; i++) { 
			pColumn.m_hintString_list.add(stringArray[i]);
		}
	}
		
	/**
	 * A new column replaces whatever was at this index, so earlier hints or settings there are
	 * lost.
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
	 * This stores a column carrying only its type; name, element index and target axis keep
	 * CGSDataColumn's defaults.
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
			if(null == m_pDataMultimeasure) {
				m_pDataMultimeasure = new CGSDataMultimeasure(getCanvas(), this, m_data[tableIndex]);
			}
			return (CGSData) m_pDataMultimeasure;
		}
	    
		// Otherwise, return original data table
		return m_data[tableIndex];
	}
	
	/**
	 * This drops the cached multimeasure table so the next getData rebuilds it.
	 */
	public void resetData() { 
		m_pDataMultimeasure = null;
	}
	
	// Retrieve the number of data value columns (including category)
	@Override
	public int getDataColumnCount(int tableIndex) { 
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
			return false;
		}

		int stringPropIndex = data.getTableRowIndex(row, column);
		int valueIndex = data.getTableColumnIndex(row, column);
	    
		// Bounds check
		if(stringPropIndex == -1 || valueIndex == -1) { 
			string.setValue(getDefaultFormatter().applyFormat(value));
			return false;
		}
	         
		CGSDataItem pData = data.getRow(stringPropIndex).getAt(valueIndex);

		// The item index selects the format: -2 means stored text, -1 means the default formatter,
		// and 0 or more indexes the chart's numeric formats.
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
		
		// Formatters are cached per property, with keys matched by PropFormatNumericComparator
		// rather than identity.
		bIsInMap = m_pPropFormatters.containsKey(pPropFormatNumeric);
	    
		if (bIsInMap){
            pFormatter = m_pPropFormatters.get(pPropFormatNumeric);
        }
		else {
			// Create Java Locale based on property
			String localeString = pPropFormatNumeric.getLocale();
			String country = null;
			
			//check if locale string contains a country part
			if (localeString.length() > 2){
				String our_string = localeString.substring(3);
				country = our_string;			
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
			m_pPropFormatters.put(pPropFormatNumeric, pFormatter);
		}
		
		return pFormatter;		
	} 
	
	// Get default formatter
	public CGSFormatter getDefaultFormatter() 
	{
		// A fresh default property is built on each call. Reuse of the cached formatter depends on
		// the comparator treating these properties as equal.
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
	    
		CGSTypeSize size = ((CGSPropCanvas)m_pCanvas.getBaseProp()).getSize();
	    
		CGSPropWidget pWidgetProp = (CGSPropWidget) getBaseProp();
		CGSTypeBox loc = new CGSTypeBox(pWidgetProp.getLocation());  
	    
		// If no location parameters specified allocate entire width of canvas
		if(loc.m_left == 0 && loc.m_top == 0 && loc.m_right == 0 && loc.m_bottom == 0) { 
			loc.m_right = size.m_width - 1;
			loc.m_top = size.m_height - 1;
		}
	    
		return loc;
	}
	
	// Calculate drawing areas for title, chart and legend
	private void calculateDrawingAreas() {  
	        
	    // If drawing areas have already be calculated, return without recalculating
	    if(m_isDrawingAreasSet) { 
	        return;
	    }
	    m_isDrawingAreasSet = true;
	    
	    // Get canvas size
	    CGSTypeSize size = ((CGSPropCanvas) m_pCanvas.getBaseProp()).getSize();
	    
	    // Get widget size and location
	    CGSPropWidget pWidgetProp = (CGSPropWidget) getBaseProp();
	    CGSTypeBox loc = getLocation();
	    m_widgetSize.m_width = loc.m_right - loc.m_left + 1;
	    // m_top is above m_bottom, so height is top minus bottom, inclusive. For example, 299 - 0
	    // + 1 = 300.
	    m_widgetSize.m_height = loc.m_top - loc.m_bottom + 1;
	    
	    // Get widget margins
	    int leftMar = pWidgetProp.getLeftMargin();
	    int topMar = pWidgetProp.getTopMargin();
	    int rightMar = pWidgetProp.getRightMargin();
	    int bottomMar = pWidgetProp.getBottomMargin();
	    
	    // If there is a container around the widget then inset by the outline or shadow, if needed
	    CGSPropContainer pContainerProp = (CGSPropContainer) pWidgetProp.getProp(CGSEnums.PropType.ePropContainer);
	    
	    // The margins are ints, so += with a double narrows by truncation. A shadow size of 2.7
	    // adds 2.
	    if(pContainerProp.getShowShadow()) {
	        double dShadowSize = pContainerProp.getShadowSize();
	        
	        // With mirroring the shadow falls on the left, so the inset moves to the left margin
	        // instead of the right.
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
	    m_subtitleInfo =  getTitleInfo(pSubtitleProp, cxChart - 2 * 2);
	    m_footerInfo =  getTitleInfo(pFooterProp, cxChart - 2 * 2);
	    
	    // Compute location of titles and chart 
	    if(m_titleInfo != null) {
	        // Set text horizontal position
	        m_titleInfo.xLocation = (cxWidget - m_titleInfo.pText.getWidth()) / 2;
	        if (m_titleInfo.xLocation < leftMar)
	        {
	            m_titleInfo.xLocation = leftMar;
	        }
     
	        // Set text vertical position
	        m_titleInfo.yLocation = topMar;
	        
	        // Make space for title
			topMar += m_titleInfo.pText.getHeight();

            if(pTitleContainerProp.getShowShadow()) {	
            	topMar += pTitleContainerProp.getShadowSize();
            }
            if (pTitleContainerProp.getShowOutline()) {
            	// The outline is drawn on both sides, so the text moves down by one thickness and
            	// the reserved space grows by two.
            	m_titleInfo.yLocation += pTitleContainerProp.getOutlineThickness();
            	topMar += 2 * pTitleContainerProp.getOutlineThickness();
            }
            // This leaves a 2-pixel gap after the title block.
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
			// The footer reserves its space first and then takes its y from the bottom margin. Its
			// shadow and outline adjustments below only nudge that position.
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

	    // This is the height left for chart and legend after titles and footer, and it is the area
	    // the legend is measured against.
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
				
				m_absLegendOffset.x = 0;
				m_absLegendOffset.y = 0;
			} else {
		        // Get the size of the a temp legend layout to calculate the space to use for it 
		        m_pLegend.setParentSize(cxChart, cyChartSizeTmpLegend);
		        sizeTmpLegend = m_pLegend.getLegendSize();
			
		        cxLegend = sizeTmpLegend.m_width;
				cyLegend = sizeTmpLegend.m_height;
	        
				switch (pLegendProp.getPositionB())		{
				
		        case eTopLeftB: 
		            m_absLegendOffset.x = loc.m_left + leftMar;
		            m_absLegendOffset.y = loc.m_top - topMar; 	            	
		            leftMar   += cxLegend;
		            cxChart -= cxLegend;
		            // A 4-pixel gap separates the legend from the chart. For left positions it is
		            // applied through xLegendOffset.
		            cxChart -= 4;
		            xLegendOffset = 4;
		            break;
		        case eLeftB:
		        	m_absLegendOffset.x = loc.m_left + leftMar;
		            // This centres the legend vertically in the remaining height. The y values are
		            // in the widget's bottom-up coordinates, starting from loc.m_top.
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
		        	// This right-aligns the legend within the chart width as it stood before the
		        	// legend was removed.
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
		        case eTopB:        
		        	m_absLegendOffset.x = loc.m_left + leftMar + cxChart / 2 - cxLegend / 2;
		            m_absLegendOffset.y = loc.m_top - topMar;  
		            topMar += cyLegend;
		            cyChartSizeTmpLegend -= cyLegend;
		            // For top legends the 4-pixel gap is applied through yLegendOffset. For bottom
		            // legends only the height shrinks.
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

	    // The background size keeps the full area. Only m_chartSize is reduced by the shadows and
	    // outlines below.
	    m_chartBgSize.m_width = cxChart;
	    m_chartBgSize.m_height = cyChartSizeTmpLegend;
	    
	    // The shadow size is rounded once here and reused for the axis title height and position.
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
	        
	        // For gauges, each visible range title is appended to the axis B title, joined by the
	        // canvas separator unless it equals the current label. The range title's font is also
	        // copied over. This changes the stored properties, and the once-only layout keeps it
	        // from repeating.
	        if(m_type == WidgetType.eChartGauge) {
	        
	            // merge the visible range titles into the axis B title and take over their font
	            int count = ( (CGSPropWidgetChartGauge) getBaseProp()).getGaugeRangeAxisBCount();

	            for (int i = 0; i < count; i++)
	            {
	                CGSPropTitle pTitlePropForRange = (CGSPropTitle) (( (CGSPropWidgetChartGauge) getBaseProp()).getGaugeRangeAxisB(i)).getProp(CGSEnums.PropType.ePropTitle);
	                CGSPropFont pTitleFontProp = (CGSPropFont) pTitlePropForRange.findProp(CGSEnums.PropType.ePropFont);

	                String strTitle = pTitlePropForRange.getLabel();
	                // An empty range label falls back to the data table's axis title at the same
	                // index.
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
	            // An empty axis title is filled from the data table's axis title at index 1.
	            pAxisTitleProp.setLabel(m_data[0].getAxisTitle(1));
	        }
	        // Initialize axis title info based on axis title properties
	        m_axisTitleInfo =  getTitleInfo(pAxisTitleProp, (cxChart - 2 * 2));
	        
	        if(m_axisTitleInfo != null) {
	            CGSPropContainer pAxisTitleContainerProp = (CGSPropContainer) pAxisTitleProp.getProp(CGSEnums.PropType.ePropContainer);
	            
	            int cyAxisTitleSize = 0;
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
	    m_relChartOffset.y = topMar + yLegendOffset;
	    
	    m_absChartOffset.x = loc.m_left + m_relChartOffset.x;
	    // This flips the bottom-up widget box into top-left canvas coordinates. For a canvas
	    // height of 300 and loc.m_top of 299, this gives 0 plus the relative offset.
	    m_absChartOffset.y = size.m_height - loc.m_top - 1 + m_relChartOffset.y;

	    }
	
	private WidgetType 		m_type = null;
	
	// Canvas or Node holding this widget
	private CGSCanvasRef 	m_pCanvas = null; 											// parent canvas 	
	private boolean 		m_isDrawingAreasSet = false;
	// The total widget size is fixed upon initialization
	// Location offsets, chart size depend on user properties (margins etc.)
	private CGSTypeSize	   	m_widgetSize     = new CGSTypeSize(); 						// includes margins	
	private CGSTypeSize	   	m_chartSize      = new CGSTypeSize(); 						// e.g. plot region size
	private CGSTypeSize	   	m_chartBgSize    = new CGSTypeSize(); 						// chart background 
	protected Point				m_absChartOffset = new Point(); 							// absolute canvas position
	private Point				m_relChartOffset = new Point(); 							// relative chart offset
		
	// origin is top-left (in canvas coordinates)-- same as the canvas coordinate system
	private Point				m_absLegendOffset = new Point(); 			  	// absolute canvas origin is at top-left
	
	private TitleInfo				m_titleInfo     = null;
    private TitleInfo				m_subtitleInfo  = null;
    private TitleInfo				m_footerInfo    = null;
	private TitleInfo				m_axisTitleInfo = null;
	
	protected GRLegend m_pLegend = null; 										// may be null
}
