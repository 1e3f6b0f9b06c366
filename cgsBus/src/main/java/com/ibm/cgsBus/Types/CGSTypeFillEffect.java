/*
 * Holds one fill description (solid, hatch pattern, multi-stop gradient or external image) and
 * turns it into pixels. State comes in through setters, a dom4j XML element (setValueFromLDX), a
 * comma-separated token string (decode) or a binary stream (restore), and save writes it back in
 * the same order restore reads it. createImage picks a renderer by fill type: patterns tile an 8×8
 * table, images are placed, tiled or stretched, and gradients call initializeGradientParams once
 * and then getGradientScaler and getGradientColor for every pixel. The gradient parameters and the
 * intersection result are scratch fields shared by all these calls, so getGradientXYPercent and
 * createImage overwrite each other's geometry. adjustForChartRotation takes effect only once and
 * must run before createImage to change the output.
 */
package com.ibm.cgsBus.Types;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.Graphics.GRBufferedImage;
import com.ibm.cgsBus.Graphics.GRDevice;
import com.ibm.cgsBus.Graphics.GRHelper;
import com.ibm.cgsBus.Graphics.GRPoint;
import com.ibm.cgsBus.Types.CGSEnums.FillType;
import com.ibm.cgsBus.Types.CGSEnums.GradientDirection;
import com.ibm.cgsBus.Types.CGSEnums.GradientType;
import com.ibm.cgsBus.Types.CGSEnums.ImageLocation;
import com.ibm.cgsBus.Types.CGSEnums.PatternType;
import com.ibm.cgsBus.Types.CGSEnums.TileType;
import com.ibm.cgsBus.Types.CGSTypeLength.LengthType;
import com.ibm.cgsBus.Types.CGSTypePointUnit.UnitType;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.dom4j.Element;

public class CGSTypeFillEffect 
{
	/**
	 * Single result object that lineIntersect fills and returns on every call; callers must read
	 * it before the next call overwrites it.
	 */
	private Intersect m_intersect = new Intersect();
	
	/**
	 * Each pattern table holds 64 entries, read as 8 rows of 8 by createImageFromPattern; an entry
	 * e gives the foreground an alpha of (255 - e) times the foreground's own alpha fraction, so
	 * lower entries show more foreground.
	 */
	static private int [] patternHorz = {
		 0x00, 0x00, 0x00, 0x00,  0x00, 0x00, 0x00, 0x00,
		 0xff, 0xff, 0xff, 0xff,  0xff, 0xff, 0xff, 0xff,
		 0xff, 0xff, 0xff, 0xff,  0xff, 0xff, 0xff, 0xff,
		 0xff, 0xff, 0xff, 0xff,  0xff, 0xff, 0xff, 0xff,
		 
		 0x00, 0x00, 0x00, 0x00,  0x00, 0x00, 0x00, 0x00,
		 0xff, 0xff, 0xff, 0xff,  0xff, 0xff, 0xff, 0xff,
		 0xff, 0xff, 0xff, 0xff,  0xff, 0xff, 0xff, 0xff,
		 0xff, 0xff, 0xff, 0xff,  0xff, 0xff, 0xff, 0xff
	};

	static private int [] patternVert = {
		 0x00, 0xff, 0xff, 0xff,  0x00, 0xff, 0xff, 0xff,
		 0x00, 0xff, 0xff, 0xff,  0x00, 0xff, 0xff, 0xff,
		 0x00, 0xff, 0xff, 0xff,  0x00, 0xff, 0xff, 0xff,
		 0x00, 0xff, 0xff, 0xff,  0x00, 0xff, 0xff, 0xff,
		 
		 0x00, 0xff, 0xff, 0xff,  0x00, 0xff, 0xff, 0xff,
		 0x00, 0xff, 0xff, 0xff,  0x00, 0xff, 0xff, 0xff,
		 0x00, 0xff, 0xff, 0xff,  0x00, 0xff, 0xff, 0xff,
		 0x00, 0xff, 0xff, 0xff,  0x00, 0xff, 0xff, 0xff	
	};

	static private int [] patternForward = {
        0xbf, 0xff, 0xff, 0xff,  0xff, 0xff, 0xbf, 0x15,   
        0xff, 0xff, 0xff, 0xff,  0xff, 0xbf, 0x15, 0xbf,   
        0xff, 0xff, 0xff, 0xff,  0xbf, 0x15, 0xbf, 0xff,   
        0xff, 0xff, 0xff, 0xbf,  0x15, 0xbf, 0xff, 0xff, 
        
        0xff, 0xff, 0xbf, 0x15,  0xbf, 0xff, 0xff, 0xff,  
        0xff, 0xbf, 0x15, 0xbf,  0xff, 0xff, 0xff, 0xff, 
        0xbf, 0x15, 0xbf, 0xff,  0xff, 0xff, 0xff, 0xff,  
        0x15, 0xbf, 0xff, 0xff,  0xff, 0xff, 0xff, 0xbf			 
	};
	
	static private int [] patternBackward = {
        0x15, 0xbf, 0xff, 0xff,  0xff, 0xff, 0xff, 0xbf, 
        0xbf, 0x15, 0xbf, 0xff,  0xff, 0xff, 0xff, 0xff, 
        0xff, 0xbf, 0x15, 0xbf,  0xff, 0xff, 0xff, 0xff, 
        0xff, 0xff, 0xbf, 0x15,  0xbf, 0xff, 0xff, 0xff,   
        0xff, 0xff, 0xff, 0xbf,  0x15, 0xbf, 0xff, 0xff,   
        0xff, 0xff, 0xff, 0xff,  0xbf, 0x15, 0xbf, 0xff,   
        0xff, 0xff, 0xff, 0xff,  0xff, 0xbf, 0x15, 0xbf,   
        0xbf, 0xff, 0xff, 0xff,  0xff, 0xff, 0xbf, 0x15	 	 
	};

	static private int [] patternCross = {
		 0x00, 0x00, 0x00, 0x00,  0x00, 0x00, 0x00, 0x00,
		 0x00, 0xff, 0xff, 0xff,  0x00, 0xff, 0xff, 0xff,
		 0x00, 0xff, 0xff, 0xff,  0x00, 0xff, 0xff, 0xff,
		 0x00, 0xff, 0xff, 0xff,  0x00, 0xff, 0xff, 0xff,
		 
		 0x00, 0x00, 0x00, 0x00,  0x00, 0x00, 0x00, 0x00,
		 0x00, 0xff, 0xff, 0xff,  0x00, 0xff, 0xff, 0xff,
		 0x00, 0xff, 0xff, 0xff,  0x00, 0xff, 0xff, 0xff,
		 0x00, 0xff, 0xff, 0xff,  0x00, 0xff, 0xff, 0xff
	};

	static private int [] patternDiagonalCross = {
		 0x15, 0xbf, 0xff, 0xff,  0xff, 0xff, 0xbf, 0x15,
		 0xbf, 0x15, 0xbf, 0xff,  0xff, 0xbf, 0x15, 0xbf, 
		 0xff, 0xbf, 0x15, 0xbf,  0xbf, 0x15, 0xbf, 0xff, 
		 0xff, 0xff, 0xbf, 0x15,  0x15, 0xbf, 0xff, 0xff, 
		 
		 0xff, 0xff, 0xbf, 0x15,  0x15, 0xbf, 0xff, 0xff, 
		 0xff, 0xbf, 0x15, 0xbf,  0xbf, 0x15, 0xbf, 0xff, 
		 0xbf, 0x15, 0xbf, 0xff,  0xff, 0xbf, 0x15, 0xbf, 
		 0x15, 0xbf, 0xff, 0xff,  0xff, 0xff, 0xbf, 0x15 
	};

	/**
	 * Defaults to a pattern fill, and together with the pattern type default of ePatternNone this
	 * makes a new instance report isEmpty() as true.
	 */
	private CGSTypeEnum<FillType> m_fillType = new CGSTypeEnum<FillType>(FillType.eFillPattern);
	
	private CGSTypeColor m_defaultColor = new CGSTypeColor(Color.BLACK);
	private CGSTypeEnum<GradientType> m_gradientType = new CGSTypeEnum<GradientType>(GradientType.eGradientLinear);
	private CGSTypeEnum<GradientDirection> m_gradientDirection = new CGSTypeEnum<GradientDirection>(GradientDirection.eGradientDown);
	/**
	 * Angle in degrees, counter-clockwise from pointing right; it is kept in step with
	 * m_gradientDirection by setGradientAngle and setGradientDirection.
	 */
	private double m_gradientAngle = 0;
	private CGSTypeLength m_gradientInnerRadius = new CGSTypeLength();
	private CGSTypeLength m_gradientOuterRadius = new CGSTypeLength();
	private CGSTypePointUnit m_gradientBeginPt = new CGSTypePointUnit();
	private CGSTypePointUnit m_gradientEndPt = new CGSTypePointUnit();
	/**
	 * Only used by the radialRect gradient, where initializeGradientParams turns it into the size
	 * of the flat inner rectangle.
	 */
	private double m_gradientPercent = 100;

	// radialLine contains begin/end colors and the percent they occur at
	// linear contains begin/end colors and the percent they occur at
	// radialRect contains begin/end colors and the percent they occur at
	class Gradient
	{
		/**
		 * A gradient stop: a color and the position in percent (0 to 100) where it applies;
		 * getGradientColor expects stops in ascending percent order.
		 */
		public CGSTypeColor m_color = new CGSTypeColor(Color.RED);
		public double m_percent = 0;
		
        public Gradient(Color color, double percent)
        {
        	this.m_color.setValue(color);
        	this.m_percent = percent;
        }
        
        public Gradient()
        { }

