package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Common.CMByteBuffer;
import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.DrawContext.DCDrawContextOV;
import com.ibm.cgsBus.DrawContext.OVHelper;
import com.ibm.cgsBus.Graphics.GRLegend;
import com.ibm.cgsBus.Graphics.GRLegendItemIcon;
import com.ibm.cgsBus.Properties.CGSPropFillRect;
import com.ibm.cgsBus.Properties.CGSPropMarker;
import com.ibm.cgsBus.Properties.CGSPropNumericAxis;
import com.ibm.cgsBus.Properties.CGSPropWaterline;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;
import java.util.Vector;

public abstract class CGSWidget implements CGSWidgetRef
{
   private static class AxisHelper 
   {
      // Chart
      public int m_chartWest = 0;
      public int m_chartSouth = 0;
      public int m_chartEast = 0;
      public int m_chartNorth = 0;

      // Matrix
      public int m_matrixWest = 0;
      public int m_matrixSouth = 0;
      public int m_matrixEast = 0;
      public int m_matrixNorth = 0;

   } 

   /**
    * The data table ids.
    */
   public enum DataTableId
   {
      /* Used for all single data table widgets */
      eDataTableDefault                  (0),
      eDataTableMapChartPointLayer       (1),
      
      /* GANTT Chart */
      eDataTableGanttTaskDependency      (2),
      eDataTableGanttTaskProject         (3),
      eDataTableGanttResourceProject     (4),

      /**
       * This is the number of distinct tables, not a table id. The shared ids below reuse the
       * slots at indices 0 and 1.
       */
      eDataTableCount                    (5);

      /* Shared tables */
      public static final DataTableId eDataTableMapChartRegionLayer = eDataTableDefault;
      public static final DataTableId eDataTableGanttTask = eDataTableDefault;
      public static final DataTableId eDataTableGanttResource = eDataTableMapChartPointLayer;

      private final int id;
      
      DataTableId(int id)
      {
         this.id = id;
      }
      
      public int getValue()
      {
         return id;
      }
   }
   
   /**
    *  The widget types
    */
   public enum WidgetType
   {
      eChartArea                 (10),
      eChartArea3D               (20),
      eChartBar                  (30),
      eChartBar3D                (40),
      eChartBubble               (50),
      eChartCombo                (60),
      eChartCombo3D              (70),
      eChartGantt                (75),
      eChartGauge                (80),
      eChartHistory              (90),
      eChartLine                 (100),
      eChartLine3D               (110),
      eChartMap                  (115),
      eChartMarimekko            (117),
      eChartPareto               (120),
      eChartPie                  (130),
      eChartPolar                (135),
      eChartProgressive          (140),
      eChartRadar                (150),
      eChartScatter              (160),
      eChartScatter3D            (170),
      eChartWhisker              (180),

      eDiagramEllipse            (495),
      eDiagramImage              (500),
      eDiagramLine               (510),
      eDiagramRectangle          (520);

      private final int id;

      WidgetType(int i)
      {
         id = i;
      }
      public int getValue()
      {
         return id;
      }
   }

   @SuppressWarnings( "unchecked" )
  protected boolean isElementUsingAxis(int index, CGSEnums.PropType type)
   {
      boolean elemUsingAxis = true;
      // The axis location of an element is read from the default data table. Here 1 means the left
      // or Y axis, 2 the right axis, 3 the left bottom axis and 4 the right bottom axis.
      int axisLocation = m_data[DataTableId.eDataTableDefault.getValue()].getAxisLocation(index);
      
      // X axes and any type not listed keep the default of true, so every element counts for them.
      switch(type)
      {
         case ePropDiscreteAxisX :
            break;

         case ePropNumericAxisX :
            break;

         case ePropComboAxisLeft :
         case ePropParetoAxisLeft :
         case ePropNumericAxisY :
            elemUsingAxis = (axisLocation == 1);
            break;

         case ePropComboAxisRight :
            elemUsingAxis = (axisLocation == 2);
            break;

         case ePropComboAxisLeftBottom :
            elemUsingAxis = (axisLocation == 3);
            break;

         case ePropComboAxisRightBottom :
            elemUsingAxis = (axisLocation == 4);
            break;
      }
      return (elemUsingAxis);
   }

