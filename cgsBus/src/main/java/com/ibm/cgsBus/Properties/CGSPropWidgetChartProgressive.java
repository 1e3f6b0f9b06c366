/*
 * Holds the property tree for a progressive chart widget and fills it from an LDX XML element.
 * Construction runs the superclass setup first. It then creates the chart, legend, discrete X axis
 * and numeric Y axis and registers each in the inherited m_props list. copyAttributes, save and
 * restore only delegate to the superclass, so loadLDX is the one method here that touches the four
 * children by name.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.util.List;

import org.dom4j.Element;

public class CGSPropWidgetChartProgressive extends CGSPropWidgetChart 
{
	/**
	 * initializeWidgetChartProgressive also registers each of these four fields in m_props, so the
	 * same object can be reached both through its field and through the list.
	 */
	protected CGSPropChartProgressive	m_chart = null;
	protected CGSPropLegend					m_legend = null;
	protected CGSPropDiscreteAxisX		m_discreteAxisX = null;
	protected CGSPropNumericAxisY			m_numericAxisY = null;
	
	public CGSPropWidgetChartProgressive()
	{
		super(CGSEnums.PropType.ePropWidgetChartProgressive);
		initializeWidgetChartProgressive();
	}
	
	/**
	 * Lets a subclass pass its own PropType while still getting the four child properties this
	 * class creates.
	 */
	public CGSPropWidgetChartProgressive(CGSEnums.PropType type)
	{
		super(type);
		initializeWidgetChartProgressive();
	}
	
	protected void initializeWidgetChartProgressive()
	{
		m_chart = new CGSPropChartProgressive();
		m_props.add(m_chart);
		m_legend = new CGSPropLegend();
		m_props.add(m_legend);
		m_discreteAxisX = new CGSPropDiscreteAxisX();
		m_props.add(m_discreteAxisX);
		m_numericAxisY = new CGSPropNumericAxisY();
		m_props.add(m_numericAxisY);
	}
	
	public void copyAttributes(CGSProp propSource)
	{
		super.copyAttributes(propSource);
	}

	public void save(java.io.DataOutputStream os)
	{
		super.save(os);	
	}
	public void restore(java.io.DataInputStream is)
	{
		super.restore(is);
	}
	
	/**
	 * Reads the inherited widget and chart settings from named children and values of e, then the
	 * four children of this chart type; a null e leaves every property unchanged.
	 */
	public void loadLDX(Element e) 
	{

	    if (null == e) return;

	    m_container.loadLDX(e.element("container"));
	    m_title.loadLDX(e.element("title"));
	    m_subtitle.loadLDX(e.element("subtitle"));
	    m_footer.loadLDX(e.element("footer"));

	    // Each note child yields a fresh CGSPropNote, appended to m_Note before it loads, in
	    // document order; with no note children nothing is added.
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
	    m_discreteAxisX.loadLDX(e.element("discreteAxisX"));
	    m_numericAxisY.loadLDX(e.element("numericAxisY"));
	}	
	
}
