package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.axis.AxisLabelFormatEnum;
import com.avs.openviz3.axis.AxisLabelZeroFractionsEnum;
import com.avs.openviz3.axis.INumericAxis;
import com.avs.openviz3.axis.INumericStyle;
import com.avs.openviz3.cognos.Viewport25D;
import com.avs.openviz3.dial.axis.IDialNumericAxis;
import com.avs.openviz3.filter.ColorInterpolationEnum;
import com.avs.openviz3.filter.LinearDataMap;
import com.avs.openviz3.filter.OutOfRangeBehaviorEnum;
import com.avs.openviz3.filter.ValueMappingEnum;
import com.avs.openviz3.fw.PointFloat3;
import com.avs.openviz3.fw.base.ComponentExceptionEvent;
import com.avs.openviz3.fw.base.ComponentExceptionListener;
import com.avs.openviz3.fw.base.IAttributeSceneNode;
import com.avs.openviz3.fw.base.IDataMapSource;
import com.avs.openviz3.fw.base.IFieldSource;
import com.avs.openviz3.fw.base.ILineAttributes;
import com.avs.openviz3.fw.base.ISurfaceFaceAttributeSceneNode;
import com.avs.openviz3.fw.base.ITextAttributes;
import com.avs.openviz3.fw.base.ManageableComponentSceneNodePropertyEnum;
import com.avs.openviz3.fw.text.FontStyleEnum;
import com.avs.openviz3.fw.text.FontWeightEnum;
import com.avs.openviz3.io.FieldInfo;
import com.avs.openviz3.io.TableMapper;
import com.avs.openviz3.io.UnstructuredFieldBuilder;
import com.avs.openviz3.layout.Workbox;
import com.avs.openviz3.viewer.LightTypeEnum;
import com.cognos.i18n.ToolkitResources;
import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSData;
import com.ibm.cgsBus.FrameWork.CGSFormatter;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.FrameWork.CGSWidget.DataType;
import com.ibm.cgsBus.FrameWork.CGSWidget.WidgetType;
import com.ibm.cgsBus.FrameWork.CGSWidgetRef;
import com.ibm.cgsBus.Graphics.GRHelper;
import com.ibm.cgsBus.Graphics.GRLegend;
import com.ibm.cgsBus.Graphics.GRLegendItemIcon;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropChart.MaterialEffect;
import com.ibm.cgsBus.Properties.CGSPropChartCombo;
import com.ibm.cgsBus.Properties.CGSPropComboElem;
import com.ibm.cgsBus.Properties.CGSPropComboElemLine;
import com.ibm.cgsBus.Properties.CGSPropFont;
import com.ibm.cgsBus.Properties.CGSPropFormatNumeric;
import com.ibm.cgsBus.Properties.CGSPropFormatNumericBase.FormatType;
import com.ibm.cgsBus.Properties.CGSPropLine;
import com.ibm.cgsBus.Properties.CGSPropMixedLabel;
import com.ibm.cgsBus.Properties.CGSPropMixedLabelItem;
import com.ibm.cgsBus.Properties.CGSPropPaletteConditionalB;
import com.ibm.cgsBus.Properties.CGSPropPaletteConditionalItemB;
import com.ibm.cgsBus.Properties.CGSPropPaletteContinuousB;
import com.ibm.cgsBus.Properties.CGSPropPaletteContinuousItemB;
import com.ibm.cgsBus.Properties.CGSPropPaletteDiscreteB;
import com.ibm.cgsBus.Properties.CGSPropPaletteDiscreteItemB;
import com.ibm.cgsBus.Properties.CGSPropTickLabelNumeric;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSEnums.ChartSubType;
import com.ibm.cgsBus.Types.CGSEnums.DetArea;
import com.ibm.cgsBus.Types.CGSEnums.LineStyleB;
import com.ibm.cgsBus.Types.CGSEnums.MarkerShapeB;
import com.ibm.cgsBus.Types.CGSEnums.PropType;
import com.ibm.cgsBus.Types.CGSTypeDouble;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.awt.Color;

/**
 * OVChart - Base class to draw various Chart Widgets using the OpenViz API.
 */
abstract class OVChart implements ComponentExceptionListener
{
	// ------------------------------------------------------------------------------
	// Constants
	// ------------------------------------------------------------------------------

	// Default Colorado colors, two colors per palette element
	private static Color[] s_coloradoPalette = new Color[]
	{
	new Color(-8021549, true),
	new Color(-10979666, true),
	new Color(-1855892, true),
	new Color(-3308210, true),
	new Color(-8152990, true),
	new Color(-9666730, true),
	new Color(-4732813, true),
	new Color(-5261179, true),
	new Color(-8092504, true),
	new Color(-11379074, true),
	new Color(-4141843, true),
	new Color(-5192987, true),
	new Color(-7580288, true),
	new Color(-8830873, true),
	new Color(-3700292, true),
	new Color(-4492612, true),
	new Color(-2770193, true),
	new Color(-4022319, true),
	new Color(-8165313, true),
	new Color(-10467034, true),
	new Color(-2314150, true),
	new Color(-4154286, true),
	new Color(-729186, true),
	new Color(-1781881, true),
	new Color(-10515828, true),
	new Color(-11307655, true),
	new Color(-6896462, true),
	new Color(-7753568, true),
	new Color(-3413785, true),
	new Color(-4335915, true),
	new Color(-5347996, true),
	new Color(-7908526, true),
	new Color(-2585489, true),
	new Color(-3900063, true),
	new Color(-1848912, true),
	new Color(-2968923, true),
	new Color(-8092540, true),
	new Color(-11184811, true),
	new Color(-5987164, true),
	new Color(-7303024, true),
	new Color(-3684409, true),
	new Color(-4079167, true)
	};

	// ------------------------------------------------------------------------------
	// Member Variables
	// ------------------------------------------------------------------------------

	protected Viewport25D m_ovViewport = null;

	protected CGSWidgetRef m_pWidget = null; // Reference to the Widget which owns
											 // this chart

	protected CGSData      m_pData = null;			// Reference to input data
	protected CGSProp      m_pBaseProp = null;		// Reference to base properties
												    // of the widget
	protected TableMapper  m_pTableMapper = null;	// Table mapper

	protected Workbox      m_pWorkbox = null;		// Workbox to be drawn into the
												    // viewport - Rotated for
												    // horizontal orientation.

	protected DCDrawContextOV m_pDrawContext = null; // DrawContext OV

	protected boolean[]    m_seenInLegend = null; // Keeps track of whether a
												  // palette item has been added
												  // to the legend yet or not

    // Keeps track of conditional icon appearance
	protected ConditionalIconType m_conditionalIconType = ConditionalIconType.eBar;

	/**
	 * This holds the legend and map inputs for one element's continuous palette. The colors,
	 * labels and values arrays are parallel and have the same length.
	 */
	static class ContinuousPaletteInfo
	{
		protected String	m_measureName;
		protected Color[]	m_colors;
		protected String[]	m_labels;
		protected Double[]	m_values;

		// ---------------------------------------------------------------------------
		protected ContinuousPaletteInfo(String paletteMeasure, Color[] colors, String[] labels, Double[] values)
		{
			m_measureName	= paletteMeasure;
			m_colors		= colors;
			m_labels		= labels;
			m_values        = values;
		}

	}

	protected enum ConditionalIconType {
		eBar,
		eArea,
		eLine,
		ePoint,
		eLineAndPoint
	}

	// ------------------------------------------------------------------------------
	// Constructor/Destructor
	// ------------------------------------------------------------------------------

	// ------------------------------------------------------------------------------
	protected OVChart(DCDrawContextOV drawContext)
	{
		// The workbox is created once in the constructor and survives init() and reset(), which
		// only clear its children. It must exist before init() because reset() calls
		// removeAllChildren on it.
		m_pWorkbox = new Workbox("OVChart::OVChart::m_pWorkbox");
		m_pWorkbox.addComponentExceptionListener(this);
		init(drawContext);
    }

	// ------------------------------------------------------------------------------
	protected void destroy()
	{
		m_pWidget = null;
		m_pBaseProp = null;
		m_pTableMapper = null;
	}

	// ------------------------------------------------------------------------------
	protected void init(DCDrawContextOV drawContext)
	{
		// Reset the variables to default values
		reset();

		// Grab references to object which will get used over and over
		m_pDrawContext = drawContext;
		m_pWidget = m_pDrawContext.getWidget();
		m_pData = m_pWidget.getData(0);
		
		// Ampersand encoding in the grid columns is fixed only when there is no legend. This runs
		// before the base properties are read.
		if (drawContext.getLegend() == null)
			m_pData.fixGridColumnAmpersandEncoding();
		m_pBaseProp = m_pWidget.getBaseProp();

		// Create TableMapper that is used to map input array into SurfaceFieldBuilder
		m_pTableMapper = new TableMapper("OVChart::OVChart::m_pTableMapper");

		m_pTableMapper.addComponentExceptionListener(this);
	}

	// ------------------------------------------------------------------------------
	protected void reset()
	{
		// The viewport's children are detached before the reference is dropped. The cached
		// color-by-value element is reset to -1 so the next continuous-palette draw recomputes its
		// min and max.
		if (m_ovViewport != null)
		{
			m_ovViewport.removeAllChildren();
		}
		m_ovViewport = null;

		// Reset widget specific references
		m_pWidget			= null;
		m_pData				= null;
		m_pBaseProp			= null;
		m_pTableMapper		= null;
		m_pWorkbox.removeAllChildren();
        m_pDrawContext		= null;
		m_seenInLegend		= null;
		m_conditionalIconType = ConditionalIconType.eBar;
		m_viewportIs3D				= false;
		m_cbvElementIndex    = -1;
		m_cbvDataMin         = Double.NaN;
		m_cbvDataMax         = Double.NaN;
	}

