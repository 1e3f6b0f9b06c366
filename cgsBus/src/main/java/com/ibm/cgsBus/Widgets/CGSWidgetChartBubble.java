/*
 * Bubble chart widget that keeps its own property tree and answers the base widget's queries by
 * reading from that tree. Most accessors look up the bubble chart property by type and cast it, so
 * data point mode, markers, fill rectangles and regression lines all come from that one node. Axis
 * setup pairs the x and y axis properties and then derives default ranges from the data matrix,
 * while legend population reads the waterlines of those same axes.
 */
package com.ibm.cgsBus.Widgets;

import com.ibm.cgsBus.FrameWork.CGSCanvasRef;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropChartBubble;
import com.ibm.cgsBus.Properties.CGSPropFillRect;
import com.ibm.cgsBus.Properties.CGSPropMarker;
import com.ibm.cgsBus.Properties.CGSPropNumericAxis;
import com.ibm.cgsBus.Properties.CGSPropNumericAxisX;
import com.ibm.cgsBus.Properties.CGSPropNumericAxisY;
import com.ibm.cgsBus.Properties.CGSPropRegressionLine;
import com.ibm.cgsBus.Properties.CGSPropRegressionLinesB;
import com.ibm.cgsBus.Properties.CGSPropWidgetChartBubble;
import com.ibm.cgsBus.Types.CGSEnums;

import java.util.Vector;

// Widget class for Bubble Chart.
public class CGSWidgetChartBubble extends CGSWidget
{
	//==============================
	// Construction
	//==============================

	public CGSWidgetChartBubble (CGSCanvasRef pCanvasRef, int aID)
	{
		super(pCanvasRef, aID, CGSWidget.WidgetType.eChartBubble);

		// Records that this widget works with three measures.
		m_measureCount = 3;
	}

	//=============================
	// Property Access
	//=============================

	public CGSProp getBaseProp ()
	{
		// Returns the widget's own property tree, created with the object; the other accessors
		// here look up their child properties in it.
		return m_pBaseProp;
	}

	public boolean isDataPointShapeByCategory()
	{
		CGSPropChartBubble pProp = (CGSPropChartBubble)
			m_pBaseProp.getProp(CGSEnums.PropType.ePropChartBubble);
		CGSEnums.DataPointMode eMode = pProp.getDataPointMode();
		// Gives true only when the mode equals shape-by-category; any other mode, including a null
		// one, gives false.
		return eMode == CGSEnums.DataPointMode.eDataPointShapeByCategory;
	}

	//==============================
	// virtual methods
	//==============================

	public CGSPropChart getPropChart ()
	{
		return (CGSPropChart)
			m_pBaseProp.getProp(CGSEnums.PropType.ePropChartBubble);
	}

	public Vector<CGSPropMarker> getMarkerList()
	{
		CGSPropChartBubble pChartProp = (CGSPropChartBubble)
			m_pBaseProp.getProp(CGSEnums.PropType.ePropChartBubble);
		return pChartProp.getMarkerList();
	}

	public Vector<CGSPropFillRect> getFillRectList()
	{
		CGSPropChartBubble pChartProp = (CGSPropChartBubble)
			m_pBaseProp.getProp(CGSEnums.PropType.ePropChartBubble);
		return pChartProp.getFillRectList();
	}

	protected Vector<CGSPropRegressionLine> getRegressionLineList(int aAxisIndex)
	{
		CGSPropChartBubble pChartProp = (CGSPropChartBubble)
			m_pBaseProp.getProp(CGSEnums.PropType.ePropChartBubble);
		// Regression lines sit one level deeper, in a regression-lines child of the bubble chart
		// property, so two lookups are chained.
		CGSPropRegressionLinesB pRegLineProp = (CGSPropRegressionLinesB)
			pChartProp.getProp(CGSEnums.PropType.ePropRegressionLinesB);
		return pRegLineProp.getRegressionLineList();
	}

	protected NumericAxisInfo [] getNumericAxisProps (MatrixInfo pMatrix)
	{
		// Index and location match: entry 0 is the horizontal x axis at location 0, and entry 1 is
		// the vertical y axis at location 1.
		NumericAxisInfo [] aArray = new NumericAxisInfo[2];

		//--- id=0: x-axis
		aArray[0] = new NumericAxisInfo();
		aArray[0].axisProp = (CGSPropNumericAxis)
			m_pBaseProp.getProp(CGSEnums.PropType.ePropNumericAxisX);
		aArray[0].isVertical = false;
		aArray[0].location = 0;

		//--- id=1: y-axis
		aArray[1] = new NumericAxisInfo();
		aArray[1].axisProp = (CGSPropNumericAxis)
			m_pBaseProp.getProp(CGSEnums.PropType.ePropNumericAxisY);
		aArray[1].isVertical = true;
		aArray[1].location = 1;

		// Sets default axis ranges from the matrix.
		getDefaultAxisRanges (pMatrix, aArray);
		return aArray;
	}

	//=============================
	// Add conditional items, waterlines, markers and fill rectangles to the legend
	//=============================
	public void populateLegend()
	{
    	CGSPropNumericAxisX pAxisX = (CGSPropNumericAxisX)
    		getBaseProp().findProp(CGSEnums.PropType.ePropNumericAxisX);
    	CGSPropNumericAxisY pAxisY = (CGSPropNumericAxisY)
    		getBaseProp().findProp(CGSEnums.PropType.ePropNumericAxisY);

    	// Conditional items are added first, followed by waterlines, markers and fill rectangles,
    	// so the legend lists them in that order.
    	m_pDrawContext.addConditionalItemsToLegend();

    	// Waterlines of the y-axis come before those of the x-axis.
    	addWaterlinesToLegend(pAxisY.getWaterlineList(), false);
    	addWaterlinesToLegend(pAxisX.getWaterlineList(), false);

    	addMarkersToLegend();

    	addFillRectanglesToLegend();
	}
	
	public boolean isChartMirroringSupported(){
		// Returns true unconditionally, so mirroring is offered for every bubble chart.
		return true;
	}

	//=============================
	// Data
	//=============================
	private CGSPropWidgetChartBubble m_pBaseProp = new CGSPropWidgetChartBubble();
}
