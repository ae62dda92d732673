package com.jalvavio.BL;

import android.content.Context;
import com.jalvavio.Utilities.AppUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Document extends DocumentBase implements ItemRows.DocumentCallback, ItemRows.BasketItemSource, ItemRows.DocumentEvents, Cloneable, ApprovalRequest.ApprovableDocument
{
    private double totalAmount;
    private double baseTotal;
    private double totalAmount2;
    private double totalDiscountAmount;
    private double totalDiscount;
    public double grossTotal;
    public double discountTotal;
    private double quantityInUnits;
    public double taxTotal;
    private double totalQuantity;
    public double netTotal;
    public double totalAmount3;
    public double totalSnapshot;
    public double chargeTotal;
    public double totalDeposit;
    public double grossTotal2;
    private DocumentSnapshot allocationSnapshot;
    public String comment2;
    private String extraText;
    private double totalAmount4;
    private double baseTotal2;
    public String remark;
    public String description;
    public int lineCount;
    public boolean flagAllowed;
    private double roundingFraction = 0.0;
    private double taxAmount1 = 0.0;
    private double taxAmount2 = 0.0;
    private double taxAmount3 = 0.0;
    private double ratioDiscountTotal = 0.0;
    private double percentDiscountTotal = 0.0;
    private double weightTotal = 0.0;
    public List itemsSnapshot = null;
    public int sequence = 0;
    public int copyCount = 0;
    public boolean packageAtExchange = false;
    public double totalDiscountValue = 0.0;
    public double totalPromoValue = 0.0;
    public RequestComment deliveryInfo2 = null;
    private String cardCode = "";
    private String documentHash = "";
    private String lastSavedKey = "";
    public Map baskets = null;
    private AppSettings.ProductSearchScope searchMode = null;
    private boolean autoSaveOnFail = true;

    /**
     * Result of calculateRounding. count becomes the document total and residual is moved into the
     * tax total.
     */
    public static class AmountTotals {
        public int count;
        public double roundedFraction;
        public double residual;
    }

    /**
     * Immutable pair returned by getMaxDocFlagAmount.
     */
    public static class FlagAmount {
        private final boolean enabled;
        private final double amount;

        public FlagAmount(boolean enabled, double amount) {
            this.enabled = enabled;
            this.amount = amount;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public double getAmount() {
            return amount;
        }
    }

    /**
     * Rebuilds every total from the current lines, baskets and grouped lines, starting from zero
     * each call. A null deals collection excludes nothing.
     */
    public void recalculateTotals(DealsCollection dealsCollection) {
        double totalTaxOnTax = 0.0;
        totalDeposit = 0.0;
        totalPromoValue = 0.0;
        totalQuantity = 0.0;
        quantityInUnits = 0.0;
        grossTotal2 = 0.0;
        ratioDiscountTotal = 0.0;
        percentDiscountTotal = 0.0;
        weightTotal = 0.0;
        // The three tax fields are cleared only when tax is enabled. In Disabled mode they keep
        // whatever the previous run left in them.
        if (AppSettings.getInstance().statusOption != AppSettings.TaxCalcMode.Disabled) {
            taxAmount1 = 0.0;
            taxAmount2 = 0.0;
            taxAmount3 = 0.0;
        }
        // a matching line with sub-lines is replaced by its included sub-lines
        List linesForTotals = new ArrayList<>();
        // A sub-line that is not included contributes nothing, and neither does its parent line.
        // Lines not matching the document type are counted whole, even if they have sub-lines.
        for (DocumentLine line : (Collection<DocumentLine>) linesByProduct.values()) {
            if (line.matchesDocType(docType)) {
                Map subLines = line.subLines;
                if (subLines != null) {
                    Iterator subIterator = subLines.values().iterator();
                    while (subIterator.hasNext()) {
                        for (DocumentLine subLine : (Collection<DocumentLine>) ((Map) subIterator.next()).values()) {
                            if (subLine.isIncluded()) {
                                linesForTotals.add(subLine);
                            }
                        }
                    }
                    continue;
                }
            }
            linesForTotals.add(line);
        }
        double sumBaseQty = 0.0;
        double sumUnitQty = 0.0;
        double sumTotalUnits = 0.0;
        double sumDiscountPart = 0.0;
        double sumValue = 0.0;
        double sumSpecialQty = 0.0;
        double sumExtraQty = 0.0;
        double sumRateBase = 0.0;
        double sumRoundedAmount = 0.0;
        double sumNetAmount = 0.0;
        double sumGrossAmount = 0.0;
        double sumDiscountAmount = 0.0;
        double tax1 = 0.0;
        double tax2 = 0.0;
        double tax3 = 0.0;
        double sumTaxAmount = 0.0;
        double sumDepositTax = 0.0;
        double baseQty = 0.0;
        for (DocumentLine line : (List<DocumentLine>) linesForTotals) {
            // Skipping happens only when a deals collection is passed. With null, type-50 lines
            // and excluded products are counted like any other.
            if (dealsCollection != null && (line.lineType == 50 || dealsCollection.isExcluded(line.productId))) {
                continue;
            }
            baseQty = line.getBasePrice(this);
            double unitQty = line.getQuantityFor(this);
            double value = line.calcValue(docType, true, this);
            double discountPart = line.calcDiscountPart(docType, true, this);
            double specialQty = line.getSpecialQty();
            double extraQty = line.getExtraQty();
            double packageSize = line.packageSize;
            double unitFactor = line.unitFactor;
            double multiplier = line.multiplier;
            // With showErrorDetails on, lines flagged isPricingExcluded are left out of the
            // quantity sums only. Their amounts, discounts and tax below are still counted.
            if (!AppSettings.getInstance().showErrorDetails || !line.isPricingExcluded()) {
                sumUnitQty += unitQty;
                double countedUnits = baseQty + unitQty * packageSize;
                sumTotalUnits += countedUnits;
                sumValue += value;
                sumDiscountPart += discountPart;
                sumSpecialQty += specialQty;
                sumExtraQty += extraQty;
                sumBaseQty += baseQty;
                double weightedUnits = countedUnits * line.priceFactor;
                if (AppSettings.getInstance().amountMode != AppSettings.AmountMode.QuantityInUnits) {
                    weightedUnits *= unitFactor;
                }
                quantityInUnits += weightedUnits;
            }
            double unitsAmount = unitQty * packageSize;
            double totalUnits = baseQty + unitsAmount;
            double priceFactor = line.priceFactor;
            totalQuantity += totalUnits * priceFactor;
            grossTotal2 += totalUnits * priceFactor + (specialQty + extraQty * packageSize) * priceFactor;
            sumRateBase += line.rateFactor * (baseQty + specialQty + (unitQty + extraQty) * packageSize);
            double basePrice = line.getBaseUnitPrice();
            // Gross is priced with unitFactor, while the discounted amount below is priced with
            // the base unit price. The discount amount is the gap between the two. For example,
            // unitFactor 10, base 2, unitQty 1 and packageSize 6 give 10*2 + 6*10 = 80.
            double grossAmount = (unitFactor + line.getExtraAmount()) * baseQty + unitsAmount * unitFactor;
            double amount = AppUtils.round((basePrice + line.getExtraAmount()) * baseQty + unitsAmount * basePrice,
                    isTwoDecimalRounding() ? 2 : AppSettings.getInstance().decimalDigitCalc);
            sumRoundedAmount += amount;
            // The percent discount comes first and the ratio applies to what remains. For example,
            // amount 100 with 10 percent gives 10, leaving 90. A ratio of 0.05 then takes 4.5,
            // leaving a net of 85.5.
            double percentDiscount = AppUtils.round(line.discountPercent * amount / 100.0, AppSettings.getInstance().decimalDigitCalc);
            double afterPercent = amount - percentDiscount;
            double ratioDiscount = AppUtils.round(afterPercent * line.getDiscountRatio(this), AppSettings.getInstance().decimalDigitCalc);
            double netAmount = afterPercent - ratioDiscount;
            ratioDiscountTotal += ratioDiscount;
            percentDiscountTotal += percentDiscount;
            double roundedGross = AppUtils.round(grossAmount, AppSettings.getInstance().decimalDigitCalc);
            // Both doubles are turned into decimals through their shortest text form before
            // subtracting. This keeps binary noise out of the discount, so 0.3 minus 0.1 gives 0.2
            // rather than 0.19999999999999998.
            double discountAmount = new BigDecimal(Double.toString(roundedGross)).subtract(new BigDecimal(Double.toString(netAmount)))
                    .doubleValue();
            sumNetAmount += netAmount;
            sumGrossAmount += roundedGross;
            sumDiscountAmount += discountAmount;
            if (AppSettings.getInstance().statusOption == AppSettings.TaxCalcMode.TaxPlusTax) {
                tax1 += AppUtils.round((line.getTaxValues().getRateA() - 1.0) * netAmount, AppSettings.getInstance().decimalDigitCalc);
                tax2 += AppUtils.round((line.getTaxValues().getRateB() - 1.0) * netAmount, AppSettings.getInstance().decimalDigitCalc);
                tax3 += AppUtils.round((line.getTaxValues().getRateC() - 1.0) * netAmount, AppSettings.getInstance().decimalDigitCalc);
            } else if (AppSettings.getInstance().statusOption == AppSettings.TaxCalcMode.TaxOnTax) {
                tax1 = calculateRounded(netAmount, roundAmount(line.getTaxValues().getRateA(), 1.0));
                tax2 = calculateRounded(roundTo(netAmount, tax1), roundAmount(line.getTaxValues().getRateB(), 1.0));
                tax3 = calculateRounded(roundTo(roundTo(netAmount, tax1), tax2), roundAmount(line.getTaxValues().getRateC(), 1.0));
                totalTaxOnTax = roundTo(totalTaxOnTax, roundTo(roundTo(tax1, tax2), tax3));
                taxAmount1 = roundTo(taxAmount1, tax1);
                taxAmount2 = roundTo(taxAmount2, tax2);
                taxAmount3 = roundTo(taxAmount3, tax3);
            }
            // The multiplier minus 1 is taken in BigDecimal, so 1.17 gives exactly 0.17 instead of
            // 0.16999999999999993. A net of 200 then yields a line tax of 34 before rounding.
            double lineTax = AppUtils.round(netAmount
                    * new BigDecimal(Double.toString(multiplier)).subtract(new BigDecimal(Double.toString(1.0))).doubleValue(),
                    AppSettings.getInstance().decimalDigitCalc);
            line.setLineTotal(lineTax);
            line.setDiscountAmount(netAmount);
            sumTaxAmount += lineTax;
            double lineDeposit = line.calcLineTotal(this);
            double linePromo = line.unitPriceValue * line.getUnitAmount();
            totalDeposit += lineDeposit;
            totalPromoValue += linePromo;
            sumDepositTax += (lineDeposit + linePromo)
                    * new BigDecimal(Double.toString(multiplier)).subtract(new BigDecimal(Double.toString(1.0))).doubleValue();
            if (line.getPricingMode() == DocumentLine.eProductQtyType.PriceByWeight) {
                weightTotal += docType.weightType == 1 ? line.getWeightQty() : line.getAmountValue();
            }
        }
        // baskets starts out null, so it must be assigned before this runs or the loop throws.
        // Every key must also resolve to a basket through getLineByKey.
        for (String key : (Set<String>) baskets.keySet()) {
            MixMatchBasket basket = getLineByKey(key);
            List basketItems = new ArrayList<>();
            basketItems.addAll(basket.getBuyList());
            basketItems.addAll(basket.getGetList());
            for (BasketItem basketItem : (List<BasketItem>) basketItems) {
                if (dealsCollection != null && dealsCollection.isExcluded(basketItem.getItemKey())) {
                    continue;
                }
                if (basketItem.getItemType() == MixMatchBasket.ItemType.Buy) {
                    // baseQty is declared outside the loop. An item that is neither Buy nor Get
                    // reuses the value left by the previous item or line.
                    baseQty = basket.getBuyValue(basketItem.getItemKey());
                } else if (basketItem.getItemType() == MixMatchBasket.ItemType.Get) {
                    baseQty = basket.getGetValue(basketItem.getItemKey());
                }
                double itemPrice = basketItem.getQuantityValue();
                double itemRate = basketItem.getRateFactor();
                sumBaseQty += baseQty;
                sumTotalUnits += baseQty;
                sumValue += baseQty;
                double grossAmount = itemPrice * baseQty;
                sumGrossAmount += grossAmount;
                double netAmount;
                // When bit 1 of basketDiscountOptions is clear, the document percent from
                // getRawTotal is taken off each basket item. For example, 5 on a gross of 200
                // removes 10. When the bit is set, items keep their full gross here.
                if ((AppSettings.getInstance().basketDiscountOptions & 1) != 1) {
                    double documentDiscount = getRawTotal() / 100.0 * grossAmount;
                    netAmount = grossAmount - documentDiscount;
                    percentDiscountTotal += documentDiscount;
                } else {
                    netAmount = grossAmount;
                }
                // The item's own percent applies after the document discount, to the reduced net.
                if (applyLineDiscount) {
                    netAmount -= basketItem.getPercent() / 100.0 * netAmount;
                }
                sumDiscountAmount += grossAmount - netAmount;
                double itemTax = new BigDecimal(Double.toString(itemRate)).subtract(new BigDecimal(Double.toString(1.0)))
                        .doubleValue() * netAmount;
                basketItem.setAmount(netAmount);
                sumRoundedAmount += netAmount;
                sumNetAmount += netAmount;
                sumTaxAmount += itemTax;
                basketItem.setDiscountValue(itemTax);
                double itemDeposit = basketItem.getBuyAmount() * baseQty;
                double itemPromo = basketItem.getGetAmount() * baseQty;
                totalDeposit += itemDeposit;
                totalPromoValue += itemPromo;
                sumDepositTax += (itemDeposit + itemPromo) * new BigDecimal(Double.toString(itemRate)).subtract(new BigDecimal(Double.toString(1.0)))
                        .doubleValue();
            }
        }
        // Unlike the main lines, every sub-line of a grouped line is added whether or not it is
        // included. No pricing-exclusion check applies here either.
        if (!AppSettings.getInstance().skipGroupedLines) {
            try {
                List groupedLines = new ArrayList<>();
                Iterator groupIterator = lineGroups.values().iterator();
                while (groupIterator.hasNext()) {
                    for (DocumentLine line : (List<DocumentLine>) groupIterator.next()) {
                        if (line.matchesDocType(docType)) {
                            Map subLines = line.subLines;
                            if (subLines != null) {
                                for (Map map : (Collection<Map>) subLines.values()) {
                                    groupedLines.addAll(map.values());
                                }
                                continue;
                            }
                        }
                        groupedLines.add(line);
                    }
                }
                for (DocumentLine line : (List<DocumentLine>) groupedLines) {
                    if (dealsCollection != null && (line.lineType == 50 || dealsCollection.isExcluded(line.productId))) {
                        continue;
                    }
                    double lineBaseQty = line.getBasePrice(this);
                    double unitQty = line.getQuantityFor(this);
                    double specialQty = line.getSpecialQtyFor(docType);
                    double extraQty = line.getExtraQtyFor(docType);
                    double packageSize = line.packageSize;
                    double unitFactor = line.unitFactor;
                    double multiplier = line.multiplier;
                    sumBaseQty += line.calcValue(docType, false, this);
                    sumUnitQty += line.calcDiscountPart(docType, false, this);
                    double unitsAmount = unitQty * packageSize;
                    double totalUnits = lineBaseQty + unitsAmount;
                    sumTotalUnits += totalUnits;
                    sumDiscountPart += line.calcDiscountPart(docType, true, this);
                    sumValue += line.calcValue(docType, true, this);
                    sumSpecialQty += specialQty;
                    sumExtraQty += extraQty;
                    double weightedUnits = line.priceFactor * totalUnits;
                    quantityInUnits += AppSettings.getInstance().amountMode == AppSettings.AmountMode.QuantityInUnits ? weightedUnits : weightedUnits * unitFactor;
                    double priceFactor = line.priceFactor;
                    totalQuantity += totalUnits * priceFactor;
                    grossTotal2 += totalUnits * priceFactor + (specialQty + extraQty * packageSize) * priceFactor;
                    sumRateBase += (lineBaseQty + specialQty + (unitQty + extraQty) * packageSize) * line.rateFactor;
                    double basePrice = line.getBaseUnitPrice();
                    double grossAmount = (unitFactor + line.getExtraAmount()) * lineBaseQty + unitsAmount * unitFactor;
                    double amount = AppUtils.round(lineBaseQty * (basePrice + line.getExtraAmount()) + unitsAmount * basePrice,
                            isTwoDecimalRounding() ? 2 : AppSettings.getInstance().decimalDigitCalc);
                    sumRoundedAmount += amount;
                    // Here discounts are not rounded step by step as they are for the main lines.
                    // A skipDiscount line keeps its full rounded amount.
                    if (!line.skipDiscount) {
                        double percentDiscount = line.discountPercent / 100.0 * amount;
                        double afterPercent = amount - percentDiscount;
                        double ratioDiscount = line.getDiscountRatio(this) * afterPercent;
                        ratioDiscountTotal += ratioDiscount;
                        percentDiscountTotal += percentDiscount;
                        amount = afterPercent - ratioDiscount;
                    }
                    double roundedGross = AppUtils.round(grossAmount, AppSettings.getInstance().decimalDigitCalc);
                    sumNetAmount += amount;
                    sumGrossAmount += roundedGross;
                    sumDiscountAmount += roundedGross - amount;
                    if (AppSettings.getInstance().statusOption == AppSettings.TaxCalcMode.TaxPlusTax) {
                        tax1 += AppUtils.round((line.getTaxValues().getRateA() - 1.0) * amount, AppSettings.getInstance().decimalDigitCalc);
                        tax2 += AppUtils.round((line.getTaxValues().getRateB() - 1.0) * amount, AppSettings.getInstance().decimalDigitCalc);
                        tax3 += AppUtils.round((line.getTaxValues().getRateC() - 1.0) * amount, AppSettings.getInstance().decimalDigitCalc);
                    } else if (AppSettings.getInstance().statusOption == AppSettings.TaxCalcMode.TaxOnTax) {
                        tax1 = calculateRounded(amount, roundAmount(line.getTaxValues().getRateA(), 1.0));
                        tax2 = calculateRounded(roundTo(amount, tax1), roundAmount(line.getTaxValues().getRateB(), 1.0));
                        tax3 = calculateRounded(roundTo(roundTo(amount, tax1), tax2), roundAmount(line.getTaxValues().getRateC(), 1.0));
                        totalTaxOnTax = roundTo(totalTaxOnTax, roundTo(roundTo(tax1, tax2), tax3));
                        taxAmount1 = roundTo(taxAmount1, tax1);
                        taxAmount2 = roundTo(taxAmount2, tax2);
                        taxAmount3 = roundTo(taxAmount3, tax3);
                    }
                    double lineTax = AppUtils.round(new BigDecimal(Double.toString(multiplier))
                            .subtract(new BigDecimal(Double.toString(1.0))).doubleValue() * amount, AppSettings.getInstance().decimalDigitCalc);
                    line.setDiscountAmount(amount);
                    line.setLineTotal(lineTax);
                    sumTaxAmount += lineTax;
                    double lineDeposit = line.calcLineTotal(this);
                    double linePromo = line.unitPriceValue * line.getUnitAmount();
                    totalDeposit += lineDeposit;
                    totalPromoValue += linePromo;
                    sumDepositTax += (lineDeposit + linePromo) * new BigDecimal(Double.toString(multiplier))
                            .subtract(new BigDecimal(Double.toString(1.0))).doubleValue();
                    if (line.getPricingMode() == DocumentLine.eProductQtyType.PriceByWeight) {
                        weightTotal += docType.weightType == 1 ? line.getWeightQty() : line.getAmountValue();
                    }
                }
            } catch (Exception e) {
                // an error stops the grouped lines; the totals gathered so far are kept
            }
        }
        grossTotal = AppUtils.round(sumGrossAmount, 2);
        // discount and tax computed again on the document totals, from the first line that has them
        if (AppSettings.getInstance().documentLevelDiscount || AppSettings.getInstance().documentLevelTax) {
            DocumentLine discountLine = null;
            DocumentLine taxLine = null;
            for (DocumentLine documentLine : (Collection<DocumentLine>) linesByProduct.values()) {
                discountLine = discountLine == null && (documentLine.discountPercent != 0.0 || documentLine.getDiscountRatio(this) != 0.0) ? documentLine : discountLine;
                if (taxLine == null && documentLine.multiplier != 0.0) {
                    taxLine = documentLine;
                }
                if (taxLine != null && discountLine != null) {
                    break;
                }
            }
            double documentNet;
            if (discountLine != null && AppSettings.getInstance().documentLevelDiscount) {
                // Each discount is rounded to decimalDigitCalc and then to 2 places. For example,
                // a sum of 1000 with 10 percent leaves 900, and a 0.05 ratio then leaves 855.
                double afterPercent = sumRoundedAmount - AppUtils.round(AppUtils.round(discountLine.discountPercent * sumRoundedAmount / 100.0,
                        AppSettings.getInstance().decimalDigitCalc), 2);
                documentNet = afterPercent - AppUtils.round(AppUtils.round(discountLine.getDiscountRatio(this) * afterPercent, AppSettings.getInstance().decimalDigitCalc), 2);
                sumDiscountAmount = sumGrossAmount - documentNet;
            } else {
                documentNet = 0.0;
            }
            if (taxLine != null && AppSettings.getInstance().documentLevelTax) {
                // A document net of exactly 0 cannot be told apart from "no document discount". In
                // that case the tax falls back to the sum of line nets.
                sumTaxAmount = AppUtils.round((documentNet == 0.0 ? sumNetAmount : documentNet)
                        * BigDecimal.valueOf(taxLine.multiplier).subtract(BigDecimal.valueOf(1.0)).doubleValue(), AppSettings.getInstance().decimalDigitCalc);
            }
        }
        discountTotal = AppUtils.round(sumDiscountAmount, 2);
        // In TaxPlusTax mode each tax is rounded to 2 places before the three are added.
        if (AppSettings.getInstance().statusOption == AppSettings.TaxCalcMode.TaxPlusTax) {
            taxAmount1 = AppUtils.round(tax1, 2);
            taxAmount2 = AppUtils.round(tax2, 2);
            taxAmount3 = AppUtils.round(tax3, 2);
            taxTotal = taxAmount1 + taxAmount2 + taxAmount3;
        } else if (AppSettings.getInstance().statusOption == AppSettings.TaxCalcMode.TaxOnTax) {
            taxAmount1 = AppUtils.round(taxAmount1, 2);
            taxAmount2 = AppUtils.round(taxAmount2, 2);
            taxAmount3 = AppUtils.round(taxAmount3, 2);
            taxTotal = AppUtils.round(totalTaxOnTax, 2);
        } else {
            taxTotal = AppUtils.round(sumTaxAmount, 2);
        }
        // Gross and discount are both already rounded to 2 places, so the net needs no further
        // rounding.
        netTotal = grossTotal - discountTotal;
        totalAmount3 = netTotal + taxTotal;
        // With partial allowed and package-at-exchange set, deposits are dropped before they can
        // reach any total.
        if (AppSettings.getInstance().allowPartial && packageAtExchange) {
            totalDeposit = 0.0;
        }
        // This snapshot is taken before deposits and the rounding step change totalAmount3.
        totalSnapshot = totalAmount3;
        chargeTotal = 0.0;
        // Mode 1 adds only the deposit and leaves tax alone. Mode 2 adds deposit, promo value and
        // their tax, and raises taxTotal by that tax. Any other mode adds nothing.
        if (AppSettings.getInstance().depositMode == 1) {
            totalAmount3 += totalDeposit;
        } else if (AppSettings.getInstance().depositMode == 2) {
            chargeTotal = totalDeposit + totalPromoValue;
            taxTotal += sumDepositTax;
            totalAmount3 += chargeTotal + sumDepositTax;
        }
        totalAmount = sumBaseQty;
        totalAmount2 = sumUnitQty;
        baseTotal = sumTotalUnits;
        totalAmount4 = sumDiscountPart;
        baseTotal2 = sumValue;
        totalDiscountAmount = sumSpecialQty;
        totalDiscount = sumExtraQty;
        dueDate = getDueDateText();
        // Only PriceBeforeDiscount and NetPrice keep a base for the weighted average. Every other
        // mode leaves it at 0, so totalDiscountValue becomes 0.
        switch (AppSettings.getInstance().priceDisplayMode) {
            case PriceBeforeDiscount:
                sumNetAmount = sumGrossAmount;
                break;
            case NetPrice:
                break;
            default:
                sumNetAmount = 0.0;
                break;
        }
        if (sumNetAmount > 0.0) {
            totalDiscountValue = DocumentLine.weightedAverage(sumRateBase, sumNetAmount);
        } else {
            totalDiscountValue = 0.0;
        }
        if (AppSettings.getInstance().showLogo) {
            AmountTotals amounts = calculateRounding(false);
            taxTotal += amounts.residual;
            // count is an int, so the final total drops any fraction here. The rounding residual
            // moves into taxTotal instead.
            totalAmount3 = amounts.count;
            roundingFraction = amounts.roundedFraction;
        }
        resetState();
    }

    /**
     * Returns enabled only when this document would exceed its limit. The available amount is
     * reported only in that case, and a negative amount is reported as 0. Without flags it returns
     * disabled with 0. The first matching flag wins, in the order tested.
     */
    public FlagAmount getMaxDocFlagAmount(Context ctx) {
        boolean TotalValueFlagEnable = false;
        double TotalValueFlagAvailable = 0.0;
        if (!docType.getMaxDocCheckFlags().isEmpty()) {
            boolean IncludeTax = docType.getMaxDocCheckFlags().contains(ProductDocSettings.MaxDocCheckFlags.MaxValueIncludeTax);
            prepareCheck();
            double maxTotal;
            double currentTotal;
            double availableTotal;

            if (docType.getMaxDocCheckFlags().contains(ProductDocSettings.MaxDocCheckFlags.ForCurrentDocumentType)) {
                maxTotal = AppUtils.parseLocaleDouble(docType.maxDocValue);
                currentTotal = getTotalAmount(ctx, docType.idOut, IncludeTax, flagAllowed, null);
                // For example, a limit of 1000 with 700 already used and a document of 400 exceeds
                // the limit, leaving 300 available. With 1200 already used the result is -200,
                // which is reported as 0.
                if ((IncludeTax ? totalAmount3 : netTotal) + currentTotal > maxTotal) {
                    TotalValueFlagEnable = true;
                    availableTotal = maxTotal - currentTotal;
                } else {
                    availableTotal = 0.0;
                }
            } else if (docType.getMaxDocCheckFlags().contains(ProductDocSettings.MaxDocCheckFlags.CompareToSpecificDocType)) {
                // Here maxDocValue names another document type, whose total serves as the limit.
                String docTypeToCompare = docType.maxDocValue;
                currentTotal = getTotalAmount(ctx, docType.idOut, IncludeTax, flagAllowed, null);
                availableTotal = getTotalAmount(ctx, docTypeToCompare, IncludeTax, false, null) - currentTotal;

                if ((IncludeTax ? totalAmount3 : netTotal) > availableTotal) {
                    TotalValueFlagEnable = true;
                } else {
                    availableTotal = 0.0;
                }
            } else if (docType.getMaxDocCheckFlags().contains(ProductDocSettings.MaxDocCheckFlags.CustomerDocMaxAmount)) {
                maxTotal = getMaxAmount(docType.idOut, customer.getCustomerKey());
                currentTotal = getTotalAmount(ctx, docType.idOut, IncludeTax, flagAllowed, customer.getCustomerKey());
                if ((IncludeTax ? totalAmount3 : netTotal) + currentTotal > maxTotal) {
                    TotalValueFlagEnable = true;
                    availableTotal = maxTotal - currentTotal;
                } else {
                    availableTotal = 0.0;
                }
            } else if (docType.getMaxDocCheckFlags().contains(ProductDocSettings.MaxDocCheckFlags.CustomerCurrentDocMaxAmount)) {

                // This limit applies to the current document alone, without earlier totals.
                availableTotal = getMaxAmount(docType.idOut, customer.getCustomerKey());

                if ((IncludeTax ? totalAmount3 : netTotal) > availableTotal) {
                    TotalValueFlagEnable = true;

                } else {
                    availableTotal = 0.0;
                }
            } else {
                availableTotal = 0.0;
            }

            if (!(availableTotal < 0.0)) {
                TotalValueFlagAvailable = availableTotal;
            }
        }

        return new FlagAmount(TotalValueFlagEnable, TotalValueFlagAvailable);
    }

    /**
     * The match result is taken before amounts are refreshed. The return value reflects the lines
     * as set, not the recalculated totals.
     */
    public boolean applyDiscountPart(ItemRows.DocumentListProvider target, double percent) {
        removeDescendants(target);
        putValueByKey(target, percent);
        boolean updated = hasMatchingLine(target, percent);
        refreshAmounts();
        return updated;
    }
}
