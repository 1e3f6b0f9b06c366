/*
 * Holds a position set by a horizontal and a vertical alignment, each with an integer offset, plus
 * what the position is anchored to and a chart element id, each value kept in a typed wrapper.
 * Either constructor sets fixed defaults. The values can then be copied from another instance,
 * written to and read back from a binary stream in one fixed field order, or read from attributes
 * of an XML element. mirror flips the horizontal side and negates the horizontal offset, leaving
 * the vertical settings alone.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeInt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropConstrainedPositionB extends CGSProp
{
	/**
	 * mirror swaps Left and Right with each other and keeps Center, negating the offset in all
	 * three cases.
	 */
	public enum HorizontalPosition
	{
		eHorizontalLeft,
		eHorizontalCenter,
		eHorizontalRight
	};
  public enum VerticalPosition
	{
		eVerticalTop,
		eVerticalCenter,
		eVerticalBottom
	};
	public enum AnchorObject
	{
		eAnchorWidget,
		eAnchorChart,
		eAnchorChartElement
	};

  
  
  /**
   * After either constructor has run, these fields hold wrappers; copyAttributes, restore and
   * loadLDX change the wrapped values in place rather than replacing the wrappers.
   */
  protected CGSTypeEnum<HorizontalPosition>		m_HorizontalPosition = null;
	protected CGSTypeInt		            			m_HorizontalOffset = null;
	protected CGSTypeEnum<VerticalPosition>	      m_VerticalPosition = null;
	protected CGSTypeInt						          		m_VerticalOffset = null;
	protected CGSTypeEnum<AnchorObject>		        m_AnchorObject = null;
	protected CGSTypeInt			                		m_ChartElementId = null;

  public CGSPropConstrainedPositionB()
  {
    super(CGSEnums.PropType.ePropConstrainedPositionB);
    initializeConstrainedPositionB();
  }
  /**
   * Lets a subclass pass its own property type while still getting the same defaults as the
   * no-argument constructor.
   */
  public CGSPropConstrainedPositionB(CGSEnums.PropType t)
  {
    super(t);              
    initializeConstrainedPositionB();
  }
  /**
   * Defaults are left and top alignment with zero offsets, anchored to the widget; the chart
   * element id takes whatever CGSTypeInt's no-argument constructor gives.
   */
  protected void initializeConstrainedPositionB()
  {
		m_HorizontalPosition    = new CGSTypeEnum<HorizontalPosition>(HorizontalPosition.eHorizontalLeft);
		m_HorizontalOffset      = new CGSTypeInt(0);
		m_VerticalPosition      = new CGSTypeEnum<VerticalPosition>(VerticalPosition.eVerticalTop);
		m_VerticalOffset        = new CGSTypeInt(0);
		m_AnchorObject          = new CGSTypeEnum<AnchorObject>(AnchorObject.eAnchorWidget);
		m_ChartElementId        = new CGSTypeInt();
  }

  public void copyAttributes(CGSProp p)
  {
    super.copyAttributes(p);
    // The cast throws ClassCastException unless p is this class or a subclass of it; the base
    // attributes have already been copied by then.
    CGSPropConstrainedPositionB pProp = (CGSPropConstrainedPositionB) p;
		m_HorizontalPosition.setValue(           pProp.m_HorizontalPosition.getValue()); 
		m_HorizontalOffset.setValue(           pProp.m_HorizontalOffset.getValue());
		m_VerticalPosition.setValue(           pProp.m_VerticalPosition.getValue());
		m_VerticalOffset.setValue(           pProp.m_VerticalOffset.getValue());
		m_AnchorObject.setValue(           pProp.m_AnchorObject.getValue());
		m_ChartElementId.setValue(           pProp.m_ChartElementId.getValue());
  }            
 
	
	
  /*
   * Save\load methods
   */
  public void save(DataOutputStream s)
  {
    // The six fields are written in exactly the order restore reads them, so adding, removing or
    // reordering a field here must be matched in restore or saved streams will be misread. An
    // IOException goes to CGS_ASSERT instead of being thrown, so the caller sees no exception.
    try
    {
			m_HorizontalPosition.save(s);
			m_HorizontalOffset.save(s);
			m_VerticalPosition.save(s);
			m_VerticalOffset.save(s);
			m_AnchorObject.save(s);
			m_ChartElementId.save(s);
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
			// Reads the same six fields in the order save wrote them; any IOException is handed to
			// CGS_ASSERT rather than rethrown.
			m_HorizontalPosition.restore(s);
			m_HorizontalOffset.restore(s);
			m_VerticalPosition.restore(s);
			m_VerticalOffset.restore(s);
			m_AnchorObject.restore(s);
			m_ChartElementId.restore(s);

    }
    catch(IOException e)
    {
      CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
    }       
  }
  
  public void loadLDX(Element h)
  {
    // A null element leaves every current value unchanged; otherwise each field is looked up under
    // the attribute name written beside it.
    if (h == null) return;

    m_HorizontalPosition.setValueFromLDX(h, "horizontalPosition");
    m_HorizontalOffset.setValueFromLDX(h,  "horizontalOffset");
    m_VerticalPosition.setValueFromLDX(h,  "verticalPosition");
    m_VerticalOffset.setValueFromLDX(h,    "verticalOffset");
    m_AnchorObject.setValueFromLDX(h,      "anchorObject");
    m_ChartElementId.setValueFromLDX(h,    "chartElementId");
  }

  public void setHorizontalPosition(HorizontalPosition p)
	{
		m_HorizontalPosition.setValue(p); 
	}
  public HorizontalPosition getHorizontalPosition()
	{
		return m_HorizontalPosition.getValue();
	}
  public void setHorizontalOffset(int o)
	{
		m_HorizontalOffset.setValue(o); 
	}
  public int getHorizontalOffset()
	{
		return m_HorizontalOffset.getValue();
	}
  public void setVerticalPosition(VerticalPosition p)
	{
		m_VerticalPosition.setValue(p); 
	}
  public VerticalPosition getVerticalPosition()
	{
		return m_VerticalPosition.getValue();
	}
  public void setVerticalOffset(int o)
	{
		m_VerticalOffset.setValue(o); 
	}
  public int getVerticalOffset()
	{
		return m_VerticalOffset.getValue();
	}
  public void setAnchorObject(AnchorObject o)
	{
		m_AnchorObject.setValue(o); 
	}
  public AnchorObject getAnchorObject()
	{
		return m_AnchorObject.getValue();
	}
  public void setChartElementId(int id)
	{
		m_ChartElementId.setValue(id);
	}
  public int getChartElementId()
	{
		return m_ChartElementId.getValue();
	}

	/*
	 * Overrides the mirror method in CGSProp: flips the horizontal position and offset
	 */
	public void mirror()
	{
		// Example: left with offset 15 becomes right with offset -15, and center with offset 8
		// stays center with offset -8. Applying mirror twice restores the starting values.
		switch(getHorizontalPosition())
		{
			case eHorizontalLeft:   setHorizontalPosition(HorizontalPosition.eHorizontalRight);
                              setHorizontalOffset(getHorizontalOffset() * -1);
                              break;
			case eHorizontalRight:  setHorizontalPosition(HorizontalPosition.eHorizontalLeft);
                              setHorizontalOffset(getHorizontalOffset() * -1);
                              break;
			case eHorizontalCenter: setHorizontalOffset(getHorizontalOffset() * -1);
                              break;
		}
	}

  
  
  

}
