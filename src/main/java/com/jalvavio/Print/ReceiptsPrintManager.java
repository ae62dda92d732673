/*
 * Supplies the values for the receiptsreport.xml template from a customer's open items. Each
 * list-returning getter yields one entry per item from getItems(), in the same order, so columns
 * built from them line up row by row in a generated table. String getters give report-wide values.
 * A missing or unformattable value becomes an empty string rather than a null or a skipped entry.
 */
package com.jalvavio.Print;

import com.jalvavio.BL.CustomerOpenItems;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.Receipt;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReceiptsPrintManager extends APrintManager {
	private static final String sf_XmlName = "receiptsreport.xml";
	private CustomerOpenItems m_ReceiptManager;
	private String m_CustomerName;

	public ReceiptsPrintManager(CustomerOpenItems i_ReceiptManager,
			String i_CustIDout, String i_CustomerName, String i_ActualUser) {
		super(new PrintParameters(sf_XmlName,1));
		m_CustIDout = i_CustIDout;
		m_CustomerName = i_CustomerName;
		m_ActualUser = i_ActualUser;
		// The user id is set to the same value as the actual user.
		m_UserId = i_ActualUser;
		m_ReceiptManager = i_ReceiptManager;
		// PrintableHtmlCreator passes FinalFileName to the signature lookup.
		FinalFileName = "receipts_report";
	}

	@Override
	protected void prepareData() {
		// nothing
	}

	@Override
	protected void EndPrintEvent(boolean isSuccessful) {

	}

	/**
	 * Looks only in the system folder; any exception counts as a missing template.
	 */
	public static boolean IsTemplateExist() {
		try {
			String fileName = AppStoragePaths.systemFolder() + sf_XmlName;
			File file = new File(fileName);
			return file.exists();
		}

		catch (Exception e) {
			return false;
		}

	}

	public List<String> GETAMOUNT() {
		List<String> list = new ArrayList<String>();
		for (Receipt receipt : m_ReceiptManager.getItems()) {
			list.add(RoundDoubleForPrice(receipt.getAmount(), false));
		}
		return list;
	}

	public String GETCUSTOMERNAME() {
		return m_CustomerName;
	}

	/**
	 * Yields the invoice id of each item, the same list GETINVOICEID builds.
	 */
	public List<String> GETINVOICEFULLNUMERATOR() {
		List<String> list = new ArrayList<String>();
		for (Receipt receipt : m_ReceiptManager.getItems()) {
			list.add(receipt.getInvoiceId());
		}
		return list;
	}

	public List<String> GETINVOICEID() {
		List<String> list = new ArrayList<String>();
		for (Receipt receipt : m_ReceiptManager.getItems()) {
			list.add(receipt.getInvoiceId());
		}
		return list;
	}

	/**
	 * One argument keeps the leading characters and two give a begin and end index, so "Invoice"
	 * with {"3"} gives "Inv" and with {"2","5"} gives "voi". Other counts keep the whole name. A
	 * missing doc type, a bad number or an out-of-range index adds "", keeping one entry per item.
	 */
	public List<String> GETINVOICENAME(String[] i_NameLength) {
		List<String> list = new ArrayList<String>();
		for (Receipt receipt : m_ReceiptManager.getItems()) {
			try {
				ProductDocSettings productDocSettings = DocTypeCache.getInstance().getDocType(
						receipt.getDocTypeId());
				if (productDocSettings != null) {
					String invoiceName = productDocSettings.name;
					if (i_NameLength.length == 1) {
						invoiceName = invoiceName.substring(0,
								Integer.parseInt(i_NameLength[0]));
					} else if (i_NameLength.length == 2) {
						invoiceName = invoiceName.substring(
								Integer.parseInt(i_NameLength[0]),
								Integer.parseInt(i_NameLength[1]));
					}
					list.add(invoiceName);
				} else {
					list.add("");
				}
			} catch (Exception e) {
				list.add("");
			}
		}
		return list;
	}

	public List<String> GETINVOICESCOMMENT() {
		List<String> list = new ArrayList<String>();
		for (Receipt receipt : m_ReceiptManager.getItems()) {
			list.add(AppUtils.nullToEmpty(receipt.getComment()));
		}
		return list;
	}

	public List<String> GETINVOICESDATE() {
		List<String> list = new ArrayList<String>();
		for (Receipt receipt : m_ReceiptManager.getItems()) {
			// A null date or a formatting failure yields "" so the list stays aligned with the
			// items.
			String date = null;
			try {
				date = DateUtils.DateFormatter.formatShort(receipt
						.getDate());
			} catch (Exception e) {
			}
			if (date == null)
				date = "";
			list.add(date);
		}
		return list;
	}

	public List<String> GETINVOICESDUEDATE() {
		List<String> list = new ArrayList<String>();
		for (Receipt receipt : m_ReceiptManager.getItems()) {
			String date = null;
			try {
				date = DateUtils.DateFormatter.formatShort(receipt
						.getDueDate());
			} catch (Exception e) {
			}
			if (date == null)
				date = "";
			list.add(date);
		}
		return list;
	}

	public List<String> GETORIGINALAMOUNT() {
		List<String> list = new ArrayList<String>();
		for (Receipt receipt : m_ReceiptManager.getItems()) {
			list.add(RoundDoubleForPrice(receipt.getOriginalAmount(), false));
		}
		return list;
	}

	/**
	 * Formats the open items' average due date, or "" when it cannot be formatted.
	 */
	public String GETTOTALACCUMULATEDDATE() {
		String date = "";
		try {
			date = DateUtils.DateFormatter.formatShort(m_ReceiptManager.getAverageDueDate());
		} catch (Exception e) {
		}
		if (date == null) {
			date = "";
		}
		return date;
	}

	public String GETTOTALAMOUNT() {
		return RoundDoubleForPrice(m_ReceiptManager.getTotalAmount(), false);
	}

}
