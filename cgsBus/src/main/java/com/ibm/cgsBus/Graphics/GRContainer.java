package com.ibm.cgsBus.Graphics;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.Properties.CGSPropContainer;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Vector;

/**
 * Renders a container background (shadow, fill and outline) into an off-screen
 * image and draws it to the device.
 */
public class GRContainer {
  // tmp object to reduce new allocs
  private GRContainer.Pixel m_getPixelColor = new GRContainer.Pixel();
  // tmp object to reduce new allocs
  private GRContainer.Pixel m_getImageFillColor = new GRContainer.Pixel();

  /**
   * scale factors for light source outline
   */
  private static double VERY_DARK = 0.47, DARK = 0.72, LIGHT = 1.04,
      VERY_LIGHT = 1.35;

  private GRDevice m_pDevice = null;
  private int m_width = 0;
  private int m_height = 0;
  private double m_outlineWidth = 0.0;
  private double m_shadowOffset = 0.0;
  private double m_roundRectRadius = 0.0;
  private CGSEnums.Blur m_shadowBlurPixels = CGSEnums.Blur.eBlurNone;
  private double m_shadowBlur = 0.0;

  /**
   * stores the style of the outline
   */
  private CGSEnums.HTMLOutlineStyle m_outlineType;
  /**
   * stores the color of the outline
   */
  private Color m_outlineColor;
  /**
   * stores if the outline is to be drawn or not
   */
  private boolean m_outlineVisible;
  /**
   * stores the width of the outline
   */
  private double m_outlineWidthPixels;
  /**
   * stores if a dash style is used or not
   */
  private boolean m_outlineDashStyle;
  /**
   * stores the if the outline can merge with other colors
   */
  private boolean m_outlineAlphaIndependent;
  /**
   * stores the fill effect list if there is one
   */
  private Vector<CGSTypeFillEffect> m_fillEffects;
  /**
   * stores if the shadow is to be preset
   */
  private boolean m_shadowVisible;
  /**
   * stores the shadow color
   */
  private Color m_shadowColor;
  /**
   * stores the offset of the shadow from the shape
   */
  private double m_shadowOffsetPixels;
  /**
   * stores if the shadow should be drawn independent from the outline
   */
  private boolean m_shadowAlphaIndependent;
  /**
   * radius of rounded edge
   */
  private double m_roundRectRadiusPixels;

  /**
   * array of rounded rect polygon points
   */
  private GRPolygonPointList m_pPoints = null;

  /**
   * indicates if the fill color should be set to the shadow
   */
  private boolean m_drawingShadow = false;
  /**
   * indicates if the fill color should be set to the outline
   */
  private boolean m_drawingOutline = false;

  /**
   * image applied to the base image
   */
  private GRBufferedImage m_pRGBABase = null;

  /**
   * image being worked on
   */
  private GRBufferedImage m_pRGBAWorking = null;

  /**
   * flag to use a full transperency light source for the color
   */
  private boolean m_outlineUseLightSource = false;
  /**
   * the light source to use for the outline
   */
  private Color m_outlineLightSourceColor = Color.BLACK;
  /**
   * flag if the edge should be drawn to remove a background color issue around the edge
   */
  private boolean m_drawCleanupEdge = false;
  /**
   * Set only while drawPolyLayer draws the cleanup edge; it makes outline-mode pixels use the fill
   * color.
   */
  private boolean m_drawingCleanupEdge = false;
  /**
   * image containing the effects from the fill
   */
  private GRBufferedImage m_pRGBAImage = null;
  /**
   * set to true if the outline is to be drawn as a vector shape
   */
  private boolean m_drawVectorOutline = false;
  /**
   * Set only while draw() sends the outline to a vector device; it makes fillLinePoly draw shapes
   * instead of pixels.
   */
  private boolean m_drawingVectorOutline = false;
  private double m_xVectorOffset = 0.0;
  private double m_yVectorOffset = 0.0;

  /**
   * These show flags are always true here; turning one off leaves out its layer in draw().
   */
  private boolean m_showShadowLayer = true;
  private boolean m_showShapeLayer = true;
  private boolean m_showOutlineLayer = true;
  private boolean m_mirror = false;
  /**
   * Shared result of yIntersect and xIntersect; copy intersectPt before calling again.
   */
  private Intersect m_intersect = new Intersect();

  /**
   * Constructor initializes the member fields from the properties and colors
   * passed in from the calling method.
   * 
   * @param propContainer Used to init the fields of the container.
   */
  public GRContainer(CGSPropContainer propContainer) {

    this.m_outlineType = propContainer.getOutlineStyle();
    this.m_outlineColor = propContainer.getOutlineColor();
    this.m_outlineVisible = propContainer.getShowOutline();
    this.m_outlineWidthPixels = propContainer.getOutlineThickness();

    // Dot, dash and every style from eBorderLineDash onward in enum order count as dash styles.
    // Adding enum constants after it changes this check.
    if (this.m_outlineType == CGSEnums.HTMLOutlineStyle.eHTMLOutlineDot
        || this.m_outlineType == CGSEnums.HTMLOutlineStyle.eHTMLOutlineDash
        || this.m_outlineType.ordinal() >= CGSEnums.HTMLOutlineStyle.eBorderLineDash
            .ordinal()) {
      this.m_outlineDashStyle = true;
    } else {
      this.m_outlineDashStyle = false;
    }

    this.m_outlineAlphaIndependent = propContainer.getOutlineIndependent();
    this.m_fillEffects = propContainer.getFillEffectList();
    this.m_shadowVisible = propContainer.getShowShadow();
    this.m_shadowColor = propContainer.getShadowColor();
    this.m_shadowOffsetPixels = propContainer.getShadowSize();
    this.m_shadowBlurPixels = propContainer.getShadowBlur();
    this.m_shadowAlphaIndependent = propContainer.getShadowIndependent();
    this.m_roundRectRadiusPixels = propContainer.getCornerRadius();
  }

  /**
   * <br>
   * Description: Draws the container background. Also handles shadow insertion
   * <br>
   * 
   * @param pDevice Pointer to the device to draw to.
   * @param left Left edge of the drawing area. This is the rectangle that the
   *          container shall occupy excluding the shadow!
   * @param top Top edge of the drawing area.
   * @param right Right edge of the drawing area.
   * @param bottom Bottom edge of the drawing area.
   * @param mirror TRUE = draw in the mirrored shadow mode, normal otherwise.
   */
  public void draw(GRDevice pDevice, double left, double top, double right,
      double bottom, boolean mirror) {
    CMHelper.CGS_ASSERT(pDevice != null, "NULL pDevice");

    // Get all device specific data
    this.m_pDevice = pDevice;
    this.m_outlineWidth = this.m_pDevice.fromPixels(this.m_outlineWidthPixels);
    this.m_shadowOffset = this.m_pDevice.fromPixels(this.m_shadowOffsetPixels);
    // The blur size is taken from the enum's ordinal, so the order of the Blur constants sets the
    // blur width.
    this.m_shadowBlur = this.m_pDevice.fromPixels(this.m_shadowBlurPixels
        .ordinal());
    // The blur is capped at the shadow offset so that offsetForShadow never shifts the shape
    // backwards.
    if (this.m_shadowBlur > this.m_shadowOffset)
      this.m_shadowBlur = this.m_shadowOffset;
    this.m_roundRectRadius = this.m_pDevice
        .fromPixels(this.m_roundRectRadiusPixels);
    this.m_drawVectorOutline = false;

    this.m_mirror = mirror;

    this.m_width = GRHelper.GR_ROUND(right - left + 1.0);
    // The y axis points up: top is above bottom. The image is built bottom-up and then flipped
    // before it is drawn.
    this.m_height = GRHelper.GR_ROUND(top - bottom + 1.0);

    // calculate rounded rect, store in polygon points; increase rounded rect
    // detail for raster and SVG devices
    this.calcRoundedRect(this.m_pDevice.isRaster() || this.m_pDevice.isSVG());

    if (this.m_pPoints != null && this.m_pPoints.size() != 0) {
      // Create ARGB image for the polygon using anti aliasing
      this.m_pRGBABase = new GRBufferedImage(this.m_width, this.m_height);

      this.draw();

      // add image to device if it is not empty
      if (!GRHelper.isEmptyBufferedImage(this.m_pRGBABase.getImage())) {
        // The flip turns the bottom-up image into device orientation. It comes after draw() so
        // every layer is flipped together.
        GRHelper.flipBufferedImage(this.m_pRGBABase.getImage());
        this.m_pDevice.drawImage(this.m_pRGBABase.getImage(), left, top, true);
      }

      // if vector outline is set draw it to the device using vector shapes
      if (this.m_drawVectorOutline) {
        this.m_drawingVectorOutline = true;

        // The vector outline reuses the image-space points, shifted by the device coordinates of
        // the box.
        this.m_xVectorOffset = (left + 0.5);// 0.5 moves the shape to inside
                                            // corner of bounding box
        this.m_yVectorOffset = (bottom + 0.5);// 0.5 moves the shape to inside
                                              // corner of bounding box

        this.drawOutlineLayer();

        this.m_drawingVectorOutline = false;
        this.m_xVectorOffset = 0.0;
        this.m_yVectorOffset = 0.0;
      }

      // The images and points are dropped after each call, so each draw() computes them again from
      // the current device.
      this.m_pRGBABase = null;
      this.m_pPoints = null;
    }
  }

