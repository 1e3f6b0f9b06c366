package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSMain;
import com.ibm.cgsBus.FrameWork.CGSProp;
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
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

/**
 * Font property: face name, style, size, colour, effect, horizontal alignment and a list of
 * alternate face names.
 */
public class CGSPropFont extends CGSProp
{
	// enums

	/**
	 * enum Style - available type of styles.
	 */
	public enum Style
	{
		eStyleNormal,
		eStyleBold,
		eStyleItalic,
		eStyleBoldItalic
	}

	/**
	 * enum Effect - available type of effects.
	 */
	public enum Effect
	{
		eEffectNone,
		eEffectUnderline,
		eEffectStrikeThrough,
		eEffectUnderlineStrikeThrough
	}

	/**
	 * enum HorAlign - available type of horizontal alignment.
	 */
	public enum HorAlign
	{
		eHorAlignLeft,
		eHorAlignCenter,
		eHorAlignRight,
		eHorAlignJustify
	}

	// protected items

	/**
	 * m_FaceName - face name of the font.
	 */
	protected CGSTypeString m_FaceName = null;

	/**
	 * m_Style - style of the font.
	 */
	protected CGSTypeEnum<Style> m_Style = null;

	/**
	 * m_AutoSize - should be fitted to size.
	 */
	protected CGSTypeBool m_AutoSize = null;

	/**
	 * m_Size - size of the font.
	 */
	protected CGSTypeDouble m_Size = null;

	/**
	 * m_Color - color of the font.
	 */
	protected CGSTypeColor m_Color = null;

	/**
	 * m_Effect - effects of the font.
	 */
	protected CGSTypeEnum<Effect> m_Effect = null;

	/**
	 * m_HorAlignment - horizontal alignment.
	 */
	protected CGSTypeEnum<HorAlign> m_HorAlignment = null;

	/**
	 * m_AlternateFaceName - vector of alternate face names.
	 */
	protected Vector<CGSTypeString> m_AlternateFaceName = new Vector<CGSTypeString>();

	// protected methods

	/**
	 * initializeFont - Initialize all the elements.
	 */
	protected void initializeFont()
	{
		m_FaceName = new CGSTypeString();
		m_Style = new CGSTypeEnum<Style>(Style.eStyleNormal);
		m_AutoSize = new CGSTypeBool(false);
		m_Size = new CGSTypeDouble(10.0);
		m_Color = new CGSTypeColor(Color.BLACK);
		m_Effect = new CGSTypeEnum<Effect>(Effect.eEffectNone);
		m_HorAlignment = new CGSTypeEnum<HorAlign>(HorAlign.eHorAlignCenter);

		// Set the default face name
		setFaceName("Andale WT");
	}

	// Constructors
	public CGSPropFont()
	{
		super(CGSEnums.PropType.ePropFont);

		initializeFont();
	}

	public CGSPropFont(CGSEnums.PropType ePropType)
	{
		super(ePropType);

		initializeFont();
	}

	/**
	 * copyAttributes - Copy attributes from the given object.
	 *
	 * @param pSrc - the CGSProp object to copy the attributes from.
	 */
	@Override
	public void copyAttributes(CGSProp pSrc)
	{
		super.copyAttributes(pSrc);
		CGSPropFont pSrcTyped = (CGSPropFont)pSrc;

		m_FaceName.setValue(pSrcTyped.m_FaceName.getValue());
		m_Style.setValue(pSrcTyped.m_Style.getValue());
		m_AutoSize.setValue(pSrcTyped.m_AutoSize.getValue());
		m_Size.setValue(pSrcTyped.m_Size.getValue());
		m_Color.setValue(pSrcTyped.m_Color.getValue());
		m_Effect.setValue(pSrcTyped.m_Effect.getValue());
		m_HorAlignment.setValue(pSrcTyped.m_HorAlignment.getValue());

		// Copy alternate face names by value
		m_AlternateFaceName.setSize(pSrcTyped.m_AlternateFaceName.size());
		for (int idx = 0; idx < pSrcTyped.m_AlternateFaceName.size(); idx++)
		{
			CGSTypeString pFaceName = new CGSTypeString();
			pFaceName.setValue(pSrcTyped.m_AlternateFaceName.elementAt(idx).getValue());
			m_AlternateFaceName.setElementAt(pFaceName, idx);
		}
	}

