/*
 * Collects the enumerations the property model uses for chart, fill, marker, line, text and
 * property-type settings. Two kinds are mixed: enums that store an explicit int id returned by
 * getValue(), and plain enums whose only numeric form is ordinal(). For the explicit kind the id,
 * not the ordinal, is the number to use, since in several enums the two differ and the ids are not
 * always in declaration order.
 */
package com.ibm.cgsBus.Types;

public class CGSEnums
{
	public enum TileType
	{
		/**
		 * Ids run 0 to 3 in declaration order, so getValue() equals ordinal() here; inserting a
		 * constant in the middle would break that equality.
		 */
		eTileNone( 0x00 ),
		eTileBoth( 0x01 ),
		eTileHorizontal( 0x02 ),
		eTileVertical( 0x03 );
		
		private final int id;

		TileType( int p_id )
		{ id = p_id; }

		public int getValue()
		{ return id; }
	}

	public enum ImageLocation
	{
		/**
		 * Ids 0x00 to 0x0a match declaration order, so eImageManual is 10 by both getValue() and
		 * ordinal().
		 */
		eImageStretched( 0x00 ),
		eImageTopLeft( 0x01 ),
		eImageTopCenter( 0x02 ),
		eImageTopRight( 0x03 ),
		eImageCenterLeft( 0x04 ),
		eImageCenterCenter( 0x05 ),
		eImageCenterRight( 0x06 ),
		eImageBottomLeft( 0x07 ),
		eImageBottomCenter( 0x08 ),
		eImageBottomRight( 0x09 ),
		eImageManual( 0x0a );
		
		private final int id;

		ImageLocation( int p_id )
		{ id = p_id; }

		public int getValue()
		{ return id; }
	}

	public enum PatternType
	{
		/**
		 * Ids 0 to 7 follow declaration order, which puts ePatternNone last at 7 rather than
		 * first.
		 */
		ePatternSolid( 0 ),
		ePatternHorizontal( 1 ),
		ePatternVertical( 2 ),
		ePatternForwardDiagonal( 3 ),
		ePatternBackwardDiagonal( 4 ),
		ePatternCross( 5 ),
		ePatternDiagonalCross( 6 ),
		ePatternNone( 7 );
		
		private final int id;

		PatternType( int p_id )
		{ id = p_id; }

		public int getValue()
		{ return id; }
	}

	public enum GradientDirection
	{
		/**
		 * Ids are neither contiguous nor in declaration order (2, 5, 4, 7, 100), so eGradientLeft
		 * has ordinal 1 but getValue() 5; code that needs the number must call getValue().
		 */
		eGradientUp( 2 ),
		eGradientLeft( 5 ),
		eGradientRight( 4 ),
		eGradientDown( 7 ),
		eGradientCustom( 100 );
		
		private final int id;

		GradientDirection( int p_id )
		{ id = p_id; }

		public int getValue()
		{ return id; }
	}

	public enum GradientType
	{
		eGradientLinear( 0 ),
		eGradientRadialLine( 1 ),
		eGradientRadialRect( 2 );
		
		private final int id;

		GradientType( int p_id )
		{ id = p_id; }

		public int getValue()
		{ return id; }
	}

	/**
	 * The plain enums from here through StatType carry no id, so their only numeric form is
	 * ordinal(), which changes whenever constants are added, removed or reordered.
	 */
	public enum FillType
	{
		eFillNone,
		eFillSolid,
		eFillGradient,
		eFillPattern,
		eFillImage;
	}

	public enum Type
	{
		eEmpty,
		eLabel,
		eValue;
	}

	public enum UnitType
	{
		eUnitPercent,
		eUnitPixel,
		eUnitPixelReverse;
	}

	public enum LengthType
	{
		/**
		 * LengthType has two constants where UnitType has three, so UnitType's ordinal 2,
		 * eUnitPixelReverse, has no LengthType counterpart.
		 */
		eLengthPercent,
		ePixel;
	}

	public enum AnimationType
	{
		eAnimGrow,
		eAnimFade,
		eAnimTranlateLeft,
		eAnimTranlateRight,
		eAnimTranlateUp,
		eAnimTranlateDown;
	}

	public enum BarStyle
	{
		eBarStyleBox,
		eBarStyleCone,
		eBarStyleCylinder,
		eBarStylePyramid,
		eBarStyleRectangle,
		eBarStyleTriangle;
	}

