/*
 * Holds the property tree for a radar chart widget and fills it from an LDX XML element. Either
 * constructor runs the superclass setup, then initializeWidgetChartRadar creates a chart, legend,
 * discrete arc axis and numeric radius axis. It appends them to the inherited m_props list after
 * anything the superclass constructor added. copyAttributes, save and restore just call the
 * superclass. loadLDX reads the shared widget and chart settings first and the four radar children
 * last, each from its own named element.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

public class CGSPropWidgetChartRadar extends CGSPropWidgetChart
{
	protected CGSPropChartRadar m_chart;
	protected CGSPropLegend m_legend;
	protected CGSPropDiscreteAxisArc m_discreteAxisArc;
	protected CGSPropNumericAxisRadius m_numericAxisRadius;
	
	
	public CGSPropWidgetChartRadar()
	{
		super(CGSEnums.PropType.ePropWidgetChartRadar);
		// Cleared here and then overwritten with new instances by initializeWidgetChartRadar, so
		// after construction none of the four fields is null.
		m_chart = null;
		m_legend = null;
		m_discreteAxisArc = null;
		m_numericAxisRadius = null;
		
		this.initializeWidgetChartRadar();
	}
	public CGSPropWidgetChartRadar(CGSEnums.PropType propType)
	{
		super(propType);
		m_chart = null;
		m_legend = null;
		m_discreteAxisArc = null;
		m_numericAxisRadius = null;
		
		this.initializeWidgetChartRadar();
	}
	
	protected void initializeWidgetChartRadar()
	{
		m_chart = new CGSPropChartRadar();
		m_props.add(m_chart);
		m_legend = new CGSPropLegend();
		m_props.add(m_legend);
		m_discreteAxisArc = new CGSPropDiscreteAxisArc();
		m_props.add(m_discreteAxisArc);
		m_numericAxisRadius = new CGSPropNumericAxisRadius();
		m_props.add(m_numericAxisRadius);
	}
	
	
	public void copyAttributes(CGSProp propSource)
	{
		super.copyAttributes(propSource);
	}
	
	/**
	 * Writes nothing of its own; the radar children get no separate handling in this method.
	 */
	public void save(DataOutputStream os)
	{
		super.save(os);

	}
	public void restore(DataInputStream is)
	{
		super.restore(is);

	}

	/**
	 * A null e returns at once; otherwise dom4j's element(name) picks, for each sub-property, the
	 * first direct child with that name.
	 */
	public void loadLDX(Element e) 
	{

	    if (null == e) return;

	    m_container.loadLDX(e.element("container"));
	    m_title.loadLDX(e.element("title"));
	    m_subtitle.loadLDX(e.element("subtitle"));
	    m_footer.loadLDX(e.element("footer"));

	    List vectorNotes = e.elements("note");
	    for (int i=0; i<vectorNotes.size(); i++)
	    {
	    	CGSPropNote note = new CGSPropNote();
	    	m_Note.addElement(note);
	    	note.loadLDX((Element)vectorNotes.get(i));
	    }	    	
	    m_Location.setValueFromLDX(e, "location");
	    m_LeftMargin.setValueFromLDX(e, "leftMargin");
	    m_RightMargin.setValueFromLDX(e, "rightMargin");
	    m_TopMargin.setValueFromLDX(e, "topMargin");
	    m_BottomMargin.setValueFromLDX(e, "bottomMargin");
	    m_matrix.loadLDX(e.element("matrix"));
	    m_matrixAxisX.loadLDX(e.element("matrixAxisX"));
	    m_matrixAxisY.loadLDX(e.element("matrixAxisY"));
	    // Every formatNumeric child becomes a new CGSPropFormatNumeric appended to
	    // m_FormatNumeric, so existing entries stay and the list grows by the child count; for
	    // example, two children add two entries.
	    List vectorFormatNumeric = e.elements("formatNumeric");
	    for (int i=0; i<vectorFormatNumeric.size(); i++)
	    {
	    	CGSPropFormatNumeric formatNumeric = new CGSPropFormatNumeric();
	    	m_FormatNumeric.addElement(formatNumeric);
	    	formatNumeric.loadLDX((Element)vectorFormatNumeric.get(i));
	    }
	    m_DetectableAreas.setValueFromLDX(e, "detectableAreas");
	    m_AnimationType.setValueFromLDX(e,"animationType");
	    m_AnimationDuration.setValueFromLDX(e, "animationDuration");
	    m_AnimationPaletteLocked.setValueFromLDX(e, "animationPaletteLocked");
	    m_chart.loadLDX(e.element("chart"));
	    m_legend.loadLDX(e.element("legend"));
	    m_discreteAxisArc.loadLDX(e.element("discreteAxisArc"));
	    m_numericAxisRadius.loadLDX(e.element("numericAxisRadius"));
	}	

}
