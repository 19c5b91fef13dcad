// Stand-in for the collaborative workspace's favorites service: knows the bookmarks recorded
// through addBookmark, in one table for all its instances.
package com.lanvebex.enovcollaborativeworkspace.enovcwsjdialogctrl;

import com.lanvebex.PPRNBbase.favorites.FavoritesServiceIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;

import java.util.Hashtable;

public class FavoritesService implements FavoritesServiceIF {
	private static Hashtable _bookmarks=new Hashtable();

	/**
	 * The host's side: records a bookmark and the UID of its original.
	 */
	public static void addBookmark(PortalUID iBookmark, PortalUID iOriginal){
		_bookmarks.put(iBookmark.toString(), iOriginal);
	}

	public boolean isBookmarkUID(PortalUID iUID){
		return _bookmarks.containsKey(iUID.toString());
	}

	public PortalUID getBookmarkOriginalUid(PortalUID iUID){
		return (PortalUID)_bookmarks.get(iUID.toString());
	}
}
