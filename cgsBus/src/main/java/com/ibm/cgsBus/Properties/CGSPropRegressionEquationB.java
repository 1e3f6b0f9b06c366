/*
 * Regression equation label property: where the equation shows (none, note or legend) and whether
 * it shows the formula, the R-squared value or both, plus container, position, font and
 * number-format children held in m_props. copyAttributes, save and restore handle only the two
 * enum settings, and save and restore do not call the parent. loadLDX reads each child from its
 * named element and the enums from the node itself, and mirror forwards to every child.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeEnum;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CGSPropRegressionEquationB extends CGSProp
{
	// def///////////////////////////////////////////////////////////////////////
	public enum EquationLocation
	{
		eEquationNone,		// (default)
		eEquationNote,
		eEquationLegend,
	}
	public enum EquationLabelType
	{
		eEquationLabelFormula,		// equation formula (default)
		eEquationLabelRSquared,		// Rsquared
		eEquationLabelBoth,
	}

	// data/////////////////////////////////////////////////////////////////////////
	protected CGSTypeEnum<EquationLocation> m_EquationLocation;     // (0:None,1:Note,2:Legend)
	protected CGSTypeEnum<EquationLabelType> m_EquationLabelType;
	
	protected CGSPropContainer m_container;
	protected CGSPropConstrainedPositionB m_constrainedPosition;
	protected CGSPropFont m_font;
	protected CGSPropFormatNumeric m_formatNumeric;
	
	// ctor/////////////////////////////////////////////////////////////////////////
	public CGSPropRegressionEquationB()
	{
		this(CGSEnums.PropType.ePropRegressionEquationB);
	}
	public CGSPropRegressionEquationB(CGSEnums.PropType type)
	{
		super(type);
		initializeRegressionEquationB();
	}
	protected void initializeRegressionEquationB()
	{
		// Defaults: no equation shown, formula label.
		m_EquationLocation = new CGSTypeEnum<EquationLocation>(EquationLocation.eEquationNone);
		m_EquationLabelType = new CGSTypeEnum<EquationLabelType>(EquationLabelType.eEquationLabelFormula);

		// Each child is created once here and added to m_props, the list that mirror walks.
		m_container = new CGSPropContainer();
		m_props.add(m_container);
		m_constrainedPosition = new CGSPropConstrainedPositionB();
		m_props.add(m_constrainedPosition);
		m_font = new CGSPropFont();
		m_props.add(m_font);
		m_formatNumeric = new CGSPropFormatNumeric();
		m_props.add(m_formatNumeric);
	}
	
	@Override
	public void copyAttributes(CGSProp prop)
	{
		super.copyAttributes(prop);
		// Throws ClassCastException when prop is another type; the children are not copied here.
		CGSPropRegressionEquationB other = (CGSPropRegressionEquationB)prop;
		
		m_EquationLocation.setValue(other.m_EquationLocation.getValue());
		m_EquationLabelType.setValue(other.m_EquationLabelType.getValue());
	}
	
	// methods//////////////////////////////////////////////////////////////////////
	@Override
	public void save(DataOutputStream stream)
	{
		try
		{
			// Location is written before label type, and restore reads them in that order; an
			// IOException stops the rest of the block and is reported through CGS_ASSERT.
			m_EquationLocation.save(stream);
			m_EquationLabelType.save(stream);
		}
		catch (IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}
	@Override
	public void restore(DataInputStream stream)
	{
		try
		{
			m_EquationLocation.restore(stream);
			m_EquationLabelType.restore(stream);
		}
		catch (IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}
	@Override
	public void loadLDX(org.dom4j.Element chartXmlNode)
	{
		if (chartXmlNode == null)
		{
			return;
		}
		// dom4j returns null for a missing child element, so that child's loadLDX is called with
		// null.
		m_container.loadLDX(chartXmlNode.element("container"));
		m_constrainedPosition.loadLDX(chartXmlNode.element("constrainedPosition"));
		m_font.loadLDX(chartXmlNode.element("font"));
		m_formatNumeric.loadLDX(chartXmlNode.element("formatNumeric"));
		
		m_EquationLocation.setValueFromLDX(chartXmlNode, "equationLocation");
		m_EquationLabelType.setValueFromLDX(chartXmlNode, "equationLabelType");
	}

	// accessors////////////////////////////////////////////////////////////////////
	public void setEquationLocation(EquationLocation equationLocation)
	{
		m_EquationLocation.setValue(equationLocation);
	}
	public EquationLocation getEquationLocation()
	{
		return m_EquationLocation.getValue();
	}
	public void setEquationLabelType(EquationLabelType equationLabelType)
	{
		m_EquationLabelType.setValue(equationLabelType);
	}
	public EquationLabelType getEquationLabelType()
	{
		return m_EquationLabelType.getValue();
	}
	@Override
	public void mirror()
	{
		// Only the child props are mirrored; the two enum settings stay as they are.
		for (CGSProp prop : m_props)
		{
			prop.mirror();
		}
	}

}
