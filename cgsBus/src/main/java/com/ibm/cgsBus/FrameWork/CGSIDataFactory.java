/*
 * Creates data rows, either empty with a given column count or from an existing row.
 */
package com.ibm.cgsBus.FrameWork;

public interface CGSIDataFactory
{
    public CGSDataRow createDataRow(int numColumns);
    public CGSDataRow createDataRow(CGSDataRow orig);  
}
