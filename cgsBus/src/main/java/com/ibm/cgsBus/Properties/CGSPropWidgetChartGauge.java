/*
 * Describes a gauge widget chart: a gauge chart part, a legend, a range axis, a matrix axis and an
 * extra axis title, plus a variable-length list of extra range axes. The constructors create the
 * fixed parts and register them in m_props. The list stays outside m_props and is handled by copy,
 * loadLDX and the count, get and append methods. save and restore only call the base class.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

public class CGSPropWidgetChartGauge extends CGSPropWidgetChart
{
	//
	// Fields
	//
	protected CGSPropChartGauge		m_chart = null;
	protected CGSPropLegend			m_legend = null;
	protected CGSPropGaugeRangeAxis		m_rangeAxis = null;
	protected CGSPropMatrixAxis		m_matrixAxis = null;
	protected CGSPropAxisTitleB		m_axisTitleB = null;

	/**
	 * Starts empty; it is not in m_props, so only code in this class that names it directly
	 * touches it.
	 */
	protected Vector<CGSPropGaugeRangeAxisB> m_GaugeRangeAxisB = new Vector<CGSPropGaugeRangeAxisB>();

	//
	// Constructor
	//
	public CGSPropWidgetChartGauge()
	{
		super(CGSEnums.PropType.ePropWidgetChartGauge);
		initializeWidgetChartGauge();
	}

	public CGSPropWidgetChartGauge(CGSEnums.PropType type)
	{
		super(type);
		initializeWidgetChartGauge();
	}
	
	protected void initializeWidgetChartGauge()
	{
		m_chart = new CGSPropChartGauge();
		m_props.add((CGSProp)m_chart);
		
		m_legend = new CGSPropLegend();
		m_props.add((CGSProp)m_legend);
		
		m_rangeAxis = new CGSPropGaugeRangeAxis();
		m_props.add((CGSProp)m_rangeAxis);
		
		m_matrixAxis = new CGSPropMatrixAxis();
		m_props.add((CGSProp)m_matrixAxis);
		
		m_axisTitleB = new CGSPropAxisTitleB();
		m_props.add(m_axisTitleB);
	}

	public void copyAttributes(CGSProp prop)
	{
		super.copyAttributes(prop);
	}
	public void copy(CGSProp prop)
	{
		super.copy(prop);

		// Throws ClassCastException if prop is not a gauge widget chart.
		CGSPropWidgetChartGauge p = (CGSPropWidgetChartGauge)prop;

		// The list is first truncated or padded to the source size, then every slot gets a fresh
		// copy, so the two objects share no entries. With 3 source items and 5 here, slots 3 and 4
		// are dropped and slots 0 to 2 are replaced.
		m_GaugeRangeAxisB.setSize(p.m_GaugeRangeAxisB.size());
		for(int i = 0; i < p.m_GaugeRangeAxisB.size(); i++)
		{
			CGSPropGaugeRangeAxisB item = new CGSPropGaugeRangeAxisB();
			item.copy((CGSProp)p.m_GaugeRangeAxisB.elementAt(i));
			m_GaugeRangeAxisB.setElementAt(item, i);
		}
	}

	public void save(DataOutputStream out)
	{
		super.save(out);
	}

	public void restore(DataInputStream in)
	{
		super.restore(in);
	}

	public void loadLDX(Element e)
	{
		if (e == null) return;
		m_container.loadLDX(e.element("container"));
		m_title.loadLDX(e.element("title"));
		m_subtitle.loadLDX(e.element("subtitle"));
		m_footer.loadLDX(e.element("footer"));
		List noteElements = e.elements("note");
		for (int i = 0; i < noteElements.size(); i++)
		{
			CGSPropNote p = new CGSPropNote();
			m_Note.addElement(p);
			p.loadLDX( (Element) noteElements.get(i));
		}
		m_Location.setValueFromLDX(e, "location");
		m_LeftMargin.setValueFromLDX(e, "leftMargin");
		m_RightMargin.setValueFromLDX(e, "rightMargin");
		m_TopMargin.setValueFromLDX(e, "topMargin");
		m_BottomMargin.setValueFromLDX(e, "bottomMargin");
		m_matrix.loadLDX(e.element("matrix"));
		m_matrixAxisX.loadLDX(e.element("matrixAxisX"));
		m_matrixAxisY.loadLDX(e.element("matrixAxisY"));
		List formatNumericElements = e.elements("formatNumeric");
		for (int i = 0; i < formatNumericElements.size(); i++)
		{
			CGSPropFormatNumeric p = new CGSPropFormatNumeric();
			m_FormatNumeric.addElement(p);
			p.loadLDX( (Element) formatNumericElements.get(i));
		}
		m_DetectableAreas.setValueFromLDX(e, "detectableAreas");
		m_AnimationType.setValueFromLDX(e, "animationType");
		m_AnimationDuration.setValueFromLDX(e, "animationDuration");
		m_AnimationPaletteLocked.setValueFromLDX(e, "animationPaletteLocked");
		((CGSProp)m_chart).loadLDX(e.element("chart"));
		m_legend.loadLDX(e.element("legend"));
		m_rangeAxis.loadLDX(e.element("rangeAxis"));
		m_matrixAxis.loadLDX(e.element("matrixAxis"));
		m_axisTitleB.loadLDX(e.element("axisTitleB"));
		// Entries are appended to the list already held, so an object with two entries that loads
		// an element with one such child ends with three.
		List gaugeRangeAxisBElements = e.elements("gaugeRangeAxisB");
		for (int i = 0; i < gaugeRangeAxisBElements.size(); i++)
		{
			CGSPropGaugeRangeAxisB p = new CGSPropGaugeRangeAxisB();
			m_GaugeRangeAxisB.addElement(p);
			p.loadLDX( (Element) gaugeRangeAxisBElements.get(i));
		}
	}
	//
	// Methods
	//
	public void setGaugeRangeAxisBCount(int count)
	{
		// setSize drops trailing entries when count is smaller and pads with nulls when it is
		// larger, and the loop fills only the padded slots. Going from 2 to 4 fills slots 2 and 3
		// with new objects and keeps 0 and 1; a negative count makes setSize throw.
		int start = m_GaugeRangeAxisB.size();
		m_GaugeRangeAxisB.setSize(count);
		for(int i = start; i < count; i++)
		{
			m_GaugeRangeAxisB.setElementAt(new CGSPropGaugeRangeAxisB(), i);
		}
	}

	public int getGaugeRangeAxisBCount()
	{
		return(m_GaugeRangeAxisB.size());
	}

	public CGSPropGaugeRangeAxisB getGaugeRangeAxisB(int index)
	{
		// Throws ArrayIndexOutOfBoundsException for an index outside 0 to count minus one.
		return(m_GaugeRangeAxisB.elementAt(index));
	}

	public CGSPropGaugeRangeAxisB appendGaugeRangeAxisB()
	{
		// Grows the list by one new entry and returns that entry.
		setGaugeRangeAxisBCount(m_GaugeRangeAxisB.size()+1);
		return(m_GaugeRangeAxisB.elementAt(m_GaugeRangeAxisB.size()-1));
	}

	public Vector<CGSPropGaugeRangeAxisB> getGaugeRangeAxisBList()
	{
		// Returns the live vector, so changes made through it change this object.
		return(m_GaugeRangeAxisB);
	}

}
