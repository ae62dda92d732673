/*
 * Models one mix-and-match promotion basket and the static lookups that find baskets for a
 * customer or product. A basket record is read from pda_MixMatch.dat with columns in BasketColumn
 * order. applyToDocument then loads its levels from pda_MixMatchLevel.dat and its buy and get
 * products from pda_MixMatchProduct.dat, matching each product against the document's product
 * lines. Items are kept per level id in the buy and get maps, and per-product quantity strings are
 * kept in buyValues and getValues. updateLevel totals the buy side and picks the highest level
 * reached, setting multiplier and levelAmount, and calcGetStatus compares the get total with
 * levelAmount. Levels must be loaded before any call that indexes levels by currentLevel.
 */
package com.jalvavio.BL;

import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.BasketDetailsActivity;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;

import java.io.BufferedReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import app.helpers.XmlDataReader;
import app.callbacks.LineHandler;

/**
 * The listener field is transient, so a deserialized basket has no listener until setListener is
 * called again.
 */
public class MixMatchBasket implements Serializable {

    /**
     * updateLevel calls this only when the multiplier it computes differs from the one held before
     * the call.
     */
    public interface MultiplierListener {
        void onMultiplierChanged(double newMultiplier);
    }

    /**
     * isOpen treats only the value 1 as open.
     */
    private int active;
    /**
     * Sum of calcItemTotal over the current level's buy items, recomputed by calcBuyTotal at the
     * start of updateLevel.
     */
    private double buyValueTotal;
    private String description;
    private String endDate;
    private transient MultiplierListener listener;
    /**
     * PromotionLevel objects in file order; updateLevel scans them from the last index down, so
     * later entries are tried first.
     */
    private List levels;
    /**
     * Maps a level id to a List of BasketItem; getItems has the same shape for get items.
     */
    private Map buyItems;
    private Map getItems;
    /**
     * Maps a product id to a quantity string; getBuyValue parses it on every read and returns 0 on
     * any parse failure.
     */
    private Map buyValues;
    private Map getValues;
    /**
     * Per-product discount percentages that take precedence over the level's get discount in
     * calcDiscount; created lazily by getDiscountRates.
     */
    private Map discountRates;
    private double getValueTotal;
    private String idOut;
    /**
     * Get amount required at the current level, set by updateLevel and compared against
     * getValueTotal in calcGetStatus.
     */
    private double levelAmount;
    private String name;
    private String startDate;
    /**
     * Selects the value rule in calcItemValue (0 to 3); types 1 and 3 count as buy-get baskets,
     * and type 1 keeps multiplier 1 and levelAmount 0 in updateLevel.
     */
    private int type;
    private double multiplier;
    private CalcAttribute buyCalcAttribute;
    private CalcAttribute getCalcAttribute;
    private QuantityType qtyType;
    /**
     * Index into levels, not a level id; getItemsByType turns it into a level id to pick the item
     * list.
     */
    private int currentLevel;
    private int multiplyFlag;
    private String buyText;
    private String getText;
    /**
     * Start rows passed to findRowsMatching when loading levels and products; both default to 0
     * when the record lacks them.
     */
    private int levelsInx;
    private int productsInx;

    /**
     * Each constant's ordinal is the column index of that value in a basket record.
     */
    public enum BasketColumn {
        IDOut,
        Name,
        Description,
        StartDate,
        EndDate,
        Active,
        Type,
        BuyCalcAttribute,
        GetCalcAttribute,
        MultiplyFlag,
        QtyType,
        LevelsInx,
        ProductsInx,
    }

    /**
     * fromCode returns null rather than throwing for an unknown code, so qtyType can end up null;
     * calcItemQuantity and calcItemValue then use 1 unit, as for Units, because they only test for
     * Cases.
     */
    public enum QuantityType {
        Units(0),
        Cases(1),;

        private final int m_code;

        QuantityType(int code) {
            this.m_code = code;
        }

        public int getCode() {
            return this.m_code;
        }

