package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Graphics.GRText;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropFillRect;
import com.ibm.cgsBus.Properties.CGSPropFormatNumericBase;
import com.ibm.cgsBus.Properties.CGSPropNumericAxis;
import com.ibm.cgsBus.Properties.CGSPropWaterline;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBox;
import com.ibm.cgsBus.Types.CGSTypeSize;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.awt.Point;
import java.util.Vector;

/**
 * Read-only view of a widget plus the few hooks that properties and renderers need: data access,
 * formatting, statistics, legend population and SVG output.
 */
public interface CGSWidgetRef {

	public	CGSProp					getBaseProp();
	public	CGSWidget.WidgetType	getType();
	
	public 	CGSEnums.ChartSubType	getChartSubtype(int index);
	public 	CGSCanvasRef			getCanvas();
	public	int						getWidgetIndex();
	public	int						getMeasureCount();
	public	boolean					isMultiMeasure();	// If true, a series is a measure.  If multiMeasure is not enabled and there is only one measure but multiple series, the series become the measures.
	public	boolean					isDataPointShapeByCategory();
	public	boolean					isShowNestedLabels();
	public	boolean 				isCategoriesReversed();
	/**
	 * The measure argument allows each measure to have its own series order.
	 */
	public	boolean					isSeriesReversed(int measure);
	public 	boolean					isVerticalOrientation();
	public	CGSData					getData(int table);
	public	double[]				getChartExtents(CGSPropNumericAxis axis, CGSEnums.PropType propType);
	public	CGSTypeSize				getChartSize();
	public	CGSWidget.NumericAxisInfo 	getAxisInfo(CGSEnums.PropType type);
	public	boolean					getDataValueAsString(CGSData data, int series, int measure, double value, CGSTypeString str);
	public	String					getDataValueAsString(int series, int measure, double value, CGSWidget.DataTableId table);
	public	CGSFormatter			getFormatter(CGSPropFormatNumericBase format);
	public	CGSTypeBox				getLocation();
	/**
	 * Maps a measure, series and row triple onto a data row index.
	 */
	public	int						getRow(int measure, int series, int row);
	public	boolean					isDetectionAreaRequired(CGSEnums.DetArea type, int row);
	public	Vector<CGSPropFillRect>	getFillRectList();
	public	CGSPropChart.MaterialEffect	getMaterialEffect();
	public	double					getStatisticalValue(CGSPropWaterline waterline, boolean uniqueSeries, float[] values, boolean positive, int series);
	/**
	 * dataCount and startingColumn limit which entries of values are used.
	 */
	public 	double					getStatisticalValue(CGSEnums.StatType type, double affectedStart, double affectedEnd,  float[] values, int dataCount, int startingColumn, boolean isCategory);
	
	/**
	 * The originTableId arguments select which source table the column and row indices refer to.
	 */
	public	int						getDataColumnCount(int originTableId);
	public	CGSWidget.DataType		getDataColumnType(int columnId, int originTableId);
	public	String					getDataColumnName(int column, int originTableId);
	public	String					getDataColumnString(int column, int origTableId, int row);
	public	CGSDataRow				getDataRow(int row, int originTableId);
	
	public	void					populateLegend();
	public	boolean					isChartMirroringEnabled();
	public	boolean					isMatrix();
	public	void					addSVGLabel(String outStr, int x, int y, GRText text, boolean shadow);
	public	void					addSVGImage(String imgHandle, int x, int y);
	public	void					addSVGAngledLabel(String sText, Point[] points, GRText text);

	// The next few methods are for SVG output	
	public boolean 	isSVG();
	/**
	 * start and sweep describe an arc within the given box.
	 */
	public	void	addSVGOutline(int x, int y, int width, int height, double start, double sweep);
	public	void	dumpSVG(String filename);
	
	public 	CGSIDataFactory getDataFactory();	// This is the data factory associated with the property and may or may not be the data factory for this widget
	public 	void setDataFactory(CGSIDataFactory dataFactory);

}
