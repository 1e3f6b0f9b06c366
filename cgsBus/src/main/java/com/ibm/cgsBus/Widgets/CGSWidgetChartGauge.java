/*
 * Gauge chart widget that binds the shared widget base to its own gauge property tree and exposes
 * the gauge chart property from it. Legend values go through the same round-chart path the pie
 * widget uses. The base minimum-data check is tightened so that a gauge with no B range entries is
 * never reported as having enough data.
 */
package com.ibm.cgsBus.Widgets;

import com.ibm.cgsBus.FrameWork.CGSCanvasRef;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropWidgetChartGauge;
import com.ibm.cgsBus.Types.CGSEnums;

public class CGSWidgetChartGauge extends CGSWidget
{
    private CGSPropWidgetChartGauge m_pBaseProp = new CGSPropWidgetChartGauge();

    public CGSWidgetChartGauge(CGSCanvasRef pCanvas, int index)
    {
        super(pCanvas, index, WidgetType.eChartGauge);
    }

    @Override
	public void appendLegendShowValues(MatrixInfo pmi)
    {
        appendLegendShowValuesForRound(pmi);
    }

    //  derived widget property access
    @Override
	public CGSProp getBaseProp()
    {
        return m_pBaseProp;
    }
    @Override
	public CGSPropChart getPropChart() {
        return (CGSPropChart)(m_pBaseProp.getProp(CGSEnums.PropType.ePropChartGauge));
    }

    @Override
	public boolean hasMinimumDataSet()
    {
        // The base result is computed first but is returned only when at least one B range entry
        // exists; for example, with a B range count of 0 the method returns false even when the
        // base check passed.
        boolean hasMin = super.hasMinimumDataSet();
        
        // we need at least one data pairs
        if (m_pBaseProp.getGaugeRangeAxisBCount() == 0) {
            return false;
        }
        
        return(hasMin);
    }
        
}