	public enum ViewAngle
	{
		eViewStandard,
		eViewThickStandard,
		eViewLowThin,
		eViewNear1x3,
		eViewTallFar,
		eViewGroup,
		eViewNearGroup,
		eViewSeries,
		eViewGroupStretch,
		eViewSeriesStretch,
		eViewBirdsEye,
		eViewLowHigh,
		eViewLowLow,
		eViewTallDistortion,
		eViewFloorDistort,
		eViewIsometric;
	}

	public enum BubbleDataDisplayType
	{
		eBubbleDataDisplayNone,
		eBubbleDataDisplayAllValue,
		eBubbleDataDisplayAllLabelValue,
		eBubbleDataDisplaySizeValue,
		eBubbleDataDisplaySizeLabelValue
	}

	public enum DataDisplayType
	{
		eDataDisplayNone,
		eDataDisplayValue,
		eDataDisplayLabelValue;
	}

	public enum DataValuesTypeDA
	{
		/**
		 * Three constants with the same ordinals as DataValuesType below; only the first differs
		 * in name, eDataValuesDisplayDA against eDataValuesNone.
		 */
		eDataValuesDisplayDA,
		eDataValuesAbsoluteDA,
		eDataValuesCumulativeDA;
	}

	public enum DataValuesType
	{
		eDataValuesNone,
		eDataValuesAbsolute,
		eDataValuesCumulative;
	}

	public enum DataTextLocation
	{
		eDataTextCentered,
		eDataTextOutsideBottom,
		eDataTextInsideBottom,
		eDataTextInsideTop,
		eDataTextOutsideTop;
	}

	public enum TextDirection
	{
		eTextDirLtr,
		eTextDirRtl,
		eTextDirAuto,
		eTextDirDefault;
	}

	public enum TextAlign
	{
		eTextLeft,
		eTextRight,
		eTextCenter;
	}

	public enum StatType
	{
		eGeneral,
		eMeanStdDev,
		ePercentile,
		eStatMin,
		eStatMax,
		ePercent,
		eRowIndex;
	}

	public enum MarkerShapeB
	{
		/**
		 * Ids run from 10000 to 10048 without gaps, in declaration order, across all 49 constants,
		 * so getValue() equals 10000 plus ordinal(); for example, eMarkerGunsightB is ordinal 29
		 * and id 10029.
		 */
		eMarkerSquareB( 10000 ),
		eMarkerDiamondB( 10001 ),
		eMarkerCircleB( 10002 ),
		eMarkerPlusB( 10003 ),
		eMarkerUpTriangleB( 10004 ),
		eMarkerStar90B( 10005 ),
		eMarkerFatPlusB( 10006 ),
		eMarkerDownTriangleB( 10007 ),
		eMarkerPlainXB( 10008 ),
		eMarkerRightTriangleB( 10009 ),
		eMarkerFatXB( 10010 ),
		eMarkerLeftTriangleB( 10011 ),
		eMarkerCastleB( 10012 ),
		eMarkerSkewLeftTriangleB( 10013 ),
		eMarkerSkewedStarB( 10014 ),
		eMarkerSkewRightTriangleB( 10015 ),
		eMarkerSoftXB( 10016 ),
		eMarkerDownSkewLeftTriangleB( 10017 ),
		eMarkerSpikedXB( 10018 ),
		eMarkerDownSkewRightTriangleB( 10019 ),
		eMarkerStarB( 10020 ),
		eMarkerHexagonB( 10021 ),
		eMarkerChaletB( 10022 ),
		eMarkerHouseB( 10023 ),
		eMarkerFivePointStarB( 10024 ),
		eMarkerVerticalLineB( 10025 ),
		eMarkerHorizontalLineB( 10026 ),
		eMarkerMapleLeafB( 10027 ),
		eMarkerAsteriskB( 10028 ),
		eMarkerGunsightB( 10029 ),

		eMarkerVerticalBar3DGlyphB( 10030 ),
		eMarkerGunSight3DGlyphB( 10031 ),
		eMarkerDiamond3DGlyphB( 10032 ),
		eMarkerUpperLeftTriangle3DGlyphB( 10033 ),
		eMarkerUpperRightTriangle3DGlyphB( 10034 ),
		eMarkerDownTriangle3DGlyphB( 10035 ),
		eMarkerLeftTriangle3DGlyphB( 10036 ),
		eMarkerThinX3DGlyphB( 10037 ),
		eMarkerCross3DGlyphB( 10038 ),
		eMarkerRightTriangle3DGlyphB( 10039 ),
		eMarkerLowerLeftTriangle3DGlyphB( 10040 ),
		eMarkerLowerRightTriangle3DGlyphB( 10041 ),
		eMarkerBoxGlyphB( 10042 ),
		eMarkerUpTriangle3DGlyphB( 10043 ),
		eMarkerHorizontalBar3DGlyphB( 10044 ),

