/*
 * Holds the property tree for a scatter chart widget, whose two axes are both numeric, and fills
 * it from an LDX XML element. After the superclass constructor runs, initializeWidgetChartScatter
 * creates the chart, legend, numeric X axis and numeric Y axis and registers each in m_props.
 * copyAttributes, save and restore add nothing beyond the superclass. loadLDX reads the inherited
 * container, text, notes, layout, matrix, number format, detectable-area and animation settings,
 * then the four scatter children.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

public class CGSPropWidgetChartScatter extends CGSPropWidgetChart 
{
	protected CGSPropChartScatter m_chart;
	protected CGSPropLegend m_legend;
	protected CGSPropNumericAxisX m_numericAxisX;
	protected CGSPropNumericAxisY m_numericAxisY;
	
	public CGSPropWidgetChartScatter()
	{
		super(CGSEnums.PropType.ePropWidgetChartScatter);
		m_chart = null;
		m_legend = null;
		m_numericAxisX = null;
		m_numericAxisY = null;
		
		this.initializeWidgetChartScatter();
	}
	/**
	 * Used when a subclass needs another PropType; it builds the same four children as the default
	 * constructor.
	 */
	public CGSPropWidgetChartScatter(CGSEnums.PropType propType)
	{
		super(propType);
		m_chart = null;
		m_legend = null;
		m_numericAxisX = null;
		m_numericAxisY = null;
		
		this.initializeWidgetChartScatter();
	}
	
	/**
	 * Runs after super(...) returns, so it appends to m_props after anything the superclass
	 * constructor put there.
	 */
	protected void initializeWidgetChartScatter()
	{
		m_chart = new CGSPropChartScatter();
		m_props.add(m_chart);
		m_legend = new CGSPropLegend();
		m_props.add(m_legend);
		m_numericAxisX = new CGSPropNumericAxisX();
		m_props.add(m_numericAxisX);
		m_numericAxisY = new CGSPropNumericAxisY();
		m_props.add(m_numericAxisY);
	}

	
	public void copyAttributes(CGSProp propSource)
	{
		super.copyAttributes(propSource);
	}
	
	public void save(DataOutputStream os)
	{
		super.save(os);

	}
	public void restore(DataInputStream is)
	{
		super.restore(is);

	}
	
	public void loadLDX(Element e) 
	{

	    if (null == e) return;

	    m_container.loadLDX(e.element("container"));
	    m_title.loadLDX(e.element("title"));
	    m_subtitle.loadLDX(e.element("subtitle"));
	    m_footer.loadLDX(e.element("footer"));

	    // Notes accumulate: each note child adds one CGSPropNote to m_Note, and the note is added
	    // to the list before its own loadLDX call runs.
	    List vectorNotes = e.elements("note");
	    for (int i=0; i<vectorNotes.size(); i++)
	    {
	    	CGSPropNote note = new CGSPropNote();
	    	m_Note.addElement(note);
	    	note.loadLDX((Element)vectorNotes.get(i));
	    }	    	
	    // These calls read named values directly from e rather than from a child element.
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
	    m_numericAxisX.loadLDX(e.element("numericAxisX"));
	    m_numericAxisY.loadLDX(e.element("numericAxisY"));
	}	
	
	
}
