/*
 * Holds the settings that shape legend item text: font auto sizing, a separator string, a suffix
 * value choice and a flag for raw suffix values, plus a nested font and numeric format kept in the
 * inherited m_props list. Both constructors run initializeLegendItem, which sets the defaults and
 * left-aligns the nested font. save and restore write and read the four own values in one fixed
 * order, while loadLDX fills the nested font and format from child elements before the own values.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropLegendItem extends CGSProp  {
	
	protected CGSTypeBool m_FontAutoSizing = null ;
	protected CGSTypeString m_Separator = null ;
	protected CGSTypeEnum<CGSEnums.LegendItemSuffixValue> m_LegendItemSuffixValue = null ;
	protected CGSTypeBool m_SuffixValuesAsRaw = null ;
	protected CGSPropFont m_font = null;
	protected CGSPropFormatNumeric m_formatNumeric = null;
	
	public CGSPropLegendItem() {
		super(CGSEnums.PropType.ePropLegendItem);
		initializeLegendItem();
	}
	public CGSPropLegendItem(CGSEnums.PropType propType) {
		super(propType);
		initializeLegendItem();
	}
	
	/**
	 * Each constructor calls this after the super constructor returns, so m_props is usable here.
	 */
	protected void initializeLegendItem(){
		m_FontAutoSizing = new CGSTypeBool(true);
		m_Separator = new CGSTypeString(new String(", "));
		m_LegendItemSuffixValue = new CGSTypeEnum<CGSEnums.LegendItemSuffixValue>(CGSEnums.LegendItemSuffixValue.eLegendItemSuffixNone);
		m_SuffixValuesAsRaw = new CGSTypeBool(false);
		
		m_font = new CGSPropFont();
		m_props.add(m_font);
		m_formatNumeric = new CGSPropFormatNumeric();
		m_props.add(m_formatNumeric);
		
		// Runs after m_font is added to m_props, so the lookup by type has a font to find.
		CGSPropFont propFont = (CGSPropFont)getProp(CGSEnums.PropType.ePropFont);
		propFont.setHorAlignment(CGSPropFont.HorAlign.eHorAlignLeft);
 	}
	
	@Override
	public void copyAttributes(CGSProp propFrom) {
		super.copyAttributes(propFrom);
		// Throws ClassCastException unless propFrom is a CGSPropLegendItem or a subclass of it.
		CGSPropLegendItem propLegendItemFrom = (CGSPropLegendItem)propFrom;  
		m_FontAutoSizing.setValue(propLegendItemFrom.m_FontAutoSizing.getValue());
		m_Separator.setValue(propLegendItemFrom.m_Separator.getValue());
		m_LegendItemSuffixValue.setValue(propLegendItemFrom.m_LegendItemSuffixValue.getValue());
		m_SuffixValuesAsRaw.setValue(propLegendItemFrom.m_SuffixValuesAsRaw.getValue());
		
	} 
	
	@Override
	public void save(DataOutputStream dos) {
		try{
			// The order here must match restore exactly, since the values are written back to back
			// with no names; reordering one side breaks reading older streams.
			m_FontAutoSizing.save(dos);
			m_Separator.save(dos);
			m_LegendItemSuffixValue.save(dos);
			m_SuffixValuesAsRaw.save(dos);
		} catch (IOException e) {
			// The IOException is reported and not rethrown, so any value after the failing one is
			// never written.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
		
	}
	
	@Override
	public void restore(DataInputStream dis) {
		try{
			m_FontAutoSizing.restore(dis);
			m_Separator.restore(dis);
			m_LegendItemSuffixValue.restore(dis);
			m_SuffixValuesAsRaw.restore(dis);
		} catch (IOException e) {
			// A failed read leaves the values after the failing one at their previous contents.
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}
		
	@Override
	public void loadLDX(Element xmlProp){
		// A missing element leaves every value, nested ones included, unchanged.
		if( xmlProp == null )
			return;
		// dom4j returns null when no child of that name exists, and the null is passed on to the
		// nested property.
		m_font.loadLDX(xmlProp.element("font"));
		
		m_formatNumeric.loadLDX(xmlProp.element("formatNumeric"));
		
		m_FontAutoSizing.setValueFromLDX(xmlProp,"fontAutoSizing"); 
		m_Separator.setValueFromLDX(xmlProp, "separator"); 
		m_LegendItemSuffixValue.setValueFromLDX(xmlProp, "legendItemSuffixValue"); 
		m_SuffixValuesAsRaw.setValueFromLDX(xmlProp, "suffixValuesAsRaw"); 
		
	}
	
	//	Font auto sizing, bool
	//	Default: true
	public void setFontAutoSizing(boolean value){
		m_FontAutoSizing.setValue(value);
	}
	public boolean getFontAutoSizing(){
		return m_FontAutoSizing.getValue();
	}
	
	//	Separator text, string
	//	Default: ", "
	public void setSeparator(String value){
		m_Separator.setValue(value);
	}
	public String getSeparator(){
		return m_Separator.getValue();
	}
	
	//	Legend item suffix value, enum LegendItemSuffixValue
	//	Default: LegendItemSuffixNone
	public void setLegendItemSuffixValue(CGSEnums.LegendItemSuffixValue value){
		m_LegendItemSuffixValue.setValue(value);
	}
	public CGSEnums.LegendItemSuffixValue getLegendItemSuffixValue(){
		return m_LegendItemSuffixValue.getValue();
	}
	
	//	Suffix values as raw, bool
	//	Default: false
	public void setSuffixValuesAsRaw(boolean value){
		m_SuffixValuesAsRaw.setValue(value);
	}
	public boolean getSuffixValuesAsRaw(){
		return m_SuffixValuesAsRaw.getValue();
	}
}
