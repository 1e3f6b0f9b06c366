// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.axis;

import com.avs.openviz3.dial.DialAxisJustificationEnum;
import com.avs.openviz3.fw.text.FontStyleEnum;
import com.avs.openviz3.fw.text.FontWeightEnum;
import java.awt.Color;

public interface IAxisText {
	AxisElementStatusEnum getElement();
	void setElement(AxisElementStatusEnum a);
	double getSize();
	void setSize(double a);
	default void setTextAngle(double a) {}
	default void setFontFamily(String a) {}
	default void setFontStyle(FontStyleEnum a) {}
	default void setFontWeight(FontWeightEnum a) {}
	default void setTextColor(Color a) {}
	default void setTextUnderlined(boolean a) {}
	default void setTextStrikeThrough(boolean a) {}
	default void setImageMapTemplate(String a) {}
	default void setText(String a) {}
	default void setJustification(DialAxisJustificationEnum a) {}
}
