/*
 * Holds a search request (search type and level, adapter, environment, type name, case flag,
 * search string and a multi-condition operator) plus four lists of conditions, contexts, sorts and
 * filters, and reads it from XML. A static block registers the Criteria element and its four child
 * element classes in a shared CATXmlApplication. readCriteria(Reader) uses that mapping when it
 * was built, and otherwise walks a CATXMLNode tree by tag. Index accessors return null or do
 * nothing on out-of-range indexes instead of throwing. cloneCriteria round-trips the object
 * through its XML form, and optimize rewrites the condition list in place.
 */
package com.lanvebex.PPRNBbase.query;

import com.lanvebex.PPRNBbase.utils.PPRXmlBase;
import com.lanvebex.catjsystem.CATSortServices;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlApplication;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlElement;
import com.lanvebex.catjsystem.catjsyxmlapp.ICATXml;

import java.io.Reader;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;



public class PPRCriteria extends PPRXmlBase {
	/**
	 * Search type codes; toString and PPRCriteriaServices switch on them to decide whether the
	 * search string or the condition list carries the query.
	 */
	public static final int SIMPLE 		 	= 1;
	public static final int INTERMEDIATE 	= 2;
	public static final int EXTENDED 		= 3;
	public static final int SIMPLE_LIST 	= 4;
	public static final int ADVANCED 		= 5;
	public static final int SIMPLE_IDCARD 	= 6;

	/**
	 * -1 matches none of the type codes, so a criteria built with the no-argument constructor
	 * prints neither search string nor conditions in toString.
	 */
	private int 	 _searchType 	= -1;
	private int      _searchLevel   = -1;
	private String   _searchString 	= null;
	private String   _adapter      	= null;
	private String   _domainName   	= null;
	private String   _typeName     	= null;
    private boolean  _caseSensitive = false;
	private String	 _multiOperator = null;

	/**
	 * Each list stays null until its first add; counts report 0 and lookups return null while it
	 * is null, so callers need no null check.
	 */
	private Vector   _conditions     = null;
	private Vector   _contexts       = null;
	private Vector   _sorts          = null;
	private Vector   _filters        = null;

	/**
	 * Stays null if building the mapping threw, which sends readCriteria(Reader) to the CATXMLNode
	 * fallback.
	 */
	static CATXmlApplication xmlApplication ;


	static
	{
		// The four child elements are hung under Criteria, so a Criteria element may contain
		// Context, Condition, Sort and Filter elements.
		try {
			xmlApplication = new CATXmlApplication("PPRCriteria");

			CATXmlElement criteria =
				new CATXmlElement("Criteria", PPRCriteria.class);
			CATXmlElement context =
				new CATXmlElement("Context", PPRCriteriaContext.class);
			CATXmlElement condition =
				new CATXmlElement("Condition", PPRCriteriaCondition.class);
			CATXmlElement sort =
				new CATXmlElement("Sort", PPRCriteriaSort.class);
			CATXmlElement filter =
				new CATXmlElement("Filter", PPRCriteriaFilter.class);

			contributeToXmlApplication(criteria);
			PPRCriteriaContext.contributeToXmlApplication(context);
			PPRCriteriaCondition.contributeToXmlApplication(condition);
			PPRCriteriaSort.contributeToXmlApplication(sort);
			PPRCriteriaFilter.contributeToXmlApplication(filter);

			xmlApplication.addRootElement(criteria);
			criteria.addChildElement(context);
			criteria.addChildElement(condition);
			criteria.addChildElement(sort);
			criteria.addChildElement(filter);
		}
		catch (Throwable e) {
			// Any failure, including an Error, is swallowed here so that class loading still
			// succeeds.
			xmlApplication = null;
			e.printStackTrace();
		}
	}

	public static CATXmlApplication getXmlApplication () { return xmlApplication; }

