/*
 * Holds the settings of a Marimekko chart on top of the inherited chart settings: whether totals
 * show, how data values show, sort order, depth and depth direction, two format strings, where
 * marker text goes, a numeric format sub-property and a list of markers. Both constructors set
 * defaults through initializeChartMarimekko. Values then move through copyAttributes (scalar
 * values only), copy (which also deep-copies markers), save and restore on binary streams, and
 * loadLDX from an XML element. save and restore handle the same scalar fields in the same order
 * after the superclass, so the two must change together.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropDepth;
import com.ibm.cgsBus.Interfaces.CGSIPropDepthDirection;
import com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatString;
import com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatStringPercent;
import com.ibm.cgsBus.Interfaces.CGSIPropMarker;
import com.ibm.cgsBus.Types.CGSEnums.MarkerTextLocation;
import com.ibm.cgsBus.Types.CGSEnums.PropType;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeInt;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

/**
 * Marimekko chart property that adds depth, format string and marker support to the base chart
 * property.
 */
public class CGSPropChartMarimekko extends CGSPropChart implements CGSIPropDepthDirection, CGSIPropDepth, CGSIPropExcelFormatStringPercent,
		CGSIPropExcelFormatString, CGSIPropMarker
{
	/**
	 * How data values are labelled: not at all, as absolute numbers or as percentages.
	 */
	public enum DataValuesType
	{
		eDataValuesNone, eDataValuesAbsolute, eDataValuesPercentage;
	}

	/**
	 * Order in which the chart's data is sorted; eSortNone keeps the input order.
	 */
	public enum SortOption
	{
		eSortNone, eSortAscending, eSortDescending;
	}

	protected CGSTypeBool		m_ShowTotals				= null;

	protected CGSTypeEnum<DataValuesType>	m_ShowDataValues			= null;

	protected CGSTypeEnum<SortOption>		m_SortOption				= null;

	protected CGSTypeInt		m_Depth						= null;

	protected CGSTypeInt		m_DepthDirection			= null;

	protected CGSTypeString		m_ExcelFormatString			= null;

	protected CGSTypeString		m_ExcelFormatStringPercent	= null;

	protected CGSTypeEnum<MarkerTextLocation> m_MarkerTextLocation		= null;

	protected CGSPropFormatNumeric m_formatNumeric				= null;

	/**
	 * Created empty here rather than in initializeChartMarimekko; setMarkerCount, appendMarker,
	 * copy and loadLDX change its size.
	 */
	protected Vector<CGSPropMarker> m_Marker					= new Vector<CGSPropMarker>();

	public CGSPropChartMarimekko()
	{
		// The no-argument constructor always uses the Marimekko property type.
		super(PropType.ePropChartMarimekko);

		initializeChartMarimekko();
	}

	/**
	 * @param nPropType PropType - type of property (used in factory)
	 */
	public CGSPropChartMarimekko(PropType nPropType)
	{
		// Lets a caller such as a factory or subclass pass a different property type while keeping
		// the same Marimekko defaults.
		super(nPropType);

		initializeChartMarimekko();
	}

	protected void initializeChartMarimekko()
	{
		// Defaults are no totals, no data values, no sorting, depth 0 and depth direction 45.
		m_ShowTotals  = new CGSTypeBool(false);
		m_ShowDataValues = new CGSTypeEnum<DataValuesType>(DataValuesType.eDataValuesNone);
		m_SortOption = new CGSTypeEnum<SortOption>(SortOption.eSortNone);
		m_Depth = new CGSTypeInt(0);
		m_DepthDirection = new CGSTypeInt(45);
		m_ExcelFormatString			 = new CGSTypeString();
		m_ExcelFormatStringPercent = new CGSTypeString();
		m_MarkerTextLocation = new CGSTypeEnum<MarkerTextLocation>(MarkerTextLocation.eMarkerTextChart);

		m_formatNumeric = new CGSPropFormatNumeric();

		// Registers the numeric format sub-property in the inherited m_props list, so it can be
		// reached through that list as well as through the field; calling this method twice would
		// add it twice.
		m_props.add(m_formatNumeric);

		// Runs after the superclass constructor, so outline display is on by default for this
		// chart even if the base class sets it differently.
		setShowOutline(true);
	}

	/**
     * Copies all attributes (simple types) from source to
     * this property.  This is not a deep copy.
     * 
     * @param propSource CGSProp - source
     */
	@Override
	public void copyAttributes(CGSProp propSource)
	{
		super.copyAttributes(propSource);

		// The cast throws ClassCastException unless the source is a CGSPropChartMarimekko or a
		// subclass.
		CGSPropChartMarimekko propMarimekko = (CGSPropChartMarimekko) propSource;

		// Only values are copied, so this object keeps its own holder objects; the marker list and
		// m_formatNumeric are not touched here.
		m_ShowTotals.setValue(propMarimekko.m_ShowTotals.getValue());
		m_ShowDataValues.setValue(propMarimekko.m_ShowDataValues.getValue());
		m_SortOption.setValue(propMarimekko.m_SortOption.getValue());
		m_Depth.setValue(propMarimekko.m_Depth.getValue());
		m_DepthDirection.setValue(propMarimekko.m_DepthDirection.getValue());
		m_ExcelFormatString.setValue(propMarimekko.m_ExcelFormatString.getValue());
		m_ExcelFormatStringPercent.setValue(propMarimekko.m_ExcelFormatStringPercent.getValue());
		m_MarkerTextLocation.setValue(propMarimekko.m_MarkerTextLocation.getValue());

	}

	/**
     * Does a deep copy from source to this.
     * 
     * @param propSource CGSProp - source
     */
	@Override
	public void copy(CGSProp propSource)
	{
		super.copy(propSource);

		CGSPropChartMarimekko propMarimekko = (CGSPropChartMarimekko) propSource;

		// setSize cuts off extra entries or pads with nulls, and the loop then fills every slot
		// with a fresh copy, so no marker object is shared with the source.
		m_Marker.setSize(propMarimekko.m_Marker.size());

		for (int i = 0; i < propMarimekko.m_Marker.size(); i++)
		{
			CGSPropMarker propMarker = new CGSPropMarker();
			propMarker.copy(propMarimekko.m_Marker.elementAt(i));
			m_Marker.setElementAt(propMarker, i);
		}
	}

	/**
     * Saves property into save stream
     * 
     * @param oStream DataOutputStream - save stream
     */
	@Override
	public void save(DataOutputStream oStream)
	{
		super.save(oStream);

		try
		{
			// The write order is the stream format; restore must read the fields in exactly this
			// order.
			m_ShowTotals.save(oStream);
			m_ShowDataValues.save(oStream);
			m_SortOption.save(oStream);
			m_Depth.save(oStream);
			m_DepthDirection.save(oStream);
			m_ExcelFormatString.save(oStream);
			m_ExcelFormatStringPercent.save(oStream);
			m_MarkerTextLocation.save(oStream);

		}
		catch (IOException ex)
		{
			// An IOException is not passed on; it is reported through CGS_ASSERT, and whatever was
			// written before the failure stays in the stream.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + ex.getMessage());
		}
	}

	/**
     * Restores property from save stream
     * 
     * @param iStream DataInputStream - save stream
     */
	@Override
	public void restore(DataInputStream iStream)
	{
		super.restore(iStream);

		try
		{
			// Reads in the same order save writes; any change in that order misreads every later
			// field.
			m_ShowTotals.restore(iStream);
			m_ShowDataValues.restore(iStream);
			m_SortOption.restore(iStream);
			m_Depth.restore(iStream);
			m_DepthDirection.restore(iStream);
			m_ExcelFormatString.restore(iStream);
			m_ExcelFormatStringPercent.restore(iStream);
			m_MarkerTextLocation.restore(iStream);
		}
		catch (IOException ex)
		{
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + ex.getMessage());
		}
	}

	/**
     * Loads property from LDX.
     * 
     * @param oElm Element - XML element
     */
	@Override
	public void loadLDX(Element oElm)
	{
		// A null element leaves every value unchanged.
		if (oElm == null)
			return;

		// super.loadLDX is not called; the inherited sub-properties and attributes are read here
		// one by one, so a new inherited setting must also be added to this list.
		m_container.loadLDX(oElm.element("container")); //$NON-NLS-1$
		m_palette.loadLDX(oElm.element("palette")); //$NON-NLS-1$
		m_paletteCond.loadLDX(oElm.element("paletteCond")); //$NON-NLS-1$
		m_paletteConditional.loadLDX(oElm.element("paletteConditional")); //$NON-NLS-1$
		m_font.loadLDX(oElm.element("font")); //$NON-NLS-1$

		m_FillEffect.setValueFromLDX(oElm, "fillEffect"); //$NON-NLS-1$
		m_ShowChartAxisShadow.setValueFromLDX(oElm, "showChartAxisShadow"); //$NON-NLS-1$
		m_ChartAxisShadowColor.setValueFromLDX(oElm, "chartAxisShadowColor"); //$NON-NLS-1$
		m_ChartAxisShadowSize.setValueFromLDX(oElm, "chartAxisShadowSize"); //$NON-NLS-1$
		m_ChartAxisShadowBlur.setValueFromLDX(oElm, "chartAxisShadowBlur"); //$NON-NLS-1$

		m_ShowOutline.setValueFromLDX(oElm, "showOutline"); //$NON-NLS-1$
		m_OutlineColor.setValueFromLDX(oElm, "outlineColor"); //$NON-NLS-1$

		m_MaterialEffect.setValueFromLDX(oElm, "materialEffect"); //$NON-NLS-1$

		m_formatNumeric.loadLDX(oElm.element("formatNumeric")); //$NON-NLS-1$

		// Collects every direct child element named "marker"; with none present the list is empty
		// and no markers are added.
		List oElmList = oElm.elements("marker"); //$NON-NLS-1$

		for (int i = 0; i < oElmList.size(); i++)
		{
			CGSPropMarker marker = new CGSPropMarker();
			// Markers are appended to any already in the list, not put in its place, so loading
			// onto an object that already has markers keeps the old ones first.
			m_Marker.addElement(marker);
			marker.loadLDX((Element) oElmList.get(i));
		}

		m_ShowTotals.setValueFromLDX(oElm, "showTotals"); //$NON-NLS-1$
		m_ShowDataValues.setValueFromLDX(oElm, "showDataValues"); //$NON-NLS-1$
		m_SortOption.setValueFromLDX(oElm, "sortOption"); //$NON-NLS-1$
		m_Depth.setValueFromLDX(oElm, "depth");	//$NON-NLS-1$	
		m_DepthDirection.setValueFromLDX(oElm, "depthDirection"); //$NON-NLS-1$
		m_MarkerTextLocation.setValueFromLDX(oElm, "markerTextLocation"); //$NON-NLS-1$
	}

	/**
     * Sets show totals property
     * 
     * @param bValue boolean - true if we want to show totals
     */
	public void setShowTotals(boolean bValue)
	{
		m_ShowTotals.setValue(bValue);
	}

	/**
     * Returns show totals property
     * 
     * @return boolean
     */
	public boolean getShowTotals()
	{
		return m_ShowTotals.getValue();
	}

	/**
     * Sets show data values property
     * 
     * @param nValue DataValuesType
     * @see DataValuesType
     */
	public void setShowDataValues(DataValuesType nValue)
	{
		m_ShowDataValues.setValue(nValue);
	}

	/**
     * Returns show data values property
     * 
     * @return DataValuesType
     * @see DataValuesType
     */
	public DataValuesType getShowDataValues()
	{
		return m_ShowDataValues.getValue();
	}

	/**
     * Set sort option
     * 
     * @param nValue SortOption - type of sort
     * 
     * @see SortOption
     */
	public void setSortOption(SortOption nValue)
	{
		m_SortOption.setValue(nValue);
	}

	/**
     * Get sort option
     * 
     * @return SortOption - type of sort
     * 
     * @see SortOption
     */
	public SortOption getSortOption()
	{
		return m_SortOption.getValue();
	}

	/*
	 * @see com.ibm.cgsBus.Interfaces.CGSIPropDepth#setDepth(int)
	 */
	@Override
	public void setDepth(int nValue)
	{
		m_Depth.setValue(nValue);
	}

	/*
	 * @see com.ibm.cgsBus.Interfaces.CGSIPropDepth#getDepth()
	 */
	@Override
	public int getDepth()
	{
		return m_Depth.getValue();
	}

	/*
	 * @see com.ibm.cgsBus.Interfaces.CGSIPropDepthDirection#setDepthDirection(int)
	 */
	@Override
	public void setDepthDirection(int nValue)
	{
		m_DepthDirection.setValue(nValue);
	}

	/*
	 * @see com.ibm.cgsBus.Interfaces.CGSIPropDepthDirection#getDepthDirection()
	 */
	@Override
	public int getDepthDirection()
	{
		return m_DepthDirection.getValue();
	}

	/*
	 * @see com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatString#setExcelFormatString(java.lang.String)
	 */
	@Override
	public void setExcelFormatString(String strValue)
	{
		m_ExcelFormatString.setValue(strValue);
	}

	/*
	 * @see com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatString#getExcelFormatString()
	 */
	@Override
	public String getExcelFormatString()
	{
		return m_ExcelFormatString.getValue();
	}

 	@Override
 	public void setExcelFormatStringPercent(String strValue)
	{
		m_ExcelFormatStringPercent.setValue(strValue);
	}

 	@Override
 	public String getExcelFormatStringPercent()
	{
		return m_ExcelFormatStringPercent.getValue();
	}

	/*
	 * @see com.ibm.cgsBus.Interfaces.CGSIPropMarker#setMarkerTextLocation(MarkerTextLocation)
	 */
	@Override
	public void setMarkerTextLocation(MarkerTextLocation nValue)
	{
		m_MarkerTextLocation.setValue(nValue);
	}

	/*
	 * @see com.ibm.cgsBus.Interfaces.CGSIPropMarker#getMarkerTextLocation()
	 */
	@Override
	public MarkerTextLocation getMarkerTextLocation()
	{
		return m_MarkerTextLocation.getValue();
	}

	/*
	 * @see com.ibm.cgsBus.Interfaces.CGSIPropMarker#setMarkerCount(int)
	 */
	@Override
	public void setMarkerCount(int nValue)
	{
		// Shrinking drops markers from the end. Growing pads with nulls and then fills the new
		// slots, for example from size 2 to 4 slots 2 and 3 get new markers. A negative count
		// makes Vector.setSize throw ArrayIndexOutOfBoundsException.
		int nOldSize = m_Marker.size();
		m_Marker.setSize(nValue);

		for (int i = nOldSize; i < nValue; i++)
			m_Marker.setElementAt(new CGSPropMarker(), i);
	}

	@Override
	public int getMarkerCount()
	{
		return m_Marker.size();
	}

	@Override
	public CGSPropMarker getMarker(int nIndex)
	{
		// Throws ArrayIndexOutOfBoundsException when nIndex is negative or not less than
		// getMarkerCount().
		return m_Marker.elementAt(nIndex);
	}

	@Override
	public CGSPropMarker appendMarker()
	{
		// Grows the list by one through setMarkerCount, which creates the new marker, and returns
		// that last entry.
		setMarkerCount(m_Marker.size() + 1);

		return m_Marker.elementAt(m_Marker.size() - 1);
	}

	@Override
	public Vector<CGSPropMarker> getMarkerList()
	{
		// Returns the live list, not a copy, so changes the caller makes to it change this
		// property.
		return m_Marker;
	}
}
