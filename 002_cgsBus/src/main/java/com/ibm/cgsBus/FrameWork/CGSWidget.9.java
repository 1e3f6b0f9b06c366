package com.ibm.cgsBus.FrameWork;
import com.ibm.cgsBus.DrawContext.DCDrawContextOV;
import com.ibm.cgsBus.Graphics.GRBufferedImage;
import com.ibm.cgsBus.Graphics.GRDevice;
import com.ibm.cgsBus.Graphics.GRDeviceVector;
import com.ibm.cgsBus.Graphics.GRHelper;
import com.ibm.cgsBus.Graphics.GRLegend;
import com.ibm.cgsBus.Graphics.GRText;
import com.ibm.cgsBus.Properties.CGSPropConstrainedPositionB;
import com.ibm.cgsBus.Properties.CGSPropLegend;
import com.ibm.cgsBus.Properties.CGSPropLegendBase;
import com.ibm.cgsBus.Properties.CGSPropLegendItem;
import com.ibm.cgsBus.Properties.CGSPropNote;
import com.ibm.cgsBus.Properties.CGSPropRegressionEquationB;
import com.ibm.cgsBus.Properties.CGSPropRegressionLine;
import com.ibm.cgsBus.Properties.CGSPropTitle;
import com.ibm.cgsBus.Properties.CGSPropWidget;
import com.ibm.cgsBus.Properties.CGSPropWidgetChart;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBox;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeSize;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Vector;

public abstract class CGSWidget implements CGSWidgetRef
{
    private int                       m_widgetIndex               = -1;
    protected CGSData[]               m_data                      = null;
    private CGSCanvasRef              m_pCanvas                   = null;
    protected GRLegend                m_pLegend                   = null;
    private byte[]                    m_pVectorBlob               = null;
    private BufferedImage             m_pRasterImage              = null;
    protected DCDrawContextOV         m_pDrawContext              = null;
    protected boolean                 m_isMatrix                  = false;
    protected Vector<CGSDetectArea>   m_pDetAreas                 = new Vector<CGSDetectArea>();
    protected Vector<CGSDetectAreaExtents>
                                      m_pDetAreasExtents          = new Vector<CGSDetectAreaExtents>();
    protected boolean                 m_chartElementChecked       = false;
    protected boolean                 m_chartElementRequired      = false;
    protected Point                   m_absChartOffset            = new Point();                              //Absolute offset from HTML/Raster image
    private Point                     m_relChartOffset            = new Point();                              //Relative offset within the widget

    public enum DataTableId
    {
        eDataTableDefault(0),
        eDataTableMapChartPointLayer(1),
        eDataTableGanttTaskDependency(2),
        eDataTableGanttTaskProject(3),
        eDataTableGanttResourceProject(4),
        /**
         * This is the number of distinct tables, not a real table id.
         */
        eDataTableCount(5);
        
        //aliases that share the table of another id
        public static final DataTableId eDataTableMapChartRegionLayer = eDataTableDefault;
        public static final DataTableId eDataTableGanttTask           = eDataTableDefault;
        public static final DataTableId eDataTableGanttResource       = eDataTableMapChartPointLayer;
        
        private final int id;

        private DataTableId(int id) {
            this.id = id;
        }

        public final int getValue() {
            return id;
        };        
    }    
    
