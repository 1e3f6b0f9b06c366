package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

/**
 * Matrix property: a visibility flag plus X and Y matrix axis children.
 */
public class CGSPropMatrix extends CGSProp
{
    
    protected CGSTypeBool m_ShowInMatrix = null;
    
    protected CGSPropMatrixAxisXB m_matrixAxisX = null;
    protected CGSPropMatrixAxisYB m_matrixAxisY = null;    
    
    
    // *-----------------------------------------------------------------------------
    // | Constructor
    // |
    // *---------------------------------------------------------------------------*/
    public CGSPropMatrix()
    // Constructor: Initialize all defaults;
    {
        // Runs initializeMatrix after the base constructor so that m_props exists before the axes
        // are added.
        super(CGSEnums.PropType.ePropMatrix);
        initializeMatrix();
    }
    
    /**
     * Constructor for subclass that has a different propType
     * @param propType characteristic type used by each subclass
     */
    public CGSPropMatrix(CGSEnums.PropType propType )
    {
        super( propType );
        initializeMatrix();
    }    
    
    /**
     * Initialize all matrix specific properties to their default values
     */
    protected void initializeMatrix()
    {
        // Initialize class members
        
        this.m_ShowInMatrix = new CGSTypeBool( true );
        
        // Properties without Get/Set methods:
        this.m_matrixAxisX = new CGSPropMatrixAxisXB();
        // The axes are children in m_props. save, restore and copyAttributes here handle only
        // m_ShowInMatrix.
        m_props.add( this.m_matrixAxisX );

        this.m_matrixAxisY = new CGSPropMatrixAxisYB();
        m_props.add( this.m_matrixAxisY );
    }    
    
    public void copyAttributes(CGSProp rhs)
    // Copy attributes from rhs into 'this' CGSPropMatrix
    {
        super.copyAttributes( rhs );
        // Throws ClassCastException unless rhs is a CGSPropMatrix.
        CGSPropMatrix rhsT = (CGSPropMatrix) rhs;
        //
        // Only the ShowInMatrix is stored in the CGSPropMatrix class.
        //
        m_ShowInMatrix.setValue( rhsT.m_ShowInMatrix.getValue() );
    }   
    
    /**
     * Does not call super.save. The stream holds just the one boolean.
     */
    public void save(DataOutputStream s)
    //
    // Description: Save class member data to DataOutputStream.
    {
        try
        {
            m_ShowInMatrix.save( s );
        } catch (IOException e)
        {
            CMHelper.CGS_ASSERT( false, "Failed to save property:" + e.getMessage());
        }
    }

    /**
     * Must read the same single boolean that save writes.
     */
    public void restore(DataInputStream s)
    //
    // Description: Restore class member data from DataInputStream.
    {
        try
        {
            m_ShowInMatrix.restore( s );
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
        if (ldxElement == null)
            return;

        // A missing "matrixAxisX" or "matrixAxisY" element is passed as null. The children's own
        // loadLDX returns early on null.
        this.m_matrixAxisX.loadLDX( ldxElement.element( "matrixAxisX"));
        this.m_matrixAxisY.loadLDX( ldxElement.element( "matrixAxisY"));
        // ShowInMatrix defaults to true when it is not loaded from the file.
        this.m_ShowInMatrix.setValueFromLDX(ldxElement, "showInMatrix");
    }    
    
    //
    // Get/Set methods for all of the class members. 
    //     
    public void setShowInMatrix(boolean value)
    { m_ShowInMatrix.setValue( value ); }

    public boolean getShowInMatrix()
    { return m_ShowInMatrix.getValue(); }
    
} // End class
