package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeInt;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// com.ibm.cgsBus.Properties.
// CGSPropFormatNumericBase: Provide properties for numeric.

public abstract class CGSPropFormatNumericBase extends CGSProp 
{
	//------------------------
	//public types.
	//------------------------
	    public enum RsvpRoundingMode
	    {
	        eRoundCeiling,
	        eRoundFloor,
	        eRoundDown,
	        eRoundUp,
	        eRoundHalfEven,
	        eRoundHalfDown,
	        eRoundHalfUp
	    };
	
	    /**
	     * Format type selects the formatting mode; the interval fields further down are tied to
	     * eFormatInterval.
	     */
	    public enum FormatType
	    {
	        eFormatRegular,
	        eFormatCurrency,
	        eFormatPercentage,
	        eFormatScientific,
	        eFormatInterval
	    };
	
	    public enum DigitShapeType
	    {
	        eDigitShapeDefault,
	        eDigitShapeNational,
	        eDigitShapeContextual,
	        eDigitShapeNone
	    };
	    
	    public enum IntervalUnit
	    {
	        eIntervalYears,
	        eIntervalMonths,
	        eIntervalDays,
	        eIntervalHours,
	        eIntervalMinutes,
	        eIntervalSeconds,
	        eIntervalMilliseconds,
	        /**
	         * Tells the formatter to take the unit from the data instead of fixing one.
	         */
	        eIntervalDefault /* Use the unit that was last used in the data */
	    }
	    
	    /** time interval digits shown : must equal values in DateFormat interface */
	    public enum IntervalDigitsShown
	    {
	        eIntervalDigitsHide(0), /* hide digits */
	        eIntervalDigitsShow(1), /* Show digits */
	        eIntervalDigitsOne(2), /* One digit */
	        eIntervalDigitsTwo(3), /* Two digits */
	        eIntervalDigitsThree(4), /* Three digits (e.g., DDD for DayOfYear) */
	        eIntervalDigitsShortName(5), /* MMM for month */
	        eIntervalDigitsFullName(6), /* MMMM for month */
	        eIntervalDigitsDayOfYear(7), /* DDD for day of year */
	        eIntervalDigitsShowCentury(8), /* yy is Two digit, yyyy is Three digit */
	        eIntervalDigitsHideCentury(9); /* y is Two digit, yyy is Three digit */
	    
	        
	        IntervalDigitsShown(int _val)
			{
				id = _val;
			}
			
			
			public int getValue()
			{
				return id;
			}
				
			/**
			 * Explicit code instead of ordinal(), so reordering the constants leaves getValue
			 * unchanged.
			 */
			private final int id;			
	    }
	    
	//------------------------
	//protected fields.
	//------------------------
	    /**
	     * CGSTypeEnum specifying the "Rounding Mode" value, from roundHalfEven
	     * (round half even) to roundCeiling (round up) Default = <code>roundHalfEven</code>. * 
	     * @label Rounding Mode
	     */	 	    
	    protected CGSTypeEnum<RsvpRoundingMode> m_RoundingMode = null;

	    /**
	     * CGSTypeEnum specifying the "Format Type" value, from formatRegular to formatInterval. Default =
	     * <code>formatRegular</code>.
	     * 
	     * @label Format Type
	     */
	    protected CGSTypeEnum<FormatType> m_FormatType = null;

	    /**
	     * CGSTypeString specifying the "Locale" value that contains the locale of the format.
	     * 
	     * @label Locale
	     */	    
	    protected CGSTypeString m_Locale = null;

	    /**
	     * CGSTypeString specifying the "Pattern Locale" value that contains the locale of the format.
	     * 
	     * @label Pattern Locale
	     */
	    protected CGSTypeString m_PatternLocale = null;

	    /**
	     * CGSTypeString specifying the "Pattern" value, as defined in the <code>format_pattern</code>
	     * definition.
	     * 
	     * @label Pattern
	     */
	    protected CGSTypeString m_Pattern = null;

	    /**
	     * CGSTypeString specifying the "Negative Pattern" value, as defined by the chart.
	     * 
	     * @label Negative Pattern
	     */
	    protected CGSTypeString m_NegativePattern = null;

	    /**
	     * CGSTypeInteger specifying the "Minimum Decimal Places" value, from 0 to 6. Default = <code>-1</code>.
	     * 
	     * @label Minimum Decimal Places (0-6)
	     */	    
	    protected CGSTypeInt m_MinimumDecimalPlaces = null;

	    /**
	     * CGSTypeInteger specifying the "Maximum Decimal Places" value, from 1 to 6. Default = <code>-1
	     * </code>.
	     * 
	     * @label Maximum Decimal Places (1-6)
	     */
	    protected CGSTypeInt m_MaximumDecimalPlaces = null;

	    /**
	     * CGSTypeInteger specifying the "Decimal Places" value, Value 0 - Value 6. Default <code>-1</code>.
	     * 
	     * @label Decimal Places (value)
	     */
	    protected CGSTypeInt m_DecimalPlaces = null;

	    /**
	     * CGSTypeInteger specifying the "Minimum Digits" value, from 0 to 6. Default = <code>-1</code>.
	     * 
	     * @label Minimum Digits (0-6)
	     */
	    protected CGSTypeInt m_MinimumDigits = null;

	    /**
	     * CGSTypeInteger specifying the "Maximum Digits" value, from 1 to 10. Default = <code>10</code>.
	     * 
	     * @label Maximum Digits (1-10)
	     */
	    protected CGSTypeInt m_MaximumDigits = null;

	    /**
	     * CGSTypeInteger specifying the Exponent Digits flag, from 1 to 6. Default = <code>-1</code>.
	     * 
	     * @label Exponent Digits (1-6)
	     */
	    protected CGSTypeInt m_ExponentDigits = null;

	    /**
	     * CGSTypeInteger specifying the "Integer Digits" value, from -6 to +6. Default = <code>-1
	     * </code>.
	     * 
	     * @label Integer Digits (-6-6)
	     */
	    protected CGSTypeInt m_IntegerDigits = null;

	    /**
	     * CGSTypeString specifying the "Padding Character" value, containing the <code>padding character
	     * </code>value from the <code>format_pattern</code> definition (apparently, a period (".") is not
	     * valid). Default = "" (empty string). when this property isn't set (The property is null.) and
	     * all of the digits in the field are not allocated as a result of padding, then the first digit
	     * in the string will be the zero-digit character defined in the locale.
	     * 
	     * @label Padding Character
	     */
	    protected CGSTypeString m_PaddingCharacter = null;

	    /**
	     * CGSTypeInteger specifying the "Casual Scale" value, from -6 to 6 (0 represents no scaling).
	     * Default = <code>0</code>.
	     * 
	     * @label Casual Scale (-6 - 6)
	     */
	    protected CGSTypeInt m_Scale = null;

	    /**
	     * CGSTypeInteger specifying the "Percent Scale" value, from -6 to 6 (0 represents not scaling.)
	     * Default = <code>0</code>.
	     * 
	     * @label Percent Scale (-6 - 6)
	     */
	    protected CGSTypeInt m_PercentScale = null;

	    /**
	     * CGSTypeString specifying the "When Zero" value. Default = "" (empty string). This string
	     * indicates what to display when the value is zero.
	     * 
	     * @label When Zero
	     */
	    protected CGSTypeString m_WhenZero = null;

