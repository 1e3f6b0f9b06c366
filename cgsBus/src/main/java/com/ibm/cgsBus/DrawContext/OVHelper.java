package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.chart.AnchorPointHeightPositionEnum;
import com.avs.openviz3.chart.BarChartStyleEnum;
import com.avs.openviz3.fw.BevelStyleEnum;
import com.avs.openviz3.fw.Matrix4x4;
import com.avs.openviz3.fw.PointFloat3;
import com.avs.openviz3.fw.base.ComponentExceptionEvent;
import com.avs.openviz3.fw.base.ExceptionTypeEnum;
import com.avs.openviz3.fw.base.IAttributeSceneNode;
import com.avs.openviz3.fw.base.IMaterialAttributes;
import com.avs.openviz3.glyphs.BoxGlyph;
import com.avs.openviz3.glyphs.ChaletGlyph;
import com.avs.openviz3.glyphs.CircleGlyph;
import com.avs.openviz3.glyphs.ConeGlyph;
import com.avs.openviz3.glyphs.Cross2DGlyph;
import com.avs.openviz3.glyphs.Cross3DGlyph;
import com.avs.openviz3.glyphs.Diamond3DGlyph;
import com.avs.openviz3.glyphs.DiamondGlyph;
import com.avs.openviz3.glyphs.DodecahedronGlyph;
import com.avs.openviz3.glyphs.DownTriangle3DGlyph;
import com.avs.openviz3.glyphs.DownTriangleGlyph;
import com.avs.openviz3.glyphs.FivePointStarGlyph;
import com.avs.openviz3.glyphs.GunSight3DGlyph;
import com.avs.openviz3.glyphs.GunSightGlyph;
import com.avs.openviz3.glyphs.HexagonGlyph;
import com.avs.openviz3.glyphs.HorizontalBar3DGlyph;
import com.avs.openviz3.glyphs.HorizontalBarGlyph;
import com.avs.openviz3.glyphs.HouseGlyph;
import com.avs.openviz3.glyphs.IGlyph;
import com.avs.openviz3.glyphs.IcosahedronGlyph;
import com.avs.openviz3.glyphs.LeftTriangle3DGlyph;
import com.avs.openviz3.glyphs.LeftTriangleGlyph;
import com.avs.openviz3.glyphs.LowerLeftTriangle3DGlyph;
import com.avs.openviz3.glyphs.LowerLeftTriangleGlyph;
import com.avs.openviz3.glyphs.LowerRightTriangle3DGlyph;
import com.avs.openviz3.glyphs.LowerRightTriangleGlyph;
import com.avs.openviz3.glyphs.MapleLeafGlyph;
import com.avs.openviz3.glyphs.NinjaStarGlyph;
import com.avs.openviz3.glyphs.NotchedSquareGlyph;
import com.avs.openviz3.glyphs.NotchedXGlyph;
import com.avs.openviz3.glyphs.RightTriangle3DGlyph;
import com.avs.openviz3.glyphs.RightTriangleGlyph;
import com.avs.openviz3.glyphs.Sphere32Glyph;
import com.avs.openviz3.glyphs.SquareGlyph;
import com.avs.openviz3.glyphs.StarGlyph;
import com.avs.openviz3.glyphs.TaperedCrossGlyph;
import com.avs.openviz3.glyphs.TaperedXGlyph;
import com.avs.openviz3.glyphs.ThickCrossGlyph;
import com.avs.openviz3.glyphs.ThickXGlyph;
import com.avs.openviz3.glyphs.ThinX3DGlyph;
import com.avs.openviz3.glyphs.ThinXGlyph;
import com.avs.openviz3.glyphs.UpTriangle3DGlyph;
import com.avs.openviz3.glyphs.UpTriangleGlyph;
import com.avs.openviz3.glyphs.UpperLeftTriangle3DGlyph;
import com.avs.openviz3.glyphs.UpperLeftTriangleGlyph;
import com.avs.openviz3.glyphs.UpperRightTriangle3DGlyph;
import com.avs.openviz3.glyphs.UpperRightTriangleGlyph;
import com.avs.openviz3.glyphs.VerticalBar3DGlyph;
import com.avs.openviz3.glyphs.VerticalBarGlyph;
import com.avs.openviz3.glyphs.XGlyph;
import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.Logging.CGSLogging;
import com.ibm.cgsBus.Properties.CGSPropChart.MaterialEffect;
import com.ibm.cgsBus.Types.CGSEnums.BarStyle;
import com.ibm.cgsBus.Types.CGSEnums.BevelType;
import com.ibm.cgsBus.Types.CGSEnums.DataTextLocation;
import com.ibm.cgsBus.Types.CGSEnums.LineStyleB;
import com.ibm.cgsBus.Types.CGSEnums.MarkerShapeB;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.awt.Color;
import java.io.File;

