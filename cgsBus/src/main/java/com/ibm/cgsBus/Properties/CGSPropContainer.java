/*
 * Holds the appearance settings of a container: corner radius, outline style, colour, thickness
 * and independence flag, shadow colour, size, blur and independence flag, and a resizable list of
 * fill effects. Either constructor creates the scalar wrappers with fixed defaults, while the fill
 * effect list starts empty. copyAttributes, save, restore and loadLDX each handle the scalars in
 * the same order and then the fill effects. save writes the fill effect entries without a count,
 * so restore reads as many entries as the list already holds. Getters and setters pass values
 * straight to the wrappers, and the fill effect methods resize, replace or expose the list.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropShadow;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeColor;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

/**
 *
 * CGSPropContainer declares the outline, shadow and fill effect properties shared by containers.
 */
public class CGSPropContainer extends CGSProp implements CGSIPropShadow
{
  protected CGSTypeDouble                       m_CornerRadius = null;
  protected CGSTypeBool                         m_ShowOutline =	null;
	protected CGSTypeEnum<CGSEnums.HTMLOutlineStyle>       m_OutlineStyle = null/*HTML_OUTLINE_SOLID*/;
	protected CGSTypeColor							  					m_OutlineColor = null;
	protected CGSTypeDouble							  					m_OutlineThickness = null/*6*/;
  protected CGSTypeBool							  						m_OutlineIndependent = null/*true*/;

  protected CGSTypeBool						  								m_ShowShadow	= null;
	protected CGSTypeColor							  							m_ShadowColor	= null;
	protected CGSTypeDouble							  							m_ShadowSize = null/*10.0*/;
	protected CGSTypeEnum<CGSEnums.Blur>							  				m_ShadowBlur = null/*BLUR_NONE*/;
  protected CGSTypeBool							  								m_ShadowIndependent = null/*true*/;

  /**
   * Built at declaration rather than in initializeContainer, so it exists and is empty as soon as
   * either constructor body starts; it is the only setting whose size varies, which is why save
   * and restore loop over it separately.
   */
  protected Vector<CGSTypeFillEffect>				  			m_FillEffect		= new Vector<CGSTypeFillEffect>();
  

  public CGSPropContainer()
  {
    super(CGSEnums.PropType.ePropContainer);
    initializeContainer();
  }

  /**
   * For subclasses that need their own property type with the same container defaults.
   */
  public CGSPropContainer(CGSEnums.PropType t)
  {
    super(t);
    initializeContainer();
  }
  /**
   * Creates every scalar wrapper with its default value; the fill effect list is not touched here.
   */
  protected void initializeContainer()
  {
    m_CornerRadius      = new CGSTypeDouble(0.0);
		m_ShowOutline       = new CGSTypeBool(false);
		m_OutlineStyle      = new CGSTypeEnum<CGSEnums.HTMLOutlineStyle>(CGSEnums.HTMLOutlineStyle.eHTMLOutlineSolid);
		m_OutlineColor      = new CGSTypeColor(Color.BLACK);
		m_OutlineThickness  = new CGSTypeDouble(6.0);
		m_OutlineIndependent= new CGSTypeBool(true);

		m_ShowShadow	      = new CGSTypeBool(false);
		m_ShadowColor	      = new CGSTypeColor(Color.BLACK);
		m_ShadowSize		    = new CGSTypeDouble(10.0);
		m_ShadowBlur        = new CGSTypeEnum<CGSEnums.Blur>(CGSEnums.Blur.eBlurNone);
		m_ShadowIndependent = new CGSTypeBool(true);
    
  }
  
