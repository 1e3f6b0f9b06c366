/*
 * Adds one setting to the numeric axis settings: where the axis is placed, on the left, the right
 * or both, with left as the default. copyAttributes, save and restore handle this extra holder
 * after the inherited data. loadLDX reads the inherited axis settings, any number of waterline
 * elements and the position from a dom4j element.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeEnum;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import org.dom4j.Element;

public class CGSPropComboAxisLeft extends CGSPropNumericAxis
{
    /**
     * Set in initializeComboAxisLeft, which both constructors call after the superclass
     * constructor.
     */
    protected CGSTypeEnum<AxisPosition> m_AxisPosition = null;


    public CGSPropComboAxisLeft()
    {
        super(CGSEnums.PropType.ePropComboAxisLeft);
        initializeComboAxisLeft();
    }

    public CGSPropComboAxisLeft(CGSEnums.PropType proptype)
    {
        super(proptype);
        initializeComboAxisLeft();
    }

    protected void initializeComboAxisLeft()
    {
        m_AxisPosition = new CGSTypeEnum<>(AxisPosition.eLeft);
    }

    /**
     * The cast requires prop to be a CGSPropComboAxisLeft or a subclass, otherwise it throws
     * ClassCastException.
     */
    public void copyAttributes(CGSProp prop)
    {
        super.copyAttributes(prop);
        CGSPropComboAxisLeft propcomboaxisleft = (CGSPropComboAxisLeft) prop;
        m_AxisPosition.setValue(propcomboaxisleft.m_AxisPosition.getValue());
    }

    /**
     * The position is written after everything super.save writes, and restore reads it back at the
     * same point, so the two must stay in step.
     */
    public void save(DataOutputStream stream)
    {
        super.save(stream);

        try
        {
            m_AxisPosition.save(stream);
        } catch (IOException ex)
        {
            // The error is reported, not thrown, so the caller cannot tell that the write failed.
            CMHelper.CGS_ASSERT(false, "Failed to save property:" + ex.getMessage());
        }
    }


    public void restore(DataInputStream stream)
    {
        super.restore(stream);
        try
        {
            m_AxisPosition.restore(stream);
        } catch (IOException ex)
        {
            CMHelper.CGS_ASSERT(false, "Failed to restore property:" + ex.getMessage());
        }
    }

    /**
     * A null element changes nothing. super.loadLDX is not called, so the inherited axis fields
     * are loaded one by one here.
     */
    public void loadLDX(Element element)
    {
        if (element == null)
        {
            return;
        }
        m_title.loadLDX(element.element("title"));
        m_axisLine.loadLDX(element.element("axisLine"));
        m_majorGridLine.loadLDX(element.element("majorGridLine"));
        m_minorGridLine.loadLDX(element.element("minorGridLine"));
        m_ShowInMatrix.setValueFromLDX(element, "showInMatrix");
        m_tickLabelNumeric.loadLDX(element.element("tickLabelNumeric"));
        // Each waterline child becomes a new CGSPropWaterline that is appended to m_Waterline
        // before it is loaded. Existing entries are not cleared, and with no waterline elements
        // the loop does nothing; for example, two waterline children on an axis that already holds
        // one entry leave three.
        List alist = element.elements("waterline");
        for (int i = 0; i < alist.size(); i++)
        {
            CGSPropWaterline propwaterline = new CGSPropWaterline();
            m_Waterline.addElement(propwaterline);
            propwaterline.loadLDX((Element) alist.get(i));
        }
        m_FormatString.setValueFromLDX(element, "formatString");
        m_FormatStringPercent.setValueFromLDX(element, "formatStringPercent");
        m_UseManualMin.setValueFromLDX(element, "useManualMin");
        m_ManualMinValue.setValueFromLDX(element, "manualMinValue");
        m_UseManualMax.setValueFromLDX(element, "useManualMax");
        m_ManualMaxValue.setValueFromLDX(element, "manualMaxValue");
        m_UseManualInterval.setValueFromLDX(element, "useManualInterval");
        m_ManualIntervalValue.setValueFromLDX(element, "manualIntervalValue");
        m_LogarithmicScale.setValueFromLDX(element, "logarithmicScale");
        m_IncludeZero.setValueFromLDX(element, "includeZero");
        m_AxisPosition.setValueFromLDX(element, "axisPosition");
    }


    public void setAxisPosition(AxisPosition axisposition)
    {
        m_AxisPosition.setValue(axisposition);
    }


    public AxisPosition getAxisPosition()
    {
        return m_AxisPosition.getValue();
    }

    /**
     * These are the placement choices the position holder can store; it starts at eLeft.
     */
    public enum AxisPosition
    {
        eLeft,
        eRight,
        eBoth
    }
}