   /** 
    *  This method calculates the extents over all the markers
    *  @param type IN the type of axis to calculate the extents based on elements which are linked to this axis 
    */
   @SuppressWarnings( "unchecked" )
   protected double[] getMarkerExtents(CGSEnums.PropType type)
   {
      double[] extents = new double[4];
      // NaN in a slot means no value was found for that bound. Slots 0 and 1 hold the X low and
      // high, and slots 2 and 3 hold the Y low and high.
      extents[0] = extents[1] = extents[2] = extents[3] = Double.NaN;
   
      Vector markerList = getMarkerList();
      int markerSize = markerList.size();
      if(markerSize == 0)
         return (extents);
   
      // Low starts at Double.MAX_VALUE, not positive infinity, so a value of positive infinity
      // never lowers it.
      double lowX = Double.MAX_VALUE;
      double highX = Double.NEGATIVE_INFINITY;
      double lowY = Double.MAX_VALUE;
      double highY = Double.NEGATIVE_INFINITY;
      boolean foundX = false;
      boolean foundY = false;
      // Unbounded band scalars, from negative to positive infinity, are passed on every
      // getStatisticalValue call here.
      float[] bandScalars = {Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY};
      // Only scatter and bubble charts have a numeric X axis. For every other chart type the X
      // position is evaluated as discrete, which is what the last argument signals.
      boolean isXAxisNumeric = (m_type == WidgetType.eChartScatter || m_type == WidgetType.eChartBubble);
      for(int i = 0; i < markerSize; i++)
      {
         CGSPropMarker tmpMarkerProp = (CGSPropMarker)markerList.elementAt(i);
         int elemIndex = tmpMarkerProp.getComboElemIndex();
         // Markers attached to elements that do not use the requested axis are skipped.
         if(isElementUsingAxis(elemIndex, type))
         {
            
            // get the X value
            double toCompare = getStatisticalValue(tmpMarkerProp.getXPositionType(), tmpMarkerProp.getXPosition(),
               tmpMarkerProp.getXOffset(), bandScalars, elemIndex, 0, !isXAxisNumeric);
            if(!Double.isNaN(toCompare))
            {
               lowX  = Math.min(toCompare, lowX);
               highX = Math.max(toCompare, highX);
               foundX = true;
            }
   
            // get the Y value
            toCompare = getStatisticalValue(tmpMarkerProp.getYPositionType(), tmpMarkerProp.getYPosition(),
               tmpMarkerProp.getYOffset(), bandScalars, elemIndex, 1, false);
            if(!Double.isNaN(toCompare))
            {
               lowY  = Math.min(toCompare, lowY);
               highY = Math.max(toCompare, highY);
               foundY = true;
            }
         }                              
      }
   
      if(foundX)
      {
         extents[0] = lowX;
         extents[1] = highX;
      }
      if(foundY)
      {
         extents[2] = lowY;
         extents[3] = highY;
      }
      return(extents);
   }
   