	    /**
	     * CGSTypeBoolean specifying the "Use Permill" value, presumably using <code>"\u2030"</code> as
	     * the permillage symbol.
	     * 
	     * @label Use Permill
	     */
	    protected CGSTypeBool m_UsePermill = null;

	    /**
	     * CGSTypeBoolean specifying the "Override Locale Properties" value. This
	     * flag is used to override the locale-based properties set on the chart.
	     * 
	     * @label Override Locale Properties
	     */
	    protected CGSTypeBool m_OverrideLocaleProperties = null;

	    /**
	     * CGSTypeString specifying the "Negative Sign" value. Default = "" (empty string). Note:
	     * properties with the same names as properties in the locale should override the locale
	     * properties. Otherwise the locale's property is used (as if you left this blank).
	     * 
	     * @label Negative Sign
	     */
	    protected CGSTypeString m_NegativeSign = null;

	    /**
	     * CGSTypeBoolean specifying the "Trailing Negative Sign" value.
	     * 
	     * @label Trailing Negative Sign
	     */
	    protected CGSTypeBool m_TrailingNegativeSign = null;

	    /**
	     * CGSTypeString specifying the "Positive Prefix" value. Note: properties with the same names as
	     * properties in the locale should override the locale properties. Otherwise the locale's
	     * property is used.
	     * 
	     * @label Positive Prefix
	     */
	    protected CGSTypeString m_PositivePrefix = null;
	    
	    /**
	     * CGSTypeString specifying the "Positive Postfix" value. Note: properties with the same names
	     * as properties in the locale should override the locale properties. Otherwise the locale's
	     * property is used.
	     * 
	     * @label Positive Sufix
	     */
	    protected CGSTypeString m_PositiveSuffix = null;

	    /**
	     * CGSTypeString specifying the "Negative Prefix" value. Note: properties with the same names
	     * as properties in the locale should override the locale properties. Otherwise the locale's
	     * property is used.
	     * 
	     * @label Negative Prefix
	     */
	    protected CGSTypeString m_NegativePrefix = null;

	    /**
	     * CGSTypeString specifying the "Negative Postfix" value. Note: properties with the same names
	     * as properties in the locale should override the locale properties. Otherwise the locale's
	     * property is used.
	     * 
	     * @label Negative Suffix
	     */
	    protected CGSTypeString m_NegativeSuffix = null;

	    /**
	     * CGSTypeString specifying the "Unit of Measure" value.
	     * 
	     * @label Unit of Measure
	     */
	    protected CGSTypeString m_UnitOfMeasure = null;

	    /**
	     * CGSTypeString specifying the "Grouping Separator" value, e.g., the grouping separator to
	     * display between sets of three digits. For example, in French, it's " " (space).
	     * 
	     * @label Grouping Separator
	     */
	    protected CGSTypeString m_GroupingSeparator = null;

	    /**
	     * CGSTypeInteger specifying the "Grouping Size" value.
	     * 
	     * @label Grouping Size
	     */
	    protected CGSTypeInt m_GroupingSize = null;

	    /**
	     * CGSTypeInteger specifying the "Secondary Grouping Size" value; A secondary grouping size. Used
	     * to change the size between two consecutive group separators. E.g. 4 would mean be the same as
	     * for primary groups but would be used for the second digit entered.
	     * 
	     * @label Secondary Grouping Size
	     */
	    protected CGSTypeInt m_SecondaryGroupingSize = null;

	    /**
	     * CGSTypeBoolean specifying the "Use Grouping" value. (TRUE = use grouping.) Note: properties
	     * with the same names as properties in the locale should override the locale properties.
	     * Otherwise the locale's property is used.
	     * 
	     * @label Use Grouping
	     */
	    protected CGSTypeBool m_UseGrouping = null;

	    /**
	     * CGSTypeString specifying the "Currency Code" value, containing the currency code for the
	     * currency used. Default = "" (empty string). If the currency code is blank, then the locale's
	     * property is used.
	     * 
	     * @label Currency Code
	     */
	    protected CGSTypeString m_CurrencyCode = null;

	    /**
	     * CGSTypeString specifying the "Currency Symbol" value. Default = "" (empty string). Note:
	     * properties with the same names as properties in the locale should override the locale
	     * properties. Otherwise the locale's property is used.
	     * 
	     * @label Currency Symbol
	     */
	    protected CGSTypeString m_CurrencySymbol = null;

	    /**
	     * CGSTypeString specifying the "International Currency Symbol" value. Note: properties with the
	     * same names as properties in the locale should override the locale properties. Otherwise the
	     * locale's property is used.
	     */
	    protected CGSTypeString m_InternationalCurrencySymbol = null;

	    /**
	     * CGSTypeBoolean specifying the "Use International Currency Symbol" flag, (TRUE = use the
	     * internationalCurrencySymbol instead of the currencySymbol.) Default = <code>FALSE</code>.
	     * 
	     * @label Use International Currency Symbol
	     */
	    protected CGSTypeBool m_UseInternationalCurrencySymbol = null;

	    /**
	     * CGSTypeBoolean specifying the "Use Trailing Currency Symbol" flag (TRUE = use the trailing
	     * currency Symbol instead of the leading currency Symbol) Default = <code>FALSE</code>.
	     * 
	     * @label Use Trailing Currency Symbol
	     */
	    protected CGSTypeBool m_UseTrailingCurrencySymbol = null;

	    /**
	     * CGSTypeString specifying the "Percent Symbol" value.
	     * 
	     * @label Percent Symbol
	     */
	    protected CGSTypeString m_PercentSymbol = null;

	    /**
	     * CGSTypeString specifying the "Exponential Symbol" value.
	     * 
	     * @label Exponential Symbol
	     */
	    protected CGSTypeString m_ExponentialSymbol = null;

	    /**
	     * CGSTypeString specifying the "Zero Digit" value, as a string. Default = "" (empty string).
	     * Note: properties with the same names as properties in the locale should override the locale
	     * properties. Otherwise the locale's property is used.
	     * 
	     * @label Zero Digit
	     */
	    protected CGSTypeString m_ZeroDigit = null;

	    /**
	     * CGSTypeString specifying the "Decimal Separator" value. Default = "" (empty string). Note:
	     * properties with the same names as properties in the locale should override the locale
	     * properties. Otherwise the locale's property is used.
	     * 
	     * @label Decimal Separator
	     */
	    protected CGSTypeString m_DecimalSeparator = null;

	    /**
	     * CGSTypeString specifying the "Time Separator" value. Default = "" (empty string). Note:
	     * properties with the same names as properties in the locale should override the locale
	     * properties. Otherwise the locale's property is used.
	     * 
	     * @label Time Separator
	     */
	    protected CGSTypeString m_TimeSeparator = null;

	    /**
	     * CGSTypeEnum specifying the Interval Measure Unit (Years, Months, ...). This is used by a
	     * MeasureFormat, but not a DateFormat.
	     * 
	     * @label Interval Measure Unit
	     */
	    protected CGSTypeEnum<IntervalUnit> m_IntervalMeasureUnit = null;

	    /**
	     * CGSTypeBoolean specifying whether to use the long format for an interval. If present, and its
	     * value is TRUE, the long format (for example years, months, and days) is used, otherwise the
	     * short format (for example y, m, and d) is used. The default is FALSE.
	     * 
	     * @label Interval Long Format
	     */
	    protected CGSTypeBool m_IntervalLongFormat = null;

