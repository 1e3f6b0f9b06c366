/*
 * Implements a Graphics2D that records drawing calls as vector operations on a GRDeviceVector and
 * builds an HTML image map of AREA tags alongside. Shapes pass through getPoints, which applies
 * m_transform and splits them into per-sub-path buffers of x,y double pairs; handleShape then
 * sends each buffer as a polygon, line or shaded triangle and hands it to addDetectionArea. The
 * shared state is m_transform, m_color and m_tagText: setTag must be called before drawing for an
 * area to be recorded, and setFont must precede drawString, which measures text with m_font. Many
 * inherited Graphics methods do nothing or return null or false.
 */
package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.cognos.OpenVizGraphics2D;
import com.avs.openviz3.fw.PointFloat3;
import com.avs.openviz3.viewer.renderer.paint.HatchPaint;
import com.avs.openviz3.viewer.renderer.paint.SurfaceAttribute;
import com.ibm.cgsBus.Common.CMByteBuffer;
import com.ibm.cgsBus.Graphics.GRBufferedImage;
import com.ibm.cgsBus.Graphics.GRDeviceVector;
import com.ibm.cgsBus.Graphics.GRHelper;
import com.ibm.cgsBus.Graphics.GRPoint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.NumberFormat;
import java.util.Vector;

public class OVVector extends java.awt.Graphics2D implements OpenVizGraphics2D{
	// for debugging only
	protected int m_opCodeCount = 0;
	/**
	 * When non-null, each fill, tagged line, rectangle, polygon and string adds an AREA entry,
	 * with this text inserted verbatim among the tag's attributes.
	 */
	protected String m_tagText = null;
	protected Font m_font = null;
	/**
	 * Starts as opaque black; setColor(null) and unrecognised paints make it fully transparent,
	 * which makes handleShape skip every later fill and draw.
	 */
	protected Color m_color = Color.BLACK;
	//Whether or not to mirror the image.
	protected boolean m_mirror = false;
    /**
     * A null transform means an identity one, so drawString measures text in local units
     * regardless of m_transform; the two flags turn on antialiasing and fractional metrics.
     */
    protected FontRenderContext m_fontContext = new FontRenderContext(null,true,true);
    /**
     * Applied to every point in getPoints, fillTexture and drawString; only setTransform and
     * transform(AffineTransform) change it, since translate, rotate, scale and shear do nothing
     * here.
     */
    protected AffineTransform m_transform = new AffineTransform();
    /**
     * Only setRenderingHint and getRenderingHints touch this map, and the getter hands out the
     * live object rather than a copy.
     */
    protected RenderingHints m_hints = new RenderingHints(null);

	/**
	 * Receives every emitted operation; getVectorBlob returns what it has accumulated.
	 */
	protected GRDeviceVector m_vectorDevice = new GRDeviceVector();
	/**
	 * Only appended to, one AREA line per detection area, and read back whole by getImageMap.
	 */
	protected StringBuilder m_imageMap = new StringBuilder() ;
	// must implement these methods for compatability with bus stuff (GR_Device)
	//
	public OVVector(boolean in_mirror)
	{
		// The flag is read only by fillTexture, where it mirrors the texture image before drawing.
		m_mirror = in_mirror;
	}
	public void dispose()
	{
	}

	public void destroy()
	{
	}


	public byte[] getVectorBlob(){ return m_vectorDevice.getVectorBlob(); }

	/**
	 * The result is a Point, so Point.setLocation rounds the transformed coordinates to the
	 * nearest int; drawString relies on this for its anchor and corner math.
	 */
	protected Point transform(Point in)
	{
		Point out = new Point( 0, 0);
		m_transform.transform(in, out);
		return out;
	}

	protected void opCodeDump(String op)
	{
		// Only counts calls; the op name passed in is not stored.
		m_opCodeCount++;
	}

