/*
 * Holds the settings of a gauge pivot (colour, visibility, bevel style, radius, bevel radius and
 * height), each in a CGSType holder that initializeGaugePivot creates with a default.
 * copyAttributes, save, restore and loadLDX each handle the same six holders in the same order,
 * and the getters and setters forward to single holders.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeColor;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

@SuppressWarnings("serial")
public class CGSPropGaugePivot extends CGSProp {

	/**
	 * Every holder is null until initializeGaugePivot runs from a constructor.
	 */
	protected CGSTypeColor m_Colour = null;
	protected CGSTypeBool m_Visible = null;
	protected CGSTypeEnum<BevelStyleB> m_BevelStyle = null;
	protected CGSTypeDouble m_Radius = null;
	protected CGSTypeDouble m_BevelRadius = null;
	protected CGSTypeDouble m_Height = null;

	/**
	 * Same constant names as the needle property's BevelStyleB, but a separate nested type; values
	 * of one cannot be assigned to the other.
	 */
	public enum BevelStyleB {
		eBevelStyleConcaveB, eBevelStyleConvexB, eBevelStyleFlatB, eBevelStyleRoundB
	}

	public CGSPropGaugePivot() {
		super(CGSEnums.PropType.ePropGaugePivot);
		initializeGaugePivot();
	}

	public CGSPropGaugePivot(CGSEnums.PropType typeId) {
		super(typeId);
		initializeGaugePivot();
	}

	/**
	 * Defaults are dark grey, visible, a flat bevel, radius 10, bevel radius 100 and height 20.
	 */
	protected void initializeGaugePivot() {
		m_Colour = new CGSTypeColor(Color.DARK_GRAY);
		m_Visible = new CGSTypeBool(true);
		m_BevelStyle = new CGSTypeEnum<BevelStyleB>(BevelStyleB.eBevelStyleFlatB);
		m_Radius = new CGSTypeDouble(10);
		m_BevelRadius = new CGSTypeDouble(100);
		m_Height = new CGSTypeDouble(20);
	}

	@Override
	public void copyAttributes(CGSProp prop) {
		super.copyAttributes(prop);
		// The cast throws ClassCastException unless prop is a CGSPropGaugePivot or subclass; base
		// state is copied first by super.copyAttributes.
		CGSPropGaugePivot propBase = (CGSPropGaugePivot) prop;
		m_Colour.setValue(propBase.m_Colour.getValue());
		m_Visible.setValue(propBase.m_Visible.getValue());
		m_BevelStyle.setValue(propBase.m_BevelStyle.getValue());
		m_Radius.setValue(propBase.m_Radius.getValue());
		m_BevelRadius.setValue(propBase.m_BevelRadius.getValue());
		m_Height.setValue(propBase.m_Height.getValue());
	}

	@Override
	public void save(DataOutputStream dos) {
		// The write order is the stream layout, so restore must read the same six values in the
		// same sequence.
		try {
			m_Colour.save(dos);
			m_Visible.save(dos);
			m_BevelStyle.save(dos);
			m_Radius.save(dos);
			m_BevelRadius.save(dos);
			m_Height.save(dos);
		} catch (IOException e) {
			// An IOException skips the remaining writes and is reported through
			// CMHelper.CGS_ASSERT instead of being rethrown.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}

	@Override
	public void restore(DataInputStream dis) {
		try {
			m_Colour.restore(dis);
			m_Visible.restore(dis);
			m_BevelStyle.restore(dis);
			m_Radius.restore(dis);
			m_BevelRadius.restore(dis);
			m_Height.restore(dis);
		} catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}

	@Override
	public void loadLDX(Element node) {
		// With no element, all six values keep their current settings.
		if ((node == null)) {
			return;
		}

		// The LDX names, including the spelling "colour", must match those in stored documents, or
		// the holder keeps its value.
		m_Colour.setValueFromLDX(node, "colour");
		m_Visible.setValueFromLDX(node, "visible");
		m_BevelStyle.setValueFromLDX(node, "bevelStyle");
		m_Radius.setValueFromLDX(node, "radius");
		m_BevelRadius.setValueFromLDX(node, "bevelRadius");
		m_Height.setValueFromLDX(node, "height");
	}

	public void setColour(Color value) {
		m_Colour.setValue(value);
	}

	public Color getColour() {
		return m_Colour.getValue();
	}

	public void setVisible(boolean value) {
		m_Visible.setValue(value);
	}

	public boolean getVisible() {
		return m_Visible.getValue();
	}

	public void setBevelStyle(BevelStyleB value) {
		m_BevelStyle.setValue(value);
	}

	public BevelStyleB getBevelStyle() {
		return m_BevelStyle.getValue();
	}

	public void setRadius(double value) {
		m_Radius.setValue(value);
	}

	public double getRadius() {
		return m_Radius.getValue();
	}

	public void setBevelRadius(double value) {
		m_BevelRadius.setValue(value);
	}

	public double getBevelRadius() {
		return m_BevelRadius.getValue();
	}

	public void setHeight(double value) {
		m_Height.setValue(value);
	}

	public double getHeight() {
		return m_Height.getValue();
	}
}
