// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.dial.face;

import com.avs.openviz3.fw.base.ISurfaceFaceAttributeSceneNode;
import com.avs.openviz3.fw.base.ManageableComponentSceneNode;

public class DialFaceSector extends ManageableComponentSceneNode implements ISurfaceFaceAttributeSceneNode {}
