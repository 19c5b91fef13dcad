// Stand-in for the host framework's session: a new session becomes the current one of its
// thread; it holds two property tables, one kept and one volatile.
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

import java.util.Hashtable;

public class CATSession {
	private static ThreadLocal _currentSession=new ThreadLocal();
	private CATEnvironment _env=null;
	private CATMessageCatalog _messageCatalog=null;
	private Hashtable _properties=new Hashtable();
	private Hashtable _volatileProperties=new Hashtable();

	public CATSession(CATEnvironment iEnv){
		_env=iEnv;
		_messageCatalog=new CATMessageCatalog(iEnv);
		_currentSession.set(this);
	}

	public static CATSession getCurrentSession(){
		return (CATSession)_currentSession.get();
	}

	public CATEnvironment getEnv(){
		return _env;
	}

	public CATMessageCatalog getMessageCatalog(){
		return _messageCatalog;
	}

	public Object getProperty(String iName){
		return _properties.get(iName);
	}

	public void setProperty(String iName, Object iValue){
		_properties.put(iName, iValue);
	}

	public Object getVolatileProperty(String iName){
		return _volatileProperties.get(iName);
	}

	public void setVolatileProperty(String iName, Object iValue){
		_volatileProperties.put(iName, iValue);
	}
}
