package com.lanvebex.PPRNBbase.utils;

import com.lanvebex.catjsystem.CATSession;

/**
 * Services on the portal a session is in.
 */
public class PPRPortalServices {

	/**
	 * The session property "CurrentPortal", which the portal host sets; null when none.
	 */
	public static String getCurrentPortal(CATSession iSession){
		return (String) iSession.getProperty("CurrentPortal");
	}
}