   /** 
    *  This method calculates the extents over all the fill rectangles
    *  @param type IN the type of axis to calculate the extents based on elements which are linked to this axis 
    */
   @SuppressWarnings( "unchecked" )
   protected double[] getFillRectExtents(CGSEnums.PropType type)
   {
      double[] extents = new double[4];
      extents[0] = extents[1] = extents[2] = extents[3] = Double.NaN;
   
      Vector fillRectList = getFillRectList();
      int fillRectSize = fillRectList.size();
      if (fillRectSize == 0)
         return (extents);
   
      boolean foundX = false;
      boolean foundY = false;
      double lowX = Double.MAX_VALUE;
      double highX = Double.NEGATIVE_INFINITY;
      double lowY = Double.MAX_VALUE;
      double highY = Double.NEGATIVE_INFINITY;
      float[] bandScalars = {Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY};
      boolean isXAxisNumeric = (m_type == WidgetType.eChartScatter || m_type == WidgetType.eChartBubble);
      for (int i = 0; i < fillRectSize; i++)
      {
         CGSPropFillRect tmpFillRect = (CGSPropFillRect)fillRectList.elementAt(i);
         int elemIndex = tmpFillRect.getComboElemIndex();
         if(isElementUsingAxis(elemIndex, type))
         {
           
            // Only rectangles with a non-empty X span count towards the X extents.
            double start = getStatisticalValue(tmpFillRect.getXStartPositionType(), tmpFillRect.getXStartPosition(), tmpFillRect.getXStartOffset(),
               bandScalars, elemIndex, 0, !isXAxisNumeric);
            double end   = getStatisticalValue(tmpFillRect.getXEndPositionType(),   tmpFillRect.getXEndPosition(),   tmpFillRect.getXEndOffset(),
               bandScalars, elemIndex, 0, !isXAxisNumeric);
            // A rectangle whose start equals its end has zero width and does not widen the
            // extents. The start and end may come in either order, since both are folded into the
            // minimum and the maximum.
            if (!Double.isNaN(start) && !Double.isNaN(end) && (start != end))
            {
               lowX =  Math.min(Math.min(lowX,  start), end);
               highX = Math.max(Math.max(highX, start), end);
               foundX = true;
            }
   
            // Only rectangles with a non-empty Y span count towards the Y extents.
            start = getStatisticalValue(tmpFillRect.getYStartPositionType(), tmpFillRect.getYStartPosition(), tmpFillRect.getYStartOffset(),
               bandScalars, elemIndex, 1, false);
            end   = getStatisticalValue(tmpFillRect.getYEndPositionType(),   tmpFillRect.getYEndPosition(),   tmpFillRect.getYEndOffset(),
               bandScalars, elemIndex, 1, false);
            // The Y span follows the same rule: zero height or a NaN bound means the Y extents are
            // left unchanged.
            if (!Double.isNaN(start) && !Double.isNaN(end) && (start != end))
            {
               lowY =  Math.min(Math.min(lowY,  start), end);
               highY = Math.max(Math.max(highY, start), end);
               foundY = true;
            }
         }
      }
   
      if(foundX)
      {
         extents[0] = lowX;
         extents[1] = highX;
      }
   
      if (foundY)
      {
         extents[2] = lowY;
         extents[3] = highY;
      }
   
      return (extents);
   }
   
   /** 
    *  This method calculates the extents over all the waterlines
    *  @param axis IN the axis whose visible waterlines are measured
    */
   @SuppressWarnings( "unchecked" )
   protected double[] getWaterlineExtents(CGSPropNumericAxis axis)
   {
      double[] extents = new double[2];
      extents[0] = extents[1] = Double.NaN;
   
      boolean foundValue = false;
      double low  = Double.MAX_VALUE;
      double high = Double.NEGATIVE_INFINITY;
      double posToCompare = Double.NaN;  
      Vector waterlineList = axis.getWaterlineList();
      float[] bandScalars = {Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY};
      boolean isXAxisNumeric = (m_type == WidgetType.eChartScatter || m_type == WidgetType.eChartBubble);
      for(int i = 0; i < waterlineList.size(); i++)
      {
         CGSPropWaterline tmpWaterlineProp = (CGSPropWaterline)waterlineList.elementAt(i);
         // Hidden waterlines never affect the extents.
         if ( tmpWaterlineProp.getVisible() == false )
            continue;
          // Any other axis type reuses posToCompare from the previous waterline, or NaN for the
          // first one.
          switch (axis.getPropType())
          {
            case ePropDiscreteAxisX :
            case ePropNumericAxisX :
               posToCompare = getStatisticalValue(tmpWaterlineProp, !isXAxisNumeric, bandScalars, true, 0);
               break;
               
             case ePropNumericAxisY :
             case ePropComboAxisLeft :
             case ePropParetoAxisLeft : 
             case ePropComboAxisRight :
             case ePropComboAxisLeftBottom :
             case ePropComboAxisRightBottom :
               posToCompare = getStatisticalValue(tmpWaterlineProp, false, bandScalars, true, 1);
               break;
            }
   
         // We don't want any "invalid" values included into the extents we compute
         if(!Double.isNaN(posToCompare) && !Double.isInfinite(posToCompare))
         {
            low  = Math.min(posToCompare, low);
            high = Math.max(posToCompare, high);
            foundValue = true;
         }
      }
   
      if(foundValue)
      {
         extents[0] = low;
         extents[1] = high;
      }
   
      return (extents);
   }

