/*
 * Gantt timeline-axis property that adds a tick-label child to CGSPropAxis and switches off the
 * inherited major grid line at construction. Copying and binary save and restore are left to the
 * base class. loadLDX gives each child property its own named sub-element and reads showInMatrix
 * from the axis element directly.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

public class CGSPropGanttTimelineAxis extends CGSPropAxis
{
	protected CGSPropTickLabel m_tickLabel = null;

	protected void initializeGanttTimelineAxis()
    {
		m_tickLabel = new CGSPropTickLabel();
		// The tick label joins m_props, and then the major grid line is hidden. The cast assumes
		// the base constructor registered a CGSPropMajorGridLine.
		m_props.add(m_tickLabel);
        ((CGSPropMajorGridLine)getProp(CGSEnums.PropType.ePropMajorGridLine)).setVisible(false);
    }

	public CGSPropGanttTimelineAxis()
	{
		super(CGSEnums.PropType.ePropGanttTimelineAxis);
		initializeGanttTimelineAxis();
	}

    public CGSPropGanttTimelineAxis(CGSEnums.PropType  value)
	{
		super(value);
		initializeGanttTimelineAxis();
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
		// showInMatrix comes from this element itself, while the other settings come from named
		// child elements.
		m_ShowInMatrix.setValueFromLDX(ldx, "showInMatrix");
		m_tickLabel.loadLDX(ldx.element("tickLabel"));
	}
}
