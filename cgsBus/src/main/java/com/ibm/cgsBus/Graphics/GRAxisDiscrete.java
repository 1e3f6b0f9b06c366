package com.ibm.cgsBus.Graphics;

import com.ibm.cgsBus.FrameWork.CGSDetectArea;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.FrameWork.CGSWidgetRef;
import com.ibm.cgsBus.Properties.CGSPropWidgetChart;
import com.ibm.cgsBus.Types.CGSEnums;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.HashMap;

/**
 * Discrete (category) axis. It picks one of three horizontal tick layouts by score and draws the
 * title and tick labels into a raster image, a vector blob, and optional SVG labels and detect
 * areas.
 */
public class GRAxisDiscrete extends GRAxis
{
   /**
    * With manual truncation, labels longer than m_tickManualMaxChars are cut in place in
    * m_def.m_tickStrings, so every holder of the same def sees the shortened text. For example,
    * with max 5, "Revenue" becomes "Reven" plus the truncation text.
    */
   public GRAxisDiscrete(CGSWidgetRef parent, GRAxisData def) {
      super(parent,def);
      // Auto truncation skips this pass and leaves cutting to layout time, where
      // resetSinglelineLabel fits each label to the pixel width it has.
      if(m_def.m_tickAutoTruncation || m_def.m_tickStrings == null)
         return;
      // A null truncation text is treated as empty, so cut labels get no marker.
      String trunc = (m_def.m_tickTruncationText==null)?"":m_def.m_tickTruncationText;
      for(int i=0,n=m_def.m_tickStrings.length; i<n; ++i) {
         String sTick = m_def.m_tickStrings[i];
         if (sTick.length()>(int)def.m_tickManualMaxChars) {
            m_def.m_tickStrings[i] = sTick.substring(0,m_def.m_tickManualMaxChars)+trunc;
         }
      }
   }

   public GRAxisDiscrete(CGSWidgetRef parent, GRAxisData def, GRAxis gAxis) {
      super(parent,def,gAxis);
   }


   @Override
   protected boolean canTicksBeTruncated() {
      return true;
   }