    private void  drawCellText(boolean isRaster, boolean transparentDraw, MatrixInfo info, GRDevice gc, CGSTypeSize size, int i, int j, double x, double y)
    {
        int count;
        double yOffset;
        String sText = info.getCellText(i, j);
        
        if ((sText != null) && (info.m_wrapAxis != null))
        {
            GRText grText = new GRText(sText, info.m_wrapAxis.m_axisData.m_tickFont );
            grText.setTextDirection(m_pCanvas.getTextDirection());
            grText.resetSinglelineLabel(sText, size.m_width, info.m_wrapAxis.m_axisData.m_tickTruncationText);
            // The height shift applies only for this axis location value. Other locations draw at
            // y unchanged.
            yOffset = ((info.m_wrapAxis.m_axisData.m_location == 37376) ? gc.fromPixels(size.m_height) : 0.0);
            Point tlPoint = new Point((int)x + (int)gc.fromPixels(size.m_width - grText.getWidth())/2, (int)(y + yOffset));
            Point trPoint = new Point((int)x + (int)gc.fromPixels(size.m_width + grText.getWidth())/2, (int)(y + yOffset));
            Point brPoint = new Point((int)x + (int)gc.fromPixels(size.m_width + grText.getWidth())/2, (int)(y + yOffset) + grText.getHeight());
            Point blPoint = new Point((int)x + (int)gc.fromPixels(size.m_width - grText.getWidth())/2, (int)(y + yOffset) + grText.getHeight());
            
            //paste and build detection areas.
            if (!transparentDraw)
            {
                if (isRaster)
                {
                    gc.pasteImage(grText.getTextImage(size.m_width), (int)x, (int)(y + yOffset));
                }
                else
                {
                    byte[] vectorBlob = grText.getTextVectorBlob(size.m_width);
                    ((GRDeviceVector)gc).pasteVectorBlob(vectorBlob, x, y + yOffset);
                }
            }
            
            count = -1;
            // Which index selects the tick row depends on whether the wrapped axis is the x matrix
            // axis. i is used for x and j otherwise.
            if((info.m_wrapAxis == info.m_xMatrix))
            {
                count = info.m_wrapAxis.m_axisData.m_tickRows[i];
            }
            else
            {
                count = info.m_wrapAxis.m_axisData.m_tickRows[j];
            }
            
            // The area is recorded even when transparentDraw skips the drawing, so detection still
            // works for invisible labels.
            m_pDetAreas.add(new CGSDetectArea(CGSEnums.DetArea.eDetDiscreteAxisLabel,DataType.eXMatrix, -1, 
                    new Point[]{tlPoint,trPoint,brPoint,blPoint}, count, -1, DataTableId.eDataTableDefault, m_widgetIndex, this));
        }
    }
    
    private int drawShadowRasterCell(boolean isRaster, GRDevice gc, int xPos, int yPos, GRBufferedImage[][] pTextImages, Point offset, int i, int j)
    {
        int xActualOffset = 0;
        int yActualOffset = 0;
        
        if (isRaster)
        {
            int shadowValue = GRHelper.GR_ROUND(getPropChart().getChartAxisShadowSize());
            if ((getPropChart().getShowChartAxisShadow())&& (shadowValue > 0))
            {
                int shadowColor = getPropChart().getChartAxisShadowColor().getRGB();
                CGSEnums.Blur eShadowBlurSize = getPropChart().getChartAxisShadowBlur();
                
                // The blur radius is capped at the shadow size so that the offset computed below
                // never goes negative. For example, shadow 2 with a larger blur is cut down to the
                // blur value 2, which gives offset 0.
                if ( eShadowBlurSize.ordinal() > shadowValue)
                {
                    eShadowBlurSize = CGSTypeEnum.decode(CGSEnums.Blur.class, shadowValue);
                }
                double alphaScale = (double)GRHelper.getAlpha(shadowColor) / 255.0;
                GRBufferedImage pShadowImage = new GRBufferedImage(pTextImages[i][j].getWidth(), pTextImages[i][j].getHeight());
                
                for(int a=0; a<pTextImages[i][j].getHeight(); a++)
                {
                    for (int b=0; b<pTextImages[i][j].getWidth(); b++)
                    {
                        // Only the text's alpha is kept, scaled by the shadow colour's alpha. The
                        // RGB of the shadow colour is used for every pixel.
                        int updateAlpha = GRHelper.updateAlpha(GRHelper.GR_ROUND(GRHelper.getAlpha(pTextImages[i][j].getRGB(b,a)) * alphaScale), shadowColor);
                        pShadowImage.setRGB(b, a, updateAlpha);
                    }
                }
                GRHelper.blurBufferedImage(pShadowImage.getImage(), eShadowBlurSize.ordinal());
                //center the shadow (shadow size minus blur size)
                xActualOffset = (shadowValue - eShadowBlurSize.ordinal());
                yActualOffset = (shadowValue - eShadowBlurSize.ordinal()); 
                
                //mirror the horizontal shadow offset when chart mirroring is enabled
                if(getCanvas().isChartMirroringEnabled())
                {
                    xPos += xActualOffset;
                    xActualOffset *= -1;
                }
                gc.pasteImage(pShadowImage.getImage(), xActualOffset + xPos + m_relChartOffset.x + offset.x, 
                        yActualOffset + yPos + m_relChartOffset.y + offset.y);
            }
        }
        // Callers receive the possibly shifted xPos. It changes only when mirroring is applied to
        // a drawn shadow.
        return xPos;
    }    
    