	// ------------------------------------------------------------------------------
	// Member Methods
	// ------------------------------------------------------------------------------

	// ------------------------------------------------------------------------------
	/**
	 * Generates a scene tree.
	 */
	protected void generate()
	{
		// The scene tree is built when drawing the chart itself. During a legend pass it is also
		// built for continuous palettes and progressive charts, because their legend content comes
		// from the drawing path. Data preparation and properties always run, so legend-only passes
		// still see prepared data.
		boolean drawIntoOV = !m_pDrawContext.isDrawingLegend();
		if (!drawIntoOV)
		{
			drawIntoOV = useContinuousPalette();
		}

		if (!drawIntoOV)
		{
			drawIntoOV = (m_pWidget.getType() == WidgetType.eChartProgressive);
		}

		prepareData();
		applyProperties();
		if (drawIntoOV)
		{
			populateWorkbox();
			populateViewport();
		}
		if (drawIntoOV)
		{
			postSceneTreeBuild();
		}
	}

	// ------------------------------------------------------------------------------
	/*
	 * Take the input data and map it into a field.
	 */
	protected void prepareData()
	{
		// Map the input data into an OpenViz3 field: columns and grid are generic Objects
		m_pTableMapper.setColumns(m_pData.getGridColumns(), m_pData.getGridTypes(), m_pData.getGridNulls());
	}

	// ------------------------------------------------------------------------------
	/*
	 * Gets the field containing all of the coordinate data.
	 */
	protected IFieldSource getInputField()
	{
		return m_pTableMapper.getOutputField();
	}

	// ------------------------------------------------------------------------------
	/*
	 * Returns a list a columns from the input table/field.
	 */
	protected Object[] getFieldColumns(IFieldSource srcField)
	{
		FieldInfo fi = new FieldInfo();
		fi.addComponentExceptionListener(this);
		fi.connectInputField(srcField);
		int numCoord = fi.getNumCoordinates();

		int numDataColumns = m_pData.getGridColumnCount();
		Object[] array = new Object[numDataColumns];

		for (int dataCol = 0; dataCol < numDataColumns; dataCol++)
		{
			Class clazz = m_pData.getGridTypes()[dataCol];
			if (clazz == String.class)
			{
				// Each grid column is read back from the field by its declared type. Int columns
				// are truncated from doubles, and any other type raises an Error.
				array[dataCol] = fi.getNodeDataSubarrayAsString(dataCol, 0, numCoord);
			}
			else if (clazz == double.class)
			{
				array[dataCol] = fi.getNodeDataSubarrayAsNumber(dataCol, 0, numCoord);
			}
			else if (clazz == int.class)
			{
				double[] values = fi.getNodeDataSubarrayAsNumber(dataCol, 0, numCoord);
				array[dataCol] = new int[values.length];
				for (int i = 0; i < values.length; i++)
				{
					((int[])array[dataCol])[i] = (int)values[i];
				}
			}
			else
			{
				throw new Error("Invalid array type");
			}
		}

		return array;
	}

	// ------------------------------------------------------------------------------
	/**
	 * Applies any properties that are common to most all chart types.
	 */
	protected void applyProperties()
	{
		m_viewportIs3D = is3DViewportRequired();
	}

	// ------------------------------------------------------------------------------
	/**
	 * Get the line width in world units as a line definition.
	 */
	protected double getLineWidth(double propValue)
	{
		return m_pDrawContext.getOutputDevice().getLineWidth(propValue);
	}

	// ------------------------------------------------------------------------------
	/**
	 * Apply values to an OV line attribute.
	 * @param lAttrs
	 * @param lineColor
	 * @param lineWeight
	 * @param lineStyle
	 */
	protected void applyLineAttributes(ILineAttributes lAttrs, Color lineColor, double lineWeight, CGSEnums.LineStyleB lineStyle)
	{
		// Apply the line styling
		m_pDrawContext.getOutputDevice().applyLineAttributes(lAttrs, lineColor, lineWeight, lineStyle);
	}

	// ------------------------------------------------------------------------------
	/**
	 * Apply the values of a CGSPropLine object to an OV line attribute.
	 * @param lAttr
	 * @param pPropLine
	 */
	protected void applyPropLineAttributes(ILineAttributes lAttr, CGSPropLine pPropLine)
	{
		applyLineAttributes(lAttr, 
									pPropLine.getColor(),
									pPropLine.getWeight(),
									pPropLine.getStyleB());
	}

	// ------------------------------------------------------------------------------
	/**
	 * Applies an outline to an OV object.
	 * @param lAttrs
	 * @param outlineColor
	 */
	protected void applyOutline(ILineAttributes lAttrs, Color outlineColor)
	{
		// Turn on an outline
		applyLineAttributes(lAttrs, outlineColor, 0, CGSEnums.LineStyleB.eLineSolidB);
	}

	// ------------------------------------------------------------------------------
	/**
	 * Applies font properties to the supplied text attributes.
	 * @param pProp
	 * @param pTextAttr
	 */
	protected void applyFontProperties(CGSProp pProp, ITextAttributes pTextAttr)
	{
		// Get CGSPropFont object from pProp
		CGSPropFont pPropFont = (CGSPropFont) pProp.getProp(PropType.ePropFont);

		// Asign font name, verify actual name against the data table.
		String actualFontName = pPropFont.getFaceName();
		String actualFontFamily = determineFontFaceFromDataTable(actualFontName, pPropFont);
		pTextAttr.setFontFamily(actualFontFamily);

		// Assign Font Style as per the properties
		switch (pPropFont.getStyle())
		{
			case eStyleNormal:
				pTextAttr.setFontStyle(FontStyleEnum.NORMAL);
				pTextAttr.setFontWeight(FontWeightEnum.NORMAL);
				break;
			case eStyleBold:
				pTextAttr.setFontStyle(FontStyleEnum.NORMAL);
				pTextAttr.setFontWeight(FontWeightEnum.BOLD);
				break;
			case eStyleItalic:
				pTextAttr.setFontStyle(FontStyleEnum.ITALIC);
				pTextAttr.setFontWeight(FontWeightEnum.NORMAL);
				break;
			case eStyleBoldItalic:
				pTextAttr.setFontStyle(FontStyleEnum.ITALIC);
				pTextAttr.setFontWeight(FontWeightEnum.BOLD);
				break;
			default:
				break;
		}

		// An explicit size is applied only when neither the property nor the draw context asks for
		// auto sizing.
		if (!pPropFont.getAutoSize() && !m_pDrawContext.forceAutoFontSize())
		{
			pTextAttr.setFontSize(pPropFont.getSize());
		}

		pTextAttr.setTextColor(pPropFont.getColor());

		Object dependency = null;
	}

	// ------------------------------------------------------------------------------
	/**
	 * Determine / validate font face name based on current data table.
	 */
	protected String determineFontFaceFromDataTable(String sFontFaceIn, CGSPropFont pPropFont)
	{
		// The font may be specified using a localized name; the first displayable font
		// name for the text in the data table that differs from the requested one is used.

		int numColumns = m_pData.getGridColumnCount();

		String sFontFaceRetVal = sFontFaceIn;

		// Column entries zero through numColumns ...
		Object[] gridColumns = m_pData.getGridColumns();
		// The first text-column cell whose displayable font differs from the requested face
		// decides the result. If none differ, the requested face is returned unchanged.
		for (int iCol = 0; iCol < numColumns; iCol++)
		{
			int columnType = m_pData.getGridColumnType(iCol);
			switch (columnType)
			{
			// Text columns
			case 0:
			case 1:
			case 15:
			{
				// For each text column, check for a difference between the specified font face name
				// and the local version of that font name.
				Object[] rowValues = (Object[]) gridColumns[iCol];
				// Each row is cast to String, so text columns are expected to hold strings.
				for (int iRow = 0; iRow < rowValues.length; iRow++)
				{
					String labelText = (String) rowValues[iRow];
					String localizedFontName =  GRHelper.getDisplayableFontName(pPropFont, labelText);
					if (!localizedFontName.equals(sFontFaceIn))
					{
						// We found a localized font that is different from the specified font,
						// we're done.
						return localizedFontName;
					}
				}
			}
			break;
			default:
				break;
			}

		}

		return sFontFaceRetVal;
	}

	// ------------------------------------------------------------------------------
	/**
	 * Gets the CGSPropChart* object from the widget's base property.
	 */
	protected CGSProp getChart()
	{
		CGSProp pProp = null;

		// We determine the type of chart property to get by looking at the widget
		// type.
		PropType chartPropType = null;

		// Widget types not listed here leave the property type null, so getChart returns null and
		// the palette getters would fail on it.
		switch (m_pWidget.getType())
		{
			case eChartPie:
				chartPropType = PropType.ePropChartPie;
				break;

			case eChartBubble:
				chartPropType = PropType.ePropChartBubble;
				break;

			case eChartPareto:
				chartPropType = PropType.ePropChartPareto;
				break;

			case eChartRadar:
				chartPropType = PropType.ePropChartRadar;
				break;

			case eChartGauge:
				chartPropType = PropType.ePropChartGauge;
				break;

			case eChartHistory:
				chartPropType = PropType.ePropChartHistory;
				break;

			case eChartCombo:
				chartPropType = PropType.ePropChartCombo;
				break;

			case eChartMarimekko:
				chartPropType = PropType.ePropChartMarimekko;
				break;

			case eChartMap:
				chartPropType = PropType.ePropChartMap;
				break;

			case eChartCombo3D:
				chartPropType = PropType.ePropChartCombo3D;
				break;

			case eChartPolar:
				chartPropType = PropType.ePropChartPolar;
				break;

			case eChartProgressive:
				chartPropType = PropType.ePropChartProgressive;
				break;

			case eChartScatter:
				chartPropType = PropType.ePropChartScatter;
				break;

			// This case falls into the default case, which does nothing, so the result is the
			// same.
			case eChartScatter3D:
				chartPropType = PropType.ePropChartScatter3D;

			default:
		}

		if (chartPropType != null)
		{
			pProp = m_pBaseProp.getProp(chartPropType);
		}

		return pProp;
	}

