/*
 * Holds the shape settings for gauge needles (height, head and tail lengths and widths, pivot
 * width, head and tail styles, bevel radius and style) plus two palette sub-properties, one
 * discrete and one continuous. initializeGaugeNeedlesB creates every holder with a default and
 * registers both palettes in the inherited m_props collection. copyAttributes, save and restore
 * handle the ten scalar holders in one fixed order. loadLDX first passes the child elements named
 * paletteDiscreteB and paletteContinuousB to the palettes, then reads the scalar values from node
 * itself. Getters and setters forward to individual holders.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeEnum;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

@SuppressWarnings("serial")
public class CGSPropGaugeNeedlesB extends CGSProp {

	/**
	 * Each holder is null until initializeGaugeNeedlesB runs from a constructor.
	 */
	protected CGSTypeDouble m_NeedleHeight = null;
	protected CGSTypeDouble m_NeedleHeadLength = null;
	protected CGSTypeDouble m_NeedleHeadWidth = null;
	protected CGSTypeDouble m_NeedlePivotWidth = null;
	protected CGSTypeDouble m_NeedleTailWidth = null;
	protected CGSTypeDouble m_NeedleTailLength = null;
	protected CGSTypeEnum<NeedleStyleB> m_NeedleHeadStyle = null;
	protected CGSTypeEnum<NeedleStyleB> m_NeedleTailStyle = null;
	protected CGSTypeDouble m_NeedleBevelRadius = null;
	protected CGSTypeEnum<BevelStyleB> m_NeedleBevelStyle = null;
	/**
	 * The palette objects are held both in these fields and in m_props, so the same instances are
	 * reachable either way.
	 */
	protected CGSPropPaletteDiscreteB m_paletteDiscreteB = null;
	protected CGSPropPaletteContinuousB m_paletteContinuousB = null;

	/**
	 * Head and tail styles share this enum, so either end can take any of the three shapes.
	 */
	public enum NeedleStyleB {
		eNeedleStyleFlat, eNeedleStyleRound, eNeedleStyleTriangular
	}

	/**
	 * A type distinct from the dial's and the pivot's nested BevelStyleB, even where its constant
	 * names match the pivot's; a value of one cannot be assigned to another.
	 */
	public enum BevelStyleB {
		eBevelStyleConcaveB, eBevelStyleConvexB, eBevelStyleFlatB, eBevelStyleRoundB
	}

	public CGSPropGaugeNeedlesB() {
		super(CGSEnums.PropType.ePropGaugeNeedlesB);
		initializeGaugeNeedlesB();
	}

	/**
	 * Lets a subclass or caller use another PropType with the same needle defaults.
	 */
	public CGSPropGaugeNeedlesB(CGSEnums.PropType typeId) {
		super(typeId);
		initializeGaugeNeedlesB();
	}

	/**
	 * Defaults are height 40, head length 90, head width 10, pivot width 10, tail width 10, tail
	 * length 20, a triangular head, a round tail, and a round bevel with radius 100.
	 */
	protected void initializeGaugeNeedlesB() {
		m_NeedleHeight = new CGSTypeDouble(40);
		m_NeedleHeadLength = new CGSTypeDouble(90);
		m_NeedleHeadWidth = new CGSTypeDouble(10);
		m_NeedlePivotWidth = new CGSTypeDouble(10);
		m_NeedleTailWidth = new CGSTypeDouble(10);
		m_NeedleTailLength = new CGSTypeDouble(20);
		m_NeedleHeadStyle = new CGSTypeEnum<NeedleStyleB>(NeedleStyleB.eNeedleStyleTriangular);
		m_NeedleTailStyle = new CGSTypeEnum<NeedleStyleB>(NeedleStyleB.eNeedleStyleRound);
		m_NeedleBevelRadius = new CGSTypeDouble(100);
		m_NeedleBevelStyle = new CGSTypeEnum<BevelStyleB>(BevelStyleB.eBevelStyleRoundB);
		// Each palette is added to m_props right after it is created, so it is part of the
		// inherited collection from construction onward.
		m_paletteDiscreteB = new CGSPropPaletteDiscreteB();
		m_props.add(m_paletteDiscreteB);
		m_paletteContinuousB = new CGSPropPaletteContinuousB();
		m_props.add(m_paletteContinuousB);
	}

	@Override
	public void copyAttributes(CGSProp prop) {
		super.copyAttributes(prop);
		// The cast throws ClassCastException for a prop that is not a CGSPropGaugeNeedlesB. Only
		// the ten scalar holders are copied here; this method does not touch the palette fields.
		CGSPropGaugeNeedlesB propBase = (CGSPropGaugeNeedlesB) prop;
		m_NeedleHeight.setValue(propBase.m_NeedleHeight.getValue());
		m_NeedleHeadLength.setValue(propBase.m_NeedleHeadLength.getValue());
		m_NeedleHeadWidth.setValue(propBase.m_NeedleHeadWidth.getValue());
		m_NeedlePivotWidth.setValue(propBase.m_NeedlePivotWidth.getValue());
		m_NeedleTailWidth.setValue(propBase.m_NeedleTailWidth.getValue());
		m_NeedleTailLength.setValue(propBase.m_NeedleTailLength.getValue());
		m_NeedleHeadStyle.setValue(propBase.m_NeedleHeadStyle.getValue());
		m_NeedleTailStyle.setValue(propBase.m_NeedleTailStyle.getValue());
		m_NeedleBevelRadius.setValue(propBase.m_NeedleBevelRadius.getValue());
		m_NeedleBevelStyle.setValue(propBase.m_NeedleBevelStyle.getValue());
	}

	@Override
	public void save(DataOutputStream dos) {
		// This sequence defines the binary layout that restore reads back. The palettes are not
		// written by this method.
		try {
			m_NeedleHeight.save(dos);
			m_NeedleHeadLength.save(dos);
			m_NeedleHeadWidth.save(dos);
			m_NeedlePivotWidth.save(dos);
			m_NeedleTailWidth.save(dos);
			m_NeedleTailLength.save(dos);
			m_NeedleHeadStyle.save(dos);
			m_NeedleTailStyle.save(dos);
			m_NeedleBevelRadius.save(dos);
			m_NeedleBevelStyle.save(dos);
		} catch (IOException e) {
			// An IOException skips the remaining writes and is reported through
			// CMHelper.CGS_ASSERT with a false condition rather than rethrown.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}

	@Override
	public void restore(DataInputStream dis) {
		// Reads in exactly the order save writes; changing one method without the other shifts
		// every later value into the wrong holder.
		try {
			m_NeedleHeight.restore(dis);
			m_NeedleHeadLength.restore(dis);
			m_NeedleHeadWidth.restore(dis);
			m_NeedlePivotWidth.restore(dis);
			m_NeedleTailWidth.restore(dis);
			m_NeedleTailLength.restore(dis);
			m_NeedleHeadStyle.restore(dis);
			m_NeedleTailStyle.restore(dis);
			m_NeedleBevelRadius.restore(dis);
			m_NeedleBevelStyle.restore(dis);
		} catch (IOException e) {
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
	}

	@Override
	public void loadLDX(Element node) {
		// A missing element leaves the palettes and all scalar values unchanged.
		if ((node == null)) {
			return;
		}

		// dom4j's element(name) returns the first child with that name, or null if there is none,
		// and that result is handed to the palette unchanged.
		Element paletteDiscreteNode = node.element("paletteDiscreteB");
		m_paletteDiscreteB.loadLDX(paletteDiscreteNode);

		Element paletteContinuousNode = node.element("paletteContinuousB");
		m_paletteContinuousB.loadLDX(paletteContinuousNode);

		// Scalar values are read from node itself after the palettes; the strings must match the
		// names used in stored LDX documents.
		m_NeedleHeight.setValueFromLDX(node, "needleHeight");
		m_NeedleHeadLength.setValueFromLDX(node, "needleHeadLength");
		m_NeedleHeadWidth.setValueFromLDX(node, "needleHeadWidth");
		m_NeedlePivotWidth.setValueFromLDX(node, "needlePivotWidth");
		m_NeedleTailWidth.setValueFromLDX(node, "needleTailWidth");
		m_NeedleTailLength.setValueFromLDX(node, "needleTailLength");
		m_NeedleHeadStyle.setValueFromLDX(node, "needleHeadStyle");
		m_NeedleTailStyle.setValueFromLDX(node, "needleTailStyle");
		m_NeedleBevelRadius.setValueFromLDX(node, "needleBevelRadius");
		m_NeedleBevelStyle.setValueFromLDX(node, "needleBevelStyle");
	}

	public void setNeedleHeight(double value) {
		m_NeedleHeight.setValue(value);
	}

	public double getNeedleHeight() {
		return m_NeedleHeight.getValue();
	}

	public void setNeedleHeadLength(double value) {
		m_NeedleHeadLength.setValue(value);
	}

	public double getNeedleHeadLength() {
		return m_NeedleHeadLength.getValue();
	}

	public void setNeedleHeadWidth(double value) {
		m_NeedleHeadWidth.setValue(value);
	}

	public double getNeedleHeadWidth() {
		return m_NeedleHeadWidth.getValue();
	}

	public void setNeedlePivotWidth(double value) {
		m_NeedlePivotWidth.setValue(value);
	}

	public double getNeedlePivotWidth() {
		return m_NeedlePivotWidth.getValue();
	}

	public void setNeedleTailWidth(double value) {
		m_NeedleTailWidth.setValue(value);
	}

	public double getNeedleTailWidth() {
		return m_NeedleTailWidth.getValue();
	}

	public void setNeedleTailLength(double value) {
		m_NeedleTailLength.setValue(value);
	}

	public double getNeedleTailLength() {
		return m_NeedleTailLength.getValue();
	}

	public void setNeedleHeadStyle(NeedleStyleB value) {
		m_NeedleHeadStyle.setValue(value);
	}

	public NeedleStyleB getNeedleHeadStyle() {
		return m_NeedleHeadStyle.getValue();
	}

	public void setNeedleTailStyle(NeedleStyleB value) {
		m_NeedleTailStyle.setValue(value);
	}

	public NeedleStyleB getNeedleTailStyle() {
		return m_NeedleTailStyle.getValue();
	}

	public void setNeedleBevelRadius(double value) {
		m_NeedleBevelRadius.setValue(value);
	}

	public double getNeedleBevelRadius() {
		return m_NeedleBevelRadius.getValue();
	}

	public void setNeedleBevelStyle(BevelStyleB value) {
		m_NeedleBevelStyle.setValue(value);
	}

	public BevelStyleB getNeedleBevelStyle() {
		return m_NeedleBevelStyle.getValue();
	}
}
