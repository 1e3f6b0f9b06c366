/*
 * Computes the bounding box of a set of outline points and keeps it with a data row index. Every
 * point widens the minimum and maximum x and y. With (3,5) and (1,8) the box is x 1..3 and y 5..8.
 * With no points, each minimum stays Integer.MAX_VALUE and each maximum stays Integer.MIN_VALUE.
 */
package com.ibm.cgsBus.FrameWork;

import java.awt.Point;

public class CGSDetectAreaExtents {
    
    private int m_minX;
    private int m_maxX;
    private int m_minY;
    private int m_maxY;
    private int m_row;
    
    public CGSDetectAreaExtents(Point [] points, int row) {
        
        m_minX = Integer.MAX_VALUE;
        m_maxX = Integer.MIN_VALUE;
        m_minY = Integer.MAX_VALUE;
        m_maxY = Integer.MIN_VALUE;
        
        m_row = row;
        
        for (int i = 0; i < points.length; i++) {
            if (!Double.isNaN(points[i].getX())) {
                m_minX = Math.min(m_minX, points[i].x);
                m_maxX = Math.max(m_maxX, points[i].x);
            }
            if (!Double.isNaN(points[i].getY())) {
                m_minY = Math.min(m_minY, points[i].y);
                m_maxY = Math.max(m_maxY, points[i].y);
            }
        }
        
    }
    
    /**
     * The row is not printed.
     */
    public String toString()
    {
        String retVal = "";
        
        retVal +="************************ DectectAreaExtents ************************\n";
        retVal +="maxX: " + m_maxX + "\n";
        retVal +="minX: " + m_minX + "\n";
        retVal +="maxY: " + m_maxY + "\n";
        retVal +="minY: " + m_minY + "\n";
        return retVal;
    }
    
    public int getMinX() {
        return m_minX;
    }
    
    public int getMaxX() {
        return m_maxX;
    }
    
    public int getMinY() {
        return m_minY;
    }
    
    public int getMaxY() {
        return m_maxY;
    }
    
    public int getRow() {
        return m_row;
    }

}
