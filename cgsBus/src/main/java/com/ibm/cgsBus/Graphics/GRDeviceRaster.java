package com.ibm.cgsBus.Graphics;

import java.awt.image.BufferedImage;

/**
 * <code>GRDeviceRaster</code>
 *
 * Implement the GRDevice interface for in-memory raster images
 */
public class GRDeviceRaster extends GRDevice
{
  private BufferedImage m_pImage   = null;

  public GRDeviceRaster(int dpi, int width, int height)
  {
    super(dpi, width, height, 1.0);

    // With a zero or negative size no image is created and getImage returns null.
    if (m_width > 0 && m_height > 0)
    {
      m_pImage = new BufferedImage(m_width, m_height, BufferedImage.TYPE_INT_ARGB);
      GRHelper.initBufferedImage(m_pImage, GRText.TRANSPARENT);
    }
  }

  @Override
  public boolean isRaster(){return(true);}

  @Override
  public boolean isSVG(){return(false);}

  @Override
  public void drawImage(BufferedImage image, double x, double y, boolean flipvertical)
  {
    // Convert y to the image row, counted from the top
    int srcY = (int) (m_pImage.getHeight() - 1 - y);
      
    GRHelper.pasteBufferedImage(m_pImage, image, (int)x, srcY);
  }

  public BufferedImage getImage() {return(m_pImage);}
}
