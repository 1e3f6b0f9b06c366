package com.ibm.cgsBus.Graphics;

import com.ibm.cgsBus.Common.CMIntToShortHashMap;

import java.util.Arrays;

/**
 * This class provides X,Y based storage for image pixels.
 * Storage can be initiated using any available color set/ranges.
 * The actual storages adjusts itself based on number of colors used. 
 */
public final class GRDynamicColorDepthImageBuffer {
	/** Initial number of elements subject to hashmap restrictions */
	private static int  INITIAL_CONTAINERS_SIZE = 200;

	/** 
	 * maximum number of colors you can have in the application before you switch to
	 * 32bit color mode.
	 */
	private static int MAX_COLOR_NUMBER_FOR_SHORT = 5000; 
	
	/**
	 * Images with fewer pixels than this use direct 32bit colors from the start.
	 * Note that, we cannot transform to short based buffer later.
	 */
	private static int MIN_NUMBER_OF_PIXELS_FOR_INDEXED_MODE = 10000;
	
	private int m_width;
	private int m_height;
	
	private short[] m_shortStore;
	private int[] m_intStore;
	
	private CMIntToShortHashMap m_colorToIndex; // maintained if at any time we use short store
	private int[] m_colors;// maintained if at any time we use short store
	private short m_activeColorsCount = 0;// maintained if at any time we use short store
	
	/**
	 * Expands the indexed store into packed colors, one int per cell, by looking each index up in
	 * m_colors. The result is a new array, so later writes to it do not reach m_shortStore.
	 */
	private final int[] getDirectColor() {
		int[] buf = new int[this.m_shortStore.length];
		for (int i=0; i<this.m_shortStore.length; i++) buf[i] = this.m_colors[ this.m_shortStore[i] ];
		return buf;
	}
	
	/**
	 * Records a color that m_colorToIndex does not hold yet. At MAX_COLOR_NUMBER_FOR_SHORT
	 * distinct colors the buffer switches for good to the int store, since no method converts
	 * back.
	 */
	private final void handleNewColor(int cellIndex,int newColor) {
		// check if we can add a new color
		if (this.m_activeColorsCount == MAX_COLOR_NUMBER_FOR_SHORT) {
			// gotta switch to direct colors
			this.m_intStore = getDirectColor();
			// The expansion must run before the new color is written, because the new cell is not
			// yet in the short store.
			this.m_intStore[cellIndex] = newColor;
			
			// A null m_shortStore together with a non-null m_intStore is the flag every accessor
			// checks for direct mode.
			this.m_shortStore = null;
			this.m_colors = null;
			this.m_colorToIndex = null;
		} else {
			// let's add the color to hash
			this.m_shortStore[cellIndex] = this.m_activeColorsCount;
			// The index is taken from the count before it is incremented, so indices run
			// 0..count-1 and each one points at a filled m_colors slot.
			this.m_colors[this.m_activeColorsCount] = newColor;
			this.m_colorToIndex.put(newColor, this.m_activeColorsCount);
			this.m_activeColorsCount++;
		}
	}
	
	/**
	 * Range variant of handleNewColor, filling all cells from startIndex
	 * to endIndex (inclusive) with the new color.
	 * @param startIndex first cell to fill
	 * @param endIndex last cell to fill
	 * @param newColor color not yet known to the index
	 */
	private final void handleNewColor(int startIndex,int endIndex,int newColor) {
		// check if we can add a new color
		if (this.m_activeColorsCount == MAX_COLOR_NUMBER_FOR_SHORT) {
			// gotta switch to direct colors
			this.m_intStore = getDirectColor();
			// endIndex is inclusive, and Arrays.fill takes an exclusive end, hence the +1.
			Arrays.fill(this.m_intStore,startIndex,endIndex+1,newColor);
			
			this.m_shortStore = null;
			this.m_colors = null;
			this.m_colorToIndex = null;
		} else {
			// let's add the color to hash
			Arrays.fill(m_shortStore,startIndex,endIndex+1,this.m_activeColorsCount);
			this.m_colors[this.m_activeColorsCount] = newColor;
			this.m_colorToIndex.put(newColor, this.m_activeColorsCount);
			this.m_activeColorsCount++;
		}
	}
	
	public final void finish() {
		
	}
	
	/**
	 * Changing the size discards all pixel data. The mode is chosen from w*h alone, so 100x100 =
	 * 10000 pixels gets the indexed store while 99x101 = 9999 gets direct ints.
	 */
	public final void setSize(int w,int h) {
		this.m_height = h;
		this.m_width = w;

		if (MIN_NUMBER_OF_PIXELS_FOR_INDEXED_MODE > this.m_height*this.m_width) {
			this.m_intStore = new int[this.m_width*this.m_height];
			
			this.m_shortStore = null;
			this.m_colors = null;
			this.m_colorToIndex = null;
		} else {
			this.m_shortStore = new short[this.m_width*this.m_height];
			// Sized to the color cap, so every index below the cap has a slot.
			this.m_colors = new int[MAX_COLOR_NUMBER_FOR_SHORT];
			this.m_colorToIndex = new CMIntToShortHashMap(INITIAL_CONTAINERS_SIZE);
			
			this.m_intStore = null;
			// Resetting the count matters because m_colorToIndex is new here, and the old indices
			// would otherwise point past its entries.
			this.m_activeColorsCount = 0;
		}
	}
	
	public final void start() {
	}
	
	public final void putPixel(int pos,int color) {
		// check if the direct colors are in operation
		if (this.m_intStore != null) {
			this.m_intStore[pos] = color;
		} else {
			// we gotta deal in short color array
			short colIndex = this.m_colorToIndex.get(color);
			
			// A result of -1 is the miss value from the map; the lookup and the range branch in
			// putPixels rely on it.
			if (colIndex == -1) {
				handleNewColor(pos,color);
			} else {
				this.m_shortStore[pos] = colIndex;
			}
		}
	}
	
	public final void putPixels(int startIndex,int len,int color) {
		// check if the direct colors are in operation
		if (this.m_intStore != null) {
			Arrays.fill(this.m_intStore,startIndex,startIndex+len,color);
		} else {
			// we gotta deal in short color array
			short colIndex = this.m_colorToIndex.get(color);
			
			if (colIndex == -1) {
				// Converts the length into the inclusive end index that the range overload
				// expects, so len 3 from 10 fills cells 10..12.
				handleNewColor(startIndex,startIndex+len-1,color);
			} else {
				Arrays.fill(m_shortStore,startIndex,startIndex+len,colIndex);
			}
		}
	}
	
	public final int getPixel(int pos) {
		if (this.m_intStore != null) {
			return this.m_intStore[pos];
		} else {
			return this.m_colors[this.m_shortStore[pos]];
		}
	}

	/**
	 * In direct mode this hands back the live store, so writes to it change the buffer. In indexed
	 * mode it returns a fresh copy instead.
	 */
	public final int[] getUnCompressedPixels() {
		if (this.m_intStore != null) {
			return this.m_intStore;
		} else {
			return getDirectColor();
		}
	}
}
