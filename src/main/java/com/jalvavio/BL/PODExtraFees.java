/*
 * Loads extra fee rows for a customer from a delimited data file. Only rows whose document number
 * matches one of the customer's delivery or pickup invoices are kept. Each kept row is turned into
 * a fee object by column position.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PODExtraFees extends PODExtraFeesModel implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Rows are first narrowed by customer ID in column 0. A row is then kept if column 1 equals
	 * any invoice number, ignoring case. The inner break stops a row being added twice when the
	 * invoice list holds repeated numbers.
	 */
	public static List<PODExtraFees> GetExtraFeesForInvoices(Customer aCustomer , List<PODInvoiceHeader> aInvoices)
	{
		ArrayList<String> InvoicesNumbers = new ArrayList<>();
		for (PODInvoiceHeader invoice : aInvoices) {
			InvoicesNumbers.add(invoice.getDocNumber());
		}
		
		//filter by customer ID
		int searchfields[] = {0};
		List<String[]> lines = CSVUtils.CSVReadBasisMultipleSearch("pda_PODExtraFees.dat", new String[]{aCustomer.getId()} , searchfields, 0);
		
		//Filter further by the invoices
		ArrayList<String[]> filtredLines = new ArrayList<>();
		for (String[] line : lines) {
			for (String InvoiceId : InvoicesNumbers) {
				if( line[1].equalsIgnoreCase(InvoiceId)){
					filtredLines.add(line);
					break;
				}
			}
		}
		
		return buildFromLines(filtredLines);
	}
	
	public static List<PODExtraFees> GetDeliveryExtraFeesForCustomer(Customer aCustomer)
	{
		return GetExtraFeesForInvoices(aCustomer , PODInvoiceHeader.GetDeliveryHeadersForCustomer(aCustomer));
	}
	
	public static List<PODExtraFees> GetPickupExtraFeesForCustomer(Customer aCustomer)
	{
		return GetExtraFeesForInvoices(aCustomer , PODInvoiceHeader.GetPickupHeadersForCustomer(aCustomer));
	}
	
	/**
	 * Column order: 0 customer ID, 1 document number, 2 fee ID, 3 description, 4 amount; the
	 * AppUtils readers handle short rows.
	 */
	private static List<PODExtraFees> buildFromLines(List<String[]> aLines)
	{
		List<PODExtraFees> ret = new ArrayList<>();
		for (String[] line : aLines) {
			PODExtraFees fee = new PODExtraFees();

			fee.setCustomerIDOut(AppUtils.getStringAt(line , 0));
			fee.setDocNumber(AppUtils.getStringAt(line , 1));
			fee.setIDOut(AppUtils.getStringAt(line , 2));
			fee.setDescription(AppUtils.getStringAt(line , 3));
			fee.setAmount(AppUtils.getDoubleAt(line , 4));
			
			ret.add(fee);
		}
		return ret;
	}
}
