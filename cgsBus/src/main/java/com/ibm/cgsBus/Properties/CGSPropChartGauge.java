/*
 * Holds gauge chart settings on top of the general chart properties: start and end angles, a pivot
 * point radius, and six sub-properties for the dial, the pivot and four palettes. Both
 * constructors defer to the superclass and then install defaults, so the angles start at 0 and 360
 * and the radius at 25. The three numeric values travel together through copyAttributes, save and
 * restore, which handle them in the same order. The sub-properties are registered in the inherited
 * m_props list and are loaded from their own LDX child elements.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeDouble;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

public class CGSPropChartGauge
	extends CGSPropChart
{
    protected CGSTypeDouble	m_StartAngle = null;
    protected CGSTypeDouble	m_EndAngle = null;
    protected CGSTypeDouble	m_PivotPointRadius = null;

    protected CGSPropGaugeDial	  		   m_gaugeDial = null;
    protected CGSPropGaugePivot    		   m_gaugePivot = null;
    protected CGSPropPaletteDiscrete       m_paletteDiscrete = null;
    protected CGSPropPaletteContinuous     m_paletteContinuous = null;
    protected CGSPropPaletteDiscreteB      m_paletteDiscreteB = null;
    protected CGSPropPaletteContinuousB    m_paletteContinuousB = null;

    public CGSPropChartGauge()
    {
		super(CGSEnums.PropType.ePropChartGauge);

		initializeChartGauge();
    }

    public CGSPropChartGauge(CGSEnums.PropType type)
    {
		super(type);

		initializeChartGauge();
    }
    
    protected void initializeChartGauge()
    {
    	m_StartAngle = new CGSTypeDouble(0.0);
		m_EndAngle = new CGSTypeDouble(360.0);
		m_PivotPointRadius = new CGSTypeDouble(25.0);
		
	    m_gaugeDial = new CGSPropGaugeDial();
	    // Each sub-property is added to m_props as well as kept in its field, in the order dial,
	    // pivot, discrete, continuous, discrete B, continuous B.
	    m_props.add(m_gaugeDial);
	    
	    m_gaugePivot = new CGSPropGaugePivot();
	    m_props.add(m_gaugePivot);
		    
	    m_paletteDiscrete = new CGSPropPaletteDiscrete();
	    m_props.add(m_paletteDiscrete);
	    
	    m_paletteContinuous = new CGSPropPaletteContinuous();
	    m_props.add(m_paletteContinuous);
	    
	    m_paletteDiscreteB = new CGSPropPaletteDiscreteB();
	    m_props.add(m_paletteDiscreteB);
	    
	    m_paletteContinuousB = new CGSPropPaletteContinuousB();
	    m_props.add(m_paletteContinuousB);
	    
    }

    public void copyAttributes(CGSProp prop)
    {
		super.copyAttributes(prop);
	
		CGSPropChartGauge obj = (CGSPropChartGauge) prop;
	
		// Copies only the three numeric values; this method does not copy the sub-properties.
		m_StartAngle.setValue(obj.m_StartAngle.getValue());
		m_EndAngle.setValue(obj.m_EndAngle.getValue());
		m_PivotPointRadius.setValue(obj.m_PivotPointRadius.getValue());
    }

    public void save(DataOutputStream stream)
    {
		super.save(stream);
	
		try
		{
		    // After the superclass data, the stream layout is start angle, end angle, pivot
		    // radius, and restore reads them back in exactly that order, so the two methods must
		    // change together.
		    m_StartAngle.save(stream);
		    m_EndAngle.save(stream);
		    m_PivotPointRadius.save(stream);
		}
		catch(java.io.IOException e)
		{
		    // I/O errors are reported through CGS_ASSERT with the exception message instead of
		    // being propagated.
		    CMHelper.CGS_ASSERT(false, "Failed to save property:"+e.getMessage());
		}
    }

    public void restore(DataInputStream stream)
    {
        super.restore(stream);
	
		try
		{
		    m_StartAngle.restore(stream);
		    m_EndAngle.restore(stream);
		    m_PivotPointRadius.restore(stream);
		}
		catch(java.io.IOException e)
		{
		    CMHelper.CGS_ASSERT(false, "Failed to restore property:"+e.getMessage());
		}
    }
    
    public void loadLDX(Element ldxRoot)
    {
		// With no element, all settings keep their current values.
		if(ldxRoot == null)
		{
		    return;
		}
	
		//-------------------------------------------
		// super class attributes, properties
		//-------------------------------------------
		m_container.loadLDX(ldxRoot.element("container"));
		// The inherited fields are loaded explicitly here rather than by calling super.loadLDX.
		m_palette.loadLDX(ldxRoot.element("palette"));
		m_paletteCond.loadLDX(ldxRoot.element("paletteCond"));
	
		m_paletteConditional.loadLDX(ldxRoot.element("paletteConditional"));
		m_font.loadLDX(ldxRoot.element("font"));
		m_FillEffect.setValueFromLDX(ldxRoot, "fillEffect");
        m_ShowChartAxisShadow.setValueFromLDX(ldxRoot, "showChartAxisShadow");
        m_ChartAxisShadowColor.setValueFromLDX(ldxRoot, "chartAxisShadowColor");
        m_ChartAxisShadowSize.setValueFromLDX(ldxRoot, "chartAxisShadowSize");
        m_ChartAxisShadowBlur.setValueFromLDX(ldxRoot, "chartAxisShadowBlur");			
		m_ShowOutline.setValueFromLDX(ldxRoot, "showOutline");
		m_OutlineColor.setValueFromLDX(ldxRoot, "outlineColor");
		m_MaterialEffect.setValueFromLDX(ldxRoot, "materialEffect");

		//-------------------------------------------
		// gauge specific properties
		//-------------------------------------------
	    m_gaugeDial.loadLDX(ldxRoot.element("gaugeDial"));
	    // Each sub-property receives the child element of its own name; when that child is absent,
	    // element returns null and that null is what the sub-property's loadLDX gets.
	    m_gaugePivot.loadLDX(ldxRoot.element("gaugePivot"));
	    m_paletteDiscrete.loadLDX(ldxRoot.element("paletteDiscrete"));
	    m_paletteContinuous.loadLDX(ldxRoot.element("paletteContinuous"));
	    m_paletteDiscreteB.loadLDX(ldxRoot.element("paletteDiscreteB"));
	    m_paletteContinuousB.loadLDX(ldxRoot.element("paletteContinuousB"));
	    
    	// The three numeric values are looked up under the root by name, after all sub-properties
    	// are loaded.
    	m_StartAngle.setValueFromLDX(ldxRoot, "startAngle");
    	m_EndAngle.setValueFromLDX(ldxRoot, "endAngle");
    	m_PivotPointRadius.setValueFromLDX(ldxRoot, "pivotPointRadius");
		
    }

    public void setStartAngle(double startAngle)
    {
    	m_StartAngle.setValue(startAngle);
    }

    public double getStartAngle()
	{
    	return m_StartAngle.getValue();
	}

    public void setEndAngle(double endAngle)
    {
    	m_EndAngle.setValue(endAngle);
    }
 
    public double getEndAngle()
	{
    	return m_EndAngle.getValue();
	}
    
    public void setPivotPointRadius(double radius)
    {
    	m_PivotPointRadius.setValue(radius);
    }
 
    public double getPivotPointRadius()
	{
    	return m_PivotPointRadius.getValue();
	}

}