	// ------------------------------------------------------------------------------
	/**
	 * Creates a default discrete palette item. Default values are loosely based on the
	 * Colorado color set.
	 */
	protected static CGSPropPaletteDiscreteItemB getDefaultDiscretePaletteItemB(int index)
	{
		CGSPropPaletteDiscreteItemB propPaletteDiscreteItem = new CGSPropPaletteDiscreteItemB();
		CGSTypeFillEffect cFillEffect;

		cFillEffect = getDefaultDataPointFillEffect(index);

		propPaletteDiscreteItem.setDataPointFillEffect(cFillEffect);
		propPaletteDiscreteItem.setDataPointShape(CGSEnums.MarkerShapeB.eMarkerCircleB);
		cFillEffect = getDefaultLineFillEffect(index);
		propPaletteDiscreteItem.setLineFillEffect(cFillEffect);
		propPaletteDiscreteItem.setLineStyle(CGSEnums.LineStyleB.eLineSolidB);
		propPaletteDiscreteItem.setLineWeight(1);

		return propPaletteDiscreteItem;
	}

	// ------------------------------------------------------------------------------
	/**
	 * Gets a default Fill Effect based on Colorado colors.
	 */
	private static CGSTypeFillEffect getDefaultDataPointFillEffect(int index)
	{
		// Palette entries come in pairs, so the index wraps over the pair count and is then
		// doubled. With 42 colors there are 21 pairs, so index 23 maps to pair 2 and reads colors
		// 4 and 5.
		index = index % (s_coloradoPalette.length / 2);  // Colorado palette has two colors per element

		index = index * 2;

		CGSTypeFillEffect cFillEffect = new CGSTypeFillEffect();

		cFillEffect.setType(CGSEnums.FillType.eFillGradient);
		cFillEffect.setGradientDirection(CGSEnums.GradientDirection.eGradientUp);
		cFillEffect.addGradient(s_coloradoPalette[index++], 0);
		cFillEffect.addGradient(s_coloradoPalette[index], 100);
		return cFillEffect;
	}

	// ------------------------------------------------------------------------------
	/**
	 * Gets a default Fill Effect based on Colorado colors.
	 */
	private static CGSTypeFillEffect getDefaultLineFillEffect(int index)
	{
		// This wraps the same way as the data point fill, but the line uses only the first color
		// of each pair, so index 23 gives color 4 for both foreground and background.
		index = index % (s_coloradoPalette.length / 2);  // Colorado palette has two colors per element

		index = index * 2;

		CGSTypeFillEffect cFillEffect = new CGSTypeFillEffect();
		cFillEffect.setType(CGSEnums.FillType.eFillPattern);
		cFillEffect.setPatternType(CGSEnums.PatternType.ePatternSolid);
		cFillEffect.setPatternForeColor(s_coloradoPalette[index]);
		cFillEffect.setPatternBackColor(s_coloradoPalette[index]);

		return cFillEffect;
	}

	// ------------------------------------------------------------------------------
	/**
	 * Gets the Discrete Color Palette.
	 */
	protected CGSPropPaletteDiscreteB getDiscretePalette()
	{
		// Get the palette from the chart properties.
		return (CGSPropPaletteDiscreteB) (getChart().getProp(PropType.ePropPaletteDiscreteB));
	}

	// ------------------------------------------------------------------------------
	/**
	 * Gets the Conditional Color Palette.
	 */
	protected CGSPropPaletteConditionalB getConditionalPalette()
	{
		// Get the palette from the chart properties.
		CGSPropPaletteConditionalB pPropConditionalPalette = (CGSPropPaletteConditionalB) (getChart()
				.getProp(PropType.ePropPaletteConditionalB));

		return pPropConditionalPalette;
	}

	// ------------------------------------------------------------------------------
	/**
	 * Gets the continuous Color Palette.
	 */
	protected CGSPropPaletteContinuousB getContinuousPalette()
	{
		// Get the palette from the chart properties.
		CGSPropPaletteContinuousB pPropContinuousPalette = (CGSPropPaletteContinuousB) (getChart()
				.getProp(PropType.ePropPaletteContinuousB));

		return pPropContinuousPalette;
	}

	// ------------------------------------------------------------------------------
	protected boolean useInternalColorByValue()
	{
		return false;
	}

	// ------------------------------------------------------------------------------
	protected boolean useContinuousPalette()
	{
		CGSPropPaletteContinuousB pPropContinuousPalette = getContinuousPalette();

		if (pPropContinuousPalette == null)
			return false;

		int numItems = pPropContinuousPalette.getPaletteContinuousItemBCount();

		return (numItems != 0);
	}
	
	// ------------------------------------------------------------------------------
		public double getColorByValueDataMin(int elementIndex)
		{
			return m_pData.getColorByValueDataMin(elementIndex);
		}

	// ------------------------------------------------------------------------------
		public double getColorByValueDataMax(int elementIndex)
		{
			return m_pData.getColorByValueDataMax(elementIndex);
		}

	// ------------------------------------------------------------------------------
	protected ContinuousPaletteInfo  getContinuousPaletteInfo(int elementIndex)
	{
		CGSPropPaletteContinuousB pPropContinuousPalette = getContinuousPalette();
		int numItems = pPropContinuousPalette.getPaletteContinuousItemBCount();

		// A single item palette is padded to two entries
		int palNumItems = numItems;
		// A single-entry palette is widened to two entries so the linear map and the legend always
		// get a range with two bounds. Both bounds then take the one item's color and value.
		if (palNumItems == 1)
			palNumItems++;

		Double[] values = new Double[palNumItems];
		Color[] colors = new Color[palNumItems];
		String[] labels = new String[palNumItems];

		boolean bPercantileDataMode = false;
		CGSPropFormatNumeric pFormat = (CGSPropFormatNumeric)pPropContinuousPalette.getProp(PropType.ePropFormatNumeric);
		CGSFormatter formatter = m_pWidget.getFormatter(pFormat);

		bPercantileDataMode = pPropContinuousPalette.getPercentDataMode();

		double dataMin = Double.NaN;
		double dataMax = Double.NaN;
		if (bPercantileDataMode)
		{
			dataMin = getColorByValueDataMin(elementIndex);
			dataMax = getColorByValueDataMax(elementIndex);
		}

		// Build the color and label info that is drawn into the legend
		// Also build the data values used as bounds for the palette colors
		double percentile = 0.0;
		double prevDataValue = Double.NaN;
		for (int palItem = 0; palItem < numItems; palItem++)
		{
			CGSPropPaletteContinuousItemB pPropItem = pPropContinuousPalette.getPaletteContinuousItemB(palItem);
			colors[palItem] = pPropItem.getColor();
			//Ensure palette values are in accending order
			percentile = pPropItem.getValue();
			// The ascending-order check is skipped for the first item because there is no earlier
			// value to compare it with. The check compares the raw item values, not the scaled
			// bounds.
			if (!Double.isNaN(prevDataValue))
			{
				CMHelper.CGS_ASSERT(percentile >= prevDataValue, "Palette entries must be in ascending order"); //$NON-NLS-1$
			}
		
			// In percentile mode each palette value is read as a percent of the color-by-value
			// data range. For example, with min 10, max 50 and value 25, the bound is 40 * 0.25 +
			// 10 = 20. Otherwise the palette value is used as an absolute bound.
			Double pal = new Double(bPercantileDataMode
									? (dataMax - dataMin) * (percentile / 100.0) + dataMin
									: pPropItem.getValue());
			values[palItem] = pal;
			labels[palItem] = formatter.applyFormat(pal);
			prevDataValue = percentile;
		}

		// This fills the padded second slot by repeating item 0, which gives a zero-width range of
		// a single color.
		if (palNumItems != numItems)
		{
			CGSPropPaletteContinuousItemB pPropItem = pPropContinuousPalette.getPaletteContinuousItemB(0);

			colors[1] = pPropItem.getColor();

			Double pal = new Double(bPercantileDataMode
									? (dataMax - dataMin) * (pPropItem.getValue() / 100.0) + dataMin
									: pPropItem.getValue());
			values[1] = pal;

			labels[1] = formatter.applyFormat(pal);
		}

		String paletteMeasure = m_pData.getColorByValueMeasure(elementIndex);

		return new ContinuousPaletteInfo(paletteMeasure, colors, labels, values);
	}

	// ------------------------------------------------------------------------------
	protected IDataMapSource getContinuousColorMap(int elementIndex)
	{
		if (useContinuousPalette() )
		{
			if( !useInternalColorByValue() )
			{
				LinearDataMap colorMap = new LinearDataMap();
				colorMap.addComponentExceptionListener(this);
				// The colors are interpolated in RGB across absolute source bounds. Null or NaN
				// values take the missing-value color, and values outside the range are clamped to
				// the end colors.
				colorMap.setColorInterpolation(ColorInterpolationEnum.RGB);
				colorMap.setValueMapping(ValueMappingEnum.ABSOLUTE);
					
				ContinuousPaletteInfo cpi = getContinuousPaletteInfo(elementIndex);
				Double[] values      = cpi.m_values;
				Color[]  colors      = cpi.m_colors;
				String[] labels      = cpi.m_labels;
	
				colorMap.setSourceBounds(values);
	
				// Set the destination bounds AND type
				colorMap.setDestinationBounds(Color.class, colors);
	
				// Set the default palette entry - Used
				// for null/NaN values.
				Color defaultPaletteItem = getContinuousPalette().getMissingValueColor();
	
				colorMap.setDefaultValue(defaultPaletteItem);
				// Clamp any values that map beyond the destinations.
				colorMap.setOutOfRangeBehavior(OutOfRangeBehaviorEnum.CLAMP);
	
				GRLegend legend = m_pDrawContext.getLegend();
	
                // Draw the continuous palette item into the legend
                if (legend != null && (m_pWidget.getType() != WidgetType.eChartGauge))
				{
					legend.addContinuousPaletteItem(m_pData.getColorByValueMeasure(elementIndex),
							colors,
							labels,
							getOutlineColor(elementIndex),
							m_pWidget.getMaterialEffect());
				}
	
				return colorMap.getOutputDataMap();
			}
		}

		return null;
	}

