package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.chart.PieChartBase;
import com.avs.openviz3.chart.PieChartBase.PieSectorBase;
import com.avs.openviz3.chart.PieChartBase.PieSeriesBase;
import com.avs.openviz3.chart.PieChartBevelStyleEnum;
import com.avs.openviz3.chart.PieChartBevelTypeEnum;
import com.avs.openviz3.chart.PieChartLabelTypeEnum;
import com.avs.openviz3.chart.PieLabelFilteringEnum;
import com.avs.openviz3.chart.PieLabelFittingEnum;
import com.avs.openviz3.chart.SideLabeledPieChart;
import com.avs.openviz3.cognos.RadialLabeledPieChart;
import com.avs.openviz3.fw.base.ComponentExceptionListener;
import com.avs.openviz3.fw.base.IFieldSource;
import com.avs.openviz3.fw.base.ISurfaceFaceAttributeSceneNode;
import com.avs.openviz3.layout.Domain;
import com.avs.openviz3.layout.UniformAxesEnum;
import com.avs.openviz3.layout.UniformAxisModeEnum;
import com.ibm.cgsBus.FrameWork.CGSDataItem;
import com.ibm.cgsBus.FrameWork.CGSFormatter;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Graphics.GRLegend;
import com.ibm.cgsBus.Graphics.GRLegendItemIcon;
import com.ibm.cgsBus.Properties.CGSPropChartPie;
import com.ibm.cgsBus.Properties.CGSPropFormatNumeric;
import com.ibm.cgsBus.Properties.CGSPropFormatNumericBase;
import com.ibm.cgsBus.Properties.CGSPropLegend;
import com.ibm.cgsBus.Properties.CGSPropLegendItem;
import com.ibm.cgsBus.Properties.CGSPropOthersGroupB;
import com.ibm.cgsBus.Properties.CGSPropWidgetChart;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.awt.Color;

public class OVPieChart extends OVChart implements ComponentExceptionListener {

	// Properties
	private CGSPropChartPie m_propChartPie;
	private CGSPropOthersGroupB m_propOthersGroupB; // 'others' or 'group related'
	
	// OV components part of the scene tree
	private PieChartBase m_ovPieChart;
	private Domain m_domain;
	
	// Internal Members
	private OVGroupRemainingItems m_groupRemainingItems;
	private int m_dataRowIndex = -1;  //row index
	private int m_dataSeriesIndex = -1; //series index
	private int m_dataLabelIndex = -1;  //label
	private int m_piePercentIndex = -1;  //label percentage value
	private int m_valueLabelIndex = -1;  //label value 
	
	
	/**
	 * Constructor
	 */
	public OVPieChart(DCDrawContextOV dcOV) {
		super(dcOV);
		init(dcOV);
	}
	
	/**
	 * Initialize the DrawContext
	 */
	protected void init(DCDrawContextOV dcOV) {
		super.init(dcOV);
		getChartProperties();
		if(useGrouping())
			m_groupRemainingItems = new OVGroupRemainingItems();
		
		//OV does not support depth + transparency
		if(hasDepth())
			dcOV.getOutputDevice().vectorTransparencyNotSupported();
	}

	/**
	 * Reset the renderer
	 */
	protected void reset() {
		super.reset();
		
		m_propChartPie = null;
		m_propOthersGroupB = null;
		m_ovPieChart = null;
		m_domain = null;
		m_groupRemainingItems = null;
		m_dataRowIndex = -1;
		m_dataSeriesIndex = -1;
		m_dataLabelIndex = -1;
		m_piePercentIndex = -1;
		m_valueLabelIndex = -1;
	}

	/**
	 * Should we group small items?
	 */
	private boolean useGrouping() {
		
		int numPlottedItems = m_propOthersGroupB.getCountMaxItems();
		double thresholdValue = m_propOthersGroupB.getThresholdValue();
		
		if(numPlottedItems <= 0 && !(thresholdValue > 0))
			return false;
		return true;
	}
	
