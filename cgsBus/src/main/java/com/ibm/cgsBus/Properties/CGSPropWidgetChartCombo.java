/*
 * Describes a combination-chart widget as a tree of property objects. It adds a chart, a legend, a
 * discrete x axis and four combo axes (left, right, left-bottom and right-bottom) to the inherited
 * m_props. It also keeps a direct reference to each of these seven children. Both constructors
 * create all of them before any loading. loadLDX fills the inherited properties first, then the
 * seven children, each from a same-named child of one dom4j element. Copying, saving and restoring
 * are handled by CGSPropWidgetChart.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

/**
 * CGSPropWidgetChartCombo is a property class that contains import
 *  reporting concepts for the CGSPropWidgetChartCombo.
 */
public class CGSPropWidgetChartCombo extends CGSPropWidgetChart {
    /**
     * This is the same object appended to m_props; the other six fields follow the same pattern.
     */
    protected CGSPropChartCombo m_chart = null;
    protected CGSPropLegend m_legend = null;
    protected CGSPropDiscreteAxisX m_discreteAxisX = null;
    /**
     * The four combo axis fields are distinct objects, each loaded from its own child element.
     */
    protected CGSPropComboAxisLeft m_comboAxisLeft = null;
    protected CGSPropComboAxisRight m_comboAxisRight = null;
    protected CGSPropComboAxisLeftBottom m_comboAxisLeftBottom = null;
    protected CGSPropComboAxisRightBottom m_comboAxisRightBottom = null;

    public CGSPropWidgetChartCombo() {
        super(CGSEnums.PropType.ePropWidgetChartCombo);
        initializeWidgetChartCombo();
    }

    /**
     * Lets a subclass give its own PropType while still getting all seven children.
     */
    public CGSPropWidgetChartCombo(CGSEnums.PropType propType) {
        super(propType);
        initializeWidgetChartCombo();
    }

    /**
     * m_props receives the children in this order: chart, legend, x axis, left, right,
     * left-bottom, right-bottom.
     */
    protected void initializeWidgetChartCombo() {
        m_chart = new CGSPropChartCombo();
        m_props.add(m_chart);

        m_legend = new CGSPropLegend();
        m_props.add(m_legend);

        m_discreteAxisX = new  CGSPropDiscreteAxisX();
        m_props.add(m_discreteAxisX);

        m_comboAxisLeft = new  CGSPropComboAxisLeft();
        m_props.add(m_comboAxisLeft);

        m_comboAxisRight = new  CGSPropComboAxisRight();
        m_props.add(m_comboAxisRight);

        m_comboAxisLeftBottom = new  CGSPropComboAxisLeftBottom();
        m_props.add(m_comboAxisLeftBottom);

        m_comboAxisRightBottom = new  CGSPropComboAxisRightBottom();
        m_props.add(m_comboAxisRightBottom);
    }

    /**
     * Defers to CGSPropWidgetChart; the combo axes get no extra handling here.
     */
    public void copyAttributes(CGSProp cgsAttributes) {
        super.copyAttributes(cgsAttributes);
    }

    /**
     * save and restore both defer to the parent, so they remain symmetric.
     */
    public void save(DataOutputStream dataOutputStream) {
        super.save(dataOutputStream);
    }

    public void restore(DataInputStream dataInputStream) {
        super.restore(dataInputStream);
    }

    public void loadLDX(Element element) {
        List list = null;
        // A null element leaves every property untouched.
        if (element == null) {
            return;
        }

        // element(name) returns the first direct child of that name, or null, and the result is
        // passed on unchecked.
        m_container.loadLDX(element.element("container"));
        m_title.loadLDX(element.element("title"));
        m_subtitle.loadLDX(element.element("subtitle"));
        m_footer.loadLDX(element.element("footer"));

        // m_Note ...
        list = element.elements("note");
        // Each note child becomes a new CGSPropNote in m_Note, in document order. For example, two
        // note children add two entries, and nothing here clears m_Note first.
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

        // The chart-specific children are read last; an absent combo axis element yields null for
        // that axis's loadLDX.
        m_chart.loadLDX(element.element("chart"));
        m_legend.loadLDX(element.element("legend"));
        m_discreteAxisX.loadLDX(element.element("discreteAxisX"));
        m_comboAxisLeft.loadLDX(element.element("comboAxisLeft"));
        m_comboAxisRight.loadLDX(element.element("comboAxisRight"));
        m_comboAxisLeftBottom.loadLDX(element.element("comboAxisLeftBottom"));
        m_comboAxisRightBottom.loadLDX(element.element("comboAxisRightBottom"));
    }
}
