package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.catjsystem.CATSession;

/**
 * Interface of a list of internal names with their NLS names.
 * 
 */
public interface PPRNLSStringArrayIF {

  /**
   * Retrieve handled names count
   * @return name count
   */
  public int getNameCount();

  /**
   * Retrieve a specific name based on it's index
   * @param index
   * @return the name
   */
  public String getInternalName(int index);

  /**
   * Retrieve NL Name of a specific name based on it's index
   * @param session : the current CATSession instance
   * @param index
   * @return name
   */
  public String getNLSName(CATSession session, int index);
}
