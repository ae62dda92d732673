/*
 * Keeps a per-customer stock log in the Stock table of AskiDB.db and turns it into per-product
 * stock summaries. InititateStockFromFile clears either all rows or only the Shipped ones, then
 * reloads shipped quantities from the delivery line data. InsertStockLog adds signed Delivered or
 * Pickuped rows as work is recorded. GetStockStatus groups the log by product and log type, can
 * merge in rows from the shared manager-and-user database, folds the rows into PODProductStock
 * objects and sorts them by the setting in AppHash. prepareSqlStatment separately builds the query
 * over PODDeliveryLines and PODDeliveryHeader that reconciliation reads.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.QueryResult;
import com.jalvavio.DataLayer.SelectQueryBuilder;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PODStockManager 
{
	/**
	 * Each log type carries the sign its quantities are stored with, so Delivered rows hold
	 * negative quantities and Shipped and Pickuped rows hold positive ones. The StockLogType
	 * column stores the ordinal, not the sign (Shipped 0, Delivered 1, Pickuped 2), so reordering
	 * the constants would change the meaning of rows already stored.
	 */
	public enum eStockLogType
	{
		Shipped(1),
		Delivered(-1),
		Pickuped(1);
		
		eStockLogType(int i_Sign)
		{
			m_Sign = i_Sign; 
		}
		
		private int m_Sign;
		
		/**
		 * Example: Delivered with 3 returns -3.0, while Shipped or Pickuped with 3 returns 3.0.
		 */
		public double getSumBySign(double i_Value)
		{
			return m_Sign * i_Value;
		}
	}
	
	/**
	 * Full mode empties the Stock table, while shipped-only mode deletes just the Shipped rows and
	 * keeps any Delivered and Pickuped rows already logged. The delete runs before the load, so if
	 * the file yields no lines the table is left with no shipped rows.
	 */
	public static void InititateStockFromFile(Context i_Context, boolean i_ShippedOnly) 
	{	
		if (!i_ShippedOnly)
			deleteStockLogFromDatabase(i_Context);
		else
			deleteShippedStockLogFromDatabase(i_Context);
		loadStockFromFileToDatabase(i_Context);
	}

	/**
	 * Writes every delivery line as one Shipped row through a single insert call. Each
	 * InsertWithStratgy pairs a Stock column with a binder and the ordinal of a delivery line
	 * field. The binders that ignore their string make the ordinal 0 passed with them irrelevant.
	 */
	private static void loadStockFromFileToDatabase(Context i_Context)
	{
		List mLines = PODDeliveryLine.getPODDocLineData();

		DBHelper.IInsertToDatabaseStrategy stringStrategy = new DBHelper.IInsertToDatabaseStrategy() 
		{
			@Override
			public void Bind(String i_stringValue, int i_Index, SQLiteStatement i_InsertStatement) 
			{
				i_InsertStatement.bindString(i_Index, i_stringValue);
			}

		};
		
		DBHelper.IInsertToDatabaseStrategy numericStrategy = new DBHelper.IInsertToDatabaseStrategy() 
		{
			@Override
			public void Bind(String i_stringValue, int i_Index, SQLiteStatement i_InsertStatement) 
			{
				// A blank or non-numeric quantity is stored as 0, as the delivery lines read it.
				Double doubleValue = AppUtils.parseDoubleSafe(i_stringValue);
				i_InsertStatement.bindDouble(i_Index, doubleValue);
			}

		};
		
		// Rows loaded from the file belong to no activity, so activity_id is fixed at -1, unlike
		// the rows written by InsertStockLog.
		DBHelper.IInsertToDatabaseStrategy activityIdStrategy = new DBHelper.IInsertToDatabaseStrategy() 
		{
			@Override
			public void Bind(String i_stringValue, int i_Index, SQLiteStatement i_InsertStatement) 
			{
				i_InsertStatement.bindLong(i_Index, -1);				
			}
		}; 
		
		// Every row from the file is a Shipped row, and this is the value
		// deleteShippedStockLogFromDatabase later matches.
		DBHelper.IInsertToDatabaseStrategy stockLogTypeStrategy = new DBHelper.IInsertToDatabaseStrategy() 
		{
			@Override
			public void Bind(String i_stringValue, int i_Index, SQLiteStatement i_InsertStatement) 
			{
				i_InsertStatement.bindLong(i_Index, eStockLogType.Shipped.ordinal());				
			}
		}; 
		
		// Damaged and extra quantities start at zero for file rows, and InsertStockLog never sets
		// these columns.
		DBHelper.IInsertToDatabaseStrategy zeroStrategy = new DBHelper.IInsertToDatabaseStrategy() 
		{
			@Override
			public void Bind(String i_stringValue, int i_Index, SQLiteStatement i_InsertStatement) 
			{
				i_InsertStatement.bindDouble(i_Index, 0);					
			}
		}; 

		// A null or empty line list inserts nothing, so the table stays as the preceding delete
		// left it.
		if(mLines != null && mLines.size() > 0)
		{
			try 
			{
				// A database error rolls back every file line and the caller gets no signal.
				DBHelper.InsertAndCompileStatement(	i_Context, 
						"Stock",
						mLines,
						new InsertWithStratgy(activityIdStrategy, "activity_id", 0), //"activity_id"
						new InsertWithStratgy(stringStrategy, "product_code", PODDeliveryLine.ePODDeliveryLineField.ProductCode.ordinal()), //"product_code"
						new InsertWithStratgy(stringStrategy, "ProductName", PODDeliveryLine.ePODDeliveryLineField.ProductDescription.ordinal()), //"ProductName"
						new InsertWithStratgy(numericStrategy, "CaseQty", PODDeliveryLine.ePODDeliveryLineField.ShippedQty_Case.ordinal()), //"CaseQty"
						new InsertWithStratgy(numericStrategy, "UnitQty", PODDeliveryLine.ePODDeliveryLineField.ShippedQty_BC.ordinal()), //"UnitQty"
						new InsertWithStratgy(numericStrategy, "QtyPerCase", PODDeliveryLine.ePODDeliveryLineField.PackSize.ordinal()), //"QtyPerCase"
						new InsertWithStratgy(stringStrategy, "CustomerId", PODDeliveryLine.ePODDeliveryLineField.CustomerCode.ordinal()),
						new InsertWithStratgy(stockLogTypeStrategy, "StockLogType", 0), //"StockLogType"
						new InsertWithStratgy(zeroStrategy, "DamagedCaseQty", 0), //"DamagedCaseQty"
						new InsertWithStratgy(zeroStrategy, "DamagedUnitQty", 0), //"DamagedUnitQty"
						new InsertWithStratgy(zeroStrategy, "ExtraQtyCases", 0), //"ExtraQtyCases"
						new InsertWithStratgy(zeroStrategy, "ExtraQtyUnits", 0) //"ExtraQtyUnits"
						);
			}
			catch (Exception e) 
			{
			} 	
		}
	}

	public static void deleteStockLogFromDatabase(Context i_Context) 
	{
		DBHelper.RunSQL(i_Context, "AskiDB.db", "DELETE FROM Stock");
	}
	
	public static void deleteShippedStockLogFromDatabase(Context i_Context) 
	{
		// The ordinal is 0, the same StockLogType value that loadStockFromFileToDatabase writes.
		DBHelper.RunSQL(i_Context, "AskiDB.db", "DELETE FROM Stock where StockLogType = " + eStockLogType.Shipped.ordinal());
	}

	/**
	 * Records one movement for a line. Delivered takes the delivered quantities and negates them,
	 * and any other type takes the picked-up quantities with a positive sign. Example: a delivery
	 * of 2 cases and 5 units stores CaseQty "-2.0" and UnitQty "-5.0". The damaged and extra
	 * columns are left out of the map. Returns whatever DBHelper.AddRecord returns.
	 */
	public static long InsertStockLog(Context i_Context, PODDeliveryLine i_DeliveryLine, int i_ActivityId, eStockLogType i_StockLogType) 
	{
		Map<String, String> data = new HashMap<String, String>();

		data.put("activity_id", Integer.toString(i_ActivityId));
		data.put("product_code", i_DeliveryLine.getProductCode());
		data.put("ProductName", i_DeliveryLine.getProductDescription());
		data.put("CaseQty", Double.toString(i_StockLogType.getSumBySign(i_StockLogType == eStockLogType.Delivered ? 
				i_DeliveryLine.getDeliveredQty_Case() : i_DeliveryLine.getPickedUpQty_Case())));
		data.put("UnitQty", Double.toString(i_StockLogType.getSumBySign(i_StockLogType == eStockLogType.Delivered ? 
				i_DeliveryLine.getDeliveredQty_BC() : i_DeliveryLine.getPickedUpQty_BC())));
		data.put("QtyPerCase", Double.toString(i_DeliveryLine.getPackSize()));
		data.put("CustomerId", i_DeliveryLine.getCustomerCode());
		data.put("StockLogType", Integer.toString(i_StockLogType.ordinal()));
		return DBHelper.AddRecord(i_Context, "AskiDB.db", "Stock", data);
	}

	/**
	 * Builds a query that returns one row per product and log type, with summed cases, summed
	 * units and a total in units. QtyInUnits converts each row before summing: CaseQty -2,
	 * QtyPerCase 12 and UnitQty -3 give -27. If build throws, an empty string is returned.
	 */
	private static String createStockQuery(String i_CustomerId, boolean getOnlyShippedFilesQuantity)
	{
		String stmt;
		
		SelectQueryBuilder stockByCustomerQuery = new SelectQueryBuilder();
		stockByCustomerQuery.addSelect("product_code");
		stockByCustomerQuery.addSelect("ProductName");
		stockByCustomerQuery.addSelect("SUM(CaseQty) AS SumCaseQty");
		stockByCustomerQuery.addSelect("SUM(UnitQty) AS SumUnitQty");
		stockByCustomerQuery.addSelect("SUM((CaseQty * QtyPerCase) + UnitQty) AS QtyInUnits");
		stockByCustomerQuery.addSelect("StockLogType");
		stockByCustomerQuery.addFrom("Stock");
		// The customer filter is added only when AppUtils.matchesExpectedValue returns false;
		// otherwise all customers are summed together. Single quotes are doubled so the id stays
		// one SQL literal.
		if(!AppUtils.matchesExpectedValue(i_CustomerId))
			stockByCustomerQuery.addWhere("CustomerId = " + "'" + i_CustomerId.replace("'", "''") + "'");
		// When true, Shipped rows are excluded, so only Delivered and Pickuped sums come back.
		if (getOnlyShippedFilesQuantity)
			stockByCustomerQuery.addWhere("StockLogType <> "+ eStockLogType.Shipped.ordinal());
		// Grouping by both columns keeps a separate sum for each log type, so signs never cancel
		// across types inside the query.
		stockByCustomerQuery.addGroupBy("product_code");
		stockByCustomerQuery.addGroupBy("StockLogType");
		stmt ="";
		try
		{
			stmt = stockByCustomerQuery.build();
		} catch (Exception e) 
		{
		}
		
		return stmt;
	}
	
	/**
	 * Returns the route customers whose IDOut appears in the Stock table, in the order
	 * PODRouteCustomer.GetAllCustomers gives them. Stock customer ids with no matching route
	 * customer are dropped, and the set collapses duplicate ids.
	 */
	public static List<CustomerFilter> GetCustomersWithStock(Context i_Context) 
	{
		List<CustomerFilter> mCustomers = new ArrayList<CustomerFilter>();
		
		String getStockStmt = "SELECT DISTINCT CustomerId FROM Stock";
		List<Map<String, String>> mResultFromFuck = (List<Map<String, String>>)DBHelper.runQueryReturnList(i_Context, "AskiDB.db", getStockStmt);
		Set<String> mAllCustomersIdUnique = new HashSet<String>();
		for (Map<String, String> customerId : mResultFromFuck) 
		{
			mAllCustomersIdUnique.add(customerId.get("CustomerId"));
		}
		List<PODRouteCustomer> mAllCustomers = PODRouteCustomer.GetAllCustomers();
		for (PODRouteCustomer customer : mAllCustomers) 
		{
			if(mAllCustomersIdUnique.contains(customer.getIDOut()))
				mCustomers.add(new CustomerFilter(customer.getName(), customer.getIDOut()));
		}
		
		return mCustomers;
	}
	
	/**
	 * Sums the local Stock table per product and log type, then folds each result row into a
	 * PODProductStock keyed by product code.
	 */
	public static List<PODProductStock> GetStockStatus(Context i_Context, String i_CustomerId) 
	{
		List<Map<String, String>> mResult = (List<Map<String, String>>)DBHelper.runQueryReturnList(i_Context, "AskiDB.db", createStockQuery(i_CustomerId, false));
		
		Map<String, PODProductStock> mStockProductList = new HashMap<String, PODProductStock>();
		PODProductStock mCurrentStock = null;
		ProductQuantities mCurrentQuantity = null;
		Comparator<PODProductStock> comperator = null;
		
		switch (AppHash.Instance().PODStockStatusSort)
		{
			case ProductId:
			{
				comperator = new Comparator<PODProductStock>()
				{
					@Override
					public int compare(PODProductStock i_lft, PODProductStock i_rht)	{
						return i_lft.getProductCode().compareTo(i_rht.getProductCode());
					}
				};
				
				break;
			}
			case ProductName:
			{
				comperator = new Comparator<PODProductStock>()
				{
					@Override
					public int compare(PODProductStock i_lft, PODProductStock i_rht)	{
						return i_lft.getProductName().compareTo(i_rht.getProductName());
					}
				};
				
				break;
			}
			case SortOrder:
			{
				// The map is read once per call, before sorting, and the comparator captures it.
				final HashMap<String, Integer> sortOrderMap = getSortOrderMap();
			
				comperator = new Comparator<PODProductStock>()
				{
					@Override
					public int compare(PODProductStock i_lft, PODProductStock i_rht)	
					{
						// products without a sort order come first
						if(sortOrderMap.get(i_lft.getProductCode()) == null && sortOrderMap.get(i_rht.getProductCode()) == null)
							return 0;
						if(sortOrderMap.get(i_lft.getProductCode()) == null)
							return -1;
						if(sortOrderMap.get(i_rht.getProductCode()) == null)
							return 1;
						return (sortOrderMap.get(i_lft.getProductCode())).compareTo(sortOrderMap.get(i_rht.getProductCode()));
					}
				};
				
				break;
			}
		}

		// With shared data on, rows from the shared manager-and-user database are appended.
		// Shipped rows are excluded there, so shipped quantities come only from the local table.
		if(AppHash.Instance().IsShareDataBetweenManagerAndUser)
		{
			List<QueryResult> queryResultList = DBHelper.ExecuteQueryReturnList(i_Context,EnumSet.of(DBHelper.eDatabaseType.SharedManagerAndUser), createStockQuery(i_CustomerId, true));
			
			if(queryResultList!= null && queryResultList.size() > 0 )
			{
				for (QueryResult queryResult : queryResultList)
				{
					if(queryResult.getResults()!=null)
					{
						mResult.addAll(queryResult.getResults());
					}
				}
			}			
		}
		
		// The first row for a product creates its PODProductStock and fixes its name. Later rows
		// with the same code, from either database, only add quantities.
		for (Map<String, String> record : mResult) 
		{
			if(mStockProductList.containsKey(record.get("product_code")))
				mCurrentStock = mStockProductList.get(record.get("product_code"));
			else
			{
				mCurrentStock = new PODProductStock();
				mCurrentStock.setProductCode(record.get("product_code"));
				mCurrentStock.setProductName(record.get("ProductName"));
				mCurrentStock.setCustomerId(record.get("CustomerId"));
				mStockProductList.put(record.get("product_code"), mCurrentStock);
			}
				
			mCurrentQuantity = new ProductQuantities();
			mCurrentQuantity.setCases(AppUtils.parseLocaleDouble(record.get("SumCaseQty")));
			mCurrentQuantity.setUnits(AppUtils.parseLocaleDouble(record.get("SumUnitQty")));
			mCurrentQuantity.setQuantityInUnits(AppUtils.parseLocaleDouble(record.get("QtyInUnits")));
			
			try
			{
				// StockLogType holds the ordinal, so it indexes values() directly. A value outside
				// 0 to 2, or a non-numeric one, throws. The catch then drops that row's
				// quantities, but the product stays in the result.
				eStockLogType stockLogType = PODStockManager.eStockLogType.values()[Integer.parseInt(record.get("StockLogType"))];
				switch (stockLogType)
				{
					case Shipped:
						// The first quantity for a type is set. A second one for the same product
						// and type, which can come from the shared database, is added to it.
						if(mCurrentStock.getShipped().IsHasData())
							mCurrentStock.AddShipped(mCurrentQuantity);
						else
							mCurrentStock.setShipped(mCurrentQuantity);
						break;
					case Delivered:
						if(mCurrentStock.getDelivered().IsHasData())
							mCurrentStock.AddDelivered(mCurrentQuantity);
						else
							mCurrentStock.setDelivered(mCurrentQuantity);
						break;
					case Pickuped:
						if(mCurrentStock.getPickuped().IsHasData())
							mCurrentStock.AddPickuped(mCurrentQuantity);
						else
							mCurrentStock.setPickuped(mCurrentQuantity);
						break;
				}
			}catch(Exception e)
			{}	
		}
		
		// HashMap order is arbitrary, so the sort alone decides the final order.
		List<PODProductStock> mResultList = new ArrayList<PODProductStock>(mStockProductList.values());
		Collections.sort(mResultList, comperator);
		return mResultList;
	}

	/**
	 * Reads the product file as UTF-8 lines, splits each on "~" and maps the Id field to the
	 * integer SortOrder field. A later line with the same id overwrites an earlier one. Any
	 * failure, such as a missing file, a short line or a non-numeric order, stops reading and
	 * returns whatever was mapped so far, which may be empty.
	 */
	private static HashMap<String, Integer> getSortOrderMap() 
	{
		HashMap<String, Integer> sortOrderMap = new HashMap<String, Integer>();
		
		final String fileName = AppStoragePaths.productFileNameByType(1);
		BufferedReader bufferedReader = null;
		try
		{
			InputStreamReader reader = new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), "UTF-8");
			bufferedReader = new BufferedReader(reader);
			String line;
			while((line = bufferedReader.readLine()) != null)
			{
				final String[] parts = line.split("~");
				sortOrderMap.put(parts[ProductDetails.eProductField.Id.ordinal()], Integer.parseInt(parts[ProductDetails.eProductField.SortOrder.ordinal()]));
			}
			bufferedReader.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (bufferedReader != null)
			{
				try
				{
					bufferedReader.close();
				}
				catch (Exception e)
				{
				}
			}
		}
		
		return sortOrderMap;
	}

	/**
	 * Keeps, in input order, the items whose on-truck quantity is nonzero in cases or in units;
	 * negative quantities count as nonzero.
	 */
	public static List<PODProductStock> getItemsWithQuantity(List<PODProductStock> i_Stock) 
	{
		List<PODProductStock> mStockItemsWithQty = new ArrayList<PODProductStock>();
		
		for(PODProductStock i_StockItem : i_Stock)
		{
			if(i_StockItem.getOnTruck().getQuantityInCases() != 0 || i_StockItem.getOnTruck().getQuantityInUnits() != 0)
				mStockItemsWithQty.add(i_StockItem);
		}
		
		return mStockItemsWithQty;
	}
	
	
	public enum ePODStockStatusSort
	{
		 ProductId ,ProductName,SortOrder;
	}
	/**
	 * Each type carries a numeric value (-1, 0 or 1) and a string resource id for its label.
	 */
	public enum ePODDocumentType{

		 AllTypes(-1,R.string.All) ,
		 Delivey(0,R.string.Delivery),
		 Pickup(1,R.string.Pickup);
		 
		 // member fields
		 private final int m_Type;
		 private final int m_TextId;
		 
		 ePODDocumentType(int i_Type,int i_textId)
		 { 
			 this.m_Type=i_Type;
			 this.m_TextId=i_textId;
		 }
		 
		 public int getTypeValue() {
			  return m_Type; 
		 }
		 public int getTextId() {
			  return m_TextId; 
		 }
		 
	}
	
	/**
	 * Builds the reconciliation query over PODDeliveryLines for customers not in the given list.
	 * i_SendedCustomerIdsSQLStr is pasted into NOT IN (...) unchanged, so it must already be a
	 * valid, quoted SQL value list.
	 */
	public static String prepareSqlStatment(boolean i_IsShowMisPicks, String i_SendedCustomerIdsSQLStr,ePODDocumentType i_PODDocumentType) {

		// Delivery lines: remaining shipped quantity split into cases and units
		String stmtPartDelivery=
			"SELECT SerialCode,ProductCode, "
			+ "ReasonCode, PickupReason, MisPickUPC, MisPick, "
			+ "ActivityRowId, "
			+ "(CASE WHEN LineType = 0 THEN (CASE WHEN PackSize = 1 THEN (ShippedQty_BC - DeliveredQty_BC) "
			+ "ELSE ((((ShippedQty_Case * PackSize) + ShippedQty_BC) - ((DeliveredQty_Case * PackSize ) + DeliveredQty_BC)) % PackSize) END) "
			+ "ELSE PickedUpQty_BC END) "
			+ "AS CalculatedQty_BC, "
			+ "(CASE WHEN LineType = 0 THEN "
			+ "(CASE WHEN PackSize = 1 THEN (ShippedQty_Case - DeliveredQty_Case) "
			+ "ELSE (CAST((((ShippedQty_Case * PackSize) + ShippedQty_BC) - ((DeliveredQty_Case * PackSize ) + DeliveredQty_BC)) / PackSize AS INTEGER))"
			+ " END) ELSE PickedUpQty_Case END) "
			+ "AS CalculatedQty_Case, "
			+ "DeliveredWeight, "
			+ "RowId, "
			+ "UnitWeight, "
			+ "LineType, "
			+ "DocNumber "
			+ "FROM PODDeliveryLines "
			+ "WHERE CustomerIdOut NOT IN (" + i_SendedCustomerIdsSQLStr + ") ";
		
		
		// Pickup lines: picked up quantities summed per product
		String stmtParpickup=
			"SELECT SerialCode,ProductCode, "
			+ "ReasonCode, PickupReason, MisPickUPC, MisPick,"
			+ " ActivityRowId,"
			+ "  SUM (PickedUpQty_BC) AS CalculatedQty_BC, "
			+ "SUM (PickedUpQty_Case) AS CalculatedQty_Case, "
			+ "DeliveredWeight, "
			+ "RowId, "
			+ "UnitWeight, "
			+ "LineType, "
			+ "DocNumber "
		    + "FROM PODDeliveryLines "
			+ "WHERE CustomerIdOut NOT IN (" +  i_SendedCustomerIdsSQLStr + ") ";
			 

		// Both parts get the same MisPick condition: either only rows with MisPick 3 or every row
		// without it.
		if( i_IsShowMisPicks )	
		{
			stmtPartDelivery += "AND MisPick = 3 ";
			stmtParpickup+="AND MisPick = 3 ";
		}
		else
		{
			stmtPartDelivery+="AND MisPick <> 3 "; 
			stmtParpickup+="AND MisPick <> 3 ";
		}
		
		// Pickup rows are summed per ProductCode, and the other selected columns come from a
		// single row of each group.
		stmtParpickup+="AND LineType = 1 GROUP BY ProductCode ";
		// Only LineType 0 rows reach the delivery part. There the remaining quantity is total
		// shipped units minus total delivered units, split by PackSize. Example: shipped 5 cases
		// and 3 units, delivered 2 cases and 10 units, PackSize 12, gives 63 - 34 = 29, which is 2
		// cases and 5 units. With PackSize 1, cases and units are subtracted separately.
		stmtPartDelivery+="AND LineType = 0 ";
		
		// AllTypes combines both parts, Delivey keeps only the delivery part, and any other value
		// uses the pickup part alone.
		if(i_PODDocumentType==ePODDocumentType.AllTypes){
			
			// UNION needs both parts to select the same columns in the same order, and it drops
			// rows that are identical in both.
			stmtPartDelivery+=" UNION " +stmtParpickup ;  
		}else if(i_PODDocumentType==ePODDocumentType.Delivey){
		
			// will have data only from part delivery
		}else{
		
		     // will have data only from pickup
			stmtPartDelivery = stmtParpickup;
		}
		
		// The inner join drops lines whose ActivityRowId has no PODDeliveryHeader row, and it adds
		// the header's IsSkipped flag to each line.
		String stmt =	"SELECT lines.*, PODDeliveryHeader.IsSkipped as IsSkipped "
					 +	"FROM ( "+stmtPartDelivery+" ) AS lines, PODDeliveryHeader "
					 +	"WHERE (lines.ActivityRowId = PODDeliveryHeader.ActivityId ) "
					 +	"ORDER BY ProductCode ;";

		// The full statement is logged at warning level on every call.
		Log.w("PODStockReconAvtivityloadData(...)", "stmt:" + stmt);
		
		return stmt;
	}
	
	
	
}
