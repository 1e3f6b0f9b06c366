package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Interfaces.CGSIPropBorder;
import com.ibm.cgsBus.Interfaces.CGSIPropWidthHeight;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeBox;
import com.ibm.cgsBus.Types.CGSTypeColor;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeInt;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

/**
 * A free-standing note with text, box position, size, background and border, plus four child
 * properties.
 */
public class CGSPropNote extends CGSProp
implements CGSIPropBorder,
CGSIPropWidthHeight
{	
	// Text of the note
	protected CGSTypeString m_Text = null;
	// Position of the note
	protected CGSTypeBox m_Position = null;
	// Size of the note
	protected CGSTypeInt m_Width = null;
	/**
	 * Width and height start at 0; nothing here limits them to positive values.
	 */
	protected CGSTypeInt m_Height = null;
	// Background color of the note
	protected CGSTypeColor m_BackColor = null;
	// Whether the note has a transparent background
	protected CGSTypeBool m_Transparent = null;
	// Whether the border is displayed
	protected CGSTypeBool m_ShowBorder = null;
	// Color of the border
	protected CGSTypeColor m_BorderColor = null;
	// Style of the border
	protected CGSTypeEnum<CGSEnums.LineStyle> m_BorderStyle = null;
	// Container property
	protected CGSPropContainer m_container = null;
	// Constrained position property
	protected CGSPropConstrainedPositionB m_constrainedPosition = null;
	// Font property
	protected CGSPropFont m_font = null;
	// Format Numeric property
	protected CGSPropFormatNumeric m_formatNumeric = null;


	// Default constructor
	public CGSPropNote()
	{
		// Call the base class constructor
		super(CGSEnums.PropType.ePropNote);
		// Call the initialize function
		initializeNote();
	}

	// type: PropType - CGS type of property
	public CGSPropNote(CGSEnums.PropType type)
	{
		// Call the base class constructor
		super(type);
		// Call the initialize function
		initializeNote();
	}

	// Function to initialize the object
	protected void initializeNote()
	{
		// Initialize the member variables
		m_Text = new CGSTypeString();
		// The box position starts at CGSTypeBox defaults.
		m_Position = new CGSTypeBox();
		// Stored as ints, so fractional sizes cannot be held.
		m_Width = new CGSTypeInt(0);
		m_Height = new CGSTypeInt(0);
		// With Transparent set to true by default, the white background color applies only once
		// transparency is turned off.
		m_BackColor = new CGSTypeColor(Color.WHITE);
		m_Transparent = new CGSTypeBool(true);
		// The border is hidden by default even though it has a black solid style.
		m_ShowBorder = new CGSTypeBool(false);
		m_BorderColor = new CGSTypeColor(Color.BLACK);
		// Solid line is the border style until set otherwise.
		m_BorderStyle = new CGSTypeEnum<CGSEnums.LineStyle>(CGSEnums.LineStyle.eLineSolid);

		// Add to Vector of CGSProps
		m_container = new CGSPropContainer();
		// Children are kept in m_props so getProp and mirror can find them by type.
		m_props.add(m_container);
		m_constrainedPosition = new CGSPropConstrainedPositionB ();
		// Order of adding children sets the order in which mirror visits them.
		m_props.add(m_constrainedPosition);
		m_font = new CGSPropFont ();
		// The font child is created with its own defaults.
		m_props.add(m_font);
		m_formatNumeric = new CGSPropFormatNumeric ();
		// The numeric format child, like the other children, is not copied by copyAttributes.
		m_props.add(m_formatNumeric);

		// Set the container outline thickness
		CGSPropContainer propContainer = (CGSPropContainer) getProp(CGSEnums.PropType.ePropContainer);
		// Relies on the container having been added to m_props just above; getProp would not find
		// it earlier.
		propContainer.setOutlineThickness(1.0);
	}


	/////////////////////////////////////////////////////////////////////////////
	// CGSProp

	// Method to copy attributes from another property
	// prop: CGSProp - property to copy from
	@Override
	public void copyAttributes(CGSProp prop)
	{
		// Call the base class function first
		super.copyAttributes(prop);
		// Downcast the property to the real type
		CGSPropNote propNote = (CGSPropNote) prop;
		// Copy all attributes
		m_Text.setValue(propNote.m_Text.getValue());
		// Width and height are copied as separate int values, not through the box.
		m_Position.setValue(propNote.m_Position.getValue());
		// The downcast above throws ClassCastException if prop is not a note.
		m_Width.setValue(propNote.m_Width.getValue());
		m_Height.setValue(propNote.m_Height.getValue());
		// Only the note's own fields are copied; children are left to the base class.
		m_BackColor.setValue(propNote.m_BackColor.getValue());
		// Transparency and border flags are copied along with the colors, so the copy looks the
		// same.
		m_Transparent.setValue(propNote.m_Transparent.getValue());
		m_ShowBorder.setValue(propNote.m_ShowBorder.getValue());
		m_BorderColor.setValue(propNote.m_BorderColor.getValue());
		// Border style completes the attribute copy; no field here is skipped.
		m_BorderStyle.setValue(propNote.m_BorderStyle.getValue());
	}

	// Methods to save/restore to streams
	// stream: DataOutputStream - stream to save to
	@Override
	public void save(DataOutputStream stream)
	{
		// Save the properties
		try
		{
			// No base save is called, and children are not written; only these nine fields, in
			// this order.
			m_Text.save(stream);
			// Position sits second in the stream; any new field must be appended at the same spot
			// in restore.
			m_Position.save(stream);
			// Width and height follow position as two separate ints.
			m_Width.save(stream);
			m_Height.save(stream);
			// Colors and flags follow the size values.
			m_BackColor.save(stream);
			// Transparent is written before the border values.
			m_Transparent.save(stream);
			// Border fields come last as a group: show flag, color, style.
			m_ShowBorder.save(stream);
			// Border color is written after the show flag.
			m_BorderColor.save(stream);
			// Style is the last field written; restore ends at the same point.
			m_BorderStyle.save(stream);
		}
		catch (IOException exception)
		{
			// A write failure asserts and stops writing the remaining fields.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + exception.getMessage());
		}
	}
	// stream: DataInputStream - stream to restore from
	@Override
	public void restore(DataInputStream stream)
	{
		// Restore the properties
		try
		{
			// Must read fields in exactly the order save wrote them.
			m_Text.restore(stream);
			// Position is read second, matching save.
			m_Position.restore(stream);
			// Width and height are read as two ints.
			m_Width.restore(stream);
			// Height follows width, as in save.
			m_Height.restore(stream);
			// Colors and flags follow in the same order they were written.
			m_BackColor.restore(stream);
			// Transparent is read before the border values.
			m_Transparent.restore(stream);
			// The border group is read last: show flag, color, style.
			m_ShowBorder.restore(stream);
			// Border color follows the show flag.
			m_BorderColor.restore(stream);
			// Style is the last field of the record.
			m_BorderStyle.restore(stream);
		}
		catch (IOException exception)
		{
			// A read failure asserts and leaves the remaining fields unread.
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + exception.getMessage());
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	// CGSPropSerializable

	// Methods to load properties from LDX
	// element: Element - LDX serialization element
	@Override
	public void loadLDX(Element element)
	{
		// Sanity check
		if (element == null)
			return;

		// Load the member properties
		m_container.loadLDX(element.element("container"));
		// Each missing child element yields null, which each child's loadLDX ignores.
		m_constrainedPosition.loadLDX(element.element("constrainedPosition"));
		m_font.loadLDX(element.element("font"));
		m_formatNumeric.loadLDX(element.element("formatNumeric"));

		// Load the flat alone properties
		m_Text.setValueFromLDX(element, "text");
		// Background, transparency and border values are not read from the LDX and keep their
		// current values.
		m_Position.setValueFromLDX(element, "position");
		// Size is read from the LDX; a missing value keeps the current one.
		m_Width.setValueFromLDX(element, "width");
		m_Height.setValueFromLDX(element, "height");
	}

	/////////////////////////////////////////////////////////////////////////////

	// Function to set/get the Text
	// text: String - the text to set
	public void setText(String text)
	{
		// Set the value
		m_Text.setValue(text);
	}
	// Returns the Text
	public String getText()
	{
		// Return the value
		return m_Text.getValue();
	}

	// Function to set/get the Position
	// position: CGSTypeBox - the position to set
	public void setPosition(CGSTypeBox position)
	{
		// Set the value
		m_Position.setValue(position);
	}
	// Returns the Position
	public CGSTypeBox getPosition()
	{
		// Return the value
		return m_Position.getValue();
	}

	// Sets/Gets Width
	// width: int - width to set the property to
	@Override
	public void setWidth(int width)
	{
		// The value is stored as given, including negatives.
		m_Width.setValue(width);
	}
	// Returns Width
	@Override
	public int getWidth()
	{
		// Returns the stored width, 0 until set.
		return m_Width.getValue();
	}

	// height: int - height to set the property to
	@Override
	public void setHeight(int height)
	{
		// The value is stored as given, including negatives.
		m_Height.setValue(height);
	}
	// Returns Height
	@Override
	public int getHeight()
	{
		// Returns the stored height, 0 until set.
		return m_Height.getValue();
	}


	// Function to set/get the BackColor
	// backColor: Color - the back Color to set
	public void setBackColor(Color backColor)
	{
		// Set the value
		m_BackColor.setValue(backColor);
	}
	// Returns the BackColor
	public Color getBackColor()
	{
		// Return the value
		return m_BackColor.getValue();
	}

	// Function to set/get the Transparent
	// transparent: boolean - the transparent to set
	public void setTransparent(boolean transparent)
	{
		// Set the value
		m_Transparent.setValue(transparent);
	}
	// Returns the Transparent
	public boolean getTransparent()
	{
		// Return the value
		return m_Transparent.getValue();
	}

	// Function to set/get the ShowBorder
	// showBorder: boolean - the showBorder to set
	@Override
	public void setShowBorder(boolean showBorder)
	{
		// Set the value
		m_ShowBorder.setValue(showBorder);
	}
	// Returns the ShowBorder
	@Override
	public boolean getShowBorder()
	{
		// Return the value
		return m_ShowBorder.getValue();
	}

	// Function to set/get the BorderColor
	// borderColor: Color - the border Color to set
	@Override
	public void setBorderColor(Color borderColor)
	{
		// Set the value
		m_BorderColor.setValue(borderColor);
	}
	// Returns the BorderColor
	@Override
	public Color getBorderColor()
	{
		// Return the value
		return m_BorderColor.getValue();
	}

	// Function to set/get the BorderStyle
	// borderStyle: LineStyle - the border style to set
	@Override
	public void setBorderStyle(CGSEnums.LineStyle borderStyle)
	{
		// Set the value
		m_BorderStyle.setValue(borderStyle);
	}
	// Returns the BorderStyle
	@Override
	public CGSEnums.LineStyle getBorderStyle()
	{
		// Return the value
		return m_BorderStyle.getValue();
	}


	/////////////////////////////////////////////////////////////////////////////
	// CGSProp

	// Mirror the property
	@Override
	public void mirror()
	{
		// Mirror each contained property
		for (CGSProp prop : m_props)
			prop.mirror();
	}

}
