/*
 * Adds a tolerance bar sub-property to the combo chart properties. Construction runs the combo
 * chart setup, then creates the tolerance bar and registers it in the inherited m_props list.
 * copyAttributes, save and restore only defer to the combo chart, so the binary stream layout is
 * the combo chart's own. loadLDX rebuilds the object from an LDX element: it reads the inherited
 * chart fields, then the combo chart's markers, fill rectangles, combo elements and settings, and
 * finally the tolerance bar.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

public class CGSPropChartHistory
	extends CGSPropChartCombo
{
    protected CGSPropToleranceBar   m_toleranceBar = null;

    public CGSPropChartHistory()
    {
		super(CGSEnums.PropType.ePropChartHistory);

		initializeChartHistory();
    }

    public CGSPropChartHistory(CGSEnums.PropType type)
    {
		super(type);

		initializeChartHistory();
    }
    
    protected void initializeChartHistory()
    {
    	m_toleranceBar = new CGSPropToleranceBar();
    	// Registering the bar in m_props makes it part of the inherited property collection as
    	// well as reachable through this field.
    	m_props.add(m_toleranceBar);
    }

    public void copyAttributes(CGSProp prop)
    {
		// No history-specific values are copied, and this method does not handle the tolerance
		// bar.
		super.copyAttributes(prop);
    }

    public void save(DataOutputStream stream)
    {
		// Adds nothing to the stream beyond the combo chart data, and restore likewise reads only
		// that data.
		super.save(stream);
    }

    public void restore(DataInputStream stream)
    {
        super.restore(stream);
    }
    
    public void loadLDX(Element ldxRoot)
    {
		// A null element leaves the object unchanged.
		if(ldxRoot == null)
		{
		    return;
		}
	
		//-------------------------------------------
		// super class attributes, properties
		//-------------------------------------------
		m_container.loadLDX(ldxRoot.element("container"));
		// The superclass and combo chart fields are loaded here directly rather than through
		// super.loadLDX, so any change to how a combo chart reads LDX has to be repeated in this
		// method.
		m_palette.loadLDX(ldxRoot.element("palette"));
		m_paletteCond.loadLDX(ldxRoot.element("paletteCond"));
	
		m_paletteConditional.loadLDX(ldxRoot.element("paletteConditional"));
		m_font.loadLDX(ldxRoot.element("font"));
		m_FillEffect.setValueFromLDX(ldxRoot, "fillEffect");
        m_ShowChartAxisShadow.setValueFromLDX(ldxRoot, "showChartAxisShadow");
        m_ChartAxisShadowColor.setValueFromLDX(ldxRoot, "chartAxisShadowColor");
        m_ChartAxisShadowSize.setValueFromLDX(ldxRoot, "chartAxisShadowSize");
        m_ChartAxisShadowBlur.setValueFromLDX(ldxRoot, "chartAxisShadowBlur");			
		m_ShowOutline.setValueFromLDX(ldxRoot, "showOutline");
		m_OutlineColor.setValueFromLDX(ldxRoot, "outlineColor");
		m_MaterialEffect.setValueFromLDX(ldxRoot, "materialEffect");

		//-------------------------------------------
		// combo chart specific properties
		//-------------------------------------------
	    m_othersGroup.loadLDX(ldxRoot.element("othersGroup"));
	
	    java.util.List ldxElemList = null;
	
	    //-------
	    // Marker
	    //-------
	    ldxElemList = ldxRoot.elements("marker");
	    // Markers here, and fill rectangles below, are appended after any already held, in the
	    // document order of their elements.
	    for (int index = 0; index < ldxElemList.size(); index++)
	    {
			//Allocate a marker prop
			CGSPropMarker  marker= new CGSPropMarker();
			m_Marker.addElement(marker);
	
			//Instruct the new item object load ldx file
			marker.loadLDX((Element)ldxElemList.get(index));
	    }
	    
	    //-----------
	    // Fill Rects
	    //-----------
	    ldxElemList = ldxRoot.elements("fillRect");
	    for (int index = 0; index < ldxElemList.size(); index++)
	    {
			//Allocate a item prop
			CGSPropFillRect fillRect= new CGSPropFillRect();
			m_FillRect.addElement(fillRect);
	
			//Instruct the new item object load ldx file
			fillRect.loadLDX((Element)ldxElemList.get(index));
	    }
	    
	    //-----------------
	    // Combo Elements
	    //-----------------
	    ldxElemList = ldxRoot.elements("comboElement");
	    // Each comboElement wrapper holds one typed child, and the checks run in the order area,
	    // bar, line, so a wrapper that holds both a bar and a line child becomes a bar element.
	    for (int index = 0; index < ldxElemList.size(); index++)
	    {
	        //Create a combo element according to its element type
			CGSPropComboElem subElement = null;
			Element ldxElem2 = null;
	        if (((Element)ldxElemList.get(index)).element("area") != null)
	        {
	            subElement = new CGSPropComboElemArea();
	            ldxElem2 = ((Element)ldxElemList.get(index)).element("area");
	        }
	        else if (((Element)ldxElemList.get(index)).element("bar") != null)
	        {
	            subElement = new CGSPropComboElemBar();
	            ldxElem2 = ((Element)ldxElemList.get(index)).element("bar");
	        }
	        else if (((Element)ldxElemList.get(index)).element("line") != null)
	        {
	            subElement = new CGSPropComboElemLine();
	            ldxElem2 = ((Element)ldxElemList.get(index)).element("line");
	        }
	        else
	        {
	            CMHelper.CGS_ASSERT(false, "LDX decode error: Unknow combo element type.");
	        }
	
	        //Load common attributes
			subElement.m_id.setValueFromLDX((Element)ldxElemList.get(index),"comboElemId");
	
	        //Instruct the subElement to load its specific attributes
			subElement.loadLDX(ldxElem2);
	
	        //Push into element vector
			m_elements.addElement(subElement);
	    }
	    
	    // The combo chart's own settings are read after all the lists are built.
	    m_VerticalOrientation.setValueFromLDX(ldxRoot,"verticalOrientation");
	    m_RotateDataValuesWithChart.setValueFromLDX(ldxRoot,"rotateDataValuesWithChart");
	    m_Depth.setValueFromLDX(ldxRoot, "depth");
		m_DepthDirection.setValueFromLDX(ldxRoot, "depthDirection");
		m_MatchSeriesColor.setValueFromLDX(ldxRoot, "matchSeriesColor");
		m_MarkerTextLocation.setValueFromLDX(ldxRoot, "markerTextLocation");
		m_Bipolar.setValueFromLDX(ldxRoot, "bipolar");

		//------------------------
		// History specific fields
		//------------------------
    	m_toleranceBar.loadLDX(ldxRoot.element("toleranceBar"));
		
    }

}