    /**
     * Maps each XML attribute to a getter and setter by method name. DomainName is bound to the
     * Environment accessors, and CaseSensitive to the String-typed pair.
     */
    public static void contributeToXmlApplication (CATXmlElement ppRootElt) {
		PPRXmlBase.contributeToXmlApplication(ppRootElt);

		ppRootElt.addAttribute("SearchType"   , "getSearchType"   , "setSearchType"   ,true);
		ppRootElt.addAttribute("SearchLevel"  , "getSearchLevel"  , "setSearchLevel"  ,false);
		ppRootElt.addAttribute("CaseSensitive", "getCaseSensitive", "setCaseSensitive",false);
		ppRootElt.addAttribute("Adapter"      , "getAdapter"      , "setAdapter"      ,false);
		ppRootElt.addAttribute("DomainName"   , "getEnvironment"  , "setEnvironment"  ,true);
		ppRootElt.addAttribute("TypeName"     , "getTypeName"     , "setTypeName"     ,true);

		ppRootElt.addAttribute("SearchString" , "getSearchString" , "setSearchString" ,false);

		ppRootElt.addAttribute("MultiOperator", "getMultiOperator", "setMultiOperator",false);
	}

	/**
	 * Returns the object built from the root element; with the mapping in place the result is cast
	 * to PPRCriteria.
	 */
	public static PPRCriteria readCriteria(Reader xmlReader) {
		PPRCriteria returnedCriteria = null;
		if (xmlApplication == null) {
			returnedCriteria =  readCriteria(CATXMLNode.createNode(xmlReader));
		} else {
			// The shared application's location is cleared before each read.
			xmlApplication.setXmlLocation(null);
			returnedCriteria = (PPRCriteria) xmlApplication.readXmlStream(xmlReader);
		}

		return returnedCriteria;
	}

	public PPRCriteria (ICATXml ppRootElt) { super(ppRootElt);  }

	public PPRCriteria () { super();  }
	/**
	 * Sets only the search type; every other field keeps its default.
	 */
	public PPRCriteria (int SearchType ) { super();  _searchType = SearchType ; }
	public Object getObject () { return this; }



