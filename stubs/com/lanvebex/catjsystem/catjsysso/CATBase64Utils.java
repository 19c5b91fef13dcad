// Stand-in for the host framework's Base64 service; java.util.Base64 does the work.
package com.lanvebex.catjsystem.catjsysso;

import java.util.Base64;

public class CATBase64Utils {

	public static String encode(byte[] iBytes){
		return Base64.getEncoder().encodeToString(iBytes);
	}
}