  /**
   * assumes all fields including points are ready to go. draws to
   * m_pRGBABase/m_pRGBAWorking
   */
  private void draw() {
    // This clears m_outlineVisible for good, so later draws on another device cannot bring the
    // outline back.
    if (this.m_outlineVisible && this.m_outlineWidthPixels < 1.0) {
      this.m_outlineVisible = false;// don't draw outline if less than 1 pixel
                                    // wide
    }

    // create RGBA image for polygon fill effects
    this.createImage();

    // if is a vector device and the outline is at least 2 pixels wide, dashed
    // or there is no fill image, draw it with shapes
    if (!this.m_pDevice.isRaster() && !this.m_pDevice.isSVG()
        && this.m_outlineVisible) {
      // On vector devices the outline is drawn as shapes when it is wide, dashed or has no fill
      // image. It is then left out of the raster image, through haveOutline.
      if (this.m_outlineWidthPixels >= 2.0 || this.m_outlineDashStyle
          || this.m_pRGBAImage == null) {

        this.m_drawVectorOutline = true;
      }
    }

    // set to draw edge around polygon if there is a image fill and the outline
    // is dashed or there is no outline
    this.m_drawCleanupEdge = false;
    // The cleanup edge is a band one pixel wide along the inner points. It covers the fringe
    // between fill and outline when no solid outline hides it.
    if (this.m_pRGBAImage != null
        && (this.m_outlineVisible && this.m_outlineDashStyle || !this.m_outlineVisible)) {
      this.m_drawCleanupEdge = true;
    }

    // init the p_pRGBABase as the working image
    GRHelper.initBufferedImage(this.m_pRGBABase.getImage(), 0x00FFFFFF);

    // m_pRGBAWorking is either m_pRGBABase or temporary image
    this.m_pRGBAWorking = null;

    // if there is a shadow, set m_pRGBAWorking to m_pRGBABase
    boolean haveShadow = (this.m_showShadowLayer && this.m_shadowVisible && GRHelper
        .getAlpha(this.m_shadowColor.getRGB()) != 0);
    boolean haveImage = (this.m_showShapeLayer && this.m_pRGBAImage != null);
    boolean haveOutline = (this.m_showOutlineLayer && this.m_outlineVisible && !this.m_drawVectorOutline);
    // The outline counts as independent only when both the outline and the shadow are alpha
    // independent.
    boolean independent = (this.m_outlineAlphaIndependent
        && this.m_shadowAlphaIndependent && this.m_outlineVisible);

    if (haveShadow) {
      this.m_pRGBAWorking = this.m_pRGBABase;
      this.m_drawingShadow = true;
      GRHelper.initBufferedImage(this.m_pRGBAWorking.getImage(), 0x00FFFFFF);

      // handle mirror mode
      if (this.m_mirror)
        this.offsetForMirror();

      // offset points to make slightly oversized polygon for input to blur
      // filter
      this.offsetForShadow(true);

      // draw both image and outline using the shadow color
      this.drawPolyLayer();
      // m_drawingOutline stays set while the shadow is drawn, so the outline is drawn in the
      // shadow color and the fill lookup is skipped.
      this.m_drawingOutline = true;

      // a dependent outline gets the image alpha effects as part of the shadow
      if (this.m_outlineVisible && !independent)
        this.drawOutlineLayer();
      this.addImageAlphaEffects();

      // an independent outline is drawn after the image alpha effects
      if (this.m_outlineVisible && independent)
        this.drawOutlineLayer();
      // The shadow alpha goes last so that it scales everything, including the outline.
      this.addShadowAlphaEffects();
      this.m_drawingOutline = false;

      // undo offset in the points
      this.offsetForShadow(false);

      this.m_drawingShadow = false;

      // shadow needs to be blured after the fill is applied
      GRHelper.blurBufferedImage(this.m_pRGBAWorking.getImage(),
          GRHelper.GR_ROUND(this.m_shadowBlur));

      this.m_pRGBAWorking = null;
    }

    // check if we need to draw the image/shapes
    if (haveImage) {
      // if there is a shadow image, start with a working image with nothing in
      // it
      // cases
      // 1. shadow + other layers (second option not necessary if m_pRGBAImage
      // was null)
      // 2. image only
      // 3. shadow only (outline on it's own can not be true to get here)
      boolean need_restore = false;// true if the shallow's buffered image needs
                                   // to be combined with the polygon's image
                                   // containing all of the drawn layers
      if (haveShadow) {
        // if a shadow, create a new working image to be combined with the
        // shadow's image
        need_restore = true;
        // With a shadow the shape is drawn on a separate image and then combined over the shadow,
        // so the shadow never shows through the fill alpha steps.
        this.m_pRGBAWorking = new GRBufferedImage(this.m_width, this.m_height);
      } else
        this.m_pRGBAWorking = this.m_pRGBABase; // use base image for only a
                                                // shape

      GRHelper.initBufferedImage(this.m_pRGBAWorking.getImage(), 0x00FFFFFF);

      // always draw the cleanup edge on vector devices
      // track the original condition and reset once this block is finished
      // assume this function is not called recusively
      boolean prev_drawCleanupEdge = this.m_drawCleanupEdge;
      // Vector devices always get the cleanup edge for the fill. The earlier flag is restored so
      // the outline pass sees the original value.
      if (!(this.m_pDevice.isRaster() || this.m_pDevice.isSVG()))
        this.m_drawCleanupEdge = true;
      this.drawPolyLayer();
      this.m_drawCleanupEdge = prev_drawCleanupEdge;

      // draw the image effects
      this.addImageAlphaEffects();

      // combine the shape image with the shadow image
      if (need_restore) {
        GRHelper.combineBufferedImage(this.m_pRGBABase.getImage(),
            this.m_pRGBAWorking.getImage(), false);
      } else
        this.m_pRGBAWorking = null;
    }

    // check if an outline needs to be added
    // cases:
    // outline + shape, outline + shadow, outline only
    if (haveOutline) {
      boolean need_restore = false;// true if the outline's buffered image needs
                                   // to be combined with the other layers
      // if there is a shape or shadow image, start with a working image with
      // nothing in it
      if (!(haveShadow || haveImage)) {
        this.m_pRGBAWorking = this.m_pRGBABase; // use base image, no other
                                                // layers
      } else {
        need_restore = true;
        // For shape + outline, m_pRGBAWorking is still the shape's separate image.
        // initBufferedImage clears it, which is correct because the shape was already combined
        // into the base.
        if (this.m_pRGBAWorking == null) // for shadow + outline
          this.m_pRGBAWorking = new GRBufferedImage(this.m_width, this.m_height);

        // else use m_pRGBAWorking for shape + outline (using shadow, the image
        // is already merged with the shadow)
      }

      this.m_drawingOutline = true;
      GRHelper.initBufferedImage(this.m_pRGBAWorking.getImage(), 0x00FFFFFF);
      this.drawOutlineLayer(); // this solid outline adds effect to the image
                                // colors, treated like the outline color section

      if (!this.m_outlineAlphaIndependent)
        this.addImageAlphaEffects(); // add image effects of the image + shadow
                                      // to the outline
      this.m_drawingOutline = false;

      // combine the outline image with the shadow + shape image from m_pRGBABase
      if (need_restore) {
        GRHelper.combineBufferedImage(this.m_pRGBABase.getImage(),
            this.m_pRGBAWorking.getImage(), true);
      } else
        this.m_pRGBAWorking = null;
    }

    // cleanup fields
    this.m_pRGBAWorking = null;
    this.m_pRGBAImage = null;
  }

  /**
   * Offsets the shape points away from the center of the image to make the
   * polygon for the shadow before the blur filter.
   * 
   * @param forward true to apply the offset, false to move the points back to
   *          their original location.
   */
  private void offsetForShadow(boolean forward) {
    // The shift is the shadow offset minus the blur, so the blur spreading outward makes up the
    // rest. Calling with false exactly reverses a call with true.
    double diff = (forward ? (this.m_shadowOffset - this.m_shadowBlur)
        : -(this.m_shadowOffset - this.m_shadowBlur));
    for (int i = 0; i < this.m_pPoints.size(); i++) {
      // y always moves down and x moves outward, in the mirrored direction when mirroring, so the
      // points stay consistent with getPixelColor's lookup.
      this.m_pPoints.offset(i, this.m_mirror ? -diff : diff, -diff);
    }
  }

  /**
   * Offsets the shape points so that the mirror shadow is rendered when the
   * image is flipped later.
   * 
   * Do NOT offset for normal shadow mode as the x position is demensionless.
   */
  private void offsetForMirror() {
    // NOTE: for drawing to the image, needs to be m_width - m_shadowOffset
    // NOTE: for mirrored when the image is flipped, needs to be only the offset
    // * 2
    double diff = this.m_mirror ? this.m_shadowOffset : 0.0;

    for (int i = 0; i < this.m_pPoints.size(); i++) {
      this.m_pPoints.offset(i, diff, 0.0);
    }
  }

  /**
   * Handles the actual filling of the shape. Has a special mode for filling the
   * cleanup edge used for blurred shadows and non-rasters
   */
  private void drawPolyLayer() {
    this.fillPolygon();
    if (this.m_drawCleanupEdge) {
      this.m_drawingCleanupEdge = true;
      GRPointList pPoints = new GRPointList(4);

      for (int i = 0; i < this.m_pPoints.size(); i++) {
        int p1 = i;
        int p2 = (i + 1) % this.m_pPoints.size();

        // The offset from the inner to the outer point is scaled to unit length, so the edge band
        // is one pixel wide. Points where inner and outer match give zero length, which becomes a
        // division by zero.
        double v1x = this.m_pPoints.xOuter(p1) - this.m_pPoints.xInner(p1);
        double v1y = this.m_pPoints.yOuter(p1) - this.m_pPoints.yInner(p1);
        double v2x = this.m_pPoints.xOuter(p2) - this.m_pPoints.xInner(p2);
        double v2y = this.m_pPoints.yOuter(p2) - this.m_pPoints.yInner(p2);

        double len1 = java.lang.Math.sqrt(v1x * v1x + v1y * v1y);
        double len2 = java.lang.Math.sqrt(v2x * v2x + v2y * v2y);

        // bounding box line connecting all 4 sides
        pPoints.setPoint(0, this.m_pPoints.xInner(p1),
            this.m_pPoints.yInner(p1));
        pPoints.setPoint(1, this.m_pPoints.xInner(p2),
            this.m_pPoints.yInner(p2));
        // The quad runs inner p1, inner p2, then one pixel outward at p2 and at p1.
        pPoints.setPoint(2, pPoints.x(1) + v2x / len2, pPoints.y(1) + v2y
            / len2);
        pPoints.setPoint(3, pPoints.x(0) + v1x / len1, pPoints.y(0) + v1y
            / len1);

        this.fillLinePoly(pPoints);
      }

      this.m_drawingCleanupEdge = false;
    }
  }