   /**
    * This method returns the range spanned by the visual artifacts of a chart
    * such as Markers, FillRectangles and Waterlines.
    * @param pAxis IN the axis properties
    * @param axisType IN the type of the axis
    * @returns a two element vector containing the min and max
    */
   @Override
   @SuppressWarnings( "unchecked" )
   public double[] getChartExtents(CGSPropNumericAxis pAxis, CGSEnums.PropType axisType)
   {
      // Each source counts only when both its bounds are present. The result is the union of
      // marker, fill rectangle and waterline ranges. Example: markers 2..5 and a waterline at 8
      // give 2..8.
      boolean found = false;
      double[] extents = new double[2];
      extents[0] = extents[1] = Double.NaN;
      double low = Double.POSITIVE_INFINITY;
      double high= Double.NEGATIVE_INFINITY;
   
      // gather extents over markers
      double[] marker_exts = getMarkerExtents(axisType);
       
      // Only ePropNumericAxisX reads the X slots. Every other axis type, including
      // ePropDiscreteAxisX, reads the Y slots.
      if (axisType == CGSEnums.PropType.ePropNumericAxisX)
      {
         if (!Double.isNaN(marker_exts[0]))
         {
            if (!Double.isNaN(marker_exts[1]))
            {
               low = Math.min(low, marker_exts[0]);
               high = Math.max(high, marker_exts[1]);
               found = true;
            }
         }
      }
      else
      {
         if (!Double.isNaN(marker_exts[2]))
         {
            if (!Double.isNaN(marker_exts[3]))
            {
               low = Math.min(low, marker_exts[2]);
               high = Math.max(high, marker_exts[3]);
               found = true;
            }
         }
      }
   
      // gather extents over fillrects
      double[] fillrect_exts = getFillRectExtents(axisType);
   
      if (axisType == CGSEnums.PropType.ePropNumericAxisX )
      {
         if (!Double.isNaN(fillrect_exts[0]))
         {
            if (!Double.isNaN(fillrect_exts[1]))
            {
               low = Math.min(low, fillrect_exts[0]);
               high = Math.max(high, fillrect_exts[1]);
               found = true;
            }
         }
      }
      else
      {
         if (!Double.isNaN(fillrect_exts[2]))
         {
            if (!Double.isNaN(fillrect_exts[3]))
            {
               low = Math.min(low, fillrect_exts[2]);
               high = Math.max(high, fillrect_exts[3]);
               found = true;
            }
         }
      }
   
      // gather extents over waterlines
      double[] waterline_exts = getWaterlineExtents((CGSPropNumericAxis) pAxis);
      if (!Double.isNaN(waterline_exts[0]))
      {
         if (!Double.isNaN(waterline_exts[1]))
         {
            low = Math.min(low, waterline_exts[0]);
            high = Math.max(high, waterline_exts[1]);
            found = true;
         }
      }
   
      // If no source produced a value, both entries stay NaN.
      if (found)
      {
         extents[0] = low;
         extents[1] = high;
      }
      return extents;
   }

   /**
    *  This method adds the conditional items of the draw context to the legend.
    */
   @Override
   public void populateLegend()
   {
      m_pDrawContext.addConditionalItemsToLegend();
   }

   /**
   *  This method populates the Legend with Waterlines.
   *
   *  @param rWaterlineList IN the list of waterlines
   *  @param percentOnly IN flag indicating add only percentage waterlines
   */
   @SuppressWarnings( "unchecked" )
   protected void addWaterlinesToLegend(Vector<CGSPropWaterline> rWaterlineList, boolean percentOnly)
   {
      int size = rWaterlineList.size();
      if (size == 0)
         return;

      GRLegend legend = m_pDrawContext.getLegend();
      for (int i = 0; i < size; i++)
      {
         CGSPropWaterline w_props = (CGSPropWaterline)rWaterlineList.elementAt(i);
         // A waterline is added only when it is visible and also marked as visible in the legend.
         // With percentOnly set, only percentage waterlines are added.
         if (w_props.getVisible() == true && w_props.getVisibleInLegend())
         {
            if (!percentOnly || (w_props.getType() == CGSEnums.StatType.ePercent))
            {
               GRLegendItemIcon symm = new GRLegendItemIcon();
               // The same fill object is used for both the shape and the line, so changing one
               // also changes the other.
               symm.dataPointShapeFill = new CGSTypeFillEffect();
               symm.dataPointShapeFill.setSolidColor(w_props.getColor());
               symm.lineStyleB = w_props.getStyleB();
               symm.lineFill = symm.dataPointShapeFill;
               symm.iconType = 1;
               legend.addWaterlineItem(w_props.getLabel(), symm);
            }
         }
      }
   }