final public class OVHelper {
	/** Shapes available in OpenViz */
	protected static final MarkerShapeB[] s_glyphs = {
		MarkerShapeB.eMarkerSquareB,
		MarkerShapeB.eMarkerDiamondB,
		MarkerShapeB.eMarkerCircleB,
		MarkerShapeB.eMarkerPlusB,
		MarkerShapeB.eMarkerUpTriangleB,
		MarkerShapeB.eMarkerStar90B,
		MarkerShapeB.eMarkerFatPlusB,
		MarkerShapeB.eMarkerDownTriangleB,
		MarkerShapeB.eMarkerPlainXB,
		MarkerShapeB.eMarkerRightTriangleB,
		MarkerShapeB.eMarkerFatXB,
		MarkerShapeB.eMarkerLeftTriangleB,
		MarkerShapeB.eMarkerCastleB,
		MarkerShapeB.eMarkerSkewLeftTriangleB,
		MarkerShapeB.eMarkerSkewedStarB,
		MarkerShapeB.eMarkerSkewRightTriangleB,
		MarkerShapeB.eMarkerSoftXB,
		MarkerShapeB.eMarkerDownSkewLeftTriangleB,
		MarkerShapeB.eMarkerSpikedXB,
		MarkerShapeB.eMarkerDownSkewRightTriangleB,
		MarkerShapeB.eMarkerStarB,
		MarkerShapeB.eMarkerHexagonB,
		MarkerShapeB.eMarkerChaletB,
		MarkerShapeB.eMarkerHouseB,
		MarkerShapeB.eMarkerFivePointStarB,
		MarkerShapeB.eMarkerVerticalLineB,
		MarkerShapeB.eMarkerHorizontalLineB,
		MarkerShapeB.eMarkerMapleLeafB,
		MarkerShapeB.eMarkerAsteriskB,
		MarkerShapeB.eMarkerGunsightB,
		MarkerShapeB.eMarkerVerticalBar3DGlyphB,
		MarkerShapeB.eMarkerGunSight3DGlyphB,
		MarkerShapeB.eMarkerDiamond3DGlyphB,
		MarkerShapeB.eMarkerUpperLeftTriangle3DGlyphB,
		MarkerShapeB.eMarkerUpperRightTriangle3DGlyphB,
		MarkerShapeB.eMarkerDownTriangle3DGlyphB,
		MarkerShapeB.eMarkerLeftTriangle3DGlyphB,
		MarkerShapeB.eMarkerThinX3DGlyphB,
		MarkerShapeB.eMarkerCross3DGlyphB,
		MarkerShapeB.eMarkerRightTriangle3DGlyphB,
		MarkerShapeB.eMarkerLowerLeftTriangle3DGlyphB,
		MarkerShapeB.eMarkerLowerRightTriangle3DGlyphB,
		MarkerShapeB.eMarkerBoxGlyphB,
		MarkerShapeB.eMarkerUpTriangle3DGlyphB,
		MarkerShapeB.eMarkerHorizontalBar3DGlyphB,
		MarkerShapeB.eMarkerConeGlyphB,
		MarkerShapeB.eMarkerDodecahedronGlyphB,
		MarkerShapeB.eMarkerIcosahedronGlyphB,
		MarkerShapeB.eMarkerSphere32GlyphB
	};
	
