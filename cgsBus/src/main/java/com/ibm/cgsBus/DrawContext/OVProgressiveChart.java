/*
 * Builds a progressive bar chart from a single measure column. prepareData walks the categories in
 * display order and writes the formatted data-label and detection-area strings for each one,
 * optionally treating the last category as a total bar. applyProperties then creates one BarChart
 * series and sets its labels, outline, connecting lines and bevel, and maps its axes.
 * postSceneTreeBuild colours each bar as first, total, positive or negative and registers the
 * matching legend entries. The cached chart properties are null until init runs and again after
 * reset, so most later steps depend on init having run.
 */
package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.chart.AnchorPointDepthPositionEnum;
import com.avs.openviz3.chart.BarChart;
import com.avs.openviz3.chart.BarChart.BarSeries;
import com.avs.openviz3.chart.ChartTypeEnum;
import com.avs.openviz3.fw.BevelStyleEnum;
import com.avs.openviz3.fw.base.ISurfaceFaceAttributeSceneNode;
import com.avs.openviz3.fw.base.ITextAttributes;
import com.avs.openviz3.viewer.GeometrySceneNode;
import com.ibm.cgsBus.FrameWork.CGSFormatter;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.FrameWork.CGSWidget.DataTableId;
import com.ibm.cgsBus.FrameWork.CGSWidget.DataType;
import com.ibm.cgsBus.Graphics.GRLegendItemIcon;
import com.ibm.cgsBus.Properties.CGSPropChartProgressive;
import com.ibm.cgsBus.Properties.CGSPropConnectingLine;
import com.ibm.cgsBus.Properties.CGSPropDataLabelsB;
import com.ibm.cgsBus.Properties.CGSPropFormatNumeric;
import com.ibm.cgsBus.Types.CGSEnums.DataValuesType;
import com.ibm.cgsBus.Types.CGSEnums.DataValuesTypeDA;
import com.ibm.cgsBus.Types.CGSEnums.DetArea;
import com.ibm.cgsBus.Types.CGSEnums.FillType;
import com.ibm.cgsBus.Types.CGSEnums.FormattedStringIndex;
import com.ibm.cgsBus.Types.CGSEnums.MarkerShapeB;
import com.ibm.cgsBus.Types.CGSEnums.PatternType;
import com.ibm.cgsBus.Types.CGSEnums.PropType;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.awt.Color;

public class OVProgressiveChart extends OVChartCartesian
{
	/**
	 * Cast from getChart() in init and read by nearly every later method, including getDepth;
	 * reset clears it.
	 */
	protected CGSPropChartProgressive m_propChartProgressive = null;
	/**
	 * Created in createChart; applyChartProperties, createAxis and postSceneTreeBuild all work on
	 * this chart.
	 */
	protected BarChart m_ovProgressiveChart = null;

	public OVProgressiveChart(DCDrawContextOV ctx)
	{
		super(ctx);
		init(ctx);
	}

	protected void init(DCDrawContextOV ctx)
	{
		super.init(ctx);
		m_propChartProgressive = (CGSPropChartProgressive)getChart();

		// getDepth reads the field assigned just above, so this check must come after the cast.
		if (getDepth() >= 1.0f)
			ctx.getOutputDevice().vectorTransparencyNotSupported();
	}

	protected void reset()
	{
		super.reset();
		m_propChartProgressive = null;
		m_ovProgressiveChart = null;
	}

