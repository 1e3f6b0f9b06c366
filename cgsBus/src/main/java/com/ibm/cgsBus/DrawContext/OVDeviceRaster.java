/*
 * Renders a chart scene graph into a raster image through an OpenViz ImageMaker, and builds
 * textured fills and legend glyphs for that raster output. The constructor configures the
 * ImageMaker with a transparent background, back-face culling, an image-map renderer and a
 * software renderer whose buffers are OVRasterMapRenderer instances, and it routes component
 * exceptions back through this class. A caller sets the size, adds one root group with addChild,
 * then reads pixels with getImage or the map with getImageMap; reset detaches that root so another
 * graphic can be added. Fills that are not simple become texture maps: a bounding box, measured
 * lazily through measureSceneTree, sizes the texture; createFillEffectImage paints it; and
 * ImageToField feeds FieldToTextureMap. Legend helpers build line segments, point glyphs and small
 * polygon icons as UnstructuredFieldBuilder nodes under a legend group.
 */
package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.cognos.ImageMaker;
import com.avs.openviz3.cognos.RasterMapRenderer;
import com.avs.openviz3.cognos.SoftwareRenderer;
import com.avs.openviz3.fw.PointFloat2;
import com.avs.openviz3.fw.PointFloat3;
import com.avs.openviz3.fw.base.ComponentExceptionEvent;
import com.avs.openviz3.fw.base.ComponentExceptionListener;
import com.avs.openviz3.fw.base.ComponentSceneNode;
import com.avs.openviz3.fw.base.GroupSceneNode;
import com.avs.openviz3.fw.base.IAttributeSceneNode;
import com.avs.openviz3.fw.base.ISceneNode;
import com.avs.openviz3.fw.base.ISoftwareRendererLineAttributes;
import com.avs.openviz3.fw.base.ISurfaceAttributes;
import com.avs.openviz3.fw.base.ISurfaceFaceAttributeSceneNode;
import com.avs.openviz3.fw.base.ISurfaceFaceAttributes;
import com.avs.openviz3.fw.base.SurfaceTypeEnum;
import com.avs.openviz3.fw.field.CellTypeEnum;
import com.avs.openviz3.fw.field.DataTagEnum;
import com.avs.openviz3.fw.text.BaseTextDirectionEnum;
import com.avs.openviz3.geometry.FieldToTextureMap;
import com.avs.openviz3.io.ImageToField;
import com.avs.openviz3.io.UnstructuredFieldBuilder;
import com.avs.openviz3.viewer.CullFaceEnum;
import com.avs.openviz3.viewer.GenerateNormalsEnum;
import com.avs.openviz3.viewer.SuperSampleResolutionEnum;
import com.avs.openviz3.viewer.renderer.paint.IPixelBuffer;
import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Graphics.GRBufferedImage;
import com.ibm.cgsBus.Graphics.GRLegendItemIcon;
import com.ibm.cgsBus.Logging.CGSLogging;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Works through OVDevice fields m_rootNode, m_sceneTreeMeasured, m_width and m_height, and
 * receives exceptions from the ImageMaker and from the texture components it creates.
 */
public class OVDeviceRaster extends OVDevice implements ComponentExceptionListener
{
    //====================================================================
    // Constants
    //====================================================================

    protected static final double MIN_LINE_WIDTH = 0.0000001;
    /**
     * Floor in pixels for getLineWidth and the default width of legend lines and icon outlines; a
     * requested 0.5 becomes 0.75, while 1.2 stays 1.2.
     */
    protected static final double RASTER_SINGLE_PIXEL_LINE_WEIGHT = 0.75;

    //====================================================================
    // Data Members
    //====================================================================

    private DCDrawContextOV     m_pDrawContext = null;
    /**
     * Holds and renders the scene; destroy sets it to null, and almost every method here
     * dereferences it, so the device is unusable after destroy.
     */
    private ImageMaker          m_pImageMaker  = null;
    /**
     * Set only in the constructor, when antialiasing was requested, and reported by isAntialiased.
     */
    private boolean             m_isAntialiased = false;

    //====================================================================
    // Constructors
    //====================================================================

