/*
 * Builds chart scenes inside an ImageMaker and renders them as SVG markup and an HTML image map,
 * not as a raster image. The constructor sets up the ImageMaker with a transparent background,
 * back-face culling, a supersampled raster map renderer and an SVG renderer, and routes component
 * exceptions back to the draw context. A caller sets the size, attaches one root group with
 * addChild (which asserts that no root is present), and then calls getSVGImage or getImageMap;
 * reset detaches that root so another can be added. Complex fill effects become texture maps sized
 * from a node's screen bounding box, which needs a scene measurement that is cached until the next
 * addChild. Legend helpers build line, area, bar and line-chart icon glyphs from unstructured
 * field builders and attach them to a legend item node.
 */
package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.cognos.ImageMaker;
import com.avs.openviz3.cognos.RasterMapRenderer;
import com.avs.openviz3.dial.face.DialFaceSector;
import com.avs.openviz3.fw.PointFloat2;
import com.avs.openviz3.fw.PointFloat3;
import com.avs.openviz3.fw.base.ComponentExceptionEvent;
import com.avs.openviz3.fw.base.ComponentExceptionListener;
import com.avs.openviz3.fw.base.ComponentSceneNode;
import com.avs.openviz3.fw.base.GroupSceneNode;
import com.avs.openviz3.fw.base.IAttributeSceneNode;
import com.avs.openviz3.fw.base.ISceneNode;
import com.avs.openviz3.fw.base.ISoftwareRendererLineAttributes;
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
import com.avs.openviz3.viewer.SVGRenderer;
import com.avs.openviz3.viewer.SuperSampleResolutionEnum;
import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.Graphics.GRLegendItemIcon;
import com.ibm.cgsBus.Logging.CGSLogging;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * Acts as its own ComponentExceptionListener, registered on the ImageMaker and on every
 * ImageToField and FieldToTextureMap that applyFillEffect creates, so all their errors reach
 * exceptionOccurred.
 */
public class OVDeviceSVG extends OVDevice implements ComponentExceptionListener
{
	static protected final double MIN_LINE_WIDTH = 0.0000001;	// smallest valid line width
	/**
	 * Used as the lower bound in getLineWidth, as the fallback weight for legend lines, and as the
	 * fixed width of glyph outlines.
	 */
	static protected final double RASTER_SINGLE_PIXEL_LINE_WEIGHT = 0.75;


	/**
	 * pDrawContext must not be null, because setBaseTextDirection reads the text direction through
	 * its widget and canvas during construction.
	 */
	public OVDeviceSVG(DCDrawContextOV pDrawContext, boolean isAntialiased)
	{
		m_pDrawContext = pDrawContext;
		m_isAntialiased = isAntialiased;

		m_pImageMaker = new ImageMaker("OVDeviceRaster", "YOUR-OV-LICENSE-KEY");

		// Needs both m_pDrawContext and m_pImageMaker to be set, so this call must stay after
		// those two assignments.
		setBaseTextDirection();

		// Set the AVS exception handler
		m_pImageMaker.addComponentExceptionListener(this);

		// Fully transparent (alpha 0), so the chart is drawn without a painted backdrop; the SVG
		// renderer below is also told not to generate one.
		final Color	clrTransparent = new Color(0,0,0,0);

		// Initialize ImageMaker, set some parameters
		m_pImageMaker.setBackground(clrTransparent);
		m_pImageMaker.getSceneRoot().getSurfaceAttributes().setCullFace(CullFaceEnum.BACK);

		final RasterMapRenderer	rasterMapRenderer =
			new RasterMapRenderer();

		// The pixel buffer and the depth buffer each get their own OVRasterMapRenderer instance.
		rasterMapRenderer.setPixelBuffer(new OVRasterMapRenderer());
		rasterMapRenderer.setDepthBuffer(new OVRasterMapRenderer());

		rasterMapRenderer.setSupersampleResolution(SuperSampleResolutionEnum.TWO_BY_TWO);

		m_pImageMaker.setImageMapRenderer(rasterMapRenderer);

		// Create and attach SVG renderer
		final SVGRenderer svgRenderer = new SVGRenderer();
		m_pImageMaker.setSVGRenderer(svgRenderer);

		svgRenderer.setGenerateBackground(false);

		// Set the color gradient quality to 1
		svgRenderer.setColorGradientQuality(1);
	}

