/*
 * Parses and builds delimited key/value strings such as "a=1&b=2", percent-decoding keys and
 * values with EncodeDecodeString when reading and encoding them when writing. Parsing splits
 * entries with StringTokenizer and each entry at its first key/value separator. Building walks a
 * Hashtable, so entry order follows Hashtable enumeration, not insertion.
 */
package com.lanvebex.PPRNBbase.utils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class ParametersServices {
	
	/**
	 * Retrieves the parameters ordered in a hashtable
	 * according to the string found in input.<br>
	 * The format is:<br>
	 * <ul>
	 * <li> params="Key1=Value1&Key2=Value2..."
	 * </ul>
	 * @param struupref list of parameters to extract.
	 * @return The hashtable of parameters.
	 */
	public final static Hashtable extractParameters (String struupref) {
	    if (struupref != null) {
	        Hashtable ht = new Hashtable();
	        int equalPos = -1;
	        // StringTokenizer skips empty entries, so "a=1&&b=2" yields two tokens; a token with
	        // no '=' is dropped silently.
	        StringTokenizer tokenizer = new StringTokenizer (struupref, "&");
	        while (tokenizer.hasMoreTokens()) {
	          String token = tokenizer.nextToken();
	          equalPos = token.indexOf ("=");
	          if (equalPos!=-1) {
	              // Splitting at the first '=' makes "k=a=b" give key "k" and value "a=b"; a
	              // repeated key keeps the last value.
	              ht.put (EncodeDecodeString.decode (token.substring (0,equalPos)), EncodeDecodeString.decode (token.substring (equalPos+1)));
	          }
	        }
	        return ht;
	    }
	    else {
	        return null;
	    }
	}
	
    public final static Hashtable extractParameters (String struupref, char entrySeparator, char keyValSeparator) {
        Hashtable result = null;
        if (struupref != null) {
            result = new Hashtable();
            // Concatenating with "" turns the char into a one-character delimiter string.
            StringTokenizer tokenizer = new StringTokenizer (struupref, entrySeparator + "");
            int equalPos = -1;
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                equalPos = token.indexOf (keyValSeparator);
                if (equalPos!=-1) {
                    result.put (EncodeDecodeString.decode (token.substring (0,equalPos)), EncodeDecodeString.decode (token.substring (equalPos+1)));
                }
                else {
                    // Unlike the two-argument variant, entries lacking the key/value separator are
                    // reported on stderr rather than ignored silently.
                    System.err.println("Unknown parameter format:" + token + " in " + struupref);
                }
            }
        }
        return result;
    }
    
    public final static String convertToString(Hashtable params, char entrySeparator, char keyValSeparator) {
        StringBuffer sbuffer = null;
        String i_key = null;
        String i_value = null;
        if (params != null) {
            sbuffer = new StringBuffer("");
            for (Enumeration e = params.keys() ; e.hasMoreElements() ;) {
                Object elt = e.nextElement();
                // Entries whose key is not a String are skipped entirely.
                if (! (elt instanceof String)) {
                    continue;
                }
                i_key = (String)elt;
                elt = params.get (i_key);
                if (elt instanceof String) {
                    // The separator goes only between entries, so {a=1, b=2} gives "a=1&b=2" or
                    // "b=2&a=1" depending on enumeration order.
                    if (sbuffer.length () > 0) {
                        sbuffer.append (entrySeparator);
                    }
                    i_value = (String)elt;
                    sbuffer.append (EncodeDecodeString.encode (i_key)).append (keyValSeparator).append (EncodeDecodeString.encode (i_value));
                }
                else {
                    if (sbuffer.length () > 0) {
                        sbuffer.append (entrySeparator);
                    }
                    // A key whose value is not a String is written alone, with no key/value
                    // separator; reading it back drops or reports it.
                    sbuffer.append (EncodeDecodeString.encode (i_key));
                }
            }
        }
        // A null table yields null, while an empty table yields "".
        return sbuffer == null ? null : sbuffer.toString ();
    }
    
    public final static String convertToString(Hashtable params) {
        return convertToString(params, '&', '=');
    }
}
