package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Common.CMHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class CGSDataColumn {
	// Column Type
	public CGSWidget.DataType m_type = CGSWidget.DataType.eIgnore;

	// Column Name
	public String m_name = null;

	// List of Column Data
	public Vector<String> m_string_list = new Vector<String>();

	// Index of series in a multiple-element series.
	public int m_elementIndex = 0;

	// true if this is a calculated field
	public boolean m_isCalculated = false;

	// Original column index (of base data)
	public int m_origColIndex = 0;
	
	// Pattern
	public String m_patternXL = null;
	
	// whether shall be included to label
	public boolean m_isIncludeToLabel = false;

	// Context for scoping in of secondary axis values
	public String m_pCtx = null;

	// Axis Target ID for measures (for allowing their display on secondary axes)
	public int m_targetAxis = 1;
	
	// Hint strings
	public ArrayList<String> m_hintString_list = new ArrayList<String>();

	/**
	 * Writes the fields in a fixed order that restore reads back one for one, so adding or
	 * reordering a field here must be mirrored there. The type is stored by enum ordinal, so
	 * reordering DataType constants changes what older streams decode to.
	 */
	public void save(DataOutputStream pStream) throws IOException {
		pStream.writeInt(m_type.ordinal());
		CMHelper.writeNullableString(pStream, m_name);
		pStream.writeInt(m_string_list.size());
		for (String item : m_string_list) {
			CMHelper.writeNullableString(pStream, item);
		}
		pStream.writeInt(m_elementIndex);
		pStream.writeBoolean(m_isCalculated);
		pStream.writeInt(m_origColIndex);
		CMHelper.writeNullableString(pStream, m_patternXL);
		pStream.writeBoolean(m_isIncludeToLabel);
		CMHelper.writeNullableString(pStream, m_pCtx);
		pStream.writeInt(m_targetAxis);
		pStream.writeInt(m_hintString_list.size());
		for (String item : m_hintString_list) {
			CMHelper.writeNullableString(pStream, item);
		}
	}

	public void restore(DataInputStream pStream) throws IOException {
		// An ordinal outside the DataType range throws ArrayIndexOutOfBoundsException rather than
		// falling back to eIgnore.
		m_type = CGSWidget.DataType.values()[pStream.readInt()];
		m_name = CMHelper.readNullableString(pStream);
		// setSize both truncates and pads with nulls, so the list ends with exactly the stored
		// count whatever it held before. A negative count throws.
		m_string_list.setSize(pStream.readInt());
		for (int i = 0; i < m_string_list.size(); i++) {
			m_string_list.set(i, CMHelper.readNullableString(pStream));
		}
		m_elementIndex = pStream.readInt();
		m_isCalculated = pStream.readBoolean();
		m_origColIndex = pStream.readInt();
		m_patternXL = CMHelper.readNullableString(pStream);
		m_isIncludeToLabel = pStream.readBoolean();
		m_pCtx = CMHelper.readNullableString(pStream);
		m_targetAxis = pStream.readInt();
		// Unlike the data list, hint strings are appended, so restoring into a used column keeps
		// its earlier hints ahead of the read ones.
		int tmp = pStream.readInt();
		for (int i = 0; i < tmp; i++) {
			m_hintString_list.add(CMHelper.readNullableString(pStream));
		}
	}
}
