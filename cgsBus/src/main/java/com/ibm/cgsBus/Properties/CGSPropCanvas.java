/*
 * Canvas-level settings: size, DPI, value separator, anti-aliasing, raster compression, fill
 * effect, property model version, mirroring and text direction, plus a container child appended to
 * m_props. Each setting is held in a typed wrapper, so copying, saving, restoring and LDX loading
 * all go through the wrappers' setValue/getValue, save/restore or setValueFromLDX. save, restore
 * and copyAttributes all cover the same nine settings.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;
import com.ibm.cgsBus.Types.CGSTypeBool;
import com.ibm.cgsBus.Types.CGSTypeEnum;
import com.ibm.cgsBus.Types.CGSTypeFillEffect;
import com.ibm.cgsBus.Types.CGSTypeInt;
import com.ibm.cgsBus.Types.CGSTypeSize;
import com.ibm.cgsBus.Types.CGSTypeString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSPropCanvas extends CGSProp
{
	public CGSPropCanvas()
	{
		super(CGSEnums.PropType.ePropCanvas);
		initializeCanvas();
	}

	public CGSPropCanvas(CGSEnums.PropType type)
	{
		super(type);
		initializeCanvas();
	}

	/**
	 * Called from both constructors after super(type). The container is the only child this class
	 * adds to m_props.
	 */
	protected void initializeCanvas()
	{
		m_Size = new CGSTypeSize(500, 350);
		m_DPI = new CGSTypeInt(96);
		m_Separator = new CGSTypeString(new String(", "));
		m_AntiAliasing = new CGSTypeBool(true);

		m_RasterCompression = new CGSTypeEnum<CGSEnums.Compression>(CGSEnums.Compression.eCompressionBestSpeed);
		m_FillEffect = new CGSTypeFillEffect();
		m_PropModelVersion = new CGSTypeEnum<CGSEnums.PropModelVersion>(CGSEnums.PropModelVersion.ePropV1);

		m_ChartMirroring = new CGSTypeBool(false);
		m_TextDirection = new CGSTypeEnum<CGSEnums.TextDirection>(CGSEnums.TextDirection.eTextDirDefault);

		m_container = new CGSPropContainer();
		m_props.add(m_container);
	}

	public void copyAttributes(CGSProp rhs)
	{
		super.copyAttributes(rhs);

		// Throws ClassCastException unless rhs is a canvas property. Only the nine values are
		// copied; the container child is not copied in this method.
		CGSPropCanvas canvas = (CGSPropCanvas)rhs;

		m_Size.setValue(canvas.m_Size.getValue());
		m_DPI.setValue(canvas.m_DPI.getValue());
		m_Separator.setValue(canvas.m_Separator.getValue());
		m_AntiAliasing.setValue(canvas.m_AntiAliasing.getValue());
		m_RasterCompression.setValue(canvas.m_RasterCompression.getValue());
		m_FillEffect.setValue(canvas.m_FillEffect.getValue());
		m_PropModelVersion.setValue(canvas.m_PropModelVersion.getValue());
		m_ChartMirroring.setValue(canvas.m_ChartMirroring.getValue());
		m_TextDirection.setValue(canvas.m_TextDirection.getValue());
	}

	public void save(DataOutputStream stream)
	{
		try
		{
			// This order is the stream format. restore() reads the same nine fields in the same
			// order, so inserting, removing or reordering a field here needs the same change
			// there, or later fields read the wrong data.
			m_Size.save(stream);
			m_DPI.save(stream);
			m_Separator.save(stream);
			m_AntiAliasing.save(stream);
			m_RasterCompression.save(stream);
			m_FillEffect.save(stream);
			m_PropModelVersion.save(stream);
			m_ChartMirroring.save(stream);
			m_TextDirection.save(stream);
		}
		catch (IOException e)
		{
			// Writing stops at the first failing field. The error goes to CGS_ASSERT and is not
			// rethrown, so callers see no exception.
			CMHelper.CGS_ASSERT(false, "Failed to save property:" + e.getMessage());
		}
	}

	public void restore(DataInputStream stream)
	{
		try
		{
			// Reads mirror save(). A failure leaves the remaining fields at their previous values.
			m_Size.restore(stream);
			m_DPI.restore(stream);
			m_Separator.restore(stream);
			m_AntiAliasing.restore(stream);
			m_RasterCompression.restore(stream);
			m_FillEffect.restore(stream);
			m_PropModelVersion.restore(stream);
			m_ChartMirroring.restore(stream);
			m_TextDirection.restore(stream);
		}
		catch (IOException e)
		{
			CMHelper.CGS_ASSERT(false, "Failed to restore property:" + e.getMessage());
		}
		
	}

	public void loadLDX(Element parent)
	{
		// A null element leaves every value as it was. Anti-aliasing and fill effect are not read
		// from LDX and keep their current values.
		if(parent == null)
			return;

		// The container reads its own child element; if there is no such child, it receives
		// whatever dom4j's element() lookup returns.
		m_container.loadLDX(parent.element("container"));
		m_Size.setValueFromLDX(parent, "size");
		m_DPI.setValueFromLDX(parent, "dpi");
		m_Separator.setValueFromLDX(parent, "separator");
		m_RasterCompression.setValueFromLDX(parent, "rasterCompression");
		m_PropModelVersion.setValueFromLDX(parent, "propModelVersion");
		m_ChartMirroring.setValueFromLDX(parent, "chartMirroring");
		m_TextDirection.setValueFromLDX(parent, "textDirection");
	}


	public void setSize(final CGSTypeSize size)
	{
		m_Size.setValue(size);
	}

	public CGSTypeSize getSize()
	{
		return m_Size.getValue();
	}

	public void setDPI(final int DPI)
	{
		m_DPI.setValue(DPI);
	}

	public int getDPI()
	{
		return m_DPI.getValue();
	}

	public void setSeparator(final String separator)
	{
		m_Separator.setValue(separator);
	}

	public String getSeparator()
	{
		return m_Separator.getValue();
	}

	public void setAntiAliasing(final boolean antiAliasing)
	{
		m_AntiAliasing.setValue(antiAliasing);
	}

	public boolean getAntiAliasing()
	{
		return m_AntiAliasing.getValue();
	}

	public void setRasterCompression(final CGSEnums.Compression rasterCompression)
	{
		m_RasterCompression.setValue(rasterCompression);
	}

	public CGSEnums.Compression getRasterCompression()
	{
		return m_RasterCompression.getValue();
	}

	public void setFillEffect(final CGSTypeFillEffect fillEffect)
	{
		m_FillEffect.setValue(fillEffect);
	}

	public CGSTypeFillEffect getFillEffect()
	{
		return m_FillEffect.getValue();
	}

	public void setPropModelVersion(final CGSEnums.PropModelVersion propModelVersion)
	{
		m_PropModelVersion.setValue(propModelVersion);
	}

	public CGSEnums.PropModelVersion getPropModelVersion()
	{
		return m_PropModelVersion.getValue();
	}

	public void setChartMirroring(final boolean chartMirroring)
	{
		m_ChartMirroring.setValue(chartMirroring);
	}

	public boolean getChartMirroring()
	{
		return m_ChartMirroring.getValue();
	}

	public void setTextDirection(final CGSEnums.TextDirection textDirection)
	{
		m_TextDirection.setValue(textDirection);
	}

	public CGSEnums.TextDirection getTextDirection()
	{
		return m_TextDirection.getValue();
	}

	/**
	 * Each field is created by initializeCanvas() and never reassigned in this class. Setters
	 * change the wrapped value, not the field itself.
	 */
	protected CGSTypeSize m_Size;
	protected CGSTypeInt m_DPI;
	protected CGSTypeString m_Separator;
	protected CGSTypeBool m_AntiAliasing;

	protected CGSTypeEnum<CGSEnums.Compression> m_RasterCompression;
	protected CGSTypeFillEffect m_FillEffect;
	protected CGSTypeEnum<CGSEnums.PropModelVersion> m_PropModelVersion;

	protected CGSTypeBool m_ChartMirroring;
	protected CGSTypeEnum<CGSEnums.TextDirection> m_TextDirection;

	protected CGSPropContainer m_container;
}
