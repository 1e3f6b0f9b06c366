/*
 * Holds the settings of a 3D bar chart on top of the generic chart property: an Excel-style format
 * string, how data values are shown, a DataValuesDA choice and a view angle, plus a numeric-format
 * sub-property. Each setting lives in a typed wrapper that initializeChartBar3D creates, and both
 * constructors run it once the parent is built. copyAttributes, save and restore each run the
 * parent's version first and then handle these four wrappers in one fixed order. loadLDX reads the
 * inherited values and its own from an XML element.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.IOException;

import org.dom4j.Element;

public class CGSPropChartBar3D extends CGSPropChart
	implements
		com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatString,
		com.ibm.cgsBus.Interfaces.CGSIPropShowDataValues,
		com.ibm.cgsBus.Interfaces.CGSIPropViewAngle
{
	/***************************************************************************
	*  Protected Variables
	***************************************************************************/
	protected CGSTypeString m_ExcelFormatString = null;
	protected CGSTypeEnum<CGSEnums.DataValuesType> m_ShowDataValues = null;
	protected CGSTypeEnum<CGSEnums.DataValuesTypeDA> m_DataValuesDA = null;
	protected CGSTypeEnum<CGSEnums.ViewAngle> m_ViewAngle = null;
	
	// Sub-properties
	protected CGSPropFormatNumeric m_formatNumeric = null;
	
	/***************************************************************************
	 *  Constructor(s)
	 **************************************************************************/
	public CGSPropChartBar3D()
	{
		super( CGSEnums.PropType.ePropChartBar3D );
		initializeChartBar3D();
	}
	/**
	 * Lets a subclass pass its own PropType and still get the bar-3D defaults; the no-argument
	 * constructor uses ePropChartBar3D.
	 */
	public CGSPropChartBar3D( CGSEnums.PropType propType )
	{
		super( propType );
		initializeChartBar3D();
	}

	/***************************************************************************
	 *  Helpers
	 **************************************************************************/
	protected void initializeChartBar3D()
	{
		// Defaults are an empty format string, no data values, DataValuesDA display and the
		// standard view. The accessor, copy and save methods use these wrappers without a null
		// check, so they must exist before any of those methods is called.
		m_ExcelFormatString = new CGSTypeString();
		m_ShowDataValues = new CGSTypeEnum<CGSEnums.DataValuesType>( CGSEnums.DataValuesType.eDataValuesNone );
		m_DataValuesDA = new CGSTypeEnum<CGSEnums.DataValuesTypeDA>( CGSEnums.DataValuesTypeDA.eDataValuesDisplayDA );
		m_ViewAngle = new CGSTypeEnum<CGSEnums.ViewAngle>( CGSEnums.ViewAngle.eViewStandard );

		// Sub-properties
		m_formatNumeric = new com.ibm.cgsBus.Properties.CGSPropFormatNumeric();
		// Kept in its own field for loadLDX and also added to the inherited m_props collection.
		m_props.add( m_formatNumeric );
	}
	
	/***************************************************************************
	 *  CGSProp:: interface overrides
	 **************************************************************************/
	public void copyAttributes( com.ibm.cgsBus.FrameWork.CGSProp p )
	{
		super.copyAttributes( p );

		// The cast throws ClassCastException unless p is a CGSPropChartBar3D or a subclass. Values
		// move through getValue/setValue, so this object keeps its own wrapper instances.
		com.ibm.cgsBus.Properties.CGSPropChartBar3D rhs = (com.ibm.cgsBus.Properties.CGSPropChartBar3D)p;
		m_ExcelFormatString.setValue( rhs.m_ExcelFormatString.getValue() );		
		m_ShowDataValues.setValue( rhs.m_ShowDataValues.getValue() );
		m_DataValuesDA.setValue( rhs.m_DataValuesDA.getValue() );
		m_ViewAngle.setValue( rhs.m_ViewAngle.getValue() );
	}
	public void save( java.io.DataOutputStream out )
	{
		super.save( out );

		// The write order must match the read order in restore, and both follow the parent's
		// fields. A new field goes at the same spot in both methods. An IOException goes to
		// CGS_ASSERT instead of being thrown, and the fields after the failing one are not
		// written.
		try{
			m_ExcelFormatString.save(out);
			m_ShowDataValues.save(out);
			m_DataValuesDA.save(out);
			m_ViewAngle.save(out);
		}catch(IOException e){
			CMHelper.CGS_ASSERT(false,"Failed to save property:"+e.getMessage());
		}
	}
	public void restore( java.io.DataInputStream in )
	{
		super.restore( in );

		// Reads in exactly the order save wrote; an IOException goes to CGS_ASSERT and skips the
		// remaining reads.
		try{
			m_ExcelFormatString.restore(in);
			m_ShowDataValues.restore(in);
			m_DataValuesDA.restore(in);
			m_ViewAngle.restore(in);
		}catch(IOException e){
			CMHelper.CGS_ASSERT(false,"Failed to restore property:"+e.getMessage());
		}
	}
	/**
	 * Reads the inherited sub-properties and attributes by name without calling super.loadLDX,
	 * then loads the numeric format from a "formatNumeric" child and the two data-value
	 * attributes.
	 */
	public void loadLDX( Element node )
	{
		if( node == null )
			return;

		// Sub-properties
		m_container.loadLDX( node.element("container") );
		m_palette.loadLDX( node.element("palette") );
		m_paletteCond.loadLDX( node.element("paletteCond") );
		m_paletteConditional.loadLDX( node.element("paletteConditional") );
		m_font.loadLDX( node.element("font") );

		// Flat attributes
		m_FillEffect.setValueFromLDX( node, "fillEffect" );
		m_ShowChartAxisShadow.setValueFromLDX( node, "showChartAxisShadow" );
		m_ChartAxisShadowColor.setValueFromLDX( node, "chartAxisShadowColor" );
		m_ChartAxisShadowSize.setValueFromLDX( node, "chartAxisShadowSize" );
		m_ChartAxisShadowBlur.setValueFromLDX( node, "chartAxisShadowBlur" );
		m_ShowOutline.setValueFromLDX( node, "showOutline" );
		m_OutlineColor.setValueFromLDX( node, "outlineColor" );
		m_MaterialEffect.setValueFromLDX( node, "materialEffect" );

		// Sub-Properties
		m_formatNumeric.loadLDX( node.element("formatNumeric") );

		// Flat attributes
		m_ShowDataValues.setValueFromLDX( node, "showDataValues" );
		m_DataValuesDA.setValueFromLDX( node, "dataValuesDA" );
	}

	/***************************************************************************
	 *  CGSIPropExcelFormatString:: Interface overrides
	 **************************************************************************/
	public void setExcelFormatString( String excelFormatString )
	{
		m_ExcelFormatString.setValue( excelFormatString );
	}
	public String getExcelFormatString()
	{
		return m_ExcelFormatString.getValue();
	}

	/***************************************************************************
	 *  CGSIPropShowDataValues:: Interface overrides
	 **************************************************************************/
	public void setShowDataValues( CGSEnums.DataValuesType showDataValues )
	{
		m_ShowDataValues.setValue( showDataValues );
	}
	public CGSEnums.DataValuesType getShowDataValues()
	{
		return m_ShowDataValues.getValue();
	}
	public void setDataValuesDA( CGSEnums.DataValuesTypeDA dataValuesDA )
	{
		m_DataValuesDA.setValue( dataValuesDA );
	}
	public CGSEnums.DataValuesTypeDA getDataValuesDA()
	{
		return m_DataValuesDA.getValue();
	}

	/***************************************************************************
	 *  CGSIPropViewAngle:: Interface overrides
	 **************************************************************************/
	public void setViewAngle( CGSEnums.ViewAngle viewAngle )
	{
		m_ViewAngle.setValue( viewAngle );
	}
	public CGSEnums.ViewAngle getViewAngle()
	{
		return m_ViewAngle.getValue();
	}
}
