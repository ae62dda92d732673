/*
 * Builds the data for printing one earlier sale invoice for a customer, exposing it through
 * upper-case getters that return single header values or per-line lists. The constructor fixes the
 * layout file, output name, user and the customer and invoice ids. prepareData then asks a
 * subclass for the header row and the lines and copies them into fields, so every getter depends
 * on prepareData having run first. PastInvoicePrintManager reads the header and lines from data
 * files, while HistoricalInvoicePrintManager is handed both by its caller. When printing ends, the
 * invoice is marked as printed.
 */
package com.jalvavio.Print;

import app.helpers.XmlDataReader;

import app.ui.SortedSearch;

import com.jalvavio.BL.Customer;
import com.jalvavio.BL.InvoiceLineDetail;
import com.jalvavio.BL.PrintedInvoiceUtil;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.ViewInvoiceDetailActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class APastInvoicePrintManager extends APrintManager {
	// XML Parameters
	protected static final String sf_pastInvoiceXMLFileName = "PastInvoice.xml";

	// Final file name
	protected static final String sf_pastInvoiceFileName = "PastInvoice";

	// Data Variables
	// Header variables
	protected String SaleInvoice_Date;
	/**
	 * Like SaleInvoice_Date, each of these holds one entry of the header row, taken by position in
	 * prepareData. PrintDetail11 to 15 stay null when the row is too short to reach them.
	 */
	protected String SaleInvoice_Amount;
	protected String SaleInvoice_Discount;
	protected String SaleInvoice_DueDate;
	protected String SaleInvoice_Comment;
	protected String SaleInvoice_DepositAmount;
	protected String SaleInvoice_PrintDetail1;
	protected String SaleInvoice_PrintDetail2;
	protected String SaleInvoice_PrintDetail3;
	protected String SaleInvoice_PrintDetail4;
	protected String SaleInvoice_PrintDetail5;
	protected String SaleInvoice_PrintDetail6;
	protected String SaleInvoice_PrintDetail7;
	protected String SaleInvoice_PrintDetail8;
	protected String SaleInvoice_PrintDetail9;
	protected String SaleInvoice_PrintDetail10;
	protected String SaleInvoice_PrintDetail11;
	protected String SaleInvoice_PrintDetail12;
	protected String SaleInvoice_PrintDetail13;
	protected String SaleInvoice_PrintDetail14;
	protected String SaleInvoice_PrintDetail15;
	// Lines
	protected List<InvoiceLineDetail> m_pastInvoiceLines;

	/**
	 * Data files read by PastInvoicePrintManager: the header file, the lines file, and an index
	 * whose result picks the row the lines search starts from.
	 */
	protected static final String sf_pastInoiceHeader = "pda_PastInvHeader.dat";
	protected static final String sf_pastInoiceLines = "pda_SaleInvoiceLine.dat";
	protected static final String sf_pastInoiceLinesIndex = "pda_SaleInvoiceLine_Inx.dat";

	/**
	 * Used with m_CustIDout to match header and line rows, and to mark the invoice printed.
	 */
	protected String m_InvoiceID;

	public APastInvoicePrintManager(int PrintMode, String CustID,
			String InvoiceID) {
		super(new PrintParameters(sf_pastInvoiceXMLFileName, PrintMode));

		// User and employee id come from the current session when the manager is built, not when
		// it prints.
		m_ActualUser = UserSession.getInstance().getActualUser();
		m_CustIDout = null;
		m_UserId = UserSession.getInstance().getEmployeeId();

		FinalFileName = sf_pastInvoiceFileName;

		m_CustIDout = CustID;
		m_InvoiceID = InvoiceID;
	}

	/**
	 * Returns the invoice header as positional fields. prepareData needs at least 18 entries,
	 * reading positions 2 to 17 and, when present, 22 to 26.
	 */
	protected abstract String[] getHeaderLine();

	@Override
	protected final void prepareData() {
		// Positions 0, 1 and 18 to 21 of the header are not read here.
		String[] header = getHeaderLine();

		// And header variables
		SaleInvoice_Date = header[2];
		SaleInvoice_Amount = header[3];
		SaleInvoice_Discount = header[4];
		SaleInvoice_DueDate = header[5];
		SaleInvoice_Comment = header[6];
		SaleInvoice_DepositAmount = header[7];
		SaleInvoice_PrintDetail1 = header[8];
		SaleInvoice_PrintDetail2 = header[9];
		SaleInvoice_PrintDetail3 = header[10];
		SaleInvoice_PrintDetail4 = header[11];
		SaleInvoice_PrintDetail5 = header[12];
		SaleInvoice_PrintDetail6 = header[13];
		SaleInvoice_PrintDetail7 = header[14];
		SaleInvoice_PrintDetail8 = header[15];
		SaleInvoice_PrintDetail9 = header[16];
		SaleInvoice_PrintDetail10 = header[17];
		// Index 22 is the first of the extra details, which only longer rows carry. With 24
		// entries, details 11 and 12 are set, header[24] throws, the empty catch swallows it, and
		// details 13 to 15 stay null.
		if (header.length > 22) {
			try {
				SaleInvoice_PrintDetail11 = header[22];
				SaleInvoice_PrintDetail12 = header[23];
				SaleInvoice_PrintDetail13 = header[24];
				SaleInvoice_PrintDetail14 = header[25];
				SaleInvoice_PrintDetail15 = header[26];
			} catch (Exception e) {
			}
		}

		// The returned list becomes the source for every per-line getter below.
		m_pastInvoiceLines = getLines();

	}

	/**
	 * Supplies the invoice lines in print order. Each line getter iterates the returned list, so a
	 * null result makes them throw.
	 */
	protected abstract List<InvoiceLineDetail> getLines();

	@Override
	protected void EndPrintEvent(boolean Success) {
		// Marks the invoice as printed, keyed by customer id and invoice id, once the print run
		// ends.
		PrintedInvoiceUtil.markInvoicePrinted(m_Context, m_CustIDout,
				m_InvoiceID);
	}

	public String GETSALEINVOICECUSTOMERNAME() {
		// Looks the customer up in the app's data holder; an unknown id gives an empty name rather
		// than null.
		Customer c = ASKIApp.getDataHolder().getCustomer(m_CustIDout);

		return c != null ? c.getName() : "";
	}

	public String GETSALEINVOICEDATE() {
		return SaleInvoice_Date;
	}

	public String GETSALEINVOICEORDERID() {
		return m_InvoiceID;
	}

	/* By Matrix */
	public List<String> GETSALEINVOICELINEID() {
		// Each line getter walks m_pastInvoiceLines in order and returns a new list with one entry
		// per line. Index i of every such list therefore describes the same line; two lines give
		// two-element lists from each getter.
		List<String> result = new ArrayList<String>();

		for (InvoiceLineDetail curLine : m_pastInvoiceLines)
			result.add(curLine.getMatrixLineId());

		return result;
	}

	public List<String> GETSALEINVOICELINEPRODNAME() {
		List<String> result = new ArrayList<String>();

		for (InvoiceLineDetail curLine : m_pastInvoiceLines)
			result.add(curLine.getProductName());

		return result;
	}

	public List<String> GETSALEINVOICELINEPRODID() {
		List<String> result = new ArrayList<String>();

		for (InvoiceLineDetail curLine : m_pastInvoiceLines)
			result.add(curLine.getProductId());

		return result;
	}

	public List<String> GETSALEINVOICELINEQT() {
		List<String> result = new ArrayList<String>();

		for (InvoiceLineDetail curLine : m_pastInvoiceLines)
			result.add(curLine.getQuantity());

		return result;
	}

	public List<String> GETSALEINVOICELINEPRICE() {
		List<String> result = new ArrayList<String>();

		for (InvoiceLineDetail curLine : m_pastInvoiceLines)
			result.add(curLine.getPrice());

		return result;
	}

	public List<String> GETSALEINVOICELINEDISCOUNT() {
		List<String> result = new ArrayList<String>();

		for (InvoiceLineDetail curLine : m_pastInvoiceLines)
			result.add(curLine.getDiscount());

		return result;
	}

	public List<String> GETSALEINVOICELINEAMOUNT() {
		List<String> result = new ArrayList<String>();

		for (InvoiceLineDetail curLine : m_pastInvoiceLines)
			result.add(curLine.getAmount());

		return result;
	}

	public List<String> GETSALEINVOICLINEEDATE() {
		List<String> result = new ArrayList<String>();

		for (InvoiceLineDetail curLine : m_pastInvoiceLines)
			result.add(curLine.getInvoiceDate());

		return result;
	}

	public List<String> GETSALEINVOICELINECOMMENT() {
		List<String> result = new ArrayList<String>();

		for (InvoiceLineDetail curLine : m_pastInvoiceLines)
			result.add(curLine.getComment());

		return result;
	}

	public List<String> GETSALEINVOICELINEPRINTDETAIL1() {
		List<String> result = new ArrayList<String>();

		for (InvoiceLineDetail curLine : m_pastInvoiceLines)
			result.add(curLine.getPrintDetails1());

		return result;
	}

	public List<String> GETSALEINVOICELINEPRINTDETAIL2() {
		List<String> result = new ArrayList<String>();

		for (InvoiceLineDetail curLine : m_pastInvoiceLines)
			result.add(curLine.getPrintDetails2());

		return result;
	}

	public List<String> GETSALEINVOICELINEPRINTDETAIL3() {
		List<String> result = new ArrayList<String>();

		for (InvoiceLineDetail curLine : m_pastInvoiceLines)
			result.add(curLine.getPrintDetails3());

		return result;
	}

	public List<String> GETSALEINVOICELINEPRINTDETAIL4() {
		List<String> result = new ArrayList<String>();

		for (InvoiceLineDetail curLine : m_pastInvoiceLines)
			result.add(curLine.getPrintDetails4());

		return result;
	}

	public List<String> GETSALEINVOICELINEPRINTDETAIL5() {
		List<String> result = new ArrayList<String>();

		for (InvoiceLineDetail curLine : m_pastInvoiceLines)
			result.add(curLine.getPrintDetails5());

		return result;
	}

	/* By Order */
	public String GETSALEINVOICEAMOUNT() {
		return SaleInvoice_Amount;
	}

	public String GETSALEINVOICEDISCOUNT() {
		return SaleInvoice_Discount;
	}

	public String GETSALEINVOICEDUEDATE() {
		return SaleInvoice_DueDate;
	}

	public String GETSALEINVOICECOMMENT() {
		return SaleInvoice_Comment;
	}

	public String GETSALEINVOICEDEPOSIT() {
		return SaleInvoice_DepositAmount;
	}

	public String GETSALEINVOICEPRINTDETAIL1() {
		return SaleInvoice_PrintDetail1;
	}

	public String GETSALEINVOICEPRINTDETAIL2() {
		return SaleInvoice_PrintDetail2;
	}

	public String GETSALEINVOICEPRINTDETAIL3() {
		return SaleInvoice_PrintDetail3;
	}

	public String GETSALEINVOICEPRINTDETAIL4() {
		return SaleInvoice_PrintDetail4;
	}

	public String GETSALEINVOICEPRINTDETAIL5() {
		return SaleInvoice_PrintDetail5;
	}

	public String GETSALEINVOICEPRINTDETAIL6() {
		return SaleInvoice_PrintDetail6;
	}

	public String GETSALEINVOICEPRINTDETAIL7() {
		return SaleInvoice_PrintDetail7;
	}

	public String GETSALEINVOICEPRINTDETAIL8() {
		return SaleInvoice_PrintDetail8;
	}

	public String GETSALEINVOICEPRINTDETAIL9() {
		return SaleInvoice_PrintDetail9;
	}

	public String GETSALEINVOICEPRINTDETAIL10() {
		return SaleInvoice_PrintDetail10;
	}

	public String GETSALEINVOICEPRINTDETAIL11() {
		return SaleInvoice_PrintDetail11;
	}

	public String GETSALEINVOICEPRINTDETAIL12() {
		return SaleInvoice_PrintDetail12;
	}

	public String GETSALEINVOICEPRINTDETAIL13() {
		return SaleInvoice_PrintDetail13;
	}

	public String GETSALEINVOICEPRINTDETAIL14() {
		return SaleInvoice_PrintDetail14;
	}

	public String GETSALEINVOICEPRINTDETAIL15() {
		return SaleInvoice_PrintDetail15;
	}

	public String GETSALEINVOICECUSTOMERID() {
		return m_CustIDout;
	}

	/**
	 * Reads the invoice header and lines from the data files, matching rows on both customer id
	 * and invoice id.
	 */
	public static class PastInvoicePrintManager extends APastInvoicePrintManager {
		private static final String TAG = "PastInvoicePrintManager";

		public PastInvoicePrintManager(int PrintMode, String CustID,
				String InvoiceID) {
			super(PrintMode, CustID, InvoiceID);
		}

		@Override
		protected String[] getHeaderLine() {
			// Header variables
			List<String[]> rows = XmlDataReader.findRowsKeepEmpty(
					sf_pastInoiceHeader,
					new String[] { m_CustIDout, m_InvoiceID },
					new int[] { InvoiceLineDetail.InvoiceColumn.Customer_IDOut.ordinal(),
							InvoiceLineDetail.InvoiceColumn.SaleInvoiceLine_ID.ordinal() },
					0
			);

			// At least one header row must match m_CustIDout and m_InvoiceID; with none, get(0)
			// throws. Only the first match is used.
			return rows.get(0);
		}

		@Override
		protected List<InvoiceLineDetail> getLines() {
			List<InvoiceLineDetail> result = new ArrayList<>();

			// Any failure while reading is logged, and the lines built so far, possibly none, are
			// returned.
			try {
				// Lines variables
				String[] index = XmlDataReader
						.readLinesArray(sf_pastInoiceLinesIndex);
				// The index gives the row position for this customer, so the lines search starts
				// there rather than at row 0 as the header search does.
				int firstLine = SortedSearch.indexOfToken(index, 30,
						m_CustIDout);
				// Every row matching both customer id and invoice id becomes one line, in the
				// order the reader returns them.
				List<String[]> sale = XmlDataReader.findRowsKeepEmpty(
						sf_pastInoiceLines,
						new String[] { m_CustIDout, m_InvoiceID },
						new int[] { InvoiceLineDetail.InvoiceColumn.Customer_IDOut
								.ordinal(),
								InvoiceLineDetail.InvoiceColumn.SaleInvoiceLine_ID
										.ordinal() },
						firstLine
				);
				for (String[] curSale : sale) {
					InvoiceLineDetail curInvoiceLine = new InvoiceLineDetail(
							curSale, ViewInvoiceDetailActivity.InvoiceSource.Invoice);
					result.add(curInvoiceLine);
				}

			} catch (Exception err) {
				// The log entry carries the invoice id, so a failed read can be traced to its
				// invoice.
				Logger.Instance().Write(TAG + " getLines failed for invoice " + m_InvoiceID, err);
			}

			return result;
		}

	}

	/**
	 * Prints an invoice whose header row and lines the caller already holds. Nothing is read from
	 * files, and both values are returned to prepareData exactly as they were passed in.
	 */
	public static class HistoricalInvoicePrintManager extends
			APastInvoicePrintManager {
		private static final String TAG = "HistoricalInvoicePrintManager";
		private String[] header;
		private List<InvoiceLineDetail> lines;

		public HistoricalInvoicePrintManager(int PrintMode, String CustID,
				String InvoiceID, String[] header, List<InvoiceLineDetail> lines) {
			super(PrintMode, CustID, InvoiceID);
			this.header = header;
			this.lines = lines;
		}


		@Override
		protected String[] getHeaderLine() {
			return header;
		}

		@Override
		protected List<InvoiceLineDetail> getLines() {
			return lines;
		}
	}

}
