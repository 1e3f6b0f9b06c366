/*
 * Holds the property tree for a whisker chart widget and fills it from an LDX XML element. It
 * registers only two children in m_props, the chart and a numeric Y axis, with no legend or X axis
 * property. copyAttributes, save and restore delegate to the superclass. loadLDX reads the shared
 * widget and chart settings before the chart and Y axis elements.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.util.List;

import org.dom4j.Element;

public class CGSPropWidgetChartWhisker extends CGSPropWidgetChart 
{
	protected CGSPropChartWhisker		m_chart = null;
	protected CGSPropNumericAxisY			m_numericAxisY = null;
	
	public CGSPropWidgetChartWhisker()
	{
		super(CGSEnums.PropType.ePropWidgetChartWhisker);
		initializeWidgetChartWhisker();
	}
	
	public CGSPropWidgetChartWhisker(CGSEnums.PropType type)
	{
		super(type);
		initializeWidgetChartWhisker();
	}
	
	/**
	 * Appends the chart first and the Y axis second to m_props, after whatever the superclass
	 * constructor added.
	 */
	protected void initializeWidgetChartWhisker()
	{
		m_chart = new CGSPropChartWhisker();
		m_props.add(m_chart);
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
	 * Returns without change for a null e; otherwise the last two calls read only chart and
	 * numericAxisY, so any legend or X axis elements in e are ignored here.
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

	    // Each formatNumeric child adds one new entry to m_FormatNumeric.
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
	    m_numericAxisY.loadLDX(e.element("numericAxisY"));
	}	
	
}
