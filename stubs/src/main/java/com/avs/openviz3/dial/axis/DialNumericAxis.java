// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.dial.axis;

import com.avs.openviz3.axis.AxisElement__;
import com.avs.openviz3.axis.AxisScaleResolutionEnum;
import com.avs.openviz3.axis.IAxisLabels;
import com.avs.openviz3.axis.IAxisText;
import com.avs.openviz3.axis.IAxle;
import com.avs.openviz3.axis.ILinearStyle__;
import com.avs.openviz3.axis.IMajorTickMarks;
import com.avs.openviz3.axis.IMinorTickMarks;
import com.avs.openviz3.axis.INumberFormatter;
import com.avs.openviz3.axis.INumericStyle;
import com.avs.openviz3.axis.NumericStyle__;
import com.avs.openviz3.dial.DialAxisDirectionEnum;
import com.avs.openviz3.dial.DialAxisFittingModeEnum;
import com.avs.openviz3.dial.DialAxisJustificationEnum;
import com.avs.openviz3.dial.DialAxisTextOrientationEnum;
import com.avs.openviz3.dial.IDialNeedle;
import com.avs.openviz3.dial.IDialNeedleCollection;
import com.avs.openviz3.dial.colorbar.IDialColorBar__;
import com.avs.openviz3.dial.needle.DialNeedle;
import com.avs.openviz3.fw.base.IAxisMapSource;
import com.avs.openviz3.fw.base.ManageableComponentSceneNode;
import java.util.ArrayList;
import java.util.List;

public class DialNumericAxis extends ManageableComponentSceneNode implements IDialNumericAxis {
	private final List<IDialNeedle> m_needles = new ArrayList<IDialNeedle>();
	private final IAxisLabels m_labels = new AxisElement__.Labels();
	private final IAxisText m_text = new AxisElement__.Text();
	public IAxisLabels getLabels() { return m_labels; }
	public IAxisText getText() { return m_text; }
	public IAxle getAxle() { return new IAxle() {}; }
	public IMajorTickMarks getMajorTickMarks() { return new IMajorTickMarks() {}; }
	public IMinorTickMarks getMinorTickMarks() { return new IMinorTickMarks() {}; }
	public void setMaximumFontSize(double a) {}
	private final INumericStyle m_style = new NumericStyle__();
	public INumericStyle getNumericStyle() { return m_style; }
	public void setExternalFormatter(INumberFormatter a) {}
	public void setScaleResolution(AxisScaleResolutionEnum a) {}
	public ILinearStyle__ getLinearStyle() { return new ILinearStyle__() {}; }
	public void connectInputValueAxisMap(IAxisMapSource a) {}
	public void setInnerRadius(double a) {}
	public void setOuterRadius(double a) {}
	public void setStartAngle(double a) {}
	public void setEndAngle(double a) {}
	public void setAxisDirection(DialAxisDirectionEnum a) {}
	public void setAxisJustification(DialAxisJustificationEnum a) {}
	public void setAxisFittingMode(DialAxisFittingModeEnum a) {}
	public void setLabelTextOrientation(DialAxisTextOrientationEnum a) {}
	public void setTitleTextOrientation(DialAxisTextOrientationEnum a) {}
	public void setMinimumFontSize(double a) {}
	public IDialColorBar__ getDialColorBar() { return new IDialColorBar__() {}; }
	public IDialNeedleCollection getNeedles() {
		return new IDialNeedleCollection() {
			public int getNumOfNeedles() { return m_needles.size(); }
			public IDialNeedle getDialNeedle(int a) { return m_needles.get(a); }
			public void addDialNeedle(DialNeedle a) { m_needles.add(a); }
		};
	}
}
