package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Graphics.GRAxis;
import com.ibm.cgsBus.Graphics.GRAxisData;
import com.ibm.cgsBus.Graphics.GRAxisDiscrete;
import com.ibm.cgsBus.Graphics.GRDevice;
import com.ibm.cgsBus.Graphics.GRDeviceVector;
import com.ibm.cgsBus.Properties.CGSPropCanvas;
import com.ibm.cgsBus.Properties.CGSPropDiscreteAxis;
import com.ibm.cgsBus.Properties.CGSPropDiscreteAxisX;
import com.ibm.cgsBus.Properties.CGSPropFont;
import com.ibm.cgsBus.Properties.CGSPropMatrix;
import com.ibm.cgsBus.Properties.CGSPropMatrixAxisXYB;
import com.ibm.cgsBus.Properties.CGSPropNumericAxis;
import com.ibm.cgsBus.Properties.CGSPropOthersGroupB;
import com.ibm.cgsBus.Properties.CGSPropParetoAxisRight;
import com.ibm.cgsBus.Properties.CGSPropTickLabelDiscrete;
import com.ibm.cgsBus.Properties.CGSPropTickLabelMatrix;
import com.ibm.cgsBus.Properties.CGSPropTickLabelNumeric;
import com.ibm.cgsBus.Properties.CGSPropTitle;
import com.ibm.cgsBus.Types.CGSEnums;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Vector;

public abstract class CGSWidget implements CGSWidgetRef
{
	private CGSCanvasRef m_pCanvas = null;

	// Data table definitions
	public enum DataTableId
	{
		eDataTableDefault(0),
   		eDataTableMapChartPointLayer(1),
   		eDataTableGanttTaskDependency(2),
   		eDataTableGanttTaskProject(3),
   		eDataTableGanttResourceProject(4),
   		eDataTableCount(5);

		// Aliases of the tables above
		public static final DataTableId eDataTableMapChartRegionLayer = eDataTableDefault;
		public static final DataTableId eDataTableGanttTask = eDataTableDefault;				// Default data table
		public static final DataTableId eDataTableGanttResource = eDataTableMapChartPointLayer;	// Overlaps with eDataTableMapChartPointLayer

		private final int id;

		DataTableId(int id) { this.id = id; }
		public int getValue() { return id; }
	}

	
	// Matrix axis object
	public static class Axis
	{
		public GRAxisData m_axisData = new GRAxisData();
		public GRAxis m_axis = null;
	}
	
	// Numeric axis information
	public static class NumericAxisInfo
	{
		public static final int eNotUsed = -1;
		public static final int eBottom = 0;
		public static final int eLeft = 1;
		public static final int eRight = 2;
		
		public static final int eTopLeft = 3;
		public static final int eTopRight = 4;
		public static final int eBottomLeft = 5;
		public static final int eBottomRight = 6;
		
		public CGSPropNumericAxis axisProp = null;
		public boolean isVertical = true;
		public boolean isStacked = false;
		public int location = eNotUsed;
		public double minValue = Double.NaN;
		public double maxValue = Double.NaN;
		public double maxDataValue = Double.NaN;
		public double interval = Double.NaN;
	}

	// Detect areas
	protected Vector<CGSDetectArea> m_pDetAreas = new Vector<CGSDetectArea>();
	
	protected CGSData []m_data = null;


	// Offset added to the axis draw positions
	private Point m_relChartOffset = new Point();