    public OVDeviceRaster( DCDrawContextOV pDrawContext, boolean antialias )
    {
        // Must be assigned before setBaseTextDirection runs, because that method reads the widget
        // canvas through the draw context.
        m_pDrawContext = pDrawContext;

        // Created first, because every later step in the constructor configures this component.
        m_pImageMaker              = new ImageMaker("OVDeviceRaster",
                                            "XXXX-XXXX-XXXX-XXXX");
		
		// Set the Base Text Direction according to the Report at runtime.
		setBaseTextDirection();

		// Register the exception listener before sending component methods 
		m_pImageMaker.addComponentExceptionListener(this);
        
		// A zero-alpha background leaves pixels that no geometry covers transparent in the image
		// returned by getImage.
		m_pImageMaker.setBackground(new Color(0,0,0,0)); //transparent
		// Back faces are culled at the scene root by default; disableBackfaceCull switches this to
		// NONE.
		m_pImageMaker.getSceneRoot().getSurfaceAttributes().setCullFace(CullFaceEnum.BACK);
        
		// Specify the mapping renderer to be used
        RasterMapRenderer tempMapRenderer = new RasterMapRenderer();
        tempMapRenderer.setImageMapQuality(7);
        // Fresh OVRasterMapRenderer buffers are used because getImage reads pixels only from an
        // output buffer of that type.
        tempMapRenderer.setPixelBuffer(new OVRasterMapRenderer());
        tempMapRenderer.setDepthBuffer(new OVRasterMapRenderer());
        // The image-map renderer always supersamples at 2x2, whatever the antialias flag says.
        tempMapRenderer.setSupersampleResolution(SuperSampleResolutionEnum.TWO_BY_TWO);
        m_pImageMaker.setImageMapRenderer(tempMapRenderer);
        
        // The software renderer produces the raster pixels and gets its own pixel, depth and
        // down-sample buffers.
        SoftwareRenderer tempRenderer = new SoftwareRenderer();
        tempRenderer.setPixelBuffer(new OVRasterMapRenderer());
        tempRenderer.setDepthBuffer(new OVRasterMapRenderer());
        tempRenderer.setDownSamplePixelBuffer(new OVRasterMapRenderer());
        // Only when antialiasing is requested does the software renderer supersample at 2x2 and
        // record the flag; otherwise no supersample resolution is set here.
        if(antialias){
            m_isAntialiased = true;
            tempRenderer.setSupersampleResolution(SuperSampleResolutionEnum.TWO_BY_TWO);
            tempRenderer.setFilterSize(1);
        }
        // Gamma 1.0 leaves colors uncorrected, and blending against transparent pixels matches the
        // zero-alpha background set above.
        tempRenderer.setGamma(1.0);
        // The supersampling floor is the tiny MIN_LINE_WIDTH, not the 0.75-pixel floor that
        // getLineWidth applies.
        tempRenderer.setSuperSampleMinLineWidth(MIN_LINE_WIDTH);
        tempRenderer.setBlendAgainstTransparentPixels(true);
        tempRenderer.setFilterSize(1);
        m_pImageMaker.setRenderer(tempRenderer);
	
    }
    
    /**
     * Releases the base-class resources first, then drops the ImageMaker reference.
     */
    public void destroy()
    {
        super.destroy();
        
        // Specific object destruction for this partition
        m_pImageMaker = null;
    }
    
    //====================================================================
    // Methods
    //====================================================================

    //--------------------------------------------------------------------
    // Clears device for use with new graphic
    //
    // Arguments: none
    //
    // Return Value: none
    //
    //--------------------------------------------------------------------
    public void reset()
    {
        // The root is detached only if one was added; clearing m_rootNode lets the assertion in
        // addChild pass for the next graphic.
        if (m_rootNode != null)
        {
            m_pImageMaker.removeChild(m_rootNode);
        }

        m_rootNode = null;
    }

    /**
     * Tells callers this device produces pixels rather than vector output.
     */
    public boolean isRaster()
    {
        return true;
    }

    public boolean isSVG()
    {
        return false;
    }
        
    /**
     * True only if the constructor was asked to antialias.
     */
    public boolean isAntialiased()
    {
        return m_isAntialiased;
    }
    
    public void disableBackfaceCull()
    {
        // Applies to the whole scene and persists across graphics, because reset does not restore
        // BACK.
        m_pImageMaker.getSceneRoot().getSurfaceAttributes().setCullFace(CullFaceEnum.NONE);
    }

    //--------------------------------------------------------------------
    // Set size of device
    //
    // Arguments:
    //  INT iWidth - width of device
    //  INT iHeight - height of device
    //
    // Return Value: none
    //
    //--------------------------------------------------------------------
    public void setSize(int iWidth, int iHeight)
    {
        // Kept in the base-class fields because getImage sizes its buffer from them, gauges use
        // them as the fill texture size, and chart icons scale their fill by m_height.
        m_width  = iWidth;
        m_height = iHeight;

        m_pImageMaker.setSize(new Dimension(m_width, m_height));
    }

