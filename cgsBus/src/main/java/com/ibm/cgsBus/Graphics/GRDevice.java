package com.ibm.cgsBus.Graphics;

import java.awt.image.BufferedImage;

/**
 * <code>GRDevice</code>
 *
 * Device abstraction for a canvas that is used for drawing graphics
 */
abstract public class GRDevice
{
  protected int    m_width  = 0;
  protected int    m_height = 0;
  protected int    m_dpi    = 96;
  protected double m_scaleFactor = 1.0;

  public GRDevice(int dpi, int width, int height, double scaleFactor) {
    // A dpi of 0 falls back to 96; any other value, including a negative one, is kept.
    m_dpi = ((dpi == 0) ? 96 : dpi);
    // Width and height are stored already scaled, so with scale 0.75 a width of 800 becomes 600.
    m_width = GRHelper.GR_ROUND(width * scaleFactor);
    m_height = GRHelper.GR_ROUND(height * scaleFactor);
    m_scaleFactor = scaleFactor;
  }

  abstract public boolean isRaster();
  abstract public boolean isSVG();
  abstract public void drawImage(BufferedImage image, double x, double y, boolean flipvertical);
  
  public void pasteImage(BufferedImage image, int x, int y)
  {
    // Adjust the y since chart and devices measure from the lower left corner
    // while image buffer measures from the upper left corner
    drawImage(image, x, m_height - 1 - y, true);
  }
  
  public double getScaleFactor(){return(m_scaleFactor);}

  /**
   * Converts points to device units, for example 12 pt at 96 dpi and scale 1.0 gives 12 * 96 / 72
   * = 16.
   */
  public double fromPoints(double sz) {return (sz * m_dpi * m_scaleFactor / 72.0);}
  /**
   * fromPixels and toPixels are inverses, so with scale 0.75 a value of 100 becomes 75 and then
   * 100 again.
   */
  public double fromPixels(double sz) {return (sz * m_scaleFactor);}
  public double toPixels(double sz){return(sz/m_scaleFactor);}
}
