/*
 * Holds the settings of a bar chart, each kept in a typed wrapper with its default set in
 * initializeChartBar. It also holds two child properties registered in m_props and two growable
 * lists of markers and fill rectangles. Values come in through the setters, from another bar
 * property via copy or copyAttributes, from a binary stream via restore, or from a dom4j element
 * via loadLDX, and go out via save. After the base class part, save and restore must write and
 * read the same fields in the same order, or later fields are read from the wrong bytes.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropAvoidLabelCollision;
import com.ibm.cgsBus.Interfaces.CGSIPropBarStyle;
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
import com.ibm.cgsBus.Interfaces.CGSIPropWidthScale;
import com.ibm.cgsBus.Types.CGSEnums.BarStyle;
import com.ibm.cgsBus.Types.CGSEnums.ChartSubType;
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
	@brief The CGSPropChartBar class holds the properties of a bar chart
*/
public class CGSPropChartBar extends CGSPropChart implements CGSIPropAvoidLabelCollision, CGSIPropChartSubType, CGSIPropDataTextLocation, CGSIPropDepthDirection, CGSIPropDepth, CGSIPropExcelFormatStringPercent, CGSIPropExcelFormatString, CGSIPropFillRect, CGSIPropMarker, CGSIPropShowDataValues, CGSIPropVerticalOrientation, CGSIPropWidthScale, CGSIPropBarStyle
{  
    //bar specific
    protected CGSTypeEnum<ChartSubType> m_ChartSubType;
    /**
     * Defaults to true in initializeChartBar. Its getter and setter are the ones marked as
     * belonging to CGSIPropVerticalOrientation.
     */
    protected CGSTypeBool m_VerticalOrientation;
    protected CGSTypeBool m_RotateDataValuesWithChart;
    protected CGSTypeInt	m_Depth;
    protected CGSTypeInt	m_DepthDirection;
    protected CGSTypeString				m_ExcelFormatString;
    protected CGSTypeString				m_ExcelFormatStringPercent;
    protected CGSTypeEnum<DataValuesType> m_ShowDataValues;
    protected CGSTypeEnum<DataValuesTypeDA>	m_DataValuesDA;
    protected CGSTypeEnum<DataTextLocation>	m_DataTextLocation;
    protected CGSTypeBool	m_AvoidLabelCollision;
    protected CGSTypeEnum<MarkerTextLocation>	m_MarkerTextLocation;
    /**
     * Stored as a double, with a default of 80.
     */
    protected CGSTypeDouble m_WidthScale;
    protected CGSTypeEnum<BarStyle>	m_BarStyle;
    
    /**
     * Both child properties are created in initializeChartBar and also added to m_props, so the
     * base class sees them alongside its own children.
     */
    protected CGSPropConnectingLine m_connectingLine;
    protected CGSPropFormatNumeric m_formatNumeric;
    
    /**
     * Ordered lists sized by setMarkerCount and setFillRectCount. Every slot those methods grow is
     * filled with a new object rather than left null, and the list getters return these vectors
     * themselves, so changes made through them are seen here.
     */
    protected Vector<CGSPropMarker>	m_Marker;
    protected Vector<CGSPropFillRect> m_FillRect;

    /**
     *	@brief CGSPropChartBar constructor
     */
    public CGSPropChartBar()
    {
        // The base constructor runs first, so base fields such as m_props exist before
        // initializeChartBar adds children to them.
        super(PropType.ePropChartBar);
        // The lists are created before initializeChartBar, although that method itself never
        // touches them.
        m_Marker = new Vector<CGSPropMarker>();
        m_FillRect = new Vector<CGSPropFillRect>();
        initializeChartBar();
    }
    /**
     * The overload lets a caller or subclass pass another PropType while keeping the same bar
     * defaults and children.
     */
    public CGSPropChartBar(PropType eType)
    {
        super(eType);
        m_Marker = new Vector<CGSPropMarker>();
        m_FillRect = new Vector<CGSPropFillRect>();
        initializeChartBar();
    }
    
