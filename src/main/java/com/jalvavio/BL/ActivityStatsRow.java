/*
 * Adapts one DocumentLine inside a BaseDocument to the ActivityBase getters, so callers can read a
 * line's quantities, prices, discounts and tax through one interface. bind must be called before
 * the getters, because all of them except the two that return empty strings read the bound line,
 * and a few also read the bound document. Most getters return a field or a call on the line. Some
 * also pass the document's type, the document itself, or the app's current document, so their
 * results depend on that context as well. Calling bind again points the same instance at another
 * line.
 */
package com.jalvavio.BL;

import com.jalvavio.android.ASKIApp;

import java.util.Date;

public class ActivityStatsRow extends ActivityBase {
    /**
     * The line that the getters read; it is null until bind is called.
     */
    private DocumentLine activity;
    /**
     * Owning document. It supplies the cash discount, the print sort order and the deposits, and
     * it is the source of the document type passed to the typed quantity lookups.
     */
    private BaseDocument source;

    /**
     * Leaves both references null, so bind has to follow before any getter that reads the line.
     */
    public ActivityStatsRow() {
    }

    @Override
    public double getCashDiscount() {
        // The document computes the cash discount for this line; the value is not read from a
        // field on the line.
        return source.getCashDiscount(activity);
    }

    @Override
    public String getBarcode() {
        return this.activity.BarCode;
    }

    @Override
    public double getQtyCases() {
        return this.activity.getQtyCases();
    }

    @Override
    public String getCategoryCode() {
        return this.activity.CategoryId;
    }

    @Override
    public double getDiscounts() {
        return this.activity.Discounts;
    }

    @Override
    public String getProductName() {
        return this.activity.ProductName;
    }

    @Override
    public double getQtyForGoals() {
        // Goal quantity is total units times the line's factor. For example, 12 units at factor
        // 2.5 gives 30.0.
        return this.activity.GetQtyInUnits() * this.activity.Factor;
    }

    @Override
    public String getPackageName() {
        return this.activity.PackageName;
    }

    @Override
    public double getTax() {
        return this.activity.TAX;
    }

    @Override
    public double getExtraQtyUnits() {
        return this.activity.getExtraQtyUnits();
    }

    @Override
    public double getTypedDealQty() {
        // The typed deal and bonus quantities depend on the owning document's type, so the same
        // line can give another value in another document type.
        return this.activity.getFromTypedDealQtyByParameters(DocumentLine.docTypeOf(this.source));
    }

    @Override
    public double getBasePrice() {
        // The base price is the line's Price field; getOriginalBasePrice reads the separate
        // OriginalBasePrice field.
        return this.activity.Price;
    }

    @Override
    public double getCustomerDiscounts() {
        return this.activity.CustomerDiscounts;
    }

    @Override
    public double getExtraQtyCases() {
        return this.activity.getExtraQtyCases();
    }

    @Override
    public double getDealUnitsQty() {
        return this.activity.GetFromDealQtyUnits();
    }

    @Override
    public double getDealQtyCases() {
        return this.activity.GetFromDealQtyCase();
    }

    @Override
    public String getReturnReasonCode() {
        return this.activity.ReturnReasonCode;
    }

    @Override
    public double getWeightsQuantity() {
        return this.activity.getWeightsQuantity();
    }

    @Override
    public double getOriginalCaseQty() {
        return this.activity.getOriginalCaseQty();
    }

    /**
     * The base document id and date are always empty for these rows.
     */
    @Override
    public String getBaseDocId() {
        return "";
    }

    @Override
    public double getQtyPerCase() {
        return this.activity.QtyPerCase;
    }

    @Override
    public double getLineStatus() {
        return this.activity.LineStatus;
    }

    @Override
    public String getBaseDocDate() {
        return "";
    }

    @Override
    public Date getReturnReasonExpiredDate() {
        return activity.getReturnReasonExpiredDate();
    }

    @Override
    public int getMaxRegularQuantity() {
        return this.activity.getMaxRegularQuantity();
    }

    @Override
    public double getTotalWeight() {
        return this.activity.TotalWeight;
    }

    @Override
    public double getManualDiscounts() {
        return this.activity.ManualDiscount;
    }

    @Override
    public double getOriginalUnitQty() {
        return this.activity.getOriginalUnitQty();
    }

    /**
     * Sets both references without checking them, so a null line makes later getters throw
     * NullPointerException.
     */
    public void bind(BaseDocument doc, DocumentLine act) {
        this.activity = act;
        this.source = doc;
    }

