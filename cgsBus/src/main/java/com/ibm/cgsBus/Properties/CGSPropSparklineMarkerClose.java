/*
 * Marker property tagged ePropSparklineMarkerClose; it fixes that type and adds XML loading, while
 * copying and binary streaming pass straight through to the shared marker base.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

public class CGSPropSparklineMarkerClose extends  CGSPropSparklineMarker
{
    // ---------------------------------------------------------------------

    public CGSPropSparklineMarkerClose()
    {
        super(CGSEnums.PropType.ePropSparklineMarkerClose);
        // The hook is empty and runs after the base defaults are set, so any default added here
        // would override them.
        initializeSparklineMarkerClose();
    }

    // ---------------------------------------------------------------------

    public CGSPropSparklineMarkerClose(CGSEnums.PropType propType)
    {
        super(propType);
        initializeSparklineMarkerClose();
    }

    // ---------------------------------------------------------------------

    protected void initializeSparklineMarkerClose()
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
        // This class writes nothing of its own, so the stream holds exactly the six base fields.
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
    // A null element leaves every field at its current value.
    if (prop == null)
        return;

    // Each value is read from the attribute named in the second argument; the high, low and open
    // markers use the same six names.
    m_Visible.setValueFromLDX(prop,"visible");
    m_Shape.setValueFromLDX(prop,"shape"); 
    m_Size.setValueFromLDX(prop,"size"); 
    m_Color.setValueFromLDX(prop,"color");
    m_ShapeB.setValueFromLDX(prop,"shapeB"); 
    m_FillEffect.setValueFromLDX(prop,"fillEffect"); 
}

}
