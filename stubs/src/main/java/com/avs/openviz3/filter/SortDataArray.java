// Stand-in for the renderer library (not the real one): holds values, draws nothing.
package com.avs.openviz3.filter;

import com.avs.openviz3.fw.base.ComponentSceneNode;

public class SortDataArray extends ComponentSceneNode {
	public void addSort(int a, SortOrderEnum b) {}
}