    private void createLegend(MatrixInfo pMatrixInfo, CGSPropLegend pLegendProp)
    {
        CGSPropLegendItem pLegendItemProp = (CGSPropLegendItem)pLegendProp.findProp(CGSEnums.PropType.ePropLegendItem);
        
        // The legend is null unless a minimum data set exists.
        m_pLegend = null;
        if (hasMinimumDataSet())
        {
            //create the legend object
            if ((pLegendProp.getVisible() == true) || (m_isMatrix == true))
            { 
                //create a legend with hidden text if the items are invisible   
                m_pLegend = new GRLegend(this, pLegendProp, m_pDrawContext);
                m_pDrawContext.prepareLegend(m_pLegend);
            }
            
            if (pLegendProp.getVisible() == true)
            {
                //now set the title
                CGSPropTitle pLegendTitleProp = (CGSPropTitle)pLegendProp.getProp(CGSEnums.PropType.ePropTitle);
                String sLegendTitle = pLegendTitleProp.getLabel();
                boolean legendTitleElement = isDetectionAreaRequired(CGSEnums.DetArea.eDetLegendTitle, 0);

                // An empty label falls back to the default table's title. If that is also empty,
                // no title is set.
                if ((sLegendTitle == null) || (sLegendTitle.length() == 0))
                {                   
                    sLegendTitle = m_data[DataTableId.eDataTableDefault.getValue()].getDefaultLegendTitle();
                    if ((sLegendTitle !=null) && (sLegendTitle.length() != 0))
                    {
                        m_pLegend.setTitle(sLegendTitle, legendTitleElement);
                    }
                }
                else
                {
                    m_pLegend.setTitle(sLegendTitle, legendTitleElement);
                }
                populateLegend();
                
                //append values to legend text
                if (pLegendItemProp.getLegendItemSuffixValue() != CGSEnums.LegendItemSuffixValue.eLegendItemSuffixNone)
                {
                    appendLegendShowValues(pMatrixInfo);
                }
            }
            else
            {
                m_pLegend = null;
            }
        }
    }    
    
    public void drawAsRaster()
    {
        draw(true);
    }
    public void drawAsSVG()
    {
        drawSVG();
    }
    public BufferedImage drawRasterCell(DCDrawContextOV pCellContext, CGSTypeSize size)
    {
        pCellContext.drawRasterWidget(size);
        return pCellContext.outputRasterWidget();
    }
    public Vector<CGSPropNote> getCellNotes(DCDrawContextOV pCellContext)
    {
        return pCellContext.getNotes();
    }
    public void buildCellDetectionAreas(GRDevice grContext, DCDrawContextOV pCellContext, Point viewportOrigin)
    {
        // Raster and SVG contexts are given absolute offsets, while other contexts have their
        // coordinates rescaled into overview size.
        buildDetectionAreas(grContext, pCellContext.outputImageMap(), m_absChartOffset.x + viewportOrigin.x, m_absChartOffset.y + viewportOrigin.y, pCellContext.isRaster() || pCellContext.isSVG());
    }
    
