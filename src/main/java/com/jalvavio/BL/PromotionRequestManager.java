/*
 * Keeps the promotion requests shown to the user. The first getPromotionsRequests call loads them
 * from the request header file, and calls with the database flag set merge in the newest database
 * version of each request by main id, either overwriting a loaded request or adding a new one.
 * Each such call sorts the full list and rebuilds one shared filtered list from a status and
 * customer filter. Both filters are remembered so that adding a request can refresh the view the
 * same way. Static helpers read a request's product and level rows, and lazily built lists supply
 * the type and status choices.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Search;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class PromotionRequestManager implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Full list of requests; it stays null until the first getPromotionsRequests call, which is
	 * also what creates m_FilteredRequests.
	 */
	private List<PromotionRequest> m_Requests = null;
	/**
	 * One list instance reused by every filter pass; callers holding it see its contents replaced
	 * on the next filter.
	 */
	private List<PromotionRequest> m_FilteredRequests = null;
	private List<PromotionType> m_PromotionTypes = null;
	private List<QuantityType> m_QuantityTypes = null;
	/**
	 * Customer filter from the last filterRequests call, reused when a request is added.
	 */
	private String m_LastFilteredCustomerId = null;
	/**
	 * Status filter from the last getPromotionsRequests call, reused when a request is added.
	 */
	private PromotionRequestStatus m_LastSelectedStatusFilters = null;
	private List<PromotionRequestStatus> m_PromotionRequestStatuses = null;
	private String m_CustomerId;
	/**
	 * Filled lazily by getCustomer; stays null while m_CustomerId is empty.
	 */
	private Customer m_Customer = null;

	private static final String sf_FileNamePromotionRequestHeader = "pda_PromotionRequestHeader.dat";
	private static final String sf_FileNamePromotionRequestProducts = "pda_PromotionRequestProducts.dat";
	private static final String sf_FileNamePromotionRequestLevels = "pda_PromotionRequestLevels.dat";

	public PromotionRequestManager(String customerId) {
		m_CustomerId = customerId;
	}

	/**
	 * True when this manager was created with a non-empty customer id, which also limits the
	 * database query to that customer.
	 */
	public boolean IsForCustomer() {
		return !AppUtils.isEmpty3( m_CustomerId );
	}
	
	public Customer getCustomer() {
		if ( m_Customer == null && !AppUtils.isEmpty3( m_CustomerId ) ) {
			m_Customer = Customer.GetCustomer( m_CustomerId );
		}
		return m_Customer;
	}
	
	/**
	 * Returns nothing until getPromotionsRequests has run. After that it lists each distinct
	 * customer of the full request list, not just the filtered one, with duplicates detected
	 * through CustomerFilter's equals.
	 */
	public List<CustomerFilter> getPromotionsRequestsCustomers(
			Context context, PromotionRequestStatus filterByStatus) {

		List<CustomerFilter> customerFilters = new ArrayList<CustomerFilter>();
		if (m_FilteredRequests != null) {
			for (PromotionRequest Request : m_Requests) {
				CustomerFilter customerFilter = new CustomerFilter(Request
						.getCustomerName(), Request.getCustomerId());
				if (!customerFilters.contains(customerFilter)) {
					customerFilters.add(customerFilter);
				}
			}
		}
		return customerFilters;
	}

	/**
	 * Loads the header file only on the first call. When the flag is true it merges database rows
	 * on every call and silently ignores database errors. It then re-sorts and re-filters, and
	 * returns the shared filtered list.
	 */
	public List<PromotionRequest> getPromotionsRequests(Context context,
			PromotionRequestStatus filterByStatus,
			boolean ignoreExistingRequestsOnServer, String customerId) {

		m_LastSelectedStatusFilters = filterByStatus;
		if (m_Requests == null) {
			m_FilteredRequests = new ArrayList<PromotionRequest>();
			m_Requests = new ArrayList<PromotionRequest>();

			updateRequestsFromFile();

		}
		if (ignoreExistingRequestsOnServer) {
			try {
				updateRequestsFromDatabase(context);
			} catch (Exception ex) {
			}
		}
		
		sortRequestBySortOrder();
		filterRequests(filterByStatus, customerId);
		return m_FilteredRequests;
	}

	private void sortRequestBySortOrder() {
		// Sorts by ascending state ordinal, then by the day difference of DateCreated. Same-day requests
		// compare equal and keep their order, because Collections.sort is stable.
		Comparator<PromotionRequest>comparator = new Comparator<PromotionRequest>() {
			
			@Override
			public int compare(PromotionRequest lhs,
					PromotionRequest rhs) {
				if(lhs.getStateOrdinal() > rhs.getStateOrdinal()){
						return 1;
				}else if(lhs.getStateOrdinal() < rhs.getStateOrdinal()){
					return -1;
				}else{
					// A negative day difference between lhs and rhs puts lhs after rhs, and a
					// positive one puts it before.
					if(DateTimeUtils.GetDateDifferenceInDays(lhs.getDateCreated(), rhs.getDateCreated()) < 0)
						return 1;
					else if(DateTimeUtils.GetDateDifferenceInDays(lhs.getDateCreated(), rhs.getDateCreated()) > 0)
						return -1;
				}
				return 0;
			}
		};
		Collections.sort(m_Requests, comparator);
	}

	/**
	 * A null status filter lets every status through, and an empty or null customer id lets every
	 * customer through; otherwise the request's customer id must match exactly.
	 */
	private void filterRequests(
			PromotionRequestStatus filterByStatus,
			String customerId) {

		m_FilteredRequests.clear();
		m_LastFilteredCustomerId = customerId;
		if ((filterByStatus == null) && (customerId == null)) {
			m_FilteredRequests.addAll(m_Requests);
			return;
		}

		for (PromotionRequest Request : m_Requests) {
			boolean isRequestFitForFitler = true;

			if (filterByStatus != null) {
				isRequestFitForFitler = filterByStatus.IsRequestFit(Request);
			}
			if (AppUtils.isEmpty3(customerId)) {
				if (isRequestFitForFitler) {
					m_FilteredRequests.add(Request);
				}
			} else {
				if (isRequestFitForFitler
						&& Request.getCustomerId().equals(customerId)) {
					m_FilteredRequests.add(Request);
				}
			}
		}
	}

	/**
	 * Creates a new request for this manager's customer and adds it to the list and the current
	 * filtered view.
	 */
	public String AddPromotionRequestAndReturnMainId(Context context) {

		return addPromotionRequestAndReturnMainId(context, true, m_CustomerId,
				null);
	}

	private void setCustomerFromId(PromotionRequest newRequest, String customerID) {
		Customer customer = Customer.GetCustomer(customerID);
		newRequest.setCustomerId(customerID);
		newRequest.setCustomerName(customer.getName());
		newRequest.setCustomerRowId(customer.getRowId());
	}

	/**
	 * Matches each database row to a loaded request by main id and overwrites that request's
	 * fields from the row. A row with no match becomes a new request, and each such addition
	 * refilters the view.
	 */
	private void updateRequestsFromDatabase(Context context) {

		// The IN subquery keeps only the highest _id per PromotionRequestMainId, so only the
		// newest version of each request is read. Example: rows with main id A at _id 3 and 7
		// yield only _id 7. Single quotes in the customer id are doubled so that the id stays one
		// SQL string.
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
				+ ( AppUtils.isEmpty3( m_CustomerId ) ? "" : String.format( "AND ActivityTable.CustIDout = '%s'", m_CustomerId.replace( "'", "''" ) ) );
		List<Map<String, String>> results = DBHelper.runQueryReturnList(
				context, "AskiDB.db", sqlQuery);

		for (Map<String, String> databaseRow : results) {

			String mainId = databaseRow.get("MainId");
			boolean isMainFoundInFile = false;
			for (PromotionRequest promotionRequest : m_Requests) {

				if (promotionRequest.getMainId().equals(mainId)) {
					promotionRequest.loadFromMap(databaseRow);
					isMainFoundInFile = true;
					break;
				}
			}
			if (!isMainFoundInFile) {
				// Request exists only in the database: add it from the row
				addPromotionRequestAndReturnMainId(context, false, null, databaseRow);

			}
		}
	}

	/**
	 * For a new request the customer is set from customerID, and for an existing one all fields
	 * come from the database row. The request is appended, and the view is rebuilt with the
	 * remembered filters.
	 */
	private String addPromotionRequestAndReturnMainId(Context context,
			boolean isNewRequest, String customerID, Map<String, String> databaseRow) {

		PromotionRequest newPromotionRequest = new PromotionRequest(
				isNewRequest);
		PromotionRequestStatus filterByStatus = m_LastSelectedStatusFilters;
		// If nothing is loaded yet, this loads the file and database first. That pass filters with
		// a null customer, so the remembered customer filter becomes null and the following
		// refresh covers every customer.
		if (m_Requests == null) {
			getPromotionsRequests(context, filterByStatus, true, null);
		}
		if (isNewRequest) {
			setCustomerFromId(newPromotionRequest, customerID);
		} else {
			newPromotionRequest.loadFromMap(databaseRow);
		}

		m_Requests.add(newPromotionRequest);

		filterRequests(filterByStatus, m_LastFilteredCustomerId); // refresh
		return newPromotionRequest.getMainId();
	}

	/**
	 * Reads every header row into a request. An exception stops the loop, keeps the requests added
	 * so far and is not reported.
	 */
	private void updateRequestsFromFile() {

		List<String[]> allRequestsStructedFromFile;

		try {
			allRequestsStructedFromFile = CSVUtils
					.CSVReadAllBasis(sf_FileNamePromotionRequestHeader);
			for (String[] requestStructed : allRequestsStructedFromFile) {
				PromotionRequest promotionRequest = new PromotionRequest(false);
				promotionRequest.fillFromRow(requestStructed);
				m_Requests.add(promotionRequest);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Returns the product rows of one request, matched on the column at the ordinal of
	 * PromotionRequestMainId, so reordering that enum changes which column is searched.
	 */
	public static List<String[]> getPromotionRequestProductsFromFile(
			String mainID) {

		List<String[]> products = CSVUtils.CSVReadBasisMultipleSearch(
				sf_FileNamePromotionRequestProducts,
				new String[] { mainID },
				new int[] { ePromotionRequestProductsField.PromotionRequestMainId
						.ordinal() }, 0);
		return products;
	}

	/**
	 * A row must match both the request main id and the product request id, at the columns given
	 * by the two enum ordinals.
	 */
	public static List<String[]> getPromotionRequestLevelsFromFile(
			String requestMainId, int productRequestMainId) {

		List<String[]> buysAndGets = CSVUtils.CSVReadBasisMultipleSearch(
				sf_FileNamePromotionRequestLevels,
				new String[] { requestMainId,
						Integer.toString(productRequestMainId) },
				new int[] {
						ePromotionRequestLevelsField.PromotionRequestMainId
								.ordinal(),
						ePromotionRequestLevelsField.ProductRequestMainId
								.ordinal() }, 0);

		return buysAndGets;
	}

	/**
	 * Built on the first call and cached, so labels come from the first Context passed. The list
	 * order is the order shown to the user.
	 */
	public List<PromotionType> getPromotionsTypes(Context context) {

		if (m_PromotionTypes == null) {
			m_PromotionTypes = new ArrayList<PromotionType>();
			m_PromotionTypes.add(new PromotionType(
					PromotionLevel2.ValueType.BuyP1GetP1Price, context
							.getString(R.string.BuyP1GetP1Price)));

			m_PromotionTypes.add(new PromotionType(PromotionLevel2.ValueType.BuyP1GetP1FinancialDiscount,
					context.getString(R.string.BuyP1GetP1FinancialDiscount)));
			
			m_PromotionTypes.add(new PromotionType(PromotionLevel2.ValueType.BuyP1GetRedeemAmount,
					context.getString(R.string.BuyProductGetRedeemAmount)));
			
			m_PromotionTypes.add(new PromotionType(PromotionLevel2.ValueType.BuyP1GetP2Quantity,
					context.getString(R.string.BuyP1GetP2Quantity)));
			
			m_PromotionTypes.add(new PromotionType(PromotionLevel2.ValueType.BuyP1GetP1Discount,
					context.getString(R.string.BuyP1GetP1Discount)));
			
			m_PromotionTypes.add(new PromotionType(PromotionLevel2.ValueType.BuyP1GetP2QuantityAndP2Discount,
					context.getString(R.string.BuyP1GetP2QuantityAndP2Discount)));
			
			m_PromotionTypes.add(new PromotionType(PromotionLevel2.ValueType.BuyP1GetP2QuantityAndP1Discount,
					context.getString(R.string.BuyP1GetP2QuantityAndP1Discount)));

			m_PromotionTypes.add(new PromotionType(PromotionLevel2.ValueType.BuyP1GetP1DiscountFromDefaultPrice,
					context.getString(R.string.BuyP1GetP1DiscountFromDefaultPrice)));
		}
		return m_PromotionTypes;
	}

	/**
	 * Built once and cached like the promotion types: Units first, then Cases.
	 */
	public List<QuantityType> getQuantityTypes(Context context) {

		if (m_QuantityTypes == null) {
			m_QuantityTypes = new ArrayList<QuantityType>();
			m_QuantityTypes.add(new QuantityType(PromotionLevel2.QtyType.Units,
					context.getString(R.string.units)));
			m_QuantityTypes.add(new QuantityType(PromotionLevel2.QtyType.Cases,
					context.getString(R.string.cases)));
		}
		return m_QuantityTypes;
	}

	/**
	 * Returns an empty list for an empty customer id. Otherwise it sets that customer on the
	 * shared Cart, re-initialises the search index and lists one ProductDetails per search entry
	 * in map iteration order. On an exception it returns whatever was built so far.
	 */
	public List<ProductDetails> getProducts(String customerId, int OrderType) {

		List<ProductDetails> products = new ArrayList<ProductDetails>();
		if (!AppUtils.isEmpty3(customerId)) {
			try {

				Cart.Instance().setCustomer(
						Customer.GetCustomer(customerId));
				Search.Init(false);
				if (Search.Instance().searchList.size() > 0) {
					for (Map.Entry<String, SearchItem> entry : Search
							.Instance().searchList.entrySet()) {
						ProductDetails productDetails = new ProductDetails(
								entry.getKey(), entry.getValue().Name);
						products.add(productDetails);
					}
				}
			} catch (Exception e) {
			}
		}
		return products;
	}

	/**
	 * Goes through getRequest, which merges database rows again and resets the shared filtered
	 * view to every request.
	 */
	public PromotionItem2 getProduct(Context context, String requestMainId,
			int productRequestMainId) {
		PromotionRequest promoRequest = getRequest(context, requestMainId);
		List<PromotionItem2> products = promoRequest.getProducts(context, true);
		return getProduct(products, productRequestMainId);
	}

	/**
	 * Linear search by product request id; returns null when no product matches.
	 */
	public PromotionItem2 getProduct(
			List<PromotionItem2> products, int productRequestMainId) {
		for (PromotionItem2 product : products) {
			if (product.getProductRequestId() == productRequestMainId) {
				return product;
			}
		}
		return null;
	}

	/**
	 * Calls getPromotionsRequests with no status or customer filter, so the status filter
	 * remembered for later additions becomes null. Returns the first request with an equal main
	 * id, or null.
	 */
	public PromotionRequest getRequest(Context context, String mainId) {
		PromotionRequest promoRequest = null;
		List<PromotionRequest> promoRequests = getPromotionsRequests(context, null, true, null);
		for (PromotionRequest promoReq : promoRequests) {
			if ( promoReq.getMainId().equals( mainId ) ) {
				promoRequest = promoReq;
				break;
			}
		}
		return promoRequest;
	}

	/**
	 * Built once and cached. New and Update appear in both the open and sent choices, which differ
	 * only by transmit status, while the approved and canceled choices pass null for it.
	 */
	public List<PromotionRequestStatus> getPromotionRequestStatuses(
			Context context) {
		if (m_PromotionRequestStatuses == null) {
			m_PromotionRequestStatuses = new ArrayList<PromotionRequestStatus>();

			m_PromotionRequestStatuses.add(new PromotionRequestStatus(context
					.getString(R.string.All), null, null));
			m_PromotionRequestStatuses.add(new PromotionRequestStatus(context
					.getString(R.string.OpenRequests), EnumSet.of(
					ePromotionStatus.Pending, ePromotionStatus.New,
					ePromotionStatus.Update),
					AskiActivity.eTransmitStatus.NotTransmitted));
			m_PromotionRequestStatuses.add(new PromotionRequestStatus(context
					.getString(R.string.SentRequests), EnumSet.of(
					ePromotionStatus.New, ePromotionStatus.Update),
					AskiActivity.eTransmitStatus.Transmitted));
			m_PromotionRequestStatuses.add(new PromotionRequestStatus(context
					.getString(R.string.ApprovedRequests), EnumSet.of(
					ePromotionStatus.Approval2, ePromotionStatus.ApprovalERP),
					null));
			m_PromotionRequestStatuses.add(new PromotionRequestStatus(context
					.getString(R.string.CanceledRequests),
					EnumSet.of(ePromotionStatus.RejectedOrCanceled), null));
		}
		return m_PromotionRequestStatuses;
	}

	/**
	 * Each constant carries whether the status is final and whether the request can still be
	 * canceled: only Pending, New and Update are cancelable, and Approval2 is neither final nor
	 * cancelable.
	 */
	public enum ePromotionStatus {
		Pending(false, true), New(false, true), Update(false, true), RejectedOrCanceled(
				true, false), Approval2(false, false), ApprovalERP(true, false);

		private boolean m_IsFinal;
		private boolean m_IsCancelable;

		ePromotionStatus(boolean isFinal, boolean isCancelable) {
			m_IsFinal = isFinal;
			m_IsCancelable = isCancelable;
		}

		public boolean IsFinal() {
			return m_IsFinal;
		}

		public boolean IsCancelable() {
			return m_IsCancelable;
		}
	};

	/**
	 * The ordinal of each constant is used as a column index into product rows, so the constant
	 * order must match the file layout.
	 */
	public enum ePromotionRequestProductsField {
		PromotionRequestMainId, ProductRequestMainId, ProductId, ProductName, Status, IsInGroup, IsVariance
	};

	/**
	 * The ordinals give column indexes into level rows; PromotionRequestMainId and
	 * ProductRequestMainId must stay first and second for the level lookup.
	 */
	public enum ePromotionRequestLevelsField {
		PromotionRequestMainId, ProductRequestMainId, LevelMainId, BuyMultiplyQt, GetProductIDOut, GetProductName, GetQt, PromotionType, GetDiscount, Comment, QtyType, PackageId, FromQty, IsUpdate
	};

	public enum ePromotionRequestHeaderField {
		PromotionRequestMainId, UpdateId, LastUpdateType, LastUpdatePerformer, DateCreated, Comment, CustomerId, CustomerName, ERPApproveNumber, CustomerRowId, StartDate, EndDate, PerformerName
	};

	public enum ePromotionRequesterType {
		Agent, Manager
	};
}
