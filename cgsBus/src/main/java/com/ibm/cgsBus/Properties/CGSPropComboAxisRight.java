/*
 * Sets up the numeric-axis property tagged ePropComboAxisRight and gives it its own color scheme
 * on top of the base defaults. The base constructor runs first, so the axis-line, grid-line,
 * tick-label and title children already exist when the initializer looks them up and recolors
 * them. Copying and binary save/restore are left entirely to CGSPropNumericAxis, and loadLDX reads
 * the same element names as the other combo axes.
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
 * The right numeric axis property of a Combo chart.
 *
 */
public class CGSPropComboAxisRight extends CGSPropNumericAxis
{

	public CGSPropComboAxisRight()
	{
		super(CGSEnums.PropType.ePropComboAxisRight);
		
		initializeComboAxisRight();
	}

	/**
	 * Same setup under a caller-supplied tag, so the recoloring applies whatever tag is passed.
	 */
	public CGSPropComboAxisRight(CGSEnums.PropType tag)
	{
		super(tag);
		initializeComboAxisRight();
		
	}

	/**
	 * Axis line, tick-label font and title font get RGB (0, 102, 204) and both grid lines the
	 * lighter (153, 204, 255), all with alpha 255 and so fully opaque. Each cast assumes getProp
	 * returns that exact child type; any other type would throw ClassCastException.
	 */
	protected void initializeComboAxisRight()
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
	 * No state is added here, so the bytes written are only the base class's; the initializer's
	 * colors are persisted only as far as the base save covers them.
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
	 * A null node leaves the initializer's colors and all other values as they are; otherwise
	 * structured parts come from child elements found by name.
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
		// A new waterline is created per waterline element and added to m_Waterline before its own
		// values are loaded from that element.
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
