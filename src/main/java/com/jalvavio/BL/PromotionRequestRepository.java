package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import app.helpers.SearchIndex;
import app.helpers.XmlDataReader;

/**
 * Caches promotion requests read from the header file and merged with the latest database rows,
 * and keeps a filtered view of them.
 */
public class PromotionRequestRepository implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<PromotionRequest> requests = null;
	private List<PromotionRequest> filteredRequests = null;
	private List promotionTypes = null;
	private List unitTypes = null;
	private String lastFilteredCustomerId = null;
	private SalesAgent lastStatusFilter = null;
	private List statusFilters = null;
	private String customerId;
	private Customer customer = null;

	private static final String HEADER_FILE = "pda_PromotionRequestHeader.dat";
	private static final String PRODUCTS_FILE = "pda_PromotionRequestProducts.dat";
	private static final String LEVELS_FILE = "pda_PromotionRequestLevels.dat";

	/**
	 * A null or empty customer id means all customers: no customer is resolved and the database
	 * query is not filtered.
	 */
	public PromotionRequestRepository(String customerId) {
		this.customerId = customerId;
	}

	public boolean hasCustomer() {
		return !AppUtils.isEmpty3(customerId);
	}

	/**
	 * Resolved lazily; if the lookup returns null it is tried again on the next call.
	 */
	public Customer getCustomer() {
		if (customer == null && !AppUtils.isEmpty3(customerId)) {
			customer = Customer.findCustomer(customerId);
		}
		return customer;
	}

	/**
	 * Returns an empty list until requests have been loaded. After that it collects customers from
	 * all requests, not just the filtered ones, as (name, id) pairs without repeats.
	 */
	public List getDistinctCustomers(Context context, SalesAgent statusFilter) {
		List customers = new ArrayList();
		if (filteredRequests != null) {
			for (PromotionRequest request : requests) {
				StringPair2 pair = new StringPair2(request.getCustomerName(), request.getCustomerId());
				if (!customers.contains(pair)) {
					customers.add(pair);
				}
			}
		}
		return customers;
	}

	/**
	 * The returned list is the shared filtered list; any later call clears and refills it in
	 * place.
	 */
	public List<PromotionRequest> load(Context context, SalesAgent statusFilter, boolean reloadFromDatabase, String customerId) {
		// Kept so that adding a request later reapplies the same status filter.
		lastStatusFilter = statusFilter;
		if (requests == null) {
			filteredRequests = new ArrayList<PromotionRequest>();
			requests = new ArrayList<PromotionRequest>();
			loadFromFile();
		}
		if (reloadFromDatabase) {
			// Database failures are ignored, which leaves the requests loaded from the file.
			try {
				loadFromDatabase(context);
			} catch (Exception ex) {
			}
		}

		sortRequests();
		filter(statusFilter, customerId);
		return filteredRequests;
	}

	private void sortRequests() {
		// Sorts by ascending state, then by the day difference of the creation dates. Same-day
		// requests compare equal and keep their order, because Collections.sort is stable.
		Collections.sort(requests, new Comparator<PromotionRequest>() {
			@Override
			public int compare(PromotionRequest lhs, PromotionRequest rhs) {
				if (lhs.getStateOrdinal() > rhs.getStateOrdinal()) {
					return 1;
				} else if (lhs.getStateOrdinal() < rhs.getStateOrdinal()) {
					return -1;
				} else {
					if (DateUtils.daysBetween(lhs.getDateCreated(), rhs.getDateCreated()) < 0)
						return 1;
					else if (DateUtils.daysBetween(lhs.getDateCreated(), rhs.getDateCreated()) > 0)
						return -1;
				}
				return 0;
			}
		});
	}

	/**
	 * A null filter means no status filter, and a null or empty customer id means no customer
	 * filter. The customer id is stored so that an added request can be refiltered the same way.
	 */
	private void filter(SalesAgent statusFilter, String customerId) {
		filteredRequests.clear();
		lastFilteredCustomerId = customerId;
		if (statusFilter == null && customerId == null) {
			filteredRequests.addAll(requests);
			return;
		}

		for (PromotionRequest request : requests) {
			boolean matches = true;
			if (statusFilter != null) {
				matches = statusFilter.matches(request);
			}
			if (AppUtils.isEmpty3(customerId)) {
				if (matches) {
					filteredRequests.add(request);
				}
			} else if (matches && request.getCustomerId().equals(customerId)) {
				filteredRequests.add(request);
			}
		}
	}

	/**
	 * Creates a new request for this repository's own customer and returns its main id.
	 */
	public String createNewRequest(Context context) {
		return addRequest(context, true, customerId, null);
	}

	private void setCustomerFromId(PromotionRequest request, String customerId) {
		Customer customer = Customer.findCustomer(customerId);
		request.setCustomerId(customerId);
		if (customer != null) {
			request.setCustomerName(customer.getName());
			request.setCustomerRowId(customer.getNumericId());
		}
	}

	/**
	 * Only the highest _id per PromotionRequestMainId is read, so each request appears once with
	 * its latest header.
	 */
	private void loadFromDatabase(Context context) {
		String sqlQuery = "SELECT PromotionRequestHeader._id AS RequestId, "
				+ "PromotionRequestHeader.activity_id, "
				+ "PromotionRequestHeader.UpdateId, "
				+ "PromotionRequestHeader.PromotionRequestMainId AS MainId, "
				+ "PromotionRequestHeader.LastUpdateType, "
				+ "PromotionRequestHeader.LastUpdatePerformer, "
				+ "ActivityTable.IsTransmit, "
				+ "PromotionRequestHeader.DateCreated, "
				+ "PromotionRequestHeader.StartDate, "
				+ "PromotionRequestHeader.EndDate, "
				+ "ActivityTable.CustIDout, "
				+ "ActivityTable.CustName, "
				+ "PromotionRequestHeader.Comment, "
				+ "PromotionRequestHeader.CustomerRowId"
				+ " FROM ActivityTable, PromotionRequestHeader WHERE ActivityTable._id = PromotionRequestHeader.activity_id "
				+ "AND PromotionRequestHeader._id IN (SELECT MAX(_id) AS LastId FROM PromotionRequestHeader GROUP BY PromotionRequestMainId) "
				+ (AppUtils.isEmpty3(customerId) ? "" : String.format("AND ActivityTable.CustIDout = '%s'", customerId.replace("'", "''")));
		List<Map<String, String>> results = DatabaseHelper.queryRows(context, "AskiDB.db", sqlQuery);

		for (Map<String, String> databaseRow : results) {
			String mainId = databaseRow.get("MainId");
			boolean foundInFile = false;
			// Only the first request with a matching main id is updated.
			for (PromotionRequest request : requests) {
				if (request.getMainId().equals(mainId)) {
					request.loadFromMap(databaseRow);
					foundInFile = true;
					break;
				}
			}
			if (!foundInFile) {
				// Request exists only in the database: add it from the row
				addRequest(context, false, null, databaseRow);
			}
		}
	}

	/**
	 * Any new request is appended unsorted and stays last until the next load sorts it.
	 */
	private String addRequest(Context context, boolean isNewRequest, String customerId, Map<String, String> databaseRow) {
		PromotionRequest request = new PromotionRequest(isNewRequest);
		SalesAgent statusFilter = lastStatusFilter;
		// requests is assigned before the database merge runs, so the nested add from that merge
		// does not trigger another load.
		if (requests == null) {
			load(context, statusFilter, true, null);
		}
		if (isNewRequest) {
			setCustomerFromId(request, customerId);
		} else {
			request.loadFromMap(databaseRow);
		}

		requests.add(request);

		filter(statusFilter, lastFilteredCustomerId); // refresh
		return request.getMainId();
	}

	/**
	 * A read error stops loading; rows added before it remain.
	 */
	private void loadFromFile() {
		try {
			for (Object row : XmlDataReader.readRows(HEADER_FILE)) {
				PromotionRequest request = new PromotionRequest(false);
				request.fillFromRow((String[]) row);
				requests.add(request);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Matching uses the enum ordinal as the column index, so the order of the field constants must
	 * follow the file's columns.
	 */
	public static List<String[]> loadProducts(String mainId) {
		return XmlDataReader.findRowsMatching(PRODUCTS_FILE,
				new String[] { mainId },
				new int[] { RequestDetailField.PromotionRequestMainId.ordinal() }, 0);
	}

	/**
	 * A row must match both the request main id and the product main id.
	 */
	public static List<String[]> loadLevels(String requestMainId, int productRequestMainId) {
		return XmlDataReader.findRowsMatching(LEVELS_FILE,
				new String[] { requestMainId, Integer.toString(productRequestMainId) },
				new int[] { LevelField.PromotionRequestMainId.ordinal(), LevelField.ProductRequestMainId.ordinal() }, 0);
	}

	/**
	 * Built once: labels are resolved with the first context passed and reused afterwards.
	 */
	public List getPromotionTypes(Context context) {
		if (promotionTypes == null) {
			promotionTypes = new ArrayList();
			promotionTypes.add(new DisplayItem(PromotionLevel2.ValueType.BuyP1GetP1Price, context.getString(R.string.BuyP1GetP1Price)));
			promotionTypes.add(new DisplayItem(PromotionLevel2.ValueType.BuyP1GetP1FinancialDiscount, context.getString(R.string.BuyP1GetP1FinancialDiscount)));
			promotionTypes.add(new DisplayItem(PromotionLevel2.ValueType.BuyP1GetRedeemAmount, context.getString(R.string.BuyProductGetRedeemAmount)));
			promotionTypes.add(new DisplayItem(PromotionLevel2.ValueType.BuyP1GetP2Quantity, context.getString(R.string.BuyP1GetP2Quantity)));
			promotionTypes.add(new DisplayItem(PromotionLevel2.ValueType.BuyP1GetP1Discount, context.getString(R.string.BuyP1GetP1Discount)));
			promotionTypes.add(new DisplayItem(PromotionLevel2.ValueType.BuyP1GetP2QuantityAndP2Discount, context.getString(R.string.BuyP1GetP2QuantityAndP2Discount)));
			promotionTypes.add(new DisplayItem(PromotionLevel2.ValueType.BuyP1GetP2QuantityAndP1Discount, context.getString(R.string.BuyP1GetP2QuantityAndP1Discount)));
			promotionTypes.add(new DisplayItem(PromotionLevel2.ValueType.BuyP1GetP1DiscountFromDefaultPrice, context.getString(R.string.BuyP1GetP1DiscountFromDefaultPrice)));
		}
		return promotionTypes;
	}

	public List getUnitTypes(Context context) {
		if (unitTypes == null) {
			unitTypes = new ArrayList();
			unitTypes.add(new DisplayItem2(PromotionLevel2.QtyType.Units, context.getString(R.string.units)));
			unitTypes.add(new DisplayItem2(PromotionLevel2.QtyType.Cases, context.getString(R.string.cases)));
		}
		return unitTypes;
	}

	/**
	 * Makes the customer the session's current one and rebuilds the search index for it as side
	 * effects. An empty id returns an empty list; an exception returns whatever was collected
	 * before it.
	 */
	public static List loadProductList(String customerId, int customerRowId) {
		List products = new ArrayList();
		if (!AppUtils.isEmpty3(customerId)) {
			try {
				UserSession.getInstance().setCurrentActivity(Customer.create(customerId, customerRowId));
				SearchIndex index = SearchIndex.reloadIndex(false);
				if (index.entries.size() > 0) {
					for (Object o : index.entries.entrySet()) {
						Map.Entry entry = (Map.Entry) o;
						products.add(new Product((String) entry.getKey(), ((ItemRecord2) entry.getValue()).name));
					}
				}
			} catch (Exception e) {
			}
		}
		return products;
	}

	/**
	 * "All" carries null sets, meaning no filter. Open and Sent share New and Update and differ by
	 * transmit status; Approved and Canceled do not pass a transmit status.
	 */
	public List getStatusFilters(Context context) {
		if (statusFilters == null) {
			statusFilters = new ArrayList();
			statusFilters.add(new SalesAgent(context.getString(R.string.All), null, null));
			statusFilters.add(new SalesAgent(context.getString(R.string.OpenRequests),
					EnumSet.of(RequestStatus.Pending, RequestStatus.New, RequestStatus.Update),
					ActivityRecord2.TransmitStatus.NotTransmitted));
			statusFilters.add(new SalesAgent(context.getString(R.string.SentRequests),
					EnumSet.of(RequestStatus.New, RequestStatus.Update),
					ActivityRecord2.TransmitStatus.Transmitted));
			statusFilters.add(new SalesAgent(context.getString(R.string.ApprovedRequests),
					EnumSet.of(RequestStatus.Approval2, RequestStatus.ApprovalERP), null));
			statusFilters.add(new SalesAgent(context.getString(R.string.CanceledRequests),
					EnumSet.of(RequestStatus.RejectedOrCanceled), null));
		}
		return statusFilters;
	}

	public enum RequestStatus {
		Pending, New, Update, RejectedOrCanceled, Approval2, ApprovalERP;

		/**
		 * A request can still be rejected or canceled while it is Pending, New or Update.
		 */
		public boolean canBeRejected() {
			return this == Pending || this == New || this == Update;
		}
	}

	/**
	 * Ordinals serve as column indexes in the products file, so reordering the constants shifts
	 * the columns read.
	 */
	public enum RequestDetailField {
		PromotionRequestMainId, ProductRequestMainId, ProductId, ProductName, Status, IsInGroup, IsVariance
	}

	/**
	 * Ordinals serve as column indexes in the levels file, so reordering the constants shifts the
	 * columns read.
	 */
	public enum LevelField {
		PromotionRequestMainId, ProductRequestMainId, LevelMainId, BuyMultiplyQt, GetProductIDOut, GetProductName, GetQt, PromotionType, GetDiscount, Comment, QtyType, PackageId, FromQty, IsUpdate
	}

	public enum RequestHeaderField {
		PromotionRequestMainId, UpdateId, LastUpdateType, LastUpdatePerformer, DateCreated, Comment, CustomerId, CustomerName, ERPApproveNumber, CustomerRowId, StartDate, EndDate, PerformerName
	}

	public enum RequestRole {
		Agent, Manager
	}
}
