/*
 * Holds four strings: locale, feature name, refine name and alias. Only save and restore move
 * data, using writeUTF and readUTF in one fixed order. setValue, the copy constructor and
 * setValueFromLDX leave the fields untouched, and decode returns a new instance with empty fields.
 */
package com.ibm.cgsBus.Types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.dom4j.Element;

public class CGSTypeMapAlias {
	
	public CGSTypeMapAlias() {}
	
	public CGSTypeMapAlias(CGSTypeMapAlias object) {
		setValue(object);
	}
	
	public void setValue(CGSTypeMapAlias object) {}
	
	public void setValueFromLDX(Element root, String path) {}
	
	public CGSTypeMapAlias getValue() {
		return this;	
	}
	
	public static CGSTypeMapAlias decode(String str) {
		return new CGSTypeMapAlias();
	}
	
	public void save(DataOutputStream dos) throws IOException {
		dos.writeUTF(m_locale);
		dos.writeUTF(m_featureName);
		dos.writeUTF(m_refineName);
		dos.writeUTF(m_alias);
	}
	
	public void restore(DataInputStream dis) throws IOException {
		// Each string is interned after reading, so equal values share one instance.
		m_locale = dis.readUTF().intern();
		m_featureName = dis.readUTF().intern();
		m_refineName = dis.readUTF().intern();
		m_alias = dis.readUTF().intern();
	}
	
	public String m_locale     = new String();
	public String m_featureName= new String();
	public String m_refineName = new String();
	public String m_alias      = new String();
};
