/*
 * Resolves an adapter id to a translate service and runs it on a PortalUID. On the first lookup,
 * getTranslateClass has initFileProperties merge every convertor .settings file found under the
 * session's CATInstallPath into the shared static table translateClass, which maps keys to class
 * names. getTranslateServiceFor builds the key from the adapter id, trying a 2D or 3D key before
 * the plain one, and getTranslateInstance loads and instantiates the named class by reflection.
 * The translate overloads return that service's result, or null when no service could be built.
 */
package com.lanvebex.PPRNBbase.utils;

import com.lanvebex.PPRNBbase.exception.TranslateServiceException;
import com.lanvebex.PPRNBbase.interfaces.ITranslateService;
import com.lanvebex.PPRNBbase.resource.JExtProperties;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Utility class providing static services to look up and run the translate
 * service registered for an adapter in the convertor settings files.
 */
public class UIDTranslateServices
{	
    /**
     * Graphic Translation.
     */
    public static final int TRANSLATE_2D_SERVICE =2;

    /**
     * Geometric Translation.
     */
    public static final int TRANSLATE_3D_SERVICE =3;

	private static final String COMPONENT_NAME	= "PPRNBbase";

	private static CATIMonitor _trace = CATMonitorManager.get(COMPONENT_NAME);

	/**
	 * Key-to-class-name table shared by every caller. It stays null until a scan finds at least
	 * one settings file, so while none exists each lookup scans the install path again.
	 */
	private	static	Hashtable	translateClass	=	null;
		
