// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.axis;

public interface INumericStyle {
	default void setLabelFormat(AxisLabelFormatEnum a) {}
	default void setLabelPower(int a) {}
	default void setZeroSymbol(char a) {}
	default void setLabelMaximumDecimalPlaces(int a) {}
	default void setLabelMinimumDecimalPlaces(int a) {}
	default void setLabelDecimalPoint(String a) {}
	default void setLabelScaleFactor(double a) {}
	default void setLabel3DigitSpacer(String a) {}
	default void setLabelZeroFractions(AxisLabelZeroFractionsEnum a) {}
	void setLabelPositiveFormat(String a);
	void setLabelNegativeFormat(String a);
	String getLabelPositiveFormat();
	String getLabelNegativeFormat();
}