    //--------------------------------------------------------------------
    // Add graphic to device
    //
    // Arguments:
    //  GroupSceneNode
    //
    // Return Value: none
    //
    //--------------------------------------------------------------------
    public void addChild(GroupSceneNode pRootGroup)
    {
        // Only one root group at a time; reset must run before a second graphic is added.
        CMHelper.CGS_ASSERT(m_rootNode == null, "ImageMaker already populated.");

        m_rootNode            = pRootGroup;
        // Clearing the flag makes the next bounding-box request remeasure the new tree.
        m_sceneTreeMeasured = false;

        m_pImageMaker.addChild(pRootGroup);
    }

    //--------------------------------------------------------------------
    // Measure scene tree
    //
    // Arguments: none
    //
    // Return Value: none
    //
    //--------------------------------------------------------------------
    public void measureSceneTree()
    {
        // Only measure if necessary
        if (m_sceneTreeMeasured) return;

        CGSLogging.logEnter("OVDeviceRaster::measureSceneTree");

        // Bounding-box queries need a measured tree; the flag is set after measuring, so repeated
        // getBoundingBox calls for one graphic measure only once.
        m_pImageMaker.measureSceneTree();

        CGSLogging.logExit("OVDeviceRaster::measureSceneTree");

        m_sceneTreeMeasured = true;
    }


    /**
     * Simple fills, as judged by isSimple(true), go to the base class; any other fill becomes a
     * texture sized from pfScale, or else from the screen bounding box of the attribute node,
     * falling back to the face node when there is no attribute node.
     */
    public void applyFillEffect(CGSTypeFillEffect pEffect,
                                ISurfaceFaceAttributeSceneNode pFaceNode,
                                IAttributeSceneNode pAttribNode,
                                Float pfScale)
    {
        if (pEffect.isSimple(true))
        {
            super.applyFillEffect(pEffect, pFaceNode, pAttribNode, null);
        }
        else
        {
            float fWidth, fHeight;
            if (pfScale != null)
            {
                // A given scale makes a square texture; 12.0 gives 12 by 12.
                fWidth = fHeight = pfScale.floatValue();
            }
            else
            {
                // get bounding box for shape
                PointFloat2[] aBBPoints = getBoundingBox((pAttribNode == null)
                                                ? (ISceneNode)pFaceNode
                                                : (ISceneNode)pAttribNode);

                // if the shape has no geometry, there is no sense in applying
                // the fill effect.  The only exception is for gauges, which
                // use the whole device size instead.
                if (aBBPoints != null)
                {
                    // The size is the difference of the two box points; corners (10,20) and
                    // (110,70) give a 100 by 50 texture.
                    fWidth  = aBBPoints[1].getX() - aBBPoints[0].getX();
                    fHeight = aBBPoints[1].getY() - aBBPoints[0].getY();
                }
                else if (m_pDrawContext.getWidget().getType() != CGSWidget.WidgetType.eChartGauge)
                {
                    // A non-gauge shape without geometry returns here, leaving the face node's
                    // surface settings untouched.
                    return;
                }
                else
                {
                    // Gauges fall back to the device size; a 400 by 300 device gives a 400 by 300
                    // texture.
                    fWidth  = m_width;
                    fHeight = m_height;
                }
            }

            // create a buffered image to store the gradient texture
            BufferedImage pImage = createFillEffectImage(pEffect, m_pDrawContext, fWidth, fHeight);
            // On a null image, the method returns without switching the face to texture mode.
            if (pImage == null)
            {
                // the image could not be created
                return;
            }

			// Get the image pixels into a field
			ImageToField pImageToField = new ImageToField();
			// Exceptions from this and the texture component reach exceptionOccurred and from
			// there the draw context.
			pImageToField.addComponentExceptionListener(this);
			pImageToField.setImage(pImage);
            
            // create a texture map from the image field
            FieldToTextureMap pTexture = new FieldToTextureMap();
			pTexture.addComponentExceptionListener(this);
            // Connecting the fields forms a pipeline from image pixels to a field to the texture
            // map output.
            pTexture.connectInputField(pImageToField.getOutputField());

            // render geometry using texture with white surface color
            pFaceNode.getSurfaceAttributes().setSurfaceColor(Color.WHITE);
            // The surface color was set to white just before, so the texture colors reach the face
            // untinted.
            ISurfaceFaceAttributes pFaceAttrib = pFaceNode.getSurfaceFaceAttributes();
            pFaceAttrib.setSurfaceType(SurfaceTypeEnum.TEXTURE);
            pFaceAttrib.getTextureAttributes().setTextureMap(pTexture.getOutputField());
            // The face attributes now reference the texture output field, so the locals and the
            // image held by ImageToField are released.
            pTexture    = null;
			pImageToField.setImage(null);
			pImageToField = null;
			pImage = null;
        }

    }
    /**
     * Unlike applyFillEffect, this method sends only pattern fills to the base class and has no
     * gauge fallback: if there is no scale and no geometry, the method returns with the builder
     * unchanged.
     */
    public void applyFillEffectToUSFB(CGSTypeFillEffect pEffect,
                                      UnstructuredFieldBuilder pGeomBuilder,
                                      Float pfScale)
    {
        if (pEffect.getType() == CGSEnums.FillType.eFillPattern)
        {
            super.applyFillEffectToUSFB(pEffect, pGeomBuilder, pfScale);
        }
        else
        {
            float fWidth, fHeight;
            if (pfScale != null)
            {
                // A given scale gives a square texture, as in applyFillEffect.
                fWidth = fHeight = pfScale.floatValue();
            }
            else
            {
                // get bounding box for shape
                PointFloat2[] aBBPoints = getBoundingBox(pGeomBuilder);

                // geometry does not exist so fill effect is null operation
				if (aBBPoints == null)
				{
					return;
				}
				else
				{
					// Box points (0,0) and (30,18) give a 30 by 18 texture.
					fWidth  = aBBPoints[1].getX() - aBBPoints[0].getX();
					fHeight = aBBPoints[1].getY() - aBBPoints[0].getY();
				}
            }

            // create a buffered image to store the gradient texture
            BufferedImage pImage = createFillEffectImage(pEffect, m_pDrawContext, fWidth, fHeight);
            // On a null image, the builder is left without a texture.
            if (pImage == null)
            {
                // the image could not be created
                return;
            }

			// Get the image pixels into a field
			ImageToField pImageToField = new ImageToField();
			pImageToField.addComponentExceptionListener(this);
			pImageToField.setImage(pImage);

            // create a texture map from the image field
            FieldToTextureMap pTexture = new FieldToTextureMap();
			pTexture.addComponentExceptionListener(this);
			// The same image-to-field-to-texture pipeline as in applyFillEffect, with exceptions
			// forwarded to exceptionOccurred.
			pTexture.connectInputField(pImageToField.getOutputField());
          
            // render geometry using the texture
            ISurfaceAttributes pFaceAttrib = pGeomBuilder.getSurfaceAttributes();
            // Normal generation is turned off and the texture is set on the builder's own surface
            // attributes, not on face attributes.
            pFaceAttrib.setGenerateNormals(GenerateNormalsEnum.NONE);
            pFaceAttrib.setTextureMap(pTexture.getOutputField());
            // The builder's attributes hold the texture output, so the local references are
            // dropped.
            pTexture    = null;
			pImageToField.setImage(null);
			pImageToField = null;
			pImage = null;
        }
    }