	public String getDomainName() { return getEnvironment(); }
	public String getEnvironment() { return _domainName ; }
	public String getMultiOperator () { return _multiOperator ; }
	public String getSearchString() { return _searchString ; }
	public int getSearchType() { return _searchType ; }
	public String getTypeName() { return _typeName ;   }
	public String getAdapter() { return _adapter ; }
	public void setAdapter(String adapter) { _adapter = adapter ; }
	public void setDomainName(String domainName) { setEnvironment(domainName); }
	public void setEnvironment(String environmentName) { _domainName = environmentName ; }
	public void setMultiOperator(String multi) { _multiOperator = multi ; }
	public void setSearchString(String SearchString) { _searchString = SearchString ; }
	public void setSearchType(int SearchType) { _searchType = SearchType ; }
	public int getSearchLevel() { return _searchLevel ; }
	public void setSearchLevel(int SearchLevel) { _searchLevel = SearchLevel ; }
	public boolean isCaseSensitive () { return _caseSensitive; }
	public void setCaseSensitive (boolean caseSensitive) { _caseSensitive = caseSensitive; }
	/**
	 * String forms of the case flag used by the XML mapping. Boolean parsing yields true only for
	 * "true" in any letter case, so null or any other text gives false.
	 */
	public String getCaseSensitive () { return new Boolean (_caseSensitive).toString(); }
	public void setCaseSensitive (String caseSensitive) { _caseSensitive = new Boolean(caseSensitive); }
	public void setTypeName(String TypeName) { _typeName = TypeName ; }
	public int getNumConditions() { return ( _conditions == null ? 0 : _conditions.size() ); }
	public void addCondition (PPRCriteriaCondition condition) {
		if (_conditions == null) _conditions = new Vector();
		_conditions.addElement(condition);
	}
	/**
	 * An out-of-range index or a never-created list leaves the criteria unchanged.
	 */
	public void removeConditionAt(int index) {
		if (_conditions != null) {
			if (index>-1 && index<_conditions.size())
				_conditions.removeElementAt(index);
		}
	}
	public void removeAllConditions () {
		if (_conditions != null)
			_conditions.removeAllElements();
	}
	/**
	 * Returns null rather than throwing when the index is outside 0..size-1.
	 */
	public PPRCriteriaCondition getConditionAt (int index) {
		PPRCriteriaCondition condition = null;
		if (_conditions != null) {
			if (index>-1 && index<_conditions.size())
				condition = (PPRCriteriaCondition)_conditions.elementAt(index);
		}
		return condition;
	}
	public String getConditionAttributeAt (int index) {
		PPRCriteriaCondition condition = getConditionAt(index);
		return (condition == null ? null : condition.getAttributeName());
	}
	public String getConditionOperatorAt (int index) {
		PPRCriteriaCondition condition = getConditionAt(index);
		return (condition == null ? null : condition.getOperator());
	}
	public String getConditionOperandAt (int index) {
		PPRCriteriaCondition condition = getConditionAt(index);
		return (condition == null ? null : condition.getOperand());
	}
	 /**
	  * Sorts a copy with the condition comparator, then refills the same Vector, so a caller
	  * holding that Vector sees the new order.
	  */
	 public void sortConditions(boolean ascendant) {
		if ( (_conditions != null) && !_conditions.isEmpty())
		{
			Object [] conditions = new Object[_conditions.size()];
			_conditions.copyInto (conditions);
			CATSortServices.sort(conditions, PPRCriteriaCondition.getConditionComparator(), ascendant);
			_conditions.removeAllElements();
			for (int i = 0; i<conditions.length; i++) _conditions.addElement (conditions[i]);
		}
	}
	 /**
	  * Returns a new Vector, empty when nothing matches or no conditions exist; matching uses
	  * exact equals on the attribute name.
	  */
	 public Vector getConditionsOn (String attributeName) {
		Vector returnedConditions = new Vector();
		PPRCriteriaCondition condition = null;
		if (_conditions != null) {
			int numConditions = _conditions.size();
			for (int i=0 ; i<numConditions ; i++){
				condition = (PPRCriteriaCondition) _conditions.elementAt(i);
			if (condition.getAttributeName().equals(attributeName))
				returnedConditions.addElement(condition);
			}
		}
		return returnedConditions;
	}
	/**
	 * Works in three passes over _conditions, keeping numConditions equal to its size. It drops
	 * structural entries, then exact duplicates, then groups conditions by attribute.
	 */
	public void optimize () {
		String operando;
		String operator;
		int i, numConditions = getNumConditions();
		// Pass 1 removes conditions whose operand is AND or OR, or whose operator is one of the
		// four listed names. On removal, i is stepped back so the element that moved into slot i
		// is checked too.
		for (i=0 ; i<numConditions ; i++){
			operator = getConditionOperatorAt(i);
			operando = getConditionOperandAt(i);
			if ( operando.equals("AND") || operando.equals("OR") ||
			     operator.equals("lastRevision") || operator.equals("lock1") || operator.equals("lock2") || operator.equals("clash") )
			{
				_conditions.removeElementAt(i);
				numConditions--;
				i--;
			}
		}

		String mAttribute1;
		String mOperator1;
		String mOperando1;
		int    j;
		// Pass 2 keeps the first of any conditions equal in attribute, operator and operand,
		// removing later copies and rechecking slot j after each removal.
		if (numConditions > 1) {
			for (i=0 ; i<numConditions-1 ; i++){
				mAttribute1 = getConditionAttributeAt(i);
				mOperator1  = getConditionOperatorAt(i);
				mOperando1  = getConditionOperandAt(i);
				for (j=i+1 ; j<numConditions ; j++) {
					if (getConditionAttributeAt(j).equals(mAttribute1) &&
						getConditionOperatorAt(j).equals(mOperator1 ) &&
						getConditionOperandAt(j).equals(mOperando1 ))  {
						_conditions.removeElementAt(j);
						numConditions--;
						j--;
					}
				}
			}
		}

		// Pass 3 moves each later condition on the same attribute to sit right after the previous
		// one, keeping relative order. Attributes A,B,A,C,A become A,A,B,C,A and then A,A,A,B,C.
		if (numConditions > 1) {
			String  atr;
			int     indice = -1;
			PPRCriteriaCondition condition = null;
			for (i=0 ; i<numConditions-1 ; i++){
				atr     = getConditionAttributeAt(i);
				indice  = i;
				for (j=i+1 ; j<numConditions ; j++){
					if (getConditionAttributeAt(j).equals(atr)) {
						indice++;
						// When j equals indice the match already sits in place and no move is
						// needed.
						if (j > indice) {
							condition = getConditionAt(j);
							_conditions.removeElementAt(j);
							_conditions.insertElementAt(condition, indice);
						}
					}
				}
			}
		}
	}
	 public int getNumContexts() {
		return (_contexts == null ? 0 : _contexts.size());
	}
	 public void addContext (PPRCriteriaContext context) {
		if (_contexts == null) _contexts = new Vector();
		_contexts.addElement(context);
	}
	 public PPRCriteriaContext getContextAt (int index) {
		PPRCriteriaContext context = null;
		if (_contexts != null) {
			if (index>-1 && index<_contexts.size()) {
				context = (PPRCriteriaContext) _contexts.elementAt(index);
			}
		}
		return context;
	}
	 public int getNumSorts() {
		return (_sorts == null ?  0 : _sorts.size());
	}
	 public void addSort (PPRCriteriaSort sort) {
		if (_sorts == null) _sorts = new Vector();
		_sorts.addElement(sort);
	}
	 public PPRCriteriaSort getSortAt (int index) {
		PPRCriteriaSort sort = null;
		if (_sorts != null) {
			if (index>-1 && index<_sorts.size()) {
				sort = (PPRCriteriaSort) _sorts.elementAt(index);
			}
		}
		return sort;
	}
	 public int getNumFilters() { return (_filters == null ? 0 : _filters.size()); }
	 public void addFilter (PPRCriteriaFilter filter) {
		if (_filters == null) _filters = new Vector();
		_filters.addElement(filter);
	}
	 public void removeFilterAt(int index) {
		if (_filters != null) {
			if (index>-1 && index<_filters.size())
				_filters.removeElementAt(index);
		}
	}
	 public void removeAllFilters () {
		if (_filters != null)
			_filters.removeAllElements();
	}
	 public PPRCriteriaFilter getFilterAt (int index) {
		PPRCriteriaFilter filter = null;
		if (_filters != null) {
			if (index>-1 && index<_filters.size()) {
				filter = (PPRCriteriaFilter) _filters.elementAt(index);
			}
		}
		return filter;
	}
	 public String getFilterAttributeAt (int index) {
		PPRCriteriaFilter filter = getFilterAt(index);
		return (filter == null ? null : filter.getAttributeName());
	}
	 public String getFilterOperandAt (int index) {
		PPRCriteriaFilter filter = getFilterAt(index);
		return (filter == null ? null : filter.getOperand());
	}
	 public void sortFilters(boolean ascendant) {
		if ( (_filters != null) && !_filters.isEmpty())
		{
			Object [] filters = new Object[_filters.size()];
			_filters.copyInto (filters);
			CATSortServices.sort(filters, PPRCriteriaFilter.getFilterComparator(), ascendant);
			_filters.removeAllElements();
			for (int i = 0; i<filters.length; i++) _filters.addElement (filters[i]);
		}
	}
	 public Vector getFiltersOn (String attributeName) {
		Vector returnedFilters = new Vector();
		PPRCriteriaFilter filter = null;
		if (_filters != null) {
			int numFilters = _filters.size();
			for (int i=0 ; i<numFilters ; i++){
				filter = (PPRCriteriaFilter)_filters.elementAt(i);
			if (filter.getAttributeName().equals(attributeName))
				returnedFilters.addElement(filter);
			}
		}
		return returnedFilters;
	}


