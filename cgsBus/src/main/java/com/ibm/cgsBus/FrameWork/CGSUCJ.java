/*
 * Holds a CMByteBuffer given at construction plus an optional string id; the buffer is returned as
 * stored, and removeReference has no effect.
 */
package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Common.CMByteBuffer;

public class CGSUCJ {

	private String			m_id = null;
	private CMByteBuffer	m_buffer = null;


	public	CGSUCJ(CMByteBuffer buffer) {
		m_buffer = buffer;
	}

	public	void removeReference() {}

	public	void	setId(String id) {
		m_id = id;
	}

	public	String	getId() {
		return m_id;
	}

	public	CMByteBuffer getBuffer() {
		return m_buffer;
	}

}
