/*
 * Narrows an archive document type to a fixed set of doc type ids. buildArchiveQuery takes the
 * base class's query and appends an AND ... IN(...) filter built from the ids. For SaveOrder and
 * SaveStockDocument activities the filter names the column through the act alias; for every other
 * type it uses ActivityTable.
 */
package com.jalvavio.BL;

import android.database.DatabaseUtils;

import com.jalvavio.BL.AskiActivity.eActivityType;
import com.jalvavio.BL.AskiActivity.eTransmitStatus;

import java.util.List;

/**
 * Stands for a query with a condition
 */
public class SubArchiveDocumentType extends ArchiveDocumentType {

	private static final String f_AndDocTypeIdTemplate = " AND ActivityTable.DocTypeId IN(%s)";
	/**
	 * Each template has one %s, which getIdsString fills.
	 */
	private static final String f_AndDocTypeIdTemplateForSaveOrder = " AND act.DocTypeId IN(%s)";

	private List<String> m_DocTypeIds;

	public SubArchiveDocumentType(String name, List<String> DocTypeIds, eActivityType activityType) {
		super(name, activityType,false);
		m_DocTypeIds = DocTypeIds;
	}

	@Override
	protected String buildArchiveQuery(Period period, eTransmitStatus transmitStatus, String dateCondition, eActivityType activityType) {
		// The filter is appended after the whole base query, so the base query must end where an
		// extra AND condition is valid.
		return super.buildArchiveQuery(period, transmitStatus, dateCondition, activityType) + String.format(getAndQuery(activityType), getIdsString());
	}

	private String getAndQuery(eActivityType activityType) {
		if (activityType == eActivityType.SaveOrder || activityType == eActivityType.SaveStockDocument) {
			return f_AndDocTypeIdTemplateForSaveOrder;
		}
		return f_AndDocTypeIdTemplate;
	}

	/**
	 * Each id is quoted and escaped separately and joined with commas, e.g. ids 7 and 9 give
	 * '7','9'.
	 */
	private String getIdsString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < m_DocTypeIds.size(); ++i) {
			sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(m_DocTypeIds.get(i))));
			if (i < m_DocTypeIds.size() - 1) {
				sb.append(',');
			}

		}

		return sb.toString();
	}
}