	@Override
	public boolean isRaster()
	{
		return false;
	}

	@Override
	public boolean isSVG()
	{
		return true;
	}

	@Override
	public void destroy()
	{
		// After this the ImageMaker reference is gone, so any later reset, setSize, addChild or
		// getSVGImage call would throw a NullPointerException.
		super.destroy();

		m_pImageMaker = null;
	}

	@Override
	public void reset()
	{
		// With no root attached this only clears the field; afterwards addChild may be called
		// again.
		if (m_rootNode != null)
		{
			m_pImageMaker.removeChild(m_rootNode);
		}

		m_rootNode = null;
	}

	@Override
	public void setSize(int width, int height)
	{
		m_width = width;
		m_height = height;

		// m_width and m_height are also read later: applyFillEffect falls back to them for dial
		// sectors, and legend glyphs use m_height to size their fill.
		m_pImageMaker.setSize(new Dimension(m_width, m_height));
	}

	@Override
	public void addChild(GroupSceneNode child)
	{
		// Only one root may be attached at a time; call reset before attaching a new tree.
		CMHelper.CGS_ASSERT(m_rootNode == null, "ImageMaker already populated.");

		m_rootNode = child;
		// A new tree makes any earlier measurement stale, so the next bounding-box lookup measures
		// again.
		m_sceneTreeMeasured = false;

		// Set root in image maker
		m_pImageMaker.addChild(child);
	}

	@Override
	public void measureSceneTree()
	{
		// Measuring is done once per attached root; repeated bounding-box lookups reuse the
		// result.
		if (m_sceneTreeMeasured)
		{
			return;
		}

		CGSLogging.logEnter("OVDeviceSVG::measureSceneTree");
		m_pImageMaker.measureSceneTree();
		CGSLogging.logExit("OVDeviceSVG::measureSceneTree");

		m_sceneTreeMeasured = true;
	}

	@Override
	public void applyFillEffect(
		CGSTypeFillEffect fillEffect,
		ISurfaceFaceAttributeSceneNode surfaceNode,
		IAttributeSceneNode attrNode,
		Float fixedSize)
	{
		// Simple fills go to the base class as color attributes, and the fixed size is not passed
		// on because no image is built.
		if (fillEffect.isSimple(true))
		{
			// Use color attributes to do simple fills
			super.applyFillEffect(fillEffect, surfaceNode, attrNode, null);
		}
		else
		{
			float width;
			float height;

			// A fixed size gives a square texture image, e.g. 12 yields a 12 by 12 image.
			if (fixedSize != null)
			{
				width = fixedSize.floatValue();
				height = fixedSize.floatValue();
			}
			else
			{
				// The box comes from attrNode when present, otherwise from surfaceNode, in screen
				// coordinates; corners (10,20) and (110,70) give width 100 and height 50.
				final PointFloat2[] boundingBox =
					getBoundingBox((attrNode != null) ? (ISceneNode) attrNode : (ISceneNode) surfaceNode);

				if (boundingBox != null)
				{
					width = boundingBox[1].getX() - boundingBox[0].getX();
					height = boundingBox[1].getY() - boundingBox[0].getY();
				}
				else
				{
					// Without a bounding box, dial face sectors fall back to the canvas size.
					final DialFaceSector dialFaceSector = (surfaceNode instanceof DialFaceSector) ? (DialFaceSector) surfaceNode : null;
					// Any other node without a bounding box gets no fill effect at all.
					if (dialFaceSector != null)
					{
						width = m_width;
						height = m_height;
					}
					else
					{
						return;
					}
				}
			}

			// When this returns null, the surface keeps whatever attributes it already had.
			final BufferedImage image = createFillEffectImage(fillEffect, m_pDrawContext, width, height);

			// Done if no image was created
			if (image == null)
			{
				return;
			}

			// Convert image to field
			final ImageToField imageToField = new ImageToField();
			imageToField.addComponentExceptionListener(this);

			imageToField.setImage(image);

			// Create texture map
			final FieldToTextureMap fieldToTextureMap = new FieldToTextureMap();
			fieldToTextureMap.addComponentExceptionListener(this);
			// Data flows image to field to texture map; the texture map's output field becomes the
			// surface's texture below.
			fieldToTextureMap.connectInputField(imageToField.getOutputField());

			// Set texturing on surface node
			//
			final ISurfaceFaceAttributes surfAttrs = surfaceNode.getSurfaceFaceAttributes();
			// Switching the surface type is what makes the renderer use the texture instead of
			// plain color.
			surfAttrs.setSurfaceType(SurfaceTypeEnum.TEXTURE);
			surfAttrs.getTextureAttributes().setTextureMap(fieldToTextureMap.getOutputField());

			// Release the image reference
			imageToField.setImage(null);
		}
	}