    /**
     * Sets every bar-specific wrapper to its default and registers the two child properties. Both
     * constructors call it, so it must not assume any earlier state beyond what the base
     * constructor set up.
     */
    protected void initializeChartBar()
    {
        //enums
        m_ChartSubType = new CGSTypeEnum<ChartSubType>(ChartSubType.eChartSubRegular);
        // Default values are vertical orientation on, no rotation of data values, depth 0 and
        // depth direction 45.
        m_VerticalOrientation = new CGSTypeBool(true);
        m_RotateDataValuesWithChart = new CGSTypeBool(false);
        m_Depth = new CGSTypeInt(0);
        m_DepthDirection = new CGSTypeInt(45);
        //strings
        m_ExcelFormatString = new CGSTypeString();
        m_ExcelFormatStringPercent = new CGSTypeString();
        //enums
        m_ShowDataValues = new CGSTypeEnum<DataValuesType>(DataValuesType.eDataValuesNone);
        m_DataValuesDA = new CGSTypeEnum<DataValuesTypeDA>(DataValuesTypeDA.eDataValuesDisplayDA);
        m_DataTextLocation = new CGSTypeEnum<DataTextLocation>(DataTextLocation.eDataTextOutsideTop);
        m_AvoidLabelCollision = new CGSTypeBool(true);
        m_MarkerTextLocation = new CGSTypeEnum<MarkerTextLocation>(MarkerTextLocation.eMarkerTextChart);
        m_WidthScale = new CGSTypeDouble(80);
        m_BarStyle = new CGSTypeEnum<BarStyle>(BarStyle.eBarStyleBox);
        //container
        m_connectingLine = new CGSPropConnectingLine();
        // Each child is added to m_props right after it is created. Removing an add would leave
        // that child out of whatever the base class does with m_props.
        m_props.add(m_connectingLine);
        m_formatNumeric = new CGSPropFormatNumeric();
        m_props.add(m_formatNumeric);
        // the connecting line is hidden by default
        CGSPropConnectingLine  pProp = ((CGSPropConnectingLine)getProp(PropType.ePropConnectingLine));
        // This step comes after both adds above. The result of getProp is cast to
        // CGSPropConnectingLine and made invisible, so a new bar chart starts with its connecting
        // line hidden.
        pProp.setVisible(false);
    }

    /**
     * Copies only the scalar bar settings, after the base class copies its own. Markers, fill
     * rectangles and the child properties are not touched here.
     */
    public void copyAttributes(CGSProp pProp)
    {
        super.copyAttributes(pProp);
        // The argument must really be a CGSPropChartBar or a subclass of it. Any other CGSProp
        // makes this cast throw ClassCastException, after super.copyAttributes has already run.
        CGSPropChartBar pChartBar = ((CGSPropChartBar)pProp);
        //enums
        m_ChartSubType.setValue(pChartBar.m_ChartSubType.getValue());
        m_VerticalOrientation.setValue(pChartBar.m_VerticalOrientation.getValue());
        m_RotateDataValuesWithChart.setValue(pChartBar.m_RotateDataValuesWithChart.getValue());
        m_Depth.setValue(pChartBar.m_Depth.getValue());
        m_DepthDirection.setValue(pChartBar.m_DepthDirection.getValue());
        //strings
        m_ExcelFormatString.setValue(pChartBar.m_ExcelFormatString.getValue());
        m_ExcelFormatStringPercent.setValue(pChartBar.m_ExcelFormatStringPercent.getValue());
        //enums
        m_ShowDataValues.setValue(pChartBar.m_ShowDataValues.getValue());
        m_DataValuesDA.setValue(pChartBar.m_DataValuesDA.getValue());
        m_DataTextLocation.setValue(pChartBar.m_DataTextLocation.getValue());
        m_AvoidLabelCollision.setValue(pChartBar.m_AvoidLabelCollision.getValue());
        m_MarkerTextLocation.setValue(pChartBar.m_MarkerTextLocation.getValue());
        m_WidthScale.setValue(pChartBar.m_WidthScale.getValue());
        m_BarStyle.setValue(pChartBar.m_BarStyle.getValue());
    }

