package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.cognos.OpenVizRendererBridge;
import com.avs.openviz3.fw.PointFloat2;
import com.avs.openviz3.fw.base.ComponentExceptionEvent;
import com.avs.openviz3.fw.base.ComponentExceptionListener;
import com.avs.openviz3.fw.base.GroupSceneNode;
import com.avs.openviz3.fw.base.IAttributeSceneNode;
import com.avs.openviz3.fw.base.ISceneNode;
import com.avs.openviz3.fw.base.ISurfaceAttributes;
import com.avs.openviz3.fw.base.ISurfaceFaceAttributeSceneNode;
import com.avs.openviz3.fw.base.ISurfaceFaceAttributes;
import com.avs.openviz3.fw.base.SurfaceTypeEnum;
import com.avs.openviz3.geometry.FieldToTextureMap;
import com.avs.openviz3.glyphs.HorizontalBarGlyph;
import com.avs.openviz3.io.ImageToField;
import com.avs.openviz3.io.UnstructuredFieldBuilder;
import com.avs.openviz3.viewer.CullFaceEnum;
import com.avs.openviz3.viewer.GenerateNormalsEnum;
import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Logging.CGSLogging;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Openviz-specific parts of the OVDevice class.
 *
 */
public class OVDeviceVector extends OVDevice implements ComponentExceptionListener {

	/**
	 * Builds the bridge that renders the scene tree into vector output. The mirroring flag is read
	 * once here, so a later change on the widget is not seen until a new device is built.
	 */
	public OVDeviceVector(DCDrawContextOV drawContext) {
		m_pDrawContext = drawContext;
		m_pRenderBridge = new OpenVizRendererBridge();
		m_pRenderBridge.setUsesFractionalFontMetrics(true);
		m_pRenderBridge.setLicense("LICENSE_KEY_PLACEHOLDER");
		
        // See if the mirroring flag was turned on for the chart.
        if(m_pDrawContext != null) {
        	// Requires the draw context to have a widget. A null draw context leaves mirroring
        	// off.
        	this.m_mirror = this.m_pDrawContext.getWidget().isChartMirroringEnabled();
        }
	}

	public void destroy() {
		super.destroy();
		this.m_pRenderBridge = null;
	}

	/**
	 * Detaches the current root from the bridge so that addChild can accept a new one. The bridge
	 * itself is kept and reused.
	 */
	public void reset() {
		if ( this.m_rootNode != null )
			this.m_pRenderBridge.removeChild(this.m_rootNode);
			
		this.m_rootNode = null;
	}


	public boolean isRaster() {
		return false;
	}
	
	
	public boolean isSVG() {
		return false;
	}

	
	public void setSize(int width, int height) {
		this.m_width = width;
		this.m_height = height;
		m_pRenderBridge.setSize(new Dimension(this.m_width, this.m_height));
	}


	/**
	 * Only one root may be attached at a time, so call reset before adding another. A new root
	 * clears the measured flag, so bounding boxes are measured again for the new tree.
	 */
	public void addChild(GroupSceneNode thenode) {
		CMHelper.CGS_ASSERT(m_rootNode == null, "RenderBridge already populated.");			
		m_rootNode = thenode;
		m_sceneTreeMeasured = false;
		// Cull face specifies if the face culling is enabled or not for the surfaces within this scene tree and all its descendants (unless overridden by a descendant).
		// Back culling means the faces that point away from the viewer will not be rendered.
		thenode.getSurfaceAttributes().setCullFace(CullFaceEnum.BACK);
		m_pRenderBridge.addChild(thenode);
	}


