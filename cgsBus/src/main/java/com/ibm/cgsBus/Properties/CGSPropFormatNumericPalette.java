/*
 * Palette-oriented numeric-format property built on CGSPropFormatNumericBase. It differs from the
 * plain numeric format only in its constructor-time default of zero maximum decimal places.
 * Copying and binary save and restore go straight to the base class. loadLDX reads the same set of
 * keyed values into the inherited fields. Both constructors pass a property type to the base and
 * then run initializeFormatNumericPalette, so the zero default applies whichever type is supplied.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

public class CGSPropFormatNumericPalette extends CGSPropFormatNumericBase
{
	/**
	 * Uses ePropFormatNumericPalette as the property type and then applies the palette defaults.
	 */
	public CGSPropFormatNumericPalette()
	{
		super(CGSEnums.PropType.ePropFormatNumericPalette);
		initializeFormatNumericPalette();
	}

    /**
     * A subclass passing its own type still receives the zero maximum decimal places from the
     * initialization hook.
     */
    public CGSPropFormatNumericPalette(CGSEnums.PropType value)
	{
		super(value);
		initializeFormatNumericPalette();
	}

    /**
     * Runs only after the base constructor has finished, so the value it sets replaces whatever
     * default the base gave. Overriding this hook in a subclass without calling it would drop that
     * zero.
     */
    protected void initializeFormatNumericPalette() 
    {
		//Set the m_MaximumDecimalPlaces to 0
		setMaximumDecimalPlaces(0);
    }

	/**
	 * Copies only base attributes. The maximum decimal places of the source therefore replace the
	 * constructor's zero if the base copies that field.
	 */
	@Override
    public void copyAttributes(CGSProp prop)
    {
        super.copyAttributes(prop);

    }

    /**
     * Writes exactly the base layout. A stream written here can be read back by restore without
     * any palette-specific data.
     */
    @Override
    public void save(DataOutputStream stream)
    {
        super.save(stream);
    }
  
    /**
     * Reads the same fields save writes. A restored value for maximum decimal places replaces the
     * constructor's zero if the base restores that field.
     */
    @Override
    public void restore(DataInputStream stream)
    {
        super.restore(stream);

    }

    @Override
    public void loadLDX(Element ldx)
    {
		// A null element leaves all fields unchanged, including the zero maximum decimal places
		// set at construction.
		if (ldx == null)
		{
			return;
		}
		// Each string is the LDX key for the field on the same line. The key list matches the
		// plain numeric format, so both variants read LDX the same way.
		m_RoundingMode.setValueFromLDX(ldx, "roundingMode");
		m_FormatType.setValueFromLDX(ldx, "formatType");

		m_Locale.setValueFromLDX(ldx, "locale");
		m_PatternLocale.setValueFromLDX(ldx, "patternLocale");
		m_Pattern.setValueFromLDX(ldx, "pattern");
		m_NegativePattern.setValueFromLDX(ldx, "negativePattern");
		m_MinimumDecimalPlaces.setValueFromLDX(ldx, "minimumDecimalPlaces");
		// This runs after construction, so a maximumDecimalPlaces value in the element can replace
		// the constructor's zero. For example, a stored value of 2 would leave two places allowed
		// instead of none.
		m_MaximumDecimalPlaces.setValueFromLDX(ldx, "maximumDecimalPlaces");
		m_MinimumDigits.setValueFromLDX(ldx, "minimumDigits");
		m_MaximumDigits.setValueFromLDX(ldx, "maximumDigits");
		m_ExponentDigits.setValueFromLDX(ldx, "exponentDigits");
		m_IntegerDigits.setValueFromLDX(ldx, "integerDigits");
		m_PaddingCharacter.setValueFromLDX(ldx, "paddingCharacter");
		m_Scale.setValueFromLDX(ldx, "scale");
		m_PercentScale.setValueFromLDX(ldx, "percentScale");
		m_WhenZero.setValueFromLDX(ldx, "whenZero");
		m_UsePermill.setValueFromLDX(ldx, "usePermill");	
		m_NegativeSign.setValueFromLDX(ldx, "negativeSign");
		m_TrailingNegativeSign.setValueFromLDX(ldx, "trailingNegativeSign");
		m_PositivePrefix.setValueFromLDX(ldx, "positivePrefix");
		m_PositiveSuffix.setValueFromLDX(ldx, "positiveSuffix"); 
		m_NegativePrefix.setValueFromLDX(ldx, "negativePrefix");
		m_NegativeSuffix.setValueFromLDX(ldx, "negativeSuffix"); 
		// Unit, grouping and currency fields are read with the same keys as every other
		// numeric-format variant.
		m_UnitOfMeasure.setValueFromLDX(ldx, "unitOfMeasure");	
		m_GroupingSeparator.setValueFromLDX(ldx, "groupingSeparator");
		m_GroupingSize.setValueFromLDX(ldx, "groupingSize");	
		m_SecondaryGroupingSize.setValueFromLDX(ldx, "secondaryGroupingSize");
		m_UseGrouping.setValueFromLDX(ldx, "useGrouping"); 
		m_CurrencyCode.setValueFromLDX(ldx, "currencyCode");
		m_CurrencySymbol.setValueFromLDX(ldx, "currencySymbol");
		m_InternationalCurrencySymbol.setValueFromLDX(ldx, "internationalCurrencySymbol");	
		m_UseInternationalCurrencySymbol.setValueFromLDX(ldx, "useInternationalCurrencySymbol");
		m_UseTrailingCurrencySymbol.setValueFromLDX(ldx, "useTrailingCurrencySymbol"); 
		m_PercentSymbol.setValueFromLDX(ldx, "percentSymbol");
		m_ExponentialSymbol.setValueFromLDX(ldx, "exponentialSymbol");
		m_ZeroDigit.setValueFromLDX(ldx, "zeroDigit");
		m_DecimalSeparator.setValueFromLDX(ldx, "decimalSeparator");
		m_TimeSeparator.setValueFromLDX(ldx, "timeSeparator");
		// Interval settings and per-unit digit counts are read here even for a palette, since all
		// of them live in the shared base.
		m_IntervalMeasureUnit.setValueFromLDX(ldx, "intervalMeasureUnit");
		m_IntervalLongFormat.setValueFromLDX(ldx, "intervalLongFormat");	
		m_YearsDigitsShown.setValueFromLDX(ldx, "yearsDigitsShown");		
		m_MonthsDigitsShown.setValueFromLDX(ldx, "monthsDigitsShown");		
		m_DaysDigitsShown.setValueFromLDX(ldx, "daysDigitsShown");
		m_HoursDigitsShown.setValueFromLDX(ldx, "hoursDigitsShown");		
		m_MinutesDigitsShown.setValueFromLDX(ldx, "minutesDigitsShown");		
		m_SecondsDigitsShown.setValueFromLDX(ldx, "secondsDigitsShown");
		m_MillisecondsDigitsShown.setValueFromLDX(ldx, "millisecondsDigitsShown");		
		// Digit shape type is the final key. A base field without a line here never picks up an
		// LDX value.
		m_DigitShapeType.setValueFromLDX(ldx, "digitShapeType");	
	}  
}
