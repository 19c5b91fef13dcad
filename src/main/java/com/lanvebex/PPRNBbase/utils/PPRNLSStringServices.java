package com.lanvebex.PPRNBbase.utils;

import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringIF;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSString;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSStringArray;
import com.lanvebex.PPRNBbase.query.filter.PPRTextFilterServices;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <b>Role:</b> This class gives some utilities to manipulate PPRNLSStringIF interface.
 * It works otherwise on PPRNLSStringIF[] (just an array of string) or on PPRNLSStringArrayIF interface.<br>
 */
public class PPRNLSStringServices {

  // create the automatic monitor on PPRNBbase
  private static CATIMonitor _trace = CATMonitorManager.get("PPRNBbase");
  
  /**
   * Specification for method getNLSName that searches an internal name
   */
  public static final int SEARCH_INTERNAL_NAME = 1;
  /**
   * Specification for method getNLSName that searches a NLS name
   */
  public static final int SEARCH_NLS_NAME = 2;
  /**
   * Specification for method getNLSName that searches either an internal name or a NLS name
   */
  public static final int SEARCH_BOTH = SEARCH_INTERNAL_NAME | SEARCH_NLS_NAME;

  /**
   * Converts the array of PPRNLSStringIF to a array of string<br>
   * using the NLS name
   * @param session current session
   * @param pprNLSStrings array of PPRNLSStringIF to convert
   * @return string array converted
   */
  public final static String[] convertToString(CATSession session, PPRNLSStringIF[] pprNLSStrings) {
      return convertToString(session, pprNLSStrings, false);
  }
  
  /**
   * Converts the array of PPRNLSStringIF names to a array of string<br>
   * using the NLS name
   * @param session current session
   * @param pprNLSStrings array of PPRNLSStringIF to convert
   * @return string array converted
   */
  public final static String[] convertToString(CATSession session, PPRNLSStringArrayIF pprNLSStrings) {
      return convertToString(session, pprNLSStrings, false);
  }
  
  /**
   * Converts the array of PPRNLSStringIF to a array of string<br>
   * using the internal name or NLS name
   * @param session current session
   * @param pprNLSStrings array of PPRNLSStringIF to convert
   * @param internalNames specifies to use internal names
   * @return string array converted
   */
  public final static String[] convertToString(CATSession session, PPRNLSStringIF[] pprNLSStrings, boolean internalNames) {

    // A null array gives null. A null element gives a null entry at the same index.
    String[] res = null;
    if (pprNLSStrings != null) {
      res = new String[pprNLSStrings.length];
      for (int i=0; i<pprNLSStrings.length; i++) {
        res[i] = pprNLSStrings[i] == null ? 
                    null : 
                    internalNames ? 
                      pprNLSStrings[i].getInternalName () :
                      pprNLSStrings[i].getNLSName (session);
      }
    }
    return res;
  }
  
  /**
   * Converts the array of PPRNLSStringIF to a array of string<br>
   * using the internal name or NLS name
   * @param session current session
   * @param pprNLSStrings array of PPRNLSStringIF to convert
   * @param internalNames specifies to use internal or NLS name
   * @return string array converted
   */
  public final static String[] convertToString(CATSession session, PPRNLSStringArrayIF pprNLSStrings, boolean internalNames) {

    String[] res = null;
    if (pprNLSStrings != null) {
      // The length comes from getNameCount(), and entries are read by index with no null check of
      // their own.
      int max = pprNLSStrings.getNameCount ();
      res = new String[max];
      for (int i=0; i<max; i++) {
        res[i] = internalNames ? pprNLSStrings.getInternalName (i) :
                                 pprNLSStrings.getNLSName (session, i);
      }
    }
    return res;
  }
  
