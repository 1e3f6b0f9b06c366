package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropFillEffect;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

/**
 * This class provides data members and methods for all 
 * other map layer specific properties.
 *
 */
public class CGSPropMapOtherLayer extends CGSPropMapLayer implements CGSIPropFillEffect
{
    
    /**
     * Created by initializeMapOtherLayer, so it is non-null once either constructor returns.
     * Getters and setters rely on that.
     */
    protected CGSTypeFillEffect m_FillEffect = null;
    
    // *-----------------------------------------------------------------------------
    // | Constructor
    // |
    // *---------------------------------------------------------------------------*/
    public CGSPropMapOtherLayer()
    // Constructor: Initialize all defaults;
    {
        super( CGSEnums.PropType.ePropMapOtherLayer);
        
        // Runs after the base constructor, so base-class state already exists when the fill effect
        // is created.
        initializeMapOtherLayer();
    }
    
    /**
     * Constructor for subclass that has a different propType
     * @param propType characteristic type used by each subclass
     */
    public CGSPropMapOtherLayer(CGSEnums.PropType propType )
    {
        super( propType);
        
        initializeMapOtherLayer();
    }    
    
    /**
     * Initialize all other map layer specific properties to their default values
     */
    protected void initializeMapOtherLayer()
    {
        m_FillEffect = new CGSTypeFillEffect();
    }
    
    
    public void copyAttributes(CGSProp rhs)
    
    {
        super.copyAttributes( rhs );
        
        // The cast throws ClassCastException unless rhs is a CGSPropMapOtherLayer or subclass.
        // Callers must pair like types.
        CGSPropMapOtherLayer rhsT = (CGSPropMapOtherLayer) rhs;
        m_FillEffect.setValue( rhsT.m_FillEffect.getValue() );
    }        
    

    
    /**
     * The base data is written first and the fill effect after it. restore must read in the same
     * order or the stream desynchronizes.
     */
    public void save(DataOutputStream s)
    //
    // Description: Save class member data to DataOutputStream.
    {
        super.save(s);
        try
        {
            m_FillEffect.save( s );
        } catch (IOException e)
        {
            // An IOException is reported through CGS_ASSERT rather than thrown, so callers get no
            // exception from this method.
            CMHelper.CGS_ASSERT( false, "Failed to save property:" + e.getMessage());
        }
        
    }

    public void restore(DataInputStream s)
    //
    // Description: Restore class member data from DataInputStream.
    {
        // The base data is read first, matching the order in which save wrote it.
        super.restore(s);
        try
        {
            m_FillEffect.restore( s );
        } catch (IOException e)
        {
            CMHelper.CGS_ASSERT( false, "Failed to restore property:" + e.getMessage());
        }
    }      
    
    /**
     * Load an object from its persisted state in an LDX file
     * @param ldxElement dom4j element object loaded from the LDX file
     */
    public void loadLDX(Element ldxElement)
    {
        // A null element leaves every property at its current value.
        if (ldxElement == null)
            return;
        
        // Base-layer fields are loaded here directly instead of through super.loadLDX. A new base
        // field must also be added to this list.
        m_font.loadLDX(ldxElement.element( "font"));
        m_LayerId.setValueFromLDX(ldxElement, "layerId");
        m_ShowDataLabels.setValueFromLDX(ldxElement, "showDataLabels");
        m_HideOverlappingDataLabels.setValueFromLDX(ldxElement, "hideOverlappingDataLabels");
        m_ShowOutline.setValueFromLDX(ldxElement, "showOutline");
        m_OutlineColor.setValueFromLDX(ldxElement, "outlineColor");
        
        // "fillEffect" is the only element specific to this class.
        m_FillEffect.setValueFromLDX(ldxElement, "fillEffect");
    }
    
    // Other layer properties
    public void setFillEffect(CGSTypeFillEffect f)
    { m_FillEffect.setValue( f ); }

    public CGSTypeFillEffect getFillEffect()
    { return( m_FillEffect.getValue() ); }
    

}