    protected Point getConstrainedPosition(CGSPropConstrainedPositionB pConstrainedPositionProp, CGSTypeBox boundingBox, CGSTypeBox chartBox,
            int objWidth, int objHeight, boolean isShape) throws CGSElementNotFoundException
    {
        CGSTypeBox pActualBox = null;
        
        //get the bbox of the shape (if this is a shape)
        if (isShape)
        {
            pActualBox = boundingBox;
        }
        
        //find the bbox of the anchor object
        //this may or may not be defined
        switch (pConstrainedPositionProp.getAnchorObject())
        {
        case eAnchorChartElement:

            //find the chart elements that have the specified element id
            int elementId = pConstrainedPositionProp.getChartElementId();
            int minX = 0, minY = 0, maxX = 0, maxY = 0;
            boolean found = false;
            
            for (int det=0; det<m_pDetAreasExtents.size(); det++)
            {
                CGSDetectAreaExtents pDetectExtent = m_pDetAreasExtents.elementAt(det);
                if (pDetectExtent.getRow() == elementId)
                {
                    //for shapes only consider extents that the renderer actually computed
                    if ((isShape == false) || ((pDetectExtent.getMinX() != Integer.MAX_VALUE) && (pDetectExtent.getMaxX() != Integer.MIN_VALUE) &&
                            (pDetectExtent.getMinY() != Integer.MAX_VALUE) && (pDetectExtent.getMaxY() != Integer.MIN_VALUE)))
                    {
                        int slMinX = pDetectExtent.getMinX();
                        // Extents are measured from the top, so subtracting from the bounding box
                        // top turns them into a y-up coordinate. After the flip, minY holds the
                        // larger value and maxY the smaller, which is why the comparisons below
                        // are reversed for y.
                        int slMinY = boundingBox.m_top - pDetectExtent.getMinY();   //flip
                        int slMaxX = pDetectExtent.getMaxX();
                        int slMaxY = boundingBox.m_top - pDetectExtent.getMaxY();   //flip
                    
                        if (!found)
                        {
                            minX = slMinX;
                            minY = slMinY;
                            maxX = slMaxX;
                            maxY = slMaxY;
                            found = true;
                        }
                        else
                        {
                            if (slMinX < minX)
                            {
                                minX = slMinX;
                            }
                            if (slMaxX > maxX)
                            {
                                maxX = slMaxX;
                            }
                            if (slMaxY < maxY)
                            {
                                maxY = slMaxY;
                            }
                            if (slMinY > minY)
                            {
                                minY = slMinY;
                            }
                        }
                    }
                }
            }
            
            // If no extent matches the element id, pActualBox stays null and the exception below
            // is thrown, even for shapes that had a bounding box.
            if (found)
            {
                pActualBox = new CGSTypeBox(minX, minY, maxX, maxY);
            }
            break;
        
        case eAnchorChart:
            
            pActualBox = chartBox;
            break;
            
        default:
            pActualBox = boundingBox;
            break;
        }
        
        //now perform alignment and offset positioning
        if (pActualBox == null)
        {
            throw new CGSElementNotFoundException("Cannot get position for object - no available element");
        }
        
        Point pPosition = new Point(0,0);
        
        //when anchored to a chart element, the object is placed outside the element's box
        if (pConstrainedPositionProp.getAnchorObject() == CGSPropConstrainedPositionB.AnchorObject.eAnchorChartElement)
        {
            // For element anchors, left and right place the object beside the box, not inside it.
            // For example, left gives m_left - objWidth, so the object's right edge touches the
            // box.
            switch (pConstrainedPositionProp.getHorizontalPosition())
            {
              case eHorizontalCenter:
                pPosition.x = ((pActualBox.m_left + pActualBox.m_right)/2) - (objWidth/2);
                break;
              case eHorizontalRight:
                pPosition.x = (pActualBox.m_right);
                break;          
              default:
                pPosition.x = (pActualBox.m_left - objWidth);
                break;
            }
                
            switch (pConstrainedPositionProp.getVerticalPosition())
            {
              case eVerticalCenter:
                // Positions refer to the object's top edge with y growing upward, so centring adds
                // half the height.
                pPosition.y = ((pActualBox.m_top + pActualBox.m_bottom)/2) + (objHeight/2);
                break;
              case eVerticalBottom:
                pPosition.y = (pActualBox.m_bottom);
                break;
              default:
                pPosition.y = (pActualBox.m_top + objHeight);
                break;
            }
        }
        else
        {
            // For chart and default anchors, the object is aligned inside the box edges.
            switch (pConstrainedPositionProp.getHorizontalPosition())
            {
              case eHorizontalCenter:
                pPosition.x = ((pActualBox.m_left + pActualBox.m_right)/2) - (objWidth/2);
                break;
              case eHorizontalRight:
                pPosition.x = (pActualBox.m_right - objWidth);
                break;          
              default:
                pPosition.x = (pActualBox.m_left);
                break;
            }
                
            switch (pConstrainedPositionProp.getVerticalPosition())
            {
              case eVerticalCenter:
                pPosition.y = ((pActualBox.m_top + pActualBox.m_bottom)/2) + (objHeight/2);
                break;
              case eVerticalBottom:
                pPosition.y = (pActualBox.m_bottom + objHeight);
                break;
              default:
                pPosition.y = (pActualBox.m_top);
                break;
            }
        }
        
        //now perform any offset required
        pPosition.x += pConstrainedPositionProp.getHorizontalOffset();
        pPosition.y += pConstrainedPositionProp.getVerticalOffset();
        
        return pPosition;
    }
    
