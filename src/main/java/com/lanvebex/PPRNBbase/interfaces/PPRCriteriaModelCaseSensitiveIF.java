package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.catjsystem.CATSession;

/**
 * Interface to implement by adapters to tell how case sensitivity is handled.
 * 
 */
public interface PPRCriteriaModelCaseSensitiveIF {

  public boolean isCaseSensitive(CATSession session, String environment, String type, String attribute) throws CATPPRAccessError;

  public boolean supportsCaseSensitivitySetting(CATSession session, String environment, String type, String attribute) throws CATPPRAccessError;
}
