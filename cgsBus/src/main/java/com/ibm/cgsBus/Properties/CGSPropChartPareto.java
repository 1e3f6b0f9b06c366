/*
 * Holds the settings of a Pareto chart: scalar options wrapped in CGS typed values, child property
 * objects registered in the inherited m_props list, and growable lists of markers and fill
 * rectangles. Construction seeds defaults, then copyAttributes, copy, save, restore and loadLDX
 * move this state between instances, a binary stream and an XML element. save and restore write
 * and read the twelve scalar fields after the base class's data, in the same fixed order, so the
 * two methods must stay in step. The marker and fill-rect lists are carried by copy and loadLDX
 * but are not written by save or read by restore. The getters and setters read or replace the
 * wrapped values.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropBarStyle;
import com.ibm.cgsBus.Interfaces.CGSIPropBevel;
import com.ibm.cgsBus.Interfaces.CGSIPropDataTextLocation;
import com.ibm.cgsBus.Interfaces.CGSIPropDepth;
import com.ibm.cgsBus.Interfaces.CGSIPropDepthDirection;
import com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatString;
import com.ibm.cgsBus.Interfaces.CGSIPropFillRect;
import com.ibm.cgsBus.Interfaces.CGSIPropMarker;
import com.ibm.cgsBus.Interfaces.CGSIPropShowDataValues;
import com.ibm.cgsBus.Interfaces.CGSIPropVerticalOrientation;
import com.ibm.cgsBus.Interfaces.CGSIPropWidthScale;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSEnums.BarStyle;
import com.ibm.cgsBus.Types.CGSEnums.BevelType;
import com.ibm.cgsBus.Types.CGSEnums.DataTextLocation;
import com.ibm.cgsBus.Types.CGSEnums.DataValuesType;
import com.ibm.cgsBus.Types.CGSEnums.DataValuesTypeDA;
import com.ibm.cgsBus.Types.CGSEnums.MarkerTextLocation;
import com.ibm.cgsBus.Types.CGSEnums.PropType;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeInt;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

/**
 * Pareto chart property that adds bar, depth, data-value and marker settings to the base chart and
 * exposes them through the implemented property interfaces.
 */
