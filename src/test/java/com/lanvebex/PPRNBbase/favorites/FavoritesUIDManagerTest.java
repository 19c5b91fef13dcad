/*
 * Registers two UIDs as bookmarks with the favorites service, then checks how the manager resolves
 * single UIDs and arrays of them to their originals, including null and non-bookmark input.
 */
package com.lanvebex.PPRNBbase.favorites;

import static org.junit.jupiter.api.Assertions.*;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.enovcollaborativeworkspace.enovcwsjdialogctrl.FavoritesService;

import org.junit.jupiter.api.Test;

class FavoritesUIDManagerTest {

	@Test
	void bookmarksResolveToTheirOriginal(){
		PortalUID bookmark=PortalUID.getPortalUID("Workspace", "b1", "o1", null);
		PortalUID original=PortalUID.getPortalUID("Product", "p1", "o2", "url");
		PortalUID plain=PortalUID.getPortalUID("Workspace", "b2", "o3", null);
		PortalUID other=PortalUID.getPortalUID("Other", "b1", "o1", null);
		FavoritesService.addBookmark(bookmark, original);
		FavoritesService.addBookmark(other, original);

		assertSame(original, FavoritesUIDManager.getOriginalPortalUID(bookmark));
		// A new UID with the same fields also resolves, so the lookup is not by object identity.
		assertSame(original, FavoritesUIDManager.getOriginalPortalUID(null, PortalUID.getPortalUID("Workspace", "b1", "o1", null)));
		assertSame(plain, FavoritesUIDManager.getOriginalPortalUID(plain));
		// Although registered as a bookmark, the "Other" UID comes back unchanged.
		assertSame(other, FavoritesUIDManager.getOriginalPortalUID(other));
		assertNull(FavoritesUIDManager.getOriginalPortalUID(null));

		PortalUID[] uids=new PortalUID[]{bookmark, null, plain, other};
		// Nulls keep their place in the result, and non-bookmarks are kept as they are.
		assertArrayEquals(new PortalUID[]{original, null, plain, other}, FavoritesUIDManager.getOriginalPortalUIDs(uids));
		// The input array is left untouched, so the result is a separate array.
		assertSame(bookmark, uids[0]);
		assertNull(FavoritesUIDManager.getOriginalPortalUIDs(null));
	}
}
