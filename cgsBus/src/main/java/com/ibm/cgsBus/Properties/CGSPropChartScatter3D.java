/*
 * Holds the settings of a 3D scatter chart on top of those it inherits from CGSPropChart: feeler
 * visibility, data-point marker shape, size and mode, a format string, which category, series and
 * measure data to show, how data values are shown, and the view angle. Each setting lives in a
 * typed holder created in initializeChartScatter3D. copyAttributes copies the same set of holders,
 * and save and restore write and read them in one fixed order, each after the superclass has
 * handled its own part. loadLDX fills both inherited and local settings from a dom4j element, and
 * the getters and setters pass values straight to the holders.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropDataPointMode;
import com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatString;
import com.ibm.cgsBus.Interfaces.CGSIPropShowData;
import com.ibm.cgsBus.Interfaces.CGSIPropViewAngle;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropChartScatter3D extends CGSPropChart implements CGSIPropDataPointMode,CGSIPropExcelFormatString, CGSIPropViewAngle, CGSIPropShowData
{
    /**
     * Every holder field starts null and is replaced in initializeChartScatter3D, which both
     * constructors call, so none is null once construction returns.
     */
    protected CGSTypeBool m_ShowFeelers = null;
    /**
     * Two marker-shape holders of different enum types are kept side by side; each is stored,
     * copied and serialized on its own, so setting one does not change the other.
     */
    protected CGSTypeEnum<CGSEnums.MarkerShape> m_DataPointShape = null;
    protected CGSTypeEnum<CGSEnums.MarkerShapeB> m_DataPointShapeB = null;
    protected CGSTypeDouble m_DataPointSize = null;
    protected CGSTypeEnum<CGSEnums.DataPointMode> m_DataPointMode = null;
    protected CGSTypeString m_ExcelFormatString = null;
    /**
     * The three DataDisplayType holders cover category, series and measure data, and all start at
     * eDataDisplayNone.
     */
    protected CGSTypeEnum<CGSEnums.DataDisplayType> m_ShowCategoryData = null;
    protected CGSTypeEnum<CGSEnums.DataDisplayType> m_ShowSeriesData = null;
    protected CGSTypeEnum<CGSEnums.DataDisplayType> m_ShowMeasureData = null;
    protected CGSTypeEnum<CGSEnums.DataValuesType> m_ShowDataValues = null;
    protected CGSTypeEnum<CGSEnums.DataValuesTypeDA> m_DataValuesDA = null;
    protected CGSTypeEnum<CGSEnums.ViewAngle> m_ViewAngle = null;

    /**
     * Builds the property with the type ePropChartScatter3D; the other constructor lets a subclass
     * pass its own type.
     */
    public CGSPropChartScatter3D()
    {
        super(CGSEnums.PropType.ePropChartScatter3D);
        initializeChartScatter3D();
    }

    public CGSPropChartScatter3D(CGSEnums.PropType eType)
    {
        super(eType);
        initializeChartScatter3D();
    }

    /**
     * Runs after the superclass constructor, so inherited state already exists. The defaults are
     * no feelers, circle markers, point size 6.0, no category, series or measure data, no data
     * values, and the standard view angle.
     */
    protected void initializeChartScatter3D()
    {
        m_ShowFeelers = new CGSTypeBool(false);
        m_DataPointShape = new CGSTypeEnum<>(CGSEnums.MarkerShape.eMarkerCircle);
        m_DataPointShapeB = new CGSTypeEnum<>(CGSEnums.MarkerShapeB.eMarkerCircleB);
        m_DataPointSize = new CGSTypeDouble(6.0);
        m_DataPointMode = new CGSTypeEnum<>(CGSEnums.DataPointMode.eDataPointShapeSpecified);
        m_ExcelFormatString = new CGSTypeString();
        m_ShowCategoryData = new CGSTypeEnum<>(CGSEnums.DataDisplayType.eDataDisplayNone);
        m_ShowSeriesData = new CGSTypeEnum<>(CGSEnums.DataDisplayType.eDataDisplayNone);
        m_ShowMeasureData = new CGSTypeEnum<>(CGSEnums.DataDisplayType.eDataDisplayNone);
        m_ShowDataValues = new CGSTypeEnum<>(CGSEnums.DataValuesType.eDataValuesNone);
        m_DataValuesDA = new CGSTypeEnum<>(CGSEnums.DataValuesTypeDA.eDataValuesDisplayDA);
        m_ViewAngle = new CGSTypeEnum<>(CGSEnums.ViewAngle.eViewStandard);
        // The mode holder is first built with eDataPointShapeSpecified and then set here through
        // the public setter, so a fresh object reports eDataPointShapeByCategory from
        // getDataPointMode.
        setDataPointMode(CGSEnums.DataPointMode.eDataPointShapeByCategory);
    }

    /**
     * Copies every local holder by value after the superclass copies its share. prop must be a
     * CGSPropChartScatter3D or a subclass, or the cast throws ClassCastException; a null prop
     * throws NullPointerException no later than the first field read.
     */
    public void copyAttributes(CGSProp prop)
    {
        super.copyAttributes(prop);
        CGSPropChartScatter3D propscatter3d = (CGSPropChartScatter3D) prop;
        m_ShowFeelers.setValue(propscatter3d.m_ShowFeelers.getValue());
        m_DataPointShape.setValue(propscatter3d.m_DataPointShape.getValue());
        m_DataPointShapeB.setValue(propscatter3d.m_DataPointShapeB.getValue());
        m_DataPointSize.setValue(propscatter3d.m_DataPointSize.getValue());
        m_DataPointMode.setValue(propscatter3d.m_DataPointMode.getValue());
        m_ExcelFormatString.setValue(propscatter3d.m_ExcelFormatString.getValue());
        m_ShowCategoryData.setValue(propscatter3d.m_ShowCategoryData.getValue());
        m_ShowSeriesData.setValue(propscatter3d.m_ShowSeriesData.getValue());
        m_ShowMeasureData.setValue(propscatter3d.m_ShowMeasureData.getValue());
        m_ShowDataValues.setValue(propscatter3d.m_ShowDataValues.getValue());
        m_DataValuesDA.setValue(propscatter3d.m_DataValuesDA.getValue());
        m_ViewAngle.setValue(propscatter3d.m_ViewAngle.getValue());
    }

    /**
     * Writes the superclass data first, then the twelve local holders in a fixed order that
     * restore reads back in the same order. Adding, removing or reordering a holder here without
     * the same change in restore shifts every value read after it.
     */
    public void save(DataOutputStream stream)
    {
        super.save(stream);

        try
        {
            m_ShowFeelers.save(stream);
            m_DataPointShape.save(stream);
            m_DataPointShapeB.save(stream);
            m_DataPointSize.save(stream);
            m_DataPointMode.save(stream);
            m_ExcelFormatString.save(stream);
            m_ShowCategoryData.save(stream);
            m_ShowSeriesData.save(stream);
            m_ShowMeasureData.save(stream);
            m_ShowDataValues.save(stream);
            m_DataValuesDA.save(stream);
            m_ViewAngle.save(stream);
        } catch (IOException ex)
        {
            // The IOException is reported through CGS_ASSERT rather than thrown, so the caller is
            // not told, and holders after the failing one are not written.
            CMHelper.CGS_ASSERT(false, "Failed to save property:" + ex.getMessage());
        }
    }

    public void restore(DataInputStream stream)
    {
        // The superclass part must be read first because save wrote it first; the stream has to
        // come from save with this same holder layout.
        super.restore(stream);
        try
        {
            m_ShowFeelers.restore(stream);
            m_DataPointShape.restore(stream);
            m_DataPointShapeB.restore(stream);
            m_DataPointSize.restore(stream);
            m_DataPointMode.restore(stream);
            m_ExcelFormatString.restore(stream);
            m_ShowCategoryData.restore(stream);
            m_ShowSeriesData.restore(stream);
            m_ShowMeasureData.restore(stream);
            m_ShowDataValues.restore(stream);
            m_DataValuesDA.restore(stream);
            m_ViewAngle.restore(stream);
        } catch (IOException ex)
        {
            // If a read fails, the holders after it keep their previous values and the failure is
            // only reported.
            CMHelper.CGS_ASSERT(false, "Failed to restore property:" + ex.getMessage());
        }
    }

    /**
     * A null element leaves every setting unchanged. super.loadLDX is not called, so the inherited
     * chart fields are loaded one by one here, and an inherited field is filled from LDX only if
     * it is listed in this method.
     */
    public void loadLDX(Element element)
    {
        if (element == null)
        {
            return;
        }
        // dom4j's element returns null when the named child is missing, so each child's loadLDX
        // receives null in that case.
        m_container.loadLDX(element.element("container"));
        m_palette.loadLDX(element.element("palette"));
        m_paletteCond.loadLDX(element.element("paletteCond"));
        m_paletteConditional.loadLDX(element.element("paletteConditional"));
        m_font.loadLDX(element.element("font"));
        // From here on, each value is looked up by name on this element itself through the
        // holder's setValueFromLDX.
        m_FillEffect.setValueFromLDX(element, "fillEffect");
        m_ShowChartAxisShadow.setValueFromLDX(element, "showChartAxisShadow");
        m_ChartAxisShadowColor.setValueFromLDX(element, "chartAxisShadowColor");
        m_ChartAxisShadowSize.setValueFromLDX(element, "chartAxisShadowSize");
        m_ChartAxisShadowBlur.setValueFromLDX(element, "chartAxisShadowBlur");
        m_ShowOutline.setValueFromLDX(element, "showOutline");
        m_OutlineColor.setValueFromLDX(element, "outlineColor");
        m_MaterialEffect.setValueFromLDX(element, "materialEffect");
        m_ShowFeelers.setValueFromLDX(element, "showFeelers");
        m_DataPointShape.setValueFromLDX(element, "dataPointShape");
        m_DataPointShapeB.setValueFromLDX(element, "dataPointShapeB");
        m_DataPointSize.setValueFromLDX(element, "dataPointSize");
        m_DataPointMode.setValueFromLDX(element, "dataPointMode");
        m_ShowCategoryData.setValueFromLDX(element, "showCategoryData");
        m_ShowSeriesData.setValueFromLDX(element, "showSeriesData");
        m_ShowMeasureData.setValueFromLDX(element, "showMeasureData");
        m_ShowDataValues.setValueFromLDX(element, "showDataValues");
        m_DataValuesDA.setValueFromLDX(element, "dataValuesDA");
    }

    public void setShowFeelers(boolean flag)
    {
        m_ShowFeelers.setValue(flag);
    }

    public boolean getShowFeelers()
    {
        return m_ShowFeelers.getValue();
    }

    public void setDataPointShape(CGSEnums.MarkerShape markershape)
    {
        m_DataPointShape.setValue(markershape);
    }

    public CGSEnums.MarkerShape getDataPointShape()
    {
        return m_DataPointShape.getValue();
    }

    public void setDataPointShapeB(CGSEnums.MarkerShapeB markershape)
    {
        m_DataPointShapeB.setValue(markershape);
    }

    public CGSEnums.MarkerShapeB getDataPointShapeB()
    {
        return m_DataPointShapeB.getValue();
    }

    /**
     * The size is stored as given, with no range check here; it starts at 6.0.
     */
    public void setDataPointSize(double s)
    {
        m_DataPointSize.setValue(s);
    }

    public double getDataPointSize()
    {
        return m_DataPointSize.getValue();
    }


    /**
     * Also called from initializeChartScatter3D, so it runs during construction as well as from
     * callers.
     */
    public void setDataPointMode(CGSEnums.DataPointMode datapointmodeenum)
    {
        m_DataPointMode.setValue(datapointmodeenum);
    }


    public CGSEnums.DataPointMode getDataPointMode()
    {
        return m_DataPointMode.getValue();
    }

    /**
     * The value is handed straight to the string holder, which save and restore then carry along
     * with the other settings.
     */
    public void setExcelFormatString(String s)
    {
        m_ExcelFormatString.setValue(s);
    }

    public String getExcelFormatString()
    {
        return m_ExcelFormatString.getValue();
    }

    public void setShowCategoryData(CGSEnums.DataDisplayType datadisplaytype)
    {
        m_ShowCategoryData.setValue(datadisplaytype);
    }


    public CGSEnums.DataDisplayType getShowCategoryData()
    {
        return m_ShowCategoryData.getValue();
    }

    public void setShowSeriesData(CGSEnums.DataDisplayType datadisplaytype)
    {
        m_ShowSeriesData.setValue(datadisplaytype);
    }


    public CGSEnums.DataDisplayType getShowSeriesData()
    {
        return m_ShowSeriesData.getValue();
    }

    public void setShowMeasureData(CGSEnums.DataDisplayType datadisplaytype)
    {
        m_ShowMeasureData.setValue(datadisplaytype);
    }



    public CGSEnums.DataDisplayType getShowMeasureData()
    {
        return m_ShowMeasureData.getValue();
    }

    public void setShowDataValues(CGSEnums.DataValuesType datavaluestype)
    {
        m_ShowDataValues.setValue(datavaluestype);
    }

    public CGSEnums.DataValuesType getShowDataValues()
    {
        return m_ShowDataValues.getValue();
    }

    public void setDataValuesDA(CGSEnums.DataValuesTypeDA datavaluestypeda)
    {
        m_DataValuesDA.setValue(datavaluestypeda);
    }

    public CGSEnums.DataValuesTypeDA getDataValuesDA()
    {
        return m_DataValuesDA.getValue();
    }

    public void setViewAngle(CGSEnums.ViewAngle viewangle)
    {
        m_ViewAngle.setValue(viewangle);
    }

    /**
     * Returns eViewStandard unless the angle was set, copied or restored.
     */
    public CGSEnums.ViewAngle getViewAngle()
    {
        return m_ViewAngle.getValue();
    }


}