  /**
   * Filter on internal names of filterString array.
   * @param nlsStringArray input
   * @param appNamesFilters filter to apply to internal names
   * @return array of PPRNLSStringIF filtered
   */
  public static final PPRNLSStringIF[] filterList (PPRNLSStringIF[] nlsStringArray, String appNamesFilters) {

    String[] param = null;
    if (appNamesFilters != null) {
      // Filters are separated by ';'. StringTokenizer drops empty tokens, so "A*;;B*" gives two
      // filters. A null or empty string gives no filters, and the input comes back unchanged.
      StringTokenizer st = new StringTokenizer(appNamesFilters, ";");
      param = new String[st.countTokens ()];
      for (int i=0; i<param.length; i++) {
        param[i] = st.nextToken ();
      }
    }
    return filterList (nlsStringArray, param);
  }
  
  /**
   * Filter on internal names of filterString array.
   * @param session current session
   * @param nlsStringArray input
   * @param appNamesFilters filter to apply to internal names
   * @return array of PPRNLSStringIF filtered
   */
  public static final PPRNLSStringArrayIF filterList (CATSession session, PPRNLSStringArrayIF nlsStringArray, String appNamesFilters) {

    String[] param = null;
    if (appNamesFilters != null) {
      StringTokenizer st = new StringTokenizer(appNamesFilters, ";");
      param = new String[st.countTokens ()];
      for (int i=0; i<param.length; i++) {
        param[i] = st.nextToken ();
      }
    }
    return filterList (session, nlsStringArray, param);
  }
  
  /**
   * Filter on internal names of filterString array.
   * @param nlsStringArray input
   * @param appNamesFilters filter to apply to internal names
   * @return array of PPRNLSStringIF filtered
   */
  public static final PPRNLSStringIF[] filterList (PPRNLSStringIF[] nlsStringArray, String[] appNamesFilters) {

    PPRNLSStringIF[] res = nlsStringArray;

    // Without any filter the input itself is returned, not a copy. Otherwise a new array holds
    // only the matching elements, in input order.
    if (nlsStringArray != null && appNamesFilters != null && appNamesFilters.length != 0) {
      Vector v = new Vector ();
      PPRTextFilterServices filter = new PPRTextFilterServices ();
      boolean matched = false;
      for (int i=0; i<nlsStringArray.length; i++) {
        matched = false;
        for (int j=0; j<appNamesFilters.length && matched==false; j++) {
          // The single filter object is re-armed with each pattern before matching. An element is
          // kept on the first pattern it matches.
          filter.setFilter (appNamesFilters[j]);
          // A null element never matches and is dropped.
          if (nlsStringArray[i] != null) {
            matched = filter.matchFilter (nlsStringArray[i].getInternalName ());
          }
        }
        if (matched) {
          v.addElement (nlsStringArray[i]);
        }
        else {
          _trace.traceText ("Non matching element = " + nlsStringArray[i]);
        }
      }
      res = new PPRNLSStringIF[v.size ()];
      v.copyInto (res);
    }
    return res;
  }
  
  /**
   * Filter on internal names of filterString array.
   * @param session current session
   * @param nlsStringArray input
   * @param appNamesFilters filter to apply to internal names
   * @return array of PPRNLSStringIF filtered
   */
  public static final PPRNLSStringArrayIF filterList (CATSession session, PPRNLSStringArrayIF nlsStringArray, String[] appNamesFilters) {

    PPRNLSStringArrayIF res = nlsStringArray;
    if (nlsStringArray != null && appNamesFilters != null && appNamesFilters.length != 0) {
      Vector vint = new Vector ();
      Vector vnls = new Vector ();
      PPRTextFilterServices filter = new PPRTextFilterServices ();
      int max = 0;
      boolean matched = false;
      max = nlsStringArray.getNameCount ();
      String intName = null;

      for (int i=0; i<max; i++) {
        matched = false;
        for (int j=0; j<appNamesFilters.length && matched==false; j++) {
          filter.setFilter (appNamesFilters[j]);
          // An element whose internal name is null never matches and is dropped.
          intName = nlsStringArray.getInternalName (i);
          if (intName != null) {
            matched = filter.matchFilter (intName);
          }
        }
        if (matched) {
          // Internal and NLS names are added together, so both vectors keep the same length and
          // order.
          vint.addElement (intName);
          vnls.addElement (nlsStringArray.getNLSName (session, i));
        }
        else {
          _trace.traceText ("Non matching element = " + intName);
        }
      }
      // A new PPRNLSStringArray holds only the matches. Without filters the input is returned
      // itself.
      res = new PPRNLSStringArray (vint, vnls);
    }
    return res;
  }
  