	protected void prepareData()
	{
		CGSPropChartProgressive propChartProgressive = (CGSPropChartProgressive)getChart();
		// Grid columns are parallel arrays; column 0 holds the categories (Object[] when a
		// category column exists, otherwise double[]), and its length gives the category count.
		Object [] arrayList = m_pData.getGridColumns();
		int categoryColumnOffset = (m_pData.getCategoryColumnCount() > 0 ? 1 : 0);
		int numCategories = ( (categoryColumnOffset > 0) ? ((Object [])arrayList[0]).length : ((double []) arrayList[0]).length);
		int seriesIndex = m_pData.getGridSeriesIndex(0);
		// Label strings are written in place into this array, which is the show-data-value column
		// paired with the series.
		String [] arrFormattedValues = (String [])arrayList[m_pData.getShowDataValueColumn(seriesIndex)];
		double [] arrValues = (double[])arrayList[seriesIndex];
		boolean showTotalBar = propChartProgressive.getShowTotalBar();
		boolean categoriesReversed = m_pWidget.isCategoriesReversed();
		// With reversed categories the walk runs from the last index down to 0 and each value is
		// negated, so running totals build up in display order.
		int startIndex = categoriesReversed ? numCategories-1 : 0;
		int endIndex = categoriesReversed ? 0 : numCategories-1;
		int increment = categoriesReversed ? -1 : 1;
		int [] rowIndexCol = (int[])m_pData.getGridColumns()[m_pData.getGridRowIndexColumn()];
		double cumulativeValue = 0;
		double cumulativeValueDA = 0;

		// Both bounds are tested because increment can be -1; with zero categories the loop body
		// never runs.
		for (int n=startIndex; n>=0 && n<numCategories; n += increment)
		{
			double value = categoriesReversed ? -arrValues[n] : arrValues[n];
			// A missing value counts as zero so it does not break the running total.
			if (Double.isNaN(value)) 
				value = 0;
			double valueDA = value;
			if (propChartProgressive.getShowDataValues() == DataValuesType.eDataValuesCumulative)
			{
				// With a total bar, the last bar's own value is left out, so its label shows the
				// sum of the earlier bars; values 10, 5, -3, 12 give labels 10, 15, 12 and 12.
				if ((n != endIndex) || (! showTotalBar))
					cumulativeValue += value;
			    value = cumulativeValue;
			}
			// Running total for the detection area values.
			if (useCumulativeValueDA())
			{
				// Detection-area values use the same exclusion, but their mode is decided
				// separately by useCumulativeValueDA, so the two totals can differ.
				if ((n != endIndex) || (! showTotalBar))
					cumulativeValueDA += valueDA;
				valueDA = cumulativeValueDA;
			}
			if ((n == endIndex) && showTotalBar)
			{
				// The total bar is formatted directly with the chart's numeric format instead of
				// getDataValueAsString, which the other bars use.
				CGSPropFormatNumeric prop = 
					(CGSPropFormatNumeric)propChartProgressive.getProp(PropType.ePropFormatNumeric);
				CGSFormatter formatter = m_pWidget.getFormatter(prop);
				formatter.setAttributes(prop);
				// In absolute mode the total bar's value has its sign flipped before formatting,
				// and the DA value is flipped unless it holds a running total.
				if (propChartProgressive.getShowDataValues() == DataValuesType.eDataValuesAbsolute)
					value = -value;
				if (! useCumulativeValueDA())
					valueDA = -valueDA;
				arrFormattedValues[n] = formatter.applyFormat(value);
				m_pData.addFormattedValueToCell(rowIndexCol[n], seriesIndex, 
					formatter.applyFormat(valueDA));
				String totalBarLabel = m_propChartProgressive.getTotalBarLabel();
				// The total label is stored against the last grid row, numCategories-1, whichever
				// way the categories run.
				m_pData.addFormattedValueToCell(numCategories-1, seriesIndex, 
					FormattedStringIndex.eFormattedStringTotalLabel.getValue(), totalBarLabel);
			}
			else
			{
				// Each other bar gets label text from value (its own value or the running total)
				// and a separate DA string from valueDA.
				arrFormattedValues[n] = m_pWidget.getDataValueAsString(rowIndexCol[n], seriesIndex, value, DataTableId.eDataTableDefault);
				m_pData.addFormattedValueToCell(rowIndexCol[n], seriesIndex, 
					m_pWidget.getDataValueAsString(n,seriesIndex, valueDA, DataTableId.eDataTableDefault));
			}
		}
        // Encoding is fixed on the label column before the base class processes the data.
        fixGridColumnAmpersandEncoding(seriesIndex);	
		super.prepareData();
	}	
    private void fixGridColumnAmpersandEncoding(int seriesIndex) 
    {	 	
    	// Nothing is changed while the legend is being drawn.
    	if (!m_pDrawContext.isDrawingLegend())
    	{
	     	int columnIndex = m_pData.getShowDataValueColumn(seriesIndex);
    		m_pData.fixGridColumnAmpersandEncoding(columnIndex);
    	}
    }
	/**
	 * True when DA values are set to cumulative, or when DA follows the display setting and the
	 * labels are cumulative; DA in display mode with absolute labels gives false.
	 */
	private boolean useCumulativeValueDA()
	{
		if ((m_propChartProgressive.getDataValuesDA() == DataValuesTypeDA.eDataValuesCumulativeDA) || 
			((m_propChartProgressive.getDataValuesDA() == DataValuesTypeDA.eDataValuesDisplayDA) && 
			 (m_propChartProgressive.getShowDataValues() == DataValuesType.eDataValuesCumulative)))
			return true;
		else return false;
	}
	public void applyProperties()
	{
		// Order matters: addChartData needs the chart from createChart, applyChartProperties
		// fetches the series that addChartData creates, and the axes are mapped from the finished
		// chart.
		super.applyProperties();
		createChart();
		addChartData();
		applyChartProperties();
		createAxis();
		createMarkers(m_propChartProgressive.getMarkerList());
	}

