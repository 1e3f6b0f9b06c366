package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeColor;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Abstract base for line props. Subclasses write their own fields after these five in the saved
 * stream.
 */
public abstract class CGSPropLine extends CGSProp {
	//	Determines whether or not the line graphic is to be shown or not, bool
	//	Default: true
	protected CGSTypeBool m_Visible = null;
	
	//	Color of the line graphic, object
	//	Default: rgba( 0, 0, 0, 1 )
	protected CGSTypeColor m_Color = null;
	
	//	Line graphic style, enum LineStyle
	//  Values: LineStyle
	//	Default: LineStyle.eLineSolid
	protected CGSTypeEnum<CGSEnums.LineStyle> m_Style = null;
	
	//	Grid line graphic style, enum LineStyleB
	//  Values: LineStyleB
	//	Default: LineStyleB.eLineSolidB
	protected CGSTypeEnum<CGSEnums.LineStyleB> m_StyleB = null;
	
	//	Thickness of the line, double
	//	Default: 1
	protected CGSTypeDouble m_Weight = null;
	 	
	public CGSPropLine(CGSEnums.PropType propType) {
		super(propType);
		initializeLine();
	}
	
	/**
	 * These defaults are set while the super constructor runs, so subclass initializers run later
	 * and can override them.
	 */
	protected void initializeLine(){
		m_Visible = new CGSTypeBool(true);
		m_Color = new CGSTypeColor(Color.BLACK);
		m_Style = new CGSTypeEnum<CGSEnums.LineStyle>(CGSEnums.LineStyle.eLineSolid);
		m_StyleB = new CGSTypeEnum<CGSEnums.LineStyleB>(CGSEnums.LineStyleB.eLineSolidB);
		m_Weight = new CGSTypeDouble(1.0);
	}
	@Override
	public void copyAttributes(CGSProp propFrom) {
		super.copyAttributes(propFrom);
		CGSPropLine propLineFrom = (CGSPropLine)propFrom;  
		m_Visible.setValue(propLineFrom.m_Visible.getValue());
		m_Color.setValue(propLineFrom.m_Color.getValue());
		m_Style.setValue(propLineFrom.m_Style.getValue());
		m_StyleB.setValue(propLineFrom.m_StyleB.getValue());
		m_Weight.setValue(propLineFrom.m_Weight.getValue());
	}
	@Override
	public void save(DataOutputStream dos) {
		// Order is Visible, Color, Style, StyleB, Weight. Subclass data follows it in the stream,
		// so changing this order shifts every subclass field.
		try{
			m_Visible.save(dos);
			m_Color.save(dos);
			m_Style.save(dos);
			m_StyleB.save(dos);
			m_Weight.save(dos);				
		} catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}
	@Override
	public void restore(DataInputStream dis) {
		// Must read in the same order save writes, or every later field, including subclass ones,
		// is read from the wrong bytes.
		try{
			m_Visible.restore(dis);
			m_Color.restore(dis);
			m_Style.restore(dis);
			m_StyleB.restore(dis);
			m_Weight.restore(dis);
		} catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}
	
	//	Determines whether or not the line graphic is to be shown or not, bool
	//	Default: true
	public void setVisible(boolean value){
		m_Visible.setValue(value);
	}
	public boolean getVisible(){
		return m_Visible.getValue();
	}
	
	//	Color of the line graphic, object
	//	Default: rgba( 0, 0, 0, 1 )
	public void setColor(Color value){
		m_Color.setValue(value);
	}
	public Color getColor(){
		return m_Color.getValue();
	}
	
	//	Line graphic style, enum LineStyle
	//  Values: LineStyle
	//	Default: LineStyle.eLineSolid
	public void setStyle(CGSEnums.LineStyle value){
		m_Style.setValue(value);
	}
	public CGSEnums.LineStyle getStyle(){
		return m_Style.getValue();
	}
	
	//	Grid line graphic style, enum LineStyleB
	//  Values: LineStyleB
	//	Default: LineStyleB.eLineSolidB
	public void setStyleB(CGSEnums.LineStyleB value){
		m_StyleB.setValue(value);
	}
	public CGSEnums.LineStyleB getStyleB(){
		return m_StyleB.getValue();
	}
	
	//	Thickness of the line, double
	//	Default: 1
	public void setWeight(double value){
		m_Weight.setValue(value);
	}
	public double getWeight(){
		return m_Weight.getValue();
	}
	
}
