// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.layout;

import com.avs.openviz3.fw.base.ManageableComponentSceneNode;

public class CardContainer extends ManageableComponentSceneNode {}
