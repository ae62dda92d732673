/*
 * Holds a label group's id and name, shows the name in display lists, and looks up the group's
 * product ids in the groups-for-labels data file.
 */
package com.jalvavio.Print;

import app.callbacks.DisplayMemberProvider;

import app.helpers.XmlDataReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupForLabel implements DisplayMemberProvider{
	private final String m_Id;
	private final String m_Name;
	private static final String sf_FileNameGroupsForLabelsData = "pda_GroupsForLabelsData.dat";
	
	
	public GroupForLabel (String id,String name){
		m_Id = id;
		m_Name = name;
	}
	

	@Override
	public String GetDisplayMember() {
		
		return getName();
	}
	
	public String getId() {
		return m_Id;
	}

	public String getName() {
		return m_Name;
	}
	
	/**
	 * Takes the rows findRowsByKey returns for m_Id on the GroupId column and skips any row with
	 * fewer fields than the enum has values. From each remaining row it collects the ProductId
	 * column; with no matches it returns an empty array.
	 */
	public String[] getProductsIds(){
		
		
		List<String> productsIdsList = new ArrayList<String>();
		
		Map<String,String> keyFieldsMap = new HashMap<String, String>();
		keyFieldsMap.put(String.valueOf(GroupsForLabelsDataFieldNamesToIndexes.GroupId.ordinal()), m_Id);
				
		List<String[]>groupLines = XmlDataReader.findRowsByKey(sf_FileNameGroupsForLabelsData, keyFieldsMap, GroupsForLabelsDataFieldNamesToIndexes.GroupId.ordinal());		       
       
		for(String[] groupLine : groupLines){			
			if(groupLine.length < GroupsForLabelsDataFieldNamesToIndexes.values().length)
        				continue;
			
			String productId = groupLine[GroupsForLabelsDataFieldNamesToIndexes.ProductId.ordinal()];
			productsIdsList.add(productId);			
		}		
		return productsIdsList.toArray(new String[0]);		                
	}
	
	/**
	 * The ordinals serve as column positions, GroupId 0 and ProductId 1, and the number of values
	 * sets the minimum row length, so reordering or adding constants changes what is read.
	 */
	private enum GroupsForLabelsDataFieldNamesToIndexes{
		GroupId, 
		ProductId
		}
}
