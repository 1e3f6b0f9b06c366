package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

/**
 * This class provides all properties of the Matrix X Axis property group.
 *
 */
public class CGSPropMatrixAxisXB extends CGSPropMatrixAxisXYB
{
   // *-----------------------------------------------------------------------------
    // | Constructor
    // |
    // *---------------------------------------------------------------------------*/
    public CGSPropMatrixAxisXB()
    // Constructor: Initialize all defaults;
    {
        // The base class constructor builds the shared axis state before the X-specific
        // initializer runs.
        super(CGSEnums.PropType.ePropMatrixAxisXB);
        initializeMatrixAxisXB();
    }
    
    /**
     * Constructor for subclass that has a different propType
     * @param propType characteristic type used by each subclass
     */
    public CGSPropMatrixAxisXB(CGSEnums.PropType propType )
    {
        super( propType );
        initializeMatrixAxisXB();
    }    
    
    /**
     * Initialize all matrix axis specific properties to their default values
     */
    protected void initializeMatrixAxisXB()
    {
    }    
    
    public void copyAttributes(CGSProp rhs)
    // Copy attributes from rhs into 'this' CGSPropMatrixAxisXB
    {
        // Relies entirely on the base copy, since this class declares no fields.
        super.copyAttributes( rhs );
        //
        // No additional members to copy
    }   

    public void save(DataOutputStream s)
    //
    // Description: Save class member data to DataOutputStream.
    {
        // The stream layout is exactly that of the base class. restore mirrors it.
        super.save( s );

    }

    public void restore(DataInputStream s)
    //
    // Description: Restore class member data from DataInputStream.
    {
        // Call the base class method
        super.restore( s );

    }
    
    /**
     * Load an object from its persisted state in an LDX file
     * @param ldxElement dom4j element object loaded from the LDX file
     */
    public void loadLDX(Element ldxElement)
    {
        // Loads inherited fields directly instead of delegating to super.loadLDX, so base
        // additions must be repeated here.
        if (ldxElement == null)
            return;

        this.m_title.loadLDX( ldxElement.element( "title"));
        this.m_tickLabel.loadLDX( ldxElement.element( "tickLabel"));
        // "location" and "wrap" are read into fields inherited from the base class.
        this.m_Location.setValueFromLDX(ldxElement, "location");
        this.m_Wrap.setValueFromLDX(ldxElement, "wrap");

    }    

} // End class
