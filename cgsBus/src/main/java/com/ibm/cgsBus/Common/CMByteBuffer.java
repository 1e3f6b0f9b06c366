package com.ibm.cgsBus.Common;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Growable output buffer of bytes. Numbers are written in little-endian order, as
 * GRDeviceVector.decodeBuffer, OVVector and the readers of the vector stream expect.
 */
public class CMByteBuffer
{
	public CMByteBuffer()
	{
		// Starts at 256 bytes and grows on demand.
		m_bytes = new byte[256];
		m_count = 0;
	}

	/**
	 * Appends 4 bytes, lowest byte first.
	 */
	public void appendInt(int value)
	{
		ensureCapacity(4);
		// Each cast keeps the low 8 bits, e.g. 0x01020304 is written as 04 03 02 01.
		m_bytes[m_count++] = (byte) value;
		m_bytes[m_count++] = (byte) (value >> 8);
		m_bytes[m_count++] = (byte) (value >> 16);
		m_bytes[m_count++] = (byte) (value >> 24);
	}

	/**
	 * Appends the 8 bytes of the IEEE 754 value, lowest byte first.
	 */
	public void appendDouble(double value)
	{
		// doubleToLongBits writes every NaN with the same bit pattern.
		long bits = Double.doubleToLongBits(value);
		ensureCapacity(8);
		for (int i = 0; i < 8; i++)
		{
			m_bytes[m_count++] = (byte) (bits >> (8 * i));
		}
	}

	/**
	 * Appends the UTF-8 bytes of the text only: no length and no terminating 0 (the "vec" magic
	 * is exactly 3 bytes). Null appends nothing.
	 */
	public void appendRawString(String text)
	{
		if (text != null)
		{
			appendBytes(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Appends the number of UTF-8 bytes of the text as an int (the terminating 0 not counted),
	 * the bytes, and one 0 byte; GRDeviceVector.decodeString reads it back. Null is written as "".
	 */
	public void appendString(String text)
	{
		// For example, "ab" is written as 02 00 00 00 61 62 00, which is 7 bytes.
		byte[] bytes = (text == null) ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
		appendInt(bytes.length);
		appendBytes(bytes);
		ensureCapacity(1);
		m_bytes[m_count++] = 0;
	}

	public void appendBytes(byte[] bytes)
	{
		ensureCapacity(bytes.length);
		System.arraycopy(bytes, 0, m_bytes, m_count, bytes.length);
		m_count += bytes.length;
	}

	/**
	 * Returns the number of bytes written.
	 */
	public int pcount()
	{
		return m_count;
	}

	/**
	 * Returns a copy of exactly the bytes written (an empty array for an empty buffer).
	 */
	public byte[] str()
	{
		return Arrays.copyOf(m_bytes, m_count);
	}

	/**
	 * Empties the buffer; the storage is kept.
	 */
	public void reset()
	{
		m_count = 0;
	}

	private void ensureCapacity(int extra)
	{
		if (m_count + extra > m_bytes.length)
		{
			// Doubles the storage, or grows to the exact need if that is larger. E.g. a full
			// 256-byte buffer grows to 512, while 1000 bytes into an empty one grow it to 1000.
			m_bytes = Arrays.copyOf(m_bytes, Math.max(m_bytes.length * 2, m_count + extra));
		}
	}

	private byte[] m_bytes;
	private int m_count;
}