	    /**
	     * CGSTypeEnum to specify whether to Show Years digits for a time
	     * interval. This must equal a DateFormat flag data value.
	     * 
	     * @label Show Years digits (IntervalDigitsShown)
	     */
	    protected CGSTypeEnum<IntervalDigitsShown> m_YearsDigitsShown = null;

	    /**
	     * CGSTypeEnum to specify whether to Show Months digits for a time interval. This must equal a
	     * DateFormat flag data value.
	     * 
	     * @label Show Months digits (IntervalDigitsShown)
	     */
	    protected CGSTypeEnum<IntervalDigitsShown> m_MonthsDigitsShown = null;

	    /**
	     * CGSTypeEnum to specify whether to Show Days digits for a time interval. This must equal a
	     * DateFormat flag data value.
	     * 
	     * @label Show Days digits (IntervalDigitsShown)
	     */
	    protected CGSTypeEnum<IntervalDigitsShown> m_DaysDigitsShown = null;

	    /**
	     * CGSTypeEnum to specify whether to Show Hours digits for a time
	     * interval. This must equal a DateFormat flag data value.
	     * 
	     * @label Show Hours digits (IntervalDigitsShown)
	     */
	    protected CGSTypeEnum<IntervalDigitsShown> m_HoursDigitsShown = null;

	    /**
	     * CGSTypeEnum to specify whether to Show Minutes digits for a
	     * time interval. This must equal a DateFormat flag data value.
	     * 
	     * @label Show Minutes digits (IntervalDigitsShown)
	     */
	    protected CGSTypeEnum<IntervalDigitsShown> m_MinutesDigitsShown = null;

	    /**
	     * CGSTypeEnum to specify whether to Show Seconds digits for a
	     * time interval. This must equal a DateFormat flag data value.
	     * 
	     * @label Show Seconds digits (IntervalDigitsShown)
	     */
	    protected CGSTypeEnum<IntervalDigitsShown> m_SecondsDigitsShown = null;

	    /**
	     * CGSTypeEnum to specify whether to Show Milliseconds digits for a
	     * time interval. This must equal a DateFormat flag data value.
	     * 
	     * @label Show Milliseconds digits (IntervalDigitsShown)
	     */
	    protected CGSTypeEnum<IntervalDigitsShown> m_MillisecondsDigitsShown = null;

	    /**
	     * CGSTypeEnum specifying the "Digit shape type". This is not a standard formatter property, and is mainly
	     * used for Arabic and Hindi. 
	     * 
	     * @label Digit Shape Type
	     */
	    protected CGSTypeEnum<DigitShapeType> m_DigitShapeType = null;

	    
	//------------------------
	//public methods().
	//------------------------
	    //Creator.
		public  CGSPropFormatNumericBase(CGSEnums.PropType propType)
		{
			super(propType);
			
			// Runs before any subclass constructor body. An override of
			// initializeFormatNumericBase in a subclass will see that subclass's own fields not
			// yet initialized.
			initializeFormatNumericBase();
		}

	//------------------------
	//protected methods.
	//------------------------
		/**                     
		 * Initialize format numeric base.                                   
		 */                                                   
		protected void initializeFormatNumericBase()
		{	            
			// Every holder is created here, so no field is null after construction, and
			// copyAttributes, save and restore can dereference all of them without checks. The
			// defaults set here are what a fresh property saves if nothing is changed.
			m_RoundingMode = new CGSTypeEnum<RsvpRoundingMode>( RsvpRoundingMode.eRoundHalfEven);
			m_FormatType = new CGSTypeEnum<FormatType>(FormatType.eFormatRegular);

			// These four strings use the no-argument constructor, unlike the other strings below,
			// which start from an explicit "".
			m_Locale = new CGSTypeString();
			m_PatternLocale = new CGSTypeString();
			m_Pattern = new CGSTypeString();
			m_NegativePattern = new CGSTypeString();

			// -1 marks "not set" for these counts; it lies outside the documented ranges, for
			// example 0 to 6 for minimum decimal places.
			m_MinimumDecimalPlaces = new CGSTypeInt(-1);
			m_MaximumDecimalPlaces = new CGSTypeInt(-1);
			m_DecimalPlaces = new CGSTypeInt(-1);
			m_MinimumDigits = new CGSTypeInt(-1);
			// Maximum digits is the exception: it starts at 10, the top of its documented 1 to 10
			// range, not at -1.
			m_MaximumDigits = new CGSTypeInt(10);
			m_ExponentDigits = new CGSTypeInt(-1);
			// -1 is inside the documented -6 to 6 range for integer digits, so for this field "not
			// set" and a real value of -1 cannot be told apart.
			m_IntegerDigits = new CGSTypeInt(-1);

			m_PaddingCharacter = new CGSTypeString(new String(""));
			
			// 0 means no scaling for both scale fields.
			m_Scale = new CGSTypeInt(0);
			m_PercentScale= new CGSTypeInt(0);

			m_WhenZero =  new CGSTypeString(new String(""));	
			m_UsePermill = new CGSTypeBool(false);
			m_OverrideLocaleProperties = new CGSTypeBool(false);

			m_NegativeSign = new CGSTypeString(new String(""));
			m_TrailingNegativeSign = new CGSTypeBool(false);

			m_PositivePrefix = new CGSTypeString(new String(""));
			m_PositiveSuffix = new CGSTypeString(new String(""));
			m_NegativePrefix = new CGSTypeString(new String(""));
			m_NegativeSuffix = new CGSTypeString(new String(""));
			m_UnitOfMeasure = new CGSTypeString(new String(""));
			m_GroupingSeparator = new CGSTypeString(new String(""));
			// -1 leaves both grouping sizes unset, while grouping itself starts enabled.
			m_GroupingSize = new CGSTypeInt(-1);
			m_SecondaryGroupingSize = new CGSTypeInt(-1);
			// Grouping is on by default; the other boolean flags here start false.
			m_UseGrouping = new CGSTypeBool(true);
			m_CurrencyCode = new CGSTypeString(new String(""));
			m_CurrencySymbol = new CGSTypeString(new String(""));
			// Built with the no-argument constructor, like the locale and pattern strings, unlike
			// the other currency strings.
			m_InternationalCurrencySymbol = new CGSTypeString();
			m_UseInternationalCurrencySymbol = new CGSTypeBool(false);
			m_UseTrailingCurrencySymbol = new CGSTypeBool(false);
			m_PercentSymbol = new CGSTypeString(new String(""));
			m_ExponentialSymbol = new CGSTypeString(new String(""));
			m_ZeroDigit = new CGSTypeString(new String(""));
			m_DecimalSeparator = new CGSTypeString(new String(""));
			m_TimeSeparator = new CGSTypeString(new String(""));

			// eIntervalDefault means the unit last used in the data is used.
			m_IntervalMeasureUnit = new CGSTypeEnum<IntervalUnit>(IntervalUnit.eIntervalDefault);
			m_IntervalLongFormat = new CGSTypeBool(false);
						
			// Every interval part starts at eIntervalDigitsShow (value 1).
			m_YearsDigitsShown = new CGSTypeEnum<IntervalDigitsShown>(IntervalDigitsShown.eIntervalDigitsShow);
			m_MonthsDigitsShown = new CGSTypeEnum<IntervalDigitsShown>(IntervalDigitsShown.eIntervalDigitsShow);
			m_DaysDigitsShown = new CGSTypeEnum<IntervalDigitsShown>(IntervalDigitsShown.eIntervalDigitsShow);
			m_HoursDigitsShown = new CGSTypeEnum<IntervalDigitsShown>(IntervalDigitsShown.eIntervalDigitsShow);
			m_MinutesDigitsShown = new CGSTypeEnum<IntervalDigitsShown>(IntervalDigitsShown.eIntervalDigitsShow);
		    m_SecondsDigitsShown = new CGSTypeEnum<IntervalDigitsShown>(IntervalDigitsShown.eIntervalDigitsShow);
		    m_MillisecondsDigitsShown = new CGSTypeEnum<IntervalDigitsShown>(IntervalDigitsShown.eIntervalDigitsShow);
		    
		    
		    m_DigitShapeType = new CGSTypeEnum<DigitShapeType>(DigitShapeType.eDigitShapeDefault);
		}
		
