/*
 * Reads a criteria document through both the XML application and the node reader, then checks
 * cloning, condition optimizing and sorting, the criteria services and the answers of the default
 * criteria model. The expected text is compared against each criteria's toString.
 */
package com.lanvebex.PPRNBbase.query;

import static org.junit.jupiter.api.Assertions.*;

import com.lanvebex.PPRNBbase.interfaces.implementation.PPRCriteriaModel;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlApplication;

import java.io.StringReader;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class PPRCriteriaTest {

	/**
	 * The Unknown element must be skipped by both readers without failing.
	 */
	static final String DOCUMENT="<Criteria SearchType='2' SearchLevel='3' CaseSensitive='TRUE' Adapter='Ad' DomainName='Env'"
		+" TypeName='Part' SearchString='abc' MultiOperator='AND'>"
		+"<Context Root='R1'/><Condition AttributeName='Name' Operator='=' Operand='A*'/>"
		+"<Condition AttributeName='Desc' Operator='!=' Operand='x'/><Sort AttributeName='Name' Order='descending'/>"
		+"<Filter AttributeName='Owner' Operand='me'/><Unknown/></Criteria>";
	/**
	 * SearchLevel and SearchString are not part of this text, so they are asserted on their own.
	 */
	static final String READ="[Adapter:Ad;Environment:Env;Type:Part;CaseSensitive:true;Contexts #:1[R1];Sorts #:1[Name,descending]"
		+";Conditions #:2 with:AND[Name,=,A*][Desc,!=,x];Filters #:1[Owner,me]]";

	/**
	 * Takes attribute, operator, operand triples; a count that is not a multiple of three throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static PPRCriteria criteria(int type, String... conditions){
		PPRCriteria criteria=new PPRCriteria(type);
		for (int i=0; i<conditions.length; i+=3){
			criteria.addCondition(new PPRCriteriaCondition(conditions[i], conditions[i+1], conditions[i+2]));
		}
		return criteria;
	}

	private static String conditions(PPRCriteria criteria){
		StringBuffer sb=new StringBuffer();
		for (int i=0; i<criteria.getNumConditions(); i++) sb.append(criteria.getConditionAt(i));
		return sb.toString();
	}

	@Test
	void readWriteAndCloneThroughTheXmlApplication(){
		// xmlApplication is normally set, so this read goes through the XML application.
		PPRCriteria criteria=PPRCriteria.readCriteria(new StringReader(DOCUMENT));
		assertEquals(READ, criteria.toString());
		assertEquals(3, criteria.getSearchLevel());
		assertEquals("abc", criteria.getSearchString());
		assertEquals("Owner", criteria.getFilterAttributeAt(0));

		assertEquals(READ, criteria.cloneCriteria().toString());
	}

	@Test
	void theNodeReaderReadsTheSameDocument(){
		CATXmlApplication application=PPRCriteria.xmlApplication;
		// Clearing the static application sends readCriteria to the node reader. The finally block
		// restores it so later tests use the application again.
		PPRCriteria.xmlApplication=null;
		try{
			PPRCriteria criteria=PPRCriteria.readCriteria(new StringReader(DOCUMENT));
			assertEquals(READ, criteria.toString());
			assertEquals(3, criteria.getSearchLevel());
			assertEquals("abc", criteria.getSearchString());
			// Missing attributes take the reader's defaults.
			PPRCriteria empty=PPRCriteria.readCriteria(new StringReader("<Criteria/>"));
			// With no attributes, the adapter is null, environment and type are empty strings, and
			// case sensitivity is false.
			assertEquals("[Adapter:null;Environment:;Type:;CaseSensitive:false;Contexts #:0;Sorts #:0;SearchString:null;Filters #:0]", empty.toString());
		}finally{
			PPRCriteria.xmlApplication=application;
		}
	}

	@Test
	void optimizeDropsAndGroupsConditions(){
		// Trace: [A,=,AND] and [B,lock1,x] are dropped, and the second [A,=,1] is dropped as a
		// duplicate. The rest are grouped by attribute in first-seen order A, B, C, keeping their
		// order inside each group.
		PPRCriteria criteria=criteria(2, "A", "=", "AND", "B", "lock1", "x", "A", "=", "1", "B", "=", "2", "A", "=", "1", "C", "=", "3", "A", "<", "5");
		criteria.optimize();
		assertEquals("[A,=,1][A,<,5][B,=,2][C,=,3]", conditions(criteria));
	}

	@Test
	void sortAndSelectConditions(){
		PPRCriteria criteria=criteria(2, "B", "=", "1", "C", "=", "2", "A", "=", "3", "B", "<", "4");
		// true sorts ascending and false descending; the two B conditions sit between A and C
		// either way.
		criteria.sortConditions(true);
		assertEquals("A", criteria.getConditionAttributeAt(0));
		assertEquals("C", criteria.getConditionAttributeAt(3));
		criteria.sortConditions(false);
		assertEquals("C", criteria.getConditionAttributeAt(0));
		assertEquals("A", criteria.getConditionAttributeAt(3));
		assertEquals(2, criteria.getConditionsOn("B").size());
		assertEquals(0, criteria.getConditionsOn("D").size());
	}

	@Test
	void criteriaServices(){
		PPRCriteria source=criteria(2, "A", "=", "1", "B", "=", "2", "A", "=", "3");
		// A appears twice, and the later operand 3 is the one kept.
		assertEquals(new Hashtable(java.util.Map.of("A", "3", "B", "2")), PPRCriteriaServices.getAttributeValues(source));

		PPRCriteria dest=new PPRCriteria(2);
		// The non-string value 5 becomes the operand "5" with the "=" operator. The overload at
		// 912 takes the operator, here "like".
		PPRCriteriaServices.addPPRCriteriaConditions(dest, new Hashtable(java.util.Map.of("X", Integer.valueOf(5))));
		PPRCriteriaServices.addPPRCriteriaConditions(dest, new Hashtable(java.util.Map.of("Y", "y")), "like");
		assertEquals("[X,=,5][Y,like,y]", conditions(dest));

		PPRCriteria simple=new PPRCriteria(PPRCriteria.SIMPLE);
		// A SIMPLE criteria counts as having a condition once its search string is set, even to
		// "". Another type with no conditions has none.
		assertFalse(PPRCriteriaServices.existsCondition(simple));
		simple.setSearchString("");
		assertTrue(PPRCriteriaServices.existsCondition(simple));
		assertFalse(PPRCriteriaServices.existsCondition(new PPRCriteria(2)));
		assertTrue(PPRCriteriaServices.existsCondition(source));

		source.addContext(new PPRCriteriaContext("R1"));
		source.addContext(new PPRCriteriaContext("R2"));
		// Only the first context is copied, as a new object.
		PPRCriteriaServices.copyFirstContext(source, dest);
		assertEquals(1, dest.getNumContexts());
		assertEquals("R1", dest.getContextAt(0).getRoot());
		assertNotSame(source.getContextAt(0), dest.getContextAt(0));

		// SIMPLE copies the search string alone; another type replaces the conditions.
		simple.setSearchString("abc");
		// A SIMPLE source copies its search string alone and leaves dest's two conditions in
		// place. The copy at 934 replaces them with copies of the source's.
		PPRCriteriaServices.copyConditions(simple, dest);
		assertEquals("abc", dest.getSearchString());
		assertEquals(2, dest.getNumConditions());
		PPRCriteriaServices.copyConditions(source, dest);
		assertEquals("[A,=,1][B,=,2][A,=,3]", conditions(dest));
		assertNotSame(source.getConditionAt(0), dest.getConditionAt(0));
	}

	@Test
	void defaultCriteriaModelAnswers() throws Exception{
		PPRCriteriaModel model=new PPRCriteriaModel();
		assertEquals(0, model.getEnvironmentList(null).getNameCount());
		assertEquals(0, model.getTypeList(null, "Env").getNameCount());
		assertEquals(0, model.getQuickSearchTypeList(null).getNameCount());
		assertEquals(0, model.getQuickSearchEnvironmentAndType(null, "x").length);
		assertNotNull(model.getAttributesDefinition(null, "Env", "Part", "Name"));
		assertFalse(model.isCaseSensitive(null, "Env", "Part", "Name"));
		assertFalse(model.supportsCaseSensitivitySetting(null, "Env", "Part", "Name"));
		assertFalse(model.supportsCount(null, "Env", "Part", "Name"));
		// Type 2 prefers AdvancedSearch, while ADVANCED and a null criteria both get SimpleSearch.
		assertEquals("AdvancedSearch", model.getPreferredWidgetFor(null, new PPRCriteria(2)));
		assertEquals("SimpleSearch", model.getPreferredWidgetFor(null, new PPRCriteria(PPRCriteria.ADVANCED)));
		assertEquals("SimpleSearch", model.getPreferredWidgetFor(null, null));
		PPRCriteria criteria=new PPRCriteria(1);
		// The default model hands back the same criteria object, unchanged.
		assertSame(criteria, model.getAdvancedCriteriaFrom(null, criteria));
	}
}
