/*
 * Static helpers around PPRCriteria: converting conditions to and from attribute-to-value
 * Hashtables, testing whether a criteria carries any search input, and copying the first context
 * or the conditions from one criteria to another.
 */
package com.lanvebex.PPRNBbase.query;

import java.util.Enumeration;
import java.util.Hashtable;


public class PPRCriteriaServices {


	/**
	 * Returns an empty table for a null criteria. The operator is dropped, and a later condition
	 * on the same attribute overwrites an earlier one, so (Color = red), (Color = blue) gives
	 * {Color: blue}.
	 */
	public static final Hashtable getAttributeValues(PPRCriteria specifiedCriteria)
	{
		Hashtable attributeValues = new Hashtable();

		if (specifiedCriteria != null)
		{
			int conditionNumber = specifiedCriteria.getNumConditions();
			String anAttributeName;
			String aConditionOperand;
			PPRCriteriaCondition criteriaCondition;
			for (int i=0; i<conditionNumber; i++)
			{
				criteriaCondition = specifiedCriteria.getConditionAt(i);
				if (criteriaCondition != null)
				{
					anAttributeName 	= criteriaCondition.getAttributeName();
					aConditionOperand	= criteriaCondition.getOperand();
					// Hashtable rejects null keys and values, so conditions lacking either are
					// left out.
					if ((anAttributeName!=null) && (aConditionOperand!=null))	{ 
						attributeValues.put( anAttributeName, aConditionOperand);
					}
				}
			}
		}

		return attributeValues;

	}
	public static final void addPPRCriteriaConditions(	PPRCriteria             specifiedCriteria,
		   	Hashtable    							attributeValues	)
	{	addPPRCriteriaConditions(specifiedCriteria,attributeValues,"="); }

	/**
	 * Appends one condition per key using the given operator; Hashtable key order is unspecified,
	 * so the appended order is not predictable.
	 */
	public static final void addPPRCriteriaConditions(	PPRCriteria     specifiedCriteria,
			Hashtable       attributeValues,
			String 		   	operator	)
	{
		String 					anAttributeName;
		Object 					anAttributeValue;
		String 					anAttributeValueAsString;
		PPRCriteriaCondition    criteriaCondition = null;
		Enumeration 				attributeNamesEnum;

		if (attributeValues != null)
		{
			attributeNamesEnum = attributeValues.keys();
			while (attributeNamesEnum.hasMoreElements())
			{
				anAttributeName = (String) attributeNamesEnum.nextElement();
				anAttributeValue = attributeValues.get(anAttributeName);
				anAttributeValueAsString = PPRCriteriaServices.convertAttributeValueToString(anAttributeValue);
				criteriaCondition = new PPRCriteriaCondition(anAttributeName,operator,anAttributeValueAsString);
				specifiedCriteria.addCondition(criteriaCondition);
			}
		}

	}

	/**
	 * Null becomes "", a String is returned as is, and anything else uses its toString.
	 */
	public static final String convertAttributeValueToString(Object theAttributeValue) {
		String aValue =null;
		if (theAttributeValue == null) { aValue=""; } else 
			if (theAttributeValue instanceof String) { aValue = (String)theAttributeValue; } else 
				aValue = theAttributeValue.toString();
		return aValue;
	}
	
	public static final boolean existsCondition(PPRCriteria specifiedCriteria) {
		boolean result = false;
		if (specifiedCriteria != null) {
			switch (specifiedCriteria.getSearchType())
			{
			case PPRCriteria.SIMPLE:
				// Any non-null search string counts, including an empty one; every other type
				// code, including -1, looks at the condition count instead.
				result = (specifiedCriteria.getSearchString () != null);
				break;
			default:
				result = (specifiedCriteria.getNumConditions () > 0);
				break;
			}
		}
		return result;
	}
	public static final void copyFirstContext(PPRCriteria criteriaToCopy, PPRCriteria criteriaDest) {

		PPRCriteriaContext criteriaToCopyContext = 
			(criteriaToCopy == null
					|| criteriaToCopy.getNumContexts() == 0
					? null : criteriaToCopy.getContextAt(0));
		
		if (criteriaToCopyContext != null)
		{
			// Only the first context's root is copied into a new context; if the destination is
			// null, the new context is discarded.
			PPRCriteriaContext newContext = new PPRCriteriaContext(criteriaToCopyContext.getRoot());
			if (criteriaDest != null)
			{
				criteriaDest.addContext(newContext);
			}
		}
	}
	public static final void copyConditions(PPRCriteria critToCopy, PPRCriteria critDest)
	{
		if ( critToCopy != null  && critDest != null)
			switch (critToCopy.getSearchType()) { 
			// For SIMPLE only the search string is copied and the destination's conditions are
			// left untouched.
			case PPRCriteria.SIMPLE :
				critDest.setSearchString(critToCopy.getSearchString() );
				break;
			default :
				int condition_numbers = critToCopy.getNumConditions();
				// The destination's conditions are replaced by new objects built from attribute,
				// operator and operand; null entries are skipped, and the destination's search
				// type is not changed.
				critDest.removeAllConditions();
				for (int i=0; i<condition_numbers; i++)	{

					PPRCriteriaCondition current_cond = critToCopy.getConditionAt(i);

					if(current_cond != null ) { 
						PPRCriteriaCondition sec_cond = new PPRCriteriaCondition(current_cond.getAttributeName(),
								current_cond.getOperator(),
								current_cond.getOperand());
						critDest.addCondition(sec_cond);
					}
				}
				break;
			}

	}

}