	@Override
	public void applyFillEffectToUSFB(
		final CGSTypeFillEffect fillEffect,
		final UnstructuredFieldBuilder usfb,
		final Float fixedSize)
	{
		// Delegates unchanged; kept as an override point for the SVG device.
		super.applyFillEffectToUSFB(fillEffect, usfb, fixedSize);
	}

	/*****
	 *	Takes the specified line width.  If the specified width is less than
	 *  a single pixel then this function returns a value that will cause the line
	 *	to render as a single pixel wide line.  Otherwise this function will simply
	 *	return the unmodified line width passed in.
	 */
	@Override
	protected double getLineWidth(double nWidth)
	{
		// Worked values: 0.2 becomes 0.75, 2.0 stays 2.0, and zero or negative widths also become
		// 0.75.
		return Math.max(nWidth, RASTER_SINGLE_PIXEL_LINE_WEIGHT);
	}

	private PointFloat2[] getBoundingBox(ISceneNode attrNode)
	{
		PointFloat2[] result = null;

		// Screen coordinates are only valid after the tree is measured, so this comes first; the
		// cache keeps the cost to one measurement per root.
		measureSceneTree();
		// May be null, which applyFillEffect handles by skipping the fill or using the canvas
		// size.
		result = m_pImageMaker.getScreenCoordinateBoundingBox(attrNode);
		return result;
	}

	/**
	 * Writes the given markup as UTF-8 to a file named after the current time in milliseconds; an
	 * IOException is only printed, not rethrown.
	 */
	private void dumpSVG(String svgStream)
	{
		try
		{
			final long current_time = new Date().getTime();
			OutputStreamWriter out_stream_writer;
			final String path = "C:/temp/" + current_time + ".svg";

			final FileOutputStream out_file_stream = new FileOutputStream(path);
			out_stream_writer = new OutputStreamWriter(out_file_stream, "UTF8");

			final Writer out = new BufferedWriter(out_stream_writer);
			out.write(svgStream);
			out.flush();
			out.close();
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}
	}

	/***
	 * Get an SVG image of the current scene.
	 * @return the XML for the svg image.
	 **/
	public String getSVGImage()
	{
		String svgXML = null;

		CGSLogging.logEnter("OVDeviceSVG::getSVGImage");
		// The logging calls bracket only the SVG generation, so the returned markup reflects the
		// root and size set before this call.
		svgXML = m_pImageMaker.getSVG();
		CGSLogging.logExit("OVDeviceSVG::getSVGImage");

		return svgXML;
	}

	/***
	 * Create an HTML image map for the current scene.
	 * @return a string containing the HTML image map.
	 **/
	@Override
	public String getImageMap()
	{
		String imageMap = null;

		CGSLogging.logEnter("OVDeviceSVG::getImageMap");
		// Like getSVGImage, this reflects the currently attached root and the size last passed to
		// setSize.
		imageMap = m_pImageMaker.getImageMap();
		CGSLogging.logExit("OVDeviceSVG::getImageMap");

		return imageMap;
	}

