/*
 * Holds the four drawing settings of a diagram rectangle: fill effect, outline on or off, outline
 * color and outline weight. Each setting is wrapped in a CGS typed value that is created with its
 * default at construction. Values come in through the interface setters, copyAttributes, a binary
 * stream via restore or LDX attributes via loadLDX. They go out through the getters and save. save
 * and restore handle the four values in one fixed order, and that order must stay matched for a
 * saved stream to read back.
 */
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
 * A cgs style plot required a complete set of property for drawing the diagram rectangle
 * 
 */
public class CGSPropDiagramRectangle extends CGSProp implements
		CGSIPropFillEffect, CGSIPropOutlineWeight, CGSIPropOutline {
	/**
	 * initializeDiagramRectangle creates each wrapper once, and later code only replaces its
	 * value, so these fields are not null after construction.
	 */
	protected CGSTypeFillEffect m_FillEffect = null;
	protected CGSTypeBool m_ShowOutline = null;
	protected CGSTypeColor m_OutlineColor = null;
	protected CGSTypeDouble m_OutlineWeight = null;

	/**
	 * default constructor
	 */
	public CGSPropDiagramRectangle() {
		super(CGSEnums.PropType.ePropDiagramRectangle);
		// The wrappers are created here, so every other method can dereference them without a null
		// check.
		initializeDiagramRectangle();
	}

	/**
	 * constructor
	 * 
	 * @param type
	 *            property type
	 */
	public CGSPropDiagramRectangle(CGSEnums.PropType type) {
		super(type);
		initializeDiagramRectangle();
	}

	/**
	 * Defaults are no outline, a black outline color, a weight of 0.0, and whatever fill
	 * CGSTypeFillEffect's no-argument constructor builds.
	 */
	protected void initializeDiagramRectangle() {
		m_FillEffect = new CGSTypeFillEffect();
		m_ShowOutline = new CGSTypeBool(false);
		m_OutlineColor = new CGSTypeColor(Color.BLACK);
		m_OutlineWeight = new CGSTypeDouble(0.0);
	}

	// override with copy only attribute values, sub prop is not copied
	@Override
	public void copyAttributes(CGSProp orig) {
		super.copyAttributes(orig);
		// The cast throws ClassCastException when orig is not a CGSPropDiagramRectangle. Values
		// are moved into this object's own wrappers, so the wrapper objects are not shared.
		CGSPropDiagramRectangle op = (CGSPropDiagramRectangle) orig;
		m_FillEffect.setValue(op.m_FillEffect.getValue());
		m_ShowOutline.setValue(op.m_ShowOutline.getValue());
		m_OutlineColor.setValue(op.m_OutlineColor.getValue());
		m_OutlineWeight.setValue(op.m_OutlineWeight.getValue());
	}

	// persist, save to a stream
	@Override
	public void save(DataOutputStream out) {
		try {
			// The write order is fill effect, show outline, color, weight, and restore must read
			// in exactly this order.
			m_FillEffect.save(out);
			m_ShowOutline.save(out);
			m_OutlineColor.save(out);
			m_OutlineWeight.save(out);
		} catch (IOException e) {
			// An IOException is handed to CMHelper.CGS_ASSERT with a false condition instead of
			// being rethrown, so callers get no checked exception.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}

	// persist, restore from a stream
	@Override
	public void restore(DataInputStream in) {
		try {
			// If any of these reads is reordered, every later value is read from the wrong bytes.
			m_FillEffect.restore(in);
			m_ShowOutline.restore(in);
			m_OutlineColor.restore(in);
			m_OutlineWeight.restore(in);
		} catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}

	// load from an element object from an ldx DOM tree
	@Override
	public void loadLDX(Element node) {
		if (null == node)
			return; // missing node, keep default values
		// Each wrapper reads the named attribute of this same element, not a child element.
		m_FillEffect.setValueFromLDX(node, "fillEffect");
		m_ShowOutline.setValueFromLDX(node, "showOutline");
		m_OutlineColor.setValueFromLDX(node, "outlineColor");
		m_OutlineWeight.setValueFromLDX(node, "outlineWeight");
	}

	// property overrides
	// interface CGSIPropFillEffect
	public void setFillEffect(CGSTypeFillEffect effect) {
		m_FillEffect.setValue(effect);
	}

	public CGSTypeFillEffect getFillEffect() {
		return m_FillEffect.getValue();
	}

	// interface CGSIPropOutline
	public void setShowOutline(boolean show) {
		m_ShowOutline.setValue(show);
	}

	public boolean getShowOutline() {
		return m_ShowOutline.getValue();
	}

	public void setOutlineColor(Color color) {
		m_OutlineColor.setValue(color);
	}

	public Color getOutlineColor() {
		return m_OutlineColor.getValue();
	}

	// interface CGSIPropOutlineWeight
	public void setOutlineWeight(double weight) {
		m_OutlineWeight.setValue(weight);
	}

	public double getOutlineWeight() {
		return m_OutlineWeight.getValue();
	}
}
