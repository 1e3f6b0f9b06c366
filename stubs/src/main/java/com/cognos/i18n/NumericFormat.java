// Stand-in for the formatting library (com.cognos.i18n), not the real library: the number settings
// an interval format writes its numbers with, held in an ICU4J DecimalFormat of the locale.
package com.cognos.i18n;

import com.ibm.icu.text.DecimalFormat;
import com.ibm.icu.text.DecimalFormatSymbols;
import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.util.ULocale;

import java.util.Locale;

public class NumericFormat
{
    private final ULocale m_locale;
    private final DecimalFormat m_format;

    /** Whole numbers, not grouped. */
    public NumericFormat(Locale locale)
    {
        m_locale = ULocale.forLocale(locale);
        m_format = new DecimalFormat("0", new DecimalFormatSymbols(m_locale));
    }

    /** Groups of this size; -1 (unset) or 0 for no grouping. */
    public void setGroupingSize(int size)
    {
        m_format.setGroupingUsed(size > 0);
        if (size > 0)
            m_format.setGroupingSize(size);
    }

    /** An empty sign keeps the locale's. */
    public void setMinusSign(String sign)
    {
        if (sign == null || sign.length() == 0)
            return;
        DecimalFormatSymbols symbols = m_format.getDecimalFormatSymbols();
        symbols.setMinusSignString(sign);
        m_format.setDecimalFormatSymbols(symbols);
    }

    /** The digits used are this zero and the nine characters after it. */
    public void setZeroDigit(char zero)
    {
        DecimalFormatSymbols symbols = m_format.getDecimalFormatSymbols();
        symbols.setZeroDigit(zero);
        m_format.setDecimalFormatSymbols(symbols);
    }

    public ULocale getULocale()
    {
        return m_locale;
    }

    /** A copy of the number format, padding with zeros to at least minDigits digits. */
    public NumberFormat getNumberFormat(int minDigits)
    {
        NumberFormat format = (NumberFormat) m_format.clone();
        format.setMinimumIntegerDigits(minDigits);
        return format;
    }

    public String getDecimalSeparator()
    {
        return m_format.getDecimalFormatSymbols().getDecimalSeparatorString();
    }

    public String getMinusSign()
    {
        return m_format.getDecimalFormatSymbols().getMinusSignString();
    }
}