	/**
	 * Errors go to the draw context when there is one; otherwise they are logged through OVHelper.
	 */
	public void exceptionOccurred(ComponentExceptionEvent componentExceptionEvent)
	{
		if (m_pDrawContext != null)
		{
			m_pDrawContext.exceptionOccurred(componentExceptionEvent);
		}
		else
		{
			// Log without draw context.
			OVHelper.outputAVSException(componentExceptionEvent);
		}
	}

	private void setBaseTextDirection()
	{
		final CGSEnums.TextDirection textDirection = m_pDrawContext.getWidget().getCanvas().getTextDirection();

		// The default direction leaves the ImageMaker's own setting untouched; the other three
		// values map to right-to-left, left-to-right and auto-detect, and any other value is
		// ignored.
		if (textDirection != CGSEnums.TextDirection.eTextDirDefault)
		{
			// We are only concerned with textDirection values which are different from the default.
			if (textDirection == CGSEnums.TextDirection.eTextDirRtl)
			{
				m_pImageMaker.getSceneRoot().getTextAttributes().setBaseTextDirection(
					BaseTextDirectionEnum.RIGHT_TO_LEFT);
			}
			else if (textDirection == CGSEnums.TextDirection.eTextDirLtr)
			{
				m_pImageMaker.getSceneRoot().getTextAttributes().setBaseTextDirection(
					BaseTextDirectionEnum.LEFT_TO_RIGHT);
			}
			else if (textDirection == CGSEnums.TextDirection.eTextDirAuto)
			{
				m_pImageMaker.getSceneRoot().getTextAttributes().setBaseTextDirection(
					BaseTextDirectionEnum.AUTO_DETECT);
			}
		}
	}

	public boolean isGrayLegendIcon(GRLegendItemIcon icon)
	{
		// These three gray icon types are exactly the ones addChartGlyph draws shapes for.
		return icon.iconType == GRLegendItemIcon.ICON_TYPE_GRAY_AREA
				|| icon.iconType == GRLegendItemIcon.ICON_TYPE_GRAY_BAR
				|| icon.iconType == GRLegendItemIcon.ICON_TYPE_GRAY_LINE;
	}

	public void addGlyph(
		GRLegendItemIcon icon,
		int nPieceIndex,
		Color fillColor,
		ComponentSceneNode legendItemNode,
		PointFloat3 originLegendItem)
	{
		// The piece index is shifted down by two and boxed as a Float, e.g. index 5 becomes 3.0; a
		// null glyph adds nothing.
		UnstructuredFieldBuilder glyph
			= getGlyph(icon.dataPointShapeB, new Float(nPieceIndex - 2), originLegendItem, icon.dataPointShapeFill, fillColor, true, icon.materialEffect, icon.doRotation);
		if (glyph != null)
		{
			legendItemNode.addChild(glyph);
		}
	}

	public void addLineGlyph(
		GRLegendItemIcon icon,
		ComponentSceneNode legendItemNode,
		int nPieceIndex,
		PointFloat3 originLegendItem,
		float size)
	{
		// Segment ends are in units of size around the origin's x, so solid runs from -1 to 1;
		// with x 50 and size 10 it spans 40 to 60. Dash leaves a gap from -0.2 to 0.2, dot draws
		// four segments each 0.1 long, and dash-dot draws long, short, long.
		if (icon.lineStyleB == CGSEnums.LineStyleB.eLineSolidB)
		{
			addLine(-1.0f, 1.0f, icon, legendItemNode, originLegendItem, size);
		}
		else if (icon.lineStyleB == CGSEnums.LineStyleB.eLineDashB)
		{
			addLine(-1.0f, -0.2f, icon, legendItemNode, originLegendItem, size);
			addLine(0.2f, 1.0f, icon, legendItemNode, originLegendItem, size);
		}
		else if (icon.lineStyleB == CGSEnums.LineStyleB.eLineDotB)
		{
			addLine(-0.8f, -0.7f, icon, legendItemNode, originLegendItem, size);
			addLine(-0.3f, -0.2f, icon, legendItemNode, originLegendItem, size);
			addLine(0.2f, 0.3f, icon, legendItemNode, originLegendItem, size);
			addLine(0.7f, 0.8f, icon, legendItemNode, originLegendItem, size);
		}
		else if (icon.lineStyleB == CGSEnums.LineStyleB.eLineDashDotB)
		{
			addLine(-1.0f, -0.5f, icon, legendItemNode, originLegendItem, size);
			addLine(-0.1f, 0.1f, icon, legendItemNode, originLegendItem, size);
			addLine(0.5f, 1.0f, icon, legendItemNode, originLegendItem, size);
		}
		else
		{
			// Invalid line style!
			CMHelper.CGS_ASSERT(false, "Invalid line style.");
		}

		// The data-point glyph is placed at the fixed point (0,0,0.06), not at originLegendItem,
		// and is filled with the outline color.
		addGlyph(
			icon,
			nPieceIndex,
			icon.dataPointShapeOutlineColor,
			legendItemNode,
			new PointFloat3(0.0f, 0.0f, 0.06f));
	}

