/*
 * Holds the settings of a bubble chart on top of the generic chart property. These cover bubble
 * sizing flags and scale, data-point shapes and size limits, which category, series, measure and
 * bubble data to show, text placement and a format string. Five sub-properties and two growable
 * lists, one of markers and one of fill rectangles, sit alongside them. initializeChartBubble
 * builds every wrapper and sub-property after the parent constructor runs. copyAttributes copies
 * the flat values only, while copy rebuilds both lists from fresh copies after the parent's copy.
 * save and restore stream the flat values in one fixed order, and loadLDX fills values and lists
 * from an XML element.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

public class CGSPropChartBubble extends CGSPropChart
	implements
		com.ibm.cgsBus.Interfaces.CGSIPropDataPointMode,
		com.ibm.cgsBus.Interfaces.CGSIPropDataTextLocation,
		com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatString,
		com.ibm.cgsBus.Interfaces.CGSIPropFillRect,
		com.ibm.cgsBus.Interfaces.CGSIPropMarker,
		com.ibm.cgsBus.Interfaces.CGSIPropShowData
{
	/***************************************************************************
	*  Protected Variables
	***************************************************************************/
	protected CGSTypeBool				m_UseZeroBasedSizing = null;
	protected CGSTypeBool				m_ShowNegativeValues = null;
	protected CGSTypeDouble				m_BubbleScale = null;
	protected CGSTypeEnum<CGSEnums.MarkerShape>	m_DataPointShape = null;
	protected CGSTypeEnum<CGSEnums.MarkerShapeB>	m_DataPointShapeB = null;
	protected CGSTypeDouble				m_MinDataPointSize = null;
	protected CGSTypeDouble				m_MaxDataPointSize = null;
	protected CGSTypeEnum<CGSEnums.DataDisplayType>	m_ShowCategoryData = null;
	protected CGSTypeEnum<CGSEnums.DataDisplayType>	m_ShowSeriesData = null;
	protected CGSTypeEnum<CGSEnums.DataDisplayType>	m_ShowMeasureData = null;
	protected CGSTypeEnum<CGSEnums.BubbleDataDisplayType>	m_ShowBubbleData = null;
	protected CGSTypeEnum<CGSEnums.DataPointMode>			m_DataPointMode = null;
	protected CGSTypeString						m_ExcelFormatString = null;
	protected CGSTypeEnum<CGSEnums.DataTextLocation>		m_DataTextLocation = null;
	protected CGSTypeEnum<CGSEnums.MarkerTextLocation>	m_MarkerTextLocation = null;
	
	// Sub-properties
	protected CGSPropPaletteDiscreteB m_paletteDiscreteB = null;
	protected CGSPropPaletteContinuousB m_paletteContinuousB = null;
	protected CGSPropRegressionLine m_regressionLine = null;
	protected CGSPropRegressionLinesB m_regressionLinesB = null;
	protected CGSPropDataLabelsB m_dataLabelsB = null;

	// Nested properties
	protected Vector<CGSPropMarker>		m_Marker = new Vector<CGSPropMarker>();
	/**
	 * Both lists are created as field initializers, so they exist before initializeChartBubble
	 * runs. They grow through the count setters, the append methods and loadLDX.
	 */
	protected Vector<CGSPropFillRect>	m_FillRect = new Vector<CGSPropFillRect>();

	/***************************************************************************
	 *  Constructor(s)
	 **************************************************************************/
	public CGSPropChartBubble()
	{
		super( CGSEnums.PropType.ePropChartBubble );
		initializeChartBubble();
	}
	/**
	 * Lets a subclass pass its own PropType and keep the bubble defaults; the no-argument form
	 * uses ePropChartBubble.
	 */
	public CGSPropChartBubble( CGSEnums.PropType propType )
	{
		super( propType );
		initializeChartBubble();
	}

	/***************************************************************************
	 *  Helpers
	 **************************************************************************/
	protected void initializeChartBubble()
	{
		// Defaults: sizing is not zero-based, negative values are shown, the scale is 100.0, both
		// shapes are circles and point sizes run from 4.0 to 10.0. No category, series, measure or
		// bubble data is shown, the point mode is shape-specified, the format string is empty,
		// data text sits outside top and marker text is on the chart.
		m_UseZeroBasedSizing = new CGSTypeBool( false );
		m_ShowNegativeValues = new CGSTypeBool( true );
		m_BubbleScale = new CGSTypeDouble( 100.0 );
		m_DataPointShape = new CGSTypeEnum<CGSEnums.MarkerShape>( CGSEnums.MarkerShape.eMarkerCircle );
		m_DataPointShapeB = new CGSTypeEnum<CGSEnums.MarkerShapeB>( CGSEnums.MarkerShapeB.eMarkerCircleB );
		m_MinDataPointSize = new CGSTypeDouble( 4.0 );
		m_MaxDataPointSize = new CGSTypeDouble( 10.0 );
		m_ShowCategoryData = new CGSTypeEnum<CGSEnums.DataDisplayType>( CGSEnums.DataDisplayType.eDataDisplayNone );
		m_ShowSeriesData = new CGSTypeEnum<CGSEnums.DataDisplayType>( CGSEnums.DataDisplayType.eDataDisplayNone );
		m_ShowMeasureData = new CGSTypeEnum<CGSEnums.DataDisplayType>( CGSEnums.DataDisplayType.eDataDisplayNone );
		m_ShowBubbleData = new CGSTypeEnum<CGSEnums.BubbleDataDisplayType>( CGSEnums.BubbleDataDisplayType.eBubbleDataDisplayNone );
		m_DataPointMode = new CGSTypeEnum<CGSEnums.DataPointMode>( CGSEnums.DataPointMode.eDataPointShapeSpecified );
		m_ExcelFormatString = new CGSTypeString();
		m_DataTextLocation = new CGSTypeEnum<CGSEnums.DataTextLocation>( CGSEnums.DataTextLocation.eDataTextOutsideTop );
		m_MarkerTextLocation = new CGSTypeEnum<CGSEnums.MarkerTextLocation>( CGSEnums.MarkerTextLocation.eMarkerTextChart );

		// Sub-properties
		m_paletteDiscreteB = new com.ibm.cgsBus.Properties.CGSPropPaletteDiscreteB();
		// Each of the five sub-properties is kept in its own field for loadLDX and is also added,
		// in this order, to the inherited m_props collection.
		m_props.add( m_paletteDiscreteB );
		m_paletteContinuousB = new com.ibm.cgsBus.Properties.CGSPropPaletteContinuousB();
		m_props.add( m_paletteContinuousB );
		m_regressionLine = new com.ibm.cgsBus.Properties.CGSPropRegressionLine();
		m_props.add( m_regressionLine );
		m_regressionLinesB = new com.ibm.cgsBus.Properties.CGSPropRegressionLinesB();
		m_props.add( m_regressionLinesB );
		m_dataLabelsB = new com.ibm.cgsBus.Properties.CGSPropDataLabelsB();
		m_props.add( m_dataLabelsB );
	}

	/***************************************************************************
	 *  CGSProp:: interface overrides
	 **************************************************************************/
	public void copyAttributes( CGSProp p )
	{
		super.copyAttributes( p );

		// The cast throws ClassCastException unless p is a CGSPropChartBubble or a subclass. Only
		// the flat wrapper values are copied here; the marker and fill-rect lists are handled by
		// copy.
		com.ibm.cgsBus.Properties.CGSPropChartBubble rhs = (com.ibm.cgsBus.Properties.CGSPropChartBubble)p;

		m_UseZeroBasedSizing.setValue( rhs.m_UseZeroBasedSizing.getValue() );
		m_ShowNegativeValues.setValue( rhs.m_ShowNegativeValues.getValue() );
		m_BubbleScale.setValue( rhs.m_BubbleScale.getValue() );
		m_DataPointShape.setValue( rhs.m_DataPointShape.getValue() );
		m_DataPointShapeB.setValue( rhs.m_DataPointShapeB.getValue() );
		m_MinDataPointSize.setValue( rhs.m_MinDataPointSize.getValue() );
		m_MaxDataPointSize.setValue( rhs.m_MaxDataPointSize.getValue() );
		m_ShowCategoryData.setValue( rhs.m_ShowCategoryData.getValue() );
		m_ShowSeriesData.setValue( rhs.m_ShowSeriesData.getValue() );
		m_ShowMeasureData.setValue( rhs.m_ShowMeasureData.getValue() );
		m_ShowBubbleData.setValue( rhs.m_ShowBubbleData.getValue() );
		m_DataPointMode.setValue( rhs.m_DataPointMode.getValue() );
		m_ExcelFormatString.setValue( rhs.m_ExcelFormatString.getValue() );
		m_DataTextLocation.setValue( rhs.m_DataTextLocation.getValue() );
		m_MarkerTextLocation.setValue( rhs.m_MarkerTextLocation.getValue() );
	}
	public void copy( CGSProp p )
	{
		super.copy( p );

		// Nested properties
		com.ibm.cgsBus.Properties.CGSPropChartBubble rhs = (com.ibm.cgsBus.Properties.CGSPropChartBubble)p;

		// setSize makes this list exactly as long as rhs's, dropping extra entries or padding with
		// null. Each slot is then replaced with a new CGSPropMarker copied from rhs, so the two
		// objects never share marker instances. Example: this has 3 markers and rhs has 1, so the
		// size becomes 1 and slot 0 gets a copy of rhs's marker.
		m_Marker.setSize( rhs.m_Marker.size() );
		for( int i=0; i < rhs.m_Marker.size(); i++ )
		{
			CGSPropMarker prop = new CGSPropMarker();
			prop.copy( rhs.m_Marker.elementAt(i) );
			m_Marker.setElementAt( prop, i );
		}
		// Same rebuild for fill rectangles: the length matches rhs and every slot holds a new
		// copied instance.
		m_FillRect.setSize( rhs.m_FillRect.size() );
		for( int i=0; i < rhs.m_FillRect.size(); i++ )
		{
			CGSPropFillRect prop = new CGSPropFillRect();
			prop.copy( rhs.m_FillRect.elementAt(i) );
			m_FillRect.setElementAt( prop, i );
		}
	}
	public void save( java.io.DataOutputStream out )
	{
		super.save( out );

		// The write order must match the read order in restore, after the parent's fields, and a
		// new field must be added at the same spot in both. An IOException is reported through
		// CGS_ASSERT instead of being thrown, and the fields after the failing one are not
		// written.
		try{
			m_UseZeroBasedSizing.save(out);
			m_ShowNegativeValues.save(out);
			m_BubbleScale.save(out);
			m_DataPointShape.save(out);
			m_DataPointShapeB.save(out);
			m_MinDataPointSize.save(out);
			m_MaxDataPointSize.save(out);
			m_ShowCategoryData.save(out);
			m_ShowSeriesData.save(out);
			m_ShowMeasureData.save(out);
			m_ShowBubbleData.save(out);
			m_DataPointMode.save(out);
			m_ExcelFormatString.save(out);
			m_DataTextLocation.save(out);
			m_MarkerTextLocation.save(out);
		}catch(IOException e){
			CMHelper.CGS_ASSERT(false,"Failed to save property:"+e.getMessage());
		}
	}
	public void restore( java.io.DataInputStream in )
	{
		super.restore( in );

		// Reads the fifteen values in exactly the order save wrote them; an IOException goes to
		// CGS_ASSERT and skips the remaining reads.
		try{
			m_UseZeroBasedSizing.restore(in);
			m_ShowNegativeValues.restore(in);
			m_BubbleScale.restore(in);
			m_DataPointShape.restore(in);
			m_DataPointShapeB.restore(in);
			m_MinDataPointSize.restore(in);
			m_MaxDataPointSize.restore(in);
			m_ShowCategoryData.restore(in);
			m_ShowSeriesData.restore(in);
			m_ShowMeasureData.restore(in);
			m_ShowBubbleData.restore(in);
			m_DataPointMode.restore(in);
			m_ExcelFormatString.restore(in);
			m_DataTextLocation.restore(in);
			m_MarkerTextLocation.restore(in);
		}catch(IOException e){
			CMHelper.CGS_ASSERT(false,"Failed to restore property:"+e.getMessage());
		}
	}

	/**
	 * Reads the inherited sub-properties and attributes by name without calling super.loadLDX. It
	 * then loads the five bubble sub-properties, the marker and fill-rect children, and the flat
	 * bubble attributes.
	 */
	public void loadLDX( Element node )
	{
		// A null element leaves every value and both lists as they were.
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
		m_paletteDiscreteB.loadLDX( node.element("paletteDiscreteB") );
		m_paletteContinuousB.loadLDX( node.element("paletteContinuousB") );
		m_regressionLine.loadLDX( node.element("regressionLine") );
		m_regressionLinesB.loadLDX( node.element("regressionLinesB") );
		m_dataLabelsB.loadLDX( node.element("dataLabelsB") );

		// Attached Composites
		List list = node.elements("marker");
		// Each "marker" child becomes a new CGSPropMarker appended after any markers already in
		// the list, so loading into a non-empty object keeps the old entries. Example: 2 existing
		// markers and 3 children give 5. The marker is added to the list before it is filled from
		// its element.
		for( int i=0; i < list.size(); i++ )
		{
			com.ibm.cgsBus.Properties.CGSPropMarker prop = new com.ibm.cgsBus.Properties.CGSPropMarker();
			m_Marker.addElement( prop );
			prop.loadLDX( (Element)list.get(i) );
		}
		// Same for "fillRect" children: new CGSPropFillRect objects are appended after the
		// existing ones.
		list = node.elements("fillRect");
		for( int i=0; i < list.size(); i++ )
		{
			com.ibm.cgsBus.Properties.CGSPropFillRect prop = new com.ibm.cgsBus.Properties.CGSPropFillRect();
			m_FillRect.addElement( prop );
			prop.loadLDX( (Element)list.get(i) );
		}

		// Flat attributes
		m_UseZeroBasedSizing.setValueFromLDX( node, "useZeroBasedSizing" );
		m_ShowNegativeValues.setValueFromLDX( node, "showNegativeValues" );
		m_BubbleScale.setValueFromLDX( node, "bubbleScale" );
		m_DataPointShape.setValueFromLDX( node, "dataPointShape" );
		m_DataPointShapeB.setValueFromLDX( node, "dataPointShapeB" );
		m_MinDataPointSize.setValueFromLDX( node, "minDataPointSize" );
		m_MaxDataPointSize.setValueFromLDX( node, "maxDataPointSize" );
		m_ShowCategoryData.setValueFromLDX( node, "showCategoryData" );
		m_ShowSeriesData.setValueFromLDX( node, "showSeriesData" );
		m_ShowMeasureData.setValueFromLDX( node, "showMeasureData" );
		m_ShowBubbleData.setValueFromLDX( node, "showBubbleData" );
		m_DataPointMode.setValueFromLDX( node, "dataPointMode" );
		m_DataTextLocation.setValueFromLDX( node, "dataTextLocation" );
		m_MarkerTextLocation.setValueFromLDX( node, "markerTextLocation" );
	}
	
	/***************************************************************************
	 *  Bubble accessors
	 **************************************************************************/
	public void setUseZeroBasedSizing( boolean useZeroBasedSizing )
	{
		m_UseZeroBasedSizing.setValue( useZeroBasedSizing );
	}
	public boolean getUseZeroBasedSizing()
	{
		return m_UseZeroBasedSizing.getValue();
	}
	public void setShowNegativeValues( boolean showNegativeValues )
	{
		m_ShowNegativeValues.setValue( showNegativeValues );
	}
	public boolean getShowNegativeValues()
	{
		return m_ShowNegativeValues.getValue();
	}
	public void setBubbleScale( double bubbleScale )
	{
		m_BubbleScale.setValue( bubbleScale );
	}
	public double getBubbleScale()
	{
		return m_BubbleScale.getValue();
	}
	public void setDataPointShape( CGSEnums.MarkerShape dataPointShape )
	{
		m_DataPointShape.setValue( dataPointShape );
	}
	public CGSEnums.MarkerShape getDataPointShape()
	{
		return m_DataPointShape.getValue();
	}
	public void setDataPointShapeB( CGSEnums.MarkerShapeB dataPointShapeB )
	{
		m_DataPointShapeB.setValue( dataPointShapeB );
	}
	public CGSEnums.MarkerShapeB getDataPointShapeB()
	{
		return m_DataPointShapeB.getValue();
	}
	public void setMinDataPointSize( double minDataPointSize )
	{
		m_MinDataPointSize.setValue( minDataPointSize );
	}
	public double getMinDataPointSize()
	{
		return m_MinDataPointSize.getValue();
	}
	public void setMaxDataPointSize( double maxDataPointSize )
	{
		m_MaxDataPointSize.setValue( maxDataPointSize );
	}
	public double getMaxDataPointSize()
	{
		return m_MaxDataPointSize.getValue();
	}
	
	/***************************************************************************
	 *  CGSIPropShowData:: interface overrides
	 **************************************************************************/
	public void setShowCategoryData( CGSEnums.DataDisplayType showCategoryData )
	{
		m_ShowCategoryData.setValue( showCategoryData );
	}
	public CGSEnums.DataDisplayType getShowCategoryData()
	{
		return m_ShowCategoryData.getValue();
	}
	public void setShowSeriesData( CGSEnums.DataDisplayType showSeriesData )
	{
		m_ShowSeriesData.setValue( showSeriesData );
	}
	public CGSEnums.DataDisplayType getShowSeriesData()
	{
		return m_ShowSeriesData.getValue();
	}
	public void setShowMeasureData( CGSEnums.DataDisplayType showMeasureData )
	{
		m_ShowMeasureData.setValue( showMeasureData );
	}
	public CGSEnums.DataDisplayType getShowMeasureData()
	{
		return m_ShowMeasureData.getValue();
	}
	
	public void setShowBubbleData( CGSEnums.BubbleDataDisplayType showBubbleData )
	{
		m_ShowBubbleData.setValue( showBubbleData );
	}
	public CGSEnums.BubbleDataDisplayType getShowBubbleData()
	{
		return m_ShowBubbleData.getValue();
	}

	/***************************************************************************
	 *  CGSIPropDataPointMode:: interface overrides
	 **************************************************************************/
	public void setDataPointMode( CGSEnums.DataPointMode dataPointMode )
	{
		m_DataPointMode.setValue( dataPointMode );
	}
	public CGSEnums.DataPointMode getDataPointMode()
	{
		return m_DataPointMode.getValue();
	}
	
	/***************************************************************************
	 *  CGSIPropExcelFormatString:: interface overrides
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
	 *  CGSIPropDataTextLocation:: interface overrides
	 **************************************************************************/
	public void setDataTextLocation( CGSEnums.DataTextLocation dataTextLocation )
	{
		m_DataTextLocation.setValue( dataTextLocation );
	}
	public CGSEnums.DataTextLocation getDataTextLocation()
	{
		return m_DataTextLocation.getValue();
	}
	public void setMarkerTextLocation( CGSEnums.MarkerTextLocation markerTextLocation )
	{
		m_MarkerTextLocation.setValue( markerTextLocation );
	}
	public CGSEnums.MarkerTextLocation getMarkerTextLocation()
	{
		return m_MarkerTextLocation.getValue();
	}
	
	/***************************************************************************
	 *  CGSIPropMarker:: interface overrides
	 **************************************************************************/
	public void setMarkerCount( int count )
	{
		// Resizes the list to count. Shrinking drops trailing markers, while growing lets setSize
		// pad with null and the loop fill only the new slots, so existing markers keep their
		// state. Example: size 2 and count 5 give slots 2, 3 and 4 new markers; count 1 keeps slot
		// 0 and the loop does not run.
		int oldCount = m_Marker.size();
		m_Marker.setSize( count );

		for( int i=oldCount; i < count; i++ )
			m_Marker.setElementAt( new com.ibm.cgsBus.Properties.CGSPropMarker(), i );
	}
	public int getMarkerCount()
	{
		return m_Marker.size();		
	}
	public com.ibm.cgsBus.Properties.CGSPropMarker getMarker( int index )
	{
		// elementAt throws ArrayIndexOutOfBoundsException when index is outside 0 to
		// getMarkerCount()-1.
		return m_Marker.elementAt( index );
	}
	public com.ibm.cgsBus.Properties.CGSPropMarker appendMarker()
	{
		// Grows the list by one through setMarkerCount, so the last slot holds a fresh marker,
		// which is returned for the caller to fill in.
		setMarkerCount( m_Marker.size()+1 );
		return m_Marker.elementAt( m_Marker.size()-1 );		
	}
	public Vector<CGSPropMarker> getMarkerList()
	{
		// Returns the live internal Vector rather than a copy, so changes made through it change
		// this property's markers.
		return m_Marker;
	}

	/***************************************************************************
	 *  CGSIPropFillRect:: interface overrides
	 **************************************************************************/
	public void setFillRectCount( int count )
	{
		// Same resize rule as setMarkerCount: shrinking truncates, and growing fills only the new
		// slots with fresh CGSPropFillRect objects. Example: size 0 and count 2 give two new fill
		// rectangles.
		int oldCount = m_FillRect.size();
		m_FillRect.setSize( count );

		for( int i=oldCount; i < count; i++ )
			m_FillRect.setElementAt( new com.ibm.cgsBus.Properties.CGSPropFillRect(), i );
	}
	public int getFillRectCount()
	{
		return m_FillRect.size();		
	}
	public com.ibm.cgsBus.Properties.CGSPropFillRect getFillRect( int index )
	{
		// Throws ArrayIndexOutOfBoundsException for an index outside the current list.
		return m_FillRect.elementAt( index );
	}
	public com.ibm.cgsBus.Properties.CGSPropFillRect appendFillRect()
	{
		setFillRectCount( m_FillRect.size()+1 );
		// Appends one fresh fill rectangle and returns it; the returned object is the one held in
		// the list.
		return m_FillRect.elementAt( m_FillRect.size()-1 );		
	}
	public Vector<CGSPropFillRect> getFillRectList()
	{
		// Returns the live internal Vector; edits through it change this property directly.
		return m_FillRect;
	}	
}