        public Gradient(Gradient gradient)
        {
        	this.m_color.setValue(gradient.m_color.getValue());
        	this.m_percent = gradient.m_percent;
        }
	}
	/**
	 * Ordered gradient stops; setGradientFromColor and setGradientToColor treat elements 0 and 1
	 * as the two ends of a two-color gradient.
	 */
	private Vector<Gradient> m_gradient = new Vector<Gradient>();

	/**
	 * Cached average of the stop colors, computed on the first getSolidColor call for a gradient
	 * fill and returned unchanged afterwards.
	 */
	private Color m_gradientSolidColor = null;
	
	
	/**
	 * Created lazily by initializeGradientParams and reused; it holds the geometry for the most
	 * recent width and height passed there.
	 */
	private GradientParams m_gradientParams = null;
	/**
	 * One-shot flag: once set by adjustForChartRotation, later calls do nothing, and createImage
	 * swaps width and height for image fills.
	 */
	private boolean m_adjustForChartRotation = false;

	private CGSTypeEnum<PatternType> m_patternType = new CGSTypeEnum<PatternType>(PatternType.ePatternNone);
	private boolean m_patternTransparent = false;
	private CGSTypeColor m_patternBackColor = new CGSTypeColor(Color.WHITE);
	private CGSTypeColor m_patternForeColor = new CGSTypeColor(Color.BLACK);
	
	private String m_extFilename = null;
	private String m_extUrl = null;
	/**
	 * Overall image opacity, 0 to 255; 255 leaves each pixel's own alpha unchanged and lower
	 * values subtract from it in createImageFromImage.
	 */
	private int m_extAlpha = 255;
	private CGSTypeEnum<ImageLocation> m_extLocation = new CGSTypeEnum<ImageLocation>(ImageLocation.eImageStretched);
	private CGSTypeEnum<TileType> m_extTile = new CGSTypeEnum<TileType>(TileType.eTileNone);
	private CGSTypePointUnit m_extManualPosition = new CGSTypePointUnit();

	/**
	 * Decoded image, loaded when the image source is set, parsed or restored rather than at render
	 * time.
	 */
	private BufferedImage m_extImage = null;
	/**
	 * When non-null, createImageFromImage blends this color with every image pixel and skips the
	 * tiling and opacity rules.
	 */
	private Color m_forcedBlendingColor = null;

	
	public CGSTypeFillEffect()
	{ }

	public CGSTypeFillEffect(CGSTypeFillEffect fillEffect)
	{
		setValue(fillEffect);
	}
	
	/**
	 * Copies every fill, gradient, pattern and image setting; the stops are copied one by one so
	 * the two objects never share Gradient instances. The forced blending color, the rotation flag
	 * and the cached gradient parameters are left as they are on this object.
	 */
	public void setValue(CGSTypeFillEffect fillEffect)
	{
		this.m_fillType.setValue(fillEffect.m_fillType);
		this.m_gradientType.setValue(fillEffect.m_gradientType);
		this.m_gradientDirection.setValue(fillEffect.m_gradientDirection);
		this.m_gradientAngle = fillEffect.m_gradientAngle;
		this.m_gradientInnerRadius.setValue(fillEffect.m_gradientInnerRadius);
		this.m_gradientOuterRadius.setValue(fillEffect.m_gradientOuterRadius);
		this.m_gradientBeginPt.setValue(fillEffect.m_gradientBeginPt);
		this.m_gradientEndPt.setValue(fillEffect.m_gradientEndPt);
		this.m_gradientPercent = fillEffect.m_gradientPercent;
		// Clears the existing stops first so the copy ends with exactly the source's stops rather
		// than appending to them.
		this.m_gradient.setSize(0);
		for (int i = 0; i < fillEffect.m_gradient.size(); i++)
			this.m_gradient.addElement(new Gradient(fillEffect.m_gradient.elementAt(i)));
		this.m_gradientSolidColor = fillEffect.m_gradientSolidColor;
		this.m_patternType.setValue(fillEffect.m_patternType);
		this.m_patternTransparent = fillEffect.m_patternTransparent;
		this.m_patternBackColor.setValue(fillEffect.m_patternBackColor.getValue());
		this.m_patternForeColor.setValue(fillEffect.m_patternForeColor.getValue());
		this.m_extUrl = fillEffect.m_extUrl;
		this.m_extFilename = fillEffect.m_extFilename;
		this.m_extAlpha = fillEffect.m_extAlpha;
		this.m_extLocation.setValue(fillEffect.m_extLocation);
		this.m_extTile.setValue(fillEffect.m_extTile);
		this.m_extManualPosition.setValue(fillEffect.m_extManualPosition);
		// The loaded image is shared by reference, so copying does not reload it from its source.
		this.m_extImage = fillEffect.m_extImage;
		
		this.m_defaultColor.setValue(fillEffect.m_defaultColor.getValue());
	}
	
	/**
	 * Reads the fill from XML: szElement names a child of elemParent, or null means elemParent
	 * itself. The element's first child decides the fill kind (pattern, gradient or image); an
	 * optional second child supplies the default color. For a missing named element the method
	 * returns with nothing changed.
	 */
	public void setValueFromLDX(Element elemParent, String szElement)
	{
		// Get subElement
		Element elem = (szElement == null) ? elemParent : elemParent.element(szElement);
		if (elem == null)
		{
			return;
		}
		
		// Precondition: the fill element has at least one child element, since the first one
		// selects the fill kind.
		Element elemChild = (Element)elem.elements().get(0);

		if (elemChild.getName().compareTo("pattern") == 0)
		{
			m_fillType.setValue(FillType.eFillPattern);
			m_patternType.setValueFromLDX(elemChild, "type", PatternType.ePatternNone);
			m_patternTransparent = CMHelper.getBooleanValue(elemChild, "bgTransparent", false);
			m_patternBackColor.setValueFromLDX(elemChild, "bgColor", Color.WHITE);
			m_patternForeColor.setValueFromLDX(elemChild, "fgColor", Color.BLACK);
		}
		else if (elemChild.getName().compareTo("gradient") == 0)
		{
			m_fillType.setValue(FillType.eFillGradient);
			
			// For gradients the first grandchild selects linear, radialLine or radialRect and
			// carries that type's own parameters.
			Element elemSubChild = (Element)elemChild.elements().get(0);
			
			if (elemSubChild.getName().compareTo("linear") == 0)
			{
				m_gradientType.setValue(GradientType.eGradientLinear);
				// Goes through setGradientAngle rather than the field so the direction enum is
				// synced with the parsed angle.
				setGradientAngle(CMHelper.getDoubleValue(elemSubChild, "angle", 0.0));
			}
			else if (elemSubChild.getName().compareTo("radialLine") == 0)
			{
				m_gradientType.setValue(GradientType.eGradientRadialLine);
				m_gradientInnerRadius.setValueFromLDX(elemSubChild, "innerRadius");
				m_gradientOuterRadius.setValueFromLDX(elemSubChild, "outerRadius");
				
				m_gradientBeginPt.setValueFromLDX(elemSubChild, "beginPoint");
				m_gradientEndPt.setValueFromLDX(elemSubChild, "endPoint");
			}
			else if (elemSubChild.getName().compareTo("radialRect") == 0)
			{
				m_gradientType.setValue(GradientType.eGradientRadialRect);
				m_gradientPercent = CMHelper.getDoubleValue(elemSubChild, "percent", 0.0);
			}
			
			// Each colors child becomes a stop appended after any stops already present; its
			// percent defaults to 0 when missing.
			List<Element> list = elemChild.elements("colors");
			for (int i = 0; i < list.size(); i++)
			{
				Gradient gradient = new Gradient(); 
				gradient.m_color.setValueFromLDX(list.get(i), "color", Color.RED);
				gradient.m_percent = CMHelper.getDoubleValue(list.get(i), "percent", 0.0);
				
				m_gradient.addElement(gradient);
			}
		}
		else if (elemChild.getName().compareTo("image") == 0)
		{
			m_fillType.setValue(FillType.eFillImage);

			m_extUrl = CMHelper.getStringValue(elemChild, "name", null);
			m_extFilename = CMHelper.getStringValue(elemChild, "filename", null);
			m_extAlpha = CMHelper.getIntValue(elemChild, "alpha", 255);
			m_extLocation.setValueFromLDX(elemChild, "location", ImageLocation.eImageStretched);
			m_extTile.setValueFromLDX(elemChild, "tile", TileType.eTileNone);
			m_extManualPosition.setValueFromLDX(elemChild, "manualPosition");
			// The image is loaded only when the name attribute is present; a filename alone is
			// stored but not loaded here.
			if (m_extUrl != null)
				m_extImage = getImageFromURLOrFilename();
		}
		else
		{
			CMHelper.CGS_ASSERT(false, "XML parse error. Unknown fillEffect type.");
		}
		
		// Only an element with exactly two children carries a default color, read from the second
		// child itself.
		if (elem.elements().size() == 2)
		{
			Element elemSiblingChild = (Element)elem.elements().get(1);
			m_defaultColor.setValueFromLDX(elemSiblingChild, null, Color.BLACK);
		}
	}

