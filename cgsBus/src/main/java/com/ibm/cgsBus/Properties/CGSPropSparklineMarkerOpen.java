/*
 * Marker property tagged ePropSparklineMarkerOpen; it relies on the sparkline marker base for its
 * six fields, defaults, copying and streaming, and supplies only its type and the XML loader.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

// ===========================================================================
// The property below WILL be saved and retrieved (if present in the diagram).

public class CGSPropSparklineMarkerOpen extends  CGSPropSparklineMarker
{
    // ---------------------------------------------------------------------

    public CGSPropSparklineMarkerOpen()
    {
        // The fixed type passed to the base constructor is the only thing that sets this marker
        // apart from its siblings, which share every field.
        super(CGSEnums.PropType.ePropSparklineMarkerOpen);
        initializeSparklineMarkerOpen();
    }

    // ---------------------------------------------------------------------

    public CGSPropSparklineMarkerOpen(CGSEnums.PropType propType)
    {
        super(propType);
        initializeSparklineMarkerOpen();
    }

    // ---------------------------------------------------------------------

    protected void initializeSparklineMarkerOpen()
	{
	}
	
    // ---------------------------------------------------------------------

    @Override
    public void copyAttributes(CGSProp p)
    {
        // The cast in the base copyAttributes accepts any sparkline marker, so this one can copy
        // from a high, low or close marker too.
        super.copyAttributes(p);
    }

    // ---------------------------------------------------------------------

	
	@Override
	public void save(DataOutputStream os)
	{	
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
    // With no element, nothing changes and the fields keep their values.
    if (prop == null)
        return;

    // save and restore are shared, but this loader is repeated in each marker class, so the key
    // names live in four places.
    m_Visible.setValueFromLDX(prop,"visible");
    m_Shape.setValueFromLDX(prop,"shape"); 
    m_Size.setValueFromLDX(prop,"size"); 
    m_Color.setValueFromLDX(prop,"color");
    m_ShapeB.setValueFromLDX(prop,"shapeB"); 
    m_FillEffect.setValueFromLDX(prop,"fillEffect"); 
}

}
