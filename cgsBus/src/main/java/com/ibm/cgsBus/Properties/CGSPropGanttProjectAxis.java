/*
 * Gantt project-axis property that extends CGSPropAxis with a tick-label child and hides the
 * inherited major grid line by default. Copying and binary save and restore are delegated to the
 * base class. loadLDX passes each child its own named sub-element and reads showInMatrix from the
 * axis element itself.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

public class CGSPropGanttProjectAxis extends CGSPropAxis
{
	protected CGSPropTickLabel m_tickLabel = null;

	protected void initializeGanttProjectAxis()
    {
		m_tickLabel = new CGSPropTickLabel();
		// The tick label is registered in m_props, and then the major grid line is hidden. The
		// cast assumes getProp returns the grid line the base constructor created.
		m_props.add(m_tickLabel);
        ((CGSPropMajorGridLine)getProp(CGSEnums.PropType.ePropMajorGridLine)).setVisible(false);
    }

	public CGSPropGanttProjectAxis()
	{
		super(CGSEnums.PropType.ePropGanttProjectAxis);
		initializeGanttProjectAxis();
	}

	public CGSPropGanttProjectAxis(CGSEnums.PropType value)
	{
		super(value);
		initializeGanttProjectAxis();
	}

	@Override
	public void copyAttributes(CGSProp prop)
	{
		super.copyAttributes(prop);
	}

	@Override
	public void save(DataOutputStream stream)
	{
		super.save(stream);
	}

	@Override
	public void restore(DataInputStream stream)
	{
         super.restore(stream);
	}

	@Override
	public void loadLDX(Element ldx)
	{
		if (ldx == null)
		{
			return;
		}

		m_title.loadLDX(ldx.element("title"));
		m_axisLine.loadLDX(ldx.element("axisLine"));
		m_majorGridLine.loadLDX(ldx.element("majorGridLine"));
		m_minorGridLine.loadLDX(ldx.element("minorGridLine"));
		// Unlike the child properties, showInMatrix is read as a value of this element rather than
		// from a sub-element.
		m_ShowInMatrix.setValueFromLDX(ldx, "showInMatrix");
		m_tickLabel.loadLDX(ldx.element("tickLabel"));
	}
}
