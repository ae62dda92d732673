/*
 * Supplies the data for a report of documents that lack a PO number. The constructor takes the
 * document list and sets the user fields from the current session. The list getters each return
 * one entry per document, in list order. All thirty customer detail overrides go through
 * getCustomersDynamicDetailInPosition, which pairs each document's customer id with that
 * customer's row from the customer details data file. That file is read once, on first use, and
 * cached in m_CustomerDynamicDetails; prepareData triggers the load.
 */
package com.jalvavio.Print;

import app.helpers.XmlDataReader;

import com.jalvavio.BL.MissingPONumberDocument;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissingPONumberDocumentPrintManager extends APrintManager {
	private static final String sf_PrintReportXmlName = "missingponumberdocumentsreport.xml";

	/**
	 * Documents to print; each list getter walks them in order, so the lists line up by index.
	 */
	private List<MissingPONumberDocument> m_List;
	/**
	 * Maps a customer id, taken from column 0, to that customer's full data row; null until
	 * getCustomersDynamicDetails first runs.
	 */
	private Map<String, String[]> m_CustomerDynamicDetails;

	public MissingPONumberDocumentPrintManager(List<MissingPONumberDocument> list) {
		super(new PrintParameters(sf_PrintReportXmlName, 1));

		// Both user fields are filled from the session's actual user.
		m_ActualUser = UserSession.getInstance().getActualUser();
		m_UserId = UserSession.getInstance().getActualUser();
		m_List = list;
	}

	private Map<String, String[]> getCustomersDynamicDetails() {
		// Loads only once. Even an empty file leaves a non-null empty map, so the file is not read
		// again.
		if (m_CustomerDynamicDetails == null) {
			List<String[]> customersDynamicDetailsRows = XmlDataReader.readRows("pda_PrintCustomerDetailsData.dat");

			m_CustomerDynamicDetails = new HashMap<String, String[]>();
			if (customersDynamicDetailsRows.size() > 0) {
				for (String[] customersDynamicDetailsRow : customersDynamicDetailsRows) {
					try {
						String key = customersDynamicDetailsRow[0];
						// Rows whose key satisfies AppUtils.matchesExpectedValue are left out of
						// the map.
						if (AppUtils.matchesExpectedValue(key))
							continue;
						// A repeated customer id replaces the earlier row. A row with no columns
						// throws on index 0 and is skipped by the catch.
						m_CustomerDynamicDetails.put(key, customersDynamicDetailsRow);
					} catch (Exception e) {
					}
				}
			}
		}
		return m_CustomerDynamicDetails;
	}

	public List<String> GETDOCCUSTOMERID() {
		List<String> result = new ArrayList<String>();
		for (MissingPONumberDocument missingPODocument : m_List) {
			result.add(missingPODocument.getCustomerId());
		}

		return result;
	}

	public List<String> GETDOCCUSTOMERNAME() {
		List<String> result = new ArrayList<String>();
		for (MissingPONumberDocument missingPODocument : m_List) {
			result.add(missingPODocument.getCustomerName());
		}

		return result;
	}

	public List<String> GETDOCDATE() {
		List<String> result = new ArrayList<String>();
		for (MissingPONumberDocument missingPODocument : m_List) {
			// Each document date is formatted with DateUtils.DateFormatter.formatShort.
			result.add(DateUtils.DateFormatter.formatShort(missingPODocument.getDocumentDate()));
		}

		return result;
	}

	public List<String> GETDOCNUMBER() {
		List<String> result = new ArrayList<String>();
		for (MissingPONumberDocument missingPODocument : m_List) {
			result.add(missingPODocument.getNumerator());
		}

		return result;
	}

	public String GETNUMBEROFDOCUMENTS() {
		// Equals the length of every list getter's result.
		return Integer.toString(m_List.size());
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL1() {
		// Each DETAILn override passes its number n, unchanged, as the position.
		return getCustomersDynamicDetailInPosition(1);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL10() {
		return getCustomersDynamicDetailInPosition(10);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL11() {
		return getCustomersDynamicDetailInPosition(11);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL12() {
		return getCustomersDynamicDetailInPosition(12);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL13() {
		return getCustomersDynamicDetailInPosition(13);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL14() {
		return getCustomersDynamicDetailInPosition(14);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL15() {
		return getCustomersDynamicDetailInPosition(15);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL16() {
		return getCustomersDynamicDetailInPosition(16);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL17() {
		return getCustomersDynamicDetailInPosition(17);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL18() {
		return getCustomersDynamicDetailInPosition(18);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL19() {
		return getCustomersDynamicDetailInPosition(19);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL2() {
		return getCustomersDynamicDetailInPosition(2);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL20() {
		return getCustomersDynamicDetailInPosition(20);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL21() {
		return getCustomersDynamicDetailInPosition(21);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL22() {
		return getCustomersDynamicDetailInPosition(22);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL23() {
		return getCustomersDynamicDetailInPosition(23);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL24() {
		return getCustomersDynamicDetailInPosition(24);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL25() {
		return getCustomersDynamicDetailInPosition(25);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL26() {
		return getCustomersDynamicDetailInPosition(26);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL27() {
		return getCustomersDynamicDetailInPosition(27);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL28() {
		return getCustomersDynamicDetailInPosition(28);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL29() {
		return getCustomersDynamicDetailInPosition(29);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL3() {
		return getCustomersDynamicDetailInPosition(3);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL30() {
		return getCustomersDynamicDetailInPosition(30);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL4() {
		return getCustomersDynamicDetailInPosition(4);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL5() {
		return getCustomersDynamicDetailInPosition(5);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL6() {
		return getCustomersDynamicDetailInPosition(6);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL7() {
		return getCustomersDynamicDetailInPosition(7);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL8() {
		return getCustomersDynamicDetailInPosition(8);
	}

	@Override
	public List<String> GET_VS_CUSTOMERS_DETAIL9() {
		return getCustomersDynamicDetailInPosition(9);
	}

	/**
	 * Returns an empty list when m_List is null or the details map is empty; otherwise it returns
	 * exactly one entry per document. A document whose customer has no row, or whose lookup
	 * throws, gets an empty string. For example, with documents for customers A and B and a row
	 * only for A, the result is A's detail followed by "".
	 */
	public List<String> getCustomersDynamicDetailInPosition(int position) {
		List<String> result = new ArrayList<String>();
		if (m_List != null) {
			Map<String, String[]> customersDynamicDetails = getCustomersDynamicDetails();
			if (customersDynamicDetails.size() > 0) {
				for (MissingPONumberDocument missingPODocument : m_List) {
					String orderCustomerId = "";
					String customerDetail = "";

					try {
						orderCustomerId = missingPODocument.getCustomerId();
						if (customersDynamicDetails.containsKey(orderCustomerId)) {
							// The position is handed to tryGetDetail together with the customer's
							// whole row.
							customerDetail = tryGetDetail(customersDynamicDetails.get(orderCustomerId), position);
						}
					} catch (Exception e) {
					}

					result.add(customerDetail);
				}
			}
		}
		return result;
	}

	@Override
	protected void prepareData() {
		// Loads and caches the customer details, so the detail getters read from the cache.
		getCustomersDynamicDetails();
	}

	@Override
	protected void EndPrintEvent(boolean Success) {
	}
}
