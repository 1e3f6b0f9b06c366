package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.chart.AnchorPointDepthPositionEnum;
import com.avs.openviz3.chart.ILabelProperties;
import com.avs.openviz3.chart.LabelFittingEnum;
import com.avs.openviz3.chart.ScatterChart;
import com.avs.openviz3.filter.DiscreteDataMap;
import com.avs.openviz3.fw.base.ISurfaceFaceAttributeSceneNode;
import com.avs.openviz3.glyphs.CircleGlyph;
import com.avs.openviz3.glyphs.IGlyph;
import com.avs.openviz3.glyphs.Sphere32Glyph;
import com.ibm.cgsBus.FrameWork.CGSDataMultimeasure;
import com.ibm.cgsBus.FrameWork.CGSWidget;
import com.ibm.cgsBus.Graphics.GRLegend;
import com.ibm.cgsBus.Graphics.GRLegendItemIcon;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropDataLabelsB;
import com.ibm.cgsBus.Properties.CGSPropPaletteConditionalItemB;
import com.ibm.cgsBus.Properties.CGSPropPaletteDiscreteB;
import com.ibm.cgsBus.Properties.CGSPropPaletteDiscreteItemB;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.awt.Color;

/**---------------------------------------------------------------------------------------------------------------------------------------*
 * OVScatterBase
 *
 * Base class for Scatter Charts.
 *---------------------------------------------------------------------------------------------------------------------------------------*/
public abstract class OVScatterBase extends OVChartCartesian
{
	// CGS current processing chart object
	protected ScatterChart	 	   m_ovScatterChart = null;
	protected IGlyph[]			   m_glyphs = null;
	protected CGSPropDataLabelsB  	  m_propDataLabels = null;

	// OpenViz grid column indices calculated in setItemIndices method.
	protected int m_dataRowIndex = -1;
	protected int m_gridFirstSeriesCol = -1;
	protected int m_gridFirstSeriesColorByValueCol = -1;
	protected int m_gridGlyphSizeCol = -1;
	protected int m_gridSeriesNameCol = -1;
	protected int m_dataLabelIndex = -1;
	protected int m_gridCategoryIndexCol = -1;
	protected int m_gridSeriesIndexCol = -1;
	
	// Constructor
	public OVScatterBase(DCDrawContextOV pDrawContextOV)
	{
		super(pDrawContextOV);
	}

	protected void init(DCDrawContextOV pDrawContextOV)
	{
		super.init(pDrawContextOV);
	}

	// Reset the object.
	protected void reset()
	{
		super.reset();
		m_ovScatterChart = null;
		m_glyphs = null;
		m_propDataLabels = null;

		m_dataRowIndex = -1;
		m_gridFirstSeriesCol = -1;
		m_gridFirstSeriesColorByValueCol = -1;
		m_gridGlyphSizeCol = -1;
		m_gridSeriesNameCol = -1;
		m_dataLabelIndex = -1;
		m_gridCategoryIndexCol = -1;
		m_gridSeriesIndexCol = -1;
	}

	// Save the relevant grid column indices (first column of each grid column type).
	protected void setItemIndices()
	{
		int columnCount = m_pData.getGridColumnCount();
		for (int i = 0; i < columnCount; i++)
		{
			int colType = m_pData.getGridColumnType(i);
			// Only the first column of each type is kept, because each index starts at -1 and is
			// set once; types that never appear leave their index at -1. The reset method restores
			// -1 so a reused object scans again from scratch.
			if (colType == 15 && m_gridSeriesNameCol == -1)
				m_gridSeriesNameCol = i;
			else if (colType == 14 && m_gridGlyphSizeCol == -1)
				m_gridGlyphSizeCol = i;
			else if (colType == 5 && m_dataRowIndex == -1)
				m_dataRowIndex = i;
			else if (colType == 4 && m_gridFirstSeriesCol == -1)
				m_gridFirstSeriesCol = i;
			else if (colType == 10 && m_gridFirstSeriesColorByValueCol == -1)
				m_gridFirstSeriesColorByValueCol = i;
			else if (colType == 0 && m_dataLabelIndex == -1)
				m_dataLabelIndex = i;
			else if (colType == 17 && m_gridCategoryIndexCol == -1)
				m_gridCategoryIndexCol = i;
			else if (colType == 16 && m_gridSeriesIndexCol == -1)
				m_gridSeriesIndexCol = i;
		}
	}

