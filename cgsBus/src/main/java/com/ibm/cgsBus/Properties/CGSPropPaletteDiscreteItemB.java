/*
 * Holds the look of one discrete palette entry: marker shape, marker fill effect, line style, line
 * weight and line fill effect. One initializer shared by both constructors sets the defaults.
 * copyAttributes, save, restore and loadLDX each handle the same five values, and save and restore
 * use one fixed order.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropPaletteDiscreteItemB extends CGSProp
{
	protected  CGSTypeEnum<CGSEnums.MarkerShapeB>	m_DataPointShape = null;
	protected  CGSTypeFillEffect					m_DataPointFillEffect = null;

	protected  CGSTypeEnum<CGSEnums.LineStyleB>		m_LineStyle = null;

	protected  CGSTypeDouble						m_LineWeight = null;	

	protected  CGSTypeFillEffect					m_LineFillEffect = null;

	public CGSPropPaletteDiscreteItemB()
	{
	super(CGSEnums.PropType.ePropPaletteDiscreteItemB);
	initializePaletteDiscreteItemB();
	}

	public CGSPropPaletteDiscreteItemB( CGSEnums.PropType propId )
	{
	super(propId);
	initializePaletteDiscreteItemB();
	}

	/**
	 * Defaults are a circle marker, a solid line and weight 1.0. The marker and line fill effects
	 * are built by two separate no-argument constructor calls, so they start as distinct objects.
	 */
	protected  void initializePaletteDiscreteItemB()
	{
	m_DataPointShape = new CGSTypeEnum<CGSEnums.MarkerShapeB>(CGSEnums.MarkerShapeB.eMarkerCircleB);
	m_DataPointFillEffect = new CGSTypeFillEffect();
	m_LineStyle = new CGSTypeEnum<CGSEnums.LineStyleB>(CGSEnums.LineStyleB.eLineSolidB);
	m_LineWeight = new CGSTypeDouble(1.0);
	m_LineFillEffect = new CGSTypeFillEffect();
	}

	/**
	 * The cast throws ClassCastException unless pProp is a CGSPropPaletteDiscreteItemB. The values
	 * go into this item's existing wrappers, which are kept.
	 */
	public  void copyAttributes(CGSProp  pProp)
	{
	super.copyAttributes(pProp);
	CGSPropPaletteDiscreteItemB pPaletteDiscreteItemB = (CGSPropPaletteDiscreteItemB)( pProp);
	m_DataPointShape.setValue(pPaletteDiscreteItemB.m_DataPointShape.getValue());
	m_DataPointFillEffect.setValue(pPaletteDiscreteItemB.m_DataPointFillEffect.getValue());
	m_LineStyle.setValue(pPaletteDiscreteItemB.m_LineStyle.getValue());
	m_LineWeight.setValue(pPaletteDiscreteItemB.m_LineWeight.getValue());
	m_LineFillEffect.setValue(pPaletteDiscreteItemB.m_LineFillEffect.getValue());
	}


	/**
	 * Writes shape, marker fill, style, weight and then line fill, and restore reads the same
	 * order, so change both together. An IOException goes to CGS_ASSERT and the remaining values
	 * are not written.
	 */
	public  void save(DataOutputStream pDOS)
	{
		try {
		m_DataPointShape.save(pDOS);
		m_DataPointFillEffect.save(pDOS);
		m_LineStyle.save(pDOS);
		m_LineWeight.save(pDOS);
		m_LineFillEffect.save(pDOS);
		} catch ( IOException ex ) {
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + ex.getMessage());
		}
	}

  /**
   * Must mirror the order in save exactly. On a read failure, the values after the failing one
   * keep what they held.
   */
  public  void restore(DataInputStream pDIS)
  {
		try {
		m_DataPointShape.restore(pDIS);
		m_DataPointFillEffect.restore(pDIS);
		m_LineStyle.restore(pDIS);
		m_LineWeight.restore(pDIS);
		m_LineFillEffect.restore(pDIS);
		} catch ( IOException ex ) {
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + ex.getMessage());
		}
  }

	/**
	 * A null element leaves all five values unchanged; otherwise each value is read by its own
	 * name from the same element.
	 */
	public  void loadLDX(Element  pParentElem)
	{
		if (pParentElem == null)
		{
		return;
		}
		
		m_DataPointShape.setValueFromLDX(pParentElem,"dataPointShape");
		m_DataPointFillEffect.setValueFromLDX(pParentElem,"dataPointFillEffect");
		m_LineStyle.setValueFromLDX(pParentElem,"lineStyle");
		m_LineWeight.setValueFromLDX(pParentElem,"lineWeight");
		m_LineFillEffect.setValueFromLDX(pParentElem,"lineFillEffect");
	}

	public  void setDataPointShape(CGSEnums.MarkerShapeB dataPointShape)
	{
	m_DataPointShape.setValue(dataPointShape);
	};

	public  CGSEnums.MarkerShapeB getDataPointShape()
	{
	return m_DataPointShape.getValue();
	}


	/**
	 * Passes the given fill effect to the existing wrapper's setValue; the wrapper object held by
	 * this item stays the same.
	 */
	public  void setDataPointFillEffect(CGSTypeFillEffect dataPointFillEffect)
	{
	m_DataPointFillEffect.setValue( dataPointFillEffect );
	};

	public  CGSTypeFillEffect getDataPointFillEffect()
	{
	return m_DataPointFillEffect.getValue();
	}


	public  void setLineStyle(CGSEnums.LineStyleB lineStyle)
	{
	m_LineStyle.setValue( lineStyle );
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


	/**
	 * Works the same way as the marker fill setter, but on the separate line fill wrapper, so the
	 * marker fill is not affected.
	 */
	public  void setLineFillEffect(CGSTypeFillEffect lineFillEffect)
	{
	m_LineFillEffect.setValue( lineFillEffect );
	}

	public  CGSTypeFillEffect getLineFillEffect()
	{
	return m_LineFillEffect.getValue();
	}

}