   /**
    * This method populates the Legend with Markers.
    */
   @SuppressWarnings( "unchecked" )
   protected void addMarkersToLegend()
   {
      Vector markerList = getMarkerList();
      int size = markerList.size();
      if(size==0)
         return;

      GRLegend legend = m_pDrawContext.getLegend();
      
      for(int i = 0; i < size; i++)
      {
         CGSPropMarker marker = (CGSPropMarker)markerList.elementAt(i);
         if (marker.getMarkerTextLocation() == CGSEnums.MarkerTextLocation.eMarkerTextLegend)
         {
            GRLegendItemIcon item = new GRLegendItemIcon();
            item.dataPointShapeFill = marker.getFillEffect();
            item.dataPointShapeB = marker.getMarkerShapeB();
            // Rotation is turned on only for 3D glyph shapes.
            item.doRotation = OVHelper.isGlyph3D(item.dataPointShapeB);
            legend.addMarkerItem(marker.getLabel(), item);
         }
      }
   }

   /**
    * This method populates the Legend with Fill Rectangles.
    */
   @SuppressWarnings( "unchecked" )
   protected void addFillRectanglesToLegend()
   {
      Vector fillrectList = getFillRectList();
      int size = fillrectList.size();
      if(size==0)
         return;

      GRLegend legend = m_pDrawContext.getLegend();
      for(int i = 0; i < size; i++)
      {
         CGSPropFillRect fillrect = (CGSPropFillRect)fillrectList.elementAt(i);
         if (fillrect.getFillRectTextLocation() == CGSEnums.FillRectTextLocation.eFillRectTextLegend)
         {
            GRLegendItemIcon item = new GRLegendItemIcon();
            item.dataPointShapeFill = fillrect.getFillEffect();
            // Fill rectangles always appear in the legend as a square swatch filled with the
            // rectangle's fill.
            item.dataPointShapeB = CGSEnums.MarkerShapeB.eMarkerSquareB;
            legend.addFillRectangleItem(fillrect.getLabel(), item);
         }
      }
   }
   /**
    * This method will return "FALSE" for all charts except those that allow mirroring
    */
   protected boolean isChartMirroringSupported()
   {
      return false;  // must also be overridden by charts that do support
   }

   @Override
   public boolean isMatrix()
   {
      return m_isMatrix;
   }

   @Override
   public boolean isChartMirroringEnabled()
   {
      // The canvas setting is consulted only when the subclass reports that mirroring is
      // supported.
      if(isChartMirroringSupported())
      {
         return m_pCanvas.isChartMirroringEnabled();
      }
      else
         return false;
   }

   /**
    * Escapes a text for use inside a JSON string literal.
    */
   private static String escapeUCJString(String text)
   {
      StringBuilder escaped = new StringBuilder(text.length());
      for (int i = 0; i < text.length(); i++)
      {
         char c = text.charAt(i);
         if (c == '"' || c == '\\')
            escaped.append('\\').append(c);
         else if (c < 0x20)
            escaped.append(String.format("\\u%04x", (int) c));
         else
            escaped.append(c);
      }
      return escaped.toString();
   }

