/*
 * Holds the root a search runs under, bound to XML through the registered Root getter and setter
 * or read from a parsed node by readCriteriaContext.
 */
package com.lanvebex.PPRNBbase.query;

import com.lanvebex.PPRNBbase.utils.PPRXmlBase;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlElement;
import com.lanvebex.catjsystem.catjsyxmlapp.ICATXml;

/**
 * The root a search runs under. XML tag "Context".
 */
public class PPRCriteriaContext extends PPRXmlBase {

	/**
	 * Null until set; toString then shows "[null]".
	 */
	private String _root = null;

	public PPRCriteriaContext (ICATXml ppRootElt) { super(ppRootElt); }

	public PPRCriteriaContext (String root) { super(); _root = root; }

	public static void contributeToXmlApplication (CATXmlElement ppElt) {
		PPRXmlBase.contributeToXmlApplication(ppElt);
		ppElt.addAttribute("Root", "getRoot", "setRoot", true);
	}

	public static PPRCriteriaContext readCriteriaContext (CATXMLNode node) {
		// A missing Root attribute gives a context whose root is null.
		return new PPRCriteriaContext(node.getAttr("Root", null));
	}

	public String getRoot () { return _root; }
	public void setRoot (String root) { _root = root; }

	public String toString () { return "[" + _root + "]"; }
}
