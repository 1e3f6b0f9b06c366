/*
 * Abstract base for combo chart element properties, holding six scalar settings (two Excel format
 * strings, which data values to show and how, and an outline flag with its color) plus five child
 * props. The constructor builds the scalars with defaults and registers the children in m_props,
 * which mirror walks. copyAttributes, save and restore handle only the six scalars, and save and
 * restore must keep one order because restore reads the stream positionally. Subclasses call these
 * first, append their own values, and use the child fields when loading LDX.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatString;
import com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatStringPercent;
import com.ibm.cgsBus.Interfaces.CGSIPropOutline;
import com.ibm.cgsBus.Interfaces.CGSIPropShowDataValues;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeColor;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;

/**
 * Abstract Property class for the elements of a Combo chart.
 * 
 */
public abstract class CGSPropComboElem extends CGSProp implements
		CGSIPropExcelFormatStringPercent, CGSIPropExcelFormatString,
		CGSIPropShowDataValues, CGSIPropOutline
{

	// =====[ CLASS DEFINITIONS ]==================================================

	// The "id" of the Combo Element.
	public CGSTypeString m_id = new CGSTypeString();
	
	// The format string used for Excel
	protected CGSTypeString m_ExcelFormatString = null; // format string

	// The format string used for Excel
	protected CGSTypeString m_ExcelFormatStringPercent = null; // % format
																// string

	// Which data values to show
	protected CGSTypeEnum<CGSEnums.DataValuesType> m_ShowDataValues = null;

	// How data values are displayed
	protected CGSTypeEnum<CGSEnums.DataValuesTypeDA> m_DataValuesDA = null;

	// Show the outline and which color
	protected CGSTypeBool m_ShowOutline = null;
	protected CGSTypeColor m_OutlineColor = null;

	// =====[ CHILDREN ]===========================================================
	protected CGSPropPaletteDiscreteB m_paletteDiscreteB = null;
	/**
	 * Each child field is also added to m_props by initializeComboElem; the field gives subclasses
	 * typed access for loadLDX, while m_props is what mirror iterates.
	 */
	protected CGSPropPaletteContinuousB m_paletteContinuousB = null;
	protected CGSPropDataLabelsB m_dataLabelsB = null;
	protected CGSPropRegressionLinesB m_regressionLinesB = null;
	protected CGSPropFormatNumeric m_formatNumeric = null;

	// =====[ PUBLIC METHODS ]=====================================================

	/**
	 * Constructor.
	 */
	public CGSPropComboElem(CGSEnums.PropType tag)
	{
		super(tag);
		
		// Runs after the CGSProp constructor, so m_props already exists for the children to be
		// added to.
		initializeComboElem();
	}

	/**
	 * Defaults are no data values, display mode eDataValuesDisplayDA, outline off and black
	 * outline color. Children are added in the order discrete palette, continuous palette, data
	 * labels, regression lines, numeric format, which is the order mirror visits them.
	 */
	protected void initializeComboElem()
	{
		m_ExcelFormatString = new CGSTypeString();
		m_ExcelFormatStringPercent = new CGSTypeString();
		m_ShowDataValues = new CGSTypeEnum<CGSEnums.DataValuesType>(
				CGSEnums.DataValuesType.eDataValuesNone);
		m_DataValuesDA = new CGSTypeEnum<CGSEnums.DataValuesTypeDA>(
				CGSEnums.DataValuesTypeDA.eDataValuesDisplayDA);
		m_ShowOutline = new CGSTypeBool(false);
		m_OutlineColor = new CGSTypeColor(Color.BLACK);

		m_paletteDiscreteB = new CGSPropPaletteDiscreteB();
		m_props.add(m_paletteDiscreteB);

		m_paletteContinuousB = new CGSPropPaletteContinuousB();
		m_props.add(m_paletteContinuousB);

		m_dataLabelsB = new CGSPropDataLabelsB();
		m_props.add(m_dataLabelsB);

		m_regressionLinesB = new CGSPropRegressionLinesB();
		m_props.add(m_regressionLinesB);

		m_formatNumeric = new CGSPropFormatNumeric();
		m_props.add(m_formatNumeric);

	}

	/**
	 * pSrcProp must be a CGSPropComboElem or the cast throws ClassCastException. This method
	 * copies only the six scalar values and does not touch the child props itself.
	 */
	public void copyAttributes(CGSProp pSrcProp)
	{
		super.copyAttributes(pSrcProp);
		CGSPropComboElem src = (CGSPropComboElem) pSrcProp;

		m_ExcelFormatString.setValue(src.m_ExcelFormatString.getValue());
		m_ExcelFormatStringPercent.setValue(src.m_ExcelFormatStringPercent
				.getValue());
		m_ShowDataValues.setValue(src.m_ShowDataValues.getValue());
		m_DataValuesDA.setValue(src.m_DataValuesDA.getValue());
		m_ShowOutline.setValue(src.m_ShowOutline.getValue());
		m_OutlineColor.setValue(src.m_OutlineColor.getValue());
	}

	/**
	 * Writes the six scalars in a fixed order and no child props; restore reads them back in the
	 * same order, so a new field must be added at the same position in both.
	 */
	@Override
	public void save(DataOutputStream out)
	{
		try {
			m_ExcelFormatString.save(out);
			m_ExcelFormatStringPercent.save(out);
			m_ShowDataValues.save(out);
			m_DataValuesDA.save(out);
			m_ShowOutline.save(out);
			m_OutlineColor.save(out);
		} catch (IOException e) {
			// The IOException is reported through CGS_ASSERT and not rethrown, so the caller
			// returns normally with possibly only part of the values written.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}

	}
	@Override
	public void restore(DataInputStream in)
	{
		try {
			m_ExcelFormatString.restore(in);
			m_ExcelFormatStringPercent.restore(in);
			m_ShowDataValues.restore(in);
			m_DataValuesDA.restore(in);
			m_ShowOutline.restore(in);
			m_OutlineColor.restore(in);
		} catch (IOException e) {
			// Same handling on read: the values after the failing one are not read and keep what
			// they held before.
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}

	/**
	 * These accessors pass values straight to and from the typed holders without any checks.
	 */
	public void setExcelFormatString(String format)
	{
		m_ExcelFormatString.setValue(format);
	}

	public String getExcelFormatString()
	{
		return m_ExcelFormatString.getValue();
	}

	public void setExcelFormatStringPercent(String format)
	{
		m_ExcelFormatStringPercent.setValue(format);
	}

	public String getExcelFormatStringPercent()
	{
		return m_ExcelFormatStringPercent.getValue();
	}

	public void setShowDataValues(CGSEnums.DataValuesType dvt)
	{
		m_ShowDataValues.setValue(dvt);
	}

	public CGSEnums.DataValuesType getShowDataValues()
	{
		return m_ShowDataValues.getValue();
	}

	public void setDataValuesDA(CGSEnums.DataValuesTypeDA dvt)
	{
		m_DataValuesDA.setValue(dvt);
	}

	public CGSEnums.DataValuesTypeDA getDataValuesDA()
	{
		return m_DataValuesDA.getValue();
	}

	public void setShowOutline(boolean outline)
	{
		m_ShowOutline.setValue(outline);
	}

	public boolean getShowOutline()
	{
		return m_ShowOutline.getValue();
	}

	public void setOutlineColor(Color clr)
	{
		m_OutlineColor.setValue(clr);
	}

	public Color getOutlineColor()
	{
		return m_OutlineColor.getValue();
	}
	
	/**
	 * Forwards mirror to every entry in m_props in the order they were added; the scalar settings
	 * of this class are left unchanged.
	 */
	@Override
	public void mirror() {
		Iterator<CGSProp> it = this.m_props.iterator();
		while(it.hasNext())
		{
			it.next().mirror();
		}
	}
}