    @Override
    public String getReturnReasonId() {
        return this.activity.getReturnReason();
    }

    @Override
    public String getManualDiscountType() {
        // The numeric manual discount type is returned as its decimal text, so 2 becomes "2".
        return Integer.toString(this.activity.ManualDiscountType);
    }

    @Override
    public double getBonusQty() {
        return this.activity.GetQtyUnitsBonus();
    }

    @Override
    public double getDamagedUnits() {
        return this.activity.QtyDmgUnits;
    }

    @Override
    public double getDamagedQtyCases() {
        return this.activity.QtyDmgCases;
    }

    @Override
    public double getOriginalBasePrice() {
        return this.activity.OriginalBasePrice;
    }

    @Override
    public String getScannedBarcode() {
        return this.activity.getScannedBarcode();
    }

    @Override
    public double getOriginalDamagedCaseQty() {
        return this.activity.getOriginalDamagedCaseQty();
    }

    @Override
    public double getTypedQty() {
        // The current document is read from the app on every call, so switching it changes later
        // results without rebinding.
        return this.activity.getTypedQtyByParameters(DocumentLine.docTypeOf(this.source), ASKIApp.getDataHolder().getCurrentDocument());
    }

    @Override
    public int getLineState() {
        return this.activity.getSign();
    }

    @Override
    public double getTaxValue() {
        // Tax value is computed against the app's current document, not the bound one, while
        // getTaxValueFinal passes no document at all.
        return this.activity.getTaxValue(ASKIApp.getDataHolder().getCurrentDocument());
    }

    @Override
    public double getOriginalDamagedUnitQty() {
        return this.activity.getOriginalDamagedUnitQty();
    }

    @Override
    public double getTaxValueFinal() {
        return this.activity.getTaxValueFinal();
    }

    @Override
    public double getBasedQtyInUnits() {
        return this.activity.BasedQtyInUnits;
    }

    @Override
    public double getTotalDeposit() {
        // The deposit and the deposit quantity need the whole document.
        return this.activity.CalculateDeposit(this.source);
    }

    @Override
    public int getRowId() {
        // Row id and insert index both come from the line's insert index; getInsertIndex returns
        // the same number as text.
        return this.activity.getInsertIndex();
    }

    @Override
    public double getBasedQtyDmgInUnits() {
        return this.activity.BasedQtyDmgInUnits;
    }

    @Override
    public double getTypedBonusQty() {
        // Typed bonus quantity uses the same document-type lookup as getTypedDealQty.
        return this.activity.getTypedBonusQtyByParameters(DocumentLine.docTypeOf(this.source));
    }

    @Override
    public String getPackageId() {
        return this.activity.PackageId;
    }

    @Override
    public String getPrintSortOrder() {
        // Any exception from the document's sort order lookup gives an empty string, so the row
        // still has a sort value.
        try {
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
    public double getBonusQtyCases() {
        return this.activity.GetQtyCasesBonus();
    }

    @Override
    public String getInsertIndex() {
        // Concatenation turns the int index into text, so 7 becomes "7".
        return "" + this.activity.getInsertIndex();
    }

    @Override
    public double getDepositQtyInUnits() {
        // Deposit quantity, like the deposit, is computed with the owning document passed in.
        return this.activity.GetDepositQtyInUnits(this.source);
    }

    @Override
    public double getUnitsQty() {
        return this.activity.getQtyUnits();
    }

    @Override
    public double getAmountWithAllDiscountFinal() {
        return this.activity.getAmountWithAllDiscountFinal();
    }

    @Override
    public String getRemark() {
        return this.activity.Remark;
    }

    @Override
    public double getUnitPrice() {
        // The false flag asks for the net price without the second discount, computed against the
        // app's current document.
        return this.activity.GetNetPrice(false, ASKIApp.getDataHolder().getCurrentDocument());
    }

    @Override
    public double getPlannedQtyCases() {
        return this.activity.PlannedQtyCases;
    }

    @Override
    public double getUpCharge() {
        return this.activity.getUpCharge();
    }

    @Override
    public double getZeroAmount() {
        // The zero amount returns the line's based-on quantity in units.
        return this.activity.getBasedOnQtyInUnits();
    }

    @Override
    public double getPlannedQtyUnits() {
        return this.activity.PlannedQtyUnits;
    }

    @Override
    public double getCageQuantity() {
        return this.activity.CageQuantity;
    }
}
