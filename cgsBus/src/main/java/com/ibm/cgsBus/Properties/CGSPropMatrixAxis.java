package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

/**
 * This class provides the title and tick label properties of a matrix axis.
 *
 */
public class CGSPropMatrixAxis extends CGSProp
{
    // properties *without* Get/Set methods:
    protected CGSPropTitle m_title = null;
    /**
     * Registered in m_props along with m_title. Neither is persisted by save or restore in this
     * class.
     */
    protected CGSPropTickLabelMatrix m_tickLabel = null;
    
   // *-----------------------------------------------------------------------------
    // | Constructor
    // |
    // *---------------------------------------------------------------------------*/
    public CGSPropMatrixAxis()
    // Constructor: Initialize all defaults;
    {
        super(CGSEnums.PropType.ePropMatrixAxis);
        // Shared by both constructors, so subclasses always receive the title and tick label
        // children.
        initializeMatrixAxis();
    }
    
    /**
     * Constructor for subclass that has a different propType
     * @param propType characteristic type used by each subclass
     */
    public CGSPropMatrixAxis(CGSEnums.PropType propType )
    {
        super( propType );
        initializeMatrixAxis();
    }    
    
    /**
     * Initialize all matrix axis specific properties to their default values
     */
    protected void initializeMatrixAxis()
    {
        // Initialize class members
        // - None -
        
        // Properties without Get/Set methods:
        this.m_title = new CGSPropTitle();
        // Adding to m_props makes the title a nested child property of the axis.
        m_props.add( this.m_title );
        
        this.m_tickLabel = new CGSPropTickLabelMatrix();
        m_props.add( this.m_tickLabel );
    }    
    
    public void copyAttributes(CGSProp rhs)
    // Copy attributes from rhs into 'this' CGSPropMatrixAxis
    {
        // Only base state is copied. The title and tick label children are not copied by this
        // method itself.
        super.copyAttributes( rhs );
        //
        // There's no data in the CGSPropMatrixAxis class.
    }   

    /**
     * Writes nothing. Subclasses that call super.save add no bytes from this level.
     */
    public void save(DataOutputStream s)
    //
    // Description: Save class member data to DataOutputStream.
    {
        // There's no data in the CGSPropMatrixAxis class

    }

    /**
     * Reads nothing, to match save. Adding a field requires changing both methods together.
     */
    public void restore(DataInputStream s)
    //
    // Description: Restore class member data from DataInputStream.
    {
        // There's no data in the CGSPropMatrixAxis class
    }

    
    /**
     * Load an object from its persisted state in an LDX file
     * @param ldxElement dom4j element object loaded from the LDX file
     */
    public void loadLDX(Element ldxElement)
    {
        // A null element leaves the title and tick label as they were.
        if (ldxElement == null)
            return;

        this.m_title.loadLDX( ldxElement.element( "title"));
        this.m_tickLabel.loadLDX( ldxElement.element( "tickLabel"));

    }    
    
    //
    // Get/Set methods for all of the class members. There are none for the CGSPropMatrixAxis class.
    // 
    
    
    

} // End class
