/*
 * Builds the property tree of a polar chart widget. Construction creates the chart, a legend, a
 * numeric arc axis and a numeric radius axis, adds each to the inherited m_props list, and sets no
 * extra defaults. Copying and binary save/restore go to CGSPropWidgetChart unchanged. loadLDX
 * reads the shared widget properties and then these four children from child elements of a dom4j
 * element.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

public class CGSPropWidgetChartPolar extends CGSPropWidgetChart 
{
	protected CGSPropChartPolar m_chart = null;
	protected CGSPropLegend m_legend = null;
	/**
	 * Polar charts use arc and radius numeric axes in place of the X and Y axes that the other
	 * chart widgets add.
	 */
	protected CGSPropNumericAxisArc m_numericAxisArc = null;
	protected CGSPropNumericAxisRadius m_numericAxisRadius = null;
	
	public CGSPropWidgetChartPolar  ()
	{
		super(CGSEnums.PropType.ePropWidgetChartPolar);
		initializeWidgetChartPolar();
	}
	
	public CGSPropWidgetChartPolar  (CGSEnums.PropType type)
	{
		super(type);
		initializeWidgetChartPolar();
		
	}
	
	
	/**
	 * Must run after super(...) so the inherited m_props list exists. All four children are kept
	 * both in fields and in that list.
	 */
	protected void initializeWidgetChartPolar ()
	{
		// chart polar
		m_chart = new CGSPropChartPolar();	
		m_props.add(m_chart);

		// legend
		m_legend = new CGSPropLegend();
		m_props.add(m_legend);
		
		// numericAxisArc 
		m_numericAxisArc = new CGSPropNumericAxisArc();
		m_props.add(m_numericAxisArc);
		
		// numericAxisRadius 
		m_numericAxisRadius = new CGSPropNumericAxisRadius();
		m_props.add(m_numericAxisRadius);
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

		List listNote = elem.elements("note");
		for (int i=0; i<listNote.size(); i++)
		{
			CGSPropNote prop = new CGSPropNote ();
			// The note is added to m_Note before its loadLDX runs, so a partly loaded note stays
			// in the vector if loading throws.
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
		m_legend.loadLDX (elem.element("legend"));
		
		// Both axes read elements named after their fields. A missing element yields null from
		// dom4j element(), and that null is what each axis receives.
		m_numericAxisArc.loadLDX (elem.element("numericAxisArc"));
		m_numericAxisRadius.loadLDX (elem.element("numericAxisRadius"));
		
	}
}
