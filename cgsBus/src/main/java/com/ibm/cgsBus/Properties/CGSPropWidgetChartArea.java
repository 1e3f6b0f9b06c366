/*
 * Describes an area-chart widget as a tree of property objects. On top of what CGSPropWidgetChart
 * holds, it adds a chart, a legend, a discrete x axis and a numeric y axis as children in m_props,
 * and it keeps a direct reference to each one. Both constructors build these four children, so
 * they exist before loadLDX runs. loadLDX fills the inherited properties and then these four
 * children from a single dom4j element. Copying, saving and restoring are left entirely to the
 * parent class.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

/**
 * CGSPropWidgetChartArea is a property class that contains import
 *  reporting concepts for the CGSPropWidgetChartArea.
 */
public class CGSPropWidgetChartArea extends CGSPropWidgetChart {
    /**
     * This is the same object that is added to m_props, kept here so loadLDX can reach it without
     * a lookup. It is set once in initializeWidgetChartArea.
     */
    protected CGSPropChartArea m_chart = null;
    protected CGSPropLegend m_legend = null;
    protected CGSPropDiscreteAxisX m_discreteAxisX = null;
    protected CGSPropNumericAxisY m_numericAxisY = null;

    public CGSPropWidgetChartArea() {
        super(CGSEnums.PropType.ePropWidgetChartArea);
        initializeWidgetChartArea();
    }

    /**
     * Lets a subclass pass its own PropType while still getting the same four child properties.
     */
    public CGSPropWidgetChartArea(CGSEnums.PropType propType) {
        super(propType);
        initializeWidgetChartArea();
    }

    /**
     * Each child is created and then appended, so m_props gains them in the order chart, legend, x
     * axis, y axis.
     */
    protected void initializeWidgetChartArea() {
        m_chart = new CGSPropChartArea();
        m_props.add(m_chart);

        m_legend = new CGSPropLegend();
        m_props.add(m_legend);

        m_discreteAxisX = new  CGSPropDiscreteAxisX();
        m_props.add(m_discreteAxisX);

        m_numericAxisY = new CGSPropNumericAxisY();
        m_props.add(m_numericAxisY);
    }

    /**
     * Defers entirely to CGSPropWidgetChart; this override adds nothing of its own.
     */
    public void copyAttributes(CGSProp cgsAttributes) {
        super.copyAttributes(cgsAttributes);
    }

    /**
     * save and restore both defer to the parent, so they stay symmetric as long as neither one
     * gains extra fields alone.
     */
    public void save(DataOutputStream dataOutputStream) {
        super.save(dataOutputStream);
    }

    public void restore(DataInputStream dataInputStream) {
        super.restore(dataInputStream);
    }

    public void loadLDX(Element element) {
        List list = null;
        // A null element leaves every property unchanged.
        if (element == null) {
            return;
        }

        // dom4j's element(name) returns the first direct child with that name, or null when there
        // is none, so a sub-property's loadLDX receives null if its child is missing.
        m_container.loadLDX(element.element("container"));
        m_title.loadLDX(element.element("title"));
        m_subtitle.loadLDX(element.element("subtitle"));
        m_footer.loadLDX(element.element("footer"));

        // m_Note ...
        list = element.elements("note");
        // Adds one CGSPropNote per note child, in document order; two note children add two
        // entries, and nothing here clears m_Note first.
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

        // The chart-specific children come last, each read from the child element of the matching
        // name.
        m_chart.loadLDX(element.element("chart"));
        m_legend.loadLDX(element.element("legend"));
        m_discreteAxisX.loadLDX(element.element("discreteAxisX"));
        m_numericAxisY.loadLDX(element.element("numericAxisY"));
    }
}