	// ------------------------------------------------------------------------------
	int getColorByValueIndex(int rowIndex)
	{
		int valueIndex = -1;

		if( useContinuousPalette() )
		{
			// we know there's a color map existing, so assume a column drives that coloring
			valueIndex = m_pData.getColorByValueColumn(rowIndex);
		}

		return valueIndex;
	}
	// ------------------------------------------------------------------------------
	/**
	 * Check to see if hilighting is required.
	 */
	protected boolean isConditionalHilightingRequired()
	{
		boolean required = false;

		// Widget must have a palette column in the data in order for hilighting regions to be present
		if (m_pData.hasPaletteColumn())
		{
			// A widget must also have at least one item in the conditional palette in order for
			// hilighting region to be present.
			CGSPropPaletteConditionalB pPropConditionalPalette = getConditionalPalette();

			if (pPropConditionalPalette != null && pPropConditionalPalette.getPaletteConditionalItemBCount() != 0)
			{
				required = true;
			}
		}

		return required;
	}

	// ------------------------------------------------------------------------------
	/**
	 * Get a particular item from the discrete color palette, supports cycling through
	 * the palette entries.
	 */
	protected CGSPropPaletteDiscreteItemB getDiscretePaletteItem(int index)
	{
		CGSPropPaletteDiscreteItemB pPropDiscretePaletteItem = null;

		CGSPropPaletteDiscreteB pPropDiscretePalette = getDiscretePalette();

		// A missing or empty palette falls back to the generated Colorado default for the same
		// index, so the result is never null. A non-empty palette cycles with a modulo.
		int numItems = pPropDiscretePalette == null ? 0 : pPropDiscretePalette.getPaletteDiscreteItemBCount();

		if (numItems != 0)
		{
			pPropDiscretePaletteItem = pPropDiscretePalette.getPaletteDiscreteItemB(index % numItems);
		}

		if (pPropDiscretePaletteItem == null)
		{
			pPropDiscretePaletteItem = getDefaultDiscretePaletteItemB(index);
		}

		return pPropDiscretePaletteItem;
	}

	// ------------------------------------------------------------------------------
	/**
	 * Simple method to create a single string including a label and an optional
	 * number.
	 */
	protected String getMixedLabelToString(CGSPropMixedLabel pPropMixedLabel)
	{
		StringBuilder rVal = new StringBuilder();
		int nMixedLabelItems = pPropMixedLabel.getMixedLabelItemCount();
		for(int i=0; i<nMixedLabelItems; i++)
		{
			CGSPropMixedLabelItem pPropMixedLabelItem = pPropMixedLabel.getMixedLabelItem(i);

			rVal.append(pPropMixedLabelItem.getLabel());

			// The format in this case is derived from the CGSPropFormatNumeric
			// object inside the CGSPropMixedLabelItem.
			CGSPropFormatNumeric pFormat = (CGSPropFormatNumeric)pPropMixedLabelItem.getProp(PropType.ePropFormatNumeric);

			CGSFormatter formatter = m_pWidget.getFormatter(pFormat);

			String  szFormattedNumber = formatter.applyFormat(pPropMixedLabelItem.getValue());

			rVal.append(szFormattedNumber);
		}

		return rVal.toString();
	}

	// ------------------------------------------------------------------------------
	/**
	 * Get a particular item from the conditional color palette, supports cycling
	 * through the palette entries.
	 */
	protected CGSPropPaletteConditionalItemB getConditionalPaletteItem(int index)
	{
		CGSPropPaletteConditionalItemB pPropConditionalPaletteItem = null;

		CGSPropPaletteConditionalB pPropConditionalPalette = getConditionalPalette();

		int numItems = pPropConditionalPalette == null ? 0 : pPropConditionalPalette
				.getPaletteConditionalItemBCount();

		if (numItems != 0)
		{
			// Unlike the discrete lookup, this returns null when the conditional palette is
			// missing or empty, and callers must handle that.
			pPropConditionalPaletteItem = pPropConditionalPalette.getPaletteConditionalItemB(index % numItems);
		}

		return pPropConditionalPaletteItem;
	}

	// ------------------------------------------------------------------------------
	/**
	 * Add a palette item to the legend - conditional palette items are represented as
	 * custom icons, because the assigned rendering attributes are an image of various
	 * other widget properties.
	 */
	protected void addConditionalPaletteItemToLegend(int paletteIndex, int paletteItemIndex)
	{
		CGSPropPaletteConditionalB pPropConditionalPalette = getConditionalPalette();

		int numItems = pPropConditionalPalette == null ? 0 : pPropConditionalPalette
				.getPaletteConditionalItemBCount();

		CGSPropPaletteConditionalItemB pPropConditionalPaletteItem = getConditionalPaletteItem(paletteItemIndex);

		GRLegend legend = m_pDrawContext.getLegend();
		if (legend != null && pPropConditionalPaletteItem.getShowInLegend())
		{
			// Create and initialize seen in legend array if necessary (will happen
			// only once).
			if (m_seenInLegend == null)
			{
				// The array is sized on first use from the current item count and reused after
				// that. Indexes are wrapped by that count, so each palette item is added to the
				// legend at most once per draw until reset() clears the array.
				m_seenInLegend = new boolean[numItems];
			}

			if (!m_seenInLegend[paletteItemIndex % numItems])
			{
				m_seenInLegend[paletteItemIndex % numItems] = true;

				// The icon type must be updated before the icon is built, because
				// getConditionalLegendIcon reads m_conditionalIconType. For non-combo charts the
				// previous value is kept, which starts as bar.
				updateConditionalIconForElement(paletteIndex);

				GRLegendItemIcon lii = getConditionalLegendIcon(paletteIndex, (CGSPropPaletteDiscreteItemB)pPropConditionalPaletteItem
						.getProp(PropType.ePropPaletteDiscreteItemB));

				// Build up the label from all of the parts
				StringBuilder szLabel = new StringBuilder(pPropConditionalPaletteItem.getLegendLabel());
				szLabel.append(getMixedLabelToString((CGSPropMixedLabel)pPropConditionalPaletteItem.getProp(PropType.ePropMixedLabel)));

				legend.addConditionalItem(szLabel.toString(), lii);
			}
		}
	}
	// ------------------------------------------------------------------------------
	/**
	 * Get the conditional icon type from the chart element (for combo chart).
	 */
	private void updateConditionalIconForElement(int paletteIndex)
	{
		if (m_pWidget.getType() == WidgetType.eChartCombo)
		{
			// Get a reference to the chart combo properties
			CGSPropChartCombo pPropChartCombo = (CGSPropChartCombo) m_pBaseProp.getProp(PropType.ePropChartCombo);

			// Get the chart element associated this palette item index
			CGSPropComboElem pCed = pPropChartCombo.getChart(paletteIndex);

			switch (pCed.getPropType())
			{
				case ePropComboElemBar:
				case ePropComboElemBar3D:
					m_conditionalIconType = ConditionalIconType.eBar;
					break;

				case ePropComboElemArea:
				case ePropComboElemArea3D:
					m_conditionalIconType = ConditionalIconType.eArea;
					break;

				case ePropComboElemLine:
				case ePropComboElemLine3D:
					updateConditionalIconForLineElement((CGSPropComboElemLine) pCed);
					break;

				default:
			}
		}
	}

	// ------------------------------------------------------------------------------
	/**
	 * Get the conditional icon line type for line chart element.
	 */
	private void updateConditionalIconForLineElement(CGSPropComboElemLine pLed)
	{

		switch (pLed.getDisplayMode())
		{
			case eDataPointsOnly:
				m_conditionalIconType = ConditionalIconType.ePoint;
				break;

			case eLinesAndDataPoints:
				m_conditionalIconType = ConditionalIconType.eLineAndPoint;
				break;

			case eLinesOnly:
				m_conditionalIconType = ConditionalIconType.eLine;
				break;

			case eSparkline:
				m_conditionalIconType = ConditionalIconType.eLine;
				break;

			default:
				break;
		}
	}

