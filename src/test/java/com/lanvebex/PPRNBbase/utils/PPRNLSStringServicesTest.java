/*
 * Checks how internal names map to catalog texts through the Types catalog written for each test:
 * converting arrays of NLS strings and of messages, filtering them by wildcard patterns, finding
 * an entry by internal name, NLS name or either, and dumping entries as text.
 */
package com.lanvebex.PPRNBbase.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.lanvebex.PPRNBbase.TestInstall;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringIF;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRMsgString;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSString;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSStringArray;
import com.lanvebex.catjsystem.CATSession;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PPRNLSStringServicesTest {

	@TempDir File root;
	CATSession session;

	@BeforeEach
	void catalog() throws Exception{
		// The file holds a backslash-u escape, which Properties.load turns into è, giving Pièce.
		TestInstall.write(root, "resources/msgcatalog/Types.properties", "Part=Pi\\u00e8ce\nDoc=Document\n");
		session=TestInstall.session(root);
	}

	@Test
	void catalogLookUpFallsBackToTheInternalName(){
		PPRNLSStringArray array=new PPRNLSStringArray(new String[]{"Part", "Screw"}, "Types");
		// Without the flag the NLS names come back, Screw falling back to its internal name
		// because Types has no key for it; with true, the internal names come back.
		assertArrayEquals(new String[]{"Pièce", "Screw"}, PPRNLSStringServices.convertToString(session, array));
		assertArrayEquals(new String[]{"Part", "Screw"}, PPRNLSStringServices.convertToString(session, array, true));
		assertEquals("Pièce", array.getNLSName(session, "Part"));
		// Unknown is not in the array, so the result is null rather than a fallback.
		assertNull(array.getNLSName(session, "Unknown"));

		// Keys are paired with catalogs by position, so Doc is looked up in Other, which does not
		// exist.
		PPRMsgString[] messages=PPRMsgString.convertToMsgString(new String[]{"Part", "Doc", "Types"}, new String[]{"Types", "Other"});
		// Unlike NLS arrays, a message with no text gives null instead of its key.
		assertArrayEquals(new String[]{"Pièce", null, null}, PPRNLSStringServices.convertToString(session, messages));
		assertEquals("[Types,Types]", messages[2].toString());
		// A single catalog name applies to every key.
		assertArrayEquals(new String[]{"Pièce", "Document"}, PPRNLSStringServices.convertToString(session, PPRMsgString.convertToMsgString(new String[]{"Part", "Doc"}, "Types")));
	}

	@Test
	void filterBothForms(){
		// Only Apple gets an NLS name, apple; the other entries fall back to their internal names.
		PPRNLSStringIF[] strings=PPRNLSString.convertToNLSString(new String[]{"Apple", "Bob", "Crab", "Dog"}, new String[]{"apple"});
		// ';' separates the patterns, and the empty one between them adds nothing; Dog matches
		// neither A* nor *b.
		PPRNLSStringIF[] kept=PPRNLSStringServices.filterList(strings, "A*;;*b");
		assertArrayEquals(new String[]{"Apple", "Bob", "Crab"}, PPRNLSStringServices.convertToString(session, kept, true));
		assertArrayEquals(new String[]{"apple", "Bob", "Crab"}, PPRNLSStringServices.convertToString(session, kept));
		// A null pattern returns the very array it was given.
		assertSame(strings, PPRNLSStringServices.filterList(strings, (String)null));

		PPRNLSStringArrayIF array=new PPRNLSStringArray(new String[]{"Part", "Doc", "Pad"}, "Types");
		// Part (shown as Pièce) and Pad match P*; Doc does not.
		PPRNLSStringArrayIF filtered=PPRNLSStringServices.filterList(session, array, "P*");
		assertArrayEquals(new String[]{"Part", "Pad"}, PPRNLSStringServices.convertToString(session, filtered, true));
		assertArrayEquals(new String[]{"Pièce", "Pad"}, PPRNLSStringServices.convertToString(session, filtered));
		// An empty pattern also returns the same instance.
		assertSame(array, PPRNLSStringServices.filterList(session, array, ""));
	}

	@Test
	void searchByFlag(){
		// Internal names a and b with NLS names b and B, so b is the internal name of one entry
		// and the NLS name of the other.
		PPRNLSStringIF[] strings=PPRNLSString.convertToNLSString(new String[]{"a", "b"}, new String[]{"b", "B"});
		assertSame(strings[1], PPRNLSStringServices.getNLSString(session, strings, "b", PPRNLSStringServices.SEARCH_INTERNAL_NAME));
		assertSame(strings[0], PPRNLSStringServices.getNLSString(session, strings, "b", PPRNLSStringServices.SEARCH_NLS_NAME));
		// SEARCH_BOTH returns the first entry that matches either name: index 0, through its NLS
		// name.
		assertSame(strings[0], PPRNLSStringServices.getNLSString(session, strings, "b", PPRNLSStringServices.SEARCH_BOTH));
		// Flag 4 selects no kind of search and finds nothing.
		assertNull(PPRNLSStringServices.getNLSString(session, strings, "b", 4));
		assertEquals("B", PPRNLSStringServices.getNLSName(session, strings, "B"));
		// A name found nowhere is returned as given.
		assertEquals("zz", PPRNLSStringServices.getNLSName(session, strings, "zz"));

		PPRNLSStringArrayIF array=new PPRNLSStringArray(new String[]{"a", "b"}, new String[]{"b", "B"});
		assertEquals(1, PPRNLSStringServices.getNLSStringIndex(session, array, "b", PPRNLSStringServices.SEARCH_INTERNAL_NAME));
		assertEquals(0, PPRNLSStringServices.getNLSStringIndex(session, array, "b", PPRNLSStringServices.SEARCH_NLS_NAME));
		// Flag 0 gives -1, the not-found index.
		assertEquals(-1, PPRNLSStringServices.getNLSStringIndex(session, array, "b", 0));
		// toString prints the internal name and then the NLS name.
		assertEquals("[b,B]", PPRNLSStringServices.getNLSString(session, array, "B", PPRNLSStringServices.SEARCH_BOTH).toString());
		// Found by its internal name b, the entry's NLS name B is returned.
		assertEquals("B", PPRNLSStringServices.getNLSName(session, array, "b", PPRNLSStringServices.SEARCH_INTERNAL_NAME));
		assertEquals("zz", PPRNLSStringServices.getNLSName(session, array, "zz"));
		assertEquals("[a,b]", PPRNLSStringServices.getNLSStringAt(session, array, 0).toString());
	}

	@Test
	void dump(){
		StringBuffer sb=new StringBuffer();
		PPRNLSStringServices.dumpNLSStrings(session, sb, new PPRNLSStringArray(new String[]{"a", "b"}, new String[]{"A"}), true);
		PPRNLSStringServices.dumpNLSStrings(session, sb, new PPRNLSStringArray(new String[]{"a"}), false);
		PPRNLSStringServices.dumpNLSStrings(session, sb, new PPRNLSStringArray(new String[0]), true);
		// Each call appends to the buffer: the index, the internal name and, with true, the NLS
		// name, with b falling back to itself; an empty array writes No elements.
		assertEquals("[0,a,A][1,b,b][0,a][No elements]", sb.toString());
	}
}