	/**
	 * Prepare data
	 */
	protected void prepareData() {
		
		// setup indices
		setItemIndices();
		
		Object[] gridColumns;
		
	    int nGroupItems;
	    
		// create new processed data array if needed
	    if(useGrouping() && m_pData.getNumGroupedRows() == 0 && m_dataLabelIndex >= 0) {
	    	// force grouping; need to convert table to grid and get set no. of points
	    	super.prepareData();
	    	gridColumns = m_pData.getGridColumns();
	    	// Point count before grouping; compared with the grouped length below to get how many
	    	// rows were folded into the aggregated item.
	    	int  nDataValues = ((double[])gridColumns[m_dataSeriesIndex]).length;
	        int numPlottedItems = m_propOthersGroupB.getCountMaxItems();
	      
	        // show the others item only if we really have others
	        if(	m_propOthersGroupB.getThresholdValue() == 0 && numPlottedItems < (double)nDataValues ||
	        	m_propOthersGroupB.getThresholdValue() > 0) {
	        	gridColumns = getFieldColumns(getGroupRemainingItemsField());
	        	// Rows removed by grouping, e.g. 8 original points grouped to 5 plotted items
	        	// gives 3. A later pass sees this non-zero count and takes the plain grid path
	        	// instead of grouping again.
	        	nGroupItems = nDataValues - ((double[])gridColumns[m_dataSeriesIndex]).length;
	        	m_pData.setNumGroupedRows(nGroupItems);
	        }	
	    }
	    else {
	    	gridColumns = m_pData.getGridColumns();
	    }
		
		// These label arrays are filled in place below and then written back to the grid, so their
		// indices must come from setItemIndices first.
		String[] formattedDataLabels =(String[])gridColumns[m_valueLabelIndex ];
		String[] formattedPiePercentLabels =(String[])gridColumns[m_piePercentIndex ];	
		int[] rows =(int[])gridColumns[m_dataRowIndex ];
		double[] dataValues = (double[])gridColumns[m_dataSeriesIndex];		
		int nDataValues = dataValues.length;
		int i;
		
		// sum of absolute values, used for the percentages
	      double sum = 0.0;
	        for ( i = 0; i < nDataValues; i++) {
	        	if(!Double.isNaN(dataValues[i]))
	        		sum += Math.abs(dataValues[i]);
	        }

	        // This shared numeric format block is switched to percentage and given a new locale
	        // and digit shape for each point before formatting, so it holds the settings of the
	        // last point handled.
	        CGSPropFormatNumeric tempProp = (CGSPropFormatNumeric) ((CGSPropChartPie) getChart()).getProp(CGSEnums.PropType.ePropFormatNumeric);
			tempProp.setFormatType(CGSPropFormatNumericBase.FormatType.eFormatPercentage);
			  
	        for (i = 0; i < dataValues.length; i++) {
	            double val = dataValues[i];
	            if (!Double.isNaN(val)) {
	                // Need to determine:  
	            	//  data row index associated with formatted values
	            	//  numbers format properties associated with formatted values
	                CGSTypeString value = new CGSTypeString();
	                // When grouping is active, the aggregated item is always the last grid entry.
	                // It has no table cell, so it is formatted with the group block's own numeric
	                // format.
	                if (m_pData.getNumGroupedRows() > 0 && i == nDataValues - 1) {
	                    CGSPropFormatNumeric fnProp = (CGSPropFormatNumeric) m_propOthersGroupB.getProp(CGSEnums.PropType.ePropFormatNumeric  );
	                    value.setValue (m_pWidget.getFormatter(fnProp).applyFormat(val));
	                    tempProp.setLocale(fnProp.getLocale());
	                    tempProp.setDigitShapeType(fnProp.getDigitShapeType());
	                }
	                else {
	                	m_pWidget.getDataValueAsString(m_pData, rows[i], m_dataSeriesIndex, val, value);
	                    // lookup data item
	                	int row = m_pData.getTableRowIndex(rows[i],m_dataSeriesIndex);
	                    int col = m_pData.getTableColumnIndex(rows[i],m_dataSeriesIndex);
	                    // A -1 row or column means no table cell backs this grid point; the
	                    // percent label then keeps the locale of the previous point.
	                    if (row != -1 && col != -1) {
	                        
	                    	CGSDataItem dataItem =  m_pData.getRow(row).getAt(col);
	
	                        // lookup format number properties
	                        CGSPropWidgetChart baseProp = (CGSPropWidgetChart) m_pWidget.getBaseProp();
	                        // The data item index selects a numeric format in the widget;
	                        // out-of-range indices leave the previous locale and digit shape in
	                        // place.
	                        if (dataItem.m_index >= 0 && dataItem.m_index < baseProp.getFormatNumericCount())
	                        {
	                            CGSPropFormatNumericBase fnBaseProp = baseProp.getFormatNumeric(dataItem.m_index);
	                            tempProp.setLocale(fnBaseProp.getLocale());
	                            tempProp.setDigitShapeType(fnBaseProp.getDigitShapeType());
	                        }
	                    } 
	                }
	                formattedDataLabels[i] =  value.getValue();
	                CGSFormatter formatter = m_pWidget.getFormatter( tempProp);
	                formatter.setAttributes(tempProp);
	                // Percent is the share of the absolute sum, e.g. -20 in a set with absolute
	                // sum 80 gives 0.25.
	                formattedPiePercentLabels[i] =formatter.applyFormat(Math.abs(val) / sum);
	              }
	        }

	        // copy the (possibly grouped) columns back into the grid
	        for (i = 0; i < gridColumns.length; i++) 
	        {
	            // Grouping may have replaced gridColumns with a new field, so each column is
	            // copied back to make later steps see the grouped data.
	            m_pData.getGridColumns()[i]=gridColumns[i];
	        }

	        // ---- Not drawing the legend - use absolute values for the sectors -----
	        if (!m_pDrawContext.isDrawingLegend()) {
	        	double[] values = (double[])m_pData.getGridColumns()[m_dataSeriesIndex];
	        	for (i = 0; i < values.length; i++) {
	                values[i] = Math.abs(values[i]);
	        	}
	        }

	        // add formatted text to table
	        addFormattedValuesToCellInfo(formattedDataLabels,formattedPiePercentLabels );
	        
		// Ampersand fixing runs before the final base preparation, which may rebuild data from
		// these columns.
		fixGridColumnAmpersandEncoding();		
		super.prepareData();
	}
	
