package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.catjsystem.CATSession;

/**
 * Interface to implement by adapters to provide information regarding the way the services should handle a PPRCriteria.
 * 
 */
public interface PPRCriteriaModelWidgetIF {

  /**
   * Method to retrieve the page which is used to display widget for a given criteria.
   * @param catSession
   *            the pointer to the CATSession instance
   * @param criteria
   *            the criteria to handle
   * @return the page to display.
   */

  public String getPreferredWidgetFor(CATSession catSession, PPRCriteria criteria);

  /**
   * Method to retrieve the advanced criteria associated to the given simple criteria if one should be used by the model
   * @param catSession
   *            the pointer to the CATSession instance
   * @param criteria
   *            the criteria to handle
   * @return the advanced criteria (null if any is associated to the simple criteria).
   */

  public PPRCriteria getAdvancedCriteriaFrom(CATSession catSession, PPRCriteria criteria);
}
