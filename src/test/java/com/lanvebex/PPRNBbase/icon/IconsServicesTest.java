/*
 * Writes two icon files under a temporary install and reloads the icons table before each test.
 * The tests then check case-insensitive lookup by type, the fallback to the "undefined" entry, a
 * settings file that replaces the files once the table is reloaded, and names cached at run time.
 */
package com.lanvebex.PPRNBbase.icon;

import static org.junit.jupiter.api.Assertions.*;

import com.lanvebex.PPRNBbase.TestInstall;
import com.lanvebex.catjsystem.CATSession;

import java.io.File;
import java.util.Hashtable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IconsServicesTest {

	@TempDir File root;
	CATSession session;

	@BeforeEach
	void iconFiles() throws Exception{
		// Both files name the document type, with different case and icons. The lookup at 789
		// expects doc.gif, so the iconsList.icons entry is the one kept.
		TestInstall.write(root, "resources/icons/iconsList.icons", "<Icons><Icon types='Document' name='doc.gif'/><Icon types='undefined' name='undef.gif'/></Icons>");
		TestInstall.write(root, "resources/icons/a.icons", "<Icons><Icon types='document' name='other.gif'/><Icon types='Part' name='part.gif'/></Icons>");
		session=TestInstall.session(root);
		// Forcing the reload makes each test start from these files rather than a table cached by
		// an earlier test.
		IconsServices.reloadIconsTable(session, true);
	}

	@Test
	void iconsFromTheFilesWithTheDefaultType(){
		assertEquals("doc.gif", IconsServices.getIconName(session, "DOCUMENT"));
		assertEquals("part.gif", IconsServices.getIconName(session, "part"));
		// An unknown type or a null type falls back to the icon of the "undefined" entry.
		assertEquals("undef.gif", IconsServices.getIconName(session, "Unknown"));
		assertEquals("undef.gif", IconsServices.getIconName(session, null));
		// Passing null as the default type gives no icon at all.
		assertNull(IconsServices.getIconName(session, "Unknown", null));
	}

	@Test
	void theSettingWinsOverTheFiles() throws Exception{
		TestInstall.write(root, "settings/PPRNavigator/IconsMTSettings.xml", "<Icons><Icon types='Document' name='set.gif'/></Icons>");
		// Without forcing, the cached table is returned as the same object and the new setting is
		// not read yet.
		Hashtable cached=IconsServices.reloadIconsTable(session, false);
		assertSame(cached, IconsServices.reloadIconsTable(session, false));
		assertEquals("doc.gif", IconsServices.getIconName(session, "Document"));
		assertNotSame(cached, IconsServices.reloadIconsTable(session, true));
		assertEquals("set.gif", IconsServices.getIconName(session, "Document"));
		// After the forced reload, the setting replaces the files entirely, so Part has no icon.
		assertNull(IconsServices.getIconName(session, "Part"));
	}

	@Test
	void aCachedMixedCaseTypeIsFound(){
		assertNull(IconsServices.cacheIconName(session, "Screw", "screw.gif"));
		assertEquals("screw.gif", IconsServices.getIconName(session, "Screw"));
		assertEquals("doc.gif", IconsServices.cacheIconName(session, "Document", "new.gif"));
		assertEquals("new.gif", IconsServices.getIconName(session, "document"));
	}

	@Test
	void aMixedCaseDefaultTypeIsFound(){
		assertEquals("doc.gif", IconsServices.getIconName(session, "Unknown", "Document"));
	}
}
