/*
 * Reads little-endian int32 values, 64-bit floats, bytes and length-prefixed UTF-8 strings from a
 * byte array. It uses absolute ByteBuffer reads at its own cursor m_readPos, which every read or
 * skip moves forward. Reading past the end of the array throws IndexOutOfBoundsException.
 */
package com.ibm.cgsBus.EntryPoint;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class EPStream
{
    protected int        m_readPos    = -1;
    protected ByteBuffer m_readStream = null;
    
    public EPStream(byte[] stream)
    {
        m_readStream = ByteBuffer.wrap(stream);
        m_readStream.order(ByteOrder.LITTLE_ENDIAN);
        m_readPos = 0;
    }    
    
    public void skipInt32()
    {
        // Moves the cursor without checking the bounds, so an overrun shows up only on the next
        // read.
        m_readPos+=4;
    }

    public void skipString()
    {
        // Reads the int32 length and skips that many bytes without decoding them.
        int size = readInt32();
        m_readPos+=size;
    }
    
    public boolean readBool()
    {
        byte b = m_readStream.get(m_readPos);
        m_readPos++;
        return (b!=0);
    }
    
    public double readFloat64()
    {
        double d = m_readStream.getDouble(m_readPos);
        m_readPos+=8;
        return d;
    }
    
    public int readInt32()
    {
        int n = m_readStream.getInt(m_readPos);
        m_readPos+=4;
        return n;
    }
    
    public String readString()
        throws RuntimeException
    {
        // The format is an int32 length followed by that many UTF-8 bytes: 03 00 00 00 61 62 63
        // gives "abc" and moves the cursor 7 bytes. A length of 0 returns an empty string, and a
        // negative length makes the array allocation throw.
        int size = readInt32();
        String value = null;
        
        byte[] buffer = new byte[size];
        for (int i=0;i<size;i++)
        {
            buffer[i] = m_readStream.get(m_readPos);
            m_readPos++;
        }
        if (size == 0)
        {
            value="";
        }
        else
        {
            try
            {
                value  = new String(buffer, "UTF-8"); //$NON-NLS-1$
            }
            catch(UnsupportedEncodingException e)
            {
                throw(new RuntimeException("Unable to parse UTF-8 characters in string."));
            }
        }
        return value;
    }
}