    public BufferedImage outputRasterWidget()
    {
        return m_pRasterImage;
    }
    public void drawAsVector()
    {
        draw(false);
    }  
    public byte[] drawVectorCell(DCDrawContextOV pCellContext, CGSTypeSize size)
    {   
        pCellContext.drawVectorWidget(size);
        return pCellContext.outputVectorBlob();
    }
    public byte[] outputVectorWidget()
    {
        return m_pVectorBlob;
    }
    private void clearDetectionAreas()
    {
        m_pDetAreas.clear();
        m_pDetAreasExtents.clear();
    }
    public int getDetectionAreaFlag()
    {
        int flag = 0;
        // Only chart properties carry detectable area flags. Every other widget reports 0, which
        // means no area is visible.
        if (CGSPropWidgetChart.class.isAssignableFrom(getBaseProp().getClass()))
           flag = ((CGSPropWidgetChart)getBaseProp()).getDetectableAreas();
        
        return flag;
    }
    
    protected void buildDetectionAreas(GRDevice grContext, String sImageMap, int xAbsOffset, int yAbsOffset, boolean absoluteOffset)
    {
        //return if image map is null
        if (sImageMap == null)
        {
            return;
        }
        //we have an image map so discover the detection areas defined
        else
        {
            //iterate through the entire image map looking for <AREA sections
            int startPos = 0;
        
            //<AREA tag found
            while ((startPos = sImageMap.indexOf("<AREA",startPos)) != -1)
            {
                //move past the tag start so the next search finds the following tag
                ++startPos;
                
                //find the shape attribute
                int posShape = sImageMap.indexOf("shape=", startPos);
                
                if (posShape == -1)
                {
                    break;
                }
                //only polygon areas are used
                else if (sImageMap.substring(posShape+7).startsWith("poly") == false)
                {
                    continue;
                }
                
                //now we have found the shape look for the detection area information
                int shapeDetectionAreaInfoPos = sImageMap.indexOf("[", startPos);
                if (shapeDetectionAreaInfoPos == -1)
                {
                    break;
                }
                int shapeDetectionAreaInfoEndPos = sImageMap.indexOf("]", startPos);
                    
                //read the detection area information into vector of argument strings
                Vector<String> args = getDetectAreaArguments(sImageMap.substring(shapeDetectionAreaInfoPos, shapeDetectionAreaInfoEndPos+1));
                CGSDetectArea pNewDetArea = createDetectionAreaWithNoPoints(args);
                    
                //get the coords string
                int cordsPos = sImageMap.indexOf("coords=", startPos) + 7;
                int cordsEndPos = sImageMap.indexOf("\"", cordsPos + 1) + 1;
                // The offsets are converted from pixels before they are added to each coordinate.
                Point pCoords[] = getDetectAreaPoints(sImageMap.substring(cordsPos, cordsEndPos), (int)grContext.fromPixels(xAbsOffset), (int)grContext.fromPixels(yAbsOffset));
                pNewDetArea.setPoints(pCoords);
                    
                //check if we need to add this to the vector - it may not be a chart element and the chart element vis property may be off
                CGSEnums.DetArea eaType = pNewDetArea.getType();
                    
                // Visibility only controls whether the area is listed. Extents below are still
                // collected, so anchored positioning works even when chart element areas are not
                // reported.
                if (getDetElementVisible(eaType) == true)
                {
                    m_pDetAreas.add(pNewDetArea);
                }
                    
                //see if we need to add this to the source data extents collection - this is only done for chart elements and not discrete axis labels
                if ((eaType == CGSEnums.DetArea.eDetChartElement) && (pNewDetArea.getDataColumnIndex() != -1))
                {
                    Point pointsCrossPlatform[] = pCoords;
                    //if we have absolute offset, then we keep the pCoords point,
                    //otherwise, if we have relative offset from within a normal size cell and
                    //we have to scale up to overview size cell, but also
                    //taking into account scaling from pt to pixel
                    if (!absoluteOffset)
                    {
                        pointsCrossPlatform = new Point[pCoords.length];
                        for (int i=0; i<pCoords.length; i++)
                        {
                            pointsCrossPlatform[i] = new Point();
                            // This scales relative coordinates by 96/72 about the offset, for
                            // example offset 100 with coordinate 172 gives 100 + 72*96/72 = 196.
                            // Integer division truncates after the multiply.
                            pointsCrossPlatform[i].x = xAbsOffset + ((pCoords[i].x-xAbsOffset)* 96 / 72);
                            pointsCrossPlatform[i].y = yAbsOffset + ((pCoords[i].y-yAbsOffset)* 96 / 72);
                        }
                    }
                    
                    //add to the vector
                    CGSDetectAreaExtents pExtents = new CGSDetectAreaExtents(pointsCrossPlatform, pNewDetArea.getDataRowIndex());
                    m_pDetAreasExtents.add(pExtents);
                }
            }
        }
    }
    private boolean getDetElementVisible(CGSEnums.DetArea eaType)
    {
        // The test passes if any bit of the area type's value is set in the flag.
        return ((getDetectionAreaFlag() & eaType.getValue()) > 0);
    }
    protected Vector<CGSPropRegressionLine> getRegressionLineList(int dataRow)
    {
        return null;
    }
    
