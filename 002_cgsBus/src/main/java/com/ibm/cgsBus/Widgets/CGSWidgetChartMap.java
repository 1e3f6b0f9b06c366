package com.ibm.cgsBus.Widgets;

import com.ibm.cgsBus.FrameWork.CGSCanvasRef;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropWidgetChartMap;

/**
 * Map chart widget backed by a CGSPropWidgetChartMap property tree.
 */
public class CGSWidgetChartMap extends CGSWidget
{
    private CGSPropWidgetChartMap m_pBaseProp = new CGSPropWidgetChartMap();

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
    	return (null);
    }
}
