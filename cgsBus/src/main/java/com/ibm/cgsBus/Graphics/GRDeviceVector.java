/*
 * Records drawing calls as a little-endian stream of 32-bit opcodes and their operands in a byte
 * buffer, and decodes such a stream back into calls on a CGSVectorInterface. The public setters
 * for color, font, stroke and paint only store state in fields. Each drawing method first writes
 * the state records it needs, then its own drawing record, so the stream carries all state in
 * order. decodeBuffer keeps running state (color, hatch code, stroke, nested offsets) and batches
 * consecutive shaded triangles into one call. It stops at END_OF_VECTOR_STREAM or at the end of
 * the data.
 */
package com.ibm.cgsBus.Graphics;

import com.ibm.cgsBus.Common.CMByteBuffer;
import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSVectorInterface;
import com.ibm.cgsBus.FrameWork.CGSVectorTriangle;
import com.ibm.cgsBus.Properties.CGSPropFont;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Stack;
import java.util.Vector;

/**
 * <code>GRDeviceVector</code>
 *
 * Implement the graphics device which produces a vector blob rather than
 * a rendered image.
 */
public class GRDeviceVector extends GRDevice
{
  // NOTE: Codes for operations
  //       OPCodes are 32 bit
  //       Integer are 32 bit, little endian
  private static final int SET_COLOR            = 0;  // rgb
  private static final int SET_FONT             = 1;  // face,size,bold,italic,strikethru,underline
  private static final int SET_STROKE           = 2;  // lineWidth,endCap,lineJoin,dashCount,dashCount*dash,dashPhase
  private static final int SET_PAINT            = 3;  // hatch code
  private static final int FILL_POLYGON         = 4;  // nPoint,nPoint*(x,y)
  private static final int DRAW_LINE            = 5;  // nPoint,nPoint*(x,y)
  private static final int DRAW_STRING          = 6;  // x,y,rot,text
  private static final int DRAW_IMAGE           = 7;  // x,y,flip,width,height,argbData
  private static final int PUSH_OFFSET          = 8;  // deltaX,deltaY
  private static final int POP_OFFSET           = 9;  //
  private static final int DRAW_STRING_BOX      = 10;  // x,y,width,height,halign,text
  /**
   * Each triangle record carries three ARGB ints, then 48 bytes of vertices: three (x, y) pairs of
   * 8-byte doubles, which is the length drawCPVTriangle requires.
   */
  private static final int DRAW_CPV_TRIANGLE    = 11;  // three colors, then first vertex, second vertex, third vertex
  
  // NOTE: POLYGONS and LINES are like Graphics2D path
  //       Use SET_COLOR to set the color
  //       Use SET_PAINT to specify vector polygon paint style
  
  public static final int END_OF_VECTOR_STREAM  = 99; //

  // The output vector blob
  private CMByteBuffer m_vectorBlob      = new CMByteBuffer();
  
  // The graphics states
  private Color      m_color             = null;

  /**
   * Font state is kept here until the next drawString writes it; while the face name is null no
   * SET_FONT record is written, and the decoder keeps whatever font it last set.
   */
  private String     m_fontFacename      = null;
  private double     m_fontSize          = 0;
  private boolean    m_fontBold          = false;
  private boolean    m_fontItalic        = false;
  private boolean    m_fontStrikeThru    = false;
  private boolean    m_fontUnderline     = false;

  /**
   * Stays false until setStroke is first called, so lines drawn before that carry no SET_STROKE
   * record and the decoder uses its defaults: width 0, cap 0, join 0, no dashes.
   */
  private boolean    m_strokeSet         = false;
  private double     m_strokeLineWidth   = 0.0;  // width
  private int        m_strokeEndCap      = 0;
  private int        m_strokeLineJoin    = 0;
  /**
   * The caller's array is kept by reference, so changes made to it before the next line is drawn
   * show up in the encoded dash values.
   */
  private double[]   m_strokeDashes      = null;
  private double     m_strokeDashPhase   = 0;

