/*
 * Abstract base for chart axis properties. It holds a show-in-matrix flag, and at construction it
 * creates title, axis line, major grid line and minor grid line children, appending them to the
 * inherited m_props list in that order. copyAttributes, save and restore handle only the flag at
 * this level.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class CGSPropAxis extends CGSProp
{
	public CGSPropAxis(CGSEnums.PropType type)
	{
		super(type);
		initializeAxis();
	}

	/**
	 * Runs from the constructor after super(type), so m_props must already exist. An override
	 * replaces these children unless it calls this method.
	 */
	protected void initializeAxis()
	{
		m_ShowInMatrix = new CGSTypeBool(false);

		m_title = new CGSPropTitle();
		m_props.add(m_title);

		m_axisLine = new CGSPropAxisLine();
		m_props.add(m_axisLine);

		m_majorGridLine = new CGSPropMajorGridLine();
		m_props.add(m_majorGridLine);

		m_minorGridLine = new CGSPropMinorGridLine();
		m_props.add(m_minorGridLine);
	}

	public void copyAttributes(CGSProp rhs)
	{
		super.copyAttributes(rhs);

		// Throws ClassCastException if rhs is not an axis property.
		CGSPropAxis axis = (CGSPropAxis)rhs;
		m_ShowInMatrix.setValue(axis.m_ShowInMatrix.getValue());
	}

	public void save(DataOutputStream stream)
	{
		try
		{
			// restore() reads the same single flag. An IOException goes to CGS_ASSERT and is not
			// rethrown.
			m_ShowInMatrix.save(stream);
		}
		catch (IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}

	public void restore(DataInputStream stream)
	{
		try
		{
			m_ShowInMatrix.restore(stream);
		}
		catch (IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}

	public void setShowInMatrix(final boolean show)
	{
		m_ShowInMatrix.setValue(show);
	}

	public boolean getShowInMatrix()
	{
		return m_ShowInMatrix.getValue();
	}

	protected CGSTypeBool m_ShowInMatrix;
	protected CGSPropTitle m_title;
	protected CGSPropAxisLine m_axisLine; 
	protected CGSPropMajorGridLine m_majorGridLine; 
	protected CGSPropMinorGridLine m_minorGridLine; 
}
