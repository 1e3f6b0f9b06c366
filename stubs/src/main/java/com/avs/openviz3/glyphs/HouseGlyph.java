// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.glyphs;

public class HouseGlyph extends GlyphBase__ {}