	/**
	 * Writes the fill type, then only the fields that type uses; restore reads them back in this
	 * exact order, so both methods must change together.
	 */
	public void save(DataOutputStream pStream)
		throws IOException
	{
		CMHelper.CGS_ASSERT(pStream != null, "NULL pStream");
		
		// save fill style
		m_fillType.save(pStream);
		// A gradient writes its type, that type's parameters, then the stop count followed by
		// color and percent per stop.
		switch (m_fillType.getValue())
		{
			case eFillSolid:
				m_defaultColor.save(pStream);
				break;
			case eFillGradient:
				m_gradientType.save(pStream);
	
				switch (m_gradientType.getValue())
				{
					case eGradientLinear:
						// angle
						pStream.writeDouble(m_gradientAngle);
						break;
					case eGradientRadialLine:
						m_gradientInnerRadius.save(pStream);
						m_gradientOuterRadius.save(pStream);
						
						m_gradientBeginPt.save(pStream);
						m_gradientEndPt.save(pStream);
						break;
					case eGradientRadialRect:
						// percent
						pStream.writeDouble(m_gradientPercent);
						break;
				}
	
				pStream.writeInt(m_gradient.size());	
				for (int i = 0; i < m_gradient.size(); i++)
				{
					m_gradient.get(i).m_color.save(pStream);
					pStream.writeDouble(m_gradient.get(i).m_percent);
				}
				break;
			case eFillPattern:
				m_patternType.save(pStream);
				pStream.writeBoolean(m_patternTransparent);
				
				m_patternBackColor.save(pStream);
				m_patternForeColor.save(pStream);
				break;
			case eFillImage:
				CMHelper.writeNullableString(pStream, m_extFilename);
				CMHelper.writeNullableString(pStream, m_extUrl);
				pStream.writeInt(m_extAlpha);
				m_extLocation.save(pStream);
				m_extTile.save(pStream);
				m_extManualPosition.save(pStream);
				break;
		}
	}

	// Restore
	public void restore(DataInputStream pStream)
		throws IOException
	{
		CMHelper.CGS_ASSERT(pStream != null, "NULL pStream");
		
		// Reads the fill type first and then only that type's fields; settings of the other fill
		// kinds keep whatever values this object already had.
		m_fillType.restore(pStream);
		switch (m_fillType.getValue())
		{
			case eFillSolid:
				m_defaultColor.restore(pStream);
				break;
			case eFillGradient:
				m_gradientType.restore(pStream);
				switch (m_gradientType.getValue())
				{
					case eGradientLinear:
						m_gradientAngle = pStream.readDouble();
						break;
					case eGradientRadialLine:
						m_gradientInnerRadius.restore(pStream);
						m_gradientOuterRadius.restore(pStream);
						
						m_gradientBeginPt.restore(pStream);
						m_gradientEndPt.restore(pStream);
						break;
					case eGradientRadialRect:
						m_gradientPercent = pStream.readDouble();
						break;
				}
	
				// Get the gradient count and make sure vector is that size
				int iColorCount;
				iColorCount = pStream.readInt();
				// Resizing to the stored count drops extra stops and pads with null entries;
				// existing Gradient objects are reused and only the null slots get new ones.
				m_gradient.setSize(iColorCount);			
	
				// Read in the gradient colors
				for (int i = 0; i < iColorCount; i++)
				{
					// Check to see if an object exists
					Gradient gradient = m_gradient.get(i);
					
					// Slots added by setSize are null, so a new stop object is created for them.
					if (gradient == null)
					{
						// Need a new object
						gradient = new Gradient();
					}
	
					gradient.m_color.restore(pStream);
					gradient.m_percent = pStream.readDouble();
					
					// set it to vector
					m_gradient.setElementAt(gradient, i);
				}
				break;
			case eFillPattern:
				m_patternType.restore(pStream);
				m_patternTransparent = pStream.readBoolean();
	
				m_patternBackColor.restore(pStream);
				m_patternForeColor.restore(pStream);
				break;
			case eFillImage:
				m_extFilename = CMHelper.readNullableString(pStream);
				m_extUrl = CMHelper.readNullableString(pStream);
				m_extAlpha = pStream.readInt();
				m_extLocation.restore(pStream);
				m_extTile.restore(pStream);
				m_extManualPosition.restore(pStream);
				// The old image is discarded and reloaded from the restored source, so a restored
				// fill never keeps a previously loaded image.
				m_extImage = null;
				if (m_extUrl != null || m_extFilename != null)
					m_extImage = getImageFromURLOrFilename();
				break;
		}
	}

	public CGSTypeFillEffect getValue()
	{
		return this;
	}

	/**
	 * Returns the index of the first ',' or '}' at or after ix; the string must contain one there,
	 * since charAt past the end throws. For "{3,5}" and ix 1 the result is 2.
	 */
	public static int getTokenEnd(String str, int ix)
	{
		CMHelper.CGS_ASSERT(str != null, "null pString");

		while (str.charAt(ix) != ',' && str.charAt(ix) != '}')
		{
			CMHelper.CGS_ASSERT(str.length() != ix - 1, "malformed fillEffect string");
			ix++;
		}
		return ix;
	}