  /**
   * The hatch stays set across fills until setPaint(-1), and each fill writes it again after
   * SET_COLOR, because the decoder resets its hatch code on every SET_COLOR.
   */
  private int        m_paintHatchCode    = -1;  // -1 means just use SET_COLOR
                                                // otherwise a hatch code
  public GRDeviceVector() {
    // A dpi of 0 becomes 96 in GRDevice and the size is 0 by 0, so fillPolygon flips its y values
    // about 0.
    super(0, 0, 0, 0.75);
  }
  public GRDeviceVector(int dpi, int width, int height)
  {
    // With the 0.75 scale, a width of 800 is stored as GR_ROUND(600.0), and fromPoints at 96 dpi
    // turns a 12 point size into 12 * 96 * 0.75 / 72 = 12.
    super(dpi, width, height, 0.75);
  }

  @Override
  public boolean isRaster(){return (false);}

  @Override
  public boolean isSVG(){return (false);}

  /**
   * str() may return null when nothing has been written; callers then get an empty array instead.
   */
  public byte[] getVectorBlob()
  {
    byte[] buf = m_vectorBlob.str();
    return ((buf == null) ? new byte[0] : buf);
  }

  /**
   * The blob's bytes are copied in as they are, so its coordinates decode relative to (x, y) plus
   * any offset already pushed; the push and pop bracket keeps the shift from reaching later
   * records.
   */
  public void pasteVectorBlob(byte[] blob, double x, double y)
  {
    pushOffset(x, y);
    m_vectorBlob.appendBytes(blob);
    popOffset();
  }

  /**
   * Stores the font's color and style as the current state; drawString then writes both ahead of
   * an unrotated DRAW_STRING record.
   */
  public void drawText(CGSPropFont cst, double x, double y, String str)
  {
    setColor(cst.getColor());
    setFont(cst);
    drawString(x, y, 0.0, str);
  }
  
  /**
   * Only stores the color, which reaches the stream at the next draw call that writes state; a
   * null color writes nothing, so the decoder keeps its previous color.
   */
  public void setColor(Color c)
  {
    m_color = c;
  }

  private void setColor()
  {
    // Written before every draw that uses it, even when unchanged, so each draw record is preceded
    // by its own color.
    if (m_color != null)
    {
      m_vectorBlob.appendInt(SET_COLOR);
      m_vectorBlob.appendInt(m_color.getRGB());
    }
  }
  
  public void setFont(String facename, double pointsize, boolean bold, boolean italic, boolean strikethru, boolean underline)
  {
    m_fontFacename      = facename;
    m_fontSize          = pointsize;
    m_fontBold          = bold;
    m_fontItalic        = italic;
    m_fontStrikeThru    = strikethru;
    m_fontUnderline     = underline;
  }
  
  /**
   * Maps the style and effect enums to four flags; any style or effect not matched below leaves
   * its flags false, as for a plain font.
   */
  public void setFont(CGSPropFont font)
  {
    boolean bold         = false;
    boolean italic       = false;
    boolean strikethru   = false;
    boolean underline    = false;

    switch (font.getStyle())
    {
      case eStyleBold:
      {
        bold = true;
        break;
      }
      case eStyleItalic:
      {
        italic = true;
        break;
      }
      case eStyleBoldItalic:
      {
        bold = true;
        italic = true;
        break;
      }
      default:
      {
        break;
      }
    }

    switch (font.getEffect())
    {
      case eEffectStrikeThrough:
      {
        strikethru = true;
        break;
      }
      case eEffectUnderline:
      {
        underline = true;
        break;
      }
      case eEffectUnderlineStrikeThrough:
      {
        strikethru = true;
        underline = true;
        break;
      }
      default:
      {
        break;
      }
    }

    setFont(font.getFaceName(), font.getSize(), bold, italic, strikethru, underline);
  }
  
  private void setFont()
  {
    // Record layout: opcode, face name string, size double, then bold, italic, strikethru and
    // underline as 0 or 1 ints, the order decodeBuffer reads them in.
    if(this.m_fontFacename != null)
    {
      m_vectorBlob.appendInt(SET_FONT);
      m_vectorBlob.appendString(m_fontFacename);
      m_vectorBlob.appendDouble(m_fontSize);
      m_vectorBlob.appendInt(m_fontBold ? 1 : 0);
      m_vectorBlob.appendInt(m_fontItalic ? 1 : 0);
      m_vectorBlob.appendInt(m_fontStrikeThru ? 1 : 0);
      m_vectorBlob.appendInt(m_fontUnderline ? 1 : 0);
    }
  }
  
  public void setStroke(double lineWidth, int endCap, int lineJoint, double[] dashes, double dashPhase)
  {
    m_strokeSet = true;
    m_strokeLineWidth = lineWidth;
    m_strokeEndCap = endCap;
    m_strokeLineJoin = lineJoint;
    m_strokeDashes = dashes;
    m_strokeDashPhase = dashPhase;
  }
  
