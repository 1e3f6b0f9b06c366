/*
 * Holds the settings for a pie chart. Each setting sits in a typed holder (CGSTypeInt,
 * CGSTypeBool, CGSTypeEnum and others) with a default set at construction. The class adds four
 * extra property groups to the inherited m_props list. It can copy every pie setting from another
 * instance and write or read them as binary after the superclass data. It can also fill them from
 * a dom4j XML element. Binary save and restore must visit the fields in exactly the same order, so
 * a new setting has to be added at the same position in both.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropBevel;
import com.ibm.cgsBus.Interfaces.CGSIPropDepth;
import com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatString;
import com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatStringPercent;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeInt;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

/**
 * Pie chart property set layered on CGSPropChart. All setters and getters only forward to the
 * holder fields; none of them checks ranges or null.
 */
public class CGSPropChartPie extends CGSPropChart implements CGSIPropBevel,CGSIPropDepth,CGSIPropExcelFormatStringPercent, CGSIPropExcelFormatString {
	
	/**
	 * Each constant carries an explicit id from getValue that differs from its ordinal. For
	 * example, eOutsideSlice has ordinal 2 but id 4, and eHidden has ordinal 0 but id -1. Code
	 * that needs the id must call getValue and not ordinal().
	 */
	public enum PieLabelLocation{
    	eHidden (-1),
    	eInsideSlice (0),
    	eOutsideSlice (4);
    	
    	
    	private final int id;
    	private PieLabelLocation(int id){
    		this.id = id;
    	}
    	
    	public int getValue(){
    		return id;
    	}
    };
    
    public enum PieValueMode{		
    	ePieValueHidden,
    	ePieValueRaw,
    	ePieValuePercent,
    	ePieValueBoth
    }

	public enum PieValueModeDA{
		ePieValueDisplayDA,
		ePieValueRawDA,
		ePieValuePercentDA,
		ePieValueBothDA
	}

	public enum PieLabelCollisionMode{
		ePieLabelCollisionNone,
		ePieLabelCollisionNormal,
		ePieLabelCollisionStaggerCoarse,
		ePieLabelCollisionStaggerFine;
	}

    public enum PieFeelerType{		
    	eFeelerLine,
    	eFeelerSliver		
    }    
    
    public enum LabelPlaceType{
    	eLabelPlaceNone,
      	eLabelPlaceReplace,
        eLabelPlaceAppend
    }
    
    /**
     * Defaults to 0 in initializeChartPie; any int is accepted by setHoleSize.
     */
    protected CGSTypeInt                        m_HoleSize = null;
    
    /**
     * Both m_ShowValues and m_ShowLabels use PieLabelLocation and start as eHidden.
     */
    protected CGSTypeEnum<PieLabelLocation>		m_ShowValues = null;
    protected CGSTypeBool						m_ShowValuesAsPercentages = null;
    protected CGSTypeEnum<PieLabelLocation>		m_ShowLabels = null;
    protected CGSTypeBool     					m_AvoidLabelCollision = null;    

    /**
     * Counterparts of the fields above using their own enums and flags. They start hidden
     * (ePieValueHidden, false) except m_DataValuesModeDA, which starts at ePieValueDisplayDA.
     */
    protected CGSTypeEnum<PieValueMode>      	m_ShowValuesB = null;
    protected CGSTypeEnum<PieValueModeDA>      	m_DataValuesModeDA = null;
    protected CGSTypeBool      					m_ShowLabelsB = null;    
    protected CGSTypeEnum<PieLabelCollisionMode>m_LabelCollisionMode = null;
    protected CGSTypeBool						m_RadialLabelStyle = null;

    protected CGSTypeBool                       m_ShowFeelers = null;
    protected CGSTypeEnum<PieFeelerType>        m_FeelerType = null;    
        
    protected CGSTypeBool      					m_ShowClockwise = null; //true is clockwise false is counterclockwise
    /**
     * Starts at 0.0 and is stored exactly as given, with no wrapping or clamping.
     */
    protected CGSTypeDouble  					m_WedgeStartAngle = null;

    protected CGSTypeInt 						m_Depth = null;	
    protected CGSTypeString 					m_ExcelFormatString = null;	
    protected CGSTypeString 					m_ExcelFormatStringPercent = null;	
    
    /**
     * Defaults to eLabelPlaceAppend. loadLDX never reads it, so an XML load keeps its current
     * value.
     */
    protected CGSTypeEnum<LabelPlaceType>           	m_ExcelCategoryLabelsAsTitle = null;		 

