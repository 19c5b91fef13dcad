// Stand-in for the host framework's environment: the values the host hands to its servers and
// sessions (CATInstallPath, ';'-separated install folders; CATSettingPath, the settings folder).
package com.lanvebex.catjsystem.catjsyenv;

import java.util.Properties;

public class CATEnvironment {
	private Properties _values=null;

	public CATEnvironment(Properties iValues){
		_values=iValues;
	}

	public String getValue(String iName, String iDefault){
		return _values.getProperty(iName, iDefault);
	}
}