	/**
	 * Fills the discrete and matrix axis data in mi and builds their axis objects. It must run
	 * before drawing, since drawAxes and drawMatrixAxisDetectionAreas read m_axis and m_drawAreas
	 * from these objects.
	 */
	protected void configureAxisObjects(MatrixInfo mi)
	{
		NumericAxisInfo []numericAxes = getNumericAxisProps(mi);
		CGSPropDiscreteAxis discreteAxis = getDiscreteAxisProps();
		int i;

		CGSPropMatrix matrix = (CGSPropMatrix )getBaseProp().getProp(CGSEnums.PropType.ePropMatrix);
		boolean showInMatrix = matrix.getShowInMatrix();
		boolean isFlipped = getCanvas().isChartMirroringEnabled();
		
		if(discreteAxis != null)
		{
			if(discreteAxis.getPropType() == CGSEnums.PropType.ePropDiscreteAxisX)
			{
				((CGSPropDiscreteAxisX )discreteAxis).setShowNestedLabels(false);
				
				if(((CGSPropDiscreteAxisX )discreteAxis).getReverseOrderOfCategories() == true)
				{
					String tmp;
					// Reverses the category labels in place by swapping ends toward the middle;
					// with an odd count the middle label stays put, and zero or one label leaves
					// the array unchanged.
					int halfLen = (mi.m_discrete.m_axisData.m_tickStrings.length)/2;
					for(i=0;i<halfLen;++i)
					{
						tmp = mi.m_discrete.m_axisData.m_tickStrings[i];
						mi.m_discrete.m_axisData.m_tickStrings[i] = mi.m_discrete.m_axisData.m_tickStrings[mi.m_discrete.m_axisData.m_tickStrings.length-1-i];
						mi.m_discrete.m_axisData.m_tickStrings[mi.m_discrete.m_axisData.m_tickStrings.length-1-i] = tmp;
					}
				}
			}
			
			CGSPropTitle discreteTitle = (CGSPropTitle )discreteAxis.getProp(CGSEnums.PropType.ePropTitle);
			CGSPropTickLabelDiscrete discreteTickLabel = (CGSPropTickLabelDiscrete )discreteAxis.getProp(CGSEnums.PropType.ePropTickLabelDiscrete);

			// Location depends on the orientation and on chart mirroring
			if(isVerticalOrientation() == true)
				mi.m_discrete.m_axisData.m_location = 20992;
			else
				mi.m_discrete.m_axisData.m_location = isFlipped ? 24584 : 24577;

			// Titles and tick labels show on the matrix axis only when the matrix display is on;
			// the same flag later hides them on the ordinary axes, so a label appears in one place
			// only.
			mi.m_discrete.m_axisData.m_titleVisible = showInMatrix && discreteTitle.getVisible();
			mi.m_discrete.m_axisData.m_title = discreteTitle.getLabel();
			// An empty label falls back to the first axis title of the default data table.
			if(mi.m_discrete.m_axisData.m_title.length() == 0)
				mi.m_discrete.m_axisData.m_title = m_data[DataTableId.eDataTableDefault.getValue()].getAxisTitle(0);
			mi.m_discrete.m_axisData.m_titleFont = (CGSPropFont )discreteTitle.getProp(CGSEnums.PropType.ePropFont);

			mi.m_discrete.m_axisData.m_tickVisible = showInMatrix && discreteTickLabel.getVisible();
			mi.m_discrete.m_axisData.m_tickAutoTruncation = discreteTickLabel.getAllowTruncation();
			mi.m_discrete.m_axisData.m_tickTruncationText = discreteTickLabel.getTruncationText();
			mi.m_discrete.m_axisData.m_tickManualMaxChars = discreteTickLabel.getMaxCharacters();
			mi.m_discrete.m_axisData.m_tickFont = (CGSPropFont )discreteTickLabel.getProp(CGSEnums.PropType.ePropFont);
			mi.m_discrete.m_axis = new GRAxisDiscrete(this, mi.m_discrete.m_axisData);
		}
		
		// Bit 1: X matrix axis
		if((mi.getMatrixAxis() & 1) != 0)
		{
			CGSPropMatrixAxisXYB xbProp = (CGSPropMatrixAxisXYB)getBaseProp().getProp(CGSEnums.PropType.ePropMatrix).getProp(CGSEnums.PropType.ePropMatrixAxisXB);
			CGSPropTitle title = (CGSPropTitle)xbProp.getProp(CGSEnums.PropType.ePropTitle);
			CGSPropTickLabelMatrix tickLabel = (CGSPropTickLabelMatrix)xbProp.getProp(CGSEnums.PropType.ePropTickLabelMatrix);

			CGSPropMatrixAxisXYB.Location location = xbProp.getLocation();

			if(location == CGSPropMatrixAxisXYB.Location.eLocationPrimary)
				mi.m_xMatrix.m_axisData.m_location = 37376;
			else if(location == CGSPropMatrixAxisXYB.Location.eLocationSecondary)
				mi.m_xMatrix.m_axisData.m_location = 36928;
			else
				mi.m_xMatrix.m_axisData.m_location = 37440;

			mi.m_xMatrix.m_axisData.m_titleVisible = title.getVisible();
			mi.m_xMatrix.m_axisData.m_title = title.getLabel();
			if(mi.m_xMatrix.m_axisData.m_title.length() == 0)
			{
				String separator = ((CGSPropCanvas)m_pCanvas.getBaseProp()).getSeparator();
				CGSData data = m_data[DataTableId.eDataTableDefault.getValue()];
				CGSDataColumn column;
				int colNum, numColumns = data.getColumnCount();
				StringBuilder title_sb = new StringBuilder();

				for(colNum = 0;colNum<numColumns;++colNum)
				{
					column = data.getColumn(colNum);
					if(column.m_type != DataType.eXMatrix)
						continue;
	
					if(column.m_name == null || column.m_name.length() == 0)
						continue;
					
					// Skips a column name already contained in the title text, so each matrix
					// column name appears once even when several columns share it. This is a
					// substring test, so a name that is part of an earlier name is also skipped.
					if(title_sb.indexOf(column.m_name) == -1)
					{
						// The separator goes only between names, never before the first; with no
						// named X matrix columns the title stays empty.
						if(title_sb.length() != 0)
							title_sb.append(separator);
						title_sb.append(column.m_name);
					}
				}
				mi.m_xMatrix.m_axisData.m_title = title_sb.toString();
			}

			mi.m_xMatrix.m_axisData.m_titleFont = (CGSPropFont )title.getProp(CGSEnums.PropType.ePropFont);

			mi.m_xMatrix.m_axisData.m_tickVisible = tickLabel.getVisible();
			mi.m_xMatrix.m_axisData.m_tickAutoTruncation = tickLabel.getAllowTruncation();
			mi.m_xMatrix.m_axisData.m_tickTruncationText = tickLabel.getTruncationText();
			mi.m_xMatrix.m_axisData.m_tickManualMaxChars = tickLabel.getMaxCharacters();
			mi.m_xMatrix.m_axisData.m_tickFont = (CGSPropFont )tickLabel.getProp(CGSEnums.PropType.ePropFont);
			mi.m_xMatrix.m_axis = new GRAxisDiscrete(this, mi.m_xMatrix.m_axisData);
		}

		// Bit 2: Y matrix axis
		if((mi.getMatrixAxis() & 2) != 0)
		{
			CGSPropMatrixAxisXYB ybProp = (CGSPropMatrixAxisXYB)getBaseProp().getProp(CGSEnums.PropType.ePropMatrix).getProp(CGSEnums.PropType.ePropMatrixAxisYB);
			CGSPropTitle title = (CGSPropTitle)ybProp.getProp(CGSEnums.PropType.ePropTitle);
			CGSPropTickLabelMatrix tickLabel = (CGSPropTickLabelMatrix)ybProp.getProp(CGSEnums.PropType.ePropTickLabelMatrix);

			CGSPropMatrixAxisXYB.Location location = ybProp.getLocation();
			if(location == CGSPropMatrixAxisXYB.Location.eLocationPrimary)
				mi.m_yMatrix.m_axisData.m_location = isFlipped ? 40968 : 40961;
			else if(location == CGSPropMatrixAxisXYB.Location.eLocationSecondary)
				mi.m_yMatrix.m_axisData.m_location = isFlipped ? 40961 : 40968;
			else
				mi.m_yMatrix.m_axisData.m_location = 40969;
			
			mi.m_yMatrix.m_axisData.m_titleVisible = title.getVisible();
			mi.m_yMatrix.m_axisData.m_title = title.getLabel();
			if(mi.m_yMatrix.m_axisData.m_title.length() == 0)
			{
				String separator = ((CGSPropCanvas)m_pCanvas.getBaseProp()).getSeparator();
				CGSData data = m_data[DataTableId.eDataTableDefault.getValue()];
				CGSDataColumn column;
				int colNum, numColumns = data.getColumnCount();
				StringBuilder title_sb = new StringBuilder();

				for(colNum = 0;colNum<numColumns;++colNum)
				{
					column = data.getColumn(colNum);
					// Same title building as for the X matrix axis, but from Y matrix columns.
					if(column.m_type != DataType.eYMatrix)
						continue;
	
					if(column.m_name == null || column.m_name.length() == 0)
						continue;
					
					if(title_sb.indexOf(column.m_name) == -1)
					{
						if(title_sb.length() != 0)
							title_sb.append(separator);
						title_sb.append(column.m_name);
					}
				}
				mi.m_yMatrix.m_axisData.m_title = title_sb.toString();
			}

			mi.m_yMatrix.m_axisData.m_titleFont = (CGSPropFont )title.getProp(CGSEnums.PropType.ePropFont);

			mi.m_yMatrix.m_axisData.m_tickVisible = tickLabel.getVisible();
			mi.m_yMatrix.m_axisData.m_tickAutoTruncation = tickLabel.getAllowTruncation();
			mi.m_yMatrix.m_axisData.m_tickTruncationText = tickLabel.getTruncationText();
			mi.m_yMatrix.m_axisData.m_tickManualMaxChars = tickLabel.getMaxCharacters();
			mi.m_yMatrix.m_axisData.m_tickFont = (CGSPropFont )tickLabel.getProp(CGSEnums.PropType.ePropFont);
			mi.m_yMatrix.m_axis = new GRAxisDiscrete(this, mi.m_yMatrix.m_axisData);
		}

		// The matrix axes replace the discrete, numeric and Pareto right axes, so their titles and
		// tick labels are hidden here. This changes the stored properties, not only this draw.
		if(showInMatrix)
		{
			if(discreteAxis != null)
			{
				((CGSPropTitle )discreteAxis.getProp(CGSEnums.PropType.ePropTitle)).setVisible(false);
				((CGSPropTickLabelDiscrete )discreteAxis.getProp(CGSEnums.PropType.ePropTickLabelDiscrete)).setVisible(false);
			}
			
			// A null numeric axis array counts as no axes.
			for(i = 0;i < (numericAxes == null ? 0 : numericAxes.length);++i)
			{
				((CGSPropTitle )numericAxes[i].axisProp.getProp(CGSEnums.PropType.ePropTitle)).setVisible(false);
				((CGSPropTickLabelNumeric )numericAxes[i].axisProp.getProp(CGSEnums.PropType.ePropTickLabelNumeric)).setVisible(false);
			}
			
			// Handle Pareto right axis
			CGSPropParetoAxisRight rtProp = (CGSPropParetoAxisRight )this.getBaseProp().findProp(CGSEnums.PropType.ePropParetoAxisRight);
			if(rtProp != null)
			{
				((CGSPropTitle )rtProp.getProp(CGSEnums.PropType.ePropTitle)).setVisible(false);
				((CGSPropTickLabelNumeric )rtProp.getProp(CGSEnums.PropType.ePropTickLabelNumeric)).setVisible(false);
			}
		}

		// Disable the others group feature
		CGSPropOthersGroupB others = (CGSPropOthersGroupB )this.getBaseProp().findProp(CGSEnums.PropType.ePropOthersGroupB);
		if(others != null)
		{
			// Zero maximum items and zero threshold turn off grouping of small values into an
			// "others" item, which matrix charts do not use.
			others.setCountMaxItems(0);
			others.setThresholdValue(0.0);
		}
	}

