/*
 * Holds the drawing settings shared by one sparkline marker: visibility, shape, size, color, a
 * second shape setting and a fill effect, each wrapped in a CGS typed value. The constructor gives
 * every field a default. copyAttributes copies the values field by field from another marker. save
 * and restore stream the six values in one fixed order that both methods must keep identical.
 * Subclasses add only their property type and XML loading.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeColor;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// Abstract property class 

// Provide a base class for:
// CGSPropSparklineMarkerHigh 
// CGSPropSparklineMarkerOpen 
// CGSPropSparklineMarkerClose 
// CGSPropSparklineMarkerLow 

public abstract class CGSPropSparklineMarker extends CGSProp
{
    /**
     * Each field is replaced by a fresh wrapper in initializeSparklineMarker, so these null
     * initializers never survive construction.
     */
    protected CGSTypeBool m_Visible = null;  // True if marker is to be drawn
    protected CGSTypeEnum<CGSEnums.MarkerShape> m_Shape = null;  // Shape of marker (point).
    protected CGSTypeDouble m_Size = null;  // Size of the marker.
    protected CGSTypeColor m_Color = null;  // Color of the marker.
    protected CGSTypeEnum<CGSEnums.MarkerShapeB> m_ShapeB = null;
    protected CGSTypeFillEffect m_FillEffect = null;


    // ---------------------------------------------------------------------

    public CGSPropSparklineMarker(CGSEnums.PropType propType)
    {
        // Java runs this class's field initializers after the CGSProp constructor returns, so
        // initializeSparklineMarker has to come after them to leave the fields non-null.
        super(propType);
        initializeSparklineMarker();
    }

    // ---------------------------------------------------------------------

    protected void initializeSparklineMarker()
    {
        // Sets member variables to their default value.

        m_Visible = new CGSTypeBool(false);


        m_Shape = new CGSTypeEnum<CGSEnums.MarkerShape>(CGSEnums.MarkerShape.eMarkerCircle);

        m_Size = new CGSTypeDouble(6.0);

        // Sets default to Red.
        m_Color = new CGSTypeColor(Color.RED);
        m_ShapeB = new CGSTypeEnum<CGSEnums.MarkerShapeB>(CGSEnums.MarkerShapeB.eMarkerCircleB);


        // Defaults end up as hidden (false), circle shape, size 6.0, red, circle for the second
        // shape, and a fill effect from CGSTypeFillEffect's no-argument constructor.
        m_FillEffect = new CGSTypeFillEffect();


    }


    // ---------------------------------------------------------------------

    @Override
    public void copyAttributes(CGSProp p)
    {
        super.copyAttributes(p);

        CGSPropSparklineMarker prop;
        // The cast throws ClassCastException when p is not a sparkline marker, and by then
        // super.copyAttributes has already run on it.
        prop = (CGSPropSparklineMarker)p;

        // Values move through setValue into this object's own wrappers, so the two markers keep
        // separate wrapper objects afterwards.
        m_Visible.setValue(prop.m_Visible.getValue());
        m_Shape.setValue(prop.m_Shape.getValue());
        m_Size.setValue(prop.m_Size.getValue());
        m_Color.setValue(prop.m_Color.getValue());
        m_ShapeB.setValue(prop.m_ShapeB.getValue());
        m_FillEffect.setValue(prop.m_FillEffect.getValue());


    }

    // ---------------------------------------------------------------------

    @Override
    public void save(DataOutputStream os)
    {
        try
        {
            // Field order here is the stream format, because restore reads in exactly this order;
            // adding or reordering a field must change both methods together.
            m_Visible.save(os);
            m_Shape.save(os);
            m_Size.save(os);
            m_Color.save(os);
            m_ShapeB.save(os);
            m_FillEffect.save(os);

        }
        catch (IOException e)
        {
            // The IOException is passed to CGS_ASSERT with its message instead of being rethrown
            // from this method.
            CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
        }
    }

    // ---------------------------------------------------------------------

    @Override
    public void restore(DataInputStream is)
    {
        try
        {
            // A failure partway through leaves the fields read before it holding restored values,
            // while the fields after it keep their earlier values.
            m_Visible.restore(is);
            m_Shape.restore(is);
            m_Size.restore(is);
            m_Color.restore(is);
            m_ShapeB.restore(is);
            m_FillEffect.restore(is);

        }
        catch (IOException e)
        {
            CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
        }
    }

    // ---------------------------------------------------------------------

    public void setVisible(boolean v)
    {
        m_Visible.setValue(v);
    }

    /**
     * Getters return the wrapped value, so the result shows the defaults until a setter,
     * copyAttributes or restore changes it.
     */
    public boolean getVisible()
    {
        return m_Visible.getValue();
    }

    //-----------------------------------------------------------------------------

    public void setShape(CGSEnums.MarkerShape v)
    {
        m_Shape.setValue(v);
    }

    public CGSEnums.MarkerShape getShape()
    {
        return m_Shape.getValue();
    }

    //-----------------------------------------------------------------------------

    public void setSize(double v)
    {
        m_Size.setValue(v);
    }

    public double getSize()
    {
        return m_Size.getValue();
    }

    //-----------------------------------------------------------------------------

    public void setColor(Color v)
    {
        m_Color.setValue(v);
    }

    public Color getColor()
    {
        return m_Color.getValue();
    }

	//-----------------------------------------------------------------------------

	public void setShapeB(CGSEnums.MarkerShapeB v)
	{
	    m_ShapeB.setValue(v);
	}
	
	public CGSEnums.MarkerShapeB getShapeB()
	{
	    return m_ShapeB.getValue();
	} 
	
	//-----------------------------------------------------------------------------

	public void setFillEffect(CGSTypeFillEffect v)
	{
	    m_FillEffect.setValue(v);
	}
	
	public CGSTypeFillEffect getFillEffect()
	{
	    return m_FillEffect.getValue();
	}
 


}
