package com.ibm.cgsBus.Widgets;

import com.ibm.cgsBus.FrameWork.CGSCanvasRef;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropChartScatter;
import com.ibm.cgsBus.Properties.CGSPropFillRect;
import com.ibm.cgsBus.Properties.CGSPropMarker;
import com.ibm.cgsBus.Properties.CGSPropNumericAxis;
import com.ibm.cgsBus.Properties.CGSPropNumericAxisX;
import com.ibm.cgsBus.Properties.CGSPropNumericAxisY;
import com.ibm.cgsBus.Properties.CGSPropRegressionLine;
import com.ibm.cgsBus.Properties.CGSPropRegressionLinesB;
import com.ibm.cgsBus.Properties.CGSPropWidgetChartScatter;
import com.ibm.cgsBus.Types.CGSEnums;

import java.util.Vector;

/**
 * <code>CGSWidgetChartScatter</code> represents a scatter chart.
 */
public class CGSWidgetChartScatter extends CGSWidget {
	
	private CGSPropWidgetChartScatter m_pBaseProp;

	/**
	 * @param	ref			ref back to paletteObject for the chart widget
	 * @param	widgetId	Widget id.
	 */
	public CGSWidgetChartScatter(CGSCanvasRef ref, int widgetId)
	{
		super(ref, widgetId, WidgetType.eChartScatter);
		m_pBaseProp = new CGSPropWidgetChartScatter();
		// A scatter chart plots two measures per point, one for each numeric axis.
		m_measureCount = 2;
	}
	
	/**
	 * @return	CGSProp
	 */
	public CGSProp getBaseProp() {
		return m_pBaseProp;
	}
	
	/**
	 * Returns if data point is set to ePropChartScatter and 
	 * the option is set to eDataPointShapeByCategory
	 * 
	 */
	public boolean isDataPointShapeByCategory() {
		// The chart property is cast to CGSPropChartScatter, so this relies on the base property
		// holding that type under ePropChartScatter.
		return ((CGSPropChartScatter)m_pBaseProp.getProp(CGSEnums.PropType.ePropChartScatter))
			.getDataPointMode() == CGSEnums.DataPointMode.eDataPointShapeByCategory; 
	}
	/**
	 * @return	CGSPropChart that in itself contains base chart properties
	 */	
	public CGSPropChart getPropChart() {
		return (CGSPropChart) m_pBaseProp.getProp(CGSEnums.PropType.ePropChartScatter);
	}
	/**
	 * @return	Marker vector
	 */
	public Vector<CGSPropMarker> getMarkerList() {
		return ((CGSPropChartScatter)m_pBaseProp.getProp(CGSEnums.PropType.ePropChartScatter))
			.getMarkerList();
	}
	/**
	 * @return	FillRect vector
	 */
	public Vector<CGSPropFillRect> getFillRectList() {
		return ((CGSPropChartScatter)m_pBaseProp.getProp(CGSEnums.PropType.ePropChartScatter))
			.getFillRectList();
	}
	
	/**
	 * @return	RegressionLine vector
	 * @param	value number series number
	 */	
	protected Vector<CGSPropRegressionLine> getRegressionLineList(int value) {
		// The value argument is never read, so every series number returns the same regression
		// line list taken from the scatter chart property.
		return ((CGSPropRegressionLinesB)((CGSPropChartScatter)m_pBaseProp.getProp(CGSEnums.PropType.ePropChartScatter))
			.getProp(CGSEnums.PropType.ePropRegressionLinesB)).getRegressionLineList();
	}
	/**
	 * Create a Numeric Axis info for each axis that will be shown.
	 * @return an array containing the axis information
	 */
	protected NumericAxisInfo[] getNumericAxisProps(MatrixInfo matrixInfo)
	{
		// Index 0 is the horizontal X axis and index 1 the vertical Y axis; location matches the
		// index.
		NumericAxisInfo axisList[] = new NumericAxisInfo[2];
		
		axisList[0] = new NumericAxisInfo();
		axisList[0].axisProp = (CGSPropNumericAxis)m_pBaseProp.getProp(CGSEnums.PropType.ePropNumericAxisX);
		axisList[0].isVertical = false;
		axisList[0].location = 0;
		
		axisList[1] = new NumericAxisInfo();
		axisList[1].axisProp = (CGSPropNumericAxis)m_pBaseProp.getProp(CGSEnums.PropType.ePropNumericAxisY);
		axisList[1].isVertical = true;
		axisList[1].location = 1;
		
		// Fills in default ranges from the matrix data after both axis entries exist, so both must
		// be set first.
		getDefaultAxisRanges(matrixInfo, axisList);
		
		return axisList;
	}
	
	/**
	 * Populate the legend with the data contained in the chart
	 */
	public void populateLegend() {
		CGSPropNumericAxisX xAxis;
		CGSPropNumericAxisY yAxis;
		
	    // These casts assume the base property always holds both numeric axes; a missing axis
	    // would fail when its waterline list is read.
	    xAxis =(CGSPropNumericAxisX) getBaseProp().findProp(CGSEnums.PropType.ePropNumericAxisX);
		yAxis = (CGSPropNumericAxisY) getBaseProp().findProp(CGSEnums.PropType.ePropNumericAxisY);

		// Add conditional items.
		m_pDrawContext.addConditionalItemsToLegend();

		// Populate with each property in turn.
		addWaterlinesToLegend(yAxis.getWaterlineList(), false);
		// Y axis waterlines are added before X axis waterlines, which sets their order in the
		// legend.
		addWaterlinesToLegend(xAxis.getWaterlineList(), false);
		addMarkersToLegend();
		addFillRectanglesToLegend();
	}
	/**
	 * Return whether chart host mirroring is supported/allowed using this widget.
	 * @return true if chart can be host mirrored, false otherwise
	 */
	public boolean isChartMirroringSupported()
	{
		return true;
	}
}
