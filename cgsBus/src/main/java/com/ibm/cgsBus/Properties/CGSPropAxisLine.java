/*
 * Axis line property. It combines the line fields inherited from CGSPropLine with a show flag and
 * a TickMarkStyle for both major and minor tick marks, which default to hidden and eTickMarkNone.
 * save and restore handle the parent's fields first and then the four tick-mark fields in the same
 * fixed order, so the two methods must change together. loadLDX fills both the inherited and the
 * own fields from named entries of a single dom4j element.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeEnum;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropAxisLine extends CGSPropLine
{
	public CGSPropAxisLine()
	{
		super(CGSEnums.PropType.ePropAxisLine);
		initializeAxisLine();
	}

	/**
	 * Lets subclasses pass their own property type while still getting the tick-mark fields.
	 */
	public CGSPropAxisLine(CGSEnums.PropType type)
	{
		super(type);
		initializeAxisLine();
	}


	/**
	 * Runs after the CGSPropLine constructor, so the inherited line fields already exist when this
	 * is called.
	 */
	protected void initializeAxisLine()
	{
		m_ShowMajorTickMarks = new CGSTypeBool(false);
		m_ShowMinorTickMarks = new CGSTypeBool(false);

		m_MajorTickMarks = new CGSTypeEnum<TickMarkStyle>(TickMarkStyle.eTickMarkNone);
		m_MinorTickMarks = new CGSTypeEnum<TickMarkStyle>(TickMarkStyle.eTickMarkNone);
	}

	/**
	 * Tick-mark styles; eTickMarkNone is the default for both major and minor marks.
	 */
	public enum TickMarkStyle
	{	eTickMarkNone,
		eTickMarkInside,
		eTickMarkOutside,
		eTickMarkCross
	};

	public void copyAttributes(CGSProp rhs)
	{
		super.copyAttributes(rhs);

		// rhs must be a CGSPropAxisLine or one of its subclasses; otherwise the cast throws.
		CGSPropAxisLine axisLine = (CGSPropAxisLine)rhs;

		m_ShowMajorTickMarks.setValue(axisLine.m_ShowMajorTickMarks.getValue());
		m_ShowMinorTickMarks.setValue(axisLine.m_ShowMinorTickMarks.getValue());

		m_MajorTickMarks.setValue(axisLine.m_MajorTickMarks.getValue());
		m_MinorTickMarks.setValue(axisLine.m_MinorTickMarks.getValue());
	}

	public void save(DataOutputStream stream)
	{
		// The parent's fields are written first. restore() reads back in the same order: major
		// flag, minor flag, major style, minor style. Moving any call here without the same change
		// there makes later fields read the wrong data.
		super.save(stream);

	    try
		{
			m_ShowMajorTickMarks.save(stream);
		    m_ShowMinorTickMarks.save(stream);
	
		    m_MajorTickMarks.save(stream);
		    m_MinorTickMarks.save(stream);
		}
		catch (IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}

	public void restore(DataInputStream stream)
	{
		// Must mirror save(). If a read fails, the fields after it keep their previous values and
		// the error goes to CGS_ASSERT.
		super.restore(stream);

		try
		{
			m_ShowMajorTickMarks.restore(stream);
		    m_ShowMinorTickMarks.restore(stream);
	
		    m_MajorTickMarks.restore(stream);
		    m_MinorTickMarks.restore(stream);
		}
		catch (IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
		
	}

	public void loadLDX(Element parent)
	{
		// A null element leaves every value unchanged. The inherited line fields are read here
		// directly, under the names visible, color, style, styleB and weight.
		if(parent == null)
			return;

		m_Visible.setValueFromLDX(parent, "visible");
		m_Color.setValueFromLDX(parent, "color");
		m_Style.setValueFromLDX(parent, "style");
		m_StyleB.setValueFromLDX(parent, "styleB");
		m_Weight.setValueFromLDX(parent, "weight");

		m_ShowMajorTickMarks.setValueFromLDX(parent, "showMajorTickMarks");
		m_ShowMinorTickMarks.setValueFromLDX(parent, "showMinorTickMarks");
		m_MajorTickMarks.setValueFromLDX(parent, "majorTickMarks");
		m_MinorTickMarks.setValueFromLDX(parent, "minorTickMarks");
	}


	public void setShowMajorTickMarks(final boolean ShowMajorTickMarks)
	{
		m_ShowMajorTickMarks.setValue(ShowMajorTickMarks);
	}

	public boolean getShowMajorTickMarks()
	{
		return m_ShowMajorTickMarks.getValue();
	}

	public void setShowMinorTickMarks(final boolean ShowMinorTickMarks)
	{
		m_ShowMinorTickMarks.setValue(ShowMinorTickMarks);
	}

	public boolean getShowMinorTickMarks()
	{
		return m_ShowMinorTickMarks.getValue();
	}

	public void setMajorTickMarks(final TickMarkStyle MajorTickMarks)
	{
		m_MajorTickMarks.setValue(MajorTickMarks);
	}

	public TickMarkStyle getMajorTickMarks()
	{
		return m_MajorTickMarks.getValue();
	}

	public void setMinorTickMarks(final TickMarkStyle minorTickMarks)
	{
		m_MinorTickMarks.setValue(minorTickMarks);
	}

	public TickMarkStyle getMinorTickMarks()
	{
		return m_MinorTickMarks.getValue();
	}

	protected CGSTypeBool m_ShowMajorTickMarks;
	protected CGSTypeBool m_ShowMinorTickMarks;

	protected CGSTypeEnum<TickMarkStyle> m_MajorTickMarks;
	protected CGSTypeEnum<TickMarkStyle> m_MinorTickMarks;
}
