/*
 * Extends the base widget property with a diagram-rectangle child property and reads the whole
 * widget from an LDX XML element. Both constructors end by creating the rectangle and adding it to
 * the inherited m_props list, so every instance holds it before any load. copyAttributes, save and
 * restore add nothing and pass straight to the base class. loadLDX fills the inherited parts
 * (container, title, subtitle, footer, notes, location and margins) from named child elements and
 * attributes, then fills the rectangle from its own child.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

public class CGSPropWidgetDiagramRectangle extends CGSPropWidget
{
	// *****************************************************************************
	// Protected Data
	// *****************************************************************************

	protected CGSPropDiagramRectangle m_diagramRectangle = null;

	// *****************************************************************************
	// Public Constructors
	// *****************************************************************************

	public CGSPropWidgetDiagramRectangle()
	{
		super( CGSEnums.PropType.ePropWidgetDiagramRectangle );
		this.initializeWidgetDiagramRectangle();
	}
	
	/**
	 * Lets a caller supply another prop type while still getting the rectangle child; the
	 * no-argument constructor uses ePropWidgetDiagramRectangle.
	 */
	public CGSPropWidgetDiagramRectangle( CGSEnums.PropType p_type )
	{
		super( p_type );
		this.initializeWidgetDiagramRectangle();
	}

	// *****************************************************************************
	// Protected/Private Methods
	// *****************************************************************************

	protected void initializeWidgetDiagramRectangle()
	{
		this.m_diagramRectangle = new CGSPropDiagramRectangle();
		// The rectangle is kept in a field for typed access by loadLDX and also in the inherited
		// m_props list, so code that walks that list sees it too.
		this.m_props.add( this.m_diagramRectangle );
	}
	

	// *****************************************************************************
	// Public Methods
	// *****************************************************************************

	// *****************************************************************************
	public void copyAttributes( CGSProp p_prop )
	{
		super.copyAttributes( p_prop );
	}
	
	// *****************************************************************************
	public void save( DataOutputStream p_paramDos )
	{
		super.save( p_paramDos );
	}
	
	// *****************************************************************************
	public void restore( DataInputStream p_paramDis )
	{
		super.restore( p_paramDis );
	}

	// *****************************************************************************
	public void loadLDX( Element p_element_in )
	{
		// A null element returns at once and leaves every property as it was.
		if( p_element_in == null )
			return;
		
		this.m_container.loadLDX( p_element_in.element( "container" ) );
		this.m_title.loadLDX( p_element_in.element( "title" ) );
		this.m_subtitle.loadLDX( p_element_in.element( "subtitle" ) );
		this.m_footer.loadLDX( p_element_in.element( "footer" ) );
		
		List list_local = p_element_in.elements( "note" );
		for( int index_int = 0; index_int < list_local.size(); index_int++  )
		{ 
			// One new note is built and added to m_Note for each note child, in document order,
			// and is loaded only after it has been added.
			CGSPropNote localCGSPropNote = new CGSPropNote();
			this.m_Note.addElement( localCGSPropNote );
			localCGSPropNote.loadLDX( (Element)list_local.get( index_int ) );
		}
		this.m_Location.setValueFromLDX( p_element_in, "location" );
		this.m_LeftMargin.setValueFromLDX( p_element_in, "leftMargin" );
		this.m_RightMargin.setValueFromLDX( p_element_in, "rightMargin" );
		this.m_TopMargin.setValueFromLDX( p_element_in, "topMargin" );
		this.m_BottomMargin.setValueFromLDX( p_element_in, "bottomMargin" );
		
		// dom4j's element() returns null when there is no diagramRectangle child, and that null is
		// passed on to the rectangle's loadLDX.
		this.m_diagramRectangle.loadLDX( p_element_in.element( "diagramRectangle" ) );
	}

}
