/*
 * Tracks, per key, how many documents a customer has made against an allowed maximum.
 * getPerformedStatus reads limits from CSV rows matching the customer. It then adds counts of
 * untransmitted activities from the local database, grouped by key. IsCanCreateNew then tells
 * whether one more document is allowed.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.DatabaseUtils;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.CSVUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentPerformedStatus
{
	private int m_PerformedAmount;
	
	private final int f_MaximumAllowed;
	
	public DocumentPerformedStatus(int i_PerformedAmount,int i_MaximumAllowed)
	{
		m_PerformedAmount = i_PerformedAmount;
		f_MaximumAllowed = i_MaximumAllowed;
	}
	
	public void AddToPerformed(int i_Amount)
	{
		m_PerformedAmount += i_Amount;
	}	
	
	public boolean IsCanCreateNew()
	{
		// A maximum of 0 means no limit, and a negative maximum never allows one. With a maximum
		// of 3, performed 2 gives true and performed 3 gives false.
		return f_MaximumAllowed == 0 || (f_MaximumAllowed > 0 && f_MaximumAllowed > m_PerformedAmount );
	}
	
	public static Map<String, DocumentPerformedStatus> getPerformedStatus(Context context , String i_CustomerNo, String i_FileName, int i_CsvSearchedField,
																		  int i_CsvKeyField, int i_CsvValueField, int i_CsvAmountField, 
																		  String i_AskidbTableName, String i_AskidbKeyField )
	{
		Map<String, DocumentPerformedStatus> status = new HashMap<String, DocumentPerformedStatus>();
		
		try
		{
			List<String[]> limitations = CSVUtils.CSVReadBasisMultipleSearch(i_FileName, new String[]{ i_CustomerNo } , new int[] { i_CsvSearchedField }, 0);
			if(limitations.size() > 0)
			{
				for(String[] line: limitations)
				{
					try
					{
						// The value column becomes the performed amount and the amount column the
						// maximum. A row with a bad number or too few columns is skipped, and a
						// repeated key replaces the earlier entry.
						status.put(line[i_CsvKeyField], new DocumentPerformedStatus(Integer.parseInt(line[i_CsvValueField]), Integer.parseInt(line[i_CsvAmountField])));
					}
					catch (Exception e) {}
				}
			}
			
			
			// There are preformed documents 
			List<Map<String, String>> res2 = DBHelper.runQueryReturnList(context, "AskiDB.db", 
					String.format("SELECT COUNT(*) AS DocumetsCount, %s.%s FROM ActivityTable, %s " +
							"WHERE ActivityTable._id = %s.activity_id AND ActivityTable.CustIDout = %s AND ActivityTable.IsTransmit = %d GROUP BY %s",
							i_AskidbTableName, i_AskidbKeyField, i_AskidbTableName, i_AskidbTableName, DatabaseUtils.sqlEscapeString(i_CustomerNo), 
							AskiActivity.eTransmitStatus.NotTransmitted.ordinal(), i_AskidbKeyField));

			// Counts are added only for keys that already have a CSV limit. For example, a limit
			// of 3 with 1 performed, plus 2 from the database, makes 3, so IsCanCreateNew turns
			// false.
			for (Map<String, String> map : res2) {
				if (status.containsKey(map.get(i_AskidbKeyField))) 
				{
					DocumentPerformedStatus match = status.get(map.get(i_AskidbKeyField));
					match.AddToPerformed(Integer.parseInt(map.get("DocumetsCount")));					
				}
			}
		}
		catch (Exception e) {		}
        
		
        // If the CSV read or the query fails, whatever was collected so far is returned, possibly
        // an empty map.
        return status;
	}
}
