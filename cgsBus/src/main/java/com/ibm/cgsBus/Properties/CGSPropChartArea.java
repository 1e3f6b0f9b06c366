/*
 * Adds the settings of a chart area to the shared chart properties: style, sub-type, orientation,
 * depth and depth direction, number format strings, data-value display and label placement. It
 * also holds a child numeric-format property and two variable-length lists, one of markers and one
 * of fill rectangles. Values are built in initializeChartArea after the base class has built its
 * own, and save, restore and copyAttributes each call the base version first and then handle the
 * fourteen values declared here in one fixed order. copy rebuilds the two lists from another area
 * with new objects, and loadLDX fills the inherited values and these from a dom4j XML element.
 * When the count and append methods grow a list, they fill every new slot with a freshly built
 * object.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropAvoidLabelCollision;
import com.ibm.cgsBus.Interfaces.CGSIPropChartArea;
import com.ibm.cgsBus.Interfaces.CGSIPropChartSubType;
import com.ibm.cgsBus.Interfaces.CGSIPropDataTextLocation;
import com.ibm.cgsBus.Interfaces.CGSIPropDepth;
import com.ibm.cgsBus.Interfaces.CGSIPropDepthDirection;
import com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatString;
import com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatStringPercent;
import com.ibm.cgsBus.Interfaces.CGSIPropFillRect;
import com.ibm.cgsBus.Interfaces.CGSIPropMarker;
import com.ibm.cgsBus.Interfaces.CGSIPropShowDataValues;
import com.ibm.cgsBus.Interfaces.CGSIPropVerticalOrientation;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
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
 * Each interface accessor reads or writes one wrapped field, except the marker and fill-rectangle
 * methods, which manage the two vectors.
 */