    /**
     *	@brief copy CGSPropChartBar into calling object
     *	@param[in] pProp pointer to property to be copied into current object
     */
    public void copy(CGSProp pProp)
    {
        // The base copy runs first, then both lists are rebuilt as deep copies, so later edits to
        // the source's markers do not reach this object.
        super.copy(pProp);

        CGSPropChartBar pChartBar = ((CGSPropChartBar)pProp);
        //marker
        m_Marker.setSize(pChartBar.m_Marker.size());
        // setSize first makes the list the source's length, either truncating it or padding it
        // with nulls. Each slot is then replaced by a new marker copied from the source. For
        // example, with 5 markers here and 3 in the source, the list shrinks to 3 and slots 0 to 2
        // are overwritten.
        for(int i=0; i<pChartBar.m_Marker.size(); i++)	{
        CGSPropMarker pMarker = new CGSPropMarker();
            pMarker.copy(pChartBar.m_Marker.elementAt(i));
            m_Marker.setElementAt(pMarker, i);
        }
        //fill rect
        m_FillRect.setSize(pChartBar.m_FillRect.size());
        // Same rebuild for fill rectangles: the list is sized to match, then each slot gets a new
        // copy.
        for(int i=0; i<pChartBar.m_FillRect.size(); i++) {
        CGSPropFillRect pFillRect = new CGSPropFillRect();
            pFillRect.copy(pChartBar.m_FillRect.elementAt(i));
            m_FillRect.setElementAt(pFillRect, i);
        }
    }
    

    /**
    @brief	method to save the current state of the property
    @param	pOutputArchive  a reference to the output archive stream
    */
    public void save(DataOutputStream pOutputArchive)
    {
        //save base class properties
        super.save(pOutputArchive);
        // The write order here is the stream format that restore reads back. An IOException stops
        // writing at that field, is reported through CGS_ASSERT with its message, and the method
        // then returns normally.
        try {
            //bar specific
            m_ChartSubType.save(pOutputArchive);
            m_VerticalOrientation.save(pOutputArchive);
            m_RotateDataValuesWithChart.save(pOutputArchive);
            m_Depth.save(pOutputArchive);
            m_DepthDirection.save(pOutputArchive);
            m_ExcelFormatString.save(pOutputArchive);
            m_ExcelFormatStringPercent.save(pOutputArchive);
            m_ShowDataValues.save(pOutputArchive);
            m_DataValuesDA.save(pOutputArchive);
            m_DataTextLocation.save(pOutputArchive);
            m_AvoidLabelCollision.save(pOutputArchive);
            m_MarkerTextLocation.save(pOutputArchive);
            m_WidthScale.save(pOutputArchive);
            m_BarStyle.save(pOutputArchive);
        }
        catch(IOException e) {
            CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
        }
        return;
    }
    
    /**
    @brief	method to restore the current state of the property
    @param	pInputArchive a reference to the input archive stream
    */
    public void restore(DataInputStream pInputArchive)
    {
        //restore base class properties
        super.restore(pInputArchive);
        // Reads the fields in exactly the order save wrote them. On an IOException the remaining
        // fields keep their current values and the failure goes through CGS_ASSERT rather than out
        // to the caller.
        try {
            //bar specific
            m_ChartSubType.restore(pInputArchive);
            m_VerticalOrientation.restore(pInputArchive);
            m_RotateDataValuesWithChart.restore(pInputArchive);
            m_Depth.restore(pInputArchive);
            m_DepthDirection.restore(pInputArchive);
            m_ExcelFormatString.restore(pInputArchive);
            m_ExcelFormatStringPercent.restore(pInputArchive);
            m_ShowDataValues.restore(pInputArchive);
            m_DataValuesDA.restore(pInputArchive);
            m_DataTextLocation.restore(pInputArchive);
            m_AvoidLabelCollision.restore(pInputArchive);
            m_MarkerTextLocation.restore(pInputArchive);
            m_WidthScale.restore(pInputArchive);
            m_BarStyle.restore(pInputArchive);
        }
        catch(IOException e) {
            CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
        }
        return;
    }

