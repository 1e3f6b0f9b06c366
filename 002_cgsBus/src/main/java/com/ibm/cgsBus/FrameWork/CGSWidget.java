package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.DrawContext.DCDrawContextOV;
import com.ibm.cgsBus.Graphics.GRLegend;
import com.ibm.cgsBus.Graphics.GRText;
import com.ibm.cgsBus.Properties.CGSPropChartCombo;
import com.ibm.cgsBus.Properties.CGSPropChartCombo3D;
import com.ibm.cgsBus.Properties.CGSPropChartHistory;
import com.ibm.cgsBus.Properties.CGSPropContainer;
import com.ibm.cgsBus.Properties.CGSPropFont;
import com.ibm.cgsBus.Properties.CGSPropFormatNumericBase;
import com.ibm.cgsBus.Properties.CGSPropNumericAxis;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeSize;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * Base class for all widgets
 *
 * Inherit a particular widget from this base.
 */
public abstract class CGSWidget implements CGSWidgetRef {
	
	/*
	 * Numeric axis information
	 */
	public static class NumericAxisInfo {
		public static final int eNotUsed          = -1;
		public static final int eBottom           = 0;
		public static final int eLeft             = 1;
		public static final int eRight            = 2;
		public static final int eTopLeft          = 3;
		public static final int eTopRight         = 4;
		public static final int eBottomLeft       = 5;
		public static final int eBottomRight      = 6;
		
		public CGSPropNumericAxis axisProp;
		public boolean isVertical;
		public boolean isStacked;
		public int     location;    // is the axis left, right, bottom or undefined
		public double minValue;
		public double maxValue;
		public double maxDataValue; // maximum data value
		public double interval;
			
		/*
		 * Constructor
		 */
		public NumericAxisInfo () {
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
		public CGSPropContainer pContainerProp;
		public CGSPropFont      pFontProp;
		
		public GRText pText;
		/*
		 * Overridden width and height of the title.
		 */
		public int overrideWidth = 0;
		public int overrideHeight = 0;
		
		// The clipping box of the title
		public double boundsLeft   = 0.0;
		public double boundsRight  = 0.0;
		public double boundsTop    = 0.0;
		public double boundsBottom = 0.0;
	}
	
	/**
	 * Identifies the different data tables of a widget.
	 */
	public enum DataTableId {
		eDataTableDefault(0),
		eDataTableMapChartPointLayer(1),
		eDataTableGanttTaskDependency(2),
		eDataTableGanttTaskProject(3),
		eDataTableGanttResourceProject(4),
		eDataTableCount(5);
		
		// Aliases sharing the table of another id
		public static final DataTableId eDataTableMapChartRegionLayer = eDataTableDefault;
		public static final DataTableId eDataTableGanttTask           = eDataTableDefault;
		public static final DataTableId eDataTableGanttResource       = eDataTableMapChartPointLayer;
		
		private final int id;
		
		DataTableId(int id)
		{
			this.id = id;
		}
		
		public int getValue()
		{
			return id;
		}
	}
	
	/**
	 * Identifies the different widget types.
	 */
	public static enum WidgetType { 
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
	
	public static final int eDataTableDefault=0;
	public static final int eDataTableMapChartRegionLayer=0;
	public static final int eDataTableMapChartPointLayer=1;
	public static final int eDataTableGanttTask=0;
	public static final int eDataTableGanttResource=1;
	public static final int eDataTableGanttTaskDependency=2;
	public static final int eDataTableGanttTaskProject=3;
	public static final int eDataTableGanttResourceProject=4;
	public static final int eDataTableCount=5;

	public static final int eAxisTopRight    = 0;
	public static final int eAxisTopLeft     = 1;
	public static final int eAxisBottomRight = 2;
	public static final int eAxisBottomLeft  = 3;

	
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


	// Widget size
	private CGSTypeSize m_widgetSize;
	
	// Chart size (separate from legend and texts)
	private CGSTypeSize m_chartSize;
	
	// Chart background size
	private CGSTypeSize m_chartBgSize ;
	// Absolute offset of the upper, left corner of the chart
	protected Point    m_absChartOffset;
	
	// Relative offset of the upper, left corner of the chart relative to the widget position
	private Point    m_relChartOffset;
	
	// Absolute offset of the upper, left corner of the legend
	private Point    m_absLegendOffset;
	
