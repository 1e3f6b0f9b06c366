/*
 * Holds the settings of a radar chart on top of the common chart settings: sub-type, spider web
 * effect, data point shape, size and mode, data value display, text locations, an Excel format
 * string, a numeric format and a list of markers. Both constructors run initializeChartRadar after
 * the superclass constructor, so every wrapper field is non-null before any getter, setter, copy
 * or load is called. copyAttributes and copy take values from another radar instance, save and
 * restore write and read the scalar settings to binary streams after the superclass data, and
 * loadLDX fills the object from an XML element. The marker list is only grown through
 * setMarkerCount and appendMarker, or through copy and loadLDX.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropDataPoint;
import com.ibm.cgsBus.Interfaces.CGSIPropDataPointMode;
import com.ibm.cgsBus.Interfaces.CGSIPropDataTextLocation;
import com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatString;
import com.ibm.cgsBus.Interfaces.CGSIPropMarker;
import com.ibm.cgsBus.Interfaces.CGSIPropShowDataValues;
import com.ibm.cgsBus.Interfaces.CGSIPropSpiderWebEffect;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

public class CGSPropChartRadar extends CGSPropChart implements
    CGSIPropDataPointMode,
    CGSIPropDataPoint,
    CGSIPropDataTextLocation,
    CGSIPropExcelFormatString,
    CGSIPropMarker,
    CGSIPropShowDataValues,
    CGSIPropSpiderWebEffect
{
    
    /**
     * Variants of radar drawing; eAbsoluteLine is the default set in initializeChartRadar.
     */
    public enum ChartSubType
    {
        eAbsoluteLine,
        eAbsoluteArea,
        eStackedArea
    }

    /**
     * Each setting is kept in a typed wrapper so it can save, restore and read its own value from
     * an LDX element; the getters and setters below only pass values through to these wrappers.
     */
    protected CGSTypeEnum<ChartSubType> m_ChartSubType = null;   
    protected CGSTypeBool m_SpiderWebEffect = null;
    protected CGSTypeEnum<CGSEnums.MarkerShape> m_DataPointShape = null;
    protected CGSTypeEnum<CGSEnums.MarkerShapeB> m_DataPointShapeB = null;
    protected CGSTypeDouble m_DataPointSize = null;
    protected CGSTypeEnum<CGSEnums.DataPointMode> m_DataPointMode = null;
    protected CGSTypeString m_ExcelFormatString = null;
    protected CGSTypeEnum<CGSEnums.DataValuesType> m_ShowDataValues = null;
    protected CGSTypeEnum<CGSEnums.DataValuesTypeDA> m_DataValuesDA = null;
    protected CGSTypeEnum<CGSEnums.DataTextLocation> m_DataTextLocation = null;
    protected CGSTypeEnum<CGSEnums.MarkerTextLocation> m_MarkerTextLocation = null;
    protected CGSPropFormatNumeric m_formatNumeric = null;
    /**
     * Starts empty rather than null, so size-based code such as getMarkerCount works on a fresh
     * object.
     */
    protected Vector<CGSPropMarker> m_Marker = new Vector<CGSPropMarker>();
    
    /**
     * Uses the radar property type; subclasses use the other constructor to pass their own type.
     */
    public CGSPropChartRadar()
    {
        super(CGSEnums.PropType.ePropChartRadar);   
        initializeChartRadar();
    }
    
    public CGSPropChartRadar(CGSEnums.PropType type)
    {
        super(type);
        initializeChartRadar();
    }

    /**
     * Default values: absolute-line sub-type, no spider web effect, circle markers of size 6, data
     * points in shape-specified mode, no data values shown and text placed outside the top.
     */
    protected void initializeChartRadar()
    {
        m_ChartSubType = new CGSTypeEnum<ChartSubType>(ChartSubType.eAbsoluteLine);
        m_SpiderWebEffect = new CGSTypeBool(false);
        m_DataPointShape = new CGSTypeEnum<CGSEnums.MarkerShape>(CGSEnums.MarkerShape.eMarkerCircle);
        m_DataPointShapeB = new CGSTypeEnum<CGSEnums.MarkerShapeB>(CGSEnums.MarkerShapeB.eMarkerCircleB);
        m_DataPointSize = new CGSTypeDouble(6);
        m_DataPointMode = new CGSTypeEnum<CGSEnums.DataPointMode>(CGSEnums.DataPointMode.eDataPointShapeSpecified);
        m_ExcelFormatString = new CGSTypeString();
        m_ShowDataValues = new CGSTypeEnum<CGSEnums.DataValuesType>(CGSEnums.DataValuesType.eDataValuesNone);
        m_DataValuesDA = new CGSTypeEnum<CGSEnums.DataValuesTypeDA>(CGSEnums.DataValuesTypeDA.eDataValuesDisplayDA);
        m_DataTextLocation = new CGSTypeEnum<CGSEnums.DataTextLocation>(CGSEnums.DataTextLocation.eDataTextOutsideTop);
        m_MarkerTextLocation = new CGSTypeEnum<CGSEnums.MarkerTextLocation>(CGSEnums.MarkerTextLocation.eMarkerTextChart);
        m_formatNumeric = new CGSPropFormatNumeric();
        // Registers the numeric format in the inherited m_props collection, so it is held there as
        // well as in its own field.
        m_props.add(m_formatNumeric);
        // A radar chart shows its outline by default, overriding whatever the superclass set.
        setShowOutline(true);
    }

    /**
     * The argument must be a CGSPropChartRadar, or the cast throws ClassCastException. Values are
     * written into the existing wrapper objects, so this object keeps its own wrappers and shares
     * none with the source. The marker list and m_formatNumeric are not touched here.
     */
    @Override
    public void copyAttributes(CGSProp prop) {
        super.copyAttributes(prop);
        CGSPropChartRadar chartRadar = (CGSPropChartRadar)prop;
        m_ChartSubType.setValue(chartRadar.m_ChartSubType.getValue());
        m_SpiderWebEffect.setValue(chartRadar.m_SpiderWebEffect.getValue());
        m_DataPointShape.setValue(chartRadar.m_DataPointShape.getValue());
        m_DataPointShapeB.setValue(chartRadar.m_DataPointShapeB.getValue());
        m_DataPointSize.setValue(chartRadar.m_DataPointSize.getValue());
        m_DataPointMode.setValue(chartRadar.m_DataPointMode.getValue());
        m_ExcelFormatString.setValue(chartRadar.m_ExcelFormatString.getValue());
        m_ShowDataValues.setValue(chartRadar.m_ShowDataValues.getValue());
        m_DataValuesDA.setValue(chartRadar.m_DataValuesDA.getValue());
        m_DataTextLocation.setValue(chartRadar.m_DataTextLocation.getValue());
        m_MarkerTextLocation.setValue(chartRadar.m_MarkerTextLocation.getValue());
    }
    
    @Override
    public void copy(CGSProp prop)
    {
        super.copy(prop);
        
        CGSPropChartRadar chartRadarProp = (CGSPropChartRadar) prop;
        
        // Resizing first makes every index below the source size valid for setElementAt; a longer
        // list is truncated and a shorter one padded before the loop overwrites each slot.
        m_Marker.setSize(chartRadarProp.m_Marker.size());
        
        for(int nMarker=0;nMarker<chartRadarProp.m_Marker.size();nMarker++)
        {            
            // Each slot gets a fresh marker filled by copy, so the two properties never share
            // marker objects and editing one leaves the other unchanged.
            CGSPropMarker markerProp = new CGSPropMarker();
            markerProp.copy(chartRadarProp.m_Marker.elementAt(nMarker));
            m_Marker.setElementAt(markerProp, nMarker);
        }
    }

    /**
     * The superclass data is written first, then these fields in a fixed order that restore reads
     * back in the same order; swapping two lines in either method makes later values land in the
     * wrong fields.
     */
    @Override
    public void save(DataOutputStream out)
    {
        super.save(out);
        try 
        {
            m_ChartSubType.save(out);
            m_SpiderWebEffect.save(out);
            m_DataPointShape.save(out);
            m_DataPointShapeB.save(out);
            m_DataPointSize.save(out);
            m_DataPointMode.save(out);
            m_ExcelFormatString.save(out);
            m_ShowDataValues.save(out);
            m_DataValuesDA.save(out);
            m_DataTextLocation.save(out);
            m_MarkerTextLocation.save(out);
        } 
        catch (IOException e)
        {
            // The failure is reported through CGS_ASSERT and not rethrown, so the fields after the
            // failing one are not written and the caller gets no exception.
            CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
        }        
    }
    
    /**
     * Must mirror save exactly, field for field, after the superclass has read its own part.
     */
    @Override
    public void restore(DataInputStream in)
    {
        super.restore(in);
        try 
        {
            m_ChartSubType.restore(in);
            m_SpiderWebEffect.restore(in);
            m_DataPointShape.restore(in);
            m_DataPointShapeB.restore(in);
            m_DataPointSize.restore(in);
            m_DataPointMode.restore(in);
            m_ExcelFormatString.restore(in);
            m_ShowDataValues.restore(in);
            m_DataValuesDA.restore(in);
            m_DataTextLocation.restore(in);
            m_MarkerTextLocation.restore(in);
        }
        catch (IOException e) 
        {
            // As in save, any fields after the failing read keep their current values.
            CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
        }
    }
    
    /**
     * A null element leaves every setting unchanged. The inherited chart settings are loaded here
     * field by field, by the names shown, and not through the superclass.
     */
    @Override
    public void loadLDX(Element element)
    {
        if (element == null)
        {
            return;
        }
        
        m_container.loadLDX(element.element("container"));
        m_palette.loadLDX(element.element("palette"));
        m_paletteCond.loadLDX(element.element("paletteCond"));
        m_paletteConditional.loadLDX(element.element("paletteConditional"));
        m_font.loadLDX(element.element("font"));
        m_FillEffect.setValueFromLDX(element, "fillEffect");
        m_ShowChartAxisShadow.setValueFromLDX(element, "showChartAxisShadow");
        m_ChartAxisShadowColor.setValueFromLDX(element, "chartAxisShadowColor");
        m_ChartAxisShadowSize.setValueFromLDX(element, "chartAxisShadowSize");
        m_ChartAxisShadowBlur.setValueFromLDX(element, "chartAxisShadowBlur");
        m_ShowOutline.setValueFromLDX(element, "showOutline");
        m_OutlineColor.setValueFromLDX(element, "outlineColor");
        m_MaterialEffect.setValueFromLDX(element, "materialEffect");
        
        
        m_formatNumeric.loadLDX(element.element("formatNumeric"));

        // dom4j returns the marker children in document order; each one becomes a new marker
        // appended to the end of the current list, so markers already in the list are kept.
        List list = element.elements("marker");
        for(int nMarker=0;nMarker<list.size();nMarker++)
        {
            CGSPropMarker marker = new CGSPropMarker();
            // The marker is added before it is loaded, so it is in the list even if loading it
            // fills in nothing.
            m_Marker.addElement(marker);
            marker.loadLDX((Element) list.get(nMarker));
        }
        
        m_ChartSubType.setValueFromLDX(element, "chartSubType");
        m_SpiderWebEffect.setValueFromLDX(element, "spiderWebEffect");
        m_DataPointShape.setValueFromLDX(element, "dataPointShape");
        m_DataPointShapeB.setValueFromLDX(element, "dataPointShapeB");
        m_DataPointSize.setValueFromLDX(element, "dataPointSize");
        m_DataPointMode.setValueFromLDX(element, "dataPointMode");
        m_ShowDataValues.setValueFromLDX(element, "showDataValues");
        m_DataValuesDA.setValueFromLDX(element, "dataValuesDA");
        m_DataTextLocation.setValueFromLDX(element, "dataTextLocation");
        m_MarkerTextLocation.setValueFromLDX(element, "markerTextLocation");
    }
    
    public void setChartSubType(ChartSubType value)
    {
        m_ChartSubType.setValue(value);
    }
    
    public ChartSubType getChartSubType()
    {
        return m_ChartSubType.getValue();
    }
    
    public void setSpiderWebEffect(boolean bValue)
    {
        m_SpiderWebEffect.setValue(bValue);
    }
    
    public boolean getSpiderWebEffect()
    {
        return m_SpiderWebEffect.getValue();
    }
    
    public void setDataPointShape(CGSEnums.MarkerShape value)
    {
        m_DataPointShape.setValue(value);
    }
    
    public CGSEnums.MarkerShape getDataPointShape()
    {
        return m_DataPointShape.getValue();
    }
    
    public void setDataPointShapeB(CGSEnums.MarkerShapeB value)
    {
        m_DataPointShapeB.setValue(value);
    }
    
    public CGSEnums.MarkerShapeB getDataPointShapeB()
    {
        return m_DataPointShapeB.getValue();
    }
    
    public void setDataPointSize(double dValue)
    {
        m_DataPointSize.setValue(dValue);
    }
    
    public double getDataPointSize()
    {
        return m_DataPointSize.getValue();
    }
    
    public void setDataPointMode(CGSEnums.DataPointMode value)
    {
        m_DataPointMode.setValue(value);
    }
    
    public CGSEnums.DataPointMode getDataPointMode()
    {
        return m_DataPointMode.getValue();
    }
    
    public void setExcelFormatString(String strValue)
    {
        m_ExcelFormatString.setValue(strValue);
    }
    
    public String getExcelFormatString()
    {
        return m_ExcelFormatString.getValue();
    }
    
    public void setShowDataValues(CGSEnums.DataValuesType value)
    {   
        m_ShowDataValues.setValue(value);
    }
    
    public CGSEnums.DataValuesType getShowDataValues()
    {
       return m_ShowDataValues.getValue();
    }
    
    public void setDataValuesDA(CGSEnums.DataValuesTypeDA value)
    {
        m_DataValuesDA.setValue(value);
    }
    
    public CGSEnums.DataValuesTypeDA getDataValuesDA()
    {
        return m_DataValuesDA.getValue();
    }
    
    public void setDataTextLocation(CGSEnums.DataTextLocation value)
    {
        m_DataTextLocation.setValue(value);
    }
    
    public CGSEnums.DataTextLocation getDataTextLocation()
    {
        return m_DataTextLocation.getValue();
    }
    
    public void setMarkerTextLocation(CGSEnums.MarkerTextLocation value)
    {   
        m_MarkerTextLocation.setValue(value);
    }
    
    public CGSEnums.MarkerTextLocation getMarkerTextLocation()
    {
       return m_MarkerTextLocation.getValue();
    }
    
    /**
     * Vector.setSize drops the markers beyond Count when shrinking and pads with nulls when
     * growing; the loop replaces only those new null slots. Example: size 2 and Count 4 gives new
     * markers at indexes 2 and 3; Count 1 skips the loop and drops the marker at index 1. A
     * negative Count makes setSize throw.
     */
    public void setMarkerCount(int Count)
    {        
        int originalSize = m_Marker.size();        
        m_Marker.setSize(Count);
        
        for(int nNewMarker=originalSize;nNewMarker<Count;nNewMarker++)
            m_Marker.setElementAt(new CGSPropMarker(),nNewMarker);
    }
    
    public int getMarkerCount()
    {
        return m_Marker.size();
    }
    
    /**
     * Throws ArrayIndexOutOfBoundsException for an index outside 0 to getMarkerCount() - 1.
     */
    public CGSPropMarker getMarker(int Index)
    {
        return m_Marker.elementAt(Index);
    }
    
    /**
     * Grows the list by one through setMarkerCount, so the new last element is a fresh marker, and
     * returns it for the caller to fill in.
     */
    public CGSPropMarker appendMarker()
    {
        setMarkerCount(m_Marker.size() + 1);
        return m_Marker.elementAt(m_Marker.size() - 1);
    }
    
    /**
     * Returns the live vector, not a copy, so changes the caller makes to it change this
     * property's markers.
     */
    public Vector<CGSPropMarker> getMarkerList()
    {
        return m_Marker;
    }
}
