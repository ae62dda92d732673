/*
 * Tracks how much of a financial budget and of per-product quantity budgets is already used, and
 * checks a document line against what remains. Construction runs initState, loadBudgetFile and
 * loadDbLines in that order. The budget rows file supplies the overall limits and the per-product
 * limits. Today's saved document lines in the local database then add their usage to the extra
 * fields of those same ProductSum objects. checkLine combines that stored usage with the in-memory
 * document's lines, sets the line's BudgetType and returns a message, or opens a
 * QuantityTypeDialog whose callback sets the type later.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.BL.DocumentLine.eBudgetType;
import com.jalvavio.BL.ProductSum.ProductSumColumn;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;

import app.helpers.XmlDataReader;
import app.ui.QuantityTypeDialog;

import com.jalvavio.android.R;
import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DocBudgetChecker implements Serializable {
    /**
     * Set only by the constructor that takes a header id; loadDbLines then adds a clause that
     * keeps that header's lines out of the query.
     */
    private boolean excludeHeader = false;
    /**
     * Overall budget: sum and originalSum come from the first row of the budget file, and extra
     * accumulates the financial value of matching database lines.
     */
    private ProductSum totals;
    /**
     * Maps a product id string from the budget file to its ProductSum, whose extra accumulates the
     * quantity used. Products missing here have no quantity budget, and their database lines are
     * not counted.
     */
    private Map productBudgets;
    /**
     * Set when checkLine opens the choice dialog and cleared only by the dialog's callback, so
     * callers can tell that a type choice is still pending.
     */
    private boolean dialogShown = false;


    public DocBudgetChecker(Context context,
                            ProductDocSettings docSettings) {
        init(context, null, docSettings);
    }


    /**
     * Use this form when the checked document already has a saved header, so the query leaves out
     * that header's lines; checkLine adds the in-memory document's financial lines separately.
     */
    public DocBudgetChecker(Context context, String headerId,
                            ProductDocSettings docSettings) {
        excludeHeader = true;
        init(context, headerId, docSettings);
    }


    /**
     * Quantity from a database row is added only when the product has an entry from the budget
     * file; rows for other products are dropped.
     */
    private void addToProductTotal(ProductDocSettings docSettings, eBudgetType marginType, Map queryAnswer) {
        if (productBudgets.containsKey(queryAnswer.get("product_code")))
            ((ProductSum) productBudgets.get(queryAnswer.get("product_code"))).extra += calcQuantity(docSettings, marginType,queryAnswer);
    }

    /**
     * Each quantity field that is missing or not an integer counts as 0. Financical returns only
     * the bonus part, qty_per_case * qty_cases_bonus + qty_bonus, e.g. 12 * 2 + 3 = 27.
     * Quantitative adds the regular part (qty_per_case * qty_cases + qty_units) and/or the bonus
     * part, depending on which types are enabled; any other type returns 0.
     */
    private static int calcQuantity(ProductDocSettings docSettings, eBudgetType marginType, Map queryAnswer) {
        int qty_per_case = 0;
        try {
            qty_per_case = Integer
                    .parseInt((String) queryAnswer.get("qty_per_case"));
        } catch (Exception e) {

        }
        int qty_cases = 0;
        try {
            qty_cases = Integer.parseInt((String) queryAnswer.get("qty_cases"));
        } catch (Exception e) {

        }
        int qty_units = 0;
        try {
            qty_units = Integer.parseInt((String) queryAnswer.get("qty_units"));
        } catch (Exception e) {

        }
        int qty_cases_bonus = 0;
        try {
            qty_cases_bonus = Integer
                    .parseInt((String) queryAnswer.get("qty_cases_bonus"));
        } catch (Exception e) {

        }
        int qty_bonus = 0;
        try {
            qty_bonus = Integer.parseInt((String) queryAnswer.get("qty_bonus"));
        } catch (Exception e) {

        }

        int totalQuantity = 0;
        if (marginType == eBudgetType.Financical)
            totalQuantity = qty_per_case * qty_cases_bonus + qty_bonus;
        else if (marginType == eBudgetType.Quantitative) {
            AbstractCollection<ProductDocSettings.BonusOrRegular> bonusTypes;
            // Enabled types come from the document settings when given; without them the row's
            // BudgetCheckType column selects them, and an unreadable value is treated as 0.
            if (docSettings != null) {
                bonusTypes = docSettings.getBonusTypesFromBudget();
            } else {
                int budgetCheckType = 0;
                try {
                    budgetCheckType = Integer
                            .parseInt((String) queryAnswer.get("BudgetCheckType"));
                } catch (Exception e) {

                }
                bonusTypes = ProductDocSettings.getBonusTypes(budgetCheckType);
            }
            // With both types enabled, 12 per case, 3 cases, 4 units, 2 bonus cases and 3 bonus
            // units give 40 + 27 = 67.
            if (bonusTypes.contains(ProductDocSettings.BonusOrRegular.Reqular))
                totalQuantity += qty_per_case * qty_cases + qty_units;
            if (bonusTypes.contains(ProductDocSettings.BonusOrRegular.Bonus))
                totalQuantity += qty_per_case * qty_cases_bonus + qty_bonus;
        }
        return totalQuantity;
    }

    /**
     * Maps the row's BonusBudgetType number through getTypeForIndex; a missing or non-numeric
     * value, or any exception, yields None, which loadDbLines ignores.
     */
    private static eBudgetType getBonusBudgetType(Map queryAnswer) {
        try {
            return eBudgetType.getTypeForIndex(Integer.parseInt((String) queryAnswer
                    .get("BonusBudgetType")));
        } catch (Exception e) {
            return eBudgetType.None;
        }
    }

    /**
     * Value of a financial row is its bonus quantity times unit_price, e.g. 27 * 1.5 = 40.5; an
     * unreadable price gives 0.
     */
    private static double financialValue(Map queryAnswer, ProductDocSettings docSettings) {
        try {
            int QuantityProduct = calcQuantity(docSettings, eBudgetType.Financical, queryAnswer);

            double UnitPrice = Double.parseDouble((String) queryAnswer.get("unit_price"));
            return QuantityProduct * UnitPrice;
        } catch (Exception e) {
            return 0f;
        }

    }


    /**
     * Uses the settings' enabled types to turn discount amounts into a quantity. Regular gives
     * regularDiscountPrice * quantity + regularDiscountQty, and bonus adds bonusDiscountPrice *
     * quantity + bonusDiscountQty. With regular only, 2, 12 and 1 give 25. docSettings must not be
     * null here.
     */
    private double calcBudgetQuantity(ProductDocSettings docSettings, int quantity,
                                      double regularDiscountPrice,
                                      double regularDiscountQty,
                                      double bonusDiscountPrice,
                                      double bonusDiscountQty) {
        double totalQuantity = 0f;
        if (docSettings.getBonusTypesFromBudget().contains(ProductDocSettings.BonusOrRegular.Reqular))
            totalQuantity = regularDiscountPrice * quantity + regularDiscountQty;
        if (docSettings.getBonusTypesFromBudget().contains(ProductDocSettings.BonusOrRegular.Bonus))
            totalQuantity += bonusDiscountPrice * quantity + bonusDiscountQty;
        return totalQuantity;
    }

    /**
     * Financial usage already in the open document: for each line marked Financical, its bonus
     * quantity times NetPrice. Lines of any other type add nothing.
     */
    private double calcFinancialUsed(Document document) {
        double sum = 0;
        Iterator it = document.linesByProduct.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            DocumentLine dl = (DocumentLine) pair.getValue();
            if (dl.BudgetType == eBudgetType.Financical)
                sum += calcLineQuantity(dl) * dl.NetPrice;
        }
        return sum;
    }

    /**
     * Bonus quantity of a line, QtyCasesBonus * QtyPerCase + QtyUnitsBonus, truncated to int; 2
     * cases of 12 plus 3 units give 27.
     */
    private int calcLineQuantity(DocumentLine dl) {
        return (int) (dl.QtyCasesBonus * dl.QtyPerCase + dl.QtyUnitsBonus);
    }

    /**
     * headerId is appended to the SQL text as given.
     */
    private static String excludeHeaderClause(String headerId) {
        return " AND DocHeader._id != " + headerId;

    }

    private void init(Context context, String headerId,
                      ProductDocSettings docSettings) {
        // An exception in any step ends the remaining steps and is ignored. initState runs first,
        // so totals and productBudgets exist even then.
        try {
            initState();
            loadBudgetFile();
            loadDbLines(context, headerId, docSettings);
        } catch (Exception e) {

        }
    }

    /**
     * The first row is the summary; its Sum and OriginalSum columns are read by ProductSumColumn
     * ordinal, and a parse failure propagates to init.
     */
    private void loadSummary(List<String[]> budgetAnswer) {
        totals.sum = Double.parseDouble(budgetAnswer.get(0)[ProductSumColumn.Sum
                .ordinal()]);
        totals.originalSum = Double
                .parseDouble(budgetAnswer.get(0)[ProductSumColumn.OriginalSum
                        .ordinal()]);
    }

    private void initState() {
        totals = new ProductSum();
        productBudgets = new HashMap();
    }

    private void loadProductLines(List<String[]> budgetAnswer) {
        // Rows after the first are per-product budgets keyed by their ProductId column. A row that
        // ProductSum cannot build is skipped, and a repeated id replaces the earlier entry.
        for (int i = 1; i < budgetAnswer.size(); ++i) {
            try {
                productBudgets.put(budgetAnswer.get(i)[ProductSumColumn.ProductId
                        .ordinal()], new ProductSum(budgetAnswer.get(i)));
            } catch (Exception e) {

            }
        }
    }

    /**
     * A check is needed only when an enabled type, regular or bonus, has a positive discount price
     * or quantity; otherwise checkLine marks the line None.
     */
    private boolean hasBudgetToCheck(ProductDocSettings docSettings, double regularDiscountPrice,
                                     double regularDiscountQty, double bonusDiscountPrice,
                                     double bonusDiscountQty) {
        boolean neeedToCheck = false;
        if(docSettings.getBonusTypesFromBudget().contains(ProductDocSettings.BonusOrRegular.Reqular) && (regularDiscountPrice > 0 || regularDiscountQty > 0))
            neeedToCheck = true;
        if(docSettings.getBonusTypesFromBudget().contains(ProductDocSettings.BonusOrRegular.Bonus) && (bonusDiscountPrice > 0 || bonusDiscountQty > 0))
            neeedToCheck = true;

        return neeedToCheck;
    }

    private void loadBudgetFile() {
        // An empty file leaves totals at its defaults from initState, and a file with only the
        // summary row leaves productBudgets empty.
        List<String[]> budgetAnswer = XmlDataReader.readRows("pda_BonusBudget.dat");
        if (budgetAnswer.size() > 0) {
            loadSummary(budgetAnswer);
            if (budgetAnswer.size() > 1) {
                loadProductLines(budgetAnswer);
            }
        }
    }

    /**
     * Selects lines of documents whose activity starts on today's date, formatted compactly when
     * the query is built, and only lines whose BonusBudgetType is 1 or 2. excludeClause is either
     * empty or the header filter.
     */
    private static String buildDocLinesQuery(String excludeClause) {
        return "SELECT DocLines.product_code" + ", " + "DocLines.BonusBudgetType" + ", " + "DocLines.qty_bonus" + ", " +

                "DocLines.qty_cases_bonus" + ", " + "DocLines.unit_price" + ", " +

                "DocLines.qty_per_case" + ", "

                + "DocLines.qty_cases" + ", " + "DocLines.qty_units" + ", " + "DocHeader.BudgetCheckType"

                + " FROM ActivityTable" + ", " + "DocHeader" + ", "

                + "DocLines" + " WHERE " + "ActivityTable._id = DocHeader.activity_id"

                + " AND " + "DocHeader._id = DocLines.header_key"

                + " AND ActivityTable.StartDate = "

                + AppUtils.formatDateCompact(Calendar.getInstance().getTime()) + " AND "
                + "DocLines.BonusBudgetType IN(1, 2)"

                + excludeClause;

    }

    private void loadDbLines(Context context, String headerId,
                             ProductDocSettings docSettings) {
        String queryString = "";
        if (excludeHeader)
            queryString = excludeHeaderClause(headerId);
        List<Map> queryHeader = DatabaseHelper.queryRows(
                context,
                "AskiDB.db",
                buildDocLinesQuery(queryString));
        // A null or empty result leaves the loaded budgets untouched. Financical rows add value to
        // the overall total, Quantitative rows add quantity to their product, and rows of any
        // other type are ignored.
        if ((queryHeader != null) && (queryHeader.size() > 0)) {
            for (Map queryAnswer : queryHeader) {
                eBudgetType marginType = getBonusBudgetType(queryAnswer);
                if (marginType == eBudgetType.Financical)
                    totals.extra += financialValue(queryAnswer, docSettings);
                else {
                    if (marginType == eBudgetType.Quantitative)
                        addToProductTotal(docSettings, marginType, queryAnswer);
                }
            }
        }
    }

    public ProductSum getTotals() {
        return totals;
    }

    public Map getProductBudgets() {
        return productBudgets;
    }

    /**
     * Valid, and any status without a case, returns 0.
     */
    private static int getBudgetMessageId(BudgetStatus budgetStatus) {
        int messageId = 0;
        switch (budgetStatus) {
            case FinancialBudgetExceeded:
                messageId = R.string.FinancialBudgetExceeded;
                break;
            case QuantitativeBudgetExceeded:
                messageId = R.string.QuantitativeBudgetExceeded;
                break;
            case QuantitativeAndFinancialBudgetExceeded:
                messageId = R.string.QuantitativeAndFinancialBudgetExceeded;
                break;
        }

        return messageId;
    }

    /**
     * Returns an empty string when the line fits or when a choice dialog is opened, and a
     * localized message otherwise. BudgetType is set on every path before the return, and the
     * dialog callback may change it later.
     */
    public String checkLine(Context context, final Document document,
                            final DocumentLine line, double regularDiscountPrice,
                            double regularDiscountQty, double bonusDiscountPrice,
                            double bonusDiscountQty) {
        String message = "";
        if(hasBudgetToCheck(document.docType, regularDiscountPrice, regularDiscountQty, bonusDiscountPrice, bonusDiscountQty)) {
            line.BudgetType = eBudgetType.Financical;
            // Used amount is the database usage plus this document's Financical lines; the line
            // was just marked Financical, so it is counted if it is one of those lines.
            double actualTotal = totals.extra + calcFinancialUsed(document);
            if (!productBudgets.containsKey(line.ProductId)) {
                if (totals.sum - actualTotal >= 0)
                    message = "";
                else {
                    // The figure shown is the budget minus the usage without this line, clamped at
                    // 0. With sum 100, usage 130 and this line worth 40, it shows 10.
                    double overflow = (totals.sum - (actualTotal - calcLineQuantity(line)
                            * line.NetPrice));
                    if (overflow < 0)
                        overflow = 0;
                    message = context.getString(getBudgetMessageId(BudgetStatus.FinancialBudgetExceeded)) + ". " + context.getString(R.string.BudgetExceededBy)
                            + " : " + AppUtils.formatAmount(overflow);
                }
            } else {
                // The product has its own quantitative budget
                eBudgetType errorType = eBudgetType.Financical;
                // Quantity this line would draw, from the line's per-case quantity and the
                // discount amounts; it is added to the product's used quantity to test the product
                // limit.
                double quantity = calcBudgetQuantity(document.docType, (int) line.GetQtyPerCase(),
                        regularDiscountPrice, regularDiscountQty,
                        bonusDiscountPrice, bonusDiscountQty);
                line.BudgetType = eBudgetType.None;
                double QuantityProduct = ((ProductSum) productBudgets
                        .get(line.ProductId)).extra + quantity;
                // Remaining product quantity before this line, e.g. a limit of 50 with 45 used
                // gives 5.
                double quantityRemain = ((ProductSum) productBudgets
                        .get(line.ProductId)).sum - ((ProductSum) productBudgets
                        .get(line.ProductId)).extra;
                final double financialOverflow = totals.sum - (actualTotal - calcLineQuantity(line) * line.NetPrice);
                // Without an original sum only the product limit applies. The line is charged
                // Quantitative, and a message is added when used plus this line exceeds the limit,
                // with the remainder truncated to int.
                if (!totals.hasOriginalSum()) {
                    if (((ProductSum) productBudgets.get(line.ProductId)).sum - QuantityProduct < 0) {
                        message = context.getString(getBudgetMessageId(BudgetStatus.QuantitativeBudgetExceeded)) + ".\n" + context.getString(R.string.BudgetExceededBy) + " "
                                + context.getString(R.string.QuantitativeBudget) + ": " + (int) quantityRemain;
                    }
                    line.BudgetType = eBudgetType.Quantitative;
                } else if ((((ProductSum) productBudgets.get(line.ProductId)).sum - QuantityProduct < 0) && (totals.sum - actualTotal < 0)) {
                    if (quantityRemain < 0)
                        quantityRemain = 0;
                    double overflow = (totals.sum - (actualTotal - calcLineQuantity(line) * line.NetPrice));
                    if (overflow < 0)
                        overflow = 0;
                    message = context.getString(getBudgetMessageId(BudgetStatus.QuantitativeAndFinancialBudgetExceeded)) + ".\n" + context.getString(R.string.BudgetExceededBy) + " "
                            + context.getString(R.string.QuantitativeBudget) + ": " + (int) quantityRemain + ".\n" + context.getString(R.string.BudgetExceededBy) + " "
                            + context.getString(R.string.FinancialBudget) + ": " + AppUtils.formatAmount(overflow);
                } else {
                    // At most one limit is exceeded here, so the user picks the budget. remain is
                    // the product remainder for a quantity overflow, the unclamped financial
                    // figure for a financial overflow, and 0 when neither is exceeded (errorType
                    // None).
                    dialogShown = true;
                    double remain = 0;
                    if (((ProductSum) productBudgets.get(line.ProductId)).sum - QuantityProduct < 0) {
                        errorType = eBudgetType.Quantitative;
                        remain = quantityRemain;
                    } else if (totals.sum - actualTotal < 0) {
                        remain = financialOverflow;
                    } else {
                        errorType = eBudgetType.None;
                    }
                    // Let the user choose which budget the line is charged to
                    new QuantityTypeDialog(context, errorType, remain) {


                        @Override
                        public void onTypeSelected(eBudgetType type) {
                            line.BudgetType = type;
                            dialogShown = false;
                        }
                    }.show();
                }
            }
        }
        else
            line.BudgetType = eBudgetType.None;

        return message;
    }

    /**
     * Only the three exceeded statuses are passed to getBudgetMessageId.
     */
    private enum BudgetStatus {
        Valid, FinancialBudgetExceeded, QuantitativeBudgetExceeded, QuantitativeAndFinancialBudgetExceeded

    }

    /**
     * True from the moment checkLine opens the dialog until the user picks a type.
     */
    public boolean isDialogShown() {
        return dialogShown;
    }

}