		//
		// Copy all attribute values from the given property.
		//
		 @Override
		 public void copyAttributes(CGSProp prop)
		 {
			 // The base class attributes are copied first, then this class's fields.
			 super.copyAttributes(prop);
			 
			 // The cast assumes prop is a CGSPropFormatNumericBase or a subclass of it. Any other
			 // CGSProp throws ClassCastException here, after super.copyAttributes has already run.
			 CGSPropFormatNumericBase propInstance = (CGSPropFormatNumericBase)prop; 
			 
			 
			 // Values are copied into this object's existing holders rather than sharing the
			 // source's holder objects, so a later change to one property leaves the other
			 // unchanged. Every field written by save should also be copied here, or copies will
			 // differ from a save/restore round trip.
			 this.m_RoundingMode.setValue(propInstance.m_RoundingMode.getValue());		
			 this.m_FormatType.setValue(propInstance.m_FormatType.getValue());
			 this.m_Locale.setValue(propInstance.m_Locale.getValue());
			 
			 this.m_PatternLocale.setValue(propInstance.m_PatternLocale.getValue());
			 
			 this.m_Pattern.setValue(propInstance.m_Pattern.getValue());
			 this.m_NegativePattern.setValue(propInstance.m_NegativePattern.getValue());

			 this.m_MinimumDecimalPlaces.setValue(propInstance.m_MinimumDecimalPlaces.getValue());
			 this.m_MaximumDecimalPlaces.setValue(propInstance.m_MaximumDecimalPlaces.getValue());
			 this.m_DecimalPlaces.setValue(propInstance.m_DecimalPlaces.getValue());
			 this.m_MinimumDigits.setValue(propInstance.m_MinimumDigits.getValue());
			 this.m_MaximumDigits.setValue(propInstance.m_MaximumDigits.getValue());
			 this.m_ExponentDigits.setValue(propInstance.m_ExponentDigits.getValue());
			 this.m_IntegerDigits.setValue(propInstance.m_IntegerDigits.getValue());

			 this.m_PaddingCharacter.setValue(propInstance.m_PaddingCharacter.getValue());
			 
			 this.m_Scale.setValue(propInstance.m_Scale.getValue());
			 this.m_PercentScale.setValue(propInstance.m_PercentScale.getValue());

			 this.m_WhenZero.setValue(propInstance.m_WhenZero.getValue());	
			 this.m_UsePermill.setValue(propInstance.m_UsePermill.getValue());
			 this.m_OverrideLocaleProperties.setValue(propInstance.m_OverrideLocaleProperties.getValue());

			 this.m_NegativeSign.setValue(propInstance.m_NegativeSign.getValue());
			 this.m_TrailingNegativeSign.setValue(propInstance.m_TrailingNegativeSign.getValue());

			 this.m_PositivePrefix.setValue(propInstance.m_PositivePrefix.getValue());
			 this.m_PositiveSuffix.setValue(propInstance.m_PositiveSuffix.getValue());
			 this.m_NegativePrefix.setValue(propInstance.m_NegativePrefix.getValue());
			 this.m_NegativeSuffix.setValue(propInstance.m_NegativeSuffix.getValue());
			 this.m_UnitOfMeasure.setValue(propInstance.m_UnitOfMeasure.getValue());
			 this.m_GroupingSeparator.setValue(propInstance.m_GroupingSeparator.getValue());
			 this.m_GroupingSize.setValue(propInstance.m_GroupingSize.getValue());
			 this.m_SecondaryGroupingSize.setValue(propInstance.m_SecondaryGroupingSize.getValue());
			 this.m_UseGrouping.setValue(propInstance.m_UseGrouping.getValue());
			 this.m_CurrencyCode.setValue(propInstance.m_CurrencyCode.getValue());
			 this.m_CurrencySymbol.setValue(propInstance.m_CurrencySymbol.getValue());
			 this.m_InternationalCurrencySymbol.setValue(propInstance.m_InternationalCurrencySymbol.getValue());
			 this.m_UseInternationalCurrencySymbol.setValue(propInstance.m_UseInternationalCurrencySymbol.getValue());
			 this.m_UseTrailingCurrencySymbol.setValue(propInstance.m_UseTrailingCurrencySymbol.getValue());
			 this.m_PercentSymbol.setValue(propInstance.m_PercentSymbol.getValue());
			 this.m_ExponentialSymbol.setValue(propInstance.m_ExponentialSymbol.getValue());
			 this.m_ZeroDigit.setValue(propInstance.m_ZeroDigit.getValue());
			 this.m_DecimalSeparator.setValue(propInstance.m_DecimalSeparator.getValue());
			 this.m_TimeSeparator.setValue(propInstance.m_TimeSeparator.getValue());

			 this.m_IntervalMeasureUnit.setValue(propInstance.m_IntervalMeasureUnit.getValue());
			 this.m_IntervalLongFormat.setValue(propInstance.m_IntervalLongFormat.getValue());
			 this.m_YearsDigitsShown.setValue(propInstance.m_YearsDigitsShown.getValue());
			 this.m_MonthsDigitsShown.setValue(propInstance.m_MonthsDigitsShown.getValue());
			 this.m_DaysDigitsShown.setValue(propInstance.m_DaysDigitsShown.getValue());
			 this.m_HoursDigitsShown.setValue(propInstance.m_HoursDigitsShown.getValue());
			 this.m_MinutesDigitsShown.setValue(propInstance.m_MinutesDigitsShown.getValue());
			 this.m_SecondsDigitsShown.setValue(propInstance.m_SecondsDigitsShown.getValue());
			 this.m_MillisecondsDigitsShown.setValue(propInstance.m_MillisecondsDigitsShown.getValue());
			 
			 
			 this.m_DigitShapeType.setValue(propInstance.m_DigitShapeType.getValue());			 
		 }
		