        public static QuantityType fromCode(int code) {
            for (QuantityType type : QuantityType.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Column layout of pda_MixMatchCustomer.dat rows, used by both id lookups.
     */
    enum CustomerBasketColumn {
        CustomerIDOut,
        BasketIDOut
    }

    /**
     * Column layout of pda_MixMatchCustomer_Inx.dat rows read by loadBasketIdsByIndex;
     * IndexToMixMatch is a start row in pda_MixMatchCustomer.dat.
     */
    enum CustomerMixMatchColumn {
        CustomerIDOut,
        TargetID,
        IndexToMixMatch,
    }

    enum ProductRelationColumn {
        ProductIDOut,
        BasketIDOut
    }

    /**
     * parseFields picks the constant by ordinal, so the stored digits must match this declaration
     * order.
     */
    public enum CalcAttribute {
        RegularQuantity,
        WeightPrice,
        FactorOnQuantity,
        PricingCode,
    }

    /**
     * Leaves every collection null; copy() relies on copyTo to fill the collections the source
     * has, and any collection null in the source stays null here.
     */
    public MixMatchBasket() {
        this.levels = null;
        this.buyItems = null;
        this.getItems = null;
        this.buyValues = null;
        this.getValues = null;
        this.discountRates = null;
        this.multiplier = 1.0;
        this.currentLevel = 0;
        this.multiplyFlag = 0;
        this.buyText = "";
        this.getText = "";
        this.levelsInx = 0;
        this.productsInx = 0;
    }

    /**
     * Pass fields to skip the file lookup, as loadBasketsByIds does; with fields null the record
     * is read by id. A missing record or a parse error is swallowed, leaving the defaults set
     * above.
     */
    public MixMatchBasket(String idOut, String[] fields) {
        this.multiplier = 1.0;
        this.currentLevel = 0;
        this.multiplyFlag = 0;
        this.buyText = "";
        this.getText = "";
        this.levelsInx = 0;
        this.productsInx = 0;
        this.idOut = idOut;

        // Runs before parsing so the collections exist even when the record cannot be read;
        // discountRates is left to getDiscountRates.
        initCollections();

        if (this.idOut != null && this.idOut != "") {
            try {
                if (fields == null)
                    fields = readBasketRecord();

                parseFields(fields);
            } catch (Exception ex) {
                // Basket record not found or parse error
            }
        }
    }

    /**
     * The searchMixMatchByTarget setting decides whether Id is looked up directly as a customer id
     * or through the index file's target rows.
     */
    public static List getBasketIds(String Id)
    {
        List basketsList;

        if (AppSettings.getInstance().searchMixMatchByTarget == AppSettings.TargetIdType.ByCustomerIDOut)
            basketsList = loadBasketIdsByCustomerId(Id);
        else
            basketsList = loadBasketIdsByIndex(Id);

        return basketsList;
    }

    /**
     * Returns null when the id is absent from the index or has no rows, and returns the ids
     * gathered so far if an exception occurs.
     */
    private static List loadBasketIdsByCustomerId(String targetId) {
        List basketsList = new ArrayList();
        try
        {
            // The row found in the index becomes the start row for the search in the customer
            // file.
            int row = (int) XmlDataReader.binarySearchLong("pda_MixMatchCustomer_Inx.dat", 30, targetId);
            if (row == -1)
                return null;

            List customers = XmlDataReader.findRowsMatching("pda_MixMatchCustomer.dat"
                    , new String[] {targetId}
                    , new int[] {CustomerBasketColumn.CustomerIDOut.ordinal()}
                    , row
                    );

            if (customers.size() <= 0)
                return null;

            Iterator it = customers.iterator();
            while (it.hasNext()) {
                String[] customer = (String[]) it.next();
                basketsList.add(customer[CustomerBasketColumn.BasketIDOut.ordinal()]);
            }
        }
        catch (Exception ex)
        {
        }

        return basketsList;
    }

    /**
     * Each index row for the customer supplies a target id and a start row in the customer file,
     * and the baskets of every target are merged without duplicates.
     */
    private static List loadBasketIdsByIndex(String customerId) {
        List basketsList = new ArrayList();

        try
        {
            List rows = XmlDataReader.findRowsExact("pda_MixMatchCustomer_Inx.dat"
                , new String[] { customerId }
                , new int[] { CustomerMixMatchColumn.CustomerIDOut.ordinal() }
                , 0
            );

            if (rows.size() <= 0)
                return null;

            Iterator it = rows.iterator();
            while (it.hasNext()) {
                String[] indFields = (String[]) it.next();

                // A non-numeric index value throws, and the catch below returns only the ids
                // collected before it.
                int row = Integer.parseInt(indFields[CustomerMixMatchColumn.IndexToMixMatch.ordinal()]);
                List customers = XmlDataReader.findRowsMatching("pda_MixMatchCustomer.dat"
                        , new String[]{ indFields[CustomerMixMatchColumn.TargetID.ordinal()] }
                        , new int[]{CustomerBasketColumn.CustomerIDOut.ordinal()}
                        , row
                );

                if (customers.size() > 0) {
                    Iterator it1 = customers.iterator();
                    while (it1.hasNext()) {
                        String[] customer = (String[]) it1.next();
                        String basketId = customer[CustomerBasketColumn.BasketIDOut.ordinal()];
                        if (!basketsList.contains(basketId)) {
                            basketsList.add(basketId); // Collect each basket only once
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
        }

        return basketsList;
    }


    /**
     * Collects the Id of every row whose MixMatchBuyGetFlag value is above 0 (ProductRole.None).
     * Rows too short to hold that column are skipped, and if forEachRow throws, the ids gathered
     * so far are returned.
     */
    public static List loadActiveBasketIds(String fileName) {
        List basketsList = new ArrayList();
        try
        {
            XmlDataReader.forEachRow(fileName, new LineHandler() {
                @Override
                public void handleLine(String[] fields) {
                    if (fields.length > Product.ProductField.MixMatchBuyGetFlag.ordinal()
                             && Integer.parseInt(fields[Product.ProductField.MixMatchBuyGetFlag.ordinal()]) > ProductRole.None.ordinal())
                        basketsList.add(fields[Product.ProductField.Id.ordinal()]);
                }
            });

        }
        catch (Exception ex)
        {
        }

        return basketsList;
    }

    /**
     * Returns null when no basket ids are found, because loadBasketsByIds returns null for null or
     * empty input.
     */
    public static List loadBasketsForCustomer(String targetId)
    {
        return MixMatchBasket.loadBasketsByIds(
                MixMatchBasket.getBasketIds(targetId)
        );
    }

    /**
     * BuyProduct and GetProduct ordinals (1 and 2) double as bit values in getProductQuantities
     * and getApplicableTypes, so 3 means both.
     */
    enum ProductRole {
        None,
        BuyProduct,
        GetProduct,;
    }

    /**
     * Ordinals are column indexes in pda_MixMatchProduct.dat rows.
     */
    public enum ProductColumn {
        BasketIDOut,
        BuyOrGet,
        LevelID,
        ProductIDOut,
        MandatoryAmount,
        PricingCode,
        PredefinedPrice,
        ProductPointAmount,
        WeightPrice,
        Name,
        SubGroupID,
        ProductGetFactor,
        MaximumAmount,
        DefaultAmount
    }

    public enum ItemType {
        Buy,
        Get,
    }

    /**
     * Ordinals are column indexes in pda_MixMatchLevel.dat rows, read by PromotionLevel.
     */
    public enum LevelColumn {
        BasketIDOut,
        LevelID,
        BuyAmount,
        GetAmount,
        MinimumAmount,
        GetDiscount,
        DistinctProductQty,
        IsGraded
    }

    /**
     * Modes are bit codes tested against multiplyFlag.
     */
    public enum MultiplyMode {
        Disabled(0),
        MultiplyBuy(1),
        MultiplyGetForEachItem(2),;

        private final int m_code;

        MultiplyMode(int code) {
            this.m_code = code;
        }

        /**
         * Disabled matches only a flag of 0, and the other modes match when all their bits are
         * set; flag 3 matches both MultiplyBuy (3&1) and MultiplyGetForEachItem (3&2).
         */
        public boolean matches(int flag) {
            if (this.m_code == 0) {
                return flag == 0;
            }
            return (this.m_code & flag) == this.m_code;
        }
    }

    /**
     * The rate comes from discountRates when the product has one; otherwise the item's level must
     * be present in levels to supply its get discount. Only Buy items are discounted, e.g. value
     * 200 at 15 gives 200*(1-0.15)=170, and any other item type yields 0.
     */
    public double calcDiscount(BasketItem item, double value) {
        double returnValue = 0.0d;
        double dDiscount = getDiscountRates().containsKey(item.getProductCode())
                ? ((Double) getDiscountRates().get(item.getProductCode())).doubleValue()
                : findLevel(item.getLevelKey()).getGetDiscount();
        if (item.getItemType() == ItemType.Buy) {
            return value * (1.0d - (dDiscount / 100.0d));
        }
        return returnValue;
    }

    /**
     * Concatenates the lists of every level into a new list whose order follows HashMap iteration,
     * not level order; a null map gives an empty list.
     */
    private List flattenValues(Map items) {
        List returnList = new ArrayList();
        if (items != null) {
            for (Map.Entry<String, List> entry : ((Map<String, List>) items).entrySet()) {
                returnList.addAll((Collection) entry.getValue());
            }
        }
        return returnList;
    }

    /**
     * updateLevel must run first so currentLevel and levelAmount are current, and calcGetStatus
     * refreshes getValueTotal before BasketDetailsActivity checks the basket; the status code
     * itself is not used here.
     */
    public boolean validate() {
        updateLevel();
        calcGetStatus();

        return BasketDetailsActivity.validateBasket(this, null) &&
                BasketDetailsActivity.validateBasketOrder(this, null);
    }

    /**
     * Fills the buy and get maps from the basket's product rows, but only for products that have a
     * matching document product line; with a null document no items are added. An exception ends
     * the loop silently, keeping the items already added.
     */
    public void applyToDocument(Document document) {
        // Levels must be loaded first because calcItemValue may call calcDiscount, which reads the
        // item's level.
        loadLevels();

        try {
            List neededProducts =
                    XmlDataReader.findRowsMatching(
                            "pda_MixMatchProduct.dat"
                            , new String[]{this.idOut}
                            , new int[]{MixMatchBasket.ProductColumn.BasketIDOut.ordinal()}
                            , this.productsInx
                    );

            Set neededSet = new HashSet();
            List productsLine = null;
            if (document != null) {
                for (String[] record : (List<String[]>) neededProducts) {
                    neededSet.add(record[ProductColumn.ProductIDOut.ordinal()]);
                }

                // The product ids of this basket are passed through IdCollector to restrict which
                // document product lines are loaded.
                ArrayList listForSQLWhere = IdCollector.collectIds(neededSet, document);

                productsLine = document.loadLines(
                        AppStoragePaths.productFileSubPath(1, document.docType, document.customer)
                        , listForSQLWhere
                        , false
                );
            }

            for (String[] fields : (List<String[]>) neededProducts) {
                // One BasketItem per product row; if no line matches, the item is dropped.
                BasketItem item = new BasketItem(fields);

                // Look for specified item, show quantity and rate
                if (productsLine != null) {
                    Iterator it = productsLine.iterator();
                    while (it.hasNext()) {
                        ProductLine pl = (ProductLine)it.next();

                        if (pl.lineData.getCancelAllDeals() != 0) // Only lines with index 0 are taken
                            continue;

                        if (pl.lineData.ProductId.equals(item.getProductCode())) {
                            item.setUnitName(pl.lineData.MultiplyUOM);
                            item.setPriceValue(pl.lineData.PurchaseTax);
                            item.setPromotionIndex(pl.lineData.DepositPrice);
                            item.setLineFlag(pl.lineData.TAX);
                            item.setUnitsPerCase(pl.lineData.QtyPerCase);
                            // calcItemValue calls calcItemQuantity itself, so the quantity is
                            // computed and stored on the item twice with the same inputs.
                            item.setNetAmount(calcItemValue(item, pl, document));
                            item.setGrossAmount(calcItemQuantity(item, pl, document));
                            item.setWeightMode(pl.lineData.getWeightMode());
                            // Weight is refreshed only for lines priced by weight.
                            if (pl.lineData.getQuantityMode(document) == DocumentLine.ePriceCalculationMethod.Weight)
                                item.updateWeight(document, pl.lineData);
                            item.setSecondaryNote(pl.lineData.getCommentForDocLine());
                            item.setPrintFlag(pl.lineData.IsPrintNoQty);
                            item.setQtyOnHand(pl.getQtyOnHand());
                            item.setCopyFlag(pl.lineData.IsDuplicated());

                            // A BuyOrGet value of 0 (ItemType.Buy) files the item as a buy item,
                            // and any other number files it as a get item.
                            if (Integer.parseInt(fields[ProductColumn.BuyOrGet.ordinal()]) == ItemType.Buy.ordinal()) {
                                addItem(item, ItemType.Buy);
                                // The quantity is truncated by the int cast before being stored as
                                // a string, e.g. 2.7 is stored as "2".
                                putBuyValue(fields[ProductColumn.ProductIDOut.ordinal()], ((int)item.getQuantityValue())+"");
                            }
                            else {
                                addItem(item, ItemType.Get);
                                putGetValue(fields[ProductColumn.ProductIDOut.ordinal()], ((int)item.getQuantityValue())+"");
                            }
                            // Only the first non-cancelled matching line is used for each product
                            // row.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void addItem(BasketItem item, ItemType itemType) {
        switch (itemType) {
            case Buy:
                addItemToMap(item, this.buyItems);
                return;
            case Get:
                addItemToMap(item, this.getItems);
                return;
            default:
                return;
        }
    }

    /**
     * Value rule by basket type: 0 gives buy items their quantity and get items 0; 1 applies
     * calcDiscount, so get items get 0; 2 gives every item its quantity; 3 gives get items their
     * quantity and discounts buy items. Any other type yields 0.
     */
    private double calcItemValue(BasketItem item, ProductLine pLine, Document document) {
        double dValue = 0.0d;
        double dQuantity = calcItemQuantity(item, pLine, document);
        switch (this.type) {
            case 0:
                if (item.getItemType() == ItemType.Buy)
                    dValue = dQuantity;
                break;
            case 1:
                dValue = calcDiscount(item, dQuantity);
                break;
            case 2:
                dValue = dQuantity;
                break;
            case 3:
                if (item.getItemType() == ItemType.Get)
                    dValue = dQuantity;
                else
                    dValue = calcDiscount(item, dQuantity);
                break;
        }

        // Applies only to source type 1 when no discount changed the value; a 0% rate keeps value
        // equal to quantity exactly, while a 15% rate makes them differ and skips this step.
        if (item.getSourceType() == 1 && dValue == dQuantity) {
            double unnits = 1.0;
            if (this.qtyType == QuantityType.Cases)
                unnits = pLine.lineData.QtyPerCase;

            // Same units logic as calcItemQuantity: with Cases, a price of 2.5 and 12 per case
            // gives an adjusted value of 30.0.
            item.setAdjustedValue(AppUtils.roundHalfUp(pLine.lineData.Price * unnits, AppSettings.getInstance().decimalDigitView));
            item.setRate(pLine.lineData.Discounts);
        }

        return dValue;
    }

    /**
     * Units are 1, or the line's QtyPerCase for Cases. Source 0 uses the line price, source 1 the
     * net price from the document, and source 2 the item's own amount; any other source gives 0.
     * The result is rounded to decimalDigitView and also stored as the item's quantity.
     */
    private double calcItemQuantity(BasketItem item, ProductLine pLine, Document document) {
        double units = 1.0;
        if (this.qtyType == QuantityType.Cases)
            units = pLine.lineData.QtyPerCase;

        double dCount = 0.0;
        // The item's source type selects where the quantity is taken from
        switch (item.getSourceType()) {
            case 0:
                dCount = AppUtils.roundHalfUp(pLine.lineData.Price * units, AppSettings.getInstance().decimalDigitView);
                break;
            case 1:
                dCount = AppUtils.roundHalfUp(pLine.lineData.GetNetPrice(
                        false,
                        document
                        ) * units, AppSettings.getInstance().decimalDigitView);
                break;
            case 2:
                dCount = item.getAmountValue();
                break;
        }

        item.setQuantity(dCount);
        return dCount;
    }

    /**
     * Creates a list on first use for each level key; the same product can be added more than
     * once.
     */
    private void addItemToMap(BasketItem item, Map items) {
        if (!items.containsKey(item.getLevelKey())) {
            items.put(item.getLevelKey(), new ArrayList());
        }
        ((List) items.get(item.getLevelKey())).add(item);
    }

    /**
     * Returns the first item whose product code equals the given one, or null when none does.
     */
    private BasketItem findItemInList(String productCode, List items) {
        Iterator it = items.iterator();
        while (it.hasNext()) {
            BasketItem item = (BasketItem) it.next();
            if (item.getProductCode().equals(productCode)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Linear search by level id; returns null when absent, and levels must not be null.
     */
    private PromotionLevel findLevel(String levelId) {
        Iterator it = this.levels.iterator();
        while (it.hasNext()) {
            PromotionLevel pl = (PromotionLevel) it.next();
            if (pl.getLevelId().equals(levelId)) {
                return pl;
            }
        }
        return null;
    }

    public CalcAttribute getBuyCalcAttribute() {
        return this.buyCalcAttribute;
    }

    public CalcAttribute getGetCalcAttribute() {
        return this.getCalcAttribute;
    }

    /**
     * Takes the first row matching idOut, searching from row 0; no match throws
     * IndexOutOfBoundsException, which the constructor swallows.
     */
    private String[] readBasketRecord() {
        List basketsList = XmlDataReader.findRowsMatching(
                "pda_MixMatch.dat"
                , new String[] { this.idOut }
                , new int[] { BasketColumn.IDOut.ordinal() }
                , 0
        );

        return (String[]) basketsList.get(0);
    }

    /**
     * Behaves like findItemInList with the arguments in the other order.
     */
    private BasketItem findItemInListById(List items, String id) {
        Iterator it1 = items.iterator();
        while (it1.hasNext()) {
            BasketItem pi = (BasketItem) it1.next();
            if (pi.getProductCode().equals(id)) {
                return pi;
            }
        }
        return null;
    }

    /**
     * Only the current level's buy items count, so the total reflects whichever level was selected
     * before updateLevel runs.
     */
    private void calcBuyTotal() {
        this.buyValueTotal = 0.0d;
        Iterator it = getBuyList().iterator();
        while (it.hasNext()) {
            this.buyValueTotal += calcItemTotal((BasketItem) it.next());
        }
    }

    /**
     * The calc attribute and the stored quantity come from the item's side; an item that is
     * neither buy nor get ends in RegularQuantity with both values 0. For RegularQuantity and
     * FactorOnQuantity, an attached DocumentLine's weights quantity replaces the stored value,
     * e.g. factor 1.5 on quantity 3 gives 4.5.
     */
    private double calcItemTotal(BasketItem item) {
        CalcAttribute calcAttribute = CalcAttribute.RegularQuantity;
        DocumentLine line = item.getLine();
        double dBuy = 0.0d;
        double dGet = 0.0d;
        if (item.getItemType() == ItemType.Buy) {
            calcAttribute = getBuyCalcAttribute();
            dBuy = getBuyValue(item.getProductCode());
        } else if (item.getItemType() == ItemType.Get) {
            calcAttribute = getGetCalcAttribute();
            dGet = getGetValue(item.getProductCode());
        }
        switch (calcAttribute) {
            case RegularQuantity:
                if (line != null) {
                    dBuy = line.getWeightsQuantity();
                    dGet = line.getWeightsQuantity();
                }
                if (item.getItemType() == ItemType.Buy) {
                    return dBuy;
                }
                if (item.getItemType() == ItemType.Get) {
                    return dGet;
                }
                return 0.0d;
            case WeightPrice:
                if (item.getItemType() == ItemType.Buy) {
                    return item.getWeight() * dBuy;
                }
                if (item.getItemType() == ItemType.Get) {
                    return item.getWeight() * dGet;
                }
                return 0.0d;
            case FactorOnQuantity:
                double dValue = 0.0d;
                if (line != null) {
                    dBuy = line.getWeightsQuantity();
                    dGet = line.getWeightsQuantity();
                }
                if (item.getItemType() == ItemType.Buy) {
                    dValue = item.getFactor() * dBuy;
                } else if (item.getItemType() == ItemType.Get) {
                    dValue = item.getFactor() * dGet;
                }
                // A result that differs from its roundTwoDecimals form is replaced by that form;
                // other results are returned unchanged.
                if (AppUtils.roundTwoDecimals(dValue) != dValue) {
                    return AppUtils.roundTwoDecimals(dValue);
                }
                return dValue;
            case PricingCode:
                if (item.getItemType() == ItemType.Buy) {
                    return item.getPricingValue() * dBuy;
                }
                if (item.getItemType() == ItemType.Get) {
                    return item.getPricingValue() * dGet;
                }
                return 0.0d;
            default:
                return 0.0d;
        }
    }

    /**
     * The fields up to GetCalcAttribute are required: a failure there silently skips everything
     * after it. The trailing fields each have their own fallback, so shorter records still load.
     */
    private void parseFields(String[] fields) {
        try {
            this.name = fields[BasketColumn.Name.ordinal()];
            this.description = fields[BasketColumn.Description.ordinal()];
            this.startDate = fields[BasketColumn.StartDate.ordinal()];
            this.endDate = fields[BasketColumn.EndDate.ordinal()];
            this.active = Integer.parseInt(fields[BasketColumn.Active.ordinal()]);
            this.type = Integer.parseInt(fields[BasketColumn.Type.ordinal()]);

            // An out-of-range ordinal throws and ends parsing through the outer catch. WeightPrice
            // is stored as PricingCode on both sides.
            this.buyCalcAttribute = CalcAttribute.values()[Integer
                    .parseInt(fields[BasketColumn.BuyCalcAttribute.ordinal()])];
            if (this.buyCalcAttribute == CalcAttribute.WeightPrice)
                this.buyCalcAttribute = CalcAttribute.PricingCode;

            this.getCalcAttribute = CalcAttribute.values()[Integer
                    .parseInt(fields[BasketColumn.GetCalcAttribute.ordinal()])];
            if (this.getCalcAttribute == CalcAttribute.WeightPrice)
                this.getCalcAttribute = CalcAttribute.PricingCode;

            try {
                this.multiplyFlag = Integer.parseInt(fields[BasketColumn.MultiplyFlag.ordinal()]);
            } catch (Exception ex) {
                this.multiplyFlag = 0;
            }

            try {
                // An unknown code gives null from fromCode without an exception, so the Units
                // fallback applies only when the column is missing or non-numeric.
                this.qtyType = QuantityType.fromCode(Integer.parseInt(fields[BasketColumn.QtyType.ordinal()]));
            } catch (Exception ex) {
                this.qtyType = QuantityType.Units;
            }
            try {
                this.levelsInx = Integer.parseInt(fields[BasketColumn.LevelsInx.ordinal()]);
            } catch (Exception ex1) {
                this.levelsInx = 0;
            }
            try {
                this.productsInx = Integer.parseInt(fields[BasketColumn.ProductsInx.ordinal()]);
            } catch (Exception ex1) {
                this.productsInx = 0;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Clearing before refilling makes repeated calls safe from duplicates; if the lookup throws
     * first, the previous levels are kept. levels must already be non-null.
     */
    private void loadLevels() {
        try {
            List levelsList = XmlDataReader.findRowsMatching(
                    "pda_MixMatchLevel.dat"
                    , new String[] { this.idOut }
                    , new int[] { LevelColumn.BasketIDOut.ordinal() }
                    , this.levelsInx
            );

            this.levels.clear();
            for (String[] fields : (List<String[]>) levelsList) {
                this.levels.add(new PromotionLevel(fields));
            }
        } catch (Exception ex) {
        }
    }

    private void initCollections() {
        this.levels = new ArrayList();
        this.buyValues = new HashMap();
        this.buyItems = new HashMap();
        this.getItems = new HashMap();
        this.getValues = new HashMap();
    }

    public void setDiscountRates(Map discountRates) {
        this.discountRates = discountRates;
    }

    public Map getDiscountRates() {
        if (this.discountRates == null) {
            this.discountRates = new HashMap();
        }
        return this.discountRates;
    }

    /**
     * Recomputes the net amount from the base value for every buy item with this product across
     * all levels, without checking isRecalculable.
     */
    public void updateDiscountForProduct(String productId) {
        if (this.buyItems != null) {
            for (Map.Entry<String, List> entry : ((Map<String, List>) this.buyItems).entrySet()) {
                for (BasketItem item : (List<BasketItem>) entry.getValue()) {
                    if (item.getProductCode().equals(productId)) {
                        item.setNetAmount(calcDiscount(item, item.getBaseValue()));
                    }
                }
            }
        }
    }

    /**
     * Stores the rate, then updates only the first matching item in the current level's buy list,
     * and only if that item is recalculable.
     */
    public void setDiscountRate(String productId, double discount) {
        getDiscountRates().put(productId, discount);
        if (this.buyItems != null && this.buyItems.size() > 0) {
            BasketItem discountProduct = findItemInListById(getBuyList(), productId);
            if (discountProduct != null && discountProduct.isRecalculable()) {
                discountProduct.setNetAmount(calcDiscount(discountProduct, discountProduct.getBaseValue()));
            }
        }
    }

    /**
     * Any exception while parsing, including for an unstored product, yields 0.
     */
    public double getBuyValue(String productId) {
        try {
            return AppUtils.parseLocaleDouble((String) this.buyValues.get(productId));
        } catch (Exception ex) {
            return 0.0d;
        }
    }

    /**
     * Returns the string exactly as stored, or null when the product has none.
     */
    public String getBuyRawValue(String productId) {
        return (String) this.buyValues.get(productId);
    }

    public double getGetValue(String productId) {
        try {
            return AppUtils.parseLocaleDouble((String) this.getValues.get(productId));
        } catch (Exception ex) {
            return 0.0d;
        }
    }

    public String getGetRawValue(String productId) {
        return (String) this.getValues.get(productId);
    }

    /**
     * Overwrites any earlier value for the product; the string is parsed only when read.
     */
    public void putBuyValue(String productId, String value) {
        this.buyValues.put(productId, value);
    }

    public void putGetValue(String productId, String value) {
        this.getValues.put(productId, value);
    }

    public List getBuyList() {
        return getItemsByType(ItemType.Buy);
    }

    /**
     * Throws when levels is empty, because currentLevel indexes it. The stored list is returned
     * live, but when there is none a fresh empty list is returned, and adding to that list does
     * not reach the map.
     */
    private List getItemsByType(ItemType itemType) {
        List list = null;
        String lId = ((PromotionLevel) this.levels.get(this.currentLevel)).getLevelId();
        switch (itemType) {
            case Buy:
                list = (List) this.buyItems.get(lId);
                break;
            case Get:
                list = (List) this.getItems.get(lId);
                break;
        }
        if (list == null) {
            return new ArrayList();
        }
        return list;
    }

    public List getGetList() {
        return getItemsByType(ItemType.Get);
    }

    public double getBuyValueTotal() {
        return this.buyValueTotal;
    }

    public double getGetValueTotal() {
        return this.getValueTotal;
    }

    /**
     * Returns 1 when the get total exceeds levelAmount, 2 when it falls short, and 0 when they are
     * exactly equal; with levelAmount 4, a total of 5 gives 1 and 3 gives 2.
     */
    public int calcGetStatus() {
        this.getValueTotal = 0.0d;
        List getList = getGetList();
        Iterator it = getList.iterator();
        while (it.hasNext()) {
            BasketItem item = (BasketItem) it.next();
            this.getValueTotal += calcItemTotal(item);
        }
        if (this.getValueTotal > this.levelAmount) {
            return 1;
        }
        if (this.getValueTotal < this.levelAmount) {
            return 2;
        }
        return 0;
    }

    public double getLevelAmount() {
        return this.levelAmount;
    }

    public void setListener(MultiplierListener listener) {
        this.listener = listener;
    }

    /**
     * Picks the highest-index level whose BuyAmount and MinimumAmount are both at most the buy
     * total. Returns true only when currentLevel changed, and resets to level 0 when none
     * qualifies, leaving multiplier 1 and levelAmount 0.
     */
    public boolean updateLevel() {
        calcBuyTotal();
        this.levelAmount = 0.0d;
        double dPrevMultiply = this.multiplier;
        this.multiplier = 1.0d;
        boolean updated = false;
        int i = this.levels.size() - 1;
        while (true) {
            if (i < 0) {
                break;
            } else if (((PromotionLevel) this.levels.get(i)).getBuyAmount() <=
                        this.buyValueTotal && ((PromotionLevel)this.levels.get(i)).getMinimumAmount() <= this.buyValueTotal) {
                if (this.currentLevel != i) {
                    this.currentLevel = i;
                    updated = true;
                }
                if (this.type != 1) {
                    PromotionLevel pl = (PromotionLevel) this.levels.get(i);
                    if (pl.getBuyAmount() > 0.0d) {
                        if (pl.isGraded()) {
                            // Graded levels scale proportionally: buy 4, get 1 and a total of 10
                            // give multiplier 2.5 and levelAmount (int)2.5 = 2.
                            this.multiplier = this.buyValueTotal / pl.getBuyAmount();
                            this.levelAmount = (int) (pl.getGetAmount() * this.multiplier);
                        } else {
                            // Non-graded levels count whole sets by integer division: a total of
                            // 10.9 and a buy amount of 4 give 10/4 = 2. A buy amount below 1, such
                            // as 0.5, casts to 0, so floor(10.9/0.5) = 21 is used instead.
                            this.multiplier = ((int) pl.getBuyAmount()) > 0
                                    ? ((int) this.buyValueTotal) / ((int) pl.getBuyAmount())
                                    : Math.floor(this.buyValueTotal / pl.getBuyAmount());
                            this.levelAmount = pl.getGetAmount() * this.multiplier;
                        }
                    } else {
                        // A buy amount of 0 leaves the multiplier at 1 and requires exactly the
                        // level's get amount.
                        this.levelAmount = pl.getGetAmount();
                    }
                }
                break;
            } else {
                // Reached only when no level qualified, so the basket falls back to the first
                // level.
                if (i == 0 && this.currentLevel != 0) {
                    this.currentLevel = 0;
                    updated = true;
                }
                i--;
            }
        }

        // The listener fires only when the multiplier changed, compared with the value before this
        // call.
        if (dPrevMultiply != this.multiplier && this.listener != null) {
            this.listener.onMultiplierChanged(this.multiplier);
        }

        return updated;
    }

    /**
     * Throws when levels is empty.
     */
    public PromotionLevel getCurrentLevel() {
        return (PromotionLevel) this.levels.get(this.currentLevel);
    }

    /**
     * Sums buy quantities per group key over the current level's buy items, skipping items whose
     * key isEmpty3 accepts. Returns false when any group totals exactly 0, e.g. values 0 and 2 in
     * one group total 2 and pass. With no groups it returns true.
     */
    public boolean allBuyGroupsHaveValue() {
        Map buyGroups = new HashMap();
        Iterator it = getBuyList().iterator();
        while (it.hasNext()) {
            BasketItem item = (BasketItem) it.next();
            if (!AppUtils.isEmpty3(item.getGroupKey())) {
                if (!buyGroups.containsKey(item.getGroupKey())) {
                    buyGroups.put(item.getGroupKey(), getBuyValue(item.getProductCode()));
                } else {
                    buyGroups.put(item.getGroupKey(), ((Double) buyGroups.get(item.getGroupKey())) + getBuyValue(item.getProductCode()));
                }
            }
        }

        for (Object key : buyGroups.keySet()) {
            if (((Double) buyGroups.get(key)).doubleValue() == 0.0d) {
                return false;            }
        }
        return true;
    }

    /**
     * Counts stored get values for all products, not only the current level, that pass
     * matchesExpectedValue's negation and parse above 0. The count must strictly exceed the
     * level's distinct quantity, so with 2 required, three positive values pass and two do not; a
     * requirement of 0 or less always fails.
     */
    public boolean hasEnoughGetValues() {
        PromotionLevel pl = getCurrentLevel();
        if (pl.getDistinctProductQty() <= 0.0d) {
            return false;
        }
        int numOfItems = 0;
        for (String val : (Collection<String>) this.getValues.values()) {
            if (!AppUtils.matchesExpectedValue(val)) {
                try {
                    if (AppUtils.parseLocaleDouble(val) > 0.0d) {
                        numOfItems++;
                    }
                } catch (Exception e) {
                }
            }
        }

        return numOfItems > pl.getDistinctProductQty();
    }

    public BasketItem findBuyItem(String productId) {
        return findItemInList(productId, getBuyList());
    }

    public BasketItem findGetItem(String productId) {
        return findItemInList(productId, getGetList());
    }

    // Searches the items of all levels
    public BasketItem findItemInAllLevels(String productId, boolean isBuy) {
        // Returns the first match in the flattened list, so when a product appears on several
        // levels, the map's iteration order decides which item is returned; productId must not be
        // null.
        Iterator it = (isBuy ? getBuyItems() : getGetItems()).iterator();
        while (it.hasNext()) {
            BasketItem item = (BasketItem) it.next();
            if (productId.equals(item.getProductCode())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the live list, so callers' changes affect this basket.
     */
    public List<PromotionLevel> getLevels() {
        return this.levels;
    }

    /**
     * A new list on each call, holding the same item objects as the maps.
     */
    public List getBuyItems() {
        return flattenValues(this.buyItems);
    }

    public List getGetItems() {
        return flattenValues(this.getItems);
    }

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }

    public String getDescription() {
        return this.description;
    }

    public double getMultiplier() {
        return this.multiplier;
    }

    public int getMultiplyFlag() {
        return this.multiplyFlag;
    }

    public boolean isOpen() {
        return this.active == 1;
    }

    public QuantityType getQtyType() {
        return this.qtyType;
    }

    public String getIdOut() {
        return this.idOut;
    }

    public boolean isBuyGetType() {
        return getType() == 1 || getType() == 3;
    }

    /**
     * Requires a current document; the basket is enabled only when bit 16 of the document type's
     * useMixMatch is set and the basket is a buy-get type.
     */
    public boolean isBasketEnabledForDocument() {
        Document document = (Document) ASKIApp.getDataHolder().getCurrentDocument();
        return ((document.docType.useMixMatch & 16) == 16) && isBuyGetType();
    }

    /**
     * Per-unit multiplier for the given attribute; RegularQuantity counts each unit as 1.
     */
    public double getQuantityFor(CalcAttribute attribute, BasketItem productItem) {
        switch (attribute) {
            case RegularQuantity:
                return 1.0d;
            case WeightPrice:
                return productItem.getWeight();
            case FactorOnQuantity:
                return productItem.getFactor();
            case PricingCode:
                return productItem.getPricingValue();
            default:
                return 0.0d;
        }
    }

    /**
     * Lists and maps are new containers, but the level objects, the BasketItem objects and each
     * level's inner item List are shared, so adding an item through one basket's level list shows
     * in the other. The listener is not copied, and a null source collection leaves the target's
     * as it was.
     */
    public void copyTo(MixMatchBasket basket) {
        basket.idOut = this.idOut;
        basket.name = this.name;
        basket.description = this.description;
        basket.startDate = this.startDate;
        basket.endDate = this.endDate;
        basket.active = this.active;
        basket.type = this.type;
        basket.buyCalcAttribute = this.buyCalcAttribute;
        basket.getCalcAttribute = this.getCalcAttribute;

        if (this.levels != null) {
            basket.levels = new ArrayList<PromotionLevel>(this.levels);
        }

        if (this.buyItems != null) {
            basket.buyItems = new HashMap<String, List>(this.buyItems);
        }

        if (this.getItems != null) {
            basket.getItems = new HashMap<String, List>(this.getItems);
        }

        if (this.buyValues != null) {
            basket.buyValues = new HashMap<String, String>(this.buyValues);
        }

        if (this.getValues != null) {
            basket.getValues = new HashMap<String, String>(this.getValues);
        }

        if (this.discountRates != null) {
            basket.discountRates = new HashMap<String, Double>(this.discountRates);
        }

        basket.buyValueTotal = this.buyValueTotal;
        basket.getValueTotal = this.getValueTotal;
        basket.levelAmount = this.levelAmount;
        basket.multiplier = this.multiplier;
        basket.qtyType = this.qtyType;
        basket.currentLevel = this.currentLevel;
        basket.multiplyFlag = this.multiplyFlag;
        basket.buyText = this.buyText;
        basket.getText = this.getText;
        basket.levelsInx = this.levelsInx;
        basket.productsInx = this.productsInx;
    }

    /**
     * Starts from the no-arg constructor, so any collection null in this basket stays null in the
     * copy.
     */
    public MixMatchBasket copy() {
        MixMatchBasket basket = new MixMatchBasket();
        copyTo(basket);
        return basket;
    }

    public String getBuyText() {
        return this.buyText;
    }

    public String getGetText() {
        return this.getText;
    }

    public void setBuyText(String text) {
        this.buyText = text;
    }

    public void setGetText(String text) {
        this.getText = text;
    }

    @Override
    public String toString() {
        return "Basket [m_IDOut=" + this.idOut + ", m_Name=" + this.name + ", m_Description=" + this.description + "]";
    }

    /**
     * Returns null for null or empty input or when the file cannot be opened; otherwise the
     * baskets come back in sorted id order, and ids not found are skipped. Each record's fields go
     * straight to the constructor, so no second lookup is made.
     */
    public static List loadBasketsByIds(List idsList) {
        List basketsList = null;
        if (idsList == null || idsList.size() == 0) {
            return basketsList;
        }

        // The ids are sorted in place, which reorders the caller's list. The file below is read
        // forward, and each id picks up where the last one stopped. Baskets are
        // therefore found only if the file's IDOut order matches this sort order.
        Collections.sort(idsList);

        BufferedReader reader = XmlDataReader.openAbsoluteReader(AppStoragePaths.xmlFolder() + "pda_MixMatch.dat");
        if (reader != null) {
            try {
                boolean isFirstLine = true;
                String line;
                basketsList = new ArrayList();

                Iterator it = idsList.iterator();
                while (it.hasNext()) {
                    String id = (String) it.next();
                    // An id that is not in the file uses up the rest of the reader, so the file is
                    // opened again from the top for the ids after it.
                    boolean found = false;
                    while ((line = reader.readLine()) != null) {
                        if (isFirstLine) {
                            isFirstLine = false;
                            // The first line starts with one extra character
                            line = line.substring(1);
                        }

                        // split drops trailing empty strings, so records with empty last columns
                        // come out shorter; parseFields' per-field fallbacks cover the optional
                        // trailing columns.
                        String[] fields = line.split("~");
                        if (fields[BasketColumn.IDOut.ordinal()].equals(id)) {
                            basketsList.add(new MixMatchBasket(id, fields));
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        reader.close();
                        reader = XmlDataReader.openAbsoluteReader(AppStoragePaths.xmlFolder() + "pda_MixMatch.dat");
                        // If reopening fails, the remaining ids are not searched.
                        if (reader == null)
                            break;
                        isFirstLine = true;
                    }
                }
                if (reader != null)
                    reader.close();

            } catch (Exception ex) {}
        }

        return basketsList;
    }

    /**
     * Despite the name, maps each product id to role bits: a buy row adds 1, and a get row adds 2
     * only when bit 8 of flags is set. Duplicates do not double count, so buy then get, or get
     * then buy, gives 3, while a repeated role keeps its value. Values are therefore 1, 2 or 3.
     */
    public static Map getProductQuantities(final List basketIdsList, final int flags) {
        final Map productList = new HashMap<String, Integer>();
        try
        {
            XmlDataReader.forEachRow("pda_MixMatchProduct.dat", new LineHandler() {
                @Override
                public void handleLine(String[] fields) {

                    String productId = fields[ProductColumn.ProductIDOut.ordinal()];
                    String basketId = fields[ProductColumn.BasketIDOut.ordinal()];

                    if (basketIdsList.contains(basketId)) {
                        // BuyOrGet is compared as text with "0" and "1"; any other value counts as
                        // neither and the row is ignored.
                        boolean isBuy = fields[ProductColumn.BuyOrGet.ordinal()].equals(ItemType.Buy.ordinal() + "");
                        boolean isGet = fields[ProductColumn.BuyOrGet.ordinal()].equals(ItemType.Get.ordinal() + "");

                        // Get products count only when bit 8 of the flags is set
                        if (isBuy || (isGet && (flags & 8) == 8)) {
                            int type = (isBuy) ? ProductRole.BuyProduct.ordinal() : ProductRole.GetProduct.ordinal();
                            int prev = 0;

                            if (productList.containsKey(productId)) {
                                prev = ((Integer) productList.get(productId)).intValue();
                                if (prev == ProductRole.GetProduct.ordinal()) {
                                    if (type != ProductRole.BuyProduct.ordinal())
                                        type = 0;
                                } else if (prev != ProductRole.BuyProduct.ordinal() || type != ProductRole.GetProduct.ordinal())
                                    type = 0;
                            }

                            productList.put(productId, prev + type);
                        }
                    }
                }
            });
        }
        catch (Exception ex)
        {
        }

        return productList;
    }

    /**
     * Bit 1 of productFlag adds Buy, and bit 2 adds Get only when docFlag has bit 8; productFlag 3
     * with docFlag 8 gives both, while docFlag 0 gives only Buy.
     */
    public static EnumSet getApplicableTypes(int productFlag, int docFlag)
    {
        EnumSet typesEnum = EnumSet.noneOf(MixMatchBasket.ItemType.class);

        if ((productFlag & ProductRole.BuyProduct.ordinal()) ==ProductRole.BuyProduct.ordinal())
            typesEnum.add(ItemType.Buy);

        // Get items only when bit 8 of docFlag is set
        if ((productFlag & ProductRole.GetProduct.ordinal()) ==ProductRole.GetProduct.ordinal()
           && (docFlag & 8) == 8)
            typesEnum.add(ItemType.Get);

        return typesEnum;
    }

    /**
     * Finds the item's start row in the relation index, then keeps the basket ids of its relation
     * rows that appear in targetBasketsList, duplicates included. Returns null when the item is
     * not indexed or has no rows, and returns the ids collected so far if an exception occurs.
     */
    public static List getRelatedBasketIds(String itemId, List targetBasketsList) {
        List productList = new ArrayList();
        try
        {
            int row = (int) XmlDataReader.binarySearchLong("pda_MixMatchProductRelation_Inx.dat", 30, itemId);
            if (row == -1)
                return null;

            List rows = XmlDataReader.findRowsMatching("pda_MixMatchProductRelation.dat", new String[] { itemId }, new int[] { ProductRelationColumn.ProductIDOut.ordinal() }, row);
            if (rows.size() <= 0)
                return null;

            Iterator it = rows.iterator();
            while (it.hasNext()) {
                String[] record = (String[]) it.next();
                String basketId = record[ProductRelationColumn.BasketIDOut.ordinal()];
                if (targetBasketsList.contains(basketId)) {
                    productList.add(basketId);
                }
            }
        }
        catch (Exception ex)
        {
        }

        return productList;
    }
}
