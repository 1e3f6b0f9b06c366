// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.chart;

import com.avs.openviz3.fw.attribute.IAttribute;

public interface IAttributeList__ {
	default IAttribute lookupAttribute(String a) { return new IAttribute() {}; }
}