	// Paste the axis image (optimized) or vector blob at each of its draw areas
	private boolean drawAxes(GRDevice device, boolean optimizeDraw, boolean simulateOnly, Axis axis, int xOffset, int yOffset)
	{
		boolean didDraw = false;
        BufferedImage image = axis.m_axis.getImage();
        byte []vectorBlob = axis.m_axis.getVectorBlob();
        int i, numAreas = axis.m_axisData.m_drawAreas.length;
        
		for(i=0;i<numAreas;++i)
		{
	        // The image or blob is the same for every area; only the position changes per area.
	        if ((image != null || vectorBlob.length != 0))
	        {
	        	// Pixel positions add up the chart offset, the caller's offset and the area
	        	// origin, then turn into device units. For example, a chart offset of 10, a caller
	        	// offset of 5 and an area x of 20 give 35 pixels.
	        	double x = device.fromPixels(m_relChartOffset.x + xOffset + axis.m_axisData.m_drawAreas[i].x);
        		double y = device.fromPixels(m_relChartOffset.y + yOffset + axis.m_axisData.m_drawAreas[i].y);

        		if(simulateOnly == false)
	        	{
		        	// The optimized path pastes a raster image at whole device units; otherwise
		        	// the device must be a GRDeviceVector, and the blob is placed at fractional
		        	// coordinates.
		        	if(optimizeDraw == true)
		        		device.pasteImage(image, (int )x, (int )y);
		        	else
		        		((GRDeviceVector)device).pasteVectorBlob(vectorBlob, x, y);
	        	}
	        	
	        	didDraw = true;
	        }
		}
		
		return didDraw;
	}


