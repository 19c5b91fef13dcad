/*
 * Exercises CATPPRNavServer against a throwaway install written into a temporary folder before
 * each test: two environment property files, four adapter descriptions, two message catalogs and
 * an adapter settings file. Each test starts a fresh server through CATServerManager, which calls
 * its init with the session's environment, and then queries it with that session. The expectations
 * cover which adapters load and are usable, which widgets an adapter exposes and with what
 * command, which adapters answer for a widget under their catalog names, and how the session's
 * portal narrows the widgets. System properties and the manager's server table are static, so they
 * outlive each test and each start overwrites them.
 */
package com.lanvebex.PPRNBbase.server;

import static org.junit.jupiter.api.Assertions.*;

import com.lanvebex.PPRNBbase.TestInstall;
import com.lanvebex.PPRNBbase.interfaces.PPRFactoryCommandIF;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjsystem.CATServerManager;
import com.lanvebex.catjsystem.CATSession;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CATPPRNavServerTest {

	/** A factory as an adapter hands it in: supports its widget for criterion "crit1" only. */
	public static class TestFactory implements PPRFactoryCommandIF {
		/**
		 * Supports the widget only for criterion crit1, whatever the widget, adapter or last
		 * argument.
		 */
		public boolean isWidgetSupported(CATSession s, String w, String a, String c, String f){ return "crit1".equals(c); }
		/**
		 * Joins every argument with colons, so an expected string shows which values reached the
		 * factory; a null argument appears as the text null.
		 */
		public String getCommand(CATSession s, String w, String a, String c, String f){ return "cmd:"+w+":"+a+":"+c+":"+f; }
	}

	/**
	 * A new folder for each test, so no install file carries over between tests.
	 */
	@TempDir File root;
	CATSession session;
	CATPPRNavServer server;

	@BeforeEach
	void install() throws Exception{
		String access="resources/pprregistry/access/";
		// Both files set Test.Shared, so the first test can see which file's value ends up in the
		// system properties.
		TestInstall.write(root, "resources/pprnavigator/PPRNavEnvironment.properties", "Test.Shared=first\nTest.Only1=one\n");
		TestInstall.write(root, "resources/pprnavigator/Env3dcomNavigator.properties", "Test.Shared=second\n");
		// QueryAdapter covers each widget case: supported with and without a Command or Factory,
		// explicitly unsupported (Hidden), unflagged (NoFlag), and Custom, which is supported yet
		// has no command. The Factory attributes name TestFactory by its binary name, which uses
		// '$' for the nested class.
		TestInstall.write(root, access+"QueryAdapter.XMLAdapter", "<Adapter Name='QueryAdapter' MsgCatalog='QueryCatalog'>"
			+"<Widget Id='SimpleSearch' IsSupported='true'/><Widget Id='QuickSearch' IsSupported='TRUE'/>"
			+"<Widget Id='AdvancedSearch' IsSupported='true'/><Widget Id='Properties' IsSupported='true'/>"
			+"<Widget Id='Explore' IsSupported='true' Command='ExploreCmd' Factory='"+TestFactory.class.getName()+"'/>"
			+"<Widget Id='Expand' IsSupported='true' Factory='"+TestFactory.class.getName()+"'/>"
			+"<Widget Id='Hidden' IsSupported='false' Command='x'/><Widget Id='NoFlag' Command='x'/>"
			+"<Widget Id='Custom' IsSupported='true'/>"
			+"<Impl Id='GraphWalker' Value='walker'/><Impl Id='nodefactory' Value='mine'/>"
			+"<SettingsLayout><Page/></SettingsLayout>"
			+"<Portal Id='P1' IsSupported='true'/><Portal Id='P2' IsSupported='false'/></Adapter>");
		TestInstall.write(root, access+"wec.XMLAdapter", "<Adapter Name='wec' MsgCatalog='WecCatalog'><Widget Id='QuickSearch' IsSupported='true'/></Adapter>");
		TestInstall.write(root, access+"Workspace.XMLAdapter", "<Adapter Name='Workspace' MsgCatalog='WsCatalog'><Widget Id='QuickSearch' IsSupported='true'/></Adapter>");
		// A truncated document: the adapter file that fails to parse in the first test.
		TestInstall.write(root, access+"RELNAVSESSION.XMLAdapter", "<Adapter Name=");
		// QueryCatalog has the key Adapter, which gives QueryAdapter its NLS name; WecCatalog
		// lacks that key, so wec keeps its internal name.
		TestInstall.write(root, "resources/msgcatalog/QueryCatalog.properties", "Adapter=Query NLS\n");
		TestInstall.write(root, "resources/msgcatalog/WecCatalog.properties", "Other=x\n");
		// Names Workspace, which has an adapter file, and Missing, which has none.
		TestInstall.write(root, "settings/PPRNavigator/AdapterSettings.xml", "<Adapters><Adapter Name='Workspace'/><Adapter Name='Missing'/></Adapters>");
		// Two install folders, the temporary root and B; the new session also becomes the thread's
		// current one.
		session=new CATSession(TestInstall.env(root.getPath()+";B", root));
		// Registers the server under CATPPRNavServer, replacing the previous test's server of that
		// name in the static table.
		server=(CATPPRNavServer)CATServerManager.startServer(session.getEnv(), "CATPPRNavServer", new CATPPRNavServer());
	}

	/**
	 * Sorts a clone because Arrays.asList writes through to its array, so the caller's array keeps
	 * its order.
	 */
	private static List sorted(String[] names){
		List list=Arrays.asList(names.clone());
		Collections.sort(list);
		return list;
	}

	/**
	 * Collects either each entry's catalog name or its internal name, sorted so the assertions
	 * ignore order.
	 */
	private static List names(PPRNLSStringArrayIF array, CATSession session, boolean nls){
		String[] names=new String[array.getNameCount()];
		for (int i=0; i<names.length; i++){
			names[i]=nls?array.getNLSName(session, i):array.getInternalName(i);
		}
		return sorted(names);
	}

	@Test
	void startCopiesPropertiesAndLoadsEveryAdapterFile(){
		// The value from Env3dcomNavigator.properties is expected to win over the one from
		// PPRNavEnvironment.properties, while keys set only in the first file still arrive.
		assertEquals("second", System.getProperty("Test.Shared"));
		assertEquals("one", System.getProperty("Test.Only1"));
		// Each install folder gets //docs//java appended and the results are rejoined with ';', so
		// root;B gives root//docs//java;B//docs//java.
		assertEquals(root.getPath()+"//docs//java;B//docs//java", System.getProperty("DocsJavaPath"));
		assertSame(server, CATServerManager.getServer(session.getEnv(), "CATPPRNavServer"));
		// Every .XMLAdapter file is registered under its file name without the extension.
		assertEquals(List.of("QueryAdapter", "RELNAVSESSION", "Workspace", "wec"), sorted(server.getRawAdapters(session)));
		// The file that does not parse is registered by its name and declares nothing.
		assertEquals(0, server.getSupportedAccessWidgets(session, "RELNAVSESSION").length);
		assertNull(server.getSettingsLayout(session, "RELNAVSESSION"));
		assertNull(server.getSupportedPortals(session, "RELNAVSESSION"));
	}

	@Test
	void adaptersOfASession(){
		// Unsorted, Workspace is expected first, although the file listing puts QueryAdapter and
		// RELNAVSESSION before it, so the raw order is not the file order.
		assertEquals("Workspace", server.getRawAdapters(session)[0]);
		// Missing is not loaded, Workspace is configured but unlicensed, the others are inner.
		assertFalse(server.getAdapterList(session).hasMoreElements());
		assertFalse(server.checkAdapter(session, "Workspace"));
		assertTrue(CATPPRNavServer.isInnerAdapter("QueryAdapter") && CATPPRNavServer.isInnerAdapter("CATSetting")
			&& CATPPRNavServer.isInnerAdapter("wec") && CATPPRNavServer.isInnerAdapter("RELNAVSESSION"));
		assertFalse(CATPPRNavServer.isInnerAdapter("Workspace"));
		// Having failed the check, Workspace exposes no widgets, although its file declares
		// QuickSearch.
		assertEquals(0, server.getSupportedAccessWidgets(session, "Workspace").length);
	}

	@Test
	void widgetsOfAnInnerAdapter(){
		// Six of the nine widgets: Hidden (IsSupported false) and NoFlag (no IsSupported) are left
		// out, and so is Custom, which is supported but has no Command, no Factory and no standard
		// command.
		assertEquals(List.of("AdvancedSearch", "Expand", "Explore", "Properties", "QuickSearch", "SimpleSearch"),
			sorted(server.getSupportedAccessWidgets(session, "QueryAdapter")));
		Hashtable commands=server.getSupportedAccessWidgetsWithCommand(session, "QueryAdapter");
		// Explore has both a Command and a Factory, and its Command attribute is what comes back;
		// the standard widgets below, which have no Command, get fixed command names.
		assertEquals("ExploreCmd", commands.get("Explore"));
		assertEquals("QuickSearch", commands.get("QuickSearch"));
		assertEquals("PPRSimpleCriteria", commands.get("SimpleSearch"));
		assertEquals("PPRAdvancedCriteria", commands.get("AdvancedSearch"));
		assertEquals("pprObjectProperties", commands.get("Properties"));

		// The factory is asked in context.
		assertTrue(Arrays.asList(server.getSupportedAccessWidgets(session, "QueryAdapter", "crit1", "f")).contains("Expand"));
		assertFalse(Arrays.asList(server.getSupportedAccessWidgets(session, "QueryAdapter", "crit2", "f")).contains("Expand"));
		assertEquals("cmd:Expand:QueryAdapter:crit1:f", server.getSupportedAccessWidgetsWithCommand(session, "QueryAdapter", "crit1", "f").get("Expand"));
		assertFalse(server.getSupportedAccessWidgetsWithCommand(session, "QueryAdapter", "crit2", "f").containsKey("Expand"));
		assertTrue(server.isWidgetSupported(session, "Expand", "QueryAdapter", "crit1", null));
		assertFalse(server.isWidgetSupported(session, "Expand", "QueryAdapter", "crit2", null));
		// The factory still supplies a command when it does not support the criterion; the null
		// last argument appears as the text null.
		assertEquals("cmd:Expand:QueryAdapter:crit2:null", server.getCommandForWidget(session, "Expand", "QueryAdapter", "crit2", null));
		assertEquals("ExploreCmd", server.getCommandForWidget(session, "Explore", "QueryAdapter", null, null));
		assertFalse(server.isWidgetSupported(session, "Hidden", "QueryAdapter", null, null));
		// Custom gets no command, matching its absence from the widget list.
		assertNull(server.getCommandForWidget(session, "Custom", "QueryAdapter", null, null));
	}

	@Test
	void adaptersForWidgetsWithTheirNLSNames(){
		PPRNLSStringArrayIF quick=server.getAdaptersSupportingAccessWidget(session, "QuickSearch");
		// Workspace's file also declares QuickSearch, yet only QueryAdapter and wec come back.
		assertEquals(List.of("QueryAdapter", "wec"), names(quick, session, false));
		// QueryAdapter reads the key Adapter in QueryCatalog and gets Query NLS; wec falls back to
		// its internal name because WecCatalog has no such key.
		assertEquals(List.of("Query NLS", "wec"), names(quick, session, true));
		// A null entry in the widget array does not widen the result: only QueryAdapter has
		// SimpleSearch.
		assertEquals(List.of("QueryAdapter"), names(server.getAdaptersSupportingAccessWidgets(session, new String[]{"SimpleSearch", null}, null), session, false));
		// With no widget filter, every usable adapter is returned.
		assertEquals(List.of("QueryAdapter", "wec"), names(server.getAdaptersSupportingAccessWidgets(session, null, null), session, false));
		// With QuickSearch in the third array, wec, whose only widget it is, drops out and
		// QueryAdapter stays.
		assertEquals(List.of("QueryAdapter"), names(server.getAdaptersSupportingAccessWidgets(session, null, new String[]{"QuickSearch"}), session, false));
		// A null widget name gives an empty array, not null.
		assertEquals(0, server.getAdaptersSupportingAccessWidget(session, null).getNameCount());
	}

	@Test
	void adapterDetails(){
		assertEquals("QueryCatalog", server.getMessageCatalogNameForAdapter(session, "QueryAdapter"));
		// Workspace's catalog is available even though its widgets are not.
		assertEquals("WsCatalog", server.getMessageCatalogNameForAdapter(session, "Workspace"));
		assertEquals("walker", server.getImplPropertyForAdapter(session, "QueryAdapter", "GraphWalker"));
		assertEquals("mine", server.getImplPropertyForAdapter(session, "QueryAdapter", "nodefactory"));
		// expansioncontroller is not declared, so a default class name ending in
		// GraphWalkerExpansionController is expected.
		assertTrue(server.getImplPropertyForAdapter(session, "QueryAdapter", "expansioncontroller").endsWith("GraphWalkerExpansionController"));
		// The SettingsLayout element itself comes back as a node.
		assertEquals("SettingsLayout", server.getSettingsLayout(session, "QueryAdapter").getTag());
		// Only the portals with IsSupported true are enumerated: P1, not P2.
		assertEquals(List.of("P1"), Collections.list(server.getSupportedPortals(session, "QueryAdapter")));
	}

	@Test
	void portalVisibilityInAPortalSession(){
		// Session type 1 sets bit 0, which marks a portal session; the manager stores itself as a
		// property of the session.
		new CATSessionManager(session, 1);
		session.setProperty("CurrentPortal", "P2");
		// QueryAdapter does not support P2, so all its widgets are hidden; wec declares no portals
		// and keeps its widget.
		assertEquals(0, server.getSupportedAccessWidgets(session, "QueryAdapter").length);
		assertEquals(1, server.getSupportedAccessWidgets(session, "wec").length);
		assertEquals(0, server.getSupportedAccessWidgets(session, "RELNAVSESSION").length);
		session.setProperty("CurrentPortal", "P1");
		// Under P1, which QueryAdapter supports, its six widgets come back.
		assertEquals(6, server.getSupportedAccessWidgets(session, "QueryAdapter").length);

		CATSession other=TestInstall.session(root);
		// Type 2 leaves bit 0 clear, so this session's CurrentPortal of P2 has no effect.
		new CATSessionManager(other, 2);
		other.setProperty("CurrentPortal", "P2");
		assertEquals(6, server.getSupportedAccessWidgets(other, "QueryAdapter").length);
	}

	@Test
	void noInstallPathMeansNoAdapters(){
		// An environment with no install path, started under another name so the main server stays
		// registered.
		CATPPRNavServer empty=(CATPPRNavServer)CATServerManager.startServer(TestInstall.env(null, root), "Empty", new CATPPRNavServer());
		// The raw adapter list is null here, while the look-ups below give empty arrays.
		assertNull(empty.getRawAdapters(session));
		assertEquals(0, empty.getAdaptersSupportingAccessWidgets(session, null, null).getNameCount());
		assertEquals(0, empty.getAdaptersSupportingAccessWidget(session, "QuickSearch").getNameCount());
	}
}