	// Title, subtitle and footer information
	private TitleInfo m_titleInfo;
	private TitleInfo m_subtitleInfo;
	private TitleInfo m_footerInfo;
	// Axis title information
	private TitleInfo m_axisTitleInfo;
	
	// Pointer to the legend
	protected GRLegend m_pLegend;
	
	// Pointer to the drawing context
	protected DCDrawContextOV m_pDrawContext;
	
	protected boolean m_isMatrix;
	
	public String m_widgetSVG;
	
	public Document m_docSVG;
	
	public int m_topSVG;
	
	public int m_leftSVG;
	
	public int m_widthSVG;
	
	public int m_heightSVG;
	
	// Icon id
	private int m_iconId;
	
	// Factory creating the data rows
	private CGSIDataFactory m_pDataFactory = new CGSDataFactory();
	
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
	    Element cgsPropertiesElem=widgetElem.element("cgsProperties");
	    
	    Element cgsContainerPropElem=cgsPropertiesElem.element(propSetName);

	    getBaseProp().loadLDX(cgsContainerPropElem);
	    
	    loadLDXData(widgetElem);

	}
	
	
	protected void loadLDXData(Element widgetElem)
	{
		Element cgsDataElem      =widgetElem.element("cgsData");
	    Element cgsDataInfoElem  =widgetElem.element("cgsDataInfo");

	    if (cgsDataElem!=null && cgsDataInfoElem!=null)
	    {
	    	CGSData data=m_data[eDataTableDefault];
		    
		    /* process the column info from the XML doc
		     */
		    List<Element> cgsColInfoNodeList=cgsDataInfoElem.elements("cgsColInfo");
		    	    
		    for (int index=0; index<cgsColInfoNodeList.size(); index++)
		    {
		        Element cgsColInfoElem = cgsColInfoNodeList.get(index);
		        
		        String type          =CMHelper.getStringValue(cgsColInfoElem, "type", null);
		        
		        CMHelper.CGS_ASSERT(type!=null, "XML parse error. Mandatory type field missing form cgsColInfo.");
		        
		        
		        int comboElemIndex=0;
		        String comboElemId   =CMHelper.getStringValue(cgsColInfoElem, "comboElemId", null);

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
		        	column.m_targetAxis=useLeftAxis ? 1 : 2;
        	
		        }
		        column.m_isIncludeToLabel=includeInLabel;
		        
		        // Transfer hint strings to column structure
		        for (int hintIndex=0; hintIndex<hintString_list.size(); hintIndex++)
		        {
		        	Element hintString_elem=(Element)hintString_list.get(hintIndex);
		        	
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
		    
		    CMHelper.CGS_ASSERT(table_count<=1, "XML parse error. Too many data tables found.");
		    
		    
		    if (table_count==1)
		    {
		        Element cgsTable_elem=(Element)(cgsTable_list.get(0));
		        
		        /* first, process the colTitles
		         */
		        List<Element> cgsColTitle_list=cgsTable_elem.elements("colTitle");
		        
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
		        if (cgsGroup_list.size()==1)
		        {
			        Element cgsGroup_elem = cgsGroup_list.get(0);
			        
			        // Get the rows
					List<Element> cgsRow_list=cgsGroup_elem.elements("row");
			        
			        // Run through the rows
			        for (int rowIndex=0; rowIndex<cgsRow_list.size(); rowIndex++)
			        {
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
			                		item.m_value=CMHelper.getDoubleValue(cgsCellTxt_elem, "val", Double.NaN);
			                		item.m_index=CMHelper.getIntValue(cgsCellTxt_elem, "fmtPatrn", CGS_NO_INDEX);
			                		item.m_pStr=CMHelper.getStringValue(cgsCellTxt_elem, "exclPatrn", null);                  
			                		item.m_fmtVal=CMHelper.getStringValue(cgsCellTxt_elem, "fmtVal", null);
			                	}
			                	break;
			                	
			                	case ePieExplodeDistance:
			                	case ePaletteElem:
                        		{
                        			item.m_index=CMHelper.getIntValue(cgsCellTxt_elem, "val", 0);
                        		}
			                	break;
			                	
			                	default:
			                	{
			                		// this is for an unused column
			                	}
			                }
			            }
			            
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
	
}
