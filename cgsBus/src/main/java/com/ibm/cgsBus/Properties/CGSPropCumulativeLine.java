package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropDataPoint;
import com.ibm.cgsBus.Interfaces.CGSIPropDataTextLocation;
import com.ibm.cgsBus.Interfaces.CGSIPropOutline;
import com.ibm.cgsBus.Interfaces.CGSIPropShowDataValues;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeColor;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

/**
 * 
 * Cumulative Line Property 
 */
public class CGSPropCumulativeLine extends CGSPropLine implements CGSIPropDataPoint, 
				CGSIPropDataTextLocation, CGSIPropShowDataValues, CGSIPropOutline
{
	// Indicates the string data representing measured by the object
	protected CGSTypeString m_Label = null;

	// Indicates whether the actual data points will be shown in the chart
	protected CGSTypeBool m_ShowDataPoints = null;

	// Indicates the shape of the marker to use for the data points
	protected CGSTypeEnum<CGSEnums.MarkerShape> m_DataPointShape = null;

	// Indicates the shape of the marker to use for the data points for Version B
	protected CGSTypeEnum<CGSEnums.MarkerShapeB> m_DataPointShapeB = null;

	// Indicates the size in points of the marker for the data points
	protected CGSTypeDouble m_DataPointSize = null;

	// Indicate how data values should be plotted relative to the data points
	protected CGSTypeEnum<CGSEnums.DataValuesType> m_ShowDataValues = null;

	// Indicate how data values should be plotted relative to the data points. For version B
	protected CGSTypeEnum<CGSEnums.DataValuesTypeDA> m_DataValuesDA = null;

	// Indicate the location of data series value and category text labels
	protected CGSTypeEnum<CGSEnums.DataTextLocation> m_DataTextLocation = null;

	// Indicates whether the object has outline for Version B
	protected CGSTypeBool m_ShowOutline = null;

	// Indicates the outline color for the object
	protected CGSTypeColor m_OutlineColor = null;

	// public constructor
	public CGSPropCumulativeLine()
	{
		// The subclass-facing constructor below runs the same initializer, so defaults stay in one
		// place.
		super(CGSEnums.PropType.ePropCumulativeLine);
		initializeCumulativeLine();		
	}

	// constructor for subclasses
	public CGSPropCumulativeLine(CGSEnums.PropType iProp)
	{
		super(iProp);
		initializeCumulativeLine();
	}

	// common initialization method; called from constructor
	protected void initializeCumulativeLine()
	{
		// Each member is created here before any setter, copy, save or restore can run; those
		// methods dereference them without null checks.
		m_Label = new CGSTypeString();
		m_ShowDataPoints = new CGSTypeBool(true);
		m_DataPointShape = new CGSTypeEnum<CGSEnums.MarkerShape>(CGSEnums.MarkerShape.eMarkerCircle);
		m_DataPointShapeB = new CGSTypeEnum<CGSEnums.MarkerShapeB>(CGSEnums.MarkerShapeB.eMarkerCircleB);
		m_DataPointSize = new CGSTypeDouble(6.0);
		m_ShowDataValues = new CGSTypeEnum<CGSEnums.DataValuesType>(CGSEnums.DataValuesType.eDataValuesNone);
		m_DataValuesDA = new CGSTypeEnum<CGSEnums.DataValuesTypeDA>(CGSEnums.DataValuesTypeDA.eDataValuesDisplayDA);
		m_DataTextLocation = new CGSTypeEnum<CGSEnums.DataTextLocation>(CGSEnums.DataTextLocation.eDataTextOutsideTop);
		m_ShowOutline = new CGSTypeBool(false);
		m_OutlineColor = new CGSTypeColor(Color.BLACK);

		// the default color for the cumulative line is (r,g,b) = (204,153,51)
		setColor(new Color(204,153,51,255));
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
		// The base class copies its own members first, so this copy only needs the cumulative-line
		// fields.
		super.copyAttributes(iPropOther);

		// The cast throws ClassCastException if the other property is not a cumulative line or a
		// subclass of it, after the base members have already been copied.
		CGSPropCumulativeLine anotherProp = (CGSPropCumulativeLine) iPropOther;
		// copy the type settings using the set/get interface 
		m_Label.setValue(anotherProp.m_Label.getValue());
		m_ShowDataPoints.setValue(anotherProp.m_ShowDataPoints.getValue());
		m_DataPointShape.setValue(anotherProp.m_DataPointShape.getValue());
		m_DataPointShapeB.setValue(anotherProp.m_DataPointShapeB.getValue());
		m_DataPointSize.setValue(anotherProp.m_DataPointSize.getValue());
		m_ShowDataValues.setValue(anotherProp.m_ShowDataValues.getValue());
		m_DataValuesDA.setValue(anotherProp.m_DataValuesDA.getValue());
		m_DataTextLocation.setValue(anotherProp.m_DataTextLocation.getValue());
		m_ShowOutline.setValue(anotherProp.m_ShowOutline.getValue());
		m_OutlineColor.setValue(anotherProp.m_OutlineColor.getValue());		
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
	public void save(final DataOutputStream iOs)
	{
		// The base fields are written ahead of these members, and restore must read them back in
		// the same order.
		super.save(iOs);
		try
		{
			// save members
			m_Label.save(iOs);
			// This field order is the stream layout; adding, removing or reordering a member here
			// needs the same change in restore, or every later field is read from the wrong bytes.
			m_ShowDataPoints.save(iOs);
			m_DataPointShape.save(iOs);
			m_DataPointShapeB.save(iOs);
			m_DataPointSize.save(iOs);
			m_ShowDataValues.save(iOs);
			m_DataValuesDA.save(iOs);
			m_DataTextLocation.save(iOs);
			m_ShowOutline.save(iOs);
			m_OutlineColor.save(iOs);
		}
		catch (IOException e)
		{
			// An I/O failure is reported through the assertion helper instead of being thrown, so
			// a caller sees a normal return with a partially written stream.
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
		// Mirrors save: base fields are read first, then these members in exactly the order save
		// wrote them.
		super.restore(iIs);
		try
		{
			// restore members
			m_Label.restore(iIs);
			m_ShowDataPoints.restore(iIs);
			m_DataPointShape.restore(iIs);
			m_DataPointShapeB.restore(iIs);
			m_DataPointSize.restore(iIs);
			m_ShowDataValues.restore(iIs);
			m_DataValuesDA.restore(iIs);
			m_DataTextLocation.restore(iIs);
			m_ShowOutline.restore(iIs);
			m_OutlineColor.restore(iIs);
		}
		catch (IOException e)
		{
			// A failed read leaves the members read so far updated and the rest at their previous
			// values.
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
		// A missing node leaves every attribute at its current value.
		if (iNode == null)
		{
			return;
		}

		// The inherited line attributes are loaded here directly rather than through the base
		// loadLDX, so any new base attribute must be added to this list as well.
		m_Visible.setValueFromLDX(iNode, "visible");
		m_Color.setValueFromLDX(iNode, "color");
		m_Style.setValueFromLDX(iNode, "style");
		m_StyleB.setValueFromLDX(iNode, "styleB");
		m_Weight.setValueFromLDX(iNode, "weight");
		// Each attribute is looked up by its XML name; names are case sensitive and must match the
		// LDX schema exactly.
		m_Label.setValueFromLDX(iNode, "label");
		m_ShowDataPoints.setValueFromLDX(iNode, "showDataPoints");
		m_DataPointShape.setValueFromLDX(iNode, "dataPointShape");
		m_DataPointShapeB.setValueFromLDX(iNode, "dataPointShapeB");
		m_DataPointSize.setValueFromLDX(iNode, "dataPointSize");
		m_ShowDataValues.setValueFromLDX(iNode, "showDataValues");
		m_DataValuesDA.setValueFromLDX(iNode, "dataValuesDA");
		m_DataTextLocation.setValueFromLDX(iNode, "dataTextLocation");
		m_ShowOutline.setValueFromLDX(iNode, "showOutline");
		m_OutlineColor.setValueFromLDX(iNode, "outlineColor");
	}

	//////////////////////////////////////////////
	// Label                                    //
	////////////////////////////////////////////// 

	//
	// 1	Sets the string data representing measured by the object.
	// 2	Gets the string data representing measured by the object.
	//

	/**
	 * Sets the string data representing measured by the object.
	 * 
	 * <pre>
	 * @param iL which specifies the string data to be set
	 * @return void
	 * </pre>
	 */
	public void setLabel(final String iL)
	{
		m_Label.setValue(iL);
	}
	/**
	 * Gets the string data representing measured by the object.
	 * 
	 * <pre>
	 * @return String which specifies the string data that has been held
	 * </pre>
	 */
	public String getLabel()
	{
		return m_Label.getValue();
	}

	//////////////////////////////////////////////
	// CGSIPropDataPoint                        //
	////////////////////////////////////////////// 

	//
	// 1	Indicates whether the actual data points will be shown in the chart.
	// 2	Gets whether the actual data points will be shown in the chart.
	// 3	Indicates the shape of the marker to use for the data points.
	// 4	Gets the shape of the marker to use for the data points.
	// 5	Indicates the shape of the marker to use for the data points for Version B
	// 6	Gets the shape of the marker to use for the data points for Version B
	// 7	Indicates the size in points of the marker for the data points.
	// 8	Gets the size in points of the marker for the data points.
	//

	/**
	 * Sets whether the actual data points will be shown in the chart
	 * 
	 * <pre>
	 * @param iS which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	public void setShowDataPoints(final boolean iS)
	{
		m_ShowDataPoints.setValue(iS);
	}

	/**
	 * Gets whether the actual data points will be shown in the chart
	 * 
	 * <pre>
	 * @return boolean which specifies the value that has been held
	 * </pre>
	 */
	public boolean getShowDataPoints()
	{
		return m_ShowDataPoints.getValue();
	}

	/**
	 * Indicates the shape of the marker to use for the data points
	 * 
	 * <pre>
	 * @param iS which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	@Override
	public void setDataPointShape(final CGSEnums.MarkerShape iS)
	{
		m_DataPointShape.setValue(iS);
	}

	/**
	 * Gets the shape of the marker to use for the data points
	 * 
	 * <pre>
	 * @return MarkerShape which specifies the value that has been held
	 * </pre>
	 */
	@Override
	public CGSEnums.MarkerShape getDataPointShape()
	{
		return m_DataPointShape.getValue();
	}

	/**
	 * Indicates the shape of the marker to use for the data points
	 *
	 * <pre>
	 * @param iS which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	@Override
	public void setDataPointShapeB(CGSEnums.MarkerShapeB iS)
	{
	    m_DataPointShapeB.setValue(iS);
	}

	/**
	 * Gets the shape of the marker to use for the data points
	 * 
	 * <pre>
	 * @return MarkerShapeB which specifies the value that has been held
	 * </pre>
	 */
	@Override
	public CGSEnums.MarkerShapeB getDataPointShapeB()
	{
	    return m_DataPointShapeB.getValue();
	}
  
	/**
	 * Indicates the size in points of the marker for the data points
	 * 
	 * <pre>
	 * @param size which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	@Override
	public void setDataPointSize(double size)
	{
	    m_DataPointSize.setValue(size);
	}

	/**
	 * Gets the size in points of the marker for the data points
	 * 
	 * <pre>
	 * @return double which specifies the value that has been held
	 * </pre>
	 */
	@Override
	public double getDataPointSize()
	{
	    return m_DataPointSize.getValue();
	}  

	//////////////////////////////////////////////
	// CGSIPropShowDataValues                   //
	////////////////////////////////////////////// 

	//
	// 1	Indicate how data values should be plotted relative to the data points
	// 2	Gets how data values should be plotted relative to the data points
	// 3	Indicate how data values should be plotted relative to the data points for Version B
	// 4	Gets how data values should be plotted relative to the data points for Version B
	//

	/**
	 * Sets how data values should be plotted relative to the data points
	 * 
	 * <pre>
	 * @param type which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	@Override
	public void  setShowDataValues(CGSEnums.DataValuesType type)
	{
	    m_ShowDataValues.setValue(type); 
	}

	/**
	 * Gets how data values should be plotted relative to the data points
	 * 
	 * <pre>
	 * @return DataValuesType which specifies the value that has been held
	 * </pre>
	 */
	@Override
	public CGSEnums.DataValuesType getShowDataValues()
	{
	    return m_ShowDataValues.getValue(); 
	}

	/**
	 * Sets how data values should be plotted relative to the data points for Version B
	 * 
	 * <pre>
	 * @param type which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	@Override
	public void setDataValuesDA(CGSEnums.DataValuesTypeDA type)
	{
	    m_DataValuesDA.setValue(type);
	}

	/**
	 * Gets how data values should be plotted relative to the data points
	 * 
	 * <pre>
	 * @return DataValuesTypeDA which specifies the value that has been held
	 * </pre>
	 */
	@Override
	public CGSEnums.DataValuesTypeDA getDataValuesDA()
	{
	    return m_DataValuesDA.getValue();
	}



	//////////////////////////////////////////////
	// CGSIPropDataTextLocation                 //
	////////////////////////////////////////////// 

	//
	// 1	Indicate the location of data series value and category text labels
	// 2	Gets the location of data series value and category text labels
	//

	/**
	 * Indicate the location of data series value and category text labels
	 * 
	 * <pre>
	 * @param location which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	@Override
	public void setDataTextLocation(CGSEnums.DataTextLocation  location)
	{
	    m_DataTextLocation.setValue(location); 
	}

	/**
	 * Gets the location of data series value and category text labels
	 * 
	 * <pre>
	 * @return DataTextLocation which specifies the value that has been held
	 * </pre>
	 */
	@Override
	public CGSEnums.DataTextLocation getDataTextLocation()
	{
	    return m_DataTextLocation.getValue(); 
	}

	//////////////////////////////////////////////
	// CGSIPropOutline                          //
	////////////////////////////////////////////// 

	//
	//  1	Indicates whether the object has outline
	//  2	Gets whether the object has outline
	//  3	Indicates the outline color for the object
	//  4	Gets the outline color for the object
	//

	/**
	 * Indicates whether the object has outline
	 * 
	 * <pre>
	 * @param show which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	@Override
	public void setShowOutline(boolean show)
	{
	    m_ShowOutline.setValue(show);
	}

	/**
	 * Gets whether the object has outline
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
	 * Indicates the outline color for the object
	 * 
	 * <pre>
	 * @param color which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	@Override
	public void setOutlineColor(Color color)
	{
	    m_OutlineColor.setValue(color);
	}

	/**
	 * Gets the outline color for the object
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
	
}
