package com.ibm.cgsBus.Widgets;

import com.ibm.cgsBus.FrameWork.CGSCanvasRef;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropWidgetChartScatter3D;
import com.ibm.cgsBus.Types.CGSEnums;

/**
 * <code>CGSWidgetChartScatter3D</code> represents a 3D scatter chart object.  
 */
public class CGSWidgetChartScatter3D extends CGSWidget {
	
	private CGSPropWidgetChartScatter3D m_pBaseProp;

	/**
	 * @param	ref			ref back to paletteObject for the chart widget
	 * @param	widgetId	Widget id.
	 */
	public CGSWidgetChartScatter3D(CGSCanvasRef ref, int widgetId)
	{
		super(ref, widgetId, WidgetType.eChartScatter3D);
		m_pBaseProp = new CGSPropWidgetChartScatter3D();
		// A 3D scatter chart plots three measures per point, one more than the 2D scatter chart.
		m_measureCount = 3;
	}
	
	/**
	 * @return	CGSProp
	 */
	public CGSProp getBaseProp() {
		return m_pBaseProp;
	}
	
	
	/**
	 * @return	CGSPropChart that in itself contains base chart properties
	 */	
	public CGSPropChart getPropChart() {
		// The chart properties are held under ePropChartScatter3D, not under the 2D scatter type.
		return (CGSPropChart) m_pBaseProp.getProp(CGSEnums.PropType.ePropChartScatter3D);
	}
}