	private static void addLine(
		float startX,
		float endX,
		GRLegendItemIcon icon,
		ComponentSceneNode legendItemNode,
		PointFloat3 originLegendItem,
		float size)
	{
		// Without a line fill the segment is drawn opaque red.
		final Color lineColor = (icon.lineFill == null ? new Color(255, 0, 0, 255) : icon.lineFill.getSolidColor());

		final UnstructuredFieldBuilder lineUSFB = new UnstructuredFieldBuilder();

		// Use supersampled line attributes
		final ISoftwareRendererLineAttributes lineAttrs =
			(ISoftwareRendererLineAttributes) lineUSFB.getLineAttributes();
		lineAttrs.setPreciseSuperSampledLines(true);
		lineAttrs.setLineColor(lineColor);

		double adjustedLineWeight = OVDeviceSVG.RASTER_SINGLE_PIXEL_LINE_WEIGHT;
		// A missing, zero or negative weight falls back to 0.75.
		if ((icon.lineWeight != null) && (icon.lineWeight.getValue() > 0))
		{
			adjustedLineWeight = icon.lineWeight.getValue();
		}

		lineAttrs.setLineWidth(adjustedLineWeight);

		lineAttrs.setLinePatternIndex(0);

		// Both endpoints share the origin's y and z, so each segment is horizontal.
		final float offsets[] =
			new float[] {
				originLegendItem.getX() + startX * size,
				originLegendItem.getY(),
				originLegendItem.getZ(),
				originLegendItem.getX() + endX * size,
				originLegendItem.getY(),
				originLegendItem.getZ() };
		lineUSFB.appendVerts(offsets);
		// The two vertices just appended form one LINE cell.
		lineUSFB.addCellSet(1, 0, CellTypeEnum.LINE);

		OVHelper.applyMaterialEffect(lineUSFB, icon.materialEffect);

		legendItemNode.addChild(lineUSFB);
	}

	private static float[] getAreaChartIconCoords(
		PointFloat3 originLegendItem,
		float size)
	{
		// Five vertices: bottom-left, bottom-right, top-right, the center, top-left, a square with
		// a notch down to the center; origin (0,0) and size 1 give (-1,-1), (1,-1), (1,1), (0,0),
		// (-1,1).
		final float xMax = originLegendItem.getX() + size;
		final float xMin = originLegendItem.getX() - size;

		final float yMax = originLegendItem.getY() + size;
		final float yMin = originLegendItem.getY() - size;

		return new float[] {
			xMin, yMin, 0,//
			xMax, yMin, 0,//
			xMax, yMax, 0,//
			originLegendItem.getX(), originLegendItem.getY(), 0,//
			xMin, yMax, 0,//
		};
	}

