/*
 * Holds one condition of a criteria. It is filled by the XML binding, which builds it with the
 * ICATXml constructor and reaches the fields through the getter and setter names registered in
 * contributeToXmlApplication, or by readCriteriaCondition from a parsed node. The shared
 * comparator orders conditions by attribute name.
 */
package com.lanvebex.PPRNBbase.query;

import com.lanvebex.PPRNBbase.utils.PPRXmlBase;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlElement;
import com.lanvebex.catjsystem.catjsyxmlapp.ICATXml;

import java.util.Comparator;

/**
 * One condition of a criteria: an attribute, an operator and an operand. XML tag "Condition".
 */
public class PPRCriteriaCondition extends PPRXmlBase {

	/**
	 * All three stay null until set, and toString then prints "null" for them.
	 */
	private String _attributeName = null;
	private String _operator      = null;
	private String _operand       = null;

	/**
	 * The order is String.compareTo, so it is case-sensitive ("B" before "a"). A null attribute
	 * name on either side throws NullPointerException, and a non-condition argument throws
	 * ClassCastException.
	 */
	private static Comparator conditionComparator = new Comparator() {
		public int compare(Object first, Object second) {
			return ((PPRCriteriaCondition)first).getAttributeName().compareTo(((PPRCriteriaCondition)second).getAttributeName());
		}
	};

	/**
	 * Leaves every field null; the binding fills them afterwards through the registered setters.
	 */
	public PPRCriteriaCondition (ICATXml ppRootElt) { super(ppRootElt); }

	public PPRCriteriaCondition (String attribute, String operator, String operand) {
		super();
		_attributeName = attribute;
		_operator      = operator;
		_operand       = operand;
	}

	public static void contributeToXmlApplication (CATXmlElement ppElt) {
		// Calls the base first so anything the base binds is registered too. The base shown binds
		// nothing.
		PPRXmlBase.contributeToXmlApplication(ppElt);
		ppElt.addAttribute("AttributeName", "getAttributeName", "setAttributeName", true);
		ppElt.addAttribute("Operator"     , "getOperator"     , "setOperator"     , true);
		ppElt.addAttribute("Operand"      , "getOperand"      , "setOperand"      , true);
	}

	public static PPRCriteriaCondition readCriteriaCondition (CATXMLNode node) {
		// Each attribute is read with null as its default, so a missing one leaves that field
		// null.
		return new PPRCriteriaCondition(node.getAttr("AttributeName", null), node.getAttr("Operator", null), node.getAttr("Operand", null));
	}

	/**
	 * Orders conditions by attribute name.
	 */
	public static Comparator getConditionComparator () { return conditionComparator; }

	public String getAttributeName () { return _attributeName; }
	public void setAttributeName (String attribute) { _attributeName = attribute; }
	public String getOperator () { return _operator; }
	public void setOperator (String operator) { _operator = operator; }
	public String getOperand () { return _operand; }
	public void setOperand (String operand) { _operand = operand; }

	/**
	 * For example, Name, = and A* print as "[Name,=,A*]".
	 */
	public String toString () { return "[" + _attributeName + "," + _operator + "," + _operand + "]"; }
}
