/*
 * Manages the planned (pre-prepared) orders that come from server data files and keeps the local
 * PlannedStock table in step with them. The static methods load header and line rows from the .dat
 * files, read changed and cancelled flags from the database, and rebuild or sync PlannedStock. An
 * instance holds a scope, and loadOrders builds PlannedOrder objects from the header rows in that
 * scope, then marks which may be edited, then applies the online lock and cancel status. Built
 * orders, line modifications and header modifications are cached per instance, so a fresh instance
 * is needed to see new file data.
 */
package com.jalvavio.BL;

import app.ui.SortedSearch;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteStatement;

import app.database.LoggingDatabase;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.DataLayer.NamedTypedList;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.ASKIApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import app.helpers.ClauseBuilder;
import app.helpers.XmlDataReader;
import app.callbacks.LineHandler;

public class PlannedOrders implements Serializable {
	/**
	 * Positions of the fields in a pda_VSCustomerOrderHeader.dat row; each column is read by
	 * ordinal, so reordering these constants changes which field is read.
	 */
	public enum OrderHeaderColumn {
		CustomerIDOut, DocTypeIDOut, BaseOrderID, SortOrder, StartLineIndex, Sum, IsAllowAddLines, CancelStatus, IsCancelable, Message, AvailableInfluence, RouteIdOut, CustomerName, ARInvoiceID, AlternativeID, IsFictive, Description, SupplyDate,
		ShortDescription, PrintTemplateFile,Detail1,Detail2,Detail3,Detail4,Detail5,Detail6,Detail7,Detail8,Detail9,Detail10;
	}

	/**
	 * Positions of the fields in a pda_VSCustomerOrderHeaderOnline.dat row, read by ordinal in
	 * applyServerStatus.
	 */
	public enum ColumnOnlineHeader {
		CustomerId, PlannedDocumentId, IsAllowedAddLines, IsCanceled;
	}

	/**
	 * Positions of the fields in a pda_VSCustomerOrder.dat line row; loadPlannedStock reads
	 * BaseOrderId by this ordinal.
	 */
	public enum ColumnOrderLine {
		CustomerId, ProductId, QtyCases, BaseOrderId, DocumentDate, ModificationFlag, Discount, DiscountModificationFlag, BaseDocID, QtyUnits, Price, CasesBonus, UnitsBonus, Type, QOS, BonusModificationFlag, RecommendedQtyCases, DefaultWeight, RowID, ReturnReasonCode,
		LineStatus, PromotionID, Comment
	}

	public enum CancelReasonColumn {
		Id, Text
	}

	/**
	 * Chosen by ordinal from the header's CancelStatus column: "0" gives Normal, "1" Sale and "2"
	 * Return.
	 */
	public enum OrderType {
		Normal, Sale, Return
	}

	/**
	 * User is added for orders with a local cancel activity (buildOrders); Server is added for
	 * orders marked cancelled in the online header file (applyServerStatus).
	 */
	public enum OrderFlagSource {
		User, Server
	}

	/**
	 * Selects which header rows collectRows returns and which DocHeader rows queryOrderRows
	 * matches; every constant has its own branch in both methods.
	 */
	public enum DataScope {
		AllData, ByDocTypeAndCustomer, ByCustomer, AllRegularData, AllRegularDataAllDates,
	}

	/**
	 * Cache filled once by buildOrders; while it is non-null, loadOrders and loadRawOrders return
	 * it without reloading.
	 */
	private List _orders = null;
	/**
	 * loadLineModifications reads the base order id of this order, so an order must be selected
	 * before the first applyModification call.
	 */
	private PlannedOrder _selectedOrder = null;
	/**
	 * Product id to OrderDetail.ModificationFlag for the selected order, loaded on first use and
	 * then kept.
	 */
	private Map _lineModifications = null;
	/**
	 * Base order id to the IsAllowedAddLines value from the online header file, loaded once by
	 * applyServerStatus.
	 */
	private Map _headerModifications = null;
	private DataScope _scope = DataScope.ByDocTypeAndCustomer;
	private boolean _routeFilter = true;
	private String _customerId;
	private String _docTypeId;

	public enum ColumnPlannedLine {
		CustomerId, PlannedDocumentId, ProductId, ModificationFlag
	};

	/**
	 * Keeps the default ByDocTypeAndCustomer scope.
	 */
	public PlannedOrders(String customerId, String docTypeId) {
		_customerId = customerId;
		_docTypeId = docTypeId;
	}

	public PlannedOrders(String customerId) {
		_customerId = customerId;
		_scope = DataScope.ByCustomer;
	}

	public PlannedOrders() {
		_scope = DataScope.AllData;
	}

	public void setScope(DataScope scope) {
		_scope = scope;
	}

	public void setRouteFilter(boolean routeFilter) {
		_routeFilter = routeFilter;
	}

	private boolean isRouteFilter() {
		return _routeFilter;
	}

	/**
	 * Each BaseOrderId in PlannedStock maps to true when any of its rows has IsChanged or
	 * IsCreatedByUser set. A sum that fails to parse counts as zero. Example: a ChangesSum of 0
	 * and a CreatedByUserSum of 2 gives true.
	 */
	private static Map loadChangedFlags( Context context) {
		Map changedFlags = new HashMap();
		String sql;

		sql = "SELECT BaseOrderId, SUM(IsChanged) AS ChangesSum, SUM(IsCreatedByUser) AS CreatedByUserSum FROM PlannedStock GROUP BY BaseOrderId";

		List rows =  DatabaseHelper.queryRows( context,  "AskiDB.db", sql);
		for (Map row : (ArrayList<Map>) rows) {
			boolean isChanged = false;
			try {
				int changesSum = Integer.parseInt( (String) row.get("ChangesSum"));
				if (changesSum > 0) {
					isChanged = true;
				}

			} catch (Exception ex) {
			}
			// The second sum is only read when the first did not already mark the order as
			// changed.
			if (!isChanged) {
				try {
					int createdByUserSum = Integer.parseInt( (String) row.get("CreatedByUserSum"));
					isChanged = createdByUserSum > 0;
				} catch (Exception ex) {
				}
			}
			changedFlags.put( (String) row.get("BaseOrderId"), isChanged);
		}
		return changedFlags;
	}

