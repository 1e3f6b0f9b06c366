package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

/**
 * Class that provides data members and methods for all region layer specific properties.
 */
public class CGSPropMapRegionLayer extends CGSPropMapDataLayer
{
	// properties *without* Get/Set methods:
	protected CGSPropFormatNumericPalette m_propFormatPalette = null;

	/**
	 * Constructor.
	 */
	 public CGSPropMapRegionLayer()
	{
		// The same initialization runs whichever constructor is used, so subclasses also receive
		// the palette format child.
		super( CGSEnums.PropType.ePropMapRegionLayer);  // no arg default constructor

		initializeMapRegionLayer();
	}

	/**
	 * Constructor for subclass that has a different propType
	 * @param propType characteristic type used by each subclass
	 */
	public CGSPropMapRegionLayer(CGSEnums.PropType propType)
	{
		super( propType );
		initializeMapRegionLayer();
	}

	/**
	 * Initialize all region layer specific properties to their default values.
	 */
	protected void initializeMapRegionLayer()
	{
		this.m_propFormatPalette = new CGSPropFormatNumericPalette();
	   // Registered in m_props as a child property, in the same way as the point layer but without
	   // the size format.
	   m_props.add( this.m_propFormatPalette );
	}

	/**
	 * Copy all CGSPropMapRegionLayer specific properties of an rhs object to the 'this' CGSPropMapRegionLayer object.
	 * @param rhs a CGS property object of type CGSPropMapRegionLayer
	 */
	public void copyAttributes(CGSProp rhs)
	{
		// Copies only the base state. m_propFormatPalette is not copied by this method itself.
		super.copyAttributes( rhs );
	}

	/**
	 * Save class member data to DataOutputStream.
	 * @param s DataOutputStream object that will receive the persisted data
	 */
	public void save(DataOutputStream s)
	{
		// The stream layout equals the base layout. restore must mirror any change made here.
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

		// Inherited fields are listed explicitly instead of delegating to super.loadLDX. New base
		// fields must be added here as well.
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

		m_ShowNoData.setValueFromLDX(ldxElement, "showNoData");
		m_NoDataFillEffect.setValueFromLDX(ldxElement, "noDataFillEffect");
		
		// The only element specific to this class. A region layer has no "propFormatSize".
		this.m_propFormatPalette.loadLDX(  ldxElement.element( "propFormatPalette"));
	}	
}
