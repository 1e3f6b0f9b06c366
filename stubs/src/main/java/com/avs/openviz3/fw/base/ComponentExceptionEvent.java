// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.fw.base;

public class ComponentExceptionEvent {
	// Never raised by this stand-in.
	public int getCode() { return 0; }
	public ExceptionTypeEnum getType() { return null; }
	public String getMessage() { return null; }
	public ComponentSceneNode getComponent() { return null; }
}