		eMarkerConeGlyphB( 10045 ),
		eMarkerDodecahedronGlyphB( 10046 ),
		eMarkerIcosahedronGlyphB( 10047 ),
		eMarkerSphere32GlyphB( 10048 );
		
		private final int id;

		MarkerShapeB( int p_id )
		{ id = p_id; }

		public int getValue()
		{ return id; }
	}

	public enum MarkerShape
	{
		/**
		 * Ids are out of order and have gaps (1, 13, 23 and 29 to 33 are unused, and 35 is the
		 * largest), so neither ordinal() nor indexing by id matches getValue(); eMarkerSquare is
		 * ordinal 0 but id 24.
		 */
		eMarkerSquare( 24 ),
		eMarkerDiamond( 5 ),
		eMarkerCircle( 4 ),
		eMarkerPlus( 3 ),
		eMarkerTriangle( 8 ),
		eMarkerStar90( 11 ),
		eMarkerFatPlus( 10 ),
		eMarkerDownTriangle( 16 ),
		eMarkerPlainX( 7 ),
		eMarkerRightTriangle( 17 ),
		eMarkerFatX( 14 ),
		eMarkerLeftTriangle( 18 ),
		eMarkerCastle( 15 ),
		eMarkerSkewLeftTriangle( 19 ),
		eMarkerSkewedStar( 9 ),
		eMarkerSkewRightTriangle( 20 ),
		eMarkerSoftX( 12 ),
		eMarkerDownSkewLeftTriangle( 21 ),
		eMarkerSpikedX( 6 ),
		eMarkerDownSkewRightTriangle( 22 ),
		eMarkerStar( 2 ),
		eMarkerHexagon( 25 ),
		eMarkerPentagon( 26 ),
		eMarkerHouse( 27 ),
		eMarkerPentagram( 28 ),
		eMarkerVerticalLine( 34 ),
		eMarkerHorizontalLine( 35 );
		
		private final int id;

		MarkerShape( int p_id )
		{ id = p_id; }

		public int getValue()
		{ return id; }
	}

	public enum PropSave
	{
		/**
		 * Ids fall in three bands, 1 to 2, 10 to 13 and 100 to 108, with gaps between the bands,
		 * so they are not ordinals: eChildAttr has ordinal 2 but id 10.
		 */
		ePropBegin( 1 ),
		ePropEnd( 2 ),
		eChildAttr( 10 ),
		eChildAttrList( 11 ),
		eChildProp( 12 ),
		eChildPropList( 13 ),
		eAttrBool( 100 ),
		eAttrBox( 101 ),
		eAttrColor( 102 ),
		eAttrFillEffect( 103 ),
		eAttrFloat64( 104 ),
		eAttrInt32( 105 ),
		eAttrMapAlias( 106 ),
		eAttrSize( 107 ),
		eAttrString( 108 );
		
		private final int id;

		PropSave( int p_id )
		{ id = p_id; }

		public int getValue()
		{ return id; }
	}

