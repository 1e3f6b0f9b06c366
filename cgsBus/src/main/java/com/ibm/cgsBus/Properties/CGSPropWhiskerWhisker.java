/*
 * Defines the whisker line property itself, with no settings beyond those of the line.
 * Construction, copyAttributes, save and restore simply defer to the line superclass, and
 * initializeWhiskerWhisker is empty, so the stream layout equals a plain line's. loadLDX fills
 * visibility, colour, style, styleB and weight from an XML element.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

public class CGSPropWhiskerWhisker extends CGSPropLine {
    // ================================================================================
    // constructors
    // ================================================================================
    public CGSPropWhiskerWhisker() {
        super(CGSEnums.PropType.ePropWhiskerWhisker);
        initializeWhiskerWhisker();
    }
    public CGSPropWhiskerWhisker(CGSEnums.PropType type) {
        super(type);
        initializeWhiskerWhisker();
    }
    protected void initializeWhiskerWhisker() {
    }

    @Override
    public void copyAttributes(CGSProp in_rhs) {
        super.copyAttributes(in_rhs);
    }

    @Override
    public void save(DataOutputStream out) {
        super.save(out);
    }
    @Override
    public void restore(DataInputStream in) {
        super.restore(in);
    }

    @Override
    public void loadLDX(Element elem){
        // Returns at once for a null element, leaving all settings unchanged.
        if(elem == null) {
            return;
        }
        m_Visible.setValueFromLDX(elem, "visible");
        m_Color.setValueFromLDX(elem, "color");
        m_Style.setValueFromLDX(elem, "style");
        m_StyleB.setValueFromLDX(elem, "styleB");
        m_Weight.setValueFromLDX(elem, "weight");
    }
}
