/*
 * Holds one constant of an enum type and needs a non-null initial value, because XML loading and
 * restore find the enum class through the current constant's getDeclaringClass. Streams carry only
 * the ordinal, so reordering the enum's constants changes what restore returns. The static decode
 * methods map a numeric id to a constant.
 */
package com.ibm.cgsBus.Types;

import com.ibm.cgsBus.Common.CMHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.dom4j.Element;

public class CGSTypeEnum<T extends Enum<T>> {
	
	public CGSTypeEnum(T defaultValue) {
		m_value = defaultValue;
	}
	
	public void setValue(T value) {
		m_value = value;
	}
	
	public void setValue(CGSTypeEnum<T> object) {
		m_value = object.m_value;
	}
	
	public void setValueFromLDX(Element root, String path) {
		String value = CMHelper.getStringValue(root, path, null);
		// Missing or empty text leaves the value unchanged, and a name that matches no constant
		// makes Enum.valueOf throw IllegalArgumentException.
		if (value != null && value.length() > 0) {
			m_value = Enum.valueOf(m_value.getDeclaringClass(), value);
		}
	}
	
	public void setValueFromLDX(Element root, String path, T defaultValue) {
		String value = CMHelper.getStringValue(root, path, null);
		// Unlike the overload above, missing or empty text replaces the value with defaultValue.
		if (value != null && value.length() > 0) {
			m_value = Enum.valueOf(m_value.getDeclaringClass(), value);
		} else {
			m_value = defaultValue;
		}
	}
	
	public void save(DataOutputStream dos) throws IOException {
		dos.writeInt(m_value.ordinal());
	}
	
	public void restore(DataInputStream dis) throws IOException {
		// Indexes the constants array with the ordinal that save wrote, so an out-of-range int
		// throws ArrayIndexOutOfBoundsException.
		m_value = m_value.getDeclaringClass().getEnumConstants()[dis.readInt()];
	}
	
	public T getValue() {
		return m_value;
	}
	
	public static <S extends Enum<S>> S decode(Class<S> cls, String str) {
		return decode(cls, Integer.parseInt(str));
	}
	
	/**
	 * Finds the constant whose getValue() equals id; enums without a
	 * getValue() method are looked up by ordinal.
	 */
	public static <S extends Enum<S>> S decode(Class<S> cls, int id) {
		S rv = null;
		try {
			for (S constant : cls.getEnumConstants()) {
				int enumId = 0;
				// Requires getValue to return an int or Integer. If no constant matches, or
				// reflection fails in another way, the method returns null; an enum with no
				// getValue method is indexed by ordinal in the catch below.
				enumId = (Integer) cls.getMethod("getValue").invoke(constant);
				if (enumId == id) {
					rv = constant;
					break;
				}
			}
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
		} catch (IllegalAccessException iae) {
			iae.printStackTrace();
		} catch (InvocationTargetException ite) {
			ite.printStackTrace();
		} catch (NoSuchMethodException nsme) {
			rv = cls.getEnumConstants()[id];
		}
		return rv;
	}
	
	private T m_value;
}
