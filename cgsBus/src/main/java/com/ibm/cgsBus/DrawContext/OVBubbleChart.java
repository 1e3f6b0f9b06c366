package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.chart.AnchorPointDepthPositionEnum;
import com.avs.openviz3.chart.ScatterChart;
import com.avs.openviz3.fw.PointFloat3;
import com.avs.openviz3.fw.base.UnitsEnum;
import com.avs.openviz3.glyphs.IGlyph;
import com.ibm.cgsBus.FrameWork.CGSDataMultimeasure;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropChartBubble;
import com.ibm.cgsBus.Properties.CGSPropDataLabelsB;
import com.ibm.cgsBus.Properties.CGSPropRegressionLinesB;
import com.ibm.cgsBus.Types.CGSEnums;

import java.awt.Color;

public class OVBubbleChart extends OVScatterBase 
{
	/* Properties */
	protected CGSPropChartBubble	m_propChartBubble = null;

	// Constants used for bubble size scaling.
	private static final double	MIN_ALLOWED_BUBBLE_SIZE	= 0.0d;
	private static final double	SMALLEST_BUBBLE_SIZE	= 1.0d;

	private double	m_minBubblePointSize 	= 0.0d;
	private double	m_maxBubblePointSize 	= 0.0d;
	private double 	m_minDataSize 			= 0.0d;
	private double 	m_maxDataSize 			= 0.0d;
	private double 	m_sizeScale 			= 1.0d;
	private double[]	m_rawBubbleSizes;

	public OVBubbleChart(DCDrawContextOV drawContext) 
	{
		super(drawContext);
	}


	protected void init(DCDrawContextOV drawContext)
	{
		super.init(drawContext);
	}

	protected void reset()
	{
		super.reset();

		m_minBubblePointSize 	= 0.0d;
		m_maxBubblePointSize 	= 0.0d;
		m_minDataSize 			= 0.0d;
		m_maxDataSize 			= 0.0d;
		m_sizeScale 			= 1.0d;
		m_rawBubbleSizes 		= null;
	}


	public void applyProperties()
	{
		super.applyProperties();
		
		OVHelper.applyMaterialEffect(m_ovScatterChart, m_propChartBubble.getMaterialEffect());

		populateLegend(	m_propChartBubble.getDataPointMode(), m_propChartBubble.getDataPointShapeB());

		createMarkers(m_propChartBubble.getMarkerList());
		createRegressionLines();
	}

	protected void getProperties()
	{
		m_propChartBubble = (CGSPropChartBubble)getChart();
		m_propDataLabels = (CGSPropDataLabelsB)m_propChartBubble.getProp(CGSEnums.PropType.ePropDataLabelsB);
	}

	protected void addChartData() 
	{
		int 		size;
		int 		numCols;
		int		 	cat	= 0;

		size = ((CGSDataMultimeasure)m_pData).getPointCount();
		numCols = m_pData.getGridColumnCount();

		// For each series, create a ScatterSeries object to hold the series' data points.
		m_glyphs = new IGlyph[size];

		Object[] nulls = m_pData.getGridNulls();
		// Stops at numCols-2 so that i+2 stays a valid column index.
		for (int i = 0; i < numCols-2; i++) 
		{
			int type1 = m_pData.getGridColumnType(i);
			int type2 = m_pData.getGridColumnType(i+1);
			int type3 = m_pData.getGridColumnType(i+2);

			// a bubble series spans three consecutive columns of type 4
			if (type1 != 4 ||  type2 != 4 || type3 != 4) 
				continue;
			// bubble series should have all three members, otherwise skip over them
			if (nulls[i]==null || nulls[i+1]==null || nulls[i+2]==null) 
			{ 
				// Skips the two other columns of this series so a partial series is not re-read
				// starting at its second column.
				i+=2;
				continue;
			}
			// Create a ScatterSeries and add it to the series map.
			// create a new series for the x column
			ScatterChart.ScatterSeries sList = m_ovScatterChart.newSeries(i, i+1, i);
			sList.setGlyphIndex(m_dataRowIndex);

			sList.setScaleIndex(m_gridGlyphSizeCol);
			int colorColumn = getColorByValueIndex(i);

			if (colorColumn != -1)
				sList.setColorIndex(colorColumn);

			for (int j = 0; j < size; j++) 
			{
				// m_rawBubbleSizes is filled by calculateBubbleSizeScale, so that must run before
				// this loop or the array is null.
				float bubbleSize = getBubbleSize(m_rawBubbleSizes[j]);
				// Under zero-based sizing a negative value is sized by its absolute value, so it is
				// drawn hollow (outline only); otherwise it is drawn at a size from the scale.
				boolean hollowNegativeValue = (m_rawBubbleSizes[j] < 0.0d && m_propChartBubble.getUseZeroBasedSizing());
				addGlyph(j, cat, m_propChartBubble.getDataPointShapeB(), m_propChartBubble.getDataPointMode(), hollowNegativeValue, m_propChartBubble.getShowOutline(), m_propChartBubble.getOutlineColor(), bubbleSize );
			}

			// Label, y and size columns are assumed to sit next to each other in that order.
			int labelCol = m_pData.getShowDataValueColumn(i);
			int sizeCol = labelCol + 2;
			int yCol    = labelCol + 1;

			setLabelTemplate(cat, labelCol, yCol,  sizeCol);
			addSeriesImageTemplate();
			
			sList.getLabelProperties().setAnchorPointDepthPosition(AnchorPointDepthPositionEnum.FRONT);
			sList.getLabelProperties().setAnchorPointHeightPosition(OVHelper.getLabelAnchorPosition(m_propChartBubble.getDataTextLocation()));
			
			setLabelCollisionMode(sList, m_propDataLabels, m_ovScatterChart.getLabelProperties());
			
			cat++;
			// Together with the loop increment this advances past the three columns of the series
			// just added.
			i+=2; //skip over the remaining columns of this series
		}
	}

