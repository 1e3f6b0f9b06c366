/*
 * Right-hand y-axis property of a pareto-style combination chart, built on the generic axis parent
 * rather than the numeric one, adding a numeric tick-label prop, a manual interval switch and
 * value, and a list of waterlines. The constructor sets theme colors and a percentage tick format
 * on child props it fetches by type, and each result is dereferenced without a check, so a child
 * of that type has to be present. copyAttributes copies the two interval scalars, copy also
 * rebuilds the waterlines as new objects, and save and restore put the two scalars after the
 * parent's data in a fixed order.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropWaterline;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeDouble;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * CGSPropParetoAxisRight:  This is the base axis for second y axis.
 * 		The y-Axis in the two subtypes of combination chart (
 * 		pareto and Pie Pareto).
 */
public class CGSPropParetoAxisRight extends CGSPropAxis implements CGSIPropWaterline
{
	// data/////////////////////////////////////////////////////////////////////////
	protected CGSTypeBool m_UseManualInterval;
	protected CGSTypeDouble m_ManualIntervalValue;
	
	protected CGSPropTickLabelNumeric m_tickLabelNumeric;
	/**
	 * Owned waterlines; setWaterlineCount, copy and loadLDX only ever place non-null waterlines in
	 * it.
	 */
	protected Vector<CGSPropWaterline> m_Waterline = new Vector<CGSPropWaterline>();

	// ctor/////////////////////////////////////////////////////////////////////////
	public CGSPropParetoAxisRight()
	{
		this(CGSEnums.PropType.ePropParetoAxisRight);
	}

	public CGSPropParetoAxisRight(CGSEnums.PropType type)
	{
		super(type);
		initializeParetoAxisRight();
	}
	protected void initializeParetoAxisRight()
	{
		m_UseManualInterval = new CGSTypeBool(false);
		m_ManualIntervalValue = new CGSTypeDouble();
		
		m_tickLabelNumeric = new CGSPropTickLabelNumeric();
		// Registered as a child before the theme block below, which fetches the tick-label prop by
		// type and sets its font color and number format.
		m_props.add(m_tickLabelNumeric);

		// theme colors
		CGSPropAxisLine axisLine = (CGSPropAxisLine)getProp(CGSEnums.PropType.ePropAxisLine);
		// The axis line, the tick-label font and the title font get one opaque color (alpha 0xff);
		// both grid lines share a second one.
		axisLine.setColor(new Color(0, 0x66, 0xcc, 0xff));
		CGSPropMajorGridLine majorGridLine = (CGSPropMajorGridLine)getProp(CGSEnums.PropType.ePropMajorGridLine);
		majorGridLine.setColor(new Color(0x99, 0xcc, 0xff, 0xff));
		CGSPropMinorGridLine minorGridLine = (CGSPropMinorGridLine)getProp(CGSEnums.PropType.ePropMinorGridLine);
		minorGridLine.setColor(new Color(0x99, 0xcc, 0xff, 0xff));
		CGSProp tickLabelNumeric = getProp(CGSEnums.PropType.ePropTickLabelNumeric);
		CGSPropFont font = (CGSPropFont)(tickLabelNumeric.getProp(CGSEnums.PropType.ePropFont));
		font.setColor(new Color(0, 0x66, 0xcc, 0xff));
		// default format it to percent
		CGSPropFormatNumeric formatNumeric = (CGSPropFormatNumeric)(tickLabelNumeric.getProp(CGSEnums.PropType.ePropFormatNumeric));
		formatNumeric.setFormatType(CGSPropFormatNumericBase.FormatType.eFormatPercentage);

		CGSProp title = getProp(CGSEnums.PropType.ePropTitle);
		font = (CGSPropFont)(title.getProp(CGSEnums.PropType.ePropFont));
		font.setColor(new Color(0, 0x66, 0xcc, 0xff));
	}

