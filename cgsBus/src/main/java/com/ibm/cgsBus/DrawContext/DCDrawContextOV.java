/*
 * Drives one chart rendering job for a widget through OpenViz. The constructor picks a raster, SVG
 * or vector output device. Then one of drawRasterWidget, drawSVGWidget, drawVectorWidget or
 * prepareLegend sizes the device, and applyProperties creates or re-initialises the chart object
 * for the widget type and generates it into a BorderContainer attached to that device. The image,
 * SVG string, vector blob and optional image map are kept in fields and read back through the
 * output getters. Font exceptions reported to exceptionOccurred set flags that the raster and
 * vector paths check after drawing, redrawing once with automatic font sizes. The legend glyph
 * methods reuse this context by switching device type, which wipes earlier draw results.
 */
package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.fw.PointFloat2;
import com.avs.openviz3.fw.PointFloat3;
import com.avs.openviz3.fw.base.ComponentExceptionEvent;
import com.avs.openviz3.fw.base.ManageableComponentSceneNode;
import com.avs.openviz3.fw.base.ViewportHorizontalDirectionEnum;
import com.avs.openviz3.layout.BorderContainer;
import com.avs.openviz3.layout.CardContainer;
import com.avs.openviz3.layout.Viewport25D;
import com.avs.openviz3.layout.Workbox;
import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSData;
import com.ibm.cgsBus.FrameWork.CGSMain;
import com.ibm.cgsBus.FrameWork.CGSWidgetRef;
import com.ibm.cgsBus.Graphics.GRDevice;
import com.ibm.cgsBus.Graphics.GRDeviceVector;
import com.ibm.cgsBus.Graphics.GRHelper;
import com.ibm.cgsBus.Graphics.GRLegend;
import com.ibm.cgsBus.Graphics.GRLegendItemIcon;
import com.ibm.cgsBus.Logging.CGSLogging;
import com.ibm.cgsBus.Properties.CGSPropCanvas;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropNote;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;
import com.ibm.cgsBus.Types.CGSTypeSize;

import java.awt.image.BufferedImage;
import java.util.Vector;

public class DCDrawContextOV implements DCDrawContextOVRef
{
	// 
	//  Data
	// 
	protected int                m_width         = 0;
	/**
	 * Width and height hold the pixel size passed to the last draw call; reset sets both back to
	 * 0.
	 */
	protected int                m_height        = 0;
	protected CGSWidgetRef       m_pWidget       = null;
	/**
	 * Set by prepareLegend and by each draw method; the draw methods assert it is still false, so
	 * one build per context until reset clears it.
	 */
	protected boolean			 m_chartBuilt    = false;
	protected GRLegend			 m_pLegend       = null;
	protected BufferedImage      m_pImage        = null;
	protected byte[]             m_pVectorBlob   = null;
	protected String			 m_pImageMap     = null;
	protected BorderContainer    m_pWidgetContainer  = null;
	protected OVDeviceRaster     m_pDeviceRaster = null;
	protected OVDeviceVector     m_pDeviceVector = null;
	protected OVDeviceSVG		 m_pDeviceSVG = null;
	/**
	 * Points at whichever of the raster, vector or SVG device setDeviceType last selected; every
	 * draw and glyph call renders through it.
	 */
	protected OVDevice           m_pDevice       = null;
	protected DrawTarget         m_drawTarget    = DrawTarget.eAll;
	/**
	 * Created lazily by addNote and emptied, not discarded, by reset.
	 */
	protected Vector<CGSPropNote>           m_notes         = null;
	
	// If an exception occurs with font sizes, we re-run the drawing with a forced change to auto font sizes
	protected boolean            m_forceAutoFontSize   = false;
	/**
	 * Set only when exceptionOccurred sees code 213; the chart reads it through
	 * forceAxisMaxFontSize.
	 */
	protected boolean            m_forceAxisMaxFontSize = false; // force a maximum font size on the axes
	protected boolean            m_fontException       = false;
	
	// Chart
	protected OVChart            m_pChart        = null;
	
	// Clipping
	protected boolean            m_isClipping    = false;

	/**
	 * Written only by drawSVGWidget; reset leaves it untouched, so it can outlive a later reset.
	 */
	protected String		m_pSVGImage;
	// 
	// Definitions
	// 
	public enum DrawTarget
	{
		eAll,
		eTopChart, 
		eBottomChart
	}

