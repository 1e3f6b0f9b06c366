/*
 * Builds the property tree of a Marimekko chart widget. Construction creates the chart, a legend,
 * a discrete X axis and a numeric Y axis, and adds them to the inherited m_props list. It then
 * sets the Y axis tick labels to percentage format. Copying and binary save/restore are delegated
 * to CGSPropWidgetChart. loadLDX fills the shared widget properties and then these four children
 * from a dom4j element's child elements.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

public class CGSPropWidgetChartMarimekko extends CGSPropWidgetChart 
{
	protected CGSPropChartMarimekko m_chart = null;
	protected CGSPropLegend m_legend = null;
	protected CGSPropDiscreteAxisX m_discreteAxisX = null;
	protected CGSPropNumericAxisY m_numericAxisY = null;
	
	public CGSPropWidgetChartMarimekko ()
	{
		super(CGSEnums.PropType.ePropWidgetChartMarimekko);
		initializeWidgetChartMarimekko();
	}
	
	public CGSPropWidgetChartMarimekko (CGSEnums.PropType type)
	{
		super(type);
		
		initializeWidgetChartMarimekko();
	}
	
	
	/**
	 * Order matters here. The percentage default is applied through type lookups down a chain:
	 * NumericAxisY, then its TickLabelNumeric, then that label's FormatNumeric. It must therefore
	 * follow the add of m_numericAxisY, and any link missing from the chain throws
	 * NullPointerException.
	 */
	protected void initializeWidgetChartMarimekko ()
	{
		// chart marimekko
		m_chart = new CGSPropChartMarimekko();	
		m_props.add(m_chart);

		// legend
		m_legend = new CGSPropLegend();
		m_props.add(m_legend);
		
		// discrete axisX
		m_discreteAxisX = new CGSPropDiscreteAxisX();
		m_props.add(m_discreteAxisX);
		
		// numeric axisY
		m_numericAxisY = new CGSPropNumericAxisY();
		m_props.add(m_numericAxisY);
		
		
		((CGSPropFormatNumeric)getProp(CGSEnums.PropType.ePropNumericAxisY).getProp(CGSEnums.PropType.ePropTickLabelNumeric).getProp(CGSEnums.PropType.ePropFormatNumeric)).setFormatType(CGSPropFormatNumericBase.FormatType.eFormatPercentage);
		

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
		// A null element returns at once, leaving every constructor default in place, including
		// the percentage Y labels.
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

		m_matrix.loadLDX (elem.element("matrix"));
		m_matrixAxisX.loadLDX (elem.element("matrixAxisX"));
		m_matrixAxisY.loadLDX (elem.element("matrixAxisY"));

		// Numeric formats accumulate: each formatNumeric element appends a new
		// CGSPropFormatNumeric to m_FormatNumeric, and nothing here clears earlier entries.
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
		m_numericAxisY.loadLDX (elem.element("numericAxisY"));
	}
}
