/*
 * One regression line of a regression chart: the inherited line attributes plus fit type, fit
 * target, legend and label settings, polynomial factor, series index and moving-average period,
 * with a font and a CGSPropRegressionEquationB as children in m_props. The line starts hidden and
 * linear, applied to all series. copyAttributes, save and restore handle the nine scalar fields
 * after the parent has done its part. loadLDX reads the inherited line fields, the two children
 * and then the scalars from one XML node, and mirror passes through to the children.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeInt;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * CGSPropRegressionLine:  This is the base regressionLine of regression line
 * 		for regression Chart, its parent is Regression Lines property
 */
public class CGSPropRegressionLine extends CGSPropLine
{
	// def///////////////////////////////////////////////////////////////////////
	public enum Type
	{
		eLinear,				// (default)
		eExponential,
		eCommonLog,
		eNaturalLog,
		ePolynomialFit,
	}
	/**
	 * Extended set of fit types, stored alongside Type in its own field; the two are copied, saved
	 * and loaded independently, and neither setter changes the other.
	 */
	public enum TypeB
	{
		eLinearB,				// (default)
		eExponentialB,
		eCommonLogB,
		eNaturalLogB,
		ePolynomialFitB,
		ePowerB,
		eMovingAverageB,
	}
	public enum Target
	{
		eAllSeries,				// (default)
		eEachSeries,
		eSpecificSeries,
	}

	// data/////////////////////////////////////////////////////////////////////////
	protected CGSTypeEnum<Type> m_Type;     // (0:Linear,1:Exponential,2:CommonLog,3:NaturalLog,4:PolynomialFit)
	protected CGSTypeEnum<TypeB> m_TypeB;    // (0:Linear,1:Exponential,2:CommonLog,3:NaturalLog,4:PolynomialFit, 5:Power, 6:MovingAverage)
	protected CGSTypeEnum<Target> m_Target;	// (0:AllSeries,1:EachSeries,2:SpecificSeries)
	protected CGSTypeBool m_VisibleInLegend;
	protected CGSTypeString m_Label;
	protected CGSTypeBool m_UseSeriesColor;
	protected CGSTypeInt m_PolynomialFactor;
	protected CGSTypeInt	m_Series;
	protected CGSTypeInt m_MovingAveragePeriod;

	protected CGSPropFont m_font;
	protected CGSPropRegressionEquationB m_equation;

	// ctor/////////////////////////////////////////////////////////////////////////
	public CGSPropRegressionLine()
	{
		this(CGSEnums.PropType.ePropRegressionLine);
	}

	public CGSPropRegressionLine(CGSEnums.PropType type)
	{
		super(type);
		initializeRegressionLine();
	}
	protected void initializeRegressionLine()
	{
		// Defaults: linear in both type enums, all series, shown in the legend, series color used,
		// polynomial factor 1, series index 0 and moving-average period 2.
		m_Type = new CGSTypeEnum<Type>(Type.eLinear);
		m_TypeB = new CGSTypeEnum<TypeB>(TypeB.eLinearB);
		m_Target = new CGSTypeEnum<Target>(Target.eAllSeries);
		m_VisibleInLegend = new CGSTypeBool(true);
		m_Label = new CGSTypeString();
		m_UseSeriesColor = new CGSTypeBool(true);
		m_PolynomialFactor = new CGSTypeInt(1);
		m_Series = new CGSTypeInt(0);
		m_MovingAveragePeriod = new CGSTypeInt(2);
		
		m_font = new CGSPropFont();
		m_props.add(m_font);
		// The equation child is a full CGSPropRegressionEquationB, so its container, position,
		// font and number-format children sit one level deeper.
		m_equation = new CGSPropRegressionEquationB();
		m_props.add(m_equation);

		// default for regression line is invisible
		setVisible(false);
	}

	@Override
	public void copyAttributes(CGSProp prop)
	{
		super.copyAttributes(prop);
		// The cast requires prop to be a CGSPropRegressionLine; only the nine scalars are copied
		// here, not the font or equation children.
		CGSPropRegressionLine other = (CGSPropRegressionLine)prop;
		
		m_Type.setValue(other.m_Type.getValue());
		m_TypeB.setValue(other.m_TypeB.getValue());
		m_Target.setValue(other.m_Target.getValue());
		m_VisibleInLegend.setValue(other.m_VisibleInLegend.getValue());
		m_Label.setValue(other.m_Label.getValue());
		m_UseSeriesColor.setValue(other.m_UseSeriesColor.getValue());
		m_PolynomialFactor.setValue(other.m_PolynomialFactor.getValue());
		m_Series.setValue(other.m_Series.getValue());
		m_MovingAveragePeriod.setValue(other.m_MovingAveragePeriod.getValue());
	}