	/**
	 * Merges every .settings file into one table, and a key present in several files keeps the
	 * value of the last file read. A file that fails to load is skipped, and the others are still
	 * used. The table is published only once it is filled.
	 */
	private static synchronized boolean initFileProperties(CATSession iSession)
	{
		String filesep = System.getProperty("file.separator");
		
		String	dirTranslateImpl = iSession.getEnv().getValue("CATInstallPath", null);
		// Each name found here is loaded below as convertor/<name>.settings.
		String[] fileNames = CATUtilities.searchFileNames(dirTranslateImpl, "resources"+filesep+"convertor"+filesep, ".settings");
		// With no file found, nothing is published and false is returned, which makes
		// getTranslateClass answer an empty string.
		if (fileNames != null && fileNames.length > 0 )
		{
			Hashtable	table	=	new Hashtable();
			for (int i = 0; i < fileNames.length; i++)
			{
				try
				{
					_trace.traceText("init file properties ["+fileNames[i]+"]");
					JExtProperties props	=	new JExtProperties("convertor"+filesep+fileNames[i] + ".settings", null);				
					Enumeration	enumKeys	=	props.keys();
					while(enumKeys.hasMoreElements())
					{
				    	String key	=	(String)enumKeys.nextElement();					
						table.put(key,props.get(key));
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			translateClass	=	table;
			return true;
		}
		else
		{
			return false;
		}	
	}
	
	/**
	 * Returns an empty string when no settings file exists, otherwise the mapped class name, or
	 * null for an absent key. Callers fall back to the plain key only on null. An empty name later
	 * fails in Class.forName, so getTranslateInstance returns null for it.
	 */
	private static String getTranslateClass(CATSession iSession, String iMsg)
	{
		String ret	=	"";
	
		if ( translateClass == null )
		{
			if ( ! initFileProperties( iSession ) ) return ret;
		}
		ret	=	(String)translateClass.get(iMsg);
		return	ret;
	}	
		
	/**
	 * Uses type 0, which selects the plain adapter key. Returns null when no service is found,
	 * otherwise whatever the service returns.
	 */
	public static	String	translate( CATSession iSession, PortalUID pUid)	throws TranslateServiceException
	
	{   
		String	ret	=	null;
		ITranslateService	translateService	=	null;

				
		translateService	=	getTranslateServiceFor( iSession, pUid.getAdapter(), 0 );

		if	(	translateService	!=	null	)
			{
			_trace.traceText("ITranslateService ["+pUid.getAdapter()+"] not null");
			
			ret	=	translateService.translate(pUid);
			}

		return ret;
	}
	
	/**
	 * ipTranslateType 2 or 3 tries the suffixed key first. Any other value behaves like the
	 * two-argument overload.
	 */
	public static	String	translate( CATSession iSession, int ipTranslateType, PortalUID pUid)	throws TranslateServiceException
	
	{   
		String	ret	=	null;
		ITranslateService	translateService	=	null;

				
		translateService	=	getTranslateServiceFor( iSession, pUid.getAdapter(), ipTranslateType );

		if	(	translateService	!=	null	)
		{
			_trace.traceText("ITranslateService ["+pUid.getAdapter()+"] not null");
			ret	=	translateService.translate(pUid);
		}
		return ret;
	}		
	
	public static	String	translate(PortalUID pUid)	throws TranslateServiceException
	{   
		String	ret	=	null;
		ITranslateService	translateService	=	null;

		CATSession
		currentSession =	CATSession.getCurrentSession();
			
		translateService	=	getTranslateServiceFor( currentSession, pUid.getAdapter(),0 );

		if	(	translateService	!=	null	)
			{
			_trace.traceText("ITranslateService ["+pUid.getAdapter()+"] not null");
			ret	=	translateService.translate(pUid);
			}
		return ret;
	}
	      
	public static ITranslateService getTranslateServiceFor(CATSession iSession,String iAdapterID,int iTranslateType)	
	{
		ITranslateService ret=null;
		String nameClass=null;
		// Spaces become '+' before the key is built. For example, adapter "My Adapter" with
		// TRANSLATE_3D_SERVICE looks up "My+Adapter_3D", then "My+Adapter" if that key is absent.
		iAdapterID=iAdapterID.replace(' ','+');

		System.err.println("getTranslateServiceFor iAdapterID="+iAdapterID+ " iTranslateType="+iTranslateType);
		
		switch (iTranslateType)
		{
			case	TRANSLATE_2D_SERVICE:
				nameClass=getTranslateClass(iSession, iAdapterID + "_2D");
				if ( nameClass == null )
					nameClass	=	getTranslateClass(iSession, iAdapterID);
				break;
			case	TRANSLATE_3D_SERVICE:
				nameClass=getTranslateClass(iSession, iAdapterID + "_3D");
				if ( nameClass == null )
					nameClass	=	getTranslateClass(iSession, iAdapterID);				
				break;
				// Type 0, which every overload without a type passes, and any value other than 2
				// or 3 land here, with no suffix.
				default:
					nameClass	=	getTranslateClass(iSession, iAdapterID);
				System.err.println("getTranslateServiceFor default="+nameClass);
					break;
		}
		if(nameClass!=null)
			ret = getTranslateInstance(nameClass);	
		return ret;
	}

	public static ITranslateService getTranslateServiceFor(CATSession iSession,String iAdapterID)	
	{
		return getTranslateServiceFor(iSession,iAdapterID,0);
	}

	/**
	 * Loads the class by name and creates it through its no-argument constructor. A missing class,
	 * a failing constructor, or a class that is not an ITranslateService (ClassCastException) is
	 * printed and turned into null.
	 */
	private static ITranslateService getTranslateInstance(String iNameClass)	
	{
		Class implementationClass = null;
		try {
			implementationClass=Class.forName(iNameClass);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		if(implementationClass==null)
		{
			System.out.println("implementation was not found for "+iNameClass);
			return null;
		}
		else
		{
			try {
				return (ITranslateService)implementationClass.newInstance();
			} catch (Exception e1) {
				e1.printStackTrace();
				return null;
			} 
		}
	}

	//======================================================
	//if no implementation is found return NULL
	//======================================================
		public static ITranslateService getTranslateServiceFor(String iAdapterID)	
		{
		    CATSession currentSession =	CATSession.getCurrentSession();
			return getTranslateServiceFor(currentSession,iAdapterID);
		}	
}