public class CGSPropChartPareto extends CGSPropChart implements CGSIPropDataTextLocation,
                                                                CGSIPropDepthDirection, 
                                                                CGSIPropDepth, 
                                                                CGSIPropExcelFormatString, 
                                                                CGSIPropFillRect,
                                                                CGSIPropMarker, 
                                                                CGSIPropShowDataValues, 
                                                                CGSIPropVerticalOrientation, 
                                                                CGSIPropWidthScale, 
                                                                CGSIPropBarStyle,
                                                                CGSIPropBevel{
    //
    // Members
    //
    protected CGSTypeBool m_VerticalOrientation = null;
    /**
     * Each scalar field is replaced with a defaulted wrapper in initializeChartPareto, so after
     * construction none of them is null.
     */
    protected CGSTypeBool m_RotateDataValuesWithChart = null;
    protected CGSTypeInt m_Depth = null;
    protected CGSTypeInt m_DepthDirection = null;
    protected CGSTypeString m_ExcelFormatString = null;
    /**
     * Both data-value enums are copied, saved, restored and loaded side by side, so a new setting
     * here needs an entry in each of those methods.
     */
    protected CGSTypeEnum<DataValuesType> m_ShowDataValues = null;
    protected CGSTypeEnum<DataValuesTypeDA> m_DataValuesDA = null;
    protected CGSTypeEnum<DataTextLocation> m_DataTextLocation = null;
    protected CGSTypeEnum<MarkerTextLocation> m_MarkerTextLocation = null;
    protected CGSTypeDouble m_WidthScale = null;
    protected CGSTypeEnum<BarStyle> m_BarStyle = null;
    protected CGSTypeEnum<BevelType> m_BevelType = null;
    
    /**
     * Child property objects; each is also added to m_props, so base-class code that walks that
     * list or calls getProp sees them.
     */
    protected CGSPropPaletteDiscreteB m_paletteDiscreteB = null;
    protected CGSPropPaletteContinuousB m_paletteContinuousB = null;
    protected CGSPropOthersGroupB m_othersGroup = null;
    protected CGSPropDataLabelsB m_dataLabelsB = null;
    protected CGSPropCumulativeLine m_cumulativeLine = null;
    protected CGSPropConnectingLine m_connectingLine = null;
    protected CGSPropFormatNumeric m_formatNumeric = null;
    
    /**
     * Markers, in order; getMarkerList hands out this same Vector, so callers that change it
     * change this chart.
     */
    protected Vector< CGSPropMarker > m_Marker = new Vector<CGSPropMarker>(); ; // CGSPropMarker
    protected Vector< CGSPropFillRect > m_FillRect = new Vector<CGSPropFillRect>(); ; // CGSPropFillRect
    
    //
    // Constructor
    //
    public CGSPropChartPareto()
    {
        // The default type id is ePropChartPareto; the shared setup below runs either way.
        super( PropType.ePropChartPareto );
        initializeChartPareto();
    }
    /**
     * Lets a subclass pass its own type id but still get the same Pareto defaults and children.
     */
    public CGSPropChartPareto( PropType propId )
    {
        super( propId );
        initializeChartPareto();
    }
    /**
     * Sets every default and creates the children; called by both constructors after super has
     * run, because m_props, which the children are added to, comes from the base class.
     */
    protected void initializeChartPareto()
    {
        // Defaults: vertical bars, data values hidden, depth 0, depth direction 45, width scale
        // 80.0, box bars and no bevel.
        this.m_VerticalOrientation = new CGSTypeBool( true );
        this.m_RotateDataValuesWithChart = new CGSTypeBool( false );
        this.m_Depth = new CGSTypeInt( 0 );
        this.m_DepthDirection = new CGSTypeInt( 45 );
        this.m_ExcelFormatString = new CGSTypeString();
        this.m_ShowDataValues = new CGSTypeEnum< DataValuesType >( DataValuesType.eDataValuesNone );
        this.m_DataValuesDA = new CGSTypeEnum< DataValuesTypeDA >( DataValuesTypeDA.eDataValuesDisplayDA );
        this.m_DataTextLocation = new CGSTypeEnum< DataTextLocation >( DataTextLocation.eDataTextOutsideTop );
        this.m_MarkerTextLocation = new CGSTypeEnum< MarkerTextLocation > ( MarkerTextLocation.eMarkerTextChart );
        this.m_WidthScale = new CGSTypeDouble( 80.0 );
        this.m_BarStyle = new CGSTypeEnum< BarStyle >( BarStyle.eBarStyleBox );
        this.m_BevelType = new CGSTypeEnum< BevelType > ( BevelType.eBevelNone );
        
        // Each child is created and then added to m_props straight away, so getProp can look it up
        // by type.
        this.m_paletteDiscreteB = new CGSPropPaletteDiscreteB();
        this.m_props.add( this.m_paletteDiscreteB );
        this.m_paletteContinuousB = new CGSPropPaletteContinuousB();
        this.m_props.add( this.m_paletteContinuousB );
        this.m_othersGroup = new CGSPropOthersGroupB();
        this.m_props.add( m_othersGroup );
        this.m_dataLabelsB = new CGSPropDataLabelsB();
        this.m_props.add( this.m_dataLabelsB );
        this.m_cumulativeLine = new CGSPropCumulativeLine();
        this.m_props.add( this.m_cumulativeLine );
        this.m_connectingLine = new CGSPropConnectingLine();
        this.m_props.add( this.m_connectingLine );
        this.m_formatNumeric = new CGSPropFormatNumeric();
        // The two statements after this add look the connecting line and numeric format up through
        // getProp, so they must run after the adds: they hide the connecting line and set the
        // numeric format to percentages by default.
        this.m_props.add( this.m_formatNumeric );
        
        ((CGSPropConnectingLine) this.getProp( CGSEnums.PropType.ePropConnectingLine )).setVisible( false );
        ((CGSPropFormatNumeric)this.getProp( CGSEnums.PropType.ePropFormatNumeric )).setFormatType( CGSPropFormatNumericBase.FormatType.eFormatPercentage );
    }
    
    //
    // Implement IPropFile
    //
    @Override
    public void copyAttributes( CGSProp rhsProp )
    {
        // Base attributes are copied first; the cast below throws ClassCastException if rhsProp is
        // not a CGSPropChartPareto.
        super.copyAttributes( rhsProp );
        CGSPropChartPareto rhsPropChart = (CGSPropChartPareto)rhsProp;
        // Only values are moved through setValue, so this object keeps its own wrapper instances
        // and never shares them with rhsProp.
        this.m_VerticalOrientation.setValue( rhsPropChart.m_VerticalOrientation.getValue() );
        this.m_RotateDataValuesWithChart.setValue( rhsPropChart.m_RotateDataValuesWithChart.getValue() );
        this.m_Depth.setValue( rhsPropChart.m_Depth.getValue() );
        this.m_DepthDirection.setValue( rhsPropChart.m_DepthDirection.getValue() );
        this.m_ExcelFormatString.setValue( rhsPropChart.m_ExcelFormatString.getValue() );
        this.m_ShowDataValues.setValue( rhsPropChart.m_ShowDataValues.getValue() );
        this.m_DataValuesDA.setValue( rhsPropChart.m_DataValuesDA.getValue() );
        this.m_DataTextLocation.setValue( rhsPropChart.m_DataTextLocation.getValue() );
        this.m_MarkerTextLocation.setValue( rhsPropChart.m_MarkerTextLocation.getValue() );
        this.m_WidthScale.setValue( rhsPropChart.m_WidthScale.getValue() );
        this.m_BarStyle.setValue( rhsPropChart.m_BarStyle.getValue() );
        this.m_BevelType.setValue( rhsPropChart.m_BevelType.getValue() );
    }
    
    @Override
    public void copy( CGSProp rhsProp )
    {
        // The base copy runs first, then both lists are rebuilt from rhsProp.
        super.copy( rhsProp );
        CGSPropChartPareto rhsPropChart = ( CGSPropChartPareto )rhsProp;
        int markerCount = rhsPropChart.m_Marker.size();
        // setSize grows the list with null slots or cuts it down to the source length; the loop
        // then fills every slot with a fresh marker, so no element is shared with rhsProp. For
        // example, 3 local markers and 1 in the source leave 1 new copy.
        this.m_Marker.setSize( markerCount );
        for( int i = 0; i < rhsPropChart.m_Marker.size() ; i++ )
        {
            CGSPropMarker localProp = new CGSPropMarker();
            localProp.copy( rhsPropChart.m_Marker.elementAt( i ) );
            this.m_Marker.setElementAt( localProp, i );
        }
        
        int FillRectCount = rhsPropChart.m_FillRect.size();
        // Same rebuild as the markers: the size is matched to the source, then each slot gets a
        // new CGSPropFillRect copied from the matching source entry.
        this.m_FillRect.setSize( FillRectCount );
        for( int i = 0; i < rhsPropChart.m_FillRect.size() ; i++ )
        {
            CGSPropFillRect localProp = new CGSPropFillRect();
            localProp.copy( rhsPropChart.m_FillRect.elementAt( i ) );
            this.m_FillRect.setElementAt( localProp, i );
        }
    }
    
    @Override
    public void save( DataOutputStream ofs )
    {
        // The base class writes its data first; restore reads in the same order.
        super.save( ofs );
        try 
        {
            // The write order here is the stream format and must match restore field for field;
            // adding, removing or reordering a field breaks reading of data already written.
            this.m_VerticalOrientation.save( ofs );
            this.m_RotateDataValuesWithChart.save( ofs );
            this.m_Depth.save( ofs );
            this.m_DepthDirection.save( ofs );
            this.m_ExcelFormatString.save( ofs );
            this.m_ShowDataValues.save( ofs );
            this.m_DataValuesDA.save( ofs );
            this.m_DataTextLocation.save( ofs );
            this.m_MarkerTextLocation.save( ofs );
            this.m_WidthScale.save( ofs );
            this.m_BarStyle.save( ofs );
            this.m_BevelType.save( ofs );
            
        } catch (IOException e)
        {
            // An IOException is reported through CGS_ASSERT rather than thrown, and the fields
            // after the failing one are not written.
            CMHelper.CGS_ASSERT( false, "Failed to save property:" + e.getMessage() );
        }
    }

    @Override
    public void restore( DataInputStream ifs )
    {
        // The base data is read first, matching save.
        super.restore( ifs );
        try 
        {
            // Reads the fields in exactly the order save writes them; each wrapper takes its next
            // value from the stream.
            this.m_VerticalOrientation.restore( ifs );
            this.m_RotateDataValuesWithChart.restore( ifs );
            this.m_Depth.restore( ifs );
            this.m_DepthDirection.restore( ifs );
            this.m_ExcelFormatString.restore( ifs );
            this.m_ShowDataValues.restore( ifs );
            this.m_DataValuesDA.restore( ifs );
            this.m_DataTextLocation.restore( ifs );
            this.m_MarkerTextLocation.restore( ifs );
            this.m_WidthScale.restore( ifs );
            this.m_BarStyle.restore( ifs );
            this.m_BevelType.restore( ifs );
        } catch (IOException e)
        {
            // As in save, a read failure goes to CGS_ASSERT, and the remaining fields keep their
            // earlier values.
            CMHelper.CGS_ASSERT( false, "Failed to restore property:" + e.getMessage() );
        }
    }
    
    @Override
    public void loadLDX( Element ldxNode )
    {
        // With no element nothing changes, so every default from construction stays in place.
        if( ldxNode == null )
            return;

        // Base-class settings are loaded here directly from child elements and attributes of the
        // same node.
        m_container.loadLDX( ldxNode.element( "container" ) );
        
        m_palette.loadLDX( ldxNode.element( "palette" ) );
        m_paletteCond.loadLDX( ldxNode.element( "paletteCond" ) );
        m_paletteConditional.loadLDX( ldxNode.element( "paletteConditional" ) );
        
        m_font.loadLDX( ldxNode.element( "font" ) );
               
        // Each setValueFromLDX call reads the named setting from ldxNode into its wrapper.
        this.m_FillEffect.setValueFromLDX( ldxNode, "fillEffect" );
        this.m_ShowChartAxisShadow.setValueFromLDX( ldxNode, "showChartAxisShadow" );
        this.m_ChartAxisShadowColor.setValueFromLDX( ldxNode, "chartAxisShadowColor" );
        this.m_ChartAxisShadowSize.setValueFromLDX( ldxNode, "chartAxisShadowSize" );
        this.m_ChartAxisShadowBlur.setValueFromLDX( ldxNode, "chartAxisShadowBlur" );
        this.m_ShowOutline.setValueFromLDX( ldxNode, "showOutline" );
        this.m_OutlineColor.setValueFromLDX( ldxNode, "outlineColor" );
        this.m_MaterialEffect.setValueFromLDX( ldxNode, "materialEffect" );
        
        
        // Each child reads its own sub-element, found by name with dom4j element(), which yields
        // the first child element of that name.
        this.m_paletteDiscreteB.loadLDX( ldxNode.element( "paletteDiscreteB" ) );
        this.m_paletteContinuousB.loadLDX( ldxNode.element( "paletteContinuousB" ) );
        this.m_othersGroup.loadLDX( ldxNode.element( "othersGroup" ) );
        this.m_dataLabelsB.loadLDX( ldxNode.element( "dataLabelsB" ) );
        this.m_cumulativeLine.loadLDX( ldxNode.element( "cumulativeLine" ) );
        this.m_connectingLine.loadLDX( ldxNode.element( "connectingLine" ) );
        this.m_formatNumeric.loadLDX( ldxNode.element( "formatNumeric" ) );
        
        // Every marker element becomes a new marker appended after any already in the list; the
        // list is not cleared first, so loading twice leaves entries from both loads.
        List nodeList = ldxNode.elements( "marker" );
        for( int i=0; i<nodeList.size(); i++ )
        {
            CGSPropMarker propObject = new CGSPropMarker();
            // The marker is added before it is loaded; either order gives the same list.
            this.m_Marker.addElement( propObject );
            propObject.loadLDX( (Element)nodeList.get( i ) );
        }
        
        // Fill rectangles are appended in document order in the same way as markers.
        nodeList = ldxNode.elements( "fillRect" );
        for( int i=0; i<nodeList.size(); i++ )
        {
            CGSPropFillRect propObject = new CGSPropFillRect();
            this.m_FillRect.addElement( propObject );
            propObject.loadLDX( (Element)nodeList.get( i ) );
        }
        
        // The Pareto scalar settings are read last, from the same node as the base-class settings.
        this.m_VerticalOrientation.setValueFromLDX( ldxNode, "verticalOrientation" );
        this.m_RotateDataValuesWithChart.setValueFromLDX( ldxNode, "rotateDataValuesWithChart" );
        
        this.m_Depth.setValueFromLDX( ldxNode, "depth" );
        this.m_DepthDirection.setValueFromLDX( ldxNode, "depthDirection" );
        
        this.m_ShowDataValues.setValueFromLDX( ldxNode, "showDataValues" );
        this.m_DataValuesDA.setValueFromLDX( ldxNode, "dataValuesDA" );
        this.m_DataTextLocation.setValueFromLDX( ldxNode, "dataTextLocation" );
        this.m_MarkerTextLocation.setValueFromLDX( ldxNode, "markerTextLocation" );
        this.m_WidthScale.setValueFromLDX( ldxNode, "widthScale" );
        this.m_BarStyle.setValueFromLDX( ldxNode, "barStyle" );
        this.m_BevelType.setValueFromLDX( ldxNode, "bevelType" );
    }
    
    //
    // Implement IPropVerticalOrientation
    //
    @Override
    public void setVerticalOrientation( boolean val )
    {
        // Replaces the stored flag, which save, restore and copyAttributes carry with the other
        // settings.
        this.m_VerticalOrientation.setValue( val );
    }
    @Override
    public boolean getVerticalOrientation()
    {
        return this.m_VerticalOrientation.getValue();
    }
    
    //
    // Implement IPropRotateDataValuesWithChart
    //
    @Override
    public void setRotateDataValuesWithChart( boolean val )
    {
        // Stored with the chart and carried by save, restore, copy and loadLDX like the other
        // flags.
        this.m_RotateDataValuesWithChart.setValue( val );
    }
    @Override
    public boolean getRotateDataValuesWithChart()
    {
        return this.m_RotateDataValuesWithChart.getValue();
    }
    
    //
    // Implement IPropDepth
    //
    @Override
    public void setDepth( int val )
    {
        // The value is stored as given; no range is enforced in this method.
        this.m_Depth.setValue( val );
        
    }
    @Override
    public int getDepth()
    {
        return this.m_Depth.getValue();
    }
    
    //
    // Implement IPropDepthDirection
    //
    @Override
    public void setDepthDirection( int val )
    {
        // Stored as given; the default set in initializeChartPareto is 45.
        this.m_DepthDirection.setValue( val );
    }
    @Override
    public int getDepthDirection()
    {
        return this.m_DepthDirection.getValue();
    }
    
    //
    // Implement IPropExcelFormatString
    //
    @Override
    public void setExcelFormatString( String nString )
    {
        // Stored as given; loadLDX does not set this string, but save, restore and copyAttributes
        // carry it.
        this.m_ExcelFormatString.setValue( nString  );
    }
    @Override
    public String getExcelFormatString()
    {
        return this.m_ExcelFormatString.getValue();
    }
    
    //
    // Implement IPropShowDataValues
    //
    @Override
    public void setShowDataValues( DataValuesType val )
    {
        // Replaces which data values are shown; the default is none.
        this.m_ShowDataValues.setValue( val );
    }
    @Override
    public DataValuesType getShowDataValues()
    {
        return this.m_ShowDataValues.getValue();
    }
    
    //
    // Implement IPropDataValuesDA
    //
    @Override
    public void setDataValuesDA( DataValuesTypeDA val )
    {
        // Stored alongside the show-data-values setting and carried by the same methods.
        this.m_DataValuesDA.setValue( val );
    }
    @Override
    public DataValuesTypeDA getDataValuesDA()
    {
        return this.m_DataValuesDA.getValue();
    }
    
    //
    // Implement IPropDataTextLocation
    //
    @Override
    public void setDataTextLocation( DataTextLocation val )
    {
        // Where data text is placed; the default is outside the top.
        this.m_DataTextLocation.setValue( val );
    }
    @Override
    public DataTextLocation getDataTextLocation()
    {
        return this.m_DataTextLocation.getValue();
    }
    
    //
    // Implement IPropMarkerTextLocation
    //
    @Override
    public void setMarkerTextLocation( MarkerTextLocation val )
    {
        // Where marker text is placed; the default is the chart.
        this.m_MarkerTextLocation.setValue( val );
    }
    @Override
    public MarkerTextLocation getMarkerTextLocation()
    {
        return this.m_MarkerTextLocation.getValue();
    }
    
    //
    // Implement IPropWidthScale
    //
    @Override
    public void setWidthScale( double val )
    {
        // Stored as a double; the default is 80.0.
        this.m_WidthScale.setValue( val );
    }
    @Override
    public double getWidthScale()
    {
        return this.m_WidthScale.getValue();
    }
    
    //
    // Implement IPropBarStyle
    //
    @Override
    public void setBarStyle( BarStyle val )
    {
        // Replaces the bar style; the default is a box.
        this.m_BarStyle.setValue(val);
    }
    @Override
    public BarStyle getBarStyle()
    {
        return m_BarStyle.getValue();
    }
    
    //
    // Implement IPropBevelType
    //
    @Override
    public void setBevelType( BevelType val )
    {
        // Replaces the bevel type; the default is none.
        this.m_BevelType.setValue( val );
    }
    @Override
    public BevelType getBevelType()
    {
        return this.m_BevelType.getValue();
    }
    
    //
    // Implement IPropMarker
    //
    @Override
    public void setMarkerCount( int val )
    {
        // Resizes to val: growing pads with nulls that the loop swaps for new markers, shrinking
        // drops the tail and the loop does not run. For example, size 2 and val 5 add new markers
        // at 2, 3 and 4. A negative val makes Vector.setSize throw ArrayIndexOutOfBoundsException.
        int markerCount = this.m_Marker.size();
        this.m_Marker.setSize( val );
        for( int i = markerCount; i < val ; i++ )
        {
            this.m_Marker.setElementAt( new CGSPropMarker(), i );
        }
    }
    @Override
    public int getMarkerCount()
    {
        // The count is the live size of the list, so it follows any change made through
        // getMarkerList.
        return  this.m_Marker.size();
    }
    @Override
    public CGSPropMarker getMarker( int nIndex )
    {
        // Returns the stored marker itself, not a copy; an index outside 0 to count minus 1 throws
        // ArrayIndexOutOfBoundsException.
        return m_Marker.elementAt( nIndex );
    }
    @Override
    public CGSPropMarker appendMarker()
    {
        // Grows the list by one through setMarkerCount, which creates the new default marker at
        // the end.
        setMarkerCount( m_Marker.size() + 1 );


        // The last slot is the one just created, so callers get the new marker to fill in.
        return m_Marker.get( m_Marker.size() - 1 );      
    }
    @Override
    public Vector< CGSPropMarker > getMarkerList()
    {
        // Returns the internal Vector, not a copy.
        return this.m_Marker;
    }
    
    //
    // Implement IFillRect
    //
    public void setFillRectCount( int val )
    {
        // Create new entries for the added slots
        int fillRectCount = this.m_FillRect.size();
        // Same resize rule as setMarkerCount: new slots get new default fill rectangles, and
        // shrinking drops entries from the end.
        this.m_FillRect.setSize( val );
        for( int i=fillRectCount; i < val; i++ )
        {
            this.m_FillRect.setElementAt( new CGSPropFillRect(), i );
        }
    }
    public int getFillRectCount()
    {
        // Live size of the fill-rect list.
        return this.m_FillRect.size();
    }
    public CGSPropFillRect getFillRect( int nIndex)
    {
        // Returns the stored fill rectangle itself; an index out of range throws
        // ArrayIndexOutOfBoundsException.
        return m_FillRect.elementAt( nIndex );
    }
	public CGSPropFillRect appendFillRect()
	{
		// Grows the list by one new default fill rectangle at the end.
		setFillRectCount( m_FillRect.size() + 1 );

		// The last element is the one just added.
		return m_FillRect.get( m_FillRect.size() - 1 );		
    }
	
	public Vector< CGSPropFillRect > getFillRectList()
	{
		// Returns the internal Vector, so changes made through it change this chart.
		return this.m_FillRect;
	}
}
