/*
 * Holds the property tree for a line diagram widget and fills it from an LDX XML element.
 * Construction registers one CGSPropDiagramLine child in the inherited m_props list.
 * copyAttributes, save and restore only call the base widget, and loadLDX reads the base widget
 * settings before passing the diagramLine element to that child.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

public class CGSPropWidgetDiagramLine extends CGSPropWidget 
{
	protected CGSPropDiagramLine m_diagramLine;
	
	public CGSPropWidgetDiagramLine()
	{
		super(CGSEnums.PropType.ePropWidgetDiagramLine);
		m_diagramLine = null;
		
		this.initializeWidgetDiagramLine();
	}
	public CGSPropWidgetDiagramLine(CGSEnums.PropType propType)
	{
		super(propType);
		m_diagramLine = null;
		
		this.initializeWidgetDiagramLine();
	}
	
	/**
	 * Sets m_diagramLine and adds the same object to m_props, so the child can be reached either
	 * way.
	 */
	protected void initializeWidgetDiagramLine()
	{
		m_diagramLine = new CGSPropDiagramLine();
		m_props.add(m_diagramLine);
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
	 * A null e changes nothing; a missing diagramLine child means the line's loadLDX receives null
	 * from dom4j's element(name).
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
	    m_diagramLine.loadLDX(e.element("diagramLine"));
	}	
	
	
}
