/*
 * Holds the property tree for a three-dimensional scatter chart widget and fills it from an LDX
 * XML element. initializeWidgetChartScatter3D creates its five children once and registers them in
 * the inherited m_props list in this order: chart, legend, then the numeric X, Y and Z axes.
 * copyAttributes, save and restore only call the superclass. loadLDX first restores the settings
 * shared with other chart widgets, then hands each child the element with the matching name.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

public class CGSPropWidgetChartScatter3D extends CGSPropWidgetChart 
{
	protected CGSPropChartScatter3D m_chart;
	protected CGSPropLegend m_legend;
	protected CGSPropNumericAxisX m_numericAxisX;
	protected CGSPropNumericAxisY m_numericAxisY;
	/**
	 * The Z axis is the one child this class has beyond the set held by the two-dimensional
	 * scatter widget.
	 */
	protected CGSPropNumericAxisZ m_numericAxisZ;
	
	public CGSPropWidgetChartScatter3D()
	{
		super(CGSEnums.PropType.ePropWidgetChartScatter3D);
		m_chart = null;
		m_legend = null;
		m_numericAxisX = null;
		m_numericAxisY = null;
		m_numericAxisZ = null;
		
		this.initializeWidgetChartScatter3D();
	}
	public CGSPropWidgetChartScatter3D(CGSEnums.PropType propType)
	{
		super(propType);
		m_chart = null;
		m_legend = null;
		m_numericAxisX = null;
		m_numericAxisY = null;
		m_numericAxisZ = null;
		
		this.initializeWidgetChartScatter3D();
	}
	
	/**
	 * Creates fresh instances on every call, so a second call would append another set to m_props
	 * and repoint the fields.
	 */
	protected void initializeWidgetChartScatter3D()
	{
		m_chart = new CGSPropChartScatter3D();
		m_props.add(m_chart);
		m_legend = new CGSPropLegend();
		m_props.add(m_legend);
		m_numericAxisX = new CGSPropNumericAxisX();
		m_props.add(m_numericAxisX);
		m_numericAxisY = new CGSPropNumericAxisY();
		m_props.add(m_numericAxisY);
		m_numericAxisZ = new CGSPropNumericAxisZ();
		m_props.add(m_numericAxisZ);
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
	
	/**
	 * A null e does nothing; when e is present, a missing child element means that sub-property's
	 * loadLDX receives null from dom4j's element(name).
	 */
	public void loadLDX(Element e) 
	{

	    if (null == e) return;

	    m_container.loadLDX(e.element("container"));
	    m_title.loadLDX(e.element("title"));
	    m_subtitle.loadLDX(e.element("subtitle"));
	    m_footer.loadLDX(e.element("footer"));

	    // Notes from e are appended after any already in m_Note, one CGSPropNote per note child,
	    // in document order.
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
	    // Animation and detectable-area settings are read as named values of e, as location and
	    // margins are.
	    m_DetectableAreas.setValueFromLDX(e, "detectableAreas");
	    m_AnimationType.setValueFromLDX(e,"animationType");
	    m_AnimationDuration.setValueFromLDX(e, "animationDuration");
	    m_AnimationPaletteLocked.setValueFromLDX(e, "animationPaletteLocked");
	    m_chart.loadLDX(e.element("chart"));
	    m_legend.loadLDX(e.element("legend"));
	    m_numericAxisX.loadLDX(e.element("numericAxisX"));
	    m_numericAxisY.loadLDX(e.element("numericAxisY"));
	    m_numericAxisZ.loadLDX(e.element("numericAxisZ"));
	}	
	
}
