package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

// axis for a cgs style discrete plot
public abstract class CGSPropDiscreteAxis extends CGSPropAxis {
	// sub prop
	protected CGSPropTickLabelDiscrete m_tickLabel = null;

	// constructor
	public CGSPropDiscreteAxis(CGSEnums.PropType type) {
		super(type);
		initializeDiscreteAxis();
	}

	// initialization
	protected void initializeDiscreteAxis() {
		// The tick label is added to m_props so it is handled with the other sub props inherited
		// from the axis base.
		m_tickLabel = new CGSPropTickLabelDiscrete();
		
		m_props.add(m_tickLabel);
		
		// Relies on the base constructor having already created the major grid line sub prop; the
		// cast fails if getProp returns another type. Discrete axes hide major grid lines by
		// default.
		CGSPropMajorGridLine majorlines = 
			(CGSPropMajorGridLine)getProp(CGSEnums.PropType.ePropMajorGridLine);
		majorlines.setVisible(false);
	}

	// override with copy only attribute values, sub prop is not copied
	public void copyAttributes(CGSProp orig) {
		super.copyAttributes(orig);
	}

	// persist, save to a stream
	public void save(DataOutputStream out) {
		super.save(out);
	}

	// persist, restore from a stream
	public void restore(DataInputStream in) {
		super.restore(in);
	}
}
