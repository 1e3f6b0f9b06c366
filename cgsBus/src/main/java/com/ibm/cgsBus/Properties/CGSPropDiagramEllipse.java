package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropFillEffect;
import com.ibm.cgsBus.Interfaces.CGSIPropOutline;
import com.ibm.cgsBus.Interfaces.CGSIPropOutlineWeight;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeColor;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

/**
 * Diagram Ellipse Property 
 */
public class  CGSPropDiagramEllipse extends CGSProp implements CGSIPropFillEffect, CGSIPropOutlineWeight, CGSIPropOutline
{
	
	/**
	 * Indicate the fill effect for the object.
	 */
	protected CGSTypeFillEffect m_FillEffect = null;
		
	/**
	 * Indicates whether the object has outline.
	 */
	protected CGSTypeBool m_ShowOutline = null;

	/**
	 * Indicates the outline color for the object.
	 */
	protected CGSTypeColor m_OutlineColor = null;

	/**
	 * Indicates the outline weight for the object in points.
	 */
	protected CGSTypeDouble m_OutlineWeight = null;
	
	/**
	 * Constructor
	 */
	public CGSPropDiagramEllipse()
	{
		// The subclass constructor below shares this initializer so both paths get the same
		// defaults.
		super(CGSEnums.PropType.ePropDiagramEllipse);
		initializeDiagramEllipse();	
	}

	/**
	 * Constructor for subclasses
	 */
	public CGSPropDiagramEllipse(CGSEnums.PropType iProp)
	{
		super(iProp);
		initializeDiagramEllipse();
	}

	// common initialization method; called from constructor
	protected void initializeDiagramEllipse()
	{
		// The outline starts hidden, black and with a weight of 0.0 points until set or loaded.
		m_FillEffect = new CGSTypeFillEffect();
		m_ShowOutline = new CGSTypeBool(false);
		m_OutlineColor = new CGSTypeColor(Color.BLACK);
		m_OutlineWeight = new CGSTypeDouble(0.0);
	}

	//////////////////////////////////////////////
	// shared                                   //
	////////////////////////////////////////////// 

	/**
	 * Copies all attributes from the given property.
	 * 
	 * <pre>
	 * @param iPropOther this is an input parameter which specifies the given 
     *                   property
     *
     * @return void
	 * </pre>
	 */
	@Override
	public void copyAttributes(final CGSProp iPropOther)
	{
		super.copyAttributes(iPropOther);

		// Throws ClassCastException when the other property is not an ellipse property, after the
		// base copy has already run.
		CGSPropDiagramEllipse anotherProp = (CGSPropDiagramEllipse)iPropOther;
		// copy the type settings using the set/get interface 
		m_FillEffect.setValue(anotherProp.m_FillEffect.getValue());
		m_ShowOutline.setValue(anotherProp.m_ShowOutline.getValue());
		m_OutlineColor.setValue(anotherProp.m_OutlineColor.getValue());
		m_OutlineWeight.setValue(anotherProp.m_OutlineWeight.getValue());
	}

