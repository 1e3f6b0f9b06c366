// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.geometry;

import com.avs.openviz3.fw.base.ComponentSceneNode;

public class FieldToTextureMap extends ComponentSceneNode {}
