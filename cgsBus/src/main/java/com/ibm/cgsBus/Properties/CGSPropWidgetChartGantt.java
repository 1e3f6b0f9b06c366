/*
 * Describes a Gantt widget chart: a Gantt chart part plus a project axis and a timeline axis,
 * added to the common widget-chart settings of CGSPropWidgetChart. The constructors create the
 * three parts and register them in m_props. loadLDX reads the shared settings first, then the
 * chart, projectAxis and timelineAxis child elements. save, restore and copyAttributes only call
 * the base class.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

public class CGSPropWidgetChartGantt extends CGSPropWidgetChart
{
	//
	// Fields
	//
	protected CGSPropChartGantt		m_chart = null;
	protected CGSPropGanttProjectAxis	m_projectAxis = null;
	protected CGSPropGanttTimelineAxis	m_timelineAxis = null;

	//
	// Constructor
	//
	public CGSPropWidgetChartGantt()
	{
		super(CGSEnums.PropType.ePropWidgetChartGantt);
		initializeWidgetChartGantt();
	}

	/**
	 * Used when a subclass supplies its own type tag; the Gantt parts are still created.
	 */
	public CGSPropWidgetChartGantt(CGSEnums.PropType type)
	{
		super(type);
		initializeWidgetChartGantt();
	}
	
	protected void initializeWidgetChartGantt()
	{
		m_chart = new CGSPropChartGantt();
		m_props.add((CGSProp)m_chart);
		
		m_projectAxis = new CGSPropGanttProjectAxis();
		m_props.add((CGSProp)m_projectAxis);
		
		m_timelineAxis = new CGSPropGanttTimelineAxis();
		m_props.add((CGSProp)m_timelineAxis);
	}

	public void copyAttributes(CGSProp prop)
	{
		super.copyAttributes(prop);
	}

	/**
	 * This override writes nothing extra, and restore likewise reads only what the base class
	 * reads, so the stream layout is the same in both directions.
	 */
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
		// Nothing is loaded from a null element.
		if (e == null) return;
		m_container.loadLDX(e.element("container"));
		m_title.loadLDX(e.element("title"));
		m_subtitle.loadLDX(e.element("subtitle"));
		m_footer.loadLDX(e.element("footer"));
		// Notes, and later formatNumeric entries, found in the XML are appended to the existing
		// vectors rather than replacing them.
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
		m_projectAxis.loadLDX(e.element("projectAxis"));
		m_timelineAxis.loadLDX(e.element("timelineAxis"));
	}

}