	/**
	 * Parses a token string: one leading character is skipped, tokens are separated by commas and
	 * the last one ends at '}'. The first token is a numeric code: 1 solid, 2 two-color gradient,
	 * 3 pattern, 5 gradient with stops, 7 image; 4 and 6 are asserted as unsupported. Most kinds
	 * accept a trailing default color, detected when the last token ended at a comma.
	 */
	public static CGSTypeFillEffect decode(String str)
	{
		CGSTypeFillEffect fillEffect = new CGSTypeFillEffect();
		
		// Starting at 1 skips the opening character, so in "{1,..." the first token spans index 1
		// only.
		int start = 1;
		int end = getTokenEnd(str, start);
		int fillType = CGSTypeInt.decode(str.substring(start, end));

		switch (fillType)
		{
			case 1: // solid color
				{
					start = end + 1;
					end = getTokenEnd(str, start);
					fillEffect.setSolidColor(CGSTypeColor.decode(str.substring(start, end)));
				}
				break;
			
			case 2: // two-color gradient
				{
					fillEffect.setType(FillType.eFillGradient);
					
					// direction
					start = end + 1;
					end = getTokenEnd(str, start);
					GradientDirection direction = CGSTypeEnum.decode(GradientDirection.class, str.substring(start, end));
					fillEffect.setGradientDirection(direction);
					
					// start color
					start = end + 1;
					end = getTokenEnd(str, start);
					Color color = CGSTypeColor.decode(str.substring(start, end));
					fillEffect.setGradientFromColor(color);
					
					//end color
					start = end + 1;
					end = getTokenEnd(str, start);
					color = CGSTypeColor.decode(str.substring(start, end));
					fillEffect.setGradientToColor(color);
	
					// A comma here means one more token follows, which is taken as the default
					// color.
					if (str.charAt(end) == ',')
					{
						// default color
						start = end + 1;
						end = getTokenEnd(str, start);
						Color defaultColor = CGSTypeColor.decode(str.substring(start, end));
						fillEffect.setDefaultColor(defaultColor);
					}
				}
				break;
			
			case 3: // pattern
				{
					fillEffect.setType(FillType.eFillPattern);
					
					// type
					start = end + 1;
					end = getTokenEnd(str, start);
					PatternType patternType = CGSTypeEnum.decode(PatternType.class, str.substring(start, end));
					fillEffect.setPatternType(patternType);
					
					// background color
					start = end + 1;
					end = getTokenEnd(str, start);
					Color color = CGSTypeColor.decode(str.substring(start, end));
					fillEffect.setPatternBackColor(color);
					
					//foreground color
					start = end + 1;
					end = getTokenEnd(str, start);
					color = CGSTypeColor.decode(str.substring(start, end));
					fillEffect.setPatternForeColor(color);
	
					// transparent
					start = end + 1;
					end = getTokenEnd(str, start);
					boolean bolIsTransp = CGSTypeBool.decode(str.substring(start, end));
					fillEffect.setPatternTransparent(bolIsTransp);
	
					if (str.charAt(end) == ',')
					{
						// default color
						start = end + 1;
						end = getTokenEnd(str, start);
						Color defaultColor = CGSTypeColor.decode(str.substring(start, end));
						fillEffect.setDefaultColor(defaultColor);
					}
				}
				break;
	
			case 4:
				CMHelper.CGS_ASSERT(false, "FillEffect using a file is not supported.");
				break;
	
			case 5: // gradient with color stops
			{
				fillEffect.setType(FillType.eFillGradient);
				
				// type
				start = end + 1;
				end = getTokenEnd(str, start);
				GradientType gradientType = CGSTypeEnum.decode(GradientType.class, str.substring(start, end));
				fillEffect.setGradientType(gradientType);

				// colors
				start = end + 1;
				end = getTokenEnd(str, start);
				// The stop count is followed by that many color and percent pairs, and the
				// type-specific parameters come after all of them.
				int gradientCount = CGSTypeInt.decode(str.substring(start, end));
				for (int i = 0; i < gradientCount; i++)
				{
					start = end + 1;
					end = getTokenEnd(str, start);
					Color gradientColor = CGSTypeColor.decode(str.substring(start, end));

					start = end + 1;
					end = getTokenEnd(str, start);
					double gradientPCT = CGSTypeDouble.decode(str.substring(start, end));

					fillEffect.addGradient(gradientColor, gradientPCT);
				}
				
				switch (fillEffect.getGradientType())
				{
					case eGradientLinear:
					{
						// angle
						start = end + 1;
						end = getTokenEnd(str, start);
						double gradientAngle = CGSTypeDouble.decode(str.substring(start, end));
						fillEffect.setGradientAngle(gradientAngle);
						break;
					}
					case eGradientRadialLine:
					{
						// A radialLine token list gives begin x, x unit, y, y unit, then the same
						// four for the end point, then inner length and type, then outer length
						// and type; one point and one length object are refilled for both ends.
						CGSTypePointUnit pointUnit = new CGSTypePointUnit();
						
						start = end + 1;
						end = getTokenEnd(str, start);
						double val = CGSTypeDouble.decode(str.substring(start, end));
						pointUnit.setX(val);

						start = end + 1;
						end = getTokenEnd(str, start);
						UnitType unit = CGSTypeEnum.decode(CGSTypePointUnit.UnitType.class, str.substring(start, end));
						pointUnit.setXUnitType(unit);
						
						start = end + 1;
						end = getTokenEnd(str, start);
						val = CGSTypeDouble.decode(str.substring(start, end));
						pointUnit.setY(val);

						start = end + 1;
						end = getTokenEnd(str, start);
						unit = CGSTypeEnum.decode(CGSTypePointUnit.UnitType.class, str.substring(start, end));
						pointUnit.setYUnitType(unit);

						fillEffect.setGradientBegin(pointUnit);

						
						start = end + 1;
						end = getTokenEnd(str, start);
						val = CGSTypeDouble.decode(str.substring(start, end));
						pointUnit.setX(val);

						start = end + 1;
						end = getTokenEnd(str, start);
						unit = CGSTypeEnum.decode(CGSTypePointUnit.UnitType.class, str.substring(start, end));
						pointUnit.setXUnitType(unit);
						
						start = end + 1;
						end = getTokenEnd(str, start);
						val = CGSTypeDouble.decode(str.substring(start, end));
						pointUnit.setY(val);

						start = end + 1;
						end = getTokenEnd(str, start);
						unit = CGSTypeEnum.decode(CGSTypePointUnit.UnitType.class, str.substring(start, end));
						pointUnit.setYUnitType(unit);

						fillEffect.setGradientEnd(pointUnit);
						
						
						CGSTypeLength length = new CGSTypeLength();
						
						start = end + 1;
						end = getTokenEnd(str, start);
						val = CGSTypeDouble.decode(str.substring(start, end));
						length.setLength(val);
						
						start = end + 1;
						end = getTokenEnd(str, start);
						LengthType lengthType = CGSTypeEnum.decode(CGSTypeLength.LengthType.class, str.substring(start, end));
						length.setLengthType(lengthType);
						
						fillEffect.setGradientInnerRadius(length);

						start = end + 1;
						end = getTokenEnd(str, start);
						val = CGSTypeDouble.decode(str.substring(start, end));
						length.setLength(val);
						
						start = end + 1;
						end = getTokenEnd(str, start);
						lengthType = CGSTypeEnum.decode(CGSTypeLength.LengthType.class, str.substring(start, end));
						length.setLengthType(lengthType);
						
						fillEffect.setGradientOuterRadius(length);
						break;
					}
					case eGradientRadialRect:
					{
						// percent
						start = end + 1;
						end = getTokenEnd(str, start);
						double gradientPercent = CGSTypeDouble.decode(str.substring(start, end));
						fillEffect.setGradientPercent(gradientPercent);
						break;
					}
				}

				if (str.charAt(end) == ',')
				{
					// default color
					start = end + 1;
					end = getTokenEnd(str, start);
					Color defaultColor = CGSTypeColor.decode(str.substring(start, end));
					fillEffect.setDefaultColor(defaultColor);
				}
			}
			break;
	
			case 6:
				CMHelper.CGS_ASSERT(false, "FillEffect using a file is not supported.");
				break;
				
			case 7: // image
			{
				fillEffect.setType(FillType.eFillImage);
				
				// skip unused token
				start = end + 1;
				end = getTokenEnd(str, start);
	
				// filename
				start = end + 1;
				end = getTokenEnd(str, start);
				String filename = CGSTypeString.decode(str.substring(start, end));
	
				// url
				start = end + 1;
				end = getTokenEnd(str, start);
				String url = CGSTypeString.decode(str.substring(start, end));
	
				// location
				start = end + 1;
				end = getTokenEnd(str, start);
				ImageLocation location = CGSTypeEnum.decode(CGSEnums.ImageLocation.class, str.substring(start, end));
	
				// tile
				start = end + 1;
				end = getTokenEnd(str, start);
				TileType tileType = CGSTypeEnum.decode(TileType.class, str.substring(start, end));
	
				// opacity 
				start = end + 1;
				end = getTokenEnd(str, start);
				int opacity = CGSTypeInt.decode(str.substring(start, end));
	
				// The token is an opacity, so it is inverted into alpha: an opacity of 55 gives an
				// alpha of 200, and 0 gives fully opaque 255.
				int alpha = 255 - opacity;
				
				CGSTypePointUnit pointUnit = new CGSTypePointUnit();
				
				// Manual placement adds four tokens in the order x, y, x unit, y unit, unlike the
				// radialLine points, where each value is followed by its unit.
				if (location == CGSEnums.ImageLocation.eImageManual)
				{
					start = end + 1;
					end = getTokenEnd(str, start);
					double val = CGSTypeDouble.decode(str.substring(start, end));
					pointUnit.setX(val);

					start = end + 1;
					end = getTokenEnd(str, start);
					val = CGSTypeDouble.decode(str.substring(start, end));
					pointUnit.setY(val);

					start = end + 1;
					end = getTokenEnd(str, start);
					UnitType unit = CGSTypeEnum.decode(CGSTypePointUnit.UnitType.class, str.substring(start, end));
					pointUnit.setXUnitType(unit);
					
					start = end + 1;
					end = getTokenEnd(str, start);
					unit = CGSTypeEnum.decode(CGSTypePointUnit.UnitType.class, str.substring(start, end));
					pointUnit.setYUnitType(unit);
					
					fillEffect.setImage(filename, url, alpha, pointUnit, tileType);
				}
				else
				{
					fillEffect.setImage(filename, url, alpha, location, tileType);
				}

	
				if (str.charAt(end) == ',')
				{
					// default color
					start = end + 1;
					end = getTokenEnd(str, start);
					Color defaultColor = CGSTypeColor.decode(str.substring(start, end));
					fillEffect.setDefaultColor(defaultColor);
				}
			}
			break;
			
		}

		return fillEffect;
	}
	
	public void setType(FillType fillType)
	{
		m_fillType.setValue(fillType);
	}

	public FillType getType()
	{
		return m_fillType.getValue();
	}

	/**
	 * True only for a pattern fill whose pattern type is none; solid, gradient and image fills
	 * never count as empty.
	 */
	public boolean isEmpty()
	{
		return m_fillType.getValue() == FillType.eFillPattern && m_patternType.getValue() == PatternType.ePatternNone;
	}

	public void setDefaultColor(Color color)
	{
		m_defaultColor.setValue(color);
	}

	public Color getDefaultColor()
	{
		return m_defaultColor.getValue();
	}


	/**
	 * A solid color is stored as a solid pattern with the same fore and back color, and the
	 * default color is set to match so getSolidColor and getDefaultColor agree.
	 */
	public void setSolidColor(Color color)
	{
		m_fillType.setValue(FillType.eFillPattern);
		m_patternType.setValue(PatternType.ePatternSolid);
		m_patternTransparent = true;
		m_patternForeColor.setValue(color);
		m_patternBackColor.setValue(color);
		m_defaultColor.setValue(color);
	}

	/**
	 * Returns one representative color: the stop average for gradients, the foreground for solid
	 * patterns, the foreground or background for other patterns depending on transparency, and the
	 * default color for image fills and empty patterns.
	 */
	public Color getSolidColor()
	{
		Color color = m_defaultColor.getValue();
	
		if (m_fillType.getValue() == FillType.eFillGradient)
		{
			// With no stops the cache stays null and null is returned for a gradient fill.
			if (m_gradientSolidColor == null && m_gradient.size() != 0)
			{
				int red = 0;
				int green = 0;
				int blue = 0;
				int alpha = 0;
	
				for (int i = 0; i < m_gradient.size(); i++)
				{
					Color tmpColor = m_gradient.elementAt(i).m_color.getValue();
					red += tmpColor.getRed();
					green += tmpColor.getGreen();
					blue += tmpColor.getBlue();
					alpha += tmpColor.getAlpha();
				}
	
				// Integer average per channel: stops (255,0,0) and (0,0,255) give (127,0,127).
				red = red / m_gradient.size();
				green = green / m_gradient.size();
				blue = blue / m_gradient.size();
				alpha = alpha / m_gradient.size();
	
				m_gradientSolidColor = new Color(GRHelper.RGB(alpha, red, green, blue));
			}
	
			color = m_gradientSolidColor;
		}
		else if (m_fillType.getValue() == FillType.eFillPattern)
		{
			if (m_patternType.getValue() == PatternType.ePatternSolid)
			{
				color = m_patternForeColor.getValue();
			}
			else if (m_patternType.getValue() != PatternType.ePatternNone)
			{
				// A transparent hatch has no background of its own, so its foreground stands for
				// it; an opaque one is represented by its background.
				color = m_patternTransparent ? m_patternForeColor.getValue() : m_patternBackColor.getValue();
			}
		}
	
		return color;
	}
	
	/**
	 * Maps each direction to an angle in degrees (right 0, up 90, left 180, down 270) so the
	 * renderers, which only use the angle, follow the direction.
	 */
	public void setGradientDirection(GradientDirection direction)
	{
		m_gradientDirection.setValue(direction);
	
		switch (direction)
		{
			case eGradientUp:
				m_gradientAngle = 90;
				break;
			case eGradientLeft:
				m_gradientAngle = 180;
				break;
			case eGradientRight:
				m_gradientAngle = 0;
				break;
			case eGradientDown:
				m_gradientAngle = 270;
				break;
		}
	}

	public GradientDirection getGradientDirection()
	{
		return m_gradientDirection.getValue();
	}

	public void setGradientFromColor(Color value)
	{
		if (m_gradient.size() == 0)
		{
			Gradient gradient = new Gradient(value, 0);
			m_gradient.addElement(gradient);
		}
		else
		{
			m_gradient.elementAt(0).m_color.setValue(value);
		}
	}

	public Color getGradientFromColor()
	{
		return getGradientColor(0);
	}

