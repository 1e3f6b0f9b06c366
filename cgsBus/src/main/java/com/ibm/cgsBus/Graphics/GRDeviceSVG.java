package com.ibm.cgsBus.Graphics;

import java.awt.image.BufferedImage;

/**
 * <code>GRDeviceSVG</code>
 *
 * For a svg device, the "drawing" mechanism is through an imagebuffer
 * held in memory.
 */
public class GRDeviceSVG extends GRDevice
{
  private BufferedImage  m_pImage = null;

  /**
   * Create an empty GRDeviceSVG device
   */
  public GRDeviceSVG(int dpi, int width, int height)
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
  public boolean isSVG(){return(true);}
 
  @Override
  public boolean isRaster(){return(false);}

  @Override
  public void drawImage(BufferedImage image, double x, double y, boolean flipvertical)
  {
    // Convert y to the image row, counted from the top
    int srcY = (int) (m_pImage.getHeight() - 1 - y);
      
    GRHelper.pasteBufferedImage(m_pImage, image, (int)x, srcY);
  }

  public BufferedImage getImage() {return(m_pImage);}
}
