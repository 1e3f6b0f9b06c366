// Stand-in for the formatting library (com.ibm.cognos.i18n), not the real library: formats a time
// interval with the numbers of a NumericFormat and, in the long style, ICU4J's unit names.
// Short style: "[d ]h:m:s[.fff]" with the time separator; long style: "d days h hours ...".
// Each field is shown by a code: 0 hidden, 1 shown, 2 one digit, 3 two digits, 7 three digits
// (for milliseconds in the short style: that many digits of the fraction, 3 when just shown).
// The amount of fields above the largest shown one (or above the unit a FORMAT_AS_ type names) is
// carried into it; fields below the smallest shown one are dropped.
package com.ibm.cognos.i18n;

import com.cognos.i18n.NumericFormat;
import com.ibm.cognos.i18n.util.IntervalDHMSM;
import com.ibm.icu.text.MeasureFormat;
import com.ibm.icu.util.Measure;
import com.ibm.icu.util.MeasureUnit;

import java.util.Locale;

public class IntervalFormat
{
    public enum IntervalFormatStyle
    {
        LONG_INTERVAL, SHORT_INTERVAL
    }

    public enum IntervalFormatDTType
    {
        FORMAT_DTTYPE_DEFAULT, FORMAT_AS_DAYS, FORMAT_AS_HOURS, FORMAT_AS_MINUTES, FORMAT_AS_SECONDS, FORMAT_AS_MILLISECONDS
    }

    private static final int DAYS = 0, HOURS = 1, MINUTES = 2, SECONDS = 3, MILLISECONDS = 4;
    private static final long[] UNIT_MS = { 86400000L, 3600000L, 60000L, 1000L, 1L };
    private static final MeasureUnit[] UNITS =
        { MeasureUnit.DAY, MeasureUnit.HOUR, MeasureUnit.MINUTE, MeasureUnit.SECOND, MeasureUnit.MILLISECOND };

    private NumericFormat m_numericFormat = new NumericFormat(Locale.ENGLISH);
    private final int[] m_show = { 1, 3, 3, 3, 0 };
    private String m_timeSeparator = ":";
    private IntervalFormatStyle m_style = IntervalFormatStyle.SHORT_INTERVAL;

    public IntervalFormat()
    {
    }

    public void setNumericFormat(NumericFormat numericFormat)
    {
        m_numericFormat = numericFormat;
    }

    public void showDays(int code)
    {
        m_show[DAYS] = code;
    }

    public void showHours(int code)
    {
        m_show[HOURS] = code;
    }

    public void showMinutes(int code)
    {
        m_show[MINUTES] = code;
    }

    public void showSeconds(int code)
    {
        m_show[SECONDS] = code;
    }

    public void showMilliseconds(int code)
    {
        m_show[MILLISECONDS] = code;
    }

    public void setTimeSeparatorSymbol(String separator)
    {
        m_timeSeparator = separator;
    }

    public void setStyle(IntervalFormatStyle style)
    {
        m_style = style;
    }

    public IntervalFormatStyle getStyle()
    {
        return m_style;
    }

    public String format(IntervalDHMSM interval, IntervalFormatDTType type)
    {
        int largest = (type == null || type == IntervalFormatDTType.FORMAT_DTTYPE_DEFAULT) ? DAYS : type.ordinal() - 1;
        boolean[] shown = new boolean[5];
        boolean any = false;
        for (int i = largest; i < 5; i++)
        {
            shown[i] = m_show[i] != 0;
            any |= shown[i];
        }
        if (!any)
            shown[largest] = true;
        long rest = interval.getTotalMilliseconds();
        long[] values = new long[5];
        for (int i = 0; i < 5; i++)
        {
            if (shown[i])
            {
                values[i] = rest / UNIT_MS[i];
                rest -= values[i] * UNIT_MS[i];
            }
        }

        StringBuilder result = new StringBuilder();
        if (interval.isNegative() && interval.getTotalMilliseconds() != 0)
            result.append(m_numericFormat.getMinusSign());
        if (m_style == IntervalFormatStyle.LONG_INTERVAL)
        {
            String space = "";
            for (int i = 0; i < 5; i++)
            {
                if (shown[i])
                {
                    MeasureFormat format = MeasureFormat.getInstance(m_numericFormat.getULocale(),
                        MeasureFormat.FormatWidth.WIDE, m_numericFormat.getNumberFormat(minDigits(m_show[i])));
                    result.append(space).append(format.format(new Measure(values[i], UNITS[i])));
                    space = " ";
                }
            }
            return result.toString();
        }

        String separator = "";
        for (int i = DAYS; i <= SECONDS; i++)
        {
            if (shown[i])
            {
                result.append(separator).append(number(values[i], minDigits(m_show[i])));
                separator = (i == DAYS) ? " " : m_timeSeparator;
            }
        }
        if (shown[MILLISECONDS])
        {
            if (separator.length() == 0)
                return result.append(number(values[MILLISECONDS], minDigits(m_show[MILLISECONDS]))).toString();
            int digits = (m_show[MILLISECONDS] == 2) ? 1 : (m_show[MILLISECONDS] == 3) ? 2 : 3;
            result.append(m_numericFormat.getDecimalSeparator())
                .append(number(values[MILLISECONDS] / (long) Math.pow(10, 3 - digits), digits));
        }
        return result.toString();
    }

    private String number(long value, int minDigits)
    {
        return m_numericFormat.getNumberFormat(minDigits).format(value);
    }

    /** The fewest digits a field code asks for. */
    private static int minDigits(int code)
    {
        return (code == 3) ? 2 : (code == 7) ? 3 : 1;
    }
}
