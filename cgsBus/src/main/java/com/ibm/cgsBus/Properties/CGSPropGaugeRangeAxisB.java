/*
 * Extends the gauge range axis with the layout of a circular gauge axis: start and end angles,
 * direction, justification, inner and outer radius, and text and title orientation and
 * justification. It also adds palette, needle, title and axis-line child properties. Construction
 * runs the parent's initialization first and then this class's, so m_props ends up with the
 * parent's three children followed by these four. copyAttributes, save and restore call the parent
 * first and then handle the nine added fields, so the stream holds ten parent values followed by
 * these nine. loadLDX does not call the parent and repeats the parent's steps itself.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropGaugeRangeAxisB extends CGSPropGaugeRangeAxis
{
	/**
	 * Angles and radii are plain doubles with no range enforced here; the defaults are 360 and 10
	 * for the angles and 75 and 95 for the radii.
	 */
	protected CGSTypeDouble m_GaugeAxisStartAngle = null;
	protected CGSTypeDouble m_GaugeAxisEndAngle = null;
	/**
	 * The enum fields take constants from the nested enums declared at the end of the class.
	 */
	protected CGSTypeEnum<GaugeAxisDirectionB> m_GaugeAxisDirection = null;
	protected CGSTypeEnum<GaugeAxisJustificationB> m_GaugeAxisJustification = null;
	protected CGSTypeDouble m_GaugeAxisInnerRadius = null;
	protected CGSTypeDouble m_GaugeAxisOuterRadius = null;
	protected CGSTypeEnum<GaugeAxisTextOrientationB> m_GaugeAxisTextOrientation = null;
	protected CGSTypeEnum<GaugeAxisTextOrientationB> m_GaugeAxisTitleOrientation = null;
	protected CGSTypeEnum<GaugeAxisJustificationB> m_GaugeAxisTitleJustification = null;
	
	/**
	 * These children are added to m_props after the parent's tick label and grid lines.
	 */
	protected CGSPropPaletteContinuousB m_paletteContinuousB = null;
	protected CGSPropGaugeNeedlesB m_gaugeNeedlesB = null;
	protected CGSPropTitle m_title = null;
	protected CGSPropAxisLine m_axisLine = null;
	
	/**
	 * Passes ePropGaugeRangeAxisB through the parent's type-taking constructor, so the parent's
	 * defaults and children exist before initializeGaugeRangeAxisB runs.
	 */
	public CGSPropGaugeRangeAxisB()
	{
		super(CGSEnums.PropType.ePropGaugeRangeAxisB);
		initializeGaugeRangeAxisB();
	}

	/**
	 * Lets further subclasses supply their own type.
	 */
	public CGSPropGaugeRangeAxisB(CGSEnums.PropType propType)
	{
		super(propType);
		initializeGaugeRangeAxisB();
	}
	
	/**
	 * Text and title orientation both start upright and both justifications start inside; the
	 * inner radius of 75 starts below the outer radius of 95.
	 */
	protected void initializeGaugeRangeAxisB()
	{
		m_GaugeAxisStartAngle = new CGSTypeDouble(360.0);
		m_GaugeAxisEndAngle = new CGSTypeDouble(10.0);
		m_GaugeAxisDirection = new CGSTypeEnum<GaugeAxisDirectionB>(GaugeAxisDirectionB.eGaugeAxisDirectionClockwise);
		m_GaugeAxisJustification = new CGSTypeEnum<GaugeAxisJustificationB>(GaugeAxisJustificationB.eGaugeAxisJustificationInside);
		m_GaugeAxisInnerRadius = new CGSTypeDouble(75.0);
		m_GaugeAxisOuterRadius = new CGSTypeDouble(95.0);
		m_GaugeAxisTextOrientation = new CGSTypeEnum<GaugeAxisTextOrientationB>(GaugeAxisTextOrientationB.eGaugeAxisTextOrientationUprightB);
		m_GaugeAxisTitleOrientation = new CGSTypeEnum<GaugeAxisTextOrientationB>(GaugeAxisTextOrientationB.eGaugeAxisTextOrientationUprightB);
		m_GaugeAxisTitleJustification = new CGSTypeEnum<GaugeAxisJustificationB>(GaugeAxisJustificationB.eGaugeAxisJustificationInside);
		
		m_paletteContinuousB = new CGSPropPaletteContinuousB();
		m_props.add(m_paletteContinuousB);
		m_gaugeNeedlesB = new CGSPropGaugeNeedlesB();
		m_props.add(m_gaugeNeedlesB);
		m_title = new CGSPropTitle();
		m_props.add(m_title);
		m_axisLine = new CGSPropAxisLine();
		m_props.add(m_axisLine);
	}

	@Override
	public void copyAttributes(CGSProp prop)
	{
		super.copyAttributes(prop);
		
		// super has already copied the parent fields. The cast throws ClassCastException unless
		// prop is a CGSPropGaugeRangeAxisB or a subclass, and the four added children are not
		// copied here.
		CGSPropGaugeRangeAxisB prop1 = (CGSPropGaugeRangeAxisB)prop;
		
		this.m_GaugeAxisStartAngle.setValue(prop1.m_GaugeAxisStartAngle.getValue());
		this.m_GaugeAxisEndAngle.setValue(prop1.m_GaugeAxisEndAngle.getValue());
		this.m_GaugeAxisDirection.setValue(prop1.m_GaugeAxisDirection.getValue());
		this.m_GaugeAxisJustification.setValue(prop1.m_GaugeAxisJustification.getValue());
		this.m_GaugeAxisInnerRadius.setValue(prop1.m_GaugeAxisInnerRadius.getValue());
		this.m_GaugeAxisOuterRadius.setValue(prop1.m_GaugeAxisOuterRadius.getValue());
		this.m_GaugeAxisTextOrientation.setValue(prop1.m_GaugeAxisTextOrientation.getValue());
		this.m_GaugeAxisTitleOrientation.setValue(prop1.m_GaugeAxisTitleOrientation.getValue());
		this.m_GaugeAxisTitleJustification.setValue(prop1.m_GaugeAxisTitleJustification.getValue());
	}

	@Override
	public void save(DataOutputStream os)
	{
		// The parent writes its ten fields first and catches its own IOException, so this method
		// still goes on to write its nine fields even if that part failed.
		super.save(os);
		
		try
		{
			// This order must match restore field for field.
			m_GaugeAxisStartAngle.save(os);
			m_GaugeAxisEndAngle.save(os);
			m_GaugeAxisDirection.save(os);
			m_GaugeAxisJustification.save(os);
			m_GaugeAxisInnerRadius.save(os);
			m_GaugeAxisOuterRadius.save(os);
			m_GaugeAxisTextOrientation.save(os);
			m_GaugeAxisTitleOrientation.save(os);
			m_GaugeAxisTitleJustification.save(os);
		}
		catch (IOException ex)
		{
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + ex.getMessage());
		}
	}

	@Override
	public void restore(DataInputStream is)
	{
		// Parent values must be read first because save wrote them first; reading the start angle
		// before them would take the parent's first stored flag as the angle.
		super.restore(is);
		
		try
		{
			m_GaugeAxisStartAngle.restore(is);
			m_GaugeAxisEndAngle.restore(is);
			m_GaugeAxisDirection.restore(is);
			m_GaugeAxisJustification.restore(is);
			m_GaugeAxisInnerRadius.restore(is);
			m_GaugeAxisOuterRadius.restore(is);
			m_GaugeAxisTextOrientation.restore(is);
			m_GaugeAxisTitleOrientation.restore(is);
			m_GaugeAxisTitleJustification.restore(is);
		}
		catch (IOException ex)
		{
			// As in save, a failure skips the rest of this block and goes to CGS_ASSERT.
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + ex.getMessage());
		}
	}
	
	@Override
	public void loadLDX(Element e)
	{
		// Returns before any child or field changes when there is no element.
		if (e == null)
			return;
		// These lines repeat the parent's loadLDX body rather than calling super, so a key added
		// to or removed from the parent's list only takes effect for this class if it is changed
		// here as well.
		m_tickLabel.loadLDX(e.element("tickLabel"));
		m_majorGridLine.loadLDX(e.element("majorGridLine"));
		m_minorGridLine.loadLDX(e.element("minorGridLine"));
		m_UseManualMin.setValueFromLDX(e,"useManualMin");
		m_ManualMinValue.setValueFromLDX(e,"manualMinValue");
		m_UseManualMax.setValueFromLDX(e,"useManualMax");
		m_ManualMaxValue.setValueFromLDX(e,"manualMaxValue");
		m_UseManualInterval.setValueFromLDX(e,"useManualInterval");
		m_ManualIntervalValue.setValueFromLDX(e,"manualIntervalValue");
		m_LogarithmicScale.setValueFromLDX(e,"logarithmicScale");
		m_IncludeZero.setValueFromLDX(e,"includeZero");
		
		// The four added children read from their own sub-elements; a missing tag yields null from
		// dom4j's element(name).
		m_paletteContinuousB.loadLDX(e.element("paletteContinuousB"));
		m_gaugeNeedlesB.loadLDX(e.element("gaugeNeedlesB"));
		m_title.loadLDX(e.element("title"));
		m_axisLine.loadLDX(e.element("axisLine"));
		
		// Angle, radius and enum values come from keys on e itself; as in the parent, the two
		// Excel format strings are not loaded.
		m_GaugeAxisStartAngle.setValueFromLDX(e,"gaugeAxisStartAngle");
		m_GaugeAxisEndAngle.setValueFromLDX(e,"gaugeAxisEndAngle");
		m_GaugeAxisDirection.setValueFromLDX(e,"gaugeAxisDirection");
		m_GaugeAxisJustification.setValueFromLDX(e,"gaugeAxisJustification");
		m_GaugeAxisInnerRadius.setValueFromLDX(e,"gaugeAxisInnerRadius");
		m_GaugeAxisOuterRadius.setValueFromLDX(e,"gaugeAxisOuterRadius");
		m_GaugeAxisTextOrientation.setValueFromLDX(e,"gaugeAxisTextOrientation");
		m_GaugeAxisTitleOrientation.setValueFromLDX(e,"gaugeAxisTitleOrientation");
		m_GaugeAxisTitleJustification.setValueFromLDX(e,"gaugeAxisTitleJustification");
	}
	
	/**
	 * The setters below store the given value as is; this class does not reject a null enum or an
	 * inner radius above the outer radius.
	 */
	public void setGaugeAxisStartAngle(double fAngle)
	{
		m_GaugeAxisStartAngle.setValue(fAngle);
	}
	
	public double getGaugeAxisStartAngle()
	{
		return m_GaugeAxisStartAngle.getValue();
	}
	
	public void setGaugeAxisEndAngle(double fAngle)
	{
		m_GaugeAxisEndAngle.setValue(fAngle);
	}
	
	public double getGaugeAxisEndAngle()
	{
		return m_GaugeAxisEndAngle.getValue();
	}
	
	public void setGaugeAxisDirection(GaugeAxisDirectionB eDirection)
	{
		m_GaugeAxisDirection.setValue(eDirection);
	}
	
	public GaugeAxisDirectionB getGaugeAxisDirection()
	{
		return m_GaugeAxisDirection.getValue();
	}
	
	public void setGaugeAxisJustification(GaugeAxisJustificationB eJustification)
	{
		m_GaugeAxisJustification.setValue(eJustification);
	}
	
	public GaugeAxisJustificationB getGaugeAxisJustification()
	{
		return m_GaugeAxisJustification.getValue();
	}
	
	public void setGaugeAxisInnerRadius(double fRadius)
	{
		m_GaugeAxisInnerRadius.setValue(fRadius);
	}
	
	public double getGaugeAxisInnerRadius()
	{
		return m_GaugeAxisInnerRadius.getValue();
	}
	
	public void setGaugeAxisOuterRadius(double fRadius)
	{
		m_GaugeAxisOuterRadius.setValue(fRadius);
	}
	
	public double getGaugeAxisOuterRadius()
	{
		return m_GaugeAxisOuterRadius.getValue();
	}
	
	public void setGaugeAxisTextOrientation(GaugeAxisTextOrientationB eOrientation)
	{
		m_GaugeAxisTextOrientation.setValue(eOrientation);
	}
	
	public GaugeAxisTextOrientationB getGaugeAxisTextOrientation()
	{
		return m_GaugeAxisTextOrientation.getValue();
	}
	
	public void setGaugeAxisTitleOrientation(GaugeAxisTextOrientationB eOrientation)
	{
		m_GaugeAxisTitleOrientation.setValue(eOrientation);
	}

	public GaugeAxisTextOrientationB getGaugeAxisTitleOrientation()
	{
		return m_GaugeAxisTitleOrientation.getValue();
	}
	
	public void setGaugeAxisTitleJustification(GaugeAxisJustificationB eJustification)
	{
		m_GaugeAxisTitleJustification.setValue(eJustification);
	}

	public GaugeAxisJustificationB getGaugeAxisTitleJustification()
	{
		return m_GaugeAxisTitleJustification.getValue();
	}
	
	
	/**
	 * These constants are used by the enum fields; the defaults are Clockwise, Inside and
	 * UprightB.
	 */
	public enum GaugeAxisDirectionB
	{
		eGaugeAxisDirectionClockwise,
		eGaugeAxisDirectionCounterClockwise;
	};
	public enum GaugeAxisJustificationB
	{
		eGaugeAxisJustificationInside,
		eGaugeAxisJustificationOutside;
	};
	/**
	 * The same orientation enum serves both the axis text and the title.
	 */
	public enum GaugeAxisTextOrientationB
	{
		eGaugeAxisTextOrientationPerpendicularInwardB,
		eGaugeAxisTextOrientationPerpendicularOutwardB,
		eGaugeAxisTextOrientationUprightB,
		eGaugeAxisTextOrientationTangentialClockwiseB,
		eGaugeAxisTextOrientationTangentialCounterClockwiseB;
	};
	
}
