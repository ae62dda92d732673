/*
 * Builds per-document-type counters for one customer. It first seeds each counter from an XML data
 * file with an initial count and a limit, then adds the number of not-yet-transmitted activities
 * stored in the local database for each type. The caller passes the column indexes and the table
 * and column names, so the same routine serves different document kinds.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.DatabaseUtils;

import com.jalvavio.DataLayer.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import app.helpers.XmlDataReader;

public class DocumentCounter {
	private int count;
	private final int limit;

	public DocumentCounter(int count, int limit) {
		this.count = count;
		this.limit = limit;
	}

	public void addCount(int count) {
		this.count += count;
	}

	public boolean isLimitReached() {
		// True when the limit is 0, or when a positive limit is still above the count. Example:
		// with limit 5 it returns true at count 3 and false at count 5; any negative limit gives
		// false.
		return (limit == 0) || ((limit > 0) && (limit > count));
	}

    public static Map loadCounters(final Context context, final String customerId, final String path, final int customerColumn, final int docTypeColumn, final int countColumn, final int limitColumn, final String dataTable, final String columnName) {
		final Map documentCounterMap = new HashMap<>();
		try {
			// Selects the XML rows whose customer column equals customerId. Each row becomes one
			// map entry keyed by its document-type string.
			final List matchingDocTypes = XmlDataReader.findRowsMatching(path, new String[] {customerId}, new int[] {customerColumn}, 0);
			if (matchingDocTypes.size() > 0) {
				for (String[] documentTypesRow: (List<String[]>) matchingDocTypes ) {
					try {
						// A row whose count or limit is not an integer is skipped. A later row
						// with the same type replaces an earlier one.
						documentCounterMap.put(documentTypesRow[docTypeColumn], new DocumentCounter(Integer.parseInt(documentTypesRow[countColumn]), Integer.parseInt(documentTypesRow[limitColumn])));
					} catch (Exception ignore) {}
				}
			}
			// Counts the customer's untransmitted activities joined to dataTable and grouped by
			// columnName. customerId is passed through sqlEscapeString, while the table and column
			// names are inserted as given.
			final ArrayList<Map> availableDocumentsPerType = DatabaseHelper.queryRows(context, "AskiDB.db", String.format(Locale.ENGLISH,"SELECT COUNT(*) AS DocumetsCount, %s.%s FROM ActivityTable, %s WHERE ActivityTable._id = %s.activity_id AND ActivityTable.CustIDout = %s AND ActivityTable.IsTransmit = %d GROUP BY %s", dataTable, columnName, dataTable, dataTable, DatabaseUtils.sqlEscapeString(String.valueOf(customerId)), ActivityRecord2.TransmitStatus.NotTransmitted.ordinal(), columnName));
			for (Map<String, String> aDocumentsPerType: availableDocumentsPerType) {
				// Database counts are only added to types already seeded from the XML; types
				// missing from it are ignored.
				if (documentCounterMap.containsKey(aDocumentsPerType.get(columnName))) {
					((DocumentCounter) documentCounterMap.get(aDocumentsPerType.get(columnName))).addCount(Integer.parseInt(aDocumentsPerType.get("DocumetsCount")));
				}
			}
		} catch (Exception ignore) {
		}
		return documentCounterMap;
	}
}
