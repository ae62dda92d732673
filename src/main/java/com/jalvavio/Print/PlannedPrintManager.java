/*
 * Prints the planned-orders report. prepareData loads the planned order header rows and a customer
 * map keyed by customer id, and each GET_LIST method then turns every header row into one
 * printable value. The address column joins a header's customer id to that map. printPlannedReport
 * asks the user to confirm, then prints one copy with the default template.
 */
package com.jalvavio.Print;

import android.content.Context;

import com.jalvavio.BL.PlannedOrders;
import com.jalvavio.BL.Customer;
import com.jalvavio.android.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlannedPrintManager extends APrintManager {

	private static final String TEMPLATE_FILE_NAME = "planneddocs.xml";
	private static final String OUTPUT_FILE_NAME = "PlannedDocs";

	private List<String[]> headerLines;
	private Map<String, String[]> customersDetailsMap;

	public PlannedPrintManager(PrintParameters printParameters) {
		super(printParameters);
		FinalFileName = OUTPUT_FILE_NAME;
	}

	/**
	 * Printing runs only from the Yes button of the confirmation dialog; No has no listener and
	 * just closes the dialog.
	 */
	public static void printPlannedReport(Context c) {

		new MaterialAlertDialogBuilder(c)
				.setTitle(R.string.startPrintTitle).setMessage(R.string.areYouSurePrint)
				.setPositiveButton(R.string.Yes, (dialogInterface, which) -> {
					new PlannedPrintManager(getDefaultParameters()).Print();
				}).setNegativeButton(R.string.No, null).show();
	}

	public static PrintParameters getDefaultParameters() {
		return new PrintParameters(TEMPLATE_FILE_NAME, 1);
	}

	public List<String> GET_LIST_CUSTOMER_ADDRESS() {
		List<String> list = new ArrayList<>(headerLines.size());
		for (String[] arr : headerLines) {
			// Header rows whose customer id has no entry in the map get an empty address, which
			// keeps one entry per header row.
			String[] customerArr = customersDetailsMap.get(arr[PlannedOrders.OrderHeaderColumn.CustomerIDOut.ordinal()]);
			list.add(customerArr != null ? customerArr[Customer.CustomerField.Address.ordinal()] : "");
		}
		return list;
	}

	public List<String> GET_LIST_CUSTOMER_CODE() {
		List<String> list = new ArrayList<>(headerLines.size());
		for (String[] arr : headerLines) {
			list.add(arr[PlannedOrders.OrderHeaderColumn.CustomerIDOut.ordinal()]);
		}
		return list;
	}

	public List<String> GET_LIST_CUSTOMER_NAME() {
		List<String> list = new ArrayList<>(headerLines.size());
		for (String[] arr : headerLines) {
			list.add(arr[PlannedOrders.OrderHeaderColumn.CustomerName.ordinal()]);
		}
		return list;
	}

	public List<String> GET_LIST_ORDER_NUM() {
		List<String> list = new ArrayList<>(headerLines.size());
		for (String[] arr : headerLines) {
			list.add(arr[PlannedOrders.OrderHeaderColumn.BaseOrderID.ordinal()]);
		}
		return list;
	}

	@Override
	protected void prepareData() {
		// Both lookups must be loaded before any GET_LIST method runs, because those methods read
		// headerLines and customersDetailsMap directly.
		headerLines = PlannedOrders.getOrderHeaders();
		customersDetailsMap = Customer.buildCustomerMapById();
	}

	@Override
	protected void EndPrintEvent(boolean paramBoolean) {
	}
}
