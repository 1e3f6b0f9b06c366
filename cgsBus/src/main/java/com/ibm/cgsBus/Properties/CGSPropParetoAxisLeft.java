/*
 * Left-hand numeric y-axis property of a pareto-style combination chart; it keeps every field of
 * its CGSPropNumericAxis parent and changes only how an LDX XML node is read. Construction,
 * attribute copying and stream save/restore go straight to the parent, so the binary layout is the
 * parent's. loadLDX fills nested props from named child elements and reads scalar settings through
 * setValueFromLDX on the same node.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

/**
 * CGSPropParetoAxisLeft:  This is the base axis for first y axis.
 * 		The left y-Axis in the two subtypes of combination chart (
 * 		pareto and Pie Pareto).
 */
public class CGSPropParetoAxisLeft extends CGSPropNumericAxis
{
	// ctor/////////////////////////////////////////////////////////////////////////
	public CGSPropParetoAxisLeft()
	{
		// Passes the left pareto axis type tag; the second constructor lets a subclass supply its
		// own tag.
		this(CGSEnums.PropType.ePropParetoAxisLeft);
	}

	public CGSPropParetoAxisLeft(CGSEnums.PropType type)
	{
		super(type);
		initializeParetoAxisLeft();
	}
	protected void initializeParetoAxisLeft()
	{
	}
	
	@Override
	public void copyAttributes(CGSProp prop)
	{
		super.copyAttributes(prop);
	}
	
	// methods//////////////////////////////////////////////////////////////////////
	@Override
	public void save(DataOutputStream stream)
	{
		super.save(stream);
	}
	@Override
	public void restore(DataInputStream stream)
	{
		super.restore(stream);
	}
	@Override
	public void loadLDX(org.dom4j.Element chartXmlNode)
	{
		// A null node leaves every field as it was.
		if (chartXmlNode == null)
		{
		    return;
		}
		m_title.loadLDX(chartXmlNode.element("title"));
        m_axisLine.loadLDX(chartXmlNode.element("axisLine"));
        m_majorGridLine.loadLDX(chartXmlNode.element("majorGridLine"));
        m_minorGridLine.loadLDX(chartXmlNode.element("minorGridLine"));
        m_ShowInMatrix.setValueFromLDX(chartXmlNode, "showInMatrix");
        m_tickLabelNumeric.loadLDX(chartXmlNode.element("tickLabelNumeric"));
        // One new waterline is appended per "waterline" child, and waterlines already in the list
        // stay ahead of them; three elements read into an empty list give a list of three.
        List<org.dom4j.Element> elesWaterline = chartXmlNode.elements("waterline");
        for(int item=0; item<elesWaterline.size(); item++)
        {
	        CGSPropWaterline child = new CGSPropWaterline();
	        m_Waterline.addElement(child);
	        child.loadLDX(elesWaterline.get(item));
        }
        // The remaining settings are named values on this node rather than child elements.
        m_FormatString.setValueFromLDX(chartXmlNode, "formatString");
        m_FormatStringPercent.setValueFromLDX(chartXmlNode, "formatStringPercent");
        m_UseManualMin.setValueFromLDX(chartXmlNode, "useManualMin");
        m_ManualMinValue.setValueFromLDX(chartXmlNode, "manualMinValue");
        m_UseManualMax.setValueFromLDX(chartXmlNode, "useManualMax");
        m_ManualMaxValue.setValueFromLDX(chartXmlNode, "manualMaxValue");
        m_UseManualInterval.setValueFromLDX(chartXmlNode, "useManualInterval");
        m_ManualIntervalValue.setValueFromLDX(chartXmlNode, "manualIntervalValue");
        m_LogarithmicScale.setValueFromLDX(chartXmlNode, "logarithmicScale");
        m_IncludeZero.setValueFromLDX(chartXmlNode, "includeZero");
	}
}