	// 
	//  Methods
	// 
	public DCDrawContextOV(CGSWidgetRef pWidget, boolean doRaster, boolean doSVG)
	{
		// init assigns m_pWidget before choosing the device, because the raster and SVG branches
		// read the canvas anti-aliasing setting from the widget.
		this.init(pWidget, doRaster, doSVG);
	}
	
	public void destroy()
	{
		// Shallow reset
		m_pWidget = null;
		m_pLegend = null;
		m_pImage = null;
		m_pImageMap = null;
		m_pWidgetContainer = null;
		if (m_pChart != null)
			m_pChart.destroy();
		m_pChart = null;
		if (m_pDeviceRaster != null)
		{
			m_pDeviceRaster.destroy();
			m_pDeviceRaster = null;
		}
		if (m_pDeviceVector != null)
		{
			m_pDeviceVector.destroy();
			m_pDeviceVector = null;
		}
		if (m_pDeviceSVG != null)
		{
			m_pDeviceSVG.destroy();
			m_pDeviceSVG = null;
		}
		m_pDevice = null;
	}
		
	public void
	init(CGSWidgetRef pWidget, boolean doRaster, boolean doSVG)
	{
		m_forceAutoFontSize = false;
		m_forceAxisMaxFontSize = false;
		m_fontException = false;
		// reset runs before the widget is assigned, so it only clears output state and leaves the
		// devices in place for reuse.
		reset();
		
		m_pWidget = pWidget;

		setDeviceType(doRaster, doSVG);
	}
	
	// This reset is used to regen the chart for a possible change of type of image.
	private void
	reset()
	{
		m_width         = 0;
		m_height        = 0;
		m_chartBuilt    = false;
		m_pLegend       = null;
		m_pImage        = null;
		m_pVectorBlob   = null;
		m_pImageMap     = null;
		if (m_pWidgetContainer != null)
			m_pWidgetContainer.removeAllChildren();
		if (m_pDeviceRaster != null)
			m_pDeviceRaster.reset();
		if (m_pDeviceVector != null)
			m_pDeviceVector.reset();
		if(m_pDeviceSVG != null)
			m_pDeviceSVG.reset();
		// A reset also drops the legend, image, blob, image map and notes, so any glyph call that
		// goes through resetDeviceType discards the last drawing's outputs.
		m_drawTarget = DrawTarget.eAll;
		
		if (m_notes != null)
			m_notes.clear();
	}
	
	private void
	resetDeviceType(boolean doRaster, boolean doSVG)
	{
		this.reset();
		setDeviceType(doRaster, doSVG);
	}
	
	private void
	setDeviceType(boolean doRaster, boolean doSVG)
	{
		// Raster wins when both flags are true; when both are false the vector device is chosen.
		if (doRaster || doSVG)
		{
			boolean doAntiAliasing = ((CGSPropCanvas) m_pWidget.getCanvas().getBaseProp()).getAntiAliasing();
			if(doRaster)
			{
				// An existing raster device is reused unless the canvas anti-aliasing setting
				// changed, in which case it is destroyed and rebuilt with the new setting; the SVG
				// branch follows the same rule.
				if (m_pDeviceRaster == null || 
						m_pDeviceRaster.isAntialiased() != doAntiAliasing)
				{
					if (m_pDeviceRaster != null)
						m_pDeviceRaster.destroy();
					m_pDeviceRaster = new OVDeviceRaster(this, doAntiAliasing);
				}
				m_pDevice = m_pDeviceRaster;
			}
			else if (doSVG)
			{
				if (m_pDeviceSVG == null || m_pDeviceSVG.isAntialiased() != doAntiAliasing)
				{
					if (m_pDeviceSVG != null)
						m_pDeviceSVG.destroy();
					m_pDeviceSVG = new OVDeviceSVG(this, doAntiAliasing);
				}
				m_pDevice = m_pDeviceSVG;
			}
		}
		else
		{
			if (m_pDeviceVector != null)
				m_pDeviceVector.destroy();
			// Unlike the raster and SVG devices, the vector device is always rebuilt, and this
			// branch never reads the widget.
			m_pDeviceVector = new OVDeviceVector(this);
			m_pDevice = m_pDeviceVector;
		}
	}
	