    protected void createChart()
    {
    	initializeDiscreteAxisMap(false);
    	m_ovProgressiveChart = new BarChart();
    	m_ovProgressiveChart.addComponentExceptionListener(this);
    	m_ovProgressiveChart.connectInputField(getInputField());
    	addChartToDomain(m_ovProgressiveChart, 1);
		OVHelper.applyMaterialEffect(m_ovProgressiveChart, m_propChartProgressive.getMaterialEffect());	
    }

    protected void addChartData()
	{
		// Only the first column of type 4 gets a series, and the break keeps the chart at one
		// series; if no column has that type, no series is created.
		for (int i=0; i<m_pData.getGridColumnCount(); i++)
	    {
	    	if (m_pData.getGridColumnType(i) == 4)
	    	{
	    		m_ovProgressiveChart.newSeries(getSeriesIndex(i)); // one series for progressive
	    		break;
			}
	    }
		setImageMapTemplate();
	}
	
	private void setImageMapTemplate()
	{
		if (m_pWidget.isDetectionAreaRequired(DetArea.eDetChartElement, 0))
		{
			int seriesIndex = getSeriesIndex(m_pData.getGridRowIndexColumn());
			// The template lists the chart-element detection id, the category data type, then the
			// <SeriesIndex> and <ArrayN> placeholders, with N being the series index of the
			// row-index column; N=2 gives <Array2>.
			String imt = "[" + DetArea.eDetChartElement.getValue() + " " + DataType.eCategory.getValue() + " " +
				"<SeriesIndex> <Array" + seriesIndex + "> 0]";
			m_ovProgressiveChart.setImageMapTemplate(imt);
		}
	}
		