  /**
   * Fills the inner polygon scan line by scan line at full coverage.
   */
  private void fillPolygon() {
    if (this.m_pRGBAImage == null)
      return;

    double top_y = this.m_pPoints.yInner(0);
    double bottom_y = this.m_pPoints.yInner(0);
    int bottom = 0; // not used
    for (int i = 1; i < this.m_pPoints.size(); i++) {
      if (this.m_pPoints.yInner(i) < top_y)
        top_y = this.m_pPoints.yInner(i);
      if (this.m_pPoints.yInner(i) > bottom_y)
        bottom_y = this.m_pPoints.yInner(i);
    }

    int y_top = GRHelper.GR_ROUND(top_y);
    int y_bottom = GRHelper.GR_ROUND(bottom_y);

    GRPoint p = new GRPoint();
    GRPoint p1 = new GRPoint();
    GRPoint p2 = new GRPoint();

    // This fill skips pixel coverage (coverage is 255 everywhere). Anti-aliasing at the edge comes
    // from the cleanup edge or the outline band.
    for (int y = y_top; y <= y_bottom; y++) {
      double x_left = 0.0;
      double x_right = 0.0;
      boolean found = false;
      double y_t = (double) y - .5;
      double y_b = (double) y + .5;

      // find intersections on the top and bottom of the pixel
      for (int i = 0; i < this.m_pPoints.size(); i++) {
        p = this.m_pPoints.inner(i, p);
        // take care of edge containing all 4 points (flat side)
        if (java.lang.Math.min(this.m_pPoints.yInner(i), this.m_pPoints
            .yInner((i + 1) % this.m_pPoints.size())) >= y_t
            && java.lang.Math.max(this.m_pPoints.yInner(i), this.m_pPoints
                .yInner((i + 1) % this.m_pPoints.size())) <= y_b) {
          if (!found) {
            found = true;
            x_left = p.x;
            x_right = p.x;
          } else {
            if (p.x < x_left)
              x_left = p.x;
            if (p.x > x_right)
              x_right = p.x;
          }
        }

        // edge containg some but not all points
        p1 = this.m_pPoints.inner(i, p1);
        p2 = this.m_pPoints.inner((i + 1) % this.m_pPoints.size(), p2);

        // check edge on top intersection
        Intersect result = this.yIntersect(y_t, p1, p2);
        if (result.isIntersect) {
          p = result.intersectPt;

          if (!found) {
            found = true;
            x_left = p.x;
            x_right = p.x;
          } else {
            if (p.x < x_left)
              x_left = p.x;
            if (p.x > x_right)
              x_right = p.x;
          }
        }

        // check edge on bottom intersection
        result = this.yIntersect(y_b, p1, p2);
        if (result.isIntersect) {
          p = result.intersectPt;

          if (!found) {
            found = true;
            x_left = p.x;
            x_right = p.x;
          } else {
            if (p.x < x_left)
              x_left = p.x;
            if (p.x > x_right)
              x_right = p.x;
          }
        }
      }

      // scan line for intersection points

      if (found) {
        // Each row is filled as a single span from the leftmost to the rightmost crossing, which
        // only works for convex shapes like this rounded rectangle.
        int l = GRHelper.GR_ROUND(x_left);
        int r = GRHelper.GR_ROUND(x_right);

        for (int x = l; x <= r; x++) {
          // Get pixel coverage
          double cov = 255; // has been sampled in X already, so OK
          this.fillPixel(x, y, (int) cov);
        }
      }
    }
  }

