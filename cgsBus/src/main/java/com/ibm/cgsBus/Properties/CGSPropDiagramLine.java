package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeColor;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

/**
 * Diagram Line Property 
 */
public class CGSPropDiagramLine extends CGSProp
{

	/**
	 * Indicates the color of the object
	 */
	protected CGSTypeColor m_Color = null;

	/**
	 * Indicates the actual line style for the object normal version
	 */
	protected CGSTypeEnum<CGSEnums.LineStyle> m_Style = null;

	/**
	 * Indicates the line width for the object
	 */
	protected CGSTypeDouble m_Weight = null;

	/**
	 * indicate the standard x coordinate of the starting point of the diagram line object
	 */
	protected CGSTypeDouble m_X1 = null;


	/**
	 * indicate the standard y coordinate of the starting point of the diagram line object
	 */
	protected CGSTypeDouble m_Y1 = null;


	/**
	 * indicate the standard x coordinate of the ending point of the diagram line object
	 */
	protected CGSTypeDouble m_X2 = null;


	/**
	 * indicate the standard y coordinate of the ending point of the diagram line object
	 */
	protected CGSTypeDouble m_Y2 = null;

	/**
	 * public constructor
	 */
	public CGSPropDiagramLine()
	{
		// The subclass constructor below shares this initializer so both paths get the same
		// defaults.
		super(CGSEnums.PropType.ePropDiagramLine);
		initializeDiagramLine();
	}

	/**
	 * constructor for subclasses
	 */
	public CGSPropDiagramLine(CGSEnums.PropType iProp)
	{
		super(iProp);
		initializeDiagramLine();
	}

	// common initialization method; called from constructor
	protected void initializeDiagramLine()
	{
		// The line defaults to solid black with weight 0.0, and both end points start at (0,0), so
		// an unset line has zero length.
		m_Color = new CGSTypeColor(Color.BLACK);
		m_Style = new CGSTypeEnum<CGSEnums.LineStyle>(CGSEnums.LineStyle.eLineSolid);
		m_Weight = new CGSTypeDouble(0.0);
		m_X1 = new CGSTypeDouble(0.0);
		m_Y1 = new CGSTypeDouble(0.0);
		m_X2 = new CGSTypeDouble(0.0);
		m_Y2 = new CGSTypeDouble(0.0);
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

		// Throws ClassCastException when the other property is not a diagram line property, after
		// the base copy has already run.
		CGSPropDiagramLine anotherDiagramLineProp = (CGSPropDiagramLine) iPropOther;
		// copy the type settings using the set/get interface 
		m_Color.setValue(anotherDiagramLineProp.m_Color.getValue());
		m_Style.setValue(anotherDiagramLineProp.m_Style.getValue());
		m_Weight.setValue(anotherDiagramLineProp.m_Weight.getValue());
		m_X1.setValue(anotherDiagramLineProp.m_X1.getValue());
		m_Y1.setValue(anotherDiagramLineProp.m_Y1.getValue());
		m_X2.setValue(anotherDiagramLineProp.m_X2.getValue());
		m_Y2.setValue(anotherDiagramLineProp.m_Y2.getValue());
	}

	/**
	 * Saves the contents of this object to the given stream.
	 * 
	 * <pre>
	 * @param iOs this is an input parameter which specifies the given property output data stream
	 * @return void
	 * </pre>
	 */
	@Override
	public void save(final DataOutputStream  iOs)
	{
		// No base save is called; the stream holds color, style, weight, then x1, y1, x2, y2, and
		// restore depends on that order.
		try
		{
			// save members
			m_Color.save(iOs);
			m_Style.save(iOs);
			m_Weight.save(iOs);
			m_X1.save(iOs);
			m_Y1.save(iOs);
			m_X2.save(iOs);
			m_Y2.save(iOs);
		}
		catch (IOException e)
		{
			// Failures are reported through the assertion helper and not rethrown, so callers
			// cannot tell a short stream from a full one.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());

		}		
	}