	/**
	 * Re-encodes ampersands in the value and percent label grid columns,
	 * unless the legend is being drawn.
	 */
	private void fixGridColumnAmpersandEncoding() {
		// Legend text is not markup, so escaping is applied only when the chart body is drawn.
		if (!m_pDrawContext.isDrawingLegend()) {
			m_pData.fixGridColumnAmpersandEncoding(m_valueLabelIndex);
			m_pData.fixGridColumnAmpersandEncoding(m_piePercentIndex);
		}		
	}
	
	/**
	 * Convenience method to add formatted values to CGSCellInfo in the datastructure
	 */
	private void addFormattedValuesToCellInfo(	String[] formattedDataLabels,
												String[] formattedPiePercentLabels) {
			
		 // add values to table, later added back to grid
        int num = formattedDataLabels.length;
		int i; 
		int dataTableRowIndex;
		for (i = 0; i < num; i++)
        {
            // Grid position is mapped to its table row through the row-index column, so this must
            // run after the grid has been copied back.
            dataTableRowIndex = ((int[])m_pData.getGridColumns()[m_dataRowIndex])[i];
            if (showRawDA())
            {
            	m_pData.addFormattedValueToCell(dataTableRowIndex, m_dataSeriesIndex ,formattedDataLabels[i]);
            }
            if (showPercentDA())
            {
            	m_pData.addFormattedValueToCell(dataTableRowIndex, m_dataSeriesIndex ,CGSEnums.FormattedStringIndex.eFormattedStringPercentage.getValue(),formattedPiePercentLabels[i]);
            }
            // The last item is tagged as grouped and given the configured label, matching the
            // assumption in prepareData that the aggregated item is last.
            if (m_pData.getNumGroupedRows() > 0 && i == (num - 1)) {
            	m_pData.setIsGroupedData(dataTableRowIndex, m_dataSeriesIndex, true);
                // 'Others'
                String value= m_propOthersGroupB.getLabel();
            	m_pData.addFormattedValueToCell(dataTableRowIndex, m_dataSeriesIndex, CGSEnums.FormattedStringIndex.eFormattedStringOthersLabel.getValue(),value); 
            }
        }
		
	}	

	/**
	 * Return true if raw DA is required for simple labels
	 */
	private boolean showRawDA() {
			
		CGSPropChartPie.PieValueMode label = m_propChartPie.getShowValuesB();
		CGSPropChartPie.PieValueModeDA dataLabelDA = m_propChartPie.getDataValuesModeDA();
		// Display-driven mode still needs raw values when labels are hidden, so the value stays
		// available when labels are shown later.
		if ((dataLabelDA == CGSPropChartPie.PieValueModeDA.ePieValueRawDA) || (dataLabelDA == CGSPropChartPie.PieValueModeDA.ePieValueBothDA) ||
			((dataLabelDA == CGSPropChartPie.PieValueModeDA.ePieValueDisplayDA) && 
				((label == CGSPropChartPie.PieValueMode.ePieValueRaw) || (label == CGSPropChartPie.PieValueMode.ePieValueBoth) 
				|| (label == CGSPropChartPie.PieValueMode.ePieValueHidden))))
			return true; 
		return false;
		
	}