  /**
   * Handle drawing the outline. Includes different outline styles.
   */
  private void drawOutlineLayer() {
    // Each 3D style draws two half-width bands, outer and inner, with colors shaded by edge
    // direction. Groove and ridge swap light and dark between the bands, and inset and outset
    // shade only the outer side differently.
    if ((this.m_outlineType == CGSEnums.HTMLOutlineStyle.eHTMLOutlineGroove)
        || (this.m_outlineType == CGSEnums.HTMLOutlineStyle.eHTMLOutlineRidge)
        || (this.m_outlineType == CGSEnums.HTMLOutlineStyle.eHTMLOutlineInset)
        || (this.m_outlineType == CGSEnums.HTMLOutlineStyle.eHTMLOutlineOutset)) { // light source lines, top-corner
      int colorStart;
      int colorEnd;

      int innerColorStart;
      int innerColorEnd;

      // get Light source colors
      if (this.m_outlineType == CGSEnums.HTMLOutlineStyle.eHTMLOutlineGroove) {
        colorStart = GRHelper.adjustIntensity(this.m_outlineColor.getRGB(),
            GRContainer.VERY_DARK);
        colorEnd = GRHelper.adjustIntensity(this.m_outlineColor.getRGB(),
            GRContainer.VERY_LIGHT);
        innerColorStart = GRHelper.adjustIntensity(this.m_outlineColor.getRGB(),
            GRContainer.VERY_LIGHT);
        innerColorEnd = GRHelper.adjustIntensity(this.m_outlineColor.getRGB(),
            GRContainer.VERY_DARK);
      } else if (this.m_outlineType == CGSEnums.HTMLOutlineStyle.eHTMLOutlineRidge) {
        colorStart = GRHelper.adjustIntensity(this.m_outlineColor.getRGB(),
            GRContainer.LIGHT);
        colorEnd = GRHelper.adjustIntensity(this.m_outlineColor.getRGB(),
            GRContainer.DARK);
        innerColorStart = GRHelper.adjustIntensity(this.m_outlineColor.getRGB(),
            GRContainer.DARK);
        innerColorEnd = GRHelper.adjustIntensity(this.m_outlineColor.getRGB(),
            GRContainer.LIGHT);
      } else if (this.m_outlineType == CGSEnums.HTMLOutlineStyle.eHTMLOutlineInset) {
        colorStart = GRHelper.adjustIntensity(this.m_outlineColor.getRGB(),
            GRContainer.DARK);
        colorEnd = GRHelper.adjustIntensity(this.m_outlineColor.getRGB(),
            GRContainer.VERY_LIGHT);
        innerColorStart = GRHelper.adjustIntensity(this.m_outlineColor.getRGB(),
            GRContainer.VERY_DARK);
        innerColorEnd = GRHelper.adjustIntensity(this.m_outlineColor.getRGB(),
            GRContainer.LIGHT);
      } else // eHTMLOutlineOutset
      {
        colorStart = GRHelper.adjustIntensity(this.m_outlineColor.getRGB(),
            GRContainer.LIGHT);
        colorEnd = GRHelper.adjustIntensity(this.m_outlineColor.getRGB(),
            GRContainer.VERY_DARK);
        innerColorStart = GRHelper.adjustIntensity(this.m_outlineColor.getRGB(),
            GRContainer.VERY_LIGHT);
        innerColorEnd = GRHelper.adjustIntensity(this.m_outlineColor.getRGB(),
            GRContainer.DARK);
      }

      this.drawLightSourceOutline(colorStart, colorEnd, true); // draw outer
      this.drawLightSourceOutline(innerColorStart, innerColorEnd, false); // draw
                                                                          // inner
    } else if (this.m_outlineType == CGSEnums.HTMLOutlineStyle.eHTMLOutlineDouble) // must be a solid line, no m_outlineWidth check required
    {
      // Double outline: two bands, each a third of the outline width, along the outer and inner
      // edges, with a clear third between them.
      GRPointList pPoints = new GRPointList(4);

      for (int i = 0; i < this.m_pPoints.size(); i++) {
        int p1 = i;
        int p2 = (i + 1) % this.m_pPoints.size();

        // find vector between the inner and outer points
        double v1x = this.m_pPoints.xOuter(p1) - this.m_pPoints.xInner(p1);
        double v1y = this.m_pPoints.yOuter(p1) - this.m_pPoints.yInner(p1);
        double v2x = this.m_pPoints.xOuter(p2) - this.m_pPoints.xInner(p2);
        double v2y = this.m_pPoints.yOuter(p2) - this.m_pPoints.yInner(p2);

        // outside
        pPoints.setPoint(0, this.m_pPoints.xOuter(p1) - (v1x / 3.0),
            this.m_pPoints.yOuter(p1) - (v1y / 3.0));
        pPoints.setPoint(1, this.m_pPoints.xOuter(p2) - (v2x / 3.0),
            this.m_pPoints.yOuter(p2) - (v2y / 3.0));
        pPoints.setPoint(2, this.m_pPoints.xOuter(p2), this.m_pPoints
            .yOuter(p2));
        pPoints.setPoint(3, this.m_pPoints.xOuter(p1), this.m_pPoints
            .yOuter(p1));

        this.fillLinePoly(pPoints);

        // inside
        pPoints.setPoint(0, this.m_pPoints.xInner(p1) + (v1x / 3.0),
            this.m_pPoints.yInner(p1) + (v1y / 3.0));
        pPoints.setPoint(1, this.m_pPoints.xInner(p2) + (v2x / 3.0),
            this.m_pPoints.yInner(p2) + (v2y / 3.0));
        pPoints.setPoint(2, this.m_pPoints.xInner(p2), this.m_pPoints
            .yInner(p2));
        pPoints.setPoint(3, this.m_pPoints.xInner(p1), this.m_pPoints
            .yInner(p1));

        this.fillLinePoly(pPoints);
      }
    } else if (this.m_outlineType == CGSEnums.HTMLOutlineStyle.eHTMLOutlineSolid) // none-dash line
    {
      GRPointList pPoints = new GRPointList(4);

      for (int i = 0; i < this.m_pPoints.size(); i++) {
        // Solid outline: one quad per edge from the outer points to the inner points.
        pPoints.setPoint(0, this.m_pPoints.xOuter(i), this.m_pPoints
            .yOuter(i));
        pPoints.setPoint(1, this.m_pPoints
            .xOuter((i + 1) % this.m_pPoints.size()),
            this.m_pPoints.yOuter((i + 1) % this.m_pPoints.size()));
        pPoints.setPoint(2, this.m_pPoints
            .xInner((i + 1) % this.m_pPoints.size()),
            this.m_pPoints.yInner((i + 1) % this.m_pPoints.size()));
        pPoints.setPoint(3, this.m_pPoints.xInner(i), this.m_pPoints
            .yInner(i));

        this.fillLinePoly(pPoints);
      }
    } else if (this.m_outlineDashStyle) // dash styles
    {
      // Logical Dash Pattern (lines of requested length followed by spaces)
      class LinePattern {
        CGSEnums.HTMLOutlineStyle style;
        int dashCount;
        int[] pattern;

        LinePattern(CGSEnums.HTMLOutlineStyle _style, int _dashCount, int[] _pattern) {
          style = _style;
          dashCount = _dashCount;
          pattern = _pattern;
        }
      };

      // sized for 4 dashes as the max array stored (eBorderLineDashDashDotDot,
      // eBorderLineLongDashDashDotDot)
      LinePattern[] patterns = {
          new LinePattern(CGSEnums.HTMLOutlineStyle.eHTMLOutlineDot, 1, new int[] {1, 1,
              0, 0, 0, 0, 0, 0}),
          new LinePattern(CGSEnums.HTMLOutlineStyle.eHTMLOutlineDash, 1, new int[] {2, 1,
              0, 0, 0, 0, 0, 0}),
          new LinePattern(CGSEnums.HTMLOutlineStyle.eBorderLineDash, 1, new int[] {5,
              3, 0, 0, 0, 0, 0, 0}),
          new LinePattern(CGSEnums.HTMLOutlineStyle.eBorderLineDot, 1, new int[] {1,
              1, 0, 0, 0, 0, 0, 0}),
          new LinePattern(CGSEnums.HTMLOutlineStyle.eBorderLineDotDash, 2,
              new int[] {5, 2, 2, 2, 0, 0, 0, 0}),
          new LinePattern(CGSEnums.HTMLOutlineStyle.eBorderLineDashDotDot, 3,
              new int[] {5, 2, 2, 2, 2, 2, 0, 0}),
          new LinePattern(CGSEnums.HTMLOutlineStyle.eBorderLineMediumDash, 1,
              new int[] {9, 2, 0, 0, 0, 0, 0, 0}),
          new LinePattern(CGSEnums.HTMLOutlineStyle.eBorderLineShortDash, 1,
              new int[] {2, 3, 0, 0, 0, 0, 0, 0}),
          new LinePattern(CGSEnums.HTMLOutlineStyle.eBorderLineLongDash, 1,
              new int[] {8, 4, 0, 0, 0, 0, 0, 0}),
          new LinePattern(CGSEnums.HTMLOutlineStyle.eBorderLineLongDot, 1,
              new int[] {5, 5, 0, 0, 0, 0, 0, 0}),
          new LinePattern(CGSEnums.HTMLOutlineStyle.eBorderLineDotDotDot, 3,
              new int[] {1, 1, 1, 1, 1, 4, 0, 0}),
          new LinePattern(CGSEnums.HTMLOutlineStyle.eBorderLineDashDashDot, 3,
              new int[] {5, 2, 5, 2, 1, 2, 0, 0}),
          new LinePattern(CGSEnums.HTMLOutlineStyle.eBorderLineDashDashDotDot, 4,
              new int[] {5, 2, 5, 2, 1, 2, 1, 2}),
          new LinePattern(CGSEnums.HTMLOutlineStyle.eBorderLineLongDashDot, 2,
              new int[] {5, 3, 3, 3, 0, 0, 0, 0}),
          new LinePattern(CGSEnums.HTMLOutlineStyle.eBorderLineLongDashDotDot, 3,
              new int[] {5, 3, 3, 3, 3, 3, 0, 0}),
          new LinePattern(CGSEnums.HTMLOutlineStyle.eBorderLineLongDashDashDot, 3,
              new int[] {5, 3, 5, 3, 3, 3, 0, 0}),
          new LinePattern(CGSEnums.HTMLOutlineStyle.eBorderLineLongDashDashDotDot,
              4, new int[] {5, 3, 5, 3, 3, 3, 3, 3})};

      int patIdx = -1; // index of pattern found
      boolean isDot = false; // flag if line style is a dot

      if (this.m_outlineType == CGSEnums.HTMLOutlineStyle.eHTMLOutlineDot) {
        isDot = true;
        patIdx = 0; // dot uses the first pattern
      } else // find the style
      {
        // If the style is not in the table, patIdx ends at patterns.length.
        for (patIdx = 0; patIdx < patterns.length
            && patterns[patIdx].style != this.m_outlineType; patIdx++)
          ;
      }

      // number of points used to draw a round dot
      int max_steps = 24;

      // on raster/SVG devices or when rendered as a shadow, reduce the number
      // of points for thin outlines to avoid filling too many shapes
      // (main increase comes form polyArea())
      if (this.m_pDevice.isRaster() || this.m_pDevice.isSVG()
          || this.m_drawingShadow) {
        if (this.m_outlineWidth < 8.0) {
          max_steps = 8;
        } else if (this.m_outlineWidth < 12.0) {
          max_steps = 12;
        } else if (this.m_outlineWidth < 18.0) {
          max_steps = 20;
        }
      }

      // The list must hold either a full round dot or a dash spanning every edge (two points per
      // edge plus four end points), whichever is larger.
      GRPointList pPoints = new GRPointList(max_steps > ((this.m_pPoints
          .size() * 2) + 4) ? max_steps : ((this.m_pPoints.size() * 2) + 4));
      // init edge lengths, find perimeter
      double[] edges_lens = new double[this.m_pPoints.size()];
      double perim = 0.0;
      int maxEdge = 0; // not used
      for (int i = 0; i < this.m_pPoints.size(); i++) {
        int p1 = i;
        int p2 = (i + 1) % this.m_pPoints.size();

        double dx = this.m_pPoints.xMid(p2) - this.m_pPoints.xMid(p1);
        double dy = this.m_pPoints.yMid(p2) - this.m_pPoints.yMid(p1);

        edges_lens[i] = java.lang.Math.sqrt(dx * dx + dy * dy);

        perim += edges_lens[i];
      }

      // determine perimeter and edge start
      double pattern_total_len = 0.0; // precalc length of pattern continuous
                                      // loop
      double pattern_solid_len = 0.0; // total pattern length in addition to
                                      // thickness
      for (int i = 0; i < patterns[patIdx].dashCount; i++) {
        pattern_total_len += patterns[patIdx].pattern[(i * 2)]
            + patterns[patIdx].pattern[(i * 2) + 1];

        // last element is left off of this sum
        pattern_solid_len += patterns[patIdx].pattern[(i * 2)];
        if (i != (patterns[patIdx].dashCount - 1))
          pattern_solid_len += patterns[patIdx].pattern[(i * 2) + 1];
      }

      pattern_total_len *= this.m_outlineWidth;
      pattern_solid_len *= this.m_outlineWidth;

      // loop the edges to draw separate dash style for each the number of
      // numEdges corners represents the number of edges to process for the dash
      int numEdges = 1; // treat as 1 dash lines
      // Multiple dash sections are used only when point 0 is a dash stop. Each stop then starts
      // its own run, so the dashes restart at every corner instead of running across it.
      if (this.m_pPoints.isDashStop(0)) {
        numEdges = 0;
        for (int i = 0; i < this.m_pPoints.size(); i++) {
          if (this.m_pPoints.isDashStop(i))
            numEdges++;
        }
      }

      for (int i = 0; i < numEdges; i++) {
        double length = perim;
        int start_seg = 0; // find where to start

        // if using multiple dash sets, find the length of the section from one
        // corner to anther or a corner to end of the whole shape
        if (numEdges != 1) {
          length = 0.0;
          int corner = 0;
          for (int j = 0; j < this.m_pPoints.size(); j++) {
            if (this.m_pPoints.isDashStop(j)) {
              if (i == corner)
                start_seg = j;
              corner++;
            }

            // Edges are added to section i from its stop up to the next stop. corner is already
            // incremented when the stop is seen, so edges after stop i count while corner - 1 ==
            // i.
            if (i == (corner - 1)) {
              length += edges_lens[j];
            }
          }
        }

        // number of dashes is the length / pattern length to preserve aspect
        // ratio
        int num_dots = (int) (length / pattern_total_len);
        // A section shorter than one pattern still gets one repeat, so spaceLength can come out
        // negative and dashes can overlap.
        if (num_dots == 0)
          num_dots = 1; // last dot may not be full size

        // spread the remaining length evenly over the spaces between the dots
        double spaceLength = length - num_dots * pattern_solid_len; // the lenght of the space between dots
        spaceLength = spaceLength / num_dots;

        // number of dashes to draw, dashed lines add one for the half dashes
        // at both ends
        int num_dashes = num_dots * patterns[patIdx].dashCount;
        // Dashed styles add one extra dash because the first and last dashes are half length.
        // Together they make one full dash split across the start point of the loop.
        if (!isDot)
          num_dashes++;

        double pos = 0.0;
        double dashPos = 0.0;

        // for each of the edges
        for (int j = 0; j < num_dashes
            && start_seg < this.m_pPoints.size(); j++) {

          // get the pattern length
          int len2 = 0; // second pass of pattern pushes 1 value in front of
                        // pattern

          double pattern_len = 0.0;
          if (isDot) {
            pattern_len = this.m_outlineWidth;
          } else if (j == 0 || j == (num_dashes - 1)) {
            pattern_len = patterns[patIdx].pattern[0] * this.m_outlineWidth
                / 2.0;
          } else { // invert the dash and space count
            // Interior dashes walk the pattern backwards: with dashCount 3 and j = 1, 2, 3 this
            // picks dash index 4, 2, 0, and the gap used afterwards is the entry just before it
            // (len2 - 1).
            len2 = (2 * (patterns[patIdx].dashCount - 1 - (((j - 1) % patterns[patIdx].dashCount))));
            pattern_len = patterns[patIdx].pattern[len2] * this.m_outlineWidth;
          }

          int start_edge = start_seg;
          double start_len = pos - dashPos; // portion of the first edge
                                            // before the dash starts
          while ((dashPos + edges_lens[start_seg % this.m_pPoints.size()]) < (pos + pattern_len)) {
            // calc distance filled by the edges, finds end edge of pattern
            dashPos += edges_lens[start_seg % this.m_pPoints.size()];
            start_seg++;
          }

          int end_edge = start_seg;
          double end_len = (pos + pattern_len) - dashPos; // portion used on
                                                          // last edge

          if (isDot) {
            // check if the dot fror floating point data, sets as a dot if
            // should fill the edge
            if (java.lang.Math.abs(pattern_len - pattern_solid_len) < 1e-7) {
              int seg = start_edge % this.m_pPoints.size();

              // center dot over start_len (1/2 of length into edge)
              double x = this.m_pPoints.xMid(seg) + start_len / edges_lens[seg]
                  * (this.m_pPoints.xMid((seg + 1) % this.m_pPoints.size()) - this.m_pPoints
                      .xMid(seg));
              double y = this.m_pPoints.yMid(seg) + start_len / edges_lens[seg]
                  * (this.m_pPoints.yMid((seg + 1) % this.m_pPoints.size()) - this.m_pPoints
                      .yMid(seg));

              // Round dot: max_steps points on a circle whose diameter is the outline width,
              // centred at start_len along the mid line of the edge.
              for (int k = 0; k < max_steps; k++) {
                pPoints.setPoint(k, x + this.m_outlineWidth / 2.0
                    * GRHelper.cosValue(k * 360 / max_steps), y
                    + this.m_outlineWidth / 2.0
                    * GRHelper.sinValue(k * 360 / max_steps));
              }
              pPoints.setSize(max_steps);

              this.fillLinePoly(pPoints);
            }
          } else {
            int start_seg_tmp = start_edge % this.m_pPoints.size();
            int start_seg_next = (start_edge + 1) % this.m_pPoints.size();
            int end_seg = end_edge % this.m_pPoints.size();
            int end_seg_next = (end_edge + 1) % this.m_pPoints.size();

            // start point on the outside of the edge
            double o_x1 = this.m_pPoints.xOuter(start_seg_tmp)
                + (start_len / edges_lens[start_seg_tmp])
                * (this.m_pPoints.xOuter(start_seg_next) - this.m_pPoints
                    .xOuter(start_seg_tmp));
            double o_y1 = this.m_pPoints.yOuter(start_seg_tmp)
                + (start_len / edges_lens[start_seg_tmp])
                * (this.m_pPoints.yOuter(start_seg_next) - this.m_pPoints
                    .yOuter(start_seg_tmp));

            // start point on the inside of the edge
            double i_x1 = this.m_pPoints.xInner(start_seg_tmp)
                + (start_len / edges_lens[start_seg_tmp])
                * (this.m_pPoints.xInner(start_seg_next) - this.m_pPoints
                    .xInner(start_seg_tmp));
            double i_y1 = this.m_pPoints.yInner(start_seg_tmp)
                + (start_len / edges_lens[start_seg_tmp])
                * (this.m_pPoints.yInner(start_seg_next) - this.m_pPoints
                    .yInner(start_seg_tmp));

            // end point on the outside of the edge
            double o_x2 = this.m_pPoints.xOuter(end_seg)
                + (end_len / edges_lens[end_seg])
                * (this.m_pPoints.xOuter(end_seg_next) - this.m_pPoints
                    .xOuter(end_seg));
            double o_y2 = this.m_pPoints.yOuter(end_seg)
                + (end_len / edges_lens[end_seg])
                * (this.m_pPoints.yOuter(end_seg_next) - this.m_pPoints
                    .yOuter(end_seg));

            // end point on the inside of the edge
            double i_x2 = this.m_pPoints.xInner(end_seg)
                + (end_len / edges_lens[end_seg])
                * (this.m_pPoints.xInner(end_seg_next) - this.m_pPoints
                    .xInner(end_seg));
            double i_y2 = this.m_pPoints.yInner(end_seg)
                + (end_len / edges_lens[end_seg])
                * (this.m_pPoints.yInner(end_seg_next) - this.m_pPoints
                    .yInner(end_seg));

            int p = 0;

            // fill the start point, inner point, edges, end point, in that
            // order
            pPoints.setPoint(p, i_x1, i_y1);
            p++;

            // inner points
            for (int k = (start_edge + 1); k <= end_edge; k++) {
              pPoints.setPoint(p, this.m_pPoints.xInner(k
                  % this.m_pPoints.size()), this.m_pPoints.yInner(k
                  % this.m_pPoints.size()));
              p++;
            }

            pPoints.setPoint(p, i_x2, i_y2);
            p++;

            pPoints.setPoint(p, o_x2, o_y2);
            p++;

            // outside points, comes in reverse
            for (int k = end_edge; k >= (start_edge + 1); k--) {
              pPoints.setPoint(p, this.m_pPoints.xOuter(k
                  % this.m_pPoints.size()), this.m_pPoints.yOuter(k
                  % this.m_pPoints.size()));
              p++;
            }

            // close the loop
            pPoints.setPoint(p, o_x1, o_y1);
            p++;

            pPoints.setSize(p);

            this.fillLinePoly(pPoints);
          }

          // update position in pattern, the end dashes and dots use the spread
          // space length as gap
          pos += pattern_len + (len2 == 0 ? spaceLength
              : patterns[patIdx].pattern[len2 - 1] * this.m_outlineWidth);

          while ((dashPos + edges_lens[start_seg % this.m_pPoints.size()]) < pos) {
            dashPos += edges_lens[start_seg % this.m_pPoints.size()]; // see
                                                                      // above,
                                                                      // updates
                                                                      // position
            start_seg++;
          }
        } // for j
      } // end for each edge piece

      // cleanup fields
      pPoints = null;

      edges_lens = null;
    } // end draw dash pattern
  }