	//----------------------------------------------------------------------
	// Constrains the line width to be a minimum of 0.75 in pixels
	//
	// Arguments:
	//	double lineLength - the line width to constrain
	//
	// Return Value: double - the constrained line width.
	//
	//----------------------------------------------------------------------
	protected double getLineWidth( double lineLength )
	{
		// Any smaller or negative width is raised to 0.75: 0.3 gives 0.75, while 2.0 stays 2.0.
		return Math.max(lineLength, RASTER_SINGLE_PIXEL_LINE_WEIGHT);
	}


    //====================================================================
    // Helper Methods
    //====================================================================

    private PointFloat2[] getBoundingBox(ISceneNode pNode)
    {
        // Measures first, since screen coordinates need a measured tree; callers treat a null
        // result as a shape with no geometry.
        measureSceneTree();
        return m_pImageMaker.getScreenCoordinateBoundingBox(pNode);
    }

    /**
     * The buffer is allocated at m_width by m_height from the last setSize call, so the size must
     * be set before rendering and reading.
     */
    public BufferedImage getImage()
    {
        CGSLogging.logEnter("OVDeviceRaster::getImage");

        int[] data = null;
        GRBufferedImage mainBufferImage = new GRBufferedImage(m_width, m_height);

        // Pixels are only available from the custom raster map renderer buffer
        IPixelBuffer pixelBuffer = m_pImageMaker.getOutputPixelBuffer();
        // Only an OVRasterMapRenderer exposes uncompressed pixels; with any other buffer type,
        // data stays null.
        if (pixelBuffer instanceof OVRasterMapRenderer)
        {
            data = ((OVRasterMapRenderer)pixelBuffer).getUnCompressedPixels();
        }

        //
        // copy image to BufferedImage
        mainBufferImage.copyPixels(data);

        CGSLogging.logExit("OVDeviceRaster::getImage");

        return mainBufferImage.getImage();
    }

