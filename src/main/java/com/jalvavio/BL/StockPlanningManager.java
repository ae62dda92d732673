/*
 * Builds and saves the data behind the stock planning screens. Lunch lets the user pick one of
 * three planning screens, and the list methods filter customers and products for them.
 * getStockForPlannedDocuments turns planned document lines into ProductStockPlanning entries,
 * combining them with current stock, already used quantities and alternative product rows.
 * SaveChanges then writes edited entries back to the PlannedStock table and adds or updates the
 * alternative product row of each base order. Database work goes through DBHelper on AskiDB.db
 * with SQL text built by String.format, and text values are passed through escapeSqlValue first.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalvavio.DataLayer.DBHelper;
import app.callbacks.ItemPredicate;
import com.jalvavio.Interfaces.IReason;
import com.jalvavio.Interfaces.IStockMenuItem;
import com.jalvavio.Interfaces.IkeyboardContainer;
import app.callbacks.DialogController;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.jalvavio.android.SelectReasonDialog;
import com.jalvavio.android.StockPlanningByAlternativeProductActivity;
import com.jalvavio.android.StockPlanningByCustomerActivity;
import com.jalvavio.android.StockPlanningByProductActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class StockPlanningManager implements IStockMenuItem {
	
	/**
	 * Menu entry for the plan type dialog, pairing the shown name with the activity class that
	 * Lunch starts when it is picked; getId gives the same empty id for each entry.
	 */
	private class PlanType implements IReason
	{
		private String m_Name;
		private Class<? extends DialogController> m_Type;
		public PlanType(String name,Class<? extends DialogController> type)
		{
			m_Name = name;
			m_Type = type;
		}
		@Override
		public String getId() {
			return "";
		}

		@Override
		public String getText() {
			return m_Name;
		}
		
		 public Class<? extends DialogController> getPType(){
			 return m_Type;
			 
		 }

	}

	private Context m_Context;
	public StockPlanningManager(Context context) {
		m_Context = context;
	}

	public String GetDisplayMember() {
		return m_Context.getString(R.string.StockPlanning1);
	}

	/**
	 * Offers customer, allocation and replacement planning in that order; choosing one starts the
	 * activity class stored in its PlanType, and closing the dialog does nothing.
	 */
	public void Lunch(final Activity i_Activity) {

		final List<PlanType> lst =new ArrayList<StockPlanningManager.PlanType>();
		lst.add(new PlanType(i_Activity.getString(R.string.by_customer), StockPlanningByCustomerActivity.class));
		lst.add(new PlanType(i_Activity.getString(R.string.Allocating), StockPlanningByProductActivity.class));
		lst.add(new PlanType(i_Activity.getString(R.string.Replacement), StockPlanningByAlternativeProductActivity.class));
		SelectReasonDialog<PlanType> typeDialog =new SelectReasonDialog<StockPlanningManager.PlanType>(i_Activity, lst, "",true, i_Activity.getString(R.string.SelectPlanStockType)) {
			
			@Override
			public void OnSelection(PlanType i_Type) {
				i_Activity.startActivity(new Intent(m_Context, i_Type.getPType()));
			}
			
			@Override
			public void OnClose() {
				
			}
		};
		typeDialog.show();
	}

	/**
	 * Returns customers whose comment field equals the current route number, sorted by id as
	 * strings, so "10" sorts before "9". With no current route or an empty route number the result
	 * is a new empty list rather than null.
	 */
	public List<Customer> getCustomersInCurrentRoute() {
		final Route route = Cart.getCurrentRoute(m_Context);
		List<Customer> customersCollection = null;

		if (route != null && !AppUtils.isEmpty3(route.getRouteNumber())) {
			customersCollection = Customer.getAllCustomers("", null,
					new ItemPredicate() {

						@Override
						public boolean matches(Customer i_Customer) {
							return i_Customer.getComment() != null
									&& i_Customer.getComment().equals(
											route.getRouteNumber());
						}
					});
		} else {
			customersCollection = new ArrayList<Customer>();
		}

		if (customersCollection.size() > 0) {
			Collections.sort(customersCollection, new Comparator<Customer>() {
				public int compare(Customer i_L, Customer i_R) {
					return i_L.getId().compareTo(i_R.getId());
				}
			});
		}
		return customersCollection;
	}

	/**
	 * Keeps only products that appear on at least one line of any planned document. Product ids
	 * from all lines are gathered into a set, and every product whose Id field is not in it is
	 * then removed through the iterator. The remaining products are sorted by Id as text.
	 */
	public List<ProductDetails> getProductsDetails() {
		List<ProductDetails> productDetailsCollection = new ArrayList<ProductDetails>(
				ProductDetails.getAll(
						java.util.EnumSet
								.of(ProductDetails.eProductField.Id,
										ProductDetails.eProductField.Name))
						.values());
		Set<String> ids = new HashSet<String>();

		Iterator<ProductDetails> productDetailsIterator = productDetailsCollection
				.iterator();

		for (PlannedOrder plannedDocument : new PlannedDocumentsManager()
				.getPlannedDocuments(m_Context)) {
			for (OrderDetail plannedDocumentLine : (List<OrderDetail>) plannedDocument
					.getLines(m_Context)) {
				if (!ids.contains(plannedDocumentLine.getProductId())) {
					ids.add(plannedDocumentLine.getProductId());
				}
			}
		}

		while (productDetailsIterator.hasNext()) {
			if (!ids.contains(productDetailsIterator.next().getData()
					.get(ProductDetails.eProductField.Id))) {
				productDetailsIterator.remove();
			}
		}

		if (productDetailsCollection.size() > 0) {
			Collections.sort(productDetailsCollection,
					new Comparator<ProductDetails>() {
						public int compare(ProductDetails i_L,
								ProductDetails i_R) {
							return i_L.getData()
									.get(ProductDetails.eProductField.Id)
									.compareTo(
											i_R.getData()
													.get(ProductDetails.eProductField.Id));
						}
					});
		}
		return productDetailsCollection;
	}

	/**
	 * Filters the same way as getProductsDetails, but the kept ids are the product codes of stock
	 * status entries with loaded stock above zero; a product whose entries all have zero or
	 * negative loaded stock is dropped.
	 */
	public List<ProductDetails> getProductsDetailsForLastStockTaking() {
		List<ProductDetails> productDetailsCollection = new ArrayList<ProductDetails>(
				ProductDetails.getAll(
						java.util.EnumSet
								.of(ProductDetails.eProductField.Id,
										ProductDetails.eProductField.Name))
						.values());

		List<StockEntity> stockEntityCollection = StockManager.GetStockStatus(
				m_Context, true, null);

		Set<String> ids = new HashSet<String>();

		Iterator<ProductDetails> productDetailsIterator = productDetailsCollection
				.iterator();

		for (StockEntity stockEntity : stockEntityCollection) {
			if (stockEntity.GetLoadedStockInUnits() > 0
					&& !ids.contains(stockEntity.getProductCode())) {
				ids.add(stockEntity.getProductCode());
			}
		}

		while (productDetailsIterator.hasNext()) {
			if (!ids.contains(productDetailsIterator.next().getData()
					.get(ProductDetails.eProductField.Id))) {
				productDetailsIterator.remove();
			}
		}

		if (productDetailsCollection.size() > 0) {
			Collections.sort(productDetailsCollection,
					new Comparator<ProductDetails>() {
						public int compare(ProductDetails i_L,
								ProductDetails i_R) {
							return i_L.getData()
									.get(ProductDetails.eProductField.Id)
									.compareTo(
											i_R.getData()
													.get(ProductDetails.eProductField.Id));
						}
					});
		}
		return productDetailsCollection;
	}

	/**
	 * Produces one entry per normal line of each planned document, plus one per bonus line whose
	 * product has no normal line in the same document. Already used quantities come from i_Method,
	 * keyed by base order id and then product id, and stock comes from the current stock status.
	 * With haveAlternativeLine set, entries whose base order has a PlannedStock row for the
	 * alternative product also get that product and its stored alternative quantity.
	 */
	public List<ProductStockPlanning> getStockForPlannedDocuments(
			IGetPlannedDocumentsMethod i_Method, boolean haveAlternativeLine) {
		List<StockEntity> stockEntityCollection = StockManager.GetStockStatus(
				m_Context, true, null);
		List<PlannedOrder> plannedDocuments = i_Method
				.getDocuments(m_Context);

		Map<String, Map<String, Double>> orderAlreadyExistingQuantity = i_Method
				.getQuantityUsedForLinesForBaseOrdersIds(m_Context);

		List<ProductStockPlanning> productStockPlanningCollection = new ArrayList<ProductStockPlanning>();

		Map<String, ProductDetails> allProductDetailsCollection = ProductDetails
				.getAll(EnumSet.of(ProductDetails.eProductField.Name));

		for (PlannedOrder plannedDocument : plannedDocuments) {
			List<OrderDetail> plannedDocumentLinesPackageBonus = new ArrayList<OrderDetail>();
			// Built anew for each document, so bonus lines merge only into normal lines of the
			// same planned document; a second normal line of the same product replaces the first
			// in this map, and later bonus cases then go to the second.
			Map<String, ProductStockPlanning> productStockPlanningsMap = new HashMap<String, ProductStockPlanning>();
			for (OrderDetail plannedDocumentLine : (List<OrderDetail>) plannedDocument
					.getLines(m_Context)) {
				ProductStockPlanning productStockPlanning = new ProductStockPlanning();
				if (plannedDocumentLine.getType() == DocumentLine.eDocumentLineType.Normal) {
					initiateLine(plannedDocumentLine, allProductDetailsCollection,
							stockEntityCollection, productStockPlanning,
							plannedDocument, i_Method, orderAlreadyExistingQuantity);
					
					productStockPlanningCollection.add(productStockPlanning);
					
					productStockPlanningsMap.put(plannedDocumentLine.getProductId(), productStockPlanning);
				} else {
					plannedDocumentLinesPackageBonus.add(plannedDocumentLine);
				}
			}
			
			// Bonus lines are merged into the normal line of the same product, if there is one
			if(plannedDocumentLinesPackageBonus.size()>0)
			{
				for (OrderDetail plannedDocumentLine : plannedDocumentLinesPackageBonus) {
					if(productStockPlanningsMap.containsKey(plannedDocumentLine.getProductId()))
					{
						ProductStockPlanning productStockPlanningToCalc = productStockPlanningsMap.get(plannedDocumentLine.getProductId());						
						// Example: a normal line with 2 bonus cases and a bonus line of 3 cases
						// for the same product give a package bonus of 5 on the normal entry.
						productStockPlanningToCalc.setQuantityPackageBonus(productStockPlanningToCalc.getQuantityPackageBonus()+plannedDocumentLine.getQtyCases());
					}
					else
					{
						// With no normal line for this product, initiateLine builds a standalone
						// entry whose supply quantity is zeroed and whose cases count as bonus.
						ProductStockPlanning productStockPlanner = new ProductStockPlanning();
						initiateLine(plannedDocumentLine, allProductDetailsCollection, stockEntityCollection, productStockPlanner, plannedDocument, i_Method, orderAlreadyExistingQuantity);
						productStockPlanningCollection.add(productStockPlanner);
						productStockPlanningsMap.put(plannedDocumentLine.getProductId(), productStockPlanner);
					}
				}
			}
		}

		// The alternative product is looked up only from the first entry's product id and is then
		// applied to all matching entries.
		if (haveAlternativeLine && productStockPlanningCollection.size() > 0) {
			ProductDetails alternativeProductDetailst = getAlternativeProduct(productStockPlanningCollection
					.get(0).getPlannedDocumentLine().getProductId());
			if (alternativeProductDetailst != null) {
				List<Map<String, String>> alternativeLines = DBHelper
						.runQueryReturnList(
								m_Context,
								"AskiDB.db",
								String.format(
										"SELECT QtyAlternative, BaseOrderId FROM PlannedStock WHERE product_code = '%s'",
										escapeSqlValue(alternativeProductDetailst.getData()
												.get(ProductDetails.eProductField.Id))));

				for (ProductStockPlanning productStockPlanning : productStockPlanningCollection) {
					for (Map<String, String> alternativeLineMap : alternativeLines) {
						// Rows are matched on base order id; break keeps the first matching row,
						// and a blank QtyAlternative counts as zero.
						if (productStockPlanning
								.getPlannedDocumentLine()
								.getBaseOrderId()
								.equals(alternativeLineMap.get("BaseOrderId"))) {

							double qtyAlternativeSum = 0;
							String qtyAlternativeSumStr = alternativeLineMap
									.get("QtyAlternative");
							if (AppUtils.isEmpty3(qtyAlternativeSumStr)) {
								qtyAlternativeSum = 0;
							} else {
								qtyAlternativeSum = AppUtils.parseLocaleDouble(qtyAlternativeSumStr);
							}

							productStockPlanning
									.setAlternativeProduct(new StockPlanningAlternativeProduct(
											m_Context,
											alternativeProductDetailst.getData()
													.get(ProductDetails.eProductField.Id)));
							productStockPlanning.getAlternativeProduct()
									.setQty(qtyAlternativeSum);

							productStockPlanning
									.setQuantityAlternativeProductOnStart(qtyAlternativeSum);
							break;
						}
					}
				}
			}
		}

		return productStockPlanningCollection;
	}

	/**
	 * Fills one planning entry from a planned line: name, flags, bonus, used quantity, supply
	 * quantity, available stock and customer data. It is called for normal lines and for bonus
	 * lines that had no normal line. For a bonus line it zeroes the line's own case and
	 * recommended quantities before the supply quantity is read from it.
	 */
	private static void initiateLine(OrderDetail plannedDocumentLine,
			Map<String, ProductDetails> allProductDetailsCollection,
			List<StockEntity> stockEntityCollection,
			ProductStockPlanning productStockPlanning,
			PlannedOrder plannedDocument,
			IGetPlannedDocumentsMethod i_Method,
			Map<String, Map<String, Double>> orderAlreadyExistingQuantity) {

		productStockPlanning.setIsActiveOnStart(plannedDocumentLine
				.isFlagged());
		
		// A product missing from the details map, or lacking a Name field, gets an empty name.
		if (allProductDetailsCollection.containsKey(plannedDocumentLine
				.getProductId())
				&& allProductDetailsCollection.get(
						plannedDocumentLine.getProductId()).getData()
						.containsKey(ProductDetails.eProductField.Name)) {
			productStockPlanning.setProductName(allProductDetailsCollection
					.get(plannedDocumentLine.getProductId()).getData()
					.get(ProductDetails.eProductField.Name));
		} else {
			productStockPlanning.setProductName("");
		}

		productStockPlanning.setPlannedDocumentLine(plannedDocumentLine);
		if (plannedDocumentLine.getType() == DocumentLine.eDocumentLineType.Normal) {
			if (plannedDocumentLine.getCasesBonus() > 0) {
				productStockPlanning.setQuantityPackageBonus(productStockPlanning.getQuantityPackageBonus()+plannedDocumentLine.getCasesBonus());
			}
			// Used quantity is taken only for lines not flagged at start, and only when the map
			// holds both the document's base order id and the line's product id; otherwise it is
			// left unset.
			if (!productStockPlanning.IsActiveOnStart()
					&& orderAlreadyExistingQuantity
							.containsKey(plannedDocument.getBaseOrderId())
					&& (orderAlreadyExistingQuantity.get(plannedDocument
							.getBaseOrderId())
							.containsKey(plannedDocumentLine.getProductId()))) {
				productStockPlanning
						.setQuantityUsed(orderAlreadyExistingQuantity.get(
								plannedDocument.getBaseOrderId()).get(
								plannedDocumentLine.getProductId()));
			} 
		} else {
			// A bonus-only line supplies nothing itself; its cases count as bonus
			productStockPlanning.setQuantityPackageBonus(productStockPlanning.getQuantityPackageBonus()+plannedDocumentLine.getQtyCases());
			plannedDocumentLine.setQtyCases(0);
			plannedDocumentLine.setRecommendedQtyCases(0);
		}

		// An order promotion's case quantity replaces the line quantity, and the editable supply
		// quantity and the start supply quantity both get the same value.
		double quantity = plannedDocumentLine.getQtyCases();
		
		if(plannedDocumentLine.hasOrderPromotion())
			quantity  = plannedDocumentLine.getOrderPromotion().getQtyCases();
		
		productStockPlanning.setQuantityPackageToSupply(quantity);
		productStockPlanning.setQuantityPackageToSupplyOnStart(quantity);

		// Sum the available stock over all stock entries of the product
		boolean firstSeen = false;
		// The first matching entry sets the value, and each later one is added to the value read
		// back through getAvailablePackageQuantityFromDB. For example, entries of 10 and 5 units
		// give 10 and then that value plus 5. A product with no entry leaves the value unset.
		for (StockEntity stockEntity : stockEntityCollection) {
			if (stockEntity.getProductCode().equals(
					plannedDocumentLine.getProductId())) {
				if (!firstSeen) {
					productStockPlanning.setAvailablePackageQuantity(stockEntity
							.getAvailableStockInUnits());
					firstSeen = true;
				} else {
					productStockPlanning
							.setAvailablePackageQuantity(productStockPlanning
									.getAvailablePackageQuantityFromDB()
									+ stockEntity.getAvailableStockInUnits());
				}

			}

		}

		// The document's reason serves as the customer id here and in the customer lookups below.
		productStockPlanning.setCustomerId(plannedDocument.getReason());
		productStockPlanning.setCustomerName(plannedDocument.getSourceName());

		// Classification and channel are read only for the PlanStock method, from columns
		// DynamicDetail10 and DynamicDetail11 of the first row loaded for that customer; any
		// exception, such as one caused by an empty result, leaves the value empty.
		if (i_Method instanceof PlanStock) {
			String classification = "";
			try {
				classification = Customer
						.loadDetails(plannedDocument.getReason(),
								Customer.CustomerField.IDOut).get(0)[Customer.CustomerField.DynamicDetail10
						.ordinal()];
			} catch (Exception e) {
			}

			String channel = "";
			try {
				channel = Customer.loadDetails(
						plannedDocument.getReason(),
						Customer.CustomerField.IDOut).get(0)[Customer.CustomerField.DynamicDetail11
						.ordinal()];
			} catch (Exception e) {
			}

			productStockPlanning.setClassification(classification);
			productStockPlanning.setChannel(channel);
		}
	}

	/**
	 * Writes back only entries that were changed and were flagged active at start. Quantities are
	 * formatted with Locale.US and two decimals, so 3.456 becomes 3.46 with a dot separator.
	 * LineType is 1 for any line type after the first enum constant and 0 otherwise.
	 */
	public void SaveChanges(List<ProductStockPlanning> stockPlanningCollection,
			String alternativeProductId) {
		String sql = "";
		for (ProductStockPlanning productStockPlanning : stockPlanningCollection) {
			if (productStockPlanning.isChanged()
					&& productStockPlanning.IsActiveOnStart()) {
				double alternativeQuantity = 0;
				if (productStockPlanning.getAlternativeProduct() != null)
					alternativeQuantity = productStockPlanning
							.getAlternativeProduct().getQty();
				sql = String
						.format(Locale.US, "UPDATE PlannedStock SET Qty = %.2f, IsChanged = %d WHERE product_code = '%s' AND BaseOrderId = '%s' AND LineType = %d;",
								productStockPlanning
										.getQuantityPackageToSupply(), 1,
								escapeSqlValue(productStockPlanning.getPlannedDocumentLine()
										.getProductId()), escapeSqlValue(productStockPlanning
										.getPlannedDocumentLine()
										.getBaseOrderId()),
								(productStockPlanning.getPlannedDocumentLine()
										.getType().ordinal() > 0) ? 1
										: 0);
				DBHelper.RunSQL(m_Context, "AskiDB.db", sql);
				// The alternative row is touched only when an alternative product id is given and
				// this entry's alternative quantity is above zero; an existing row for the base
				// order is updated, and otherwise a new one is inserted.
				if (!AppUtils.isEmpty3(alternativeProductId)
						&& alternativeQuantity > 0) {
					if (isAlternativeQuantityExist(productStockPlanning,
							alternativeProductId)) {
						updateAlternativeQuantity(productStockPlanning,
								alternativeProductId);
					} else {
						addNewAlternativeQuantity(productStockPlanning,
								alternativeProductId);
					}
				}
			}
		}
	}

	/**
	 * Inserts the alternative product row for the entry's base order with Qty and QtyAlternative
	 * both set to the alternative quantity, no bonus, line type 0, and both the changed flag and
	 * the user-created flag set.
	 */
	private void addNewAlternativeQuantity(
			ProductStockPlanning productStockPlanning,
			String alternativeProductId) {
		String insertQuery;
		double alternativeQuantity = 0;

		if (productStockPlanning.getAlternativeProduct() != null)
			alternativeQuantity = productStockPlanning
					.getAlternativeProduct().getQty();

		insertQuery = String
				.format(Locale.US, "INSERT INTO PlannedStock (product_code, Qty, BaseOrderId, QtyBonus, LineType, IsChanged, QtyAlternative, IsCreatedByUser) VALUES ('%s', %.2f, '%s', 0, 0, 1, %.2f, 1);",
						escapeSqlValue(alternativeProductId), alternativeQuantity,
						escapeSqlValue(productStockPlanning.getPlannedDocumentLine()
								.getBaseOrderId()), alternativeQuantity);

		DBHelper.RunSQL(m_Context, "AskiDB.db", insertQuery);
	}

	/**
	 * Example: for a stored row with Qty 10 and QtyAlternative 2, a new alternative quantity of 5
	 * makes the expression give Qty 10 + 5 - 2 = 13 and sets QtyAlternative to 5.
	 */
	private void updateAlternativeQuantity(
			ProductStockPlanning productStockPlanning,
			String alternativeProductId) {
		String updateIfExistsQuery;
		double alternativeQuantity = 0;

		if (productStockPlanning.getAlternativeProduct() != null)
			alternativeQuantity = productStockPlanning
					.getAlternativeProduct().getQty();

		String productId = escapeSqlValue(alternativeProductId);
		String baseOrderId = escapeSqlValue(productStockPlanning
				.getPlannedDocumentLine().getBaseOrderId());

		// Qty is shifted by the difference between the new and the stored alternative quantity
		updateIfExistsQuery = String
				.format(Locale.US, "UPDATE PlannedStock SET IsChanged = 1, QtyAlternative = %.2f, Qty = ((SELECT Qty FROM PlannedStock WHERE product_code = '%s' AND BaseOrderId = '%s') + %.2f - (SELECT QtyAlternative FROM PlannedStock WHERE product_code = '%s' AND BaseOrderId = '%s')) WHERE product_code = '%s' AND BaseOrderId = '%s'",
						alternativeQuantity, productId,
						baseOrderId, alternativeQuantity,
						productId, baseOrderId,
						productId, baseOrderId);

		DBHelper.RunSQL(m_Context, "AskiDB.db", updateIfExistsQuery);
	}

	/**
	 * True when any PlannedStock row exists for this base order and alternative product id.
	 */
	private boolean isAlternativeQuantityExist(
			ProductStockPlanning productStockPlanning,
			String alternativeProductId) {
		String alternativeExistsQuery = String
				.format("SELECT product_code FROM PlannedStock WHERE BaseOrderId = '%s' AND product_code = '%s';",
						escapeSqlValue(productStockPlanning.getPlannedDocumentLine()
								.getBaseOrderId()), escapeSqlValue(alternativeProductId));
		List<Map<String, String>> alternativeExistsList = DBHelper
				.runQueryReturnList(m_Context, "AskiDB.db",
						alternativeExistsQuery);

		return alternativeExistsList.size() > 0;
	}

	// Doubles single quotes so the value is safe inside a quoted SQL literal
	private static String escapeSqlValue(String value) {
		// A null value stays null, and String.format then writes the word null inside the quotes.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * CSV file mapping a product and a route to an alternative product, read with the column
	 * layout of eAlternateProductField.
	 */
	private static final String sf_AlternateProduct = "pda_AlternateProduct.dat";

	public enum eAlternateProductField {
		ProductId, RouteNumber, AlternativeProductId;
	}

	/**
	 * Searches the file for rows matching both the product id and the current route number, skips
	 * rows with fewer than three columns, and returns the alternative product of the first
	 * complete row with Id and Name loaded. Without a current route or a matching row it returns
	 * null.
	 */
	public ProductDetails getAlternativeProduct(String i_productId) {
		Route route = Cart.getCurrentRoute(m_Context);
		if (route != null) {
			Collection<String[]> res = CSVUtils.CSVReadBasisMultipleSearch(
					sf_AlternateProduct, new String[] { i_productId,
							route.getRouteNumber() }, new int[] {
							eAlternateProductField.ProductId.ordinal(),
							eAlternateProductField.RouteNumber.ordinal() }, 0);

			for (String[] strings : res) {
				if (strings.length < eAlternateProductField.values().length)
					continue;
				return ProductDetails.get(
						strings[eAlternateProductField.AlternativeProductId
								.ordinal()], EnumSet.of(
								ProductDetails.eProductField.Id,
								ProductDetails.eProductField.Name));
			}
		}
		return null;
	}

	public boolean IsProductHasAlternativeProduct(String i_ProductId) {
		return getAlternativeProduct(i_ProductId) != null;
	}

	/**
	 * Supplies the planned documents to plan and, per base order id and then product id, the
	 * quantity already used, which initiateLine copies to lines not flagged at start.
	 */
	public interface IGetPlannedDocumentsMethod {
		public List<PlannedOrder> getDocuments(Context i_Context);

		public Map<String, Map<String, Double>> getQuantityUsedForLinesForBaseOrdersIds(Context i_Context);
	}
}
