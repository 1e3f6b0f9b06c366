// Stand-in for the dispatcher host utilities (com.cognos.pogo.util), not the real library.
package com.cognos.pogo.util;

import java.util.UUID;

public class StringUtils
{
    /** A value unique to this call, usable as a MIME boundary. */
    public static String getUniqueValue()
    {
        return UUID.randomUUID().toString();
    }
}