	/**
	 * Turns one point buffer into an AREA poly tag when a tag is set. For example, a 64-byte
	 * buffer holding (12.6,3.2) (20,3) (20,9) (12,9) gives coords="13,3,20,3,20,9,12,9".
	 */
	protected void addDetectionArea(CMByteBuffer buffer)
	{
		if(m_tagText != null)
		{
			ByteBuffer byteBuf = ByteBuffer.wrap( buffer.str());

			// points are stored as x,y pairs of little-endian doubles
			byteBuf.order( ByteOrder.LITTLE_ENDIAN);
			// Two 8-byte doubles make 16 bytes per point, so pcount is treated as a byte count;
			// any trailing partial point is ignored.
			int numPoints = buffer.pcount() / (2 * Double.SIZE / 8);

			m_imageMap.append("<AREA " + m_tagText + " shape=\"poly\" coords=\"");

			// Zero fraction digits make the decimal separator irrelevant, and grouping is off so
			// that 1234 is written as 1234, not 1,234, which would break the comma-separated
			// coordinate list.
			NumberFormat numFormat = NumberFormat.getNumberInstance();
			numFormat.setMaximumFractionDigits( 0);
			numFormat.setGroupingUsed( false);
			for(int i = 0; i < numPoints; i++)
			{
				double x = byteBuf.getDouble();
				double y = byteBuf.getDouble();
				// NaN coordinates are written as 0 so the coords attribute stays numeric.
				if(Double.isNaN(x))
					x = 0.0;
				if(Double.isNaN(y))
					y = 0.0;
				if(i != 0)
				{
					m_imageMap.append(",");
				}
				m_imageMap.append( numFormat.format(x) + "," + numFormat.format(y));
			}
			m_imageMap.append("\">\n");
		}
	}

	public String getImageMap()
	{
		// Returns every area recorded since construction, in drawing order.
		return m_imageMap.toString();
	}

	public void setTag(String tagText)
	{
		// Stays in effect for all later draws until replaced; passing null stops new areas from
		// being recorded.
		m_tagText = tagText;
	}

	/**
	 * Draws the texture image only when at least one texture point is exactly (0,0). The image is
	 * placed at the top-left corner of the transformed bounding box of the shape's MOVETO and
	 * LINETO points; curve points are skipped. For a square from (10,20) to (50,60) under an
	 * identity transform, it is drawn at (10,20).
	 */
	public void fillTexture(Shape s, PointFloat3 texturePts[], SurfaceAttribute.TextureMap texture)
	{
		boolean fillIt = false;
		for ( int i = 0 ; i < texturePts.length ; i++ )
			if (texturePts[i].getX() == 0 && texturePts[i].getY() == 0 )
				fillIt = true;
		if(fillIt)
		{
			// NaN marks "no point seen yet"; if the shape has no MOVETO or LINETO points, xMin and
			// yMin stay NaN when passed to drawImage.
			double xMin = Double.NaN;
			double xMax = Double.NaN;
			double yMin = Double.NaN;
			double yMax = Double.NaN;

			PathIterator iter = s.getPathIterator( null);
			double[] coord = new double[6];
			while( iter.isDone() == false)
			{
				switch(iter.currentSegment(coord))
				{
					case PathIterator.SEG_MOVETO:
					case PathIterator.SEG_LINETO:
						// apply the current transform
						Point2D tpoint = new Point2D.Double(0,0);
						m_transform.transform( new Point2D.Double(coord[0], coord[1]), tpoint);
						double x = tpoint.getX();
						double y = tpoint.getY();

						if(Double.isNaN(xMin) || x < xMin)
							xMin = x;
						if(Double.isNaN(xMax) || x > xMax)
							xMax = x;
						if(Double.isNaN(yMin) || y < yMin)
							yMin = y;
						if(Double.isNaN(yMax) || y > yMax)
							yMax = y;
						break;
				}
				iter.next();
			}
			GRBufferedImage image = new GRBufferedImage(texture._width, texture._height);
			image.setPixels(texture._pixels);

			// Mirroring is applied to the image copy built from the texture pixels, just before
			// drawing.
			if(m_mirror)
			{
				GRHelper.mirrorBufferedImage(image.getImage());
			}
			m_vectorDevice.drawImage(image.getImage(), xMin, yMin, false);
		}
	}

