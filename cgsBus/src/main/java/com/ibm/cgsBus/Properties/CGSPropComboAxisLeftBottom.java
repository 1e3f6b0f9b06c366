/*
 * Holds numeric-axis settings for one axis of a combo chart under the tag
 * ePropComboAxisLeftBottom, adding no state of its own to CGSPropNumericAxis. Copying and binary
 * save/restore pass straight to the base class, so its stream layout is the base layout. loadLDX
 * fills the inherited members from a dom4j element: child elements for the title, lines and tick
 * labels, repeated waterline elements, and named values read from the node itself.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

/**
 * The left bottom numeric axis property of a Combo chart.
 *
 */
public class CGSPropComboAxisLeftBottom extends CGSPropNumericAxis
{

	public CGSPropComboAxisLeftBottom()
	{
		super(CGSEnums.PropType.ePropComboAxisLeftBottom);
		initializeComboAxisLeftBottom();
	}

	/**
	 * Same setup as the default constructor but under a caller-supplied tag, so the type can be
	 * registered under another property tag.
	 */
	public CGSPropComboAxisLeftBottom(CGSEnums.PropType tag)
	{
		super(tag);
		initializeComboAxisLeftBottom();
	}

	/**
	 * Empty, so this axis keeps the base numeric-axis defaults, whereas the right-side combo axes
	 * recolor their parts in their initializers.
	 */
	protected void initializeComboAxisLeftBottom()
	{

	}
	
	public void copyAttributes(CGSProp pSrcProp)
	{
		super.copyAttributes(pSrcProp);

	}

	public void save(DataOutputStream out)
	{
		super.save(out);	
	}

	public void restore(DataInputStream in)
	{
		super.restore(in);
	}

	/**
	 * A null node returns at once and leaves every value unchanged; a missing child element
	 * reaches the child's loadLDX as null, because dom4j element() returns null when no child of
	 * that name exists.
	 */
	public void loadLDX(org.dom4j.Element node)
	{
		if(node == null) return;
		org.dom4j.Element subNode;
		
		subNode = node.element("title");	
		this.m_title.loadLDX(subNode);
		
		subNode = node.element("axisLine");	
		this.m_axisLine.loadLDX(subNode);
		
		subNode = node.element("majorGridLine");	
		this.m_majorGridLine.loadLDX(subNode);
		
		subNode = node.element("minorGridLine");	
		this.m_minorGridLine.loadLDX(subNode);
		
		this.m_ShowInMatrix.setValueFromLDX(node, "showInMatrix");
		
		subNode = node.element("tickLabelNumeric");	
		this.m_tickLabelNumeric.loadLDX(subNode);
			
		//Waterline
		List lstWaterline = node.elements("waterline");
		// Each waterline element becomes a new CGSPropWaterline handed to m_Waterline in document
		// order; nothing here removes entries already held, so two elements add two more to
		// whatever is there.
		for(int i = 0; i< lstWaterline.size();i++)
		{
			CGSPropWaterline waterline = new CGSPropWaterline();
			this.m_Waterline.addElement(waterline);	
			waterline.loadLDX((Element)lstWaterline.get(i));
		}
		
		//FormatString
		this.m_FormatString.setValueFromLDX(node, "formatString");
		//FormatStringPercent
		this.m_FormatStringPercent.setValueFromLDX(node, "formatStringPercent");
		//UseManualMin
		this.m_UseManualMin.setValueFromLDX(node, "useManualMin");
		//ManualMinValue
		this.m_ManualMinValue.setValueFromLDX(node, "manualMinValue");
		//UseManualMax
		this.m_UseManualMax.setValueFromLDX(node, "useManualMax");		
		//ManualMaxValue
		this.m_ManualMaxValue.setValueFromLDX(node, "manualMaxValue");
		//UseManualInterval
		this.m_UseManualInterval.setValueFromLDX(node, "useManualInterval");
		//ManualIntervalValue
		this.m_ManualIntervalValue.setValueFromLDX(node, "manualIntervalValue");
		//LogarithmicScale
		this.m_LogarithmicScale.setValueFromLDX(node, "logarithmicScale");
		//IncludeZero
		this.m_IncludeZero.setValueFromLDX(node, "includeZero");
	}

}
