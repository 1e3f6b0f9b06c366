/*
 * Combo element property tagged ePropComboElemArea3D that adds no settings beyond
 * CGSPropComboElem: its initializer is empty, and copying, saving and restoring delegate entirely
 * to the base, so its stream holds only the six shared values.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The 3D Area element property of a Combo chart.
 *
 */
public class CGSPropComboElemArea3D extends CGSPropComboElem
{

	public CGSPropComboElemArea3D()
	{
		super(CGSEnums.PropType.ePropComboElemArea3D);
		initializeComboElemArea3D();
	}

	public CGSPropComboElemArea3D(CGSEnums.PropType tag)
	{
		super(tag);
		initializeComboElemArea3D();
	}

	protected void initializeComboElemArea3D()
	{
		// Use Default
	}
	
	public void copyAttributes(CGSProp pSrcProp)
	{
		super.copyAttributes(pSrcProp);

	}

	/**
	 * Stream layout equals CGSPropComboElem's, so restore reads back exactly what save wrote.
	 */
	public void save(DataOutputStream out)
	{
		super.save(out);
	}

	public void restore(DataInputStream in)
	{
		super.restore(in);
	}
	
	/**
	 * Loads the five children from named child elements, then only the data-value and outline
	 * values; a null node changes nothing.
	 */
	public void loadLDX(org.dom4j.Element node)
	{
		if(node == null) return;
		org.dom4j.Element subNode;
		
		subNode = node.element("paletteDiscreteB");
		this.m_paletteDiscreteB.loadLDX(subNode);
		
		subNode = node.element("paletteContinuousB");	
		this.m_paletteContinuousB.loadLDX(subNode);

		subNode = node.element("dataLabelsB");	
		this.m_dataLabelsB.loadLDX(subNode);
		
		subNode = node.element("regressionLinesB");	
		this.m_regressionLinesB.loadLDX(subNode);
		
		subNode = node.element("formatNumeric");	
		this.m_formatNumeric.loadLDX(subNode);

		//ShowDataValues
		this.m_ShowDataValues.setValueFromLDX(node, "showDataValues");
		//DataValuesDA
		this.m_DataValuesDA.setValueFromLDX(node, "dataValuesDA");
		
		//ShowOutline
		this.m_ShowOutline.setValueFromLDX(node, "showOutline");
		//OutlineColor
		this.m_OutlineColor.setValueFromLDX(node, "outlineColor");
	}

}
