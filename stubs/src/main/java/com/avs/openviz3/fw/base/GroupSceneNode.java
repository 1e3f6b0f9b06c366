// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.fw.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Each attribute getter returns a new object whose setters do nothing, so attribute settings are
 * lost here instead of applying to the node.
 */
public class GroupSceneNode implements IGroupSceneNode, IAttributeSceneNode {
	private final List<ISceneNode> m_children = new ArrayList<ISceneNode>();
	public void addChild(ISceneNode a) { m_children.add(a); }
	public void removeChild(ISceneNode a) { m_children.remove(a); }
	public void removeAllChildren() { m_children.clear(); }
	public List<ISceneNode> getChildren() { return m_children; }
	public ITextAttributes getTextAttributes() { return new ITextAttributes() {}; }
	public ILineAttributes getLineAttributes() { return new ISoftwareRendererLineAttributes() {}; }
	public ISurfaceAttributes getSurfaceAttributes() { return new ISurfaceAttributes() {}; }
	public IMaterialAttributes getMaterialAttributes() { return new IMaterialAttributes() {}; }
	public IGlyphAttributes210 getGlyphAttributes() { return new IGlyphAttributes210() {}; }
	public ISceneNodeAttributes__ getSceneNodeAttributes() { return new ISceneNodeAttributes__() {}; }
	public ISurfaceFaceAttributes getSurfaceFaceAttributes() { return new ISurfaceFaceAttributes() {}; }
}