	// ------------------------------------------------------------------------------
	/**
	 * Get the conditional icon property based on the current condition type. 
	 */
	private GRLegendItemIcon getConditionalLegendIcon(int paletteIndex, CGSPropPaletteDiscreteItemB pPDIB)
	{
		// Default icon properties
		MarkerShapeB dataPointShapeB = GRLegendItemIcon.SHAPE_NONE;
		Color dataPointShapeOutlineColor = null;
		MaterialEffect materialEffect = CGSPropChart.MaterialEffect.eMaterialNone;
		int iconType = GRLegendItemIcon.ICON_TYPE_NORMAL;
		CGSTypeFillEffect dataPointShapeFillEffect = null;
		CGSTypeFillEffect lineFillEffect = null;
		LineStyleB lineStyle = CGSEnums.LineStyleB.eLineSolidB;
		CGSTypeDouble lineWeight = null;
		
		CGSPropPaletteDiscreteItemB pPaletteItem = pPDIB;
				
		switch (m_conditionalIconType)
		{
			case eLine:
			{
				iconType = GRLegendItemIcon.ICON_TYPE_LINE; // Use a line style icon
				lineStyle = pPaletteItem.getLineStyle();
				lineFillEffect = pPaletteItem.getLineFillEffect();
				// The weight is wrapped in a CGSTypeDouble and then overwritten with the palette
				// item's line weight.
				lineWeight = new CGSTypeDouble(1);
				lineWeight.setValue(pPaletteItem.getLineWeight());
			}
			break;

			case ePoint:
			{
				iconType = GRLegendItemIcon.ICON_TYPE_NORMAL; // Use a point style icon
				dataPointShapeB = pPaletteItem.getDataPointShape();
				dataPointShapeFillEffect = pPaletteItem.getDataPointFillEffect();
				dataPointShapeOutlineColor = getOutlineColor(paletteIndex);
			}
			break;

			case eLineAndPoint:
			{
				iconType = GRLegendItemIcon.ICON_TYPE_LINE; // Use a line style icon
				lineFillEffect = pPaletteItem.getLineFillEffect();
				lineStyle = pPaletteItem.getLineStyle();
				dataPointShapeB = pPaletteItem.getDataPointShape();
				dataPointShapeFillEffect = pPaletteItem.getDataPointFillEffect();
				dataPointShapeOutlineColor = getOutlineColor(paletteIndex);
			}
			break;

			// Bar, area and any unmatched type use a square point icon with the item's data point
			// fill.
			default:
			{
				iconType = GRLegendItemIcon.ICON_TYPE_NORMAL; // Use a point style icon
				dataPointShapeB = MarkerShapeB.eMarkerSquareB;
				dataPointShapeFillEffect = pPaletteItem.getDataPointFillEffect();
				dataPointShapeOutlineColor = getOutlineColor(paletteIndex);
			}
		}

		// Make the icon
		return createIcon(iconType, dataPointShapeB, dataPointShapeOutlineColor,
		                  materialEffect, dataPointShapeFillEffect, lineFillEffect, lineStyle, lineWeight);
	}

	// ------------------------------------------------------------------------------
	/**
	 * Gets the fill effect of the palette item found by palette type and palette index,
	 * either the data point or the line fill effect.
	 */
	protected CGSTypeFillEffect getFillEffect(int paletteIndex, PropType paletteType, boolean dataPointFill)
	{
		Object dependency = null;

		CGSPropPaletteDiscreteItemB pPropDiscretePaletteItem = null;
		switch (paletteType)
		{
			case ePropPaletteDiscreteB:
			{
				pPropDiscretePaletteItem = getDiscretePaletteItem(paletteIndex);
			}
				break;

			case ePropPaletteConditionalB:
			{
				CGSPropPaletteConditionalItemB pPropConditionalPaletteItem = getConditionalPaletteItem(paletteIndex);

				// Without a conditional palette item fall back to the default
				// discrete palette item.
				if (pPropConditionalPaletteItem == null)
				{
					pPropDiscretePaletteItem = getDefaultDiscretePaletteItemB(paletteIndex);
				}
				else
				{
					// Conditional palette items are really discrete palette items - so
					// grab that data from the conditional palette item.
					pPropDiscretePaletteItem = (CGSPropPaletteDiscreteItemB)(pPropConditionalPaletteItem.getProp(PropType.ePropPaletteDiscreteItemB));
				}
			}
				break;

			default:
				CMHelper.CGS_ASSERT(false, "Unknown palette type");
		}

		CGSTypeFillEffect fillEffect = dataPointFill
			                               ? pPropDiscretePaletteItem.getDataPointFillEffect()
			                               : pPropDiscretePaletteItem.getLineFillEffect();
		return fillEffect;
	}
	
	// ------------------------------------------------------------------------------
		/*
		 * Returns the discrete palette index, which is the series.
		 */
		protected int getPaletteIndex(int series,int category,int elmIdx)
		{
		return series;
		}
		
	// ------------------------------------------------------------------------------
	/**
	 * Method which links the palette index on the current element and returns the
	 * appropriate Conditional Palette index.
	 */
	protected int getConditionalPaletteIndex(int series, int category, int elementIndex)
	{
		int paletteIndex = -1;

		// Check to make sure that hilighting is required. We don't want to call
		// getRow() in the absence of a palette column.
		if (isConditionalHilightingRequired())
		{
            // If categories are reversed, then swap the category index.
            if (m_pWidget.isCategoriesReversed())
            {
                category = (m_pData.getCategoryCount(elementIndex) - category) - 1;
            }

			// Get the row index for the data series and then get the palette index.
			int rowIndex = m_pWidget.getRow(category, series, elementIndex);

			// A row of -1 means there is no data row for this cell, so the result stays -1 and no
			// conditional item is used.
			paletteIndex = rowIndex == -1 ? -1 : m_pData.getPaletteIndex(rowIndex);
		}

		return paletteIndex;
	}

	// ------------------------------------------------------------------------------
	/**
	 * Applies a palette for data number indicated, usually the series number, to the
	 * surface face.
	 */
	protected void applyPalette(int category, int series, int elementIndex, ISurfaceFaceAttributeSceneNode pSfa)
	{
		applyPalette(category, series, elementIndex, pSfa, null, null);
	}

	// ------------------------------------------------------------------------------
	/**
	 * Applies a palette for data number indicated, usually the series number, to the
	 * surface face.
	 */
	protected void applyPalette(int category, int series, int elementIndex, ISurfaceFaceAttributeSceneNode pSfa, Float orientation)
	{
		applyPalette(category, series, elementIndex, pSfa, null, orientation);
	}

	// ------------------------------------------------------------------------------
	/**
	 * Applies a palette for data number indicated, usually the series number, to the
	 * surface face.
	 */
	protected void applyPalette(int category, int series, int elementIndex, ISurfaceFaceAttributeSceneNode pSfa, IAttributeSceneNode pAttributes,
	                            Float orientation)
	{
        // The conditional palette takes precedence.
		int paletteIndex = getConditionalPaletteIndex(series, category, elementIndex);
		// A conditional palette index of -1 means no highlighting applies. Then a continuous
		// palette wins over the discrete one. When the continuous palette uses an external data
		// map, nothing is applied here, because coloring comes from the map returned by
		// getContinuousColorMap.
		if (paletteIndex == -1)
		{
			if (useContinuousPalette() )
			{
				if( useInternalColorByValue() )
					applyContinuousPaletteItem(pSfa, elementIndex, series, category);
			}
			else
			{
				applyDiscretePaletteItem(pSfa, getPaletteIndex(series,category,elementIndex), pAttributes, orientation);
			}
		}
		else
		{
			applyConditionalPaletteItem(pSfa, paletteIndex, pAttributes, orientation);
		}
	}

	// ------------------------------------------------------------------------------
	/**
	 * Applies a palette item from the Discrete palette.
	 */
	protected void applyDiscretePaletteItem(ISurfaceFaceAttributeSceneNode pSfa, int index)
	{
		applyDiscretePaletteItem(pSfa, index, null, null);
	}

	// ------------------------------------------------------------------------------
	/**
	 * Applies a palette item from the Discrete palette.
	 */
	protected void applyDiscretePaletteItem(ISurfaceFaceAttributeSceneNode pSfa, int index, IAttributeSceneNode pAttr, Float orientation)
	{
		CGSTypeFillEffect fe = getFillEffect(index, PropType.ePropPaletteDiscreteB, true);
		applyFillEffectWithRotation(fe, pSfa, pAttr, orientation);
	}

	// ------------------------------------------------------------------------------
	/**
	 * Applies a palette item from the Conditional palette.
	 */
	protected void applyConditionalPaletteItem(ISurfaceFaceAttributeSceneNode pSfa, int index, IAttributeSceneNode pAttr, Float orientation)
	{
		CGSTypeFillEffect fe = getFillEffect(index, PropType.ePropPaletteConditionalB, true);
		applyFillEffectWithRotation(fe, pSfa, pAttr, orientation);
	}
	
	// ------------------------------------------------------------------------------
		protected int m_cbvElementIndex = -1;
		protected double m_cbvDataMin = Double.NaN;
		protected double m_cbvDataMax = Double.NaN;
		
		/**
		 * Additional method to allow extensions to specialize the application of the continuous 
		 * palette. Note we make use of the following fields on OVChart to compute variables that are 
		 * common to all data points rendered for a given chart element, and elements that may be 
		 * derived by subclasses based on that element. Note that it is important that the element 
		 * being drawn be used to key cached field values in the case that different elemnts (e.g. line 
		 * chart lines) are drawn in the same viewport. 
		 *    int              m_cbvElementIndex : caches the most recent element that has 
		 *                                         been rendered on this OVChart.
		 *    double           m_cbvDataMin      : min value for color palette for current element
		 *    double           m_cbvDataMax      : max value for color palette for current element
		 * These fields are reset in reset(). 
		 */
		protected void applyContinuousPaletteItem(ISurfaceFaceAttributeSceneNode pSfa, int elementIndex, int series, int category)
		{
			// Recompute the cached values when the element changes
      	  if( m_cbvElementIndex != elementIndex )
      	  {
      		  m_cbvElementIndex = elementIndex;
      		  m_cbvDataMin = getColorByValueDataMin(elementIndex);
      		  m_cbvDataMax = getColorByValueDataMax(elementIndex);

                // Draw the continuous palette item into the legend
                GRLegend legend = m_pDrawContext.getLegend();
                if (legend != null && (m_pWidget.getType() != WidgetType.eChartGauge) )
			      {
  				     ContinuousPaletteInfo cpi = getContinuousPaletteInfo(elementIndex);
   				    legend.addContinuousPaletteItem(cpi.m_measureName,
																		  cpi.m_colors,
                                      cpi.m_labels,
                                      getOutlineColor(elementIndex),
                                      m_pWidget.getMaterialEffect());
               }
      	  }
      	  
      	  // Each data point is colored from the palette scaled to the cached element range and
      	  // applied as a solid fill. This path does not rotate the fill.
      	  double value = m_pData.getColorByValueValue(elementIndex, series, category);
      	  Color c = GRHelper.calcContinuousColor(getContinuousPalette(), value, m_cbvDataMin, m_cbvDataMax);
      	  CGSTypeFillEffect pEffect = new CGSTypeFillEffect();
      	  pEffect.setSolidColor(c);
      	  applyFillEffect(pEffect, pSfa);
      }

