// Stand-in for the formatting library (com.ibm.cognos.i18n), not the real library: a signed time
// interval given as days, hours, minutes, seconds and milliseconds (any field may exceed its range).
package com.ibm.cognos.i18n.util;

public class IntervalDHMSM
{
    private final boolean m_negative;
    private final long m_totalMilliseconds;

    public IntervalDHMSM(boolean negative, long days, long hours, long minutes, long seconds, long milliseconds)
    {
        m_negative = negative;
        m_totalMilliseconds = (((days * 24 + hours) * 60 + minutes) * 60 + seconds) * 1000 + milliseconds;
    }

    public boolean isNegative()
    {
        return m_negative;
    }

    /** The magnitude of the interval in milliseconds. */
    public long getTotalMilliseconds()
    {
        return m_totalMilliseconds;
    }
}