   /**
    * This method writes the default data table of the widget as UCJ data.
    */
   public void saveUCJData(CMByteBuffer buf, int indent)
   {
      CGSCanvas.addIndent(buf, indent + 0); buf.appendRawString("{\n");
      {
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("\"id\": \"table_" + m_widgetIndex + "\",\n");
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("\"fields\": [\n");
         {
            boolean first = true;
            // Only the default data table is written. Columns whose kind is not category, series
            // or measure are left out of both the fields and the rows, and the two loops must skip
            // the same columns so each row stays aligned with the field list.
            int columns = m_data[DataTableId.eDataTableDefault.getValue()].getColumnCount();
            int rows = m_data[DataTableId.eDataTableDefault.getValue()].getRowCount();
            for (int i = 0; i < columns; i++)
            {
               CGSDataColumn col = m_data[DataTableId.eDataTableDefault.getValue()].getColumn(i);
               switch( col.m_type )
               {
               case eCategory:
               case eSeries:
               case eMeasure:
               {
                  // Fields are separated by a comma on a line of its own, written before every
                  // field except the first.
                  if (first == false)
                  {
                     CGSCanvas.addIndent(buf, indent + 2); buf.appendRawString(",\n");
                  }
                  first = false;

                  CGSCanvas.addIndent(buf, indent + 2); buf.appendRawString("{\n");
                  CGSCanvas.addIndent(buf, indent + 3); buf.appendRawString("\"id\": \"col_" + m_widgetIndex + "_" + i + "\",\n");
                  // The label value starts with a space before the escaped name, so every label in
                  // the output begins with a blank.
                  CGSCanvas.addIndent(buf, indent + 3); buf.appendRawString("\"label\": \" " + escapeUCJString(String.valueOf(col.m_name)) + "\",\n");
                  if (col.m_type == DataType.eMeasure)
                  {
                     // measure
                     CGSCanvas.addIndent(buf, indent + 3); buf.appendRawString("\"usage\": \"ratio\",\n");

                     // compute min / max
                     double min = Double.NaN;
                     double max = Double.NaN;
                     for (int j = 0; j < rows; j++)
                     {
                        CGSDataRow row = m_data[DataTableId.eDataTableDefault.getValue()].getRow(j);
                        double value = row.getValueAt(i);
                        // An assertion is the only guard against NaN; if it is not enforced, a NaN
                        // that arrives first is replaced by the next value, while a later NaN
                        // fails both comparisons and is skipped.
                        CMHelper.CGS_ASSERT(Double.isNaN(value) == false, "Missing values are not handled in JSON code");
                        // The first row seeds both min and max. With no rows, both stay NaN and
                        // are written as "NaN", which is not a JSON number.
                        if (Double.isNaN(min))
                        {
                           min = value;
                           max = value;
                        }
                        else if (value < min)
                        {
                           min = value;
                        }
                        else if (value > max)
                        {
                           max = value;
                        }
                     }
                     CGSCanvas.addIndent(buf, indent + 3); buf.appendRawString("\"min\": " + Double.toString(min) + ",\n");
                     CGSCanvas.addIndent(buf, indent + 3); buf.appendRawString("\"max\": " + Double.toString(max) + "\n");
                  }
                  else
                  {
                     CGSCanvas.addIndent(buf, indent + 3); buf.appendRawString("\"usage\": \"nominal\",\n");
                     CGSCanvas.addIndent(buf, indent + 3); buf.appendRawString("\"categories\": [\n");

                     // list categories
                     for (int j = 0; j < col.m_string_list.size(); j++)
                     {
                        // String.valueOf turns a null entry into the text "null" rather than
                        // failing.
                        CGSCanvas.addIndent(buf, indent + 4); buf.appendRawString("\"" + escapeUCJString(String.valueOf(col.m_string_list.elementAt(j))) + "\"");
                        if (j != col.m_string_list.size() - 1)
                        {
                           buf.appendRawString(",");
                        }
                        // This writes indentation before the newline, so each category line ends
                        // with trailing spaces.
                        CGSCanvas.addIndent(buf, indent + 4); buf.appendRawString("\n");
                     }
                     CGSCanvas.addIndent(buf, indent + 3); buf.appendRawString("]\n");
                  }
                  CGSCanvas.addIndent(buf, indent + 2); buf.appendRawString("}\n");
               }
               break;

               default: break;   
               }
            }
         }
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("],\n"); // end of fields

         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("\"rows\": [\n");
         {
            // do every row
            int rows = m_data[DataTableId.eDataTableDefault.getValue()].getRowCount();
            int columns = m_data[DataTableId.eDataTableDefault.getValue()].getColumnCount();
            for (int i = 0; i < rows; i++)
            {
               CGSDataRow row = m_data[DataTableId.eDataTableDefault.getValue()].getRow(i);
               CGSCanvas.addIndent(buf, indent + 2); buf.appendRawString("[");

               // do every column
               boolean first = true;
               for (int j = 0; j < columns; j++)
               {
                  CGSDataColumn col = m_data[DataTableId.eDataTableDefault.getValue()].getColumn(j);
                  switch( col.m_type )
                  {
                  case eCategory:
                  case eSeries:
                  {
                     if (first == false)
                     {
                        buf.appendRawString(", ");
                     }
                     first = false;

                     // Category and series cells are written as an index into that column's
                     // category list, not as text. An index of -1 marks a missing string, which
                     // this JSON writer does not support.
                     int index = row.getIndexAt(j);
                     CMHelper.CGS_ASSERT(index != -1, "Missing strings not handled in JSON code");
                     buf.appendRawString(Integer.toString(index));
                  }
                  break;

                  case eMeasure:
                  {
                     if (first == false)
                     {
                        buf.appendRawString(", ");
                     }
                     first = false;

                     // handle measure
                     buf.appendRawString(Double.toString(row.getValueAt(j)));
                  }
                  break;

                  default: break;   
                  }
               }
               buf.appendRawString("]");
               // Commas go between rows only, never after the last row, which keeps the JSON array
               // well formed.
               if (i != rows - 1)
               {
                  buf.appendRawString(",");
               }
               buf.appendRawString("\n");
            }
         }
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("]\n");   // end of rows
      }
      CGSCanvas.addIndent(buf, indent + 0); buf.appendRawString("}\n");   // end of chart data
   }

