/*
 * Builds per-customer totals of past invoices for a report, from rows of the past-invoice header
 * file whose invoice or due date falls within a given range. getCustomersPastInvoicesTotals drives
 * the flow. It loads the PrintedInvoices table into a map, reads the file row by row and turns
 * each fitting row into a PastInoiceHeader. It then adds that row's count, amount, discount and
 * printed state to the customer's CustomerPastInvoicesTotals. After the file is read, customers
 * may be filtered by printed state, and names are filled from Customer.GetCustomers.
 * UpdateInvoiceAsPrinted writes the PrintedInvoices rows that later reads treat as printed.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IFileLineReader;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PastInvoicesReportManager implements Serializable
{
	/**
	 * Chooses which column of a header row the date-range filter reads.
	 */
	public static enum eDateType
	{
		DueDate, 
		InvoiceDate
	}
	
	/**
	 * Each constant carries a string resource id for its display label, read through getStringId.
	 */
	public static enum ePrintInvoiceMode
	{
		All(R.string.All), 
		NotPrintedInvoices(R.string.NotPrintedInvoices),
		PrintedInvoices(R.string.PrintedInvoices);
		
		private final int m_StringId;
		
		private ePrintInvoiceMode(int i_StringId)
		{
			m_StringId = i_StringId;
		}
		
		public int getStringId()
		{
			return m_StringId;
		}
	}
	
	/**
	 * All keeps every customer with an invoice in range, while CustomersWithNotPrintedInvoices
	 * keeps only customers with at least one invoice not counted as printed.
	 */
	public static enum ePrintInvoiceCustomerMode
	{
		All(R.string.All), 
		CustomersWithNotPrintedInvoices(R.string.CustomersWithNotPrintedInvoices);
		
		private final int m_StringId;
		
		private ePrintInvoiceCustomerMode(int i_StringId)
		{
			m_StringId = i_StringId;
		}
		
		public int getStringId()
		{
			return m_StringId;
		}
	}
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Read through CSVUtils, starting at line index 1 as passed to CSVReadUTFLinesStartLine.
	 */
	private static final String sf_PastInoiceHeader = "pda_PastInvHeader.dat";
	
	/**
	 * Returns an empty list rather than null when no row fits. The list follows HashMap order, so
	 * its order is unspecified.
	 */
	public static List<CustomerPastInvoicesTotals> getCustomersPastInvoicesTotals (Context i_Context, Date i_FromDate, Date i_ToDate, eDateType i_DateType, ePrintInvoiceCustomerMode i_PrintInvoiceMode)
	{
		final Map<String, CustomerPastInvoicesTotals> l_InvoicesToCustomerId = new HashMap<String, CustomerPastInvoicesTotals>();
		List<CustomerPastInvoicesTotals> l_Customerints = null;
		
		addFilteredInvoicesToMap(i_Context, l_InvoicesToCustomerId, i_FromDate, i_ToDate, i_DateType, i_PrintInvoiceMode);
		if (l_InvoicesToCustomerId.size() > 0)
		{
			setCustomerNames(l_InvoicesToCustomerId);
			l_Customerints = new ArrayList<CustomerPastInvoicesTotals>(l_InvoicesToCustomerId.values());
		}
		else
			l_Customerints = new ArrayList<CustomerPastInvoicesTotals>();

		return l_Customerints;
	}

	private static void addFilteredInvoicesToMap(final Context i_Context, final Map<String, CustomerPastInvoicesTotals> i_InvoicesToCustomerId, final Date i_FromDate, final Date i_ToDate, final eDateType i_DateType, final ePrintInvoiceCustomerMode i_PrintInvoiceMode)
	{
		// The printed table is loaded once before reading, so each row is checked against this map
		// instead of running its own query.
		final Map<String, List<String>> l_PrintInvoiceByCustomer = getPrintedInvoicesForCustomersFromDB(i_Context);
		
		CSVUtils.CSVReadUTFLinesStartLine(sf_PastInoiceHeader, false, 1, new IFileLineReader()
		{

			private PastInoiceHeader m_PastInoiceHeader;

			@Override
			public boolean OnNewLineRead(String[] values)
			{
				m_PastInoiceHeader = getLineIfFitting(values, i_FromDate, i_ToDate, i_DateType);
				if (m_PastInoiceHeader != null)
				{
					CustomerPastInvoicesTotals l_CustomerTotals = getOrAddCustomerPastInvoicesTotals(m_PastInoiceHeader.getCustomerId(), i_InvoicesToCustomerId);
					String l_InvoiceId = null;
					// The invoice id is not kept in PastInoiceHeader, so it is read here. A short
					// row leaves it null, and the row still counts toward the totals.
					try
					{
						l_InvoiceId = values[PastInoiceHeader.ePastInvoiceHeaderField.InvoiceId.ordinal()];
					}
					catch (Exception e)
					{
					}
					
					updateTotalsWithInovice(l_CustomerTotals, m_PastInoiceHeader);
					updateIsPrinted(l_CustomerTotals, m_PastInoiceHeader, l_PrintInvoiceByCustomer, l_InvoiceId);
				}
				return true;
			}

		});
		
		if (i_PrintInvoiceMode == ePrintInvoiceCustomerMode.CustomersWithNotPrintedInvoices)
		{
			// Ids are gathered first, because removing from the map while iterating its values
			// would throw ConcurrentModificationException.
			Set<String> l_CustomersToDelete = new HashSet<String>();
			
			for (CustomerPastInvoicesTotals l_CustomerPastInvoicesTotals : i_InvoicesToCustomerId.values())
			{
				// For example, a customer with 3 invoices and 3 counted as printed is removed,
				// while one with 3 invoices and 2 printed stays.
				if (l_CustomerPastInvoicesTotals.getPrintInvoicesCount() == l_CustomerPastInvoicesTotals.getInvoicesCount())
					l_CustomersToDelete.add(l_CustomerPastInvoicesTotals.getCustomerId());
			}
			
			for (String l_CustomerToDelete : l_CustomersToDelete)
			{
				i_InvoicesToCustomerId.remove(l_CustomerToDelete);
			}
		}
	}

	/**
	 * An invoice counts as printed if the file row flags it or if PrintedInvoices holds its id
	 * under the same customer.
	 */
	private static void updateIsPrinted(CustomerPastInvoicesTotals i_CustomerPastInvoicesTotals, PastInoiceHeader i_PastInoiceHeader, Map<String, List<String>> i_PrintInvoiceByCustomer, String i_InvoiceId)
	{
		boolean l_IsPrinted = i_PastInoiceHeader.IsPrinted();
		
		if (!l_IsPrinted && i_PrintInvoiceByCustomer.containsKey(i_PastInoiceHeader.getCustomerId()) && i_PrintInvoiceByCustomer.get(i_PastInoiceHeader.getCustomerId()).contains(i_InvoiceId))
			l_IsPrinted = true;
		
		if (l_IsPrinted)
			i_CustomerPastInvoicesTotals.IncrementPrintInvoiceCount();
	}

	// Doubles single quotes so the value can be placed inside a quoted SQL literal
	private static String escapeSqlValue(String i_Value)
	{
		return i_Value == null ? null : i_Value.replace("'", "''");
	}

	/**
	 * Deletes any existing row for the customer and invoice pair, then inserts one dated today, so
	 * repeated calls leave one row from this method. Failures in either step are swallowed.
	 */
	public static void UpdateInvoiceAsPrinted(Context i_Context, String i_CustomerID, String i_InvoiceId)
	{
		try
		{
			DBHelper.Exec(i_Context, "DELETE FROM PrintedInvoices" + 
					" WHERE CustomerId" + 
					     " = '" + escapeSqlValue(i_CustomerID) + "'" + 
				     " AND InvoiceId" + 
				         " = '" + escapeSqlValue(i_InvoiceId) + "'");
		}
		catch (Exception e)
		{
		}
		
		// Runs even if the delete threw.
		try
		{
			Map<String, String> m = new HashMap<String, String>();
			m.put("CustomerId", i_CustomerID);
			m.put("InvoiceId", i_InvoiceId);
			m.put("UpdateDate", DateTimeUtils.getTodayDateInDatabaseFormat());
			
			DBHelper.AddRecord(i_Context, "AskiDB.db", "PrintedInvoices", m);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Groups InvoiceId values by CustomerId. Duplicate rows give duplicate list entries, and an
	 * empty table gives an empty map.
	 */
	public static Map<String, List<String>> getPrintedInvoicesForCustomersFromDB(Context i_Context)
	{
		Map<String, List<String>> l_PrintInvoiceByCustomer = new HashMap<String, List<String>>();
		List<Map<String, String>> l_ResultMapList = DBHelper
				.executeQueryReturnList(i_Context, "AskiDB.db", "SELECT * FROM PrintedInvoices");
		if (l_ResultMapList.size() > 0)
		{
			for (Map<String, String> map : l_ResultMapList)
			{
				if(!l_PrintInvoiceByCustomer.containsKey(map.get("CustomerId")))
					l_PrintInvoiceByCustomer.put(map.get("CustomerId"), new ArrayList<String>());
				
				l_PrintInvoiceByCustomer.get(map.get("CustomerId")).add(map.get("InvoiceId"));
			}
		}
		return l_PrintInvoiceByCustomer;
	}

	private static void updateTotalsWithInovice(CustomerPastInvoicesTotals i_CustomerPastInvoicesTotals, PastInoiceHeader i_PastInoiceHeader)
	{
		i_CustomerPastInvoicesTotals.IncrementInvoiceCount();
		i_CustomerPastInvoicesTotals.AddAmount(i_PastInoiceHeader.getAmount());
		i_CustomerPastInvoicesTotals.AddDiscount(i_PastInoiceHeader.getDiscount());
	}

	/**
	 * Creates and registers the totals object on a customer's first row, and returns the same
	 * object for later rows.
	 */
	private static CustomerPastInvoicesTotals getOrAddCustomerPastInvoicesTotals(String i_CustomerId, Map<String, CustomerPastInvoicesTotals> i_InvoicesToCustomerId)
	{
		CustomerPastInvoicesTotals l_Customerints;
		if (!i_InvoicesToCustomerId.containsKey(i_CustomerId))
		{
			l_Customerints = new CustomerPastInvoicesTotals();
			l_Customerints.setCustomerId(i_CustomerId);
			i_InvoicesToCustomerId.put(i_CustomerId, l_Customerints);
		}
		else
			l_Customerints = i_InvoicesToCustomerId.get(i_CustomerId);

		return l_Customerints;
	}

	/**
	 * Returns null when the row falls outside the range, its customer id matches
	 * AppUtils.matchesExpectedValue, or reading its date or amounts throws. A null or unmatched
	 * date type also ends in null, through the exception.
	 */
	private static PastInoiceHeader getLineIfFitting(String[] i_Values, Date i_FromDate, Date i_ToDate, eDateType i_DateType)
	{
		PastInoiceHeader l_PastInoiceHeader = null;
		Date l_Date;
		double l_Total;
 		double l_Discount;
		String l_CustomerId;
		boolean l_IsPrinted;
		
		try
		{
			l_Date = DateTimeUtils.Converter.ConvertStringDateInSystemFormatFullToDate(i_Values[getDateTypeIndex(i_DateType)]);
			// A row is kept only if its difference against the from-date is not negative and
			// against the to-date is not positive, so a zero difference on either bound keeps it.
			if (l_Date == null || DateTimeUtils.GetDateDifferenceInDays(l_Date, i_FromDate) < 0 || DateTimeUtils.GetDateDifferenceInDays(l_Date, i_ToDate) > 0)
				return l_PastInoiceHeader;
			
			l_CustomerId = i_Values[PastInoiceHeader.ePastInvoiceHeaderField.CustomerId.ordinal()];
			l_Total = AppUtils.parseLocaleDouble(i_Values[PastInoiceHeader.ePastInvoiceHeaderField.Amount.ordinal()]);
			l_Discount = AppUtils.parseLocaleDouble(i_Values[PastInoiceHeader.ePastInvoiceHeaderField.Discount.ordinal()]);
			// The Printed column is optional. Shorter rows count as not printed, and only the
			// exact text "1" counts as printed.
			l_IsPrinted = i_Values.length > PastInoiceHeader.ePastInvoiceHeaderField.Printed.ordinal() ? (i_Values[PastInoiceHeader.ePastInvoiceHeaderField.Printed.ordinal()].equals("1") ? true : false) : false;
			
			if(AppUtils.matchesExpectedValue(l_CustomerId))
				return l_PastInoiceHeader;
				
			l_PastInoiceHeader = new PastInoiceHeader();
			// A setter failure here is swallowed and the partly filled header is still returned.
			try
			{
				l_PastInoiceHeader.setCustomerId(l_CustomerId);
				l_PastInoiceHeader.setAmount(l_Total);
				l_PastInoiceHeader.setDiscount(l_Discount);
				l_PastInoiceHeader.setIsPrinted(l_IsPrinted);
			}
			catch(Exception ex)
			{
				
			}	
		}
		catch (Exception e)
		{
	
		}
		return l_PastInoiceHeader;
		
	}

	/**
	 * Converts the date type into the column index of the matching header field.
	 */
	private static int getDateTypeIndex(eDateType i_DateType)
	{
		int l_DateTypeIndex;
		switch (i_DateType)
		{
		case InvoiceDate:
			l_DateTypeIndex = PastInoiceHeader.ePastInvoiceHeaderField.InvoiceDate.ordinal();
			break;
		case DueDate:
			l_DateTypeIndex = PastInoiceHeader.ePastInvoiceHeaderField.DueDate.ordinal();
			break;
		default:
			l_DateTypeIndex = -1;
			break;
		}
		return l_DateTypeIndex;
	}

	private static void setCustomerNames(Map<String, CustomerPastInvoicesTotals> i_InvoicesToCustomerId)
	{
		if (i_InvoicesToCustomerId == null || i_InvoicesToCustomerId.size() <= 0)
			return;
		
		// Asks Customer.GetCustomers for every customer id in the map in a single call. Customers
		// it does not return keep no name.
		List<Customer> l_Customers = Customer.GetCustomers(Arrays.asList(i_InvoicesToCustomerId.keySet().toArray(new String[i_InvoicesToCustomerId.keySet().size()])));
		if (l_Customers != null)
		{
			for (Customer l_Customer : l_Customers)
			{
				try
				{
					// The catch also covers a returned customer whose id is not a key, where get
					// gives null.
					i_InvoicesToCustomerId.get(l_Customer.getId()).setCustomerName(l_Customer.getName());
				}
				catch (Exception e)
				{
				}
			}
		}
	}
}