	/**
	 * The shape must yield at least one sub-path, because only the first buffer from getPoints is
	 * used, both for the triangle and for the image map area.
	 */
	public void fillShaded(java.awt.Shape s, Color colors[])
	{
		int i;
		// skip if any of the colors is fully transparent
		boolean fillIt = true;
		// A single colour with alpha 0 suppresses the whole triangle, including its image map
		// area.
		for ( i = 0 ; i < colors.length ; i++ )
			if ( colors[i].getAlpha() == 0 )
				fillIt = false;
		if(fillIt)
		{
			Vector<CMByteBuffer> pointList = getPoints( s, true);
			opCodeDump("DRAW_CPV_TRIANGLE");
			m_vectorDevice.drawCPVTriangle(colors, pointList.elementAt(0).str());
			addDetectionArea( pointList.elementAt(0));
		}
	}

	/**
	 * Strokes other than BasicStroke are ignored and leave the device's current stroke unchanged.
	 * A solid stroke sends null dashes and phase 0; a dashed one has its float dash lengths and
	 * phase widened to double.
	 */
	public void setStroke(Stroke s) {
		if ( s instanceof BasicStroke ) {
			BasicStroke bs = (BasicStroke)s;
			double[] dashes = null;
			double dashphase = 0;
			float[] dashArray = bs.getDashArray();
			if ( dashArray != null ) {
				int numDashes = dashArray.length;
				dashes = new double[numDashes];
				for ( int i = 0; i < numDashes; i++ )
					dashes[i] = (double)dashArray[i];
				dashphase = (double)bs.getDashPhase();
			}
			opCodeDump( "SET_STROKE" );
			m_vectorDevice.setStroke(
					(double)bs.getLineWidth(),
					bs.getEndCap(),
					bs.getLineJoin(),
					dashes,
					dashphase);
		}
	}

	/**
	 * A HatchPaint sends its colour and hatch index to the device without touching m_color. A
	 * GradientPaint is reduced to its first colour, and any other non-Color paint becomes fully
	 * transparent through setColor(null).
	 */
	public void setPaint(Paint p)
	{
		if ( p instanceof HatchPaint ) {
			HatchPaint hp = (HatchPaint)p;
			int hatch = hp.getHatch();

			opCodeDump("SET_PAINT");
			m_vectorDevice.setColor( hp.getColor() );
			m_vectorDevice.setPaint( hatch );

		} else if ( p instanceof GradientPaint ) {
			GradientPaint gp = (GradientPaint)p;
			setColor( gp.getColor1() );
		}
		else if ( p instanceof Color )
			setColor( (Color)p );
		else
			setColor(null);
	}