	/** Default values for the shapes when each new group is defined */
	protected static final MarkerShapeB[] s_shapeByCategory = {
		MarkerShapeB.eMarkerCircleB,
		MarkerShapeB.eMarkerDiamondB,
		MarkerShapeB.eMarkerStarB,
		MarkerShapeB.eMarkerSquareB,
		MarkerShapeB.eMarkerDownSkewLeftTriangleB,
		MarkerShapeB.eMarkerHexagonB,
		MarkerShapeB.eMarkerHorizontalLineB,
		MarkerShapeB.eMarkerDownSkewRightTriangleB,
		MarkerShapeB.eMarkerHouseB,
		MarkerShapeB.eMarkerAsteriskB,
		MarkerShapeB.eMarkerPlainXB,
		MarkerShapeB.eMarkerUpTriangleB,
		MarkerShapeB.eMarkerVerticalLineB,
		MarkerShapeB.eMarkerChaletB,
		MarkerShapeB.eMarkerSoftXB,
		MarkerShapeB.eMarkerDownTriangleB,
		MarkerShapeB.eMarkerFatPlusB,
		MarkerShapeB.eMarkerFivePointStarB,
		MarkerShapeB.eMarkerFatXB,
		MarkerShapeB.eMarkerCastleB,
		MarkerShapeB.eMarkerGunsightB,
		MarkerShapeB.eMarkerLeftTriangleB,
		MarkerShapeB.eMarkerRightTriangleB,
		MarkerShapeB.eMarkerSkewedStarB,
		MarkerShapeB.eMarkerSkewLeftTriangleB,
		MarkerShapeB.eMarkerSkewRightTriangleB,
		MarkerShapeB.eMarkerSpikedXB,
		MarkerShapeB.eMarkerStar90B,
		MarkerShapeB.eMarkerUpTriangleB,
		MarkerShapeB.eMarkerPlusB,
	};
	
	/**
	 * Returns whether or not we should force supersampling off when the glyphs render.  Supersampling is on by
	 * default; the presence of the file cgsSupersampleOff.ini in the working directory turns supersampling off.
	 */
    public static boolean supersampleFileOverride() {
		boolean ssOff = false;
		// The relative name resolves against the process working directory. The file system is
		// checked on every call, so creating or removing the file takes effect on the next call
		// without a restart.
		File f = new File("cgsSupersampleOff.ini");
		if (f.exists()) {
			CGSLogging.logInfo("Found cgsSupersampleOff.ini: turning off supersampling");
			ssOff = true;
		}
		
		return ssOff;
	}

	/**
	 * Return line style enumeration value.  OpenViz valid line styles are based on standard OpenGL line styles:
	 * solid, stipple, etc.
	 * @param lineStyle Value from LineStyleB enumeration set
	 * @return int value corresponding to the line style passed in.  0 is default value.
	 */
	public static int getLineStyle(LineStyleB lineStyle) {
		// 0 is returned both for solid and for an unknown style when the assertion returns, so
		// callers cannot tell the two apart. The codes 0 to 3 must match the renderer's line style
		// indices.
		int retval = 0;
		switch (lineStyle) {
			case eLineSolidB : retval = 0; break;
			case eLineDashB : retval = 1; break;
			case eLineDotB : retval = 2; break;
			case eLineDashDotB : retval = 3; break;
			default : CMHelper.CGS_ASSERT(false, "Invalid line style specified"); //$NON-NLS-1$
		}
		return retval;
	}
	
	/**
	 * Return the next glyph in the list of available glyphs.  The list of available glyphs is iterated through in a 
	 * modulo loop and the next shape after the one passed in is returned.
	 * @param shape Current shape for which to find a new value
	 * @param order Order in which to successively return new shapes.  A value of 1 will cause the first deterministic
	 * 	new shape to be returned, 2 the second, and so on.
	 * @return MarkerShapeB value corresponding to the new position
	 */
	public static MarkerShapeB getGlyphShape(MarkerShapeB shape, int order) {
		int pos = 0;
		int len = s_glyphs.length;
		
		// Roll through array to current shape
		for (pos=0; pos<len; pos++) {
			if (s_glyphs[pos] == shape) break;
		}
		CMHelper.CGS_ASSERT(pos < len, "Specified marker shape not found"); //$NON-NLS-1$
		
		// Return next entry with modulo
		return s_glyphs[(pos+order) % len];
	}

