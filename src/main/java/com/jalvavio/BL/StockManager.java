/*
 * Computes stock positions for products from the Stock table of the local database and, when
 * sharing is enabled, from the shared manager/user databases, and keeps the count, difference and
 * planned-stock tables up to date. Queries are built by createStockStatusQuery or
 * createCurrentStockQuery and run through DBHelper, and the rows become StockEntity objects or
 * double arrays keyed by product code, with shared rows added onto local ones. AppHash settings
 * decide whether data is shared, whether products with several pack sizes are merged, whether
 * totals are re-split into cases and units, and whether father products are built from son stock
 * read from a hierarchy file. Saving a count rewrites StockCount and then recomputes StockDiff
 * from it, so a count must be saved before its differences are read.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.util.Log;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.QueryResult;
import com.jalvavio.DataLayer.SelectQueryBuilder;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StockManager {
	/**
	 * Indexes into the double arrays built by addStockDataToMap, whose slot order is case, unit,
	 * damaged case, damaged unit, qty per case, cage quantity, extra case, extra unit; STOCK_DATA_
	 * shares index 5 with the cage-quantity slot.
	 */
	public static final int STOCK_DATA_ = 5;
	public static final int STOCK_DATA_CASE = 0;
	public static final int STOCK_DATA_DAMAGE_CASE = 2;
	public static final int STOCK_DATA_DAMAGE_UNIT = 3;
	public static final int STOCK_DATA_EXTRA_CASE = 6;
	public static final int STOCK_DATA_EXTRA_UNIT = 7;
	public static final int STOCK_DATA_QTY_PER_CASE = 4;
	public static final int STOCK_DATA_UNIT = 1;
	/**
	 * CSV file read by GetStockFatherSon; each row holds a father id, a son id and an optional
	 * count of sons per father, in the column order of eStockFatherSonFields.
	 */
	private static final String sf_FatherSonStockFileName = "pda_StockProductsHierarchy.dat";
	
	/**
	 * Ordinals are column positions in the hierarchy file rows: father id at 0, son id at 1,
	 * quantity at 2.
	 */
	public enum eStockFatherSonFields
	{
		FatherProductId,
		SonProductId,
		QuantityOfSons;
		
	}

	public enum eStockFatherSonLineType
	{
		Son,
		Father;
	}

	/**
	 * Builds a map of father id to (son id to sons per father) from the hierarchy file. When the
	 * third column is missing, throws while parsing or yields zero, the quantity becomes 1, which
	 * keeps the division by it in getStockStatus away from zero. A repeated father/son pair keeps
	 * the last quantity read. A row with fewer than two fields throws inside the loop, and the
	 * outer catch then stops reading and returns the pairs gathered so far. If the file cannot be
	 * read at all, the map is empty.
	 */
	public static Map<String, Map<String, Double>> GetStockFatherSon()
	{
		Map<String, Map<String, Double>> res = new HashMap<String, Map<String,Double>>();	 
		try
		{
			List<String[]> lines = CSVUtils.CSVReadAllBasis(sf_FatherSonStockFileName);
			if (lines.size()>0)
			{
				for (String[] localLine:lines) {
					
					String FatherId = localLine[eStockFatherSonFields.FatherProductId.ordinal()];
					String SonId = localLine[eStockFatherSonFields.SonProductId.ordinal()];
					double QuantityOfSons = 1.0;
					try
					{
						// The quantity column is read only when the row is long enough, so
						// two-field rows keep the default of 1.
						if (localLine.length >eStockFatherSonFields.QuantityOfSons.ordinal())
							QuantityOfSons = AppUtils.parseDoubleOrZero(localLine[eStockFatherSonFields.QuantityOfSons.ordinal()]);
					}
					catch(Exception ex)
					{
						QuantityOfSons = 1.0;
					}
					if (QuantityOfSons==0.0)
						QuantityOfSons=1.0;
					
					// A father gets its son map the first time it is seen, and later rows for the
					// same father add to that map.
					if (!res.containsKey(FatherId))
						res.put(FatherId, new HashMap<String, Double>());
					
					res.get(FatherId).put(SonId, QuantityOfSons);
				}
			}
		}
		catch(Exception ex)
		{
			
		}
		
		return res;
		
	}
	
	
	/**
	 * Compares counted stock with the calculated stock status of stockId and returns one
	 * StockDifference per product whose quantities differ, in no set order. The caller's map is
	 * copied, so the removals below leave it untouched. Whatever is left in the copy at the end is
	 * counted stock for products that the status does not contain.
	 */
	public static List<StockDifference> GetStockDifferences(Context context, Map<String, StockEntity> countedStockMap, String stockId) {
		
		Map<String, StockDifference> stockDifferences = new HashMap<String, StockDifference>();  
		Map<String, StockEntity> countedStockMapClone = new HashMap<String, StockEntity>(countedStockMap);

		// The status is read without movement columns and without a period filter.
		List<StockEntity> stockStatus = GetStockStatus(context, false, stockId);

		// With StockTypeDisplay 0, a product that the status returns in several rows (one per
		// QtyPerCase, because of the grouping in createStockStatusQuery) is folded into one row
		// expressed in units, so it compares against a single counted line.
		if(AppHash.Instance().StockTypeDisplay==0) {

			List<StockEntity> compressedStockStatus = MergeStockByQtyPerCase(stockStatus);
			// Merging shortens the list only when at least one product has more than one row, so
			// otherwise nothing here is rewritten.
			if(compressedStockStatus.size()<stockStatus.size()) {
				Map<String, Integer> mergeCounterMap = new HashMap<String, Integer>();
				Map<String, StockEntity> compressedStockEntityForEachProductMap = new HashMap<String, StockEntity>();
                for (StockEntity compressedEntity:compressedStockStatus) {
                    compressedStockEntityForEachProductMap.put(compressedEntity.getProductCode(), compressedEntity);
                }
				Set<String> productForWhichWeAlreadyChangeValues = new HashSet<String>();
				// Counts the rows per product code to find the products that were split.
				for (StockEntity stockEntity:stockStatus) {
					if(mergeCounterMap.containsKey(stockEntity.getProductCode())) {
						mergeCounterMap.put(stockEntity.getProductCode(), mergeCounterMap.get(stockEntity.getProductCode()) + 1);
					} else {

						mergeCounterMap.put(stockEntity.getProductCode(), 1);
					}
				}

				// For each split product, the first row is kept and rewritten to the merged unit
				// totals, with all case fields zeroed and QtyPerCase set to 1; later rows of that
				// product are removed through the iterator so the list is not changed under a
				// for-each. Example: rows of 2 cases of 12 plus 3 units and 1 case of 6 become one
				// row of 33 units.
				for (Iterator<StockEntity> iterator = stockStatus.iterator(); iterator.hasNext();) {

                    StockEntity stockEntity = iterator.next();
					if(mergeCounterMap.get(stockEntity.getProductCode())>1) {
						if(productForWhichWeAlreadyChangeValues.contains(stockEntity.getProductCode())) {
							iterator.remove();
						} else {
							productForWhichWeAlreadyChangeValues.add(stockEntity.getProductCode());
							stockEntity.setUnitQty(compressedStockEntityForEachProductMap.get(stockEntity.getProductCode()).GetStockInUnits());
							stockEntity.setExtraUnitQty(compressedStockEntityForEachProductMap.get(stockEntity.getProductCode()).GetExtraStockInUnits());
							stockEntity.setDamagedUnitQty(compressedStockEntityForEachProductMap.get(stockEntity.getProductCode()).GetDmgStockInUnits());
							stockEntity.setLoadedUnitQty(compressedStockEntityForEachProductMap.get(stockEntity.getProductCode()).GetLoadedStockInUnits());
							stockEntity.setSoldUnitQty(compressedStockEntityForEachProductMap.get(stockEntity.getProductCode()).GetSoldStockInUnits());
							stockEntity.setReturnedUnitQty(compressedStockEntityForEachProductMap.get(stockEntity.getProductCode()).GetReturnedStockInUnits());
							stockEntity.setCaseQty(0);
							stockEntity.setExtraCaseQty(0);
							stockEntity.setDamagedCaseQty(0);
							stockEntity.setLoadedCaseQty(0);
							stockEntity.setSoldCaseQty(0);
							stockEntity.setReturnedCaseQty(0);
							stockEntity.setQtyPerCase(1);
						}

					}
				}
			}
				
		}

			// Every status product gets a counted entity. It is either the one from the copy,
			// removed there so it is not handled a second time, or an all-zero entity with the
			// same QtyPerCase, which stands for nothing counted.
			for (StockEntity entity : stockStatus) {
				
				StockEntity countedStockEntity = null; 
				if (countedStockMapClone.containsKey(entity.getProductCode())) {
					countedStockEntity = countedStockMapClone.get(entity.getProductCode());
					countedStockMapClone.remove(entity.getProductCode());
				} else {
					countedStockEntity =  new StockEntity();
					countedStockEntity.setCaseQty(0);
					countedStockEntity.setDamagedCaseQty(0);
					countedStockEntity.setDamagedUnitQty(0);
					countedStockEntity.setUnitQty(0);
					countedStockEntity.setQtyPerCase(entity.getQtyPerCase());
				}
				
				// Only products whose quantities differ, as judged by IsSameQuantities, are
				// recorded.
				if (!entity.IsSameQuantities(countedStockEntity)) {
					stockDifferences.put(entity.getProductCode(), new StockDifference(countedStockEntity, entity));
				}
					
				
				
			}	
		
			// A counted product with no status row is compared against an all-zero status entity
			// that carries the counted name and QtyPerCase, so an over-count shows as a
			// difference.
			for (StockEntity  countedStockEntity: countedStockMapClone.values()) {
				if (!stockDifferences.containsKey(countedStockEntity.getProductCode())) {
					StockEntity entity = new StockEntity();
					entity.setProductCode(countedStockEntity.getProductCode());
					entity.setProductName(countedStockEntity.getProductName());
					entity.setCaseQty(0);
					entity.setDamagedCaseQty(0);
					entity.setDamagedUnitQty(0);
					entity.setUnitQty(0);
					entity.setQtyPerCase(countedStockEntity.getQtyPerCase());
					if (!entity.IsSameQuantities(countedStockEntity)) {
						stockDifferences.put(countedStockEntity.getProductCode(), new StockDifference(countedStockEntity, entity));
					}
				}
			}
		
		 return new ArrayList<StockDifference>(stockDifferences.values());
	}

	/**
	 * Deletes the stock rows of stockId; a null id deletes every row of the Stock table.
	 */
	public static void ResetStock(Context context, String stockId) {

		DBHelper.RunSQL(context, "AskiDB.db", stockId != null ? "DELETE FROM Stock  WHERE StockId = '" + AppUtils.escapeSqlQuotes(stockId) + "'" : "DELETE FROM Stock ");
		
	}

	
	
	/**
	 * Defect keeps entities with a positive damaged case or unit quantity, Regular returns a copy
	 * of the whole list, and any other mode returns an empty list. The input list itself is not
	 * modified.
	 */
	public static List<StockEntity> getFilteredListByType(List<StockEntity> stockEntityList, StockStatus.eStockStatusMode currentFilterMode) {
		
		List<StockEntity> result = new ArrayList<StockEntity>();
		switch (currentFilterMode) {
		case Defect:
			for (StockEntity entity : stockEntityList) {
				if (entity.getDamagedUnitQty() > 0 || entity.getDamagedCaseQty() > 0)
					result.add(entity);
			}
			break;

		case Regular:
			result.addAll(stockEntityList);
			break;
		default:
			break;
		}
		
		return result;
	}

	/**
	 * Delegates to the next overload with bToday false, which means no period filter.
	 */
	public static ArrayList<StockEntity> GetStockStatus(Context context, boolean isWithMovement, String stockId) {
		return GetStockStatus(context,isWithMovement,false, stockId);
	}
	/**
	 * When bToday is true, a period whose start and end are both the current time is built, and
	 * getPeriodQueryString turns it into a single-day equality on ActivityTable.StartDate. When it
	 * is false, a null period is passed and no date filter is added.
	 */
	public static ArrayList<StockEntity> GetStockStatus(Context context, boolean isWithMovement,boolean bToday, String stockId) {
		return getStockStatus(context, isWithMovement, bToday ? new Period(new Date(),new Date()) : null,  stockId);
	}
	
	public static ArrayList<StockEntity> GetStockStatus(Context context, boolean isWithMovement, Period filterPeriod, String stockId){
		return getStockStatus(context,isWithMovement,filterPeriod, stockId);
	}
	
	 
	
 	/**
 	 * Folds all rows of each product into one StockEntityInUnits whose quantities are the case
 	 * quantity times QtyPerCase plus the unit quantity, summed over the rows. The name comes from
 	 * the first row seen and the father flag from the last. The result follows HashMap order, not
 	 * the input order.
 	 */
 	public static List<StockEntity> MergeStockByQtyPerCase(List<StockEntity> stockList) {
		
		Map<String, StockEntityInUnits> stockStatus = new HashMap<String, StockEntityInUnits>(); 
		List<StockEntity> statusResult = new ArrayList<StockEntity>(); 
		for (StockEntity entity : stockList) {
			if (stockStatus.containsKey(entity.getProductCode())) {
				addStockEntityInUnitsData(stockStatus.get(entity.getProductCode()), entity);
			} else {
				StockEntityInUnits stockEntityInUnits = new StockEntityInUnits();
				stockEntityInUnits.setProductCode(entity.getProductCode());
				stockEntityInUnits.setProductName(entity.getProductName());
				addStockEntityInUnitsData(stockEntityInUnits, entity);
				stockStatus.put(entity.getProductCode(), stockEntityInUnits);
			}
		}
		statusResult.addAll(stockStatus.values());
		return statusResult;
	}

	/**
	 * Adds one row's quantities into the running totals; available stock is already in units, so
	 * it is added as is. Example: 2 cases of 12 and 3 units add 27 to the stock total.
	 */
	private static void addStockEntityInUnitsData(
			StockEntityInUnits stockEntityInUnits, StockEntity entity) {
			stockEntityInUnits.addStockInUnits(entity.getCaseQty()*entity.getQtyPerCase() + entity.getUnitQty());
			stockEntityInUnits.addExtraStockInUnits(entity.getExtraCaseQty()*entity.getQtyPerCase() + entity.getExtraUnitQty());
			stockEntityInUnits.addDmgStockInUnits(entity.getDamagedCaseQty()*entity.getQtyPerCase() + entity.getDamagedUnitQty());
			stockEntityInUnits.setAvailableStockInUnits(stockEntityInUnits.getAvailableStockInUnits() + entity.getAvailableStockInUnits());
			stockEntityInUnits.addLoadedStockInUnits(entity.getLoadedCaseQty()*entity.getQtyPerCase() + entity.getLoadedUnitQty());
			stockEntityInUnits.addSoldStockInUnits(entity.getSoldCaseQty()*entity.getQtyPerCase() + entity.getSoldUnitQty());
			stockEntityInUnits.addReturnedStockInUnits(entity.getReturnedCaseQty()*entity.getQtyPerCase() + entity.getReturnedUnitQty());
		    stockEntityInUnits.setIsFather(entity.IsFather());
			
			
	}
	
	/**
	 * Builds the status list. First the local query runs, and each row's available stock is
	 * reduced by the planned quantities of stockId. When sharing is on, the shared databases are
	 * queried with initiate rows excluded, and each shared entity is either merged into an equal
	 * entity already in the list or appended; planned stock is subtracted only from local rows.
	 * When father/son stock is enabled, father entities are then built from their sons' stock.
	 */
	private static ArrayList<StockEntity> getStockStatus(Context context, boolean isWithMovement, Period filterPeriod, String stockId){
	
		String queryLocal = createStockStatusQuery(isWithMovement,filterPeriod, false, stockId);
	
		Map<String, Double> plannedStock = StockManager.GetPlannedStock(context, stockId);
		
		ArrayList<StockEntity> result = createStockList(DBHelper.executeQueryReturnList(context, "AskiDB.db", queryLocal), isWithMovement, plannedStock);

		if (AppHash.Instance().IsShareDataBetweenManagerAndUser) {
			
			String queryShared = createStockStatusQuery(isWithMovement,filterPeriod, true, stockId);
			
			List<QueryResult> queryResults = DBHelper.ExecuteQueryReturnList(context, EnumSet.of(DBHelper.eDatabaseType.SharedManagerAndUser),	queryShared);

			for (QueryResult queryResult : queryResults) {
				
				ArrayList<StockEntity> sharedResult = createStockList(queryResult.getResults(), isWithMovement, null);

				for (StockEntity entity : sharedResult) {
					// contains and lastIndexOf go through StockEntity.equals, so that method
					// decides which entities count as the same product.
					if (result.contains(entity))
						result.get(result.lastIndexOf(entity)).MergeWith(entity);
					else result.add(entity);
				}

			}
		}
		
		
		if (AppHash.Instance().IsStockFatherSon)
		{
		    try {
		    	Map<String, Map<String, Double>> FatherSon = GetStockFatherSon();
		    	Map<String, StockQuantities> RestStock = new HashMap<String, StockQuantities>();
		    	Map<String, StockQuantities> SonStock = new HashMap<String, StockQuantities>();
		    	
		    	if (FatherSon.size() > 0)
		    	{
		    		
		    		// RestStock collects the stock and damaged stock, in units, of every product
		    		// that is not itself a father in the hierarchy, summed over its rows.
		    		for(StockEntity stockEntry:result)
		    		{
		    			String ProductKey = stockEntry.getProductCode();
		    			
		    			if (FatherSon.containsKey(ProductKey))
		    			{}
		    			else
		    			{
		    				if (!RestStock.containsKey(ProductKey))
		    					RestStock.put(ProductKey, new StockQuantities());
		    				
		    	    		RestStock.get(ProductKey).StockInUnits = RestStock.get(ProductKey).StockInUnits + stockEntry.GetStockInUnits();
		    	    		RestStock.get(ProductKey).DamageStockInUnits = RestStock.get(ProductKey).DamageStockInUnits+ stockEntry.GetDmgStockInUnits();
		    			}
		    			
		    			
		    		}

					// A father's quantity is the number of full son sets in stock; fathers missing any son are skipped
					Iterator<Map.Entry<String, Map<String, Double>>> it = FatherSon.entrySet().iterator();
					ExcistChecksDone:
					while (it.hasNext()) 
					{
						// The value -1 marks that no son has been seen yet for this father. The
						// first son's ratio replaces it, and later sons can only lower it.
						// Example: son A needs 2 and has 10 units and son B needs 3 and has 9, so
						// ToAdd is min(5, 3) = 3. The ratio is not rounded, so 9 units at 2 per
						// father gives 4.5.
						double ToAdd = -1;
						Map.Entry<String, Map<String, Double>> cList = it.next();
						Map<String, Double> FatherList = cList.getValue();
						Iterator<Map.Entry<String, Double>> SonsList = FatherList.entrySet().iterator();
						while (SonsList.hasNext())
						{
							Map.Entry<String, Double> currentSon = SonsList.next();
							String SearchProductId = currentSon.getKey();
							double Quantity = currentSon.getValue();
							if (RestStock.containsKey(SearchProductId))
							{
								double SonQuantity = RestStock.get(SearchProductId).StockInUnits;
								if (ToAdd==-1)
									ToAdd = SonQuantity/Quantity;
								ToAdd = Math.min(ToAdd, SonQuantity/Quantity);
							}
							else
								continue ExcistChecksDone;
				
						}
						
						// A father is used only when its ratio is positive; a father with an empty
						// son map keeps -1 and is skipped as well.
						if (ToAdd>0)
						{
							String FatherProductId = cList.getKey();
							if (RestStock.containsKey(FatherProductId))
							{
								for(StockEntity stockEntry:result)
								{
									String ProductKey = stockEntry.getProductCode();
									
									if (ProductKey.equals(ToAdd))
									{
										double currentqty = stockEntry.getUnitQty();
		    							currentqty += ToAdd;
		    							stockEntry.setUnitQty(currentqty);
		    							break;
									}
								}
							}
							else
							{
								// SonStock is keyed by father id, and each father appears once as
								// a key of the hierarchy map, so each father is added at most once
								// below.
								StockQuantities newStockQuantity = new StockQuantities(); 
								newStockQuantity.StockInUnits = ToAdd;
								SonStock.put(FatherProductId, newStockQuantity);
							}
						}
						
						
					}
		    	
		    		
		    	}
		    	
		    	
		    	// Each new father takes its name, package and QtyPerCase from ProductDetails and
		    	// its unit quantity from the son ratio. It is flagged as a father, and its
		    	// available stock equals its stock in units, so no planned stock is subtracted
		    	// from it.
		    	if (SonStock.size() > 0)
		    	{
		    		Iterator<Map.Entry<String, StockQuantities>> it = SonStock.entrySet().iterator();
					while (it.hasNext()) 
					{
						Map.Entry<String, StockQuantities> pairs = it.next();
						String FatherId = pairs.getKey();
						
						StockEntity newStockEntity = new StockEntity();
						
						ProductDetails extraDetails = ProductDetails.get(FatherId, EnumSet.of(ProductDetails.eProductField.Name, ProductDetails.eProductField.QtyPerCase,
								ProductDetails.eProductField.PackageId));
						
						newStockEntity.PackageName = extraDetails.getData().get(ProductDetails.eProductField.PackageId);
						newStockEntity.setProductCode(FatherId);
						newStockEntity.setProductName(extraDetails.getData().get(ProductDetails.eProductField.Name));;

						
						newStockEntity.setUnitQty(pairs.getValue().StockInUnits);
						newStockEntity.setDamagedUnitQty(pairs.getValue().DamageStockInUnits);;

	    				String sQty = extraDetails.getData().get(ProductDetails.eProductField.QtyPerCase);
	    				// A QtyPerCase that fails to parse throws out to the catch below, which
	    				// stops adding fathers; entities already appended stay in the result.
	    				double Qty = Double.parseDouble(sQty);
	    				
	    					newStockEntity.setQtyPerCase(Qty);
	    				
	    				// With StockTypeDisplay 2, the unit total is re-split into whole cases and
	    				// remaining units through getProductQuantities, as createStockList does
	    				// for database rows.
	    				if (AppHash.Instance().StockTypeDisplay== 2)
	    				{
	    					int qtyType = newStockEntity.getQtytype();
	    					

	    					ProductQuantities quantities = getProductQuantities(newStockEntity.GetStockInUnits(), newStockEntity.getQtyPerCase(), qtyType);
	    					
	    					newStockEntity.setCaseQty(quantities.getCases());
	    					newStockEntity.setUnitQty(quantities.getUnits());

	    					quantities = getProductQuantities(newStockEntity.GetDmgStockInUnits(), newStockEntity.getQtyPerCase(), qtyType);

	    					newStockEntity.setDamagedCaseQty(quantities.getCases());
	    					newStockEntity.setDamagedUnitQty(quantities.getUnits());
	    					
	    					quantities = getProductQuantities(newStockEntity.GetExtraStockInUnits(), newStockEntity.getQtyPerCase(), qtyType);

	    					newStockEntity.setExtraCaseQty(quantities.getCases());
	    					newStockEntity.setExtraUnitQty(quantities.getUnits());

	    					
	    				}

						newStockEntity.setAvailableStockInUnits(newStockEntity.GetStockInUnits());
		    			newStockEntity.setIsFather(true);
		    						    			
		    			result.add(newStockEntity);
		    			
					}
		    	}

		    }
		    catch (Exception ex) {      
		      
		    }
		}
		return result;
	}
	
	 
	
	 
	
	/**
	 * Turns aggregated status rows into StockEntity objects. QtyType, the summed case and unit
	 * quantities and QtyPerCase are parsed with no guard, so a missing or non-numeric value throws
	 * to the caller. The damaged, extra and package fields are optional, and their setters are
	 * skipped when reading them fails. Rows whose quantities are all zero are dropped.
	 */
	private static ArrayList<StockEntity> createStockList(List<Map<String, String>> queryResults,boolean isWithMovement, Map<String, Double> plannedStock){
		ArrayList<StockEntity> result = new ArrayList<StockEntity>();
		for(Map<String, String> res : queryResults){
			StockEntity ent = new StockEntity();
			 
			try {
				ent.PackageName = res.get("PackageName");
			} catch (Exception e) {
				 
			}
			
			
			ent.setQtytype(Integer.parseInt(res.get("QtyType")));
			ent.setProductCode(res.get("product_code"));
			ent.setProductName(res.get("ProductName"));
			double qty = Double.parseDouble(res.get("SumCaseQty"));
			ent.setCaseQty(qty);
			double qty1 =  Double.parseDouble(res.get("SumUnitQty"));
			ent.setUnitQty(qty1);
			try {
				ent.setDamagedCaseQty(Double.parseDouble(res.get("SumDamagedCaseQty")));
			} catch (Exception e) {
				 
			}
			
			try {
				ent.setDamagedUnitQty(Double.parseDouble(res.get("SumDamagedUnitQty")));
			} catch (Exception e) {
				 
			}
			ent.setQtyPerCase(Double.parseDouble(res.get("QtyPerCase")));
			
			try {
				ent.setExtraCaseQty(Double.parseDouble(res.get("SumExtraQtyCases"))); 
			} catch (Exception e) {
				 
			}
			
			try {
				ent.setExtraUnitQty(Double.parseDouble(res.get("SumExtraQtyUnits"))); 
			} catch (Exception e) {
				 
			}
			
			
			// StockTypeDisplay 2 re-expresses each quantity pair as total units split into whole
			// cases and leftover units. Example: if GetStockInUnits gives 37 and QtyPerCase is 12,
			// the entity ends with 3 cases and 1 unit.
			if (AppHash.Instance().StockTypeDisplay== 2)
			{
				int qtyType = ent.getQtytype();
				

				ProductQuantities quantities = getProductQuantities(ent.GetStockInUnits(), ent.getQtyPerCase(), qtyType);
				
				ent.setCaseQty(quantities.getCases());
				ent.setUnitQty(quantities.getUnits());

				quantities = getProductQuantities(ent.GetDmgStockInUnits(), ent.getQtyPerCase(), qtyType);

				ent.setDamagedCaseQty(quantities.getCases());
				ent.setDamagedUnitQty(quantities.getUnits());
				
				quantities = getProductQuantities(ent.GetExtraStockInUnits(), ent.getQtyPerCase(), qtyType);

				ent.setExtraCaseQty(quantities.getCases());
				ent.setExtraUnitQty(quantities.getUnits());

				
			}

			// The movement columns exist only in the movement query. Sold and returned amounts are
			// stored as absolute values because the query sums them with their sign. Loaded and
			// downloaded keep their sign, so downloads stay negative.
			if (isWithMovement) {
				ent.setSoldCaseQty(Math.abs(Double.parseDouble(res.get("SoldCase"))));
				ent.setSoldUnitQty(Math.abs(Double.parseDouble(res.get("SoldUnits"))));
				ent.setReturnedCaseQty(Math.abs(Double.parseDouble(res.get("ReturnedCase"))));
				ent.setReturnedUnitQty(Math.abs(Double.parseDouble(res.get("ReturnedUnits"))));
				
				ent.setLoadedCaseQty(Double.parseDouble(res.get("LoadedCase")));
				ent.setLoadedUnitQty(Double.parseDouble(res.get("LoadedUnits")));
				ent.setDownloadedCaseQty(Double.parseDouble(res.get("DownloadedCase")));
				ent.setDownloadedUnitQty(Double.parseDouble(res.get("DownloadedUnits")));
				
				ent.setDamagedSoldCaseQty(Math.abs(Double.parseDouble(res.get("DamagedSoldCase"))));
				ent.setDamagedSoldUnitQty(Math.abs(Double.parseDouble(res.get("DamagedSoldUnits"))));
				ent.setDamagedReturnedCaseQty(Math.abs(Double.parseDouble(res.get("DamagedReturnedCase"))));
				ent.setDamagedReturnedUnitQty(Math.abs(Double.parseDouble(res.get("DamagedReturnedUnits"))));
				
				ent.setDamagedLoadedCaseQty(Double.parseDouble(res.get("DamagedLoadedCase")));
				ent.setDamagedLoadedUnitQty(Double.parseDouble(res.get("DamagedLoadedUnits")));
				ent.setDamagedDownloadedCaseQty(Double.parseDouble(res.get("DamagedDownloadedCase")));
				ent.setDamagedDownloadedUnitQty(Double.parseDouble(res.get("DamagedDownloadedUnits")));
				
				
			}
			
			// Available stock is the stock in units minus the product's planned quantity plus
			// bonus. Shared rows pass a null map, so they keep their full stock.
			if (plannedStock != null && plannedStock.containsKey(res.get("product_code"))) {
				
				ent.setAvailableStockInUnits(ent.GetStockInUnits()- plannedStock.get(res.get("product_code")));
			} else {
				ent.setAvailableStockInUnits(ent.GetStockInUnits());
			}
			// Drops a row when every stock, movement and extra field is zero, for example when a
			// product's movements add up to nothing.
			if(ent.getCaseQty() != 0 || ent.getUnitQty() != 0 || ent.getDamagedCaseQty() != 0 || ent.getDamagedUnitQty() != 0 || ent.getSoldCaseQty() != 0 || ent.getSoldUnitQty() != 0 || ent.getReturnedCaseQty() != 0 || ent.getReturnedUnitQty() != 0
					|| ent.getLoadedCaseQty() != 0 || ent.getLoadedUnitQty() != 0 || ent.getDownloadedCaseQty() != 0 || ent.getDownloadedUnitQty() != 0
					|| ent.getDamagedSoldCaseQty() != 0 || ent.getDamagedSoldUnitQty() != 0 || ent.getDamagedReturnedCaseQty() != 0 || ent.getDamagedReturnedUnitQty() != 0
					|| ent.getDamagedLoadedCaseQty() != 0 || ent.getDamagedLoadedUnitQty() != 0 || ent.getDamagedDownloadedCaseQty() != 0 || ent.getDamagedDownloadedUnitQty() != 0
					|| ent.getExtraCaseQty() != 0 || ent.getExtraUnitQty() != 0)
				result.add(ent);
		}
	
		return result;
	}

	// Splits a quantity in units into whole cases and remaining units
	private static ProductQuantities getProductQuantities(double grossQty, double qtyPerCase, int qtyType) {
		double cases = 0;
		
		// For whole-unit types, grossQty is truncated toward zero and the case count is truncated
		// too, and the units get whatever is left. Example: 25.7 units with 12 per case becomes
		// 25, then 2 cases and 1 unit; -25 gives -2 cases and -1 unit. A QtyPerCase below 1
		// truncates to 0, so no cases are formed and the whole amount stays as units.
		if (!IsDecimalWeight(qtyType))
		{
			grossQty = (int)grossQty;
			if ((int)qtyPerCase > 0)
			{
				// Below one full case, judged by absolute value, the case count stays 0, so 5
				// units with 12 per case stay 5 units.
				cases = Math.abs(grossQty) >= qtyPerCase ? grossQty / qtyPerCase : 0;
				cases = (int) cases;
			}
			if ((int)qtyPerCase > 0)
				
				grossQty = (int)(grossQty - qtyPerCase * cases);
		}
		else {
			// Decimal-weight types keep fractions. The case count is the plain quotient once the
			// amount reaches a full case, so 30 with 12 per case gives 2.5 cases and 0 units,
			// while 5.5 with 12 per case stays 5.5 units.
			if( qtyPerCase > 0)
				cases = Math.abs(grossQty) >= qtyPerCase ? grossQty / qtyPerCase : 0;
			if( qtyPerCase > 0)
				grossQty = grossQty - qtyPerCase * cases;
		}
		ProductQuantities po = new ProductQuantities();
		po.setCases(cases);
		po.setUnits(grossQty);
		return po;
	}

	/**
	 * qtyType 1 is the only value treated as a decimal weight.
	 */
	public static boolean IsDecimalWeight(int qtyType) {
		return qtyType == 1;
	}
 
	/**
	 * Lists each stock movement of one product: local rows first, then rows from every shared
	 * database, with initiate rows left out of the shared ones. Each row's quantities and flags
	 * are parsed with no guard, so a missing column throws. The caller's qtyType is used for every
	 * row when StockTypeDisplay is 2.
	 */
	public static List<ProductStockActivity> getProductStockActivities(Context context, String productCode,int qtyType, Period period) {
		String queryLocal = getProductStockQuery(context,productCode, period,false);
		List<ProductStockActivity> productStockActivities = new ArrayList<ProductStockActivity>();
		List<Map<String, String>> results = DBHelper.runQueryReturnList(context, "AskiDB.db", queryLocal);

		if (AppHash.Instance().IsShareDataBetweenManagerAndUser) {

			String queryShared = getProductStockQuery(context,productCode, period,true);
			
			List<QueryResult> queryResults = DBHelper.ExecuteQueryReturnList(context, EnumSet.of(DBHelper.eDatabaseType.SharedManagerAndUser), queryShared);

			for (QueryResult queryResult : queryResults)
				results.addAll(queryResult.getResults());

		}
		
		for(Map<String, String> res : results){
			ProductStockActivity activity = new ProductStockActivity();
			activity.setQtyPerCase(Double.parseDouble(res.get("QtyPerCase")));
			activity.setQtyCase(Double.parseDouble(res.get("CaseQty")));
			activity.setQtyUnit(Double.parseDouble(res.get("UnitQty")));
			activity.setDamagedQtyCase(Double.parseDouble(res.get("DamagedCaseQty")));
			activity.setDamagedQtyUnit(Double.parseDouble(res.get("DamagedUnitQty")));
			
			activity.setExtraQtyCase(Double.parseDouble(res.get("ExtraQtyCases")));
			activity.setExtraQtyUnit(Double.parseDouble(res.get("ExtraQtyUnits")));
			
			activity.setCustDocFlag(Integer.parseInt(res.get("CustDocFlag")));
			activity.setDate(DateTimeUtils.Converter.Convert(res.get("StartDate")));
			// The customer is set only when both its id and its name are non-empty, so internal
			// movements carry no customer.
			if (!AppUtils.isEmpty3(res.get("CustomerIdDoc")) && !AppUtils.isEmpty3(res.get("CustomerNameDoc"))) {
                activity.setCustomerId(res.get("CustomerIdDoc"));
                activity.setCustomerName(res.get("CustomerNameDoc"));
            }

			
			// Re-splits each pair through its total in units. Example: 2 cases of 6 and 8 units
			// make 20 units, which becomes 3 cases and 2 units.
			if (AppHash.Instance().StockTypeDisplay == 2)
			{

				ProductQuantities quantities = getProductQuantities(activity.getQtyPerCase() * activity.getQtyCase() + activity.getQtyUnit(), activity.getQtyPerCase(), qtyType);

				activity.setQtyCase(quantities.getCases());
				activity.setQtyUnit(quantities.getUnits());

				quantities = getProductQuantities(activity.getQtyPerCase() * activity.getDamagedQtyCase() + activity.getDamagedQtyUnit(), activity.getQtyPerCase(),
						qtyType);

				activity.setDamagedQtyCase(quantities.getCases());
				activity.setDamagedQtyUnit(quantities.getUnits());
				
				quantities = getProductQuantities(activity.getQtyPerCase() * activity.getExtraQtyCase() + activity.getExtraQtyUnit(), activity.getQtyPerCase(),
						qtyType);

				activity.setExtraQtyCase(quantities.getCases());
				activity.setExtraQtyUnit(quantities.getUnits());

			}
			
			productStockActivities.add(activity);
		}
		
		
		
		return productStockActivities;
	}
	
	/**
	 * Builds the movement query for one product: Stock rows joined to their activity to get the
	 * date, with the product id quote-escaped and an optional period condition. Shared queries
	 * exclude rows with IsInitiate 1. A builder failure is ignored, and null is returned.
	 */
	public static String getProductStockQuery(Context context, String productId, Period filterPeriod, boolean isTakeFromShareDB){
		SelectQueryBuilder sqb = new SelectQueryBuilder();
 		String periodStr = getPeriodQueryString(filterPeriod);
 		sqb.addSelect("QtyPerCase");
 		sqb.addSelect("CaseQty");
 		sqb.addSelect("UnitQty");   
 		sqb.addSelect("DamagedCaseQty");
 		sqb.addSelect("DamagedUnitQty");
 		sqb.addSelect("ExtraQtyCases");
 		sqb.addSelect("ExtraQtyUnits");
 		sqb.addSelect("CustDocFlag");
         sqb.addSelect("ActivityTable.CustIDout as CustomerIdDoc");
         sqb.addSelect("ActivityTable.CustName as CustomerNameDoc");
 		sqb.addSelect("ActivityTable.StartDate");
 		sqb.addFrom("Stock");
 		sqb.addFrom("ActivityTable");
 		
 		sqb.addWhere("ActivityTable._id = Stock.activity_id");
 		sqb.addWhere("product_code = '" + AppUtils.escapeSqlQuotes(productId) +"'");
 		if(!AppUtils.isEmpty3(periodStr)){
 			sqb.addWhere(periodStr);
 		}
 		if (isTakeFromShareDB)
 			sqb.addWhere("Stock.IsInitiate <> 1");
        String query = null;
		try {
			query = sqb.build();
		} catch (SelectQueryBuilder.SelectQueryBuilderException e) {
		}
		return query;
	}
 
	/**
	 * Builds the status aggregate, one row per product and QtyPerCase (and per package when
	 * IsGetStockPackageGroup is on), summing each quantity column. ActivityTable is joined only
	 * when a period condition exists, so unfiltered status does not depend on activity rows. If
	 * the builder fails, the stack trace is printed and null is returned.
	 */
	private static String createStockStatusQuery(boolean isWithMovement,Period filterPeriod, boolean isTakeFromShareDB, String stockId){
		
		SelectQueryBuilder sqb = new SelectQueryBuilder();
		String periodStr = getPeriodQueryString(filterPeriod);
		sqb.addSelect("product_code"); 
		sqb.addSelect("QtyPerCase");
		// Without package grouping, an empty PackageName is selected so the column still exists in
		// every result row.
		if (AppHash.Instance().IsGetStockPackageGroup)		
			sqb.addSelect("PackageName");
		else
			sqb.addSelect("'' as PackageName");
		// min() picks a single name and QtyType per group, because neither is a grouping column.
		sqb.addSelect("min(ProductName) as ProductName");
		sqb.addSelect("SUM(CaseQty) AS SumCaseQty");
		sqb.addSelect("SUM(UnitQty) AS SumUnitQty");
		sqb.addSelect("SUM(DamagedCaseQty) AS SumDamagedCaseQty"); 
		sqb.addSelect("SUM(DamagedUnitQty) AS SumDamagedUnitQty"); 
		sqb.addSelect("SUM(ExtraQtyCases) AS SumExtraQtyCases"); 
		sqb.addSelect("SUM(ExtraQtyUnits) AS SumExtraQtyUnits"); 
		sqb.addSelect("min(QtyType) as QtyType");
		
		if(isWithMovement){

			// Movement split: with CustDocFlag 1, negative quantities sum into sold and positive
			// ones into returned; with CustDocFlag 0, positive quantities sum into loaded and
			// negative ones into downloaded. The damaged columns follow the same rules.
			sqb.addSelect("SUM(case when CustDocFlag=1 THEN (case when CaseQty<0 then CaseQty else 0 end) else 0 end) as SoldCase");
			sqb.addSelect("SUM(case when CustDocFlag=1 THEN (case when UnitQty<0 then UnitQty else 0 end) else 0 end) as SoldUnits");
			sqb.addSelect("SUM(case when CustDocFlag=1 THEN (case when CaseQty>0 then CaseQty else 0 end) else 0 end) as ReturnedCase");
			sqb.addSelect("SUM(case when CustDocFlag=1 THEN (case when UnitQty>0 then UnitQty else 0 end) else 0 end) as ReturnedUnits");
			sqb.addSelect("SUM(case when CustDocFlag=0 THEN (case when CaseQty>0 then CaseQty else 0 end) else 0 end) as LoadedCase");
			sqb.addSelect("SUM(case when CustDocFlag=0 THEN (case when UnitQty>0 then UnitQty else 0 end) else 0 end) as LoadedUnits");
			sqb.addSelect("SUM(case when CustDocFlag=0 THEN (case when CaseQty<0 then CaseQty else 0 end) else 0 end) as DownloadedCase");
			sqb.addSelect("SUM(case when CustDocFlag=0 THEN (case when UnitQty<0 then UnitQty else 0 end) else 0 end) as DownloadedUnits");

			sqb.addSelect("SUM(case when CustDocFlag=1 THEN (case when DamagedCaseQty<0 then DamagedCaseQty else 0 end) else 0 end) as DamagedSoldCase");
			sqb.addSelect("SUM(case when CustDocFlag=1 THEN (case when DamagedUnitQty<0 then DamagedUnitQty else 0 end) else 0 end) as DamagedSoldUnits");
			sqb.addSelect("SUM(case when CustDocFlag=1 THEN (case when DamagedCaseQty>0 then DamagedCaseQty else 0 end) else 0 end) as DamagedReturnedCase");
			sqb.addSelect("SUM(case when CustDocFlag=1 THEN (case when DamagedUnitQty>0 then DamagedUnitQty else 0 end) else 0 end) as DamagedReturnedUnits");
			sqb.addSelect("SUM(case when CustDocFlag=0 THEN (case when DamagedCaseQty>0 then DamagedCaseQty else 0 end) else 0 end) as DamagedLoadedCase");
			sqb.addSelect("SUM(case when CustDocFlag=0 THEN (case when DamagedUnitQty>0 then DamagedUnitQty else 0 end) else 0 end) as DamagedLoadedUnits");
			sqb.addSelect("SUM(case when CustDocFlag=0 THEN (case when DamagedCaseQty<0 then DamagedCaseQty else 0 end) else 0 end) as DamagedDownloadedCase");
			sqb.addSelect("SUM(case when CustDocFlag=0 THEN (case when DamagedUnitQty<0 then DamagedUnitQty else 0 end) else 0 end) as DamagedDownloadedUnits");
		
		}
		
		 sqb.addFrom("Stock");
		if (!AppUtils.isEmpty3(periodStr)) {
			sqb.addFrom("ActivityTable");
			sqb.addWhere("ActivityTable._id = Stock.activity_id");
			sqb.addWhere(periodStr);
		}
		
		// Shared databases leave out rows with IsInitiate 1, so only rows other than initiate
		// stock are added onto the local totals.
		if (isTakeFromShareDB)
			sqb.addWhere("Stock.IsInitiate <> 1");

		// A null stockId adds no stock condition, so every stock is summed together.
		if (stockId != null)
			sqb.addWhere("Stock.StockId = '" + AppUtils.escapeSqlQuotes(stockId) + "'");
		
		sqb.addGroupBy("product_code");
		sqb.addGroupBy("QtyPerCase");
		
		if (AppHash.Instance().IsGetStockPackageGroup)
			sqb.addGroupBy("PackageName");
		
		String query = null;
		try {
			query = sqb.build();
		} catch (SelectQueryBuilder.SelectQueryBuilderException e) {
			e.printStackTrace();
		}
		return query;
	}

	
	/**
	 * Turns a period into a condition on ActivityTable.StartDate: an equality when both dates fall
	 * on the same day, otherwise a >= on the start and/or a <= on the end, joined by AND. A null
	 * period or two null dates give an empty string, which callers treat as no filter. Example: a
	 * period with only a start date gives StartDate >= that date.
	 */
	private static String getPeriodQueryString(Period filterPeriod) {
		String periodStr ="";
		if (filterPeriod != null) {
			if(filterPeriod.getFromDate() != null && filterPeriod.getToDate() != null && DateTimeUtils.IsDatesEquals(filterPeriod.getFromDate(), filterPeriod.getToDate())){
				periodStr = "ActivityTable.StartDate = "
						+ DateTimeUtils.Converter.ConvertDateToDatabaseFormatString(filterPeriod.getFromDate());
			}else{
				if(filterPeriod.getFromDate() != null)
					periodStr = "ActivityTable.StartDate >= "
							+ DateTimeUtils.Converter.ConvertDateToDatabaseFormatString(filterPeriod.getFromDate());  
				if(filterPeriod.getToDate() != null){
					if(filterPeriod.getFromDate() != null)
						periodStr = periodStr + " AND ";
					periodStr = periodStr + "ActivityTable.StartDate <= "
							+ DateTimeUtils.Converter.ConvertDateToDatabaseFormatString(filterPeriod.getToDate());
				}
			}
		}
		return periodStr;
	}
	
	/**
	 * Builds per-product totals in units across all pack sizes, as cases times QtyPerCase plus
	 * units, for both regular and damaged stock. Example: rows of 2 cases of 12 and 3 units plus 1
	 * case of 6 give 33.
	 */
	private static String createCurrentStockQuery(boolean isTakeFromShareDB, String stockId){
		SelectQueryBuilder sqb = new SelectQueryBuilder();
		 
  		sqb.addSelect("product_code");  
  		sqb.addSelect("SUM(CaseQty*QtyPerCase) + SUM(UnitQty) AS SumQtyUnits");
 		sqb.addSelect("SUM(DamagedCaseQty*QtyPerCase) + SUM(DamagedUnitQty) AS SumDamagedQtyUnits");
  		sqb.addFrom("Stock");
  		if (isTakeFromShareDB)
  			sqb.addWhere("Stock.IsInitiate <> 1");
  		
  		if (stockId != null)
  			sqb.addWhere("Stock.StockId = '" + AppUtils.escapeSqlQuotes(stockId) + "'");
  		
  		sqb.addGroupBy("product_code");
  		String query = null;
		try {
			query = sqb.build();
		} catch (SelectQueryBuilder.SelectQueryBuilderException e) {
			e.printStackTrace();
		}
		return query;
	}

	
	/**
	 * Loads saved counts keyed by product code, so a repeated product keeps the last row read.
	 * With isTakeFromShareDB, only rows marked BEFORE_CURRENT_EOD are read. The stockId condition
	 * is joined with AND or WHERE depending on whether the query already contains WHERE.
	 */
	public static Map<String, StockEntity> GetStockCountData(Context context, boolean isTakeFromShareDB, String stockId) {
		
		Map<String, StockEntity> result = new HashMap<String, StockEntity>();
		
		String queryLocal = isTakeFromShareDB 
								? "SELECT product_code, ProductName, CaseQty, UnitQty, DamagedCaseQty, DamagedUnitQty, QtyPerCase, CageQuantity, ExtraQtyCases, ExtraQtyUnits "
										+ "FROM StockCount  WHERE Manifest ='BEFORE_CURRENT_EOD'"
								: "SELECT product_code, ProductName, CaseQty, UnitQty, DamagedCaseQty, DamagedUnitQty, QtyPerCase, CageQuantity, ExtraQtyCases, ExtraQtyUnits "
										+ "FROM StockCount ";
					
		
		if (stockId != null)
			queryLocal+= (queryLocal.contains("WHERE")? " AND " : " WHERE ") + " StockId = '" + AppUtils.escapeSqlQuotes(stockId) + "' ";
			
			
		List<Map<String, String>>queryResults = DBHelper.runQueryReturnList(context, "AskiDB.db", queryLocal);
		
		for (Map<String, String> res : queryResults) {
			
			result.put(res.get("product_code"),
					new StockEntity(res));
			
		}
		return result;
	}

	/**
	 * Returns product code mapped to {units, damaged units, 0}. When sharing is on, the shared
	 * databases are queried without initiate rows. Their totals are added in place onto the local
	 * array, or stored as a new entry for products that only they hold.
	 */
	public static HashMap<String, double[]> GetCurrentStock(Context context, String stockId) {
		
		String queryLocal = createCurrentStockQuery(false, stockId);
		List<Map<String, String>> queryResults = DBHelper.runQueryReturnList(context,
				"AskiDB.db", queryLocal);
		HashMap<String, double[]> result = new HashMap<String, double[]>();
		for (Map<String, String> res : queryResults) {
   			
			double SumQtyUnits =  Double.parseDouble(res.get("SumQtyUnits"));
			double SumDamagedQtyUnits =  Double.parseDouble(res.get("SumDamagedQtyUnits"));
			result.put(res.get("product_code"),
					new double[] { SumQtyUnits, SumDamagedQtyUnits, 0 });
		}
		
		if (AppHash.Instance().IsShareDataBetweenManagerAndUser) {

			String queryShared = createCurrentStockQuery(true, stockId);
			List<QueryResult> queryResults2 = DBHelper.ExecuteQueryReturnList(context, EnumSet.of(DBHelper.eDatabaseType.SharedManagerAndUser),	queryShared);

			for (QueryResult queryResult : queryResults2) {

				for (Map<String, String> res : queryResult.getResults()) {
					if (result.containsKey(res.get("product_code"))) {
						double SumQtyUnits = Double.parseDouble(res.get("SumQtyUnits"));
						double SumDamagedQtyUnits = Double.parseDouble(res.get("SumDamagedQtyUnits"));
						
						double[] existingValues = result.get(res.get("product_code")); 
						
						
						existingValues[0] += SumQtyUnits;
						existingValues[1] += SumDamagedQtyUnits;
						
	
						result.put(res.get("product_code"), existingValues);
					}
					else {
						double SumQtyUnits =  Double.parseDouble(res.get("SumQtyUnits"));
						double SumDamagedQtyUnits =  Double.parseDouble(res.get("SumDamagedQtyUnits"));
						result.put(res.get("product_code"),
								new double[] { SumQtyUnits, SumDamagedQtyUnits, 0 });
					}
				}

			}
		}
		
		return result;
	}
 
	
	/**
	 * Loads all quantity groups through LoadStockQuantities.All.
	 */
	public static HashMap<String, double[]> GetStockData(Context context, String stockId) {
		return GetStockData(context, LoadStockQuantities.All, stockId);
	}
	
	/**
	 * Returns product code mapped to an array laid out by the STOCK_DATA_ indexes, built from the
	 * unfiltered status query without movement. Local rows are stored first, and shared rows are
	 * then added onto them through addStockDataToMap.
	 */
	public static HashMap<String, double[]> GetStockData(Context context, LoadStockQuantities loadQtys, String stockId) {
		
		String queryLocal = createStockStatusQuery(false ,null, false, stockId);
		ArrayList<Map<String , String>> queryResults = DBHelper.runQueryReturnList(context, "AskiDB.db", queryLocal);
		
		HashMap<String, double[]> result = new HashMap<String, double[]>();
		addStockDataToMap(result, queryResults, false, loadQtys);
		
		if (AppHash.Instance().IsShareDataBetweenManagerAndUser) {
			
			String queryShared = createStockStatusQuery(false, null, true, stockId);
			List<QueryResult> queryResults2 = DBHelper.ExecuteQueryReturnList(context, EnumSet.of(DBHelper.eDatabaseType.SharedManagerAndUser),	queryShared);

			for (QueryResult queryResult : queryResults2) {
				addStockDataToMap(result, queryResult.getResults(), true, loadQtys);
			}
		}
		
		return result;
	}
	
	
	/**
	 * Converts status rows into arrays. loadQtys chooses what is read: NotDamaged leaves the
	 * damaged pair at 0, and Damaged leaves the regular and extra quantities at 0. Any value that
	 * fails to parse stays 0. For a shared row of a product already present, every slot except
	 * QtyPerCase is added to the existing values, and QtyPerCase comes from the shared row.
	 */
	private static void addStockDataToMap(HashMap<String, double[]> result, List<Map<String, String>> queryResults, boolean isShared, LoadStockQuantities loadQtys) {
		for (Map<String, String> res : queryResults) {
			
			double SumCaseQty = 0;
			double SumUnitQty = 0;
			double SumExtraQtyCases = 0;
			double SumExtraQtyUnits = 0;
			if (loadQtys == LoadStockQuantities.All || loadQtys == LoadStockQuantities.NotDamaged) {
					try {
						SumCaseQty = Double.parseDouble(res.get("SumCaseQty"));
					} catch (Exception e) {


					}
					try {
						SumUnitQty = Double.parseDouble(res.get("SumUnitQty"));
					} catch (Exception e) {

					}
					
					// Both extra values share one try block, so if the case value parses and the
					// unit value fails, the case value is kept and the units stay 0.
					try {
						SumExtraQtyCases = Double.parseDouble(res.get("SumExtraQtyCases"));
						SumExtraQtyUnits = Double.parseDouble(res.get("SumExtraQtyUnits"));
					} catch (Exception e) {

					}


				}

			double QtyPerCase = 0;
			try {
				QtyPerCase = Double.parseDouble(res.get("QtyPerCase"));
			} catch (Exception e) {

			}

			double SumDamagedCaseQty = 0;
			double SumDamagedUnitQty = 0;
			if (loadQtys == LoadStockQuantities.All || loadQtys == LoadStockQuantities.Damaged) {
				try {
					SumDamagedCaseQty = Double.parseDouble(res.get("SumDamagedCaseQty"));
				} catch (Exception e) {

				}
				try {
					SumDamagedUnitQty = Double.parseDouble(res.get("SumDamagedUnitQty"));
				} catch (Exception e) {

				}
			}

			double SumCageQuantity = 0;

			int qtyType =0;
			try {
				qtyType = Integer.parseInt(res.get("QtyType"));
			} catch (Exception e) {

			}
			
			// StockTypeDisplay 2 re-splits each pair through its total in units. With QtyPerCase
			// 0, the total is just the unit quantity and no cases are formed.
			if (AppHash.Instance().StockTypeDisplay== 2)
			{
				ProductQuantities quantities = getProductQuantities(SumCaseQty*QtyPerCase + SumUnitQty, QtyPerCase, qtyType);

				SumCaseQty = quantities.getCases();
				SumUnitQty = quantities.getUnits();

				quantities = getProductQuantities(SumDamagedCaseQty*QtyPerCase + SumDamagedUnitQty, QtyPerCase, qtyType);

				SumDamagedCaseQty = quantities.getCases();
				SumDamagedUnitQty = quantities.getUnits();
				
				quantities = getProductQuantities(SumExtraQtyCases*QtyPerCase + SumExtraQtyUnits, QtyPerCase, qtyType);

				SumExtraQtyCases = quantities.getCases();
				SumExtraQtyUnits = quantities.getUnits();
				
			}

			if (isShared && result.containsKey(res.get("product_code"))) {
				
				double[] existingValues = result.get(res.get("product_code"));
				double[] sumArray = new double[]{SumCaseQty, SumUnitQty, SumDamagedCaseQty, SumDamagedUnitQty, QtyPerCase, SumCageQuantity, SumExtraQtyCases, SumExtraQtyUnits};
				
				for (int i = 0; i < existingValues.length; i++ ) {
					if (i != STOCK_DATA_QTY_PER_CASE)
						sumArray[i] += existingValues[i];
				}
				
				result.put(res.get("product_code"), sumArray);
					
				
			} else {
				result.put(res.get("product_code"),
						new double[]{SumCaseQty, SumUnitQty, SumDamagedCaseQty, SumDamagedUnitQty, QtyPerCase, SumCageQuantity, SumExtraQtyCases, SumExtraQtyUnits});
			}
		}
	}

	 
	
	/**
	 * Reads planned stock from the local database.
	 */
	public static HashMap<String, Double> GetPlannedStock(Context context, String stockId) {
		return GetPlannedStock(context, null, stockId);
	}
	
	/**
	 * Returns product code mapped to the summed Qty plus QtyBonus from PlannedStock, optionally
	 * limited to one stock. An empty dbName uses the local database. Example: two planned lines of
	 * 5, each with a bonus of 1, give 12.
	 */
	public static HashMap<String, Double> GetPlannedStock(Context context, String dbName, String stocdId) {
		String query = stocdId != null ? "SELECT product_code, SUM(Qty) AS SumQty, SUM(QtyBonus) AS SumQtyBonus FROM PlannedStock  WHERE StockId = '" + AppUtils.escapeSqlQuotes(stocdId) + "' "
				: "SELECT product_code, SUM(Qty) AS SumQty, SUM(QtyBonus) AS SumQtyBonus FROM PlannedStock ";
		
											query += " GROUP BY product_code  ";
		List<Map<String, String>> queryResults = DBHelper.runQueryReturnList(context,
					AppUtils.isEmpty3(dbName) ? "AskiDB.db" : dbName, query);
		HashMap<String, Double> plannedMap = new HashMap<String, Double>();
		for (Map<String, String> res : queryResults) {
			plannedMap.put(res.get("product_code"), Double.parseDouble(res.get("SumQty"))
					+ Double.parseDouble(res.get("SumQtyBonus")));
		}
		return plannedMap;
	}
	
	/**
	 * Removes the planned lines of one base order, limited to stockId when one is given.
	 */
	public static void DeleteFromPlanned(Context context, String baseOrderId, String stockId)
	{
		String query = "Delete from PlannedStock where BaseOrderId ='" + AppUtils.escapeSqlQuotes(baseOrderId) + "' ";
		if (stockId != null)
			query = query + " AND StockId = '" + AppUtils.escapeSqlQuotes(stockId) + "' " ;	
		DBHelper.RunSQL(context, "AskiDB.db", query);
	}
 
	/**
	 * Selects which quantity groups addStockDataToMap reads.
	 */
	static enum LoadStockQuantities { 
		All,
		Damaged,
		NotDamaged;
	}
	
	/**
	 * Saves the automatic load document only when AutoStockLoadDocId is set and loading it yields
	 * at least one entered line. The document is loaded for the current route only and as initiate
	 * stock.
	 */
	public static void SaveStockLoadDocument(Context context)
	{
		if (AppHash.Instance().AutoStockLoadDocId.equals(""))
			return;
		
		StockDocument doc = new StockDocument(AppHash.Instance().AutoStockLoadDocId);
		doc.setLoadStockFileForCurrentRouteOnly(true);
		doc.setIsInitiateStock(true);
		doc.Load(context, false);
		
		 
		
		if (doc.EnteredQtyList.size() == 0)
			return;

		doc.finishAndSave(context);

	}
	
	
	
	/**
	 * Returns four sorters labelled from string resources: by product code and by name in
	 * ascending order, and by stock in units and by damaged stock in units in descending order,
	 * because those two comparators compare the second entity with the first. Each sorter sorts
	 * the given list in place.
	 */
	public static List<AStockEntitySort> getSorts(Context context) {
		List<AStockEntitySort> sortList = new ArrayList<AStockEntitySort>();
		
		sortList.add(new AStockEntitySort(context.getString(R.string.ProdId)){

			private static final long serialVersionUID = 1L;

			@Override
			public void Sort(List<StockEntity> list){
				Collections.sort(list, new Comparator<StockEntity>() {
			        @Override
			        public int compare(StockEntity entity1, StockEntity entity2) {
			            return  entity1.getProductCode().compareTo(entity2.getProductCode());
			        }
			   });
			}
			
		});
		sortList.add(new AStockEntitySort(context.getString(R.string.Name)){

			private static final long serialVersionUID = 1L;

			@Override
			public void Sort(List<StockEntity> list){
				Collections.sort(list, new Comparator<StockEntity>() {
			        @Override
			        public int compare(StockEntity entity1, StockEntity entity2) {
			            // Names are compared with String.compareTo, so the order is case-sensitive
			            // and every entity needs a non-null name.
			            return  entity1.getProductName().compareTo(entity2.getProductName());
			        }
			   });
			}
			
		});
		sortList.add(new AStockEntitySort(context.getString(R.string.qty)){

			private static final long serialVersionUID = 1L;

			@Override
			public void Sort(List<StockEntity> list){
				Collections.sort(list, new Comparator<StockEntity>() {
			        @Override
			        public int compare(StockEntity entity1, StockEntity entity2) {
			            return  Double.compare(entity2.GetStockInUnits(), entity1.GetStockInUnits());
			        }
			   });
			}
			
		});
		sortList.add(new AStockEntitySort(context.getString(R.string.damaged1)){

			private static final long serialVersionUID = 1L;

			@Override
			public void Sort(List<StockEntity> list){
				Collections.sort(list, new Comparator<StockEntity>() {
			        @Override
			        public int compare(StockEntity entity1, StockEntity entity2) {
			            return  Double.compare(entity2.GetDmgStockInUnits(), entity1.GetDmgStockInUnits());
			        }
			   });
			}
			
		});
		
		return sortList;
		
	}

	/**
	 * Replaces the saved count of stocdId (all counts when it is null) with the given lines, each
	 * marked BEFORE_CURRENT_EOD, and then rebuilds StockDiff. The inserts must finish first,
	 * because the rebuild reads StockCount back through GetStockCountData. Quantities are written
	 * as text literals, and ids and names are quote-escaped.
	 */
	public static void SaveStockCountData(Context context, HashMap<String, DocumentLine> stockCountMap, String stocdId) {
		DBHelper.RunSQL(context, "AskiDB.db", stocdId != null ? "DELETE FROM StockCount  WHERE StockId = '" + AppUtils.escapeSqlQuotes(stocdId) + "' "
																	: "DELETE FROM StockCount ");
		
		for (DocumentLine line : stockCountMap.values()) {
			
			DBHelper.RunSQL(context, "AskiDB.db",	"INSERT INTO StockCount (product_code, CaseQty, UnitQty, DamagedCaseQty, DamagedUnitQty, QtyPerCase, ProductName, CageQuantity, ExtraQtyCases, ExtraQtyUnits , Manifest, StockId)"
															+ " VALUES ('" + AppUtils.escapeSqlQuotes(line.ProductId) + "', '" + line.getQtyCases() + "', '" + line.getQtyUnits() + "', '" +line.QtyDmgCases+"', '"+line.QtyDmgUnits+"', '" + line.QtyPerCase + "', '" + AppUtils.escapeSqlQuotes(line.ProductName) + "', '" + line.CageQuantity + 
															   "', '" + line.ExtraQtyCases + "', '" + line.ExtraQtyUnits +"', 'BEFORE_CURRENT_EOD', '" + (stocdId != null ? AppUtils.escapeSqlQuotes(stocdId) : "") + "')");
			
		}
		
		UpdateStockDiffTable(context, stocdId);
	}
	
	/**
	 * Recomputes the differences of the stock from all its saved counts against the current status
	 * and stores them.
	 */
	public static void UpdateStockDiffTable(Context context, String stocdId)
		{UpdateStockDiffTable(context, GetStockDifferences(context, GetStockCountData(context, false, stocdId), stocdId), stocdId);}
	
	/**
	 * The differences of stocdId, or of every stock when it is null, are cleared before the given ones are written.
	 */
	public static void UpdateStockDiffTable(Context context, List<StockDifference> stockDifferencelist, String stocdId) {
		
		DBHelper.GetDBInstance(context).delete("StockDiff", stocdId != null ? "StockId = ?" : null, stocdId != null ? new String[] {stocdId} : null);
		
		// The Calc columns take the status side and the Count columns the counted side of each
		// StockDifference; QtyPerCase comes from the status side.
		for (StockDifference stockDiff : stockDifferencelist) {
			
			DBHelper.RunSQL(context, "AskiDB.db", 	"INSERT INTO StockDiff (product_code, ProductName ,  CalcCaseQty , CalcUnitQty , CalcDamagedCaseQty  , CalcDamagedUnitQty  ,"
															+" CountCaseQty  , CountUnitQty , CountDamagedCaseQty  , CountDamagedUnitQty ,QtyPerCase, StockId)"
														  	+ " VALUES ('" + AppUtils.escapeSqlQuotes(stockDiff.getProductCode()) +
														  	 "', '"+AppUtils.escapeSqlQuotes(stockDiff.getProductName())+
														  	 "', '"+stockDiff.getStockStatus().getCaseQty()+
														  	 "', '"+stockDiff.getStockStatus().getUnitQty()+
														  	 "', '"+stockDiff.getStockStatus().getDamagedCaseQty()+
														  	 "', '"+stockDiff.getStockStatus().getDamagedUnitQty()+
														  	 "', '"+stockDiff.getCountedStock().getCaseQty()+
														  	 "', '"+stockDiff.getCountedStock().getUnitQty()+
														  	 "', '"+stockDiff.getCountedStock().getDamagedCaseQty()+
														  	 "', '"+stockDiff.getCountedStock().getDamagedUnitQty()+
														  	 "', '"+stockDiff.getStockStatus().getQtyPerCase()+"', '" + (stocdId != null ? AppUtils.escapeSqlQuotes(stocdId) : "") + "')");
			
		}
		
	}

	/**
	 * Returns true when StockDiff holds any row, across all stocks; a failed query or an
	 * unparsable count gives false.
	 */
	public static boolean HaveStockDiffData(Context context) {
		
		boolean result = false;
		String query = "SELECT count(*) as rowsCount FROM StockDiff ";
		try {
			List<Map<String, String>> queryResults = DBHelper.runQueryReturnList(context,
					"AskiDB.db", query);
			if (queryResults.size() > 0) {

				String countStr = queryResults.get(0).get("rowsCount");
				if (countStr != null && Integer.parseInt(countStr)>0)
					result = true;
				
			}
		}catch(Exception ex) {
			
		}
		
		return result;
	}
	
	/**
	 * Reads stored differences back, rebuilding a status entity from the Calc columns and a
	 * counted entity from the Count columns, both with the stored QtyPerCase. They are passed
	 * counted first, as GetStockDifferences does. Numeric columns are parsed with no guard.
	 */
	public static List<StockDifference> GetStockDiffData(Context context, String stocdId) {
		

			String query = stocdId != null ? "SELECT product_code, ProductName , CalcCaseQty , CalcUnitQty , CalcDamagedCaseQty  , CalcDamagedUnitQty  ,"
											+" CountCaseQty  , CountUnitQty , CountDamagedCaseQty  , CountDamagedUnitQty ,QtyPerCase FROM StockDiff  WHERE StockId = '" + AppUtils.escapeSqlQuotes(stocdId) + "' "
					 						: "SELECT product_code, ProductName , CalcCaseQty , CalcUnitQty , CalcDamagedCaseQty  , CalcDamagedUnitQty  ,"
							 				+" CountCaseQty  , CountUnitQty , CountDamagedCaseQty  , CountDamagedUnitQty ,QtyPerCase FROM StockDiff ";
											
											
			
			
			List<StockDifference> stockDiffList = new ArrayList<StockDifference>();
			List<Map<String, String>>queryResults = DBHelper.runQueryReturnList(context, "AskiDB.db", query);
			
			for (Map<String, String> res : queryResults) {
				StockEntity calcEntity = new StockEntity();
				calcEntity.setProductCode(res.get("product_code"));
				calcEntity.setProductName(res.get("ProductName"));
				calcEntity.setCaseQty(Double.parseDouble(res.get("CalcCaseQty")));
				calcEntity.setDamagedCaseQty(Double.parseDouble(res.get("CalcDamagedCaseQty")));
				calcEntity.setDamagedUnitQty(Double.parseDouble(res.get("CalcDamagedUnitQty")));
				calcEntity.setUnitQty(Double.parseDouble(res.get("CalcUnitQty")));
				calcEntity.setQtyPerCase(Double.parseDouble(res.get("QtyPerCase")));
				
				StockEntity countEntity = new StockEntity();
				countEntity.setProductCode(res.get("product_code"));
				countEntity.setProductName(res.get("ProductName"));
				countEntity.setCaseQty(Double.parseDouble(res.get("CountCaseQty")));
				countEntity.setDamagedCaseQty(Double.parseDouble(res.get("CountDamagedCaseQty")));
				countEntity.setDamagedUnitQty(Double.parseDouble(res.get("CountDamagedUnitQty")));
				countEntity.setUnitQty(Double.parseDouble(res.get("CountUnitQty")));
				countEntity.setQtyPerCase(Double.parseDouble(res.get("QtyPerCase")));
				stockDiffList.add(new StockDifference(countEntity, calcEntity));
			}

			return stockDiffList;
	}

	/**
	 * Reads recommended quantities from the products file. Each line is split on '~', field 0 is
	 * the product id, and the case and unit values sit at the ordinals of RecommendedCaseQty and
	 * RecommendedUnitQty. Short lines leave the missing values at 0, the array is {cases, units},
	 * and a non-numeric value throws.
	 */
	public static HashMap<String, double[]> GetRecommendedStock(Context context) {
		
		List<String> lines = CSVUtils.CSVReadBasis("pda_ProductsDetails.dat");
		int index = ProductLine.ProductDetailField.RecommendedUnitQty.ordinal();
		int indexCase = ProductLine.ProductDetailField.RecommendedCaseQty.ordinal();
		HashMap<String, double[]> products = new HashMap<String, double[]>();
		for (String line : lines) {
			String[] fields = line.split("~");
			String productId = fields[0];
			double qtyCase = 0;
			if (fields.length > indexCase)
				qtyCase = Double.parseDouble(fields[indexCase]);
			
			double qtyUnit = 0;
			if (fields.length > index)
				qtyUnit = Double.parseDouble(fields[index]);
			
			
			products.put(productId, new double[] { qtyCase, qtyUnit });

		}
		
		return products;
	}

	/**
	 * Compares a product's minimum stock with its current stock plus a quantity being entered, all
	 * three in units.
	 */
	public static class MinimumStockData {
		private double minimumStock;
		private double currentStock; 
		private double totalUnits;
		
		public MinimumStockData(double minimumStock, double currentStock,
				double totalUnits) {
			super();
			this.minimumStock = minimumStock;
			this.currentStock = currentStock;
			this.totalUnits = totalUnits;
		}
		
		/**
		 * Example: a minimum of 60, a stock of 41 and 10 entered leave 9 still missing; a negative
		 * result means the minimum is exceeded.
		 */
		public double getMissingAmount()
		{
			return minimumStock - (currentStock + totalUnits);
		}
		
		/**
		 * Returns the amount needed without counting what is being entered: 60 - 41 = 19 in the
		 * example above.
		 */
		public double getMinimumToType()
		{
			return minimumStock - currentStock;
		}
	}
	
	/**
	 * Uses the entity's own case and unit quantities, truncated to int, as the entered amount.
	 */
	public static MinimumStockData getQuantutyForMinimumStock(Context context, StockEntity entity, String stockId) {
		return getQuantutyForMinimumStock(context, entity, (int)entity.getCaseQty(), (int)entity.getUnitQty(), stockId);
		
	}
	
	/**
	 * MinimumStock from ProductDetails is parsed with no guard. Current stock is units plus cases
	 * times QtyPerCase from GetStockData, so 3 cases of 12 and 5 units give 41, and a product with
	 * no stock row counts as 0. The entered amount is converted using the entity's QtyPerCase.
	 */
	public static MinimumStockData getQuantutyForMinimumStock(Context context, StockEntity entity, int currentCaseQty, int currentUnitQty, String stockId) {
		
		double minimumForProduct = Double.parseDouble(
				ProductDetails.get(entity.getProductCode(), EnumSet.of(ProductDetails.eProductField.MinimumStock)).getData().get(ProductDetails.eProductField.MinimumStock));
		double totalCurrentUnitQty = currentUnitQty + currentCaseQty * entity.getQtyPerCase();
		
		HashMap<String, double[]>  stockData = GetStockData(context, stockId);
		double[] stock = stockData.get(entity.getProductCode());
		
		double sum = 0;
		if (stock != null && stock.length>0)
			sum = (stock[1] + (stock[0] * stock[4]));
		
		return new MinimumStockData(minimumForProduct, sum, totalCurrentUnitQty);
	}

	/**
	 * Saves the automatic load document only when the first StockLoading of that document is in
	 * New mode, and logs a warning otherwise. The requested loading id is set before Load, loading
	 * is not limited to the current route, and the save uses the application context.
	 */
	public static void loadDefaultStock(Context context)
	{
		String docId = AppHash.Instance().AutoStockLoadDocId;
		List<StockLoading> list = StockLoading.getAll(context, docId);
		
		StockLoading sl = null;
		if (list != null && list.size()>0 && list.get(0).getMode() == StockLoading.eStockLoadingMode.New)
			sl = list.get(0);
		
		if (sl != null)
		{
			StockDocument doc = new StockDocument(docId);
			doc.setLoadStockFileForCurrentRouteOnly(false);
			doc.setIsInitiateStock(true);
			doc.RequestedStockLoadingId = sl.getId();
			doc.Load(context, false);
			
			doc.Save(ASKIApp.getContext());
			
			Log.i("StockManager", "Planned doc "+docId+" saved ("+sl+")"); 
		}
		else
			Log.w("StockManager", "Planned doc "+docId+" not found or already saved");
	}

	 

	/**
	 * Returns the distinct StockId values of the Stock table, skipping nulls. A single empty id is
	 * treated as having no stock ids and gives an empty list.
	 */
	public static ArrayList<String> getStockIdListFromDb(Context context) {
		
		ArrayList<String> stockIdList = new ArrayList<String>();
		List<Map<String, String>> results = DBHelper.runQueryReturnList(context, "AskiDB.db", "SELECT DISTINCT StockId FROM Stock");
		for (Map<String, String> res : results){
			if(res.get("StockId") != null)
				stockIdList.add(res.get("StockId"));
		}
		if (stockIdList.size() == 1 && stockIdList.get(0).equals("")) {
            stockIdList.clear();
        }
		return stockIdList;
	}
	
	
	/**
	 * Returns the key of the first father, in the map's iteration order, whose sons include the
	 * product, or null if none does. When a son has several fathers in a HashMap, which one is
	 * returned is not fixed.
	 */
	public static String IsSon(String LocalProductId, Map<String, Map<String, Double>> FatherSon)
	{
    	Iterator<Map.Entry<String, Map<String, Double>>> it = FatherSon.entrySet().iterator();
	    while (it.hasNext()) {
	    	Map.Entry<String, Map<String, Double>> cList = it.next();
	    	Map<String, Double> FatherList = cList.getValue();
	    	
    		if (FatherList.containsKey(LocalProductId) )
   			 return cList.getKey();
	    }
		
		return null;
	}
	
	
}
