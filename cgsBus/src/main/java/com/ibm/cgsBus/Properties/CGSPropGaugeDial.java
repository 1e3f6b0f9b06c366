/*
 * Holds the appearance settings of a gauge dial (fill effect, border visibility, colour, style,
 * width choice, height, bevel style and bevel radius), each wrapped in a CGSType holder that
 * initializeGaugeDial creates with a default. The holders move as a group along four paths:
 * copyAttributes from another dial, save and restore through binary data streams, and loadLDX from
 * a dom4j element. save and restore walk the fields in one fixed order, and that order is the
 * stream format. The remaining public methods read or write single settings through the holders,
 * with setFillEffect and getFillEffect serving the CGSIPropFillEffect interface.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropFillEffect;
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

import org.dom4j.Element;

@SuppressWarnings("serial")
public class CGSPropGaugeDial extends CGSProp implements CGSIPropFillEffect {

	/**
	 * Every holder starts null and is only created in initializeGaugeDial, which both constructors
	 * call, so the accessors depend on a constructor having run it.
	 */
	protected CGSTypeFillEffect m_FillEffect = null;
	protected CGSTypeBool m_ShowBorder = null;
	protected CGSTypeColor m_BorderColor = null;
	protected CGSTypeEnum<BorderStyle> m_BorderStyle = null;
	protected CGSTypeEnum<BorderWidthB> m_BorderWidthB = null;
	protected CGSTypeDouble m_BorderHeight = null;
	protected CGSTypeEnum<BevelStyleB> m_BevelStyle = null;
	protected CGSTypeDouble m_BevelRadius = null;

	public enum BorderStyle {
		eBorderLine, eBorder3D, eBorder3DDeep, eBorderEmboss, eBorderEmbossDeep
	};

	public enum BorderWidthB {
		eBorderWidthDeepB, eBorderWidthLineB, eBorderWidthShallowB
	};

	/**
	 * A dial-local enum, separate from the BevelStyleB types nested in the needle and pivot
	 * properties, whose constants are named and ordered differently; values of one cannot be
	 * assigned to another.
	 */
	public enum BevelStyleB {
		eBevelStyleConcave, eBevelStyleRound, eBevelStyleFlat, eBevelStyleConvex
	};

	public CGSPropGaugeDial()
	{
		super(CGSEnums.PropType.ePropGaugeDial);
		initializeGaugeDial();
	}

	/**
	 * Lets a subclass or caller tag the property with a different PropType while keeping the same
	 * dial defaults.
	 */
	public CGSPropGaugeDial(CGSEnums.PropType typeId)
	{
		super(typeId);
		initializeGaugeDial();
	}

	/**
	 * Defaults are border shown, black, line style, line width choice, border height 0.0, and a
	 * flat bevel with radius 20. Because the method is protected and called from both
	 * constructors, a subclass override replaces these defaults on every construction path.
	 */
	protected void initializeGaugeDial() {
		m_FillEffect = new CGSTypeFillEffect();
		m_ShowBorder = new CGSTypeBool(true);
		m_BorderColor = new CGSTypeColor(Color.BLACK);
		m_BorderStyle = new CGSTypeEnum<BorderStyle>(BorderStyle.eBorderLine);
		m_BorderWidthB = new CGSTypeEnum<BorderWidthB>(BorderWidthB.eBorderWidthLineB);
		m_BorderHeight = new CGSTypeDouble(0.0);
		m_BevelStyle = new CGSTypeEnum<BevelStyleB>(BevelStyleB.eBevelStyleFlat);
		m_BevelRadius = new CGSTypeDouble(20);
	}

	@Override
	public void copyAttributes(CGSProp prop)
	{
		super.copyAttributes(prop);
		// The cast throws ClassCastException unless prop is a CGSPropGaugeDial or subclass;
		// super.copyAttributes runs first, so base state is copied before the dial fields.
		CGSPropGaugeDial propBase = (CGSPropGaugeDial)prop;
		m_FillEffect.setValue(propBase.m_FillEffect.getValue());
		m_ShowBorder.setValue(propBase.m_ShowBorder.getValue());
		m_BorderColor.setValue(propBase.m_BorderColor.getValue());
		m_BorderStyle.setValue(propBase.m_BorderStyle.getValue());
		m_BorderWidthB.setValue(propBase.m_BorderWidthB.getValue());
		m_BorderHeight.setValue(propBase.m_BorderHeight.getValue());
		m_BevelStyle.setValue(propBase.m_BevelStyle.getValue());
		m_BevelRadius.setValue(propBase.m_BevelRadius.getValue());
	}

	@Override
	public void save(DataOutputStream dos)
	{
		// Fields are written in this exact sequence with no names or count, so restore must read
		// them in the same order, and a new field has to be added at the same position in both
		// methods.
		try {
    		m_FillEffect.save(dos);
    		m_ShowBorder.save(dos);
    		m_BorderColor.save(dos);
    		m_BorderStyle.save(dos);
    		m_BorderWidthB.save(dos);
    		m_BorderHeight.save(dos);
    		m_BevelStyle.save(dos);
    		m_BevelRadius.save(dos);
		} catch (IOException e) {
			// An IOException skips the remaining writes and goes to CMHelper.CGS_ASSERT with a
			// false condition and the message instead of being rethrown, so callers get no
			// exception from this method.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}

	@Override
	public void restore(DataInputStream dis)
	{
		// Mirrors save field for field; a stream written in another order or with another field
		// set would put values into the wrong holders.
		try {
    		m_FillEffect.restore(dis);
    		m_ShowBorder.restore(dis);
    		m_BorderColor.restore(dis);
    		m_BorderStyle.restore(dis);
    		m_BorderWidthB.restore(dis);
    		m_BorderHeight.restore(dis);
    		m_BevelStyle.restore(dis);
    		m_BevelRadius.restore(dis);
		} catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}

	@Override
	public void loadLDX(Element node)
	{
		// With no element, the current values are left as they are.
		if ( (node == null) )
		{
			return;
	    }

		// Each holder looks up its own name under node, so these strings are the names a stored
		// LDX document must use.
		m_FillEffect.setValueFromLDX(node, "fillEffect");
		m_ShowBorder.setValueFromLDX(node, "showBorder");
		m_BorderColor.setValueFromLDX(node, "borderColor");
		m_BorderStyle.setValueFromLDX(node, "borderStyle");
		m_BorderWidthB.setValueFromLDX(node, "borderWidthB");
		m_BorderHeight.setValueFromLDX(node, "borderHeight");
		m_BevelStyle.setValueFromLDX(node, "bevelStyle");
		m_BevelRadius.setValueFromLDX(node, "bevelRadius");
	}

	@Override
	public void setFillEffect(CGSTypeFillEffect value) {
		m_FillEffect.setValue(value);
	}

	@Override
	public CGSTypeFillEffect getFillEffect() {  
		return m_FillEffect.getValue();
	}

	public void setShowBorder(boolean value) {
		m_ShowBorder.setValue(value);
	}

	public boolean getShowBorder() {  
		return m_ShowBorder.getValue();
	}

	public void setBorderColor(Color value) {
		m_BorderColor.setValue(value);
	}

	public Color getBorderColor() {  
		return m_BorderColor.getValue();
	}

	public void setBorderStyle(BorderStyle value) {
		m_BorderStyle.setValue(value);
	}

	public BorderStyle getBorderStyle() {  
		return m_BorderStyle.getValue();
	}

	public void setBorderWidthB(BorderWidthB value) {
		m_BorderWidthB.setValue(value);
	}

	public BorderWidthB getBorderWidthB() {  
		return m_BorderWidthB.getValue();
	}

	public void setBorderHeight(double value) {
		m_BorderHeight.setValue(value);
	}

	public double getBorderHeight() {  
		return m_BorderHeight.getValue();
	}

	public void setBevelStyle(BevelStyleB value) {
		m_BevelStyle.setValue(value);
	}

	public BevelStyleB getBevelStyle() {  
		return m_BevelStyle.getValue();
	}

	public void setBevelRadius(double value) {
		m_BevelRadius.setValue(value);
	}

	public double getBevelRadius() {  
		return m_BevelRadius.getValue();
	}
}
