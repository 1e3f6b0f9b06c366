/*
 * Abstract base for a tree of typed chart properties: each node has a PropType fixed at
 * construction, an optional string id and an ordered list of child properties. Lookups go by type,
 * either among direct children only (getProp) or depth-first through all descendants (findProp).
 * copy walks two trees in step and pairs children by position. Subclasses supply stream save and
 * restore and may override the copyAttributes, loadLDX and mirror hooks. The getIProp selectors
 * let a caller ask a node for a capability interface and get null when its class does not
 * implement it.
 */
package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.Interfaces.CGSIPropAvoidLabelCollision;
import com.ibm.cgsBus.Interfaces.CGSIPropBarStyle;
import com.ibm.cgsBus.Interfaces.CGSIPropBevel;
import com.ibm.cgsBus.Interfaces.CGSIPropBorder;
import com.ibm.cgsBus.Interfaces.CGSIPropChartArea;
import com.ibm.cgsBus.Interfaces.CGSIPropChartLine;
import com.ibm.cgsBus.Interfaces.CGSIPropChartSubType;
import com.ibm.cgsBus.Interfaces.CGSIPropDataPoint;
import com.ibm.cgsBus.Interfaces.CGSIPropDataPointMode;
import com.ibm.cgsBus.Interfaces.CGSIPropDataTextLocation;
import com.ibm.cgsBus.Interfaces.CGSIPropDepth;
import com.ibm.cgsBus.Interfaces.CGSIPropDepthDirection;
import com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatString;
import com.ibm.cgsBus.Interfaces.CGSIPropExcelFormatStringPercent;
import com.ibm.cgsBus.Interfaces.CGSIPropFillEffect;
import com.ibm.cgsBus.Interfaces.CGSIPropFillRect;
import com.ibm.cgsBus.Interfaces.CGSIPropFormatNumeric;
import com.ibm.cgsBus.Interfaces.CGSIPropMarker;
import com.ibm.cgsBus.Interfaces.CGSIPropMatchSeriesColor;
import com.ibm.cgsBus.Interfaces.CGSIPropNumericAxis;
import com.ibm.cgsBus.Interfaces.CGSIPropOutline;
import com.ibm.cgsBus.Interfaces.CGSIPropOutlineWeight;
import com.ibm.cgsBus.Interfaces.CGSIPropPercentDataMode;
import com.ibm.cgsBus.Interfaces.CGSIPropShadow;
import com.ibm.cgsBus.Interfaces.CGSIPropShowData;
import com.ibm.cgsBus.Interfaces.CGSIPropShowDataLabels;
import com.ibm.cgsBus.Interfaces.CGSIPropShowDataValues;
import com.ibm.cgsBus.Interfaces.CGSIPropSpiderWebEffect;
import com.ibm.cgsBus.Interfaces.CGSIPropTruncation;
import com.ibm.cgsBus.Interfaces.CGSIPropVerticalOrientation;
import com.ibm.cgsBus.Interfaces.CGSIPropViewAngle;
import com.ibm.cgsBus.Interfaces.CGSIPropWaterline;
import com.ibm.cgsBus.Interfaces.CGSIPropWidthHeight;
import com.ibm.cgsBus.Interfaces.CGSIPropWidthScale;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.dom4j.Element;

public abstract class CGSProp {

	/**
	 * Null until setId is called; nothing in this class reads it besides getId.
	 */
	protected String			m_id = null;
	protected CGSEnums.PropType	m_type = null;
	/**
	 * Children in insertion order; copy, getPropByIndex and both searches depend on this order. It
	 * starts empty, so a new node has no children until something adds to this list.
	 */
	protected Vector<CGSProp>	m_props = new Vector<CGSProp>();

	public CGSProp(CGSEnums.PropType type) {
		m_type = type;
	}

	/**
	 * Clears only this node's child list; destroy is not called on the children, so their own
	 * lists keep their contents.
	 */
	public void destroy() {
		m_props.clear();
	}

	public CGSEnums.PropType getPropType() {
		return m_type;
	}

	/**
	 * Hook for copying this node's own values. The base version copies nothing, so a subclass
	 * without an override keeps its values and only its children get copied.
	 */
	public void copyAttributes(CGSProp copyFrom) {}

	/**
	 * Copies this node's attributes first, then copies each child from the child of copyFrom at
	 * the same index, recursing down the tree. copyFrom must hold at least as many children in the
	 * same order: types are not compared, and with fewer children elementAt throws
	 * ArrayIndexOutOfBoundsException. Extra children in copyFrom are ignored.
	 */
	public void copy(CGSProp copyFrom) {
		copyAttributes(copyFrom);
		for (int i=0 ; i<m_props.size() ; i++) {
			m_props.elementAt(i).copy(copyFrom.m_props.elementAt(i));
		}
	}

	abstract public void save(DataOutputStream out);
	abstract public void restore(DataInputStream in);

	/**
	 * Checks direct children only and returns the first one whose type matches, or null; a match
	 * deeper in the tree is not found here.
	 */
	public CGSProp getProp(CGSEnums.PropType type ) {
		for (int i=0 ; i<m_props.size() ; i++)
			if (m_props.elementAt(i).getPropType() == type)
				return m_props.elementAt(i);
		return null;
	}

	public int getPropCount() { return m_props.size(); }
	/**
	 * Throws ArrayIndexOutOfBoundsException for an index outside 0 to getPropCount() - 1.
	 */
	public CGSProp getPropByIndex(int index) { return m_props.elementAt(index); }
	
