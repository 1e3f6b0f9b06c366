/*
 * Logs each drawing call as a line of text and renders paths, pasted pixel blocks and shaded
 * triangles into an ARGB image, both created by the constructor and exposed through getText and
 * getImage. Path calls share the point arrays and stroke fields: pathStartNew clears them, the
 * line and move calls append rounded integer points, and pathFinishAndPaint either strokes the
 * collected points as a polyline or fills them as a polygon. Font and string calls are only logged
 * and draw nothing. Triangles are flat-shaded into a full-size scratch image and pasted onto the
 * main image in batches.
 */
package com.ibm.cgsBus.DrawContext;

import com.ibm.cgsBus.Common.CMByteBuffer;
import com.ibm.cgsBus.FrameWork.CGSVectorInterface;
import com.ibm.cgsBus.FrameWork.CGSVectorTriangle;
import com.ibm.cgsBus.Graphics.GRBufferedImage;
import com.ibm.cgsBus.Graphics.GRHelper;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Vector;

public class OVVectorInterface implements CGSVectorInterface
{
    /**
     * Chooses between logging each call's arguments and logging only the call name followed by
     * "(...)".
     */
    private boolean m_verbose = false;
    /**
     * The log is appended to in call order and getText returns this same buffer object, so callers
     * see every later append.
     */
    private CMByteBuffer m_pText = null;
    private BufferedImage m_pImage = null;

    // local state cache for path (point buffers grow as needed)
    private int[]    m_xPts = new int[10000];
    /**
     * Parallel to m_xPts and indexed by m_countPts; growPts enlarges both arrays together so their
     * lengths stay equal.
     */
    private int[]    m_yPts = new int[10000];
    /**
     * Number of valid points in the arrays; only pathStartNew resets it, so points from an earlier
     * path stay in the arrays until that call.
     */
    private int      m_countPts = 0;
    /**
     * A width of 0 gives BasicStroke's thinnest possible line.
     */
    private float    m_lineWidth = 0;
    private int      m_lineCap = 0;
    private int      m_lineJoin = 0;
    /**
     * A null dash array gives BasicStroke a solid line.
     */
    private float[]  m_lineDash = null;
    private float    m_lineDashPhase = 0;
    
    // constructor / destructor
    public OVVectorInterface(int width, int height)
    {
        m_pText = new CMByteBuffer();
        m_pText.appendRawString("Width: " + width + " Height: " + height + "\n");
        m_pImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        // The image is filled with 0xffffff, the RGB value for white, before any drawing.
        GRHelper.initBufferedImage(m_pImage, 0xffffff);
    }
    
    // Overview interface functions
    public CMByteBuffer  getText()  { return m_pText; }
    public BufferedImage getImage() { return m_pImage; }
    
    // Canvas Interface implementation
    public void pathStartNew()
    {
        m_pText.appendRawString("pathStartNew()\n");
        //defaults
        m_countPts = 0;
        m_lineWidth = 0;     
        m_lineCap = 0;       
        m_lineJoin = 0;     
        m_lineDash = null;  
        m_lineDashPhase = 0;
    }
    
    /**
     * Stores the width and maps the integer codes to BasicStroke constants; a cap of 2 becomes
     * CAP_SQUARE, and any unlisted code, including 0 or a negative value, falls back to CAP_BUTT
     * or JOIN_MITER.
     */
    public void pathSetLineStyle(double width, int cap, int join)
    {
        if (m_verbose)
            m_pText.appendRawString("   pathSetLineStyle(" + formatDouble(width) + "," + cap + "," + join + ")\n");
        else
            m_pText.appendRawString("   pathSetLineStyle(...)\n");
        
        m_lineWidth = (float)width;
        switch (cap)
        {
        case 1: m_lineCap = BasicStroke.CAP_ROUND; break;
        case 2: m_lineCap = BasicStroke.CAP_SQUARE; break;
        default: m_lineCap = BasicStroke.CAP_BUTT; break;
        }
        switch (join)
        {
        case 1: m_lineJoin = BasicStroke.JOIN_ROUND; break;
        case 2: m_lineJoin = BasicStroke.JOIN_BEVEL; break;
        default: m_lineJoin = BasicStroke.JOIN_MITER; break;
        }
    }
    
