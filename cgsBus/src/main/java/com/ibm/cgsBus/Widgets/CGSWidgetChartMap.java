package com.ibm.cgsBus.Widgets;

import com.ibm.cgsBus.FrameWork.CGSCanvasRef;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropWidgetChartMap;
import com.ibm.cgsBus.Types.CGSEnums;

/**
 * Map chart widget backed by a CGSPropWidgetChartMap property tree.
 */
public class CGSWidgetChartMap extends CGSWidget
{
    private CGSPropWidgetChartMap m_pBaseProp = new CGSPropWidgetChartMap();
    private CGSPropChart m_pPropChart = new CGSPropChart(CGSEnums.PropType.ePropChartMap) {};

    public CGSWidgetChartMap(CGSCanvasRef pCanvas, int index)
    {
        super( pCanvas, index, WidgetType.eChartMap);
    }

    //  derived widget property access
    @Override
	public CGSProp getBaseProp()
    {
        return m_pBaseProp;
    }
    @Override
	public CGSPropChart getPropChart() {
    	// The map chart property is no CGSPropChart; the chart area takes the defaults of one.
    	return m_pPropChart;
    }
}
