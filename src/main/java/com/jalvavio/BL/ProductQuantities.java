/*
 * Holds one product's stock movement figures and turns them into display text. Regular, damaged
 * and extra figures each come as a pair: getDisplayText treats the Qty field as cases and the
 * Amount field as loose units, and combines them through unitsPerCase. getTransactionType classes
 * the record by its direction and by whether any figure is positive. A second set of fields
 * (cases, units and quantityInUnits) is checked by IsHasData and summed by AddQuantities,
 * separately from the pairs.
 */
package com.jalvavio.BL;

import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import app.helpers.NumberFormatter;

import java.io.Serializable;
import java.util.Date;

public class ProductQuantities implements Serializable {

    private int direction;
    private String productCode;
    private String productName;
    private double regularQty;
    private double regularAmount;
    private double damagedQty;
    private double damagedAmount;
    private double extraQty;
    private double extraAmount;
    private double unitsPerCase;
    private Date documentDate;

    /**
     * Converts cases plus loose units into units: 2 cases at 12 per case plus 3 units gives 27.
     */
    private double totalUnits(double quantity, double boxQuantity) {
        return quantity * getUnitsPerCase() + boxQuantity;
    }

    public enum QuantityKind {Regular, Damaged, Extra}

    public enum TransactionType {
        /**
         * Each label is read from the app's string resources once, when the enum class first
         * loads. The app context must therefore exist by then, and the text is not re-read
         * afterwards.
         */
        Sold(ASKIApp.getAppContext().getString(R.string.TransactionTypeSold)),
        Return(ASKIApp.getAppContext().getString(R.string.TransactionTypeReturn)),
        Load(ASKIApp.getAppContext().getString(R.string.TransactionTypeLoad)),
        Download(ASKIApp.getAppContext().getString(R.string.TransactionTypeDownload));

        private final String label;

        TransactionType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Counts only strictly positive figures, so zeros and negatives alike mean no quantities.
     */
    private boolean hasQuantities() {
        return getRegularQty() > 0
                || getRegularAmount() > 0
                || getDamagedQty() > 0
                || getDamagedAmount() > 0
                || getExtraQty() > 0
                || getExtraAmount() > 0;
    }

    public TransactionType getTransactionType() {
        boolean qty = hasQuantities();
        // Direction 1 gives Return when any figure is positive and Sold otherwise. Any other
        // direction gives Load or Download by the same test.
        if (getDirection() == 1) {
            return qty ? TransactionType.Return : TransactionType.Sold;
        }
        return qty ? TransactionType.Load : TransactionType.Download;
    }

    public int getDirection() {
        return direction;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public double getRegularQty() {
        return regularQty;
    }

    public double getDamagedQty() {
        return damagedQty;
    }

    public double getExtraQty() {
        return extraQty;
    }

    public double getUnitsPerCase() {
        return unitsPerCase;
    }

    public void setUnitsPerCase(double unitsPerCase) {
        this.unitsPerCase = unitsPerCase;
    }

    public double getRegularAmount() {
        return regularAmount;
    }

    public double getDamagedAmount() {
        return damagedAmount;
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public double getExtraAmount() {
        return extraAmount;
    }

    public void setRegularAmount(double regularAmount) {
        this.regularAmount = regularAmount;
    }

    public String getDisplayText(QuantityKind kind, int qtyType) {
        double rawQty;
        double rawAmount;
        switch (kind) {
            case Regular:
                rawQty = getRegularQty();
                rawAmount = getRegularAmount();
                break;
            case Damaged:
                rawQty = getDamagedQty();
                rawAmount = getDamagedAmount();
                break;
            case Extra:
                rawQty = getExtraQty();
                rawAmount = getExtraAmount();
                break;
            default:
                rawQty = 0;
                rawAmount = 0;
        }

        // Signs are dropped before combining, so -2 cases and -3 units display like 2 and 3.
        rawQty = Math.abs(rawQty);
        rawAmount = Math.abs(rawAmount);

        // With 2 cases, 3 units and 12 per case this is 27 units.
        double qty = totalUnits(rawQty, rawAmount);

        if (AppSettings.getInstance().stockTypeDisplay == 1) {
            // Mode 1 shows cases: 27 units at 12 per case gives 2.25. A unitsPerCase of zero or
            // below shows 0 instead of dividing.
            qty = getUnitsPerCase() > 0 ? qty / getUnitsPerCase() : 0;
        } else if (AppSettings.getInstance().stockTypeDisplay == 2) {
            // Mode 2 returns the stored pair and skips the decimal setting. It gives "2.0 (+3.0)"
            // when StockData.isQtyTypeOne accepts qtyType, and otherwise truncates the case figure
            // to "2 (+3.0)".
            return StockData.isQtyTypeOne(qtyType)
                    ? rawQty + " (+" + rawAmount + ")"
                    : (int) rawQty + " (+" + rawAmount + ")";
        }

        // Every other mode shows units. With stockDecimalView at 0 or below the value is
        // truncated, so 2.25 prints as "2"; otherwise NumberFormatter formats it.
        return AppSettings.getInstance().stockDecimalView > 0
                ? NumberFormatter.formatQuantity(qty)
                : Integer.toString((int) qty);
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRegularQty(double regularQty) {
        this.regularQty = regularQty;
    }

    public void setDamagedQty(double damagedQty) {
        this.damagedQty = damagedQty;
    }

    public void setDamagedAmount(double damagedAmount) {
        this.damagedAmount = damagedAmount;
    }

    public void setDocumentDate(Date documentDate) {
        this.documentDate = documentDate;
    }

    public void setExtraQty(double extraQty) {
        this.extraQty = extraQty;
    }

    public void setExtraAmount(double extraAmount) {
        this.extraAmount = extraAmount;
    }

    // A quantity split into cases and units, with the same quantity counted in units, as the stock
    // and POD stock code reads and sums it.
    private double cases;
    private double units;
    private double quantityInUnits;

    public double getCases() {
        return cases;
    }

    public void setCases(double cases) {
        this.cases = cases;
    }

    public double getUnits() {
        return units;
    }

    public void setUnits(double units) {
        this.units = units;
    }

    public double getQuantityInUnits() {
        return quantityInUnits;
    }

    public void setQuantityInUnits(double quantityInUnits) {
        this.quantityInUnits = quantityInUnits;
    }

    /**
     * Whole cases, for displays without decimals; getQuantityInCasesDouble keeps the fraction.
     */
    public int getQuantityInCases() {
        // The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
        return (int) cases;
    }

    public double getQuantityInCasesDouble() {
        return cases;
    }

    public boolean IsHasData() {
        // Any non-zero value counts, negatives included, unlike hasQuantities, which needs a
        // positive figure.
        return cases != 0 || units != 0 || quantityInUnits != 0;
    }

    public void AddQuantities(ProductQuantities other) {
        // Adds field by field and leaves other unchanged. unitsPerCase and the regular, damaged
        // and extra figures are not summed, so the result keeps this object's own values for them.
        cases += other.getCases();
        units += other.getUnits();
        quantityInUnits += other.getQuantityInUnits();
    }

}