    public void pathSetLineDashPattern(double phase, int count, double[] pattern)
    {
        if (m_verbose)
            m_pText.appendRawString("   pathSetLineDashPattern(" + phase + ")\n");
        else
            m_pText.appendRawString("   pathSetLineDashPattern(...)\n");
        
        // Only the first count entries of pattern are copied, so pattern must hold at least that
        // many values; BasicStroke rejects a zero-length dash array when the path is painted.
        m_lineDash = new float[count];
        for (int i=0;i<count;i++)
        {
            m_lineDash[i] = (float)pattern[i];
        }
        m_lineDashPhase = (float)phase;
    }
    
    public void pathMoveTo(double x, double y)
    {
        if (m_verbose)
            m_pText.appendRawString("   pathMoveTo(" + formatDouble(x) + "," + formatDouble(y) + ")\n");
        else
            m_pText.appendRawString("   pathMoveTo(...)\n");
        // Makes sure the slot at m_countPts exists before the write; Math.round rounds halves
        // upward, so 2.5 becomes 3 and -2.5 becomes -2.
        growPts();
        
        m_xPts[m_countPts]=(int)Math.round(x);
        m_yPts[m_countPts]=(int)Math.round(y);
        m_countPts++;
    }
    
    public void pathLineTo(double x, double y)
    {
        if (m_verbose)
            m_pText.appendRawString("   pathLineTo(" + formatDouble(x) + "," + formatDouble(y) + ")\n");
        else
            m_pText.appendRawString("   pathLineTo(...)\n");
        growPts();
       
        m_xPts[m_countPts]=(int)Math.round(x);
        m_yPts[m_countPts]=(int)Math.round(y);
        m_countPts++;
    }
    
    public void pathCloseSubpath()
    {
        m_pText.appendRawString("   pathCloseSubpath()\n");
        // Closing appends a copy of point 0, the first point since pathStartNew, so the polyline
        // ends where the path began.
        growPts();
        
        m_xPts[m_countPts]=m_xPts[0];
        m_yPts[m_countPts]=m_yPts[0];
        m_countPts++;
    }
    
    public void pathFinishAndPaint(Color strokeColor, CGSTypeFillEffect fill_effect)
    {
        m_pText.appendRawString("pathFinishAndPaint(...)\n");
        
        Graphics2D g2d = (Graphics2D)m_pImage.getGraphics();
        
        // render to m_pImage
        if (fill_effect==null)
        {
            // The miter limit is fixed at 1.0f.
            g2d.setStroke(new BasicStroke(m_lineWidth, m_lineCap, m_lineJoin, 1.0f, m_lineDash, m_lineDashPhase));
            g2d.setColor(strokeColor);
            g2d.drawPolyline(m_xPts, m_yPts, m_countPts);
        }
        else
        {
            g2d.setColor(fill_effect.getSolidColor());
            g2d.fillPolygon(m_xPts, m_yPts, m_countPts);
        }
    }
    
    /**
     * Only logged; no font state is kept, so later string calls draw nothing.
     */
    public void setFont(String family, double size, boolean isBold, boolean isItalic, boolean isUnderline, boolean isStrikethrough)
    {
        m_pText.appendRawString("setFont(" + family + "," + formatDouble(size) + ",...)\n");
    }

    public void drawString(String text, double left, double top, double width)
    {
        m_pText.appendRawString("drawString(\"" + text + "\"," + formatDouble(left) + "," + formatDouble(top) + "," + formatDouble(width) + ")\n");
    }
    
    public void drawStringBox(String text, double left, double top, double width, double height, int align)
    {
        m_pText.appendRawString("drawStringBox(\"" + text + "\",...)\n");
    }

