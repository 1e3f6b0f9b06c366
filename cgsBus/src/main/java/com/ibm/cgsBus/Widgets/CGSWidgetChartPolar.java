/*
 * Polar chart widget that only binds the shared widget base to its own property tree: getBaseProp
 * returns that tree, and getPropChart returns its polar chart entry cast to the common chart
 * property type.
 */
package com.ibm.cgsBus.Widgets;

import com.ibm.cgsBus.FrameWork.CGSCanvasRef;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropWidgetChartPolar;
import com.ibm.cgsBus.Types.CGSEnums;

public class CGSWidgetChartPolar extends CGSWidget
{
    private CGSPropWidgetChartPolar m_pBaseProp = new CGSPropWidgetChartPolar();

    public CGSWidgetChartPolar(CGSCanvasRef pCanvas, int index)
    {
        super(pCanvas, index, WidgetType.eChartPolar);
    }

    //  derived widget property access
    @Override
	public CGSProp getBaseProp()
    {
        return m_pBaseProp;
    }
    @Override
	public CGSPropChart getPropChart() {
        return (CGSPropChart)(m_pBaseProp.getProp(CGSEnums.PropType.ePropChartPolar));
    }
    
}
