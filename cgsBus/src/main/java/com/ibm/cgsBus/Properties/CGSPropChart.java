/*
 * Holds the values shared by chart property types: a fill effect, a chart-axis shadow (shown or
 * not, colour, size, blur), an outline (shown or not, colour) and a material effect, each wrapped
 * in a CGSType value object, plus five child property objects. The constructor builds all of them
 * through initializeChart, so each field is non-null once construction finishes. copyAttributes,
 * save and restore each walk the same eight wrapped values in the same fixed order, and
 * CGSPropChartArea extends save and restore by calling these first and then handling its own
 * values. The shadow methods required by CGSIPropShadow forward to the chart-axis shadow
 * accessors, so both sets of names read and write one set of stored values.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropFillEffect;
import com.ibm.cgsBus.Interfaces.CGSIPropOutline;
import com.ibm.cgsBus.Interfaces.CGSIPropShadow;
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

/**
 * Base Class for all chart properties
 *
 */
public abstract class CGSPropChart extends CGSProp implements CGSIPropFillEffect,
        CGSIPropOutline,
        CGSIPropShadow
{
    /**
     * Material Effect properties
     */
    public static enum MaterialEffect {
        /**
         * Choices held by m_MaterialEffect; initializeChart starts every chart with eMaterialNone.
         */
        eMaterialNone,
        eMaterialMatte,
        eMaterialMetal,
        eMaterialPlastic,
        eMaterialSemigloss
    }

    /**
     * Each wrapper is created once in initializeChart; afterwards this class changes its contents
     * in place through setValue or restore rather than assigning a new wrapper.
     */
    protected CGSTypeFillEffect                   m_FillEffect                  = null;  
    protected CGSTypeBool m_ShowChartAxisShadow = null;
    protected CGSTypeColor                        m_ChartAxisShadowColor        = null;
    protected CGSTypeDouble                       m_ChartAxisShadowSize         = null;
    protected CGSTypeEnum<CGSEnums.Blur>          m_ChartAxisShadowBlur         = null;
    protected CGSTypeBool m_ShowOutline = null;
    protected CGSTypeColor                        m_OutlineColor                = null;  
    protected CGSTypeEnum<MaterialEffect>         m_MaterialEffect              = null;
    /**
     * Child property objects; each one is also added to m_props, the collection inherited from
     * CGSProp, while this typed reference lets subclasses reach it directly, as
     * CGSPropChartArea.loadLDX does.
     */
    protected CGSPropContainer                    m_container                   = null;
    protected CGSPropPalette                      m_palette                     = null;
    protected CGSPropPaletteCondition             m_paletteCond                 = null;
    protected CGSPropPaletteConditionalB          m_paletteConditional          = null;
    protected CGSPropFont                         m_font                        = null;
    
    public
    CGSPropChart(final CGSEnums.PropType type) {
        super(type);
        // initializeChart runs after super(type) and after this class's field initializers, so the
        // = null declarations above cannot overwrite the objects it assigns.
        initializeChart();
    }

    protected
    void
    initializeChart() {
        // Defaults: shadow off, black, size 10.0, no blur; outline off and black; no material
        // effect.
        m_FillEffect = new CGSTypeFillEffect();  
        m_ShowChartAxisShadow = new CGSTypeBool(false);
        m_ChartAxisShadowColor = new CGSTypeColor(Color.BLACK);
        m_ChartAxisShadowSize = new CGSTypeDouble(10.0);
        m_ChartAxisShadowBlur = new CGSTypeEnum<CGSEnums.Blur>(CGSEnums.Blur.eBlurNone);
        m_ShowOutline = new CGSTypeBool(false);
        m_OutlineColor                = new CGSTypeColor(Color.BLACK);  
        m_MaterialEffect              = new CGSTypeEnum<MaterialEffect>(MaterialEffect.eMaterialNone);
        m_container                   = new CGSPropContainer();
        // Each child object is added to m_props right after it is created.
        m_props.add(m_container);
        m_palette                     = new CGSPropPalette();
        m_props.add(m_palette);
        m_paletteCond                 = new CGSPropPaletteCondition();
        m_props.add(m_paletteCond);
        m_paletteConditional          = new CGSPropPaletteConditionalB();
        m_props.add(m_paletteConditional);
        m_font                        = new CGSPropFont();
        m_props.add(m_font);
}


    public
    void
    copyAttributes(final CGSProp aProperties) {
        super.copyAttributes(aProperties);
        // The cast throws ClassCastException unless aProperties is a CGSPropChart or a subclass of
        // it.
        final CGSPropChart prop = (CGSPropChart)aProperties;

        // Only the eight wrapped values are copied, through getValue and setValue, so this object
        // keeps its own wrapper instances; the child property objects are not referenced by this
        // method.
        m_FillEffect.setValue(prop.m_FillEffect.getValue());  
        m_ShowChartAxisShadow.setValue(prop.m_ShowChartAxisShadow.getValue());
        m_ChartAxisShadowColor.setValue(prop.m_ChartAxisShadowColor.getValue());
        m_ChartAxisShadowSize.setValue(prop.m_ChartAxisShadowSize.getValue());
        m_ChartAxisShadowBlur.setValue(prop.m_ChartAxisShadowBlur.getValue());
        m_ShowOutline.setValue(prop.m_ShowOutline.getValue());
        m_OutlineColor.setValue(prop.m_OutlineColor.getValue());  
        m_MaterialEffect.setValue(prop.m_MaterialEffect.getValue());
    }

    public
    void
    save(final DataOutputStream dos) {
        // This write order is the stream layout: restore reads the same eight values in this exact
        // sequence, so adding, removing or reordering a value means changing both methods
        // together.
        try {
            m_FillEffect.save(dos); 
            m_ShowChartAxisShadow.save(dos);
            m_ChartAxisShadowColor.save(dos);
            m_ChartAxisShadowSize.save(dos);
            m_ChartAxisShadowBlur.save(dos);
            m_ShowOutline.save(dos);
            m_OutlineColor.save(dos);  
            m_MaterialEffect.save(dos);
        } catch (final IOException e) {
             // An IOException ends the sequence at the failing value, so the values after it are
             // not written; the failure goes to CGS_ASSERT with the exception message and is not
             // rethrown to the caller.
             CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
        }
    }

    public 
    void
    restore(final DataInputStream dis) {
        // Must mirror save value for value; reading in any other order would load data written for
        // one value into another.
        try {
            m_FillEffect.restore(dis); 
            m_ShowChartAxisShadow.restore(dis);
            m_ChartAxisShadowColor.restore(dis);
            m_ChartAxisShadowSize.restore(dis);
            m_ChartAxisShadowBlur.restore(dis);
            m_ShowOutline.restore(dis);
            m_OutlineColor.restore(dis);  
            m_MaterialEffect.restore(dis);
        } catch (final IOException e) {
             // As in save, values after the failing read keep their previous contents and the
             // error is not rethrown.
             CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
        }
    }
    
    @Override
    public
    void
    setFillEffect(CGSTypeFillEffect fe) {
        // Puts the given fill effect into the existing wrapper instead of replacing m_FillEffect
        // itself.
        m_FillEffect.setValue(fe);
    }

    @Override
    public
    CGSTypeFillEffect
    getFillEffect() {
        return m_FillEffect.getValue();
    }

    /**
     * The CGSIPropShadow methods from here through getShadowBlur forward to the chart-axis
     * accessors below, so for example setShadowColor and setChartAxisShadowColor change the same
     * stored colour.
     */
    @Override
    public
    void
    setShowShadow(final boolean aShow) {
        setShowChartAxisShadow(aShow);
    }

    @Override
    public
    boolean
    getShowShadow() { 
        return getShowChartAxisShadow();
    }

    @Override
    public
    void
    setShadowColor(final Color aColor) {
        setChartAxisShadowColor(aColor);
    }

    @Override
    public
    Color
    getShadowColor() { 
        return getChartAxisShadowColor();
    }

    @Override
    public
    void
    setShadowSize(final double aSize) {
        setChartAxisShadowSize(aSize);
    }

    @Override
    public
    double
    getShadowSize() { 
        return getChartAxisShadowSize();
    }

    @Override
    public
    void
    setShadowBlur(final CGSEnums.Blur aBlur) {
        setChartAxisShadowBlur(aBlur);
    }

    @Override
    public
    CGSEnums.Blur
    getShadowBlur() { 
        return getChartAxisShadowBlur();
    }
    
    public
    void
    setShowChartAxisShadow(final boolean aShow) {
        // Chart-axis shadow accessors; these are the only ones here that touch the shadow
        // wrappers, and the generic shadow methods above arrive here.
        m_ShowChartAxisShadow.setValue(aShow);
    }

    public
    boolean
    getShowChartAxisShadow() { 
        return m_ShowChartAxisShadow.getValue();
    }

    public
    void
    setChartAxisShadowColor(final Color aColor) {
        m_ChartAxisShadowColor.setValue(aColor);
    }

    public
    Color
    getChartAxisShadowColor() { 
        return m_ChartAxisShadowColor.getValue();
    }

    public
    void
    setChartAxisShadowSize(final double aSize) {
        m_ChartAxisShadowSize.setValue(aSize);
    }

    public
    double
    getChartAxisShadowSize() { 
        return m_ChartAxisShadowSize.getValue();
    }

    public
    void
    setChartAxisShadowBlur(final CGSEnums.Blur aBlur) {
        m_ChartAxisShadowBlur.setValue(aBlur);
    }

    public
    CGSEnums.Blur
    getChartAxisShadowBlur() { 
        return m_ChartAxisShadowBlur.getValue();
    }

    @Override
    public
    void
    setShowOutline(final boolean aShow) {
        // Outline accessors for CGSIPropOutline, backed by m_ShowOutline and m_OutlineColor, which
        // copyAttributes, save and restore also carry.
        m_ShowOutline.setValue(aShow);
    }

    @Override
    public
    boolean
    getShowOutline() {
        return m_ShowOutline.getValue();
    }

    @Override
    public
    void
    setOutlineColor(final Color aColor) {
        m_OutlineColor.setValue(aColor);  
    }

    @Override
    public
    Color
    getOutlineColor() {
        return m_OutlineColor.getValue();  
    }
    
    public
    void
    setMaterialEffect(final MaterialEffect me) {
        // The material effect also travels through copyAttributes, save and restore, in last
        // position in both stream methods.
        m_MaterialEffect.setValue(me);
    }
    
    public
    MaterialEffect
    getMaterialEffect() {
        return m_MaterialEffect.getValue();
    }


}