	public enum PropType
	{
		/**
		 * Ids mostly ascend but not entirely: ePropFormatNumeric through ePropFormatNumericSize
		 * (0x0b59 to 0x0b5c) sit between 0x0122 and 0x0123, and ePropMapLegend,
		 * ePropMapLegendTitle and ePropMixedLabelItem also break the order, so ordinal() gives no
		 * reliable id.
		 */
		ePropUnknown( 0x0000 ),
		ePropAxisLine( 0x000a ),
		ePropCanvas( 0x0014 ),
		ePropChartArea( 0x001e ),
		ePropChartArea3D( 0x0028 ),
		ePropChartBar( 0x0032 ),
		ePropChartBar3D( 0x003c ),
		ePropChartBubble( 0x0046 ),
		ePropChartCombo( 0x0050 ),
		ePropChartCombo3D( 0x005a ),
		ePropChartGantt( 0x005f ),
		ePropChartGauge( 0x0064 ),
		ePropChartHistory( 0x006e ),
		ePropChartLine( 0x0078 ),
		ePropChartLine3D( 0x0082 ),
		ePropChartMap( 0x0087 ),
		ePropChartMarimekko( 0x0089 ),
		ePropChartPareto( 0x008c ),
		ePropChartPie( 0x0096 ),
		ePropChartPolar( 0x009b ),
		ePropChartProgressive( 0x00a0 ),
		ePropChartRadar( 0x00aa ),
		ePropChartScatter( 0x00b4 ),
		ePropChartScatter3D( 0x00be ),
		ePropChartWhisker( 0x00bf ),
		ePropComboAxisLeft( 0x00c1 ),
		ePropComboAxisRight( 0x00c4 ),
		ePropComboElemArea( 0x00c8 ),
		ePropComboElemArea3D( 0x00cd ),
		ePropComboElemBar( 0x00d2 ),
		ePropComboElemBar3D( 0x00d7 ),
		ePropComboElemLine( 0x00dc ),
		ePropComboElemLine3D( 0x00dd ),
		ePropConnectingLine( 0x00de ),
		ePropContainer( 0x00df ),
		ePropCumulativeLine( 0x00e1 ),
		ePropDiagramEllipse( 0x00e2 ),
		ePropDiagramLine( 0x00e3 ),
		ePropDiagramRectangle( 0x00e4 ),
		ePropDiscreteAxisArc( 0x00e6 ),
		ePropDiscreteAxisX( 0x00f0 ),
		ePropDiscreteAxisY( 0x00fa ),
		ePropExcelBorder( 0x0104 ),
		ePropFillRect( 0x010e ),
		ePropFont( 0x0118 ),
		ePropFooter( 0x0122 ),
		ePropFormatNumeric( 0x0b59 ),
		ePropFormatNumericPalette( 0x0b5b ),
		ePropFormatNumericSize( 0x0b5c ),
		ePropGanttDependencyLine( 0x0123 ),
		ePropGanttProjectAxis( 0x0124 ),
		ePropGanttTimelineAxis( 0x0125 ),
		ePropGaugeRangeAxis( 0x0127 ),
		ePropGaugeDial( 0x012a ),
		ePropLegend( 0x012c ),
		ePropLegendItem( 0x0136 ),
		ePropMajorGridLine( 0x0139 ),
		ePropMapAliasCollection( 0x013a ),
		ePropMapAxis( 0x013b ),
		ePropMapLegend( 0x0c53 ),
		ePropMapLegendTitle( 0x0c55 ),
		ePropMapOtherLayer( 0x013c ),
		ePropMapPointLayer( 0x013d ),
		ePropMapRegionLayer( 0x013e ),
		ePropMarker( 0x0140 ),
		ePropMatrixAxis( 0x0141 ),
		ePropMixedLabel( 0x0142 ),
		ePropMixedLabelItem( 0x0c99 ),
		ePropMinorGridLine( 0x0143 ),
		ePropNote( 0x014a ),
		ePropNumericAxisArc( 0x0159 ),
		ePropNumericAxisRadius( 0x0163 ),
		ePropNumericAxisX( 0x016b ),
		ePropNumericAxisY( 0x016e ),
		ePropNumericAxisZ( 0x0170 ),
		ePropOnTargetRegion( 0x0171 ),
		ePropPalette( 0x0172 ),
		ePropPaletteCondition( 0x0173 ),
		ePropPaletteContinuous( 0x0174 ),
		ePropPaletteDiscrete( 0x0175 ),
		ePropParetoAxisLeft( 0x0178 ),
		ePropParetoAxisRight( 0x017a ),
		ePropRegressionLine( 0x0181 ),
		ePropSparklineMarkerClose( 0x0182 ),
		ePropSparklineMarkerHigh( 0x0183 ),
		ePropSparklineMarkerLow( 0x0184 ),
		ePropSparklineMarkerOpen( 0x0185 ),
		ePropSubtitle( 0x0186 ),
		ePropTargetMarker( 0x0189 ),
		ePropTickLabel( 0x018b ),
		ePropTickLabelDiscrete( 0x0190 ),
		ePropTickLabelMatrix( 0x0195 ),
		ePropTickLabelNumeric( 0x019a ),
		ePropTitle( 0x01ae ),
		ePropToleranceBar( 0x01b3 ),
		ePropToleranceRegion( 0x01b5 ),
		ePropWaterline( 0x01b8 ),
		ePropWhiskerBorder( 0x01bb ),
		ePropWhiskerEnd( 0x01bc ),
		ePropWhiskerMean( 0x01bd ),
		ePropWhiskerMedian( 0x01be ),
		ePropWhiskerWhisker( 0x01bf ),
		ePropWidgetChartArea( 0x01c2 ),
		ePropWidgetChartArea3D( 0x01cc ),
		ePropWidgetChartBar( 0x01d6 ),
		ePropWidgetChartBar3D( 0x01e0 ),
		ePropWidgetChartBubble( 0x01ea ),
		ePropWidgetChartCombo( 0x01f4 ),
		ePropWidgetChartCombo3D( 0x01fe ),
		ePropWidgetChartGantt( 0x0203 ),
		ePropWidgetChartGauge( 0x0208 ),
		ePropWidgetChartHistory( 0x0212 ),
		ePropWidgetChartLine( 0x021c ),
		ePropWidgetChartLine3D( 0x0226 ),
		ePropWidgetChartMap( 0x022b ),
		ePropWidgetChartMarimekko( 0x022d ),
		ePropWidgetChartPareto( 0x0230 ),
		ePropWidgetChartPie( 0x023a ),
		ePropWidgetChartPolar( 0x023f ),
		ePropWidgetChartProgressive( 0x0244 ),
		ePropWidgetChartRadar( 0x024e ),
		ePropWidgetChartScatter( 0x0258 ),
		ePropWidgetChartScatter3D( 0x0262 ),
		ePropWidgetChartWhisker( 0x0264 ),
		ePropWidgetDiagramEllipse( 0x0267 ),
		ePropWidgetDiagramImage( 0x026c ),
		ePropWidgetDiagramLine( 0x0276 ),
		/**
		 * 0x0280, which is 640, is the type the diagram-rectangle widget passes to its base class
		 * from its no-argument constructor.
		 */
		ePropWidgetDiagramRectangle( 0x0280 ),
		/**
		 * The constants from here to the end use ids from 0x2711 (10001) to 0x2724 (10020), well
		 * above every id declared before them.
		 */
		ePropMatrixAxisXB( 0x2711 ),
		ePropMatrixAxisYB( 0x2712 ),
		ePropPaletteDiscreteB( 0x2713 ),
		ePropPaletteContinuousB( 0x2714 ),
		ePropPaletteConditionalB( 0x2715 ),
		ePropPaletteDiscreteItemB( 0x2716 ),
		ePropPaletteContinuousItemB( 0x2717 ),
		ePropPaletteConditionalItemB( 0x2718 ),
		ePropConstrainedPositionB( 0x2719 ),
		ePropOthersGroupB( 0x271a ),
		ePropAxisTitleB( 0x271b ),
		ePropDataLabelsB( 0x271c ),
		ePropRegressionLinesB( 0x271d ),
		ePropRegressionEquationB( 0x271e ),
		ePropGaugePivot( 0x271f ),
		ePropComboAxisLeftBottom( 0x2720 ),
		ePropComboAxisRightBottom( 0x2721 ),
		ePropGaugeRangeAxisB( 0x2722 ),
		ePropGaugeNeedlesB( 0x2723 ),
		ePropMatrix( 0x2724 );
		
