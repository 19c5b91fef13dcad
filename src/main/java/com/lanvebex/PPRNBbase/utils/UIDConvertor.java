/*
 * Builds PortalUID instances from type, uuid, oid and url, optionally adding named parameters
 * parsed and decoded from a "Key=Value&..." string, and offers string conversions around them.
 */
package com.lanvebex.PPRNBbase.utils;

import com.lanvebex.PPRNBbase.uid.PortalUID;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Service methods to manipulate the PortalUID on the different elements.
 */
public class UIDConvertor {

  public static PortalUID convertInPortalUID(String type, 
                                             String uuid, 
                                             String oid, 
                                             String url, 
                                             String uidParms) {
    PortalUID uid = PortalUID.getPortalUID(type, uuid, oid, url);
    if (uidParms != null) {
        // Keys and values arrive already decoded; they are added in Hashtable enumeration order.
        Hashtable params = ParametersServices.extractParameters(uidParms);
        if (params != null) {
            String paramName = null;
            // Add the parameters into PortalUID.
            for (Enumeration e=params.keys(); e.hasMoreElements(); ) {
                paramName = (String) e.nextElement();
                uid.addParameter (paramName, (String)params.get(paramName));
            }
        }
    }
    return uid;
  }

  public static String convertUID(String type, String uuid, String oid, String url) {
    // Passing null parameters means the string form carries only the four identifying values.
    return convertInPortalUID (type, uuid, oid, url, null).toString();
  }

  private static String encodeType(String type) {
    // Every '.' becomes '*', so "a.b.c" gives "a*b*c"; null and dot-free types come back
    // unchanged.
    if (type != null && type.indexOf(".") != -1) {
        return type.replace('.','*');
      }
      else {
        return type;
      }
  }

  // Encodes the string, or returns null for null input.
  public static String encode(String sInput) {
    // The guard is needed because EncodeDecodeString.encode calls length() on its argument.
    if (sInput != null) {
      return EncodeDecodeString.encode(sInput);
    }
    return null;

  }
}
