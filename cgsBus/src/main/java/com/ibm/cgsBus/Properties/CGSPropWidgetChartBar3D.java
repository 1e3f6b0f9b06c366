/*
 * Describes a 3D bar-chart widget as a tree of property objects. It adds a chart, a discrete x
 * axis, a discrete y axis and a numeric z axis to the inherited m_props, and it keeps direct
 * references to them. It has no legend. During initialization it also turns off nested labels on
 * the x axis and makes that axis's major grid line visible. loadLDX fills the inherited
 * properties, then the four children, from one dom4j element. Copying, saving and restoring defer
 * to CGSPropWidgetChart.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

/**
 * CGSPropWidgetChartBar3D is a property class that contains import
 *  reporting concepts for the CGSPropWidgetChartBar3D.
 */
public class CGSPropWidgetChartBar3D extends CGSPropWidgetChart {
    /**
     * This is the same object that is added to m_props, so loadLDX can use it directly.
     */
    protected CGSPropChartBar3D m_chart = null;
    protected CGSPropDiscreteAxisX m_discreteAxisX = null;
    protected CGSPropDiscreteAxisY m_discreteAxisY = null;
    protected CGSPropNumericAxisZ m_numericAxisZ = null;

    public CGSPropWidgetChartBar3D() {
        super(CGSEnums.PropType.ePropWidgetChartBar3D);
        initializeWidgetChartBar3D();
    }

    /**
     * Lets a subclass pass its own PropType while keeping these children and axis settings.
     */
    public CGSPropWidgetChartBar3D(CGSEnums.PropType propType) {
        super(propType);
        initializeWidgetChartBar3D();
    }

    /**
     * Appends the children to m_props in the order chart, x axis, y axis, z axis.
     */
    protected void initializeWidgetChartBar3D() {
        m_chart = new CGSPropChartBar3D();
        m_props.add(m_chart);

        m_discreteAxisX = new  CGSPropDiscreteAxisX();
        m_props.add(m_discreteAxisX);

        m_discreteAxisY = new CGSPropDiscreteAxisY();
        m_props.add(m_discreteAxisY);

        m_numericAxisZ = new CGSPropNumericAxisZ();
        m_props.add(m_numericAxisZ);

        // no nested labels on the x axis, and show its major grid lines
        ((CGSPropDiscreteAxisX)getProp(CGSEnums.PropType.ePropDiscreteAxisX))
                .setShowNestedLabels(false);

        ((CGSPropMajorGridLine)getProp(CGSEnums.PropType.ePropDiscreteAxisX).
                getProp(CGSEnums.PropType.ePropMajorGridLine))
                .setVisible(true);
    }

    /**
     * Defers to CGSPropWidgetChart without copying anything of its own.
     */
    public void copyAttributes(CGSProp cgsAttributes) {
        super.copyAttributes(cgsAttributes);
    }

    /**
     * save and restore both defer to the parent, which keeps the two formats matched.
     */
    public void save(DataOutputStream dataOutputStream) {
        super.save(dataOutputStream);
    }

    public void restore(DataInputStream dataInputStream) {
        super.restore(dataInputStream);
    }

    public void loadLDX(Element element) {
        List list = null;
        // Returns immediately on a null element, so nothing is changed.
        if (element == null) {
            return;
        }

        // element(name) returns null when the child is absent, and that null is handed to each
        // sub-property's loadLDX.
        m_container.loadLDX(element.element("container"));
        m_title.loadLDX(element.element("title"));
        m_subtitle.loadLDX(element.element("subtitle"));
        m_footer.loadLDX(element.element("footer"));

        // m_Note ...
        list = element.elements("note");
        // Adds one CGSPropNote per note child, in document order; m_Note is not cleared
        // beforehand.
        for (int i = 0; i < list.size(); i++) {
            CGSPropNote cgsPropNote = new CGSPropNote();
            m_Note.addElement(cgsPropNote);
            cgsPropNote.loadLDX((Element)list.get(i));
        }

        m_Location.setValueFromLDX(element, "location");
        m_LeftMargin.setValueFromLDX(element, "leftMargin");
        m_RightMargin.setValueFromLDX(element, "rightMargin");
        m_TopMargin.setValueFromLDX(element, "topMargin");
        m_BottomMargin.setValueFromLDX(element, "bottomMargin");

        m_matrix.loadLDX(element.element("matrix"));
        m_matrixAxisX.loadLDX(element.element("matrixAxisX"));
        m_matrixAxisY.loadLDX(element.element("matrixAxisY"));

        // m_FormatNumeric ...
        list = element.elements("formatNumeric");
        for (int i = 0; i < list.size(); i++) {
            CGSPropFormatNumeric cgsPropFormatNumeric = new CGSPropFormatNumeric();
            m_FormatNumeric.addElement(cgsPropFormatNumeric);
            cgsPropFormatNumeric.loadLDX((Element)list.get(i));
        }

        m_DetectableAreas.setValueFromLDX(element, "detectableAreas");
        m_AnimationType.setValueFromLDX(element, "animationType");
        m_AnimationDuration.setValueFromLDX(element, "animationDuration");
        m_AnimationPaletteLocked.setValueFromLDX(element, "animationPaletteLocked");

        // No legend is loaded, because this class creates none; a legend child would be skipped by
        // this method.
        m_chart.loadLDX(element.element("chart"));
        m_discreteAxisX.loadLDX(element.element("discreteAxisX"));
        m_discreteAxisY.loadLDX(element.element("discreteAxisY"));
        m_numericAxisZ.loadLDX(element.element("numericAxisZ"));
    }
}