	/**
	 * Lists adapter, environment, type, case flag, contexts and sorts; the search level is not
	 * included.
	 */
	public String toString() {
		StringBuffer returnedString = new StringBuffer("[");
		int numContexts  = 0;
		int numSorts     = 0;
		int numConditions= 0;
		int numFilters   = 0;
		int i=0;

		returnedString.append("Adapter:"   + _adapter)
		          	  .append(";Environment:" + _domainName )
		          	  .append(";Type:"  + _typeName) 
		          	  .append(";CaseSensitive:"  + _caseSensitive);

		numContexts = getNumContexts();
		returnedString.append(";Contexts #:" + numContexts  );
		for (i=0 ; i<numContexts ; i++) 	returnedString.append(getContextAt(i).toString());

		numSorts = getNumSorts();
		returnedString.append(";Sorts #:" + numSorts);
		for (i=0 ; i<numSorts ; i++)		returnedString.append(getSortAt(i).toString());

		// Only SIMPLE shows the search string and only the three list-style types show conditions;
		// ADVANCED, EXTENDED and unknown codes such as -1 show neither.
		switch (_searchType)
		{
		case SIMPLE       :
				returnedString.append(";SearchString:" + _searchString);
				break;
		case INTERMEDIATE :
		case SIMPLE_LIST  :
		case SIMPLE_IDCARD:
				numConditions = getNumConditions();
				returnedString.append(";Conditions #:" + numConditions + " with:" + _multiOperator);
				for (i=0 ; i<numConditions ; i++)  returnedString.append(getConditionAt(i).toString());
				break;
		case ADVANCED     :
		case EXTENDED     :
				break;
		}

		numFilters = getNumFilters();
		returnedString.append(";Filters #:" + numFilters);
		for (i=0 ; i<numFilters ; i++)		returnedString.append(getFilterAt(i).toString());

		returnedString.append("]");
		return returnedString.toString();
	}