	@Override
	public void copyAttributes(CGSProp prop)
	{
		super.copyAttributes(prop);
		// The cast throws ClassCastException if prop is not a CGSPropParetoAxisRight; waterlines
		// are left to copy.
		CGSPropParetoAxisRight other = (CGSPropParetoAxisRight)prop;
		m_UseManualInterval.setValue(other.m_UseManualInterval.getValue());
		m_ManualIntervalValue.setValue(other.m_ManualIntervalValue.getValue());
	}
	@Override
	public void copy(CGSProp prop)
	{
		super.copy(prop);
		CGSPropParetoAxisRight other = (CGSPropParetoAxisRight)prop;
		// setSize matches the source length, then every slot is overwritten with a fresh waterline
		// copied from the source, so the two axes share no waterline objects; a source with zero
		// waterlines empties this list.
		m_Waterline.setSize(other.m_Waterline.size());
		for (int item = 0; item<other.m_Waterline.size(); item++)
		{
			CGSPropWaterline waterline = new CGSPropWaterline();
			waterline.copy(other.m_Waterline.elementAt(item));
			m_Waterline.setElementAt(waterline, item);
		}
	}

	// methods//////////////////////////////////////////////////////////////////////
	@Override
	public void save(DataOutputStream stream)
	{
		super.save(stream);
		try
		{
			// Written after the parent's data, and restore reads the same two values in the same
			// order. If one write throws, the later writes in the block are skipped and the
			// failure goes to CGS_ASSERT.
			m_UseManualInterval.save(stream);
			m_ManualIntervalValue.save(stream);
		}
		catch (IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}

	@Override
	public void restore(DataInputStream stream)
	{
		super.restore(stream);
		try
		{
			m_UseManualInterval.restore(stream);
			m_ManualIntervalValue.restore(stream);
		}
		catch (IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}

	@Override
	public void loadLDX(org.dom4j.Element chartXmlNode)
	{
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
        // Appends a new waterline per "waterline" child, after any already held.
        List<org.dom4j.Element> elesWaterline = chartXmlNode.elements("waterline");
        for(int item=0; item<elesWaterline.size(); item++)
        {
	        CGSPropWaterline child = new CGSPropWaterline();
	        m_Waterline.addElement(child);
	        child.loadLDX(elesWaterline.get(item));
        }        
        m_UseManualInterval.setValueFromLDX(chartXmlNode, "useManualInterval");
        m_ManualIntervalValue.setValueFromLDX(chartXmlNode, "manualIntervalValue");
	}
	
	// accessors////////////////////////////////////////////////////////////////////
	public void setUseManualInterval(boolean useManualInterval)
	{
		m_UseManualInterval.setValue(useManualInterval);
	}
	public boolean getUseManualInterval()
	{
		return m_UseManualInterval.getValue();
	}
	public void setManualIntervalValue(double manualIntervalValue)
	{
		m_ManualIntervalValue.setValue(manualIntervalValue);
	}
	public double getManualIntervalValue()
	{
		return m_ManualIntervalValue.getValue();
	}
	@Override
	public void setWaterlineCount(int count)
	{
		int oldCount = m_Waterline.size();
		// setSize drops trailing entries when shrinking and pads with nulls when growing, and a
		// negative count makes it throw. The loop then fills only the new slots: going from 2 to 4
		// creates indices 2 and 3 and leaves 0 and 1 untouched.
		m_Waterline.setSize(count);
		// need to construct cells from oldCount to count
		for (int item = oldCount; item < count; item++)
		{
			m_Waterline.setElementAt(new CGSPropWaterline(), item);
		}
	}
	@Override
	public int getWaterlineCount()
	{
		return m_Waterline.size();
	}
	@Override
	public CGSPropWaterline getWaterline(int index)
	{
		return m_Waterline.elementAt(index);
	}
	@Override
	public CGSPropWaterline appendWaterline()
	{
		// The old size is the index of the slot the growth creates: with 3 waterlines this returns
		// element 3 of the new list of 4.
		int count = m_Waterline.size();
		setWaterlineCount(m_Waterline.size() + 1);
		return m_Waterline.elementAt(count);
	}
	@Override
	public Vector<CGSPropWaterline> getWaterlineList()
	{
		// Returns the live vector, so changes made through it change this axis.
		return m_Waterline;
	}
}