    protected CGSTypeEnum<CGSEnums.BevelType>            m_BevelType = null; 
    
    //Additional Property Groups for B chart types
	protected CGSPropPaletteDiscreteB		m_paletteDiscreteB = null;
	/**
	 * Like m_paletteDiscreteB, this group is also added to m_props, so the list and this field
	 * refer to the same object.
	 */
	protected CGSPropPaletteContinuousB		m_paletteContinuousB = null;   
	
	protected CGSPropOthersGroupB		m_othersGroup = null;			
	protected CGSPropFormatNumeric m_formatNumeric = null; //override default    
    
    /**
     * Uses ePropChartPie as the property type, then builds the pie defaults.
     */
    public CGSPropChartPie()
    {
        super(CGSEnums.PropType.ePropChartPie);
        initializeChartPie();        
    }
    /**
     * Lets a subclass supply its own property type while still getting the pie defaults.
     * initializeChartPie runs after super(...), so the inherited m_props list is already in place
     * when the groups are appended.
     */
    public CGSPropChartPie(CGSEnums.PropType propType)
    {
        super(propType);
        initializeChartPie();    	
    }
	
	/**
	 * Creates fresh holders with defaults and appends four groups to m_props. Each call appends
	 * another four, so it should run once per object, as the two constructors do.
	 */
	protected void initializeChartPie()
	{
		m_HoleSize = new CGSTypeInt(0);
		m_ShowValues = new CGSTypeEnum<PieLabelLocation>(PieLabelLocation.eHidden);
		m_ShowValuesAsPercentages = new CGSTypeBool(false);
		m_ShowLabels = new CGSTypeEnum<PieLabelLocation>(PieLabelLocation.eHidden);
		m_AvoidLabelCollision = new CGSTypeBool(true);
		m_ShowValuesB = new CGSTypeEnum<PieValueMode>(PieValueMode.ePieValueHidden);
		m_DataValuesModeDA = new CGSTypeEnum<PieValueModeDA>(PieValueModeDA.ePieValueDisplayDA);
		m_ShowLabelsB = new CGSTypeBool(false);
		m_LabelCollisionMode = new CGSTypeEnum<PieLabelCollisionMode>(PieLabelCollisionMode.ePieLabelCollisionNone);
		m_RadialLabelStyle = new CGSTypeBool(true);
		m_ShowFeelers = new CGSTypeBool(false);
		m_FeelerType = new CGSTypeEnum<PieFeelerType>(PieFeelerType.eFeelerLine);
		m_ShowClockwise = new CGSTypeBool(false);
		m_WedgeStartAngle = new CGSTypeDouble(0.0);
		m_Depth = new CGSTypeInt(0);
		m_ExcelFormatString = new CGSTypeString();
		m_ExcelFormatStringPercent = new CGSTypeString();
		m_ExcelCategoryLabelsAsTitle = new CGSTypeEnum<LabelPlaceType>(LabelPlaceType.eLabelPlaceAppend);
		m_BevelType = new CGSTypeEnum<CGSEnums.BevelType>(CGSEnums.BevelType.eBevelNone);
		
		//Create instances of CGSProp* classes and save to m_props for new chart type
		m_paletteDiscreteB = new CGSPropPaletteDiscreteB();
	    // Registering the group in m_props makes it part of the inherited list, alongside the
	    // field reference kept here.
	    m_props.add(m_paletteDiscreteB);
		m_paletteContinuousB = new CGSPropPaletteContinuousB();
	    m_props.add(m_paletteContinuousB);
	    m_othersGroup = new CGSPropOthersGroupB();
	    m_props.add(m_othersGroup);
	    m_formatNumeric = new CGSPropFormatNumeric();
	    // Once the group is registered, getProp finds the numeric-format group by its type and
	    // switches it to percentage formatting. This makes numeric formatting default to
	    // percentages for this chart.
	    m_props.add(m_formatNumeric);
	    ((CGSPropFormatNumeric)this.getProp(CGSEnums.PropType.ePropFormatNumeric)).setFormatType(CGSPropFormatNumericBase.FormatType.eFormatPercentage);
	}

