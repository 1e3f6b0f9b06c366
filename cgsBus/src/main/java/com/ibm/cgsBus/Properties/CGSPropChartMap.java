/*
 * Holds a map chart's settings: fill effect, map file name, data point sizes, map-error handling,
 * locale, depth and zoom. It also owns point-layer, region-layer and alias children kept in
 * m_props, plus a separate vector of extra map layers. copyAttributes copies only the nine scalar
 * values, while copy also rebuilds the extra-layer vector from new copies. save and restore stream
 * the nine scalar values in one fixed order. loadLDX fills the children, the extra layers and the
 * scalar values from one XML element.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropDepth;
import com.ibm.cgsBus.Interfaces.CGSIPropFillEffect;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;
import com.ibm.cgsBus.Types.CGSTypeInt;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

public class CGSPropChartMap extends CGSProp implements CGSIPropDepth, CGSIPropFillEffect
{
	// Data
	protected CGSTypeFillEffect m_FillEffect = null;
	protected CGSTypeString m_MapFileName = null;
	protected CGSTypeDouble m_NoDataPointSize = null;
	protected CGSTypeDouble m_MinDataPointSize = null;
	protected CGSTypeDouble m_MaxDataPointSize = null;
	protected CGSTypeBool m_IgnoreMapErrors = null;
	protected CGSTypeString m_Locale = null;
	protected CGSTypeInt m_Depth = null;
	protected CGSTypeBool m_ZoomDisplay = null;
	protected CGSPropMapPointLayer m_pointLayer = null;
	protected CGSPropMapRegionLayer m_regionLayer = null;
	protected CGSPropMapAliasCollection m_aliases = null;
	/**
	 * Extra layers are kept only in this vector and are not added to m_props. copy, loadLDX and
	 * the count methods below manage the vector, and save and restore do not write it.
	 */
	protected Vector<CGSPropMapOtherLayer> m_MapOtherLayer = new Vector<CGSPropMapOtherLayer>();

	/**
	 * The default constructor tags the object as a map chart. The other constructor lets a
	 * subclass supply its type with the same defaults.
	 */
	public CGSPropChartMap ()
	{
		super (CGSEnums.PropType.ePropChartMap);
		initializeChartMap ();
	}

	public CGSPropChartMap (CGSEnums.PropType eType)
	{
		super (eType);
		initializeChartMap ();
	}

	/**
	 * Defaults are point sizes of 2.0, 4.0 and 8.0, map errors not ignored, depth 0 and zoom off.
	 * The three children are appended to the inherited m_props, so this must run after the super
	 * constructor.
	 */
	protected void initializeChartMap ()
	{
		m_FillEffect = new CGSTypeFillEffect ();
		m_MapFileName = new CGSTypeString ();
		m_NoDataPointSize = new CGSTypeDouble (2.0);
		m_MinDataPointSize = new CGSTypeDouble (4.0);
		m_MaxDataPointSize = new CGSTypeDouble (8.0);
		m_IgnoreMapErrors = new CGSTypeBool (false);
		m_Locale = new CGSTypeString ();
		m_Depth = new CGSTypeInt (0);
		m_ZoomDisplay = new CGSTypeBool (false);
		m_pointLayer = new CGSPropMapPointLayer ();
		m_props.add (m_pointLayer);
		m_regionLayer = new CGSPropMapRegionLayer ();
		m_props.add (m_regionLayer);
		m_aliases = new CGSPropMapAliasCollection ();
		m_props.add (m_aliases);
	}

	/***************************************************************************
	 * Make this object a copy of another.
	 ***************************************************************************/
	public void copyAttributes (CGSProp aProp)
	{
		super.copyAttributes (aProp);
		// The cast throws ClassCastException unless aProp is a CGSPropChartMap. The extra-layer
		// vector is not touched here.
		CGSPropChartMap pProp = (CGSPropChartMap) aProp;
		// Copy property data here
		m_FillEffect.setValue (pProp.m_FillEffect.getValue ());
		m_MapFileName.setValue (pProp.m_MapFileName.getValue ());
		m_NoDataPointSize.setValue (pProp.m_NoDataPointSize.getValue ());
		m_MinDataPointSize.setValue (pProp.m_MinDataPointSize.getValue ());
		m_MaxDataPointSize.setValue (pProp.m_MaxDataPointSize.getValue ());
		m_IgnoreMapErrors.setValue (pProp.m_IgnoreMapErrors.getValue ());
		m_Locale.setValue (pProp.m_Locale.getValue ());
		m_Depth.setValue (pProp.m_Depth.getValue ());
		m_ZoomDisplay.setValue (pProp.m_ZoomDisplay.getValue ());
	}

	/***************************************************************************
	 * Make this object a copy (subobjects included) of another.
	 ***************************************************************************/
	public void copy (CGSProp aProp)
	{
		// After the superclass copy, the vector is resized to the source's size and each slot gets
		// a new layer copied from the source. Example: with 3 layers here and 1 in the source,
		// setSize(1) drops two, then slot 0 is replaced by a fresh copy of the source's first
		// layer.
		super.copy (aProp);
		CGSPropChartMap pProp = (CGSPropChartMap) aProp;
		// Properties
		CGSPropMapOtherLayer propTemp;
		m_MapOtherLayer.setSize (pProp.m_MapOtherLayer.size ());
		for (int i = 0; i < pProp.m_MapOtherLayer.size (); i++)
		{
			propTemp = new CGSPropMapOtherLayer ();
			propTemp.copy (pProp.m_MapOtherLayer.elementAt (i));
			m_MapOtherLayer.setElementAt (propTemp, i);
		}
	}

	/**
	 * Writes the nine scalar values in this order, with no superclass call and no child or
	 * extra-layer data. restore must read them in the same order, or every later value is
	 * misaligned.
	 */
	public void save (DataOutputStream dataStream)
	{
		try
		{
			// Data
			m_FillEffect.save (dataStream);
			m_MapFileName.save (dataStream);
			m_NoDataPointSize.save (dataStream);
			m_MinDataPointSize.save (dataStream);
			m_MaxDataPointSize.save (dataStream);
			m_IgnoreMapErrors.save (dataStream);
			m_Locale.save (dataStream);
			m_Depth.save (dataStream);
			m_ZoomDisplay.save (dataStream);
		}
		catch (IOException e)
		{
			// An I/O failure goes through CGS_ASSERT instead of propagating, so the caller sees no
			// exception and the stream may hold only part of the record.
			CMHelper.CGS_ASSERT (false, "Failed to save property:" + e.getMessage ());
		}
	}

	public void restore (DataInputStream dataStream)
	{
		try
		{
			// Data
			m_FillEffect.restore (dataStream);
			m_MapFileName.restore (dataStream);
			m_NoDataPointSize.restore (dataStream);
			m_MinDataPointSize.restore (dataStream);
			m_MaxDataPointSize.restore (dataStream);
			m_IgnoreMapErrors.restore (dataStream);
			m_Locale.restore (dataStream);
			m_Depth.restore (dataStream);
			m_ZoomDisplay.restore (dataStream);
		}
		catch (IOException e)
		{
			CMHelper.CGS_ASSERT (false, "Failed to restore property:" + e.getMessage ());
		}
	}

	/***************************************************************************
	 * Load properties from an LDX element Do what is needed to read in the
	 * elements associated with this property and then begin processing any
	 * subelements.
	 * 
	 * @param elemThis
	 *            the LDX element.
	 ***************************************************************************/
	public void loadLDX (Element elemThis)
	{
		// Children load first: pointLayer, regionLayer and aliases each read their named child
		// element. dom4j returns null for a missing child, and that null is what each child's
		// loadLDX receives. One extra layer is then added per mapOtherLayer element.
		int indx;

		if (elemThis == null)
			return;

		// Load any subobjects here...
		m_pointLayer.loadLDX (elemThis.element ("pointLayer"));
		m_regionLayer.loadLDX (elemThis.element ("regionLayer"));
		m_aliases.loadLDX (elemThis.element ("aliases"));
		// Each mapOtherLayer element appends a new layer without clearing the vector, so layers
		// already present are kept. Example: 2 existing layers and 3 elements give 5 layers.
		List listMapOtherLayer = elemThis.elements ("mapOtherLayer");
		for (indx = 0; indx < listMapOtherLayer.size (); indx++)
		{
			CGSPropMapOtherLayer propTemp = new CGSPropMapOtherLayer ();
			m_MapOtherLayer.addElement (propTemp);
			propTemp.loadLDX ((Element) listMapOtherLayer.get (indx));
		}

		// Load the data property values from attributes from the element
		m_FillEffect.setValueFromLDX (elemThis, "fillEffect");
		m_MapFileName.setValueFromLDX (elemThis, "mapFileName");
		m_NoDataPointSize.setValueFromLDX (elemThis, "noDataPointSize");
		m_MinDataPointSize.setValueFromLDX (elemThis, "minDataPointSize");
		m_MaxDataPointSize.setValueFromLDX (elemThis, "maxDataPointSize");
		m_IgnoreMapErrors.setValueFromLDX (elemThis, "ignoreMapErrors");
		m_Locale.setValueFromLDX (elemThis, "locale");
		m_Depth.setValueFromLDX (elemThis, "depth");
		m_ZoomDisplay.setValueFromLDX (elemThis, "zoomDisplay");
	}

	/***************************************************************************
	 * Accessor functions.
	 ***************************************************************************/
	public void setFillEffect (CGSTypeFillEffect value_FillEffect)
	{
		m_FillEffect.setValue (value_FillEffect);
	}

	public CGSTypeFillEffect getFillEffect ()
	{
		return m_FillEffect.getValue ();
	}

	public void setMapFileName (String value_MapFileName)
	{
		m_MapFileName.setValue (value_MapFileName);
	}

	public String getMapFileName ()
	{
		return m_MapFileName.getValue ();
	}

	public void setNoDataPointSize (double value_NoDataPointSize)
	{
		m_NoDataPointSize.setValue (value_NoDataPointSize);
	}

	public double getNoDataPointSize ()
	{
		return m_NoDataPointSize.getValue ();
	}

	public void setMinDataPointSize (double value_MinDataPointSize)
	{
		m_MinDataPointSize.setValue (value_MinDataPointSize);
	}

	public double getMinDataPointSize ()
	{
		return m_MinDataPointSize.getValue ();
	}

	public void setMaxDataPointSize (double value_MaxDataPointSize)
	{
		m_MaxDataPointSize.setValue (value_MaxDataPointSize);
	}

	public double getMaxDataPointSize ()
	{
		return m_MaxDataPointSize.getValue ();
	}

	public void setIgnoreMapErrors (boolean value_IgnoreMapErrors)
	{
		m_IgnoreMapErrors.setValue (value_IgnoreMapErrors);
	}

	public boolean getIgnoreMapErrors ()
	{
		return m_IgnoreMapErrors.getValue ();
	}

	public void setLocale (String strLocale)
	{
		m_Locale.setValue (strLocale);
	}

	public String getLocale ()
	{
		return m_Locale.getValue ();
	}

	@Override
	public void setDepth (int value_Depth)
	{
		m_Depth.setValue (value_Depth);
	}

	@Override
	public int getDepth ()
	{
		return m_Depth.getValue ();
	}

	public void setZoomDisplay (boolean value_ZoomDisplay)
	{
		m_ZoomDisplay.setValue (value_ZoomDisplay);
	}

	public boolean getZoomDisplay ()
	{
		return m_ZoomDisplay.getValue ();
	}

	//
	// Methods for managing the vector of MapOtherLayer objects
	//
	public void setMapOtherLayerCount (int iCount)
	{
		// Growing fills each new slot with a fresh layer, shrinking drops layers from the end, and
		// layers below the new size are kept. Example: 2 layers and iCount 5 create slots 2 to 4,
		// while iCount 1 keeps only slot 0 and the loop does not run. A negative count makes
		// Vector.setSize throw ArrayIndexOutOfBoundsException.
		int nExisting = m_MapOtherLayer.size ();
		m_MapOtherLayer.setSize (iCount);
		for (int i = nExisting; i < iCount; i++)
		{
			m_MapOtherLayer.setElementAt (new CGSPropMapOtherLayer (), i);
		}
	}

	public int getMapOtherLayerCount ()
	{
		return m_MapOtherLayer.size ();
	}

	public CGSPropMapOtherLayer getMapOtherLayer (int index)
	{
		// elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to count minus
		// one.
		return m_MapOtherLayer.elementAt (index);
	}

	public Vector<CGSPropMapOtherLayer> getMapOtherLayerList ()
	{
		// Returns the live vector, not a copy, so changes made through it change this object's
		// extra layers.
		return m_MapOtherLayer;
	}
}
