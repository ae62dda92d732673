/*
 * Supplies gift-game data from the local AskiDB.db database and from CSV data files. Eligibility
 * adds today's no-VAT document totals for the customer across the gift-game document types, then
 * checks the sum against the rank thresholds. A rank's gift list is read from the stock file and
 * then reduced by the gifts already handed out today. Saving writes an activity, then a header
 * linked to it, then one row per played round, and each step runs only when the previous one
 * returned a row id other than -1.
 */
package com.jalvavio.BL.gifts;

import android.content.Context;
import android.util.Log;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.DocType;
import com.jalvavio.BL.DocTypeManager;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultDataProvider implements GiftManager.GiftDataProvider {


    /**
     * Thresholds are min plus lim1, lim2 and lim3. For example, with min 100, limits 50/100/150
     * and a total of 180, the total passes 150 but not 200, so the limit is 1 and
     * amountToNextLimit is 200. That value is the absolute next threshold, not the remaining gap,
     * and it stays 0 once level 3 is reached.
     */
    @Override
    public DeservesGifts getDeservesGiftsQuantityForCustomer(Context context , CustomerRank customerRank , double valueForCompare) {

        double totalCustomerOrderValue = getCustomerTotalOrderValueToday(context, customerRank.getCode());
        double amountToNextLimit = 0.0;
        int limit = 0;
        // Adds a pending amount that is not yet stored in the database, and a zero amount is
        // skipped.
        if( valueForCompare != 0.0 )
            totalCustomerOrderValue += valueForCompare;

        if( totalCustomerOrderValue >= (customerRank.getMinRankLevel() + customerRank.getLim3()) )
            limit = 3;
        else if( totalCustomerOrderValue >= (customerRank.getMinRankLevel() + customerRank.getLim2()) ) {
            amountToNextLimit = customerRank.getMinRankLevel() + customerRank.getLim3();
            limit = 2;
        }
        else if( totalCustomerOrderValue >= (customerRank.getMinRankLevel() + customerRank.getLim1()) ) {
            amountToNextLimit = customerRank.getMinRankLevel() + customerRank.getLim2();
            limit = 1;
        }
        else
            amountToNextLimit = customerRank.getMinRankLevel() + customerRank.getLim1();

        return new DeservesGifts(limit, amountToNextLimit, limit);
    }

    @Override
    public int getDeservesGiftsQuantityForCustomer(Context context , CustomerRank customerRank ) {
        // Runs the full check with no pending amount and keeps only the count.
        return getDeservesGiftsQuantityForCustomer(context , customerRank, 0.0).getCount();
    }

    /**
     * Returns 0 when there are no gift-game document types, when the query returns no rows, or
     * when any exception is thrown.
     */
    private double getCustomerTotalOrderValueToday(Context context , String customerID){
        double totalSum = 0.;

        try {
            Set<String> docTypeIdsWithPresents = getDocTypeIdsWithPresents();

            // This guard prevents building an empty IN () list.
            if (docTypeIdsWithPresents.size() > 0 ) {
                // escape quotes so the customer code stays inside its SQL literal
                String safeCustomerID = customerID == null ? null : customerID.replace("'", "''");
                // The ids arrive already quoted, so the join yields a list like 'A','B', and
                // StartDate is compared unquoted to today's date in database format.
                List<Map<String, String>> result = DBHelper.executeQueryReturnList(context,
                        "AskiDB.db",
                        String.format("SELECT SUM(DocHeader.%s) as TotalSum " +
                                        "FROM DocHeader, ActivityTable " +
                                        "WHERE DocHeader.activity_id = ActivityTable._id " +
                                        "AND ActivityTable.CustIDout = '%s' " +
                                        "AND DocTypeId IN (%s) " +
                                        "AND ActivityTable.StartDate = %s",
                                "Tot_Amount_No_Vat",
                                safeCustomerID,
                                AppUtils.joinCommaSeparated(new ArrayList<>(docTypeIdsWithPresents)),
                                DateTimeUtils.getTodayDateInDatabaseFormat()));

                if (result != null && result.size() > 0) {
                    totalSum = AppUtils.parseDoubleOrZero(result.get(0).get("TotalSum"));
                }
            }
        }
        catch(Exception ignored){}

        return totalSum;
    }

    private Set<String> getDocTypeIdsWithPresents() {
        // Quotes each gift-game document type key so the set can be joined straight into the SQL
        // IN clause.
        Set<String> docTypeIds = new HashSet<String>();
        for (Map.Entry<String,DocType> entry : DocTypeManager.Instance().getDocTypes().entrySet()) {
            if (entry.getValue().IsGiftGame) {
                String val = "'" +  entry.getKey() + "'";
                docTypeIds.add(val);
            }
        }

        return docTypeIds;
    }

    @Override
    public CustomerRank getCustomerRank(String customerCode) {

        // Returns null, with a logged warning, if the lookup or any parse throws, for example when
        // no row matches and get(0) fails; otherwise only the first matching row is used.
        CustomerRank res = null;
        Map<String , String > criteria = new HashMap<String, String>();
        criteria.put("0", customerCode);

        try {
            String[] rankData = CSVUtils.CSVReadBasis("pda_SpinPrizesCustomersRank.dat", criteria, eSpinPrizesCustomersRank.CustomerCode.ordinal()).get(0);
            int rank = Integer.parseInt(rankData[eSpinPrizesCustomersRank.CustomerRank.ordinal()]);
            // Values are parsed as doubles and truncated, so "150.75" becomes 150.
            int rankMin = (int) Double.parseDouble(rankData[eSpinPrizesCustomersRank.RankMinimumValue.ordinal()]);
            int lim1 = (int) Double.parseDouble(rankData[eSpinPrizesCustomersRank.ValueLimit1.ordinal()]);
            int lim2 = (int) Double.parseDouble(rankData[eSpinPrizesCustomersRank.ValueLimit2.ordinal()]);
            int lim3 = (int) Double.parseDouble(rankData[eSpinPrizesCustomersRank.ValueLimit3.ordinal()]);

            res = new CustomerRank(customerCode, rank, rankMin, lim1, lim2, lim3);

        } catch (Exception ex) {
            Log.w("getCustomerRank" , ex.getMessage());
        }

        return res;
    }

    @Override
    public boolean isCustomerAlreadyGetTheGiftsToday(Context context, String customerId) {
        // The customer counts as already rewarded when a GiftGame activity was saved for them
        // today.
        return AskiActivity.isActivityTypeSavedToday(context,
                AskiActivity.eActivityType.GiftGame.getValue(),
                customerId);
    }

    private static final String sf_FileNameSpinPrizesCustomersRank = "pda_SpinPrizesCustomersRank.dat";
    /**
     * The ordinals are column indices into the rank file, so reordering the constants would read
     * the wrong columns.
     */
    public enum eSpinPrizesCustomersRank{
        CustomerCode,
        CustomerRank,
        RankMinimumValue,
        ValueLimit1,
        ValueLimit2,
        ValueLimit3,
        StartDate,
        EndDate
    }

    private static final String sf_FileNameSpinPrizesStock = "pda_SpinPrizesStock.dat";
    /**
     * The ordinals are column indices into the stock file, and ItemRank's ordinal selects the
     * filter column.
     */
    public enum eSpinPrizesStock{
        StockDate,
        AgentCode,
        ItemCode,
        ItemName,
        ItemRank,
        ItemStock
    }

    @Override
    public List<Gift> getGiftListForRank(Context context, int rank, boolean removeEmptyGifts) {

        // A parse failure stops reading but keeps the gifts parsed so far, and afterwards today's
        // handed-out gifts are subtracted from their stock.
        List<Gift> list =  new ArrayList<Gift>();
        Map<String,String> criteria = new HashMap<String,String>();
        criteria.put("0", Integer.toString(rank));

        try {
            List<String[]> stockData = CSVUtils.CSVReadBasis(sf_FileNameSpinPrizesStock, criteria, eSpinPrizesStock.ItemRank.ordinal());
            for (String[] gift : stockData) {
                String code = gift[eSpinPrizesStock.ItemCode.ordinal()];
                String name = gift[eSpinPrizesStock.ItemName.ordinal()];
                // Stock is parsed as a double and truncated to an int.
                int quantity = (int) Double.parseDouble(gift[eSpinPrizesStock.ItemStock.ordinal()]);
                list.add(new Gift(code, name, rank, quantity));
            }
        }
        catch(Exception ignored){}


        if(list.size() > 0)
            decreaseStockInUseFromDatabase(context, list, removeEmptyGifts);
        return list;
    }

    /**
     * Decrements each gift once per copy handed out today. Reaching zero marks the gift for
     * removal, and decreaseQuantity throwing at zero also marks it and stops. For example, stock 2
     * with 3 given goes 1, then 0, then throws; the gift is removed only when removeEmptyGifts is
     * true and is otherwise kept at 0.
     */
    private void decreaseStockInUseFromDatabase(Context context, List<Gift> list, boolean removeEmptyGifts){

        Map<String,Integer> givenGiftsByCode = getGivenGiftsByGiftCode(context);

        if (givenGiftsByCode.size() > 0) {

            Iterator<Gift> it = list.iterator();
            while(it.hasNext()) {
                Gift gift = it.next();
                if(givenGiftsByCode.containsKey(gift.getCode())){
                    boolean remove = false;
                    for(int i = 0; i < givenGiftsByCode.get(gift.getCode()) ; i++) {
                        try {
                            gift.decreaseQuantity();
                            if(gift.getQuantity() == 0)
                                remove = true;
                        }
                        catch (Exception e){
                            remove = true;
                            break;
                        }
                    }

                    if(remove && removeEmptyGifts)
                        it.remove();
                }
            }
        }

    }

    /**
     * Counts today's handed-out items per gift code across all gift-game activities, not only one
     * customer's, and parses each count as an int.
     */
    private Map<String,Integer> getGivenGiftsByGiftCode(Context context){
        Map<String, Integer> map = new HashMap<String, Integer>();

        List<Map<String, String>> result = DBHelper.executeQueryReturnList(context,
                "AskiDB.db",
                "SELECT GiftGameItems.GiftCode, COUNT(*) as NumberOfGifts " +
                                "FROM GiftGameItems, GiftGame, ActivityTable " +
                                "WHERE GiftGameItems.HeaderId = GiftGame._id " +
                                "AND GiftGame.activityId = ActivityTable._id " +
                                "AND ActivityTable.StartDate = "  + DateTimeUtils.getTodayDateInDatabaseFormat()  +
                                " GROUP BY GiftGameItems.GiftCode");
        if(result.size() > 0 ){
            for(Map<String,String> record : result)
                map.put(record.get("GiftCode") , Integer.parseInt(record.get("NumberOfGifts")));
        }

        return  map;
    }

    @Override
    public boolean save(Context context, GiftGame gg) {
        // Any exception is logged and yields false, and rows written before a failing step are
        // left in place.
        boolean res = false;

        try {
            long activityId = saveActivity(context , gg);
            if (activityId != -1) {
                long giftGameRowId = saveHeader(context , gg, activityId);
                if (giftGameRowId != -1) {
                    res = saveLines(context, gg, giftGameRowId);
                }
            }
        }
        catch(Exception ex){
            Logger.Instance().Write("DefaultDataProvider.Save - cannot save gift" , ex);
        }

        return res;
    }

    /**
     * Writes one row per played round, pairing the selected gift with its photo name at the same
     * index. A missing photo array or entry is stored as an empty string. A failed insert makes
     * the result false, but the loop keeps writing the remaining rows.
     */
    private boolean saveLines(Context context , GiftGame gg, long giftGamesRowId) throws Exception{
        boolean allSaved = true;
        for(int index = 0 ; index < gg.getDoneRounds(); index++) {
            long res;
            Map<String,String> item = new HashMap<String, String>();
            String photoName;
            try {
                photoName = gg.getSelectedGiftsUserPhotoName()[index];
            } catch (Exception ignored) {
                photoName = null;
            }
            photoName = AppUtils.nullToEmpty(photoName);

            item.put("HeaderId", Long.toString(giftGamesRowId));
            item.put("GiftCode", gg.getSelectedGifts()[index].getCode());
            item.put("PhotoName" , photoName);
            res = DBHelper.AddRecord(context, "AskiDB.db", "GiftGameItems", item);
            if (res == -1) {
                allSaved = false;
            }
        }
        return allSaved;
    }

    private long saveHeader(Context context , GiftGame gg, long activityId) throws Exception{

        Map<String,String> item = new HashMap<String, String>();

        // If the final photo name cannot be read, an empty string is stored instead.
        String userPhotoName;
        try {
            userPhotoName = gg.getFinalUserPhotoName();
        }
        catch (Exception ignored){
            userPhotoName = null;
        }
        userPhotoName = AppUtils.nullToEmpty(userPhotoName);

        item.put("activityId", Long.toString(activityId));
        item.put("FinalUserPhotoName" , userPhotoName);
        item.put("FirstName" , gg.getFirstName());
        item.put("LastName" , gg.getLastName());
        item.put("IdCard" , gg.getIdCard());
        item.put("PhoneNumber" , gg.getPhoneNumber());
        item.put("Rank" , Integer.toString(gg.getRank()));

        return DBHelper.AddRecord(context, "AskiDB.db", "GiftGame", item);
    }

    /**
     * Creates a GiftGame activity for the game's customer and returns the id from its Save call,
     * where -1 makes save stop.
     */
    private long saveActivity(Context context , GiftGame gg) throws Exception{

        AskiActivity activity = new AskiActivity(AskiActivity.eActivityType.GiftGame , "");
        activity.setCustIDOut(gg.getCustomerId());
        return activity.Save(context);
    }

}
