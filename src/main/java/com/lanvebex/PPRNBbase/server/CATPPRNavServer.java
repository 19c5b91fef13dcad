/*
 * Reads adapter definitions and answers which adapters and widgets a session may use, and which
 * command each widget runs. The init step copies two properties files into the JVM system
 * properties and derives a DocsJavaPath property from CATInstallPath. It then parses every
 * .XMLAdapter file under resources/pprregistry/access into an inner definition, keyed by adapter
 * name. Most public queries first pass the adapter through a gate: it must be configured in the
 * session settings, licensed, and visible in the current portal. The query is then handed to that
 * definition. Widget bindings hold either a command name or a factory object, and the factory
 * decides support and command per adapter, criterion and filter. Until init has run, the adapter
 * table and the ordered name list are null.
 */
package com.lanvebex.PPRNBbase.server;

import com.lanvebex.PPRNBbase.interfaces.PPRFactoryCommandIF;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSStringArray;
import com.lanvebex.PPRNBbase.resource.JExtProperties;
import com.lanvebex.PPRNBbase.utils.PPRPortalServices;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjsystem.CATLicenseServer;
import com.lanvebex.catjsystem.CATMessageCatalog;
import com.lanvebex.catjsystem.CATServer;
import com.lanvebex.catjsystem.CATServerManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class CATPPRNavServer extends CATServer {
	/**
	 * Shared monitor for the "PPRNBbase" channel; the more verbose traces are only built when
	 * tracing level 1 is on.
	 */
	private static CATIMonitor _trace=CATMonitorManager.get("PPRNBbase");
	/**
	 * Adapter definitions keyed by adapter name, filled by initAdapters. When two files declare
	 * the same name, the file loaded later replaces the earlier one.
	 */
	private Hashtable _adapters=null;
	/**
	 * Holds the same names as the _adapters keys, with "Workspace" first when present and the rest
	 * in the hashtable's unspecified enumeration order. The listing methods walk this array, so
	 * callers receive that order.
	 */
	private String[] _orderedAdapters=null;

	/**
	 * One parsed adapter file: widget bindings, implementation properties, a settings layout and
	 * the portals it names. Each widget value is either a command name String or a
	 * PPRFactoryCommandIF that judges support and command per adapter, criterion and filter.
	 */
	private class PPRAdapterAccessDefinition{
		private String _description=null;
		private String _name=null;
		private String _msgCatalogName=null;
		private Hashtable _widget2command=null;
		private Hashtable _implPties=null;
		private CATXMLNode _settingsLayout=null;
		private Vector _supportedPortals=null;


		/**
		 * If the file cannot be parsed, only _name is set (to the file name) and every other field
		 * stays null. initAdapters still registers that definition, and its getters then return
		 * null. Children with unknown tags are ignored, and a later SettingsLayout child replaces
		 * an earlier one.
		 */
		public PPRAdapterAccessDefinition(CATEnvironment iEnv, String iFileName){
			_name=iFileName;
			File afile=CATUtilities.searchFile(iEnv.getValue("CATInstallPath", null), "resources/pprregistry/access/"+iFileName+".XMLAdapter"); 
			CATXMLNode root=CATXMLNode.createNode(afile);
			if(root==null){
				System.err.println("CATPPRNavServer: Failed to parse adapter description file : "+afile);
				return;
			}
			_description=root.getAttr("Description", null);
			// The Name attribute falls back to the file name, and this value becomes the key in
			// _adapters.
			_name=root.getAttr("Name", iFileName);
			_msgCatalogName=root.getAttr("MsgCatalog", null);

			_widget2command=new Hashtable();
			_implPties=new Hashtable();
			_supportedPortals=new Vector();

			Enumeration children=null;
			CATXMLNode aChild=null;
			children=root.getChildren();
			while (children.hasMoreElements()){
				aChild=(CATXMLNode) children.nextElement();
				if (aChild.tagIs("Widget")){
					addWidget(aChild);
				}else {
					if (aChild.tagIs("Impl")){
						addImplPty(aChild);
					}else{
						if (aChild.tagIs("SettingsLayout")){
							_settingsLayout=aChild;
						}else{
							if (aChild.tagIs("Portal")){
								addPortal(aChild);
							}							
						}
					}
				}
			}
		}//end constructor			

		private void addWidget(CATXMLNode iNode){
			String id=iNode.getAttr("Id", null);
			// Only widgets with an Id and an IsSupported value of "true" are kept. Boolean.valueOf
			// ignores case, so "TRUE" counts, while a missing or other value counts as false.
			if (id!=null && (Boolean.valueOf(iNode.getAttr("IsSupported", "false")).booleanValue())){
				// An explicit Command attribute wins and is stored as a plain String.
				Object command=iNode.getAttr("Command", null);
				if (command==null){
					//first try to retrieve command through PPRFactoryCommandIF.
					command=getFactoryCommand(iNode);
				}
				// With neither a Command attribute nor a working Factory, four known ids get
				// built-in commands; for example, Id "SimpleSearch" is bound to
				// "PPRSimpleCriteria". Any other id is dropped.
				if (command==null){
					if ("QuickSearch".equals(id)){
						command="QuickSearch";
					}else{
						if ("SimpleSearch".equals(id)){
							command="PPRSimpleCriteria";
						}else{
							if ("AdvancedSearch".equals(id)){
								command="PPRAdvancedCriteria";
							}else{
								if ("Properties".equals(id)){
									command="pprObjectProperties";
								}
							}
						}
					}
				}
				// A later Widget with the same Id replaces the earlier binding.
				if (command!=null){
					_widget2command.put(id, command);
				}
			}
		}

		/**
		 * Creates the class named by the Factory attribute through its no-argument constructor.
		 * Any failure (class not found, wrong type, or an error in the constructor) is logged and
		 * yields null, so addWidget falls back to its defaults.
		 */
		private PPRFactoryCommandIF getFactoryCommand(CATXMLNode iNode){
			PPRFactoryCommandIF result=null;
			String factoryClass=iNode.getAttr("Factory", null);
			if (factoryClass!=null){
				if (_trace.isTracing(1)){
					_trace.traceText("CATPPRNavServer.getFactoryCommand("+iNode.getAttr("Id", null)+")="+factoryClass);
				}
				try{
					result=(PPRFactoryCommandIF) Class.forName(factoryClass).newInstance();
				}catch(Exception e){
					System.err.println("CATPPRNavServer.getFactoryCommand "+factoryClass+" "+e.getMessage());
					_trace.traceException("CATPPRNavServer.getFactoryCommand("+factoryClass+")", e);
				}
			}
			return result;
		}

		private void addImplPty(CATXMLNode iNode){
			String id=iNode.getAttr("Id", null);
			String value=iNode.getAttr("Value", null);
			// Impl entries missing Id or Value are skipped; a repeated Id keeps the last value.
			if (id!=null && value!=null){
				_implPties.put(id, value);
				// A GraphWalker entry also sets nodefactory and expansioncontroller to fixed class
				// names, overwriting earlier Impl entries with those ids. A later Impl with one of
				// those ids overwrites them in turn.
				if (id.equals("GraphWalker")){
					_implPties.put("nodefactory", "com.lanvebex.PPRNCUINavigatorBridge.relnav.impl.GraphWalkerNodeFactory");
					_implPties.put("expansioncontroller", "com.lanvebex.PPRNCUINavigatorBridge.relnav.impl.GraphWalkerExpansionController");
				}
			}
		}

		private void addPortal(CATXMLNode iNode){
			String id=iNode.getAttr("Id", null);
			// Uses the same IsSupported rule as widgets. Duplicates are not removed, so a repeated
			// portal Id is stored twice.
			if (id!=null && (Boolean.valueOf(iNode.getAttr("IsSupported", "false")).booleanValue())){
				_supportedPortals.addElement(id);
			}
		}

		public String getDescription(){
			return _description;
		}

		public String getMsgCatalogName(){
			return _msgCatalogName;
		}

		public String getName(){
			return _name;
		}

		/**
		 * Reads the key "Adapter" from the catalog named by MsgCatalog. It falls back to the plain
		 * name when there is no session, no catalog name, no catalog, or no entry.
		 */
		public String getNLSName(CATSession iSession){
			String result=_name;
			if (iSession!=null && _msgCatalogName!=null){
				CATMessageCatalog catMC=iSession.getMessageCatalog();
				result=(catMC==null)?null:catMC.get(_msgCatalogName, "Adapter");
				if (result==null){
					result=_name;
				}
			}
			return result;
		}

		/**
		 * Returns every declared widget id, whatever a factory would decide, in hashtable order.
		 * The array is empty when nothing was bound, and null only for a file that did not parse.
		 */
		public String[] getSupportedWidgetIds(){
			if (_widget2command==null){
				return null;
			}

			String result[]=new String[_widget2command.size()];
			Enumeration iterator=_widget2command.keys();
			int i=0;
			while (iterator.hasMoreElements()){
				result[i++]=(String)iterator.nextElement();
			}
			return result;
		}

		//==========================================================================
		//Returns an array of all supported widgets for the given adapter 
		//in the context of the given criterion and filter 
		//Method works on cached infos
		//==========================================================================		
		public String[] getSupportedWidgetIds(CATSession iSession, String iAdapter, String iCriterion, String iFilter){
			if (_widget2command==null){
				return null;
			}

			Vector result=new Vector();
			Object command=null;
			Enumeration iterator=_widget2command.keys();
			String key=null;
			while (iterator.hasMoreElements()){
				key=(String)iterator.nextElement();
				command=_widget2command.get(key);
				// String bindings always count, while factory bindings are asked for the given
				// adapter, criterion and filter.
				if (command instanceof String){
					result.addElement(key);				
				}else{
					if (command instanceof PPRFactoryCommandIF){
						if (((PPRFactoryCommandIF) command).isWidgetSupported(iSession, key, iAdapter, iCriterion, iFilter)){
							result.addElement(key);
						}						
					}
				}				
			}
			String[] resultArray=null;
			// Returns null rather than an empty array when no widget qualifies; the server methods
			// turn that null into an empty array.
			if (!result.isEmpty()){
				resultArray=new String[result.size()];
				result.copyInto(resultArray);				
			}
			return resultArray;
		}


		public String getImplProperty(String iKey){
			String result=null;
			if (_implPties!=null && iKey!=null){
				result=(String) _implPties.get(iKey);
			}
			return result;
		}

		//============================================================================
		// Method : Returns the list of supported widget_id/command in a hashtable. This
		// list is cached list (related to graph supported widgets) or real list (related to 
		// supported widgets for value context)
		//============================================================================
		public Hashtable getSupportedWidgetIdsWithCommand() {
			// Hashtable.clone is shallow: callers may add or remove keys without touching the
			// cache, but the values are the same objects. Factory values come back unresolved.
			return (_widget2command==null)?null:(Hashtable)_widget2command.clone();		
		}

		//============================================================================
		// Method : Returns the list of supported widget_id/command in a hashtable. This
		// list is real list (related to supported widgets for value context provide as 
		// arguments)
		//============================================================================
		public Hashtable getSupportedWidgetIdsWithCommand(CATSession iSession, String iAdapter, String iCriterion, String iFilter) {
			Hashtable result=null;
			Object command=null;
			String key=null;
			if (_widget2command!=null){
				result=new Hashtable();
				Enumeration iterator=_widget2command.keys();
				while(iterator.hasMoreElements()){
					key=(String)iterator.nextElement();
					command=_widget2command.get(key);
					if (command instanceof String){
						result.put(key, command);
					}else{
						if (command instanceof PPRFactoryCommandIF){
							// When the factory declines, command is still the factory object and
							// fails the String test below, so that widget is left out. A widget is
							// also left out when getCommand returns null or a non-String.
							if (((PPRFactoryCommandIF) command).isWidgetSupported(iSession, key, iAdapter, iCriterion, iFilter)){
								command=((PPRFactoryCommandIF) command).getCommand(iSession, key, iAdapter, iCriterion, iFilter);	
							}
							if (command instanceof String){
								result.put(key, command);
							}
						}						
					}					
				}
			}
			return result;		
		}

		//============================================================================
		// Method : Returns whether the given widget is declared by this adapter.
		// This method only works with the cache list (widget infos related to graph)
		//============================================================================
		public boolean supportsWidgetId(String iWidgetId){
			// Tests membership only, so a factory binding counts here even if the factory would
			// decline.
			return (_widget2command==null)?false:_widget2command.containsKey(iWidgetId);
		}

		//============================================================================
		// Method : Returns whether the given widget is supported for the given adapter
		// and the given criterion/filter
		// This method works with cache list as well as REAL list (widgets infos related to value)
		//============================================================================
		public boolean supportsWidgetId(CATSession iSession, String iWidgetId, String iAdapter, String iCriterion, String iFilter){
			boolean result=false;
			if (_widget2command!=null && iWidgetId!=null){
				Object command=_widget2command.get(iWidgetId);
				// An unknown id gives null, which matches neither branch, so the result is false.
				if (command instanceof PPRFactoryCommandIF){
					result=((PPRFactoryCommandIF) command).isWidgetSupported(iSession, iWidgetId, iAdapter, iCriterion, iFilter);
				}else{
					if (command instanceof String){
						result=true;
					}					
				}
			}
			return result;
		}

		//============================================================================
		// Method : Returns the command bound to the given widget, resolved through
		// the factory when one is declared.
		//============================================================================
		public String getCommandForWidgetId(CATSession iSession, String iWidgetId, String iAdapter, String iCriterion, String iFilter){
			String result=null;
			if (_widget2command!=null && iWidgetId!=null){
				Object command=_widget2command.get(iWidgetId);
				// The factory's getCommand is called directly, without asking isWidgetSupported
				// first.
				if (command instanceof PPRFactoryCommandIF){
					result=((PPRFactoryCommandIF) command).getCommand(iSession, iWidgetId, iAdapter, iCriterion, iFilter);
				}else{
					if (command instanceof String){
						result=(String)command;
					}					
				}
			}
			return result;
		}

		//============================================================================
		// Method : Returns the XMLLayout definition for settings page.
		//============================================================================
		public CATXMLNode getSettingsLayout(){
			return _settingsLayout;
		}

		public Enumeration getSupportedPortals(){
			// Null for an adapter file that did not parse.
			return (_supportedPortals==null)?null:_supportedPortals.elements();
		}

	}//end class 		

	/**
	 * Runs three steps in order: load the properties, derive DocsJavaPath, then load the adapters.
	 * A missing properties file is reported and the following steps still run.
	 */
	protected void init(CATEnvironment iEnv){
		_trace.traceText("Init CATPPRNavServer");
		// aprop is the live system properties object, so each put below changes the system
		// properties directly.
		Properties aprop=System.getProperties();
		String sep=System.getProperty("file.separator"); 

		// The path is relative and uses the platform separator, for example
		// "pprnavigator/PPRNavEnvironment.properties" on Unix.
		String propFile="pprnavigator"+sep+"PPRNavEnvironment.properties";

		/** -------------------------------------
		 * Add PPRNavigator properties into java environement
		 * ------------------------------------- */
		JExtProperties ppties=null;
		try{
			ppties=new JExtProperties(iEnv, propFile,null);
			for (Enumeration e=ppties.keys();e.hasMoreElements();) {
				Object k=e.nextElement();
				Object v=ppties.get(k);
				aprop.put(k,v);
			}
		}catch(IOException e){
			System.out.println("File "+propFile+" not found");		
		}

		propFile="pprnavigator"+sep+"Env3dcomNavigator.properties";			

		ppties=null;
		try{
			// This file is loaded second, so its keys overwrite the same keys from the first file.
			ppties=new JExtProperties(iEnv, propFile,null);
			for (Enumeration e=ppties.keys();e.hasMoreElements();) {
				Object k=e.nextElement();
				Object v=ppties.get(k);
				aprop.put(k,v);
			}
		}catch(IOException e){
			_trace.traceText("File "+propFile+" not found");		
		}

		/**-----------------------------------------------
		 * Calculate and add prop of docs/java path 
		 * Format is InstallPath1//docs//java;InstallPath2//docs//java
		 * ----------------------------------------------*/
		String AggrInstallPath =iEnv.getValue( "CATInstallPath", "");
		_trace.traceText("CATPPRNavServer [CATInstallPath]="+AggrInstallPath);
		if (AggrInstallPath	!=null){
			// Example: "/opt/a;/opt/b" gives "/opt/a//docs//java;/opt/b//docs//java". An empty
			// value gives zero tokens and an empty DocsJavaPath.
			StringTokenizer multiInstTokenizer = new StringTokenizer(AggrInstallPath,";");
			int nbInst = multiInstTokenizer.countTokens();
			StringBuffer docsJavaPaths	 = new StringBuffer("");
			for (int u=0; u<nbInst; u++) {
				String sInst	= multiInstTokenizer.nextToken();
				if (u==0){
					docsJavaPaths.append(sInst);
					docsJavaPaths.append("//docs//java");
				}else{
					docsJavaPaths.append(";");
					docsJavaPaths.append(sInst);
					docsJavaPaths.append("//docs//java");
				}
			}		
			_trace.traceText("CATPPRNavServer [DocsJavaPath]="+docsJavaPaths.toString());
			aprop.put("DocsJavaPath",docsJavaPaths.toString());
		}else{
			System.setProperties(aprop);
		}

		/** Load adapter infos */
		initAdapters(iEnv);		
	}//end init

	/**
	 * Replaces _adapters with a fresh table on each call. Without CATInstallPath the table stays
	 * empty and _orderedAdapters keeps its previous value, which is null on the first call.
	 */
	private void initAdapters(CATEnvironment iEnv){
		_adapters=new Hashtable();
		String afile=iEnv.getValue("CATInstallPath", null);
		if (afile==null){
			System.err.println("CATPPRNavServer: Parameter CATInstallPath not set in environment, init failed.");
			return;
		}
		String[] aList=CATUtilities.searchFileNames(afile, "resources/pprregistry/access", ".XMLAdapter");
		PPRAdapterAccessDefinition anAdapter=null;
		String aKey=null;
		for (int i=0; i<aList.length; i++){
			if (_trace.isTracing(1)){
				_trace.traceText("CATPPRNavServer.initAdapters adapters["+i+"]="+aList[i]);
			}			
			// Each name found by the search becomes one definition. The constructor appends
			// ".XMLAdapter" itself and then searches for that file.
			anAdapter=new PPRAdapterAccessDefinition(iEnv, aList[i]);
			aKey=anAdapter.getName();
			if (aKey!=null){
				_adapters.put(aKey, anAdapter);
			}
		}	

		Vector adapterList=new Vector(_adapters.size());
		Enumeration iterator=_adapters.keys();
		while (iterator.hasMoreElements()){
			aKey=(String)iterator.nextElement();
			// Moving Workspace to index 0 makes it lead every list built from _orderedAdapters.
			// For example, keys enumerated as B, Workspace, A give [Workspace, B, A].
			if ("Workspace".equals(aKey)){
				adapterList.insertElementAt(aKey, 0);
			}else{
				adapterList.addElement(aKey);
			}
		}

		_orderedAdapters=new String[adapterList.size()];
		adapterList.copyInto(_orderedAdapters);	
	}

	//============================================================================
	// Method : Nothing to clean up
	//============================================================================
	protected void destroy(){
	}

	/**
	 * The result depends only on whether a license manager exists for the session; iAdapter
	 * appears only in the trace. A null session gives false.
	 */
	private boolean checkAdapterLicense(CATSession iSession, String iAdapter){
		boolean result=false;
		if (iSession==null){
			System.err.println("CATPPRNavServer.checkAdapterLicense CATSession is null");
		}else{
			if (CATLicenseServer.getLM(iSession)!=null){
				CATLicenseServer.getContext(iSession);
				result=true;
				if (_trace.isTracing(1)){
					_trace.traceText("CATPPRNavServer.checkAdapterLicense("+iAdapter+") isAuthorized="+result);
				}
			}else{
				System.err.println("CATPPRNavServer.checkAdapterLicense LicenseManager is null");
			}
		}
		return result;
	}

	//============================================================================
	// Method : 
	// Checks whether the given adapter is allowed for the given session; the
	// Collaboration adapter also needs the CMYServicesSAStarter server to be up.
	//============================================================================
	public boolean checkAdapter(CATSession iSession, String iAdapter){
		boolean result=checkAdapterLicense(iSession, iAdapter);
		//Collaboration adapter depends on the CMYServicesSAStarter server. 
		if (result && "Collaboration".equals(iAdapter)){
			CATServer aSystemServer=CATServerManager.getServer(iSession.getEnv(), "CMYServicesSAStarter");
			result=(aSystemServer!=null && aSystemServer.getServerStatus()==CATServer.CATSERVER_UP);
			if (_trace.isTracing(1)){
				_trace.traceText("CATPPRNavServer.checkAdapter("+iAdapter+") CATServer CMYServicesSAStarter up !");
			}		
		}
		return result;
	}

	//============================================================================
	// Method : Returns whether the given adapter is an internal one, never listed
	// to the user.
	//============================================================================
	public static final boolean isInnerAdapter(String iAdapter){
		// Inner adapters skip the configuration and license checks in
		// getAuthorizedAdapterAccessDefinition, and getAdapterList never lists them.
		return ("QueryAdapter".equals(iAdapter)||"CATSetting".equals(iAdapter)||"wec".equals(iAdapter)||"RELNAVSESSION".equals(iAdapter));
	}

	/**
	 * This gate sits in front of most public queries. The adapter must be inner, or else both
	 * configured for the session and passing checkAdapter. It must then be loaded and visible in
	 * the current portal. Any failure returns null, which callers turn into false, null or an
	 * empty result.
	 */
	private PPRAdapterAccessDefinition getAuthorizedAdapterAccessDefinition(CATSession iSession, String iAdapter, Vector iConfiguredAdapters){
		PPRAdapterAccessDefinition result=null;
		if ((_adapters!=null && iAdapter!=null)&(isInnerAdapter(iAdapter)||(iConfiguredAdapters!=null && iConfiguredAdapters.contains(iAdapter) && checkAdapter(iSession, iAdapter)))){
			result=(PPRAdapterAccessDefinition)_adapters.get(iAdapter);
			//Check if adapter visible for portal; if not visible set result to null 
			if (result!=null && !checkPortalVisibility(iSession,result)) {
				result=null;	
			}			
		}
		return result;
	}

	/**
	 * Visibility is restricted only when the session type has bit 1 set and a current portal is
	 * known. Example: an adapter listing portals A and B is visible in B and hidden in C, while an
	 * adapter with no supported Portal entries is visible everywhere.
	 */
	private boolean checkPortalVisibility(CATSession iSession, PPRAdapterAccessDefinition iAdapterDefinition){
		boolean result=false;
		CATSessionManager sessionManager=CATSessionManager.getSessionManager(iSession);
		if (sessionManager!=null && (sessionManager.getSessionType() & 1)!=0){
			String currentPortal = PPRPortalServices.getCurrentPortal(iSession);
			if (currentPortal!=null){
				boolean allPortalsVisible=true;
				Enumeration portalEnum = iAdapterDefinition.getSupportedPortals();
				if (portalEnum!=null) {
					while (portalEnum.hasMoreElements()) {
						// The flag is cleared as soon as one portal is listed, so listing any
						// portal restricts the adapter to the listed ones.
						allPortalsVisible=false;
						String portal = (String)portalEnum.nextElement();
						if (currentPortal.equals(portal)) {
							result=true;
							break;
						}
					}
				}
				if (allPortalsVisible){
					//no portal functionality specified in current adapter => visible in all portals
					result=true;
				}
			}else{
				//No current portal => visible
				result=true;	
			}
		}else{
			//Not a portal session => visible
			result=true;
		}
		return result;
	}

	//============================================================================
	// Method : Returns all loaded adapters, without any filtering
	//============================================================================
	public String[] getRawAdapters(CATSession iSession){
		// Returns the cached array itself, not a copy; it is null before init.
		return _orderedAdapters;
	}

	//============================================================================
	// Method : Returns the configured, authorized and non inner adapters
	//============================================================================
	public Enumeration getAdapterList(CATSession iSession){
		// Keeps only adapters that are configured, pass checkAdapter and are not inner; portal
		// visibility is not applied in this list.
		Enumeration result=null;
		if (_orderedAdapters!=null){
			Vector adapterList=new Vector();			
			Vector configuredAdapters=getConfiguredAdapterList(iSession);
			for (int i=0; i<_orderedAdapters.length; i++){
				if (configuredAdapters.contains(_orderedAdapters[i]) && checkAdapter(iSession, _orderedAdapters[i]) && !isInnerAdapter(_orderedAdapters[i])){
					adapterList.addElement(_orderedAdapters[i]);
				}
			}
			result=adapterList.elements();			
		}	
		return result;
	}

	/**
	 * Reads configured names from the PPRNavigator/AdapterSettings XML; for example,
	 * <Adapters><Adapter Name="Workspace"/></Adapters> gives [Workspace]. The list is cached in a
	 * session volatile property. After a parse error, the names gathered so far are still cached.
	 * A null session gets a fresh empty Vector and nothing is cached.
	 */
	private Vector getConfiguredAdapterList(CATSession iSession){
		Vector result=null;
		if (iSession==null){
			result=new Vector();
		}else{
			result=(Vector) iSession.getVolatileProperty("CATPPRNavServer.ConfiguredAdapters");
			if (result==null){
				result=new Vector();
				CATSetting aConfiguration=new CATSetting(iSession.getEnv(), true);
				try{
					byte[] aSettings=aConfiguration.getXML("PPRNavigator", "AdapterSettings", null);
					if(aSettings!=null){
						// new String(byte[]) decodes the settings with the platform default
						// charset.
						String stemp=new String(aSettings);
						CATXMLNode root=CATXMLNode.createNode(new StringReader(stemp));
						if (root!=null && "Adapters".equals(root.getTag())){
							Enumeration children=root.getChildren();
							CATXMLNode aNode=null;
							while (children.hasMoreElements()){
								aNode=(CATXMLNode) children.nextElement();
								if ("Adapter".equals(aNode.getTag())){
									String adapterName=aNode.getAttr("Name", null);
									if (adapterName!=null){
										result.addElement(adapterName);
									}
								}
							}
						}
					}
				}catch (Exception e){
					System.err.println("CATPPRNavServer.getConfiguredAdapterList "+e.getMessage());
					_trace.traceException("CATPPRNavServer.getConfiguredAdapterList", e);
				}			
			}
			//Cache the configured list in the session
			iSession.setVolatileProperty("CATPPRNavServer.ConfiguredAdapters",result);
		}
		return result;
	}

	public boolean isWidgetSupported(CATSession iSession, String iWidgetId,String iAdapter, String iCriterion, String iFilter){
		boolean result=false;
		// An adapter that fails the gate gives false, whatever widget is asked for.
		PPRAdapterAccessDefinition anAdapter=getAuthorizedAdapterAccessDefinition(iSession, iAdapter, getConfiguredAdapterList(iSession));
		if (anAdapter!=null){
			result=anAdapter.supportsWidgetId(iSession, iWidgetId, iAdapter, iCriterion, iFilter);
		}		
		return result;
	}

	public String getCommandForWidget(CATSession iSession, String iWidgetId, String iAdapter, String iCriterion, String iFilter){
		String result=null;
		PPRAdapterAccessDefinition anAdapter=getAuthorizedAdapterAccessDefinition(iSession, iAdapter, getConfiguredAdapterList(iSession));
		if (anAdapter!=null){
			result=anAdapter.getCommandForWidgetId(iSession, iWidgetId, iAdapter, iCriterion, iFilter);
		}		
		return result;
	}

	//============================================================================
	// Method : Returns All supported adapters for the given widget identifier
	//============================================================================
	public PPRNLSStringArrayIF getAdaptersSupportingAccessWidget(CATSession iSession, String iWIdgetIdentifier){
		PPRNLSStringArray result=null;
		if (_orderedAdapters!=null && iWIdgetIdentifier!=null){
			PPRAdapterAccessDefinition anAdapter=null;
			Vector boundAdapters=new Vector();
			Vector nlsNameAdapters=new Vector();

			//Only take into account adapters configured in settings page. 
			Vector adapterList=getConfiguredAdapterList(iSession);

			// Walking the ordered list keeps the Workspace-first order. Each adapter is tested
			// only against its declared widgets, not against factory decisions.
			for (int i=0; i<_orderedAdapters.length; i++){
				anAdapter=getAuthorizedAdapterAccessDefinition(iSession, _orderedAdapters[i], adapterList);
				if (anAdapter!=null){
					if (anAdapter.supportsWidgetId(iWIdgetIdentifier)){
						boundAdapters.addElement(anAdapter.getName());
						nlsNameAdapters.addElement(anAdapter.getNLSName(iSession));
					}
				}
			}
			// The two vectors are parallel: entry i of each holds the name and the display name of
			// the same adapter.
			result=new PPRNLSStringArray(boundAdapters, nlsNameAdapters);			
		}	
		if (result==null){
			// Before init, or with a null widget id, the caller still gets an empty result rather
			// than null.
			result=new PPRNLSStringArray(new String[0]);
		}
		return result;
	}

	//============================================================================
	// Method : Returns the name of the message catalogue for the given adapter
	//============================================================================
	public String getMessageCatalogNameForAdapter(CATSession iSession, String iAdapterName){
		String result=null;
		// Looks up any loaded adapter directly, without the gate.
		if (_adapters!=null && iAdapterName!=null){
			PPRAdapterAccessDefinition anAdapter=(PPRAdapterAccessDefinition) _adapters.get(iAdapterName);
			if (anAdapter!=null){
				result=anAdapter.getMsgCatalogName();
			}			
		}
		return result;
	}

	//============================================================================
	// Method : Returns the given implementation property of an authorized adapter
	//============================================================================
	public String getImplPropertyForAdapter(CATSession iSession, String iAdapterName, String iKey){
		String result=null;
		PPRAdapterAccessDefinition anAdapter=getAuthorizedAdapterAccessDefinition(iSession, iAdapterName, getConfiguredAdapterList(iSession));
		if (anAdapter!=null){
			result=anAdapter.getImplProperty(iKey);
		}		
		return result;
	}

	//============================================================================
	// Method : Returns All supported adapters for an array of widget identifier, 
	// the result contains adapter which support at least one of the widget
	// provided. If the widget_array is null is returned the adapter list which supports
	// at least one access widget (except those provided in the exluded list).
	//============================================================================
	public PPRNLSStringArrayIF getAdaptersSupportingAccessWidgets(CATSession iSession, String[] widgetlist, String[] excluded_widgetlist){
		PPRNLSStringArray result=null;
		Vector boundAdapters=new Vector();
		Vector nlsNameAdapters=new Vector();

		Vector aWidgetList=null;
		Vector aExcludedWidgetList=null;

		// Null entries are dropped. A null or empty widgetlist means there is no inclusion filter,
		// and the same holds for the exclusion list.
		if (widgetlist!=null && widgetlist.length>0){
			aWidgetList=new Vector(widgetlist.length);
			for (int i=0; i<widgetlist.length; i++){
				if (widgetlist[i]!=null){
					aWidgetList.addElement(widgetlist[i]);
				}
			}
		}

		if (excluded_widgetlist!=null && excluded_widgetlist.length>0){
			aExcludedWidgetList=new Vector(excluded_widgetlist.length);
			for (int i=0; i<excluded_widgetlist.length; i++){
				if (excluded_widgetlist[i]!=null){
					aExcludedWidgetList.addElement(excluded_widgetlist[i]);
				}
			}
		}

		PPRAdapterAccessDefinition anAdapter=null;
		String[] currentSupportedWidgets=null;

		//Only take into account adapters configured in settings page. 
		Vector adapterList=getConfiguredAdapterList(iSession);

		for (int i=0; _orderedAdapters!=null && i<_orderedAdapters.length; i++){
			anAdapter=getAuthorizedAdapterAccessDefinition(iSession, _orderedAdapters[i], adapterList);
			if (anAdapter!=null){
				currentSupportedWidgets=anAdapter.getSupportedWidgetIds();
				adapters:
					for (int j=0; currentSupportedWidgets!=null && j<currentSupportedWidgets.length; j++){
					// Example: an adapter declares widgets A and B. With widgetlist [B] and
					// excluded [B], neither widget passes and the adapter is left out. With
					// widgetlist null and excluded [B], widget A passes and the adapter is
					// included.
					if ((aWidgetList==null || (aWidgetList!=null && aWidgetList.contains(currentSupportedWidgets[j])))
							&&
							(aExcludedWidgetList==null || (aExcludedWidgetList!=null && !aExcludedWidgetList.contains(currentSupportedWidgets[j])))
					){
						boundAdapters.addElement(anAdapter.getName());
						nlsNameAdapters.addElement(anAdapter.getNLSName(iSession));
						// Leaving after the first passing widget adds each adapter at most once.
						break adapters;
					}
				}
			}
		}
		result=new PPRNLSStringArray(boundAdapters, nlsNameAdapters);
		return result;
	}


	//============================================================================
	// Method : returns all access widgets of the given adapter, that is,
	// the set of widgets with functionality configured in the adapter file.
	//============================================================================
	public String[] getSupportedAccessWidgets(CATSession iSession, String iAdapterName){
		String[] result=null;
		PPRAdapterAccessDefinition anAdapter=getAuthorizedAdapterAccessDefinition(iSession, iAdapterName, getConfiguredAdapterList(iSession));
		if (anAdapter!=null){
			result=anAdapter.getSupportedWidgetIds();			
		}
		// An unauthorized or unparsed adapter gives an empty array, never null.
		if (result==null){
			result=new String[0];
		}
		return result;
	}

	public String[] getSupportedAccessWidgets(CATSession iSession, String iAdapter, String iCriterion, String iFilter){
		String[] result=null;
		PPRAdapterAccessDefinition anAdapter=getAuthorizedAdapterAccessDefinition(iSession, iAdapter, getConfiguredAdapterList(iSession));
		if (anAdapter!=null){
			// Here each factory binding's decision for the given criterion and filter is applied.
			result=anAdapter.getSupportedWidgetIds(iSession, iAdapter, iCriterion, iFilter);			
		}
		if (result==null){
			result=new String[0];
		}
		return result;
	}

	public Hashtable getSupportedAccessWidgetsWithCommand(CATSession iSession, String iAdapterName){
		Hashtable result=null;
		PPRAdapterAccessDefinition anAdapter=getAuthorizedAdapterAccessDefinition(iSession, iAdapterName, getConfiguredAdapterList(iSession));
		if (anAdapter!=null){
			// Returns the cached bindings, with factory values left unresolved.
			result=anAdapter.getSupportedWidgetIdsWithCommand();			
		}
		if (result==null){
			result=new Hashtable();
		}
		return result;
	}

	public Hashtable getSupportedAccessWidgetsWithCommand(CATSession iSession, String iAdapter, String iCriterion, String iFilter){
		Hashtable result=null;
		PPRAdapterAccessDefinition anAdapter=getAuthorizedAdapterAccessDefinition(iSession, iAdapter, getConfiguredAdapterList(iSession));
		if (anAdapter!=null){
			// Returns only bindings that resolve to a String command for this criterion and
			// filter.
			result=anAdapter.getSupportedWidgetIdsWithCommand(iSession, iAdapter, iCriterion, iFilter);			
		}
		if (result==null){
			result=new Hashtable();
		}
		return result;
	}

	public CATXMLNode getSettingsLayout(CATSession iSession, String iAdapterName){
		CATXMLNode result=null;
		// Looks up the adapter directly, without the gate, as getMessageCatalogNameForAdapter
		// does.
		PPRAdapterAccessDefinition anAdapter=(PPRAdapterAccessDefinition) _adapters.get(iAdapterName);
		if (anAdapter!=null){
			result=anAdapter.getSettingsLayout();			
		}
		return result;
	}

	public Enumeration getSupportedPortals(CATSession iSession, String iAdapterName){
		Enumeration result=null;
		// Returns an enumeration over the definition's own Vector; it is null for an unknown or
		// unparsed adapter.
		PPRAdapterAccessDefinition anAdapter=(PPRAdapterAccessDefinition) _adapters.get(iAdapterName);
		if (anAdapter!=null){
			result=anAdapter.getSupportedPortals();			
		}
		return result;
	}


}//end CATPPRNavServer
