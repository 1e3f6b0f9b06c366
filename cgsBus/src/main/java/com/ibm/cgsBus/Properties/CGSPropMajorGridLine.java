package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeColor;
import com.ibm.cgsBus.Types.CGSTypeDouble;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

/**
 * Major grid line settings. They add alternating background bands and a length to the inherited
 * line fields.
 */
public class CGSPropMajorGridLine extends CGSPropLine {
	//Indicates whether or not the First Grid Background color of the grid is  to  be shown or not, bool
	//	Default: false
	protected CGSTypeBool m_FirstBackgroundColorVisible = null ;
	
	//	First Background grid color color of the grid, object
	//	Default: rgba(226, 226, 226, 128)
	protected CGSTypeColor m_FirstBackgroundColor = null ;
	
	//Indicates whether or not the Second Grid Background color of the grid is  to be shown or not, bool
	//	Default: false
	protected CGSTypeBool m_SecondBackgroundColorVisible = null ;
	
	//	Second Background grid color color of the grid, object
	//	Default: rgba(210, 210, 210, 128)
	protected CGSTypeColor m_SecondBackgroundColor = null ;
	
	//	Length, double
	//	Default: 10
	protected CGSTypeDouble m_Length = null ;
	
	/**
	 * The super constructor runs initializeLine first, and only then does initializeMajorGridLine
	 * apply the grid defaults on top.
	 */
	public CGSPropMajorGridLine() {
		super(CGSEnums.PropType.ePropMajorGridLine);
		initializeMajorGridLine();
	}
	public CGSPropMajorGridLine(CGSEnums.PropType propType) {
		super(propType);
		initializeMajorGridLine();
	}
	
	protected void initializeMajorGridLine(){
		m_FirstBackgroundColorVisible = new CGSTypeBool(false);
		// The hex values give 0xe2 = 226 and 0x80 = 128, which is rgba(226, 226, 226, 128). The
		// second band below uses 0xd2 = 210.
		m_FirstBackgroundColor = new CGSTypeColor(new Color(0xe2,0xe2,0xe2,0x80));
		m_SecondBackgroundColorVisible = new CGSTypeBool(false);
		m_SecondBackgroundColor = new CGSTypeColor(new Color(0xd2,0xd2,0xd2,0x80));
		m_Length= new CGSTypeDouble(10.0);
		// This replaces the black line color set in initializeLine with rgba(204, 204, 204, 255),
		// because 0xcc = 204. It depends on m_Color already existing from the super constructor.
		this.setColor(new Color(0xcc,0xcc,0xcc,0xff));
	}
	
	@Override
	public void copyAttributes(CGSProp propFrom) {
		super.copyAttributes(propFrom);
		// Throws ClassCastException unless propFrom is a CGSPropMajorGridLine. The inherited line
		// fields are copied by super.copyAttributes.
		CGSPropMajorGridLine propMajorGridLineFrom = (CGSPropMajorGridLine)propFrom;
		m_FirstBackgroundColorVisible.setValue(propMajorGridLineFrom.m_FirstBackgroundColorVisible.getValue());
		m_FirstBackgroundColor.setValue(propMajorGridLineFrom.m_FirstBackgroundColor.getValue());
		m_SecondBackgroundColorVisible.setValue(propMajorGridLineFrom.m_SecondBackgroundColorVisible.getValue());
		m_SecondBackgroundColor.setValue(propMajorGridLineFrom.m_SecondBackgroundColor.getValue());
		m_Length.setValue(propMajorGridLineFrom.m_Length.getValue());
		
		
	} 
	@Override
	public void save(DataOutputStream dos) {
		// The five line fields come first and these five follow, and restore reads them back in
		// the same order.
		super.save(dos);
		try{
			m_FirstBackgroundColorVisible.save(dos);
			m_FirstBackgroundColor.save(dos);
			m_SecondBackgroundColorVisible.save(dos);
			m_SecondBackgroundColor.save(dos);
			m_Length.save(dos);
		} catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
		
	}
	@Override
	public void restore(DataInputStream dis) {
		// This must mirror save: read the line fields first, then the grid fields.
		super.restore(dis);
		try{
			m_FirstBackgroundColorVisible.restore(dis);
			m_FirstBackgroundColor.restore(dis);
			m_SecondBackgroundColorVisible.restore(dis);
			m_SecondBackgroundColor.restore(dis);
			m_Length.restore(dis);
		} catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
		
	}
	@Override
	public void loadLDX(Element xmlProp) {
		// A null element leaves all values unchanged.
		if(xmlProp == null)
			return ;
		// reads the inherited line attributes here as well
		m_Visible.setValueFromLDX(xmlProp,"visible");
		m_Color.setValueFromLDX(xmlProp,"color");
		m_Style.setValueFromLDX(xmlProp,"style");
		m_StyleB.setValueFromLDX(xmlProp,"styleB");
		m_Weight.setValueFromLDX(xmlProp,"weight");
		m_FirstBackgroundColorVisible.setValueFromLDX(xmlProp,"firstBackgroundColorVisible");
		m_FirstBackgroundColor.setValueFromLDX(xmlProp,"firstBackgroundColor");
		m_SecondBackgroundColorVisible.setValueFromLDX(xmlProp,"secondBackgroundColorVisible");
		m_SecondBackgroundColor.setValueFromLDX(xmlProp,"secondBackgroundColor");
		m_Length.setValueFromLDX(xmlProp,"length");
				
	}
	
	//	the visible of the first Background color of the grid bg, bool
	//	Default: false
	public void setFirstBackgroundColorVisible(boolean value){
		m_FirstBackgroundColorVisible.setValue(value);
	}
	public boolean getFirstBackgroundColorVisible(){
		return m_FirstBackgroundColorVisible.getValue();
	}
	
	//	color of the first Background color of the grid, object
	//	Default: rgba(226, 226, 226, 128)
	public void setFirstBackgroundColor(Color value){
		m_FirstBackgroundColor.setValue(value);
	}
	public Color getFirstBackgroundColor(){
		return m_FirstBackgroundColor.getValue();
	}
	
	//	the visible of the second Background color of the grid bg, bool
	//	Default: false
	public void setSecondBackgroundColorVisible(boolean value){
		m_SecondBackgroundColorVisible.setValue(value);
	}
	public boolean getSecondBackgroundColorVisible(){
		return m_SecondBackgroundColorVisible.getValue();
	}
	
	//	color of the second Background color of the grid, object
	//	Default: rgba(210, 210, 210, 128)
	public void setSecondBackgroundColor(Color value){
		m_SecondBackgroundColor.setValue(value);
	}
	public Color getSecondBackgroundColor(){
		return m_SecondBackgroundColor.getValue();
	}
	
	//	Length, double
	//	Default: 10
	public void setLength(double value){
		m_Length.setValue(value);
	}
	public double getLength(){
		return m_Length.getValue();
	}
	
		
}