  /**
   * Draws a light source outline using the given colors which transist from one
   * color to the other
   */
  private void drawLightSourceOutline(int rgb_it_start, int rgb_it_end,
      boolean outer) {
    // m_outlineUseLightSource makes getPixelColor and fillLinePoly use the per-edge color. It is
    // reset at the end, so this method must not exit early.
    m_outlineUseLightSource = true;
    int startRed = GRHelper.getRed(rgb_it_start);
    int startBlue = GRHelper.getBlue(rgb_it_start);
    int startGreen = GRHelper.getGreen(rgb_it_start);
    int endRed = GRHelper.getRed(rgb_it_end);
    int endBlue = GRHelper.getBlue(rgb_it_end);
    int endGreen = GRHelper.getGreen(rgb_it_end);

    GRPointList pPoints = new GRPointList(4);

    for (int i = 0; i < m_pPoints.size(); i++) {
      int p1 = i;
      int p2 = (i + 1) % m_pPoints.size();

      double dx = m_pPoints.xMid(p2) - m_pPoints.xMid(p1);
      double dy = m_pPoints.yMid(p2) - m_pPoints.yMid(p1);

      double angle = java.lang.Math.atan2(dy, dx)
          * (180.0 / java.lang.Math.PI);

      // need to remove 45 deg to get into base 0-90 deg range, so that top
      // corner is occupied by gradient color
      angle -= 45.0;

      // need to put value into the range 0 - 360
      while (angle < 0.0)
        angle += 360.0;

      // finally normalize range from 0 - 180 to 0 - 1
      double percent = 0.0;
      if (angle <= 180.0) {
        percent = angle / 180.0;
      } else {
        percent = 1.0 - ((angle - 180.0) / 180.0);
      }

      // percent weights the start color; every channel stays within the range of its two
      // endpoints.
      int newRed = (int) ((percent * startRed) + ((1.0 - percent) * endRed));
      int newGreen = (int) ((percent * startGreen) + ((1.0 - percent) * endGreen));
      int newBlue = (int) ((percent * startBlue) + ((1.0 - percent) * endBlue));

      m_outlineLightSourceColor = new Color(newRed, newGreen, newBlue);

      // Each quad spans from the mid line to either the outer or the inner edge, so the two calls
      // each cover half the outline width.
      pPoints.setPoint(0, m_pPoints.xMid(p1), m_pPoints.yMid(p1));
      pPoints.setPoint(1, m_pPoints.xMid(p2), m_pPoints.yMid(p2));

      // insect between two points near the middle and the inner or outter edge
      if (outer) {
        pPoints.setPoint(2, m_pPoints.xOuter(p2), m_pPoints.yOuter(p2));
        pPoints.setPoint(3, m_pPoints.xOuter(p1), m_pPoints.yOuter(p1));
      } else {
        pPoints.setPoint(2, m_pPoints.xInner(p2), m_pPoints.yInner(p2));
        pPoints.setPoint(3, m_pPoints.xInner(p1), m_pPoints.yInner(p1));
      }

      this.fillLinePoly(pPoints);
    }

    m_outlineUseLightSource = false;
  }

  /**
   * Scales the alpha of each pixel in the working image by the alpha of the
   * shadow color.
   */
  private void addShadowAlphaEffects() {
    for (int y = 0; y < this.m_height; y++) {
      for (int x = 0; x < this.m_width; x++) { // for each pixel
        int modColor = this.m_pRGBAWorking.getRGB(x, y);

        int newAlpha = GRHelper.getAlpha(modColor); // just in case a value has
                                                    // changed
        if (newAlpha != 0) { // ignore transparent pixels
          /********************************************
           * shadow logic just edits alphas
           ********************************************/
          // get color and change color's alpha effects
          int shadowAlpha = this.m_shadowColor.getAlpha();
          // The alpha is scaled by the shadow color's alpha. Example: 200 * 128 / 255 = 100.
          // Integer division rounds down.
          newAlpha = newAlpha * shadowAlpha / 255;
        }
        // Pixels that are already transparent are written back with alpha 0 unchanged.
        modColor = GRHelper.updateAlpha(newAlpha, modColor);

        this.m_pRGBAWorking.setRGB(x, y, modColor); // modColor is packed ARGB
      }
    }
  }

  /**
   * Go through all the pixels of the shape and reduce their alpha by the
   * transparency of the m_pRGBAImage pixel at the same position.
   */
  private void addImageAlphaEffects() {
    if (this.m_pRGBAImage != null) {
      int minShape = 0;
      if (this.m_drawingShadow)
        minShape = GRHelper.GR_ROUND(this.m_shadowOffset);

      int width = this.m_width;
      int height = this.m_height;
      int offset = 0; // add shift offset

      if (this.m_shadowVisible) {
        offset = GRHelper.GR_ROUND(this.m_shadowOffset);
        width -= offset;
        height -= offset;
      }
    
      for (int y = 0; y < this.m_height; y++) {
        for (int x = 0; x < this.m_width; x++) {
          int tmp_color = this.m_pRGBAWorking.getRGB(x, y);

          int newAlpha = GRHelper.getAlpha(tmp_color);

          // m_minShape is always postive (if it even is one) and the RGBA image
          // is
          // drawn backwards
          boolean in_bounds1 = true;
          if (this.m_mirror) {
            // In mirror mode the shadow is shifted the other way, so the bound check is on the
            // right side instead of the left.
            in_bounds1 = (x + minShape < this.m_width);
          } else {
            in_bounds1 = (x - minShape >= 0);
          }

          boolean in_bounds2 = (y + minShape < this.m_height);

          if (newAlpha != 0 && in_bounds1 && in_bounds2) {
            // The fill image is smaller than the working image by the shadow offset. This maps a
            // working pixel back onto the fill image, shifting by minShape only while the shadow
            // is being drawn.
            int xMod = x - (m_mirror ? offset : 0);
            int yMod = y - offset;

            if (m_mirror) {
              xMod += minShape;
            } else {
              xMod -= minShape;
            }

            yMod += minShape;

            // check bounds of offsets
            xMod = Math.min(width - 1, Math.max(0, xMod));
            yMod = Math.min(height - 1, Math.max(0, yMod));

            int calcAlpha = GRHelper.getAlpha(this.m_pRGBAImage
                .getRGB(xMod, yMod));

            // try to add layers without going into the alpha portion, clamp
            // range to zero on underflow
            int diff = 255 - calcAlpha;
            calcAlpha = newAlpha - diff;

            if (calcAlpha < 0)
              calcAlpha = 0;

            newAlpha = calcAlpha;
          }

          tmp_color = GRHelper.updateAlpha(newAlpha, tmp_color);
    
          this.m_pRGBAWorking.setRGB(x, y, tmp_color);
        }
      }
    }
  }

  /**
   * Get the color for the given pixel. If m_drawingCleanupEdge is true, it will
   * always just use the color that the image needs.
   */
  private Pixel getPixelColor(int x, int y) {
    // reused object to reduce number of creates
    m_getPixelColor.ignore = false;
    
    if (this.m_drawingShadow) {
      // don't find available colors if just the outline, just shadow
      if (!this.m_drawingOutline) {
        // find out if the pixel is to be ignored, withough this it makes a
        // square around the offset fill or the image
        // get the fill color of the pixel shifted back by the shadow offset
        Pixel colorAtPixel = this.getImageFillColor(GRHelper.GR_ROUND(this.m_mirror ? x + this.m_shadowOffset : x - this.m_shadowOffset), GRHelper.GR_ROUND(y + this.m_shadowOffset));

        // use to test if fill at the pixel is transperent
        m_getPixelColor.ignore = colorAtPixel.ignore;
      }
      
      // always use the shadow color, ignore actual color produced by the fill
      // effect
      m_getPixelColor.rgba = this.m_shadowColor.getRGB();

      return m_getPixelColor;
    } else if (this.m_drawingOutline) {
      if (this.m_outlineUseLightSource) {
        // always use fill color for the light source, ignore other colors
        m_getPixelColor.rgba = this.m_outlineLightSourceColor.getRGB();
        
        return m_getPixelColor;
      } else {
        // While the cleanup edge is drawn in outline mode, the method falls through to the fill
        // color so the edge matches the fill image.
        if (!this.m_drawingCleanupEdge) {
          // always use outline color, ignore actual color produced by the fill
          // effect
          m_getPixelColor.rgba = this.m_outlineColor.getRGB();
          
          return m_getPixelColor;
        }
      }
    }
    return this.getImageFillColor(x, y); 
  }

