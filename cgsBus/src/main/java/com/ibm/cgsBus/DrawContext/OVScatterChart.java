package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.chart.AnchorPointDepthPositionEnum;
import com.avs.openviz3.chart.ScatterChart;
import com.avs.openviz3.fw.PointFloat3;
import com.avs.openviz3.fw.base.UnitsEnum;
import com.avs.openviz3.glyphs.IGlyph;
import com.ibm.cgsBus.FrameWork.CGSDataMultimeasure;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropChartScatter;
import com.ibm.cgsBus.Properties.CGSPropDataLabelsB;
import com.ibm.cgsBus.Properties.CGSPropRegressionLinesB;
import com.ibm.cgsBus.Types.CGSEnums;

import java.awt.Color;

/**
 * Base class for scatter plot and bubble charts
 */
public class OVScatterChart extends OVScatterBase 
{
	//variables for managing plot
	protected CGSPropChartScatter m_propChartScatter = null;
	protected Float	m_glyphSize = null;
//---------------------------------------------------------------------
//-----					public interface							-----
//---------------------------------------------------------------------
	public OVScatterChart(DCDrawContextOV parent)
	{
		super(parent);	
	}

//---------------------------------------------------------------------
//-----						Setting up the chart					-----
//---------------------------------------------------------------------
	/**
	 * Override of the base class implementation
	 */
	protected void init(DCDrawContextOV parent)
	{
		super.init(parent);
	}
	/*:::....................................................:::*/
	/**
	 * Reset the values to original (i.e. empty) values
	 */
	protected void reset()
	{
		// Base state is cleared first, then the scatter property and glyph size go back to null
		// until getProperties runs again.
		super.reset();	
		m_propChartScatter = null;
		m_glyphSize = null;
	}
	/*:::....................................................:::*/
	 /**
	 * Apply properties of base class and material effect and legend
	 * symbols
	 */
	public void applyProperties()
	{
		// Base class properties go first; the scatter steps below build on them.
		super.applyProperties();

		// apply material effect
		OVHelper.applyMaterialEffect(m_ovScatterChart,m_propChartScatter.getMaterialEffect());
		
		populateLegend(m_propChartScatter.getDataPointMode(), m_propChartScatter.getDataPointShapeB() );
		
		// set up glyphs
		createMarkers(m_propChartScatter.getMarkerList());
		createRegressionLines();  

	}
	/*:::....................................................:::*/
	protected void getProperties()
	{
		// This must run before applyProperties or addChartData, which dereference
		// m_propChartScatter; reset sets it back to null.
		m_propChartScatter = (CGSPropChartScatter)getChart();
		
		// data labels property
		m_propDataLabels = (CGSPropDataLabelsB)m_propChartScatter.getProp(CGSEnums.PropType.ePropDataLabelsB);

	}
	/*:::....................................................:::*/
	/**
	 * add the data to ov3
	 */
	protected void addChartData() 
	{
		int columns = m_pData.getGridColumnCount();
		int rows	= ((CGSDataMultimeasure)m_pData).getPointCount();
		int iSeries = 0; // current series
		m_glyphs = new IGlyph[rows];

		// get the null values
		Object[] nulls = m_pData.getGridNulls();

		// insert the columns (series)
		for( int i=0; i<columns-1; i++ ) {
			int typeX = m_pData.getGridColumnType(i);
			int typeY = m_pData.getGridColumnType(i+1);
			// must be number and number next to each other
			if( typeX==4 && typeY==4 ) {
				// A series is created only when both columns of the pair have a non-null entry in
				// the grid nulls array.
				if( nulls[i]!=null && nulls[i+1]!=null ) {
					// create series
					ScatterChart.ScatterSeries scatterSeries =
						m_ovScatterChart.newSeries(i,i+1,-1);
					scatterSeries.setGlyphIndex(m_dataRowIndex);
					int colorIndex = getColorByValueIndex(i);
					if( colorIndex!=-1 )
						scatterSeries.setColorIndex(colorIndex);

					//create the markers
					for (int k=0; k<rows; k++)
					{
						// One glyph per data point for each series; rows comes from the point
						// count, which also sizes m_glyphs.
						addGlyph(k, iSeries,
								 m_propChartScatter.getDataPointShapeB(),
								 m_propChartScatter.getDataPointMode(), 
								 false,
								 m_propChartScatter.getShowOutline(),
								 m_propChartScatter.getOutlineColor(),
								 getGlyphSize());   // glyph size depends on chart type
					}
					
					// set data labels for the series
					int valueColumn = m_pData.getShowDataValueColumn(i);
					// The label uses the data value column and the one after it as the X and Y
					// measures.
					setLabelTemplate(iSeries,valueColumn,valueColumn+1);

					// add the series image to the template
					addSeriesImageTemplate();
					
					// set the location
					scatterSeries.getLabelProperties().setAnchorPointDepthPosition(
							AnchorPointDepthPositionEnum.FRONT);
					scatterSeries.getLabelProperties().setAnchorPointHeightPosition(
							OVHelper.getLabelAnchorPosition(m_propChartScatter.getDataTextLocation())
					);
					setLabelCollisionMode(scatterSeries,m_propDataLabels,m_ovScatterChart.getLabelProperties());

					// iSeries counts only the series actually created, so glyph and label template
					// indices stay contiguous even when column pairs are skipped.
					iSeries++; // increment the series counter
				}
				// After a pair of type 4 columns both columns are used up, even when the nulls
				// check made no series, so the next pair starts at i+2; otherwise i moves on by
				// one column only.
				i++;    // skip ahead
			}
		}	 		
	}

