/*
 * Gathers static helpers for logged sleeps, storage and XML folder lookup, and reading repeated
 * XML elements into maps and writing a map back as XML. It also copies and recursively deletes
 * files and does small string and hex formatting. The only shared state is the work folder set by
 * SetWorkFolderLocation, which GetXMLLocation prefers over the default XMLs folder. The XML and
 * copy helpers report failure by printing or swallowing the exception and returning an empty list
 * or false instead of throwing.
 */
package com.jalvavio.vending.Common;

import android.os.Environment;
import android.util.Xml;

import com.jalvavio.vending.Logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public class Utils
{
	public static final String EmptyString = "";

	private static String m_WorkFolderLocation;
	
	private Utils()
	{
		
	}
	
	public static void Sleep()
	{
		Sleep(Defines.SLEEP);
	}
	
	public static void Sleep(int sleep)
	{
		try
		{
			Logger.Write(Logger.eLogType.Release, "Sleep [" + sleep + "ms]", null);
			Thread.sleep(sleep);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
			Logger.Write(Logger.eLogType.Release, "InterruptedException Thread Cannot Sleep !", e);
			// Restoring the interrupted flag lets callers further up still see the interruption
			// after this method has swallowed the exception.
			Thread.currentThread().interrupt();
		}
	}
 
	
	public static String GetStorageLocation()
	{
		// The app's root folder: external storage until the storage migration, then the app's own
		// files folder (AppStoragePaths.rootFolder gives the same text before the migration).
		return com.jalvavio.Utilities.AppStoragePaths.rootFolder();
	}
	
	public static void SetWorkFolderLocation(String workFolder)
	{
		m_WorkFolderLocation = workFolder;
	}
	
	public static String GetXMLLocation()
	{
		// A null work folder, which is the value until SetWorkFolderLocation is called, falls back
		// to the XMLs folder under the storage root.
		if (m_WorkFolderLocation != null)
		{
			return m_WorkFolderLocation;			
		}
		else
		{
			return GetStorageLocation() + "XMLs/";
		}
	}
	
	

	public static boolean IsStringEmptyOrNull(final String str) {
		// A string of only spaces counts as non-empty, since only its length is checked.
		return ((str == null) || (str.length() <= 0));
	}
	
	/**
	 * Tries the text of the first descendant element named type; if that chain hits null, it falls
	 * back to the node's own first child text, and if that fails too it returns a single space.
	 * ReadXml passes elements already named type, so the fallback usually supplies the value, and
	 * a null node for a missing element ends in " ".
	 */
	private static String getNodeval(Node node, String type) {
		try
		{
			Element element=(Element)node;
			NodeList nl=((Element)element.getElementsByTagName(type).item(0)).getChildNodes();
			return nl.item(0).getNodeValue();
		}
		catch (NullPointerException e)
		{
			try
			{
				NodeList nl=node.getChildNodes();
				return nl.item(0).getNodeValue();
			}
			catch (Exception e1)
			{
			return " ";
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return " ";			
		}
	}
	
	/**
	 * Pairs elements by position: record i takes the i-th element of every tag, and the first tag
	 * alone sets the record count. With tags {"Id","Name"}, two Id elements and one Name, the
	 * second record gets Name " ", which is trimmed to an empty string. An empty tags array makes
	 * get(0) throw, and the catch then returns an empty list.
	 */
	public static List<HashMap<String,String>> ReadXml(String fileName, String[] tags)
	{   
		List<HashMap<String,String>> deliveries = new ArrayList<HashMap<String,String>>(); 
		FileInputStream stream = null;
		try{
	        // necessary objects initialization
	        stream = new FileInputStream(fileName);
	        DocumentBuilder  dbBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();                   
	        Document doc = dbBuilder.parse(stream);
	        doc.getDocumentElement().normalize();

	        List<NodeList> nodeListsList = new ArrayList<NodeList>(); 
	        for (int i = 0; i < tags.length; i++) 
	        {
	        	nodeListsList.add(i,doc.getElementsByTagName(tags[i]));        	
	        }
	        
	        for(int i=0;i<nodeListsList.get(0).getLength();i++)
	        {
	        	List<Node> deliverysnode=new ArrayList<Node>();        	
		        for (int j = 0; j < tags.length; j++) 
		        {
		        	deliverysnode.add(nodeListsList.get(j).item(i));        	
		        }
	        	
		        List<String> deliverysvals=new ArrayList<String>();
		        for(int j=0;j<nodeListsList.size();j++)
		        {
		        	deliverysvals.add(getNodeval(deliverysnode.get(j), tags[j]));
		        }
		       
	        	HashMap<String,String> tempdelivery=new HashMap<String, String>();
	        	
	        	for (int j = 0; j < deliverysvals.size(); j++) {
	        		
	        		String tag = tags[j];
	        		String val = deliverysvals.get(j);
	        		
	        		if (!IsStringEmptyOrNull(tag)) {
			        	tag = tag.trim();
					}
					if (!IsStringEmptyOrNull(val)) {
						val = val.trim();
					}
	        		
	        		tempdelivery.put(tag, val);
				}
	        	deliveries.add(tempdelivery);
	        }
	    }catch(IOException e){
	    	e.printStackTrace();
	    } catch (ParserConfigurationException e) {
	     e.printStackTrace();
	    } catch (SAXException e) {
	     e.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();
		}

	    // The stream is closed here, after all the catches, so it is released whether parsing
	    // succeeded or failed.
	    try
		{
			if (stream != null)
			{
				stream.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	    
		return deliveries;
	}

	
	public static String GetCurrentDateTime()
	{
		 // Two-digit month, day and year, followed by 24-hour time, formatted in the device's
		 // default locale.
		 String DATE_FORMAT_NOW = "MM/dd/yy - HH:mm:ss";

		    SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
		    return sdf.format(new Date());
	}
	
	public static String ByteInHexToString(byte b){
		// A negative byte is printed as its unsigned value, so (byte)-1 gives "ff" and 10 gives
		// "0a".
		return String.format("%02X", b).toLowerCase(Locale.ENGLISH);
	}

	/**
	 * pos must lie between 0 and s.length() - 1; for example, ("abc", 1) returns "ac".
	 */
	public static String RemoveCharAt(String s, int pos) {
		  StringBuffer buf = new StringBuffer( s.length() - 1 );
		  buf.append( s.substring( 0, pos ) ).append( s.substring( pos + 1 ) );
		  return buf.toString();
		}
	


	public static boolean copyFiles(String fileFrom, String fileTo) {
		try {
		    // Copies only when the storage root is writable. It returns false when the root is not
		    // writable, when the source is missing or when any step throws, and an existing
		    // destination is overwritten.
		    if (new File(Utils.GetStorageLocation()).canWrite()) {
		        String currentDBPath = fileFrom;
		        String backupDBPath = fileTo;
		        File currentDB = new File(currentDBPath);
		        File backupDB = new File(backupDBPath);

		        if (currentDB.exists()) {
		        	FileChannel src = new FileInputStream(currentDB).getChannel();
		        	FileChannel dst = null;
		        	try {
			        dst = new FileOutputStream(backupDB).getChannel();
			        dst.transferFrom(src, 0, src.size());
		        	} finally {
			        src.close();
			        if (dst != null) {
			        	dst.close();
			        }
		        	}
			        
			        return true;
		        }
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
		
		return false;
	}

	public static String SubString(String str, int from, int count)
	{
		// count is a length, not an end index: ("abcdef", 2, 3) returns "cde", and from + count
		// past the end throws.
		return str.substring(from, from + count);
	}
	
	public static void DeleteRecursively(File f)
	{
		// Children are deleted first, so each directory is already empty when its own delete runs.
		if(f.isDirectory())
		{
			File[] directoryFiles = f.listFiles();
			for (File file : directoryFiles) 
			{
				DeleteRecursively(file);
			}
		}
		f.delete();
	}
	
	public static boolean SaveXML(String fileName, Map<String, Object> cachedUsers)
	{
		FileOutputStream fileos = null;
		try
		{
		    fileos=  new FileOutputStream(fileName);
		    XmlSerializer serializer = Xml.newSerializer();
		    serializer.setOutput(fileos, "UTF-8");
		    // Map keys become element names in the map's iteration order. Any exception stops
		    // writing, may leave a partial file, and makes this return false.
		    serializer.startDocument(null, Boolean.valueOf(true));
		    serializer.startTag(null, "config");
		    for(String key : cachedUsers.keySet()) 
		    {
		      
		      // Values are written through toString and escaped as text, but keys are used
		      // directly as element names, so each key must be a valid XML name.
		      String val = cachedUsers.get(key).toString();
		      
		      serializer.startTag(null, key);  
		      
		      serializer.text(val);
		      
		      serializer.endTag(null, key);
		    }
		    serializer.endTag(null, "config");
		    serializer.endDocument();
		    serializer.flush();
		    fileos.close();
		    return true;
		}catch (Exception exception)
		{   
		    return false;
		}finally
		{
			try
			{
				if (fileos != null)
				{
					fileos.close();					
				}
			}
			catch (IOException e)
			{
			}
		}
	}

}
