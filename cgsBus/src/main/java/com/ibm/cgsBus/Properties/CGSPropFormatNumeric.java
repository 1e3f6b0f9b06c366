/*
 * Reads numeric-format settings from an LDX element into fields inherited from
 * CGSPropFormatNumericBase. Copying and binary save and restore are left entirely to that base
 * class. Both constructors hand a property type to the base and then run initializeFormatNumeric,
 * so a subclass that supplies its own type still gets the same setup. loadLDX is the only method
 * with its own logic: it reads one named value into each matching typed field.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.dom4j.Element;

public class CGSPropFormatNumeric extends CGSPropFormatNumericBase
{
	/**
	 * Uses ePropFormatNumeric as the property type. The base constructor runs first, so the
	 * inherited fields exist before the initialization hook touches them.
	 */
	public CGSPropFormatNumeric()
	{
		super(CGSEnums.PropType.ePropFormatNumeric);
		initializeFormatNumeric();
	}

    /**
     * Lets a subclass or caller choose another property type while keeping this class's
     * initialization.
     */
    public CGSPropFormatNumeric(CGSEnums.PropType value)
	{
		super(value);
		initializeFormatNumeric();
	}

	/**
	 * Empty hook. Unlike the palette and size variants, it leaves the inherited maximum decimal
	 * places exactly as the base constructor set it.
	 */
	protected void initializeFormatNumeric() 
    {
    }

	/**
	 * Adds nothing to the base copy. A field declared in this class would also have to be copied
	 * here.
	 */
	@Override
    public void copyAttributes(CGSProp prop)
    {
        super.copyAttributes(prop);

    }

    /**
     * Writes only what the base writes, so the stream layout stays identical to what restore reads
     * back.
     */
    @Override
    public void save(DataOutputStream stream)
    {
        super.save(stream);
    }
  
    /**
     * Must read the same fields in the same order that save writes. Changing one without the other
     * would misalign every later value in the stream.
     */
    @Override
    public void restore(DataInputStream stream)
    {
        super.restore(stream);

    }

    @Override
    public void loadLDX(Element ldx)
    {
		// With a null element, every field keeps the value it had from construction or from an
		// earlier load or restore.
		if (ldx == null)
		{
			return;
		}
		// Each string is the key looked up in the element for the field on the same line. Renaming
		// a key changes which LDX value the field receives.
		m_RoundingMode.setValueFromLDX(ldx, "roundingMode");
		m_FormatType.setValueFromLDX(ldx, "formatType");

		m_Locale.setValueFromLDX(ldx, "locale");
		m_PatternLocale.setValueFromLDX(ldx, "patternLocale");
		m_Pattern.setValueFromLDX(ldx, "pattern");
		m_NegativePattern.setValueFromLDX(ldx, "negativePattern");
		// These limits on decimal places and digit counts are read independently. This method does
		// nothing to keep a minimum below its matching maximum.
		m_MinimumDecimalPlaces.setValueFromLDX(ldx, "minimumDecimalPlaces");
		m_MaximumDecimalPlaces.setValueFromLDX(ldx, "maximumDecimalPlaces");
		m_MinimumDigits.setValueFromLDX(ldx, "minimumDigits");
		m_MaximumDigits.setValueFromLDX(ldx, "maximumDigits");
		m_ExponentDigits.setValueFromLDX(ldx, "exponentDigits");
		m_IntegerDigits.setValueFromLDX(ldx, "integerDigits");
		m_PaddingCharacter.setValueFromLDX(ldx, "paddingCharacter");
		// Scale, zero handling, permille, sign and prefix and suffix strings follow.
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
		m_UnitOfMeasure.setValueFromLDX(ldx, "unitOfMeasure");	
		// Grouping separator, primary and secondary group sizes and the grouping switch are read
		// as four separate values.
		m_GroupingSeparator.setValueFromLDX(ldx, "groupingSeparator");
		m_GroupingSize.setValueFromLDX(ldx, "groupingSize");	
		m_SecondaryGroupingSize.setValueFromLDX(ldx, "secondaryGroupingSize");
		m_UseGrouping.setValueFromLDX(ldx, "useGrouping"); 
		// Currency code, symbols and the flags choosing between the international and trailing
		// symbol forms.
		m_CurrencyCode.setValueFromLDX(ldx, "currencyCode");
		m_CurrencySymbol.setValueFromLDX(ldx, "currencySymbol");
		m_InternationalCurrencySymbol.setValueFromLDX(ldx, "internationalCurrencySymbol");	
		m_UseInternationalCurrencySymbol.setValueFromLDX(ldx, "useInternationalCurrencySymbol");
		m_UseTrailingCurrencySymbol.setValueFromLDX(ldx, "useTrailingCurrencySymbol"); 
		m_PercentSymbol.setValueFromLDX(ldx, "percentSymbol");
		m_ExponentialSymbol.setValueFromLDX(ldx, "exponentialSymbol");
		m_ZeroDigit.setValueFromLDX(ldx, "zeroDigit");
		m_DecimalSeparator.setValueFromLDX(ldx, "decimalSeparator");
		// The time separator, interval unit and per-unit digit counts below are part of this same
		// numeric format, not a separate property.
		m_TimeSeparator.setValueFromLDX(ldx, "timeSeparator");
		m_IntervalMeasureUnit.setValueFromLDX(ldx, "intervalMeasureUnit");
		m_IntervalLongFormat.setValueFromLDX(ldx, "intervalLongFormat");	
		m_YearsDigitsShown.setValueFromLDX(ldx, "yearsDigitsShown");		
		m_MonthsDigitsShown.setValueFromLDX(ldx, "monthsDigitsShown");		
		m_DaysDigitsShown.setValueFromLDX(ldx, "daysDigitsShown");
		m_HoursDigitsShown.setValueFromLDX(ldx, "hoursDigitsShown");		
		m_MinutesDigitsShown.setValueFromLDX(ldx, "minutesDigitsShown");		
		m_SecondsDigitsShown.setValueFromLDX(ldx, "secondsDigitsShown");
		m_MillisecondsDigitsShown.setValueFromLDX(ldx, "millisecondsDigitsShown");		
		// Digit shape type is the last key read. Adding a field to the base class needs a matching
		// line here, or that field is never loaded from LDX.
		m_DigitShapeType.setValueFromLDX(ldx, "digitShapeType");	
	}  
};
