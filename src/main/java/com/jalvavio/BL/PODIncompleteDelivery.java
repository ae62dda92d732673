/*
 * Pairs a route customer with its delivery invoice headers as a selectable list item, and finds
 * customers whose delivery is neither done nor skipped. Both static methods ask the delivery
 * document store for each customer's state. One returns at the first pending customer. The other
 * builds an entry for every pending customer, with headers read by the customer's ID.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Interfaces.ISelectable;

import java.util.ArrayList;
import java.util.List;

public class PODIncompleteDelivery implements ISelectable {
	private PODRouteCustomer customer;
	private List<PODInvoiceHeader> invoiceHeaders;
	private boolean IsSelected;
	
	public PODRouteCustomer getCustomer() {
		return customer;
	}
	public void setCustomer(PODRouteCustomer customer) {
		this.customer = customer;
	}
	public List<PODInvoiceHeader> getInvoiceHeaders() {
		return invoiceHeaders;
	}
	public void setInvoiceHeaders(List<PODInvoiceHeader> invoiceHeaders) {
		this.invoiceHeaders = invoiceHeaders;
	}
	
	@Override
	public boolean isSelected() {
		return IsSelected;
	}
	@Override
	public void setSelected(boolean selected) {
		IsSelected = selected;
	}
	@Override
	public String getName() {
		// Requires setCustomer to have been called; a null customer throws here.
		return customer.getName();
	}

	public static boolean IsPODIncompleteDelivery(Context aContext)
	{
		ArrayList<PODRouteCustomer> customers = PODRouteCustomer.GetAllCustomers();
		for (PODRouteCustomer customer : customers) {
			boolean isDeliveryDone = PODDeliveryDocument.isDeliveryDone(aContext,
					customer.getIDOut());

			boolean isDeliverySkipped = PODDeliveryDocument.isDeliverySkipped(aContext, customer.getIDOut());

			// Both flags are already computed, so the non-short-circuit & gives the same result as
			// &&; true at the first customer still pending.
			if ((!isDeliveryDone) & (!isDeliverySkipped)) {
				// the delivery need to be done and not skipped
				return true;
			}
		}
		
		return false;
	}
	
	public static ArrayList<PODIncompleteDelivery> GetIncompleteDeliveries(Context aContext)
	{

		ArrayList<PODRouteCustomer> customers = PODRouteCustomer.GetAllCustomers();
		ArrayList<PODIncompleteDelivery> IncompleteDeliveries = new ArrayList<>();
		for (PODRouteCustomer customer : customers) {

			boolean isDeliveryDone = PODDeliveryDocument.isDeliveryDone(aContext, customer.getIDOut());
			boolean isDeliverySkipped = PODDeliveryDocument.isDeliverySkipped(aContext, customer.getIDOut());

			// Skips customers that are done or skipped, so the entries built are exactly the
			// customers the boolean check above would report as pending.
			if ((isDeliveryDone) | (isDeliverySkipped)) {
				continue; // the delivery need to be done and not skipped
			}
			
			// Headers are read through the customer converted by ConvertToSFACustomer, which
			// supplies the ID used for the search.
			ArrayList<PODInvoiceHeader> CustomerInvoiceHeaders = PODInvoiceHeader.GetDeliveryHeadersForCustomer(PODRouteCustomer.ConvertToSFACustomer(customer));
			
			PODIncompleteDelivery incompleteDelivery = new PODIncompleteDelivery();
			incompleteDelivery.setCustomer(customer);
			incompleteDelivery.setInvoiceHeaders(CustomerInvoiceHeaders);
			
			IncompleteDeliveries.add(incompleteDelivery);
		}
		
		return  IncompleteDeliveries;
	}
}
