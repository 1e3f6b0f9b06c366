package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropBorder;
import com.ibm.cgsBus.Interfaces.CGSIPropFillEffect;
import com.ibm.cgsBus.Interfaces.CGSIPropTruncation;
import com.ibm.cgsBus.Interfaces.CGSIPropWidthHeight;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeBox;
import com.ibm.cgsBus.Types.CGSTypeColor;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;
import com.ibm.cgsBus.Types.CGSTypeInt;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Abstract base for legend settings. It owns fourteen value fields plus two child props, the
 * container and the constrained position, which are registered in m_props.
 */
public abstract class CGSPropLegendBase extends CGSProp implements CGSIPropBorder,CGSIPropFillEffect,CGSIPropTruncation,CGSIPropWidthHeight {
	//The location of the Legend with respect to the Scene, enum LegendPosition
	//	Values: LegendPosition.eRight, LegendPosition.eLeft, LegendPosition.eBottom, 
	//	LegendPosition.eAuto, LegendPosition.eCustom.
	//	Default: LegendPosition.eRight
	public enum LegendPosition {
		eRight,
		eLeft,
		eBottom,
		eAuto,
		eCustom
	}
	protected CGSTypeBool m_Visible = null;
	protected CGSTypeEnum<LegendPosition> m_Position = null;
	protected CGSTypeBox m_CustomPosition = null;
	protected CGSTypeEnum<LegendPositionB> m_PositionB = null;
	protected CGSTypeInt m_Width = null;
	protected CGSTypeInt m_Height = null;
	protected CGSTypeString m_OverflowText = null;
	protected CGSTypeBool m_AllowTruncation = null;
	protected CGSTypeString m_TruncationText = null;
	protected CGSTypeInt m_MaxCharacters = null;
	protected CGSTypeFillEffect m_FillEffect = null;
	protected CGSTypeBool m_ShowBorder = null;
	protected CGSTypeColor m_BorderColor = null;
	protected CGSTypeEnum<CGSEnums.LineStyle> m_BorderStyle = null;
	protected CGSPropContainer m_container = null;
	protected CGSPropConstrainedPositionB m_constrainedPosition = null;
	
	// Defines legend's possible constrained placement positions
	//enum LegendPositionB
	//  Values:  LegendPositionB.eTopLeftB, LegendPositionB.eTopB, LegendPositionB.eTopRightB;
	//	LegendPositionB.eLeftB, LegendPositionB.eRightB;
	//	LegendPositionB.eBottomLeftB,LegendPositionB.eBottomB,LegendPositionB.eBottomRightB;
	//	LegendPositionB.eContrainedPositionB.
	// 	Default: LegendPositionB.eTopRightB
	public enum LegendPositionB {
		eTopLeftB,
		eTopB,
		eTopRightB,
		eLeftB,
		eRightB,
		eBottomLeftB,
		eBottomB,
		eBottomRightB,
		eContrainedPositionB

	}
	
	
	/**
	 * Every field stays null until initializeLegendBase runs here, so nothing may read them before
	 * the super constructor returns.
	 */
	public CGSPropLegendBase(CGSEnums.PropType propType) {
		super(propType);
		initializeLegendBase();
	}
	
	protected void initializeLegendBase(){
		m_Visible = new CGSTypeBool(true);
		m_Position = new CGSTypeEnum<LegendPosition>(LegendPosition.eRight);
		m_CustomPosition = new CGSTypeBox();
		// Only used when a constrained position applies; it starts at eTopRightB, which matches
		// the right-hand default of m_Position.
		m_PositionB = new CGSTypeEnum<LegendPositionB>(LegendPositionB.eTopRightB);
		m_Width = new CGSTypeInt(0);
		m_Height = new CGSTypeInt(0);
		m_OverflowText = new CGSTypeString(new String("..."));
		m_AllowTruncation = new CGSTypeBool(false);
		m_TruncationText = new CGSTypeString(new String("..."));
		// Default limit is 48 characters, and it only matters once m_AllowTruncation is true.
		m_MaxCharacters = new CGSTypeInt(48);
		m_FillEffect = new CGSTypeFillEffect();
		m_ShowBorder = new CGSTypeBool(false);
		m_BorderColor = new CGSTypeColor(Color.BLACK);
		m_BorderStyle = new CGSTypeEnum<CGSEnums.LineStyle>(CGSEnums.LineStyle.eLineSolid);
		
		// The two child props live in m_props. The copyAttributes, save and restore methods of
		// this class never touch them, so their state travels only through m_props.
		m_container = new CGSPropContainer();
		m_props.add(m_container);
		
		m_constrainedPosition = new CGSPropConstrainedPositionB();
		m_props.add(m_constrainedPosition);
	}
	
