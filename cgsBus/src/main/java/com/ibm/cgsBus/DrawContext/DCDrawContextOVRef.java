package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.fw.base.ManageableComponentSceneNode;
import com.ibm.cgsBus.Graphics.GRDevice;
import com.ibm.cgsBus.Graphics.GRLegendItemIcon;

import java.awt.image.BufferedImage;

/**
 * Legend glyph services that a draw context offers to the graphics layer, for raster, SVG and
 * vector legends.
 */
public interface DCDrawContextOVRef
{
	//  Get a glyph from the CGS (i.e. marker, icon, etc)
	public BufferedImage
	getLegendGlyph(GRLegendItemIcon icon, int size, boolean doAntialiasing);
	
	// Get a SVG glyph from the CGS (i.e. marker, icon, etc)
	public String
	getSVGLegendGlyph(GRLegendItemIcon icon, int size, boolean doAntialiasing);
	
	// Get a viewport containing the legend glyph
	public ManageableComponentSceneNode
	getLegendGlyphViewport(GRLegendItemIcon icon, int size, boolean doAntialiasing);
	
	// Add the viewport to the device (e.g. render)
	public void
	addViewportToLegend(GRDevice pDevice, 
		                GRLegendItemIcon icon, 
		                int x, 
		                int y, 
		                int width, 
		                boolean doAntialiasing);
}
