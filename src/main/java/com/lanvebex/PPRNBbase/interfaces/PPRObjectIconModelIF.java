package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

/**
 * Interface to used by the adapters to provide some information regarding the icons to use for the objects.
 * 
 */
public interface PPRObjectIconModelIF {

  /**
   * These are the iconSize codes for getIconName and getObjectStateBasedIconName. As compile-time
   * constants they are inlined into callers and implementations, so their values must not change.
   */
  public static final int NORMAL_SIZE = 0;
  public static final int SMALL_SIZE = 1;
  public static final int FULL_SIZE = 2;

  /**
   * Method to set the common prefix to use for all the icons returned to the PPR framework
   * @param iconLocation : the common prefix. If not set, no prefix will be used
   */
  public void setObjectIconPrefix(String iconLocation);
  /**
   * Method to retrieve the Icon to use for a given object based on its attribute.
   * Note that icon name can be completed by the location for all the icon jar file
   * @param session : the pointer to the CATSession instance
   * @param portalUID : to uniquely identify the object
   * @param iconSize : Icon size to use (NORMAL_SIZE, SMALL_SIZE or FULL_SIZE)
   * @return the name of the Icon (with extension) to associate to this object
   */
  public String getIconName(CATSession session, PortalUID portalUID, int iconSize);
  
  /**
   * Method to retrieve the Icon to use for a given object based on the State of this object.
   * Note that icon name can be completed by the location for all the icon jar file
   * @param session : the pointer to the CATSession instance
   * @param portalUID : to uniquely identify the object
   * @param iconSize : Icon size to use (NORMAL_SIZE, SMALL_SIZE or FULL_SIZE)
   * @return the name of the Icon (with extension) to associate to this object
   */  
  public String getObjectStateBasedIconName(CATSession session, PortalUID portalUID, int iconSize);

}
