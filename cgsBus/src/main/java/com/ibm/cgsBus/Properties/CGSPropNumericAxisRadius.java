/*
 * Numeric axis for a radius that adds no fields of its own. Copying and streaming pass straight to
 * CGSPropNumericAxis. Its own work is loadLDX, which fills the inherited axis and numeric settings
 * from a dom4j element.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.dom4j.Element;

public class CGSPropNumericAxisRadius extends CGSPropNumericAxis 
{

    /**
     * Passes ePropNumericAxisRadius; the other constructor lets a subclass supply its own type.
     */
    public CGSPropNumericAxisRadius()
    {
        super(CGSEnums.PropType.ePropNumericAxisRadius);
        initializeNumericAxisRadius();
    }

	public CGSPropNumericAxisRadius(CGSEnums.PropType nPropType)
    {
        super(nPropType);
        initializeNumericAxisRadius();
    }

    protected void initializeNumericAxisRadius()
    {
    }

    public void copyAttributes(CGSProp From){
        super.copyAttributes(From);
    }
    
 	public void save(DataOutputStream os)
	{
 	    super.save(os);
	}
	
	public void restore(DataInputStream is)
	{
	    super.restore(is);
	}
	
	/**
	 * Returns at once for a null element. Otherwise it reads the title, line and grid children,
	 * then the tick label. Each waterline element becomes a new entry appended after those already
	 * held, in document order. Last come the scalar values; the two Excel format strings are not
	 * read and keep their current values.
	 */
	public void loadLDX(Element domObj)
	{
		if ( domObj == null ) {
			return ;
		}
		m_title.loadLDX(domObj.element("title"));
		m_axisLine.loadLDX(domObj.element("axisLine"));
		m_majorGridLine.loadLDX(domObj.element("majorGridLine"));
		m_minorGridLine.loadLDX(domObj.element("minorGridLine"));
   
		m_ShowInMatrix.setValueFromLDX(domObj,"showInMatrix");
		
		m_tickLabelNumeric.loadLDX(domObj.element("tickLabelNumeric"));
		
		List list = domObj.elements("waterline");
		
		CGSPropWaterline waterline;
		for (int i=0;i<list.size();i++){
			waterline = new CGSPropWaterline();
			m_Waterline.addElement(waterline);
			waterline.loadLDX((Element)list.get(i));
		}
		
		m_FormatString.setValueFromLDX(domObj,"formatString");
		m_FormatStringPercent.setValueFromLDX(domObj,"formatStringPercent");
		m_UseManualMin.setValueFromLDX(domObj,"useManualMin");
		m_ManualMinValue.setValueFromLDX(domObj,"manualMinValue");
		m_UseManualMax.setValueFromLDX(domObj,"useManualMax");
		m_ManualMaxValue.setValueFromLDX(domObj,"manualMaxValue");
		m_UseManualInterval.setValueFromLDX(domObj,"useManualInterval");
		m_ManualIntervalValue.setValueFromLDX(domObj,"manualIntervalValue");
		m_LogarithmicScale.setValueFromLDX(domObj,"logarithmicScale");
		m_IncludeZero.setValueFromLDX(domObj,"includeZero");
  
	}    
   
}
