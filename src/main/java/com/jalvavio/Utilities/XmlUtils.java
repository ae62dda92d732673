package com.jalvavio.Utilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds one map per record. The record starts at the element named by
 * nodeNameArray[0], and each entry maps a field name to its text.
 */
public class XmlUtils extends DefaultHandler {
    ArrayList<HashMap<String,String>> retArrayList = new ArrayList<HashMap<String,String>>();
    HashMap<String, String> retHashMap = new HashMap<String, String> ();
    HashMap<String, String> searchHashMap = new HashMap<String, String> ();
    
    String fileName;
    String[] nodeNameArray;
    String tempVal;
	
    public XmlUtils(String file,String[] nodesNames)
    {
    	fileName = file;
    	nodeNameArray = nodesNames;
    	// A null search map means every record is collected.
    	searchHashMap = null;
	}
    
    public XmlUtils(String file,String[] nodesNames, HashMap<String, String> searchMap)
    {
    	fileName = file;
    	nodeNameArray = nodesNames;
    	searchHashMap = searchMap;
	}
	
	public ArrayList<HashMap<String,String>> getRecords() {
	    return retArrayList;
	}

	public void parseDocument() 
	{
	    //get a factory
	    SAXParserFactory spf = SAXParserFactory.newInstance();
	    // Clearing first stops repeated parses from appending duplicates. Parse errors are only
	    // printed, so the list keeps whatever was collected before the error.
	    retArrayList.clear();
	    try {

	        //get a new instance of parser
	        SAXParser sp = spf.newSAXParser();

	        //parse the file and also register this class for call backs
	        sp.parse(new File(AppStoragePaths.xmlFolder() + fileName), this);
	        
	    }catch(SAXException se) {
	        se.printStackTrace();
	    }catch(ParserConfigurationException pce) {
	        pce.printStackTrace();
	    }catch (IOException ie) {
	        ie.printStackTrace();
	    }
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

	    //reset: each row gets its own map so rows already added to the list keep their values
		if(qName.equalsIgnoreCase(nodeNameArray[0]))
	    {
			retHashMap = new HashMap<String, String>();
	    }

	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
	    // Only the text from the latest characters call is kept; endElement reads it.
	    tempVal = new String(ch,start,length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Names match regardless of case but are stored under the spelling in nodeNameArray.
		for(int i = 0 ; i < nodeNameArray.length ; i++){
			if(qName.equalsIgnoreCase(nodeNameArray[i])){
				retHashMap.put(nodeNameArray[i], tempVal);
				// The check runs when the last field of a record ends. Every search key must already
				// be present with an equal value. An empty search map never adds anything.
				if (searchHashMap != null)
				{
					boolean isListReturnable = false;
					for ( Map.Entry<String, String> entry : searchHashMap.entrySet() )
					{
						String value = retHashMap.get(entry.getKey());
						if (value != null && value.equals(entry.getValue()))
						{
							isListReturnable = true;
						} 
						else
						{
							isListReturnable = false;
							break;
						}
					}
					if (isListReturnable && qName.equalsIgnoreCase(nodeNameArray[nodeNameArray.length-1]))
					{
						retArrayList.add(retHashMap);
					}
				} else {
					// Without a filter, a record is added only when the last name in the array
					// ends, so that field must close each record.
					if(qName.equalsIgnoreCase(nodeNameArray[nodeNameArray.length-1])){
						retArrayList.add(retHashMap);
					}
				}
			}	
		}
	}

}
