/*
 * Reads, merges and writes product stock kept in the local database AskiDB.db and, when the
 * AppSettings allowExtra flag is on, in the shared databases reached through
 * DatabaseHelper.executeQueryList. Queries are built by buildStockQuery, buildProductQuantityQuery
 * and buildPlannedQuery; toStockEntities turns their rows into StockEntity objects and
 * fillQuantities turns them into per-product quantity arrays, and shared-database rows are then
 * merged onto the local results. Quantities are kept as cases plus units, and when
 * stockTypeDisplay is 2 each pair is renormalised by splitIntoCasesAndUnits. saveStockCounts
 * writes counted stock and then rebuilds the StockDiff table through buildStockDiffs and
 * insertStockDiffs.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.DataLayer.NamedTypedList;
import com.jalvavio.DataLayer.SelectQueryBuilder;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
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
import app.helpers.XmlDataReader;

/**
 * Declared abstract and used only through its static members. Many of its methods read the
 * AppSettings singleton at call time, so the same call can give different rows when allowExtra,
 * stockTypeDisplay, stockProdHierarchy or getStockPackageGroup change between calls.
 */
public abstract class PriceUtils {
    /**
     * The ordinals are the column positions read by loadStockHierarchy: father code at 0, son code
     * at 1, son quantity per father at 2. Reordering these constants changes which cell of each
     * hierarchy row is read.
     */
    public enum HierarchyColumn {FatherProductId, SonProductId, QuantityOfSons}
    public enum HierarchyRelation {Son, Father}

    /**
     * Chooses which quantity groups fillQuantities reads from each row: All reads regular, extra
     * and damaged; NotDamaged zeroes the damaged pair; Damaged zeroes the regular and extra pairs.
     * The case size is read in every mode.
     */
    enum StockFilter {All, Damaged, NotDamaged}
    
    /**
     * Builds one SELECT over Stock that sums every quantity column per product and case size, so a
     * product held under two case sizes yields two rows. allowExtra adds the sold, returned,
     * loaded and downloaded breakdown; ignoreInitiate drops rows with IsInitiate set to 1; a null
     * stockId covers all stocks. Returns null when SelectQueryBuilder.build throws.
     */
    private static String buildStockQuery(boolean allowExtra, DateRange dateRange, boolean ignoreInitiate, String stockId) {
        SelectQueryBuilder qb = new SelectQueryBuilder();
        // An empty filter means no date restriction, and then ActivityTable is not joined at all.
        String dateFilter = buildDateFilter( dateRange );

        qb.addSelect("product_code");
        qb.addSelect("QtyPerCase");
        qb.addSelect("CategoryId");

        // With package grouping off, an empty literal still yields a PackageName column, so
        // toStockEntities can read that key in either setting.
        if (AppSettings.getInstance().getStockPackageGroup)
            qb.addSelect("PackageName");
        else
            qb.addSelect("'' as PackageName");

        // ProductName and QtyType are not grouping columns, so min picks a single value for each
        // grouped row even if the source rows differ.
        qb.addSelect("min(ProductName) as ProductName");
        qb.addSelect("SUM(CaseQty) AS SumCaseQty");
        qb.addSelect("SUM(UnitQty) AS SumUnitQty");
        qb.addSelect("SUM(DamagedCaseQty) AS SumDamagedCaseQty");
        qb.addSelect("SUM(DamagedUnitQty) AS SumDamagedUnitQty");
        qb.addSelect("SUM(ExtraQtyCases) AS SumExtraQtyCases");
        qb.addSelect("SUM(ExtraQtyUnits) AS SumExtraQtyUnits");
        qb.addSelect("min(QtyType) as QtyType");
        if (allowExtra) {
            // Customer-document rows (CustDocFlag 1) are split by sign: negative quantities count
            // as sold and positive ones as returned. Other rows (CustDocFlag 0) are split the
            // opposite way, with positive as loaded and negative as downloaded. Sold and
            // downloaded sums therefore come out negative; toStockEntities takes absolute values
            // only for the sold and returned figures.
            qb.addSelect("SUM(case when CustDocFlag=1 THEN (case when CaseQty<0 then CaseQty else 0 end) else 0 end) as SoldCase");
            qb.addSelect("SUM(case when CustDocFlag=1 THEN (case when UnitQty<0 then UnitQty else 0 end) else 0 end) as SoldUnits");
            qb.addSelect("SUM(case when CustDocFlag=1 THEN (case when CaseQty>0 then CaseQty else 0 end) else 0 end) as ReturnedCase");
            qb.addSelect("SUM(case when CustDocFlag=1 THEN (case when UnitQty>0 then UnitQty else 0 end) else 0 end) as ReturnedUnits");

            qb.addSelect("SUM(case when CustDocFlag=0 THEN (case when CaseQty>0 then CaseQty else 0 end) else 0 end) as LoadedCase");
            qb.addSelect("SUM(case when CustDocFlag=0 THEN (case when UnitQty>0 then UnitQty else 0 end) else 0 end) as LoadedUnits");
            qb.addSelect("SUM(case when CustDocFlag=0 THEN (case when CaseQty<0 then CaseQty else 0 end) else 0 end) as DownloadedCase");
            qb.addSelect("SUM(case when CustDocFlag=0 THEN (case when UnitQty<0 then UnitQty else 0 end) else 0 end) as DownloadedUnits");

            // Damages
            qb.addSelect("SUM(case when CustDocFlag=1 THEN (case when DamagedCaseQty<0 then DamagedCaseQty else 0 end) else 0 end) as DamagedSoldCase");
            // The damaged columns repeat the same sign and flag split, so each damaged sum mirrors
            // its regular counterpart above.
            qb.addSelect("SUM(case when CustDocFlag=1 THEN (case when DamagedUnitQty<0 then DamagedUnitQty else 0 end) else 0 end) as DamagedSoldUnits");
            qb.addSelect("SUM(case when CustDocFlag=1 THEN (case when DamagedCaseQty>0 then DamagedCaseQty else 0 end) else 0 end) as DamagedReturnedCase");
            qb.addSelect("SUM(case when CustDocFlag=1 THEN (case when DamagedUnitQty>0 then DamagedUnitQty else 0 end) else 0 end) as DamagedReturnedUnits");

            qb.addSelect("SUM(case when CustDocFlag=0 THEN (case when DamagedCaseQty>0 then DamagedCaseQty else 0 end) else 0 end) as DamagedLoadedCase");
            qb.addSelect("SUM(case when CustDocFlag=0 THEN (case when DamagedUnitQty>0 then DamagedUnitQty else 0 end) else 0 end) as DamagedLoadedUnits");
            qb.addSelect("SUM(case when CustDocFlag=0 THEN (case when DamagedCaseQty<0 then DamagedCaseQty else 0 end) else 0 end) as DamagedDownloadedCase");
            qb.addSelect("SUM(case when CustDocFlag=0 THEN (case when DamagedUnitQty<0 then DamagedUnitQty else 0 end) else 0 end) as DamagedDownloadedUnits");
        }

        qb.addFrom("Stock");

        // A non-empty date filter joins ActivityTable on activity_id, so only stock rows linked to
        // an activity in the range are summed.
        if (!AppUtils.isEmpty3(dateFilter)) {
            qb.addFrom("ActivityTable");
            qb.addWhere("ActivityTable._id = Stock.activity_id");
            qb.addWhere(dateFilter);
        }

        // getStockMap and loadStockEntities pass true only for the query sent to the shared
        // databases.
        if (ignoreInitiate)
            qb.addWhere("Stock.IsInitiate <> 1");

        // The stock id is embedded as a quoted literal after escapeSqlQuotes, not bound as a
        // parameter.
        if (stockId != null)
            qb.addWhere("Stock.StockId = '" + AppUtils.escapeSqlQuotes(stockId) + "'");

        // The grouping keys must match the non-aggregated select columns: product_code and
        // QtyPerCase always, and PackageName only when it is selected as a real column rather than
        // as the empty literal.
        qb.addGroupBy("product_code");
        qb.addGroupBy("QtyPerCase");
        if (AppSettings.getInstance().getStockPackageGroup)
            qb.addGroupBy("PackageName");

        try {
            return qb.build();
        } catch (SelectQueryBuilder.SelectQueryBuilderException e) {
            e.printStackTrace();
            return null;
        }
	}

    /**
     * Regular copies every entity into a new list; Defect keeps only entities with a positive
     * damaged case or unit quantity; any other mode returns an empty list. The input list is never
     * modified.
     */
    public static List filterByLineType(List stockEntities, StockStatusItem.StockStatusMode mode) {
        List filtered = new ArrayList();
        StockEntity entity;

        switch (mode) {
            case Regular:
                filtered.addAll(stockEntities);
                break;

            case Defect:
                for (Iterator i=stockEntities.iterator(); i.hasNext(); ) {
                    entity = (StockEntity)i.next();
                    // Only positive damaged amounts qualify, so an entity whose damaged quantities
                    // are zero or negative is left out.
                    if (entity.getDamagedUnitQty() > 0 || entity.getDamagedCaseQty() > 0)
                        filtered.add(entity);
                }
                break;
            default:
                break;
        }

        return filtered;
    }
	
	/**
	 * Returns a SQL condition on ActivityTable.StartDate built from compact-formatted dates, or an
	 * empty string when the range is null or both of its ends are null.
	 */
	private static String buildDateFilter(DateRange dateRange) {
        String dateFilter = "";
        
        if(dateRange != null ){
        	// When both ends fall on the same day the condition is a single equality on the From
        	// value; for example a range from today to today, as built by getStockEntitiesToday,
        	// takes this branch.
        	if(dateRange.getFrom() != null && dateRange.getTo() != null && DateUtils.allSameDay(dateRange.getFrom(), dateRange.getTo())){
        		dateFilter =  "ActivityTable.StartDate = " + DateUtils.DateFormatter.formatCompact(dateRange.getFrom());
        		return dateFilter;
        	}
        	
        	// With only From set, the result is a single lower bound.
        	if(dateRange.getFrom() != null){
        		dateFilter = "ActivityTable.StartDate >= " + DateUtils.DateFormatter.formatCompact(dateRange.getFrom());
        	}

        	// With only To set, the result is a single upper bound; with both ends on different
        	// days, the two bounds are joined by AND.
        	if(dateRange.getTo() != null){
        		if(dateRange.getFrom() != null){
        			dateFilter += " AND ";
        		}
        		
        		dateFilter += "ActivityTable.StartDate <= " + DateUtils.DateFormatter.formatCompact(dateRange.getTo());
        	}
        }

		return dateFilter;
	}
	
