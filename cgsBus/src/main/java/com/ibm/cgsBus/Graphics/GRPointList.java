/*
 * Stores points as two parallel coordinate arrays whose capacity is fixed at construction. size()
 * reports a count that is set on its own.
 */
package com.ibm.cgsBus.Graphics;

public class GRPointList {
  private int m_size;
  private double m_x[];
  private double m_y[];

  public GRPointList(int size) {
    m_x = new double[size];
    m_y = new double[size];
    for(int i = 0; i < size; ++i) {
      // Slots that were never set read back as NaN.
      m_x[i] = Double.NaN;
      m_y[i] = Double.NaN;
    }
    m_size = size;
  }

  public void setPoint(int pointIdx, double x, double y) {
    m_x[pointIdx] = x;
    m_y[pointIdx] = y;
  }

  public void setPoint(int pointIdx, GRPoint pt) {
    m_x[pointIdx] = pt.x;
    m_y[pointIdx] = pt.y;
  }

  /**
   * Changes only the reported count. The arrays keep their original length, so indexes past it
   * still throw.
   */
  public void setSize(int size) {
    m_size = size;
  }

  public int size() {
    return m_size;
  }

  public double x(int pointIdx) {
    return m_x[pointIdx];
  }

  public double y(int pointIdx) {
    return m_y[pointIdx];
  }

  /**
   * Returns a new GRPoint, so editing it does not change the list.
   */
  public GRPoint pt(int pointIdx) {
    return new GRPoint(m_x[pointIdx], m_y[pointIdx]);
  }
}