    /**
     *	@brief method to populate the property object's data from an existing saved LDX cgis node
     *	@param[in] lElt the element whose child nodes and attribute-value pairs populate the property
     */
    public void loadLDX(Element  lElt)
    {
        // A null element leaves every value as it was.
        if(lElt==null) return;	
        Element temp;
        //call container's loadLDX
        temp = lElt.element("container");
        // dom4j's element returns null when no child of that name exists, and that null is passed
        // straight to the child's loadLDX.
        m_container.loadLDX(temp);
        //call palette's loadLDX
        temp = lElt.element("palette");
        m_palette.loadLDX(temp);
        //call palette cond's loadLDX
        temp = lElt.element("paletteCond");
        m_paletteCond.loadLDX(temp);
        //call palette conditional's loadLDX
        temp = lElt.element("paletteConditional");
        m_paletteConditional.loadLDX(temp);
        //call font's loadLDX
        temp = lElt.element("font");
        m_font.loadLDX(temp);
        //attributes
        m_FillEffect.setValueFromLDX(lElt, "fillEffect");
        m_ShowChartAxisShadow.setValueFromLDX(lElt, "showChartAxisShadow");
        m_ChartAxisShadowColor.setValueFromLDX(lElt, "chartAxisShadowColor");
        m_ChartAxisShadowSize.setValueFromLDX(lElt, "chartAxisShadowSize");
        m_ChartAxisShadowBlur.setValueFromLDX(lElt, "chartAxisShadowBlur");
        m_ShowOutline.setValueFromLDX(lElt, "showOutline");
        m_OutlineColor.setValueFromLDX(lElt, "outlineColor");
        m_MaterialEffect.setValueFromLDX(lElt, "materialEffect");
        //child properties
        m_connectingLine.loadLDX(lElt.element("connectingLine"));
        m_formatNumeric.loadLDX(lElt.element("formatNumeric"));
        //marker
        List<Element> markers = lElt.elements("marker");
        // Each marker element becomes a new CGSPropMarker appended after any markers already in
        // the list, in document order. The marker is added to the list before it is loaded.
        for(int i=0; i<markers.size(); i++)		{
            CGSPropMarker pMarker = new CGSPropMarker();
            m_Marker.addElement(pMarker);
            pMarker.loadLDX(markers.get(i));
        }
        //fill
        List<Element> fillRects = lElt.elements("fillRect");
        // Fill rectangles are handled the same way: they are appended, not replaced.
        for(int i=0; i<fillRects.size(); i++)		{
            CGSPropFillRect pFillRect = new CGSPropFillRect();
            m_FillRect.addElement(pFillRect);
            pFillRect.loadLDX(fillRects.get(i));
        }
        //bar specific
        m_ChartSubType.setValueFromLDX(lElt, "chartSubType");
        m_VerticalOrientation.setValueFromLDX(lElt, "verticalOrientation");
        m_RotateDataValuesWithChart.setValueFromLDX(lElt, "rotateDataValuesWithChart");
        m_Depth.setValueFromLDX(lElt, "depth");
        m_DepthDirection.setValueFromLDX(lElt, "depthDirection");
        m_ShowDataValues.setValueFromLDX(lElt, "showDataValues");
        m_DataValuesDA.setValueFromLDX(lElt, "dataValuesDA");
        m_DataTextLocation.setValueFromLDX(lElt, "dataTextLocation");
        m_MarkerTextLocation.setValueFromLDX(lElt, "markerTextLocation");
        m_WidthScale.setValueFromLDX(lElt, "widthScale");
        m_BarStyle.setValueFromLDX(lElt, "barStyle");
        return;
    }

    public void setChartSubType(ChartSubType eType) {
        m_ChartSubType.setValue(eType);
    }

    public ChartSubType getChartSubType() {
        return m_ChartSubType.getValue();
    }

    // CGSIPropVerticalOrientation
    public void setVerticalOrientation(boolean bVal) {
        m_VerticalOrientation.setValue(bVal);
    }

    public boolean getVerticalOrientation() {
        return m_VerticalOrientation.getValue();
    }

    public void setRotateDataValuesWithChart(boolean bVal) {
        m_RotateDataValuesWithChart.setValue(bVal);
    }

    public boolean getRotateDataValuesWithChart() {
        return m_RotateDataValuesWithChart.getValue();
    }

    public void setDepth(int nVal) {
        m_Depth.setValue(nVal);
    }

    public int getDepth() {
        return m_Depth.getValue();
    }

    public void setDepthDirection(int eType) {
        m_DepthDirection.setValue(eType);
    }

    public int getDepthDirection() {
        return m_DepthDirection.getValue();
    }

