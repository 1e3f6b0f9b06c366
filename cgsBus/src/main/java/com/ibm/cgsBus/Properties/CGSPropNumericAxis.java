/*
 * Holds the settings shared by numeric chart axes on top of the general axis properties of the
 * base class: format strings, manual min, max and interval switches with their values, log scale,
 * include-zero, Excel-style formats, a numeric tick label and a list of waterlines. The
 * constructor builds every value holder with its default through initializeNumericAxis, and every
 * other method assumes those holders exist. copyAttributes copies the scalar values and copy
 * rebuilds the waterline list. save and restore stream the scalars in one fixed order, after the
 * base class's data.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropNumericAxis;
import com.ibm.cgsBus.Interfaces.CGSIPropWaterline;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Abstract: only subclasses are built, each passing its own property type and supplying its own
 * LDX loading.
 */
public abstract class CGSPropNumericAxis extends CGSPropAxis
                                         implements CGSIPropWaterline, CGSIPropNumericAxis
{
    //property consts
    protected CGSTypeString m_FormatString            =    null;
    protected CGSTypeString m_FormatStringPercent     =    null;
    protected CGSTypeBool   m_UseManualMin            =    null; //bool
    protected CGSTypeDouble m_ManualMinValue          =    null; //number
    protected CGSTypeBool   m_UseManualMax            =    null; //bool
    protected CGSTypeDouble m_ManualMaxValue          =    null; //number
    protected CGSTypeBool   m_UseManualInterval       =    null; //bool
    protected CGSTypeDouble m_ManualIntervalValue     =    null; //number
    protected CGSTypeBool   m_LogarithmicScale        =    null; //bool
    protected CGSTypeBool   m_IncludeZero             =    null; //bool
    protected CGSTypeString m_ExcelFormatString       =    null; //how to display this number self-defined
    protected CGSTypeString m_ExcelFormatStringPercent =    null; //how to display using Percent mode
    
    /**
     * Created in initializeNumericAxis and added to the inherited m_props list, whereas waterlines
     * live only in m_Waterline.
     */
    protected CGSPropTickLabelNumeric m_tickLabelNumeric = null;
    /**
     * Created once and never reassigned, so getWaterlineList always hands out this same vector.
     * Entries come from setWaterlineCount, copy and the subclasses' loadLDX.
     */
    protected Vector<CGSPropWaterline> m_Waterline =  new Vector<CGSPropWaterline>();

    
    /**
     * The base constructor runs first, then initializeNumericAxis, so every value holder is
     * non-null before any getter, copy or stream method can run.
     */
    public CGSPropNumericAxis(CGSEnums.PropType nPropType)
    {
        super(nPropType);
        initializeNumericAxis();
    }

    /**
     * Defaults: manual min, max and interval are off with values 0.0, the scale is linear, zero is
     * included, and the Excel formats are "0.0" and "0.0%". Calling this again would replace every
     * holder and add a second tick label to m_props.
     */
    protected void initializeNumericAxis()
    {
        m_FormatString        = new CGSTypeString();
        m_FormatStringPercent = new CGSTypeString();
        
		m_UseManualMin          =  new CGSTypeBool(false);
		m_ManualMinValue        =  new CGSTypeDouble(0.0);
		m_UseManualMax          =  new CGSTypeBool(false);
		m_ManualMaxValue        =  new CGSTypeDouble(0.0);
		m_UseManualInterval     =  new CGSTypeBool(false);
		m_ManualIntervalValue   =  new CGSTypeDouble(0.0);
		m_LogarithmicScale      =  new CGSTypeBool(false);
		m_IncludeZero           =  new CGSTypeBool(true);
		m_ExcelFormatString = new CGSTypeString(new String("0.0"));	//format with zero,
		m_ExcelFormatStringPercent = new CGSTypeString(new String("0.0%"));	//format with percent
        
		//tick label
		m_tickLabelNumeric   =  new CGSPropTickLabelNumeric();
		m_props.add(m_tickLabelNumeric);
		
		//waterline collection is no a simple property 
    }

    /**
     * Copies the twelve scalar values one by one through setValue, so this object keeps its own
     * holders; tick label and waterlines are not touched here. designObj must be a
     * CGSPropNumericAxis, or the cast throws ClassCastException after the base copy has run.
     */
    public void copyAttributes(CGSProp designObj)
    {
        super.copyAttributes(designObj);
        CGSPropNumericAxis propNumericAxis = (CGSPropNumericAxis)designObj;
        
	    this.m_FormatString.setValue(propNumericAxis.m_FormatString.getValue());
	    this.m_FormatStringPercent.setValue(propNumericAxis.m_FormatStringPercent.getValue());
	    this.m_UseManualMin.setValue(propNumericAxis.m_UseManualMin.getValue());
	    this.m_ManualMinValue.setValue(propNumericAxis.m_ManualMinValue.getValue());
	    this.m_UseManualMax.setValue(propNumericAxis.m_UseManualMax.getValue());
	    this.m_ManualMaxValue.setValue(propNumericAxis.m_ManualMaxValue.getValue());
	    this.m_UseManualInterval.setValue(propNumericAxis.m_UseManualInterval.getValue());
	    this.m_ManualIntervalValue.setValue(propNumericAxis.m_ManualIntervalValue.getValue());
	    this.m_LogarithmicScale.setValue(propNumericAxis.m_LogarithmicScale.getValue());
	    this.m_IncludeZero.setValue(propNumericAxis.m_IncludeZero.getValue());
	    this.m_ExcelFormatString.setValue(propNumericAxis.m_ExcelFormatString.getValue());
	    this.m_ExcelFormatStringPercent.setValue(propNumericAxis.m_ExcelFormatStringPercent.getValue());
    }
    
	/**
	 * Deep-copies the waterlines. setSize first matches the source count, dropping extra entries
	 * or padding with nulls. Each slot then gets a fresh CGSPropWaterline copied from the source
	 * entry, so the two axes share no waterline objects. Copying 2 waterlines onto an axis with 3
	 * leaves exactly 2 new ones.
	 */
	public void copy(CGSProp designObj)
	{
	    super.copy(designObj);
	    CGSPropNumericAxis propNumericAxis = (CGSPropNumericAxis)designObj;
	    
	    this.m_Waterline.setSize(propNumericAxis.m_Waterline.size());
	    for(int i=0;i<propNumericAxis.m_Waterline.size();i++){
	        CGSPropWaterline waterline = new CGSPropWaterline();
	        waterline.copy(propNumericAxis.m_Waterline.elementAt(i));
	        this.m_Waterline.setElementAt(waterline, i);
	    }
	}
	
    /**
     * Writes the base data, then the twelve scalars in exactly the order restore reads them. A new
     * field must go at the same position in both methods. Waterlines are not written here.
     */
    public void save(DataOutputStream os)
    {
        super.save(os);
        try {
            m_FormatString.save(os);
            m_FormatStringPercent.save(os);
            m_UseManualMin.save(os);
            m_ManualMinValue.save(os);
            m_UseManualMax.save(os);
            m_ManualMaxValue.save(os);
            m_UseManualInterval.save(os);
            m_ManualIntervalValue.save(os);
            m_LogarithmicScale.save(os);
            m_IncludeZero.save(os);
            m_ExcelFormatString.save(os);
            m_ExcelFormatStringPercent.save(os);
        } catch (IOException e) {
            CMHelper.CGS_ASSERT(false, "Failed to save property:"+e.getMessage());
        }
    }
    
    /**
     * Reads field for field in save's order. Any mismatch would shift every later value into the
     * wrong holder.
     */
    public void restore(DataInputStream is)
    {
        super.restore(is);
        try {
            m_FormatString.restore(is);
            m_FormatStringPercent.restore(is);
            m_UseManualMin.restore(is);
            m_ManualMinValue.restore(is);
            m_UseManualMax.restore(is);
            m_ManualMaxValue.restore(is);
            m_UseManualInterval.restore(is);
            m_ManualIntervalValue.restore(is);
            m_LogarithmicScale.restore(is);
            m_IncludeZero.restore(is);
            m_ExcelFormatString.restore(is);
            m_ExcelFormatStringPercent.restore(is);            
        } catch (IOException e) {
            CMHelper.CGS_ASSERT(false, "Failed to restore property:"+e.getMessage());
        }
    }
    
	/**
	 * No checks are made; whatever string is given goes straight to setValue.
	 */
	public void    setFormatString(String format) { m_FormatString.setValue(format); };
	public String  getFormatString()              { return m_FormatString.getValue(); };
	public void    setFormatStringPercent(String format) { m_FormatStringPercent.setValue(format); };
	public String  getFormatStringPercent()              { return m_FormatStringPercent.getValue(); };
	
	/*** Override CGSIPropNumericAxis **/
	public void    setUseManualMin(boolean bManual)   {  m_UseManualMin.setValue(bManual);}
	/**
	 * Each manual value is stored apart from its Use flag, so setting a value does not switch the
	 * flag on.
	 */
	public void    setManualMinValue(double value)    {  m_ManualMinValue.setValue(value); } 
	public void    setUseManualMax(boolean bManual)   {  m_UseManualMax.setValue(bManual); } 
	public void    setManualMaxValue(double value)    {  m_ManualMaxValue.setValue(value); }
	public void    setUseManualInterval(boolean bManual) { m_UseManualInterval.setValue(bManual); }
	public void    setManualIntervalValue(double value)  {  m_ManualIntervalValue.setValue(value); }
	public void    setLogarithmicScale(boolean bLog)     { m_LogarithmicScale.setValue(bLog); }
	public void    setIncludeZero(boolean bInclude)      {  m_IncludeZero.setValue(bInclude); }
	public void    setExcelFormatString(String format)   {  m_ExcelFormatString.setValue(format); }
	public void    setExcelFormatStringPercent(String format) { m_ExcelFormatStringPercent.setValue(format); }
	
	public boolean getUseManualMin()      {  return m_UseManualMin.getValue(); }
	public double  getManualMinValue()    {  return m_ManualMinValue.getValue(); } 
	public boolean getUseManualMax()      {  return m_UseManualMax.getValue(); }
	public double  getManualMaxValue()    {  return m_ManualMaxValue.getValue(); }
	public boolean getUseManualInterval() {  return m_UseManualInterval.getValue(); }
	public double  getManualIntervalValue(){ return m_ManualIntervalValue.getValue(); }
	public boolean getLogarithmicScale()   { return m_LogarithmicScale.getValue(); }
	public boolean getIncludeZero()        { return m_IncludeZero.getValue(); }
	public String  getExcelFormatString()  {  return m_ExcelFormatString.getValue(); }
	public String  getExcelFormatStringPercent() { return m_ExcelFormatStringPercent.getValue(); }

	/*** implements CGSIPropWaterline interface ***/
    public void         setWaterlineCount(int count){
        // setSize truncates the list or pads it with nulls, and the loop fills only the new slots
        // with fresh waterlines. Going from 2 to 4 creates slots 2 and 3 and keeps 0 and 1. Going
        // from 4 to 1 drops three entries and the loop does not run. A negative count makes
        // Vector.setSize throw ArrayIndexOutOfBoundsException.
        int curCount = m_Waterline.size();
        m_Waterline.setSize(count);
        for(int i=curCount; i<count;i++){
            m_Waterline.setElementAt(new CGSPropWaterline(), i);
        }
    }
    public int          getWaterlineCount()        { return m_Waterline.size();}
    /**
     * Throws ArrayIndexOutOfBoundsException when i is outside 0 to count minus 1.
     */
    public CGSPropWaterline    getWaterline(int i){ return m_Waterline.elementAt(i); }
    /**
     * Grows the list by one through setWaterlineCount and returns the new last entry. With 3
     * waterlines it creates index 3 and returns it.
     */
    public CGSPropWaterline    appendWaterline(){
        setWaterlineCount(m_Waterline.size()+1);
        return m_Waterline.elementAt(m_Waterline.size()-1);
    }
    /**
     * Returns the live vector, not a copy, so the caller's changes alter this axis directly.
     */
    public Vector<CGSPropWaterline> getWaterlineList(){ return m_Waterline;}
}