  private void setStroke()
  {
    // Record layout: opcode, width double, cap int, join int, dash count int, then the dashes and
    // a phase double only when the count is nonzero; decodeBuffer reads the phase under the same
    // condition, so both sides stay aligned.
    if(m_strokeSet)
    {
      m_vectorBlob.appendInt(SET_STROKE);
      m_vectorBlob.appendDouble(m_strokeLineWidth);
      m_vectorBlob.appendInt(m_strokeEndCap);
      m_vectorBlob.appendInt(m_strokeLineJoin);
      if (m_strokeDashes == null || m_strokeDashes.length == 0)
      {
        m_vectorBlob.appendInt(0);
      }
      else
      {
        m_vectorBlob.appendInt(m_strokeDashes.length);
        
        for (int i = 0; i < m_strokeDashes.length; ++i)
        {
          m_vectorBlob.appendDouble(m_strokeDashes[i]);
        }
        
        m_vectorBlob.appendDouble(m_strokeDashPhase);
      }
    }
  }
  
  /**
   * -1 turns the hatch off; decodeBuffer maps codes 1 to 6 to hatch patterns and any other code to
   * a solid pattern.
   */
  public void setPaint(int hatchCode)
  {
    m_paintHatchCode = hatchCode;
  }

  private void setPaint()
  {
    if(m_paintHatchCode != -1)
    {
      m_vectorBlob.appendInt(SET_PAINT);
      m_vectorBlob.appendInt(m_paintHatchCode);
    }
  }

  
  
  public void drawString(double x, double y, double rot, String str)
  {
    // Color and font records come first so the decoder has both in place when it reaches the
    // DRAW_STRING record.
    setColor();
    setFont();
    m_vectorBlob.appendInt(DRAW_STRING);
    m_vectorBlob.appendDouble(x);
    m_vectorBlob.appendDouble(y);
    m_vectorBlob.appendDouble(rot);
    m_vectorBlob.appendString(str);
  }
  
  public void drawString(double x, double y, double w, double h, CGSPropFont.HorAlign ah, String str)
  {
    setColor();
    setFont();
    m_vectorBlob.appendInt(DRAW_STRING_BOX);
    m_vectorBlob.appendDouble(x);
    m_vectorBlob.appendDouble(y);
    m_vectorBlob.appendDouble(w);
    m_vectorBlob.appendDouble(h);
    // The alignment travels as the enum ordinal; decodeBuffer replaces any value outside 0 to 2
    // with 1.
    m_vectorBlob.appendInt(ah.ordinal());
    m_vectorBlob.appendString(str);
  }

  public void fillRect(double x, double y, double dx, double dy)
  {
    // SET_COLOR must precede SET_PAINT, since decodeBuffer resets its hatch code on every
    // SET_COLOR and the other order would lose the hatch. The corners follow as x, y doubles with
    // no y flip, unlike fillPolygon; (10, 20, 5, 3) gives (10,20), (15,20), (15,23), (10,23).
    setColor();
    setPaint();
    m_vectorBlob.appendInt(FILL_POLYGON);
    
    // Number of points in polygon
    m_vectorBlob.appendInt(4);
    
    // upperleft
    m_vectorBlob.appendDouble(x);
    m_vectorBlob.appendDouble(y);
    
    // upperright
    m_vectorBlob.appendDouble(x+dx);
    m_vectorBlob.appendDouble(y);
    
    // lowerright
    m_vectorBlob.appendDouble(x+dx);
    m_vectorBlob.appendDouble(y+dy);
    
    // lowerleft
    m_vectorBlob.appendDouble(x);
    m_vectorBlob.appendDouble(y+dy);
  }
  
  public void fillPolygon(Color c, GRPointList points)
  {
    // Writes the given color directly, without touching m_color or writing SET_PAINT; because the
    // decoder resets its hatch on SET_COLOR, this polygon decodes as a solid fill, or is skipped
    // when the color's int is 0.
    m_vectorBlob.appendInt(SET_COLOR);
    m_vectorBlob.appendInt(c.getRGB());
    
    m_vectorBlob.appendInt(FILL_POLYGON);
    
    // Number of points in the polygon
    m_vectorBlob.appendInt(points.size());
    
    // Points of polygon
    for(int i = 0 ; i < points.size() ; i++)
    {
      // Each y is flipped against m_height; with m_height 600 a point at y 100 is written as 500.
      m_vectorBlob.appendDouble(points.x(i));

      // Java lower left origin, so need to adjust to upper left
      m_vectorBlob.appendDouble(m_height - points.y(i));
    }
  }
  