  /**
   * Gets the element which the NLS name (or internal name) matches the string.<br>
   * Search could be done on the NLS (or internal names) <br>
   * of the array containing the string.
   * @param session current session
   * @param nlsStringArray array of PPRNLSStringIF
   * @param nlsNameToSearch name to match with
   * @param searchFlags flags to determine where to search: SEARCH_INTERNAL_NAME | SEARCH_NLS_NAME
   * @return NLS string converted or null if not found
   */
  public final static PPRNLSStringIF getNLSString(CATSession session, PPRNLSStringIF[] nlsStringArray, 
                                                 String nlsNameToSearch, int searchFlags) {
    PPRNLSStringIF res = null;
    if (nlsStringArray == null || nlsNameToSearch == null) {
      return res;
    }
    // Flags are compared with ==, so only SEARCH_INTERNAL_NAME (1), SEARCH_NLS_NAME (2) or
    // SEARCH_BOTH (3) search anything. Any other value returns null.
    boolean searchNLSName = searchFlags == SEARCH_NLS_NAME || searchFlags == SEARCH_BOTH;
    boolean searchInternal = searchFlags == SEARCH_INTERNAL_NAME || searchFlags == SEARCH_BOTH;
    for (int i=0; i<nlsStringArray.length; i++) {
      if (nlsStringArray[i] != null) {
        // The first element in array order wins. Within an element the internal name is tried
        // before the NLS name.
        if ( (searchInternal && nlsNameToSearch.equals (nlsStringArray[i].getInternalName ())) ||
             (searchNLSName && nlsNameToSearch.equals (nlsStringArray[i].getNLSName (session)))) {
         return nlsStringArray[i];
        }
      }
    }
    return res;
  }
  
  /**
   * Gets the localized name of the element that matches the NLS name (or internal name).
   * This method turns to its homologous method <br>
   * that returns a PPRNLSStringIF instance as a wrapper of the names.
   * @param session current session
   * @param nlsStringArray array of PPRNLSStringIF
   * @param nlsNameToSearch name to match with
   * @param searchFlags flags to determine where to search: SEARCH_INTERNAL_NAME | SEARCH_NLS_NAME
   * @return NLS string converted or nlsNameToSearch if not found
   */
  public final static String getNLSName(CATSession session, PPRNLSStringIF[] nlsStringArray, 
                                                 String nlsNameToSearch, int searchFlags) {
    String res = null;
    PPRNLSStringIF nlss = getNLSString (session, nlsStringArray, nlsNameToSearch, searchFlags);
    // When no element is found, the searched name itself is returned.
    res = nlss == null ? nlsNameToSearch : nlss.getNLSName (session);
    return res;
  }
  
  /**
   * Gets the localized name of the element that matches the NLS name (or internal name).
   * Looking for it in the two sets of names (internal and NLS).<br>
   * This method turns to its homologous method <br>
   * that returns a PPRNLSStringIF instance as a wrapper of the names.
   * @param session current session
   * @param nlsStringArray array of PPRNLSStringIF
   * @param nlsNameToSearch name to match with
   * @return NLS string converted or nlsNameToSearch if not found
   */
  public final static String getNLSName(CATSession session, PPRNLSStringIF[] nlsStringArray, 
                                                 String nlsNameToSearch) {
    return getNLSName (session, nlsStringArray, nlsNameToSearch, SEARCH_BOTH);
  }
  
