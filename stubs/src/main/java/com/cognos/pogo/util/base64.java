// Stand-in for the dispatcher host utilities (com.cognos.pogo.util), not the real library: base64
// decoding over java.util.Base64.
package com.cognos.pogo.util;

import java.io.IOException;

public class base64
{
    /**
     * Decodes base64 text. White space (line breaks, or the single spaces XML text trimming leaves
     * in their place) is skipped. options: 0, the only value callers pass, is the plain alphabet.
     */
    public static byte[] decode(int options, String text) throws IOException
    {
        try
        {
            return java.util.Base64.getDecoder().decode(text.replaceAll("\\s+", ""));
        }
        catch (IllegalArgumentException e)
        {
            throw new IOException("Invalid base64 data", e);
        }
    }
}
