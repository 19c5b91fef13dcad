package com.lanvebex.PPRNBbase.utils;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.BitSet;

/**
 * <b>Role:</b> utility class to encode and decode a String with a standard legacy NavBase algorithm.
 * 1) How the encode works? [Java: encode(String s)]
 * It encodes the string into a byte outputstream using the encoding
 * "UTF-8". It, then, replaces every unsecure character from the encoded string with "%" followed
 * by a 2 digits [0-9 and A-F] hexadecimal value:
 *	E.g.: é = %C3%A9 and ! = %21 
 *
 * Space characters (ASCII codes 32) are treated in a special way:
 * instead of being replaced by "%20" they are replaced by '+'
 * 
 * 2) How the decode works? [Java: decode(String s)]
 * Firstly it replaces every '+' character with a space character (ASCII code 32). Secondly, it
 * decodes the string from hexa (ASCII) using the encoding "UTF-8".
 * 
 * N.B.: Change encoding:
 * If an error happens with "UTF-8" encoding we are going to try with "UTF8" encoding and if again an error
 * occurs then set the default encoding instead.
 */
public class EncodeDecodeString {

  /**
   * Shared by encode and decode. changeEncoding replaces it for all later calls once the current
   * name is rejected.
   */
  private static String ENCODING = "UTF-8";

  /**
   * Indexed by char code; chars set here are copied as is. BitSet.get returns false beyond its
   * size, so every char above 255 is percent-encoded.
   */
  static BitSet unencodedCharSet = new BitSet(256);


	static {
		// Alphabetic Characters
		for (int i = 97; i <= 122; i++) {
			// Codes 97 to 122 are 'a' to 'z', 65 to 90 are 'A' to 'Z', and 48 to 57 are '0' to
			// '9'.
			unencodedCharSet.set(i);
		}
		for (int i = 65; i <= 90; i++) {
			unencodedCharSet.set(i);
		}
		// Numeric Characters
		for (int i = 48; i <= 57; i++) {
			unencodedCharSet.set(i);
		}
		// Special Characters
		unencodedCharSet.set(' ');  /* encoding a space to a + is done in the encode() method */
		unencodedCharSet.set('-');
		unencodedCharSet.set('_');
		unencodedCharSet.set('.');
		unencodedCharSet.set('*');
	}

  /**
   * Tries to create a BufferedWriter with {@link #ENCODING} as the encoding.
   * If it fails with {@link #ENCODING} as encoding, changes {@link #ENCODING}
   * to another encoding and tries to create again a new BufferedWriter
   * @param out target OutputStream
   * @return a new BufferedWriter
   */
  private static BufferedWriter getWriter(OutputStream out) {
    // Stays null if the fallback encoding is rejected as well.
    BufferedWriter res = null;
    try {
      res = new BufferedWriter(new OutputStreamWriter(out, ENCODING));
    } catch (java.io.UnsupportedEncodingException e) {
      System.err.println("EncodeDecodeString UnsupportedEncodingException " + e.getMessage());
      changeEncoding();
      try {
        res = new BufferedWriter(new OutputStreamWriter(out, ENCODING));
      } catch (java.io.UnsupportedEncodingException e2) {
        System.err.println("EncodeDecodeString UnsupportedEncodingException " + e2.getMessage());
      }
    }
    return res;
  }
  
