/*
 * Holds a 3D line chart's settings on top of the general chart settings of CGSPropChart: an Excel
 * format string, which data values to show, a companion data-values setting, a view angle and a
 * numeric-format child kept in m_props. copyAttributes, save and restore each run the superclass
 * step first and then handle the four scalar values in one fixed order. The stream layout is
 * therefore the parent's data followed by these four values. loadLDX fills the inherited chart
 * fields and this class's values from one XML element.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatString;
import com.ibm.cgsBus.Interfaces.CGSIPropShowDataValues;
import com.ibm.cgsBus.Interfaces.CGSIPropViewAngle;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropChartLine3D extends CGSPropChart implements CGSIPropExcelFormatString, CGSIPropShowDataValues, CGSIPropViewAngle
{
	protected CGSTypeString m_ExcelFormatString = null;
	protected CGSTypeEnum<CGSEnums.DataValuesType> m_ShowDataValues = null;
	protected CGSTypeEnum<CGSEnums.DataValuesTypeDA> m_DataValuesDA = null;
	protected CGSTypeEnum<CGSEnums.ViewAngle> m_ViewAngle = null;
	/**
	 * Kept both as a field and in m_props, so it can be reached directly here and through the
	 * generic child list.
	 */
	protected CGSPropFormatNumeric m_formatNumeric = null;

	/**
	 * The default constructor tags the object as a 3D line chart. The other constructor lets a
	 * subclass pass its own type and still get the same defaults.
	 */
	public CGSPropChartLine3D ()
	{
		super (CGSEnums.PropType.ePropChartLine3D);
		initializeChartLine3D ();
	}

	public CGSPropChartLine3D (CGSEnums.PropType eType)
	{
		super (eType);
		initializeChartLine3D ();
	}

	/**
	 * Defaults are an empty format string, no data values, the display setting for the DA value
	 * and the standard view angle. This must run after the superclass constructor because it
	 * appends to the inherited m_props.
	 */
	protected void initializeChartLine3D ()
	{
		m_ExcelFormatString = new CGSTypeString ();
		m_ShowDataValues = new CGSTypeEnum<CGSEnums.DataValuesType> (CGSEnums.DataValuesType.eDataValuesNone);
		m_DataValuesDA = new CGSTypeEnum<CGSEnums.DataValuesTypeDA> (CGSEnums.DataValuesTypeDA.eDataValuesDisplayDA);
		m_ViewAngle = new CGSTypeEnum<CGSEnums.ViewAngle> (CGSEnums.ViewAngle.eViewStandard);
		m_formatNumeric = new CGSPropFormatNumeric ();
		m_props.add (m_formatNumeric);
	}

	@Override
	public void copyAttributes (CGSProp prop)
	{
		super.copyAttributes (prop);
		// The cast throws ClassCastException unless prop is a CGSPropChartLine3D or a subclass.
		// The numeric-format child is not copied here.
		CGSPropChartLine3D chartLine3D = (CGSPropChartLine3D) prop;
		m_ExcelFormatString.setValue (chartLine3D.m_ExcelFormatString.getValue ());
		m_ShowDataValues.setValue (chartLine3D.m_ShowDataValues.getValue ());
		m_DataValuesDA.setValue (chartLine3D.m_DataValuesDA.getValue ());
		m_ViewAngle.setValue (chartLine3D.m_ViewAngle.getValue ());
	}

	@Override
	public void save (DataOutputStream stream)
	{
		// The parent's data is written first and restore reads in the same order, so a new field
		// must go at the same position in both methods.
		super.save (stream);
		try
		{
			m_ExcelFormatString.save (stream);
			m_ShowDataValues.save (stream);
			m_DataValuesDA.save (stream);
			m_ViewAngle.save (stream);
		}
		catch (IOException e)
		{
			// An I/O failure is reported through CGS_ASSERT instead of being thrown, so the caller
			// gets no exception and the stream may hold only part of the record.
			CMHelper.CGS_ASSERT (false, "Failed to save property:" + e.getMessage ());
		}
	}

	@Override
	public void restore (DataInputStream stream)
	{
		super.restore (stream);
		try
		{
			m_ExcelFormatString.restore (stream);
			m_ShowDataValues.restore (stream);
			m_DataValuesDA.restore (stream);
			m_ViewAngle.restore (stream);
		}
		catch (IOException e)
		{
			CMHelper.CGS_ASSERT (false, "Failed to restore property:" + e.getMessage ());
		}
	}

	@Override
	public void loadLDX (Element elemThis)
	{
		// A null element leaves every value as it was.
		if (elemThis == null)
			return;

		// The superclass loadLDX is not called, so the inherited container, palettes, font, fill,
		// shadow, outline and material settings are read here directly. Of this class's own
		// values, only showDataValues and dataValuesDA come from attributes, and the format string
		// and view angle keep what they held.
		m_container.loadLDX (elemThis.element ("container"));
		m_palette.loadLDX (elemThis.element ("palette"));
		m_paletteCond.loadLDX (elemThis.element ("paletteCond"));
		m_paletteConditional.loadLDX (elemThis.element ("paletteConditional"));
		m_font.loadLDX (elemThis.element ("font"));
		m_FillEffect.setValueFromLDX (elemThis, "fillEffect");
		m_ShowChartAxisShadow.setValueFromLDX (elemThis, "showChartAxisShadow");
		m_ChartAxisShadowColor.setValueFromLDX (elemThis, "chartAxisShadowColor");
		m_ChartAxisShadowSize.setValueFromLDX (elemThis, "chartAxisShadowSize");
		m_ChartAxisShadowBlur.setValueFromLDX (elemThis, "chartAxisShadowBlur");
		m_ShowOutline.setValueFromLDX (elemThis, "showOutline");
		m_OutlineColor.setValueFromLDX (elemThis, "outlineColor");
		m_MaterialEffect.setValueFromLDX (elemThis, "materialEffect");
		m_formatNumeric.loadLDX (elemThis.element ("formatNumeric"));
		m_ShowDataValues.setValueFromLDX (elemThis, "showDataValues");
		m_DataValuesDA.setValueFromLDX (elemThis, "dataValuesDA");
	}

	@Override
	public void setExcelFormatString (String strExcelFormatString)
	{
		m_ExcelFormatString.setValue (strExcelFormatString);
	}

	@Override
	public String getExcelFormatString ()
	{
		return m_ExcelFormatString.getValue ();
	}

	@Override
	public void setShowDataValues (CGSEnums.DataValuesType eDataValues)
	{
		m_ShowDataValues.setValue (eDataValues);
	}

	@Override
	public CGSEnums.DataValuesType getShowDataValues ()
	{
		return m_ShowDataValues.getValue ();
	}

	@Override
	public void setDataValuesDA (CGSEnums.DataValuesTypeDA eDataValues)
	{
		m_DataValuesDA.setValue (eDataValues);
	}

	@Override
	public CGSEnums.DataValuesTypeDA getDataValuesDA ()
	{
		return m_DataValuesDA.getValue ();
	}

	@Override
	public void setViewAngle (CGSEnums.ViewAngle view)
	{
		m_ViewAngle.setValue (view);
	}

	@Override
	public CGSEnums.ViewAngle getViewAngle ()
	{
		return m_ViewAngle.getValue ();
	}
}
