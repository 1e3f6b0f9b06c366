// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.fw.base;

import java.util.List;

public interface IGroupSceneNode extends ISceneNode {
	List<ISceneNode> getChildren();
}
