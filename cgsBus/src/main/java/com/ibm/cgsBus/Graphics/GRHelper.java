package com.ibm.cgsBus.Graphics;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.Logging.CGSLogging;
import com.ibm.cgsBus.Properties.CGSPropFont;
import com.ibm.cgsBus.Properties.CGSPropPaletteContinuousB;
import com.ibm.cgsBus.Properties.CGSPropPaletteContinuousItemB;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.WritableRaster;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Static pixel and image helpers. Every BufferedImage method reads the raster's DataBufferInt
 * directly, so the images must be int-backed in packed ARGB layout.
 */
public class GRHelper {
  public final static double GR_RAD2DEG = 180.0 / Math.PI;

  public static final int GR_MAX_LINE_PTS = 14;
  public static final int GR_MAX_SCAN_PTS = 28;
  public static final int GR_MAX_PIXEL_PTS = 28;

  private static List<String> s_fontNames = new ArrayList<String>();
  /**
   * Tables of cos and sin for whole degrees 0..359, filled once when the class loads.
   */
  private static final double[] s_cosTable = new double[360];
  private static final double[] s_sinTable = new double[360];
  static {
    for(int i = 0; i < 360; ++i) {
      s_cosTable[i] = Math.cos(i / GR_RAD2DEG);
      s_sinTable[i] = Math.sin(i / GR_RAD2DEG);
    }
  }
  
  

  public static int getAlpha(int color) {
    return (color >> 24) & 0xFF;
  }
  public static int getRed(int color) {
    return (color >> 16) & 0xFF;
  }
  public static int getGreen(int color) {
    return (color >> 8) & 0xFF;
  }
  public static int getBlue(int color) {
    return color & 0xFF;
  }
  
  /**
   * Packs ARGB components, masking each one to 8 bits, so out-of-range inputs wrap rather than
   * clamp; 256 becomes 0.
   */
  public static int RGB(int a, int r, int g, int b) {
    return ((a & 0xFF) << 24) |
            ((r & 0xFF) << 16) |
            ((g & 0xFF) << 8) |
            (b & 0xFF);
  }
  
  public static int updateAlpha(int a, int color) {
    return RGB(a, getRed(color), getGreen(color), getBlue(color));
  }
  
  // Use color to modify source.
  public static int addPixels(int source, int color) {
    
    // split the ARGB integers into their components
    int sourceA = getAlpha(source);
    int sourceR = getRed(source);
    int sourceG = getGreen(source);
    int sourceB = getBlue(source);
    int colorA = getAlpha(color);
    int colorR = getRed(color);
    int colorG = getGreen(color);
    int colorB = getBlue(color);
    
    // Reduce source's alpha value depending on color's value
    sourceA = Math.min(sourceA, 255-colorA);
    // Both alphas being zero would make newA zero and the divisions below fail.
    if(sourceA+colorA == 0)
      return source;
    
    // The min above caps sourceA at 255-colorA, so newA never goes above 255.
    int newA = sourceA + colorA;
    int newR = (sourceR*sourceA + colorR*colorA) / newA;
    int newG = (sourceG*sourceA + colorG*colorA) / newA;
    int newB = (sourceB*sourceA + colorB*colorA) / newA;
    
    return RGB(newA, newR, newG, newB);
  }
  