	// fill data grid in a format which will work with the chart and its image map
	protected void prepareData()
	{
		CGSDataMultimeasure data = (CGSDataMultimeasure)m_pData;
		int pointCount = data.getPointCount();

		int measureCount = m_pWidget.getMeasureCount();

		Object[] gridData = m_pData.getGridColumns();

		setItemIndices();

		// load data view columns indices.
		int point, measure;
		int seriesIdx;
		int categoryIdx;
		int columnIdx;

		int column;
		int showCol;

		for (point = 0; point < pointCount; point++)
		{
			// The value columns of the measures are assumed to sit next to each other, starting at
			// m_gridFirstSeriesCol, with their display columns also next to each other; both
			// counters advance together once per measure.
			column = m_gridFirstSeriesCol;
			showCol = m_pData.getShowDataValueColumn(column);

			// populate value grids with formatted values for use in detection and image maps
			for (measure = 0; measure < measureCount; measure++)
			{
				double[] ddata = (double[])gridData[column];
				double dvalue = ddata[point];

				categoryIdx = data.getPointCategoryIndex(point);
				seriesIdx  = data.getPointSeriesIndex(point);
				int seriesGridColumn = m_pData.getGridSeriesIndex(seriesIdx);
				// The measure offset is added to the series grid column, so with series column 6
				// and measure 2 the value is formatted as column 8.
				int measureColumn = seriesGridColumn + measure;
				String value = m_pWidget.getDataValueAsString(categoryIdx, measureColumn, dvalue, CGSWidget.DataTableId.eDataTableDefault);

				// The show column holds strings; the formatted value replaces the entry for this
				// point so that detection and image maps see the same text as the data table.
				String[] svalues = (String[])gridData[showCol];
				svalues[point] = value;

				// Add formatted value to data table.
				int dataTableCol = m_pData.getTableColumnIndex(categoryIdx, measureColumn);
				m_pData.addFormattedValueToCell(categoryIdx, seriesGridColumn, dataTableCol, value);

				column++;
				showCol++;
			}
		}

		// handle data with & encoded to &amp;
		fixGridColumnAmpersandEncoding(measureCount);

		// Only the first color-by-value column is read here, once for each point, unlike the loop
		// above that walks every measure.
		column = m_gridFirstSeriesColorByValueCol;
		// load color grids
		for (point = 0; point < pointCount; point++)
		{
			double[] ddata = (double[])gridData[column];
			double dvalue = ddata[point];

			categoryIdx = data.getPointCategoryIndex(point);
			seriesIdx  = data.getPointSeriesIndex(point);
			int seriesGridColumn = m_pData.getGridSeriesIndex(seriesIdx);
			int colorbyGridColumn = data.getBaseColumnByType(10, seriesGridColumn);
			// A negative base column means the series has no color-by-value column, so nothing is
			// formatted or added for that point.
			if (colorbyGridColumn >= 0)
			{
				String value = m_pWidget.getDataValueAsString(categoryIdx, colorbyGridColumn, dvalue, CGSWidget.DataTableId.eDataTableDefault);

				// Add formatted value to data table.
				int dataTableCol = m_pData.getTableColumnIndex(categoryIdx, colorbyGridColumn);
				m_pData.addFormattedValueToCell(categoryIdx, seriesGridColumn, dataTableCol, value);
			}
		}
		// The bubble scale is computed before the superclass prepareData runs, after the grid
		// values have been formatted.
		calculateBubbleSizeScale();

		super.prepareData();
	}

