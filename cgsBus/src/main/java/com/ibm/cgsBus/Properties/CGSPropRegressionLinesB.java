/*
 * Container for a list of regression lines. copy rebuilds the list from another container with new
 * line objects, loadLDX appends one line per "regressionLine" child element, and the count and
 * append accessors keep every slot holding a line. mirror forwards to each line, while save and
 * restore write and read nothing.
 */
package com.ibm.cgsBus.Properties;

import com.ibm.cgsBus.FrameWork.CGSProp;
import com.ibm.cgsBus.Types.CGSEnums;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;
import java.util.Vector;

public class CGSPropRegressionLinesB extends CGSProp
{
	// data/////////////////////////////////////////////////////////////////////////
	protected Vector<CGSPropRegressionLine> m_RegressionLine = new Vector<CGSPropRegressionLine>();
	
	// ctor/////////////////////////////////////////////////////////////////////////
	public CGSPropRegressionLinesB()
	{
		this(CGSEnums.PropType.ePropRegressionLinesB);
	}
	public CGSPropRegressionLinesB(CGSEnums.PropType type)
	{
		super(type);
		initializeRegressionLinesB();
	}
	protected void initializeRegressionLinesB()
	{
	}
	
	@Override
	public void copyAttributes(CGSProp prop)
	{
		super.copyAttributes(prop);
	}
	@Override
	public void copy(CGSProp prop)
	{
		super.copy(prop);
		CGSPropRegressionLinesB other = (CGSPropRegressionLinesB)prop;
		// Every slot is overwritten with a new line copied from the source, so no line object is
		// shared, and an empty source empties this list.
		m_RegressionLine.setSize(other.m_RegressionLine.size());
		for (int item = 0; item<other.m_RegressionLine.size(); item++)
		{
			CGSPropRegressionLine regressionLine = new CGSPropRegressionLine();
			regressionLine.copy(other.m_RegressionLine.elementAt(item));
			m_RegressionLine.setElementAt(regressionLine, item);
		}
	}
	
	// methods//////////////////////////////////////////////////////////////////////
	@Override
	public void save(DataOutputStream stream)
	{
	}
	@Override
	public void restore(DataInputStream stream)
	{
	}
	@Override
	public void loadLDX(org.dom4j.Element chartXmlNode)
	{
		if (chartXmlNode == null)
		{
			return;
		}
		// Lines already held are kept, and the new ones follow them.
		List<org.dom4j.Element> elesRegressionLine = chartXmlNode.elements("regressionLine");
		for(int item=0; item<elesRegressionLine.size(); item++)
		{
			CGSPropRegressionLine regressionLine = new CGSPropRegressionLine();
			m_RegressionLine.addElement(regressionLine);
			regressionLine.loadLDX(elesRegressionLine.get(item));
		}		
	}

	// accessors////////////////////////////////////////////////////////////////////
	public  void setRegressionLineCount(int count)
	{
		int oldCount = m_RegressionLine.size();
		// Shrinking drops trailing lines; growing pads with nulls that the loop then replaces, so
		// going from 1 to 3 creates lines at indices 1 and 2.
		m_RegressionLine.setSize(count);
		// need to construct cells from oldCount to count
		for (int item = oldCount; item < count; item++)
		{
			m_RegressionLine.setElementAt(new CGSPropRegressionLine(), item);
		}
	}
	public int getRegressionLineCount()
	{
		return m_RegressionLine.size();
	}
	public CGSPropRegressionLine getRegressionLine(int index)
	{
		return m_RegressionLine.elementAt(index);
	}
	public CGSPropRegressionLine appendRegressionLine()
	{
		// The size before growth is the new line's index: with 2 lines, element 2 is returned.
		int count = m_RegressionLine.size();
		setRegressionLineCount(m_RegressionLine.size() + 1);
		return m_RegressionLine.elementAt(count);
	}
	public Vector<CGSPropRegressionLine> getRegressionLineList()
	{
		// The live vector is returned, so edits made through it change this container.
		return m_RegressionLine;
	}
	@Override
	public void mirror()
	{
		for (CGSPropRegressionLine prop : getRegressionLineList())
		{
			prop.mirror();
		}
	}

}
