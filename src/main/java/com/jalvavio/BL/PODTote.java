/*
 * Reads the totes of a customer's delivery documents from a CSV data file and tracks, per tote,
 * whether all its lines are done and how many credit lines it has. The static loaders filter
 * records by customer and by one document id or a set of them. They build one tote per matching
 * record, using column positions taken from eToteField ordinals. A tote's done state and counts
 * are current only after one of the update methods has asked the PODDeliveryDocument about its
 * lines. Totes are equal when their tote ids are equal.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PODTote implements Serializable {

	/**
	 * Constant order is the column order in the file (CustomerId is column 0, ZoneName column 6),
	 * so adding or moving a constant shifts every read.
	 */
	private enum eToteField {
		CustomerId, DocumentId, ToteId, HighValue, NOT_RELEVANT, TotalCount, ZoneName
	}

	private static final long serialVersionUID = 1L;

	public static final String sf_DocToteFileName = "pda_PODDocTote.dat";

	private String m_ToteId;
	private String m_ZoneName;
	private int m_IsHighValue;
	private int m_TotalCount;
	/**
	 * Filled only by UpdateIfLinesDoneAndSetNumberOfCredits; stays 0 otherwise, like
	 * m_TotalLinesInTote.
	 */
	private int m_NumberOfCredits;
	private int m_TotalLinesInTote = 0;
	private boolean m_IsAllLinesDone = false;

	public static List<PODTote> getDocTotes(String customerId, String docID) {
		return getTotes(customerId, docID, sf_DocToteFileName);
	}
	public static List<PODTote> getDocTotes(String customerId, Set<String> docIds) {
		return getTotes(customerId, docIds, sf_DocToteFileName);
	}

	/**
	 * Searches only on the customer column, then filters documents in memory; a null docIds keeps
	 * every record for the customer.
	 */
	private static List<PODTote> getTotes(String customerId,Set<String> docIds, String filePath) {
		List<PODTote> totes = new ArrayList<PODTote>();

		String[] multiSearch = new String[] { customerId };
		int[] multiSearchRows = new int[] { eToteField.CustomerId.ordinal() };

		List<String[]> rows = CSVUtils.CSVReadBasisMultipleSearch(filePath, multiSearch, multiSearchRows, 0);

		for (String[] record : rows) {
			if (docIds != null && !docIds.contains(record[eToteField.DocumentId.ordinal()])) {
				continue;
			}
			PODTote tote = new PODTote();
			// An unparsable HighValue leaves the field at 0, which IsHighValue reads as not high
			// value; TotalCount uses parseIntOrZero to the same effect.
			try {
				tote.setIsHighValue(Integer.parseInt(record[eToteField.HighValue.ordinal()]));
			} catch (Exception e) {
			}
			tote.setTotalCount(AppUtils.parseIntOrZero(record[eToteField.TotalCount.ordinal()]));
			tote.setToteId(record[eToteField.ToteId.ordinal()]);
			tote.setZoneName(record[eToteField.ZoneName.ordinal()]);
			totes.add(tote);
		}
		return totes;

	}
	private static List<PODTote> getTotes(String customerId, String docID, String filePath) {
		List<PODTote> totes = new ArrayList<PODTote>();

		// Here both customer and document id are matched by the CSV search itself.
		String[] multiSearch = new String[] { customerId, docID };
		int[] multiSearchRows = new int[] { eToteField.CustomerId.ordinal(), eToteField.DocumentId.ordinal() };

		List<String[]> rows = CSVUtils.CSVReadBasisMultipleSearch(filePath, multiSearch, multiSearchRows, 0);

		for (String[] record : rows) {
			PODTote tote = new PODTote();
			try {
				tote.setIsHighValue(Integer.parseInt(record[eToteField.HighValue.ordinal()]));
			} catch (Exception e) {
			}
			tote.setTotalCount(AppUtils.parseIntOrZero(record[eToteField.TotalCount.ordinal()]));
			tote.setToteId(record[eToteField.ToteId.ordinal()]);
			tote.setZoneName(record[eToteField.ZoneName.ordinal()]);
			totes.add(tote);
		}
		return totes;

	}

	public String getToteId() {
		return m_ToteId;
	}

	public void setToteId(String toteId) {
		m_ToteId = toteId;
	}

	public String getZoneName() {
		return m_ZoneName;
	}

	public void setZoneName(String zoneName) {
		m_ZoneName = zoneName;
	}

	public boolean IsHighValue() {
		// Any positive value counts as high value; the raw value is also the type id returned by
		// getHighValueType.
		return m_IsHighValue > 0;
	}

	public void setIsHighValue(int m_IsHighValue) {
		this.m_IsHighValue = m_IsHighValue;
	}

	public int getTotalCount() {
		return m_TotalCount;
	}

	public void setTotalCount(int totalCount) {
		m_TotalCount = totalCount;
	}

	public boolean IsAllLinesDone() {
		return m_IsAllLinesDone;
	}

	public void UpdateIfLinesDone(PODDeliveryDocument doc) {
		// Done when the document reports no unfinished lines for this tote id.
		m_IsAllLinesDone = doc.getNotDoneLinesFlat(getToteId()).size() == 0;
	}

	public void UpdateIfLinesDoneAndSetNumberOfCredits(PODDeliveryDocument doc) {
		m_NumberOfCredits = doc.getCreditLines(getToteId());
		m_TotalLinesInTote = doc.getLines(getToteId()).size();
		m_IsAllLinesDone = doc.getNotDoneLinesFlat(getToteId()).size() == 0;
	}
	
	public int getTotalLinesInTote()
	{
		return m_TotalLinesInTote;
	}

	public void setLinesDone() {
		m_IsAllLinesDone = true;
	}

	public static void UpdateIfLinesDone(PODDeliveryDocument document, List<PODTote> docTotes, boolean UpdateNumberOfCredits) {
		// A null or empty list is a no-op.
		if (docTotes == null || docTotes.size() <= 0)
			return;
		for (PODTote tote : docTotes) {
			if (UpdateNumberOfCredits) {
				tote.UpdateIfLinesDoneAndSetNumberOfCredits(document);
			} else {
				tote.UpdateIfLinesDone(document);
			}
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the tote id takes part, matching equals, so totes from different documents with the
		// same id collide in sets and maps.
		result = prime * result + ((m_ToteId == null) ? 0 : m_ToteId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PODTote other = (PODTote) obj;
		if (m_ToteId == null) {
			if (other.m_ToteId != null)
				return false;
		} else if (!m_ToteId.equals(other.m_ToteId))
			return false;
		return true;
	}
	
	public int getNumberOfCredits() {
		return m_NumberOfCredits;
	}
	
	public int getHighValueType() {
		return m_IsHighValue;
	}

}