	/**
	 * Measuring is cached until the next addChild, so repeated bounding-box queries cost one
	 * measurement.
	 */
	public void measureSceneTree() {
		if (m_sceneTreeMeasured) return;
		CGSLogging.logEnter("OVDeviceVector::measureSceneTree");
		m_pRenderBridge.measureSceneTree();	
		CGSLogging.logExit("OVDeviceVector::measureSceneTree");
		m_sceneTreeMeasured = true;
	}

	
	/*
	 * Check if the fillEffect is for fill type image on a horizontal bar glyph.
	 * If so, generate the image and apply it using avs call. The recomended size of the image is equal
	 * to the size of minimum bounding rectangle of object using the image.
	 */
	public void applyFillEffect(CGSTypeFillEffect fillEffect, 
								ISurfaceFaceAttributeSceneNode scenenode, 
								IAttributeSceneNode boundscenenode,
								Float patternScale) {
		// Only image fills on horizontal bar glyphs are drawn as textures here. Every other case
		// goes to the base class unchanged.
		if ( fillEffect.getType() != CGSEnums.FillType.eFillImage || 
			 !(scenenode instanceof HorizontalBarGlyph ) ) {
			super.applyFillEffect(fillEffect, scenenode, boundscenenode, patternScale);
		}
		else { // with image fill effect
			float fillWidth = 0;
			float fillHeight = 0;
			
			// if pattern scale is available, then the image size will be set using
			// pattern scale value
			if( patternScale != null ) {
				// A pattern scale gives a square image of that size and skips the bounding-box
				// query entirely.
				fillWidth = patternScale.floatValue();
				fillHeight = patternScale.floatValue();
			}
			else {
				// find out the bounding box of scene node, to calculate fill width and height
				ISceneNode boundingNode = boundscenenode == null ?
						(ISceneNode)scenenode : boundscenenode;
				// The bounds are taken from boundscenenode when it is given, otherwise from the
				// filled node itself.
				PointFloat2[] points = getBoundingBox(boundingNode);
				if (points == null) {
					// Without bounds, gauge charts fall back to the device size
					if ( (m_pDrawContext.getWidget().getType() == CGSWidget.WidgetType.eChartGauge ) ) {
						// Gauge charts fall back to the whole device size. For any other chart
						// with no bounds, no fill is applied.
						fillWidth = m_width;
						fillHeight = m_height;	
					}
					else
						return;
				}
				else {
					// points[0] and points[1] are opposite corners in screen coordinates. For
					// example, (10,20) and (110,70) give a 100 x 50 image.
					fillWidth = (points[1].getX() - points[0].getX());
					fillHeight = (points[1].getY() - points[0].getY());	
				}
			}
				
			BufferedImage fillImage = createFillEffectImage(fillEffect, m_pDrawContext, fillWidth, fillHeight);
			// With no image, the node keeps its current surface and no texture is attached.
			if (fillImage == null) return; // shouldn't happen.

	        // Instantiate the ImageToField module and point it to the passed in image.
			ImageToField imgToFld = new ImageToField();
			// Failures from the texture pipeline are routed through exceptionOccurred below.
			imgToFld.addComponentExceptionListener(this);
			imgToFld.setImage(fillImage);
			
			// Instantiate the TextureMap module that will create the texture map.            
			FieldToTextureMap fldToTex = new FieldToTextureMap();
			fldToTex.addComponentExceptionListener(this);
			fldToTex.connectInputField(imgToFld.getOutputField());
			
			// Now, associate the texture map with the surfaceAttributes of scene node
			scenenode.getSurfaceAttributes().setSurfaceColor(Color.white);
			ISurfaceFaceAttributes faceattrs = scenenode.getSurfaceFaceAttributes();
			faceattrs.setSurfaceType(SurfaceTypeEnum.TEXTURE);
			faceattrs.getTextureAttributes().setTextureMap(fldToTex.getOutputField());
			
			// Drops the local references to the image once the texture is connected.
			fillImage = null;
			imgToFld.setImage(null);
			imgToFld = null;
			fldToTex = null;
		}
	}
	
