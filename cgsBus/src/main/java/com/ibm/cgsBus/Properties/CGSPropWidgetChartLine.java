/*
 * Describes a line widget chart: a line chart part, a legend, a discrete X axis and a numeric Y
 * axis, on top of the common widget-chart settings of CGSPropWidgetChart. Both constructors create
 * the four parts and register them in m_props. loadLDX fills the shared settings and then these
 * parts from matching child elements. save, restore and copyAttributes add nothing to the base
 * class.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

public class CGSPropWidgetChartLine extends CGSPropWidgetChart
{
	//
	// Fields
	//
	protected CGSPropChartLine		m_chart = null;
	protected CGSPropLegend			m_legend = null;
	protected CGSPropDiscreteAxisX	m_discreteAxisX = null;
	protected CGSPropNumericAxisY	m_numericAxisY = null;

	//
	// Constructor
	//
	public CGSPropWidgetChartLine()
	{
		super(CGSEnums.PropType.ePropWidgetChartLine);
		initializeWidgetChartLine();
	}

	/**
	 * For subclasses that supply their own type tag but want the same four parts.
	 */
	public CGSPropWidgetChartLine(CGSEnums.PropType type)
	{
		super(type);
		initializeWidgetChartLine();
	}
	
	protected void initializeWidgetChartLine()
	{
		m_chart = new CGSPropChartLine();
		m_props.add((CGSProp)m_chart);
		
		m_legend = new CGSPropLegend();
		m_props.add((CGSProp)m_legend);
		
		m_discreteAxisX = new CGSPropDiscreteAxisX();
		m_props.add((CGSProp)m_discreteAxisX);
		
		m_numericAxisY = new CGSPropNumericAxisY();
		m_props.add((CGSProp)m_numericAxisY);
	}

	public void copyAttributes(CGSProp prop)
	{
		super.copyAttributes(prop);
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
		// A null element loads nothing.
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
		// Each formatNumeric child yields a new CGSPropFormatNumeric appended to m_FormatNumeric,
		// after any entries already there.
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
		m_discreteAxisX.loadLDX(e.element("discreteAxisX"));
		m_numericAxisY.loadLDX(e.element("numericAxisY"));
	}

}
