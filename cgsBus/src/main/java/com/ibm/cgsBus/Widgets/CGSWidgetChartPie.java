/*
 * Pie chart widget that shares round-chart legend value handling and writes its own chart grammar.
 * saveUCJGrammar emits an indented JSON block with a stacked polar coordinate system and one
 * interval element. That element is bound by reference to this widget's table and columns, and its
 * width is derived from the pie's hole size.
 */
package com.ibm.cgsBus.Widgets;

import com.ibm.cgsBus.Common.CMByteBuffer;
import com.ibm.cgsBus.FrameWork.CGSCanvas;
import com.ibm.cgsBus.FrameWork.CGSCanvasRef;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropChartPie;
import com.ibm.cgsBus.Properties.CGSPropWidgetChartPie;
import com.ibm.cgsBus.Types.CGSEnums;

public class CGSWidgetChartPie extends CGSWidget
{
    private CGSPropWidgetChartPie m_pBaseProp = new CGSPropWidgetChartPie();

    public CGSWidgetChartPie(CGSCanvasRef pCanvas, int index)
    {
        super(pCanvas, index, WidgetType.eChartPie);
    }

    //  derived widget property access
    @Override
	public CGSProp getBaseProp()
    {
        return m_pBaseProp;
    }
    @Override
	public CGSPropChart getPropChart() {
        return (CGSPropChart)(m_pBaseProp.getProp(CGSEnums.PropType.ePropChartPie));
    }

    @Override
	public void appendLegendShowValues(MatrixInfo pmi)
    {
        appendLegendShowValuesForRound(pmi);
        
    }
	
    @Override
    public void saveUCJGrammar(CMByteBuffer pBuffer, int tabNum)
	{
		// The hole size comes from the pie chart property in the widget's own tree.
		CGSPropChartPie 	pChart = (CGSPropChartPie) (m_pBaseProp.getProp(CGSEnums.PropType.ePropChartPie));
		
		int holeSize = pChart.getHoleSize();
		int colorIndex = 0;
		// The grammar maps column 1 to the slice position (size) and column 0 to the slice color.
		int posIndex = 1;
		// For example, a hole size of 30 gives a radius of 70, written below as a width of "70%";
		// a hole size of 0 gives "100%".
		int radius = 100 - holeSize;

		// Each line is indented at tabNum plus its nesting depth (0 to 3), so the block can be
		// embedded at any level of the caller's output.
		CGSCanvas.addIndent(pBuffer, tabNum + 0);
		pBuffer.appendRawString("{\n");
		
		CGSCanvas.addIndent(pBuffer, tabNum + 1);
		pBuffer.appendRawString("\"coordinates\": {\n");

		CGSCanvas.addIndent(pBuffer, tabNum + 2);
		pBuffer.appendRawString("\"dimensions\": [ { } ],\n");
		
		CGSCanvas.addIndent(pBuffer, tabNum + 2);
		pBuffer.appendRawString("\"transforms\": [\n");
		
		CGSCanvas.addIndent(pBuffer, tabNum + 3);
		// The stack transform is listed before the polar one; the JSON keeps this order.
		pBuffer.appendRawString("{ \"type\": \"stack\" },\n");

		CGSCanvas.addIndent(pBuffer, tabNum + 3);
		pBuffer.appendRawString("{ \"type\": \"polar\" }\n");

		CGSCanvas.addIndent(pBuffer, tabNum + 2);
		pBuffer.appendRawString("]\n");

		CGSCanvas.addIndent(pBuffer, tabNum + 1);
		pBuffer.appendRawString("},\n");
		
		CGSCanvas.addIndent(pBuffer, tabNum + 1);
		pBuffer.appendRawString("\"elements\": [\n");
		
		CGSCanvas.addIndent(pBuffer, tabNum + 2);
		pBuffer.appendRawString("{\n");
		
		CGSCanvas.addIndent(pBuffer, tabNum + 3);
		pBuffer.appendRawString("\"type\": \"interval\",\n");
		CGSCanvas.addIndent(pBuffer, tabNum + 3);
		// References are keyed by widget index; for widget index 3 these become "table_3",
		// "col_3_1" for position and "col_3_0" for color.
		pBuffer.appendRawString("\"data\": { \"$ref\": \"table_" + this.getWidgetIndex() + "\" },\n");
		CGSCanvas.addIndent(pBuffer, tabNum + 3);
		pBuffer.appendRawString("\"position\": [ { \"variable\": { \"$ref\": \"col_" + this.getWidgetIndex() + "_" + posIndex + "\" } } ],\n");
		CGSCanvas.addIndent(pBuffer, tabNum + 3);
		pBuffer.appendRawString("\"color\": { \"variable\": { \"$ref\": \"col_" + this.getWidgetIndex() + "_" + colorIndex + "\" } },\n");
		CGSCanvas.addIndent(pBuffer, tabNum + 3);
		// Last property of the element, so unlike the lines above it has no trailing comma.
		pBuffer.appendRawString("\"style\": { \"width\": \"" + radius + "%\" }\n");
		
		CGSCanvas.addIndent(pBuffer, tabNum + 2);
		pBuffer.appendRawString("}\n");
		
		CGSCanvas.addIndent(pBuffer, tabNum + 1);
		pBuffer.appendRawString("]\n");
		
		CGSCanvas.addIndent(pBuffer, tabNum + 0);
		pBuffer.appendRawString("}\n");
	}
}
