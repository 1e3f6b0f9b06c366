/*
 * Holds the settings of a combination chart built from area, bar and line elements, plus scalar
 * options, lists of markers and fill rectangles, and an extra property group. The constructors set
 * defaults and register that group in the inherited m_props collection. copyAttributes copies only
 * the scalar values, while copy also rebuilds the marker, fill-rect and element lists. save and
 * restore stream the same eight scalars in one fixed order after the superclass data, so the two
 * must change together. loadLDX fills the same state from a dom4j element tree, and mirror passes
 * through every list entry.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropAvoidLabelCollision;
import com.ibm.cgsBus.Interfaces.CGSIPropDepth;
import com.ibm.cgsBus.Interfaces.CGSIPropDepthDirection;
import com.ibm.cgsBus.Interfaces.CGSIPropFillRect;
import com.ibm.cgsBus.Interfaces.CGSIPropMarker;
import com.ibm.cgsBus.Interfaces.CGSIPropMatchSeriesColor;
import com.ibm.cgsBus.Interfaces.CGSIPropVerticalOrientation;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSEnums.MarkerTextLocation;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeInt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

public class CGSPropChartCombo extends CGSPropChart implements CGSIPropAvoidLabelCollision, CGSIPropDepthDirection,
		CGSIPropDepth, CGSIPropFillRect, CGSIPropMarker, CGSIPropMatchSeriesColor, CGSIPropVerticalOrientation
{
	/**
	 * Tags the property as ePropChartCombo and applies the shared defaults.
	 */
	public CGSPropChartCombo()
	{
		super(CGSEnums.PropType.ePropChartCombo);
		initializeChartCombo();
	}
	/**
	 * Lets a caller choose the property type but still get the same defaults and others group.
	 */
	public CGSPropChartCombo(CGSEnums.PropType propType)
	{
		super(propType);
		initializeChartCombo();
	}
	/**
	 * Defaults are: label collision avoidance on, vertical orientation on, depth 0, depth
	 * direction 45, and marker text placed at the chart.
	 */
	protected void initializeChartCombo() {
		/* Initialize properties. */
		this.m_AvoidLabelCollision = new CGSTypeBool(true);
		this.m_VerticalOrientation = new CGSTypeBool(true);
		this.m_RotateDataValuesWithChart = new CGSTypeBool(false);
		this.m_Depth = new CGSTypeInt(0);
		this.m_DepthDirection = new CGSTypeInt(45);
		this.m_MatchSeriesColor = new CGSTypeBool(false);
		this.m_MarkerTextLocation = new CGSTypeEnum<MarkerTextLocation>(MarkerTextLocation.eMarkerTextChart);
		this.m_Bipolar = new CGSTypeBool(false);

		/* Construct other property groups. */
		this.m_othersGroup = new CGSPropOthersGroupB();
		// The group is kept both as a typed field and as an entry in the inherited m_props
		// collection.
		this.m_props.add(this.m_othersGroup);
	}
	public void copyAttributes(CGSProp src)
	{
		super.copyAttributes(src);
		// src must be a CGSPropChartCombo or a subclass, or the cast throws ClassCastException.
		// Values move through setValue, so this object keeps its own holder objects.
		CGSPropChartCombo propSrc = (CGSPropChartCombo) src;
		this.m_AvoidLabelCollision.setValue(propSrc.m_AvoidLabelCollision.getValue());
		this.m_VerticalOrientation.setValue(propSrc.m_VerticalOrientation.getValue());
		this.m_RotateDataValuesWithChart.setValue(propSrc.m_RotateDataValuesWithChart.getValue());
		this.m_Depth.setValue(propSrc.m_Depth.getValue());
		this.m_DepthDirection.setValue(propSrc.m_DepthDirection.getValue());
		this.m_MatchSeriesColor.setValue(propSrc.m_MatchSeriesColor.getValue());
		this.m_MarkerTextLocation.setValue(propSrc.m_MarkerTextLocation.getValue());
		this.m_Bipolar.setValue(propSrc.m_Bipolar.getValue());
	}
	public void copy(CGSProp prop)
	{
		super.copy(prop);
		CGSPropChartCombo propChartCombo = (CGSPropChartCombo) prop;
		// setSize truncates or pads with nulls to the source's size, and the loop then fills every
		// slot with a new copy. Example: with 3 local markers and 1 in the source, setSize(1)
		// drops two and slot 0 gets a fresh copy.
		this.m_Marker.setSize(((CGSPropChartCombo) prop).m_Marker.size());
		for (int i = 0; i < ((CGSPropChartCombo) prop).m_Marker.size(); i++) {
			CGSPropMarker propMarker = new CGSPropMarker();
			propMarker.copy(((CGSPropChartCombo) prop).m_Marker.elementAt(i));
			this.m_Marker.setElementAt(propMarker, i);
		}
		this.m_FillRect.setSize(((CGSPropChartCombo) prop).m_FillRect.size());
		for (int i = 0; i < ((CGSPropChartCombo) prop).m_FillRect.size(); i++) {
			CGSPropFillRect propFillRect = new CGSPropFillRect();
			propFillRect.copy(((CGSPropChartCombo) prop).m_FillRect.elementAt(i));
			this.m_FillRect.setElementAt(propFillRect, i);
		}
		// Combo elements are handled differently from the lists above: existing elements are
		// overwritten in place, and new ones are created only when this object starts with none.
		int m_ElementsSize = propChartCombo.m_elements.size();
		CMHelper.CGS_ASSERT(m_ElementsSize == this.m_elements.size() || this.m_elements.size() == 0,
				"Cannot change the number of combo elements during copyDeep().");
		for (int i = 0; i < m_ElementsSize; i++) {
			if (m_ElementsSize != this.m_elements.size()) {
				switch (propChartCombo.m_elements.get(i).getPropType()) {
				case ePropComboElemArea:
				case ePropComboElemArea3D:
					addAreaChart();
					break;
				case ePropComboElemBar:
				case ePropComboElemBar3D:
					addBarChart();
					break;
				case ePropComboElemLine:
				case ePropComboElemLine3D:
					addLineChart();
					break;
				default:
					/* This shouldn't happen. */
					CMHelper.CGS_ASSERT(false, "Unknown combo element type found during copyDeep.");
				}
			}
			// Overwrites the element at the same index, so element order must match between the
			// two objects.
			this.m_elements.get(i).copy(propChartCombo.m_elements.get(i));
		}
	}
	public void save(DataOutputStream stream)
	{
		// Superclass data is written first, and the fields below follow in the exact order restore
		// reads them. An IOException becomes an assertion instead of being thrown to the caller.
		super.save(stream);
		try
		{
			this.m_AvoidLabelCollision.save(stream);
			this.m_VerticalOrientation.save(stream);
			this.m_RotateDataValuesWithChart.save(stream);
			this.m_Depth.save(stream);
			this.m_DepthDirection.save(stream);
			this.m_MatchSeriesColor.save(stream);
			this.m_MarkerTextLocation.save(stream);
			this.m_Bipolar.save(stream);
		}
		catch (IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}
	public void restore(DataInputStream stream)
	{
		// Must read in the same order save writes, or every later value is misread.
		super.restore(stream);
		try
		{
			this.m_AvoidLabelCollision.restore(stream);
			this.m_VerticalOrientation.restore(stream);
			this.m_RotateDataValuesWithChart.restore(stream);
			this.m_Depth.restore(stream);
			this.m_DepthDirection.restore(stream);
			this.m_MatchSeriesColor.restore(stream);
			this.m_MarkerTextLocation.restore(stream);
			this.m_Bipolar.restore(stream);
		}
		catch (IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}
	public void loadLDX(Element ldxElement)
	{
		// A null element leaves the object unchanged. Child lookups for container, palette and the
		// others below may pass null to those loaders when the child is absent.
		if (ldxElement == null)
			return;
		this.m_container.loadLDX(ldxElement.element("container"));
		this.m_palette.loadLDX(ldxElement.element("palette"));
		this.m_paletteCond.loadLDX(ldxElement.element("paletteCond"));
		this.m_paletteConditional.loadLDX(ldxElement.element("paletteConditional"));
		this.m_font.loadLDX(ldxElement.element("font"));
		this.m_FillEffect.setValueFromLDX(ldxElement, "fillEffect");
		this.m_ShowChartAxisShadow.setValueFromLDX(ldxElement, "showChartAxisShadow");
		this.m_ChartAxisShadowColor.setValueFromLDX(ldxElement, "chartAxisShadowColor");
		this.m_ChartAxisShadowSize.setValueFromLDX(ldxElement, "chartAxisShadowSize");
		this.m_ChartAxisShadowBlur.setValueFromLDX(ldxElement, "chartAxisShadowBlur");
		this.m_ShowOutline.setValueFromLDX(ldxElement, "showOutline");
		this.m_OutlineColor.setValueFromLDX(ldxElement, "outlineColor");
		this.m_MaterialEffect.setValueFromLDX(ldxElement, "materialEffect");
		this.m_othersGroup.loadLDX(ldxElement.element("othersGroup"));
		// Markers, fill rects and combo elements are appended to the existing vectors, not
		// replacing them, so loading into a filled object lengthens the lists. Each marker is
		// added before it loads.
		List markers = ldxElement.elements("marker");
		for (int i = 0; i < markers.size(); i++) {
			CGSPropMarker propMarker = new CGSPropMarker();
			this.m_Marker.addElement(propMarker);
			propMarker.loadLDX((Element) markers.get(i));
		}
		List fillRects = ldxElement.elements("fillRect");
		for (int i = 0; i < fillRects.size(); i++) {
			CGSPropFillRect propFillRect = new CGSPropFillRect();
			this.m_FillRect.addElement(propFillRect);
			propFillRect.loadLDX((Element) fillRects.get(i));
		}
		List chartElements = ldxElement.elements("comboElement");
		for (int i = 0; i < chartElements.size(); i++) {
			CGSPropComboElem prop = null;
			Element loadMe = null;
			// The child kind is tested in the order area, bar, then line, and the first match
			// decides the element class.
			if (((Element) chartElements.get(i)).element("area") != null) {
				prop = new CGSPropComboElemArea();
				loadMe = ((Element) chartElements.get(i)).element("area");
			}
			else if (((Element) chartElements.get(i)).element("bar") != null) {
				prop = new CGSPropComboElemBar();
				loadMe = ((Element) chartElements.get(i)).element("bar");
			}
			else if (((Element) chartElements.get(i)).element("line") != null) {
				prop = new CGSPropComboElemLine();
				loadMe = ((Element) chartElements.get(i)).element("line");
			}
			else
				CMHelper.CGS_ASSERT(false, "LDX decode error: Unknow combo element type.");
			// The id is read from the outer comboElement node, while the rest of the element loads
			// from its inner area, bar or line node.
			prop.m_id.setValueFromLDX((Element) chartElements.get(i), "comboElemId");
			prop.loadLDX(loadMe);
			this.m_elements.addElement(prop);
		}
		this.m_VerticalOrientation.setValueFromLDX(ldxElement, "verticalOrientation");
		this.m_RotateDataValuesWithChart.setValueFromLDX(ldxElement, "rotateDataValuesWithChart");
		this.m_Depth.setValueFromLDX(ldxElement, "depth");
		this.m_DepthDirection.setValueFromLDX(ldxElement, "depthDirection");
		this.m_MatchSeriesColor.setValueFromLDX(ldxElement, "matchSeriesColor");
		this.m_MarkerTextLocation.setValueFromLDX(ldxElement, "markerTextLocation");
		this.m_Bipolar.setValueFromLDX(ldxElement, "bipolar");
	}

	/************************ Begin Interface CGSIPropAvoidLabelCollision ************************/
	public void setAvoidLabelCollision(boolean avoidLabelCollision)
	{
		this.m_AvoidLabelCollision.setValue(avoidLabelCollision);
	}
	public boolean getAvoidLabelCollision()
	{
		return this.m_AvoidLabelCollision.getValue();
	}
	/************************* End Interface CGSIPropAvoidLabelCollision *************************/

	/************************* Begin Interface CGSIPropVerticalOrientation ***********************/
	public void setVerticalOrientation(boolean verticalOrientation)
	{
		this.m_VerticalOrientation.setValue(verticalOrientation);
	}
	public boolean getVerticalOrientation()
	{
		return this.m_VerticalOrientation.getValue();
	}
	/*********************** End Interface CGSIPropVerticalOrientation ***********************/

	public void setRotateDataValuesWithChart(boolean rotateDataValuesWithChart)
	{
		this.m_RotateDataValuesWithChart.setValue(rotateDataValuesWithChart);
	}
	public boolean getRotateDataValuesWithChart()
	{
		return this.m_RotateDataValuesWithChart.getValue();
	}

	/************************* Begin Interface CGSIPropDepth ***********************/
	public void setDepth(int depth)
	{
		this.m_Depth.setValue(depth);
	}
	public int getDepth()
	{
		return this.m_Depth.getValue();
	}
	/**************************** End Interface CGSIPropDepth ****************************/

	/***************************** Begin Interface CGSIPropDepthDirection ****************************/
	public void setDepthDirection(int depthDirection)
	{
		this.m_DepthDirection.setValue(depthDirection);
	}
	public int getDepthDirection()
	{
		return this.m_DepthDirection.getValue();
	}
	/**************************** End Interface CGSIPropDepthDirection ****************************/

	/***************************** Begin Interface CGSIPropMatchSeriesColor ****************************/
	public void setMatchSeriesColor(boolean matchSeriesColor)
	{
		this.m_MatchSeriesColor.setValue(matchSeriesColor);
	}
	public boolean getMatchSeriesColor()
	{
		return this.m_MatchSeriesColor.getValue();
	}
	/************************** End Interface CGSIPropMatchSeriesColor **************************/

	public void setMarkerTextLocation(MarkerTextLocation markerTextLocation)
	{
		this.m_MarkerTextLocation.setValue(markerTextLocation);
	}
	public MarkerTextLocation getMarkerTextLocation()
	{
		return this.m_MarkerTextLocation.getValue();
	}

	public void setBipolar(boolean Bipolar)
	{
		this.m_Bipolar.setValue(Bipolar);
	}
	public boolean getBipolar()
	{
		return this.m_Bipolar.getValue();
	}
	/***************************** Begin Interface CGSIPropMarker ********************************/
	public void setMarkerCount(int markerCount)
	{
		// setSize truncates or pads with nulls, and only the new slots get fresh markers, so
		// existing ones are kept. Example: going from 2 to 4 keeps 0–1 and creates 2–3, and going
		// from 4 to 1 drops 1–3. A negative count makes Vector.setSize throw
		// ArrayIndexOutOfBoundsException.
		int oldMarkerCount = this.m_Marker.size();
		this.m_Marker.setSize(markerCount);
		for (int i = oldMarkerCount; i < markerCount; i++)
		{
			this.m_Marker.setElementAt(new CGSPropMarker(), i);
		}
	}
	public int getMarkerCount()
	{
		return this.m_Marker.size();
	}

	public CGSPropMarker getMarker(int index)
	{
		// An index outside 0..count-1 throws ArrayIndexOutOfBoundsException from Vector.elementAt.
		return this.m_Marker.elementAt(index);
	}
	public CGSPropMarker appendMarker()
	{
		// Grows the list by one through setMarkerCount, then returns the fresh marker now at the
		// end.
		this.setMarkerCount(this.m_Marker.size() + 1);
		return this.m_Marker.elementAt(this.m_Marker.size() - 1);
	}

	public Vector<CGSPropMarker> getMarkerList()
	{
		// Returns the live vector, so changes made by the caller alter this object's markers.
		return this.m_Marker;
	}
	/***************************** End Interface CGSIPropMarker ********************************/

	/***************************** Begin Interface CGSIPropFillRect ********************************/
	public void setFillRectCount(int fillRectCount)
	{
		// Same resize rule as setMarkerCount: existing fill rects are kept, new slots get fresh
		// objects, and shrinking drops the tail.
		int oldFillRectCount = this.m_FillRect.size();
		this.m_FillRect.setSize(fillRectCount);
		for (int i = oldFillRectCount; i < fillRectCount; i++)
		{
			this.m_FillRect.setElementAt(new CGSPropFillRect(), i);
		}
	}

	public int getFillRectCount()
	{
		return this.m_FillRect.size();
	}

	public CGSPropFillRect getFillRect(int index)
	{
		return this.m_FillRect.elementAt(index);
	}
	public CGSPropFillRect appendFillRect()
	{
		// Grows the list by one and returns the new last fill rect.
		this.setFillRectCount(this.m_FillRect.size() + 1);
		return this.m_FillRect.elementAt(this.m_FillRect.size() - 1);
	}

	public Vector<CGSPropFillRect> getFillRectList()
	{
		// Returns the live vector, not a copy.
		return this.m_FillRect;
	}
	/***************************** End Interface CGSIPropFillRect ********************************/
	public void addAreaChart()
	{
		// Appends at the end, so getChart indexes follow insertion order. copy relies on these add
		// methods to create missing elements.
		this.m_elements.add(new CGSPropComboElemArea());
	}
	public void addBarChart()
	{
		this.m_elements.add(new CGSPropComboElemBar());
	}
	public void addLineChart()
	{
		this.m_elements.add(new CGSPropComboElemLine());
	}
	public int getChartCount()
	{
		return this.m_elements.size();
	}
	public CGSPropComboElem getChart(int index)
	{
		// Index order is insertion order, and an out-of-range index throws from Vector.get.
		return this.m_elements.get(index);
	}
	public void mirror()
	{
		// Mirroring is passed to every marker, fill rect and combo element, and no scalar setting
		// is changed here.
		for (CGSPropMarker marker : m_Marker)
			marker.mirror();
		for (CGSPropFillRect fillRect : m_FillRect)
			fillRect.mirror();
		for (CGSPropComboElem elem : m_elements)
			elem.mirror();

	}
	/* ldx loaded properties */
	protected CGSTypeBool m_AvoidLabelCollision = null;
	protected CGSTypeBool m_VerticalOrientation = null;
	protected CGSTypeBool m_RotateDataValuesWithChart = null;
	protected CGSTypeInt m_Depth = null;
	protected CGSTypeInt m_DepthDirection = null;
	protected CGSTypeBool m_MatchSeriesColor = null;
	protected CGSTypeEnum<MarkerTextLocation> m_MarkerTextLocation = null;
	protected CGSTypeBool m_Bipolar = null;
	/* other properties groups */
	protected CGSPropOthersGroupB m_othersGroup = null;
	/* ldx loaded vectors */
	protected Vector<CGSPropMarker> m_Marker = new Vector<CGSPropMarker>();
	protected Vector<CGSPropFillRect> m_FillRect = new Vector<CGSPropFillRect>();
	/**
	 * Filled by the add methods, by copy when starting empty, and by loadLDX, which appends.
	 */
	protected Vector<CGSPropComboElem> m_elements = new Vector<CGSPropComboElem>();
}