	/**
	 * Returns one buffer per sub-path, each holding transformed x,y doubles. Quadratic and cubic
	 * segments contribute their control points as plain vertices. For MOVETO(0,0) LINETO(10,0)
	 * LINETO(10,5) CLOSE, a line gets four points ending with a repeated (0,0), while a fill gets
	 * three.
	 */
	protected Vector<CMByteBuffer> getPoints(Shape s, boolean isFill)
	{
		// double startx and starty store the starting
		// coordinates of the sequence of polygon nodes
		// so that the end point can be closed with the
		// starting point (required for GR_Draw).
		double startx = 0.0;
		double lastx = 0.0;
		double starty = 0.0;
		double lasty = 0.0;

		CMByteBuffer points = new CMByteBuffer();
		Vector<CMByteBuffer> pointList = new Vector<CMByteBuffer>();

		PathIterator iter = s.getPathIterator( null);

		double[] coord = new double[6];

		while( iter.isDone() == false)
		{

			// first get the number of points in this segment of the path
			int segType;
			// SEG_CLOSE falls to the default and keeps nPoints at 0, so it adds no coordinates and
			// only ends the sub-path.
			int nPoints = 0;
			switch( iter.currentSegment( coord))
			{
			case PathIterator.SEG_MOVETO:
				nPoints = 1;
				break;
			case PathIterator.SEG_LINETO:
				nPoints = 1;
				break;
			case PathIterator.SEG_QUADTO:
				nPoints = 2;
				break;
			case PathIterator.SEG_CUBICTO:
				nPoints = 3;
				break;
			default:
			}
			segType = iter.currentSegment( coord);
			// The pcount check keeps a leading MOVETO, or one right after a CLOSE, from storing an
			// empty buffer.
			if( segType == PathIterator.SEG_MOVETO && points.pcount() != 0)
			{
				// a moveto starts a new sub-path, so store the
				// points collected so far as a separate list
				pointList.add( points);
				points = new CMByteBuffer();
			}
			for( int i = 0; i < nPoints; i++)
			{
				// apply the current transform
				Point2D tpoint = new Point2D.Double(0, 0);
				m_transform.transform( new Point2D.Double(coord[i * 2], coord[i * 2 + 1]), tpoint);

				// check if we need to save the start point
				if( points.pcount() == 0)
				{
					startx = tpoint.getX();
					starty = tpoint.getY();
				}

				points.appendDouble( tpoint.getX());
				points.appendDouble( tpoint.getY());
				lastx = tpoint.getX();
				lasty = tpoint.getY();
			}
			// Lines get an explicit closing vertex when they do not already end at the start,
			// while fills are passed unclosed. A fresh buffer follows so that the next point
			// becomes the new start.
			if( segType == PathIterator.SEG_CLOSE)
			{
				// if the end of the drawing is not equal to the start
				// of the drawing then close the shape by copying the
				// start point to the end of the polygon node list.
				if (!isFill && (lastx != startx || lasty != starty))
				{
					points.appendDouble(startx);
					points.appendDouble(starty);
				}
				// store this sub-path
				pointList.add(points);
				points = new CMByteBuffer();
			}
			iter.next();
		}
		// dump the last points
		if( points.pcount() != 0)
			pointList.add(points);
		return pointList;
	}

	/**
	 * Shared by fill and draw. A filled sub-path of exactly three points with partial alpha
	 * becomes a shaded triangle with three equal colours; any other sub-path becomes a polygon or
	 * line opcode. Filled outlines go straight into the image map, while tagged lines are first
	 * widened into a band.
	 */
	protected void handleShape(Shape s, boolean isFill)
	{
		// Ignore if color is transparent
		if(m_color.getAlpha() == 0)
		{
			return;
		}
		Vector<CMByteBuffer> pointList = getPoints( s, isFill);

		// notify the drawing program of the found shape during the callback
		for( int i = 0; i < pointList.size(); i++)
		{
			CMByteBuffer points = pointList.elementAt(i);
			opCodeDump(isFill ? "FILL_POLYGON" : "DRAW_LINE");

			// Pass a semi-transparent filled triangle as a shaded triangle.
			if( isFill && (points.pcount()/(2 * Double.SIZE / 8)) == 3
							&& m_color.getAlpha() != 255)
			{
				Color shadedColors[] = new Color[3];
				shadedColors[0] = m_color;
				shadedColors[1] = m_color;
				shadedColors[2] = m_color;
				m_vectorDevice.drawCPVTriangle(shadedColors, points.str());
			}
			else
				m_vectorDevice.polyOpCode(isFill, points.str());
			if( isFill)
				addDetectionArea( points);
			else if(m_tagText != null)
			{
				// Decodes the line's points, in the same layout addDetectionArea reads, so they
				// can be offset.
				ByteBuffer byteBuf = ByteBuffer.wrap( points.str());
				byteBuf.order( ByteOrder.LITTLE_ENDIAN);
				int numPoints = points.pcount() / (2 * Double.SIZE / 8);
				GRPoint[] pointArray = new GRPoint[numPoints];
				for(int k = 0; k < numPoints; k++)
				{
					double x = byteBuf.getDouble();
					double y = byteBuf.getDouble();
					pointArray[k] = new GRPoint(x, y);
				}
				// create a box with borders around the line
				// by walking it forward and then backward, offset by one unit
				points = new CMByteBuffer();
				// The forward pass offsets each segment by its unit normal (dy,-dx). For
				// (0,0)->(10,0), dx=1 and dy=0 give (0,-1) and (10,-1); zero-length segments are
				// skipped.
				for(int k = 0; k < numPoints - 1; k++)
				{
				    double x = pointArray[k].x;
				    double y = pointArray[k].y;
				    double xNext = pointArray[k+1].x;
				    double yNext = pointArray[k+1].y;
				    double dx = xNext - x;
				    double dy = yNext - y;
				    double length = Math.sqrt(dx * dx + dy * dy);
				    if(length != 0)
				    {
				      double denom = 1 / length;
				      // normalize
				      dx *= denom;
				      dy *= denom;
				      // output 2 points
				      points.appendDouble( x + dy);
				      points.appendDouble( y - dx);
				      points.appendDouble( xNext + dy);
				      points.appendDouble( yNext - dx);
				    }
				}
	               // Walking back reverses dx and dy, so the same formula lands on the other side:
	               // (10,0)->(0,0) gives (10,1) and (0,1). Together the passes make a band two
	               // units wide around the line, and a single-point line yields an empty coords
	               // list.
	               for(int k = numPoints-1; k > 0; k--)
	               {
	                   double x = pointArray[k].x;
	                   double y = pointArray[k].y;
	                   double xNext = pointArray[k-1].x;
	                   double yNext = pointArray[k-1].y;
	                   double dx = xNext - x;
	                   double dy = yNext - y;
	                   double length = Math.sqrt(dx * dx + dy * dy);
	                   if(length != 0)
	                   {
	                     double denom = 1 / length;
	                     // normalize
	                     dx *= denom;
	                     dy *= denom;
	                     // output 2 points
	                     points.appendDouble( x + dy);
	                     points.appendDouble( y - dx);
	                     points.appendDouble( xNext + dy);
	                     points.appendDouble( yNext - dx);
	                   }
	               }
	               addDetectionArea( points);
			} // Else_if
		} // For
	} // handleShape

