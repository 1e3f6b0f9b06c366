/*
 * Holds the property tree for a 3D combination chart and returns its combo-3D chart sub-property.
 * It overrides no drawing methods, so drawing is inherited from the base widget.
 */
package com.ibm.cgsBus.Widgets;

import com.ibm.cgsBus.FrameWork.CGSCanvasRef;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropWidgetChartCombo3D;
import com.ibm.cgsBus.Types.CGSEnums;

public class CGSWidgetChartCombo3D extends CGSWidget
{

	private CGSPropWidgetChartCombo3D m_pBaseProp;

	public CGSWidgetChartCombo3D(CGSCanvasRef pCanvasRef, int uWidgetID)
	{
		super(pCanvasRef, uWidgetID, WidgetType.eChartCombo3D);
		
		m_pBaseProp = new CGSPropWidgetChartCombo3D();
	}
	
	/**
	* Base properties access method
	* @return CGSProp
	*/
	public CGSProp getBaseProp()
	{
		return m_pBaseProp;
	}

	/*virtual*/ public CGSPropChart getPropChart()
	{
		return (CGSPropChart) m_pBaseProp
				.getProp(CGSEnums.PropType.ePropChartCombo3D);
	}

}
