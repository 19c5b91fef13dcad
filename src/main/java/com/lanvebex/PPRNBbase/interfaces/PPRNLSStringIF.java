package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.catjsystem.CATSession;

/**
 * Interface of an internal name paired with its NLS name.
 * 
 */
public interface PPRNLSStringIF {

  /**
   * Retrieve Internal name of the pair
   * @return name
   */
  public String getInternalName();

  /**
   * Retrieve NL Name of the pair
   * @param session : the current CATSession instance
   * @return name
   */
  public String getNLSName(CATSession session);
}
