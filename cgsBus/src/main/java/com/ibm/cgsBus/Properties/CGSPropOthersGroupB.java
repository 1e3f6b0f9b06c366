/*
 * Holds the settings for grouping items under an "Other" label: a label, a maximum item count, a
 * threshold value with an absolute or percentage mode, and a sum or average aggregate mode. It
 * also holds a nested numeric format prop for the label. Initialization adds that nested prop to
 * the m_props collection inherited from CGSProp. copyAttributes, save, restore and loadLDX handle
 * the five scalar fields directly, and save and restore share one field order that fixes the
 * binary layout.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeInt;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropOthersGroupB extends CGSProp
{
	public enum ThresholdMode {eThresholdModeAbsolute, eThresholdModePercentage};
	public enum AggregateMode {eAggregateSum, eAggregateAverage};

	protected CGSTypeString							m_Label				= null;
	protected CGSTypeInt							m_CountMaxItems		= null;
	protected CGSTypeEnum<ThresholdMode>			m_ThresholdMode		= null;
	protected CGSTypeDouble							m_ThresholdValue	= null;
	protected CGSTypeEnum<AggregateMode>			m_AggregateMode		= null;

	/**
	 * Nested format prop; within this class it is touched only by the m_props registration in
	 * initializeOthersGroupB and by loadLDX, not by copyAttributes, save or restore.
	 */
	protected CGSPropFormatNumeric					m_labelFormat		= null;

	public CGSPropOthersGroupB()
	{
		super(CGSEnums.PropType.ePropOthersGroupB);
		initializeOthersGroupB();
	}

	public CGSPropOthersGroupB(CGSEnums.PropType iPropType)
	{
		super(iPropType);
		initializeOthersGroupB();
	}

	protected void initializeOthersGroupB()
	{
		// Defaults are label "Other", a maximum of 0 items, an absolute threshold of 0.0 and a
		// summed aggregate.
		m_Label				= new CGSTypeString(new String("Other"));
		m_CountMaxItems		= new CGSTypeInt(0);
		m_ThresholdMode		= new CGSTypeEnum<ThresholdMode>(ThresholdMode.eThresholdModeAbsolute);
		m_ThresholdValue	= new CGSTypeDouble(0.0);
		m_AggregateMode		= new CGSTypeEnum<AggregateMode>(AggregateMode.eAggregateSum);
		m_labelFormat		= new CGSPropFormatNumeric();

		// Puts the nested format into the inherited m_props collection, so it is held alongside
		// any other nested props of this object rather than only in this field.
		m_props.add(m_labelFormat);
	}

	public void copyAttributes(CGSProp iSrcProp)
	{
		super.copyAttributes(iSrcProp);
		// The cast throws ClassCastException for a source of any other class; only the five scalar
		// fields are copied here.
		CGSPropOthersGroupB othersGroupB = (CGSPropOthersGroupB) iSrcProp;

		m_Label.setValue(othersGroupB.m_Label.getValue());
		m_CountMaxItems.setValue(othersGroupB.m_CountMaxItems.getValue());
		m_ThresholdMode.setValue(othersGroupB.m_ThresholdMode.getValue());
		m_ThresholdValue.setValue(othersGroupB.m_ThresholdValue.getValue());
		m_AggregateMode.setValue(othersGroupB.m_AggregateMode.getValue());
	}

	public void save(DataOutputStream iOS)
	{
		try
		{
			// The order label, max count, threshold mode, threshold value, aggregate mode must
			// match restore exactly; after an IOException the remaining fields are skipped and the
			// message goes to CMHelper.CGS_ASSERT.
			m_Label.save(iOS);
			m_CountMaxItems.save(iOS);
			m_ThresholdMode.save(iOS);
			m_ThresholdValue.save(iOS);
			m_AggregateMode.save(iOS);
		}
		catch (IOException ex)
		{
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + ex.getMessage());
		}
	}

	public void restore(DataInputStream iIS)
	{
		try
		{
			// Reads in the same order save writes; a stream written with a different field order
			// would load values into the wrong fields.
			m_Label.restore(iIS);
			m_CountMaxItems.restore(iIS);
			m_ThresholdMode.restore(iIS);
			m_ThresholdValue.restore(iIS);
			m_AggregateMode.restore(iIS);
		}
		catch (IOException ex)
		{
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + ex.getMessage());
		}
	}

	public void loadLDX(Element iLdxElement)
	{
		if( iLdxElement == null )
			return;

		// dom4j's element returns null when there is no labelFormat child, and that null is passed
		// straight to the nested loadLDX.
		m_labelFormat.loadLDX(iLdxElement.element("labelFormat"));

		// The strings are the LDX names looked up for each field, so they must match the names
		// used in the XML input.
		m_Label.setValueFromLDX(iLdxElement, "label");
		m_CountMaxItems.setValueFromLDX(iLdxElement, "countMaxItems");
		m_ThresholdMode.setValueFromLDX(iLdxElement, "thresholdMode");
		m_ThresholdValue.setValueFromLDX(iLdxElement, "thresholdValue");
		m_AggregateMode.setValueFromLDX(iLdxElement, "aggregateMode");
	}

	public void			setLabel(String iLabel)								{ m_Label.setValue(iLabel); }
	public String		getLabel()											{ return m_Label.getValue(); }

	public void			setCountMaxItems(int iCountMaxItems)				{ m_CountMaxItems.setValue(iCountMaxItems); }
	public int			getCountMaxItems()									{ return m_CountMaxItems.getValue(); }

	public void			setThresholdMode(ThresholdMode iThresholdMode)		{ m_ThresholdMode.setValue(iThresholdMode); }
	public ThresholdMode	getThresholdMode()								{ return m_ThresholdMode.getValue(); }

	public void			setThresholdValue(double iThresholdValue)			{ m_ThresholdValue.setValue(iThresholdValue); }
	public double			getThresholdValue()								{ return m_ThresholdValue.getValue(); }

	public void			setAggregateMode(AggregateMode iAggregateMode)		{ m_AggregateMode.setValue(iAggregateMode); }
	public AggregateMode	getAggregateMode()								{ return m_AggregateMode.getValue(); }
}
