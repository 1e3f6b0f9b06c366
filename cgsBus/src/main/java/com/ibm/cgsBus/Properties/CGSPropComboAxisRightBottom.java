/*
 * Configures the numeric axis tagged ePropComboAxisRightBottom and recolors its parts in the
 * initializer, with everything else inherited from CGSPropNumericAxis. Because the base
 * constructor has already built the children, the initializer can fetch the axis line, both grid
 * lines and the tick-label and title fonts through getProp. copyAttributes, save and restore only
 * call the base, and loadLDX maps element names onto the inherited members exactly as the right
 * axis does.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

/**
 * The right bottom numeric axis property of a Combo chart.
 *
 */
public class CGSPropComboAxisRightBottom extends CGSPropNumericAxis
{

	public CGSPropComboAxisRightBottom()
	{
		super(CGSEnums.PropType.ePropComboAxisRightBottom);
		initializeComboAxisRightBottom();
	}

	/**
	 * Runs the same color setup for any tag, so an instance built through this constructor gets
	 * the same scheme.
	 */
	public CGSPropComboAxisRightBottom(CGSEnums.PropType tag)
	{
		super(tag);
		initializeComboAxisRightBottom();
	}

	/**
	 * Uses the same palette as the right axis: opaque (0, 102, 204) for the axis line and the
	 * tick-label and title fonts, opaque (153, 204, 255) for the major and minor grid lines. The
	 * font lookups go through the tick-label and title props, so both must hold a font child or
	 * the chained getProp call fails.
	 */
	protected void initializeComboAxisRightBottom()
	{
		// Axis Line
		((CGSPropAxisLine) getProp(CGSEnums.PropType.ePropAxisLine)).setColor(new Color(
				0, 102, 204, 255));
				
		// Major grid line
		((CGSPropMajorGridLine) getProp(CGSEnums.PropType.ePropMajorGridLine))
				.setColor(new Color(153, 204, 255, 255));

		// Minor grid line
		((CGSPropMinorGridLine) getProp(CGSEnums.PropType.ePropMinorGridLine))
				.setColor(new Color(153, 204, 255, 255));
		
		// numeric
		((CGSPropFont) getProp(CGSEnums.PropType.ePropTickLabelNumeric)
				.getProp(CGSEnums.PropType.ePropFont)).setColor(new Color(0, 102, 204,
				255));
		
		// Title
		((CGSPropFont) getProp(CGSEnums.PropType.ePropTitle)
				.getProp(CGSEnums.PropType.ePropFont)).setColor(new Color(0, 102, 204,
				255));

	}

	public void copyAttributes(CGSProp pSrcProp)
	{
		super.copyAttributes(pSrcProp);

	}

	/**
	 * No state is added here, so the stream layout equals the base class's and restore reads back
	 * exactly that.
	 */
	public void save(DataOutputStream out)
	{
		super.save(out);
	}

	public void restore(DataInputStream in)
	{
		super.restore(in);
	}

	/**
	 * Returns with nothing changed on a null node; scalar values are read from the node itself by
	 * name through setValueFromLDX, while structured parts come from child elements.
	 */
	public void loadLDX(org.dom4j.Element node)
	{
		if(node == null) return;
		org.dom4j.Element subNode;
		
		subNode = node.element("title");	
		this.m_title.loadLDX(subNode);
		
		subNode = node.element("axisLine");	
		this.m_axisLine.loadLDX(subNode);
		
		subNode = node.element("majorGridLine");	
		this.m_majorGridLine.loadLDX(subNode);
		
		subNode = node.element("minorGridLine");	
		this.m_minorGridLine.loadLDX(subNode);
		
		this.m_ShowInMatrix.setValueFromLDX(node, "showInMatrix");
		
		subNode = node.element("tickLabelNumeric");	
		this.m_tickLabelNumeric.loadLDX(subNode);
		
		//Waterline
		List lstWaterline = node.elements("waterline");
		// Existing waterlines stay; every waterline element found adds one more entry, so three
		// elements yield three additional waterlines.
		for(int i = 0; i< lstWaterline.size();i++)
		{
			CGSPropWaterline waterline = new CGSPropWaterline();
			this.m_Waterline.addElement(waterline);	
			waterline.loadLDX((Element)lstWaterline.get(i));
		}
		
		//FormatString
		this.m_FormatString.setValueFromLDX(node, "formatString");
		//FormatStringPercent
		this.m_FormatStringPercent.setValueFromLDX(node, "formatStringPercent");
		//UseManualMin
		this.m_UseManualMin.setValueFromLDX(node, "useManualMin");
		//ManualMinValue
		this.m_ManualMinValue.setValueFromLDX(node, "manualMinValue");
		//UseManualMax
		this.m_UseManualMax.setValueFromLDX(node, "useManualMax");		
		//ManualMaxValue
		this.m_ManualMaxValue.setValueFromLDX(node, "manualMaxValue");
		//UseManualInterval
		this.m_UseManualInterval.setValueFromLDX(node, "useManualInterval");
		//ManualIntervalValue
		this.m_ManualIntervalValue.setValueFromLDX(node, "manualIntervalValue");
		//LogarithmicScale
		this.m_LogarithmicScale.setValueFromLDX(node, "logarithmicScale");
		//IncludeZero
		this.m_IncludeZero.setValueFromLDX(node, "includeZero");
	}

}
