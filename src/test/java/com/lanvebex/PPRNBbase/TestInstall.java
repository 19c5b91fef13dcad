package com.lanvebex.PPRNBbase;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * A temporary install folder for the tests: files written under it, and a session on it whose
 * settings folder is its "settings" folder.
 */
public class TestInstall {

	public static void write(File iRoot, String iPath, String iContent) throws IOException{
		File afile=new File(iRoot, iPath);
		afile.getParentFile().mkdirs();
		Files.write(afile.toPath(), iContent.getBytes(StandardCharsets.UTF_8));
	}

	public static CATEnvironment env(String iInstallPath, File iRoot){
		Properties values=new Properties();
		if (iInstallPath!=null){
			values.setProperty("CATInstallPath", iInstallPath);
		}
		values.setProperty("CATSettingPath", new File(iRoot, "settings").getPath());
		return new CATEnvironment(values);
	}

	public static CATSession session(File iRoot){
		return new CATSession(env(iRoot.getPath(), iRoot));
	}
}