	// ---------------------------------------------------------------------
	// 
	//   Prepare the legend for the device.
	//   This method is used to set up all the boxes to work with this device.
	//   The legend can be queried after built.
	// 
	
	public void
	prepareLegend(GRLegend pLegend)
	{
		CGSLogging.logEnter("DCDrawContextOV::prepareLegend");
		try
		{
			m_pLegend = pLegend;
			// Marks the context as built without setting a size; any later draw call then fails
			// its assertion. isDrawingLegend reports true from here on until reset.
			m_chartBuilt = true;
			applyProperties();
		}
		catch (Exception e)
		{
			// Errors are printed rather than rethrown, so a failed build still logs the exit and
			// returns normally.
			e.printStackTrace();
		}
		CGSLogging.logExit("DCDrawContextOV::prepareLegend");
	}
	
	public GRLegend
	getLegend()
	{
		return m_pLegend;
	}

	public boolean
	forceAutoFontSize()
	{
		return m_forceAutoFontSize;
	}

	public boolean
	forceAxisMaxFontSize()
	{
		return m_forceAxisMaxFontSize;
	}
	
	public boolean
	isDrawingLegend()
	{
		return m_pLegend != null;
	}
	
	// ---------------------------------------------------------------------
	// 
	//  Record font-related OpenViz exceptions so the chart can be redrawn
	//  with adjusted font settings
	// 
	public void
	exceptionOccurred(ComponentExceptionEvent exception)
	{
		OVHelper.outputAVSException(exception);
		// Codes 13, 31 and 213 mark a font exception; the draw methods read that flag after
		// applyProperties to decide whether to redraw.
		switch (exception.getCode())
		{
			case 13:
			case 31:
			case 213:
				m_fontException = true;
				break;
		}
		switch (exception.getCode())
		{
		// Code 213 additionally asks for a maximum axis font size on the redraw.
		case 213:
			m_fontException = true;
			m_forceAxisMaxFontSize = true;
			break;
		}
	}
	
	protected void
	resetFontExceptions()
	{
		m_fontException = false;
		m_forceAutoFontSize = false;
		m_forceAxisMaxFontSize = false;
	}
	
	// ---------------------------------------------------------------------
	// 
	//   Draw the widget to a raster device
	// 
	
