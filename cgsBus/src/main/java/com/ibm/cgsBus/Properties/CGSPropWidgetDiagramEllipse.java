/*
 * Holds the property tree for an ellipse diagram widget and fills it from an LDX XML element. It
 * extends the plain widget base rather than the chart one and registers a single diagram-ellipse
 * child in m_props. Its loadLDX reads container, text, notes, location and margins before the
 * diagramEllipse element.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

public class CGSPropWidgetDiagramEllipse extends CGSPropWidget 
{
	protected CGSPropDiagramEllipse m_diagramEllipse;
	
	public CGSPropWidgetDiagramEllipse()
	{
		super(CGSEnums.PropType.ePropWidgetDiagramEllipse);
		m_diagramEllipse = null;
		
		this.initializeWidgetDiagramEllipse();
	}
	public CGSPropWidgetDiagramEllipse(CGSEnums.PropType propType)
	{
		super(propType);
		m_diagramEllipse = null;
		
		this.initializeWidgetDiagramEllipse();
	}

	protected void initializeWidgetDiagramEllipse()
	{
		m_diagramEllipse = new CGSPropDiagramEllipse();
		m_props.add(m_diagramEllipse);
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
	 * Reads only the widget settings and the ellipse child, with no matrix, number-format or
	 * animation values; a null e returns at once.
	 */
	public void loadLDX(Element e) 
	{

	    if (null == e) return;

	    m_container.loadLDX(e.element("container"));
	    m_title.loadLDX(e.element("title"));
	    m_subtitle.loadLDX(e.element("subtitle"));
	    m_footer.loadLDX(e.element("footer"));

	    // One CGSPropNote per note child is appended to m_Note.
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
    	m_diagramEllipse.loadLDX(e.element("diagramEllipse"));
	}	
	
}