    public String getImageMap()
    {
        CGSLogging.logEnter("OVDeviceRaster::getImageMap");

        // The map string comes from the ImageMaker using the RasterMapRenderer installed in the
        // constructor.
        String sMap = m_pImageMaker.getImageMap();

        CGSLogging.logExit("OVDeviceRaster::getImageMap");

        return sMap;
    }

    //--------------------------------------------------------------------
    // Forward exceptions from dependent components to DrawContext
    //
    // Arguments: ComponentExceptionEvent
    //
    // Return Value: none
    //
    //--------------------------------------------------------------------
    public void exceptionOccurred(ComponentExceptionEvent pEvent)
    {
        // With a draw context present, the exception is handled by the context's own exception
        // management; otherwise OVHelper outputs it directly.
        if (m_pDrawContext != null)
        {
            // Use exception management in base DrawContext class
            m_pDrawContext.exceptionOccurred(pEvent);
        }
        else
        {
            OVHelper.outputAVSException(pEvent);
        }
    }

    //--------------------------------------------------------------------
    // Get the base text direction from the widget canvas property and 
    // assign to avs base text direction property.
    //
    // Arguments: none
    //
    // Return Value: none
    //
    //--------------------------------------------------------------------
    private void setBaseTextDirection()
    {
        // Runs from the constructor after the ImageMaker exists, and sets the direction on the
        // scene root so that all text inherits it.
        CGSEnums.TextDirection eTextDirection = m_pDrawContext.getWidget().getCanvas().getTextDirection();
        
        // The default value, and any value not matched below, leaves the component's own direction
        // setting unchanged.
        if (eTextDirection == CGSEnums.TextDirection.eTextDirDefault)
        {
            // Leave the component's default when the property is not 
            // explicitly set.
        }
        else if (eTextDirection == CGSEnums.TextDirection.eTextDirRtl)
        {
            m_pImageMaker.getSceneRoot().getTextAttributes().setBaseTextDirection(BaseTextDirectionEnum.RIGHT_TO_LEFT);
        }
        else if (eTextDirection == CGSEnums.TextDirection.eTextDirLtr)
        {
            m_pImageMaker.getSceneRoot().getTextAttributes().setBaseTextDirection(BaseTextDirectionEnum.LEFT_TO_RIGHT);
        }
        else if (eTextDirection == CGSEnums.TextDirection.eTextDirAuto)
        {
            m_pImageMaker.getSceneRoot().getTextAttributes().setBaseTextDirection(BaseTextDirectionEnum.AUTO_DETECT);
        }
    }
    
    // Icon types 3, 4 and 5 are the area, bar and line chart icons
    public boolean isGrayLegendIcon(GRLegendItemIcon legendItemIcon)
    {
        // These are the three icon types that addChartGlyph builds polygon coordinates for.
        return (legendItemIcon.iconType == GRLegendItemIcon.ICON_TYPE_GRAY_AREA) ||
               (legendItemIcon.iconType == GRLegendItemIcon.ICON_TYPE_GRAY_BAR) ||
               (legendItemIcon.iconType == GRLegendItemIcon.ICON_TYPE_GRAY_LINE);
    }
    
    public void addGlyph( GRLegendItemIcon legendItemIcon, 
            int bulletDiameter, 
            Color bulletOutlineColor,
            ComponentSceneNode pLegendGroup,
            PointFloat3 p2LocalOrigin )
    {
        // The glyph is two units smaller than the bullet, so a diameter of 10 draws at 8; getGlyph
        // may return null, in which case nothing is added.
        UnstructuredFieldBuilder pGlyph = getGlyph( 
                legendItemIcon.dataPointShapeB,
                new Float(bulletDiameter - 2), 
                p2LocalOrigin,
                legendItemIcon.dataPointShapeFill,
                bulletOutlineColor,
                true, legendItemIcon.materialEffect, legendItemIcon.doRotation );
        if(pGlyph != null)
        {
            pLegendGroup.addChild(pGlyph);
        }        
    }


