package com.ibm.cgsBus.FrameWork;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * One grid row: per-column items plus its element, category, series and row indexes, all -1 until
 * set.
 */
public class CGSDataRow {

	protected int m_elementIndex;
	protected int m_categoryIndex;
	protected int m_seriesIndex;
	protected int m_rowIndex;
	protected Vector<CGSDataItem> m_pItems;

	public CGSDataRow(int numberOfColumns) {
		m_elementIndex = -1;
		m_categoryIndex = -1;
		m_seriesIndex = -1;
		m_rowIndex = -1;
		m_pItems = new Vector<CGSDataItem>();
		// Every slot gets its own new item so setters never share an item between columns.
		m_pItems.setSize(numberOfColumns);
		for (int ii = 0; ii < numberOfColumns; ++ii) {
			m_pItems.setElementAt(new CGSDataItem(),ii);
		}
	}
	
	/**
	 * Copy constructor: each item is copied into a new item, so changes to the copy's items do not
	 * reach the source.
	 */
	public CGSDataRow(CGSDataRow copyCtor) {
		int size = copyCtor.m_pItems.size();
		m_pItems = new Vector<CGSDataItem>();
		m_pItems.setSize(size);
		for (int ii=0;ii<size;++ii) {
			m_pItems.setElementAt(new CGSDataItem(copyCtor.m_pItems.elementAt(ii)), ii);
		}

		m_elementIndex = copyCtor.m_elementIndex;
		m_categoryIndex = copyCtor.m_categoryIndex;
		m_seriesIndex = copyCtor.m_seriesIndex;
		m_rowIndex = copyCtor.m_rowIndex;
	}

	public void destroy() {
	}

	/**
	 * Save instance data
	 * @param os
	 * @throws IOException
	 */
	public void save(DataOutputStream os) throws IOException {
		// Field order here must match restore: row, element, category, series, then each item.
		os.writeInt(this.getRowIndex());
		os.writeInt(this.getElementIndex());
		os.writeInt(this.getCategoryIndex());
		os.writeInt(this.getSeriesIndex());

		for (CGSDataItem pItem : this.m_pItems) {
			pItem.save(os);
		}

	}   

	/**
	 * Restore instance data
	 * @param is
	 * @throws IOException 
	 */
	public void restore(DataInputStream is) throws IOException {
		this.setRowIndex(is.readInt());
		this.setElementIndex(is.readInt());
		this.setCategoryIndex(is.readInt());
		this.setSeriesIndex(is.readInt());

		for (CGSDataItem pItem : this.m_pItems) {
			pItem.restore(is);
		}

	}

	public void setIndexAt(int index, int value) {
		m_pItems.elementAt(index).m_index = value;
	}

	/**
	 * Index arguments are column positions; an out-of-range position throws from Vector.elementAt.
	 */
	public int getIndexAt(int index) {
		return m_pItems.elementAt(index).m_index;
	}

	public void setValueAt(int index, double value) {
		m_pItems.elementAt(index).m_value = value;
	}

	public double getValueAt(int index) {
		return m_pItems.elementAt(index).m_value;
	}

	/**
	 * Set the cell value as invalid
	 * @param index
	 */
	public void setNaNAt(int index) {
		m_pItems.elementAt(index).m_value = Double.NaN;
	}
	
	/**
	 * Return if the cell value is invalid 
	 * @param index
	 */
	public boolean isNaNAt(int index) {
		return Double.isNaN(m_pItems.elementAt(index).m_value);
	}
	
	public void setFormatStringAt(int index, String formatString) {
		m_pItems.elementAt(index).m_pStr = formatString;
	}

	public int size() {
		return m_pItems.size();
	}
	
	public CGSDataItem getAt(int index) {
		return m_pItems.elementAt(index);
	}

	/**
	 * @param elementIndex the m_elementIndex to set
	 */
	public void setElementIndex(int elementIndex) {
		this.m_elementIndex = elementIndex;
	}

	/**
	 * @return the m_elementIndex
	 */
	public int getElementIndex() {
		return m_elementIndex;
	}

	/**
	 * @param categoryIndex the m_categoryIndex to set
	 */
	public void setCategoryIndex(int categoryIndex) {
		this.m_categoryIndex = categoryIndex;
	}

	/**
	 * @return the m_categoryIndex
	 */
	public int getCategoryIndex() {
		return m_categoryIndex;
	}

	/**
	 * @param seriesIndex the m_seriesIndex to set
	 */
	public void setSeriesIndex(int seriesIndex) {
		this.m_seriesIndex = seriesIndex;
	}

	/**
	 * @return the m_seriesIndex
	 */
	public int getSeriesIndex() {
		return m_seriesIndex;
	}

	/**
	 * @param rowIndex the m_rowIndex to set
	 */
	public void setRowIndex(int rowIndex) {
		this.m_rowIndex = rowIndex;
	}

	/**
	 * @return the m_rowIndex
	 */
	public int getRowIndex() {
		return m_rowIndex;
	}

	/**
	 * Appends an extra item with category index 0.
	 */
	public void appendDummyCategoryItem() {
		// Grows the row by one item, so later saves write one more item than a row built with the
		// original column count reads back.
		CGSDataItem item = new CGSDataItem();
		item.m_index = 0;
		
		m_pItems.add(item);
	}	
	
}
