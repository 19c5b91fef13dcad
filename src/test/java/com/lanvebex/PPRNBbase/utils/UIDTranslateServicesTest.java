/*
 * Checks that a portal UID is translated by the service class that a .settings file under
 * resources/convertor names for its adapter, with optional _3D and _2D variants. Each nested
 * service marks its result with a prefix, so an expected string shows which one ran, and TwoD
 * always throws so that the failure path is exercised. The install and the session are built once
 * for the whole class.
 */
package com.lanvebex.PPRNBbase.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.lanvebex.PPRNBbase.TestInstall;
import com.lanvebex.PPRNBbase.exception.TranslateServiceException;
import com.lanvebex.PPRNBbase.interfaces.ITranslateService;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UIDTranslateServicesTest {

	/** Translate services as an adapter hands them in. */
	public static class Plain implements ITranslateService {
		public String translate(PortalUID uid) throws TranslateServiceException { return "plain:"+uid; }
	}
	public static class ThreeD implements ITranslateService {
		public String translate(PortalUID uid) throws TranslateServiceException { return "3d:"+uid; }
	}
	public static class TwoD implements ITranslateService {
		public String translate(PortalUID uid) throws TranslateServiceException { throw new TranslateServiceException("no 2D for "+uid.getAdapter()); }
	}

	@TempDir static File root;
	static CATSession session;

	@BeforeAll
	static void settings() throws Exception{
		String name=UIDTranslateServicesTest.class.getName();
		// Keys use the encoded adapter name, so My Adapter appears as My+Adapter, and the '$' in
		// each value is the binary name of a nested class.
		TestInstall.write(root, "resources/convertor/Translate.settings", "My+Adapter="+name+"$Plain\nMy+Adapter_3D="+name+"$ThreeD\n");
		// Other has only a _2D entry.
		TestInstall.write(root, "resources/convertor/Other.settings", "Other_2D="+name+"$TwoD\n");
		session=TestInstall.session(root);
	}

	@Test
	void theServiceOfTheAdapterAndTypeAnswers() throws Exception{
		PortalUID uid=PortalUID.getPortalUID("My Adapter", "u", null, null);
		assertEquals("plain:Type=My+Adapter&UUID=u", UIDTranslateServices.translate(session, uid));
		assertEquals("3d:Type=My+Adapter&UUID=u", UIDTranslateServices.translate(session, UIDTranslateServices.TRANSLATE_3D_SERVICE, uid));
		// There is no _2D key for My+Adapter, so the 2D request falls back to the plain service.
		assertEquals("plain:Type=My+Adapter&UUID=u", UIDTranslateServices.translate(session, UIDTranslateServices.TRANSLATE_2D_SERVICE, uid));
		// Without a session argument, the same service answers.
		assertEquals("plain:Type=My+Adapter&UUID=u", UIDTranslateServices.translate(uid));

		PortalUID other=PortalUID.getPortalUID("Other", "u", null, null);
		// Other has no plain entry, which gives null rather than an exception.
		assertNull(UIDTranslateServices.translate(session, other));
		TranslateServiceException error=assertThrows(TranslateServiceException.class,
			() -> UIDTranslateServices.translate(session, UIDTranslateServices.TRANSLATE_2D_SERVICE, other));
		assertEquals("no 2D for Other", error.getMessage());
		// An adapter with no entry has no service.
		assertNull(UIDTranslateServices.getTranslateServiceFor(session, "None", UIDTranslateServices.TRANSLATE_3D_SERVICE));
	}
}
