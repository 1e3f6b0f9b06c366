// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.cognos;

public class RasterMapRenderer extends SoftwareRenderer {
	public void setImageMapQuality(int a) {}
}
