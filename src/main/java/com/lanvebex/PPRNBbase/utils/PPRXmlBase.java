package com.lanvebex.PPRNBbase.utils;

import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlElement;
import com.lanvebex.catjsystem.catjsyxmlapp.ICATXml;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Base of the XML-bound classes. By default an object is its own XML object and has no children.
 */
public class PPRXmlBase implements ICATXml {

	public PPRXmlBase () { }

	/**
	 * Used by the XML binding, which hands in the parent object of the element being read.
	 */
	public PPRXmlBase (ICATXml parent) { }

	/**
	 * The base class binds no attribute of its own.
	 */
	public static void contributeToXmlApplication (CATXmlElement element) { }

	public Object getObject () { return this; }

	public void addChild (ICATXml child) { }

	public Enumeration getChildren () { return null; }

	/**
	 * A new Vector holding the elements of both lists, or null when both are null.
	 */
	public Vector concat (Vector first, Vector second) {
		if (first == null && second == null) return null;
		Vector result = new Vector();
		if (first != null) result.addAll(first);
		if (second != null) result.addAll(second);
		return result;
	}
}
