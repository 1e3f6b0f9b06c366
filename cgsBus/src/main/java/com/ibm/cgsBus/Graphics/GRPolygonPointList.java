/*
 * Keeps a fixed number of entries, each made of three 2D points (inner, mid, outer) and a
 * dash-stop flag, stored in parallel coordinate arrays that share one index. Entries start unset
 * until setPoint fills them, offset shifts one entry, and the point accessors copy its coordinates
 * into a caller-supplied GRPoint.
 */
package com.ibm.cgsBus.Graphics;

public class GRPolygonPointList
{
	// Data attributes
	private double[] m_xInner;
	private double[] m_yInner;
	private double[] m_xMid;
	private double[] m_yMid;
	private double[] m_xOuter;
	private double[] m_yOuter;
	private boolean[] m_isDashStop;

	public GRPolygonPointList(int size)
	{
		m_xInner = new double[size];
		m_yInner = new double[size];
		m_xMid   = new double[size];
		m_yMid   = new double[size];
		m_xOuter = new double[size];
		m_yOuter = new double[size];
		m_isDashStop = new boolean[size];
		// Unset coordinates are NaN rather than Java's default zero, so an unfilled entry cannot
		// pass for a real point at the origin.
		for (int i = 0; i < size; ++i)
		{
			m_xInner[i] = Double.NaN;
			m_yInner[i] = Double.NaN;
			m_xMid[i]   = Double.NaN;
			m_yMid[i]   = Double.NaN;
			m_xOuter[i] = Double.NaN;
			m_yOuter[i] = Double.NaN;
			m_isDashStop[i] = false;
		}
	}

	/**
	 * Only the coordinate values are stored, so later changes to the argument points do not affect
	 * this list.
	 */
	public void setPoint(int index, GRPoint pInner, GRPoint pMid, GRPoint pOuter, boolean bDashStop)
	{
		m_xInner[index] = pInner.x;
		m_yInner[index] = pInner.y;
		m_xMid[index] = pMid.x;
		m_yMid[index] = pMid.y;
		m_xOuter[index] = pOuter.x;
		m_yOuter[index] = pOuter.y;
		m_isDashStop[index] = bDashStop;
	}

	/**
	 * Moves all three points of one entry together: (1,2) shifted by (3,-1) becomes (4,1). An
	 * unset entry stays NaN.
	 */
	public void offset(int index, double xOffset, double yOffset)
	{
		m_xInner[index] += xOffset;
		m_yInner[index] += yOffset;
		m_xMid[index]   += xOffset;
		m_yMid[index]   += yOffset;
		m_xOuter[index] += xOffset;
		m_yOuter[index] += yOffset;
	}

	/**
	 * This is the capacity fixed at construction, not the number of entries set.
	 */
	public int size()
	{
		return m_xInner.length;
	}

	public double xInner(int index)
	{
		return m_xInner[index];
	}

	public double yInner(int index)
	{
		return m_yInner[index];
	}

	public double xMid(int index)
	{
		return m_xMid[index];
	}

	public double yMid(int index)
	{
		return m_yMid[index];
	}

	public double xOuter(int index)
	{
		return m_xOuter[index];
	}

	public double yOuter(int index)
	{
		return m_yOuter[index];
	}

	public boolean isDashStop(int index)
	{
		return m_isDashStop[index];
	}

	/**
	 * Overwrites and returns pnt, so one GRPoint can be reused across indices.
	 */
	public GRPoint inner(int index, GRPoint pnt)
	{
		pnt.x = m_xInner[index];
		pnt.y = m_yInner[index];
		return pnt;
	}

	public GRPoint mid(int index, GRPoint pnt)
	{
		pnt.x = m_xMid[index];
		pnt.y = m_yMid[index];
		return pnt;
	}

	public GRPoint outer(int index, GRPoint pnt)
	{
		pnt.x = m_xOuter[index];
		pnt.y = m_yOuter[index];
		return pnt;
	}
}
