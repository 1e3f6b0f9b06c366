/*
 * Progressive chart widget with a discrete X axis and a single numeric Y axis. Markers, fill
 * rectangles and orientation are read from the progressive chart property in the widget's own
 * tree. Nested label display follows the X axis setting. The legend gathers conditional items,
 * waterlines from both axes, markers and fill rectangles. Mirroring is reported as supported.
 */
package com.ibm.cgsBus.Widgets;

import com.ibm.cgsBus.FrameWork.CGSCanvasRef;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropChartProgressive;
import com.ibm.cgsBus.Properties.CGSPropDiscreteAxis;
import com.ibm.cgsBus.Properties.CGSPropDiscreteAxisX;
import com.ibm.cgsBus.Properties.CGSPropFillRect;
import com.ibm.cgsBus.Properties.CGSPropMarker;
import com.ibm.cgsBus.Properties.CGSPropNumericAxis;
import com.ibm.cgsBus.Properties.CGSPropWidgetChartProgressive;
import com.ibm.cgsBus.Types.CGSEnums;

import java.util.Vector;

public class CGSWidgetChartProgressive extends CGSWidget
{
    private CGSPropWidgetChartProgressive m_pBaseProp = new CGSPropWidgetChartProgressive();

    public CGSWidgetChartProgressive(CGSCanvasRef pCanvas, int index)
    {
        super(pCanvas, index, WidgetType.eChartProgressive);
    }

    //  derived widget property access
    @Override
	public CGSProp getBaseProp()
    {
        return m_pBaseProp;
    }
    @Override
	public CGSPropChart getPropChart() {
        return (CGSPropChart)(m_pBaseProp.getProp(CGSEnums.PropType.ePropChartProgressive));
    }

    @Override
  	public Vector<CGSPropMarker>  getMarkerList()
    {
    	// Markers are kept on the progressive chart property, not at the widget root.
    	return (((CGSPropChartProgressive)m_pBaseProp.getProp(CGSEnums.PropType.ePropChartProgressive)).getMarkerList());

    }

	@Override 
	public Vector<CGSPropFillRect> getFillRectList()
	{
		return (((CGSPropChartProgressive)m_pBaseProp.getProp(CGSEnums.PropType.ePropChartProgressive)).getFillRectList());
    }	


	
	@Override
	protected CGSPropDiscreteAxis getDiscreteAxisProps()
	{
		return (CGSPropDiscreteAxis)m_pBaseProp.getProp(CGSEnums.PropType.ePropDiscreteAxisX);
	}

	@Override
	protected NumericAxisInfo[] getNumericAxisProps(MatrixInfo pmi)
	{
		// One numeric axis entry, taken from the Y axis property, placed at location 1 and
		// following the chart's orientation; getDefaultAxisRanges then fills in its default
		// ranges.
		NumericAxisInfo[] ni = new NumericAxisInfo[1];
		ni[0] = new NumericAxisInfo();
		ni[0].axisProp = (CGSPropNumericAxis)m_pBaseProp.getProp(CGSEnums.PropType.ePropNumericAxisY);
		ni[0].isVertical = isVerticalOrientation();
		ni[0].location = 1;
		
		// Get default axis ranges
		getDefaultAxisRanges(pmi, ni);
		return ni;
	}

    @Override
	public boolean isVerticalOrientation()
    {
        return (((CGSPropChartProgressive)m_pBaseProp.getProp(CGSEnums.PropType.ePropChartProgressive)).getVerticalOrientation());
    }	

    @Override
	public boolean isShowNestedLabels()
    {
		// Whether nested labels are shown is decided only by the X discrete axis property.
		CGSPropDiscreteAxisX 	pDiscreteAxisX = (CGSPropDiscreteAxisX) getBaseProp().findProp(CGSEnums.PropType.ePropDiscreteAxisX);
        return (pDiscreteAxisX.getShowNestedLabels());
    }
    
    @Override
	public void populateLegend()
    {
		// Get axis properties
		CGSPropDiscreteAxisX 	pDiscreteAxis = (CGSPropDiscreteAxisX) getBaseProp().findProp(CGSEnums.PropType.ePropDiscreteAxisX);
		// Legend order is conditional data items first, then waterlines from the Y axis and then
		// from the X axis, then markers, then fill rectangles.
		CGSPropNumericAxis 	pNumericAxis = (CGSPropNumericAxis) getBaseProp().findProp(CGSEnums.PropType.ePropNumericAxisY);

		//data source properties
		m_pDrawContext.addConditionalItemsToLegend();
		
		//add water line to legend from the axis 
		addWaterlinesToLegend(pNumericAxis.getWaterlineList(), false);
		addWaterlinesToLegend(pDiscreteAxis.getWaterlineList(), false);
		//add markers to legend from the chart
		addMarkersToLegend();
		//add fill rectangles to legend from the chart
		addFillRectanglesToLegend();
    }
	
	@Override
	public boolean isChartMirroringSupported() 
	{ 
		// Mirroring is always reported as supported for progressive charts.
		return( true );
	}
}
