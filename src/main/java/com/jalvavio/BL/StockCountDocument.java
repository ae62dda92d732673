package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;

import app.helpers.XmlDataReader;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A stock count listed in the stock id file. A count is Done once a stock document was saved
 * with its id as the activity description.
 */
public class StockCountDocument {

	public enum StockCountDocumentState {
		New,
		Done
	}

	private static final String FILE_NAME = "pda_VSStockIDList.dat";

	/**
	 * Column order of the stock id file.
	 */
	private enum StockCountColumn {
		Id,
		Description,
		DocTypeIdOut
	}

	private String key;
	private String name;
	private StockCountDocumentState state = StockCountDocumentState.New;

	private StockCountDocument() {
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public StockCountDocumentState getState() {
		return state;
	}

	/**
	 * The counts of the file for the document type; a row with no document type belongs to every
	 * type. Returns null when the file has no rows.
	 */
	public static List<StockCountDocument> findDocuments(Context context, String docTypeId) {
		List<StockCountDocument> documents = null;
		List<String[]> rows = XmlDataReader.readRows(FILE_NAME);
		if (rows != null && rows.size() > 0 && rows.get(0).length > 1) {
			documents = new ArrayList<StockCountDocument>();
			for (String[] row : rows) {
				if (row.length > StockCountColumn.Description.ordinal()) {
					if (row.length > StockCountColumn.DocTypeIdOut.ordinal()) {
						String docType = row[StockCountColumn.DocTypeIdOut.ordinal()];
						if (!(AppUtils.matchesExpectedValue(docType) || docType.equals(docTypeId)))
							continue;
					}
					StockCountDocument document = new StockCountDocument();
					document.key = row[StockCountColumn.Id.ordinal()];
					document.name = row[StockCountColumn.Description.ordinal()];
					documents.add(document);
				}
			}
			if (documents.size() > 0)
				markDone(context, documents);
		}
		return documents;
	}

	private static void markDone(Context context, List<StockCountDocument> documents) {
		StringBuilder placeholders = new StringBuilder();
		List<String> ids = new ArrayList<String>();
		for (StockCountDocument document : documents) {
			if (AppUtils.isEmpty3(document.key))
				continue;
			if (placeholders.length() > 0)
				placeholders.append(',');
			placeholders.append('?');
			ids.add(document.key);
		}
		String sql = "SELECT Description FROM ActivityTable WHERE ActivityType = "
				+ ActivityRecord2.ActivityType.SaveStockDocument.getCode() + " AND Description IN (" + placeholders + ")";
		Cursor cursor = DatabaseHelper.getDatabaseHelper(context).rawQuery(sql, ids.toArray(new String[0]));
		try {
			while (cursor.moveToNext()) {
				String description = cursor.getString(0);
				for (StockCountDocument document : documents) {
					if (document.key.equals(description)) {
						document.state = StockCountDocumentState.Done;
						break;
					}
				}
			}
		} finally {
			cursor.close();
		}
	}
}
