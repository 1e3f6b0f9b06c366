/*
 * Builds the property tree of a pie chart widget. Construction creates the pie chart, a legend, a
 * matrix axis and an axis title, adds each to the inherited m_props list, and sets no extra
 * defaults. Copying and binary save/restore pass straight to CGSPropWidgetChart. loadLDX fills the
 * shared widget properties and then these four children from a dom4j element's child elements.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

public class CGSPropWidgetChartPie extends CGSPropWidgetChart 
{
	protected CGSPropChartPie m_chart = null;
	protected CGSPropLegend m_legend = null;
	/**
	 * Separate from the inherited m_matrixAxisX and m_matrixAxisY; it loads from its own
	 * matrixAxis element.
	 */
	protected CGSPropMatrixAxis m_matrixAxis = null;
	protected CGSPropAxisTitleB m_axisTitleB = null;


	public CGSPropWidgetChartPie ()
	{
		super(CGSEnums.PropType.ePropWidgetChartPie);
		
		initializeWidgetChartPie ();

	}
	
	/**
	 * Lets a subclass supply its own prop type while keeping the same four children.
	 */
	public CGSPropWidgetChartPie (CGSEnums.PropType type)
	{
		super(type);
		
		initializeWidgetChartPie ();
		
	}
	

	protected void initializeWidgetChartPie () 
	{
		// chart pie
		m_chart = new CGSPropChartPie();	
		m_props.add(m_chart);

		// legend
		m_legend = new CGSPropLegend();
		m_props.add(m_legend);
		
		// matrixAxis
		m_matrixAxis = new CGSPropMatrixAxis();
		m_props.add(m_matrixAxis);
		
		// axisTitleB
		m_axisTitleB = new CGSPropAxisTitleB();
		m_props.add(m_axisTitleB);
		
	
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
		// Returns before touching any child, so a null element leaves every default as built.
		if (elem == null)
			return;

		m_container.loadLDX (elem.element("container"));
		m_title.loadLDX (elem.element("title"));
		m_subtitle.loadLDX (elem.element("subtitle"));
		m_footer.loadLDX (elem.element("footer"));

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

		// The inherited matrix props are loaded before the subtype's own children, including
		// m_matrixAxis below.
		m_matrix.loadLDX (elem.element("matrix"));
		m_matrixAxisX.loadLDX (elem.element("matrixAxisX"));
		m_matrixAxisY.loadLDX (elem.element("matrixAxisY"));

		// The list is empty when no formatNumeric children exist, and the loop then adds nothing.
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
		m_legend.loadLDX (elem.element("legend"));
		m_matrixAxis.loadLDX (elem.element("matrixAxis"));
		m_axisTitleB.loadLDX (elem.element("axisTitleB"));
	}
}