	/**
	 * Sets the label template for the specified series depending upon the specific label type desired.
	 * 
	 * For each label, the template is composed of a category name (if desired), series name and the label or value depending
	 * upon the data setting (label/value) and whether or not it should be displayed at all.
	 * 
	 * @param series series number of this bubble series
	 * @param xCol x column for this series
	 * @param yCol y column for this series
	 * @param sizeCol size column for this series
	 */
	private void setLabelTemplate(	int series, int xCol, int yCol, int sizeCol)
	{
		String			 			labelTemplate;
		String			 			sizeLabelTemplate;
		CGSDataMultimeasure		 	data;
		CGSEnums.DataDisplayType 	xyDisplayType;
		CGSEnums.DataDisplayType 	sizeDisplayType;

		labelTemplate = "";
		data = (CGSDataMultimeasure)m_pData;

		// Add category name, series name (both optional, series name required if category name specified),
		// x and y labels and values to label template
		labelTemplate = getCategoryLabelTemplate(data, m_propChartBubble.getShowCategoryData());
		labelTemplate += getSeriesLabelTemplate(data, m_propChartBubble.getShowSeriesData());

		xyDisplayType 		= CGSEnums.DataDisplayType.eDataDisplayNone;
		sizeDisplayType 	= CGSEnums.DataDisplayType.eDataDisplayNone;

		// Any display type not matched below leaves both parts at None, so only category and
		// series names remain.
		if (m_propChartBubble.getShowBubbleData() == CGSEnums.BubbleDataDisplayType.eBubbleDataDisplayAllLabelValue)
		{
			xyDisplayType 		= CGSEnums.DataDisplayType.eDataDisplayLabelValue;
			sizeDisplayType 	= CGSEnums.DataDisplayType.eDataDisplayLabelValue;
		}
		else if (m_propChartBubble.getShowBubbleData() == CGSEnums.BubbleDataDisplayType.eBubbleDataDisplayAllValue)
		{
			xyDisplayType 		= CGSEnums.DataDisplayType.eDataDisplayValue;
			sizeDisplayType 	= CGSEnums.DataDisplayType.eDataDisplayValue;
		}
		else if (m_propChartBubble.getShowBubbleData() == CGSEnums.BubbleDataDisplayType.eBubbleDataDisplaySizeLabelValue)
		{
			xyDisplayType 		= CGSEnums.DataDisplayType.eDataDisplayNone;
			sizeDisplayType 	= CGSEnums.DataDisplayType.eDataDisplayLabelValue;
		}
		else if (m_propChartBubble.getShowBubbleData() == CGSEnums.BubbleDataDisplayType.eBubbleDataDisplaySizeValue)
		{
			xyDisplayType 		= CGSEnums.DataDisplayType.eDataDisplayNone;
			sizeDisplayType 	= CGSEnums.DataDisplayType.eDataDisplayValue;
		}

		// axis title indices: 0 = x, 1 = y, 5 = size
		String labelName = data.getAxisTitle(0);
		labelTemplate += getMeasurelLabelTemplate(labelName, xCol, xyDisplayType);

		labelName = data.getAxisTitle(1);
		labelTemplate += getMeasurelLabelTemplate(labelName, yCol, xyDisplayType);

		labelName = data.getAxisTitle(5);
		// Only the template that includes the size part is applied; xyDisplayType is None for the
		// size-only modes, so x and y parts contribute nothing there.
		sizeLabelTemplate = labelTemplate + getMeasurelLabelTemplate(labelName, sizeCol, sizeDisplayType);

		ScatterChart.ScatterSeries sList = m_ovScatterChart.getSeries(series);
		sList.setLabelTemplate(sizeLabelTemplate);
	}

