/*
 * Holds one sort key of a criteria, an attribute and an order, bound to XML like the other
 * criteria parts or read from a node by readCriteriaSort. Unlike conditions and filters, sort keys
 * have no comparator.
 */
package com.lanvebex.PPRNBbase.query;

import com.lanvebex.PPRNBbase.utils.PPRXmlBase;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlElement;
import com.lanvebex.catjsystem.catjsyxmlapp.ICATXml;

/**
 * One sort key of a criteria: an attribute and its order. XML tag "Sort".
 */
public class PPRCriteriaSort extends PPRXmlBase {

	/**
	 * Both fields stay null until set. The order string is kept exactly as read, with no check of
	 * its value.
	 */
	private String _attributeName = null;
	private String _order         = null;

	public PPRCriteriaSort (ICATXml ppRootElt) { super(ppRootElt); }

	public PPRCriteriaSort (String attribute, String order) {
		super();
		_attributeName = attribute;
		_order         = order;
	}

	public static void contributeToXmlApplication (CATXmlElement ppElt) {
		PPRXmlBase.contributeToXmlApplication(ppElt);
		ppElt.addAttribute("AttributeName", "getAttributeName", "setAttributeName", true);
		// Order is the only attribute registered with false, while AttributeName is registered
		// with true.
		ppElt.addAttribute("Order"        , "getOrder"        , "setOrder"        , false);
	}

	public static PPRCriteriaSort readCriteriaSort (CATXMLNode node) {
		// A missing Order or AttributeName becomes null.
		return new PPRCriteriaSort(node.getAttr("AttributeName", null), node.getAttr("Order", null));
	}

	public String getAttributeName () { return _attributeName; }
	public void setAttributeName (String attribute) { _attributeName = attribute; }
	public String getOrder () { return _order; }
	public void setOrder (String order) { _order = order; }

	/**
	 * For example, Name and descending print as "[Name,descending]".
	 */
	public String toString () { return "[" + _attributeName + "," + _order + "]"; }
}