	/**
	 * Return a glyph corresponding to the given shape
	 * @param shape Shape for which to retrieve glyph
	 * @return IGlyph implementation corresponding to shape
	 */
	public static IGlyph getGlyph(MarkerShapeB shape) {
		IGlyph retVal = null;
		
		// The circle is built on every call, even when another shape is returned. It also serves
		// as the fallback, so an unmapped shape renders as a smooth circle instead of returning
		// null.
		CircleGlyph circle = new CircleGlyph();
		circle.setRenderQuality(5);		// Higher render quality for a smoother circle
		
		switch (shape) {
			case eMarkerCircleB : retVal = circle; break;
			case eMarkerSquareB : retVal = new SquareGlyph(); break;
			case eMarkerDiamondB : retVal = new DiamondGlyph(); break;
			case eMarkerPlusB : retVal = new Cross2DGlyph(); break;
			case eMarkerUpTriangleB : retVal = new UpTriangleGlyph(); break;
			case eMarkerStar90B : retVal = new TaperedCrossGlyph(); break;
			case eMarkerFatPlusB : retVal = new ThickCrossGlyph(); break;
			case eMarkerDownTriangleB : retVal = new DownTriangleGlyph(); break;
			case eMarkerPlainXB : retVal = new ThinXGlyph(); break;
			case eMarkerRightTriangleB : retVal = new RightTriangleGlyph(); break;
			case eMarkerFatXB : retVal = new ThickXGlyph(); break;
			case eMarkerLeftTriangleB : retVal = new LeftTriangleGlyph(); break;
			case eMarkerCastleB : retVal = new NotchedSquareGlyph(); break;
			case eMarkerSkewLeftTriangleB : retVal = new LowerLeftTriangleGlyph(); break;
			case eMarkerSkewedStarB : retVal = new NinjaStarGlyph(); break;
			case eMarkerSkewRightTriangleB : retVal = new LowerRightTriangleGlyph(); break;
			case eMarkerSoftXB : retVal = new XGlyph(); break;
			case eMarkerDownSkewLeftTriangleB : retVal = new UpperLeftTriangleGlyph(); break;
			case eMarkerSpikedXB : retVal = new NotchedXGlyph(); break;
			case eMarkerDownSkewRightTriangleB : retVal = new UpperRightTriangleGlyph(); break;
			case eMarkerStarB : retVal = new TaperedXGlyph(); break;
			case eMarkerHexagonB : retVal = new HexagonGlyph(); break;
			case eMarkerChaletB : retVal = new ChaletGlyph(); break;
			case eMarkerHouseB : retVal = new HouseGlyph(); break;
			case eMarkerFivePointStarB : retVal = new FivePointStarGlyph(); break;
			case eMarkerVerticalLineB : retVal = new VerticalBarGlyph(); break;
			case eMarkerHorizontalLineB : retVal = new HorizontalBarGlyph(); break;
			case eMarkerMapleLeafB : retVal = new MapleLeafGlyph(); break;
			case eMarkerAsteriskB : retVal = new StarGlyph(); break;
			case eMarkerGunsightB : retVal = new GunSightGlyph(); break;
			case eMarkerVerticalBar3DGlyphB : retVal = new VerticalBar3DGlyph(); break;
			case eMarkerGunSight3DGlyphB :  retVal = new GunSight3DGlyph(); break;
			case eMarkerDiamond3DGlyphB : retVal = new Diamond3DGlyph(); break;
			case eMarkerUpperLeftTriangle3DGlyphB :  retVal = new UpperLeftTriangle3DGlyph(); break;
			case eMarkerUpperRightTriangle3DGlyphB :  retVal = new UpperRightTriangle3DGlyph(); break;
			case eMarkerDownTriangle3DGlyphB :  retVal = new DownTriangle3DGlyph(); break;
			case eMarkerLeftTriangle3DGlyphB :  retVal = new LeftTriangle3DGlyph(); break;
			case eMarkerThinX3DGlyphB :  retVal = new ThinX3DGlyph(); break;
			case eMarkerCross3DGlyphB :  retVal = new Cross3DGlyph(); break;
			case eMarkerRightTriangle3DGlyphB :  retVal = new RightTriangle3DGlyph(); break;
			case eMarkerLowerLeftTriangle3DGlyphB :  retVal = new LowerLeftTriangle3DGlyph(); break;
			case eMarkerLowerRightTriangle3DGlyphB :  retVal = new LowerRightTriangle3DGlyph(); break;
			case eMarkerBoxGlyphB :  retVal = new BoxGlyph(); break;
			case eMarkerUpTriangle3DGlyphB :  retVal = new UpTriangle3DGlyph(); break;
			case eMarkerHorizontalBar3DGlyphB :  retVal = new HorizontalBar3DGlyph(); break;
			case eMarkerConeGlyphB :  retVal = new ConeGlyph(); break;
			case eMarkerDodecahedronGlyphB :  retVal = new DodecahedronGlyph(); break;
			case eMarkerIcosahedronGlyphB :  retVal = new IcosahedronGlyph(); break;
			case eMarkerSphere32GlyphB :
				// The sphere needs the subclass cast to raise its render quality. Value 5 matches
				// the circle's setting above.
				retVal = new Sphere32Glyph();
				((Sphere32Glyph)retVal).setRenderQuality(5);		// Higher render quality for a smoother sphere
				break;
			// Shapes missing from the switch fall back to the circle. A new MarkerShapeB value
			// therefore renders as a circle until a case is added here, in isGlyph3D and, if it
			// should cycle, in s_glyphs.
			default : retVal = circle;
		}
		
		return retVal;
	}

