package com.jalvavio.BL;

import com.jalvavio.android.ASKIApp;

import java.util.Date;

/**
 * Exposes one DocumentLine of a BaseDocument through the ActivityBase getters. bind must run
 * before any getter, because every getter reads activity or source.
 */
public class ActivityStatsRow extends ActivityBase {
    private DocumentLine activity;
    private BaseDocument source;

    public ActivityStatsRow() {
    }

    @Override
    public double getCashDiscount() {
        // The cash discount is computed by the document, since it can depend on document-level
        // settings.
        return source.getCashDiscount(activity);
    }

    @Override
    public String getBarcode() {
        return this.activity.getBarcode();
    }

    @Override
    public double getCaseQuantity() {
        return this.activity.QtyCases;
    }

    @Override
    public String getCategoryName() {
        return this.activity.categoryName;
    }

    @Override
    public double getDepositAmount() {
        return this.activity.depositAmount;
    }

    @Override
    public String getProductName() {
        return this.activity.ProductName;
    }

    @Override
    public double getGrossAmount() {
        // Gross amount is total units times the base price, before any discount. For example, 12
        // units at 2.50 gives 30.0.
        return this.activity.GetQtyInUnits() * this.activity.OriginalBasePrice;
    }

    @Override
    public String getPackageDescription() {
        return this.activity.getPackageDescription();
    }

    @Override
    public double getVatRate() {
        return this.activity.vatRate;
    }

    @Override
    public double getLineTotal() {
        return this.activity.getLineTotal();
    }

    @Override
    public double getNetPrice() {
        // The net and unit prices depend on the owning document's type, so the same line can price
        // differently in another document type.
        return this.activity.getNetPrice(this.source.docType);
    }

    @Override
    public double getListPrice() {
        return this.activity.listPrice;
    }

    @Override
    public double getMinimumPrice() {
        return this.activity.minimumPrice;
    }

    @Override
    public double getNetAmount() {
        return this.activity.getNetAmount();
    }

    @Override
    public double getOrderedQuantity() {
        return this.activity.getOrderedQuantity();
    }

    @Override
    public double getPriceAfterDiscount() {
        return this.activity.getPriceAfterDiscount();
    }

    @Override
    public String getSupplierCode() {
        return this.activity.supplierCode;
    }

    @Override
    public double getReturnedQuantity() {
        return this.activity.getReturnedQuantity();
    }

    @Override
    public double getStockQuantity() {
        return this.activity.getStockQuantity();
    }

    /**
     * Serial and lot numbers are always empty for these rows.
     */
    @Override
    public String getSerialNumber() {
        return "";
    }

    @Override
    public double getUnitsPerCase() {
        return this.activity.QtyPerCase;
    }

    @Override
    public double getVolume() {
        return this.activity.volume;
    }

    @Override
    public String getLotNumber() {
        return "";
    }

    @Override
    public Date getLastUpdateDate() {
        return activity.getLastUpdateDate();
    }

    @Override
    public int getBonusIndex() {
        return this.activity.getBonusIndex();
    }

    @Override
    public double getWeight() {
        return this.activity.getWeight();
    }

    @Override
    public double getDiscountPercent() {
        return this.activity.ManualDiscount;
    }

    @Override
    public double getTotalDiscount() {
        return this.activity.getTotalDiscount();
    }

    /**
     * Can be called again to reuse this row for another line or document.
     */
    public void bind(BaseDocument doc, DocumentLine act) {
        this.activity = act;
        this.source = doc;
    }

    @Override
    public String getDescription() {
        return this.activity.description;
    }

    @Override
    public String getLineNumberText() {
        return Integer.toString(this.activity.LineNumber);
    }

    @Override
    public double getBonusQuantity() {
        return this.activity.getBonusQuantity();
    }

    @Override
    public double getPromotionDiscount() {
        return this.activity.promotionDiscount;
    }

    @Override
    public double getDepositPrice() {
        return this.activity.DepositPrice;
    }

    @Override
    public double getOriginalPrice() {
        return this.activity.OriginalBasePrice;
    }

    @Override
    public String getProductId() {
        return this.activity.ProductId;
    }

    @Override
    public double getSubtotal() {
        return this.activity.getSubtotal();
    }

    @Override
    public double getTotalWithVat() {
        // The calculation mode is read from the app on every call, so changing it changes later
        // results without rebinding.
        return this.activity.getTotalWithVat(this.source.docType, ASKIApp.getDataHolder().getCurrentDocument());
    }

    @Override
    public int getMultiplier() {
        return this.activity.getMultiplier();
    }

    @Override
    public double getVatAmount() {
        return this.activity.getVatAmount(ASKIApp.getDataHolder().getCurrentDocument());
    }

    @Override
    public double getNetWeight() {
        return this.activity.getNetWeight();
    }

    @Override
    public double getGrossWeight() {
        return this.activity.getGrossWeight();
    }

    @Override
    public double getLineDiscountAmount() {
        return this.activity.lineDiscountAmount;
    }

    @Override
    public double getDocumentDiscount() {
        // Document and header discounts need the whole document to spread them over the line.
        return this.activity.getDocumentDiscount(this.source);
    }

    @Override
    public int getCounter() {
        return this.activity.getInsertIndex();
    }

    @Override
    public double getSecondDiscountPercent() {
        return this.activity.secondDiscountPercent;
    }

    @Override
    public double getUnitPrice() {
        return this.activity.getUnitPrice(this.source.docType);
    }

    @Override
    public String getUnitOfMeasure() {
        return this.activity.unitOfMeasure;
    }

    @Override
    public String getSortOrder() {
        try {
            // Any failure while computing the print sort order yields an empty string instead of
            // breaking the caller.
            return source.getPrintSortOrder(activity);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getProductCode() {
        return this.activity.ProductId;
    }

    @Override
    public double getPackageCount() {
        return this.activity.getPackageCount();
    }

    @Override
    public String getCounterText() {
        return "" + this.activity.getInsertIndex();
    }

    @Override
    public double getHeaderDiscountAmount() {
        return this.activity.getHeaderDiscountAmount(this.source);
    }

    @Override
    public double getUnitsQuantity() {
        return this.activity.getUnitsQuantity();
    }

    @Override
    public double getPricePerUnit() {
        return this.activity.getPricePerUnit();
    }

    @Override
    public String getComment() {
        return this.activity.comment;
    }

    @Override
    public double getAmountExcludingVat() {
        // The false flag asks for the amount without VAT, under the current calculation mode.
        return this.activity.getAmount(false, ASKIApp.getDataHolder().getCurrentDocument());
    }

    @Override
    public double getQuantity() {
        return this.activity.quantity;
    }

    @Override
    public double getTotalAfterDiscount() {
        return this.activity.getTotalAfterDiscount();
    }

    @Override
    public double getFinalPrice() {
        return this.activity.getFinalPrice();
    }

    @Override
    public double getExtraCharge() {
        return this.activity.extraCharge;
    }

    @Override
    public double getPointsValue() {
        return this.activity.pointsValue;
    }
}
