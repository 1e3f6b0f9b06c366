/*
 * Builds the property tree of a map chart widget. Construction creates a map chart, a map legend
 * and a map axis, adds each to the inherited m_props list, and sets no further defaults. Copying
 * and binary save/restore go straight to CGSPropWidgetChart. loadLDX reads the shared widget
 * properties and then these three children from child elements of a dom4j element. On a null
 * element it returns at once, so all defaults remain.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

public class CGSPropWidgetChartMap extends CGSPropWidgetChart 
{
	protected CGSPropChartMap m_chart = null;
	protected CGSPropMapLegend m_mapLegend = null;
	protected CGSPropMapAxis m_axis = null;
	
	public CGSPropWidgetChartMap ()
	{
		super(CGSEnums.PropType.ePropWidgetChartMap);
		initializeWidgetChartMap();

	}
	
	/**
	 * Used by subclasses that need another prop type but the same three children.
	 */
	public CGSPropWidgetChartMap (CGSEnums.PropType type)
	{
		super(type);
		initializeWidgetChartMap();
	}
	
	/**
	 * Must run after super(...) has set up the inherited m_props list. Each child is both kept in
	 * a field and registered in that list.
	 */
	protected void initializeWidgetChartMap ()
	{
	
		// chart map
		m_chart = new CGSPropChartMap();	
		m_props.add(m_chart);

		// map Legend
		m_mapLegend = new CGSPropMapLegend();
		m_props.add(m_mapLegend);
		
		// axis
		m_axis = new CGSPropMapAxis();
		m_props.add(m_axis);
	}
	
	
	public void copyAttributes (CGSProp propSrce)
	{
		super.copyAttributes(propSrce);
	}
	
	public void save (DataOutputStream dataOutput)
	{
		super.save(dataOutput);
	}
	
	public void restore (DataInputStream dataInput)
	{
		super.restore(dataInput);
		
	}
	
	public void loadLDX (Element elem)
	{
		if (elem == null)
			return;
		
		m_container.loadLDX (elem.element("container"));
		m_title.loadLDX (elem.element("title"));
		m_subtitle.loadLDX (elem.element("subtitle"));
		m_footer.loadLDX (elem.element("footer"));

		// dom4j elements() yields an empty list when there are no note children, so in that case
		// the loop adds nothing.
		List listNote = elem.elements("note");
		for (int i=0; i<listNote.size(); i++)
		{
			CGSPropNote prop = new CGSPropNote ();
			m_Note.addElement (prop);
			prop.loadLDX ((Element)listNote.get(i));
		}

		m_Location.setValueFromLDX (elem, "location");
		m_LeftMargin.setValueFromLDX (elem, "leftMargin");
		m_RightMargin.setValueFromLDX (elem, "rightMargin");
		m_TopMargin.setValueFromLDX (elem, "topMargin");
		m_BottomMargin.setValueFromLDX (elem, "bottomMargin");

		m_matrix.loadLDX (elem.element("matrix"));
		m_matrixAxisX.loadLDX (elem.element("matrixAxisX"));
		m_matrixAxisY.loadLDX (elem.element("matrixAxisY"));

		List listFormatNumeric = elem.elements("formatNumeric");
		for (int i=0; i<listFormatNumeric.size(); i++)
		{
			CGSPropFormatNumeric prop = new CGSPropFormatNumeric ();
			m_FormatNumeric.addElement (prop);
			prop.loadLDX ((Element)listFormatNumeric.get(i));
		}

		m_DetectableAreas.setValueFromLDX (elem, "detectableAreas");

		m_AnimationType.setValueFromLDX (elem, "animationType");
		m_AnimationDuration.setValueFromLDX (elem, "animationDuration");
		m_AnimationPaletteLocked.setValueFromLDX (elem, "animationPaletteLocked");

		m_chart.loadLDX (elem.element("chart"));
		m_mapLegend.loadLDX (elem.element("mapLegend"));
		m_axis.loadLDX (elem.element("axis"));

	}
}