	// ------------------------------------------------------------------------------
	/**
	 * Generates a fill effect for the input material node.
	 */
	protected void applyFillEffect(CGSTypeFillEffect pEffect, ISurfaceFaceAttributeSceneNode pNode)
	{
		applyFillEffect(pEffect, pNode, null);
	}

	// ------------------------------------------------------------------------------
	/**
	 * Generates a fill effect for the input material node.
	 */
	protected void applyFillEffect(CGSTypeFillEffect pEffect, ISurfaceFaceAttributeSceneNode pNode, IAttributeSceneNode pAttr)
	{
		applyFillEffect(pEffect, pNode, pAttr, null);
	}

	// ------------------------------------------------------------------------------
	/**
	 * Generates a fill effect for the input material node.
	 */
	protected void applyFillEffect(CGSTypeFillEffect pEffect, ISurfaceFaceAttributeSceneNode pNode, IAttributeSceneNode pAttr, Float orientation)
	{
		// Nothing is applied during a legend pass, so legend drawing never changes scene fills.
		if (!m_pDrawContext.isDrawingLegend())
			m_pDrawContext.getOutputDevice().applyFillEffect(pEffect, pNode, pAttr, orientation);
	}

	// ------------------------------------------------------------------------------
	/**
	 * Generates a fill effect for the input material node, adjusted for the chart
	 * rotation when the chart is not vertical.
	 */
	protected void applyFillEffectWithRotation(CGSTypeFillEffect pEffect, ISurfaceFaceAttributeSceneNode pNode, IAttributeSceneNode pAttr,
	                                           Float orientation)
	{
		if (!m_pDrawContext.isDrawingLegend())
		{
			// Horizontal charts adjust the fill for rotation before it is applied. Note that this
			// changes the passed effect in place.
			if (!isVerticalOrientation())
			{
				pEffect.adjustForChartRotation(m_pDrawContext.getOutputDevice().isRaster(), m_pDrawContext.getOutputDevice().isSVG());
			}
			m_pDrawContext.getOutputDevice().applyFillEffect(pEffect, pNode, pAttr, orientation);
		}
	}

	// ------------------------------------------------------------------------------
	/**
	 * Generates a fill effect for an unstructured field builder.
	 */
	protected void applyFillEffectToUSFB(CGSTypeFillEffect pEffect, UnstructuredFieldBuilder pUSFB)
	{
		if (!m_pDrawContext.isDrawingLegend())
			m_pDrawContext.getOutputDevice().applyFillEffectToUSFB(pEffect, pUSFB, null);
	}

	// ------------------------------------------------------------------------------
	/**
	 * Adds series entry to the legend.
	 * 
	 * @param category - series/data number
	 * @param outLine - true if an outline was applied to the data item
	 * @param pIcon - legend icon
	 */
	private void addSeriesLegendEntry(int category, boolean outLine, GRLegendItemIcon pIcon)
	{
		GRLegend legend = m_pDrawContext.getLegend();
		if (legend == null)
		{
			return;
		}

		// Get series information from the data, this can be either the name or value
		// associated with a series.
		DataType pDataType = DataType.eSeries;

		String seriesLabel = m_pData.getGridSeriesName(category);

		// An empty series name falls back to the column title, and the entry is then tagged as a
		// measure instead of a series.
		if (seriesLabel.length() == 0)
		{
			seriesLabel = m_pData.getGridColumnTitle(category);
			pDataType = DataType.eMeasure;
		}
		
		// This assumes the column at this index holds doubles. The first row that maps to a table
		// row is recorded for the legend entry, and -1 remains if none do.
		double[] d = (double[])m_pData.getGridColumns()[category];
		
		int rowIndex = -1;
		int max = d.length;
		
		// The scan stops at the first row index that is not -1.
		for( int i =0; i < max;i++)
		{
			rowIndex = m_pData.getTableRowIndex(i, category);
			if( rowIndex != -1 )
				break;
		}
		
		
		// Add a series item to the legend.
		legend.addChartItem(seriesLabel,
		                    pDataType,
		                    pIcon,
		                    rowIndex,
			                m_pWidget.isDetectionAreaRequired(DetArea.eDetLegendLabel, 0),
			                0);
	}

	// ------------------------------------------------------------------------------
	/**
	 * Adds series entry to the legend.
	 * 
	 * @param paletteIndex - discrete palette index
	 * @param category - series/data number
	 * @param nullDataColor
	 * @param materialEffect
	 */
	protected void addSeriesLegendEntry(int paletteIndex, int category, Color nullDataColor, MaterialEffect materialEffect)
	{
		addSeriesLegendEntry(paletteIndex, category, false, false, MarkerShapeB.eMarkerSquareB, nullDataColor, materialEffect);
	}

	// ------------------------------------------------------------------------------
	/**
	 * Adds series entry to the legend.
	 * 
	 * @param paletteIndex - discrete palette index
	 * @param category - series/data number
	 * @param handleNullData
	 * @param handleSeries
	 * @param nullIconType
	 * @param nullDataColor
	 * @param materialEffect
	 */
	protected void addSeriesLegendEntry(int paletteIndex, int category, boolean handleNullData, boolean handleSeries, MarkerShapeB nullIconType,
	                                    Color nullDataColor, MaterialEffect materialEffect)
	{
		// Use point style icon, use a line style icon if nulls are being handled
		// and this parameter has been preset, assign line style icon properties to
		// null type series entries.
		int iconType;

		// Determine the properties to use for creating the icon.
		CGSPropPaletteDiscreteItemB pPaletteDiscretItem = getDiscretePaletteItem(paletteIndex);
		CGSTypeFillEffect dataPointFillEffect = pPaletteDiscretItem.getDataPointFillEffect();
		CGSEnums.LineStyleB lineStyle = CGSEnums.LineStyleB.eLineSolidB;
		CGSTypeFillEffect lineFillEffect = null;
		CGSTypeDouble lineWeight = null;

		// Null-data handling takes priority over series handling when choosing the icon type. Only
		// the null-data icon gets line attributes.
		if (handleNullData)
		{
			iconType = GRLegendItemIcon.ICON_TYPE_LINE;
		}
		else if (handleSeries)
		{
			iconType = GRLegendItemIcon.ICON_TYPE_AREA;
		}
		else
		{
			iconType = GRLegendItemIcon.ICON_TYPE_NORMAL;
		}

		if (handleNullData)
		{
			lineFillEffect = pPaletteDiscretItem.getLineFillEffect();
			lineStyle = pPaletteDiscretItem.getLineStyle();

			lineWeight = new CGSTypeDouble(1.0);
			lineWeight.setValue(pPaletteDiscretItem.getLineWeight());
		}

		// Create the legend icon by supplying the counstructor with values.
		GRLegendItemIcon pIcon = createIcon(iconType,
		                                    nullIconType,
		                                    nullDataColor,
			                                materialEffect,
		                                    dataPointFillEffect,
		                                    lineFillEffect,
		                                    lineStyle,
		                                    lineWeight);

		addSeriesLegendEntry(category, handleNullData, pIcon);
	}

	// ------------------------------------------------------------------------------
	/**
	 * Assign labels and patterns to the formatter.
	 */
	private boolean setLabelPatterns(String primaryPattern, String primaryPrefix, String primarySuffix,
	                                 StringBuilder formatterPrefix, StringBuilder formatterSuffix)
	{
		// Default to using no pattern, in other words set pattern to "%v"
		boolean bPatternSupplied = false;
		// An explicit pattern overrides the separate prefix and suffix. The prefix is the text
		// before the first '0' or '#', and the suffix is the text after the last one. For example,
		// "USD #,##0.00 net" gives the prefix "USD " and the suffix " net".
		if (primaryPattern.length() > 0)
		{
			// Handle pattern
			char primarySymbol = '0';
			char fallbackSymbol = '#';

			// Find the first symbol marking the beginning of the number,
			// either '0' or '#'
			int prefixEnd = primaryPattern.indexOf(primarySymbol);
			int suffixBegin = primaryPattern.indexOf(fallbackSymbol);
			if (prefixEnd == -1 && suffixBegin == -1)
			{
				// No symbols in the string, use it all
				prefixEnd = primaryPattern.length();
			}
			else if (prefixEnd == -1)
			{
				// Only '#' is present, so the prefix ends at the first '#'.
				prefixEnd = suffixBegin;
			}
			else if (suffixBegin == -1)
			{
				// Leave prefixEnd alone
			}
			else
			{
				prefixEnd = Math.min(suffixBegin, prefixEnd);
			}
			
						// Crop the prefix out and save it
			formatterPrefix.setLength(0);
			formatterPrefix.append(primaryPattern.substring(0, prefixEnd));
			
						// Find the last symbol marking the end of the number
			int lastPrimary = primaryPattern.lastIndexOf(primarySymbol);
			suffixBegin = primaryPattern.lastIndexOf(fallbackSymbol);
			if (lastPrimary == -1 && suffixBegin == -1)
			{
				// No symbols in the string, no suffix
				suffixBegin = primaryPattern.length() - 1;
			}
			else if (lastPrimary == -1)
			{
				// Leave suffixBegin alone
			}
			else if (suffixBegin == -1)
			{
				suffixBegin = lastPrimary;
			}
			else
			{
				suffixBegin = Math.max(suffixBegin, lastPrimary);
			}
						// Crop the suffix out and save it
			formatterSuffix.setLength(0);
			formatterSuffix.append(primaryPattern.substring(suffixBegin + 1));
			bPatternSupplied = true;
		}
		else
		{
			if (primaryPrefix.length() > 0)
			{
				formatterPrefix.setLength(0);
				formatterPrefix.append(primaryPrefix);
				bPatternSupplied = true;
			}
			if (primarySuffix.length() > 0)
			{
				formatterSuffix.setLength(0);
				formatterSuffix.append(primarySuffix);
				bPatternSupplied = true;
			}
		}

		return bPatternSupplied;
	}