    public void addLineGlyph( GRLegendItemIcon legendItemIcon,
            ComponentSceneNode pLegendGroup,
            int bulletDiameter,
            PointFloat3  p3LocalOrigin,
            float iconLineLength )    
    {
     
        // Add solid line segment.
        if(legendItemIcon.lineStyleB == CGSEnums.LineStyleB.eLineSolidB)
        {
            // Offsets are fractions of iconLineLength measured from the origin's x; a solid line
            // of length 10 at x=50 runs from 40 to 60.
            addLine(-1.0f, 1.0f, legendItemIcon, pLegendGroup, p3LocalOrigin, iconLineLength);
        	
        }
        else if (legendItemIcon.lineStyleB == CGSEnums.LineStyleB.eLineDashB)
        {
            // A dash style draws two segments with a gap from -0.2 to 0.2 around the center.
            addLine(-1.0f, -0.2f, legendItemIcon, pLegendGroup, p3LocalOrigin, iconLineLength);
            addLine(0.2f, 1.0f, legendItemIcon, pLegendGroup, p3LocalOrigin, iconLineLength);
        }        
        else if (legendItemIcon.lineStyleB == CGSEnums.LineStyleB.eLineDotB)
        {
            // A dot style draws four short segments, each 0.1 of the length, spaced 0.5 apart.
            addLine(-0.8f, -0.7f, legendItemIcon, pLegendGroup, p3LocalOrigin, iconLineLength);
            addLine(-0.3f, -0.2f, legendItemIcon, pLegendGroup, p3LocalOrigin, iconLineLength);
            addLine(0.2f, 0.3f, legendItemIcon, pLegendGroup, p3LocalOrigin, iconLineLength);
            addLine(0.7f, 0.8f, legendItemIcon, pLegendGroup, p3LocalOrigin, iconLineLength);
        }        
        else if (legendItemIcon.lineStyleB == CGSEnums.LineStyleB.eLineDashDotB)
        {
            // A dash-dot style draws two dashes with a short centered dot between them.
            addLine(-1.0f, -0.5f, legendItemIcon, pLegendGroup, p3LocalOrigin, iconLineLength);
            addLine(-0.1f, 0.1f, legendItemIcon, pLegendGroup, p3LocalOrigin, iconLineLength);
            addLine(0.5f, 1.0f, legendItemIcon, pLegendGroup, p3LocalOrigin, iconLineLength);
        }
        else
        {
            CMHelper.CGS_ASSERT(false, "Invalid line style.");
        }

        // The marker goes at a fixed origin with z 0.06 rather than at p3LocalOrigin, and uses the
        // icon's outline color.
        addGlyph(legendItemIcon, bulletDiameter, legendItemIcon.dataPointShapeOutlineColor, pLegendGroup, new PointFloat3(0, 0, 0.06f) );
    }
    
    
    private static void addLine(float fStartOffset, float fEndOffset, GRLegendItemIcon legendItemIcon, ComponentSceneNode pLegendGroup, PointFloat3  p3LocalOrigin, float iconLineLength )
    {
        // Opaque red is used when the icon has no line fill; otherwise the fill's solid color is
        // used.
        Color lineColor = (legendItemIcon.lineFill == null) ?  new Color( 0xFF, 0, 0, 0xFF) : legendItemIcon.lineFill.getSolidColor();
        
        // Add line segment.
        UnstructuredFieldBuilder pLine = new UnstructuredFieldBuilder();
        ISoftwareRendererLineAttributes pLineAttributes = (ISoftwareRendererLineAttributes)pLine.getLineAttributes();
        pLineAttributes.setPreciseSuperSampledLines(true);
        pLineAttributes.setLineColor( lineColor );
        double lineWidth = RASTER_SINGLE_PIXEL_LINE_WEIGHT;
        // A missing or non-positive weight keeps the 0.75-pixel default; a weight of 2.0 is used
        // as is.
        if (legendItemIcon.lineWeight != null && legendItemIcon.lineWeight.getValue() > 0.0 ){
            lineWidth = legendItemIcon.lineWeight.getValue();
        }
        pLineAttributes.setLineWidth(lineWidth);
        pLineAttributes.setLinePatternIndex(0);
       	// Both vertices share the origin's y and z, so every segment is horizontal.
       	pLine.appendVerts(new float[]{p3LocalOrigin.getX() + fStartOffset * iconLineLength, p3LocalOrigin.getY(), p3LocalOrigin.getZ(),
                                      p3LocalOrigin.getX() + fEndOffset * iconLineLength, p3LocalOrigin.getY(), p3LocalOrigin.getZ()});
        pLine.addCellSet(1, 0, CellTypeEnum.LINE);
       	OVHelper.applyMaterialEffect(pLine, legendItemIcon.materialEffect);
        pLegendGroup.addChild(pLine);
    }

    /**
     * Returns five vertices: min-x/min-y, max-x/min-y, max-x/max-y, the center, then min-x/max-y.
     * A notch therefore reaches the center; with center (0,0) and radius 1 the result is
     * (-1,-1),(1,-1),(1,1),(0,0),(-1,1).
     */
    private static float[] getAreaChartIconCoords(PointFloat3 center, float fRadius)
    {
        final float x = center.getX();
        // Here width and height are the max edges, and the family values are the min edges, not
        // sizes.
        final float width = x + fRadius;
        final float familyWidth = x - fRadius;
        
        final float y = center.getY();
        final float height = y + fRadius;
        final float familyHeight = y - fRadius;

                    
        // Create polygon vertices and center
        float[] coords = 
        {
                familyWidth * 1.0f, familyHeight * 1.0f, 0,
                width * 1.0f, familyHeight * 1.0f, 0,
                width * 1.0f, height * 1.0f, 0,
                x, y , 0,
                familyWidth * 1.0f, height * 1.0f, 0,
        };
        
        return coords;
    }
    