	public void setGradientToColor(Color value)
	{
		if (m_gradient.size() == 0)
		{
			Gradient gradient = new Gradient(Color.RED, 0);
			m_gradient.addElement(gradient);
		}
		
		if (m_gradient.size() == 1)
		{			
			Gradient gradient = new Gradient(value, 100);
			m_gradient.addElement(gradient);
		}
		else
		{
			m_gradient.elementAt(1).m_color.setValue(value);
		}
	}

	public Color getGradientToColor()
	{
		return getGradientColor(100);
	}

	public void setGradientType(GradientType gradientType)
	{
		m_gradientType.setValue(gradientType);
	}

	public GradientType getGradientType()
	{
		return m_gradientType.getValue();
	}

	/**
	 * Stores the angle as given and picks the direction by 90-degree sectors centered on each
	 * axis: 100 gives up, 300 gives down, and 350 or any negative angle gives right.
	 */
	public void setGradientAngle(double gradientAngle)
	{
		m_gradientAngle = gradientAngle;
	
		// sync direction with angle
		if (gradientAngle < 45 || gradientAngle >= 315)
			m_gradientDirection.setValue(GradientDirection.eGradientRight);
		else if (gradientAngle < 135)
			m_gradientDirection.setValue(GradientDirection.eGradientUp);
		else if (gradientAngle < 225)
			m_gradientDirection.setValue(GradientDirection.eGradientLeft);
		else
			m_gradientDirection.setValue(GradientDirection.eGradientDown);
	}

	/**
	 * Applies at most once per object. The angle is only changed for a linear gradient that
	 * isSimple accepts under the given rotation or reflection, but the flag is set in every case,
	 * which also makes createImage swap width and height for image fills.
	 */
	public void adjustForChartRotation(boolean bIsRotated, boolean bIsReflected)
	{
		if (!m_adjustForChartRotation)
		{
			if (isSimple((bIsRotated || bIsReflected)) && m_fillType.getValue() == FillType.eFillGradient)
			{
				// mirror the angle about the y-axis, then rotate by -90 degrees
				double angle = getGradientAngle();
			
				double x = Math.cos(angle * Math.PI / 180);
				double y = Math.sin(angle * Math.PI / 180);
			
				// Negating x mirrors about the y axis and subtracting 90 rotates: an angle of 0
				// becomes atan2(0, -1) = 180, minus 90 gives 90.
				angle = Math.atan2(y, -x) * 180 / Math.PI - 90;
			
				// Brings the result into the range 0 to below 360 before it is stored.
				while (angle < 0)
					angle += 360;
			
				while (angle >= 360)
					angle -= 360;
			
				setGradientAngle(angle);
			}
			
			m_adjustForChartRotation = true;
		}
	}

	public double getGradientAngle()
	{
		return m_gradientAngle;
	}

	public void setGradientInnerRadius(CGSTypeLength value)
	{
		m_gradientInnerRadius.setValue(value);
	}

	public CGSTypeLength getGradientInnerRadius()
	{
		return m_gradientInnerRadius;
	}

	public void setGradientOuterRadius(CGSTypeLength value)
	{
		m_gradientOuterRadius.setValue(value);
	}

	public CGSTypeLength getGradientOuterRadius()
	{
		return m_gradientOuterRadius;
	}

	public void setGradientBegin(CGSTypePointUnit value)
	{
		m_gradientBeginPt.setValue(value);
	}

	public CGSTypePointUnit getGradientBegin()
	{
		return m_gradientBeginPt;
	}

	public void setGradientEnd(CGSTypePointUnit value)
	{
		m_gradientEndPt = value;
	}

	public CGSTypePointUnit getGradientEnd()
	{
		return m_gradientEndPt;
	}

	public void setGradientPercent(double percent)
	{
		m_gradientPercent = percent;
	}

	public double getGradientPercent()
	{
		return m_gradientPercent;
	}

	public void addGradient(Color color, double percent)
	{
		Gradient gradient = new Gradient(color, percent);
		m_gradient.addElement(gradient);
	}

	public int getGradientCount()
	{
		return m_gradient.size();
	}

	public double getGradientPercentAt(int ix)
	{
		return m_gradient.get(ix).m_percent;
	}

	public Color getGradientColorAt(int ix)
	{
		return m_gradient.get(ix).m_color.getValue();
	}

	/**
	 * p is a fraction 0 to 1 and is clamped, so getGradientToColor's 100 means 100 percent. The
	 * first stop at or beyond the target is found and the color is blended linearly with the stop
	 * before it. With stops black at 0 and white at 100, p = 0.25 gives scale 0.25 and each
	 * channel 255 × 0.25 + 0.5 = 64.
	 */
	public Color getGradientColor(double p)
	{
		Color prev = Color.WHITE, next = Color.WHITE;
	
		double scale = 0;
		double nextPercent = 0;
	
		// No stops gives white and a single stop gives its color, whatever p is.
		if (m_gradient.size() == 0)
			return Color.WHITE;
	
		if (m_gradient.size() == 1)
		{
			return m_gradient.elementAt(0).m_color.getValue();
		}
	
		double percent = 0;
		
		// gradient percent must be 0 to 100
		if (p < 0)
			percent = 0;
		else if (p > 1)
			percent = 100;
		else
			percent = p * 100;
		
		int ix;
		// Targets before the first stop take the first stop's color alone, because prev is set to
		// next when ix is 0.
		for (ix = 0; ix < m_gradient.size(); ix++)
		{
			if (m_gradient.elementAt(ix).m_percent >= percent)
			{
				next = m_gradient.elementAt(ix).m_color.getValue();
				prev = (ix == 0 ? next : m_gradient.elementAt(ix - 1).m_color.getValue());

				nextPercent = m_gradient.elementAt(ix).m_percent;
				double prevPercent = ix == 0 ? 0 : m_gradient.elementAt(ix - 1).m_percent;
				// Two stops at the same percent give scale 1, so the later stop wins and the
				// division by zero is avoided.
				scale = prevPercent == nextPercent ? 1 : (percent - prevPercent) / (nextPercent - prevPercent);
				break;
			}
		}
		
		// has a point past the last defined gradient color
		if (ix == m_gradient.size())
		{
			// A target beyond the last stop takes the last stop's color.
			prev = m_gradient.elementAt(m_gradient.size() - 1).m_color.getValue();
			next = prev;
			scale = 1;
		}

		int alpha1 = prev.getAlpha();
		int red1 = prev.getRed();
		int green1 = prev.getGreen();
		int blue1 = prev.getBlue();
		
		int alpha2 = next.getAlpha();
		int red2 = next.getRed();
		int green2 = next.getGreen();
		int blue2 = next.getBlue();
	
		// Adding 0.5 before the int cast rounds each channel to the nearest integer.
		return new Color((int)(red1 * (1 - scale) + red2 * scale + 0.5), (int)(green1 * (1 - scale) + green2 * scale + 0.5), (int)(blue1 * (1 - scale) + blue2 * scale + 0.5), (int)(alpha1 * (1 - scale) + alpha2 * scale + 0.5));
	}

	public void setPatternType(PatternType value)
	{
		m_patternType.setValue(value);
	}

	public PatternType getPatternType()
	{
		return m_patternType.getValue();
	}


	public void setPatternTransparent(boolean value)
	{
		m_patternTransparent = value;
	}

	public boolean getPatternTransparent()
	{
		return m_patternTransparent;
	}


	public void setPatternBackColor(Color value)
	{
		m_patternBackColor.setValue(value);
	}

	public Color getPatternBackColor()
	{
		return m_patternBackColor.getValue();
	}

	public void setPatternForeColor(Color value)
	{
		m_patternForeColor.setValue(value);
	}

	public Color getPatternForeColor()
	{
		return m_patternForeColor.getValue();
	}

	
	/**
	 * Sets an image at one of the preset locations and loads it straight away when either source
	 * is given; otherwise the image is cleared.
	 */
	public void setImage(String filename, String url, int alpha, ImageLocation location, TileType tile)
	{
		m_extFilename = filename;
		m_extUrl = url;
		m_extAlpha = alpha;
		m_extLocation.setValue(location);
		m_extTile.setValue(tile);
	
		m_extImage = null;
	
		if (this.m_extUrl != null || this.m_extFilename != null)
		{
			m_extImage = getImageFromURLOrFilename();
		}
	}

	/**
	 * Same as the preset form, but forces manual location and stores the position, which
	 * createImageFromImage resolves against the target size.
	 */
	public void setImage(String filename, String url, int alpha, CGSTypePointUnit pos, TileType tile)
	{
		m_extFilename = filename;
		m_extUrl = url;
		m_extAlpha = alpha;
		m_extLocation.setValue(ImageLocation.eImageManual);
		m_extTile.setValue(tile);
		m_extManualPosition.setValue(pos);

		m_extImage = null;
	
		if (this.m_extUrl != null || this.m_extFilename != null)
		{
			m_extImage = getImageFromURLOrFilename();
		}
	}

