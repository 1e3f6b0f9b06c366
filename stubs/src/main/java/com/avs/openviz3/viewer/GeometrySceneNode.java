// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.viewer;

import com.avs.openviz3.fw.base.GroupSceneNode;
import com.avs.openviz3.fw.base.ISurfaceFaceAttributeSceneNode;

public class GeometrySceneNode extends GroupSceneNode implements ISurfaceFaceAttributeSceneNode {}
