package com.lanvebex.PPRNBbase.favorites;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

/**
 * Utility class to manage portal UID for either bookmarks or collectors.
 * 
 */
public class FavoritesUIDManager {

  static String package_class = "com.lanvebex.enovcollaborativeworkspace.enovcwsjdialogctrl.FavoritesService";

  public FavoritesUIDManager() {
    package_class = package_class.intern();
  }

  /**
   * Method to retrieve the original UID from one bookmark or collector.
   * Client programs should call FavoritesUIDManager.getOriginalPortalUID() method instead.
   * @param bookmarkUID
   *            the UID of the bookmark or collector
   */
  public PortalUID getOriginalUID(PortalUID bookmarkUID) {

    // A null UID gives null.
    if(bookmarkUID == null) {
      return null;
    }

    FavoritesServiceIF services = FavoritesAccessFactory.getFavoritesAccess();
    // Only UIDs the favorites service recognises as bookmarks are resolved. Any other UID is
    // returned unchanged.
    if(services.isBookmarkUID(bookmarkUID)) {
      return services.getBookmarkOriginalUid(bookmarkUID);
    }

    return bookmarkUID;
  }

  /**
   * Method to retrieve the original UID from one bookmark or collector.
   * 
   * @param catSession
   *            the pointer to the CATSession instance
   * @param bookmarksUID
   *            the UID of the bookmark or collector
   */
  public static final PortalUID getOriginalPortalUID(CATSession catSession, PortalUID bookmarksUID) {
    PortalUID portalUID = bookmarksUID;

    // Only UIDs whose adapter is "Workspace" are looked up. Null and all other UIDs are returned
    // as given.
    if(bookmarksUID != null && "Workspace".equals(bookmarksUID.getAdapter())) {
      portalUID = new FavoritesUIDManager().getOriginalUID(bookmarksUID);
    }

    return portalUID;
  }

  /**
   * Method to retrieve the original UID from one bookmark or collector.
   * 
   * @param bookmarksUID
   *            the UID of the bookmark or collector
   */
  public static final PortalUID getOriginalPortalUID(PortalUID bookmarksUID) {
    return getOriginalPortalUID(null, bookmarksUID);
  }

  /**
   * Method to retrieve the original UIDs for a list of UIDs.
   * 
   * @param catSession
   *            the pointer to the CATSession instance
   * @param portalUIDs
   *            the array of UID of the bookmark or collector
   */
  public static final PortalUID[] getOriginalPortalUIDs(CATSession catSession, PortalUID[] portalUIDs) {
    PortalUID[] portalUID = null;

    if(portalUIDs != null) {
      // The result is a new array of the same length, and the input array is not modified. Null
      // entries stay null, and a null array gives null.
      portalUID = new PortalUID[portalUIDs.length];
      FavoritesUIDManager favoritesUIDManager = null;
      for(int i = 0; i < portalUIDs.length; i++) {
        portalUID[i] = portalUIDs[i];
        if((portalUIDs[i] != null) && "Workspace".equals(portalUIDs[i].getAdapter())) {
          // A single manager is created lazily, and only when at least one entry belongs to
          // "Workspace".
          if(favoritesUIDManager == null) {
            favoritesUIDManager = new FavoritesUIDManager();
          }
          portalUID[i] = favoritesUIDManager.getOriginalUID(portalUIDs[i]);
        }
      }
    }

    return portalUID;
  }
  /**
   * Method to retrieve the original UIDs for a list of UIDs.
   * 
   * @param portalUIDs
   *            the array of UID of the bookmark or collector
   */
  public static final PortalUID[] getOriginalPortalUIDs(PortalUID[] portalUIDs) {
    return getOriginalPortalUIDs(null, portalUIDs);
  }
}