	/**
	 * The result holds only the ids whose flag is false. An empty map gives an empty set.
	 */
	private static Set getUnchangedIds( Map changedFlags) {
		Set unchangedBaseOrderIds = new HashSet();
		for (Map.Entry entry : (Set<Map.Entry>) changedFlags.entrySet()) {
			if (!(Boolean) entry.getValue()) {
				unchangedBaseOrderIds.add( (String) entry.getKey());
			}
		}
		return unchangedBaseOrderIds;
	}

	private static void deleteUnchanged( Context context,  Map changedFlags) {
		Set unchangedBaseOrderIds = getUnchangedIds( changedFlags);
		// Nothing is deleted when every order is changed, and no DELETE with an empty IN list is
		// run.
		if (unchangedBaseOrderIds.size() > 0) {

			ClauseBuilder builder = new ClauseBuilder( ClauseBuilder.JoinOperator.Comma);
			builder.appendAll(unchangedBaseOrderIds);
			DatabaseHelper.runScript( context,  "AskiDB.db", String.format("DELETE FROM PlannedStock WHERE BaseOrderId IN (%s)", builder));
		}
	}

	/**
	 * Each OrderDetail becomes one PlannedStock row with IsChanged and QtyAlternative set to 0.
	 * All inserts run in one transaction. An exception skips setTransactionSuccessful, so the
	 * batch is not marked successful before endTransaction.
	 */
	private static void insertPlannedStock(Context context,  List rows) {
		LoggingDatabase db =  DatabaseHelper.getDatabaseHelper( context);
		db.beginTransaction();
		try {

			SQLiteStatement insertStatement = db.compileStatement("INSERT INTO PlannedStock (product_code, Qty, BaseOrderId, QtyBonus, LineType, IsChanged, QtyAlternative) VALUES (?,?,?,?,?,?,?)");
			for ( OrderDetail line : (List< OrderDetail>) rows) {
				int index = 1;
				insertStatement.bindString(index++,  line.getProductId());
				// Total units are cases times QOS plus loose units. Example: 2 cases, QOS 12 and 3
				// units give 27.
				insertStatement.bindDouble(index++, line.getQtyCases() * line.getQos() + line.getQtyUnits());
				insertStatement.bindString(index++,  line.getBaseOrderId());
				insertStatement.bindDouble(index++, line.getCasesBonus() * line.getQos() + line.getUnitsBonus());
				// LineType is 0 for a Normal line and 1 for any other type.
				insertStatement.bindDouble(index++, line.getType() == DocumentLine.eDocumentLineType.Normal ? 0 : 1);
				insertStatement.bindDouble(index++, 0);
				insertStatement.bindDouble(index++, 0);

				insertStatement.execute();
				// Clearing the bindings lets the single compiled statement be reused for the next
				// row.
				insertStatement.clearBindings();

			} // foreach rows
			db.setTransactionSuccessful();

		} catch (Exception ex) {

		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Reloads the planned lines from the files and drops the lines of changed orders, so their
	 * existing rows are not inserted a second time. The removal is skipped when the line's
	 * customer id is in the given set. Lines of orders with no PlannedStock rows, and lines of the
	 * unchanged orders that deleteUnchanged removed, are inserted again.
	 */
	private static void savePlannedStock( Context context,  Set maybeCancelledBaseOrderIds,  Map changedFlags) {

		List rows =  loadPlannedStock( context);

		Iterator iterator = rows.iterator();
		while (iterator.hasNext()) {
			 OrderDetail line = (OrderDetail) iterator.next();
			if (!maybeCancelledBaseOrderIds.contains( line.getCustomerId()) && changedFlags.containsKey( line.getBaseOrderId()) && (Boolean) changedFlags.get( line.getBaseOrderId())) {
				iterator.remove();
			}
		}

		insertPlannedStock( context, rows);
	}

	/**
	 * Reads the header file to map each base order id on the active profile's route to its
	 * customer id, then turns every line row of those orders into an OrderDetail carrying that
	 * customer id.
	 */
	private static List loadPlannedStock( final Context context) {

		final List rows = new ArrayList();

		// Read all customers in the route, to filter the planned lines.
		final Map customers = new HashMap();
		for (String[] resultRow : (List<String[]>) XmlDataReader.readRows( "pda_VSCustomerOrderHeader.dat")) {
			// The length check skips header rows too short to hold a route id.
			if (resultRow.length > OrderHeaderColumn.RouteIdOut.ordinal()
					&& resultRow[OrderHeaderColumn.RouteIdOut.ordinal()].equals( UserSession.getActiveProfile( context).getRouteNumber())) {
				try {
					if (resultRow[OrderHeaderColumn.AvailableInfluence.ordinal()].equals("1")) {
						customers.put(resultRow[OrderHeaderColumn.BaseOrderID.ordinal()], resultRow[OrderHeaderColumn.CustomerIDOut.ordinal()]);
					}
				} catch (Exception ex) {
					// A row whose AvailableInfluence cannot be read is still included, while one
					// holding any value other than "1" is not.
					customers.put(resultRow[OrderHeaderColumn.BaseOrderID.ordinal()], resultRow[OrderHeaderColumn.CustomerIDOut.ordinal()]);
				}
			}
		}

		 XmlDataReader.forEachRow( "pda_VSCustomerOrder.dat", new  LineHandler() {
			@Override
			public void handleLine(String[] data) {
				String baseOrderId = data[ColumnOrderLine.BaseOrderId.ordinal()];

				if (customers.containsKey(baseOrderId)) {
					OrderDetail result = new OrderDetail(data);
					result.setCustomerId((String) customers.get(baseOrderId));

					rows.add(result);
				}
			}
		});

		return rows;
	}

	/**
	 * The flags are loaded before the delete, so savePlannedStock still knows which orders were
	 * changed after their unchanged peers are removed.
	 */
	public static void syncPlannedStock( Context context,  Set maybeCancelledOrderIds) {

		// Load all influencing, and test changed flag.
		Map changedFlags = loadChangedFlags( context);

		deleteUnchanged( context, changedFlags);
		savePlannedStock( context, maybeCancelledOrderIds, changedFlags);
	}

	/**
	 * Unlike syncPlannedStock, this clears the whole table, so changed flags and user-created rows
	 * are dropped and every line is written back with IsChanged 0.
	 */
	public static void rebuildPlannedStock( Context context) {

		List rows =  loadPlannedStock( context);

		DatabaseHelper.runScript( context,  "AskiDB.db", "Delete from PlannedStock ;");
		insertPlannedStock( context, rows);
	}

	public static List getOrderHeaders() {
		return  XmlDataReader.readRows( "pda_VSCustomerOrderHeader.dat");
	}

	/**
	 * Each reason comes from the first two columns of a row. A row with fewer columns throws and
	 * is skipped.
	 */
	public static List getCancelReasons() {
		List result = new ArrayList();
		for (String[] data : (List<String[]>)  XmlDataReader.readRows( "pda_VSCancelPlannedDocumentReasons.dat")) {
			try {
				result.add( new  IdNamePair(data[CancelReasonColumn.Id.ordinal()], data[CancelReasonColumn.Text.ordinal()]));
			} catch (Exception ex) {
				// Ignore one bad line
			}
		}
		return result;
	}

	/**
	 * Collects base order ids from cancel activities in all database sources. The Description is
	 * cut at the first "~~", which cancelPlannedDocument writes between the order id and the
	 * reason id. Example: "A123~~7" yields "A123". A description without the delimiter makes
	 * indexOf return -1, so substring throws and the row is skipped.
	 */
	public static Set getCancelledBaseIds( Context context) {

		// Formatting two empty strings around the pattern yields "~~".
		String delim =  String.format("%s~~%s", "", "");

		Set cancelledIds = new HashSet();

		// Select activities, and take only cancelled.
		String sql =  String.format( Locale.ENGLISH,
				"SELECT Description FROM ActivityTable WHERE ActivityType = %d ", ActivityRecord2.ActivityType.CancelPlannedDocument.getCode());

		List table = DatabaseHelper.executeQueryAllSources( context, sql);
		for (NamedTypedList midata : (List< NamedTypedList>) table) {
			List items = midata.getItems();
			if (items.size() > 0) {
				for (Map adata : (List<Map>) items) {
					try {
						// Compute 'BaseOrderId' from 'Description'.
						String baseOrderId = ((String) adata.get("Description")).substring(0, ((String) adata.get("Description")).indexOf(delim));
						// An empty prefix, as in "~~7", is not added.
						if (baseOrderId.length() > 0) {
							cancelledIds.add(baseOrderId);
						}
					} catch (Exception ex) {
						// This line is bad, ignore it.
					}
				}
			}
		}
		return cancelledIds;
	}

	/**
	 * Uses AllRegularData when minQuantity is zero or less, otherwise AllRegularDataAllDates.
	 * getLockedIds collects getReason() of the locked orders, which in both these scopes holds the
	 * header's customer id.
	 */
	public static Set getRegularBaseIds( Context context) {
		PlannedOrders query = new PlannedOrders();
		query.setScope(AppSettings.getInstance().minQuantity <= 0 ? DataScope.AllRegularData : DataScope.AllRegularDataAllDates);
		query.setRouteFilter(false);
		return query.getLockedIds( context);
	}

	/**
	 * Records a CancelPlannedDocument activity with new ids and the current date and time, then
	 * removes the order's planned stock.
	 */
	public static void cancelPlannedDocument( Context context, String customerId, String baseOrderId, String reasonId, String docTypeId) {
		// The description holds "baseOrderId~~reasonId", read back by getCancelledBaseIds.
		new ActivityRecord2( ActivityRecord2.ActivityType.CancelPlannedDocument.getCode(), AppUtils.todayAsInt(), AppUtils.nowTime(),
				AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.newUuid(), 0, 0, customerId,
				AppUtils.newUuid(), "", ASKIApp.getDataHolder().getCustomer( customerId).getName(), String.format("%s~~%s", baseOrderId, reasonId)).save( context);

		DocType docType = DocTypeManager.Instance().getDocType( docTypeId);
		// An unknown doc type passes a null stock id.
		PriceUtils.deletePlannedStock( context, baseOrderId, docType != null ? docType.StockId : null);
	}

	/**
	 * Builds a document for the planned order whose base order id matches and saves it without
	 * printing. It returns without saving when the doc type has no planned doc, the basket has no
	 * orders, or no order matches.
	 */
	public static void createDocumentFromPlannedOrder( Activity activity, String docTypeId, String customerId, String baseOrderId) {
		Document document = new Document( docTypeId, customerId, "");
		document.init( activity);
		if (document.docType.hasPlannedDoc() && document.basket.getOrders( activity).size() > 0) {
			PlannedOrder selected = null;
			for (PlannedOrder order : (List<PlannedOrder>) document.basket.getOrders( activity)) {
				if (order.getBaseOrderId().equals( baseOrderId)) {
					selected = order;
					break;
				}
			}
			if (selected == null) {
				return;
			}

			// The planned flag and the selected order are set before the work helper is created
			// and the order applied, and the lines are distributed last.
			document.isPlannedDocument = true;
			document.basket.setSelectedOrder( selected);
			document.createWorkHelper();
			document.applyPlannedOrder( selected);
			if (selected.getLines( activity) != null) {
				document.distributeLines( selected.getLines( activity), activity);
			}
			document.save( BaseDocument.PrintMode.NoPrint, activity);
		}
	}

	/**
	 * On the first call the orders are built, editable flags are set and server status is applied,
	 * in that order. Later calls return the cached list even when restrictToRoute differs.
	 */
	public List loadOrders( Context context,  boolean restrictToRoute) {
		if (_orders == null) {
			buildOrders( context, restrictToRoute);
			// Runs before applyServerStatus, so the Server cancel flag is not yet present when
			// isEditable counts user cancels.
			markEditable( context, restrictToRoute);
			applyServerStatus();
		}
		return _orders;
	}

	/**
	 * Same as loadOrders without the markEditable pass. markEditable uses it to fetch a customer's
	 * orders for comparison.
	 */
	private List loadRawOrders( Context context,  boolean restrictToRoute) {
		if (_orders == null) {
			buildOrders( context, restrictToRoute);
			applyServerStatus();
		}
		return _orders;
	}

	public List getOrders( Context context) {
		return loadOrders( context, false);
	}

	public PlannedOrder findOrder( Context context, String orderId) {
		for (PlannedOrder order : (List<PlannedOrder>) getOrders( context)) {
			if (order.getBaseOrderId().equals( orderId)) {
				return order;
			}
		}
		return null;
	}

	public PlannedOrder getSelectedOrder() {
		return _selectedOrder;
	}

	public void setSelectedOrder(PlannedOrder selectedOrder) {
		this._selectedOrder = selectedOrder;
	}

	public void selectOrder( Context context, String orderId) {
		_selectedOrder = findOrder( context, orderId);
	}

	/**
	 * Lines set to NothingAlloed keep their flag. For other lines the flag found for the product
	 * replaces it by ordinal, so the two flag enums must list their values in the same order. A
	 * product with no entry keeps its flag.
	 */
	public void applyModification( DocumentLine line) {
		if (line.PlannedLineModificationFlag != PlannedDocumentLine.eModificationFlag.NothingAlloed) {
			if (_lineModifications == null) {
				loadLineModifications();
			}
			try {
				 OrderDetail.ModificationFlag mf = (OrderDetail.ModificationFlag) _lineModifications.get( line.ProductId);
				if (mf != null) {
					line.PlannedLineModificationFlag = PlannedDocumentLine.eModificationFlag.values()[mf.ordinal()];
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Returns base order id to (product code to quantity) for the Normal lines of the DocHeader
	 * rows that queryOrderRows finds in this scope. If a product appears twice in one order, the
	 * later row's quantity replaces the earlier one.
	 */
	public Map getProductQuantities( Context context) {
		Map result = new HashMap();

		List orders = queryOrderRows( context);
		if (orders.size() > 0) {
			String translatedCondition =  String.format(Locale.ENGLISH,
					"SELECT BaseOrderId, product_code, qty_units, qty_cases, qty_per_case FROM DocHeader, DocLines WHERE DocHeader._id = DocLines.header_key AND DocHeader._id IN(%s) AND LineType = %d",
					idsCsv( orders), DocumentLine.eDocumentLineType.Normal.ordinal());

			// Scan all lines, and update qty for every item.
			for (Map row : (ArrayList< Map>)  DatabaseHelper.queryRows( context,  "AskiDB.db", translatedCondition)) {

				if (!result.containsKey(row.get("BaseOrderId"))) {
					result.put( (String) row.get("BaseOrderId"), new HashMap());
				}

				((Map) result.get(row.get("BaseOrderId"))).put( (String) row.get("product_code"), calcLineQty(row));
			}
		}

		return result;
	}

	/**
	 * Units plus cases times units per case. Example: 3 units, 2 cases and 12 per case give 27.
	 */
	private static double calcLineQty( Map row) {

		return AppUtils.parseLocaleDouble( (String) row.get("qty_units")) + 
				AppUtils.parseLocaleDouble( (String) row.get("qty_cases")) * 
				AppUtils.parseLocaleDouble( (String) row.get("qty_per_case"));
	}

	/**
	 * Joins the "_id" values with commas, for example "4,9,15". It is only called with a non-empty
	 * list, so the IN clause is never empty.
	 */
	private String idsCsv(List rows) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows.size(); ++i) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append( (String) ((Map) rows.get(i)).get("_id"));
		}
		return sb.toString();
	}

	/**
	 * AllData groups orders by getReason(), which buildOrders fills with the customer id in that
	 * scope, and judges each order against its customer's group. ByCustomer judges against the
	 * whole list. ByDocTypeAndCustomer judges against all of the customer's raw orders, across doc
	 * types. The AllRegular scopes leave the enabled flag as built.
	 */
	private void markEditable( Context context,  boolean ignoreLockedStatus) {
		Map loadedOrders;

		if (_scope == DataScope.AllData) {
			loadedOrders = groupByCustomer(_orders);

			for (Map.Entry entry : (Set<Map.Entry>) loadedOrders.entrySet()) {
				for (PlannedOrder order : (List<PlannedOrder>) entry.getValue()) {
					order.setEnabled(isEditable( order, (List) entry.getValue()));
				}
			}
		} else if (_scope == DataScope.ByCustomer) {
			List orders = _orders;
			for (PlannedOrder order : (List<PlannedOrder>) _orders) {
				order.setEnabled(isEditable( order, orders));
			}
		} else if (_scope == DataScope.ByDocTypeAndCustomer) {
			// The flag is passed on as the route restriction of the comparison list, which drops
			// sent orders from it.
			List customerOrders = new PlannedOrders( _customerId).loadRawOrders( context, ignoreLockedStatus);

			for (PlannedOrder order : (List<PlannedOrder>) _orders) {
				order.setEnabled(isEditable( order, customerOrders));
			}
		}

	}

	private static Map groupByCustomer( List orders) {
		Map result = new HashMap();

		if (orders != null && orders.size() > 0) {
			for (PlannedOrder order : (List<PlannedOrder>) orders) {

				if (!result.containsKey(order.getReason())) {
					result.put( order.getReason(), new ArrayList());
				}

				((List) result.get(order.getReason())).add(order);
			}
		}

		return result;
	}

	/**
	 * Normal and Sale orders are always editable. A Return is editable when the list has no Sale
	 * orders, or has more Sale orders than Sale orders the user cancelled. Example: 2 sales with 1
	 * cancelled gives true; 2 sales with 2 cancelled gives false. Any other status gives false.
	 */
	public static boolean isEditable( PlannedOrder order, List orders) {
		if (order.getStatus() == OrderType.Normal || order.getStatus() == OrderType.Sale) {
			return true;
		} else if (order.getStatus() == OrderType.Return) {
			int sales = 0;
			int cancels = 0;

			for ( PlannedOrder testOrder : (List< PlannedOrder>) orders) {
				if (testOrder.getStatus() == OrderType.Sale) {
					sales++;
					if (testOrder.getFlags().contains(OrderFlagSource.User)) {
						cancels++;
					}
				}
			}
			return sales <= 0 || sales > cancels;
		} else {
			return false;
		}
	}

	public boolean isAllUnlocked( Context context) {
		for (PlannedOrder order : (List<PlannedOrder>) getOrders( context)) {
			if (order.isLocked()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Gives 0.0 for an empty list instead of dividing by zero. Example: 3 unlocked out of 4 gives
	 * 75.0.
	 */
	public static double percentUnlocked( List allOrders) {
		double result = 0.0;

		if (allOrders.size() > 0) {
			result = (double) filterLocked( allOrders, false).size() / allOrders.size() * 100.0;
		}
		return result;
	}

	/**
	 * keepLocked true keeps only locked orders and false keeps only unlocked ones, in their
	 * original order.
	 */
	public static List filterLocked( List allOrders, boolean keepLocked) {
		List result = new ArrayList();

		for (PlannedOrder order : (List< PlannedOrder>) allOrders) {
			if (keepLocked) {
				if (order.isLocked()) {
					result.add(order);
				}
			} else {
				if (!order.isLocked()) {
					result.add(order);
				}
			}
		}

		return result;
	}

	public static List getLockedOrders( Context context, String customerId) {
		return filterLocked( new PlannedOrders( customerId).getOrders( context), true);
	}

	/**
	 * Keeps only rows for this instance's customer and the selected order. A row that is short or
	 * has a flag that does not parse or is out of range is skipped.
	 */
	private void loadLineModifications() {
		_lineModifications = new HashMap();

		for (String[] resultRow : (List<String[]>)  XmlDataReader.readRows( "pda_VSCustomerOrderOnline.dat")) {
			try {
				String customerId = resultRow[ColumnPlannedLine.CustomerId.ordinal()];
				String documentId = resultRow[ColumnPlannedLine.PlannedDocumentId.ordinal()];
				String productId = resultRow[ColumnPlannedLine.ProductId.ordinal()];
				 OrderDetail.ModificationFlag modificationFlag = OrderDetail.ModificationFlag.values()[Integer.parseInt(resultRow[ColumnPlannedLine.ModificationFlag.ordinal()])];

				if (customerId.equals( _customerId) && documentId.equals(_selectedOrder.getBaseOrderId())) {
					_lineModifications.put(productId, modificationFlag);
				}
			} catch (Exception ex) {
				// something is wrong in the line. Skip it.
			}
		}
	}

	/**
	 * Reads the online header file once per instance and replaces the locked state of each
	 * matching order with the stored IsAllowedAddLines value, and adds the Server flag to orders
	 * marked cancelled there. With an empty order list the file is not read.
	 */
	private void applyServerStatus() {
		if (_orders.size() > 0) {
			List cancelledOrders = new ArrayList();
			if (_headerModifications == null) {
				_headerModifications = new HashMap();
				for (String[] resultRow : (List< String[]>)  XmlDataReader.readRows( "pda_VSCustomerOrderHeaderOnline.dat")) {
					try {
						String customerId = resultRow[ColumnOnlineHeader.CustomerId.ordinal()];
						String documentId = resultRow[ColumnOnlineHeader.PlannedDocumentId.ordinal()];
						boolean isAllowAddLines = resultRow[ColumnOnlineHeader.IsAllowedAddLines.ordinal()].equals("1");

						// By Java precedence the && binds first: a row is taken when this instance
						// has a customer id equal to the row's, or in AllData scope whatever the
						// customer.
						if (!AppUtils.isEmpty3(_customerId) && customerId.equals( _customerId) || _scope == DataScope.AllData) {
							_headerModifications.put(documentId, isAllowAddLines);

							// Add the cancelled order.
							if (resultRow[ColumnOnlineHeader.IsCanceled.ordinal()].equals("1") && !cancelledOrders.contains(documentId)) {
								cancelledOrders.add(documentId);
							}
						}
					} catch (Exception ex) {
						// Something is wrong in the line. Skip it.
					}
				}
			}
			for (PlannedOrder o : (List< PlannedOrder>) _orders) {
				if (_headerModifications.containsKey(o.getBaseOrderId())) {
					o.setLocked( (Boolean) _headerModifications.get(o.getBaseOrderId()));
				}
				if (cancelledOrders.contains(o.getBaseOrderId())) {
					o.getFlags().add(OrderFlagSource.Server);
				}
			}
		}
	}

	/**
	 * Builds one PlannedOrder per header row that passes the route check, filling each field from
	 * its column. A missing or unreadable optional column falls back to a default, so one short
	 * row does not stop the load. Transmit status and the local header id come from
	 * queryOrderRows, matched by base order id.
	 */
	private void buildOrders( Context context, boolean restrictToRoute) {
		Set cancelledOrders =  getCancelledBaseIds( context);

		_orders = new ArrayList();

		List headers =  collectRows( context);
		if (headers.size() > 0) {
			List transmittedOrders = queryOrderRows( context);
			Map headerIds = new HashMap();
			Map transmitStatus = new HashMap();
			// When this check is true every order is unlocked and set to allocate on load, and the
			// IsAllowAddLines column is ignored.
			boolean allo = PaymentPostponementManager.isAlreadyDonePostponementToday( context, _customerId);

			if (transmittedOrders.size() > 0) {
				for (Map r : (List< Map>) transmittedOrders) {
					try {
						headerIds.put( (String) r.get("BaseOrderId"), (String) r.get("_id"));
						// The IsTransmit value is used as the TransmitStatus ordinal. A row that
						// fails to parse gets neither a header id nor a status.
						transmitStatus.put( (String) r.get("BaseOrderId"),  ActivityRecord2.TransmitStatus.values()[Integer.parseInt( (String) r.get("IsTransmit"))]);
					} catch (Exception ex) {
					}
				}
			}

			for (String[] columns : (List<String[]>) headers) {

				// Without the route setting every header is taken; otherwise only headers of the user's route or allowed by the route filter.
				if (!AppSettings.getInstance().confirmDelete || isOnMyRoute( context, columns) ||
						( isRouteFilter() && AppSettings.getInstance().confirmDelete &&  AppUtils.matchesExpectedValue( columns[OrderHeaderColumn.RouteIdOut.ordinal()]))) {

					String baseOrderId = columns[OrderHeaderColumn.BaseOrderID.ordinal()];
					// The file index starts at 1 and the stored one at 0. Example: "1" gives 0,
					// and "0" would give -1, which is clamped to 0.
					int startLineIndex = Integer.parseInt( columns[OrderHeaderColumn.StartLineIndex.ordinal()]) - 1;
					if (startLineIndex < 0) startLineIndex = 0;

					PlannedOrder order = new PlannedOrder( columns[OrderHeaderColumn.BaseOrderID.ordinal()], columns[OrderHeaderColumn.SortOrder.ordinal()], 
							headerIds.containsKey(baseOrderId) ? (String) headerIds.get(baseOrderId) : "", headerIds.containsKey(baseOrderId), startLineIndex);
					try {
						order.setComment( columns[OrderHeaderColumn.Description.ordinal()]);
					} catch (Exception ex) {
						order.setComment("");
					}


					try {
						Date orderSupplyDate =  DateUtils.DateFormatter.parseCompact( columns[OrderHeaderColumn.SupplyDate.ordinal()]);
						if(orderSupplyDate != null){
							order.setDate(orderSupplyDate);
						}
					} catch (Exception ex) {}

					String orderSum = "";
					try {
						orderSum = columns[OrderHeaderColumn.Sum.ordinal()];
						order.setPriceList(orderSum);
					} catch (Exception ex) {
						order.setPriceList("");
					}

					boolean isAllowAddLines = false;
					if (allo) {
						order.setLocked(false);
						order.setAllocateOnLoad(true);
					} else {
						try {
							// "1" leaves the order unlocked. Any other value, or a missing column,
							// locks it.
							isAllowAddLines = !columns[OrderHeaderColumn.IsAllowAddLines.ordinal()].equals("1");
							order.setLocked(isAllowAddLines);
						} catch (Exception ex) {
							order.setLocked(true);
						}
					}

					try {
						order.setStatus(OrderType.values()[Integer.parseInt( columns[OrderHeaderColumn.CancelStatus.ordinal()])]);
					} catch (Exception ex) {
						order.setStatus(OrderType.Normal);
					}

					boolean isCancelable = false;
					try {
						isCancelable = columns[OrderHeaderColumn.IsCancelable.ordinal()].equals("1");
						order.setModifiable(isCancelable);
					} catch (Exception ex) {
						order.setModifiable(false);
					}

					try {
						if (cancelledOrders.contains(columns[OrderHeaderColumn.BaseOrderID.ordinal()])) {
							order.getFlags().add(OrderFlagSource.User);
						}
					} catch (Exception ex) {
					}

					try {
						 order.setSignature( columns[OrderHeaderColumn.Message.ordinal()].trim());
					} catch (Exception ex) {
						order.setSignature("");
					}

					String customerName = "";
					// In the All scopes the reason holds the customer id and the extra info the
					// doc type, which groupByCustomer and getRegularBaseIds rely on. ByCustomer
					// sets only the reason. ByDocTypeAndCustomer sets neither.
					if (_scope == DataScope.AllData || _scope == DataScope.AllRegularData || _scope == DataScope.AllRegularDataAllDates) {
						order.setReason( columns[OrderHeaderColumn.CustomerIDOut.ordinal()]);
						order.setExtraInfo( columns[OrderHeaderColumn.DocTypeIDOut.ordinal()]);
						try {
							customerName = columns[OrderHeaderColumn.CustomerName.ordinal()];
							order.setSourceName(customerName);
						} catch (Exception ex) {
						}
					} else if (_scope == DataScope.ByCustomer) {
						order.setReason(columns[OrderHeaderColumn.CustomerIDOut.ordinal()]);
						try {
							customerName = columns[OrderHeaderColumn.CustomerName.ordinal()];
							order.setSourceName(customerName);
						} catch (Exception ex) {
						}
					}

					if (transmitStatus.containsKey(baseOrderId)) {

						order.setTransmissionStatus( (ActivityRecord2.TransmitStatus) transmitStatus.get(baseOrderId));
					} else {
						order.setTransmissionStatus( ActivityRecord2.TransmitStatus.NotTransmitted);
					}

					try {
						order.setReference(columns[OrderHeaderColumn.ARInvoiceID.ordinal()].trim());
					} catch (Exception ex) {
						order.setReference("");
					}

					try {
						order.setApprovalCode( columns[OrderHeaderColumn.AlternativeID.ordinal()].trim());
					} catch (Exception ex) {
						order.setApprovalCode(null);
					}

					try {
						boolean isFictive = columns[OrderHeaderColumn.IsFictive.ordinal()].equals("1");
						order.setSent(isFictive);
					} catch (Exception ex) {
						order.setSent(false);
					}

					if (OrderHeaderColumn.ShortDescription.ordinal() < columns.length) {
						order.setAgentCode( columns[OrderHeaderColumn.ShortDescription.ordinal()]);
					}
					// With restrictToRoute set, orders whose IsFictive column is "1" are left out.
					// The remaining setters still run and change the same object that was added.
					if (!restrictToRoute || (restrictToRoute && !order.isSent()))
						_orders.add(order);

					String FileTemplate = "";

					if (OrderHeaderColumn.PrintTemplateFile.ordinal() < columns.length) {
						FileTemplate = columns[OrderHeaderColumn.PrintTemplateFile.ordinal()];
						order.setAddress(FileTemplate);
					}
					try {
						order.setMemo(columns[OrderHeaderColumn.Detail1.ordinal()].trim());
					} catch (Exception ex) {
						order.setMemo("");
					}

					try {
						order.setPhone(columns[OrderHeaderColumn.Detail2.ordinal()].trim());
					} catch (Exception ex) {
						order.setPhone("");
					}

					try {
						order.setFax(columns[OrderHeaderColumn.Detail3.ordinal()].trim());
					} catch (Exception ex) {
						order.setFax("");
					}

					try {
						order.setEmail(columns[OrderHeaderColumn.Detail4.ordinal()].trim());
					} catch (Exception ex) {
						order.setEmail("");
					}

					try {
						order.setWebsite(columns[OrderHeaderColumn.Detail5.ordinal()].trim());
					} catch (Exception ex) {
						order.setWebsite("");
					}

					try {
						order.setTaxId(columns[OrderHeaderColumn.Detail6.ordinal()].trim());
					} catch (Exception ex) {
						order.setTaxId("");
					}

					try {
						order.setBankAccount(columns[OrderHeaderColumn.Detail7.ordinal()].trim());
					} catch (Exception ex) {
						order.setBankAccount("");
					}

					try {
						order.setContactPerson(columns[OrderHeaderColumn.Detail8.ordinal()].trim());
					} catch (Exception ex) {
						order.setContactPerson("");
					}

					try {
						order.setContact(columns[OrderHeaderColumn.Detail9.ordinal()].trim());
					} catch (Exception ex) {
						order.setContact("");
					}

					try {
						order.setShipTo(columns[OrderHeaderColumn.Detail10.ordinal()].trim());
					} catch (Exception ex) {
						order.setShipTo("");
					}
				}
			}
		}
	}

	/**
	 * Builds the 60-character lookup key of the header index file: the customer id then the doc
	 * type id, each right-aligned in 30 characters.
	 */
	private String keyString() {
		return padLeft( _customerId, 30) + padLeft( _docTypeId, 30);
	}

	/**
	 * Right-aligns with spaces. Example: padLeft("C1", 30) gives 28 spaces then "C1". A longer
	 * string is not truncated, and null becomes "null".
	 */
	public static String padLeft( String str, int length) {
		return String.format("%1$" + length + "s", str);
	}

	/**
	 * True only when confirmDelete is set, there is an active profile, and its route number equals
	 * the row's RouteIdOut. An exception from the lookup gives false.
	 */
	private boolean isOnMyRoute( Context context, String columns[]) {
		try {
			if (AppSettings.getInstance().confirmDelete
					&& UserSession.getActiveProfile( context) != null
					&& UserSession.getActiveProfile( context).getRouteNumber()
							.equals(columns[OrderHeaderColumn.RouteIdOut.ordinal()])) {
				return true;
			}
		} catch (Exception ex) {
		}
		return false;
	}

	/**
	 * Each entry is a two-element array of the doc type id and "1" or "0" for whether a local
	 * cancel activity exists for that base order id.
	 */
	public List getDocTypeCancelFlags( Context context) {
		List result = new ArrayList();
		Set cancelledIds = getCancelledBaseIds( context);

		List headers = collectRows( context);
		if (headers.size() > 0) {
			// Every entry holds the document type and "1" when the order was cancelled by the user.
			for (String[] columns : (List<String[]>) headers) {
				result.add(new String[] { columns[OrderHeaderColumn.DocTypeIDOut.ordinal()],
						cancelledIds.contains(columns[OrderHeaderColumn.BaseOrderID.ordinal()]) ? "1" : "0" });
			}
		}
		return result;
	}

	public Set getLockedIds( Context context) {
		return collectBaseIds( context, false);
	}

	public Set getUnlockedIds( Context context) {
		return collectBaseIds( context, true);
	}

	/**
	 * Loads orders with sent orders excluded, then keeps the locked ones when the flag is false
	 * and the unlocked ones when it is true. It collects getReason() of each, so in the AllData
	 * and AllRegular scopes the set holds customer ids. Any exception yields whatever was
	 * collected so far.
	 */
	private Set collectBaseIds( Context context, boolean restrictedByRoute) {
		Set baseOrderIds = new HashSet();
		try {
			List allOrders =  loadOrders( context, true);
			allOrders = filterLocked( allOrders, !restrictedByRoute); // If 'restrictedByRoute' = false, get only the locked orders; if true, only the not-locked ones.
			if (allOrders != null && allOrders.size() > 0) {
				for (PlannedOrder o : (List< PlannedOrder>) allOrders) {
					baseOrderIds.add(o.getReason());
				}
			}
		} catch (Exception ex) {
		}

		return baseOrderIds;
	}

	/**
	 * Doubles single quotes so the value can sit inside a quoted SQL literal. Example: O'Brien
	 * becomes O''Brien.
	 */
	private static String escapeSql( String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Matches DocHeader rows joined to their activity by the scope: doc type and customer, today's
	 * start date, or a start date no earlier than minQuantity days ago. Results from all database
	 * sources are merged by BaseOrderId, keeping the first row found for each id.
	 */
	private List queryOrderRows( Context context) {
		List result = new ArrayList();

		String translatedCondition = null;

		if (_scope == DataScope.ByDocTypeAndCustomer) {
			translatedCondition =  String.format("SELECT DISTINCT BaseOrderId, DocHeader._id, ActivityTable.IsTransmit FROM DocHeader, ActivityTable WHERE ActivityTable._id = DocHeader.activity_id "
					+ "AND ActivityTable.DocTypeId = '%s' AND ActivityTable.CustIDout = '%s';", escapeSql(_docTypeId), escapeSql(_customerId));
		} else if (_scope == DataScope.AllData || _scope == DataScope.ByCustomer || _scope == DataScope.AllRegularData) {
			translatedCondition =  String.format("SELECT DISTINCT BaseOrderId, DocHeader._id, ActivityTable.IsTransmit FROM DocHeader, ActivityTable WHERE ActivityTable._id = DocHeader.activity_id "
					+ "AND ActivityTable.StartDate = %s;",  DateUtils.todayCompact());
		} else if (_scope == DataScope.AllRegularDataAllDates) {

			Calendar minDate = Calendar.getInstance();
			// Example: a minQuantity of 7 sets the lower bound to the date seven days before
			// today.
			minDate.add(Calendar.DAY_OF_YEAR, -AppSettings.getInstance().minQuantity);

			translatedCondition =  String.format("SELECT DISTINCT BaseOrderId, DocHeader._id, ActivityTable.IsTransmit FROM DocHeader, ActivityTable WHERE ActivityTable._id = DocHeader.activity_id "
					+ "AND ActivityTable.StartDate >= %s;",  DateUtils.DateFormatter.formatCompact(minDate.getTime()));
		}

		List allData =  DatabaseHelper.executeQueryAllSources( context, translatedCondition);

		for (NamedTypedList model : (List< NamedTypedList>) allData) {
			List rows = model.getItems();

			// The first non-empty source's list becomes the result itself, and rows from later
			// sources are appended to it.
			if (result == null || result.isEmpty()) {
				result = rows;
			} else {
				// Add the new items.
				for (Map r : (List< Map>) rows) {
					String baseOrderId = (String) r.get("BaseOrderId");
					boolean wasFound = false;
					// Check if it is new.
					for (Map d : (List< Map>) result) {
						String baseOrderIdPrev = (String) d.get("BaseOrderId");
						if (baseOrderIdPrev.equals(baseOrderId)) {
							wasFound = true;
							break;
						}
					}

					if (!wasFound) {
						result.add(r);
					}
				}
			}
		}

		return result;
	}

	/**
	 * AllData takes header rows of customers whose comment equals the active route number, and
	 * gives nothing without an active profile or route. The AllRegular scopes take rows of every
	 * known customer. ByCustomer takes rows whose customer id matches. ByDocTypeAndCustomer goes
	 * through the index file.
	 */
	private List collectRows( Context context) {
		List result = new ArrayList();

		if (_scope == DataScope.AllData) {
			List customers = (List) ASKIApp.getDataHolder().getCustomersLiveData().getValue();
			Set customerIds = new HashSet();
			if (UserSession.getActiveProfile( context) != null && !AppUtils.isEmpty3( UserSession.getActiveProfile( context).getRouteNumber())) {
				for (int i = 0, n = customers.size(); i < n; ++i) {
					 Customer c = (Customer) customers.get(i);
					if (c.getComment().equals( UserSession.getActiveProfile( context).getRouteNumber())) {
						customerIds.add(c.getId());
					}
				}

				for (String[] resultRow : (List<String[]>)  XmlDataReader.readRows( "pda_VSCustomerOrderHeader.dat")) {
					if (customerIds.contains(resultRow[OrderHeaderColumn.CustomerIDOut.ordinal()])) {
						result.add(resultRow);
					}
				}
			}
		} else if (_scope == DataScope.AllRegularData || _scope == DataScope.AllRegularDataAllDates) {
			List customers = (List) ASKIApp.getDataHolder().getCustomersLiveData().getValue();
			Set customerIds = new HashSet();
			for (int i = 0, n = customers.size(); i < n; ++i) {
				 Customer c = (Customer) customers.get(i);
				customerIds.add(c.getId());
			}

			for (String[] resultRow : (List< String[]>)  XmlDataReader.readRows( "pda_VSCustomerOrderHeader.dat")) {
				if (customerIds.contains(resultRow[OrderHeaderColumn.CustomerIDOut.ordinal()])) {
					result.add(resultRow);
				}
			}
		} else if (_scope == DataScope.ByCustomer) {

			for (String[] resultRow : (List< String[]>)  XmlDataReader.readRows( "pda_VSCustomerOrderHeader.dat")) {
				if (resultRow[OrderHeaderColumn.CustomerIDOut.ordinal()].equals(_customerId)) {
					result.add(resultRow);
				}
			}
		} else if (_scope == DataScope.ByDocTypeAndCustomer) {
			int releaseIndex = -1;

			// First read the merge index, exit if does not exist.
			try {
				String[] resultRows =  XmlDataReader.readLinesArray( "pda_VSCustomerOrderHeader_INX.dat");
				int hashKeyIndex = SortedSearch.indexOfToken(resultRows, 60, keyString());
				// The index line holds the 60-character key followed by the start index of the
				// matching rows. A missing key or an unparseable index ends in the catch with an
				// empty result.
				releaseIndex = Integer.parseInt(resultRows[hashKeyIndex].substring(60).trim());
			} catch (Exception ex) {
				// Exit, no documents for the customer and order type.
				return result;
			}

			if (releaseIndex != -1) {
				try {
					// Read the correct line from merge file.
					result =  XmlDataReader.findRowsMatching( "pda_VSCustomerOrderHeader.dat", new String[] { _customerId, _docTypeId }, new int[] { 0, 1 }, releaseIndex);
				} catch (Exception ex) {
					// Swallow
					return result;
				}
			}
		}

		return result;
	}

}