  /**
   * Gets the index of the element that matches the NLS name (or internal name).
   * @param session current session
   * @param nlsStringArray array of PPRNLSStringIF
   * @param nlsNameToSearch name to match with
   * @param searchFlags flags to determine where to search: SEARCH_INTERNAL_NAME | SEARCH_NLS_NAME
   * @return index of the matching element or -1 if not found
   */
  public final static int getNLSStringIndex(CATSession session, PPRNLSStringArrayIF nlsStringArray, 
                                                 String nlsNameToSearch, int searchFlags) {
    int res = -1;
    if (nlsStringArray == null || nlsNameToSearch == null) {
      return res;
    }
    // The same == flag rule applies: any other value returns -1.
    boolean searchNLSName = searchFlags == SEARCH_NLS_NAME || searchFlags == SEARCH_BOTH;
    boolean searchInternal = searchFlags == SEARCH_INTERNAL_NAME || searchFlags == SEARCH_BOTH;
    int max = nlsStringArray.getNameCount ();
    for (int i=0; i<max; i++) {
     if ( (searchInternal && nlsNameToSearch.equals (nlsStringArray.getInternalName (i))) ||
           (searchNLSName && nlsNameToSearch.equals (nlsStringArray.getNLSName (session, i)))) {
       return i;
     }
    }

    return res;
  }
  
  public final static PPRNLSStringIF getNLSString(CATSession session, PPRNLSStringArrayIF nlsStringArray, 
                                                 String nlsNameToSearch, int searchFlags) {

    PPRNLSStringIF res = null;
    int ind = getNLSStringIndex (session, nlsStringArray, nlsNameToSearch, searchFlags);
    // A new PPRNLSString is built on each call from the names at the found index.
    res = ind == -1 ? null : 
                        new PPRNLSString (nlsStringArray.getInternalName (ind), 
                                          nlsStringArray.getNLSName (session, ind));
    return res;
  }
  
  public final static String getNLSName(CATSession session, PPRNLSStringArrayIF nlsStringArray, 
                               String nlsNameToSearch, int searchFlags) {
   String res = null;
   int ind = getNLSStringIndex (session, nlsStringArray, nlsNameToSearch, searchFlags);
   res = ind == -1 ? nlsNameToSearch : nlsStringArray.getNLSName (session, ind);
   // A found element whose NLS name is null also falls back to nlsNameToSearch.
   return res == null ? nlsNameToSearch : res;
}

  public final static String getNLSName(CATSession session, PPRNLSStringArrayIF nlsStringArray, 
                                               String nlsNameToSearch) {
      return getNLSName (session, nlsStringArray, nlsNameToSearch, SEARCH_BOTH);
  }

  /**
   * Get the PPRNLSStringIF at the index specified
   * @param session current session
   * @param nlsStringArray reference to get element from
   * @param sIndex index of the element to get
   * @return PPRNLSStringIF at the index specified
   */
  public static final PPRNLSStringIF getNLSStringAt(CATSession session, PPRNLSStringArrayIF nlsStringArray, 
                                                  int sIndex) {
    // Only -1 means no element. Any other index is passed to nlsStringArray unchecked.
    return  sIndex == -1 ? null : 
                        new PPRNLSString (nlsStringArray.getInternalName (sIndex), 
                                          nlsStringArray.getNLSName (session, sIndex));
  }

  /**
   * Dumps in the string a PPRNLSStringArrayIF
   * @param session current session
   * @param sb StringBuffer to dump the PPRNLSStringArrayIF
   * @param nlsStringArray PPRNLSStringArrayIF to dump
   * @param bDumpNLSName if true then dump the NLS names as well
   */
  public static final void dumpNLSStrings(CATSession session, StringBuffer sb, PPRNLSStringArrayIF nlsStringArray, boolean bDumpNLSName) {
    // Nothing is appended when sb or the array is null.
    if (sb != null && nlsStringArray != null) {
      int max = nlsStringArray.getNameCount ();
      if (max == 0) {
        sb.append ("[No elements]");
      }
      for (int iString=0; iString<max; iString++) {
        // Output looks like "[0,intA,nlsA][1,intB,nlsB]", or "[No elements]" for an empty array.
        sb.append ("[").append (iString).append (",").append (nlsStringArray.getInternalName (iString));
        if (bDumpNLSName) {
          sb.append (",").append (nlsStringArray.getNLSName (session, iString));
        }
        sb.append ("]");
      }
    }
  }
}