  // Blend top onto bottom
  public static int blendPixels(int bottom, int top) {
  int topA = getAlpha(top);
  // A fully transparent top leaves the bottom as it is, and a transparent bottom yields the top.
  // This also keeps resA1 above zero in the divisions.
  if(topA == 0)
    return bottom;
  int topR = getRed(top);
  int topG = getGreen(top);
  int topB = getBlue(top);
  
   int bottomA = getAlpha(bottom);
   if(bottomA == 0)
    return top;
   int bottomR = getRed(bottom);
   int bottomG = getGreen(bottom);
   int bottomB = getBlue(bottom);
  
  // Non-AA equation:
  //   resA = topA + bottomA
  //   resR = (topR * topA + bottomR * bottomA) / resA
  // Premultiplied version:
  //   resA = topA + (bottomA * (1 - topA))
  //   resR = (topR * topA + bottomR * bottomA * (1 - topA)) / resA
  // Converting to 0-1 scale:
  double topA1 = topA / 255.0;
  double bottomA1 = bottomA / 255.0;
  // This is the standard over operator: for example topA 128 over bottomA 255 gives resA1 = 0.502
  // + 1*(0.498) = 1.0.
  double resA1 = topA1 + (bottomA1 * (1 - topA1));
  
  int resR = (int)Math.round((topR * topA1 + bottomR * bottomA1 * (1 - topA1)) / resA1);
  int resG = (int)Math.round((topG * topA1 + bottomG * bottomA1 * (1 - topA1)) / resA1);
  int resB = (int)Math.round((topB * topA1 + bottomB * bottomA1 * (1 - topA1)) / resA1);
  
  int resA = (int)Math.round(resA1 * 255);
  return RGB(resA, resR, resG, resB);
}
    
public static int mergePixels(int source, int color) {
  int sourceA = getAlpha(source);
  int colorA = getAlpha(color);
  
  int pix = blendPixels(source, color);
  // Blends the colors, then sets alpha to the larger of the two inputs instead of the blended
  // alpha.
  return updateAlpha(Math.max(sourceA,colorA), pix);
}
    
/**
 *  Given a value in a range determine the color associated with it in terms of
 *  continuous palette info.
 *
 *  @param palette continuous palette.
 *  @param value value to be visualized
 *  @param min of min of series.
 *  @param max of max of series.
 *  @return color.
 */
public static Color calcContinuousColor(CGSPropPaletteContinuousB palette, double value, double min, double max )
{
  // Items are scanned in list order; the interpolation assumes they are sorted by ascending value.
  Vector list = palette.getPaletteContinuousItemBList();
  if ( list.size() == 0 ) return Color.RED;

  int lastIndex = -1;
  int i;
  double val;

  if ( palette.getPercentDataMode() ) {
    if ( max <= min ) return ((CGSPropPaletteContinuousItemB)list.elementAt(0)).getColor();
    // In percent mode the value is rescaled to 0..100; with min 10 and max 30, a value of 20 maps
    // to 50.
    val = (value - min) * 100.0 / (max - min) ;
  }
  else {
    val = value;
  }

  for ( i = 0; i < list.size(); i++ )
  {
    if ( ((CGSPropPaletteContinuousItemB)list.elementAt(i)).getValue() > val )
    {
      lastIndex = i;
      break;
    }
  }

  // An index of 0 means the value lies below the first stop, and -1 means it is at or above the
  // last stop. Both clamp to the end color.
  if ( lastIndex == 0 ) return ((CGSPropPaletteContinuousItemB)list.elementAt(0)).getColor();
  else if ( lastIndex == -1 ) return ((CGSPropPaletteContinuousItemB)list.elementAt(list.size()-1)).getColor();
  else
  {
    // an interpolation between the color set of lastIndex-1 and LastIndex.
    double base = val - ((CGSPropPaletteContinuousItemB)list.elementAt(lastIndex-1)).getValue();
    double range = ((CGSPropPaletteContinuousItemB)list.elementAt(lastIndex)).getValue() - ((CGSPropPaletteContinuousItemB)list.elementAt(lastIndex-1)).getValue();

    // range is never zero here, because the item at lastIndex is strictly greater than val, which
    // is at least the previous item's value.
    double fraction = base / range;
    Color col = ((CGSPropPaletteContinuousItemB)list.elementAt(lastIndex-1)).getColor();
    int rBase = col.getRed();
    int gBase = col.getGreen();
    int bBase = col.getBlue();
    int aBase = col.getAlpha();
    col = ((CGSPropPaletteContinuousItemB)list.elementAt(lastIndex)).getColor();
    int rRange = col.getRed();
    int gRange = col.getGreen();
    int bRange = col.getBlue();
    int aRange = col.getAlpha();

    return new Color((int)(rBase * (1-fraction) + rRange * (fraction) + 0.5),
                     (int)(gBase * (1-fraction) + gRange * (fraction) + 0.5),
                     (int)(bBase * (1-fraction) + bRange * (fraction) + 0.5),
                     (int)(aBase * (1-fraction) + aRange * (fraction) + 0.5));
  }
}

public static int adjustIntensity(int color, double intensity) {
  int r = getRed(color);
  int g = getGreen(color);
  int b = getBlue(color);
  
  // An intensity above 1 moves toward white by that fraction of the headroom, and one below 1
  // scales toward black. For example 1.5 on r=100 gives 100+78=178. Alpha is always forced to 255.
  double amount = intensity - 1.0f;
  int newr, newg, newb;
  
  if(amount > 0) {
    newr = Math.min(r + (int)((255 - r) * amount + 0.5), 255);
    newg = Math.min(g + (int)((255 - g) * amount + 0.5), 255);
    newb = Math.min(b + (int)((255 - b) * amount + 0.5), 255);
  }
  else {
    newr = Math.max(r + (int)(r * amount + 0.5), 0);
    newg = Math.max(g + (int)(g * amount + 0.5), 0);
    newb = Math.max(b + (int)(b * amount + 0.5), 0);
  }
  
  return RGB(255, newr, newg, newb);
}
    

/**
 * The angle is folded into 0..359 so that negative and large degree values can index the table.
 */
public static double cosValue(int angle) {
  while(angle < 0) angle += 360;
  while(angle >= 360) angle -= 360;
  return s_cosTable[angle];
}
    
public static double sinValue(int angle) {
  while(angle < 0) angle += 360;
  while(angle >= 360) angle -= 360;
  return s_sinTable[angle];
}
    
/**
 * This adds 0.5 and truncates, so negatives round toward zero: -1.7 gives -1.
 */
public static int GR_ROUND(double val) {
  return (int)(val + 0.5);
}




/** Fills every pixel of the bufImage with the given color */
public static void initBufferedImage(BufferedImage bufImage, int color) {
  // Get the data buffer for this image
  WritableRaster destR = bufImage.getRaster();
  int[] destPix = ((DataBufferInt)destR.getDataBuffer()).getData();
  // Fill the destination with the new color
  int dataSize = destR.getWidth()*destR.getHeight();
  for(int i = 0; i < dataSize; ++i)
    destPix[i] = color;
}
    
/** Returns true if every pixel of the bufImage is fully transparent */
public static boolean isEmptyBufferedImage(BufferedImage bufImage) {
  boolean empty = true; // assume free
  
  // Get the data buffer for this image
  WritableRaster bufR = bufImage.getRaster();
  int[] bufPix = ((DataBufferInt)bufR.getDataBuffer()).getData();
  // Compare
  int dataSize = bufR.getWidth()*bufR.getHeight();
  
  // The break already ends the loop; the empty test in the condition is redundant.
  for(int i = 0; i < dataSize && empty; ++i)
    if(GRHelper.getAlpha(bufPix[i]) != 0) {
      empty = false;
      break;
    }
  
  return empty;
}
    
public static void copyBufferedImage(BufferedImage destImage, BufferedImage sourceImage) {
  // Get the data buffers for both images
  WritableRaster destR = destImage.getRaster();
  WritableRaster sourceR = sourceImage.getRaster();
  int[] destPix = ((DataBufferInt)destR.getDataBuffer()).getData();
  int[] sourcePix = ((DataBufferInt)sourceR.getDataBuffer()).getData();
  // Copy over source image
  int dataSize = destR.getWidth()*destR.getHeight();
  for(int i = 0; i < dataSize; ++i)
    destPix[i] = sourcePix[i];
}
    
/** Combine the source onto the dest.
 * @param blendAlpha If true, the source is blended onto the dest. Otherwise the
 * two alpha values are merged producing a potentially_incorrect intermediate
 * color or transparent image, but this technique is suitable for the legend editor.
 */
public static void combineBufferedImage(BufferedImage destImage, BufferedImage sourceImage, boolean blendAlpha) {
  // Get the data buffer for both images
  WritableRaster destR = destImage.getRaster();
  WritableRaster sourceR = sourceImage.getRaster();
  int[] destPix = ((DataBufferInt)destR.getDataBuffer()).getData();
  int[] sourcePix = ((DataBufferInt)sourceR.getDataBuffer()).getData();
  // Combine the source onto the merge buffer
  int dstw = destR.getWidth();
  int srch = sourceR.getHeight();
  // The pixel indexing assumes that both rasters have the same row width.
  CMHelper.CGS_ASSERT(dstw == sourceR.getWidth() && srch == sourceR.getHeight(), "Images must be the same size.");
  for(int i = 0; i < srch; ++i) {
    for(int j = 0; j < dstw; ++j) {
      int destColor = destPix[i*dstw+j];
      int sourceColor = sourcePix[i*dstw+j];
      int newColor;
      if(blendAlpha) {
        newColor = GRHelper.blendPixels(destColor, sourceColor);
      }
      else {
        // We assume that the mask will slice off transparent parts of the images, 
        // if not, this will look just as bad as the rest of the way
        newColor = GRHelper.mergePixels(destColor, sourceColor);
      }
      
      destPix[i*dstw+j] = newColor;
    }
  }
}
    
/** Paste the source onto the destination
 */
public static void pasteBufferedImage(BufferedImage destImage, BufferedImage sourceImage, int x, int y) {
  // Get the data buffer for both images
  WritableRaster destR = destImage.getRaster();
  WritableRaster sourceR = sourceImage.getRaster();
  int[] destPix = ((DataBufferInt)destR.getDataBuffer()).getData();
  int[] sourcePix = ((DataBufferInt)sourceR.getDataBuffer()).getData();
  // Paste the source onto the merge buffer
  int destWidth = destImage.getWidth();
  int destHeight = destImage.getHeight();
  int sourceWidth = sourceImage.getWidth();
  int sourceHeight = sourceImage.getHeight();
  
  int cropWidth = sourceWidth;
  // Clips the paste at the right and bottom edges. Negative x or y positions are skipped per pixel
  // inside the loop.
  if(x + cropWidth >= destWidth)
    cropWidth = destWidth - x;
  int cropHeight = sourceHeight;
  if(y + cropHeight >= destHeight)
    cropHeight = destHeight - y;
  
  for(int i = 0; i < cropHeight; ++i) {
    if(y + i < 0)
      continue;
    for(int j = 0; j < cropWidth; ++j) {
      if(x + j < 0)
        continue;
        
      int sourceColor = sourcePix[i*sourceWidth+j];
      int destColor = destPix[(y+i)*destWidth+(x+j)];
      
      int newColor = GRHelper.blendPixels(destColor, sourceColor);
      
      destPix[(y+i)*destWidth+(x+j)] = newColor;
    }
  }
}
    
public static BufferedImage rotateBufferedImage90(BufferedImage sourceImage, boolean rotateClockwise) {
  // Get the data buffer for the source image
  WritableRaster sourceRaster = sourceImage.getRaster();
  int[] sourcePix = ((DataBufferInt)sourceRaster.getDataBuffer()).getData();
  // Rotate the image
  int sourceWidth = sourceImage.getWidth();
  int sourceHeight = sourceImage.getHeight();
  GRBufferedImage gr = new GRBufferedImage(sourceHeight, sourceWidth);
  for(int y = 0; y < sourceHeight; y++)
    for(int x = 0; x < sourceWidth; x++) {
      int sourceColor = sourcePix[y*sourceWidth+x];
      // Clockwise rotation sends (x,y) to (h-1-y, x), and counter-clockwise sends it to (y,
      // w-1-x); the new image is h wide and w tall.
      int xp = rotateClockwise ? (sourceHeight-y-1) : y;
      int yp = rotateClockwise ? x : (sourceWidth-x-1);
      
      gr.setRGB(xp, yp, sourceColor);
    }
  
  return gr.getImage();
}

/** Flip the image vertically */
public static void flipBufferedImage(BufferedImage imgBuffer) {
  WritableRaster destinationRaster = imgBuffer.getRaster();
  int[] destinationPix = ((DataBufferInt)destinationRaster.getDataBuffer()).getData();
  // Flip the image
  int imgWidth = destinationRaster.getWidth();
  int imgHeight = destinationRaster.getHeight();
  // Only the first half of the rows is visited, so each pair is swapped exactly once, and an odd
  // middle row stays in place.
  for(int y = 0; y < imgHeight/2; y++)
    for(int x = 0; x < imgWidth; x++) {
      int a = destinationPix[y*imgWidth+x];
      int b = destinationPix[(imgHeight-1-y)*imgWidth+x];
  
      destinationPix[y*imgWidth+x] = b;
      destinationPix[(imgHeight-1-y)*imgWidth+x] = a;
    }
}

/** Mirror the image horizontally */
public static void mirrorBufferedImage(BufferedImage imgBuffer) {
  WritableRaster destinationRaster = imgBuffer.getRaster();
  int[] destinationPix = ((DataBufferInt)destinationRaster.getDataBuffer()).getData();
  // Mirror the image
  int imgWidth = destinationRaster.getWidth();
  int imgHeight = destinationRaster.getHeight();
  for(int y = 0; y < imgHeight; y++)
    for(int x = 0; x < imgWidth/2; x++) {
      int a = destinationPix[y*imgWidth+x];
      int b = destinationPix[y*imgWidth+(imgWidth-1-x)];
      
      destinationPix[y*imgWidth+x] = b;
      destinationPix[y*imgWidth+(imgWidth-1-x)] = a;
    }
}

/**
 * This is a box blur of radius blurSize into a scratch image. Every pixel is read from the
 * untouched source before the copy-back.
 */
public static void blurBufferedImage(BufferedImage imgBuffer, int blurSize) {
  if(blurSize == 0)
    return;


  int width = imgBuffer.getWidth();
  int height = imgBuffer.getHeight();
  BufferedImage buffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
  
  // Get the data buffer for both images
  WritableRaster sourceRaster = imgBuffer.getRaster();
  WritableRaster destinationRaster = buffer.getRaster();
  int[] sourcePix = ((DataBufferInt)sourceRaster.getDataBuffer()).getData();
  int[] destPix = ((DataBufferInt)destinationRaster.getDataBuffer()).getData();
  
  // Perform the blur
  int r = blurSize;
  // The divisor is always the full box size, so pixels near the edges, with fewer neighbors, come
  // out darker and more transparent.
  int numPix = (r*2+1)*(r*2+1);
  for(int y = 0; y < height; ++y) {
    for(int x = 0; x < width; ++x) {
      int red = 0, green = 0, blue = 0, alpha = 0;
      
      // Get the sum of pixels in the blur radius
      for(int yy = -r; yy <= r; ++yy) {
        int yLoc = y + yy;
        if(yLoc < 0 || yLoc >= height)
          continue;
        for(int xx = -r; xx <= r; ++xx) {
          int xLoc = x + xx;
          if(xLoc < 0 || xLoc >= width)
            continue;
          
          // Add to the totals
          int sourceColor = sourcePix[yLoc*width+xLoc];
          red += GRHelper.getRed(sourceColor);
          green += GRHelper.getGreen(sourceColor);
          blue += GRHelper.getBlue(sourceColor);
          alpha += GRHelper.getAlpha(sourceColor);
        }
      }
      
      // Compute the average
      red /= numPix;
      green /= numPix;
      blue /= numPix;
      alpha /= numPix;
      
      // Save the average
      int newColor = GRHelper.RGB(alpha, red, green, blue);
      destPix[y*width+x] = newColor;
    }
  }
  
  // Copy over the modified dest into the source
  int dataSize = width*height;
  for(int i = 0; i < dataSize; ++i)
    sourcePix[i] = destPix[i];
}

/** 
  * Return the first font from the list of fonts in the CGSPropFont info that can display
  * the given string. If none can display all of it, return the font that displays the
  * most characters, preferring the primary face name.
  */
public static String getDisplayableFontName(CGSPropFont fontp, String str) {
  String name = null;
  int maxCount = 0;
  boolean isAllDisplay = true;
  
  int style = 0;
  
  // Converts points to pixels at 96 dpi, so 12 pt becomes 16.
  int size = GRHelper.GR_ROUND(fontp.getSize() * 96.0 / 72.0);
  Font aFont;
  
  aFont = new Font(fontp.getFaceName(), style, size); 
  name = fontp.getFaceName();
  if(str != null) {
    int displayCount = getFontDisplayCount(aFont, str);
    
    if (displayCount != str.length()) {
      isAllDisplay = false;
      maxCount = displayCount;
      // An alternate replaces the current choice only if it displays strictly more characters, so
      // the primary face wins ties.
      for (int i = 0; i < fontp.getAlternateFaceNameCount(); i++) {
          aFont = new Font(fontp.getAlternateFaceName(i), style, size); 
          displayCount = getFontDisplayCount(aFont, str);
          if (displayCount > maxCount) {
            name = fontp.getAlternateFaceName(i);
            maxCount = displayCount;
            if (maxCount == str.length()) break; // found a match
          }
        }    
      }
  }
  if(!isAllDisplay)
    CGSLogging.logInfo("Font " + fontp.getFaceName() + " can't be used for " + str + ", selecting font " + name);
    

  return name;
}

private static int getFontDisplayCount(Font font, String str) {
  int count = 0;
  int length = str.length();
  String name = font.getName();

  // s_fontNames is filled only by setJavaFontNames, so this message appears for every font until
  // that method has run.
  if(!s_fontNames.contains(name))
    CGSLogging.logInfo("Font " + name + " not found.");
  
  // count the characters of the string this font can display
  for (int i = 0; i < length; i++) {    
    if (font.canDisplay(str.charAt(i))) 
      count++;
  }

  return count;
}

    /**
     * Get the font object for the text.
     */
public static Font getFont(CGSPropFont fontp, String str) {
  int style = 0;
  switch(fontp.getStyle()) {
    case eStyleBold:
      style = Font.BOLD;
      break;
    case eStyleItalic:
      style = Font.ITALIC;
      break;
    case eStyleBoldItalic:
      style = Font.BOLD | Font.ITALIC;
      break;
    default:
  }
  
  // The font is chosen using style 0, but it is built with the requested style.
  String name = getDisplayableFontName(fontp, str);
  
  int size = GRHelper.GR_ROUND(fontp.getSize() * 96.0 / 72.0);
  return new Font(name, style, size);
}

public static void setJavaFontNames() {
  GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
  Font[] allFonts = ge.getAllFonts();
  
  CGSLogging.logInfo("  List of supported Java Fonts");
  for (Font f : allFonts) {
    String name = f.getName();
    CGSLogging.logInfo(name);
    s_fontNames.add(name);
  }
  CGSLogging.logInfo("  End of List of supported Java Fonts");
  
}
  
}
