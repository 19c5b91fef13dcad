package com.lanvebex.PPRNBbase.interfaces.implementation;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.PPRCriteriaModelCaseSensitiveIF;
import com.lanvebex.PPRNBbase.interfaces.PPRCriteriaModelCountIF;
import com.lanvebex.PPRNBbase.interfaces.PPRCriteriaModelIF;
import com.lanvebex.PPRNBbase.interfaces.PPRCriteriaModelWidgetIF;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.catjsystem.CATSession;

/**
 * Default implementation of the Interface PPRCriteriaModelIF  
 * 
 */

public class PPRCriteriaModel implements PPRCriteriaModelIF, PPRCriteriaModelCaseSensitiveIF, PPRCriteriaModelCountIF, PPRCriteriaModelWidgetIF
{

   /**
    * Retrieve all Environment names  
    * Default implementation returns empty array 
    * @param session :  the current CATSession instance
    * @return an empty list
    * @throws CATPPRAccessError
    */
   public PPRNLSStringArrayIF getEnvironmentList(CATSession session) throws CATPPRAccessError
   {      
      // Every query in this model reports nothing: empty lists, empty definitions, false and no
      // change. Adapters override what they support. A new empty array is built on each call,
      // never null.
      return new PPRNLSStringArray(new String[0]);
   }
   
   /**
    * Retrieve all container object types for an Environment 
    * Default implementation returns empty array  
    * @param session : the current CATSession instance
    * @param Environment :the environment name 
    * @return an empty list
    * @throws CATPPRAccessError
    */
   public PPRNLSStringArrayIF getTypeList(CATSession session, String Environment) throws CATPPRAccessError
   {    
      // No container types are reported for any environment.
      return new PPRNLSStringArray(new String[0]);
   }

   /**
    * Retrieve attribute list definition  
    * Default implementation returns empty object 
    * @param session :  the current CATSession instance
    * @param environment : the Environment name 
    * @param Type :  the type name 
    * @param Attribute : attribute name 
    * @return return attributes definitions
    * @throws CATPPRAccessError
    */
   public PPRAttributesDefinitionIF getAttributesDefinition(CATSession session, String environment, String type, String attribute)  throws CATPPRAccessError
   {      
      // Returns a default-built, non-null definition whatever the environment, type or attribute.
      return new PPRAttributesDefinition();
   }


   /**
    * Return Searchable type list for Quick Search 
    * Default implementation returns empty array 
    * @param session :  the current CATSession instance
    * @return an empty list
    * @throws CATPPRAccessError
    */
   public PPRNLSStringArrayIF getQuickSearchTypeList(CATSession session) throws CATPPRAccessError
   {
      // An empty list means no type is offered for quick search.
      return new PPRNLSStringArray(new String[0]);
   }

   /**
    * Return Environment and Searchable type for Quick Search 
    * Default implementation returns empty array 
    * @param session :  the current CATSession instance
    * @param StringToSearch :  the specific type to be search 
    * @return an empty array
    * @throws CATPPRAccessError
    */
   public String[] getQuickSearchEnvironmentAndType(CATSession session, String StringToSearch) throws CATPPRAccessError
   {
      // Returns an empty array, never null.
      return new String[0];
   }

   /**
    * check if a specific environment is case sensitive
    * Default implementation returns false 
    * @param session :  the current CATSession instance
    * @param environment :  the environment name 
    * @param type :  the type  name 
    * @param attribute :  the attribute tested 
    * @return : true or false 
    * @throws CATPPRAccessError
    */
   public boolean isCaseSensitive(CATSession session, String environment, String type, String attribute) throws CATPPRAccessError
   {
      // By default every attribute is compared case-insensitively.
      return false;
   }

   /**
    * check if a specific environment supports case sensitivity
    * Default implementation returns false 
    * @param session :  the current CATSession instance
    * @param environment :  the environment name 
    * @param type :  the type name 
    * @param attribute :  the attribute tested 
    * @return : true or false 
    * @throws CATPPRAccessError
    */   public boolean supportsCaseSensitivitySetting(CATSession session, String environment, String type, String attribute) throws CATPPRAccessError
    {
       // False means callers should not offer a case-sensitivity choice.
       return false;
    }
/**
 * check if a specific environment supports Search Count
 * Default implementation returns false 
 * @param session :  the current CATSession instance
 * @param environment :  the environment name 
 * @param type :  the type name 
 * @param attribute :  the attribute tested 
 * @return : true or false 
 * @throws CATPPRAccessError
 */

    public boolean supportsCount(CATSession session, String environment, String type, String attribute) throws CATPPRAccessError
    {
       // False means no search count is offered for any environment, type or attribute.
       return false;
    }

    /**
     * Method to retrieve the preferred page to display for a criteria default implementation look for advanced search and set up accordingly
     * @param catSession : the pointer to the CATSession instance
     * @param criteria : the pointer to the PPRCriteria instance
     * @return the page to use to display the advanced window
     */
    public String getPreferredWidgetFor(CATSession catSession, PPRCriteria criteria)
    {
      String widget = "SimpleSearch";
      // search type 2 is the advanced search
      if((criteria != null) && (criteria.getSearchType() == PPRCriteria.INTERMEDIATE))
      {
        widget = "AdvancedSearch";
      }
    
      return widget;
    }
  
  /**
   * Method to retrieve the associated advance search widget 
   * @param catSession : the pointer to the CATSession instance
   * @param criteria : the simple criteria
   * @return : the given criteria
   */
  public PPRCriteria getAdvancedCriteriaFrom(CATSession catSession, PPRCriteria criteria)
  {
    // The given instance is returned itself, not a copy, so the simple criteria doubles as the
    // advanced one. Null stays null.
    return criteria;
  }
}
