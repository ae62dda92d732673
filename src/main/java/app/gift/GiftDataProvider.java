/*
 * Implements the gift provider on top of the app's data files and local database. Stock and
 * customer rank settings are read from fixed data files by column position. Today's sales and
 * today's handed-out gifts are queried from the database, and stock quantities are reduced by
 * today's handouts before they are returned. Tiers come from comparing today's sales with the
 * customer's rank thresholds. Saving writes an activity record, then a GiftGame header row linked
 * to it, then one GiftGameItems row per round, each step using the id returned by the one before.
 */
package app.gift;

import android.content.Context;

import com.jalvavio.BL.gifts.CustomerRank;
import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.FileLogger;

import app.helpers.XmlDataReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GiftDataProvider implements GiftManager.GiftProvider {

    @Override
    public boolean hasGiftGame(Context context, String customerId) {

        // Delegates to ActivityRecord2 to look for a gift-game activity recorded for this
        // customer.
        return ActivityRecord2.hasActivityTypeForCust(context,
                ActivityRecord2.ActivityType.GiftGame.getCode(),
                customerId);
    }

    @Override
    public List loadStock(Context context, int rank, boolean onlyAvailable) {
        List result = new ArrayList();

        HashMap<String, String> qMap = new HashMap<String, String>();
        qMap.put("0", Integer.toString(rank));
        try {
            // Rows are looked up by the rank column, and their columns are read by StockItemColumn
            // position.
            List<String[]> all = XmlDataReader.findRowsByKey("pda_SpinPrizesStock.dat", qMap, StockItemColumn.ItemRank.ordinal());
            for(String[] cols : all) {
                String code= cols[StockItemColumn.ItemCode.ordinal()];
                String name= cols[StockItemColumn.ItemName.ordinal()];
                // Stock is parsed as a decimal and truncated, so "3.0" gives 3; any read or parse
                // failure ends the loop and keeps the items parsed so far.
                int qty = (int) Double.parseDouble(cols[StockItemColumn.ItemStock.ordinal()]);
                result.add(new GiftItem(code, name, rank, qty));
            }
        } catch (Exception e) { }

        // The quantities returned are today's remaining stock, not the values in the file.
        if(result.size() > 0) removeSoldOut(context, result, onlyAvailable);

        return result;
    }

    @Override
    public int getTierIndex(Context context, CustomerRank c) {
        // An addon of 0 means the tier reflects only the sales already recorded today.
        SpinResult res = computeSpin(context, c, 0);
        return res.getTier();
    }

    @Override
    public SpinResult computeSpin(Context context, CustomerRank config, double addon) {
        // addon lets a caller include a sale that is not yet saved. Worked case: minimum 1000 and
        // limits 100, 300, 600 with sales of 1250 passes 1100 but not 1300, giving tier 1 with
        // target 1300; sales of 1600 or more give tier 3, and target stays 0.
        double totalSales = getTotalSales(context, config.getCode());
        if (addon != 0) totalSales += addon;

        int tier = 0;
        double target = 0;

        // Each tier is reached above the rank minimum plus the tier's limit; target is the next threshold
        if (totalSales >= config.getMinRankLevel() + config.getLim3()) {
            tier = 3;
        } else if(totalSales >= config.getMinRankLevel() + config.getLim2()) {
            target = config.getMinRankLevel() + config.getLim3();
            tier = 2;
        } else if (totalSales >= config.getMinRankLevel() + config.getLim1()) {
            target = config.getMinRankLevel() + config.getLim2();
            tier = 1;
        } else {
            target = config.getMinRankLevel() + config.getLim1();
        }

        // amount receives the target, and tierIndex repeats the tier.
        return new SpinResult(tier, target, tier);
    }

    @Override
    public CustomerRank loadCustomerRank(String customerId) {
        CustomerRank result;
        HashMap<String, String> qMap = new HashMap<String, String>();
        qMap.put(String.valueOf(CustomerRankColumn.CustomerCode.ordinal()), customerId);
        try {
            List<String[]> all = XmlDataReader.findRowsByKey("pda_SpinPrizesCustomersRank.dat", qMap, CustomerRankColumn.CustomerCode.ordinal());
            // Only the first matching row is used; having no row makes get throw, and that or any
            // parse failure yields null, which callers treat as no rank.
            String[] cols = all.get(0);
            int rank     = Integer.parseInt(cols[CustomerRankColumn.CustomerRank.ordinal()]);
            // Money values are parsed as decimals and truncated to whole numbers.
            int minimum  = (int) Double.parseDouble(cols[CustomerRankColumn.RankMinimumValue.ordinal()]);
            int limit1   = (int) Double.parseDouble(cols[CustomerRankColumn.ValueLimit1.ordinal()]);
            int limit2   = (int) Double.parseDouble(cols[CustomerRankColumn.ValueLimit2.ordinal()]);
            int limit3   = (int) Double.parseDouble(cols[CustomerRankColumn.ValueLimit3.ordinal()]);
            result = new CustomerRank(customerId, rank, minimum, limit1, limit2, limit3);
        } catch (Exception e) {
            result = null;
            e.getMessage();
        }
        return result;
    }

    @Override
    public boolean saveGiftGame(Context ctx, CustomerGiftGame g) {
        try {
            // Each insert returns -1 on failure, which stops the chain; the final result is that
            // of the item inserts.
            long activityId = insertGiftGame(ctx, g);
            if(activityId != -1) {
                long headerId = insertGiftGameRow(ctx, g, activityId);
                if(headerId != -1) {
                    return insertGiftItems(ctx, g, headerId);
                }
            }
        } catch (Exception x) {
            FileLogger.getInstance().logError("DefaultDataProvider.Save - cannot save gift", x);
        }
        return false;
    }

    private double getTotalSales(Context context, String customer) {
        try {
            // If no doc type is flagged for the gift game, there is nothing to sum and 0 is
            // returned.
            Set<String> allowed = getSelectedCustomerCodes();
            if (allowed.size() > 0) {
                // Escape quotes so the customer code cannot break out of the SQL literal
                String safeCustomer = customer == null ? null : customer.replace("'", "''");
                // Sums the pre-VAT totals of today's documents of the flagged types on this
                // customer's activities; the type codes arrive already quoted, so joining them
                // gives a list such as 'A','B'.
                String query = String.format(
                        "SELECT SUM(DocHeader.%s) as TotalSum FROM DocHeader, ActivityTable " +
                                "WHERE DocHeader.activity_id = ActivityTable._id " +
                                "AND ActivityTable.CustIDout = '%s' AND DocTypeId IN (%s) AND ActivityTable.StartDate = %s",
                        "Tot_Amount_No_Vat", safeCustomer,
                        AppUtils.joinCommaSeparated(new ArrayList<String>(allowed)), DateUtils.todayCompact());
                List<Map<String, String>> map = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", query);
                // Any exception in this method also gives 0.
                if (map != null && map.size() > 0)
                    return AppUtils.parseDoubleOrZero(map.get(0).get("TotalSum"));
            }
        } catch (Exception x) { }
        return 0;
    }

    private Set<String> getSelectedCustomerCodes() {
        Set<String> out = new HashSet<String>();
        Map<String, ProductDocSettings> map = DocTypeCache.getInstance().getDocTypeMap();
        for (Map.Entry<String, ProductDocSettings> e : map.entrySet()) {
            // Each key is wrapped in single quotes here so it can go straight into the SQL IN
            // list.
            if (e.getValue().isGiftGame) out.add("'" + e.getKey() + "'");
        }
        return out;
    }

    private Map<String, Integer> loadGiftCounts(Context context) {
        Map<String, Integer> out = new HashMap<String, Integer>();

        // Counts today's saved gift rows per gift code, across all customers.
        String query = "SELECT GiftGameItems.GiftCode, COUNT(*) as NumberOfGifts"
                + " FROM GiftGameItems, GiftGame, ActivityTable"
                + " WHERE GiftGameItems.HeaderId = GiftGame._id AND GiftGame.activityId = ActivityTable._id"
                + " AND ActivityTable.StartDate = " + DateUtils.todayCompact()
                + " GROUP BY GiftGameItems.GiftCode";

        List<Map<String, String>> original = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", query);

        if (original.size() > 0) {
            for (Map<String, String> e : original) {
                // A code that is absent from the map had no gifts handed out today.
                out.put(e.get("GiftCode"),
                        Integer.parseInt(e.get("NumberOfGifts")));
            }
        }
        return out;
    }

    // Deducts the gifts already handed out today from the stock; sold-out items are removed when filterOut is set
    private void removeSoldOut(Context context, List<GiftItem> gifts, boolean filterOut) {
        Map<String, Integer> giftCounts = loadGiftCounts(context);
        if (giftCounts.size() > 0) {
            for (Iterator<GiftItem> iterator = gifts.iterator(); iterator.hasNext();) {
                GiftItem gift = iterator.next();
                if (giftCounts.containsKey(gift.getCode())) {
                    boolean soldOut = false;
                    // Example: stock 5 with 5 handed out today takes 4, 3, 2, 1, 0 and is marked
                    // sold out, while 2 handed out leaves quantity 3; a handout beyond the stock
                    // makes take throw, which also marks the item sold out.
                    for (int i = 0; i < giftCounts.get(gift.getCode()); i++) {
                        try {
                            int qty = gift.take();
                            if (qty == 0) soldOut = true;
                        } catch (Exception e) {
                            soldOut = true;
                            break;
                        }
                    }

                    // Without filterOut, a sold-out item stays in the list with quantity 0.
                    if (soldOut && filterOut) iterator.remove();
                }
            }
        }
    }

    private long insertGiftGame(Context ctx, CustomerGiftGame g) {
        ActivityRecord2 activityRecord2 =
                new ActivityRecord2(ActivityRecord2.ActivityType.GiftGame, "");

        activityRecord2.setCustIdOut(g.getCustomerCode());
        // The returned row id is -1 on failure, which saveGiftGame checks.
        return activityRecord2.save(ctx);
    }

    private long insertGiftGameRow(Context ctx, CustomerGiftGame g, long activityId) {
        HashMap<String, String> data = new HashMap<String, String>();
        String photoName;
        try { photoName =  g.getPhotoName(); } catch (Exception e) { photoName = null; }
        // A missing photo name is passed through nullToEmpty before it is stored.
        photoName = AppUtils.nullToEmpty(photoName);

        data.put("activityId", Long.toString(activityId));
        data.put("FinalUserPhotoName", photoName);
        data.put("FirstName", g.getFirstName());
        data.put("LastName", g.getLastName());
        data.put("IdCard", g.getIdCard());
        data.put("PhoneNumber", g.getPhoneNumber());
        // Rank is taken from the session's first stock item, or 0 if it had none.
        data.put("Rank", Integer.toString(g.getRank()));

        return DatabaseHelper.insertRecord(ctx, "AskiDB.db", "GiftGame", data);
    }

    private boolean insertGiftItems(Context ctx, CustomerGiftGame g, long headerId) {
        boolean success = true;

        // One row per round played, pairing gifts[i] with photoNames[i]; a failed insert does not
        // stop the loop but makes the result false.
        for (int i = 0; i < g.getRoundsPlayed(); i++) {
            HashMap<String, String> data = new HashMap<String, String>();
            String photoName;
            try { photoName = g.getPhotoNames()[i]; } catch (Exception e) { photoName = null; }
            photoName = AppUtils.nullToEmpty(photoName);

            data.put("HeaderId", Long.toString(headerId));
            data.put("GiftCode", g.getGifts()[i].getCode());
            data.put("PhotoName", photoName);

            long r = DatabaseHelper.insertRecord(ctx, "AskiDB.db", "GiftGameItems", data);
            if (r == -1) success = false;
        }
        return success;
    }

    /**
     * The constant order is the column order in the stock data file; ordinal() is used as the
     * column index, so reordering the constants changes which column is read.
     */
    public enum StockItemColumn {
        StockDate,
        AgentCode,
        ItemCode,
        ItemName,
        ItemRank,
        ItemStock
    }

    /**
     * Ordinals index the columns of the customer rank data file in the same way.
     */
    public enum CustomerRankColumn {
        CustomerCode,
        CustomerRank,
        RankMinimumValue,
        ValueLimit1,
        ValueLimit2,
        ValueLimit3,
        StartDate,
        EndDate
    }

}