	/*:::....................................................:::*/
	/**
	 * set the label template for a series
	 * @param iSeries
	 * @param iFirstColumn
	 * @param iSecondColumn
	 */
	private void setLabelTemplate(int iSeries, 
								  int iFirstColumn, 
								  int iSecondColumn)
	{
		String szLabel = "";

		// get the data
		CGSDataMultimeasure pMultiData = (CGSDataMultimeasure)m_pData;

		// label value is everything;
		szLabel += getCategoryLabelTemplate(pMultiData,m_propChartScatter.getShowCategoryData());
		szLabel += getSeriesLabelTemplate(pMultiData,m_propChartScatter.getShowSeriesData());
		// value

		//get the x axis (the value axis)
		String szValueTitle = pMultiData.getAxisTitle(0);
		// Label parts are joined in a fixed order: category, series, X measure (axis title 0),
		// then Y measure (axis title 1).
		szLabel += getMeasurelLabelTemplate( szValueTitle,	
											 iFirstColumn, 
											 m_propChartScatter.getShowMeasureData());

		//get the y axis (the value axis)
		String szValue2Title = pMultiData.getAxisTitle(1);
		szLabel += getMeasurelLabelTemplate(szValue2Title,		
											 iSecondColumn, 
											 m_propChartScatter.getShowMeasureData());

		// set the label
		m_ovScatterChart.getSeries(iSeries).setLabelTemplate( szLabel );
	}
//---------------------------------------------------------------------
//-----						ov implementation						-----
//---------------------------------------------------------------------
	/**
	 * Apply the properties specific to scatter plot & bubble
	 */
	protected void applyChartProperties() 
	{
		// set label font
		setChartLevelLabelProperties(m_propDataLabels,m_ovScatterChart.getLabelProperties());
	
		//set the text attributes
		applyFontProperties(m_propChartScatter,m_ovScatterChart.getTextAttributes());
		
		// set the bubble shapes
		setSeriesGlyphMap();
		
		setDataPointSize();
		
		
		// set up colors
		m_ovScatterChart.getMaterialAttributes().setColorMap(getContinuousColorMap(0));
	}
	protected void setDataPointSize()
	{
		float size = getGlyphSize();
		// Units are set to points before the size, and the same size is used on all three axes, so
		// a data point size of 6 gives 6 x 6 x 6 points.
		m_ovScatterChart.getGlyphAttributes().setGlyphSizeUnits(UnitsEnum.POINT);
		m_ovScatterChart.getGlyphAttributes().setGlyphSize(
								new PointFloat3(size,size,size));
	}
	/*:::....................................................:::*/
	/**
	 * override in Bubble where it must be calculated
	 */
	protected void calculateBubbleSizeScale()
	{
	}
	/*:::....................................................:::*/
	/**
	 * Return the glyph size for the data points
	 * @return the data point size
	 */
	protected float getGlyphSize()
	{
		// Subclasses override this where the size depends on chart type; the value comes straight
		// from the data point size property.
		return (float)m_propChartScatter.getDataPointSize();
	}
	/*:::....................................................:::*/
	/**
	 * Set up the axis maps and create the x and y axes
	 */
	protected final void createAxis()
	{
		// init map pointers
		m_pAxisMapX = m_ovScatterChart.getOutputXAxisMap();
		addOutputValueAxisMap(m_ovScatterChart.getOutputYAxisMap(),1);
		setOutputSeriesAxisMap(m_ovScatterChart.getOutputSeriesAxisMap());
 

		// still need y axis and x axis for layout when drawing the legend
		// need to create axes for layout even though not added to surface
		// to avoid corrupting the legend
		createAxesXY(CGSEnums.PropType.ePropNumericAxisX,
					  CGSEnums.PropType.ePropNumericAxisY );
		// hook up io axis maps
		if( m_pDrawContext.isDrawingLegend() )
			return;

		//add in input axis maps
		m_ovScatterChart.connectInputXAxisMap(m_pAxisMapX);
		m_ovScatterChart.connectInputYAxisMap(m_pAxisMapTopLeft);
	}
	  protected CGSPropRegressionLinesB getRegressionLines() {
		return (CGSPropRegressionLinesB) m_propChartScatter.getProp(CGSEnums.PropType.ePropRegressionLinesB);
	}
	  protected CGSPropChart.MaterialEffect getMaterialEffect() {
		return m_propChartScatter.getMaterialEffect();
	}
	  /**
	   * Returns null when outlines are switched off, so callers treat null as no outline.
	   */
	  protected Color getOutlineColor(int seriesIndex) {
		return (m_propChartScatter.getShowOutline()) 
			? m_propChartScatter.getOutlineColor() : null;
	}
}
