/*
 * Holds one data cell as an index, a double value and a nullable string; save and restore stream
 * these three fields in the same fixed order.
 */
package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Common.CMHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CGSDataItem {
	
	public int m_index;
	public double m_value;
	public String m_pStr;
	/**
	 * Neither constructor sets this and save does not write it, so it is lost by copying or by a
	 * save/restore round trip.
	 */
	public String m_fmtVal;
	
	public CGSDataItem() {
		m_index = -1;
		m_value = 0;
		m_pStr = null;
	}
	
	public CGSDataItem(CGSDataItem pItem) {
		m_index = pItem.m_index;
		m_value = pItem.m_value;
		if (pItem.m_pStr != null)
			m_pStr = pItem.m_pStr;
		else
			m_pStr = null;
	}

	public void save(DataOutputStream pStream) throws IOException {
		pStream.writeInt(m_index);
		pStream.writeDouble(m_value);
		CMHelper.writeNullableString(pStream, m_pStr);
	}

	public void restore(DataInputStream pStream) throws IOException {
		m_index = pStream.readInt();
		m_value= pStream.readDouble();
		m_pStr = CMHelper.readNullableString(pStream);
	}
}