    protected void applyChartProperties()
	{
		// Barchart Specific call. This is an array, but only need to work with one element. There
		// is only one series
	 	BarSeries barSeries = (BarSeries) m_ovProgressiveChart.getSeries(0);

		m_ovProgressiveChart.setType(ChartTypeEnum.PROGRESSIVE);
		m_ovProgressiveChart.setCrossOverValueAsObject(new Double(0));

		// Outline
	    if (m_propChartProgressive.getShowOutline())
	    {
	        m_ovProgressiveChart.setShowBorder(true);
			applyOutline(m_ovProgressiveChart.getLineAttributes(), m_propChartProgressive.getOutlineColor());
	 		// For raster and SVG output the outline strokes are kept out of the image map.
	 		if (m_pDrawContext.getOutputDevice().isRaster() || m_pDrawContext.getOutputDevice().isSVG())		
	 			m_ovProgressiveChart.getLineAttributes().setExcludeLinesFromImageMap(true);				                    		    		
	    }
	    else
	    	m_ovProgressiveChart.setShowBorder(false);
	    
	    // Connecting Line
		CGSPropConnectingLine propConnectingLine = 
			(CGSPropConnectingLine)m_propChartProgressive.getProp(PropType.ePropConnectingLine);
		// When the connecting line is hidden, setShowProgressiveLines is not called, so the chart
		// keeps its default.
		if (propConnectingLine.getVisible())
		{
			m_ovProgressiveChart.setShowProgressiveLines(true);
			applyPropLineAttributes(m_ovProgressiveChart.getProgressLineSceneNode().getLineAttributes(), propConnectingLine);
		}		
		
		// Data Labels
		if (m_propChartProgressive.getShowDataValues() != DataValuesType.eDataValuesNone)
		{
			// The loop below sets this to the first type-4 column, the same column that
			// addChartData built the series from.
			int labelsBIndex = m_pData.getGridColumnCount();
			// find first measure
			for (int n = 0; n<m_pData.getGridColumnCount(); n++)
			{
				if (m_pData.getGridColumnType(n) == 4)
				{
					labelsBIndex = n;
					break;
				}
			}
			// The label template names the formatted string array for that column; an index of 5
			// gives <Array5>.
			String s = "<Array" + getShowDataValuesIndex(labelsBIndex) + ">";
			barSeries.setLabelTemplate(s);
	    	ITextAttributes textAttributes = m_ovProgressiveChart.getTextAttributes();
		    applyFontProperties(m_propChartProgressive, textAttributes);	 
			setDataLabelProperties(barSeries, 
				(CGSPropDataLabelsB)m_propChartProgressive.getProp(PropType.ePropDataLabelsB), 
				m_ovProgressiveChart.getLabelProperties());	 				    
			// Labels can be drawn outside the clip region, and they are left out of the scene
			// extents only when the context clips.
			barSeries.getLabelSceneNode().getSceneNodeAttributes().setExcludeFromClipping(true);
			barSeries.getLabelSceneNode().getSceneNodeAttributes().setExcludeFromSceneExtents(m_pDrawContext.isClipping());
			barSeries.getLabelProperties().setAnchorPointDepthPosition(AnchorPointDepthPositionEnum.FRONT);
			barSeries.getLabelProperties().setAnchorPointHeightPosition(OVHelper.getLabelAnchorPosition(m_propChartProgressive.getDataTextLocation()));	  		    			
		}
		
		// The width percentage becomes a fraction just below it: 100 gives about 0.999999 and 50
		// about 0.4999995.
		m_ovProgressiveChart.setWidthScale(m_propChartProgressive.getWidthScale() / 100.0001);				
		m_ovProgressiveChart.setStyle(OVHelper.getBarStyle(m_propChartProgressive.getBarStyle()));
		m_ovProgressiveChart.setBevelStyle(OVHelper.getBevelStyle(m_propChartProgressive.getBevelType()));
		m_ovProgressiveChart.setBevelWidth(.1);
		if (OVHelper.getBevelStyle(m_propChartProgressive.getBevelType()) != BevelStyleEnum.NONE)
			m_pDrawContext.getOutputDevice().disableBackfaceCull();
	}		

    protected void createAxis()
    {
    	addOutputValueAxisMap(m_ovProgressiveChart.getOutputValueAxisMap(), 1);
    	setOutputSeriesAxisMap(m_ovProgressiveChart.getOutputSeriesAxisMap());
    	createAxesXY(PropType.ePropDiscreteAxisX, PropType.ePropNumericAxisY);
    }
	 
    protected void postSceneTreeBuild()
    {
    	super.postSceneTreeBuild();
		// Colours are applied after the base class has built the scene tree, from which
		// applyPaletteToBars fetches each bar's node.
		applyPaletteToBars(m_ovProgressiveChart, 0);	// 0th series
    }
    
    protected float getDepth()
    {
    	return m_propChartProgressive.getDepth();
    }

    protected boolean isVerticalOrientation()
    {
    	return m_propChartProgressive.getVerticalOrientation();
    }
	
