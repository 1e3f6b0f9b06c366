/*
 * Turns chart fill effects, line styles and marker shapes into OpenViz scene-node attributes, and
 * leaves device-specific work such as sizing, raster or SVG mode, scene measurement and image maps
 * to subclasses. applyFillEffect chooses between a full gradient or pattern mapping and a plain
 * solid default colour, depending on colorEffect.isSimple for the current device mode. Markers
 * follow a fixed path: generateGlyph builds an optionally rotated and bordered glyph, getGlyph
 * applies the fill to it, generateUSFBFromGlyph places it at one point, and a material effect is
 * applied last. getLineWidth and getOpacity are pass-through hooks that sit between the computed
 * values and the scene attributes, so subclasses can rescale them.
 */
package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.fw.PointFloat3;
import com.avs.openviz3.fw.base.GradientDirectionEnum;
import com.avs.openviz3.fw.base.GroupSceneNode;
import com.avs.openviz3.fw.base.IAttributeSceneNode;
import com.avs.openviz3.fw.base.IDataMapSource;
import com.avs.openviz3.fw.base.IFieldSource;
import com.avs.openviz3.fw.base.IGradientAttributes;
import com.avs.openviz3.fw.base.ILineAttributes;
import com.avs.openviz3.fw.base.IMaterialAttributes;
import com.avs.openviz3.fw.base.ISoftwareRendererLineAttributes;
import com.avs.openviz3.fw.base.ISurfaceAttributes;
import com.avs.openviz3.fw.base.ISurfaceFaceAttributeSceneNode;
import com.avs.openviz3.fw.base.ISurfaceFaceAttributes;
import com.avs.openviz3.fw.base.LineAttributesPropertyEnum;
import com.avs.openviz3.fw.base.MaterialAttributesPropertyEnum;
import com.avs.openviz3.fw.base.SurfaceTypeEnum;
import com.avs.openviz3.fw.base.UnitsEnum;
import com.avs.openviz3.fw.field.CellTypeEnum;
import com.avs.openviz3.glyphs.IGlyph;
import com.avs.openviz3.io.UnstructuredFieldBuilder;
import com.avs.openviz3.viewer.GenerateNormalsEnum;
import com.ibm.cgsBus.Properties.CGSPropChart;
import com.ibm.cgsBus.Properties.CGSPropMarker;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
* Abstract base class for open viz graphics device implementations.
*/
public abstract class OVDevice 
	{
	/**
	 * Device dimensions. The only place this class assigns them is destroy, which zeroes them.
	 */
	protected int m_width = 0;
	protected int m_height = 0;
	protected boolean m_sceneTreeMeasured = false;
	protected GroupSceneNode m_rootNode = null;

	//__________________________________________________________________
	public void destroy()
		{
		// Only the dimensions are cleared here; the measured flag and the root node keep their
		// values.
		m_width = 0;
		m_height = 0;
		}

	//__________________________________________________________________
	public abstract void reset();

	//__________________________________________________________________
	public abstract boolean isRaster();

	//__________________________________________________________________
	public abstract boolean isSVG();

	//__________________________________________________________________
	public abstract void setSize( 
		int width, 
		int height );

	//__________________________________________________________________
	public abstract void addChild( GroupSceneNode node );

	//__________________________________________________________________
	public abstract void measureSceneTree();

	//__________________________________________________________________
	public abstract String getImageMap();

	//__________________________________________________________________
	public void disableBackfaceCull()
		{
		}

	//__________________________________________________________________
	protected double getLineWidth( double lineWidthInPixels )
		{
		// The base version returns the width unchanged. applyLineAttributes sends every width
		// through this hook, so a subclass can convert units here without touching the callers.
		return lineWidthInPixels;
		}

	//__________________________________________________________________
	public void vectorTransparencyNotSupported()
		{
		}

	//__________________________________________________________________
	public double getOpacity( double transparencyPercent )
		{
		// Returns its argument unchanged. The opacity that OVHelper.getOpacity derives from a
		// colour therefore reaches setSurfaceOpacity as is, unless a subclass overrides this.
		return transparencyPercent;
		}

	//__________________________________________________________________
	// Applies the line width, color, and style to the given line attributes.  A null line color leaves the current line color unchanged.
	protected void applyLineAttributes( 
		ILineAttributes lineAttributes, 
		Color lineColor, 
		double lineWidthInPixels, 
		CGSEnums.LineStyleB lineStyle )
		{
		// The cast requires the attributes object to also implement the software-renderer
		// interface; any other implementation throws ClassCastException here.
		ISoftwareRendererLineAttributes pISoftwareRendererLineAttributes = (ISoftwareRendererLineAttributes)lineAttributes;
		pISoftwareRendererLineAttributes.setPreciseSuperSampledLines( true );
		if ( lineColor != null )
			{
			pISoftwareRendererLineAttributes.setLineColor( lineColor );
			}
		// generateGlyph calls this with a width of 0 for marker borders, so that value also passes
		// through getLineWidth.
		pISoftwareRendererLineAttributes.setLineWidth( getLineWidth( lineWidthInPixels ) );
		pISoftwareRendererLineAttributes.setLinePatternIndex( OVHelper.getLineStyle( lineStyle ) );
		}

	//__________________________________________________________________
	protected void applySolidEffect( CGSTypeFillEffect colorEffect, 
									 ISurfaceFaceAttributeSceneNode surfaceSceneNode )
		{
		ISurfaceFaceAttributes surfaceFaceAttributes = surfaceSceneNode.getSurfaceFaceAttributes();
		surfaceFaceAttributes.setSurfaceType( SurfaceTypeEnum.SOLID );
		Color color = colorEffect.getDefaultColor();
		surfaceFaceAttributes.getSolidAttributes().setSurfaceColor( color );
		// Opacity comes from the default colour via OVHelper, then through the getOpacity hook.
		surfaceSceneNode.getSurfaceAttributes().setSurfaceOpacity(getOpacity(OVHelper.getOpacity(color)));
		}

	//__________________________________________________________________
	protected void applyPatternEffect( CGSTypeFillEffect colorEffect, 
	 								   ISurfaceFaceAttributeSceneNode surfaceSceneNode )
		{
		ISurfaceFaceAttributes surfaceFaceAttributes = surfaceSceneNode.getSurfaceFaceAttributes();
		ISurfaceAttributes surfaceAttributes = surfaceSceneNode.getSurfaceAttributes();
		// None and Solid pattern types both become a plain solid fill in the foreground colour,
		// with no stipple.
		if ( (colorEffect.getPatternType() == CGSEnums.PatternType.ePatternNone) ||
			 (colorEffect.getPatternType() == CGSEnums.PatternType.ePatternSolid) )
			{
			surfaceFaceAttributes.setSurfaceType( SurfaceTypeEnum.SOLID );
			Color color = colorEffect.getPatternForeColor();
			surfaceFaceAttributes.getSolidAttributes().setSurfaceColor( color );
			surfaceAttributes.setSurfaceOpacity(getOpacity(OVHelper.getOpacity(color)));
			}
		else
			{
			// With a transparent background the stipple background is hidden and both stipple and
			// surface take the foreground colour. Otherwise the back colour fills the surface
			// behind the foreground stipple.
			boolean transparentBackground = colorEffect.getPatternTransparent();
			surfaceAttributes.setShowStippleBackground( !transparentBackground );
			if ( transparentBackground )
				{
				surfaceAttributes.setStippleColor( colorEffect.getPatternForeColor() );
				surfaceAttributes.setSurfaceColor( colorEffect.getPatternForeColor() );
				}
			else
				{
				surfaceAttributes.setStippleColor( colorEffect.getPatternForeColor() );
				surfaceAttributes.setSurfaceColor( colorEffect.getPatternBackColor() );
				}
			// The stipple index is derived from the whole effect object, not just its pattern
			// type.
			surfaceAttributes.setSurfaceStippleIndex( OVHelper.getStippleIndex( colorEffect ) );
			}
		}

	//__________________________________________________________________
	protected void applyRadialLinearGradient( IGradientAttributes gradientAttributes, Color startColor, Color endColor )
		{
		// Radial line gradients are not applied by default.
		}

	//__________________________________________________________________
	protected void applyRadialRectGradient( IGradientAttributes gradientAttributes, Color startColor, Color endColor )
		{
		// A rectangular radial gradient needs only the direction and the two colours; no angle is
		// set.
		gradientAttributes.setGradientDirection( GradientDirectionEnum.RECTANGULAR );
		gradientAttributes.setStartColor( startColor );
		gradientAttributes.setEndColor( endColor );
		}

	//__________________________________________________________________
	protected void applyLinearGradient( CGSEnums.GradientDirection gradDirection, double gradAngle, IGradientAttributes gradientAttributes, Color startColor, Color endColor )
		{
		gradientAttributes.setStartColor( startColor );
		gradientAttributes.setEndColor( endColor );

		// Only the integer part of the angle counts. An angle of 0.6 truncates to 0 and falls
		// through to the direction switch, while 135.7 becomes 135 and then 135 % 90 = 45. A
		// negative value such as -30 stays -30, because Java's remainder keeps the sign.
		if ( (int)gradAngle != 0 )
			{
			gradientAttributes.setGradientDirection( GradientDirectionEnum.LINEAR_GRADIENT );
			gradientAttributes.setLinearGradientAngle( (int)gradAngle % 90 );
			}
		else
			{
			// With no angle only the axis is chosen: Up and Down both give VERTICAL, Left, Right
			// and anything else give HORIZONTAL. Start and end colours are not swapped by
			// direction here.
			switch(gradDirection)
				{
				case eGradientUp:
					gradientAttributes.setGradientDirection( GradientDirectionEnum.VERTICAL );
					break;
				case eGradientDown:
					gradientAttributes.setGradientDirection( GradientDirectionEnum.VERTICAL );
					break;
				case eGradientRight:
					gradientAttributes.setGradientDirection( GradientDirectionEnum.HORIZONTAL );
					break;
				case eGradientLeft:
					gradientAttributes.setGradientDirection( GradientDirectionEnum.HORIZONTAL );
					break;
				default:
					gradientAttributes.setGradientDirection( GradientDirectionEnum.HORIZONTAL );
					break;
				}
			}
		}

	//__________________________________________________________________
	protected void applyGradientEffect( CGSTypeFillEffect colorEffect, 
										ISurfaceFaceAttributeSceneNode surfaceSceneNode )
		{
		ISurfaceFaceAttributes surfaceFaceAttributes = surfaceSceneNode.getSurfaceFaceAttributes();
		// The surface becomes GRADIENT before the switch. A gradient type other than the three
		// handled cases therefore leaves a gradient surface with its previous gradient attributes.
		surfaceFaceAttributes.setSurfaceType( SurfaceTypeEnum.GRADIENT );
		IGradientAttributes gradientAttributes = surfaceFaceAttributes.getGradientAttributes();
			
		switch ( colorEffect.getGradientType() )
			{
			case eGradientLinear:
				applyLinearGradient( colorEffect.getGradientDirection(), 
									 colorEffect.getGradientAngle(), 
									 gradientAttributes, 
									 colorEffect.getGradientFromColor(),
									 colorEffect.getGradientToColor() );
				break;

			case eGradientRadialLine:
				applyRadialLinearGradient( gradientAttributes, colorEffect.getGradientFromColor(), colorEffect.getGradientToColor() );
				break; 
 
			case eGradientRadialRect:
				applyRadialRectGradient( gradientAttributes, colorEffect.getGradientFromColor(), colorEffect.getGradientToColor() );
				break; 
			}
		}

	//__________________________________________________________________
	public void applyFillEffect( CGSTypeFillEffect colorEffect, 
								 ISurfaceFaceAttributeSceneNode surfaceSceneNode, 
								 IAttributeSceneNode attributeSceneNode, 
								 Float size )
		{
		// isSimple receives whether the device is raster or SVG. When it returns false, every fill
		// type falls back to the solid default colour in the else branch.
		if ( colorEffect.isSimple( isRaster() || isSVG() ) )
			{
			ISurfaceFaceAttributes surfaceFaceAttributes = surfaceSceneNode.getSurfaceFaceAttributes();
			// In the simple branch, fill types other than gradient and pattern leave the surface
			// attributes untouched.
			switch ( colorEffect.getType() )
				{
				case eFillGradient:
					{
					surfaceFaceAttributes.setSurfaceType( SurfaceTypeEnum.GRADIENT );
					IGradientAttributes gradientAttributes = surfaceFaceAttributes.getGradientAttributes();
					// The names are reversed on purpose for the swaps below. For example, with
					// from=red and to=blue, Up and Right give start red and end blue, while Down,
					// Left and the default give start blue and end red.
					Color startColor = colorEffect.getGradientToColor();
					Color endColor = colorEffect.getGradientFromColor();
					// Only when both endpoints are fully transparent is the surface hidden, with
					// opacity 0 and no direction or colours set. One transparent endpoint still
					// draws the gradient.
					if ( (startColor.getAlpha() == 0) && (endColor.getAlpha() == 0) )
						{
						surfaceSceneNode.getSurfaceAttributes().setSurfaceOpacity(0);
						}
					else
						{
						switch ( colorEffect.getGradientDirection() )
							{
							case eGradientUp:
								gradientAttributes.setGradientDirection( GradientDirectionEnum.VERTICAL );
								gradientAttributes.setStartColor( endColor );
								gradientAttributes.setEndColor( startColor );
								break;
							case eGradientDown:
								gradientAttributes.setGradientDirection( GradientDirectionEnum.VERTICAL );
								gradientAttributes.setStartColor( startColor );
								gradientAttributes.setEndColor( endColor );
								break;
							case eGradientRight:
								gradientAttributes.setGradientDirection( GradientDirectionEnum.HORIZONTAL );
								gradientAttributes.setStartColor( endColor );
								gradientAttributes.setEndColor( startColor );
								break;
							case eGradientLeft:
							default:
								gradientAttributes.setGradientDirection( GradientDirectionEnum.HORIZONTAL );
								gradientAttributes.setStartColor( startColor );
								gradientAttributes.setEndColor( endColor );
								break;
							}
						}
					}
					break;
				case eFillPattern:
					{
					ISurfaceAttributes surfaceAttributes = surfaceSceneNode.getSurfaceAttributes();
					// The same pattern mapping as applyPatternEffect, inlined here.
					if ( (colorEffect.getPatternType() == CGSEnums.PatternType.ePatternNone) ||
						 (colorEffect.getPatternType() == CGSEnums.PatternType.ePatternSolid) )
						{
						surfaceFaceAttributes.setSurfaceType( SurfaceTypeEnum.SOLID );
						Color color = colorEffect.getPatternForeColor();
						surfaceFaceAttributes.getSolidAttributes().setSurfaceColor( color );
						surfaceAttributes.setSurfaceOpacity( getOpacity( OVHelper.getOpacity( color ) ) );
						}
					else
						{
						boolean transparentBackground = colorEffect.getPatternTransparent();
						surfaceAttributes.setShowStippleBackground( !transparentBackground );
						if ( transparentBackground )
							{
							surfaceAttributes.setStippleColor( colorEffect.getPatternForeColor() );
							surfaceAttributes.setSurfaceColor( colorEffect.getPatternForeColor() );
							}
						else
							{
							surfaceAttributes.setStippleColor( colorEffect.getPatternForeColor() );
							surfaceAttributes.setSurfaceColor( colorEffect.getPatternBackColor() );
							}
						surfaceAttributes.setSurfaceStippleIndex( OVHelper.getStippleIndex( colorEffect ) );
						}
					}
					break;
				}
			}
		else
			{
			ISurfaceFaceAttributes surfaceFaceAttributes = surfaceSceneNode.getSurfaceFaceAttributes();
			surfaceFaceAttributes.setSurfaceType( SurfaceTypeEnum.SOLID );
			Color color = colorEffect.getDefaultColor();
			surfaceFaceAttributes.getSolidAttributes().setSurfaceColor( color );
			surfaceSceneNode.getSurfaceAttributes().setSurfaceOpacity( getOpacity( OVHelper.getOpacity( color ) ) );
			}
		}

	//__________________________________________________________________
	public void applyFillEffectToUSFB( CGSTypeFillEffect colorEffect, UnstructuredFieldBuilder unstructuredFieldBuilder, Float size )
		{
		ISurfaceAttributes surfaceAttributes = unstructuredFieldBuilder.getSurfaceAttributes();
		// Only pattern fills get their own mapping; gradients and every other type reduce to the
		// default colour.
		if ( colorEffect.getType() == CGSEnums.FillType.eFillPattern )
			{
			// Unlike applyFillEffect, only ePatternSolid is treated as solid here, so ePatternNone
			// goes through the stipple branch.
			if ( colorEffect.getPatternType() == CGSEnums.PatternType.ePatternSolid )
				{
				Color color = colorEffect.getPatternForeColor();
				surfaceAttributes.setSurfaceColor( color );
				surfaceAttributes.setSurfaceOpacity( getOpacity( getOpacity( OVHelper.getOpacity( color ) ) ) );
				}
			else
				{
				boolean transparentBackground = colorEffect.getPatternTransparent();
				surfaceAttributes.setShowStippleBackground( !transparentBackground );
				if ( transparentBackground )
					{
					surfaceAttributes.setStippleColor( colorEffect.getPatternForeColor() );
					surfaceAttributes.setSurfaceColor( colorEffect.getPatternForeColor() );
					}
				else
					{
					surfaceAttributes.setStippleColor( colorEffect.getPatternForeColor() );
					surfaceAttributes.setSurfaceColor( colorEffect.getPatternBackColor() );
					}
				surfaceAttributes.setSurfaceStippleIndex( OVHelper.getStippleIndex( colorEffect ) );
				}
			}
		else
			{
			Color color = colorEffect.getDefaultColor();
			surfaceAttributes.setSurfaceColor( color );
			surfaceAttributes.setSurfaceOpacity( OVHelper.getOpacity( color ) );
			}
		}

	//__________________________________________________________________
	protected BufferedImage createFillEffectImage( CGSTypeFillEffect colorEffect, 
												   DCDrawContextOV drawContext, 
												   float width, 
												   float height )
		{
		// Mirroring flips only image fills. Gradients and patterns are drawn the same whether or
		// not the chart is mirrored.
		boolean flip = false;
		if ( drawContext.getWidget().isChartMirroringEnabled() )
			{
			if ( colorEffect.getType() == CGSEnums.FillType.eFillImage )
				{
				flip = true;
				}
			}

		// Sizes are rounded up so the image covers fractional areas; a width of 10.2 and height of
		// 4.0 give an 11 by 4 image.
		return colorEffect.createImage( null, (int)Math.ceil( width ), (int)Math.ceil( height ), false, flip );
		}

	//__________________________________________________________________
	public void applyFillEffectToLineSegment( 
		CGSTypeFillEffect colorEffect, 
		ISurfaceFaceAttributeSceneNode surfaceSceneNode, 
		IDataMapSource dataMapSource )
		{
		ILineAttributes lineAttributes = surfaceSceneNode.getLineAttributes();
		IMaterialAttributes materialAttributes = surfaceSceneNode.getMaterialAttributes();
		// Each branch clears the other colouring mechanism, so re-applying a different effect to
		// the same node does not leave a stale colour map or line colour active.
		switch ( colorEffect.getType() )
			{
			case eFillGradient:
				// For gradients the explicit line colour is reset, so the data map source drives
				// the line colours through the material.
				lineAttributes.resetProperty( LineAttributesPropertyEnum.LINE_COLOR );
				materialAttributes.setColorMap( dataMapSource );
				break;
			case eFillPattern:
				materialAttributes.resetProperty( MaterialAttributesPropertyEnum.COLOR_MAP );
				// Solid patterns use the solid colour; all other patterns, which cannot be
				// stippled on a line, use the default colour.
				if ( colorEffect.getPatternType() == CGSEnums.PatternType.ePatternSolid )
					{
					lineAttributes.setLineColor( colorEffect.getSolidColor() );
					}
				else
					{
					lineAttributes.setLineColor( colorEffect.getDefaultColor() );
					}
				break;
			default:
				materialAttributes.resetProperty( MaterialAttributesPropertyEnum.COLOR_MAP );
				lineAttributes.setLineColor( colorEffect.getDefaultColor() );
				break;
			}
		}

	//__________________________________________________________________
	public IGlyph getMarkerGlyph(CGSPropMarker properties, boolean flip)
		{
		// No border colour is passed, so marker glyphs from this path never show a border.
		return generateGlyph(properties.getMarkerShapeB(), null, flip);
		}

	//__________________________________________________________________
	public UnstructuredFieldBuilder getMarkerUSFB(IGlyph glyph, CGSPropMarker properties,
            PointFloat3 point)
			{
	        // The last argument false makes the marker size use point units, and the material
	        // effect is then set to none.
	        UnstructuredFieldBuilder builder = 
            	generateUSFBFromGlyph(glyph, properties.getMarkerShapeB(), (float)properties.getMarkerSize(), point, false);
	        OVHelper.applyMaterialEffect(builder, CGSPropChart.MaterialEffect.eMaterialNone);
			return builder;
			}

	//__________________________________________________________________
	protected UnstructuredFieldBuilder getGlyph(
		CGSEnums.MarkerShapeB shape, 
		Float size, 
		PointFloat3 point, 
		CGSTypeFillEffect effect, 
		Color borderColor, 
		boolean ambientEnabled, 
		CGSPropChart.MaterialEffect materialEffect, 
		boolean flip)
		{
		// Returns null when the shape is null, because generateGlyph then produces no glyph.
		UnstructuredFieldBuilder builder = null;
	    IGlyph glyph = generateGlyph(shape, borderColor, flip);
	    if (glyph != null)
	    	{
	    	// The glyph itself serves as the surface scene node, so the fill is stored on the
	    	// glyph before its output field is attached to the builder.
	    	applyFillEffect(effect, glyph, null, size);
            // The ambientEnabled flag is what selects pixel units in generateUSFBFromGlyph.
            builder = generateUSFBFromGlyph(glyph, shape, size, point, ambientEnabled);
            OVHelper.applyMaterialEffect(builder, materialEffect);
	    	}
		return builder;
		}

	//__________________________________________________________________
	protected IGlyph generateGlyph(CGSEnums.MarkerShapeB shape, Color borderColor, boolean flip )
		{
		IGlyph glyph = null;
		// A null shape yields a null glyph; callers check for this before using it.
		if (shape != null)
			{
			glyph = OVHelper.getGlyph(shape);
			// flip rotates the glyph through OVHelper before any border is configured.
			if (flip)
				{
				OVHelper.rotateGlyph(glyph);
				}
			// A border is added only for a non-null colour with alpha above zero; it is drawn
			// solid with width 0 passed through getLineWidth.
			if (((borderColor != null) && (borderColor.getAlpha() > 0)))
				{
				glyph.setShowBorder(true);
				applyLineAttributes(glyph.getLineAttributes(), borderColor, 0, CGSEnums.LineStyleB.eLineSolidB);
				}
			}
		return glyph;
		}

	//__________________________________________________________________
	protected UnstructuredFieldBuilder generateUSFBFromGlyph(
		IGlyph glyph, 
		CGSEnums.MarkerShapeB shape, 
		Float size, 
		PointFloat3 point,
		boolean isPixelUnits)
		{
		// A null glyph short-circuits, so getMarkerUSFB can return null as well.
		if (glyph == null)
			return null;
		Object customData = null;
		// The builder holds a single vertex at the given point, and the glyph is instanced there.
		double[] data = new double[3];
		data[0] = point.getX();
		data[1] = point.getY();
		data[2] = point.getZ();

		UnstructuredFieldBuilder builder = new UnstructuredFieldBuilder("OVHelper::generateUSFBFromGlyph");
		builder.appendVerts(data);
		// One POINT cell set over the single vertex makes the glyph render once at that position.
		builder.addCellSet(1, 0, CellTypeEnum.POINT);
		IFieldSource glyphField = glyph.getOutputField();

	    builder.getGlyphAttributes().setGlyph(glyphField);
		// Only shapes that OVHelper reports as 3D get per-cell normals generated for lighting.
		if (OVHelper.isGlyph3D(shape))
            builder.getSurfaceAttributes().setGenerateNormals(GenerateNormalsEnum.CELL);

		if (isPixelUnits)
            builder.getGlyphAttributes().setGlyphSizeUnits(UnitsEnum.PIXEL);
		else
            builder.getGlyphAttributes().setGlyphSizeUnits(UnitsEnum.POINT);

		// Negative sizes are clamped to zero, so -2 becomes a zero-size glyph. A null size throws
		// NullPointerException when it is unboxed here.
		if (size < 0.0f) size = 0.0f;
		// The same value is used on all three axes, so the glyph scales uniformly.
		PointFloat3 glyphSize = new PointFloat3(size,size,size);
		builder.getGlyphAttributes().setGlyphSize(glyphSize);
		return builder;
		}
	}