	/**
	 * Return whether the given marker shape is a 3D glyph or not
	 * @param shape Shape to check
	 * @return true if the shape is a 3D marker shape, false otherwise.
	 */
	public static boolean isGlyph3D(MarkerShapeB shape) {
	    boolean is3d = false;
	    
	    // This null guard is needed because a switch on a null enum throws NullPointerException.
	    // The other mappers in this class have no such guard, so they throw on null.
	    if (shape == null) return is3d;
	    
		// Values not listed keep the initial false. A new 3D shape must be added here or it is
		// treated as 2D.
		switch (shape) {
			case eMarkerCircleB : is3d = false; break;
			case eMarkerSquareB : is3d = false; break;
			case eMarkerDiamondB : is3d = false; break;
			case eMarkerPlusB : is3d = false; break;
			case eMarkerUpTriangleB : is3d = false; break;
			case eMarkerStar90B : is3d = false; break;
			case eMarkerFatPlusB : is3d = false; break;
			case eMarkerDownTriangleB : is3d = false; break;
			case eMarkerPlainXB : is3d = false; break;
			case eMarkerRightTriangleB : is3d = false; break;
			case eMarkerFatXB : is3d = false; break;
			case eMarkerLeftTriangleB : is3d = false; break;
			case eMarkerCastleB : is3d = false; break;
			case eMarkerSkewLeftTriangleB : is3d = false; break;
			case eMarkerSkewedStarB : is3d = false; break;
			case eMarkerSkewRightTriangleB : is3d = false; break;
			case eMarkerSoftXB : is3d = false; break;
			case eMarkerDownSkewLeftTriangleB : is3d = false; break;
			case eMarkerSpikedXB : is3d = false; break;
			case eMarkerDownSkewRightTriangleB : is3d = false; break;
			case eMarkerStarB : is3d = false; break;
			case eMarkerHexagonB : is3d = false; break;
			case eMarkerChaletB : is3d = false; break;
			case eMarkerHouseB : is3d = false; break;
			case eMarkerFivePointStarB : is3d = false; break;
			case eMarkerVerticalLineB : is3d = false; break;
			case eMarkerHorizontalLineB : is3d = false; break;
			case eMarkerMapleLeafB : is3d = false; break;
			case eMarkerAsteriskB : is3d = false; break;
			case eMarkerGunsightB : is3d = false; break;
			case eMarkerVerticalBar3DGlyphB : is3d = true; break;
			case eMarkerGunSight3DGlyphB :  is3d = true; break;
			case eMarkerDiamond3DGlyphB : is3d = true; break;
			case eMarkerUpperLeftTriangle3DGlyphB :  is3d = true; break;
			case eMarkerUpperRightTriangle3DGlyphB :  is3d = true; break;
			case eMarkerDownTriangle3DGlyphB :  is3d = true; break;
			case eMarkerLeftTriangle3DGlyphB :  is3d = true; break;
			case eMarkerThinX3DGlyphB :  is3d = true; break;
			case eMarkerCross3DGlyphB :  is3d = true; break;
			case eMarkerRightTriangle3DGlyphB :  is3d = true; break;
			case eMarkerLowerLeftTriangle3DGlyphB :  is3d = true; break;
			case eMarkerLowerRightTriangle3DGlyphB :  is3d = true; break;
			case eMarkerBoxGlyphB :  is3d = true; break;
			case eMarkerUpTriangle3DGlyphB :  is3d = true; break;
			case eMarkerHorizontalBar3DGlyphB :  is3d = true; break;
			case eMarkerConeGlyphB :  is3d = true; break;
			case eMarkerDodecahedronGlyphB :  is3d = true; break;
			case eMarkerIcosahedronGlyphB :  is3d = true; break;
			case eMarkerSphere32GlyphB :  is3d = true; break;
		}
		
		return is3d;
	}
	
