// Stand-in for the host framework's session manager: the host gives a session one, with its
// session type (bit 0: portal session).
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSession;

public class CATSessionManager {
	private int _sessionType=0;

	/**
	 * The host's side: gives the session this manager.
	 */
	public CATSessionManager(CATSession iSession, int iSessionType){
		_sessionType=iSessionType;
		iSession.setProperty("CATSessionManager", this);
	}

	/**
	 * Null when the host gave the session no manager.
	 */
	public static CATSessionManager getSessionManager(CATSession iSession){
		return (iSession==null)?null:(CATSessionManager)iSession.getProperty("CATSessionManager");
	}

	public int getSessionType(){
		return _sessionType;
	}
}
