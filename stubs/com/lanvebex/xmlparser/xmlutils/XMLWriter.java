// Stand-in for the host framework's XML writer: a node written as UTF-8 XML through JAXP.
package com.lanvebex.xmlparser.xmlutils;

import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

public class XMLWriter {
	private OutputStream _out=null;

	public XMLWriter(OutputStream iOut){
		_out=iOut;
	}

	public void print(Node iNode){
		try{
			Transformer transformer=TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.transform(new DOMSource(iNode), new StreamResult(_out));
		}catch(TransformerException e){
			throw new IllegalStateException(e);
		}
	}
}