	@Override
	public void copyAttributes(CGSProp propFrom) {
		super.copyAttributes(propFrom);
		// Throws ClassCastException unless propFrom is a CGSPropLegendBase or a subclass of it.
		CGSPropLegendBase propLegendBaseFrom = (CGSPropLegendBase)propFrom;  
		// Values are pushed into the existing holders, so the holder objects created in
		// initializeLegendBase are never replaced.
		m_Visible.setValue(propLegendBaseFrom.m_Visible.getValue());
		m_Position.setValue(propLegendBaseFrom.m_Position.getValue());
		m_CustomPosition.setValue(propLegendBaseFrom.m_CustomPosition.getValue());
		m_PositionB.setValue(propLegendBaseFrom.m_PositionB.getValue());
		m_Width.setValue(propLegendBaseFrom.m_Width.getValue());
		m_Height.setValue(propLegendBaseFrom.m_Height.getValue());
		m_OverflowText.setValue(propLegendBaseFrom.m_OverflowText.getValue());
		m_AllowTruncation.setValue(propLegendBaseFrom.m_AllowTruncation.getValue());
		m_TruncationText.setValue(propLegendBaseFrom.m_TruncationText.getValue());
		m_MaxCharacters.setValue(propLegendBaseFrom.m_MaxCharacters.getValue());
		m_FillEffect.setValue(propLegendBaseFrom.m_FillEffect.getValue());
		m_ShowBorder.setValue(propLegendBaseFrom.m_ShowBorder.getValue());
		m_BorderColor.setValue(propLegendBaseFrom.m_BorderColor.getValue());
		m_BorderStyle.setValue(propLegendBaseFrom.m_BorderStyle.getValue());
	} 
	@Override
	public void save(DataOutputStream dos) {
		// The write order defines the stream layout and must match restore exactly. A new field
		// goes at the same position in both methods.
		try{
			m_Visible.save(dos);
			m_Position.save(dos);
			m_CustomPosition.save(dos);
			m_PositionB.save(dos);
			m_Width.save(dos);
			m_Height.save(dos);
			m_OverflowText.save(dos);
			m_AllowTruncation.save(dos);
			m_TruncationText.save(dos);
			m_MaxCharacters.save(dos);
			m_FillEffect.save(dos);
			m_ShowBorder.save(dos);
			m_BorderColor.save(dos);
			m_BorderStyle.save(dos);
		} catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}
	@Override
	public void restore(DataInputStream dis) {
		try{
			m_Visible.restore(dis);
			m_Position.restore(dis);
			m_CustomPosition.restore(dis);
			m_PositionB.restore(dis);
			m_Width.restore(dis);
			m_Height.restore(dis);
			m_OverflowText.restore(dis);
			m_AllowTruncation.restore(dis);
			m_TruncationText.restore(dis);
			m_MaxCharacters.restore(dis);
			m_FillEffect.restore(dis);
			m_ShowBorder.restore(dis);
			m_BorderColor.restore(dis);
			m_BorderStyle.restore(dis);
		} catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}
	//	Determines if the legend is shown, bool
	//	Default: true
	public void setVisible(boolean value){
		m_Visible.setValue(value);
	}
	public boolean getVisible(){
		return m_Visible.getValue();
	}
	
	//	The location of the Legend with respect to the Scene, enum LegendPosition
	//	Values: LegendPosition.eRight, LegendPosition.eLeft, LegendPosition.eBottom, 
	//	LegendPosition.eAuto, LegendPosition.eCustom.
	//	Default: LegendPosition.eRight
	public void setPosition(LegendPosition value){
		m_Position.setValue(value);
	}
	public LegendPosition getPosition(){
		return m_Position.getValue();
	}
	
	//	Determines CGS display position if eCustom needs to be displayed, Box (object)
	public void setCustomPosition(CGSTypeBox value){
		m_CustomPosition.setValue(value);
	}
	public CGSTypeBox getCustomPosition(){
		return m_CustomPosition.getValue();
	}