   /**
    * Generate the scoring variable for all possible layout scenarios.  Higher
    * scores imply a more readable layout
    * Return [fit, rotate_sideways, rotate_down_right]
    */
   protected double[] scoreHorizontalLayout(int hwidth, int bheight) {
      // hwidth  : available width
      // bheight : available height for label text

      GRText temp    = new GRText("X",m_tickFont);
      int height = temp.getHeight();

      double fit_score               =0;  // score for fitting the labels on a single line (w/ no rotations)
      double rotate_sideways_score   =0;  // score when flipped on the side
      double rotate_down_right_score =0;  // when flipped down right
      int labels           =m_def.m_tickStrings.length;
      // hwidth/labels is integer division, so the fraction is dropped before the result is
      // widened. For example, 500/6 gives 83.0, not 83.33.
      double max_label_width       =hwidth/labels;   // whole pixels per label

      int temp_width    =0;
      int sum_widths    =0;
      String str        =null;
      String trunc      =(m_def.m_tickTruncationText==null)?"":m_def.m_tickTruncationText;
      int trunc_len     =trunc.length();

      // For each label, see if it will fit on one line when normal, sideways,
      // or when rotated down.
      //
      // Sideways labels that would overlap the previous one are ignored.

      int vert_pos         =bheight;
      double vert_mid_pos     =0;
      double last_vert_mid_pos=0;

      for(int i=0; i<labels; i++) {
         str                   =m_def.m_tickStrings[i];
         temp_width            =0;
         int temp_raw_len      =0;
         int actual_label_len  =0;

         temp.resetSinglelineLabel(str,0,null);

         // 1. fit on a single line normally
         if(height<=vert_pos) {
            // A 10 px margin is kept between neighbouring labels in normal layout. If a slot is 10
            // px or narrower, the label scores 0 here.
            temp_width   =(int)max_label_width - HORZ_LABEL_GAP;
            if(temp_width>0) {
               temp.resetSinglelineLabel(str,temp_width,trunc);

               temp_raw_len      =str.length();
               actual_label_len  =temp.getLabel().length();

               // The fitted label can include the truncation text and be longer than the original.
               // The count is capped so that one label never adds more than 1.
               if (actual_label_len>temp_raw_len)
                  actual_label_len=temp_raw_len;

               if(temp_raw_len>0)
                  fit_score += (double)actual_label_len/(double)temp_raw_len;
            }
         }

         // 2. rotate sideways
         if(vert_pos>0) {
            // This is the left edge of a sideways label centred in its slot. Labels whose edge
            // falls before the end of the last accepted one are skipped and score 0, the same rule
            // draw() uses in mode 1.
            vert_mid_pos=(int)(max_label_width * i + max_label_width/2.0 - height/2);

            if(vert_mid_pos>=last_vert_mid_pos) {
               temp.resetSinglelineLabel(str,vert_pos,trunc);

               String label      =temp.getLabel();
               actual_label_len  =label.length();
               temp_raw_len      =str.length();

               // Truncation text is not counted as visible content, so a cut label scores only the
               // characters it kept.
               if(!label.equals(str))
                  actual_label_len -= trunc_len;

               if(temp_raw_len>0)
                  rotate_sideways_score += (double)actual_label_len/(double)temp_raw_len;

               // record the maximum width rotated sideways
               temp_width =temp.getWidth();
               if(temp_width>sum_widths)
                  sum_widths=temp_width;

               // The next sideways label must start at or after the bottom edge of this one, which
               // is one text height further on.
               last_vert_mid_pos = vert_mid_pos + height;
            }
         }

         // 3. rotate down to the right
         if((2*height<=vert_pos) && labels>1) { // rotate down only if there is room for 2 rows
            // Staggered rows let an interior label spread over its own slot and half of each
            // neighbour's slot, minus the 10 px margin. An end label has only one neighbour and
            // gets 1.5 slots. For example, with a slot of 83, interior labels get 156 px and end
            // labels get 124 px.
            if(i!=0 && i!=labels-1)
               temp_width=(int)(2*max_label_width-HORZ_LABEL_GAP);
            else
               temp_width=(int)(1.5*max_label_width);

            if(temp_width>0) {
               temp.resetSinglelineLabel(str,temp_width,trunc);

               String label      =temp.getLabel();
               actual_label_len  =label.length();
               temp_raw_len      =str.length();

               if(!label.equals(str))
                  actual_label_len -= trunc_len;

               if(temp_raw_len>0)
                  rotate_down_right_score += (double)actual_label_len/(double)temp_raw_len;
            }
         }
      }

      return new double[] {fit_score,rotate_sideways_score,rotate_down_right_score};
   }