	protected void applyChartProperties	()
	{
		//set chart level label properties.
		setChartLevelLabelProperties(m_propDataLabels, m_ovScatterChart.getLabelProperties());

		// Set the font name and size
		applyFontProperties(m_propChartBubble, m_ovScatterChart.getTextAttributes());
	
		// Set shape for each series
		setSeriesGlyphMap();
		setDataPointSize();
		
		// set the intial color map
		m_ovScatterChart.getMaterialAttributes().setColorMap(getContinuousColorMap(0));
	}

	protected void setDataPointSize() 
	{
		// The base glyph size is 1 point, so the per-point scale values set in the glyph size
		// column act as the actual point sizes.
		float size = 1.0f;
		m_ovScatterChart.getGlyphAttributes().setGlyphSizeUnits(UnitsEnum.POINT); /* change the size of the markers */
		m_ovScatterChart.getGlyphAttributes().setGlyphSize(new PointFloat3(size,size,size));
	}

	/**
	 * Calculates the scale of the bubbles. THis is done by finding the max and min values of the values used for bubble size.
	 * Then the 'scale' is calculated so when applied the min size value equals min bubble size and the max size value equals
	 * the max bubble size. Every value in between is scaled by the calculated scale factor.
	 */
	protected void calculateBubbleSizeScale() 
	{
		double 	minDataSize = 0.0d;
		double 	maxDataSize = 0.0d;
		int 	size;

		// Must run before m_propChartBubble is read below; this method can be called before
		// addChartData sets the properties.
		getProperties(); // get bubble chart specific properties

		size = ((CGSDataMultimeasure)m_pData).getPointCount();

		Object[] columns = m_pData.getGridColumns();
		double[] scaleCol;
		double[] columnGlyphSize;

		if (columns == null)
			return;

		m_maxBubblePointSize = m_propChartBubble.getMaxDataPointSize(); // get properties values
		// Negative configured sizes are raised to 0.
		m_maxBubblePointSize = Math.max(m_maxBubblePointSize, MIN_ALLOWED_BUBBLE_SIZE); // minimum size in bubble chart is 0.0

		// Zero-based sizing ignores the configured minimum and starts bubbles at 0.
		m_minBubblePointSize = m_propChartBubble.getUseZeroBasedSizing() ? MIN_ALLOWED_BUBBLE_SIZE : m_propChartBubble.getMinDataPointSize();
		m_minBubblePointSize = Math.max(m_minBubblePointSize, MIN_ALLOWED_BUBBLE_SIZE); // minimum size in bubble chart is 0.0

		// Set the initial min and max dataset values to something that will be replaced by actual values.
		minDataSize = m_propChartBubble.getUseZeroBasedSizing() ? MIN_ALLOWED_BUBBLE_SIZE : Double.MAX_VALUE;
		// Starting at -MAX_VALUE means the first usable value always replaces it.
		maxDataSize = -Double.MAX_VALUE;
		// Keep a copy of the raw values used for bubble sizes as we are going to use this array
		// to store scale adjusted values.
		m_rawBubbleSizes = new double[size];
		double value;
		int dataSetColumn = 0;

		// The size measure is the third measure column. The multimeasure grid stacks the points of
		// every series in the same columns, so it holds the size values of all series.
		int dsCol = m_gridFirstSeriesCol + 2;
		scaleCol = (double[])columns[dsCol];
		columnGlyphSize = (double[])columns[m_gridGlyphSizeCol];

		for (int i = 0; i < size; i++) 
		{
			value = scaleCol[i];
			// The raw value is stored before the NaN and negative checks so that m_rawBubbleSizes
			// stays index-aligned with the data points.
			m_rawBubbleSizes[dataSetColumn++] = value;
			// If the current value is NaN or negative then ignore it.
			if (Double.isNaN(value) || ((value < 0.0d) && !showNegatives())) 
				continue;
			// If zero based, then we only care about the absolute number value
			if (m_propChartBubble.getUseZeroBasedSizing())
				value = Math.abs(value);
	
			// Adjust the min and max values (if necessary).
			if (!Double.isNaN(value))
				minDataSize = Math.min(value, minDataSize);
			if (!Double.isNaN(value))
				maxDataSize = Math.max(value, maxDataSize);
		}

		// Set the min/max data size and bubble size scaling values.
		m_minDataSize = ((minDataSize < maxDataSize) ? minDataSize : SMALLEST_BUBBLE_SIZE);
		m_maxDataSize = ((maxDataSize > m_minDataSize) ? maxDataSize : m_minDataSize);
		// Worked example: data sizes 10..50 and point sizes 5..25 give scale (50-10)/(25-5) = 2,
		// so a value of 30 maps to (30-10)/2+5 = 15. If the min and max point sizes are equal the
		// divisor is zero and the scale becomes infinite or NaN; it is only reset to 1 when it
		// comes out exactly zero.
		m_sizeScale = (m_maxDataSize - m_minDataSize) / (m_maxBubblePointSize - m_minBubblePointSize);

		if (m_sizeScale == 0.0d)
			m_sizeScale = 1.0d;

		// Go through the dataset and adjust the values based on the current scale.
		for (int i = 0; i < size; i++)
			columnGlyphSize[i] = Math.abs(getBubbleSize(scaleCol[i]));
	}