		private final int id;

		PropType( int p_id )
		{ id = p_id; }

		public int getValue()
		{ return id; }
	}

	public enum PropModelVersion
	{
		/**
		 * Each id is ordinal() plus one, so ePropV1 is 1 and ePropV2 is 2.
		 */
		ePropV1  ( 1 ),
		ePropV2  ( 2 );
		
		private final int id;

		PropModelVersion( int p_id )
		{ id = p_id; }

		public int getValue()
		{ return id; }
	}

	public enum FillRectTextLocation
	{
		/**
		 * Ids 0 to 2 match declaration order, the same numbering MarkerTextLocation uses below.
		 */
		eFillRectTextNone( 0 ),
		eFillRectTextChart( 1 ),
		eFillRectTextLegend( 2 );
		
		private final int id;

		FillRectTextLocation( int p_id )
		{ id = p_id; }

		public int getValue()
		{ return id; }
	}

	public enum MarkerTextLocation
	{
		eMarkerTextNone( 0 ),
		eMarkerTextChart( 1 ),
		eMarkerTextLegend( 2 );
		
		private final int id;

		MarkerTextLocation( int p_id )
		{ id = p_id; }

		public int getValue()
		{ return id; }
	}

	public enum LineStyleB
	{
		/**
		 * Four constants against seventeen in LineStyle; the first three ordinals match names
		 * apart from the B suffix, but ordinal 3 is eLineDashDotB here and eLineDotDash there.
		 */
		eLineSolidB,
		eLineDashB,
		eLineDotB,
		eLineDashDotB;
	}

