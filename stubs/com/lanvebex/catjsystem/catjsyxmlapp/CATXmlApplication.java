// Stand-in for the host framework's XML binding application: reads a document into the bound
// classes and writes them back, by reflection; JAXP parses and writes the XML.
package com.lanvebex.catjsystem.catjsyxmlapp;

import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class CATXmlApplication {
	private String _name=null;
	private String _xmlLocation=null;
	private Vector _rootElements=new Vector();

	public CATXmlApplication(String iName){
		_name=iName;
	}

	public void addRootElement(CATXmlElement iElement){
		_rootElements.addElement(iElement);
	}

	/**
	 * The base location of the documents read; null reads from the stream alone.
	 */
	public void setXmlLocation(String iLocation){
		_xmlLocation=iLocation;
	}

	/**
	 * Builds the bound objects of the document and gives the root's getObject(); null when the
	 * document does not parse or its root tag is not bound.
	 */
	public Object readXmlStream(Reader iReader){
		try{
			InputSource source=new InputSource(iReader);
			source.setSystemId(_xmlLocation);
			Element root=DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source).getDocumentElement();
			CATXmlElement binding=findByTag(_rootElements, root.getTagName());
			return (binding==null)?null:read(binding, root, null).getObject();
		}catch(Exception e){
			System.err.println("CATXmlApplication "+_name+": "+e);
			return null;
		}
	}

	private ICATXml read(CATXmlElement iBinding, Element iElement, ICATXml iParent) throws Exception{
		ICATXml object=(ICATXml)iBinding._class.getConstructor(new Class[]{ICATXml.class}).newInstance(new Object[]{iParent});
		for (int i=0; i<iBinding._attributes.size(); i++){
			String[] attribute=(String[])iBinding._attributes.elementAt(i);
			if (iElement.hasAttribute(attribute[0])){
				set(object, attribute[2], iElement.getAttribute(attribute[0]));
			}
		}
		for (Node child=iElement.getFirstChild(); child!=null; child=child.getNextSibling()){
			if (child instanceof Element){
				CATXmlElement childBinding=findByTag(iBinding._children, ((Element)child).getTagName());
				if (childBinding!=null){
					object.addChild(read(childBinding, (Element)child, object));
				}
			}
		}
		return object;
	}

	/**
	 * Calls the setter, its String overload first, else its int one.
	 */
	private static void set(Object iObject, String iSetter, String iValue) throws Exception{
		Method[] methods=iObject.getClass().getMethods();
		Method chosen=null;
		for (int i=0; i<methods.length; i++){
			if (methods[i].getName().equals(iSetter) && methods[i].getParameterTypes().length==1){
				if (methods[i].getParameterTypes()[0]==String.class){
					methods[i].invoke(iObject, new Object[]{iValue});
					return;
				}
				chosen=methods[i];
			}
		}
		if (chosen==null){
			throw new NoSuchMethodException(iSetter);
		}
		Class type=chosen.getParameterTypes()[0];
		if (type!=int.class){
			throw new NoSuchMethodException(iSetter+"("+type.getName()+")");
		}
		chosen.invoke(iObject, new Object[]{Integer.valueOf(iValue)});
	}

	/**
	 * The document of the object under its tag: each attribute from its getter, a null value left
	 * out, and the objects of getChildren() under their tags. iIndent indents the text.
	 */
	public String getXml(ICATXml iObject, boolean iIndent){
		try{
			Document document=DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			document.appendChild(write(document, findByClass(_rootElements, iObject), iObject));
			Transformer transformer=TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, iIndent?"yes":"no");
			StringWriter out=new StringWriter();
			transformer.transform(new DOMSource(document), new StreamResult(out));
			return out.toString();
		}catch(Exception e){
			System.err.println("CATXmlApplication "+_name+": "+e);
			return null;
		}
	}

	private Element write(Document iDocument, CATXmlElement iBinding, ICATXml iObject) throws Exception{
		Element element=iDocument.createElement(iBinding._tag);
		for (int i=0; i<iBinding._attributes.size(); i++){
			String[] attribute=(String[])iBinding._attributes.elementAt(i);
			Object value=iObject.getClass().getMethod(attribute[1], new Class[0]).invoke(iObject, new Object[0]);
			if (value!=null){
				element.setAttribute(attribute[0], value.toString());
			}
		}
		Enumeration children=iObject.getChildren();
		while (children!=null && children.hasMoreElements()){
			ICATXml child=(ICATXml)children.nextElement();
			CATXmlElement childBinding=findByClass(iBinding._children, child);
			if (childBinding!=null){
				element.appendChild(write(iDocument, childBinding, child));
			}
		}
		return element;
	}

	private static CATXmlElement findByTag(Vector iBindings, String iTag){
		for (int i=0; i<iBindings.size(); i++){
			if (((CATXmlElement)iBindings.elementAt(i))._tag.equals(iTag)){
				return (CATXmlElement)iBindings.elementAt(i);
			}
		}
		return null;
	}

	private static CATXmlElement findByClass(Vector iBindings, Object iObject){
		for (int i=0; i<iBindings.size(); i++){
			if (((CATXmlElement)iBindings.elementAt(i))._class.isInstance(iObject)){
				return (CATXmlElement)iBindings.elementAt(i);
			}
		}
		return null;
	}
}
