/*
 * Holds the settings for a filled rectangle on a chart: a label and where its text goes, four
 * edges that are each given by a StatType, a position and an offset, a fill color and effect, a
 * combo element index and a target Y axis. Every value lives in a typed wrapper created by
 * initializeFillRect, which both constructors call before anything else, so no field is null
 * afterwards. Values can be copied from another instance, written to and read back from a binary
 * stream in one fixed order, or loaded from a dom4j element. A font and a numeric format are kept
 * as child properties in m_props, and mirror passes through to them.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeColor;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;
import com.ibm.cgsBus.Types.CGSTypeInt;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropFillRect extends CGSProp
{
	// enums
	public static enum TargetAxis
	{
		/**
		 * eLeftY is the default target axis set by initializeFillRect.
		 */
		eLeftY,
		eRightY
	}

	// protected attributes
	protected CGSTypeString m_Label = null;
	protected CGSTypeEnum<CGSEnums.FillRectTextLocation> m_FillRectTextLocation = null;
	/**
	 * Each rectangle edge is described by three values: a StatType, a position and an offset.
	 * initializeFillRect sets every type to eGeneral and every position and offset to 0.0.
	 */
	protected CGSTypeEnum<CGSEnums.StatType> m_XStartPositionType = null;
	protected CGSTypeDouble m_XStartPosition = null;
	protected CGSTypeDouble m_XStartOffset = null;
	protected CGSTypeDouble m_XEndOffset = null;
	protected CGSTypeDouble m_YStartOffset = null;
	protected CGSTypeDouble m_YEndOffset = null;
	protected CGSTypeEnum<CGSEnums.StatType> m_XEndPositionType = null;
	protected CGSTypeDouble m_XEndPosition = null;
	protected CGSTypeEnum<CGSEnums.StatType> m_YStartPositionType = null;
	protected CGSTypeDouble m_YStartPosition = null;
	protected CGSTypeEnum<CGSEnums.StatType> m_YEndPositionType = null;
	protected CGSTypeDouble m_YEndPosition = null;
	protected CGSTypeColor m_Color = null;
	protected CGSTypeFillEffect m_FillEffect = null;
	protected CGSTypeInt m_ComboElemIndex = null;
	protected CGSTypeEnum<TargetAxis> m_TargetAxis = null;
	/**
	 * The font and numeric format are child properties that are created and appended to m_props in
	 * initializeFillRect and filled from nested elements by loadLDX. The field-by-field code in
	 * copyAttributes, save and restore below does not handle them.
	 */
	protected CGSPropFont m_font = null;
	protected CGSPropFormatNumeric m_formatNumeric = null;

	// protected methods
	protected void initializeFillRect()
	{
		// Runs once per instance from a constructor; calling it again would replace every wrapper
		// and append a second font and format to m_props.
		m_Label = new CGSTypeString();
		m_FillRectTextLocation = new CGSTypeEnum<CGSEnums.FillRectTextLocation>(CGSEnums.FillRectTextLocation.eFillRectTextChart);
		m_XStartPositionType = new CGSTypeEnum<CGSEnums.StatType>(CGSEnums.StatType.eGeneral);
		m_XStartPosition = new CGSTypeDouble(0.0);
		m_XStartOffset = new CGSTypeDouble(0.0);
		m_XEndOffset = new CGSTypeDouble(0.0);
		m_YStartOffset = new CGSTypeDouble(0.0);
		m_YEndOffset = new CGSTypeDouble(0.0);
		m_XEndPositionType = new CGSTypeEnum<CGSEnums.StatType>(CGSEnums.StatType.eGeneral);
		m_XEndPosition = new CGSTypeDouble(0.0);
		m_YStartPositionType = new CGSTypeEnum<CGSEnums.StatType>(CGSEnums.StatType.eGeneral);
		m_YStartPosition = new CGSTypeDouble(0.0);
		m_YEndPositionType = new CGSTypeEnum<CGSEnums.StatType>(CGSEnums.StatType.eGeneral);
		m_YEndPosition = new CGSTypeDouble(0.0);
		m_Color = new CGSTypeColor(Color.LIGHT_GRAY);
		m_FillEffect = new CGSTypeFillEffect();
		m_ComboElemIndex = new CGSTypeInt(0);
		m_TargetAxis = new CGSTypeEnum<TargetAxis>(TargetAxis.eLeftY);

		// Adding the children to m_props is what lets mirror reach them, while the fields keep
		// direct references for loadLDX.
		m_font = new CGSPropFont();
		m_props.add(m_font);
		m_formatNumeric = new CGSPropFormatNumeric();
		m_props.add(m_formatNumeric);
	}

	public CGSPropFillRect()
	{
		super(CGSEnums.PropType.ePropFillRect);

		initializeFillRect();
      }

	/**
	 * Lets a subclass pass its own property type and still get every fill rectangle field
	 * initialized.
	 */
	public CGSPropFillRect(CGSEnums.PropType ePropType)
	{
		super(ePropType);

		initializeFillRect();
	}

	@Override
	public void copyAttributes(CGSProp pSrc)
	{
		// The base class copies first. The cast then assumes pSrc is a CGSPropFillRect or a
		// subclass; any other type throws ClassCastException. Each value is moved through getValue
		// and setValue into this object's own wrappers, so the two instances keep separate wrapper
		// objects.
		super.copyAttributes(pSrc);
		CGSPropFillRect pSrcTyped = (CGSPropFillRect)pSrc;

		m_Label.setValue(pSrcTyped.m_Label.getValue());
		m_FillRectTextLocation.setValue(pSrcTyped.m_FillRectTextLocation.getValue());
		m_XStartPositionType.setValue(pSrcTyped.m_XStartPositionType.getValue());
		m_XStartPosition.setValue(pSrcTyped.m_XStartPosition.getValue());
		m_XStartOffset.setValue(pSrcTyped.m_XStartOffset.getValue());
		m_XEndOffset.setValue(pSrcTyped.m_XEndOffset.getValue());
		m_YStartOffset.setValue(pSrcTyped.m_YStartOffset.getValue());
		m_YEndOffset.setValue(pSrcTyped.m_YEndOffset.getValue());
		m_XEndPositionType.setValue(pSrcTyped.m_XEndPositionType.getValue());
		m_XEndPosition.setValue(pSrcTyped.m_XEndPosition.getValue());
		m_YStartPositionType.setValue(pSrcTyped.m_YStartPositionType.getValue());
		m_YStartPosition.setValue(pSrcTyped.m_YStartPosition.getValue());
		m_YEndPositionType.setValue(pSrcTyped.m_YEndPositionType.getValue());
		m_YEndPosition.setValue(pSrcTyped.m_YEndPosition.getValue());
		m_Color.setValue(pSrcTyped.m_Color.getValue());
		m_FillEffect.setValue(pSrcTyped.m_FillEffect.getValue());
		m_ComboElemIndex.setValue(pSrcTyped.m_ComboElemIndex.getValue());
		m_TargetAxis.setValue(pSrcTyped.m_TargetAxis.getValue());
	}

	@Override
	public void save(DataOutputStream os)
	{
		// Fields are written in one fixed order with no tags, and restore reads them back in
		// exactly the same order. Any field added, removed or moved here must change there too,
		// and streams written in the old order will no longer read correctly.
		try
		{
			m_Label.save(os);
			m_FillRectTextLocation.save(os);
			m_XStartPositionType.save(os);
			m_XStartPosition.save(os);
			m_XStartOffset.save(os);
			m_XEndOffset.save(os);
			m_YStartOffset.save(os);
			m_YEndOffset.save(os);
			m_XEndPositionType.save(os);
			m_XEndPosition.save(os);
			m_YStartPositionType.save(os);
			m_YStartPosition.save(os);
			m_YEndPositionType.save(os);
			m_YEndPosition.save(os);
			m_Color.save(os);
			m_FillEffect.save(os);
			m_ComboElemIndex.save(os);
			m_TargetAxis.save(os);	
		}
		catch (IOException e)
		{
			// A write error is passed to CGS_ASSERT and the IOException is not rethrown; fields
			// before the failing one are already in the stream.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}

	@Override
	public void restore(DataInputStream is)
	{
		// Must match the order in save field by field; for example, reading m_XStartOffset before
		// m_XStartPosition would put each double into the other field.
		try
		{
			m_Label.restore(is);
			m_FillRectTextLocation.restore(is);
			m_XStartPositionType.restore(is);
			m_XStartPosition.restore(is);
			m_XStartOffset.restore(is);
			m_XEndOffset.restore(is);
			m_YStartOffset.restore(is);
			m_YEndOffset.restore(is);
			m_XEndPositionType.restore(is);
			m_XEndPosition.restore(is);
			m_YStartPositionType.restore(is);
			m_YStartPosition.restore(is);
			m_YEndPositionType.restore(is);
			m_YEndPosition.restore(is);
			m_Color.restore(is);
			m_FillEffect.restore(is);
			m_ComboElemIndex.restore(is);
			m_TargetAxis.restore(is);
		}
		catch (IOException e)
		{
			// A read error is passed to CGS_ASSERT and not rethrown; fields read before the
			// failure keep their new values and those after it keep their previous ones.
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}

	@Override
	public void loadLDX(Element e)
	{
		// A null element leaves every value as it was, such as the defaults from
		// initializeFillRect.
		if (null == e)
			return;

		// dom4j's element returns null when no child has that name, and a null argument makes
		// CGSPropFont.loadLDX return at once, so a missing font child leaves the font unchanged.
		m_font.loadLDX(e.element("font"));
		m_formatNumeric.loadLDX(e.element("formatNumeric"));
		// Each remaining value is read from e under the quoted name, which must match the name
		// used in the LDX document.
		m_Label.setValueFromLDX(e,"label");
		m_FillRectTextLocation.setValueFromLDX(e, "fillRectTextLocation");
		m_XStartPositionType.setValueFromLDX(e, "xStartPositionType");
		m_XStartPosition.setValueFromLDX(e, "xStartPosition");
		m_XStartOffset.setValueFromLDX(e, "xStartOffset");
		m_XEndOffset.setValueFromLDX(e, "xEndOffset");
		m_YStartOffset.setValueFromLDX(e, "yStartOffset");
		m_YEndOffset.setValueFromLDX(e, "yEndOffset");
		m_XEndPositionType.setValueFromLDX(e, "xEndPositionType");
		m_XEndPosition.setValueFromLDX(e, "xEndPosition");
		m_YStartPositionType.setValueFromLDX(e, "yStartPositionType");
		m_YStartPosition.setValueFromLDX(e, "yStartPosition");
		m_YEndPositionType.setValueFromLDX(e, "yEndPositionType");
		m_YEndPosition.setValueFromLDX(e, "yEndPosition");
		m_Color.setValueFromLDX(e, "color");
		m_FillEffect.setValueFromLDX(e, "fillEffect");
		m_ComboElemIndex.setValueFromLDX(e, "comboElemIndex");
		m_TargetAxis.setValueFromLDX(e, "targetAxis");
	}

	//--------------------------------------------------
	// Setters and getters

	public void setLabel(String val)
	{
		m_Label.setValue(val);
	}

	public String getLabel()
	{
		return m_Label.getValue();
	}

	public void setFillRectTextLocation(CGSEnums.FillRectTextLocation val)
	{
		m_FillRectTextLocation.setValue(val);
	}

	public CGSEnums.FillRectTextLocation getFillRectTextLocation()
	{
		return m_FillRectTextLocation.getValue();
	}

	public void setXStartPositionType(CGSEnums.StatType val)
	{
		m_XStartPositionType.setValue(val);
	}

	public CGSEnums.StatType getXStartPositionType()
	{
		return m_XStartPositionType.getValue();
	}

	public void setXStartPosition(double val)
	{
		m_XStartPosition.setValue(val);
	}

	public double getXStartPosition()
	{
		return m_XStartPosition.getValue();
	}

	public void setXStartOffset(double val)
	{
		m_XStartOffset.setValue(val);
	}

	public double getXStartOffset()
	{
		return m_XStartOffset.getValue();
	}

	public void setXEndOffset(double val)
	{
		m_XEndOffset.setValue(val);
	}

	public double getXEndOffset()
	{
		return m_XEndOffset.getValue();
	}

	public void setYStartOffset(double val)
	{
		m_YStartOffset.setValue(val);
	}

	public double getYStartOffset()
	{
		return m_YStartOffset.getValue();
	}

	public void setYEndOffset(double val)
	{
		m_YEndOffset.setValue(val);
	}

	public double getYEndOffset()
	{
		return m_YEndOffset.getValue();
	}

	public void setXEndPositionType(CGSEnums.StatType val)
	{
		m_XEndPositionType.setValue(val);
	}

	public CGSEnums.StatType getXEndPositionType()
	{
		return m_XEndPositionType.getValue();
	}

	public void setXEndPosition(double val)
	{
		m_XEndPosition.setValue(val);
	}

	public double getXEndPosition()
	{
		return m_XEndPosition.getValue();
	}

	public void setYStartPositionType(CGSEnums.StatType val)
	{
		m_YStartPositionType.setValue(val);
	}

	public CGSEnums.StatType getYStartPositionType()
	{
		return m_YStartPositionType.getValue();
	}

	public void setYStartPosition(double val)
	{
		m_YStartPosition.setValue(val);
	}

	public double getYStartPosition()
	{
		return m_YStartPosition.getValue();
	}

	public void setYEndPositionType(CGSEnums.StatType val)
	{
		m_YEndPositionType.setValue(val);
	}

	public CGSEnums.StatType getYEndPositionType()
	{
		return m_YEndPositionType.getValue();
	}

	public void setYEndPosition(double val)
	{
		m_YEndPosition.setValue(val);
	}

	public double getYEndPosition()
	{
		return m_YEndPosition.getValue();
	}

	public void setColor(Color val)
	{
		m_Color.setValue(val);
	}

	public Color getColor()
	{
		return m_Color.getValue();
	}

	public void setFillEffect(CGSTypeFillEffect val)
	{
		m_FillEffect.setValue(val);
	}

	public CGSTypeFillEffect getFillEffect()
	{
		return m_FillEffect.getValue();
	}

	public void setComboElemIndex(int val)
	{
		m_ComboElemIndex.setValue(val);
	}

	public int getComboElemIndex()
	{
		return m_ComboElemIndex.getValue();
	}

	public void setTargetAxis(TargetAxis val)
	{
		m_TargetAxis.setValue(val);
	}

	public TargetAxis getTargetAxis()
	{
		return m_TargetAxis.getValue();
	}

	@Override
	public void mirror()
	{
		// Forwards to every child in m_props, which includes the font added in initializeFillRect.
		// The font swaps left and right alignment, so eHorAlignLeft becomes eHorAlignRight. The
		// rectangle's own positions and axis are left unchanged.
		for (CGSProp prop : m_props)
			prop.mirror();
	}

}
