/*
 * A changeable x,y point in double precision that defaults to the origin.
 */
package com.ibm.cgsBus.Graphics;

public class GRPoint {
  public double x;
  public double y;
  
  public GRPoint() {
    x = y = 0;
  }
  
  public GRPoint(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