	/**
	 * Copies the axis's detection areas into this widget's list, moved from axis-local pixels to
	 * device units. All areas are placed relative to the first draw area only.
	 */
	public void drawMatrixAxisDetectionAreas(GRDevice device, DataType dataType, Axis axis, int xOffset, int yOffset)
	{
		Vector vec = axis.m_axis.getDetectionAreas();
		double x_offset = device.fromPixels(m_relChartOffset.x + xOffset + axis.m_axisData.m_drawAreas[0].x);
		double y_offset = device.fromPixels(m_relChartOffset.y + yOffset + axis.m_axisData.m_drawAreas[0].y);
		int count = vec.size();
		Point []points;
		CGSDetectArea temp, da;
		Point []tpoints;
		int i, j;
		
		for(i=0;i<count;++i)
		{
			da = (CGSDetectArea )vec.get(i);
			points = new Point[4];
			tpoints = da.getPoints();
			// Each detection area is taken to have exactly four corner points.
			for(j=0;j<4;++j)
				points[j] = new Point((int )(device.fromPixels(tpoints[j].x)+x_offset), (int )(device.fromPixels(tpoints[j].y)+y_offset));
			// Only discrete axis titles keep their title type; every other area is stored as a
			// discrete axis label, tagged with the caller's data type.
			if(da.getType() == CGSEnums.DetArea.eDetDiscreteAxisTitle)
				temp = new CGSDetectArea(CGSEnums.DetArea.eDetDiscreteAxisTitle, dataType, da.getId(), points, da.getDataRowIndex(), da.getDataColumnIndex(), da.getDataTableId(), da.getWidgetIndex(), da.getWidget());
			else
				temp = new CGSDetectArea(CGSEnums.DetArea.eDetDiscreteAxisLabel, dataType, da.getId(), points, da.getDataRowIndex(), da.getDataColumnIndex(), da.getDataTableId(), da.getWidgetIndex(), da.getWidget());
			// The formatted values are carried over so the new area reports the same text as the
			// original.
			temp.addFormattedValues(da.getFormattedValues());
			m_pDetAreas.add(temp);
		}
	}
}