	private static float[] getBarChartIconCoords(
		PointFloat3 originLegendItem,
		float size)
	{
		// Six vertices tracing an L shape, the square minus its top-left quarter; origin (0,0) and
		// size 1 give (-1,-1), (1,-1), (1,1), (0,1), (0,0), (-1,0).
		final float xMax = originLegendItem.getX() + size;
		final float xMin = originLegendItem.getX() - size;

		final float yMax = originLegendItem.getY() + size;
		final float yMin = originLegendItem.getY() - size;

		return new float[] {
			xMin, yMin, 0,//
			xMax, yMin, 0,//
			xMax, yMax, 0,//
			originLegendItem.getX(), yMax, 0, //
			originLegendItem.getX(), originLegendItem.getY(), 0,//
			xMin, originLegendItem.getY(), 0//
		};
	}

	private static float[] getLineChartIconCoords(
		PointFloat3 originLegendItem,
		float size)
	{
		// Eight vertices tracing a jagged band from bottom-left to top-right, each offset a
		// fraction of size from the origin, all at z 0.
		final float Z = 0;
		final float x = originLegendItem.getX();
		final float y = originLegendItem.getY();

		return new float[] {
			x - 1.0f * size,
			y - 1.0f * size,
			Z,
			x - 0.3f * size,
			y - 0.3f * size,
			Z,
			x + 0.3f * size,
			y - 0.5f * size,
			Z,
			x + 1.0f * size,
			y + 0.3f * size,
			Z,
			x + 1.0f * size,
			y + 1.0f * size,
			Z,
			x + 0.2f * size,
			y + 0.0f * size,
			Z,
			x - 0.3f * size,
			y + 0.3f * size,
			Z,
			x - 1.0f * size,
			y - 0.4f * size,
			Z };
	}

	public void addChartGlyph(
		GRLegendItemIcon icon,
		ComponentSceneNode legendItemNode,
		PointFloat3 originLegendItem,
		float size)
	{
		final UnstructuredFieldBuilder glyphUSFB = new UnstructuredFieldBuilder();

		float[] coords = null;
		int[] indexes = null;

		// Each case pairs the coordinates with indexes listing every vertex in order; the index
		// count must match the vertex count.
		switch (icon.iconType)
		{
			case GRLegendItemIcon.ICON_TYPE_GRAY_AREA:
				coords = OVDeviceSVG.getAreaChartIconCoords(originLegendItem, size);
				indexes = new int[] { 0, 1, 2, 3, 4 };
				break;
			case GRLegendItemIcon.ICON_TYPE_GRAY_BAR:
				coords = OVDeviceSVG.getBarChartIconCoords(originLegendItem, size);
				indexes = new int[] { 0, 1, 2, 3, 4, 5 };
				break;
			case GRLegendItemIcon.ICON_TYPE_GRAY_LINE:
				coords = OVDeviceSVG.getLineChartIconCoords(originLegendItem, size);
				indexes = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
				break;
			default:
				break;
		}

		glyphUSFB.appendVerts(coords);
		glyphUSFB.addCellSetWithIndices(indexes, CellTypeEnum.NONCONVEX_POLYGON);

		// The fill is sized from size times the canvas height, e.g. size 0.02 with a height of 500
		// gives 10.
		applyFillEffectToUSFB(icon.dataPointShapeFill, glyphUSFB, new Float(size * m_height));
		OVHelper.applyMaterialEffect(glyphUSFB, icon.materialEffect);
		legendItemNode.addChild(glyphUSFB);

		// An outline is drawn only when a color is given and it is not fully transparent.
		if (icon.dataPointShapeOutlineColor != null && icon.dataPointShapeOutlineColor.getAlpha() > 0)
		{
			// Outline the glyph with a line strip through all of its vertices
			final UnstructuredFieldBuilder lineUSFB = new UnstructuredFieldBuilder();
			lineUSFB.appendVerts(coords);

			// The strip joins consecutive vertices in the same order as the polygon, using the
			// index count as the vertex count.
			lineUSFB.addCellSet(indexes.length, 0, CellTypeEnum.LINE_STRIP);

			// Use supersampled line attributes
			final ISoftwareRendererLineAttributes lineAttrs =
				(ISoftwareRendererLineAttributes) lineUSFB.getLineAttributes();
			lineAttrs.setPreciseSuperSampledLines(true);
			lineAttrs.setLineColor(icon.dataPointShapeOutlineColor);
			lineAttrs.setLineWidth(OVDeviceSVG.RASTER_SINGLE_PIXEL_LINE_WEIGHT);
			lineAttrs.setLinePatternIndex(0);
			OVHelper.applyMaterialEffect(lineUSFB, icon.materialEffect);

			legendItemNode.addChild(lineUSFB);
		}
	}

