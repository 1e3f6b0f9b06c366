package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeEnum;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

/**
 * Data Labels Property 
 */
public class CGSPropDataLabelsB extends CGSProp
{

	/// <summary>
	/// The Labels in this object may be shifted to avoid collisions.
	/// eLabelCollisionNone: Turn label shifting off.
	/// eLabelCollisionStaggerCoarse: Use a coarse fixed vertical offset between labels and their marks.
	/// eLabelCollisionStaggerFine: Use a fine fixed vertical offset between labels and their marks.		
	/// </summary>
    public static enum LabelCollisionMode
    {
        eLabelCollisionNone,
        eLabelCollisionStaggerCoarse,
        eLabelCollisionStaggerFine
	};

	/**
	 * Indicates how the labels in this object may be shifted to avoid collisions
	 */
    protected CGSTypeEnum<LabelCollisionMode> m_LabelCollisionMode = null;
     
    /**
	 * Indicates whether the labels have leaders in report authoring
	 */
    protected CGSTypeBool m_ShowLeaders = null;

	/**
	 * Constructor
	 */
	public CGSPropDataLabelsB()
	{
		// The subclass constructor below shares this initializer so both paths get the same
		// defaults.
		super(CGSEnums.PropType.ePropDataLabelsB);
		initializeDataLabelsB();
	}

	/**
	 * Constructor for subclasses
	 */
	public CGSPropDataLabelsB(CGSEnums.PropType iProp)
	{
		super(iProp);
		initializeDataLabelsB();
	}

    // common initialization method; called from constructor
    protected void initializeDataLabelsB()
    {
        // Collision shifting is off and leaders are hidden by default.
        m_LabelCollisionMode = new CGSTypeEnum<LabelCollisionMode>(LabelCollisionMode.eLabelCollisionNone);
        m_ShowLeaders = new CGSTypeBool(false);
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

		// Throws ClassCastException when the other property is not a data labels property, after
		// the base copy has already run.
		CGSPropDataLabelsB anotherPropDataLabels = (CGSPropDataLabelsB) iPropOther;
	    // copy the type settings using the set/get interface
		m_LabelCollisionMode.setValue(anotherPropDataLabels.m_LabelCollisionMode.getValue());
		m_ShowLeaders.setValue(anotherPropDataLabels.m_ShowLeaders.getValue());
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
		// Unlike the line-derived properties, no base save is called, so only these two members
		// make up the stream for this type.
		try
		{
			// save members
			m_LabelCollisionMode.save(iOs);
			// restore reads the same two members in this order; keep both methods in step.
			m_ShowLeaders.save(iOs);
		}
		catch (IOException e)
		{
			// Failures are reported through the assertion helper and not rethrown.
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
		// Reads in the same order save wrote; a mismatch shifts every later field.
		try
		{
			// restore members
			m_LabelCollisionMode.restore(iIs);
			m_ShowLeaders.restore(iIs);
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
     *                property node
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

		m_LabelCollisionMode.setValueFromLDX(iNode, "labelCollisionMode");
		m_ShowLeaders.setValueFromLDX(iNode, "showLeaders");
	}


	//////////////////////////////////////////////
	// Label collision                          //
	////////////////////////////////////////////// 

	//
	// 1	Indicates how the labels in this object may be shifted to avoid collisions. Default is eLabelCollisionNone.
	// 2	Gets how the labels in this object may be shifted to avoid collisions.
	//

	/**
	 * Indicates how the labels in this object may be shifted to avoid collisions. Default is eLabelCollisionNone.
	 * 
	 * <pre>
	 * @param value which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	public void setLabelCollisionMode(final LabelCollisionMode value)
	{
		m_LabelCollisionMode.setValue(value);
	}

	/**
	 * Gets how the labels in this object may be shifted to avoid collisions.
	 * 
	 * <pre>
	 * @return LabelCollisionMode which specifies the value that has been held
	 * </pre>
	 */
	public LabelCollisionMode getLabelCollisionMode()
	{
		return m_LabelCollisionMode.getValue();
	}
	
	//////////////////////////////////////////////
	// Leaders                                  //
	////////////////////////////////////////////// 

	//
	// 1	Indicates whether the labels have leaders in report authoring.
	// 2	Gets whether the labels have leaders in report authoring.
	//

	/**
	 * Indicates whether the labels have leaders in report authoring.
	 * 
	 * <pre>
	 * @param value which specifies the value to be set
	 * @return void
	 * </pre>
	 */
	public void setShowLeaders(final boolean value)
	{
		m_ShowLeaders.setValue(value);
	}

	/**
	 * Gets whether the labels have leaders in report authoring.
	 * 
	 * <pre>
	 * @return boolean which specifies the value that has been held
	 * </pre>
	 */
	public boolean getShowLeaders()
	{
		return m_ShowLeaders.getValue();
	}
	
}
