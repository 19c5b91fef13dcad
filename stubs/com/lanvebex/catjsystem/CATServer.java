// Stand-in for the host framework's server base: the host starts a server through
// CATServerManager, which calls init and marks it up.
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

public abstract class CATServer {
	public static final int CATSERVER_UP=1;
	int _status=0;

	public int getServerStatus(){
		return _status;
	}

	protected abstract void init(CATEnvironment iEnv);

	protected abstract void destroy();
}