	public void addAreaGlyph(
		GRLegendItemIcon icon,
		ComponentSceneNode legendItemNode,
		PointFloat3 originLegendItem,
		float size)
	{
		final UnstructuredFieldBuilder glyphUSFB = new UnstructuredFieldBuilder();

		final float[] coords = OVDeviceSVG.getAreaChartIconCoords(originLegendItem, size);
		glyphUSFB.appendVerts(coords);

		// The same five-vertex notched square as the area-chart icon.
		glyphUSFB.addCellSetWithIndices(new int[] { 0, 1, 2, 3, 4 }, CellTypeEnum.NONCONVEX_POLYGON);

		{
			// Texture coordinates for the five glyph vertices
			final PointFloat2[] textureCoords =
				new PointFloat2[] {
					new PointFloat2(0.0f, 0.0f),
					new PointFloat2(1.0f, 0.0f),
					new PointFloat2(1.0f, 1.0f),
					new PointFloat2(0.5f, 0.5f),
					new PointFloat2(0.0f, 1.0f) };

			// Outer corners map to the corners of the unit texture square and the center vertex to
			// (0.5,0.5), so a texture fill spans the whole glyph.
			glyphUSFB.addNodeDataArray(PointFloat2.class, textureCoords, null, DataTagEnum.TEXTURE_INDEX);
		}

		applyFillEffectToUSFB(icon.dataPointShapeFill, glyphUSFB, new Float(size * m_height));
		OVHelper.applyMaterialEffect(glyphUSFB, icon.materialEffect);

		legendItemNode.addChild(glyphUSFB);

		if (icon.dataPointShapeOutlineColor != null && icon.dataPointShapeOutlineColor.getAlpha() > 0)
		{
			// Outline the glyph with a line strip through its five vertices
			final UnstructuredFieldBuilder lineUSFB = new UnstructuredFieldBuilder();
			lineUSFB.appendVerts(coords);

			// Five matches the number of vertices from getAreaChartIconCoords.
			lineUSFB.addCellSet(5, 0, CellTypeEnum.LINE_STRIP);

			// Use supersampled line attributes
			final ISoftwareRendererLineAttributes lineAttrs =
				(ISoftwareRendererLineAttributes) lineUSFB.getLineAttributes();
			lineAttrs.setPreciseSuperSampledLines(true);
			lineAttrs.setLineColor(icon.dataPointShapeOutlineColor);
			lineAttrs.setLineWidth(OVDeviceSVG.RASTER_SINGLE_PIXEL_LINE_WEIGHT);
			lineAttrs.setLinePatternIndex(0);
			OVHelper.applyMaterialEffect(lineUSFB, icon.materialEffect);

			legendItemNode.addChild(lineUSFB);
		}
	}

	/***
	 * Write the image to a file with the specified name.
	 *
	 * @param name The name of the PNG file.
	 * @param image The image to write.
	 */
	public static void writePNG(String name, BufferedImage image)
	{
		try
		{
			// The file name is the given name plus a png extension; a write failure becomes an
			// assertion that names the file.
			final String pngPath = "C:\\" + name + ".png";

			ImageIO.write(image, "png", new File(pngPath));
		}
		catch (final IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Error writing " + name + ".png");
		}
	}

	/** If this object is for an antialiasing SVG image */
	public boolean isAntialiased()
	{
		// Fixed by the constructor and never changed afterwards.
		return m_isAntialiased;
	}

	// Data members
	private DCDrawContextOV m_pDrawContext = null;
	/**
	 * Created in the constructor and cleared by destroy.
	 */
	private ImageMaker m_pImageMaker = null;
	private boolean m_isAntialiased = false;
}
