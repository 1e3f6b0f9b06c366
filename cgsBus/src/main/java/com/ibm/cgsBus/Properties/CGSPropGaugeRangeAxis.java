/*
 * Holds the settings of a gauge's numeric range axis as typed value wrappers: manual minimum,
 * maximum and interval switches with their values, logarithmic scale, include-zero and two Excel
 * number formats. It also owns tick-label and major and minor grid-line child properties. The
 * constructors set defaults and register the children in the inherited m_props list.
 * copyAttributes, save and restore then handle the ten scalar fields in one fixed order, and
 * loadLDX fills fields and children from an XML element. The B subclass appends its own fields
 * after these ten in the stream.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropNumericAxis;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropGaugeRangeAxis extends CGSProp implements CGSIPropNumericAxis
{
	/**
	 * Each double below is paired with the boolean flag declared just before it;
	 * initializeGaugeRangeAxis starts every such pair at false and 0.
	 */
	protected CGSTypeBool m_UseManualMin = null;
	protected CGSTypeDouble m_ManualMinValue = null;
	protected CGSTypeBool m_UseManualMax = null;
	protected CGSTypeDouble m_ManualMaxValue = null;
	protected CGSTypeBool m_UseManualInterval = null;
	protected CGSTypeDouble m_ManualIntervalValue = null;
	protected CGSTypeBool m_LogarithmicScale = null;
	protected CGSTypeBool m_IncludeZero = null;
	/**
	 * The format strings default to "0.0" and "0.0%"; copy, save and restore carry them, but
	 * loadLDX never sets them.
	 */
	protected CGSTypeString m_ExcelFormatString = null;
	protected CGSTypeString m_ExcelFormatStringPercent = null;
	
	/**
	 * Each child is also appended to m_props during initialization, so m_props holds them in the
	 * order tick label, major grid line, minor grid line.
	 */
	protected CGSPropTickLabelNumeric m_tickLabel = null;
	protected CGSPropMajorGridLine m_majorGridLine = null;
	protected CGSPropMinorGridLine m_minorGridLine = null;
	
	/**
	 * Uses ePropGaugeRangeAxis as the property type.
	 */
	public CGSPropGaugeRangeAxis()
	{
		super(CGSEnums.PropType.ePropGaugeRangeAxis);
		initializeGaugeRangeAxis();
	}
	
	/**
	 * Lets a subclass pass its own type, as CGSPropGaugeRangeAxisB does, while still getting these
	 * defaults and children.
	 */
	public CGSPropGaugeRangeAxis(CGSEnums.PropType propType)
	{
		super(propType);
		initializeGaugeRangeAxis();
	}
	
	/**
	 * Runs after the superclass constructor, which must already have created m_props because the
	 * children are appended to it. The defaults are manual bounds and interval off at 0, a linear
	 * scale, and zero included.
	 */
	protected void initializeGaugeRangeAxis()
	{
		m_UseManualMin = new CGSTypeBool(false);
		m_ManualMinValue = new CGSTypeDouble(0);
		m_UseManualMax = new CGSTypeBool(false);
		m_ManualMaxValue = new CGSTypeDouble(0);
		m_UseManualInterval = new CGSTypeBool(false);
		m_ManualIntervalValue = new CGSTypeDouble(0);
		m_LogarithmicScale = new CGSTypeBool(false);
		m_IncludeZero = new CGSTypeBool(true);
		m_ExcelFormatString = new CGSTypeString("0.0");
		m_ExcelFormatStringPercent = new CGSTypeString("0.0%");

		m_tickLabel = new CGSPropTickLabelNumeric();
		m_props.add(m_tickLabel);
		m_majorGridLine = new CGSPropMajorGridLine();
		m_props.add(m_majorGridLine);
		m_minorGridLine = new CGSPropMinorGridLine();
		m_props.add(m_minorGridLine);
	}

	@Override
	public void copyAttributes(CGSProp prop)
	{
		super.copyAttributes(prop);
		
		// The cast throws ClassCastException unless prop is this class or a subclass; only the ten
		// scalar values are copied here, and the child properties are left untouched by this
		// method.
		CGSPropGaugeRangeAxis prop1 = (CGSPropGaugeRangeAxis)prop;
		
		this.m_UseManualMin.setValue(prop1.m_UseManualMin.getValue());
		this.m_ManualMinValue.setValue(prop1.m_ManualMinValue.getValue());
		this.m_UseManualMax.setValue(prop1.m_UseManualMax.getValue());
		this.m_ManualMaxValue.setValue(prop1.m_ManualMaxValue.getValue());
		this.m_UseManualInterval.setValue(prop1.m_UseManualInterval.getValue());
		this.m_ManualIntervalValue.setValue(prop1.m_ManualIntervalValue.getValue());
		this.m_LogarithmicScale.setValue(prop1.m_LogarithmicScale.getValue());
		this.m_IncludeZero.setValue(prop1.m_IncludeZero.getValue());
		this.m_ExcelFormatString.setValue(prop1.m_ExcelFormatString.getValue());
		this.m_ExcelFormatStringPercent.setValue(prop1.m_ExcelFormatStringPercent.getValue());
	}

	@Override
	public void save(DataOutputStream os)
	{
		// Writes the ten scalar fields in declaration order with no tags or lengths, so restore
		// must read them in exactly this order; the B subclass writes its own fields after these.
		try
		{
			m_UseManualMin.save(os);
			m_ManualMinValue.save(os);
			m_UseManualMax.save(os);
			m_ManualMaxValue.save(os);
			m_UseManualInterval.save(os);
			m_ManualIntervalValue.save(os);
			m_LogarithmicScale.save(os);
			m_IncludeZero.save(os);
			m_ExcelFormatString.save(os);
			m_ExcelFormatStringPercent.save(os);
		}
		catch (IOException ex)
		{
			// An IOException skips the fields not yet written and is passed to CGS_ASSERT instead
			// of being rethrown to the caller.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + ex.getMessage());
		}
	}

	@Override
	public void restore(DataInputStream is)
	{
		try
		{
			// Reads in the same order save wrote; reordering either method alone would shift every
			// later value into the wrong field.
			m_UseManualMin.restore(is);
			m_ManualMinValue.restore(is);
			m_UseManualMax.restore(is);
			m_ManualMaxValue.restore(is);
			m_UseManualInterval.restore(is);
			m_ManualIntervalValue.restore(is);
			m_LogarithmicScale.restore(is);
			m_IncludeZero.restore(is);
			m_ExcelFormatString.restore(is);
			m_ExcelFormatStringPercent.restore(is);
		}
		catch (IOException ex)
		{
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + ex.getMessage());
		}
	}

	@Override
	public void loadLDX(Element e)
	{
		// A null element leaves every field and child at its current value.
		if (e == null)
			return;
		// dom4j's element(name) returns null when no such child exists, so each child is handed
		// null when its tag is absent.
		m_tickLabel.loadLDX(e.element("tickLabel"));
		m_majorGridLine.loadLDX(e.element("majorGridLine"));
		m_minorGridLine.loadLDX(e.element("minorGridLine"));
		// Each setValueFromLDX call reads the named key from e; the two format strings have no key
		// here and keep their current values.
		m_UseManualMin.setValueFromLDX(e,"useManualMin");
		m_ManualMinValue.setValueFromLDX(e,"manualMinValue");
		m_UseManualMax.setValueFromLDX(e,"useManualMax");
		m_ManualMaxValue.setValueFromLDX(e,"manualMaxValue");
		m_UseManualInterval.setValueFromLDX(e,"useManualInterval");
		m_ManualIntervalValue.setValueFromLDX(e,"manualIntervalValue");
		m_LogarithmicScale.setValueFromLDX(e,"logarithmicScale");
		m_IncludeZero.setValueFromLDX(e,"includeZero");
	}
	
	/**
	 * The interface accessors below pass straight through to the wrappers; no method in this class
	 * checks that min is below max or that the interval is positive.
	 */
	@Override
	public void setUseManualMin(boolean bValue)
	{
		m_UseManualMin.setValue(bValue);
	}
	
	@Override
	public boolean getUseManualMin()
	{
		return m_UseManualMin.getValue();
	}
	
	@Override
	public void setManualMinValue(double fValue)
	{
		m_ManualMinValue.setValue(fValue);
	}
	
	@Override
	public double getManualMinValue()
	{
		return m_ManualMinValue.getValue();
	}
	
	@Override
	public void setUseManualMax(boolean bValue)
	{
		m_UseManualMax.setValue(bValue);
	}
	
	@Override
	public boolean getUseManualMax()
	{
		return m_UseManualMax.getValue();
	}
	
	@Override
	public void setManualMaxValue(double fValue)
	{
		m_ManualMaxValue.setValue(fValue);
	}
	
	@Override
	public double getManualMaxValue()
	{
		return m_ManualMaxValue.getValue();
	}
	
	@Override
	public void setUseManualInterval(boolean bValue)
	{
		m_UseManualInterval.setValue(bValue);
	}
	
	@Override
	public boolean getUseManualInterval()
	{
		return m_UseManualInterval.getValue();
	}
	
	@Override
	public void setManualIntervalValue(double fValue)
	{
		m_ManualIntervalValue.setValue(fValue);
	}
	
	@Override
	public double getManualIntervalValue()
	{
		return m_ManualIntervalValue.getValue();
	}
	
	@Override
	public void setLogarithmicScale(boolean bValue)
	{
		m_LogarithmicScale.setValue(bValue);
	}
	
	@Override
	public boolean getLogarithmicScale()
	{
		return m_LogarithmicScale.getValue();
	}
	
	@Override
	public void setIncludeZero(boolean bValue)
	{
		m_IncludeZero.setValue(bValue);
	}
	
	@Override
	public boolean getIncludeZero()
	{
		return m_IncludeZero.getValue();
	}
	
	@Override
	public void setExcelFormatString(String sValue)
	{
		m_ExcelFormatString.setValue(sValue);
	}
	
	@Override
	public String getExcelFormatString()
	{
		return m_ExcelFormatString.getValue();
	}
	
	@Override
	public void setExcelFormatStringPercent(String sValue)
	{
		m_ExcelFormatStringPercent.setValue(sValue);
	}
	
	@Override
	public String getExcelFormatStringPercent()
	{
		return m_ExcelFormatStringPercent.getValue();
	}
	
}
