package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatString;
import com.ibm.cgsBus.Interfaces.CGSIPropShowDataValues;
import com.ibm.cgsBus.Interfaces.CGSIPropViewAngle;
import com.ibm.cgsBus.Types.CGSEnums.DataValuesType;
import com.ibm.cgsBus.Types.CGSEnums.DataValuesTypeDA;
import com.ibm.cgsBus.Types.CGSEnums.PropType;
import com.ibm.cgsBus.Types.CGSEnums.ViewAngle;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

/**
	@brief The CGSPropChartArea3D class holds the properties of a 3D area chart
*/
public class CGSPropChartArea3D extends CGSPropChart implements CGSIPropExcelFormatString, CGSIPropShowDataValues, CGSIPropViewAngle
{
    //chart area specific
    protected CGSTypeString				m_ExcelFormatString;
    protected CGSTypeEnum<DataValuesType> m_ShowDataValues;
    protected CGSTypeEnum<DataValuesTypeDA>	m_DataValuesDA;
    protected CGSTypeEnum<ViewAngle> m_ViewAngle;

    protected CGSPropFormatNumeric m_formatNumeric;

    /**
     *	@brief CGSPropChartArea3D constructor
     */
    public CGSPropChartArea3D()
    {
        // Creates the base part with this class's own type, then adds the 3D-area fields.
        // Subclasses pass their own type through the second constructor instead.
        super(PropType.ePropChartArea3D);
        initializeChartArea3D();
    }
    /**
     * For subclasses that reuse these fields under a different property type.
     */
    public CGSPropChartArea3D(PropType eType)
    {
        super(eType);
        initializeChartArea3D();
    }
    
    /**
     * Sets the defaults: no data values shown and the standard view angle. It also adds the
     * numeric-format child to m_props, so it is held as a child property of this one.
     */
    protected void initializeChartArea3D()
    {
        //strings
        m_ExcelFormatString = new CGSTypeString();
        //enums
        m_ShowDataValues = new CGSTypeEnum<DataValuesType>(DataValuesType.eDataValuesNone);
        m_DataValuesDA = new CGSTypeEnum<DataValuesTypeDA>(DataValuesTypeDA.eDataValuesDisplayDA);
        m_ViewAngle = new CGSTypeEnum<ViewAngle>(ViewAngle.eViewStandard);
        //container
        m_formatNumeric = new CGSPropFormatNumeric();
        m_props.add(m_formatNumeric);
    }

    /**
     * pProp must be a CGSPropChartArea3D or a subclass of it, or the cast throws
     * ClassCastException. Only scalar values are copied here; m_formatNumeric is not touched by
     * this method.
     */
    public void copyAttributes(CGSProp pProp)
    {
        super.copyAttributes(pProp);
        CGSPropChartArea3D pChartArea3D = ((CGSPropChartArea3D)pProp);
        //strings
        m_ExcelFormatString.setValue(pChartArea3D.m_ExcelFormatString.getValue());
        //enums
        m_ShowDataValues.setValue(pChartArea3D.m_ShowDataValues.getValue());
        m_DataValuesDA.setValue(pChartArea3D.m_DataValuesDA.getValue());
        m_ViewAngle.setValue(pChartArea3D.m_ViewAngle.getValue());
    }

    /**
    @brief	method to save the current state of the property
    @param	pOutputArchive  a reference to the output archive stream
    */
    public void save(DataOutputStream pOutputArchive)
    {
        //save base class properties
        super.save(pOutputArchive);
        // The write order is the archive layout: format string, data values, DA mode, then view
        // angle. restore must read in exactly this order, after the base class part.
        try {
            //chart area specific
            m_ExcelFormatString.save(pOutputArchive);
            m_ShowDataValues.save(pOutputArchive);
            m_DataValuesDA.save(pOutputArchive);
            m_ViewAngle.save(pOutputArchive);
        }
        catch(IOException e) {
            // A write failure is reported through the assert helper, not thrown. Any fields after
            // the failing one are left unwritten.
            CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
        }
        return;
    }
    
    /**
    @brief	method to restore the current state of the property
    @param	pInputArchive a reference to the input archive stream
    */
    public void restore(DataInputStream pInputArchive)
    {
        //restore base class properties
        super.restore(pInputArchive);
        // Reads in the same order as save writes, so adding, removing or reordering a field must
        // change both methods together.
        try {
            //chart area specific
            m_ExcelFormatString.restore(pInputArchive);
            m_ShowDataValues.restore(pInputArchive);
            m_DataValuesDA.restore(pInputArchive);
            m_ViewAngle.restore(pInputArchive);
        }
        catch(IOException e) {
            // A read failure is reported, not thrown. Fields after the failing one keep their
            // current values.
            CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
        }
        return;
    }

    /**
     *	@brief method to populate the property object's data from an existing saved LDX cgis node
     *	@param[in] lElt the element whose child nodes and attribute-value pairs populate the property
     */
    public void loadLDX(Element  lElt)
    {
        // A missing node leaves every value as it is.
        if(lElt==null) return;	
        Element temp;
        //call container's loadLDX
        temp = lElt.element("container");
        // Each child lookup may return null when the node is absent, and the null is passed
        // straight to the child's loadLDX.
        m_container.loadLDX(temp);
        //call palette's loadLDX
        temp = lElt.element("palette");
        m_palette.loadLDX(temp);
        //call palette cond's loadLDX
        temp = lElt.element("paletteCond");
        m_paletteCond.loadLDX(temp);
        //call palette conditional's loadLDX
        temp = lElt.element("paletteConditional");
        m_paletteConditional.loadLDX(temp);
        //call font's loadLDX
        temp = lElt.element("font");
        m_font.loadLDX(temp);
        //attributes
        m_FillEffect.setValueFromLDX(lElt, "fillEffect");
        m_ShowChartAxisShadow.setValueFromLDX(lElt, "showChartAxisShadow");
        m_ChartAxisShadowColor.setValueFromLDX(lElt, "chartAxisShadowColor");
        m_ChartAxisShadowSize.setValueFromLDX(lElt, "chartAxisShadowSize");
        m_ChartAxisShadowBlur.setValueFromLDX(lElt, "chartAxisShadowBlur");
        m_ShowOutline.setValueFromLDX(lElt, "showOutline");
        m_OutlineColor.setValueFromLDX(lElt, "outlineColor");
        m_MaterialEffect.setValueFromLDX(lElt, "materialEffect");
        //child properties
        m_formatNumeric.loadLDX(lElt.element("formatNumeric"));
        //chart area specific
        m_ShowDataValues.setValueFromLDX(lElt, "showDataValues");
        m_DataValuesDA.setValueFromLDX(lElt, "dataValuesDA");
        return;
    }

    public void setExcelFormatString(String FormatString) {
        m_ExcelFormatString.setValue(FormatString);
    }

    public String getExcelFormatString() {
        return m_ExcelFormatString.getValue();
    }

    public void setShowDataValues(DataValuesType eType) {
        m_ShowDataValues.setValue(eType);
    }

    public DataValuesType getShowDataValues() {
        return m_ShowDataValues.getValue();
    }

    public void setDataValuesDA(DataValuesTypeDA eDA)	{
        m_DataValuesDA.setValue(eDA);
    }

    public DataValuesTypeDA getDataValuesDA() {
        return m_DataValuesDA.getValue();
    }

    public void setViewAngle(ViewAngle eAngle) {
        m_ViewAngle.setValue(eAngle);
    }

    public ViewAngle getViewAngle() {
        return m_ViewAngle.getValue();
    }
}