	/**
	 * Return the stipple index for the specified FillEffect
	 * @param fillEffect CGSTypeFillEffect for which to examine stipple index
	 * @return int corresponding to the stipple pattern for the specified fill effect object
	 */
	public static int getStippleIndex(CGSTypeFillEffect fillEffect) {
		// A pattern type not listed below keeps 0, so it renders solid.
		int retVal = 0;
		
		// Stipple indices are :
		// 0 - solid
        // 1 - forward diagonal
        // 2 - cross
        // 3 - diagonal cross
        // 4 - backward diagonal
        // 5 - horizontal
        // 6 - vertical
		
	    switch (fillEffect.getPatternType()) {
	    	case ePatternSolid :
	    	    retVal = 0;
	    	    break;

	    	case ePatternForwardDiagonal :
	    	    retVal = 1;
	    	    break;

	    	case ePatternCross :
	    	    retVal = 2;
	    	    break;

	    	case ePatternDiagonalCross :
	    	    retVal = 3;
	    	    break;
	    	    
	    	case ePatternBackwardDiagonal :
	    	    retVal = 4;
	    	    break;

	    	case ePatternHorizontal :
	    	    retVal = 5;
	    	    break;

	    	case ePatternVertical :
	    	    retVal = 6;
	    	    break;
	    	}

		return retVal;
	}
	
	/** 
	 * Return opacity based on the passed in color
	 * @param color Whose opacity to check
	 * @return double opacity value
	 */
	public static double getOpacity(Color color) {
		// Note that Color has values from 0..255
		double d = color.getAlpha() / 255.0;
		// Alpha 0..255 is scaled to 0.0..1.0. For example, alpha 128 gives about 0.502, and a
		// fully opaque color gives 1.0.
		return d; 
	}
	
	/**
	 * Return the OpenViz type corresponding to passed in BarStyle
	 * @param barStyle Current BarStyle type
	 * @return OpenViz BarStyleEnum type corresponding to passed in CGS type
	 */
	public static BarChartStyleEnum getBarStyle(BarStyle barStyle) {
	    // BOX is both the mapping for eBarStyleBox and the result for any style not listed.
	    BarChartStyleEnum barStyleV = BarChartStyleEnum.BOX;

	    switch (barStyle) {
	        case eBarStyleRectangle: barStyleV = BarChartStyleEnum.RECTANGLE; break;
	        case eBarStyleTriangle: barStyleV = BarChartStyleEnum.TRIANGLE; break;
	        case eBarStyleBox: barStyleV = BarChartStyleEnum.BOX; break;
	        case eBarStylePyramid: barStyleV = BarChartStyleEnum.PYRAMID; break;
	        case eBarStyleCone: barStyleV = BarChartStyleEnum.CONE; break;
	        case eBarStyleCylinder: barStyleV = BarChartStyleEnum.CYLINDER; break;
	    }

	    return barStyleV;
	}
	