  /**
   * Creates a new image to contain only the colors from the fill effects. The
   * image is flipped like the other buffered images.
   */
  private void createImage() {
    // check if there are any fill effects
    boolean fillFound = false;
    // Stops at the first non-empty effect. With no fill effects m_pRGBAImage stays null, and every
    // fill step later skips itself.
    for (int i = 0; i < this.m_fillEffects.size() && !fillFound; i++) {
      if (!this.m_fillEffects.elementAt(i).isEmpty())
        fillFound = true;
    }

    if (!fillFound)
      return;

    int width = this.m_width;
    int height = this.m_height;
    if (this.m_shadowVisible) {
      width -= GRHelper.GR_ROUND(this.m_shadowOffset);
      height -= GRHelper.GR_ROUND(this.m_shadowOffset);
    }

    this.m_pRGBAImage = new GRBufferedImage(width, height);
    GRHelper.initBufferedImage(this.m_pRGBAImage.getImage(), 0x00FFFFFF);
    for (int i = 0; i < this.m_fillEffects.size(); i++) {
      CGSTypeFillEffect fillEffect = this.m_fillEffects.elementAt(i);

      if (!fillEffect.isEmpty()) {
        // Each effect is rendered at the shadow-reduced size and combined over the earlier ones in
        // list order, so later effects sit on top.
        BufferedImage img = fillEffect.createImage(this.m_pDevice, width,
            height, this.m_mirror, false);

        // combine this image
        GRHelper.combineBufferedImage(this.m_pRGBAImage.getImage(), img, true);
      }
    }

    // flip the image so the fill matches the normal colors
    GRHelper.flipBufferedImage(this.m_pRGBAImage.getImage());
  }

  /**
   * Gets the fill color at this pixel. The pixel is marked as ignored if there
   * is no fill image or the fill is fully transparent there.
   */
  private Pixel getImageFillColor(int x, int y) {
    if (this.m_pRGBAImage == null) {
      // if there are not fill colors, just set the ignore to to true and set
      // the value to WHITE
      m_getImageFillColor.ignore = true;
      m_getImageFillColor.rgba = Color.WHITE.getRGB();
      return m_getImageFillColor;
    } else {
      int width = this.m_width;
      int height = this.m_height;
      if (this.m_shadowVisible) {
        width -= GRHelper.GR_ROUND(this.m_shadowOffset);
        height -= GRHelper.GR_ROUND(this.m_shadowOffset);
      }

      // need to ignore the region for the shadow offset
      if (this.m_shadowVisible) {
        // The fill image sits at the unshadowed origin. y always shifts by the shadow offset, and
        // x shifts only in mirror mode, which matches the layout in calcRoundedRect.
        if (this.m_mirror) {
          x -= GRHelper.GR_ROUND(this.m_shadowOffset);
        }
        y -= GRHelper.GR_ROUND(this.m_shadowOffset);
      }

      // constrain range of x/y values to stay within bounds
      x = Math.min(width - 1, Math.max(0, x));
      y = Math.min(height - 1, Math.max(0, y));

      int newRGBA = this.m_pRGBAImage.getRGB(x, y);

      // Returns the shared object m_getImageFillColor, which is overwritten by the next call. A
      // fill alpha of 0 marks the pixel as ignored.
      m_getImageFillColor.ignore = (GRHelper.getAlpha(newRGBA) == 0);
      m_getImageFillColor.rgba = newRGBA;

      return m_getImageFillColor;
      }
  }

  /**
   * Fills the given polygon using the pixel coverage, or draws it as a vector
   * shape when drawing the vector outline.
   */
  private void fillLinePoly(GRPointList pPoints) {
    int node = 0;

    if (this.m_drawingVectorOutline) // if vector device, draw shapes
    {
      // translate the values into the correct region
      GRPointList tmp_test = new GRPointList(28);
      for (int i = 0; i < pPoints.size(); i++) {
        // Points are shifted from image space to device space by the offsets set in draw().
        tmp_test.setPoint(i, pPoints.x(i) + this.m_xVectorOffset, pPoints.y(i)
            + this.m_yVectorOffset);
      }

      Color currentColor;

      if (this.m_outlineUseLightSource)
        currentColor = this.m_outlineLightSourceColor;
      else
        currentColor = this.m_outlineColor;

      // draw poly with vector method
      tmp_test.setSize(pPoints.size());
      ((GRDeviceVector) this.m_pDevice).fillPolygon(currentColor, tmp_test);
    } else // not a vector device, draw using images for the polygon only, will
           // draw each point manually for other drawings
    {
      // find top/bottom points
      double top_y = pPoints.y(0);
      double bottom_y = pPoints.y(0);
      for (int i = 1; i < pPoints.size(); i++) {
        if (pPoints.y(i) < top_y)
          top_y = pPoints.y(i);
        if (pPoints.y(i) > bottom_y)
          bottom_y = pPoints.y(i);
      }

      // perform a scan conversion of the polygon
      // First compute edge-by-edge x intersections
      int y_top = GRHelper.GR_ROUND(top_y);
      int y_bottom = GRHelper.GR_ROUND(bottom_y);

      GRPointList line = new GRPointList(28); // standard pPoints circle is 28

      for (int y = y_top; y <= y_bottom; y++) {
        node = 0;
        double y_t = (double) y - .5;
        double y_b = (double) y + .5;
        for (int i = 0; i < pPoints.size(); i++) {
          // Collects every point where the polygon's boundary falls inside this pixel row:
          // vertices within the band and edge crossings at its top and bottom.
          if (pPoints.y(i) >= y_t && pPoints.y(i) <= y_b) // test vertex on top
                                                          // or bottom or in
                                                          // range
            line.setPoint(node++, pPoints.x(i), pPoints.y(i));

          // default is top is less than bottom
          double y_t_tmp = y_t;
          double y_b_tmp = y_b;

          // if top is on bottom, swap the top and bottom values for the
          // intersect check
          if (pPoints.y(i) > pPoints.y((i + 1) % pPoints.size())) {
            y_t_tmp = y_b;
            y_b_tmp = y_t;
          }

          // test top
          Intersect result = this.yIntersect(y_t_tmp, pPoints.pt(i), pPoints
              .pt((i + 1) % pPoints.size()));
          if (result.isIntersect)
            line.setPoint(node++, result.intersectPt);

          // test bottom
          result = this.yIntersect(y_b_tmp, pPoints.pt(i), pPoints
              .pt((i + 1) % pPoints.size()));
          if (result.isIntersect)
            line.setPoint(node++, result.intersectPt);
        }

        line.setSize(node);

        // With node == 0 the row has no crossings, and line.x(0) reads a point left over from an
        // earlier row.
        double x_left = line.x(0);
        double x_right = line.x(0);
        for (int i = 0; i < node; i++) {
          if (line.x(i) < x_left)
            x_left = line.x(i);
          if (line.x(i) > x_right)
            x_right = line.x(i);
        }

        int l = GRHelper.GR_ROUND(x_left);
        int r = GRHelper.GR_ROUND(x_right);

        GRPointList line2 = new GRPointList(28); // standard pPoints circle is
                                                 // 28

        // scan line for intersection points on each pixel
        for (int x = l; x <= r; x++) {
          node = 0;
          double x_l = (double) x - .5;
          double x_r = (double) x + .5;

          for (int i = 0; i < line.size(); i++) {
            // points inside pixel
            if (line.x(i) >= x_l && line.x(i) <= x_r) { // test vertex on left
                                                        // or right or in range
              line2.setPoint(node++, line.x(i), line.y(i));
            }

            // default is left is less than right
            double x_l_tmp = x_l;
            double x_r_tmp = x_r;

            // if left is on right, swap the left and right values for the
            // intersect check
            if (line.x(i) > line.x((i + 1) % line.size())) {
              x_l_tmp = x_r;
              x_r_tmp = x_l;
            }

            // intersect boundry points
            Intersect result = this.xIntersect(x_l_tmp, line.pt(i), line.pt((i + 1)
                % line.size()));
            if (result.isIntersect) // found an intersect, insert point in array
              line2.setPoint(node++, result.intersectPt);

            result = this.xIntersect(x_r_tmp, line.pt(i), line.pt((i + 1)
                % line.size()));

            if (result.isIntersect) // found an intersect, insert point in array
              line2.setPoint(node++, result.intersectPt);
          }

          line2.setSize(node);

          // calc area, draw pixel
          double cov = polyArea(line2);

          // Coverage is scaled to 0..255 and truncated by the int cast in fillPixel, so coverage
          // under 1/255 is skipped.
          cov = cov * 255;

          // use the pixel coverage at fillPixel for cleanup fill using a line
          // polygon
          this.fillPixel(x, y, (int) cov);
        }
      }
    }
  }

  /**
   * Fills the pixel using the accumulated coverage value.
   * 
   * @param x
   * @param y
   * @param cov coverage of the pixel, 0 - 255
   */
  private void fillPixel(int x, int y, int cov) {
    // bounds check
    if (x < 0 || x >= this.m_width || y < 0 || y >= this.m_height
        || cov == 0)
      return;

    GRBufferedImage pWorking = m_pRGBAWorking;

    // get client/owner fill color
    GRContainer.Pixel colorAtPixel = this.getPixelColor(x, y);

    // use to test if fill at the pixel is transperent
    if (colorAtPixel.ignore)
      return;

    int newRGBA = colorAtPixel.rgba;

    // composite shape color, change alpha only for now
    newRGBA = GRHelper.updateAlpha(cov, newRGBA);

    // add up alphas
    int pbitmap_rgba = pWorking.getRGB(x, y);

    // Full coverage, or an empty target pixel, overwrites the pixel; partial coverage is added so
    // that neighbouring edge polygons add up instead of replacing each other.
    if (cov == 255 || GRHelper.getAlpha(pbitmap_rgba) == 0)
      pWorking.setRGB(x, y, newRGBA);
    else
      pWorking.setRGB(x, y, GRHelper.addPixels(pbitmap_rgba, newRGBA));
  }

