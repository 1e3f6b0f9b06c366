package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

/**
 * Class that provides data members and methods for all point layer specific properties.
 */
public class CGSPropMapPointLayer extends CGSPropMapDataLayer
{

    // properties *without* Get/Set methods:
    protected CGSPropFormatNumericPalette m_propFormatPalette = null;
    /**
     * Added to m_props in initializeMapPointLayer alongside the palette format. Neither is written
     * by save; only loadLDX touches them here.
     */
    protected CGSPropFormatNumericSize m_propFormatSize = null;

    /**
     * Constructor.
     */
     public CGSPropMapPointLayer()
    {
        super( CGSEnums.PropType.ePropMapPointLayer);  // no arg default constructor

        // Runs after the base constructor, so m_props already exists and setShowNoData can change
        // the default set by the base class.
        initializeMapPointLayer();
    }

    /**
     * Constructor for subclass that has a different propType
     * @param propType characteristic type used by each subclass
     */
    public CGSPropMapPointLayer(CGSEnums.PropType propType)
    {
        super( propType );
        initializeMapPointLayer();
    }

    /**
     * Initialize all point layer specific properties to their default values.
     */
    protected void initializeMapPointLayer()
    {
        this.m_propFormatPalette = new CGSPropFormatNumericPalette();
        // Registering in m_props makes this a child property of the layer, in addition to the
        // direct field reference.
        m_props.add( this.m_propFormatPalette );

        this.m_propFormatSize = new CGSPropFormatNumericSize();
        m_props.add( this.m_propFormatSize );

        // ShowNoData is off by default for point layers
        this.setShowNoData( false );

    }

    /**
     * Copy all CGSPropMapPointLayer specific properties of an rhs object to the 'this' CGSPropMapPointLayer object.
     * @param rhs a CGS property object of type CGSPropMapPointLayer
     */
    public void copyAttributes(CGSProp rhs)
    {
        // Adds nothing beyond the base copy. The two format children in m_props are not copied by
        // this method itself.
        super.copyAttributes( rhs );
    }

    /**
     * Save class member data to DataOutputStream.
     * @param s DataOutputStream object that will receive the persisted data
     */
    public void save(DataOutputStream s)
    {
        // Writes only the base data. A field added here must also be read back at the same
        // position in restore.
        super.save( s );
    }

    /**
     * Restore class member data from DataInputStream.
     * @param s DataInputStream object that will provide the persisted data used to initialize member attributes of this object
     */
    public void restore(DataInputStream s)
    {
        super.restore( s );
    }

    /**
     * Load an object from its persisted state in an LDX file
     * @param ldxElement dom4j element object loaded from the LDX file
     */
    public void loadLDX(Element ldxElement)
    {
        if (ldxElement == null)
            return;

        // Every inherited field is loaded by name here rather than through super.loadLDX, so this
        // list must track the base classes.
        m_font.loadLDX(ldxElement.element( "font"));
        m_LayerId.setValueFromLDX(ldxElement, "layerId");
        m_ShowDataLabels.setValueFromLDX(ldxElement, "showDataLabels");
        m_HideOverlappingDataLabels.setValueFromLDX(ldxElement, "hideOverlappingDataLabels");
        m_ShowOutline.setValueFromLDX(ldxElement, "showOutline");
        m_OutlineColor.setValueFromLDX(ldxElement, "outlineColor");

        m_paletteCondition.loadLDX(  ldxElement.element( "paletteCondition"));
        m_paletteContinuous.loadLDX( ldxElement.element( "paletteContinuous"));
        m_paletteDiscrete.loadLDX(   ldxElement.element( "paletteDiscrete"));

        m_ShowDataValues.setValueFromLDX(ldxElement, "showDataValues");
        m_DataValuesDA.setValueFromLDX(ldxElement, "dataValuesDA");

        // Loading "showNoData" from the file can override the false default set at construction.
        m_ShowNoData.setValueFromLDX(ldxElement, "showNoData");
        m_NoDataFillEffect.setValueFromLDX(ldxElement, "noDataFillEffect");

        // These two child properties are loaded only here, from "propFormatPalette" and
        // "propFormatSize".
        this.m_propFormatPalette.loadLDX(  ldxElement.element( "propFormatPalette"));
        this.m_propFormatSize.loadLDX(  ldxElement.element( "propFormatSize"));
    }
}
