/*
 * Adds the area-specific settings of a combo element: a chart style, a full-width flag, a chart
 * subtype and where data text is placed. Each operation runs the CGSPropComboElem step first and
 * then handles these four values, so a saved stream holds the base class's six values followed by
 * these four. loadLDX fills the five inherited children from named child elements and then reads
 * the data-value, outline and area values from the node by name.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropChartArea;
import com.ibm.cgsBus.Interfaces.CGSIPropChartSubType;
import com.ibm.cgsBus.Interfaces.CGSIPropDataTextLocation;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeEnum;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The Area element property of a Combo chart.
 *
 */
public class CGSPropComboElemArea extends CGSPropComboElem implements
		CGSIPropChartArea, CGSIPropChartSubType, CGSIPropDataTextLocation
{

	protected CGSTypeEnum<ChartStyle> m_ChartStyle = null;
	protected CGSTypeBool m_UseFullChartWidth = null;
	protected CGSTypeEnum<CGSEnums.ChartSubType> m_ChartSubType = null;

	// Location of Data Text
	protected CGSTypeEnum<CGSEnums.DataTextLocation> m_DataTextLocation = null;

	// =====[ PUBLIC METHODS ]=====================================================

	/**
	 * Constructor.
	 */
	public CGSPropComboElemArea()
	{
		super(CGSEnums.PropType.ePropComboElemArea);
		initializeComboElemArea();
	}

	/**
	 * Same initialization under a caller-supplied tag, so the area defaults are set whichever tag
	 * is used.
	 */
	public CGSPropComboElemArea(CGSEnums.PropType tag)
	{
		super(tag);
		initializeComboElemArea();
	}

	/**
	 * Defaults are style eStyleConnect, full width off, subtype eChartSubRegular and data text
	 * eDataTextOutsideTop; they hold until copied, restored or loaded.
	 */
	protected void initializeComboElemArea()
	{
		m_ChartStyle = new CGSTypeEnum<ChartStyle>(ChartStyle.eStyleConnect); 
		m_UseFullChartWidth = new CGSTypeBool(false);
		m_ChartSubType = new CGSTypeEnum<CGSEnums.ChartSubType>(CGSEnums.ChartSubType.eChartSubRegular);
		m_DataTextLocation = new CGSTypeEnum<CGSEnums.DataTextLocation>(CGSEnums.DataTextLocation.eDataTextOutsideTop);

	}

	/**
	 * The source must be a CGSPropComboElemArea or the cast fails; the base call copies the shared
	 * scalars before the four area values.
	 */
	public void copyAttributes(CGSProp pSrcProp)
	{
		super.copyAttributes(pSrcProp);
		CGSPropComboElemArea src = (CGSPropComboElemArea) pSrcProp;

		m_ChartStyle.setValue(src.m_ChartStyle.getValue());
		m_UseFullChartWidth.setValue(src.m_UseFullChartWidth.getValue());
		m_ChartSubType.setValue(src.m_ChartSubType.getValue());
		m_DataTextLocation.setValue(src.m_DataTextLocation.getValue());

	}

	@Override
	public void save(DataOutputStream out)
	{
		// Base values are written first and restore reads them first too, so both methods must
		// stay in step or every later value is misread.
		super.save(out);
		try {
			m_ChartStyle.save(out);
			m_UseFullChartWidth.save(out);
			m_ChartSubType.save(out);
			m_DataTextLocation.save(out);
		} catch (IOException e) {
			// An IO failure is reported and swallowed here as in the base class, leaving the
			// stream possibly half written.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}

	}

	@Override
	public void restore(DataInputStream in)
	{
		super.restore(in);
		try {
			m_ChartStyle.restore(in);
			m_UseFullChartWidth.restore(in);
			m_ChartSubType.restore(in);
			m_DataTextLocation.restore(in);
		} catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}

	}

	/**
	 * A null node returns with nothing changed. Child elements are looked up by name and passed on
	 * even when absent, in which case the child receives null. The two Excel format strings are
	 * not among the values read here, so they keep their current values.
	 */
	public void loadLDX(org.dom4j.Element node) {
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
		
		//ChartStyle
		this.m_ChartStyle.setValueFromLDX(node, "chartStyle");
		//UseFullChartWidth
		this.m_UseFullChartWidth.setValueFromLDX(node, "useFullChartWidth");
		//ChartSubType
		this.m_ChartSubType.setValueFromLDX(node, "chartSubType");
		//DataTextLocation
		this.m_DataTextLocation.setValueFromLDX(node, "dataTextLocation");
		
		
	}
	// =====[ IMPLEMENTATION ]=====================================================

	public void setChartStyle(ChartStyle style)
	{
		// The area accessors read and write the typed holders directly with no validation.
		m_ChartStyle.setValue(style);
	}

	public ChartStyle getChartStyle()
	{
		return m_ChartStyle.getValue();
	}

	public void setUseFullChartWidth(boolean full)
	{
		m_UseFullChartWidth.setValue(full);
	}

	public boolean getUseFullChartWidth()
	{
		return m_UseFullChartWidth.getValue();
	}

	public void setChartSubType(CGSEnums.ChartSubType subType)
	{
		m_ChartSubType.setValue(subType);
	}

	public CGSEnums.ChartSubType getChartSubType()
	{
		return m_ChartSubType.getValue();
	}

	public void setDataTextLocation(CGSEnums.DataTextLocation location)
	{
		m_DataTextLocation.setValue(location);
	}

	public CGSEnums.DataTextLocation getDataTextLocation()
	{
		return m_DataTextLocation.getValue();
	}

}
