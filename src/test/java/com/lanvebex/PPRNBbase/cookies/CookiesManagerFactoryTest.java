/*
 * Checks that the cookies factory is one object per session instance and is null for a null
 * session. It also checks that setting cookies on an adapter merges them by name: same-named
 * cookies are replaced in place, new names are appended, and nulls and empty input change nothing.
 */
package com.lanvebex.PPRNBbase.cookies;

import static org.junit.jupiter.api.Assertions.*;

import com.lanvebex.PPRNBbase.TestInstall;
import com.lanvebex.catjsystem.CATSession;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CookiesManagerFactoryTest {

	@TempDir File root;

	@Test
	void cookiesOfASessionMergeByName(){
		CATSession session=TestInstall.session(root);
		CookiesManagerFactory factory=CookiesManagerFactory.getCookiesManagerFactory(session);
		assertSame(factory, CookiesManagerFactory.getCookiesManagerFactory(session));
		// A second session on the same folder gets another factory, so the factory follows the
		// session object, not the install.
		assertNotSame(factory, CookiesManagerFactory.getCookiesManagerFactory(TestInstall.session(root)));
		assertNull(CookiesManagerFactory.getCookiesManagerFactory(null));
		assertNull(factory.getCookies("Ad"));

		AdapterCookie a=new AdapterCookie("a", "1"), b=new AdapterCookie("b", "2");
		AdapterCookie b2=new AdapterCookie("b", "3"), c=new AdapterCookie("c", "4");
		factory.setCookies("Ad", new AdapterCookie[]{a, b});
		factory.setCookies("Ad", new AdapterCookie[]{b2, null, c, new AdapterCookie(null, "5")});
		// Trace: {a,b} then {b2,null,c,nameless} gives b2 in b's place, c appended, and the null
		// and the null-named cookie dropped, so {a,b2,c}.
		assertArrayEquals(new AdapterCookie[]{a, b2, c}, factory.getCookies("Ad"));
		factory.setCookies("Ad", null);
		factory.setCookies("Ad", new AdapterCookie[0]);
		factory.setCookie("Ad", null);
		assertArrayEquals(new AdapterCookie[]{a, b2, c}, factory.getCookies("Ad"));
		// A single cookie named b replaces b2 in its slot.
		factory.setCookie("Ad", b);
		assertArrayEquals(new AdapterCookie[]{a, b, c}, factory.getCookies("Ad"));
		assertNull(factory.getCookies("Other"));
	}
}
