// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.io;

import com.avs.openviz3.fw.base.ComponentSceneNode;
import java.awt.Image;

public class ImageToField extends ComponentSceneNode {
	public void setImage(Image a) {}
}