	/**
	 * Return true if percent DA is required for simple labels
	 */
	private boolean showPercentDA() {
			
		CGSPropChartPie.PieValueMode label = m_propChartPie.getShowValuesB();
		CGSPropChartPie.PieValueModeDA dataLabelDA = m_propChartPie.getDataValuesModeDA();
		if ((dataLabelDA == CGSPropChartPie.PieValueModeDA.ePieValuePercentDA) || (dataLabelDA == CGSPropChartPie.PieValueModeDA.ePieValueBothDA) ||
			((dataLabelDA == CGSPropChartPie.PieValueModeDA.ePieValueDisplayDA) && 
				((label == CGSPropChartPie.PieValueMode.ePieValuePercent) || (label == CGSPropChartPie.PieValueMode.ePieValueBoth ) )))
			return true; 
		return false;
	
	}
	
	/**
	 * Set the item indices
	 */
	private void  setItemIndices() {

		int i = 0;  
		
            // With one column or fewer, every index stays -1, and later array lookups with these
            // indices will throw.
            if (m_pData.getGridColumnCount() > 1) {
                //get Array Indices based on column type
            	for (i = 0; i < m_pData.getGridColumnCount(); i++) 
                {
                    // Only the first column of types 4, 7 and 9 is kept; types 5 and 0 take the
                    // last match. These indices are never reset between calls, only in reset.
                    if ( m_pData.getGridColumnType(i) == 4 && m_dataSeriesIndex == -1)
                    	m_dataSeriesIndex = i;
                    else if ( m_pData.getGridColumnType(i) == 5 )
                    	m_dataRowIndex = i;
                    else if ( m_pData.getGridColumnType(i) == 0 )
                    	m_dataLabelIndex = i;
                    else if ( m_pData.getGridColumnType(i) == 7 && m_valueLabelIndex == -1)
                    	m_valueLabelIndex = i;
                    else if ( m_pData.getGridColumnType(i) == 9 && m_piePercentIndex == -1)
                    	m_piePercentIndex = i;
                }
            }
		
	}
	
	/**
	 * Apply properties
	 */
	public void applyProperties() {
		super.applyProperties();
		createChart();
		populateLegend();
		// Data is connected after the legend is filled because the legend reads the grid before
		// sector values are made absolute.
		addChartData(); 
		//When drawing the legend, nothing else is set up
		if (m_pDrawContext.isDrawingLegend() )
			return;
		// Set up labels
		
		setLabelTemplate(0,m_dataLabelIndex);
		
		//Set ImageMap               
		setImageMapTemplate();
		// Chart properties are applied last because explode factors and the domain need the series
		// and sectors already created.
		applyChartProperties();
			}

	
	/**
	 * Create the pie chart
	 */
	protected void createChart() {
		
		// create chart and attach to viewport
		if(m_propChartPie.getRadialLabelStyle())
			m_ovPieChart = new RadialLabeledPieChart();
		else
			m_ovPieChart = new SideLabeledPieChart();
		m_ovPieChart.addComponentExceptionListener(this);
		OVHelper.applyMaterialEffect(m_ovPieChart,m_propChartPie.getMaterialEffect());
	}

	/**
	 * Connect the data source to the chart
	 */
	private void addChartData() {

		// Create OV Chart Series class
		// After the field has been set on the viewport, so
		// that the data can be mapped variables
		m_ovPieChart.connectInputField(getInputField());
		PieSeriesBase  pieSeries;
		if(m_propChartPie.getRadialLabelStyle())
			pieSeries = ((RadialLabeledPieChart)m_ovPieChart).newSeries(m_dataSeriesIndex);
		else
			pieSeries = ((SideLabeledPieChart)m_ovPieChart).newSeries(m_dataSeriesIndex);
		
		int index = getColorByValueIndex(m_dataSeriesIndex);
		if (index != -1)
			pieSeries.setColorIndex(index);
	}

	
	/**
	 * Sets the template for labels
	 * 
	 * @param seriesIndex - index of the pie series
	 * @param valueLabel - grid column index of the data label
	 */
	private void setLabelTemplate(int seriesIndex, int valueLabel) {

		String labelValue = "";
		if (m_propChartPie.getShowLabelsB()&& valueLabel >= 0)
			labelValue += "<Array" + valueLabel + "><br/>";
		if (m_propChartPie.getShowValuesB() == CGSPropChartPie.PieValueMode.ePieValueRaw )
			labelValue+= "<Array" + m_valueLabelIndex + "><br/>";
		if (m_propChartPie.getShowValuesB() == CGSPropChartPie.PieValueMode.ePieValuePercent )
			labelValue += "<Array" + m_piePercentIndex + ">";
		if (m_propChartPie.getShowValuesB() == CGSPropChartPie.PieValueMode.ePieValueBoth )
			labelValue += "<Array" + m_valueLabelIndex + "><br/>" + "<Array" + m_piePercentIndex + ">";
		PieSeriesBase pieSeries = getPieSeries(seriesIndex);
		pieSeries.setLabelTemplate(labelValue);
	}