	/**
	 * Loads the image from m_extUrl and falls back to reading m_extFilename as a local file when
	 * that fails with an exception. Error text from both attempts, including cause chains, is
	 * collected and reported through CMHelper.CGS_ASSERT only if no image was obtained.
	 * ImageIO.read returns null without throwing when no reader fits, and then the file attempt is
	 * skipped but the localhost mapping below is still tried.
	 */
	private BufferedImage getImageFromURLOrFilename()
	{
		BufferedImage image = null;
	
		StringBuilder sb = new StringBuilder();
		
		try
		{
	        // Turns off ImageIO's disk cache so reads from streams are buffered in memory.
	        ImageIO.setUseCache(false);
	        URL url = new URL(m_extUrl);
	        // URI normalization removes dot segments from the path; when that changes the path,
	        // the URL is rebuilt from protocol, host, port and the normalized path only, so any
	        // query part is dropped.
	        String basePath = new URI(m_extUrl).normalize().getPath();
	        if (!url.getPath().equals(basePath))
	        {
	        	String protocol = url.getProtocol();
	        	String host = url.getHost();
	        	int port = url.getPort();
	        	url = new URL(protocol, host, port, basePath);
	        }
	        // Only http, https and file are read; any other protocol throws and falls into the
	        // filename fallback.
	        if (url.getProtocol().equalsIgnoreCase("http") ||
	        		url.getProtocol().equalsIgnoreCase("https") ||
	        		url.getProtocol().equalsIgnoreCase("file"))
	        {
	        	image = ImageIO.read(url);
	        }
	        else
	        {
	        	throw new RuntimeException("Unsupported URL protocol.");
	        }
        }
        catch(Exception e)
        { 
        	sb.append("ImageIO.read URL failed: ");
        	sb.append(m_extUrl);
        	sb.append("\n");
        	
        	Throwable t = e;
        	while (t != null)
        	{
        		sb.append(t.toString());
        		sb.append("\n");
        		
        		t = t.getCause();
        	}
        	
    		// The filename fallback runs for any failure of the URL attempt, including a malformed
    		// or missing URL.
    		try
			{
            	image = ImageIO.read(new File(m_extFilename));
			}
			catch (Exception e1)
			{
	         	sb.append("ImageIO.read file failed: ");
	        	sb.append(m_extFilename);
	        	sb.append("\n");
	        	
	        	t = e1;
	        	while (t != null)
	        	{
	        		sb.append(t.toString());
	        		sb.append("\n");

	        		t = t.getCause();
	        	}
			}
        }

		// e.g. http://localhost/cgs/Gallery/OHLC%20%26%20Candlestick%20Charts/Page%2005.jpg
		if (image == null && m_extUrl != null && m_extUrl.startsWith("http://localhost/cgs/"))
		{
			// Maps the URL path after the prefix onto the current directory: a URL ending in
			// /cgs/a/b.jpg becomes ./a/b.jpg.
			StringBuilder relPath = new StringBuilder(".");
			relPath.append(m_extUrl.substring("http://localhost/cgs".length(), m_extUrl.length()));
			try
			{
	        	image = ImageIO.read(new File(relPath.toString()));
			}
			catch (IOException e)
			{ /* fall through */ }
		}
		
		if (image == null)
		{
			CMHelper.CGS_ASSERT(false, "Error reading image resource\n" + sb.toString());
		}

		return image;
	}

	/**
	 * Reports whether the fill is simple enough to handle by transforming rather than
	 * re-rendering. A pattern always is and an image never is. Without mirroring any linear
	 * gradient qualifies; with mirroring it must also have exactly two stops and an angle whose
	 * integer part is a multiple of 90, so 90.5 passes because it is truncated to 90.
	 */
	public boolean isSimple(boolean mirror)
	{
		boolean simple = false;
		
		switch (m_fillType.getValue())
		{
			case eFillGradient:
				if (mirror && m_gradient.size() == 2 && m_gradientType.getValue() == GradientType.eGradientLinear && (int)m_gradientAngle % 90 == 0)
					simple = true;
				else if (!mirror && m_gradientType.getValue() == GradientType.eGradientLinear)
					simple = true;
				break;

			case eFillPattern:
				simple = true;
				break;

			case eFillImage:
			default: 
				break;
		}

		return simple;
	}

	/**
	 * Renders the fill into a new width × height image and returns null for a zero or negative
	 * size. mirrorGradient is passed as the mirror flag to every renderer; mirrorImage only flips
	 * the source image of image fills.
	 */
	public BufferedImage createImage(GRDevice device, int width, int height, boolean mirrorGradient, boolean mirrorImage)
	{
		if (width <= 0 || height <= 0)
		{
			return null;
		}

		// width and height are swapped for image fills after rotation adjustment
		if (m_adjustForChartRotation && m_fillType.getValue() == FillType.eFillImage)
		{
			// After rotation adjustment an image fill is rendered with swapped sides, so a 200×100
			// request renders a 100×200 image.
			int swap = height;
			height = width;
			width = swap;
		}

		GRBufferedImage bufferedImage = new GRBufferedImage(width, height);
		
		switch (m_fillType.getValue())
		{
			case eFillGradient:
				createImageFromGradient(device, bufferedImage, mirrorGradient);
				break;

			case eFillPattern:
				createImageFromPattern(device, bufferedImage, mirrorGradient);
				break;

			case eFillImage:
				createImageFromImage(device, bufferedImage, mirrorGradient, mirrorImage);
				break;

			default:
				break;
		}

		return bufferedImage.getImage();
	}

	/**
	 * For a solid pattern the whole image takes the foreground color; for a hatch an 8×8 table of
	 * blended colors is built once and repeated across the image. A pattern type with no table, or
	 * none, leaves the image as GRBufferedImage created it.
	 */
	private void createImageFromPattern(GRDevice device, GRBufferedImage image, boolean mirror)
	{
		int imageWidth = image.getWidth();
		int imageHeight = image.getHeight();
		
		switch (m_patternType.getValue())
		{
			case ePatternNone:
				break;
			case ePatternSolid:
				GRHelper.initBufferedImage(image.getImage(), m_patternForeColor.getRGB());
				break;
			default:
				{
					int[] pattern = null;
					switch (m_patternType.getValue())
					{
						case ePatternHorizontal:
							pattern = patternHorz;
							break;
						case ePatternVertical:
							pattern = patternVert;
							break;
						case ePatternForwardDiagonal:
							pattern = patternForward;
							break;
						case ePatternBackwardDiagonal:
							pattern = patternBackward;
							break;
						case ePatternCross:
							pattern = patternCross;
							break;
						case ePatternDiagonalCross:
							pattern = patternDiagonalCross;
							break;
					}
					
					if (pattern != null)
					{
						int [] expandedPattern = new int[64];

						// A transparent hatch uses background value 0 in place of the back color.
						int bgcolor = 0;
						
						if (!m_patternTransparent)
						{
							bgcolor = m_patternBackColor.getRGB();
						}

						int fgcolor = m_patternForeColor.getRGB();
						// The foreground's own alpha scales each table entry, so a
						// half-transparent foreground gives at most half coverage.
						double alpha = (double)m_patternForeColor.getValue().getAlpha() / 255;

						// expand the pattern and set transparency
						for (int i = 0; i < 64; i++)
						{
							// Table entry 0 with an opaque foreground gives alpha 255, entry 255
							// gives 0 and leaves only the background after blending.
							int alphaPat = (int)((255 - pattern[i]) * alpha);

							int color = GRHelper.updateAlpha(alphaPat, fgcolor);
							color = GRHelper.blendPixels(bgcolor, color);
							expandedPattern[i] = color;
						}
	
						// Writes straight into the int raster; this assumes the image is backed by
						// a DataBufferInt with one int per pixel and rows exactly imageWidth long.
						int [] buffer = ((DataBufferInt)image.getImage().getRaster().getDataBuffer()).getData();
						
						// fill in pattern
						for (int y = 0; y < imageHeight; y++)
						{
							// The table repeats every 8 pixels both ways: pixel (10, 3) uses entry
							// 3 × 8 + 10 % 8 = 26.
							int patternY = y % 8;
							for (int x = 0; x < imageWidth; x++)
							{
								buffer[y*imageWidth+x] = expandedPattern[patternY * 8 + x % 8];
							}
						}
					}
				}
		}

		// Mirror if needed
		if (mirror)
		{
			GRHelper.mirrorBufferedImage(image.getImage());
		}
	}

	/**
	 * Computes the gradient geometry for this size, then colors each pixel from its scaler; rows
	 * are written bottom-up, so gradient y = 0 is the last image row.
	 */
	private void createImageFromGradient(GRDevice device, GRBufferedImage bufferedImage, boolean mirror)
	{
		int imageWidth = bufferedImage.getWidth();
		int imageHeight = bufferedImage.getHeight();
		
		initializeGradientParams(device, imageWidth, imageHeight);

		for (int y = 0; y < imageHeight; y++)
		{
			for (int x = 0; x < imageWidth; x++)
			{
				bufferedImage.setRGB(x, imageHeight - 1 - y, getGradientColor(getGradientScaler(x, y)).getRGB());
			}
		}
		
		if (mirror)
		{
			GRHelper.mirrorBufferedImage(bufferedImage.getImage());
		}
	}

	/**
	 * Returns the gradient position in percent of point (x, y) inside a dx × dy box by scaling it
	 * onto a 100 × 100 grid; a zero width or height gives 0. For x = 50 in a box 200 wide the grid
	 * x is 25.
	 */
	public double getGradientXYPercent(double dx, double dy, double x, double y)
	{
		if (dx == 0 || dy == 0)
			return 0;
			
		// This overwrites the shared gradient parameters with 100 × 100 geometry and passes no
		// device, so unit conversions here get a null device.
		initializeGradientParams(null, 100, 100);

		int scaleX = GRHelper.GR_ROUND((x * 100 / dx));
		int scaleY = GRHelper.GR_ROUND((y * 100 / dy));
		double scaler = getGradientScaler(scaleX, scaleY);

		return scaler * 100;
	}

	public int getNativeImageWidth()
	{
		if (m_extImage == null)
			return 0;
		else
			return m_extImage.getWidth();
	}
	
	public int getNativeImageHeight()
	{
		if (m_extImage == null)
			return 0;
		else
			return m_extImage.getHeight();
	}

