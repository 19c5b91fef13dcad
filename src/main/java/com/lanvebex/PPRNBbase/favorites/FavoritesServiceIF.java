package com.lanvebex.PPRNBbase.favorites;

import com.lanvebex.PPRNBbase.uid.PortalUID;

/**
 * Interface of the favorites service that knows the bookmarks and collectors.
 * 
 */
public interface FavoritesServiceIF {

  public boolean isBookmarkUID(PortalUID portalUID);

  public PortalUID getBookmarkOriginalUid(PortalUID portalUID);
}
