/*
 * Forms the abstract base for widget properties. It holds a location box, four margins, a fill
 * effect, a list of notes, and container, title, subtitle and footer sub-properties registered in
 * m_props. initializeWidget builds the defaults, and copyAttributes copies the six scalar values.
 * copy also rebuilds the note list as fresh copies, and save and restore stream the six scalar
 * values in one fixed order. setNoteCount, appendNote and copy each leave every slot they touch
 * holding a note object, never null.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBox;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;
import com.ibm.cgsBus.Types.CGSTypeInt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public abstract class CGSPropWidget extends CGSProp{
    // ================================================================================
    // class members
    // ================================================================================
    protected CGSTypeBox m_Location = null;
    protected CGSTypeInt m_LeftMargin = null;
    protected CGSTypeInt m_RightMargin = null;
    protected CGSTypeInt m_TopMargin = null;
    protected CGSTypeInt m_BottomMargin = null;
    protected CGSTypeFillEffect m_FillEffect = null;

    // sub properties
    protected CGSPropContainer m_container = null;
    protected CGSPropTitle m_title = null;
    protected CGSPropSubtitle m_subtitle = null;
    protected CGSPropFooter m_footer = null;
    protected Vector<CGSPropNote> m_Note;

    public CGSPropWidget(CGSEnums.PropType type){
        super(type);
        // The vector exists before initializeWidget runs and starts with no notes.
        m_Note = new Vector<CGSPropNote>();
        initializeWidget();
    }

    /**
     * Sets every margin to 5, creates a default location box and fill effect, and adds the four
     * sub-properties to m_props.
     */
    protected void initializeWidget() {
        m_Location = new CGSTypeBox();
        m_LeftMargin = new CGSTypeInt(5);
        m_RightMargin = new CGSTypeInt(5);
        m_TopMargin = new CGSTypeInt(5);
        m_BottomMargin = new CGSTypeInt(5);
        m_FillEffect = new CGSTypeFillEffect();

        m_container = new CGSPropContainer();
        m_props.add(m_container);

        m_title = new CGSPropTitle();
        m_props.add(m_title);
        m_subtitle = new CGSPropSubtitle();
        m_props.add(m_subtitle);
        m_footer = new CGSPropFooter();
        m_props.add(m_footer);

        // The title, subtitle and footer are fetched back by property type through getProp and
        // hidden. A new widget shows none of them until a caller turns them on.
        CGSPropTitle title = (CGSPropTitle)(getProp(CGSEnums.PropType.ePropTitle));
        title.setVisible(false);
        CGSPropSubtitle subtitle = (CGSPropSubtitle)(getProp(CGSEnums.PropType.ePropSubtitle));
        subtitle.setVisible(false);
        CGSPropFooter footer = (CGSPropFooter)(getProp(CGSEnums.PropType.ePropFooter));
        footer.setVisible(false);
    }

    @Override
    public void copyAttributes(CGSProp rhs) {
        super.copyAttributes(rhs);

        // Copies the scalar values only. Notes are handled by copy.
        CGSPropWidget prop = (CGSPropWidget)rhs;
        m_Location.setValue(prop.m_Location.getValue());
        m_LeftMargin.setValue(prop.m_LeftMargin.getValue());
        m_RightMargin.setValue(prop.m_RightMargin.getValue());
        m_TopMargin.setValue(prop.m_TopMargin.getValue());
        m_BottomMargin.setValue(prop.m_BottomMargin.getValue());
        m_FillEffect.setValue(prop.m_FillEffect.getValue());
    }

    @Override
    public void copy(CGSProp rhs) {
        super.copy(rhs);

        CGSPropWidget props = (CGSPropWidget)rhs;

        // setSize first matches the source count, either truncating or padding with null slots.
        // Each slot is then replaced by a new note copied from the source, so the two widgets
        // never share note objects. Example: 3 notes here and 1 in rhs leave one slot holding a
        // fresh copy.
        m_Note.setSize(props.m_Note.size());
        for (int i=0; i<props.m_Note.size(); i++){
            CGSPropNote prop = new CGSPropNote();
            prop.copy(props.m_Note.elementAt(i));
            m_Note.setElementAt(prop, i);
        }
    }

    @Override
    public void save(DataOutputStream out) {
        try {
            // Written in a fixed order that restore reads back.
            m_Location.save(out);
            m_LeftMargin.save(out);
            m_RightMargin.save(out);
            m_TopMargin.save(out);
            m_BottomMargin.save(out);
            m_FillEffect.save(out);
        } catch (IOException e) {
            CMHelper.CGS_ASSERT(false, "Failed to save property:"+e.getMessage());
        }
    }

    @Override
    public void restore(DataInputStream in) {
        try {
            // Must read the same six values in the same order that save writes them.
            m_Location.restore(in);
            m_LeftMargin.restore(in);
            m_RightMargin.restore(in);
            m_TopMargin.restore(in);
            m_BottomMargin.restore(in);
            m_FillEffect.restore(in);
        } catch (IOException e) {
            CMHelper.CGS_ASSERT(false, "Failed to restore property:"+e.getMessage());
        }
}

    // ================================================================================
    // class methods
    // ================================================================================
    public void setLocation(CGSTypeBox value){
        m_Location.setValue(value);

    }
    public CGSTypeBox getLocation(){
        return m_Location.getValue();
    }
    public void setLeftMargin(int value){
        m_LeftMargin.setValue(value);
    }
    public int getLeftMargin(){
        return m_LeftMargin.getValue();
    }
    public void setRightMargin(int value){
        m_RightMargin.setValue(value);
    }
    public int getRightMargin(){
        return m_RightMargin.getValue();
    }
    public void setTopMargin(int value){
        m_TopMargin.setValue(value);
    }
    public int getTopMargin(){
        return m_TopMargin.getValue();
    }
    public void setBottomMargin(int value){
        m_BottomMargin.setValue(value);
    }
    public int getBottomMargin(){
        return m_BottomMargin.getValue();
    }
    public void setFillEffect(CGSTypeFillEffect value){
        m_FillEffect.setValue(value);
    }
    public CGSTypeFillEffect getFillEffect(){
        return m_FillEffect.getValue();
    }
    /**
     * Grows or shrinks the note list to value entries. setSize pads with nulls, and the loop fills
     * only the new slots with fresh notes, so existing notes keep their state. Going from 2 to 4
     * creates notes at indexes 2 and 3. Going from 4 to 2 drops the last two, and the loop does
     * not run. A negative value makes Vector.setSize throw.
     */
    public void setNoteCount(int value){
        int oldS = m_Note.size();
        m_Note.setSize(value);
        for (int i=oldS; i< value; i++){
            m_Note.setElementAt(new CGSPropNote(), i);
        }
    }
    public int getNoteCount(){
        return m_Note.size();
    }
    /**
     * Throws ArrayIndexOutOfBoundsException for an index outside 0 to getNoteCount()-1.
     */
    public CGSPropNote getNote(int i){
        return m_Note.elementAt(i);
    }
    /**
     * Grows the list by one through setNoteCount, so the entry returned is a new empty note.
     */
    public CGSPropNote appendNote(){
        setNoteCount(m_Note.size()+1);
        return m_Note.elementAt(m_Note.size()-1);
    }
    /**
     * Returns the live vector, so changes made through it alter this widget's notes directly.
     */
    public Vector<CGSPropNote> getNoteList(){
        return m_Note;
    }
    @Override
    public void mirror(){
        Vector<CGSPropNote> notelist = getNoteList();
        for (CGSPropNote note : notelist){
            note.mirror();
        }
    }
}
