/*
 * Keeps a document's deposit line in step with the product line it belongs to. addDepositLines
 * works out the deposit amounts from the product's quantities and finds that product's deposit
 * line among the package lines. It removes that line when its amount drops to zero, otherwise
 * makes sure it sits in the caller's newProducts list, and creates a new one when none exists.
 * updateDepositAmounts then writes the amount into the deposit line. In flagged documents one
 * deposit line can serve several products, and DepositBalance records each product's share keyed
 * by code and occurrence number.
 */
package com.jalvavio.BL;

import android.widget.Toast;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;

import app.pairs.Entry;

public abstract class DepositLineHelper {

    /**
     * Identifies one contributing product by code and occurrence number; equals and hashCode cover
     * both fields, so two keys built from the same pair find the same balance entry.
     */
    static class DepositKey implements Serializable {

        String code;
        Integer version;

        public DepositKey(String code, Integer version) {
            this.code = code;
            this.version = version;
        }

        public boolean matches(String code, Integer version) {
            return this.code.equals(code) && this.version.equals(version);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DepositKey that = (DepositKey) o;
            if (!Objects.equals(code, that.code)) return false;
            return Objects.equals(version, that.version);
        }

        @Override
        public int hashCode() {
            int result = code != null ? code.hashCode() : 0;
            result = 31 * result + (version != null ? version.hashCode() : 0);
            return result;
        }
    }

    public static class DepositBalance implements Serializable {

        /**
         * Per contributor, the entry key holds the first amount and the entry value the second;
         * the totals sum one side over all contributors and give 0 when empty.
         */
        private final Map<DepositKey, Entry<Double, Double>> entries = new HashMap<>();

        public double totalFirst() {
            double total = 0;
            for (Entry<Double, Double> entry : entries.values()) {
                total += entry.key;
            }
            return total;
        }

        public double totalSecond() {
            double total = 0;
            for (Entry<Double, Double> entry : entries.values()) {
                total += entry.value;
            }
            return total;
        }

        /**
         * True only when exactly one contributor remains and it is the given product, which lets a
         * shared single-row deposit be removed once its last contributor reaches zero.
         */
        public boolean matchesSingleKey(String code, int version) {
            if (entries.size() != 1)
                return false;
            DepositKey key = entries.keySet().iterator().next();
            return key.matches(code, version);
        }

        /**
         * A new key starts with the price as its first amount and 0 as its second; an existing key
         * is updated through setKey.
         */
        public void addFirst(String code, int version, double price) {
            DepositKey key = new DepositKey(code, version);
            Entry<Double, Double> entry = entries.get(key);
            if (entry == null) {
                entry = new Entry(price, 0d);
                entries.put(key, entry);
            } else {
                entry.setKey(price);
            }
            // A key whose two amounts are both zero is dropped, so a product brought back to zero
            // no longer counts in the totals or in matchesSingleKey.
            if (entry.getKey() == 0 && entry.getValue() == 0)
                entries.remove(key);
        }

        public void addSecond(String code, int version, double price) {
            DepositKey key = new DepositKey(code, version);
            Entry<Double, Double> entry = entries.get(key);
            if (entry == null) {
                // The counterpart of addFirst for the second amount: a new key starts with 0 first
                // and the price second.
                entry = new Entry(0d, price);
                entries.put(key, entry);
            } else {
                entry.replaceValue(price);
            }
            if (entry.getKey() == 0 && entry.getValue() == 0)
                entries.remove(key);
        }
    }

