/*
 * Describes a history widget chart: a history chart part, a legend, a discrete X axis and left and
 * right combo axes, added to the common widget-chart settings of CGSPropWidgetChart. The
 * constructors create these five parts and register them in m_props. loadLDX reads the shared
 * settings first and then each part from its own named child element. save, restore and
 * copyAttributes defer entirely to the base class.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

public class CGSPropWidgetChartHistory extends CGSPropWidgetChart
{
	//
	// Fields
	//
	protected CGSPropChartHistory	m_chart = null;
	protected CGSPropLegend	m_legend = null;
	protected CGSPropDiscreteAxisX	m_discreteAxisX = null;
	protected CGSPropComboAxisLeft	m_comboAxisLeft = null;
	protected CGSPropComboAxisRight	m_comboAxisRight = null;

	//
	// Constructor
	//
	public CGSPropWidgetChartHistory()
	{
		super(CGSEnums.PropType.ePropWidgetChartHistory);
		initializeWidgetChartHistory();
	}

	/**
	 * Builds the same parts as the default constructor, but with a type tag the caller chooses,
	 * for subclasses.
	 */
	public CGSPropWidgetChartHistory(CGSEnums.PropType type)
	{
		super(type);
		initializeWidgetChartHistory();
	}
	
	/**
	 * Each part is added to m_props right after it is created, in the order chart, legend, X axis,
	 * left axis, right axis.
	 */
	protected void initializeWidgetChartHistory()
	{
		m_chart = new CGSPropChartHistory();
		m_props.add((CGSProp)m_chart);
		
		m_legend = new CGSPropLegend();
		m_props.add((CGSProp)m_legend);
		
		m_discreteAxisX = new CGSPropDiscreteAxisX();
		m_props.add((CGSProp)m_discreteAxisX);
		
		m_comboAxisLeft = new CGSPropComboAxisLeft();
		m_props.add((CGSProp)m_comboAxisLeft);
		
		m_comboAxisRight = new CGSPropComboAxisRight();
		m_props.add((CGSProp)m_comboAxisRight);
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
		// A null element returns at once and keeps every setting.
		if (e == null) return;
		m_container.loadLDX(e.element("container"));
		m_title.loadLDX(e.element("title"));
		m_subtitle.loadLDX(e.element("subtitle"));
		m_footer.loadLDX(e.element("footer"));
		// One CGSPropNote is created per note child and added to m_Note before it loads, so
		// existing notes stay and the new ones follow them.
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
		m_legend.loadLDX(e.element("legend"));
		m_discreteAxisX.loadLDX(e.element("discreteAxisX"));
		m_comboAxisLeft.loadLDX(e.element("comboAxisLeft"));
		m_comboAxisRight.loadLDX(e.element("comboAxisRight"));
	}

}