	/**
	 * Copies the loaded image into the target at the chosen location, stretched when the location
	 * is eImageStretched and otherwise placed or tiled by m_extTile. Does nothing when no image is
	 * loaded.
	 */
	private void createImageFromImage(GRDevice device, GRBufferedImage image, boolean mirror, boolean mirrorUrl)
	{
		if (m_extImage == null)
			return;

		int width = image.getWidth();
		int height = image.getHeight();

		// Position within image for tile left,top
		int x = 0; 
		int y = 0; 

		// Determine starting x,y
		ImageLocation location = m_extLocation.getValue();
		// Mirroring swaps left and right presets; centered and stretched placements stay where
		// they are.
		if (mirror)
		{
			location = getMirroredImageLocation(device, width);
		}
		
		// Flip the image if needed
		BufferedImage extImage = m_extImage;
		// The flip is done on a fresh ARGB copy so the stored image stays unmirrored for later
		// calls.
		if (mirrorUrl)
		{
			extImage = new BufferedImage(m_extImage.getWidth(), m_extImage.getHeight(), BufferedImage.TYPE_INT_ARGB);
			Graphics g = extImage.getGraphics();
			g.drawImage(m_extImage, 0, 0, null);
			GRHelper.mirrorBufferedImage(extImage);
		}

		int extImageWidth = extImage.getWidth();
		int extImageHeight = extImage.getHeight();

		switch (location)
		{
			case eImageBottomLeft:
				x = 0;
				y = height - extImageHeight;
				break;
			case eImageBottomCenter:
				x = width / 2 - extImageWidth / 2;
				y = height - extImageHeight;
				break;
			case eImageBottomRight:
				x = width - extImageWidth;
				y = height - extImageHeight;
				break;
			case eImageCenterLeft:
				x = 0;
				y = height / 2 - extImageHeight / 2;
				break;
			case eImageCenterCenter:
				x = width / 2 - extImageWidth / 2;
				y = height / 2 - extImageHeight / 2;
				break;
			case eImageCenterRight:
				x = width - extImageWidth;
				y = height / 2 - extImageHeight / 2;
				break;
			case eImageTopLeft:
				x = 0;
				y = 0;
				break;
			case eImageTopCenter:
				x = width / 2 - extImageWidth / 2;
				y = 0;
				break;
			case eImageTopRight:
				x = width - extImageWidth;
				y = 0;
				break;
			case eImageManual:
			{
				// Manual coordinates are resolved against the target size through the point's
				// units.
				double manualX = m_extManualPosition.getX(device, width);
				double manualY = m_extManualPosition.getY(device, height);
	
				// Reflects the left edge so the image's right side lands where its left side was.
				if (mirror)
					manualX = width - manualX - extImageWidth;

				x = (int)Math.max(0, manualX);

				// convert from distance from bottom to distance from top
				y = (int)Math.max(0, height - 1 - manualY);
				break;
			}
		}
				
		// Shifts the tile so image column 0 falls at x: for x = 30 and a 100-wide image the offset
		// is 70, so xx = 30 maps to column 0. A negative x such as -20 gives an offset of 120, so
		// xx = 0 maps to column 20.
		int xOffset = extImageWidth - x % extImageWidth;
		if (xOffset == extImageWidth)
			xOffset = 0;

		int yOffset = extImageHeight - y % extImageHeight;
		if (yOffset == extImageHeight)
			yOffset = 0;

		boolean bIsOutside = false;

		// fill in image
		for (int yy = 0; yy < height; yy++)
		{
			for (int xx = 0; xx < width; xx++)
			{
				// Pixels outside the placed copy are skipped for no tiling, outside its rows for
				// horizontal tiling and outside its columns for vertical tiling; all other tile
				// types fill the whole target.
				int imageX = 0;
				int imageY = 0;

				bIsOutside = false;
				
				if (m_extLocation.getValue() == ImageLocation.eImageStretched)
				{
					// Stretching maps target pixels proportionally: xx = 50 in a 200-wide target
					// reads column 25 of a 100-wide image.
					imageX = xx * extImageWidth / width;
					imageY = yy * extImageHeight / height;
				}
				else
				{
					// current image pixel
					imageX = (xx + xOffset) % extImageWidth;
					imageY = (yy + yOffset) % extImageHeight;

					// Outside of image
					if (m_extTile.getValue() == TileType.eTileNone && (xx < x || xx >= x + extImageWidth || yy < y || yy >= y + extImageHeight))
						bIsOutside = true;
					else if (m_extTile.getValue() == TileType.eTileHorizontal && (yy < y || yy >= y + extImageHeight))
						bIsOutside = true;
					else if (m_extTile.getValue() == TileType.eTileVertical && (xx < x || xx >= x + extImageWidth))
						bIsOutside = true;
				}

				// A forced blending color is applied to every pixel, including those outside the
				// placed image, and ignores m_extAlpha.
				Color forcedBlendingColor = getForcedBlendingColor();
				if (forcedBlendingColor != null)
				{
	                int imageRGB = extImage.getRGB(imageX, imageY);
					image.setRGB(xx, yy, GRHelper.blendPixels(forcedBlendingColor.getRGB(), imageRGB));
				}
				else if (!bIsOutside)
				{
                    int imageRGB = extImage.getRGB(imageX, imageY);
					int alpha = GRHelper.getAlpha(imageRGB);
					
					// The opacity is subtracted from each pixel's alpha and clamped: with
					// m_extAlpha 200 an alpha of 255 becomes 200 and an alpha of 40 becomes 0.
					if (m_extAlpha != 255)
					{
						alpha -= (255 - m_extAlpha);
						if (alpha < 0)
							alpha = 0;
						imageRGB = GRHelper.updateAlpha(alpha, imageRGB);
					}

					image.setRGB(xx, yy, imageRGB);
				}
			}
		}
	}

	/**
	 * Returns the stored location with left and right swapped; top, bottom, center, manual and
	 * stretched rows and columns are returned unchanged.
	 */
	public ImageLocation getMirroredImageLocation(GRDevice device, double width)
	{
		ImageLocation location = m_extLocation.getValue();

		switch (location)
		{
			case eImageBottomLeft:
				location = ImageLocation.eImageBottomRight;
				break;
			case eImageBottomRight:
				location = ImageLocation.eImageBottomLeft;
				break;
			case eImageCenterLeft:
				location = ImageLocation.eImageCenterRight;
				break;
			case eImageCenterRight:
				location = ImageLocation.eImageCenterLeft;
				break;
			case eImageTopLeft:
				location = ImageLocation.eImageTopRight;
				break;
			case eImageTopRight:
				location = ImageLocation.eImageTopLeft;
				break;
		}

		return location;
	}

	class Intersect
	{
		public boolean isIntersect = false; // true when the lines intersect
		public GRPoint intersectPt = new GRPoint(); // Point of intersect
		/**
		 * Position of the intersection along line A, 0 at its first point and 1 at its second;
		 * values outside 0 to 1 lie beyond the segment.
		 */
		public double lineA_scaler = 0; // fraction of line A where intersect occurs

		Intersect()
		{ }
	};

	/**
	 * Geometry shared by initializeGradientParams and getGradientScaler for the current render
	 * size; each gradient type fills only the fields it uses.
	 */
	class GradientParams
	{
		public double rectWidth;
		public double rectHeight;
		public double xCenter;
		public double yCenter;
		public double shadowOffset;
	
		public double innerRadius;
		public double outerRadius;
	
		public GRPoint lineA_point1 = new GRPoint();
		public GRPoint lineA_point2 = new GRPoint();
	
		/**
		 * Bounds of the flat inner rectangle of a radialRect gradient; y grows upward here, so top
		 * is greater than bottom.
		 */
		public double left;
		public double top;
		public double right;
		public double bottom;
		
		/**
		 * Perimeter points where a linear gradient has scaler 0 and 1.
		 */
		public GRPoint pointFrom = new GRPoint();
		public GRPoint pointTo = new GRPoint(); 

		GradientParams()
		{ }
	};

	/**
	 * Converts the stored gradient settings into pixel geometry for a width × height area and must
	 * run before getGradientScaler. Radial-line points and radii are resolved through their units
	 * against this size.
	 */
	private void initializeGradientParams(GRDevice device, int width, int height)
	{
		// init gradient parameters
		if (m_gradientParams == null)
		{
			m_gradientParams = new GradientParams();
		}
		
		m_gradientParams.rectWidth = width;
		m_gradientParams.rectHeight = height;
		
		m_gradientParams.xCenter = m_gradientParams.rectWidth / 2;
		m_gradientParams.yCenter = m_gradientParams.rectHeight / 2;
	
		switch (m_gradientType.getValue())
		{
			case eGradientRadialLine:
				
				m_gradientParams.lineA_point1.x = m_gradientBeginPt.getX(device, m_gradientParams.rectWidth);
				m_gradientParams.lineA_point1.y = m_gradientBeginPt.getY(device, m_gradientParams.rectHeight);

				m_gradientParams.lineA_point2.x = m_gradientEndPt.getX(device, m_gradientParams.rectWidth);				
				m_gradientParams.lineA_point2.y = m_gradientEndPt.getY(device, m_gradientParams.rectHeight);
	
				// convert percent & points to current sizes
				m_gradientParams.innerRadius = m_gradientInnerRadius.getLength(device, m_gradientParams.rectWidth, m_gradientParams.rectHeight);
				m_gradientParams.outerRadius = m_gradientOuterRadius.getLength(device, m_gradientParams.rectWidth, m_gradientParams.rectHeight);
				break;
	
			case eGradientRadialRect:
				double percent = m_gradientPercent;
				
				// The shorter side bounds the inset so the inner rectangle cannot turn inside out.
				double size = Math.min(m_gradientParams.rectWidth, m_gradientParams.rectHeight);
	
				m_gradientParams.innerRadius = 0;
				
				// find delta to adjust for percent 
				double delta = Math.min(size / 2 - m_gradientParams.innerRadius, size / 2 * (100 - percent) / 100);
				
				// Inset from each edge: for 200 × 100 and 60 percent, size is 100 and delta is
				// min(50, 50 × 40 / 100) = 20, giving left 20, right 179, bottom 20, top 79 and an
				// outer radius of 20. At 100 percent delta is 0 and every pixel gets scaler 0.
				m_gradientParams.outerRadius = delta + m_gradientParams.innerRadius;
	
				m_gradientParams.left = delta + m_gradientParams.innerRadius;
				m_gradientParams.top = m_gradientParams.rectHeight - delta - m_gradientParams.innerRadius - 1;
				
				m_gradientParams.right = m_gradientParams.rectWidth - delta - m_gradientParams.innerRadius - 1;
				m_gradientParams.bottom = delta + m_gradientParams.innerRadius;
				break;
	
			default:
			{
				// The angle becomes a fraction of the perimeter walk and the end point sits half
				// the perimeter further on: angle 0 goes from the left-edge middle to the
				// right-edge middle, and 90 goes from y = 0 to y = height.
				percent = m_gradientAngle * 100 / 360;
				m_gradientParams.pointFrom = getGradientLinearPoint(percent);
				
				percent += 50;
				if (percent > 100)
					percent -= 100;
				m_gradientParams.pointTo = getGradientLinearPoint(percent);
			}
		}
	}