	/**
	 * Return whether the bar style is 3D
	 * @param barStyle To examine 
	 * @return true if 3D, false if 2D
	 */
	public static boolean isBarStyle3D(BarStyle barStyle) {
	    // A null barStyle throws NullPointerException at the switch. The 3D styles here must stay
	    // in step with the styles getBarStyle maps to solid shapes.
	    boolean is3D = false;
	    
	    // Only the known 3D styles return true; anything else is treated as 2D
	    switch (barStyle) {
	        case eBarStyleRectangle: is3D = false; break;
	        case eBarStyleTriangle: is3D = false; break;
	        case eBarStyleBox: is3D = true; break;
	        case eBarStylePyramid: is3D = true; break;
	        case eBarStyleCone: is3D = true; break;
	        case eBarStyleCylinder: is3D = true; break;
	    }
	    
	    return is3D;
	}
	
	/**
	 * Return the BevelStyleEnum type corresponding to the passed in CGS BevelType
	 * @param bevelType Current bevel type
	 * @return BevelStyleEnum corresponding to passed in CGS bevel enum literal
	 */
	public static BevelStyleEnum getBevelStyle(BevelType bevelType) {
		// A bevel type not listed also yields NONE.
		BevelStyleEnum style = BevelStyleEnum.NONE;		// Same as eBevelNone
		
		switch (bevelType) {
			case eBevelFlat : style = BevelStyleEnum.FLAT; break;
			case eBevelRound : style = BevelStyleEnum.ROUND; break; 
			case eBevelNone : break;
		}
		
		return style;
	}
	
	/**
	 * Apply the passed in material effect value to an AttributeSceneNode
	 * @param view the AttributeSceneNode to which to apply the material effect
	 * @param materialEffect the value of the material effect to apply
	 */
	public static void applyMaterialEffect(IAttributeSceneNode view, MaterialEffect materialEffect) {	    
	    // eMaterialNone leaves the node's existing material and opacity untouched instead of
	    // resetting them.
	    if (materialEffect == MaterialEffect.eMaterialNone) return;
	    
	    double ambient = 0.0;
	    double diffuse = 0.0;
	    double specular = 0.0;
	    double roughness = 0.0;
	    double opacity = 0.0;

	    switch (materialEffect) {
	        case eMaterialMatte :
	        	ambient = 0.3;
	            diffuse = 0.6;
	            specular = 0.3;
	            roughness = 0.1;
	            opacity = 1.0;
	            break;
	            
	        case eMaterialMetal :
	        	ambient = 0.28;
	            diffuse = 0.25;
	            specular = 1.0;
	            roughness = 0.17;
	            opacity = 1.0;
	            break;
	            
	        case eMaterialPlastic :
	        	ambient = 0.3;
	            diffuse = 0.6;
	            specular = 0.9;
	            roughness = 0.3;
	            opacity = 0.9;
	            break;
	            
	        case eMaterialSemigloss :
	        	ambient = 0.3;
	            diffuse = 0.6;
	            specular = 0.65;
	            roughness = 0.23;
	            opacity = 1.0;
	            break;
	            
	        default :
	        	CMHelper.CGS_ASSERT(false, "Unknown material effect");
	    }

	    // This step is reached for every effect except eMaterialNone. If the assertion above
	    // returns for an unknown effect, all coefficients, including opacity, are applied as 0.0.
	    IMaterialAttributes material = view.getMaterialAttributes();
	    material.setMaterialAmbient(ambient);
	    material.setMaterialDiffuse(diffuse);
	    material.setMaterialSpecular(specular);
	    material.setMaterialRoughness(roughness);
	    
	    // Opacity goes on the surface attributes, not the material. Plastic at 0.9 is therefore
	    // slightly see-through, while the other effects set the surface fully opaque and override
	    // any earlier opacity.
	    view.getSurfaceAttributes().setSurfaceOpacity(opacity);
	}
	
	/**
	 * Return first marker shape type in list of available markers
	 * @return MarkerShapeB first available shape
	 */
	public static MarkerShapeB getFirstShapeByCategory() {
		// This is the same as getShapeByCategory(0) and depends on the table being non-empty.
		return s_shapeByCategory[0];
	}
	
