/*
 * Lists stock loading entries read from a CSV file and marks those already saved. getAll turns the
 * rows into StockLoading objects filtered by document type. If any were read, it queries
 * ActivityTable for SaveStockDocument activities whose Description equals an entry id. Matching
 * entries switch from New to Done.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.DatabaseUtils;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.ISearchableRecord;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StockLoading implements ISearchableRecord {
	
	public enum eStockLoadingMode{
		New,
		Done
	}
	
	private static final String sf_FileName = "pda_VSStockIDList.dat";
	
	/**
	 * Column positions by ordinal: Id is column 0, Description is column 1 and the optional
	 * DocTypeIdOut is column 2.
	 */
	private static enum eStockLoadingField {
		Id,
		Description,
		DocTypeIdOut
	}
	
	private String  m_Id;
	private String  m_Description;
	private eStockLoadingMode m_Mode = eStockLoadingMode.New;
	
	private StockLoading() {
		super();
	}
	
	public String getId() {
		return m_Id;
	}

	public String getDescription() {
		return m_Description;
	}
	
	public eStockLoadingMode getMode() {
		return m_Mode;
	}
	
	@Override
	public String toString() {
		return "StockLoading [m_Id=" + m_Id 
				+ ", m_Description=" + m_Description
				+ ", m_Mode=" + m_Mode + "]";
	}
	
	/**
	 * Returns null when the file is empty or its first row has at most one column, and an empty
	 * list when every row is filtered out.
	 */
	public static List<StockLoading> getAll(Context context, String docTemplatId) {
		List<StockLoading> stockLoadingList = getDataFromFile(docTemplatId);
		
		if(stockLoadingList != null && stockLoadingList.size() > 0) {
			updateListFromDatabase(context, stockLoadingList);
		}
		
		return stockLoadingList;
	}

	private static void updateListFromDatabase(Context context,
			final List<StockLoading> stockLoadingList) {
		// Ids go into an IN list built by getIdsString; each matching activity marks the first
		// entry with that id as Done.
		String sql = String.format("SELECT Description FROM ActivityTable WHERE ActivityType = %d AND Description IN (%s)", AskiActivity.eActivityType.SaveStockDocument.getValue(), getIdsString(stockLoadingList));
    	final ArrayList<Map<String, String>>  activities = DBHelper.runQueryReturnList(context, "AskiDB.db", sql);         
    	for (Map<String, String> map : activities) {
			for (StockLoading stockLoading : stockLoadingList) {
				if (stockLoading.getId().equals(map.get("Description"))) {
					stockLoading.m_Mode = eStockLoadingMode.Done;
					break;
				}
			}
		}
	}

	/**
	 * Joins non-empty ids as SQL-escaped literals separated by commas; for example, ids A and B'1
	 * become 'A','B''1'.
	 */
	private static String getIdsString(List<StockLoading> stockLoadingList) {
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < stockLoadingList.size(); ++i) {
			if (AppUtils.isEmpty3(stockLoadingList.get(i).getId())) {
				continue;
			}
			
			if (stringBuilder.length() > 0) {
				stringBuilder.append(',');
			}
			
			stringBuilder.append(DatabaseUtils.sqlEscapeString(stockLoadingList.get(i).getId()));
		}
		
		return stringBuilder.toString();
	}
	
	private static List<StockLoading> getDataFromFile(String docTemplatId) {
		List<StockLoading> stockLoadingList = null;
		final List<String[]> stockLoadingTable = CSVUtils.CSVReadAllBasis(sf_FileName);
		
		if(isEmpty(stockLoadingTable) == false) {
			stockLoadingList = new ArrayList<StockLoading>();
			for (String[] row : stockLoadingTable) {
				// Rows with fewer than two columns are skipped.
				if (row.length > eStockLoadingField.Description.ordinal()) {
					StockLoading stockLoading = new StockLoading();
					stockLoading.m_Id = row[eStockLoadingField.Id.ordinal()];
					stockLoading.m_Description = row[eStockLoadingField.Description.ordinal()];

					if (row.length > eStockLoadingField.DocTypeIdOut.ordinal()) {
						String docType = row[eStockLoadingField.DocTypeIdOut.ordinal()];
						// A row with a document type is kept only when
						// AppUtils.matchesExpectedValue accepts it or it equals docTemplatId; rows
						// without that column are kept.
						if (!(AppUtils.matchesExpectedValue(docType) || docType.equals(docTemplatId))) {
							continue;
						}
						
					}
					stockLoadingList.add(stockLoading);
				}	
			}
		}			
		
		return stockLoadingList;
	}

	/**
	 * A table whose first row has at most one column counts as empty, even if later rows are
	 * wider.
	 */
	private static boolean isEmpty(final List<String[]> stockLoadingTable) {
		return (stockLoadingTable == null || 
				stockLoadingTable.size() <= 0 ||
				stockLoadingTable.get(0).length <= 1);
	}

	@Override
	public boolean IsContainString(String stringToLook) {
		// Case-insensitive substring match on the id only; a null input or a null id never
		// matches.
		return stringToLook != null && m_Id != null && m_Id.toLowerCase().contains(stringToLook.toLowerCase());
	}
}