  /**
   * computes the coordinates for the circular boundary determined by the center
   * point with the given radius, and corner radius loops to find edges, starts
   * at the top go to the left, then goes to the bottom, goes right, and finally
   * ends at the top right corner
   */
  private void calcRoundedRect(boolean useFineRect) {
    // init points from set points
    double bottom = m_width;
    if (m_shadowVisible)
      bottom -= m_shadowOffset;
    double right = m_height;
    if (m_shadowVisible)
      right -= m_shadowOffset;

    // no need to push points out if there is no outline
    double outlineStart = Math.max(1.0, m_outlineWidth);
    if (!m_outlineVisible)
      outlineStart = 1.0;

    // init radius
    double radius = m_roundRectRadius;
    // The radius is limited so that two corners plus the outline fit across each side. Note that
    // "right" holds the height and "bottom" holds the width.
    if (radius > (right / 2.0 - outlineStart))
      radius = right / 2.0 - outlineStart;
    if (radius > (bottom / 2.0 - outlineStart))
      radius = bottom / 2.0 - outlineStart;

    // init the corner locations
    double bottomLeftRectX = radius + outlineStart / 2.0;
    double topRightRectY = right - radius - outlineStart / 2.0;
    double topRightRectX = bottom - radius - outlineStart / 2.0;
    double bottomLeftRectY = radius + outlineStart / 2.0;

    /*
     * -0.5 offsets edges back by 1/2 pixel for same shape as the GRDevices,
     * where top left is at 0,0 them move away from the center corners by 1/2 a
     * pixel using + and - m_outlineWidth/2/ or all corners offset +/- 0.5 for
     * square edges
     */
    bottomLeftRectX -= .5;
    topRightRectY -= .5;
    topRightRectX -= .5;
    bottomLeftRectY -= .5;

    // because dimensionless offset is +/- this
    if (this.m_shadowVisible) {
      // The shape moves up by the shadow offset, which leaves room in the image for the shadow
      // below it.
      topRightRectY += this.m_shadowOffset; // shadow offset applied down to
                                      // prevent it from overlapping the edge
      bottomLeftRectY += this.m_shadowOffset;
    }

    // this just goes from the cetner right edge, up to the top, and down to the
    // bottom
    // then right edge again go inner then outer in order per point
    GRPoint newPos = new GRPoint();
    GRPoint innerPos = new GRPoint();
    GRPoint outerPos = new GRPoint();

    // With no radius, 12 points trace square corners. Each corner has one dash-stop point whose
    // inner and outer points lie on the diagonal, so the outline bands miter at the corner.
    if (radius == 0.0) {
      this.m_pPoints = new GRPolygonPointList(12);
      // init opening/closing corner points, p = 0,8 : special
      // orienation: V shape on right edge

      // middle of edge going in
      newPos.x = topRightRectX;
      newPos.y = topRightRectY;

      // lines for sharp side at 90deg
      outerPos.x = topRightRectX + (outlineStart / 2.0);
      outerPos.y = topRightRectY + (outlineStart / 2.0);
      innerPos.x = topRightRectX - (outlineStart / 2.0);
      innerPos.y = topRightRectY - (outlineStart / 2.0);

      this.m_pPoints.setPoint(0, innerPos, newPos, outerPos, true);

      // properly place from curve, middle point going outward
      newPos.x = topRightRectX - (outlineStart / 2.0);
      newPos.y = topRightRectY;

      outerPos.x = topRightRectX - (outlineStart / 2.0);
      outerPos.y = topRightRectY + (outlineStart / 2.0);

      innerPos.x = topRightRectX - (outlineStart / 2.0);
      innerPos.y = topRightRectY - (outlineStart / 2.0);

      this.m_pPoints.setPoint(1, innerPos, newPos, outerPos, false);

      // properly place from curve
      newPos.x = bottomLeftRectX + (outlineStart / 2.0);
      newPos.y = topRightRectY;

      outerPos.x = bottomLeftRectX + (outlineStart / 2.0);
      outerPos.y = topRightRectY + (outlineStart / 2.0);

      innerPos.x = bottomLeftRectX + (outlineStart / 2.0);
      innerPos.y = topRightRectY - (outlineStart / 2.0);

      this.m_pPoints.setPoint(2, innerPos, newPos, outerPos, false);

      // place on the inside of the rounded section
      newPos.x = bottomLeftRectX;
      newPos.y = topRightRectY;

      outerPos.x = bottomLeftRectX - (outlineStart / 2.0);
      outerPos.y = topRightRectY + (outlineStart / 2.0);

      innerPos.x = bottomLeftRectX + (outlineStart / 2.0);
      innerPos.y = topRightRectY - (outlineStart / 2.0);

      this.m_pPoints.setPoint(3, innerPos, newPos, outerPos, true);

      // properly place from curve inner
      newPos.x = bottomLeftRectX;
      newPos.y = topRightRectY - (outlineStart / 2.0);

      outerPos.x = bottomLeftRectX - (outlineStart / 2.0);
      outerPos.y = topRightRectY - (outlineStart / 2.0);

      innerPos.x = bottomLeftRectX + (outlineStart / 2.0);
      innerPos.y = topRightRectY - (outlineStart / 2.0);

      this.m_pPoints.setPoint(4, innerPos, newPos, outerPos, false);

      // properly place from curve outer
      newPos.x = bottomLeftRectX;
      newPos.y = bottomLeftRectY + (outlineStart / 2.0);

      outerPos.x = bottomLeftRectX - (outlineStart / 2.0);
      outerPos.y = bottomLeftRectY + (outlineStart / 2.0);

      innerPos.x = bottomLeftRectX + (outlineStart / 2.0);
      innerPos.y = bottomLeftRectY + (outlineStart / 2.0);

      this.m_pPoints.setPoint(5, innerPos, newPos, outerPos, false);

      // middle of edge going out
      newPos.x = bottomLeftRectX;
      newPos.y = bottomLeftRectY;

      outerPos.x = bottomLeftRectX - (outlineStart / 2.0);
      outerPos.y = bottomLeftRectY - (outlineStart / 2.0);

      innerPos.x = bottomLeftRectX + (outlineStart / 2.0);
      innerPos.y = bottomLeftRectY + (outlineStart / 2.0);

      this.m_pPoints.setPoint(6, innerPos, newPos, outerPos, true);

      // middle of edge going out
      newPos.x = bottomLeftRectX + (outlineStart / 2.0);
      newPos.y = bottomLeftRectY;

      outerPos.x = bottomLeftRectX + (outlineStart / 2.0);
      outerPos.y = bottomLeftRectY - (outlineStart / 2.0);

      innerPos.x = bottomLeftRectX + (outlineStart / 2.0);
      innerPos.y = bottomLeftRectY + (outlineStart / 2.0);

      this.m_pPoints.setPoint(7, innerPos, newPos, outerPos, false);

      // properly place from curve outer going around the outside
      newPos.x = topRightRectX - (outlineStart / 2.0);
      newPos.y = bottomLeftRectY;

      outerPos.x = topRightRectX - (outlineStart / 2.0);
      outerPos.y = bottomLeftRectY - (outlineStart / 2.0);

      innerPos.x = topRightRectX - (outlineStart / 2.0);
      innerPos.y = bottomLeftRectY + (outlineStart / 2.0);

      this.m_pPoints.setPoint(8, innerPos, newPos, outerPos, false);

      // properly place from curve outer
      newPos.x = topRightRectX;
      newPos.y = bottomLeftRectY;

      outerPos.x = topRightRectX + (outlineStart / 2.0);
      outerPos.y = bottomLeftRectY - (outlineStart / 2.0);

      innerPos.x = topRightRectX - (outlineStart / 2.0);
      innerPos.y = bottomLeftRectY + (outlineStart / 2.0);

      this.m_pPoints.setPoint(9, innerPos, newPos, outerPos, true);

      // properly place from curve outer top
      newPos.x = topRightRectX;
      newPos.y = bottomLeftRectY + (outlineStart / 2.0);

      outerPos.x = topRightRectX + (outlineStart / 2.0);
      outerPos.y = bottomLeftRectY + (outlineStart / 2.0);

      innerPos.x = topRightRectX - (outlineStart / 2.0);
      innerPos.y = bottomLeftRectY + (outlineStart / 2.0);

      this.m_pPoints.setPoint(10, innerPos, newPos, outerPos, false);

      // properly place from curve outer top bottom
      newPos.x = topRightRectX;
      newPos.y = topRightRectY - (outlineStart / 2.0);

      outerPos.x = topRightRectX + (outlineStart / 2.0);
      outerPos.y = topRightRectY - (outlineStart / 2.0);

      innerPos.x = topRightRectX - (outlineStart / 2.0);
      innerPos.y = topRightRectY - (outlineStart / 2.0);

      this.m_pPoints.setPoint(11, innerPos, newPos, outerPos, false);
    } else {
      // define the degrees used to increment the number of stops along each arc
      int degreeInc = 5;
      // Small radii on fine devices use 15 degree steps. Every other case uses 5 degrees, which
      // gives 72 arc stops plus 4 repeated quadrant ends.
      if (radius > 15.0 || !useFineRect)
        degreeInc = 5;
      else
        degreeInc = 15;

      // The four arcs share their end angles (90, 180, 270, 360), and 45 degrees is visited at the
      // start and again at the end, hence section + 4 points.
      int section = (360 / degreeInc);

      int pCount = section + 4;

      // if the radius of the arc is less than half the outline width, add eight
      // points
      // to title the two arcs to template, this will only ad one point for
      // edges without
      // 90 deg corners
      if (radius < (outlineStart / 2.0))
        pCount += 8;

      m_pPoints = new GRPolygonPointList(pCount);

      int point = 0;

      double extOuter = radius + (outlineStart / 2.0);
      double extInner = radius - (outlineStart / 2.0);

      // to right
      for (int start = 45; start <= 90; start += degreeInc) {
        // middle of edge going right
        double xInc = GRHelper.cosValue(start);
        double yInc = GRHelper.sinValue(start);

        newPos.x = topRightRectX + (radius * xInc);
        newPos.y = topRightRectY + (radius * yInc);

        outerPos.x = topRightRectX + (extOuter * xInc);
        outerPos.y = topRightRectY + (extOuter * yInc);

        // if the outline is too large to be sperated from the first inner
        // postion, use the center of the outline
        if (extInner <= 0.0) { // inner radius less than or equal to 0, move to
                               // center
          xInc = 1; // using 1 instead of 0.5 as this moves the shape over by
                    // 1/2 a pixel
          yInc = 1; // smae as xInc
        } // end if inner radius less than or equal to 0, move to center

        innerPos.x = topRightRectX + (extInner * xInc);
        innerPos.y = topRightRectY + (extInner * yInc);

        // The dash stop is placed at the 45 degree middle of each corner, so dash sections run
        // from one corner to the next.
        this.m_pPoints.setPoint(point, innerPos, newPos, outerPos,
            (start == 45));
        point++;

        // properly place from curve outer going from outer to inner %DUPLICATES
        // code from above
        if (start == 90 && radius < (outlineStart / 2.0)) {
          newPos.x = topRightRectX + radius - (outlineStart / 2.0);
          newPos.y = topRightRectY + radius;

          outerPos.x = topRightRectX + radius - (outlineStart / 2.0);
          outerPos.y = topRightRectY + radius + (outlineStart / 2.0);

          innerPos.x = topRightRectX + radius - (outlineStart / 2.0);
          innerPos.y = topRightRectY + radius - (outlineStart / 2.0);

          this.m_pPoints.setPoint(point, innerPos, newPos, outerPos, false);
          point++;
        }
      }

      // to top
      for (int start = 90; start <= 180; start += degreeInc) {
        // properly place from curve outer going from outer to inner %DUPLICATES
        // code from above
        if (start == 90 && radius < (outlineStart / 2.0)) {
          newPos.x = bottomLeftRectX - radius + (outlineStart / 2.0);
          newPos.y = topRightRectY + radius;

          outerPos.x = bottomLeftRectX - radius + (outlineStart / 2.0);
          outerPos.y = topRightRectY + radius + (outlineStart / 2.0);

          innerPos.x = bottomLeftRectX - radius + (outlineStart / 2.0);
          innerPos.y = topRightRectY + radius - (outlineStart / 2.0);

          this.m_pPoints.setPoint(point, innerPos, newPos, outerPos, false);
          point++;
        }

        // middle of edge going left
        double xInc = GRHelper.cosValue(start);
        double yInc = GRHelper.sinValue(start);

        newPos.x = bottomLeftRectX + (radius * xInc);
        newPos.y = topRightRectY + (radius * yInc);

        outerPos.x = bottomLeftRectX + (extOuter * xInc);
        outerPos.y = topRightRectY + (extOuter * yInc);

        // if the outline is too large to be sperated from the first inner
        // postion, use the center of the outline
        if (extInner <= 0.0) { // inner radius less than or equal to 0, move to
                               // center
          xInc = -1;
          yInc = 1;
        } // end if inner radius less than or equal to 0, move to center

        innerPos.x = bottomLeftRectX + (extInner * xInc);
        innerPos.y = topRightRectY + (extInner * yInc);

        this.m_pPoints.setPoint(point, innerPos, newPos, outerPos,
            (start == 135));
        point++;

        // properly place from curve outer going around the outside %DUPLICATES
        // code from above
        if (start == 180 && radius < (outlineStart / 2.0)) {
          newPos.x = bottomLeftRectX - radius;
          newPos.y = topRightRectY + radius - (outlineStart / 2.0);

          outerPos.x = bottomLeftRectX - radius - (outlineStart / 2.0);
          outerPos.y = topRightRectY + radius - (outlineStart / 2.0);

          innerPos.x = bottomLeftRectX - radius + (outlineStart / 2.0);
          innerPos.y = topRightRectY + radius - (outlineStart / 2.0);

          this.m_pPoints.setPoint(point, innerPos, newPos, outerPos, false);
          point++;
        }
      }

      // add bottom left arc
      for (int start = 180; start <= 270; start += degreeInc) {
        // properly place from curve outer going around the outside %DUPLICATES
        // code from above
        if (start == 180 && radius < (outlineStart / 2.0)) {
          newPos.x = bottomLeftRectX - radius;
          newPos.y = bottomLeftRectY - radius + (outlineStart / 2.0);

          outerPos.x = bottomLeftRectX - radius - (outlineStart / 2.0);
          outerPos.y = bottomLeftRectY - radius + (outlineStart / 2.0);

          innerPos.x = bottomLeftRectX - radius + (outlineStart / 2.0);
          innerPos.y = bottomLeftRectY - radius + (outlineStart / 2.0);

          this.m_pPoints.setPoint(point, innerPos, newPos, outerPos, false);
          point++;
        }

        // middle of edge going down
        double xInc = GRHelper.cosValue(start);
        double yInc = GRHelper.sinValue(start);

        newPos.x = bottomLeftRectX + (radius * xInc);
        newPos.y = bottomLeftRectY + (radius * yInc);

        outerPos.x = bottomLeftRectX + (extOuter * xInc);
        outerPos.y = bottomLeftRectY + (extOuter * yInc);

        // if the outline is too large to be sperated from the first inner
        // postion, use the center of the outline
        if (extInner <= 0.0) { // inner radius less than or equal to 0, move to
                               // center
          xInc = -1;
          yInc = -1;
        } // end if inner radius less than or equal to 0, move to center

        innerPos.x = bottomLeftRectX + (extInner * xInc);
        innerPos.y = bottomLeftRectY + (extInner * yInc);

        this.m_pPoints.setPoint(point, innerPos, newPos, outerPos,
            (start == 225));
        point++;

        // properly place from curve outer going from outer to inner %DUPLICATES
        // code from above
        if (start == 270 && radius < (outlineStart / 2.0)) {
          newPos.x = bottomLeftRectX - radius + (outlineStart / 2.0);
          newPos.y = bottomLeftRectY - radius;

          outerPos.x = bottomLeftRectX - radius + (outlineStart / 2.0);
          outerPos.y = bottomLeftRectY - radius - (outlineStart / 2.0);

          innerPos.x = bottomLeftRectX - radius + (outlineStart / 2.0);
          innerPos.y = bottomLeftRectY - radius + (outlineStart / 2.0);

          this.m_pPoints.setPoint(point, innerPos, newPos, outerPos, false);
          point++;
        }
      }

      // add bottom right arc
      for (int start = 270; start <= 360; start += degreeInc) {
        // properly place from curve outer going from outer to inner %DUPLICATES
        // code from above
        if (start == 270 && radius < (outlineStart / 2.0)) {
          newPos.x = topRightRectX + radius - (outlineStart / 2.0);
          newPos.y = bottomLeftRectY - radius;

          outerPos.x = topRightRectX + radius - (outlineStart / 2.0);
          outerPos.y = bottomLeftRectY - radius - (outlineStart / 2.0);

          innerPos.x = topRightRectX + radius - (outlineStart / 2.0);
          innerPos.y = bottomLeftRectY - radius + (outlineStart / 2.0);

          this.m_pPoints.setPoint(point, innerPos, newPos, outerPos, false);
          point++;
        }

        // middle of edge going right
        double xInc = GRHelper.cosValue(start);
        double yInc = GRHelper.sinValue(start);

        newPos.x = topRightRectX + (radius * xInc);
        newPos.y = bottomLeftRectY + (radius * yInc);

        outerPos.x = topRightRectX + (extOuter * xInc);
        outerPos.y = bottomLeftRectY + (extOuter * yInc);

        // if the outline is too large to be sperated from the first inner
        // postion, use the center of the outline
        if (extInner <= 0.0) { // inner radius less than or equal to 0, move to
                               // center
          xInc = 1;
          yInc = -1;
        } // end if inner radius less than or equal to 0, move to center

        innerPos.x = topRightRectX + (extInner * xInc);
        innerPos.y = bottomLeftRectY + (extInner * yInc);

        this.m_pPoints.setPoint(point, innerPos, newPos, outerPos,
            (start == 315));
        point++;

        // properly place from curve outer going around the outside %DUPLICATES
        // code from above
        if (start == 360 && radius < (outlineStart / 2.0)) {
          newPos.x = topRightRectX + radius;
          newPos.y = bottomLeftRectY - radius + (outlineStart / 2.0);

          outerPos.x = topRightRectX + radius + (outlineStart / 2.0);
          outerPos.y = bottomLeftRectY - radius + (outlineStart / 2.0);

          innerPos.x = topRightRectX + radius - (outlineStart / 2.0);
          innerPos.y = bottomLeftRectY - radius + (outlineStart / 2.0);

          this.m_pPoints.setPoint(point, innerPos, newPos, outerPos, false);
          point++;
        }
      }

      // to right, close the loop
      for (int start = 0; start < 45; start += degreeInc) {
        // properly place from curve outer going around the outside %DUPLICATES
        // code from above
        if (start == 0 && radius < (outlineStart / 2.0)) {
          newPos.x = topRightRectX + radius;
          newPos.y = topRightRectY + radius - (outlineStart / 2.0);

          outerPos.x = topRightRectX + radius + (outlineStart / 2.0);
          outerPos.y = topRightRectY + radius - (outlineStart / 2.0);

          innerPos.x = topRightRectX + radius - (outlineStart / 2.0);
          innerPos.y = topRightRectY + radius - (outlineStart / 2.0);

          this.m_pPoints.setPoint(point, innerPos, newPos, outerPos, false);
          point++;
        }

        // middle of edge going right
        double xInc = GRHelper.cosValue(start);
        double yInc = GRHelper.sinValue(start);

        newPos.x = topRightRectX + (radius * xInc);
        newPos.y = topRightRectY + (radius * yInc);

        outerPos.x = topRightRectX + (extOuter * xInc);
        outerPos.y = topRightRectY + (extOuter * yInc);

        // if the outline is too large to be sperated from the first inner
        // postion, use the center of the outline
        if (extInner <= 0.0) { // inner radius less than or equal to 0, move to
                               // center
          xInc = 1;
          yInc = 1;
        } // end if inner radius less than or equal to 0, move to center

        innerPos.x = topRightRectX + (extInner * xInc);
        innerPos.y = topRightRectY + (extInner * yInc);

        this.m_pPoints.setPoint(point, innerPos, newPos, outerPos, false);
        point++;
      }
    } // end if corner radius != 0
  }

