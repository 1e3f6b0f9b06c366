// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.fw.base;

import com.avs.openviz3.fw.text.BaseTextDirectionEnum;
import com.avs.openviz3.fw.text.BillboardTextSizeModeEnum;
import com.avs.openviz3.fw.text.FontStyleEnum;
import com.avs.openviz3.fw.text.FontWeightEnum;
import com.avs.openviz3.fw.text.TextHorizontalAlignmentEnum;
import com.avs.openviz3.fw.text.TextModeEnum;
import com.avs.openviz3.fw.text.TextVerticalAlignmentEnum;
import java.awt.Color;

/**
 * Every setter is an empty default here, so text settings are never stored or read back.
 */
public interface ITextAttributes {
	default void setFontFamily(String a) {}
	default void setFontSize(double a) {}
	default void setTextColor(Color a) {}
	default void setFontStyle(FontStyleEnum a) {}
	default void setFontWeight(FontWeightEnum a) {}
	default void setTextRotation(double a) {}
	default void setTextHorizontalAlignment(TextHorizontalAlignmentEnum a) {}
	default void setTextVerticalAlignment(TextVerticalAlignmentEnum a) {}
	default void setTextMode(TextModeEnum a) {}
	default void setBillboardTextSizeMode(BillboardTextSizeModeEnum a) {}
	default void setBaseTextDirection(BaseTextDirectionEnum a) {}
}
