/*
 * Holds the property tree for an image diagram widget and fills it from an LDX XML element. Unlike
 * the ellipse and line widgets it adds no child property: initializeWidgetDiagramImage is empty,
 * and copyAttributes, save and restore only delegate to the base widget.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

public class CGSPropWidgetDiagramImage extends CGSPropWidget 
{
	public CGSPropWidgetDiagramImage()
	{
	    super(CGSEnums.PropType.ePropWidgetDiagramImage);
		initializeWidgetDiagramImage();
	}
	public CGSPropWidgetDiagramImage(CGSEnums.PropType propType)
	{
		super(propType);
		
		initializeWidgetDiagramImage();
	}
	
	/**
	 * Left empty, so m_props holds only what the superclass constructor put there.
	 */
	protected void initializeWidgetDiagramImage()
	{
		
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
	 * Reads only the base widget settings, with no image-specific element; a null e changes
	 * nothing.
	 */
	public void loadLDX(Element e) 
	{

	    if (null == e) return;

	    m_container.loadLDX(e.element("container"));
	    m_title.loadLDX(e.element("title"));
	    m_subtitle.loadLDX(e.element("subtitle"));
	    m_footer.loadLDX(e.element("footer"));
	    
	    // Each note child appends a new CGSPropNote to m_Note, in document order.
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
	}

	
}