	public enum LineStyle
	{
		eLineSolid,
		eLineDash,
		eLineDot,
		eLineDotDash,
		eLineDashDotDot,
		eLineMediumDash,
		eLineShortDash,
		eLineLongDash,
		eLineLongDot,
		eLineDotDotDot,
		eLineDashDashDot,
		eLineDashDashDotDot,
		eLineLongDashDot,
		eLineLongDashDotDot,
		eLineLongDashDashDot,
		eLineLongDashDashDotDot,
		eLineDouble;
	}

	public enum LegendItemSuffixValue
	{
		eLegendItemSuffixNone,
		eLegendItemSuffixMin,
		eLegendItemSuffixMax,
		eLegendItemSuffixFirst,
		eLegendItemSuffixLast;
	}

	public enum HTMLOutlineStyle
	{
		/**
		 * The eight eHTMLOutline constants take ordinals 0 to 7 and the fifteen eBorderLine
		 * constants take 8 to 22, so a border style never shares its ordinal with the LineStyle
		 * constant of the same pattern name.
		 */
		eHTMLOutlineSolid,
		eHTMLOutlineDouble,
		eHTMLOutlineDot,
		eHTMLOutlineDash,
		eHTMLOutlineGroove,
		eHTMLOutlineRidge,
		eHTMLOutlineInset,
		eHTMLOutlineOutset,
		eBorderLineDash,
		eBorderLineDot,
		eBorderLineDotDash,
		eBorderLineDashDotDot,
		eBorderLineMediumDash,
		eBorderLineShortDash,
		eBorderLineLongDash,
		eBorderLineLongDot,
		eBorderLineDotDotDot,
		eBorderLineDashDashDot,
		eBorderLineDashDashDotDot,
		eBorderLineLongDashDot,
		eBorderLineLongDashDotDot,
		eBorderLineLongDashDashDot,
		eBorderLineLongDashDashDotDot;
	}

	public enum FormattedStringIndex
	{
		/**
		 * Ids are negative, -1 down to -4, so none equals a zero-or-greater number, and getValue()
		 * never agrees with ordinal() here.
		 */
		eFormattedStringTotalLabel( -1 ),
		eFormattedStringOthersLabel( -2 ),
		eFormattedStringPercentage( -3 ),
		eFormattedStringTitle( -4 );
		
		private final int id;

		FormattedStringIndex( int p_id )
		{ id = p_id; }

		public int getValue()
		{ return id; }
	}

	public enum DetArea
	{
		/**
		 * Every id after eDetNone is a distinct single bit from 0x01 to 0x80, so several can be
		 * combined in one int with bitwise OR and tested with AND; eDetTitle with eDetChartLabel
		 * gives 0xC0.
		 */
		eDetNone( 0x00 ),
		eDetChartElement( 0x01 ),
		eDetDiscreteAxisTitle( 0x02 ),
		eDetDiscreteAxisLabel( 0x04 ),
		eDetLegendTitle( 0x08 ),
		eDetLegendLabel( 0x10 ),
		eDetNumericAxisTitle( 0x20 ),
		eDetTitle( 0x40 ),
		eDetChartLabel( 0x80 );
		
		private final int id;

		DetArea( int p_id )
		{ id = p_id; }

		public int getValue()
		{ return id; }
	}

	public enum DataPointMode
	{
		eDataPointShapeSpecified,
		eDataPointShapeBySeries,
		eDataPointShapeByCategory;
	}

	public enum Compression
	{
		eCompressionBestSpeed,
		eCompressionBestSize;
	}

	public enum ChartSubType
	{
		eChartSubRegular,
		eChartSubStacked,
		eChartSubStacked100;
	}

	public enum Blur
	{
		/**
		 * Ordinals run from 0 for eBlurNone to 5 for eBlur5, so each ordinal equals the number in
		 * the constant's name.
		 */
		eBlurNone,
		eBlur1,
		eBlur2,
		eBlur3,
		eBlur4,
		eBlur5;
	}

	public enum BevelType
	{
		eBevelNone,
		eBevelRound,
		eBevelFlat;
	}

}