	// Handle data with & encoded to &amp; in the value display columns.
	private void fixGridColumnAmpersandEncoding(int measureCount)
	{
		// fill value grids 
		int showCol = m_pData.getShowDataValueColumn(m_gridFirstSeriesCol);	
		// Do not perform any data token translation when going to a legend.
		if (!m_pDrawContext.isDrawingLegend())
		{
			for (int measure = 0; measure < measureCount; measure++)
			{				
				m_pData.fixGridColumnAmpersandEncoding(showCol);
				showCol++;
			}	
		}
	}
	
	// Apply properties on the chart.
	public void applyProperties()
	{
		super.applyProperties();
		m_conditionalIconType = ConditionalIconType.ePoint;

		// Creating and connecting the chart and its data. 
		createChart(); 
		getProperties();
		addChartData();
		applyChartProperties();
		createAxis();
	}

	// Create the chart axes.
	protected abstract void createAxis();

	// Get relevant properties from the properties objects.
	protected abstract void getProperties();

	// Add relevant chart data.
	protected abstract void addChartData();

	// Apply relevant properties on the chart.
	protected abstract void applyChartProperties();
	
	// The material effect property depends on the type of chart.	
	protected abstract CGSPropChart.MaterialEffect getMaterialEffect();
	
	// Determine the relative size of the bubble.
	protected abstract void calculateBubbleSizeScale();

	// Create and initialize the OV Scatter Chart.
	protected final void createChart() 
	{
		m_ovScatterChart = new ScatterChart();
		m_ovScatterChart.addComponentExceptionListener(this);
		// The chart reads its data from the table mapper output, so the mapper has to be set up
		// before createChart is called.
		m_ovScatterChart.connectInputField(m_pTableMapper.getOutputField());

		// Add the chart to the chart domain.
		addChartToDomain(m_ovScatterChart, 1);
	}
	
	// Populate the legend items.
	protected void populateLegend(CGSEnums.DataPointMode eDataPointMode, CGSEnums.MarkerShapeB eDataPointShape)
	{
		GRLegend grLegend = m_pDrawContext.getLegend();
		if (grLegend == null)
			return;
		
		CGSDataMultimeasure data = (CGSDataMultimeasure) m_pData; 
		int nSeries = data.getSeriesNames() != null ? data.getSeriesNames().length : 0;
		String[] categories = data.getCategoryNames();

		// With a continuous palette, only the category shapes go in the legend, and only in
		// shape-by-category mode; in any other mode a continuous palette adds no items here.
		if (useContinuousPalette() && eDataPointMode == CGSEnums.DataPointMode.eDataPointShapeByCategory)
		{
			// add category icon items (for glyph shapes)
			addCategoriesToLegend(eDataPointShape, eDataPointMode, grLegend, false);
		}
		else if (!useContinuousPalette())
		{
			if (eDataPointMode == CGSEnums.DataPointMode.eDataPointShapeByCategory)
			{
				// With no series, a single item made from the measure names stands in for the
				// series list.
				if (nSeries == 0)
					addMeasureNames(CGSEnums.MarkerShapeB.eMarkerSquareB, grLegend);
				else if (categories == null)
					addSeriesToLegend(eDataPointShape, eDataPointMode, grLegend, false);
				else
					addSeriesToLegend(CGSEnums.MarkerShapeB.eMarkerSquareB, eDataPointMode, grLegend, true);

				// add category icon items (for glyph shapes)
				addCategoriesToLegend(eDataPointShape, eDataPointMode, grLegend, false);	
			}
			else  // eDataPointShapeBySeries or default
			{
				if (nSeries == 0)
					addMeasureNames(eDataPointShape, grLegend);
				else
					addSeriesToLegend(eDataPointShape, eDataPointMode, grLegend, false);
			}
		}
	}
	
