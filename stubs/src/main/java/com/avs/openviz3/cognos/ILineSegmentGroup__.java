// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.cognos;

import com.avs.openviz3.fw.base.ISceneNode;

public interface ILineSegmentGroup__ {
	ISceneNode getLineSegment(int a);
}