    /**
     * rgbPixels is row-major and must hold at least width*height values; for width 4, pixel (1,2)
     * is read from index 2*4+1 = 9.
     */
    public void drawImage(double left, double top, int width, int height, int[] rgbPixels)
    {
        m_pText.appendRawString("drawImage(" + left + "," + top + "," + width + "," + height + ")\n");
        
        // Output buffered image to actual image
        GRBufferedImage bigImage = new GRBufferedImage(width, height);
        for (int y=0;y<height;y++)
        {
            for (int x=0;x<width;x++)
            {
                bigImage.setRGB(x, y, rgbPixels[y*width+x]);
            }
        }
        int xd = (int)left;
        // Converts top from a bottom-up coordinate to an image row: with an image 100 pixels high
        // and top 10, yd is 100-1-10 = 89.
        int yd = (int)(m_pImage.getHeight() - 1 - top);

        GRHelper.pasteBufferedImage(m_pImage, bigImage.getImage(), xd, yd);
    }
    
    /**
     * Triangles are drawn into a scratch image and pasted onto m_pImage when the last triangle is
     * reached or when a triangle's first-vertex alpha differs from that of the batch's first
     * triangle. The mismatching triangle is drawn before the paste, so it goes out with the old
     * batch; for alphas 255, 255, 128, 128 the pastes happen after triangles 2 and 3.
     */
    public void drawShadedTriangle(Vector<CGSVectorTriangle> triangles)
    {
        int i;
        
        //debugging
        m_pText.appendRawString("drawShadedTriangle(" + triangles.size() + ")\n");
        
        int num = triangles.size();
        // An empty vector only writes the log line and leaves the image untouched.
        if (num==0) return;
        // The scratch image matches m_pImage's size, so pasting it at 0,0 lines the triangles up
        // with the main image.
        GRBufferedImage sub = new GRBufferedImage(m_pImage.getWidth(), m_pImage.getHeight());
        boolean start = true;
        int compareAlpha = -1;
        
        // get each point and color component
        for (i=0;i!=num;i++)
        {
            double[][] pts = triangles.elementAt(i).points;
            Color[] colors = triangles.elementAt(i).colors;

            // remember the alpha of the first triangle of the current batch
            if (start)
            {
                compareAlpha = colors[0].getAlpha();
                start = false;
            }
            
            //average out the red,green,blue,alpha
            int r = 0, g = 0, b = 0, a = 0;
            for(int k=0; k<3; k++)
            {
                if(m_verbose)
                {
                    if(k == 0)
                        m_pText.appendRawString("  " + i + ":");
    
                    m_pText.appendRawString(" " + formatDouble(pts[k][0]) + "," + formatDouble(pts[k][1]));
                    if(k == 2)
                        m_pText.appendRawString("\n");
                }
                r += colors[k].getRed();
                g += colors[k].getGreen();
                b += colors[k].getBlue();
                a += colors[k].getAlpha();
            }
            
            // draw the triangle
            sub.fillPolygon(pts, new Color(r/3,g/3,b/3,a/3));

            if (i == num-1 || (colors[0].getAlpha() != compareAlpha))
            {
                if (m_verbose)
                {
                    m_pText.appendRawString("  draw");
                    if (i==num-1)
                    {
                        m_pText.appendRawString(" - flush\n");
                    }
                    else
                    {
                        m_pText.appendRawString(" - " + colors[0].getAlpha() + " != " + compareAlpha + "\n");
                    }
                }
                GRHelper.pasteBufferedImage(m_pImage, sub.getImage(), 0, 0);
                // The scratch image is refilled with white, and start makes the next triangle set
                // a new comparison alpha.
                GRHelper.initBufferedImage(sub.getImage(), 0xffffff);
                start = true;
            }
        }
        return;
    }
    
    // Local helper functions
    private void growPts()
    {
        // The capacity doubles whenever it is full: writing point 10001 grows both arrays from
        // 10000 to 20000 entries.
        if (m_countPts >= m_xPts.length)
        {
            m_xPts = Arrays.copyOf(m_xPts, m_xPts.length * 2);
            m_yPts = Arrays.copyOf(m_yPts, m_yPts.length * 2);
        }
    }

    private String formatDouble(double dValue)
    {
        // Uses the default locale's number format, which rounds to at most three fraction digits
        // and may add grouping separators, so 1234.5678 becomes "1,234.568" under a US locale.
        NumberFormat nf = NumberFormat.getNumberInstance();
        return nf.format(dValue);
    }
}