    public static boolean addDepositLines(Document doc, ProductLine productLine, List<ProductLine> newProducts) {
        // This is only for deposit use mode of "link to related product"
        if (doc.docType.useDeposit != ProductDocSettings.DepositUsage.ToRelatedProduct)
            return false;

        // No related deposit product? Then no deposit to the product
        if (AppUtils.isEmpty3(productLine.lineData.DepositProductId))
            return false;

        // Both sums are multiplied by the units factor: 2 units, 0.5 bonus units and a factor of 3
        // give 7.5.
        double expectedPriceSum = (productLine.lineData.GetQtyInUnits() + productLine.lineData.GetBonusQtyInUnits()) * productLine.lineData.getUnitsFactor();
        // Cases plus bonus cases times the units factor; 1 case and 1 bonus case with a factor of
        // 3 give 6.
        double expectedPaidSum = (productLine.lineData.getQtyCases() + productLine.lineData.GetQtyCasesBonus()) * productLine.lineData.getUnitsFactor();

        boolean lineAlreadyExists = false;
        ProductLine line = null;
        DocumentLine docLine = null;
        // The label lets the first matching deposit line end both loops, so at most one existing
        // deposit line is handled per call.
        docLineLoop:
        for (List<DocumentLine> lines : (Collection<List<DocumentLine>>) doc.packageLines.values()) {
            ListIterator<DocumentLine> iterator = lines.listIterator();
            while (iterator.hasNext()) {
                DocumentLine existingLine = iterator.next();
                // Only this product's deposit lines count. A DepositRow is removed as soon as the
                // expected sum is zero; a shared DepositSingleRow is removed only when this
                // product is its sole remaining contributor, so deposits of other products
                // survive.
                if (!existingLine.IsDepositOf(productLine.lineData))
                    continue;
                // A deposit line left without an amount is removed
                if ((existingLine.LineStatus == Document.LineType.DepositRow.getCode() && expectedPriceSum == 0) ||
                        (existingLine.LineStatus == Document.LineType.DepositSingleRow.getCode() &&
                                expectedPriceSum == 0 &&
                                existingLine.getDepositBalance().matchesSingleKey(productLine.lineData.ProductId, productLine.lineData.OccurrenceNumber))) {
                    // The line also leaves newProducts, matched by identity of lineData, so the
                    // caller's list does not keep a line the document no longer has.
                    if (newProducts != null) {
                        Iterator<ProductLine> newIterator = newProducts.listIterator();
                        while (newIterator.hasNext()) {
                            if (newIterator.next().lineData == existingLine) {
                                newIterator.remove();
                                break;
                            }
                        }
                    }
                    iterator.remove();
                } else if (newProducts != null) {
                    // The deposit line must appear in newProducts: an existing wrapper is reused,
                    // otherwise a wrapper is loaded without product data and given the existing
                    // line.
                    boolean newProductFound = false;
                    for (ProductLine newLine : newProducts) {
                        if (newLine.lineData == existingLine) {
                            line = newLine;
                            newProductFound = true;
                            break;
                        }
                    }
                    if (!newProductFound) {
                        line = doc.loadLine(doc.getItemRecords().getNumber(existingLine.ProductId), ProductLine.LoadMode.NoLoad, false);
                        line.lineData = existingLine;
                        // Placed right after the product; if the product is not in the list,
                        // indexOf gives -1 and the line goes to index 0.
                        newProducts.add(newProducts.indexOf(productLine) + 1, line);
                    }
                }
                // Set for a removed line too, so the amount update below still runs on it and on
                // its balance.
                docLine = existingLine;
                lineAlreadyExists = true;
                break docLineLoop;
            }
        }

        boolean failedCreateDeposit = false;
        // A new line is created only when none exists and the amount is nonzero; flagged documents
        // get a DepositSingleRow, others a DepositRow.
        if (!lineAlreadyExists && expectedPriceSum != 0) {
            try {
                line = doc.addLineForProduct(productLine.lineData.DepositProductId, productLine.productCode, productLine, newProducts, (doc.isFlagSet() ? Document.LineType.DepositSingleRow : Document.LineType.DepositRow).getCode(), 0);
                docLine = line.lineData;
                // A returned line without lineData counts as a failed creation and is logged with
                // the customer, document type and product ids; a failure while logging is ignored.
                if (docLine == null) {
                    failedCreateDeposit = true;
                    try {
                        String msg = "cust: " + doc.customer.getCustomerId() + " docType: " + doc.docType.idOut + " Failed to create deposit product: " + productLine.lineData.DepositProductId + " from product: " + productLine.productCode;
                        FileLogger.getInstance().logError(msg, null);

                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                failedCreateDeposit = true;
                try {
                    String msg = "cust: " + doc.customer.getCustomerId() + " docType: " + doc.docType.idOut + " Failed to create deposit docline: " + productLine.lineData.DepositProductId + " from product: " + productLine.productCode;
                    FileLogger.getInstance().logError(msg, e);

                } catch (Exception ex) {
                }
            }
        }

        // Reached for both found and created lines; line is still null when a line was found while
        // newProducts was null, so it is looked up by product id.
        if (docLine != null) {
            if (line == null)
                line = doc.findLineByKey(docLine.ProductId);
            docLine.DuplicateType = DocumentLine.eDuplicateType.AsDeposit;
            updateDepositAmounts(doc, line, docLine, expectedPriceSum, expectedPaidSum, productLine);
        } else if (failedCreateDeposit) {
            try {
                Toast.makeText(ASKIApp.getAppContext(), ASKIApp.getAppContext().getString(R.string.msg_fail_to_create_deposit), Toast.LENGTH_SHORT).show();
            } catch (Exception ignores) {
            }
            return false;
        }
        return true;
    }

    /**
     * In flagged documents the deposit line is shared, so this product's amount goes into the
     * balance and the applied amount becomes the total of all contributors. For example, 5 and 3 from
     * two products apply 8. The branch order matches the apply branches below.
     */
    private static void updateDepositAmounts(Document doc, ProductLine line, DocumentLine docLine, double expectedPrice, double expectedPaid, ProductLine productLine) {
        /* Add this balance to the total of all products in loop, and assigned this amount to the deposit */
        if (doc.isFlagSet()) {

            // An uneditable unit with packages allowed stores the paid amount on the first side;
            // both kinds allowed stores the price on the second; packages only stores the price on
            // the first; units only stores it on the second. With neither allowed, the balance is
            // untouched.
            if (line != null && !line.canEditUnit(doc) && doc.docType.allowQtPackage == 1) {
                docLine.getDepositBalance().addFirst(productLine.lineData.ProductId, productLine.lineData.OccurrenceNumber, expectedPaid);
                expectedPaid = docLine.getDepositBalance().totalFirst();

            } else if (doc.docType.allowQtPackage == 1 && doc.docType.allowQtUnit == 1) {
                docLine.getDepositBalance().addSecond(productLine.lineData.ProductId, productLine.lineData.OccurrenceNumber, expectedPrice);
                expectedPrice = docLine.getDepositBalance().totalSecond();

            } else if (doc.docType.allowQtPackage == 1) {
                docLine.getDepositBalance().addFirst(productLine.lineData.ProductId, productLine.lineData.OccurrenceNumber, expectedPrice);
                expectedPrice = docLine.getDepositBalance().totalFirst();

            } else if (doc.docType.allowQtUnit == 1) {
                docLine.getDepositBalance().addSecond(productLine.lineData.ProductId, productLine.lineData.OccurrenceNumber, expectedPrice);
                expectedPrice = docLine.getDepositBalance().totalSecond();
            }
        }

        // Each branch writes the amount to cases or to units: with packages and units both allowed
        // and an editable unit, 4 units at a factor of 1 set 4 units. With neither kind allowed,
        // nothing is written.
        if (line != null && !line.canEditUnit(doc) && doc.docType.allowQtPackage == 1)
            docLine.SetQtyCases(expectedPaid, false, true, doc);
        else if (doc.docType.allowQtPackage == 1 && doc.docType.allowQtUnit == 1)
            docLine.SetQtyUnits(expectedPrice, false, true, doc);
        else if (doc.docType.allowQtPackage == 1)
            docLine.SetQtyCases(expectedPrice, false, true, doc);
        else if (doc.docType.allowQtUnit == 1)
            docLine.SetQtyUnits(expectedPrice, false, true, doc);
    }
}