	/**
	 * Casts prop to CGSPropChartPie, so any other type throws ClassCastException after the
	 * superclass copy has already run. Values are copied into this object's own holders, so the
	 * two objects do not end up sharing holder instances.
	 */
	public void copyAttributes (CGSProp prop)
	{ 
		super.copyAttributes(prop);		
		CGSPropChartPie pie = (CGSPropChartPie) prop;
		m_HoleSize.setValue(pie.m_HoleSize.getValue());
		m_ShowValues.setValue(pie.m_ShowValues.getValue());
		m_ShowValuesAsPercentages.setValue((pie.m_ShowValuesAsPercentages.getValue()));
		m_ShowLabels.setValue(pie.m_ShowLabels.getValue());
		m_AvoidLabelCollision.setValue(pie.m_AvoidLabelCollision.getValue());
		
		m_ShowValuesB.setValue(pie.m_ShowValuesB.getValue());
		m_DataValuesModeDA.setValue(pie.m_DataValuesModeDA.getValue());
		m_ShowLabelsB.setValue(pie.m_ShowLabelsB.getValue());
		m_LabelCollisionMode.setValue(pie.m_LabelCollisionMode.getValue());
		m_RadialLabelStyle.setValue(pie.m_RadialLabelStyle.getValue());
		m_ShowFeelers.setValue(pie.m_ShowFeelers.getValue());
		m_FeelerType.setValue(pie.m_FeelerType.getValue());
		m_ShowClockwise.setValue((pie.m_ShowClockwise.getValue()));
		m_WedgeStartAngle.setValue(pie.m_WedgeStartAngle.getValue());
		m_Depth.setValue(pie.m_Depth.getValue());
		m_ExcelFormatString.setValue(pie.m_ExcelFormatString.getValue());
		m_ExcelFormatStringPercent.setValue(pie.m_ExcelFormatStringPercent.getValue());
		m_ExcelCategoryLabelsAsTitle.setValue(pie.m_ExcelCategoryLabelsAsTitle.getValue());
		m_BevelType.setValue(pie.m_BevelType.getValue());
	}
	
	/**
	 * The superclass writes first, then the pie fields in a fixed order that restore reads back in
	 * the same sequence. An IOException is not rethrown. It is reported through CGS_ASSERT, and
	 * the fields after the failing one are not written.
	 */
	public void save( DataOutputStream stream )
	{ 
    	super.save(stream);
    	try{
	    	m_HoleSize.save(stream);
	    	m_ShowValues.save(stream);
	    	m_ShowValuesAsPercentages.save(stream);
	    	m_ShowLabels.save(stream);
	    	m_AvoidLabelCollision.save(stream);
	    	
	    	m_ShowValuesB.save(stream);
	    	m_DataValuesModeDA.save(stream);
	    	m_ShowLabelsB.save(stream);
	    	m_LabelCollisionMode.save(stream);
	    	m_RadialLabelStyle.save(stream);
	    	m_ShowFeelers.save(stream);
	    	m_FeelerType.save(stream);
	    	
	    	m_ShowClockwise.save(stream);
	    	m_WedgeStartAngle.save(stream);
	    	m_Depth.save(stream);
	    	m_ExcelFormatString.save(stream);
	    	m_ExcelFormatStringPercent.save(stream);
	    	m_ExcelCategoryLabelsAsTitle.save(stream);
	    	m_BevelType.save(stream);
    	} catch (IOException  e){
    		CMHelper.CGS_ASSERT(false, "Failed to save property:"+ e.getMessage());
    	}
	}
	
	/**
	 * Mirrors save field for field. Any change in order or count here, but not in save, shifts
	 * every later read onto the wrong bytes. On an IOException the failure goes to CGS_ASSERT, and
	 * the fields not yet read keep their previous values.
	 */
	public void restore(DataInputStream stream){
		super.restore(stream);
		try {
			m_HoleSize.restore(stream);
			m_ShowValues.restore(stream);
	    	m_ShowValuesAsPercentages.restore(stream);
	    	m_ShowLabels.restore(stream);
	    	m_AvoidLabelCollision.restore(stream);
	    	
	    	m_ShowValuesB.restore(stream);
	    	m_DataValuesModeDA.restore(stream);
	    	m_ShowLabelsB.restore(stream);
	    	m_LabelCollisionMode.restore(stream);
	    	m_RadialLabelStyle.restore(stream);
	    	m_ShowFeelers.restore(stream);
	    	m_FeelerType.restore(stream);
			
			m_ShowClockwise.restore(stream);
			m_WedgeStartAngle.restore(stream);		
			m_Depth.restore(stream);
			m_ExcelFormatString.restore(stream);
			m_ExcelFormatStringPercent.restore(stream);
			m_ExcelCategoryLabelsAsTitle.restore(stream);
			m_BevelType.restore(stream);
		} catch (IOException  e){
    		CMHelper.CGS_ASSERT(false, "Failed to restore property:"+ e.getMessage());
    	}
		
	}