	// Add measure names to legend for charts without series; the names are based on the axis titles.
	private void addMeasureNames(CGSEnums.MarkerShapeB eDataPointShape, GRLegend grLegend)
	{	// build legend chart from measure names.
		CGSDataMultimeasure data = (CGSDataMultimeasure) m_pData;
		String[] measuresNames = data.getAxisTitles();

		String measureName = "";
		for (int i = 0; i < measuresNames.length; i++)
		{
			if (measuresNames[i] != null && measuresNames[i].length() > 0)
			{
				// The separator is added only after a name has already been appended, so empty or
				// null titles never leave stray commas.
				if (measureName != "")
					measureName += ", ";
				measureName += measuresNames[i];
			}
		}

		GRLegendItemIcon itemIcon = new GRLegendItemIcon();
		// The single measure item always uses the first discrete palette entry.
		itemIcon.dataPointShapeFill = getFillEffect(0, CGSEnums.PropType.ePropPaletteDiscreteB, true);
		itemIcon.dataPointShapeB = eDataPointShape;

		boolean addDetection = m_pWidget.isDetectionAreaRequired(CGSEnums.DetArea.eDetLegendLabel, 0);
		grLegend.addChartItem(measureName, CGSWidget.DataType.eMeasure, itemIcon, 0, addDetection, 0);
	}
	
	// Add category labels to legend
	private void addCategoriesToLegend(CGSEnums.MarkerShapeB eDataPointShape, CGSEnums.DataPointMode eDataPointMode, GRLegend grLegend, boolean allowSolid)
	{
		CGSDataMultimeasure data = (CGSDataMultimeasure)m_pData;
		String[] categories = data.getCategoryNames();

		if (categories == null)
			return;

		for (int idxCategory = 0; idxCategory < categories.length; idxCategory++)
		{
			// add series icon 
			GRLegendItemIcon itemIcon = new GRLegendItemIcon();

			CGSTypeFillEffect fillEffect = new CGSTypeFillEffect();
			// Category items are drawn grey, so that only their shape tells them apart.
			fillEffect.setSolidColor(Color.GRAY);
			itemIcon.dataPointShapeFill = fillEffect;
			itemIcon.dataPointShapeB = OVHelper.getShapeByCategory(idxCategory);

			// get first data row having this category index for record type detection
			// (row count if there is none)
			int dataRowIndex;
			// The empty loop body is intended: the loop only advances dataRowIndex to the first
			// row whose category index matches, and stops at the row count when no row matches, so
			// that count is what gets passed on.
			for (dataRowIndex = 0; dataRowIndex < data.getRowCount() && data.getRow(dataRowIndex).getCategoryIndex() != idxCategory; dataRowIndex++)
			{
			}
			boolean addDetection = m_pWidget.isDetectionAreaRequired(CGSEnums.DetArea.eDetLegendLabel, 0);
			grLegend.addShapeItem(categories[idxCategory], itemIcon, dataRowIndex, addDetection);
		}
	}

	// Add the series items to the legend.
	private void addSeriesToLegend(CGSEnums.MarkerShapeB eDataPointShape, CGSEnums.DataPointMode eDataPointMode, GRLegend grLegend, boolean allowSolid)
	{
		CGSDataMultimeasure data = (CGSDataMultimeasure)m_pData; 
		String[] series = data.getSeriesNames();

		for (int idxSeries = 0; idxSeries < series.length; idxSeries++)
		{
			// add series icon 
			GRLegendItemIcon itemIcon = new GRLegendItemIcon();
			itemIcon.dataPointShapeFill = getFillEffect(idxSeries, CGSEnums.PropType.ePropPaletteDiscreteB, true);
			itemIcon.dataPointShapeOutlineColor = getOutlineColor(0);
			itemIcon.materialEffect = getMaterialEffect();

			if (eDataPointMode == CGSEnums.DataPointMode.eDataPointShapeByCategory)
				itemIcon.dataPointShapeB = eDataPointShape;
			else
				itemIcon.dataPointShapeB = getGlyphShape(eDataPointShape, eDataPointMode, data, 0, idxSeries, allowSolid);

			// Set the flag to do rotation command on the glyph if 3D
			itemIcon.doRotation = OVHelper.isGlyph3D(itemIcon.dataPointShapeB);

			// get first data row having this series index for record type detection
			// (row count if there is none)
			int dataRowIndex;
			// As with categories, this empty loop leaves dataRowIndex at the first row of this
			// series, or at the row count when the series has no rows.
			for (dataRowIndex = 0; dataRowIndex < data.getRowCount() && data.getRow(dataRowIndex).getSeriesIndex() != idxSeries; dataRowIndex++)
			{
			}
			boolean addDetection = m_pWidget.isDetectionAreaRequired(CGSEnums.DetArea.eDetLegendLabel, 0);
			grLegend.addChartItem(series[idxSeries], itemIcon, dataRowIndex, addDetection);
		}
	}

