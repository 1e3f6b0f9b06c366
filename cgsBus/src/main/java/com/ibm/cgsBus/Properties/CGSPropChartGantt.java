/*
 * Holds Gantt chart settings on top of the general chart properties: a progress bar colour, a
 * milestone glyph colour, a task-segment-label flag, a dependency line sub-property and a growable
 * list of fill rectangles. Both constructors run the superclass constructor, create the fill
 * rectangle vector and then install defaults, so every field is set once construction ends. Values
 * arrive in three ways: copied from another instance, read back from a binary stream in the order
 * save wrote them, or parsed from an LDX element tree. The fill rectangle list is managed through
 * the fill rect interface methods, which put a new rectangle in each slot they add.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropFillRect;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeColor;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

public class CGSPropChartGantt
	extends CGSPropChart
    implements CGSIPropFillRect
{
    protected CGSTypeColor          m_ProgressBarColor = null;
    protected CGSTypeColor          m_MilestoneGlyphColor = null;
    protected CGSTypeBool           m_ShowTaskSegmentLabels = null;
    protected CGSPropGanttDependencyLine      m_dependencyLine = null;
    /**
     * The vector is created in the constructors before initializeChartGantt runs, and copy,
     * loadLDX and setFillRectCount each put a newly created rectangle into every slot they add.
     */
    protected java.util.Vector<CGSPropFillRect> m_FillRect = null;

    public CGSPropChartGantt()
    {
	super(CGSEnums.PropType.ePropChartGantt);

	m_FillRect = new java.util.Vector<CGSPropFillRect>();

	initializeChartGantt();
    }

    public CGSPropChartGantt(CGSEnums.PropType type)
    {
	super(type);

	m_FillRect = new java.util.Vector<CGSPropFillRect>();

	initializeChartGantt();
    }

    protected void initializeChartGantt()
    {
	m_ProgressBarColor = new CGSTypeColor(java.awt.Color.BLACK);
	m_MilestoneGlyphColor = new CGSTypeColor(java.awt.Color.RED);
	m_ShowTaskSegmentLabels = new CGSTypeBool(false);

        // The dependency line is added to the inherited m_props collection as well as kept in this
        // field, so it belongs to both.
        m_dependencyLine = new CGSPropGanttDependencyLine();
        m_props.add(m_dependencyLine);
    }

    public void copyAttributes(CGSProp prop)
    {
	super.copyAttributes(prop);

	CGSPropChartGantt obj = (CGSPropChartGantt) prop;

	// Only the three Gantt values are copied here; this method does not touch the fill rectangles
	// or the dependency line.
	m_ProgressBarColor.setValue(obj.m_ProgressBarColor.getValue());
	m_MilestoneGlyphColor.setValue(obj.m_MilestoneGlyphColor.getValue());
	m_ShowTaskSegmentLabels.setValue(obj.m_ShowTaskSegmentLabels.getValue());
    }

    public void copy(CGSProp prop)
    {
	super.copy(prop);

	CGSPropChartGantt obj = (CGSPropChartGantt) prop;

	//copy fill rectangles
	m_FillRect.setSize(obj.m_FillRect.size());
	// Resizing to the source length first truncates any extra slots. For example, a target with 5
	// rectangles copying a source with 3 keeps slots 0 to 2, and each slot is then replaced by a
	// new rectangle filled from the source's, so the two objects share no rectangle object.
	for (int index = 0; index < obj.m_FillRect.size(); index++)
	{
	    CGSPropFillRect p = new CGSPropFillRect();
	    p.copy(obj.m_FillRect.elementAt(index));

	    m_FillRect.setElementAt(p, index);
	}
    }

    public void save(DataOutputStream stream)
    {
	super.save(stream);

	try
	{
	    // After the superclass data, these three values are written in this order and restore
	    // reads them back in the same sequence, so adding a field means changing both methods
	    // alike.
	    m_ProgressBarColor.save(stream);
	    m_MilestoneGlyphColor.save(stream);
	    m_ShowTaskSegmentLabels.save(stream);
	}
	catch(java.io.IOException e)
	{
	    // An I/O failure is reported through CGS_ASSERT with the exception message instead of
	    // being rethrown.
	    CMHelper.CGS_ASSERT(false, "Failed to save property:"+e.getMessage());
	}
    }

    public void restore(DataInputStream stream)
    {
        super.restore(stream);

	try
	{
	    m_ProgressBarColor.restore(stream);
	    m_MilestoneGlyphColor.restore(stream);
	    m_ShowTaskSegmentLabels.restore(stream);
	}
	catch(java.io.IOException e)
	{
	    CMHelper.CGS_ASSERT(false, "Failed to restore property:"+e.getMessage());
	}
    }

    public void loadLDX(Element ldxRoot)
    {
	// A missing element leaves every value at its current setting.
	if(ldxRoot == null)
	{
	     return;
	}

	//-------------------------------------------
	// super class attributes, properties
	//-------------------------------------------
	m_container.loadLDX(ldxRoot.element("container"));
	// The inherited fields are loaded one by one here instead of through super.loadLDX.
	m_palette.loadLDX(ldxRoot.element("palette"));
	m_paletteCond.loadLDX(ldxRoot.element("paletteCond"));

	m_paletteConditional.loadLDX(ldxRoot.element("paletteConditional"));
	m_font.loadLDX(ldxRoot.element("font"));
	m_FillEffect.setValueFromLDX(ldxRoot, "fillEffect");
        m_ShowChartAxisShadow.setValueFromLDX(ldxRoot, "showChartAxisShadow");
        m_ChartAxisShadowColor.setValueFromLDX(ldxRoot, "chartAxisShadowColor");
        m_ChartAxisShadowSize.setValueFromLDX(ldxRoot, "chartAxisShadowSize");
        m_ChartAxisShadowBlur.setValueFromLDX(ldxRoot, "chartAxisShadowBlur");	
	m_ShowOutline.setValueFromLDX(ldxRoot, "showOutline");
	m_OutlineColor.setValueFromLDX(ldxRoot, "outlineColor");
	m_MaterialEffect.setValueFromLDX(ldxRoot, "materialEffect");

	//-------------------------------------------
	// Gantt specific properties
	//-------------------------------------------
        m_dependencyLine.loadLDX(ldxRoot.element("dependencyLine"));

	java.util.List ldxElemList = null;
	ldxElemList = ldxRoot.elements("fillRect");
	for (int index = 0; index < ldxElemList.size(); index++)
	{
	    //Allocate a fill rect prop
	    CGSPropFillRect bar = new CGSPropFillRect();
	    // New rectangles are appended after any already in the list, in the document order of the
	    // fillRect children, and each is added before it loads its own element.
	    m_FillRect.addElement(bar);

	     //Instruct the new fill rect object load ldx file
	     bar.loadLDX((Element)ldxElemList.get(index));
	}
 
        m_ProgressBarColor.setValueFromLDX(ldxRoot, "progressBarColor");
        m_MilestoneGlyphColor.setValueFromLDX(ldxRoot, "milestoneGlyphColor");
        m_ShowTaskSegmentLabels.setValueFromLDX(ldxRoot, "showTaskSegmentLabels");
    }

    public void setProgressBarColor(java.awt.Color barColor)
    {
	m_ProgressBarColor.setValue(barColor);
    }

    public java.awt.Color getProgressBarColor()
    {
	return m_ProgressBarColor.getValue();
    }

    public void setMilestoneGlyphColor(java.awt.Color milestoneGlyphColor)
    {
        m_MilestoneGlyphColor.setValue(milestoneGlyphColor);
    }

    public java.awt.Color getMilestoneGlyphColor()
    {
	return m_MilestoneGlyphColor.getValue();
    }

    public void setShowTaskSegmentLabels(boolean showTaskSegmentLabels)
    {
	m_ShowTaskSegmentLabels.setValue(showTaskSegmentLabels);
    }

    public boolean getShowTaskSegmentLabels()
    {
	return m_ShowTaskSegmentLabels.getValue();
    }

    //CGSIPropFillRect interface

    public void setFillRectCount(int count)
    {
	int originalSize = m_FillRect.size();
	// Growing pads the vector with null slots, which the loop then replaces with new rectangles;
	// shrinking drops the trailing ones. For example, going from 2 to 4 creates slots 2 and 3, and
	// going from 4 to 1 keeps only slot 0. A negative count makes Vector.setSize throw.
	m_FillRect.setSize(count);

	for (int index = originalSize; index < count; index++)
	{
	     m_FillRect.setElementAt(new CGSPropFillRect(), index);
	}
    }

    public int getFillRectCount()
    {
	return m_FillRect.size();

    }
    public CGSPropFillRect getFillRect(int index)
    {
	// An index outside 0 to size minus 1 makes elementAt throw.
	return m_FillRect.elementAt(index);
    }

    public CGSPropFillRect appendFillRect()
    {
	// The list grows by one through setFillRectCount, so the last element returned is the newly
	// created rectangle.
	setFillRectCount(m_FillRect.size()+1);
	return m_FillRect.elementAt(m_FillRect.size()-1);
    }

    public java.util.Vector< CGSPropFillRect > getFillRectList()
    {
	// Returns the live vector, not a copy, so changes made through it alter this object's list
	// directly.
	return m_FillRect;
    }
}