   /**
    * This method writes an empty UCJ grammar for the widget.
    */
   public void saveUCJGrammar(CMByteBuffer buf, int indent)
   {
      CGSCanvas.addIndent(buf, indent + 0); buf.appendRawString("{\n");
      {
         // In this grammar the braces and brackets are written on separate lines, so the
         // coordinates object and the elements array are empty but span more than one line.
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("\"coordinates\": {\n");
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("},\n"); // end of coordinates
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("\"elements\": [\n");
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("]\n"); // end of elements
      }
      CGSCanvas.addIndent(buf, indent + 0); buf.appendRawString("}\n");   // end of chart grammar
   }

   /**
    * This method writes empty UCJ data.
    */
   public static void saveEmptyUCJData(CMByteBuffer buf, int indent)
   {
      CGSCanvas.addIndent(buf, indent + 0); buf.appendRawString("{\n");
      {
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("\"fields\": [],\n");
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("\"rows\": []\n");
      }
      CGSCanvas.addIndent(buf, indent + 0); buf.appendRawString("}\n");
   }

   /**
    * This method writes an empty UCJ grammar.
    */
   public static void saveEmptyUCJGrammar(CMByteBuffer buf, int indent)
   {
      CGSCanvas.addIndent(buf, indent + 0); buf.appendRawString("{\n");
      {
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("\"coordinates\": {},\n");
         CGSCanvas.addIndent(buf, indent + 1); buf.appendRawString("\"elements\": []\n");
      }
      CGSCanvas.addIndent(buf, indent + 0); buf.appendRawString("}\n");   // end of chart grammar
   }

   /**
    * This method returns true if this widget contains SVG data
    */
   @Override
   public boolean isSVG()
   {
      // The widget counts as SVG whenever SVG data is present, even if that data is empty.
      return m_widgetSVG != null;
   }

   @Override
   public CGSIDataFactory getDataFactory()
   {
      return m_pDataFactory;
   }
   
   @Override
   public void setDataFactory(CGSIDataFactory pDataFactory)
   {
      m_pDataFactory = pDataFactory;
   }

   public CGSDataColumn getDataColumn(int col, int table)
   {
      // The table index is not range checked, so an index outside the data array throws.
      return m_data[table].getColumn(col);
   }
   
   public int getDataRowCount(int table)
   {
      return m_data[table].getRowCount();
   }

   /** Data column kinds */
   public static final int       eCategory               = 0;
   public static final int       eSeries                 = 1;
   public static final int       eMeasure                = 2;
   
   private WidgetType       m_type  = null;                  // The type of widget (i.e. chart type)
   private int              m_widgetIndex   = -1;            // index of this widget within the canvas
   private CGSCanvasRef             m_pCanvas       = null;          // canvas containing the widget
   protected CGSData             m_data[]      = null;          // The DataFrame for the widget
   protected DCDrawContextOV                m_pDrawContext  = null;          // The DrawContext
   protected boolean              m_isMatrix;                      // does this widget render as a matrix?
   public String            m_widgetSVG = null;              // The original SVG data for the widget
   private CGSIDataFactory       m_pDataFactory = new CGSDataFactory();
}
