// Stand-in for the formatting library (com.cognos.i18n), not the real library: locale data looked up
// in ICU4J. Locale names are like "en-us", "ar_SA" or "" (root). In this stand-in the "LCID" of a
// locale is the ICU4J ULocale itself.
package com.cognos.i18n;

import com.ibm.icu.text.NumberingSystem;
import com.ibm.icu.util.Currency;
import com.ibm.icu.util.ULocale;

public class ToolkitResources
{
    /** The zero of the locale's native digits, or '0' when they are Latin or not a run of ten. */
    public static char getZeroDigit(String locale)
    {
        ULocale nativeLocale = toULocale(locale).setKeywordValue("numbers", "native");
        String digits = NumberingSystem.getInstance(nativeLocale).getDescription();
        if (NumberingSystem.getInstance(nativeLocale).isAlgorithmic() || digits.length() != 10)
            return '0';
        for (int i = 1; i < 10; i++)
        {
            if (digits.charAt(i) != digits.charAt(0) + i)
                return '0';
        }
        return digits.charAt(0);
    }

    /** The (English) symbol of an ISO 4217 currency, or null when it has none but its code. */
    public static String getSymbolForCurrencyCode(String isoCode)
    {
        try
        {
            String symbol = Currency.getInstance(isoCode).getSymbol(ULocale.ENGLISH);
            return isoCode.equals(symbol) ? null : symbol;
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }

    public static ULocale getLCIDForLocale(String locale)
    {
        return toULocale(locale);
    }

    /** The ISO 4217 code of the locale's country's currency; "" when there is none (e.g. no country). */
    public static String getISOCurrencyCodeForLCID(ULocale lcid)
    {
        Currency currency = Currency.getInstance(lcid);
        return (currency != null) ? currency.getCurrencyCode() : "";
    }

    private static ULocale toULocale(String locale)
    {
        return ULocale.forLanguageTag((locale != null) ? locale.replace('_', '-') : "");
    }
}