	public void fill(Shape s)
	{
		handleShape(s, true);
	}

	public void draw(Shape s)
	{
		handleShape(s, false);
	}

	public void setTransform(AffineTransform tx)
	{
		// save the transform
		m_transform = (AffineTransform) tx.clone();
	}

	public AffineTransform getTransform()
	{
		// Returns a copy; changing it has no effect until it is passed back through setTransform.
		return (AffineTransform) m_transform.clone();
	}

	public FontRenderContext getFontRenderContext()
	{
		return m_fontContext;
	}

	public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue)
	{
		// A null value clears every stored hint, not just the one for this key.
		if(hintValue == null)
			m_hints.clear();
		else
			m_hints.put( hintKey, hintValue);
	}

	public RenderingHints getRenderingHints()
	{
		return m_hints;
	}

// must implement these methods for compatability with bus stuff (Device & GR_Device)

	public void setClip(int x, int y, int width, int height)
	{
	}

	// fill setup anything needed for text color, font and drawing

	public void setColor(Color c)
	{
		// Resets the paint to -1 before sending the colour, so any hatch set through setPaint is
		// dropped. A null colour becomes transparent black, which makes handleShape skip later
		// shapes.
		opCodeDump("SET_COLOR");
		if(c == null)
			m_color = new Color(0, 0, 0, 0);
		else
			m_color = c;
		//Reset to solid paint so that this color will be used.
		m_vectorDevice.setPaint(-1);
		m_vectorDevice.setColor(m_color);
	}

	public void setFont(Font font)
	{
		m_font = font;

		// The font must be non-null. Strikethrough and underline are detected only when the
		// attribute map holds exactly the ON constants.
		String fontFamily = m_font.getName();
		boolean fontBold = m_font.isBold();
		double fontSize = m_font.getSize2D();
		boolean fontItalic = m_font.isItalic();
		boolean fontSmallCaps = false;
		boolean fontBlink = false;
		boolean fontStrikeThrough = (m_font.getAttributes().get( TextAttribute.STRIKETHROUGH) == TextAttribute.STRIKETHROUGH_ON);
		boolean fontUnderLine = (m_font.getAttributes().get( TextAttribute.UNDERLINE) == TextAttribute.UNDERLINE_ON);
		// The dot test uses the face name, while the family sent otherwise comes from getName;
		// either way, a dotted face name replaces the family with a fixed one.
		if(m_font.getFontName().indexOf( ".") != -1) // eliminates things like ".SFNS" etc
			fontFamily = "Andale WT";

		// lots more to do:  what about SmallCaps, Blink, Protected, etc

		opCodeDump("SET_FONT");

		m_vectorDevice.setFont(	fontFamily,
								fontSize,
								fontBold,
								fontItalic,
								fontStrikeThrough,
								fontUnderLine);
	}

