// Stand-in for the host framework's settings: the bytes of <setting>/<attribute>.xml in the
// folder that the environment value CATSettingPath names.
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class CATSetting {
	private CATEnvironment _env=null;

	public CATSetting(CATEnvironment iEnv, boolean iReadOnly){
		_env=iEnv;
	}

	public byte[] getXML(String iSetting, String iAttribute, byte[] iDefault){
		String settingPath=_env.getValue("CATSettingPath", null);
		if (settingPath==null){
			return iDefault;
		}
		File afile=new File(new File(settingPath, iSetting), iAttribute+".xml");
		try{
			return afile.isFile()?Files.readAllBytes(afile.toPath()):iDefault;
		}catch(IOException e){
			return iDefault;
		}
	}
}