	// methods//////////////////////////////////////////////////////////////////////
	@Override
	public void save(DataOutputStream stream)
	{
		// The parent's line data goes first, then the nine fields in a fixed order that restore
		// follows exactly; inserting or reordering a field changes the stream layout, so a stream
		// written with the other order no longer reads back.
		super.save(stream);
		try
		{
			m_Type.save(stream);
			m_TypeB.save(stream);
			m_Target.save(stream);
			m_VisibleInLegend.save(stream);
			m_Label.save(stream);
			m_UseSeriesColor.save(stream);
			m_PolynomialFactor.save(stream);
			m_Series.save(stream);
			m_MovingAveragePeriod.save(stream);
		}
		catch (IOException e)
		{
			// An IOException skips the remaining writes and is reported through CGS_ASSERT instead
			// of being thrown.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}
	@Override
	public void restore(DataInputStream stream)
	{
		super.restore(stream);
		try
		{
			m_Type.restore(stream);
			m_TypeB.restore(stream);
			m_Target.restore(stream);
			m_VisibleInLegend.restore(stream);
			m_Label.restore(stream);
			m_UseSeriesColor.restore(stream);
			m_PolynomialFactor.restore(stream);
			m_Series.restore(stream);
			m_MovingAveragePeriod.restore(stream);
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
		// The inherited line fields are read directly from the node by name, before the children
		// and the regression settings.
		m_Visible.setValueFromLDX(chartXmlNode, "visible");
		m_Color.setValueFromLDX(chartXmlNode, "color");
		m_Style.setValueFromLDX(chartXmlNode, "style");
		m_StyleB.setValueFromLDX(chartXmlNode, "styleB");
		m_Weight.setValueFromLDX(chartXmlNode, "weight");
		// Font and equation come from child elements; a missing element passes null to their
		// loadLDX.
		m_font.loadLDX(chartXmlNode.element("font"));
		m_equation.loadLDX(chartXmlNode.element("equation"));
		m_Type.setValueFromLDX(chartXmlNode, "type");
		m_TypeB.setValueFromLDX(chartXmlNode, "typeB");
		m_Target.setValueFromLDX(chartXmlNode, "target");
		m_VisibleInLegend.setValueFromLDX(chartXmlNode, "visibleInLegend");
		m_Label.setValueFromLDX(chartXmlNode, "label");
		m_UseSeriesColor.setValueFromLDX(chartXmlNode, "useSeriesColor");
		m_PolynomialFactor.setValueFromLDX(chartXmlNode, "polynomialFactor");
		m_Series.setValueFromLDX(chartXmlNode, "series");
		m_MovingAveragePeriod.setValueFromLDX(chartXmlNode, "movingAveragePeriod");
	}

	// accessors////////////////////////////////////////////////////////////////////
	public void setType(Type type)
	{
		m_Type.setValue(type);
	}
	public Type getType()
	{
		return m_Type.getValue();
	}
	public void setTypeB(TypeB type)
	{
		m_TypeB.setValue(type);
	}
	public TypeB getTypeB()
	{
		return m_TypeB.getValue();
	}
	public void setTarget(Target target)
	{
		m_Target.setValue(target);
	}
	public Target getTarget()
	{
		return m_Target.getValue();
	}
	public void setVisibleInLegend(boolean visibleInLegend)
	{
		m_VisibleInLegend.setValue(visibleInLegend);
	}
	public boolean getVisibleInLegend()
	{
		return m_VisibleInLegend.getValue();
	}
	public void setLabel(String label)
	{
		m_Label.setValue(label);
	}
	public String getLabel()
	{
		return m_Label.getValue();
	}
	public void setUseSeriesColor(boolean useSeriesColor)
	{
		m_UseSeriesColor.setValue(useSeriesColor);
	}
	public boolean getUseSeriesColor()
	{
		return m_UseSeriesColor.getValue();
	}
	public void setPolynomialFactor(int polynomialFactor)
	{
		m_PolynomialFactor.setValue(polynomialFactor);
	}
	public int getPolynomialFactor()
	{
		return m_PolynomialFactor.getValue();
	}
	public void setSeries(int series)
	{
		m_Series.setValue(series);
	}
	public int getSeries()
	{
		return m_Series.getValue();
	}
	public void setMovingAveragePeriod(int movingAveragePeriod)
	{
		m_MovingAveragePeriod.setValue(movingAveragePeriod);
	}
	public int getMovingAveragePeriod()
	{
		return m_MovingAveragePeriod.getValue();
	}
	@Override
	public void mirror()
	{
		// Every child in m_props is mirrored, and the scalar regression settings are unchanged.
		for (CGSProp prop : m_props)
		{
			prop.mirror();
		}
	}

}
