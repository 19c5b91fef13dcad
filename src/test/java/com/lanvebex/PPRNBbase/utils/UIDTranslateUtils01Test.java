/*
 * Checks the XML that UIDTranslateUtils01 writes for each kind of definition (URL, path, stream,
 * DMU with its Utility and Builder forms) and for an error message, by reading the stream back
 * through CATXMLNode into a compact Tag=value text.
 */
package com.lanvebex.PPRNBbase.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.lanvebex.catjsystem.CATXMLNode;

import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import org.junit.jupiter.api.Test;

class UIDTranslateUtils01Test {

	/** Each child of the document as "Tag=value", its other attributes and children after it. */
	private static String read(UIDTranslateUtils01 document){
		CATXMLNode root=CATXMLNode.createNode(new StringReader(document.getXMLStream()));
		// Every stream is expected to carry Version 0.1 on its root.
		assertEquals("0.1", root.getAttr("Version", null));
		StringBuffer sb=new StringBuffer();
		for (Enumeration e=root.getChildren(); e.hasMoreElements();){
			CATXMLNode child=(CATXMLNode)e.nextElement();
			// Takes the value or Value attribute, whichever the element uses, or else an empty
			// text.
			sb.append(child.getTag()).append('=').append(child.getAttr("value", child.getAttr("Value", "")));
			for (Enumeration p=child.getChildren(); p.hasMoreElements();){
				CATXMLNode parameter=(CATXMLNode)p.nextElement();
				// A parameter shows its name, or its extension for a temporary file, followed by
				// its value.
				sb.append('[').append(parameter.getTag()).append(':').append(parameter.getAttr("name", parameter.getAttr("extension", ""))).append('=').append(parameter.getAttr("value", "")).append(']');
			}
			sb.append(';');
		}
		return sb.toString();
	}

	@Test
	void eachInitFormAndTheMatrix(){
		UIDTranslateUtils01 url=new UIDTranslateUtils01("N", "I");
		url.initWithDefTypeUrl("http://host/x");
		url.setMatrix(new double[][]{{1, 2, 3}, {4, 5}});
		// With no extension argument the Extension reads Not defined; from the rows {1,2,3} and
		// {4,5}, only 1, 2, 4 and 5 are written and the 3 is left out.
		assertEquals("Name=N;Id=I;Extension=Not defined;DefinitionType=Url;Url=http://host/x;Matrix=1.0;2.0;4.0;5.0;", read(url));

		UIDTranslateUtils01 path=new UIDTranslateUtils01("N", "I", "CATPart");
		path.initWithDefTypePath(UIDTranslateUtils01.OS_UNIX, "/p");
		// OS_UNIX is written as UNIX.
		assertEquals("Name=N;Id=I;Extension=CATPart;DefinitionType=Path;OS=UNIX;Path=/p;", read(path));

		UIDTranslateUtils01 stream=new UIDTranslateUtils01("N", "I");
		stream.initWithDefTypeStream("abc".getBytes());
		// The bytes are written as Base64, so abc gives YWJj.
		assertEquals("Name=N;Id=I;Extension=Not defined;DefinitionType=Stream;Data=YWJj;", read(stream));

		Hashtable params=new Hashtable(Map.of("k", "v"));
		UIDTranslateUtils01 dmu=new UIDTranslateUtils01("N", "I");
		dmu.initWithDefTypeDMU(UIDTranslateUtils01.OS_WINDOWS, "Proc", params, "tmp", "cgr");
		// OS_WINDOWS is written as WINDOW; the temporary file shows its extension cgr with an
		// empty value, and the tmp argument appears in neither attribute read here.
		assertEquals("Name=N;Id=I;Extension=Not defined;DefinitionType=DMU;OS=WINDOW;Process=Proc;Parameters=[TemporaryFile:cgr=][Parameter:k=v];", read(dmu));
		UIDTranslateUtils01 utility=new UIDTranslateUtils01("N", "I");
		utility.initWithDefTypeDMU(UIDTranslateUtils01.OS_Default, params);
		// OS_Default is written as NONE, and this form's process is Utility.
		assertTrue(read(utility).endsWith("OS=NONE;Process=Utility;Parameters=[Parameter:k=v];"));
		UIDTranslateUtils01 builder=new UIDTranslateUtils01("N", "I");
		builder.initWithDefTypeBuilder(UIDTranslateUtils01.OS_UNIX, params, null, null);
		// Null temporary-file arguments add no TemporaryFile element.
		assertTrue(read(builder).endsWith("Process=Builder;Parameters=[Parameter:k=v];"));
	}

	@Test
	void errorMessage(){
		UIDTranslateUtils01 error=new UIDTranslateUtils01("N", "I");
		error.errorMessage("E1", "Failed");
		String xml=error.getXMLStream();
		assertTrue(xml.contains("<ErrorMessage MessageID=\"E1\" MessageLabel=\"Failed\"/>"), xml);
		// With no init call there is no DefinitionType, and the ErrorMessage element has no value
		// attribute, so it reads as empty.
		assertEquals("Name=N;Id=I;Extension=Not defined;ErrorMessage=;", read(error));
	}
}