	// ------------------------------------------------------------------------------
	/**
	 * Applies the formatting patterns for all axes.
	 */
	protected void applyAxisLabelFormattingProperties(CGSProp pPropAxis, INumericAxis pAxis)
	{
		// Get the numeric tick mark labels from the axis
		CGSPropTickLabelNumeric pPropLabelNumeric = (CGSPropTickLabelNumeric) pPropAxis
				.getProp(PropType.ePropTickLabelNumeric);

		// Get the numeric format the axis ticks
		CGSPropFormatNumeric pPropFormat = (CGSPropFormatNumeric) pPropLabelNumeric
				.getProp(PropType.ePropFormatNumeric);
		CGSFormatter formatter = m_pWidget.getFormatter(pPropFormat);

		// Turn off exponents
		pAxis.getNumericStyle().setLabelPower(0);

		// Use the widget's formatter for the labels
		pAxis.setExternalFormatter(formatter);
	}

	// ------------------------------------------------------------------------------
	/**
	 * Applies the formatting patterns for all numeric types of axes, for example polar, gauge, etc.
	 */
	protected void applyAxisLabelFormattingProperties(CGSProp pPropAxis, IDialNumericAxis dialAxis)
	{
		// Get the numeric tick mark labels from the Dial Axis
		CGSPropTickLabelNumeric pPropLabelNumeric = (CGSPropTickLabelNumeric) pPropAxis
				.getProp(PropType.ePropTickLabelNumeric);

		// Get the numeric format the axis ticks
		CGSPropFormatNumeric pPropFormat = (CGSPropFormatNumeric) pPropLabelNumeric.getProp(PropType.ePropFormatNumeric);
		CGSFormatter formatter = m_pWidget.getFormatter(pPropFormat);

		// Turn off exponents
		dialAxis.getNumericStyle().setLabelPower(0);

		// Use the widget's formatter for the labels
		dialAxis.setExternalFormatter(formatter);
	}

	// ------------------------------------------------------------------------------
	/**
	 * Applies the formatting patterns for all labels in a Numeric Axis.
	 */
	protected void applyAxisLabelFormattingProperties(CGSProp pPropAxis, CGSPropFormatNumeric pPropFormat, CGSFormatter cgsFormatter,
	                                                  INumericStyle pAxLabelStyle)
	{
		// Determine proper zero glyph to use. Options are '0' which means no
		// localization, and national zeros, which may be a non-ASCII glyph.
		switch (pPropFormat.getDigitShapeType())
		{
			case eDigitShapeNone:
				pAxLabelStyle.setZeroSymbol('0');
				break;

			case eDigitShapeNational:
				char zeroDigit = ToolkitResources.getZeroDigit(pPropFormat.getLocale());
				pAxLabelStyle.setZeroSymbol(zeroDigit);
				break;

			default:
				break;
		}

		// Determine the chart subtype of the charts on this axis.
		ChartSubType pAxChartSubType = ChartSubType.eChartSubRegular;
		PropType propType = pPropAxis.getPropType();
		if (m_pWidget.getType() == WidgetType.eChartCombo)
		{
		   CGSPropChartCombo pPropChartCombo = (CGSPropChartCombo) (m_pBaseProp.getProp(PropType.ePropChartCombo));
			// For combo charts, use the axis locations that are coordinated with the
			// actual data, not the properties.

			boolean firstMatch = false;
			// Only combo charts whose data axis location matches this axis are considered: left 1,
			// right 2, left bottom 3, right bottom 4. A different subtype on the same axis makes
			// the result stacked and stops the scan.
			for (int chartIndex = 0; chartIndex < pPropChartCombo.getChartCount(); chartIndex++)
			{
				if (propType == PropType.ePropComboAxisRight && m_pData.getAxisLocation(chartIndex) == 2 ||
				    propType == PropType.ePropComboAxisLeft && m_pData.getAxisLocation(chartIndex) == 1 ||
					propType == PropType.ePropComboAxisRightBottom && m_pData.getAxisLocation(chartIndex) == 4 ||
			        propType == PropType.ePropComboAxisLeftBottom && m_pData.getAxisLocation(chartIndex) == 3)
				{
					ChartSubType chartSubType = m_pWidget.getChartSubtype(chartIndex);
					if (!firstMatch)
					{
						firstMatch = true;
						pAxChartSubType = chartSubType;
					}
					else
					{
						// Charts with different subtypes on the same axis are treated as stacked.
						if (pAxChartSubType != chartSubType)
						{
							pAxChartSubType = ChartSubType.eChartSubStacked;
							break;
						}
					}
				}
			}
		}
		
		StringBuilder sValue           = new StringBuilder("%v");
		StringBuilder sPositivePrefix  = new StringBuilder("");
		StringBuilder sPositiveSuffix  = new StringBuilder("");
		StringBuilder sNegativePrefix  = new StringBuilder("-");
		StringBuilder sNegativeSuffix  = new StringBuilder("");
		StringBuilder sPositivePattern = new StringBuilder("");
		StringBuilder sNegativePattern = new StringBuilder("");
		
				boolean bPositivePattern = setLabelPatterns(pPropFormat.getPattern(),
		                                            pPropFormat.getPositivePrefix(),
		                                            pPropFormat.getPositiveSuffix(),
																					sPositivePrefix,
																					sPositiveSuffix);
		boolean bNegativePattern = setLabelPatterns(pPropFormat.getNegativePattern(),
		                                            pPropFormat.getNegativePrefix(),
		                                            pPropFormat.getNegativeSuffix(),
																					sNegativePrefix,
																					sNegativeSuffix);
		
		
		// When no negative pattern or affixes are supplied, the positive pattern is used to derive
		// the negative suffix. A throwaway builder takes the prefix so the default "-" prefix
		// survives.
		if (!bNegativePattern)
		{
			bNegativePattern = setLabelPatterns(pPropFormat.getPattern(),
			                                    pPropFormat.getNegativePrefix(),
			                                    pPropFormat.getNegativeSuffix(),
			                                    new StringBuilder(""),
			                                    sNegativeSuffix);
		}
		String sNegativeSign = pPropFormat.getNegativeSign();
		// The negative sign is applied only when no pattern was found. "()" is split into an
		// opening prefix and a closing suffix. A trailing sign replaces the suffix and clears the
		// prefix.
		if (!bNegativePattern && sNegativeSign.length() > 0)
		{
			if (pPropFormat.getTrailingNegativeSign())
			{
				sNegativePrefix.replace(0, sNegativePrefix.length(), "");
				sNegativeSuffix.replace(0, sNegativeSuffix.length(), sNegativeSign);
			}
			else if (sNegativeSign.equalsIgnoreCase("()"))
			{
				sNegativePrefix.replace(0, sNegativePrefix.length(), sNegativeSign.substring(0, 1));
				sNegativeSuffix.replace(0, sNegativeSuffix.length(), sNegativeSign.substring(1));
			}
			else
			{
				sNegativePrefix.replace(0, sNegativePrefix.length(), sNegativeSign);
			}
		}

		// Negative decimal place counts mean the value is unset, so the axis default is kept.
		if (pPropFormat.getMaximumDecimalPlaces() >= 0)
		{
			pAxLabelStyle.setLabelMaximumDecimalPlaces(pPropFormat.getMaximumDecimalPlaces());
		}

		if (pPropFormat.getMinimumDecimalPlaces() >= 0)
		{
			pAxLabelStyle.setLabelMinimumDecimalPlaces(pPropFormat.getMinimumDecimalPlaces());
			pAxLabelStyle.setLabelZeroFractions(AxisLabelZeroFractionsEnum.INCLUDE_ZEROS);
		}

		// An empty separator falls back to the formatter's separator, and grouping is handled the
		// same way. With grouping turned off, the spacer is set to empty.
		if (pPropFormat.getDecimalSeparator().length() > 0)
		{
			pAxLabelStyle.setLabelDecimalPoint(pPropFormat.getDecimalSeparator());
		}
		else
		{
			pAxLabelStyle.setLabelDecimalPoint(cgsFormatter.getDecimalSeparator());
		}

		if (pPropFormat.getFormatType() == FormatType.eFormatPercentage)
		{
			pAxLabelStyle.setLabelFormat(AxisLabelFormatEnum.AUTO_FORMAT_NO_EXPONENTS);
			// The percent scale is 100, times 10 for per mille, times 10 to the minus percent
			// scale. For example, with per mille and a percent scale of 1, the factor is 100 * 10
			// * 0.1 = 100.
			double axLabelScaleFactor = 100.0;
			if (pPropFormat.getPercentSymbol().compareTo("\u2030") == 0)
			{
				// Treat permill symbol characters like permill regardless of setting.
				axLabelScaleFactor *= 10;
			}
			else if (pPropFormat.getUsePermill())
			{
				axLabelScaleFactor *= 10.0;
			}
			axLabelScaleFactor *= Math.pow(10.0, -pPropFormat.getPercentScale());
			pAxLabelStyle.setLabelScaleFactor(axLabelScaleFactor);

			// Assemble the percentage symbol for use in the axis label prefix or
			// suffix.
			String sPercent = "%";
			if (pPropFormat.getUsePermill())
			{
				sPercent = "\u2030";
			}
			if (pPropFormat.getPercentSymbol().length() > 0)
			{
				sPercent = pPropFormat.getPercentSymbol();
			}
			// Ensure the percent symbol isn't being interpreted as a format string.
			sPercent = sPercent.replaceAll("%", "%%");

			// Append the percent symbol where no pattern was supplied.
			if (!bNegativePattern)
			{
				// The percent and currency symbols are added only to signs that have no explicit
				// pattern, so a pattern that was supplied is never given a second symbol.
				sNegativeSuffix.insert(0, sPercent);
			}
			if (!bPositivePattern)
			{
				sPositiveSuffix.insert(0, sPercent);
			}
		}
		else if (pPropFormat.getFormatType() == FormatType.eFormatCurrency)
		{
			String sCurrencySymbol = cgsFormatter.getCurrencySymbol();

			pAxLabelStyle.setLabelFormat(AxisLabelFormatEnum.AUTO_FORMAT_NO_EXPONENTS);
			pAxLabelStyle.setLabelScaleFactor(Math.pow(10.0, pPropFormat.getScale()));
			
			if (cgsFormatter.getUseTrailingCurrencySymbol())
			{
				if (!bNegativePattern)
				{
					// A trailing currency symbol goes at the front of the suffix with a space. A
					// leading symbol is appended after any negative prefix, giving a result such
					// as "-$".
					sNegativeSuffix.insert(0, " " + sCurrencySymbol);
				}
				if (!bPositivePattern)
				{
					sPositiveSuffix.insert(0, " " + sCurrencySymbol);
				}
			}
			else
			{
				if (!bNegativePattern)
				{
					sNegativePrefix.append(sCurrencySymbol);
				}
				if (!bPositivePattern)
				{
					sPositivePrefix.append(sCurrencySymbol);
				}
			}
		}
		else if (pPropFormat.getFormatType() == FormatType.eFormatScientific)
		{
			pAxLabelStyle.setLabelFormat(AxisLabelFormatEnum.EE_FORMAT);
			pAxLabelStyle.setLabelScaleFactor(Math.pow(10.0, pPropFormat.getScale()));
		}
		else
		{
			pAxLabelStyle.setLabelFormat(AxisLabelFormatEnum.AUTO_FORMAT_NO_EXPONENTS);
			pAxLabelStyle.setLabelScaleFactor(Math.pow(10.0, pPropFormat.getScale()));
		}
		sNegativePattern.append(sNegativePrefix).append(sValue).append(sNegativeSuffix);
		sPositivePattern.append(sPositivePrefix).append(sValue).append(sPositiveSuffix);

		if (pPropFormat.getUseGrouping())
		{
			if (pPropFormat.getGroupingSeparator().length() > 0)
			{
				pAxLabelStyle.setLabel3DigitSpacer(pPropFormat.getGroupingSeparator());
			}
			else
			{
				pAxLabelStyle.setLabel3DigitSpacer(cgsFormatter.getGroupingSeparator());
			}
		}
		else
		{
			pAxLabelStyle.setLabel3DigitSpacer("");
		}

			pAxLabelStyle.setLabelPositiveFormat(sPositivePattern.toString());
			pAxLabelStyle.setLabelNegativeFormat(sNegativePattern.toString());

	}