	/**
	 * Saves the contents of this object to the given stream.
	 * 
	 * <pre>
	 * @param iOs this is an input parameter which specifies the given 
     *            property output data stream 
     *
	 * @return void
	 * </pre>
	 */
	@Override
	public void save(final DataOutputStream  iOs)
	{
		// No base save is called here, so the stream holds only these four members in this order.
		try
		{
			// save members
			m_FillEffect.save(iOs);
			m_ShowOutline.save(iOs);
			m_OutlineColor.save(iOs);
			m_OutlineWeight.save(iOs);
		}
		catch (IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());

		}   
	}

	/**
	 * Restores the contents of this object from the given stream.
	 * 
	 * <pre>
	 * @param iIs this is an input parameter which specifies the given 
     *            property input data stream
     *
	 * @return void
	 * </pre>
	 */
	@Override
	public void restore(final DataInputStream iIs)
	{ 
		// Must read the four members in the same order save wrote them.
		try
		{
			// restore members
			m_FillEffect.restore(iIs);
			m_ShowOutline.restore(iIs);
			m_OutlineColor.restore(iIs);
			m_OutlineWeight.restore(iIs);
		}
		catch (IOException e)
		{
			// A failed read leaves the earlier members restored and the later ones unchanged.
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());

		}  
	}

	/**
	 * Loads property attributes from LDX XML node.
	 * 
	 * <pre>
	 * @param iNode this is an input parameter which specifies the given 
     *               property node
     *                  
	 * @return void
	 * </pre>
	 */
	@Override
	public void loadLDX(final Element iNode)
	{
		// A missing node keeps the current values.
		if (iNode == null)
		{
			return;
		}

		m_FillEffect.setValueFromLDX(iNode, "fillEffect");
		m_ShowOutline.setValueFromLDX(iNode, "showOutline");
		m_OutlineColor.setValueFromLDX(iNode, "outlineColor");
		m_OutlineWeight.setValueFromLDX(iNode, "outlineWeight");
	}

	//////////////////////////////////////////////
	// CGSIPropFillEffect                       //
	////////////////////////////////////////////// 

	//
	// 1	Indicate the fill effect for the object.
	// 2	Gets the fill effect for the object.
	//

	/**
	 * Indicate the fill effect for the object.
	 * 
	 * <pre>
	 * @param iFe which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	@Override
	public void setFillEffect(final CGSTypeFillEffect iFe)
	{
		m_FillEffect.setValue(iFe);
	}

	/**
	 * Gets the fill effect for the object.
	 * 
	 * <pre>
	 * @return CGSTypeFillEffect which specifies the value that has been held
	 * </pre>
	 */
	@Override
	public CGSTypeFillEffect getFillEffect()
	{
		return m_FillEffect.getValue();
	}
	
	//////////////////////////////////////////////
	// CGSIPropOutline                          //
	////////////////////////////////////////////// 
	
	//
	// 	1	Indicates whether the object has outline.
	// 	2	Gets whether the object has outline.
	// 	3	Indicates the outline color for the object.
	// 	4	Gets the outline color for the object.
	//

	/**
	 * Indicates whether the object has outline.
	 * 
	 * <pre>
	 * @param iS which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	@Override
	public void setShowOutline(final boolean iS)
	{
		m_ShowOutline.setValue(iS);
	}
	
	/**
	 * Gets whether the object has outline.
	 * 
	 * <pre>
	 * @return boolean which specifies the value that has been held
	 * </pre>
	 */
	@Override
	public boolean getShowOutline()
	{
		return m_ShowOutline.getValue();
	}
	
	/**
	 * Indicates the outline color for the object.
	 * 
	 * <pre>
	 * @param iC which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	@Override
	public void setOutlineColor(final Color iC)
	{
		m_OutlineColor.setValue(iC);
	}
	
	/**
	 * Gets the outline color for the object.
	 * 
	 * <pre>
	 * @return Color which specifies the value that has been held
	 * </pre>
	 */
	@Override
	public Color getOutlineColor()
	{
		return m_OutlineColor.getValue();
	}
	
	//////////////////////////////////////////////
	// CGSIPropOutlineWeight                    //
	////////////////////////////////////////////// 

	//
	// 1	Indicates the outline weight for the object in points.
	// 2	Gets the outline weight for the object in points.
	//

	/**
	 * Indicates the outline weight for the object in points.
	 * 
	 * <pre>
	 * @param iWgtInPoints which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	@Override
	public void setOutlineWeight(final double iWgtInPoints)
	{
		// The value is stored as given; no range check is applied to the weight.
		m_OutlineWeight.setValue(iWgtInPoints);
	}
	
	/**
	 * Gets the outline weight for the object in points.
	 * 
	 * <pre>
	 * @return double which specifies the value that has been held
	 * </pre>
	 */
	@Override
	public double getOutlineWeight()
	{
		return m_OutlineWeight.getValue();
	}
	
}