	protected void addLegendEntry(CGSTypeFillEffect fillEffect, CGSWidget.DataType dataType, String label)
	{
		// Entries are added only during the legend pass, and an empty label adds nothing.
		if (! m_pDrawContext.isDrawingLegend())
			return;
		if (label.length() == 0)
			return;

	 	// The icon is a square with the chart's fill, outline and material, so it matches the
	 	// bars.
	 	GRLegendItemIcon icon = new GRLegendItemIcon();
		icon.dataPointShapeFill = fillEffect;
	  	icon.dataPointShapeB= MarkerShapeB.eMarkerSquareB;
		icon.dataPointShapeOutlineColor = m_propChartProgressive.getShowOutline() ? 
			m_propChartProgressive.getOutlineColor(): null;	
		icon.materialEffect = m_propChartProgressive.getMaterialEffect();
	 	
	 	boolean generateImageMap = m_pWidget.isDetectionAreaRequired(DetArea.eDetLegendLabel, 0);
		m_pDrawContext.getLegend().addChartItem(label, dataType, icon, 0, generateImageMap, 0);
	}


	protected boolean isFillEffectNone(CGSTypeFillEffect fillEffect)
	{
		// Only a pattern fill with no pattern counts as no fill effect.
		return ((fillEffect.getType() == FillType.eFillPattern && 
			     fillEffect.getPatternType() == PatternType.ePatternNone));
	}
	
	protected boolean applyFillEffect(int categoryIndex, ISurfaceFaceAttributeSceneNode surfAttribs, 
		CGSTypeFillEffect fillEffect)
	{
		boolean fillEffectIntialized = false;
		// A matching conditional palette entry takes precedence; -1 means that no entry matched.
		int conditionalPaletteIndex = getConditionalPaletteIndex(0, categoryIndex, 0);		
		if (conditionalPaletteIndex == -1)
		{
			if (isFillEffectNone(fillEffect))    	
				applyDiscretePaletteItem(surfAttribs, getPaletteIndex(0, categoryIndex, 0), null, null);
			else
			{
				applyFillEffect(fillEffect, surfAttribs);
				fillEffectIntialized = true;
			}
		}    	
		else
			applyConditionalPaletteItem(surfAttribs, conditionalPaletteIndex, null, null);

		// True only when the given fill effect was applied, which is what makes callers add its
		// legend entry; both palette paths return false.
		return fillEffectIntialized;
	}