	// Add the glyph to the chart.
	protected final void addGlyph(
		int rowIndex,
		int seriesIndex,
		CGSEnums.MarkerShapeB eDataPointShape,
		CGSEnums.DataPointMode eDataPointMode,
		boolean solidColor,
		boolean showBorder,
		Color borderColor,
		float fillOpacity)
	{
		CGSDataMultimeasure data = (CGSDataMultimeasure)m_pData; 
		int categoryIndex = data.getPointCategoryIndex(rowIndex);
		int dataSeriesIndex = data.getPointSeriesIndex(rowIndex);

		// Get data glyph to plot data with
		CGSEnums.MarkerShapeB glyphShape = getGlyphShape(eDataPointShape, eDataPointMode, data, categoryIndex, dataSeriesIndex, false);
		
		IGlyph glyph = OVHelper.getGlyph(glyphShape);

		if (OVHelper.isGlyph3D(glyphShape))
			rotateGlyph(glyph);

		if (showBorder)
		{
			glyph.setShowBorder(true);
			glyph.getLineAttributes().setLineColor(borderColor);
			// For raster and SVG output the border lines are left out of the image map, so only
			// the glyph body produces detection areas.
			if (m_pDrawContext.getOutputDevice().isRaster() || m_pDrawContext.getOutputDevice().isSVG())
				glyph.getLineAttributes().setExcludeLinesFromImageMap(true);
		}
		else
		{
			glyph.setShowBorder(false);
		}
		
		if (solidColor)
		{
			// A solid point replaces a 3D sphere with a flat circle; any rotation applied above is
			// lost along with the sphere.
			if (glyph instanceof Sphere32Glyph)
			{
				glyph = new CircleGlyph();
				((CircleGlyph)glyph).setRenderQuality(5);
			}

			// Solid data point: black outline.
			glyph.setShowBorder(true);
			glyph.getLineAttributes().setLineColor(Color.black);

			// Solid data point: fixed fill color.
			CGSTypeFillEffect fillEffect = new CGSTypeFillEffect();
			// The fourth argument is alpha 0, so the fill is fully transparent and only the black
			// outline is visible.
			Color solidFillColor = new Color(255, 0, 0, 0);
			fillEffect.setSolidColor(solidFillColor);
			m_pDrawContext.getOutputDevice().applyFillEffect(fillEffect, (ISurfaceFaceAttributeSceneNode)glyph, null, fillOpacity);
		}
		else
		{
			// Color by value or regular case.
			applyPalette(categoryIndex, dataSeriesIndex, 0, (ISurfaceFaceAttributeSceneNode)glyph, fillOpacity);
		}
		// m_glyphs must already be sized to at least the row count; the array is indexed by row
		// and later read by setSeriesGlyphMap.
		m_glyphs[rowIndex] = glyph;
	}

	// Add the series to the image map.
	protected final void addSeriesImageTemplate()
	{
		if (m_pWidget.isDetectionAreaRequired(CGSEnums.DetArea.eDetChartElement, 0)) 
		{
			// The image map entry carries the series index and category index columns, so
			// setItemIndices must have run first, or both placeholders read Array-1.
			String template = "["
				+ CGSEnums.DetArea.eDetChartElement.getValue()
				+ " " + CGSWidget.DataType.eCategory.getValue()
				+ " <Array" + m_gridSeriesIndexCol + ">"
				+ " <Array" + m_gridCategoryIndexCol + ">"
				+ " 0"
				+ "]";

			m_ovScatterChart.setImageMapTemplate(template);
		}
	}

