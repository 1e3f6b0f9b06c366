/*
 * Marimekko chart widget that adds no drawing logic of its own: it owns a Marimekko property tree,
 * hands it to the shared widget base through getBaseProp, and returns that tree's Marimekko chart
 * entry as the common chart property.
 */
package com.ibm.cgsBus.Widgets;

import com.ibm.cgsBus.FrameWork.CGSCanvasRef;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropWidgetChartMarimekko;
import com.ibm.cgsBus.Types.CGSEnums;

public class CGSWidgetChartMarimekko extends CGSWidget
{
    private CGSPropWidgetChartMarimekko m_pBaseProp = new CGSPropWidgetChartMarimekko();

    public CGSWidgetChartMarimekko(CGSCanvasRef pCanvas, int index)
    {
        super(pCanvas, index, WidgetType.eChartMarimekko);
    }

    //  derived widget property access
    @Override
	public CGSProp getBaseProp()
    {
        return m_pBaseProp;
    }
    @Override
	public CGSPropChart getPropChart() {
        return (CGSPropChart)(m_pBaseProp.getProp(CGSEnums.PropType.ePropChartMarimekko));
    }
    
}