  public void copyAttributes(CGSProp p)
  {
    int i;
    
    super.copyAttributes(p);
    // The cast throws ClassCastException unless p is this class or a subclass of it; base
    // attributes are copied first.
    CGSPropContainer pProp = (CGSPropContainer) p;

		m_CornerRadius.setValue(      pProp.m_CornerRadius.getValue());		    
    m_ShowOutline.setValue(       pProp.m_ShowOutline.getValue());
		m_OutlineStyle.setValue(      pProp.m_OutlineStyle.getValue());	
		m_OutlineColor.setValue(      pProp.m_OutlineColor.getValue());	
		m_OutlineThickness.setValue(      pProp.m_OutlineThickness.getValue());
		m_OutlineIndependent.setValue(      pProp.m_OutlineIndependent.getValue());
    
    
    m_ShowShadow.setValue(        pProp.m_ShowShadow.getValue());	
		m_ShadowColor.setValue(      pProp.m_ShadowColor.getValue());	
		m_ShadowSize.setValue(      pProp.m_ShadowSize.getValue());	
		m_ShadowBlur.setValue(      pProp.m_ShadowBlur.getValue());	
		m_ShadowIndependent.setValue(   pProp.m_ShadowIndependent.getValue());	

    
    // setSize truncates or pads with null to the source size, and the loop then fills every slot
    // with a new wrapper holding the source entry's value, so no entry wrapper is shared with p.
    // Example: three entries here and one in p leave one entry built from p's first.
    m_FillEffect.setSize(pProp.m_FillEffect.size());
    for(i=0; i < pProp.m_FillEffect.size(); i++)
    {
      CGSTypeFillEffect pFillEffect = new CGSTypeFillEffect();
      pFillEffect.setValue(pProp.m_FillEffect.elementAt(i).getValue());
      m_FillEffect.setElementAt(pFillEffect, i);
    }
  }
  
	
  /*
   * Save\load methods
   */
  public void save(DataOutputStream s)
  {
    // Scalars are written in the order restore reads them, then each fill effect entry with no
    // count before them; an IOException goes to CGS_ASSERT instead of being thrown.
    try
    {
      int i;
      
      m_CornerRadius.save(s);
			m_ShowOutline.save(s);
			m_OutlineStyle.save(s);
			m_OutlineColor.save(s);
			m_OutlineThickness.save(s);
			m_OutlineIndependent.save(s);

			m_ShowShadow.save(s);
			m_ShadowColor.save(s);
			m_ShadowSize.save(s);
			m_ShadowBlur.save(s);
			m_ShadowIndependent.save(s);


      for(i=0; i< m_FillEffect.size(); i++)
      {
        m_FillEffect.elementAt(i).save(s);        
      }
    }
    catch(IOException e)
    {
      CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
    }        
  }
  public void restore(DataInputStream s)
  {
    try
    {
      int i;
      m_CornerRadius.restore(s);
			m_ShowOutline.restore(s);
			m_OutlineStyle.restore(s);
			m_OutlineColor.restore(s);
			m_OutlineThickness.restore(s);
			m_OutlineIndependent.restore(s);
      
			m_ShowShadow.restore(s);
			m_ShadowColor.restore(s);
			m_ShadowSize.restore(s);
			m_ShadowBlur.restore(s);
			m_ShadowIndependent.restore(s);

      // The number of fill effects comes from this list, not from the stream, so the list must
      // already hold as many entries as were saved, for instance via setFillEffectCount; with an
      // empty list no fill effect is read.
      for(i=0; i< m_FillEffect.size(); i++)
      {
        m_FillEffect.elementAt(i).restore(s);        
      }
    }
    catch(IOException e)
    {
      CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
    }       
  }

  /**
   * A null element leaves everything unchanged. The suppression covers the raw List returned by
   * elements, whose items are cast to Element one by one.
   */
  @SuppressWarnings("unchecked")
  public void loadLDX(Element h)
  {
    int i;
    if (h == null) return;

    m_CornerRadius.setValueFromLDX(h, "cornerRadius");
    m_ShowOutline.setValueFromLDX(h,  "showOutline");
    m_OutlineStyle.setValueFromLDX(h, "outlineStyle");
    m_OutlineColor.setValueFromLDX(h, "outlineColor");
    m_OutlineThickness.setValueFromLDX(h, "outlineThickness");
    m_OutlineIndependent.setValueFromLDX(h, "outlineIndependent");


    m_ShowShadow.setValueFromLDX(h, "showShadow");
    m_ShadowColor.setValueFromLDX(h, "shadowColor");
    m_ShadowSize.setValueFromLDX(h, "shadowSize");
    m_ShadowBlur.setValueFromLDX(h, "shadowBlur");	
    m_ShadowIndependent.setValueFromLDX(h, "shadowIndependent");	

  
    // Each fillEffect child element is appended after any entries already in the list, so loading
    // into a container that already has fill effects adds to them rather than replacing them.
    List nodeFillEffect = h.elements("fillEffect");
    for(i=0; i< nodeFillEffect.size(); i++)
    {
      CGSTypeFillEffect pTmp = new CGSTypeFillEffect();
      m_FillEffect.addElement(pTmp);
      pTmp.setValueFromLDX((Element) nodeFillEffect.get(i), null);        
    }
  }  
  