	/**
	 * save - Save the font properties.
	 *
	 * @param os - the DataOutputStream output stream
	 */
	@Override
	public void save(DataOutputStream os)
	{
		try
		{
			// Save the local variables
			m_FaceName.save(os);
			m_Style.save(os);
			m_AutoSize.save(os);
			m_Size.save(os);
			m_Color.save(os);
			m_Effect.save(os);
			m_HorAlignment.save(os);
			// The number of alternate names is not written, so restore() only reads back correctly
			// when the target already holds the same number of entries.
			for (int idx = 0; idx < m_AlternateFaceName.size(); idx++)
				m_AlternateFaceName.elementAt(idx).save(os);
		}
		catch (IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}

	/**
	 * restore - Restore the font properties.
	 *
	 * @param is - the DataInputStream input stream
	 */
	@Override
	public void restore(DataInputStream is)
	{
		try
		{
			// Restore the local variables
			m_FaceName.restore(is);
			m_Style.restore(is);
			m_AutoSize.restore(is);
			m_Size.restore(is);
			m_Color.restore(is);
			m_Effect.restore(is);
			m_HorAlignment.restore(is);
			// Reads exactly as many alternate names as the vector currently holds. Call
			// setAlternateFaceNameCount with the saved count first, or the stream falls out of
			// step.
			for (int idx = 0; idx < m_AlternateFaceName.size(); idx++)
				m_AlternateFaceName.elementAt(idx).restore(is);
		}
		catch (IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}

	/**
	 * loadLDX - Load the font properties from given the element.
	 *
	 * @param e - the input element
	 */
	@Override
	public void loadLDX(Element e)
	{
		if (null == e)
			return;

		m_FaceName.setValueFromLDX(e,"faceName");
		m_Style.setValueFromLDX(e,"style");
		m_AutoSize.setValueFromLDX(e,"autoSize");
		m_Size.setValueFromLDX(e,"size");
		m_Color.setValueFromLDX(e,"color");
		m_Effect.setValueFromLDX(e,"effect");
		m_HorAlignment.setValueFromLDX(e,"horAlignment");

		// Alternate face name might be multiple
		List<Element> alternateFaceNames = e.elements("alternateFaceName");
		for (int idx = 0; idx < alternateFaceNames.size(); idx++)
		{
			CGSTypeString pFaceName = new CGSTypeString();
			m_AlternateFaceName.addElement(pFaceName);
			// A null attribute name is passed, so the value comes from the element itself.
			pFaceName.setValueFromLDX(alternateFaceNames.get(idx), null);
		}
	}

	/**
	 * setFaceName - Set the face name of the font.
	 *
	 * @param sFaceName - the new face name to set
	 */
	public void setFaceName(String sFaceName)
	{
		m_FaceName.setValue(sFaceName);
	}

	public String getFaceName()
	{
		// When the global forced-Andale flag is set, the stored face name is hidden but not
		// changed.
		if (CGSMain.getForceAndale())
			return "Andale WT";
		return m_FaceName.getValue();
	}

	public void setStyle(Style fontStyle)
	{
		m_Style.setValue(fontStyle);
	}

	public Style getStyle()
	{
		return m_Style.getValue();
	}

	public void setAutoSize(boolean bVal)
	{
		m_AutoSize.setValue(bVal);
	}

	public boolean getAutoSize()
	{
		return m_AutoSize.getValue();
	}

	public void setSize(double fSize)
	{
		m_Size.setValue(fSize);
	}

	public double getSize()
	{
		return m_Size.getValue();
	}

	public void setColor(Color rgbColor)
	{
		m_Color.setValue(rgbColor);
	}

	public Color getColor()
	{
		return m_Color.getValue();
	}

	public void setEffect(Effect fontEffect)
	{
		m_Effect.setValue(fontEffect);
	}

	public Effect getEffect()
	{
		return m_Effect.getValue();
	}

	public void setHorAlignment(HorAlign fontHorAlignment)
	{
		m_HorAlignment.setValue(fontHorAlignment);
	}

	public HorAlign getHorAlignment()
	{
		return m_HorAlignment.getValue();
	}

	/**
	 * Shrinking drops entries from the end. Growing fills the new slots with empty strings rather
	 * than the nulls setSize leaves behind. Example: going from 1 to 3 adds two empty entries at
	 * indexes 1 and 2.
	 */
	public void setAlternateFaceNameCount(int nCount)
	{
		int nOldCount = m_AlternateFaceName.size();

		// Resize the storage
		m_AlternateFaceName.setSize(nCount);

		// Initialize new elements
		for (int idx = nOldCount; idx < nCount; idx++)
			m_AlternateFaceName.setElementAt(new CGSTypeString(), idx);
	}

	public void setAlternateFaceName(int nAlternateIdx, String sAlternateFaceName)
	{
		// The index must be below the current count, or Vector throws
		// ArrayIndexOutOfBoundsException.
		m_AlternateFaceName.setElementAt(new CGSTypeString(sAlternateFaceName), nAlternateIdx);
	}

	public int getAlternateFaceNameCount()
	{
		// Reports 0 under forced Andale even though the vector keeps its entries.
		// getAlternateFaceNameList and getAlternateFaceName ignore the flag.
		if (CGSMain.getForceAndale())
			return 0;
		else
			return m_AlternateFaceName.size();
	}

	public String getAlternateFaceName(int nAlternateIdx)
	{
		return m_AlternateFaceName.elementAt(nAlternateIdx).getValue();
	}

	public Vector<CGSTypeString> getAlternateFaceNameList()
	{
		// Returns the live vector, so changes made by the caller alter this font directly.
		return m_AlternateFaceName;
	}

	/**
	 * mirror - Mirror the text properties.
	 */
	@Override
	public void mirror()
	{
		// Update the text horizontal alignment
		switch (getHorAlignment())
		{
			case eHorAlignLeft:
				setHorAlignment(HorAlign.eHorAlignRight);
				break;
			case eHorAlignRight:
				setHorAlignment(HorAlign.eHorAlignLeft);
				break;
			default:
				break;
		}
	}
}
