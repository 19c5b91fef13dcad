// Stand-in for the host framework's interface of an XML-bound object.
package com.lanvebex.catjsystem.catjsyxmlapp;

import java.util.Enumeration;

public interface ICATXml {

	public Object getObject();

	public void addChild(ICATXml iChild);

	/**
	 * The child objects written under this one, or null.
	 */
	public Enumeration getChildren();
}