  /**
   * data must hold whole x, y pairs of 8-byte doubles in the little-endian order decodeBuffer
   * reads, so its length should be a multiple of 16; 64 bytes gives a count of 4. Fills get the
   * paint record, lines the stroke record.
   */
  public void polyOpCode(boolean bFill, byte[] data)
  {
    setColor();

    if (bFill)
    {
      setPaint();
    }
    else
    {
      setStroke();
    }

    m_vectorBlob.appendInt(bFill ? FILL_POLYGON : DRAW_LINE);
    
    // The number of points(8 bytes for X and 8 bytes for y)
    m_vectorBlob.appendInt(data.length / 16);
    m_vectorBlob.appendBytes(data);
  }

  public void drawCPVTriangle(Color[] c, byte[] points)
  {
    // Any other color count or byte length writes nothing, so the triangle is dropped without
    // notice; 48 bytes is three vertices of two 8-byte doubles.
    if (c.length != 3 || points.length != 48)
    {
      // We only take Shaded Triangle
      return;
    }

    // The colors travel inside this record rather than as SET_COLOR, so the current color is
    // neither written nor changed.
    m_vectorBlob.appendInt(DRAW_CPV_TRIANGLE);

    for (int i = 0; i < 3; i++)
    {
      m_vectorBlob.appendInt(c[i].getRGB());
    }

    m_vectorBlob.appendBytes(points);

    ByteBuffer.wrap(points).order(ByteOrder.LITTLE_ENDIAN);

  }
  
  @Override
  public void drawImage(BufferedImage image, double x, double y, boolean flipvertical)
  {
    // Record layout: x, y doubles, flip flag int, width and height ints, then width * height ARGB
    // ints row by row from the top row; a 2 wide, 3 high image adds 6 ints, 24 bytes. No state
    // record is written.
    m_vectorBlob.appendInt(DRAW_IMAGE);
    
    m_vectorBlob.appendDouble(x);
    m_vectorBlob.appendDouble(y);
    
    m_vectorBlob.appendInt(flipvertical ? 1 : 0);

    int width  = image.getWidth();
    int height = image.getHeight();
    
    m_vectorBlob.appendInt(width);
    m_vectorBlob.appendInt(height);
    
    for(int yp = 0 ; yp < height ; yp++) {
      for(int xp = 0 ; xp < width ;  xp++) {
        int pixel = image.getRGB(xp,yp);
        m_vectorBlob.appendInt(pixel);
      }
    }
  }
  
  // Offsets the coordinates of the following operations until popOffset
  public void pushOffset(double x, double y)
  {
    // Offsets nest: decodeBuffer sums all pushed values, so pushing (10, 5) then (2, 3) shifts
    // later coordinates by (12, 8) until the matching pops.
    m_vectorBlob.appendInt(PUSH_OFFSET);
    m_vectorBlob.appendDouble(x);
    m_vectorBlob.appendDouble(y);
  }
  
  public void popOffset()
  {
    // Each pop must match an earlier push; decodeBuffer pops both offset stacks, and
    // java.util.Stack throws EmptyStackException when they are empty.
    m_vectorBlob.appendInt(POP_OFFSET);
  }
  