	// ------------------------------------------------------------------------------
	/**
	 * Convenience method to create a GRLegendItemIcon.
	 * 
	 * @param iconType
	 * @param dataPointShapeB
	 * @param dataPointShapeOutlineColor
	 * @param materialEffect
	 * @param dataPointShapeFillEffect
	 * @param lineFillEffect
	 * @param lineStyle
	 * @param lineWeight
	 * @return GRLegendItemIcon
	 */
	private GRLegendItemIcon createIcon(int iconType,
	                                    MarkerShapeB dataPointShapeB,
	                                    Color dataPointShapeOutlineColor,
		                                MaterialEffect materialEffect,
	                                    CGSTypeFillEffect dataPointShapeFillEffect,
	                                    CGSTypeFillEffect lineFillEffect,
	                                    LineStyleB lineStyle,
	                                    CGSTypeDouble lineWeight)
	{
		GRLegendItemIcon pIcon = new GRLegendItemIcon();

		// Assign the data point fill effect. If a line icon is used then line
		// attributes are also assigned.
		pIcon.dataPointShapeFill = dataPointShapeFillEffect;
		// Line attributes are attached only for icon type 1 with a line fill. Types 0 and 2 carry
		// only the point fill.
		if (iconType == GRLegendItemIcon.ICON_TYPE_LINE && lineFillEffect != null)
		{
			pIcon.lineFill = lineFillEffect;
			pIcon.lineStyleB = lineStyle;
			pIcon.lineWeight = lineWeight;
		}
		
		// Non fill effect effects are passed through and remain unchanged in the new structure.
		pIcon.dataPointShapeB = dataPointShapeB;
		pIcon.dataPointShapeOutlineColor = dataPointShapeOutlineColor;
		pIcon.materialEffect = materialEffect;
		pIcon.doRotation = OVHelper.isGlyph3D(pIcon.dataPointShapeB);
		pIcon.iconType = iconType;

		return pIcon;
	}

	// ------------------------------------------------------------------------------
	/**
	 * Gets the crossover value
	 * @param min
	 * @param max
	 * @return min if positive, max if negative, otherwise zero
	 */
	protected Double getCrossOverValue(double min, double max)
	{
		double value = 0.0;

		// This returns min for a range that is fully positive and max for one that is fully
		// negative. A range that spans zero returns zero, so a range of 3 to 8 gives 3 and a range
		// of -5 to 2 gives 0.
		if (min > 0.0)
		{
			value = min;
		}
		else if (max < 0.0)
		{
			value = max;
		}

		return new Double(value);
	}

	// ------------------------------------------------------------------------------
	abstract protected Color getOutlineColor(int paletteIndex);

	// ------------------------------------------------------------------------------
	/**
	 * Optional method for subclasses to override if additional viewport post
	 * processing is necessary.
	 */
	protected void populateViewport()
	{
	}

	// ------------------------------------------------------------------------------
	/**
	 * Optional method for subclasses to populate the Workbox with rendered objects.
	 */
	protected void populateWorkbox()
	{
	}

	// ------------------------------------------------------------------------------
	/**
	 * An optional method that allows a chart to perform some additional functions
	 * after the basic scene tree has been built.
	 */
	protected void postSceneTreeBuild()
	{
	}

	// ------------------------------------------------------------------------------
	/**
	 * Determines whether the chart requires a 3-D viewport. By default it does;
	 * subclasses may override.
	 */
	protected boolean is3DViewportRequired()
	{
		return true;
	}

	private boolean m_viewportIs3D = false;

	// ------------------------------------------------------------------------------
	/** Sets the ViewportMode to 3D. */
	protected void setViewportTo3D()
	{
		m_viewportIs3D = true;
	}

	// ------------------------------------------------------------------------------
	/** Get the viewport to 3D state. */
	protected boolean getViewportTo3D()
	{
		return m_viewportIs3D;
	}

	// ------------------------------------------------------------------------------
	/**
	 * Creates a viewport suitable for the type of chart.
	 * 
	 */
	protected void createViewport()
	{
		// The viewport is reused: it is cleared and its properties are reset, then configured
		// again. The depth check follows the 3D flag set in applyProperties, so applyProperties
		// must run first.
		if (m_ovViewport == null)
		{
			m_ovViewport = new Viewport25D();
		}
		else
		{
			m_ovViewport.removeAllChildren();
			m_ovViewport.resetProperty(ManageableComponentSceneNodePropertyEnum.ALL);
		}

		m_ovViewport.setPerformDepthCheck(m_viewportIs3D);
		m_ovViewport.addComponentExceptionListener(this);
		m_ovViewport.normalizeView();
		setMaterialEffectLighting(m_pWidget.getMaterialEffect(), m_ovViewport);
		
			// Turn on clipping if specified
		if (m_pDrawContext.isClipping() && (m_pWidget.getType() == WidgetType.eChartBubble || m_pWidget.getType() == WidgetType.eChartScatter))
		{
			m_ovViewport.setClippingEnabled(true);
		}
		else if (m_pWidget.getType() != WidgetType.eChartCombo && m_pWidget.getType() != WidgetType.eChartProgressive)
		{
			m_ovViewport.setClippingEnabled(false);
		}
		else 
		{
			m_pWorkbox.setClippingEnabled(true);
		}
	}
    
  /**
	 * Adds a directional light to the viewport when a material effect is in use.
	 */
	public static void setMaterialEffectLighting(CGSPropChart.MaterialEffect materialEffect, 
																							 com.avs.openviz3.layout.Viewport25D viewport)
	{
		// A directional light is added only when a material effect is active, so flat charts stay
		// unlit.
		if (materialEffect != CGSPropChart.MaterialEffect.eMaterialNone)
		{
			viewport.newLight(LightTypeEnum.DIRECTIONAL).setDirection(new PointFloat3(1.0f, 0.0f, 1.0f));
		}		
	}

	// ------------------------------------------------------------------------------
	/**
	 * Indicates if this is a horizontal or vertical bar chart.
	 */
	protected boolean isVerticalOrientation()
	{
		return true;
	}

	// ------------------------------------------------------------------------------
	/**
	 * Indicates if this chart needs to be drawn with depth.
	 * @return whether or not the chart has a depth
	 */
	protected boolean hasDepth()
	{
		return (getDepth() > 0.0) ? true : false;
	}

	// ------------------------------------------------------------------------------
	/**
	 * Gets the depth of the chart for use in 3D drawing.
	 * 
	 * @return depth of a chart in OpenViz units
	 */
	protected float getDepth()
	{
		return 0.0f;
	}

	/**
	 * Exceptions from components registered with this chart are forwarded to the draw context, so
	 * m_pDrawContext must still be set when one fires.
	 */
	public void exceptionOccurred(ComponentExceptionEvent ev)
	{
		m_pDrawContext.exceptionOccurred(ev);
	}
}
