// Stand-in for the host framework's XML node: one element of a document that JAXP parses.
package com.lanvebex.catjsystem;

import java.io.File;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class CATXMLNode {
	private Element _element=null;

	private CATXMLNode(Element iElement){
		_element=iElement;
	}

	/**
	 * Null when the file is null or does not parse.
	 */
	public static CATXMLNode createNode(File iFile){
		return (iFile==null)?null:parse(new InputSource(iFile.toURI().toString()));
	}

	/**
	 * Null when the reader is null or its text does not parse.
	 */
	public static CATXMLNode createNode(Reader iReader){
		return (iReader==null)?null:parse(new InputSource(iReader));
	}

	private static CATXMLNode parse(InputSource iSource){
		try{
			DocumentBuilder builder=DocumentBuilderFactory.newInstance().newDocumentBuilder();
			return new CATXMLNode(builder.parse(iSource).getDocumentElement());
		}catch(Exception e){
			System.err.println("CATXMLNode: "+e.getMessage());
			return null;
		}
	}

	public String getTag(){
		return _element.getTagName();
	}

	public boolean tagIs(String iTag){
		return getTag().equals(iTag);
	}

	public String getAttr(String iName, String iDefault){
		return _element.hasAttribute(iName)?_element.getAttribute(iName):iDefault;
	}

	/**
	 * The child elements, in document order.
	 */
	public Enumeration getChildren(){
		Vector children=new Vector();
		for (Node child=_element.getFirstChild(); child!=null; child=child.getNextSibling()){
			if (child instanceof Element){
				children.addElement(new CATXMLNode((Element)child));
			}
		}
		return children.elements();
	}
}
