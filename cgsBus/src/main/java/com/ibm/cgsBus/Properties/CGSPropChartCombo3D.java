/*
 * Holds the settings of a 3D combination chart: a view angle, a series-colour matching flag and a
 * list of 3D area, bar and line elements. The constructors set the two defaults, and
 * copyAttributes copies only those two values, never the elements. save and restore stream the two
 * values in a fixed order after the superclass data. loadLDX reads shared chart settings and 3D
 * element nodes from a dom4j tree, and the add methods build elements one at a time.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropMatchSeriesColor;
import com.ibm.cgsBus.Interfaces.CGSIPropViewAngle;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSEnums.ViewAngle;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeEnum;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

public class CGSPropChartCombo3D extends CGSPropChart 
	implements CGSIPropMatchSeriesColor, CGSIPropViewAngle
{
	/**
	 * Tags the property as ePropChartCombo3D and applies the defaults.
	 */
	public CGSPropChartCombo3D()
	{
		super(CGSEnums.PropType.ePropChartCombo3D);
		initializeChartCombo3D();
	}
	public CGSPropChartCombo3D(CGSEnums.PropType propType)
	{
		super(propType);
		initializeChartCombo3D();
	}
	/**
	 * Defaults are the standard view angle and series-colour matching off.
	 */
	protected void initializeChartCombo3D() {
		/* Initialize properties. */
		this.m_ViewAngle = new CGSTypeEnum<ViewAngle>(ViewAngle.eViewStandard);
		this.m_MatchSeriesColor = new CGSTypeBool(false);
	}
	public void copyAttributes(CGSProp src)
	{
		super.copyAttributes(src);
		// src must be a CGSPropChartCombo3D or a subclass, or the cast throws ClassCastException.
		CGSPropChartCombo3D propSrc = (CGSPropChartCombo3D) src;
		this.m_ViewAngle.setValue(propSrc.m_ViewAngle.getValue());
		this.m_MatchSeriesColor.setValue(propSrc.m_MatchSeriesColor.getValue());
	}
	public void save(DataOutputStream stream)
	{
		// The view angle is written before the colour flag, and restore reads them in that order.
		// An IOException becomes an assertion instead of being thrown.
		super.save(stream);
		try
		{
			this.m_ViewAngle.save(stream);
			this.m_MatchSeriesColor.save(stream);
		}
		catch (IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}
	public void restore(DataInputStream stream)
	{
		// Reads in the same order save writes.
		super.restore(stream);
		try
		{
			this.m_ViewAngle.restore(stream);
			this.m_MatchSeriesColor.restore(stream);
		}
		catch (IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}
	public void loadLDX(Element ldxElement)
	{
		// A null element leaves the object unchanged.
		if (ldxElement == null)
			return;
		this.m_container.loadLDX(ldxElement.element("container"));
		this.m_palette.loadLDX(ldxElement.element("palette"));
		this.m_paletteCond.loadLDX(ldxElement.element("paletteCond"));
		this.m_paletteConditional.loadLDX(ldxElement.element("paletteConditional"));
		this.m_font.loadLDX(ldxElement.element("font"));
		this.m_FillEffect.setValueFromLDX(ldxElement, "fillEffect");
		this.m_ShowChartAxisShadow.setValueFromLDX(ldxElement, "showChartAxisShadow");
		this.m_ChartAxisShadowColor.setValueFromLDX(ldxElement, "chartAxisShadowColor");
		this.m_ChartAxisShadowSize.setValueFromLDX(ldxElement, "chartAxisShadowSize");
		this.m_ChartAxisShadowBlur.setValueFromLDX(ldxElement, "chartAxisShadowBlur");
		this.m_ShowOutline.setValueFromLDX(ldxElement, "showOutline");
		this.m_OutlineColor.setValueFromLDX(ldxElement, "outlineColor");
		this.m_MaterialEffect.setValueFromLDX(ldxElement, "materialEffect");
		// Each comboElement is tested for area3D, bar3D, then line3D, and the first match decides
		// the class. New elements are appended to the existing list.
		List chartElements = ldxElement.elements("comboElement");
		for (int i = 0; i < chartElements.size(); i++)
		{
			CGSPropComboElem prop = null;
			Element loadMe = null;
			if (((Element) chartElements.get(i)).element("area3D") != null)
			{
				prop = new CGSPropComboElemArea3D();
				loadMe = ((Element) chartElements.get(i)).element("area3D");
			}
			else if (((Element) chartElements.get(i)).element("bar3D") != null)
			{
				prop = new CGSPropComboElemBar3D();
				loadMe = ((Element) chartElements.get(i)).element("bar3D");
			}
			else if (((Element) chartElements.get(i)).element("line3D") != null)
			{
				prop = new CGSPropComboElemLine3D();
				loadMe = ((Element) chartElements.get(i)).element("line3D");
			}
			else
				CMHelper.CGS_ASSERT(false, "LDX decode error: Unknow combo element type.");
			// The id comes from the outer comboElement node, and the remaining values come from
			// the inner 3D node.
			prop.m_id.setValueFromLDX((Element) chartElements.get(i), "comboElemId");
			prop.loadLDX(loadMe);
			this.m_elements.addElement(prop);
		}
		// Only the colour flag is read from LDX here; the view angle keeps its current value.
		this.m_MatchSeriesColor.setValueFromLDX(ldxElement, "matchSeriesColor");
	}
	
	/************************* Begin Interface CGSIPropViewAngle *************************/
	public void setViewAngle(ViewAngle angle)
	{
		this.m_ViewAngle.setValue(angle);
	}
	public ViewAngle getViewAngle()
	{
		return this.m_ViewAngle.getValue();
	}
	/************************* End Interface CGSIPropViewAngle *************************/

	/************************** Begin Interface CGSIPropMatchSeriesColor ******************/
	public void setMatchSeriesColor(boolean matchSeriesColor)
	{
		this.m_MatchSeriesColor.setValue(matchSeriesColor);
	}
	public boolean getMatchSeriesColor()
	{
		return this.m_MatchSeriesColor.getValue();
	}
	/************************** End Interface CGSIPropMatchSeriesColor ********************/

	public void addAreaChart()
	{
		// Appends at the end, so getChart indexes follow the order of calls.
		this.m_elements.add(new CGSPropComboElemArea3D());
	}
	public void addBarChart()
	{
		this.m_elements.add(new CGSPropComboElemBar3D());
	}
	public void addLineChart()
	{
		this.m_elements.add(new CGSPropComboElemLine3D());
	}
	public int getChartCount()
	{
		return this.m_elements.size();
	}
	public CGSPropComboElem getChart(int index)
	{
		// An out-of-range index throws from Vector.get.
		return this.m_elements.get(index);
	}	
	/* ldx loaded properties */
	protected CGSTypeEnum<ViewAngle> m_ViewAngle = null;
	protected CGSTypeBool m_MatchSeriesColor = null;
	/* ldx loaded vectors */
	protected Vector<CGSPropComboElem> m_elements = new Vector<CGSPropComboElem>();
}