	/**
	 * Sets the template for ImageMap
	 */
	private void setImageMapTemplate() {

		//Detection Area for Chart Element
		if (m_pWidget.isDetectionAreaRequired(CGSEnums.DetArea.eDetChartElement, 0)) {
			// The image map string holds the detection area type, the category data type, the
			// series index, the table row taken from the row column, and a trailing 0.
			m_ovPieChart.setImageMapTemplate("[" + CGSEnums.DetArea.eDetChartElement.getValue() + " " + CGSWidget.DataType.eCategory.getValue() + 
            		" <SeriesIndex>" +   " <Array" + m_dataRowIndex+ ">" + " 0]" );
		}
	}
	
	/**
	 * Get the chart properties
	 */
	private void getChartProperties() {
		
		// get the properties
		m_propChartPie = (CGSPropChartPie) getChart();	

		// get others group property block
		m_propOthersGroupB = (CGSPropOthersGroupB)m_propChartPie.getProp(CGSEnums.PropType.ePropOthersGroupB);
	}
	
	/**
	 * Calculate the data field using a grouping operator so that
	 * the out field of this method contains the actual datafield
	 * overlaid with a group remaining items field (ov data compatable)
	 */
	private IFieldSource getGroupRemainingItemsField() {
		
		// get original series label
		String label = m_propOthersGroupB.getLabel();

		if ( ! m_pDrawContext.isDrawingLegend() ) {
			//AMP, LT, GT in Others Property need to be escaped
			label = label.replaceAll("&", "&amp;");
			label = label.replaceAll("<","&lt;");
			label = label.replaceAll(">","&gt;");
		}
				
		int numPlottedItems = m_propOthersGroupB.getCountMaxItems();
		
		CGSPropOthersGroupB.AggregateMode aggMode = m_propOthersGroupB.getAggregateMode();
		CGSPropOthersGroupB.ThresholdMode thresholdMode = m_propOthersGroupB.getThresholdMode();
		double thresholdValue = m_propOthersGroupB.getThresholdValue();
						
		m_groupRemainingItems.setAggregatedItemLabel(label);
		m_groupRemainingItems.setMaxItems(numPlottedItems);		
		m_groupRemainingItems.setAggregationOperation(aggMode);
		m_groupRemainingItems.setMinThresholdValue(thresholdValue, thresholdMode);
		
		// Only the value column is summed into the aggregated item. The row-index column is
		// carried through unchanged.
		int[] indicesToAggregate = {m_dataSeriesIndex};

		int[] indicesToNotAggregate = {m_dataRowIndex};

		// get original field source
		IFieldSource in = m_pTableMapper.getOutputField();
		
		// connect the grouping algorithm to the data
		m_groupRemainingItems.connectInputField(in);
		
		m_groupRemainingItems.setLabelAndSeriesIndices(
				m_dataLabelIndex,
				indicesToAggregate);

		m_groupRemainingItems.setIndicesNotToAggregate(indicesToNotAggregate);
		
		// update the group remaning items algorithm
		m_groupRemainingItems.update();
	
		// return the output of the algorithm
		return m_groupRemainingItems.getOutputField();
	}
	
	/**
	 * Apply chart properties
	 */
	public void applyChartProperties() { 

		// Turn on High Quality
		m_ovPieChart.setRenderQuality(10);
		
		// Inner Radius
		m_ovPieChart.setInnerRadius(m_propChartPie.getHoleSize()/100.);
		
		//start angle
		m_ovPieChart.setStartAngle(m_propChartPie.getWedgeStartAngle());
		
		// Depth is a percentage, e.g. 25 gives a height of 0.25.
		if(hasDepth())
			m_ovPieChart.setHeight(getDepth()/100.);
		else
			m_ovPieChart.setHeight(0.0);
			
		// Outlines
		if(m_propChartPie.getShowOutline()) {
			m_ovPieChart.setShowBorders(true);
			applyOutline(m_ovPieChart.getLineAttributes(), m_propChartPie.getOutlineColor());
			
			// Outline lines are kept out of image maps on raster and SVG output so that hit areas
			// follow sector shapes.
			if(m_pDrawContext.getOutputDevice().isRaster() || m_pDrawContext.getOutputDevice().isSVG()) {
				m_ovPieChart.getLineAttributes().setExcludeLinesFromImageMap(true);
			}

			//set any outline when not having depth.
			if(!hasDepth())
				m_ovPieChart.setHeight(0.01); //just something not zero.
		}
		else
			m_ovPieChart.setShowBorders(false);

		// Bevel style
		switch (m_propChartPie.getBevelType()) {
		case eBevelRound:
			m_ovPieChart.setBevelStyle( PieChartBevelStyleEnum.ROUND );
			m_ovPieChart.setBevelType( PieChartBevelTypeEnum.BOTH );
			m_ovPieChart.setBevelWidth(1.0);
			break;
		case eBevelFlat:
			m_ovPieChart.setBevelStyle( PieChartBevelStyleEnum.FLAT );
			m_ovPieChart.setBevelType( PieChartBevelTypeEnum.BOTH );
			m_ovPieChart.setBevelWidth(0.2);
			break;
		default:
			m_ovPieChart.setBevelStyle( PieChartBevelStyleEnum.FLAT );
			m_ovPieChart.setBevelType( PieChartBevelTypeEnum.NONE );
			m_ovPieChart.setBevelWidth(0.0);
			break;
		}

		// set Label properties --
		setLabelProperties();
		
		applyFontProperties(m_propChartPie, m_ovPieChart.getTextAttributes());

		applyExplodeFactorToSectors();

		populateDomain();
	}

