/*
 * Holds the settings of a continuous palette: marker shape, line style and weight, a percent-data
 * flag, the color for missing values, a numeric format child property and an ordered list of
 * continuous items. Both constructors fill every setting with a default through one initializer,
 * so all wrappers exist before any copy, save, restore or load runs. copyAttributes moves the
 * scalar settings, and copy rebuilds the item list from fresh items. save and restore stream the
 * scalar settings in a fixed order, and loadLDX fills everything from an XML element. Items are
 * added through the count setter, append or the load, and are read by index or through the live
 * list.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeColor;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

public class CGSPropPaletteContinuousB extends CGSProp
{
  protected  CGSTypeEnum<CGSEnums.MarkerShapeB>   m_DataPointShape = null;
  protected  CGSTypeEnum<CGSEnums.LineStyleB>     m_LineStyle = null;
  protected  CGSTypeDouble      m_LineWeight = null;       
  protected  CGSTypeBool        m_PercentDataMode = null;    

  protected  CGSTypeColor       m_MissingValueColor = null;

  /** Format used for converting numeric values to string. */
  protected  CGSPropFormatNumeric m_formatNumeric = null;

  /// Continuous items of the palette
  protected  Vector<CGSPropPaletteContinuousItemB> m_PaletteContinuousItemB = new Vector<CGSPropPaletteContinuousItemB>();

  public CGSPropPaletteContinuousB()
  {
    super(CGSEnums.PropType.ePropPaletteContinuousB);
    initializePaletteContinuousB();
  }

  /**
   * Lets a caller register the palette under another property type while keeping the same
   * defaults.
   */
  public CGSPropPaletteContinuousB( CGSEnums.PropType propId )
  {
    super(propId);
    initializePaletteContinuousB();
  }

  /**
   * Defaults are a circle marker, a solid line, weight 1.0, percent-data mode on and red for
   * missing values. The numeric format is also added to the inherited m_props list, so it is held
   * there as well as in this field.
   */
  protected  void initializePaletteContinuousB()
  {
    m_DataPointShape = new CGSTypeEnum<CGSEnums.MarkerShapeB>(CGSEnums.MarkerShapeB.eMarkerCircleB);
    m_LineStyle = new CGSTypeEnum<CGSEnums.LineStyleB>(CGSEnums.LineStyleB.eLineSolidB);
    m_LineWeight = new CGSTypeDouble(1.0);
    m_PercentDataMode = new CGSTypeBool(true);
    m_MissingValueColor = new CGSTypeColor(Color.RED);
    m_formatNumeric = new CGSPropFormatNumeric();
    m_props.add( m_formatNumeric );
  }

  /**
   * Copies only the five scalar values into this palette's existing wrappers; the item list and
   * the numeric format are left as they are. The cast throws ClassCastException unless pProp is a
   * CGSPropPaletteContinuousB.
   */
  public  void copyAttributes(CGSProp  pProp)
  {
    super.copyAttributes(pProp);
    CGSPropPaletteContinuousB pPaletteContinuousB = (CGSPropPaletteContinuousB)( pProp);
    m_DataPointShape.setValue(pPaletteContinuousB.m_DataPointShape.getValue());
    m_LineStyle.setValue(pPaletteContinuousB.m_LineStyle.getValue());
    m_LineWeight.setValue(pPaletteContinuousB.m_LineWeight.getValue());
    m_PercentDataMode.setValue(pPaletteContinuousB.m_PercentDataMode.getValue());
    m_MissingValueColor.setValue(pPaletteContinuousB.m_MissingValueColor.getValue());
  }

  public  void copy(CGSProp  pProp)
  {
    super.copy(pProp);
    CGSPropPaletteContinuousB pPaletteContinuousB = (CGSPropPaletteContinuousB)( pProp);

    // setSize first truncates the list or pads it with null slots to the source count. The loop
    // then fills every slot with a new item copied from the source item at the same index, so the
    // two palettes do not share item objects.
    m_PaletteContinuousItemB.setSize(pPaletteContinuousB.m_PaletteContinuousItemB.size());

    for (int iIter = 0; iIter < pPaletteContinuousB.m_PaletteContinuousItemB.size(); iIter++)
    {
      CGSPropPaletteContinuousItemB pPropPaletteContinuousItemB = new CGSPropPaletteContinuousItemB();
      pPropPaletteContinuousItemB.copy(pPaletteContinuousB.m_PaletteContinuousItemB.elementAt(iIter));
      m_PaletteContinuousItemB.setElementAt(pPropPaletteContinuousItemB, iIter);
    }
  }

  /**
   * Writes the five scalar values in this fixed order, and restore reads them in the same order,
   * so any change here must be made in both methods.
   */
  public  void save(DataOutputStream pDOS)
  {
    try {
      m_DataPointShape.save(pDOS);
      m_LineStyle.save(pDOS);
      m_LineWeight.save(pDOS);
      m_PercentDataMode.save(pDOS);
      m_MissingValueColor.save(pDOS);
    } catch ( IOException ex ) {
      // A write failure is reported through CGS_ASSERT instead of being thrown, and the values
      // after the failing one are not written.
      CMHelper.CGS_ASSERT( false, "Failed to save property:" + ex.getMessage() );
    }
  }

  public  void restore(DataInputStream pDIS)
  {
      try {
          m_DataPointShape.restore(pDIS);
          m_LineStyle.restore(pDIS);
          m_LineWeight.restore(pDIS);
          m_PercentDataMode.restore(pDIS);
          m_MissingValueColor.restore(pDIS);
      } catch ( IOException ex ) {
          CMHelper.CGS_ASSERT( false, "Failed to restore property:" + ex.getMessage() );
      }
  }

  /**
   * A null element leaves the palette unchanged.
   */
  public  void loadLDX(Element  pParentElem)
  {
    if (pParentElem == null)
    {
      return;
    }

    // formatNumeric.
    m_formatNumeric.loadLDX( pParentElem.element("formatNumeric"));
    // Each paletteContinuousItemB child is appended after any items already present, because the
    // list is not cleared first. For example, an element with three such children, loaded into a
    // palette that already holds two items, leaves five items.
    List listFormats = pParentElem.elements( "paletteContinuousItemB"); 
    for ( int i = 0; i < listFormats.size(); i++ ) {
      CGSPropPaletteContinuousItemB pPropPaletteContinuousItemB = new CGSPropPaletteContinuousItemB();
      m_PaletteContinuousItemB.addElement(pPropPaletteContinuousItemB);
      pPropPaletteContinuousItemB.loadLDX( (Element)listFormats.get(i) );
    }

    m_DataPointShape.setValueFromLDX(pParentElem,"dataPointShape");
    m_LineStyle.setValueFromLDX(pParentElem,"lineStyle");
    m_LineWeight.setValueFromLDX(pParentElem,"lineWeight");
    m_PercentDataMode.setValueFromLDX(pParentElem,"percentDataMode");
    m_MissingValueColor.setValueFromLDX(pParentElem,"missingValueColor");
  }

  public  void setDataPointShape(CGSEnums.MarkerShapeB dataPointShape)
  {
    m_DataPointShape.setValue(dataPointShape);
  };

  public  CGSEnums.MarkerShapeB getDataPointShape()
  {
    return m_DataPointShape.getValue();
  }

  public  void setLineStyle(CGSEnums.LineStyleB lineStyle)
  {
    m_LineStyle.setValue(lineStyle);
  }

  public  CGSEnums.LineStyleB getLineStyle()
  {
    return m_LineStyle.getValue();
  }

  public  void setLineWeight(double lineWeight)
  {
    m_LineWeight.setValue(lineWeight);
  }

  public  double getLineWeight()
  {
    return m_LineWeight.getValue();
  }

  public  void setPercentDataMode(boolean percentDataMode)
  {
    m_PercentDataMode.setValue(percentDataMode);
  }

  public  boolean getPercentDataMode()
  {
    return m_PercentDataMode.getValue();
  }

  public  void setMissingValueColor(Color missingValueColor)
  {
    m_MissingValueColor.setValue(missingValueColor);
  }

  public  Color getMissingValueColor()
  {
    return m_MissingValueColor.getValue();
  }

  /* Palette of continuous Items */
  public  void setPaletteContinuousItemBCount(int count)
  {
    // Vector.setSize truncates when count is smaller and pads with null slots when it is larger;
    // the loop then puts a new default item only into the padded slots. For example, with 2 items
    // and count 4, slots 2 and 3 get new items while slots 0 and 1 keep theirs. With count 1 the
    // loop does not run and only item 0 remains.
    int iSize = m_PaletteContinuousItemB.size();
    m_PaletteContinuousItemB.setSize(count);
    for (int i = iSize; i < count; i++)
    {
      CGSPropPaletteContinuousItemB pPropPaletteContinuousItemB = new CGSPropPaletteContinuousItemB();
      m_PaletteContinuousItemB.setElementAt(pPropPaletteContinuousItemB,  i);
    }
  }

  public  int getPaletteContinuousItemBCount()
  {
    return m_PaletteContinuousItemB.size();
  }

  /**
   * Throws ArrayIndexOutOfBoundsException when the index is not below the item count.
   */
  public  CGSPropPaletteContinuousItemB getPaletteContinuousItemB(int paletteItemBIndex)
  {
    return m_PaletteContinuousItemB.elementAt(paletteItemBIndex);
  }

  /**
   * Grows the list by one through the count setter, so the new last slot holds a fresh default
   * item, and returns that item for the caller to fill.
   */
  public  CGSPropPaletteContinuousItemB appendPaletteContinuousItemB()
  {
    setPaletteContinuousItemBCount(m_PaletteContinuousItemB.size() + 1);
    return m_PaletteContinuousItemB.elementAt( m_PaletteContinuousItemB.size() - 1 );
  }

  /**
   * Returns the palette's own vector rather than a copy, so changes made through it change this
   * palette.
   */
  public  Vector<CGSPropPaletteContinuousItemB> getPaletteContinuousItemBList()
  {
    return m_PaletteContinuousItemB;
  }

}