	// Get the glyph's shape.
	private CGSEnums.MarkerShapeB getGlyphShape(
		CGSEnums.MarkerShapeB eDataPointShape,
		CGSEnums.DataPointMode eDataPointMode,
		CGSDataMultimeasure data,
		int categoryIndex,
		int seriesIndex,
		boolean allowSolid)
	{
		CGSEnums.MarkerShapeB dataPointShape = eDataPointShape;
		int conditionalPaletteIndex = getConditionalPaletteIndex(seriesIndex, categoryIndex, 0);
		// A conditional palette match takes priority over the data point mode; if there is no
		// conditional item, the discrete palette item at the same index supplies the shape.
		if (conditionalPaletteIndex != -1)
		{
			// Get the conditional palette discrete item. If there is no conditional item, use the discrete palette item.
			CGSPropPaletteConditionalItemB conditionalPaletteItem = getConditionalPaletteItem(conditionalPaletteIndex);
			CGSPropPaletteDiscreteItemB palItem = (conditionalPaletteItem == null) ? getDiscretePaletteItem(conditionalPaletteIndex)
				: (CGSPropPaletteDiscreteItemB)conditionalPaletteItem.getProp(CGSEnums.PropType.ePropPaletteDiscreteItemB);

			dataPointShape = palItem.getDataPointShape();
		}
		else if (eDataPointMode == CGSEnums.DataPointMode.eDataPointShapeByCategory)
		{
			dataPointShape = OVHelper.getShapeByCategory(categoryIndex);
		}
		else if (eDataPointMode == CGSEnums.DataPointMode.eDataPointShapeBySeries)
		{
			// When allowSolid is set, the discrete palette is ignored and the shape falls through
			// to the sequential glyph shape.
			CGSPropPaletteDiscreteB discretePalette = allowSolid ? null : getDiscretePalette();
			int numPalVals = discretePalette == null ? 0 : discretePalette.getPaletteDiscreteItemBCount();

			if (useContinuousPalette())
			{
				dataPointShape = getContinuousPalette().getDataPointShape();
			}
			else if (numPalVals != 0)
			{
				// get shape from the discrete palette
				CGSPropPaletteDiscreteItemB paletteItemB = discretePalette.getPaletteDiscreteItemB(seriesIndex % numPalVals);
				dataPointShape = paletteItemB.getDataPointShape();
			}
			else  // get sequential shape from glyph shape if palette not defined
			{
				dataPointShape = OVHelper.getGlyphShape(eDataPointShape, seriesIndex);
			}
		}
		return dataPointShape;
	}

	// Get template for measures
	protected final String getMeasurelLabelTemplate(String measureName, int gridMeasureColumn, CGSEnums.DataDisplayType eDataDisplayType)
	{
		// handle data with & encoded to &amp;
		measureName = measureName.replaceAll("&", "&amp;");
		String tt = "";
		// Display types other than label-value and value produce an empty template.
		if (eDataDisplayType == CGSEnums.DataDisplayType.eDataDisplayLabelValue)
			tt += measureName + ": " + "<Array" + gridMeasureColumn + ">" + "<br/>";
		else if (eDataDisplayType == CGSEnums.DataDisplayType.eDataDisplayValue)
			tt += "<Array" + gridMeasureColumn + ">" + "<br/>";
		return tt;
	}

