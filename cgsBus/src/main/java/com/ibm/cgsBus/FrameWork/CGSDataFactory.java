/*
 * Implements CGSIDataFactory by constructing CGSDataRow objects, either sized or copied from an
 * existing row.
 */
package com.ibm.cgsBus.FrameWork;

public class CGSDataFactory implements CGSIDataFactory {

	@Override
	public CGSDataRow createDataRow(int size) {
		return new CGSDataRow(size);
	}
	
	@Override
	public CGSDataRow createDataRow(CGSDataRow row) {
		return new CGSDataRow(row);
	}
	
}
