// Stand-in for the host framework's server manager: starts servers under a name and gives them
// back.
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

import java.util.Hashtable;

public class CATServerManager {
	private static Hashtable _servers=new Hashtable();

	/**
	 * The host's side: calls init, marks the server up and keeps it under its name.
	 */
	public static CATServer startServer(CATEnvironment iEnv, String iName, CATServer iServer){
		iServer.init(iEnv);
		iServer._status=CATServer.CATSERVER_UP;
		_servers.put(iName, iServer);
		return iServer;
	}

	/**
	 * Null for a name never started.
	 */
	public static CATServer getServer(CATEnvironment iEnv, String iName){
		return (CATServer)_servers.get(iName);
	}
}