		@Override
		public void save(DataOutputStream stream)
		{		
			 try
			 {
				 
				 // The write order here is the stream format: restore reads the same fields in the
				 // same sequence. Any new field must be appended at the same position in both
				 // methods, or older streams will no longer line up.
				 m_RoundingMode.save(stream);		
				 m_FormatType.save(stream);
				 m_Locale.save(stream);
				 
				 m_PatternLocale.save(stream);
				 
				 m_Pattern.save(stream);
				 m_NegativePattern.save(stream);

				 m_MinimumDecimalPlaces.save(stream);
				 m_MaximumDecimalPlaces.save(stream);
				 m_DecimalPlaces.save(stream);
				 m_MinimumDigits.save(stream);
				 m_MaximumDigits.save(stream);
				 m_ExponentDigits.save(stream);
				 m_IntegerDigits.save(stream);

				 m_PaddingCharacter.save(stream);
				 
				 m_Scale.save(stream);
				 m_PercentScale.save(stream);

				 m_WhenZero.save(stream);	
				 m_UsePermill.save(stream);
				 m_OverrideLocaleProperties.save(stream);

				 m_NegativeSign.save(stream);
				 m_TrailingNegativeSign.save(stream);

				 m_PositivePrefix.save(stream);
				 m_PositiveSuffix.save(stream);
				 m_NegativePrefix.save(stream);
				 m_NegativeSuffix.save(stream);
				 m_UnitOfMeasure.save(stream);
				 m_GroupingSeparator.save(stream);
				 m_GroupingSize.save(stream);
				 m_SecondaryGroupingSize.save(stream);
				 m_UseGrouping.save(stream);
				 m_CurrencyCode.save(stream);
				 m_CurrencySymbol.save(stream);
				 m_InternationalCurrencySymbol.save(stream);
				 m_UseInternationalCurrencySymbol.save(stream);
				 m_UseTrailingCurrencySymbol.save(stream);
				 m_PercentSymbol.save(stream);
				 m_ExponentialSymbol.save(stream);
				 m_ZeroDigit.save(stream);
				 m_DecimalSeparator.save(stream);
				 m_TimeSeparator.save(stream);

				 m_IntervalMeasureUnit.save(stream);
				 m_IntervalLongFormat.save(stream);
				 m_YearsDigitsShown.save(stream);
				 m_MonthsDigitsShown.save(stream);
				 m_DaysDigitsShown.save(stream);
				 m_HoursDigitsShown.save(stream);
				 m_MinutesDigitsShown.save(stream);
				 m_SecondsDigitsShown.save(stream);
				 m_MillisecondsDigitsShown.save(stream);
				 
				 // Digit shape type is the last field written, so a stream holding only the fields
				 // before it cannot be restored by this method.
				 m_DigitShapeType.save(stream);

			 }					 
			catch (IOException e)
				{
					// An IOException part way through leaves the stream holding only the fields
					// written before the failure. The exception is not rethrown, so callers get no
					// failure signal beyond this assertion.
					CMHelper.CGS_ASSERT(false, "Failed to save property:"+e.getMessage());
				}

			
		}
		
		
		@Override
		public void restore(DataInputStream stream)
		{
			 try
			 {
				 // Fields are read back in exactly the order save writes them, with no tags or
				 // count in the stream. Adding, removing or reordering a field here without the
				 // same change in save shifts every later read onto the wrong bytes.
				 m_RoundingMode.restore(stream);		
				 m_FormatType.restore(stream);
				 m_Locale.restore(stream);
				 
				 m_PatternLocale.restore(stream);

				 m_Pattern.restore(stream);
				 m_NegativePattern.restore(stream);
				 m_MinimumDecimalPlaces.restore(stream);
				 m_MaximumDecimalPlaces.restore(stream);
				 m_DecimalPlaces.restore(stream);
				 m_MinimumDigits.restore(stream);
				 m_MaximumDigits.restore(stream);
				 m_ExponentDigits.restore(stream);
				 m_IntegerDigits.restore(stream);

				 m_PaddingCharacter.restore(stream);
				 
				 m_Scale.restore(stream);
				 m_PercentScale.restore(stream);

				 m_WhenZero.restore(stream);	
				 m_UsePermill.restore(stream);
				 m_OverrideLocaleProperties.restore(stream);

				 m_NegativeSign.restore(stream);
				 m_TrailingNegativeSign.restore(stream);

				 m_PositivePrefix.restore(stream);
				 m_PositiveSuffix.restore(stream);
				 m_NegativePrefix.restore(stream);
				 m_NegativeSuffix.restore(stream);
				 m_UnitOfMeasure.restore(stream);
				 m_GroupingSeparator.restore(stream);
				 m_GroupingSize.restore(stream);
				 m_SecondaryGroupingSize.restore(stream);
				 m_UseGrouping.restore(stream);
				 m_CurrencyCode.restore(stream);
				 m_CurrencySymbol.restore(stream);
				 m_InternationalCurrencySymbol.restore(stream);
				 m_UseInternationalCurrencySymbol.restore(stream);
				 m_UseTrailingCurrencySymbol.restore(stream);
				 m_PercentSymbol.restore(stream);
				 m_ExponentialSymbol.restore(stream);
				 m_ZeroDigit.restore(stream);
				 m_DecimalSeparator.restore(stream);
				 m_TimeSeparator.restore(stream);

				 m_IntervalMeasureUnit.restore(stream);
				 m_IntervalLongFormat.restore(stream);
				 m_YearsDigitsShown.restore(stream);
				 m_MonthsDigitsShown.restore(stream);
				 m_DaysDigitsShown.restore(stream);
				 m_HoursDigitsShown.restore(stream);
				 m_MinutesDigitsShown.restore(stream);
				 m_SecondsDigitsShown.restore(stream);
				 m_MillisecondsDigitsShown.restore(stream);
				 
				 // Last field read; it must stay last here as long as it stays last in save.
				 m_DigitShapeType.restore(stream);

			 }					 
			catch (IOException e)
				{
					// A failure part way through leaves the earlier fields holding restored values
					// and the later ones holding whatever they held before the call. The exception
					// is not rethrown.
					CMHelper.CGS_ASSERT(false, "Failed to restore property:"+e.getMessage());
				}			
		}
		
	//-----------------------------------------------------------------------------------
	//
	//              Property setter/getter.
	//-----------------------------------------------------------------------------------                                                 
	    /**
	     * CGSTypeEnum specifying the "Rounding Mode" value, from roundHalfEven
	     * (round half even) to roundCeiling (round up) Default = <code>roundHalfEven</code>. * 
	     * @label Rounding Mode
	     */	
	    public void setRoundingMode(RsvpRoundingMode value)
	    {
	    	// The value is stored as given, with no range or null check.
	    	m_RoundingMode.setValue(value);    	
	    }
	    public RsvpRoundingMode getRoundingMode()
	    {
	    	return m_RoundingMode.getValue();
	    }
	    
	    /**
	     * CGSTypeEnum specifying the "Format Type" value, from formatRegular to formatInterval. Default =
	     * <code>formatRegular</code>.
	     * 
	     * @label Format Type
	     */ 
	    public void setFormatType(FormatType value)
	    {
	    	m_FormatType.setValue(value);    	
	    }
	    public FormatType getFormatType()
	    {
	    	return m_FormatType.getValue();
	    }
	    /**
	     * CGSTypeString specifying the "Locale" value that contains the locale of the format.
	     * 
	     * @label Locale
	     */	
	    public void setLocale(String value)
	    {
	    	m_Locale.setValue(value);    	
	    }
	    public String getLocale()
	    {
	    	return m_Locale.getValue();
	    }
	    
	    /**
	     * CGSTypeString specifying the "Pattern Locale" value that contains the locale of the format.
	     * 
	     * @label Pattern Locale
	     */
	    public void setPatternLocale(String value)
	    {
	    	m_PatternLocale.setValue(value);    	
	    }
	    public String getPatternLocale()
	    {
	    	return m_PatternLocale.getValue();
	    }
	    
	    /**
	     * CGSTypeString specifying the "Pattern" value, as defined in the <code>format_pattern</code>
	     * definition.
	     * 
	     * @label Pattern
	     */
		public void setPattern(String value)
	    {
	    	m_Pattern.setValue(value);    	
	    }
	    public String getPattern()
	    {
	    	return m_Pattern.getValue();
	    }
	    