	/**
	 * Restores the contents of this object from the given stream.
	 * 
	 * <pre>
	 * @param iIs this is an input parameter which specifies the given 
     *            property input data stream
	 * @return void 
	 * </pre>
	 */
	@Override
	public void restore(final DataInputStream iIs)
	{ 
		// Reads the seven members in the same order save wrote them.
		try
		{
			// restore members
			m_Color.restore(iIs);
			m_Style.restore(iIs);
			m_Weight.restore(iIs);
			m_X1.restore(iIs);
			m_Y1.restore(iIs);
			m_X2.restore(iIs);
			m_Y2.restore(iIs);
		}
		catch (IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());

		}  
	}

	/**
	 * Loads property attributes from LDX XML node.
	 * 
	 * <pre>
	 * @param iNode this is an input parameter which specifies the given 
     *                  property node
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

		m_Color.setValueFromLDX(iNode, "color");
		m_Style.setValueFromLDX(iNode, "style");
		m_Weight.setValueFromLDX(iNode, "weight");
		// The end points are read as four separate attributes, so a node may set one coordinate
		// and leave the others at their current values.
		m_X1.setValueFromLDX(iNode, "x1");
		m_Y1.setValueFromLDX(iNode, "y1");
		m_X2.setValueFromLDX(iNode, "x2");
		m_Y2.setValueFromLDX(iNode, "y2");
	}

	//////////////////////////////////////////////
	// Line attributes                          //
	////////////////////////////////////////////// 

	//
	// 	1	Indicates the color of the object
	// 	2	Gets the color of the object
	// 	3	Indicates the actual line style for the object
	// 	4	Gets the actual line style for the object
	// 	5	Indicates the line width for the object
	// 	6	Gets the line width for the object
	//

	/**
	 * Indicates the color of the object
	 * 
	 * <pre>
	 * @param color which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	public void setColor(final Color color)
	{
		m_Color.setValue(color);
	}

	/**
	 * Gets the color of the object
	 * 
	 * <pre>
	 * @return Color which specifies the value that has been held
	 * </pre>
	 */
	public Color getColor()
	{
		return m_Color.getValue();
	}

	/**
	 * Indicate the actual line style for the object normal version
	 * 
	 * <pre>
	 * @param iSty which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	public void setStyle(final CGSEnums.LineStyle iSty)
	{
		m_Style.setValue(iSty);
	}

	/**
	 * Gets the actual line style for the object normal version
	 * 
	 * <pre>
	 * @return LineStyle which specifies the value that has been held
	 * </pre>
	 */
	public CGSEnums.LineStyle getStyle()
	{
		return m_Style.getValue();
	}

	/**
	 * Indicates the line width for the object
	 * 
	 * <pre>
	 * @param iWgt which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	public void setWeight(final double iWgt)
	{
		m_Weight.setValue(iWgt);
	}

	/**
	 * Gets the line width for the object
	 * 
	 * <pre>
	 * @return double which specifies the value that has been held
	 * </pre>
	 */
	public double getWeight()
	{
		return m_Weight.getValue();
	}

	/**
	 * Indicate the standard x coordinate of the starting point of the diagram line object
	 * 
	 * <pre>
	 * @param iX1 which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	public void setX1(final double iX1)
	{
		// Coordinates are stored as given, with no check that the start and end points differ.
		m_X1.setValue(iX1);
	}

	/**
	 * Gets the standard x coordinate of the starting point of the diagram line object
	 * 
	 * <pre>
	 * @return double which specifies the value that has been held
	 * </pre>
	 */
	public double getX1()
	{
		return m_X1.getValue();
	}

	/**
	 * Indicate the standard y coordinate of the starting point of the diagram line object
	 * 
	 * <pre>
	 * @param iY1 which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	public void setY1(final double iY1)
	{
		m_Y1.setValue(iY1);
	}

	/**
	 * Gets the standard y coordinate of the starting point of the diagram line object
	 * 
	 * <pre>
	 * @return double which specifies the value that has been held
	 * </pre>
	 */
	public double getY1()
	{
		return m_Y1.getValue();
	}

	/**
	 * Indicate the standard x coordinate of the ending point of the diagram line object
	 * 
	 * <pre>
	 * @param iX2 which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	public void setX2(final double iX2)
	{
		m_X2.setValue(iX2);
	}

	/**
	 * Gets the standard x coordinate of the ending point of the diagram line object
	 * 
	 * <pre>
	 * @return double which specifies the value that has been held
	 * </pre>
	 */
	public double getX2()
	{
		return m_X2.getValue();
	}

	/**
	 * Indicate the standard y coordinate of the ending point of the diagram line object
	 * 
	 * <pre>
	 * @param iY2 which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	public void setY2(final double iY2)
	{
		m_Y2.setValue(iY2);
	}

	/**
	 * Gets the standard y coordinate of the ending point of the diagram line object
	 * 
	 * <pre>
	 * @return double which specifies the value that has been held
	 * </pre>
	 */
	public double getY2()
	{
		return m_Y2.getValue();
	}

}
