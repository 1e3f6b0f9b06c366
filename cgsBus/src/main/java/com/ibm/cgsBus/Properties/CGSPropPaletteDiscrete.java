/*
 * Extends the inherited palette with a percent-data flag that defaults to off, and with a list of
 * numeric values kept beside the inherited fill-effect items. copyAttributes, save and restore run
 * the base class first and then handle the flag and the values. loadLDX fills both the inherited
 * items and the values from XML. The value list is sized apart from the item list:
 * setPaletteItemValue sizes it from the item count on first use, and getPaletteItemCount reports
 * the number of values, not the number of items.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropPercentDataMode;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

public class CGSPropPaletteDiscrete extends CGSPropPalette implements CGSIPropPercentDataMode
{
  public CGSPropPaletteDiscrete()
  {
    super(CGSEnums.PropType.ePropPaletteDiscrete);
    initializePaletteDiscrete();
  }

  public CGSPropPaletteDiscrete( CGSEnums.PropType propId )
  {
    super(propId);
    initializePaletteDiscrete();
  }

  protected  void initializePaletteDiscrete()
  {
    m_PercentDataMode = new CGSTypeBool(false);
  }

  public  void copyAttributes(CGSProp  pProp)
  {
    super.copyAttributes(pProp);
    // Rebuilds the value list with new wrappers that hold the source's numbers, so the two
    // palettes do not share value objects. The cast throws ClassCastException for any other type.
    CGSPropPaletteDiscrete pPaletteDiscrete = (CGSPropPaletteDiscrete)( pProp);

    m_PercentDataMode.setValue(pPaletteDiscrete.m_PercentDataMode.getValue());

    m_PaletteItemValue.setSize(pPaletteDiscrete.m_PaletteItemValue.size());

    for (int iIter = 0; iIter < pPaletteDiscrete.m_PaletteItemValue.size(); iIter++)
    {
      CGSTypeDouble cgstd = new CGSTypeDouble();
      cgstd.setValue( pPaletteDiscrete.m_PaletteItemValue.elementAt(iIter).getValue() );
      m_PaletteItemValue.setElementAt(cgstd, iIter);
    }
  }

  /**
   * After the base data it writes the flag and then each value in list order; the number of values
   * itself is not written.
   */
  public  void save(DataOutputStream pDOS)
  {
    super.save(pDOS);

    try {
      m_PercentDataMode.save(pDOS);
      for (int iIter = 0; iIter < m_PaletteItemValue.size(); iIter++)
      {
        m_PaletteItemValue.elementAt(iIter).save(pDOS);
      }
    } catch ( IOException ex ) {
      CMHelper.CGS_ASSERT(false, "Failed to save property:" + ex.getMessage());
    }
  }

  /**
   * Reads as many values as the list holds now, so the list must already have the size it had when
   * it was saved. An empty list reads no values.
   */
  public  void restore(DataInputStream pDIS)
  {
    super.restore(pDIS);

    try {
      m_PercentDataMode.restore(pDIS);
      for (int iIter = 0; iIter < m_PaletteItemValue.size(); iIter++)
      {
        m_PaletteItemValue.elementAt(iIter).restore(pDIS);
      }
    } catch ( IOException ex ) {
      CMHelper.CGS_ASSERT(false, "Failed to restore property:" + ex.getMessage());
    }
  }

  /**
   * Does not call the base loadLDX. It reads the paletteItem children itself and appends them to
   * the inherited item list without clearing it, and the paletteItemValue children are appended to
   * the value list in the same way.
   */
  public  void loadLDX(Element  pParentElem)
  {
    if (pParentElem == null)
    {
      return;
    }

    List listPaletteItem = pParentElem.elements( "paletteItem"); 
    for ( int i = 0; i < listPaletteItem.size(); i++ ) 
    {
      CGSTypeFillEffect cgstfe = new CGSTypeFillEffect();
      m_PaletteItem.addElement( cgstfe );
      cgstfe.setValueFromLDX( (Element)listPaletteItem.get(i), null );
    }

    m_PercentDataMode.setValueFromLDX(pParentElem,"percentDataMode");

    List listPisV = pParentElem.elements( "paletteItemValue"); 
    for ( int i = 0; i < listPisV.size(); i++ ) 
    {
      CGSTypeDouble cgstd = new CGSTypeDouble();
      m_PaletteItemValue.addElement( cgstd );
      cgstd.setValueFromLDX( (Element)listPisV.get(i), null );
    }
  }

  public  void setPercentDataMode(boolean percentDataMode)
  {
    m_PercentDataMode.setValue(percentDataMode);
  }

  public  boolean getPercentDataMode()
  {
    return  m_PercentDataMode.getValue();
  }

  /**
   * On first use the value list is sized to one fewer than the inherited item count, with every
   * slot null until it is set. For example, with 5 items the list gets 4 slots: indices 0 to 3 are
   * accepted, and index 4 throws ArrayIndexOutOfBoundsException.
   */
  public  void setPaletteItemValue(int paletteItemIndex, double paletteItemValue)
  {
    if (m_PaletteItemValue.size() == 0)
    {
      m_PaletteItemValue.setSize(m_PaletteItem.size()-1);
    }
    m_PaletteItemValue.setElementAt(new CGSTypeDouble(paletteItemValue),  paletteItemIndex);
  }

  public  int getPaletteItemCount()
  {
    return m_PaletteItemValue.size();
  }

  /**
   * A slot that setPaletteItemValue padded but never set holds null, so read only indices that
   * have been set.
   */
  public  double getPaletteItemValue(int paletteItemIndex)
  {
    return m_PaletteItemValue.elementAt(paletteItemIndex).getValue();
  }

  protected  CGSTypeBool m_PercentDataMode = null;

  /// Value list for each palette item
  protected  Vector<CGSTypeDouble>	 m_PaletteItemValue = new Vector<CGSTypeDouble>();

}