	    /**
	     * CGSTypeString specifying the "Negative Pattern" value, as defined by the chart.
	     * 
	     * @label Negative Pattern
	     */
	    public void setNegativePattern(String value)
	    {
	    	m_NegativePattern.setValue(value);    	
	    }
	    public String getNegativePattern()
	    {
	    	return m_NegativePattern.getValue();
	    }
	    
	    /**
	     * CGSTypeInteger specifying the "Minimum Decimal Places" value, from 0 to 6. Default = <code>-1</code>.
	     * 
	     * @label Minimum Decimal Places (0-6)
	     */	
	    public void setMinimumDecimalPlaces(int value)
	    {
	    	// No range check: values outside the documented 0 to 6, including the -1 "not set"
	    	// marker, are stored as given.
	    	m_MinimumDecimalPlaces.setValue(value);    	
	    }
	    public int getMinimumDecimalPlaces()
	    {
	    	return m_MinimumDecimalPlaces.getValue();
	    }
	    
	    /**
	     * CGSTypeInteger specifying the "Maximum Decimal Places" value, from 1 to 6. Default = <code>-1
	     * </code>.
	     * 
	     * @label Maximum Decimal Places (1-6)
	     */
	    public void setMaximumDecimalPlaces(int value)
	    {
	    	m_MaximumDecimalPlaces.setValue(value);    	
	    }
	    public int getMaximumDecimalPlaces()
	    {
	    	return m_MaximumDecimalPlaces.getValue();
	    }
	    
	    /**
	     * CGSTypeInteger specifying the "Decimal Places" value, Value 0 - Value 6. Default <code>-1</code>.
	     * 
	     * @label Decimal Places (value)
	     */
	    public void setDecimalPlaces(int value)
	    {
	    	m_DecimalPlaces.setValue(value);    	
	    }
	    public int getDecimalPlaces()
	    {
	    	return m_DecimalPlaces.getValue();
	    }
	    
	    /**
	     * CGSTypeInteger specifying the "Minimum Digits" value, from 0 to 6. Default = <code>-1</code>.
	     * 
	     * @label Minimum Digits (0-6)
	     */
	    public void setMinimumDigits(int value)
	    {
	    	m_MinimumDigits.setValue(value);    	
	    }
	    public int getMinimumDigits()
	    {
	    	return m_MinimumDigits.getValue();
	    }
	    
	    /**
	     * CGSTypeInteger specifying the "Maximum Digits" value, from 1 to 10. Default = <code>10</code>.
	     * 
	     * @label Maximum Digits (1-10)
	     */
	    public void setMaximumDigits(int value)
	    {
	    	// Not clamped to the documented 1 to 10 range.
	    	m_MaximumDigits.setValue(value);    	
	    }
	    public int getMaximumDigits()
	    {
	    	return m_MaximumDigits.getValue();
	    }
	    
	    /**
	     * CGSTypeInteger specifying the Exponent Digits flag, from 1 to 6. Default = <code>-1</code>.
	     * 
	     * @label Exponent Digits (1-6)
	     */
	    public void setExponentDigits(int value)
	    {
	    	m_ExponentDigits.setValue(value);    	
	    }
	    public int getExponentDigits()
	    {
	    	return m_ExponentDigits.getValue();
	    }
	    
	    /**
	     * CGSTypeInteger specifying the "Integer Digits" value, from -6 to +6. Default = <code>-1
	     * </code>.
	     * 
	     * @label Integer Digits (-6-6)
	     */
  	    public void setIntegerDigits(int value)
	    {
	    	// Stored as given; -1 is both the default and a value within the documented range.
	    	m_IntegerDigits.setValue(value);    	
	    }
	    public int getIntegerDigits()
	    {
	    	return m_IntegerDigits.getValue();
	    }
	    
	    /**
	     * CGSTypeString specifying the "Padding Character" value, containing the <code>padding character
	     * </code>value from the <code>format_pattern</code> definition (apparently, a period (".") is not
	     * valid). Default = "" (empty string). when this property isn't set (The property is null.) and
	     * all of the digits in the field are not allocated as a result of padding, then the first digit
	     * in the string will be the zero-digit character defined in the locale.
	     * 
	     * @label Padding Character
	     */
	    public void setPaddingCharacter(String value)
	    {
	    	// Stored as given; an empty string is the default.
	    	m_PaddingCharacter.setValue(value);    	
	    }
	    public String getPaddingCharacter()
	    {
	    	return m_PaddingCharacter.getValue();
	    }
	    
	    /**
	     * CGSTypeInteger specifying the "Casual Scale" value, from -6 to 6 (0 represents no scaling).
	     * Default = <code>0</code>.
	     * 
	     * @label Casual Scale (-6 - 6)
	     */
    	public void setScale(int value)
	    {
	    	// Not clamped to -6..6; 0 means no scaling.
	    	m_Scale.setValue(value);    	
	    }
	    public int getScale()
	    {
	    	return m_Scale.getValue();
	    }
	     
 	    /**
	     * CGSTypeInteger specifying the "Percent Scale" value, from -6 to 6 (0 represents not scaling.)
	     * Default = <code>0</code>.
	     * 
	     * @label Percent Scale (-6 - 6)
	     */
	    public void setPercentScale(int value)
	    {
	    	m_PercentScale.setValue(value);    	
	    }
	    public int getPercentScale()
	    {
	    	return m_PercentScale.getValue();
	    }
	      
		/**
	     * CGSTypeString specifying the "When Zero" value. Default = "" (empty string). This string
	     * indicates what to display when the value is zero.
	     * 
	     * @label When Zero
	     */
	    public void setWhenZero(String value)
	    {
	    	m_WhenZero.setValue(value);    	
	    }
	    public String getWhenZero()
	    {
	    	return m_WhenZero.getValue();
	    }
	   
	    /**
	     * CGSTypeBoolean specifying the "Use Permill" value, presumably using <code>"\u2030"</code> as
	     * the permillage symbol.
	     * 
	     * @label Use Permill
	     */
	    public void setUsePermill(boolean value)
	    {
	    	m_UsePermill.setValue(value);    	
	    }
	    public boolean getUsePermill()
	    {
	    	return m_UsePermill.getValue();
	    }
	    
	    /**
	     * CGSTypeBoolean specifying the "Override Locale Properties" value. This
	     * flag is used to override the locale-based properties set on the chart.
	     * 
	     * @label Override Locale Properties
	     */
	    public void setOverrideLocaleProperties(boolean value)
	    {
	    	m_OverrideLocaleProperties.setValue(value);    	
	    }
	    public boolean getOverrideLocaleProperties()
	    {
	    	return m_OverrideLocaleProperties.getValue();
	    }
	      
 	    /**
	     * CGSTypeString specifying the "Negative Sign" value. Default = "" (empty string). Note:
	     * properties with the same names as properties in the locale should override the locale
	     * properties. Otherwise the locale's property is used (as if you left this blank).
	     * 
	     * @label Negative Sign
	     */    
	    public void setNegativeSign(String value)
	    {
	    	m_NegativeSign.setValue(value);    	
	    }
	    public String getNegativeSign()
	    {
	    	return m_NegativeSign.getValue();
	    }
	     
