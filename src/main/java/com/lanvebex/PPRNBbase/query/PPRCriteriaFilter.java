/*
 * Holds one filter of a criteria, an attribute and an operand. It is filled either by the XML
 * binding through the getters and setters registered in contributeToXmlApplication, or from a
 * parsed node by readCriteriaFilter. The shared comparator orders filters by attribute name.
 */
package com.lanvebex.PPRNBbase.query;

import com.lanvebex.PPRNBbase.utils.PPRXmlBase;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlElement;
import com.lanvebex.catjsystem.catjsyxmlapp.ICATXml;

import java.util.Comparator;

/**
 * One filter of a criteria: an attribute and an operand. XML tag "Filter".
 */
public class PPRCriteriaFilter extends PPRXmlBase {

	/**
	 * Both fields stay null until set, and toString prints "null" for them.
	 */
	private String _attributeName = null;
	private String _operand       = null;

	/**
	 * The order is String.compareTo, so it is case-sensitive. A null attribute name throws
	 * NullPointerException, and any object that is not a PPRCriteriaFilter throws
	 * ClassCastException.
	 */
	private static Comparator filterComparator = new Comparator() {
		public int compare(Object first, Object second) {
			return ((PPRCriteriaFilter)first).getAttributeName().compareTo(((PPRCriteriaFilter)second).getAttributeName());
		}
	};

	/**
	 * Leaves both fields null for the binding to set.
	 */
	public PPRCriteriaFilter (ICATXml ppRootElt) { super(ppRootElt); }

	public PPRCriteriaFilter (String attribute, String operand) {
		super();
		_attributeName = attribute;
		_operand       = operand;
	}

	public static void contributeToXmlApplication (CATXmlElement ppElt) {
		PPRXmlBase.contributeToXmlApplication(ppElt);
		ppElt.addAttribute("AttributeName", "getAttributeName", "setAttributeName", true);
		ppElt.addAttribute("Operand"      , "getOperand"      , "setOperand"      , true);
	}

	public static PPRCriteriaFilter readCriteriaFilter (CATXMLNode node) {
		// Each attribute is read with null as its default, so a missing one leaves that field
		// null.
		return new PPRCriteriaFilter(node.getAttr("AttributeName", null), node.getAttr("Operand", null));
	}

	/**
	 * Orders filters by attribute name.
	 */
	public static Comparator getFilterComparator () { return filterComparator; }

	public String getAttributeName () { return _attributeName; }
	public void setAttributeName (String attribute) { _attributeName = attribute; }
	public String getOperand () { return _operand; }
	public void setOperand (String operand) { _operand = operand; }

	/**
	 * For example, Owner and me print as "[Owner,me]".
	 */
	public String toString () { return "[" + _attributeName + "," + _operand + "]"; }
}
