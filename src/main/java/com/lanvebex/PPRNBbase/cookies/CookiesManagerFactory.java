package com.lanvebex.PPRNBbase.cookies;

import com.lanvebex.catjsystem.CATSession;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Factory to retrieve the instance of the CookiesManager and handling the cookies save and retrieving operations
 * 
 */
public class CookiesManagerFactory {

  /**
   * Maps each adapter name to its stored AdapterCookie array. The table is created only by the
   * first setCookies call with a non-empty array, so getCookies returns null until then.
   */
  private Hashtable cookies = null;

  /**
   * Empty Constructor
   */
  private CookiesManagerFactory() {
  }

  /**
   * Method to create or retrieve the instance of the CookiesManagerFactory class
   * 
   * @param catSession
   *         the pointer to the CATSession instance
   * @return the instance of the factory stored in the CATSession instance
   */
  public static CookiesManagerFactory getCookiesManagerFactory(CATSession catSession) {
    CookiesManagerFactory cookiesManagerFactory = null;
    if(catSession != null) {
      // There is one factory per session, kept as the session property "AdapterCookies". A null
      // session gets no factory and null is returned.
      cookiesManagerFactory = (CookiesManagerFactory) catSession.getProperty("AdapterCookies");
      if(cookiesManagerFactory == null) {
        cookiesManagerFactory = new CookiesManagerFactory();
        catSession.setProperty("AdapterCookies", cookiesManagerFactory);
      }
    }
    return cookiesManagerFactory;

  }

  /**
   * Method to set the cookies to a given adapter
   * 
   * @param adapterName
   *         the name of the adapter ("PPRNBpub" for example)
   * @param cookiesArray
   *         the cookies to set on the adapter
   */
  public void setCookies(String adapterName, AdapterCookie[] cookiesArray) {

    // A null or empty array leaves the stored cookies unchanged and does not create the table.
    if(cookiesArray == null || cookiesArray.length == 0) {
      return;
    }

    AdapterCookie[] mergedCookiesArray = null;
    int cookiesLength;
    int existingCookiesLength;

    cookiesLength = cookiesArray.length;

    // creation of the memory cookies storage
    if(cookies == null) {
      cookies = new Hashtable();
    }

    // Test si on a des cookies déjà existante pour cet adapter
    AdapterCookie[] existingCookies = (AdapterCookie[]) cookies.get(adapterName);
    if(existingCookies != null) {
      existingCookiesLength = existingCookies.length;
      Vector mergedCookiesVector = new Vector();

      // copie les cookies existants dans le tableau temporaire à renvoyer par la fonction
      for(int i = 0; i < existingCookiesLength; i++) {
        mergedCookiesVector.addElement(existingCookies[i]);
      }

      int k = 0;
      String newcookiesName = null;

      // New cookies are merged by name. A match replaces the old cookie at its position, and an
      // unmatched cookie is appended. Null cookies and null names are dropped. Example: stored [a,
      // b] plus new [b2, c] gives [a, b2, c]. A later duplicate in the same call replaces the
      // earlier one.
      for(int i = 0; i < cookiesArray.length; i++) {
        if(cookiesArray[i] != null) {
          newcookiesName = cookiesArray[i].getName();

          if(newcookiesName != null) {
            boolean bfound = false;

            // Parcours des cookies de la nouvelle liste
            for(k = 0; k < mergedCookiesVector.size(); k++) {
              // Comparer si le nom des cookies est identique à ceux déjà existant
              if(newcookiesName.equals(((AdapterCookie) mergedCookiesVector.elementAt(k)).getName())) {
                // Si le cookie existe déjà : on le remplace
                bfound = true;
                // Removing and then inserting at k keeps the replaced cookie in the slot of the
                // old one.
                mergedCookiesVector.removeElementAt(k);
                mergedCookiesVector.insertElementAt(cookiesArray[i], k);
                break;
              }
            }

            // Sinon cookies inexistant donc on le rajoute
            if(!bfound) {
              mergedCookiesVector.addElement(cookiesArray[i]);
            }
          }
        }
      }

      // Tableau par défaut contenant tous les cookies
      mergedCookiesArray = new AdapterCookie[mergedCookiesVector.size()];
      mergedCookiesVector.copyInto(mergedCookiesArray);

    }

    // With no earlier cookies for this adapter, the given array is copied as is, including any
    // null entries.
    if(mergedCookiesArray == null) {
      mergedCookiesArray = new AdapterCookie[cookiesLength];
      System.arraycopy(cookiesArray, 0, mergedCookiesArray, 0, cookiesArray.length);
    }

    // store value
    cookies.put(adapterName, mergedCookiesArray);
  }

  /**
   * Method to set the cookie to a given adapter
   * 
   * @param adapterName
   *          the name of the adapter ("PPRNBpub" for example)
   * @param cookie
   *          the cookie to set on the adapter
   */
  public void setCookie(String adapterName, AdapterCookie cookie) {
    if(cookie == null) {
      return;

    }

    AdapterCookie[] cookiesArray = new AdapterCookie[1];
    cookiesArray[0] = cookie;

    setCookies(adapterName, cookiesArray);
  }

  /**
   * Method to get the stored cookies for one adapter
   * 
   * @param adapterName
   *         the name of the adapter ("PPRNBpub" for example)
   * @return the array of AdapterCookie
   */
  public AdapterCookie[] getCookies(String adapterName) {
    AdapterCookie[] adapterCookies = null;
    if(cookies != null) {
      adapterCookies = (AdapterCookie[]) cookies.get(adapterName);
    }
    return adapterCookies;
  }

}