public class 
CGSPropChartArea 
    extends 
            CGSPropChart
    implements 
            CGSIPropAvoidLabelCollision,
            CGSIPropChartArea,
            CGSIPropChartSubType,
            CGSIPropDataTextLocation,
            CGSIPropDepthDirection,
            CGSIPropDepth,
            CGSIPropExcelFormatStringPercent,
            CGSIPropExcelFormatString,
            CGSIPropFillRect,
            CGSIPropShowDataValues,
            CGSIPropMarker,
            CGSIPropVerticalOrientation
{
    /**
     * Wrapped values, each created in initializeChartArea and changed in place afterwards;
     * copyAttributes, save and restore each cover all fourteen of them.
     */
    protected CGSTypeEnum<CGSIPropChartArea.ChartStyle> m_ChartStyle           = null;
    protected CGSTypeBool m_UseFullChartWidth = null;
    protected CGSTypeEnum<CGSEnums.ChartSubType> m_ChartSubType                = null;
    protected CGSTypeBool m_VerticalOrientation = null;
    protected CGSTypeBool m_RotateDataValuesWithChart = null;
    protected CGSTypeInt                         m_Depth                       = null;
    protected CGSTypeInt                         m_DepthDirection              = null;
    protected CGSTypeString                      m_ExcelFormatString           = null;
    protected CGSTypeString                      m_ExcelFormatStringPercent    = null;
    protected CGSTypeEnum<CGSEnums.DataValuesType>     m_ShowDataValues        = null;
    protected CGSTypeEnum<CGSEnums.DataValuesTypeDA>   m_DataValuesDA          = null;
    protected CGSTypeEnum<CGSEnums.DataTextLocation>   m_DataTextLocation      = null;
    protected CGSTypeBool m_AvoidLabelCollision = null;
    protected CGSTypeEnum<CGSEnums.MarkerTextLocation> m_MarkerTextLocation    = null;
    /**
     * Child property added to m_props in initializeChartArea; loadLDX reads it from a
     * formatNumeric element, but copyAttributes, save and restore here do not touch it.
     */
    protected CGSPropFormatNumeric               m_formatNumeric               = null;

    /**
     * Created at declaration, before any constructor body runs; copy, loadLDX and the count and
     * append methods fill them, while save and restore here do not write them.
     */
    protected Vector<CGSPropMarker>            m_Marker     = new Vector<CGSPropMarker>();  
    protected Vector<CGSPropFillRect>          m_FillRect   = new Vector<CGSPropFillRect>();  

    public 
    CGSPropChartArea() {
        // Uses the chart-area property type; the other constructor lets a subclass pass its own
        // type and still get these defaults.
        super(CGSEnums.PropType.ePropChartArea);
        // Runs after super(), which has already run initializeChart, and after this class's field
        // initializers, so the = null declarations above cannot wipe what it assigns.
        initializeChartArea();
    }

    public 
    CGSPropChartArea(final CGSEnums.PropType aType) {
        super(aType);
        initializeChartArea();
    }

    protected
    void
    initializeChartArea() {
        // Defaults: eStyleConnect, full chart width off, eChartSubRegular, vertical orientation
        // on, no rotation of data values, depth 0, depth direction 45, eDataValuesNone,
        // eDataValuesDisplayDA, eDataTextOutsideTop, label collision avoidance on and
        // eMarkerTextChart.
        m_ChartStyle = new CGSTypeEnum<CGSIPropChartArea.ChartStyle>(CGSIPropChartArea.ChartStyle.eStyleConnect);
        m_UseFullChartWidth = new CGSTypeBool(false);
        m_ChartSubType = new CGSTypeEnum<CGSEnums.ChartSubType>(CGSEnums.ChartSubType.eChartSubRegular);
        m_VerticalOrientation = new CGSTypeBool(true);
        m_RotateDataValuesWithChart = new CGSTypeBool(false);
        m_Depth = new CGSTypeInt(0);
        m_DepthDirection = new CGSTypeInt(45);
        m_ExcelFormatString = new CGSTypeString();
        m_ExcelFormatStringPercent = new CGSTypeString();
        m_ShowDataValues = new CGSTypeEnum<CGSEnums.DataValuesType>(CGSEnums.DataValuesType.eDataValuesNone);
        m_DataValuesDA = new CGSTypeEnum<CGSEnums.DataValuesTypeDA>(CGSEnums.DataValuesTypeDA.eDataValuesDisplayDA);
        m_DataTextLocation = new CGSTypeEnum<CGSEnums.DataTextLocation>(CGSEnums.DataTextLocation.eDataTextOutsideTop);
        m_AvoidLabelCollision = new CGSTypeBool(true);
        m_MarkerTextLocation = new CGSTypeEnum<CGSEnums.MarkerTextLocation>(CGSEnums.MarkerTextLocation.eMarkerTextChart);
        m_formatNumeric = new CGSPropFormatNumeric();
        // Registered in the inherited m_props, like the base class's child objects.
        m_props.add(m_formatNumeric);
    }

    public 
    void
    copyAttributes(final CGSProp aProperties) {
        // Base values are copied first, then the fourteen declared here; the cast throws
        // ClassCastException unless aProperties is a CGSPropChartArea or subclass, and markers,
        // fill rectangles and m_formatNumeric are not copied by this method.
        super.copyAttributes(aProperties);
        final CGSPropChartArea p = (CGSPropChartArea)aProperties;
        m_ChartStyle.setValue(p.m_ChartStyle.getValue());
        m_UseFullChartWidth.setValue(p.m_UseFullChartWidth.getValue());
        m_ChartSubType.setValue(p.m_ChartSubType.getValue());
        m_VerticalOrientation.setValue(p.m_VerticalOrientation.getValue());
        m_RotateDataValuesWithChart.setValue(p.m_RotateDataValuesWithChart.getValue());
        m_Depth.setValue(p.m_Depth.getValue());
        m_DepthDirection.setValue(p.m_DepthDirection.getValue());
        m_ExcelFormatString.setValue(p.m_ExcelFormatString.getValue());
        m_ExcelFormatStringPercent.setValue(p.m_ExcelFormatStringPercent.getValue());
        m_ShowDataValues.setValue(p.m_ShowDataValues.getValue());
        m_DataValuesDA.setValue(p.m_DataValuesDA.getValue());
        m_DataTextLocation.setValue(p.m_DataTextLocation.getValue());
        m_AvoidLabelCollision.setValue(p.m_AvoidLabelCollision.getValue());
        m_MarkerTextLocation.setValue(p.m_MarkerTextLocation.getValue());
    }

    public
    void
    copy(final CGSProp aProperties) {
        super.copy(aProperties);
        final CGSPropChartArea p    = (CGSPropChartArea)aProperties;

        // setSize first makes this list the same length as the source, dropping extra entries or
        // padding with null. Every slot is then replaced by a new CGSPropMarker copied from the
        // matching source entry, so the list entries are new objects rather than the source's.
        // Example: this list holds 3 markers and the source holds 1; setSize(1) drops two, and
        // index 0 receives a fresh copy.
        m_Marker.setSize(p.m_Marker.size());
        for (int i = 0; i < p.m_Marker.size(); i++) {
            final CGSPropMarker p1 = new CGSPropMarker();
            p1.copy(p.m_Marker.elementAt(i));
            m_Marker.setElementAt(p1, i);
        }

        // Same rebuild, for fill rectangles.
        m_FillRect.setSize(p.m_FillRect.size());
        for (int i = 0; i < p.m_FillRect.size(); i++) {
            final CGSPropFillRect p1 = new CGSPropFillRect();
            p1.copy(p.m_FillRect.elementAt(i));
            m_FillRect.setElementAt(p1, i);
        }
    }

    public
    void
    save(final DataOutputStream dos) {
        // super.save writes the eight base values first and restore reads them first too, so in
        // the stream the base part precedes the fourteen values below.
        super.save(dos);
        try {
            // This order is the stream layout for a chart area and must match restore exactly.
            m_ChartStyle.save(dos);
            m_UseFullChartWidth.save(dos);
            m_ChartSubType.save(dos);
            m_VerticalOrientation.save(dos);
            m_RotateDataValuesWithChart.save(dos);
            m_Depth.save(dos);
            m_DepthDirection.save(dos);
            m_ExcelFormatString.save(dos);
            m_ExcelFormatStringPercent.save(dos);
            m_ShowDataValues.save(dos);
            m_DataValuesDA.save(dos);
            m_DataTextLocation.save(dos);
            m_AvoidLabelCollision.save(dos);
            m_MarkerTextLocation.save(dos);
        } catch (final IOException e) {
             // Values after a failed write are skipped; the error is reported through CGS_ASSERT,
             // not thrown to the caller.
             CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
        }
    }

    public 
    void
    restore(final DataInputStream dis) {
        // Reads the base values first, matching the order in save.
        super.restore(dis);
        try {
            m_ChartStyle.restore(dis);
            m_UseFullChartWidth.restore(dis);
            m_ChartSubType.restore(dis);
            m_VerticalOrientation.restore(dis);
            m_RotateDataValuesWithChart.restore(dis);
            m_Depth.restore(dis);
            m_DepthDirection.restore(dis);
            m_ExcelFormatString.restore(dis);
            m_ExcelFormatStringPercent.restore(dis);
            m_ShowDataValues.restore(dis);
            m_DataValuesDA.restore(dis);
            m_DataTextLocation.restore(dis);
            m_AvoidLabelCollision.restore(dis);
            m_MarkerTextLocation.restore(dis);
        } catch (final IOException e) {
             CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
        }
    }

    public 
    void
    loadLDX(final Element e) {
        // A null element leaves every value and both lists unchanged.
        if (e == null) {
             return;
        }
        // dom4j's element returns null when the named child is absent, so each child's loadLDX
        // then receives null; the inherited chart values are also read here, each under the key
        // passed to setValueFromLDX.
        m_container.loadLDX(e.element("container"));
        m_palette.loadLDX(e.element("palette"));
        m_paletteCond.loadLDX(e.element("paletteCond"));
        m_paletteConditional.loadLDX(e.element("paletteConditional"));
        m_font.loadLDX(e.element("font"));
        m_FillEffect.setValueFromLDX(e, "fillEffect");
        m_ShowChartAxisShadow.setValueFromLDX(e, "showChartAxisShadow");
        m_ChartAxisShadowColor.setValueFromLDX(e, "chartAxisShadowColor");
        m_ChartAxisShadowSize.setValueFromLDX(e, "chartAxisShadowSize");
        m_ChartAxisShadowBlur.setValueFromLDX(e, "chartAxisShadowBlur");
        m_ShowOutline.setValueFromLDX(e, "showOutline");
        m_OutlineColor.setValueFromLDX(e, "outlineColor");
        m_MaterialEffect.setValueFromLDX(e,  "materialEffect");
        m_formatNumeric.loadLDX(e.element("formatNumeric"));
        // elements returns every direct child named marker, in document order. Each one gets a new
        // CGSPropMarker that is appended after any markers already held, so earlier entries are
        // kept. Example: with 2 markers held and 3 marker elements, the list ends with 5.
        final List ml = e.elements("marker");
        for (int i = 0; i < ml.size(); i++) {
            final CGSPropMarker p2 = new CGSPropMarker();
            m_Marker.addElement(p2);
            // The marker is added to the list before it is loaded, so it stays in the list even if
            // its loadLDX throws.
            p2.loadLDX((Element)ml.get(i));
        }
        // Fill rectangles are gathered the same way, from fillRect elements.
        final List fl = e.elements("fillRect");
        for (int i = 0; i < fl.size(); i++) {
            final CGSPropFillRect p2 = new CGSPropFillRect();
            m_FillRect.addElement(p2);
            p2.loadLDX((Element)fl.get(i));
        }
        // Area-specific values are read after the lists, each under a key named after the field it
        // sets.
        m_ChartStyle.setValueFromLDX(e, "chartStyle");
        m_UseFullChartWidth.setValueFromLDX(e, "useFullChartWidth");
        m_ChartSubType.setValueFromLDX(e, "chartSubType");
        m_VerticalOrientation.setValueFromLDX(e, "verticalOrientation");
        m_RotateDataValuesWithChart.setValueFromLDX(e, "rotateDataValuesWithChart");
        m_Depth.setValueFromLDX(e, "depth");
        m_DepthDirection.setValueFromLDX(e, "depthDirection");
        m_ShowDataValues.setValueFromLDX(e, "showDataValues");
        m_DataValuesDA.setValueFromLDX(e, "dataValuesDA");
        m_DataTextLocation.setValueFromLDX(e, "dataTextLocation");
        m_MarkerTextLocation.setValueFromLDX(e, "markerTextLocation");
    }

    @Override
    public
    void
    setChartStyle(final CGSIPropChartArea.ChartStyle aChartStyle) {
        m_ChartStyle.setValue(aChartStyle);
    }

    @Override
    public
    CGSIPropChartArea.ChartStyle
    getChartStyle() {
        return m_ChartStyle.getValue();
    }

    public
    void
    setUseFullChartWidth(final boolean aUseFullChartWidth) {
         // Stored as given; the value is also copied, saved, restored and read from the
         // useFullChartWidth key like the other values.
         m_UseFullChartWidth.setValue(aUseFullChartWidth);
    }

    public
    boolean
    getUseFullChartWidth() {
         return m_UseFullChartWidth.getValue();
    }

    @Override
    public
    void
    setChartSubType(final CGSEnums.ChartSubType aChartSubType) {
        m_ChartSubType.setValue(aChartSubType);
    }

    @Override
    public
    CGSEnums.ChartSubType 
    getChartSubType() {
        return m_ChartSubType.getValue();
    }
       
    @Override
    public
    void
    setVerticalOrientation(final boolean aVerticalOrientation) {
         m_VerticalOrientation.setValue(aVerticalOrientation);
    }
     
    @Override
    public
    boolean
    getVerticalOrientation() {
         return m_VerticalOrientation.getValue();
    }
     
    @Override
    public
    void
    setRotateDataValuesWithChart(final boolean aRotateDataValuesWithChart) {
         m_RotateDataValuesWithChart.setValue(aRotateDataValuesWithChart);
    }
     
    @Override
    public
    boolean
    getRotateDataValuesWithChart() {
        return m_RotateDataValuesWithChart.getValue();
    }
     
    @Override
    public
    void
    setDepth(final int aDepth) {
         // Stored as given; no range is checked here.
         m_Depth.setValue(aDepth);
    }
     
    @Override
    public
    int
    getDepth() {
        return m_Depth.getValue();
    }
     
    @Override
    public
    void
    setDepthDirection(final  int aDepthDirection) {
        // Starts at 45 from initializeChartArea and is stored as given, without range checks.
        m_DepthDirection.setValue(aDepthDirection);
    }

    @Override
    public
    int
    getDepthDirection() {
        return m_DepthDirection.getValue();
    }

    @Override
    public
    void
    setExcelFormatString(final String aExcelFormatString) {
         m_ExcelFormatString.setValue(aExcelFormatString);
    }

    @Override
    public
    String
    getExcelFormatString() {
         return m_ExcelFormatString.getValue();
    }

    @Override
    public
    void
    setExcelFormatStringPercent(final String aExcelFormatStringPercent) {
        m_ExcelFormatStringPercent.setValue(aExcelFormatStringPercent);
    }

    @Override
    public
    String
    getExcelFormatStringPercent() {
         return m_ExcelFormatStringPercent.getValue();
    }
  
    @Override 
    public 
    void 
    setShowDataValues(final CGSEnums.DataValuesType aShowDataValues) {
        m_ShowDataValues.setValue(aShowDataValues);
    }

    @Override 
    public 
    CGSEnums.DataValuesType 
    getShowDataValues() {
        return m_ShowDataValues.getValue();
    }
  
    @Override
    public
    void
    setDataValuesDA(final CGSEnums.DataValuesTypeDA aDataValuesDA) {
        m_DataValuesDA.setValue(aDataValuesDA);
    }

    @Override
    public
    CGSEnums.DataValuesTypeDA
    getDataValuesDA() {
        return m_DataValuesDA.getValue();
    }
     
    @Override
    public
    void
    setDataTextLocation(final CGSEnums.DataTextLocation aDataTextLocation) {
        m_DataTextLocation.setValue(aDataTextLocation);
    }

    @Override
    public
    CGSEnums.DataTextLocation
    getDataTextLocation() {
         return  m_DataTextLocation.getValue();
    }
  
    @Override 
    public 
    void 
    setAvoidLabelCollision(final boolean aAvoidLabelCollision) {
        m_AvoidLabelCollision.setValue(aAvoidLabelCollision);
    }

    @Override 
    public 
    boolean 
    getAvoidLabelCollision() {
        return m_AvoidLabelCollision.getValue();
    }
     
    @Override
    public
    void
    setMarkerTextLocation(final CGSEnums.MarkerTextLocation aMarkerTextLocation) {
        m_MarkerTextLocation.setValue(aMarkerTextLocation);
    }

    @Override
    public
    CGSEnums.MarkerTextLocation
    getMarkerTextLocation() {
        return m_MarkerTextLocation.getValue();
    }

    @Override
    public
    void
    setMarkerCount(final int aMarkerCount) {
        // When growing, setSize pads with null and the loop fills the slots from the old size up
        // to aMarkerCount with new markers, keeping the existing ones. When shrinking, setSize
        // drops trailing markers and the loop does not run. Example: size 2 and count 5 fill
        // indices 2, 3 and 4. A negative count makes Vector.setSize throw
        // ArrayIndexOutOfBoundsException.
        final int size1 = m_Marker.size();
        m_Marker.setSize(aMarkerCount);
        for (int i = size1; i < aMarkerCount; i++) {
            m_Marker.setElementAt(new CGSPropMarker(), i);
        }
    }

    @Override
    public
    int
    getMarkerCount() {
        return m_Marker.size();
    }

    @Override
    public
    CGSPropMarker
    getMarker(final int aIndex) {
        // elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to
        // getMarkerCount() - 1.
        return m_Marker.elementAt(aIndex);
    }

    @Override
    public
    CGSPropMarker
    appendMarker() {
        // Grows the list by one through setMarkerCount, so the last element returned is the newly
        // built default marker.
        setMarkerCount(m_Marker.size() + 1);
        return m_Marker.elementAt(m_Marker.size() - 1);
    }

    @Override
    public
    Vector<CGSPropMarker>
    getMarkerList() {
        // Returns the live vector, not a copy: changes made through it alter this object's markers
        // directly, including what getMarkerCount and copy see.
        return m_Marker;
    }

    @Override
    public
    void
    setFillRectCount(final int aFillRectCount) {
         // Same grow and shrink rules as setMarkerCount, applied to fill rectangles.
         final int size1 = m_FillRect.size();
         m_FillRect.setSize(aFillRectCount);
         for (int i = size1; i < aFillRectCount; i++) {
             m_FillRect.setElementAt(new CGSPropFillRect(), i);
         }
    }

    @Override
    public
    int
    getFillRectCount() {
        return m_FillRect.size();
    }

    @Override
    public
    CGSPropFillRect
    getFillRect(final int aIndex) {
        // Throws ArrayIndexOutOfBoundsException for an index outside 0 to getFillRectCount() - 1.
        return m_FillRect.elementAt(aIndex);
    }

    @Override
    public
    CGSPropFillRect
    appendFillRect() {
        // Appends one freshly built fill rectangle through setFillRectCount and returns it.
        setFillRectCount(m_FillRect.size() + 1);
        return m_FillRect.elementAt(m_FillRect.size() - 1);
    }

    @Override
    public
    Vector<CGSPropFillRect>
    getFillRectList() {
        // The live vector, as with getMarkerList.
        return m_FillRect;
    }

}