    public void setExcelFormatString(String FormatString) {
        m_ExcelFormatString.setValue(FormatString);
    }

    public String getExcelFormatString() {
        return m_ExcelFormatString.getValue();
    }

    public void setExcelFormatStringPercent(String FormatString) {
        m_ExcelFormatStringPercent.setValue(FormatString);
    }

    public String getExcelFormatStringPercent() {
        return m_ExcelFormatStringPercent.getValue();
    }

    public void setShowDataValues(DataValuesType eType) {
        m_ShowDataValues.setValue(eType);
    }

    public DataValuesType getShowDataValues() {
        return m_ShowDataValues.getValue();
    }

    public void setDataValuesDA(DataValuesTypeDA eDA) {
        m_DataValuesDA.setValue(eDA);
    }

    public DataValuesTypeDA getDataValuesDA() {
        return m_DataValuesDA.getValue();
    }

    public void setDataTextLocation(DataTextLocation eType) {
        m_DataTextLocation.setValue(eType);
    }

    public DataTextLocation getDataTextLocation() {
        return m_DataTextLocation.getValue();
    }

    public void setAvoidLabelCollision(boolean bAvoidLabelCollision) {
        m_AvoidLabelCollision.setValue(bAvoidLabelCollision);
    }

    public boolean getAvoidLabelCollision() {
        return m_AvoidLabelCollision.getValue();
    }

    public void setMarkerTextLocation(MarkerTextLocation eType) {
        m_MarkerTextLocation.setValue(eType);
    }

    public MarkerTextLocation getMarkerTextLocation() {
        return m_MarkerTextLocation.getValue();
    }
    
    public void setWidthScale(double dScale) {
        m_WidthScale.setValue(dScale);
    }

    public double getWidthScale() {
        return m_WidthScale.getValue();	
    }

    public void setBarStyle(BarStyle eType) {
        m_BarStyle.setValue(eType);
    }

    public BarStyle getBarStyle() {
        return m_BarStyle.getValue();
    }

    // CGSIPropMarker
    public void setMarkerCount(int count) {
        // Vector.setSize truncates when count is smaller and pads with nulls when it is larger.
        // The loop then fills only the padded slots. For example, going from 2 to 5 creates new
        // markers at indexes 2, 3 and 4, while going from 5 to 2 just drops the last three. A
        // negative count makes setSize throw.
        int index = m_Marker.size();
        m_Marker.setSize(count);
        for(int i=index; i<count; i++) {
            m_Marker.setElementAt(new CGSPropMarker(), i);
        }
    }

    public int getMarkerCount() {
        return m_Marker.size();
    }

    public CGSPropMarker getMarker(int n) {
        return m_Marker.elementAt(n);
    }

    /**
     * Grows the list by one and returns the new marker. With 3 markers, index is 3, the count
     * becomes 4, and element 3 is the fresh object.
     */
    public CGSPropMarker appendMarker() {
        int index = m_Marker.size();
        setMarkerCount(index+1);
        return m_Marker.elementAt(index);
    }

    /**
     * Returns the live vector, not a copy.
     */
    public Vector<CGSPropMarker> getMarkerList() {
        return m_Marker;
    }

    // CGSIPropFillRect
    public void setFillRectCount(int count) {
        // Resizes the fill rectangle list and fills every newly added slot with a new
        // CGSPropFillRect. Shrinking only truncates the list.
        int index = m_FillRect.size();
        m_FillRect.setSize(count);
        for(int i=index; i<count; i++) {
            m_FillRect.setElementAt(new CGSPropFillRect(), i);
        }
    }

    public int getFillRectCount() {
        return m_FillRect.size();
    }

    public CGSPropFillRect getFillRect(int n) {
        return m_FillRect.elementAt(n);
    }

    /**
     * Same pattern as appendMarker: for a list of size n, the new fill rectangle is at index n.
     */
    public CGSPropFillRect appendFillRect() {
        int index = m_FillRect.size();
        setFillRectCount(index+1);
        return m_FillRect.elementAt(index);
    }
   
    /**
     * As with getMarkerList, callers receive the vector this object uses.
     */
    public Vector<CGSPropFillRect>  getFillRectList() {
        return m_FillRect;
    }
    
}