	/**
	 * set Label properties
	 */
	private void setLabelProperties() {

		// This INDEX setting is overwritten below by NONE or NODE_DATA.
		m_ovPieChart.setLabelType(PieChartLabelTypeEnum.INDEX);

		if(m_propChartPie.getShowFeelers()) {
			m_ovPieChart.setShowLabelLeaders(true);
			applyOutline(m_ovPieChart.getLineAttributes(), m_propChartPie.getOutlineColor());
		}
		else {
			m_ovPieChart.setShowLabelLeaders(false);
		}

		// only a single level of pies
		if(m_propChartPie.getRadialLabelStyle())
			((com.avs.openviz3.chart.RadialLabeledPieChart)m_ovPieChart).setMaxNumLevels(1);

		// Having consistent behaviour on label&value display: if both of them are not shown then don't bother showing anything
		if ( !m_propChartPie.getShowLabelsB() && m_propChartPie.getShowValuesB() == CGSPropChartPie.PieValueMode.ePieValueHidden)
			m_ovPieChart.setLabelType(PieChartLabelTypeEnum.NONE);
		else 
			//always bind the fields so that we can show/hide it on the selections or modified value label
			m_ovPieChart.setLabelType(PieChartLabelTypeEnum.NODE_DATA);
		
		
		if(m_propChartPie.getRadialLabelStyle()) {
			
			// Any collision mode other than the three listed turns label fitting off.
			if(m_propChartPie.getLabelCollisionMode() == CGSPropChartPie.PieLabelCollisionMode.ePieLabelCollisionNormal)
				((RadialLabeledPieChart)m_ovPieChart).setLabelFitting(PieLabelFittingEnum.NORMAL);    	
			else if (m_propChartPie.getLabelCollisionMode() == CGSPropChartPie.PieLabelCollisionMode.ePieLabelCollisionStaggerCoarse)
				((RadialLabeledPieChart)m_ovPieChart).setLabelFitting(PieLabelFittingEnum.COARSELY_STAGGERED);    	
			else if (m_propChartPie.getLabelCollisionMode() == CGSPropChartPie.PieLabelCollisionMode.ePieLabelCollisionStaggerFine)
				((RadialLabeledPieChart)m_ovPieChart).setLabelFitting(PieLabelFittingEnum.FINELY_STAGGERED);    	
			else
				((RadialLabeledPieChart)m_ovPieChart).setLabelFitting(PieLabelFittingEnum.NONE);

			((RadialLabeledPieChart)m_ovPieChart).setLabelFiltering(PieLabelFilteringEnum.ALL);
			((RadialLabeledPieChart)m_ovPieChart).setAutoLayout(true);
		}
	}

