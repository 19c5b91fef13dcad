// Stand-in for the host framework's file look-ups in the ';'-separated install folders, searched
// in order.
package com.lanvebex.catjsystem;

import java.io.File;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

public class CATUtilities {

	/**
	 * The first file found under one of the install folders, or null.
	 */
	public static File searchFile(String iInstallPaths, String iPath){
		if (iInstallPaths!=null && iPath!=null){
			StringTokenizer folders=new StringTokenizer(iInstallPaths, ";");
			while (folders.hasMoreTokens()){
				File afile=new File(folders.nextToken(), iPath);
				if (afile.isFile()){
					return afile;
				}
			}
		}
		return null;
	}

	/**
	 * All files of the extension in the folder under each install folder, never null.
	 */
	public static File[] searchFiles(String iInstallPaths, String iFolder, String iExtension){
		Vector result=new Vector();
		if (iInstallPaths!=null){
			StringTokenizer folders=new StringTokenizer(iInstallPaths, ";");
			while (folders.hasMoreTokens()){
				File[] files=new File(folders.nextToken(), iFolder).listFiles();
				if (files!=null){
					Arrays.sort(files);
					for (int i=0; i<files.length; i++){
						if (files[i].isFile() && files[i].getName().endsWith(iExtension)){
							result.addElement(files[i]);
						}
					}
				}
			}
		}
		File[] resultArray=new File[result.size()];
		result.copyInto(resultArray);
		return resultArray;
	}

	/**
	 * The names of the files that searchFiles finds, without the extension.
	 */
	public static String[] searchFileNames(String iInstallPaths, String iFolder, String iExtension){
		File[] files=searchFiles(iInstallPaths, iFolder, iExtension);
		String[] result=new String[files.length];
		for (int i=0; i<files.length; i++){
			String name=files[i].getName();
			result[i]=name.substring(0, name.length()-iExtension.length());
		}
		return result;
	}
}