	    /**
	     * CGSTypeBoolean specifying the "Trailing Negative Sign" value.
	     * 
	     * @label Trailing Negative Sign
	     */
	    public void setTrailingNegativeSign(boolean value)
	    {
	    	m_TrailingNegativeSign.setValue(value);    	
	    }
	    public boolean getTrailingNegativeSign()
	    {
	    	return m_TrailingNegativeSign.getValue();
	    }
	   
 	    /**
	     * CGSTypeString specifying the "Positive Prefix" value. Note: properties with the same names as
	     * properties in the locale should override the locale properties. Otherwise the locale's
	     * property is used.
	     * 
	     * @label Positive Prefix
	     */
	    public void setPositivePrefix(String value)
	    {
	    	m_PositivePrefix.setValue(value);    	
	    }
	    public String getPositivePrefix()
	    {
	    	return m_PositivePrefix.getValue();
	    }
	     
	    /**
	     * CGSTypeString specifying the "Positive Postfix" value. Note: properties with the same names
	     * as properties in the locale should override the locale properties. Otherwise the locale's
	     * property is used.
	     * 
	     * @label Positive Sufix
	     */
  	    public void setPositiveSuffix(String value)
	    {
	    	m_PositiveSuffix.setValue(value);    	
	    }
	    public String getPositiveSuffix()
	    {
	    	return m_PositiveSuffix.getValue();
	    }
	     
	    /**
	     * CGSTypeString specifying the "Negative Prefix" value. Note: properties with the same names
	     * as properties in the locale should override the locale properties. Otherwise the locale's
	     * property is used.
	     * 
	     * @label Negative Prefix
	     */
 	    public void setNegativePrefix(String value)
	    {
	    	m_NegativePrefix.setValue(value);    	
	    }
	    public String getNegativePrefix()
	    {
	    	return m_NegativePrefix.getValue();
	    }
	     
	    /**
	     * CGSTypeString specifying the "Negative Postfix" value. Note: properties with the same names
	     * as properties in the locale should override the locale properties. Otherwise the locale's
	     * property is used.
	     * 
	     * @label Negative Suffix
	     */
  	    public void setNegativeSuffix(String value)
	    {
	    	m_NegativeSuffix.setValue(value);    	
	    }
	    public String getNegativeSuffix()
	    {
	    	return m_NegativeSuffix.getValue();
	    }
	    
	    /**
	     * CGSTypeString specifying the "Unit of Measure" value.
	     * 
	     * @label Unit of Measure
	     */
 	    public void setUnitOfMeasure(String value)
	    {
	    	m_UnitOfMeasure.setValue(value);    	
	    }
	    public String getUnitOfMeasure()
	    {
	    	return m_UnitOfMeasure.getValue();
	    }
	    
	    /**
	     * CGSTypeString specifying the "Grouping Separator" value, e.g., the grouping separator to
	     * display between sets of three digits. For example, in French, it's " " (space).
	     * 
	     * @label Grouping Separator
	     */
	    public void setGroupingSeparator(String value)
	    {
	    	m_GroupingSeparator.setValue(value);    	
	    }
	    public String getGroupingSeparator()
	    {
	    	return m_GroupingSeparator.getValue();
	    }
	    
	    /**
	     * CGSTypeInteger specifying the "Grouping Size" value.
	     * 
	     * @label Grouping Size
	     */
	    public void setGroupingSize(int value)
	    {
	    	// -1 is the unset default; the value is not validated.
	    	m_GroupingSize.setValue(value);    	
	    }
	    public int getGroupingSize()
	    {
	    	return m_GroupingSize.getValue();
	    }
	     
	    /**
	     * CGSTypeInteger specifying the "Secondary Grouping Size" value; A secondary grouping size. Used
	     * to change the size between two consecutive group separators. E.g. 4 would mean be the same as
	     * for primary groups but would be used for the second digit entered.
	     * 
	     * @label Secondary Grouping Size
	     */
	    public void setSecondaryGroupingSize(int value)
	    {
	    	m_SecondaryGroupingSize.setValue(value);    	
	    }
	    public int getSecondaryGroupingSize()
	    {
	    	return m_SecondaryGroupingSize.getValue();
	    }
	   
	    /**
	     * CGSTypeBoolean specifying the "Use Grouping" value. (TRUE = use grouping.) Note: properties
	     * with the same names as properties in the locale should override the locale properties.
	     * Otherwise the locale's property is used.
	     * 
	     * @label Use Grouping
	     */
	    public void setUseGrouping(boolean value)
	    {
	    	m_UseGrouping.setValue(value);    	
	    }
	    public boolean getUseGrouping()
	    {
	    	return m_UseGrouping.getValue();
	    }
	    
	    /**
	     * CGSTypeString specifying the "Currency Code" value, containing the currency code for the
	     * currency used. Default = "" (empty string). If the currency code is blank, then the locale's
	     * property is used.
	     * 
	     * @label Currency Code
	     */
	    public void setCurrencyCode(String value)
	    {
	    	m_CurrencyCode.setValue(value);    	
	    }
	    public String getCurrencyCode()
	    {
	    	return m_CurrencyCode.getValue();
	    }
	    
	    /**
	     * CGSTypeString specifying the "Currency Symbol" value. Default = "" (empty string). Note:
	     * properties with the same names as properties in the locale should override the locale
	     * properties. Otherwise the locale's property is used.
	     * 
	     * @label Currency Symbol
	     */
	    public void setCurrencySymbol(String value)
	    {
	    	m_CurrencySymbol.setValue(value);    	
	    }
	    public String getCurrencySymbol()
	    {
	    	return m_CurrencySymbol.getValue();
	    }
	    
	    /**
	     * CGSTypeString specifying the "International Currency Symbol" value. Note: properties with the
	     * same names as properties in the locale should override the locale properties. Otherwise the
	     * locale's property is used.
	     */
	    public void setInternationalCurrencySymbol(String value)
	    {
	    	m_InternationalCurrencySymbol.setValue(value);    	
	    }
	    public String getInternationalCurrencySymbol()
	    {
	    	return m_InternationalCurrencySymbol.getValue();
	    }
	     
	    /**
	     * CGSTypeBoolean specifying the "Use International Currency Symbol" flag, (TRUE = use the
	     * internationalCurrencySymbol instead of the currencySymbol.) Default = <code>FALSE</code>.
	     * 
	     * @label Use International Currency Symbol
	     */
	    public void setUseInternationalCurrencySymbol(boolean value)
	    {
	    	m_UseInternationalCurrencySymbol.setValue(value);    	
	    }
	    public boolean getUseInternationalCurrencySymbol()
	    {
	    	return m_UseInternationalCurrencySymbol.getValue();
	    }	      

/**
	     * CGSTypeBoolean specifying the "Use Trailing Currency Symbol" flag (TRUE = use the trailing
	     * currency Symbol instead of the leading currency Symbol) Default = <code>FALSE</code>.
	     * 
	     * @label Use Trailing Currency Symbol
	     */
	    public void setUseTrailingCurrencySymbol(boolean value)
	    {
	    	m_UseTrailingCurrencySymbol.setValue(value);    	
	    }
	    public boolean getUseTrailingCurrencySymbol()
	    {
	    	return m_UseTrailingCurrencySymbol.getValue();
	    }	      
	    
	    /**
	     * CGSTypeString specifying the "Percent Symbol" value.
	     * 
	     * @label Percent Symbol
	     */
	    public void setPercentSymbol(String value)
	    {
	    	m_PercentSymbol.setValue(value);    	
	    }
	    public String getPercentSymbol()
	    {
	    	return m_PercentSymbol.getValue();
	    }
	     	    