	/**
	 * Apply palette to the sectors
	 */
	protected void applyPaletteToSectors()
	{
		
		PieSeriesBase pieSeries = getPieSeries(0);
    	// Sectors exist only after the scene tree is built, so this runs from postSceneTreeBuild;
    	// an empty series returns without work.
    	if(pieSeries.getNumSectors() == 0)
    		return;

		// Checks the first slice value as a number before reaching sectors, so NaN points are
		// skipped without moving to the next sector.
		m_ovPieChart.getMaterialAttributes().setColorMap(getContinuousColorMap(0));
		
    	double[] dataValues = (double[])m_pData.getGridColumns()[m_dataSeriesIndex];
		PieSectorBase sector;
		int nSector = 0;
		boolean clockwise = m_propChartPie.getShowClockwise();
		int num = dataValues.length;
		int index;
    	for(int i=0; i<num; i++) {
    		sector = null;
    		if(!Double.isNaN(dataValues[i])) {
        		if(!m_pDrawContext.isDrawingLegend()) {
        			// NaN points produce no sector, so nSector counts only plotted points to keep
        			// sector and data positions aligned.
        			sector = getPieSector(pieSeries, nSector);
        			if(!(sector instanceof ISurfaceFaceAttributeSceneNode)) {
	    				continue;
	    			}
	    		}
				// Clockwise order reverses the palette index so colors match the reversed legend
				// order; e.g. with 5 points, point 0 uses color 4.
				index = clockwise ? (num-1 - i) : i;
				//Set series index and custom index to 0, since the legend will use
        		//and index of 0 to set category representation
       			applyPalette(index, 0, 0, sector);
       			nSector++;
    		}
		}
    }


	
	/**
	 * Apply the explode factor to the sectors 
	 */
	private void applyExplodeFactorToSectors() 
	{
		if (!m_pData.hasPieExplodeColumn())
			return;
		
        PieSeriesBase pieSeries = getPieSeries(0);
    	if(pieSeries.getNumSectors() == 0)
    		return;
    	
		PieSectorBase sector;
		int nSector = 0;
		int dataTableRowIndex;
		int i = 0;
		int totalRows = 0;
		double explodeVal = 0;
		double maxRadius = 0;
	    maxRadius =	m_ovPieChart.getOuterRadius();
		int[] rows =(int[])m_pData.getGridColumns()[m_dataRowIndex ];
	    double[] dataValues = (double[])m_pData.getGridColumns()[m_dataSeriesIndex];
	    // The aggregated last item has no table row, so it is left out and never exploded.
	    totalRows  = (m_pData.getNumGroupedRows() > 0?rows.length-1:rows.length);
    	for(i = 0; i < totalRows; i++) {
            dataTableRowIndex = m_pData.getTableRowIndex(rows[i], m_dataSeriesIndex);
            explodeVal = m_pData.getPieExplodeValue(dataTableRowIndex);
            // Explode value is a percent of the outer radius, e.g. 20 with radius 0.5 gives 0.1.
            explodeVal =maxRadius* (explodeVal/100);
    		// i minus the number of NaN points seen so far maps a data position to its sector,
    		// since NaN points have no sector.
    		sector = getPieSector(pieSeries, i-nSector);

    		if (sector != null)
    			sector.setExplodeScale(explodeVal);

    		// The NaN counter is raised after the lookup, so a NaN point reads the sector of the
    		// next plotted point.
    		if(Double.isNaN(dataValues[i]))
    			nSector++;
		}

    }
	
	/**
	 * Get the palette index
	 */
	protected int getPaletteIndex(int type, int seriesIndex, int valueIndex) {
		
		// Each pie point is colored by its own index, so the value index is not used.
		return seriesIndex;
	}
	
	/**
	 * Populate the legend
	 */
	protected void populateLegend() {

		if(useContinuousPalette()) //has event colors coloring with continuous palette
            return;
	
		GRLegend legend = m_pDrawContext.getLegend();
	    if (legend == null )
	    	return;
        
		String itemSep = ((CGSPropLegendItem)(((CGSPropLegend)m_pWidget.getBaseProp().getProp(CGSEnums.PropType.ePropLegend))).getProp(CGSEnums.PropType.ePropLegendItem)).getSeparator();
        
		// Build up legend for the chart from the grid values in categories and series

    	Object[] gridColumns =  m_pData.getGridColumns();
    	double[] dataValues = (double[])gridColumns[m_dataSeriesIndex];
    	int[] rows =(int[])gridColumns[m_dataRowIndex];

    	boolean clockwise = m_propChartPie.getShowClockwise();
    	int nStart = clockwise ? (dataValues.length-1) : 0;
    	int dir = clockwise ? -1 : 1;
    	int nGroup = dataValues.length-1;
    	int dataTableRowIndex; 
    	int i = 0;
    	// Walks from the last point down to 0 when clockwise, otherwise from 0 up, so the legend
    	// order follows the drawing direction.
    	for ( i = nStart; i >= 0 && i <= nGroup; i += dir) {

        	StringBuilder sb = new StringBuilder();	
            for (int j = 0; j < gridColumns.length; j++) 
            {
                int type = m_pData.getGridColumnType(j);
                // Type-1 columns give the category text; several are joined with the legend item
                // separator.
                if(type == 1) 
                {
                    if (sb.length()>0) sb.append(itemSep);
                    sb.append(((Object[])gridColumns[j])[i]);
                }
            }
        	
            GRLegendItemIcon legendIcon = new GRLegendItemIcon();
            legendIcon.dataPointShapeB = CGSEnums.MarkerShapeB.eMarkerSquareB;
            //color index is index of the data point
            int index = (clockwise ? (nGroup - i) : i);
        	legendIcon.dataPointShapeFill = getFillEffect(index, CGSEnums.PropType.ePropPaletteDiscreteB, true);
        	legendIcon.dataPointShapeOutlineColor = getOutlineColor(0);
        	legendIcon.materialEffect = m_propChartPie.getMaterialEffect();

        	// The aggregated item has no table row and is passed as -1.
        	if (m_pData.getNumGroupedRows() > 0 && i == nGroup) 
        		dataTableRowIndex = -1;
        	else
        		dataTableRowIndex = m_pData.getTableRowIndex(rows[i], m_dataSeriesIndex);
        	
        	boolean legendDetArea = m_pWidget.isDetectionAreaRequired(CGSEnums.DetArea.eDetLegendLabel, 0);
        	// With no categories and one series, there is one entry named after the value axis
        	// title, and the loop stops.
        	if (m_pData.getCategoryCount(0) == 0 && m_pData.getSeriesCount(0)==1) {
        		legend.addChartItem(m_pData.getAxisTitle(1), legendIcon, dataTableRowIndex, legendDetArea); //use the value axis title
        		break;
        	}
        	legend.addChartItem(sb.toString(), legendIcon, dataTableRowIndex, legendDetArea);
    	}
    }
	 