// draw commands; each also adds its outline to the image map

	public void fillRect(int x, int y, int width, int height)
	{
		// Unlike fill(Shape), this ignores m_transform and colour transparency. For
		// fillRect(10,20,5,4), the device gets (10,20,4,3) and the area has corners (10,20),
		// (14,20), (14,23) and (10,23).
		opCodeDump("FILL_POLYGON");

		// fill area
		m_vectorDevice.fillRect(x, y, width-1, height-1);

		// image map stuff
		CMByteBuffer v = new CMByteBuffer();
		v.appendDouble( x);
		v.appendDouble( y);
		v.appendDouble( x + width - 1);
		v.appendDouble( y);
		v.appendDouble( x + width - 1);
		v.appendDouble( y + height - 1);
		v.appendDouble( x);
		v.appendDouble( y + height - 1);

		addDetectionArea( v);
	}

	public void fillOval(int x, int y, int width, int height)
	{
		// not implemented
	}

	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints)
	{
		// Coordinates are used as given, with no transform, and nPoints must not exceed either
		// array's length.
		CMByteBuffer v = new CMByteBuffer();
		for(int i = 0; i < nPoints; i++)
		{
			v.appendDouble( xPoints[i]);
			v.appendDouble( yPoints[i]);
		}

		// fill
		opCodeDump("FILL_POLYGON");
		m_vectorDevice.polyOpCode(true, v.str());

		// image map stuff
		addDetectionArea( v);
	}

	public void drawLine(int x1, int y1, int x2, int y2)
	{
		// not implemented
	}

	public void drawString(String text, float x, float y)
	{
		// round and delegate to the int version
		drawString(text, (int)(x + 0.5), (int)(y + 0.5));
	}

	public void drawString(String text, int x, int y)
	{
        // The text's top-left is anchored by moving up one string height from the baseline and
        // then transforming. Rotation is the angle, in degrees, of the transformed local x axis,
        // with dy negated for the downward y axis; a quarter-turn mapping (100,0) to (0,100) gives
        // -90.
        Rectangle2D bounding = m_font.getStringBounds( text, m_fontContext);
        Point txtLoc = transform( new Point(x, (int)(y - bounding.getHeight())));
        Point dx0 = transform( new Point(0, 0));
        // A 100-unit vector keeps the angle accurate despite transform rounding results to whole
        // pixels.
        Point dx1 = transform( new Point(100, 0)); // delta in local coords
        double dx = dx1.x - dx0.x;
        double dy = dx1.y - dx0.y;

        double rotation = 180.0 * Math.atan2(-dy, dx) / Math.PI;
		opCodeDump("DRAW_STRING");
		m_vectorDevice.drawString(txtLoc.x, txtLoc.y, rotation, text);

		// add this string's ulBox to the image map
		// Note: Y coord is flipped so using y = -height
		Point[] corners = new Point[4];
		// The box is built in local coordinates from the baseline up, and each corner is
		// transformed so that the area follows a rotated string.
		corners[0] = new Point(x, y);
		corners[1] = new Point(GRHelper.GR_ROUND(x + bounding.getWidth()), y);
		corners[2] = new Point(corners[1].x, GRHelper.GR_ROUND(y - bounding.getHeight()));
		corners[3] = new Point(corners[0].x, corners[2].y);

		// image map stuff
		CMByteBuffer v = new CMByteBuffer();
		for(int i = 0; i < 4; i++)
		{
			Point temp = transform( corners[i]);
			v.appendDouble( temp.x);
			v.appendDouble( temp.y);
		}
		addDetectionArea( v);
	}

	public boolean drawImage(Image img, int x, int y, Color bgColor, ImageObserver observer)
	{
		// compatability
		return false;
	}

	public Rectangle getClipBounds()
	{
		// compatibility
		return null;
	}

	public void transform(AffineTransform Tx)
	{
		// concatenate to the existing one.
		m_transform.concatenate( Tx);
	}

