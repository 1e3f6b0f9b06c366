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
	 * Maps a group, series and element triple onto a data row index.
	 */
	public	int						getRow(int groupIndex, int seriesIndex, int elementIndex);
	public	boolean					isDetectionAreaRequired(CGSEnums.DetArea type, int row);
	public	Vector<CGSPropFillRect>	getFillRectList();
	public	CGSPropChart.MaterialEffect	getMaterialEffect();
	public	double					getStatisticalValue(CGSPropWaterline waterline, boolean isComputingWaterlineEnd, float[] percentValues, boolean forBarChart, int measureIndex);
	/**
	 * elementIndex and measureIndex select the data that the statistic is computed over.
	 */
	public 	double					getStatisticalValue(CGSEnums.StatType type, double value, double offset,  float[] percentValues, int elementIndex, int measureIndex, boolean isComputingWaterlineEnd);
	
	/**
	 * The originTableId arguments select which source table the column and row indices refer to.
	 */
	public	int						getDataColumnCount(int originTableId);
	public	CGSWidget.DataType		getDataColumnType(int columnId, int originTableId);
	public	String					getDataColumnName(int column, int originTableId);
	public	String					getDataColumnString(int column, int stringIndex, int originTableId);
	public	CGSDataRow				getDataRow(int row, int originTableId);
	
	public	void					populateLegend();
	public	boolean					isChartMirroringEnabled();
	public	boolean					isMatrix();
	public	void					addSVGLabel(String outStr, int x, int y, GRText text, boolean rotated);
	public	void					addSVGImage(String imgHandle, int x, int y);
	public	void					addSVGAngledLabel(String sText, Point[] points, GRText text);

	// The next few methods are for SVG output	
	public boolean 	isSVG();
	/**
	 * strokeWidth and radius give the outline's line width and corner radius.
	 */
	public	void	addSVGOutline(int x, int y, int width, int height, double strokeWidth, double radius);
	public	void	dumpSVG(String svg);
	
	public 	CGSIDataFactory getDataFactory();	// This is the data factory associated with the property and may or may not be the data factory for this widget
	public 	void setDataFactory(CGSIDataFactory dataFactory);

}
