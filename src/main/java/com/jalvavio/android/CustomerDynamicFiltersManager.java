/*
 * Reads customer filter definitions from a CSV file, each row holding an id, a name and an integer
 * value, and turns each definition into a launchable filter. addDynamicFilters appends one
 * LunchableCustomerDynamicFilter per valid row to the caller's list. When launched, a filter loads
 * all customers, applies schedule times and extra details, and refills the listener's customer
 * list with customers whose dynamicFilter bits include every bit of the filter value. The
 * listener's doBeforeFilter and doAfterFilter calls bracket this work.
 */
package com.jalvavio.android;

import android.util.Log;

import com.jalvavio.BL.ALunchableCustomerFilter;
import com.jalvavio.BL.Customer;
import com.jalvavio.Interfaces.ICustomerFilter;
import com.jalvavio.Interfaces.IStatusObserver;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DebugManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerDynamicFiltersManager {

	public static final String TAG = "CustomerDynamicFiltersManager";
	public static final String FILE_NAME = "pda_" + "CustomerFilters.dat";
	/**
	 * Column indexes into each CSV row.
	 */
	public static final int ID = 0;

	public static final int NAME = 1;
	public static final int VALUE = 2;

	public static class CustomerDynamicFilter {
		private String id;
		private String name;
		private int value;

		/**
		 * Throws when the value column is not an integer, after logging the bad text;
		 * getCustomerDynamicFilterList drops such rows.
		 */
		public CustomerDynamicFilter(String id, String name, String value) throws Exception {
			super();
			this.id = id;
			this.name = name;
			try {
				this.value = Integer.parseInt(value);
			} catch (Exception e) {
				String message = FILE_NAME + " illegal structure. cent parseInt: " + value;
				Log.e(TAG, message);
				throw new Exception(message);
			}
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}

	}

	public static void addDynamicFilters(IStatusObserver observer, List<ICustomerFilter> arrayList,
			CustomerDynamicFilterListener customerDynamicFilterListener) {
		List<CustomerDynamicFilter> list = getCustomerDynamicFilterList();

		// Nothing is appended when the file yields no filters.
		if (list != null && list.size() > 0) {
			for (CustomerDynamicFilter customerDynamicFilter : list) {
				ALunchableCustomerFilter crateFilter = craeteFilter(customerDynamicFilter, observer,
						customerDynamicFilterListener);
				arrayList.add(crateFilter);
			}
		}

	}

	private static ALunchableCustomerFilter craeteFilter(CustomerDynamicFilter customerDynamicFilter,
			IStatusObserver observer, CustomerDynamicFilterListener customerDynamicFilterListener) {
		return new LunchableCustomerDynamicFilter(
				customerDynamicFilter, observer, customerDynamicFilterListener);
	}

	/**
	 * getListOfCustomers must return a mutable list, because the filter clears and refills it in
	 * place.
	 */
	public static interface CustomerDynamicFilterListener {

		void doBeforeFilter();

		List<Customer> getListOfCustomers();

		void doAfterFilter();

	}

	public static List<CustomerDynamicFilter> getCustomerDynamicFilterList() {
		List<String[]> customerFilterlst = CSVUtils.CSVReadAllBasis(FILE_NAME);

		List<CustomerDynamicFilter> lst = new ArrayList<CustomerDynamicFilter>();

		for (String[] strings : customerFilterlst) {
			// Rows with fewer than three columns are skipped, and rows whose value fails to parse
			// are discarded, so one bad row never stops the rest from loading.
			if (strings.length > VALUE) {
				try {
					lst.add(new CustomerDynamicFilter(strings[ID], strings[NAME], strings[VALUE]));
				} catch (Exception e) {
				}
			}

		}

		return lst;
	}

	public static class LunchableCustomerDynamicFilter extends ALunchableCustomerFilter {

		private CustomerDynamicFilter customerDynamicFilter;
		private IStatusObserver iStatusObserver;
		private CustomerDynamicFilterListener customerDynamicFilterListener;

		public LunchableCustomerDynamicFilter(CustomerDynamicFilter i_CustomerDynamicFilter,
				IStatusObserver i_IStatusObserver,
				CustomerDynamicFilterListener i_CustomerDynamicFilterListenerCustomerDynamicFilterListener) {
			// The filter's display name comes from the CSV name column.
			super(i_CustomerDynamicFilter.getName());

			customerDynamicFilter = i_CustomerDynamicFilter;
			iStatusObserver = i_IStatusObserver;
			customerDynamicFilterListener = i_CustomerDynamicFilterListenerCustomerDynamicFilterListener;

		}

		@Override
		public void Lunch() {
			customerDynamicFilterListener.doBeforeFilter();


			// Times each step below and logs them together at the end.
			DebugManager.DebugTimer dt = new DebugManager.DebugTimer("FILTER: " + getName());
			
			// The debt calculator is passed as a method reference only when an observer exists;
			// otherwise null is passed.
			List<Customer> lst = Customer.getAllCustomers("", iStatusObserver == null ? null : iStatusObserver::getCalculatedDebt, null);
			Customer.applyScheduleTimes(lst, new Date());
			dt.addStep("GetAllCustomers");
			Customer.SetExtraDetailsForCustomers(lst);
			dt.addStep("SetExtraDetailsForCustomers");

			// The listener's list is cleared in place before the refill.
			customerDynamicFilterListener.getListOfCustomers().clear();
			dt.addStep("getListOfCustomers().clear()");

			for (Customer customer : lst) {
				// Bit-mask match, where every bit of the value must be set: value 6 (110) matches
				// dynamicFilter 6 or 7 but not 4 (100), and value 0 matches every customer.
				if ((customer.getExtraDetails().dynamicFilter & customerDynamicFilter.getValue()) == customerDynamicFilter
						.getValue()) {
					customerDynamicFilterListener.getListOfCustomers().add(customer);
				}

			}
			// The step label records the total number of loaded customers, not the number that
			// matched.
			dt.addStep("add(customer)" + lst.size());
			customerDynamicFilterListener.doAfterFilter();
			dt.addStep("doAfterFilter").log();

		}

		public CustomerDynamicFilter getCustomerDynamicFilter() {
			return customerDynamicFilter;
		}

	}

}
