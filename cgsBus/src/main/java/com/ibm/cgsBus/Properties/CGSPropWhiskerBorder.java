/*
 * Defines the whisker border line property, which carries only the inherited line settings. The
 * constructors, copyAttributes, save and restore all defer to the line superclass, and
 * initializeWhiskerBorder adds nothing. Copying and streaming therefore behave as for a plain
 * line. loadLDX fills visibility, colour, style, styleB and weight from an XML element.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

public class CGSPropWhiskerBorder extends CGSPropLine {
    // ================================================================================
    // constructors
    // ================================================================================
    public CGSPropWhiskerBorder() {
        super(CGSEnums.PropType.ePropWhiskerBorder);
        initializeWhiskerBorder();
    }
    public CGSPropWhiskerBorder(CGSEnums.PropType type) {
        super(type);
        initializeWhiskerBorder();
    }

    protected void initializeWhiskerBorder() {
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
        // A null element returns at once and keeps the current settings.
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
