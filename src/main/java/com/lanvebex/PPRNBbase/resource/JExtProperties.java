package com.lanvebex.PPRNBbase.resource;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Properties loaded from resources/<path>, the first found under the install paths of the
 * environment (CATInstallPath).
 */
public class JExtProperties extends Properties {

	public JExtProperties(CATEnvironment iEnv, String iPath, Properties iDefaults) throws IOException {
		super(iDefaults);
		File afile=CATUtilities.searchFile(iEnv.getValue("CATInstallPath", null), "resources"+File.separator+iPath);
		if (afile==null){
			throw new FileNotFoundException("resources"+File.separator+iPath);
		}
		try (InputStream in=new FileInputStream(afile)){
			load(in);
		}
	}

	/**
	 * Uses the environment of the current session.
	 */
	public JExtProperties(String iPath, Properties iDefaults) throws IOException {
		this(CATSession.getCurrentSession().getEnv(), iPath, iDefaults);
	}
}