// unsupported operations do nothing
public void nullop() {
}
    /**
     * These getters return null and the hit test returns false, whatever state the setters above
     * have stored.
     */
    public java.awt.Stroke getStroke() { nullop(); return null; }
    public boolean drawImage(java.awt.Image img, java.awt.geom.AffineTransform xform, java.awt.image.ImageObserver obs) { nullop(); return false; }
    public void drawImage(java.awt.image.BufferedImage img, java.awt.image.BufferedImageOp op, int x, int y) { nullop(); }
    public void drawRenderedImage(java.awt.image.RenderedImage img, java.awt.geom.AffineTransform xform) { nullop(); }
    public void drawRenderableImage(java.awt.image.renderable.RenderableImage img, java.awt.geom.AffineTransform xform) { nullop(); }
    public void drawString(java.text.AttributedCharacterIterator iterator, int x, int y) { nullop(); }
    public void drawString(java.text.AttributedCharacterIterator iterator, float x, float y) { nullop(); }
    public void drawGlyphVector(java.awt.font.GlyphVector g, float x, float y) { nullop(); }
    public boolean hit(java.awt.Rectangle rect, java.awt.Shape s, boolean onStroke) { nullop(); return false; }
    public java.awt.GraphicsConfiguration getDeviceConfiguration() { nullop(); return null; }
    public void setComposite(java.awt.Composite comp) { nullop(); }
    public Object getRenderingHint(java.awt.RenderingHints.Key hintKey) { nullop(); return null; }
    public void setRenderingHints(java.util.Map hints) { nullop(); }
    public void addRenderingHints(java.util.Map hints) { nullop(); }
    public void translate(int x, int y){nullop(); }
    public void translate(double tx, double ty) {nullop(); }
    public void rotate(double theta) {nullop(); }
    public void rotate(double theta, double x, double y) {nullop(); }
    public void scale(double sx, double sy){nullop(); }
    public void shear(double shx, double shy) {nullop(); }
    public java.awt.Paint getPaint() {nullop(); return null;}
    public java.awt.Composite getComposite() {nullop(); return null;}
    public void setBackground(java.awt.Color color) {nullop();}
    public java.awt.Color getBackground() {nullop(); return null;}
    public void clip(java.awt.Shape s) {nullop();}

    /********************************************************************************************************/
    /* java.awt.Graphics methods                                                                            */
    /********************************************************************************************************/
    public java.awt.Graphics create() {nullop(); return null;}
    /**
     * Returns null even after setColor, because m_color is not exposed here; getFont likewise
     * ignores m_font.
     */
    public java.awt.Color getColor() {nullop(); return null;}
    public void setPaintMode() {nullop();}
    public void setXORMode(java.awt.Color c1) {nullop();}
    public java.awt.Font getFont() {nullop(); return null;}
    public java.awt.FontMetrics getFontMetrics(java.awt.Font f) {nullop(); return null;}
    public void clipRect(int x, int y, int width, int height) {nullop();}
    public java.awt.Shape getClip() {nullop(); return null;}
    public void setClip(java.awt.Shape clip) {nullop();}
    public void copyArea(int x, int y, int width, int height, int dx, int dy) {nullop();}
    public void clearRect(int x, int y, int width, int height) {nullop();}
    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {nullop();}
    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {nullop();}
    public void drawOval(int x, int y, int width, int height) {nullop();}
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {nullop();}
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {nullop();}
    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {nullop();}
    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {nullop();}
    public boolean drawImage(java.awt.Image img, int x, int y, java.awt.image.ImageObserver observer) { nullop(); return false; }
    public boolean drawImage(java.awt.Image img, int x, int y, int width, int height, ImageObserver observer) { nullop(); return false; }
    public boolean drawImage(java.awt.Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) { nullop(); return false; }
    public boolean drawImage(java.awt.Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) { nullop(); return false; }
    public boolean drawImage(java.awt.Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) { nullop(); return false; }
}
