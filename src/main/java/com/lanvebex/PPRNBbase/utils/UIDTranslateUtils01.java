/*
 * Builds one in-memory DOM document that describes where or how a translation result is given, and
 * serializes it as an XML string. Each init method and errorMessage adds a TranslateDocument
 * element (Version 0.1) directly under the document. It holds Name, Id and Extension from the
 * constructor fields, followed by one of these: Url, OS and Path, base64 Data, an OS, Process and
 * Parameters block, or an ErrorMessage. A DOM Document holds at most one element child, so only
 * one of these methods fits per instance. setMatrix may then add a Matrix element, and
 * getXMLStream serializes the whole tree.
 */
package com.lanvebex.PPRNBbase.utils;

import com.lanvebex.catjsystem.catjsysso.CATBase64Utils;
import com.lanvebex.xmlparser.xmlutils.XMLServices;
import com.lanvebex.xmlparser.xmlutils.XMLWriter;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UIDTranslateUtils01
{

	/**
	 * Written as the DefinitionType value by the matching init method. errorMessage writes no
	 * DefinitionType.
	 */
	final static public String defType_Path="Path";
	final static public String defType_Stream="Stream";
	final static public String defType_DMU = "DMU";
	final static public String defType_URL="Url";
	final static public String OS_UNIX="UNIX";
	final static public String OS_WINDOWS="WINDOW";
    final static public String OS_Default="NONE";
    /**
     * Process values set by the two-argument initWithDefTypeDMU and by initWithDefTypeBuilder.
     */
    final static public String Utility_Process = "Utility";
    final static public String Builder_Process = "Builder";
    /**
     * Copied into the value attribute of the Name, Id and Extension elements. type is "Not
     * defined" with the two-argument constructor.
     */
    String name 	=	null;
    String id		=	null;
    String type		=	null;
    /**
     * Last matrix given to setMatrix, read only there to build the Value string.
     */
    double[][] _matrix	=	null;
    /**
     * Document owned by this instance. It is created empty and filled only by the methods below.
     */
    Document rootnode	=	null;
	public	UIDTranslateUtils01(String iName,String iId,String iType)
	{
		name	=	iName;
		id			=	iId;
		type		=	iType;
		rootnode	=	XMLServices.getInstance().createDocumentImpl();
	}
	
	public	UIDTranslateUtils01(String iName,String iId)
	{
		this(iName,iId,"Not defined");
	}
	
	/**
	 * Call this after an init method, since the matrix is appended to the existing
	 * TranslateDocument. Before that, the lookup finds nothing and throws. A second call
	 * replaces the value of the Matrix element already there.
	 */
	public	void setMatrix(double [][] iMatrix)
	{

		_matrix=iMatrix;
		Element elm1=(Element)rootnode.getElementsByTagName("Matrix").item(0);
		if(elm1==null) 
			elm1=rootnode.createElement("Matrix");
		StringBuffer	sb	=	new StringBuffer(); 
		
		int		i = 0;
		int		nb_cols	=	0;
		// An empty matrix leaves nb_cols at 0, so the Value attribute is empty.
		int		nb_rows	=	_matrix.length;
		
		
		//cherche le nombre de colonnes minimum
		for(	i=0 ; i<nb_rows	;	i++)
		{
			// Uses the shortest row, so longer rows are cut. For {{1,2,3},{4,5}}, nb_cols is 2.
			if	(	i	==0	)	nb_cols	=	_matrix[i].length;
			else	if	(	_matrix[i].length	<	nb_cols	)
				nb_cols	=	_matrix[i].length;
 		}
 		
 		// Values are flattened row by row with ';' between every value, including across rows. The
 		// example above gives 1.0;2.0;4.0;5.0, and the row length is not kept in the string.
 		for(	i=0 ; i<nb_rows	;	i++)
		{
			for (int j=0	;	j<nb_cols	;	j++)
			{
              	sb.append( _matrix[i][j] );
              	if	(	j<nb_cols-1	)	sb.append(";");
			}
			if	(	i<nb_rows-1	)	sb.append(";");
        	}
 		System.out.println("iMatrix="+sb.toString());
      	// If the Matrix element came from an earlier call, appendChild on the next line moves it
      	// to the last child position of TranslateDocument instead of adding a second one.
      	elm1.setAttribute("Value",sb.toString());
		((Element) rootnode.getElementsByTagName("TranslateDocument").item(0)).appendChild(elm1);
	}
	
	public	void initWithDefTypeUrl(String iUrl)
	{
        // Children are appended in the fixed order Name, Id, Extension, DefinitionType, Url. Each
        // value goes in a lowercase value attribute, unlike the Value attribute of Matrix.
        Element elm1=rootnode.createElement("TranslateDocument");
        Element elm2=rootnode.createElement("Name");
        Element elm3=rootnode.createElement("Id");
        Element elm4=rootnode.createElement("Extension");
        Element elm5=rootnode.createElement("DefinitionType");
        Element elm6=rootnode.createElement("Url");
        rootnode.appendChild(elm1);
        elm1.setAttribute("Version","0.1");
        elm1.appendChild(elm2);
        elm1.appendChild(elm3);
        elm1.appendChild(elm4);
        elm1.appendChild(elm5);
        elm1.appendChild(elm6);
        elm2.setAttribute("value",name);
        elm3.setAttribute("value",id);
        elm4.setAttribute("value",type);
        elm5.setAttribute("value",defType_URL);
        elm6.setAttribute("value",iUrl);
	}
	
	public	void initWithDefTypePath(String iOS,String iPath)
	{
        Element elm1=rootnode.createElement("TranslateDocument");
        Element elm2=rootnode.createElement("Name");
        Element elm3=rootnode.createElement("Id");
        Element elm4=rootnode.createElement("Extension");
        Element elm5=rootnode.createElement("DefinitionType");
        Element elm6=rootnode.createElement("OS");
        Element elm7=rootnode.createElement("Path");
        rootnode.appendChild(elm1);
        elm1.setAttribute("Version","0.1");
        elm1.appendChild(elm2);
        elm1.appendChild(elm3);
        elm1.appendChild(elm4);
        elm1.appendChild(elm5);
        elm1.appendChild(elm6);
        elm1.appendChild(elm7);
        elm2.setAttribute("value",name);
        elm3.setAttribute("value",id);
        elm4.setAttribute("value",type);
        elm5.setAttribute("value",defType_Path);
        elm6.setAttribute("value",iOS);
        elm7.setAttribute("value",iPath);
  	}

	public	void initWithDefTypeStream(byte[] iByteStream) 
	{
        Element elm1=rootnode.createElement("TranslateDocument");
        Element elm2=rootnode.createElement("Name");
        Element elm3=rootnode.createElement("Id");
        Element elm4=rootnode.createElement("Extension");
        Element elm5=rootnode.createElement("DefinitionType");
        Element elm6=rootnode.createElement("Data");
        rootnode.appendChild(elm1);
        elm1.setAttribute("Version","0.1");
        elm1.appendChild(elm2);
        elm1.appendChild(elm3);
        elm1.appendChild(elm4);
        elm1.appendChild(elm5);
        elm1.appendChild(elm6);
        elm2.setAttribute("value",name);
        elm3.setAttribute("value",id);
        elm4.setAttribute("value",type);
        elm5.setAttribute("value",defType_Stream);
        // The bytes are base64-encoded so binary content fits in an attribute string.
        elm6.setAttribute("value",CATBase64Utils.encode(iByteStream));
	}

	public	void initWithDefTypeDMU(String iOS,String iDMU,Hashtable iParameters) 
	{
		initWithDefTypeDMU(iOS, iDMU, iParameters, null, null);
	}


	/**
	 * iOS and iDMU go to the OS and Process elements. Parameters is added even when iParameters is
	 * empty. When iBufferTemporaryName is not null, a TemporaryFile child comes first, with the
	 * name as text and an optional extension attribute.
	 */
	public	void initWithDefTypeDMU(String iOS,String iDMU,Hashtable iParameters, String iBufferTemporaryName, String iBufferTemporaryExtension) 
	{    
        Element elm1=rootnode.createElement("TranslateDocument");
        Element elm2=rootnode.createElement("Name");
        Element elm3=rootnode.createElement("Id");
        Element elm4=rootnode.createElement("Extension");
        Element elm5=rootnode.createElement("DefinitionType");
        Element elm6=rootnode.createElement("OS");
        Element elm7=rootnode.createElement("Process");
        rootnode.appendChild(elm1);
        elm1.setAttribute("Version","0.1");
        elm1.appendChild(elm2);
        elm1.appendChild(elm3);
        elm1.appendChild(elm4);
        elm1.appendChild(elm5);
        elm1.appendChild(elm6);
        elm1.appendChild(elm7);
        elm2.setAttribute("value",name);
        elm3.setAttribute("value",id);
        elm4.setAttribute("value",type);
        elm5.setAttribute("value",defType_DMU);
        elm6.setAttribute("value",iOS);  
        elm7.setAttribute("value",iDMU);

		Element parametersElement = rootnode.createElement("Parameters");
		elm1.appendChild(parametersElement);
		if	(	iBufferTemporaryName	!=	null	)
		{
			Element eb = rootnode.createElement("TemporaryFile");
			System.out.println("extension="+iBufferTemporaryExtension);
			if	(	iBufferTemporaryExtension	!=	null	)
					eb.setAttribute("extension", iBufferTemporaryExtension);
			eb.appendChild( rootnode.createTextNode( iBufferTemporaryName ) );
			parametersElement.appendChild( eb );
		}
		
		// add all parameters 
		Enumeration	enum_parameterName =	iParameters.keys();
		// Parameter order follows Hashtable enumeration, which is not fixed. iParameters must not
		// be null, and its keys and values must be Strings, or the casts throw ClassCastException.
		while	(	enum_parameterName.hasMoreElements()	)
		{
			String	parameterName	=	(String)enum_parameterName.nextElement();
			String	parameterValue	=	(String)iParameters.get(parameterName);
			
			Element	parameterElement = rootnode.createElement("Parameter");
			
			if	(	parameterName	!=	null	)
			{
				parameterElement.setAttribute("name", parameterName);
			}
			if	(	parameterValue	!=	null	)
			{
				parameterElement.setAttribute("value", parameterValue );
			}
			parametersElement.appendChild(parameterElement);
		} 
   }
	
	/**
	 * Sets Process to Utility, with no temporary file.
	 */
	public	void initWithDefTypeDMU(String iOS,Hashtable iParameters) 
	{
		initWithDefTypeDMU(iOS, Utility_Process, iParameters, null, null);
	}

	/**
	 * Same layout, with Process set to Builder.
	 */
	public	void initWithDefTypeBuilder(String iOS,Hashtable iParameters, String iBufferTemporaryName, String iBufferTemporaryExtension) 
	{
		initWithDefTypeDMU(iOS, Builder_Process, iParameters, iBufferTemporaryName, iBufferTemporaryExtension);
	}


	/**
	 * Starts the document with an ErrorMessage element in place of DefinitionType and its data.
	 * The message id and label are attributes of that element.
	 */
	public	void errorMessage(String iMessageID,String iMessageLabel) 
	{
        Element elm1=rootnode.createElement("TranslateDocument");
        Element elm2=rootnode.createElement("Name");
        Element elm3=rootnode.createElement("Id");
        Element elm4=rootnode.createElement("Extension");
        Element elm5=rootnode.createElement("ErrorMessage");
        rootnode.appendChild(elm1);
        elm1.setAttribute("Version","0.1");
        elm1.appendChild(elm2);
        elm1.appendChild(elm3);
        elm1.appendChild(elm4);
        elm1.appendChild(elm5);
        elm2.setAttribute("value",name);
        elm3.setAttribute("value",id);
        elm4.setAttribute("value",type);
        elm5.setAttribute("MessageID",iMessageID);
        elm5.setAttribute("MessageLabel",iMessageLabel);
	}

	/**
	 * Serializes the whole document through XMLWriter into memory and decodes the bytes as UTF-8.
	 * Returns null if decoding throws.
	 */
	public	String getXMLStream() 
	{
		ByteArrayOutputStream bios =	new ByteArrayOutputStream();
        XMLWriter ser = new XMLWriter(bios);
        ser.print(rootnode);        
		try {
			return new String(bios.toByteArray(),"UTF8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