	/**
	 * Populate the workbox
	 */
	protected void populateWorkbox() {
		
    	if(m_domain != null)
    		m_pWorkbox.addChild(m_domain);    		
	}

	/**
	 * Populate the domain
	 */
	protected void populateDomain() {
		
    	m_domain = new Domain();
		m_domain.addComponentExceptionListener(this);

		m_domain.connectXAxisMap(m_ovPieChart.getOutputXAxisMap());
		m_domain.connectYAxisMap(m_ovPieChart.getOutputYAxisMap());
		
		m_domain.addChild(m_ovPieChart);
		// XY uniform axes with coordinate-uniform mode keep the pie circular, as does the fixed
		// aspect ratio on the viewport.
		m_domain.setUniformAxes(UniformAxesEnum.XY_AXES);
		m_domain.setUniformAxisMode(UniformAxisModeEnum.COORDINATE_UNIFORM);
	}	
	
	/**
	 * Populate the viewport
	 */
	protected void populateViewport() {
				
		createViewport();
		m_ovViewport.setMaintainAspectRatio(true);  
		m_ovViewport.addChild(m_pWorkbox);
		m_pDrawContext.getContainer().setCenter(m_ovViewport);
	}
	
	/**
	 * Executed after BuildSceneTree (after OV updates all attributes, including palettes and plots the chart fully)
	 * It should contain code that must to be executed after building the scene tree like setting/getting of attributes, which require the tree to be built
	 */
	protected void postSceneTreeBuild() {
	    super.postSceneTreeBuild();
	    applyPaletteToSectors();
	}	

	/**
	 * Get the PieSeriesBase
	 */
	private PieSeriesBase getPieSeries(int index) {

		PieSeriesBase pieSeries;
		
		if(m_propChartPie.getRadialLabelStyle())
	    	pieSeries = ((RadialLabeledPieChart)m_ovPieChart).getSeries(index);
	    else
	    	pieSeries = ((SideLabeledPieChart)m_ovPieChart).getSeries(index);
	    
	    return pieSeries;
	}

	/**
	 * Get the PieSectorBase from the PieSeriesBase passed in
	 */
	private PieSectorBase getPieSector(PieSeriesBase pieSeries, int nSector) {
		
		PieSectorBase sector = null;
		
		// only look up sectors up to the last child index
		if(nSector <= pieSeries.getMaxChildIndex()) {
			if(m_propChartPie.getRadialLabelStyle())
				sector = ((com.avs.openviz3.chart.RadialLabeledPieChart.RadialLabeledPieSeries)pieSeries).getSector(nSector);
			else
				sector = ((SideLabeledPieChart.SideLabeledPieSeries)pieSeries).getSector(nSector);
		}

	    return sector;
	}

	/**
	 * Get the outline color
	 */
	protected Color getOutlineColor(int colorIndex) {
		return m_propChartPie.getShowOutline() ? m_propChartPie.getOutlineColor() : null;
	}
	
    /**
     * Return depth value in percent
     */
    protected float getDepth() {
		return m_propChartPie.getDepth();
    }

    /**
     * Return whether 3D viewport is needed
     */
    protected boolean is3DViewportRequired() {
		return hasDepth();
    }
}