	//	Legend position when a constrained position is used.
	//	Values: Check enum LegendPositionB.
	//	Default: LegendPositionB.eTopRightB
	public void setPositionB(LegendPositionB value){
		m_PositionB.setValue(value);
	}
	public LegendPositionB getPositionB(){
		return m_PositionB.getValue();
	}			
	//	Width of legend, int
	//	Default: 0
	@Override
	public void setWidth(int value){
		m_Width.setValue(value);
	}
	@Override
	public int getWidth(){
		return m_Width.getValue();
	}
	
	//	Height of legend, int
	//	Default: 0
	@Override
	public void setHeight(int value){
		m_Height.setValue(value);
	}
	@Override
	public int getHeight(){
		return m_Height.getValue();
	}
	
	//	Determines the text to display in the overflow item, string
	//	Default: "..."
	public void setOverflowText(String value){
		m_OverflowText.setValue(value);
	}
	public String getOverflowText(){
		return m_OverflowText.getValue();
	}
	
	//	Indicates Truncation can be used, bool
	//	Default: false
	@Override
	public void setAllowTruncation(boolean value){
		m_AllowTruncation.setValue(value);
	}
	@Override
	public boolean getAllowTruncation(){
		return m_AllowTruncation.getValue();
	}
	
	//	Indicates the text that appears before the truncated text, string
	//	Default: "..."
	@Override
	public void setTruncationText(String value){
		m_TruncationText.setValue(value);
	}
	@Override
	public String getTruncationText(){
		return m_TruncationText.getValue();
	}
	
	//	Indicates the maximum characters that appear before the truncation occurs, Int
	//	Default: 48
	@Override
	public void setMaxCharacters(int value){
		m_MaxCharacters.setValue(value);
	}
	@Override
	public int getMaxCharacters(){
		return m_MaxCharacters.getValue();
	}
	
	//	Background color and fill under the legend, object
	@Override
	public void setFillEffect(CGSTypeFillEffect value){
		m_FillEffect.setValue(value);
	}
	@Override
	public CGSTypeFillEffect getFillEffect(){
		return m_FillEffect.getValue();
	}
	
	//	Determines if the border of the legend is to be displayed, bool
	//	Default: false
	@Override
	public void setShowBorder(boolean value){
		m_ShowBorder.setValue(value);
	}
	@Override
	public boolean getShowBorder(){
		return m_ShowBorder.getValue();
	}
	
	//	Color the legend display border, object
	//	Default: rgba( 0, 0, 0, 1 )
	@Override
	public void setBorderColor(Color value){
		m_BorderColor.setValue(value);
	}
	@Override
	public Color getBorderColor(){
		return m_BorderColor.getValue();
	}
	
	//	Determines the style of the legend border, enum LineStyle
	//	Default: LineStyle.eLineSolid
	@Override
	public void setBorderStyle(CGSEnums.LineStyle value){
		m_BorderStyle.setValue(value);
	}
	@Override
	public CGSEnums.LineStyle getBorderStyle(){
		return m_BorderStyle.getValue();
	}
	
	//	Swaps the constrained legend position between left and right sides
	@Override
	public void mirror(){
		// Only the six left/right positions swap. eTopB, eBottomB and eContrainedPositionB stay
		// put, and m_Position is not touched. Calling mirror twice restores the starting value.
		LegendPositionB oldPosition = getPositionB();
		LegendPositionB newPosition = oldPosition;
	
		switch(oldPosition)
		{
			case eTopLeftB:
				newPosition = LegendPositionB.eTopRightB;
				break;
	
			case eTopRightB:
				newPosition = LegendPositionB.eTopLeftB;
				break;
	
			case eLeftB:
				newPosition =LegendPositionB.eRightB;
				break;
	
			case eRightB:
				newPosition = LegendPositionB.eLeftB;
				break;
	
			case eBottomLeftB:
				newPosition = LegendPositionB.eBottomRightB;
				break;
	
			case eBottomRightB:
				newPosition = LegendPositionB.eBottomLeftB;
				break;
	
			default:
				break;
		}
	
		// The setter is only called when the position actually changes.
		if (newPosition != oldPosition)
			setPositionB(newPosition);
	}
}
