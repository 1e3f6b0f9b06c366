// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.fw.base;

public class ComponentSceneNode extends GroupSceneNode implements IFieldSource, IAxisMapSource {
	private String m_name = "";
	private IFieldSource m_pInputField;
	public ComponentSceneNode() {}
	public ComponentSceneNode(String name) { m_name = name; }
	public void addComponentExceptionListener(ComponentExceptionListener a) {}
	public String getName() { return m_name; }
	public void setName(String a) { m_name = a; }
	public void connectInputField(IFieldSource a) { m_pInputField = a; }
	// A component's output field is the component itself; it hands its input on unchanged.
	public IFieldSource getOutputField() { return this; }
	public IAxisMapSource getOutputAxisMap() { return this; }
	public IAxisMap__ getAxisMap() { return new IAxisMap__() {}; }
	public Object getComponent() { return this; }
	// The start of the chain of connected input fields (where the data is held).
	public ComponentSceneNode getFieldSource() {
		return m_pInputField instanceof ComponentSceneNode ? ((ComponentSceneNode)m_pInputField).getFieldSource() : this;
	}
}
