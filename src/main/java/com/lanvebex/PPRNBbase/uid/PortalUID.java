package com.lanvebex.PPRNBbase.uid;

import com.lanvebex.PPRNBbase.utils.EncodeDecodeString;
import com.lanvebex.PPRNBbase.utils.ParametersServices;

import java.util.Hashtable;

/**
 * Identifies one object of one adapter: the adapter is the type the UID is made with.
 */
public class PortalUID {

  private String _type = null;
  private String _uuid = null;
  private String _oid = null;
  private String _url = null;
  private Hashtable _parameters = new Hashtable();

  private PortalUID(String type, String uuid, String oid, String url) {
    _type = type;
    _uuid = uuid;
    _oid = oid;
    _url = url;
  }

  public static PortalUID getPortalUID(String type, String uuid, String oid, String url) {
    return new PortalUID(type, uuid, oid, url);
  }

  public void addParameter(String name, String value) {
    _parameters.put(name, value);
  }

  public String getAdapter() {
    return _type;
  }

  /**
   * One string holding the type, uuid, oid and url (null ones left out), then the parameters, as
   * "Key=Value&Key=Value" with encoded parts.
   */
  public String toString() {
    StringBuffer str = new StringBuffer();
    append(str, "Type", _type);
    append(str, "UUID", _uuid);
    append(str, "OID", _oid);
    append(str, "URL", _url);
    if (!_parameters.isEmpty()) {
      if (str.length() > 0) {
        str.append('&');
      }
      str.append(ParametersServices.convertToString(_parameters));
    }
    return str.toString();
  }

  private static void append(StringBuffer str, String key, String value) {
    if (value != null) {
      if (str.length() > 0) {
        str.append('&');
      }
      str.append(key).append('=').append(EncodeDecodeString.encode(value));
    }
  }
}