	/**
	 * Walks the rectangle border with 25 percent per side and corners at 12.5 (0,0), 37.5
	 * (width,0), 62.5 (width,height) and 87.5 (0,height).
	 */
	private GRPoint getGradientLinearPoint(double percent)
	{
		GRPoint point = new GRPoint();

		// point on the rectangle border for the given percent of the perimeter
		if (percent >= 12.5 && percent < 37.5)
		{
			point.x = m_gradientParams.rectWidth * (percent - 12.5) / 25;
			point.y = 0;
		}
		else if (percent >= 37.5 && percent < 62.5)
		{
			point.x = m_gradientParams.rectWidth;
			point.y = m_gradientParams.rectHeight * (percent - 37.5) / 25;
		}
		else if (percent >= 62.5 && percent < 87.5)
		{
			point.x = m_gradientParams.rectWidth * (1 - (percent - 62.5) / 25);
			point.y = m_gradientParams.rectHeight;
		}
		else
		{
			// The left side spans 87.5 to 112.5, so percents below 12.5 are moved up by 100: 0
			// becomes 100 and lands at half the height.
			if (percent < 87.5)
				percent += 100;
			
			point.x = 0;
			point.y = m_gradientParams.rectHeight * (1 - (percent - 87.5) / 25);
		}

		return point;
	}

	/**
	 * Returns the gradient position of a pixel as a fraction, where 0 is the first stop's end and
	 * 1 the last; values outside 0 to 1 are clamped later by getGradientColor. Requires
	 * initializeGradientParams to have run for the current size.
	 */
	private double getGradientScaler(int x, int y)
	{
		double scaler = 0;
	
		GRPoint intersectPt = null;
		double dx, dy;
	
		switch (m_gradientType.getValue())
		{
			case eGradientRadialLine:
				double lineA_scaler = 0;
	
				dx = m_gradientParams.lineA_point2.x - m_gradientParams.lineA_point1.x;
				dy = m_gradientParams.lineA_point2.y - m_gradientParams.lineA_point1.y;
				
				// If point1 == point2, maxi scale/min radius is center
				if (!(dx == 0 && dy == 0))
				{
					// A line through the pixel perpendicular to the begin-end line is intersected
					// with it to find the pixel's foot on that line.
					GRPoint A = new GRPoint();
					GRPoint B = new GRPoint();

					A.x = x;
					A.y = y;
					B.x = x - dy;
					B.y = y + dx;

					Intersect intersect = lineIntersect(m_gradientParams.lineA_point1, m_gradientParams.lineA_point2, A, B);
					lineA_scaler = intersect.lineA_scaler;
					intersectPt = intersect.intersectPt;
				}
	
				double distance = 0;
				
				// Beyond either end the distance is measured to that endpoint, giving round caps;
				// between them it is the perpendicular distance, giving a capsule shape. With
				// equal endpoints the scaler stays 0, so the distance is to the single point and
				// the shape is a circle.
				if (lineA_scaler <= 0 || lineA_scaler >= 1)
				{
					GRPoint pt;
					if (lineA_scaler <= 0)
						pt = m_gradientParams.lineA_point1; 
					else
						pt = m_gradientParams.lineA_point2;
					distance = Math.sqrt((x - pt.x) * (x - pt.x) + (y - pt.y) * (y - pt.y));
				}
				else
				{
					distance = Math.sqrt((x - intersectPt.x) * (x - intersectPt.x) + (y - intersectPt.y) * (y - intersectPt.y));
				}
	
				// Linear from inner to outer radius: with radii 10 and 50 a distance of 30 gives
				// 0.5.
				scaler = (distance - m_gradientParams.innerRadius) / (m_gradientParams.outerRadius - m_gradientParams.innerRadius);
				break;
	
			case eGradientRadialRect:
				// Distance from the pixel to the inner rectangle: Euclidean to the nearest corner
				// in the corner regions, straight to the nearest side beside it, and 0 inside.
				if (x < m_gradientParams.left)
				{
					if (y < m_gradientParams.bottom)
					{
						distance = Math.sqrt((m_gradientParams.left - x) * (m_gradientParams.left - x) + (m_gradientParams.bottom - y) * (m_gradientParams.bottom - y));
					}
					else if (y > m_gradientParams.top)
					{
						distance = Math.sqrt((m_gradientParams.left - x) * (m_gradientParams.left - x) + (y - m_gradientParams.top) * (y - m_gradientParams.top));
					}
					else
					{
						distance = m_gradientParams.left - x;
					}
				}
				else if (x > m_gradientParams.right)
				{
					if (y < m_gradientParams.bottom)
					{
						distance = Math.sqrt((x - m_gradientParams.right) * (x - m_gradientParams.right) + (m_gradientParams.bottom - y) * (m_gradientParams.bottom - y));
					}
					else if (y > m_gradientParams.top)
					{
						distance = Math.sqrt((x - m_gradientParams.right) * (x - m_gradientParams.right) + (y - m_gradientParams.top) * (y - m_gradientParams.top));
					}
					else
					{
						distance = x - m_gradientParams.right;
					}
				}
				else
				{
					if (y < m_gradientParams.bottom)
					{
						distance = m_gradientParams.bottom - y;
					}
					else if (y > m_gradientParams.top)
					{
						distance = y - m_gradientParams.top;
					}
					else
					{
						distance = 0;
					}
				}
	
				// A zero-width band, as at 100 percent, would divide by zero, so the whole area
				// takes scaler 0.
				if (m_gradientParams.innerRadius >= m_gradientParams.outerRadius)
				{
					scaler = 0;
				}
				else
				{
					scaler = (distance - m_gradientParams.innerRadius) / (m_gradientParams.outerRadius - m_gradientParams.innerRadius);
				}
				break;
				
			default:
				{
					// The pixel is projected onto the from-to line through a perpendicular, so
					// with angle 0 and width 100 a pixel at x = 25 gets 0.25.
					double deltaX = m_gradientParams.pointTo.x - m_gradientParams.pointFrom.x;
					double deltaY = m_gradientParams.pointTo.y - m_gradientParams.pointFrom.y;
	
					GRPoint p0 = new GRPoint(x, y);
					GRPoint p1 = new GRPoint(x - deltaY, y + deltaX);
	
					Intersect intersect = lineIntersect(m_gradientParams.pointFrom, m_gradientParams.pointTo, p0, p1);
					scaler = intersect.lineA_scaler;
				}
		}
	
		return scaler;
	}

	/**
	 * Intersects the infinite lines a1-a2 and b1-b2 with the parametric form and returns the
	 * shared m_intersect.
	 */
	private Intersect lineIntersect(GRPoint a1, GRPoint a2, GRPoint b1, GRPoint b2)
	{
		m_intersect.isIntersect = false;
		
		double a1x, a1y, a2x, a2y;
		double b1x, b1y, b2x, b2y;
	
		b1x = b1.x;
		b1y = b1.y;
		b2x = b2.x;
		b2y = b2.y;
		a1x = a1.x;
		a1y = a1.y;
		a2x = a2.x;
		a2y = a2.y;
	
		// Cross product of the two direction vectors; zero means the lines are parallel or
		// coincident.
		double denom = (b2y - b1y) * (a2x - a1x) - (b2x - b1x) * (a2y - a1y);
		
		// parallel lines
		if (denom == 0)
		{
			// Only isIntersect is reset here; the point and scaler keep their values from the
			// previous call.
			return m_intersect;
		}
	
		// Parameter along line A, so the intersection point is a1 + lineA_scaler × (a2 - a1).
		double lineA_scaler = ((b2x - b1x) * (a1y - b1y) - (b2y - b1y) * (a1x - b1x)) / denom;
		
		m_intersect.isIntersect = true;
		m_intersect.intersectPt.x = a1x + lineA_scaler * (a2x - a1x);
		m_intersect.intersectPt.y = a1y + lineA_scaler * (a2y - a1y);
		m_intersect.lineA_scaler = lineA_scaler;
	
		return m_intersect;
	}

	/**
	 * Affects image fills only; passing null restores normal image drawing.
	 */
	public void setForcedBlendingColor(Color color)
	{
		m_forcedBlendingColor = color;
	}

	public Color getForcedBlendingColor()
	{
		return m_forcedBlendingColor;
	}

}
