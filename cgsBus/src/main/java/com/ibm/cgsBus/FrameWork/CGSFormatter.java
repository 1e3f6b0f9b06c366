/*
 * Formats double values as text in one of five styles: regular, percentage, currency, scientific
 * or time interval. The constructor picks an ICU number format for the chosen style. setAttributes
 * must then be called with a property set, before any call to applyFormat. It copies currency,
 * digit, grouping, affix, pattern and separator settings onto that format and into instance
 * fields, then runs the helper for the style. applyFormat applies any stored pattern and formats
 * the scaled value. It then finds the sign and counts integer digits, so it can pad the result or
 * switch a copy to scientific notation, and finally appends the unit of measure. Two static maps
 * are shared by every instance: a per-locale cache of default zero digits and a fixed fallback
 * table of national zero digits.
 */
package com.ibm.cgsBus.FrameWork;

import com.avs.openviz3.axis.INumberFormatter;
import com.cognos.i18n.NumericFormat;
import com.cognos.i18n.ToolkitResources;
import com.ibm.cgsBus.Properties.CGSPropFormatNumericBase;
import com.ibm.cgsBus.Properties.CGSPropFormatNumericBase.DigitShapeType;
import com.ibm.cgsBus.Properties.CGSPropFormatNumericBase.FormatType;
import com.ibm.cgsBus.Properties.CGSPropFormatNumericBase.IntervalDigitsShown;
import com.ibm.cgsBus.Properties.CGSPropFormatNumericBase.IntervalUnit;
import com.ibm.cgsBus.Properties.CGSPropFormatNumericBase.RsvpRoundingMode;
import com.ibm.cognos.i18n.IntervalFormat;
import com.ibm.cognos.i18n.util.IntervalDHMSM;
import com.ibm.icu.math.BigDecimal;
import com.ibm.icu.text.DecimalFormat;
import com.ibm.icu.text.DecimalFormatSymbols;
import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.util.Currency;
import com.ibm.icu.util.ULocale;

import java.math.RoundingMode;
import java.text.ParsePosition;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Each instance holds mutable format state, and applyFormat can change it further through
 * applyLocalizedPattern, so one instance serves one configured format.
 */