  /*
   * Basic container interface: Outline
   */
  public void setCornerRadius(double r)
  {
    // The outline getters and setters below read and write the wrapped values directly, with no
    // range check in this class.
    m_CornerRadius.setValue(r);
  }
  public double getCornerRadius()
  {
    return m_CornerRadius.getValue();
  }

  public void setShowOutline(boolean o)
  {
    m_ShowOutline.setValue(o);
  }
  public boolean getShowOutline()
  {
    return m_ShowOutline.getValue();
  }
  public void setOutlineStyle(CGSEnums.HTMLOutlineStyle o)
  {
    m_OutlineStyle.setValue(o);
  }
  public CGSEnums.HTMLOutlineStyle getOutlineStyle()
  {
    return m_OutlineStyle.getValue();
  }
  public void setOutlineColor(Color o)
  {
    m_OutlineColor.setValue(o);
  }  
  public Color getOutlineColor()
  {
    return m_OutlineColor.getValue();
  }
  public void setOutlineThickness(double o)
  {
    m_OutlineThickness.setValue(o);
  }  
  public double getOutlineThickness()
  {
    return m_OutlineThickness.getValue();
  }

  public void setOutlineIndependent(boolean o)
  {
    m_OutlineIndependent.setValue(o);
  }
  public boolean getOutlineIndependent()
  {
    return m_OutlineIndependent.getValue();
  }




  /*
   * Basic container interface: Shadow
   */
	public void setShowShadow(boolean s)
	{
		// The shadow accessors follow the same pass-through pattern; the show flag and independent
		// flag are kept apart from colour, size and blur.
		m_ShowShadow.setValue(s);
	}
	public boolean getShowShadow()
	{
		return m_ShowShadow.getValue();
	}

	public void setShadowColor(Color c)
	{
		m_ShadowColor.setValue(c);
	}	
	public Color getShadowColor()
	{
		return m_ShadowColor.getValue();
	}
  
	public void setShadowSize(double c)
	{
		m_ShadowSize.setValue(c);
	}	
	public double getShadowSize()
	{
		return m_ShadowSize.getValue();
	}
  
	public void setShadowBlur(CGSEnums.Blur c)
	{
		m_ShadowBlur.setValue(c);
	}	
	public CGSEnums.Blur getShadowBlur()
	{
		return m_ShadowBlur.getValue();
	}
	
  public void setShadowIndependent(boolean c)
	{
		m_ShadowIndependent.setValue(c);
	}	
	public boolean getShadowIndependent()
	{
		return m_ShadowIndependent.getValue();
	}
  
  /*
   * Basic container interface: Fill effects
   */
  public void setFillEffectCount(int c)
  {
    // Shrinking drops entries from the end; growing keeps the old entries and fills each new slot
    // with a fresh default fill effect, since setSize alone pads with null. Example: going from 2
    // to 4 creates entries at indexes 2 and 3. A negative count makes setSize throw
    // ArrayIndexOutOfBoundsException.
    int oldSize = m_FillEffect.size();
    m_FillEffect.setSize(c);
    
    for(int i=oldSize; i < c; i++)
    {
      m_FillEffect.setElementAt(new CGSTypeFillEffect(), i);
    }
  }
  public void setFillEffect(int i, CGSTypeFillEffect c)
  {
    // Stores a new wrapper built from c, not c itself; i must be below getFillEffectCount or
    // setElementAt throws ArrayIndexOutOfBoundsException.
    m_FillEffect.setElementAt(new CGSTypeFillEffect(c), i);
  }
  public int getFillEffectCount()
  {
    return m_FillEffect.size();
  }
  public CGSTypeFillEffect getFillEffect(int i)
  {
    // Returns the entry's getValue result; an index outside the list throws
    // ArrayIndexOutOfBoundsException.
    return m_FillEffect.elementAt(i).getValue();
  }
  public Vector<CGSTypeFillEffect> getFillEffectList()
  {
    // Returns the list itself, not a copy, so changes made through it alter this property's fill
    // effects directly and show up in later save and copyAttributes calls.
    return m_FillEffect;
  }
}
