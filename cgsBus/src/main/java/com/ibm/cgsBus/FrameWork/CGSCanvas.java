/*
 * Renders a chart canvas described by LDX XML into raster, SVG, vector or UCJ output. loadFromLDX
 * parses the XML and reads the header, which picks the draw mode and an optional blending color.
 * It then creates one widget per cgsWidget element and loads the canvas properties. drawAsBytes
 * runs loading and the chosen draw method, then returns one byte array with a checksum and the
 * encoded detection areas appended. Each draw method applies mirroring once if enabled, paints the
 * container background, then draws every widget that overlaps the canvas, in creation order.
 */
package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Common.CMByteBuffer;
import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.Graphics.GRContainer;
import com.ibm.cgsBus.Graphics.GRDevice;
import com.ibm.cgsBus.Graphics.GRDeviceRaster;
import com.ibm.cgsBus.Graphics.GRDeviceVector;
import com.ibm.cgsBus.Logging.CGSLogging;
import com.ibm.cgsBus.Properties.CGSPropCanvas;
import com.ibm.cgsBus.Properties.CGSPropContainer;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBox;
import com.ibm.cgsBus.Types.CGSTypeSize;
import com.ibm.cgsBus.Widgets.CGSWidgetChartBubble;
import com.ibm.cgsBus.Widgets.CGSWidgetChartCombo;
import com.ibm.cgsBus.Widgets.CGSWidgetChartCombo3D;
import com.ibm.cgsBus.Widgets.CGSWidgetChartGauge;
import com.ibm.cgsBus.Widgets.CGSWidgetChartHistory;
import com.ibm.cgsBus.Widgets.CGSWidgetChartMap;
import com.ibm.cgsBus.Widgets.CGSWidgetChartMarimekko;
import com.ibm.cgsBus.Widgets.CGSWidgetChartPareto;
import com.ibm.cgsBus.Widgets.CGSWidgetChartPie;
import com.ibm.cgsBus.Widgets.CGSWidgetChartPolar;
import com.ibm.cgsBus.Widgets.CGSWidgetChartProgressive;
import com.ibm.cgsBus.Widgets.CGSWidgetChartRadar;
import com.ibm.cgsBus.Widgets.CGSWidgetChartScatter;
import com.ibm.cgsBus.Widgets.CGSWidgetChartScatter3D;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class CGSCanvas implements CGSCanvasRef {
	private String m_id;
	private CGSPropCanvas m_pBaseProp;

	private Vector<CGSWidget> m_widgets;
	/**
	 * Draw mode set by parseLDXHeader; drawAsBytes tests raster first, then SVG, and otherwise
	 * uses vector output, so a missing or unknown drawType keeps raster.
	 */
	private boolean m_ldxAsRaster=true;
	private boolean m_ldxAsSVG=false;
	private Color m_backgroundBlendingColor=null;
	/**
	 * Guard so that repeated draw calls on the same canvas never call mirror() a second time on
	 * properties that were already mirrored.
	 */
	private boolean m_appliedMirroring=false; // We only do this once

	/**
	 * Walks every widget's property tree and then the canvas's own tree, mirroring each node;
	 * called from each draw method only when the canvas properties enable chart mirroring.
	 */
	private void applyMirroring(){
		if(m_appliedMirroring)return;
		for(int i = 0; i < getWidgetCount(); ++i){
			CGSWidget w = getWidget(i);
			CGSProp baseProp = w.getBaseProp();
			updatePropertyForMirroring(baseProp);
		}
		// we also need to update the canvas base properties
		updatePropertyForMirroring(getBaseProp());

		m_appliedMirroring = true;
	}
	
	/**
	 * Depth-first recursion: mirrors this property, then every child property returned by
	 * getPropByIndex, down to the leaves.
	 */
	private void updatePropertyForMirroring(CGSProp prop) {
		prop.mirror();
		for(int k = 0; k < prop.getPropCount(); ++k ){
			updatePropertyForMirroring(prop.getPropByIndex(k));
		}
	}

	public CGSCanvas(String id) 
	{
		m_id = null;
		m_pBaseProp = new CGSPropCanvas();
		m_widgets = new Vector<CGSWidget>();
		m_backgroundBlendingColor = null;
		m_appliedMirroring=false;
	}
	
	public void removeReference()
	{
	}

	public void setId(String id) 
	{ 
		m_id = id; 
	}

	public String getId() 
	{ 
		return m_id; 
	}

        @Override
        public CGSProp getBaseProp()
        {
                return m_pBaseProp;
        }
	
	public CGSWidget createWidget(CGSWidget.WidgetType widgetType) 
	{
        	return createWidget(widgetType, null);
	}
	
	// The widget is chosen either by its type or by the name of its property element in the LDX
	protected CGSWidget createWidget(CGSWidget.WidgetType widgetType, String loadingPropNameToUseBeforeReflection)
	{
		CGSWidget pWidget = null;
		
		if (widgetType == CGSWidget.WidgetType.eChartBubble || (loadingPropNameToUseBeforeReflection != null && loadingPropNameToUseBeforeReflection.compareTo("cgsPropWidgetChartBubble")==0)) 
			pWidget = new CGSWidgetChartBubble(this, m_widgets.size());
		else if (widgetType == CGSWidget.WidgetType.eChartCombo || (loadingPropNameToUseBeforeReflection != null && loadingPropNameToUseBeforeReflection.compareTo("cgsPropWidgetChartCombo")==0)) 
			pWidget = new CGSWidgetChartCombo(this, m_widgets.size());
		else if (widgetType == CGSWidget.WidgetType.eChartCombo3D || (loadingPropNameToUseBeforeReflection != null && loadingPropNameToUseBeforeReflection.compareTo("cgsPropWidgetChartCombo3D")==0)) 
			pWidget = new CGSWidgetChartCombo3D(this, m_widgets.size());
		else if (widgetType == CGSWidget.WidgetType.eChartGauge || (loadingPropNameToUseBeforeReflection != null && loadingPropNameToUseBeforeReflection.compareTo("cgsPropWidgetChartGauge")==0)) 
			pWidget = new CGSWidgetChartGauge(this, m_widgets.size());
		else if (widgetType == CGSWidget.WidgetType.eChartHistory || (loadingPropNameToUseBeforeReflection != null && loadingPropNameToUseBeforeReflection.compareTo("cgsPropWidgetChartMetrics")==0)) 
			pWidget = new CGSWidgetChartHistory(this, m_widgets.size());
		else if (widgetType == CGSWidget.WidgetType.eChartMap || (loadingPropNameToUseBeforeReflection != null && loadingPropNameToUseBeforeReflection.compareTo("cgsPropWidgetChartMap")==0)) 
			pWidget = new CGSWidgetChartMap(this, m_widgets.size());
		else if (widgetType == CGSWidget.WidgetType.eChartMarimekko || (loadingPropNameToUseBeforeReflection != null && loadingPropNameToUseBeforeReflection.compareTo("cgsPropWidgetChartMarimekko")==0)) 
			pWidget = new CGSWidgetChartMarimekko(this, m_widgets.size());
		else if (widgetType == CGSWidget.WidgetType.eChartPareto || (loadingPropNameToUseBeforeReflection != null && loadingPropNameToUseBeforeReflection.compareTo("cgsPropWidgetChartPareto")==0)) 
			pWidget = new CGSWidgetChartPareto(this, m_widgets.size());
		else if (widgetType == CGSWidget.WidgetType.eChartPie || (loadingPropNameToUseBeforeReflection != null && loadingPropNameToUseBeforeReflection.compareTo("cgsPropWidgetChartPie")==0)) 
			pWidget = new CGSWidgetChartPie(this, m_widgets.size());
		else if (widgetType == CGSWidget.WidgetType.eChartPolar || (loadingPropNameToUseBeforeReflection != null && loadingPropNameToUseBeforeReflection.compareTo("cgsPropWidgetChartPolar")==0)) 
			pWidget = new CGSWidgetChartPolar(this, m_widgets.size());
		else if (widgetType == CGSWidget.WidgetType.eChartProgressive || (loadingPropNameToUseBeforeReflection != null && loadingPropNameToUseBeforeReflection.compareTo("cgsPropWidgetChartProgressive")==0)) 
			pWidget = new CGSWidgetChartProgressive(this, m_widgets.size());
		else if (widgetType == CGSWidget.WidgetType.eChartRadar || (loadingPropNameToUseBeforeReflection != null && loadingPropNameToUseBeforeReflection.compareTo("cgsPropWidgetChartRadar")==0)) 
			pWidget = new CGSWidgetChartRadar(this, m_widgets.size());
		else if (widgetType == CGSWidget.WidgetType.eChartScatter || (loadingPropNameToUseBeforeReflection != null && loadingPropNameToUseBeforeReflection.compareTo("cgsPropWidgetChartScatter")==0)) 
			pWidget = new CGSWidgetChartScatter(this, m_widgets.size());
		else if (widgetType == CGSWidget.WidgetType.eChartScatter3D || (loadingPropNameToUseBeforeReflection != null && loadingPropNameToUseBeforeReflection.compareTo("cgsPropWidgetChartScatter3D")==0)) 
			pWidget = new CGSWidgetChartScatter3D(this, m_widgets.size());

		if (pWidget != null)
			m_widgets.addElement(pWidget);
			
		return pWidget;
	}

	public int getWidgetCount() 
	{ 
		return m_widgets.size(); 
	}

	public CGSWidget getWidget(int widgetIndex) 
	{ 
		return m_widgets.elementAt(widgetIndex);
	}

	/**
	 * Scans all widgets without stopping early, so with duplicate ids the last match wins; an
	 * unknown id leaves -1, which is asserted against and then returned.
	 */
	public int getWidgetIndex(String widgetId) 
	{
		int widgetIndex = -1;
		
		for (int i=0; i<m_widgets.size(); i++) {
			if (widgetId.equals(m_widgets.get(i).getId()))
				widgetIndex = i;
		}
		
		CMHelper.CGS_ASSERT(widgetIndex >= 0, "Widget index not found");
		
		return widgetIndex;
	}

	/**
	 * Order matters: widgets are created before the canvas properties are loaded, and the blending
	 * color is forced only after loadLDX has filled the container fill effects. Returns false as
	 * soon as a widget type is unrecognised; widgets created before that stay in the list.
	 */
	public boolean loadFromLDX(String pLDX) throws Exception
	{
		CGSLogging.logEnter("CGSCanvas::loadFromLDX");
		Document document = null;
		Element rootElement = null;

		try {
			document = parseLDXText(pLDX);
			rootElement = document.getRootElement();
		} catch (DocumentException e) {
			CGSLogging.logError("Unable to create DOM from LDX: " + e.getMessage());
			CGSLogging.logError("LDX=" + pLDX);
			CGSLogging.logExit("CGSCanvas::loadFromLDX");
			throw e;
		}
		
		// Header errors are logged but not rethrown, so loading continues with whatever mode and
		// blending color were set before the failure (defaults: raster, no color).
		try {
			parseLDXHeader(rootElement);
		}
		catch (IllegalArgumentException e)
		{
			CGSLogging.logError("Unable to create DOM from LDX: " + e.getMessage());
			CGSLogging.logError("LDX=" + rootElement.toString());
			CGSLogging.logExit("CGSCanvas::loadFromLDX");			
		}
		
		Element detailsElement = rootElement.element("details");

		// A missing details element or cgsProperties element, or an empty property list, throws
		// here and is not caught in this method.
		List<Element> widgetElements = detailsElement.elements("cgsWidget");

		for (int i=0; i<widgetElements.size(); i++) {
			Element widgetElement = widgetElements.get(i);

			Element cgsPropertiesElement = widgetElement.element("cgsProperties");
			List<Element> cgsPropertiesChilds = cgsPropertiesElement.elements();
			Element childPropertiesElement = cgsPropertiesChilds.get(0);
			// the name of the first child property element selects the widget type
			String widgetPropName = childPropertiesElement.getName();

			CGSWidget pWidget = createWidget(null, widgetPropName);
			if(pWidget == null) 
			{
				CGSLogging.logExit("CGSCanvas::loadFromLDX");
				return false;
			}

			pWidget.loadFromLDX(widgetElement, widgetPropName);
		}

		Element baseElement = detailsElement.element("cgsPropCanvas");
		m_pBaseProp.loadLDX(baseElement);

		//Overriding the Container Blending Color by default
		if(m_backgroundBlendingColor != null){
			CGSPropContainer cgsPropContainer = (CGSPropContainer)m_pBaseProp.getProp(CGSEnums.PropType.ePropContainer);
			for(int i =0; i < cgsPropContainer.getFillEffectCount(); ++i){
				cgsPropContainer.getFillEffect(i).setForcedBlendingColor(m_backgroundBlendingColor);
			}

		}
		
		CGSLogging.logExit("CGSCanvas::loadFromLDX");
		return true;
	}
	
	/**
	 * External general and parameter entities and external DTD loading are turned off, so the
	 * document is built only from the given string.
	 */
	private static Document parseLDXText(String text) throws DocumentException, SAXException
	{
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(new StringReader(text));
	}

	/**
	 * Only the exact texts "vector" and "SVG" (case-insensitive) change the mode; any other text
	 * keeps the raster default. A missing drawType, or a blending color lacking red, green or
	 * blue, raises a NullPointerException that is rethrown as IllegalArgumentException.
	 */
	private void parseLDXHeader(Element pRootElement) throws IllegalArgumentException
	{
		try
		{
			Element element = pRootElement.element("drawType");
			
			if(element.getText().equalsIgnoreCase("vector"))
			{
				m_ldxAsRaster = false;
				m_ldxAsSVG=false;
			}
			else if(element.getText().equalsIgnoreCase("SVG"))
			{
				m_ldxAsSVG=true;
				m_ldxAsRaster = false;
			}
			
			Element blendingColorElement = pRootElement.element("backgroundBlendingColor");
			if (null != blendingColorElement){
				String redStr = blendingColorElement.element("red").getText();
				String greenStr = blendingColorElement.element("green").getText();
				String blueStr = blendingColorElement.element("blue").getText();

				// the rgb components are given in the range 0.0-1.0
				try{
					// Each component is scaled by 255 and truncated, e.g. 0.5 gives 127 and 1.0
					// gives 255. A value above 1.0 (or below 0) falls outside 0-255, and Color's
					// IllegalArgumentException is thrown, as is a NumberFormatException for
					// non-numeric text.
					m_backgroundBlendingColor = new Color((int)(255*Double.parseDouble(redStr)), (int)(255*Double.parseDouble(greenStr)), (int)(255*Double.parseDouble(blueStr)));
				}catch(IllegalArgumentException e){
					throw e;
				}
			}
		}
		catch(NullPointerException e)
		{
			// A missing header element is reported as an IllegalArgumentException so the caller handles both cases alike
			throw new IllegalArgumentException(e);
		}
	}

	public CGSRaster drawAsRaster() 
	{
		CGSLogging.logEnter("CGSCanvas::drawAsRaster");
		if(this.isChartMirroringEnabled()){
			this.applyMirroring();
		}
		CGSTypeSize canvasSize = m_pBaseProp.getSize();
		GRDeviceRaster canvas = new GRDeviceRaster(m_pBaseProp.getDPI(), canvasSize.m_width, canvasSize.m_height);
		
		drawBackground(canvas);
		
		for (int i=0; i<getWidgetCount(); i++) 
		{
			CGSWidget widget = getWidget(i);
			CGSTypeBox boundary = widget.getLocation();

			// Skips widgets whose box lies wholly outside the canvas. Boxes are tested with top
			// and right against 0 and bottom and left against the canvas size.
			if (boundary.m_right < 0 || boundary.m_top < 0 || boundary.m_left >= canvasSize.m_width || boundary.m_bottom >= canvasSize.m_height)
				continue;

			widget.drawAsRaster();
			BufferedImage buffer = widget.outputRasterWidget();
			int drawTop = boundary.m_top;
			if(boundary.m_top >= canvasSize.m_height)
				drawTop = canvasSize.m_height-1;

			// Box coordinates grow upwards while image rows grow downwards, so the row is flipped:
			// with height 600 and top 500 the paste row is 99; a top of 700 is first clamped to
			// 599, giving row 0.
			int pixelY = canvasSize.m_height-1 - drawTop;
			
			canvas.pasteImage(buffer, boundary.m_left<0 ? 0 : boundary.m_left, pixelY);
		}
		
		CGSRaster pRaster = new CGSRaster(canvas.getImage());

		pRaster.setDetectAreas(getDetectionAreas());
			
		CGSLogging.logExit("CGSCanvas::drawAsRaster");
        
		return pRaster;
	}
	
	/**
	 * The SVG string and DOM are passed through the widgets: each widget receives what earlier
	 * widgets produced plus its own position and the canvas size, and its result is handed to the
	 * next one. With no drawable widget the result stays null.
	 */
	public String drawAsSVG() 
	{
		CGSLogging.logEnter("CGSCanvas::drawAsSVG");
		String documentSVG = null;
		Document docSVG = null;
		if(this.isChartMirroringEnabled()){
			this.applyMirroring();
		}
		CGSTypeSize canvasSize = m_pBaseProp.getSize();
		GRDeviceRaster canvas = new GRDeviceRaster(m_pBaseProp.getDPI(), canvasSize.m_width, canvasSize.m_height);
		
		drawBackground(canvas);
		
		for (int i=0; i<getWidgetCount(); i++) 
		{
			CGSWidget widget = getWidget(i);
			CGSTypeBox boundary = widget.getLocation();
			
			if (boundary.m_right < 0 || boundary.m_top < 0 || boundary.m_left >= canvasSize.m_width || boundary.m_bottom >= canvasSize.m_height)
				continue;

			int drawTop = boundary.m_top;
			if(boundary.m_top >= canvasSize.m_height)
				drawTop = canvasSize.m_height-1;

			int pixelY = canvasSize.m_height-1 - drawTop;
			int pixelX = boundary.m_left<0 ? 0 : boundary.m_left;

			widget.m_widgetSVG = documentSVG;
			widget.m_docSVG = docSVG;
			widget.m_leftSVG = pixelX;
			widget.m_topSVG = pixelY;
			widget.m_widthSVG = canvasSize.m_width;
			widget.m_heightSVG  = canvasSize.m_height;
			widget.drawAsSVG();
			documentSVG = widget.m_widgetSVG;
			docSVG = widget.m_docSVG;
			
		}
		
		CGSLogging.logExit("CGSCanvas::drawAsSVG");
        
		return documentSVG;
	}
	
	/**
	 * Gathers the areas of all widgets into one vector and sorts it, using a CGSDetectArea
	 * instance as the Comparator, so order depends on CGSDetectArea's comparison and not on widget
	 * order.
	 */
	private Vector<CGSDetectArea> getDetectionAreas()
	{
		Vector<CGSDetectArea> detVec = new Vector<CGSDetectArea>();
		for (int i=0; i<getWidgetCount(); i++) 
		{
			CGSWidget widget = getWidget(i);
			detVec.addAll(widget.getDetectionAreas());
		}
		Collections.sort(detVec, new CGSDetectArea(CGSEnums.DetArea.eDetNone,CGSWidget.DataType.eCategory,0, null,0,0,CGSWidget.DataTableId.eDataTableDefault, 0, null));
		return detVec;
	}
	
	/**
	 * Stream layout: "vec", a 4-byte int placeholder that drawAsBytes overwrites with the
	 * checksum, the background blob, one blob per drawable widget, then a closing int 99. Width
	 * and height are converted from pixels into device units for the CGSVector.
	 */
	public CGSVector drawAsVector() 
	{
		CGSLogging.logEnter("CGSCanvas::drawAsVector");
		if(this.isChartMirroringEnabled()){
			this.applyMirroring();
		}
		CGSTypeSize canvasSize = m_pBaseProp.getSize();
		CMByteBuffer pBytes = new CMByteBuffer();
		pBytes.appendRawString("vec");										// Magic
	    pBytes.appendInt(0);												// Checksum placeholder
		GRDeviceVector vec = new GRDeviceVector();

		drawBackground(vec);
		pBytes.appendBytes(vec.getVectorBlob());
		
		for (int i=0; i<getWidgetCount(); i++) 
		{
			CGSWidget widget = getWidget(i);
			CGSTypeBox boundary = widget.getLocation();

			if (boundary.m_right < 0 || boundary.m_top < 0 || boundary.m_left >= canvasSize.m_width || boundary.m_bottom >= canvasSize.m_height)
				continue;

			widget.drawAsVector();
			pBytes.appendBytes(widget.outputVectorWidget());
		}
		pBytes.appendInt(99);
        
		CGSLogging.logExit("CGSCanvas::drawAsVector");
		return new CGSVector(pBytes, vec.fromPixels(canvasSize.m_width), vec.fromPixels(canvasSize.m_height));
	}
	
	/**
	 * Writes two spaces per level, e.g. level 3 gives six spaces.
	 */
	public static void addIndent(CMByteBuffer pBytes, int indentLevel)
	{
		for (int i=0; i<indentLevel; i++)
			pBytes.appendRawString("  ");
	}
	
	/**
	 * Builds indented JSON text by hand. Data and grammar come from the first widget only, or from
	 * the empty placeholders when there are no widgets. The style block is a fixed two-stop linear
	 * gradient, and size is the canvas size in pixels.
	 */
	public CGSUCJ drawAsUCJ()
	{
		CGSTypeSize canvasSize = m_pBaseProp.getSize();
		int numWidgets = m_widgets.size();
		
		CMByteBuffer pBytes = new CMByteBuffer();
		
		pBytes.appendRawString("{\n");
		addIndent(pBytes, 1);
		pBytes.appendRawString("\"data\": [\n");
		
		if (numWidgets == 0)
			CGSWidget.saveEmptyUCJData(pBytes, 2);
		else
			m_widgets.elementAt(0).saveUCJData(pBytes, 2);
		
		addIndent(pBytes, 1);
		pBytes.appendRawString("],\n");
		addIndent(pBytes, 1);
		pBytes.appendRawString("\"grammar\": [\n");
		
		if (numWidgets == 0)
			CGSWidget.saveEmptyUCJGrammar(pBytes, 2);
		else
			m_widgets.elementAt(0).saveUCJGrammar(pBytes, 2);
		
		addIndent(pBytes, 1);
		pBytes.appendRawString("],\n");		addIndent(pBytes, 1);
		pBytes.appendRawString("\"style\": {\n");
		addIndent(pBytes, 2);
		pBytes.appendRawString("\"fill\": {\n");
		addIndent(pBytes, 3);
		pBytes.appendRawString("\"type\": \"linear\",\n");
		addIndent(pBytes, 3);
		pBytes.appendRawString("\"colors\": [\n");
		addIndent(pBytes, 4);
		pBytes.appendRawString("{\n");
		addIndent(pBytes, 5);
		pBytes.appendRawString("\"color\": { \"r\": 255, \"g\": 0, \"b\": 0 },\n");
		addIndent(pBytes, 5);
		pBytes.appendRawString("\"offset\": 0.0\n");
		addIndent(pBytes, 4);
		pBytes.appendRawString("},\n");
		addIndent(pBytes, 4);
		pBytes.appendRawString("{\n");
		addIndent(pBytes, 5);
		pBytes.appendRawString("\"color\": { \"r\": 0, \"g\": 255, \"b\": 255 },\n");
		addIndent(pBytes, 5);
		pBytes.appendRawString("\"offset\": 1.0\n");
		addIndent(pBytes, 4);
		pBytes.appendRawString("}\n");
		addIndent(pBytes, 3);
		pBytes.appendRawString("]\n");
		addIndent(pBytes, 2);
		pBytes.appendRawString("}\n");		addIndent(pBytes, 1);
		pBytes.appendRawString("},\n");		
		
		addIndent(pBytes, 1);
		pBytes.appendRawString("\"size\": {\n");
		addIndent(pBytes, 2);
		pBytes.appendRawString("\"height\": " + canvasSize.m_height + ",\n");
		addIndent(pBytes, 2);
		pBytes.appendRawString("\"width\": " + canvasSize.m_width + "\n");
		addIndent(pBytes, 1);
		pBytes.appendRawString("}\n");		
		pBytes.appendRawString("}\n");	
		
		return new CGSUCJ(pBytes);
	}
	
	/**
	 * The container covers pixels 0 to size-1 on each axis, converted to device units, and is
	 * drawn with the height value passed before the width and 0 last.
	 */
	private void drawBackground(GRDevice pDevice) {
		CGSTypeSize canvasSize = m_pBaseProp.getSize();
		CGSPropContainer cgsPropContainer = (CGSPropContainer)m_pBaseProp.getProp(CGSEnums.PropType.ePropContainer);
		
	    double x = pDevice.fromPixels(0.0);
	    double y = pDevice.fromPixels(0.0);
	    double width = pDevice.fromPixels(canvasSize.getWidth()-1);
	    double height = pDevice.fromPixels(canvasSize.getHeight()-1);
	    
	    GRContainer cgsContainer = new GRContainer(cgsPropContainer);
	    cgsContainer.draw(pDevice, x, height, width, y, isChartMirroringEnabled());
	}
	
	/**
	 * Any Throwable, including a false return from loadFromLDX, replaces the output with UTF-8
	 * error text beginning "Error: " plus one stack-frame line per element, ending in a NUL byte.
	 */
	public byte[] drawAsBytes(String pLDX) throws InterruptedException {
		
		byte[] ldx = null;
		byte[] detectionAreas = null;
		
		try {
			if(!loadFromLDX(pLDX))
			{
				throw new RuntimeException("Failed to parse LDX.");
			}
			
			if(m_ldxAsRaster)
			{
				CGSRaster raster = drawAsRaster();	
				if (raster == null || raster.getBuffer() == null || raster.getBuffer().length == 0) {
					throw new RuntimeException("Failed to render image.");
				}
				
				ldx = raster.getBuffer();
				detectionAreas = encodeDetectionAreas();
			}
			else if(m_ldxAsSVG)
			{
				String vector = drawAsSVG();
				if (vector == null || vector.isEmpty()) {
					throw new RuntimeException("Failed to render image.");
				}
				
				ldx = vector.getBytes();
				
			}
			else
			{
				CGSVector vector = drawAsVector();	
				if (vector == null || vector.getBuffer() == null || vector.getBuffer().pcount() == 0) {
					throw new RuntimeException("Failed to render vector.");
				}

				ldx = vector.getBuffer().str();
				detectionAreas = encodeDetectionAreas();
			}
			
		}
		catch (Throwable e)
		{
			StringBuilder errorString = new StringBuilder();
			errorString.append("Error: " + e.getMessage() +" : "+e.getCause()+"\n");
			StackTraceElement[] elements = e.getStackTrace();
			for(int i = 0; i < elements.length; i++){
				errorString.append("at " + elements[i].getClassName() + "(" + elements[i].getFileName() + ":" + elements[i].getLineNumber() + ")\n");
			}
			
			try {
				byte[] errorBytes = errorString.toString().getBytes("UTF-8");
				ldx = new byte[errorBytes.length + 1]; // Including the final "\0"
				for(int i = 0; i < errorBytes.length; i++)
					ldx[i] = errorBytes[i];

				ldx[errorBytes.length] = 0;
			} catch (UnsupportedEncodingException e1) {
			}
		}

		// The output is the rendered bytes followed by the detection-area encoding; SVG output and
		// error text carry no detection areas.
		int detlen = ldx.length;
		if(detectionAreas != null){
			detlen += detectionAreas.length;
		}
		ByteBuffer buffer = ByteBuffer.allocate(detlen);
		buffer.put(ldx);
		
		if(detectionAreas != null) {
			buffer.put(detectionAreas);
		}
		
		byte[] bytes = buffer.array();
		
		// Sums each byte from index 7 on as value+128, keeping 16 bits: bytes 0x00 and 0xFF give
		// 128 + 127 = 255. Bytes 0-6 are skipped because they hold the 3-byte magic and the 4-byte
		// checksum slot.
		int sum = 0;
		for (int i = 7; i < detlen; i++) {
			sum += (bytes[i] + 128);
			sum &= 0xFFFF;	
		}
		
        if ((m_ldxAsSVG==false) && (bytes[0] != 'E' || bytes[1] != 'r' || bytes[2] != 'r')) // error text is left unchanged, other output gets the checksum in bytes 3-6
		{
			// The sum is stored low byte first in bytes 3-6.
			bytes[3] = (byte) (sum & 0xFF);
			bytes[4] = (byte) ((sum & 0xFF00) >> 8);
			bytes[5] = (byte) ((sum & 0xFF0000) >> 16);
			bytes[6] = (byte) ((sum & 0xFF000000) >> 24);			
		}
		
		return bytes;
	}
	
	/**
	 * Writes the total area count as an int, then each area's encoding in the sorted order from
	 * getDetectionAreas; the count is summed from each widget's list separately, so it equals the
	 * number of encoded entries only if each widget returns the same areas on both calls.
	 */
	private byte[] encodeDetectionAreas(){
		
		CMByteBuffer pBytes = new CMByteBuffer();
		//count the total count of detected areas accross all widgets
		int numWidgets = getWidgetCount();
		int totalItemCount =0;
		for(int i = 0; i < numWidgets; ++i){
			totalItemCount += getWidget(i).getDetectionAreas().size();
		}
		pBytes.appendInt(totalItemCount);
		Vector<CGSDetectArea> detVec = getDetectionAreas();
		for(int i = 0;i < detVec.size();++i){
			pBytes.appendBytes(detVec.get(i).encode());
		}
		return pBytes.str();
	}
	

	@Override
	public boolean isChartMirroringEnabled(){
		return m_pBaseProp.getChartMirroring();
	}

	@Override
	public CGSEnums.TextDirection getTextDirection() {
		return m_pBaseProp.getTextDirection();
	}
}
