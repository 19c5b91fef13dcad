// Stand-in for the host framework's XML services: new documents come from JAXP.
package com.lanvebex.xmlparser.xmlutils;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public class XMLServices {
	private static XMLServices _instance=new XMLServices();

	public static XMLServices getInstance(){
		return _instance;
	}

	public Document createDocumentImpl(){
		try{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		}catch(ParserConfigurationException e){
			throw new IllegalStateException(e);
		}
	}
}
