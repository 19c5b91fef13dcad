package com.lanvebex.PPRNBbase.interfaces.implementation;

import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringIF;
import com.lanvebex.catjsystem.CATSession;

/**
 * Default implementation of the Interface PPRNLSStringIF  
 * 
 */

public class PPRMsgString implements PPRNLSStringIF
{

  private String _internalName = null;
  private String _msgCatalog   = null;
  
  /**
   * Constructor
   * @param internalName 
   * @param msgCatalog
   */
  public PPRMsgString(String internalName , String msgCatalog)
  {
    // Both arguments must be non-null, because intern() on null throws NullPointerException.
    _internalName    = internalName.intern();
    _msgCatalog      = msgCatalog.intern();
    return;
  }

  /**
   * Retrieve Internal name of the pair
   * @return name
   */
  public String getInternalName()
  {
     return _internalName;
  }
  
  /**
   *Retrieve NL Name of the pair
   * @param session : the current CATSession instance
   * 
   * @return name
   */
  public String getNLSName(CATSession session)
  {
     if(_msgCatalog != null)
     {
        // The catalog is looked up with the internal name as the message key. The session must be
        // non-null.
        return session.getMessageCatalog().get(_msgCatalog, _internalName);
     }
     else
     {
        return _internalName;
     }
  }
  
  // Util method to convert a String array to a PPRMsgString array
  /**
   * Utility Method convert String Array to PPRMsgString Array
   * @param a array input
   * @param catalog the catalog used for all entries
   * @return the PPRMsgString array
   */
  public static final PPRMsgString[] convertToMsgString(String[] a,String catalog)
  {    
      // A one-element array makes the array overload apply this catalog to every entry.
      String[] c         = new String[1];
      c[0]= catalog;
      return convertToMsgString(a, c);
  }
      
  public static final PPRMsgString[] convertToMsgString(String[] a,String[] catalog)
  {
    PPRMsgString[] result = null;
    if((a != null) && (catalog != null))
    {    
      result      = new PPRMsgString[a.length];
      boolean oneForAll = false;
      // A single catalog applies to all names. Otherwise catalog[j] is used, and names past the
      // end of the catalog array use the name itself as the catalog. Example: names [x, y, z] with
      // catalogs [c1, c2] gives catalogs c1, c2 and "z". A null array of either kind gives null.
      if(catalog.length == 1)
      {
        oneForAll = true;
      }  
      String tmp = null;
      for (int j=0;j<a.length;j++)
      {
        tmp    = null;
        if(oneForAll)
        {
          tmp = catalog[0]; 
        }
        else
        {
          tmp = catalog.length>j?catalog[j]:a[j];
        }  
        result[j]   = new PPRMsgString(a[j], tmp);
      } 
    }
    return result;
  }
  

  public String toString()
  {
    StringBuffer str = new StringBuffer();
    str.append("[");
    str.append(_internalName);
    str.append(",");
    str.append(_msgCatalog);
    str.append("]");
      return str.toString();
  }
}
