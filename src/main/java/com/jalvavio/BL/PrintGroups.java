/*
 * Returns the set of product ids listed for a document type in the print groups file.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PrintGroups  {

	/**
	 * Searches column 0 for docTypeId, and when nothing matches searches again with an empty key.
	 * Rows under two columns are skipped, duplicates collapse in the set, and an exception returns
	 * what was collected so far.
	 */
	public final static Set<String> getProducts(String docTypeId)
	{
		Set<String> result = new HashSet<String>();
		
		try
		{
			Map<String, String> map = new HashMap<String, String>();

			map.put("0", docTypeId);

	
			List<String[]> vals = CSVUtils.CSVReadBasis(sf_FileName, map, ePrintGroupsField.DocTypeIdOrEmpty.ordinal());
			
			if (vals.size()==0)
			{
				map.put("0", "");
				vals = CSVUtils.CSVReadBasis(sf_FileName, map, ePrintGroupsField.DocTypeIdOrEmpty.ordinal());	
			}
			
			if (vals.size() > 0) {
				for (String[] recInfo : vals)
				{
					if (recInfo.length >= ePrintGroupsField.values().length)
						result.add(recInfo[ePrintGroupsField.ProductId.ordinal()]);
				}
				
			}
			
		}
		catch(Exception e)
		{
			
		}
		
			
		return result;		
	}
	
	private enum ePrintGroupsField
	{
		DocTypeIdOrEmpty,
		ProductId,
		
	}



	private static final String sf_FileName = "pda_PrintGroups.dat";
	
	
	
}
