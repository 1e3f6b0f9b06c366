/*
 * Marker property tagged ePropSparklineMarkerLow; apart from that type and its loadLDX, all state
 * and behavior come from the sparkline marker base class.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

// ===========================================================================

public class CGSPropSparklineMarkerLow extends  CGSPropSparklineMarker
{
    // ---------------------------------------------------------------------

    public CGSPropSparklineMarkerLow()
    {
        super(CGSEnums.PropType.ePropSparklineMarkerLow);
        // initializeSparklineMarkerLow runs after the base initializer, so the base defaults are
        // already set when it is called; its body is empty.
        initializeSparklineMarkerLow();
    }

    // ---------------------------------------------------------------------

    public CGSPropSparklineMarkerLow(CGSEnums.PropType propType)
    {
        super(propType);
        initializeSparklineMarkerLow();
    }

    // ---------------------------------------------------------------------

    protected void initializeSparklineMarkerLow()
	{
	}
	
    // ---------------------------------------------------------------------

    @Override
    public void copyAttributes(CGSProp p)
    {
        super.copyAttributes(p);
    }

    // ---------------------------------------------------------------------

	
	@Override
	public void save(DataOutputStream os)
	{	
        // Delegating keeps the base class's write order, which restore depends on.
        super.save(os);
	}


	// ---------------------------------------------------------------------

	
	@Override
	public void restore(DataInputStream is)
	{
        super.restore(is); 
	}

	// ---------------------------------------------------------------------

@Override
public void loadLDX(Element prop)
{
    // Null input is a no-op rather than an error.
    if (prop == null)
        return;

    // The fields are updated in place, one attribute at a time, through their setValueFromLDX
    // methods, using the same names as the other marker classes.
    m_Visible.setValueFromLDX(prop,"visible");
    m_Shape.setValueFromLDX(prop,"shape"); 
    m_Size.setValueFromLDX(prop,"size"); 
    m_Color.setValueFromLDX(prop,"color");
    m_ShapeB.setValueFromLDX(prop,"shapeB"); 
    m_FillEffect.setValueFromLDX(prop,"fillEffect"); 
}

}
