/*
 * Loads document types into a single shared map and answers lookups from it. The map's keys are
 * whatever Utils.ReadXmlToMap returns for "DocType.xml". Instance() creates and loads the manager
 * on first use, and loads it again whenever the map is empty. ForceLoad() always rebuilds the map.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocTypeManager
{
	Map<String,DocType> m_DocTypes=null;
	private static DocTypeManager s_Instance=null;  
    public static void ForceLoad(){
    	// A new manager is built only when none exists or its map is empty; in either case load()
    	// then runs, so an existing filled map is replaced.
    	if (s_Instance==null || s_Instance.m_DocTypes.isEmpty())
		{
    		s_Instance=new DocTypeManager();
		}
		s_Instance.load();
    }
	
	public static DocTypeManager Instance()
	{
		if (s_Instance==null)
			initiate();
		else if (s_Instance.m_DocTypes.isEmpty())
			s_Instance.load();
		return s_Instance;
	}
	
	
	private DocTypeManager(){
	}
	
	private static void initiate()
	{
		s_Instance = new DocTypeManager();
		s_Instance.load();
	}
	
	private void load()
	{
		// The field gets a new map, so a map handed out earlier by getDocTypes keeps its old
		// entries.
		m_DocTypes=new HashMap<String, DocType>();
		try
		{
			Map<String, Map<String, String>> docTypesMap=Utils.ReadXmlToMap("DocType.xml", "Doc", "IDOut");
			
			for(String key: docTypesMap.keySet())
			{
				DocType docType=new DocType(docTypesMap.get(key));
				m_DocTypes.put(key, docType);
				// The flag is only ever set to true here and is never cleared by a later load.
				if (docType.AllowNoPreference>0)
					HaveAtLeastOneDocWithNoPreference = true;

			}
		}
		catch( Exception e )
		{
			// The failure is only printed. Entries added before it stay, and an empty map makes
			// the next Instance() call try the load again.
			e.printStackTrace();
			}
	}

	public DocType getDocType(String key)
	{
		return m_DocTypes.get(key);
	}
	public Map<String,DocType> getDocTypes()
	{
		return m_DocTypes;
	}
	
	boolean HaveAtLeastOneDocWithNoPreference = false;
	
	
	
	public List<DocType> GetInfluenceDebtDocs() {
		List<DocType> docTypes = new ArrayList<DocType>();
			for (DocType doc : m_DocTypes.values())
			{
				// Any nonzero value counts, negative ones too. The result order follows the
				// HashMap.
				if (doc.OpenDebtInfluence != 0){
					docTypes.add(doc);
				}
			}
		return docTypes;
	}
}