   // NOTE: do layout, we will need the number of pixels for each label
   // even if they are on top of one another
   @Override
   protected void doHorizontalLayout(int width, int height) {
      // With auto-size, the layout is also scored at a 4 pt font and the better result of each
      // mode is kept. This lets a later size reduction rescue a layout that fails at the current
      // size.
      boolean canAutoSize      =m_tickFont.getAutoSize();

      // Leave space for the axis title
      if(m_showTitle) height-=m_titleHeight+GAP;

      double[] fit_score = scoreHorizontalLayout(width,height);
      double[] min_score =null;
      if (canAutoSize) {
         double dSize = m_tickFont.getSize();
         // The font size is changed only for scoring and is restored right away, so later
         // measurements use the real size.
         m_tickFont.setSize(MIN_FONT_SIZE);
         min_score = scoreHorizontalLayout(width,height);
         m_tickFont.setSize(dSize);
      }

      GRText temp =new GRText("X",m_tickFont);
      int height_label  =temp.getHeight();

      // longest label determines if sideways is possible
      int temp_width        =0;
      int comp_width        =0;
      int max_longest_width =0;

      // This loop measures untruncated widths. The widest label sets the sideways height, and the
      // sum sets the normal total width.
      for(int i=0,n=m_def.m_tickStrings.length; i<n; ++i) {
         temp.resetSinglelineLabel(m_def.m_tickStrings[i],0,null);
         comp_width        =temp.getWidth();
         if(comp_width>max_longest_width)
            max_longest_width=comp_width;
         temp_width       +=comp_width;
      }

     if(canAutoSize) {
        fit_score[0] =Math.max(min_score[0],fit_score[0]);          // this is what's used if can't auto size
        fit_score[1] =Math.max(min_score[1],fit_score[1]);
        fit_score[2] =Math.max(min_score[2],fit_score[2]);
     }

      // Ties favour normal layout, then sideways. Mode 2 wins only when it scores strictly higher
      // than both.
      if (fit_score[0]>=Math.max(fit_score[2],fit_score[1])){
        m_tickWidth          =temp_width;               // total width of all ticks
        m_tickHeight         =height_label;             // the final height of the tick
        m_singleTickWidth    =max_longest_width;        // width of the tick with the longest width
        m_singleTickHeight   =height_label;             // same as tick height for this case
        m_layoutMode         =eSingle;                      // normal
      }
      else if(fit_score[1]>=Math.max(fit_score[0],fit_score[2])) {
        m_tickWidth           =height_label*m_def.m_tickStrings.length;  // total width of all ticks
        m_tickHeight         =max_longest_width;          // the final height of the tick
        m_singleTickWidth    =height_label;               // width of the tick with the longest width
        m_singleTickHeight   =max_longest_width;          // same as tick height for this case
        m_layoutMode         =eRotated;                        // sideways
      }
      else {
        // Mode 2 puts half the labels on each row, so half of the total width is used as an
        // estimate.
        m_tickWidth          =temp_width/2;               // total width of all ticks ~ an estimate
        m_tickHeight         =height_label*2;             // the final height of the tick is always 2, theoretically
        m_singleTickWidth    =max_longest_width;          // width of the tick with the longest width
        m_singleTickHeight   =height_label;               // same as tick height for this case
        m_layoutMode         =eStagger;                        // down to the right
      }
   }


