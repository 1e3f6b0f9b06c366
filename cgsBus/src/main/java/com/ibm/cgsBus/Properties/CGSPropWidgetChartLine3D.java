/*
 * Builds the property tree of a 3D line chart widget. On construction it creates a chart, two
 * discrete axes (X and Y) and a numeric Z axis, and adds each one to the inherited m_props list.
 * It then turns off nested labels and turns on major grid lines on the X axis. Copying and binary
 * save/restore are left to CGSPropWidgetChart. loadLDX fills the inherited widget properties
 * first, then these four children, from the matching child elements of a dom4j element.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

public class CGSPropWidgetChartLine3D extends CGSPropWidgetChart 
{
	/**
	 * Direct references to children that are also held in m_props. The null initializers run after
	 * super() returns and before the constructor body, so they do not overwrite the assignments
	 * made in initializeWidgetChartLine3D.
	 */
	protected CGSPropChartLine3D m_chart = null;
	protected CGSPropDiscreteAxisX m_discreteAxisX = null;
	protected CGSPropDiscreteAxisY m_discreteAxisY = null;
	protected CGSPropNumericAxisZ m_numericAxisZ = null;
	
	public CGSPropWidgetChartLine3D ()
	{
		super(CGSEnums.PropType.ePropWidgetChartLine3D);
		initializeWidgetChartLine3D();
	}
	
	/**
	 * Lets a subclass pass its own prop type while still getting the same four children and X-axis
	 * defaults.
	 */
	public CGSPropWidgetChartLine3D (CGSEnums.PropType type)
	{
		super(type);
		initializeWidgetChartLine3D();
	}
	
	
	protected void initializeWidgetChartLine3D ()
	{
		// chart line3D
		m_chart = new CGSPropChartLine3D();	
		m_props.add(m_chart);

		// discrete axisX
		m_discreteAxisX = new CGSPropDiscreteAxisX();
		m_props.add(m_discreteAxisX);
		
		// discrete axisY
		m_discreteAxisY = new CGSPropDiscreteAxisY();
		m_props.add(m_discreteAxisY);
		
		// numeric axisZ
		m_numericAxisZ = new CGSPropNumericAxisZ();
		// The X-axis defaults set after this add look the axis up by type, so they must stay after
		// every add. If a lookup fails, the chained calls throw NullPointerException.
		m_props.add(m_numericAxisZ);
		

		((CGSPropDiscreteAxisX)getProp(CGSEnums.PropType.ePropDiscreteAxisX)).setShowNestedLabels(false);
		((CGSPropMajorGridLine)getProp(CGSEnums.PropType.ePropDiscreteAxisX).getProp(CGSEnums.PropType.ePropMajorGridLine)).setVisible(true);
		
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
			// Each note element appends a new CGSPropNote to m_Note before loading it. Nothing
			// here clears earlier notes, so loading twice duplicates them.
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
		m_discreteAxisX.loadLDX (elem.element("discreteAxisX"));
		m_discreteAxisY.loadLDX (elem.element("discreteAxisY"));
		m_numericAxisZ.loadLDX (elem.element("numericAxisZ"));
	}
}