	/**
	 * Depth-first, pre-order search over all descendants, not this node itself: each child is
	 * tested, then its subtree, before the next sibling. Example: children A (type X, containing B
	 * of type Y) then C (type Y); findProp(Y) returns B because A's subtree is searched before C,
	 * while getProp(Y) returns C.
	 */
	public CGSProp findProp(CGSEnums.PropType type) {
		for (int i=0 ; i<m_props.size() ; i++) {
			CGSProp prop = m_props.elementAt(i);
			if (prop.getPropType() == type)
				return prop;
			prop = prop.findProp(type);
			if (prop != null)
				return prop;
		}
		return null;
	}

	/**
	 * Default for nodes that cannot load from an LDX element: it reads nothing and reports through
	 * CMHelper.CGS_ASSERT with a false condition, so classes that do load LDX must override it.
	 */
	public void loadLDX(Element root) {
		CMHelper.CGS_ASSERT(false, "loadLDX not supported by this property object");
	}

	public void setId(String id) { m_id = id; }
	public String getId() { return m_id; }

	/**
	 * Hook with no effect in the base class; it does not visit the children.
	 */
	public void mirror() {}

	//
	// Interface selectors
	//

	public CGSIPropAvoidLabelCollision	getIPropAvoidLabelCollision()	{ return getInterface(CGSIPropAvoidLabelCollision.class); }
	/**
	 * Each selector returns this same object viewed as the named interface when the concrete class
	 * implements it, otherwise null, so callers must test the result before use.
	 */
	public CGSIPropBarStyle				getIPropBarStyle()				{ return getInterface(CGSIPropBarStyle.class); }
	public CGSIPropBevel				getIPropBevel()					{ return getInterface(CGSIPropBevel.class); }
	public CGSIPropBorder				getIPropBorder()				{ return getInterface(CGSIPropBorder.class); }
	public CGSIPropChartArea			getIPropChartArea()				{ return getInterface(CGSIPropChartArea.class); }
	public CGSIPropChartLine			getIPropChartLine()				{ return getInterface(CGSIPropChartLine.class); }
	public CGSIPropChartSubType			getIPropChartSubType()			{ return getInterface(CGSIPropChartSubType.class); }
	public CGSIPropDataPointMode		getIPropDataPointMode()			{ return getInterface(CGSIPropDataPointMode.class); }
	public CGSIPropDataPoint			getIPropDataPoint()				{ return getInterface(CGSIPropDataPoint.class); }
	public CGSIPropDataTextLocation		getIPropDataTextLocation()		{ return getInterface(CGSIPropDataTextLocation.class); }
	public CGSIPropDepthDirection		getIPropDepthDirection()		{ return getInterface(CGSIPropDepthDirection.class); }
	public CGSIPropDepth				getIPropDepth()					{ return getInterface(CGSIPropDepth.class); }
	public CGSIPropExcelFormatStringPercent	getIPropExcelFormatStringPercent	()	{ return getInterface(CGSIPropExcelFormatStringPercent.class); }
	public CGSIPropExcelFormatString	getIPropExcelFormatString()		{ return getInterface(CGSIPropExcelFormatString.class); }
	public CGSIPropFillEffect			getIPropFillEffect()			{ return getInterface(CGSIPropFillEffect.class); }
	public CGSIPropFillRect				getIPropFillRect()				{ return getInterface(CGSIPropFillRect.class); }
	public CGSIPropFormatNumeric		getIPropFormatNumeric()			{ return getInterface(CGSIPropFormatNumeric.class); }
	public CGSIPropMarker				getIPropMarker()				{ return getInterface(CGSIPropMarker.class); }
	public CGSIPropMatchSeriesColor		getIPropMatchSeriesColor()		{ return getInterface(CGSIPropMatchSeriesColor.class); }
	public CGSIPropOutlineWeight		getIPropOutlineWeight()			{ return getInterface(CGSIPropOutlineWeight.class); }
	public CGSIPropOutline				getIPropOutline()				{ return getInterface(CGSIPropOutline.class); }
	public CGSIPropPercentDataMode		getIPropPercentDataMode()		{ return getInterface(CGSIPropPercentDataMode.class); }
	public CGSIPropShadow				getIPropShadow()				{ return getInterface(CGSIPropShadow.class); }
	public CGSIPropShowDataLabels		getIPropShowDataLabels()		{ return getInterface(CGSIPropShowDataLabels.class); }
	public CGSIPropShowDataValues		getIPropShowDataValues()		{ return getInterface(CGSIPropShowDataValues.class); }
	public CGSIPropShowData				getIPropShowData()				{ return getInterface(CGSIPropShowData.class); }
	public CGSIPropSpiderWebEffect		getIPropSpiderWebEffect()		{ return getInterface(CGSIPropSpiderWebEffect.class); }
	public CGSIPropTruncation			getIPropTruncation()			{ return getInterface(CGSIPropTruncation.class); }
	public CGSIPropVerticalOrientation	getIPropVerticalOrientation()	{ return getInterface(CGSIPropVerticalOrientation.class); }
	public CGSIPropViewAngle			getIPropViewAngle()				{ return getInterface(CGSIPropViewAngle.class); }
	public CGSIPropWaterline			getIPropWaterline()				{ return getInterface(CGSIPropWaterline.class); }
	public CGSIPropWidthHeight			getIPropWidthHeight()			{ return getInterface(CGSIPropWidthHeight.class); }
	public CGSIPropWidthScale			getIPropWidthScale()			{ return getInterface(CGSIPropWidthScale.class); }
	public CGSIPropNumericAxis			getIPropNumericAxis()			{ return getInterface(CGSIPropNumericAxis.class); }

	/**
	 * The unchecked cast cannot fail because isInstance has already confirmed the type. Only this
	 * node is tested; children are never searched.
	 */
	@SuppressWarnings("unchecked")
	private <T> T getInterface(Class<T> iface) {
		if (iface.isInstance(this))
			return (T) this;
		return null;
	}

}
