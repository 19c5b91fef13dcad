package com.lanvebex.PPRNBbase.icon;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

import java.io.File;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class dedicated to handle Icons management 
 * 
 */

public class IconsServices {
  private static CATIMonitor _trace = CATMonitorManager.get("PPRNBbase");

  public final static String UNDEFINED_TYPE = "undefined";
  public final static String DEFAULT_ICON = "Shortcut.gif";
  public static final String DEFAULT_FILE_ICON = "icons/I_File_Unknown.gif"; 
  
  /**
   * The cache is static and shared across all sessions. It is filled from whichever session first
   * asks for it. Keys are lower-cased type strings and values are icon names.
   */
  static Hashtable _iconsTable = null;

  /**************************************/
  /** methods to manage the Icons cache **/
  /**************************************/

  /**
   * internal methods that return the icons cache, loading it if needed.
   * @param session
   * @return the Hashtable associating types to Icon names
   */
  private final static Hashtable getIconsTable(CATSession session) {
    // This read is unlocked. A null value goes through the synchronized reload, which checks
    // again, so concurrent first calls build the table once.
    Hashtable iconsTable = _iconsTable;
    if(iconsTable == null) {
      iconsTable = reloadIconsTable(session, false);
    }
    return iconsTable;
  }

  /**
   * Method to reload the Icon cache.
   * If the cache already exists, it is returned as is.
   * If the cache is enforced, a new one is recreated from scratch
   * @param session : used to access settings and search paths
   * @param forceNewCache : isntead of reusing the old one if needed.
   * @return : a Hashtable containing the association names to Icon names
   */
  public final static synchronized Hashtable reloadIconsTable(CATSession session, boolean forceNewCache) {
    Hashtable iconsTable = _iconsTable;
    if((iconsTable == null) || forceNewCache) {
      // The new table is filled before it is published, so readers see either the old complete
      // table or the new one.
      iconsTable = new Hashtable();
      initializeIconsList(session, iconsTable, null, true);
      _iconsTable = iconsTable;
    }
    return iconsTable;
  }

  /******************************/
  /** ICON NAMES MAPPING CACHE **/
  /******************************/

  /**
   * Method to retrieve the icon name to use for a type. The default is the icon of the undefined type.
   * 
   * @param catSession the current CATSession instance
   * @param type the type of an object (ie Document)
   * @return the name of the Icon to use  
   */
  public final static String getIconName(CATSession catSession, String type) {
    return getIconName(catSession, type, UNDEFINED_TYPE);
  }

  /**
   * Method to retrieve the icon name to use for a type.
   * 
   * @param catSession the current CATSession instance
   * @param type the type of an object (ie Document)
   * @param defType the type of the default icon
   * @return the name of the Icon to use  
   */
  public final static String getIconName(CATSession catSession, String type, String defType) {
    Hashtable iconTable = getIconsTable(catSession);
    // Both type and defType are lower-cased before lookup, as every key is. The result is null
    // when neither key is found.
    String name = (type == null) ? null : (String) iconTable.get(type.toLowerCase());
    if((name == null) && (defType != null)) {
      name = (String) iconTable.get(defType.toLowerCase());
    }
    return name;
  }

  /**
   * Method to force the ICon name that will be associated to a type.
   * 
   * @param catSession the current CATSession instance
   * @param type the type for which the icon is specified (must be a unique key)
   * @param iconName the name of the icon to associate.
   * @return the previously associated icon name or null if none was set before.
   */

  public final static String cacheIconName(CATSession catSession, String type, String iconName) {
    // The type is stored lower-cased, as getIconName looks it up. A null type or icon name
    // throws NullPointerException.
    return (String) getIconsTable(catSession).put(type.toLowerCase(), iconName);
  }

  /**************************/
  /** LOAD ICONS FROM FILE **/
  /**************************/

  /**
   * Load the icons definitions from the settings or from the .icons files of the resources directory
   * @param session
   * @param iconsTable
   * @param typesList
   * @param useSettings
   */
  public static final void initializeIconsList(CATSession session, Hashtable iconsTable, Vector typesList, boolean useSettings) {
    if(iconsTable == null) return;
    // A null session falls back to the current session.
    if(session == null) {
      session = CATSession.getCurrentSession();
    }

    try {
      // File definition (if non found in settings)
      boolean readFromFiles = true;

      // The settings XML takes precedence. When it exists and parses to a root node, the .icons
      // files are not read at all.
      if(useSettings) {
        // Try initializing the icon list using setting
        String contentStr = null;
        CATSetting setting = new CATSetting(session.getEnv(),true);
        byte[] content = setting.getXML("PPRNavigator", "IconsMTSettings", null);
        if (content != null) {
          // The bytes are decoded with the platform default charset.
          contentStr = new String(content);
          CATXMLNode root = CATXMLNode.createNode(new StringReader(contentStr));
          if(root != null) {
            readFromFiles = false;
            initializeIconsList(session, iconsTable, typesList, root);
          }  
        }
      }

      if(readFromFiles) {
        // File definition
        String siteRootPath = session.getEnv().getValue("CATInstallPath", null);
        String resourcesDir = "resources/icons";
        String filterExt = ".icons";
        File[] iconLists = CATUtilities.searchFiles(siteRootPath, resourcesDir, filterExt);
        // iconsList.icons is parsed first
        for(int i = 0; i < iconLists.length; i++) {
          if("iconsList.icons".equals(iconLists[i].getName())) {
            if (_trace.isTracing(1))
            {
              _trace.traceText("IconsServices.initializeIconsList processing file "+iconLists[i].getName());
            }
            initializeIconsList(session, iconsTable, typesList, CATXMLNode.createNode(iconLists[i]));
            break;
          }
        }  
        // The remaining files are processed in the order searchFiles returns them.
        for(int i = 0; i < iconLists.length; i++) {
          if(!"iconsList.icons".equals(iconLists[i].getName())) {
            if (_trace.isTracing(1))
            {
              _trace.traceText("IconsServices.initializeIconsList processing file "+iconLists[i].getName());
            }
            initializeIconsList(session, iconsTable, typesList, CATXMLNode.createNode(iconLists[i]));
          }  
        }  
      }  
    } catch(Exception e) {
      // Any failure is only traced. Entries loaded before it stay in the table, and
      // reloadIconsTable publishes that table as the cache.
      _trace.traceException("IconsServices.initializeIconsList",e);
      e.printStackTrace();
    }  
  }

  //Method to initialize the IconsList 
  private static final void initializeIconsList(CATSession session, Hashtable iconsTable, Vector typesList, CATXMLNode iconsTree) {

    if((iconsTable == null) || (iconsTree == null)) return;
    Enumeration iconsEnum = iconsTree.getChildren();
    CATXMLNode currentNode;
    String types;
    String name;
    while(iconsEnum.hasMoreElements()) {
      currentNode = (CATXMLNode) iconsEnum.nextElement();
      // The whole "types" attribute, lower-cased, is one key. A missing attribute gives the key ""
      // and a missing name gives the value "".
      types = currentNode.getAttr("types", "").toLowerCase();
      name = currentNode.getAttr("name", "");
      // A later duplicate is only traced and never overrides. typesList receives only newly added
      // keys, in load order.
      if(iconsTable.containsKey(types)) {
        if (_trace.isTracing(1))
        {
          _trace.traceText("IconsServices.initializeIconsList WARNING multiple entries for "+types+":"+iconsTable.get(types)+"/"+name);
        }
      } else {
        iconsTable.put(types, name);
        if(typesList != null) {
          typesList.addElement(types);
        }
      }
    }    
  }



}
