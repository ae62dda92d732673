package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import com.jalvavio.BL.Pricing.DynamicDataManager;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Document extends BaseDocument implements ItemRows.DocumentCallback, ItemRows.BasketItemSource, ItemRows.DocumentEvents, Cloneable, ApprovalRequest.ApprovableDocument {

    public String comment22;
    public String description;
    private double baseTotal2;
    private double totalAmount2;
    public int lineCount;
    private double cachedTotal = -1;
    private double cachedTotal2 = -1;
    private double cashAmount = 0;
    private double discountValue2 = 0.0;
    private PaymentProgress adjustments = null;
    protected String currentDocId = "";
    public int sequence = 0;
    public boolean hasErrorLog = false;
    public RequestComment deliveryInfo2 = null;
    private MinimumDocGroups deliveryInfo;
    private String cardCode = "";
    private boolean isAutoSave = true;

    private ItemRows.AllocationCallback listener2 = null;
    public HashMap maxQtyByProduct = null;
    private Map extraValues = new HashMap<>();
    private DynamicDataManager dataManager = null;

    /**
     * Fills maxQtyByProduct with one limit per product from pda_CustProdMaxQtyByDate.dat. Nothing
     * is read when that file is absent.
     */
    private void loadMaxQuantities() {

        String customerId;
        String documentId = getDocumentIdText();
        Set<String> customerSet = new HashSet<>();

        // An empty document id ends the load early; the id is needed as a number further down.
        if (AppUtils.isEmpty3(documentId))
            return;

        // With the minimum mode active, limits are read for every id in column 1 of the groups
        // rows whose column 0 is the customer id. Otherwise only the customer's own group id is
        // used, and an empty one ends the load.
        if (AppSettings.getInstance().minimumMode != AppSettings.LimitType.NotActive) {
            List<String[]> rows = AppLog.CsvDataReader.findRowsMatching("pda_CustProdMaxQtyByDateGroups.dat", new String[]{customer.getCustomerId()}, new int[]{0}, 0);
            if (rows != null && !rows.isEmpty()) {
                for (String[] row : rows) {
                    customerId = row[1];
                    customerSet.add(customerId);
                }
            }
        } else {
            customerId = customer.getGroupData().getGroupId();
            if (AppUtils.isEmpty3(customerId))
                return;
            customerSet.add(customerId);
        }

        if (AppStoragePaths.fileExists(AppStoragePaths.xmlFolder() + "pda_CustProdMaxQtyByDate.dat")) {
            List<String[]> rows;

            for (String customerIdsAll : customerSet) {
                // A failed read for one id counts as no rows, so the remaining ids are still
                // processed.
                try {
                    rows = AppLog.CsvDataReader.findRowsMatching("pda_CustProdMaxQtyByDate.dat", new String[]{customerIdsAll}, new int[]{0}, 0);
                } catch (Exception e) {
                    rows = new ArrayList<>(0);
                }
                if (!rows.isEmpty()) {
                    // The map stays null until some id yields rows, so with no matching limits
                    // callers see null, not an empty map.
                    if (maxQtyByProduct == null)
                        maxQtyByProduct = new HashMap<>();

                    // documentId must be a whole number. parseInt throws NumberFormatException
                    // otherwise, and nothing in this method catches it.
                    int docId = Integer.parseInt(documentId);
                    String productId = rows.get(0)[1];
                    ArrayList<String[]> productRows = new ArrayList<String[]>();

                    // rows come grouped by product; each group is reduced to one limit
                    for (int i = 0; i < rows.size(); ++i) {
                        // Only consecutive rows form a group. Rows for one product that are
                        // separated by another product are reduced as separate groups.
                        if (rows.get(i)[1].equals(productId)) {
                            productRows.add(rows.get(i));
                        } else {
                            updateMinMaxValue(productId, findRangeValue(productRows, docId));
                            productId = rows.get(i)[1];
                            productRows.clear();
                            productRows.add(rows.get(i));
                        }
                    }
                    // This flushes the last group, which the loop's else branch never reaches.
                    // rows is not empty here, so productRows holds at least one row.
                    updateMinMaxValue(productId, findRangeValue(productRows, docId));
                }
            }
        }
    }

    public enum DocumentQuantityType {
        Unit,
        Case,
        UnitBonus,
        CaseBonus,
        NetPrice,
        QtyInUnits,
        QtyInUnitsWhithFactor,
        Weight
    }

    private boolean checkSerials(Context context, DocumentLine line) {

        // Returns true unless the document type has serial options and the line is serialized. In
        // that case the result of saving the serials decides.
        if (docType.hasSerialOptions()) {

            if (line.isSerialized()) {

                return SerialManager.saveLineSerials(context, line);

            }
        }

        return true;
    }

    private static class LineFinder extends DocumentIterator {
        public DocumentLine foundLine = null;
        private final String code;
        private final int index;

        public LineFinder(BaseDocument doc, String code, int index) {
            super(doc);
            this.code = code;
            this.index = index;
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean bundleFirst, Iterator iterator) {

            boolean bContinue = true;

            // Stops at the first line matching both product id and row index. foundLine stays null
            // when no line matches.
            if (line.productId.equals(code) && line.rowIndex == index) {
                foundLine = line;
                bContinue = false;
            }

            return bContinue;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
            // Returns false, the same value doOnIterate uses to end the search.
            return false;
        }
    }

    private boolean insertHeader(Context context, Map rowData) {
        long id = DatabaseHelper.insertRecord(context, "AskiDB.db", "DocHeader", rowData);
        if (AppSettings.getInstance().baseDocBehavior) {
            if (hasErrorLog) {
                // The reset uses currentDocId before it is replaced below, so it targets the
                // previously stored header id.
                AchievementHelper.resetDocTotals(context, currentDocId);
            }
        }
        // currentDocId is overwritten even when the insert fails. A negative id makes the method
        // return false.
        currentDocId = "" + id;
        return !(id < 0);
    }


    final void showSyncDialog(Activity context) {

        final String customerID = customer.getCustomerId();
        final String customerName = customer.getCustomerName();

        // The credit balance is fetched online only when the customer allows it and the document
        // type asks for it. Otherwise saving goes to confirmation without the online check.
        if (ObligoHelper.isOnlineCreditAllowed(customerID) && docType.isBalanceOnline()) {

            ObligoHelper.fetchObligo(context, customerID, new DocumentErrorCallback(this, context, customerName));

        } else {
            saveWithConfirmation(context);
        }
    }

    private double getMinLimit() {
        double minSaleLimit = docType.minimumSaleLimit;
        // Zero and negative limits both mean no minimum, so -5 gives 0.
        if (minSaleLimit <= 0)
            minSaleLimit = 0;

        return minSaleLimit;
    }

    private void refreshMaxQuantities() {
        final int mode = docType.maxQty;
        // Only max-quantity modes 3, 4 and 5 load limits. Any other value leaves maxQtyByProduct
        // as it is.
        if (mode != 3 && mode != 4 && mode != 5)
            return;

        loadMaxQuantities();
    }

    private void applyPartyInfo(Map supplierDocumentInfoMap) {

        new DocumentIterator(this) {

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {

                List<BasketItem> buy = basket.getBuyList();

                if (!buy.isEmpty()) {
                    // A basket is matched by the product id of its first buy item. Baskets with an
                    // empty buy list are left unchanged.
                    String supplierId = buy.get(0).getProductId();
                    // With allowSplitSupplier equal to 1, every basket and line takes the
                    // document's own references. Otherwise references come from the map, keyed by
                    // product id.
                    if (docType.allowSplitSupplier == 1) {
                        basket.setBuyText(getReference());
                        basket.setGetText(getReference2());
                    } else if (supplierDocumentInfoMap != null) {
                        // A missing key or a null entry leaves the existing texts in place.
                        if (supplierDocumentInfoMap.containsKey(supplierId)) {
                            DocumentInfo info = (DocumentInfo) supplierDocumentInfoMap.get(supplierId);
                            if (info != null) {

                                basket.setBuyText(info.getReference());
                                basket.setGetText(info.getReference2());
                            }
                        }
                    }
                }
                // Returning true keeps the iteration going over every basket and line.
                return true;
            }

            @Override
            protected boolean doOnIterate(DocumentLine line, boolean bundleFirst, Iterator iterator) {

                if (docType.allowSplitSupplier == 1) {

                    line.reference = getReference();
                    line.reference2 = getReference2();

                } else if (supplierDocumentInfoMap != null) {
                    // A missing key or a null entry leaves the line's references as they were.
                    if (supplierDocumentInfoMap.containsKey(line.productId)) {

                        DocumentInfo info = (DocumentInfo) supplierDocumentInfoMap.get(line.productId);
                        if (info != null) {

                            line.reference = info.getReference();
                            line.reference2 = info.getReference2();
                        }
                    }
                }
                return true;
            }
        }.Iterate();
    }

    private void setLines2(List lines) {
        deliveryInfo = new MinimumDocGroups(lines);
    }

    private final ArrayList allocationListeners = new ArrayList<>();

    /**
     * Applies one promotion triggered by addedLine. Existing lines are changed in place, and gift
     * and deposit lines are appended to newLines. The note step runs only when both the showNotes
     * setting and doShowNotes are on.
     */
    private void applyPromotion(String id, Context context, ProductLine addedLine, Promotion promotion, List<ProductLine> newLines, ItemRows.DiscountContext discountContext, boolean doShowNotes) {

        double boughtQty = 0;
        double boughtAmount = 0;

        switch (promotion.getValueType()) {

            case BuyP1GetP2Quantity:

                if (addedLine.lineData.promotionState == Promotion.AvailabilityState.Available) {
                    double getQty;
                    if (promotion.getProductOrGroupId().equals(addedLine.productCode)) {
                        if (promotion.hasMultiplyQuantity()) {
                            if ((AppSettings.getInstance().lineWidth & 1) == 1) {
                                // With bit 0 of lineWidth set, only whole multiples of the buy
                                // quantity earn gifts. The cast truncates the quotient alone,
                                // which is then multiplied by the get quantity. Buying 7 against a
                                // multiple of 3 with a get quantity of 1 gives (int)2.33 × 1 = 2.
                                getQty = (int) (addedLine.lineData.getPromotionQuantity(promotion, this) / promotion.getBuyMultiplyQuantity()) * promotion.getGetQuantity();
                            } else {
                                // Otherwise the quotient goes through roundToStep with a step of
                                // 0.5. Here the cast truncates the product after multiplying by
                                // the get quantity, not the quotient.
                                getQty = (int) (AppUtils.roundToStep(addedLine.lineData.getPromotionQuantity(promotion, this) / promotion.getBuyMultiplyQuantity(), 0.5) * promotion.getGetQuantity());
                            }
                        } else {
                            getQty = (int) promotion.getGetQuantity();
                        }
                        // boughtQty must be read before promotionQty is overwritten on the next
                        // lines. It holds the quantity from the previous pass, and the notes step
                        // below compares it with the new amount to tell whether the buy quantity
                        // changed.
                        boughtQty = addedLine.lineData.promotionQty;
                        boughtAmount = addedLine.lineData.getPromotionQuantity(promotion, this);
                        addedLine.lineData.promotionQty = boughtAmount;
                        addedLine.lineData.addPromotionId(promotion.getPromotionId());

                    } else {
                        // For a group promotion, quantities are summed over every line with an
                        // indicator for the promotion's group whose indicator has no promotion id
                        // or this one. Each such line is stamped with its new promotion quantity
                        // and the promotion id.
                        for (DocumentLine documentLine : (Collection<DocumentLine>) linesByProduct.values()) {
                            if (documentLine.promotionIndicators != null) {
                                for (PromotionIndicator promotionIndicator : (List<PromotionIndicator>) documentLine.promotionIndicators) {
                                    if (promotionIndicator.getGroupId().equals(promotion.getProductOrGroupId()) &&
                                            (AppUtils.isEmpty3(promotionIndicator.getPromotionId()) || promotionIndicator.getPromotionId().equals(promotion.getPromotionId()))) {
                                        boughtQty += documentLine.promotionQty;
                                        boughtAmount += documentLine.getPromotionQuantity(promotion, this);
                                        documentLine.promotionQty = documentLine.getPromotionQuantity(promotion, this);
                                        documentLine.addPromotionId(promotion.getPromotionId());
                                    }
                                }
                            }
                        }
                        if (promotion.hasMultiplyQuantity()) {
                            if ((AppSettings.getInstance().lineWidth & 1) == 1) {
                                getQty = (int) (boughtAmount / promotion.getBuyMultiplyQuantity()) * promotion.getGetQuantity();
                            } else {
                                getQty = (int) (AppUtils.roundToStep(boughtAmount / promotion.getBuyMultiplyQuantity(), 0.5) * promotion.getGetQuantity());
                            }
                        } else {
                            getQty = (int) promotion.getGetQuantity();
                        }
                    }
                    // A gift line is added only when something was bought and, for multiplied
                    // promotions, at least one full multiple was reached. Buying 2 against a
                    // multiple of 3 adds nothing.
                    if (boughtAmount > 0 && (boughtAmount >= promotion.getBuyMultiplyQuantity() || !promotion.hasMultiplyQuantity())) {

                        ProductLine productLine = addBuyGetLine(promotion, addedLine, newLines, true);
                        if (productLine != null) {
                            productLine.lineData.isPromotionGift = true;
                            productLine.lineData.setGetQuantity(promotion, getQty, this);
                            if (promotion.getProductOrGroupId().equals(addedLine.productCode)) {

                                addedLine.lineData.setPromotion(id, Promotion.ValueType.BuyP1GetP2Quantity, promotion);
                                addedLine.lineData.setDiscountValue(0.0);
                            }
                            if (AppSettings.getInstance().showNotes && doShowNotes) {
                                // A changed buy quantity asks the user for the gift quantity
                                // again. An unchanged one restores the quantity stored in
                                // extraValues, looked up by group id and then by row index.
                                if (boughtAmount != boughtQty) {
                                    showGetQuantityDialog(context, productLine, getQty, discountContext, promotion);
                                } else {
                                    try {
                                        productLine.lineData.setGetQuantity(promotion, (Double) ((Map) extraValues.get(promotion.getProductOrGroupId())).get(addedLine.lineData.rowIndex), this);
                                    } catch (Exception e) {
                                        // no stored quantity: keep the calculated one
                                    }
                                }
                            }
                            if (docType.useDeposit == ProductDocSettings.DepositUsage.ToRelatedProduct) {
                                DepositLineHelper.addDepositLines(this, productLine, newLines);
                            }
                        }
                    }

                }

                break;

            case BuyP1GetP2QuantityAndP1Discount:
            case BuyP1GetP2QuantityAndP2Discount:

                // The discount variants also accept a Canceled state, but only when the promotion
                // targets a group rather than the added product itself.
                if (addedLine.lineData.promotionState == Promotion.AvailabilityState.Available || (addedLine.lineData.promotionState == Promotion.AvailabilityState.Canceled && !promotion.getProductOrGroupId().equals(addedLine.productCode))) {

                    double getQty;
                    if (promotion.getProductOrGroupId().equals(addedLine.productCode)) {
                        if (promotion.hasMultiplyQuantity()) {
                            if ((AppSettings.getInstance().lineWidth & 1) == 1) {
                                getQty = (int) (addedLine.lineData.getPromotionQuantity(promotion, this) / promotion.getBuyMultiplyQuantity()) * promotion.getGetQuantity();
                            } else {
                                getQty = (int) (AppUtils.roundToStep(addedLine.lineData.getPromotionQuantity(promotion, this) / promotion.getBuyMultiplyQuantity(), 0.5) * promotion.getGetQuantity());
                            }
                        } else {
                            getQty = (int) promotion.getGetQuantity();
                        }
                        boughtQty = addedLine.lineData.promotionQty;
                        boughtAmount = addedLine.lineData.getPromotionQuantity(promotion, this);
                        addedLine.lineData.promotionQty = boughtAmount;
                        addedLine.lineData.addPromotionId(promotion.getPromotionId());

                    } else {

                        for (DocumentLine documentLine : (Collection<DocumentLine>) linesByProduct.values()) {
                            if (documentLine.promotionIndicators != null) {
                                for (PromotionIndicator promotionIndicator : (List<PromotionIndicator>) documentLine.promotionIndicators) {
                                    if (promotionIndicator.getGroupId().equals(promotion.getProductOrGroupId()) &&
                                            (AppUtils.isEmpty3(promotionIndicator.getPromotionId()) || promotionIndicator.getPromotionId().equals(promotion.getPromotionId()))) {
                                        boughtQty += documentLine.promotionQty;
                                        boughtAmount += documentLine.getPromotionQuantity(promotion, this);
                                        documentLine.promotionQty = documentLine.getPromotionQuantity(promotion, this);
                                        documentLine.addPromotionId(promotion.getPromotionId());
                                    }
                                }
                            }
                        }
                        if (promotion.hasMultiplyQuantity()) {
                            if ((AppSettings.getInstance().lineWidth & 1) == 1) {
                                getQty = (int) (boughtAmount / promotion.getBuyMultiplyQuantity()) * promotion.getGetQuantity();
                            } else {
                                getQty = (int) (AppUtils.roundToStep(boughtAmount / promotion.getBuyMultiplyQuantity(), 0.5) * promotion.getGetQuantity());
                            }
                        } else {
                            getQty = (int) promotion.getGetQuantity();
                        }
                    }
                    if (boughtAmount > 0 && (boughtAmount >= promotion.getBuyMultiplyQuantity() || !promotion.hasMultiplyQuantity())) {

                        // This is the same call as for the plain quantity promotion, except that
                        // the last argument is true only for the P1-discount variant.
                        ProductLine productLine = addBuyGetLine(promotion, addedLine, newLines, promotion.getValueType() == Promotion.ValueType.BuyP1GetP2QuantityAndP1Discount);
                        if (productLine != null) {
                            productLine.lineData.isPromotionGift = true;
                            productLine.lineData.setGetQuantity(promotion, getQty, this);
                            if (promotion.getValueType() == Promotion.ValueType.BuyP1GetP2QuantityAndP2Discount) {

                                // In the P2-discount variant the discount goes on the gift line,
                                // not on the bought lines.
                                productLine.lineData.promotionDiscount = promotion.getDiscountPercent();
                            }
                            if (AppSettings.getInstance().showNotes && doShowNotes) {
                                if (boughtAmount != boughtQty) {
                                    showGetQuantityDialog(context, productLine, getQty, discountContext, promotion);
                                } else {
                                    try {
                                        productLine.lineData.setGetQuantity(promotion, (Double) ((Map) extraValues.get(promotion.getProductOrGroupId())).get(addedLine.lineData.rowIndex), this);
                                    } catch (Exception e) {
                                        // no stored quantity: keep the calculated one
                                    }
                                }
                            }
                            if (docType.useDeposit == ProductDocSettings.DepositUsage.ToRelatedProduct) {
                                DepositLineHelper.addDepositLines(this, productLine, newLines);
                            }
                        }
                    }

                    // In the P1-discount variant the bought lines themselves are discounted after
                    // the gift step. Unlike the quantity sum above, the group loop matches on the
                    // group id alone, and only lines with a positive quantity are changed.
                    if (promotion.getValueType() == Promotion.ValueType.BuyP1GetP2QuantityAndP1Discount) {
                        if (promotion.getProductOrGroupId().equals(addedLine.productCode)) {

                            addedLine.lineData.setPromotion(id, Promotion.ValueType.BuyP1GetP2QuantityAndP1Discount, promotion);
                            adjustLine(addedLine.lineData, promotion.getDiscountPercent(), false);
                            addedLine.lineData.promotionGroupId = promotion.getProductOrGroupId();
                            addedLine.lineData.recalculate();
                            applyPromotionFlag(addedLine.lineData, addedLine.lineData);
                            addedLine.lineData.setBuyFromQuantity(id, promotion.getBuyFromQuantity());
                        } else {

                            for (DocumentLine documentLine : (Collection<DocumentLine>) linesByProduct.values()) {
                                if (documentLine.promotionIndicators != null) {
                                    for (PromotionIndicator promotionIndicator : (List<PromotionIndicator>) documentLine.promotionIndicators) {

                                        if (promotionIndicator.getGroupId().equals(promotion.getProductOrGroupId())) {

                                            if (documentLine.getQuantity() > 0) {

                                                documentLine.setPromotion(id, Promotion.ValueType.BuyP1GetP2QuantityAndP1Discount, promotion);
                                                adjustLine(documentLine, promotion.getDiscountPercent(), false);
                                                documentLine.promotionGroupId = promotion.getProductOrGroupId();
                                                documentLine.recalculate();
                                                applyPromotionFlag(addedLine.lineData, addedLine.lineData);
                                                addedLine.lineData.addPromotionId(promotion.getPromotionId());
                                                applyPromotionFlag(addedLine.lineData, documentLine);
                                                documentLine.setBuyFromQuantity(id, promotion.getBuyFromQuantity());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;

            case BuyP1GetP1DiscountFromDefaultPrice:
            case BuyP1GetP1Discount:

                if (promotion.getProductOrGroupId().equals(addedLine.productCode)) {
                    if (addedLine.lineData.promotionState == Promotion.AvailabilityState.Available) {

                        addedLine.lineData.setPromotion(id, promotion.getValueType(), promotion);
                        // The price must be reset to the default price before adjustLine, so that
                        // the discount is taken from the default price rather than from a price
                        // already changed on the line.
                        if (promotion.getValueType() == Promotion.ValueType.BuyP1GetP1DiscountFromDefaultPrice) {
                            addedLine.lineData.price = addedLine.lineData.defaultPrice;
                        }
                        adjustLine(addedLine.lineData, promotion.getDiscountPercent(), false);
                        addedLine.lineData.promotionGroupId = promotion.getProductOrGroupId();
                        addedLine.lineData.recalculate();
                        applyPromotionFlag(addedLine.lineData, addedLine.lineData);
                        addedLine.lineData.addPromotionId(promotion.getPromotionId());
                        addedLine.lineData.setBuyFromQuantity(id, promotion.getBuyFromQuantity());
                    }
                } else {
                    for (DocumentLine documentLine : (Collection<DocumentLine>) linesByProduct.values()) {
                        if (documentLine.promotionIndicators != null) {
                            for (PromotionIndicator promotionIndicator : (List<PromotionIndicator>) documentLine.promotionIndicators) {

                                if (promotionIndicator.getGroupId().equals(promotion.getProductOrGroupId())) {

                                    if (documentLine.getQuantity() > 0) {

                                        Promotion tmpPromotion;

                                        // A matching sub-group promotion, when found, supplies the
                                        // discount. The group promotion is the fallback.
                                        // promotionGroupId still records the outer promotion's
                                        // group.
                                        tmpPromotion = Promotion.findMatchingSubGroupLevel(this, documentLine, promotion);
                                        if (tmpPromotion == null) {
                                            tmpPromotion = promotion;
                                        }

                                        if (documentLine.promotionState == Promotion.AvailabilityState.Available) {

                                            documentLine.setPromotion(id, promotion.getValueType(), tmpPromotion);
                                            if (promotion.getValueType() == Promotion.ValueType.BuyP1GetP1DiscountFromDefaultPrice) {
                                                documentLine.price = documentLine.defaultPrice;
                                            }
                                            adjustLine(documentLine, tmpPromotion.getDiscountPercent(), false);
                                            documentLine.promotionGroupId = promotion.getProductOrGroupId();
                                            documentLine.recalculate();
                                            applyPromotionFlag(addedLine.lineData, documentLine);
                                            documentLine.addPromotionId(promotion.getPromotionId());
                                            documentLine.setBuyFromQuantity(id, promotion.getBuyFromQuantity());
                                            applyPromotionFlag(addedLine.lineData, addedLine.lineData);
                                            addedLine.lineData.addPromotionId(promotion.getPromotionId());
                                        } else if (documentLine.promotionState == Promotion.AvailabilityState.Canceled) {

                                            applyPromotionFlag(addedLine.lineData, documentLine);
                                            documentLine.addPromotionId(promotion.getPromotionId());
                                            documentLine.setBuyFromQuantity(id, 0.0);
                                            applyPromotionFlag(addedLine.lineData, addedLine.lineData);
                                            addedLine.lineData.addPromotionId(promotion.getPromotionId());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                break;

            case BuyP1GetP1Price:

                if (promotion.getProductOrGroupId().equals(addedLine.productCode)) {
                    if (addedLine.lineData.promotionState == Promotion.AvailabilityState.Available) {

                        addedLine.lineData.setPromotion(id, Promotion.ValueType.BuyP1GetP1Price, promotion);
                        // getDiscount is used here as a fixed price that replaces the line price
                        // outright.
                        addedLine.lineData.price = promotion.getDiscount();
                        addedLine.lineData.promotionGroupId = promotion.getProductOrGroupId();
                        addedLine.lineData.recalculate();
                        addedLine.lineData.updateMode = 2;
                        addedLine.lineData.addPromotionId(promotion.getPromotionId());
                    }
                } else {
                    for (DocumentLine documentLine : (Collection<DocumentLine>) linesByProduct.values()) {
                        if (documentLine.promotionIndicators != null) {
                            for (PromotionIndicator promotionIndicator : (List<PromotionIndicator>) documentLine.promotionIndicators) {

                                if (promotionIndicator.getGroupId().equals(promotion.getProductOrGroupId())) {

                                    if (documentLine.getQuantity() > 0) {

                                        Promotion tmpPromotion;

                                        tmpPromotion = Promotion.findMatchingSubGroupLevel(this, documentLine, promotion);
                                        if (tmpPromotion == null) {
                                            tmpPromotion = promotion;
                                        }

                                        if (documentLine.promotionState == Promotion.AvailabilityState.Available) {

                                            documentLine.setPromotion(id, Promotion.ValueType.BuyP1GetP1Price, tmpPromotion);
                                            documentLine.price = tmpPromotion.getDiscount();
                                            documentLine.promotionGroupId = promotion.getProductOrGroupId();
                                            documentLine.recalculate();
                                            addedLine.lineData.updateMode = 2;
                                            addedLine.lineData.addPromotionId(promotion.getPromotionId());
                                            documentLine.updateMode = 2;
                                            documentLine.addPromotionId(promotion.getPromotionId());
                                        } else if (documentLine.promotionState == Promotion.AvailabilityState.Canceled) {

                                            documentLine.updateMode = 2;
                                            documentLine.addPromotionId(promotion.getPromotionId());
                                            addedLine.lineData.updateMode = 2;
                                            addedLine.lineData.addPromotionId(promotion.getPromotionId());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                break;

            case BuyP1GetP1FinancialDiscount:

                if (promotion.getProductOrGroupId().equals(addedLine.productCode)) {
                    if (addedLine.lineData.promotionState == Promotion.AvailabilityState.Available) {

                        addedLine.lineData.setPromotion(id, Promotion.ValueType.BuyP1GetP1FinancialDiscount, promotion);
                        // The added product must be a key in linesByProduct. The price restarts
                        // from the base price, so repeated passes do not stack the reduction.
                        // getDiscountPercent is subtracted as an amount: a base of 20 and a value
                        // of 3 give 17.
                        addedLine.lineData.price = ((DocumentLine) linesByProduct.get(addedLine.productCode)).basePrice;
                        addedLine.lineData.price -= promotion.getDiscountPercent();
                        addedLine.lineData.promotionGroupId = promotion.getProductOrGroupId();
                        addedLine.lineData.recalculate();
                        addedLine.lineData.updateMode = 2;
                        addedLine.lineData.addPromotionId(promotion.getPromotionId());
                    }
                } else {
                    for (DocumentLine documentLine : (Collection<DocumentLine>) linesByProduct.values()) {
                        if (documentLine.promotionIndicators != null) {
                            for (PromotionIndicator promotionIndicator : (List<PromotionIndicator>) documentLine.promotionIndicators) {

                                if (promotionIndicator.getGroupId().equals(promotion.getProductOrGroupId())) {

                                    if (documentLine.getQuantity() > 0) {

                                        Promotion tmpPromotion = Promotion.findMatchingSubGroupLevel(this, documentLine, promotion);
                                        if (tmpPromotion == null) {
                                            tmpPromotion = promotion;
                                        }

                                        if (documentLine.promotionState == Promotion.AvailabilityState.Available) {

                                            documentLine.setPromotion(id, Promotion.ValueType.BuyP1GetP1FinancialDiscount, tmpPromotion);
                                            // Same rule per line, using the sub-group promotion's
                                            // value when one matched.
                                            documentLine.price = documentLine.basePrice - tmpPromotion.getDiscountPercent();
                                            documentLine.promotionGroupId = promotion.getProductOrGroupId();
                                            documentLine.recalculate();
                                            addedLine.lineData.updateMode = 2;
                                            addedLine.lineData.addPromotionId(promotion.getPromotionId());
                                            documentLine.updateMode = 2;
                                            documentLine.addPromotionId(promotion.getPromotionId());
                                        } else if (documentLine.promotionState == Promotion.AvailabilityState.Canceled) {

                                            documentLine.updateMode = 2;
                                            documentLine.addPromotionId(promotion.getPromotionId());
                                            addedLine.lineData.updateMode = 2;
                                            addedLine.lineData.addPromotionId(promotion.getPromotionId());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                break;

            // Other value types leave every line untouched.
            default:
                break;
        }
    }

    private void loadCustomerData(Context context) {

        // The mode is compared by ordinal, and the branches are tried in order. The flagged-types
        // check only counts when neither of the first two modes matched, and a mode not listed
        // loads no pricing data.
        if (AppSettings.getInstance().value21 == AppSettings.CustomerSyncMode.ByCustOffLine.ordinal()) {
            // The product cache is built only for autosave documents; pricing data is loaded
            // either way.
            if (isAutoSave) {
                new ProductCacheBuilder(customer, this, docType.useAddBanData == 1).build();
            }
            getPricingData().load(docType, customer);
        } else if (AppSettings.getInstance().value21 == AppSettings.CustomerSyncMode.ByCustAndDocBaseFromServerAndCreateFileOffLine.ordinal()) {

            // Without search mode, this sync mode loads nothing.
            if (hasSearchMode()) {
                dataManager = new DynamicDataManager(context, this, DateUtils.DateFormatter.fromValue(lineCount));
                dataManager.PrepareAssortmentAndPricingData();
                getPricingData().load(docType, customer);
            }
        } else if (AppSettings.getInstance().value21 == AppSettings.CustomerSyncMode.ByCustAndDocFromServer.ordinal() ||
                DocTypeCache.getInstance().hasFlaggedTypes) {
            getPricingData().load(docType, customer);
        } else if (AppSettings.getInstance().value21 == AppSettings.CustomerSyncMode.ByCustFromServer.ordinal() || AppSettings.getInstance().value21 == AppSettings.CustomerSyncMode.GeneralForAllCust.ordinal()) {
            // These modes load pricing with no document type.
            getPricingData().load(null, customer);
        }
    }
}