	// Get template for the series.
	protected final String getSeriesLabelTemplate(CGSDataMultimeasure mmData, CGSEnums.DataDisplayType eDataDisplayType)
	{
		String tt = "";
		// Without series or without a category the template is empty, so callers can concatenate
		// the parts without checking.
		if (mmData.hasSeries())
		{
			// handle data with & encoded to &amp;
			String seriesTitle = mmData.getSeriesTitle();
			seriesTitle = seriesTitle.replaceAll("&", "&amp;");

			if (eDataDisplayType == CGSEnums.DataDisplayType.eDataDisplayLabelValue)
				tt += seriesTitle + ": "
				+ "<Array" + m_gridSeriesNameCol + ">" + "<br/>";
			else if (eDataDisplayType == CGSEnums.DataDisplayType.eDataDisplayValue)
				tt += "<Array" + m_gridSeriesNameCol + ">" + "<br/>";
		}
		return tt;
	}

	// Get template for categories
	protected final String getCategoryLabelTemplate(CGSDataMultimeasure mmData, CGSEnums.DataDisplayType eDataDisplayType)
	{
		String tt = "";
		if (mmData.hasCategory())
		{
			// handle data with & encoded to &amp;
			String categoryTitle = mmData.getCategoryTitle();
			categoryTitle = categoryTitle.replaceAll("&", "&amp;");

			if (eDataDisplayType == CGSEnums.DataDisplayType.eDataDisplayLabelValue)
				tt += categoryTitle + ": "
				+ "<Array" + m_dataLabelIndex + ">" + "<br/>";
			else if (eDataDisplayType == CGSEnums.DataDisplayType.eDataDisplayValue)
				tt += "<Array" + m_dataLabelIndex + ">" + "<br/>";
		}
		return tt;
	}

	// Method to set the collision mode. Check is done for the different stagger options applied by the CGS.
	protected static void setLabelCollisionMode(ScatterChart.ScatterSeries scatterSeries, CGSPropDataLabelsB dataLabelsPropB, ILabelProperties labels)
	{
		CGSPropDataLabelsB.LabelCollisionMode labelMode =  dataLabelsPropB.getLabelCollisionMode();

		// Any mode other than the two stagger options, including unknown ones, turns label fitting
		// off.
		if (labelMode == CGSPropDataLabelsB.LabelCollisionMode.eLabelCollisionStaggerCoarse)
			scatterSeries.setLabelFitting(LabelFittingEnum.COARSELY_STAGGERED);
		else if (labelMode == CGSPropDataLabelsB.LabelCollisionMode.eLabelCollisionStaggerFine)
			scatterSeries.setLabelFitting(LabelFittingEnum.FINELY_STAGGERED);
		else
			scatterSeries.setLabelFitting(LabelFittingEnum.NONE);
	}

	// Method to set the Label properties. 
	protected static void setChartLevelLabelProperties(CGSPropDataLabelsB dataLabelsPropB, ILabelProperties labels)
	{
		// Label offset property when value used derives a point on the same side of the grid plane as the glyph.
		labels.setAnchorPointDepthPosition(AnchorPointDepthPositionEnum.FRONT);

		// Show label leaders if requested.
		labels.setShowLabelLeaders(dataLabelsPropB.getShowLeaders()); 
	}

	protected final void setSeriesGlyphMap()
	{
		DiscreteDataMap dataMap = new DiscreteDataMap();
		dataMap.addComponentExceptionListener(this);
		// Each row index maps to its own glyph output; rows with no glyph map to null.
		int[] indices = new int[m_glyphs.length];
		Object[] glyphs = new Object[m_glyphs.length];
		int index;
		for (index = 0; index < indices.length; index++)
		{
			indices[index] = index;
			if (m_glyphs[index] != null)
				glyphs[index] = m_glyphs[index].getOutputField();
		}

		dataMap.setSourceValues(Integer.TYPE, indices);
		dataMap.setDestinationValues(Object.class, glyphs);

		m_ovScatterChart.getGlyphAttributes().setGlyphMap(dataMap.getOutputDataMap());
	}

	@Override
	protected boolean useInternalColorByValue()
	{
		// Color by value is handled inside this class rather than by the superclass.
		return true;
	}

	@Override
	protected boolean is3DViewportRequired()
	{
		// scatter|bubble use chart domain
		return false;
	}
}