	/**
	 * Splits a quantity in units into whole-case and leftover-unit parts, returned in the total
	 * (cases) and paid (units) fields of an AmountTotals2. Callers pass cases times case size plus
	 * units, so this renormalises a pair such as 1 case and 15 units of size 12.
	 */
	private static AmountTotals2 splitIntoCasesAndUnits( double qty, double qtyPerCase, int qtyType )
	{
		double units = qty;
		double cases = 0;
		
		// qtyType 1 allows fractional cases and units
		
		if( isQtyTypeOne( qtyType ) )
		{
			// With qtyType 1 the case count is not rounded: 30 units at 12 per case gives 2.5
			// cases and 30 - 12 * 2.5 = 0 units. A quantity below one case, such as 5, stays as 5
			// units, and a case size of 0 or less leaves everything in units.
			if( qtyPerCase > 0 && Math.abs(qty) >= qtyPerCase )
				cases = qty / qtyPerCase; 
			
			if( qtyPerCase > 0 )
				units = qty - qtyPerCase * cases;
		}
		else
		{
			// Otherwise the quantity is first truncated to an integer: 25.9 at 12 per case becomes
			// 25, then 25 / 12 = 2.08 is cut to 2 cases and 25 - 24 = 1 unit remains. Negative
			// stock keeps its sign in both parts: -25 gives -2 cases and -1 unit.
			units = qty = (int)qty;
			int tmpQtyPerCase = (int)qtyPerCase;
	
			// A case size below 1, such as 0.5, casts to 0 here, so no cases are formed and the
			// whole truncated quantity stays in units.
			if( tmpQtyPerCase > 0 ) {
                if (Math.abs(qty) >= qtyPerCase)
                    cases = qty / qtyPerCase;

                cases = (int)cases;
            }
	
			if( tmpQtyPerCase > 0 )
				units = (int)(qty - qtyPerCase * cases);
		}
		
		// The total field carries the cases and the paid field the units; every caller reads them
		// back in that order.
		AmountTotals2 casesAndUnits = new AmountTotals2();
		casesAndUnits.setTotal(cases); 
		casesAndUnits.setPaid(units);
		return casesAndUnits;
	}
    


    /**
     * Returns one ProductQuantities per stock line of the product, not per grouped total, taken
     * from the local database and, when allowExtra is on, from the shared databases. qtyType is
     * used only for the stockTypeDisplay 2 renormalisation.
     */
    public static List loadProductQuantities(Context context, String productCode, int qtyType, DateRange dateRange) {
        String query = buildProductQuantityQuery(context, productCode, dateRange, false);
        List result = new ArrayList();
        List rawQuantities = DatabaseHelper.queryRows(context, "AskiDB.db", query);

        // Shared-database rows are appended to the local rows, so the result holds local lines
        // first and then each shared list in the order returned.
        if (AppSettings.getInstance().allowExtra) {
            String queryExtra = buildProductQuantityQuery(context, productCode, dateRange, true);
            List othersQuantitiesTmp = DatabaseHelper.executeQueryList(context, EnumSet.of(DatabaseHelper.QueryDatabase.SharedManagerAndUser), queryExtra);
            NamedTypedList ntl;
            for (Iterator j = othersQuantitiesTmp.iterator(); j.hasNext(); ) {
                ntl = (NamedTypedList) j.next();
                rawQuantities.addAll(ntl.getItems());
            }
        }

        // Every numeric column must be present and numeric; Double.parseDouble throws on null or
        // text, and that exception leaves this method.
        for (Iterator i=rawQuantities.iterator(); i.hasNext(); ) {
            Map quantitiesMap = (Map)i.next();

            ProductQuantities productQuantities = new ProductQuantities();
            productQuantities.setUnitsPerCase(Double.parseDouble((String)quantitiesMap.get("QtyPerCase")));
            productQuantities.setRegularQty(Double.parseDouble((String)quantitiesMap.get("CaseQty")));
            productQuantities.setRegularAmount(Double.parseDouble((String) quantitiesMap.get("UnitQty")));
            productQuantities.setDamagedQty(Double.parseDouble((String) quantitiesMap.get("DamagedCaseQty")));
            productQuantities.setDamagedAmount(Double.parseDouble((String) quantitiesMap.get("DamagedUnitQty")));
            productQuantities.setExtraQty(Double.parseDouble((String) quantitiesMap.get("ExtraQtyCases")));
            productQuantities.setExtraAmount(Double.parseDouble((String) quantitiesMap.get("ExtraQtyUnits")));

            // CustDocFlag becomes the direction: 1 for customer-document rows and 0 for others,
            // matching the sign split used in buildStockQuery.
            productQuantities.setDirection(Integer.parseInt((String) quantitiesMap.get("CustDocFlag")));
            productQuantities.setDocumentDate(DateUtils.DateFormatter.parseCompact((String) quantitiesMap.get("StartDate")));

            // Only when both customer id and name are non-empty are they stored, and they go into
            // the product code and product name fields of the result.
            if (!AppUtils.isEmpty3((String)quantitiesMap.get("CustomerIdDoc"))
                && !AppUtils.isEmpty3((String)quantitiesMap.get("CustomerNameDoc"))) {
                productQuantities.setProductCode((String) quantitiesMap.get("CustomerIdDoc"));
                productQuantities.setProductName((String) quantitiesMap.get("CustomerNameDoc"));
            }

            // Each of the three pairs is converted to units and split again; for example 1 case
            // and 15 units at 12 per case gives 27 units, returned as 2 cases and 3 units when
            // qtyType is not 1.
            if (AppSettings.getInstance().stockTypeDisplay == 2) {
                double qty = productQuantities.getUnitsPerCase() * productQuantities.getRegularQty() + productQuantities.getRegularAmount();
                AmountTotals2 casesAndUnits = splitIntoCasesAndUnits(qty, productQuantities.getUnitsPerCase(), qtyType);
                productQuantities.setRegularQty(casesAndUnits.getTotal());
                productQuantities.setRegularAmount(casesAndUnits.getPaid());

                qty = productQuantities.getUnitsPerCase() * productQuantities.getDamagedQty() + productQuantities.getDamagedAmount();
                casesAndUnits = splitIntoCasesAndUnits(qty, productQuantities.getUnitsPerCase(), qtyType);
                productQuantities.setDamagedQty(casesAndUnits.getTotal());
                productQuantities.setDamagedAmount(casesAndUnits.getPaid());

                qty = productQuantities.getUnitsPerCase() * productQuantities.getExtraQty() + productQuantities.getExtraAmount();
                casesAndUnits = splitIntoCasesAndUnits(qty, productQuantities.getUnitsPerCase(), qtyType);
                productQuantities.setExtraQty(casesAndUnits.getTotal());
                productQuantities.setExtraAmount(casesAndUnits.getPaid());
            }
            
            result.add(productQuantities);
        }

        return result;
    }

    /**
     * Builds an ungrouped SELECT that returns each Stock line of one product with its activity's
     * customer and start date, optionally restricted by the date filter. othersDB adds the
     * IsInitiate filter used for shared databases. Returns null when the builder throws.
     */
    public static String buildProductQuantityQuery(Context context, String productCode,
                                                   DateRange dateRange, boolean othersDB) {
        SelectQueryBuilder qb = new SelectQueryBuilder();
        String dateFilter = buildDateFilter( dateRange );

        qb.addSelect("QtyPerCase");
        qb.addSelect("CaseQty");
        qb.addSelect("UnitQty");
        qb.addSelect("DamagedCaseQty");
        qb.addSelect("DamagedUnitQty");
        qb.addSelect("ExtraQtyCases");
        qb.addSelect("ExtraQtyUnits");
        qb.addSelect("CustDocFlag");
        qb.addSelect("ActivityTable.CustIDout as CustomerIdDoc");
        qb.addSelect("ActivityTable.CustName as CustomerNameDoc");
        qb.addSelect("ActivityTable.StartDate");

        qb.addFrom("Stock");
        qb.addFrom("ActivityTable");
        qb.addWhere("ActivityTable._id = Stock.activity_id");

        // The product code is escaped and embedded as a quoted literal.
        qb.addWhere("product_code = '" + AppUtils.escapeSqlQuotes(productCode) + "'");

        if (!AppUtils.isEmpty3(dateFilter) )
            qb.addWhere(dateFilter);

        if (othersDB)
            qb.addWhere("Stock.IsInitiate <> 1");

        try {
            return qb.build();
        } catch (SelectQueryBuilder.SelectQueryBuilderException e) {
            return null;
        }
    }

    /**
     * Holds three quantities in units, as calcStockStatus supplies them, and derives how far the
     * stock is from its minimum.
     */
    public static class StockStatus {
        private double minimumStock;
        private double availableStock;
        private double requestedQty;

        public StockStatus(double minimumStock, double availableStock, double requestedQty) {
            this.minimumStock = minimumStock;
            this.availableStock = availableStock;
            this.requestedQty = requestedQty;
        }

        /**
         * Positive means the stock is below the minimum: a minimum of 50 with 40 available gives
         * 10; zero or negative means the minimum is met.
         */
        public double getMissingToMinimum() {
            return minimumStock - availableStock;
        }

        /**
         * Treats the requested quantity as added to stock: minimum 50, available 40 and a request
         * of 5 give 5 still missing.
         */
        public double getMissingToMinimumAfterRequest() {
            return minimumStock - (availableStock + requestedQty);
        }
    }