    /**
     * Returns six vertices forming a stepped outline; with center (0,0) and radius 1 the result is
     * (-1,-1),(1,-1),(1,1),(0,1),(0,0),(-1,0).
     */
    private static float[] getBarChartIconCoords(PointFloat3 center, float fRadius)
    {
        final float x = center.getX();
        final float width = x + fRadius;
        final float familyWidth = x - fRadius;
        
        final float y = center.getY();
        final float height = y + fRadius;
        final float familyHeight = y - fRadius;
                    
        // Create polygon vertices and center
        float[] coords = 
        {
                familyWidth * 1.0f, familyHeight * 1.0f, 0,
                width * 1.0f, familyHeight * 1.0f, 0,
                width * 1.0f, height * 1.0f, 0,
                x, height, 0,
                x, y , 0,
                familyWidth * 1.0f, y , 0
        };
        
        return coords;
    }
    
    /**
     * Unlike the other two helpers, width and height here are the radius itself, used as offsets
     * from the center.
     */
    private static float[] getLineChartIconCoords(PointFloat3 center, float fRadius)
    {
        final float x = center.getX();
        final float width = fRadius;
        final float familyWidth = fRadius;
        
        final float y = center.getY();
        final float height = fRadius;
        // With center (0,0) and radius 10, the eight vertices are
        // (-10,-10),(-3,-3),(3,-5),(10,3),(10,10),(2,0),(-3,3),(-10,-4), a zigzag band.
        final float familyHeight = fRadius;
                    
        // Create polygon vertices and center
        float[] coords = 
        {
                x - (familyWidth * 1.0f), y - (familyHeight * 1.0f), 0,
                x - (familyWidth * 0.3f), y - (familyHeight * 0.3f), 0,
                x + (width * 0.3f), y - (familyHeight * 0.5f), 0,
                x + (width * 1.0f), y + (height * 0.3f), 0,
                x + (width * 1.0f), y + (height * 1.0f), 0,
                x + (width * 0.2f), y, 0,
                x - (familyWidth * 0.3f), y + (height * 0.3f), 0,
                x - (familyWidth * 1.0f), y - (familyHeight * 0.4f), 0,
        };
        
        return coords;
    }
    
    public void addChartGlyph( GRLegendItemIcon legendItemIcon,
            ComponentSceneNode pLegendGroup,
            PointFloat3  p3LocalOrigin,
            float fBulletSize )    
    {
        UnstructuredFieldBuilder pRect = new UnstructuredFieldBuilder();
        float[] coords = null;
        int[] vertIndices = null;

        // The icon type selects both the coordinates and an index list covering every vertex in
        // order.
        switch(legendItemIcon.iconType)
        {
            case GRLegendItemIcon.ICON_TYPE_GRAY_AREA: // area chart icon
                coords = getAreaChartIconCoords(p3LocalOrigin, fBulletSize);
                vertIndices = new int[]{0,1,2,3,4};
                break;
            case GRLegendItemIcon.ICON_TYPE_GRAY_BAR: // bar chart icon
                coords = getBarChartIconCoords(p3LocalOrigin, fBulletSize);
                vertIndices = new int[]{0,1,2,3,4,5};
                break;
            case GRLegendItemIcon.ICON_TYPE_GRAY_LINE: // line chart icon
                coords = getLineChartIconCoords(p3LocalOrigin, fBulletSize);
                vertIndices = new int[]{0,1,2,3,4,5,6,7}; 
                break;
        }

        pRect.appendVerts(coords);
        // Non-convex cells are needed because the notched and stepped outlines are concave.
        pRect.addCellSetWithIndices(vertIndices, CellTypeEnum.NONCONVEX_POLYGON);

        // The fill texture is square, with side fBulletSize times the device height; 0.02 on a
        // 500-pixel device gives 10.
        applyFillEffectToUSFB(legendItemIcon.dataPointShapeFill, pRect, new Float(fBulletSize * m_height));
        OVHelper.applyMaterialEffect(pRect, legendItemIcon.materialEffect);
        pLegendGroup.addChild(pRect);        
        
        // Add a border outline if needed
        if ((legendItemIcon.dataPointShapeOutlineColor != null) && (legendItemIcon.dataPointShapeOutlineColor.getAlpha() > 0))
        {        
            UnstructuredFieldBuilder pPolygonOutline = new UnstructuredFieldBuilder();
            pPolygonOutline.appendVerts(coords);
            // The strip reuses the polygon coordinates and takes its vertex count from the index
            // list.
            pPolygonOutline.addCellSet(vertIndices.length, 0, CellTypeEnum.LINE_STRIP);
            ISoftwareRendererLineAttributes polygonOutlineAttributes = (ISoftwareRendererLineAttributes)pPolygonOutline.getLineAttributes();
            polygonOutlineAttributes.setPreciseSuperSampledLines(true);
            polygonOutlineAttributes.setLineColor(legendItemIcon.dataPointShapeOutlineColor);
            polygonOutlineAttributes.setLineWidth(RASTER_SINGLE_PIXEL_LINE_WEIGHT);
            polygonOutlineAttributes.setLinePatternIndex(0);
           	OVHelper.applyMaterialEffect(pPolygonOutline, legendItemIcon.materialEffect);
            pLegendGroup.addChild(pPolygonOutline);
        }
    }

