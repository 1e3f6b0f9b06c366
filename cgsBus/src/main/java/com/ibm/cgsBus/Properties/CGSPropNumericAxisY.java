/*
 * Numeric Y axis: the shared numeric settings plus an AxisPosition of left, right or both,
 * defaulting to left. copyAttributes, save and restore let the parent handle its data before the
 * position, so the stream holds the twelve parent scalars and then the position. loadLDX reads the
 * same elements as the other numeric axes and reads axisPosition last.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeEnum;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import org.dom4j.Element;

public class CGSPropNumericAxisY extends CGSPropNumericAxis 
{
	public enum AxisPosition {
		eLeft, eRight, eBoth;
	}
	
    //extend property consts
    protected CGSTypeEnum<AxisPosition> m_AxisPosition = null;

    /**
     * Passes ePropNumericAxisY; the other constructor lets a subclass supply its own type, still
     * with position eLeft.
     */
    public CGSPropNumericAxisY()   {
        super(CGSEnums.PropType.ePropNumericAxisY);
        initializeNumericAxisY();
    }

	public CGSPropNumericAxisY(CGSEnums.PropType nPropType) {
        super(nPropType);
        initializeNumericAxisY();
    }

    protected void initializeNumericAxisY(){
        m_AxisPosition = new CGSTypeEnum<AxisPosition>(AxisPosition.eLeft);
    }

	@Override
    public void copyAttributes(CGSProp From){
        super.copyAttributes(From);
        CGSPropNumericAxisY fromProp = (CGSPropNumericAxisY)From;
        this.m_AxisPosition.setValue(fromProp.m_AxisPosition.getValue());
    }
    
 	public void save(DataOutputStream os){
 	    super.save(os);
		// The position follows all parent data, and restore reads it at that same point.
		try {
		    m_AxisPosition.save(os);
		}catch (IOException e) {
            CMHelper.CGS_ASSERT(false, "Failed to save property:"+e.getMessage());
		}
	}
	
	public void restore(DataInputStream is){
		super.restore(is);
        try {
            m_AxisPosition.restore(is);
        }catch (IOException e) {
            CMHelper.CGS_ASSERT(false, "Failed to restore property:"+e.getMessage());
        }
	}

	/**
	 * Returns without change for a null element. Waterline elements are appended after any entries
	 * already held, in document order. The Excel format strings are not read. axisPosition is read
	 * after the shared values.
	 */
	public void loadLDX(Element domObj){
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
		m_AxisPosition.setValueFromLDX(domObj,"axisPosition");
  
	}  ;

	public void    setAxisPosition(AxisPosition nPos) { m_AxisPosition.setValue(nPos) ; };
	public AxisPosition   getAxisPosition() { return m_AxisPosition.getValue(); };
   
}