    /**
     * Compares a request of cases and units for the entity's product with the product's minimum
     * stock and its current regular stock in the chosen stock. Each call reloads the whole stock
     * map through getAllStockMap.
     */
    public static StockStatus calcStockStatus(Context context, StockEntity stockEntity, int cases, int units, String stockId) {

        Product product = Product.findProductByCode(stockEntity.getProductCode(),
                EnumSet.of(Product.ProductField.MinimumStock));
        // The MinimumStock field must parse as a number; a missing or non-numeric value throws out
        // of this method.
        double minimumStock = Double.parseDouble(product.getFields().get(Product.ProductField.MinimumStock));
        // The request is converted to units with the entity's case size: 2 cases of 12 plus 3
        // units gives 27.
        double requestedQty = cases * stockEntity.getQtyPerCase() + units;

        double availableStock = 0;

        Map stockMap = getAllStockMap(context, stockId);
        double[] stockByProduct = (double[])stockMap.get(stockEntity.getProductCode());
        // Uses the regular cases at index 0 times the case size at index 4 plus the units at index
        // 1, so 3 cases of 12 and 4 units give 40; damaged and extra stock are not counted. A
        // product absent from the map keeps an available stock of 0.
        if( stockByProduct != null && stockByProduct.length > 0)
            availableStock = stockByProduct[0] * stockByProduct[4] + stockByProduct[1];

        return new StockStatus(minimumStock, availableStock, requestedQty);
    }

    /**
     * Uses the entity's own quantities as the request; the int casts truncate, so 1.5 cases counts
     * as 1.
     */
    public static StockStatus getStockStatus(Context context, StockEntity stockEntity, String stockId) {
        return calcStockStatus(context, stockEntity, (int)stockEntity.getCaseQty(),
                (int)stockEntity.getUnitQty(), stockId);
    }

    /**
     * Returns four sort options whose sort method reorders the given list in place: by product
     * code, by product name, by regular stock in units and by damaged stock in units. The two
     * quantity options put the largest first.
     */
    public static List getSortOptions(Context context) {
        List options = new ArrayList();
        
        options.add(new NamedDisplayItem(context.getString(R.string.Sort_Products_ByProduct)) {
            @Override
            public void sort(List stockEntities) {
                Collections.sort(stockEntities, new Comparator<StockEntity>() {
                    @Override
                    public int compare(StockEntity stockEntity, StockEntity stockEntity2) {
                        return stockEntity.getProductCode().compareTo(stockEntity2.getProductCode());
                    }
                });
            }            
        });
        options.add(new NamedDisplayItem(context.getString(R.string.Sort_Products_ByName)) {
            @Override
            public void sort(List stockEntities) {
                Collections.sort(stockEntities, new Comparator<StockEntity>() {
                    @Override
                    public int compare(StockEntity stockEntity, StockEntity stockEntity2) {
                        return stockEntity.getProductName().compareTo(stockEntity2.getProductName());
                    }
                });
            }            
        });
        options.add(new NamedDisplayItem(context.getString(R.string.Sort_Products_ByQty)) {
            @Override
            public void sort(List stockEntities) {
                Collections.sort(stockEntities, new Comparator<StockEntity>() {
                    @Override
                    public int compare(StockEntity stockEntity, StockEntity stockEntity2) {
                        // The stock in units is compared in descending order.
                        return Double.compare(stockEntity2.GetStockInUnits(), stockEntity.GetStockInUnits());
                    }
                });
            }            
        });
        options.add(new NamedDisplayItem(context.getString(R.string.Sort_Products_ByDmgQty)) {
            @Override
            public void sort(List stockEntities) {
                Collections.sort(stockEntities, new Comparator<StockEntity>() {
                    @Override
                    public int compare(StockEntity stockEntity, StockEntity stockEntity2) {
                        // Arguments are swapped in the same way as the option above, so the
                        // largest damaged stock comes first.
                        return Double.compare(stockEntity2.GetDmgStockInUnits(), stockEntity.GetDmgStockInUnits());
                    }
                });
            }            
        });

        return options;        
    }

    /**
     * Returns each distinct non-null StockId in the local Stock table, in the order the query
     * returns them.
     */
    public static ArrayList getStockIds(Context context) {
        List queryRows = DatabaseHelper.queryRows(
                context,
                "AskiDB.db", "SELECT DISTINCT StockId FROM Stock");

        ArrayList stockIds = new ArrayList();
        for (Iterator i = queryRows.iterator(); i.hasNext(); ) {
            Map row = (Map) i.next();
            if (row.get("StockId") != null)
                stockIds.add((String)row.get("StockId"));
        }

        // A lone empty id is cleared, so callers get an empty list when stock rows carry no stock
        // id; an empty id among other ids is kept.
        if (stockIds.size() == 1 && ((String)stockIds.get(0)).equals(""))
            stockIds.clear();

        return stockIds;
    }

