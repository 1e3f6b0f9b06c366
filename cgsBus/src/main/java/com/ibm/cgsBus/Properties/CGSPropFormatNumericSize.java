/*
 * Numeric-format property for sizes, built on CGSPropFormatNumericBase. Like the palette variant,
 * it starts with zero maximum decimal places. Copying and binary save and restore are delegated
 * unchanged to the base class. loadLDX fills the inherited fields from named values in an LDX
 * element. Each constructor runs the base constructor first and then initializeFormatNumericSize,
 * which sets the zero default on fields that already exist.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

public class CGSPropFormatNumericSize extends CGSPropFormatNumericBase
{
	/**
	 * Uses ePropFormatNumericSize as the property type and then applies the size defaults.
	 */
	public CGSPropFormatNumericSize()
	{
		super(CGSEnums.PropType.ePropFormatNumericSize);
		initializeFormatNumericSize();
	}

    /**
     * A caller-supplied type still goes through the same initialization, so the zero default holds
     * for subclasses too.
     */
    public CGSPropFormatNumericSize(CGSEnums.PropType value)
	{
		super(value);
		initializeFormatNumericSize();
	}

	/**
	 * Because the base constructor has already run, the zero written here overrides the base's
	 * default. Skipping this hook in an override would restore the base value.
	 */
	protected void initializeFormatNumericSize() 
    {
		//Set the m_MaximumDecimalPlaces to 0
		setMaximumDecimalPlaces(0);
    }

	/**
	 * Copies only base attributes. If the base copies maximum decimal places, the source's value
	 * replaces the zero set at construction.
	 */
	@Override
    public void copyAttributes(CGSProp prop)
    {
        super.copyAttributes(prop);

    }

    /**
     * Stream layout is identical to the base layout. Nothing size-specific is written.
     */
    @Override
    public void save(DataOutputStream stream)
    {
        super.save(stream);
    }
  
    /**
     * Reads back exactly what save writes, in the same order, so both must change together.
     */
    @Override
    public void restore(DataInputStream stream)
    {
        super.restore(stream);
    }

    @Override
    public void loadLDX(Element ldx)
    {
		// A null element leaves every field as it is, including the zero maximum decimal places.
		if (ldx == null)
		{
			return;
		}
		// Each string is the key looked up in the element for the field on the same line. The keys
		// are the same as in the other numeric-format variants.
		m_RoundingMode.setValueFromLDX(ldx, "roundingMode");
		m_FormatType.setValueFromLDX(ldx, "formatType");

		m_Locale.setValueFromLDX(ldx, "locale");
		m_PatternLocale.setValueFromLDX(ldx, "patternLocale");
		m_Pattern.setValueFromLDX(ldx, "pattern");
		m_NegativePattern.setValueFromLDX(ldx, "negativePattern");
		m_MinimumDecimalPlaces.setValueFromLDX(ldx, "minimumDecimalPlaces");
		// Runs after construction, so a value stored under maximumDecimalPlaces can replace the
		// zero. For example, a stored 1 would permit one decimal place.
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
		// Unit of measure, grouping and currency settings are all read from the same element, not
		// from child elements.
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
		// Interval unit, long-format switch and per-unit digit counts are loaded here as well
		// because they belong to the shared base.
		m_IntervalMeasureUnit.setValueFromLDX(ldx, "intervalMeasureUnit");
		m_IntervalLongFormat.setValueFromLDX(ldx, "intervalLongFormat");	
		m_YearsDigitsShown.setValueFromLDX(ldx, "yearsDigitsShown");		
		m_MonthsDigitsShown.setValueFromLDX(ldx, "monthsDigitsShown");		
		m_DaysDigitsShown.setValueFromLDX(ldx, "daysDigitsShown");
		m_HoursDigitsShown.setValueFromLDX(ldx, "hoursDigitsShown");		
		m_MinutesDigitsShown.setValueFromLDX(ldx, "minutesDigitsShown");		
		m_SecondsDigitsShown.setValueFromLDX(ldx, "secondsDigitsShown");
		m_MillisecondsDigitsShown.setValueFromLDX(ldx, "millisecondsDigitsShown");		
		// Last key read. Any new base field needs a line here to be loadable from LDX.
		m_DigitShapeType.setValueFromLDX(ldx, "digitShapeType");	
	}  
}