  /**
   * Running state lives in the locals below and persists across records until a later record
   * replaces it. Every getter advances the buffer, so each case must read exactly the operands its
   * encoder wrote, or all later opcodes are misread.
   */
  public static void decodeBuffer(CGSVectorInterface pCGSVI, CMByteBuffer cmb, double width, double height)
  {
    ByteBuffer buffer = ByteBuffer.wrap(cmb.str());
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    
    Color c         = null;
    double x, y;
    double fontSize = 0.0;
    double angle;
    String facename;
    boolean bold;
    boolean italic;
    boolean strikethru;
    boolean underline;
    double lineWidth     = 0;
    int lineDashCount    = 0;
    int hatchCode        = -1;
    // Starts with room for 100 dashes; SET_STROKE allocates a new array only when a larger count
    // arrives.
    double[] lineDashes  = new double[100];
    double lineDashPhase = 0;
    int lineCap          = 0;
    int lineJoin         = 0;
    int align;
    double w, h;
    CGSTypeFillEffect fillEffect = new CGSTypeFillEffect();
    boolean flipvertical;
    int pixel;
    int[] pixels;
    int reds, greens, blues, alpha;

    // Parallel stacks hold each pushed delta so POP_OFFSET can subtract exactly what its push
    // added.
    Stack<Double>offsetXStack = new Stack();
    Stack<Double>offsetYStack = new Stack();

    double offsetX = 0.0;
    double offsetY = 0.0;
    // Collects consecutive triangle records so they reach drawShadedTriangle as one batch.
    Vector<CGSVectorTriangle>pDrawTriangles = new Vector();
    
    // Skip the stream header
    buffer.get();
    buffer.get();
    buffer.get();
    buffer.getInt();
    
    int opCode = -1, lastOpCode = -1;
    while (buffer.remaining() != 0)
    {
      // lastOpCode is kept only for the unknown-opcode message.
      lastOpCode = opCode;
      opCode = buffer.getInt();

      // END breaks out before the flush below, so triangles still pending at that point are
      // flushed after the loop.
      if(opCode == END_OF_VECTOR_STREAM) // end of blob marker
      {
        break;
      }
      else if (opCode != DRAW_CPV_TRIANGLE && pDrawTriangles.size() != 0)
      {
        // if we are not drawing shaded triangles and the triangle collection is not empty
        // we need to flush existing triangles as the last command
        pCGSVI.drawShadedTriangle(pDrawTriangles);
        // Clearing lets the next run of triangles start a new batch.
        pDrawTriangles.clear();
      }

      switch (opCode)
      {
        case DRAW_IMAGE:
        {
          x               = buffer.getDouble();
          y               = buffer.getDouble();
          flipvertical    = buffer.getInt() != 0;
          int imageWidth  = buffer.getInt();
          int imageHeight = buffer.getInt();
          // Negative sizes and pixel data longer than what remains are rejected before allocating;
          // the long product keeps a large width times height from overflowing int, e.g. 1000 by
          // 1000 needs 4,000,000 bytes.
          if (imageWidth < 0 || imageHeight < 0
              || (long) imageWidth * imageHeight * 4 > buffer.remaining())
          {
            throw new BufferUnderflowException();
          }
          pixels          = new int[imageWidth*imageHeight];
          for(int py = 0 ; py < imageHeight ; py++) {
            for(int px = 0 ; px < imageWidth ; px++) {
              pixels[py*imageWidth+px] = buffer.getInt();
            }
          }
          // With the flip flag, y plus the offset is used as given; without it y is flipped
          // against the height argument, so for height 100, y 10 and no offset the image lands at
          // 89. pasteImage passes true after its own flip.
          if(flipvertical){pCGSVI.drawImage(x + offsetX, y + offsetY, imageWidth, imageHeight, pixels);}
          else{pCGSVI.drawImage(x + offsetX,height-1-(y+offsetY), imageWidth, imageHeight, pixels);}
          break;
        }
        case DRAW_CPV_TRIANGLE:
        {
          CGSVectorTriangle triangle = new CGSVectorTriangle();
          
          // We will parse colors.
          for (int i = 0; i < 3; i++)
          {
            // Each ARGB int is split into components so the color keeps its alpha.
            pixel = buffer.getInt();
            reds    = GRHelper.getRed(pixel);
            greens  = GRHelper.getGreen(pixel);
            blues   = GRHelper.getBlue(pixel);
            alpha   = GRHelper.getAlpha(pixel);

            triangle.colors[i] = new Color(reds, greens, blues, alpha);
          }

          // and vertex points
          for (int i = 0; i < 3; i++)
          {
            x = buffer.getDouble();
            y = buffer.getDouble();

            // Vertices get the current offset but no y flip.
            triangle.points[i][0] = x + offsetX;
            triangle.points[i][1] = y + offsetY;
          }

          pDrawTriangles.addElement(triangle);
          break;
        }

        case FILL_POLYGON:
        {
          int nCommands = buffer.getInt();

          // A null color, from SET_COLOR 0 or after a hatch fill, means the polygon is not drawn;
          // its 16 bytes per point are skipped to keep the stream aligned, so 4 points skip 64
          // bytes.
          if(c==null)
          {
            // Need to skip over the polygon data
            buffer.position(buffer.position() + 2 * 8 * nCommands);
          }
          else
          {
            pCGSVI.pathStartNew();
            // Fill outlines use width 0 with the last cap and join.
            pCGSVI.pathSetLineStyle(0, lineCap, lineJoin);

            {
              x = buffer.getDouble();
              y = buffer.getDouble();
              pCGSVI.pathMoveTo(x + offsetX, y + offsetY);
            }
            for(int i = 1 ; i < nCommands ; i++)
            {
              x = buffer.getDouble();
              y = buffer.getDouble();
              pCGSVI.pathLineTo(x + offsetX, y + offsetY);
            }
            pCGSVI.pathCloseSubpath();

            // The same fillEffect object is reused across polygons, and each branch sets the parts
            // it needs.
            if (hatchCode == -1)
            {
              // solid color fill
              fillEffect.setSolidColor(c);
            }
            else
            {
              fillEffect.setType(CGSEnums.FillType.eFillPattern);
              fillEffect.setPatternTransparent(true);
              fillEffect.setPatternForeColor(c);

              // c is used by patterns as fore color, so just null it after used
              c = null;

              // Codes 1 to 6 select hatch patterns; any other code, 0 included, gives a solid
              // pattern.
              switch (hatchCode)
              {
                case 1:
                {
                  fillEffect.setPatternType(CGSEnums.PatternType.ePatternForwardDiagonal);
                  break;
                }
                case 2:
                {
                  fillEffect.setPatternType(CGSEnums.PatternType.ePatternCross);
                  break;
                }
                case 3:
                {
                  fillEffect.setPatternType(CGSEnums.PatternType.ePatternDiagonalCross);
                  break;
                }
                case 4:
                {
                  fillEffect.setPatternType(CGSEnums.PatternType.ePatternBackwardDiagonal);
                  break;
                }
                case 5:
                {
                  fillEffect.setPatternType(CGSEnums.PatternType.ePatternHorizontal);
                  break;
                }
                case 6:
                {
                  fillEffect.setPatternType(CGSEnums.PatternType.ePatternVertical);
                  break;
                }
                default:
                {
                  fillEffect.setPatternType(CGSEnums.PatternType.ePatternSolid);
                  break;
                }
              }
            }
            
            // For hatch fills c is already null here, so the pattern's fore color carries the
            // color, and later fills are skipped until a new SET_COLOR arrives.
            pCGSVI.pathFinishAndPaint(c, fillEffect);
          }
          break;
        }
        case DRAW_LINE:
        {
          int nCommands = buffer.getInt();

          pCGSVI.pathStartNew();
          // lineDashCount is 0 here unless the last SET_STROKE had two or more dashes.
          if (lineDashCount != 0)
          {
            pCGSVI.pathSetLineDashPattern(lineDashPhase, lineDashCount, lineDashes);
          }
          pCGSVI.pathSetLineStyle(lineWidth, lineCap, lineJoin);

          {
            x = buffer.getDouble();
            y = buffer.getDouble();
            pCGSVI.pathMoveTo(x + offsetX, y + offsetY);
          }
          for(int i = 1 ; i < nCommands ; i++)
          {
            x = buffer.getDouble();
            y = buffer.getDouble();
            pCGSVI.pathLineTo(x + offsetX, y + offsetY);
          }

          // Lines take the current color and no fill effect.
          pCGSVI.pathFinishAndPaint(c, null);
          break;
        }
        case SET_COLOR:
        {
          int color = buffer.getInt();
          // An ARGB int of 0, transparent black, clears the color so following polygon fills are
          // skipped. The hatch is reset on every color, which is why the encoder writes SET_PAINT
          // after SET_COLOR.
          if(color == 0)
          {
            c = null;
          }
          else
          {
            c = new Color(color);
          }

          hatchCode = -1;
          break;
        }
        case SET_FONT:
        {
          // Fields are read in the order setFont() writes them; a face name that fails to decode
          // comes back as null.
          facename    = decodeString(buffer);
          fontSize    = buffer.getDouble();
          bold        = buffer.getInt() != 0;
          italic      = buffer.getInt() != 0;
          strikethru  = buffer.getInt() != 0;
          underline   = buffer.getInt() != 0;
          pCGSVI.setFont(facename, fontSize, bold, italic, strikethru, underline);
          break;
        }
        case SET_STROKE:
        {
          lineWidth       = buffer.getDouble();
          int l, j;
          l               = buffer.getInt();
          j               = buffer.getInt();
          lineDashCount    = buffer.getInt();
          // The phase resets so a dashless stroke carries no old phase.
          lineDashPhase    = 0;
          
          if(lineDashCount != 0)
          {
            CMHelper.CGS_ASSERT(lineDashCount < 100, "Line Pattern is too complex");
            // The length check runs before the allocation, so a huge count from bad data throws
            // BufferUnderflowException instead of allocating.
            if (lineDashCount > lineDashes.length)
            {
              if ((long) lineDashCount * 8 > buffer.remaining())
              {
                throw new BufferUnderflowException();
              }
              lineDashes = new double[lineDashCount];
            }
            for(int i = 0 ; i < lineDashCount ; i++)
            {
              lineDashes[i] = buffer.getDouble();
            }
            
            // A single dash is read but the count drops to 0, so the line draws solid; the phase
            // is still read to keep the stream aligned.
            if (lineDashCount > 1)
            {
              // If we have less than 2 dashes, we just treat it as normal line
              lineDashCount   = lineDashCount;
            }
            else
            {
              lineDashCount = 0;
            }

            lineDashPhase   = buffer.getDouble();
          }
          // Cap and join values other than 1 and 2 become 0.
          switch (l)
          {
            case 1:
            {
              lineCap = 1;
              break;
            }
            case 2:
            {
              lineCap = 2;
              break;
            }
            default:
            {
              lineCap = 0;
              break;
            }
          }

          switch (j)
          {
            case 1:
            {
              lineJoin = 1;
              break;
            }
            case 2:
            {
              lineJoin = 2;
              break;
            }
            default:
            {
              lineJoin = 0;
              break;
            }
          }
          break;
        }
        case SET_PAINT:
        {
          hatchCode = buffer.getInt();
          break;
        }
        case PUSH_OFFSET:
        {
          x = buffer.getDouble();
          y = buffer.getDouble();
          
          offsetXStack.push(x);
          offsetYStack.push(y);
          
          // The running offset is the sum of every delta still on the stacks.
          offsetX += x;
          offsetY += y;
          
          break;
        }
        case POP_OFFSET:
        {
          // Subtracts the delta its matching push added, restoring the enclosing offset.
          offsetX -= offsetXStack.pop();
          offsetY -= offsetYStack.pop();
          break;
        }
        case DRAW_STRING:
        {
          x               = buffer.getDouble();
          y               = buffer.getDouble();
          angle           = buffer.getDouble();
          String s        = decodeString(buffer);
          pCGSVI.drawString(s, x + offsetX, y + offsetY, angle);
          break;
        }
        case DRAW_STRING_BOX:
        {
          x               = buffer.getDouble();
          y               = buffer.getDouble();
          w               = buffer.getDouble();
          h               = buffer.getDouble();
          align           = buffer.getInt();
          // An out-of-range alignment falls back to 1.
          if (align < 0 || align > 2)
          {
            align = 1;
          }

          String s        = decodeString(buffer);
          pCGSVI.drawStringBox(s, x + offsetX, y + offsetY, w, h, align);
          break;
        }
        default:
        {
          // Names the unknown opcode and the one before it to help locate where the stream went
          // out of step.
          CMHelper.CGS_ASSERT(false, "Unknown vector opcode " + opCode + " last was " + lastOpCode);
          break;
        }
      }
    }

    // Flush triangles that were the last commands of the stream
    if (pDrawTriangles.size() != 0)
    {
      // Needed because the flush inside the loop runs only when a non-triangle opcode follows.
      pCGSVI.drawShadedTriangle(pDrawTriangles);
      pDrawTriangles.clear();
    }
  }

  /**
   * String record: int byte length, the UTF-8 bytes, then one terminating byte that is read and
   * dropped; "abc" is length 3, three bytes, one extra byte.
   */
  private static String decodeString(ByteBuffer buffer)
  {
    try
    {
      int size = buffer.getInt();
      byte[] bytes = new byte[size];
      buffer.get(bytes);
      buffer.get(); // Get the extra 0 byte
      return (new String(bytes, "UTF-8"));
    }
    catch (Exception e)
    {
      // Any failure, such as a negative length or too few bytes, returns null, and the buffer
      // position stays wherever reading stopped.
      return (null);
    }
  }
}