	protected void applyPaletteToBars(BarChart chart, int seriesIndex)
	{
		// Values are read from the first grid series column.
		int columnIndex = m_pData.getGridSeriesIndex(0);
		boolean processPositiveBarLegend = true;
		boolean processNegativeBarLegend = true;
		boolean processBarLegend = false;

		CGSTypeFillEffect positiveBarFillEffect = m_propChartProgressive.getPositiveBarFillEffect();
		CGSTypeFillEffect negativeBarFillEffect = m_propChartProgressive.getNegativeBarFillEffect();
		CGSTypeFillEffect firstBarFillEffect = m_propChartProgressive.getFirstBarFillEffect();
		CGSTypeFillEffect totalBarFillEffect = m_propChartProgressive.getTotalBarFillEffect();

		double value = 0;
		boolean categoriesReversed = m_pWidget.isCategoriesReversed();
		boolean showTotalBar = m_propChartProgressive.getShowTotalBar();
		int numCategories = (m_pData.getCategoryColumnCount() > 0) ? ((Object []) m_pData.getGridColumns()[0]).length : 
			((double []) m_pData.getGridColumns()[0]).length;
		int startIndex = categoriesReversed ? numCategories-1 : 0;
		int endIndex = categoriesReversed ? 0 : numCategories-1;
		int increment = categoriesReversed ? -1 : 1;
		
		BarSeries barSeries = (BarSeries) chart.getSeries(0);

		// Iterate over all categories & select the bar for manipulation
		for (int nCategory=startIndex; nCategory>=0 && nCategory<numCategories; nCategory += increment)
		{
			GeometrySceneNode selectedNode = chart.getSelectedSceneNode(barSeries, nCategory);
			if (selectedNode instanceof ISurfaceFaceAttributeSceneNode) 
			{
				ISurfaceFaceAttributeSceneNode surfAttribs = (ISurfaceFaceAttributeSceneNode)selectedNode;
				// Short-circuit matters: if the first-bar effect is not applied, the bar falls
				// through to the later rules, which can then fill it again.
				if ((nCategory == startIndex) && applyFillEffect(nCategory, surfAttribs, firstBarFillEffect))
				{
					processBarLegend = true;
					if (m_propChartProgressive.getShowFirstBarLabel())
					{
						String label = m_propChartProgressive.getFirstBarLabel();
						if (label.length() == 0)
							label = (m_pData.getCategoryColumnCount() > 0) ? (String)((Object []) m_pData.getGridColumns()[0])[startIndex] : "";
						addLegendEntry(firstBarFillEffect, DataType.eSeries, label);
					}
				}
				else if ((nCategory == endIndex) && showTotalBar && 
					applyFillEffect(nCategory, surfAttribs, totalBarFillEffect))
				{
					processBarLegend = true;
					if (m_propChartProgressive.getTotalBarLabel().length() != 0)				
						addLegendEntry(totalBarFillEffect, DataType.eSeries, m_propChartProgressive.getTotalBarLabel());
				}
				else
				{
					if ((nCategory == endIndex) && showTotalBar)
					{
						// The total bar's sign comes from its grid value, negated unless the
						// categories are reversed.
						value = ((double[])m_pData.getGridColumns()[columnIndex])[nCategory];
						if (! categoriesReversed)
							value = -value;
					}
					else
					{
						int dataRowIndex = nCategory;
						// With a total bar and reversed categories the row index is mirrored; with
						// 5 categories, nCategory 3 reads data row 1.
						if (showTotalBar && categoriesReversed)
							dataRowIndex = numCategories-nCategory-1;
						int tableRowIndex = m_pData.getTableRowIndex(dataRowIndex, columnIndex);
						int tableColIndex = m_pData.getTableColumnIndex(dataRowIndex, columnIndex);
						// Other bars pick positive or negative fills from the raw table value, not
						// from the running total.
						value = m_pData.getRow(tableRowIndex).getValueAt(tableColIndex);
					}
					// A NaN bar gets no positive or negative fill and adds no legend entry.
					if (Double.isNaN(value))
						continue;
					// Zero counts as positive.
					if (value >= 0)
					{    	
						if (applyFillEffect(nCategory, surfAttribs, positiveBarFillEffect))
						{
							processBarLegend = true;
							// The flag makes sure each of the positive and negative labels reaches
							// the legend at most once.
							if (processPositiveBarLegend && m_propChartProgressive.getPositiveBarLabel().length() != 0)
							{
								addLegendEntry(positiveBarFillEffect, DataType.eSeries, m_propChartProgressive.getPositiveBarLabel());				
								processPositiveBarLegend = false;
							}
						}
					}
					else 					
					{
						if (applyFillEffect(nCategory, surfAttribs, negativeBarFillEffect))
						{				
							processBarLegend = true;
							if (processNegativeBarLegend && m_propChartProgressive.getNegativeBarLabel().length() != 0)
							{
								addLegendEntry(negativeBarFillEffect, DataType.eSeries, m_propChartProgressive.getNegativeBarLabel());	
								processNegativeBarLegend = false;
							}
						}
					}	
				}
			}
		}
		
		// If no bar used a custom fill effect, one legend entry for the measure is added, using
		// the first discrete palette fill and the title of axis 1.
		if (! processBarLegend) 
			addLegendEntry(getFillEffect(0, PropType.ePropPaletteDiscreteB, true), DataType.eMeasure, m_pData.getAxisTitle(1));
	}

	/**
	 * Every row gets the same result: the chart's outline colour when outlines are shown,
	 * otherwise null.
	 */
	protected Color getOutlineColor(int rowIndex)
	{
		return m_propChartProgressive.getShowOutline() ? m_propChartProgressive.getOutlineColor() : null;
	}
	protected boolean is3DViewportRequired()
	{
		return hasDepth();
	}
}
