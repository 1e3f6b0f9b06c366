/*
 * Holds one stop of a continuous palette: a numeric value that defaults to 0.0 and a color that
 * defaults to black. copyAttributes, save, restore and loadLDX each handle these two values, and
 * save and restore use the same order.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeColor;
import com.ibm.cgsBus.Types.CGSTypeDouble;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropPaletteContinuousItemB extends CGSProp
{
  protected  CGSTypeDouble		m_Value = null;
  protected  CGSTypeColor			m_Color = null;

  public CGSPropPaletteContinuousItemB()
  {
    super(CGSEnums.PropType.ePropPaletteContinuousItemB);
    initializePaletteContinuousItemB();
  }

  public CGSPropPaletteContinuousItemB( CGSEnums.PropType propId )
  {
    super(propId);
    initializePaletteContinuousItemB();
  }

  protected  void initializePaletteContinuousItemB()
  {
    m_Value = new CGSTypeDouble(0.0);
    m_Color = new CGSTypeColor(Color.BLACK);
  }

  /**
   * The cast throws ClassCastException unless pProp is a CGSPropPaletteContinuousItemB. Both
   * values are set into this item's existing wrappers, which are kept.
   */
  public  void copyAttributes(CGSProp  pProp)
  {
    super.copyAttributes(pProp);
    CGSPropPaletteContinuousItemB pPaletteContinuousItemB = (CGSPropPaletteContinuousItemB)( pProp);
    m_Value.setValue(pPaletteContinuousItemB.m_Value.getValue());
    m_Color.setValue(pPaletteContinuousItemB.m_Color.getValue());
  }

  /**
   * Writes the value before the color, and restore reads them in that order, so both methods must
   * change together. A write failure goes to CGS_ASSERT and is not rethrown.
   */
  public  void save(DataOutputStream pDOS)
  {
    try {
      m_Value.save(pDOS);
      m_Color.save(pDOS);
    } catch ( IOException ex ) {
      CMHelper.CGS_ASSERT(false, "Failed to save property:" + ex.getMessage());
    }
  }

  public  void restore(DataInputStream pDIS)
  {
    try {
      m_Value.restore(pDIS);
      m_Color.restore(pDIS);
    } catch ( IOException ex ) {
      CMHelper.CGS_ASSERT(false, "Failed to restore property:" + ex.getMessage());
    }
  }

  /**
   * A null element leaves both values unchanged; otherwise each value is read by its name from the
   * same element.
   */
  public  void loadLDX(Element  pParentElem)
  {
    if (pParentElem == null)
    {
      return;
    }

    m_Value.setValueFromLDX(pParentElem,"value");
    m_Color.setValueFromLDX(pParentElem,"color");
  }

  public  void setValue(double value)
  {
    m_Value.setValue(value);
  }

  public  double getValue()
  {
    return m_Value.getValue();
  }

  public  void setColor(Color color)
  {
    m_Color.setValue(color);
  }

  public  Color getColor()
  {
    return m_Color.getValue();
  }
}