	    /**
	     * CGSTypeString specifying the "Exponential Symbol" value.
	     * 
	     * @label Exponential Symbol
	     */
 	    public void setExponentialSymbol(String value)
	    {
	    	m_ExponentialSymbol.setValue(value);    	
	    }
	    public String getExponentialSymbol()
	    {
	    	return m_ExponentialSymbol.getValue();
	    }
	    
	    /**
	     * CGSTypeString specifying the "Zero Digit" value, as a string. Default = "" (empty string).
	     * Note: properties with the same names as properties in the locale should override the locale
	     * properties. Otherwise the locale's property is used.
	     * 
	     * @label Zero Digit
	     */
	    public void setZeroDigit(String value)
	    {
	    	m_ZeroDigit.setValue(value);    	
	    }
	    public String getZeroDigit()
	    {
	    	return m_ZeroDigit.getValue();
	    }
	    
	    /**
	     * CGSTypeString specifying the "Decimal Separator" value. Default = "" (empty string). Note:
	     * properties with the same names as properties in the locale should override the locale
	     * properties. Otherwise the locale's property is used.
	     * 
	     * @label Decimal Separator
	     */
  	    public void setDecimalSeparator(String value)
	    {
	    	m_DecimalSeparator.setValue(value);    	
	    }
	    public String getDecimalSeparator()
	    {
	    	return m_DecimalSeparator.getValue();
	    }
	     	    
	    /**
	     * CGSTypeString specifying the "Time Separator" value. Default = "" (empty string). Note:
	     * properties with the same names as properties in the locale should override the locale
	     * properties. Otherwise the locale's property is used.
	     * 
	     * @label Time Separator
	     */    
 	    public void setTimeSeparator(String value)
	    {
	    	m_TimeSeparator.setValue(value);    	
	    }
	    public String getTimeSeparator()
	    {
	    	return m_TimeSeparator.getValue();
	    }

  	    /**
	     * CGSTypeEnum specifying the Interval Measure Unit (Years, Months, ...). This is used by a
	     * MeasureFormat, but not a DateFormat.
	     * 
	     * @label Interval Measure Unit
	     */
	    public void setIntervalMeasureUnit(IntervalUnit value)
	    {
	    	// eIntervalDefault defers the unit to the data.
	    	m_IntervalMeasureUnit.setValue(value);
	    }
	    
	    public IntervalUnit getIntervalMeasureUnit()
	    {
	    	return m_IntervalMeasureUnit.getValue() ;
	    }	    
 
	    /**
	     * CGSTypeBoolean specifying whether to use the long format for an interval. If present, and its
	     * value is TRUE, the long format (for example years, months, and days) is used, otherwise the
	     * short format (for example y, m, and d) is used. The default is FALSE.
	     * 
	     * @label Interval Long Format
	     */
	    public void setIntervalLongFormat(boolean value)
	    {
	    	m_IntervalLongFormat.setValue(value);    	
	    }
	    public boolean getIntervalLongFormat()
	    {
	    	return m_IntervalLongFormat.getValue();
	    }	      

  	    /**
	     * CGSTypeEnum to specify whether to Show Years digits for a time
	     * interval. This must equal a DateFormat flag data value.
	     * 
	     * @label Show Years digits (IntervalDigitsShown)
	     */ 	    
	    public void setYearsDigitsShown(IntervalDigitsShown value)
	    {
	    	// The stored constant carries its DateFormat code, read through getValue.
	    	m_YearsDigitsShown.setValue(value);    	
	    }
	    public IntervalDigitsShown getYearsDigitsShown()
	    {
	    	return m_YearsDigitsShown.getValue() ;
	    }
	    
	    /**
	     * CGSTypeEnum to specify whether to Show Months digits for a time interval. This must equal a
	     * DateFormat flag data value.
	     * 
	     * @label Show Months digits (IntervalDigitsShown)
	     */
	    public void setMonthsDigitsShown(IntervalDigitsShown value)
	    {
	    	m_MonthsDigitsShown.setValue(value);    	
	    }
	    public IntervalDigitsShown getMonthsDigitsShown()
	    {
	    	return m_MonthsDigitsShown.getValue() ;
	    }	    
	   
	    /**
	     * CGSTypeEnum to specify whether to Show Days digits for a time interval. This must equal a
	     * DateFormat flag data value.
	     * 
	     * @label Show Days digits (IntervalDigitsShown)
	     */
	    public void setDaysDigitsShown(IntervalDigitsShown value)
	    {
	    	m_DaysDigitsShown.setValue(value);    	
	    }
	    public IntervalDigitsShown getDaysDigitsShown()
	    {
	    	return m_DaysDigitsShown.getValue() ;
	    }	    

    	    /**
	     * CGSTypeEnum to specify whether to Show Hours digits for a time
	     * interval. This must equal a DateFormat flag data value.
	     * 
	     * @label Show Hours digits (IntervalDigitsShown)
	     */
	    public void setHoursDigitsShown(IntervalDigitsShown value)
	    {
	    	m_HoursDigitsShown.setValue(value);    	
	    }
	    public IntervalDigitsShown getHoursDigitsShown()
	    {
	    	return m_HoursDigitsShown.getValue() ;
	    }	    
 	/**
	     * CGSTypeEnum to specify whether to Show Minutes digits for a
	     * time interval. This must equal a DateFormat flag data value.
	     * 
	     * @label Show Minutes digits (IntervalDigitsShown)
	     */
	    public void setMinutesDigitsShown(IntervalDigitsShown value)
	    {
	    	m_MinutesDigitsShown.setValue(value);    	
	    }
	    public IntervalDigitsShown getMinutesDigitsShown()
	    {
	    	return m_MinutesDigitsShown.getValue() ;
	    }	    
  	/**
	     * CGSTypeEnum to specify whether to Show Seconds digits for a
	     * time interval. This must equal a DateFormat flag data value.
	     * 
	     * @label Show Seconds digits (IntervalDigitsShown)
	     */
	    public void setSecondsDigitsShown(IntervalDigitsShown value)
	    {
	    	m_SecondsDigitsShown.setValue(value);    	
	    }
	    public IntervalDigitsShown getSecondsDigitsShown()
	    {
	    	return m_SecondsDigitsShown.getValue() ;
	    }	    
 	/**
	     * CGSTypeEnum to specify whether to Show Milliseconds digits for a
	     * time interval. This must equal a DateFormat flag data value.
	     * 
	     * @label Show Milliseconds digits (IntervalDigitsShown)
	     */
	    public void setMillisecondsDigitsShown(IntervalDigitsShown value)
	    {
	    	m_MillisecondsDigitsShown.setValue(value);    	
	    }
	    public IntervalDigitsShown getMillisecondsDigitsShown()
	    {
	    	return m_MillisecondsDigitsShown.getValue() ;
	    }	  
 	    /**
	     * CGSTypeEnum specifying the "Digit Shape Type" value.
	     * 
	     * @label Digit Shape Type
	     */
	    public void setDigitShapeType(DigitShapeType value)
	    {
	    	// Stored as given; eDigitShapeDefault is the initial value.
	    	m_DigitShapeType.setValue(value);    	
	    }
	    public DigitShapeType getDigitShapeType()
	    {
	    	return m_DigitShapeType.getValue() ;
	    }	    

}