	public void
	drawRasterWidget(CGSTypeSize size)
	{
		try
		{
			// Draws only while no image is held; a second call on the same context returns without
			// drawing.
			if (m_pImage == null)
			{
				CMHelper.CGS_ASSERT(m_pDevice.isRaster(), "Need to have a raster version of DCDrawContextOV.");
				CMHelper.CGS_ASSERT(!m_chartBuilt, "Can't call prepareLegend, drawRasterWidget or drawVectorWidget using the same context.");
				m_chartBuilt = true;
				m_width = size.m_width;
				m_height = size.m_height;
				
		        m_pDevice.setSize(m_width, m_height);	        
		        // Flags are cleared before drawing so only exceptions raised by this pass trigger
		        // the retry.
		        resetFontExceptions();
				applyProperties();
				m_pImage = ((OVDeviceRaster) m_pDevice).getImage();
				
				// The retry sets m_forceAutoFontSize, resets the scene and draws again once; the
				// flags are not cleared, so the chart sees automatic font sizing on the second
				// pass and there is no third.
				if (m_fontException)
				{
					m_forceAutoFontSize = true;
					reset();
					applyProperties();
					m_pImage = ((OVDeviceRaster) m_pDevice).getImage();
				}
				
				// The image map is produced only when the global setting asks for one, and after
				// any retry, so it matches the final image.
				if (CGSMain.getGetImageMap() == true)
				{
					m_pImageMap = m_pDevice.getImageMap();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	// ---------------------------------------------------------------------
	// 
	//   Draw the widget to an SVG device
	// 
	
	public void
	drawSVGWidget(CGSTypeSize size){
	
		try
		{		
			// Unlike the raster path there is no guard on an existing result, no font retry and no
			// image map.
			CMHelper.CGS_ASSERT(m_pDevice.isSVG(), "Need to have an SVG version of DCDrawContextOV.");
			CMHelper.CGS_ASSERT(!m_chartBuilt, "Can't call prepareLegend, drawRasterWidget or drawVectorWidget using the same context.");
			m_chartBuilt = true;
			m_width = size.m_width;
			m_height = size.m_height;
			
			m_pDevice.setSize(m_width, m_height);	        
			resetFontExceptions();
			applyProperties();
			m_pSVGImage = ((OVDeviceSVG) m_pDevice).getSVGImage();
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	public String outputSVGWidget(){
		return m_pSVGImage;
	}

	// ---------------------------------------------------------------------
	// 
	//  Get Legend Item Glyph from CGS type (DCDrawContextOVRef interface)
	// 
	@Override
	public String getSVGLegendGlyph(GRLegendItemIcon icon, int size, boolean doAntialiasing){
    	// Switches to an SVG device, which runs reset and so clears any earlier draw outputs held
    	// by this context.
    	resetDeviceType(false, true);
		OVDeviceSVG pSVGDevice = (OVDeviceSVG) this.getOutputDevice();
		pSVGDevice.setSize(size, size);
		Workbox pWorkbox = new Workbox("OVDeviceRaster::getLegendGlyph::wb");
		
		if (pSVGDevice.isGrayLegendIcon(icon))
			pSVGDevice.addChartGlyph(icon, pWorkbox, new PointFloat3(), 0.9f);
		else
		{
			// The line glyph is drawn 4 units smaller than the box so it stays off the edges.
			if (icon.iconType == GRLegendItemIcon.ICON_TYPE_LINE) // line icon
				pSVGDevice.addLineGlyph(icon, pWorkbox, size - 4/*Don't touch the borders*/, new PointFloat3(), 1.0f);
			else if (icon.iconType == GRLegendItemIcon.ICON_TYPE_AREA) // area icon
			{
				// Areas use scale 0.9 with no material effect and 2.2 with one.
				float scale = icon.materialEffect == CGSPropChart.MaterialEffect.eMaterialNone ? 0.9f : 2.2f;
				pSVGDevice.addAreaGlyph(icon, pWorkbox, new PointFloat3(), scale);
			}
			else
			{
				if (icon.doRotation)
				{
					// Compound assignment truncates back to int: size 20 becomes 17, size 30
					// becomes 25 (25.5 truncated).
					size *= 0.85;
				}
				pSVGDevice.addGlyph(icon, size, icon.dataPointShapeOutlineColor, pWorkbox, new PointFloat3());
			}
		}
		
		Viewport25D pToWbViewport = null;
		String svg;
		// Plain, unrotated icons go straight onto the device; otherwise the workbox is wrapped in
		// a Viewport25D with a zero oblique vector and the icon's material lighting.
		if (!icon.doRotation && icon.materialEffect == CGSPropChart.MaterialEffect.eMaterialNone)
		{
			pSVGDevice.addChild(pWorkbox);
			svg = pSVGDevice.getSVGImage();
			// Resetting after capture leaves the device empty for the next glyph.
			pSVGDevice.reset();
		}
		else
		{
			pToWbViewport = new Viewport25D();
			pToWbViewport.setObliqueProjectionVector(new PointFloat2(0.0f, 0.0f));
			OVChart.setMaterialEffectLighting(icon.materialEffect, pToWbViewport);
			pToWbViewport.addChild(pWorkbox);
			pSVGDevice.addChild(pToWbViewport);
			svg = pSVGDevice.getSVGImage();
			pSVGDevice.reset();
		}
		
		return svg;
	}
	
	// ---------------------------------------------------------------------
	// 
	//   Draw the widget to a vector device
	// 
	
	public void
	drawVectorWidget(CGSTypeSize size)
	{
		try
		{
			// Any non-raster device passes this check, including SVG, while the cast below expects
			// a vector device.
			CMHelper.CGS_ASSERT(!m_pDevice.isRaster(), "Need to have a vector version of DCDrawContextOV.");
			CMHelper.CGS_ASSERT(!m_chartBuilt, "Can't call prepareLegend, drawRasterWidget or drawVectorWidget using the same context.");
			m_chartBuilt = true;
			m_width = size.m_width;
			m_height = size.m_height;
			// Converts pixels to points: at 96 DPI the factor is 0.75, so a width of 801 gives
			// 600.75 + 0.5 and truncates to 601.
			double pixel = 72.0 / ((CGSPropCanvas) m_pWidget.getCanvas().getBaseProp()).getDPI();
			int GRwidth = (int)((double)m_width * pixel + 0.5);
			int GRheight = (int)((double)m_height * pixel + 0.5);
			
	        m_pDevice.setSize(GRwidth, GRheight);
	        resetFontExceptions();
	        applyProperties();
	        // The retry below mirrors the raster path: one redraw with automatic font sizes after
	        // a font exception.
	        m_pVectorBlob = ((OVDeviceVector) m_pDevice).getVectorBlob();
	        
	        if (m_fontException)
			{
				m_forceAutoFontSize = true;
				reset();
				applyProperties();
				m_pVectorBlob = ((OVDeviceVector) m_pDevice).getVectorBlob();
			}
	        
	        if (CGSMain.getGetImageMap() == true)
			{
	        	m_pImageMap = m_pDevice.getImageMap();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	// ---------------------------------------------------------------------
	// 
	//   Retrieve a raster image from the current image (last drawn to)
	// 
	
	public BufferedImage
	outputRasterWidget()
	{
		// Null until drawRasterWidget succeeds, and cleared again by any reset, including the one
		// run by a glyph call.
		return m_pImage;
	}
	
	// ---------------------------------------------------------------------
	// 
	//   Retrieve a vector blob from the current vector buffer (last drawn to)
	// 
	public byte[]
	outputVectorBlob()
	{
		return m_pVectorBlob;
	}
	
	// ---------------------------------------------------------------------
	// 
	//   Retrieve the generated image map from the last image draw (same as output device)
	// 
	public String
	outputImageMap()
	{
		return m_pImageMap;
	}
	
	
	// 
	//  Private Methods
	// 
	private void
	applyProperties()
	{
		// The container is created once and reused; reset only empties it, so it is re-added to
		// the current device here on every call.
		if (m_pWidgetContainer == null)
		{
			m_pWidgetContainer = new BorderContainer();
		}
		m_pDevice.addChild(m_pWidgetContainer);
		
		if (m_pChart == null)
		{
			// Widget types without a case here leave m_pChart null, so nothing is generated and
			// the outputs stay empty for that type.
			switch (m_pWidget.getType())
			{
				case eChartBubble:     m_pChart = new OVBubbleChart(this);    break;
				case eChartCombo:      m_pChart = new OVComboChart(this);     break;
				case eChartGauge:      m_pChart = new OVGaugeChart(this);     break;
				case eChartPareto:     m_pChart = new OVParetoChart(this);    break;
				case eChartPie:        m_pChart = new OVPieChart(this);       break;
				case eChartProgressive: m_pChart = new OVProgressiveChart(this); break;
				case eChartScatter:    m_pChart = new OVScatterChart(this);   break;
			}
		}
		else
		{
			// A redraw, such as the font retry, re-initialises the existing chart instead of
			// building a new one.
			m_pChart.init(this);
		}
		
		if (m_pChart != null)
		{
			m_pChart.generate();
		}
	}
	
	// 
	//  Protected Accessors
	//
	protected final CGSWidgetRef
	getWidget()
	{
		return m_pWidget;
	}
	
	protected final BorderContainer
	getContainer()
	{
		return m_pWidgetContainer;
	}
	
	protected final OVDevice
	getOutputDevice()
	{
		return m_pDevice;
	}
	
	public final boolean
	isRaster()
	{
		return m_pDevice.isRaster();
	}
	
	public final boolean 
	isSVG(){
		return m_pDevice.isSVG();
	}
	
	// Notes methods
	protected void
	addNote(CGSPropNote pNote)
	{
		if (m_notes == null)
		{
			m_notes = new Vector<CGSPropNote>();
		}
		m_notes.add(pNote);
	}

	public Vector<CGSPropNote>
	getNotes()
	{
		return m_notes;
	}
	
	// Draw Target
	public void
	setDrawTraget(DrawTarget target)
	{
		m_drawTarget = target;
	}
	
	protected DrawTarget
	getDrawTarget()
	{
		return m_drawTarget;
	}
	
	// ---------------------------------------------------------------------
	// 
	//  Get Legend Item Glyph from CGS type (DCDrawContextOVRef interface)
	// 
	@Override
	public BufferedImage
	getLegendGlyph(GRLegendItemIcon icon, int size, boolean doAntialiasing)
	{
	    // The raster device is picked for its canvas anti-aliasing setting; the doAntialiasing
	    // argument only decides the mirroring step at the end.
	    resetDeviceType(true, false);
	    OVDeviceRaster pRasterDevice = (OVDeviceRaster) this.getOutputDevice();
		pRasterDevice.setSize(size, size);
		Workbox pWorkbox = new Workbox("OVDeviceRaster::getLegendGlyph::wb");
		
		if (pRasterDevice.isGrayLegendIcon(icon))
			pRasterDevice.addChartGlyph(icon, pWorkbox, new PointFloat3(), 0.9f);
		else
		{
			if (icon.iconType == GRLegendItemIcon.ICON_TYPE_LINE) // line icon
				pRasterDevice.addLineGlyph(icon, pWorkbox, size - 4/*Don't touch the borders*/, new PointFloat3(), 1.0f);
			else if (icon.iconType == GRLegendItemIcon.ICON_TYPE_AREA) // area icon
			{
				// Same scaling rule as the SVG path: 0.9 with no material effect, 2.2 otherwise.
				float scale = icon.materialEffect == CGSPropChart.MaterialEffect.eMaterialNone ? 0.9f : 2.2f;
				pRasterDevice.addAreaGlyph(icon, pWorkbox, new PointFloat3(), scale);
			}
			else
			{
				if (icon.doRotation)
				{
					size *= 0.85;
				}
				pRasterDevice.addGlyph(icon, size, icon.dataPointShapeOutlineColor, pWorkbox, new PointFloat3());
			}
		}
		
		Viewport25D pToWbViewport = null;
		BufferedImage image;
		if (!icon.doRotation && icon.materialEffect == CGSPropChart.MaterialEffect.eMaterialNone)
		{
			pRasterDevice.addChild(pWorkbox);
			image = pRasterDevice.getImage();
			pRasterDevice.reset();
		}
		else
		{
			pToWbViewport = new Viewport25D();
			pToWbViewport.setObliqueProjectionVector(new PointFloat2(0.0f, 0.0f));
			OVChart.setMaterialEffectLighting(icon.materialEffect, pToWbViewport);
			pToWbViewport.addChild(pWorkbox);
			pRasterDevice.addChild(pToWbViewport);
			image = pRasterDevice.getImage();
			pRasterDevice.reset();
		}
		
		// When doAntialiasing is true the captured image is mirrored before it is returned.
		if (doAntialiasing)
			GRHelper.mirrorBufferedImage(image);
		
	    return image;
		
	}
	
	@Override
	public ManageableComponentSceneNode 
	getLegendGlyphViewport(GRLegendItemIcon icon, int size, boolean doAntialiasing)
	{
	    // Builds the glyph scene on the raster device but returns only the viewport node,
	    // unrendered; the caller attaches and renders it.
	    resetDeviceType(true, false);
	    OVDeviceRaster pRasterDevice = (OVDeviceRaster) this.getOutputDevice();
		pRasterDevice.setSize(size, size);
		Workbox pWorkbox = new Workbox("OVDeviceRaster::getLegendGlyph::wb");
		
		// These scales (2.2 and 2.0) are larger than the ones used by getLegendGlyph for the same
		// icon types.
		if (pRasterDevice.isGrayLegendIcon(icon))
			pRasterDevice.addChartGlyph(icon, pWorkbox, new PointFloat3(), 2.2f);
		else
		{
			if (icon.iconType == GRLegendItemIcon.ICON_TYPE_LINE) // line icon
				pRasterDevice.addLineGlyph(icon, pWorkbox, size - 4/*Don't touch the borders*/, new PointFloat3(), 2.0f);
			else if (icon.iconType == GRLegendItemIcon.ICON_TYPE_AREA) // area icon
				pRasterDevice.addAreaGlyph(icon, pWorkbox, new PointFloat3(), 2.2f);
			else
			{
				if (icon.doRotation)
				{
					size *= 0.85;
				}
				pRasterDevice.addGlyph(icon, size, icon.dataPointShapeOutlineColor, pWorkbox, new PointFloat3());
			}
		}
		
		// The viewport is always used here, even for plain icons, so the material lighting is
		// applied in every case.
		Viewport25D view = new Viewport25D();
		OVChart.setMaterialEffectLighting(icon.materialEffect, view);
		view.addChild(pWorkbox);
		// When doAntialiasing is true the viewport is drawn right to left.
		if (doAntialiasing)
		{
			view.setViewportHorizontalDirection(ViewportHorizontalDirectionEnum.RIGHT_TO_LEFT);
		}
		
		return view;
	}
	
	// ---------------------------------------------------------------------
	// 
	//  Add Viewport to legend (DCDrawContextOVRef interface)
	// 
	@Override
	public void
	addViewportToLegend(GRDevice pDevice, GRLegendItemIcon icon, int x, int y, int width, boolean doAntialiasing)
	{
		CGSTypeFillEffect savedfill = icon.dataPointShapeFill;
		// For a vector target, a fill that passes isSimple(false) but not isSimple(true) is
		// swapped for a linear gradient with the same from and to colours at 0 and 100 and the
		// same direction; the saved fill is put back on the icon at the end.
		if (!pDevice.isRaster() && !pDevice.isSVG() &&
			savedfill != null &&
		    !savedfill.isSimple(true) && savedfill.isSimple(false))
		{
			icon.dataPointShapeFill = new CGSTypeFillEffect();
			icon.dataPointShapeFill.setType(CGSEnums.FillType.eFillGradient);
			icon.dataPointShapeFill.setGradientType(CGSEnums.GradientType.eGradientLinear);
			icon.dataPointShapeFill.addGradient(savedfill.getGradientFromColor(), 0.0);
			icon.dataPointShapeFill.addGradient(savedfill.getGradientToColor(), 100.0);
			icon.dataPointShapeFill.setGradientDirection(savedfill.getGradientDirection());
		} 
		int margin = 4;		
		CardContainer tempcard = new CardContainer();
		// The glyph box is 4 units narrower than width; this call leaves the raster device
		// selected.
		ManageableComponentSceneNode pViewport = getLegendGlyphViewport(icon, width - margin, doAntialiasing);
		tempcard.addChild(pViewport);
		// Switching to a new vector device resets the context again, so m_pDevice ends up as this
		// vector device after the call.
		resetDeviceType(false, false);
		OVDeviceVector pVectorDevice = (OVDeviceVector) this.m_pDevice;
		// The square size is width converted from pixels by the target device and rounded.
		int size = GRHelper.GR_ROUND(pDevice.fromPixels(width));
		pVectorDevice.setSize(size, size);
		pVectorDevice.addChild(tempcard);
		byte[] blob = pVectorDevice.getVectorBlob();
		// pDevice must be a GRDeviceVector at this point, or the cast throws ClassCastException;
		// the blob is pasted at (x, y).
		pVectorDevice.reset();
		((GRDeviceVector)pDevice).pasteVectorBlob(blob, x, y);
		icon.dataPointShapeFill = savedfill;
	}
	
	// ---------------------------------------------------------------------
	// 
	//  Clipping access functions (for drawing items out of the normal clipping region)
	// 
	public boolean
	isClipping()
	{
		return m_isClipping;
	}
	
	public void
	setClipping(boolean state)
	{
		m_isClipping = state;
	}

	// ---------------------------------------------------------------------
	// 
	//  Add conditional palette items (common)
	// 
	
	public void
	addConditionalItemsToLegend()
	{
		// A widget type without an OV chart (m_pChart null) has no conditional items.
		CGSData pData = m_pWidget.getData(0);
		// Check for conditional highlighting
		if (m_pChart == null || !m_pChart.isConditionalHilightingRequired())
			return;
		// Walks every original row; rows whose palette index is -1 keep their general legend
		// entries, while each other row adds an item keyed by its element index and palette index.
		for (int i = 0, maxLen = pData.getOriginalRows().size() ; i < maxLen ; i += 1)
		{
			int cindex = pData.getPaletteIndex(i);
			if (cindex != -1) // NOT_DEFINED => general items
			{
				// Add item to legend
				m_pChart.addConditionalPaletteItemToLegend(pData.getRow(i).getElementIndex(), cindex);
			}
		}
	}
}