  /**
   * Tries to change {@link #ENCODING} to an alternative encoding or to use the default java encoding
   */
  private static void changeEncoding() {
    // Fallback order is "UTF-8", then "UTF8" probed with getBytes, then the platform default read
    // from a writer on System.out. Once ENCODING is "UTF8", a later call goes straight to the
    // default.
    if ("UTF-8".equals(ENCODING)) {
      ENCODING = "UTF8";
      // Try if UTF8 is ok
      try {
        String tmp = "";
        tmp.getBytes(ENCODING);
        // ENCODING exists!
        System.err.println("EncodeDecodeString Use Encoding " + ENCODING);
        return;
      } catch (java.io.UnsupportedEncodingException e) {
        System.err.println("EncodeDecodeString.changeEncoding UnsupportedEncodingException " + e.getMessage());
      }
    }
    try {
      ENCODING = (new OutputStreamWriter(System.out)).getEncoding();
      System.err.println("EncodeDecodeString Use Encoding " + ENCODING);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Encode a string using the current encoding and the NavBase algorithm
   * 
   * @param s String that has to be encoded
   * @return encoded String that using the NavBase algorithm
   */
  public static String encode(String s) {
    try {
      boolean needToChange = false;
      boolean resetWriter = false;
      // This is only the initial capacity; the stream grows for longer byte sequences.
      int maxBytesPerChar = 10;
      // A null s throws here, and the outer catch then returns "".
      StringBuffer out = new StringBuffer(s.length());
      ByteArrayOutputStream buf = new ByteArrayOutputStream(maxBytesPerChar);
      BufferedWriter writer = getWriter(buf);

      for (int i = 0; i < s.length(); i++) {
        char c = s.charAt(i);
        if (unencodedCharSet.get(c)) {
          if (c == ' ')  {
            c = '+';
            needToChange = true;
          }
          out.append(c);
          
          // The writer is recreated before the next encoded character
          resetWriter = true;
        } else {
          try {
            if (resetWriter) {
              writer = getWriter(buf);
              resetWriter = false;
            }
            // Compute the bytes for the string
            writer.write(c);
            /*
             * A character outside the Basic Multilingual Plane is represented using 2 chars:
             * - high char value = high surrogates: 0xD800 to 0xDBFF
             * - low char value = low surrogates: 0xDC00 to 0xDFFF
             * We need to add the next char too.
             */
            if (c >= 0xD800 && c <= 0xDBFF) {
              // A high surrogate is written together with the low surrogate after it, so the
              // writer sees a whole code point. U+1F600 yields %F0%9F%98%80. An unpaired surrogate
              // is written alone.
              if (i + 1 < s.length()) {
                char lowc = s.charAt(i + 1);
                if (lowc >= 0xDC00 && lowc <= 0xDFFF) {
                    writer.write(lowc);
                    i++;
                }
              }
            }
            // Pushes the writer's buffered bytes into buf before they are read.
            writer.flush();
          } catch (IOException e) {
            // A character that cannot be written is dropped from the output.
            buf.reset();
            continue;
          }
          byte[] bytes = buf.toByteArray();
          for (int j = 0; j < bytes.length; j++) {
            out.append('%');
            // Bytes are signed, so the shift sign-extends and & 0xF keeps only the high nibble.
            // (byte) 0xC3 is -61; -61 >> 4 is -4; & 0xF gives 12, which is 'c' and becomes 'C'
            // below.
            char ch = Character.forDigit((bytes[j] >> 4) & 0xF, 16);
            // converting to use uppercase letter as part of
            // the hex value if ch is a letter.
            if (Character.isLetter(ch)) {
              ch -= caseDiff;
            }
            out.append(ch);
            ch = Character.forDigit(bytes[j] & 0xF, 16);
            if (Character.isLetter(ch)) {
              ch -= caseDiff;
            }
            out.append(ch);
          }
          /* The buffer has to be reset because it is used internally by the
           * writer and we must get rid of the already written byte arrays.
           */
          buf.reset();
          needToChange = true;
        }
      }
      // Returns the same instance when nothing was escaped or replaced.
      return (needToChange? out.toString() : s);
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

	/**
	 * This is 32, the distance from a lower case ASCII letter to its upper case form.
	 */
	static final int caseDiff = ('a' - 'A');

  /**
   * Decode a string using the current encoding and the NavBase algorithm.
   * 
   * @param s String that has to be decoded
   * @return decoded String using the NavBase algorithm
   */
  public static String decode (String s) {
    try {
      boolean needToChange = false;
      int numChars = s.length();
      StringBuffer sb = new StringBuffer();
      int i = 0;
      char c;
      byte[] bytes = null;
      while ( i < numChars ) {
        c = s.charAt(i);
        switch (c) {
        case '+':
          sb.append(' ');
          i++;
          needToChange = true;
          break;
        case '%':
          try {
            if (bytes == null)
              bytes = new byte[(numChars-i)/3];
            int pos = 0;
            // Consecutive escapes are decoded together so that a multi-byte UTF-8 sequence such as
            // %C3%A9 becomes the single char é.
            while (((i+2) < numChars) && (c=='%')) {
              bytes[pos++] = (byte) Integer.parseInt(s.substring(i+1,i+3),16);
              i+=3;
              if (i < numChars)
                c = s.charAt(i);
            }
            // A '%' with fewer than two chars after it ends here. Like the hex error below, it
            // reaches the outer catch.
            if ((i < numChars) && (c=='%'))
              throw new IllegalArgumentException("URLDecoder: Incomplete trailing escape (%) pattern");
            try {
              sb.append(new String(bytes, 0, pos, ENCODING));
            } catch (java.io.UnsupportedEncodingException e) {
              // try to change the encoding
              System.err.println("EncodeDecodeString.decode UnsupportedEncodingException " + e.getMessage());
              changeEncoding();
              sb.append(new String(bytes, 0, pos, ENCODING));
            }
          } catch (NumberFormatException e) {
            throw new IllegalArgumentException("URLDecoder: Illegal hex characters in escape (%) pattern - " + e.getMessage());
          }
          needToChange = true;
          break;
        default:
          sb.append(c);
          i++;
          break;
        }
      }
      // Any malformed escape gives "" instead of an exception. A literal '+' must arrive as %2B,
      // which encode produces because '+' is not in unencodedCharSet.
      return (needToChange? sb.toString() : s);
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Return a string compatible with a file system name
   * @param filename filename
   * @param keepPathSeparators If true then '/' and '\\' are NOT replaced by '_'
   * @return the same filename with forbidden characters set to '_'
   */
  public static final String getValidFilename (String filename, boolean keepPathSeparators) {
    // A null filename throws NullPointerException here.
    char [] c = new char[filename.length()];
    filename.getChars(0, c.length, c, 0);
    for (int i=0; i<c.length; i++) {
        switch (c[i]) {
        case '/':
        case '\\':
          // Without the flag, separators fall through to the replacement below.
          if (keepPathSeparators)
            break;
        case '*':
        case '?':
        case '"':
        case '<':
        case '>':
        case ':':
        case '|':
          c[i] = '_';
          break;
        case ' ':
          c[i] = '_';
          break;
        }
    }
    return new String(c);
  }
}
