/*
 * Pareto chart widget. It derives Pareto data from the first data series and caches it until the
 * data is reset. Every series is reported as stacked. The chart uses a discrete X axis plus a
 * single left Pareto numeric axis, and the legend collects waterlines from the left, X and, when
 * the cumulative line is shown, right axes. Markers, fill rectangles and orientation are all read
 * from the Pareto chart property inside the widget's own property tree.
 */
package com.ibm.cgsBus.Widgets;

import com.ibm.cgsBus.FrameWork.CGSCanvasRef;
import com.ibm.cgsBus.FrameWork.CGSData;
import com.ibm.cgsBus.FrameWork.CGSDataPareto;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropChartPareto;
import com.ibm.cgsBus.Properties.CGSPropCumulativeLine;
import com.ibm.cgsBus.Properties.CGSPropDiscreteAxis;
import com.ibm.cgsBus.Properties.CGSPropDiscreteAxisX;
import com.ibm.cgsBus.Properties.CGSPropFillRect;
import com.ibm.cgsBus.Properties.CGSPropMarker;
import com.ibm.cgsBus.Properties.CGSPropNumericAxis;
import com.ibm.cgsBus.Properties.CGSPropParetoAxisLeft;
import com.ibm.cgsBus.Properties.CGSPropParetoAxisRight;
import com.ibm.cgsBus.Properties.CGSPropWidgetChartPareto;
import com.ibm.cgsBus.Types.CGSEnums;

import java.util.Vector;

public class CGSWidgetChartPareto extends CGSWidget
{
    private CGSPropWidgetChartPareto m_pBaseProp = new CGSPropWidgetChartPareto();
    /**
     * Lazily built Pareto data; null means it must be rebuilt from series 0 on the next getData
     * call.
     */
    private CGSDataPareto m_pDataPareto = null;

    public CGSWidgetChartPareto(CGSCanvasRef pCanvas, int index)
    {
        super(pCanvas, index, WidgetType.eChartPareto);
    }

    //  derived widget property access
    @Override
	public CGSProp getBaseProp()
    {
        return m_pBaseProp;
    }
    @Override
	public CGSPropChart getPropChart() {
    	return ((CGSPropChart)(m_pBaseProp.getProp(CGSEnums.PropType.ePropChartPareto)));
    }
    
	// Pareto data is built once from the first series and cached
	@Override
	public CGSData getData(int seriesIndex)
	{
		// seriesIndex is ignored, so a request for any series, such as 2, returns the same object
		// built from series 0.
		if (m_pDataPareto == null)
		{
			m_pDataPareto = new CGSDataPareto(getCanvas(), this, super.getData(0));
		}
		return m_pDataPareto;
	}
	

	@Override
	public void resetData()
	{
		super.resetData();
		// Cleared after the base reset, so the next getData rebuilds the Pareto data from the
		// fresh series 0 instead of returning stale values.
		m_pDataPareto = null;
	}

	@Override
	public CGSEnums.ChartSubType getChartSubtype(int seriesNum)
	{
		// Every series, whatever its number, is drawn as stacked.
		return CGSEnums.ChartSubType.eChartSubStacked;
	}
	
@Override
public Vector<CGSPropMarker>  getMarkerList()
{
	return (((CGSPropChartPareto)m_pBaseProp.getProp(CGSEnums.PropType.ePropChartPareto)).getMarkerList());

}
	@Override
	public Vector<CGSPropFillRect> getFillRectList() 
	{
		return (((CGSPropChartPareto)m_pBaseProp.getProp(CGSEnums.PropType.ePropChartPareto)).getFillRectList());
	}	
	@Override
	protected CGSPropDiscreteAxis getDiscreteAxisProps()
	{
		return (CGSPropDiscreteAxis)m_pBaseProp.getProp(CGSEnums.PropType.ePropDiscreteAxisX);
	}

	@Override
	protected NumericAxisInfo[] getNumericAxisProps(MatrixInfo pmi)
	{
		// Only one numeric axis is described; the right axis is not part of this array.
		NumericAxisInfo[] ni = new NumericAxisInfo[1];
		ni[0] = new NumericAxisInfo();
		ni[0].axisProp = (CGSPropNumericAxis)m_pBaseProp.getProp(CGSEnums.PropType.ePropParetoAxisLeft);
		ni[0].isVertical = isVerticalOrientation();
		// The axis entry is placed at location 1 and its orientation follows the chart, before
		// getDefaultAxisRanges fills in its default ranges.
		ni[0].location = 1;
		
		// Get default axis ranges
		getDefaultAxisRanges(pmi, ni);
		return ni;
	}
	
@Override
public boolean isVerticalOrientation()
{
	return (((CGSPropChartPareto)m_pBaseProp.getProp(CGSEnums.PropType.ePropChartPareto)).getVerticalOrientation());
}	
	

@Override
public void populateLegend()
{
	// Get axis properties
	CGSPropDiscreteAxisX 	pDiscreteAxis = (CGSPropDiscreteAxisX) getBaseProp().findProp(CGSEnums.PropType.ePropDiscreteAxisX);
	CGSPropParetoAxisLeft 	pNumericAxisLeft = (CGSPropParetoAxisLeft) getBaseProp().findProp(CGSEnums.PropType.ePropParetoAxisLeft);
	
	//data source properties
	m_pDrawContext.addConditionalItemsToLegend();
	
	//add water line to legend from the axis 
	addWaterlinesToLegend(pNumericAxisLeft.getWaterlineList(), false);
	addWaterlinesToLegend(pDiscreteAxis.getWaterlineList(), false);

	//add water line to legend from the right axis 
	CGSPropCumulativeLine 	pLineProp = (CGSPropCumulativeLine) (((CGSPropChartPareto)getBaseProp().getProp(CGSEnums.PropType.ePropChartPareto)).getProp(CGSEnums.PropType.ePropCumulativeLine));

	// Right-axis waterlines are listed only while the cumulative line is visible, and they are
	// passed with true where the left and X axes pass false.
	if (pLineProp.getVisible()) 
	{
		CGSPropParetoAxisRight 	pNumericAxisRight = (CGSPropParetoAxisRight) getBaseProp().findProp(CGSEnums.PropType.ePropParetoAxisRight);
		addWaterlinesToLegend(pNumericAxisRight.getWaterlineList(), true);
	}
	
	//add markers to legend from the chart
	addMarkersToLegend();
	//add fill rectangles to legend from the chart
	addFillRectanglesToLegend();
}



@Override
public boolean isChartMirroringSupported() 
{ 
	// Mirroring is always reported as supported for Pareto charts.
	return( true );
}



}
