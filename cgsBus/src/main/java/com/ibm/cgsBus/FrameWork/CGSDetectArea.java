/*
 * Describes one detectable region of a chart widget: its kind, data type, id, data-table row and
 * column, outline points and formatted strings keyed by column. The formatted strings sit in two
 * parallel lists that only addFormattedValue fills, so entry i of one matches entry i of the
 * other, and every reader walks both together. encode and decode turn an area into a little-endian
 * run of ints, points and UTF-8 strings and back again, and test checks that round trip with
 * equals. As a Comparator it orders areas by kind through a fixed detection-order list, and by two
 * sort indexes that callers must set beforehand.
 */
package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeEnum;

import java.awt.Point;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class CGSDetectArea implements Comparator<CGSDetectArea>
{
    private CGSEnums.DetArea     m_type;
    private CGSWidget.DataType   m_dataType;
    private int         m_id;
    private int         m_row;
    private int         m_col;
    private CGSWidget.DataTableId m_dataTableId;
    private int         m_widgetIndex;
    /**
     * Never null once constructed, because setPoints turns null into an empty array, so loops over
     * it need no null check.
     */
    private Point [] m_points;
    /**
     * Column index for the entry at the same position in m_formattedValues; both lists always have
     * the same length.
     */
    private ArrayList<Integer> m_formattedValueColumns;
    private ArrayList<String>  m_formattedValues;
    /**
     * Not encoded, so decode leaves it null, and equals ignores it.
     */
    private CGSWidgetRef m_widget;
    /**
     * Kinds in the order compare uses; each instance builds the same list.
     */
    private Vector<CGSEnums.DetArea> m_detOrder;
    /**
     * Both sort indexes default to 0, are changed only by their setters, and are read only by
     * compare; encode and equals leave them out.
     */
    private int               m_firstSortIndex;
    private int               m_secondIndex;
              
    public CGSDetectArea(CGSEnums.DetArea type, CGSWidget.DataType dataType, int id, 
                         Point[] points, int row, int col, CGSWidget.DataTableId dataTableId, int widgetIndex, CGSWidgetRef widget)
    {        
        m_type = type;
        m_dataType = dataType;
        m_id = id;
        setPoints(points);
        m_row = row;
        m_col = col;
        m_dataTableId = dataTableId;
        m_widgetIndex = widgetIndex;
        m_formattedValueColumns = new ArrayList<Integer>(0);
        m_formattedValues = new ArrayList<String>(0);
        m_widget = widget;
        
        createDetectionOrderVector();
    }
    
    private void createDetectionOrderVector()
    {        
        // eDetNone is not added, so indexOf gives -1 for it in compare.
        int numItems = 7;
        m_detOrder = new Vector<CGSEnums.DetArea>(numItems);
        m_detOrder.add(CGSEnums.DetArea.eDetChartElement);
        m_detOrder.add(CGSEnums.DetArea.eDetDiscreteAxisLabel);
        m_detOrder.add(CGSEnums.DetArea.eDetDiscreteAxisTitle);
        m_detOrder.add(CGSEnums.DetArea.eDetNumericAxisTitle);
        m_detOrder.add(CGSEnums.DetArea.eDetLegendLabel);
        m_detOrder.add(CGSEnums.DetArea.eDetLegendTitle);
        m_detOrder.add(CGSEnums.DetArea.eDetTitle);        
    }
    public CGSEnums.DetArea getType()
    { 
        return m_type; 
    }
    
    public CGSWidget.DataType getDataType()
    {
        return m_dataType;
    }
    
    public int getWidgetIndex()
    {
        return m_widgetIndex;
    }
    
    public int getId()
    {
        return m_id;
    }
    
    public int getDataRowIndex()
    {
        return m_row;
    }
    
    public int getDataColumnIndex()
    {
        return m_col;
    }
    
    public CGSWidget.DataTableId getDataTableId()
    {
        return m_dataTableId;
    }
    
    public Point[] getPoints()
    {
        // Returns the internal array itself, so a caller's edits change this area.
        return m_points;
    }
    
    /**
     * A null argument becomes an empty array, which encodes as a point count of 0.
     */
    public void setPoints(Point[] points)
    {
        m_points = points;
        if (m_points == null)
        {
            m_points = new Point[0];
        }
    }
    
    public CGSWidgetRef getWidget() {
        return m_widget;
    }
    
    public void setWidget(CGSWidgetRef widget) {
    	m_widget = widget;
    }
    
    public void setWidgetIndex(int index) {
        m_widgetIndex = index;
    }
    
    public String toString(){
        
        StringBuilder retVal = new StringBuilder();
        
        retVal.append("************************ DectectArea ************************\n");
        
        retVal.append("type: " + getDetAreaString(m_type) + ", ");
        retVal.append("dataType: " + m_dataType + ", ");
        retVal.append("id: " + m_id + ", ");
        retVal.append("row: " + m_row + ", ");
        retVal.append("col: " + m_col + ", ");
        retVal.append("dataTableId: " + m_dataTableId + ", ");
        retVal.append("widgetIndex: " + m_widgetIndex + "\n");
        
        retVal.append("points: ");
        
        retVal.append("[");
        for (int i = 0; i < m_points.length; i++)
        {
            retVal.append("[");
            retVal.append(m_points[i].x);
            retVal.append(" ");
            retVal.append(m_points[i].y);
            retVal.append("]");
        }        
        retVal.append("]\n");
        
        Iterator<Integer> columns = m_formattedValueColumns.iterator();
        Iterator<String> values = m_formattedValues.iterator();
        String value = null;
        Integer column = null;
        // Driven by the values iterator; columns.next() stays in step because the two lists always
        // have equal length.
        while(values.hasNext())
        {
            column = columns.next();
            value = values.next();
            retVal.append("formattedValues[");
            retVal.append(column.intValue());
            retVal.append("]: ");
            retVal.append(value);
            retVal.append("\n");
        }
        
        return retVal.toString();
    }
    
    /**
     * For columns 2 and 5 with values "a" and "b" this gives "[2 a][5 b]", and with no values it
     * gives an empty string.
     */
    public String formattedValuesToString()
    {
        StringBuilder retVal = new StringBuilder();
        Iterator<Integer> columns = m_formattedValueColumns.iterator();
        Iterator<String> values = m_formattedValues.iterator();
        String value = null;
        Integer column = null;
        while(values.hasNext())
        {
            column = columns.next();
            value = values.next();
            retVal.append("[");
            retVal.append(column.intValue());
            retVal.append(" ");
            retVal.append(value);
            retVal.append("]");
        }
        return retVal.toString();
    }
    
    /**
     * Any value not listed throws Error, and a null argument throws NullPointerException from the
     * enum switch.
     */
    static public String getDetAreaString(CGSEnums.DetArea detAreaType)
    {
        switch (detAreaType) {        
        case eDetNone:               return "eDetNone";
        case eDetChartElement:       return "eDetChartElement";
        case eDetDiscreteAxisTitle:  return "eDetDiscreteAxisTitle";
        case eDetDiscreteAxisLabel:  return "eDetDiscreteAxisLabel";
        case eDetLegendTitle:        return "eDetLegendTitle";
        case eDetLegendLabel:        return "eDetLegendLabel";
        case eDetNumericAxisTitle:   return "eDetNumericAxisTitle";
        case eDetTitle:              return "eDetTitle";
        default:
            throw new Error("invalid DetArea type");
        }
    }
    
    @Override
    public int hashCode() {
        // Returns 0 for every instance whenever the assert call returns, so equal areas still get
        // equal hashes.
        CMHelper.CGS_ASSERT(false, "hashCode() not implemented for CGSDetectArea");
        return 0;
    }
    
    /**
     * Compares all fields that encode writes; the widget and both sort indexes are not compared.
     * Points and formatted values must match in order, so the same values added in a different
     * order compare unequal.
     */
    public boolean equals(Object obj)
    {  
        if ( obj == null ) {
            return false;
        }
        
        if ( obj == this ) {
            return true;
        }
        if (!( obj instanceof CGSDetectArea))  {
            return false;
        }
        
        CGSDetectArea detectArea = (CGSDetectArea)obj;
        
        boolean retVal;
               
        // Never null, because setPoints on the other area replaced any null.
        Point [] pointsCompare = detectArea.getPoints();
        boolean dataMatch = true;
        
        if ( m_type != detectArea.getType() ) {
            dataMatch = false;  
        }
        
        if ( m_dataType != detectArea.getDataType() ) {
            dataMatch = false;  
        } 
        
        if ( m_id != detectArea.getId() ) {
            dataMatch = false;  
        }         

        if ( m_row != detectArea.getDataRowIndex() ) {
            dataMatch = false;  
        }          
         
        if ( m_col != detectArea.getDataColumnIndex() ) {
            dataMatch = false;  
        }        
        
        if ( m_dataTableId != detectArea.getDataTableId() ) {
            dataMatch = false;  
        }
        
        if ( m_widgetIndex != detectArea.getWidgetIndex() ) {
            dataMatch = false;  
        }
        
        // The length check comes first, so the loop cannot index past the shorter array.
        if ( pointsCompare.length == m_points.length) {
            for ( int i = 0; i < m_points.length; i++ ) {
                if ( ( m_points[i].x != pointsCompare[i].x ) || ( m_points[i].y != pointsCompare[i].y )) {
                    dataMatch = false;
                }
            }
        } else {
            dataMatch = false;
        }
        
        if (!m_formattedValues.equals(detectArea.m_formattedValues) || !m_formattedValueColumns.equals(detectArea.m_formattedValueColumns)) {
            dataMatch = false;
        }
        
        retVal = dataMatch;
        
        return retVal;
    }
    
    public void test() {
        // The decoded copy has a null widget, which does not affect the result because equals
        // ignores the widget.
        CGSDetectArea decodedArea = CGSDetectArea.decode(ByteBuffer.wrap(encode()));
        if (this.equals(decodedArea)) {
            System.out.println("TEST PASSED ORIGINAL MATCHES ENCODED/DECODED VALUE");
        } else {
            System.out.println("TEST FAILED ORIGINAL DOES NOT MATCH ENCODED/DECODED VALUE");
        }
    }
    
    /**
     * Reads from the buffer's current position in exactly the order encode writes, and moves the
     * position forward. It sets the caller's buffer to little-endian, and that setting stays. A
     * buffer that is too short throws BufferUnderflowException.
     */
    public static CGSDetectArea decode(ByteBuffer buffer) {
        
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        
        CGSEnums.DetArea type = CGSTypeEnum.decode(CGSEnums.DetArea.class, buffer.getInt());
        CGSWidget.DataType dataType = CGSTypeEnum.decode(CGSWidget.DataType.class, buffer.getInt());
        int id = buffer.getInt();
        int row = buffer.getInt();
        int col = buffer.getInt();
        CGSWidget.DataTableId dataTableId = CGSTypeEnum.decode(CGSWidget.DataTableId.class, buffer.getInt());
        int widgetIndex = buffer.getInt();
        // The point count comes first, followed by that many x,y pairs.
        Point[] pnts = new Point[buffer.getInt()];
        for (int i = 0; i < pnts.length; ++i) {
            pnts[i] = new Point(buffer.getInt(), buffer.getInt());            
        }
     
        // The widget is not part of the encoding, so the caller must call setWidget if one is
        // needed.
        CGSDetectArea detArea = new CGSDetectArea(type, dataType, id, pnts,row, col, dataTableId, widgetIndex, null);
        
        // Each entry is laid out as a column int, a byte-length int and then that many string
        // bytes.
        int numFormattedValues = buffer.getInt();
        
        for (int i = 0; i < numFormattedValues; ++i) {            
                            
            int columnNum = buffer.getInt();
            int valLen = buffer.getInt();
            byte [] valBytes = new byte[valLen];
            buffer.get(valBytes, 0, valLen);
            
            // encode() writes the string bytes as UTF-8, so they are decoded as UTF-8 here.
            detArea.addFormattedValue(columnNum, new String(valBytes, Charset.forName("UTF-8")));
            
        }
        
        return detArea;
        
    }
    
    public byte[] encode() {
        
        int intSize = 4;
        
        // Nine ints cover the seven header fields, the point count and the value count. Each point
        // adds two ints and each value adds two ints plus its bytes. With 2 points and one value
        // "ab" this gives (9 + 4 + 2) * 4 + 2 = 62 bytes.
        int renderByteSize = ((9 + m_points.length*2) + (m_formattedValues.size()*2)) * intSize;
        // If this charset name is rejected, both the size pass and the write pass fall back to the
        // default charset, so the counted lengths still match the written bytes.
        String charSetName = "UTF8";
        for (String val : m_formattedValues) {
            try {
                renderByteSize += val.getBytes(charSetName).length;
            }
            catch (UnsupportedEncodingException ex) {
                renderByteSize += val.getBytes().length;
            }
        }
        // The buffer is sized exactly, so an entry larger than counted would overflow it, and
        // array() returns no trailing unused bytes.
        ByteBuffer retVal = ByteBuffer.allocate(renderByteSize);
        retVal.order(ByteOrder.LITTLE_ENDIAN);
        
        // This field order is the wire format, and decode depends on it.
        retVal.putInt(m_type.getValue());
        retVal.putInt(m_dataType.getValue());
        retVal.putInt(m_id);
        retVal.putInt(m_row);
        retVal.putInt(m_col);
        retVal.putInt(m_dataTableId.getValue());
        retVal.putInt(m_widgetIndex);
        retVal.putInt(m_points.length);
        
        for (int i = 0; i < m_points.length; i++) {
            retVal.putInt(m_points[i].x);
            retVal.putInt(m_points[i].y);
        }
        
        retVal.putInt(m_formattedValues.size());
        Iterator<Integer> cols = m_formattedValueColumns.iterator();
        Iterator<String> vals = m_formattedValues.iterator();
        int c = 0;
        String v = null;
        byte [] strBytes;
        while (vals.hasNext()) {
            c = cols.next();
            v = vals.next();
            try {
                strBytes = v.getBytes(charSetName);
            }
            catch (UnsupportedEncodingException ex) {
                strBytes = v.getBytes();
            }
            retVal.putInt(c);
            retVal.putInt(strBytes.length);
            retVal.put(strBytes);
            
        }
        
        return retVal.array();
        
    }

    /**
     * The only place that adds to the two parallel lists, and it adds to both so they stay
     * aligned.
     */
    private void addFormattedValue(int columnIndex, String formattedValue)
    {
        m_formattedValueColumns.add(Integer.valueOf(columnIndex));
        m_formattedValues.add(formattedValue);
    }
    /**
     * A null map is ignored. Entries are appended in HashMap iteration order without checking for
     * duplicates, so a column added twice keeps both entries, and getFormattedString returns the
     * first.
     */
    public void addFormattedValues(HashMap<Integer, String> formattedValues)
    {
        if (formattedValues != null)
        {
             Iterator itor=formattedValues.entrySet().iterator();
             Map.Entry entry;
             int numValues = formattedValues.size();
             // Runs size() times, pulling one entry from the iterator on each pass.
             for (int i = 0; i < numValues; ++i)
             {
                 entry =  (Map.Entry) itor.next();
                 addFormattedValue((Integer)entry.getKey(), formattedValues.get((Integer)entry.getKey()));
             }
        }
    }
    
    public int getFormattedValuesCount()
    {
        return m_formattedValues.size();
    }
    
    /**
     * Rebuilds a new map on every call; if a column appears twice, the later value replaces the
     * earlier one.
     */
    public HashMap<Integer, String> getFormattedValues()
    {
        HashMap<Integer, String> retFormattedValues = new HashMap<Integer, String>(m_formattedValues.size());        
        
        Iterator<Integer> cols = m_formattedValueColumns.iterator();
        Iterator<String> vals = m_formattedValues.iterator();
        while (vals.hasNext()) {
            retFormattedValues.put(cols.next(), vals.next());
        }
                                        
        return retFormattedValues;
    }

    /**
     * Two chart elements are ordered by the second sort index alone. Other pairs are ordered by
     * the first sort index, then by the second. The type check below overrides both whenever the
     * types differ.
     */
    public int compare(CGSDetectArea arg0, CGSDetectArea arg1)
    {
        int retVal = 0;
        
        // chart elements of the same type are ordered by the second index only
        if (arg0.getType() == arg1.getType() &&
            arg0.getType() == CGSEnums.DetArea.eDetChartElement &&
            arg1.getType() == CGSEnums.DetArea.eDetChartElement)
        {
            if (arg0.m_secondIndex == arg1.m_secondIndex)
            {
                retVal = 0;
            }
            else if (arg0.m_secondIndex < arg1.m_secondIndex)
            {
                retVal = -1;
            }
            else
            {
                retVal = 1;
            }
        }
        else if (arg0.m_firstSortIndex == arg1.m_firstSortIndex)
        {
            if (arg0.m_secondIndex == arg1.m_secondIndex)
            {
                retVal = 0;
            }
            else if (arg0.m_secondIndex < arg1.m_secondIndex)
            {
                retVal = -1;
            }
            else
            {
                retVal = 1;
            }
        }
        else if (arg0.m_firstSortIndex < arg1.m_firstSortIndex)
        {
            retVal = -1;
        }
        else
        {
            retVal = 1;
        }
        
        
        // different types are ordered by their position in the detection order
        if (arg0.getType() != arg1.getType())
        {
            // The kind with the higher position comes first. For example, eDetTitle (6) against
            // eDetChartElement (0) gives -1, so the title sorts ahead. eDetNone (-1) sorts after
            // every listed kind, and different types never compare as 0.
            if (m_detOrder.indexOf(arg0.getType()) > m_detOrder.indexOf(arg1.getType()))
            {
                retVal = -1;
            }
            else
            {
                retVal = 1;
            }
        }
        
        
        return retVal;
    }
    
    public void setFirstSortIndex(int firstSortIndex) {
        m_firstSortIndex = firstSortIndex;
    }
    
    public void setSecondSortIndex(int secondSortIndex) {
        m_secondIndex = secondSortIndex;
    }

    /**
     * Positions follow insertion order; an index out of range still fails in ArrayList.get if the
     * assert returns.
     */
    public String getFormattedStringByIndex(int index)
    {
        CMHelper.CGS_ASSERT(index < m_formattedValues.size(), "invalid index");
        return m_formattedValues.get(index);
    }
    
    /**
     * Returns null when the column has no formatted value.
     */
    public String getFormattedString(int column)
    {
        String result = null;
        int index = getIndexFromColumnIndex(column);
        if (index >= 0 && index < m_formattedValues.size())
        {
            result = m_formattedValues.get(index);
        }
        return result;
    }
    

    /**
     * A linear scan that stops at the first match, or returns -1. The Integer is unboxed, so the
     * comparison is by value.
     */
    public int getIndexFromColumnIndex(int column)
    {
        int result = -1;
        
        for (int i = 0; i < m_formattedValueColumns.size() && result == -1; ++i)
        {
            if (m_formattedValueColumns.get(i) == column)
            {
                result = i;
            }
        }
        
        return result;
    }
}
