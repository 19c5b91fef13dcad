// Stand-in for the host framework's message catalogs: the text of a key in
// resources/msgcatalog/<catalog>.properties under the install folders.
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class CATMessageCatalog {
	private CATEnvironment _env=null;

	CATMessageCatalog(CATEnvironment iEnv){
		_env=iEnv;
	}

	/**
	 * Gives null when the catalog or the key is absent.
	 */
	public String get(String iCatalog, String iKey){
		File afile=CATUtilities.searchFile(_env.getValue("CATInstallPath", null), "resources/msgcatalog/"+iCatalog+".properties");
		if (afile==null || iKey==null){
			return null;
		}
		Properties catalog=new Properties();
		try (InputStream in=new FileInputStream(afile)){
			catalog.load(in);
		}catch(IOException e){
			return null;
		}
		return catalog.getProperty(iKey);
	}
}
