/*
 * Adds data-value settings for data-bearing map layers on top of the layer base: which data values
 * show, a DA display mode, whether regions without data show, and the fill used for them. It also
 * creates three palettes and registers them as child properties. save and restore each run the
 * base part first and then the four settings in one fixed order, which keeps writer and reader
 * aligned on the stream.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropShowDataValues;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.io.IOException;

public abstract class CGSPropMapDataLayer extends CGSPropMapLayer implements CGSIPropShowDataValues
{
	protected CGSTypeEnum<CGSEnums.DataValuesType>		m_ShowDataValues = null;
	protected CGSTypeEnum<CGSEnums.DataValuesTypeDA>	m_DataValuesDA = null;
	protected CGSTypeBool								m_ShowNoData = null;
	protected CGSTypeFillEffect							m_NoDataFillEffect = null;
	protected CGSPropPaletteCondition					m_paletteCondition = null;
	protected CGSPropPaletteContinuous					m_paletteContinuous = null;
	protected CGSPropPaletteDiscrete					m_paletteDiscrete = null;

	public CGSPropMapDataLayer(CGSEnums.PropType propType)
	{
		super(propType);
		initializeMapDataLayer();
	}

	protected void initializeMapDataLayer()
	{
		// Defaults are no data values shown, the display DA mode, no-data areas shown, and a
		// default-constructed fill.
		m_ShowDataValues = new CGSTypeEnum<CGSEnums.DataValuesType>(CGSEnums.DataValuesType.eDataValuesNone);
		m_DataValuesDA = new CGSTypeEnum<CGSEnums.DataValuesTypeDA>(CGSEnums.DataValuesTypeDA.eDataValuesDisplayDA);
		m_ShowNoData = new CGSTypeBool(true);
		m_NoDataFillEffect = new CGSTypeFillEffect();
		
		// The palettes go into m_props; this class's copyAttributes, save and restore do not copy,
		// write or read them.
		m_paletteCondition = new CGSPropPaletteCondition();
		m_props.add(m_paletteCondition);

		m_paletteContinuous = new CGSPropPaletteContinuous();
		m_props.add(m_paletteContinuous);

		m_paletteDiscrete = new CGSPropPaletteDiscrete();
		m_props.add(m_paletteDiscrete);
	}

	public void copyAttributes(CGSProp rhs)
	{
		super.copyAttributes(rhs);
		// The cast requires rhs to be a CGSPropMapDataLayer or a subclass; any other type throws
		// ClassCastException.
		CGSPropMapDataLayer mapDataLayerRhs = (CGSPropMapDataLayer)rhs;

		m_ShowDataValues.setValue(mapDataLayerRhs.m_ShowDataValues.getValue());
		m_DataValuesDA.setValue(mapDataLayerRhs.m_DataValuesDA.getValue());
		m_ShowNoData.setValue(mapDataLayerRhs.m_ShowNoData.getValue());
		m_NoDataFillEffect.setValue(mapDataLayerRhs.m_NoDataFillEffect.getValue());
	}

	public void save(java.io.DataOutputStream out)
	{
		super.save(out);

		try
		{
			m_ShowDataValues.save(out);
			m_DataValuesDA.save(out);
			m_ShowNoData.save(out);
			m_NoDataFillEffect.save(out);
		}
		catch(IOException e)
		{
			// A write failure is reported through the assertion helper and is not rethrown, so
			// callers see the method return normally.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}

	public void restore(java.io.DataInputStream in)
	{
		super.restore(in);

		try
		{
			// The read order must mirror save exactly; swapping two lines would feed one field's
			// bytes into another.
			m_ShowDataValues.restore(in);
			m_DataValuesDA.restore(in);
			m_ShowNoData.restore(in);
			m_NoDataFillEffect.restore(in);
		}
		catch(IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}

	public void setShowDataValues(CGSEnums.DataValuesType dataValuesType)
	{
		m_ShowDataValues.setValue(dataValuesType);
	}

	public CGSEnums.DataValuesType getShowDataValues()
	{
		return m_ShowDataValues.getValue();
	}

	public void setDataValuesDA(CGSEnums.DataValuesTypeDA dataValuesTypeDA)
	{
		m_DataValuesDA.setValue(dataValuesTypeDA);
	}

	public CGSEnums.DataValuesTypeDA getDataValuesDA()
	{
		return m_DataValuesDA.getValue();
	}

	public void setShowNoData(boolean showNoData)
	{
		m_ShowNoData.setValue(showNoData);
	}

	public boolean getShowNoData()
	{
		return m_ShowNoData.getValue();
	}

	public void setNoDataFillEffect(CGSTypeFillEffect noDataFillEffect)
	{
		m_NoDataFillEffect.setValue(noDataFillEffect);
	}

	public CGSTypeFillEffect getNoDataFillEffect()
	{
		return m_NoDataFillEffect.getValue();
	}
}