  /**
   * Returns intersect point if it exists
   */
  private Intersect yIntersect(double y, GRPoint p1, GRPoint p2) {
    // base on zBuffer method
    m_intersect.isIntersect = false;

    // test if p1 or p2 is along the y line
    if (java.lang.Math.min(p1.y, p2.y) >= y || java.lang.Math.max(p1.y, p2.y) <= y)
      return m_intersect;

    double pct = (y - p1.y) / (p2.y - p1.y);

    m_intersect.isIntersect = true;
    m_intersect.intersectPt.x = p1.x + pct * (p2.x - p1.x);
    m_intersect.intersectPt.y = y;

    return m_intersect;
  }

  private Intersect xIntersect(double x, GRPoint p1, GRPoint p2) {
    // base on zBuffer method
    m_intersect.isIntersect = false;

    // test if p1 or p2 is along the x line
    if (java.lang.Math.min(p1.x, p2.x) >= x || java.lang.Math.max(p1.x, p2.x) <= x)
      return m_intersect;

    double pct = (x - p1.x) / (p2.x - p1.x);

    m_intersect.isIntersect = true;
    m_intersect.intersectPt.x = x;
    m_intersect.intersectPt.y = p1.y + pct * (p2.y - p1.y);

    return m_intersect;
  }

  /**
   * Find the area of a polygon. The algorithm works by summing the areas under
   * the polygon's edges and works for non-convex polygons.
   * 
   * The absolute (unsigned) area is returned.
   * 
   * The value returned will only be accurate if f the vertex coordinates are
   * adjusted so that (0, 0) is inside (or close to) the polygon (since floating
   * point accuracy decreases the further away you get from origin).
   */
  private double polyArea(GRPointList pPoints) {
    double area = 0.0;

    for (int i = 0; i < pPoints.size(); i++) {
      int j = (i + 1) % pPoints.size();
      double pi_x = pPoints.x(i);
      double pi_y = pPoints.y(i);
      double pj_x = pPoints.x(j);
      double pj_y = pPoints.y(j);

      // Shoelace sum over the closed point list; fewer than three points give zero area.
      area += pi_x * pj_y - pj_x * pi_y;
    }

    return java.lang.Math.abs((area / 2.0));
  }

  // local classes
  class Pixel {
    public int rgba;
    public boolean ignore;
  }

  class Intersect {
    public boolean isIntersect = false;
    public GRPoint intersectPt = new GRPoint();
  }
}
// end class GRContainer