	/**
	 * Return marker shape type in list of available markers
	 * @param pos Position of shape to return in list of shapes
	 * @return MarkerShapeB of shape at position index in list of shapes
	 */
	public static MarkerShapeB getShapeByCategory(int pos) {
		// Positions beyond the table wrap around, so groups past the 30th reuse earlier shapes.
		// For example, pos 31 gives index 1, the diamond. A negative pos gives a negative
		// remainder and throws ArrayIndexOutOfBoundsException. eMarkerUpTriangleB is listed twice,
		// so two positions in one cycle map to the same shape.
		return s_shapeByCategory[pos % s_shapeByCategory.length];
	}
	
	/**
	 * Rotate given glyph for display on graphs
	 * @param glyph To rotate
	 */
	public static void rotateGlyph(IGlyph glyph) {
		PointFloat3 axis = new PointFloat3();
		axis.setValues(-.5f,1f,0f);
		// 20 * PI / 180 is about 0.349 radians. It is negated below, so the rotation runs
		// clockwise about the axis (-0.5, 1, 0).
		double angle = ((20.*java.lang.Math.PI) / 180.0);  // 20 degrees in radians
		Matrix4x4 rotmat = Matrix4x4.createRotation(-angle, axis);
		// The rotation replaces the glyph's whole matrix rather than composing with it. Calling
		// this twice leaves the same 20 degree tilt, and any earlier transform on the glyph is
		// lost.
		glyph.getSceneNodeAttributes().getMatrix().setMatrix(rotmat);
	}
	
	/**
	 * Log an OpenViz exception event
	 * @param evt Error
	 */
	public static void outputAVSException(ComponentExceptionEvent evt) {
	    // Only the event type chooses the log level. INFORMATION is logged as info and WARNING as
	    // a warning. INTERNAL, COMPONENT and any other type are all logged as errors.
	    ExceptionTypeEnum type = evt.getType();
	    int code = evt.getCode();
	    String msg = evt.getMessage();
	    String compName = evt.getComponent().getName();
	    Object args[] = null;
	    String out = null;
	    if (type == ExceptionTypeEnum.INFORMATION) {
		    out = "AVS Information Exception: " + msg + " (" + compName + ":" + code + ")";
		        CGSLogging.logInfo(out);
	    } else if (type == ExceptionTypeEnum.WARNING) {
		    out = "AVS Warning Exception: " + msg + " (" + compName + ":" + code + ")";
		        CGSLogging.logWarning(out);
	    } else if (type == ExceptionTypeEnum.INTERNAL) {
		    out = "AVS Internal Exception: " + msg + " (" + compName + ":" + code + ")";
		        CGSLogging.logError(out);
	    } else if (type == ExceptionTypeEnum.COMPONENT) {
		    out = "AVS Component Exception: " + msg + " (" + compName + ":" + code + ")";
		        CGSLogging.logError(out);
	    } else {
		    // Types other than the four known ones are still logged, with their message, component
		    // name and code, so no event is dropped silently.
		    out = "AVS Unknown Exception: " + msg + " (" + compName + ":" + code + ")";
		        CGSLogging.logError(out);
	    }
	}
	
	/**
	 * Get OpenViz AnchorPointHeightPositionEnum corresponding to given DataTextLocations enum value
	 * @param loc Given CGS DataTextLocations enum value that contains label location information
	 * @return equivalent OpenViz AnchorPointHeightPosition value
	 */
	public static AnchorPointHeightPositionEnum getLabelAnchorPosition(DataTextLocation loc) {
		// Locations not listed fall back to CENTERED. A null loc throws NullPointerException at
		// the switch.
		AnchorPointHeightPositionEnum heightOption = AnchorPointHeightPositionEnum.CENTERED;
		
		switch (loc) {
	    	case eDataTextCentered: heightOption = AnchorPointHeightPositionEnum.CENTERED; break;
	    	case eDataTextOutsideTop: heightOption = AnchorPointHeightPositionEnum.OUTSIDE_TOP; break;
	    	case eDataTextInsideTop: heightOption = AnchorPointHeightPositionEnum.INSIDE_TOP; break;
	    	case eDataTextOutsideBottom: heightOption = AnchorPointHeightPositionEnum.OUTSIDE_BOTTOM; break;
	    	case eDataTextInsideBottom: heightOption = AnchorPointHeightPositionEnum.INSIDE_BOTTOM; break;
	    }

		return heightOption;
	}
}