    /**
     * Does not call a superclass loadLDX. It reads the inherited groups and attributes itself,
     * then the extra groups, then the pie settings. A null element returns at once and leaves
     * everything unchanged. m_AvoidLabelCollision, both Excel format strings and
     * m_ExcelCategoryLabelsAsTitle are not read here.
     */
    public void loadLDX (Element element)
    {
    	if(element == null)
    		return ;
    	    	
		// element(name) returns the first child with that name, or null if none exists. Each
		// group's loadLDX receives that result as is, and childElement is reused for every lookup.
		Element childElement = element.element("container");
		m_container.loadLDX(childElement);		
		
		childElement = element.element("palette");
		m_palette.loadLDX(childElement);
		
		childElement = element.element("paletteCond");
		m_paletteCond.loadLDX(childElement);		

		childElement = element.element("paletteConditional");
		m_paletteConditional.loadLDX(childElement);			
		    	
		childElement = element.element("font");
		m_font.loadLDX(childElement);	
		
		// Unlike the groups, these values are read by attribute or child name directly from the
		// chart element through setValueFromLDX.
		m_FillEffect.setValueFromLDX(element, "fillEffect");
		m_ShowChartAxisShadow.setValueFromLDX(element, "showChartAxisShadow");
		m_ChartAxisShadowColor.setValueFromLDX(element, "chartAxisShadowColor");
		m_ChartAxisShadowSize.setValueFromLDX(element, "chartAxisShadowSize");
		m_ChartAxisShadowBlur.setValueFromLDX(element, "chartAxisShadowBlur");
				
		m_ShowOutline.setValueFromLDX(element, "showOutline");
		m_OutlineColor.setValueFromLDX(element, "outlineColor");
		m_MaterialEffect.setValueFromLDX(element, "materialEffect");
		
		//B chart property groups
		childElement = element.element("paletteDiscreteB");
		// The extra groups come from their own child elements, in the same way as the inherited
		// groups above.
		m_paletteDiscreteB.loadLDX(childElement);
		childElement = element.element("paletteContinuousB");
		m_paletteContinuousB.loadLDX(childElement);
		
		childElement = element.element("othersGroup");
		m_othersGroup.loadLDX(childElement);
		
		childElement = element.element("formatNumeric");
		m_formatNumeric.loadLDX(childElement);
				
		//Pie specific property		
		
		m_HoleSize.setValueFromLDX(element, "holeSize");
		// Pie settings are matched by name on the chart element itself, for example "holeSize" and
		// "showValues".
		m_ShowValues.setValueFromLDX(element, "showValues");
		m_ShowValuesAsPercentages.setValueFromLDX(element, "showValuesAsPercentages");
		m_ShowLabels.setValueFromLDX(element, "showLabels");
			
		m_ShowValuesB.setValueFromLDX(element, "showValuesB");
		m_DataValuesModeDA.setValueFromLDX(element, "dataValuesModeDA");
		m_ShowLabelsB.setValueFromLDX(element, "showLabelsB");
		m_LabelCollisionMode.setValueFromLDX(element, "labelCollisionMode");
		m_RadialLabelStyle.setValueFromLDX(element, "radialLabelStyle");
		m_ShowFeelers.setValueFromLDX(element, "showFeelers");
		m_FeelerType.setValueFromLDX(element, "feelerType");

		m_ShowClockwise.setValueFromLDX(element, "showClockwise");
		m_WedgeStartAngle.setValueFromLDX(element, "wedgeStartAngle");
		
		
		m_Depth.setValueFromLDX(element,"depth" );
        m_BevelType.setValueFromLDX(element,"bevelType" );

    }
	    
	/**
	 * Stores the size without checking its range; negative values are kept as given.
	 */
	public void setHoleSize(int size){		
		m_HoleSize.setValue(size); 
	}
	
	public int getHoleSize(){ 
		return m_HoleSize.getValue();
	}
	
	public void setShowValues(PieLabelLocation location){		
		m_ShowValues.setValue(location); 
	}
	
	public PieLabelLocation getShowValues(){ 
		return m_ShowValues.getValue();
	}	
	
	/**
	 * Used alongside m_ShowValues. The two fields are stored independently and never checked
	 * against each other.
	 */
	public void setShowValuesAsPercentages(boolean enableShow){		
		m_ShowValuesAsPercentages.setValue(enableShow); 
	}
	