	private boolean showNegatives()
	{
		// Negatives are ignored in the range only when zero-based sizing is on and showing
		// negatives is off.
		return (m_propChartBubble.getShowNegativeValues() || !m_propChartBubble.getUseZeroBasedSizing());
	}

	/**
	 * Calculates the appropriate bubble size based on data value, zero based/non-zero based 
	 * preference and show/hide negative values preference.
	 *  
	 * @param value value for bubble size
	 * 
	 * @return bubble size
	 */
	protected float getBubbleSize(double value) 
	{
		if (m_propChartBubble.getUseZeroBasedSizing())
			value = Math.abs(value);
		// Adjust the value so that it falls within the target range.
		double result = ((value - m_minDataSize) / m_sizeScale) + m_minBubblePointSize;

		//invalid data points sizes. Leave them at the minimum size for this chart, so it will be a reminder something wrong
		if (Double.isNaN(result) || (result < SMALLEST_BUBBLE_SIZE)) //zero based sizing allows for zero, negative values and NaN values to be drawn at a minimum size
			result = m_propChartBubble.getUseZeroBasedSizing() ? SMALLEST_BUBBLE_SIZE : m_minBubblePointSize;  

		return (float)result;
	}

	protected final void createAxis() 
	{	
		m_pAxisMapX = m_ovScatterChart.getOutputXAxisMap();

		addOutputValueAxisMap(m_ovScatterChart.getOutputYAxisMap(),1);
		setOutputSeriesAxisMap(m_ovScatterChart.getOutputSeriesAxisMap());
		
		createAxesXY(CGSEnums.PropType.ePropNumericAxisX, CGSEnums.PropType.ePropNumericAxisY);
	
		// While the legend is being drawn the axes are built but not connected to the chart.
		if(m_pDrawContext.isDrawingLegend()) 
			return;

		m_ovScatterChart.connectInputXAxisMap(m_pAxisMapX);
		m_ovScatterChart.connectInputYAxisMap(m_pAxisMapTopLeft);
		
	}


	protected CGSPropRegressionLinesB getRegressionLines() 
	{
		return (CGSPropRegressionLinesB)m_propChartBubble.getProp(CGSEnums.PropType.ePropRegressionLinesB);
	}
	
	protected CGSPropChart.MaterialEffect getMaterialEffect() 
	{
		return m_propChartBubble.getMaterialEffect();
	}
	
	protected Color getOutlineColor (int series)
	{
		// A null return means no outline is drawn for the series.
		return m_propChartBubble.getShowOutline() ? m_propChartBubble.getOutlineColor() : null;
	}

}
