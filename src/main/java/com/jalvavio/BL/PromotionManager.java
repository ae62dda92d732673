/*
 * Finds the promotions that apply to the current document's customer and, when filtered by
 * product, narrows them to those that also list one product. Customer promotion ids come from the
 * customer promotions file, product matches come from the product promotions file found through
 * its index file, and the remaining ids select rows of the main promotion file. Static helpers
 * load a promotion's message levels, mark the level reached by the document's amount or quantity,
 * and list customer or read-only customer promotion ids.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.ProductListActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PromotionManager {
    public static final String MAIN_PROMOTION_FILE = "pda_Promotions.dat";
    public static final String PRODUCT_FILE = "pda_ProductPromotions.dat";
    public static final String PRODUCT_INX_FILE = "pda_ProductPromotions_Inx.dat";
    public static final String CUSTOMER_FILE = "pda_CustPromotions.dat";

    public static final int BY_CUSTOMER = 0;
    public static final int BY_PRODUCT = 1;


    /**
     * Any value other than BY_CUSTOMER makes GetRelevantPromotions also filter by ProductIdOut.
     */
    private int FilterType = BY_CUSTOMER;
    private Document CurrentDoc;
    private String ProductIdOut;

    public PromotionManager(int FilterType, String ProductIdOut) {
        setFilterType(FilterType);
        this.ProductIdOut = ProductIdOut;
        // The current document is read once here, so later changes to the app's current document
        // are not seen by this instance.
        CurrentDoc = (Document) ASKIApp.Data().getCurrentDocument();
    }


    /**
     * The result is the intersection of the customer's promotion ids with the ids listed for
     * ProductIdOut, with no duplicates, turned into Promotion objects.
     */
    public List<Promotion> GetRelevantPromotions() {
        List<String> PromotionIds = GetCustPromotionIds(CurrentDoc.customer.getCustomerId());
        if (FilterType != BY_CUSTOMER) {
            int PromotionLine = (int) CSVUtils.FindLineWithBinarySearch(PRODUCT_INX_FILE, 30, ProductIdOut);
            List<String[]> PromotionsByIdOut = CSVUtils.CSVSearchMultipleLineWithRandomAccessSplitted(
                    PRODUCT_FILE, new String[] { ProductIdOut }, 0, 30,
                    PromotionLine == -1 ? 0 : PromotionLine - 1, new int[] { 0, 31 });
            List<String> Temp = new ArrayList<String>();
            for (String[] PromotionArr : PromotionsByIdOut) {
                // Column 1 holds the promotion id: an id found in several product rows is kept
                // once, and ids the customer does not have are dropped.
                if (!Temp.contains(PromotionArr[1]) && PromotionIds.contains(PromotionArr[1])) {
                    Temp.add(PromotionArr[1]);
                }
            }
            PromotionIds = Temp;
        }
        return GetPromotions(PromotionIds);
    }

    /**
     * Builds a Promotion from each row whose first '~'-separated field is one of the ids, so
     * results follow file order rather than the order of PromoIds. On a read error the stack trace
     * is printed and the promotions read so far are returned.
     */
    private List<Promotion> GetPromotions(List<String> PromoIds) {
        List<Promotion> PromotionList = new ArrayList<Promotion>();
        BufferedReader brd = null;
        try {
            InputStreamReader isr = new InputStreamReader(new FileInputStream(AppStoragePaths.xmlFolder() + MAIN_PROMOTION_FILE), "UTF-8");
            brd = new BufferedReader(isr);
            String line;

            int counter = 0;
            while ((line = brd.readLine()) != null) {
                // Skip the leading byte-order mark of the first line
                if (counter == 0) {
                    line = line.substring(1);
                }
                String[] PromotionAttr = line.split("~");

                if (PromoIds.contains(PromotionAttr[0])) {
                    PromotionList.add(new Promotion(PromotionAttr));
                }
                counter++;
            }
            brd.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (brd != null) {
                try {
                    brd.close();
                } catch (Exception ignored) {
                }
            }
        }
        return PromotionList;
    }

    public int getFilterType() {
        return FilterType;
    }

    public void setFilterType(int filterType) {
        FilterType = filterType;
    }

    /**
     * Returns an empty list when the levels file is absent under rootFolder()/XMLs/; otherwise
     * each row whose column 0 equals promotionID becomes a level, in file order.
     */
    public static List<Promotion.PromotionMessageLevel> getPromotionMessageLevelList(String promotionID){
        List<Promotion.PromotionMessageLevel> promotionMessageLevels = new ArrayList<Promotion.PromotionMessageLevel>();
        if (AppStoragePaths.fileExists(AppStoragePaths.rootFolder() + "XMLs/" + PROMOTION_MESSAGE_LEVELS_FILE)){
            List<String[]> promotionLevelsCSV = CSVUtils.CSVReadBasisMultipleSearch(PROMOTION_MESSAGE_LEVELS_FILE
                    ,new String[] {promotionID}
                    ,new int[] {0}
                    ,0);

            for (String[] row : promotionLevelsCSV){
                promotionMessageLevels.add(new Promotion.PromotionMessageLevel(row));
            }

        }

        return promotionMessageLevels;
    }


    /**
     * Walks from the last level back to the first and marks only the first one whose threshold is
     * at most the quantity. Example: thresholds 10, 20, 50 with quantity 25 check 50, then 20, and
     * select 20; with quantity 5 none is marked. Flags set earlier are left as they are.
     */
    public static void setSelectedLevalByQuantity(List<Promotion.PromotionMessageLevel> levelList,double quantity){
        for (int i = levelList.size() -1 ; i>= 0 ; i--){
            Promotion.PromotionMessageLevel promotionMessageLevel= levelList.get(i);
            if (quantity>= promotionMessageLevel.getQuantity()){
                promotionMessageLevel.setSelected(true);
                return;
            }
        }
    }

    public static void setSelectedLevalForPromotions(Document currentDoc,List<Promotion> relevantPromotions){
        for (Promotion promotion : relevantPromotions){
            double quantity = getTotalQtyForPromotionProducts(currentDoc, promotion);
            setSelectedLevalByQuantity(promotion.getPromotionMessageLevelList(), quantity);
        }

    }

    /**
     * Sums over the document lines that getProductByPromotion links to the promotion; any scale
     * type other than 0 or 1 adds nothing, so the total stays 0.
     */
    private static double getTotalQtyForPromotionProducts(Document currentDoc, Promotion promotion) {
        double quantity = 0;
        List<ProductLine> products = ProductListActivity.getProductByPromotion(currentDoc,promotion);
        for(ProductLine product : products){
            // Scale type 0 sums amounts, scale type 1 sums quantities in units
            if (promotion.getScaleType()==0){
                quantity += product.lineData.getAmountWithAllDiscountFinal();
            }
            else if(promotion.getScaleType()==1){
                quantity += product.lineData.GetQtyInUnits();
            }
        }
        return quantity;
    }

    public static final int sf_PromotionsId = 12120002;
    public static final String sf_GetProduct_FileName = "pda_PromotionsGetProduct.dat";
    public static final String sf_BuyProduct_FileName = "pda_PromotionsBuyProduct.dat";
    private static final String PROMOTION_MESSAGE_LEVELS_FILE = "pda_PromotionsLevels.dat";

    /**
     * Collects ids from rows whose column 0 is the customer id, then from rows whose column 0 is
     * the wildcard "*". It keeps the first occurrence of each column 1 id, so customer-specific
     * ids come first.
     */
    public static ArrayList<String> GetCustPromotionIds(String custId) {
        ArrayList<String> PromotionIDs = new ArrayList<String>();

        String[] searchBaseArr = new String[] { custId };
        String[] secondSearchBaseArr = new String[] { "*" };
        int[] searchIndexesArr = new int[] { 0 };

        List<String[]> allCustPromos = CSVUtils.CSVReadBasisMultipleSearch(
                CUSTOMER_FILE, searchBaseArr, searchIndexesArr, 0);

        allCustPromos.addAll(CSVUtils.CSVReadBasisMultipleSearch(CUSTOMER_FILE,
                secondSearchBaseArr, searchIndexesArr, 0));

        for (String[] props : allCustPromos) {
            if (!PromotionIDs.contains(props[1])) {
                PromotionIDs.add(props[1]);
            }
        }

        return PromotionIDs;
    }

    /**
     * Works like GetCustPromotionIds, but a row also needs "1" in column 3.
     */
    public static ArrayList<String> GetCustReadOnlyPromotionIds(String custId) {
        ArrayList<String> PromotionIDs = new ArrayList<String>();

        String[] searchBaseArr = new String[] { custId, "1" };
        String[] secondSearchBaseArr = new String[] { "*", "1" };
        int[] searchIndexesArr = new int[] { 0, 3 };

        List<String[]> allCustPromos = CSVUtils.CSVReadBasisMultipleSearch(
                CUSTOMER_FILE, searchBaseArr, searchIndexesArr, 0);

        allCustPromos.addAll(CSVUtils.CSVReadBasisMultipleSearch(CUSTOMER_FILE,
                secondSearchBaseArr, searchIndexesArr, 0));

        for (String[] props : allCustPromos) {
            if (!PromotionIDs.contains(props[1])) {
                PromotionIDs.add(props[1]);
            }
        }

        return PromotionIDs;
    }
}