    public void addAreaGlyph( GRLegendItemIcon legendItemIcon,
            ComponentSceneNode pLegendGroup,
            PointFloat3  p3LocalOrigin,
            float fBulletSize )
    {
        // Add polygon.
        UnstructuredFieldBuilder pRect = new UnstructuredFieldBuilder();
        // Uses the same five-vertex outline as the area case of addChartGlyph, plus per-vertex
        // texture coordinates.
        float[]  coords = getAreaChartIconCoords(p3LocalOrigin, fBulletSize);


        pRect.appendVerts(coords);
        pRect.addCellSetWithIndices(new int[]{0,1,2,3,4}, CellTypeEnum.NONCONVEX_POLYGON);   
        
        // Set texture data
        PointFloat2[] textureData =
        {
           // Bottom left
            new PointFloat2(0.0f, 0.0f), 
           // Bottom Right
           new PointFloat2(1.0f, 0.0f),
           // Top right
           new PointFloat2(1.0f, 1.0f), 
           // Center
           new PointFloat2(0.5f, 0.5f), 
           // Top left
           new PointFloat2(0.0f, 1.0f), 
        };

        // Each vertex gets a texture coordinate in the same order as the coordinates, mapping the
        // box corners onto the unit square and the center onto (0.5,0.5).
        pRect.addNodeDataArray(PointFloat2.class, textureData, null, DataTagEnum.TEXTURE_INDEX);

        // Square texture sized from the bullet and device height, as in addChartGlyph.
        applyFillEffectToUSFB(legendItemIcon.dataPointShapeFill, pRect, new Float(fBulletSize * m_height));
        OVHelper.applyMaterialEffect(pRect, legendItemIcon.materialEffect);
        pLegendGroup.addChild(pRect);
        
        // Add a border outline if needed
        if ((legendItemIcon.dataPointShapeOutlineColor != null) && (legendItemIcon.dataPointShapeOutlineColor.getAlpha() > 0))
        {        
            UnstructuredFieldBuilder pPolygonOutline = new UnstructuredFieldBuilder();
            pPolygonOutline.appendVerts(coords);
            // Five vertices, matching the area icon's coordinate count.
            pPolygonOutline.addCellSet(5, 0, CellTypeEnum.LINE_STRIP);
            ISoftwareRendererLineAttributes polygonOutlineAttributes = (ISoftwareRendererLineAttributes)pPolygonOutline.getLineAttributes();
            polygonOutlineAttributes.setPreciseSuperSampledLines(true);
            polygonOutlineAttributes.setLineColor(legendItemIcon.dataPointShapeOutlineColor);
            polygonOutlineAttributes.setLineWidth(RASTER_SINGLE_PIXEL_LINE_WEIGHT);
            polygonOutlineAttributes.setLinePatternIndex(0);
           	OVHelper.applyMaterialEffect(pPolygonOutline, legendItemIcon.materialEffect);
            pLegendGroup.addChild(pPolygonOutline);
        }
    }

    //====================================================================
    // Debug Methods
    //====================================================================

    public static void writePNG(String sFilename, java.awt.image.BufferedImage pImage)
    {
        // The target path is built from the given name with a .png suffix.
        File outFile = new File("C:\\" + sFilename + ".png");
        try
        {
            ImageIO.write(pImage, "png", outFile);
        }
        catch (IOException exc)
        {
            // A write failure is reported through an assertion rather than being rethrown.
            CMHelper.CGS_ASSERT(false, "Error writing " + sFilename + ".png");
        }
    }
}
