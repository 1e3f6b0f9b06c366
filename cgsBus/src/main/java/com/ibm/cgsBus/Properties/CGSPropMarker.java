/*
 * Holds the settings of a chart marker: label text, text location, two shape choices, size, X and
 * Y position types, positions and offsets, color, fill effect, a combo element index and a target
 * axis, each in a typed value holder. Both constructors run initializeMarker, which sets the
 * defaults and creates font and numeric-format sub-properties that are added to the inherited
 * m_props list. copyAttributes, save and restore each walk the same fifteen typed fields; the font
 * and numeric format are reached only through m_props and loadLDX. save and restore must keep one
 * field order, because the stream carries no field names.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeColor;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;
import com.ibm.cgsBus.Types.CGSTypeInt;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropMarker extends CGSProp
{
    protected CGSTypeString m_Label = null;
    protected CGSTypeEnum<CGSEnums.MarkerTextLocation> m_MarkerTextLocation = null;
    protected CGSTypeEnum<CGSEnums.MarkerShape> m_MarkerShape = null;
    protected CGSTypeEnum<CGSEnums.MarkerShapeB> m_MarkerShapeB = null;
    protected CGSTypeDouble m_MarkerSize = null;
    /**
     * Tells how m_XPosition is to be read, as a StatType; it starts as eGeneral, like
     * m_YPositionType.
     */
    protected CGSTypeEnum<CGSEnums.StatType> m_XPositionType = null;
    protected CGSTypeDouble m_XPosition = null;
    protected CGSTypeDouble m_XOffset = null;
    protected CGSTypeDouble m_YOffset = null;
    protected CGSTypeEnum<CGSEnums.StatType> m_YPositionType = null;
    protected CGSTypeDouble m_YPosition = null; 
    protected CGSTypeColor m_Color = null;
    protected CGSTypeFillEffect m_FillEffect = null;
    /**
     * Plain int holder that starts at 0; nothing here checks it against a range.
     */
    protected CGSTypeInt m_ComboElemIndex = null;
    /**
     * Uses the nested TargetAxis enum declared at the end of this class, not one from CGSEnums.
     */
    protected CGSTypeEnum<TargetAxis> m_TargetAxis = null;
    
    
    // Properties without Get/Set methods:
    protected CGSPropFont m_font = null;
    /**
     * Like m_font, it has no getter or setter and is reached through m_props or loaded from its
     * own LDX child element.
     */
    protected CGSPropFormatNumeric m_formatNumeric = null;

   // *-----------------------------------------------------------------------------
    // | Constructor
    // |
    // *---------------------------------------------------------------------------*/
    public CGSPropMarker()
    // Constructor: Initialize all defaults;
    {
        // Fixes the property type to ePropMarker; subclasses use the other constructor to pass
        // their own type.
        super(CGSEnums.PropType.ePropMarker);  // no arg default constructor

        initializeMarker();
    }
    
    /**
     * Constructor for subclass that has a different propType
     * @param propType characteristic type used by each subclass
     */
    public CGSPropMarker(CGSEnums.PropType propType )
    {
        // A subclass gets the same marker defaults as a plain marker, with only the property type
        // differing.
        super( propType );
        initializeMarker();
    }    
    
    /**
     * Initialize all marker specific properties to their default values.
     */
    protected void initializeMarker()
    {
        m_Label  = new CGSTypeString();
        m_MarkerTextLocation = new CGSTypeEnum<>(CGSEnums.MarkerTextLocation.eMarkerTextChart);
        m_MarkerShape = new CGSTypeEnum<>(CGSEnums.MarkerShape.eMarkerPlainX);
        m_MarkerShapeB = new CGSTypeEnum<>(CGSEnums.MarkerShapeB.eMarkerPlainXB);
        // Default marker size is 12.0; the X and Y positions and offsets below all start at 0.0.
        m_MarkerSize = new CGSTypeDouble( 12.0 );
        m_XPositionType = new CGSTypeEnum<>(CGSEnums.StatType.eGeneral);
        m_XPosition = new CGSTypeDouble( 0.0 );
        m_XOffset = new CGSTypeDouble( 0.0 );
        m_YOffset = new CGSTypeDouble( 0.0 );
        m_YPositionType = new CGSTypeEnum<>(CGSEnums.StatType.eGeneral);
        m_YPosition = new CGSTypeDouble( 0.0 );
        // Default color is java.awt.Color.RED.
        m_Color = new CGSTypeColor(Color.RED);
        m_FillEffect = new CGSTypeFillEffect();
        m_ComboElemIndex = new CGSTypeInt( 0 );
        m_TargetAxis = new CGSTypeEnum<>( TargetAxis.eLeftY );
        
        // Properties without Get/Set methods:
        this.m_font = new CGSPropFont();
        // Adding the font to m_props registers it in the inherited list of child properties.
        this.m_props.add( this.m_font );

        this.m_formatNumeric = new CGSPropFormatNumeric();
        m_props.add( this.m_formatNumeric );

    } 
    
    public void copyAttributes(CGSProp rhs)
    // Copy attributes from rhs into 'this' CGSPropMarker
    {
        // Base-class attributes are copied first, then the marker fields below.
        super.copyAttributes( rhs );
        // rhs must be a CGSPropMarker or a subclass; any other CGSProp makes this cast throw
        // ClassCastException before any marker field is copied.
        CGSPropMarker rhsT = (CGSPropMarker) rhs;
        // Each field is copied value by value through getValue and setValue, so this object keeps
        // its own holder instances.
        m_Label.setValue( rhsT.m_Label.getValue() );
        m_MarkerTextLocation.setValue( rhsT.m_MarkerTextLocation.getValue() );
        m_MarkerShape.setValue( rhsT.m_MarkerShape.getValue() );
        m_MarkerShapeB.setValue( rhsT.m_MarkerShapeB.getValue() );
        m_MarkerSize.setValue( rhsT.m_MarkerSize.getValue() );
        m_XPositionType.setValue( rhsT.m_XPositionType.getValue() );
        m_XPosition.setValue( rhsT.m_XPosition.getValue() );
        m_XOffset.setValue( rhsT.m_XOffset.getValue() );
        m_YOffset.setValue( rhsT.m_YOffset.getValue() );
        m_YPositionType.setValue( rhsT.m_YPositionType.getValue() );
        m_YPosition.setValue( rhsT.m_YPosition.getValue() );
        m_Color.setValue( rhsT.m_Color.getValue() );
        m_FillEffect.setValue( rhsT.m_FillEffect.getValue() );
        m_ComboElemIndex.setValue( rhsT.m_ComboElemIndex.getValue() );
        m_TargetAxis.setValue( rhsT.m_TargetAxis.getValue() );
    }              
    
    
    public void save(DataOutputStream s)
    //
    // Description: Save class member data to DataOutputStream.
    {
        // Unlike the map layer classes, this save does not call super.save, so only these fifteen
        // fields are written.
        try
        {
            // This write order is the stream format; restore reads in the same order, so inserting
            // or swapping a line here without the matching change in restore shifts every later
            // value, for example m_XOffset would be read back into m_XPosition.
            m_Label.save( s );
            m_MarkerTextLocation.save( s );
            m_MarkerShape.save( s );
            m_MarkerShapeB.save( s );
            m_MarkerSize.save( s );
            m_XPositionType.save( s );
            m_XPosition.save( s );
            m_XOffset.save( s );
            m_YOffset.save( s );
            m_YPositionType.save( s );
            m_YPosition.save( s );
            m_Color.save( s );
            m_FillEffect.save( s );
            m_ComboElemIndex.save( s );
            m_TargetAxis.save( s );

        } catch (IOException e)
        {
            // The IOException is reported through CGS_ASSERT and not rethrown; fields after the
            // failing write are not written and the method returns normally.
            CMHelper.CGS_ASSERT( false, "Failed to save property:" + e.getMessage());
        }
    }

    public void restore(DataInputStream s)
    //
    // Description: Restore class member data from DataInputStream.
    {
        // Like save, this does not call the base class, so it reads exactly the fields save wrote.
        try
        {
            // Reads in the same order as save; a stream written by another property type would be
            // decoded into the wrong fields.
            m_Label.restore( s );
            m_MarkerTextLocation.restore( s );
            m_MarkerShape.restore( s );
            m_MarkerShapeB.restore( s );
            m_MarkerSize.restore( s );
            m_XPositionType.restore( s );
            m_XPosition.restore( s );
            m_XOffset.restore( s );
            m_YOffset.restore( s );
            m_YPositionType.restore( s );
            m_YPosition.restore( s );
            m_Color.restore( s );
            m_FillEffect.restore( s );
            m_ComboElemIndex.restore( s );
            m_TargetAxis.restore( s );

        } catch (IOException e)
        {
            // A read failure stops the sequence, so fields before the failure hold restored values
            // and later ones keep what they had.
            CMHelper.CGS_ASSERT( false, "Failed to restore property:" + e.getMessage());
        }
    }      
    
    public void loadLDX(Element ldxElement)
    {
        // A missing element leaves every current value, including the defaults, unchanged.
        if (ldxElement == null)
            return;

        // dom4j's element returns null when the named child is absent, and that null is handed on
        // to the sub-property's loadLDX.
        m_font.loadLDX( ldxElement.element( "font"));
        m_formatNumeric.loadLDX( ldxElement.element( "formatNumeric"));
        
        // Each typed field is looked up under its own camel-case name on this element; the names
        // here are the LDX format and must match the file.
        m_Label.setValueFromLDX(ldxElement, "label");
        m_MarkerTextLocation.setValueFromLDX(ldxElement, "markerTextLocation");
        m_MarkerShape.setValueFromLDX(ldxElement, "markerShape");
        m_MarkerShapeB.setValueFromLDX(ldxElement, "markerShapeB");
        m_MarkerSize.setValueFromLDX(ldxElement, "markerSize");
        m_XPositionType.setValueFromLDX(ldxElement, "xPositionType");
        m_XPosition.setValueFromLDX(ldxElement, "xPosition");
        m_XOffset.setValueFromLDX(ldxElement, "xOffset");
        m_YOffset.setValueFromLDX(ldxElement, "yOffset");
        m_YPositionType.setValueFromLDX(ldxElement, "yPositionType");
        m_YPosition.setValueFromLDX(ldxElement, "yPosition");
        m_Color.setValueFromLDX(ldxElement, "color");
        m_FillEffect.setValueFromLDX(ldxElement, "fillEffect");
        m_ComboElemIndex.setValueFromLDX(ldxElement, "comboElemIndex");
        m_TargetAxis.setValueFromLDX(ldxElement, "targetAxis");
        
    }
    
    public void setLabel(String s)
    { m_Label.setValue( s ); }

    public String getLabel()
    { return m_Label.getValue(); }

    public void setMarkerTextLocation(CGSEnums.MarkerTextLocation v)
    { m_MarkerTextLocation.setValue( v ); }

    public CGSEnums.MarkerTextLocation getMarkerTextLocation()
    { return m_MarkerTextLocation.getValue(); }

    public void setMarkerShape(CGSEnums.MarkerShape v)
    { m_MarkerShape.setValue( v ); }

    public CGSEnums.MarkerShape getMarkerShape()
    { return m_MarkerShape.getValue(); }

    public void setMarkerShapeB(CGSEnums.MarkerShapeB v)
    { m_MarkerShapeB.setValue( v ); }

    public CGSEnums.MarkerShapeB getMarkerShapeB()
    { return m_MarkerShapeB.getValue(); }

    public void setMarkerSize(double v)
    { m_MarkerSize.setValue( v ); }

    public double getMarkerSize()
    { return m_MarkerSize.getValue(); }

    public void setXPositionType(CGSEnums.StatType v)
    { m_XPositionType.setValue( v ); }

    public CGSEnums.StatType getXPositionType()
    { return m_XPositionType.getValue(); }

    public void setXPosition(double v)
    { m_XPosition.setValue( v ); }

    public double getXPosition()
    { return m_XPosition.getValue(); }

    public void setXOffset(double v)
    { m_XOffset.setValue( v ); }

    public double getXOffset()
    { return m_XOffset.getValue(); }

    public void setYOffset(double v)
    { m_YOffset.setValue( v ); }

    public double getYOffset()
    { return m_YOffset.getValue(); }

    public void setYPositionType(CGSEnums.StatType v)
    { m_YPositionType.setValue( v ); }

    public CGSEnums.StatType getYPositionType()
    { return m_YPositionType.getValue(); }

    public void setYPosition(double v)
    { m_YPosition.setValue( v ); }

    public double getYPosition()
    { return m_YPosition.getValue(); }

    public void setColor (Color c)
    { m_Color.setValue( c ); }

    public Color getColor()
    { return m_Color.getValue(); }

    /**
     * Stores the value of f in the existing holder rather than keeping f itself as the field.
     */
    public void setFillEffect( CGSTypeFillEffect f)
    { m_FillEffect.setValue( f ); }

    /**
     * Returns the holder's current value, which is not the m_FillEffect field object.
     */
    public CGSTypeFillEffect getFillEffect()
    { return( m_FillEffect.getValue() ); }
    
    public void setComboElemIndex(int v)
    { m_ComboElemIndex.setValue( v ); }

    public int getComboElemIndex()
    { return m_ComboElemIndex.getValue(); }

    /**
     * Selects the left or right Y axis; the default from initializeMarker is eLeftY.
     */
    public void setTargetAxis(TargetAxis v)
    { m_TargetAxis.setValue( v ); }

    public TargetAxis getTargetAxis()
    { return m_TargetAxis.getValue(); }

    //
    // Enums:
    //
    
    public static enum TargetAxis 
    {
      /**
       * The first constant, eLeftY, is the default set in initializeMarker.
       */
      eLeftY,
      eRightY
    };      
    
    
} // End class
