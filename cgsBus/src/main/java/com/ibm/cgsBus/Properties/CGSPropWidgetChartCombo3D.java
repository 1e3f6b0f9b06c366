/*
 * Describes a widget chart made of a combo 3D chart part, two discrete axes (X and Y) and a
 * numeric Z axis, on top of the common widget-chart settings inherited from CGSPropWidgetChart.
 * Both constructors build these four parts and register them in m_props next to the inherited
 * parts. loadLDX fills the inherited settings and then the four parts from child elements of one
 * XML element. save, restore and copyAttributes only defer to the base class.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

public class CGSPropWidgetChartCombo3D extends CGSPropWidgetChart
{
	//
	// Fields
	//
	protected CGSPropChartCombo3D		m_chart = null;
	protected CGSPropDiscreteAxisX		m_discreteAxisX = null;
	protected CGSPropDiscreteAxisY		m_discreteAxisY = null;
	protected CGSPropNumericAxisZ		m_numericAxisZ = null;

	//
	// Constructor
	//
	public CGSPropWidgetChartCombo3D()
	{
		super(CGSEnums.PropType.ePropWidgetChartCombo3D);
		initializeWidgetChartCombo3D();
	}

	/**
	 * Lets a subclass pass its own type tag while still getting the same four parts.
	 */
	public CGSPropWidgetChartCombo3D(CGSEnums.PropType type)
	{
		super(type);
		initializeWidgetChartCombo3D();
	}
	
	/**
	 * Once the parts exist, the X axis is fetched by its type through getProp and given
	 * non-default settings. Nested labels are turned off, and its major grid line, fetched from
	 * that axis the same way, is made visible.
	 */
	protected void initializeWidgetChartCombo3D()
	{
		m_chart = new CGSPropChartCombo3D();
		m_props.add((CGSProp)m_chart);
		
		m_discreteAxisX = new CGSPropDiscreteAxisX();
		m_props.add((CGSProp)m_discreteAxisX);
		
		m_discreteAxisY = new CGSPropDiscreteAxisY();
		m_props.add((CGSProp)m_discreteAxisY);
		
		m_numericAxisZ = new CGSPropNumericAxisZ();
		m_props.add((CGSProp)m_numericAxisZ);
		
		((CGSPropDiscreteAxisX)getProp(CGSEnums.PropType.ePropDiscreteAxisX)).setShowNestedLabels(false);
		((CGSPropMajorGridLine)
					getProp(CGSEnums.PropType.ePropDiscreteAxisX).getProp(CGSEnums.PropType.ePropMajorGridLine)).setVisible(true);
	}

	public void copyAttributes(CGSProp prop)
	{
		super.copyAttributes(prop);
	}

	public void save(DataOutputStream out)
	{
		super.save(out);
	}

	public void restore(DataInputStream in)
	{
		super.restore(in);
	}

	public void loadLDX(Element e)
	{
		// A null element returns at once and leaves every setting as it was.
		if (e == null) return;
		m_container.loadLDX(e.element("container"));
		m_title.loadLDX(e.element("title"));
		m_subtitle.loadLDX(e.element("subtitle"));
		m_footer.loadLDX(e.element("footer"));
		// Each note child becomes a new CGSPropNote appended to m_Note, so notes already present
		// are kept; two note children add two entries.
		List noteElements = e.elements("note");
		for (int i = 0; i < noteElements.size(); i++)
		{
			CGSPropNote p = new CGSPropNote();
			m_Note.addElement(p);
			p.loadLDX( (Element) noteElements.get(i));
		}
		m_Location.setValueFromLDX(e, "location");
		m_LeftMargin.setValueFromLDX(e, "leftMargin");
		m_RightMargin.setValueFromLDX(e, "rightMargin");
		m_TopMargin.setValueFromLDX(e, "topMargin");
		m_BottomMargin.setValueFromLDX(e, "bottomMargin");
		m_matrix.loadLDX(e.element("matrix"));
		m_matrixAxisX.loadLDX(e.element("matrixAxisX"));
		m_matrixAxisY.loadLDX(e.element("matrixAxisY"));
		List formatNumericElements = e.elements("formatNumeric");
		for (int i = 0; i < formatNumericElements.size(); i++)
		{
			CGSPropFormatNumeric p = new CGSPropFormatNumeric();
			m_FormatNumeric.addElement(p);
			p.loadLDX( (Element) formatNumericElements.get(i));
		}
		m_DetectableAreas.setValueFromLDX(e, "detectableAreas");
		m_AnimationType.setValueFromLDX(e, "animationType");
		m_AnimationDuration.setValueFromLDX(e, "animationDuration");
		m_AnimationPaletteLocked.setValueFromLDX(e, "animationPaletteLocked");
		((CGSProp)m_chart).loadLDX(e.element("chart"));
		m_discreteAxisX.loadLDX(e.element("discreteAxisX"));
		m_discreteAxisY.loadLDX(e.element("discreteAxisY"));
		m_numericAxisZ.loadLDX(e.element("numericAxisZ"));
	}

}
