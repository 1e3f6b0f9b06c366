/*
 * Holds the settings of a whisker chart: bar and glyph colours, glyph visibility, solid-whisker
 * and 3D flags, and lower and upper confidence limits with their colour. It also owns five child
 * property objects, for the border, end, mean, median and whisker parts. initializeChartWhisker
 * creates the children and registers them in the inherited m_props collection. The scalar holders
 * are copied by copyAttributes and written and read in one matching order by save and restore,
 * while loadLDX passes named child elements to the children and reads named values onto the
 * holders.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeColor;
import com.ibm.cgsBus.Types.CGSTypeDouble;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropChartWhisker extends CGSProp
{
    /**
     * Each holder starts null and is replaced in initializeChartWhisker, which both constructors
     * call.
     */
    protected CGSTypeColor m_BarColor = null;
    protected CGSTypeBool m_GlyphVisible = null;
    protected CGSTypeColor m_GlyphColor = null;
    protected CGSTypeBool m_SolidWhisker = null;
    protected CGSTypeBool m_ThreeD = null;
    /**
     * Both confidence limits start as Double.NaN. NaN is unequal to every value, itself included,
     * so a check for it must use Double.isNaN rather than ==.
     */
    protected CGSTypeDouble m_LowerConfidenceLimit = null;
    protected CGSTypeDouble m_UpperConfidenceLimit = null;
    protected CGSTypeColor m_ConfidenceColor = null;
    /**
     * Each child property object is also added to m_props when it is created.
     */
    protected CGSPropWhiskerBorder m_border = null;
    protected CGSPropWhiskerEnd m_end = null;
    protected CGSPropWhiskerMean m_mean = null;
    protected CGSPropWhiskerMedian m_median = null;
    protected CGSPropWhiskerWhisker m_whisker = null;


    public CGSPropChartWhisker()
    {
        super(CGSEnums.PropType.ePropChartWhisker);
        initializeChartWhisker();
    }

    public CGSPropChartWhisker(CGSEnums.PropType proptype)
    {
        super(proptype);
        initializeChartWhisker();
    }

    /**
     * The defaults are light gray for the bar, glyph and confidence colours, the glyph shown, and
     * solid whisker and 3D both off.
     */
    protected void initializeChartWhisker()
    {
        m_BarColor = new CGSTypeColor(Color.LIGHT_GRAY);
        m_GlyphVisible = new CGSTypeBool(true);
        m_GlyphColor = new CGSTypeColor(Color.LIGHT_GRAY);
        m_SolidWhisker = new CGSTypeBool(false);
        m_ThreeD = new CGSTypeBool(false);
        m_LowerConfidenceLimit = new CGSTypeDouble(Double.NaN);
        m_UpperConfidenceLimit = new CGSTypeDouble(Double.NaN);
        m_ConfidenceColor = new CGSTypeColor(Color.LIGHT_GRAY);
        m_border = new CGSPropWhiskerBorder();
        // Each child is added right after it is built, so m_props receives them in the order
        // border, end, mean, median, whisker; code that walks m_props sees them in that order.
        m_props.add(m_border);
        m_end = new CGSPropWhiskerEnd();
        m_props.add(m_end);
        m_mean = new CGSPropWhiskerMean();
        m_props.add(m_mean);
        m_median = new CGSPropWhiskerMedian();
        m_props.add(m_median);
        m_whisker = new CGSPropWhiskerWhisker();
        m_props.add(m_whisker);
    }

    /**
     * Copies the eight scalar holders by value after super.copyAttributes; the five child objects
     * are not touched here. prop must be a CGSPropChartWhisker or a subclass, or the cast throws.
     */
    public void copyAttributes(CGSProp prop)
    {
        super.copyAttributes(prop);
        CGSPropChartWhisker propwisker = (CGSPropChartWhisker) prop;
        m_BarColor.setValue(propwisker.m_BarColor.getValue());
        m_GlyphVisible.setValue(propwisker.m_GlyphVisible.getValue());
        m_GlyphColor.setValue(propwisker.m_GlyphColor.getValue());
        m_SolidWhisker.setValue(propwisker.m_SolidWhisker.getValue());
        m_ThreeD.setValue(propwisker.m_ThreeD.getValue());
        m_LowerConfidenceLimit.setValue(propwisker.m_LowerConfidenceLimit.getValue());
        m_UpperConfidenceLimit.setValue(propwisker.m_UpperConfidenceLimit.getValue());
        m_ConfidenceColor.setValue(propwisker.m_ConfidenceColor.getValue());
    }

    /**
     * Writes the eight scalar holders in a fixed order that restore reads back identically, so a
     * change to one order must be matched in the other.
     */
    public void save(DataOutputStream stream)
    {
        try
        {
            m_BarColor.save(stream);
            m_GlyphVisible.save(stream);
            m_GlyphColor.save(stream);
            m_SolidWhisker.save(stream);
            m_ThreeD.save(stream);
            m_LowerConfidenceLimit.save(stream);
            m_UpperConfidenceLimit.save(stream);
            m_ConfidenceColor.save(stream);
        } catch (IOException ex)
        {
            // The failure is reported through CGS_ASSERT, not thrown, and the holders after the
            // failing one are skipped.
            CMHelper.CGS_ASSERT(false, "Failed to save property:" + ex.getMessage());
        }
    }

    /**
     * Reads the same eight holders in the order save wrote them, so the stream must be positioned
     * at the start of this property's data.
     */
    public void restore(DataInputStream stream)
    {
        try
        {
            m_BarColor.restore(stream);
            m_GlyphVisible.restore(stream);
            m_GlyphColor.restore(stream);
            m_SolidWhisker.restore(stream);
            m_ThreeD.restore(stream);
            m_LowerConfidenceLimit.restore(stream);
            m_UpperConfidenceLimit.restore(stream);
            m_ConfidenceColor.restore(stream);
        } catch (IOException ex)
        {
            CMHelper.CGS_ASSERT(false, "Failed to restore property:" + ex.getMessage());
        }
    }

    /**
     * A null element leaves all settings as they are. Each child receives its named sub-element,
     * or null when dom4j finds none, and then the scalar values are read by name from this
     * element.
     */
    public void loadLDX(Element element)
    {
        if (element == null)
        {
            return;
        }
        m_border.loadLDX(element.element("border"));
        m_end.loadLDX(element.element("end"));
        m_mean.loadLDX(element.element("mean"));
        m_median.loadLDX(element.element("median"));
        m_whisker.loadLDX(element.element("whisker"));
        m_BarColor.setValueFromLDX(element, "barColor");
        m_GlyphVisible.setValueFromLDX(element, "glyphVisible");
        m_GlyphColor.setValueFromLDX(element, "glyphColor");
        m_ThreeD.setValueFromLDX(element, "threeD");
        m_LowerConfidenceLimit.setValueFromLDX(element, "lowerConfidenceLimit");
        m_UpperConfidenceLimit.setValueFromLDX(element, "upperConfidenceLimit");
        m_ConfidenceColor.setValueFromLDX(element, "confidenceColor");
    }

    public void setBarColor(Color color)
    {
        m_BarColor.setValue(color);
    }

    public Color getBarColor()
    {
        return m_BarColor.getValue();
    }

    public void setGlyphVisible(boolean flag)
    {
        m_GlyphVisible.setValue(flag);
    }

    public boolean getGlyphVisible()
    {
        return m_GlyphVisible.getValue();
    }

    public void setGlyphColor(Color color)
    {
        m_GlyphColor.setValue(color);
    }

    public Color getGlyphColor()
    {
        return m_GlyphColor.getValue();
    }

    public void setSolidWhisker(boolean flag)
    {
        m_SolidWhisker.setValue(flag);
    }

    public boolean getSolidWhisker()
    {
        return m_SolidWhisker.getValue();
    }

    public void setThreeD(boolean flag)
    {
        m_ThreeD.setValue(flag);
    }

    public boolean getThreeD()
    {
        return m_ThreeD.getValue();
    }

    /**
     * The value is stored as given; nothing here checks it against the upper limit.
     */
    public void setLowerConfidenceLimit(double d)
    {
        m_LowerConfidenceLimit.setValue(d);
    }

    public double getLowerConfidenceLimit()
    {
        return m_LowerConfidenceLimit.getValue();
    }

    public void setUpperConfidenceLimit(double d)
    {
        m_UpperConfidenceLimit.setValue(d);
    }


    public double getUpperConfidenceLimit()
    {
        return m_UpperConfidenceLimit.getValue();
    }

    public void setConfidenceColor(Color color)
    {
        m_ConfidenceColor.setValue(color);
    }


    /**
     * Returns light gray unless the colour was set, copied, restored or loaded.
     */
    public Color getConfidenceColor()
    {
        return m_ConfidenceColor.getValue();
    }

}