    @Override
    public boolean isDetectionAreaRequired(CGSEnums.DetArea elementType, int set)
    {
        boolean result = (getDetectionAreaFlag() & elementType.getValue()) > 0;
           
        //a chart element may be required for a bunch of reasons
        if ((result == false) && (elementType == CGSEnums.DetArea.eDetChartElement))
        {
            //already checked so return the result
            if (m_chartElementChecked)
            {
                result = m_chartElementRequired;
            }
            else
            {
                m_chartElementChecked = true;

                CGSPropWidget baseProp = (CGSPropWidget)getBaseProp();

                //is the legend based upon a chart element
                CGSPropLegend pLegendProp = (CGSPropLegend)baseProp.getProp(CGSEnums.PropType.ePropLegend);
                // A legend counts only when it is visible and uses a constrained position anchored
                // to a chart element.
                if (pLegendProp.getVisible() && (pLegendProp.getPositionB() == CGSPropLegendBase.LegendPositionB.eContrainedPositionB))
                {
                    result = ((CGSPropConstrainedPositionB)pLegendProp.getProp(CGSEnums.PropType.ePropConstrainedPositionB)).getAnchorObject() ==
                        CGSPropConstrainedPositionB.AnchorObject.eAnchorChartElement;
                }
                
                //check the notes
                if (result == false)
                {
                    Vector<CGSPropNote> pNoteList = baseProp.getNoteList();
                
                    for (int i=0; (result == false) && (i<pNoteList.size()); i++)
                    {
                        CGSPropNote pNoteProp = pNoteList.elementAt(i);
                        result = ((CGSPropConstrainedPositionB)pNoteProp.getProp(CGSEnums.PropType.ePropConstrainedPositionB)).getAnchorObject() ==
                            CGSPropConstrainedPositionB.AnchorObject.eAnchorChartElement;
                    }
                }
                
                //check the regressions (get it from the widget itself if it is not a matrix cell)
                if (result == false)
                {
                    // The subclass supplies the lines for this set. A null list means there are no
                    // regression lines.
                    Vector<CGSPropRegressionLine> pRegressionLineList = getRegressionLineList(set);
                    
                    for (int i=0; (result == false) && (pRegressionLineList != null) && (i<pRegressionLineList.size()); i++)
                    {
                        CGSPropRegressionLine pRegressionLineProp = (CGSPropRegressionLine)pRegressionLineList.get(i);
                        if (pRegressionLineProp.getVisible())
                        {
                            CGSPropRegressionEquationB pEquationProp = (CGSPropRegressionEquationB)(pRegressionLineProp.getProp(CGSEnums.PropType.ePropRegressionEquationB));
                            if (pEquationProp.getEquationLocation() == CGSPropRegressionEquationB.EquationLocation.eEquationNote)
                            {
                                result = ((CGSPropConstrainedPositionB)(pEquationProp.getProp(CGSEnums.PropType.ePropConstrainedPositionB))).getAnchorObject() ==
                                CGSPropConstrainedPositionB.AnchorObject.eAnchorChartElement;
                            }
                        }
                    }
                }
                m_chartElementRequired = result;
            }
        }
        //set to true so we get image maps
        if (result == true)
        {
            CGSMain.setGetImageMap(true);
        }
        return result;
    }
    private Vector<String> getDetectAreaArguments(String sInfoTags)
    {
        Vector<String> tmpvector	  = new Vector<String>();
        Vector<String> pArgsVector	  = null;
        int 		  nStartArgPos	  = 0;
        int 		  nEndArgPos	  = 0;
        
        //create our vector pointer to be populated later on
        pArgsVector = tmpvector;
        //find the first space
        nStartArgPos = 0;
        // With no spaces at all, the loop is skipped and the whole bracketed body becomes a single
        // argument.
        nEndArgPos = sInfoTags.indexOf(" ",nStartArgPos);
        
        //read the detection area objects into the vector
        while (nEndArgPos != -1)
        {
            //add the new argument
            tmpvector.add(sInfoTags.substring(nStartArgPos+1,nEndArgPos));
            
            //calculate the new start and end positions
            nStartArgPos = nEndArgPos;
            nEndArgPos = sInfoTags.indexOf(" ",nStartArgPos + 1);
        }
        
        //add this tags end and then return the argument string vector
        tmpvector.add(sInfoTags.substring(nStartArgPos+1,sInfoTags.length()-1));
        
        return pArgsVector;
    }
    private Point[] getDetectAreaPoints(String sPoints, int xAbsOffset, int yAbsOffset)
    {
        Point points[] = null;
        
        //count the number of commas
        int commaCount = 0;
        int xPoint = 0;
        
        // Counts the commas between the opening quote at index 0 and the closing quote. The string
        // must hold a closing quote or charAt runs past its end.
        for (int i=1; sPoints.charAt(i) != '"'; ++i)
        {
            if (sPoints.charAt(i) == ',') ++commaCount;
        }
        
        //allocate one point per coordinate pair
        points = new Point[(commaCount+1)/2];
        
        //initialize
        boolean bX = true;
        boolean bY = false;
        int commaIndex = 0;
        
        //now read each coordinate
        for (int i=1; sPoints.charAt(i) != '"'; ++i)
        {
            //found seperator 
            if (sPoints.charAt(i) == ',')
            {
                ++commaIndex;
                //alternate between x and y
                bX = ((commaIndex % 2) == 0);
                bY = ((commaIndex % 2) != 0);
            }
            //found an x coord
            else if (bX == true)
            {
                points[commaIndex / 2] = new Point();
                xPoint = i;
                
                // Scans to the end of this number, which is either the next comma or the closing
                // quote.
                while ((sPoints.charAt(xPoint) != ',') && (sPoints.charAt(xPoint) != '"'))
                {                                   
                    xPoint++;
                }      
                // Offsets are applied while parsing, so the returned points are already in the
                // caller's coordinate space.
                points[commaIndex / 2].x = Integer.parseInt(sPoints.substring(i,xPoint)) + xAbsOffset;
                bX = false;
                
            }
            //found a y coord
            else if (bY == true)
            {
                xPoint = i;
                while ((sPoints.charAt(xPoint) != ',') && (sPoints.charAt(xPoint) != '"'))
                {                    
                    xPoint++;
                }      

                // The y value goes into the point created for the preceding x. A list that begins
                // with a y value would have no point here.
                points[commaIndex / 2].y = Integer.parseInt(sPoints.substring(i,xPoint)) +yAbsOffset;
                bY = false;
            }
        }
    return points;
    }
    
    public CGSDetectArea createDetectionAreaWithNoPoints(String sInfoTags)
    {
        Vector<String> args = getDetectAreaArguments(sInfoTags);
        
        return createDetectionAreaWithNoPoints(args);
    }  
}