	/**
	 * Children of any other type are ignored.
	 */
	public void addChild(ICATXml child) {
		if (child instanceof PPRCriteriaCondition) {
			addCondition((PPRCriteriaCondition) child);
		} else
		if (child instanceof PPRCriteriaContext) {
			addContext((PPRCriteriaContext ) child);
		} else
		if (child instanceof PPRCriteriaSort) {
			addSort((PPRCriteriaSort)child);
		} else
		if (child instanceof PPRCriteriaFilter) {
			addFilter((PPRCriteriaFilter)child);
		}
	}

	/**
	 * Enumerates conditions, then contexts, then sorts, then filters.
	 */
	public Enumeration getChildren () {
		// Returns null only when the concatenation yields null.
		Vector v = concat(concat(concat(_conditions,_contexts),_sorts),_filters);
		return (v == null ? null : v.elements());
	}

	/**
	 * Serializes to XML and parses it back, so the copy gets new child objects rather than shared
	 * ones.
	 */
	public PPRCriteria cloneCriteria () {
		return readCriteria(new StringReader(getXmlApplication().getXml(this,false)));
	}

	public PPRCriteria cloneCliteria () { return cloneCriteria(); }

	/**
	 * Fallback reader used when the XML mapping could not be built.
	 */
	private static PPRCriteria readCriteria(CATXMLNode node) {

		// A missing SearchType defaults to SIMPLE; a non-numeric value makes parseInt throw
		// NumberFormatException.
		int searchType = Integer.parseInt(node.getAttr("SearchType",Integer.toString(SIMPLE)));
		PPRCriteria nw = new PPRCriteria(searchType);

		nw.setSearchLevel(Integer.parseInt(node.getAttr("SearchLevel",Integer.toString(-1))));
		nw.setCaseSensitive(new Boolean(node.getAttr("CaseSensitive",Boolean.FALSE.toString())).booleanValue());
		nw.setAdapter(node.getAttr("Adapter",null));
		// Missing DomainName and TypeName become empty strings here, unlike the null defaults of a
		// newly constructed criteria.
		nw.setEnvironment(node.getAttr("DomainName",""));
		nw.setTypeName(node.getAttr("TypeName",""));
		nw.setSearchString(node.getAttr("SearchString",null));
		nw.setMultiOperator(node.getAttr("MultiOperator",null));

		PPRCriteriaContext   crtCtx = null;
		PPRCriteriaCondition crtCnd = null;
		PPRCriteriaSort      crtSrt = null;
		PPRCriteriaFilter   crtFltr = null;
		// Children are appended in document order, and tags other than the four known ones are
		// skipped.
		Enumeration children = node.getChildren();
		while (children.hasMoreElements())
		{
			CATXMLNode aChild = (CATXMLNode)children.nextElement();
			String aChildTag = aChild.getTag();
			if ("Context".equals(aChildTag))
			{
				crtCtx = PPRCriteriaContext.readCriteriaContext(aChild);
				nw.addContext(crtCtx);
			}
			else if ("Condition".equals(aChildTag))
			{
				crtCnd = PPRCriteriaCondition.readCriteriaCondition(aChild);
				nw.addCondition(crtCnd);
			}
			else if ("Sort".equals(aChildTag))
			{
				crtSrt = PPRCriteriaSort.readCriteriaSort(aChild);
				nw.addSort(crtSrt);
			}
			else if ("Filter".equals(aChildTag))
			{
				crtFltr = PPRCriteriaFilter.readCriteriaFilter(aChild);
				nw.addFilter(crtFltr);
			}
		}

		return nw;
	}

}