    /**
     * Loads grouped stock rows as StockEntity objects, merges shared-database rows when allowExtra
     * is on, and optionally adds father products that can be made from the stocked sons. The
     * allowExtra parameter only adds the sold and loaded breakdown, while the AppSettings flag of
     * the same name controls the shared-database merge.
     */
    private static ArrayList loadStockEntities(Context context, boolean allowExtra, DateRange dateRange, String stockId) {
        String q = buildStockQuery(allowExtra, dateRange, false, stockId);
        // Planned quantities are read only from the local database and are subtracted only from
        // the local entities.
        HashMap plannedQty = getPlannedQuantities(context, stockId);
        ArrayList result = toStockEntities(DatabaseHelper.queryFormattedMaps(
                context, "AskiDB.db", q), allowExtra, plannedQty);

        if (AppSettings.getInstance().allowExtra) {
            // The shared query drops rows with IsInitiate set to 1.
            String queryExtra = buildStockQuery(allowExtra, dateRange, true, stockId);
            List othersStockTmp = DatabaseHelper.executeQueryList(context, EnumSet.of( DatabaseHelper.QueryDatabase.SharedManagerAndUser ), queryExtra );
            NamedTypedList ntl;
            ArrayList otherStockEnt;
            StockEntity currEntity;
            for (Iterator j=othersStockTmp.iterator(); j.hasNext(); ) {
                ntl = (NamedTypedList)j.next();
                // A null planned map makes toStockEntities set the available stock to the full
                // stock for shared rows.
                otherStockEnt = toStockEntities(ntl.getItems(), allowExtra, null);

                for (Iterator k=otherStockEnt.iterator(); k.hasNext(); ) {
                    currEntity = (StockEntity)k.next();

                    // Matching uses StockEntity.equals; a matching shared entity is merged into
                    // the last equal local entity, otherwise it is appended.
                    if (result.contains(currEntity))
                        ((StockEntity)result.get(result.lastIndexOf(currEntity))).MergeWith(currEntity);
                    else
                        result.add(currEntity);
                }
            }
        }

        // If there are equivalent products that are possible to make from the components that are in the stock
        if (AppSettings.getInstance().stockProdHierarchy) {
            // Any exception inside this step is caught and ignored, so result then keeps whatever
            // fathers were added or increased before it.
            try {
                // Maps each father code to a map of its son codes and the quantity of each son
                // needed for one father.
                Map hierarchyProduct = loadStockHierarchy();
                            
                // Keyed by product code; each AmountTotals uses subtotal for regular stock in
                // units and vat for damaged stock in units.
                Map productToentitiesMap = new HashMap(); // For fast access
                
                Map newFathers = new HashMap();
                Map.Entry pair;
                Map.Entry sonPair;
                
                String fatherProductCode;
                String sonProductCode;
                double minPieces;
                double availableSonPieces;
                double qtyForOne;
    
                if (hierarchyProduct.size() > 0) {
                    // Sum the stock of the products that are not equivalent (father) products themselves
                	AmountTotals currentAmounts;
                	StockEntity currEntity;
                    // Only products that are not fathers are summed, and several rows of the same
                    // product, for example with different case sizes, add onto one total.
                    for (Iterator i=result.iterator(); i.hasNext(); ) {
                    	currEntity = (StockEntity)i.next();
                        
                    	if (!hierarchyProduct.containsKey(currEntity.getProductCode())) {
	                    	if (!productToentitiesMap.containsKey(currEntity.getProductCode())) {
	                    		productToentitiesMap.put(currEntity.getProductCode(), new AmountTotals());
	                    	}

	                    	currentAmounts = ((AmountTotals)productToentitiesMap.get(currEntity.getProductCode()));
	                    	currentAmounts.subtotal += currEntity.GetStockInUnits();
	                        currentAmounts.vat += currEntity.GetDmgStockInUnits();                    		
                    	}
                    }

                    Map products;
                    for (Iterator i=hierarchyProduct.entrySet().iterator(); i.hasNext(); ) {
                        pair = (Map.Entry)i.next();
                        products = (Map) pair.getValue();
                        
                        // -1 marks that no son has been checked yet, and it also stays as the
                        // result when a son is missing, so the father is skipped.
                        minPieces = -1;
                        
                        for (Iterator j=products.entrySet().iterator(); j.hasNext(); ){
                            sonPair = (Map.Entry)j.next();

                            sonProductCode = (String)sonPair.getKey();
                            qtyForOne = (Double)sonPair.getValue();

                            // If we do not have all the products to make the equivalent product
                            if (!productToentitiesMap.containsKey(sonProductCode)) {
                                minPieces = -1; // We don't have any pieces of this product
                                break;
                            }

                            // The number of fathers a son allows is its stock divided by the
                            // quantity needed: sons A with 10 units and B with 9 units, needing 2
                            // and 3 per father, give min(5, 3) = 3.
                            availableSonPieces = ((AmountTotals)productToentitiesMap.get(sonProductCode)).subtotal;
                        
                            // The number of equivalent products that can be made is limited by the scarcest son
                            if (minPieces == -1)
                                minPieces = availableSonPieces / qtyForOne;
                            else
                                minPieces = Math.min(minPieces, availableSonPieces / qtyForOne);
                        }
                        
                        // The count is not rounded, so 10 units of a son needing 3 per father
                        // gives 3.33; a count of zero or less adds nothing. The sons' own entities
                        // keep their stock unchanged.
                        if (minPieces > 0) {
                            fatherProductCode = (String)pair.getKey();

                            // A father already in the list gets the count added to the units of
                            // its first entity with that code; otherwise it is queued for a new
                            // entity.
                            if (!containsProduct(result, fatherProductCode)) {
                            	currentAmounts = new AmountTotals();
                            	currentAmounts.subtotal = minPieces;
                                newFathers.put(fatherProductCode, currentAmounts);
                            }
                            else {
                                // Add that qty to the existing qty
                                ArrayList<StockEntity> newResult = (ArrayList<StockEntity>)result;
                                for (Iterator j = newResult.iterator(); j.hasNext(); ) {
                                    StockEntity stockEntity = (StockEntity)j.next();

                                    if (fatherProductCode.equals(stockEntity.getProductCode())) {
                                        stockEntity.setUnitQty(stockEntity.getUnitQty() + minPieces);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // Add the new equivalent products to the result
                if (newFathers.size() > 0) {
                	StockEntity currStockEntity;
                	Product product;
                    for (Iterator i=newFathers.entrySet().iterator(); i.hasNext(); ) {	                    	
                    	pair = (Map.Entry)i.next();

                    	currStockEntity = new StockEntity();
                    	fatherProductCode = (String)(pair.getKey());
                    	// The father's name, case size and package id come from the product data;
                    	// a case size that is not numeric throws and ends this step.
                    	product = Product.findProductByCode(fatherProductCode,
                                EnumSet.of(Product.ProductField.Name, Product.ProductField.QtyPerCase,
                                        Product.ProductField.PackageId));
                    	// PackageName takes the product's package id value.
                    	currStockEntity.PackageName = product.getFields().get(
                                Product.ProductField.PackageId);
                    	currStockEntity.setProductCode((String)pair.getKey());
                    	currStockEntity.setProductName(product.getFields().get(Product.ProductField.Name));
                    	// The buildable count is set as plain units before the optional split into
                    	// cases below.
                    	currStockEntity.setUnitQty(((AmountTotals)pair.getValue()).subtotal);
                    	currStockEntity.setDamagedUnitQty(((AmountTotals)pair.getValue()).vat); // Damaged qty
                    	currStockEntity.setQtyPerCase(Double.parseDouble(product.getFields().get(Product.ProductField.QtyPerCase)));

                        // With stockTypeDisplay 2 the units are regrouped into whole cases, in the
                        // same way as rows read from the database.
                        if (AppSettings.getInstance().stockTypeDisplay == 2) {
                            int qtyType = currStockEntity.getQtytype();
                            AmountTotals2 casesAndUnits = splitIntoCasesAndUnits(currStockEntity.GetStockInUnits(), currStockEntity.getQtyPerCase(), qtyType);
                            currStockEntity.setCaseQty(casesAndUnits.getTotal());
                            currStockEntity.setUnitQty(casesAndUnits.getPaid());

                            casesAndUnits = splitIntoCasesAndUnits(currStockEntity.GetDmgStockInUnits(), currStockEntity.getQtyPerCase(), qtyType);
                            currStockEntity.setDamagedCaseQty(casesAndUnits.getTotal());
                            currStockEntity.setDamagedUnitQty(casesAndUnits.getPaid());

                            casesAndUnits = splitIntoCasesAndUnits(currStockEntity.GetExtraStockInUnits(), currStockEntity.getQtyPerCase(), qtyType);
                            currStockEntity.setExtraCaseQty(casesAndUnits.getTotal());
                            currStockEntity.setExtraUnitQty(casesAndUnits.getPaid());
                        }

                    	// Available stock equals the full stock in units here, since planned
                    	// quantities are not subtracted for new fathers.
                    	currStockEntity.setAvailableStockInUnits(currStockEntity.GetStockInUnits());
                    	
                    	// New fathers are flagged and appended after all local and shared
                    	// entities.
                    	currStockEntity.setIsFather(true);
                    	result.add(currStockEntity);
                    }
                }
            }
            catch (Exception e) {
            }
        }
        
        return result;
	}

    /**
     * Uses the stock id held in the addressLine2 setting to find stock count documents, and only
     * when the first one found is still in the New state does it apply the stock rules and save
     * it.
     */
    public static void openNewStockCount(Context c) {
        String stockId = AppSettings.getInstance().addressLine2;
        List<StockCountDocument> stockCountList = StockCountDocument.findDocuments(c, stockId);
        StockCountDocument stockCountDocument = null;
        // Only the first document of the list is checked; a New document further down the list is
        // not used.
        if (stockCountList != null && stockCountList.size() > 0
                && stockCountList.get(0).getState() == StockCountDocument.StockCountDocumentState.New) {
            stockCountDocument = stockCountList.get(0);
        }

        if (stockCountDocument != null) {
            // The upload is configured, given the document key and then has applyStockRules called
            // before saveDocument, the same order submitStock uses before saving.
            StockCountUpload stockCountUpload = new StockCountUpload(stockId);
            stockCountUpload.setRouteFilter(false);
            stockCountUpload.setForceSync(true);
            stockCountUpload.selectedItemKey = stockCountDocument.getKey();
            stockCountUpload.applyStockRules(c, false);
            stockCountUpload.saveDocument(ASKIApp.getAppContext());
            stockCountDocument.toString();
        }
    }

    /**
     * Deletes PlannedStock rows of one base order, limited to one stock when stockId is not null.
     * Both values are escaped and embedded as quoted literals.
     */
    public static void deletePlannedStock(Context c, String baseOrderId, String stockId) {
        String query = "Delete from PlannedStock where BaseOrderId" + " ='" + AppUtils.escapeSqlQuotes(baseOrderId) + "' ";
        if (stockId != null)
            query += " AND StockId = '" + AppUtils.escapeSqlQuotes(stockId) + "' ";
        DatabaseHelper.runScript(c, "AskiDB.db", query);
    }

    /**
     * Sums regular and damaged stock in units per product from the Stock table via
     * buildPlannedQuery, adding shared-database totals when allowExtra is on. Each value is a
     * double array of regular units, damaged units and a third slot left at 0.
     */
    public static HashMap getPlannedUnitsByProduct(Context context, String stockId) {
        List queryPlannedByProduct = DatabaseHelper.queryRows(
                context,
                "AskiDB.db",
                buildPlannedQuery(false, stockId));

        Map<String,String> plannedMap;
        String currProduct;
        double qtyPlanned, damagedQtyPlanned;

        HashMap plannedByProduct = new HashMap();
        for (Iterator i=queryPlannedByProduct.iterator(); i.hasNext(); ) {
            plannedMap = (Map<String,String>)i.next();
            currProduct = plannedMap.get("product_code");

            // Both sums must parse as numbers, otherwise the exception leaves this method.
            qtyPlanned = Double.parseDouble(plannedMap.get("SumQtyUnits"));
            damagedQtyPlanned = Double.parseDouble(plannedMap.get("SumDamagedQtyUnits"));
            plannedByProduct.put(currProduct, new double[]{qtyPlanned, damagedQtyPlanned, 0});
        }

        // Get the quantities from the shared databases and merge with those of current user
        if (AppSettings.getInstance().allowExtra) {
            String allQuery = buildPlannedQuery(true, stockId);
            List plannedByProductOtherUsers = DatabaseHelper.executeQueryList(
                    context, EnumSet.of(DatabaseHelper.QueryDatabase.SharedManagerAndUser), allQuery);
            NamedTypedList ntl;

            for (Iterator j=plannedByProductOtherUsers.iterator(); j.hasNext(); ) {
                ntl = (NamedTypedList)j.next();

                for (Iterator k=ntl.getItems().iterator(); k.hasNext(); ) {
                    plannedMap = (Map<String,String>)k.next();

                    // A product first seen in a shared database gets a new array; one already
                    // present has the shared totals added into its existing array.
                    if (!plannedByProduct.containsKey(plannedMap.get("product_code"))) {
                        qtyPlanned = Double.parseDouble(plannedMap.get("SumQtyUnits"));
                        damagedQtyPlanned = Double.parseDouble(plannedMap.get("SumDamagedQtyUnits"));
                        plannedByProduct.put(plannedMap.get("product_code"), new double[]{qtyPlanned, damagedQtyPlanned, 0});
                    }
                    else {
                        qtyPlanned = Double.parseDouble(plannedMap.get("SumQtyUnits"));
                        damagedQtyPlanned = Double.parseDouble(plannedMap.get("SumDamagedQtyUnits"));
                        double currQtyPlanned[] = (double[])plannedByProduct.get(plannedMap.get("product_code"));

                        // The array is updated in place, so the stored entry already holds the new
                        // totals before it is put back.
                        currQtyPlanned[0] += qtyPlanned;
                        currQtyPlanned[1] += damagedQtyPlanned;

                        plannedByProduct.put(plannedMap.get("product_code"), currQtyPlanned);
                    }
                }
            }
        }

        return plannedByProduct;
    }



    /**
     * Reads from the default local database, as a null name selects AskiDB.db.
     */
    public static HashMap getPlannedQuantities(Context context, String stockId) {
		return queryPlannedQuantities(context, null, stockId);
	}

    /**
     * Returns, per product code, the planned Qty plus QtyBonus summed over PlannedStock rows of
     * the stock (or of every stock when stockId is null). An empty or null dbName selects
     * AskiDB.db.
     */
    public static HashMap queryPlannedQuantities(Context context, String dbName, String stockId) {
        String query = "SELECT product_code, SUM(Qty) AS SumQty, SUM(QtyBonus) AS SumQtyBonus" +
                " FROM PlannedStock ";

        if (stockId != null)
            query += " WHERE StockId = '" + AppUtils.escapeSqlQuotes(stockId) + "' ";
        query += " GROUP BY product_code  ";

        List queryResult = DatabaseHelper.queryRows(context, AppUtils.isEmpty3(dbName) ? "AskiDB.db" : dbName, query);
        HashMap plannedQuantities = new HashMap();

        Map rowData = null;
        for (Iterator i=queryResult.iterator(); i.hasNext(); ) {
            rowData = (Map) i.next();

            // Each value is a Double in units, for example Qty 10 and QtyBonus 2 give 12;
            // toStockEntities casts the values to Double and subtracts them from the stock in
            // units.
            plannedQuantities.put(
                    rowData.get("product_code"),
                    Double.parseDouble((String) rowData.get("SumQty")) +
                            Double.parseDouble((String) rowData.get("SumQtyBonus")));
        }

        return plannedQuantities;
	}

    /**
     * Reads recommended case and unit quantities per product from the lines of
     * pda_ProductsDetails.dat and returns, per product code, a double array of cases and units.
     */
    public static HashMap loadProductLimits(Context context) {
        final int recommendedUnitQtyOrdinal = ProductLine.ProductDetailField.RecommendedUnitQty.ordinal();
        final int recommendedCaseQtyOrdinal = ProductLine.ProductDetailField.RecommendedCaseQty.ordinal();

        List products = XmlDataReader.readLinesList("pda_ProductsDetails.dat");

        HashMap productsByCode = new HashMap();

        String[] productRow;
        String productCode;
        for (Iterator i = products.iterator(); i.hasNext(); ) {
            // Cells are separated by "~" and the product code is the first cell. String.split
            // drops trailing empty cells, so a row ending in empty cells is shorter and the length
            // checks below give 0 for those limits.
            productRow = ((String) i.next()).split("~");
            productCode = productRow[0];

            double upperLimitCases = 0;
            double upperLimitUnits = 0;

            // A cell that is present but empty or not numeric makes Double.parseDouble throw out
            // of this method.
            if (productRow.length > recommendedCaseQtyOrdinal)
                upperLimitCases = Double.parseDouble(productRow[recommendedCaseQtyOrdinal]);
            if (productRow.length > recommendedUnitQtyOrdinal)
                upperLimitUnits = Double.parseDouble(productRow[recommendedUnitQtyOrdinal]);

            // A later line with the same product code replaces the earlier one.
            productsByCode.put(productCode, new double[]{upperLimitCases, upperLimitUnits});
        }

        return productsByCode;
    }

    /**
     * Loads counted stock from StockCount as StockEntity objects keyed by product code.
     * beforeCurrent keeps only rows with the BEFORE_CURRENT_EOD manifest, which is the manifest
     * saveStockCounts writes.
     */
    public static Map loadStockCounts(Context context, boolean beforeCurrent, String stockId) {
        String query = "SELECT product_code, ProductName, CaseQty, UnitQty, DamagedCaseQty, " +
                "DamagedUnitQty, QtyPerCase, CageQuantity, ExtraQtyCases, ExtraQtyUnits " +
                "FROM StockCount ";

        if (beforeCurrent) query +=
                " WHERE Manifest ='" + "BEFORE_CURRENT_EOD" + "'";

        // The stock condition starts the WHERE clause when there is none yet, and is joined with
        // AND otherwise.
        if (stockId != null)
            query += (query.contains("WHERE") ? " AND " : " WHERE ") + " StockId = '" + AppUtils.escapeSqlQuotes(stockId) +"' ";

        List queryResult = DatabaseHelper.queryRows(context, "AskiDB.db", query);

        Map stockCounts = new HashMap();

        Map rowData = null;
        for (Iterator i=queryResult.iterator(); i.hasNext(); ) {
            rowData = (Map) i.next();

            // A later row with the same product code replaces the earlier one.
            stockCounts.put((String)rowData.get("product_code"), new StockEntity(rowData));
        }

        return stockCounts;
    }

    /**
     * Local rows fill the map first, one row per case size summed onto the same product. Shared-
     * database rows are then summed onto the same products as well.
     */
    public static HashMap getStockMap(Context context, StockFilter stockFilter, String stockId) {
        // Get the stock details from local DB
        List<Map> stockQuantities = DatabaseHelper.queryRows(
                context,
                "AskiDB.db",
                buildStockQuery(false, null, false, stockId));
        // Each value is a double array: regular cases and units at 0 and 1, damaged cases and
        // units at 2 and 3, the case size at 4, an unused 0 at 5, and extra cases and units at 6
        // and 7.
        HashMap stockByProduct = new HashMap();
        fillQuantities(stockByProduct, stockQuantities, true, stockFilter);

        // Get the stock details from the shared databases and append to the same result
        if (AppSettings.getInstance().allowExtra) {
            // The shared query drops rows with IsInitiate set to 1, and the add flag below sums
            // them onto the local arrays.
            String allQuery = buildStockQuery(false, null, true, stockId);
            List allStockTmp = DatabaseHelper.executeQueryList(
                    context, EnumSet.of(DatabaseHelper.QueryDatabase.SharedManagerAndUser), allQuery);

            for (Iterator j=allStockTmp.iterator(); j.hasNext(); ) {
                NamedTypedList ntl = (NamedTypedList) j.next();
                fillQuantities(stockByProduct, ntl.getItems(), true, stockFilter);
            }
        }

        return stockByProduct;
    }

    /**
     * Reads every quantity group, regular, extra and damaged.
     */
    public static HashMap getAllStockMap(Context context, String stockId) {
        return getStockMap(context, StockFilter.All, stockId);
    }

    /**
     * Reads the stored differences of StockDiff back into StockDifference pairs of counted and
     * calculated entities, limited to one stock when stockId is not null. Extra quantities are not
     * stored in that table, so they stay unset here.
     */
    public static List getStockDiffs(Context context, String stockId) {
        String queryString = "SELECT product_code, ProductName , CalcCaseQty , CalcUnitQty , " +
                "CalcDamagedCaseQty  , CalcDamagedUnitQty  , CountCaseQty  , CountUnitQty , " +
                "CountDamagedCaseQty  , CountDamagedUnitQty ,QtyPerCase FROM StockDiff ";
        if (stockId != null)
            queryString += " WHERE StockId = '" + AppUtils.escapeSqlQuotes(stockId)  + "' ";

        List queryResult = DatabaseHelper.queryRows(context, "AskiDB.db", queryString);

        List stockDiffs = new ArrayList();

        Map rowData = null;
        for (Iterator i=queryResult.iterator(); i.hasNext(); ) {
            StockEntity calculated = new StockEntity();
            StockEntity counted = new StockEntity();

            rowData = (Map) i.next();

            calculated.setProductCode((String) rowData.get("product_code"));
            calculated.setProductName((String) rowData.get("ProductName"));
            calculated.setCaseQty(Double.parseDouble((String) rowData.get("CalcCaseQty")));
            calculated.setDamagedCaseQty(Double.parseDouble((String) rowData.get("CalcDamagedCaseQty")));
            calculated.setDamagedUnitQty(Double.parseDouble((String) rowData.get("CalcDamagedUnitQty")));
            calculated.setUnitQty(Double.parseDouble((String) rowData.get("CalcUnitQty")));
            calculated.setQtyPerCase(Double.parseDouble((String) rowData.get("QtyPerCase")));

            counted.setProductCode((String) rowData.get("product_code"));
            counted.setProductName((String) rowData.get("ProductName"));
            counted.setCaseQty(Double.parseDouble((String) rowData.get("CountCaseQty")));
            counted.setDamagedCaseQty(Double.parseDouble((String) rowData.get("CountDamagedCaseQty")));
            counted.setDamagedUnitQty(Double.parseDouble((String) rowData.get("CountDamagedUnitQty")));
            counted.setUnitQty(Double.parseDouble((String) rowData.get("CountUnitQty")));
            counted.setQtyPerCase(Double.parseDouble((String) rowData.get("QtyPerCase")));

            // The counted entity is passed first and the calculated one second, the same order
            // buildStockDiffs uses.
            stockDiffs.add(new StockDifference(counted, calculated));
        }

        return stockDiffs;
	}

    /**
     * Compares counted stock, keyed by product code, with the calculated stock of the chosen stock
     * and returns one StockDifference for each product whose quantities differ. Products missing
     * on one side are compared against zero quantities.
     */
    public static List buildStockDiffs( Context context, Map counted, String stockId) {
        Map result = new HashMap();
        // Working on a copy keeps the caller's map unchanged, while matched entries are removed
        // here so that the leftovers are the counted products missing from the calculated stock.
        Map countedCopy = new HashMap(counted);

        // The calculated stock has no date range and no sold breakdown.
        ArrayList calculated = getStockEntitiesNoRange(context, false, stockId);

        // The same product in multiple lines is written as a single line
        if (AppSettings.getInstance().stockTypeDisplay == 0) {
            // Fewer merged entries than rows means at least one product appears in several rows,
            // for example under two case sizes.
            List<StockEntityInUnits> mergedProducts = groupByProduct(calculated);
            if (mergedProducts.size() < calculated.size()) {
                Map hasDuplicate = new HashMap();
                Map mergedProductsMap = new HashMap();
                Set addedProducts = new HashSet();

                // So for fast access
                StockEntityInUnits stockEntityInUnits;
                for (Iterator j=mergedProducts.iterator(); j.hasNext(); ) {
                    stockEntityInUnits = (StockEntityInUnits)j.next();
                    mergedProductsMap.put(stockEntityInUnits.getProductCode(), stockEntityInUnits);
                }
                StockEntity stockEntity;
                // Counts how many rows each product code has.
                for (Iterator j=calculated.iterator(); j.hasNext(); ) {
                    stockEntity = (StockEntity)j.next();

                    if (hasDuplicate.containsKey(stockEntity.getProductCode()))
                        hasDuplicate.put(stockEntity.getProductCode(), (Integer)hasDuplicate.get(stockEntity.getProductCode()) + 1);
                    else
                        hasDuplicate.put(stockEntity.getProductCode(), 1);
                }

                // For a product with several rows, the first row is kept and rewritten with the
                // merged totals, and its later rows are removed from the list through the
                // iterator.
                for (Iterator j=calculated.iterator(); j.hasNext(); ) {
                    stockEntity = (StockEntity)j.next();

                    // Replace all the duplicated entities by their merged equivalent
                    if ((Integer)hasDuplicate.get(stockEntity.getProductCode()) > 1) {
                        if (addedProducts.contains(stockEntity.getProductCode()))
                            j.remove();
                        else {
                            addedProducts.add(stockEntity.getProductCode());

                            // The merged totals are in units: rows of 2 cases of 12 plus 3 units
                            // and 1 case of 6 give 24 + 3 + 6 = 33 units.
                            stockEntity.setUnitQty(((StockEntityInUnits)mergedProductsMap.get(stockEntity.getProductCode())).GetStockInUnits());
                            stockEntity.setExtraUnitQty(((StockEntityInUnits)mergedProductsMap.get(stockEntity.getProductCode())).GetExtraStockInUnits());
                            stockEntity.setDamagedUnitQty(((StockEntityInUnits)mergedProductsMap.get(stockEntity.getProductCode())).GetDmgStockInUnits());
                            stockEntity.setLoadedUnitQty(((StockEntityInUnits)mergedProductsMap.get(stockEntity.getProductCode())).GetLoadedStockInUnits());
                            stockEntity.setSoldUnitQty(((StockEntityInUnits)mergedProductsMap.get(stockEntity.getProductCode())).GetSoldStockInUnits());
                            stockEntity.setReturnedUnitQty(((StockEntityInUnits)mergedProductsMap.get(stockEntity.getProductCode())).GetReturnedStockInUnits());

                            // The cases are pretended as they are eaches
                            stockEntity.setCaseQty(0);
                            stockEntity.setExtraCaseQty(0);
                            stockEntity.setDamagedCaseQty(0);
                            stockEntity.setLoadedCaseQty(0);
                            stockEntity.setSoldCaseQty(0);
                            stockEntity.setReturnedCaseQty(0);

                            // With zero cases and a case size of 1, the rewritten entity holds all
                            // of its stock as units.
                            stockEntity.setQtyPerCase(1);
                        }
                    }
                }
            }
        }

        // Loop on all the entities and match for each one a counted entity, correct calculated and remove all the used
        // counted. What is left will be handled afterwards
        StockEntity countEntity;
        // Each calculated entity is paired with the counted entity of its product code, or with an
        // empty count if none is left.
        for (Iterator j=calculated.iterator(); j.hasNext(); ) {
            StockEntity currentCalc = (StockEntity)j.next();

            if (countedCopy.containsKey(currentCalc.getProductCode())) {
                countEntity = (StockEntity)countedCopy.get(currentCalc.getProductCode());

                countedCopy.remove(currentCalc.getProductCode());
            }
            else {
                // The calculated product does not appear in the counted. So create as empty quantities with 0 Qtys
                countEntity = new StockEntity();
                countEntity.setCaseQty(0);
                countEntity.setDamagedCaseQty(0);
                countEntity.setDamagedUnitQty(0);
                countEntity.setUnitQty(0);
                countEntity.setQtyPerCase(currentCalc.getQtyPerCase());
            }

            // If not equal product quantities, then add this to the differences
            if (!currentCalc.IsSameQuantities(countEntity)) {
                result.put(currentCalc.getProductCode(), new StockDifference(countEntity, currentCalc));
            }
        }

        // Add all the products that are counted and have not appeared in the calculated stock,
        // compared against empty calculated quantities
        StockEntity currEntity;
        // Counted products never matched above are compared with a calculated entity of zero
        // quantities that copies their code, name and case size.
        for (Iterator i=countedCopy.values().iterator(); i.hasNext(); ) {

            currEntity = (StockEntity) i.next();

            if (!result.containsKey(currEntity.getProductCode())) {
                StockEntity calculatedEntity = new StockEntity();

                calculatedEntity.setProductCode(currEntity.getProductCode());
                calculatedEntity.setProductName(currEntity.getProductName());
                calculatedEntity.setCaseQty(0);
                calculatedEntity.setDamagedCaseQty(0);
                calculatedEntity.setDamagedUnitQty(0);
                calculatedEntity.setUnitQty(0);
                calculatedEntity.setQtyPerCase(currEntity.getQtyPerCase());

                // If not equal product quantities, then add this to the differences
                if (!calculatedEntity.IsSameQuantities(currEntity))
                    result.put(currEntity.getProductCode(), new StockDifference(currEntity, calculatedEntity));
            }
        }

        // The order of the returned differences follows the HashMap and is not defined.
        return new ArrayList(result.values());
    }

    /**
     * Reads pda_StockProductsHierarchy.dat into a map from father code to a map of son code to the
     * quantity of that son needed for one father. Returns an empty map when the file has no rows.
     */
    public static Map loadStockHierarchy() {
        List priceRows;
        int fatherCol = HierarchyColumn.FatherProductId.ordinal();
        int sonCol = HierarchyColumn.SonProductId.ordinal();

        Map hierarchyMatrix = new HashMap();
        String fatherProduct, sonProduct;
        double qtyForOne;

        String[] priceCells;
        // Any exception while reading, such as a row without a son cell, is caught and ignored, so
        // the map keeps the rows read before it.
        try {
            priceRows = XmlDataReader.readRows("pda_StockProductsHierarchy.dat");

            if (priceRows.size() > 0) {
                for(Iterator i=priceRows.iterator(); i.hasNext();) {
                    priceCells = (String[])i.next();

                    fatherProduct = priceCells[fatherCol];
                    sonProduct = priceCells[sonCol];

                    try {
                        // A missing quantity cell, or one that throws while parsing, counts as 1.
                        if (priceCells.length > HierarchyColumn.QuantityOfSons.ordinal())
                            qtyForOne = AppUtils.parseDoubleOrZero(priceCells[HierarchyColumn.QuantityOfSons.ordinal()]);
                        else
                            qtyForOne = 1;
                    }
                    catch (Exception e) {
                        qtyForOne = 1;
                    }
                    // A zero quantity also becomes 1, so the division by this value in
                    // loadStockEntities never divides by zero.
                    if (qtyForOne == 0)
                        qtyForOne = 1;

                    // A father's sons share one inner map, and a repeated son for the same father
                    // replaces the earlier quantity.
                    if (!hierarchyMatrix.containsKey(fatherProduct))
                        hierarchyMatrix.put(fatherProduct, new HashMap());

                    ((Map) hierarchyMatrix.get(fatherProduct)).put(sonProduct, qtyForOne);
                }
            }
        }
        catch (Exception e) {
        }

        return hierarchyMatrix;
    }

    /**
     * showSold is passed as the flag that adds the sold, returned, loaded and downloaded
     * breakdown.
     */
    public static ArrayList getStockEntities(Context context, boolean showSold, DateRange dateRange, String stockId) {
        return loadStockEntities(context, showSold, dateRange, stockId);
    }

    /**
     * Passes no date range, so every stock row is included.
     */
    public static ArrayList getStockEntitiesNoRange(Context context, boolean showSold, String stockId) {
        return getStockEntitiesToday(context, showSold, false, stockId);
    }

	/**
	 * When useDateRange is true the range runs from now to now, which buildDateFilter turns into a
	 * same-day equality on the start date.
	 */
	public static ArrayList getStockEntitiesToday(Context context, boolean showSold, boolean useDateRange, String stockId) {
        return loadStockEntities(context, showSold, useDateRange ? new DateRange(new Date(), new Date()) : null, stockId);
    }


    public static boolean isQtyTypeOne(int qtyType)
    { return qtyType == 1; }

    /**
     * Linear scan of the list comparing product codes; productCode must not be null, since equals
     * is called on it.
     */
    private static boolean containsProduct(List entities, String productCode) {
        for (Iterator i = entities.iterator(); i.hasNext(); ) {
            if (productCode.equals(((StockEntity) i.next()).getProductCode()))
                return true;
        }
        return false;
    }

    /**
     * Returns the first father whose son map contains the code, or null when none does. The outer
     * map's iteration order is not defined, so a son listed under several fathers may match any of
     * them.
     */
    public static String findFatherProduct(String sonProductCode, Map loadStockHierarchy) {
        Map.Entry entry;
        Map currMap;

        for (Iterator i=loadStockHierarchy.entrySet().iterator(); i.hasNext(); ) {
            entry = (Map.Entry)i.next();
            currMap = (Map) entry.getValue();
            if (currMap.containsKey(sonProductCode))
                return (String)entry.getKey();
        }

        return null;
    }



    /**
     * Merges entities with the same product code into one StockEntityInUnits holding every
     * quantity in units. Code, name and category come from the first entity of each product, and
     * the order of the result follows the HashMap, not the input list.
     */
    public static List groupByProduct(List stockEntities) {
        Map entitiesByProductCode = new HashMap();

        StockEntityInUnits targetStock;
        List mergedProducts = new ArrayList();
        for (Iterator i=stockEntities.iterator(); i.hasNext(); ) {
            StockEntity currStockEntity = (StockEntity)i.next();

            if (entitiesByProductCode.containsKey(currStockEntity.getProductCode())) {
                targetStock = (StockEntityInUnits) entitiesByProductCode.get(currStockEntity.getProductCode());
                addToUnits(targetStock, currStockEntity);
            }
            else {
                targetStock = new StockEntityInUnits();
                targetStock.setProductCode(currStockEntity.getProductCode());
                targetStock.setProductName(currStockEntity.getProductName());
                targetStock.setCategoryId(currStockEntity.getCategoryId());

                addToUnits(targetStock, currStockEntity);
                entitiesByProductCode.put(currStockEntity.getProductCode(), targetStock);
            }
        }

        return new ArrayList(entitiesByProductCode.values());
    }

    /**
     * Deletes the rows of one stock, or every Stock row when stockId is null.
     */
    public static void clearStock(Context c, String stockId) {
        String query = "DELETE FROM Stock ";

        if (stockId != null)
            query += " WHERE StockId = '" + AppUtils.escapeSqlQuotes(stockId) + "'";

        DatabaseHelper.runScript(c, "AskiDB.db", query);
    }

    /**
     * Replaces the stored counts of one stock (every stock when stockId is null) with the given
     * DocumentLine values, then rebuilds the differences from what is now stored.
     */
    public static void saveStockCounts(Context context, HashMap products, String stockId) {
        String query = "DELETE FROM StockCount ";
        if (stockId != null)
            query += " WHERE StockId = '" + AppUtils.escapeSqlQuotes(stockId) + "' ";
        DatabaseHelper.runScript(context, "AskiDB.db", query);

        for (Iterator i=products.values().iterator(); i.hasNext(); ) {
            DocumentLine currLine = (DocumentLine) i.next();
            // Every value is written as a quoted string with the BEFORE_CURRENT_EOD manifest, and
            // a null stockId is stored as an empty string.
            String addQuery = "INSERT INTO StockCount (product_code, " + "CaseQty, UnitQty, " +
                    "DamagedCaseQty, DamagedUnitQty, QtyPerCase, ProductName, CageQuantity, " +
                    "ExtraQtyCases, ExtraQtyUnits , Manifest, StockId) " +
                    "VALUES ('" + AppUtils.escapeSqlQuotes(currLine.ProductId) + "', '"
                    + currLine.getQtyCases() + "', '"
                    + currLine.getQtyUnits() + "', '"
                    + currLine.QtyDmgCases + "', '"
                    + currLine.QtyDmgUnits + "', '"
                    + currLine.QtyPerCase + "', '"
                    + AppUtils.escapeSqlQuotes( currLine.ProductName ) + "', '"
                    + currLine.CageQuantity + "', '"
                    + currLine.ExtraQtyCases + "', '"
                    + currLine.ExtraQtyUnits + "', '"
                    + "BEFORE_CURRENT_EOD" + "', '"
                    + (stockId != null ? AppUtils.escapeSqlQuotes(stockId) : "") + "')";

            DatabaseHelper.runScript(context, "AskiDB.db", addQuery);
        }

        // This must run after the inserts, since saveStockDiffs reads the counts back from
        // StockCount.
        saveStockDiffs( context, stockId );
    }

    public static void submitStock(Context context) {
        // Nothing is done when the addressLine2 setting holds an empty stock id.
        if (!AppSettings.getInstance().addressLine2.equals("")) {
            StockCountUpload stockCount =
                    new StockCountUpload(AppSettings.getInstance().addressLine2);
            // Unlike openNewStockCount, the route filter is turned on here.
            stockCount.setRouteFilter(true);
            stockCount.setForceSync(true);
            stockCount.applyStockRules(context, false);

            // applyStockRules fills stockEntities, and a document is saved only when at least one
            // entity resulted.
            if (stockCount.stockEntities.size() != 0)
                stockCount.saveStockDocument(context);
        }
    }

    /**
     * Loads every stored count of the stock, whatever its manifest, compares it with the
     * calculated stock and replaces the stored differences.
     */
    public static void saveStockDiffs( Context context, String stockId ) {
        List calculatedStock = buildStockDiffs(context, loadStockCounts(context, false, stockId), stockId );
        insertStockDiffs(context, calculatedStock, stockId);
    }

	/**
	 * Writes one StockDiff row per difference: the Calc columns take the calculated entity from
	 * getStockStatus and the Count columns the counted entity from getCountedStock, the layout
	 * getStockDiffs reads back.
	 */
	public static void insertStockDiffs(Context context, List calculatedStocks, String stockId) {
        // Clears the differences of stockId, or of every stock when stockId is null, before inserting.
        String[] keys = stockId != null ? new String[] {"StockId"} : new String[0];
        DatabaseHelper.deleteRecords(context, "AskiDB.db", "StockDiff", keys, stockId != null ? new String[] {stockId} : new String[0]);

        for (Iterator i=calculatedStocks.iterator(); i.hasNext(); ) {
            StockDifference currStockDiff = (StockDifference)i.next();
            // The quantities are written as quoted strings, and a null stockId is stored as an
            // empty string.
            String addQuery = "INSERT INTO StockDiff (product_code, ProductName ,  "
                    + "CalcCaseQty , CalcUnitQty , CalcDamagedCaseQty  , "
                    + "CalcDamagedUnitQty  , CountCaseQty  , CountUnitQty , "
                    + "CountDamagedCaseQty  , CountDamagedUnitQty ,QtyPerCase, StockId) "
                    + "VALUES ('"
                    + AppUtils.escapeSqlQuotes( currStockDiff.getProductCode() ) + "', '"
                    + AppUtils.escapeSqlQuotes( currStockDiff.getProductName() ) + "', '"
                    + currStockDiff.getStockStatus().getCaseQty() + "', '"
                    + currStockDiff.getStockStatus().getUnitQty() + "', '"
                    + currStockDiff.getStockStatus().getDamagedCaseQty() + "', '"
                    + currStockDiff.getStockStatus().getDamagedUnitQty() + "', '"
                    + currStockDiff.getCountedStock().getCaseQty() + "', '"
                    + currStockDiff.getCountedStock().getUnitQty() + "', '"
                    + currStockDiff.getCountedStock().getDamagedCaseQty() + "', '"
                    + currStockDiff.getCountedStock().getDamagedUnitQty() + "', '"
                    + currStockDiff.getStockStatus().getQtyPerCase() + "', '"
                    + (stockId != null ? AppUtils.escapeSqlQuotes(stockId) : "") + "')";

            DatabaseHelper.runScript(context, "AskiDB.db", addQuery);
        }
    }

    // Merge all the stock quantities of products of different entries into a map
    private static void fillQuantities(HashMap result, List stockQuantities, boolean add,
                                       StockFilter stockFilter) {
        // Fills result with one double array per product code, in the layout described at
        // getStockMap. A missing or unparsable value counts as 0, and when add is true a row of a
        // product already present is summed onto its array.
        double cases, units;
        double damagedCases, damagedUnits;
        double extraCases, extraUnits;
        double qtyPerCase;
        int qtyType;

        Map rowData = null;

        for (Iterator i=stockQuantities.iterator(); i.hasNext(); ) {

            rowData = (Map)i.next();

            // Regular and extra quantities are read only for the All and NotDamaged filters.
            if (stockFilter == StockFilter.All || stockFilter == StockFilter.NotDamaged) {
                cases = 0;
                try {
                    cases = Double.parseDouble((String)rowData.get("SumCaseQty"));
                } catch (Exception e) {
                }

                units = 0;
                try {
                    units = Double.parseDouble((String)rowData.get("SumUnitQty"));
                } catch (Exception e) {
                }

                extraCases = extraUnits = 0;
                // Both extra values share one try, so if the cases fail to parse the units also
                // stay 0.
                try {
                    extraCases = Double.parseDouble(
                            (String)rowData.get("SumExtraQtyCases"));
                    extraUnits = Double.parseDouble(
                            (String)rowData.get("SumExtraQtyUnits"));
                } catch (Exception e) {
                }
            }
            else
                cases = units = extraCases = extraUnits = 0;

            // The case size is read under every filter, since the unit conversions below need it.
            qtyPerCase = 0;
            try {
                qtyPerCase = Double.parseDouble((String)rowData.get("QtyPerCase"));
            } catch (Exception e) {
            }

            if (stockFilter == StockFilter.All || stockFilter == StockFilter.Damaged) {
                damagedCases = 0;
                try {
                    damagedCases = Double.parseDouble(
                            (String)rowData.get("SumDamagedCaseQty"));
                } catch (Exception e) {
                }
                damagedUnits = 0;
                try {
                    damagedUnits = Double.parseDouble(
                            (String)rowData.get("SumDamagedUnitQty"));
                } catch (Exception e) {
                }
            }
            else
                damagedCases = damagedUnits = 0;

            qtyType = 0;
            try {
                qtyType = Integer.parseInt((String)rowData.get("QtyType"));
            } catch (Exception e) {
            }

            // With stockTypeDisplay 2 each pair is renormalised per row before merging, so the
            // merge below works on whole cases.
            if (AppSettings.getInstance().stockTypeDisplay == 2) {
                double qty = cases * qtyPerCase + units;

                AmountTotals2  casesAndUnits = splitIntoCasesAndUnits(qty, qtyPerCase, qtyType);
                cases = casesAndUnits.getTotal();
                units = casesAndUnits.getPaid();

                qty = damagedCases * qtyPerCase + damagedUnits;
                casesAndUnits = splitIntoCasesAndUnits(qty, qtyPerCase, qtyType);
                damagedCases = casesAndUnits.getTotal();
                damagedUnits = casesAndUnits.getPaid();

                qty = extraCases * qtyPerCase + extraUnits;
                casesAndUnits = splitIntoCasesAndUnits(qty, qtyPerCase, qtyType);
                extraCases = casesAndUnits.getTotal();
                extraUnits = casesAndUnits.getPaid();
            }

            // When add is false, or the product is new, the row's array replaces any previous one.
            if (add && result.containsKey(rowData.get("product_code"))) {
                double prevQty[] = (double[])result.get(rowData.get("product_code"));
                double currQty[] = new double[] {cases, units, damagedCases, damagedUnits,
                        qtyPerCase, 0, extraCases, extraUnits};

                // Rows of the same product are added element by element, except the case size at
                // index 4. Cases of an earlier row with another case size are added as units.
                for (int j=0; j<prevQty.length; j++)
                    if (prevQty[4] != qtyPerCase && (j == 0 || j == 2 || j == 6))
                        currQty[j + 1] += prevQty[j] * prevQty[4];
                    else if (j != 4)
                        currQty[j] += prevQty[j];

                // For example, a previous array with 2 cases and 3 units at size 12, merged with 1
                // case and 5 units at size 6, gives 1 case and 5 + 24 + 3 = 32 units at size 6;
                // index 4 keeps the current row's size.
                result.put(rowData.get("product_code"), currQty);
            }
            else
                result.put(rowData.get("product_code"), new double[] {cases, units,
                        damagedCases, damagedUnits, qtyPerCase, 0, extraCases, extraUnits});
        }
    }

    // Add the quantities of the entity, converted to units, to the target which holds units only
    private static void addToUnits(StockEntityInUnits targetStock, StockEntity currStockEntity) {
        // Each pair is converted as cases times the entity's case size plus units: 2 cases of 12
        // and 5 units add 29.
        targetStock.addStockInUnits(
                currStockEntity.getCaseQty() * currStockEntity.getQtyPerCase() +
                        currStockEntity.getUnitQty());

        targetStock.addExtraStockInUnits(
                currStockEntity.getExtraCaseQty() * currStockEntity.getQtyPerCase() +
                        currStockEntity.getExtraUnitQty());

        targetStock.addDmgStockInUnits(
                currStockEntity.getDamagedCaseQty() * currStockEntity.getQtyPerCase() +
                        currStockEntity.getDamagedUnitQty());

        // The available stock is already in units, so it is added as it is.
        targetStock.setAvailableStockInUnits(targetStock.getAvailableStockInUnits() +
                currStockEntity.getAvailableStockInUnits());

        targetStock.addLoadedStockInUnits(
                currStockEntity.getLoadedCaseQty() * currStockEntity.getQtyPerCase() +
                        currStockEntity.getLoadedUnitQty());

        targetStock.addDownloadedStockInUnits(
                currStockEntity.getDownloadedCaseQty() * currStockEntity.getQtyPerCase() +
                        currStockEntity.getDownloadedUnitQty());

        targetStock.addDamagedDownloadedStockInUnits(
                currStockEntity.getDamagedDownloadedCaseQty() * currStockEntity.getQtyPerCase() +
                        currStockEntity.getDamagedDownloadedUnitQty());

        targetStock.addSoldStockInUnits(
                currStockEntity.getSoldCaseQty() * currStockEntity.getQtyPerCase() +
                        currStockEntity.getSoldUnitQty());

        targetStock.addReturnedStockInUnits(
                currStockEntity.getReturnedCaseQty() * currStockEntity.getQtyPerCase() +
                        currStockEntity.getReturnedUnitQty());

        // The father flag is overwritten on each merge, so the last entity merged for a product
        // decides it.
        targetStock.setIsFather( currStockEntity.IsFather() );
    }

    /**
     * Builds a per-product total of regular and damaged stock in units from the Stock table,
     * optionally without IsInitiate rows and limited to one stock. Returns null when the builder
     * throws.
     */
    private static String buildPlannedQuery(boolean allowAllPlannedStock, String stockId) {
        SelectQueryBuilder qb = new SelectQueryBuilder();

        qb.addSelect("product_code");
        // Cases are multiplied by their own row's case size before summing, so rows with different
        // sizes add correctly: 2 cases of 12 plus 5 units gives 29.
        qb.addSelect("SUM(CaseQty*QtyPerCase) + SUM(UnitQty) AS SumQtyUnits");
        qb.addSelect("SUM(DamagedCaseQty*QtyPerCase) + SUM(DamagedUnitQty) AS SumDamagedQtyUnits");

        qb.addFrom("Stock");

        // Used for the shared-database query, which leaves out rows with IsInitiate set to 1.
        if (allowAllPlannedStock)
            qb.addWhere("Stock.IsInitiate <> 1");

        if (stockId != null)
            qb.addWhere("Stock.StockId = '" + AppUtils.escapeSqlQuotes(stockId) + "'");

        qb.addGroupBy("product_code");

        try {
            return qb.build();
        } catch (SelectQueryBuilder.SelectQueryBuilderException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Convert the result from firing a stock quantities query into StockEntity rows
    private static ArrayList toStockEntities(
            List queryRows, boolean allowSoldStock, HashMap plannedByProduct) {
        // Turns grouped stock rows into StockEntity objects, optionally with the sold and loaded
        // breakdown, subtracts planned quantities from the available stock and leaves out rows
        // whose quantities are all zero.
        StockEntity stockEntity;
        Map row;
        ArrayList result = new ArrayList();

        for (Iterator i=queryRows.iterator(); i.hasNext(); ) {
            row = (Map)i.next();
            stockEntity = new StockEntity();
            try {
                // PackageName is read inside a try so a non-string value leaves the field at its
                // default.
                stockEntity.PackageName = (String)row.get("PackageName");
            } catch (Exception e) {
            }

            // QtyType, the case and unit sums and QtyPerCase must parse; a missing value throws
            // out of this method.
            stockEntity.setQtytype(Integer.parseInt((String)row.get("QtyType")));
            stockEntity.setProductCode((String)row.get("product_code"));
            stockEntity.setProductName((String)row.get("ProductName"));
            stockEntity.setCategoryId((String)row.get("CategoryId"));
            stockEntity.setCaseQty(Double.parseDouble((String)row.get("SumCaseQty")));
            stockEntity.setUnitQty(Double.parseDouble((String)row.get("SumUnitQty")));
            // Damaged and extra values are optional and keep the entity's defaults when missing or
            // unparsable.
            try {
                stockEntity.setDamagedCaseQty(Double.parseDouble((String)row.get("SumDamagedCaseQty")));
            } catch (Exception e) {
            }
            try {
                stockEntity.setDamagedUnitQty(Double.parseDouble((String)row.get("SumDamagedUnitQty")));
            } catch (Exception e) {
            }
            stockEntity.setQtyPerCase(Double.parseDouble((String)row.get("QtyPerCase")));

            try {
                stockEntity.setExtraCaseQty(Double.parseDouble((String)row.get("SumExtraQtyCases")));
            } catch (Exception e) {
            }
            try {
                stockEntity.setExtraUnitQty(Double.parseDouble((String)row.get("SumExtraQtyUnits")));
            } catch (Exception e) {
            }

            // Renormalises each pair with the row's own quantity type, as fillQuantities does for
            // arrays.
            if (AppSettings.getInstance().stockTypeDisplay == 2) {
                int qtyType = stockEntity.getQtytype();
                AmountTotals2 casesAndUnits = splitIntoCasesAndUnits(stockEntity.GetStockInUnits(), stockEntity.getQtyPerCase(), qtyType);
                stockEntity.setCaseQty(casesAndUnits.getTotal());
                stockEntity.setUnitQty(casesAndUnits.getPaid());

                casesAndUnits = splitIntoCasesAndUnits(stockEntity.GetDmgStockInUnits(), stockEntity.getQtyPerCase(), qtyType);
                stockEntity.setDamagedCaseQty(casesAndUnits.getTotal());
                stockEntity.setDamagedUnitQty(casesAndUnits.getPaid());

                casesAndUnits = splitIntoCasesAndUnits(stockEntity.GetExtraStockInUnits(), stockEntity.getQtyPerCase(), qtyType);
                stockEntity.setExtraCaseQty(casesAndUnits.getTotal());
                stockEntity.setExtraUnitQty(casesAndUnits.getPaid());
            }

            // Sold and returned are stored as positive magnitudes, since the query gives sold as
            // negative sums.
            if (allowSoldStock) {
                stockEntity.setSoldCaseQty(
                        Math.abs(Double.parseDouble((String)row.get("SoldCase"))));
                stockEntity.setSoldUnitQty(
                        Math.abs(Double.parseDouble((String)row.get("SoldUnits"))));
                stockEntity.setReturnedCaseQty(
                        Math.abs(Double.parseDouble((String)row.get("ReturnedCase"))));
                stockEntity.setReturnedUnitQty(
                        Math.abs(Double.parseDouble((String)row.get("ReturnedUnits"))));
                // Loaded and downloaded keep their signs, so downloaded quantities stay negative.
                stockEntity.setLoadedCaseQty(
                        Double.parseDouble((String)row.get("LoadedCase")));
                stockEntity.setLoadedUnitQty(
                        Double.parseDouble((String)row.get("LoadedUnits")));
                stockEntity.setDownloadedCaseQty(
                        Double.parseDouble((String)row.get("DownloadedCase")));
                stockEntity.setDownloadedUnitQty(
                        Double.parseDouble((String)row.get("DownloadedUnits")));

                stockEntity.setDamagedSoldCaseQty(
                        Math.abs(Double.parseDouble((String)row.get("DamagedSoldCase"))));
                stockEntity.setDamagedSoldUnitQty(
                        Math.abs(Double.parseDouble((String)row.get("DamagedSoldUnits"))));
                stockEntity.setDamagedReturnedCaseQty(
                        Math.abs(Double.parseDouble((String)row.get("DamagedReturnedCase"))));
                stockEntity.setDamagedReturnedUnitQty(
                        Math.abs(Double.parseDouble((String)row.get("DamagedReturnedUnits"))));
                stockEntity.setDamagedLoadedCaseQty(
                        Double.parseDouble((String)row.get("DamagedLoadedCase")));
                stockEntity.setDamagedLoadedUnitQty(
                        Double.parseDouble((String)row.get("DamagedLoadedUnits")));
                stockEntity.setDamagedDownloadedCaseQty(
                        Double.parseDouble((String)row.get("DamagedDownloadedCase")));
                stockEntity.setDamagedDownloadedUnitQty(
                        Double.parseDouble((String)row.get("DamagedDownloadedUnits")));
            }

            // Subtract the planned quantities from the available stock
            if (plannedByProduct != null && plannedByProduct.containsKey(row.get("product_code"))) {
                // Planned values are Doubles in units: 40 units in stock with 12 planned leaves 28
                // available.
                stockEntity.setAvailableStockInUnits(
                        stockEntity.GetStockInUnits() -
                                ((Double) plannedByProduct.get(row.get("product_code"))));
            }
            else
                stockEntity.setAvailableStockInUnits(stockEntity.GetStockInUnits());

            // Rows without any quantity are skipped
            if (stockEntity.getCaseQty() != 0 || stockEntity.getUnitQty() != 0 ||
                    stockEntity.getDamagedCaseQty() != 0 || stockEntity.getDamagedUnitQty() != 0 ||
                    stockEntity.getSoldCaseQty() != 0 || stockEntity.getSoldUnitQty() != 0 ||
                    stockEntity.getReturnedCaseQty() != 0 || stockEntity.getReturnedUnitQty() != 0 ||
                    stockEntity.getLoadedCaseQty() != 0 || stockEntity.getLoadedUnitQty() != 0 ||
                    stockEntity.getDownloadedCaseQty() != 0 || stockEntity.getDownloadedUnitQty() != 0 ||
                    stockEntity.getDamagedSoldCaseQty() != 0 || stockEntity.getDamagedSoldUnitQty() != 0 ||
                    stockEntity.getDamagedReturnedCaseQty() != 0 || stockEntity.getDamagedReturnedUnitQty() != 0 ||
                    stockEntity.getDamagedLoadedCaseQty() != 0 || stockEntity.getDamagedLoadedUnitQty() != 0 ||
                    stockEntity.getDamagedDownloadedCaseQty() != 0 || stockEntity.getDamagedDownloadedUnitQty() != 0 ||
                    stockEntity.getExtraCaseQty() != 0 || stockEntity.getExtraUnitQty() != 0)
                result.add(stockEntity);
        }

        // The list keeps the order of the query rows.
        return result;
    }

}