	public boolean getShowValuesAsPercentages(){ 
		return m_ShowValuesAsPercentages.getValue();
	}
	
	public void setShowLabels(PieLabelLocation location){		
		m_ShowLabels.setValue(location); 
	}
	
	public PieLabelLocation getShowLabels(){ 
		return m_ShowLabels.getValue();
	}
	
	public void setAvoidLabelCollision(boolean enabled){		
		m_AvoidLabelCollision.setValue(enabled);
	}
	
	public boolean getAvoidLabelCollision(){
		return m_AvoidLabelCollision.getValue();
	}
	
	//Chart visual effects
	public void setShowValuesB(PieValueMode valueMode)
	{
		m_ShowValuesB.setValue(valueMode);
	}
	public PieValueMode getShowValuesB()
	{
		return m_ShowValuesB.getValue();
	}
	
	public void setDataValuesModeDA(PieValueModeDA valueMode)
	{
		m_DataValuesModeDA.setValue(valueMode);
	}
	
	public PieValueModeDA getDataValuesModeDA()
	{
		return m_DataValuesModeDA.getValue();
	}
	
	public void setShowLabelsB(boolean enableShow)
	{
		m_ShowLabelsB.setValue(enableShow);
	}
	public boolean getShowLabelsB()
	{
		return m_ShowLabelsB.getValue();
	}
	
	/**
	 * Stored independently of m_AvoidLabelCollision; the class never keeps the two consistent.
	 */
	public void setLabelCollisionMode(PieLabelCollisionMode collisionMode)
	{
		m_LabelCollisionMode.setValue(collisionMode);
	}
	public PieLabelCollisionMode getLabelCollisionMode()
	{
		return m_LabelCollisionMode.getValue();
	}
	
	public void setRadialLabelStyle(boolean radialLabelStyle)
	{
		m_RadialLabelStyle.setValue(radialLabelStyle);
	}
	
	public boolean getRadialLabelStyle()
	{
		return m_RadialLabelStyle.getValue();
	}
	
	/**
	 * Works together with m_FeelerType, which holds the style; the two fields are stored
	 * independently.
	 */
	public void setShowFeelers(boolean enabled){
		m_ShowFeelers.setValue(enabled);		
	}
	public boolean getShowFeelers(){
		return m_ShowFeelers.getValue();
	}
	
	public void setFeelerType(PieFeelerType type){
		m_FeelerType.setValue(type);		
	}
	public PieFeelerType getFeelerType(){
		return m_FeelerType.getValue();
	}    
	
	/**
	 * Defaults to false, which per the field's comment means counterclockwise.
	 */
	public void setShowClockwise(boolean enabled){
		m_ShowClockwise.setValue(enabled);		
	}
	public boolean getShowClockwise(){
		return m_ShowClockwise.getValue();
	}
	
	public void setWedgeStartAngle(double angle){
		m_WedgeStartAngle.setValue(angle);		
	}
	public double getWedgeStartAngle(){
		return m_WedgeStartAngle.getValue();
	}
	
	/**
	 * Defaults to 0; the value is stored without range checks.
	 */
	public void setDepth(int nDepth){
		m_Depth.setValue(nDepth);
	}

	public int getDepth(){
		return m_Depth.getValue();
	}

	/**
	 * Not read by loadLDX, so it is set only through this method, copyAttributes or restore.
	 */
	public void setExcelFormatString(String formatString){
		m_ExcelFormatString.setValue(formatString);
	}

	public String getExcelFormatString(){
		return m_ExcelFormatString.getValue();
	}

	public void setExcelFormatStringPercent(String formatString){
		m_ExcelFormatStringPercent.setValue(formatString);
	}

	public String getExcelFormatStringPercent(){
		return m_ExcelFormatStringPercent.getValue();
	}
	
	/**
	 * Defaults to eLabelPlaceAppend; the chosen constant is stored as given.
	 */
	public void setExcelCategoryLabelsAsTitle(LabelPlaceType type){
		m_ExcelCategoryLabelsAsTitle.setValue(type);
	}

	public LabelPlaceType getExcelCategoryLabelsAsTitle(){
		return m_ExcelCategoryLabelsAsTitle.getValue();
	}
	
	/**
	 * Defaults to CGSEnums.BevelType.eBevelNone and can also be set from the "bevelType" entry in
	 * loadLDX.
	 */
	public void setBevelType(CGSEnums.BevelType bevelType){
		m_BevelType.setValue(bevelType);
	}

	public CGSEnums.BevelType getBevelType(){
		return m_BevelType.getValue();
	}
}
