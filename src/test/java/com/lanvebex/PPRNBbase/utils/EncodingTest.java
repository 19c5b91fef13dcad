/*
 * Checks the string encoders of the utils package: form-style URL encoding and decoding, file-name
 * cleaning, parameter strings in the & and = form or with chosen separators, and portal UIDs
 * written as parameter strings.
 */
package com.lanvebex.PPRNBbase.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.lanvebex.PPRNBbase.uid.PortalUID;

import java.util.Hashtable;
import java.util.Map;

import org.junit.jupiter.api.Test;

class EncodingTest {

	@Test
	void encodeAndDecodeBack(){
		String text="a b+c&d=é\uD83D\uDE00-_.*";
		String encoded=EncodeDecodeString.encode(text);
		// Spaces become '+'; '+', '&', '=' and non-ASCII characters become percent escapes of
		// their UTF-8 bytes; - _ . * stay as they are.
		assertEquals("a+b%2Bc%26d%3D%C3%A9%F0%9F%98%80-_.*", encoded);
		assertEquals(text, EncodeDecodeString.decode(encoded));
		// Text that needs no escapes comes back as the same instance.
		assertSame("plain", EncodeDecodeString.encode("plain"));
		// A bad hex digit or a cut-off escape makes the whole result empty, not partial.
		assertEquals("", EncodeDecodeString.decode("%G1"));
		assertEquals("", EncodeDecodeString.decode("ab%4"));
		// Without path mode every one of these characters and the space becomes '_'; in path mode
		// both slashes stay while ':' is still replaced.
		assertEquals("a_b_c_d_e_f_g_h_i_j_k", EncodeDecodeString.getValidFilename("a/b\\c*d?e\"f<g>h:i|j k", false));
		assertEquals("a/b\\c_d", EncodeDecodeString.getValidFilename("a/b\\c:d", true));
	}

	@Test
	void parametersBothFormsAndBack(){
		// Values are decoded, the empty pair and the key with no '=' are dropped, and a pair
		// splits at its first '=', so d maps to e=f.
		assertEquals(new Hashtable(Map.of("a", "1", "b", "x=y&", "d", "e=f")), ParametersServices.extractParameters("a=1&b=x%3Dy%26&&c&d=e=f"));
		// '+' decodes to a space, l: keeps an empty value and m is dropped.
		assertEquals(new Hashtable(Map.of("k", "v w", "l", "")), ParametersServices.extractParameters("k:v+w;l:;m", ';', ':'));
		assertNull(ParametersServices.extractParameters(null));
		Hashtable params=new Hashtable(Map.of("k y", "v&w=é", "n", "1"));
		assertEquals(params, ParametersServices.extractParameters(ParametersServices.convertToString(params)));
		assertEquals(params, ParametersServices.extractParameters(ParametersServices.convertToString(params, ';', ':'), ';', ':'));
		// A value that is not a string leaves only its key in the output.
		assertEquals("x", ParametersServices.convertToString(new Hashtable(Map.of("x", Integer.valueOf(1)))));
		assertNull(ParametersServices.convertToString(null));
	}

	@Test
	void portalUIDWithParameters(){
		PortalUID uid=UIDConvertor.convertInPortalUID("Workspace", "u 1", "o", "url", "k=v%26w");
		assertEquals("Workspace", uid.getAdapter());
		// The fields are encoded in order (u 1 becomes u+1) and the extra parameter string is
		// appended unchanged.
		assertEquals("Type=Workspace&UUID=u+1&OID=o&URL=url&k=v%26w", uid.toString());
		assertEquals("Type=Doc&UUID=u", UIDConvertor.convertUID("Doc", "u", null, null));
		assertNull(UIDConvertor.encode(null));
	}
}
