/*
 * Holds a waterline: a line property with a statistic type, label, numeric value, offset, legend
 * visibility and combo element index added to the inherited line settings, plus a font
 * sub-property. Values arrive in three ways: copyAttributes from another waterline, restore from a
 * stream written by save, or loadLDX from an XML element. Both save and restore handle the
 * superclass fields first and then the six waterline values in one fixed order, so the two methods
 * must change together.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeInt;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropWaterline extends CGSPropLine {
    // ================================================================================
    // class members and constructor
    // ================================================================================
    protected CGSTypeEnum<CGSEnums.StatType> m_Type = null;
    protected CGSTypeString m_Label = null;
    protected CGSTypeDouble m_Value = null;
    protected CGSTypeDouble m_Offset = null;
    protected CGSTypeBool m_VisibleInLegend = null;
    protected CGSTypeInt m_ComboElemIndex = null;
    protected CGSPropFont m_font = null;


    public CGSPropWaterline() {
        super(CGSEnums.PropType.ePropWaterline);
        initializeWaterline();
    }

    /**
     * Lets a subclass pass its own property type while keeping the same waterline defaults.
     */
    public CGSPropWaterline(CGSEnums.PropType type) {
        super(type);
        initializeWaterline();
    }

    /**
     * Sets the defaults: general statistic type, value and offset 0.0, shown in the legend, and
     * combo index 0. The font is added to m_props, so it is held as a child of this property next
     * to the inherited ones.
     */
    protected void initializeWaterline() {
        m_Type = new CGSTypeEnum<CGSEnums.StatType>(CGSEnums.StatType.eGeneral);
        m_Label = new CGSTypeString();
        m_Value = new CGSTypeDouble(0.0);
        m_Offset = new CGSTypeDouble(0.0);
        m_VisibleInLegend = new CGSTypeBool(true);
        m_ComboElemIndex = new CGSTypeInt(0);
        m_font = new CGSPropFont();
        m_props.add(m_font);

        // Runs after the superclass constructor, so red replaces whatever colour the line defaults
        // set.
        setColor(Color.RED);
    }

    @Override
    public void copyAttributes(CGSProp rhs) {
        super.copyAttributes(rhs);

        // The cast assumes rhs is a waterline or a subclass of it. Any other type throws
        // ClassCastException here, after the superclass part has already been copied.
        CGSPropWaterline prop = (CGSPropWaterline)rhs;
        m_Type.setValue(prop.m_Type.getValue());
        m_Label.setValue(prop.m_Label.getValue());
        m_Value.setValue(prop.m_Value.getValue());        
        m_Offset.setValue(prop.m_Offset.getValue());
        m_VisibleInLegend.setValue(prop.m_VisibleInLegend.getValue());        
        m_ComboElemIndex.setValue(prop.m_ComboElemIndex.getValue());        
    }

    @Override
    public void save(DataOutputStream out) {
        super.save(out);
        try {
            m_Type.save(out);
            m_Label.save(out);
            m_Value.save(out);
            m_Offset.save(out);
            m_VisibleInLegend.save(out);
            m_ComboElemIndex.save(out);
        } catch (IOException e) {
            // A write failure is reported through the assert helper and not rethrown. The caller
            // gets no exception, and the stream may hold a partial record.
            CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
        }
    }

    @Override
    public void restore(DataInputStream in) {
        super.restore(in);
        try {
            // Reads in the exact order save writes. Reordering either list misaligns every later
            // value.
            m_Type.restore(in);
            m_Label.restore(in);
            m_Value.restore(in);
            m_Offset.restore(in);
            m_VisibleInLegend.restore(in);
            m_ComboElemIndex.restore(in);
        } catch (IOException e) {
            CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
        }
    }

    @Override
    public void loadLDX(Element elem){
        // A missing element leaves every setting, the font included, at its current value.
        if(elem == null) {
            return;
        }
        m_Visible.setValueFromLDX(elem, "visible");
        m_Color.setValueFromLDX(elem, "color");
        m_Style.setValueFromLDX(elem, "style");
        m_StyleB.setValueFromLDX(elem, "styleB");
        m_Weight.setValueFromLDX(elem, "weight");
        // The font is read from a child element named font, while the other keys are looked up
        // through elem itself.
        m_font.loadLDX(elem.element("font"));

        m_Type.setValueFromLDX(elem, "type");
        m_Label.setValueFromLDX(elem, "label");
        m_Value.setValueFromLDX(elem, "value");
        m_Offset.setValueFromLDX(elem, "offset");
        m_VisibleInLegend.setValueFromLDX(elem, "visibleInLegend");
        m_ComboElemIndex.setValueFromLDX(elem, "comboElemIndex");
    }

    // ================================================================================
    // class methods
    // ================================================================================
    public void setType(CGSEnums.StatType value){
        m_Type.setValue(value);
    }
    public CGSEnums.StatType getType(){
        return m_Type.getValue();
    }
    public void setLabel(String value){
        m_Label.setValue(value);
    }
    public String getLabel(){
        return m_Label.getValue();
    }
    public void setValue(double value){
        m_Value.setValue(value);
    }
    public double getValue(){
        return m_Value.getValue();
    }
    public void setOffset(double value){
        m_Offset.setValue(value);
    }
    public double getOffset(){
        return m_Offset.getValue();
    }
    public void setVisibleInLegend(boolean value){
        m_VisibleInLegend.setValue(value);
    }
    public boolean getVisibleInLegend(){
        return m_VisibleInLegend.getValue();
    }
    public void setComboElemIndex(int value){
        m_ComboElemIndex.setValue(value);
    }
    public int getComboElemIndex(){
        return m_ComboElemIndex.getValue();
    }
}
