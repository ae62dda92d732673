/*
 * Parses one answered order line from a split row whose column positions are the ordinals of
 * LineColumn, turning numbers into doubles with a 0 fallback and flags into booleans from "True"
 * or "1". The first twelve columns are needed and Comment and the stock columns are optional. The
 * deposit, vax and net columns are read only when AppSettings selects the NewView layout.
 * moveRejectedToStart reorders a list of parsed lines so that rejected ones come first.
 */
package com.jalvavio.BL;

import java.util.ArrayList;
import java.util.List;

public class OrderLine {
    private String rowId;
    private String headerRowId;
    private String productIdOut;
    private String productName;
    private String promotionIdOut;
    private int qty;
    private double discPercent;
    private boolean discFlag;
    private double brutTotal;
    private boolean bonusFlag;
    private boolean depositFlag;
    private boolean rejectedFlag;
    private double stockQtyCase;
    private double stockQtyUnit;
    private double stockQtyCaseDmg;
    private double stockQtyUnitDmg;
    private double qtyPerCase;
    private double depositValue;
    private double purchaseVaxValue;
    private double vaxValue;
    private double netTotal;
    private String comment = "";
    /**
     * Every constant's ordinal is the index of its column in the row, so PackageType must stay at
     * 21 for NetTotal to be read from 22; adding, removing or reordering constants shifts all
     * later columns.
     */
    public enum LineColumn {
        RowId,
        HeaderRowId,
        ProductIDOut,
        ProductName,
        Qty,
        DiscPercent,
        DiscFlag,
        PromotionIDOut,
        BonusFlag,
        DepositFlag,
        BrutTotal,
        RejectedFlag,
        Comment,
        StockQtyCase,
        StockQtyUnit,
        StockQtyCaseDmg,
        StockQtyUnitDmg,
        QtyPerCase,
        DepositValue,
        PurchaseVaxValue,
        VaxValue,
        PackageType, NetTotal
    }
    
    public OrderLine(String[] fields) {
        load(fields);
    }

    /**
     * Stable split: order is kept within each group, so [A, R1, B, R2], with R1 and R2 rejected,
     * becomes [R1, R2, A, B]. The given list is changed in place, and every element must be an
     * OrderLine.
     */
    public static void moveRejectedToStart(List orderLines) {
        List<OrderLine> notRejectedLines = new ArrayList<>();
        List<OrderLine> rejectedLines = new ArrayList<>();

        for (OrderLine line : (List<OrderLine>) orderLines) {
            if (line.isRejected()) {
                rejectedLines.add(line);
            } else {
                notRejectedLines.add(line);
            }
        }

        orderLines.clear();
        orderLines.addAll(rejectedLines);
        orderLines.addAll(notRejectedLines);
    }
    
    private void load(String[] fields) {
        rowId = fields[LineColumn.RowId.ordinal()];
        headerRowId = fields[LineColumn.HeaderRowId.ordinal()];
        productIdOut = fields[LineColumn.ProductIDOut.ordinal()];
        productName = fields[LineColumn.ProductName.ordinal()];
        try {
            // The cast truncates toward zero, so "3.7" gives 3; a blank or bad value parses to 0.
            qty = (int)parseNumber(fields[LineColumn.Qty.ordinal()].trim());
        } catch (Exception ex) {
            qty = 0;
        }
        promotionIdOut = fields[LineColumn.PromotionIDOut.ordinal()];
        // parseNumber catches only parse errors; the index is read before the call, so a row
        // shorter than twelve columns throws from the constructor.
        discPercent = parseNumber(fields[LineColumn.DiscPercent.ordinal()]);
        brutTotal = parseNumber(fields[LineColumn.BrutTotal.ordinal()]);
        discFlag = parseFlag(fields[LineColumn.DiscFlag.ordinal()]);
        bonusFlag = parseFlag(fields[LineColumn.BonusFlag.ordinal()]);
        depositFlag = parseFlag(fields[LineColumn.DepositFlag.ordinal()]);
        rejectedFlag = parseFlag(fields[LineColumn.RejectedFlag.ordinal()]);
        // A row that stops before Comment keeps the empty default.
        if (fields.length > LineColumn.Comment.ordinal()) {
            comment = fields[LineColumn.Comment.ordinal()];
        }

        try {
            // One try covers all five, so a row ending inside this group keeps the values read
            // before the gap. With 15 fields, case and unit stock are set, and damaged stock and
            // qtyPerCase stay 0.
            stockQtyCase = parseNumber(fields[LineColumn.StockQtyCase.ordinal()]);
            stockQtyUnit = parseNumber(fields[LineColumn.StockQtyUnit.ordinal()]);
            stockQtyCaseDmg = parseNumber(fields[LineColumn.StockQtyCaseDmg.ordinal()]);
            stockQtyUnitDmg = parseNumber(fields[LineColumn.StockQtyUnitDmg.ordinal()]);
            qtyPerCase = parseNumber(fields[LineColumn.QtyPerCase.ordinal()]);

        } catch (Exception ex) {
            // Stock columns may be missing from the line
        }

        // In other layouts these four values are never read and stay 0.
        if (AppSettings.getInstance().erpAnswerType == AppSettings.ViewMode.NewView) {
            try {
                depositValue = parseNumber(fields[LineColumn.DepositValue.ordinal()]);
            } catch (Exception ex) {
                depositValue = 0;
            }

            try {
                purchaseVaxValue = parseNumber(fields[LineColumn.PurchaseVaxValue.ordinal()]);
            } catch (Exception ex) {
                purchaseVaxValue = 0;
            }


            try {
                vaxValue = parseNumber(fields[LineColumn.VaxValue.ordinal()]);
            } catch (Exception ex) {
                vaxValue = 0;
            }

            try {
                netTotal = parseNumber(fields[LineColumn.NetTotal.ordinal()]);
            } catch (Exception ex) {
                netTotal = 0;
            }
        }
    }

    /**
     * A case-insensitive "true" or exactly "1" is true and anything else is false; a null flag
     * throws.
     */
    private static boolean parseFlag(String flag) {
        return flag.equalsIgnoreCase("True") || flag.equals("1");
    }
    
    private static double parseNumber(String number) {
        try {
            return Double.parseDouble(number);
        } catch (Exception ex) {
            return 0.0;
        }
    }
    
    public double getBrutTotal() {
        return brutTotal;
    }

    public String getComment() {
        return comment;
    }

    public double getDepositValue() {
        return depositValue;
    }

    public double getDiscPercent() {
        return discPercent;
    }

    public double getNetTotal() {
        return netTotal;
    }

    public String getProductIdOut() {
        return productIdOut;
    }

    public String getProductName() {
        return productName;
    }

    public String getPromotionIdOut() {
        return promotionIdOut;
    }

    public double getPurchaseVaxValue() {
        return purchaseVaxValue;
    }

    public int getQty() {
        return qty;
    }

    public double getVaxValue() {
        return vaxValue;
    }

    public double getQtyPerCase() {
        return qtyPerCase;
    }

    public double getStockQtyCase() {
        return stockQtyCase;
    }

    public double getStockQtyCaseDmg() {
        return stockQtyCaseDmg;
    }

    public double getStockQtyUnit() {
        return stockQtyUnit;
    }

    public double getStockQtyUnitDmg() {
        return stockQtyUnitDmg;
    }

    public boolean isBonus () { return bonusFlag; }
    
    public boolean isDeposit () { return depositFlag; }

    public boolean isDiscount() { return discFlag; }

    public boolean isRejected() {
        return rejectedFlag;
    }
}
