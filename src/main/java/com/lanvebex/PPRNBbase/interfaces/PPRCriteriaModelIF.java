/*
 * Adapters describe what can be searched: the list of environments, the types of one environment,
 * an attributes definition for an environment, type and attribute, and a separate quick-search
 * type list. getQuickSearchEnvironmentAndType maps a search string to an environment and type as a
 * string array.
 */
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.catjsystem.CATSession;

/**
 * Interface to implement by adapters to describe what can be searched.
 * 
 */
public interface PPRCriteriaModelIF {

  public PPRNLSStringArrayIF getEnvironmentList(CATSession session) throws CATPPRAccessError;

  public PPRNLSStringArrayIF getTypeList(CATSession session, String Environment) throws CATPPRAccessError;

  public PPRAttributesDefinitionIF getAttributesDefinition(CATSession session, String environment, String type, String attribute) throws CATPPRAccessError;

  public PPRNLSStringArrayIF getQuickSearchTypeList(CATSession session) throws CATPPRAccessError;

  public String[] getQuickSearchEnvironmentAndType(CATSession session, String StringToSearch) throws CATPPRAccessError;
}
