/*
 * Holds the settings used to draw one legend icon: an icon type, an optional marker shape with its
 * fill and outline, a line style, fill and weight, a rotation flag and a material effect. The
 * default constructor gives a solid line with no marker, no fills, the normal type and no material
 * effect. The copy constructor builds a new object from another.
 */
package com.ibm.cgsBus.Graphics;

import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.awt.Color;

public class GRLegendItemIcon {
  /**
   * Because this constant is null, "no marker" is tested as dataPointShapeB being null, and each
   * new icon starts with it.
   */
  public static final CGSEnums.MarkerShapeB SHAPE_NONE = null;

  public static final int ICON_TYPE_NORMAL = 0; // the simple stuff
  public static final int ICON_TYPE_LINE = 1; // simple line
  public static final int ICON_TYPE_AREA = 2; // simple area *without outline*
  public static final int ICON_TYPE_GRAY_AREA = 3; // gray area 
  public static final int ICON_TYPE_GRAY_BAR = 4; // gray bar
  public static final int ICON_TYPE_GRAY_LINE = 5; // gray line
    
  /**
   * Meant to hold one of the ICON_TYPE_ values above, though nothing here checks the range.
   */
  public int iconType;
  public CGSEnums.MarkerShapeB dataPointShapeB;
  public CGSTypeFillEffect dataPointShapeFill;
  public Color dataPointShapeOutlineColor;
  public CGSEnums.LineStyleB lineStyleB;
  public CGSTypeFillEffect lineFill;
  public CGSTypeDouble lineWeight;
  public boolean doRotation;
  public CGSPropChart.MaterialEffect materialEffect;

  public GRLegendItemIcon() {
    lineStyleB = CGSEnums.LineStyleB.eLineSolidB;
    lineFill = null;
    lineWeight = null; 
    doRotation = false; 
    iconType = ICON_TYPE_NORMAL;
    dataPointShapeB = SHAPE_NONE;
    dataPointShapeFill = null;
    dataPointShapeOutlineColor = null;
    materialEffect = CGSPropChart.MaterialEffect.eMaterialNone;
  } 
  /**
   * Builds new fill-effect objects for the two fills, so this icon and the source don't share
   * them, and keeps null as null. lineWeight and the outline color are shared references, not
   * copies.
   */
  public GRLegendItemIcon(GRLegendItemIcon copy) {
    this.dataPointShapeB = copy.dataPointShapeB;
    this.dataPointShapeFill = copy.dataPointShapeFill != null ? new CGSTypeFillEffect(copy.dataPointShapeFill) : null;
    this.dataPointShapeOutlineColor = copy.dataPointShapeOutlineColor;

    this.lineStyleB = copy.lineStyleB;
    this.lineFill = copy.lineFill != null ? new CGSTypeFillEffect(copy.lineFill) : null;
    this.lineWeight = copy.lineWeight; 
    this.doRotation = copy.doRotation; 
    this.iconType = copy.iconType;
    this.materialEffect = copy.materialEffect;
  }
  
}