	/**
	 * Pattern fills go to the base class. Every other fill type is turned into a texture on the
	 * field builder's surface.
	 */
	public void applyFillEffectToUSFB(CGSTypeFillEffect fillEffect, UnstructuredFieldBuilder usfb, Float patternScale) {
		if(fillEffect.getType() == CGSEnums.FillType.eFillPattern) {
			super.applyFillEffectToUSFB(fillEffect, usfb, patternScale);
			return;
		}
		
		float fillWidth = 0, fillHeight = 0;
		if(patternScale != null) {
			fillWidth = patternScale;
			fillHeight = patternScale;
		} else {
			// find out the bounding box of scene node, to calculate fill width and height
			PointFloat2[] points = getBoundingBox(usfb);
			// Without bounds and without a pattern scale, no fill is applied.
			if (points == null)
				return;
			fillWidth = (points[1].getX() - points[0].getX());
			fillHeight = (points[1].getY() - points[0].getY());
		}
		
		BufferedImage fillImage = createFillEffectImage(fillEffect, m_pDrawContext, fillWidth, fillHeight);
		if (fillImage == null) 
			return;

		// The USFB expects the size in pt and not the pixels
		Image scaledImage = fillImage.getScaledInstance((int) Math.ceil(fillWidth * 72 / 96), (int) Math.ceil(fillHeight * 72 / 96), 0);

		// Instantiate the ImageToField module and point it to the passed in image.
		ImageToField imgToFld = new ImageToField();
		imgToFld.addComponentExceptionListener(this);
		imgToFld.setImage(scaledImage);

		// Instantiate the TextureMap module that will create the texture map.            
		FieldToTextureMap fldToTex = new FieldToTextureMap();
		fldToTex.addComponentExceptionListener(this);
		fldToTex.connectInputField(imgToFld.getOutputField());

		// Now, associate the texture map with the surfaceAttributes of scene node
		ISurfaceAttributes surfaceAttrs = usfb.getSurfaceAttributes();
		// Normal generation is switched off on the textured surface.
		surfaceAttrs.setGenerateNormals(GenerateNormalsEnum.NONE);
		surfaceAttrs.setTextureMap(fldToTex.getOutputField());

		fillImage = null;
		scaledImage = null;
		imgToFld.setImage(null);
		imgToFld = null;
		fldToTex = null;
	}
	
	
	/*
	 * Marks this device as not supporting transparency.
	 */
	public void vectorTransparencyNotSupported() {
		m_supportTranspency = false;
	}
	
	
	/*
	 * When transparency is not supported, opacity is set to 1 unless it is 0, so that
	 * all elements stay visible even if the user sets opacity to values between 0 and 1.
	 */
	public double getOpacity(double opacity) {
    	// For example, with transparency off, 0.3 becomes 1 and 0 stays 0. With transparency on,
    	// the value is returned as is.
    	return !m_supportTranspency && opacity != 0 ? 1 : opacity;
	}

	
	/**
	 * Measures the tree first, because screen bounds are only available after measuring. The
	 * result can be null, and callers check for that.
	 */
	private PointFloat2[] getBoundingBox(ISceneNode boundScenenode) {
		measureSceneTree();
		return m_pRenderBridge.getScreenCoordinateBoundingBox(boundScenenode);					
	}
	
	
	/*
	 * renderScene and return the rendered vector graphics.
	 */
	public byte[] getVectorBlob() {
		// Rendering also produces the image map, which getImageMap returns until the next render.
		// The vector writer is destroyed after its results are copied out.
		OVVector OVV = new OVVector(m_mirror);
		m_pRenderBridge.renderScene(OVV);
		byte[] blob = OVV.getVectorBlob();
		m_imageMap = OVV.getImageMap();
		OVV.destroy();
		return blob;
	}
	
	
	public String getImageMap() {
		return m_imageMap;
	}
	
	/* 
	 * exception deal with from Openviz3D
	 */
    public void exceptionOccurred(ComponentExceptionEvent pEvent) {
    	// Without a draw context, exceptions are only printed through the helper.
    	if (m_pDrawContext != null)
    		m_pDrawContext.exceptionOccurred(pEvent);
    	else
    		OVHelper.outputAVSException(pEvent);
    }

    
	protected OpenVizRendererBridge m_pRenderBridge = null;
	protected String m_imageMap = null;
    protected boolean m_supportTranspency = true;
    protected DCDrawContextOV m_pDrawContext = null;
    protected boolean m_mirror = false; // Specifies whether the chart is mirrored or not.
}
