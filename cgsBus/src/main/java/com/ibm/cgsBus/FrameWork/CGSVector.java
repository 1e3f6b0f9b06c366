/*
 * Holds an encoded vector drawing as a CMByteBuffer together with its width and height, plus an
 * optional id; removeReference has no effect.
 */
package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Common.CMByteBuffer;
import com.ibm.cgsBus.Graphics.GRDeviceVector;

public class CGSVector {

	private String			m_id = null;
	private CMByteBuffer	m_buffer = null;
	private	double			m_width = 0;
	private	double			m_height = 0;


	public	CGSVector(CMByteBuffer buffer, double width, double height) {
		m_buffer = buffer;
		m_width = width;
		m_height = height;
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

	public	double	getWidth() { return m_width; }
	public	double	getHeight() { return m_height; }

	/**
	 * Passes the stored buffer and size to GRDeviceVector.decodeBuffer along with the caller's
	 * CGSVectorInterface target.
	 */
	public void decodeBuffer(CGSVectorInterface vecIf) {
		GRDeviceVector.decodeBuffer(vecIf, m_buffer, m_width, m_height);
	}

}
