/*
 * Builds the property tree of a Pareto chart widget. Construction creates the chart, a legend, a
 * discrete X axis and left and right Pareto axes, and adds each to the inherited m_props list. It
 * then disables nested labels on the X axis. Copying and binary save/restore are handled by
 * CGSPropWidgetChart. loadLDX reads the shared widget properties, followed by these five children,
 * from child elements of a dom4j element.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

public class CGSPropWidgetChartPareto extends CGSPropWidgetChart 
{
	protected CGSPropChartPareto m_chart = null;
	protected CGSPropLegend m_legend = null;
	protected CGSPropDiscreteAxisX m_discreteAxisX = null;
	/**
	 * The left and right axes use two distinct types, and each reads its own element,
	 * paretoAxisLeft or paretoAxisRight.
	 */
	protected CGSPropParetoAxisLeft m_paretoAxisLeft = null;
	protected CGSPropParetoAxisRight m_paretoAxisRight = null;
	
	public CGSPropWidgetChartPareto ()
	{
		super(CGSEnums.PropType.ePropWidgetChartPareto);
		initializeWidgetChartPareto();
		
	}
	
	public CGSPropWidgetChartPareto (CGSEnums.PropType type)
	{
		super(type);
		initializeWidgetChartPareto();
	}
	
	
	/**
	 * Called from both constructors after super(...), so the inherited m_props already exists. The
	 * nested-label default is set through a lookup by ePropDiscreteAxisX, so it has to follow that
	 * axis's add.
	 */
	protected void initializeWidgetChartPareto ()
	{

		// chart pareto
		m_chart = new CGSPropChartPareto();	
		m_props.add(m_chart);

		// legend
		m_legend = new CGSPropLegend();
		m_props.add(m_legend);
		
		// discrete axisX
		m_discreteAxisX = new CGSPropDiscreteAxisX();
		m_props.add(m_discreteAxisX);
		
		// pareto axis left
		m_paretoAxisLeft = new CGSPropParetoAxisLeft();
		m_props.add(m_paretoAxisLeft);
		
		// pareto axis right
		m_paretoAxisRight = new CGSPropParetoAxisRight();
		m_props.add(m_paretoAxisRight);
		
		((CGSPropDiscreteAxisX)getProp(CGSEnums.PropType.ePropDiscreteAxisX)).setShowNestedLabels(false);
		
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

		// Widget-level children are read first. When a child element is missing, dom4j element()
		// returns null, and that null is passed on unchanged to the child's loadLDX.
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

		// Scalar settings take the parent element plus a name, unlike the child props above, which
		// each receive their own element.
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
		m_discreteAxisX.loadLDX (elem.element("discreteAxisX"));
		m_paretoAxisLeft.loadLDX (elem.element("paretoAxisLeft"));
		m_paretoAxisRight.loadLDX (elem.element("paretoAxisRight"));
	}
}
