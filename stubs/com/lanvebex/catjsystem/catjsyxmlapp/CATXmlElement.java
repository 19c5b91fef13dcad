// Stand-in for the host framework's XML binding of one tag: the class built for it, its
// attributes with their getter and setter names, and the elements allowed under it.
package com.lanvebex.catjsystem.catjsyxmlapp;

import java.util.Vector;

public class CATXmlElement {
	String _tag=null;
	Class _class=null;
	Vector _attributes=new Vector();
	Vector _children=new Vector();

	public CATXmlElement(String iTag, Class iClass){
		_tag=iTag;
		_class=iClass;
	}

	/**
	 * Each entry holds the attribute name, getter name and setter name. The last argument is the
	 * host's schema flag; this binding reads and writes every attribute alike.
	 */
	public void addAttribute(String iName, String iGetter, String iSetter, boolean iRequired){
		_attributes.addElement(new String[]{iName, iGetter, iSetter});
	}

	public void addChildElement(CATXmlElement iChild){
		_children.addElement(iChild);
	}
}
