/*
 * Wraps a BufferedImage for direct pixel reads and writes, and fills polygons into it with
 * per-pixel blending. When the image is TYPE_INT_ARGB, m_pixels is the raster's own int array, so
 * setRGB, getRGB, setPixels and copyPixels write straight into the image. Otherwise the accessors
 * fall back to the image's getRGB and setRGB. fillPolygon finds the crossings on each scanline,
 * sorts them with sortCuts, and paints each span through scanLineDraw, which blends with
 * GRHelper.mergePixels.
 */
package com.ibm.cgsBus.Graphics;

import com.ibm.cgsBus.Common.CMHelper;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public class GRBufferedImage
{
	private BufferedImage m_pImage = null;
	/**
	 * Backing array of the raster in row-major order, indexed y * width + x; null when the image
	 * is not TYPE_INT_ARGB or none was made.
	 */
	private int [] m_pixels = null;
	private int m_width = 0;
	private int m_height = 0;

	public GRBufferedImage(BufferedImage pImage)
	{
		m_pImage = pImage;

		if (m_pImage != null)
		{
			m_width = m_pImage.getWidth();
			m_height = m_pImage.getHeight();

			if (pImage.getType() == BufferedImage.TYPE_INT_ARGB)
				m_pixels =
					((DataBufferInt) pImage.getRaster().
					getDataBuffer()).getData();
		}
	}
	
	public GRBufferedImage(int nWidth, int nHeight)
	{
		// With a zero width or height no image is created, and m_pImage and m_pixels stay null
		// while the sizes stay 0.
		if ((nWidth != 0) &&
			(nHeight != 0))
		{
			m_pImage = new BufferedImage(nWidth, nHeight, BufferedImage.TYPE_INT_ARGB);
			m_width = nWidth;
			m_height = nHeight;
			
			// The image starts fully transparent, so blended fills show only what is drawn.
			GRHelper.initBufferedImage(m_pImage, 0x00000000);
			m_pixels = ((DataBufferInt) m_pImage.getRaster().
					getDataBuffer()).getData();
		}
	}

	/**
	 * Copies a bottom-up pixel array into the top-down image by reversing row order: with height
	 * 3, image row 0 takes source row 2. It needs the array-backed image and a source of exactly
	 * width * height pixels.
	 */
	public void setPixels(int[] pixels)
	{
		CMHelper.CGS_ASSERT(m_pixels.length == pixels.length, "GRBufferedImage.setPixels length mismatch.");
		
		for (int row = 0; row < m_height; row++)
		{
			for (int col = 0; col < m_width; col++)
			{
				// invert the rows on the data                             
				m_pixels[row * m_width + col] = pixels[((m_height - 1 - row) *
					m_width) + col];
			}
		}
	}

	/*
	 * This function copies pixels in the exact order passed in.
	 * If they are in the wrong order, the image will be messed.
	 */
	public void copyPixels(int[] pixels)
	{
		int nMyLength = m_pixels.length;
		int nPixelsLength = pixels.length;
		
		CMHelper.CGS_ASSERT(nMyLength == nPixelsLength, "GRBufferedImage.copyPixels length mismatch.");
		
		System.arraycopy(pixels, 0, m_pixels, 0, nPixelsLength);
	}

	public BufferedImage getImage()
	{
		return m_pImage;
	}

	public int getWidth()
	{
		return m_width;
	}

	public int getHeight()
	{
		return m_height;
	}

	public void setRGB(int x, int y, int color)
	{
		// Writes through the array when present; the index y * width + x assumes 0 <= x < width.
		if (m_pixels != null)
			m_pixels[(y * m_width) + x] = color;
		else if (m_pImage != null)
			m_pImage.setRGB(x, y, color);
	}

	public int getRGB(int x, int y)
	{
		if (m_pixels != null)
			return m_pixels[(y * m_width) + x];
		else if (m_pImage != null)
			return m_pImage.getRGB(x, y);

		// With no image, reads return 0.
		return 0;
	}

	/**
	 * Fills a polygon whose vertices hold x at index 0 and y at index 1, rounding each coordinate
	 * to whole pixels and blending color into every covered pixel. Edge crossings for each
	 * scanline go into xi and are paired after sorting. Flat runs and single-vertex peaks go into
	 * x as their own start and end pairs.
	 */
	public void fillPolygon(double [][] dVertices, Color color)
	{
		int nTop = 0;
    	int nBottom = 0;
    	int nLeft = 0;
    	int nRight = 0;
    	int nIndex = 0;
    	int nIgnore1 = 0;
    	int nIgnore2 = 0;
    	int nWrapped = 0;
    	int nPrevDeltaY = 0;
    	int nNextDeltaY = 0;
    	int nLineStart = 0;
    	int nLineStop = 0;
    	int nPrevIndex = 0;
    	int nNextIndex = 0;
    	int nFlatMinX = 0;
    	int nFlatMaxX = 0;
    	double dIgnore1 = 0.0;
    	double dIgnore2 = 0.0;
    	int nCutX = 0;

		// convert double to integer
		final int nVerticesCount = dVertices.length;
		int [] x = new int [nVerticesCount];
	    int [] xi = new int [nVerticesCount];
	    int [] y0 = new int [nVerticesCount];
	    int [] y1 = new int [nVerticesCount];
	    double [] m = new double [nVerticesCount];
		
		// get the range
		nTop = nBottom = (int) Math.round(dVertices[0][0]);
		nLeft = nRight =  (int) Math.round(dVertices[0][1]);
		
		for (int i = 1; i < nVerticesCount; i++)
		{
			nTop = Math.min(nTop, (int) Math.round(dVertices[i][0]));
			nBottom = Math.max(nBottom, (int) Math.round(dVertices[i][0]));
			nLeft = Math.min(nLeft, (int) Math.round(dVertices[i][1]));
			nRight = Math.max(nRight, (int) Math.round(dVertices[i][1]));
		}
		
		// get the edges
		for (int i = 0; i < nVerticesCount; i++)
		{
			if (i == nVerticesCount - 1)
				nIndex = 0;
			else
				nIndex = i + 1;

			int nDeltaY = (int) (Math.round(dVertices[nIndex][1]) - Math.round(dVertices[i][1]));

			if (nDeltaY == 0)
				m[i] = 0.0;
			else
				m[i] = (double) (Math.round(dVertices[nIndex][0]) - Math.round(dVertices[i][0])) /
					nDeltaY;

			// y0 and y1 are each edge's y extent, used to skip edges that do not reach the current
			// scanline.
			y0[i] = (int) Math.round(Math.min(dVertices[i][1],
						dVertices[nIndex][1]));
			y1[i] = (int) Math.round(Math.max(dVertices[i][1],
						dVertices[nIndex][1]));
		} 

		// get the reach of the draw
		nTop = Math.max(0, nTop);
		nBottom = Math.min(m_width - 1, nBottom);
		nLeft = Math.max(0, nLeft);
		nRight = Math.min(m_height - 1, nRight);

		// for for every scanline
		for (int j = nRight; j >= nLeft; j--)
		{
			nIndex = 0;
			nNextDeltaY = 0;
			nLineStart = 0;
			nWrapped = 0;

			for (int i = 0; i < nVerticesCount; i++)
			{
				if (nWrapped != 0)
					break; 

				if (y1[i] < j || y0[i] > j)
					continue;
				else
				{
					if (i == 0)
						nPrevIndex = nVerticesCount - 1;
					else
						nPrevIndex = i - 1;

					// A vertex joined to the previous one by a flat edge on this scanline adds
					// nothing here.
					if (Math.round(dVertices[nPrevIndex][1]) == j &&
						Math.round(dVertices[i][1]) == j)
					{
						// nothing to do
					}
					else
					{
						if (i == (nVerticesCount - 1))
							nNextIndex = 0;
						else
							nNextIndex = i + 1;

						if (Math.round(dVertices[i][1]) ==
							Math.round(dVertices[nNextIndex][1]))
						{
							nFlatMinX = (int) Math.round(dVertices[i][0]);
							nFlatMaxX = (int) Math.round(dVertices[i][0]);

							if (i == nVerticesCount - 1)
								nWrapped = 1;

							// Adjacent vertices on this scanline are merged into one flat span
							// from min x to max x. nWrapped stops the outer loop once the walk
							// wraps past the last vertex, so vertices are not handled twice.
							while (Math.round(dVertices[nNextIndex][1]) == j)
							{
								nFlatMinX = Math.min(nFlatMinX, (int) Math.round(dVertices[nNextIndex][0]));
								nFlatMaxX = Math.max(nFlatMaxX ,(int) Math.round(dVertices[nNextIndex][0]));

								if (nNextIndex == nVerticesCount - 1)
								{
									nNextIndex = 0;
									nWrapped = 1;
								}
								else
									nNextIndex++;
							}

							nPrevDeltaY = (int) Math.round(dVertices[nPrevIndex][1]) - j; 
							nNextDeltaY = j - (int) Math.round(dVertices[nNextIndex][1]);

							// Neighbours on opposite sides of the scanline mean the outline
							// crosses it through the flat run, so one crossing is added.
							// Neighbours on the same side form a bump that adds no crossing.
							if (nPrevDeltaY > 0 && nNextDeltaY > 0 ||
								nPrevDeltaY < 0 && nNextDeltaY < 0)
							{
								xi[nIndex++] = nFlatMinX;
							}	

							// keep the flat edge as its own span
							x[nLineStart++] = nFlatMinX;
							x[nLineStart++] = nFlatMaxX;
							// Resumes after the merged run; the loop's increment lands on
							// nNextIndex.
							i = nNextIndex - 1;
						}
						else
						{
							if (Math.round(dVertices[nNextIndex][1]) != j)
							{
								nPrevDeltaY = (int) (Math.round(dVertices[nPrevIndex][1]) -
										   Math.round(dVertices[i][1]));

								nNextDeltaY = (int) (Math.round(dVertices[i][1]) -
									Math.round(dVertices[nNextIndex][1]));

								// Opposite signs mean vertex i is a peak or a valley. If it lies
								// on this scanline, only that one pixel is drawn, as a zero-length
								// span, and no crossing is added.
								if (((nPrevDeltaY < 0 && nNextDeltaY > 0) ||
									 (nPrevDeltaY > 0 && nNextDeltaY < 0)) &&
									(Math.round(dVertices[i][1]) == j)
									)
								{
									x[nLineStart++] = (int) Math.round(dVertices[i][0]);
									x[nLineStart++] = (int) Math.round(dVertices[i][0]);
								}
								else
								{
									nCutX = this.calcXPosition(j, Math.round(dVertices[i][0]),
								                                   Math.round(dVertices[i][1]),
								                                   Math.round(dVertices[nNextIndex][0]),
								                                   Math.round(dVertices[nNextIndex][1]));
									xi[nIndex++] = nCutX;
								}
							}
						}
					}
				}
			}

			// Crossings are sorted by x and taken in pairs: the span from the first to the second
			// is inside, then from the third to the fourth, and so on.
			this.sortCuts(xi, nIndex);
	      
			for (int i = 1; i < nIndex; i += 2 ) 
			{
				this.scanLineDraw(j, xi[i - 1], xi[i], color.getRGB());
			}

			for (int i = 1; i < nLineStart; i += 2 ) 
			{
				this.scanLineDraw(j, x[i - 1], x[i], color.getRGB());
			}
		}
	}

	/**
	 * Linear interpolation along an edge: from (0,0) to (10,20) at y 5 gives 0 + 5 * 10 / 20 =
	 * 2.5, rounded to 3.
	 */
	private int calcXPosition(int nYPos,
							   double dX1,
							   double dY1,
							   double dX2,
							   double dY2)
	{
		return (int) Math.round(dX1 + (((nYPos - dY1) * (dX2 - dX1)) / (dY2 - dY1)));
	}

	/**
	 * Shell sort of the first nIndex entries into ascending order, halving the gap each pass; with
	 * 4 entries the gaps are 2, then 1.
	 */
	private void sortCuts(int [] xi,
						  int nIndex)
	{
		int gap;
		int i;
		int j;
		int t;

		for ( gap = nIndex >> 1; gap > 0; gap >>=  1 )
		{
			for ( i = gap; i < nIndex; i++ )
			{
				for ( j = i - gap;
					  ( ( j >= 0 ) && ( xi[j] > xi[j + gap] ) );
					  j -= gap )
				{
					t = xi[j];
					xi[j] = xi[j + gap];
					xi[j + gap] = t;
				}
			}
		}
	}

	/**
	 * Blends nColor over each pixel from nXStart to nXEnd inclusive on row nYPos. A span lying
	 * wholly outside the width is reported on standard output and skipped.
	 */
	private void scanLineDraw(int nYPos,
							  int nXStart,
							  int nXEnd,
							  int nColor)
	{
		int nPixelColor;

		// A span that crosses either image edge is clipped to the image width.
		if (( nXStart < m_width ) && ( nXEnd >= 0 ))
		{
			for (int nXPos = Math.max(0, nXStart); nXPos <= Math.min(m_width - 1, nXEnd); nXPos++)
			{
				// blend this
				nPixelColor = getRGB(nXPos, nYPos);

				// Blend
				nPixelColor = GRHelper.mergePixels(nPixelColor, nColor);
				setRGB(nXPos, nYPos, nPixelColor);
			}
		}
		else
		{
			System.out.println("Bad x value " + nXStart + " .. " + nXEnd + " (" + m_width + ")");
		}
	}
}
