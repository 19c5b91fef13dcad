package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.catjsystem.CATSession;

/**
 * Interface to implement by adapters to tell whether a search count is offered.
 * 
 */
public interface PPRCriteriaModelCountIF {

  public boolean supportsCount(CATSession session, String environment, String type, String attribute) throws CATPPRAccessError;
}
