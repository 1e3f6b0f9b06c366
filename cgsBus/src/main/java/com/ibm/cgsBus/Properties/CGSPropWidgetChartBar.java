/*
 * Describes a bar-chart widget as a tree of property objects. It adds a chart, a legend, a
 * discrete x axis and a numeric y axis to the inherited m_props, and it keeps a direct reference
 * to each one. Both constructors build all four children before any loading happens. loadLDX fills
 * the inherited properties and then these children from a single dom4j element. Copying, saving
 * and restoring are handled by CGSPropWidgetChart.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

/**
 * CGSPropWidgetChartBar is a property class that contains import
 *  reporting concepts for the CGSPropWidgetChartBar.
 */
public class CGSPropWidgetChartBar extends CGSPropWidgetChart {
    /**
     * This is the same object that is appended to m_props, kept for direct access in loadLDX.
     */
    protected CGSPropChartBar m_chart = null;
    protected CGSPropLegend m_legend = null;
    protected CGSPropDiscreteAxisX m_discreteAxisX = null;
    protected CGSPropNumericAxisY m_numericAxisY = null;

    public CGSPropWidgetChartBar() {
        super(CGSEnums.PropType.ePropWidgetChartBar);
        initializeWidgetChartBar();
    }

    /**
     * Lets a subclass choose its own PropType and still get the same four children.
     */
    public CGSPropWidgetChartBar(CGSEnums.PropType propType) {
        super(propType);
        initializeWidgetChartBar();
    }

    /**
     * Children go into m_props in the order chart, legend, x axis, y axis.
     */
    protected void initializeWidgetChartBar() {
        m_chart = new CGSPropChartBar();
        m_props.add(m_chart);

        m_legend = new CGSPropLegend();
        m_props.add(m_legend);

        m_discreteAxisX = new  CGSPropDiscreteAxisX();
        m_props.add(m_discreteAxisX);

        m_numericAxisY = new CGSPropNumericAxisY();
        m_props.add(m_numericAxisY);
    }

    /**
     * Defers to CGSPropWidgetChart; no bar-specific state is copied here.
     */
    public void copyAttributes(CGSProp cgsAttributes) {
        super.copyAttributes(cgsAttributes);
    }

    /**
     * save and restore both defer to the parent, so what one writes the other reads.
     */
    public void save(DataOutputStream dataOutputStream) {
        super.save(dataOutputStream);
    }

    public void restore(DataInputStream dataInputStream) {
        super.restore(dataInputStream);
    }

    public void loadLDX(Element element) {
        List list = null;
        // A null element leaves all properties as they were.
        if (element == null) {
            return;
        }

        // dom4j's element(name) gives the first direct child of that name or null, and that result
        // is passed straight to each sub-property.
        m_container.loadLDX(element.element("container"));
        m_title.loadLDX(element.element("title"));
        m_subtitle.loadLDX(element.element("subtitle"));
        m_footer.loadLDX(element.element("footer"));

        // m_Note ...
        list = element.elements("note");
        // Each note child becomes a new CGSPropNote appended to m_Note. For example, three note
        // children add three entries, and prior entries stay in place.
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

        // The bar-specific children are read last, each from its matching child element.
        m_chart.loadLDX(element.element("chart"));
        m_legend.loadLDX(element.element("legend"));
        m_discreteAxisX.loadLDX(element.element("discreteAxisX"));
        m_numericAxisY.loadLDX(element.element("numericAxisY"));
    }
}
