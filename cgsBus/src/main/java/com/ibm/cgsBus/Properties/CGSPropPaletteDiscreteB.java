/*
 * Keeps an ordered list of discrete palette items and no values of its own. copy rebuilds the list
 * from fresh items copied from the source, and loadLDX appends one item for each
 * paletteDiscreteItemB child. Items are otherwise added by the count setter or by append, and are
 * read by index or through the live list.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

public class CGSPropPaletteDiscreteB extends CGSProp
{
  protected  Vector<CGSPropPaletteDiscreteItemB > m_PaletteDiscreteItemB = new Vector<CGSPropPaletteDiscreteItemB>();

  public CGSPropPaletteDiscreteB()
  {
    super(CGSEnums.PropType.ePropPaletteDiscreteB);
    initializePaletteDiscreteB();
  }

  public CGSPropPaletteDiscreteB( CGSEnums.PropType propId )
  {
    super(propId);
    initializePaletteDiscreteB();
  }

  protected  void initializePaletteDiscreteB()
  {
  }

  /**
   * Copies only the base attributes; the item list is rebuilt by copy.
   */
  public  void copyAttributes(CGSProp  pProp)
  {
    super.copyAttributes(pProp);
  }

  public  void copy(CGSProp  pProp)
  {
    super.copy(pProp);
    CGSPropPaletteDiscreteB pPaletteDiscreteB = (CGSPropPaletteDiscreteB)( pProp);
    // setSize truncates the list or pads it with nulls. The loop then replaces every slot with a
    // new item copied from the source at the same index, so no item object is shared.
    m_PaletteDiscreteItemB.setSize(pPaletteDiscreteB.m_PaletteDiscreteItemB.size());

    for (int iIter = 0; iIter < pPaletteDiscreteB.m_PaletteDiscreteItemB.size(); iIter++)
    {
      CGSPropPaletteDiscreteItemB pPropPaletteDiscreteItemB = new CGSPropPaletteDiscreteItemB();
      pPropPaletteDiscreteItemB.copy(pPaletteDiscreteB.m_PaletteDiscreteItemB.elementAt(iIter));
      m_PaletteDiscreteItemB.setElementAt(pPropPaletteDiscreteItemB, iIter);
    }
  }

  public  void save(DataOutputStream pDOS)
  {
  }

  public  void restore(DataInputStream pDIS)
  {
  }


  public  void loadLDX(Element  pParentElem)
  {
    if (pParentElem == null)
    {
      return;
    }

    List listFormats = pParentElem.elements( "paletteDiscreteItemB"); 
    // Items are appended after any existing ones, and each is added to the list before it is
    // loaded.
    for ( int i = 0; i < listFormats.size(); i++ ) {
      CGSPropPaletteDiscreteItemB pPropPaletteDiscreteItemB = new CGSPropPaletteDiscreteItemB();
      m_PaletteDiscreteItemB.addElement(pPropPaletteDiscreteItemB);
      pPropPaletteDiscreteItemB.loadLDX( (Element)listFormats.get(i) );
    }
  }

  /* Palette of discretes Items */
  public  void setPaletteDiscreteItemBCount(int count)
  {
    // Only the slots added by the resize get a new default item. With 3 items and count 5, slots 3
    // and 4 are filled and slots 0 to 2 keep theirs; a smaller count just drops the tail.
    int iSize = m_PaletteDiscreteItemB.size();
    m_PaletteDiscreteItemB.setSize(count);
    for (int i = iSize; i < count; i++)
    {
      CGSPropPaletteDiscreteItemB pPropPaletteDiscreteItemB = new CGSPropPaletteDiscreteItemB();
      m_PaletteDiscreteItemB.setElementAt(pPropPaletteDiscreteItemB, i);
    }
  }

  public  int getPaletteDiscreteItemBCount()
  {
    return m_PaletteDiscreteItemB.size();
  }

  public  CGSPropPaletteDiscreteItemB getPaletteDiscreteItemB(int paletteItemBIndex)
  {
    return m_PaletteDiscreteItemB.elementAt( paletteItemBIndex) ;
  }

  /**
   * Grows the list by one through the count setter and returns the new default item.
   */
  public  CGSPropPaletteDiscreteItemB appendPaletteDiscreteItemB()
  {
    setPaletteDiscreteItemBCount(m_PaletteDiscreteItemB.size() + 1);
    return m_PaletteDiscreteItemB.elementAt( m_PaletteDiscreteItemB.size() - 1 );
  }

  /**
   * Returns the live vector, so changes made through it change this palette.
   */
  public  Vector<CGSPropPaletteDiscreteItemB> getPaletteDiscreteItemBList()
  {
    return m_PaletteDiscreteItemB;
  }

}
