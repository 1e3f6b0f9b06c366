/*
 * Extends the widget base with chart settings: detectable areas, animation type, duration and
 * palette lock. It also adds matrix, matrix axis and Excel border sub-properties and a list of
 * numeric formats. Each step chains to the widget version first, so copy, save and restore handle
 * widget data and then chart data, with the widget's six values ahead of the chart's four in the
 * stream. The numeric format list follows the same grow-and-fill pattern as the widget's notes and
 * is exposed through the CGSIPropFormatNumeric methods.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropFormatNumeric;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeInt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public abstract class CGSPropWidgetChart extends CGSPropWidget implements CGSIPropFormatNumeric{
    // ================================================================================
    // class members
    // ================================================================================
    protected CGSTypeInt m_DetectableAreas = null;
    protected CGSTypeEnum<CGSEnums.AnimationType> m_AnimationType = null;
    protected CGSTypeInt m_AnimationDuration = null;
    protected CGSTypeBool m_AnimationPaletteLocked = null;

    // sub properties
    protected CGSPropMatrix m_matrix = null;
    protected CGSPropMatrixAxisXB m_matrixAxisX = null;
    protected CGSPropMatrixAxisYB m_matrixAxisY = null;
    protected CGSPropExcelBorder m_excelBorder = null;

    protected Vector<CGSPropFormatNumeric> m_FormatNumeric;

    public CGSPropWidgetChart(CGSEnums.PropType type){
        super(type);
        // Created after the widget constructor has already run initializeWidget, and before
        // initializeWidgetChart.
        m_FormatNumeric = new Vector<CGSPropFormatNumeric>();
        initializeWidgetChart();
    }

    /**
     * Defaults to the grow animation with duration 750 and the palette locked. The four chart
     * sub-properties are added to m_props after the widget's own.
     */
    protected void initializeWidgetChart() {
        m_DetectableAreas = new CGSTypeInt();
        m_AnimationType = new CGSTypeEnum<CGSEnums.AnimationType>(CGSEnums.AnimationType.eAnimGrow);
        m_AnimationDuration = new CGSTypeInt(750);
        m_AnimationPaletteLocked = new CGSTypeBool(true);

        m_matrix = new CGSPropMatrix();
        m_props.add(m_matrix);
        m_matrixAxisX = new CGSPropMatrixAxisXB();
        m_props.add(m_matrixAxisX);
        m_matrixAxisY = new CGSPropMatrixAxisYB();
        m_props.add(m_matrixAxisY);
        m_excelBorder = new CGSPropExcelBorder();
        m_props.add(m_excelBorder);
    }

    @Override
    public void copyAttributes(CGSProp rhs) {
        super.copyAttributes(rhs);

        CGSPropWidgetChart prop = (CGSPropWidgetChart)rhs;
        m_DetectableAreas.setValue(prop.m_DetectableAreas.getValue());
        m_AnimationType.setValue(prop.m_AnimationType.getValue());
        m_AnimationDuration.setValue(prop.m_AnimationDuration.getValue());
        m_AnimationPaletteLocked.setValue(prop.m_AnimationPaletteLocked.getValue());
    }

    @Override
    public void copy(CGSProp rhs) {
        super.copy(rhs);
        CGSPropWidgetChart item = (CGSPropWidgetChart)rhs;

        // Uses the same deep copy as the widget's notes: match the size, then fill each slot with
        // a fresh copy, so no format object is shared with rhs.
        m_FormatNumeric.setSize(item.m_FormatNumeric.size());
        for (int i=0; i<item.m_FormatNumeric.size(); i++){
            CGSPropFormatNumeric prop = new CGSPropFormatNumeric();
            prop.copy(item.m_FormatNumeric.elementAt(i));
            m_FormatNumeric.setElementAt(prop, i);
        }

    }

    @Override
    public void save(DataOutputStream out) {
        // Widget values go first, and restore relies on the same order.
        super.save(out);

        try {
            m_DetectableAreas.save(out);
            m_AnimationType.save(out);
            m_AnimationDuration.save(out);
            m_AnimationPaletteLocked.save(out);
        } catch (IOException e) {
            CMHelper.CGS_ASSERT(false, "Failed to save property:"+e.getMessage());
        }
    }

    @Override
    public void restore(DataInputStream in) {
        super.restore(in);

        try {
            // Reads back the four chart values after the widget ones, in the order save writes
            // them.
            m_DetectableAreas.restore(in);
            m_AnimationType.restore(in);
            m_AnimationDuration.restore(in);
            m_AnimationPaletteLocked.restore(in);
        } catch (IOException e) {
            CMHelper.CGS_ASSERT(false, "Failed to restore property:"+e.getMessage());
        }
    }

    // ================================================================================
    // class methods
    // ================================================================================
    public void setDetectableAreas(int value){
        m_DetectableAreas.setValue(value);
    }
    public int getDetectableAreas(){
        return m_DetectableAreas.getValue();
    }
    public void setAnimationType(CGSEnums.AnimationType value){
        m_AnimationType.setValue(value);
    }
    public CGSEnums.AnimationType getAnimationType(){
        return m_AnimationType.getValue();
    }
    public void setAnimationDuration(int value){
        m_AnimationDuration.setValue(value);
    }
    public int getAnimationDuration(){
        return m_AnimationDuration.getValue();
    }
    public void setAnimationPaletteLocked(boolean value){
        m_AnimationPaletteLocked.setValue(value);
    }
    public boolean getAnimationPaletteLocked(){
        return m_AnimationPaletteLocked.getValue();
    }

    /**
     * Resizes the format list, and only slots added beyond the old size get fresh formats. Going
     * from 1 to 3 adds new formats at indexes 1 and 2, while shrinking just truncates.
     */
    @Override
    public void setFormatNumericCount(int value){
        int oldS = m_FormatNumeric.size();
        m_FormatNumeric.setSize(value);
        for (int i=oldS; i<value; i++){
            m_FormatNumeric.setElementAt(new CGSPropFormatNumeric(), i);
        }
    }
    @Override
    public int getFormatNumericCount(){
        return m_FormatNumeric.size();
    }
    @Override
    public CGSPropFormatNumeric getFormatNumeric(int i){
        return m_FormatNumeric.elementAt(i);
    }
    @Override
    public CGSPropFormatNumeric appendFormatNumeric(){
        setFormatNumericCount(m_FormatNumeric.size()+1);
        return m_FormatNumeric.elementAt(m_FormatNumeric.size()-1);
    }
    @Override
    public Vector<CGSPropFormatNumeric> getFormatNumericList(){
        return m_FormatNumeric;
    }
}
