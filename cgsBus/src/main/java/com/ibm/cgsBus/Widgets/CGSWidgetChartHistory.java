/*
 * History chart widget that only binds the shared widget base to its own property tree: the base
 * reads properties through getBaseProp, and getPropChart returns the history chart entry of that
 * tree, cast to the common chart property type.
 */
package com.ibm.cgsBus.Widgets;

import com.ibm.cgsBus.FrameWork.CGSCanvasRef;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropWidgetChartHistory;
import com.ibm.cgsBus.Types.CGSEnums;

public class CGSWidgetChartHistory extends CGSWidget
{
    private CGSPropWidgetChartHistory m_pBaseProp = new CGSPropWidgetChartHistory();

    public CGSWidgetChartHistory(CGSCanvasRef pCanvas, int index)
    {
        super( pCanvas, index, WidgetType.eChartHistory);
    }

    //  derived widget property access
    @Override
	public CGSProp getBaseProp()
    {
        return m_pBaseProp;
    }
    @Override
	public CGSPropChart getPropChart() {
    	return (CGSPropChart)(m_pBaseProp.getProp(CGSEnums.PropType.ePropChartHistory));
    }
}