public class CGSFormatter
implements INumberFormatter
{
	/**
	 * A property percent symbol equal to this string switches the percentage multiplier from 100
	 * to 1000.
	 */
	public static final String CGS_PERMILL_SYMBOL = "\u2030";
	/**
	 * Maximum fraction digits used when the property gives no maximum, so 1/3 prints as
	 * 0.33333333.
	 */
	private static final int CGS_MAXIMUM_DECIMAL_SIZE_DOUBLE = 8;
    /**
     * Maps currency codes to display symbols; it is read only by fuzzyCurrencyCompare, and only
     * when the format has no Currency object.
     */
    private TreeMap<String, String> m_codeSymbolMap = null;
    /**
     * Positive pattern re-applied on every applyFormat call with localized pattern syntax; empty
     * means the format's own pattern is kept.
     */
    private String m_pattern = "";
    /**
     * Negative subpattern; setPattern copies the whole pattern here when that pattern contains
     * '-'.
     */
    private String m_negativePattern = "";
    private String m_PatternLocale = "";
    private String m_unitOfMeasure = "";
    /**
     * Power-of-ten exponent applied to data in applyFormat: with scale 2, 1.5 becomes 150 before
     * formatting.
     */
    private int m_scale = 0;
    private FormatType m_type = FormatType.eFormatRegular;
    /**
     * Minimum integer digits; -1 disables it, and 0 also has no effect because applyFormat only
     * pads when this is above zero.
     */
    private int m_minDigits = -1;
    /**
     * Maximum integer digits; -1 disables it; more digits than this make applyFormat fall back to
     * scientific notation.
     */
    private int m_maxDigits = -1;
    /**
     * Text prepended once per missing integer digit; it is a String, so a multi-character value is
     * inserted whole each time.
     */
    private String m_padChar = " ";
    private NumberFormat m_pNumberFormat = null;
    /**
     * Created only for the interval style; applyIntervalFormat depends on it being non-null.
     */
    private IntervalFormat m_pIntervalFormat = null;
    /**
     * Chosen in setIntervalAttributes and read by applyIntervalFormat to pick the display type for
     * non-short styles.
     */
    private CGSTimeUnit m_timeUnit = CGSTimeUnit.eIntervalUnitDefault;
    private DigitShapeType m_digitShape = DigitShapeType.eDigitShapeDefault;
    /**
     * Filled by the first constructor that sees a locale with that format's zero digit; read when
     * the digit shape is eDigitShapeDefault.
     */
    private static Map<Locale, Character> m_defaultZeros = new HashMap();
    /**
     * Fallback zero digits keyed by exact lower-case locale strings, used when ToolkitResources
     * cannot be loaded.
     */
    private static Map<String, Character> m_zeroDigitMap = new HashMap();

    /**
     * Runs on every construction; re-putting the same keys leaves the map unchanged.
     */
    private static void fillZeroDigit()
    {
      m_zeroDigitMap.put("ar", Character.valueOf('\u0660'));
      m_zeroDigitMap.put("ar_bh", Character.valueOf('\u0660'));
      m_zeroDigitMap.put("ar_eg", Character.valueOf('\u0660'));
      m_zeroDigitMap.put("ar_iq", Character.valueOf('\u0660'));
      m_zeroDigitMap.put("ar_jo", Character.valueOf('\u0660'));
      m_zeroDigitMap.put("ar_kw", Character.valueOf('\u0660'));
      m_zeroDigitMap.put("ar_lb", Character.valueOf('\u0660'));
      m_zeroDigitMap.put("ar_om", Character.valueOf('\u0660'));
      m_zeroDigitMap.put("ar_qa", Character.valueOf('\u0660'));
      m_zeroDigitMap.put("ar_sa", Character.valueOf('\u0660'));
      m_zeroDigitMap.put("ar_sy", Character.valueOf('\u0660'));
      m_zeroDigitMap.put("ar_ae", Character.valueOf('\u0660'));
      m_zeroDigitMap.put("ar_ye", Character.valueOf('\u0660'));
      m_zeroDigitMap.put("th", Character.valueOf('\u0e50'));
      m_zeroDigitMap.put("th_th", Character.valueOf('\u0e50'));
    }

    /**
     * Translates the property interval unit into this class's time unit; any value without a case
     * yields eIntervalUnitDefault.
     */
    private static CGSTimeUnit getFromIntervalUnit(IntervalUnit unit)
    {
      switch (unit) {
      case eIntervalYears:
        return CGSTimeUnit.eIntervalUnitYears;
      case eIntervalMonths:
        return CGSTimeUnit.eIntervalUnitMonths;
      case eIntervalDays:
        return CGSTimeUnit.eIntervalUnitDays;
      case eIntervalHours:
        return CGSTimeUnit.eIntervalUnitHours;
      case eIntervalMinutes:
        return CGSTimeUnit.eIntervalUnitMinutes;
      case eIntervalSeconds:
        return CGSTimeUnit.eIntervalUnitSeconds;
      case eIntervalMilliseconds:
        return CGSTimeUnit.eIntervalUnitMilliseconds;
      }

      return CGSTimeUnit.eIntervalUnitDefault;
    }

    /**
     * Builds the code-to-symbol table and selects the ICU factory by format type; the interval
     * style gets a plain number format plus an IntervalFormat.
     */
    public CGSFormatter(Locale locale, FormatType format) {
      fillZeroDigit();
      this.m_codeSymbolMap = new TreeMap();
      this.m_codeSymbolMap.put("USD", "$");
      this.m_codeSymbolMap.put("EUR", "€");
      this.m_codeSymbolMap.put("JPY", "¥");

      this.m_codeSymbolMap.put("GBP", "₤");
      this.m_codeSymbolMap.put("CAD", "$");
      this.m_codeSymbolMap.put("AUD", "$");
      this.m_codeSymbolMap.put("DKK", "kr");
      this.m_codeSymbolMap.put("IEP", "₤");
      this.m_codeSymbolMap.put("CHF", "SFr.");
      this.m_codeSymbolMap.put("SGD", "S$");
      this.m_codeSymbolMap.put("HKD", "HK$");
      this.m_codeSymbolMap.put("KPW", "KPW");
      this.m_codeSymbolMap.put("INR", "Rs.");
      this.m_codeSymbolMap.put("MXN", "$");
      this.m_codeSymbolMap.put("BRL", "R$");
      this.m_codeSymbolMap.put("CZK", "Kč");
      this.m_codeSymbolMap.put("HUF", "Ft");
      this.m_codeSymbolMap.put("ROL", "lei");
      this.m_codeSymbolMap.put("RUB", "\u0440.");
      this.m_codeSymbolMap.put("SKK", "Sk");
      this.m_codeSymbolMap.put("TRL", "TL");
      this.m_codeSymbolMap.put("UAH", "\u0491\u0440\u041d.");
      this.m_codeSymbolMap.put("ZAR", "R");
      this.m_codeSymbolMap.put("RMB", "¥");
      this.m_codeSymbolMap.put("NOK", "kr");
      this.m_codeSymbolMap.put("KLN", "zł");
      this.m_codeSymbolMap.put("RON", "lei");
      this.m_codeSymbolMap.put("SEK", "kr");
      this.m_codeSymbolMap.put("TRY", "TL");

      this.m_type = format;

      // Regular, and any type not listed, uses the plain number instance.
      switch (this.m_type) {
      case eFormatPercentage:
        this.m_pNumberFormat = NumberFormat.getPercentInstance(locale);
        break;
      case eFormatCurrency:
        this.m_pNumberFormat = NumberFormat.getCurrencyInstance(locale);
        break;
      case eFormatScientific:
        this.m_pNumberFormat = NumberFormat.getScientificInstance(locale);
        break;
      case eFormatInterval:
        this.m_pNumberFormat = NumberFormat.getNumberInstance(locale);
        this.m_pIntervalFormat = new IntervalFormat();
        break;
      default:
        this.m_pNumberFormat = NumberFormat.getNumberInstance(locale);
      }

      // With no DecimalFormat, the getters below return "" or false and setAttributes does
      // nothing.
      if (!(this.m_pNumberFormat instanceof DecimalFormat)) {
        return;
      }
      DecimalFormat decimal = (DecimalFormat)this.m_pNumberFormat;
      DecimalFormatSymbols symbols = decimal.getDecimalFormatSymbols();
      // Only the first instance for a locale records its zero digit; later instances for that
      // locale, whatever their type, leave the entry alone.
      if (m_defaultZeros.get(locale) == null)
        m_defaultZeros.put(locale, Character.valueOf(symbols.getZeroDigit()));
    }

    public void setPatternLocale(String patternLocale)
    {
      this.m_PatternLocale = patternLocale;
    }

    public String getPatternLocale() {
      return this.m_PatternLocale;
    }

    private void setScale(int scale) {
      this.m_scale = scale;
    }

    private int getScale() {
      return this.m_scale;
    }

    private void setDigitShape(DigitShapeType digitShape) {
      this.m_digitShape = digitShape;
    }

    private DigitShapeType getDigitShape() {
      return this.m_digitShape;
    }

    /**
     * A pattern containing '-' also becomes the negative pattern; for example "-#,##0" sets both
     * fields.
     */
    public void setPattern(String pattern) {
      this.m_pattern = pattern;
      if (pattern.contains("-"))
        this.m_negativePattern = pattern;
    }

    public String getPattern() {
      return this.m_pattern;
    }

    public void setNegativePattern(String negativePattern) {
      this.m_negativePattern = negativePattern;
    }

    public String getNegativePattern() {
      return this.m_negativePattern;
    }

    /**
     * True when the currency symbol appears in the positive suffix, for example suffix " kr" with
     * symbol "kr", meaning the symbol trails the number.
     */
    public boolean getUseTrailingCurrencySymbol()
    {
      if ((this.m_pNumberFormat == null) || (!(this.m_pNumberFormat instanceof DecimalFormat)))
      {
        return false;
      }

      DecimalFormat decimal = (DecimalFormat)this.m_pNumberFormat;
      if (decimal.getPositiveSuffix().indexOf(decimal.getDecimalFormatSymbols().getCurrencySymbol()) >= 0) {
        return true;
      }

      return false;
    }

    public String getCurrencySymbol()
    {
      if ((this.m_pNumberFormat == null) || (!(this.m_pNumberFormat instanceof DecimalFormat))) {
        return "";
      }
      return ((DecimalFormat)this.m_pNumberFormat).getDecimalFormatSymbols().getCurrencySymbol();
    }

    public String getDecimalSeparator()
    {
      if ((this.m_pNumberFormat == null) || (!(this.m_pNumberFormat instanceof DecimalFormat))) {
        return "";
      }
      return Character.toString(((DecimalFormat)this.m_pNumberFormat).getDecimalFormatSymbols().getDecimalSeparator());
    }

    public String getGroupingSeparator() {
      if ((this.m_pNumberFormat == null) || (!(this.m_pNumberFormat instanceof DecimalFormat))) {
        return "";
      }
      return Character.toString(((DecimalFormat)this.m_pNumberFormat).getDecimalFormatSymbols().getGroupingSeparator());
    }

    /**
     * Splits the property locale string: the first two characters become the language and
     * everything from index 3 the country, so "en_us" gives language "en" with country "US", since
     * Locale upper-cases countries; a two-character string gives a language-only locale. The
     * result must equal the Locale given to the constructor to hit m_defaultZeros.
     */
    private Locale getLocale(CGSPropFormatNumericBase prop) {
      String localeName = prop.getLocale();
      String country = null;
      if (localeName.length() > 2) {
        country = localeName.substring(3);
        localeName = localeName.substring(0, 2);
      }
      Locale locale = null;
      if (country != null)
        locale = new Locale(localeName, country);
      else {
        locale = new Locale(localeName);
      }
      return locale;
    }

    /**
     * Exact-string lookup in the fallback table; unknown names, including differently cased ones,
     * give '0'.
     */
    public static char getZeroDigit(String localeName)
    {
      Character zero = m_zeroDigitMap.get(localeName);
      if (zero != null) return zero.charValue();
      return '0';
    }

    /**
     * setDigitShape runs first because setNumericDigits reads the shape; each later helper reads
     * the format's symbols and writes them back, so the separator change made last keeps the zero
     * digit set earlier.
     */
    protected void setNumericAttributes(CGSPropFormatNumericBase prop, DecimalFormat object)
    {
      setDigitShape(prop.getDigitShapeType());
      setNumericBasicAttributes(prop, object);
      setNumericDigits(prop, object);
      setNumericGrouping(prop, object);
      setNumericPrefixSuffix(prop, object);
      setNumericPattern(prop, object);
      setNumericSeparator(prop, object);
    }

    /**
     * Stores scale, padding and unit in fields for applyFormat, then adjusts the exponent display
     * and, for non-scientific formats, the rounding mode.
     */
    protected void setNumericBasicAttributes(CGSPropFormatNumericBase prop, DecimalFormat format)
    {
      DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
      setScale(prop.getScale());

      String padChar = prop.getPaddingCharacter();
      if (padChar.length() > 0) {
        this.m_padChar = padChar;
      }
      String unitOfMeasure = prop.getUnitOfMeasure();
      if (unitOfMeasure.length() > 0) {
        this.m_unitOfMeasure = unitOfMeasure;
      }

      // Makes exponents carry an explicit sign, for example E+3 rather than E3;
      // setScientificAttributes relies on this when it looks for "E+0" in the pattern.
      format.setExponentSignAlwaysShown(true);

      String exponent = prop.getExponentialSymbol();
      if (exponent.length() > 0) {
        symbols.setExponentSeparator(exponent);
      }

      // The symbols must be set back on the format for the new exponent separator to take effect.
      format.setDecimalFormatSymbols(symbols);

      if (!format.isScientificNotation()) {
        int rounding = convertRSVPRoundingToICURounding(prop.getRoundingMode());
        format.setRoundingMode(rounding);
      }
    }

    /**
     * Only the first character of each separator string is used, and the monetary separators get
     * the same value so currency output matches.
     */
    protected void setNumericSeparator(CGSPropFormatNumericBase prop, DecimalFormat format)
    {
      DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();

      String decimal = prop.getDecimalSeparator();
      if (decimal.length() > 0) {
        symbols.setDecimalSeparator(decimal.charAt(0));
        symbols.setMonetaryDecimalSeparator(decimal.charAt(0));
      }
      String grouping = prop.getGroupingSeparator();
      if (grouping.length() > 0) {
        symbols.setGroupingSeparator(grouping.charAt(0));
        symbols.setMonetaryGroupingSeparator(grouping.charAt(0));
      }

      format.setDecimalFormatSymbols(symbols);
    }

    /**
     * Only records patterns in fields; the format itself is changed later when applyFormat applies
     * them.
     */
    protected void setNumericPattern(CGSPropFormatNumericBase prop, DecimalFormat format)
    {
      DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();

      String patternLocale = prop.getPatternLocale();
      if (patternLocale.length() > 0) {
        setPatternLocale(patternLocale);
      }
      String pattern = prop.getPattern();
      if (pattern.length() > 0) {
        setPattern(pattern);
      }
      String negativePattern = prop.getNegativePattern();
      if (negativePattern.length() > 0)
      {
        // A negative pattern that is just the minus sign plus the pattern is stored as the plain
        // pattern; for example pattern "#,##0" with negative "-#,##0" stores "#,##0".
        if (negativePattern.compareTo(symbols.getMinusSign() + pattern) == 0)
          setNegativePattern(pattern);
        else
          setNegativePattern(negativePattern);
      }
    }

    /**
     * Explicit negative prefix or suffix wins, then negative sign text, then the trailing-sign
     * flag on its own.
     */
    protected void setNumericPrefixSuffix(CGSPropFormatNumericBase prop, DecimalFormat format)
    {
      DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();

      String positivePrefix = prop.getPositivePrefix();
      if (positivePrefix.length() > 0) {
        format.setPositivePrefix(positivePrefix);
      }
      String positiveSuffix = prop.getPositiveSuffix();
      if (positiveSuffix.length() > 0) {
        format.setPositiveSuffix(positiveSuffix);
      }

      String negativePrefix = prop.getNegativePrefix();
      String negativeSuffix = prop.getNegativeSuffix();
      String negativeSign = prop.getNegativeSign();
      boolean trailingNegativeSign = prop.getTrailingNegativeSign();

      if ((negativePrefix.length() > 0) || (negativeSuffix.length() > 0)) {
        if (negativePrefix.length() > 0) {
          // For regular and scientific formats, or when the prefix already starts with the minus
          // sign, the prefix is used as given; otherwise the minus sign is put in front, so a
          // currency prefix "(" becomes "-(".
          if ((negativePrefix.charAt(0) == symbols.getMinusSign()) || ((m_type == FormatType.eFormatRegular) || (m_type == FormatType.eFormatScientific)))
          {
            format.setNegativePrefix(negativePrefix);
          }
          else
            format.setNegativePrefix(symbols.getMinusSign() + negativePrefix);

          // The suffix is cleared once a prefix is given and is replaced again just below when a
          // suffix is also given.
          format.setNegativeSuffix("");
        }
        if (negativeSuffix.length() > 0)
          format.setNegativeSuffix(negativeSuffix);
      }
      else if (negativeSign.length() > 0) {
        // The "()" sign wraps negatives in parentheses: the whole prefix becomes "(" unless it
        // already starts with one, and ")" is appended to the existing suffix unless it already
        // ends with one.
        if (negativeSign.compareTo("()") == 0) {
          String minusprefix = format.getNegativePrefix();
          String minussuffix = format.getNegativeSuffix();
          if (!minusprefix.startsWith("("))
            format.setNegativePrefix("(");
          if (!minussuffix.endsWith(")"))
            format.setNegativeSuffix(minussuffix + ")");
        }
        else if (trailingNegativeSign) {
          // A trailing sign moves the sign text from prefix to suffix.
          format.setNegativePrefix("");
          // drop trailing whitespace from the sign before using it as suffix
          String trimmedSign = negativeSign;
          // Trailing whitespace is removed, so a sign "- " gives the suffix "-".
          while (Character.isWhitespace(trimmedSign.charAt(trimmedSign.length() - 1)))
            trimmedSign = trimmedSign.substring(0, trimmedSign.length() - 1);
          format.setNegativeSuffix(trimmedSign);
        }
        else {
          format.setNegativePrefix(negativeSign);
          format.setNegativeSuffix("");
        }
      }
      else if (trailingNegativeSign) {
        // With no sign text, the trailing flag puts the locale minus sign after the number, so -5
        // prints as "5-".
        format.setNegativePrefix("");
        format.setNegativeSuffix(Character.toString(symbols.getMinusSign()));
      }
    }

    /**
     * Negative sizes keep the locale's grouping sizes; the grouping on/off flag is always applied.
     */
    protected void setNumericGrouping(CGSPropFormatNumericBase prop, DecimalFormat format)
    {
      int groupingSize = prop.getGroupingSize();
      if (groupingSize >= 0) {
        format.setGroupingSize(groupingSize);
      }
      int secondaryGrouping = prop.getSecondaryGroupingSize();
      if (secondaryGrouping >= 0) {
        format.setSecondaryGroupingSize(secondaryGrouping);
      }
      format.setGroupingUsed(prop.getUseGrouping());
    }

    /**
     * Sets the zero digit from the digit shape, then fraction-digit limits on the format, then
     * stores the integer-digit limits in fields, because DecimalFormat never receives those.
     */
    protected void setNumericDigits(CGSPropFormatNumericBase prop, DecimalFormat format)
    {
      DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();

      switch (getDigitShape()) {
      case eDigitShapeNone:
      case eDigitShapeContextual:
        symbols.setZeroDigit('0');
        break;
      case eDigitShapeNational:
        try {
          char zeroDigit = ToolkitResources.getZeroDigit(prop.getLocale());
          symbols.setZeroDigit(zeroDigit);
        } catch (NoClassDefFoundError e) {
          symbols.setZeroDigit(getZeroDigit(prop.getLocale()));
        }
        break;
      case eDigitShapeDefault:
        // The key is rebuilt from the property locale and must match a locale seen by some
        // constructor; otherwise the current zero digit is kept.
        if (m_defaultZeros.get(getLocale(prop)) == null)
          break;
        char zeroDigit = m_defaultZeros.get(getLocale(prop)).charValue();
        symbols.setZeroDigit(zeroDigit);
      }

      format.setDecimalFormatSymbols(symbols);

      // Significant-digit mode is turned off so that the fraction-digit limits below govern the
      // output.
      format.setSignificantDigitsUsed(false);
      int minDigit = prop.getMinimumDecimalPlaces();
      if (minDigit > -1) {
        format.setMinimumFractionDigits(minDigit);
      }
      int maxDigit = prop.getMaximumDecimalPlaces();
      if (maxDigit > -1) {
        format.setMaximumFractionDigits(maxDigit);
      }
      else
      {
        format.setMaximumFractionDigits(CGS_MAXIMUM_DECIMAL_SIZE_DOUBLE);
      }
      // A fixed number of decimal places overrides both limits set above, so 2 always shows
      // exactly two fraction digits.
      int decimalPlaces = prop.getDecimalPlaces();
      if (decimalPlaces > -1) {
        format.setMinimumFractionDigits(decimalPlaces);
        format.setMaximumFractionDigits(decimalPlaces);
      }
      // -1 leaves the previous field value, so limits from an earlier setAttributes call persist.
      int maxDigits = prop.getMaximumDigits();
      if (maxDigits > -1) {
        this.m_maxDigits = maxDigits;
      }
      int minDigits = prop.getMinimumDigits();
      if (minDigits > -1)
        this.m_minDigits = minDigits;
    }

    /**
     * Multiplier is 100, or 1000 for per mille, times 10 to the power of minus the percent scale,
     * truncated and at least 1. With scale 1 it is 100 × 0.1 = 10; with scale 3 it is 0.1, which
     * truncates to 0 and becomes 1. The symbol is replaced only in the per-mille branch.
     */
    protected void setPercentageAttributes(CGSPropFormatNumericBase prop, DecimalFormat object)
    {
      int percentMultiplier = 100;

      String percentSymbol = prop.getPercentSymbol();
      if ((percentSymbol.compareTo(CGS_PERMILL_SYMBOL) == 0) || (prop.getUsePermill()))
      {
        percentMultiplier = 1000;
        if (percentSymbol.length() == 1) {
          DecimalFormatSymbols symb = object.getDecimalFormatSymbols();
          symb.setPercent(percentSymbol.charAt(0));
          object.setDecimalFormatSymbols(symb);
        }
        else if (percentSymbol.length() > 1) {
          // A multi-character symbol cannot go in the percent character, so it becomes the suffix
          // for both signs instead.
          object.setPositiveSuffix(percentSymbol);

          object.setNegativeSuffix(percentSymbol);
        }

      }

      int scale = prop.getPercentScale();

      double invert_scale = -scale;

      int multiplier = (int)(percentMultiplier * Math.pow(10.0D, invert_scale));
      if (multiplier == 0) multiplier = 1;
      object.setMultiplier(multiplier);
    }

    /**
     * When the format has a Currency, the ISO codes are compared exactly. Otherwise the current
     * symbol is matched against the code or the table symbol, and codes not in the table count as
     * a match. Example with no Currency and symbol "$": "USD" gives true, "JPY" gives false.
     */
    private boolean fuzzyCurrencyCompare(String currencyKey)
    {
      DecimalFormatSymbols symbols;
      DecimalFormat decimal = (DecimalFormat)this.m_pNumberFormat;
      Currency currency = decimal.getCurrency();
      if (currency != null)
      {
        return currency.getCurrencyCode().equals(currencyKey);
      }

      symbols = decimal.getDecimalFormatSymbols();
      String currentValue = symbols.getCurrencySymbol();

      if (this.m_codeSymbolMap.containsKey(currencyKey)) {
        return (currentValue.equals(currencyKey)) || (currentValue.equals(this.m_codeSymbolMap.get(currencyKey)));
      }
      return true;
    }

    /**
     * Chooses the displayed currency symbol, adjusts fraction digits by currency, then moves the
     * symbol into the prefixes or suffixes.
     */
    protected void setCurrencyAttributes(CGSPropFormatNumericBase prop, DecimalFormat object)
    {
      DecimalFormatSymbols symbols = object.getDecimalFormatSymbols();
      String code = prop.getCurrencyCode();

      boolean useInter = prop.getUseInternationalCurrencySymbol();
      String inter = prop.getInternationalCurrencySymbol();

      String symbol = prop.getCurrencySymbol();
      // Order of choice: the international symbol if it is requested and given; else the format
      // currency's ISO code if international display is requested; else the explicit symbol; else
      // a symbol looked up for the code.
      if ((useInter == true) && (inter.length() > 0)) {
        symbols.setCurrencySymbol(inter);
        object.setDecimalFormatSymbols(symbols);
      }
      else
      {
        if (useInter) {
          // Uses the Currency set in setAttributes from the property or locale code.
          symbols.setCurrencySymbol(object.getCurrency().getCurrencyCode());
          object.setDecimalFormatSymbols(symbols);
        }
        else
        {
          if (symbol.length() > 0) {
            symbols.setCurrencySymbol(symbol);
            object.setDecimalFormatSymbols(symbols);
          } else if (code.length() >= 0)
          {
            // When the toolkit has no symbol for the code, the code text itself is shown.
            String symb = ToolkitResources.getSymbolForCurrencyCode(code);
            if (symb != null) {
              symbols.setCurrencySymbol(symb);
            }
            else
            {
              symbols.setCurrencySymbol(code);
            }

            object.setDecimalFormatSymbols(symbols);
          }
        }
      }

      // A currency matching CHF has its rounding increment cleared.
      if (fuzzyCurrencyCompare("CHF")) {
        object.setRoundingIncrement(0.0D);
      }
      // Currencies matching none of USD, JPY or TRL are capped at two fraction digits; for example
      // a format whose Currency is EUR gets at most 2.
      if ((!fuzzyCurrencyCompare("USD")) && (!fuzzyCurrencyCompare("JPY")) && (!fuzzyCurrencyCompare("TRL")))
      {
        object.setMaximumFractionDigits(2);
      }

      // Property limits are applied after the cap so they take precedence over it.
      int minDigit = prop.getMinimumDecimalPlaces();
      if (minDigit > -1) {
        object.setMinimumFractionDigits(minDigit);
      }
      int maxDigit = prop.getMaximumDecimalPlaces();
      if (maxDigit > -1) {
        object.setMaximumFractionDigits(maxDigit);
      }

      String negativePrefix = object.getNegativePrefix();
      String negativeSuffix = object.getNegativeSuffix();
      String positivePrefix = object.getPositivePrefix();
      String positiveSuffix = object.getPositiveSuffix();

      // Re-read from the symbols so it holds whichever symbol was chosen above, or the unchanged
      // one.
      symbol = symbols.getCurrencySymbol();

      int negative_prefix_index = negativePrefix.indexOf(symbol);
      int positive_prefix_index = positivePrefix.indexOf(symbol);
      int negative_suffix_index = negativeSuffix.indexOf(symbol);
      int positive_suffix_index = positiveSuffix.indexOf(symbol);

      // Trailing placement applies when the property asks for it or the positive suffix already
      // has the symbol; the symbol is then removed from the prefixes and added to the suffixes. A
      // negative suffix ")" becomes, for symbol "kr", "kr)".
      if ((prop.getUseTrailingCurrencySymbol()) || (positive_suffix_index != -1))
      {
        if (positive_suffix_index == -1) {
          positiveSuffix = positiveSuffix + symbol;
        }
        if (positive_prefix_index != -1) {
          positivePrefix = positivePrefix.replace(symbol, "");
        }
        if (negative_suffix_index == -1) {
          if (negativeSuffix.endsWith(")"))
            negativeSuffix = negativeSuffix.replace(")", symbol + ")");
          else {
            negativeSuffix = negativeSuffix + symbol;
          }
        }
        if (negative_prefix_index != -1) {
          negativePrefix = negativePrefix.replace(symbol, "");
        }
      }
      else {
        // Leading placement: the symbol is removed from the suffixes and put at the start of the
        // positive prefix.
        if (positive_suffix_index != -1) {
          positiveSuffix = positiveSuffix.replace(symbol, "");
        }
        if (positive_prefix_index == -1) {
          positivePrefix = symbol + positivePrefix;
        }
        if (negative_suffix_index != -1) {
          negativeSuffix = negativeSuffix.replace(symbol, "");
        }
        // For the negative prefix, "(" becomes "(" plus the symbol; with a trailing sign the
        // symbol goes first; otherwise it is put right after the sign text, so "-" with "$" gives
        // "-$". A prefix without that sign text is left unchanged.
        if (negative_prefix_index == -1)
          if (negativePrefix.startsWith("("))
            negativePrefix = negativePrefix.replace("(", "(" + symbol);
          else if (prop.getTrailingNegativeSign() == true) {
            negativePrefix = symbol + negativePrefix;
          }
          else
          {
            String sign = prop.getNegativeSign();
            if (sign.length() == 0)
              sign = Character.toString(symbols.getMinusSign());
            negativePrefix = negativePrefix.replace(sign, sign + symbol);
          }
      }
      // All four affixes are written back together after the string edits above.
      object.setNegativePrefix(negativePrefix);
      object.setNegativeSuffix(negativeSuffix);
      object.setPositivePrefix(positivePrefix);
      object.setPositiveSuffix(positiveSuffix);
    }

    /**
     * Configures the IntervalFormat with a NumericFormat built from the format's valid locale,
     * using the same digit-shape rules as setNumericDigits. Each digits-shown setting is mapped to
     * the number passed to its show call, followed by the unit, the separator and the style.
     */
    protected void setIntervalAttributes(CGSPropFormatNumericBase prop, DecimalFormat format)
    {
      if (this.m_pIntervalFormat == null) return;
      NumericFormat numericFormat = new NumericFormat(format.getLocale(ULocale.VALID_LOCALE).toLocale());
      numericFormat.setGroupingSize(prop.getGroupingSize());
      numericFormat.setMinusSign(prop.getNegativeSign());
      switch (getDigitShape()) {
      case eDigitShapeNone:
      case eDigitShapeContextual:
        numericFormat.setZeroDigit('0');
        break;
      case eDigitShapeNational:
        try {
          char zeroDigit = ToolkitResources.getZeroDigit(prop.getLocale());
          numericFormat.setZeroDigit(zeroDigit);
        } catch (NoClassDefFoundError e) {
          numericFormat.setZeroDigit(getZeroDigit(prop.getLocale()));
        }
        break;
      case eDigitShapeDefault:
        if (m_defaultZeros.get(getLocale(prop)) == null)
          break;
        char zeroDigit = m_defaultZeros.get(getLocale(prop)).charValue();
        numericFormat.setZeroDigit(zeroDigit);
      }

      this.m_pIntervalFormat.setNumericFormat(numericFormat);

      // digits is not reset between the switches, so a value with no case in a later switch keeps
      // the number chosen for the field before it.
      int digits = 0;
      switch (prop.getDaysDigitsShown()) {
      case eIntervalDigitsShow:
        digits = 1;
        break;
      case eIntervalDigitsHide:
        digits = 0;
        break;
      case eIntervalDigitsOne:
        digits = 2;
        break;
      case eIntervalDigitsTwo:
        digits = 3;
        break;
      case eIntervalDigitsThree:
        digits = 7;
      }

      this.m_pIntervalFormat.showDays(digits);

      switch (prop.getHoursDigitsShown()) {
      case eIntervalDigitsShow:
        digits = 1;
        break;
      case eIntervalDigitsHide:
        digits = 0;
        break;
      case eIntervalDigitsOne:
        digits = 2;
        break;
      case eIntervalDigitsTwo:
        digits = 3;
      }

      this.m_pIntervalFormat.showHours(digits);

      switch (prop.getMinutesDigitsShown()) {
      case eIntervalDigitsShow:
        digits = 1;
        break;
      case eIntervalDigitsHide:
        digits = 0;
        break;
      case eIntervalDigitsOne:
        digits = 2;
        break;
      case eIntervalDigitsTwo:
        digits = 3;
      }

      this.m_pIntervalFormat.showMinutes(digits);

      switch (prop.getSecondsDigitsShown()) {
      case eIntervalDigitsShow:
        digits = 1;
        break;
      case eIntervalDigitsHide:
        digits = 0;
        break;
      case eIntervalDigitsOne:
        digits = 2;
        break;
      case eIntervalDigitsTwo:
        digits = 3;
      }

      this.m_pIntervalFormat.showSeconds(digits);

      switch (prop.getMillisecondsDigitsShown()) {
      case eIntervalDigitsShow:
        digits = 1;
        break;
      case eIntervalDigitsHide:
        digits = 0;
        break;
      case eIntervalDigitsOne:
        digits = 2;
        break;
      case eIntervalDigitsTwo:
        digits = 3;
        break;
      case eIntervalDigitsThree:
        digits = 7;
      }

      // Hiding seconds forces milliseconds to be hidden as well, whatever their own setting.
      if (prop.getSecondsDigitsShown() == IntervalDigitsShown.eIntervalDigitsHide)
      {
        digits = 0;
      }

      this.m_pIntervalFormat.showMilliseconds(digits);

      this.m_timeUnit = getFromIntervalUnit(prop.getIntervalMeasureUnit());

      String sep = prop.getTimeSeparator();
      if (sep.length() > 0) {
        this.m_pIntervalFormat.setTimeSeparatorSymbol(sep);
      }

      // The style matters in applyIntervalFormat: only the non-short style uses the stored time
      // unit.
      if (prop.getIntervalLongFormat() == true)
        this.m_pIntervalFormat.setStyle(IntervalFormat.IntervalFormatStyle.LONG_INTERVAL);
      else this.m_pIntervalFormat.setStyle(IntervalFormat.IntervalFormatStyle.SHORT_INTERVAL);
    }

    /**
     * A positive exponent-digit count rewrites the first "E+0" in the pattern to "E+" plus that
     * many zeros, so 3 gives "E+000"; a pattern without "E+0" is unchanged. Otherwise the maximum
     * fraction digits becomes the property maximum plus one, so 2 gives 3, or 9 when none is set.
     */
    protected void setScientificAttributes(CGSPropFormatNumericBase prop, DecimalFormat format)
    {
      int maxExponentDigits = prop.getExponentDigits();
      int maxFractionDigits = prop.getMaximumDecimalPlaces();
      if (maxExponentDigits > 0) {
        String pattern = format.toPattern();
        String patchPattern = "E+";
        for (int i = 0; i < maxExponentDigits; i++)
          patchPattern = patchPattern.concat("0");
        pattern = pattern.replaceFirst("(E\\+0)", patchPattern);
        format.applyPattern(pattern);
      }
      else if (maxFractionDigits > -1) {
        format.setMaximumFractionDigits(maxFractionDigits + 1);
      }
      else
        format.setMaximumFractionDigits(9);
    }

    /**
     * Entry point that must run before applyFormat; nothing happens unless the format is a
     * DecimalFormat.
     */
    public void setAttributes(CGSPropFormatNumericBase prop)
    {
      if ((this.m_pNumberFormat == null) || (!(this.m_pNumberFormat instanceof DecimalFormat)))
      {
        return;
      }

      DecimalFormat decimal = (DecimalFormat)this.m_pNumberFormat;

      String code = prop.getCurrencyCode();
      // With no property code, one is derived from the locale through the toolkit's LCID mapping.
      if (code.length() <= 0) {
        code = ToolkitResources.getISOCurrencyCodeForLCID(ToolkitResources.getLCIDForLocale(prop.getLocale()));
      }

      if (code.length() > 0) {
        try {
          // The code is written back to the property before Currency.getInstance runs, so the
          // property keeps it even when the code is rejected and the IllegalArgumentException is
          // ignored.
          prop.setCurrencyCode(code);
          decimal.setCurrency(Currency.getInstance(code));
        }
        catch (IllegalArgumentException iae)
        {
        }
      }

      // Shared attributes go first; the type-specific helper that follows can then override
      // fraction digits and affixes.
      setNumericAttributes(prop, decimal);
      if (this.m_type == FormatType.eFormatInterval) {
        // An interval with no grouping size prints without grouping separators.
        if (prop.getGroupingSize() == -1) {
          this.m_pNumberFormat.setGroupingUsed(false);
        }

        if ((this.m_pNumberFormat instanceof DecimalFormat)) {
          decimal = (DecimalFormat)this.m_pNumberFormat;
          setIntervalAttributes(prop, decimal);
        }
      } else if (this.m_type == FormatType.eFormatCurrency) {
        setCurrencyAttributes(prop, decimal);
      } else if (this.m_type == FormatType.eFormatPercentage) {
        // With no decimal-place limits, percentages print whole, so 0.123 becomes "12%"; this
        // replaces the default maximum of 8 set by setNumericDigits.
        if ((prop.getMaximumDecimalPlaces() == -1) && (prop.getMinimumDecimalPlaces() == -1))
        {
          this.m_pNumberFormat.setMaximumFractionDigits(0);
        }

        setPercentageAttributes(prop, decimal);
      } else if (this.m_type == FormatType.eFormatScientific) {
        setScientificAttributes(prop, decimal);
      }
    }

    /**
     * Truncates toward zero to a long, records the sign and passes the magnitude as the last
     * IntervalDHMSM field with the others zero; for example -90061.7 becomes a negative interval
     * of 90061.
     */
    public String applyIntervalFormat(double value)
    {
      boolean inegative = false;
      long intValue = (long)value;

      if (intValue < 0L) {
        inegative = true;
        intValue = -intValue;
      }

      IntervalFormat.IntervalFormatDTType type = IntervalFormat.IntervalFormatDTType.FORMAT_DTTYPE_DEFAULT;

      // Short style keeps the default display type; otherwise it follows the unit, and months,
      // years and default also keep the default.
      if (this.m_pIntervalFormat.getStyle() != IntervalFormat.IntervalFormatStyle.SHORT_INTERVAL)
      {
        switch (this.m_timeUnit) {
        case eIntervalUnitDays:
          type = IntervalFormat.IntervalFormatDTType.FORMAT_AS_DAYS;
          break;
        case eIntervalUnitHours:
          type = IntervalFormat.IntervalFormatDTType.FORMAT_AS_HOURS;
          break;
        case eIntervalUnitMinutes:
          type = IntervalFormat.IntervalFormatDTType.FORMAT_AS_MINUTES;
          break;
        case eIntervalUnitSeconds:
          type = IntervalFormat.IntervalFormatDTType.FORMAT_AS_SECONDS;
          break;
        case eIntervalUnitMilliseconds:
          type = IntervalFormat.IntervalFormatDTType.FORMAT_AS_MILLISECONDS;
        }

      }

      IntervalDHMSM dhmsm = new IntervalDHMSM(inegative, 0L, 0L, 0L, 0L, intValue);

      return this.m_pIntervalFormat.format(dhmsm, type);
    }

    /**
     * Scales the value by 10 to the power m_scale, so scale -3 turns 12345 into 12.345; interval
     * values skip scaling and go to applyIntervalFormat.
     */
    public String applyFormat(double data)
    {
      if (this.m_type == FormatType.eFormatInterval) {
        return applyIntervalFormat(data);
      }

      double scaledData = data * Math.pow(10.0D, getScale());
      // A non-DecimalFormat format yields an empty string.
      if ((!(this.m_pNumberFormat instanceof DecimalFormat))) return "";
      DecimalFormat decimal = (DecimalFormat)this.m_pNumberFormat;
      try
      {
        // The pattern is applied to the shared format on every call and stays in effect
        // afterwards. A non-negative value gets the positive pattern; a negative value gets
        // "pattern;negativePattern" only when both exist. An invalid pattern is ignored and the
        // format is unchanged.
        if ((getPattern().length() > 0) && (scaledData >= 0.0D))
          decimal.applyLocalizedPattern(getPattern());
        else if ((getPattern().length() > 0) && (getNegativePattern().length() > 0) && (scaledData < 0.0D))
          decimal.applyLocalizedPattern(getPattern() + ";" + getNegativePattern());
      }
      catch (IllegalArgumentException iae)
      {
      }

      String formattedNumber = null;
      String prefix = null;
      String suffix = null;
      Boolean negative_suffixed = null;
      // Scientific output comes straight from ICU; every other format goes through the java.text
      // mirror, which pre-rounds with BigDecimal.
      if (decimal.isScientificNotation()) {
        formattedNumber = this.m_pNumberFormat.format(scaledData);
      }
      else {
        formattedNumber = convertICUDecimalFormatToJavaDecimalFormat(decimal, scaledData);
        // This records that a negative value really ended with the negative suffix. That flag, or
        // the negative prefix when there is no negative suffix, is the sign evidence used for
        // currency and percentage formats.
        if ((scaledData < 0.0D) && (!decimal.getNegativeSuffix().matches("")) && (formattedNumber.endsWith(decimal.getNegativeSuffix())))
        {
          negative_suffixed = new Boolean(true);
        }
      }

      DecimalFormatSymbols symbol = decimal.getDecimalFormatSymbols();
      char separator = symbol.getDecimalSeparator();

      // For regular and scientific formats the sign comes from parsing the output with a
      // default-locale DecimalFormat. For other formats, or when parsing fails, the value must be
      // negative and show the suffix or prefix evidence recorded above. The chosen affixes are
      // then cut off to isolate the digits.
      boolean negative = false;
      double negCheck = 0.0D;
      boolean bCanCompute = false;
      if ((this.m_type == FormatType.eFormatRegular) || (this.m_type == FormatType.eFormatScientific)) {
        bCanCompute = true;
        DecimalFormat temp = new DecimalFormat();
        ParsePosition pos = new ParsePosition(0);
        Number num = temp.parse(formattedNumber, pos);
        if (num != null)
          negCheck = num.doubleValue();
        else {
          bCanCompute = false;
        }
      }

      if (bCanCompute) {
        if (negCheck < 0.0D)
          negative = true;
      }
      else if ((scaledData < 0.0D) && 
        (((negative_suffixed != null) && (negative_suffixed.booleanValue() == true)) ||
        ((decimal.getNegativeSuffix().length() == 0) && (formattedNumber.startsWith(decimal.getNegativePrefix())))))
      {
        negative = true;
      }

      if (negative) {
        prefix = decimal.getNegativePrefix();
        suffix = decimal.getNegativeSuffix();
      }
      else {
        prefix = decimal.getPositivePrefix();
        suffix = decimal.getPositiveSuffix();
      }

      // count the integer digits between prefix and suffix
      String substr = formattedNumber.substring(prefix.length(), formattedNumber.length() - suffix.length());
      int index = 0;
      int firstNumerical = 0;
      int length = substr.length();
      // Counts ASCII '0' to '9' before the decimal separator, so "1,234.5" gives 4; grouping
      // characters and national digits are not counted.
      while ((index < length) && 
        (substr.charAt(index) != separator))
      {
        if ((substr.charAt(index) > '/') && (substr.charAt(index) <= '9'))
          firstNumerical++;
        index++;
      }

      // Too many integer digits switch a clone to scientific with exponent "E+00". With maxDigits
      // 4, 123456 has 6 digits, so at least 5 fraction digits are shown, giving 1.23456E+05; the
      // output comes from ICU, not the mirror.
      if ((this.m_maxDigits > -1) && (firstNumerical > this.m_maxDigits)) {
        // A copy is switched to scientific, so the shared format keeps its settings for later values.
        decimal = (DecimalFormat)decimal.clone();
        decimal.setScientificNotation(true);
        String pattern = decimal.toPattern();
        String patchPattern = "E+00";
        pattern = pattern.replaceFirst("(E\\+0*)", patchPattern);
        try {
          decimal.applyPattern(pattern);
        }
        catch (IllegalArgumentException iae)
        {
        }
        decimal.setMinimumFractionDigits(firstNumerical - 1);
        decimal.setMaximumFractionDigits(firstNumerical - 1 + decimal.getMaximumFractionDigits());
        formattedNumber = decimal.format(scaledData);
      }
      else if ((this.m_minDigits > 0) && 
        (firstNumerical < this.m_minDigits)) {
        // Pads after the prefix, so with minDigits 4 and pad "0", -12 becomes "-0012"; the prefix
        // and suffix are the ones chosen by the sign check.
        for (int i = 0; i < this.m_minDigits - firstNumerical; i++) {
          substr = this.m_padChar.concat(substr);
        }

        formattedNumber = prefix.concat(substr).concat(suffix);
      }

      // The unit is appended to every result, including scientific fallbacks.
      if (this.m_unitOfMeasure.length() > 0)
        formattedNumber = formattedNumber.concat(this.m_unitOfMeasure);
      return formattedNumber;
    }

    /**
     * Copies the ICU format's rounding, digit limits, affixes, grouping, multiplier, currency and
     * symbols onto a new java.text.DecimalFormat. It then rounds the value with ICU BigDecimal
     * before formatting.
     */
    private String convertICUDecimalFormatToJavaDecimalFormat(DecimalFormat decimal, double scaledData)
    {
      java.text.DecimalFormat javadec = new java.text.DecimalFormat();
      javadec.setRoundingMode(convertICURoundingToJavaRounding(decimal.getRoundingMode()));
      javadec.setMaximumFractionDigits(decimal.getMaximumFractionDigits());
      javadec.setMinimumFractionDigits(decimal.getMinimumFractionDigits());
      javadec.setMaximumIntegerDigits(decimal.getMaximumIntegerDigits());
      javadec.setPositivePrefix(decimal.getPositivePrefix());
      javadec.setPositiveSuffix(decimal.getPositiveSuffix());
      javadec.setNegativePrefix(decimal.getNegativePrefix());
      javadec.setNegativeSuffix(decimal.getNegativeSuffix());
      javadec.setGroupingUsed(decimal.isGroupingUsed());
      javadec.setGroupingSize(decimal.getGroupingSize());
      javadec.setMultiplier(decimal.getMultiplier());

      java.util.Currency newCurrency = null;
      Currency currency = decimal.getCurrency();
      if (currency != null) {
        String currencyCode = currency.getCurrencyCode();
        if (currencyCode != null) {
          newCurrency = java.util.Currency.getInstance(currencyCode);
          if (newCurrency != null) {
            javadec.setCurrency(newCurrency);
          }
        }
      }
      DecimalFormatSymbols symbol = decimal.getDecimalFormatSymbols();

      // Symbols start from the ICU symbols' locale; each listed field is then overwritten with the
      // ICU value.
      java.text.DecimalFormatSymbols javasym = new java.text.DecimalFormatSymbols(symbol.getLocale());
      if (newCurrency != null) {
        javasym.setCurrency(newCurrency);
      }
      javasym.setDecimalSeparator(symbol.getDecimalSeparator());
      javasym.setGroupingSeparator(symbol.getGroupingSeparator());
      javasym.setExponentSeparator(symbol.getExponentSeparator());
      javasym.setMinusSign(symbol.getMinusSign());
      javasym.setInternationalCurrencySymbol(symbol.getInternationalCurrencySymbol());
      javasym.setMonetaryDecimalSeparator(symbol.getMonetaryDecimalSeparator());
      javasym.setPercent(symbol.getPercent());
      javasym.setZeroDigit(symbol.getZeroDigit());
      javasym.setPerMill(symbol.getPerMill());
      javasym.setInfinity(symbol.getInfinity());

      javadec.setDecimalFormatSymbols(javasym);

      // Infinite and NaN values cannot become a BigDecimal, so they are formatted directly.
      if ((Double.isInfinite(scaledData)) || (Double.isNaN(scaledData))) {
        return javadec.format(scaledData);
      }

      BigDecimal bigDec = BigDecimal.valueOf(scaledData);

      // Rounding happens before the multiplier is applied, so the scale adds log10 of the
      // multiplier. Percent with multiplier 100 and maximum fraction 0 gives scale 2, so 0.12345
      // rounds to 0.12 and prints "12%".
      int finalScale = javadec.getMaximumFractionDigits();
      if (javadec.getMultiplier() > 0) {
        finalScale += (int)Math.log10(javadec.getMultiplier());
      }
      BigDecimal cgsBig = bigDec.setScale(finalScale, decimal.getRoundingMode());
      return javadec.format(cgsBig);
    }

    /**
     * Unmatched modes fall back to half-even rounding.
     */
    private int convertRSVPRoundingToICURounding(RsvpRoundingMode mode)
    {
      switch (mode) {
      case eRoundUp:
        return BigDecimal.ROUND_UP;
      case eRoundDown:
        return BigDecimal.ROUND_DOWN;
      case eRoundCeiling:
        return BigDecimal.ROUND_CEILING;
      case eRoundFloor:
        return BigDecimal.ROUND_FLOOR;
      case eRoundHalfUp:
        return BigDecimal.ROUND_HALF_UP;
      case eRoundHalfDown:
        return BigDecimal.ROUND_HALF_DOWN;
      }

      return BigDecimal.ROUND_HALF_EVEN;
    }

    /**
     * Any integer outside the ICU rounding constants maps to UP.
     */
    private RoundingMode convertICURoundingToJavaRounding(int icuRound)
    {
      switch (icuRound) {
      case BigDecimal.ROUND_UP:
        return RoundingMode.UP;
      case BigDecimal.ROUND_DOWN:
        return RoundingMode.DOWN;
      case BigDecimal.ROUND_CEILING:
        return RoundingMode.CEILING;
      case BigDecimal.ROUND_FLOOR:
        return RoundingMode.FLOOR;
      case BigDecimal.ROUND_HALF_UP:
        return RoundingMode.HALF_UP;
      case BigDecimal.ROUND_HALF_DOWN:
        return RoundingMode.HALF_DOWN;
      case BigDecimal.ROUND_HALF_EVEN:
        return RoundingMode.HALF_EVEN;
      case BigDecimal.ROUND_UNNECESSARY:
        return RoundingMode.UNNECESSARY;
      }

      return RoundingMode.UP;
    }

    /**
     * Display unit for intervals; months, years and default all leave applyIntervalFormat on its
     * default display type.
     */
    public static enum CGSTimeUnit
    {
      eIntervalUnitDays, eIntervalUnitHours, eIntervalUnitMinutes, eIntervalUnitSeconds, eIntervalUnitMilliseconds, eIntervalUnitMonths, eIntervalUnitYears, eIntervalUnitDefault;
    }
}
