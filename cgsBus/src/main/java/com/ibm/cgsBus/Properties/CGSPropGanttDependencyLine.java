/*
 * Line property for Gantt dependency links that adds a show-arrow flag, true by default, to the
 * line settings from CGSPropLine. The flag takes part in copying, binary save and restore, and LDX
 * loading, each time after the inherited data. save writes the flag after the base fields and
 * restore reads it at the same point, so the two must stay in step.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropGanttDependencyLine extends CGSPropLine
{
	/**
	 * Null until initializeGanttDependencyLine runs from a constructor. Every other method
	 * dereferences it.
	 */
	protected CGSTypeBool m_ShowArrow = null;

	protected void initializeGanttDependencyLine()
    {
		m_ShowArrow = new CGSTypeBool(true);
    }

    public CGSPropGanttDependencyLine() 
    {
        super(CGSEnums.PropType.ePropGanttDependencyLine);
        initializeGanttDependencyLine();
    }

    public CGSPropGanttDependencyLine(CGSEnums.PropType value)
    {
        super(value);
        initializeGanttDependencyLine();
    }

	@Override
    public void copyAttributes(CGSProp prop)
    {
        super.copyAttributes(prop);
		// The cast throws ClassCastException unless prop is this class or a subclass, so callers
		// must pass a matching property.
		CGSPropGanttDependencyLine gDep = (CGSPropGanttDependencyLine)prop;
		//Set m_ShowArrow values from the input object to this.
		m_ShowArrow.setValue(gDep.m_ShowArrow.getValue());
     }

    @Override
    public void save(DataOutputStream stream)
	{
        super.save(stream);
		// An IOException while writing the flag goes to CGS_ASSERT with its message instead of
		// propagating from save.
		try
		{
			m_ShowArrow.save(stream);
		}
        catch(IOException e)
        {
            CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
        }
	}

	@Override
	public void restore(DataInputStream stream)
	{
        super.restore(stream);
		// Read failures are reported the same way, through CGS_ASSERT, after the base has read its
		// part.
		try
		{
			m_ShowArrow.restore(stream);
		}
		catch(IOException e)
		{
            CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
        }
	}

	@Override
	public void loadLDX(Element ldx)
	{
		if (ldx == null)
		{
			return;
		}

		// Reads the inherited line fields directly instead of calling super.loadLDX. A field added
		// to CGSPropLine is therefore not loaded here unless it is listed.
		m_Visible.setValueFromLDX(ldx, "visible");  
		m_Color.setValueFromLDX(ldx, "color"); 
		m_Style.setValueFromLDX(ldx, "style");   
		m_StyleB.setValueFromLDX(ldx, "styleB");   
		m_Weight.setValueFromLDX(ldx, "weight");
		m_ShowArrow.setValueFromLDX(ldx, "showArrow");
	}
    public void setShowArrow(boolean value) 
	{
		m_ShowArrow.setValue(value);
	}
   
    public boolean getShowArrow() 
	{
		return m_ShowArrow.getValue();
	}
}