   /**
    * Generate a vector blob in square surface coordinates
    */
   @Override
   protected void draw() {
      // The drawing is cached. draw() does nothing until m_pImage is cleared, so changes to the
      // def or fonts only show after a reset.
      if(m_pImage !=null)
         return;

      // Nothing to draw into: keep a 1x1 placeholder image and an empty blob
      if (m_width==0 || m_height==0) {
         m_pImage =
         new BufferedImage(1,1,BufferedImage.TYPE_INT_ARGB);
         GRHelper.initBufferedImage(m_pImage,0xFFFFFF);
         m_pVectorBlob =new byte[0];
         return;
      }

      // initialize
      m_pImage=new BufferedImage(m_width,m_height,BufferedImage.TYPE_INT_ARGB);
      GRHelper.initBufferedImage(m_pImage,0xFFFFFF);

      BufferedImage labelImage =null;

      GRDeviceVector pVector       =new GRDeviceVector();
      BufferedImage trunc_surface  =null;
      String sChartText            =null;
      String trunc                 =(m_def.m_tickTruncationText==null)?"":m_def.m_tickTruncationText;
      int widthLabel    =1;
      int heightLabel   =1;

      int labels                               =m_def.m_tickStrings.length;
      int detectTitle, detectLabel;
      int widgetIndex   =m_parent.getWidgetIndex();

      // Clear the CGSDetect areas
      m_pDetAreas.clear();

      // Determine which CGSDetect areas are enabled
      {
         CGSPropWidgetChart pBaseProp   =(CGSPropWidgetChart)m_parent.getBaseProp();
         int nDetAreas                  =pBaseProp.getDetectableAreas();

         // Each detect area type is enabled by its own bit in the chart's detectable-area mask.
         detectTitle   =(nDetAreas & CGSEnums.DetArea.eDetDiscreteAxisTitle.getValue())   >0? 1:0;
         detectLabel   =(nDetAreas & CGSEnums.DetArea.eDetDiscreteAxisLabel.getValue())   >0? 1:0;
      }

      // draw the labels
      if(m_isHorizontal){
         // Axes on the top edges (0x5200, 0x5400, 0x5800, 0x9200) draw the title
         // at the bottom of the image and the tick labels at the top
         determineHorizontalSizes(m_width,m_height);                // determine sizes

         // Decide if the title goes to the bottom
         boolean bottom=false;

         // There is no break after the case labels, which all set the same flag. Any other
         // location keeps the title on top and the ticks at the bottom.
         switch(m_def.m_location){
            case GRAxisData.eChartBottom:
            case GRAxisData.eChartBottomLeft:
            case GRAxisData.eChartBottomRight:
            case GRAxisData.eMatrixBottom:
               bottom=true;
         }

         // draw the title if it is there
         int titleYOffset=0;
         if(m_showTitle) {
            sChartText=m_def.m_title;
            GRText temp=new GRText(sChartText,m_titleFont);
            temp.setTextDirection(m_parent.getCanvas().getTextDirection());
            widthLabel =temp.getWidth();
            // A title wider than the axis is cut to a single line of m_width, with the truncation
            // text appended.
            if(widthLabel>m_width) {
               // this is the case for one line mode
               temp.resetSinglelineLabel(sChartText,m_width,trunc);
               widthLabel =temp.getWidth();
            }

            labelImage   =temp.getTextImage(0);
            heightLabel  =temp.getHeight();

            int start_x   =(m_width-widthLabel)/2;
            int start_y;

            if(bottom){
               start_y=m_height-heightLabel-m_titlePad;
            }
            else{
               start_y=m_titlePad;
            }

            GRHelper.pasteBufferedImage(m_pImage,labelImage,start_x,start_y);

            pVector.setColor(m_titleFont.getColor());
            pVector.setFont(m_titleFont);
            pVector.drawString(pVector.fromPixels(start_x),pVector.fromPixels(start_y),0,temp.getLabel());

            if(m_parent.isSVG()) {
               // One SVG label is emitted per draw area, offset by that area's origin, because the
               // same axis image can appear in several places.
               for (int idx=0;idx<m_def.m_drawAreas.length;idx++)
               m_parent.addSVGLabel(temp.getLabel(),start_x + m_def.m_drawAreas[idx].x, start_y + m_def.m_drawAreas[idx].y, temp, false/* no scaling */);   // don't use text scaling in this case
            }

            // keep detectable area
            if(detectTitle==1) {
               Point[] points=new Point[4];
               points[0]=new Point(start_x, start_y);
               points[1]=new Point(start_x+temp.getWidth(), start_y);
               points[2]=new Point(start_x+temp.getWidth(), start_y+temp.getHeight());
               points[3]=new Point(start_x, start_y+temp.getHeight());

               CGSDetectArea preCGSDetectArea =new CGSDetectArea(CGSEnums.DetArea.eDetDiscreteAxisTitle,
                                                CGSWidget.DataType.eCategory,-1,points,-1,-1,
                                                CGSWidget.DataTableId.eDataTableDefault,widgetIndex,
                                                m_parent);

                HashMap formattedValues = new HashMap();
                formattedValues.put(CGSEnums.FormattedStringIndex.eFormattedStringTitle.getValue(), temp.getLabel());
                preCGSDetectArea.addFormattedValues(formattedValues);
                m_pDetAreas.add( preCGSDetectArea );
            }

            // Tick labels that are laid out sideways lose this much height to the title. The code
            // uses it as rotate_x_center below.
            titleYOffset =heightLabel;
         }


         // draw the tick labels if they are there
         if(m_showTicks){
            GRText temp          =new GRText("X",m_tickFont);
            int temp_location    =0;

            heightLabel          =temp.getHeight();
            // This is floating-point division here, unlike in scoreHorizontalLayout. Slot
            // positions can therefore differ slightly from the scored ones.
            double max_label_width   =(double)m_width/labels;
            int rotate_x_center  =m_height - titleYOffset;    // space available for sideways tick labels
            if(m_showTitle) rotate_x_center-=GAP;

            int last_string_pos           =0;
            int width_to_use              =(int)max_label_width;
            int index                     =0;
            String str                    =null;

            for(int i=0;i<labels;i++) {
               str=m_def.m_tickStrings[i];
               switch(m_layoutMode) {
                  default:
                  case eSingle:   // draw normally
                     // If the slot is 10 px or narrower, temp keeps the label from the previous
                     // iteration, or the "X" probe. That text is then used for the width and is
                     // the text drawn.
                     width_to_use =(int)(max_label_width - HORZ_LABEL_GAP);
                     if(width_to_use>0)
                        temp.resetSinglelineLabel(str,width_to_use,trunc);

                     // The label is centred in its slot. A label wider than its slot can start at
                     // a negative x.
                     index         =(int)(max_label_width*i + max_label_width/2.0 - temp.getWidth()/2);
                     temp_location =(bottom)?0:m_height-heightLabel;

                     if(str.length()!=0) {
                        trunc_surface=temp.getTextImage(0);
                        GRHelper.pasteBufferedImage(m_pImage,trunc_surface,index,temp_location);

                        pVector.setColor(m_tickFont.getColor());
                        pVector.setFont(m_tickFont);
                        pVector.drawString(pVector.fromPixels(index),pVector.fromPixels(temp_location),0,temp.getLabel());

                        if(m_parent.isSVG()) {
                           for (int idx=0;idx<m_def.m_drawAreas.length;idx++)
                              m_parent.addSVGLabel(temp.getLabel(),index + m_def.m_drawAreas[idx].x, temp_location + m_def.m_drawAreas[idx].y, temp, false/* no scaling */);   // don't use text scaling in this case
                        }

                        // keep detectable area
                        if(detectLabel==1) {
                           Point[] points=new Point[4];
                           points[0]=new Point(index, temp_location);
                           points[1]=new Point(index+temp.getWidth(), temp_location);
                           points[2]=new Point(index+temp.getWidth(), temp_location+heightLabel);
                           points[3]=new Point(index, temp_location+heightLabel);

                           int k=-1;
                           if(m_def.m_tickRows != null)
                              k=m_def.m_tickRows[i];

                           int q=m_def.m_tickCol;

                           CGSDetectArea preCGSDetectArea =new CGSDetectArea(CGSEnums.DetArea.eDetDiscreteAxisLabel,
                                                            CGSWidget.DataType.eCategory,-1,points,k,q,
                                                            CGSWidget.DataTableId.eDataTableDefault,widgetIndex,
                                                            m_parent);
                           m_pDetAreas.add( preCGSDetectArea );
                        }
                     }

                     break;

                  case eRotated:     // draw sideways

                     // skip labels that would overlap the previous one
                     temp_location =(int)(max_label_width*i + max_label_width/2.0 - heightLabel/2);
                     // A label whose left edge falls inside the previous sideways label is skipped
                     // entirely. It is not drawn and gets no detect area.
                     if (temp_location>=last_string_pos){
                        // The length of a sideways label is limited to the height left below the
                        // title.
                        temp.resetSinglelineLabel(str,rotate_x_center,trunc);

                        if(str.length()!=0) {
                           int y =(bottom)?0:m_height-temp.getWidth();
                           boolean mirror_x =m_parent.getCanvas().isChartMirroringEnabled();
                           trunc_surface =temp.getTextImage(0);
                           // The image is rotated 90 degrees, and the direction of the rotation
                           // depends on chart mirroring. The vector text is anchored at the
                           // matching corner, with an angle of 90, or 270 when mirrored.
                           trunc_surface =GRHelper.rotateBufferedImage90(trunc_surface, mirror_x);
                           GRHelper.pasteBufferedImage(m_pImage,trunc_surface,temp_location,y);

                           pVector.setColor(m_tickFont.getColor());
                           pVector.setFont(m_tickFont);

                           // Reposition the drawing position to match the rotated image.
                           // The x offset comes from the text height and the y offset from
                           // the text width, depending on the mirroring
                           double pos_y_comp =(mirror_x)?temp.getHeight():0;
                           double pos_x_comp =(mirror_x)?0:temp.getWidth();

                           // Also reverse the angle when mirroring
                           pVector.drawString(pVector.fromPixels(temp_location + pos_y_comp),pVector.fromPixels(y + pos_x_comp), (mirror_x)?270:90,temp.getLabel());

                           Point[] points   =new Point[4];
                           points[0]=new Point(temp_location, y);
                           points[1]=new Point(temp_location+heightLabel, y);
                           points[2]=new Point(temp_location+heightLabel,y+temp.getWidth());
                           points[3]=new Point(temp_location, y+temp.getWidth());
                           if(m_parent.isSVG()) {
                              addSVGAngledLabels(temp,points);
                           }

                           // keep detectable area
                           if(detectLabel==1) {

                              int k =(m_def.m_tickRows == null)?-1:m_def.m_tickRows[i];
                              int q =m_def.m_tickCol;

                              CGSDetectArea preCGSDetectArea =new CGSDetectArea(CGSEnums.DetArea.eDetDiscreteAxisLabel,
                                                               CGSWidget.DataType.eCategory,-1,points,k,q,
                                                               CGSWidget.DataTableId.eDataTableDefault,widgetIndex,m_parent);
                              m_pDetAreas.add( preCGSDetectArea );
                           }

                        }
                        // The slot is reserved even for an empty label, so an empty string still
                        // blocks an overlapping neighbour.
                        last_string_pos =temp_location+heightLabel;
                     }
                     break;


                  case eStagger:     // alternate between two rows

                     // The width rule is the same one used for mode 2 in scoreHorizontalLayout, so
                     // the drawn result matches the score.
                     if(i!=0 && i!=labels-1)
                        width_to_use=(int)(2*max_label_width - HORZ_LABEL_GAP);
                     else
                        width_to_use=(int)(max_label_width*1.5);

                     if(width_to_use>0)
                        temp.resetSinglelineLabel(str,width_to_use,trunc);

                     if(str.length()!=0){
                        index        =(int)(max_label_width*i + max_label_width/2.0 - temp.getWidth()/2);
                        // Only the first and last labels are clamped inside the image. Interior
                        // labels may extend past their slot into the neighbours' space.
                        if(i==0 && index<0){
                           index=0;
                        }
                        else if(i==labels-1 && index+temp.getWidth()>m_width){
                           index = m_width-temp.getWidth();
                        }

                        // Even indices sit in the row next to the axis line, and odd indices sit
                        // one text height further from it. This alternation is what keeps wide
                        // neighbours from overlapping.
                        if(bottom){
                           if(i%2==0)                                          // the even boys go lower
                              temp_location=0;
                           else                                                // the odd boys don't
                              temp_location=heightLabel;

                        }
                        else{
                           if(i%2==0)                                          // the even boys go lower
                              temp_location=m_height-heightLabel;
                           else                                                // the odd boys don't
                              temp_location=m_height-2*heightLabel;
                        }

                        trunc_surface=temp.getTextImage(0);
                        GRHelper.pasteBufferedImage(m_pImage,trunc_surface,index,temp_location);

                        pVector.setColor(m_tickFont.getColor());
                        pVector.setFont(m_tickFont);
                        pVector.drawString(pVector.fromPixels(index),pVector.fromPixels(temp_location),0,temp.getLabel());

                        Point[] points  =new Point[4];
                        points[0]=new Point(index,temp_location);
                        points[1]=new Point(index+temp.getWidth(),temp_location);
                        points[2]=new Point(index+temp.getWidth(),temp_location+temp.getHeight());
                        points[3]=new Point(index,temp_location+temp.getHeight());

                        if(m_parent.isSVG()){
                           addSVGAngledLabels(temp,points);
                        }

                        // keep detectable area
                        if (detectLabel==1) {
                           int k =(m_def.m_tickRows == null)?-1:m_def.m_tickRows[i];
                           int q =m_def.m_tickCol;

                           CGSDetectArea preCGSDetectArea =new CGSDetectArea(CGSEnums.DetArea.eDetDiscreteAxisLabel,
                                                            CGSWidget.DataType.eCategory,-1,points,k,q,
                                                            CGSWidget.DataTableId.eDataTableDefault,widgetIndex,
                                                            m_parent);
                           m_pDetAreas.add( preCGSDetectArea );
                        }
                     }
                     else
                        continue;
                     break;
               }
            }
         }
      }
      else
      {
         // Left or right vertical
         determineVerticalSizes(m_width, m_height);

         // Axes on the left edges (0x6001, 0x6002, 0x6004, 0xA001) draw the title
         // at the left and the tick labels at the right
         boolean bLeft=false;

         // No break after the case labels, as above. Any other location puts the title on the
         // right and the ticks against the left edge.
         switch(m_def.m_location){
            case GRAxisData.eChartLeft:
            case GRAxisData.eChartLeftTop:
            case GRAxisData.eChartLeftBottom:
            case GRAxisData.eMatrixLeft:
               bLeft=true;
         }


         // draw the title if it is there

         int titleWidth =0;
         if(m_showTitle) {

            sChartText=m_def.m_title;
            GRText temp =new GRText(sChartText,m_titleFont);
            temp.setTextDirection(m_parent.getCanvas().getTextDirection());

            // The title is drawn rotated, so its unrotated width is limited to the axis height.
            if(temp.getWidth()>m_height)
               temp.resetSinglelineLabel(sChartText,m_height,trunc);

            heightLabel =temp.getHeight();
            widthLabel  =temp.getWidth();

            // Perform the calculation to determine where the title label should be placed.
            // The width/height used here is the width/height of the UNROTATED title label.
            int start_x=
               (bLeft)? m_titlePad:m_width-heightLabel-m_titlePad;

            int start_y=(m_height-widthLabel)/2;

            trunc_surface=temp.getTextImage(0);
            // Left titles rotate one way and read bottom to top, at an angle of 90. Right titles
            // rotate the other way, at an angle of 270. pos_x_comp and pos_y_comp move the vector
            // anchor to the matching corner.
            trunc_surface =GRHelper.rotateBufferedImage90(trunc_surface, !bLeft);
            GRHelper.pasteBufferedImage(m_pImage,trunc_surface,start_x,start_y);

            pVector.setColor(m_titleFont.getColor());
            pVector.setFont(m_titleFont);

            double pos_x_comp =(bLeft)?0:temp.getHeight();
            double pos_y_comp =(bLeft)?temp.getWidth():0;

            pVector.drawString(pVector.fromPixels(start_x + pos_x_comp), pVector.fromPixels(start_y + pos_y_comp), (bLeft)?90:270, temp.getLabel());

            if(m_parent.isSVG()) {
               for (int i=0;i<m_def.m_drawAreas.length;i++) {
                  Point[] points=new Point[4];
                  // The points are listed starting from the bottom-left of the rotated box, so the
                  // outline follows the text direction.
                  points[0]=new Point(start_x + m_def.m_drawAreas[i].x, (m_height+widthLabel)/2 + m_def.m_drawAreas[i].y);
                  points[1]=new Point(start_x + m_def.m_drawAreas[i].x, (m_height-widthLabel)/2 + m_def.m_drawAreas[i].y);
                  points[2]=new Point(start_x + heightLabel + m_def.m_drawAreas[i].x, (m_height-widthLabel)/2 + m_def.m_drawAreas[i].y);
                  points[3]=new Point(start_x + heightLabel + m_def.m_drawAreas[i].x, (m_height+widthLabel)/2 + m_def.m_drawAreas[i].y);

                  m_parent.addSVGAngledLabel(temp.getLabel(),points,temp);
               }
            }

            // keep detectable area
            if(detectTitle==1) {
               Point[] points=new Point[4];
               points[0]=new Point(start_x, (m_height+widthLabel)/2);
               points[1]=new Point(start_x, (m_height-widthLabel)/2);
               points[2]=new Point(start_x+heightLabel, (m_height-widthLabel)/2);
               points[3]=new Point(start_x+heightLabel, (m_height+widthLabel)/2);

               CGSDetectArea preCGSDetectArea =new CGSDetectArea(CGSEnums.DetArea.eDetDiscreteAxisTitle,
                                                CGSWidget.DataType.eCategory,-1,points,-1,-1,
                                                CGSWidget.DataTableId.eDataTableDefault,widgetIndex,
                                                m_parent);

                HashMap formattedValues = new HashMap();
                formattedValues.put(CGSEnums.FormattedStringIndex.eFormattedStringTitle.getValue(), temp.getLabel());
                preCGSDetectArea.addFormattedValues(formattedValues);
                m_pDetAreas.add( preCGSDetectArea );
            }

            titleWidth =heightLabel;
         }

         if(m_showTicks) {
            GRText temp          =new GRText("X", m_tickFont);

            heightLabel          =temp.getHeight();
            // The vertical slot size is the axis height divided evenly by the label count, in
            // floating point.
            double max_label_width   =(double)m_height/labels;
            int stack_count      =0;
            // Horizontal tick text is limited to the width left after the title and its 3 px gap.
            int rotate_x_center  =m_width-titleWidth;                   // space available for the tick labels
            if(m_showTitle) rotate_x_center       -=GAP;

            int index            =0;
            String str           =null;

            // Do horizontal single layout, the last tick string at the top
            for(int i=0;i<labels;i++) {
               // Ticks are read in reverse order, so the last tick string sits at the top (y = 0)
               // and the first at the bottom.
               str         =m_def.m_tickStrings[labels-1-i];
               temp.resetSinglelineLabel(str,rotate_x_center,trunc);

               // This is the top of a label centred in its slot. A label that would start above
               // the end of the previously placed label is skipped.
               index       =(int)(i*max_label_width + max_label_width/2.0 - heightLabel/2);

               if(index>=stack_count) {
                  if(str.length()!=0) {
                     trunc_surface=temp.getTextImage(0);

                     // On a left axis, labels are right-aligned against the axis line. On a right
                     // axis, they start at x = 0.
                     int x =(bLeft)?m_width-temp.getWidth():0;
                     int y=index;

                     GRHelper.pasteBufferedImage(m_pImage,trunc_surface,x,y);

                     pVector.setColor(m_tickFont.getColor());
                     pVector.setFont(m_tickFont);

                     pVector.drawString(pVector.fromPixels(x),pVector.fromPixels(y),0,temp.getLabel());

                     Point[] points  =new Point[4];
                     if(bLeft){
                        points[0]=new Point(m_width-temp.getWidth(),y);
                        points[1]=new Point(m_width,y);
                        points[2]=new Point(m_width,y+temp.getHeight());
                        points[3]=new Point(m_width-temp.getWidth(),y+temp.getHeight());
                     }
                     else{
                        points[0]=new Point(0,y);
                        points[1]=new Point(temp.getWidth(),y);
                        points[2]=new Point(temp.getWidth(),y+temp.getHeight());
                        points[3]=new Point(0,y+temp.getHeight());
                     }

                     if(m_parent.isSVG()) {
                        addSVGAngledLabels(temp,points);
                     }

                     // keep detectable area
                     if(detectLabel==1){
                        // The row index uses the reversed position, so the detect area points to
                        // the data row of the string actually drawn.
                        int k =(m_def.m_tickRows == null)?-1:m_def.m_tickRows[labels-1-i];
                        int q =m_def.m_tickCol;

                        CGSDetectArea preCGSDetectArea =new CGSDetectArea(CGSEnums.DetArea.eDetDiscreteAxisLabel,
                                                         CGSWidget.DataType.eCategory,-1,points,k,q,
                                                         CGSWidget.DataTableId.eDataTableDefault,widgetIndex,
                                                         m_parent);
                        m_pDetAreas.add( preCGSDetectArea );
                     }
                  }
                  // The slot is reserved even when the label is empty, as in sideways mode.
                  stack_count =index+heightLabel;
               }
            }
         }
      }

      // set the image blob to this drawing
      m_pVectorBlob =pVector.getVectorBlob();
   }

   // Adds the label to the SVG once per draw area, offset by that area's origin
   private void addSVGAngledLabels(GRText temp, Point[] points) {
      for (int idx=0;idx<m_def.m_drawAreas.length;idx++) {
         Point[] svgPoints=new Point[4];
         for (int p=0;p<4;p++)
            svgPoints[p]=new Point(points[p].x + m_def.m_drawAreas[idx].x, points[p].y + m_def.m_drawAreas[idx].y);
         m_parent.addSVGAngledLabel(temp.getLabel(),svgPoints,temp);
      }
   }
}
