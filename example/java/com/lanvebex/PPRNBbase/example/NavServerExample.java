/*
 * Builds an environment whose install path is the first argument, or example/install, with a
 * "settings" subfolder as its setting path, and opens a session on it. It then starts the
 * navigator server through the server manager and asks it, with that session, for the raw
 * adapters, the adapter list and each raw adapter's widgets with their commands, printing each
 * answer.
 */
package com.lanvebex.PPRNBbase.example;

import com.lanvebex.PPRNBbase.server.CATPPRNavServer;
import com.lanvebex.catjsystem.CATServerManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.Properties;

/**
 * The host's side: starts the navigator server on example/install and prints what it offers to a
 * session.
 */
public class NavServerExample {

	public static void main(String[] args){
		// The install path is made absolute, so a relative argument or the default is resolved
		// against the working directory once, before the environment stores it.
		File install=new File(args.length>0?args[0]:"example/install").getAbsoluteFile();
		Properties values=new Properties();
		values.setProperty("CATInstallPath", install.getPath());
		values.setProperty("CATSettingPath", new File(install, "settings").getPath());
		CATEnvironment env=new CATEnvironment(values);
		CATSession session=new CATSession(env);

		// The cast needs the started server to be a CATPPRNavServer, or a ClassCastException ends
		// the run.
		CATPPRNavServer server=(CATPPRNavServer)CATServerManager.startServer(env, "CATPPRNavServer", new CATPPRNavServer());
		String[] adapters=server.getRawAdapters(session);
		System.out.println("Raw adapters: "+String.join(", ", adapters));
		// Collections.list copies the returned Enumeration into a list, so println prints its
		// elements.
		System.out.println("Adapter list: "+Collections.list(server.getAdapterList(session)));
		for (int i=0; i<adapters.length; i++){
			System.out.println("Widgets of "+adapters[i]+": "+server.getSupportedAccessWidgetsWithCommand(session, adapters[i]));
		}
	}
}
